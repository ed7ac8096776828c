package oracle.sysman.emSDK.swlib.component.search;

/**
 * Interface for the ORFilter.  Combines the added filters so that any one
 * of them may match.
 *
 */
public interface ORFilter extends Filter {
    /**
     * Adds one more alternative; a match needs to satisfy any single added filter.
     */
    public void addFilter(Filter filter);
}
