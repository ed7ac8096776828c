/*
 * Holds one command: its id, title, description, argument text and prompt list, with type and
 * category fixed when the object is built. String constants give type names, id prefixes, prompt
 * keys and default argument and description text that callers can use to fill a new command. The
 * class itself does not apply any of them.
 */
package oracle.sysman.core.swb.uimodel.collection;

import java.util.ArrayList;
import java.util.List;

public class DaCommand
{
   /**
    * Starts as an empty list, so getCommandPrompts returns non-null until setCommandPrompts stores
    * the caller's list in its place.
    */
   private List<DaCommandPrompt> commandPrompts = new ArrayList<DaCommandPrompt>();
   private String commandId;
   private String commandTitle;
   /**
    * Set only by the two-argument constructor and null after the one-argument one; there is no
    * setter.
    */
   private String categoryId;
   private String commandDesc;
   private String commandArgs;
   private String commandType;

   public static final String SQL_COMMAND = "Sqlplus";
   public static final String OS_COMMAND = "OS";
   public static final String CUSTOM = "custom";

   public static final String SQL_COMMAND_ID_PREFIX = "sql_";
   public static final String OS_COMMAND_ID_PREFIX = "os_";


   public static final String DATABASE_USER_PROMPT = "SAVE_REPEAT.ORACLE_DATABASE.DBUSERNAME";
   public static final String DATABASE_PW_PROMPT = "SAVE_REPEAT.ORACLE_DATABASE.DBPASSWORD";

   public static final String DEFAULT_OS_ARG_STRING = "echo $ORACLE_HOME";
   /**
    * Each %%%% in the format yields %%, so the text becomes "connect
    * %%SAVE_REPEAT.ORACLE_DATABASE.DBUSERNAME%%/%%SAVE_REPEAT.ORACLE_DATABASE.DBPASSWORD%% " plus
    * a newline and a REM line. Each prompt key ends up between a pair of %% marks.
    */
   public static final String DATABASE_CONNECT_STRING = String.format("connect %%%%%s%%%%/%%%%%s%%%% \nREM Connect string MUST be first line, do not modify above. Add SQL text below:\n", DATABASE_USER_PROMPT, DATABASE_PW_PROMPT);
   public static final String DEFAULT_DESCRIPTION_STRING = "  Command Summary\n" +
      "    TBD\n      \n" +
       "  Input Requirements\n" +
       "    o TBD\n    \n" +
       "  Output Details\n" +
       "    o TBD";

   /**
    * commandType can be given only here or in the other constructor, because no setter exists for
    * it.
    */
   public DaCommand(String type)
   {
      commandType = type;
   }
   public DaCommand(String type, String category)
   {
      commandType = type;
      categoryId = category;
   }
   public void setCommandId(String commandId)
   {
      this.commandId = commandId;
   }

   public String getCommandId()
   {
      return commandId;
   }

   public void setCommandTitle(String commandTitle)
   {
      this.commandTitle = commandTitle;
   }

   public String getCommandTitle()
   {
      return commandTitle;
   }

   public void setCommandDesc(String commandDesc)
   {
      this.commandDesc = commandDesc;
   }

   public String getCommandDesc()
   {
      return commandDesc;
   }

   public void setCommandArgs(String commandArgs)
   {
      this.commandArgs = commandArgs;
   }

   public String getCommandArgs()
   {
      return commandArgs;
   }

   public void setCommandPrompts(List<DaCommandPrompt> commandPrompts)
   {
      this.commandPrompts = commandPrompts;
   }

   public List<DaCommandPrompt> getCommandPrompts()
   {
      return commandPrompts;
   }

   public String getCommandType()
   {
      return commandType;
   }
   public String getCategoryId()
   {
      return categoryId;
   }
}
