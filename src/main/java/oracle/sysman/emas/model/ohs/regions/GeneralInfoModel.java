package oracle.sysman.emas.model.ohs.regions;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page model for the general info region; type, version and host come from the target instance
 * properties rather than from metrics.
 */
public class GeneralInfoModel extends EMASObject {
  Logger s_log = Logger.getLogger("oracle.sysman.emas.ohs", "oracle.sysman.emas.rsc.ohs.OHSLogMsg");

  public static final String BEAN_NAME = "pageFlowScope.emas_model_ohs_regions_GeneralInfoModel";

  private TargetInstance instance = null;

  public GeneralInfoModel() {
    super();
  }

  /*Some of the properties of GeneralInfoModel are obtained from TargetInstance property, not via metrics.
   So it makes sense to cache this per instance of GeneralInfoModel*/
  public TargetInstance getCurrentTargetInstance() {
    try {
      // The lookup runs only while no instance is cached, so a failed lookup is retried on the
      // next call; if it keeps failing, null is returned and the getters below return
      // null.
      if (instance == null) {
        instance = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
      }
    }
    catch (Exception e) {
      // The exception is logged, not rethrown, so callers must cope with a null result.
      s_log.severe("Exception while getting OHS target " + e, new Object[] {});
    }

    return instance;
  }

  public String getType() {
    TargetInstance target = getCurrentTargetInstance();
    return target == null ? null : target.getProperty("InternalCategory");
  }

  public String getHost() {
    TargetInstance target = getCurrentTargetInstance();
    return target == null ? null : target.getHost();
  }

  public String getVersion() {
    TargetInstance target = getCurrentTargetInstance();
    return target == null ? null : target.getProperty("version");
  }

}
