/*
 * Model for a migratable targets table whose own collection is always empty. It carries the rows
 * chosen in the view and hands them to MigratableTargetTaskHandler. The handler either runs a
 * control command on them or lists the servers they can be moved to. Each of these calls makes a
 * fresh handler, logs any failure and returns null instead of throwing. It also builds a localized
 * link to the WebLogic console page of the object named by the current JMX handle.
 */
package oracle.sysman.as.wlsc.model.env.migration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.utils.MigratableTargetTaskHandler;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class MigratableTargetTableModelBean extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(MigratableTargetTableModelBean.class,
      "oracle.sysman.as.wlsc.model.rsc.env.migration.EnvMigrationMsg");
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_MigratableTargetTableModelBean_table_model"; 
  public static final String BEAN_NAME            = "viewScope.oracle_sysman_as_wlsc_model_env_migration_MigratableTargetTableModelBean";

  /**
   * Rows picked in the view, stored and returned as given.
   */
  private List<ConsoleValueObject> selectedRows = null;
  
  /**
   * Holds the last link text built; a failed build keeps the earlier value, which is null if no
   * build has succeeded.
   */
  private String m_wlsConsoleURL;

  /**
   * Returns an empty collection.
   */
  @Override
  public List<ConsoleValueObject> getCollection()
  {
    // this is empty
    return Collections.emptyList();
  }

  /**
   * Builds the localized link text pointing to the WebLogic console page of the current target.
   */
  public String getWLSConsoleURL()
  {
    try 
    {
      String anchor = 
          ConsoleUtils.getWLSConsoleURL(getMasConn(), new ObjectName(getJMXHandle().getObjectIdentifier()));
      
      // The console anchor is inserted as argument 0 of the localized link pattern.
      m_wlsConsoleURL = MessageFormat.format(MessageUtils.getLocalizedMessage(
              "oracle.sysman.as.wlsc.model.rsc.env.migration.EnvMigrationMsg",
                "migratabletarget.link.to.wls.console"), anchor);

    }
    catch(Exception e)
    {
      LOG.warning("Exception while getWLSConsoleURL() ",e);
    }
    return m_wlsConsoleURL;
  }

  public List[] doTask(List<ConsoleValueObject> rows, 
                       MigratableTargetTaskHandler.ControlCommands command,
                       String newHostingServer) 
  {
    List[] results = null;
    WLSModelContext context = getWLSModelContext();
    try 
    {
      MigratableTargetTaskHandler taskHandler = new MigratableTargetTaskHandler();
      
      // Returns null if the handler throws; the failure is only logged.
      results = taskHandler.doTask(rows, command, context, newHostingServer); 
    }
    catch(Exception e)
    {
      LOG.warning("Exception while MigratableTargetTableModelBean.doTask() ",e);
    }
    return results;
  }

  public List<ConsoleValueObject> getSelectedRows() {
    return selectedRows;
  }

  public void setSelectedRows(List<ConsoleValueObject> selectedRows) {
    this.selectedRows = selectedRows;
  }
  
  public ArrayList<LabelValueBean> getAvailableServers(List<ConsoleValueObject> rows) 
  {
    ArrayList<LabelValueBean> availableServers = null;
    WLSModelContext context = getWLSModelContext();
    try 
    {
      MigratableTargetTaskHandler taskHandler = new MigratableTargetTaskHandler();
      
      // Returns null if the handler throws; the failure is only logged.
      availableServers = taskHandler.getAvailableServers(rows, context); 
    }
    catch(Exception e)
    {
      LOG.warning("Exception while MigratableTargetTableModelBean.getAvailableServers() ",e);
    }
    return availableServers;
  }
}
