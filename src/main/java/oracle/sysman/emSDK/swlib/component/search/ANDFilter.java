package oracle.sysman.emSDK.swlib.component.search;

/**
 * Interface for the ANDFilter.  Combines the added filters so that all of
 * them must match.
 *
 */
public interface ANDFilter extends Filter {
    /**
     * Adds one more filter that every match must also satisfy.
     */
    public void addFilter(Filter filter);
}
