/*
 * Wraps OcammUtil calls about ADP agents so that lookup failures become neutral results ("", false
 * or -1) instead of exceptions, with each failure logged at info level. The three per-server
 * methods first require the weblogic_j2eeserver target type. They then read an admin server's
 * host, ListenAddress property and ListenPort through TargetManager and pass those to OcammUtil,
 * which answers for that admin address or for a given manager host and port.
 */
package oracle.sysman.emas.model.diagagent;

import com.acsera.service.ServiceAvailabilityException;

import java.sql.Connection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ocamm.OcammUtil;

public class OcammUtilWrapper {

	private static Logger s_log = Logger
    .getLogger(BulkDiagAgentDeploymentModel.class);

	private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentMsg";

	/**
	 * Returns the ADP agent zip version from OcammUtil, mapping null, any Exception and any other
	 * Throwable to "".
	 */
	public static String getADPAgentBinaryVersion(){
  	String version = "";
		try {
      	version = OcammUtil.getADPAgentZipVersion();

      if (version == null) {
        return "";
      }
      return version;
    } catch (Exception e) {
      s_log.info("Failed to fetch ADP agent Binary Version", new Object[]{e});
      return "";
    } catch (Throwable th){
      s_log.info("Failed to fetch ADP agent Binary Version", new Object[]{th});
      return "";
    }
	}

  /**
   * Returns true only if some agent entry from the manager at managerHost:managerPort names this
   * server as its admin. The entry's adminHostID must equal the server's host or its
   * ListenAddress, and its adminPortID must equal the server's ListenPort string.
   */
  public static boolean getADPAgentPresence(String serverName, String serverType, Connection conn, String managerHost, String managerPort){

    if(!DiagAgentConstants.WEBLOGIC_TARGET_TYPE_SERVER.equals(serverType)){
      return false;
    }
	    TargetInstance adminServerInstance=null;
	    TargetManager targetMgr = TargetManager.getInstance();

    try {

      adminServerInstance =
              targetMgr.getTargetInstance(serverName, serverType, conn);

      if (adminServerInstance == null) {
        return false;
      }

      String adminHost = adminServerInstance.getHost();
      String adminHostIp =
      adminServerInstance.getProperty("ListenAddress");
      String adminPort =
      adminServerInstance.getProperty(DiagAgentConstants.ATTRIB_LISTEN_PORT);
      // A missing or non-numeric ListenPort makes parseInt throw, which the Exception catch turns
      // into false; the same holds for managerPort on the next parse.
      int adminPortInteger = Integer.parseInt(adminPort);

      int managerPortInteger = Integer.parseInt(managerPort);
      List agentInfo =  OcammUtil.getAgentInfo4Manager(managerHost,managerPortInteger);

      if(agentInfo == null){
        return false;
      }

      boolean agentFound= false;
      for(Iterator it = agentInfo.iterator(); it.hasNext();){
			Map entity =
      (Map)it.next();
      String adminHostIDinAgentConfig = (String)entity.get("adminHostID");
      String adminHostPortinAgentConfig = (String)entity.get("adminPortID");


      // Entries lacking either key are skipped. For a server with host "h1", ListenAddress "a1"
      // and ListenPort "7001", an entry with adminHostID "a1" and adminPortID "7001" matches,
      // while adminPortID "07001" does not, since ports are compared as strings.
      if(adminHostIDinAgentConfig != null && adminHostPortinAgentConfig != null){
        if((adminHostIDinAgentConfig.equals(adminHost)||adminHostIDinAgentConfig.equals(adminHostIp)) && adminHostPortinAgentConfig.equals(adminPort) ){
            agentFound = true;
            break;
         }
      }
     }
      return agentFound;

    } catch (ServiceAvailabilityException sae) {
      // An unreachable manager is logged with its own message but, like every other failure, ends
      // in false.
      s_log.info("Failed to fetch if ADP agent is present on Domain because ADP manager is unreachable", new Object[]{sae});
    } catch (Exception e) {
    s_log.info("Failed to fetch if ADP agent is present on Domain: ", new Object[]{e});
    } catch (Throwable th){
      s_log.info("Failed to fetch if ADP agent is present on Domain: ", new Object[]{th});
    }

    return false;
  }

	/**
	 * Looks up the admin server by adminServerName to get its host, ListenAddress and numeric
	 * ListenPort, and identifies the managed server by its display name rather than by targetName.
	 * A null from either TargetManager lookup, a bad port, or a null version all give "".
	 */
	public static String getADPAgentRuntimeVersion(String targetName, String targetType, String adminServerName, Connection conn){

    if(!targetType.equals(DiagAgentConstants.WEBLOGIC_TARGET_TYPE_SERVER)){
      return "";
    }
    TargetManager tgtManager = TargetManager.getInstance();

    try {

     TargetInstance adminServerInstance =
              tgtManager.getTargetInstance(adminServerName, DiagAgentConstants.WEBLOGIC_TARGET_TYPE_SERVER, conn);
      String adminHost = adminServerInstance.getHost();
      String adminHostIp =
              adminServerInstance.getProperty("ListenAddress");
      String adminPort =
              adminServerInstance.getProperty(DiagAgentConstants.ATTRIB_LISTEN_PORT);
      int adminPortInteger = Integer.parseInt(adminPort);

      TargetInstance managedServerInstance = tgtManager.getTargetInstance(targetName, targetType, conn);
      String managedServerName = managedServerInstance.getDisplayName();

      String version = OcammUtil.getADPAgentRuntimeVersion(adminHost, adminHostIp, adminPortInteger, managedServerName);

      if (version == null) {
        return "";
      }
      return version;
    }  catch (Throwable th){
      s_log.info("Failed to fetch ADP agent RunTime Version on ManagedServer :" + targetName , new Object[]{th});
      return "";
    }
	}

  /**
   * Gathers its inputs the same way as getADPAgentRuntimeVersion and returns 1, 0 or -1. The value
   * -1 also stands for a non-server target type and for any failure.
   */
  public static int getADPAgentStatus(String targetName, String targetType, String adminServerName, Connection conn){

    if(!targetType.equals(DiagAgentConstants.WEBLOGIC_TARGET_TYPE_SERVER)){
      return -1;
    }
    TargetManager tgtManager = TargetManager.getInstance();

    try {

      TargetInstance adminServerInstance =
              tgtManager.getTargetInstance(adminServerName, DiagAgentConstants.WEBLOGIC_TARGET_TYPE_SERVER, conn);
      String adminHost = adminServerInstance.getHost();
      String adminHostIp =
              adminServerInstance.getProperty("ListenAddress");
      String adminPort =
              adminServerInstance.getProperty(DiagAgentConstants.ATTRIB_LISTEN_PORT);
      int adminPortInteger = Integer.parseInt(adminPort);

      TargetInstance managedServerInstance = tgtManager.getTargetInstance(targetName, targetType, conn);
      String managedServerName = managedServerInstance.getDisplayName();

      int status = OcammUtil.getADPAgentStatus(adminHost, adminHostIp, adminPortInteger, managedServerName);

      // map the ADP manager status: 1 -> 0, 2 -> 1, anything else -> -1
      if(status <= 0){
          return -1;
      }else if(status == 1){
        return 0;
      }else if(status == 2){
        return 1;
      }else{
          return -1;
      }

    }  catch (Throwable th){
      s_log.info("Failed to fetch ADP agent status on ManagedServer :" + targetName, new Object[]{th});
      return -1;
    }
  }


}
