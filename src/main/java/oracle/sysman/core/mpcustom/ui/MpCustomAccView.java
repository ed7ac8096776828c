/*
 * Backing bean that shows a table cached for a target, page and table id, and writes the user's
 * row selection back into that cache. The identifying properties are set first. The first getter
 * that finds its value missing calls createTable, which fills the columns, labels and a sortable
 * row model together. rowSelected turns the chosen rows back into AtcRow lists, and
 * gotoReturnAction navigates to the stored return outcome.
 */
package oracle.sysman.core.mpcustom.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emx.service.accTableService.AtcRow;
import oracle.sysman.emx.service.accTableService.SetTableCacheRequest;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortableModel;

public class MpCustomAccView {

	private String m_targetType;
	private String m_targetName;
	private String m_pageId;
	private String m_tableId;
	
	private String m_pageDisplay;
	private String m_tableDisplay;
	
	private CollectionModel m_cModel;
	private List<String> m_columns;
	
	private String m_pluginId;
	private String m_moduleName;
	private String m_returnAction;
	private String m_returnId;
	
	/**
	 * @param targetType the m_targetType to set
	 */
	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}
	/**
	 * @return the m_targetType
	 */
	public String getTargetType() {
		return m_targetType;
	}

	/**
	 * @param targetName the m_targetName to set
	 */
	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}
	/**
	 * @return the m_targetName
	 */
	public String getTargetName() {
		return m_targetName;
	}
	
	
	/**
	 * @param pageId the m_pageId to set
	 */
	public void setPageId(String pageId) {
		this.m_pageId = pageId;
	}
	/**
	 * @return the m_pageId
	 */
	public String getPageId() {
		return m_pageId;
	}
	
	/**
	 * @param pageDisplay the m_pageDisplay to set
	 */
	public void setPageDisplay(String pageDisplay) {
		this.m_pageDisplay = pageDisplay;
	}
	/**
	 * @return the m_pageDisplay
	 */
	public String getPageDisplay() {
		// A null or whitespace-only label counts as missing, and createTable then refills every
		// table field, not just this one. The page label has no fallback from the cache, so while
		// it stays blank each call reads the cache again.
		if(m_pageDisplay == null || m_pageDisplay.trim().length() == 0) {
			createTable();
		}
		return m_pageDisplay;
	}
	
	
	/**
	 * @param tableId the m_tableId to set
	 */
	public void setTableId(String tableId) {
		this.m_tableId = tableId;
	}
	/**
	 * @return the m_tableId
	 */
	public String getTableId() {
		return m_tableId;
	}
	
	
	/**
	 * @param returnAction the m_returnAction to set
	 */
	public void setReturnAction(String returnAction) {
		this.m_returnAction = returnAction;
	}
	/**
	 * @return the m_returnAction
	 */
	public String getReturnAction() {
		return m_returnAction;
	}
	
	/**
	 * Visibility is true only when the return outcome is exactly core-mpcustom-page; a null return
	 * action gives false.
	 */
	public boolean getIsHomeLinkVisible(){
		return "core-mpcustom-page".equals(getReturnAction());
	}
	
	public boolean getIsDiscLinkVisible(){
		return "core-mpcustomdiscovery-page".equals(getReturnAction());
	}
	
	public void gotoReturnAction(){
		FacesContext context = FacesContext.getCurrentInstance();

		Application application = context.getApplication();
		NavigationHandler navHandler = application.getNavigationHandler();
		
		// Navigation runs as if the outcome came from the core-mpcustomacc-page view.
		// renderResponse then skips the remaining lifecycle phases.
		navHandler.handleNavigation(context, 
                "core-mpcustomacc-page", getReturnAction());
		context.renderResponse();
	}
	
	/**
	 * @param pluginId the m_pluginId to set
	 */
	public void setPluginId(String pluginId) {
		this.m_pluginId = pluginId;
	}
	/**
	 * @return the m_pluginId
	 */
	public String getPluginId() {
		return m_pluginId;
	}
	
	/**
	 * @param moduleName the m_moduleName to set
	 */
	public void setModuleName(String moduleName) {
		this.m_moduleName = moduleName;
	}
	/**
	 * @return the m_moduleName
	 */
	public String getModuleName() {
		return m_moduleName;
	}
	
	public void setReturnId(String id){
		m_returnId = id;
	}
	
	public String getReturnId(){
		return m_returnId;
	}
	
	/**
	 * @param tableDisplay the m_tableDisplay to set
	 */
	public void setTableDisplay(String tableDisplay) {
		this.m_tableDisplay = tableDisplay;
	}
	/**
	 * @return the m_tableDisplay
	 */
	public String getTableDisplay() {
		// Unlike the page label, the table label falls back to the table id in setTableData, so
		// after one load it stays blank only if the table id is blank too.
		if(m_tableDisplay == null || m_tableDisplay.trim().length() == 0) {
			createTable();
		}
		return m_tableDisplay;
	}
	
	/**
	 * @param columns the m_columns to set
	 */
	public void setColumns(List<String> columns) {
		this.m_columns = columns;
	}
	/**
	 * @return the m_columns
	 */
	public List<String> getColumns() {
		// Columns are checked only for null, so an empty header list from the cache counts as
		// loaded.
		if(m_columns == null){
			createTable();
		}
		return m_columns;
	}
	
	public void  setCollectionModel(CollectionModel cModel){
		m_cModel = cModel;
	}
	
	public CollectionModel getCollectionModel(){
		if(m_cModel == null){
			createTable();
		}
		return m_cModel;
	}
	
	public void createTable(){
		SetTableCacheRequest tableCache = getCache();
		setTableData(tableCache);
	}
	
	/**
	 * Rebuilds every table field from the cache entry and returns the new model. With no entry, it
	 * shows one column titled Table Data holding a single No data available row, and uses the page
	 * and table ids as labels.
	 */
	public CollectionModel setTableData(SetTableCacheRequest tableCache) {
		List<Map> data = new ArrayList<Map>();
		
		if(tableCache == null){
			String noDataColumn = "Table Data"; 
			m_tableDisplay = m_tableId;
			m_pageDisplay = m_pageId;
			m_columns = new ArrayList<String>();
			m_columns.add(noDataColumn);
			
			Map noDataRow = new HashMap();
			noDataRow.put(noDataColumn, "No data available");
			data.add(noDataRow);
			m_cModel = new SortableModel(data);
			return m_cModel;
		}
		
		m_tableDisplay = tableCache.getTableLabel();
		if(m_tableDisplay == null || m_tableDisplay.trim().length() == 0) m_tableDisplay = m_tableId;
		
		m_pageDisplay = tableCache.getPageLabel();
		
		m_columns = tableCache.getColumnHeaders();
		List<AtcRow> tableData = tableCache.getTableData();

		// Each AtcRow becomes a map from header to cell by position. For example, headers [Name,
		// Status] and cells [a, b] give {Name=a, Status=b}. A row must not have more cells than
		// there are headers, and a shorter row leaves the later columns out.
		for(AtcRow row : tableData){
			List<String> cells = row.getCells();
			
			Map localRow = new HashMap();
			data.add(localRow);
			for(int i=0; i<cells.size(); i++){
				String column = m_columns.get(i);
				String cell = cells.get(i);
				localRow.put(column,cell);				
			}
		}
		m_cModel = new SortableModel(data);
		return m_cModel;
	}
	
	@SuppressWarnings("unchecked")
	public void rowSelected(ActionEvent actionEvent) {
		// The table is found by its client id, so this depends on the page's table keeping the id
		// emT:t1.
		RichTable _table = (RichTable)AdfUtil.findComponent("emT:t1");
		RowKeySetImpl rks = (RowKeySetImpl)_table.getSelectedRowKeys();
		
		SortableModel sm = (SortableModel)_table.getValue();
		ArrayList<Object> l = (ArrayList)sm.getWrappedData();
		Iterator it = rks.iterator();
		List<AtcRow> data = new ArrayList<AtcRow>();
		while (it.hasNext()) {
			  // Each selected row key is used as an Integer position into the list of row maps
			  // wrapped by the table's model.
			  Integer rowIndex = (Integer)it.next();
			  HashMap selectedRow = (HashMap)l.get(rowIndex);
			  
			  List<String> dataRow = new ArrayList<String>();
			  // Cells are rebuilt in header order so that they line up with the column headers; a
			  // missing key gives a null cell.
			  for(String col : m_columns){
				  dataRow.add((String)selectedRow.get(col));
			  }
			  data.add(new AtcRow(dataRow));
			}
		// An empty selection leaves the cached selection unchanged.
		if(data.size() > 0) setCache(data);
	} 
	
	private void setCache(List<AtcRow> selectedRows){
		 ServletContext context = (ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext();
		 HttpServletRequest  httpRequest = (HttpServletRequest)FacesContext.getCurrentInstance()
    			.getExternalContext().getRequest();
		 HttpSession httpSession = httpRequest.getSession();
		 // The cache entry is fetched again and the selection is stored back into it; without an
		 // entry the selection is dropped.
		 SetTableCacheRequest tableCache =  getCache(context, httpSession);
		 if(tableCache == null) return;
		 tableCache.setSelectedRows(selectedRows);
		 tableCache.cacheItem(context, httpSession);
	}
	
	
	private SetTableCacheRequest getCache(){
		 ServletContext context = (ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext();
		 HttpServletRequest  httpRequest = (HttpServletRequest)FacesContext.getCurrentInstance()
    			.getExternalContext().getRequest();
		 HttpSession httpSession = httpRequest.getSession();
		 return getCache(context, httpSession);
	}
	
	private SetTableCacheRequest getCache(ServletContext context, HttpSession session){
		// The entry is keyed by target name, target type, page id and table id, so these must be
		// set before any lazy getter or rowSelected runs.
		return SetTableCacheRequest.getTableCache(context, session, getTargetName(), getTargetType(), 
				getPageId(),getTableId());
	}
	
}
