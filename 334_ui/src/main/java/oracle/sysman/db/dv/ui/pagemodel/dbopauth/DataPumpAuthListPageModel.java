/*
 * Gives a list page access to the data pump authorization list model kept in view scope under a
 * fixed key, and to that model's list of authorization entries. getDataPumpAuthList looks the
 * model up again through getModel on every call, so this class keeps no state of its own.
 */
package oracle.sysman.db.dv.ui.pagemodel.dbopauth;

import java.util.List;

import oracle.sysman.db.dv.model.dbopauth.DataPumpAuthListModel;
import oracle.sysman.db.dv.model.dbopauth.DataPumpAuthModel;
import oracle.sysman.db.dv.ui.pagemodel.ComponentListBasePageModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

public class DataPumpAuthListPageModel extends ComponentListBasePageModel {

	private static final String DATA_PUMP_AUTHLIST_MODEL = "viewScope.db_dv_dataPumpAuth_list_model";
	
	
	public DataPumpAuthListPageModel(){
		
	}
	
	
	public DataPumpAuthListModel getModel() {
		DataPumpAuthListModel dataPumpAuthListModel = (DataPumpAuthListModel)EMObjectUtil.getEMObject(DATA_PUMP_AUTHLIST_MODEL);
		
		return dataPumpAuthListModel;
	}

	
	public List<DataPumpAuthModel> getDataPumpAuthList() {
		
		DataPumpAuthListModel dataPumpAuthListModel=getModel();
		
		// If getModel returns null, this line throws NullPointerException.
		List<DataPumpAuthModel> dataPumpAuthList=dataPumpAuthListModel.getDataPumpAuthList();
			
		return dataPumpAuthList;
	}

	
}
