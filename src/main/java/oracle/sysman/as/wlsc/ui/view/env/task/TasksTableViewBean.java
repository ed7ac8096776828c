/*
 * Supplies the domain environment tasks table view with its model bean lookup expression, its
 * message bundle name and a region context that falls back to a fixed menu context when unset.
 */
package oracle.sysman.as.wlsc.ui.view.env.task;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <P>
 * The TasksTableViewBean controls the view of the domain environment tasks table.
 * </P>
 */
public class TasksTableViewBean extends BaseTableViewBean {

	private static final Logger LOG = Logger.getLogger(
			TasksTableViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.task." +
			"EnvTaskMsg");
	
	public static final String BEAN_NAME = 
		"oracle_sysman_as_wlsc_ui_view_env_task_TasksTableViewBean";
	
	
	public static final String MENU_CONTEXT = "DOMAIN-ENVIRONMENT";
	
	private String  regionCtx;
	
	public String getRegionCtx(){
		
		// A null or empty context is replaced by MENU_CONTEXT and stored, so after
		// setRegionCtx(null) or setRegionCtx("") the next read returns the default and keeps it.
		if (this.regionCtx==null || this.regionCtx.equals("")){
			this.regionCtx=MENU_CONTEXT;
		}
		return this.regionCtx;
	}
	
	public void setRegionCtx(String context){
		this.regionCtx = context;
	}

	/**
	 * Constructor
	 */
	public TasksTableViewBean() {
	}
	
	@Override
	public String getModelBeanName(){
		return "viewScope.oracle_sysman_as_wlsc_model_env_task_TasksTableModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg";
	}
}
