/*
 * Holds the state of a progress page for diagnostic agent jobs that deploy or undeploy agents, and
 * supplies its localized titles and target lists. Undeploy mode is only detected when setOperation
 * has been called before initializeData, which turns it on for "UNDEPLOY"; initializeData also
 * reads the launch page URL from the inter-page parameters, loads the DiagAgentMsg bundle and
 * resets the progress range. The execution-parameter map given to setJobExecParams holds job IDs
 * and names under cammExecId, ad4jExecId, cammJobName and ad4jJobName, and the submitted checks
 * and job-name getters read it. Undeploy mode switches each title and header to its delete
 * variant.
 */
package oracle.sysman.emas.pagemodel.diagagent;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.diagagent.DiagAgentUtil;
import oracle.sysman.emas.rsc.diagagent.DiagAgentMsg;

import org.apache.myfaces.trinidad.model.BoundedRangeModel;
import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;

public class DiagAgentDeploymentProgressPageModel extends EMASObject
{

    private static final Logger s_log = Logger
	    .getLogger("oracle.sysman.emas.pagemodel.diagagent.DiagAgentDeploymentProgressPageModel");

    private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentMsg";

    public static final String BEAN_NAME = "viewScope.emas_pagemodel_diagagent_DiagAgentDeploymentProgressPageModel";

    private String operation;

    private String jobName;

    private String jobExecId;

    private String processingHeader;

    private String processingMainMsg;

    private String returnUrl;	// URL of the page that launched the train

    private BoundedRangeModel range;

    private boolean processComplete;

    private int pollingInterval = 30000;// milliseconds

    private String jobCompleted;

    private boolean checkError = false;

    private boolean checkInfo = false;

    private String confMessage;

    private String infoMessage;

    private ResourceBundle bundle;

    private ArrayList<String> cammTargetList;

    private ArrayList<String> ad4jTargetList;

    private int executionStatus;

    private String cammExecutionId;

    private int cammExecutionStatus;

    private int ad4jExecutionStatus;

    private Map jobExecParams;

    private boolean undeployMode;

    // Resource bundle
    private static final String RSC_BUNDLE_MAIN = "oracle.sysman.emas.rsc.diagagent.DiagAgentMsg";

    @Override
    public void initializeData()
    {
	super.initializeData();

	InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

	// Launch page URL passed in the inter-page parameters under EM_TRAIN_LAUNCH_PAGE_URL; stays
	// null when the key is absent.
	returnUrl = (String) ipmBean.getParams().get("EM_TRAIN_LAUNCH_PAGE_URL");
	bundle = ResourceBundle.getBundle(DiagAgentMsg.class.getName(), getLocale());
	initializeRange();
	// Undeploy mode is only switched on here, so operation must be set before this runs; any other
	// operation leaves the flag as it was.
	if ("UNDEPLOY".equals(this.operation)) 
	    this.undeployMode = true;
    }

    
    public void reset()
    {
    }
    

    private void initializeRange()
    {
	// Maximum and value of -1 tell the BoundedRangeModel that progress is not yet known, and
	// processComplete and jobCompleted restart at not done.
	range = new DefaultBoundedRangeModel(-1, -1);

	processComplete = false;
	jobCompleted = "No";
	pollingInterval = 30000;
    }

    
    @Override
    public Connection  getConnection()
    {
	// Any failure getting the execution context connection is logged and handed to DiagAgentUtil
	// with the ADP_FAIL_DB_CON message; null is returned if that call comes back without throwing.
	try
	{
	    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
	    return conn;
	}
	catch (Exception e)
	{
	    s_log.severe(e.toString(), new Object[] {});
	    DiagAgentUtil.handleException(e, "ADP_FAIL_DB_CON", RSC_BUNDLE_MAIN);
	}
	return null;
    }

    
    public String getProcessingHeader()
    {
	return processingHeader;
    }

    
    public String getProcessingMainMsg()
    {
	return processingMainMsg;
    }

    
    public BoundedRangeModel getRange()
    {
	return range;
    }

    
    public void setRange(BoundedRangeModel range)
    {
	this.range = range;
    }

    
    public boolean isProcessComplete()
    {
	return processComplete;
    }

    
    public void setProcessComplete(boolean processComplete)
    {
	this.processComplete = processComplete;
	// jobCompleted becomes "Yes" on every call, whatever flag is passed.
	jobCompleted = "Yes";
    }

    
    public int getPollingInterval()
    {
	return pollingInterval;
    }

    
    public void setPollingInterval(int pollingInterval)
    {
	this.pollingInterval = pollingInterval;
    }

    
    public String getJobCompleted()
    {
	return jobCompleted;
    }


    public String getJobName()
    {
	return jobName;
    }


    public String getOperation()
    {
	return operation;
    }
    
    public void setOperation(String operation)
    {
	this.operation = operation;
    }

    
    public boolean isError()
    {
	return checkError;
    }

    
    public boolean isInfo()
    {
	return checkInfo;
    }

    
    public String getConfMessage()
    {
	// Read from the bundle on every call, so initializeData must have loaded it first.
	confMessage = bundle.getString("JOB_SUBMITTED_SUCCESS");
	return confMessage;
    }

    public String getInfoMessage()
    {
	return infoMessage;
    }

    

    public void setExecutionStatus(int status)
    {
	executionStatus = status;
    }

