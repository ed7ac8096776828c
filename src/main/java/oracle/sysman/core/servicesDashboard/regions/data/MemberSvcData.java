package oracle.sysman.core.servicesDashboard.regions.data;

import java.util.List;

import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * An object of this type is instantiated for each potential member of a service. It
 * holds data for us to display what the potential member is.
 *
 */

public class MemberSvcData
{

  private String tgtName         = null;
  private String tgtType         = null;
  /**
   * Status fields start at -1 so an unset value can be told apart from any status a caller sets;
   * all three feed getAvailState together.
   */
  private int curStatus          = -1;
  private int curSubStatus       = -1;
  private int curBrownoutStatus  = -1;
  private IncidentCountData perfIncCount = null;
  private IncidentCountData usageIncCount= null;
  private String sysName         = null;
  private String sysType         = null;
  /**
   * The six key component counters start at zero and are summed by getTotalSysComp, so a counter
   * never set adds nothing to the total.
   */
  private int sysKeyUpCount      = 0;
  private int sysKeyDownCount    = 0;
  private int sysKeyBrownoutUpCount = 0;
  private int sysKeyBrownoutDownCount = 0;
  private int sysKeyMaintBrownoutUpCount = 0;
  private int sysKeyMaintBrownoutDownCount = 0;

  private IncidentCountData sysIncCount = null;
  /**
   * Child entries of the same type, so a member can carry its own members; stays null until
   * setMemberTgt is called.
   */
  private List<MemberSvcData> memberTgt = null;


  /**
   * Sets the name of the member Service System member
   * @param String tgtName 
   */
  public void setTgtName(String tgtName)
  {
    this.tgtName = tgtName;
  }


  /**
   * Returns the name of the member Service System member
   * @return String tgtName
   */
  public String getTgtName()
  {
    return tgtName;
  }

  /**
   * Sets the name of the member Service System member type
   * @param String tgtType
   */
  public void setTgtType(String tgtType)
  {
    this.tgtType = tgtType;
  }


  /**
   * Returns the name of the member Service System member type
   *@return String tgtType
   */
  public String getTgtType()
  {
    return tgtType;
  }

