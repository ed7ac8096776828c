/*
 * Holds the keys for the UpgrageAgentsMsg bundle, each equal to its constant's name; a key with no
 * row in the bundle makes getString throw MissingResourceException.
 */
package oracle.sysman.core.goldagentimage.uimodel.manage.update.rb;

public class UpgrageAgentsMsgID
{
  public static final String JOB_NAME_ISEMPTY="JOB_NAME_ISEMPTY";
  public static final String PROVIDE_UNIQUE_JOB_NAME="PROVIDE_UNIQUE_JOB_NAME";
  /**
   * The limit reported with this key is read from the restrictedDeployment property, and is 10
   * only as a fallback.
   */
  public static final String MORE_THAN_TEN_AGENTS_FOR_RESTRICTED_VERSION="MORE_THAN_TEN_AGENTS_FOR_RESTRICTED_VERSION";
  public static final String AGENTS_NOT_SELECTED="AGENTS_NOT_SELECTED";
  public static final String BATCH_SIZE_MORE_THAN_HUNDRED_FOR_PULL = "BATCH_SIZE_MORE_THAN_HUNDRED_FOR_PULL";
  public static final String GATEWAY_NOT_CONFIGURED="GATEWAY_NOT_CONFIGURED";
  public static final String STAGE_LOCATION_EMPTY="STAGE_LOCATION_EMPTY";
  public static final String PRE_SCRIPT_EMPTY="PRE_SCRIPT_EMPTY";
  public static final String POST_SCRIPT_EMPTY="POST_SCRIPT_EMPTY";
}
