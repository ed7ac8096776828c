/*
 * Backs the job type selector dialog. The constructor reads the caller's JobTypeSelectorInput from
 * page flow scope, using an empty input if there is none, and records whether a target type was
 * supplied. It then gets or creates the shared model bean in page flow scope. As a page phase
 * listener, on the first, non-postback prepare-model phase it resets the model's view criteria and
 * adds a target-type filter when a target type exists; getSearchRegionCriteria names the matching
 * criteria. processOK and processCancel close the dialog with a JobInterviewInput that carries the
 * selected job type or none.
 */
package oracle.sysman.core.jobs.ui.selector;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.controller.v2.lifecycle.Lifecycle;
import oracle.adf.controller.v2.lifecycle.PagePhaseEvent;
import oracle.adf.controller.v2.lifecycle.PagePhaseListener;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.core.jobs.ui.event.JobADFUtil;
import oracle.sysman.core.jobs.uimodel.pageModel.selector.JobTypeSelectorModelBean;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;
import oracle.sysman.emSDK.core.job.uimodel.selector.JobTypeSelectorInput;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Managed bean of the job type selector popup page.
 */
public class JobTypeSelectorBean implements PagePhaseListener {
    
    /**
     * Assigned in the constructor, but the methods here reach the model through
     * getJobTypeSelectorModelBean, which reads page flow scope.
     */
    private JobTypeSelectorModelBean m_jobTypeSelectorModelBean;
    /**
     * Show-by choice control; the constructor presets its value to the default show-by value.
     */
    private RichSelectOneChoice m_showChoice = new RichSelectOneChoice();
    private SelectItem[] m_showByFilter;
    private String m_showByValue = SHOW_BY_JOB_TYPE;
    private JobTypeSelectorInput m_jobTypeSelectorInput;
    private boolean m_isTgtTypeProvided;
    
    private static final Logger m_log =
        Logger.getLogger(JobTypeSelectorBean.class);
    
    /**
     * The single show-by option and the default show-by value.
     */
    protected static final String SHOW_BY_JOB_TYPE = "Job Type";
    
    /**
     * Page-flow-scope key from which initJobTypeSelectorParams reads the caller's input.
     */
    protected static final String JOB_TYPE_SELECTOR_IN_PARAM_BEAN =
        "jobTypeSelectorInput";
    protected static final String JOB_TYPE_SELECTOR_OUT_PARAM_BEAN =
        "jobTypeSelectorOut";
    
    /**
     * Constructor. Initilization job for the Job type selector input
     * parameter, model bean and view
     */
    public JobTypeSelectorBean() {
        // Builds a one-entry filter list, so "Job Type" is the only show-by option.
        m_showChoice.setValue(m_showByValue);
        m_showByFilter = new SelectItem[1];
        m_showByFilter[0] = new SelectItem(SHOW_BY_JOB_TYPE);
        // Must come before the model lookup: a newly created model takes its target type from
        // m_jobTypeSelectorInput, which would otherwise be null.
        initJobTypeSelectorParams();
        m_jobTypeSelectorModelBean = getJobTypeSelectorModelBean();
    }
    
    /**
     * Init JobTypeSelectorInput parameters
     */
    private void initJobTypeSelectorParams() {
        setJobTypeSelectorInput((JobTypeSelectorInput)RequestContext.getCurrentInstance().getPageFlowScope().get(JOB_TYPE_SELECTOR_IN_PARAM_BEAN));
        if(m_jobTypeSelectorInput ==null){
            if (m_log.isFinestEnabled())
                m_log.finest(JobTypeSelectorInput.class.getName() + " is null. " + "The input params are not specified");
            // The empty default keeps later getters non-null when the dialog opens without input.
            m_jobTypeSelectorInput = new JobTypeSelectorInput();
        }
        if (m_jobTypeSelectorInput.getObjectType() == null){
            if (m_log.isFinestEnabled())
                m_log.finest(JobTypeSelectorInput.class.getName() + " has empty object type");
        }
        // A null or empty target type gives false. This flag drives both the filter applied in
        // onPageLoad and the name returned by getSearchRegionCriteria.
        setIsTgtTypeProvided(!LangUtil.isEmpty(getJobTypeSelectorInput().getTargetType()));
    }
    
    public void setSoc1(RichSelectOneChoice soc1) {
        this.m_showChoice = soc1;
    }

    public RichSelectOneChoice getSoc1() {
        return m_showChoice;
    }

    public void setShowSelectItem(SelectItem[] showByFilter) {
        this.m_showByFilter = showByFilter;
    }

    public SelectItem[] getShowSelectItem() {
        return m_showByFilter;
    }

    public void setShowByValue(String showByValue) {
        this.m_showByValue = showByValue;
    }

    public String getShowByValue() {
        return m_showByValue;
    }

    public void setJobTypeSelectorInput(JobTypeSelectorInput jobTypeSelectorInput){
        m_jobTypeSelectorInput = jobTypeSelectorInput;
    }
    
