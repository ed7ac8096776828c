/*
 * Backs the replication type selection page. Three boolean properties map onto one type string
 * kept in ReplSetupModel, and the navigation actions build the replication agreement from that
 * type. Creation is first tried with createOidReplAgreement(false). On OidReplException, the
 * message is stored on the setup model and a client script opens a warning dialog. That dialog's
 * OK button retries with true, and its cancel button only hides the dialog. The view keeps no
 * state of its own: every method fetches the setup model bean again.
 */
package oracle.sysman.emas.view.iam.oid;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.oid.ReplSetupModel;
import oracle.sysman.emas.model.iam.oid.ReplicationModel;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageValidator;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class ReplTypeSelectionView extends EMObject implements ReplPageValidator
{

	public String validateAndUpdatePageContents(String currentCtrlFlowRule,String nextCtrlFlowRule)
	{
        ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
        // With no type chosen, the SELECT_TYPE error is queued and the agreement is never
        // attempted.
        if(null == replSetupModel.getReplType())
        {
        	ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");

        	String errorMessage = replModel.getResBundle().getString("SELECT_TYPE");
        	FacesContext context = FacesContext.getCurrentInstance();
        	  
        	FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,errorMessage,"");
        	  
        	context.addMessage(null,fMessage);
        	return currentCtrlFlowRule;
        }    		

        try
        {
			// Create the agreement; on failure show the warning dialog
        	replSetupModel.createOidReplAgreement(false);
        	return nextCtrlFlowRule;
        }
        catch (OidReplException ex)
        {
        	replSetupModel.setErrorMessage(ex.getMessage());
    		FacesContext fc = FacesContext.getCurrentInstance();
    		ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
    		service.addScript(fc, "showWarningDialog();");
        }
		return currentCtrlFlowRule;

	}

	/**
	 * Same checks as validateAndUpdatePageContents, but with the fixed outcomes "next" on success
	 * and null to stay.
	 */
	public String nextAction()
	{
        ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
        if(null == replSetupModel.getReplType())
        {
        	ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");

        	String errorMessage = replModel.getResBundle().getString("SELECT_TYPE");
        	FacesContext context = FacesContext.getCurrentInstance();
        	  
        	FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,errorMessage,"");
        	  
        	context.addMessage(null,fMessage);
        	return null;
        }    		

        try
        {
			// Create the agreement; on failure show the warning dialog
        	replSetupModel.createOidReplAgreement(false);
        	return "next";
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
	

	
	/**
	 * Called after the user confirms the warning, it retries with true. Only a successful retry
	 * adds the hide script and returns "next". A second failure stores the message, adds a page
	 * error and returns null without hiding the dialog.
	 */
	public String popupOKAction()
	{
        ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
        try
        {
        	replSetupModel.createOidReplAgreement(true);
        }
        catch (OidReplException ex)
        {
        	replSetupModel.setErrorMessage(ex.getMessage());
        	FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, ex.getMessage(), ""));
        	return null;
        }
        
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, "hideWarningDialog();");

        return "next";
	}

	/**
	 * Dismissing the warning hides the dialog and returns "next" without any agreement being
	 * created on this path.
	 */
	public String popupCancelAction()
	{
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, "hideWarningDialog();");

        return "next";
	}

	public String cancelAction()
	{
		return "cancel";
	}

	/**
	 * Each isXType getter compares the stored type with one fixed label, so at most one of the
	 * three is true, and a null type makes all three false.
	 */
	public boolean isOneWayType()
	{
        ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
        return ("One Way".equals(replSetupModel.getReplType()));
	}

	public void setOneWayType(boolean oneWayType)
	{
        ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
        // Only a true value writes the type and false is ignored, so unchecking never clears it.
        // For example, setOneWayType(true) followed by setTwoWayType(false) leaves "One Way". When
        // several setters receive true in one update, the last one called wins.
        if (Boolean.TRUE.equals(oneWayType))
            replSetupModel.setReplType("One Way");
	}

	public boolean isTwoWayType()
	{
        ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
        return ("Two Way".equals(replSetupModel.getReplType()));
	}

	public void setTwoWayType(boolean twoWayType)
	{
        ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
        if (Boolean.TRUE.equals(twoWayType))
            replSetupModel.setReplType("Two Way");
	}

	public boolean isMultiMasterType()
	{
        ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
        return ("Multi Master".equals(replSetupModel.getReplType()));
	}

	public void setMultiMasterType(boolean multiMasterType)
	{
        ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
        if (Boolean.TRUE.equals(multiMasterType))
            replSetupModel.setReplType("Multi Master");
	}

}
