/*
 * Gives a list page access to the job scheduler authorization list model kept in view scope under
 * a fixed key, and to that model's list of authorization entries. getJobSchedulerAuthList fetches
 * the model through getModel on every call, so this class holds no state.
 */
package oracle.sysman.db.dv.ui.pagemodel.dbopauth;

import java.util.List;

import oracle.sysman.db.dv.model.dbopauth.JobSchedulerAuthListModel;
import oracle.sysman.db.dv.model.dbopauth.JobSchedulerAuthModel;
import oracle.sysman.db.dv.ui.pagemodel.ComponentListBasePageModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

public class JobSchedulerAuthListPageModel extends ComponentListBasePageModel {

	private static final String JOB_SCHEDULER_AUTHLIST_MODEL = "viewScope.db_dv_jobSchedulerAuth_list_model";
	
	
	public JobSchedulerAuthListPageModel(){
		
	}
	
	
	public JobSchedulerAuthListModel getModel() {
		JobSchedulerAuthListModel jobSchedulerAuthListModel = (JobSchedulerAuthListModel)EMObjectUtil.getEMObject(JOB_SCHEDULER_AUTHLIST_MODEL);
		
		return jobSchedulerAuthListModel;
	}

	
	public List<JobSchedulerAuthModel> getJobSchedulerAuthList() {
		
		JobSchedulerAuthListModel jobSchedulerAuthListModel=getModel();
		
		// If getModel returns null, this line throws NullPointerException.
		List<JobSchedulerAuthModel> jobSchedulerAuthList=jobSchedulerAuthListModel.getJobSchedulerAuthList();
			
		return jobSchedulerAuthList;
	}

	
}