    public JobTypeSelectorInput getJobTypeSelectorInput(){
        return m_jobTypeSelectorInput;
    }

    /**
     * Handles OK action on job type selector popup UI. Returns selected 
     * type as return value.
     * @param actionEvent event
     */
    public void processOK(ActionEvent actionEvent) {
        /* When user clicks "OK" button, close the dialog and return a new
        JobInterviewInput with the selected job type. Our caller invoking us needs to
        decide how to handle this */
         ViewObject voJobTypes = JobADFUtil.getViewObject("AllJobTypes1Iterator");
         
         // The iterator's current row is the user's selection. With no current row the method does
         // nothing and the dialog stays open.
         Row rowSelected = voJobTypes.getCurrentRow();
         if (rowSelected != null)
         {
             String selectedJobType = (String)rowSelected.getAttribute("JobType");
             // Carries the selected job type in NEW mode and passes the caller's object type back
             // unchanged.
             JobInterviewInput out = new JobInterviewInput(selectedJobType,
                                                           JobInterviewInput.Mode.NEW,
                                                           getJobTypeSelectorInput().getObjectType());
             // Closes the dialog and hands the object to the launching page's return listener.
             RequestContext.getCurrentInstance().returnFromDialog(out, null);
         }
    }
   
    /**
     * Handles Cancel action on job type selector popup UI. Returns a
     * JobInterviewInput without job type as return value.
     * @param actionEvent event
     */
    public void processCancel(ActionEvent actionEvent) {
        /* When user clicks "Cancel" button, close the window and pass
        back no job type. Our caller invoking us needs to decide how to handle this */
        JobInterviewInput out = new JobInterviewInput(null, null, getJobTypeSelectorInput().getObjectType());
        // Null job type and null mode; the receiver treats the empty job type as a cancel.
        RequestContext.getCurrentInstance().returnFromDialog(out, null);
    }

    /**
     * This method executes before each page phase.
     * @param pagePhaseEvent
     */
    public void beforePhase(PagePhaseEvent pagePhaseEvent) {
        // Only the prepare-model phase triggers the load logic; every other phase is ignored.
        if (pagePhaseEvent.getPhaseId() == Lifecycle.PREPARE_MODEL_ID) {
            onPageLoad();
        }
    }
    
    public void afterPhase(PagePhaseEvent pagePhaseEvent) {
    }
    
    private void onPageLoad(){
        // Criteria are reset only on the initial render, so postbacks within the dialog keep the
        // criteria already applied.
        if (AdfFacesContext.getCurrentInstance().isPostback()){
            return;
        }else{
            // Clears existing criteria first, then adds the target-type filter only when a target
            // type was supplied.
            getJobTypeSelectorModelBean().RemoveApplyViewCriteria();
            if (isTgtTypeProvided()){
                getJobTypeSelectorModelBean().ApplyFilterByTargetTypeCriteria();
            }
        }
    }

    public void setIsTgtTypeProvided(boolean isTgtTypeProvided) {
        this.m_isTgtTypeProvided = isTgtTypeProvided;
    }

    public boolean isTgtTypeProvided() {
        return m_isTgtTypeProvided;
    }

    public void setJobTypeSelectorModelBean(JobTypeSelectorModelBean model){
        // Stored in page flow scope so one model instance is shared across the requests of the
        // dialog's page flow.
        AdfUtil.valueExpression("#{pageFlowScope.jobTypeSelectorModelBean}", JobTypeSelectorModelBean.class).setValue(AdfUtil.elContext(), model);
    }
    
    public JobTypeSelectorModelBean getJobTypeSelectorModelBean(){
        // Lazily creates the model and stores it on first access; later calls return the stored
        // instance.
        JobTypeSelectorModelBean model =  (JobTypeSelectorModelBean)AdfUtil.evaluateExpression("#{pageFlowScope.jobTypeSelectorModelBean}", JobTypeSelectorModelBean.class);
        if (model == null){
            // Relies on m_jobTypeSelectorInput being non-null, which initJobTypeSelectorParams
            // guarantees.
            model = new JobTypeSelectorModelBean(m_jobTypeSelectorInput.getTargetType());
            setJobTypeSelectorModelBean(model);
        }
        return model;
    }
    
    /**
     * Each constant maps to a view criteria name for the search region.
     */
    public enum SearchCriteria {
        General("AllJobTypesVOCriteria"),
        FilterByTgt("AllJobTypesWOTgtTypeVOCriteria");

        private String m_value;

        private SearchCriteria(String value) {
            m_value = value;
        }
        
        public String value(){
            return m_value;
        }
    }

    public String getSearchRegionCriteria() {
        SearchCriteria searchCriteria;
        // Example: an input with a target type yields "AllJobTypesWOTgtTypeVOCriteria"; an input
        // without one yields "AllJobTypesVOCriteria".
        if (isTgtTypeProvided()){
            searchCriteria = SearchCriteria.FilterByTgt;
        }else{ 
            searchCriteria = SearchCriteria.General;
        }
        
        return searchCriteria.value();
    }
}
