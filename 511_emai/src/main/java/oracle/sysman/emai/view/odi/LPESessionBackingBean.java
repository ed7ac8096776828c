/*
 * Backing bean for an ADF page that lists load plan and scenario executions, shows the chosen
 * execution's step hierarchy, and links to related GoldenGate targets. Search parameters come
 * either from the setter or from HTTP session attributes left by a home-page link, and are run
 * through ExecutionSearchModel to fill lpeSessions. Selecting a row in the sessions table stores
 * selectedSessionLPE, then sessionLPEClick loads its hierarchy into a one-root tree model and
 * builds the GoldenGate target tree. sessionLPEClick also records tgtName and tgtType, which
 * getMessage later uses to fetch the chosen step's message. The GoldenGate actions redirect to
 * console pages built from selectedGGTarget.
 */
package oracle.sysman.emai.view.odi;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.ColumnSelectionEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.odi.AgentHelper;
import oracle.sysman.emai.model.odi.GoldenGateTarget;
import oracle.sysman.emai.model.odi.LPESession;
import oracle.sysman.emai.model.odi.LPESessionDetail;
import oracle.sysman.emai.model.odi.LPESessionHelper;
import oracle.sysman.emai.model.odi.OdiUtil;
import oracle.sysman.emai.model.odi.StepTaskMessageInfo;
import oracle.sysman.emai.model.odi.search.ExecutionSearchModel;
import oracle.sysman.emai.model.odi.search.ExecutionSearchParameters;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class LPESessionBackingBean extends EMASObject implements Serializable {
    private List<LPESession> lpeSessions;
    /**
     * Tree model for the detail tree table. It is rebuilt on each session selection and on reset,
     * so the table always reads a fresh root list.
     */
    private ChildPropertyTreeModel lpeSessionsTree = null;
    private List<LPESessionDetail> lpeSessionDetails;
    private LPESession selectedSessionLPE;
    private LPESessionDetail selectedSessionLPEDetail;
    private String tgtType;
    private String tgtName;
    private String compositeChartKey;
    /**
     * Compared with a session's origin type to choose the hierarchy query; any other non-null
     * origin type is treated as a load plan.
     */
    private final static String TYPE_LPE = "LoadPlan";
    private final static String TYPE_SESSION = "Scenario";
    private String message;
    private long endTime;

    private RichTable lpeSessionsTable;
    /**
     * Parameters set from outside the bean. Setting them also clears lpeSessions.
     */
    private ExecutionSearchParameters executionSearchParameters;
    private RowKeySet rks;
    private String consoleLink;
    private String tabName;
    private String agentName;
    private String mrepName;
    private String mrepId;
    private String status;
    /**
     * Parameters rebuilt from HTTP session attributes when the bean has no external parameters.
     * They are returned only when the session's tab attribute was "LPE".
     */
    private ExecutionSearchParameters execSearchParams;
    private RichTreeTable lpeSessionDetailTable;
    private RichPanelBox detailTablePanelBox;
    private RichPanelGroupLayout panelGroup;
    private ChildPropertyTreeModel goldenGateTree;
    private List<GoldenGateTarget> goldenGateTargets;
    private GoldenGateTarget selectedGGTarget;

    private static final Logger sLog = Logger.getLogger(LPESessionBackingBean.class);
    private long startTime;

    public LPESessionBackingBean() {
        super();
    }

    public long getStartTime() {
        // three hours before now
        long result = System.currentTimeMillis();
        // 3 h × 60 min × 60 s × 1000 ms = 10800000 ms. The value is recomputed on every call, so
        // the window slides with each render.
        result -= 10800000;
        return result;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        long result = System.currentTimeMillis();
        return result;
    }

    /**
     * Returns the stored message for the selected detail step. The local variable shadows the
     * field, so the setter's value is never returned.
     */
    public String getMessage() {
        String message = "";
        if (selectedSessionLPEDetail != null &&
            selectedSessionLPEDetail.getNodeType() != null) {
            try{
                // Uses tgtType and tgtName recorded by the last sessionLPEClick, plus the parent
                // session's work repository. A step with no step ID is queried as step "0".
                List<StepTaskMessageInfo> stm =
                    LPESessionHelper.getStepTaskMessage(tgtType, tgtName, selectedSessionLPEDetail.getNodeType(),
                                                        selectedSessionLPE.getWorkRepoName(),
                                                        selectedSessionLPEDetail.getSessionID(),
                                                        selectedSessionLPEDetail.getStepID() !=
                                                        null ? selectedSessionLPEDetail.getStepID().toString() :
                                                        "0");
                // Only the first message of the result list is shown.
                message = stm.get(0).getMessage();
                
            }catch(Exception ex){
                // Any failure here is logged and the empty string is returned, so the page still
                // renders. This includes an empty result list or no selected parent session.
                sLog.log(Level.WARNING, ex.getMessage(), ex);
            }
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void initializeData() {
    }

    public void selectColumnEvent(ColumnSelectionEvent event) {
         String columnid = event.getComponent().getId();

         System.out.println(columnid);
    }


    public void selectSession(SelectionEvent event) {		
        // Reads the newly selected row from the bound table rather than from the event, so
        // lpeSessionsTable must be bound before a selection can fire.
        selectedSessionLPE = (LPESession)lpeSessionsTable.getSelectedRowData();
        sessionLPEClick();
        
        // Climbs three levels above the table and marks that container for partial refresh, so the
        // detail area beside the table redraws too. It depends on the page's component nesting.
        UIComponent parent = event.getComponent().getParent().getParent().getParent();
        if (parent != null)
            RequestContext.getCurrentInstance().addPartialTarget(parent);
    }

    private void initializeGoldenGate(){
        if (selectedSessionLPE != null && selectedSessionLPE.isGGProcess()) {
        
        }
    }
    public String sessionLPEDetailClick() {
        getSelectedSessionLPEDetail();
        return null;
    }

    /**
     * Clears selection and expansion in the sessions table and drops the selected session. It then
     * gives the detail tree an empty root list so no stale hierarchy stays visible.
     */
    public void resetLPESessionTable(){
        if(lpeSessionsTable != null && lpeSessionsTable.getSelectedRowKeys() != null){
            lpeSessionsTable.getSelectedRowKeys().clear();
        }
       
        if(lpeSessionsTable != null && lpeSessionsTable.getDisclosedRowKeys() != null){
            lpeSessionsTable.getDisclosedRowKeys().clear();
        }
        
        selectedSessionLPE = null;
        
        lpeSessionDetails = new ArrayList<LPESessionDetail>();
        lpeSessionsTree = new ChildPropertyTreeModel(lpeSessionDetails, "childSession");
        resetLPESessionDetailTreeTable();
    }
    
    /**
     * Clears the detail tree table's selection and disclosed rows. It then queues that table for
     * partial refresh when it is bound.
     */
    private void resetLPESessionDetailTreeTable(){
        if (lpeSessionDetailTable != null && lpeSessionDetailTable.getSelectedRowKeys() != null) {
            lpeSessionDetailTable.getSelectedRowKeys().clear();
        }

        if (lpeSessionDetailTable != null && lpeSessionDetailTable.getDisclosedRowKeys() != null) {
            lpeSessionDetailTable.getDisclosedRowKeys().clear();
        }
        if (getLpeSessionDetailTable() != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(getLpeSessionDetailTable());
        }
    
    }
    
    /**
     * Always replaces the GoldenGate list and tree. A null session or one that is not a GoldenGate
     * process leaves an empty tree, so targets from an earlier selection disappear.
     */
    public void initGoldenGateTarget(LPESession iLPESession) {
        goldenGateTargets = new ArrayList<GoldenGateTarget>();
        if (iLPESession != null && iLPESession.isGGProcess()) {
            goldenGateTargets.add(LPESessionHelper.getGoldenGateTarget(iLPESession.getTargetType(),
                                                                       iLPESession.getTargetName(),
                                                                       iLPESession.getId(),
                                                                       iLPESession.getOriginType(),
                                                                       iLPESession.getWorkRepoName()));
        }
        goldenGateTree = new ChildPropertyTreeModel(goldenGateTargets, "childTargets");
    }

    /**
     * Handles a change of selected session: resets the detail table, then loads the session's
     * hierarchy. It always returns null so JSF stays on the same page.
     */
    public String sessionLPEClick() {
                
        resetLPESessionDetailTreeTable();
        
        LPESession lpeSess = getSelectedSessionLPE();
        
        // Runs before the null check so the GoldenGate tree is cleared even when nothing is
        // selected.
        initGoldenGateTarget(lpeSess);

        if (lpeSess == null) {
            return null;
        }
        // These values stay in the bean and are reused by getMessage for later step lookups.
        tgtName = lpeSess.getTargetName();
        tgtType = lpeSess.getTargetType();

        LPESessionHelper lpeSessionHelper = new LPESessionHelper();
        // Default empty detail, kept when the origin type is null, so the copying below still has
        // an object to read.
        LPESessionDetail lpeSessionDetail = new LPESessionDetail();

        if (lpeSess != null && lpeSess.getOriginType() != null) {
            // Example: origin "Scenario" queries the session hierarchy by session ID. Origin
            // "LoadPlan" queries the load plan hierarchy, which also needs the attempt number
            // passed as a string.
            if (lpeSess.getOriginType().equals(TYPE_SESSION)) {

                lpeSessionDetail =
                        lpeSessionHelper.getSessionHierarchy(tgtName, tgtType, lpeSess.getId(),

                                                             lpeSess.getWorkRepoName());
            } else {

                lpeSessionDetail =
                        lpeSessionHelper.getLPEHierarchy(tgtName, tgtType, lpeSess.getId(),

                                                         lpeSess.getWorkRepoName(),

                                                         String.valueOf(lpeSess.getAttemptNumber()));
            }
        }

        // Copies keywords, variables and log level from the loaded root onto the selected session,
        // so the page can show them with the session row.
        selectedSessionLPE.setSessionKeywords(lpeSessionDetail.getKeywords());
        selectedSessionLPE.setSessionVariables(lpeSessionDetail.getVariableNames());
        selectedSessionLPE.setInvocationLogLevel(lpeSessionDetail.getLogLevel());
        lpeSessionDetails = new ArrayList<LPESessionDetail>();
        lpeSessionDetails.add(lpeSessionDetail);
        // The tree has a single root, the returned detail. Its children are read through the
        // "childSession" property.
        lpeSessionsTree = new ChildPropertyTreeModel(lpeSessionDetails, "childSession");

        return null;
    }

    public void setCompositeChartKey(String compositeChartKey) {
        this.compositeChartKey = compositeChartKey;
    }

    /**
     * Builds the key for a composite chart region from the selected session's agent name and agent
     * host. With no selection, a two-element array of nulls is encoded.
     */
    public String getCompositeChartKey() {
        String[] keyValues = new String[2];
        if (getSelectedSessionLPE() != null) {
            String agentVersion = OdiUtil.getTargetProperty(getSelectedSessionLPE().getTargetName(), getSelectedSessionLPE().getTargetType(), "version");
            
            String host="";
            // For agents whose version passes AgentHelper.is1212, the host comes from the server
            // name. Other agents have their HTTP URL property reduced to its host.
            if (AgentHelper.is1212(agentVersion))
                host=AgentHelper.getServerName(getSelectedSessionLPE().getTargetName(), getSelectedSessionLPE().getTargetType());
            else
            {
                host= OdiUtil.getTargetProperty(getSelectedSessionLPE().getTargetName(), getSelectedSessionLPE().getTargetType(), "agentHttpUrl");
                try {
                    URL aUrl=new URL(host);
                    host=aUrl.getHost();
                } catch (MalformedURLException ex) {
                    sLog.log(Level.WARNING, ex.getMessage(), ex);
                }
            }

            keyValues =
       new String[] { getSelectedSessionLPE().getAgentName(),
                      host };
        }
        try {
            // The result is also stored in the field. If encoding fails, the previously stored key
            // is returned unchanged.
            compositeChartKey = RegionUtil.encodeKeyValues(keyValues);
        } catch (Exception ex) {
            sLog.log(Level.WARNING, ex.getMessage(), ex);
        }
        return compositeChartKey;
    }

    public void setTgtType(String tgtType) {
        this.tgtType = tgtType;
    }

    public String getTgtType() {
        return tgtType;
    }

    public void setTgtName(String tgtName) {
        this.tgtName = tgtName;
    }

    public String getTgtName() {
        return tgtName;
    }

    /**
     * Runs a fresh search from getExecutionSearchParameters. The list is emptied first, so a
     * failed or skipped query leaves an empty table rather than old rows.
     */
    private void initLPESEssionResultsForHomeLinks() {
        try {
            ExecutionSearchModel ssm = new ExecutionSearchModel();
            ExecutionSearchParameters executionSearchParameters = getExecutionSearchParameters();
            // Model state is reset and its combo beans and page attributes are initialised for the
            // current master repository before the parameters are applied. This order prepares the
            // model before the query reads it.
            ssm.resetVals();

            ssm.initSearchCombosMbeans();
            ssm.initSearchPageAttrs((ssm.getCurrentMasterRep()));
            ssm.initializeData(executionSearchParameters);
            setLpeSessions(new ArrayList<LPESession>());
            if (executionSearchParameters != null) {
                fetchResultsAndRefreshTable(ssm);
            }
        } catch (Exception e) {
             // Only the message is logged here, without the stack trace.
             sLog.log(Level.WARNING, e.getMessage());
        }
    }

    private void fetchResultsAndRefreshTable(ExecutionSearchModel ssm) {
        List<LPESession> sessLpeFilteredList;
        sessLpeFilteredList = ssm.processQuery();
        // A null query result keeps whatever list was set before, which the caller made empty.
        if (sessLpeFilteredList != null) {
            setLpeSessions(sessLpeFilteredList);
        }
        // Both tables are queued for partial refresh only when bound, so the query can also run
        // before the page has built them.
        if (getLpeSessionsTable() != null) {
            AdfUtil.addPartialTarget(getLpeSessionsTable());
        }
        if (getLpeSessionDetailTable() != null) {
            AdfUtil.addPartialTarget(getLpeSessionDetailTable());
        }

    }

    public void setLpeSessions(List<LPESession> lpeSessions) {
        this.lpeSessions = lpeSessions;
    }

    public List<LPESession> getLpeSessions() {
        return lpeSessions;
    }

    public void setLpeSessionsTree(ChildPropertyTreeModel lpeSessionsTree) {
        this.lpeSessionsTree = lpeSessionsTree;
    }

    public ChildPropertyTreeModel getLpeSessionsTree() {
        return lpeSessionsTree;
    }


    public void setLpeSessionDetails(List<LPESessionDetail> lpeSessionDetail) {
        this.lpeSessionDetails = lpeSessionDetail;
    }

    public List<LPESessionDetail> getLpeSessionDetails() {
        return lpeSessionDetails;
    }

    public void setSelectedSessionLPE(LPESession selectedSessionLPE) {
        this.selectedSessionLPE = selectedSessionLPE;
    }

    public LPESession getSelectedSessionLPE() {
        return selectedSessionLPE;
    }

    public void setSelectedSessionLPEDetail(LPESessionDetail selectedSessionLPEDetail) {
        this.selectedSessionLPEDetail = selectedSessionLPEDetail;
    }

    public LPESessionDetail getSelectedSessionLPEDetail() {
        return selectedSessionLPEDetail;
    }
    public void setLpeSessionsTable(RichTable lpeSessionsTable) {
        this.lpeSessionsTable = lpeSessionsTable;
    }

    public RichTable getLpeSessionsTable() {
        return lpeSessionsTable;
    }

    public void setExecutionSearchParameters(ExecutionSearchParameters executionSearchParameters) {
        // Dropping the list tells the page that results for the new parameters have not been
        // fetched yet.
        lpeSessions= null;
        this.executionSearchParameters = executionSearchParameters;
    }

    /**
     * When no parameters were set, this reads the home-link hand-off from the HTTP session.
     * Example: the first call after a link with tab "LPE" returns execSearchParams. Because the
     * tab attribute is then reset to "", a later call returns null unless the tab attribute is set
     * to "LPE" again.
     */
    public ExecutionSearchParameters getExecutionSearchParameters() {
        if (executionSearchParameters == null) {
            initAgentHomeTraversalParams();
            if (tabName != null && tabName.equals("LPE"))
                return execSearchParams;
        }
        return executionSearchParameters;
    }

    public void setRks(RowKeySet rks) {
        this.rks = rks;
    }

    public RowKeySet getRks() {
        return rks;
    }

    public void setConsoleLink(String consoleLink) {
        this.consoleLink = consoleLink;
    }

    public String getConsoleLink() {
        return consoleLink;
    }

    private void initAgentHomeTraversalParams() {
        HttpServletRequest request =
            (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        // Passing false avoids creating a session just to look for hand-off attributes.
        HttpSession session = request.getSession(false);
        if (session != null) {
            // Each attribute is copied only when present, so a missing attribute leaves the bean's
            // earlier value in place.
            if (session.getAttribute("tab") != null)
                tabName = session.getAttribute("tab").toString();
            if (session.getAttribute("mrepname") != null)
                mrepName = session.getAttribute("mrepname").toString();
            if (session.getAttribute("mrepid") != null)
                mrepId = session.getAttribute("mrepid").toString();
            if (session.getAttribute("status") != null)
                status = session.getAttribute("status").toString();
            if (session.getAttribute("agent") != null)
                agentName = session.getAttribute("agent").toString();
            //reset session   
            session.setAttribute("tab", "");
            setSearchParamsForLPE();
        }
    }
    
    /**
     * Builds parameters that filter only by agent, master repository and status, with "ALL" for
     * context, work repository and execution type.
     */
    private void setSearchParamsForLPE(){
        execSearchParams = new ExecutionSearchParameters();
        execSearchParams.setExecAgent(agentName);
        execSearchParams.setMasterRepId(mrepId);
        execSearchParams.setContext("ALL");
        execSearchParams.setWorkRepName("ALL");
        execSearchParams.setExecType("ALL");

        List<String> statusList = new ArrayList<String>();
        // Example: status "ERRORRECORD" becomes status list ["ALL"] with error records "true".
        // Status "DONE" becomes ["DONE"] with error records "ALL". A null status puts a null entry
        // in the list.
        if (status != null && status.equals("ERRORRECORD")) {
            statusList.add("ALL");
            execSearchParams.setErrorRecords("true");
        } else {
            statusList.add(status);
            execSearchParams.setErrorRecords("ALL");
        }
        execSearchParams.setStatusList(statusList);

    }

    public void setLpeSessionDetailTable(RichTreeTable lpeSessionDetailTable) {
        this.lpeSessionDetailTable = lpeSessionDetailTable;
    }

    public RichTreeTable getLpeSessionDetailTable() {
        return lpeSessionDetailTable;
    }

    public void setDetailTablePanelBox(RichPanelBox detailTablePanelBox) {
        this.detailTablePanelBox = detailTablePanelBox;
    }

    public RichPanelBox getDetailTablePanelBox() {
        return detailTablePanelBox;
    }

    public void setPanelGroup(RichPanelGroupLayout panelGroup) {
        this.panelGroup = panelGroup;
    }

    public RichPanelGroupLayout getPanelGroup() {
        return panelGroup;
    }

    public void setGoldenGateTree(ChildPropertyTreeModel goldenGateTree) {
        this.goldenGateTree = goldenGateTree;
    }

    public ChildPropertyTreeModel getGoldenGateTree() {
        return goldenGateTree;
    }

    public void setGoldenGateTargets(List<GoldenGateTarget> goldenGateTargets) {
        this.goldenGateTargets = goldenGateTargets;
    }

    public List<GoldenGateTarget> getGoldenGateTargets() {
        return goldenGateTargets;
    }

    public void setSelectedGGTarget(GoldenGateTarget selectedGGTarget) {
        this.selectedGGTarget = selectedGGTarget;
    }

    public GoldenGateTarget getSelectedGGTarget() {
        return selectedGGTarget;
    }

    /**
     * Redirects to the event console filtered to incidents for the selected GoldenGate target. It
     * does nothing when the target's name or type is blank.
     */
    public void gotoAlertLink(ActionEvent event) {
        //Redirect to the incident console for the selected target.
        if (StringUtils.isNotBlank(selectedGGTarget.getTargetName()) &&
            StringUtils.isNotBlank(selectedGGTarget.getTargetType()))

        {
            
            try{
            FacesContext fContext = null;
            ServletContext context = null;
            Map eventConsolePageUrlMap = new HashMap();
            String eventConsoleUrl = null;
            fContext = FacesContext.getCurrentInstance ();
            context = (ServletContext)fContext.getExternalContext ().getContext ();
            eventConsolePageUrlMap.put ("target",selectedGGTarget.getTargetName () );
            eventConsolePageUrlMap.put ("type", selectedGGTarget.getTargetType ());
            eventConsolePageUrlMap.put ("issueType", "INCIDENT");
            // These map entries become the console URL's request parameters.
            eventConsolePageUrlMap.put ("incTgtMembers","1");               
            
            eventConsoleUrl = getContextUrl (context, "core-event-console", true, eventConsolePageUrlMap);
            
            // Redirect sends the browser to the new URL. A failure to build the URL or redirect is
            // only logged, so the user stays on this page.
            FacesContext.getCurrentInstance().getExternalContext().redirect(eventConsoleUrl);
            
            }catch(Exception e){
                  sLog.log(Level.WARNING, e.getMessage(), e);
                }
        }
    }


    /**
     * Builds an application URL for the given path with the property map as parameters. When
     * facesServlet is true, the URL is routed through the servlet named "FACES".
     */
    public static String getContextUrl (ServletContext context, String path, boolean facesServlet, Map properties) {
        URLGenerator urlGen = URLGenerator.create (path);
        if (facesServlet) {
          urlGen.setServletName ("FACES");
        }
        String url = urlGen.getURL (context, null, properties);
       return url;
      }


    /**
     * Redirects to the selected GoldenGate target's home page; no null check is made on
     * selectedGGTarget before its fields are read.
     */
    public void gotoGGTargetPage(ActionEvent event) {
        // jump to the GoldenGate instance or process home page
        
        try{
            FacesContext fContext = null;
            ServletContext context = null;
            Map eventConsolePageUrlMap = new HashMap();
            String eventConsoleUrl = null;
                fContext = FacesContext.getCurrentInstance ();
                context = (ServletContext)fContext.getExternalContext ().getContext ();
                eventConsolePageUrlMap.put ("target",selectedGGTarget.getTargetName () );
                eventConsolePageUrlMap.put ("type", selectedGGTarget.getTargetType ());
                // The type match ignores case: "oracle_goldengate" opens the instance home page,
                // and every other type opens the process home page.
                if (selectedGGTarget.getTargetType().equalsIgnoreCase("oracle_goldengate"))
                eventConsoleUrl = getContextUrl (context, "/ogg-ui-instance-home", true, eventConsolePageUrlMap);
                else
                    eventConsoleUrl = getContextUrl (context, "/ogg-ui-process-home", true, eventConsolePageUrlMap);
                FacesContext.getCurrentInstance().getExternalContext().redirect(eventConsoleUrl);
            }catch(Exception e){
                  // Any failure, including one raised while reading the selected target, is logged
                  // and no redirect happens.
                  sLog.log(Level.WARNING, e.getMessage(), e);
                }
    }
}
