/*
 * Page model that returns a fixed header from getPageHeader and sets a different fixed title in
 * customizePageTemplateModel; initializeData does nothing.
 */
package oracle.sysman.emai.pagemodel.sca.composite.component;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;

public class TaskHomePageModel extends EMASObject implements TemplateModelCustomization  {

    private String pageHeader = "Order Approval Task (Order Booking 2.0)";

    public void initializeData()
    {
    }

    /**
     * Changes the passed template model in place and returns that same object.
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
    {
        ptm.setPageTitle("Human Task Process Home");
        return ptm;
    }


    public String getPageHeader()
    {
       return this.pageHeader;
    }
}
