/*
 * Builds the grantee and schema lists of values for the data pump authorization page. The
 * constructor runs initializeData, which takes connections from the view-scope DataPumpAuthModel
 * returned by getModel. The grantee list runs GRANTEE_LIST_SQL with name and type columns, while
 * the schema list is an ObjectOwnerLovModel showing one username column. Failures are logged and
 * leave the fields null, and the setters can replace either list afterwards.
 */
package oracle.sysman.db.dv.ui.pagemodel.dbopauth;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.dv.model.dbopauth.DataPumpAuthModel;
import oracle.sysman.db.dv.ui.pagemodel.common.GranteeLovModel;
import oracle.sysman.db.dv.ui.pagemodel.common.ObjectOwnerLovModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DataPumpAuthPageModel extends EMObject{


	/**
	 * Returns only grantees whose type is USER, sorted by name ascending.
	 */
	public static final String GRANTEE_LIST_SQL="SELECT GRANTEE_NAME," +
	  		"GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE WHERE GRANTEE_TYPE = 'USER'" +
	  	  		" ORDER BY GRANTEE_NAME ASC";
	
	private static final Log4jLogger s_log =
	     Log4jLogger.getInstance(DataPumpAuthPageModel.class);
	
	private ListOfValuesModel granteeLovModel = null;
	private ListOfValuesModel schemaLovModel =null;

	public DataPumpAuthPageModel(){
		
		initializeData();
	}
	

	  public void initializeData(){
		  
		  List<ColumnDescriptor> granteecol = new ArrayList<ColumnDescriptor>();
		  granteecol.add(new EMLovColumnDescriptor("left","Grantee","granteeName"));
		  granteecol.add(new EMLovColumnDescriptor("left","Grantee Type","granteeType"));
		  
		  List<ColumnDescriptor> schemacol = new ArrayList<ColumnDescriptor>();
		  // Reads the username property, whereas the grantee columns read granteeName and
		  // granteeType.
		  schemacol.add(new EMLovColumnDescriptor("left","Schema","username"));
		  
		  // Any failure is logged and leaves both fields null; the schema list stays null if
		  // the grantee step fails first.
		  try{
			  GranteeLovModel granteeModel = new GranteeLovModel(granteecol,getModel().getEMConnection());
			  granteeModel.setSql(GRANTEE_LIST_SQL);
			  granteeLovModel = new EMLovModel(granteeModel);
			  
			  // No SQL is set on this model here, unlike the grantee list; a fresh getModel lookup
			  // supplies its connection.
			  ObjectOwnerLovModel schemaModel = new ObjectOwnerLovModel(schemacol,getModel().getEMConnection());
			  schemaLovModel = new EMLovModel(schemaModel);
		  }catch (Exception e){
			  s_log.error("Failed to initialize the grantee and schema lists of values", e);
		  }
	  }
	
	
	  public DataPumpAuthModel getModel(){
		  // Evaluates the view-scope expression on every call; the model must be bound before
		  // construction, since initializeData calls this.
		  DataPumpAuthModel dataPumpModel = (DataPumpAuthModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_dataPumpAuth_model}", DataPumpAuthModel.class);
	        return dataPumpModel;
	    }
	  
	  public void setSchemaLovModel(ListOfValuesModel schemaLovModel) {
			this.schemaLovModel = schemaLovModel;
		}
		
		public ListOfValuesModel getSchemaLovModel() {
			return this.schemaLovModel;
		}

		public void setGranteeLovModel(ListOfValuesModel granteeLovModel) {
			this.granteeLovModel = granteeLovModel;
		}


		public ListOfValuesModel getGranteeLovModel() {
			return this.granteeLovModel;
		}

		
}
