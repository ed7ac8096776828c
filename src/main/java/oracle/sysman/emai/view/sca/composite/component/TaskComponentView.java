/*
 * Backs the task component pages: it lists task instances and faults filtered by their query model
 * beans and switches between the instance and fault tabs. It also edits the task form URI
 * configuration, fetched lazily from the task component. Dialog fields bound through the setters
 * supply doAddURI, and the table row recorded by onRowSelect supplies doDeleteURI. doApplyConfig
 * writes the model back and then rereads it. After an add or delete, the bound table is redrawn as
 * a partial target so the change shows without a full page refresh.
 */
package oracle.sysman.emai.view.sca.composite.component;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.composite.task.TaskComponent;
import oracle.sysman.emai.model.sca.composite.task.TaskComponentConfigModel;
import oracle.sysman.emai.model.sca.composite.task.TaskFormURI;
import oracle.sysman.emai.model.sca.composite.task.TaskInstanceInfo;
import oracle.sysman.emai.model.sca.share.task.TaskFaultInfo;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.common.SCACollectionModel;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class TaskComponentView 
{
	public static final String BEAN_NAME = "taskComponentView";
	/**
	 * This stays null until getConfigModel, doAddURI or doApplyConfig first fetches it.
	 * doDeleteURI does nothing while it is null.
	 */
	private TaskComponentConfigModel m_configModel = null;
	private TaskComponent m_taskComponent = null;
	/**
	 * Captured once in the constructor and used for the fallback no-instances message.
	 */
	private Locale m_locale = null;
	private RichTable m_table = null;
	private final int INDEX_OF_FIRST_ROW = 0;
	private int selectedRowIndex;
	
	private UIXComponent taskComponentTab = null;
	/**
	 * Created on the first getInstanceExceptionMessage call and reused afterwards.
	 */
	private SCACollectionModel _instances;
	private SCACollectionModel _faults;
	
	private String instanceExceptionMessage;

	/**
	 * These hold the values typed into the add-URI dialog. doAddURI does not clear them, so they
	 * keep their last values.
	 */
	private String m_applicationName = null;
	private String m_hostName = null;
	private String m_httpPort = null;
	private String m_httpsPort = null;
	private String m_uri = null;
	/**
	 * The application name of the last selected table row. onRowSelect sets it, and it is reset to
	 * null after each delete.
	 */
	private String m_selectedApplicationName = null;
	
	private String m_faultTypeChoice = null;
	
	public TaskComponentView()
	{
		// The task component must be registered: a null lookup makes getLocale throw
		// NullPointerException, and the bean cannot be built.
		m_taskComponent = (TaskComponent)EMObjectUtil.getEMObject("taskComponent");
		m_locale = m_taskComponent.getLocale();	
		selectedRowIndex = INDEX_OF_FIRST_ROW;
		m_faultTypeChoice = "showAllFaults";
	}
	
	public TaskComponentConfigModel getConfigModel()
	{
		// The first call both fetches and reads the configuration. If doAddURI or doApplyConfig
		// fetched it first, the model is already non-null and this read is skipped.
		if (m_configModel == null)
		{
			System.out.println("**********DEBUG::Config Model is null!!");
			m_configModel = m_taskComponent.getConfigModel();
			m_configModel.readTaskConfig();
		}
		
		return m_configModel;
	}
	
	public void doAddURI(DialogEvent event)
	{
		System.out.println("**********DEBUG::Adding URI");
		// The model is fetched here without being read, so the add applies to whatever state the
		// model already holds.
		if (m_configModel == null)
		{
			m_configModel = m_taskComponent.getConfigModel();
		}

		
		if (m_configModel != null)
		{
			// Field values go in as entered, including null for any field the dialog never set.
			m_configModel.addTaskFormURI(m_applicationName,m_hostName,m_httpPort,m_httpsPort,m_uri);
			
			System.out.println("**********DEBUG::m_table = " + m_table);
			if (m_table != null)
			{
		    	RequestContext reqContext = RequestContext.getCurrentInstance();
		    	reqContext.addPartialTarget(m_table);		
			}			

		}
	}
	
	public void doDeleteURI(DialogEvent event)
	{
		System.out.println("**********DEBUG::Deleting URI");
		if (m_configModel != null)
		{
			// If no row has been selected since the last delete, the name passed here is null.
			m_configModel.removeTaskFormURI(m_selectedApplicationName);
			System.out.println("**********DEBUG::Done deleting URI!!");
			if (m_table != null)
			{
		    	RequestContext reqContext = RequestContext.getCurrentInstance();
		    	reqContext.addPartialTarget(m_table);		
			}	
			// Clearing the name means a second delete without a new selection passes null instead
			// of the same application name.
			m_selectedApplicationName = null;
		}
	}

	public void doApplyConfig(DialogEvent event)
	{
		if (m_configModel == null)
		{
			m_configModel = m_taskComponent.getConfigModel();
		}
		
		if (m_configModel != null)
		{		
			// Writing first and then reading back leaves the in-memory model matching what was
			// stored.
			m_configModel.updateTaskConfig();
			m_configModel.readTaskConfig();
		}
	}
	
	public void onRowSelect(SelectionEvent event) 
	{
	    StringBuilder selectionMessage;
	    StringBuilder selectedRows;
		System.out.println("********DEBUG::Captured click on Table Row");
	    selectionMessage = new StringBuilder();
	    selectedRows = new StringBuilder();
	    RowKeySet sel = event.getAddedSet();
	    // Each added key is parsed as an integer and the last one wins. For an added set holding
	    // the key 3 the index becomes 3, and a non-numeric key throws NumberFormatException.
	    for (Object key : sel)
	    {
	    	selectedRowIndex = Integer.parseInt(key.toString());
	    }
	    
	    Object selectedObject = event.getSource();
	    // The row data is taken only when the event comes from a RichTable, and it must be a
	    // TaskFormURI for the cast to succeed.
	    if (selectedObject instanceof RichTable)
	    {
	    	TaskFormURI rowData = (TaskFormURI)((RichTable)selectedObject).getSelectedRowData();
	    	m_selectedApplicationName = rowData.getAppName();
	    }
	}	
	
	public void setApplicationName(String a_applicationName)
	{
		m_applicationName = a_applicationName;
	}
	
	public String getApplicationName()
	{
		return m_applicationName;
	}
	
	public void setHostName(String a_hostName)
	{
		m_hostName = a_hostName;
	}
	
	public String getHostName()
	{
		return m_hostName;
	}
	
	public void setHttpPort(String a_httpPort)
	{
		m_httpPort = a_httpPort;
	}
	
	public String getHttpPort()
	{
		return m_httpPort;
	}

	public void setHttpsPort(String a_httpsPort)
	{
		m_httpsPort = a_httpsPort;
	}
	
	public String getHttpsPort()
	{
		return m_httpsPort;
	}

	public void setTaskFormURI(String a_uri)
	{
		m_uri = a_uri;
	}
	
	public String getTaskFormURI()
	{
		return m_uri;
	}	

	public void setTaskFormTable(RichTable table)
	{
		m_table = table;
	}
	
	public RichTable getTaskFormTable()
	{
		return m_table;
	}
	
	/**
	 * enables server-side modification of the taskComponentTab (e.g. disclosure of
	 * tab child components).
	 * 
	 * @return the bound tab container, or null if not bound
	 */
	public UIXComponent getTaskComponentTab() {
		return taskComponentTab;
	}

	/**
	 * binds the tab container whose children are disclosed on navigation.
	 * 
	 * @param taskComponentTab the tab container
	 */
	public void setTaskComponentTab(UIXComponent taskComponentTab) {
		this.taskComponentTab = taskComponentTab;
	}	

	/**
	 * Discloses the task faults tab.
	 * 
	 * @param event unused
	 */
	public void goToAllTaskFaults(ActionEvent event)
	{
		showTaskComponentTab("_tabFaults");
	}

	/**
	 * Discloses the task instances tab.
	 * 
	 * @param event unused
	 */
	public void goToAllTaskInstances(ActionEvent event)
	{
		showTaskComponentTab("_tabInstances");
	}

	/**
	 * Discloses the child tab with the given id, hides all others and refreshes the tab container.
	 * 
	 * @param tabId  id of the child tab to disclose
	 */
	private void showTaskComponentTab(String tabId)
	{
		if (taskComponentTab != null) {
			@SuppressWarnings("rawtypes")
			List children = taskComponentTab.getChildren();
			// Every child must be a UIXShowDetail, or the cast throws ClassCastException. Ids are
			// matched exactly, so goToAllTaskFaults discloses _tabFaults and hides _tabInstances
			// and any other tab.
			for (Object comp : children) {
				UIXShowDetail childTab = (UIXShowDetail)comp;
				if (childTab.getId().equals(tabId))
					childTab.setDisclosed(true);
				else
					childTab.setDisclosed(false);
			}
			// Registering the container as a partial target redraws it so the new disclosure state
			// shows.
			RequestContext.getCurrentInstance().addPartialTarget(taskComponentTab);
		}
	}

	/**
	 * gets the list of task instances for this component
	 */
	public List<TaskInstanceInfo> getInstances()
	{
		// The query model is looked up by a literal bean name, and its criteria list goes to the
		// instance model unchanged.
		TaskQueryModel taskQueryModel = (TaskQueryModel)EMObjectUtil.getEMObject("taskQueryModel");
		@SuppressWarnings("rawtypes")
		List<Map> instanceFilterCriteria = taskQueryModel.getFilterCriteriaList();

		return m_taskComponent.getInstanceModel().getInstances(instanceFilterCriteria);
	}

	public List<TaskInstanceInfo> getRecentInstances()
	{
		TaskQueryModel taskQueryModel = (TaskQueryModel)EMObjectUtil.getEMObject("taskQueryModel");

		// Recent instances come straight from the component, with no filter criteria applied.
		return m_taskComponent.getRecentInstances();
	}
	
	/**
	 * Gets the string to be displayed when there are no instances to be viewed.
	 */
	public String getInstanceExceptionMessage()
	{
		if (_instances == null) {

			// The collection model wraps the component's instance fetch handler and supplies the
			// exception message read below.
			_instances = new SCACollectionModel(m_taskComponent.getInstancesFetchHandler());
		}

		instanceExceptionMessage = _instances.getExceptionMessage();

		/* fall back to the default message if there is none */
		if (instanceExceptionMessage == null)
			instanceExceptionMessage = ResourceUtils.getAppMessage("MEDIATOR_NO_INSTANCES_FOUND", m_locale);

		return instanceExceptionMessage;
	}	
	
	/**
	 * gets the list of faults for this component
	 */
	public List<TaskFaultInfo> getFaults()
	{
		
		TaskFaultQueryModel taskFaultQueryModel = (TaskFaultQueryModel)EMObjectUtil.getEMObject(TaskFaultQueryModel.BEAN_NAME);
		@SuppressWarnings("rawtypes")
		List<Map> faultFilterCriteria = taskFaultQueryModel.getFilterCriteriaList();
			
		// The fault query model's criteria pass through unchanged; unlike the decision view, no
		// fault type entry is added.
		return m_taskComponent.getFaultModel().getFaults(faultFilterCriteria);		
	}	
	
	/**
	 * set the option for the kind of faults to be displayed
	 * @param a_choice the fault type option
	 */
	public void setFaultTypeChoiceOption(String a_choice)
	{
		m_faultTypeChoice = a_choice;
	}
	
	public String getFaultTypeChoiceOption()
	{			
		return m_faultTypeChoice;
	}
	
}
