/*
 * Backs a deployment progress page by forwarding the completion flag, polling interval and
 * progress range to a page model, so that state lives in the model and not in this bean. The model
 * is looked up from view scope on first use and then cached. Job result links are built as
 * absolute URLs from the current request's scheme, host and port. The navigation methods return
 * outcome strings, and returnHome picks its outcome from the model's return URL.
 */
package oracle.sysman.emas.view.diagagent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.pagemodel.diagagent.DiagAgentDeploymentProgressPageModel;
import oracle.sysman.emas.sdk.pcs.rsc.PCSMsg;

import org.apache.myfaces.trinidad.model.BoundedRangeModel;

public class DiagAgentDeploymentProgressView {

	public static final String BEAN_NAME = "emas_view_diagagent_DiagAgentDeploymentProgressView";

	private DiagAgentDeploymentProgressPageModel m_pageModel;

	private boolean initialized = false;

	private ArrayList<StepDetails> stepDetailsTable;

	private static final int JOB_SCHEDULED_STATUS = 1;

	private static final int JOB_EXECUTING_STATUS = 2;

	private static final int JOB_QUEUED_STATUS = 15;

	private static final int JOB_WAITING_STATUS = 17;

	private static final Logger s_log = Logger.getLogger(DiagAgentDeploymentProgressView.class.getName());

	private static final String DELETE_JVM_TARGET_VIEW ="deleteJvmDiagTarget";

	/**
	 * Runs the view-scope lookup only while the cached model is null, so every later delegate call
	 * reuses the same instance.
	 */
	private DiagAgentDeploymentProgressPageModel getDiagAgentDeploymentProgressPageModel() {
		if (m_pageModel == null) {
			m_pageModel = (DiagAgentDeploymentProgressPageModel) EMObjectUtil
					.getEMObject("viewScope.emas_pagemodel_diagagent_DiagAgentDeploymentProgressPageModel");
		}
		return m_pageModel;
	}

	private static boolean isCompleteStatus(int intStatus) {
		// Anything that's not one of these states is treated as complete
		return ((intStatus != JOB_SCHEDULED_STATUS)
				&& (intStatus != JOB_EXECUTING_STATUS)
				&& (intStatus != JOB_QUEUED_STATUS) && (intStatus != JOB_WAITING_STATUS));
	}

	public boolean isProcessComplete() {
		return getDiagAgentDeploymentProgressPageModel().isProcessComplete();
	}

	public void setProcessComplete(boolean processComplete) {
		getDiagAgentDeploymentProgressPageModel().setProcessComplete(
				processComplete);
	}

	public void processCompletionListener(ActionEvent ae) {
		// Stores -1 as the polling interval when the completion action fires; the process-complete
		// flag is not changed here.
		setPollingInterval(-1);
	}

	public int getPollingInterval() {
		return getDiagAgentDeploymentProgressPageModel().getPollingInterval();
	}

	public void setPollingInterval(int pollingInterval) {
		getDiagAgentDeploymentProgressPageModel().setPollingInterval(
				pollingInterval);
	}

	public BoundedRangeModel getRange() {
		return getDiagAgentDeploymentProgressPageModel().getRange();
	}

	public void setRange(BoundedRangeModel range) {
		getDiagAgentDeploymentProgressPageModel().setRange(range);
	}

	public String processOK() {
		return "goto_emas_weblogic_domainHome";
	}

	public String getJobUrl(String executionId) {

    	FacesContext fContext = FacesContext.getCurrentInstance(); 
        ServletContext context = (ServletContext)fContext.getExternalContext().getContext(); 
        // Server name, port and scheme come from the incoming request, so the link points back at
        // the host and protocol the browser used.
        HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest(); 
        String svName = request.getServerName(); 
        int svPort = request.getServerPort();
        String scheme = request.getScheme(); 

		String pagePath = "jobs/results";
		Map<String, String> map = new HashMap<String, String> ();
		map.put("execId", executionId);
		String url = scheme + "://" + svName + ":" +svPort +"/em" + getEMContextUrl(context, pagePath, false, map);
		return url;
	}
	public String getCammJobUrl() {
    	// Reads the execution id from the model's job parameters under "cammExecId"; a missing key
    	// yields null, which goes into the property map as is.
    	String execId =(String) getDiagAgentDeploymentProgressPageModel().getJobExecParams().get("cammExecId");
    	return getJobUrl(execId);
	}
	public String getAd4jJobUrl() {
    	String execId =(String) getDiagAgentDeploymentProgressPageModel().getJobExecParams().get("ad4jExecId");
    	return execId;
	}

    private String getEMContextUrl(ServletContext context, String path, boolean facesServlet, Map<String, String> properties )
    {
        URLGenerator urlGenerator = URLGenerator.create( path );

        // The servlet name is set to FACES only when facesServlet is true, and getJobUrl always
        // passes false.
        if ( facesServlet )
        {
            urlGenerator.setServletName( "FACES" );
        }

        String url = urlGenerator.getURL( context, null, properties );
        // strip the leading "/em" context prefix
        if(url != null && url.startsWith("/em"))
        {
        	// Drops the first three characters, the "/em" prefix, so the caller can prepend its
        	// own; a null URL or one without that prefix is returned unchanged.
        	url = url.substring(3, url.length());
        }

        return url;
    }

	public String getJobMessage(){
	    Locale     locale = NLSUtil.getClientLocale();
	    ResourceBundle rb = ResourceBundle.getBundle(PCSMsg.class.getName(),locale);
	    // The job name fills argument {0} of the JOB_MESSAGE pattern from the PCSMsg bundle for
	    // the client's locale; if the key is absent, getString throws MissingResourceException.
	    String msg = MessageFormat.format(rb.getString("JOB_MESSAGE"), getDiagAgentDeploymentProgressPageModel().getJobName());
	    return msg;
	}
	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public void setStepDetailsTable(ArrayList<StepDetails> stepDetailsTable) {
		this.stepDetailsTable = stepDetailsTable;
	}

	/**
	 * Returns either "urlBack" or "goto_as_cammmgr_mgrversion" based on
	 * the return url of this view. "goto_as_cammmgr_mgrversion" is returned
	 * when there is no return url or when it is that outcome itself;
	 * any other return url, including one of the delete jvmd target view,
	 * gives "urlBack".
	 * @return navigation outcome
	 */
	public String returnHome() {

		String returnUrl = getDiagAgentDeploymentProgressPageModel().getReturnUrl();
		// The delete-target test matches the view name anywhere in the URL because it uses
		// contains, while the manager version outcome needs an exact match.
		if (returnUrl !=  null && !returnUrl.equals("")) {
			if (returnUrl.contains(DELETE_JVM_TARGET_VIEW)) {
				return "urlBack";
			} else if (returnUrl.equals("goto_as_cammmgr_mgrversion")) {
				return "goto_as_cammmgr_mgrversion";
			} else {
    			return "urlBack";
			}
		} else {
			return "goto_as_cammmgr_mgrversion";
		}

	}

}
