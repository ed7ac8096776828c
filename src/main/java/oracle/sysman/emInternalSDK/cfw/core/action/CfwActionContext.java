package oracle.sysman.emInternalSDK.cfw.core.action;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * What an action is submitted with: the action, the entities it works on, the details of its
 * operation (its configuration and name), when it starts and ends, and where it was submitted
 * from.
 */
public interface CfwActionContext
{
  CfwAction getAction();

  CfwEntity getAssociatedCfwEntity();

  CfwManagedEntityInfo getAssociatedManagedEntity();

  List<EntityIdentifier> getAssociatedEntities();

  void setAssociatedEntities(List<EntityIdentifier> entities);

  OperationDetails getOperationDetails();

  Schedule getStartSchedule();

  void setStartSchedule(Schedule schedule);

  Schedule getEndSchedule();

  void setEndSchedule(Schedule schedule);

  /**
   * The source, such as a plug-in, that submits the action.
   */
  String getSource();
}
