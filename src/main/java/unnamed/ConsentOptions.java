package unnamed;

/**
 * Covers every pairing of a null or DEFAULT channel with a false or true flag.
 */
public abstract class ConsentOptions {

    public static final ConsentOption noneOptOut = new ConsentOption(null, false);

    public static final ConsentOption noneOptIn = new ConsentOption(null, true);

    public static final ConsentOption defaultOptOut = new ConsentOption(ConsentChannel.DEFAULT, false);


    public static final ConsentOption defaultOptIn = new ConsentOption(ConsentChannel.DEFAULT, true);

}
