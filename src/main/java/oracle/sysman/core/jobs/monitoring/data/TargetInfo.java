/*
 * Describes a target by name, type, its UFN string and guid, along with its manage status and
 * promote status. Each status comes from a nested enum that maps integer codes to constants
 * through a lookup table. The table is built once when the enum's class loads and cannot be
 * modified afterwards.
 */
package oracle.sysman.core.jobs.monitoring.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TargetInfo {
  /**
   * Codes run from 0 through 5. Each constant keeps its code in value, which getStatus uses as the
   * lookup key.
   */
  public enum ManageStatus {
    IGNORED                 (0),
    NOT_MANAGED_YET         (1),
    MANAGED                 (2),
    TARGET_COMPONENT        (3),
    DELETED                 (4),
    INVALID_STATUS          (5);

    private int value;
    private final static Map<Integer, ManageStatus> statusMappings;

    static {
      Map<Integer,ManageStatus> sMappings = new HashMap<Integer, ManageStatus>();
      for(ManageStatus s : ManageStatus.values()){
        sMappings.put(s.value, s);
      }
      statusMappings = Collections.unmodifiableMap(sMappings);
    }
    ManageStatus(int value) {
      this.value = value;
    }
    /**
     * Returns the matching constant or null. For example, getStatus(2) gives MANAGED, while
     * getStatus(9) or getStatus(null) gives null because the HashMap has no such key.
     */
    public static ManageStatus getStatus(Integer status){
      return statusMappings.get(status);
    }
  }

  /**
   * Unlike ManageStatus, codes here start at 1, so getStatus(0) returns null.
   */
  public enum PromoteStatus {
    PROMOTE_ELIGIBLE        (1),
    PROMOTE_IN_PROCESS      (2),
    PROMOTE_COMPLETE        (3),
    PROMOTE_REPROMOTE       (4),
    INVALID_STATUS          (5);

    private int value;
    private final static Map<Integer, PromoteStatus> statusMappings;

    static {
      Map<Integer,PromoteStatus> sMappings = new HashMap<Integer, PromoteStatus>();
      for(PromoteStatus s : PromoteStatus.values()){
        sMappings.put(s.value, s);
      }
      statusMappings = Collections.unmodifiableMap(sMappings);
    }
    PromoteStatus(int value) {
      this.value = value;
    }
    /**
     * Same lookup as ManageStatus.getStatus: getStatus(3) gives PROMOTE_COMPLETE, and any code
     * outside 1 to 5 gives null.
     */
    public static PromoteStatus getStatus(Integer status){
      return statusMappings.get(status);
    }
  }


  private String targetName;
  private String targetType;
  private String targetTypeUFN;
  private String targetGuid;
  /**
   * Holds the enum constant itself; a caller that has an integer code converts it first with
   * ManageStatus.getStatus.
   */
  private ManageStatus manageStatus;
  private PromoteStatus promoteStatus;

  public String getTargetName() {
    return targetName;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public void setManageStatus(ManageStatus manageStatus) {
    this.manageStatus = manageStatus;
  }

  public void setPromoteStatus(PromoteStatus promoteStatus) {
    this.promoteStatus = promoteStatus;
  }

  public ManageStatus getManageStatus() {
    return manageStatus;
  }

  public PromoteStatus getPromoteStatus() {
    return promoteStatus;
  }

  public String getTargetGuid() {
    return targetGuid;
  }

  public void setTargetGuid(String targetGuid) {
    this.targetGuid = targetGuid;
  }

  public String getTargetTypeUFN() {
    return targetTypeUFN;
  }

  public void setTargetTypeUFN(String targetTypeUFN) {
    this.targetTypeUFN = targetTypeUFN;
  }
  @Override
  public String toString() {
    return "TargetInfo{" +
            "targetName='" + targetName + '\'' +
            ", targetType='" + targetType + '\'' +
            ", targetTypeUFN='" + targetTypeUFN + '\'' +
            ", targetGuid='" + targetGuid + '\'' +
            ", manageStatus=" + manageStatus +
            ", promoteStatus=" + promoteStatus +
            '}';
  }
}
