/*
 * Page model that returns a fixed header from getPageHeader and sets a different fixed title in
 * customizePageTemplateModel; initializeData does nothing.
 */
package oracle.sysman.emai.pagemodel.sca.composite.component;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;

public class DecisionServiceHomePageModel  extends EMASObject  implements TemplateModelCustomization {
      private String pageHeader = "Credit Rating Rules (Order Booking 2.0)";
      public void initializeData() 
    {
    }  


    /**
     * Sets the title on the passed template model and returns that same instance.
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm) {
        ptm.setPageTitle("Decision Service Home");
        return ptm;
    }
    

    public String getPageHeader()
    {
       return this.pageHeader;
    }
  
}
