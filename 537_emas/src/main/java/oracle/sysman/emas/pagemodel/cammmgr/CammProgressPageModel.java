/*
 * Holds the state of a progress page that tracks a submitted deployment job and builds its
 * localized texts. initializeData must run first: it loads the PCSMsg bundle that formMsgs,
 * getNLSString and the message getters read, and it stamps the job name and resets the progress
 * range. It also stores the install job's ID under "cammExecId", which isCammSubmitted then
 * checks. getResult chooses among the stored error, info and confirmation texts, and getSDKMessage
 * offers a static lookup that falls back to the key.
 */
package oracle.sysman.emas.pagemodel.cammmgr;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.cammmgr.CammmgrInstallJob;
import oracle.sysman.emas.sdk.pcs.rsc.PCSMsg;

import org.apache.myfaces.trinidad.model.BoundedRangeModel;
import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;

public class CammProgressPageModel extends EMASObject{
  
  public static final String BEAN_NAME="viewScope.emas_cammmgr_cammProgressPageModel";
 
  private Map pcsMap;
  private String targetName;
  private String targetType;
  private String operation;
  private String jobName;
  private String jobExecId;
  private String processingHeader;
  private String processingMainMsg;
  private BoundedRangeModel range;
  private boolean processComplete;
  /**
   * Delay between status polls, 30 seconds; initializeRange restores this default.
   */
  private int pollingInterval = 30000;//milliseconds
  private String jobCompleted;
  private boolean checkError = false;
  private boolean checkInfo = false;
  private String errorMessage;
  private String errorDescription;
  private String confMessage;
  private String outputLog;
  private String infoMessage;
  private ResourceBundle bundle;
  private Boolean cammSubmitted;

  static final String JOB_REMOTE_OP_STEP_NAME="execCommand";
  static final int SUCCESS_EXIT_CODE=0;
  
  @Override
  public void initializeData(){
    super.initializeData();
    // Loaded before initializeMessages, because formMsgs reads its texts from this bundle.
    bundle = ResourceBundle.getBundle(PCSMsg.class.getName(), getLocale());
    Calendar cal = Calendar.getInstance();
    // The pattern starts with a space so the timestamp stands apart from the fixed prefix of the
    // job name.
    SimpleDateFormat sdf = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss");
  
    jobName = "ADP Engine Deployment" + sdf.format(cal.getTime());
    initializeRange();
    initializeMessages();
    initializeJobParams();

  }
  
  private void initializeJobParams()
    {
    	// Copies the install job's ID under "cammExecId"; the key is present even when the ID is
    	// null, so isCammSubmitted returns true once this has run.
    	CammmgrInstallJob cammmgrInstallJob = (CammmgrInstallJob)EMObjectUtil.getEMObject("pageFlowScope.emas_cammmgr_cammmgrInstallJob");
    	Map jparam = new HashMap();
    	jparam.put("cammExecId", cammmgrInstallJob.getJobID());
    	setJobExecParams(jparam);
    }
  
  public void initializeMessages() {
    processingHeader = formMsgs("PROCESSING_HEADER");
    processingMainMsg = formMsgs("PROCESSING_MAIN_MSG");
   }
  
  public void initializeDetails() throws SQLException,IOException {
  }
  
  /**
   * The header key is formatted with the localized operation as {0}; other keys get the operation
   * label and targetName as {0} and {1}, except for oracle_content targets, which use a fixed
   * start or stop text, the stop text for every operation other than "start".
   */
  private String formMsgs(String msg) {
    if (msg.equals("PROCESSING_HEADER"))
        msg = MessageFormat.format(bundle.getString(msg), getNLSString(operation));
    else{
      if (targetType !=null && targetType.equals ("oracle_content")){
          if(operation.equals("start"))
              msg = bundle.getString("CDB_START_DOMAIN_ISSUED");
          else
              msg = bundle.getString("CDB_STOP_DOMAIN_ISSUED");
      }
      else
        msg = MessageFormat.format(bundle.getString(msg), getNLSString(operation), targetName);
    } 
    return msg;
  }
  /**
   * Maps start to STARTUP and shutdown and restart to the confirm menu button labels; any other
   * value, null included, is returned as given.
   */
  private String getNLSString(String action)
  {
      if("start".equals(action))
          return bundle.getString("STARTUP");

      if("shutdown".equals(action))
          return bundle.getString("CONFIRM_MENU_SHUTDOWN_BUTTON");
      else if("restart".equals(action))
          return bundle.getString("CONFIRM_MENU_RESTART_BUTTON");
      else
          return action;
  }
          
  
  private void initializeRange() {
    // Maximum and value of -1 are the BoundedRangeModel way of saying progress is not known yet.
    range = new DefaultBoundedRangeModel(-1, -1);

    processComplete = false;
    jobCompleted = "No";
    pollingInterval = 30000;
  }
  
