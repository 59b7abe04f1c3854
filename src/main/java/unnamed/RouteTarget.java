package unnamed;

/**
 * The targets a Route annotation can name.
 */
public enum RouteTarget {
}
