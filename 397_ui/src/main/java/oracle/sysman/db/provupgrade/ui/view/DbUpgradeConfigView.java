/*
 * Backs the database upgrade configuration page: it offers backup choices, pre- and post-upgrade
 * script picks from the software library, and a per-database listener tree, and it checks them
 * when the user moves on. The constructor gets the page model and train bean from EM object scope
 * and reinitializes the model's data when the train asks for it. It then builds the script list,
 * the backup options and the listener tree, all of which read the model's config state. Tree
 * selection reaches this view through a listener that records the selected node; dialog and
 * selector returns change that node and refresh parts of the page. handleDoNext checks listener
 * choices and the chosen scripts.
 */
package oracle.sysman.db.provupgrade.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.DbProvcommonDPVarZone;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.beans.DbProvCommonRowKeyPropertyTreeModel;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeConfigModel;
import oracle.sysman.db.provupgrade.model.DbUpgradeModelFactory;
import oracle.sysman.db.provupgrade.model.beans.ComponentData;
import oracle.sysman.db.provupgrade.model.beans.DatabaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerDetailsBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerTargetBean;
import oracle.sysman.db.provupgrade.model.states.SelectDatabaseState;
import oracle.sysman.db.provupgrade.ui.beans.BackupOptionBean;
import oracle.sysman.db.provupgrade.ui.beans.ListenerDataBean;
import oracle.sysman.db.provupgrade.ui.beans.ListenerTreeDataBean;
import oracle.sysman.db.provupgrade.ui.beans.NameValueUIBean;
import oracle.sysman.db.provupgrade.ui.beans.NewCreatedListenerBean;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradeConfigPageModel;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradeTrainPageModelBean;
import oracle.sysman.db.provupgrade.ui.util.DbUpgradeUIUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.util.DbProvisioningSwlibProvisionContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.validation.SWLibEntityValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Backing class for config page
 *
 */
public class DbUpgradeConfigView extends DbUpgradeBasePageViewBean
{
  /**
   * Name/value pairs for the three listener network choices, in display order; null until
   * populateNetworkOptions or the setter assigns it.
   */
  private List<NameValueUIBean> networkOptList     = null;

  /**
   * Table component binding, set by the page through its setter.
   */
  private RichTable             migListenerOpt     = null;

  private RichTable             rtListenerOpt      = null;

  /**
   * Page model looked up in the constructor; the config state it holds is the store every list and
   * handler here reads from and writes to.
   */
  private DbUpgradeConfigPageModel             configPageModel = null;

  /**
   * Shared by every instance; used to log failures that the handlers catch and do not show to the
   * user.
   */
  private static final Logger   logger            = Logger
          .getLogger(DbUpgradeConfigView.class);

  /**
   * MessageFormat pattern for a component id; formatting it with 3 gives "miglsnr:3:cbmig1".
   */
  private static final String MIG_LSNR_DD_ID    = "miglsnr:{0}:cbmig1";

  /**
   * Same kind of pattern; formatting it with 0 gives "lsnrdet:0:cb2_ex".
   */
  private static final String EXISTING_LSNR_DD_ID    = "lsnrdet:{0}:cb2_ex";

  /**
   * Database name passed to setSelectedDatabase, stored even when no listener row matches it;
   * fills the {0} of the add-listener popup title.
   */
  private String                selectedDatabase = null;

  /**
   * Listener row for the selected database; handleAddListener reads its db name, host and new
   * Oracle home, so it must be set before that handler runs.
   */
  private ListenerDataBean      selectedListener = null;

  /**
   * Created on the first successful add and grows with each listener that handleAddListener
   * builds.
   */
  private List<ListenerDetailsBean> allMatchingListenerList = null;

  /**
   * Filled by loadBackUpOptions; the RMAN sub-option list stays empty unless the source database
   * version is greater than 12.1.
   */
  private List<BackupOptionBean> backupOptions      = null;
  private List<BackupOptionBean> rmanBackupOptions  = null;
  
  /**
   * Starts true; changed only through the setter.
   */
  private boolean               disableDelete    = true;

  /**
   * Index 0 holds the pre-upgrade component and index 1 the post-upgrade component, as they were
   * in the config state when the view was built.
   */
  private List<ComponentData>   prepostComponentList      = null;

  // Determines type of script - PRE/POST/POST_PERL
  private String                selectedScriptOpt = null;

  // Determines whether add icon of the target sel. is visible/not
  private boolean               addIconVisible   = true;

  // Map which holds values for page icons/descriptions
  @SuppressWarnings("unchecked")
  private static Map<String, Map<String, String>> statusImageMap = null;
  
  /**
   * Runs once when the class loads and is shared by all instances. Each status key maps to an icon
   * path and a localized description, so the page reads, for example, the "icon" entry under
   * CONF_ITEM_LOCKED.
   */
  static
  {
    statusImageMap = new HashMap<String, Map<String, String>>();
    @SuppressWarnings("unchecked")
    Map<String, String> keyValue = null;

    keyValue = new HashMap<String, String>();
    keyValue.put("icon", "/images/file_ena.png");
    keyValue.put("description",
            DbUpgradeUIUtil.getDbUpgradeResourceString("CONF_ITEM_UNCONFIGURED"));
    statusImageMap.put("CONF_ITEM_UNCONFIGURED", keyValue);

    keyValue = new HashMap<String, String>();
    keyValue.put("icon", "/images/confirmtitleicon_ena.png");
    keyValue.put("description",
            DbUpgradeUIUtil.getDbUpgradeResourceString("CONF_ITEM_CONFIGURED"));
    statusImageMap.put("CONF_ITEM_CONFIGURED", keyValue);

    keyValue = new HashMap<String, String>();
    keyValue.put("icon", "/images/credentialprov_ena.png");
    keyValue.put("description",
            DbUpgradeUIUtil.getDbUpgradeResourceString("CONF_ITEM_LOCKED"));
    statusImageMap.put("CONF_ITEM_LOCKED", keyValue);

    keyValue = new HashMap<String, String>();
    keyValue.put("icon", "/images/warning_ena.png");
    keyValue.put("description",
            DbUpgradeUIUtil.getDbUpgradeResourceString("CONF_ITEM_WARNING"));
    statusImageMap.put("CONF_ITEM_WARNING", keyValue);
  }

  /**
   * Rebuilt by each script action through createEntitySelParam; when building fails, the value
   * from the last successful build stays.
   */
  private EntitySelParam        m_prepostEntitySelParam = null;
  
  /**
   * Train bean from EM object scope; it decides in the constructor whether the page data must be
   * reinitialized.
   */
  private DbUpgradeTrainPageModelBean trainBean                    = null;
  
  /**
   * One node per database target in the config state; these are the roots of lsnrTreeModel, and
   * their "listeners" property supplies the children.
   */
  private List<ListenerTreeDataBean> treeDataBeans                 = null;
  
  /**
   * Node whose listeners the toolbar, dialog and selector handlers work on; set by the selection
   * listener that constructListenerTreeModel registers.
   */
  private ListenerTreeDataBean     selectedDataBean                = null;
  
  /**
   * Backs the create-listener dialog; iniCreateLsnrDlgData resets and pre-fills it each time the
   * popup opens.
   */
  private NewCreatedListenerBean newCreatedListener                = new NewCreatedListenerBean();
  
