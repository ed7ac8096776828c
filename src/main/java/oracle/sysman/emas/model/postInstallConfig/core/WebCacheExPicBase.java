/*
 * Post-install configuration for a Web Cache component; the constructor that takes a name reads
 * that component's stored configuration. After creation, doComponentSpecificConfig4SystemComponent
 * finds the NORM and NORMSSL listening endpoints over JMX and applies each requested port to its
 * endpoint. getNeedConfigTx reports a configuration transaction as needed whenever either port is
 * positive. Range setting goes through the static OhsExPicBase.setEndPointRange.
 */
package oracle.sysman.emas.model.postInstallConfig.core;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log;
import oracle.sysman.emas.sdk.model.mas.MasUtils;
import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;

public class WebCacheExPicBase extends PicFrameworkBase {
  private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.postInstallConfig",
      "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");

  public WebCacheExPicBase() {
    super();
  }

  public WebCacheExPicBase(String compName) {
    super();
    readConfig(compName);
  }

  @Override
  public String getComponentSpecificConfigUrl() {
    return "goto_as/postInstallConfig/core/createWebCache";
  }

  /**
   * If both ports are 0, the method returns before any JMX call.
   */
  public void doComponentSpecificConfig4SystemComponent(ObjectName scObjectName) {
    s_log.info(": doComponentSpecificConfig4SystemComponent():WebCache", new Object[] {});
    if (getNonSecurePort() == 0 && getSecurePort() == 0) {
      return;
    }
    MBeanServerConnection conn = getMBeanServerConnection();
    ObjectName onNonSecureEP = null;
    ObjectName onSecureEP = null;
    String wcNormNonSecureEP = "NORM";
    String wcNormSecureEP = "NORMSSL";

    // The no-argument listeningEndpoints operation returns the endpoint names, and each is matched
    // by its user-visible name.
    ObjectName[] endPoints = (ObjectName[]) JMXUtil
        .invokeOperation(conn, scObjectName, "listeningEndpoints", new Object[] {}, new String[] {});
    for (ObjectName on : endPoints) {
      String visibleName = MasUtils.getUserVisibleName(conn, on);
      if (wcNormNonSecureEP.compareTo(visibleName) == 0) {
        onNonSecureEP = on;
      }
      if (wcNormSecureEP.compareTo(visibleName) == 0) {
        onSecureEP = on;
      }
      // The loop stops as soon as both endpoints are found.
      if (onSecureEP != null && onNonSecureEP != null) {
        // it has both of them.
        break;
      }
    }
    // Both endpoints are required even if only one port was requested: a non-secure port of 8090
    // with secure port 0 still throws when no NORMSSL endpoint exists. The EM_00801 text is read
    // in the client locale.
    if (onNonSecureEP == null || onSecureEP == null) {
      ResourceBundle bundleLog = ResourceBundle.getBundle(PicMsg4Log.class.getName(), NLSUtil.getClientLocale());
      String msg = MessageFormat.format(bundleLog.getString("EM_00801"), new Object[] {});
      s_log.severe(msg, new Object[] {});
      LocalizedMessage conciseMesage = new LocalizedMessage(msg);
      LocalizedMessage detailMesage = new LocalizedMessage(msg);
      throw new EMSystemException(MessageType.ERROR, conciseMesage, detailMesage);
    } else {
      // Each positive port is passed as both low and high of the range, so 8090 becomes 8090 to
      // 8090.
      if (getNonSecurePort() > 0) {
        OhsExPicBase.setEndPointRange(conn, getNonSecurePort(), getNonSecurePort(), onNonSecureEP);
      }
      if (getSecurePort() > 0) {
        OhsExPicBase.setEndPointRange(conn, getSecurePort(), getSecurePort(), onSecureEP);
      }
    }
  }

  @Override
  public boolean getNeedConfigTx() {
    if (super.getNeedConfigTx()) {
      return true;
    }
    if (getNonSecurePort() > 0) {
      return true;
    }

    if (getSecurePort() > 0) {
      return true;
    }
    return false;
  }
}
