/*
 * Submits the compression-ratio estimate as a SQLScript job when the user confirms the dialog.
 * estimateCompressionRatio reads the view-scoped model and checks that both credential beans yield
 * readable credentials. It then passes the generated script as the sql_script parameter and hands
 * the model's schedule, the current target and the credentials to runJob. New credentials are
 * saved in getJobCredentialData before submission, and the connection is committed only after
 * submitJob returns. Failures are rethrown as EMApplicationException with the cause's localized
 * message, and on success a confirmation dialog links to the execution.
 */
package oracle.sysman.db.stgcompresshome.ui.beans;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbTablespaceCompressHomeEstimateRatioView extends EMObject
{
	
	public static final String	EXECUTE_IMMEDIATE		= "executeImmediate";
	
	public void estimateCompressionRatio(DialogEvent dialogEvent)
	{		
       DbTablespaceCompressHomeEstimateRatioModel pageModel = getPageModel();

       pageModel.getCommand();
       pageModel.getExecuteOption();
       String sJobExecutionId 	= "";

       // Submit the job
	   String jobName			= pageModel.getJobName();
	   String jobDesc			= pageModel.getJobDesc();
	   String jobType = "SQLScript";
	   	
	   // Read the Db Creds
	   final EMCredsSegmentBean dbCredsSegBean = pageModel.getDbCredsBean();
	   try
	   {
		   // The extracted values are discarded here, so the effect of this step is that an
		   // unreadable credential stops the submission before the job is built.
		   DbTablespaceCompressHomeEstimateRatioView.extractDbCredentialsFromCredentialReference(dbCredsSegBean);
	   }
	   catch (EMCredentialException emce) 
	   {
		   EMApplicationExceptionMessage msg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(emce.getLocalizedMessage()), null);
		   throw new EMApplicationException(msg);
		}   
			    catch (Exception emcee) 
			    {
			    	EMApplicationExceptionMessage msg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(emcee.getLocalizedMessage()), null);
					throw new EMApplicationException(msg);
			    } 
	   
	   // Read the Host Creds
	   final EMCredsSegmentBean hostCredsSegBean = pageModel.getHostCredsBean();
	   try
	   {
		   DbTablespaceCompressHomeEstimateRatioView.extractHostCredentialsFromCredentialReference(hostCredsSegBean);
	   }
	   catch (EMCredentialException emce) 
	   {
		   EMApplicationExceptionMessage msg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(emce.getLocalizedMessage()), null);
		   throw new EMApplicationException(msg);
		}   
			    catch (Exception emcee) 
			    {
			    	EMApplicationExceptionMessage msg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(emcee.getLocalizedMessage()), null);
					throw new EMApplicationException(msg);
			    } 
	   
	   List<Variable> params = new ArrayList<Variable>();
	   // Generated from the model's current state, so the model's compression-type map must
	   // already be filled by initializeData.
	   String polSql = pageModel.getCommand();

	   // add in params
	   params.add(new Parameter("sql_script", polSql));
       
       Schedule schedule = pageModel.getSchedule();
		
	   Target[] targets = new Target[1];
	   String targetName = pageModel.getTargetName();
	   String targetType = pageModel.getTargetType();
	   targets[0] = new Target(targetName, targetType);
		
		CredentialData credData = null;		
		 try
	   {
			Connection conn = getConnection();
		    // Any new credentials are saved on this same connection. The commit runs only after
		    // the credential saves and submitJob both succeed, and any exception skips it.
		    credData = getJobCredentialData(targets, hostCredsSegBean, dbCredsSegBean, conn);
		    String[] id = runJob(conn, jobName, jobType, jobDesc, params, targets, credData, schedule);
		    conn.commit();
		    // runJob returns the job id at index 0 and the execution id at index 1; only the
		    // execution id is used for the confirmation link.
		    sJobExecutionId = id[1];
	   }
	   catch (Exception emce) 
	   {
		   EMApplicationExceptionMessage msg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(emce.getLocalizedMessage()), null);
		   throw new EMApplicationException(msg);
		}  
			    
	   // Show the Job Submission success Popup
	   String confMsg = "<html>" + pageModel.getJobConfirmationMsg(jobName, sJobExecutionId) + "</html>";
   	   oracle.sysman.emSDK.view.util.AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", confMsg, true); 		    		   			   
	}	
			
	// Submit the job
	private String [] runJob(Connection repConn, String pJobName, String pJobType, String pJobDesc, List<Variable> params,
			  Target[] targets, CredentialData lCredData, Schedule schedule) throws Exception
			  {

			       // Builds the job from its name, type and description. It takes its target type
			       // from the first target, or an empty string when there are none, then adds
			       // every target, the variables, the schedule and the credentials and submits on
			       // the given connection. The ids are read back from the job after submission.
			       Job newJob = Job.createForNew(pJobName, pJobType, pJobDesc);
			       String targetType = "";
			       if(targets.length > 0){
					  targetType = targets[0].getType();
				  }
			       newJob.setTargetType(targetType);
			       for (Target t : targets) {
			    	   newJob.addTarget(t);
			       }
			       newJob.addVariables(params);
			       newJob.setSchedule(schedule);
			       newJob.addJobCredentials(lCredData);

			       JobManager.instance().submitJob(repConn, newJob);
			       String [] id = new String[2];
			       id[0] = newJob.getJobId();
			       id[1] = newJob.getExecutionId(); 
			       return id;
			}
	
    /**
     * Returns the user name and password from the host bean when its reference holds a credential
     * of type HostCreds; with no reference or with another type, both entries stay null.
     */
    public static String [] extractHostCredentialsFromCredentialReference(EMCredsSegmentBean hostCredsSegBean) throws EMCredentialException { 
		String lReturnCreds[] = new String[2];
        EMCredentialReference credsRef = hostCredsSegBean.getCredentialReference();
        if (credsRef != null) {
                EMCredential emc = credsRef.getCredential();
                String credType = emc.getCredTypeName();
                if ( credType.equals("HostCreds") ) {
                        lReturnCreds[0] = new String(emc.getAttributeValue("HostUserName"));
                        lReturnCreds[1] = new String(emc.getAttributeValue("HostPassword"));
                }
        }   
        return lReturnCreds;
}
    
    /**
     * Same as the host variant, but it matches the DBCreds type and reads DBUserName and
     * DBPassword.
     */
    public static String [] extractDbCredentialsFromCredentialReference(EMCredsSegmentBean dbCredsSegBean) throws EMCredentialException { 
    	String lReturnCreds[] = new String[2];
    	EMCredentialReference credsRef = dbCredsSegBean.getCredentialReference();
    	if (credsRef != null) {
    		EMCredential emc = credsRef.getCredential();
    		String credType	= emc.getCredTypeName();

    		if ( credType.equals("DBCreds") ) {
    			lReturnCreds[0] = new String(emc.getAttributeValue("DBUserName"));
    			lReturnCreds[1] = new String(emc.getAttributeValue("DBPassword"));
    		}
    	}
    	return lReturnCreds;
    }
    
    public static CredentialData getJobCredentialData(Target[] targets, EMCredsSegmentBean hostCredsSegBean, EMCredsSegmentBean dbCredsSegBean, Connection conn ) throws EMCredentialException 
    {
    	// Save the Host Credentials
    	EMCredentialReference lHostCredsRef = hostCredsSegBean.getCredentialReference();
    	// A reference without a GUID has not been stored yet, so it is saved first; a stored
    	// reference is used as it is.
    	if( lHostCredsRef != null && lHostCredsRef.getReferenceGuid() == null ) {
    		saveCredentialReference( lHostCredsRef, hostCredsSegBean, conn );
    	}

    	// Save the Db Credentials
    	EMCredentialReference lDbCredsRef = dbCredsSegBean.getCredentialReference();
    	if( lDbCredsRef != null && lDbCredsRef.getReferenceGuid() == null ) {
    		saveCredentialReference( lDbCredsRef, dbCredsSegBean, conn );
    	}

    	CredentialData lCredData = new CredentialData();
    	// Each target gets the host reference as defaultHostCred and the database reference as
    	// defaultDBCred, even when a bean has no reference and the value is null.
    	for(Target target : targets) {
    		lCredData.addCredential(target,"defaultHostCred", lHostCredsRef);
    		lCredData.addCredential(target,"defaultDBCred", lDbCredsRef);
    	}
    	return lCredData;
    }
    
    public static void saveCredentialReference(EMCredentialReference pRef, EMCredsSegmentBean pBean, Connection conn ) {

    	try{

    		// Save the credential reference
    		EMSecurityContext.getSecurityContext();
    		// Saves on the caller's connection, then puts the reference back into the bean in edit
    		// mode so the bean holds the saved reference.
    		EMCredentialService cs  = EMSecurityContext.getCredentialService();
    		cs.saveCredentialReference( conn, pRef );

    		// Set the saved reference back into the bean
    		if (pBean != null)
    			pBean.setCredentialReference(pRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    	}catch( Exception e ) {
    		// Save failures are reported to the caller
    		EMApplicationExceptionMessage msg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(e.getLocalizedMessage()), null);
    		throw new EMApplicationException(msg);
    	}
    }

	public DbTablespaceCompressHomeEstimateRatioModel getPageModel() 
	{
		// Resolves the estimate-ratio model from view scope; every step of
		// estimateCompressionRatio reads its inputs from it.
		DbTablespaceCompressHomeEstimateRatioModel pageModel  = (DbTablespaceCompressHomeEstimateRatioModel)AdfUtil.evaluateExpression("#{viewScope.db_stgcompress_compress_tablespace_segments_estimate_ratio_model}",DbTablespaceCompressHomeEstimateRatioModel.class);
		return pageModel;
	}		

	private static final Logger m_log = Logger.getLogger( DbTablespaceCompressHomeEstimateRatioView.class );

}
