/*
 * Static helpers for ADF job pages. They resolve the current page's binding container and
 * iterators, and turn a JobMessage from create, edit or delete flows into user feedback.
 * showCreateEditMessage maps the message's event to a resource key and builds HTML with escaped
 * links for submits and library saves. It then shows the message inline or adds it as a faces
 * message. When a submit comes from the execution-details or job-run page, it instead passes a
 * createLike Execution to that page's view-scope model, which shows the confirmation itself.
 */
package oracle.sysman.core.jobs.ui.utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.BindingContainer;
import oracle.sysman.core.jobs.uimodel.results.Execution;
import oracle.sysman.core.jobs.uimodel.results.pageModel.ExecutionDetailsPageModel;
import oracle.sysman.core.jobs.uimodel.results.pageModel.JobRunPageModel;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.ui.JobMessage;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.JobsListBean;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * This class is a helper class for ADF related operations 
 */
public class ADFUtils {

    /**
     * Throws when the name is not bound on the current page instead of returning null, so a wrong
     * iterator name fails immediately.
     */
    public static DCIteratorBinding findIterator(String name) {
        DCIteratorBinding iter =
            getDCBindingContainer().findIteratorBinding(name);
        if (iter == null) {
            throw new RuntimeException("Iterator '" + name + "' not found");
        }
        return iter;
    }

    /**
    * Returns the binding container of the current page as a DCBindingContainer
    * @return
    */

    public static DCBindingContainer getDCBindingContainer() {
        return (DCBindingContainer)getBindingContainer();
    }

    public static BindingContainer getBindingContainer() {
        // "#{bindings}" resolves to the binding container of the page being processed.
        return (BindingContainer)JSFUtils.resolveExpression("#{bindings}");
    }

    public static void showCreateEditMessage(final JobMessage jobMessage, final String callingPage)
    {
      // Defaults to a faces message rather than an inline dialog.
      showCreateEditMessage(jobMessage, false, callingPage);
    }
    
    /**
     * Common method to display Jobs create, edit, operation message
     * @param jobMessage
     * @param requestInlineMsg
     * @param callingPage
     */
    public static void showCreateEditMessage(final JobMessage jobMessage, final boolean requestInlineMsg, final String callingPage) {

        //Extract the job message and event from the passed arguments
        HttpServletRequest request =
            (HttpServletRequest)AdfUtil.servletRequest();

        String event = jobMessage.getEvent();

        // A missing event or a cancel produces no message at all.
        if (event==null || event.equals("cancel"))
            return;

        List errors = jobMessage.getErrors();
        String messageNls = null;
        AdfUtil.MESSAGE_TYPE messageType;
        // When there are errors, only the first one is shown, as an error message.
        if (errors != null && errors.size() > 0) {

            messageType = AdfUtil.MESSAGE_TYPE.ERROR;
            messageNls = (String)errors.get(0);
        } else {

            // A success message is built only when the error list is null or empty.
            messageType = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
            //Display the message only on success

            //Get required terms to display the Job Created/Job Edited message
            ResourceBundle bundle =
                NLSUtil.getBundle(JobsResource.class.getName(), request);
            String jobName = jobMessage.getJobName();
            String execID = jobMessage.getExecutionId();

            String messageId = null;
            // Both "submit" and "submitAndSave" use the job-created key. The "submit" and
            // "saveToLibrary" texts are replaced further down.
            if ("submit".equals(event)) {
                messageId = "JOBS_TABLE_JOB_CREATED";
            } else if ("saveToLibrary".equals(event)) {
                messageId = "LIB_JOB_CREATED";
            }
            else if ("submitAndSave".equals(event))
            {
              messageId = "JOBS_TABLE_JOB_CREATED";
            }
            else if ("edit".equals(event))
            {
              messageId = "JOBS_TABLE_JOB_MODIFIED";  
            }
            else if ("jobDeleted".equals(event))
            {
              messageId = "JOBS_TABLE_JOB_RUN_DELETED_NAME";
            }

            messageNls =
                    JobUtil.safeGetString(bundle, messageId, messageId);
            // create <a href=ExecutionLink>JobName</a> message for submit
            if ("submit".equals(event)) {
                // for execution details page, job runs page, let the page model show the confirmation
                if ("ADF_EXECUTION_DETAILS".equalsIgnoreCase(callingPage) || "ADF_JOB_RUN_DETAILS".equalsIgnoreCase(callingPage)) {
                    // The createLike execution carries the new execution id and the target type
                    // and name read from the "type" and "target" request properties.
                    Execution createLikeExec = new Execution();
                    createLikeExec.setExecutionId(execID);
                    String targetType = JobUtil.getProperty(request, "type");
                    String targetName = JobUtil.getProperty(request, "target");
                    createLikeExec.setTargetName(targetName);
                    createLikeExec.setTargetType(targetType);
                    createLikeExec.setNavigateToView();
                    createLikeExec.setOperation("createLike");
                    
                    if ("ADF_EXECUTION_DETAILS".equalsIgnoreCase(callingPage)) {
                        ExecutionDetailsPageModel execPageModel = getResultsPageModel();
                        execPageModel.setToDisplayOperSuccConfirm(Boolean.TRUE);
                        execPageModel.setCreateLikedExec(createLikeExec);
                    } else {
                        JobRunPageModel runPageModel = getRunsPageModel();
                        runPageModel.setToDisplayOperSuccConfirm(Boolean.TRUE);
                        runPageModel.setCreateLikedExec(createLikeExec);
                    }
                    // Returns before any message is added, because the page model displays the
                    // confirmation.
                    return;
                } else {
                    messageNls = createMessageForSubmit(execID, jobName);
                }
            } else if ("saveToLibrary".equals(event)) {
                String jobLink = null;
                jobLink = JobUtil.getJobSubmitUrl(request,jobMessage);
                // Link and name are escaped, so a job name like a<b appears as a&lt;b instead of
                // breaking the anchor markup.
                String jobHtml = "<a href=\"" + escapeHtml(jobLink) + "\">" + escapeHtml(jobName) + "</a>";
                ResourceBundle adfBundle = NLSUtil.getBundle("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", request);
                // The <html> wrapper marks the message as formatted text for Trinidad message
                // rendering, which lets the anchor show as a link.
                messageNls = "<html>" + MessageFormat.format(adfBundle.getString("LIB_JOB_CREATED"), jobHtml) + "</html>";
            } else if ("jobDeleted".equals(event)) {
                // display message for deleted job run
                messageNls = MessageFormat.format(messageNls, jobName);
            }
        }

        // The inline dialog is placed in the "emT:inlineMsgParentLayout" component; otherwise the
        // text goes to the faces message queue.
        if(requestInlineMsg)
          AdfUtil.showMessageDialog(messageType, messageNls, messageNls, true,"emT:inlineMsgParentLayout");
        else
          AdfUtil.facesContext().addMessage("", new FacesMessage(messageNls));
    }

