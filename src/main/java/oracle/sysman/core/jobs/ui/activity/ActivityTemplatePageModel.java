/*
 * Page-template customization that sets both the context header's function name and the page title
 * to the same localized job activity header text. It changes the model it is given and returns
 * that model.
 */
package oracle.sysman.core.jobs.ui.activity;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 *  This class transforms the specified page model by populating the context header with necessary UI text and returns the model
 */
public class ActivityTemplatePageModel implements TemplateModelCustomization{

    public ActivityTemplatePageModel() {
    }
        public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel){
            ContextHeaderModel functionContextHeader = pageTemplateModel.getContextHeader();
            // The bundle is looked up on every call with the client locale, so each request gets
            // its own language.
            ResourceBundle bundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResource.class.getName());
            functionContextHeader.setFunctionName(bundle.getString("JOB_ACTIVITY_HEADER"));
            pageTemplateModel.setPageTitle(bundle.getString("JOB_ACTIVITY_HEADER"));
            // Stores the changed header back on the template model before the same model instance
            // is returned.
            pageTemplateModel.setContextHeader(functionContextHeader);
            return pageTemplateModel;
         }

}
