/*
 * Builds managed-entity info objects that also carry a target GUID and a numeric id, assigned to
 * the inherited fields after the superclass constructor sets the name and type. The overloads
 * differ only in which of the GUID, id and display name they take, and a copy constructor rebuilds
 * one from another entity info.
 */
package oracle.sysman.cfw.core.model.impl.entity;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;

public class CfwManagedEntityInfoExt extends CfwManagedEntityInfo
{

  public CfwManagedEntityInfoExt(String targetGuid, Long id,        String targetName,
                                 String targetType)
  {
    super(targetName, targetType);
    _targetGuid = targetGuid;
    _id = id;
  }

  /**
   * Leaves the id unset; it can be supplied later through setId.
   */
  public CfwManagedEntityInfoExt(String targetGuid,
                                 String targetName,
                                 String targetType)
  {
    super(targetName, targetType);
    _targetGuid = targetGuid;
  }
  
  /**
   * Leaves the target GUID unset, since only the id is known here.
   */
  public CfwManagedEntityInfoExt(Long id,
                                 String targetName,
                                 String targetType)
  {
    super(targetName, targetType);
    _id = id;
  }
  

  public CfwManagedEntityInfoExt(String targetGuid, Long id,
                                 String targetName, String targetDisplayName,
                                 String targetType)
  {
    super(targetName, targetDisplayName, targetType);
    _targetGuid = targetGuid;
    _id = id;
  }

  public CfwManagedEntityInfoExt(Long id)
  {
    super();
    _id = id;

  }

  public CfwManagedEntityInfoExt()
  {
    super();
  }

  public CfwManagedEntityInfoExt(CfwManagedEntityInfo ei)
  {
    // ei must be non-null, or the first getter call throws NullPointerException.
    super(ei.getTargetName(), ei.getTargetTypeDisplayName(),
          ei.getTargetType());
    _targetGuid = ei.getTargetGuid();

    _id = ei.getId();
    setDisplayName(ei.getDisplayName());
    setDescription(ei.getDescription());
    setDefaultDisplayName(ei.getDefaultDisplayName());
    setDefaultDescription(ei.getDefaultDescription());
    setCurrentStatus(ei.getCurrentStatus());
    setTargetProperties(ei.getTargetProperties());
    setParentEntity(ei.getParentEntity());

  }

  /**
   * Lets callers add or replace the id after construction.
   */
  public void setId(Long _id)
  {
    this._id = _id;
  }

 

}