  public String getProcessingHeader(){
    return processingHeader;
  }
  public String getProcessingMainMsg(){
    return processingMainMsg;
  }
  
  
  public BoundedRangeModel getRange(){
    return range;
  }
  
  public void setRange(BoundedRangeModel range){
    this.range = range;
  }
  
  public boolean isProcessComplete(){
    return processComplete;
  }
  
  public void setProcessComplete(boolean processComplete){
    this.processComplete = processComplete;
    jobCompleted = "Yes";
  }


  public int getPollingInterval() {
    return pollingInterval;
  }

  public void setPollingInterval(int pollingInterval) {
    this.pollingInterval = pollingInterval;
  }

  public String getJobCompleted() {
    return jobCompleted;
  }
  
  @Override
  public String getTargetName(){
    return targetName;
  }
  
  @Override
  public String getTargetType() {
	  return targetType;
  }
  
  
  public String getJobName() {
    return jobName;
  }
  
  public String getOperation() {
    return operation;
  }
  public boolean isError(){
    return checkError;
  }
   
  public boolean isInfo(){
      return checkInfo;
  }
  
  public String getErrorMessage() {
    // Rebuilt on every read from FAILED_TO_PERFORM_OPERATION with the operation label and
    // targetName, and stored so getResult can return it.
    errorMessage=getSDKMessage("FAILED_TO_PERFORM_OPERATION", new Object[] {getNLSString(operation),targetName}, getLocale());
    return errorMessage;
  }
  
  /**
   * Returns errorMessage when checkError is set, else infoMessage when checkInfo is set, else
   * confMessage; the error and confirmation texts are only filled in once getErrorMessage or
   * getConfMessage has been read.
   */
  public String getResult() {
      if(checkError)
          return errorMessage;
      else if (checkInfo == true)
          return infoMessage;
      else
          return confMessage;
  }
  
  public String getErrorLog() {
     
    return errorDescription;
  }
  
  public String getOutputLog() {
    return outputLog;
  }
  
  public String getConfMessage() {
      confMessage = "Diagnostic agent deployment jobs submitted successfully";
      return confMessage;
  }
  
  public String getInfoMessage() {
      return infoMessage;
  }
  
  /**
   * Loads the bundle on each call; a MissingResourceException, from a missing bundle or key, makes
   * the key itself the result, so key "X" with no entry yields "X".
   */
  static final String getSDKMessage(String key, Locale locale){
    String res = null;
    try{
      final ResourceBundle stringBundle = ResourceBundle.getBundle(PCSMsg.class.getName(), locale);
      res = stringBundle.getString(key);
      return res;
    }catch(MissingResourceException me){
      res = key;
    }
    return res;
  }
  
  
  
  /**
   * With a pattern such as "{0} of {1}" and args {"Startup", "t1"} the result is "Startup of t1";
   * a missing key is used as the pattern itself.
   */
  static final String getSDKMessage(String key, Object[] args, Locale locale){
    return MessageFormat.format(getSDKMessage(key,locale), args);
  }
  
  /**
   * Both tags are searched from the start of the string: for "a<x>v</x>" with "<x>" and "</x>",
   * beginTagIndex is 1, beginIndex 4, endIndex 5, giving "v". A missing tag or an end tag before
   * the begin tag's content gives "".
   */
  public String getTagValue(String inputString,String strBeginTag,String strEndTag)
  {
      int beginTagIndex = inputString.indexOf(strBeginTag);
      int beginIndex =beginTagIndex+strBeginTag.length();
      int endIndex = inputString.indexOf(strEndTag);
      if ((beginTagIndex >= 0) && (endIndex >= beginIndex))  
          return inputString.substring(beginIndex, endIndex);
      else
          return "";
  }
  
  public void setExecutionStatus(int status) {
    executionStatus = status;
  }
  
  public void setPcsMap(Map pcsMap){
    this.pcsMap = pcsMap;
  }
  public Map getPcsMap(){
    return pcsMap;
  }

    private int executionStatus;
	private String cammExecutionId;
	private int cammExecutionStatus;
	private Map jobExecParams;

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
    	// Tests key presence only, so getJobExecParams must already hold a map, as
    	// initializeJobParams ensures.
    	if(getJobExecParams().containsKey("cammExecId"))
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

	public void setCammSubmitted(Boolean cammSubmitted) {
		this.cammSubmitted = cammSubmitted;
		
	}
}
