/*
 * Backs a job-status page; it keeps no state of its own and reads and writes everything through
 * the view-scoped IAMSysJobStatusPageModel, fetched again on each call. A poll listener checks the
 * database to see whether every named job has run. When all have, it marks the process complete,
 * stops polling on both the model and the poll component, fills the progress range, reloads
 * details and queues partial refreshes. processOK and processOkCancel put the return target into
 * the inter-page message bean and choose the navigation outcome. Other methods build the job
 * run-details link and a localized job message.
 */
package oracle.sysman.emas.view.iam.common;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.IAMSystemProcessUtil;
import oracle.sysman.emas.pagemodel.iam.common.IAMSysJobStatusPageModel;
import oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.BoundedRangeModel;
import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;

public class IAMSysJobStatusView {
    private static LoggerWrapper s_logger =
        LoggerWrapper.getLogger(IAMSysJobStatusView.class);

    public IAMSysJobStatusView() {
        super();
    }

    public static final String BEAN_NAME =
        "emas_view_iam_common_IAMSysJobStatusView";
    private Connection connection = null;
    /**
       * This constant REFRESH_DOC_TITLE_FLAG_KEY
       * Used in resetting the page title once polling has stopped
       */
    private static final String REFRESH_DOC_TITLE_FLAG_KEY =
        "oracle.sysman.core.REFRESH_DOC_TITLE_FLAG";

    /**
     * Does nothing once the model is marked complete, so polls that arrive after completion have
     * no effect.
     */
    public void waitForJobCompletion(PollEvent e) {
        if (!isProcessComplete()) {
            List<String> jobNames =
                getIAMSysJobStatusPageModel().getJobNames();
            // The flag ends true only if every job has run: for jobs A and B, with A run and B
            // not, the loop breaks at B with false. An empty list leaves it false, so completion
            // is never reached this way.
            Iterator itr = jobNames.iterator();
            boolean flag = false;
            while (itr.hasNext()) {
                String jobName = (String)itr.next();
                // Asks getDBConnection for a connection once for each job checked, on every poll.
                boolean jobComplete =
                    IAMSystemProcessUtil.hasJobExecuted(IAMSystemProcessUtil.getDBConnection(),
                                                        jobName);

                if (!jobComplete) {
                    flag = false;
                    break;
                }
                flag = true;
            }
            if (flag) {
                // Runs only on the poll in which the last pending job is seen as run.
                updateProcessComplete(e);
            }
        }
    }

    /**
     * To update process complete and related fields
     * as part of processing complete poll
     */
    private void updateProcessComplete(PollEvent e) {
        // Completion is set first, so later polls stop at the isProcessComplete check.
        try {
            // to enable process complete panel
            setProcessComplete(true);
            // this is to stop polling
            RichPoll poll = (RichPoll)e.getSource();
            // The interval is set to -1 both in the model and directly on the poll component that
            // fired the event; the cast needs a RichPoll source, or the ClassCastException is
            // caught below.
            setPollingInterval(-1);
            poll.setInterval(-1);
            // this is again meant for stopping progress polling. These fields affects commandprogressindicator directly 
            setRange(new DefaultBoundedRangeModel(100, 100));
            // refresh the details for the completed process
            getIAMSysJobStatusPageModel().initializeDetails();
            FacesContext context = FacesContext.getCurrentInstance();
            // The following code will refresh the context header based on new values
            UIComponent contextheader =
                context.getViewRoot().findComponent("emT:ch_targetinfo");
            // Either component is refreshed only if the view contains that client id, so a page
            // without it still completes.
            if (contextheader != null) {
                AdfFacesContext.getCurrentInstance().addPartialTarget(contextheader);
            }
            FacesContext facesContext = FacesContext.getCurrentInstance();
            UIComponent c =
                facesContext.getViewRoot().findComponent("emT:outerPanel");
            // To Refresh UI based on new updates
            if (c != null) {
                RequestContext.getCurrentInstance().addPartialTarget(c);
            }
            /**
        * This is for stoppping perpetual javascript after poll is stopped
       */
            ExternalContext ec = facesContext.getExternalContext();
            HttpServletRequest request = (HttpServletRequest)ec.getRequest();
            // A request attribute lasts only for this response, so the flag does not carry over to
            // later requests.
            request.setAttribute(REFRESH_DOC_TITLE_FLAG_KEY, Boolean.TRUE);
        } catch (Exception ex) {
            // Any failure is logged and rethrown as an INFO EMSystemException; steps already done,
            // such as marking completion, are not undone.
            s_logger.error("Restart IDM Targets IAMSys Job Status View Error while updating process complete ..." +
                           ex);
            String detMsg = ex.getLocalizedMessage();
            throw new EMSystemException(MessageType.INFO, null,
                                        new LocalizedMessage(detMsg));
        }
    }

    /**
     * getter for processComplete
     * @return
     */
    public boolean isProcessComplete() {
        // These accessors delegate to the page model, so page bindings and the poll logic share
        // one view-scoped state.
        return getIAMSysJobStatusPageModel().isProcessComplete();
    }

