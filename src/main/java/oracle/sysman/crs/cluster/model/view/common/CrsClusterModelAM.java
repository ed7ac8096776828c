package oracle.sysman.crs.cluster.model.view.common;

import oracle.jbo.ApplicationModule;

/**
 * Client interface of the cluster model application module.
 */
public interface CrsClusterModelAM extends ApplicationModule {
  /**
   * Method for initialization of CrsClusterModelAMImpl
   * @param scopeId Unique Id for this property panel adf pages flow
   */
  String initializeCrsClusterModelAM(String scopeId,String sOperationalMode, String sCrsColdStartStatus);
  
}
