/*
 * Creates a service for the current target in response to a progress dialog and reports the
 * outcome through a ProgressHandler. createService is called repeatedly: the call that sees value
 * -1 does the work, and one of the show* helpers stores a message and sets the value to -3
 * (failure) or -4 (success). A later call that sees -3 or -4 sets the handler's final status,
 * resets the value to 0, and records the outcome in createSvcSucc. For oracle_soainfra and
 * bea_alsb targets it creates a service with a system. Other target types get an aggregate
 * service. The service, system and aggregate service names default to names built from the target
 * name.
 */
package oracle.sysman.emai.pagemodel.soa.emsvc;

import java.sql.SQLException;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.emsvc.InfraServiceModel;
import oracle.sysman.emai.model.soa.util.ResourceUtils;

public class InfraServicePageModel extends EMObject
{
  private static final Logger s_log = Logger.getLogger(
    InfraServicePageModel.class);

  public static final String BEAN_NAME =
    "viewScope.emai_pagemodel_soa_emsvc_InfraServicePageModel";
  
  /**
   * Null until set or first read; each getter then fills in a default built from the target name.
   */
  private String serviceName = null;
  private String systemName = null;
  private String aggregateServiceName = null;
  
  /**
   * Set only when the handler reaches its final state: true after -4, false after -3.
   */
  private Boolean createSvcSucc = false;
  
  private ResourceBundle rb;

