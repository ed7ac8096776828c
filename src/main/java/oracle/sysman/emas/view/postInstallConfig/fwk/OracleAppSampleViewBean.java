/*
 * Exposes a single action that fetches the model object registered under a fixed key and returns
 * the outcome string from that model's createOracleAppSample call.
 */
package oracle.sysman.emas.view.postInstallConfig.fwk;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.postInstallConfig.fwk.OracleAppSampleModel;

public class OracleAppSampleViewBean
{
  public OracleAppSampleViewBean()
  {
  }

  public String createOracleAppSample()
  {
    OracleAppSampleModel beanObject = (OracleAppSampleModel)EMObjectUtil.getEMObject("emas_model_postInstallConfig_fwk_OracleAppSampleModel");
    return beanObject.createOracleAppSample();
  }
}
