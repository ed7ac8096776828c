/*
 * Holds the lookup keys for CommandGenerationMsg as constants, each equal to its own name, so code
 * can refer to a message without spelling out the key.
 */
package oracle.sysman.cat.cpa.model.makeitso.rsc;

public class CommandGenerationMsgID
{

  /**
   * Each new constant needs a row with the same key in CommandGenerationMsg. The order here need
   * not follow that table.
   */
  public static final String MIGRATION_TYPE_EMPTY = "MIGRATION_TYPE_EMPTY";
  public static final String PLANNER_INPUT_EMPTY = "PLANNER_INPUT_EMPTY";
  public static final String DESTINATION_DATA_EMPTY = "DESTINATION_DATA_EMPTY";
  public static final String SOURCE_DATABASE_LIST_EMPTY = "SOURCE_DATABASE_LIST_EMPTY";
  public static final String DESTINATION_TARGET_NAME_EMPTY = "DESTINATION_TARGET_NAME_EMPTY";
  public static final String DESTINATION_TARGET_TYPE_EMPTY = "DESTINATION_TARGET_TYPE_EMPTY";
  public static final String SOURCE_TARGET_NAME_EMPTY = "SOURCE_TARGET_NAME_EMPTY";
  public static final String SOURCE_TARGET_TYPE_EMPTY = "SOURCE_TARGET_TYPE_EMPTY";
  public static final String ERROR_OCCURRED_WHILE_CREATING_AN_XML = "ERROR_OCCURRED_WHILE_CREATING_AN_XML";
  public static final String ERROR_OCCURRED_WHILE_CREATING_DOM = "ERROR_OCCURRED_WHILE_CREATING_DOM";
  public static final String TTS_COMMAND_INSTRUCTION = "TTS_COMMAND_INSTRUCTION";
  
  
  public CommandGenerationMsgID()
  {
  }
}
