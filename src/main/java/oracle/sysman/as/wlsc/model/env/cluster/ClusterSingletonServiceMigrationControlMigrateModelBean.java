/*
 * Backs the migrate step of singleton service migration: doTask runs the migration and
 * getAvailableServers lists possible hosting servers, both through a new
 * SingletonMigrateTaskHandler given this bean's model context.
 */
package oracle.sysman.as.wlsc.model.env.cluster;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.utils.SingletonMigrateTaskHandler;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterSingletonServiceMigrationControlMigrateModelBean extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(ClusterSingletonServiceMigrationControlMigrateModelBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
  
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_ClusterSingletonServiceMigrationControlMigrateModelBean_model";
  public static final String BEAN_NAME = "viewScope." + "oracle_sysman_as_wlsc_model_env_cluster_ClusterSingletonServiceMigrationControlMigrateModelBean";
  
  public ClusterSingletonServiceMigrationControlMigrateModelBean()
  {
  }

  /**
   * The command and target server are passed through unchanged to doMigrate; any exception is
   * logged as a warning and null is returned, so callers must handle a null array.
   */
  public List[] doTask(List<ConsoleValueObject> rows, SingletonMigrateTaskHandler.ControlCommands command, String newHostingServer)
  {
    List[] s = null;
    WLSModelContext context = getWLSModelContext();
    
    try
    {
      // A fresh handler is made per call, so no handler state carries over between calls.
      SingletonMigrateTaskHandler taskHandler = new SingletonMigrateTaskHandler();
      s = taskHandler.doMigrate(rows, command, context, newHostingServer);
    }
    catch (Exception e)
    {
      LOG.warning("Exception while ClusterSingletonServiceMigrationControlMigrateModelBean.doTask() ", e);
    }
    return s;
  }
  
  /**
   * Builds the list from the given rows through the handler; on any exception the warning is
   * logged and null comes back instead of an empty list.
   */
  public ArrayList<LabelValueBean> getAvailableServers(List<ConsoleValueObject> rows)
  {
    ArrayList<LabelValueBean> availableServers = null;
    WLSModelContext context = getWLSModelContext();
    try
    {
      SingletonMigrateTaskHandler taskHandler = new SingletonMigrateTaskHandler();
      availableServers = taskHandler.getAvailableServers(rows, context);
    }
    catch (Exception e)
    {
      LOG.warning("Exception while ClusterSingletonServiceMigrationControlModelBean.getAvailableServers() ", e);
    }
    return availableServers;
  }
  
}
