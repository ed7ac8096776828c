/*
 * Gives the GSM side the same product names, plug-in id, bundle names and message string as
 * CloneDbOhCompConstants, with identical values, but none of its CP_ property keys; both
 * interfaces extend CloneOhCompConstants.
 */
package oracle.sysman.db.clonecomponents.utils;

import oracle.sysman.emInternalSDK.core.clonecomponents.service.consts.CloneOhCompConstants;

public interface CloneGsmOhCompConstants extends CloneOhCompConstants
{
  public static final String  PROD_DATABASE_SERVER_INTERNAL_NAME        = "oracle.server";
  public static final String  PROD_DATABASE_CLIENT_INTERNAL_NAME        = "oracle.client";
  /**
   * Its value equals the DbOhComp constant of the same name, so either constant reads the same map
   * entry.
   */
  public static final String  SWLIB_MAP_KEY_ENTITY_SRC_TYPE             = "CLONE_ENITITY_SRC_TYPE";
  public static final String  DB_PLUGIN_ID    = "oracle.sysman.db";
  public static final String  DB_CLONECOMP_UI_BUNDLE                    = "oracle.sysman.db.clonecomponents.ui.rsc.DbClonecomponentsUiMsg";
  public static final String  DB_CLONECOMP_MODEL_BUNDLE                 = "oracle.sysman.db.clonecomponents.rsc.DbClonecomponentsUiModelMsg";
  public static final String  END_PROCESS_EXCEPTION                     = "End process exception";
}
