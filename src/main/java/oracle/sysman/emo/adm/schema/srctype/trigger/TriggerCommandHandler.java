package oracle.sysman.emo.adm.schema.srctype.trigger;

import java.util.List;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Enables and disables database triggers: those that the context names, its "snames" (schemas)
 * and "onames" (triggers) in step.
 */
public class TriggerCommandHandler
{
  private static final TriggerCommandHandler s_instance = new TriggerCommandHandler();

  public static TriggerCommandHandler getInstance()
  {
    return s_instance;
  }

  public void onEnable(EMConnection conn, AdminObjectContext context) throws Exception
  {
    alter(conn, context, "ENABLE");
  }

  public void onDisable(EMConnection conn, AdminObjectContext context) throws Exception
  {
    alter(conn, context, "DISABLE");
  }

  private static void alter(EMConnection conn, AdminObjectContext context, String action) throws Exception
  {
    List schemaNames = (List) context.getContextAttribute("snames");
    List triggerNames = (List) context.getContextAttribute("onames");
    for (int i = 0; i < triggerNames.size(); i++)
      conn.executeDDL("ALTER TRIGGER " + quote((String) schemaNames.get(i)) + "." + quote((String) triggerNames.get(i))
                      + " " + action);
  }

  /** The name as a quoted identifier, as the dictionary holds it. */
  private static String quote(String name)
  {
    return "\"" + name.replace("\"", "\"\"") + "\"";
  }
}
