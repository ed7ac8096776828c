package oracle.sysman.core.navigation;

/**
 * Pluggable source of target-home outcomes, consulted in registration order by
 * TgtHomeProviderUtil.
 */
public interface TgtHomeProvider
{
    /* returns an actionOutcome where a goto_&lt;VIEW_ID&gt; would be a local view,
    * anything else would be the page URL.
    */
   String getOutcome(String targetType);
}