  /**
   * Built once by constructListenerTreeModel; stays null when the config state has no listener
   * targets.
   */
  private TreeModel              lsnrTreeModel;
  
  /**
   * True while the constructor builds the listener tree, so that selecting the first node there
   * does not ask for a toolbar refresh before the page exists.
   */
  private boolean viewObjectJustInit = true;

  /**
   * Anonymous HashMap subclass filled in its instance initializer; the page looks up Boolean.TRUE
   * for the enabled add icon and Boolean.FALSE for the disabled one.
   */
  private Map addNewImage = new HashMap()
  {
    {
        put(Boolean.TRUE, "/images/new_ena.png");
        put(Boolean.FALSE, "/images/new_dis.png");
    }
  };

  /**
   *Default Constructor
   */
  public DbUpgradeConfigView()
  {
    super();
    // The page model must be in place first, because every builder called below reads its config
    // state.
    configPageModel = (DbUpgradeConfigPageModel) DbProvCommonUIUtil
            .getEMObject("db_upgrade_config_pagemodel", true);
    trainBean = (DbUpgradeTrainPageModelBean)DbProvCommonUIUtil.getEMObject("trainBean", true);
    if (trainBean != null)
    {
      // Registers this view with the train bean.
      trainBean.setUpgBaseViewBean(this);
    }
    // Fresh model data is loaded before the three builders below run, so the lists they make
    // reflect the reinitialized state.
    if (trainBean.shouldPageBeReinitialized("db-upgrade-config"))
    {
      this.configPageModel.initializeData(true);
    }
    // These three steps depend only on the config state and run in this order on each
    // construction.
    populatePrePostScriptData();
    loadBackUpOptions();
    constructListenerTreeModel();
  }

  /**
   * Each option's name is the key that handleDoNext compares with the page model's network option;
   * its value is the localized label.
   */
  private void populateNetworkOptions()
  {
    // populate network options
    networkOptList = new ArrayList<NameValueUIBean>();
    NameValueUIBean uibean = new NameValueUIBean();
    uibean.setName("DBUPG_CONF_DO_NOT_CONF_OPT");
    uibean.setValue(DbUpgradeUIUtil
            .getDbUpgradeResourceString("DBUPG_CONF_DO_NOT_CONF_LSNR"));
    networkOptList.add(uibean);
    uibean = new NameValueUIBean();
    uibean.setName("DBUPG_CONF_MIG_DEF_LSNR_OPT");
    uibean.setValue(DbUpgradeUIUtil
            .getDbUpgradeResourceString("DBUPG_CONF_MIG_DEF_LSNR_OPT_TXT"));
    networkOptList.add(uibean);
    uibean = new NameValueUIBean();
    uibean.setName("DBUPG_CONF_USE_EXISTING_LSNR_OPT");
    uibean.setValue(DbUpgradeUIUtil
            .getDbUpgradeResourceString("DBUPG_CONF_USE_EXISTING_LSNR_OPT_TXT"));
    networkOptList.add(uibean);
  }
  
  /**
   * Builds the main options in a fixed order: FLASHBACK and RMAN only for sources newer than 12.1,
   * then RESTORE_SETTING_ONLY, FULL_BACKUP when allowed, then NO_BACKUP_REQUIRED. Each option
   * starts selected only when its value equals the saved backup choice. Because the values are
   * distinct, at most one main option and one RMAN sub-option start selected.
   */
  private void loadBackUpOptions()
  {
    backupOptions     = new ArrayList<BackupOptionBean>();
    rmanBackupOptions = new ArrayList<BackupOptionBean>();

    // Show Rman options if older Db is greater than 12.1
    if (configPageModel.getConfigState().isDbVersionGreater12_1())
    {
      // The third argument restores the earlier choice; for example, a saved "RMAN" marks only the
      // RMAN entry as selected.
      backupOptions.add(new DbUpgradeConfigView.MainBackupOption("FLASHBACK", DbUpgradeUIUtil
              .getDbUpgradeResourceString("DBUPG_CONF_UPG_BACKUP_FLASHBACK_OPT"),
              "FLASHBACK".equals(configPageModel.getConfigState().getBackupDatabaseOption())));
      backupOptions.add(new DbUpgradeConfigView.MainBackupOption("RMAN", DbUpgradeUIUtil
              .getDbUpgradeResourceString("DBUPG_CONF_UPG_BACKUP_RMAN_OPT"),
              "RMAN".equals(configPageModel.getConfigState().getBackupDatabaseOption())));

      // RMAN sub-options
      rmanBackupOptions.add(new DbUpgradeConfigView.RMANBackupOption("RMAN_CREATE_NEW",
              DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_CONF_UPG_BACKUP_RMAN_CREATE_NEW_OPT"),
              "RMAN_CREATE_NEW".equals(configPageModel.getConfigState().getRmanBackupDatabaseOption())));
      rmanBackupOptions.add(new DbUpgradeConfigView.RMANBackupOption("RMAN_USE_EXISTING",
              DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_CONF_UPG_BACKUP_RMAN_USE_EXISTING_OPT"),
              "RMAN_USE_EXISTING".equals(configPageModel.getConfigState().getRmanBackupDatabaseOption())));
    }

    backupOptions.add(new DbUpgradeConfigView.MainBackupOption("RESTORE_SETTING_ONLY", DbUpgradeUIUtil
            .getDbUpgradeResourceString("DBUPG_CONF_UPG_BACK_UP_RESTORE_SETTING_OPT"),
            "RESTORE_SETTING_ONLY".equals(configPageModel.getConfigState()
                    .getBackupDatabaseOption())));

    // The database counts as on ASM if any listener target reports a non-empty OSM instance; the
    // loop stops at the first such target.
    boolean isDbOnAsm = false;
    // Asks the config model for the OSM instance of each target in turn, by target name, type and
    // host, until one reports one.
    DbUpgradeConfigModel confModel = (DbUpgradeConfigModel)DbProvCommonUIUtil.getEMObject("db_upgrade_config_model", true);
    List<DatabaseTargetBean> dbTgts = configPageModel.getConfigState()
        .getListenerTargets();
    for (Iterator<DatabaseTargetBean> it = dbTgts.iterator(); it
            .hasNext();)
    {
        DatabaseTargetBean dbTarget = it.next();
        String osmInstance = confModel.fetchDbOsmInstance(
                dbTarget.getTargetName(), dbTarget.getTargetType(),
                dbTarget.getHostName());
        if (!DbProvCommonUtil.isNullOrEmpty(osmInstance))
        {
            isDbOnAsm = true;
            break;
        }
    }

    // Full Backup option is not offered for databases up to 12.1 on ASM
    if (configPageModel.getConfigState().isDbVersionGreater12_1()
            || !isDbOnAsm)
    {
        // Worked cases for the test above: a 12.2 source always gets this option; an 11.2 source
        // gets it only when no target reported an OSM instance.
        backupOptions.add(new DbUpgradeConfigView.MainBackupOption("FULL_BACKUP", DbUpgradeUIUtil
                .getDbUpgradeResourceString("DBUPG_CONF_UPG_FULL_BACK_UP_RESTORE_OPT"),
                "FULL_BACKUP".equals(configPageModel.getConfigState().getBackupDatabaseOption())));
    }

    backupOptions.add(new DbUpgradeConfigView.MainBackupOption("NO_BACKUP_REQUIRED", DbUpgradeUIUtil
            .getDbUpgradeResourceString("DBUPG_CONF_UPG_BACK_UP_NONE_OPT"),
            "NO_BACKUP_REQUIRED".equals(configPageModel.getConfigState()
                    .getBackupDatabaseOption())));
  }

