package oracle.sysman.ai.siteguard.model.helper;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * helper class for target related utilities
 */
public abstract class TargetHelper {

    /**
     * Helper method to get the GUID of a target.
     *
     * @param targetName - String - Name of a target for which GUID needs to be retrieved.
     * @param targetType - String - Type of the target for which GUID needs to be retrieved.
     * @param dbConn     - Connection object used to connect to repository.
     * @return - returns String object that contains the GUID of the target.
     * @throws Exception .
     */
    public static String getTargetGUID(String targetName, String targetType, Connection dbConn)
            throws Exception
    {
        // The entity is constructed with type first, then name, the reverse of this method's
        // parameter order.
        ManageableEntity entity = new ManageableEntity(targetType, targetName);
        return EntityManager.instance().getEntityGuid(dbConn, entity);
    }

    /**
     * HelperMethod which converts the credentialType to target Type.
     *
     * @param credentialType - CredentialType - it donotes the credential type.
     * @return - String - it return the target Type, or null if there is none.
     */
    public static String getTargetType(CredentialType credentialType) {
        // Node manager credentials map to the host target type, like the host credential types.
        if(credentialType == null) return null;
        if((credentialType.equals(CredentialType.HOSTNORMAL)) ||
                (credentialType.equals(CredentialType.HOSTPRIVILEGED)) ||
                (credentialType.equals(CredentialType.HOSTCUSTOM)))
            return "host";
        else if(credentialType.equals(CredentialType.WLSADMIN))
            return "weblogic_j2eeserver";
        else if(credentialType.equals(CredentialType.DATABASE_SYSDBA))
            return "oracle_database";
        else if(credentialType.equals(CredentialType.NODEMANAGER))
            return "host";
        else
            return null;
    }

    public static boolean isTargetUp(String target, String type) {
        ArrayList<MetricTargetDetail> statusTargetList = new ArrayList<MetricTargetDetail>();
        MetricTargetDetail targetDetails = new MetricTargetDetail(target, type);
        statusTargetList.add(targetDetails);
        // The map is looked up with the same key object that was sent, so it matches on identity
        // as well as on equals.
        Map<MetricTargetDetail, Integer> targetStatusMap = MetricUtil.getResponseMetrics(statusTargetList);
        Integer status = targetStatusMap.get(targetDetails);
        // If the target has no status in the map, status is null and the target is reported
        // as not up.
        return status != null && status.equals(1); //1 -> UP
    }
    
    /**
     * To identify FI in a system; if the system contains multiple FI's the first one is returned.
     * @param systemName
     * @param systemType
     * @param conn
     * @return return the first FI in the system, or null if none is found.
     */
    public static String identifyFI(String systemName, String systemType, Connection conn) {
        TargetManager manager = TargetManager.getInstance();
        try {
            Collection<TargetInstance> systemMemberList = manager.getMembers(systemName, systemType, conn);
            // A system with no members gives null, as does a TargetException while listing
            // members.
            if(systemMemberList == null || systemMemberList.isEmpty()) return null;
            for(TargetInstance systemMemberInstance : systemMemberList) {
                if(systemMemberInstance == null) continue;
                String targetType = systemMemberInstance.getType();
                // The type comparison ignores case; the first matching member in iteration order
                // is returned.
                if(targetType != null && targetType.equalsIgnoreCase("fusion_apps_instance")) {
                    return systemMemberInstance.getName();
                }
            }
        } catch (TargetException e) {
            return null;
        }
        return null;
    }

    /**
     * Release 12 and later select the domain directory, earlier releases the WebLogic home;
     * "12.2.1" gives domainDir and "10.3" gives wlsHome.
     */
    public static String getNodeManagerTargetName(String wlsVersion, String domainDir, String wlsHome) {
        String targetStr = null;
        if(StringUtil.isNotEmpty(wlsVersion)) {
          if(wlsVersion.contains(".")) {
              List<String> versionSplitStrings = StringUtil.delimitedStringToList(wlsVersion, ".");
              if(CollectionUtil.isNotEmpty(versionSplitStrings) &&
               (Integer.valueOf((versionSplitStrings.get(0).trim())) >= 12)) {
                targetStr = domainDir;
            } else {
                targetStr = wlsHome;
            }
          } else {
              if(Integer.valueOf(wlsVersion.trim()) >= 12) {
                  targetStr = domainDir;
              } else {
                  targetStr = wlsHome;
              }
          }
        } else {
          // An empty or null version falls back to the WebLogic home.
          targetStr = wlsHome;
        }
        return targetStr;
    }

}
