/*
 * Handles a SOA diagnostics menu action for the page's target by looking up the SOA database
 * behind it. When that database is found, execute redirects either to the job creation page with a
 * prefilled "SOA Diagnostics" job, or to the job activity page filtered to that database target,
 * job type and current user. When no database details come back, it shows an error confirmation
 * dialog that carries the target name as user data. handleConfirmation later reads that name back
 * from the dialog data and, if Yes was pressed, redirects to the target's self-check page.
 */
package oracle.sysman.emai.view.soa.soadiag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.ui.JobSearchFields;
import oracle.sysman.emSDK.job.ui.JobSubmitDetails;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.instance.CompositeInstanceModel;
import oracle.sysman.emai.model.soa.util.ResourceUtils;

/**
 * Serves as the menu command and as the listener for the confirmation dialog it opens, so both
 * halves of the flow live in one bean.
 */
public final class SOADiagMenuCommand extends EMNavigationMenuCommand implements ConfirmationDlgListener  {

    private static Logger s_log = Logger.getLogger(SOADiagMenuCommand.class);
    
    /**
     * Handed to ConfirmationDlgUtil together with the dialog data in showDialog.
     */
    public static final String BEAN_NAME = "emai_view_soa_soadiag_SOADiagMenuCommand";
    
    /**
     * Values of the "actionName" command value that execute compares against: CREATE picks the job
     * creation page, ALL picks the job activity page.
     */
    public static final String CREATE = "create"; 
    public static final String ALL = "all"; 
    