  /**
   * Returns the selected main option. When that option is RMAN, it returns the selected RMAN
   * sub-option instead, which is null when none of them is selected. It returns null when no main
   * option is selected.
   */
  public BackupOptionBean getSelectedBackOption()
  {
    BackupOptionBean selOpt = null;
    if (backupOptions != null)
    { 
      // find the selected main option; for RMAN return the selected sub-option
      selOpt = getSelectedOpt(backupOptions);
      if (selOpt != null && "RMAN".equals(selOpt.getValue()))
      {
        selOpt = getSelectedOpt(rmanBackupOptions);
      }
    }
    
    return selOpt;
  }
  
  /**
   * Returns the first selected option in list order, or null for a null list or when nothing is
   * selected.
   */
  private BackupOptionBean getSelectedOpt(List<BackupOptionBean> opts)
  {
    if (opts != null)
    {
      for (BackupOptionBean opt : opts)
      {
        if (opt.isSelected())
        {
          return opt;
        }
      }
    }
    
    return null;
  }
 
  /**
   * Captures the component references the config state returns at this moment: index 0 for
   * pre-upgrade, index 1 for post-upgrade.
   */
  private void populatePrePostScriptData()
  {
    prepostComponentList = new ArrayList<ComponentData>();
    prepostComponentList.add(configPageModel.getConfigState()
            .getPreUpgradeComponent());
    prepostComponentList.add(configPageModel.getConfigState()
            .getPostUpgradeComponent());
  }

  // -------------- Methods for events ---------------------
  public void handleUpgradeOptLockEvent(ActionEvent ae)
  {
    // A null event changes nothing; otherwise the lock flag flips, so two clicks restore the first
    // state.
    if (ae != null)
    {
      configPageModel.setUpgradeOptLocked(!configPageModel.isUpgradeOptLocked());
    }
  }

  /**
   * Flips the advanced-options lock in the same way; a null event is ignored.
   */
  public void handleAdvOptLockEvent(ActionEvent ae)
  {
    if (ae != null)
    {
      configPageModel.setAdvOptLocked(!configPageModel.isAdvOptLocked());
    }
  }

  /**
   * Flips the backup-options lock in the same way; a null event is ignored.
   */
  public void handleBackUpOptLockEvent(ActionEvent ae)
  {
    if (ae != null)
    {
      configPageModel.setBackUpOptLocked(!configPageModel.isBackUpOptLocked());
    }
  }
    
  @Override
  public boolean handleDoNext()
  {
    boolean retval = true;
    @SuppressWarnings("unchecked") List<ListenerDataBean> lsnrList = null;
    int i = 0;
    String selItemId = null;

    // Compares against the option keys defined in populateNetworkOptions.
    if (configPageModel.getNetworkOpt().equals(
            "DBUPG_CONF_MIG_DEF_LSNR_OPT"))
    {
      lsnrList = configPageModel.getMigListenerList();
      selItemId = MIG_LSNR_DD_ID;
    }
    else if (configPageModel.getNetworkOpt().equals(
            "DBUPG_CONF_USE_EXISTING_LSNR_OPT"))
    {
      lsnrList = configPageModel.getListenerList();
      selItemId = EXISTING_LSNR_DD_ID;
    }
    // The listener check below runs on the page model's listener data list, whichever network
    // option is chosen.
    lsnrList = configPageModel.getListenerDataList();
    if (lsnrList != null && lsnrList.size() > 0)
    {
      // every database must have a listener selected
      for (ListenerDataBean lsnr : lsnrList)
      {
        // The loop does not stop at the first gap: each database that lacks a listener adds its
        // own error naming that database, so the user sees all of them at once.
        if (lsnr.getSelectedListener() == null)
        {
          DbProvCommonUIUtil.addErrorMessage(
                  null,
                  DbUpgradeUIUtil
                          .getDbUpgradeResourceString("DBUPG_LSNR_EMPTY_ERR_MSG_SUMM"),
                  MessageFormat.format(
                          DbUpgradeUIUtil
                                  .getDbUpgradeResourceString("DBUPG_LSNR_EMPTY_ERR_MSG_DESC"),
                          lsnr.getDbName()));
          retval = false;
        }
        i++;
      }
    }

    // Validate a prescript/postscripts
    if (!validatePrePostScripts())
    {
      retval = false;
    }
    
    // False when any listener or script check added an error.
    return retval;
  }

  /**
   * Validates pre/post scripts if they are chosen
   * 
   * @return true on success
   */
  private boolean validatePrePostScripts()
  {
    // Each enabled script is checked on its own; both can add messages in the same pass.
    boolean retval = true;
    ComponentData compData = null;

    if (configPageModel.isExecutePreScripts())
    {
        compData = configPageModel.getConfigState()
                .getPreUpgradeComponent();

        if (!validatePrePostComp(
                "DBUPG_CONF_PRE_SCRIPT", compData))
        {
            retval = false;
        }
    }

    if (configPageModel.isExecutePostScripts())
    {
        compData = configPageModel.getConfigState()
                .getPostUpgradeComponent();
        if (!validatePrePostComp(
                "DBUPG_CONF_POST_SCRIPT", compData))
        {
            retval = false;
        }
    }
    return retval;
  }

  /**
   * A component with a name goes through validateComponent, and only an ERROR-severity result adds
   * a message and returns false; warnings pass silently here. A component without a name always
   * fails, with a resource key chosen by id. For example, "DBUPG_CONF_POST_SCRIPT" with no
   * component name reports the post-upgrade key.
   */
  private boolean validatePrePostComp(String id, ComponentData compData)
  {
    boolean retval = true;

    if (!DbProvCommonUtil.isNullOrEmpty(compData.getName()))
    {
        try
        {
            validateComponent(compData);
        }
        catch (ValidationException e)
        {
            ValidationException.Severity sev = e
                    .getSeverity();
            if (sev != null
                    && sev.equals(ValidationException.Severity.ERROR))
            {
                DbProvCommonUIUtil.addErrorMessage(null,
                        e.getLocalizedMessage(), e.getLocalizedMessage());
                retval = false;
            }
        }
    }
    else
    {        
        String rsrcId = id.equals("DBUPG_CONF_PRE_SCRIPT") 
                ? "DBUPG_CONF_UPG_PRE_UPG_CUST_SCRIPT_ERR"
                : "DBUPG_CONF_UPG_POST_UPG_CUST_SCRIPT_ERR";
        String errMsg = DbUpgradeUIUtil.getDbUpgradeResourceString(rsrcId);
        DbProvCommonUIUtil.addErrorMessage(null, errMsg, errMsg);
        retval = false;
    }

    return retval;
  }
  
