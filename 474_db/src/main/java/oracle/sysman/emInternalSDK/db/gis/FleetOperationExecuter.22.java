package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork
{
 Connection mConnection = null;

  private String mTargetType = null;

 private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);

 private String mNormalCredentialNameOwnerStr = null;

 /**
  * Returns true when the credential cannot act as root. The user name is matched case-sensitively
  * on "root" or "ROOT" anywhere in it, so names like "myroot" count as root users.
  */
 public boolean isCredNotForRootUser(EMCredentialReference emCredRef) throws EMCredentialException
  {

    EMCredential emc = emCredRef.getCredential();

    String runasData = null;
    char[] runas = emc.getAttributeValue("RUNAS");
    if (runas != null)
    {
      runasData = new String(runas);
    }

    String pdpType = null;
    char[] pdp = emc.getAttributeValue("PDPTYPE");
    if (pdp != null)
    {
      pdpType = new String(pdp);
    }

    String username = null;
    // Prefers the host user name attribute and falls back to USERNAME only when the former is
    // absent.
    char[] hostUserName = emc.getAttributeValue("HostUserName") == null ? emc.getAttributeValue("USERNAME") : emc.getAttributeValue("HostUserName");

    if (hostUserName != null)
    {
      username = new String(hostUserName);
    }

    s_log.fine("Username : " + username + " PDP Type : " + pdpType + " RUN AS " + runasData);
    boolean noRootAccess = false;

    // A non-root user lacks root access unless a privilege delegation runs it as root;
    // a root user lacks it only when a delegation runs it as someone else.
    if (!username.contains("root") && !username.contains("ROOT"))
    {
      // A null, empty or "NONE" PDP type means no delegation, and a RUNAS other than "root"
      // delegates away from root.
      if (pdpType == null || pdpType.length() == 0 || pdpType.equals("NONE") || (runasData != null && !runasData.equals("root")))
      {
        noRootAccess = true;
      }
    }
    else
    {
      if (pdpType != null && pdpType.length() != 0 && !pdpType.equals("NONE") && (runasData != null && !runasData.equals("root")))
      {
        noRootAccess = true;
      }
    }
    s_log.fine("\n No root access  : " + noRootAccess);

    return noRootAccess;
  }

private boolean isOracleHomeRACLinked(String homeGuidTargetList)
  {
    // Starts as true, so a null list, a Windows ARU id or an early exception all report the home
    // as RAC linked.
    boolean isRACEnabled = true;
    // Every non-AIX platform is checked as LINUX.
    String platformType = "LINUX";
    String aru_id = null;
    try
    {
      aru_id = getARU_ID(getFirstTargetName(), mTargetType);
      if (homeGuidTargetList != null && !isWindows(aru_id) )
      {
        if ( FleetOperationsUtil.isAIX(aru_id))
        {
          platformType = "AIX";
        }
        // The list is comma separated, and checking stops at the first home that is not RAC
        // linked.
        for (String homeGuid : homeGuidTargetList.split(","))
        {
          isRACEnabled = FleetOperationsUtil.isOracleHomeRACLinked(homeGuid, mConnection, platformType, mNormalCredentialNameOwnerStr);
          s_log.info("Is RAC Binary linked with oracle home  " + homeGuid + " : " + isRACEnabled);
          if (!isRACEnabled)
          {
            return isRACEnabled;
          }
        }
      }
    }
    catch (Exception e)
    {
      // Errors are only logged, and the last value computed is returned.
      s_log.severe("Error while verifying RAC linked with oracle home " + e.getMessage());
    }
    return isRACEnabled;
  }

}
