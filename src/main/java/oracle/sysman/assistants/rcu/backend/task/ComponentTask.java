/*
 * Builds and tracks the ordered list of database actions that one component runs for the option
 * chosen in the options model: create (load), script generation, data load, drop, cleanup of a
 * failed component, or tablespace-only cleanup. initActions picks the component's configured
 * action lists and appends generated JDBC or Java actions for schema locks, DB2 tablespace grants,
 * tablespace drops and metadata-store entries. It then fills a variable map from the connection
 * and model and turns each ActionBean into an Action through ActionFactory, storing the result in
 * m_actions. The tablespace helpers query the database through the model's StepValidator and
 * filter out tablespaces shared with schemas outside the selection before any drop actions are
 * made. The checkpoint hooks record progress in the model's checkpoint so that a later run can
 * resume.
 */
package oracle.sysman.assistants.rcu.backend.task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.task.Action;
import oracle.sysman.assistants.common.util.ActionType;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.Operator;
import oracle.sysman.assistants.common.util.ScriptError;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.action.ActionFactory;
import oracle.sysman.assistants.rcu.backend.validation.QueryResultsCache;
import oracle.sysman.assistants.rcu.backend.validation.StepValidator;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ExecutionDescriptorBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ParameterBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.TablespaceBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ValidIfBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ValidIfSetBean;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUCheckpoint;
import oracle.sysman.assistants.rcu.util.VariableSubstException;
import oracle.sysman.assistants.rcu.util.VariableSubstUtil;

/**
 * Class for component operations like create, drop, cleanup
 *
 */
public class ComponentTask extends AbstractCompTask
{
  /**
   * Key under which a schema name is put in substitution maps; the quota query built in
   * getDropTablespaceActionList spells it as %SCHEMA_USER%, and the lock and tablespace templates
   * are substituted with maps keyed by it.
   */
  public final static String SCHEMA_USER = "SCHEMA_USER";

  /**
   * set to true when we add createRCUStore action. Need to keep track of this,
   * so that we don't keep adding this action .
   */
  public static boolean createRCUStoreAdded = false;

  /**
   * Constructor
   * 
   * @param componentId
   * @param model
   */
  public ComponentTask(String componentId, RCUModel model)
  {
    // Every method here works through the inherited m_model and m_componentId fields; this
    // constructor sets no state of its own.
    super(componentId, model);
  }

  /**
   * Implementation to do checkpointing if any
   */
  @Override
  public void doActionCheckpoint()
  {
    // Marks the current action as completed in the model's checkpoint; on a resumed run,
    // actionCompletedInPreviousRun compares action numbers with the resume checkpoint's
    // resumeFromActionNumber.
    m_model.getCheckpoint().currentActionCompleted();
  }

  /**
   * Do a checkpoint
   */
  @Override
  public void doTaskCheckpointBegin()
  {
    // Records this component as the one in progress before its actions run.
    m_model.getCheckpoint().setCurrentComponent(m_componentId);
    
    // if we are in resume mode, move this component to the current component list
    RCUCheckpoint resumeCheckpoint = m_model.getResumeCheckpoint();
    // The resume checkpoint is null outside resume mode, so the move is skipped on a fresh run.
    if (resumeCheckpoint != null) {
      resumeCheckpoint.moveComponentToCurrent(m_componentId);
    }
  }

  /**
   * Do a checkpoint
   */
  @Override
  public void doTaskCheckpointEnd()
  {
    // Counterpart of doTaskCheckpointBegin: closes the component recorded there as completed.
    m_model.getCheckpoint().currentComponentCompleted();
  }

  /**
   * Do a checkpoint
   */
  @Override
  public void doTaskCheckpointFailed()
  {
    // Unlike the other hooks, this one checks for a missing checkpoint, so a failure before any
    // checkpoint exists does not throw here; otherwise the component is moved back to pending.
    if(m_model.getCheckpoint()!=null)
    m_model.getCheckpoint().moveComponentToPending();
  }
  
  /**
   * Returns true only in resume mode, and only for action numbers below the resume checkpoint's
   * resumeFromActionNumber; with a value of 4, for example, 3 reports true while 4 and above
   * report false. Without a resume checkpoint every action reports false.
   */
  @Override
  public boolean actionCompletedInPreviousRun(int actionNumber) {
    if (m_model.getResumeCheckpoint() != null && actionNumber < m_model.getResumeCheckpoint().resumeFromActionNumber()) {
      return (true);
    } else {
      return (false);
    }
  }