  /**
   * This method validates the component passed as an argument.
   * 
   * @param compData Component which needs to be validated
   * @throws ValidationException ValidationException
   */
  private void validateComponent(ComponentData compData)
          throws ValidationException
  {
    // A component without a URN is not checked. Otherwise the provisioning context is set on the
    // security context's connection, and the library entity is validated by its URN. A
    // SQLException turns into an ERROR ValidationException. A WARNING is swallowed only for the
    // Perl post-script choice, where the extension check decides instead. Any other result is
    // rethrown.
    if (compData.getUrn() != null)
    {
      boolean ctxSet = false;
      DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
      try
      {
        ctxSet = dbProvProcUtil.setProvisioningContext(EMSecurityContext
                .getSecurityContext().getConnection(), EMSecurityContext
                .getSecurityContext().getEMUser());
        ValidationContext ctx = new ValidationContext();
        ctx.put("ENTITY_URN", compData.getUrn().toString());
        SWLibEntityValidator validator = new SWLibEntityValidator();
        validator.validate(ctx);
      }
      catch (SQLException se)
      {
        logger.severe(
                "Error occured while fetching em connection."
                        + se.getMessage(), se);
        throw new ValidationException(se.getMessage(),
                ValidationException.Severity.ERROR);
      }
      catch (ValidationException e)
      {
        if (e.getSeverity().equals(ValidationException.Severity.WARNING)
                && "DBUPG_CONF_POST_PERL_SCRIPT".equals(this.selectedScriptOpt))
        {
          // proper script must be provided
          checkIfPerlFile(compData);
        }
        else
        {
          throw e;
        }
      }
      finally
      {
        // The context is cleared only when this call set it, whether validation passed or threw.
        if (ctxSet)
          dbProvProcUtil.clearProvisioningContext();
      }
      // For the Perl post-script choice, the main file must also have a Perl extension even after
      // the library check passed.
      if ("DBUPG_CONF_POST_PERL_SCRIPT".equals(this.selectedScriptOpt))
      {
        checkIfPerlFile(compData);
      }
    }
  }

  /**
   * Does nothing when the component or its main file is null. The file name is lowercased with the
   * client locale, so "setup.PL" passes while "setup.sh" raises a WARNING that names both the file
   * and the component.
   */
  private void checkIfPerlFile(ComponentData compData)
          throws ValidationException
  {
    if (compData != null && compData.getMainFile() != null)
    {
        String file = compData.getMainFile().toLowerCase(
                DbProvCommonUIUtil.getClientLocale());
      // if this is NOT a perl script then we need to throw warning
      if (!(file.endsWith(".pl") || file.endsWith(".pm")))
      {
        String errMsg = DbUpgradeUIUtil
                .getDbUpgradeResourceString("DBUPG_CONF_UPG_POST_UPG_CUST_PERL_SCRIPT_ERR");
        errMsg = MessageFormat.format(errMsg, compData.getMainFile(),
                compData.getName());
        throw new ValidationException(errMsg,
                ValidationException.Severity.WARNING);
      }
    }
  }

  /**
   * Joins the four parts with commas in a fixed order; for example "LISTENER", "1521",
   * "/u01/home", "CREATE" gives "LISTENER,1521,/u01/home,CREATE".
   */
  private String getListenerConfigValue(String name, String port, String home,
          String action)
  {
    String SEP = ",";
    StringBuffer sbf = new StringBuffer();
    sbf.append(name).append(SEP).append(port).append(SEP).append(home)
            .append(SEP);
    sbf.append(action);
    String val = sbf.toString();
    return val;
  }

  /**
   * Nothing is written here; backup choices and script components reach the config state through
   * their handlers as soon as they are chosen.
   */
  @Override
  public void saveData()
  {
  }

  /**
   * Returns null when the Windows security region is not shown. It returns an empty zone, with no
   * name and no variables, when the source platform read from SOURCE_DB_PLATFORM is not Windows,
   * the parameter bean is missing, or the option was declined. Otherwise it clears the existing
   * WINDOWS_SECURITY_ZONE values first and fills a fresh zone with one credential variable and the
   * lock flag.
   */
  private DbProvcommonDPVarZone getWinSecZoneData(DbProvCommonProcedureConfigData procDataBean)
  {
    DbProvcommonDPVarZone varZone = null;
    String aruId = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean
            .getConfigData(), "SOURCE_DB_PLATFORM");

