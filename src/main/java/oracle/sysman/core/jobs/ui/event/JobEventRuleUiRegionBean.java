/*
 * Backs an ADF page region where the job criteria of an event rule, or of a ruleset, are viewed
 * and edited. The constructor reads the page-flow source data and resolves target types. It then
 * loads the enabled job status buckets from a PL/SQL function, builds the job-type choices, runs
 * the jobs query, and asks the criteria manager (m_ruleManageObj) for the existing rows or status
 * buckets. The Add, Edit and Remove listeners and the popup's OK/Cancel handler change
 * m_jobRuleTableRows and the criteria manager together, through addRowToTable and
 * removeRowFromTable. The popup edits the shared working row m_tableRow, and button and radio
 * states are fields the page reads back through getters.
 */
package oracle.sysman.core.jobs.ui.event;

import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.jobs.ui.event.rule.JobRule;
import oracle.sysman.core.jobs.ui.event.rule.JobRulesUtil;
import oracle.sysman.core.jobs.ui.event.rule.JobRuleset;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emInternalSDK.core.event.model.rules.SrcSelection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class JobEventRuleUiRegionBean
{
  /**
   * Mirrors m_selectBy: true exactly when m_selectBy is "pattern". setByPattern keeps the two in
   * step.
   */
  private boolean                 m_byPattern                   = true;
  private List<JobRuleTableRow>   m_jobRuleTableRows;
  /**
   * Working row edited in the popup. Add resets it, Edit fills it from the selected row, and
   * addRowToTable stores a new row filled through copy rather than this object.
   */
  private JobRuleTableRow         m_tableRow;
  /**
   * Stored row that an Edit opened. When OK is pressed in pattern mode it is removed before the
   * working row is added. It is cleared after each completed dialog action.
   */
  private JobRuleTableRow         m_editTableRow;
  private RichPopup               m_jobPopUp;

  private RichTable               m_jobEventRuleTable;

  private Logger                  m_log;
  private RichTable               m_availableJobsTable;
  /**
   * Taken from pageFlowScope.mode, or for rulesets from pageFlowScope.actionType when mode is
   * absent. The value "VIEW" turns m_editable off.
   */
  private String                  m_mode;
  private String                  m_srcObjType                  = null;
  private List<String>            m_tgtTypes                    = null;
  private SrcSelection            m_srcSel                      = null;
  private EvtSelection            m_evtSel                      = null;

  private boolean                 m_editable                    = true;
  private JobRuleCriteriaManageBean m_ruleManageObj;
  /**
   * Full label list indexed by status code minus one. Code 1 uses index 0 and code 6 uses index 5.
   */
  private String                  m_statusBucketLabels[];

  private ArrayList<SelectItem>   m_enabledJobStatusBuckets;
  private String                  m_enabledStatusBucketLabels[];
  private List<SelectItem>        m_jobTypes;

  /**
   * One-based status codes currently chosen in the dialog, or for a JOB source the codes held by
   * the rule.
   */
  private int                     m_selectedStatusBuckets[];

  private boolean                 m_isRulesetUi                 = false;
  private boolean                 m_enableJobSelection          = true;
  private boolean                 m_disableEditBtn              = true;
  private boolean                 m_disableRemoveBtn            = true;
  private static final String     m_JOB                         = "JOB";
  private static final String     m_VIEW                        = "VIEW";
  /**
   * Set to "success" or "failure" by isValid and exposed through getDialogAction.
   */
  private String                  m_dialogAction                = "success";
  /**
   * Naming-container prefix of the dialog button's client id, including its trailing colon.
   * handleJobSelectDialog sets it before isValid builds message target ids from it.
   */
  private String                  m_prefix;
  private static final String     m_PATTERN                     = "pattern";
  private static final String     m_SPECIFIC                    = "specific";
  private String                  m_selectBy                    = m_PATTERN;
  private boolean                 m_disableSpecificJobs         = false;
  private String                  m_evt_class                   = "";
  private String                  m_selectedEvtLabel            = null;
  private String                  m_selectedStatusBucketText    = "";
  private JobStatusSeverityTable  m_sevTblObj                   = null;

  /**
   * Builds the event-rule variant; the ruleset variant needs the boolean constructor.
   */
  public JobEventRuleUiRegionBean() throws SQLException
  {
    this(false);
  }

  /**
   * initData must run before prepareData, because prepareData reads m_mode and the logger that
   * initData sets.
   */
  public JobEventRuleUiRegionBean(final boolean isRuleset) throws SQLException
  {
    this.m_isRulesetUi = isRuleset;
    this.initData();
    this.prepareData();
  }

  private void initData()
  {
    // The logger name is the package's toString value, so every bean in this package shares one
    // logger.
    this.m_log = Logger.getLogger(this.getClass().getPackage().toString());

    this.m_editTableRow = null;
    this.m_mode = (String) AdfUtil.resolveVariable("pageFlowScope.mode");
  }

  /**
   * Order matters here. Target types must be settled before initJobTypes and initAllJobs bind them
   * as a SQL array. The full labels must be loaded before initEnabledJobStatusBuckets indexes into
   * them. The enabled labels must exist before the severity table is built from them.
   */
  private void prepareData() throws SQLException
  {
    this.m_tableRow = new JobRuleTableRow();
    this.setSelectBy(m_PATTERN);

    if (this.m_isRulesetUi)
    {
      // On the ruleset path m_tgtTypes is not set here, so it falls back to all target types
      // below.
      this.m_srcSel = (SrcSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");

      if (this.m_mode == null)
      {
        this.m_mode = (String) AdfUtil.resolveVariable("pageFlowScope.actionType");
      }
      this.m_ruleManageObj = new JobRuleset(this.m_srcSel);
    }
    else
    {
      this.m_evtSel = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");

      if (this.m_evtSel != null)
      {
        // The event class is kept for getSpEvtLabel, which resolves its label lazily.
        this.m_evt_class = this.m_evtSel.getEventClass();
      }
      this.m_ruleManageObj = new JobRule(this.m_evtSel);
      this.m_srcObjType = this.m_evtSel.getSrcObjType();

      this.m_tgtTypes = this.m_evtSel.getTgtTypes();

      // When the source object is a job, job selection is turned off and specific mode is forced.
      // Later only status buckets are read from the rule, not table rows.
      if (m_JOB.equalsIgnoreCase(this.m_srcObjType))
      {
        this.m_enableJobSelection = false;
        this.setSelectBy(m_SPECIFIC);
      }
    }

    // A null or empty list falls back to every target type that TargetUtil returns.
    if ((this.m_tgtTypes == null) || (this.m_tgtTypes.size() <= 0))
    {
      this.setAllTargetTypes(); // fall back to all target types
    }

    HttpServletRequest request = JobADFUtil.getRequestObj();
    if (m_VIEW.equalsIgnoreCase(m_mode))
    {
      this.m_editable = false;
    }

    this.m_statusBucketLabels = JobADFUtil.getJobStatusBucketLabels(request);
    this.initEnabledJobStatusBuckets();
    this.initEnabledBucketLabels();

    // On the event-rule path the severity table is always rebuilt. On the ruleset path it is built
    // only when none exists yet.
    if (!this.m_isRulesetUi || (this.m_sevTblObj == null))
    {
      this.m_sevTblObj = new JobStatusSeverityTable(this.m_enabledStatusBucketLabels);
    }

    this.initJobTypes();

    // The labels are passed to the manager before it is asked for buckets or table rows below.
    this.m_ruleManageObj.setStatusBucketLabels(this.m_statusBucketLabels);
    this.initAllJobs();

    if (m_JOB.equalsIgnoreCase(this.m_srcObjType))
    {
      // On this branch m_jobRuleTableRows is left unset, and the rule's stored codes seed the
      // status selection.
      this.m_selectedStatusBuckets = this.m_ruleManageObj.getJobStatusBuckets();
    }
    else
    {
      this.m_jobRuleTableRows = this.m_ruleManageObj.createTableFromRule(this.m_tgtTypes);
    }
  }

  private DBTransaction getDBTransaction(final String iterator)
  {
    return JobADFUtil.getDBTransaction(iterator);
  }

  private ViewObject getViewObject(final String iterator)
  {
    return JobADFUtil.getViewObject(iterator);
  }

  private OracleCallableStatement createCallableStatement(final DBTransaction dt, final String sql)
    throws SQLException
  {
    return JobADFUtil.createCallableStatement(dt, sql);
  }

  /**
   * Calls the database function for enabled status buckets and closes the statement in finally,
   * also when execution throws. Each returned element is parsed as an int and mapped to a
   * SelectItem whose value is a one-based code and whose label is m_statusBucketLabels[code - 1].
   * Codes missing from the switch are skipped, and the database order is kept.
   */
  private void initEnabledJobStatusBuckets() throws SQLException
  {
    this.m_enabledJobStatusBuckets = new ArrayList<SelectItem>();
    DBTransaction dt = this.getDBTransaction("RuleJobs1Iterator1");

    final String sql = "BEGIN ? := EM_JOB_EVENT_FILTER.get_evt_enabled_status_buckets; END;";
    Array sqlArray = null;
    OracleCallableStatement stmt = null;
    try
    {
      stmt = this.createCallableStatement(dt, sql);

      stmt.registerOutParameter(2, OracleTypes.ARRAY, "SMP_EMD_INTEGER_ARRAY");

      stmt.execute();

      sqlArray = stmt.getArray(2);
    }
    catch (final SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    /*
     * the elements are read through getArray() rather than by casting the SQL array itself
     */
    final Object[] objArray = (Object[]) sqlArray.getArray();

    for (int i = 0; i < objArray.length; i++)
    {
      SelectItem si = null;
      final String value = objArray[i].toString();
      final int val = Integer.parseInt(value);

      // Each case pairs a label index with value index + 1. For example, a returned -2 yields the
      // item (value 2, label m_statusBucketLabels[1]).
      switch (val)
      {
        case -22:
          si = generateSelectItem(this.m_statusBucketLabels[2], 3);
          break;
        case -6:
          si = generateSelectItem(this.m_statusBucketLabels[3], 4);
          break;
        case -5:
          si = generateSelectItem(this.m_statusBucketLabels[4], 5);
          break;
        case -4:
          si = generateSelectItem(this.m_statusBucketLabels[5], 6);
          break;
        case -2:
          si = generateSelectItem(this.m_statusBucketLabels[1], 2);
          break;
        case -1:
          si = generateSelectItem(this.m_statusBucketLabels[0], 1);
          break;
      }
      if (si != null)
      {
        this.m_enabledJobStatusBuckets.add(si);
      }
    }
  }

  /**
   * Builds a label array parallel to m_enabledJobStatusBuckets, in the same order. It must run
   * after initEnabledJobStatusBuckets, since its length comes from that list.
   */
  private void initEnabledBucketLabels()
  {
    if (this.m_enabledStatusBucketLabels != null)
    {
      this.m_enabledStatusBucketLabels = null;
    }

    this.m_enabledStatusBucketLabels = new String[this.m_enabledJobStatusBuckets.size()];

    for (int i = 0; i < this.m_enabledJobStatusBuckets.size(); i++)
    {
      this.m_enabledStatusBucketLabels[i] = this.m_enabledJobStatusBuckets.get(i).getLabel();
    }
  }

  /**
   * purpose of this method is pick jobs types for current selected targets based on which part of
   * side job rules are defined
   *
   * @throws SQLException
   */
  private void initJobTypes() throws SQLException
  {
    // Produces "%" first, then one entry per row of the JobTypeInfo query bound to the current
    // target types, then "multitask". Everything after index 0 is then sorted by localized label,
    // ignoring case.
    final HttpServletRequest request = JobADFUtil.getRequestObj();
    this.m_jobTypes = new ArrayList<SelectItem>();

    ResourceBundle jobRes;
    jobRes = NLSUtil.getBundle(JobsResource.class.getName(), request);

    ViewObject vo = this.getViewObject("JobTypeInfo1Iterator");

    Connection conn = EMSecurityContext.getConnection();
    // The target-type list is wrapped as a SMP_EMD_STRING_ARRAY value so the view object can bind
    // it to its tgt_type where-clause parameter.
    final ArrayDescriptor descriptor = new ArrayDescriptor("SMP_EMD_STRING_ARRAY", conn);

    final oracle.jbo.domain.Array targetTypeArray = new oracle.jbo.domain.Array(descriptor, conn, this.m_tgtTypes.toArray());

    vo.setNamedWhereClauseParam("tgt_type", targetTypeArray);

    vo.executeQuery();

    // A separate iterator is used so the view object's default row set is not moved. It is closed
    // at the end of the method.
    final RowSetIterator iter = vo.createRowSetIterator(null);

    // Row
    // label,value
    // ALL job types,%

    String label = jobRes.getString("DEFAULT_FILTER_JOB_TYPES");
    // "%" is the value bound to the all-types entry, kept at index 0 by the partial sort below.
    String jobType = "%";
    SelectItem si = generateSelectItem(label, jobType);
    this.m_jobTypes.add(0, si);

    while (iter.hasNext())
    {
      Row row = iter.next();
      jobType = (String) row.getAttribute("Jtype");
      label = JobUIUtil.getLocalizedJobTypeLabel(request, jobType);
      si = generateSelectItem(label, jobType);
      this.m_jobTypes.add(si);
    }

    // adding multitask job type;
    jobType = "multitask";
    label = JobUIUtil.getLocalizedJobTypeLabel(request, jobType);
    si = generateSelectItem(label, jobType);
    this.m_jobTypes.add(si);

    // Sorting the list of job types based on their localized names
    Collections.sort(this.m_jobTypes.subList(1, this.m_jobTypes.size()), new JobTypeComparator());

    if (iter instanceof RowSet)
    {
      ((RowSet) iter).closeRowSet();
    }
    else
    {
      iter.closeRowSetIterator();
    }
  }

  public List<SelectItem> getJobTypes()
  {
    return this.m_jobTypes;
  }

  /**
   * Changes m_selectBy, m_byPattern and the working row's flag together. setSelectBy reaches the
   * same state through this method.
   */
  public void setByPattern(final boolean byPattern)
  {
    this.m_selectBy = byPattern ? m_PATTERN : m_SPECIFIC;

    this.m_byPattern = byPattern;
    if (this.m_tableRow != null)
    {
      this.m_tableRow.setByPattern(byPattern);
    }
  }

  public boolean isByPattern()
  {
    return this.m_byPattern;
  }

  /**
   * Adds the jobs selected in the available jobs table to the job rule table.
   *
   * @return the number of selected rows
   */
  private int handleSelBySpecificJob()
  {
    // Walks the selected keys from last to first. For each key it points the table at that row to
    // read its binding, then restores the previous row key. The same m_tableRow is refilled for
    // each job, and addRowToTable stores its own row and skips duplicates. The status codes
    // already set on m_tableRow carry over to every added job. The return value counts selected
    // keys, not rows actually added.
    RowKeySet rks = this.m_availableJobsTable.getSelectedRowKeys();
    Object[] keys = rks.toArray();
    if ((keys == null) || (keys.length == 0))
    {
      /*
       * should not reach here
       */
      return 0;
    }
    int i = keys.length;
    while (--i >= 0)
    {
      Object oldRowKey = this.m_availableJobsTable.getRowKey();
      Object key = keys[i];
      this.m_availableJobsTable.setRowKey(key);
      Object obj = this.m_availableJobsTable.getRowData();
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) obj;
      Row row = rowData.getRow();

      if (this.m_tableRow == null)
      {
        this.m_tableRow = new JobRuleTableRow();
      }

      this.m_tableRow.setJobId(row.getAttribute("JobId").toString());
      this.m_tableRow.setJobName((String) row.getAttribute("JobName"));
      this.m_tableRow.setJobOwner((String) row.getAttribute("JobOwner"));

      // JobTypeCategory arrives as an ADF domain Number and is narrowed to int here.
      oracle.jbo.domain.Number num = (oracle.jbo.domain.Number) row.getAttribute("JobTypeCategory");
      int jTypeCateInt = num.intValue();
      this.m_tableRow.setJobTypeCategory(jTypeCateInt);
      this.m_tableRow.setJobType((String) row.getAttribute("JobType"));
      this.m_tableRow.setByPattern(false);
      // The row key is restored before adding, so the table's current row is left as it was.
      this.m_availableJobsTable.setRowKey(oldRowKey);
      this.addRowToTable(this.m_tableRow);
    }
    return keys.length;
  }

  /**
   * Handles both dialog buttons. For a client id "r1:dlg:ok" the prefix becomes "r1:dlg:". With no
   * colon, lastIndexOf gives -1, so the prefix is empty. On OK a failed isValid returns early and
   * leaves the popup open, the messages queued and m_editTableRow kept for a retry. Specific mode
   * with no selected jobs also returns without refreshing. Otherwise the rule table is reloaded
   * and the edit marker cleared.
   */
  public void handleJobSelectDialog(final ActionEvent dialogEvent)
  {
    UIComponent source = (UIComponent) dialogEvent.getSource();
    String button = source.getId();

    // get the current Faces context
    FacesContext ctx = FacesContext.getCurrentInstance();

    // get the clientId of the component that fired the event
    m_prefix = source.getClientId(ctx);
    // strip out the local component id
    int endIdx = m_prefix.lastIndexOf(":") + 1;
    m_prefix = m_prefix.substring(0, endIdx);

    if ("ok".equals(button))
    {
      if (!this.isValid())
      {
        return;
      }

      if (this.isByPattern())
      {
        // Removing the edited row first means the duplicate check in addRowToTable is made only
        // against the remaining rows.
        if (this.m_editTableRow != null)
        {
          this.removeRowFromTable(this.m_editTableRow);
          this.m_editTableRow = null;
        }
        this.addRowToTable(this.m_tableRow);
      }
      else
      {
        // add selected rows into job rules table.
        if (this.handleSelBySpecificJob() <= 0)
        {
          return;
        }
      }
    }
    else
    { // Cancel was pressed, just hide the popup dialog.
      // Cancel only hides the popup. The table is still reloaded below.
      final RichPopup popup = this.getJobPopUp();
      popup.hide();
    }

    // Refreshing Rule table
    JobADFUtil.reloadTable(this.m_jobEventRuleTable);

    this.m_editTableRow = null;
  }

  public void setTableRow(final JobRuleTableRow tableRow)
  {
    this.m_tableRow = tableRow;
  }

  public JobRuleTableRow getTableRow()
  {
    return this.m_tableRow;
  }

  public void setJobRuleTableRows(final List<JobRuleTableRow> jobRuleTableRows)
  {
    this.m_jobRuleTableRows = jobRuleTableRows;
  }

  public List<JobRuleTableRow> getJobRuleTableRows()
  {
    return this.m_jobRuleTableRows;
  }

  /**
   * Returns one more than the row count, so three rows give 4.
   */
  public int getJobRuleTableRowSize()
  {
    return this.m_jobRuleTableRows.size() + 1;
  }

  /**
   * Clears the working row, the edit marker and the status selection before opening the popup.
   * With an empty bucket array, an event-rule dialog fails validation until a bucket is chosen.
   * The table selection is cleared, so both buttons start disabled.
   */
  public void jobAddBtnListener(final ActionEvent actionEvent)
  {
    this.m_tableRow.reset(); // reset the row before showing the popup dialog
    this.m_editTableRow = null;

    this.m_selectedStatusBuckets = new int[0]; // resets the array
    this.setSelectBy(m_PATTERN); // reset the default value
    this.setDisableSpecificJobs(false); // get setDisableSpecificJobs back to false

    this.showPopup(actionEvent);

    // refresh buttons state
    this.m_disableEditBtn = true;
    this.m_disableRemoveBtn = true;
    this.m_jobEventRuleTable.getSelectedRowKeys().clear();

    JobRulesUtil.refreshUI(this.m_jobEventRuleTable.getParent());
  }

  /**
   * Sorts the keys and removes rows from the last key back to the first. Each removal drops the
   * list entry and the matching criterion. The row and active keys are then reset so the table
   * does not point at a removed row. Exceptions from that loop are logged, not rethrown.
   */
  public void jobRemoveBtnListener(final ActionEvent actionEvent)
  {
    debug_log("Job Remove button action listener");

    RowKeySet rks = this.m_jobEventRuleTable.getSelectedRowKeys();
    Object[] keys = rks.toArray();

    if ((keys == null) || (keys.length == 0))
    {
      return;
    }

    Arrays.sort(keys);

    try
    {
      int i = keys.length;
      while (--i >= 0)
      {
        Object key = keys[i];
        this.m_jobEventRuleTable.setRowKey(key);
        Object obj = this.m_jobEventRuleTable.getRowData();
        JobRuleTableRow rowData = (JobRuleTableRow) obj;
        this.removeRowFromTable(rowData);
      }

      this.m_jobEventRuleTable.setRowKey(null);
      this.m_jobEventRuleTable.setActiveRowKey(null);

      // refresh button states
      this.m_disableEditBtn = true;
      this.m_disableRemoveBtn = true;
      this.m_jobEventRuleTable.getSelectedRowKeys().clear();

      JobRulesUtil.refreshUI(this.m_jobEventRuleTable.getParent());

    }
    catch (final Exception e)
    {
      this.m_log.severe("Key not created", e);
    }
  }

  /**
   * Copies the row under the last sorted key into the working row. Only one row is edited, and the
   * selection listener enables Edit only for a single pattern row. The popup opens only when the
   * copied row is found in the list. The Specific radio is disabled so an edited pattern row stays
   * pattern-based.
   */
  public void jobEditButtonListener(final ActionEvent actionEvent)
  {
    debug_log("Job Edit button action listener");

    RowKeySet rks = this.m_jobEventRuleTable.getSelectedRowKeys();
    Object[] keys = rks.toArray();

    if ((keys == null) || (keys.length == 0))
    {
      return;
    }

    Arrays.sort(keys);

    if (this.m_tableRow == null)
    {
      this.m_tableRow = new JobRuleTableRow();
    }

    int i = keys.length;
    if (--i >= 0)
    {
      Object key = keys[i];
      this.m_jobEventRuleTable.setRowKey(key);
      Object obj = this.m_jobEventRuleTable.getRowData();
      JobRuleTableRow rowData = (JobRuleTableRow) obj;
      this.m_tableRow.copy(rowData);
    }

    this.m_jobEventRuleTable.setRowKey(null);
    this.m_jobEventRuleTable.setActiveRowKey(null);

    final int idx = this.indexOf(this.m_tableRow);
    if (idx >= 0)
    {
      this.m_editTableRow = this.m_jobRuleTableRows.get(idx);

      this.setByPattern(this.m_editTableRow.isByPattern()); // toggle the by pattern and Specific jobs
                                                            // radio button
      this.m_selectedStatusBuckets = this.m_editTableRow.getStatusBucketCodes();
      this.setDisableSpecificJobs(true); // disable the Specific jobs radio button
      this.showPopup(actionEvent);
    }

    // refresh the buttons state
    this.m_disableEditBtn = true;
    this.m_disableRemoveBtn = true;
    this.m_jobEventRuleTable.getSelectedRowKeys().clear();

    JobRulesUtil.refreshUI(this.m_jobEventRuleTable.getParent());
  }

  /**
   * Queues client-side JavaScript that finds the popup by its client id and shows it during the
   * response.
   */
  private void showPopup(final ActionEvent actionEvent)
  {
    FacesContext ctx = FacesContext.getCurrentInstance();

    RichPopup popup = this.getJobPopUp();
    String popupId = popup.getClientId(ctx);
    ExtendedRenderKitService erks = Service.getRenderKitService(ctx, ExtendedRenderKitService.class);
    StringBuilder strb = new StringBuilder("AdfPage.PAGE.findComponent(\"" + popupId + "\").show();");

    erks.addScript(ctx,strb.toString());
  }

  public void setJobPopUp(final RichPopup jobPopUp)
  {
    this.m_jobPopUp = jobPopUp;
  }

  public RichPopup getJobPopUp()
  {
    return this.m_jobPopUp;
  }

  public void setJobEventRuleTable(final RichTable jobEvenRuleTable)
  {
    this.m_jobEventRuleTable = jobEvenRuleTable;
  }

  public RichTable getJobEventRuleTable()
  {
    return this.m_jobEventRuleTable;
  }

  /**
   * Drops the first list entry equal to r and the matching criterion. It does nothing when r is
   * absent.
   */
  private void removeRowFromTable(final JobRuleTableRow r)
  {
    debug_log("Removing job  " + r.getJobName() + " from job rule table.");
    final int idx = this.indexOf(r);
    if (idx >= 0)
    {
      this.m_jobRuleTableRows.remove(idx);
      this.m_ruleManageObj.removeCriteria(r.isByPattern(), r.getJobId(), r.getJobName(), r.getJobOwner(), r.getJobType());
    }
  }

  /**
   * Linear scan by equals that returns the first match. If the second of three rows matches, it
   * returns 1; with no match it returns -1.
   */
  private int indexOf(final JobRuleTableRow r)
  {
    int i = -1;
    int index = -1;
    final Iterator<JobRuleTableRow> itr = this.m_jobRuleTableRows.iterator();
    while (itr.hasNext())
    {
      i++;
      final JobRuleTableRow r2 = itr.next();

      if (r2.equals(r))
      {
        index = i;
        break;
      }
    }
    return index;
  }

  /**
   * A row missing its name, type or owner is only logged and not added. A row already in the list
   * by equals is skipped. Otherwise a new row filled through copy is added, and its criterion is
   * sent to the manager with its status codes.
   */
  private void addRowToTable(final JobRuleTableRow r)
  {
    if (LangUtil.isEmpty(r.getJobName()) || LangUtil.isEmpty(r.getJobType())
        || LangUtil.isEmpty(r.getJobOwner()))
    {
      // row is empty;
      debug_log("When adding data to job rule table, row couldn't added due to missing information");
    }
    else
    {
      debug_log("Adding " + r.getJobName() + " to job rule table.");
      if (this.indexOf(r) < 0)
      {
        final JobRuleTableRow row = new JobRuleTableRow();
        row.copy(r);
        this.m_jobRuleTableRows.add(row);
        this.m_ruleManageObj.addCriteria(row.isByPattern(), row.getJobId(), row.getJobName(), row.getJobOwner(),
            row.getJobType(), row.getStatusBucketCodes());
      }
    }
  }

  /**
   * The message is built and written only when FINE logging is on.
   */
  private void debug_log(final String logData)
  {
    if (this.m_log.isFineEnabled())
    {
      this.m_log.fine("JobEventRuleUiRegionBean: " + logData);
    }
  }

  public void setAvailableJobsTable(final RichTable availableJobsTable)
  {
    this.m_availableJobsTable = availableJobsTable;
  }

  public RichTable getAvailableJobsTable()
  {
    return this.m_availableJobsTable;
  }

  public boolean isEnabledBucketSelection()
  {
    return true;
  }

  public boolean isEditable()
  {
    return this.m_editable;
  }

  /*
   * Returns the list of enabled job status buckets
   */
  public ArrayList<SelectItem> getEnabledJobStatusBuckets()
  {
    return this.m_enabledJobStatusBuckets;
  }

  /**
   * Takes the label first, while SelectItem's constructor takes the value first.
   */
  private SelectItem generateSelectItem(final String label, final Object value)
  {
    SelectItem si = new SelectItem(value, label);
    return si;
  }

  /**
   * For a JOB source the codes go straight to the manager as criteria. Otherwise they are stored
   * on the working row so the next added row carries them.
   */
  public void setSelectedStatusBuckets(final int[] selectedStatusBuckets)
  {
    this.m_selectedStatusBuckets = selectedStatusBuckets;
    if (m_JOB.equalsIgnoreCase(this.m_srcObjType))
    {
      this.m_ruleManageObj.addCriteria(this.m_selectedStatusBuckets);
    }
    else
    {
      if (this.m_tableRow == null)
      {
        this.m_tableRow = new JobRuleTableRow();
      }
      this.m_tableRow.setStatusBucketCodes(selectedStatusBuckets);
    }
  }

  public int[] getSelectedStatusBuckets()
  {
    return this.m_selectedStatusBuckets;
  }

  public boolean isEnableJobSelection()
  {
    return this.m_enableJobSelection;
  }

  /**
   * purpose of the listener is to handle Job rules table row selection Since, it is a multiple row
   * selection table, it is required to iterate rowKeys and get corresponding rows and evaluate
   * their properties then. In this listener, we need to enable/disable "Edit" and "Remove" buttons
   *
   * @param selectionEvent
   */
  public void jobRuleTableRowSelectionListener(final SelectionEvent selectionEvent)
  {
    // Remove is enabled for any selection. Edit is enabled only when exactly one row is selected
    // and that row is pattern-based. An empty selection returns early and leaves the previous
    // button states unchanged.
    RowKeySet rks = this.m_jobEventRuleTable.getSelectedRowKeys();
    Object[] keys = rks.toArray();

    if ((keys == null) || (keys.length == 0))
    {
      return;
    }
    Arrays.sort(keys);

    try
    {
      int i = keys.length;

      this.m_disableEditBtn = true;

      if (i > 0)
      {
        this.m_disableRemoveBtn = false;

        if (i == 1)
        { // now check whether the selected row is specific job or pattern based
          Object oldRowKey = this.m_jobEventRuleTable.getRowKey();

          Object key = keys[0];
          this.m_jobEventRuleTable.setRowKey(key);
          Object obj = this.m_jobEventRuleTable.getRowData();
          JobRuleTableRow rowData = (JobRuleTableRow) obj;

          this.m_disableEditBtn = !rowData.isByPattern();
          // Restoring the old row key keeps the table's current row as it was before the
          // inspection.
          this.m_jobEventRuleTable.setRowKey(oldRowKey);
        }
      }
      else
      {
        this.m_disableRemoveBtn = true;
      }
    }
    catch (final Exception e)
    {
      this.m_log.severe("Key not created", e);
    }
  }

  public boolean isDisableEditBtn()
  {
    return this.m_disableEditBtn;
  }

  public boolean isDisableRemoveBtn()
  {
    return this.m_disableRemoveBtn;
  }

  /**
   * Following method is invoked when user presses "Ok" button on the popup dialog for adding job
   * rules to rule table
   *
   * purpose of following method is to validate user input for adding job rule
   *
   * @return whether the input is valid
   */
  public boolean isValid()
  {
    // Each failed check queues its own error message on the matching input's client id, so all
    // problems show at once. The status-bucket check applies only outside the ruleset UI. m_prefix
    // must already be set, since the ids are built from it.
    this.m_dialogAction = "success";
    FacesMessage message = null;
    boolean valid = true;
    HttpServletRequest request = JobADFUtil.getRequestObj();

    String resourceClass = "oracle.sysman.core.jobs.ui.CoreJobsUiMsg";
    ResourceBundle rsBndl = NLSUtil.getBundle(resourceClass, request);

    // Client ids of the dialog's input components
    final Map<String, String> elemIDs = this.getElementIDs();

    if (this.m_byPattern)
    {
      final JobRuleTableRow r = this.m_tableRow;

      // validating whether job name is provided or not
      if ((r.getJobName() == null) || (r.getJobName().trim().length() == 0))
      {
        valid = false;

        String errMsgDetail = rsBndl.getString("JOB_RULE_NAME_PATTERN_BLANK_ERR_MSG_DET");
        String errMsgSumm = rsBndl.getString("JOB_RULE_NAME_PATTERN_BLANK_ERR_MSG_SUMM");

        message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsgSumm, errMsgDetail);
        FacesContext.getCurrentInstance().addMessage(elemIDs.get("nameID"), message);
      }

      // validating whether job type is selected or not
      if ((r.getJobType() == null) || (r.getJobType().trim().length() == 0))
      {
        valid = false;

        String errMsgDetail = rsBndl.getString("JOB_RULE_TYPE_PATTERN_BLANK_ERR_MSG_DET");
        String errMsgSumm = rsBndl.getString("JOB_RULE_TYPE_PATTERN_BLANK_ERR_MSG_SUMM");

        message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsgSumm, errMsgDetail);
        FacesContext.getCurrentInstance().addMessage(elemIDs.get("typeID"), message);
      }

      // validating whether owner is provided or not
      if ((r.getJobOwner() == null) || (r.getJobOwner().trim().length() == 0))
      {
        valid = false;

        String errMsgDetail = rsBndl.getString("JOB_RULE_OWNER_PATTERN_BLANK_ERR_MSG_DET");
        String errMsgSumm = rsBndl.getString("JOB_RULE_OWNER_PATTERN_BLANK_ERR_MSG_SUMM");

        message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsgSumm, errMsgDetail);
        FacesContext.getCurrentInstance().addMessage(elemIDs.get("ownerID"), message);
      }
    }
    else
    {
      // checking whether any jobs were selected or not?
      RowKeySet rks = this.m_availableJobsTable.getSelectedRowKeys();
      Object[] keys = rks.toArray();

      if ((keys == null) || (keys.length == 0))
      {
        valid = false;
        String errMsgDetail = rsBndl.getString("JOB_RULE_SPECIFIC_JOB_ERR_MSG_DET");
        String errMsgSumm = rsBndl.getString("JOB_RULE_SPECIFIC_JOB_ERR_MSG_SUMM");

        message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsgSumm, errMsgDetail);
        FacesContext.getCurrentInstance().addMessage(elemIDs.get("TableID"), message);
      }
    }

    if (!this.m_isRulesetUi)
    {
      if ((this.m_selectedStatusBuckets == null) || (this.m_selectedStatusBuckets.length == 0))
      {
        valid = false;

        String errMsgDetail = rsBndl.getString("JOB_RULE_STATUS_ERR_MSG_DET");
        String errMsgSumm = rsBndl.getString("JOB_RULE_STATUS_ERR_MSG_SUMM");

        message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsgSumm, errMsgDetail);
        FacesContext.getCurrentInstance().addMessage(elemIDs.get("statusID"), message);

      }
    }

    // hide the dialog if there is no error in this page's validation
    if (valid)
    {
      RichPopup popup = this.getJobPopUp();
      popup.hide();
    }
    else
    {
      this.m_dialogAction = "failure";
    }
    return valid;
  }

  public String getDialogAction()
  {
    return this.m_dialogAction;
  }

  /**
   * Joins m_prefix with each input's local id, so the prefix "r1:dlg:" gives "r1:dlg:name" for the
   * name field.
   */
  private Map<String, String> getElementIDs()
  {
    final Map<String, String> elemIDs = new HashMap<String, String>();
    elemIDs.put("nameID", this.m_prefix + "name");
    elemIDs.put("typeID", this.m_prefix + "jobTypes");
    elemIDs.put("ownerID", this.m_prefix + "owner");
    elemIDs.put("statusID", this.m_prefix + "selStatus");
    elemIDs.put("TableID", this.m_prefix + "pc1:t3");

    return elemIDs;
  }

  /**
   * A null argument keeps the current choice, defaulting it to pattern if unset. Any value other
   * than "pattern" means specific.
   */
  public void setSelectBy(final String selectBy)
  {

    if (selectBy == null)
    {
      if (this.m_selectBy == null)
      {
        this.m_selectBy = m_PATTERN;
      }
      debug_log("When selectBy arg is null, this.m_selectBy = " + this.m_selectBy);
    }
    else
    {
      this.m_selectBy = selectBy;
    }

    // toggle functionality between Pattern Based and Specific Job radio buttons
    if (this.m_selectBy.equals(m_PATTERN))
    {
      this.setByPattern(true);
    }
    else
    {
      this.setByPattern(false);
    }
  }

  public String getSelectBy()
  {
    return this.m_selectBy;
  }

  /*
   * runs the available jobs query for the current target types
   */
  private void initAllJobs() throws SQLException
  {
    // Binds the del_pend parameter and the target-type array, then re-executes the RuleJobs query
    // for the current targets.
    ViewObject vo = this.getViewObject("RuleJobs1Iterator1");
    vo.setNamedWhereClauseParam("del_pend", 5);

    Connection conn = EMSecurityContext.getConnection();
    final ArrayDescriptor descriptor = new ArrayDescriptor("SMP_EMD_STRING_ARRAY", conn);

    final oracle.jbo.domain.Array targetTypeArray = new oracle.jbo.domain.Array(descriptor, conn, this.m_tgtTypes.toArray());

    vo.setNamedWhereClauseParam("tgt_type", targetTypeArray);

    vo.executeQuery();
  }

  /**
   * If the lookup throws SQLException, an empty list is used. Later binds then pass an empty
   * target-type array.
   */
  private void setAllTargetTypes()
  {
    try
    {
      this.m_tgtTypes = TargetUtil.getTargetTypes(true, EMSecurityContext.getConnection());
    }
    catch (SQLException e)
    {
      this.m_tgtTypes = new ArrayList<String>();
    }
  }

  public void setDisableSpecificJobs(final boolean disableSpecificJobs)
  {
    this.m_disableSpecificJobs = disableSpecificJobs;
  }

  public boolean isDisableSpecificJobs()
  {
    return this.m_disableSpecificJobs;
  }

  /**
   * Returned as a String for the page, and "0" before the buckets are loaded.
   */
  public String getEnabledStatusBucketsSize()
  {
    if (this.m_enabledJobStatusBuckets == null)
    {
      return "0";
    }
    return Integer.toString(this.m_enabledJobStatusBuckets.size());
  }

  /**
   * Resolved on the first call and then cached for the bean's lifetime.
   */
  public String getSpEvtLabel()
  {
    if (this.m_selectedEvtLabel == null)
    {
      this.m_selectedEvtLabel = JobRulesUtil.getSelectedEvtLabel(this.m_evt_class);
    }
    return this.m_selectedEvtLabel;
  }

  public void setSelectedStatusBucketText(final String selectedStatusBucketText)
  {
    this.m_selectedStatusBucketText = selectedStatusBucketText;
  }

  public String getSelectedStatusBucketText()
  {
    // Recomputed from the selected codes on every read, so any value given to the setter is
    // overwritten.
    this.setTextFromSelectedStatusBuckets();
    return this.m_selectedStatusBucketText;
  }

  /**
   * Joins the labels of the selected codes with ", ". For example, codes {1, 3} give
   * m_statusBucketLabels[0] + ", " + m_statusBucketLabels[2].
   */
  public void setTextFromSelectedStatusBuckets()
  {
    final String sep = ", ";
    this.m_selectedStatusBucketText = "";

    if ((this.m_selectedStatusBuckets != null) && (this.m_statusBucketLabels != null))
    {
      for (int i = 0; i < this.m_selectedStatusBuckets.length; i++)
      {
        this.m_selectedStatusBucketText += ((i > 0) ? sep : "");
        this.m_selectedStatusBucketText += this.m_statusBucketLabels[this.m_selectedStatusBuckets[i] - 1];
      }
    }
  }

  public TreeModel getTreeModel()
  {
    // Delegates to the severity table built in prepareData.
    return this.m_sevTblObj.getTreeModel();
  }

  public void setTreeModel(final TreeModel trModel)
  {
    this.m_sevTblObj.setTreeModel(trModel);
  }

  public String getEmptyString()
  {
    return this.m_sevTblObj.getEmptyString();
  }

  public void setEmptyString(final String emptyStr)
  {
    this.m_sevTblObj.setEmptyString(emptyStr);
  }

  /**
   * Three times the enabled bucket count, so 4 buckets give 12, or 0 before loading.
   */
  public int getEnabledBucketLabelsSize()
  {
    if (this.m_enabledJobStatusBuckets == null)
    {
      return 0;
    }
    return (this.m_enabledJobStatusBuckets.size() * 3);
  }

  /**
   * Orders SelectItems by label, ignoring case. It is used only on the job-type list after its
   * first entry.
   */
  private class JobTypeComparator implements Comparator
  {
    @Override
    public int compare(Object obj1, Object obj2)
    {
      SelectItem si1 = (SelectItem)obj1;
      SelectItem si2 = (SelectItem)obj2;

      String s1 = si1.getLabel();
      String s2 = si2.getLabel();

      return s1.compareToIgnoreCase(s2);
    }
  }

}
