/*
 * Holds one target's identity, display and availability fields as a mutable bean for target
 * selector controls, with every field set and read through its own setter and getter. Equality and
 * hashing depend only on the target ID that TargetControlsStandards.generateTargetID builds from
 * type and name, with a null type read as "". Status, sub-status, brownout and state all start
 * from AvailState.AVAIL_STATE_NA, so a row that was never populated reports the not-available
 * codes.
 */
package oracle.sysman.emSDK.model.tgtsel;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.target.AvailState;

/**
 * Public target model type for target controls such as target selector, target
 * chooser. To use this class to create a new list of target selector:
 * <ol>
 * <li>Create an ArrayList of TargetSelectorTarget objects and populate them</li>
 * <li>Set the ArrayList to a property in the model class</li>
 * </ol>
 * 
 * 
 */
public class TargetSelectorTarget
{
  private String                targetName;
  private String                targetType;
  private String                targetGUID;
  private String                hostName;
  private String                emdUrl;
  private String                timeZone;
  /**
   * Until setCurrentStatus or setCurrentSubStatus runs, these hold the NA codes rather than Java's
   * default of 0.
   */
  private int                   currentStatus    = AvailState.AVAIL_STATE_NA.getStatusCode();
  private int                   currentSubStatus = AvailState.AVAIL_STATE_NA.getSubStatusCode();
  /**
   * The brownout code takes two steps: getBrownoutStatusCode() returns an object whose own
   * getBrownoutStatusCode() gives the int stored here.
   */
  private int                   brownoutStatus   = AvailState.AVAIL_STATE_NA.getBrownoutStatusCode().getBrownoutStatusCode();
  /**
   * Holds the toString() form of the state, so its text follows AvailState's naming rather than a
   * separate display string.
   */
  private String                currentState     = AvailState.AVAIL_STATE_NA.toString();
  private String                typeDisplayName;
  private String                displayName;
  private String                typeMetaVersion;
  /**
   * Starts as an empty HashMap, so the getter returns null only after setTargetProperties(null).
   */
  private Map<String, TargetProperty> targetProperties = new HashMap<String, TargetProperty>();
  /**
   * Kept apart from targetName and targetType; setting an instance does not change them, nor
   * equality.
   */
  private TargetInstance        m_targetInstance;

  public TargetSelectorTarget()
  {
    super();
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetGUID(String targetGUID)
  {
    this.targetGUID = targetGUID;
  }

  public String getTargetGUID()
  {
    return targetGUID;
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }

  public String getEmdUrl()
  {
    return emdUrl;
  }

  public void setTimeZone(String timeZone)
  {
    this.timeZone = timeZone;
  }

  public String getTimeZone()
  {
    return timeZone;
  }

  public void setCurrentStatus(int currentStatus)
  {
    this.currentStatus = currentStatus;
  }

  public int getCurrentStatus()
  {
    return currentStatus;
  }
  
  public int getCurrentSubStatus() 
  {
    return this.currentSubStatus;
  }

  public void setCurrentSubStatus(int currentSubStatus) 
  {
    this.currentSubStatus = currentSubStatus;
  }
  
  public void setBrownoutStatus(int brownoutStatus) 
  {
    this.brownoutStatus = brownoutStatus;
  }

  public int getBrownoutStatus() 
  {
    return this.brownoutStatus;
  }

  public void setCurrentState(String currentState)
  {
    this.currentState = currentState;
  }

  public String getCurrentState()
  {
    return currentState;
  }

  public void setTypeDisplayName(String typeDisplayName)
  {
    this.typeDisplayName = typeDisplayName;
  }

  public String getTypeDisplayName()
  {
    return typeDisplayName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setTargetInstance(TargetInstance v)
  { m_targetInstance = v; }

  public TargetInstance getTargetInstance()
  { return m_targetInstance; }
  
  public String getTypeMetaVersion() {
		return typeMetaVersion;
	}

  public void setTypeMetaVersion(String typeMetaVersion) {
		this.typeMetaVersion = typeMetaVersion;
	}

  /**
   * Returns the held map itself, so changes by the caller show up in this object.
   */
  public Map<String, TargetProperty> getTargetProperties() {
	return targetProperties;
  }

  public void setTargetProperties(Map<String, TargetProperty> targetProperties) {
	this.targetProperties = targetProperties;
  }

  /**
   * Two target instances are equals if they have the same target ID.
   * 
   * @see oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards#generateTargetID(String, String)
   */
  public boolean equals(Object obj)
  {
    // instanceof is false for null, so equals(null) returns false without a null check.
    if(   !(obj instanceof TargetSelectorTarget))
    { return false;
    }
  
    TargetSelectorTarget t = (TargetSelectorTarget)obj;
    
    // Only type and name count; GUID, host, display name and status are ignored. With a null type
    // on one side and "" on the other, two targets named the same compare equal, since both map to
    // the same ID.
    return TargetControlsStandards.generateTargetID(
            getTargetType() == null ? "" : getTargetType(), getTargetName()).equals(
            TargetControlsStandards.generateTargetID(t.getTargetType() == null ? "" : t.getTargetType(), t.getTargetName()));
  }
  
  public int hashCode()
  {
    // Built from the same ID as equals, so equal objects hash alike; changing name or type while
    // the object sits in a hash set or map moves its hash.
    return TargetControlsStandards.generateTargetID(
            getTargetType() == null ? "" : getTargetType(), getTargetName()).hashCode();
  }
}
