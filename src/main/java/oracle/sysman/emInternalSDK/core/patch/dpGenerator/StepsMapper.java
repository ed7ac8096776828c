/*
 * Defines string constants for describing procedure steps, and one method that returns, for an
 * operation type, a list of steps, each a map from String to String. The constants name keys such
 * as step name, type, position and bindings, plus values some of those keys can take.
 */
package oracle.sysman.emInternalSDK.core.patch.dpGenerator;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;

public interface StepsMapper
{
  static public final String STEP_NAME = "STEP_NAME";
  static public final String MAPPING_STEP_NAME = "MAPPING_STEP_NAME";
  static public final String STEP_DESC = "STEP_DESC";
  static public final String STEP_DESC_NLSID = "STEP_DESC_NLSID";
  static public final String STEP_COND = "STEP_COND";
  /**
   * Possible values follow. STEP_TYPE_PROCEDURE holds its own name as its value, while the others
   * hold a bare word such as JOB, so compare against the constants, not hand-written literals.
   */
  static public final String STEP_TYPE = "STEP_TYPE";
  static public final String STEP_TYPE_DIRECTIVE = "DIRECTIVE";
  static public final String STEP_TYPE_HOST_COMMAND = "HOST_COMMAND";
  static public final String STEP_TYPE_MANUAL = "MANUAL";
  static public final String STEP_TYPE_JOB = "JOB";
  static public final String STEP_TYPE_COMPUTE = "COMPUTE";
  static public final String STEP_TYPE_PROCEDURE = "STEP_TYPE_PROCEDURE";
  static public final String STEP_PROCEDURE_TYPE = "STEP_PROCEDURE_TYPE";
  static public final String STEP_STATIC_PROCEDURE = "STEP_STATIC_PROCEDURE";
  static public final String STEP_DYNAMIC_PROCEDURE = "STEP_DYNAMIC_PROCEDURE";
  static public final String IGNORE_STEP = "IGNORE_STEP";
  static public final String STEP_DISP_NAME = "STEP_DISP_NAME";
  static public final String STEP_DISP_NAME_NLSID = "STEP_DISP_NAME_NLSID";
  /**
   * Deprecated, so any use compiles with a warning. STEP_ARG_ differs from STEP_ARGS_CNT at the
   * ninth character, so a prefix match on STEP_ARG_ does not catch the count key.
   */
  @Deprecated
  static public final String STEP_ARGS_CNT = "STEP_ARGS_CNT";
  @Deprecated
  static public final String STEP_ARGS_PREFIX = "STEP_ARG_";
  static public final String STEP_EXPRESSION = "STEP_EXPRESSION";
  /**
   * The three TGT_LIST_PROP constants share a prefix, so a startsWith test on TGT_LIST_PROP_ also
   * matches the count key and every TGT_LIST_PROP_TYPE_ key.
   */
  static public final String TGT_LIST_PROP_CNT = "TGT_LIST_PROP_CNT";
  static public final String TGT_LIST_PROP_PREFIX = "TGT_LIST_PROP_";
  static public final String TGT_LIST_PROP_TYPE = "TGT_LIST_PROP_TYPE_";
  static public final String STEP_POS = "STEP_POS";
  /**
   * Position values; these first two lack the STEP_POS_ prefix that the four below carry.
   */
  static public final String STEP_PRE_DOWN = "STEP_PRE_DOWN";
  static public final String STEP_POST_UP = "STEP_POST_UP";
  static public final String STEP_POS_POST_END = "STEP_POS_POST_END";
  static public final String STEP_POS_PRE_START = "STEP_POS_PRE_START";
  static public final String STEP_POS_PRE_STEP = "STEP_POS_PRE_STEP";
  static public final String STEP_POS_POST_STEP = "STEP_POS_POST_STEP";
  static public final String STEP_TARGET_TYPE = "STEP_TARGET_TYPE";
  static public final String STEP_PROCESSED = "STEP_PROCESSED";
  static public final String STEP_PROCESSED_YES = "STEP_PROCESSED_YES";
  static public final String STEP_PROCESSED_NO = "STEP_PROCESSED_NO";
  static public final String STEP_BINDING_CNT = "STEP_BINDING_CNT";
  static public final String STEP_BINDING_NAME = "STEP_BINDING_NAME_";
  static public final String STEP_BINDING_VALUE = "STEP_BINDING_VALUE_";
  static public final String STEP_CRED_REFERENCE = "STEP_CRED_REFERENCE";
  static public final String HOST_COMMAND_STEP_CMD = "HOST_COMMAND_STEP_CMD";
  static public final String HOST_COMMAND_STEP_SCRIPT = "HOST_COMMAND_STEP_SCRIPT";
  static public final String HOST_COMMAND_STEP_ARGS = "HOST_COMMAND_STEP_ARGS";
  static public final String MANUAL_STEP_TEXT = "MANUAL_STEP_TEXT";
  static public final String STEP_OH_PATH = "STEP_OH_PATH";

  public List<Map<String, String>> getMappingSteps(OptionData.OperationType opType);

}
