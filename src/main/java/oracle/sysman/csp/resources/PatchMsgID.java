/*
 * Gathers the Patch facility's message identifiers as static ResourceID constants in one
 * interface. The group headed operation names covers recommendation, trend and suppression
 * operations, and the constants after it cover plan outcomes and in-progress states. Each constant
 * passes FACILITY and a key string that repeats its field name. All of them are created together
 * when the interface is first initialized.
 */
package oracle.sysman.csp.resources;

import oracle.sysman.csp.common.ResourceID;

public interface PatchMsgID
{
  public static final String FACILITY = "Patch";

  // operation names
  public static final ResourceID GET_RECOMMENDATION_LIST = new ResourceID(FACILITY,
  "GET_RECOMMENDATION_LIST");
  public static final ResourceID GET_DETAILS = new ResourceID(FACILITY,
  "GET_DETAILS");
  public static final ResourceID GET_TREND = new ResourceID(FACILITY,
  "GET_TREND");
  /**
   * From here through REMOVE_SUPPRESSION the names and keys match those in HealthMsgID. Only the
   * FACILITY argument tells the two sets of ResourceID values apart.
   */
  public static final ResourceID GET_SUPPRESSION_COUNTS = new ResourceID(FACILITY,
  "GET_SUPPRESSION_COUNTS");
  public static final ResourceID GET_SUPPRESSIONS = new ResourceID(FACILITY,
  "GET_SUPPRESSIONS");
  public static final ResourceID GET_SUPPRESSION_DETAILS =
          new ResourceID(FACILITY,
          "GET_SUPPRESSION_DETAILS");
  public static final ResourceID ADD_SUPPRESSION = new ResourceID(FACILITY,
  "ADD_SUPPRESSION");
  public static final ResourceID REMOVE_SUPPRESSION = new ResourceID(FACILITY,
  "REMOVE_SUPPRESSION");
  
  /**
   * The constants from here on sit outside the operation names group. Their keys still pass the
   * same FACILITY, so they belong to the Patch facility as well.
   */
  public static final ResourceID PLAN_ALREADY_EXISTS = new ResourceID(FACILITY,
  "PLAN_ALREADY_EXISTS");
  public static final ResourceID PLAN_NOT_FOUND = new ResourceID(FACILITY,
  "PLAN_NOT_FOUND");
  public static final ResourceID PLAN_NOT_CREATED = new ResourceID(FACILITY,
  "PLAN_NOT_CREATED");
  public static final ResourceID PLAN_NOT_UPDATED = new ResourceID(FACILITY,
  "PLAN_NOT_UPDATED");
  public static final ResourceID PLAN_CREATE_ERROR = new ResourceID(FACILITY,
  "PLAN_CREATE_ERROR");
  public static final ResourceID PLAN_EDIT_ERROR = new ResourceID(FACILITY,
  "PLAN_EDIT_ERROR");
  /**
   * The declaration is wrapped across lines only for length, and the key string still equals the
   * field name exactly, as with every other constant here.
   */
  public static final ResourceID PLAN_REFRESH_RECOMMENDED_PATCHES_ERROR =
          new ResourceID(FACILITY, 
          "PLAN_REFRESH_RECOMMENDED_PATCHES_ERROR");
  public static final ResourceID PLAN_DELETE_ERROR = new ResourceID(FACILITY,
  "PLAN_DELETE_ERROR");
  public static final ResourceID PLAN_DELETE_ERROR_NO_PRIV =
          new ResourceID(FACILITY,
          "PLAN_DELETE_ERROR_NO_PRIV");
  public static final ResourceID PLAN_SUCCESS_PARTIAL_CREATE = 
          new ResourceID(FACILITY, 
          "PLAN_SUCCESS_PARTIAL_CREATE");
  public static final ResourceID PLAN_SUCCESS_PARTIAL_EDIT = 
          new ResourceID(FACILITY, 
          "PLAN_SUCCESS_PARTIAL_EDIT");
  public static final ResourceID PLAN_NOT_SUPPORTED =
          new ResourceID(FACILITY,
          "PLAN_NOT_SUPPORTED");
  public static final ResourceID ANALYSIS_IN_PROGRESS = new ResourceID(FACILITY,
  "ANALYSIS_IN_PROGRESS");
  public static final ResourceID PREDEPLOY_IN_PROGRESS = new ResourceID(FACILITY,
  "PREDEPLOY_IN_PROGRESS");
  public static final ResourceID DEPLOY_IN_PROGRESS = new ResourceID(FACILITY,
  "DEPLOY_IN_PROGRESS");
  /**
   * TEMPLATE_FROM_PLAN and PLAN_FROM_TEMPLATE use the same words in reverse order. Their keys
   * differ, so writing one in place of the other still compiles but selects the other identifier.
   */
  public static final ResourceID TEMPLATE_FROM_PLAN = new ResourceID(FACILITY,
  "TEMPLATE_FROM_PLAN");
  public static final ResourceID PLAN_FROM_TEMPLATE = new ResourceID(FACILITY,
  "PLAN_FROM_TEMPLATE");
  public static final ResourceID PLAN_HAS_IMPACTED_TARGETS_CREATE =
          new ResourceID(FACILITY,
          "PLAN_HAS_IMPACTED_TARGETS_CREATE");
  public static final ResourceID PLAN_HAS_IMPACTED_TARGETS_UPDATE =
          new ResourceID(FACILITY,
          "PLAN_HAS_IMPACTED_TARGETS_UPDATE");
  public static final ResourceID SWITCHBACK_IN_PROGRESS =
          new ResourceID(FACILITY,
          "SWITCHBACK_IN_PROGRESS");
  
}

// End of file PatchMsgID.java