    private static String createMessageForSubmit(String execID, String jobName) {

        String newExecLink = null;

        // Stays true if the lookup throws SQLException, so the link falls back to the execution
        // details page.
        boolean singleExecution = true;

        Connection conn = null;
        HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();

        try {
            conn = EMSecurityContext.getConnection();
            singleExecution =
                    JobsListBean.isSingleExecutionJob(execID, conn);
        } catch (SQLException se) {
            singleExecution = true;
        }

        // A single-execution job links to its execution details. Otherwise it links to the job run
        // page filtered to all statuses.
        if (singleExecution) {
            newExecLink = 
                    JobUtil.getExecutionDetailsAdfUrl(execID, request, AdfUtil.servletContext(), true);
        } else {
            newExecLink =
                    JobUtil.getJobRunAdfUrl(execID, Status.BUCKET_FILTER_ALL.getCode(), request, AdfUtil.servletContext());
        }

        // Example: for a job named x&y, the anchor text becomes x&amp;y inside the JOB_CREATED
        // message.
        String newExecHtml = "<a href=\"" + escapeHtml(newExecLink) + "\">" + escapeHtml(jobName) + "</a>";
        ResourceBundle adfBundle = NLSUtil.getBundle("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", request);
        String messageNls = "<html>" + MessageFormat.format(adfBundle.getString("JOB_CREATED"), newExecHtml) + "</html>";

        return messageNls;
    }

    /**
     * Escapes the five HTML-special characters, for example a&"b becoming a&amp;&quot;b; null
     * passes through as null.
     */
    private static String escapeHtml(String text) {
        // Null passes through, so callers can pass an absent link or name without a check.
        if (text == null) {
            return null;
        }
        // The input length is only a starting capacity; the builder grows when entities replace
        // characters.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // Runs Page Models
    private static JobRunPageModel getRunsPageModel() {
        // Reads the job run page model stored in view scope under
        // "core_jobs_results_jobRunPageModel".
        return (JobRunPageModel) AdfUtil.resolveVariable("viewScope.core_jobs_results_jobRunPageModel");
    }
    
    // ExecutionDetails Page Model
    private static ExecutionDetailsPageModel getResultsPageModel() {
        // Reads the execution details page model stored in view scope under
        // "core_jobs_results_executionDetailsPageModel".
        return (ExecutionDetailsPageModel) AdfUtil.resolveVariable("viewScope.core_jobs_results_executionDetailsPageModel");
    }
}