  public InfraServicePageModel()
  {
    super();
  
  }

public void createService(){

	// The handler stored for the current progress dialog. Its value is what moves this method from
	// the work step to the final step.
	ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
  InfraServicePageModel infraServicePageModel = null;
  ResourceBundle rb = null;
  
  
	
	// The work step. It reads its inputs from the bean registered under BEAN_NAME, not from this
	// object's own fields.
	if( ph.getValue() == -1){

		infraServicePageModel = (InfraServicePageModel)EMObjectUtil.getEMObject(InfraServicePageModel.BEAN_NAME);
		
		StringBuffer outputMessage = new StringBuffer();

		// This branch and the bea_alsb branch run the same steps; only the checked target type
		// differs.
		if(infraServicePageModel.getTargetType().equals("oracle_soainfra"))
		{
			try{
			
			 rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
			 
			 
			 s_log.info("infra service view : target type "+infraServicePageModel.getTargetType());
			 InfraServiceModel.createService(infraServicePageModel.getTargetName(), infraServicePageModel.getTargetType(), infraServicePageModel.getServiceName(), infraServicePageModel.getSystemName(), infraServicePageModel.getConnection());
			   
			   // After creation, the service and system names are read back. If a system name came
			   // back without a service name, the service could not be attached to that system, so
			   // the failure is reported. Any other result counts as success, even when the
			   // service name is null.
			   Map serviceMap = SOADataUtil.getInfraSystemName(infraServicePageModel.getTargetName(), infraServicePageModel.getTargetType());
			   Object[] svcName = new Object[] {serviceMap.get("serviceName")};
			   
			   // Start to output messages...
			   // Not creating new system every time, therefore, if service name exists, it reports a success message.
			   if( ((String)serviceMap.get("serviceName")) == null && ((String)serviceMap.get("systemName")) != null){
			     // System name already exists, we can't use an existing system for service dependency
			     showSvcFailedSystemExists(ph);
			   }else{
           showSvcSucc(ph, (String)svcName[0]);  
			   }
			   
			 }catch(Exception e){
			   // The exception type decides the message. Any non-SQL exception gets the
			   // unknown-error message, and the method returns at once.
			   s_log.severe("### exception" + e);
			   // Exceptions other than SQLException are reported as unknown errors before this cast.
			   if (!(e instanceof SQLException)) { showSvcFailedUnknownError(ph); return; }
			   SQLException ex = (SQLException)e;
         s_log.severe("ERROR FOR SVC DEPENDENCY:", ex);
            s_log.severe("ERROR FOR SVC DEPENDENCY:" + ex.getMessage());
	       	 String msg = ex.getMessage();
	       	 msg = msg == null ? "" : msg;
	       	 // The vendor error code selects the failure message. For 20500, the message text
	       	 // decides which name clashed. 20206 always means the service name exists. Every other
	       	 // code is reported as an unknown error.
	       	 int errorCode = ex.getErrorCode();
	       	 // For code 20500 the message text picks the failure kind; if neither name is found,
	       	 // it is reported as an unknown error.
	       	 if (errorCode == 20500)
	       	 {
	       	   // A match counts only when the name appears after the first character of the
	       	   // message, because a match at index 0 gives 0, which is not greater than 0.
	       	   if (msg.indexOf("generic_system") > 0)
	       	     // Tell user that system name exists...
	       	     showSvcFailedSystemExists(ph);
	       	   else if ((msg.indexOf("generic_service") > 0) ||
	       	            (msg.indexOf("website") > 0))
	       	     // Tell user that service name exists...
	       	     showSvcFailedSvcExists(ph);
	       	   else
	       	     showSvcFailedUnknownError(ph);
	       	 }
	       	 else if (errorCode == 20206)
	          // service name exists
	          showSvcFailedSvcExists(ph);
	       	 else
	       	   // some unknown error
	       	   showSvcFailedUnknownError(ph);
			 }
	    // If the target_type is alsb
		} else if (infraServicePageModel.getTargetType().equals("bea_alsb")) {
			try{	
				rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
				 
				 s_log.info("infra service view : target type "+infraServicePageModel.getTargetType());
				 InfraServiceModel.createService(infraServicePageModel.getTargetName(), infraServicePageModel.getTargetType(), infraServicePageModel.getServiceName(), infraServicePageModel.getSystemName(), infraServicePageModel.getConnection());
				   
				   Map serviceMap = SOADataUtil.getInfraSystemName(infraServicePageModel.getTargetName(), infraServicePageModel.getTargetType());
				   Object[] svcName = new Object[] {serviceMap.get("serviceName")};
				   
				   // Start to output messages...
				   // Not creating new system every time, therefore, if service name exists, it reports a success message.
				   if( ((String)serviceMap.get("serviceName")) == null && ((String)serviceMap.get("systemName")) != null){
				     // System name already exists, we can't use an existing system for service dependency
				     showSvcFailedSystemExists(ph);
				   }else{
	           showSvcSucc(ph, (String)svcName[0]);  
				   }
				}catch(Exception e){
				   s_log.severe("### exception" + e);
				   if (!(e instanceof SQLException)) { showSvcFailedUnknownError(ph); return; }
				   SQLException ex = (SQLException)e;
	         s_log.severe("ERROR FOR SVC DEPENDENCY:", ex);
	            s_log.severe("ERROR FOR SVC DEPENDENCY:" + ex.getMessage());
		       	 String msg = ex.getMessage();
		       	 msg = msg == null ? "" : msg;
		       	 int errorCode = ex.getErrorCode();
		       	 if (errorCode == 20500)
		       	 {
		       	   if (msg.indexOf("generic_system") > 0)
		       	     // Tell user that system name exists...
		       	     showSvcFailedSystemExists(ph);
		       	   else if ((msg.indexOf("generic_service") > 0) ||
		       	            (msg.indexOf("website") > 0))
		       	     // Tell user that service name exists...
		       	     showSvcFailedSvcExists(ph);
		       	   else
		       	     showSvcFailedUnknownError(ph);
		       	 }
		       	 else if (errorCode == 20206)
		          // service name exists
		          showSvcFailedSvcExists(ph);
		       	 else
		       	   // some unknown error
		       	   showSvcFailedUnknownError(ph);
				 }
		}else
		{
		  try{
			  rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
	    
	    	    // Any other target type gets an aggregate service named from
	    	    // getAggregateServiceName. The page's resource bundle is passed along to this
	    	    // call.
	    	    s_log.info("infra service view : target name "+infraServicePageModel.getTargetName());
			  
			  // any other target type gets an aggregate service
			  SOADataUtil.createAggregateService(infraServicePageModel.getTargetName(), infraServicePageModel.getTargetType(), 
	             null, null, infraServicePageModel.getAggregateServiceName(), null, infraServicePageModel.getConnection(), rb);
			   
	          /* Check if creating aggregate service was successful or not */
	          String aggServiceName = SOADataUtil.getAggregateServiceName(infraServicePageModel.getTargetName(),
	                                                                      infraServicePageModel.getTargetType(), null, null);
	          // When the lookup returns null, the failure is reported as an unknown error.
	          if (aggServiceName != null)
	          {
	            Object[] aggSvcName = new Object[] {aggServiceName};
	            showAggrSvcSucc(ph, aggServiceName);
	          }
	          else
	            showSvcFailedUnknownError(ph);
	       }catch(Exception e){
	           s_log.severe("### Failed to create Aggregate Service (View) " + e);
	           // In this branch an exception sets the error value directly. No message is stored,
	           // so the dialog finishes as failed with whatever message it held before.
	           ph.setValue(-3);
	       }
		}
	}
	
	else if(ph.getValue() == -3) {//error
		 // Final step after a failure: the value is reset to 0 so a new attempt can start, the
		 // dialog is marked failed, and the outcome is recorded.
		 ph.setValue(0);
		 ph.setStatus(ProgressHandler.Status.FAILED);
		 setCreateSvcSucc(false);
	}

	else if(ph.getValue() == -4) {//success
		
		// Final step after a success, in the same way as the failure case but marked completed.
		ph.setValue(0);
	    ph.setStatus(ProgressHandler.Status.COMPLETED);
		 setCreateSvcSucc(true);
	}

}

/**
 * Each failure helper stores two lines, the general CREATE_SVC_FAILED_MSG plus its own reason, and
 * sets the value to -3 so the next call marks the dialog failed.
 */
private void showSvcFailedSystemExists(ProgressHandler ph)
{
  StringBuffer msgBuf = new StringBuffer();
  msgBuf.append(SOADataUtil.getMessage("CREATE_SVC_FAILED_MSG", null)+"\n");
  msgBuf.append(SOADataUtil.getMessage("CREATE_SVC_FAILED_COZ_SYSTEM_ALREADY_EXIST",  null) + "\n");

  ph.setCurrentMessage(msgBuf.toString());
  ph.setValue(-3);
}

private void showSvcFailedSvcExists(ProgressHandler ph)
{
  StringBuffer msgBuf = new StringBuffer();
  msgBuf.append(SOADataUtil.getMessage("CREATE_SVC_FAILED_MSG", null)+"\n");
  msgBuf.append(SOADataUtil.getMessage("CREATE_SVC_FAILED_COZ_SERVICE_NAME_EXIST", null) + "\n");

  ph.setCurrentMessage(msgBuf.toString());
  ph.setValue(-3);
}

private void showSvcFailedUnknownError(ProgressHandler ph)
{
  StringBuffer msgBuf = new StringBuffer();
  msgBuf.append(SOADataUtil.getMessage("CREATE_SVC_FAILED_MSG", null)+"\n");
  msgBuf.append(SOADataUtil.getMessage("CREATE_SVC_FAILED_COZ_SOME_UNKNOWN_ERROR", null) + "\n");

  ph.setCurrentMessage(msgBuf.toString());
  ph.setValue(-3);
}

/**
 * Stores the success header and a detail line that includes the service name, then sets -4 so the
 * next call marks the dialog completed.
 */
private void showSvcSucc(ProgressHandler ph, String svcName){
	 StringBuffer msgBuf = new StringBuffer();
	 msgBuf.append(SOADataUtil.getMessage("CREATE_SERVICE_SUCCESS_MSG",null)+"\n");
	 msgBuf.append(SOADataUtil.getMessage("CREATE_SERVICE_SUCCESS_MSG_DETAILS", new Object[]{svcName}));

	 ph.setCurrentMessage(msgBuf.toString());
	 ph.setValue(-4);//to make it completed
	 
	 
	}

/**
 * Matches showSvcSucc, but uses the aggregate-service success header.
 */
private void showAggrSvcSucc(ProgressHandler ph, String svcName){
	 StringBuffer msgBuf = new StringBuffer();
	 msgBuf.append(SOADataUtil.getMessage("CREATE_AGG_SERVICE_SUCCESS_MSG",null)+"\n");
	 msgBuf.append(SOADataUtil.getMessage("CREATE_SERVICE_SUCCESS_MSG_DETAILS", new Object[]{svcName}));

	 ph.setCurrentMessage(msgBuf.toString());
	 ph.setValue(-4);//to make it completed
	 
	}

