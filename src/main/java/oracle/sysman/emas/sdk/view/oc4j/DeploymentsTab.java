package oracle.sysman.emas.sdk.view.oc4j;

/**
 * Interface for managed bean containing the deployments information for tabs in
 * the Region Tab
 */
public interface DeploymentsTab
{
   /**
    * @return the tab name
    */
   public String getTabName();

   /**
    * @return boolean value for
    * tab rendered
    */
   public boolean isTabRendered();
}
