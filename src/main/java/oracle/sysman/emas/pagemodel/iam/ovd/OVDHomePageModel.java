/*
 * Serves the home page model for the directory target: on template customization it overwrites the
 * page title with a fixed label and returns the same model object. It also supplies a header built
 * from the target name inherited from EMASObject, and initializeData only writes a trace line to
 * standard output.
 */
package oracle.sysman.emas.pagemodel.iam.ovd;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;

/**
 *  Page model for the Oracle Virtual Directory target home page
 */

public class OVDHomePageModel extends EMASObject implements TemplateModelCustomization {

    /**
     * Lookup key for this model; its prefix names the scope it is kept in.
     */
    public static final String BEAN_NAME = "emPageScope.emas_pagemodel_iam_ovd_OVDHomePageModel";


    public OVDHomePageModel() {
        super();
    }
    
    
    @Override
    /**
     * Need to over-ride the method for customization of page title
     * 
     * @see oracle.sysman.emSDK.pagemodel.TemplateModelCustomization#
     *      customizePageTemplateModel
     *      (oracle.sysman.emSDK.pagemodel.PageTemplateModel)
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel var_pageTemplatemodel) {

        // Changes the passed template model in place, so the returned object is the caller's own
        // instance.
        var_pageTemplatemodel.setPageTitle("Oracle Virtual Directory");
        System.out.println("OVDHOMEPageModel :: customize");

        return var_pageTemplatemodel;
    }   
    

    public void initializeData() {
        System.out.println("OVDHOMEPageModel :: initializeData");
    }
    
    public String getPageHeader() {
        // The fixed label is appended with no space, so a target named ovd1 gives ovd1 followed
        // directly by the parenthesized label.
        return getTargetName() + "(Oracle Virtual Directory)";
     
    }

}
