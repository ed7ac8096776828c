/*
 * Gathers the property keys and fixed names used by the database clone component beans and jobs,
 * on top of the inherited CloneOhCompConstants. The CP_ keys name entries in the component
 * property file, and the rest give product internal names, the plug-in id, resource bundle names
 * and a message string.
 */
package oracle.sysman.db.clonecomponents.utils;

import oracle.sysman.emInternalSDK.core.clonecomponents.service.consts.CloneOhCompConstants;

public interface CloneDbOhCompConstants extends CloneOhCompConstants
{

  /**
   * Both clone beans read and write this key as the text "true" or "false".
   */
  public static final String CP_IS_RAC         = "isRac";

  public static final String CP_CLUSTER_NODES                 = "NAME_CurrentClusterNodes";
  public static final String CP_DB_OPER_GRP                 = "DB_Operator_Group";
  public static final String CP_DBA_GRP                 = "DBA_Group";
  public static final String CP_CURRENT_CLUSTER_HOSTNAME =  "NAME_CurrentClusterHostname";
  public static final String CP_IS_EXTEND = "NAME_IsExtend";
  
  public static final String  PROD_DATABASE_SERVER_INTERNAL_NAME        = "oracle.server";
  public static final String  PROD_DATABASE_CLIENT_INTERNAL_NAME        = "oracle.client";
  public static final String  SWLIB_MAP_KEY_ENTITY_SRC_TYPE             = "CLONE_ENITITY_SRC_TYPE";
  public static final String  DB_PLUGIN_ID    = "oracle.sysman.db";
  public static final String  DB_CLONECOMP_UI_BUNDLE                    = "oracle.sysman.db.clonecomponents.ui.rsc.DbClonecomponentsUiMsg";
  public static final String  DB_CLONECOMP_MODEL_BUNDLE                 = "oracle.sysman.db.clonecomponents.rsc.DbClonecomponentsUiModelMsg";
  public static final String  END_PROCESS_EXCEPTION                     = "End process exception";
}
