package oracle.sysman.emas.pagemodel.felb;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emas.model.felb.VirtualServer;

/**
 * Model class for the FELB routing configuration page
 */
public class RoutingConfigPageModel extends EMASObject implements TemplateModelCustomization
{
   @Override
   public void initializeData()
   {
      
   }

   @Override
   public PageTemplateModel customizePageTemplateModel (PageTemplateModel ptm)
   {
      ptm.setPageTitle("Routing Congifuration");
      return ptm;
   }
 
   public String getPageHeader()
   {
        // Throws NullPointerException if no virtual server was selected first. For a server named
        // "vs1" this returns "Edit Routing Parameters: vs1".
        return pageHeader + virtualServer.getName();
   }
   
   /* It sets the selected VirtualServer in the model */
   public void setSelectedVirtualServer(VirtualServer vs)
   { 
	  virtualServer = vs; 
   }
   
   /* Makes the edited routing settings the current ones */
   public void updateConfiguration()   
   { 
	  // Copies the edited values into the current ones. undoConfiguration copies in the other
	  // direction, so the two methods must stay mirror images.
	  virtualServer.setCurrentConnectionAffinity(virtualServer.getConnectionAffinity());
	  virtualServer.setCurrentLoadBalancingAlg(virtualServer.getLoadBalancingAlg());
   }
   
   /* Reverts the edited routing settings to the current ones */
   public void undoConfiguration()   
   { 
	  // Discards the edits by restoring the values last saved by updateConfiguration.
	  virtualServer.setConnectionAffinity(virtualServer.getCurrentConnectionAffinity());
	  virtualServer.setLoadBalancingAlg(virtualServer.getCurrentLoadBalancingAlg());
   }
   
   /**
    * The fields are declared at the end of the class, but they are still initialized before any
    * method runs.
    */
   private String pageHeader = "Edit Routing Parameters: ";
   private VirtualServer virtualServer = null;
}
