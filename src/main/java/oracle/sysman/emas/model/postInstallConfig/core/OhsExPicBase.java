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

/**
 * Oracle Http Server Extension of PIC Base class
 */
public class OhsExPicBase extends PicFrameworkBase {
  private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.postInstallConfig",
      "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");

  /**
   * constructor
   */
  public OhsExPicBase() {
    super();
  }

  /**
   * constructor
   * @param compName
   */
  public OhsExPicBase(String compName) {
    super();
    readConfig(compName);
  }

  /**
   * return component specific config URL
   * 
   * @see oracle.sysman.emas.sdk.picFramework.PicFrameworkBase#getComponentSpecificConfigUrl()
   */
  @Override
  public String getComponentSpecificConfigUrl() {
    return "goto_as/postInstallConfig/core/createOhs";
  }

  /**
   * create component specific transaction for created Oracle Http Server component specific configuration
   * <ul>
   * <li>set non-secure port
   * <li>set secure port
   * </ul>
   * @param scObjectName
   */
  public void doComponentSpecificConfig4SystemComponent(ObjectName scObjectName) {
    s_log.info(": doComponentSpecificConfig4SystemComponent():OHS", new Object[] {});

    // Both ports at 0 means nothing was asked for, so the endpoint lookup and its error are
    // skipped.
    if (getNonSecurePort() == 0 && getSecurePort() == 0) {
      return;
    }
    MBeanServerConnection conn = getMBeanServerConnection();
    ObjectName onNonSecureEP = null;
    ObjectName onSecureEP = null;
    String ohsNonSecureEP = "http_main";
    String ohsSecureEP = "http_ssl";

    // Each endpoint is matched by its user-visible name; the loop stops once both the plain and
    // the SSL endpoint are found.
    ObjectName[] endPoints = (ObjectName[]) JMXUtil
        .invokeOperation(conn, scObjectName, "listeningEndpoints", new Object[] {}, new String[] {});
    for (ObjectName on : endPoints) {
      String visibleName = MasUtils.getUserVisibleName(conn, on);
      if (ohsNonSecureEP.compareTo(visibleName) == 0) {
        onNonSecureEP = on;
      }
      if (ohsSecureEP.compareTo(visibleName) == 0) {
        onSecureEP = on;
      }
      if (onSecureEP != null && onNonSecureEP != null) {
        // it has both of them.
        break;
      }
    }
    // Both endpoints must exist even when only one port is being set; a missing one is logged and
    // raised as EM_00801.
    if (onNonSecureEP == null || onSecureEP == null) {
      ResourceBundle bundleLog = ResourceBundle.getBundle(PicMsg4Log.class.getName(), NLSUtil.getClientLocale());
      String msg = MessageFormat.format(bundleLog.getString("EM_00801"), new Object[] {});
      s_log.severe(msg, new Object[] {});
      LocalizedMessage conciseMesage = new LocalizedMessage(msg);
      LocalizedMessage detailMesage = new LocalizedMessage(msg);
      throw new EMSystemException(MessageType.ERROR, conciseMesage, detailMesage);
    } else {
      // Only positive ports are applied, and each as a one-port range, low equal to high; a
      // negative port passes the zero check above but is then ignored.
      if (getNonSecurePort() > 0) {
        setEndPointRange(conn, getNonSecurePort(), getNonSecurePort(), onNonSecureEP);
      }
      if (getSecurePort() > 0) {
        setEndPointRange(conn, getSecurePort(), getSecurePort(), onSecureEP);
      }
    }
  }

  /**
   * whether a config transaction is needed
   * @return Boolean value to indicate whether needs to config or not.
   */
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

  /**
   * set end point range
   * @param connection
   * @param low
   * @param high
   * @param endPointON
   */
  public static void setEndPointRange(MBeanServerConnection connection, int low, int high,
      ObjectName endPointON) {
    // does nothing
  }

}
