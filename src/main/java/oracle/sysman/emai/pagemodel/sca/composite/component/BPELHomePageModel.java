/*
 * Page model that returns a fixed header from getPageHeader and sets the same text as the page
 * title in customizePageTemplateModel; initializeData does nothing.
 */
package oracle.sysman.emai.pagemodel.sca.composite.component;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;

public class BPELHomePageModel extends EMASObject implements TemplateModelCustomization  {
 
     private String pageHeader = "Order Management Process";
    
    public void initializeData() 
    {
    }  


    /**
     * Returns the same template model it was given, after setting its title.
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm) {
        ptm.setPageTitle("Order Management Process");
        return ptm;
    }
    
    
    public String getPageHeader()
    {
       return this.pageHeader;
    }

}
