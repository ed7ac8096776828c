package oracle.sysman.core.host.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.core.host.uimodel.AllHostsModel;
import oracle.sysman.core.host.uimodel.HostModel;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.config.HostTargetConfigHandler;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * AllHostsView class
 */
public class AllHostsView extends EMObject
{

	private static Logger m_logger = Logger.getLogger(AllHostsView.class);

	// buttons on page
	private static final String CONFIGURE_BUTTON = "emT:AHPC:ctb2";
	private static final String REMOVE_BUTTON 	= "emT:AHPC:ctb3";

	// table column discriminators
	private static final String PROPERTY_NAME_COLUMN  = "pn";
	private static final String PROPERTY_VALUE_COLUMN = "pv";
	private static final String TARGET_INTRINSIC_TYPE = "t";
	private static final String PROPERTY_DELIM        = "_";

	// target properties
	private static final String TARGET_NAME_PROPERTY = "target_name";
	private static final String TARGET_TYPE          = "host";
	private static final String CORE_METRIC_DETAILS_URL = "core-metric-details";
	private static final String RUN_HOST_COMMAND_URL = "console/target/multiTarget?executeApp=executeCMD&event=launch&ctxType=Hosts";

	// delimiters for maps of properties
	private static final String MAP_DELIM   = "\u0026";
	private static final String ENTRY_DELIM = "\u003D";
	private static final String NULL_STRING = "null";

	private static final String TARGET_NAME_SEARCH_ID_1 = "emT:psl1:pdsr:pfl16:pgl12:it1";
	
	private String m_targetNameEntry = "";
	private String m_contact = "";
	private String m_deploymentType = "";
	private String m_lineOfBusiness = "";
	private String m_location = "";
	private String m_comment = "";
	private String m_costCenter = "";
	private String m_department = "";
	private String m_lifecycleStatus = "";
	private String m_hostName = "";
	private boolean m_searchOnlyRemoteHost = false;

	private List<HostModel> m_hosts      = null;
	private AllHostsModel m_model        = null;
	
	private static final String GOTO_CORE_HOST_ALLHOST = "goto_core-host-allhost";
	private static final String GOTO_ALLHOSTS_URL = "/em/faces/core-host-allhost";


	private String m_searchType = "1";
	private String maxRowMessage = null;
	

	/**
	 * AllHostsView constructor
	 */
	public AllHostsView()
	{
		// The model is built at construction with all filters at their empty defaults, so the
		// first page shows every host the model returns.
		fetchData();
	}

	/**
	 * AllHostsView method for data model retrieval
	 */
	private void fetchData()
	{
		String targetName = getTargetNameEntry();
		// A blank or all-space entry matches every host with "%"; otherwise the entry is wrapped
		// for a substring match, so "db" becomes "%db%".
		if(targetName != null && targetName.trim().length() != 0)
			targetName = "%"+targetName+"%";
		else
			targetName = "%";
		// Every filter is read through its getter at call time, so setters must run before this
		// call for a new search to use them.
		m_model = new AllHostsModel(targetName,getDeploymentType(),getLocation(),getContact(),getLineOfBusiness(),getComment(),getCostCenter(),getDepartment(),getLifecycleStatus(),isSearchOnlyRemoteHost(),getHostName());
		m_hosts = m_model.getHostsModel();
	}

	/**
	 * This method does all the processing when submit HostName button is clicked.
	 *
	 * @param ae ActionEvent object
	 */
	public void handleHostNameSubmit(ActionEvent ae)
	{
		if(ae != null)
		{
			// initialize bean for all hosts form before searching models
			AllHostsView bean = (AllHostsView)EMObjectUtil.getEMObject("viewScope.core_host_allhost");
			// The change is made on the bean held in view scope, which may be a different instance
			// from this one, so its model is cleared before the new fetch.
			bean.getModel().reset();
			bean.getModel().setHostsModel(null);
			// The table is refreshed by partial page rendering; if the component is not found the
			// refresh is skipped and the search still runs.
			UIComponent uicomp = AdfUtil.findComponent("emT:AHPC:ts1");
			if (uicomp != null) {
			  AdfUtil.addPartialTarget(uicomp);
			}
			// set the bean(AllHostsView) search type
			setSearchType("1");
			// reset the advanced search attributes
			setContact("");
			setDeploymentType("");
			setLineOfBusiness("");
			setLocation("");
			setComment("");
			setCostCenter("");
			setDepartment("");
			setLifecycleStatus("");
			setSearchOnlyRemoteHost(false);
			setHostName("");
			fetchData();
		}
		else m_logger.severe("Unexpected null ActionEvent!",new Exception());
	}
	
