package oracle.sysman.emai.view.workplace;

import java.util.List;

import oracle.sysman.emai.model.workplace.TasksModel;
import oracle.sysman.emai.model.workplace.WorkList;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;

/**
 * Config view for task (worklist) connections; base-class hooks supply its bean names, selector,
 * edit parameter and navigation cases.
 */
public class TasksView extends
		ServiceConfigViewBaseBean<TasksModel, WorkList> {

	public static final String BEAN_NAME = "viewScope.workplace_tasks_config_view";


    private static final String EDIT_TASKS_PARAM_NAME = "edit_tasks";
    private static final String SPACE = " ";
    private static final String COMMA = ",";


	public TasksView() {
		super();
	}

	/**
	 * Overrides only to delegate, keeping the action visible on this class.
	 */
	@Override
	public String createUpdateConnection(){
		return super.createUpdateConnection();
	}


	@Override
	protected String getDeleteConfirmationSummaryKey() {
		return "TASKS_PROMPT_DELETE_CONFIRMATION";
	}

	@Override
	protected String getDeleteConfirmationDetailKey() {
		return "TASKS_PROMPT_DELETE_CONFIRMATION_DETAILS";
	}


	/**
	 * @returns the view bean name associated with this object.
	 */
	@Override
	protected String getServiceConfigViewBeanName() {
		return TasksView.BEAN_NAME;
	}

	/**
	 * @returns the model bean name associated with this object.
	 */
	@Override
	protected String getServiceConfigModelBeanName() {
		return "viewScope.workplace_tasks_config_model";
	}

    /**
     * @returns the edit param identifier (which is used to tell the edit page that it's [user] flow is directly coming from the landing page
     */
    @Override
    protected String getEditParamIdentifier() {
    	return TasksView.EDIT_TASKS_PARAM_NAME;
    }

    @Override
	protected String getServiceConfigSelector() {
		return "TASKS_ID";
	}

    /**
     * @returns an appropriate navigation case based on the service name (which basically is the key identifier for
     * service config view bean).
     */

    @Override
    protected String getServiceEditPageNavigationCase()
    {
    	return "goto_edit_tasks";
    }


    /**
     * @returns an appropriate navigation case based on the service name (which basically is the key identifier for
     * service config view bean).
     */

    @Override
    protected String getServiceAddPageNavigationCase()
    {
    	return "goto_new_tasks";
    }

    /**
     * Builds extra delete text listing the services that use the selected connection; returns null
     * when no row is selected or the connection is neither default nor WebCenter-selected.
     */
    @Override
    protected String getDeleteConfirmationDetailMsg ()
    {
    	WorkList configObj = (WorkList) getServiceConfigTable().getSelectedRowData();
    	String msg = null;
    	if(configObj != null)
    	{
    		boolean worklistSelected = configObj.isDefaultConnection();
    		boolean wcAppSelected = configObj.isWebCenterSelected();
    		// Assumes a non-null list; a null would throw here.
    		List<String> servicesSelected = configObj.getServicesSelected();

        	// An empty service list yields an empty string rather than null, so no services are
        	// listed.
        	if(servicesSelected.isEmpty()){
        		msg = "";
        	}
        	else if (worklistSelected || wcAppSelected){
        		StringBuilder args = new StringBuilder("");
        		// Each service becomes " name,", e.g. [A, B] gives " A, B," before the trim.
        		for(String service:servicesSelected){
        			args.append(SPACE).append(service).append(COMMA);
        		}
        		// drop the trailing comma
        		args = args.deleteCharAt(args.length()-1);
        		// The builder is passed as the message argument and is formatted with its string
        		// value.
        		msg = WorkplaceJMXUtil.getTranslatedMessage(null, "WORKLIST_DELETE_CONFIRMATION_DETAIL_MSG", new Object[] { args }, null);
        	}
    	}
    	return msg;
    }
}
