package oracle.sysman.emSDK.pagemodel.tmplobj;

import oracle.sysman.emSDK.pagemodel.PageTemplateModel;

/**
 * Interface that can be implemented in order to
 * customize property values specific to each template object.
 */
public interface TemplateObjectCustomizationProcessing {
        
    /**
     * Method that can be implemented to get a chance in order to customize
     * property values of template objects.
     * 
     * @param pageTemplateModel PageTemplateModel object instance
     */
    public void processTemplateCustomizations(PageTemplateModel pageTemplateModel);
}
