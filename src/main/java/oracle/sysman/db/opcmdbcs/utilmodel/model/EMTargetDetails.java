/*
 * Looks up targets with SQL queries against SYSMAN repository views. Each query runs as the SYSMAN
 * user through EMSecurityContext.doWorkAsUser, using a ComputeTargetDetails worker. The last
 * result is kept in a static map shared by every instance. computeAllTargets builds the
 * identity-domain query, runs it under a class lock and then copies the worker's static map into
 * that shared map. getTargetAvailability sets the target name and type on a worker before running
 * it, then returns the worker's availability. Each instance also carries one target's GUID, name,
 * type and status.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.model;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class EMTargetDetails {
  private String targetGuid;
  private String targetName;
  private String targetType;
  private int targetStatus;
  private static Logger s_log =
    Logger.getLogger(EMTargetDetails.class);
  private static final String SYSMAN = "SYSMAN";

  /**
   * Static, so every instance sees the same map. It is replaced by the setter, by the no-argument
   * constructor and by each successful computeAllTargets call.
   */
  private static Map<String, EMTargetDetails> instanceTargetMap;

  public void setTargetGuid(String targetGuid) {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid() {
    return targetGuid;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public static void setInstanceTargetMap(Map<String, EMTargetDetails> instanceTargetMap) {
    EMTargetDetails.instanceTargetMap = instanceTargetMap;
  }

  public static Map<String, EMTargetDetails> getInstanceTargetMap() {
    return instanceTargetMap;
  }


  /**
   * Replaces the shared static map with a new empty HashMap, so creating an instance this way
   * discards whatever computeAllTargets stored for all callers.
   */
  public EMTargetDetails() {
    instanceTargetMap = new HashMap<String, EMTargetDetails>();
  }

  public EMTargetDetails(String targetGuid, String targetName,
                         String targetType,int status) {
    this.targetGuid = targetGuid;
    this.targetName = targetName;
    this.targetType = targetType;
    this.targetStatus=status;
  }

  public Map<String, EMTargetDetails> computeAllTargets(String identityDomain) {
    try {
      // identityDomain fills the single placeholder. The inner joins return only targets that have
      // both the identity-domain property and the service-name property plus a current
      // availability row, so a target missing any of these is left out.
      ComputeTargetDetails targetDetails =
        new ComputeTargetDetails(identityDomain, "Select Sn.Property_Value, P.Target_Guid , T.Target_Name, T.Target_Type, avail.current_status\n" +
    "    From SYSMAN.Mgmt_Target_Properties P, SYSMAN.mgmt$target t, SYSMAN.Mgmt_Target_Properties sn, SYSMAN.mgmt_current_availability avail\n" +
    "    Where P.Property_Name  ='OpcmDbaasIdentityDomain'\n" +
    "    And P.Property_Value =? And P.Target_Guid=T.Target_Guid\n" +
    "    And sn.Property_Name='OpcmDbaasServiceName' And sn.target_guid = p.target_guid and p.target_guid=avail.target_guid");
      Map<String, EMTargetDetails> result;
      // The worker fills a static map on ComputeTargetDetails. Running the query and reading that
      // map under one lock keeps another call of this method from replacing it in between.
      synchronized (EMTargetDetails.class) {
        EMSecurityContext.getSecurityContext().doWorkAsUser(SYSMAN,
                                                              targetDetails);
        result = ComputeTargetDetails.getInstanceTargetMap();
        instanceTargetMap = result;
      }
      return result;
    } catch (Exception e) {
      s_log.severe(e.getMessage());
    }
    return instanceTargetMap;
  }
  public static Integer getTargetAvailability(String targetName, String targetType){
    // No identity domain is passed because this query's two placeholders are the target name and
    // type, which are set on the worker before it runs.
    ComputeTargetDetails targetDetails = new ComputeTargetDetails(null,"Select Current_Sub_Status From SYSMAN.Mgmt_Current_Availability Avail, SYSMAN.Mgmt$Target T \n"+
      "where t.target_name=? and target_type=? and t.target_guid = avail.target_guid");
    targetDetails.setTargetName(targetName);
    targetDetails.setTargetType(targetType);
    try {
        EMSecurityContext.getSecurityContext().doWorkAsUser(SYSMAN, targetDetails);
    }catch(Exception e) {
        s_log.severe(e.getMessage());
    }
    return targetDetails.getAvailability();
  }
  public void setTargetStatus(int targetStatus) {
    this.targetStatus = targetStatus;
  }

  public int getTargetStatus() {
    return targetStatus;
  }
}