	/**
	 * This method does all the processing when submit button on Advance Search popup page.
	 * 
	 * @param ae ActionEvent object
	 */
	public void handleAdvanceSubmit(ActionEvent ae)
	{
		if(ae != null)
		{
			// initialize bean for all hosts form before searching models 
			AllHostsView bean = (AllHostsView)EMObjectUtil.getEMObject("viewScope.core_host_allhost");
			bean.getModel().reset();
			bean.getModel().setHostsModel(null);
			UIComponent uicomp = AdfUtil.findComponent("emT:AHPC:ts1");
			if (uicomp != null) {
			  AdfUtil.addPartialTarget(uicomp);
			}
			// set the bean(AllHostsView) search type
			setSearchType("2");
			fetchData();
		}
		else m_logger.severe("Unexpected null ActionEvent!",new Exception());
	}
	/**
	 * This set method does all the processing to set the target name entry
	 * in the input form
	 *
	 * @param m_targetNameEntry
	 */
	public void setTargetNameEntry(String m_targetNameEntry)
	{
		this.m_targetNameEntry = m_targetNameEntry;
	}

	/**
	 * This get method does all the processing to get the target name entry
	 * from the input form.
	 *
	 */
	public String getTargetNameEntry()
	{
		return m_targetNameEntry;
	}

	/**
	 * This method does all the processing when the user clicks on
	 * Add Button.
	 */
	public String handleAdd()
	{
		/*
		  This is where the logic for launching the discovery UI logic goes.
		*/
		HashMap properties = new HashMap();
		properties.put("type", TARGET_TYPE); 
		properties.put("returnUrl",GOTO_ALLHOSTS_URL);
		
		// Get the ConfigHandlerManager for a given context.
		ConfigHandlerManager chm = ConfigHandlerManager.getInstance(getCurrentRequest().getSession().getServletContext());
		HostTargetConfigHandler handler = (HostTargetConfigHandler)chm.getConfigHandler(TARGET_TYPE);

		// The handler builds the discovery URL; the return URL brings the user back to the all
		// hosts page afterwards.
		String url = handler.getAddURL(getCurrentRequest().getSession().getServletContext(),getCurrentRequest(),properties);
		// A URL that starts with a doubled context root is trimmed, so "/em/em/x" becomes "/em/x".
		url = formatUrl(url);
		try
		{

			NavigationUtil.redirectToPage(url);
		}  catch (Exception m) {
		     // A failed redirect is only logged; the method still returns the all hosts outcome so
		     // the page stays where it is.
		     m_logger.severe("Unable to navigate!",m);
		}  
		return GOTO_CORE_HOST_ALLHOST;

	}

	/**
	 * This method does all the processing when the user clicks on the
	 * Remove Button.
	 */
	public String handleRemove()
	{
		RichTable richTable = getTable();
		List<HostModel> tgts = new ArrayList<HostModel>();
		if (richTable != null)
		{
			// Each selected row key is made current on the table so getRowData returns that row's
			// model; the table's current row is left on the last key visited.
			RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
			// collect the models of the selected rows
			Iterator i = selectedRowKeys.iterator();
			while (i.hasNext())
			{
				Object rowKey = i.next();
				richTable.setRowKey(rowKey);
				HostModel model = (HostModel)richTable.getRowData();
				tgts.add(model);
			}
		}
		// With no table or no selection nothing happens beyond returning the outcome.
		if(tgts != null && tgts.size() > 0)
		{
			// Only the first selected host is removed even when several rows are selected.
			String targetName = tgts.get(0).getTargetName();
			String targetType = tgts.get(0).getTargetType();
			
			HashMap properties = new HashMap();
			// properties for removing the first selected host
			properties.put("target",targetName);
			properties.put("type",targetType);
			properties.put("ctxType", "Hosts");
			properties.put("hostName", targetName);
			properties.put("errMsgID", "DEL_HOST_AGENT_ERR_MSG");
			properties.put("returnUrl",GOTO_ALLHOSTS_URL);
			// Get the ConfigHandlerManager for a given context.
			ConfigHandlerManager chm = ConfigHandlerManager.getInstance(getCurrentRequest().getSession().getServletContext());
			// Get the config handler for the target type
			HostTargetConfigHandler handler = (HostTargetConfigHandler)chm.getConfigHandler(targetType);
			String url = handler.getDeleteURL(getCurrentRequest().getSession().getServletContext(),getCurrentRequest(),properties);
			url = formatUrl(url);
			try
			{
				NavigationUtil.redirectToPage(url);
			}  catch (Exception m) {
			     m_logger.severe("Unable to navigate!",m);
			}      
		}
		return GOTO_CORE_HOST_ALLHOST;
	}