  /**
   * Returns the Display name of the target type 
   *@return String tgtType
   */
  public String getTgtDisplayType()
  {
    // Returns null rather than a label when no type has been set, so the lookup is never called
    // with null.
    if(tgtType != null){
      return TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType);
    }
    return null;
  }

  /**
   * Sets the current status of the member Service System member
   * @param int curStatus  
   */
  public void setCurStatus(int curStatus)
  {
    this.curStatus = curStatus;
  }


  /**
   * Returns the current status of the member Service System member
   * @return  int curStatus 
   */
  public int getCurStatus()
  {
    return curStatus;
  }


  /**
   * Sets the performance incidents for target of the member Service System member
   * @param IncidentCountData perfIncCount
   */
  public void setPerfIncCount(IncidentCountData perfIncCount)
  {
    this.perfIncCount = perfIncCount;
  }


  /**
   * Return the performance incidents for target of the member Service System member
   * @return IncidentCountData perfIncCount
   */
  public IncidentCountData getPerfIncCount()
  {
    return perfIncCount;
  }

  /**
   * Sets the usage incidents for target of the member Service System member
   * @param IncidentCountData usageIncCount
   */
  public void setUsageIncCount(IncidentCountData usageIncCount)
  {
    this.usageIncCount = usageIncCount;
  }


  /**
   * Returns the usage incidents for target of the member Service System member
   * @return IncidentCountData usageIncCount
   */
  public IncidentCountData getUsageIncCount()
  {
    return usageIncCount;
  }

  /**
   * Sets the node target for member target of the member Service System member
   * @param String sysName 
   */
  public void setSysName(String sysName)
  {
    this.sysName = sysName;
  }


  /**
   * Returns the node target for member Service System member
   * @return String sysName 
   */
  public String getSysName()
  {
    return sysName;
  }


  /**
   * Sets the key component up count for member Service System
   * @param  int sysKeyUpCount 
   */
  public void setSysKeyUpCount(int sysKeyUpCount)
  {
    this.sysKeyUpCount = sysKeyUpCount;
  }

  /**
   * Returns the key component up count for member Service System
   * @return  int sysKeyUpCount  
   */
  public int getSysKeyUpCount()
  {
    return sysKeyUpCount;
  }


  /**
   * Sets the key component down count for member Service System
   * @param  int sysKeyDownCount
   */
  public void setSysKeyDownCount(int sysKeyDownCount)
  {
    this.sysKeyDownCount = sysKeyDownCount;
  }

  /**
   * Return the key component down count for member Service System
   * @return int sysKeyDownCount
   */
  public int getSysKeyDownCount()
  {
    return sysKeyDownCount;
  }


  /**
   * Sets the incidents for member Service System
   * @param IncidentCountData sysIncCount
   */
  public void setSysIncCount(IncidentCountData sysIncCount)
  {
    this.sysIncCount = sysIncCount;
  }

  /**
   * Returns the incidents for member Service System
   * @return IncidentCountData sysIncCount
   */
  public IncidentCountData getSysIncCount()
  {
    return sysIncCount;
  }

  /**
   * Sets the member target for member Service
   * @param List<MemberSvcData> memberTgt
   */
  public void setMemberTgt(List<MemberSvcData> memberTgt)
  {
    this.memberTgt = memberTgt;
  }

  /**
   * Returns the member target for member Service
   * @return List<MemberSvcData> memberTgt
   */
  public List<MemberSvcData> getMemberTgt()
  {
    return memberTgt;
  }

  /**
   * Sets the member system target system type
   * @param String sysType
   */
  public void setSysType(String sysType)
  {
    this.sysType = sysType;
  }


  /**
   * Returns the member system target system type
   * @return String sysType;
   */
  public String getSysType()
  {
    return sysType;
  }

  /**
   * Sets the Substatus of the member target of the service member
   * @param int curSubStatus
   */
  public void setCurSubStatus(int curSubStatus)
  {
    this.curSubStatus = curSubStatus;
  }

  /**
   * Returns the Substatus of the member target of the service member
   * @return int curSubStatus;
   */
  public int getCurSubStatus()
  {
    return curSubStatus;
  }
  
  /**
   * Sets the current brownout status of the member target of the service member
   * @param int curBrownoutStatus
   */
  public void setCurBrownoutStatus(int curBrownoutStatus)
  {
    this.curBrownoutStatus = curBrownoutStatus;
  }
  
  /**
   * Returns the current brownout status of the member target of the service member
   * @return int curBrownoutStatus
   */
  public int getCurBrownoutStatus()
  {
    return curBrownoutStatus;
  }

  /**
   * This returns the AvailState type using the current status, sub-status and
   * brownout status of the target
   * @return String - AvailState
   */
  public String getAvailState()
  {
    // Combines the three raw status codes into one state and returns its string form; with the -1
    // defaults that is the state for three unset codes.
    return AvailState.getAvailState(curStatus, curSubStatus, curBrownoutStatus).toString();
  }
  
  public void setSysKeyBrownoutUpCount (int sysKeyBrownoutUpCount)
  {
    this.sysKeyBrownoutUpCount = sysKeyBrownoutUpCount;
  }

  public int getSysKeyBrownoutUpCount ()
  {
    return sysKeyBrownoutUpCount;
  }

  public void setSysKeyBrownoutDownCount (int sysKeyBrownoutDownCount)
  {
    this.sysKeyBrownoutDownCount = sysKeyBrownoutDownCount;
  }

  public int getSysKeyBrownoutDownCount ()
  {
    return sysKeyBrownoutDownCount;
  }

  public void setSysKeyMaintBrownoutUpCount (int sysKeyMaintBrownUpCount)
  {
    sysKeyMaintBrownoutUpCount = sysKeyMaintBrownUpCount;
  }

  public int getSysKeyMaintBrownoutUpCount ()
  {
    return sysKeyMaintBrownoutUpCount;
  }

  public void setSysKeyMaintBrownoutDownCount (int sysKeyMaintBrownDownCount)
  {
    sysKeyMaintBrownoutDownCount = sysKeyMaintBrownDownCount;
  }

  public int getSysKeyMaintBrownoutDownCount ()
  {
    return sysKeyMaintBrownoutDownCount;
  }

  /**
   * Total key component count across all six up and down buckets, e.g. 3 up, 1 down and 2 brownout
   * up give 6. Counts are added as int and are not checked for overflow.
   */
  public int getTotalSysComp()
  {
    return (sysKeyUpCount + sysKeyDownCount + sysKeyBrownoutUpCount + 
            sysKeyBrownoutDownCount + sysKeyMaintBrownoutUpCount + sysKeyMaintBrownoutDownCount);
  }
}
