/*
 * Drives the console page's tree of projects and their child plans. A tree selection runs
 * getSelectedPlan, which copies the node's ids, names, statuses and flags into the view-scoped
 * ConsoleModelBean. refreshregions, the tab actions and the disclosure listeners then rerun the
 * open tab's view object queries and show, hide or collapse tab components. The constructor
 * repeats that refresh for each new instance: in full, or for plan general data only, as the
 * model's flag says. Status change, delete and report work run in task methods that a
 * ProgressHandler calls back by their request-scope EL name. Those tasks find application modules
 * by data-control name.
 */
package oracle.sysman.cat.cpa.view;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichSelectManyCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaItem;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ReportingAMImpl;
import oracle.sysman.cat.cpa.model.entity.ProjectEOImpl;
import oracle.sysman.emInternalSDK.core.job.ui.JobActivity;
import oracle.sysman.emInternalSDK.core.job.ui.JobAdvancedSearch;
import oracle.sysman.emInternalSDK.db.consolidation.util.FeatureUsageUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReports;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsException;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionBIPNotConfigured;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionGetFolderContentsFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLoginFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLoginValidationFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLogoutFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionReportNotFound;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Backing bean for the consolidation console page: it keeps the project/plan tree selection, the
 * project tabs and the plan tabs in step with the view objects they display, and runs the long
 * status-change, delete and report tasks through progress dialogs. Cross-request state lives in
 * the view-scoped ConsoleModelBean, not in fields of this bean.
 */
public class ConsoleViewBean {

    /**
     * Project tab components bound from the page. discloseProjectTab, consoleResultHandler and
     * getFirstProject call methods on all five without null checks. refreshregions checks each one
     * for null before reading its disclosed state.
     */
    private RichShowDetailItem projectGeneralTab;
    private RichShowDetailItem sourcetab;
    private RichShowDetailItem projectConfidenceTab;
    private RichShowDetailItem projectDestinationCandidateTab;
    private RichShowDetailItem advisorProjectTab;
    /**
     * Plan tab components. The general tab is exposed to the page as the property generaltab, and
     * the sources tab as planSourcesTab. The same null rule applies as for the project tabs:
     * disclosePlanTab and consoleResultHandler need every one bound.
     */
    private RichShowDetailItem generalTab;
    private RichShowDetailItem m_planSourcesTab;
    private RichShowDetailItem targetstab;
    private RichShowDetailItem ratiotab;
    private RichShowDetailItem mappingtab;
    private RichShowDetailItem storagetab;
    private RichShowDetailItem confidencetab;
    private RichShowDetailItem violationtab;
    private RichShowDetailItem exceptiontab;
    private RichShowDetailItem schemaconflicttab;
    private RichShowDetailItem advisorPlanTab;
    /**
     * Tree of projects with their plans as children. getSelectedPlan and getDestServiceType read
     * its selected row key. initSelectedProject uses its value as the collection model for a new
     * selection.
     */
    private RichTreeTable      resultTreeTable;
    /**
     * Selection key set for the tree. selectProject builds it after a delete, so the first
     * project's node is the one marked as selected.
     */
    private RowKeySet          selectedProject;
    private RichPopup          statusPopUp;
    /**
     * Cached for the life of this bean instance by getConsoleContextBean, after the first
     * successful session-scope lookup.
     */
    private ConsoleContextBean m_consoleContextBean;
    /**
     * Kinds of selected node. setProjectAttributes and setPlanAttributes store one of these as the
     * model's type report. getSelectedPlan, consoleResultHandler, showReportTask, setBIPReportURL
     * and getShowReportMessage branch on it.
     */
    private static final int   PROJECT_RESULTS = 1;
    private static final int   PLAN_RESULTS = 2;
    /**
     * Folder and report names passed, with a template name, to BIPReports.getBIPReportURL. The
     * project template serves project nodes and the scenario template serves plan nodes.
     */
    private static final String BIP_REPORT_FOLDER = "Consolidation Planner";
    private static final String BIP_REPORT_NAME = "Consolidation Reports";
    private static final String PROJECT_TEMPLATE_NAME = "Project Report";
    private static final String PLAN_TEMPLATE_NAME = "Scenario Report";
    /**
     * setBIPReportURL requests the PDF format for both kinds of report.
     */
    private static final String REPORT_FORMAT_PDF = "pdf";
    private static final String REPORT_FORMAT_HTML= "html";
    private static final String REPORT_FORMAT_EXCEL = "excel";
    private static final String REPORT_FORMAT_RTF = "rtf";
    private static final String REPORT_FORMAT_DATA = "data";
    private static final String PLAN_STATUS_MISSING_DATA  = "missingData";
    /**
     * Plans in this status get no job link: setPlanAttributes clears the model's job URL and
     * execution id instead of calling setJobUrl.
     */
    private static final String PLAN_STATUS_WAITING_FOR_MIN_DATA  = "WaitForMinData";
    /**
     * Tab indexes stored in the model as the selected tab. Project tabs use 1 to 5 and plan tabs
     * 11 to 21, so no index names a tab in both groups. refreshregions tests these indexes before
     * it looks at any disclosed state.
     */
    private static final int PROJECT_GENERAL_TAB = 1;
    private static final int PROJECT_SOURCE_TAB = 2;
    private static final int PROJECT_CONFIDENCE_TAB = 3;    
    private static final int PROJECT_DESTINATION_CANDIDATE_TAB = 4;
    private static final int ADVISOR_PROJECT_FINDINGS_TAB = 5;
    private static final int PLAN_GENERAL_TAB = 11;
    private static final int PLAN_TARGET_TAB = 12;
    private static final int PLAN_RATIO_TAB = 13;
    private static final int PLAN_MAPPING_TAB = 14;
    private static final int PLAN_CONFIDENCE_TAB = 15;
    private static final int PLAN_VIOLATION_TAB = 16;
    private static final int PLAN_EXCEPTION_TAB = 17;
    private static final int PLAN_SCHEMA_CONF_TAB = 18;
    private static final int PLAN_STORAGE_TAB = 19;
    private static final int PLAN_SOURCES_TAB = 20;
    private static final int ADVISOR_PLAN_FINDINGS_TAB = 21;
    /**
     * Bound to the upload component. fileUploaded reads the file from the change event, not from
     * this field.
     */
    private UploadedFile    planTemplateFile;
    /**
     * Checkbox group whose selected string values createPlanFromTemplate turns into the resources,
     * constraints and targets_planning flags.
     */
    private RichSelectManyCheckbox templateFilter;
    /**
     * Initial selection for the filter. It holds all three values that createPlanFromTemplate
     * recognises, so by default every flag comes out true.
     */
    private String defaultSelection[] = {"resources", "constraints", "targets_planning"};
    private static Logger  m_log = Logger.getLogger(ConsoleViewBean.class);
    /**
     * Delete and implement controls that consoleResultHandler re-renders after each tree
     * selection, so they follow the model's new delete-disabled flag.
     */
    private RichCommandToolbarButton m_cpaHomeDeleteButton;
    private RichCommandMenuItem m_cpaHomeDeleteItem;
    private RichCommandToolbarButton m_cpaHomeImplementScenarioButton;
    private RichCommandMenuItem m_cpaHomeImplementScenarioItem;
    /**
     * Consolidation type and destination layer of the current plan. setConsolidationType writes
     * them only when PlanConsolidationType1 returns a row. getShowSchemaConflicts,
     * getShowStorageTab and getShowAdvisorTab read them, so they describe a plan only after
     * setConsolidationType has run on this instance.
     */
    private String m_consolidation_type;
    private String m_destinationDBLayerType;
    //Variable that indicates if using an existing server (i.e. not of the assessment using slider/template)
    private boolean m_useExistingServer;
    /**
     * Schema conflict table. Its selected row supplies the object name for
     * schemaConfPopupfetchListener.
     */
    private RichTable m_schemaConftable;
    /**
     * Dialog text that schemaConfPopupfetchListener builds from the selected conflict's name.
     */
    private String m_conflictingDBNamesText;
    //boolean indicating if the destination storage is shared across the servers that are part of the plan
    private boolean destStorageShared;

    /* advisor related member variables */
    private RichSelectManyChoice m_advisorProjectSeverities;
    private RichSelectManyChoice m_advisorPlanSeverities;
    /**
     * Choice values for the project and plan advisor severity lists. They are Integer positions
     * into the severity view object rows, built by populateProjectAdvisorSeverities and
     * populatePlanAdvisorSeverities. null means not built yet, which selectAdvisorProjectTab uses
     * so that the project list is built only once.
     */
    private Object[] m_advisorSeverityChoices = null;
    private Object[] m_advisorPlanSeverityChoices = null;
    /**
     * Results tables that the two severity change handlers re-render after their queries run.
     */
    private RichTable m_advisorProjectResults = null;
    private RichTable m_advisorPlanResults = null;
    
    /**
     * Constructor for ConsoleViewBean.
    */
    public ConsoleViewBean() 
    { 
        // refresh bindings based on the current selected plan or project
        ConsoleModelBean  model = getConsoleModelBean();
           // When the model flags a refresh, the project tree and the current tab are reloaded and
           // the flag is cleared. Otherwise only the plan general region is refreshed.
           if (model != null && model.isRefreshNeeded()) {
               // The plan creation AM is fetched through the page bindings. refreshProjectVO
               // returns at once if it is null.
               PlanCreationAMImpl planAM = getPlanCreationAM();
               refreshProjectVO(planAM);
            refreshregions();
               model.setRefreshNeeded(false);
        }
        else
        {
            // A null model also lands here, and refreshPlanGeneralRegion returns at once in that
            // case.
            refreshPlanGeneralRegion(model);
        }        
    }
 
    /**
     * Looks the model bean up in view scope on every call instead of caching it. Returns null when
     * the expression yields nothing. Any evaluation or cast failure is rethrown as
     * EMSystemException carrying the original message.
     */
    public ConsoleModelBean getConsoleModelBean()
    {

        ConsoleModelBean  model = null;
        
        Object evaluateExpression = null;
                
        try
        {
            evaluateExpression = AdfUtil.evaluateExpression("#{viewScope.cat_cpa_console_viewResults}", Object.class);
            if (evaluateExpression != null)
            {
                model = (ConsoleModelBean)evaluateExpression;
            }
   
            return model;

        }
        catch (Exception e)
        {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        }
    }

    /**
     * Looks the session-scoped context bean up once and caches it. While the lookup keeps
     * returning null, each call evaluates the expression again. Failures are rethrown as
     * EMSystemException with the original message.
     */
    public ConsoleContextBean getConsoleContextBean()
    {

        if(null == m_consoleContextBean)
        {
            try
            {
                Object evaluateExpression = AdfUtil.evaluateExpression("#{sessionScope.cat_cpa_console_contextBean}", Object.class);

                if (evaluateExpression != null)
                {
                  m_consoleContextBean = (ConsoleContextBean)evaluateExpression;
                }
            }
            catch (Exception e)
            {
                LocalizedMessage lm = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.ERROR, lm, null);
            }
        }

