package oracle.sysman.emas.view.iam.oid;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emas.model.iam.oid.ReplSetupModel;
import oracle.sysman.emas.model.iam.oid.ReplicationModel;
import oracle.sysman.emas.model.iam.oid.SATUtils;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplAgreement;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.rsc.iam.OIDMsg;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Train (wizard) bean for replication setup; step 1 is type selection, step 2 builds and validates
 * the agreement, and m_result carries the outcome back to the caller.
 */
public class ReplTrainViewBean extends AbstractTrainViewBean
{
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(ReplTrainViewBean.class);
	private Map<String, Object> m_result;
	private String m_userName;
    private ResourceBundle m_res = null;
    
	// Constructor
	public ReplTrainViewBean()
	{
		super();
		setEnablePlusOne(true);

	    // Add the resource bundle
		m_res = ResourceBundle.getBundle(OIDMsg.class.getName(), SATUtils.getLocale());
	}

	// Get the results
	public Object getResult()
	{
		return m_result;
	}

	// jsficafe action handler to handle cancel
	public void processCancel(ActionEvent actionEvent)
	{
		// A fresh map per outcome, so a stale "complete" or "null" from an earlier submit never
		// survives a cancel.
		m_result = new HashMap<String, Object>();
		m_result.put("outcome", "cancel");	
	}
	