    public void setJobExecId(String jobExecId)
    {
	this.jobExecId = jobExecId;
    }

    public String getJobExecId()
    {
	return jobExecId;
    }

    public void setCammExecutionStatus(int cammExecutionStatus)
    {
	this.cammExecutionStatus = cammExecutionStatus;
    }

    public boolean isCammSubmitted()
    {
	// Tests key presence only, so a null ID still counts as submitted; the map must have been set
	// beforehand.
	if (getJobExecParams().containsKey("cammExecId"))
	    return true;
	else
	    return false;
    }

    public void setCammExecutionId(String cammExecutionId)
    {
	this.cammExecutionId = cammExecutionId;
    }

    public String getCammExecutionId()
    {
	return cammExecutionId;
    }

    public void setJobExecParams(Map executionIds)
    {
	this.jobExecParams = executionIds;
    }

    public Map getJobExecParams()
    {
	return jobExecParams;
    }
    
    public Object[] getJobExecParamsEntries()
    {
	// Array of Map.Entry objects, letting a page iterate the parameters as key and value pairs.
	return jobExecParams.entrySet().toArray();
    }

    public void setAd4jExecutionStatus(int ad4jExecutionStatus)
    {
	this.ad4jExecutionStatus = ad4jExecutionStatus;
    }

    public boolean isAd4jSubmitted()
    {
	if (getJobExecParams().containsKey("ad4jExecId"))
	    return true;
	else
	    return false;
    }

    public boolean isAd4jDPSubmitted()
    {
	// True when some job was submitted but not one under ad4jExecId: {cammExecId=...} gives true,
	// {ad4jExecId=...} gives false, and an empty map gives false.
	if (getJobExecParams().size() > 0 && !getJobExecParams().containsKey("ad4jExecId"))
	    return true;
	else
	    return false;
    }

    public void setCammTargetList(ArrayList<String> cammTargetList)
    {
	this.cammTargetList = cammTargetList;
    }

    public String getCammTargets()
    {
	String cammTargets = "";
	// Joins the names with ", " and no separator after the last, so [a, b, c] gives "a, b, c" and
	// an empty list gives ""; the list must be set first.
	for (int i = 0; i < this.cammTargetList.size(); i++)
	{
	    cammTargets += this.cammTargetList.get(i);
	    if (i != this.cammTargetList.size() -1)
		cammTargets += ", ";
	}
	return cammTargets;
    }

    public void setAd4jTargetList(ArrayList<String> ad4jTargetList)
    {
	this.ad4jTargetList = ad4jTargetList;
    }

    public String getAd4jTargets()
    {
	String ad4jTargets = "";
	// Same join as getCammTargets, over the AD4J list.
	for (int i = 0; i < this.ad4jTargetList.size(); i++)
	{
	    ad4jTargets += this.ad4jTargetList.get(i);
	    if (i != this.ad4jTargetList.size() -1)
		ad4jTargets += ", ";
	}
	return ad4jTargets;
    }

   
    public String getCammJobName()
    {
	// Null when no CAMM job name was stored.
	return (String) getJobExecParams().get("cammJobName");
    }
    
    
    public String getAd4jJobName()
    {
	return (String) getJobExecParams().get("ad4jJobName");
    }

    
    public String getReturnUrl()
    {
	return returnUrl;
    }

    public void setReturnUrl(String returnUrl)
    {
	this.returnUrl = returnUrl;
    }

    
    public boolean isUndeployMode()
    {
	return undeployMode;
    }

    
    /**
     * Title chosen by undeploy mode; the header getters below follow the same pattern with their
     * own key pairs.
     */
    public String getPageTitle()
    {
	String pageTitle = null;
	if (this.undeployMode) 
	    pageTitle = DiagAgentUtil.getNLSString(RSC_BUNDLE_MAIN, "PROGRESS_TITLE_DELETE");
	else
	    pageTitle = DiagAgentUtil.getNLSString(RSC_BUNDLE_MAIN, "PROGRESS_TITLE");
	return pageTitle;
    }

    
    public String getProgressHeader()
    {
	String progressHeader = null;
	if (this.undeployMode)
	    progressHeader = DiagAgentUtil.getNLSString(RSC_BUNDLE_MAIN, "PROGRESS_HEADER_DELETE");
	else
	    progressHeader = DiagAgentUtil.getNLSString(RSC_BUNDLE_MAIN, "PROGRESS_HEADER");
	return progressHeader;
    }

    
    public String getOcammHeader()
    {
	String ocammHeader = null;
	if (this.undeployMode)
	    ocammHeader = DiagAgentUtil.getNLSString(RSC_BUNDLE_MAIN, "TGT_FOR_OCAMM_DELETE");
	else
	    ocammHeader = DiagAgentUtil.getNLSString(RSC_BUNDLE_MAIN, "TGT_FOR_OCAMM");
	return ocammHeader;
    }

    
    public String getJvmdHeader()
    {
	String jvmdHeader = null;
	if (this.undeployMode)
	    jvmdHeader = DiagAgentUtil.getNLSString(RSC_BUNDLE_MAIN, "TGT_FOR_AD4J_DELETE");
	else
	    jvmdHeader = DiagAgentUtil.getNLSString(RSC_BUNDLE_MAIN, "TGT_FOR_AD4J");
	return jvmdHeader;
    }

}
