/*
 * Builds the list-of-values models a job-scheduler authorization page uses to pick a grantee and a
 * schema. The constructor calls initializeData, which takes a connection from the model found in
 * view scope. It wraps a GranteeLovModel, given the user-only query, and an ObjectOwnerLovModel in
 * EMLovModel instances held in two fields. That model must exist when this object is built;
 * otherwise the fields stay null until a setter fills them.
 */
package oracle.sysman.db.dv.ui.pagemodel.dbopauth;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.dv.model.dbopauth.JobSchedulerAuthModel;
import oracle.sysman.db.dv.ui.pagemodel.common.GranteeLovModel;
import oracle.sysman.db.dv.ui.pagemodel.common.ObjectOwnerLovModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class JobSchedulerAuthPageModel extends EMObject{


	/**
	 * Only database users are offered, sorted by name.
	 */
	public static final String GRANTEE_LIST_SQL="SELECT GRANTEE_NAME," +
	  		"GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE WHERE GRANTEE_TYPE = 'USER'" +
	  	  		" ORDER BY GRANTEE_NAME ASC";
	
	private static final Log4jLogger s_log =
	     Log4jLogger.getInstance(JobSchedulerAuthPageModel.class);
	
	/**
	 * Null until initializeData succeeds.
	 */
	private ListOfValuesModel granteeLovModel = null;
	private ListOfValuesModel schemaLovModel =null;

	public JobSchedulerAuthPageModel(){
		
		// The lists are built once, here; a later change to the view-scope model does not rebuild
		// them.
		initializeData();
	}
	

	  /**
	   * Same setup as the Data Pump page: grantee list of users plus a schema list of object
	   * owners.
	   */
	  public void initializeData(){
		  
		  List<ColumnDescriptor> granteecol = new ArrayList<ColumnDescriptor>();
		  granteecol.add(new EMLovColumnDescriptor("left","Grantee","granteeName"));
		  granteecol.add(new EMLovColumnDescriptor("left","Grantee Type","granteeType"));
		  
		  List<ColumnDescriptor> schemacol = new ArrayList<ColumnDescriptor>();
		  // Binds to username rather than granteeName, matching the rows the schema list supplies.
		  schemacol.add(new EMLovColumnDescriptor("left","Schema","username"));
		  
		  // Any failure is logged; a failure while building the grantee list also leaves the
		  // schema list null.
		  try{
			  // getModel is evaluated again for each list, so the bean must stay in view scope
			  // through both lookups.
			  GranteeLovModel granteeModel = new GranteeLovModel(granteecol,getModel().getEMConnection());
			  granteeModel.setSql(GRANTEE_LIST_SQL);
			  granteeLovModel = new EMLovModel(granteeModel);
			  
			  // No SQL is set on this model, unlike the grantee model.
			  ObjectOwnerLovModel schemaModel = new ObjectOwnerLovModel(schemacol,getModel().getEMConnection());
			  schemaLovModel = new EMLovModel(schemaModel);
		  }catch (Exception e){
			  s_log.error("Unable to initialize grantee and schema lists", e);
		  }
	  }
	
	
	  /**
	   * Null if the view-scope bean is absent, which makes initializeData fail.
	   */
	  public JobSchedulerAuthModel getModel(){
		  JobSchedulerAuthModel jobSchedulerModel = (JobSchedulerAuthModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_jobSchedulerAuth_model}", JobSchedulerAuthModel.class);
	        return jobSchedulerModel;
	    }
	  
	  /**
	   * The setters let a caller replace either list after construction, for example after
	   * initialization left it null.
	   */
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
