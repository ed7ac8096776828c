/*
 * Holds the service information for one target, loaded by the initializeData override from the
 * target's name and type through DbcsHomePageUtil; the setter lets a caller supply it directly
 * instead.
 */
package oracle.sysman.db.cloudhomepage.ui;

import oracle.sysman.db.cloudhomepage.model.ServiceInformation;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class GlobalDbcsInfo extends EMObject {
  private static Logger s_log = Logger.getLogger(GlobalDbcsInfo.class);

  private ServiceInformation serviceInfo;

  @Override
  public void initializeData() {
    try {
      serviceInfo =
          DbcsHomePageUtil.getDbcsServiceInfo(getTargetName(),
              getTargetType());
    } catch (Exception e) {
      // A failed lookup is only logged, so serviceInfo keeps its earlier value, which is null if
      // nothing was ever set.
      s_log.severe("Error while getting service information: " + e.getMessage(),
          e);
    }

  }

  public void setServiceInfo(ServiceInformation serviceInfo) {
    this.serviceInfo = serviceInfo;
  }

  public ServiceInformation getServiceInfo() {
    return serviceInfo;
  }
}
