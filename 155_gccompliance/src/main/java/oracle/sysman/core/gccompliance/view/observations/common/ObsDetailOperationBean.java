/*
 * Backs an observation report page in a JSF/ADF view. Table selection drives most actions:
 * tableSelectionListener and the popup-fetch listeners reload the selected rows into rowList, and
 * the audit-status dialog, details popup, credential commit and file diff then read that list. The
 * details flow has a fixed order: handleCommit saves a host credential reference and starts the
 * poll, then fileDiffPollListener reads the last selected row's two archived files, fills
 * outputtext with their diff and stops polling. The bean also applies sort events to the
 * observation view objects, resets table columns and lazily caches lists of target types and audit
 * statuses.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.component.rich.output.RichProgressIndicator;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.AttributeDef;
import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.sysman.core.gccompliance.model.backend.ccc.reconciliation.AuditStatus;
import oracle.sysman.core.gccompliance.model.observations.common.CalendarUtil;
import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.CCCReportingCommonAMImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationAuditHistoryVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationDetailsVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationGroupVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationVOImpl;
import oracle.sysman.core.gccompliance.view.observations.search.SearchObservationsBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.diff.Diff;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Calls getDataControl, getSelectedRowList, getMainTable, addPPR and reads mainTable and
 * viewResourceBundle, none of which are declared here, so they come from BaseCCCReportBean.
 */
public class ObsDetailOperationBean extends BaseCCCReportBean
{
  /**
   * Created once by the constructor through initSchedule; only the getter and setter read or
   * replace it afterwards.
   */
  private Schedule     m_schedule;
  /**
   * Rebuilt by initCreds in the constructor and on each details popup fetch, so a previous
   * selection is dropped; handleCommit points it at the host of the last selected row before
   * reading the selection.
   */
  private EMCredsSegmentBean m_creds;
  /**
   * Flipped on each handleCommit that reaches the credential step, so a binding on it sees a new
   * value after every commit.
   */
  boolean credsrefresh;
  /**
   * Set by getCredsSelection from the segment bean and then saved by handleCommit; it holds the
   * most recent selection only.
   */
  private EMCredentialReference m_credRef;
  
  /**
   * Resolved in the constructor from the client locale; read for error headers and texts,
   * including in initCreds' catch block.
   */
  protected ResourceBundle rb = null;
  /**
   * Client locale from the constructor. populateAllowedTransitionStatus and
   * popupFetchListener4AuditHistory use the request locale in a local variable instead.
   */
  protected Locale locale = null;

  private static Logger logger = Logger.getLogger( ObsDetailOperationBean.class );

  /**
   * Cleared and refilled in place by populateAllowedTransitionStatus; the setter swaps in a
   * different list object.
   */
  private List<SelectItem> allowedTransitionStatusList                                        = new ArrayList<SelectItem>();
  /**
   * Refilled on every getAuditCMConnectorList call, so it mirrors the data control's connector map
   * at each read.
   */
  private List<SelectItem> auditCMConnectorList                                               = new ArrayList<SelectItem>();

  /**
   * Components are kept through ComponentReference instead of as direct fields. Each getter
   * resolves its component per call and returns null if no binding has been set yet.
   */
  protected ComponentReference<RichPoll>              fileDiffPollReference;
  protected ComponentReference<RichInputText>         fileDiffResultInputReference;
  protected ComponentReference<RichProgressIndicator> fileDiffProgressIndicatorReference;

  protected ComponentReference<RichSelectOneChoice>   allowedTransitionStatusSelectionReference;
  private   ComponentReference<RichSelectOneChoice>   auditCMConnectorSelectionReference;
  protected ComponentReference<RichInputText>         auditCRIdInputReference;
  protected ComponentReference<RichInputText>         auditCommentInputReference;

  /**
   * Starts true; isUpdateAuditStatusMenuItemDisabled recomputes it from the selection on every
   * read, so the setter's value lasts only until the next read.
   */
  protected boolean updateAuditStatusMenuItemDisabled = true;

  protected boolean analysisObservationDisabled = true;
  /**
   * Left at 0 when the selection is empty or every selected row has ObsProcessingState 2; set to 1
   * by the first row that differs.
   */
  private   int                                       currentObsProcessingState   = 0; // 0 : support processing 1 : not supported to process

  private   ComponentReference<RichOutputText>        noConnectorWithCRIDOutputTextReference;
  private   ComponentReference<RichOutputText>        noConnectorWithCRIDConfirmOutputTextReference;

  /**
   * Holds the Row objects of the current selection. It is replaced on each selection change, each
   * popup fetch and each read of the recomputing getters; later actions use it as it stood then.
   */
  protected List                                      rowList                     = new ArrayList();

  /**
   * Poll period in seconds; setupJobResultPanel multiplies it by 1000 and uses 5000 ms when it is
   * zero or negative.
   */
  private int pollInterval = 5;

  protected long          currentTableCount = 0;
  
  /**
   * Stays null until fileDiffPollListener computes a diff; handleCommit sets it back to null so
   * the next poll recomputes.
   */
  private String outputtext = null;

  /**
   * Filled on the first getTargetTypeList call and then returned as is; it begins with an
   * "option_all" entry ahead of the query rows.
   */
  private List<Map<String, String>> nonSystemtargetTypeList = new ArrayList<Map<String, String>>();
  
  /**
   * Same lazy cache as nonSystemtargetTypeList but for SYSTEM-class types, filled by
   * getRootTargetTypeList.
   */
  private List<Map<String, String>> systemTargetTypeList = new ArrayList<Map<String, String>>();

  /**
   * Only the first column, target_type, is read from the result; labels come from
   * TargetMetricUtil, not from TYPE_DISPLAY_NAME.
   */
  private static final String nonSystemTargetTypeQuery = "select target_type, TYPE_DISPLAY_NAME from mgmt_target_types where me_class != 'SYSTEM' order by TYPE_DISPLAY_NAME asc";

  private static final String systemTargetTypeQuery = "select target_type, TYPE_DISPLAY_NAME from mgmt_target_types where me_class = 'SYSTEM' order by TYPE_DISPLAY_NAME asc";

  /**
   * Null means not built yet or the last build failed; getAuditStatusList then builds it again.
   */
  private ArrayList<SelectItem> auditStatusList = null;

  /**
   * Maps observation-group view attribute names to their upper-case database column names.
   */
  protected static final Map OBSGROUP_SORT_CRITERIA_MAP = new HashMap();