	public void setServiceName(String _serviceName){
		serviceName = _serviceName;
	}
	 
	/**
	 * The first read with no name set stores the default; for example, a target named T gets
	 * "T_Service". Later reads return the stored value until setServiceName replaces it.
	 */
	public String getServiceName(){
	
		if(serviceName != null)
			return serviceName;
	
		serviceName = getTargetName()+"_Service";
	
		return serviceName;
	}

	public void setSystemName(String _systemName){
		systemName = _systemName;
	}
	 
	/**
	 * Same caching as the service name; target T gets "T_System".
	 */
	public String getSystemName(){
	
		if(systemName != null)
			return systemName;
	
		systemName = getTargetName()+"_System";
	
		return systemName;
	}	


	public void setAggregateServiceName(String _aggregateServiceName){
	  aggregateServiceName = _aggregateServiceName;
	}
	 
	/**
	 * Same caching; target T gets "T_Agg_Service", which is the name passed to
	 * createAggregateService.
	 */
	public String getAggregateServiceName(){
	
		if(aggregateServiceName != null)
			return aggregateServiceName;
	
	  aggregateServiceName = getTargetName()+"_Agg_Service";
	
		return aggregateServiceName;
	}
	
	
	public void setCreateSvcSucc(Boolean createSvcSucc){
		this.createSvcSucc = createSvcSucc;
	}
	
	public Boolean getCreateSvcSucc(){
		return this.createSvcSucc;
	}
}
