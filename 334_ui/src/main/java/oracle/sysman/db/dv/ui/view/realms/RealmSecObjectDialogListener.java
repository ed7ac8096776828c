/*
 * Handles the OK outcome of the realm secured-object dialog. It reads the realm model and the page
 * model from page flow scope and moves the page model's selected secured object into the realm's
 * list of existing secured objects. It then clears the row selection in the secured object table
 * held by the train bean. Each getter resolves its EL expression again on every call, so a handler
 * run always works with the current page flow scope values.
 */
package oracle.sysman.db.dv.ui.view.realms;

import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.dv.model.realms.RealmModel;
import oracle.sysman.db.dv.model.realms.RealmSecuredObjectModel;
import oracle.sysman.db.dv.ui.pagemodel.realms.RealmPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class RealmSecObjectDialogListener {
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(RealmSecObjectDialogListener.class);

	public RealmSecObjectDialogListener() {
	}

	public RealmModel getModel() {
		RealmModel realmModel = (RealmModel) AdfUtil.evaluateExpression(
				"#{pageFlowScope.db_dv_realm_model}", RealmModel.class);
		s_log.debug("getting realmModel in RealmSecObjectDialogListener - "
				+ realmModel);
		// The debug line calls methods on the model, so a missing realm model fails here with a
		// NullPointerException rather than being returned as null.
		s_log
				.debug("connection is rulesetModel is - "
						+ realmModel.getEMConnection(realmModel.getTargetName(),
								realmModel.getTargetType()));
		return realmModel;
	}

	public RealmPageModel getPageModel() {
		RealmPageModel realmPageModel = (RealmPageModel) AdfUtil
				.evaluateExpression("#{pageFlowScope.db_dv_realm_page_model}",
						RealmPageModel.class);
		s_log
				.debug("getting realmPageModel in RealmSecObjectDialogListener - "
						+ realmPageModel);
		return realmPageModel;
	}

	public RealmViewBean getViewBean() {
		RealmViewBean realmViewBean = (RealmViewBean) AdfUtil
				.evaluateExpression("#{pageFlowScope.trainBean}",
						RealmViewBean.class);
		return realmViewBean;
	}

	public void realm_sec_obj_lsnr(DialogEvent dialogEvent) {

		// Any outcome other than ok, such as cancel, leaves the list and the table selection
		// untouched.
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			RealmPageModel realmPageModel = getPageModel();
			RealmModel realmModel = getModel();		
			RealmSecuredObjectModel realmSecObj = realmPageModel
					.getSelectedSecuredObject();
			List<RealmSecuredObjectModel> existingList = realmModel
					.getExistingListOfRealmSecuredObjects();
			// Entries are compared with equals, so an equal but distinct secured object counts as
			// a match and is removed.
			if (existingList != null && existingList.size() > 0) {
				for (int i = 0; i < existingList.size(); i++) {
					if (existingList.get(i).equals(realmSecObj)) {
						existingList.remove(i);
					}
				}
			}

			boolean exists = false;
			if (existingList != null && existingList.size() > 0) {
				for (int i = 0; i < existingList.size(); i++) {
					if (existingList.get(i).equals(realmSecObj)) {
						exists = true;
						break;
					}
				}
			}
			// If no entry equal to the selected object remains, it is appended, so choosing an
			// object already in the list places it at the end instead of adding a second copy.
			if (!exists) {
				existingList.add(realmSecObj);
			}

			// Clear the selection in the secured object table
			RealmViewBean realmViewBean = getViewBean();
			RichTable realmSecObjTable = realmViewBean.getRealmSecObjTable();
			if (realmSecObjTable != null) {
				RowKeySet rowKeySet = realmSecObjTable.getSelectedRowKeys();
				if (rowKeySet != null) {
					rowKeySet.clear();
				}
			}
		}
	}

}
