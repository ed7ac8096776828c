package oracle.sysman.emai.model.sca.share.util;

import oracle.sysman.emai.model.sca.share.IAppModel;

/**
 *  This class provides methods to get Application Model for Controller or View layer.
 */
public interface AppModelResolver
{
  /**
   * Bean Id of AppModelResolver
   */
  public static final String BEAN_ID = "emai_soa_app_model_resolver";


  /**
   *  Gets the model whose ID is <code>modelId</code>.
   *  The ID can be either full or partial but should be unique.
   *
   * @param modelId the model id
   * @return model if it exists
   */
  public IAppModel getModel(String modelId);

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
  public IAppModel getModel(String modelId, boolean useTemplates);

}
