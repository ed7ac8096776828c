/*
 * Supplies the texts used in migration command generation as a ListResourceBundle. getContents
 * hands the static key/value table to the base class, which finds a text by its key string. The
 * keys match the constants in CommandGenerationMsgID, so callers pass one of those constants
 * instead of typing the key.
 */
package oracle.sysman.cat.cpa.model.makeitso.rsc;

import java.util.ListResourceBundle;

public class CommandGenerationMsg extends ListResourceBundle
{

  public CommandGenerationMsg()
  {
  }

  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row holds a key and its text. Keys must stay unique and must equal the
   * CommandGenerationMsgID constants, because looking up a key that is missing here throws
   * MissingResourceException. The {0} in the two error texts is a MessageFormat argument that the
   * caller fills in.
   */
  static final Object contents[][] = {
    {
      "PLANNER_INPUT_EMPTY", "Planner input can not be empty."
    }, {
      "MIGRATION_TYPE_EMPTY", "Migration type can not be empty"
    }, {
      "DESTINATION_DATA_EMPTY", "Destination data can not be empty"
    }, {
      "SOURCE_DATABASE_LIST_EMPTY", "Source database list can not be empty"
    }, {
      "DESTINATION_TARGET_NAME_EMPTY", "Destination target name can not be empty"
    }, {
      "DESTINATION_TARGET_TYPE_EMPTY", "Destination target type can not be empty"
    }, {
      "SOURCE_TARGET_NAME_EMPTY", "Source target name can not be empty"
    }, {
      "SOURCE_TARGET_TYPE_EMPTY", "Source target type can not be empty"
    }, {
      "ERROR_OCCURRED_WHILE_CREATING_AN_XML", "Error occurred while creating an XML: {0}"
    }, {
      "ERROR_OCCURRED_WHILE_CREATING_DOM", "Error occurred while creating dom: {0}"
    }, {
      "TTS_COMMAND_INSTRUCTION", "To migrate using Full Transportable Export and Import method, the migration command needs to be run multiple times." +
                                 " First, run the command to take level 0 RMAN backup by specifying \"prepare\" as the value for the <phase> tags in the migration xml." +
                                 " Then, run the same command to take a level 1 incremental backup by specifying \"incremental\" as value for the <phase> tags in the migration xml." + 
                                 " The command can be run multiple times with incremental as phase to bring the backup data close to that of the source databases." + 
                                 " Finally, run the command by specifying \"final\" as the value for the <phase> tags to actually migrate the source databases as Pluggable Databases."
    }
  };


}
