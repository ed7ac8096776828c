package oracle.sysman.emdrep.schemamanager;

import oracle.sysman.emdrep.schemamanager.EMSchemaManager.Action;

/**
 * public interface to return properties of the current context of the EM Repository Action
 */

public interface IActionContext{
  
  /**
   * get action type of the RCU Runner,
   * @return the action type
   */
  Action getActionType();
  
}