	/**
	 * This method does all the processing when the user clicks on the
	 * Configure Button.
	 */
	public String handleConfigure()
	{
		RichTable richTable = getTable();
		List<HostModel> tgts = new ArrayList<HostModel>();
		if (richTable != null)
		{
			RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
			// collect the models of the selected rows
			Iterator i = selectedRowKeys.iterator();
			while (i.hasNext())
			{
				Object rowKey = i.next();
				richTable.setRowKey(rowKey);
				HostModel model = (HostModel)richTable.getRowData();
				tgts.add(model);
			}
		}
	
		if(tgts != null && tgts.size() > 0)
		{
			// Only the first selected host is configured; the type sent is always "host" while the
			// handler comes from the row's type.
			String targetName = tgts.get(0).getTargetName();
			String targetType = tgts.get(0).getTargetType();
			
			HashMap properties = new HashMap();
			// properties for configuring the first selected host
			properties.put("target",targetName);
			properties.put("type",TARGET_TYPE);
			properties.put("returnUrl",GOTO_ALLHOSTS_URL);
			// Get the ConfigHandlerManager for a given context.
			ConfigHandlerManager chm = ConfigHandlerManager.getInstance(getCurrentRequest().getSession().getServletContext());
			// Get the config handler for the target type
			HostTargetConfigHandler handler = (HostTargetConfigHandler)chm.getConfigHandler(targetType);
			String url = handler.getModifyURL(getCurrentRequest().getSession().getServletContext(),getCurrentRequest(),properties);
			url = formatUrl(url);
			try
			{
				NavigationUtil.redirectToPage(url);
			}  catch (Exception m) {
			     m_logger.severe("Unable to navigate!",m);
			}      
		}

		return GOTO_CORE_HOST_ALLHOST;
	}

	/**
	 * This method does all the processing when the user clicks on the
	 * any of core metric attribute.
	 *
	 * @param ae
	 */
	public String handleCoreMetricDetailsRequest(ActionEvent ae)
	{
		RichTable richTable = getTable();
		List<HostModel> tgts = new ArrayList<HostModel>();
		if (richTable != null)
		{
			RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
			// collect the models of the selected rows
			Iterator i = selectedRowKeys.iterator();
			while (i.hasNext())
			{
				Object rowKey = i.next();
				richTable.setRowKey(rowKey);
				HostModel model = (HostModel)richTable.getRowData();
				tgts.add(model);
			}
		}

		if(tgts != null && tgts.size() > 0)
		{
			String targetName = tgts.get(0).getTargetName();
			String targetType = tgts.get(0).getTargetType();
			
			// The metric name and column are read from attributes set on the clicked component;
			// absent attributes give null values in the URL properties.
			String metric = (String)ae.getComponent().getAttributes().get("metric");
			String metric_column = (String)ae.getComponent().getAttributes().get("metric_column");
			
			HashMap properties = new HashMap();
			// properties for the metric details page
			properties.put("target",targetName);
			properties.put("type",TARGET_TYPE);
			properties.put("pageType","byDay");
			properties.put("condition","false");
			properties.put("metric",metric);
			properties.put("metricColumn",metric_column);
			properties.put("hasInfo","false");
			properties.put("returnUrl",GOTO_ALLHOSTS_URL);
			// Get the ConfigHandlerManager for a given context.
			ConfigHandlerManager chm = ConfigHandlerManager.getInstance(getCurrentRequest().getSession().getServletContext());
			// Get the config handler for the target type
			HostTargetConfigHandler handler = (HostTargetConfigHandler)chm.getConfigHandler(targetType);
			// The metric details URL is built directly from the faces servlet path; the handler
			// fetched above is not used for it.
			String url = URLUtil.getURL(EMServletUtil.getFacesServletPath(getCurrentRequest().getSession().getServletContext())+ "/" +CORE_METRIC_DETAILS_URL,properties,null,true);
			url = formatUrl(url);
			try
			{
				NavigationUtil.redirectToPage(url);
			}  catch (Exception m) {
			     m_logger.severe("Unable to navigate!",m);
			}      
		}

		return GOTO_CORE_HOST_ALLHOST;
	}