  /**
   * Column ids that resetObservationsTableDisplayColumn shows; any other child column of the main
   * table is hidden.
   */
  protected static final Set OBS_DEFAULT_DISPLAYED_COLUMN_ID_SET = new HashSet();

  private boolean jobRegionVisible = false;

  /**
   * Runs once when the class loads and fills both shared static collections.
   */
  static
  {
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpGuid", "OBSGRP_GUID");
    OBSGROUP_SORT_CRITERIA_MAP.put("FullRootCsName", "FULL_ROOT_CS_NAME");
    OBSGROUP_SORT_CRITERIA_MAP.put("RootCsName", "ROOT_CS_NAME");
    OBSGROUP_SORT_CRITERIA_MAP.put("RqsName", "RQS_NAME");
    OBSGROUP_SORT_CRITERIA_MAP.put("RootStName", "ROOT_ST_NAME");
    OBSGROUP_SORT_CRITERIA_MAP.put("TargetName", "TARGET_NAME");
    OBSGROUP_SORT_CRITERIA_MAP.put("EtypeDname", "ETYPE_DNAME");
    OBSGROUP_SORT_CRITERIA_MAP.put("RuleDname", "RULE_DNAME");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpTargetType", "OBSGRP_TARGET_TYPE");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpStarttime", "OBSGRP_STARTTIME");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpEndtime", "OBSGRP_ENDTIME");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpObsExpandedCount", "OBSGRP_OBS_EXPANDED_COUNT");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpAuthCnt", "OBSGRP_AUTH_CNT");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpUnauthCnt", "OBSGRP_UNAUTH_CNT");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpUnauthclearCnt", "OBSGRP_UNAUTHCLEAR_CNT");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpUnauditedCnt", "OBSGRP_UNAUDITED_CNT");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpEmergPendingCnt", "OBSGRP_EMERG_PENDING_CNT");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpEmergExpireCnt", "OBSGRP_EMERG_EXPIRE_CNT");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpEmergApproveCnt", "OBSGRP_EMERG_APPROVE_CNT");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpEmergUnauthCnt", "OBSGRP_EMERG_UNAUTH_CNT");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpEmergUnauthClearCnt", "OBSGRP_EMERG_UNAUTH_CLEAR_CNT");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpEmergExpireClearCnt", "OBSGRP_EMERG_EXPIRE_CLEAR_CNT");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpViolationGuid", "OBSGRP_VIOLATION_GUID");
    OBSGROUP_SORT_CRITERIA_MAP.put("ObsgrpUserName", "OBSGRP_USER_NAME");

    OBS_DEFAULT_DISPLAYED_COLUMN_ID_SET.add("t2rowsel");
    OBS_DEFAULT_DISPLAYED_COLUMN_ID_SET.add("cRqsName");
    OBS_DEFAULT_DISPLAYED_COLUMN_ID_SET.add("cTargetName");
    OBS_DEFAULT_DISPLAYED_COLUMN_ID_SET.add("cEtypeDname");
    OBS_DEFAULT_DISPLAYED_COLUMN_ID_SET.add("cRuleDname");
    OBS_DEFAULT_DISPLAYED_COLUMN_ID_SET.add("cFacetName");
    OBS_DEFAULT_DISPLAYED_COLUMN_ID_SET.add("cObsUserName");
    OBS_DEFAULT_DISPLAYED_COLUMN_ID_SET.add("cObsEntityName");
    OBS_DEFAULT_DISPLAYED_COLUMN_ID_SET.add("cObsAction");
    OBS_DEFAULT_DISPLAYED_COLUMN_ID_SET.add("cObsActionTime");
    OBS_DEFAULT_DISPLAYED_COLUMN_ID_SET.add("cObsCurrentAuditStatus");
    OBS_DEFAULT_DISPLAYED_COLUMN_ID_SET.add("cNlsedObsCurrentAuditStatus");
  }

  /**
   * Needs a current FacesContext whose request is an HttpServletRequest. The locale must be set
   * before initCreds, because initCreds formats its timestamp with it and reads rb when it fails.
   */
  public ObsDetailOperationBean()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    locale = NLSUtil.getClientLocale(request);
    rb = ResourceBundle.getBundle( "oracle.sysman.core.gccompliance.view.observations.common.CoreGccomplianceUiObservationViewMsg", locale);
    initSchedule();
    initCreds();
  }

  /**
   * Name of the user from the current execution context; recorded as the updater in
   * batchUpdateAuditStatus.
   */
  public String getCurrentEMUser()
  {
    return EMExecutionContext.getExecutionContext().getEMUser();
  }

  /**
   * Binding setter: wraps the component so the bean keeps only a reference to it.
   */
  public void setAuditCRIdInput(RichInputText auditCRIdInput)
  {
    auditCRIdInputReference = ComponentReference.newUIComponentReference(auditCRIdInput);
  }

  public RichInputText getAuditCRIdInput()
  {
    return (auditCRIdInputReference == null) ? null : (RichInputText)auditCRIdInputReference.getComponent();
  }

  public void setAuditCommentInput(RichInputText auditCommentInput)
  {
    auditCommentInputReference = ComponentReference.newUIComponentReference(auditCommentInput);
  }

  public RichInputText getAuditCommentInput()
  {
    return (auditCommentInputReference == null) ? null : (RichInputText)auditCommentInputReference.getComponent();
  }

  public void setAllowedTransitionStatusSelection(RichSelectOneChoice allowedTransitionStatusSelection)
  {
    allowedTransitionStatusSelectionReference = ComponentReference.newUIComponentReference(allowedTransitionStatusSelection);
  }

  public RichSelectOneChoice getAllowedTransitionStatusSelection()
  {
    return (allowedTransitionStatusSelectionReference == null) ? null : (RichSelectOneChoice)allowedTransitionStatusSelectionReference.getComponent();
  }

  public void setAuditCMConnectorSelection(RichSelectOneChoice auditCMConnectorSelection)
  {
    auditCMConnectorSelectionReference = ComponentReference.newUIComponentReference(auditCMConnectorSelection);
  }

  public RichSelectOneChoice getAuditCMConnectorSelection()
  {
    return (auditCMConnectorSelectionReference == null) ? null : (RichSelectOneChoice)auditCMConnectorSelectionReference.getComponent();
  }

  public void setUpdateAuditStatusMenuItemDisabled(boolean updateAuditStatusMenuItemDisabled)
  {
    this.updateAuditStatusMenuItemDisabled = updateAuditStatusMenuItemDisabled;
  }

  /**
   * Calls tableSelectionListener first, so each EL read recomputes the flag from the current table
   * selection and also replaces rowList.
   */
  public boolean isUpdateAuditStatusMenuItemDisabled()
  {
    tableSelectionListener(null);
    return updateAuditStatusMenuItemDisabled;
  }

  public void setAnalysisObservationDisabled(boolean updateanalysisObservationDisabled)
  {
    this.analysisObservationDisabled = updateanalysisObservationDisabled;
  }

  public boolean isAnalysisObservationDisabled()
  {
    // Recomputes from the current selection each time, like isUpdateAuditStatusMenuItemDisabled.
    // Each recomputation first resets this flag to true.
    tableSelectionListener(null);
    return analysisObservationDisabled;
  }

  /**
   * Enabled only when row 0 is available and at least one row key is selected. If no row is
   * available the count stays 0, even if keys are still selected, and a null main table also
   * leaves it disabled.
   */
  public boolean isShowDetailsDisabled()
  {
    int selcount = 0;
    if (this.getMainTable() != null) {
      selcount = this.getMainTable().isRowAvailable(0) ? this.getMainTable().getSelectedRowKeys().size() : 0;
    }
    if (selcount > 0)
      return false;
    else
      return true;

  }    
  
  public void setNoConnectorWithCRIDOutputText(RichOutputText noConnectorWithCRIDOutputText)
  {
    noConnectorWithCRIDOutputTextReference = ComponentReference.newUIComponentReference(noConnectorWithCRIDOutputText);
  }

  public RichOutputText getNoConnectorWithCRIDOutputText()
  {
    return (noConnectorWithCRIDOutputTextReference == null) ? null : (RichOutputText)noConnectorWithCRIDOutputTextReference.getComponent();
  }

  public void setNoConnectorWithCRIDConfirmOutputText(RichOutputText noConnectorWithCRIDConfirmOutputText)
  {
    noConnectorWithCRIDConfirmOutputTextReference = ComponentReference.newUIComponentReference(noConnectorWithCRIDConfirmOutputText);
  }

  public RichOutputText getNoConnectorWithCRIDConfirmOutputText()
  {
    return (noConnectorWithCRIDConfirmOutputTextReference == null) ? null : (RichOutputText)noConnectorWithCRIDConfirmOutputTextReference.getComponent();
  }

  /**
   * Prepares the details popup. It rebuilds the credential segment, hides the job region, reloads
   * the selection and runs the details query for the last selected row's ObsGuid. The job region
   * is shown only when both archived file names are non-null and non-empty. Spaces-only names
   * count as present here, while fileDiffPollListener trims them and skips the diff.
   */
  public void popupFetchListener4ObservationDetails(PopupFetchEvent popupFetchEvent) {

    initCreds();

    jobRegionVisible = false;

    CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();

    rowList = getSelectedRowList();

    if (rowList != null && rowList.size() > 0) {
      // The last selected row is the one shown; with rows A, B and C selected, C's details load.
      Row row = (Row)rowList.get(rowList.size() - 1);

      ObservationDetailsVOImpl observationDetailsVO = commonAM.getObservationDetailsVO1();
      observationDetailsVO.setp_observationguid((String)row.getAttribute("ObsGuid"));
      observationDetailsVO.executeQuery();

      try {
        String ArchivedFileName = (String)row.getAttribute("ObsArchivedFilename");
        String PreviousArchivedFileName = (String)row.getAttribute("ObsPreviousArchivedFilename");

        if (ArchivedFileName != null && !ArchivedFileName.equals("") &&
            PreviousArchivedFileName != null && !PreviousArchivedFileName.equals("")) {
          jobRegionVisible = true;
        }
        else {
          jobRegionVisible = false;
        }
      }
      catch (Exception e) {
        String errMsg = e.getMessage ();
        String errHdr = rb.getString ("CCC_ERRHDRCREDS");
        showErrorMsg(errHdr, errMsg);
      }
    }
  }

  public boolean isJobRegionVisible() {
   return jobRegionVisible;
  }

  public void setFileDiffPoll(RichPoll fileDiffPoll)
  {
    fileDiffPollReference = ComponentReference.newUIComponentReference(fileDiffPoll);
  }

  public RichPoll getFileDiffPoll()
  {
    return (fileDiffPollReference == null) ? null : (RichPoll)fileDiffPollReference.getComponent();
  }

  /**
   * Each poll refreshes the poll and progress indicator. Until outputtext is set, it tries to diff
   * the last selected row's current and previous archived files; if a name is blank or either file
   * is missing nothing changes and polling goes on. Once a diff is shown, polling stops. A poll
   * arriving after outputtext is set shows the indicator and hides the result instead.
   */
  public void fileDiffPollListener(PollEvent pollEvent) throws Exception
  {
    AdfFacesContext.getCurrentInstance().addPartialTarget(getFileDiffPoll());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getFileDiffProgressIndicator());

    if (rowList != null && rowList.size() > 0) {
      Row row = (Row)rowList.get(rowList.size() - 1);
      if (outputtext != null) {
        getFileDiffProgressIndicator().setVisible(true);
        getFileDiffResultInput().setVisible(false);
      }
      else {
        try {

          String ArchivedFileName = (String)row.getAttribute("ObsArchivedFilename");
          String PreviousArchivedFileName = (String)row.getAttribute("ObsPreviousArchivedFilename");

          if (ArchivedFileName != null && ArchivedFileName.trim().length() > 0 &&
              PreviousArchivedFileName != null && PreviousArchivedFileName.trim().length() > 0) {

            File file1 = new File(ArchivedFileName);
            File file2 = new File(PreviousArchivedFileName);

            if (file1.exists() && file2.exists()) {

              // Empty defaults keep the arrays non-null if reading ends early.
              String[] left = {};
              String[] right = {};
              FileInputStream filestream1 = null;
              FileInputStream filestream2 = null;
              try {
              filestream1 = new FileInputStream(file1);
              filestream2 = new FileInputStream(file2);

              InputStreamReader streamreader1 = new InputStreamReader(filestream1,"UTF-8");
              InputStreamReader streamreader2 = new InputStreamReader(filestream2,"UTF-8");

              BufferedReader br1 = new BufferedReader(streamreader1);
              BufferedReader br2 = new BufferedReader(streamreader2);
              StringBuffer buffer1 = new StringBuffer();
              StringBuffer buffer2 = new StringBuffer();
              String text;

              // readLine drops line endings, so each line gets "\n" back and the buffer is split
              // again below. A file with "a\nb\n" gives ["a","b"]; an empty file gives a buffer of
              // "" and an array with one empty string.
              while ((text = br1.readLine()) != null) {
                buffer1.append(text + "\n");
              }

              while ((text = br2.readLine()) != null) {
                buffer2.append(text + "\n");
              }

              if (br1.toString() != null) {
                left = buffer1.toString().split("\n");
              }

              if (br2.toString() != null){
                right = buffer2.toString().split("\n");
              }
              }
              finally {
                try {
                  if (filestream1 != null) {
                    filestream1.close();
                  }
                }
                finally {
                  if (filestream2 != null) {
                    filestream2.close();
                  }
                }
              }

              Diff diff = new Diff(left, right);
              String s = diff.getDifference();

              // Header plus diff, for example "(/x/new) = 12 lines\n  (/x/old) = 10 lines\n"
              // followed by Diff's text; the line counts come from Diff.
              outputtext = "(" + file1.toString() + ") = " + diff.getTotalLineOnFile1() + " lines\n" +
                           "  (" + file2.toString() + ") = " + diff.getTotalLineOnFile2() + " lines\n" +
                           s;
              getFileDiffResultInput().setValue(outputtext);

              getFileDiffProgressIndicator().setVisible(false);
              getFileDiffResultInput().setVisible(true);
              // A negative interval stops further poll events until setupJobResultPanel sets a
              // positive one.
              getFileDiffPoll().setInterval(-1);

            }
          }
        }
        catch (Exception e) {
          // Rethrows unchanged, so read or diff failures reach the framework's poll handling.
          throw e;
        }
      }
    }
  }

  public void setFileDiffResultInput(RichInputText fileDiffResultInput)
  {
    fileDiffResultInputReference = ComponentReference.newUIComponentReference(fileDiffResultInput);
  }

  public RichInputText getFileDiffResultInput()
  {
    return (fileDiffResultInputReference == null) ? null : (RichInputText)fileDiffResultInputReference.getComponent();
  }

  public void setFileDiffProgressIndicator(RichProgressIndicator fileDiffProgressIndicator)
  {
    fileDiffProgressIndicatorReference = ComponentReference.newUIComponentReference(fileDiffProgressIndicator);
  }

  public RichProgressIndicator getFileDiffProgressIndicator()
  {
    return (fileDiffProgressIndicatorReference == null) ? null : (RichProgressIndicator)fileDiffProgressIndicatorReference.getComponent();
  }

  /**
   * Resets the details popup on close: stops polling, hides the progress indicator and result box,
   * hides the job region and refreshes it. The event is never read, so
   * popupCancelListener4ObservationDetails can pass null.
   */
  public void observationDetailDialogListener(DialogEvent dialogEvent)
  {
    AdfFacesContext.getCurrentInstance().addPartialTarget(getFileDiffPoll());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getFileDiffProgressIndicator());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getFileDiffResultInput());

    getFileDiffPoll().setInterval(-1);
    getFileDiffProgressIndicator().setVisible(false);
    getFileDiffResultInput().setVisible(false);

    jobRegionVisible = false;
    addPPR("jobRegionPanel");
  }

  /**
   * Cancel gets the same reset as closing the dialog.
   */
  public void popupCancelListener4ObservationDetails(PopupCanceledEvent popupCanceledEvent)
  {
    this.observationDetailDialogListener(null);
  }
  /**
   * Loads audit history for the last selected row, with the time offset and the request locale's
   * language and country as query parameters. Nothing runs when the selection is empty.
   */
  public void popupFetchListener4AuditHistory(PopupFetchEvent popupFetchEvent) {
    CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
    ObservationAuditHistoryVOImpl observationAuditHistoryVO = commonAM.getObservationAuditHistoryVO1();
    rowList = getSelectedRowList();
    if (rowList != null && rowList.size() > 0) {
        Row row = (Row)rowList.get(rowList.size() - 1);
        observationAuditHistoryVO.setp_observationguid((String)row.getAttribute("ObsGuid"));
        observationAuditHistoryVO.setpOffset(CalendarUtil.getOffset());
        
        HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        Locale locale = request.getLocale();
        observationAuditHistoryVO.setpLanguage(locale.getLanguage());
        // An empty or null country is sent as a single space; for locale "en" the country is " ",
        // while "en_US" gives "US".
        observationAuditHistoryVO.setpCountry(locale.getCountry() == null || locale.getCountry().equals("")? " ":locale.getCountry());
        observationAuditHistoryVO.executeQuery();
    }
  }

  /**
   * Reruns the search through SearchObservationsBean so the table and counts reflect the update.
   */
  public void requery()
  {
      SearchObservationsBean.getBean().doSearchSubmit(null,true);
  }
  
  /**
   * The event is not read, which lets the getters call it with null. It resets both flags to
   * disabled, reloads rowList and sets the state to 0. Only a non-empty selection whose rows all
   * pass the check below enables both actions; an empty selection leaves them disabled with state
   * 0.
   */
  public void tableSelectionListener(SelectionEvent selectionEvent)
  {
    updateAuditStatusMenuItemDisabled = true;
    analysisObservationDisabled = true;
    rowList = getSelectedRowList();
    currentObsProcessingState = 0;

    if (rowList != null && rowList.size() > 0) {
      for (int i=0;i<rowList.size();i++) {
        Row row = (Row)rowList.get(i);
        oracle.jbo.domain.Number obsProcessingState = (oracle.jbo.domain.Number)row.getAttribute("ObsProcessingState");
        // Every selected row must have ObsProcessingState 2 for the update action to be enabled.
        // The first row with any other value sets state 1 and returns early. That leaves both
        // disabled flags at true, as reset above. A null ObsProcessingState throws.
        if(obsProcessingState.intValue()!=2){
          currentObsProcessingState = 1;
          return;
        }
      }
      updateAuditStatusMenuItemDisabled = false;
      analysisObservationDisabled = false;
    }
  }

  /**
   * Shows both warnings when a CR id is typed but no connector is chosen, and hides them
   * otherwise; the two texts are then refreshed through partial targets.
   */
  public void auditCRIDChangeListener(ValueChangeEvent valueChangeEvent)
  {
    if (getAuditCMConnectorSelection().getValue() == null && getAuditCRIdInput().getValue() != null && !getAuditCRIdInput().getValue().equals("")) {
      getNoConnectorWithCRIDOutputText().setVisible(true);
      getNoConnectorWithCRIDConfirmOutputText().setVisible(true);
    }
    else {
      getNoConnectorWithCRIDOutputText().setVisible(false);
      getNoConnectorWithCRIDConfirmOutputText().setVisible(false);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(getNoConnectorWithCRIDOutputText());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getNoConnectorWithCRIDConfirmOutputText());
  }

  /**
   * On OK, collects the selected rows once per ObsGuid and calls batchUpdateAuditStatus with their
   * GUIDs, chosen status, connector, CR id, comment, GMT time and user. It then refreshes the pie
   * graph and table and reruns the search. For every outcome the form fields and warnings are
   * cleared afterwards.
   */
  public void updateAuditStatusDialogListener(DialogEvent dialogEvent)
  {

    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    if (outcome.equals(DialogEvent.Outcome.ok))
    {
      Map<String, Map> obsMap = new HashMap<String, Map>();

      if (rowList == null) {
        // Returns before the reset below, so with no row list the inputs keep their values.
        return;
      }

      for (int i=0;i<rowList.size();i++) {
        // Duplicate ObsGuids appear once; two rows sharing a GUID send a single entry.
        if(!obsMap.containsKey((String)((Row)rowList.get(i)).getAttribute("ObsGuid"))) {
          Map obs = new HashMap();
          obs.put("ObsGuid",((Row)rowList.get(i)).getAttribute("ObsGuid"));
          obs.put("ObsCurrentAuditStatus",((Row)rowList.get(i)).getAttribute("ObsCurrentAuditStatus"));
          Date ObsActionTime = (Date)((Row)rowList.get(i)).getAttribute("ObsActionTime");

          Calendar gmtActionTime = Calendar.getInstance(locale);
          gmtActionTime.setTimeInMillis(ObsActionTime.getValue().getTime());
          // Shifts the action time back by the offset in hours; with an offset of 5, 10:00 becomes
          // 05:00.
          gmtActionTime.add(Calendar.HOUR_OF_DAY,(CalendarUtil.getOffset().intValue() * -1));
          obs.put("ObsActionTime",gmtActionTime.getTime());
          obsMap.put((String)((Row)rowList.get(i)).getAttribute("ObsGuid"), obs);
        }
      }

      CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
      try {

        // Connector choice: a CR id with no connector sends the fixed GUID below; a chosen
        // connector sends its value; otherwise null.
        String connectorGuid = null;
        if (getAuditCMConnectorSelection().getValue() == null && getAuditCRIdInput().getValue() != null && !getAuditCRIdInput().getValue().equals("")) {
          connectorGuid = "0000000000000000";
        }
        else if(getAuditCMConnectorSelection().getValue() != null) {
          connectorGuid = (String)getAuditCMConnectorSelection().getValue()  ;
        }

        commonAM.batchUpdateAuditStatus(new ArrayList(obsMap.keySet()),
                                        (getAllowedTransitionStatusSelection().getValue() == null) ? null : (String)getAllowedTransitionStatusSelection().getValue(),
                                        connectorGuid,
                                        (String)getAuditCRIdInput().getValue(),
                                        (String)getAuditCommentInput().getValue(),
                                        CalendarUtil.getGMTDate(),
                                        getCurrentEMUser());
      }
      catch (SQLException e)
      {
        // SQL failures are shown to the user and logged when fine logging is on, and the table is
        // still requeried afterward.
        if( logger.isFineEnabled() )
        {
          logger.warning(e.getMessage(),e);
        }
        showErrorMsg("", e.getMessage());
      }

      // auditstatus  pieGraph
      UIGraph graph = (UIGraph)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pieGraph131810");
      if (graph != null) { AdfFacesContext.getCurrentInstance().addPartialTarget(graph); }
      
      // observations table
      AdfFacesContext.getCurrentInstance().addPartialTarget(mainTable);
      requery();
    }

      // Runs after any outcome, OK or not, so the dialog opens empty next time.
      getAllowedTransitionStatusSelection().setValue(null);
      getAuditCommentInput().setValue(null);
      getAuditCRIdInput().setValue(null);

      getNoConnectorWithCRIDOutputText().setVisible(false);
      getNoConnectorWithCRIDConfirmOutputText().setVisible(false);
      AdfFacesContext.getCurrentInstance().addPartialTarget(getNoConnectorWithCRIDOutputText());
      AdfFacesContext.getCurrentInstance().addPartialTarget(getNoConnectorWithCRIDConfirmOutputText());
  }

  /**
   * Replaces the backing list; populateAllowedTransitionStatus then fills this new list.
   */
  public void setAllowedTransitionStatusList(List allowedTransitionStatusList) {
    this.allowedTransitionStatusList = allowedTransitionStatusList;
  }

  public List getAllowedTransitionStatusList()
  {
    return allowedTransitionStatusList;
  }

  /**
   * Builds the target-status choices from rowList. The HashMap keeps one copy of each current
   * status; rows with A, A and B give {A, B}. AuditStatus decides the allowed targets. Each label
   * is the localized name, or the internal name when the lookup has none or is empty.
   */
  public void populateAllowedTransitionStatus(List observationGUIDList) {
    Map<String, String> fromStates = new HashMap<String, String>();
    for (int i=0;i<rowList.size();i++) {
      fromStates.put((String)((Row)rowList.get(i)).getAttribute("ObsCurrentAuditStatus"),(String)((Row)rowList.get(i)).getAttribute("ObsCurrentAuditStatus"));
    }

    List<String> toStates = AuditStatus.getAllowedTransitionStatus(new ArrayList<String>(fromStates.keySet()));

    allowedTransitionStatusList.clear();
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
    Locale locale = request.getLocale();
    Map<String, String> nlsedAudStatMap = new HashMap<String, String>();
    try {
      CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
      // On SQLException the map stays empty, so every label falls back to the internal status
      // name.
      nlsedAudStatMap = commonAM.getNLSedAuditStatus(locale);
    }
    catch (SQLException e)
    {
      if( logger.isFineEnabled() )
      {
        logger.warning(e.getMessage(),e);
      }
    }

    for (String to : toStates) {
      SelectItem item = new SelectItem();
      item.setLabel(nlsedAudStatMap.get(to) == null || nlsedAudStatMap.get(to).equals("") ? to : nlsedAudStatMap.get(to));
      item.setValue(to);
      allowedTransitionStatusList.add(item);
    }
  }

  /**
   * Refreshes rowList and rebuilds the allowed statuses only when something is selected; with an
   * empty selection the earlier list stays.
   */
  public void popupFetchListener4UpdateAudit(PopupFetchEvent popupFetchEvent) {
    List obsGuidList = new ArrayList();

    rowList = getSelectedRowList();
    if (rowList != null && rowList.size() > 0) {
      for (int i=0;i<rowList.size();i++) {
        obsGuidList.add(((Row)rowList.get(i)).getAttribute("ObsGuid"));
      }
      populateAllowedTransitionStatus(obsGuidList);
    }
  }

  /**
   * Clears the update form and hides both warnings, like the tail of
   * updateAuditStatusDialogListener.
   */
  public void popupCancelListener4UpdateAudit(PopupCanceledEvent popupCanceledEvent) {
      getAllowedTransitionStatusSelection().setValue(null);
      getAuditCommentInput().setValue(null);
      getAuditCRIdInput().setValue(null);

      getNoConnectorWithCRIDOutputText().setVisible(false);
      getNoConnectorWithCRIDConfirmOutputText().setVisible(false);
      AdfFacesContext.getCurrentInstance().addPartialTarget(getNoConnectorWithCRIDOutputText());
      AdfFacesContext.getCurrentInstance().addPartialTarget(getNoConnectorWithCRIDConfirmOutputText());
  }

  /**
   * Rebuilds the connector choices on every call from the data control's map. The value is the
   * connector GUID and the label is its name, in the map's iteration order.
   */
  public List getAuditCMConnectorList()
  {
    auditCMConnectorList.clear();

    CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
    HashMap<String, String> cmMap = commonAM.getCMConnectorHashMap();
    Set<String> cmGuids = cmMap.keySet();
    for (String cmGuid : cmGuids) {
      SelectItem item = new SelectItem();
      item.setValue(cmGuid);
      item.setLabel(cmMap.get(cmGuid));
      auditCMConnectorList.add(item);
    }
    return auditCMConnectorList;
  }

  public void setCurrentObsProcessingState(int currentObsProcessingState)
  {
    this.currentObsProcessingState = currentObsProcessingState;
  }

  /**
   * Recomputes from the current selection before returning, as the disabled-flag getters do.
   */
  public int getCurrentObsProcessingState()
  {
    tableSelectionListener(null);
    return currentObsProcessingState;
  }

  /**
   * Each criterion sets the direction and, if an attribute with the sort property's name exists,
   * that attribute's column. The query then reruns. With several criteria the last one decides; an
   * unmatched property keeps the previous column.
   */
  public void observationSortListener(SortEvent sortEvent)
  {
    CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
    ObservationVOImpl observationVO = commonAM.getObservationVO1();
    List<SortCriterion> sortCriteria = sortEvent.getSortCriteria();

    for (SortCriterion sortCriterion : (List<SortCriterion>)sortCriteria)
    {
        observationVO.setpIsSortAscending(sortCriterion.isAscending());
        AttributeDef[] attributeDefArray = observationVO.getAttributeDefs();

        if (attributeDefArray != null && attributeDefArray.length > 0)
        {
            for (AttributeDef ad : attributeDefArray)
            {
                if (ad.getName().equals(sortCriterion.getProperty()))
                {
                    observationVO.setpSortCriterion(ad.getColumnName());
                }
            }
        }
        observationVO.executeQuery();

    }
  }

  /**
   * Works like observationSortListener for the group view, except that the query also runs once
   * before any criterion is applied.
   */
  public void observationGroupSortListener(SortEvent sortEvent)
  {
    CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
    ObservationGroupVOImpl observationGroupVO = commonAM.getObservationGroupVO1();

    observationGroupVO.executeQuery();

    List<SortCriterion> sortCriteria = sortEvent.getSortCriteria();

    for (SortCriterion sortCriterion : (List<SortCriterion>)sortCriteria)
    {
        observationGroupVO.setpIsSortAscending(sortCriterion.isAscending());
        AttributeDef[] attributeDefArray = observationGroupVO.getAttributeDefs();

        if (attributeDefArray != null && attributeDefArray.length > 0)
        {
            for (AttributeDef ad : attributeDefArray)
            {
                if (ad.getName().equals(sortCriterion.getProperty()))
                {
                    observationGroupVO.setpSortCriterion(ad.getColumnName());
                }
            }
        }
        observationGroupVO.executeQuery();

    }
  }

  /**
   * Shows the default columns and hides the rest. A child that is not a RichColumn fails the cast,
   * is logged and is skipped, so the remaining columns are still processed.
   */
  public void resetObservationsTableDisplayColumn(ActionEvent actionEvent)
  {
    List<UIComponent> observationTableChildren = mainTable.getChildren();

    if (observationTableChildren != null)
    {
      for (UIComponent obsTableChild : observationTableChildren)
      {
        try {
        if (OBS_DEFAULT_DISPLAYED_COLUMN_ID_SET.contains(obsTableChild.getId()))
        {
          ((RichColumn)obsTableChild).setVisible(true);
        }
        else {
          ((RichColumn)obsTableChild).setVisible(false);
        }
        }
        catch (Exception e) {
          logger.warning(e.getMessage(),e);
        }
      }
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(mainTable);
  }

  /**
   * Reads the global setting on each call. Any failure, such as a missing value or non-numeric
   * text, yields 0; "500" yields 500.
   */
  public int getMaxTableCount() {
    int maxTableCount = 0 ;
      if (maxTableCount <= 0 )
      {
      	try
        {
      	  CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
          maxTableCount = Integer.parseInt(commonAM.getGlobalValue("reporting_search_max_table_rows"));
      	}
      	catch (Exception e)
            {
          maxTableCount = 0 ;
            }
      }
      return maxTableCount;
    }

  public void setSchedule ( Schedule m_schedule )
  {
    this.m_schedule = m_schedule;
  }

  public Schedule getSchedule ()
  {
    return m_schedule;
  }

  public void setCreds ( EMCredsSegmentBean m_creds )
  {
    this.m_creds = m_creds;
  }

  public EMCredsSegmentBean getCreds ()
  {
    return m_creds;
  }

  public void setCredRef(EMCredentialReference m_credRef)
  {
    this.m_credRef = m_credRef;
  }

  private void initSchedule()
  {
    this.m_schedule = new Schedule ();
  }

  /**
   * Creates a new credential segment in edit mode for host targets. It allows named credentials,
   * HostCredsPriv credential sets and new credentials, and always saves new credentials. The host
   * name stays empty until handleCommit sets it. applyInputSettings comes last so it sees every
   * setting above.
   */
  private void initCreds()
  {
    try
    {
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
      // The segment name gets a timestamp to the second, so beans built in different seconds get
      // different names.
      String timestamp = df.format(new Timestamp(System.currentTimeMillis()));
      m_creds = EMCredentialObjectFactory.createCredsSegmentBean("instance" + timestamp);
      m_creds.setTitle(null);
      m_creds.setInstruction(null);
      m_creds.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_creds.setTargetType("host");
      m_creds.setTargetName("", "host");
      m_creds.setStripeName("TARGETS");
      m_creds.setSearchByCredName(true);
      m_creds.setSearchByCredSet(true);
      m_creds.setNewCredAllowed(true);
      String[] credsettypes = {"HostCredsPriv"};
      m_creds.setSupportedCredSets(credsettypes);
      m_creds.setAlwaysSaveNewCred(true);
      m_creds.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
        String errMsg = e.getMessage ();
        String errHdr = rb.getString ("CCC_ERRHDRCREDS");
        showErrorMsg(errHdr, errMsg);
    }
  }

  /**
   * A null message shows nothing; otherwise an error dialog appears through AdfUtil with the given
   * header, which may be empty.
   */
  public void showErrorMsg(String msgHdr, String msgErr)
  {
    if (msgErr != null) {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      FacesMessage fm   =  new FacesMessage(FacesMessage.SEVERITY_ERROR, msgHdr, msgErr );
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msgHdr, msgErr, false );
    }
  }

  /**
   * Starts the diff cycle: poll period in milliseconds (3 gives 3000, 0 or less gives 5000),
   * progress shown, result cleared and hidden, job region hidden.
   */
  private void setupJobResultPanel()
  {
    getFileDiffPoll().setInterval(pollInterval > 0 ? pollInterval * 1000 : 5000);
    getFileDiffProgressIndicator().setVisible(true);
    getFileDiffResultInput().setValue("");
    getFileDiffResultInput().setVisible(false);

    AdfFacesContext.getCurrentInstance().addPartialTarget(getFileDiffPoll());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getFileDiffProgressIndicator());

    jobRegionVisible = false;
    addPPR("jobRegionPanel");
  }

  /**
   * Runs three steps, each only when the previous one succeeded. First it points the credential
   * segment at the host of the last selected row and reads the user's selection. Next it saves
   * that credential reference. Last it starts the diff poll. outputtext is cleared first so the
   * next poll computes a fresh diff.
   */
  public void handleCommit(ActionEvent actionEvent){
    outputtext = null;
    UIXCommand command = (UIXCommand)actionEvent.getSource();

    boolean cancelCommit = false;

    if (cancelCommit == false)
    {
        try
        {
          CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();

          // nothing selected: leave without saving credentials or starting the diff
          if (rowList == null || rowList.size() <= 0) {
            return;
          }

          Row row = (Row)rowList.get(rowList.size() - 1);

          String targetGuid = (String)(String)row.getAttribute("TargetGuid");

          HashMap hostTargetInfoMap;
          // The host name comes from the data control's host info for the row's TargetGuid; that
          // name becomes the segment's target.
          hostTargetInfoMap = commonAM.getHostTargetInfo(new Object[] { targetGuid });
          String targetName = (String)hostTargetInfoMap.get("name");
          m_creds.setTarget(targetName, "host");
          credsrefresh = !this.isCredsrefresh();
          // Called to set m_credRef from the segment; it throws EMCredentialException when the
          // selection cannot be resolved.
          getCredsSelection(m_creds, targetName);

          this.addPPR("pgl5");
        }
        catch (EMCredentialException e)
        {
          // No selection, a missing credential and an unset preferred credential share one
          // message; missing privileges get their own; any other code shows its exception text in
          // a formatted message.
          if (e.getErrorCode() == EMCredentialException.ErrorCode.NoSelectionDone) {
            String errMsg = rb.getString("ERR_ADDCREDS");
            String errHdr = rb.getString("ERRHDR_ADDCREDS");
            showErrorMsg(errHdr, errMsg);
            cancelCommit = true;
          }
          else if (e.getErrorCode() == EMCredentialException.ErrorCode.CredentialNotFound) {
            String errMsg = rb.getString("ERR_ADDCREDS");
            String errHdr = rb.getString("ERRHDR_ADDCREDS");
            showErrorMsg(errHdr, errMsg);
            cancelCommit = true;
          }
          else if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet) {
            String errMsg = rb.getString("ERR_ADDCREDS");
            String errHdr = rb.getString("ERRHDR_ADDCREDS");
            showErrorMsg(errHdr, errMsg);
            cancelCommit = true;
          }
          else if (e.getErrorCode() == EMCredentialException.ErrorCode.InsufficientPrivilege) {
            String errMsg = rb.getString("ERR_SUDOCREDS");
            String errHdr = rb.getString("ERRHDR_SUDOCREDS");
            showErrorMsg(errHdr, errMsg);
            cancelCommit = true;
          }
          else {
            logger.warning("User did not select credentials " + e, new Object[0]);

            String errMsg = MessageFormat.format(rb.getString("ERR_SETCREDS"), new Object[] { e.getMessage() });
            String errHdr = rb.getString("ERRHDR_ADDCREDS");
            showErrorMsg(errHdr, errMsg);
            cancelCommit = true;
          }
        }
        catch (Exception e) {
            // Non-credential failures show a message and set cancelCommit, so the save step is
            // skipped.
            showErrorMsg("", e.getMessage());
            cancelCommit = true;
        }
      }

    if (cancelCommit == false)
    {
      try
      {
        // Saves the reference through the credential service on the security context's connection;
        // any failure shows a save error and skips the poll.
        EMSecurityContext.getSecurityContext();Connection conn = EMSecurityContext.getConnection();
        // Saves m_credRef, which getCredsSelection set from the segment bean.
        EMSecurityContext.getSecurityContext();EMSecurityContext.getCredentialService().saveCredentialReference(conn, m_credRef);
      }
      catch (Exception e)
      {
        logger.warning("EMSecurityContext creds Error: " + e, new Object[0]);

        String errMsg = MessageFormat.format(rb.getString("ERR_SAVECREDS"), new Object[] { e.getMessage() });
        String errHdr = rb.getString("ERRHDR_SAVECREDS");
        showErrorMsg(errHdr, errMsg);
        cancelCommit = true;
      }

      // The poll starts only once the reference is saved, so the diff runs after the credential is
      // stored.
      if (cancelCommit == false)
      {
        setupJobResultPanel();
      }
    }
  }

  /**
   * Copies the segment's reference into m_credRef. For a credential-set reference it first sets
   * the host name so the set resolves against that host. The return value depends on the type:
   * "owner:name" for a named credential, a string built from the host credential's fields for a
   * new one, and the set name otherwise. Any type other than name or new credential is cast to a
   * set reference.
   */
  private String getCredsSelection(EMCredsSegmentBean bean, String hostName) throws EMCredentialException {
    m_credRef = bean.getCredentialReference();
    if (m_credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
      EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)m_credRef;
      refset.setTargetName(hostName);
    }

    // getCredential can throw EMCredentialException, which handleCommit maps to user messages.
    EMCredential cred = m_credRef.getCredential();
    char[] runas = cred.getAttributeValue("RUNAS");
    String runasstr = "";
    if (runas != null) {
      runasstr = new String(runas);
    }
    if (m_credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
      EMCredentialReferenceForCredName ref2 = (EMCredentialReferenceForCredName)m_credRef;
      ref2.getCredOwner();
      ref2.getCredName();

      return ref2.getCredOwner() + ":" + ref2.getCredName();
    }if (m_credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
      EMCredentialReferenceForNewCred ref2 = (EMCredentialReferenceForNewCred)m_credRef;
      HostCreds creds = (HostCreds)ref2.getCredential();
      String credname = ref2.getCredentialInfo().getCredName();
      String un = creds.getUsername();
      String pwd = creds.getPassword();
      return "Name:" + ref2.getCredentialInfo().getCredName() + " un:" + creds.getUsername() + " pwd:" + creds.getPassword();
    }
    EMCredentialReferenceForCredSet ref3 = (EMCredentialReferenceForCredSet)m_credRef;
    return ref3.getCredSetName();
  }

  /**
   * Value in seconds; it takes effect on the next setupJobResultPanel.
   */
  public void setPollInterval(int pollInterval)
  {
    this.pollInterval = pollInterval;
  }

  public int getPollInterval()
  {
    return pollInterval;
  }

  /**
   * Builds the list once: an "option_all" entry with a localized label, then one entry per
   * non-SYSTEM type, labelled by TargetMetricUtil or by the raw type when no label exists. SQL
   * errors are rethrown unchecked after the result and statement are closed. The "option_all"
   * entry is added before the query, so after a failure later calls return the list without
   * querying again.
   */
  public List<Map<String, String>> getTargetTypeList()
  {
      if (nonSystemtargetTypeList.size() == 0)
      {
        CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
        PreparedStatement stmt = commonAM.getDBTransaction().createPreparedStatement(nonSystemTargetTypeQuery,1);

        Map<String, String> allTypeEntry = new HashMap<String, String>();
        allTypeEntry.put("value", "option_all");
        allTypeEntry.put("label", viewResourceBundle.getString("pTargetType_null"));

        nonSystemtargetTypeList.add(allTypeEntry);

        ResultSet result = null;
        try
        {
          result = stmt.executeQuery();
          while (result != null && result.next())
          {
            String targetType = result.getString(1);
            Map<String, String> targetTypeEntry = new HashMap<String, String>();

            targetTypeEntry.put("value", targetType);
            String tgtLabel = null;

            tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
            if (null != tgtLabel)
            {
              targetTypeEntry.put("label", tgtLabel);
            }
            else
            {
              targetTypeEntry.put("label", targetType);
            }
            nonSystemtargetTypeList.add(targetTypeEntry);
          }
        }
        catch (SQLException f)
        {
          throw new RuntimeException(f);
        }
        finally
        {
          JDBCUtil.close(result);
          JDBCUtil.close(stmt);
        }
      }

    return nonSystemtargetTypeList;
  }

  /**
   * Same as getTargetTypeList but for SYSTEM-class types, cached in systemTargetTypeList.
   */
  public List<Map<String, String>> getRootTargetTypeList()
  {
      if (systemTargetTypeList.size() == 0)
      {
        CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)getDataControl();
        PreparedStatement stmt = commonAM.getDBTransaction().createPreparedStatement(systemTargetTypeQuery,1);

        Map<String, String> allTypeEntry = new HashMap<String, String>();
        allTypeEntry.put("value", "option_all");
        allTypeEntry.put("label", viewResourceBundle.getString("pTargetType_null"));

        systemTargetTypeList.add(allTypeEntry);

        ResultSet result = null;
        try
        {
          result = stmt.executeQuery();
          while (result != null && result.next())
          {
            String targetType = result.getString(1);
            Map<String, String> targetTypeEntry = new HashMap<String, String>();

            targetTypeEntry.put("value", targetType);
            String tgtLabel = null;

            tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
            if (null != tgtLabel)
            {
              targetTypeEntry.put("label", tgtLabel);
            }
            else
            {
              targetTypeEntry.put("label", targetType);
            }
            systemTargetTypeList.add(targetTypeEntry);
          }
        }
        catch (SQLException f)
        {
          throw new RuntimeException(f);
        }
        finally
        {
          JDBCUtil.close(result);
          JDBCUtil.close(stmt);
        }
      }

      return systemTargetTypeList;
  }

  /**
   * Builds the list once, starting with a null-valued "<All>" item followed by one item per status
   * (internal name as value, display name as label). Any failure resets it to null, so the next
   * call builds it again.
   */
  public List<SelectItem> getAuditStatusList() {
      if (auditStatusList == null) {
        auditStatusList = new ArrayList<SelectItem>();
        auditStatusList.add(new SelectItem(null, "<All>"));
        try {
          CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)this.getDataControl();
          List<HashMap<String, Object>> list = commonAM.getAuditStatusList();
          for (HashMap entry : list)
          {
              String audstIname = (String)entry.get("AudstIname");
              String audstDname = (String)entry.get("AudstDname");
              auditStatusList.add(new SelectItem(audstIname, audstDname));
             }
        } catch (Exception e) {
          auditStatusList = null;
        }
        }
      return auditStatusList;
    }

  /**
   * Paired with isCredsrefresh for binding; handleCommit flips the value directly.
   */
  public void setCredsrefresh(boolean credsrefresh)
  {
    this.credsrefresh = credsrefresh;
  }

  public boolean isCredsrefresh()
  {
    return credsrefresh;
  }

}
