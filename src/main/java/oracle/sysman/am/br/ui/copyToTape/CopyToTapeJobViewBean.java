/*
 * Backs the copy-to-tape job pages. It lists jobs from a bound table, opens the create and edit
 * dialogs, submits the matching deployment procedure through the job procedure API, deletes jobs
 * together with their scheduled runs, and passes drill-down parameters to other pages. The create
 * and edit handlers copy the selected row into m_copyToTapeJobBean and clone it into
 * copyToTapeJobCreateEditBean, which the dialog edits. handleDialogCloseEvent then swaps that copy
 * in, validates it, saves the job, and then submits or unschedules the procedure. Deletion runs
 * enableDeleteAction to build the prompt, then handleConfirmation, and m_action decides which
 * branch row loading and dialog closing take.
 */
package oracle.sysman.am.br.ui.copyToTape;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.facade.copyToTape.CopyToTapeJobBean;
import oracle.sysman.am.br.facade.copyToTape.CopyToTapeTaskBean;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.RaUserRoles;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.am.br.ui.AmSessionBean;
import oracle.sysman.am.br.ui.DrillDownPage;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.maps.EmImageMap;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class CopyToTapeJobViewBean
{
  public static final String CREATE = "create";
  public static final String EDIT = "edit";
  public static final String DELETE = "delete";
  public static final String GET_DP_SUBMISSION_ID_BASED_EXECUTION_ID = 
          "select submission_guid from gc_paf_executions where execution_guid = ?" ;
  public static final String COPY_TO_TAPE_ITERATOR_NAME="sbtJobsIterator";
  public static final String PROCEDURE_NAME = "HA";
  public static final String INSTANCE_DELETE_ERROR = "INSTANCE_DELETE_ERROR";
  public static final String GRACEPERIOD_DURATION = "GRACEPERIOD;DURATION";
  public static final String DURATION = "DURATION";

  /**
   * Current dialog mode: CREATE, EDIT or "delete". Row loading and handleDialogCloseEvent branch
   * on it, so it must be set before updateTable runs.
   */
  private String m_action;

  /**
   * Bean filled from the selected table row. handleDialogCloseEvent replaces it with the
   * create/edit copy when the dialog is applied.
   */
  private CopyToTapeJobBean m_copyToTapeJobBean = new CopyToTapeJobBean();

  private List<CopyToTapeTaskBean> m_copyToTapeTaskBean = new ArrayList<CopyToTapeTaskBean> ();
  private RichTable m_table;

  private CopyToTapeJobScheduleBean m_scheduleBean = new CopyToTapeJobScheduleBean();
  private CreateEditCopyToTapeJobViewBean m_createEditViewBean = new CreateEditCopyToTapeJobViewBean();
  /**
   * Loaded for the client locale when the bean is created. All titles and dialog texts below come
   * from it.
   */
  private ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
  private Logger m_logger = Logger.getLogger(CopyToTapeJobViewBean.class);
  private String m_errorText;
  private String m_selectedTemplateName;
  private String m_drillDownJobName;
  private String m_targetName;
  private String m_targetType;
  private String m_taskStatus;
  /**
   * Built once in the constructor and used by the edit path to remove scheduled runs. The other
   * paths build their own manager from the current execution context.
   */
  private ProcedureManager m_pm;
  /**
   * Last failure text from the delete helpers. handleConfirmation reads it to build its error
   * dialog.
   */
  private String m_exceptionMsg = null;
  private String m_DeleteConfirmMsg;
  private String m_executionID;
  private String m_exeGuid;
  /**
   * Set as a side effect of the execution search to the instance GUID of the last matching
   * execution.
   */
  private String m_instanceGuid;
  private String m_scheduleText;
  /**
   * Computed once in the constructor for the copy-to-media operation type.
   */
  private boolean m_isRAOperationPermitted = false;
  /**
   * Working copy the dialog edits. It is a clone of m_copyToTapeJobBean after a row has been
   * loaded, otherwise whatever was last assigned to it.
   */
  private CopyToTapeJobBean copyToTapeJobCreateEditBean;
  private RichPopup m_popup;

  
  /**
   * Must run inside a JSF request: target and type come from the request parameters, and each is
   * null when the request lacks it. The procedure manager is taken from the repository connection
   * of the current execution context.
   */
  public CopyToTapeJobViewBean() throws SQLException
  {
    HttpServletRequest request =
      (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();

    m_targetName = request.getParameter("target");
    m_targetType = request.getParameter("type");

    EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
    Connection repConn = exeContext.getConnection();
    m_pm = ProcedureManagerFactory.instance(repConn).getManager();
    m_isRAOperationPermitted = AmBrUtil.isRAOperationPermitted(RaUserRoles.ra_operation_types.copyToMedia);
  }
  
  public boolean isRAOperationPermitted()
  {
     return m_isRAOperationPermitted;
  }

  public void setAction(String action)
  {
    m_action = action;
  }

  public String getAction()
  {
    return m_action;
  }

  public void setInstanceGuid(String m_instanceGuid)
  {
    this.m_instanceGuid = m_instanceGuid;
  }

  public String getInstanceGuid()
  {
    return m_instanceGuid;
  }

  public void setExeGuid(String m_exeGuid)
  {
    this.m_exeGuid = m_exeGuid;
  }

  public String getExeGuid()
  {
    return m_exeGuid;
  }

  /**
   * Runs the checks in order and stops at the first failure, which is reported to the user.
   * Returns true only when every check passes, and also when the bean is null.
   */
  public boolean validateBeanData() 
  {
    if (m_copyToTapeJobBean != null) {
      String algo = m_copyToTapeJobBean.getEncryptionAlgorithm();
      String name = m_copyToTapeJobBean.getLibraryName();       
      String type = "";
      Map<String, String> m_libraryNameAndTypes = null;
      try {
        m_libraryNameAndTypes = m_copyToTapeJobBean.getLibraryNameAndTypes();
      } catch (Exception e) {
        m_logger.severe(e.getLocalizedMessage(), e);
      }
      // If the library map could not be loaded or the name is not in it, type stays empty or null
      // and the cloud check below is skipped. Example: library L1 mapped to CLOUD with algorithm
      // Off fails here.
      if (name != null && m_libraryNameAndTypes != null) {
        type = m_libraryNameAndTypes.get(name);
      }
      
      if ("CLOUD".equalsIgnoreCase(type)) {
        if (algo == null || algo.isEmpty() ||"Off".equalsIgnoreCase(algo) || "NONE".equalsIgnoreCase(algo)) {
          FacesContext fc = FacesContext.getCurrentInstance();
          // The error is attached to the encryption field, so this check only blocks when that
          // component is bound.
          if (m_createEditViewBean != null && m_createEditViewBean.getEncryptionAlgorithmComp() != null) {
            RichSelectOneChoice uIComponent = m_createEditViewBean.getEncryptionAlgorithmComp();  
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Encryption Algorithm not specified.",
                                                      "Encryption is required for a Cloud media manager library.");
            fc.addMessage(uIComponent.getClientId(fc), message);
            uIComponent.setValid(false);
            return false;
          }
        }
      }
      // Without a protection policy the job is tied to a database, so its unique name is required.
      // The message names the current target.
      if (!m_copyToTapeJobBean.isUsePolicy()) {
        if (m_copyToTapeJobBean.getDbUniqueName() == null || m_copyToTapeJobBean.getDbUniqueName().length() == 0) {
          String message = MessageFormat.format(m_resourceBundle.getString("BAD_ASSOC_TGT"), m_targetName);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, false);
          return false;
        }
      }
      String backupType = m_copyToTapeJobBean.getBackupType();
      if (backupType == null || backupType.length() == 0) {
        String message = m_resourceBundle.getString("NO_BACKUP_TYPE_ERROR");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, false);
        return false;
      }
    } 
    return true;
  }

  /**
   * Prepares the create dialog. The working bean is cleaned up, and the action is set before row
   * loading so that the create branch runs. The schedule is prepared for a new job.
   */
  public void enableCreateAction(ActionEvent ae)
  {
    m_logger.fine(ae.toString()); 
    AdfUiUtils.disableAutoRefresh();
    cleanup();
    m_action="create";
    m_createEditViewBean.setAction(CREATE);
    // Until a row is loaded, the dialog shares the very same bean object as the table. When a row
    // is selected, it is replaced by a clone below.
    m_createEditViewBean.setCopyToTapeJobBean(getCopyToTapeJobBean()); 
    copyToTapeJobCreateEditBean = getCopyToTapeJobBean();

    // A fresh Schedule is created on first use; later opens reset the existing one instead.
    if (m_scheduleBean.getSchedule() == null) {
      m_scheduleBean.setSchedule(new Schedule());
    } else {
      m_scheduleBean.resetSchedule();
    }
    try {  
      // Even in create mode, the values of the selected row, if any, are copied in as a starting
      // point.
      if (m_table != null) {
        updateTable(m_table);
        setCopyToTapeJobCreateEditBean();
        m_createEditViewBean.setCopyToTapeJobBean(getCopyToTapeJobCreateEditBean()); 
      }
    } catch (Exception e) {
      // Failures are logged and shown in an error dialog, and the method then returns normally.
      m_logger.severe(e.toString(), e);
      m_logger.severe("DDD1");
      String msg = "DDD1: "+ AmBrUtil.getSingleLineExceptionMessage(e);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
    }
  }

  /**
   * Does the same preparation as create, but in EDIT mode, so row loading also reads the scheduled
   * procedure run and the latest output parameters. The schedule is not reset here; the row loader
   * replaces it when a scheduled run exists.
   */
  public void enableEditAction(ActionEvent ae)
  {
    m_logger.fine(ae.toString());
    AdfUiUtils.disableAutoRefresh();
    cleanup();
    m_action=EDIT;
    m_createEditViewBean.setAction(EDIT);
    try {
      if (m_table != null) {
        updateTable(m_table);
        setCopyToTapeJobCreateEditBean();
        m_createEditViewBean.setCopyToTapeJobBean(getCopyToTapeJobCreateEditBean());
      }
    } catch (Exception e) {
      m_logger.severe(e.toString(), e);
      m_logger.severe("DDD2");
      String msg = "DDD2: "+ AmBrUtil.getSingleLineExceptionMessage(e);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
    }
  }  

  /**
   * Clones the row-backed bean so that dialog changes stay out of it until handleDialogCloseEvent
   * accepts them. If cloning throws, the error is logged and the previous working copy is kept.
   */
  public void setCopyToTapeJobCreateEditBean()
  {
    try {
      copyToTapeJobCreateEditBean = (CopyToTapeJobBean)m_copyToTapeJobBean.clone();
    } catch (Exception e) {
      m_logger.severe(e.getLocalizedMessage(), e);
    }
  }  

  public CopyToTapeJobBean getCopyToTapeJobCreateEditBean()
  {
    return copyToTapeJobCreateEditBean;
  }

  public void setCopyToTapeJobBean(CopyToTapeJobBean copyToTapeJobBean)
  {
    m_copyToTapeJobBean = copyToTapeJobBean;
  }

  public CopyToTapeJobBean getCopyToTapeJobBean()
  {
    return m_copyToTapeJobBean;
  }

  public void setExecutionID(String m_executionID)
  {
    this.m_executionID = m_executionID;
  }

  public String getExecutionID()
  {
    return m_executionID;
  }

  public void setScheduleBean(CopyToTapeJobScheduleBean scheduleBean)
  {
    m_scheduleBean = scheduleBean;
  }

  public CopyToTapeJobScheduleBean getScheduleBean()
  {
    return m_scheduleBean;
  }
  
  /**
   * Treats frequency codes 0 and 1 as one-time and records the answer on the schedule bean, so
   * calling this getter also updates that flag.
   */
  public boolean isOneTime()
  {
    if (m_scheduleBean != null && 
        m_scheduleBean.getSchedule() != null && 
        (m_scheduleBean.getSchedule().getFrequencyCode() == 0 ||
        m_scheduleBean.getSchedule().getFrequencyCode() == 1)) {
      m_scheduleBean.setOneTime(true);
      return true;
    } else {
      m_scheduleBean.setOneTime(false);
      return false;
    }
  }
  
  /**
   * Returns an empty title for any other action, including delete.
   */
  public String getTitle()
  {
    if (m_action != null) {
      if (m_action.equals(CREATE)) {
        return  m_resourceBundle.getString("CREATE_COPY_TO_TAPE_JOB_TITLE");
      } else if (m_action.equals(EDIT)) {
        return  m_resourceBundle.getString("EDIT_COPY_TO_TAPE_JOB_TITLE");
      }
    }
    return "";
  }

  public void setTable(RichTable table)
  {
    m_table = table;
  }

  public RichTable getTable()
  {
    return m_table;
  }

   /**
    * Copies the selected row into the bean only when the table reports both a selection key set
    * and a row binding. Otherwise the bean is left as it was.
    */
   private void updateTable(RichTable tableObject)
    throws SQLException, PAFException
  {
    // Get selection keyset
    RowKeySet selectionKeySet = tableObject.getSelectedRowKeys();
    if (selectionKeySet != null) {
      // Get the selection Id field binding of the selected row/node
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)tableObject.getSelectedRowData();
      if (rowData != null) {
        // Copy the selected row's values into the bean
         createCopyToTapeJobBeanWithRow(rowData.getRow());
      }
    }
  }

  /**
   * Fills the bean from the row attributes, then branches on m_action. EDIT looks up the
   * procedure's schedule and its previous output parameters. Any other action, delete included,
   * just marks the procedure for submission.
   */
  private void createCopyToTapeJobBeanWithRow(Row row) throws SQLException, PAFException
  {
    if (row != null) {
      setSelectedTemplateName((String)row.getAttribute("templateName"));
      m_copyToTapeJobBean.setTemplateName(getSelectedTemplateName());
      m_copyToTapeJobBean.setFullTemplateName((String)row.getAttribute("fullTemplateName"));
      m_copyToTapeJobBean.setProtectionPolicyName((String)row.getAttribute("protectionPolicyName"));
      m_copyToTapeJobBean.setLibraryName((String)row.getAttribute("libraryName"));
      m_copyToTapeJobBean.setAttributeSetName((String)row.getAttribute("attributeSetName"));
      m_copyToTapeJobBean.setBackupType((String)row.getAttribute("backupType"));
      m_copyToTapeJobBean.setFromTag((String)row.getAttribute("fromTag"));
      // Priority falls back to 100 when the row has none. A non-numeric value makes parseInt
      // throw, and the calling handlers catch and report that.
      if (row.getAttribute("priority") != null) {
        m_copyToTapeJobBean.setPriority(Integer.parseInt(row.getAttribute("priority").toString()));
      } else {
        m_copyToTapeJobBean.setPriority(Integer.parseInt("100")); //default priority is 100
      }
      m_copyToTapeJobBean.setDbUniqueName((String)row.getAttribute("dbUniqueName"));
      // copies is kept as text, or set to null when the row has no value.
      if (row.getAttribute("copies") != null) {
        m_copyToTapeJobBean.setCopies(row.getAttribute("copies").toString());
      } else {
        m_copyToTapeJobBean.setCopies(null);
      }
      m_copyToTapeJobBean.setWindow((String)row.getAttribute("window"));
      m_copyToTapeJobBean.setEmScheduled((String) row.getAttribute("emScheduled"));
      m_copyToTapeJobBean.setEmJobStatus((String)row.getAttribute("emJobStatus"));
      
      if (EDIT.equals(m_action)) {
        // Check if there's a scheduled DP.
        m_exeGuid = getFirstExeGUIDForCopyToTapeDPBasedOnStatus(getSelectedTemplateName(), Status.SCHEDULED);
        // When a scheduled run is found, its schedule seeds the dialog and the maximum schedule
        // date is cleared. Output parameter editing is switched off as well.
        if (m_exeGuid != null && m_exeGuid.length() > 0) {
          m_scheduleBean.setSchedule(AmBrUtil.getEMSchedule(m_exeGuid));
          m_scheduleBean.setMaxScheduleDate(null);
          // The DP submission is controlled by the Submit checkbox. By default, 
          // submit is set to false if a scheduled DP exists.
          m_copyToTapeJobBean.setSubmitDP(false);
          m_copyToTapeJobBean.setEditOutputParms(false);
        } else {
          // e.g., Run Once -- no schedule.
          m_scheduleBean.setMaxScheduleDate(AmBrUtil.getMaxLatestUpdateTimeForDP(getSelectedTemplateName()));
          m_copyToTapeJobBean.setSubmitDP(true);
        }

        // Now set the output parms: format, autobackup prefix and tag.
        Object[] array = AmBrUtil.getValuesFromLatestCopyToTapeDP(getSelectedTemplateName());
        // A null result leaves the bean's format, prefix and tag as they were.
        if (array != null) {
           m_copyToTapeJobBean.setFormatStr((String)array[0]);
           m_copyToTapeJobBean.setAutoBackupPrefix((String)array[1]);
           m_copyToTapeJobBean.setTag((String)array[2]);
        }
      } else {
        // Create case. Always submit the DP
        m_copyToTapeJobBean.setSubmitDP(true);
      }
      
      // These three fields are set for every action, after the edit branch.
      m_copyToTapeJobBean.setLibraryType((String) row.getAttribute("libraryType"));
      m_copyToTapeJobBean.setCompressionAlgorithm((String) row.getAttribute("compressionAlgorithm"));
      m_copyToTapeJobBean.setEncryptionAlgorithm((String)row.getAttribute("encryptionAlgorithm"));
    }
  }

  
  /**
   * Asks the procedure manager for executions of the AM procedure type in the given status.
   * Returns the GUID of the first one the matcher collects, or null when none matches;
   * m_instanceGuid is updated through the matcher.
   */
  private String getFirstExeGUIDForCopyToTapeDPBasedOnStatus(String dpName, Status status)
    throws SQLException, PAFException
  {
    EMExecutionContext context = EMExecutionContext.getExecutionContext();
    ProcedureManager procedureManager = ProcedureManagerFactory.instance(context.getConnection()).getManager();
    ProcedureType procedureType = procedureManager.getProcedureType("AM");      
    List<ProcedureExecutionInfo> procedureExcecutionInfos = 
        procedureManager.getProcedureExecutionInfos(procedureType, null, null, null, status);

    ArrayList<String> execGuids = getAllDPExecutionsForCopyToTapeJob(dpName,procedureExcecutionInfos);
    if (execGuids != null && execGuids.size() > 0) {
      return execGuids.get(0);
    } else {
      return null;
    }
  }

  /**
   * Applies two matching rules. An execution whose name equals dpName ignoring case is always
   * collected, and the scan continues. Otherwise both that name and the generated procedure name
   * lose their last underscore suffix and are compared, and the first such match ends the scan.
   */
  private ArrayList<String> getAllDPExecutionsForCopyToTapeJob(String dpName, List<ProcedureExecutionInfo> procedureExcecutionInfos) 
    throws PAFException
  {
    assert(dpName != null);
    ArrayList<String> execGuid = new ArrayList<String>();
    
    assert(procedureExcecutionInfos !=null);
    for (ProcedureExecutionInfo executionInfo : procedureExcecutionInfos) {
      String exeDPName = executionInfo.getName();
      if (exeDPName == null) {
        continue;
      }
      // Match for full name
      if (exeDPName.equalsIgnoreCase(dpName)) {
        Logger.getLogger(AmBrUtil.class).fine("Found matching copy to tape DP name: "+ exeDPName);
        execGuid.add(executionInfo.getGUID());
        // m_instanceGuid ends up holding the instance of the last match collected.
        m_instanceGuid = executionInfo.getInstanceGUID();
      } else {
        // Otherwise remove the "version" suffix from both names, then match
        String generateDPName = AmBrUtil.generateProcedureName("COPY_TO_MEDIA", dpName, SessionConnectionInfoUtils.getTargetName());
        
        // Example: execution name A_B_2 becomes A_B; if the generated name is A_B_5, it also
        // becomes A_B and the two match. Execution names with no underscore are skipped.
        int i = exeDPName.lastIndexOf("_");
        if (i < 0) {
          continue;
        }
        
        exeDPName = exeDPName.substring(0, i);
        // The generated name is only trimmed when its last underscore comes after the first
        // character; otherwise no suffix match is attempted for this execution.
        if (generateDPName != null && generateDPName.lastIndexOf("_") > 0) {
          generateDPName = generateDPName.substring(0, generateDPName.lastIndexOf("_"));
          if (exeDPName.equalsIgnoreCase(generateDPName)) {
            Logger.getLogger(AmBrUtil.class).fine("Found matching copy to tape DP name: " + exeDPName);
            execGuid.add(executionInfo.getGUID());
            m_instanceGuid = executionInfo.getInstanceGUID();
            break;
          }
        }
      }
    }

    return execGuid;
  }

  /**
   * Writes a flag into the session bean that the copy-to-tape region reads. The public overload
   * passes the current time, so each call stores a different value.
   */
  private void refreshRegion(String flag)
  {
    AmSessionBean sessionBean = (AmSessionBean)AdfUtil.resolveVariable("am_br_sessionBean");
    sessionBean.setCopyToTapeJobRefreshFlag(flag);
  }

  public void refreshRegion()
  {
    refreshRegion(String.valueOf(System.currentTimeMillis()));
  }

  /**
   * Only logs the view-scoped schedule and its date text at fine level; it changes no state.
   */
  public void showSchedule()
  {
    Schedule scheduleBean =
      (Schedule)AdfUtil.resolveVariable("viewScope.am_br_scheduleViewBean.scheduleBean");
    m_logger.fine("showSchedule: scheduleBean: " + scheduleBean);
    if (scheduleBean != null) {
      m_logger.fine("showSchedule:date: " +
                           scheduleBean.getDateMessage(AdfUiUtils.getCurrentHttpServletRequest(),
                                                       null, true));
    }
  }
  
  /**
   * Builds and submits a configuration of the latest AmCopyToTapeJob procedure for the current
   * bean, then shows a result dialog. Returns true only when a non-empty submission ID comes back.
   * A missing procedure, an empty ID or any exception returns false after an error is shown.
   */
  private boolean submitProcedure() 
  {
    String submissionID = null;
    String executionID = null;
    String jobName = null;
    String formatStr = null;
    String autoBackupPrefix = null;
    String tag = null;

    String procedureName = "";

    try {
      // Using the EM RC API to create the procedure configuration object.
      EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
      Connection repConn = exeContext.getConnection();
      ProcedureManager pm = ProcedureManagerFactory.instance(repConn).getManager();

      Procedure p = pm.getLatestProcedureByName("AmCopyToTapeJob");
      jobName = m_copyToTapeJobBean.getTemplateName();
      if (p != null) {
        // now create the procedure configuration
        m_logger.fine("submitProcedure() and create the procedure configuration");
        ProcedureConfiguration pc = pm.createProcedureConfiguration(p);
        ConfigData cd = pc.getConfigData();

        // Target list
        Variable<TargetList> databaseList = cd.getVar("databaseList");

        TargetList dbTargetList = databaseList.getValue();
        // The database target is added to the configuration before submission. Its values come
        // from the session's JDBC connection info and from the bean.
        setDatabaseTarget(dbTargetList);

        showSchedule();

        Schedule scheduleBean =
          (Schedule)AdfUtil.resolveVariable("viewScope.am_br_scheduleViewBean.scheduleBean");


        // When the view holds no schedule, an empty Schedule is submitted instead.
        if (scheduleBean == null) {
          scheduleBean = new Schedule();
        }
        pc.setSchedule(scheduleBean);

        // The generated name is used both as the submission name and in the result messages.
        procedureName = AmBrUtil.generateProcedureName("COPY_TO_MEDIA",jobName,m_targetName);

        // A named submission with job variables happens only when the bean has a template name.
        // Otherwise the configuration is submitted unnamed, without format, prefix or tag.
        if (jobName != null) {
          // jobName
          Variable<ScalarValue> sv = cd.getVar("job_name");
          
          ScalarValue jobNameValue = sv.getValue();

          jobNameValue.setActualValue(jobName);
          
          // Retrieve the latest values for format, autobackup prefix and tag.          
          formatStr = m_copyToTapeJobBean.getFormatStr();
          autoBackupPrefix = m_copyToTapeJobBean.getAutoBackupPrefix();
          tag = m_copyToTapeJobBean.getTag();
          
          // Each output parameter is set only when the bean carries it, so null values leave the
          // variable as it was created.
          if (formatStr != null) {
            ScalarValue formatStrValue = (ScalarValue)cd.getVar("format_str").getValue();
            formatStrValue.setActualValue(formatStr);
          }
          if (autoBackupPrefix != null) {
            ScalarValue autoBackupPrefixValue = (ScalarValue)cd.getVar("auto_backup_prefix").getValue();
            autoBackupPrefixValue.setActualValue(autoBackupPrefix);
          }
          if (tag != null) {
            ScalarValue tagValue = (ScalarValue)cd.getVar("tag").getValue();
            tagValue.setActualValue(tag);
          }
          
          pc.setName(jobName);
          submissionID = pm.submitProcedure(pc, procedureName);
        } else {
          // submit procedure
          submissionID = pm.submitProcedure(pc);
        }

        // get execution info for submitted procedure
        if (submissionID != null && submissionID.length() > 0) {
          // get the execution id
          ArrayList<ProcedureExecutionInfo> execInfo =
            (ArrayList<ProcedureExecutionInfo>)pm.getExecutionInfosBySubmissionID(submissionID);
          // The first execution of the submission supplies the ID used for the link in the
          // confirmation message.
          if (execInfo != null && execInfo.size() > 0) {
            executionID = execInfo.get(0).getGUID();
            execInfo.get(0).getName();            
            m_logger.fine("FabrProcedure:submitProcedure() procedure submitted with submissionID=" +
                          submissionID + ",executionId=" + executionID);
          }
          buildDPConfirmationMessage(procedureName, true, executionID, null);
          return true;
        } else {
          m_logger.fine("FabrProcedure:submitProcedure() procedure not found");
          buildDPConfirmationMessage(procedureName, false, executionID, null);
        }
      }
      else
      {
        String message = MessageFormat.format(m_resourceBundle.getString("PROCEDURE_NOT_EXIST"), 
                                              m_resourceBundle.getString("COPYTOTAPE_RATE"));
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message,true);
      }
    } catch (Exception e) {
      // The root cause's message is logged and appended to the failure dialog. The job list
      // iterator is refreshed first, so the table shows any rows already saved.
      Throwable root = AmBrUtil.getRootCause(e);
      String mesg = root.getLocalizedMessage();
      m_logger.severe(mesg, e);

      try {
        AdfUiUtils.refreshIterator(COPY_TO_TAPE_ITERATOR_NAME);
        buildDPConfirmationMessage(procedureName, false, executionID, mesg);
      } catch (SQLException ex) {
         m_logger.severe(e.getLocalizedMessage(), ex);
      }
    }
    return false;
  }

  /**
   * Adds one database target to the procedure's target list, filled from the session's JDBC
   * connection info. It sets the name, the RAC or single-instance type, and the AM credential
   * reference under dbCredsList.
   */
  private void setDatabaseTarget(TargetList dbTargetList) throws LockedVariableException, 
                                 CredentialException, EMCredentialException {
    Target dbTargetItem = dbTargetList.createTarget();

    JdbcConnectionInfo targetJdbcConnectionInfo = SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo();
      
    ((ScalarValue)dbTargetItem.getProperty("DB_NAME")).setActualValue(targetJdbcConnectionInfo.getTargetName());
    // rac_database is used for RAC connections and oracle_database for all others.
    if (targetJdbcConnectionInfo.isRac()) {    
      ((ScalarValue)dbTargetItem.getProperty("DB_TYPE")).setActualValue("rac_database");
    } else {
      ((ScalarValue)dbTargetItem.getProperty("DB_TYPE")).setActualValue("oracle_database");
    }
    EMCredentialReference dbCredRef = targetJdbcConnectionInfo.getAmCredential().getCredentialReference();
    dbTargetItem.addCredential("dbCredsList", dbCredRef);

    // With a protection policy, the protected object is the policy name. Otherwise it is the
    // database unique name that validateBeanData required.
    if (m_copyToTapeJobBean.isUsePolicy()) {
      ((ScalarValue)dbTargetItem.getProperty("USE_PROTECTED_POLICY")).setActualValue("true");
      ((ScalarValue)dbTargetItem.getProperty("PROTECTED_OBJECT_NAME")).setActualValue(m_copyToTapeJobBean.getProtectionPolicyName());
    } else {
      ((ScalarValue)dbTargetItem.getProperty("USE_PROTECTED_POLICY")).setActualValue("false");
      ((ScalarValue)dbTargetItem.getProperty("PROTECTED_OBJECT_NAME")).setActualValue(m_copyToTapeJobBean.getDbUniqueName());
    }
    //Pass the target Name in Configuration Data so that it can be used in DP Variable
    if (getTargetName() != null && getTargetName().length() > 0) {
      ((ScalarValue)dbTargetItem.getProperty("AVM_TARGET_NAME")).setActualValue(getTargetName());
    }

    // Add the database target to the list of targets for the procedure
    dbTargetList.add(dbTargetItem);
  }
  
  /**
   * Builds a confirmation message based on the success of procedure submission and the execution ID
   * @param jobName
   * @param isSuccess
   * @param executionID
   * @param errorMsg
   * @throws java.sql.SQLException
   */
  public void buildDPConfirmationMessage(String jobName, boolean isSuccess, String executionID,String errorMsg) throws
                                                                                                       SQLException
  {
    String message;
    AdfUtil.MESSAGE_TYPE messageType;
    Object[] args = null;

    // Success requires both the flag and a non-empty execution ID. The success text embeds a link
    // built from that ID as argument 0 and the job name as argument 1.
    if (isSuccess && executionID != null && executionID.length() > 0) {
      args = new Object[2];
      args[0] = AmBrUtil.getDPUrl(executionID);
      args[1] = jobName;      
      message = MessageFormat.format(m_resourceBundle.getString("PROC_SUBMIT_SUCCESS"), args);
      messageType = AdfUtil.MESSAGE_TYPE.CONFIRMATION;  
    } else {
      args = new Object[1];
      args[0] = jobName;
      message = MessageFormat.format(m_resourceBundle.getString("PROC_SUBMIT_FAILED"), args);
      // A non-empty error text is appended on its own line after the failure message.
      if(errorMsg!=null && errorMsg.length()>0){
        message = message.concat("\n"+errorMsg);
      }
      messageType = AdfUtil.MESSAGE_TYPE.ERROR; 
	}
    // Both kinds of message pass through getMessageUrl before display.
    message = AmBrUtil.getMessageUrl(message);
    AdfUtil.showMessageDialog(messageType, message, message, true);
  }
  
  public void setCopyToTapeTaskBean(List<CopyToTapeTaskBean> copyToTapeTaskBean)
  {
    m_copyToTapeTaskBean = copyToTapeTaskBean;
  }

  public List<CopyToTapeTaskBean> getCopyToTapeTaskBean()
  {
    return m_copyToTapeTaskBean;
  }

  /**
   * Routes drill-down clicks by component id. The ids ppn, asn, ln and clmms go to the page named
   * by the component's command attribute, passing target, type and section values. Every other id
   * stays on the copy-to-tape job page and records the job name and task status.
   */
  public void commandLinkListener(ActionEvent actionEvent)
  {
    String compId = actionEvent.getComponent().getId();
    Map<String, Object> attributes = actionEvent.getComponent().getAttributes();
    
    String commandName = DrillDownPage.CopyToTapeJob.toString();    
    if ("ppn".equals(compId) || "asn".equals(compId) || "ln".equals(compId) || "clmms".equals(compId)) {

      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

      @SuppressWarnings("unchecked")
      Map<String, Object> params = ipmBean.getParams();

      if (params == null) {
        params = new HashMap<String, Object>();
      }

      // commandName is overwritten here, so the final refresh goes to the linked page instead of
      // the job page.
      commandName = (String)attributes.get("command");          
      params.put("command", commandName);
      params.put("target", m_targetName);
      params.put("type", m_targetType);
      String policy = (String)attributes.get("policy");
      //Add UI section, subsection values
      if ("ppn".equals(compId)) {
        params.put("sectionValue", (String)attributes.get("policy"));
      } else if("ln".equals(compId) ){
        params.put("sectionValue", (String)attributes.get("library"));
      } else if ("asn".equals(compId)) {
        params.put("sectionValue", (String)attributes.get("library"));
        params.put("subSectionValue", (String)attributes.get("attribute"));
      }

      ipmBean.setParams(params);

    }else if("etc".equals(compId) || "rtc".equals(compId)){
      // etc and rtc store the job name and status both on this bean, for getTaskTitle, and in the
      // inter-page parameters.
      String jobName  = (String)attributes.get("param");
      setDrillDownJobName(jobName);          
      setTaskStatus((String)attributes.get("status"));
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      
      @SuppressWarnings("unchecked")
      Map<String, Object> ipmbMap = ipmb.getParams();
      
      // As in the first branch, a missing map is replaced by a new one.
      if (ipmbMap == null) {
        ipmbMap = new HashMap<String, Object>();
      }
      ipmbMap.put("jobName", jobName);
      ipmbMap.put("taskStatus", getTaskStatus());
      ipmb.setParams(ipmbMap);        
    } else {
      // Any other id also records the job name and status on this bean and in the inter-page
      // parameters.
      String jobName  = (String)attributes.get("param");
      setDrillDownJobName(jobName);          
      setTaskStatus((String)attributes.get("status"));
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      
      @SuppressWarnings("unchecked")
      Map<String, Object> ipmbMap = ipmb.getParams();
      
      if (ipmbMap == null) {
        ipmbMap = new HashMap<String, Object>();
      }
      ipmbMap.put("jobName", jobName);
      ipmbMap.put("taskStatustaskStatus", getTaskStatus());
       ipmb.setParams(ipmbMap);
    } 
    
    // Refreshes whichever page commandName names at this point.
    AdfUiUtils.refreshCurrentPage(commandName);
  }

  public int getTaskRowSize()
  {
    return m_copyToTapeTaskBean.size();
  }

  public void setErrorText(String errorText)
  {
    m_errorText = errorText;
  }

  public String getErrorText()
  {
    return m_errorText;
  }

  /**
   * Delegates to the bean's cleanUp. The create and edit handlers run it before loading a row.
   */
  public void cleanup()
  {
    m_copyToTapeJobBean.cleanUp();
  }

  public void setScheduleText(String m_scheduleText)
  {
    this.m_scheduleText = m_scheduleText;
  }

  public String getScheduleText()
  {
    return m_scheduleText;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * Looks up the toolbar icon of the edit command in EDIT mode and of the create command
   * otherwise, taking the entry stored under the key true.
   */
  public String getDialogImage()
  {
    EmImageMap image=new EmImageMap();
    if (EDIT.equals(m_action)) {
      Object imageName = ((Map) ((Map) image.getToolbar().get(EmImageMap.ToolbarCommand.editCommand)).get(EmImageMap.ToolbarAttribute.icon)).get("true");      
      return imageName.toString();
    } else {
      Object imageName = ((Map) ((Map) image.getToolbar().get(EmImageMap.ToolbarCommand.createCommand)).get(EmImageMap.ToolbarAttribute.icon)).get("true");
      return imageName.toString();
    } 
  }

  /**
   * Stops and deletes every scheduled run of the named job. Returns true when nothing is scheduled
   * or when at least one submission was deleted. Invalid arguments show an error dialog and return
   * false. PAF or SQL failures are recorded in m_exceptionMsg and leave the result as it stood.
   */
  private boolean deleteCopyToTapeJobDP(ProcedureManager procedureManager, String jobName)
  {
    boolean bReturn = false;
    
    if (procedureManager == null || jobName == null || jobName.length() == 0) {
      Object[] args = { "deleteCopyToTapeJobDP", "procedureManager --> " + procedureManager + 
                                                 "; template name --> " + jobName };      
      String message = 
              MessageFormat.format("The {0} method has been passed illegal or inappropriate arguments.  Argument: {1}", 
                                   args);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, false);
      return bReturn;
    }

    ArrayList<Status> statusList = new ArrayList<Status>();    
    statusList.add(Status.SCHEDULED);

    try {
      Hashtable execGuidTable = AmBrUtil.getAllExeGUIDAndStatusForCopyToTapeDPBasedOnStatusArray(jobName, statusList);
      if (execGuidTable != null && execGuidTable.size() > 0) {
        Enumeration guids = execGuidTable.keys();
        while (guids.hasMoreElements()) {
          String execID = (String)guids.nextElement();
          // Each execution is stopped before its submission is deleted. The submission ID is
          // looked up from the execution ID.
          procedureManager.stopAllExecutions(execID);
          if (deleteScheduleDP(procedureManager, AmBrUtil.getSubmissionIDBasedExecutionID(execID))) {
            bReturn = true;
          }
        }
      } else {
        bReturn = true;
      }
    } catch (PAFException e) {
      m_exceptionMsg = e.getLocalizedMessage();
      m_logger.severe("deleteCopyToTapeJobDP failed: " + e.getMessage());
    } catch (SQLException e) {
      m_exceptionMsg = e.getLocalizedMessage();
      m_logger.severe("deleteCopyToTapeJobDP failed: " + e.getMessage());
    }

    return bReturn;
  }



  /**
   * Deletes a submission and retries only while the failure message is INSTANCE_DELETE_ERROR. That
   * allows three tries, each followed by a one-second pause, so about three seconds at most. Any
   * other PAF failure ends the loop and keeps its message.
   */
  private boolean deleteScheduleDP(ProcedureManager procedureManager, String submissionID)
  {
    boolean bReturn = false;
    // Cleared so that a message from an earlier call cannot outlive a successful deletion.
    m_exceptionMsg = null; 
    // Retry up to 3 times, one second apart, while the instance cannot be deleted yet
    for (int i = 0; i < 3; i++) {
      try {
        procedureManager.deleteBySubmissionId(submissionID, false); 
        bReturn = true;
        break;
      } catch (PAFException e) {
        if (INSTANCE_DELETE_ERROR.equals(e.getMessage())) {
           m_logger.severe("deleteScheduleDP PAFException: " + e.getMessage());          
           sleep(1000);
        } else {
          m_exceptionMsg = e.getLocalizedMessage();
          m_logger.severe("deleteScheduleDP failed: " + e.getMessage());
          break;
        }
      } 
    }
    // When no specific message was kept, a generic one naming the submission ID is stored for the
    // caller's dialog.
    if (!bReturn && (m_exceptionMsg == null || INSTANCE_DELETE_ERROR.equals(m_exceptionMsg))) {
      m_exceptionMsg = MessageFormat.format(m_resourceBundle.getString("COPY_TO_TAPE_PAF_ERROR"), 
                                            submissionID);
    }
    return bReturn;
  }
  
  /**
   * An interruption is logged at fine level and the wait simply ends early.
   */
  private void sleep(int milliseconds)
  {
    try {
      Thread.sleep(milliseconds);
    } catch (InterruptedException e) {
      m_logger.fine("sleep failed: " + e.getMessage());
    }
  }

  public void setDrillDownJobName(String drillDownJobName)
  {
    m_drillDownJobName = drillDownJobName;
  }

  public String getDrillDownJobName()
  {
    return m_drillDownJobName;
  }

  /**
   * Prepares the inter-page parameters for the protection policies page; it does not navigate
   * itself.
   */
  public void setProtectedPolicyCommandVariable()
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

    @SuppressWarnings("unchecked")
    Map<String, Object> params = ipmBean.getParams();
    if (params == null) {
      params = new HashMap<String, Object>();
    }

    params.put("command", "ProtectionPolicies");
    params.put("target", m_targetName);
    params.put("type", m_targetType);
    ipmBean.setParams(params);
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Builds the drill-down title from the task status that commandLinkListener set. EXECUTABLE,
   * RUNNING and COMPLETED each have their own message with the job name. Any other status, or
   * null, yields an empty title.
   */
  public String getTaskTitle()
  {
    String status = getTaskStatus();
    if (status != null) {
      if (status.equals("EXECUTABLE")) {
        return MessageFormat.format(m_resourceBundle.getString("COPY_TO_TAPE_QUEUED_TASK"), getDrillDownJobName());
      } else if (status.equals("RUNNING")) {
        return MessageFormat.format(m_resourceBundle.getString("COPY_TO_TAPE_RUNNING_TASK"), getDrillDownJobName());
      } else if (status.equals("COMPLETED")) {
        return MessageFormat.format(m_resourceBundle.getString("COPY_TO_TAPE_COMPLETED_TASK"), getDrillDownJobName());
      }
    }
    return "";
  }

  public void setTaskStatus(String taskStatus)
  {
    m_taskStatus = taskStatus;
  }

  public String getTaskStatus()
  {
    return m_taskStatus;
  }

  /**
   * Applies the create/edit dialog. Once validation passes, the bean swapped in below stays as
   * m_copyToTapeJobBean, whether saving succeeds or throws.
   */
  public void handleDialogCloseEvent(ActionEvent ae)
  {
    m_logger.fine(ae.toString());
    
    // Keep the current bean and switch to the create/edit copy holding the
    // user entered values; restore it if the validation fails.
    CopyToTapeJobBean backup = m_copyToTapeJobBean;
    m_copyToTapeJobBean = getCopyToTapeJobCreateEditBean();
    
    try {
      if (!validateBeanData()) {
        // Reset the bean again
        m_copyToTapeJobBean = backup;
        return; 
      }
      // In create mode, the job is saved with the policy flag taken from the bean. A procedure is
      // then submitted and the job table refreshed.
      if (CREATE.equals(m_action)) {
        if (m_copyToTapeJobBean.isUsePolicy()) {
          m_copyToTapeJobBean.createSbtJob(true);
        } else {
          m_copyToTapeJobBean.createSbtJob(false);
        } 
        submitProcedure();

        AdfUiUtils.refreshIterator(COPY_TO_TAPE_ITERATOR_NAME);
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_table); 
      } else if (EDIT.equals(m_action)) {
        m_copyToTapeJobBean.editSbtJob(); 
        // In edit mode, the job is saved first. Then exactly one of these follows, in priority
        // order: submitting the procedure, deleting its scheduled runs, or a plain refresh. If
        // submission returns false, a confirmation still reports the template update, which
        // already went through.
        if (m_copyToTapeJobBean.isSubmitDP()) {
          if (!submitProcedure()) {
            String message = 
            MessageFormat.format(m_resourceBundle.getString("COPY_TO_TAPE_TEMPLATE_UPDATE_SUCCEEDED"), m_copyToTapeJobBean.getTemplateName());
            AdfUiUtils.refreshIterator(COPY_TO_TAPE_ITERATOR_NAME);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, message, false);
          }
        } else if (m_copyToTapeJobBean.isDeleteDPSchedule()) {
          // Uses the manager built in the constructor. The list is refreshed only when the
          // deletion reports success.
          if (deleteCopyToTapeJobDP(m_pm, m_copyToTapeJobBean.getTemplateName())) {
            AdfUiUtils.refreshIterator(COPY_TO_TAPE_ITERATOR_NAME);
            AdfUiUtils.refreshCurrentPage(DrillDownPage.CopyToTapeJob.toString());
          }
        } else {
          // Refresh the template list
          AdfUiUtils.refreshIterator(COPY_TO_TAPE_ITERATOR_NAME);
          AdfUiUtils.refreshCurrentPage(DrillDownPage.CopyToTapeJob.toString());
        }
      }
    } catch (Exception e) {
      m_logger.severe(e.toString(), e);
      String msg = AmBrUtil.getSingleLineExceptionMessage(e);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, false);   
    }
  }
  
  public void setSelectedTemplateName(String selectedTemplateName)
  {
    m_selectedTemplateName = selectedTemplateName;
  }

  public String getSelectedTemplateName()
  {
    return m_selectedTemplateName;
  }

  public void setCreateEditViewBean(CreateEditCopyToTapeJobViewBean createEditViewBean)
  {
    m_createEditViewBean = createEditViewBean;
  }

  public CreateEditCopyToTapeJobViewBean getCreateEditViewBean()
  {
    return m_createEditViewBean;
  }

  /**
   * Loads the selected row in delete mode and builds the confirmation text from its template name.
   * A load failure is shown, but the text is still built from whatever the bean holds. Returns
   * null so that navigation stays on the same page.
   */
  public String enableDeleteAction() throws DataControlException
  {
     m_action = "delete";
     String key = m_resourceBundle.getString("DELETE_CTTJ_MSG_KEY");
     try {
       updateTable(m_table); 
     } catch (Exception e) {
       m_logger.severe(e.getLocalizedMessage(), e);
       refreshRegion();
       String msg = AmBrUtil.getSingleLineExceptionMessage(e);
       AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");    
     }

     String msg = MessageFormat.format(key, m_copyToTapeJobBean.getTemplateName());
     this.setDeleteConfirmMsg(msg);
     return null;
  }
  
  /**
   * Only a yes outcome deletes: the row is reloaded, the job removed, then its scheduled runs. If
   * the run deletion fails, m_exceptionMsg is shown together with the template name. The job page
   * is refreshed on every path, including after exceptions.
   */
  public void handleConfirmation(DialogEvent event)
  {
    try {
      if (event.getOutcome().equals(DialogEvent.Outcome.yes)) { 
        updateTable(m_table);

        m_copyToTapeJobBean.deleteSbtJob();
        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        ProcedureManager procedureManager =
          ProcedureManagerFactory.instance(context.getConnection()).getManager();
        if (!deleteCopyToTapeJobDP(procedureManager, m_copyToTapeJobBean.getTemplateName()) ) {
          refreshRegion(); 
          AdfUiUtils.refreshCurrentPage(DrillDownPage.CopyToTapeJob.toString());
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
                                    MessageFormat.format(m_resourceBundle.getString("COPY_TO_TAPE_TEMPLATE_DELETE_SCHEDULE_FAILED"), m_copyToTapeJobBean.getTemplateName(), m_exceptionMsg), "");
        } else {
          AdfUiUtils.refreshIterator(COPY_TO_TAPE_ITERATOR_NAME);
        }
      } 
      AdfUiUtils.refreshCurrentPage(DrillDownPage.CopyToTapeJob.toString());
    } catch (Exception e) {
      refreshRegion();
      AdfUiUtils.refreshCurrentPage(DrillDownPage.CopyToTapeJob.toString());
      m_logger.severe(e.toString(), e);
      String msg = AmBrUtil.getSingleLineExceptionMessage(e);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");         
    }
  }

   public void setDeleteConfirmMsg(String m_DeleteConfirmMsg )
  {
    this.m_DeleteConfirmMsg = m_DeleteConfirmMsg;
  }

  public String getDeleteConfirmMsg( )
  {
    return m_DeleteConfirmMsg;
  }
  
  public void setPopup(RichPopup m_popup)
  {
    this.m_popup = m_popup;
  }

  public RichPopup getPopup()
  {
    return m_popup;
  }
  
    /**
     * Shows an information message instead of the popup when the software library directories are
     * not configured. m_popup must be bound before this is called.
     */
    public void showPopup()
    {
      if (!AmBrUtil.isSoftwareLibraryDirectoriesConfigured()){
        showMessage();
      }else{

      m_popup.show(new RichPopup.PopupHints());
    }
  }
    
      public void cancelPopup()
      {
        m_popup.cancel();
      }
    
  /**
   * Queues a global information message with no client id. Returns null so the JSF outcome keeps
   * the current view.
   */
  public String showMessage()
  {
    String messageText = m_resourceBundle.getString("INV_SOFTWARE_LIBRARY");
    FacesMessage fm = new FacesMessage(messageText);
    fm.setSeverity(FacesMessage.SEVERITY_INFO);
    FacesContext context = FacesContext.getCurrentInstance();
    context.addMessage(null, fm);

    return null;
  }

}