       return m_consoleContextBean;
    }

    /**
     * Each of these context helpers calls getConsoleContextBean and falls back to false when no
     * context bean exists. A missing bean therefore reads as neither host nor database context.
     */
    public boolean isHostCpa()
    {
        return ( (getConsoleContextBean() == null) ? false : getConsoleContextBean().isHostCpa() );
    }

    public boolean isDbCpa()
    {
        return ( (getConsoleContextBean() == null) ? false : getConsoleContextBean().isDbCpa() );
    }

    public boolean isContextChanged()
    {
        return ( (getConsoleContextBean() == null) ? false : getConsoleContextBean().isContextChanged() );
    }

    /**
     * Does nothing when there is no context bean. refreshProjectVO calls this after each project
     * requery it performs.
     */
    public void resetContextChanged()
    {
        if(getConsoleContextBean() != null)
           getConsoleContextBean().resetContextChanged();
    }

    /**
     * The context type is bound as p_cpa_ctx_type when refreshProjectVO and getFirstProject query
     * ProjectForTrain. When there is no context bean, null is passed through as the bind value.
     */
    private String getCpaContext()
    {
        return ( (getConsoleContextBean() == null) ? null : getConsoleContextBean().getContextType());
    }

    /**
     * Database context gives the database workbench title. Host context, or no context bean at
     * all, gives the host planner title.
     */
    public String getTitle()
    {
      if(isDbCpa())
         return getMsg("HOME_DATABASE_CONSOLIDATION_WORKBENCH");

      return getMsg("HOME_HOST_CONSOLIDATION_PLANNER");
    }

    /**
     * A page getter with side effects. When the context has changed, rendering the header
     * requeries the project list and selects its first project before the header text is returned.
     */
    public String getFunctionHeaderText()
    {
      // If the CPA Context changed reset the selected project or the plan and then
      // refresh Project General VO
      if(isContextChanged())
      {
        // Once refreshProjectVO runs its query it clears the context-changed flag. Later renders
        // of the header then skip this block until the context changes again.
        PlanCreationAMImpl planAM = getPlanCreationAM();
        refreshProjectVO(planAM);
        // The requeried ProjectForTrain view object is read directly, and its first row becomes
        // the new selection.
        ViewObject projVO = planAM.findViewObject("ProjectForTrain");

        if(projVO != null)
        {
           Row row = projVO.first();

           if (row != null)
           {
             Number projectId = (Number)row.getAttribute("ProjectId");
             String projectName = (String)row.getAttribute("ProjectName");

             // After a context switch, the first project in the new context becomes the selection
             // and its general data is loaded.
             if(projectId != null)
             {
               ConsoleModelBean  model = getConsoleModelBean();
               model.setProjectID(projectId.intValue());
               model.setProjectName(projectName);

               // Only the project's general data is reloaded here. The server-pool flags, job link
               // and default plan that setProjectAttributes would derive are not recomputed.
               ReportingAMImpl reportAM = getReportingAMImpl();
               reportAM.refreshProjectGeneralVO(projectId.intValue());
             }
          }
        }
      }

      if(isDbCpa())
         return getMsg("DATABASE_CONSOLIDATION_WORKBENCH");

      return getMsg("HOST_CONSOLIDATION_PLANNER");
    }


    /**
     * Returns the kind of node selected in the tree: PROJECT_RESULTS, PLAN_RESULTS, or 0 for any
     * other key depth. On the way it loads all of that node's data into the model, which
     * consoleResultHandler needs before it refreshes the tabs.
     */
    public int getSelectedPlan() 
    {
        /*
         * getSelectedPlan() should reset to the initial state
         */
        resetConsolidationType();
        
        /* Determine what node in the tree has the green Mark
         */
        RowKeySet rks =resultTreeTable.getSelectedRowKeys();
        // This assumes at least one row is selected. With an empty key set, next() throws
        // NoSuchElementException.
        Iterator itr = rks.iterator();
        Object key = itr.next();
        List l = (List) key;
                
        // The tree's current row key is moved only long enough to read the selected node's data,
        // then put back so the tree's rendering state is not disturbed.
        Object oldrk = resultTreeTable.getRowKey();
        resultTreeTable.setRowKey(key);
        Object o = resultTreeTable.getRowData();
        resultTreeTable.setRowKey(oldrk); //reset to no selected
        // Tree rows are hierarchy node bindings. getRow gives the underlying project or plan row,
        // whose attributes the two setters below read by name.
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
        Row row = rowData.getRow();
        
        ConsoleModelBean  model = getConsoleModelBean();
        // The row is kept so that deletionTask can remove it and refreshProjectVO can find the
        // plan's parent project after a requery.
        model.setSelectedRow(row);        
        // Stays 0 when the key depth matches neither case. consoleResultHandler's switch then
        // changes no tab visibility.
        int typeReport = 0;
        
        // Row keys in the tree are lists of per-level keys: a single element means a project node
        // and two elements mean a plan node under a project.
        switch (l.size()) {
        // Project is selected
        case 1:
            ConsoleAMImpl consoleAM = getConsoleAMImpl();
            ReportingAMImpl  reportAM = getReportingAMImpl();
            // setProjectAttributes stores PROJECT_RESULTS as the type report, so reading it back
            // here returns that value. The plan case reads back PLAN_RESULTS the same way.
            setProjectAttributes(row, model, consoleAM, reportAM); 
            typeReport = model.getTypeReport();
            break;
        // Plan is selected
        case 2:
            setPlanAttributes(row, model);
            typeReport = model.getTypeReport();
            break;

        default :
               // should never happen
                break;
        }
        
        return typeReport;
    }

    /**
     * Loads a project node into the model, then derives the destination and source server-pool
     * flags, the ETL job link and the project's first plan. Order matters:
     * setShowProjectSourceServerPool reads the consolidation type set just above. Both pool checks
     * and setFirstPlan use the project id stored first.
     */
    private void setProjectAttributes(Row row, ConsoleModelBean  model, ConsoleAMImpl consoleAM, ReportingAMImpl reportAM)
    {

        if(m_log.isFinerEnabled())
        {
          m_log.entering(ConsoleViewBean.class.getName(), "setProjectAttributes");
        }

        // ProjectId is a numeric domain object, so it is converted through its string form. A null
        // ProjectId throws NullPointerException here.
        int projectID = Integer.parseInt(row.getAttribute("ProjectId").toString());
        String projectName = (String) row.getAttribute("ProjectName");
        String status = (String) row.getAttribute("Status"); 
        Object jobExeId = row.getAttribute("JobExecutionId");
        Object jobName = row.getAttribute("JobName");
        String benchmark = (String) row.getAttribute("Benchmark");
        String consolidationType = (String) row.getAttribute("ConsolidationType");

        if(m_log.isFineEnabled()) 
        {
            m_log.fine("projectID: " + projectID);
            m_log.fine("projectName: " + projectName);
            m_log.fine("benchmark: " + benchmark);
            m_log.fine("consolidationType: " + consolidationType);
            m_log.fine("status: " + status);
            m_log.fine("jobExeId: " + jobExeId);
            m_log.fine("jobName: " + jobName);
        }

        model.setProjectID(projectID);
        model.setProjectName(projectName);
        // For a project node both status fields hold the project's own status. For a plan node the
        // two fields differ.
        model.setCurrentStatus(status);        
        model.setProject_status(status);
        model.setTypeReport(PROJECT_RESULTS);
        model.setProjectSelected(true);
        model.setBenchmark(benchmark);
        model.setConsolidationType(consolidationType);

        setShowProjectServerPool(consoleAM);

        setShowProjectSourceServerPool(consoleAM);

        // Project nodes link to jobs of type cpaETL. Plan nodes use CpaScenarioAnalysis in
        // setPlanAttributes.
        setJobUrl(jobExeId, "cpaETL", jobName);

        // Set the plan ID and the plan Name for the first plan under this project.
        // Users can change the plan ID and the plan name if necessary, so that they can
        // cycle through all the different scenarios under this project.
        setFirstPlan(reportAM); 
        
        if(m_log.isFinerEnabled())
        {
          m_log.exiting(ConsoleViewBean.class.getName(), "setProjectAttributes");
        }
    }
    
    /**
     * Reads the selected tree node the same way getSelectedPlan does, then asks the repository for
     * that plan's destination service type. Returns null when no row matches. It uses the node's
     * PlanId, so it serves plan nodes. consoleResultHandler reaches it only in the plan case,
     * through hideConfidenceAndViolationTabs.
     */
    public String getDestServiceType()
    {
    
        /* Determine what node in the tree has the green Mark
         */
        RowKeySet rks =resultTreeTable.getSelectedRowKeys();
        Iterator itr = rks.iterator();
        // next() throws NoSuchElementException when nothing is selected.
        Object key = itr.next();
        List l = (List) key;
                
        // The current row key is moved to the selected node only to read its data, then restored.
        Object oldrk = resultTreeTable.getRowKey();
        resultTreeTable.setRowKey(key);
        Object o = resultTreeTable.getRowData();
        resultTreeTable.setRowKey(oldrk); //reset to no selected
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
        Row row = rowData.getRow();
        
        int planId = Integer.parseInt(row.getAttribute("PlanId").toString());
        String destServiceType = null;
                
        // The plan id is bound as a parameter rather than joined into the SQL text.
        String sql = "SELECT dest_service_type FROM emct_cpa_plans WHERE plan_id = ?";
        
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            repConn = EMSecurityContext.getConnection();
            stmt = repConn.prepareStatement(sql);
            stmt.setInt(1, planId);
            rs = stmt.executeQuery();

            // Only the first matching row is read.
            if (rs.next())
            {
                destServiceType = rs.getString(1);
            }
        }
        catch(Exception e)
        {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return destServiceType;
    }
    

    /**
     * Loads a plan node into the model. The plan row also carries its parent project's id, name
     * and status, so the project fields follow the selected plan. setConsolidationType runs after
     * setPlanid because it queries by the stored plan id.
     */
    private void setPlanAttributes(Row row, ConsoleModelBean  model)
    {

        if(m_log.isFinerEnabled())
        {
          m_log.entering(ConsoleViewBean.class.getName(), "setPlanAttributes");
        }

        int planid = Integer.parseInt(row.getAttribute("PlanId").toString());
        String planName = (String) row.getAttribute("PlanName");
        String status = (String) row.getAttribute("Status");
        int projectID = Integer.parseInt(row.getAttribute("ProjectId").toString());
        String projectName = (String) row.getAttribute("ProjectName");
        String proj_status = (String) row.getAttribute("ProjectStatus");
        Object jobExeId = row.getAttribute("JobExecutionId");
        Object jobName = row.getAttribute("JobName");
        String benchmark = (String) row.getAttribute("Benchmark");

        if(m_log.isFineEnabled()) {
            m_log.fine("planid: " + planid);
            m_log.fine("planName: " + planName);
            m_log.fine("status: " + status);
            m_log.fine("projectID: " + projectID);
            m_log.fine("projectName: " + projectName);
            m_log.fine("proj_status: " + proj_status);
            m_log.fine("jobExeId: " + jobExeId);
            m_log.fine("jobName: " + jobName);
        }

        model.setPlanid(planid);
        model.setPlanName(planName);
        // currentStatus holds the plan's own status, while project_status holds the parent's.
        // getStatusChangeTitle and changeStatusTask read project_status, so the status toggle
        // still acts on the project.
        model.setCurrentStatus(status);
        model.setProjectID(projectID);
        model.setProjectName(projectName);
        model.setProject_status(proj_status);
        model.setTypeReport(PLAN_RESULTS);
        // Clearing this flag is what makes refreshregions, showSourceTab and the other shared
        // actions take their plan branch.
        model.setProjectSelected(false);
        model.setBenchmark(benchmark);

        setConsolidationType();

        // For every other status, null included, setJobUrl builds a link. It uses the execution id
        // when there is one and a job search by name otherwise.
        if (status != null && status.equals(PLAN_STATUS_WAITING_FOR_MIN_DATA))            
        {
            model.setJobUrl(null);
            model.setJobExecId(null);
        }
        else
        {
           setJobUrl(jobExeId, "CpaScenarioAnalysis", jobName);
        }

        if(m_log.isFinerEnabled())
        {
          m_log.exiting(ConsoleViewBean.class.getName(), "setPlanAttributes");
        }
    }
    
    public void setGeneraltab(RichShowDetailItem generalTab) {
        this.generalTab = generalTab;
    }

    public RichShowDetailItem getGeneraltab() {
        return generalTab;
    }

    public void setRatiotab(RichShowDetailItem ratiotab) {
        this.ratiotab = ratiotab;
    }

    public RichShowDetailItem getRatiotab() {
        return ratiotab;
    }

    public void setConfidencetab(RichShowDetailItem confidencetab) {
        this.confidencetab = confidencetab;
    }

    public RichShowDetailItem getConfidencetab() {
        return confidencetab;
    }

    public void setViolationtab(RichShowDetailItem violationtab) {
        this.violationtab = violationtab;
    }

    public RichShowDetailItem getViolationtab() {
        return violationtab;
    }

    public void setMappingtab(RichShowDetailItem mappingtab) {
        this.mappingtab = mappingtab;
    }

    public RichShowDetailItem getMappingtab() {
        return mappingtab;
    }

    public RichShowDetailItem getStoragetab() {
        return storagetab;
    }

    public void setExceptiontab(RichShowDetailItem exceptiontab) {
        this.exceptiontab = exceptiontab;
    }

    public RichShowDetailItem getExceptiontab() {
        return exceptiontab;
    }

    /**
     * Action shared by project and plan selection. The model's project-selected flag decides which
     * tab index, query and accordion group apply. Returning null keeps JSF on the current view, as
     * in the other show actions below.
     */
    public String showSourceTab()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        ReportingAMImpl reportAM = getReportingAMImpl();        
        if (model.isProjectSelected()) {
            model.setSelectedTabIndex(PROJECT_SOURCE_TAB);
            // The project source query takes the source server-pool flag derived in
            // setShowProjectSourceServerPool.
            reportAM.refreshProjectSourceVO(model.getProjectID(), model.isShowProjectSourceServerPool());
            reportAM.refreshProjectGeneralVO(model.getProjectID());
            discloseProjectTab(sourcetab);
        }
        else {
            model.setSelectedTabIndex(PLAN_SOURCES_TAB);
            reportAM.refreshPlanSourcesVO(model.getProjectID(), model.getPlanid());
            // Like most plan tabs, this one also requeries the plan's KPI view object through
            // refreshPlanKPI.
            refreshPlanKPI(reportAM, model.getPlanid());
            disclosePlanTab(m_planSourcesTab);
        }       
        return null;
    }

    /**
     * On a project this opens the destination candidates tab, using the project server-pool flag.
     * On a plan it opens the targets tab, using the plan server-pool flag from
     * setConsolidationType.
     */
    public String showtargettab()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        ReportingAMImpl reportAM = getReportingAMImpl();
        if (model.isProjectSelected()) {
            model.setSelectedTabIndex(PROJECT_DESTINATION_CANDIDATE_TAB);
            reportAM.refreshProjectDestinationVO(model.getProjectID(), model.isShowProjectServerPool());
            reportAM.refreshProjectGeneralVO(model.getProjectID());
            discloseProjectTab(projectDestinationCandidateTab);
        }
        else {           
            model.setSelectedTabIndex(PLAN_TARGET_TAB);
            reportAM.refreshPlanTargetVO(model.getPlanid(), model.isShowServerPool());
            refreshPlanKPI(reportAM, model.getPlanid());
            disclosePlanTab(targetstab);
        }
        return null;
    }

    /**
     * The ratio tab runs the same mapping query as showMappingTab. Only the stored tab index and
     * the disclosed component differ.
     */
    public String showRatioTab()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        ReportingAMImpl reportAM = getReportingAMImpl();   
        model.setSelectedTabIndex(PLAN_RATIO_TAB);
        reportAM.refreshPlanMappingVO(model.getPlanid(), model.isShowServerPool());
        refreshPlanKPI(reportAM, model.getPlanid());
        disclosePlanTab(ratiotab);
        return null;
    }

    /**
     * Confidence data comes from the ConsoleAM rather than the ReportingAM, and the KPI query is
     * not refreshed. discloseConfidencetab marks the plan confidence tab active in the model, and
     * disclosePlanTab then collapses the other plan tabs.
     */
    public String showConfidenceTab()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        model.setSelectedTabIndex(PLAN_CONFIDENCE_TAB);
        discloseConfidencetab(true, model);
        ConsoleAMImpl am = getConsoleAMImpl();
        am.refreshPlanReport(model.getPlanid(), model.isShowServerPool());
        disclosePlanTab(confidencetab);
        return null;
    }

    /**
     * Violations are refreshed without the KPI query, unlike the ratio, mapping and exception
     * tabs.
     */
    public String showViolationTab()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        ReportingAMImpl reportAM = getReportingAMImpl();   
        model.setSelectedTabIndex(PLAN_VIOLATION_TAB);
        reportAM.refreshPlanViolationVO(model.getPlanid(), model.isShowServerPool());
        disclosePlanTab(violationtab);
        return null;
    }

    public String showMappingTab()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        ReportingAMImpl reportAM = getReportingAMImpl(); 
        model.setSelectedTabIndex(PLAN_MAPPING_TAB);
        reportAM.refreshPlanMappingVO(model.getPlanid(), model.isShowServerPool());
        refreshPlanKPI(reportAM, model.getPlanid());
        disclosePlanTab(mappingtab);
        return null;
    }

    public String showExceptionTab()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        ReportingAMImpl reportAM = getReportingAMImpl(); 
        model.setSelectedTabIndex(PLAN_EXCEPTION_TAB);        
        reportAM.refreshPlanExceptionVO(model.getPlanid(), model.isShowServerPool());
        refreshPlanKPI(reportAM, model.getPlanid());        
        disclosePlanTab(exceptiontab);
        return null;
    }

    /**
     * The conflicting-names view object only gets its plan id bind value here. It is executed
     * later, when schemaConfPopupfetchListener adds the object name.
     */
    public String showSchemaConflictTab()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        ReportingAMImpl reportAM = getReportingAMImpl(); 
        model.setSelectedTabIndex(PLAN_SCHEMA_CONF_TAB);
        reportAM.refreshPlanSchemaConflictVO(model.getPlanid());
        ViewObject vo = getConflictingDBNamesVO();
        vo.setNamedWhereClauseParam("p_plan_id", model.getPlanid());
        refreshPlanKPI(reportAM, model.getPlanid());
        disclosePlanTab(schemaconflicttab);
        return null;
    }

    /**
     * Storage data is queried by plan id alone, without the server-pool flag.
     */
    public String showStorageTab()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        ReportingAMImpl reportAM = getReportingAMImpl();
        model.setSelectedTabIndex(PLAN_STORAGE_TAB);
        reportAM.refreshPlanStorageVO(model.getPlanid());
        refreshPlanKPI(reportAM, model.getPlanid());
        disclosePlanTab(storagetab);
        return null;
    }

    /**
     * Unlike selectAdvisorProjectTab, this rebuilds the advisor severities and results every time,
     * for the current project or plan.
     */
    public String showAdvisorFindingsTab()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        ReportingAMImpl reportAM = getReportingAMImpl();
        if (model.isProjectSelected())
        {
            model.setSelectedTabIndex(ADVISOR_PROJECT_FINDINGS_TAB);
            initProjectAdvisor(model.getProjectID());
            reportAM.refreshProjectGeneralVO(model.getProjectID());
            discloseProjectTab(advisorProjectTab);
        }
        else
        {
            model.setSelectedTabIndex(ADVISOR_PLAN_FINDINGS_TAB);
            initPlanAdvisor(model.getPlanid());
            refreshPlanKPI(reportAM, model.getPlanid());
            disclosePlanTab(advisorPlanTab);
        }
        return null;
    }
    
    /**
     * The project tabs work as an accordion: the given tab is disclosed and every other project
     * tab is collapsed. Every tab field must be bound, or a NullPointerException is thrown.
     */
    private void discloseProjectTab(RichShowDetailItem tab) {
        // The chosen tab is disclosed first, and the identity checks then skip it. A tab that is
        // none of the five fields would be disclosed while all five are collapsed.
        tab.setDisclosed(true);
        if (projectGeneralTab != tab)
            projectGeneralTab.setDisclosed(false);
        if (sourcetab != tab)
            sourcetab.setDisclosed(false);
        if (projectConfidenceTab != tab)
            projectConfidenceTab.setDisclosed(false);
        if (projectDestinationCandidateTab != tab)
            projectDestinationCandidateTab.setDisclosed(false);
        if (advisorProjectTab != tab)
            advisorProjectTab.setDisclosed(false);
    }

    /**
     * Same accordion rule for the plan tabs. Every plan tab field must be bound.
     */
    private void disclosePlanTab(RichShowDetailItem tab) {
        // Same order as discloseProjectTab: disclose the target, then collapse every other plan
        // tab by identity comparison.
        tab.setDisclosed(true);
        if (generalTab != tab)
            generalTab.setDisclosed(false);
        if (m_planSourcesTab != tab) 
            m_planSourcesTab.setDisclosed(false);
        if (targetstab != tab)
            targetstab.setDisclosed(false);
        if (ratiotab != tab)
            ratiotab.setDisclosed(false);
        if (mappingtab != tab)
            mappingtab.setDisclosed(false);
        if (confidencetab != tab)
            confidencetab.setDisclosed(false);
        if (violationtab != tab)
            violationtab.setDisclosed(false);
        if (exceptiontab != tab)
            exceptiontab.setDisclosed(false);
        if (schemaconflicttab != tab)
            schemaconflicttab.setDisclosed(false);
        if (storagetab != tab)
            storagetab.setDisclosed(false);
        if (advisorPlanTab != tab)
            advisorPlanTab.setDisclosed(false);
    }
    
    public void setTargetstab(RichShowDetailItem resultTab) {
        this.targetstab = resultTab;
    }

    public RichShowDetailItem getTargetstab() {
        return targetstab;
    }
    
    public RichShowDetailItem getPlanSourcesTab() {
        return m_planSourcesTab;
    }

    public void setPlanSourcesTab(RichShowDetailItem planSourcesgTab) {
        this.m_planSourcesTab = planSourcesgTab;
    }

    public void setSourcetab(RichShowDetailItem sourcetab) {
        this.sourcetab = sourcetab;
    }

    public RichShowDetailItem getSourcetab() {
        return sourcetab;
    }
    
    public void setResultTreeTable(RichTreeTable resultTreeTable) {
        this.resultTreeTable = resultTreeTable;
    }

    public RichTreeTable getResultTreeTable() {
        return resultTreeTable;
    }
    
    
    /**
     * Evaluates #{bindings} to get the current page's binding container. getConsoleAMImpl,
     * getReportingAMImpl, getPlanCreationAM, setConsolidationType and onReRun find iterators in
     * it, so they need a page definition that declares those iterators.
     */
    public DCBindingContainer getBindings(){
        FacesContext fc = FacesContext.getCurrentInstance();
        return (DCBindingContainer)fc.getApplication().evaluateExpressionGet(fc, "#{bindings}", BindingContainer.class);
    }


    /**
     * Refreshes plan report data in both application modules. Only the ReportingAM call takes the
     * benchmark.
     */
    public void refreshPlanReport(ReportingAMImpl reportAM, ConsoleAMImpl am)
    {
        ConsoleModelBean  model = getConsoleModelBean();
        reportAM.refreshPlanReport(model.getPlanid(), model.isShowServerPool(), model.getBenchmark());
        am.refreshPlanReport(model.getPlanid(), model.isShowServerPool());
    }


    /**
     * The ReportingAM call takes both project server-pool flags. The ConsoleAM call takes only the
     * project id.
     */
    public void refreshProjectReport(ReportingAMImpl reportAM, ConsoleAMImpl am)
    {
        ConsoleModelBean  model = getConsoleModelBean();
        reportAM.refreshProjectReport(model.getProjectID(), model.isShowProjectServerPool(), model.isShowProjectSourceServerPool());
        am.refreshProjectReport(model.getProjectID());
    }




    /**
     * Action for the report button. It starts the report refresh as a progress task and stays on
     * the page. Navigation to the report happens later, when the dialog closes.
     */
    public String showReport()
    {
        ReportingAMImpl reportAM = getReportingAMImpl();
        ConsoleAMImpl am = getConsoleAMImpl();
        launchShowReportProgress(reportAM, am);
        return null;
    }

    /**
     * Sets up a progress dialog that calls showReportTask through its request-scope EL name,
     * closes on completion and then calls carryOverParameters. Starting the value at -1 is what
     * makes the first showReportTask call do the work.
     */
    public String launchShowReportProgress(ReportingAMImpl reportAM, ConsoleAMImpl consoleAM)
    {
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{requestScope.cat_cpa_console_viewbean.showReportTask}");
        ph.setTaskName(getShowReportMessage());
        ph.setValue(-1);
        ph.setMaximum(-1);
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.setOnDlgCloseMethod("#{requestScope.cat_cpa_console_viewbean.carryOverParameters}");
        ph.launchProgress();
        return null;
    }

    public void showReportTask()
    {
        ReportingAMImpl reportAM = getReportingAMImpl2();
        ConsoleAMImpl am = getConsoleAMImpl2();
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        // The progress handler calls this method repeatedly. Value -1 runs the work once and moves
        // to -2, and the next call at -2 marks the task completed. The -1/-2 values are states,
        // not progress amounts.
        if(ph.getValue() == -1)
        {
          ConsoleModelBean  model = getConsoleModelBean();
          // A type report of 0 refreshes neither report, but a URL is still requested, and
          // setBIPReportURL then stores a null URL.
          if(model.getTypeReport() == PROJECT_RESULTS)
            refreshProjectReport(reportAM, am);
          else if(model.getTypeReport() == PLAN_RESULTS)
            refreshPlanReport(reportAM, am);

          // The URL is stored on the model, which carryOverParameters passes on as modelBean.
          setBIPReportURL();

          // Moving to -2 makes the next callback finish the task instead of refreshing again.
          ph.setValue(-2);
        }
        else if(ph.getValue() == -2)
        {
          ph.setCurrentMessage(getMsg("OPERATION_COMPLETED"));
          ph.setValue(0);
          // The CLOSE_ON_COMPLETE setting reacts to this COMPLETED status, which in turn leads to
          // carryOverParameters.
          ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
    }

    /**
     * Runs when the report dialog closes. It copies the selection and report settings from the
     * model into sdk_ipmbean.params, then navigates with the outcome goto_cat_cpa_view_report.
     * Each write goes through setExpressionValue, which drops values whose type does not fit the
     * target property.
     */
    public void carryOverParameters()
    {
      ConsoleModelBean  model = getConsoleModelBean();
      FacesContext fc = FacesContext.getCurrentInstance();

      setExpressionValue(fc, "#{sdk_ipmbean.params.typeReport}", model.getTypeReport());
      setExpressionValue(fc, "#{sdk_ipmbean.params.planID}", model.getPlanid());
      setExpressionValue(fc, "#{sdk_ipmbean.params.projectID}", model.getProjectID());
      setExpressionValue(fc, "#{sdk_ipmbean.params.showServerPool}", model.isShowServerPool());

      setExpressionValue(fc, "#{sdk_ipmbean.params.specAck}", model.getSpecAck());
      setExpressionValue(fc, "#{sdk_ipmbean.params.cpu_spec_text}", model.getCpu_spec_text());
      // The whole model bean is passed along with the individual values.
      setExpressionValue(fc, "#{sdk_ipmbean.params.modelBean}", model);

      setExpressionValue(fc, "#{sdk_ipmbean.params.showProjectServerPool}", model.isShowProjectServerPool());
      setExpressionValue(fc, "#{sdk_ipmbean.params.showProjectSourceServerPool}", model.isShowProjectSourceServerPool());

      NavigationHandler nh = fc.getApplication().getNavigationHandler();
      nh.handleNavigation(fc, "", "goto_cat_cpa_view_report");
    }


    /**
     * Reloads the data of whichever tab is open, for the node already stored in the model. It does
     * not read the tree selection itself. With a project id of -1 it loads the first project
     * instead.
     */
    public void refreshregions() 
    {
        ConsoleModelBean  model = getConsoleModelBean();

        if(model == null)
          return;

        // A project id of -1 means nothing has been selected yet, so the first project is loaded
        // instead of refreshing tabs.
        if (model.getProjectID() == -1)
        {
            PlanCreationAMImpl planCreationAM = getPlanCreationAM();
            ConsoleAMImpl consoleAM = getConsoleAMImpl();
            ReportingAMImpl  reportAM = getReportingAMImpl();
            getFirstProject(false, planCreationAM, consoleAM, reportAM);
            return;
        }

        // The stored tab index is checked first, then the disclosed state of the tab component.
        // The general tab is refreshed when neither matches.
        int selectedTabIdx = model.getSelectedTabIndex();
        if (model.isProjectSelected()) {
           // Opening a project clears the plan confidence flag, and opening a plan clears the
           // project one. An active flag therefore cannot survive a switch of node type.
           model.setPlanConfTabActive(false); 
           if(selectedTabIdx == PROJECT_GENERAL_TAB || (projectGeneralTab != null && projectGeneralTab.isDisclosed()))
           {
             ReportingAMImpl reportAM = getReportingAMImpl();
             reportAM.refreshProjectGeneralVO(model.getProjectID());
           }
           else if (selectedTabIdx == PROJECT_SOURCE_TAB || (sourcetab != null && sourcetab.isDisclosed()))
           {
             ReportingAMImpl reportAM = getReportingAMImpl();
             reportAM.refreshProjectSourceVO(model.getProjectID(), model.isShowProjectSourceServerPool());
             reportAM.refreshProjectGeneralVO(model.getProjectID());
           }
           else if (selectedTabIdx == PROJECT_CONFIDENCE_TAB || (projectConfidenceTab != null && projectConfidenceTab.isDisclosed()))
           {
             ConsoleAMImpl am = getConsoleAMImpl();
             am.refreshProjectReport(model.getProjectID());
           }
           else if (selectedTabIdx == PROJECT_DESTINATION_CANDIDATE_TAB || (projectDestinationCandidateTab != null && projectDestinationCandidateTab.isDisclosed()))
           {
             ReportingAMImpl reportAM = getReportingAMImpl();
             reportAM.refreshProjectDestinationVO(model.getProjectID(), model.isShowProjectServerPool());
             reportAM.refreshProjectGeneralVO(model.getProjectID());
           }
           else if(selectedTabIdx == ADVISOR_PROJECT_FINDINGS_TAB || (advisorProjectTab != null && advisorProjectTab.isDisclosed()))
           {
             initProjectAdvisor(model.getProjectID());
           }
           else
           {
               ReportingAMImpl  reportAM = getReportingAMImpl();
               reportAM.refreshProjectGeneralVO(model.getProjectID());
           }
        }
        else {
           model.setProjConfTabActive(false);
           if (selectedTabIdx == PLAN_GENERAL_TAB || (generalTab != null && generalTab.isDisclosed()))
           {
             ReportingAMImpl reportAM = getReportingAMImpl();
             reportAM.refreshPlanGeneralVO(model.getPlanid(), model.isShowServerPool(),model.getBenchmark());
           }
           else if (selectedTabIdx == PLAN_SOURCES_TAB || (m_planSourcesTab != null && m_planSourcesTab.isDisclosed()))
           {
             ReportingAMImpl reportAM = getReportingAMImpl();
             reportAM.refreshPlanSourcesVO(model.getProjectID(), model.getPlanid());
             refreshPlanKPI(reportAM, model.getPlanid());
           }
           else if (selectedTabIdx == PLAN_TARGET_TAB || (targetstab != null && targetstab.isDisclosed()))
           {
             ReportingAMImpl reportAM = getReportingAMImpl();
             reportAM.refreshPlanTargetVO(model.getPlanid(), model.isShowServerPool());
             refreshPlanKPI(reportAM, model.getPlanid());
           }
           else if (selectedTabIdx == PLAN_RATIO_TAB || (ratiotab != null && ratiotab.isDisclosed()))
           {
             ReportingAMImpl reportAM = getReportingAMImpl();
             // Ratio and mapping tabs share the mapping query, as in showRatioTab.
             reportAM.refreshPlanMappingVO(model.getPlanid(), model.isShowServerPool());
             refreshPlanKPI(reportAM, model.getPlanid());
           }
           else if (selectedTabIdx == PLAN_MAPPING_TAB || (mappingtab != null && mappingtab.isDisclosed()))
           {
             ReportingAMImpl reportAM = getReportingAMImpl();
             reportAM.refreshPlanMappingVO(model.getPlanid(), model.isShowServerPool());
             refreshPlanKPI(reportAM, model.getPlanid());
           }
           else if (selectedTabIdx == PLAN_CONFIDENCE_TAB || (confidencetab != null && confidencetab.isDisclosed()))
           {
             ConsoleAMImpl am = getConsoleAMImpl();
             am.refreshPlanReport(model.getPlanid(), model.isShowServerPool());
           }
           else if (selectedTabIdx == PLAN_VIOLATION_TAB || (violationtab != null && violationtab.isDisclosed()))
           {
             ReportingAMImpl reportAM = getReportingAMImpl();
             reportAM.refreshPlanViolationVO(model.getPlanid(), model.isShowServerPool());
           }
           else if (selectedTabIdx == PLAN_EXCEPTION_TAB || (exceptiontab != null && exceptiontab.isDisclosed()))
           {
             ReportingAMImpl reportAM = getReportingAMImpl();
             reportAM.refreshPlanExceptionVO(model.getPlanid(), model.isShowServerPool());
             refreshPlanKPI(reportAM, model.getPlanid());
           }
           else if (selectedTabIdx == PLAN_SCHEMA_CONF_TAB || (schemaconflicttab != null && schemaconflicttab.isDisclosed()))
           {
             ReportingAMImpl reportAM = getReportingAMImpl();
             reportAM.refreshPlanSchemaConflictVO(model.getPlanid());
             // As in showSchemaConflictTab, only the bind value is set here.
             // schemaConfPopupfetchListener runs the query.
             ViewObject vo = getConflictingDBNamesVO();
             vo.setNamedWhereClauseParam("p_plan_id", model.getPlanid());
             refreshPlanKPI(reportAM, model.getPlanid());
           }
           else if (selectedTabIdx == PLAN_STORAGE_TAB || (storagetab != null && storagetab.isDisclosed()))
           {
             ReportingAMImpl reportAM = getReportingAMImpl();
             reportAM.refreshPlanStorageVO(model.getPlanid());
             refreshPlanKPI(reportAM, model.getPlanid());
           }
           else if(selectedTabIdx == ADVISOR_PLAN_FINDINGS_TAB || (advisorPlanTab != null && advisorPlanTab.isDisclosed()))
           {
             initPlanAdvisor(model.getPlanid());
           }
           else
           {
             ReportingAMImpl reportAM = getReportingAMImpl();
             reportAM.refreshPlanGeneralVO(model.getPlanid(), model.isShowServerPool(), model.getBenchmark());
           }
        }                
        // This component is re-rendered after whichever branch ran.
        addPartialTarget("emT:tbmd1:psldc1");
    }
    
    /**
     * Selection listener for the tree. It first makes the clicked node current in the
     * ProjectForTrain tree binding, so the binding and the table agree, then hands off to
     * consoleResultHandler.
     */
    public void PlanSelectionListener(SelectionEvent selectionEvent) 
    {
        AdfUtil.invokeEL("#{bindings.ProjectForTrain.treeModel.makeCurrent}", 
                                new Class[]{SelectionEvent.class}, 
                                new Object[]{selectionEvent});

        consoleResultHandler();
    }

    /**
     * Reads the selection into the model and refreshes the open tab's data. It then switches the
     * visible tab set between the project group and the plan group and sets whether delete is
     * disabled. getSelectedPlan must run first, because refreshregions and the plan visibility
     * checks read what it stored.
     */
    public void consoleResultHandler()
    {
        int resultType = getSelectedPlan();
        refreshregions();

        // Both privileges are checked on every selection. The project case uses the project
        // privilege and the plan case the plan privilege.
        boolean planPriv = checkCatPriv("MANAGE_ANY_CONSOLIDATION_PLAN");
        boolean projPriv = checkCatPriv("MANAGE_ANY_CONSOLIDATION_PROJ");
        ConsoleModelBean  model = getConsoleModelBean();
        switch (resultType)
        {
            case PROJECT_RESULTS: {                
                generalTab.setVisible(false);
                m_planSourcesTab.setVisible(false);
                targetstab.setVisible(false);
                ratiotab.setVisible(false);
                confidencetab.setVisible(false);
                violationtab.setVisible(false);
                mappingtab.setVisible(false);
                exceptiontab.setVisible(false);
                schemaconflicttab.setVisible(false);
                storagetab.setVisible(false);
                advisorPlanTab.setVisible(false);

                sourcetab.setVisible(true);
                projectGeneralTab.setVisible(true);
                projectConfidenceTab.setVisible(true);
                projectDestinationCandidateTab.setVisible(true);
                // The project advisor tab is shown only for database consolidation. Delete is
                // enabled according to the project privilege for a project and the plan privilege
                // for a plan.
                advisorProjectTab.setVisible(model.isDatabaseConsolidation());
                model.setDeleteDisabled(!projPriv);
            break;
            }
            case PLAN_RESULTS: {
                generalTab.setVisible(true);
                m_planSourcesTab.setVisible(true);
                targetstab.setVisible(true);
                ratiotab.setVisible(true);
                
                // hideConfidenceAndViolationTabs runs a repository query for the selected plan.
                if (hideConfidenceAndViolationTabs())
                {
                    confidencetab.setVisible(false);
                    violationtab.setVisible(false);
                }
                else
                {
                    confidencetab.setVisible(true);
                    violationtab.setVisible(true);
                }
                
                mappingtab.setVisible(true);
                exceptiontab.setVisible(true);
                
                // getShowSchemaConflicts, getShowStorageTab and getShowAdvisorTab read the fields
                // that setConsolidationType set during getSelectedPlan above. This visibility is
                // only right after that call on the same instance.
                if (getShowSchemaConflicts())
                {
                    schemaconflicttab.setVisible(true);
                }
                else
                {
                    schemaconflicttab.setVisible(false);
                }
                
                storagetab.setVisible(getShowStorageTab());
                advisorPlanTab.setVisible(getShowAdvisorTab());
                
                projectGeneralTab.setVisible(false);
                sourcetab.setVisible(false);
                projectConfidenceTab.setVisible(false);
                projectDestinationCandidateTab.setVisible(false);
                advisorProjectTab.setVisible(false);
                model.setDeleteDisabled(!planPriv);
            break;
            }
        }

             // These controls are re-rendered for both node types so they reflect the new
             // delete-disabled flag.
             AdfFacesContext.getCurrentInstance().addPartialTarget(m_cpaHomeDeleteButton);
             AdfFacesContext.getCurrentInstance().addPartialTarget(m_cpaHomeDeleteItem);
             AdfFacesContext.getCurrentInstance().addPartialTarget(m_cpaHomeImplementScenarioButton);
             AdfFacesContext.getCurrentInstance().addPartialTarget(m_cpaHomeImplementScenarioItem);
    }
    
    public boolean hideConfidenceAndViolationTabs()
    {
        // Makes a repository query against the selected tree row on every call. Confidence and
        // violation tabs are hidden for DATABASE_ADBS destinations.
        return "DATABASE_ADBS".equals(getDestServiceType());
    }

    public void setProjectConfidenceTab(RichShowDetailItem projectConfidenceTab) {
        this.projectConfidenceTab = projectConfidenceTab;
    }

    public RichShowDetailItem getProjectConfidenceTab() {
        return projectConfidenceTab;
    }

    public void setProjectGeneralTab(RichShowDetailItem projectGeneralTab) {
        this.projectGeneralTab = projectGeneralTab;
    }

    public RichShowDetailItem getProjectGeneralTab() {
        return projectGeneralTab;
    }

    /**
     * Listener for the status-change dialog. The actual toggle runs in changeStatusTask under a
     * progress dialog.
     */
    public void changeStatus(DialogEvent dialogEvent) {

      if(m_log.isFinerEnabled())
      {
        m_log.entering(ConsoleViewBean.class.getName(), "changeStatus");
      }

      PlanCreationAMImpl planAM = getPlanCreationAM();
      ConsoleAMImpl am = getConsoleAMImpl();
      ReportingAMImpl reportAM = getReportingAMImpl();
      launchChangeStatusProgress(
        planAM,
        am,
        reportAM);

      if(m_log.isFinerEnabled())
      {
        m_log.exiting(ConsoleViewBean.class.getName(), "changeStatus");
      }
    }


    /**
     * Same progress setup as launchShowReportProgress, but with no close method, so the page stays
     * where it is when the dialog closes.
     */
    public String launchChangeStatusProgress(PlanCreationAMImpl planCreationAM, 
      ConsoleAMImpl consoleAM,
      ReportingAMImpl reportAM)
    {
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{requestScope.cat_cpa_console_viewbean.changeStatusTask}");
        ph.setTaskName(getStatusChangeMessage());
        ph.setValue(-1);
        ph.setMaximum(-1);
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
        return null;
    }

    public void changeStatusTask()
    {
        // The task finds its application modules by data-control name, as described at
        // getAppModuleImpl.
        PlanCreationAMImpl planCreationAM = getPlanCreationAM2();
        ConsoleAMImpl consoleAM = getConsoleAMImpl2();
        ReportingAMImpl reportAM = getReportingAMImpl2();
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        // Same two-step state machine as showReportTask: -1 does the status change, -2 reports
        // completion.
        if(ph.getValue() == -1)
        {
          ConsoleModelBean  model = getConsoleModelBean();
          int project_id = model.getProjectID();
          // prev_status must be non-null, since equals is called on it.
          String prev_status = model.getProject_status();
          String status_name = null;

          // toggle between suspended and resumed collection
          if( prev_status.equals(model.getStatusCollSuspended()))
            status_name = model.getStatusCollResume();
          else
             status_name = model.getStatusCollSuspended();

          if(m_log.isFineEnabled()) {
              m_log.fine("project_id: " + project_id);
              m_log.fine("prev_status: " + prev_status);
              m_log.fine("status_name: " + status_name);
          }

          consoleAM.changeProjectStatus(project_id, status_name, null);

          // Both status fields take the new value so that the next toggle goes the other way. For
          // example, a suspended project is resumed here, and the next run suspends it.
          model.setCurrentStatus(status_name);
          model.setProject_status(status_name);

          // The tree and the general data are requeried so they show the new status.
          refreshProjectVO(planCreationAM);
          reportAM.refreshProjectGeneralVO(model.getProjectID());         
          AdfUtil.addPartialTarget("emT:tbmd1:psldc1");

          ph.setValue(-2);
        }
        else if(ph.getValue() == -2)
        {
          ph.setCurrentMessage(getMsg("OPERATION_COMPLETED"));
          ph.setValue(0);
          ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
    }

    /**
     * Requeries the project tree for the current context and records whether any project exists.
     * It then repopulates the plan children under the selected plan's project. Returns without
     * doing anything when the plan creation AM or the model is missing.
     */
    private void refreshProjectVO(PlanCreationAMImpl planAM)
    {
       if(planAM == null)
          return;

        ConsoleModelBean  model = getConsoleModelBean();
        if(model == null)
           return;

       ViewObject projVO = planAM.findViewObject("ProjectForTrain");
       String ctxType = getCpaContext();
       
       // The project list is filtered by the current context type (host or database). After the
       // requery, the context-changed flag is cleared so getFunctionHeaderText does not requery
       // again.
       projVO.setNamedWhereClauseParam("p_cpa_ctx_type", ctxType);
       projVO.executeQuery();

       resetContextChanged();

       // check whether there is any instance of cpa created already
       Row row = projVO.first();
       if (row != null) {
          model.setProjectExist(true);
          if(m_log.isFineEnabled()) {
             m_log.fine("refreshProjectVO::project exists");
          }
       }
       else {
          model.setProjectExist(false);
          if(m_log.isFineEnabled()) {
             m_log.fine("refreshProjectVO::project does not exist");
          }
       }

       // When a plan is selected, the child Plan rows of its project are executed again so that
       // the plan node is still populated after the project query is requeried.
       if(!model.isProjectSelected()) {
          Row srow = model.getSelectedRow();
          if(srow != null) {
             ViewObjectImpl vo = planAM.getProjectForTrain();
             // The tree's project key is built from the project name, not its id. selectProject
             // builds keys the same way.
             Key k = ProjectEOImpl.createPrimaryKey(model.getProjectName());
             // At most one matching row is fetched.
             Row[] projRow = vo.findByKey(k, 1);

            if ( (projRow != null) && (projRow.length >= 1) )
            {
               /* Need to make sure the Plan node nested under
                * the selected Project is populated
                */
                RowSet childRows = (RowSet)projRow[0].getAttribute("Plan");
                childRows.executeQuery();
             }
          }
       }

       // The tree component is re-rendered with the new rows.
       addPartialTarget("emT:tbmd1:pc1:ctt1");
    }


    public void setStatusPopUp(RichPopup statusPopUp) {
        this.statusPopUp = statusPopUp;
    }

    public RichPopup getStatusPopUp() {
        return statusPopUp;
    }

    /**
     * Loads the current plan's consolidation data. It sets the model's consolidation type,
     * server-pool flag, template instruction, OCI template flag and destination storage flag. It
     * queries by the plan id already in the model, so setPlanAttributes must store that id first.
     */
    private void setConsolidationType()
    {
        // If PlanKPI1Iterator is missing, no query runs and every flag keeps its default. The
        // result is a P2P plan on new servers, with no targets and no server pool.
        DCBindingContainer bc = getBindings();
        DCIteratorBinding  iter = bc.findIteratorBinding("PlanKPI1Iterator");
        ConsoleModelBean  model = getConsoleModelBean();

        // P2P is the default when no PlanKPI1Iterator binding or no plan row is found.
        String consolidation_type = "P2P";
        // Reset on each call so that a value from an earlier plan on this instance does not carry
        // over.
        m_useExistingServer = false;
        boolean is_associated_with_targets = false;
        boolean is_use_new_exadata_machine = false;
        boolean is_use_new_exalogic_system = false;
        boolean is_use_new_oracle_compute_cloud = false;
        boolean is_dest_service_type_exacc = false;
        boolean is_dest_service_type_exacs = false;
        boolean is_dest_service_type_adb   = false;
        boolean is_dest_service_type_dbaas_vm = false;
        boolean is_dest_service_type_adbs = false; 
        // Starts at 0 so that toString and intValue below stay valid when no template sets it. It
        // can still become null if the TargetsShared attribute is null for a matching template.
        Number  targetsShared = new Number(0);

        if(iter != null)
        {
            DCDataControl dc = iter.getDataControl();
            // The ReportingAM is reached through this iterator's data control, the same iterator
            // getReportingAMImpl uses.
            ApplicationModuleImpl reportAM = (ApplicationModuleImpl)dc.getDataProvider();
            ViewObject  vo = reportAM.findViewObject("PlanConsolidationType1");
            vo.setNamedWhereClauseParam("p_planID", new Number(model.getPlanid()));
            vo.executeQuery();
            
            Row row = vo.first();
            if(row != null)
            {
              // Kept in fields so that the tab visibility getters can read them later in the same
              // request.
              m_consolidation_type = (String)row.getAttribute("ConsolidationType");
              m_destinationDBLayerType = (String) row.getAttribute("DestDbLayerType");
              consolidation_type = m_consolidation_type;
              
              Number destStorageSharedValue = ((Number)row.getAttribute("DestStorageShared"));
              // A null DestStorageShared is treated as shared. Only the value 1 means shared when
              // the column is set.
              boolean storageShared = (null != destStorageSharedValue) ? (destStorageSharedValue.equals(new Number(1))) : true;
              setDestStorageShared(storageShared);
              // The flag is written to both this bean and the model. resetConsolidationType resets
              // only the model's copy.
              model.setDestStorageShared(storageShared);

              // UseNewServerFlag 0 means existing servers are used, so the template and
              // destination service type are only read for plans on new servers. A null flag here
              // throws NullPointerException.
              if( ( (Number)row.getAttribute("UseNewServerFlag")).equals(new Number(0)))
              {
                  m_useExistingServer = true;
              }
              else
              {

                // The template name decides which template flag is set. For any recognised
                // template, TargetsShared replaces the starting 0. An unrecognised name sets no
                // flag.
                Object obj = row.getAttribute("ImportPlanTemplateFile");
                if(obj != null)
                {
                  String templateFile = (String)obj;
                  if("Exadata".equals(templateFile) )
                  {
                     is_use_new_exadata_machine = true;
                     targetsShared = ((Number)row.getAttribute("TargetsShared"));
                  }
                  else if ("Exalogic".equals(templateFile) )
                  {
                     is_use_new_exalogic_system = true;
                     targetsShared = ((Number)row.getAttribute("TargetsShared"));
                  }
                  else if ( ("OracleComputeCloud".equals(templateFile)) ||
                        ("OCC_Exadata".equals(templateFile)) )
                  {
                     is_use_new_oracle_compute_cloud = true;
                     targetsShared = ((Number)row.getAttribute("TargetsShared"));
                  }
                }

                // These destination service types feed only the OCI template flag below.
                Object obj1 = row.getAttribute("DestServiceType");
                if(obj1 != null)
                {
                  String destServiceType = (String)obj1;
                  if("DATABASE_EXACC".equals(destServiceType) )
                  {
                     is_dest_service_type_exacc = true;
                  }
                  else if ("DATABASE_EXACS".equals(destServiceType) )
                  {
                     is_dest_service_type_exacs = true;
                  }
                  else if ("DATABASE_ADB".equals(destServiceType) )
                  {
                     is_dest_service_type_adb = true;
                  }
                  else if ("DATABASE_VM".equals(destServiceType) )
                  {
                     is_dest_service_type_dbaas_vm = true;
                  }
                  else if ("DATABASE_ADBS".equals(destServiceType) )
                  {
                      is_dest_service_type_adbs = true;
                  }
                }
              }
             }

             // now check whether any node has been added to the scope.
             if(model.isProjectSelected())
             {
                // Project scope and plan scope use different view objects with differently named
                // bind parameters.
                vo = reportAM.findViewObject("ScopeAssoc1");
                vo.setNamedWhereClauseParam("project_id", new Number(model.getProjectID()));
             }
             else
             {
                vo = reportAM.findViewObject("PlanScopeAssoc1");
                vo.setNamedWhereClauseParam("plan_id", new Number(model.getPlanid()));
             }

             vo.executeQuery();
             int cnt = vo.getRowCount();
             // Only whether the count reaches one matters. A plan with three scope rows and a plan
             // with one behave the same.
             if(cnt >= 1)
             {
                 is_associated_with_targets = true;
             }
          }

        // Written even when no plan row was found, in which case the model gets P2P.
        model.setConsolidationType(consolidation_type);

        // Branch order matters: the first matching rule decides whether the server pool is shown.
        // For example, P2P on existing servers with no targets falls through to the
        // new-Exadata/Exalogic check and then to false.
        if(consolidation_type.equals("P2V") && m_useExistingServer)
             model.setShowServerPool(true);
        else if(consolidation_type.equals("P2P") && m_useExistingServer && is_associated_with_targets)
             model.setShowServerPool(true);
        else if(consolidation_type.equals("P2P") && (is_use_new_exadata_machine || is_use_new_exalogic_system))
        {
             model.setShowServerPool(true);
             // The shared-target count fills the instruction message's replacement. For example,
             // TargetsShared 3 becomes the string 3 in the text.
             Object[] replacement = {targetsShared.toString()};
             if(is_use_new_exadata_machine)
                model.setExa_instruction(getFormattedMsg("TEMPLATE_CONFIGURATION_INSTR", replacement));
             else if(is_use_new_exalogic_system)
                model.setExa_instruction(getFormattedMsg("TEMPLATE_CONFIGURATION_INSTR_EXALOGIC", replacement));
        }
        else if(consolidation_type.equals("P2P") && is_use_new_oracle_compute_cloud)
        {
             model.setShowServerPool(false);
             // For a compute-cloud template the instruction text is only shown when at least one
             // target is shared. Otherwise it is cleared so that text from an earlier plan does
             // not remain.
             if( (targetsShared != null) && (targetsShared.intValue() > 0) )
             {
                 Object[] replacement = {targetsShared.toString()};
                 model.setExa_instruction(getFormattedMsg("TEMPLATE_CONFIGURATION_INSTR", replacement));
             }
             else
             {
                 model.setExa_instruction(null);
             }
        }
        else if(consolidation_type.equals("P2V") && is_use_new_exalogic_system)
        {
             model.setShowServerPool(true);
             Object[] replacement = {targetsShared.toString()};
             model.setExa_instruction(getFormattedMsg("TEMPLATE_CONFIGURATION_INSTR_EXALOGIC", replacement));
        }
        else if((consolidation_type.equals("D2D") || consolidation_type.equals("D2S")) && (is_use_new_exadata_machine || (m_useExistingServer && is_associated_with_targets)))
             model.setShowServerPool(true);
        else
            model.setShowServerPool(false);

        // oci template should have separate source and destination pools, so the service types based on destination are checked as well
        model.setOciTemplateType((consolidation_type.equals("D2D") || consolidation_type.equals("D2S"))
        && (is_use_new_oracle_compute_cloud || is_dest_service_type_exacc || is_dest_service_type_exacs
                || is_dest_service_type_adb || is_dest_service_type_dbaas_vm || is_dest_service_type_adbs));
        
        if(m_log.isFineEnabled()) {
            m_log.fine("setConsolidationType::consolidation_type: " + consolidation_type);
            m_log.fine("setConsolidationType::is_using_existing_server: " + m_useExistingServer);
            m_log.fine("setConsolidationType::is_associated_with_targets: " + is_associated_with_targets);
            m_log.fine("setConsolidationType::is_use_new_exadata_machine: " + is_use_new_exadata_machine);
        }
    }

    /**
     * Shows the project destination server pool only when ProjectServerPoolInfo1 returns a row for
     * the project. The row's contents are not read.
     */
    private void setShowProjectServerPool(ConsoleAMImpl consoleAM)
    {
            ConsoleModelBean  model = getConsoleModelBean();
            boolean is_associated_with_targets = false;
            ViewObject vo = consoleAM.getProjectServerPoolInfo1();
            vo.setNamedWhereClauseParam("p_projectID",  new Number( model.getProjectID()));
            vo.executeQuery();
            Row row = vo.first();
            if (row != null)
            {
                is_associated_with_targets = true;
            }
                
            model.setShowProjectServerPool(is_associated_with_targets);

            if(m_log.isFineEnabled()) {
               m_log.fine("setConsolidationType::is_associated_with_targets: " + is_associated_with_targets);
            }
    }
  
    private void setShowProjectSourceServerPool(ConsoleAMImpl consoleAM)
    {
            ConsoleModelBean  model = getConsoleModelBean();

            // Database consolidations always show the source server pool without querying. Other
            // types show it only if ProjectSourceServerPoolInfo1 returns a row.
            if("D2S".equals(model.getConsolidationType())
                    || "D2D".equals(model.getConsolidationType()))
            {
                model.setShowProjectSourceServerPool(true);
                return;
            }

            boolean is_associated_with_targets = false;
            ViewObject vo = consoleAM.getProjectSourceServerPoolInfo1();
            vo.setNamedWhereClauseParam("p_projectID",  new Number( model.getProjectID()));
            vo.executeQuery();
            Row row = vo.first();
            if (row != null)
            {
                is_associated_with_targets = true;
            }

            model.setShowProjectSourceServerPool(is_associated_with_targets);

            if(m_log.isFineEnabled()) {
               m_log.fine("setConsolidationType::is_associated_with_targets: " + is_associated_with_targets);
            }
    }
  
    /**
     * Puts the pool, OCI and storage flags back to their defaults before a new selection is read.
     * Destination storage defaults to shared, the same value setConsolidationType uses for a null
     * DestStorageShared.
     */
    private void resetConsolidationType()
    {
            ConsoleModelBean  model = getConsoleModelBean();
        model.setShowServerPool(false);
            model.setShowProjectServerPool(false);
            model.setShowProjectSourceServerPool(false);
            model.setOciTemplateType(false);
            model.setDestStorageShared(true);
        }
    

    /**
     * On a yes answer, runs a license check for database types and resubmits the current plan's
     * job under its stored name and description. It then refreshes the tree and the plan general
     * data and logs feature usage. Any other outcome only writes trace logging.
     */
    public void onReRun(DialogEvent dialogEvent) {
     
      if(m_log.isFinerEnabled())
      {
        m_log.entering(ConsoleViewBean.class.getName(), "onReRun");
      }

      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) 
      {
            DCBindingContainer bc = getBindings();
            DCIteratorBinding  iter = bc.findIteratorBinding("PlanKPI1Iterator");
            DCDataControl dc = iter.getDataControl();
            ApplicationModule  reportAM = (ApplicationModule)dc.getDataProvider();
            ConsoleModelBean  model = getConsoleModelBean();
            int  plan_id = model.getPlanid();
            
            // PlanKPI1 is queried for this plan only to read its name and description. With no
            // row, both stay empty strings and are submitted that way.
            ViewObject vo = reportAM.findViewObject("PlanKPI1");
            vo.setNamedWhereClauseParam("p_planID", new Number(plan_id));
            vo.executeQuery();
       
            Row row = vo.first();
            String plan_name = "";
            String plan_desc = "";
            if(row != null)
            {
               plan_name = (String) row.getAttribute("PlanName");
               plan_desc = (String) row.getAttribute("Description");
            }

            // check if plan covers at least one licensed target
            String consType = model.getConsolidationType();
            PlanCreationTrainBean.LICENSE_CHECK checkAgainst = null;
            if(consType != null && consType.equals("D2S")) {
                checkAgainst = PlanCreationTrainBean.LICENSE_CHECK.AGAINST_SOURCE;
            } else if(consType != null && consType.equals("D2D")) {
            	// getUseExistingServer reads the field that setConsolidationType set on this
            	// instance. If that has not run, the field is false and only the source is
            	// checked.
            	checkAgainst = getUseExistingServer() ? PlanCreationTrainBean.LICENSE_CHECK.AGAINST_SOURCE_AND_DESTINATION : PlanCreationTrainBean.LICENSE_CHECK.AGAINST_SOURCE;
            }
            // Re-running a D2S or D2D plan requires licensed targets. D2D on existing servers
            // checks both source and destination. If the check fails, the job is not submitted.
            if (checkAgainst != null && !PlanCreationTrainBean.hasLicensedTargetsInPlan(checkAgainst,plan_id, plan_name, true, null, null)) {
                return;
            }

            // The plan creation AM comes straight from the iterator's data control, so the locale
            // is set on it by hand below, as getPlanCreationAM would do.
            iter = bc.findIteratorBinding("ProjectForTrainIterator");
            dc = iter.getDataControl();
            PlanCreationAMImpl  planCreationAM = (PlanCreationAMImpl)dc.getDataProvider();
	        Date start = null;
                    
            if(m_log.isFineEnabled()) {
                m_log.fine("plan_id: " + plan_id);
                m_log.fine("plan_name: " + plan_name);
                m_log.fine("plan_desc: " + plan_desc);
            } 

            // Set the locale from the execution context on the plan creation AM
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            planCreationAM.setLocale(locale);
            
            planCreationAM.submitPlanJob(plan_id, plan_name, plan_desc, start);
			
            // The tree is requeried after submission. The plan general data then follows, using
            // the model's server-pool flag and benchmark.
            refreshProjectVO(planCreationAM);   
            ReportingAMImpl reportAM1 = getReportingAMImpl();
            reportAM1.refreshPlanGeneralVO(model.getPlanid(), model.isShowServerPool(), model.getBenchmark());

            // Any failure while logging feature usage is rethrown as EMSystemException after the
            // job has already been submitted.
            try
            {
               logDbCpaFeatureUsage(plan_id, consType);
            }
            catch(SQLException se)
            {
               m_log.fine("SQLException in logging Consolidation Planner - re-run scenario :" + se.getMessage());
               LocalizedMessage lm = new LocalizedMessage(se.getMessage());
               throw new EMSystemException(MessageType.ERROR, lm, null);
            }
            catch(Exception ex)
            {
               m_log.fine("Exception in logging Consolidation Planner - re-run scenario : " + ex.getMessage());
               LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
               throw new EMSystemException(MessageType.ERROR, lm, null);
            } 

            AdfUtil.addPartialTarget("emT:tbmd1:psldc1");
        }

      if(m_log.isFinerEnabled())
      {
        m_log.exiting(ConsoleViewBean.class.getName(), "onReRun");
      }
    }

    /**
     * Starts the delete only on a yes answer. The work happens in deletionTask under a progress
     * dialog.
     */
    public void onDelete(DialogEvent dialogEvent) {

      if(m_log.isFinerEnabled())
      {
        m_log.entering(ConsoleViewBean.class.getName(), "onDelete");
      }

      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) 
      { 
        PlanCreationAMImpl  planCreationAM = getPlanCreationAM();
        ConsoleAMImpl consoleAM = getConsoleAMImpl();
        ReportingAMImpl reportAM = getReportingAMImpl();
        launchDeletionProgress(
          planCreationAM,
          consoleAM,
          reportAM);
      }

      if(m_log.isFinerEnabled())
      {
        m_log.exiting(ConsoleViewBean.class.getName(), "onDelete");
      }
    }

    /**
     * Same progress setup as the status change: there is no close method, so the page stays in
     * place.
     */
    public String launchDeletionProgress(PlanCreationAMImpl planCreationAM, 
      ConsoleAMImpl consoleAM,
      ReportingAMImpl reportAM)
    {
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{requestScope.cat_cpa_console_viewbean.deletionTask}");
        ph.setTaskName(getDeleteMessage());
        ph.setValue(-1);
        ph.setMaximum(-1);
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
        return null;
    }

    public void deletionTask()
    {
        PlanCreationAMImpl planCreationAM = getPlanCreationAM2();
        ConsoleAMImpl consoleAM = getConsoleAMImpl2();
        ReportingAMImpl reportAM = getReportingAMImpl2();
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        Connection conn = null;
        CallableStatement stmt = null;

        // Same two-step state machine: -1 performs the delete, -2 reports completion.
        if(ph.getValue() == -1)
        {
          ConsoleModelBean  model = getConsoleModelBean();

          // Database consolidations are deleted through repository cleanup procedures. Other
          // projects and plans are removed through the selected row and a binding commit.
          if(model.isDatabaseConsolidation())
          {
            try
            {
              // Database consolidations use a repository connection from the security context and
              // a stored cleanup procedure.
              conn = EMSecurityContext.getConnection();

              if(model.isProjectSelected())
              {
                 // The procedure receives the project id for a project node and the plan id for a
                 // plan node.
                 stmt = conn.prepareCall("{call emct_cpa_util.cleanup_plan_tables_for_project(?)}");
                 stmt.setInt(1, model.getProjectID());
              }
              else
              {
                 stmt = conn.prepareCall("{call emct_cpa_util.cleanup_plan_tables(?)}");
                 stmt.setInt(1, model.getPlanid());
              }

              stmt.execute();
            }
            catch (SQLException e)
            {
              LocalizedMessage lm = new LocalizedMessage(e.getMessage());
              throw new EMSystemException(MessageType.ERROR, lm, null);
            }
            finally
            {
              JDBCUtil.close(stmt);
            }
          }  
          else
          {
            // Other consolidation types remove the row that getSelectedPlan stored, and the page
            // definition's Commit action saves the removal.
            Row rw = model.getSelectedRow();
            rw.remove();

            AdfUtil.invokeEL("#{data.oracle_sysman_cat_cpa_view_cpaHomePageDef.Commit.execute}");
          }

          // After deleting, the tree is requeried and the first project is selected with its
          // general tab, because the deleted node can no longer be the current selection.
          refreshProjectVO(planCreationAM);
          // Passing true makes getFirstProject switch to the project tab set and open the general
          // tab. selectProject then marks that project in the tree.
          selectFirstProject(true, planCreationAM, consoleAM, reportAM);

          ph.setValue(-2);
        }
        else if(ph.getValue() == -2)
        {
          ph.setCurrentMessage(getMsg("OPERATION_COMPLETED"));
          ph.setValue(0);
          ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
    }

    /**
     * The new value holds the Integer positions produced by populateProjectAdvisorSeverities. The
     * results table is re-rendered after the query.
     */
    public void severitiesChoiceValueChangeHandler(ValueChangeEvent valueChangeEvent)
    {
        Object selectedValues[] = (Object[])valueChangeEvent.getNewValue();
        populateProjectAdvisorResults(selectedValues);
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_advisorProjectResults);
    }

    /**
     * Builds the severity choices first and then selects all of them, so every kept severity is
     * shown when the advisor opens.
     */
    public void initProjectAdvisor(Integer projectID)
    {
        populateProjectAdvisorSeverities(projectID);
        populateProjectAdvisorResults(getAdvisorSeverityChoices());
    }

    private void populateProjectAdvisorSeverities(Integer projectID)
    {
        ConsoleAMImpl consoleAM = getConsoleAMImpl2();
        // populateProjectAdvisorResults reads this same view object again by range index. The
        // positions stored here therefore refer to its rows in this query's order.
        ViewObject sevVo = consoleAM.getAdvisorProjectSeverities1();
        sevVo.setNamedWhereClauseParam("p_projectID", projectID);
        sevVo.executeQuery();

        // A secondary iterator walks the rows without moving the view object's current row, and it
        // is closed after the loop.
        RowSetIterator sevRsi = sevVo.createRowSetIterator(null);
        int numRows = sevRsi.getRowCount();
        Object[] vals = null;

        int count = 0;
        int valIdx = 0;
        while(sevRsi.hasNext())
        {
            Row row = sevRsi.next();
            Number statusAtt = (Number) row.getAttribute("Status");
            int status = statusAtt.intValue();

            // Statuses of 18 or less are skipped, but count still advances, so each stored value
            // is the row's position in the full severity list, not a position among the kept rows.
            // Example: statuses 10, 20, 30 give count 1 after the first row, then vals = {1, 2}
            // with length 3 - 1 = 2.
            if (status <= 18)
            {
                count++;
                continue;
            }
            // The array is sized on the first kept row, so only rows skipped before it are
            // subtracted. A row of 18 or less that comes after a kept row leaves a trailing null
            // slot. If no row is kept, vals stays null.
            if (vals == null)
                vals = new Object[numRows - count];
            // Each stored value is the current count, which is the row's position in the full
            // severity list.
            vals[valIdx++] = new Integer (count++);
        }
        sevRsi.closeRowSetIterator();
        setAdvisorSeverityChoices(vals);
    }

    /**
     * Builds an IN criterion on Status from the chosen positions and binds the project id of the
     * first resolved row. It then requeries the project advisor results.
     */
    private void populateProjectAdvisorResults(Object[] severities)
    {
            ConsoleAMImpl consoleAM = getConsoleAMImpl2();
            ViewObject sevVo = consoleAM.getAdvisorProjectSeverities1();
            ViewObject resVo = consoleAM.getAdvisorResultsForProject1();
            
            // Gather the list of selected statuses
            ViewCriteria resVC = resVo.createViewCriteria();
            ViewCriteriaRow resVCRow = 
            resVC.createViewCriteriaRow();
            ViewCriteriaItem resVCRowItem =
            resVCRow.ensureCriteriaItem("Status");
            resVCRowItem.setOperator("IN");
            int inValIdx = 0;
            Number projectID = null;
            if (severities != null)
            {
                for (Object nv : severities)
                {
                    if (nv != null)
                    {
                        int sevIdx = ((Integer)nv).intValue();
                    
                        // The choice value is a range index into the severity view object, as
                        // produced by populateProjectAdvisorSeverities. It is not a status code,
                        // so the row at that index is looked up here.
                        sevVo.setCurrentRowAtRangeIndex(sevIdx);
                        Row row = sevVo.getCurrentRow();
                        if (row != null)
                        {
                            Number statusAtt = 
                            (Number) row.getAttribute("Status");
                            
                            resVCRowItem.setValue(inValIdx++, statusAtt);
                            
                            // The project id for the results query is taken from the first
                            // selected severity row that resolves. If nothing resolves,
                            // p_projectID is left as it was.
                            if (projectID == null)
                            {
                                projectID =
                                (Number) row.getAttribute("ProjectId");
                                resVo.setNamedWhereClauseParam("p_projectID", projectID);
                            }
                        }
                    }
                }
            }
            if (inValIdx == 0)
            {
                // Pass a dummy ID if no severities are selected
                resVCRowItem.setValue(0, new Number(-1111));
            }
            resVC.addElement(resVCRow);
            // Applying this criteria replaces any criteria applied by an earlier call, so each
            // selection change starts from the current choices only.
            resVo.applyViewCriteria(resVC);
            resVo.executeQuery();
        }

    /**
     * Builds the plan severity choices and passes their Status values directly, so the first
     * results query needs no lookup from positions back to rows. A null planID throws when it is
     * unboxed for populatePlanAdvisorSeverities.
     */
    public void initPlanAdvisor(Integer planID)
    {
        List<Number> severityStatuses = populatePlanAdvisorSeverities(planID);
        populatePlanAdvisorResults(getAdvisorPlanSeverityChoices(), severityStatuses, 
                        planID != null ? new Number(planID.intValue()) : null);
    }

    /**
     * Passing null statuses and a null plan id makes populatePlanAdvisorResults rebuild both from
     * the chosen positions.
     */
    public void planSeveritiesChoiceValueChangeHandler(ValueChangeEvent valueChangeEvent)
    {
        Object  selectedValues[] = (Object[])valueChangeEvent.getNewValue();
        populatePlanAdvisorResults(selectedValues, null, null); 
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_advisorPlanResults);
    }

    /**
     * Executes the plan severities query and returns the Status values of the rows kept as
     * choices, in the same order as the stored positions.
     */
    private List<Number> populatePlanAdvisorSeverities(int planID)
    {
        List<Number> severityStatuses = new ArrayList<Number>();
        ConsoleAMImpl consoleAM = getConsoleAMImpl2();
        ViewObjectImpl sevVo = consoleAM.getAdvisorPlanSeverities1();
        sevVo.setNamedWhereClauseParam("p_planID", planID);
        sevVo.executeQuery(); 
            
        RowSetIterator sevRsi = sevVo.createRowSetIterator(null);
        int numRows = sevRsi.getRowCount();
        Object[] vals = null;
        
        int count = 0;
        int valIdx = 0;
    
        while (sevRsi.hasNext())
        {
            Row row = sevRsi.next();
            Number statusAtt = (Number) row.getAttribute("Status");
            int status = statusAtt.intValue();
            // Same position rule as the project severities: skipped rows still advance count, so
            // each choice is an index into the full severity row set. severityStatuses collects
            // the matching Status values in the same order.
            if (status <= 18)
            {
                count++;
                continue;
            }
            severityStatuses.add(statusAtt);
            if (vals == null)
                vals = new Object[numRows - count];
            vals[valIdx++] = new Integer (count++);
        }

        sevRsi.closeRowSetIterator();
        setAdvisorPlanSeverityChoices(vals);
        return severityStatuses;
    }

    /**
     * Builds an IN criterion on Status, binds the plan id and requeries the plan advisor results.
     * When severityStatuses is given it is used as is. Otherwise each chosen position is mapped
     * back to a severity row.
     */
    private void populatePlanAdvisorResults (Object[] severityIndexes, 
        List<Number> severityStatuses, Number planID)
    {
        ConsoleAMImpl consoleAM = getConsoleAMImpl2();
        ViewObject resVo = consoleAM.getAdvisorResultsForPlan1();

        // Gather the list of selected statuses
        ViewCriteria resVC = resVo.createViewCriteria();
        ViewCriteriaRow resVCRow = resVC.createViewCriteriaRow();
        ViewCriteriaItem resVCRowItem = resVCRow.ensureCriteriaItem("Status");
        resVCRowItem.setOperator("IN");

        // A null list means the call came from a selection change, so the statuses and the plan id
        // are rebuilt from the chosen indexes. initPlanAdvisor passes both directly.
        if (severityStatuses == null)
        {
            severityStatuses = new ArrayList<Number>();
            if (severityIndexes != null)
            {
                ViewObject sevVo = consoleAM.getAdvisorPlanSeverities1();
                RowSetIterator sevRsi = sevVo.createRowSetIterator(null);
                // Each selected index is matched by walking the severity rows from the first row.
                // Index i counts every row, including those the choices skipped, which matches how
                // populatePlanAdvisorSeverities built the indexes.
                sevRsi.getRowCount();

                for (Object nv : severityIndexes)
                {
                if (nv != null)
                {
                    int sevIdx = ((Integer)nv).intValue();
                    // The walk restarts from the first row for each chosen position, so k
                    // positions may take up to k passes over the rows.
                    Row row = sevRsi.first();
                    int i = 0;
                    while (row != null)
                    {
                        if (sevIdx == i)
                        {
                        Number statusAtt =(Number) row.getAttribute("Status");
                        severityStatuses.add(statusAtt);
                            if (planID == null)
                            {
                                planID =(Number) row.getAttribute("PlanId");
                            }
                        break;
                        }
                        // If the index is past the last row, row is never reset to null and the
                        // loop does not exit.
                        if (sevRsi.hasNext())
                        {
                            row = sevRsi.next();
                            i++;
                        }
                    }
                    }
                }
                sevRsi.closeRowSetIterator();
            }
        }
        int i = 0;
        for (Number severity : severityStatuses)
        {
            resVCRowItem.setValue(i++, severity);
        }

        if(severityStatuses.isEmpty())
        {
            // Pass a dummy ID if no severities are selected
            resVCRowItem.setValue(0, new Number(-1111));
        }

        resVC.addElement(resVCRow);
        resVo.applyViewCriteria(resVC);
        // If no position resolved to a row, planID stays null and is bound as null.
        resVo.setNamedWhereClauseParam("p_planID", planID);
        resVo.executeQuery();
    }


    /**
     * Reads the uploaded template as UTF-8 text and stores it in the model for
     * createPlanFromTemplate. Each line gets a newline after it whatever its original ending, so a
     * file with lines a and b becomes a, newline, b, newline.
     */
    public void fileUploaded(ValueChangeEvent valueChangeEvent) throws IOException
    {

        if(m_log.isFinerEnabled())
        {
          m_log.entering(ConsoleViewBean.class.getName(), "fileUploaded");
        }

        RichInputFile inputFileComponent =
            (RichInputFile) valueChangeEvent.getComponent();

        UploadedFile newFile = (UploadedFile)valueChangeEvent.getNewValue();

        InputStream is = newFile.getInputStream();
        BufferedReader din =  new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuffer sb = new StringBuffer();
        String line  = null;

        try
        {
          while((line = din.readLine()) != null)
             sb.append(line + "\n");
        }
        finally
        {
          // Closing the reader also closes the uploaded file's stream.
          din.close();
        }

        String template =  sb.toString();

        if(m_log.isFineEnabled())
        {
           m_log.fine("template: " + template);
        }

        ConsoleModelBean  model = getConsoleModelBean();
        model.setTemplate(template);

        if(m_log.isFinerEnabled())
        {
          m_log.exiting(ConsoleViewBean.class.getName(), "fileUploaded");
        }
    }

    public void setPlanTemplateFile(UploadedFile planTemplateFile) {
        this.planTemplateFile = planTemplateFile;
    }

    public UploadedFile getPlanTemplateFile() {
        return planTemplateFile;
    }

    /**
     * Reflects the flag that refreshProjectVO set when it last queried the project list.
     */
    public boolean isAnyExistingProject()
    {
       ConsoleModelBean  model = getConsoleModelBean();
       return model.isProjectExist();
    }

    public boolean isDatabaseConsolidation()
    {
       ConsoleModelBean  model = getConsoleModelBean();
       return model.isDatabaseConsolidation();
    }

    /**
     * These state getters expose the model's enable flags as Boolean values for page bindings.
     */
    public Boolean getCreateProjImgState() {
        ConsoleModelBean  model = getConsoleModelBean();
        if (model.isCreateProjImgEnabled())
            return true;
        return false;
    }

    public Boolean getCreatePlanImgState() {
       ConsoleModelBean  model = getConsoleModelBean();
       if (model.isCreatePlanImgEnabled())
           return true;
       return false;
    }

    public Boolean getCreateLikePlanImgState() {
       ConsoleModelBean  model = getConsoleModelBean();
       if (model.isCreateLikePlanImgEnabled())
           return true;
       return false;
    }

    public Boolean getCreatePlanFromTempImgState() {
       ConsoleModelBean  model = getConsoleModelBean();
       if (model.isCreatePlanFromTempEnabled())
           return true;
       return false;
    }

    public Boolean getReRunPlanImgState() {
       ConsoleModelBean  model = getConsoleModelBean();
       if (model.isRerunPlanImgEnabled())
           return true;
       return false;
    }

    public Boolean getViewReportImgState() {
       ConsoleModelBean  model = getConsoleModelBean();
       if (model.isViewReportImgEnabled())
           return true;
       return false;
    }

    public Boolean getUpdateStatusImgState() {
       ConsoleModelBean  model = getConsoleModelBean();
       if (model.isUpdateStatusImgEnabled())
           return true;
       return false;
    }

    public Boolean getDeleteImgState() {
       ConsoleModelBean  model = getConsoleModelBean();
       if (model.isDeleteImgEnabled())
           return true;
       return false;
    }

    /**
     * The ConsoleAM is found through the data control of ProjectStatusIterator in the current page
     * bindings. A page without that iterator makes this throw NullPointerException.
     */
    private ConsoleAMImpl getConsoleAMImpl()
    {
        DCBindingContainer bc1 = getBindings();
        DCIteratorBinding  iter1 = bc1.findIteratorBinding("ProjectStatusIterator");
        DCDataControl dc1 = iter1.getDataControl();
        return (ConsoleAMImpl)dc1.getDataProvider();
    }

   /**
    * Same lookup for the ReportingAM, through PlanKPI1Iterator. setConsolidationType and onReRun
    * use that iterator directly.
    */
   private ReportingAMImpl getReportingAMImpl()
   {
        DCBindingContainer bc = getBindings();
        DCIteratorBinding  iter = bc.findIteratorBinding("PlanKPI1Iterator");
        DCDataControl dc = iter.getDataControl();
        return (ReportingAMImpl)dc.getDataProvider();
   }

   /**
    * Message lookups are delegated to PlanCreationTrainBean.
    */
   private String getMsg(String key) {
        return PlanCreationTrainBean.getMsg(key);
   }

   private String getFormattedMsg(String key, Object[] replacements) {
        return PlanCreationTrainBean.getFormattedMsg(key, replacements);
   }

    public void setSelectedProject(RowKeySet selectedProject) {
        this.selectedProject = selectedProject;
    }

    public RowKeySet getSelectedProject() {
        // This empty branch has no effect, so a null selection is returned as null.
        if(selectedProject == null)
          ;

        return selectedProject;
    }

    /**
     * A new key set bound to the tree's collection model replaces any earlier selection.
     * selectProject then adds one key.
     */
    private void initSelectedProject() {
        selectedProject = new RowKeySetTreeImpl();
        selectedProject.setCollectionModel((CollectionModel)resultTreeTable.getValue());
    }

    /**
     * Does nothing further when the context has no project.
     */
    private void selectFirstProject(boolean selectGeneralTab, PlanCreationAMImpl planCreationAM, ConsoleAMImpl consoleAM, ReportingAMImpl reportAM)
    {
        String firstProject = getFirstProject(selectGeneralTab, planCreationAM, consoleAM, reportAM);

        if(firstProject == null)
           return;

        selectProject(firstProject);
    }

    /**
     * Queries the project list for the current context and loads its first project into the model,
     * as a tree selection would. With selectGeneralTab it also shows the project tab set and opens
     * the general tab; otherwise only the general data is refreshed. Returns the project name,
     * which is also the tree key. Returns null when there is no project or no plan creation AM.
     */
    private String getFirstProject(boolean selectGeneralTab, PlanCreationAMImpl planCreationAM, ConsoleAMImpl consoleAM, ReportingAMImpl reportAM)
    {
        if(planCreationAM == null)
            return null;

        String firstProject = null;
        ViewObject vo = planCreationAM.findViewObject("ProjectForTrain");
        String ctxType = getCpaContext();

        vo.setNamedWhereClauseParam("p_cpa_ctx_type", ctxType);
        vo.executeQuery();

        Row row = vo.first();
        if (row != null)
        {
           ConsoleModelBean  model = getConsoleModelBean();
           model.setSelectedRow(row);
           setProjectAttributes(row, model, consoleAM, reportAM); 
           firstProject = model.getProjectName();

           if(selectGeneralTab)
           {
              // Recording the general tab index keeps refreshregions on the general data in the
              // next request.
              model.setSelectedTabIndex(PROJECT_GENERAL_TAB);
              reportAM.refreshProjectGeneralVO(model.getProjectID());
              generalTab. setVisible(false);
              m_planSourcesTab.setVisible(false);
              targetstab. setVisible(false);
              ratiotab. setVisible(false);
              confidencetab. setVisible(false);
              violationtab. setVisible(false);
              mappingtab. setVisible(false);
              exceptiontab. setVisible(false);
              schemaconflicttab.setVisible(false);
              storagetab.setVisible(false);
              advisorPlanTab.setVisible(false);
              projectGeneralTab.setVisible(true);
              sourcetab.setVisible(true);
              projectConfidenceTab.setVisible(true);
              projectDestinationCandidateTab.setVisible(true);
              advisorProjectTab.setVisible(model.isDatabaseConsolidation());
              discloseProjectTab(projectGeneralTab);
           }
           else
              reportAM.refreshProjectGeneralVO(model.getProjectID());
          
        }

   if(m_log.isFineEnabled()) {
       m_log.fine("getFirstProject::firstProject: " + firstProject);
   }

    return firstProject; 
   }

    /**
     * Marks the project's node as selected with a one-level key list, the shape the tree uses for
     * project nodes. For example, the list holds only the key built from the project name.
     */
    private void selectProject(String proj)
    {
        initSelectedProject();
        Key k = ProjectEOImpl.createPrimaryKey(proj);
        List<Key> level1 = new ArrayList<Key>(); 
        level1.add(k);
        selectedProject.add(level1);
    }

    /**
     * Asks BIPReports for a URL to the named template in the fixed folder and report. Every BIP
     * exception, and any other exception from that call, is caught and only noted through bipOK.
     * Failing to get the connection, by contrast, is thrown as EMSystemException.
     */
    private String getBIPReportURL(
        String templateName,
        String reportFormat,
        HashMap params)
    {
        if(m_log.isFinerEnabled())
        {
          m_log.entering(ConsoleViewBean.class.getName(), "getBIPReportURL");
        }

        if(m_log.isFineEnabled()) {
            m_log.fine("templateName: " + templateName);
            m_log.fine("reportFormat: " + reportFormat);
            m_log.fine("p_projectID: " + params.get("p_projectID"));
            m_log.fine("p_planID: " + params.get("p_planID"));
        }
        Connection conn = null;
        String url = null;
        boolean bipOK = true;

        try
        {
           conn = ConsoleAMImpl.getConnection(); 
        }
        catch(SQLException e)
        {
           LocalizedMessage lm = new LocalizedMessage( e.getMessage() );
           throw new EMSystemException(MessageType.ERROR,  lm,  null);
        }

        try
        {
          url = BIPReports.getBIPReportURL(conn, BIP_REPORT_FOLDER, BIP_REPORT_NAME, templateName, reportFormat, params);
          if(m_log.isFineEnabled()) {
            m_log.fine("BIP report url: " + url);
          }
        }
        catch (BIPReportsExceptionBIPNotConfigured be)
        {
            bipOK = false;
        }
        catch (BIPReportsExceptionGetFolderContentsFailed be)
        {
            bipOK = false;
        }
        catch (BIPReportsExceptionLoginFailed be)
        {
             bipOK = false;
        }
        catch (BIPReportsExceptionLoginValidationFailed be)
        {
             bipOK = false;
        }
        catch (BIPReportsExceptionLogoutFailed be)
        {
             bipOK = false;
        }
        catch (BIPReportsExceptionReportNotFound be)
        {
             bipOK = false;
        }
        catch (BIPReportsException e)
        {
             bipOK = false;
        }
        catch (Exception e)
        {
             bipOK = false;
        }

        if(m_log.isFineEnabled()) {
           m_log.fine("bipOK: " + bipOK);
        }

        // Any BIP failure, or a missing URL, is recorded on the model instead of being thrown. A
        // null URL then reaches setReportURL.
        if(!bipOK || url == null)
        {
            ConsoleModelBean model= getConsoleModelBean();
            // Written only on failure or a null URL. A null URL without an exception stores true,
            // which separates a missing URL from a BIP failure.
            model.setBipOK(bipOK);
        }

        if(m_log.isFinerEnabled())
        {
          m_log.exiting(ConsoleViewBean.class.getName(), "getBIPReportURL");
        }

        return url;
    }

    /**
     * Builds the report parameters as strings: the project id for a project, and the plan and
     * project ids for a plan. Any other type report stores a null URL.
     */
    private void setBIPReportURL()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        HashMap params = new HashMap();  // The parameters
        String url = null;

        if(model.getTypeReport() == PROJECT_RESULTS)
        {
            params.put("p_projectID",  String.valueOf(model.getProjectID()));
            url = getBIPReportURL(PROJECT_TEMPLATE_NAME, REPORT_FORMAT_PDF, params);
        }
        else if(model.getTypeReport() == PLAN_RESULTS)
        {
            params.put("p_planID", String.valueOf(model.getPlanid()));
            params.put("p_projectID",  String.valueOf(model.getProjectID()));
            url = getBIPReportURL(PLAN_TEMPLATE_NAME, REPORT_FORMAT_PDF, params);
        }

        model.setReportURL(url);
    }




       /**
        * Needs a template uploaded earlier through fileUploaded; without one it shows an error and
        * stays on the page. Otherwise it maps the checked filter values to three flags, passes
        * them with the template and project details through sdk_ipmbean.params, and navigates to
        * plan creation.
        */
       public void createPlanFromTemplate(DialogEvent dialogEvent) {
       if(m_log.isFinerEnabled())
       {
         m_log.entering(ConsoleViewBean.class.getName(), "createPlanFromTemplate");
       }

       ConsoleModelBean  model = getConsoleModelBean();
       String template = model.getTemplate();

       if(template == null)
       {
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getMsg("NO_TEMPLATE_FILE_ERROR"),null);
          return;
       }

         // The filter value is cast to String[], and values other than the three recognised names
         // are ignored. For example, the choices resources and targets_planning give resources
         // true, constraints false and targetsPlanning true.
         String[] choices = (String[])templateFilter.getValue();
         boolean resources = false;
         boolean constraints = false;
         boolean targetsPlanning = false;

       if(choices != null)
       {
        for (int i=0; i<choices.length; i++){
             if (choices[i].equals("resources"))
                 resources = true;
             else if (choices[i].equals("constraints"))
                 constraints = true;
             else if (choices[i].equals("targets_planning"))
                 targetsPlanning = true;
         }
       }

         FacesContext fc = FacesContext.getCurrentInstance();

         setExpressionValue(fc, "#{sdk_ipmbean.params.mode}", "createFromTemplate");
         setExpressionValue(fc, "#{sdk_ipmbean.params.template}", template);
         setExpressionValue(fc, "#{sdk_ipmbean.params.projectID}", model.getProjectID());
         setExpressionValue(fc, "#{sdk_ipmbean.params.projectName}", model.getProjectName());
         setExpressionValue(fc, "#{sdk_ipmbean.params.specAck}", model.getSpecAck());
         setExpressionValue(fc, "#{sdk_ipmbean.params.spec_metric}", model.getSpec_metric());
     
         setExpressionValue(fc, "#{sdk_ipmbean.params.resources}", resources);
         setExpressionValue(fc, "#{sdk_ipmbean.params.constraints}", constraints);
         setExpressionValue(fc, "#{sdk_ipmbean.params.targets_planning}", targetsPlanning);

         NavigationHandler nh = fc.getApplication().getNavigationHandler();
         nh.handleNavigation(fc, "", "goto_cat_cpa_plan_creation");

       if(m_log.isFineEnabled()) {
            m_log.fine("resources: " + resources);
            m_log.fine("constraints: " + constraints);
            m_log.fine("targetsPlanning: " + targetsPlanning);
            m_log.fine("template: " + model.getTemplate());
            m_log.fine("project ID: " + model.getProjectID());
            m_log.fine("project name: " + model.getProjectName());
       } 

       if(m_log.isFinerEnabled())
       {
         m_log.exiting(ConsoleViewBean.class.getName(), "createPlanFromTemplate");
       }
     }

    /**
     * Writes a value through an EL value expression built from the given string, using the
     * application's expression factory and the current EL context.
     */
    public static void setExpressionValue(FacesContext ctx, 
                        String expression, 
                        Object newValue) 
    {
                Application app = ctx.getApplication();
                ExpressionFactory elFactory = app.getExpressionFactory();
                ELContext elContext = ctx.getELContext();
                ValueExpression valueExp = 
                elFactory.createValueExpression(elContext, 
                                expression, 
                                Object.class);
                // The property's type, as reported by the resolver, decides whether the write
                // happens.
                Class bindClass = valueExp.getType(elContext);

                // The value is only written when the target type is primitive or accepts the
                // value, so mismatched values are dropped silently. Autoboxed values such as
                // Integer into an int property pass the primitive check.
                if (bindClass.isPrimitive() || 
                    bindClass.isInstance(newValue)) 
                        valueExp.setValue(elContext, newValue);
    }

    public void setTemplateFilter(RichSelectManyCheckbox templateFilter) {
        this.templateFilter = templateFilter;
    }

    public RichSelectManyCheckbox getTemplateFilter() {
        return templateFilter;
    }

    public void setDefaultSelection(String[] defaultSelection) {
        this.defaultSelection = defaultSelection;
    }

    public String[] getDefaultSelection() {
        return defaultSelection;
    }

    /**
     * Builds the job link for the selected node and stores it in the model together with the job
     * identifiers.
     */
    private void setJobUrl(Object executionId, String job_type, Object job_name)
    {

      if(m_log.isFinerEnabled())
      {
        m_log.entering(ConsoleViewBean.class.getName(), "setJobUrl");
      }

      if(m_log.isFineEnabled()) {
         m_log.fine("executionId: " + executionId);
         m_log.fine("job_type: " + job_type);
         m_log.fine("job_name: " + job_name);
      }        

      String jobURL = "";
      FacesContext context = FacesContext.getCurrentInstance();

      // Both URL builders below need the servlet context.
      ServletContext servletContext = 
                (ServletContext) context.getExternalContext().getContext();

      ConsoleModelBean  model = getConsoleModelBean();           

      // With no execution id, the URL points to a job activity search by name and type. Otherwise
      // it points to the run page of that execution. The first "em/" is then removed from either
      // URL.
      if(executionId == null)
      {
        String jobName = "";

        if(job_name != null )
           jobName = (String) job_name;

        JobAdvancedSearch filters = new JobAdvancedSearch();
             filters.setJobType(job_type);
             filters.setTargetType("0");
             filters.setJobName(jobName);
             filters.setJobStatus(String.valueOf(-999));            

             jobURL = JobActivity.getURL(filters,servletContext);

             // Without an execution, the name and type are kept and the execution id is cleared.
             model.setJobName(jobName);
             model.setJobType(job_type);
             model.setJobExecId(null);
      }
      else
      {

         // The execution id is expected to be a Raw. Any other type throws ClassCastException.
         String exeId = ((Raw)executionId).stringValue();

         JobResultsURLCreator jobresultURL = new JobResultsURLCreator(exeId); 
         jobURL = jobresultURL.createJobsRunPageURL(servletContext);

         // The execution id's string form is kept in the model alongside the run page link.
         model.setJobExecId(exeId);
      }       

      jobURL = jobURL.replaceFirst("em/", "");

      model.setJobUrl(jobURL);

      if(m_log.isFineEnabled()) {
         m_log.fine("jobURL : " + jobURL);
      }

      if(m_log.isFinerEnabled())
      {
        m_log.exiting(ConsoleViewBean.class.getName(), "setJobUrl");
      }
    }

    /**
     * The title names the action that will happen: resume when the project is suspended, suspend
     * for any other status. changeStatusTask toggles the same way. project_status must be
     * non-null.
     */
    public String getStatusChangeTitle()
    {
        ConsoleModelBean  model = getConsoleModelBean();

        if(model.getProject_status().equals(model.getStatusCollSuspended()))
                 return  getMsg("CONFIRMATION_OF_STATUS_CHG_RESUME");
     
             return  getMsg("CONFIRMATION_OF_STATUS_CHG_SUSPEND");

    }

    public String getStatusChangeInstruction()
    {
            return  getMsg("STATUS_CHG_INSTRUCTION");
    }   

    /**
     * Makes the same choice as getStatusChangeTitle, with the project name filled into the
     * message.
     */
    public String getStatusChangeConfirmation()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        String name = null;

        name = model.getProjectName();            
        Object[] replacement = {name};

       if(model.getProject_status().equals(model.getStatusCollSuspended()))
              return  getFormattedMsg("STATUS_CHG_RESUME", replacement);          
            
       return  getFormattedMsg("STATUS_CHG_SUSPEND", replacement);    
   }

    /**
     * Task name shown in the progress dialog. It uses the status before the change, so it names
     * the action being performed.
     */
    private String getStatusChangeMessage()
    {
         ConsoleModelBean  model = getConsoleModelBean();
         String name = null;

         name = model.getProjectName();
         Object[] replacement = {name};

         if(model.getProject_status().equals(model.getStatusCollSuspended()))
                return  getFormattedMsg("CHANGE_STATUS_RESUME", replacement);

            return  getFormattedMsg("CHANGE_STATUS_SUSPEND", replacement);    
    }

    /**
     * isSelectedDeletable reads the flag that checkDeletable sets when the popup is fetched, so
     * that listener must run before this text is rendered. When the selection is not deletable,
     * the not-deletable keys replace the confirmation keys.
     */
    public String getDeleteConfirmation()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        String name = null;

        String proj_conf = "DELETE_CONFIRMATION_PROJECT";
        String plan_conf= "DELETE_CONFIRMATION_SCENARIO";

        if(!isSelectedDeletable())
        {
            proj_conf = "NOT_DELETABLE_PROJECT";
            plan_conf = "NOT_DELETABLE_SCENARIO";
        }

        if(model.isProjectSelected())
        {
           name = model.getProjectName();            
           Object[] replacement = {name};

           return getFormattedMsg(proj_conf, replacement);
        }        
            
        name = model.getPlanName();            
        Object[] replacement = {name};                
            
        return getFormattedMsg(plan_conf, replacement);    
    }

    /**
     * Task name for the deletion progress dialog, naming the project or the plan.
     */
    private String getDeleteMessage()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        String name = null;

        if(model.isProjectSelected())
        {
           name = model.getProjectName();            
           Object[] replacement = {name};

           return getFormattedMsg("DELETE_MESSAGE_PROJECT", replacement);
        }        
        
        name = model.getPlanName();            
        Object[] replacement = {name};                
            
        return getFormattedMsg("DELETE_MESSAGE_PLAN", replacement);    
    }

    /**
     * Task name for the report progress dialog. It is empty when no node type is stored.
     */
    private String getShowReportMessage()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        String name = null;

        if(model.getTypeReport() == PROJECT_RESULTS)
        {
           name = model.getProjectName();            
           Object[] replacement = {getMsg("PROJECT"),name};

           return getFormattedMsg("SHOW_REPORT", replacement);
        }        
        
        if(model.getTypeReport() == PLAN_RESULTS)
        {
            name = model.getPlanName();            
            Object[] replacement = {getMsg("SCENARIO"),name};

            return getFormattedMsg("SHOW_REPORT", replacement);
        }
        
        return "";
    }

    /**
     * Confirmation text for re-running the current plan.
     */
    public String getRerunConfirmation()
    {
        ConsoleModelBean  model = getConsoleModelBean();
        String name = model.getPlanName();
        Object[] replacement = {name};

        return getFormattedMsg("RERUN_CONFIRMATION", replacement);
    }

    private void setFirstPlan(ReportingAMImpl reportAM)
    {
        ConsoleModelBean  model = getConsoleModelBean();
        ViewObjectImpl vo = (ViewObjectImpl)reportAM.findViewObject("ProjectPlanInfo1");
        vo.setNamedWhereClauseParam("p_projectID",  new Number(model.getProjectID()));
        // Plans are ordered by plan_id so that the lowest-numbered plan of the project becomes the
        // default scenario.
        vo.addOrderByClause("plan_id asc");
        vo.executeQuery();
        Row row = vo.first();
        // A project with no plans leaves the model's plan id and name as they were.
        if(row != null)
        {
           int planid = Integer.parseInt(row.getAttribute("PlanId").toString());
           String planName = (String) row.getAttribute("PlanName");

           model.setPlanid(planid);
           model.setPlanName(planName);

           if(m_log.isFineEnabled()) {
              m_log.fine("setFirstPlan::planid: " + planid);
              m_log.fine("setFirstPlan::planName: " + planName);
           }
        }
    }    

    /**
     * Empty until a project exists. A project node shows its name, and a plan node shows the plan
     * followed by its project in parentheses, for example Plan A (Project X).
     */
    public String getDetailContentHeader()
    {
        if(!isAnyExistingProject())
           return "";

        ConsoleModelBean  model = getConsoleModelBean();
        if(model.isProjectSelected())
           return model.getProjectName();

        return model.getPlanName() + " (" + model.getProjectName() + ")";
    }


    /**
     * Each disclosure listener below records the opened tab's index, so refreshregions reloads the
     * same tab on the next selection. Each also runs the same queries as the matching show action.
     * Collapse events do nothing, except where a tab-active flag is kept.
     */
    public void selectProjectGeneralTab(DisclosureEvent disclosureEvent) {
         if(disclosureEvent.isExpanded()) 
         {
           ConsoleModelBean  model = getConsoleModelBean();
           ReportingAMImpl reportAM = getReportingAMImpl();
           model.setSelectedTabIndex(PROJECT_GENERAL_TAB);
           reportAM.refreshProjectGeneralVO(model.getProjectID());
         }
    }

    public void selectProjectSourceTab(DisclosureEvent disclosureEvent) {
         if (disclosureEvent.isExpanded())
         {
            ConsoleModelBean  model = getConsoleModelBean();
            ReportingAMImpl reportAM = getReportingAMImpl();
          model.setSelectedTabIndex(PROJECT_SOURCE_TAB);
          reportAM.refreshProjectSourceVO(model.getProjectID(), model.isShowProjectSourceServerPool());
          reportAM.refreshProjectGeneralVO(model.getProjectID());
       }
    }

    /**
     * Collapsing clears the project confidence flag. Expanding sets it and refreshes the project
     * report in the ConsoleAM.
     */
    public void selectProjectConfidenceTab(DisclosureEvent disclosureEvent) {
        ConsoleModelBean model = getConsoleModelBean();
        if (disclosureEvent.isExpanded())
        {
            model.setSelectedTabIndex(PROJECT_CONFIDENCE_TAB);
            model.setProjConfTabActive(true);
            ConsoleAMImpl am = getConsoleAMImpl();
            am.refreshProjectReport(model.getProjectID());
        } else {
           model.setProjConfTabActive(false);
        }
    }

    public void selectPlanGeneralTab(DisclosureEvent disclosureEvent) 
    {
        if (disclosureEvent.isExpanded())
        {
            ConsoleModelBean  model = getConsoleModelBean();
            ReportingAMImpl reportAM = getReportingAMImpl();
            model.setSelectedTabIndex(PLAN_GENERAL_TAB);
                            reportAM.refreshPlanGeneralVO(model.getPlanid(), model.isShowServerPool(), model.getBenchmark());
        }
    }

    public void selectPlanTargetTab(DisclosureEvent disclosureEvent) 
    {
        if (disclosureEvent.isExpanded())
        {
            ConsoleModelBean  model = getConsoleModelBean();
            ReportingAMImpl reportAM = getReportingAMImpl();
            model.setSelectedTabIndex(PLAN_TARGET_TAB);
            reportAM.refreshPlanTargetVO(model.getPlanid(), model.isShowServerPool());
            refreshPlanKPI(reportAM, model.getPlanid());
        }
    }
  
    public void selectPlanSourcesTab(DisclosureEvent disclosureEvent) 
    {
        if (disclosureEvent.isExpanded())
        {
            ConsoleModelBean  model = getConsoleModelBean();
            ReportingAMImpl reportAM = getReportingAMImpl();
            model.setSelectedTabIndex(PLAN_SOURCES_TAB);
            reportAM.refreshPlanSourcesVO(model.getProjectID(),model.getPlanid());
            refreshPlanKPI(reportAM, model.getPlanid());
        }
    }

    public void selectPlanRatioTab(DisclosureEvent disclosureEvent) 
    {
        if (disclosureEvent.isExpanded())
        {
            ConsoleModelBean  model = getConsoleModelBean();
            ReportingAMImpl reportAM = getReportingAMImpl();  
            model.setSelectedTabIndex(PLAN_RATIO_TAB);
            reportAM.refreshPlanMappingVO(model.getPlanid(), model.isShowServerPool());
            refreshPlanKPI(reportAM, model.getPlanid());
        }
    }

    public void selectPlanMappingTab(DisclosureEvent disclosureEvent) 
    {
        if (disclosureEvent.isExpanded())
        {
            ConsoleModelBean  model = getConsoleModelBean();
            ReportingAMImpl reportAM = getReportingAMImpl();  
            model.setSelectedTabIndex(PLAN_MAPPING_TAB);
            reportAM.refreshPlanMappingVO(model.getPlanid(), model.isShowServerPool());
            refreshPlanKPI(reportAM, model.getPlanid());
        }
    }

    /**
     * Same as the project confidence listener, but for the plan flag and the plan report.
     */
    public void selectPlanConfidenceTab(DisclosureEvent disclosureEvent) 
    {
        ConsoleModelBean  model = getConsoleModelBean();
        if (disclosureEvent.isExpanded())
        {
            model.setSelectedTabIndex(PLAN_CONFIDENCE_TAB);
            model.setPlanConfTabActive(true);
            ConsoleAMImpl am = getConsoleAMImpl();
            am.refreshPlanReport(model.getPlanid(), model.isShowServerPool());
        } else {
           model.setPlanConfTabActive(false);
        }
    }

    public void selectPlanViolationTab(DisclosureEvent disclosureEvent) 
    {
        if (disclosureEvent.isExpanded())
        {
            ConsoleModelBean  model = getConsoleModelBean();
            ReportingAMImpl reportAM = getReportingAMImpl();            
            model.setSelectedTabIndex(PLAN_VIOLATION_TAB);
            reportAM.refreshPlanViolationVO(model.getPlanid(), model.isShowServerPool());
        }
    }

    public void selectPlanExceptionTab(DisclosureEvent disclosureEvent) 
    {
        if (disclosureEvent.isExpanded())
        {
            ConsoleModelBean  model = getConsoleModelBean();
            ReportingAMImpl reportAM = getReportingAMImpl();  
            model.setSelectedTabIndex(PLAN_EXCEPTION_TAB);      
            reportAM.refreshPlanExceptionVO(model.getPlanid(), model.isShowServerPool());      
            refreshPlanKPI(reportAM, model.getPlanid());
        }
    }

    public void selectSchemaConflictTab(DisclosureEvent disclosureEvent) 
    {
        if (disclosureEvent.isExpanded())
        {
            ConsoleModelBean  model = getConsoleModelBean();
            ReportingAMImpl reportAM = getReportingAMImpl();  
            model.setSelectedTabIndex(PLAN_SCHEMA_CONF_TAB);      
            reportAM.refreshPlanSchemaConflictVO(model.getPlanid());      
            ViewObject vo = getConflictingDBNamesVO();
            vo.setNamedWhereClauseParam("p_plan_id", model.getPlanid());
            refreshPlanKPI(reportAM, model.getPlanid());
        }
    }
    
    public void selectPlanStorageTab(DisclosureEvent disclosureEvent) 
    {
        if (disclosureEvent.isExpanded())
        {
            ConsoleModelBean  model = getConsoleModelBean();
            ReportingAMImpl reportAM = getReportingAMImpl();  
            model.setSelectedTabIndex(PLAN_STORAGE_TAB);      
            reportAM.refreshPlanStorageVO(model.getPlanid());      
            refreshPlanKPI(reportAM, model.getPlanid());
        }
    }

    /**
     * Requeries PlanKPI1 for the plan. The plan tab actions and listeners call this so that the
     * KPI view stays on the plan being shown.
     */
    private void refreshPlanKPI(ReportingAMImpl reportAM , int planID)
    {
      ViewObject kpiVO = reportAM.findViewObject("PlanKPI1");     
      kpiVO.setNamedWhereClauseParam("p_planID", new Number(planID));
      kpiVO.executeQuery();
    }


    /**
     * An unknown component id is ignored rather than treated as an error.
     */
    public static void addPartialTarget(String componentID)
    {
        FacesContext  facesCtx = FacesContext.getCurrentInstance();
        UIViewRoot r           = facesCtx.getViewRoot();
        // findComponent from the view root takes the colon-separated absolute id, the form the
        // callers in this class pass.
        UIComponent obj = r.findComponent(componentID);

        if(obj == null)
           return;

        // Add the component that needs to be refreshed to the render list
        RequestContext.getCurrentInstance().addPartialTarget(obj);
    }


    /**
     * Runs from the constructor when no full refresh is flagged. It refreshes only the plan
     * general data, and only when a project id is set, a plan is selected, and the general tab is
     * open or no tab was picked yet.
     */
    private void refreshPlanGeneralRegion(ConsoleModelBean model)
    {
      if(model == null)
         return;

      if (model.getProjectID() == -1)
            return;

      if(model.isProjectSelected())
            return;

      int selectedTabIdx = model.getSelectedTabIndex();

      // A tab index of -1 means no tab has been picked yet, which is treated the same as the
      // general tab.
      if(selectedTabIdx == -1 || selectedTabIdx == PLAN_GENERAL_TAB || (generalTab != null && generalTab.isDisclosed()))
      {
         ReportingAMImpl reportAM = getReportingAMImpl();
         reportAM.refreshPlanGeneralVO(model.getPlanid(), model.isShowServerPool(), model.getBenchmark());
         addPartialTarget("emT:tbmd1:psldc1");
      }
    }

    /**
     * Asks the authorization service whether the current user holds the named permission.
     */
    public boolean checkCatPriv(String privName) {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        EMPermission perm = new EMPermission(privName);
        boolean b = authzSvc.checkEMPermission(perm);
        return b;
    }

    public void setCpaHomeDeleteButton(RichCommandToolbarButton m_cpaHomeDeleteButton) {
        this.m_cpaHomeDeleteButton = m_cpaHomeDeleteButton;
    }

    public RichCommandToolbarButton getCpaHomeDeleteButton() {
        return m_cpaHomeDeleteButton;
    }

    public void setCpaHomeDeleteItem(RichCommandMenuItem m_cpaHomeDeleteItem) {
        this.m_cpaHomeDeleteItem = m_cpaHomeDeleteItem;
    }

    public RichCommandMenuItem getCpaHomeDeleteItem() {
        return m_cpaHomeDeleteItem;
    }

   public void setCpaHomeImplementScenarioButton(RichCommandToolbarButton value)
   {
                m_cpaHomeImplementScenarioButton = value;
   }

    public RichCommandToolbarButton getCpaHomeImplementScenarioButton()
    {                              
           return m_cpaHomeImplementScenarioButton;
    }

    public void setCpaHomeImplementScenarioItem(RichCommandMenuItem value)
    {                                        
                m_cpaHomeImplementScenarioItem = value;
    }

    public RichCommandMenuItem getCpaHomeImplementScenarioItem()
    {                                                                 
            return m_cpaHomeImplementScenarioItem;
    }

   private PlanCreationAMImpl  getPlanCreationAM()
   {
        DCBindingContainer bc = getBindings();
        DCIteratorBinding iter = bc.findIteratorBinding("ProjectForTrainIterator");
        DCDataControl dc = iter.getDataControl();

        // With no data control, null is returned. Callers such as refreshProjectVO and
        // getFirstProject treat null as nothing to do.
        if(dc == null)
           return null;
        
        PlanCreationAMImpl planAM = (PlanCreationAMImpl)dc.getDataProvider();
        
        // Set the locale from the execution context on the plan creation AM
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // The locale from the execution context is set on every lookup.
        planAM.setLocale(locale);
        
        return planAM;
   }

   /**
    * Discloses or collapses the plan confidence tab and keeps the model's active flag in step with
    * it.
    */
   private void discloseConfidencetab(boolean disclosed, ConsoleModelBean model) 
   {
      confidencetab.setDisclosed(disclosed);
      model.setPlanConfTabActive(disclosed);
   } 
   
    /**
     * Popup fetch listener that decides whether the selected project or plan may be deleted. It
     * stores the answer in the model, where getDeleteConfirmation later reads it.
     */
    public void checkDeletable(PopupFetchEvent popupFetchEvent) {
        ConsoleModelBean model = getConsoleModelBean();
        // Starts as not deletable, so a failure before the query finishes leaves deletion blocked.
        model.setSelectedDeletable(false);
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        String sql = null;
        // The selection can be deleted only when no plan is InProgress without an Error execution
        // record. For a project, rownum <= 2 limits the rows fetched, since any single row blocks
        // deletion.
        if (model.isProjectSelected())
            sql = 
"select plan_id from emct_cpa_plans p where status = 'InProgress' and rownum <= 2 and project_id = ? and not exists (select 1 from EMCT$JOB_EXECUTION_HISTORY j where j.job_id = p.job_id and j.execution_id = p.job_execution_id and j.status='Error')";
        else
            sql = 
"select plan_id from emct_cpa_plans p where status = 'InProgress' and plan_id = ? and not exists (select 1 from EMCT$JOB_EXECUTION_HISTORY j where j.job_id = p.job_id and j.execution_id = p.job_execution_id and j.status='Error')";

        try {
            Connection conn = EMSecurityContext.getConnection();
            stmt = conn.prepareStatement(sql);
            // The bind value is the project id for a project and the plan id for a plan, matching
            // the query chosen above.
            stmt.setInt(1, 
                        model.isProjectSelected() ? model.getProjectID() : model.getPlanid());
            resultSet = stmt.executeQuery();
            // An empty result means deletable. For example, a plan still marked InProgress whose
            // job execution has an Error record is not returned, so it does not block deletion.
            if (!resultSet.next())
                model.setSelectedDeletable(true);
        } catch (Exception e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }

    }

    public boolean isSelectedDeletable() {
        ConsoleModelBean model = getConsoleModelBean();
        return model.isSelectedDeletable();
    }

    /**
     * Looks up the AM by data-control name rather than through page bindings. The task methods use
     * this because they run from the progress handler, where the page binding iterators may not be
     * reachable.
     */
    public static ApplicationModuleImpl getAppModuleImpl(String dataControlName) {
        FacesContext ctx = FacesContext.getCurrentInstance();
        ValueBinding bind =
            ctx.getApplication().createValueBinding("#{data}");
        BindingContext bindingContext =
            (BindingContext)bind.getValue(ctx);
        DCDataControl dataControl =
            bindingContext.findDataControl(dataControlName);
        return (ApplicationModuleImpl)dataControl.getDataProvider();
    }

    /**
     * Data-control lookups used by the task methods, which run from the progress handler.
     */
    private static ReportingAMImpl getReportingAMImpl2()
    {
        return (ReportingAMImpl) getAppModuleImpl("ReportingAMDataControl");
    }

    private static ConsoleAMImpl getConsoleAMImpl2()
    {
        return (ConsoleAMImpl) getAppModuleImpl("ConsoleAMDataControl");
    }

    /**
     * Sets the execution-context locale on the AM, as getPlanCreationAM does.
     */
    private static PlanCreationAMImpl  getPlanCreationAM2()
    {
        PlanCreationAMImpl  planAM = (PlanCreationAMImpl)getAppModuleImpl("PlanCreationAMDataControl");
        
        // Set the locale from the execution context on the plan creation AM
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        planAM.setLocale(locale);
        return planAM;
    }

    public void setProjectDestinationCandidateTab(RichShowDetailItem projectDestinationCandidateTab) {
        this.projectDestinationCandidateTab = projectDestinationCandidateTab;
    }

    public RichShowDetailItem getProjectDestinationCandidateTab() {
        return projectDestinationCandidateTab;
    }

    /**
     * The model keeps a separate active flag for the destination candidates tab. Collapsing the
     * tab clears it.
     */
    public void selectProjectDestinationCandidateTab(DisclosureEvent disclosureEvent) {
       ConsoleModelBean model = getConsoleModelBean();
       if (disclosureEvent.isExpanded()) {
          model.setSelectedTabIndex(PROJECT_DESTINATION_CANDIDATE_TAB);
          model.setProjDestCandidateTabActive(true); 
          ReportingAMImpl reportAM = getReportingAMImpl();
          reportAM.refreshProjectDestinationVO(model.getProjectID(),model.isShowProjectServerPool());
          reportAM.refreshProjectGeneralVO(model.getProjectID());
       }
       else {
          model.setProjDestCandidateTabActive(false);
       }
    }

    public void setAdvisorProjectTab(RichShowDetailItem projectDestinationCandidateTab) {
        advisorProjectTab = projectDestinationCandidateTab;
    }

    public RichShowDetailItem getAdvisorProjectTab() {
        return advisorProjectTab;
    }

    public void selectAdvisorProjectTab(DisclosureEvent disclosureEvent)
    {
        ConsoleModelBean model = getConsoleModelBean();
        if (disclosureEvent.isExpanded())
        {
            model.setSelectedTabIndex(ADVISOR_PROJECT_FINDINGS_TAB);

            // The project advisor is built only the first time the tab is opened, while the
            // severity choices are still null.
            if(getAdvisorSeverityChoices() == null)
              initProjectAdvisor(model.getProjectID());
        }
    }

    /**
     * Only records the tab index. The plan advisor data is built by showAdvisorFindingsTab or
     * refreshregions.
     */
    public void selectAdvisorPlanTab(DisclosureEvent disclosureEvent)
    {
        ConsoleModelBean model = getConsoleModelBean();
        if (disclosureEvent.isExpanded())
        {
            model.setSelectedTabIndex(ADVISOR_PLAN_FINDINGS_TAB);
        }
    }

    public void setSchemaconflicttab(RichShowDetailItem schemaconflicttab) {
        this.schemaconflicttab = schemaconflicttab;
    }

    public RichShowDetailItem getSchemaconflicttab() {
        return schemaconflicttab;
    }

    public void setStoragetab(RichShowDetailItem storagetab) {
        this.storagetab = storagetab;
    }

    public void setConsolidation_type(String m_consolidation_type) {
        this.m_consolidation_type = m_consolidation_type;
    }

    public String getConsolidation_type() {
        return m_consolidation_type;
    }
    
    public String getDestinationDBLayerType()
    {
		return m_destinationDBLayerType;
	}

    public void setDestStorageShared(boolean destStorageShared) {
       this.destStorageShared = destStorageShared;
    }

    public boolean isDestStorageShared() {
       return destStorageShared;
    }

    /**
     * True only after setConsolidationType found a UseNewServerFlag of 0 for the current plan on
     * this instance.
     */
    public boolean getUseExistingServer()
    {
        return m_useExistingServer;
    }
    
    /**
     * Shown for D2D plans whose destination layer is SDB or that use existing servers. For
     * example, D2D on new servers with layer SDB shows the tab, while a D2S plan does not.
     */
    public boolean getShowSchemaConflicts()
    {
    	return "D2D".equals(getConsolidation_type()) 
    			&& ("SDB".equals(getDestinationDBLayerType()) || getUseExistingServer());
    }
    
    /**
     * The storage and advisor tabs are shown for both database consolidation types, D2S and D2D.
     */
    public boolean getShowStorageTab()
    {
    	return "D2S".equals(getConsolidation_type()) || 
    			"D2D".equals(getConsolidation_type());
    }
    
    public boolean getShowAdvisorTab()
    {
    	return "D2S".equals(getConsolidation_type()) || 
    			"D2D".equals(getConsolidation_type());
    }

    public void setSchemaConftable(RichTable schemaConftable) {
        m_schemaConftable = schemaConftable;
    }

    public RichTable getSchemaConftable() {
        return m_schemaConftable;
    }

    /**
     * Reads the selected row of the schema conflict table, builds the dialog text from its Name,
     * and queries the conflicting database names for that object. A selection is required: with
     * none, next() throws NoSuchElementException. The table's row key stays on the selected row
     * afterwards.
     */
    public void schemaConfPopupfetchListener(PopupFetchEvent popupFetchEvent) {
        RowKeySet rks =m_schemaConftable.getSelectedRowKeys();
        getConsoleModelBean();
        Iterator itr = rks.iterator();
        Object key = itr.next();

        m_schemaConftable.setRowKey(key);
        Object o = m_schemaConftable.getRowData();
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
        Row row = rowData.getRow();
        String name =(String) row.getAttribute("Name");
        Object[] replacement = {name};
        m_conflictingDBNamesText = getFormattedMsg("CONFLICTING_DATABASES_DIALOG_TEXT", 
          replacement);
    
        // Refresh the table.
        ViewObject vo = getConflictingDBNamesVO();
        vo.setNamedWhereClauseParam("p_objectname", name);
        // The plan id was bound earlier by showSchemaConflictTab, selectSchemaConflictTab or
        // refreshregions, so this query uses both the plan id and the object name.
        vo.executeQuery();
    
        
    }
    /**
     * Takes the binding container from BindingContext's current bindings entry instead of
     * #{bindings}. ConflictingDBNames1Iterator must exist there.
     */
    ViewObject getConflictingDBNamesVO(){
         DCBindingContainer bc =
          (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
         DCIteratorBinding iter = bc.findIteratorBinding("ConflictingDBNames1Iterator");
         ViewObject vo = iter.getViewObject();
         return vo;
     }

    public void setConflictingDBNamesText(String m_conflictingDBNamesText) {
        this.m_conflictingDBNamesText = m_conflictingDBNamesText;
    }

    public String getConflictingDBNamesText() {
        return m_conflictingDBNamesText;
    }
    
    public StorageBean getStorageBean( )
    {
        String beanName = "cat_cpa_storageBean";
        
        Map<String,Object> sessionMap = 
            FacesContext.getCurrentInstance().getExternalContext().getSessionMap();

        // A StorageBean is created on first use and kept in the session under this name.
        StorageBean bean = (StorageBean)sessionMap.get(beanName);

        if (bean == null)
        {
            bean = new StorageBean();
            sessionMap.put(beanName, bean);
        }

        return bean;
    }

    public void setAdvisorProjectSeverities(RichSelectManyChoice advisorProjectSeverities) {
        m_advisorProjectSeverities = advisorProjectSeverities;
    }

    public RichSelectManyChoice getAdvisorProjectSeverities() {
        return m_advisorProjectSeverities;
    }

    public void setAdvisorSeverityChoices(Object[] advisorSeverityChoices) {
        m_advisorSeverityChoices = advisorSeverityChoices;
    }

    public Object[] getAdvisorSeverityChoices() {
        return m_advisorSeverityChoices;
    }

    public void setAdvisorProjectResults(RichTable advisorProjectResults) {
        m_advisorProjectResults = advisorProjectResults;
    }

    public RichTable getAdvisorProjectResults() {
        return m_advisorProjectResults;
    }

    public void setAdvisorPlanSeverities(RichSelectManyChoice advisorPlanSeverities) {
        m_advisorPlanSeverities = advisorPlanSeverities;
    }

    public RichSelectManyChoice getAdvisorPlanSeverities() {
        return m_advisorPlanSeverities;
    }

    public void setAdvisorPlanResults(RichTable advisorPlanResults) {
        m_advisorPlanResults = advisorPlanResults;
    }

    public RichTable getAdvisorPlanResults() {
        return m_advisorPlanResults;
    }

    public void setAdvisorPlanSeverityChoices(Object[] advisorPlanSeverityChoices) {
        m_advisorPlanSeverityChoices = advisorPlanSeverityChoices;
    }

    public Object[] getAdvisorPlanSeverityChoices() {
        return m_advisorPlanSeverityChoices;
    }

    public void setAdvisorPlanTab(RichShowDetailItem advisorPlanTab) {
        this.advisorPlanTab = advisorPlanTab;
    }

    public RichShowDetailItem getAdvisorPlanTab() {
        return advisorPlanTab;
    }

    /**
     * Action for launching plan creation. The model's consolidation type must be non-null, since
     * equals is called on it.
     */
    public String catCpaPlanLauncherAction()
    {
        ConsoleModelBean model = getConsoleModelBean();
        String consType = model.getConsolidationType();

        // Database plans may only be created if the project passes the per-project license count.
        // Other types always navigate.
        if((consType.equals("D2D") 
                || consType.equals("D2S")))
        {
            if(PlanCreationTrainBean.licenseCheckTotalTargetsCountProjectOrPlan(PlanCreationTrainBean.LICENSE_CHECK.PER_PROJECT,
                    model.getProjectID(), model.getProjectName()))
                return "goto_cat_cpa_plan_creation";
            else
                return null;
        }
        return "goto_cat_cpa_plan_creation";
    } 

    /**
     * Logs feature usage for each scope target that the query returns for a re-run database plan.
     * Exceptions propagate to onReRun, which wraps them.
     */
    private void logDbCpaFeatureUsage(int planid,  String cons_type) throws SQLException,Exception
    {
       if(m_log.isFinerEnabled())
       {
          m_log.entering(ConsoleViewBean.class.getName(), "logDbCpaFeatureUsage");
       }

       // The same repository connection serves the query and each logFeatureUsage call.
       Connection reposConn = EMSecurityContext.getConnection();
       PreparedStatement pstmt = null;
       ResultSet rset = null;
       
       String targetName = null;
       String targetType = null;
       
       try
       {
           // Feature usage is only logged for database consolidations. D2D on existing servers
           // logs every scope target of the plan; otherwise only source scope types are logged.
           if(cons_type.equals("D2D") || cons_type.equals("D2S"))
           {
              // m_useExistingServer holds what setConsolidationType found for the current plan on
              // this instance.
              if(cons_type.equals("D2D") && m_useExistingServer)
              { 
                  // Existing destination servers: log all scope targets of the plan
                  pstmt = reposConn.prepareStatement("select mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE from emct_cpa_plan_scope_targets cpaplans left join gc_licensed_targets ltgt on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') left join gc$target mtgt on (mtgt.target_guid = cpaplans.original_target_guid ) where cpaplans.plan_id = ?");
                  pstmt.setInt(1, planid);
                  rset = pstmt.executeQuery();
                  while(rset.next())
                  {
                     targetName = rset.getString(1);
                     targetType = rset.getString(2);
                     // One usage record is written per returned target, under the same pack and
                     // feature names as in the other branch.
                     FeatureUsageUtil.logFeatureUsage(reposConn, "db_diag", "DATABASE_CONSOLIDATION_WORKBENCH", targetName, targetType);
                  } 
              }
              else
              {
                  // consider source targets only
                  pstmt = reposConn.prepareStatement("select mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE from emct_cpa_plan_scope_targets cpaplans left join gc_licensed_targets ltgt on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') left join gc$target mtgt on (mtgt.target_guid = cpaplans.original_target_guid ) where cpaplans.scope_type in ('source','sourceTarget') and cpaplans.plan_id = ?");
                  pstmt.setInt(1, planid);
                  rset = pstmt.executeQuery();
                  while(rset.next())
                  {
                     targetName = rset.getString(1);
                     targetType = rset.getString(2);
                     FeatureUsageUtil.logFeatureUsage(reposConn, "db_diag", "DATABASE_CONSOLIDATION_WORKBENCH", targetName, targetType);
                  }
              }
            }
         
         if(m_log.isFineEnabled())
         {
              m_log.fine("Logged Feaure Usage for re-run scenario");
         }
         
       }
       finally 
       {
         JDBCUtil.close(pstmt, rset);
       }

       if(m_log.isFinerEnabled())
       {
          m_log.exiting(ConsoleViewBean.class.getName(), "logDbCpaFeatureUsage");
       }   
    }
}
