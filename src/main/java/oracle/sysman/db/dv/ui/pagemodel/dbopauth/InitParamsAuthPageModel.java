/*
 * Builds the grantee list of values for the initialization parameter authorization page. The
 * constructor runs initializeData, which defines grantee name and type columns and gets a
 * connection through getEMConnection. That connection comes from the target name and type of the
 * view-scope InitParamsAuthModel. A GranteeLovModel running GRANTEE_LIST_SQL is wrapped in the
 * EMLovModel that the page reads.
 */
package oracle.sysman.db.dv.ui.pagemodel.dbopauth;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.dv.model.dbopauth.InitParamsAuthModel;
import oracle.sysman.db.dv.ui.pagemodel.common.GranteeLovModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class InitParamsAuthPageModel extends EMObject{


	/**
	 * Returns only grantees whose type is USER, sorted by name ascending.
	 */
	public static final String GRANTEE_LIST_SQL="SELECT GRANTEE_NAME," +
	  		"GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE WHERE GRANTEE_TYPE = 'USER'" +
	  	  		" ORDER BY GRANTEE_NAME ASC";
	
	private static final Log4jLogger s_log =
	     Log4jLogger.getInstance(InitParamsAuthPageModel.class);
		
	private ListOfValuesModel granteeLovModel = null;

	public InitParamsAuthPageModel(){
		
		// The view-scope model must already be bound when this runs, because the list is built
		// during construction.
		initializeData();
	}
	

	  public void initializeData(){
		  
		  List<ColumnDescriptor> granteecol = new ArrayList<ColumnDescriptor>();
		  granteecol.add(new EMLovColumnDescriptor("left","Grantee","granteeName"));
		  granteecol.add(new EMLovColumnDescriptor("left","Grantee Type","granteeType"));
		  
		  
		  // Any failure, including a null model, is logged and granteeLovModel stays null.
		  try{
			  GranteeLovModel granteeModel = new GranteeLovModel(granteecol,getEMConnection());
			  granteeModel.setSql(GRANTEE_LIST_SQL);
			  granteeLovModel = new EMLovModel(granteeModel);
			  
		  }catch (Exception e){
			  s_log.error("Unable to build the grantee list of values", e);
		  }
	  }
	

	 public InitParamsAuthModel getModel(){
	   InitParamsAuthModel initParamsModel = (InitParamsAuthModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_initParamsAuth_model}", InitParamsAuthModel.class);
	    return initParamsModel;
	    }
	  
	  public EMConnection getEMConnection(){
			// getModel re-evaluates the expression on each of its three calls here; the connection
			// is chosen by the model's target name and type.
			String targetName = getModel().getTargetName();	
			String targetType = getModel().getTargetType();
			return this.getModel().getEMConnection(targetName, targetType);
		  }
	 
	  /**
	   * Replaces whatever initializeData stored, which may be null after a failure.
	   */
	  public void setGranteeLovModel(ListOfValuesModel granteeLovModel) {
			this.granteeLovModel = granteeLovModel;
		}


		public ListOfValuesModel getGranteeLovModel() {
			return this.granteeLovModel;
		}

		
}
