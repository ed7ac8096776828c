package oracle.sysman.emai.model.sca.share.util;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.IAppModel;

/**
 *  This class provides methods to get Application Model for Controller or View layer.
 *
 */
public final class AppModelUtil
{

  /**
   * Has no state; all useful members are static.
   */
  public AppModelUtil()
  {
    super();
  }


  /**
   *  Gets the instanced model whose ID is <code>modelId</code>.
   *  The ID can be either full or partial but should be unique.
   *
   * @param modelId the model id
   * @return model if it exists
   */
  public static IAppModel getModel(String modelId)
  {
    // Searches only instanced models, never templates.
    return getModel(modelId, false);
  }

  /**
   *  Gets the model whose ID is <code>modelId</code>.
   *  The ID can be either full or partial but should be unique.
   *  If <code>useTemplates</code> is true then only templates can be searched,
   *  otherwise only instanced models.
   *
   * @param modelId the model id
   * @param useTemplates the use templates
   * @return the model if exists
   */
  public static IAppModel getModel(String modelId, boolean useTemplates)
  {
    // Looks the resolver up by its bean id on every call. The cast assumes the bean bound under
    // BEAN_ID implements AppModelResolver; any other type fails with ClassCastException.
    AppModelResolver resolver = (AppModelResolver)AdfUtil.resolveVariable(AppModelResolver.BEAN_ID);
    // The result is whatever the resolver returns for a full or partial id; no null check is made
    // here.
    return resolver.getModel(modelId, useTemplates);
  }
}
