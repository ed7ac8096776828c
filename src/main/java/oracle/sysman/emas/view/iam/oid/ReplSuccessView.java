/*
 * Supplies navigation for a replication setup page: "complete" and "cancel" outcomes, and a
 * validation hook that always returns the next rule unchanged.
 */
package oracle.sysman.emas.view.iam.oid;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageValidator;

public class ReplSuccessView extends EMObject implements ReplPageValidator {

	public String completeAction() {
		return "complete";
	}

	@Override
	public String validateAndUpdatePageContents(String currentCtrlFlowRule,
			String nextCtrlFlowRule) {
		return nextCtrlFlowRule;
	}

	public String cancelAction() {
		return "cancel";
	}

}
