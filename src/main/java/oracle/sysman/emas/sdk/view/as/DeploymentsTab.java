package oracle.sysman.emas.sdk.view.as;

/**
 * Interface of a Deployment Region Tab only the required methods
 */


public interface DeploymentsTab
{

    /**
     * Label shown on the tab.
     */
    public String getTabName();

    /**
     * Whether the tab is shown at all.
     */
    public boolean isTabRendered();

}
