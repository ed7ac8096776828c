/*
 * Gates the replication tuning page on its required questions being answered. Each navigation
 * action calls the private validate, which reads the question list from the SAT questions bean and
 * asks SATUtils whether every required answer is present. On a missing answer, validate queues a
 * page-level error from the SAT model's resource bundle. The caller then returns its stay-put
 * outcome (currentCtrlFlowRule or null); only cancelAction skips the check.
 */
package oracle.sysman.emas.view.iam.oid;

import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.oid.SATModel;
import oracle.sysman.emas.model.iam.oid.SATQuestionsModel;
import oracle.sysman.emas.model.iam.oid.SATUtils;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageValidator;

public class ReplTuningView extends EMObject implements ReplPageValidator
{
	private static final String NEXT			= "next";
	private static final String REVIEW			= "review";
	private static final String CANCEL			= "cancel";
	
	public ReplTuningView()
	{
	}

	public String validateAndUpdatePageContents(String currentCtrlFlowRule, String nextCtrlFlowRule)
	{
        // Mirrors nextAction and reviewAction, except that the caller supplies both flow rules.
        if(validate())
        	return nextCtrlFlowRule;
        
        return currentCtrlFlowRule;
	}

	public String nextAction()
	{
        if(validate())
        	return NEXT;
        
        return null;
	}

	public String reviewAction()
	{
        if(validate())
        	return REVIEW;

        return null;
	}
	
	public String cancelAction()
	{
        return CANCEL;
	}

	
	/**
	 * Runs validation only for its side effect of queuing the error message. The result is
	 * discarded and no navigation happens.
	 */
	public void validateAction()
	{
        validate();
	}
	
	
	
	/**
	 * Validate if all mandatory fields are populated or not
	 * if yes, return true; else return false
	 * 
	 * @return true if all required answers are given
	 */
	private boolean validate()
	{
		SATQuestionsModel satQuestionsModel = (SATQuestionsModel)EMObjectUtil.getEMObject(SATQuestionsModel.BEAN_NAME);
		
		// If the questions bean is not found, validation passes, so a missing bean never blocks
		// navigation.
		if(null != satQuestionsModel)
		{
			List oidReplTuningQs = satQuestionsModel.getOidLoadQs();
    	
			if(false == SATUtils.isRequiredAnswerGiven(oidReplTuningQs))
			{
				SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
				String errorMessage = satModel.getResBundle().getString("ERROR_MSG");
            
				FacesContext context = FacesContext.getCurrentInstance();
				FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,errorMessage,"");
				// A null client id attaches the message to the page as a whole rather than to one
				// field.
				context.addMessage(null,fMessage);
				return false;
			}
		}
		
		return true;
	}
	
}
