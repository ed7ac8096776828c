/*
 * Offers static helpers for WebLogic patching that each load a fresh WLSPCUtils implementation by
 * class name and pass their arguments through unchanged. No state is kept between calls. Because
 * of this, every call pays for the reflective lookup and construction.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

/**
 * wlsupdate Wrapper utility class for EM WLSUpdate feature
 */
public class WLSUtil {

  public static Map<Target,EMCredential> getPreferredCredentials(Connection dbConnection, Set<Target> targetSet, String emUser, String credSetName, Boolean getSessionCred) throws Exception {
    WLSPCUtils wlsUtils = getWLSPCUtiliesObject();
    return wlsUtils.getPreferredCredentials(dbConnection, targetSet, emUser, credSetName, getSessionCred);
  }
  
  public static Map<Target, List<EMCredentialInfo>> getCredentials(Set<Target> targetSet, String emUser) throws Exception {
    WLSPCUtils wlsUtils = getWLSPCUtiliesObject();
    return wlsUtils.getCredentials(targetSet, emUser);
  }

  public static List<Target> getImpactedTargets(Connection conn, List<Target> selectedTargets) throws
      Exception
  {
      WLSPCUtils wlsUtils = getWLSPCUtiliesObject();
      return wlsUtils.getImpactedTargets(conn, selectedTargets);
  }
  public static String getAdminUrl(Connection conn, Target domainTarget) throws Exception
  {
      WLSPCUtils wlsUtils = getWLSPCUtiliesObject();
      return wlsUtils.getAdminUrl(conn, domainTarget);
  }
  
  //this helper method is used to remove compile time dependency on the weblogic source
  private static WLSPCUtils getWLSPCUtiliesObject() throws Exception {
    WLSPCUtils wlsUtils = null;
    
    // Class.forName throws ClassNotFoundException when the implementation is absent at runtime;
    // that exception reaches every public caller, which is why each declares throws Exception.
    Class wlsUtilsClass = Class.forName("oracle.sysman.emInternalSDK.weblogic.patch.util.WLSPCUtilities");
    // newInstance needs an accessible no-argument constructor; the cast throws ClassCastException
    // if the loaded class does not implement WLSPCUtils.
    wlsUtils = (WLSPCUtils)wlsUtilsClass.newInstance();
    
    return wlsUtils;
  }

}
