package oracle.sysman.db.discovery.target;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils.PDBManageMode;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * A target found by the database discovery: its instance as the agent reported it, and the
 * monitoring credentials that the user gives it.
 */
public interface ITargetEntity
{
  String getTargetName();

  String getTargetType();

  TargetInstance getTgtInstance();

  String getMonitorUserName();

  String getMonitorPassword();

  String getRole();

  boolean isExistingTarget();

  boolean getIsSelected();

  void setIsSelected(boolean isSelected);

  String getGroupName();

  void setGroupName(String groupName);

  PDBManageMode getPdbManageMode();

  void setPdbManageMode(PDBManageMode pdbManageMode);

  List<TargetInstance> getChildTargets();

  List<TargetInstance> getExistingChildTarget();

  void removeChildTarget(TargetInstance child);

  boolean isDbTarget();

  void setDbSysTargetName(String dbSysTargetName);

  List<ManageableEntity> getManageableEntities();

  List<ManageableEntity> promoteEntity(Connection conn) throws Exception;
}