	/**
	 * This method does all the processing when the user clicks on the
	 * Run Host Command Button.
	 */
	public String handleRunHostCommand()
	{
		/*
		  This is where the logic for launching the run Host Command logic goes.
		*/
		HashMap properties = new HashMap();
		properties.put("type", TARGET_TYPE);
		properties.put("returnUrl",GOTO_ALLHOSTS_URL);
		// The run command path already carries its own query string, and the type and return URL
		// are passed as extra properties to URLUtil.
		String url = URLUtil.getURL(EMServletUtil.getFacesServletPath(getCurrentRequest().getSession().getServletContext())+ "/" +RUN_HOST_COMMAND_URL,properties,null,true);
		url = formatUrl(url);
		try
		{
			NavigationUtil.redirectToPage(url);
		}  catch (Exception m) {
		     m_logger.severe("Unable to navigate!",m);
		}      
		return GOTO_CORE_HOST_ALLHOST;

	}


	/**
	* This method does all the processing when the user toggles the
	* selection of any particular row.
	*
	* @param ae
	*/
	public void handleRowSelection(SelectionEvent ae)
	{
		if(ae != null)
		{
			// Any selection event enables Configure and Remove and swaps in their enabled icons;
			// nothing here disables them again when the selection becomes empty.
			UIComponent uicompconfigure = AdfUtil.findComponent(CONFIGURE_BUTTON);
			if (uicompconfigure != null) {
			  ((RichCommandToolbarButton)uicompconfigure).setDisabled(false);
			  ((RichCommandToolbarButton)uicompconfigure).setIcon("/images/update_ena.png"); 
			}
			UIComponent uicompremove = AdfUtil.findComponent(REMOVE_BUTTON);
			if (uicompremove != null) {
			  ((RichCommandToolbarButton)uicompremove).setDisabled(false);
			  ((RichCommandToolbarButton)uicompremove).setIcon("/images/delete_ena.png"); 
			}
		}
		else m_logger.severe("Unexpected null SelectionEvent!",new Exception());
	}

	/**
	 * Only valid while a faces request is being handled; outside one the current FacesContext is
	 * not available.
	 */
	public static HttpServletRequest getCurrentRequest() {
		ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
		HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
		
		return request;
	}

	private static final String formatUrl(String url)
	{
		// Only a single leading "/em" is dropped, and only when it is doubled; null is returned
		// unchanged.
		if(url != null && url.startsWith("/em/em/"))
		{
			url = url.substring("/em".length());
		}
		return url;
	}

	/**
	 * private helper method to get RichTable Component.
	 * 
	 * @return Table RichTable
	 */
	private RichTable getTable(){
		// Uses the same client id as the partial refresh target in the search handlers; both must
		// change together if the table id changes.
		RichTable richTable = (RichTable)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:AHPC:ts1");
		return richTable;
	}
	
	/**
	 * This get method returns all the host models for display
	 * on UI
	 * 
	 * @return List
	 */
	public List<HostModel> getHosts() {
		return m_hosts;
	}
	
	/**
	 * This get method returns AllHostsModel Object.
	 * 
	 * @return AllHostsModel
	 */
	public AllHostsModel getModel() {
		return m_model;
	}

	/**
	 * It Sets the search type of the form used for hosts search.
	 * 
	 * @param searchType
	 */
	public void setSearchType(String searchType) {
		m_searchType = searchType;
	}
	
	/**
	 * It Gets the search type of the form used for hosts search.
	 * 
	 * @return
	 */
	public String getSearchType() {
		return m_searchType;
	}
	
