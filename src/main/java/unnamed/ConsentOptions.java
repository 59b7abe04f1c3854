/*
 * Four shared ValuePair constants, each pairing a null or DEFAULT ConsentChannel with a true or
 * false flag.
 */
package unnamed;

public abstract class ConsentOptions {

    public static final ValuePair noneOptOut = new ValuePair(null, false);

    public static final ValuePair noneOptIn = new ValuePair(null, true);

    public static final ValuePair defaultOptOut = new ValuePair(ConsentChannel.DEFAULT, false);


    public static final ValuePair defaultOptIn = new ValuePair(ConsentChannel.DEFAULT, true);

}
