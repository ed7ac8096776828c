/*
 * Backs the migratable targets page: it builds a localized header from the JMX handle's display
 * name, reads the user's selected rows from the ADF view scope, asks the model bean which servers
 * those rows can move to, and runs the migrate command through the model. goMigrateConfirmed calls
 * doStart, which calls _doControlTask with the selected rows and the chosen hosting server. The
 * lists that come back become one confirmation message for successes and one error dialog per
 * failure, and the user is then sent back to the targets page. availableServers is cached on its
 * first read, so getAvailableServerList relies on getAvailableServers having run earlier in the
 * bean's life.
 */
package oracle.sysman.as.wlsc.ui.view.env.migration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.adf.share.ADFContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.migration.MigratableTargetTableModelBean;
import oracle.sysman.as.wlsc.model.env.utils.MigratableTargetTaskHandler;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean for the migratable targets page
 */
public class MigratableTargetTableViewBean extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(MigratableTargetTableViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.migration.EnvMigrationMsg");
  
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_migration_MigratableTargetTableViewBean";
  private String _pageHeader = "";
  /**
   * Default region context, used whenever regionCtx was never set or was set to an empty string.
   */
  public static final String MENU_CONTEXT = "DOMAIN-ENVIRONMENT";

  private String regionCtx;

  @Override
  public String getPageHeader()
  {
    String name = "";
    if (getJMXHandle() != null)
    {
      name = getJMXHandle().getDisplayName();
    }
    // The localized pattern is filled with the display name as its argument; without a JMX handle
    // the pattern is filled with an empty name.
    _pageHeader = MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.migration.EnvMigrationMsg", "core.migratabletarget.type.migratabletarget"), name);

    return _pageHeader;
  }

  // MigratableTarget variables
  private List<ConsoleValueObject> selectedRows = null;

  private ArrayList<LabelValueBean> availableServers = null;

  private String selectedHostingServer = null;

  // used in _doControlTask
  public List<ConsoleValueObject> getSelectedRows()
  {
    ADFContext adfCtx = ADFContext.getCurrent();
    // The selection is read from the view-scope key "selectedRows" rather than from the field, so
    // this returns null if nothing has been stored under that key.
    List<ConsoleValueObject> list = (List)adfCtx.getViewScope().get("selectedRows");

    return list;
  }

  // return the list of available Servers to which the selectedRows objects
  // can be migrated
  public ArrayList<LabelValueBean> getAvailableServers()
  {
    // Computed once per bean instance from the selection at that moment, so a later change of
    // selection is not reflected here.
    if (availableServers == null)
    {
      MigratableTargetTableModelBean model = (MigratableTargetTableModelBean)getModel();
      availableServers = model.getAvailableServers(getSelectedRows());
    }
    return availableServers;

  }

  public String getSelectedHostingServer()
  {
    // Defaults, once, to the value of the first available server; after that, only
    // setSelectedHostingServer changes it.
    if (selectedHostingServer == null && getAvailableServers() != null)
    {
      selectedHostingServer = getAvailableServers().get(0).getValue();
    }
    return selectedHostingServer;
  }

  public void setSelectedHostingServer(String selectedHostingServer)
  {
    this.selectedHostingServer = selectedHostingServer;
  }

  public String getRegionCtx()
  {
    if (regionCtx == null || regionCtx.equals(""))
      regionCtx = MENU_CONTEXT;
    return regionCtx;
  }

  public void setRegionCtx(String regionCtx)
  {
    this.regionCtx = regionCtx;
  }

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_env_migration_MigratableTargetTableModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.env.migration.EnvMigrationMsg";
  }

  /**
   * <p>
   * Get the URL for the WebLogic Server Administration Console.
   * </p>
   */
  public String getWebLogicConsoleText()
  {
    String url = null;
    try
    {
      // We need the model level to process getting the WLS
      // console URL and the following check verifies we are
      // not overlooking something.

      MigratableTargetTableModelBean model = (MigratableTargetTableModelBean)getModel();

      // A missing model gives null, the same result the catch block gives on failure.
      if (model == null)
      {
        return null;
      }

      // Get the URL from the model.

      url = model.getWLSConsoleURL();
    }
    catch (Exception e)
    {
      LOG.warning(e.getMessage());
      return null;
    }

    return url;
  }// end getWebLogicConsoleText

  public String goMigrateConfirmed()
  {
    // On failure doStart returns an empty array, and its error dialog has already been shown, so
    // the length check skips all further messages.
    List[] list = doStart();
    String msg = null;
    if (list.length > 0)
    {
      MigratableTargetTaskHandler taskHandler = new MigratableTargetTaskHandler();
      
      String ret[] = taskHandler.listAsArray(list);
      // ret[0] is the text appended to the success message; the confirmation is shown only when it
      // is non-empty.
      if (ret[0].length() > 0)
      {
        msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.migration.migratemigratabletarget.success") 
                         + " : " + ret[0];
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
                  "emT:inlineMsgParentLayout"); 
      }
      
      // Each entry of list[1] is shown as its own error dialog, using its toString as both summary
      // and detail.
      if (list[1].size() > 0)
      {
        for (Object s : list[1])
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, s.toString(), s.toString(), true,
                  "emT:inlineMsgParentLayout");
        }
      }
    }

    // The same navigation outcome is returned whether or not the migration succeeded.
    return "goto_as_wlsc_domain_env_mig_targets";
  }

  public List[] doStart()
  {
    return _doControlTask(MigratableTargetTaskHandler.ControlCommands.migrate);
  }

  private List[] _doControlTask(MigratableTargetTaskHandler.ControlCommands command)
  {
    try
    {
      MigratableTargetTableModelBean model = (MigratableTargetTableModelBean)getModel();
      MigratableTargetTaskHandler taskHandler = new MigratableTargetTaskHandler();

      ADFContext adfCtx = ADFContext.getCurrent();
      selectedRows =  getSelectedRows();
      List<ConsoleValueObject> pselectedRows = (List<ConsoleValueObject>)adfCtx.getPageFlowScope().get("pselectedRows");

      List[] s;
      // The field is passed directly rather than through its getter, so it holds whatever the
      // getter or the setter last stored there.
      s = model.doTask(selectedRows, command, selectedHostingServer);
      return s;
    }
    catch (Exception e)
    {
      // Errors are logged and shown to the user, then reported as an empty array, for which
      // goMigrateConfirmed shows nothing more.
      LOG.warning("Exception occurs when executing the control task - MigratableTargetTableViewBean._doControlTask()", e);
      // Falls back to toString when the exception carries no localized message.
      String err = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, err, err, true,
                                "emT:inlineMsgParentLayout");
    }
    return new List[0];
  }

  public List<SelectItem> getAvailableServerList()
  {
    // The TreeMap sorts options by label and keeps only the last entry for a repeated label; for
    // example, labels "ms2", "ms1" give options in the order "ms1", "ms2".
    Map<String, SelectItem> options = new TreeMap<String, SelectItem>();
    for (int i = 0; i < availableServers.size(); i++)
    {
      LabelValueBean serverLabelValueBean = availableServers.get(i);
      // Each item uses the server's label as both its value and its displayed text.
      options.put(serverLabelValueBean.getLabel(), new SelectItem(serverLabelValueBean.getLabel(), serverLabelValueBean.getLabel()));
    }

    return new ArrayList<SelectItem>(options.values());
  }

}
