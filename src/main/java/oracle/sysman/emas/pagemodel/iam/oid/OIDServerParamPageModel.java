/*
 * Page-scoped bean for the server parameters page; its template customization hook returns the
 * given page template model unchanged, and it keeps no state of its own.
 */
package oracle.sysman.emas.pagemodel.iam.oid;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;

public class OIDServerParamPageModel extends EMASObject
                                    implements TemplateModelCustomization
{
   public static final String  BEAN_NAME = "emPageScope.emas_pagemodel_iam_oid_OIDServerParamPageModel";


   @Override
   public PageTemplateModel customizePageTemplateModel(PageTemplateModel model)
   {
      return model;
   }
}