  /**
   * Fills m_actions for this component. One branch, chosen by the first selected option in the
   * order load, generate script, data load, drop, cleanup, cleanup tablespaces, assembles a list
   * of ActionBeans; if none is selected the method returns and m_actions is left as it was. Then a
   * variable map is built and each bean becomes an Action through ActionFactory, with script
   * generation and RDMU preparation keeping only a subset. List order is execution order, so the
   * insertion positions below matter.
   */
  @Override
  public void initActions()
  {
    // Starts empty so that the data-load branch still yields an empty list, not null, when the
    // component has no DataLoad descriptor.
    ArrayList<ActionBean> actionList = new ArrayList<ActionBean>();

    if (m_model.getOptionsModel().getLoadSelected())
    {
      // Create path: the component's Load descriptor actions come first, and every generated
      // action is appended after them.
      actionList = m_model.getRepConfigManager().getRepositoryConfigBean(m_componentId).getExecutionDescriptor(
        "Load").getActionList();

      // The lock, grant and metadata actions are all skipped when the CAS option is selected; the
      // data-load lists further down are not.
      if (!(m_model.getOptionsModel().getCasSelected()))
      { 

        String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();

        // add lock action and grant use of tbs related actions for Oracle and db2
        if ((dbType.equals("ORACLE") || dbType.equals("IBMDB2") || dbType.equalsIgnoreCase("EBR")))
        {
          // Lock actions are added only when the LOCK_SCHEMAS property equals "true", ignoring
          // case, and only for the ORACLE, IBMDB2 and EBR types.
          String toLock = PropertyManager.getProperty("LOCK_SCHEMAS");
          if (toLock.equalsIgnoreCase("true"))
          {
           actionList.addAll(getSchemasToLockActionList());
          }
        }

        // DB2 only: one grant statement per tablespace declared for this component, appended after
        // any lock actions.
        if ((dbType.equals("IBMDB2")))
        {
         actionList.addAll(getGrantUseTbsToSchemaUser());
        }
    
        // In consolidated mode the metadata-store actions follow the Load, lock and grant actions
        // but precede any DataLoad or PostDataLoad actions.
        if(Rcu.IS_CONSOLIDATE_MODE) {
          // add metadata entry action 
          actionList.addAll(getCreateMetadataEntryActionList());
        }
      }

      // With a system load only the Load-based list runs. Otherwise DataLoad and then PostDataLoad
      // actions follow, each only if its descriptor and list exist. For example, 6 Load actions, 2
      // locks, 3 DataLoad and 1 PostDataLoad action give 12 actions in that order.
      if (!m_model.getCommandLineParser().isSystemLoad())
      {
        ExecutionDescriptorBean bean = m_model.getRepConfigManager().getRepositoryConfigBean(m_componentId)
          .getExecutionDescriptor("DataLoad");

        if ((bean != null) && bean.getDataLoadActionList() != null)
        {
          // The descriptor is fetched again rather than reusing bean; both refer to the same
          // DataLoad descriptor lookup.
          actionList.addAll(m_model.getRepConfigManager().getRepositoryConfigBean(m_componentId).getExecutionDescriptor(
            "DataLoad").getDataLoadActionList());
        }

        ExecutionDescriptorBean bean_postDataLoad = m_model.getRepConfigManager().getRepositoryConfigBean(m_componentId)
          .getExecutionDescriptor("PostDataLoad");

        if ((bean_postDataLoad != null) && bean_postDataLoad.getPostDataLoadActionList() != null)
        {
          actionList.addAll(m_model.getRepConfigManager().getRepositoryConfigBean(m_componentId).getExecutionDescriptor(
            "PostDataLoad").getPostDataLoadActionList());
        }
      }
    }
    else if (m_model.getOptionsModel().getGenerateScriptSelected())
    {
      // Script generation starts from the same Load list; which of its actions reach m_actions is
      // decided by the filter further down.
      actionList = m_model.getRepConfigManager().getRepositoryConfigBean(m_componentId).getExecutionDescriptor(
        "Load").getActionList();
      
      if(Rcu.IS_CONSOLIDATE_MODE) {
        // add metadata entry action 
        ArrayList<ActionBean> metadataEntryActionList = getCreateMetadataEntryActionList();
        // Metadata actions go in front of the final Load action rather than after it. For example,
        // Load actions [A, B, C] with metadata [M1, M2] become [A, B, M1, M2, C], while an empty
        // Load list simply receives [M1, M2]. The null check also covers
        // getCreateMetadataEntryActionList returning null after an exception.
        if ( metadataEntryActionList != null && metadataEntryActionList.size()>0) {
          if ( actionList.size() > 0)
          {
            // insert metadata actions before the last action
            actionList.addAll(actionList.size()-1, metadataEntryActionList);
          }
          else
          {
            actionList.addAll(metadataEntryActionList);
          }
        }
      }
      
    }
    else if (m_model.getOptionsModel().getDataLoadSelected())
    {
      // Data load alone uses only the DataLoad list; with no DataLoad descriptor the list stays
      // empty and m_actions ends up as a zero-length array.
      if (m_model.getRepConfigManager().getRepositoryConfigBean(m_componentId).getExecutionDescriptor(
        "DataLoad") != null)
      {
        actionList = m_model.getRepConfigManager().getRepositoryConfigBean(m_componentId).getExecutionDescriptor(
          "DataLoad").getDataLoadActionList();
      }
    }
    else if (m_model.getOptionsModel().getDropSelected())
    {
      // Drop path: the delete descriptor's actions run first, and the tablespace drops from
      // getDropTablespaceActionList are appended after them.
      actionList = m_model.getRepConfigManager().getRepositoryConfigBean(m_componentId).getDeleteDescriptor()
        .getActionList();

      String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
      // The connection model's skip flag suppresses every generated tablespace drop for the
      // ORACLE, IBMDB2 and EBR types.
      boolean skipTbsDrop = m_model.getOptionsModel().getConnectionModel().getSkipTablespaceDrop();
     
      // append drop tablespace actions for oracle and db2 at the end of the action list
      if ((dbType.equals("ORACLE") || dbType.equals("IBMDB2") || dbType.equalsIgnoreCase("EBR")))
        {
          ArrayList<ActionBean> dropTablespacesActions = getDropTablespaceActionList();

          boolean skipTbsForConsolidateMode = false;
          
          if (dropTablespacesActions != null && dropTablespacesActions.size()>0 && !(skipTbsDrop) && !skipTbsForConsolidateMode)
          {
            // The delete descriptor may have no action list; in that case the tablespace drops
            // become the whole list.
            if (actionList == null)
            {
              actionList = dropTablespacesActions;
            }
            else
            {
              actionList.addAll(dropTablespacesActions);
            }
          }
        }
      // In consolidated mode the actions that delete or update this component's metadata-store
      // entry are the last drop actions.
      if(Rcu.IS_CONSOLIDATE_MODE) {        
        // add metadata entry action
        actionList.addAll(getDeleteMetadataEntryActionList());
      }
    }
    else if(m_model.getOptionsModel().getCleanupSelected())
    {
      // Cleanup of a failed component uses the same delete descriptor actions, but its tablespace
      // drops come from the model's cleanup tablespace list via getDropTbsActionList rather than
      // from getDropTablespaceActionList.
      actionList = m_model.getRepConfigManager().getRepositoryConfigBean(m_componentId).getDeleteDescriptor()
        .getActionList();
      String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
      
      // Tablespaces are dropped during cleanup only when that option is selected; otherwise only a
      // trace message is logged.
      if (m_model.getOptionsModel().istTbsDropOnCleanupSelected()) {
        if ((dbType.equals("ORACLE") || dbType.equals("IBMDB2") || dbType.equalsIgnoreCase("EBR")))
          {
            // append drop tablespace action for oracle/db2 for a failed component
            ArrayList<ActionBean> dropTbsactions = getDropTbsActionList();
    
            if (dropTbsactions != null && dropTbsactions.size()>0)
            {
              if (actionList == null)
              {
                actionList = dropTbsactions;
              } else {
                actionList.addAll(dropTbsactions);
              }
            }
         }
      } else {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Skipping dropping of tablespaces during cleanup of failed components");
      }

  }

    else if(m_model.getOptionsModel().getCleanupTbsSelected())
    {
      // Tablespace-only cleanup: the list stays null unless the type is ORACLE, IBMDB2 or EBR and
      // at least one drop (or DB2 revoke) action was built. With null, no Action array is built
      // below.
      actionList = null;
      String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
      
      if ((dbType.equals("ORACLE") || dbType.equals("IBMDB2") || dbType.equalsIgnoreCase("EBR")))
        {
          // append drop tablespace action for oracle/db2 for a failed component
          ArrayList<ActionBean> dropTbsactions = getDropTbsActionList();

          if (dropTbsactions != null && dropTbsactions.size()>0)
          {
            actionList = dropTbsactions;
          } 
       }
      
    }
    else
    {
      return;
    }
    
    PropertyManager.getProperty("USE_TWO_PHASE_RCU");
    // From here on every branch shares the same variable map and conversion. The operation selects
    // which variable set the component returns: "create" for load, "data_load", "system_load" for
    // script generation, and "drop" for drop and both cleanup options.
    String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
    String schemaUser = null;
    String operation = null;
    if (m_model.getOptionsModel().getLoadSelected())
    {
      operation = "create";
    }
    else if (m_model.getOptionsModel().getDataLoadSelected())
    {
      operation = "data_load";
    }
    else if (m_model.getOptionsModel().getGenerateScriptSelected())
    {
      operation = "system_load";
    }
    else
    {
      operation = "drop";
    }
    // Later puts overwrite earlier ones. The component's own variables come first, custom
    // variables of other selected components may replace them, and the fixed connection and model
    // values put after that win over both.
    HashMap<String, String> compVars = m_model.getRepConfigManager().getComponentInfoBean(m_componentId).getComponentVariables(operation);

    // Also get custom variables from components that have been selected
    String[] selectedCompIds = m_model.getOptionsModel().getCompSelectionModel().getSelectedComponentIds();
    // The current component is skipped here because its variables were already loaded for the same
    // operation; a selected id without an info bean contributes nothing.
    for (int i = 0; i < selectedCompIds.length; i++)
    {
      if (!(selectedCompIds[i].equals(m_componentId)))
      {
        ComponentInfoBean bean = m_model.getRepConfigManager().getComponentInfoBean(selectedCompIds[i]);
        if (bean != null)
        {
          compVars.putAll(bean.getComponentCustomVariables(operation));
        }
      }
    }
    // Now add some variables known about by this
    compVars.put("DEFAULT_PERMANENT_TABLESPACE", m_model.getOptionsModel().getDatabaseModel()
      .getDefaultPermanentTablespace());
    compVars.put("DEFAULT_TEMP_TABLESPACE", m_model.getOptionsModel().getDatabaseModel().getDefaultTempTablespace());
    compVars.put("DBADMIN_USER", m_model.getOptionsModel().getConnectionModel().getUsername());
    // The password char array is turned into a String so that it can be substituted like any other
    // variable.
    compVars.put("DBADMIN_PASSWORD", new String(m_model.getOptionsModel().getConnectionModel().getPassword()));
    compVars.put("DBADMIN_ROLE", m_model.getOptionsModel().getConnectionModel().getRole());
    compVars.put("DATABASE_NAME", m_model.getOptionsModel().getConnectionModel().getDatabaseName());
    compVars.put("DB_HOSTNAME", m_model.getOptionsModel().getConnectionModel().getHostName());
    compVars.put("DB_PORTNUMBER", m_model.getOptionsModel().getConnectionModel().getPort());
    compVars.put("DB_SERVICE", m_model.getOptionsModel().getConnectionModel().getServiceName());
    compVars.put("DB_TYPE", m_model.getOptionsModel().getConnectionModel().getDatabaseType());
    compVars.put("RCU_VARCHAR", m_model.getOptionsModel().getConnectionModel().getVarCharValue());
    compVars.put("RCU_CHAR", m_model.getOptionsModel().getConnectionModel().getCharValue());
    compVars.put("JDBC_CONNECT_STRING", m_model.getOptionsModel().getConnectionModel().getConnectString());
    compVars.put("JDBC_DRIVER", m_model.getOptionsModel().getConnectionModel().getDriver());
    compVars.put("JDBC_URL", m_model.getOptionsModel().getConnectionModel().getJDBCUrl());
    // DEFAULT_PREFIX always holds the command line's default prefix, while PREFIX_NAME below may
    // differ from it.
    compVars.put("DEFAULT_PREFIX", m_model.getCommandLineParser().getDefaultPrefix());
    ComponentInfoBean compInfoBean = m_model.getRepConfigManager().getComponentInfoBean(m_componentId);
    // A component that is not schema-prefixable gets the default prefix as PREFIX_NAME; all others
    // get the schema prefix held by the current checkpoint. A missing info bean falls into the
    // second case.
    if (compInfoBean != null && compInfoBean.getSchemaPrefixable() == false)
    {
      compVars.put("PREFIX_NAME", m_model.getCommandLineParser().getDefaultPrefix());
    }
    else
    {
      compVars.put("PREFIX_NAME", m_model.getCheckpoint().getSchemaPrefix());
    }
    compVars.put("EDITION_NAME", m_model.getOptionsModel().getConnectionModel().getEdition());
    compVars.put("SERVICE_TABLE_STRING", m_model.getStepValidator().serviceTableString());

    compVars.put("SSL_CONN_PROPERTIES", m_model.getOptionsModel().getConnectionModel().getSSLPropertiesString());
    compVars.put("SERVER_DN", m_model.getOptionsModel().getConnectionModel().getServerDN());
    schemaUser = m_model.getRepConfigManager().getComponentInfoBean(m_componentId).getSchemaUser();
    // For MYSQL the as-owner connect string is built for the component's schema user; for every
    // other type it equals JDBC_CONNECT_STRING.
    if (dbType.equals("MYSQL"))
    {
      compVars.put("JDBC_CONNECT_STRING_ASOWNER", m_model.getOptionsModel().getConnectionModel().getConnectString(schemaUser));
    }
    else
    {
        compVars.put("JDBC_CONNECT_STRING_ASOWNER", m_model.getOptionsModel().getConnectionModel().getConnectString());
    }

    // In script-generation mode only actions that connect as the registry owner or are
    // metadata-store actions are kept: first from the Load-based list, including any inserted
    // metadata actions, then from PostDataLoad. For example, five listed actions, two of them
    // registry-owner and one a metadata-store action, yield three Actions plus any matching
    // PostDataLoad ones.
    if (m_model.getOptionsModel().getGenerateScriptSelected())
    {
      ArrayList<ActionBean> postDataLoadActionList = new ArrayList<ActionBean>();
      ExecutionDescriptorBean postDataLoadBean =
          m_model.getRepConfigManager().getRepositoryConfigBean(m_componentId)
            .getExecutionDescriptor("PostDataLoad");
      // A missing PostDataLoad descriptor leaves an empty list; a descriptor whose list is null is
      // handled by the check further down.
      if (postDataLoadBean != null)
      {
        postDataLoadActionList = postDataLoadBean.getPostDataLoadActionList();
      }

      // For ComponentTask we will include in Submit List
      // only those actions that are marked as CONNECT_AS_REGISTRY_USER or are metadata store actions.
      ArrayList<ActionBean> generateScriptActionList = new ArrayList<ActionBean>();
      // DataLoad actions never enter this list on the script path, so only the Load-based and
      // PostDataLoad actions are candidates.
      for (int i = 0; i < actionList.size(); i++)
      {
        ActionBean actionBean = actionList.get(i);
        if (actionBean.getConnectAsRegistryOwner() || actionBean.isMetadataStoreAction())
        {          
            generateScriptActionList.add(actionList.get(i));
        }
      }      
      
      if (postDataLoadActionList != null)
      {

        for (int j = 0; j < postDataLoadActionList.size(); j++)
        {
          ActionBean actionBean = postDataLoadActionList.get(j);
          if (actionBean.getConnectAsRegistryOwner() || actionBean.isMetadataStoreAction())
          {

            generateScriptActionList.add(postDataLoadActionList.get(j));
          }
        }
      }

      // Done with main actions and post data load actions.
      m_actions = new Action[generateScriptActionList.size()];
      for (int k = 0; k < generateScriptActionList.size(); k++)
      {
        ActionBean actionBean = generateScriptActionList.get(k);
        // Every Action gets this task and the same shared compVars map, so all of a component's
        // actions see identical variable values.
        m_actions[k] = ActionFactory.getAction(m_model, actionBean, this, compVars);
      }
    }
    else if (actionList != null)
    {
      // When preparing for RDMU and the component is a schema base parent, registry-owner actions
      // are dropped and the rest are kept in order, which is the reverse of the script-generation
      // filter.
      if (m_model.getCommandLineParser().isPrepareForRDMU()
        && m_model.getOptionsModel().getCompSelectionModel().getComponentInfoBean(m_componentId).hasSchemaBaseParent())
      {
        List<ActionBean> createActionList = new ArrayList<ActionBean>();
        
        for (int i = 0; i < actionList.size(); i++)
        {
          ActionBean actionBean = actionList.get(i);
          if (!actionBean.getConnectAsRegistryOwner())
          {
            createActionList.add(actionList.get(i));
          }
        }
        m_actions = new Action[createActionList.size()];
        for (int k = 0; k < createActionList.size(); k++) {
          ActionBean actionBean = createActionList.get(k);
          m_actions[k] = ActionFactory.getAction(m_model, actionBean, this, compVars);
        }
      }
      else
      {
        // Default case: every bean becomes an Action, one to one and in order.
        m_actions = new Action[actionList.size()];
        for (int i = 0; i < actionList.size(); i++)
        {
          ActionBean actionBean = actionList.get(i);
          m_actions[i] = ActionFactory.getAction(m_model, actionBean, this, compVars);
        }
      }
    }
  }

