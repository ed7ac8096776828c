/*
 * Gives a list page access to the initialization parameter authorization list model kept in view
 * scope under a fixed key, and to that model's list of entries. getInitParamsAuthList fetches the
 * model through getModel on every call, so nothing is cached in this class.
 */
package oracle.sysman.db.dv.ui.pagemodel.dbopauth;

import java.util.List;

import oracle.sysman.db.dv.model.dbopauth.InitParamsAuthListModel;
import oracle.sysman.db.dv.model.dbopauth.InitParamsAuthModel;
import oracle.sysman.db.dv.ui.pagemodel.ComponentListBasePageModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

public class InitParamsAuthListPageModel extends ComponentListBasePageModel {

	private static final String INIT_PARAMS_AUTHLIST_MODEL = "viewScope.db_dv_initParamsAuth_list_model";
	
	
	public InitParamsAuthListPageModel(){
		
	}
	
	
	public InitParamsAuthListModel getModel() {
		InitParamsAuthListModel initParamsAuthListModel = (InitParamsAuthListModel)EMObjectUtil.getEMObject(INIT_PARAMS_AUTHLIST_MODEL);
		
		return initParamsAuthListModel;
	}

	
	public List<InitParamsAuthModel> getInitParamsAuthList() {
		
		InitParamsAuthListModel initParamsAuthListModel=getModel();
		// If getModel returns null, this line throws NullPointerException.
		List<InitParamsAuthModel> initParamsAuthList=initParamsAuthListModel.getInitParamsAuthList();
			
		return initParamsAuthList;
	}

	
}