    // if show win sec zone param, generate variable zone data
    if (configPageModel.isRenderWinSecRegion())
    {
      varZone = new DbProvcommonDPVarZone();
      if (DbProvCommonTargetUtil.isWindows(aruId)
              && configPageModel.getWinSecParam() != null
              && !configPageModel.getWinSecParam().isDeclineSecurityOption())
      {
        try
        {
          // If the zone's variables are locked, the failure is logged and the new zone data is
          // still built.
          DbProvCommonProcedureUtil.clearZoneData(procDataBean.getProcedure(), 
                  procDataBean.getConfigData(), "WINDOWS_SECURITY_ZONE");
        }catch(LockedVariableException e)
        {
          logger.severe("Unable to save windows security option values", new Object[0]);
        }
        
        varZone.setVarZone("WINDOWS_SECURITY_ZONE");
        // set cred values
        if (configPageModel.getWinSecParam().getCredOption().equals(
                "CRED_OPT_NAMED"))
        {
          // The named-credential option stores only the named credential; any other option stores
          // the preferred credential set name.
          varZone.addVarDef("WIN_SEC_NAMED_CRED", configPageModel
                  .getWinSecParam().getNamedCred());
        }
        else
        {
          varZone.addVarDef("WIN_SEC_PREF_CRED_SET_NAME", configPageModel
                  .getWinSecParam().getPrefCredSetName());
        }
        // The zone's lock follows the user's choice to lock the Windows security section.
        varZone.setLock(configPageModel.getWinSecParam()
                .isLockWindowsSecuritySection());
      }
    }
    return varZone;
  }

  
  public void setNetworkOptList(List<NameValueUIBean> networkOptList)
  {
    this.networkOptList = networkOptList;
  }

  public List<NameValueUIBean> getNetworkOptList()
  {
    return networkOptList;
  }

  public void setRtListenerOpt(RichTable rtListenerOpt)
  {
    this.rtListenerOpt = rtListenerOpt;
  }

  public RichTable getRtListenerOpt()
  {
    return rtListenerOpt;
  }

  public void setMigListenerOpt(RichTable migListenerOpt)
  {
    this.migListenerOpt = migListenerOpt;
  }

  public RichTable getMigListenerOpt()
  {
    return migListenerOpt;
  }

  public void setSelectedListener(ListenerDataBean selectedListener)
  {
    this.selectedListener = selectedListener;
  }
  
  
  /**
   * Makes a listener for the selected database's host and new home, starting from name LISTENER
   * and port 1521. It scans, host only and ignoring home, the SIHA listeners, the fetched
   * listeners and the listeners already queued for creation, moving the suffix and port past each
   * clash. On a clean host the first add yields LISTENER0 on 1521, and a second add yields
   * LISTENER1 on 1522.
   */
  public void handleAddListener(ActionEvent ae)
  {
    ListenerDetailsBean newListener = new ListenerDetailsBean();
    newListener.setDbName(selectedListener.getDbName());
    newListener.setHostName(selectedListener.getHostName());
    newListener.setOracleHome(selectedListener.getNewOracleHome());
    newListener.setPortNumber("1521");
    DbUpgradeConfigModel confModel = (DbUpgradeConfigModel)DbProvCommonUIUtil.getEMObject("db_upgrade_config_model", true);
    String DEF_LISTENER_NAME = "LISTENER";
    int count = 0;
    try
    {
      // getMatchingListeners returns null for a null or empty source list, and setNewListenerData
      // skips a null list.
      List<ListenerDetailsBean> sihaListeners = getMatchingListeners(confModel.getSihaListeners(),selectedListener, false);
      List<ListenerDetailsBean> lsnrList = getMatchingListeners(confModel.fetchListenerList(),selectedListener, false);
      List<ListenerDetailsBean> createListenerList = getMatchingListeners(configPageModel.getCreateListenerList(),selectedListener, false );
      // The base name is set before scanning, because the scan compares entries against this name
      // followed by the running count.
      newListener.setListenerName(DEF_LISTENER_NAME);
      count = setNewListenerData(newListener, sihaListeners, count);
      count = setNewListenerData(newListener, lsnrList, count);
      count = setNewListenerData(newListener, createListenerList, count);
      newListener.setListenerName(DEF_LISTENER_NAME+count);
      
      // Null here only when the page model's create list is null or empty, so a new list is
      // installed on the model before the add.
      if(createListenerList == null)
      {
        createListenerList = new ArrayList<ListenerDetailsBean>();
        configPageModel.setCreateListenerList(createListenerList);
      }
  
      
      // Adding to the model's own list means the next add on this host sees this listener and
      // picks the next suffix and port.
      configPageModel.getCreateListenerList().add(newListener);
  
      if(allMatchingListenerList == null)
        allMatchingListenerList = new ArrayList<ListenerDetailsBean>();
      allMatchingListenerList.add(newListener);
    }catch(SQLException e)
    {
      logger.severe("Exception occured while fetching siha listeners", e);
    }catch(TargetException e)
    {
      logger.severe("Exception occured while fetching siha listeners", e);
    }
  }
  
  
  /**
   * This method will set the listener name and port number for listener bean based on available listeners on the host
   * @param lsnrBean listener bean to update
   * @param listenerList listeners already present on the host
   * @param runningCount current listener name suffix
   * @return updated listener name suffix
   */
  private int setNewListenerData(ListenerDetailsBean lsnrBean, List<ListenerDetailsBean> listenerList, int runningCount)
  {
    // Makes one pass in list order, comparing each entry with the candidate current at that
    // moment. A name equal to base+count raises the count, and a port equal to the candidate port
    // raises the port. For example, an entry "LISTENER0" on "1521" gives count 1 and port 1522. An
    // empty port on the bean counts as 1521, and a null or empty list leaves both unchanged.
    if (lsnrBean != null && listenerList != null && listenerList.size() != 0)
    {
      int newPortNumber = DbProvCommonUtil.isNullOrEmpty(lsnrBean
              .getPortNumber()) ? 1521 : Integer.parseInt(lsnrBean
              .getPortNumber());
      for (ListenerDetailsBean databean : listenerList)
      {
        if (databean.getListenerName().equals(
                lsnrBean.getListenerName() + runningCount + ""))
          runningCount++;
        if (databean.getPortNumber().equals(newPortNumber + ""))
          newPortNumber++;
      }
      lsnrBean.setPortNumber(newPortNumber + "");
    }else
      return runningCount;
    return runningCount;
  }
  
  
  /**
   * Keeps entries on the selected listener's host and, when checkHome is true, also on its new
   * Oracle home. It returns null rather than an empty list when the source list is null or empty
   * or no listener is given.
   */
  private List<ListenerDetailsBean> getMatchingListeners(
          List<ListenerDetailsBean> masterList,
          ListenerDataBean selectedListener, boolean checkHome)
  {
    List<ListenerDetailsBean> matchesList = null;
    if (masterList != null && masterList.size() > 0 && selectedListener != null)
    {
      matchesList = new ArrayList<ListenerDetailsBean>();
      for (ListenerDetailsBean dataBean : masterList)
      {
        if (dataBean.getHostName().equals(selectedListener.getHostName())
                && (!checkHome || dataBean.getOracleHome().equals(selectedListener.getNewOracleHome())))
          matchesList.add(dataBean);
      }
    }
    return matchesList;
  }
  
  public List<ListenerDetailsBean> getAllMatchingListenerList()
  {
    return allMatchingListenerList;
  }
  
  /**
   * Fills {0} of the localized title with the selected database name.
   */
  public String getListenerPopupTitle()
  {
    String rsc = DbUpgradeUIUtil
            .getDbUpgradeResourceString("DBUPG_CONF_LSNR_DET_ADD_LISTENER_TITLE");
    rsc = MessageFormat.format(rsc, new String[]
    {
      this.selectedDatabase
    });

    return rsc;
  }

  /**
   * Set selected database , find corresponding
   * ListenerData for the database and set it in this object
   * 
   * @param selectedDatabase
   */
  public void setSelectedDatabase(String selectedDatabase)
  {
    // Always stores the name. When it is not empty, the first listener row with an equal db name
    // becomes the selected listener. If no row matches, the previously selected listener stays.
    this.selectedDatabase = selectedDatabase;

    if (!DbProvCommonUtil.isNullOrEmpty(selectedDatabase))
    {
      @SuppressWarnings("unchecked") List<ListenerDataBean> listenerDataList = configPageModel
        .getListenerDataList();

      for (ListenerDataBean dataBean : listenerDataList)
      {
        if (dataBean.getDbName().equals(selectedDatabase))
        {
          this.setSelectedListener(dataBean);
          return;
        }
      }
    }
  }

  public String getSelectedDatabase()
  {
    return selectedDatabase;
  }

  public void setDisableDelete(boolean disableDelete)
  {
    this.disableDelete = disableDelete;
  }

  public boolean isDisableDelete()
  {
    return disableDelete;
  }

  public Map getAddNewImage()
  {
    return addNewImage;
  }

  // ---- Set of back up options to be displayed ---------------
  public void setBackupOptions(List<BackupOptionBean> backupOptions)
  {
    this.backupOptions = backupOptions;
  }

  public List<BackupOptionBean> getBackupOptions()
  {
    return backupOptions;
  }

  public void setRmanBackupOptions(List<BackupOptionBean> rmanBackupOptions)
  {
      this.rmanBackupOptions = rmanBackupOptions;
  }

  public List<BackupOptionBean> getRmanBackupOptions()
  {
      return rmanBackupOptions;
  }

  
  // -- Set of handler
  public void handlePreScriptAction(ActionEvent ae)
  {
    if (ae != null)
    {
      createEntitySelParam(DbUpgradeUIUtil
              .getDbUpgradeResourceString("DBUPG_CONF_PRE_UPGRADE_SCRIPT_TITLE"));
      selectedScriptOpt = "DBUPG_CONF_PRE_SCRIPT";
    }
  }

  public void handlePostScriptAction(ActionEvent ae)
  {
    // Same as the pre-script action, but the returned component goes to the post-upgrade SQL slot.
    if (ae != null)
    {
      createEntitySelParam(DbUpgradeUIUtil
              .getDbUpgradeResourceString("DBUPG_CONF_POST_UPGRADE_SCRIPT_TITLE"));
      selectedScriptOpt = "DBUPG_CONF_POST_SCRIPT";
    }
  }

  public void handlePostPerlScriptAction(ActionEvent ae)
  {
    // Same again for the Perl post-script slot; this choice also turns on the Perl extension check
    // in validateComponent.
    if (ae != null)
    {
      createEntitySelParam(DbUpgradeUIUtil
              .getDbUpgradeResourceString("DBUPG_CONF_POST_PERL_UPGRADE_SCRIPT_TITLE"));
      selectedScriptOpt = "DBUPG_CONF_POST_PERL_SCRIPT";
    }
  }  

  /**
   * This method will create ENtityselector param for pre/post upgrade scripts. This
   * is required for setting filters in entity selector
   * 
   * @param pageTitle page title
   * @return created param
   * @throws Exception exception
   */
  private EntitySelParam createScriptEntitySelParam(String pageTitle)
          throws Exception
  {
    // Sets a library provisioning context for the current EM user while the search objects are
    // built, and the finally block clears it even when building fails. Name and description match
    // filters are created with no value for the search fields. A hidden filter limits results to
    // the generic component subtype, and the selector allows one item and shows description,
    // folder and status columns.
    try
    {
      ProvisionContext provContext = new DbProvisioningSwlibProvisionContext(
              (EMConnection) EMExecutionContext.getExecutionContext()
                      .getConnection(), EMExecutionContext
                      .getExecutionContext().getEMUser());
      ProvisioningRequest.setContext(provContext);
      List<UIFilter> filters = new ArrayList<UIFilter>();
      // browse with name
      final SearchManager sm = ComponentManagerFactory.getInstance()
              .getSearchManager();
      SearchProperty sp = sm
              .createSearchProperty(BasicPropertiesEnum.NAME);
      Filter f = sm.createMatchesFilter(sp, null, false);
      filters.add(new UIFilter(f));

      // browse with description
      sp = sm.createSearchProperty(BasicPropertiesEnum.DESCRIPTION);
      f = sm.createMatchesFilter(sp, null, false);
      filters.add(new UIFilter(f));

      // file type filter selection list - this must comply to the actual
      // subtype names!
      final ComponentSubtype[] comps = new ComponentSubtype[]
      {
        ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_Generic")
      };

      BasicSearchContext bCtx = new BasicSearchContext(filters);
      new AdvanceSearchContext(filters);

      // Create the EntitySelParm
      EntitySelParam entitySelParam = new EntitySelParam(bCtx, null);
      entitySelParam.setPageTitle(pageTitle);
      // The second argument marks the subtype filter as hidden.
      entitySelParam.setHiddenFilters(sm.createSubTypeFilter(Arrays
              .asList(comps)), true);
      entitySelParam.setMultiSelect(false);
      entitySelParam.hideTitleField(true);
      // set columns to show
      entitySelParam.setColumnDescriptors(new HashMap<ColumnDescriptor, ColumnDescriptor>()
      {
        {
          put(ColumnDescriptor.DESCRIPTION, ColumnDescriptor.DESCRIPTION);
          put(ColumnDescriptor.FOLDER, ColumnDescriptor.FOLDER);
          put(ColumnDescriptor.STATUS, ColumnDescriptor.STATUS);
        }
      });
      return entitySelParam;
    }
    finally
    {
        ProvisioningRequest.clearContext();
    }
  }

  /**
   * Handles the library selector's return. Only a single selected component is used: it is loaded,
   * validated, and stored in the slot named by selectedScriptOpt. A validation error or warning is
   * shown as a message, and the component is not stored, because validateComponent throws before
   * the store. The script form is refreshed in every case, and the provisioning context is cleared
   * only when this call set it.
   */
  public void returnFromEntitySelector(ReturnEvent re)
  {
      DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
      boolean ctxSet = dbProvProcUtil.setProvisioningContext(
          getConnection(),
          EMExecutionContext.getExecutionContext().getEMUser());
      try
      {
      EntitySelParam param = (EntitySelParam) re.getReturnValue();
      ComponentData component = null;
      if (param != null)
      {
          List<ComponentSummary> comps = param.getSelectedComponents();
          if (null != comps)
          {
              if (comps.size() == 1)
              {
                  try
                  {
                      ComponentManager cmpMgr = ComponentManagerFactory
                              .getInstance().getComponentManager();
                      Connection conn = getConnection();
                      for (ComponentSummary comp : comps)
                      {
                          try
                          {
                              // Loads the full component by its URN, using the same connection for
                              // every component in the loop.
                              component = new ComponentData(cmpMgr, cmpMgr
                                      .getComponent(comp.getUrn()), conn);
                              validateComponent(component);
                              if (selectedScriptOpt
                                      .equals("DBUPG_CONF_POST_SCRIPT"))
                              {
                                  configPageModel.getConfigState()
                                          .setPostUpgradeComponent(component);
                              }
                              else if (selectedScriptOpt
                                      .equals("DBUPG_CONF_PRE_SCRIPT"))
                              {
                                  configPageModel.getConfigState()
                                          .setPreUpgradeComponent(component);
                              }
                              else if (selectedScriptOpt
                                      .equals("DBUPG_CONF_POST_PERL_SCRIPT"))
                              {
                                  configPageModel.getConfigState()
                                          .setPostUpgradePerlComponent(component);
                              }
                          }
                          catch (ValidationException e)
                          {
                              // ERROR goes through the shared error helper, and WARNING becomes a
                              // warning FacesMessage keyed by its own text; a null severity shows
                              // nothing.
                              ValidationException.Severity sev = e
                                      .getSeverity();
                              if (sev != null)
                              {
                                  if (sev
                                          .equals(ValidationException.Severity.ERROR))
                                  {
                                      DbProvCommonUIUtil.addErrorMessage(null, e
                                              .getLocalizedMessage(), e.getLocalizedMessage());
                                  }
                                  else if (sev
                                          .equals(ValidationException.Severity.WARNING))
                                  {
                                      FacesMessage fm = new FacesMessage(
                                              FacesMessage.SEVERITY_WARN,
                                              e.getLocalizedMessage(),
                                              e.getLocalizedMessage());
                                      FacesContext.getCurrentInstance()
                                              .addMessage(e.getLocalizedMessage(), fm);
                                  }
                              }
                          }
                      }
                  }
                  catch (ComponentException e)
                  {
                    // A failure to load the component is only logged, and the form is still
                    // refreshed below.
                    logger.severe("Error occured while fetching component detais." + e.getMessage(), e);
                  }
              }
          }
      }
      triggerScriptForm();
      }
      finally
      {
        if (ctxSet)
          dbProvProcUtil.clearProvisioningContext();
      }
  }  

  /**
   * Clears the pre-upgrade slot and refreshes the script form, so the slot reads as empty at once.
   */
  public void handleDeletePreSql(ActionEvent re)
  {
      configPageModel.getConfigState().setPreUpgradeComponent(null);
      triggerScriptForm();
  }

  /**
   * Clears the post-upgrade SQL slot and refreshes the script form in the same way.
   */
  public void handleDeletePostSql(ActionEvent re)
  {
      configPageModel.getConfigState().setPostUpgradeComponent(null);
      triggerScriptForm();
  }

  /**
   * Clears the Perl post-upgrade slot and refreshes the script form in the same way.
   */
  public void handleDeletePostPerl(ActionEvent re)
  {
      configPageModel.getConfigState().setPostUpgradePerlComponent(null);
      triggerScriptForm();
  }
  

  private void triggerScriptForm()
  {
    // Partial refresh of the component with id "pfl_prepost", which lets the page redraw its
    // script section.
    AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("pfl_prepost"));
  }

  /**
   * Creates the entity selector param for the script selection
   * 
   * @param pageTitle
   */
  private void createEntitySelParam(String pageTitle)
  {
      // Any exception is logged and swallowed, leaving the earlier parameter in place.
      try
      {
          m_prepostEntitySelParam = createScriptEntitySelParam(pageTitle);
      }
      catch (Exception e)
      {
          logger.severe("Error occured while creating entity selector param", e);
      }
  }

  public List<ComponentData> getPrepostComponentList()
  {
    return prepostComponentList;
  }

  /**
   * Localized text the page shows when no pre-upgrade script is chosen; read fresh on each call.
   */
  public String getPreUpgEmptyText()
  {
    String msg = DbUpgradeUIUtil
            .getDbUpgradeResourceString("DBUPG_CONF_NO_PREUPG_SCRIPT_SELECTED");
    return msg;
  }

  /**
   * A no-op setter, so a page binding can write the value without changing anything.
   */
  public void setPreUpgEmptyText(String str)
  {
    // ignored
  }

  public String getPostUpgEmptyText()
  {
    String msg = DbUpgradeUIUtil
            .getDbUpgradeResourceString("DBUPG_CONF_NO_POSTUPG_SCRIPT_SELECTED");
    return msg;
  }

  public void setPostUpgEmptyText(String str)
  {
    // ignored
  }

  /**
   * Builds a new tree model on each call, keyed by each row's "id" with children under "children";
   * returns null when the config state has no options.
   */
  public TreeModel getConfigurationOptions()
  {
    DbProvCommonRowKeyPropertyTreeModel treeModel = null;
    if (configPageModel.getConfigState().getConfigurationOptions() != null)
    {
      treeModel = new DbProvCommonRowKeyPropertyTreeModel(
            configPageModel.getConfigState().getConfigurationOptions(),
          "id", "children");
    }
    return treeModel;
  }

  /**
   * Returns the class-wide status map built in the static block.
   */
  public Map<String, Map<String, String>> getStatusImageMap()
  {
    return statusImageMap;
  }
  
  public EntitySelParam getPrepostEntitySelParam()
  {
    return m_prepostEntitySelParam;
  }

  public NewCreatedListenerBean getNewCreatedListener()
  {
    return newCreatedListener;
  }
  
  public TreeModel getListenerTargets()
  {
    return lsnrTreeModel;
  }
  
  /**
   * Makes one tree node per listener target, hooks the selection listener onto each node, and
   * selects the first node so a database is active at once. The model reads node children from the
   * "listeners" property.
   */
  private void constructListenerTreeModel()
  {
    List<DatabaseTargetBean> dbTgts = configPageModel.getConfigState().getListenerTargets();
    if (dbTgts != null)
    {
      treeDataBeans = new ArrayList<ListenerTreeDataBean>();
      for (DatabaseTargetBean dbTgt : dbTgts)
      {
        ListenerTreeDataBean lsnrTreeDataBean = new ListenerTreeDataBean(dbTgt);
        // The listener is an inner instance of the node itself; it lets this view track which node
        // the user is working on.
        lsnrTreeDataBean.registerUpgradeStateChangedListener(lsnrTreeDataBean.new SelectionListener(){

          @Override
          public void onSelected(ListenerTreeDataBean dataBean)
          {
            // Written through DbUpgradeConfigView.this because this code runs inside an anonymous
            // class of another type.
            DbUpgradeConfigView.this.selectedDataBean = dataBean;
            // refresh the toolbar only after the view has been initialized
            if (!viewObjectJustInit)
              triggerLsnrCnfToolBar();
          }

          // Deselection does nothing, so selectedDataBean keeps the last selected node.
          @Override
          public void onDeselected(ListenerTreeDataBean dataBean)
          {                    
          }} );
        treeDataBeans.add(lsnrTreeDataBean);
      }
      // set first one as selected
      if (!treeDataBeans.isEmpty())
      {
        ((ListenerTreeDataBean)(treeDataBeans.get(0))).setSelected(true);
      }
      // viewObjectJustInit is cleared only after this point, so any onSelected call made while the
      // tree is built skips the toolbar refresh.
      lsnrTreeModel = new ChildPropertyTreeModel(treeDataBeans, "listeners");
    }
    if (viewObjectJustInit)
      viewObjectJustInit = false;
  }
  
  /**
   * Resets the dialog bean with all tree nodes, then pre-fills home, name and port from the
   * listener the config state proposes for the selected node's target. A node must be selected
   * before the popup opens.
   */
  public void iniCreateLsnrDlgData(PopupFetchEvent event)
  {    
    newCreatedListener.reset(treeDataBeans);
    ListenerTargetBean newListener = configPageModel.getConfigState().getNewListener(
            selectedDataBean.getDbTarget());
    newCreatedListener.setLsnrOracleHome(newListener.getOracleHome());
    newCreatedListener.setLsnrName(newListener.getListenerName());
    newCreatedListener.setLsnrPort(newListener.getPort    ());
  }

  /**
   * Any outcome other than OK leaves everything unchanged. On OK, the dialog's database plus its
   * chosen associated databases form a set. Each tree node on the same host, compared
   * case-insensitively, whose name is in that set drops its earlier new listener and gets this
   * one. For example, with database A and associate B on host h1, both get the listener, and C on
   * h1 is untouched.
   */
  public void returnFromLsnrCreateDlg(DialogEvent event)
  {
    if (!event.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      return;
    }
    if (newCreatedListener != null)
    {
      String host = newCreatedListener.getHost();
      String oracleHome = newCreatedListener.getLsnrOracleHome();
      String lsnrName = newCreatedListener.getLsnrName();
      String lsnrPort = newCreatedListener.getLsnrPort();        

      // gather the selected database and its associated databases
      Set<String> dbSet = new HashSet<String>();
      dbSet.add(newCreatedListener.getDatabase());
      if (newCreatedListener.getSelectedAssocDatabases() != null)
      {
        dbSet.addAll(newCreatedListener.getSelectedAssocDatabases());
      }
      // iterate each tree data beans
      if (!treeDataBeans.isEmpty())
      {
        for (ListenerTreeDataBean treeDataBean : treeDataBeans)
        {
          // if treeDataBean contain the same host and target
          if (treeDataBean.getHost().equalsIgnoreCase(host)
              && dbSet.contains(treeDataBean.getName()))
          {
            // delete previous created listener
            treeDataBean.deleteNewCreatedListeners();
            // create a new one
            treeDataBean.createNewListener(lsnrName, lsnrPort, oracleHome, host);
          }
        }
      }
      // The table and then the toolbar are refreshed so the new listeners and the enabled state of
      // the buttons show together.
      triggerLsnrCnfTable();
      triggerLsnrCnfToolBar();
    }
  }

  /**
   * Sets up the target selector to show only oracle_listener targets. Its listener name, port and
   * Oracle home columns come from the LsnrName, Port and OracleHome properties that
   * returnFromLsnrTargetSelector reads back. The search is limited by a hidden SQL filter built
   * from the selected node's host and the destination version. The selector allows one target and
   * has one simple search filter.
   */
  public void prepareLsnrTargetSelector(ActionEvent ae)
  {
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

    targetSelectorUIBean.getSearchBean().setTargetTypes(new ArrayList<String>()
    {
      {
        add("oracle_listener");
      }
    });

    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(
            new ArrayList<String>()
            {
              {
                add("oracle_listener");
              }
            });

    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>()
    {
      {
        // Target name
        add(new TargetSelectorColumn(
                TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),
                TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
        // listener name
        add(new PropertyTargetSelectorColumn(DbUpgradeUIUtil
                .getDbUpgradeResourceString("DBUPG_CONF_LSNR_DET_LISTENER_NAME"),
                "LsnrName"));
        // listener port
        add(new PropertyTargetSelectorColumn(DbUpgradeUIUtil
                .getDbUpgradeResourceString("DBUPG_CONF_LSNR_DET_LISTENER_PORT_COL"),
                "Port"));
        // Oracle Home
        add(new PropertyTargetSelectorColumn(DbUpgradeUIUtil
                .getDbUpgradeResourceString("DBUPG_SEL_DB_TBL_ORACLE_HOME_COL"),
                "OracleHome"));
        // Status
        add(new TargetSelectorColumn(
                TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),
                TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
      }
    };
    targetSelectorUIBean.setColumns(columns);

    // Set true if only one target is to be selected
    targetSelectorUIBean.setSingleSelect(true);

    // Simple or advanced search
    targetSelectorUIBean.setSimpleSearchFilters(1);

    // Partial selector variables
    targetSelectorUIBean.setPageHeader(DbUpgradeUIUtil
            .getDbUpgradeResourceString("DBUPG_CONF_SEL_EXIST_LSNR"));

    // Filter
    List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();
    SelectOneTargetFilterGroup sqlListenerFilterGroup = new SelectOneTargetFilterGroup();

    // Falls back to "%%" as the host when no tree node is selected.
    String selectedHost = "%%";
    if (selectedDataBean != null)
    {
      selectedHost = selectedDataBean.getHost();
    }
    SQLTargetFilter listenerFilter = DbUpgradeModelFactory
            .instance()
            .getSearchTarget()
            .getListenerQueryFilter(selectedHost,SelectDatabaseState.get_destination_version(configPageModel.getConfigState().getRuntimeBean()));

    List<AbstractTargetFilter> sqlfilters = new ArrayList<AbstractTargetFilter>();
    sqlfilters.add(listenerFilter);
    sqlListenerFilterGroup.setSelectedTargetFilter(listenerFilter);
    sqlListenerFilterGroup.setTargetFilters(sqlfilters);
    // Hiding the group keeps the user from changing or removing the host and version filter.
    sqlListenerFilterGroup.setVisible(false);

    filterGroups.add(sqlListenerFilterGroup);

    targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }

  public void returnFromLsnrTargetSelector(ReturnEvent e)
  {

    // A null return value means nothing was chosen, and nothing changes.
    TargetSelectorUIBean tgtSelUIBean = (TargetSelectorUIBean) e
            .getReturnValue();
    if (tgtSelUIBean != null)
    {
      List <TargetSelectorTarget> targets = tgtSelUIBean.getSelectedTargets();
      if (targets != null && !targets.isEmpty() && selectedDataBean != null)
      {
        // Only the first target is used, and it must carry the OracleHome, LsnrName and Port
        // properties shown as columns in the selector.
        String host = targets.get(0).getHostName();
        String oracleHome = ((TargetProperty) targets.get(0).getTargetProperties()
                .get("OracleHome")).getValue();
        String lsnrName = ((TargetProperty) targets.get(0).getTargetProperties()
                .get("LsnrName")).getValue();
        String lsnrPort = ((TargetProperty) targets.get(0).getTargetProperties()
                .get("Port")).getValue();
        // The node's earlier existing-listener choice is removed first, so it keeps one existing
        // listener from this path.
        selectedDataBean.deleteExistingListeners();
        selectedDataBean.createExistingListener(lsnrName, lsnrPort, oracleHome, host);
        triggerLsnrCnfTable();
        triggerLsnrCnfToolBar();
      }
    }
  }

  /**
   * Removes both new and existing listeners from the selected node; nothing happens when no node
   * is selected.
   */
  public void deleteListeners()
  {
    if (selectedDataBean != null)
    {
      selectedDataBean.deleteNewCreatedListeners();
      selectedDataBean.deleteExistingListeners();
      triggerLsnrCnfTable();
      triggerLsnrCnfToolBar();
    }
  }

  /**
   * True when there is nothing to remove: no node is selected, or the selected node has no
   * listener list, or it has neither a new nor an existing listener.
   */
  public boolean isDiasbleRemoveListener()
  {
    return selectedDataBean == null || selectedDataBean.getListeners() == null
            ||
            (!selectedDataBean.containNewCreatedListeners()
              && !selectedDataBean.containExistingListeners());
  }

  /**
   * Evaluates as "no node OR (has listener list AND has a new or existing listener)". For example,
   * a selected node that already holds an existing listener disables adding, so one must be
   * removed before another is chosen.
   */
  public boolean isDisableListener()
  {
    return selectedDataBean == null
        || selectedDataBean.getListeners() != null
        && (selectedDataBean.containNewCreatedListeners()
            || selectedDataBean.containExistingListeners());
  }

  private void triggerLsnrCnfToolBar()
  {
    // Partial refresh of the toolbar with id "tbcnflsnr", whose button states come from the two
    // disable checks above.
    AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("tbcnflsnr"));
  }

  private void triggerLsnrCnfTable()
  {
    // Clears the disclosed keys and calls the no-argument addAll, which re-adds the keys of the
    // table's current collection, before the table is redrawn.
    RichTreeTable treeTable = (RichTreeTable)DbProvCommonUIUtil.findComponent("ttcnflsnr");
    if (treeTable != null && treeTable.getDisclosedRowKeys() != null)
    {
      treeTable.getDisclosedRowKeys().clear();
      treeTable.getDisclosedRowKeys().addAll();
    }
    AdfUtil.addPartialTarget(treeTable);
  }
  
  /**
   * Clears every flag in the list; a null list is ignored.
   */
  private void removeSelectedStatus(List<BackupOptionBean> options)
  {
    if (options != null)
    {
      for (BackupOptionBean option : options)
      {
        option.setSelected(false);
      }
    }
  }
  
  /**
   * A non-static inner class, so its onSelected can reach this view's option list and page model.
   * It clears every main option, marks itself, stores the value passed in as the backup choice,
   * and refreshes the "pgl_bakopt" panel. This keeps at most one main option selected.
   */
  private class MainBackupOption extends BackupOptionBean
  {
    public MainBackupOption(String value, String label, boolean selected)
    {
      super(value, label, selected);
    }
    
    @Override
    public void onSelected(String value)
    {
      removeSelectedStatus(backupOptions);
      this.selected = true;
      configPageModel.getConfigState().setBackupDatabaseOption(value);
      AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("pgl_bakopt"));
    }
  }  
  
  /**
   * Works like the main option but only within the RMAN sub-list, storing the RMAN choice. The
   * main option list and the main backup choice are left unchanged.
   */
  private class RMANBackupOption extends BackupOptionBean
  {
    public RMANBackupOption(String value, String label, boolean selected)
    {
      super(value, label, selected);
    }
    
    @Override
    public void onSelected(String value)
    {
      removeSelectedStatus(rmanBackupOptions);
      this.selected = true;
      configPageModel.getConfigState().setRmanBackupDatabaseOption(value);
      AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("pgl_bakopt"));
    }
  }   
}