  /**
   * Get the display name for the component task
   * 
   * @return String display name
   */
  @Override
  public String getDisplayName()
  {
    // The display name is the NLS display text of the component's info bean.
    return (m_model.getRepConfigManager().getComponentInfoBean(m_componentId).getNLSDisplay());
  }

  /**
   * Get the progress units for the component task
   * 
   * @return int progress units
   */
  @Override
  public int getProgressUnits()
  {
    // The info bean's progress-units value is passed through Integer and returned as an int.
    return (new Integer(m_model.getRepConfigManager().getComponentInfoBean(m_componentId).getProgressUnits())).intValue();
  }

  /**
   * Builds one inline JDBC action per non-empty tablespace name declared for this component, each
   * running the GRANT_USE_OF_TABLESPACE_SCHEMAUSER SQL with TABLESPACE_NAME substituted. On
   * SQLFatalErrorException the result is null; on VariableSubstException the actions built before
   * the failure are returned.
   */
  private ArrayList<ActionBean> getGrantUseTbsToSchemaUser()
  {
    ArrayList<ActionBean> actionList = new ArrayList<ActionBean>();
    String tablespaceName = null;

    // Chooses the component variable set, using the same mapping from options to operation as
    // initActions.
    String operation = null;
    if (m_model.getOptionsModel().getLoadSelected())
    {
      operation = "create";
    }
    else if (m_model.getOptionsModel().getDataLoadSelected())
    {
      operation = "data_load";
    }
    else if (m_model.getOptionsModel().getGenerateScriptSelected())
    {
      operation = "system_load";
    }
    else
    {
      operation = "drop";
    }

    try {      
        StepValidator validator = m_model.getStepValidator();
        ComponentInfoBean compBean = m_model.getRepConfigManager().getComponentInfoBean(m_componentId);

        ArrayList<TablespaceBean> tablespaceNames = compBean.getTablespaces();
       
        ArrayList<String> tbsComps = new ArrayList<String>();

        // Names are first copied into a plain string list; null or empty names are skipped when
        // the grants are built.
        for (int j = 0; j < tablespaceNames.size(); j++)
        {
          tablespaceName = tablespaceNames.get(j).getTablespaceName();
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Tablespace Name is :" + tablespaceName);
          tbsComps.add(tablespaceName);
        }

        HashMap<String, String> compVars = m_model.getRepConfigManager().getComponentInfoBean(m_componentId).getComponentVariables(operation);

        for (int k = 0; k < tbsComps.size(); k++)
        {
          tablespaceName = tbsComps.get(k);
          if ((tablespaceName != null) && (!tablespaceName.equals("")))
          {
            // The same map is reused, so TABLESPACE_NAME is overwritten for each grant and keeps
            // the last name afterwards.
            compVars.put("TABLESPACE_NAME", tablespaceName);

            String newsql = validator.getSQL("GRANT_USE_OF_TABLESPACE_SCHEMAUSER");
            newsql = VariableSubstUtil.substituteVariables(newsql, compVars);
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Grant Query (" + k + "):" + newsql);
            ActionBean actionBean = new ActionBean();
            actionBean.setType(ActionType.JDBC);
            actionBean.setCommand(newsql);
            actionBean.setCommandType("Inline");
            actionList.add(actionBean);
          }
        }
      }
    catch (SQLFatalErrorException fe)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLFatalErrorException", fe);
      actionList = null;
    }
    catch (VariableSubstException vse)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "VariableSubstException", vse);
    }

    return (actionList);
  }

  /**
   * Builds one inline JDBC lock action for the main schema user, followed by one for each
   * additional schema user, all from the same LOCK_USER_ACCOUNT_SQL template; two additional
   * schemas, for example, give three actions. A fatal SQL error empties the list, while a
   * substitution error keeps whatever was built before it.
   */
  private ArrayList<ActionBean> getSchemasToLockActionList()
  {
    ArrayList<ActionBean> actionList = new ArrayList<ActionBean>();

    m_model.getOptionsModel().getCompSelectionModel().getSelectedComponentSchemas();
    ComponentInfoBean compBean = m_model.getRepConfigManager().getComponentInfoBean(m_componentId);
    int addSchemas = compBean.getNumAdditionalSchemaUsers();

    // Additional schema users are read by index 0 to n-1 before any SQL is fetched.
    String[] additionalSchemas = new String[addSchemas];
    for (int j = 0; j < addSchemas; j++)
    {
      additionalSchemas[j] = compBean.getAdditionalSchemaUser(j);
    }

    // Holds only SCHEMA_USER, which is rebound to each schema before substitution, so the
    // unsubstituted template is reused for every user.
    HashMap<String, String> map = new HashMap<String, String>();

    try
    {
      StepValidator validator = m_model.getStepValidator();
      String origLockSQL = validator.getSQL("LOCK_USER_ACCOUNT_SQL");
      origLockSQL = validator.getSQL("LOCK_USER_ACCOUNT_SQL");

      map.put(SCHEMA_USER, compBean.getSchemaUser());
      String lockSQL = VariableSubstUtil.substituteVariables(origLockSQL, map);

      ActionBean actionBean = new ActionBean();
      actionBean.setType(ActionType.JDBC);
      actionBean.setCommand(lockSQL);
      actionBean.setCommandType("Inline");
      actionList.add(actionBean);

      for (int i = 0; i < additionalSchemas.length; i++)
      {
        map.put(SCHEMA_USER, additionalSchemas[i]);
        lockSQL = VariableSubstUtil.substituteVariables(origLockSQL, map);

        ActionBean actBean = new ActionBean();
        actBean.setType(ActionType.JDBC);
        actBean.setCommand(lockSQL);
        actBean.setCommandType("Inline");
        actionList.add(actBean);
      }

    }
    catch (SQLFatalErrorException fe)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLFatalErrorException", fe);
      // On a fatal SQL error the result is an empty list, so no lock actions are added.
      actionList.clear();
    }
    catch (VariableSubstException e)
    {
      // substitution errors are ignored
    }

    return (actionList);
  }

  /**
   * Drop actions for the cleanup of a failed component, built from the model's cleanup tablespace
   * list; a subcomponent gets an empty list. The list is filtered by ownership first: on ORACLE or
   * EBR through filterTablespacesToDrop, on IBMDB2 through the overload that also appends revoke
   * actions, so for DB2 those revokes come before the drops. Each remaining name yields one drop
   * action.
   */
  private ArrayList<ActionBean> getDropTbsActionList()
  {
    StepValidator validator = m_model.getStepValidator();
    ArrayList<ActionBean> actionList = new ArrayList<ActionBean>();
    // Only TABLESPACE_NAME is ever put in this map, so the drop template sees no component
    // variables here.
    HashMap<String, String> compVars = new HashMap<String, String>();

    if(m_model.getOptionsModel().getCompSelectionModel().getComponentInfoBean(m_componentId).isSubComponent()) {
      // we don't drop tablespace for a subcomponent
      return(actionList);
    }
    
    // The filter calls below remove entries from this list in place before any drop is built.
    ArrayList<String> tbsList = m_model.getCleanupTbsList(m_componentId);
    
    boolean isOracle = "ORACLE".equals(m_model.getOptionsModel().getConnectionModel().getDatabaseType());
    boolean isDB2 = "IBMDB2".equals(m_model.getOptionsModel().getConnectionModel().getDatabaseType());
    boolean isEBR = "EBR".equals(m_model.getOptionsModel().getConnectionModel().getDatabaseType());

    try
    {
      if(isOracle || isEBR) {
        filterTablespacesToDrop(tbsList, m_model, m_componentId);        
      } else if(isDB2) { 
        filterTablespacesToDropDB2(tbsList, m_model, m_componentId, actionList);  
      } 
      // A single error object, type ORA-00959 with its message, is registered as ignorable on
      // every drop action built here.
      ScriptError ignorableError = new ScriptError();
      ignorableError.setType("ORA-00959");
      ignorableError.setError("Tablespace  does not exist");
      
      for(int k=0;k<tbsList.size();k++)
      {
        String dropSQL = validator.getSQL("DROP_TABLESPACE_SQL");
        compVars.put("TABLESPACE_NAME", tbsList.get(k));
        dropSQL = VariableSubstUtil.substituteVariables(dropSQL, compVars);
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Drop Query (" + k + "):" + dropSQL);
        ActionBean actionBean = new ActionBean();
        actionBean.setType(ActionType.JDBC);
        // Each drop gets the same version, 20 percent progress share and session reset as those in
        // getDropTablespaceActionList.
        actionBean.setDBVersion("10.1.0.1");
        actionBean.setPercentProgress("20");
        actionBean.setResetSession("TRUE");
        
        actionBean.setCommand(dropSQL);
        actionBean.setCommandType("Inline");
        actionBean.addIgnorableError(ignorableError);
        actionList.add(actionBean);
     }
 
    }
    catch (SQLFatalErrorException e)
    {      
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLFatalErrorException", e);
    } 
    catch (VariableSubstException e)
    {      
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "VariableSubstException", e);
    }
    catch (InterruptedException ie)
    {
      // Only an interruption yields null; the other two failures return the actions built so far,
      // including any DB2 revokes.
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "InterrruptedException", ie);
      actionList = null;
    }
 
    return(actionList);
  }

  /**
   * Drop actions for the drop option. It collects tablespaces used by the main and additional
   * schemas; for ORACLE or EBR it also adds those with quotas for them and, when dropping, those
   * declared for the component that still exist. DB2 removes shared tablespaces and adds revokes.
   * Reserved names (SYS, SYSAUX, USERS, TEMP, UNDO and the default temp) are never dropped.
   * Returns null on a fatal SQL error or interruption, and the actions so far on a substitution
   * error.
   */
  private ArrayList<ActionBean> getDropTablespaceActionList()
  {
    ArrayList<ActionBean> actionList = new ArrayList<ActionBean>();
    String[] row = null;
    ArrayList<String> tablespaces = new ArrayList<String>();
    ArrayList<String> tablespacesToDrop = new ArrayList<String>();
    String defaultTmp = null;
  
    String operation = null;
    if (m_model.getOptionsModel().getLoadSelected())
    {
      operation = "create";
    }
    else if (m_model.getOptionsModel().getDataLoadSelected())
    {
      operation = "data_load";
    }
    else if (m_model.getOptionsModel().getGenerateScriptSelected())
    {
      operation = "system_load";
    }
    else
    {
      operation = "drop";
    }

    boolean isOracle = "ORACLE".equals(m_model.getOptionsModel().getConnectionModel().getDatabaseType());
    boolean isDB2 = "IBMDB2".equals(m_model.getOptionsModel().getConnectionModel().getDatabaseType());
    boolean isEBR = "EBR".equals(m_model.getOptionsModel().getConnectionModel().getDatabaseType());
    
    // defaultTmp stays null without a database model; equalsIgnoreCase(null) is false, so in that
    // case only the fixed reserved names are excluded.
    if(m_model.getOptionsModel().getDatabaseModel()!=null)
    {
      defaultTmp = m_model.getOptionsModel().getDatabaseModel().getDefaultTempTablespace();
    }

    try
    {
        StepValidator validator = m_model.getStepValidator();

        // Query for the tablespaces used by each schema of this component
        String sql = validator.getSQL("TABLESPACES_FOR_COMPONENT_SQL");
        ComponentInfoBean compBean = m_model.getRepConfigManager().getComponentInfoBean(m_componentId);
        
        // main schema followed by the additional schemas
        int addSchemas = compBean.getNumAdditionalSchemaUsers();
        // Index 0 holds the main schema user and indexes 1 to n the additional ones; two
        // additional schemas, for example, give an array of three.
        String[] schemas = new String[addSchemas+1];
        schemas[0]=compBean.getSchemaUser();
        for (int j = 0; j < addSchemas; j++) 
        {
          schemas[j+1] = compBean.getAdditionalSchemaUser(j);       
        }
        
        ArrayList tempList = new ArrayList(7);

        //New query to find the tablespaces to be dropped.
        String newSQL = null;
        
        for (int i = 0; i < schemas.length; i++)
        {
           HashMap<String, String> map = new HashMap<String, String>(1);
           map.put(SCHEMA_USER, schemas[i]);
           newSQL = VariableSubstUtil.substituteVariables(sql, map);
           
           LoggingManager.getLogger().log(
             LoggingManager.LEVEL_TRACE,
             m_componentId + ": " + "Query to Find the target tablespace to Drop: (" + i + "):" + newSQL);
           tempList = m_model.getStepValidator().executeQuery(newSQL, null);
           
           // Result rows start at index 3 of an executeQuery list, as everywhere in this class,
           // and the entries before it are skipped. Null first columns are ignored, and duplicates
           // from this query are not filtered, unlike the quota query below.
           for(int k=3;k<tempList.size();k++)
           {
              row = (String[]) tempList.get(k);
              if (row[0] != null)
              {
                tablespaces.add(row[0]);
                LoggingManager.getLogger().log(
                  LoggingManager.LEVEL_TRACE,
                    m_componentId + ": " + "Adding to tablespaces based on query(current size=" + tablespaces.size() + "):" + row[0]);
              }
            }

           if(isOracle || isEBR)
           {
              // Also get all the tablespaces having quota for the user.
              
              newSQL = VariableSubstUtil.substituteVariables("select TABLESPACE_NAME from DBA_TS_QUOTAS where username = '%"+SCHEMA_USER + "%'", map);

              LoggingManager.getLogger().log(
                LoggingManager.LEVEL_TRACE,
                m_componentId + ": " + "Query to Find the additional  tablespace to Drop: (" + i + "):"
                  + newSQL);

              tempList = m_model.getStepValidator().executeQuery(newSQL, null);
              
              for(int k=3;k<tempList.size();k++)
              {
                 row = (String[]) tempList.get(k);
                 if ((row[0] != null) && (!tablespaces.contains(row[0])))
                 {
                   tablespaces.add(row[0]);
                   LoggingManager.getLogger().log(
                     LoggingManager.LEVEL_TRACE,
                       m_componentId + ": " + "Adding to tablespaces based on additional tbs query(current size=" + tablespaces.size()+ "):" + row[0]);
                 }
               }
           } 
        }
        
        ArrayList<TablespaceBean> tbsList = m_model.getRepConfigManager().getComponentInfoBean(m_componentId).getTablespaces();

        // Declared tablespaces are checked only when dropping on ORACLE or EBR. Each is tried
        // first as prefix_name and then as the bare name, and is added only if TABLESPACE_EXISTS
        // returns "1" and the name is not reserved. For example, prefix DEV and declared IAS try
        // DEV_IAS, then IAS.
        if (((isOracle) || (isEBR)) && m_model.getOptionsModel().getDropSelected())
        {
          String tablespaceName = null;

          for (int i = 0; i < tbsList.size(); i++)
          { //all listed tablespaces
            String tbsName = tbsList.get(i).getTablespaceName();
            String prefix = m_model.getOptionsModel().getPrefixModel().getCurrentPrefix();
   
            if (!tbsName.startsWith(prefix))
            {
              tablespaceName = prefix + "_" + tbsName;
            } 

            //first dealing with tablespace name with prefix
            if ((tablespaceName != null) && (!tablespaces.contains(tablespaceName)))
            {
              HashMap<String, String> compVars1 = m_model.getRepConfigManager().getComponentInfoBean(m_componentId).getComponentVariables(operation);
              compVars1.put("TABLESPACE_NAME", tablespaceName);
              String userSQL = validator.getSQL("TABLESPACE_EXISTS");
              userSQL = VariableSubstUtil.substituteVariables(userSQL, compVars1);

              // Only the first result row is read; its first column is compared with "1" to decide
              // whether the tablespace exists.
              ArrayList userList = m_model.getStepValidator().executeQuery(userSQL, null);
              row = (String[]) userList.get(3);
              if ("1".equals(row[0]))
              {
                // filter out tablespace if defaults hold true for it.
                if (!(tablespaceName.equalsIgnoreCase("SYS")) && !(tablespaceName.equalsIgnoreCase("SYSAUX"))
                  && !(tablespaceName.equalsIgnoreCase("USERS")) && !(tablespaceName.equalsIgnoreCase("TEMP"))
                  && !(tablespaceName.equalsIgnoreCase("UNDO")) && !(tablespaceName.equalsIgnoreCase(defaultTmp)))
                {
                  // Include valid tablespaces regardless of TEMP or PERM
                  LoggingManager.getLogger().log(
                    LoggingManager.LEVEL_TRACE,
                      m_componentId + ": " + "Adding to tablespaces based on xml(current size=" + tablespaces.size() + "):" + tablespaceName);
                  tablespaces.add(tablespaceName);
                }
              }
            }

            //now dealing with tablespace without prefix
            if ((tbsName != null) && (!tablespaces.contains(tablespaceName)) && (!tablespaces.contains(tbsName)))
            {
              HashMap<String, String> compVars1 = m_model.getRepConfigManager().getComponentInfoBean(m_componentId).getComponentVariables(operation);
              compVars1.put("TABLESPACE_NAME", tbsName);
              String userSQL = validator.getSQL("TABLESPACE_EXISTS");
              userSQL = VariableSubstUtil.substituteVariables(userSQL, compVars1);
              ArrayList userList = m_model.getStepValidator().executeQuery(userSQL, null);
              row = (String[]) userList.get(3);
              if ("1".equals(row[0]))
              {
                if (!(tbsName.equalsIgnoreCase("SYS")) && !(tbsName.equalsIgnoreCase("SYSAUX"))
                  && !(tbsName.equalsIgnoreCase("USERS")) && !(tbsName.equalsIgnoreCase("TEMP"))
                  && !(tbsName.equalsIgnoreCase("UNDO")) && !(tbsName.equalsIgnoreCase(defaultTmp)))
                {
                  tablespaces.add(tbsName);
                  LoggingManager.getLogger().log(
                    LoggingManager.LEVEL_TRACE,
                      m_componentId + ":" + "Adding to tablespaces based on xml(current size=" + tablespaces.size() + "):" + tbsName);
                }
              }
            }
          }

        }
          // Component variables for the operation; TABLESPACE_NAME is set and removed per
          // tablespace in the DB2 loop, then set again for each drop.
          HashMap<String, String> compVars = m_model.getRepConfigManager().getComponentInfoBean(m_componentId).getComponentVariables(operation);

        // Db2 specific lines: remove the tbs from drop list,if it has any other user except the main and additional schemas.
        if (isDB2)
        {
          // A DB2 tablespace moves to tablespacesToDrop only when both non-shared queries return
          // "0" or "1", it is not reserved, and it is not already there. The result of
          // filterTablespacesToDropDB2 on that list then replaces tablespaces, and its revoke
          // actions land in actionList ahead of every drop.
          for (int k = 0; k < tablespaces.size(); k++)
          {
            // get the tablespace name
            String tablespaceName = tablespaces.get(k);

            if ((tablespaceName != null) && (!tablespaceName.equals("")))
            {
              compVars.put("TABLESPACE_NAME", tablespaceName);
              

              String userSQL = validator.getSQL("NON_SHARED_TABLESPACE_SQL");
              
              userSQL = VariableSubstUtil.substituteVariables(userSQL, compVars);
              LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, m_componentId + ": " + "Query to confirm non-shared tablespace:" + userSQL);

              ArrayList userList = m_model.getStepValidator().executeQuery(userSQL, null);
              row = (String[]) userList.get(3);
              String output1 = row[0];
              userSQL = validator.getSQL("NON_SHARED_TEMP_TABLESPACE_SQL");
              userSQL = VariableSubstUtil.substituteVariables(userSQL, compVars);
              LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, m_componentId + ": " + "Query to confirm non-shared tablespace:" + userSQL);

              userList = m_model.getStepValidator().executeQuery(userSQL, null);
              row = (String[]) userList.get(3);
              String output2 = row[0];

              if ((("1".equals(output1) || "0".equals(output1)) && ("1".equals(output2) || "0".equals(output2)))
                && (!(tablespaceName.equalsIgnoreCase("SYS"))) && (!(tablespaceName.equalsIgnoreCase("SYSAUX")))
                && (!(tablespaceName.equalsIgnoreCase("USERS"))) && (!(tablespaceName.equalsIgnoreCase("TEMP")))
                && (!(tablespaceName.equalsIgnoreCase("UNDO"))) && (!(tablespaceName.equalsIgnoreCase(defaultTmp)))
                && (!(tablespacesToDrop.contains(tablespaceName))))
              {
                // Normally we don't add tablespaces to the tablespace to drop other than TEMP tablespaces
                // But we also include the non-TEMP tablespaces that have only one owner to drop that as well

                tablespacesToDrop.add(tablespaceName);
                LoggingManager.getLogger().log(
                  LoggingManager.LEVEL_TRACE,
                    m_componentId + ": " + "Adding to tablespacesToDrop(current size=" + tablespacesToDrop.size() + "):" + tablespaceName);
              }
              // Removed after each check so that a stale TABLESPACE_NAME is not left behind for
              // the next name.
              compVars.remove("TABLESPACE_NAME");
            }
          }

          tablespaces = filterTablespacesToDropDB2(tablespacesToDrop, m_model, m_componentId, actionList);
        }

          
        // Shared ignorable error attached to every drop action of this method.
        ScriptError ignorableError = new ScriptError();
        ignorableError.setType("ORA-00959");
        ignorableError.setError("Tablespace  does not exist");

        // Now we have the tablespaces filtered for this schema - drop them
        for (int i = 0; i < tablespaces.size(); i++)
        {
          String tableSpaceNameFromFinalList = tablespaces.get(i);
          // Names from the schema and quota queries were never checked against the reserved list,
          // so the check is applied to every name here; skipped names are only logged.
          if (!(tableSpaceNameFromFinalList.equalsIgnoreCase("SYS")) &&
              !(tableSpaceNameFromFinalList.equalsIgnoreCase("SYSAUX")) &&
              !(tableSpaceNameFromFinalList.equalsIgnoreCase("USERS")) &&
              !(tableSpaceNameFromFinalList.equalsIgnoreCase("TEMP")) &&
              !(tableSpaceNameFromFinalList.equalsIgnoreCase("UNDO")) &&
              !(tableSpaceNameFromFinalList.equalsIgnoreCase(defaultTmp)))
          {
            
            // clear cached query results before building each drop action
            QueryResultsCache.getInstance().clear();      
           
            compVars.put("TABLESPACE_NAME", tablespaces.get(i));

            String dropSQL = validator.getSQL("DROP_TABLESPACE_SQL");
            dropSQL = VariableSubstUtil.substituteVariables(dropSQL, compVars);
            LoggingManager.getLogger().log(
              LoggingManager.LEVEL_TRACE,
                m_componentId + ": " + "Drop Query (" + i + "):" + dropSQL);

            ActionBean actionBean = new ActionBean();
            actionBean.setType(ActionType.JDBC);
            actionBean.setDBVersion("10.1.0.1");
            actionBean.setPercentProgress("20");
            actionBean.setResetSession("TRUE");
            actionBean.setCommand(dropSQL);
            actionBean.setCommandType("Inline");
            actionBean.addIgnorableError(ignorableError);
            // Cleared only in consolidated mode below, for subcomponents whose tablespace is to be
            // kept; an action not added is simply discarded.
            boolean addAction = true;
            
            if (isOracle || isEBR)
            {
              // TABLESPACE_TYPE_SQL returns the tablespace type. After the loop, row holds the
              // last result row, whose first column is compared with "TEMPORARY" below.
              String isTbsTemp = m_model.getStepValidator().getSQL("TABLESPACE_TYPE_SQL");
              isTbsTemp = VariableSubstUtil.substituteVariables(isTbsTemp, compVars);
              ArrayList userList = m_model.getStepValidator().executeQuery(isTbsTemp, null);
              for (int k=3;k<userList.size();k++)
              {
                  row = (String[]) userList.get(k);
              }
              
              // For ORACLE and EBR each drop is guarded by a valid-if: the check query's NUMBER
              // result is compared with EQ to the value. By default the check is
              // NON_SHARED_TABLESPACE_SQL against "0".
              ValidIfBean validIfBean = new ValidIfBean();
              ValidIfSetBean validIfSetBean = new ValidIfSetBean();
              String sql_drop_check = m_model.getStepValidator().getSQL("NON_SHARED_TABLESPACE_SQL");
              validIfBean.setValue("0");
              if (Rcu.IS_CONSOLIDATE_MODE) {
                // When the type query returns no row, the tablespace is treated as already dropped
                // and no action is made for it in consolidated mode.
                if (userList.size() <=3) {
                  LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, m_componentId + ": " + "Tablespace is already dropped " + tableSpaceNameFromFinalList);
                  continue;
                }                
                ComponentInfoBean cmpBean = m_model.getRepConfigManager().getComponentInfoBean(m_componentId);
                // A subcomponent without its own tablespace override never drops a tablespace.
                // With an override, it drops a non-temporary tablespace only if the union count is
                // 1, meaning the dba_tablespaces row alone; that row plus one owner with segments,
                // for example, gives 2 and the check fails.
                if (cmpBean.isSubComponent()) {
                  if (cmpBean.isTbsOverride()) {
                    sql_drop_check = "select count(*) from (select unique tablespace_name from dba_tablespaces where tablespace_name = '%TABLESPACE_NAME%' UNION ALL select unique owner from DBA_SEGMENTS  where tablespace_name = '%TABLESPACE_NAME%') \n";
                    validIfBean.setValue("1");
                    if ("TEMPORARY".equalsIgnoreCase(row[0])) {
                      // skip adding action for a shared temp tablespace
                      addAction = false;
                    } 
                  } else {
                    addAction = false;
                  }
                } else if (cmpBean.isSchemaBaseParent()) {
                  // for consolidated mode, if the tablespace is a temporary tablespace, it will be shareable in consolidated mode,
                  // so allow to drop tablespace only if no user is using it 
                  sql_drop_check = "select count(*) from (select unique owner from all_tables  where tablespace_name = '%TABLESPACE_NAME%' UNION ALL select unique tablespace_name from dba_tablespaces  where tablespace_name = '%TABLESPACE_NAME%') \n";
                  // A permanent tablespace of a schema base parent needs a count of 1, meaning its
                  // dba_tablespaces row with no owner of tables in it; a temporary one keeps "0"
                  // and switches to the temporary-tablespace query below.
                  if (!"TEMPORARY".equalsIgnoreCase(row[0])) {
                    validIfBean.setValue("1");
                  } 
                }
              }
              // This applies in every mode: any temporary tablespace is checked with
              // NON_SHARED_TEMP_TABLESPACE_SQL, overriding the consolidated queries chosen above.
              if ("TEMPORARY".equalsIgnoreCase(row[0]))
              {
                // use sql to filter temorary tablespace
                sql_drop_check = m_model.getStepValidator().getSQL("NON_SHARED_TEMP_TABLESPACE_SQL");
              } 
              // Placeholders such as %TABLESPACE_NAME% in the check are filled from compVars
              // before it is stored as the query filter.
              sql_drop_check = VariableSubstUtil.substituteVariables(sql_drop_check, compVars);
              validIfBean.setQueryFilter(sql_drop_check);
              validIfBean.setDataType("NUMBER");
              validIfBean.setOperator(Operator.EQ);
              validIfSetBean.addValidIf(validIfBean);
              actionBean.setValidIfSetBean(validIfSetBean);
            }
            
            if (addAction) {
              actionList.add(actionBean);
            }
          }
          else
          {
            LoggingManager.getLogger().log(
              LoggingManager.LEVEL_TRACE,
                m_componentId + ": " + "Tablespace will not be removed: "+tableSpaceNameFromFinalList);
          }
        }
   }
    catch (SQLFatalErrorException fe)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLFatalErrorException", fe);
      // A fatal SQL error or interruption discards every action built so far, including DB2
      // revokes.
      actionList = null;
    }
    catch (InterruptedException ie)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "InterrruptedException", ie);
      actionList = null;
    }
    catch (VariableSubstException e)
    {
      // substitution errors are ignored
    }

    return (actionList);
  }
  /**
   * DB2 filter that keeps tablespaces whose NON_SHARED_TABLESPACE_OWNER_SQL result is "0" or "1"
   * and removes any other. For each removed tablespace it appends an inline JDBC action that
   * revokes the schema user's use of it. The list is changed in place and returned. For example,
   * results "0", "2" and "1" for T1, T2 and T3 leave [T1, T3] and add one revoke for T2.
   */
  public static ArrayList<String> filterTablespacesToDropDB2(ArrayList<String> tablespaces, RCUModel model, String componentId, ArrayList<ActionBean> actionList)
  throws SQLFatalErrorException, VariableSubstException, InterruptedException
  {
    String operation = null;
    if (model.getOptionsModel().getLoadSelected())
    {
      operation = "create";
    }
    else if (model.getOptionsModel().getDataLoadSelected())
    {
      operation = "data_load";
    }
    else if (model.getOptionsModel().getGenerateScriptSelected())
    {
      operation = "system_load";
    }
    else
    {
      operation = "drop";
    }
   
    // TABLESPACE_NAME is set before the removal, so the revoke SQL substituted afterwards still
    // names the removed tablespace.
    HashMap<String, String> compVars = model.getRepConfigManager().getComponentInfoBean(componentId).getComponentVariables(operation);
    StepValidator validator = model.getStepValidator();
    String[] row = null;
    
    for (int i = 0; i < tablespaces.size(); i++)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Processing tablespace:" + tablespaces.get(i));
      compVars.put("TABLESPACE_NAME", tablespaces.get(i));

      // query to filter tablespace when there is an additional user other than Main and Additional user
      String userSQL = validator.getSQL("NON_SHARED_TABLESPACE_OWNER_SQL");
      userSQL = VariableSubstUtil.substituteVariables(userSQL, compVars);
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Query to confirm non-shared temp or default tablespace owner:" + userSQL);

      ArrayList userList = model.getStepValidator().executeQuery(userSQL, null);
      // Only the first result row is read.
      row = (String[]) userList.get(3);
      String result1 = row[0];
      // if the query's result is neither 0 nor 1, the tablespace has a non-schema owner
      if (!"1".equals(result1) && !"0".equals(result1))
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Removing tablespace from dropList in DB2:" + tablespaces.get(i));
        tablespaces.remove(i);

        // revoke use query for tablespace
        String newsql = validator.getSQL("REVOKE_USE_OF_TABLESPACE_SCHEMAUSER");
        newsql = VariableSubstUtil.substituteVariables(newsql, compVars);

        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "revoke Query (" + i + "):" + newsql);
        ActionBean actionBean = new ActionBean();
        actionBean.setType(ActionType.JDBC);
        actionBean.setCommand(newsql);
        actionBean.setCommandType("Inline");
        actionList.add(actionBean);
        // the next tablespace has moved to this index
        i--;
      }
    }
    return tablespaces;
  }
   
  /**
   * Applies the same filter as the overload above without building revoke actions; callers get
   * only the shortened list.
   */
  public static ArrayList<String> filterTablespacesToDropDB2(ArrayList<String> tablespaces, RCUModel model, String componentId)
                                                         throws SQLFatalErrorException, VariableSubstException, InterruptedException
  {
    String operation = null;
    if (model.getOptionsModel().getLoadSelected())
      operation = "create";
    else if (model.getOptionsModel().getDataLoadSelected())
      operation = "data_load";
    else if (model.getOptionsModel().getGenerateScriptSelected())
      operation = "system_load";
    else
      operation = "drop";

    HashMap<String, String> compVars = model.getRepConfigManager().getComponentInfoBean(componentId).getComponentVariables(operation);
    StepValidator validator = model.getStepValidator();
    String[] row = null;

    for (int i = 0; i < tablespaces.size(); i++)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Processing tablespace:" + tablespaces.get(i));
      compVars.put("TABLESPACE_NAME", tablespaces.get(i));

      // query to filter tablespace when there is an additional user other than Main and Additional user
      String userSQL = validator.getSQL("NON_SHARED_TABLESPACE_OWNER_SQL");
      userSQL = VariableSubstUtil.substituteVariables(userSQL, compVars);
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Query to confirm non-shared temp or default tablespace owner:" + userSQL);

      ArrayList userList = model.getStepValidator().executeQuery(userSQL, null);
      row = (String[]) userList.get(3);
      String result1 = row[0];
      // if the query's result is neither 0 nor 1, the tablespace has a non-schema owner
      if (!"1".equals(result1) && !"0".equals(result1))
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Removing tablespace from dropList in DB2:" + tablespaces.get(i));
        tablespaces.remove(i);
        // the next tablespace has moved to this index
        i--;
      }
    }
    return tablespaces;
  }

  /*
   * filter the tablespace to be dropped based on following conditions - if the query returns 1 then the tablespace must have only one user i.e. non-shared - if the
   * query's return value is 0 then tablespace is non-shared one
   */
  public static ArrayList<String> filterTablespacesToDrop(ArrayList<String> tablespaces, RCUModel model, String componentId)
                                                         throws SQLFatalErrorException, VariableSubstException, InterruptedException
  {
    // For ORACLE or EBR, removes tablespaces in place when they are owned by users outside this
    // component and the selected components. Two counts are read per tablespace. When either count
    // is not "0" or "1", or either is "1", the owners from both owner-list queries are collected,
    // and the tablespace is kept only if they match this component's schemas exactly or all belong
    // to selected components. When both counts are "0" it is kept without an owner check.
    int addSchemas;
    String operation = null;
    if (model.getOptionsModel().getLoadSelected())
      operation = "create";
    else if (model.getOptionsModel().getDataLoadSelected())
      operation = "data_load";
    else if (model.getOptionsModel().getGenerateScriptSelected())
      operation = "system_load";
    else
      operation = "drop";

    HashMap<String, String> compVars = model.getRepConfigManager().getComponentInfoBean(componentId).getComponentVariables(operation);
    StepValidator validator = model.getStepValidator();
    String[] row = null;
    boolean flag = false;

    // tablespace owners may be schemas of any selected component
    String[] selComps = model.getOptionsModel().getCompSelectionModel().getSelectedComponentIds();
    // Upper-cased main and additional schema users of every selected component, this one included;
    // a tablespace whose owners all fall in this set is kept.
    Collection<String> selectedSchemas = new HashSet<String>();

    for (String compId : selComps)
    {
      ComponentInfoBean bean = model.getRepConfigManager().getComponentInfoBean(compId);
      selectedSchemas.add(bean.getSchemaUser().toUpperCase());
      int addSchemas1 = bean.getNumAdditionalSchemaUsers();
      for (int j = 0; j < addSchemas1; j++)
      {
        selectedSchemas.add(bean.getAdditionalSchemaUser(j).toUpperCase());
      }
    }
    // The iterator's remove is used, so entries can be dropped during the walk without skipping
    // the next one.
    Iterator<String> itr = tablespaces.iterator();

    while (itr.hasNext())
    {
      String tablespaceName = itr.next();
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Processing tablespace:" + tablespaceName);
      compVars.put("TABLESPACE_NAME", tablespaceName);
      String userSQL = validator.getSQL("NON_SHARED_TEMP_TABLESPACE_OWNER_SQL");

      userSQL = VariableSubstUtil.substituteVariables(userSQL, compVars);
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Query to confirm non-shared temp tablespace owner:" + userSQL);

      ArrayList userList = model.getStepValidator().executeQuery(userSQL, null);
      row = (String[]) userList.get(3);
      String result1 = row[0];
        
      userSQL = validator.getSQL("NON_SHARED_TABLESPACE_OWNER_SQL");
      userSQL = VariableSubstUtil.substituteVariables(userSQL, compVars);
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Query to confirm non-shared tablespace owner:" + userSQL);

      userList = model.getStepValidator().executeQuery(userSQL, null);
      row = (String[]) userList.get(3);
      String result2 = row[0];

      // This component's upper-cased schema list, main user first, rebuilt for each tablespace.
      ComponentInfoBean compBean = model.getRepConfigManager().getComponentInfoBean(componentId);

      addSchemas = compBean.getNumAdditionalSchemaUsers();
      ArrayList<String> schemas = new ArrayList<String>();
      schemas.add(compBean.getSchemaUser().toUpperCase());
      for (int j = 0; j < addSchemas; j++)
      {
        schemas.add(compBean.getAdditionalSchemaUser(j).toUpperCase());
      }

      // A result other than "0" or "1" from either count sends the tablespace through the owner
      // check. For example, result2 "2" with owners [DEV_A, DEV_B] and this component's schemas
      // [DEV_A, DEV_B] keeps it.
      if ((!"1".equals(result1) && !"0".equals(result1)) || (!"1".equals(result2) && !"0".equals(result2)))
      {
        // the query's result is neither 0 nor 1, so the tablespace may have a non-schema owner

        ArrayList<String> userNewList = new ArrayList<String>();

        String ownerListSQL = validator.getSQL("NON_SHARED_TABLESPACE_OWNER_LIST_SQL");
        ownerListSQL = VariableSubstUtil.substituteVariables(ownerListSQL, compVars);
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "Query to confirm non-shared tablespace owner (if result is greater than 1):" + ownerListSQL);
        ArrayList ownerList = model.getStepValidator().executeQuery(ownerListSQL, null);
        for (int k = 3; k < ownerList.size(); k++)
        {
          row = (String[]) ownerList.get(k);
          userNewList.add(row[0]);
        }

        ownerListSQL = validator.getSQL("NON_SHARED_TEMP_TABLESPACE_OWNER_LIST_SQL");
        ownerListSQL = VariableSubstUtil.substituteVariables(ownerListSQL, compVars);
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "Query to confirm non-shared tablespace owner (if result is greater than 1):"
                                         + ownerListSQL);
        ownerList = model.getStepValidator().executeQuery(ownerListSQL, null);
        for (int k = 3; k < ownerList.size(); k++)
        {
          row = (String[]) ownerList.get(k);
          userNewList.add(row[0]);
        }
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "*schemas : "+schemas+" userNewList : "+userNewList);
        // An exact match needs equal sizes and every schema present: schemas [DEV_A, DEV_B] with
        // owners [DEV_B, DEV_A] pass, while owners [DEV_A, OTHER] fail here and pass below only if
        // OTHER is a selected schema. An empty owner list fails the size test but passes
        // containsAll, so it is kept.
        if (schemas.size() == userNewList.size() && userNewList.containsAll(schemas))
        {
          flag = true;
        }
        else
        {
          flag = selectedSchemas.containsAll(userNewList);
        }
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "*flag : "+flag);

        // Only a false flag removes the tablespace; otherwise it stays in the list.
        if (flag == false)
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Removing tablespace from dropList :" + tablespaceName);
          itr.remove();
        }
      }
      else if (("1".equals(result1)) || ("1".equals(result2)))
      {
        // the tablespace has a single owner; collect all its owners and keep it
        // for drop only if they all belong to this or the selected components.

        ArrayList<String> userNewList = new ArrayList<String>();

        String ownerListSQL = validator.getSQL("NON_SHARED_TABLESPACE_OWNER_LIST_SQL");
        ownerListSQL = VariableSubstUtil.substituteVariables(ownerListSQL, compVars);
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "Query to find non-shared tablespace owner list(if result is equal to 1): "
                                         + ownerListSQL);
        ArrayList ownerList = model.getStepValidator().executeQuery(ownerListSQL, null);

        for (int k = 3; k < ownerList.size(); k++)
        {
          row = (String[]) ownerList.get(k);
          userNewList.add(row[0]);
        }

        ownerListSQL = validator.getSQL("NON_SHARED_TEMP_TABLESPACE_OWNER_LIST_SQL");
        ownerListSQL = VariableSubstUtil.substituteVariables(ownerListSQL, compVars);
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "Query to find non-shared temp tablespace owner list(if result is equal to 1): "
                                         + ownerListSQL);
        ownerList = model.getStepValidator().executeQuery(ownerListSQL, null);

        for (int k = 3; k < ownerList.size(); k++)
        {
          row = (String[]) ownerList.get(k);
          userNewList.add(row[0]);
        }
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "#schemas : "+schemas+" userNewList : "+userNewList);
       
        // The same rule as the branch above. Owners from both owner-list queries are combined, so
        // an owner returned by both counts twice and breaks the exact size match, leaving the
        // selected-schema test to decide.
        if (schemas.size() == userNewList.size() && userNewList.containsAll(schemas))
        {
          flag = true;
        }
        else
        {
          flag = selectedSchemas.containsAll(userNewList);
        }
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "#flag : "+flag);
          
        if (flag == false)
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Removing tablespace from dropList:" + tablespaceName);
          itr.remove();
        }
      }
    }
    return tablespaces;
  }
  
  /*
   * Creates an action list to create a metadata entry in the metadata store table for storing all the
   * components and their versions.
   * This action invokes a Java method which inserts a record containing the prefix, component name,
   * component version and schema name of this component in the schema.
   * 
   * @returns ArrayList<ActionBean> of the list of actions to add the metadata entry.
   */
  private ArrayList<ActionBean> getCreateMetadataEntryActionList() {

    // Decides which metadata-store actions a create adds. Outside consolidated mode the entry is
    // always created. In consolidated mode it is created for a schema base parent or for a
    // component with no schema base component, and the base's list is updated when a base
    // component is named but not selected; both can apply. Any exception returns null.
    ArrayList<ActionBean> actionList = new ArrayList<ActionBean>();
    ComponentInfoBean compBean = m_model.getRepConfigManager().getComponentInfoBean(m_componentId);
    boolean addEntry = false;
    boolean updateEntry = false;
    if(Rcu.IS_CONSOLIDATE_MODE) {
      if (compBean.isSchemaBaseParent() || StringUtil.isEmpty(compBean.getSchemaBaseComponentId())){
        addEntry=true;
      }
      
      if (StringUtil.isNotEmpty(compBean.getSchemaBaseComponentId()) && (!m_model.getOptionsModel().getCompSelectionModel().isComponentSelected(compBean.getSchemaBaseComponentId()))) {
        // the schema base component is not selected, so update its existing entry
        updateEntry = true;
      }
      
    } else {
      addEntry = true;
    }
    
    try {
      
      if (addEntry) {
        // Line to check if the table exists  or not and if it doesn't create the table.
        if(m_model.getOptionsModel().getGenerateScriptSelected() && !createRCUStoreAdded) {
          ActionBean actionBean = new ActionBean();
          actionBean.setType(ActionType.JAVA);
          actionBean.setCommandType("Java");
          ValidIfSetBean  validIfSetBean = new ValidIfSetBean();
          validIfSetBean.setDBType("ORACLE");
          actionBean.setValidIfSetBean(validIfSetBean);

          actionBean.setCommand("oracle.rcu.metadata.store.util.MetadataStoreUtil:utilInitMetadataStore"); 
          ParameterBean parameterBean = new ParameterBean();
          parameterBean.setParameterType("Connection");
          actionBean.addParameter(parameterBean);
          // Marking it as a metadata-store action keeps it through the script-generation filter in
          // initActions.
          actionBean.setMetadataStoreAction(true);
          actionList.add(actionBean);
          createRCUStoreAdded = true;          
        }              

        ActionBean actionBean = new ActionBean();        
        actionBean.setType(ActionType.JAVA);
        actionBean.setCommandType("Java");
        ValidIfSetBean  validIfSetBean = new ValidIfSetBean();
        validIfSetBean.setDBType("ORACLE");

        actionBean.setValidIfSetBean(validIfSetBean);
        actionBean.setCommand("oracle.rcu.metadata.store.util.MetadataStoreUtil:utilCreateSchemaEntry"); 
        ParameterBean parameterBean = new ParameterBean();
        parameterBean.setParameterType("Connection");
        
        // adding a parameter to let the method decide the user. 
        ParameterBean parameterBean1 = new ParameterBean();
        parameterBean1.setParameterType("Metadata");
        // The second parameter is typed "Metadata" and carries the JDBC connect string.
        parameterBean1.setParameterValue(m_model.getOptionsModel().getConnectionModel().getConnectString());
        
        actionBean.addParameter(parameterBean);
        actionBean.addParameter(parameterBean1);
        actionList.add(actionBean);               
        // The flag is set after the bean was added, which still takes effect because the list
        // holds the same object.
        actionBean.setMetadataStoreAction(true);
      }           
      
      // Passes the connection, this component's schema user and its component id to the update
      // method, all under the "ORACLE" valid-if set.
      if (updateEntry) {
        ActionBean actionBean = new ActionBean();        
        actionBean.setType(ActionType.JAVA);
        actionBean.setCommandType("Java");
        ValidIfSetBean  validIfSetBean = new ValidIfSetBean();
        validIfSetBean.setDBType("ORACLE");

        actionBean.setValidIfSetBean(validIfSetBean);
        actionBean.setCommand("oracle.rcu.metadata.store.util.MetadataStoreUtil:utilUpdateConsolidatedComponentList"); 
        ParameterBean parameterBean = new ParameterBean();
        parameterBean.setParameterType("Connection");
        
        ParameterBean parameterBean1 = new ParameterBean();
        parameterBean1.setParameterType("String");
        parameterBean1.setParameterValue(compBean.getSchemaUser());

        ParameterBean parameterBean2 = new ParameterBean();
        parameterBean2.setParameterType("String");
        parameterBean2.setParameterValue(compBean.getComponentId());
        
        actionBean.addParameter(parameterBean);
        actionBean.addParameter(parameterBean1);
        actionBean.addParameter(parameterBean2);
        actionBean.setMetadataStoreAction(true);
        actionList.add(actionBean);               
      }       

    }catch(Exception fe)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLFatalErrorException", fe);
      actionList = null;
    }
    
    return actionList;
  }
   
  /*
   * Creates an action list to delete a metadata entry in the metadata store table for storing all the
   * components and their versions.
   * This action invokes a Java method which removes a record containing the prefix, component name,
   * component version and schema name of this component in the schema.
   * 
   * @returns ArrayList<ActionBean> of the list of actions to delete the metadata entry.
   */
  
  private ArrayList<ActionBean> getDeleteMetadataEntryActionList() {
  
    // Decides the metadata-store actions for a drop. Outside consolidated mode, and inside it for
    // a schema base parent or a component without a schema base component, the entry is deleted. A
    // dependent component whose base is not selected only updates the base's list, and a dependent
    // whose base is also selected gets an empty list. Any exception returns null.
    ArrayList<ActionBean> actionList = new ArrayList<ActionBean>();
    ComponentInfoBean compBean = m_model.getRepConfigManager().getComponentInfoBean(m_componentId);
    boolean deleteEntry = false;
    boolean updateEntry = false;
    if (Rcu.IS_CONSOLIDATE_MODE) {
      if (!compBean.isSchemaBaseParent() && !StringUtil.isEmpty(compBean.getSchemaBaseComponentId())) {
        if (StringUtil.isNotEmpty(compBean.getSchemaBaseComponentId()) &&
            (!m_model.getOptionsModel().getCompSelectionModel().isComponentSelected(compBean.getSchemaBaseComponentId()))) {
          // the schema base component is not selected, so only update the entry
          updateEntry = true;
        }
  
      }
      else {
        deleteEntry = true;
      }
    } else {
      deleteEntry = true;
    }

    try {
      if (deleteEntry) {
        ActionBean actionBean = new ActionBean();
        actionBean.setType(ActionType.JAVA);
              
        ValidIfSetBean  validIfSetBean = new ValidIfSetBean();
        String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        
        // The valid-if compares this row count for the schema with "1". IBMDB2 and SQLSERVER
        // qualify the table with their admin schema, and every other type uses the unqualified
        // name.
        String queryFilter = "select count(*) from TBL_RCU_METADATA_STORE where SCHEMA_NAME='"+ compBean.getSchemaUser()+"'";
        if("IBMDB2".equalsIgnoreCase(dbType)) 
        {
          queryFilter = "select count(*) from RCUADMIN.TBL_RCU_METADATA_STORE where SCHEMA_NAME='"+ compBean.getSchemaUser()+"'";
        } 
        else if("SQLSERVER".equalsIgnoreCase(dbType)) 
        {
          queryFilter = "select count(*) from RCU_METADATA_ADMIN.TBL_RCU_METADATA_STORE where SCHEMA_NAME='"+ compBean.getSchemaUser()+"'";
        }
        ValidIfBean validIfBean = new ValidIfBean();
        validIfBean.setQueryFilter(queryFilter);
        validIfBean.setValue("1");
        validIfSetBean.addValidIf(validIfBean);
        actionBean.setValidIfSetBean(validIfSetBean);      
        actionBean.setCommand("oracle.rcu.metadata.store.util.MetadataStoreUtil:utilDeleteSchemaEntry"); 
        ParameterBean parameterBean = new ParameterBean();
        parameterBean.setParameterType("Connection");
  
        ParameterBean parameterBean1 = new ParameterBean();
        parameterBean1.setParameterType("String");
        parameterBean1.setParameterValue(compBean.getSchemaUser());

        actionBean.addParameter(parameterBean);
        actionBean.addParameter(parameterBean1);
        actionList.add(actionBean);

      }
            
      if (updateEntry) {
        ActionBean actionBean = new ActionBean();
        actionBean.setType(ActionType.JAVA);
        actionBean.setCommandType("Java");
        ValidIfSetBean  validIfSetBean = new ValidIfSetBean();
        
        actionBean.setValidIfSetBean(validIfSetBean);
  
        actionBean.setCommand("oracle.rcu.metadata.store.util.MetadataStoreUtil:utilUpdateConsolidatedComponentList"); 
        ParameterBean parameterBean = new ParameterBean();
        parameterBean.setParameterType("Connection");
        
        ParameterBean parameterBean1 = new ParameterBean();
        parameterBean1.setParameterType("String");
        parameterBean1.setParameterValue(compBean.getSchemaUser());
  
        ParameterBean parameterBean2 = new ParameterBean();
        parameterBean2.setParameterType("String");
        parameterBean2.setParameterValue(compBean.getComponentId());
        
        // The extra boolean "true" parameter is what sets this update apart from the one made on
        // create, which passes only the connection, schema user and component id.
        ParameterBean parameterBean3 = new ParameterBean();
        parameterBean3.setParameterType("boolean");
        parameterBean3.setParameterValue("true");
        actionBean.addParameter(parameterBean);
        actionBean.addParameter(parameterBean1);
        actionBean.addParameter(parameterBean2);
        actionBean.addParameter(parameterBean3);
        actionBean.setMetadataStoreAction(true);
        actionList.add(actionBean);               
      }       
    } catch (Exception fe) {
      // Any exception yields null instead of a partial list.
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLFatalErrorException", fe);
      actionList = null;
    }

    return actionList;
  }
}
