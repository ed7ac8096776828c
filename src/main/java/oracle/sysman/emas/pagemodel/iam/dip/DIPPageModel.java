/*
 * Page-scoped bean for the DIP page; its template customization hook returns the page template
 * model it receives unchanged, and it keeps no state of its own.
 */
package oracle.sysman.emas.pagemodel.iam.dip;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;

public class DIPPageModel extends EMASObject
                          implements TemplateModelCustomization
{
   public static final String  BEAN_NAME = "emPageScope.emas_pagemodel_iam_dip_DIPPageModel";

   @Override
   public PageTemplateModel customizePageTemplateModel(PageTemplateModel model)
   {
      return model;
   }
}
