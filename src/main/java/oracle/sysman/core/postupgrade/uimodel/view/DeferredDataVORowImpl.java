/*
 * Backs one view row whose attributes include a component name, start and end times, job name and
 * type, an execution id and a status, and turns stored values into display text and an icon path.
 * Framework reads and writes arrive as attribute indexes through getAttrInvokeAccessor and
 * setAttrInvokeAccessor, which use AttributesEnum to pick the typed getter or setter by ordinal.
 * Several getters derive their result instead of returning the stored value: names and statuses
 * are translated through a resource bundle loaded for the client locale, the end time is hidden
 * for some statuses, and execId and the status image come from other attributes. The raw STATUS
 * value is read unconverted by getStatus, getEndTime and getStatusImage.
 */
package oracle.sysman.core.postupgrade.uimodel.view;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class DeferredDataVORowImpl extends EMViewRowImpl 
{
 
	
  /**
   * Loaded once per row instance for the client's locale; getString throws
   * MissingResourceException rather than returning null when a key is absent, which is why the
   * lookups below sit in try blocks.
   */
  ResourceBundle mntrBundle = ResourceBundle.getBundle(PostUGCUIMsg.class.getName(),NLSUtil.getClientLocale());
  
  private static final Logger s_log = Logger.getLogger("core.postupgrade.uimodel.view.DeferredDataVORowImpl");
  
  /**
   * Status strings compared against the raw STATUS attribute; the mixed-case ones also serve as
   * bundle keys in getStatus.
   */
  public static final String Scheduled="Scheduled";
  public static final String Running="Running";
  public static final String Queued="Queued";
  public static final String Succeeded="Succeeded";
  public static final String Error="Error";
  public static final String Failed="Failed";
  public static final String Suspended_By_User="Suspended By User";
  public static final String Suspended_Agent_Unreacheable="Suspended: Agent Unreacheable";
  public static final String Stopped="Stopped";
  public static final String Suspended_on_Lock="Suspended on Lock";
  public static final String Suspended_on_Event="Suspended on Event";
  public static final String Stop_Pending="Stop Pending";
  public static final String Suspend_Pending="Suspend Pending";
  public static final String Inactive="Inactive";
  public static final String Failed_Retried="Failed Retried";
  public static final String Skipped="Skipped";
  /**
   * Upper-case forms that getStatus rewrites to Succeeded, Failed and Running before the bundle
   * lookup.
   */
  public static final String PASSED="PASSED";
  public static final String RUNNING="RUNNING";
  public static final String FAILED="FAILED";
  
  /**
   * The three groups share no value, so the order getStatusImage tests them in does not change the
   * icon; a status in none of them, including null, gets the not-executed icon.
   */
  private  List<String> succeeded = Arrays.asList(new String[]{Succeeded,PASSED});
  private  List<String> running   = Arrays.asList(new String[]{Running ,Queued ,Scheduled, RUNNING});
  private  List<String> failed    = Arrays.asList(new String[]{Error  ,Failed ,Suspended_By_User ,Suspended_Agent_Unreacheable , Stopped , Suspended_on_Lock , Suspended_on_Event , Stop_Pending , Suspend_Pending , Inactive , Failed_Retried , Skipped , FAILED});
  
  /**
   * Each constant's index is firstIndex plus its ordinal, so CompName is 0 and StatusImage is 8;
   * reordering or inserting constants shifts every index constant below and the dispatch in the
   * invoke-accessor methods.
   */
  public enum AttributesEnum
  {
    CompName
    {
      public Object get(DeferredDataVORowImpl obj) { return obj.getCompName(); }
      public void put(DeferredDataVORowImpl obj, Object value)  { obj.setCompName((String) value); }
    },
    StartTime
    {
      public Object get(DeferredDataVORowImpl obj) { return obj.getStartTime(); }
      public void put(DeferredDataVORowImpl obj, Object value)  { obj.setStartTime((Date) value); }
    },
    EndTime
    {
      public Object get(DeferredDataVORowImpl obj) { return obj.getEndTime(); }
      public void put(DeferredDataVORowImpl obj, Object value)  { obj.setEndTime((Date) value);}
    },
    JobName
    {
      public Object get(DeferredDataVORowImpl obj) { return obj.getJobName(); }
      public void put(DeferredDataVORowImpl obj, Object value)  { obj.setJobName((String) value); }
    },
    JobType
    {
      public Object get(DeferredDataVORowImpl obj) { return obj.getJobType(); }
      public void put(DeferredDataVORowImpl obj, Object value)  { obj.setJobType((String) value);}
    },
    ExecutionId
    {
      public Object get(DeferredDataVORowImpl obj) { return obj.getExecutionId(); }
      public void put(DeferredDataVORowImpl obj, Object value)  { obj.setExecutionId((Raw) value); }
    },
    Status
    {
    	public Object get(DeferredDataVORowImpl obj) { return obj.getStatus(); }
    	public void put(DeferredDataVORowImpl obj, Object value)  { obj.setStatus((String) value); }
    },
    execId
    {
    	public Object get(DeferredDataVORowImpl obj) { return obj.getexecId(); }
    	public void put(DeferredDataVORowImpl obj, Object value)  { obj.setexecId((String) value); }
    },
    StatusImage
    {
    	public Object get(DeferredDataVORowImpl obj) { return obj.getStatusImage(); }
    	public void put(DeferredDataVORowImpl obj, Object value)  { obj.setStatusImage((String) value); }
    };

    public abstract Object get(DeferredDataVORowImpl object);
    public abstract void put(DeferredDataVORowImpl object, Object value);    
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }
  
    public static int firstIndex()
    {
      return firstIndex;
    }
    
    public static int count()
    {
      // With firstIndex 0 and nine constants this is 9, the exclusive upper bound of the dispatch
      // range.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    
    public static AttributesEnum[] staticValues()
    {
      // Caches values() on first use, because values() returns a fresh array on each call.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  /**
   * Computed from the enum at class initialization, so these stay in step with the constant
   * ordinals.
   */
  public static final int COMPNAME = AttributesEnum.CompName.index();
  public static final int STARTTIME = AttributesEnum.StartTime.index();
  public static final int ENDTIME = AttributesEnum.EndTime.index();
  public static final int JOBNAME = AttributesEnum.JobName.index();
  public static final int JOBTYPE = AttributesEnum.JobType.index();
  public static final int EXECUTIONID = AttributesEnum.ExecutionId.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int EXECID = AttributesEnum.execId.index();
  public static final int STATUSIMAGE = AttributesEnum.StatusImage.index();
  /** This is the default constructor (do not remove).*/
  public DeferredDataVORowImpl() {
  }
  
  public String getCompName() 
  {
      // A null name has nothing to look up or format, so null is returned.
      String compName = (String) getAttributeInternal(COMPNAME);
      if (compName == null)
        return null;
      try{
    	    // The stored name is used directly as a bundle key; a missing key throws, and the
    	    // catch logs it before the fallback.
    	    String rscCompName = mntrBundle.getString(compName);  
    	  	if (rscCompName != null)
    	  	   return rscCompName;
    	  	}catch(Exception e) {
    	   	 s_log.log(Level.WARNING, "Resource Bundle message is not found", e); 
    	  	}
      // Fallback display form: a stored name such as A_B_C becomes "A B C".
      return compName.replace('_', ' ');
  }

  public void setCompName(String value) 
  {
    setAttributeInternal(COMPNAME, value);
  }

  /**
   * Example: stored "PASSED" is looked up under "Succeeded"; a value with no mapping, such as
   * "Queued", is used as the key unchanged.
   */
  public String getStatus() 
  {
    String status =  (String) getAttributeInternal(STATUS);
    if(status==null)
    {
    	// This lookup is outside the try, so a missing NOT_EXEC key propagates instead of being
    	// logged.
    	return mntrBundle.getString("NOT_EXEC");
    }
    else if (status.equals(PASSED))
    {
      status=Succeeded;
    }
    else if (status.equals(FAILED))
    {
       status=Failed;
    }
    else if (status.equals(RUNNING))
    {
       status=Running;
    }
    // A status without a bundle entry is logged and shown as the normalized string.
    try{
  	  String status_rsc = mntrBundle.getString(status);  
	  if (status_rsc == null)
		  return status;
	  return status_rsc;
    }catch(Exception e) {
    	s_log.log(Level.WARNING, "Resource Bundle message is not found", e); 
		return  status;
	}
  }

  public void setStatus(String value) {
    setAttributeInternal(STATUS, value);
  }

  public Date getStartTime() 
  {
	  Date startTime=(Date) getAttributeInternal(STARTTIME);
	  return startTime;
  }

  public void setStartTime(Date value) {
    setAttributeInternal(STARTTIME, value);
  }

  /**
   * Only a null or exactly upper-case RUNNING status hides the end time; mixed-case Running or
   * Queued still return the stored ENDTIME.
   */
  public Date getEndTime() 
  {
	  String status = (String) getAttributeInternal(STATUS);
	  if(status == null || status.equals(RUNNING))
		  return null;
	  
      return (Date) getAttributeInternal(ENDTIME);
  }

  public void setEndTime(Date value) {
    setAttributeInternal(ENDTIME, value);
  }

  public String getJobName() {
    return (String) getAttributeInternal(JOBNAME);
  }

  public void setJobName(String value) {
    setAttributeInternal(JOBNAME, value);
  }

  public String getJobType() {
    return (String) getAttributeInternal(JOBTYPE);
  }

  public void setJobType(String value) {
    setAttributeInternal(JOBTYPE, value);
  }

  public Raw getExecutionId() {
    return (Raw)getAttributeInternal(EXECUTIONID);
  }

  public void setExecutionId(Raw value) {
    setAttributeInternal(EXECUTIONID, value);
  }
 
  public String getexecId() {
    // Returns null when ExecutionId is null; reads EXECUTIONID rather than EXECID,
    // so setexecId values are not returned here.
    Raw executionId = (Raw)getAttributeInternal(EXECUTIONID);
    return (executionId == null ? null : executionId.toString());
  }

public void setexecId(String value) {
   setAttributeInternal(EXECID, value);
 }

 
 /**
  * Uses the raw STATUS rather than getStatus, so PASSED and Succeeded both give the checkmark.
  */
 public String getStatusImage(){
	 //get the status value and get the image path 
	 String status = (String)getAttributeInternal(STATUS);
	 if(succeeded.contains(status)){
		 return "/images/checkmark.png";
	 }
	 if(failed.contains(status)){
		 return "/images/title_error.png";
	 }
	 if(running.contains(status)){
		 return "/images/pending_16.png";
	 }
	 return "/images/notexecuted_sm_qualifier.png";
 }
 
 /**
  * getStatusImage does not read STATUSIMAGE; it always derives the path from STATUS.
  */
 public void setStatusImage(String statusImg){
	 setAttributeInternal(STATUSIMAGE, statusImg);

 }
  
  /**Routes attribute reads to the typed getters listed in AttributesEnum.*/
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception 
  {
    // Indexes 0 to 8 go to the enum: index 6 selects Status, so a framework read returns the
    // translated text from getStatus, not the stored value.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**Routes attribute writes to the typed setters listed in AttributesEnum.*/
  protected void setAttrInvokeAccessor(int index, 
                                       Object value, 
                                       AttributeDefImpl attrDef) throws Exception 
  {
    // Same range test as the read path; the return keeps the superclass from also handling an
    // index the enum has already set.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value); 
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