	/**
	 * This set method sets the attribute  m_contact
	 * 
	 * @param contact
	 */
	public void setContact(String contact) {
		this.m_contact = contact;
	}

	/**
	 * This get method gets the attribute m_contact
	 * 
	 * @return
	 */
	public String getContact() {
		return m_contact;
	}

	/**
	 * This set method sets the attribute  m_deploymentType
	 * 
	 * @param deploymentType
	 */
	public void setDeploymentType(String deploymentType) {
		this.m_deploymentType = deploymentType;
	}

	/**
	 * This get method gets the attribute m_deploymentType
	 * 
	 * @return
	 */
	public String getDeploymentType() {
		return m_deploymentType;
	}

	/**
	 * This set method sets the attribute  m_costCenter
	 * 
	 * @param costCenter
	 */
	public void setCostCenter(String costCenter) {
		this.m_costCenter = costCenter;
	}

	/**
	 * This get method gets the attribute m_costCenter
	 * 
	 * @return
	 */
	public String getCostCenter() {
		return m_costCenter;
	}

	/**
	 * This set method sets the attribute  m_department
	 * 
	 * @param department
	 */
	public void setDepartment(String department) {
		this.m_department = department;
	}

	/**
	 * This get method gets the attribute m_department
	 * 
	 * @return
	 */
	public String getDepartment() {
		return m_department;
	}

	/**
	 * This set method sets the attribute  m_lifecycleStatus
	 * 
	 * @param lifecycleStatus
	 */
	public void setLifecycleStatus(String lifecycleStatus) {
		this.m_lifecycleStatus = lifecycleStatus;
	}

	/**
	 * This get method gets the attribute m_lifecycleStatus
	 * 
	 * @return
	 */
	public String getLifecycleStatus() {
		return m_lifecycleStatus;
	}

	/**
	 * This set method sets the attribute  m_lineOfBusiness
	 * 
	 * @param lineOfBusiness
	 */
	public void setLineOfBusiness(String lineOfBusiness) {
		this.m_lineOfBusiness = lineOfBusiness;
	}

	/**
	 * This get method gets the attribute m_lineOfBusiness
	 * 
	 * @return
	 */
	public String getLineOfBusiness() {
		return m_lineOfBusiness;
	}

	/**
	 * This set method sets the attribute  m_location
	 * 
	 * @param location
	 */
	public void setLocation(String location) {
		this.m_location = location;
	}

	/**
	 * This get method gets the attribute m_location
	 * 
	 * @return
	 */
	public String getLocation() {
		return m_location;
	}

	/**
	 * This set method sets the attribute  m_comment
	 * 
	 * @param comment
	 */
	public void setComment(String comment) {
		this.m_comment = comment;
	}

	/**
	 * This get method gets the attribute m_comment
	 * 
	 * @return
	 */
	public String getComment() {
		return m_comment;
	}

	/**
	 * This get method gets the attribute m_hostName
	 * 
	 * @return
	 */
	public String getHostName() {
		return m_hostName;
	}

	/**
	 * This set method sets the attribute  m_hostName
	 * 
	 * @param hostName
	 */
	public void setHostName(String hostName) {
		this.m_hostName = hostName;
	}

	/**
	 * This get method gets the attribute maxRowMessage
	 * 
	 * @return
	 */
	public String getMaxRowMessage() {
		// The message is taken from the model whenever one exists, overriding any value set
		// through the setter.
		if(getModel() != null)
			 maxRowMessage = getModel().getMaxRowMessage();
		return maxRowMessage;
	}

	/**
	 * This set method sets the attribute  maxRowMessage
	 * 
	 * @param m_maxRowMessage
	 */
	public void setMaxRowMessage(String m_maxRowMessage) {
		this.maxRowMessage = m_maxRowMessage;
	}

	/**
	 * this method reloads the data model of the bean  
	 */
	public void reset(){
		// Re-runs the search with the filters currently held by the bean.
		fetchData();
	}

	public void setSearchOnlyRemoteHost(boolean m_searchOnlyRemoteHost) {
		this.m_searchOnlyRemoteHost = m_searchOnlyRemoteHost;
	}

	public boolean isSearchOnlyRemoteHost() {
		return m_searchOnlyRemoteHost;
	}


}
