/*
 * A model bean under a view-scope name whose initializeData loads nothing and keeps no data.
 */
package oracle.sysman.emas.model.iam.dsee;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

public class DSEEBackendHomeModel
  extends EMASObject
{
  public static final String BEAN_NAME = "viewScope.emas_model_iam_dsee_DSEEBackendHomeModel";
  
  public void initializeData() {}
  
}
