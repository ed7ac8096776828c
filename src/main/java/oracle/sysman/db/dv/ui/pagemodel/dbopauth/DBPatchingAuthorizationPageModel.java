/*
 * Builds the list of values used to pick a grantee for a database patching authorization. The
 * constructor runs initializeData, which defines grantee name and type columns and obtains a
 * connection through getEMConnection. getEMConnection reads the target name and type from the
 * view-scope DBPatchingAuthorizationModel returned by getModel. A GranteeLovModel running
 * GRANTEE_LIST_SQL is wrapped in an EMLovModel, which the page reads through getGranteeLovModel.
 */
package oracle.sysman.db.dv.ui.pagemodel.dbopauth;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.dv.model.dbopauth.dbpatching.DBPatchingAuthorizationModel;
import oracle.sysman.db.dv.ui.pagemodel.common.GranteeLovModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DBPatchingAuthorizationPageModel extends EMObject{

	/**
	 * Lists grantees from DVSYS.DV$SYS_GRANTEE, keeping only those for which
	 * dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR reports something other than 'Y' for DV_OWNER, and
	 * dropping DVSYS and the listed roles by name. The name is passed to that check wrapped in
	 * double quotes, and rows come back sorted by name ascending.
	 */
	public final static String GRANTEE_LIST_SQL="SELECT GRANTEE_NAME," +
			"GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE WHERE " +
			"dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER'," +
			"'\"'||GRANTEE_NAME||'\"') != 'Y' " +
			"  AND  GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE'," +
			"     'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC','DV_AUDIT_CLEANUP') "+
	  		"  ORDER BY GRANTEE_NAME ASC";

	private static final Log4jLogger s_log =
	     Log4jLogger.getInstance(DBPatchingAuthorizationPageModel.class);
	
	private ListOfValuesModel granteeLovModel = null;
	
	
	public DBPatchingAuthorizationPageModel(){
		
		// Because the list is built at construction, the view-scope model must already be bound
		// when this page model is created.
		initializeData();
	}
	
	
	public void initializeData(){
		  		  
		  List<ColumnDescriptor> granteecol = new ArrayList<ColumnDescriptor>();
		  // Each descriptor gives an alignment, a header and the row property shown; the headers
		  // here are fixed English text, not localized.
		  granteecol.add(new EMLovColumnDescriptor("left","Grantee","granteeName"));
		  granteecol.add(new EMLovColumnDescriptor("left","Grantee Type","granteeType"));
		  
		  // Any failure, including a missing model or connection, is logged here and
		  // granteeLovModel stays null.
		  try{
			  GranteeLovModel granteeModel = new GranteeLovModel(granteecol,getEMConnection());
			  granteeModel.setSql(GRANTEE_LIST_SQL);
			  granteeLovModel = new EMLovModel(granteeModel);
			  
		  }catch (Exception e){
			  s_log.error("Unable to initialize the grantee list of values", e);
		  }
	  }
	

	 public DBPatchingAuthorizationModel getModel(){
		 DBPatchingAuthorizationModel dbPatchingAuthorizationModel = (DBPatchingAuthorizationModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_dbpatchingAuth_model}", DBPatchingAuthorizationModel.class);
	     return dbPatchingAuthorizationModel;
	    }
	  
	  public EMConnection getEMConnection(){
			// Each getModel call evaluates the view-scope expression again, so the model is looked
			// up three times in this method.
			String targetName = getModel().getTargetName();	
			String targetType = getModel().getTargetType();
			return this.getModel().getEMConnection(targetName, targetType);
		  }
	 
	  public void setGranteeLovModel(ListOfValuesModel granteeLovModel) {
			this.granteeLovModel = granteeLovModel;
		}


		public ListOfValuesModel getGranteeLovModel() {
			return this.granteeLovModel;
		}

		
}