    /**
     * setter for processComplete
     */
    public void setProcessComplete(boolean processComplete) {
        getIAMSysJobStatusPageModel().setProcessComplete(processComplete);
    }
    
    /**
     * Refreshes the details and stops polling.
     * @param ae
     */
    public void processCompletionListener(ActionEvent ae) {
        
        try{
        // If reloading details fails, the exception skips the interval change, so polling goes on.
        // This path also leaves the completion flag and the range unchanged.
        getIAMSysJobStatusPageModel().initializeDetails();
        }catch(Exception e){
            String detMsg = e.getLocalizedMessage();
            throw new EMSystemException(MessageType.INFO, null,
                                        new LocalizedMessage(detMsg));
        }
        setPollingInterval(-1);
        
       
    }


    /**
     * @return the pollingInterval
     */
    public int getPollingInterval() {
        return getIAMSysJobStatusPageModel().getPollingInterval();
    }

    /**
     * @param pollingInterval the pollingInterval to set
     */
    public void setPollingInterval(int pollingInterval) {
        getIAMSysJobStatusPageModel().setPollingInterval(pollingInterval);
    }

    /**
     * @return the range
     */
    public BoundedRangeModel getRange() {
        return getIAMSysJobStatusPageModel().getRange();
    }

    /**
     * @param range the range to set
     */
    public void setRange(BoundedRangeModel range) {
        getIAMSysJobStatusPageModel().setRange(range);
    }

    public String processOK() {
        // A non-blank returnTargetName picks the map's name and type; otherwise the model's own
        // target is used. The returnOutcome value is passed on in both cases.
        Map map = getIAMSysJobStatusPageModel().getIamMap();
        String outcome = (String)map.get("returnOutcome");

        String returnTargetName = (String)map.get("returnTargetName");
        String returnTargetType = (String)map.get("returnTargetType");
        if (returnTargetName != null &&
            !returnTargetName.trim().equals("")) {
            // if the target name is provided
            return processOkCancel(returnTargetName, returnTargetType, outcome);
        }
        return processOkCancel(getIAMSysJobStatusPageModel().getTargetName(),
                               getIAMSysJobStatusPageModel().getTargetType(), outcome);
    }

    public String processOkCancel(String target, String type,
                                  String outcome) {
        // Target and type are stored under both the prefixed and the plain keys.
        InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
        Map ipmbMap = ipmb.getParams();
        //Keys for target and type needs to be present 
        ipmbMap.put("sdk_ipmbean.params.target", target);
        ipmbMap.put("sdk_ipmbean.params.type", type);
        ipmbMap.put("target", target);
        ipmbMap.put("type", type);

        // A non-blank outcome is returned as given and clears the activity type. An outcome of " "
        // trims to empty, so it falls through to the target home navigation.
        if (outcome !=null && !(outcome.trim().equals("")) ) {
            ipmbMap.put("sdk_navi_param_activity_type", null);
            return outcome;
        }
        ipmbMap.put("sdk_navi_param_activity_type", "TARGET_HOME");
        return "navigateToLogicalActivity";
    }

    //this is for tracking job progress

    public IAMSysJobStatusPageModel getIAMSysJobStatusPageModel() {
        // Resolved by its viewScope key on every call, so all methods in this bean act on the same
        // instance for the current view.
        return (IAMSysJobStatusPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_iam_common_IAMSysJobStatusPageModel");
    }

    public String getJobUrl() {
        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletContext context =
            (ServletContext)fContext.getExternalContext().getContext();
        // The link points at the run-details page, with the model's execution id and job name as
        // its parameters.
        String pagePath = "jobs/runDetails";
        Map<String, String> map = new HashMap<String, String>();
        map.put("execId", getIAMSysJobStatusPageModel().getJobExecId());
        map.put("jobName", getIAMSysJobStatusPageModel().getJobName());

        String url = getEMContextUrl(context, pagePath, false, map);

        return url;
    }

    private String getEMContextUrl(ServletContext context, String path,
                                   boolean facesServlet,
                                   Map<String, String> properties) {
        URLGenerator urlGenerator = URLGenerator.create(path);

        // getJobUrl passes false, so the servlet name stays at the generator's default.
        if (facesServlet)
            //faces service
            urlGenerator.setServletName("FACES");
        String url = urlGenerator.getURL(context, null, properties);
        //url has a servlet path with /em,remove them
        if (url != null && url.startsWith("/em")) {
            url = url.substring(3, url.length());
        }
        return url;
    }

    public String getJobMessage() {
        Locale locale =
                      NLSUtil.getClientLocale();
                      // Uses the client locale from NLSUtil, not the request locale used by
                      // IAMFacesMessageUtil.
                      ResourceBundle rb = ResourceBundle.getBundle(generic_idm_systemMsg.class.getName(), locale);

                      // The job display name fills argument 0 of the JOB_MESSAGE pattern.
                      String msg = MessageFormat.format(rb.getString("JOB_MESSAGE"),getIAMSysJobStatusPageModel().getJobDisplayName());
                     
        return msg;
    }
}
