package oracle.sysman.emas.pagemodel.felb;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emas.model.felb.VirtualServer;

/**
 * Model class for the FELB hompeage
 */
public class FELBHomePageModel extends EMASObject implements TemplateModelCustomization
{
   
   /**
    * The header text is fixed and does not change with the selected virtual server.
    */
   private String pageHeader = "felb1_linux (Collocated Linux load Balancer)";
   /**
    * Stays null until setSelectedVirtualServer is called, and nothing in this class reads it
    * besides the getter.
    */
   private VirtualServer virtualServer = null;
   
   @Override
   public void initializeData()
   {
      /* Can be used to initialize data if required */
   }

   @Override
   public PageTemplateModel customizePageTemplateModel (PageTemplateModel ptm)
   {
      // The title is set on the template that is passed in, and that same object is returned.
      ptm.setPageTitle("FELB Home");
      return ptm;
   }
 
   public String getPageHeader()
   {
        return pageHeader;
   }
   
   /* It sets the selected VirtualServer in the model */
   public void setSelectedVirtualServer(VirtualServer vs)
   { 
	  virtualServer = vs; 
   }
   
   /* It returns the selected VirtualServer from the model */
   public VirtualServer getSelectedVirtualServer()
   {
      return virtualServer;
   }
}