    /**
     *  Redirects to the job creation or job activity page for the SOA database target,
     *  or shows a confirmation dialog when no database details are found.
     */
    @Override
    public EMMenuCommandResult execute(EMContext emContext) {

        s_log.info("SOADiagMenuCommand : execute() Entered", new Object[0]);
        ContextObject co = emContext.getPageContext();
        String target = co.getName();
        String type = co.getType();

        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, locale);
        // The parent command runs before the lookup, and its result is returned unchanged whether
        // this method redirects or shows the dialog.
        EMMenuCommandResult cmdResult = super.execute(emContext);
        try {
            // A null map means no SOA database details were found for the target, which sends
            // control to the dialog branch.
            Map<String, String> dbDetails = SOADataUtil.getSoaDbDetails(target, type, s_log, rb);
            if (dbDetails != null) {
                // initialize return url
                FacesContext fcontext = FacesContext.getCurrentInstance();
                final HttpServletRequest hsreq =
                    (HttpServletRequest)fcontext.getExternalContext().getRequest();
                   
                String returnUrl = SOADataUtil.getSoaInfraHomeURL(target, type, hsreq);
                
                FacesContext context = FacesContext.getCurrentInstance();
                HttpServletRequest req = (HttpServletRequest)context.getExternalContext().getRequest();
                HttpSession session =  req.getSession();
                ServletContext sc = (ServletContext)req.getSession().getServletContext();
                
                // The job is aimed at the SOA database target read from these two keys, not at the
                // page's own target.
                String soaDbTgtName = dbDetails.get("dbTargetName");
                String soaDbTgtType = dbDetails.get("dbTargetType");
                String jobPageUrl = null;

                // If actionName is absent, action.equals throws and the catch below reports it as
                // the job page navigation error.
                String action = (String)this.getValue("actionName");
                String jobType = "SOA Diagnostics";
                String owner = getEMUser();
                
                if (action.equals(CREATE))
                    jobPageUrl = getCreateJobUrl(soaDbTgtName, soaDbTgtType, returnUrl, sc, session);
                else if (action.equals(ALL))
                    jobPageUrl = getJobActivityPageUrl(soaDbTgtName, soaDbTgtType, jobType, owner, -999, sc);
                
                context.getExternalContext().redirect(jobPageUrl);
            } else {
                showDialog(target);
            }
 
            return cmdResult;
          } catch (Exception e) {
           LocalizedMessage errMsg = new LocalizedMessage(rb.getString("JOB_PAGE_NAVIGATION_ERROR"));
           throw new EMSystemException(MessageType.ERROR, errMsg, (String[])null, e);
         }
    }
    
    /**
     * Reads the EM user name from the current execution context.
     */
    public static String getEMUser() {
        return EMExecutionContext.getExecutionContext().getEMUser();
      }
    
    /**
     * Builds the create-job URL with event=createNew and jobType query parameters. It then
     * attaches a JobSubmitDetails for a job whose name is "SOA Diagnostics" followed by the
     * current time as formatted by CompositeInstanceModel, so each new job gets a timestamped
     * default name.
     */
    public static String getCreateJobUrl(String targetName, String targetType, 
                                         String returnURL, ServletContext svltCtx, HttpSession session) throws IOException {
    
        String createJobBaseUrl = JobUIUtil.getCreateURI(false,false);
        
        // Prefixing the console servlet path places the create-job URI under the console's
        // servlet.
        createJobBaseUrl = EMServletUtil.getConsoleServletPath(svltCtx) + "/" + createJobBaseUrl;
        String jobName = "SOA Diagnostics";
        long ctime = System.currentTimeMillis();
        String date = CompositeInstanceModel.getDateFormat(ctime);                
        jobName = jobName + " " + date;
        String jobType = "SOA Diagnostics";
        String jobDesc = null;
        Map properties = null;
        HashMap queryParams = new HashMap();
        String eventName  = "createNew";
            queryParams.put("event", eventName);

        // The job carries a variable "operation" whose value is "createNew".
        JobVariable parameterParam = new JobVariable("operation", eventName);
        queryParams.put("jobType",jobType);
        queryParams.put("event", "createNew");        
        String createJobUrl = URLUtil.getURL(createJobBaseUrl,queryParams, properties);
     
            JobSubmitDetails jobSubmit =
                new JobSubmitDetails(jobName, jobType, jobDesc);
            
            // Set Target information
            List<Target> targetList = new ArrayList<Target>();
            // The job is given exactly one target, the database passed in.
            Target[] targets =
            {
                new Target(targetName, targetType)
            };
            jobSubmit.getJob().addTargets(targets);
            jobSubmit.getJob().addVariable(parameterParam);
            MessageManager mm = MessageManager.getInstance(session);
            InterPageMessage ipm = new InterPageMessage();
            ipm.setBody(jobSubmit);
            // The prefilled job reaches the create page as an inter-page message that the
            // session's MessageManager attaches to the URL.
            createJobUrl = mm.appendToURL(createJobUrl,ipm);  
                        
                 

        return createJobUrl;
    }

    /**
     * Builds the job activity URL from a JobSearchFields filter on target, type, owner, job type
     * and status, limited to the JOB_TIMEFRAME_DAY time frame.
     */
    public String getJobActivityPageUrl(String targetName, 
                                        String targetType, 
                                        String jobType, 
                                        String jobOwner, 
                                        int statusCode, 
                                        ServletContext context)
    {
      
      JobSearchFields jobSearch= new JobSearchFields();
      // The status code is passed as its decimal string, so -999 becomes "-999".
      jobSearch.setStatusCode( new Integer(statusCode).toString());
      jobSearch.setTargetName(targetName);
      jobSearch.setTargetType(targetType);
      jobSearch.setOwner(jobOwner);
      jobSearch.setJobType(jobType);
      jobSearch.setTimeFrame(JobSearchFields.JOB_TIMEFRAME_DAY);
      return jobSearch.getJobActivityPageURL(context);
    } 

    /**
     * Opens an error-type confirmation dialog whose text, question and title come from the
     * application bundle. The target name is stored as user data so handleConfirmation can
     * retrieve it.
     */
    public void showDialog(Object targetName) {
        ConfirmationData data =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.ERROR,
                                 ResourceUtils.APP_RSC_BUNDLE_NAME,
                                 "SOA_DIAG_CONF_DIALOG_TEXT",
                                 "SOA_DIAG_CONF_DIALOG_POST_QUES",
                                 NLSUtil.getClientLocale());
        data.setUserData(targetName);
        data.setConfirmationDlgTitleKey("SOA_DIAG_CONF_HEADER");

        ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
    }
    /**
     * Acts only when the clicked component's id is "sdk_cnf_yes_id"; for any other button the
     * method does nothing.
     */
    public void handleConfirmation(ActionEvent event) {
        if (s_log.isFinestEnabled()) {
            s_log.finest("### handleConfirmation");
        }
        try {
            Locale locale = NLSUtil.getClientLocale();
            ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, locale);
            if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
                String tgtSelfCheckUrl = null;
                    // Reads back the dialog data stored by showDialog; its user data is the target
                    // name passed in from execute.
                    ConfirmationData data =
                        (ConfirmationData)EMObjectUtil.getEMObject("viewScope.uifwk_cnf_dlg_bean.messageData.sdk_cnfdlg_data");
                    String target = (String)data.getUserData();
                    FacesContext context = FacesContext.getCurrentInstance();
                    HttpServletRequest req = (HttpServletRequest)context.getExternalContext().getRequest();
                    // The self-check URL is always built with target type "oracle_soainfra",
                    // whatever type the page context had.
                    tgtSelfCheckUrl = SOADataUtil.getSelfCheckURL(target, "oracle_soainfra", req);

                FacesContext.getCurrentInstance().getExternalContext().redirect(tgtSelfCheckUrl);
              
            }
        } catch (IOException io) {
            // A failed redirect is only logged, so the user stays on the current page.
            s_log.severe("### Error navigating to the Target Setup Verification page", io);
        }

    }

}
