/*
 * Serves the factor list view with the factors read from the FACTOR_LIST_MODEL object, and hides
 * the default factors when the show-default flag is off. The flag is stored through the base
 * class's component setting, so both accessors share one state.
 */
package oracle.sysman.db.dv.ui.pagemodel.factors;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.factors.FactorListModel;
import oracle.sysman.db.dv.model.factors.FactorModel;
import oracle.sysman.db.dv.ui.pagemodel.ComponentListBasePageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

/**
 * UI PageModel class for the factor list view
 **/
public class FactorListPageModel extends ComponentListBasePageModel {

	public static String FACTOR_LIST_MODEL = "viewScope.db_dv_factor_list_model";
	private static final Log4jLogger s_log = Log4jLogger.getInstance(FactorListPageModel.class);

	public void setShowDefaultFactors(boolean showDefaultFactors) {
		setShowDefaultComponents(showDefaultFactors);
	}

	public boolean isShowDefaultFactors() {
		return isShowDefaultComponents();
	}

	public FactorListModel getModel() {
		FactorListModel factorListModel = (FactorListModel) EMObjectUtil.getEMObject(FactorListPageModel.FACTOR_LIST_MODEL);
		return factorListModel;
	}

	public List<FactorModel> getFactorList() {
		FactorListModel factorListModel = getModel();
		// The model's list is copied into a new ArrayList, so any filtering works on this copy and
		// not on the list the model holds. A null list from the model would throw
		// NullPointerException here.
		List<FactorModel> factorList = new ArrayList<FactorModel>(factorListModel.getFactorList());
		if (!isShowDefaultFactors()) {
			factorList = (List<FactorModel>) (List) filterDefaultComponents((List) factorList);
		}

		return factorList;
	}

}
