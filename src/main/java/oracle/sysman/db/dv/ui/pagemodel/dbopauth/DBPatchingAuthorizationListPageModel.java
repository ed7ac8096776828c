/*
 * Gives a page access to the database patching authorization list model kept in view scope under a
 * fixed key, and to its list of authorization entries. It is a plain class rather than a
 * ComponentListBasePageModel subclass. Each call to the list getter repeats the lookup through
 * getModel.
 */
package oracle.sysman.db.dv.ui.pagemodel.dbopauth;

import java.util.List;

import oracle.sysman.db.dv.model.dbopauth.dbpatching.DBPatchingAuthorizationListModel;
import oracle.sysman.db.dv.model.dbopauth.dbpatching.DBPatchingAuthorizationModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

public class DBPatchingAuthorizationListPageModel {

	/**
	 * Key passed to EMObjectUtil.getEMObject; it has no #{} wrapper, unlike the expressions
	 * evaluated through AdfUtil.
	 */
	private static final String DB_PATCHING_AUTH_LIST_MODEL = "viewScope.db_dv_dbpatchingAuth_list_model";
	
	
	public DBPatchingAuthorizationListPageModel(){
		
	}
	
	
	public DBPatchingAuthorizationListModel getModel() {
		DBPatchingAuthorizationListModel dbPatchingAuthListModel = (DBPatchingAuthorizationListModel)EMObjectUtil.getEMObject(DB_PATCHING_AUTH_LIST_MODEL);
		
		return dbPatchingAuthListModel;
	}

	
	public List<DBPatchingAuthorizationModel> getDBPatchingAuthorizationList() {
		
		DBPatchingAuthorizationListModel dbPatchingAuthListModel=getModel();
		// If getModel returns null, this line throws NullPointerException.
		List<DBPatchingAuthorizationModel> dbPatchingAuthList = dbPatchingAuthListModel.getDbPatchingAuthorizationList();
		 
		return dbPatchingAuthList;
	}
}
