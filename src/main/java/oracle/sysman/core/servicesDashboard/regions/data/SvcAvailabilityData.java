/*
 * Builds one node in a tree of availability rows. Each node holds an object's id, name and type, a
 * status with sub-status and brownout status, an optional stacked cigar graph, and a list of child
 * nodes. getAvailState combines the three status values, and getObjTypeForDisplay resolves and
 * caches a localized type label.
 */
package oracle.sysman.core.servicesDashboard.regions.data;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * <p>Availability Data for the service
 */
public class SvcAvailabilityData
{
  /**
   * Set only by the six-argument constructor or setObjectId; the five-argument constructor leaves
   * it null.
   */
  private String objectId;
  private String objectName = null;
  private String objectType = null;
  private String objectStatus = null;
  private String objTypeForDisplay = null;

  //compound status of the column indicating worst status of the joins.
  private Integer status = -1;
  //list of SvcAvailabilityData instances contains all the joins.
  private List<SvcAvailabilityData> child = new ArrayList<SvcAvailabilityData>();

  //hold the stacked cigar instance.
  private StackedCigar cigar = null;

  /**
   * Both start at -1, but every constructor overwrites them, and they can't be changed after
   * construction.
   */
  private int subStatus = -1;
  private int brownoutStatus = -1;

   public SvcAvailabilityData(String objectName, String objectTpe, int status, int subStatus, int brownoutStatus)
   {
     this.objectName = objectName;
     this.objectType = objectTpe;
     this.status= status;
     this.subStatus = subStatus;
     this.brownoutStatus= brownoutStatus;
   }
  
	/**
	 * Calls the five-argument constructor first, as this() must come first, then adds the id.
	 */
	public SvcAvailabilityData(String objectId,String objectName, String objectTpe, int status, int subStatus, int brownoutStatus)
	{
		this(objectName, objectTpe, status, subStatus, brownoutStatus);
		this.objectId = objectId;
	}


  public void setObjectName(String targetName)
  {
    this.objectName = targetName;
  }

  public String getObjectName()
  {
    return objectName;
  }

  public void setObjectType(String targetType)
  {
    this.objectType = targetType;
  }

  public String getObjectType()
  {
    return objectType;
  }

  public void setObjectStatus(String targetStatus)
  {
    this.objectStatus = targetStatus;
  }

  public String getObjectStatus()
  {
    return objectStatus;
  }

  /**
   * Returns the live list, never null, so callers add child rows straight into it.
   */
  public List<SvcAvailabilityData> getChild()
  {
    return child;
  }

  public int getStatus()
  {
    return status;
  }

  public void setCigar(StackedCigar cigar)
  {
     this.cigar = cigar;
  }

  public StackedCigar getCigar()
  {
    return cigar;
  }
  
  public void setObjectId(String objectId)
  {
  	this.objectId = objectId;
  }
  
  public String getObjectId()
  {
	return objectId;
  }
  
  public void setObjTypeForDisplay(String objTypeForDisplay)
  {
	this.objTypeForDisplay = objTypeForDisplay;
  }
  
  /**
   * On first call resolves the label from objectType and caches it, so a later change of
   * objectType leaves the old label in place; a value from the setter is returned as is.
   */
  public String getObjTypeForDisplay()
  {
	if(objTypeForDisplay==null)
	{
		objTypeForDisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(objectType);
	}
	return objTypeForDisplay;
  }
  
  public int getSubStatus()
  {
  	return subStatus;
  }
  
  public int getBrownoutStatus()
	{
  	return brownoutStatus;
  }

  /**
   * AvailState combines status, sub-status and brownout status into a single state; its string
   * form is returned.
   */
  public String getAvailState()
  {
    return AvailState.getAvailState(status,subStatus,brownoutStatus).toString();
  }
}