	// jsficafe action handler to handle final step's submit
	public void processSubmit(ActionEvent actionEvent) 
	{
		try
		{
			// Currently this is embedded in an entity flow.  So, we will need to push the values on to an 
			// entity-scoped model here.
	        FacesContext facesContext = FacesContext.getCurrentInstance();
	        ELContext elContext = facesContext.getELContext();

	        ValueExpression ve;
	        ve = facesContext.getApplication().getExpressionFactory().createValueExpression(
	        		elContext, "#{emas_model_iam_oid_replModel}", ReplicationModel.class);
	        ReplicationModel replModel = (ReplicationModel)ve.getValue(elContext);

    		ve = facesContext.getApplication().getExpressionFactory().createValueExpression(
    				elContext, "#{"+ ReplSetupModel.BEAN_NAME+ "}", ReplSetupModel.class);
	        ReplSetupModel replSetupModel = (ReplSetupModel)ve.getValue(elContext);
	        OidReplAgreement replAgreement = replSetupModel.getReplAgreement();
	        
			// Add the agreement and setup model into the model
			replModel.addReplAgreement(replAgreement);
			replModel.addReplSetupModel(replSetupModel);
			
			// Start the replication server
			replSetupModel.startReplicationServer();
			
			m_result = new HashMap<String, Object>();
			m_result.put("outcome", "complete");	

		}
        catch (OidReplException ex)
        {
        	 String errorMessage = ex.getMessage();
        	 FacesContext context = FacesContext.getCurrentInstance();
        	  
        	 FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,errorMessage,""); 
        	 context.addMessage(null,fMessage);
        	  
        	 // Set the outcome to null so that the user can correct the error.
    		 m_result = new HashMap<String, Object>();
    		 // This is the string "null", not a Java null, so callers must compare against the
    		 // text.
    		 m_result.put("outcome", "null");	
        }
	}
	
    public void setUserName(String userName)
    {
      m_userName = userName;
    }

    public String getUserName()
    {
      return m_userName;
    }

    public String getProcessName()
    {
        return m_res.getString("REPL_WIZARD_TITLE");
    }

	
    public String getLaunchingPageName()
    {
    	// Page title override
    	return "";
    }
    
    /**
     * A null from validateTrainSteps means stay on the current step, so super.doNext() is skipped
     * and null is returned.
     */
    public String doNext()
    {
    	// Validate for certain steps before moving forward.
    	String returnStr = validateTrainSteps();
 
    	if(null == returnStr)
    		return returnStr;
    	
    	// Always let the super class execute
    	return super.doNext();
    }

    /**
     * Going back undoes what the forward move from that step created: from step 2 the agreement is
     * dropped so step 1 builds a new one, and from step 3 the multimaster replicas made during
     * step 2 validation are deleted.
     */
    public String doPrev()
    {
    	if(2 == getCurrentStep())
    	{
	        // Reset the agreement.
    		ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
    		replSetupModel.setReplAgreement(null);
    	}

    	// Delete the multimaster replicas set up for the current agreement
    	if(3 == getCurrentStep())
    	{
    		ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
    		cleanUpReplAgreement(replSetupModel);
    	}

    	// Always let the super class execute
    	return super.doPrev();
    }
    
    public boolean isCancelImmediate()
    {
    	return true;
    }
    
    /**
     * Train-stop clicks get the same validation as doNext; a failed check sets stopTrain so the
     * train stays put, but super still runs.
     */
    public void processTrainListener(boolean componentValidationInvoked)
    {
    	// Validate for certain steps before moving forward.
    	String returnStr = validateTrainSteps();
    	
    	if(null == returnStr)
    		setStopTrain(true);
    	else
    		setStopTrain(false);
    	
    	// Always let the super class execute
    	super.processTrainListener(componentValidationInvoked);
    }
    
    /**
     * @returns null (remain at the current page); else go to the next train step
     */
   private String validateTrainSteps()
    {
    	// Step 1 needs a replication type, then builds the agreement with
    	// createOidReplAgreement(false); a failure stores the message and opens the warning dialog
    	// instead of advancing.
    	if(1 == getCurrentStep())
    	{
	        // Validate for atleast one type selection
    		ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
	        if(null == replSetupModel.getReplType())
	        {
	        	String errorMessage = m_res.getString("SELECT_TYPE");
	        	FacesContext context = FacesContext.getCurrentInstance();
	        	  
	        	FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,errorMessage,"");
	        	  
	        	context.addMessage(null,fMessage);
	        	return null;
	        }    		

	        try
	        {
				// Create the agreement; on failure show the warning dialog
	        	replSetupModel.createOidReplAgreement(false);
	        }
	        catch (OidReplException ex)
	        {
	        	replSetupModel.setErrorMessage(ex.getMessage());
	    		FacesContext fc = FacesContext.getCurrentInstance();
	    		ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
	    		service.addScript(fc, "showWarningDialog();");
	    		return null;
	        }
    	}

    	// Validate the replication agreement object here (for step2 -> step3)
		if(2 == getCurrentStep())
    	{
	        FacesContext facesContext = FacesContext.getCurrentInstance();

	        ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
	        ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
	        OidReplAgreement replAgreement = replSetupModel.getReplAgreement();
	        
	        try
	        {
	        	// Explicitly set the MM masters before doing the validation
		        if(OidReplAgreement.OidReplAgreementType.OID_MULTIMASTER == replAgreement.getAgreementType())
		        	replSetupModel.setMMReplicas();
		        
	        	// A null list means the agreement passed; a non-null list, even an empty one,
	        	// counts as warnings and keeps the user on step 2.
	        	List<String> messages = replAgreement.validate(replModel.getReplContext());
	        	
	        	// Return null if we have some warnings or errors.  This will keep us on the current page.
	        	// Otherwise, let the train goto the next screen - i.e step 3
	        	if(null == messages)
	        	{
	        		// Update all that we know so far
	        		replSetupModel.setReplicaDetails();
	        		return "validate";
	        	}
	        	
	        	// Clean up the multimaster replicas
	        	cleanUpReplAgreement(replSetupModel);
		        
	        	// We have at least a warning. Display it. In case of error, exception is caught.
	        	for (String msg : messages)
	        	{
	        		FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
	               	facesContext.addMessage(null,fMessage);
	            }
	        	
	        	// Halt going to the next step
	        	return null;
	        }
	        catch (OidReplException ex)
	        {
	        	// Clean up the multimaster replicas
	        	cleanUpReplAgreement(replSetupModel);

	        	replSetupModel.setErrorMessage(ex.getMessage());
	    		FacesContext fc = FacesContext.getCurrentInstance();
	    		ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
	    		service.addScript(fc, "showWarningDialog();");
	        }
	        
	        // Stop the train.
    		return null;
    	}
		
		// Okay to go forward
		return "validate";
    }

	public String getType()
	{
		return m_res.getString("TRAIN_REPL_TYPE");
	}

	public String getReplicas()
	{
		return m_res.getString("TRAIN_REPL_REPLICAS");
	}

	public String getSettings()
	{
		return m_res.getString("TRAIN_REPL_SETTINGS");
	}

	public String getScope()
	{
		return m_res.getString("TRAIN_REPL_SCOPE");
	}

	public String getSummary()
	{
		return m_res.getString("TRAIN_REPL_SUMMARY");
	}
	
	/**
	 * Assumes an agreement exists; a null agreement here would throw. A delete failure is only
	 * logged, so navigation continues.
	 */
	private void cleanUpReplAgreement(ReplSetupModel replSetupModel)
	{
		OidReplAgreement replAgreement = replSetupModel.getReplAgreement();

    	// Only multimaster agreements have replicas to delete
		if(OidReplAgreement.OidReplAgreementType.OID_MULTIMASTER == replAgreement.getAgreementType())
		{
			try 
			{
				replSetupModel.deleteMMReplicas();
			}
			catch (OidReplException e) 
			{
				s_log.error("Unable to clean up the replicas");
			}
		}
	}
}
