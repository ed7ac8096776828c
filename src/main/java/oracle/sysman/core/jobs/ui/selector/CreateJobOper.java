/*
 * Tracks the state of a create-job page around a job type selector dialog. Before the dialog
 * opens, prepareJobTypeSelector writes the held JobTypeSelectorInput to a request-scope EL
 * expression. When the dialog returns, returnFromJobTypeSelector takes the returned
 * JobInterviewInput and writes it to a second request-scope expression. It then builds the
 * create-job URL from the chosen job type and queues an action on the bound toolbar button. The
 * button must be bound through setGoIntwBtn before a non-empty job type returns, because it
 * becomes the source of the queued event. getCreateJobUrl stays null until such a return has
 * happened.
 */
package oracle.sysman.core.jobs.ui.selector;

import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;
import oracle.sysman.emSDK.core.job.uimodel.selector.JobTypeSelectorInput;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Operation class of the CreateJob page.
 */
public class CreateJobOper {

    // Button whose action is queued after a job type is selected
    private RichCommandToolbarButton m_goIntwBtn;

    // Parameter object sent to JobTypeSelector
    private JobTypeSelectorInput m_jobTypeSelectorInput;

    private static final Logger m_log =
        Logger.getLogger(CreateJobOper.class);

    /**
     * EL target that prepareJobTypeSelector writes the selector input to.
     */
    protected static final String JOB_TYPE_SELECTOR_IN_PARAM =
        "#{requestScope.jobTypeSelectorInput}";

    /**
     * EL target that returnFromJobTypeSelector writes the returned JobInterviewInput to.
     */
    protected static final String JOB_TYPE_SELECTOR_OUT_PARAM =
        "#{requestScope.jobInterviewInput}";

    /**
     * Set only when a return carries a non-empty job type; a cancelled or empty return keeps the
     * previous value.
     */
    private String m_createJobUrl;

    /**
     * Constructor
     * @param objectType object type
     * @param targetType target type
     */
    public CreateJobOper(JobInterviewInput.ObjectType objectType,
                         String targetType) {
        // Built once per instance from the page's object and target type. setJobTypeSelectorInput
        // can replace it before the next launch.
        m_jobTypeSelectorInput =
                new JobTypeSelectorInput(objectType, targetType);
    }

    public void setGoIntwBtn(RichCommandToolbarButton goIntwBtn) {
        this.m_goIntwBtn = goIntwBtn;
    }

    public RichCommandToolbarButton getGoIntwBtn() {
        return m_goIntwBtn;
    }

    /**
     * Handles the ReturnEvent event. It fetches the job type the user selected
     * in the job type selector, stores the returned JobInterviewInput,
     * builds the create job URL and queues the Go action.
     * @param returnEvent event
     */
    public void returnFromJobTypeSelector(ReturnEvent returnEvent) {
        JobInterviewInput jobTypeSelectorOut =
            (JobInterviewInput)returnEvent.getReturnValue();
        // With no return value there is nothing to act on, so no state changes and no action is
        // queued.
        if (jobTypeSelectorOut == null) {
            return;
        }
        String jobType = jobTypeSelectorOut.getJobType();
        // An empty or null job type is how a cancel arrives: processCancel in JobTypeSelectorBean
        // returns a JobInterviewInput with a null job type.
        if (LangUtil.isEmpty(jobType)) {
            if (m_log.isFinestEnabled())
                m_log.finest(CreateJobOper.class.getName() +
                             ": User has clicked cancel, no job type is returned from job type selector");
            return;
        }
        if (m_log.isFinestEnabled())
            m_log.finest(CreateJobOper.class.getName()+
                         ": Job type returned from job type selector is: " +
                         jobType);
        // Publishes the whole returned object, not just the job type, so code later in the same
        // request can read it from request scope.
        AdfUtil.valueExpression(JOB_TYPE_SELECTOR_OUT_PARAM,
                                JobInterviewInput.class).setValue(AdfUtil.elContext(),
                                                     jobTypeSelectorOut);
        //Generate create job URL.
        HttpServletRequest request =
            (HttpServletRequest)AdfUtil.servletRequest();
        // Requests a URL for the "createNew" operation on the selected job type, with the other
        // options left null or false.
        m_createJobUrl =
                JobUtil.getCreateJobUIUrl(null,request.getSession(), request,
                                          "createNew", null,
                                          jobType, false, null, null);
        // The button is the event source, so the queued event goes to that button's action
        // listeners later in the JSF lifecycle. A null button makes the ActionEvent constructor
        // throw IllegalArgumentException.
        ActionEvent actionEvent = new ActionEvent(m_goIntwBtn);
        actionEvent.queue();
    }

    /**
     * Handles ActionEvent to prepare job selector contents
     * @param actionEvent event
     */
    public void prepareJobTypeSelector(ActionEvent actionEvent) {
        // Must run before the dialog launches so the current input is in request scope for that
        // request.
        AdfUtil.valueExpression(JOB_TYPE_SELECTOR_IN_PARAM,
                                JobTypeSelectorInput.class).setValue(AdfUtil.elContext(),
                                                     m_jobTypeSelectorInput);
        if (m_log.isFinestEnabled())
            m_log.finest(CreateJobOper.class.getName()+
                         ": Preparing to launch job type selector. Obejct" +
                         " Type is " +
                         getJobTypeSelectorInput().getObjectType().toString() +
                         "; Target type is " + getJobTypeSelectorInput().getTargetType() +
                         ".");
    }

    public void setJobTypeSelectorInput(JobTypeSelectorInput jobTypeSelectorInput) {
        this.m_jobTypeSelectorInput = jobTypeSelectorInput;
    }

    public JobTypeSelectorInput getJobTypeSelectorInput() {
        return m_jobTypeSelectorInput;
    }

    public String getCreateJobUrl() {
        return m_createJobUrl;
    }
}
