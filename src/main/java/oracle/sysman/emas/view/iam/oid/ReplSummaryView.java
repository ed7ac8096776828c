/*
 * Moves the replication agreement into the replication model when the user leaves the summary
 * page. Both public actions look up the two model beans by name, copy the setup model's agreement
 * and the setup model itself into the replication model, and return a navigation outcome. If
 * either add throws OidReplException, ReplUtils shows the error dialog and the user stays on the
 * page.
 */
package oracle.sysman.emas.view.iam.oid;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.oid.ReplSetupModel;
import oracle.sysman.emas.model.iam.oid.ReplicationModel;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplAgreement;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageValidator;

public class ReplSummaryView extends EMObject implements ReplPageValidator
{

	public ReplSummaryView()
	{
    }

	public String validateAndUpdatePageContents(String currentCtrlFlowRule,String nextCtrlFlowRule)
	{
		// The agreement is added before the setup model. If addReplSetupModel throws, the
		// agreement already added remains in the replication model, and the caller gets
		// currentCtrlFlowRule instead of nextCtrlFlowRule.
		try
		{
			ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
			ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
			OidReplAgreement replAgreement = replSetupModel.getReplAgreement();
			// Add the agreement and setup model into the model
			replModel.addReplAgreement(replAgreement);
			replModel.addReplSetupModel(replSetupModel);
			
			return nextCtrlFlowRule;
		}
        catch (OidReplException ex)
        {
    	    ReplUtils.createErrorPage(ex);
        }
		
		return currentCtrlFlowRule;
	}

	public String nextAction()
	{
		// Same transfer as above, but it returns the fixed outcome "next" on success and null on
		// failure, which JSF treats as staying on the current view.
		try
		{
			ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
			ReplSetupModel replSetupModel = (ReplSetupModel)EMObjectUtil.getEMObject(ReplSetupModel.BEAN_NAME);
			OidReplAgreement replAgreement = replSetupModel.getReplAgreement();
			// Add the agreement and setup model into the model
			replModel.addReplAgreement(replAgreement);
			replModel.addReplSetupModel(replSetupModel);
			
			return "next";
		}
        catch (OidReplException ex)
        {
    	    ReplUtils.createErrorPage(ex);
        }
		
        return null;
	}

	public String cancelAction()
	{
		return "cancel";
	}
}
