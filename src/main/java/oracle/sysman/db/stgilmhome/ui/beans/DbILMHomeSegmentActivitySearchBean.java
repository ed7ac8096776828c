/*
 * Backs a page that searches segment activity within a tablespace, with two separate searches: a
 * row-limited search driven by the top inputs in objTopSearchBean, and an unlimited "All Object
 * Activity" search that takes schema and name from objAllSearchBean and the tablespace from the
 * top inputs. regionPreTask picks the tablespace and result list from the treemap beans;
 * initialize and initializeAll then query DbILMHomeService and store the rows. Three inner
 * list-of-values models fetch their rows once, on first access, reading the enclosing bean's
 * target, type, tablespace and schema at that moment. Segment policies load lazily through
 * getPolicies, guarded by m_bSegPolInit, and getExecPolicyCommand renders a PL/SQL block for the
 * chosen policies.
 */
package oracle.sysman.db.stgilmhome.ui.beans;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.stgilmhome.model.DbILMHomeService;
import oracle.sysman.db.stgilmhome.model.policy.ExecutionTableRow;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentAttributes;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentPolicy;
import oracle.sysman.db.stgilmhome.ui.beans.common.DbILMHomeSegActSearchInputsBean;
import oracle.sysman.db.stgilmhome.ui.util.DbILMHomeuiUtil;
import oracle.sysman.db.stgilmhome.ui.view.DbILMDatabaseTreemapBean;
import oracle.sysman.db.stgilmhome.ui.view.DbILMTablespaceTreemapBean;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Page Model bean for ILM Segment Activity page.  This page shows the activity
 * for a segment within a tablespace in the database.
 */

public class DbILMHomeSegmentActivitySearchBean 
{
  /**
   * List of data from OOB call.
   */
  private List<Map<String,Object>> tableList = Collections.emptyList();
  
  /**
   * List of data for "All object activity" tab from OOB call.
   */
  private List<Map<String,Object>> allTableList = Collections.emptyList();
  
  /**
   * List of segment policies for selected segment.
   */
  private List<Map<String,Object>> segPolicy = Collections.emptyList();
  
  /**
   * Track if policies have been initialized.
   */
  private boolean m_bSegPolInit = false;
  
  /**
   * Built only by initializeTblespaceLOV, whose query takes no bind value, so the list does not
   * depend on the current search inputs.
   */
  private ListOfValuesModel tblespaceLovModel;
  /**
   * Top-tab schema list, created at construction by initializeLOVs; its query reads
   * DBA_HEATMAP_TOP_OBJECTS for the tablespace in the top inputs.
   */
  private ListOfValuesModel schemaLovModel;
  /**
   * All-tab schema list, built only when initializeAllSchemaLOV is called; its query reads
   * DBA_SEGMENTS instead of the heat-map view.
   */
  private ListOfValuesModel allSchemaLovModel;
  /**
   * Set to null by setSchemaTextBox so that getSegNameLovModel rebuilds it for the new schema;
   * allSegNameLovModel is reset the same way by setAllSchemaTextBox.
   */
  public  ListOfValuesModel segNameLovModel;
  public  ListOfValuesModel allSegNameLovModel;
  
  private List<SegmentPolicy> policies = null;
  
  /**
   * Policy execution details.
   */
  private List<ExecutionTableRow> polExecDetails = Collections.emptyList();

  private ArrayList<String> taskIds = new ArrayList<String>();

  private String title = null;
  private String target = null;
  private String type = null;
  /**
   * Passed as the last argument to DbILMHomeService.getSegmentActivity; regionPreTask sets it to
   * false, and it stays false until setSearch changes it.
   */
  private boolean search = true;
  
  /**
   * getTitle compares this with "execute" to choose the EXEC_POLICY title pattern; any other
   * value, including this default, gives the VIEW_POL pattern.
   */
  private String polAction = "view";
  
  /**
   * Holds the top search inputs, including the dates and access type that setDates reads; the
   * tablespace kept here is also used by the All search and by every LOV model.
   */
  private DbILMHomeSegActSearchInputsBean objTopSearchBean = new DbILMHomeSegActSearchInputsBean();
  /**
   * Holds only the All tab's schema, name, type and partition; the All search takes its tablespace
   * from objTopSearchBean.
   */
  private DbILMHomeSegActSearchInputsBean objAllSearchBean = new DbILMHomeSegActSearchInputsBean();
  
  /*To show message if the search results exceed row limit*/
  private boolean limitExceeded = false;
  /**
   * Reset to "" at the start of each initialize call and set to the row-limit instruction only
   * when the result overflows.
   */
  private String rowLimitMsg = "";
  
  /**
   * To handle disabled toolbar for "Compressibility" content
   */
  private boolean m_bDisableToolbar = true;
  
  /**
   * To handle disabled toolbar for "All Object Activity" content
   */
  private boolean m_bDisableAllToolbar = true;
  
  /**
   * Logger instance.
   */
  private static final Logger m_log = Logger.getLogger(DbILMHomeSegmentActivitySearchBean.class);
  
  /**
   * Get page type.
   * 
   * @return page type
   */
  public String getType() 
  {
    return type;
  }

  /**
   * Set the page type.
   * 
   * @param p_type page type
   */
  public void setType(String p_type)
  {
    this.type = p_type;
  }

  /**
   * Get the target name.
   * 
   * @return target name
   */
  public String getTarget()
  {
    return target;
  }

  /**
   * Set the target name.
   * 
   * @param p_target target name
   */
  public void setTarget(String p_target) 
  {
    this.target = p_target;
  }
  
  /**
   * Get the command for executing the selected segment policies.
   *  
   * @param selectedPolicies selected segment policies
   * @return segment policy execution command
   */
  public String getExecPolicyCommand(List<Map<String,Object>> selectedPolicies)
  {
    // Policy rows supply only "policyName"; owner, object and partition come from the shared
    // segment attributes bean, not from the search inputs. With two selected policies and no
    // partition, the text is DECLARE, a variable declaration and BEGIN, then two execute_ilm
    // calls, then END, each part introduced by "<br>". An empty list still yields the surrounding
    // block with no calls.
    SegmentAttributes attribs = DbILMHomeuiUtil.getSegmentAttrbsBean();
    StringBuffer execCommand = new StringBuffer("DECLARE");
    execCommand.append("<br> execution_id number;");
    execCommand.append("<br> BEGIN");

    Iterator<Map<String,Object>> iter = selectedPolicies.iterator();
    while (iter.hasNext())
    {
      Map<String,Object> segPol = iter.next();  
      String polName = (String) segPol.get("policyName");

      execCommand.append("<br> dbms_ilm.execute_ilm(owner=> '");
      execCommand.append(attribs.getSchema());
      execCommand.append("', object_name=> '");
      execCommand.append(attribs.getName());
      execCommand.append("', task_id=>execution_id, policy_name=> '");
      execCommand.append(polName);
      execCommand.append("' ");
      // subobject_name is added only for a non-null, non-empty partition, so whole-object policies
      // get no partition argument.
      if (attribs.getPartition() != null && (!attribs.getPartition().equals("")))
      {              
        execCommand.append(", subobject_name=> '");
        execCommand.append(attribs.getPartition());
        execCommand.append("' ");
      }
        
      execCommand.append(");");
    }
    
    execCommand.append("<br> END;");
    
    return execCommand.toString();
  }

  /**
   * Runs once after construction and builds only the top-tab schema and segment LOVs; the All-tab
   * schema LOV needs an explicit initializeAllSchemaLOV call, and the All-tab segment LOV is
   * created lazily by its getter.
   */
  @PostConstruct
  public void initializeLOVs()
  {
    initializeSchemaLOV();
    initializeSegmentNameLOV();
  }
  
  public void setBDisableToolbar(boolean m_bDisableToolbar) {
    this.m_bDisableToolbar = m_bDisableToolbar;
  }

  public boolean isBDisableToolbar() {
    return m_bDisableToolbar;
  }
  
  /**
   * Returns the same flag as isBDisableToolbar; both accessors exist so pages can bind by either
   * property name.
   */
  public boolean getDisableToolbar(){
 	  return m_bDisableToolbar;
 	 }
  
  public void setBDisableAllToolbar(boolean m_bDisableToolbar) {
    // Despite the parameter name, this writes the "All Object Activity" toolbar flag, not
    // m_bDisableToolbar.
    m_bDisableAllToolbar = m_bDisableToolbar;
  }

  public boolean isBDisableAllToolbar() {
    return m_bDisableAllToolbar;
  }
  
  public boolean getDisableAllToolbar(){
 	  return m_bDisableAllToolbar;
 	 }

  /**
   * Set the table list data for "Compressibility" tab.
   * 
   * @param tableList "Compressibility" tab list data
   */
  public void setTableList(List tableList) {
    // Stores the raw list as given; initialize and regionPreTask both replace the whole list
    // through this setter.
    this.tableList = tableList;
  }

  /**
   * Get the table list data for "Compressibility" tab.
   * 
   * @return "Compressibility" tab list data
   */
  public List getTableList() {
    return tableList;
  }

  /**
   * Set the table list data for "All Object Activity" tab.
   * 
   * @param tableList "All Object Activity" tab list data
   */
  public void setAllTableList(List tableList) {
    this.allTableList = tableList;
  }

  /**
   * Get the table list data for "All Object Activity" tab.
   * 
   * @return "All Object Activity" tab list data
   */
  public List getAllTableList() {
    return allTableList;
  }

  /**
   * Get message to show when result returns are empty
   * 
   * @return no data message
   */
  public static String getNoDataMsg()
  {
    return m_noDataMsg;
  }

  /**
   * Get client locale.
   * 
   * @return client locale
   */
  public Locale getClientLocale()
  {
    return NLSUtil.getClientLocale();
  }

  /**
   * Get message to show when time is not available.
   * 
   * @return message to show when time is not available
   */
  public static String getNotAvailMsg()
  {
    return m_notAvailMsg;
  }

  /**
   * Prepare the region: pick the tablespace, load the tablespace treemap
   * results and set the region title.
   * 
   * @return navigation outcome
   */
  public String regionPreTask()
  {       
	  // The tablespace comes from the first source that has one: the database treemap's non-empty
	  // tablespace name; failing that, the activity summary model's all-tablespace box in view-all
	  // mode, or its selected tablespace otherwise. When the treemap bean is null, the tablespace
	  // input is left unchanged.
	  DbILMDatabaseTreemapBean treemapBean = DbILMHomeuiUtil.getDatabaseTreemapBean();
  
  	  if(treemapBean != null)
  	  {
  		  if(treemapBean.getTablespaceName() != null && !(treemapBean.getTablespaceName().equals("")))
  		  {
  			  setTablespaceTextBox(treemapBean.getTablespaceName());
  		  }
  		  else
  		  {
  			  DbILMHomeActSummaryModelBean model = DbILMHomeuiUtil.getDBActivityModel();
  			  if(model.isViewAllObjectActivity())
  			  {
  				  setTablespaceTextBox(model.getAllTablespaceTextBox());
  			  }
  			  else
  			  {
  				  setTablespaceTextBox(model.getSelectedTablespace());
  			  }
  		  }
  	  }  
  	  
  	  // Its result list becomes the table content shown before any search is run.
  	  DbILMTablespaceTreemapBean tbTreemapBean = DbILMHomeuiUtil.getTablespaceTreemapBean();
  	  
  	  if(getTableList() != null)  	  
  	  {
  		// The previous list object is emptied in place before the new one is stored; on the
  		// initial empty list this does nothing.
  		getTableList().clear();
  	  }
  	  
  	  // No row is selected in the fresh list, so the toolbar starts disabled, and the search flag
  	  // is false for the next initialize call.
  	  setSearch(false);
  	  setBDisableToolbar(true);
  	  
  	  setTableList(tbTreemapBean.getResultList());
  	  
  	  ResourceBundle rb = DbILMHomeuiUtil.getResourceBundle();
  	  String title = rb.getString("ILM_SEGMENT_LEVEL_TITLE1");
   	  RegionUtil.setRegionTitle(title);
   	  
  	  // The "init_model" outcome is returned every time; no branch above changes it.
  	  return "init_model";
  }
  
  /**
   * Build the UI model for the segment summary table data.
   */
  public void initialize()
  {
	  // A new result set invalidates any earlier row selection, so the toolbar is disabled first.
	  setBDisableToolbar(true);
	  List<Map<String,Object>> resultList = Collections.emptyList();
	  
      try
      {
    	  // The limit flag and message are cleared before the query, so a failed search never
    	  // shows the warning from an earlier one.
    	  setLimitExceeded(false);
    	  setRowLimitMsg("");
    	  
    	  // Copies the generic start and end dates into the one pair that matches the access type
    	  // before the attributes below are built.
    	  setDates();
    	  
    	  //Call OOB layer.  
          int rowLimit = DbILMHomeuiUtil.getMaxRowLimit();
          
          SegmentAttributes attribs = new SegmentAttributes(
        		  getSchemaTextBox(), 
        		  getTablespaceTextBox(), 
        		  getNameTextBox(), 
        		  null, 
        		  getSelectedType(),
        		  getPartitionTextBox(),
        		  getStartLookDate(),
        		  getEndLookDate(),
        		  getStartWriteDate(),
        		  getEndWriteDate(),
        		  getStartFullDate(),
        		  getEndFullDate(),
        		  getStartAccessDate(),
        		  getEndAccessDate());
          
          // The comment below depends on the service returning more than rowLimit rows when there
          // is overflow. With rowLimit 500 and 501 rows returned, 500 < 501 holds, so the flag and
          // message are set and the element at index 500 is removed, leaving exactly 500 rows.
          resultList = DbILMHomeService.getSegmentActivity(getTarget(), getType(), rowLimit,
        		  attribs, isSearch());
                    
          if(rowLimit < resultList.size())
          {
        	  setLimitExceeded(true);
        	  setRowLimitMsg(DbILMHomeuiUtil.getRowLimitInstr());
        	  
        	  //Remove last element since it's just being used to test max row limit.
        	  resultList.remove(rowLimit);
          }
          
          // Reached only on success; when an exception is caught, the table keeps its previous
          // rows.
          setTableList(resultList);
      } 
      catch(SQLException e) 
      {
    	  // SQLException is caught before Exception so that database failures are reported under
    	  // their own message key.
    	  m_log.severe(e.getMessage(), e);
    	  DbILMHomeuiUtil.showError("SEG_SEARCH_SQL_EXCEP", e.getMessage());
      } 
      catch (Exception e) 
      {
    	  m_log.severe(e.getMessage(), e);
    	  DbILMHomeuiUtil.showError("SEG_SEARCH_OTHER_EXCEP", e.getMessage());
      }
  }
  
  /**
   * Build the UI model for the "All Object Activity" table data.
   */
  public void initializeAll()
  {
	  // Unlike initialize, this search applies no row limit. Its toolbar starts disabled, because
	  // an earlier row selection refers to the old result list.
	  setBDisableAllToolbar(true);
	  // The list is stored only after the call returns, so a failure leaves the previous All-tab
	  // rows in place.
	  List<Map<String,Object>> resultList = Collections.emptyList();
      try
      {
          //Call OOB layer.
          resultList =  DbILMHomeService.getAllSegmentActivity(getTarget(), getType(), getTablespaceTextBox(),
        		  																			 getAllSchemaTextBox(), 
        		  																			 getAllNameTextBox());
          setAllTableList(resultList);
      } 
      catch(SQLException e) 
      {
    	  m_log.severe(e.getMessage(), e);
    	  DbILMHomeuiUtil.showError("SEG_SEARCH_SQL_EXCEP", e.getMessage());
      } 
      catch (Exception e) 
      {
    	  m_log.severe(e.getMessage(), e);
    	  DbILMHomeuiUtil.showError("SEG_SEARCH_OTHER_EXCEP", e.getMessage());
      }
      
  }
  
  /**
   * Build the UI model for the segment policy data.
   */
  private void initializePolicies()
  {
	// With no segment attributes bean, nothing is loaded and the init flag stays false, so the
	// next getPolicies call tries again.
	SegmentAttributes attribs = DbILMHomeuiUtil.getSegmentAttrbsBean();
	  
	if(attribs != null)
	{	
      try
      {
        // The returned rows are then relabelled in place, so segPolicy holds display text rather
        // than raw values.
        segPolicy = DbILMHomeService.getObjectPolicies(getTarget(), 
			                  								getType(), 
			                  								attribs );
        
	    Iterator<Map<String,Object>> iter = segPolicy.iterator();
	    while(iter.hasNext())
	    {
	      Map<String,Object> segPol = iter.next();
	      
          String inheritance = (String)segPol.get("inheritedFrom");
   
          // Trimming lets "POLICY NOT INHERITED " with trailing spaces still match; a match
          // becomes the bundle's NO text, and any other value, including null, is put back
          // unchanged.
          if(inheritance != null && inheritance.trim().equals("POLICY NOT INHERITED"))
          {
            segPol.put("inheritedFrom", DbILMHomeuiUtil.getResourceBundle().getString("NO"));
          }
          else
          {
            segPol.put("inheritedFrom", inheritance);
          }
          
          String status = (String)segPol.get("enabled");
          
          // "YES" matches in any letter case; every other value, including null, is shown with the
          // DISABLED text.
          if(status != null && status.trim().equalsIgnoreCase("YES"))
          {
            segPol.put("enabled", DbILMHomeuiUtil.getResourceBundle().getString("ENABLED"));
          }
          else
          {
            segPol.put("enabled", DbILMHomeuiUtil.getResourceBundle().getString("DISABLED"));
          }
	    }
	    
	    // Set only after every row is relabelled; after an exception the flag stays false and the
	    // load is retried on the next getPolicies call. Reloading after success needs
	    // setSegPolInit(false), because setSegPolicy does not touch the flag.
	    setSegPolInit(true);
      } 
      catch (Exception e) 
      {
    	  m_log.severe(e.getMessage(), e);
    	  DbILMHomeuiUtil.showError("POLICY_INIT", e.getMessage());
      }
	}     
  }

  /**
   * Set the segment policy data.
   * 
   * @param segPolicy segment policy data
   */
  public void setSegPolicy(List segPolicy) {
    this.segPolicy = segPolicy;
  }
  
  /**
   * Set whether the policies are initialized.
   * 
   * @param m_bSegPolInit boolean indicating whether the policies are initialized
   */
  public void setSegPolInit(boolean m_bSegPolInit) {
    this.m_bSegPolInit = m_bSegPolInit;
  }

  /**
   * Initialize the top tab schema LOV settings
   */
  public void initializeSchemaLOV(){ 
	List<ColumnDescriptor> schemaCol = new ArrayList<ColumnDescriptor>();
    // The single column is bound to the row attribute "name"; the other LOV builders use the same
    // column layout.
    schemaCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("SCHEMA"), "name"));

    try {
	     // The query has one bind placeholder; SchemaLOVModel sends it to the service together
	     // with the current top-tab tablespace when it first fetches.
	     schemaLovModel =
	         new EMLovModel(new SchemaLOVModel(schemaCol, "select distinct(owner) from DBA_HEATMAP_TOP_OBJECTS  where tablespace_name = ? order by owner "));           
	      } catch (Exception e) {
	    m_log.severe(e.getMessage(), e);
	    DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
	  }	
  }

  /**
   * Initialize the All objects tab schema LOV settings
   */
  public void initializeAllSchemaLOV(){ 
	List<ColumnDescriptor> schemaCol = new ArrayList<ColumnDescriptor>();
    schemaCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("SCHEMA"), "name"));

    try {
	     // DBA_SEGMENTS lists owners of every segment in the tablespace, not only those in the
	     // heat-map top-objects view used by the top tab.
	     allSchemaLovModel =
	         new EMLovModel(new SchemaLOVModel(schemaCol, "select distinct(owner) from DBA_SEGMENTS  where tablespace_name = ? order by owner "));           
	      } catch (Exception e) {
	    m_log.severe(e.getMessage(), e);
	    DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
	  }	
  }
  
  /**
   * Initialize the tablespace LOV list.
   */
  private void initializeTblespaceLOV()
  {  
	List<ColumnDescriptor> tblespaceCol = new ArrayList<ColumnDescriptor>();
    tblespaceCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("TABLESPACE"), "name"));

	try {
		// The query has no bind placeholder, so TablespaceLOVModel sends only target, type and
		// this SQL.
		tblespaceLovModel =
		       new EMLovModel(new TablespaceLOVModel(tblespaceCol, "select  distinct(tablespace_name) from DBA_HEATMAP_TOP_TABLESPACES order by tablespace_name "));
	    } catch (Exception e) {
	    	m_log.severe(e.getMessage(), e);
	    	DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
	    }
  }
  
  /**
   * Initialize the "Top Segments" segment name LOV list.
   */
  private void initializeSegmentNameLOV()
  {
	List<ColumnDescriptor> segCol = new ArrayList<ColumnDescriptor>();
    segCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("SEGMENT"), "name"));
    		
  	try {
		// true makes the model read the top-tab schema and pass true as the top-objects argument
		// to the segment-name query.
		segNameLovModel =
		       new EMLovModel(new SegmentLOVModel(segCol, true));
	    } catch (Exception e) {
	    	m_log.severe(e.getMessage(), e);
	    	DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
	    }
  }
  
  /**
   * Initialize the "All Object Activity" segment name LOV list.
   */
  public void initializeAllSegmentNameLOV()
  {
	List<ColumnDescriptor> segCol = new ArrayList<ColumnDescriptor>();
    segCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("SEGMENT"), "name"));
    		
  	try {
		// false makes the model read the All-tab schema and pass false as the top-objects
		// argument.
		allSegNameLovModel =
		       new EMLovModel(new SegmentLOVModel(segCol, false));
	    } catch (Exception e) {
	    	m_log.severe(e.getMessage(), e);
	    	DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
	    }
  }
  
  /**
   * Message indicating that empty data is returned.
   */
  private static final String m_noDataMsg = DbILMHomeuiUtil.getResourceBundle().getString("NO_RESULTS");
  
  /**
   * Message indicating that time is not available.
   */
  private static final String m_notAvailMsg = DbILMHomeuiUtil.getResourceBundle().getString("UNAVAILABLE");
  
  /**
   * Like the two messages above, this is resolved once when the class is initialized and is shared
   * by every bean instance.
   */
  private static final String m_noSearch = DbILMHomeuiUtil.getResourceBundle().getString("NO_SEARCH");

  public void setTblespaceLovModel(ListOfValuesModel tblespaceLovModel) {
    this.tblespaceLovModel = tblespaceLovModel;
  }

  public ListOfValuesModel getTblespaceLovModel() {
    return tblespaceLovModel;
  }

  public void setSchemaLovModel(ListOfValuesModel schemaLovModel) {
    this.schemaLovModel = schemaLovModel;
  }

  public ListOfValuesModel getSchemaLovModel() {
    return schemaLovModel;
  }

  public void setAllSchemaLovModel(ListOfValuesModel allSchemaLovModel) {
    this.allSchemaLovModel = allSchemaLovModel;
  }

  public ListOfValuesModel getAllSchemaLovModel() {
   return allSchemaLovModel;
  }
  
  public void setSegNameLovModel(ListOfValuesModel segNameLovModel) {
    this.segNameLovModel = segNameLovModel;
  }

  public ListOfValuesModel getSegNameLovModel() 
  {
	  // Rebuilds the model after setSchemaTextBox has cleared it, so the list reflects the schema
	  // selected at that time.
	  if (segNameLovModel == null)
		  initializeSegmentNameLOV();
	  return segNameLovModel;
  }

  public void setAllSegNameLovModel(ListOfValuesModel allSegNameLovModel) {
    this.allSegNameLovModel = allSegNameLovModel;
  }

  public ListOfValuesModel getAllSegNameLovModel() 
  {
	  // Same lazy rebuild as the top-tab getter; setAllSchemaTextBox clears this model.
	  if (allSegNameLovModel == null)
		  initializeAllSegmentNameLOV();
	  return allSegNameLovModel;
  }

  public void setPolicies(List<SegmentPolicy> policies) {
    this.policies = policies;
  }

  public List<Map<String, Object>> getPolicies() 
  {
	//Load the policies on first access after they were reset.
	if(!m_bSegPolInit)
		{
			initializePolicies();
		}
    // Returns the map rows in segPolicy, not the policies field. If loading failed, whatever
    // segPolicy held before is returned.
    return segPolicy;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() 
  {
	// The title field is not read; the title is recomputed from the shared segment attributes on
	// each call and is "" when no attributes bean exists.
	SegmentAttributes attribs = DbILMHomeuiUtil.getSegmentAttrbsBean();
    
    if(attribs != null)
    {
      String pattern = "";
      
      if(getPolAction() != null && getPolAction().equals("execute"))
      {
        pattern = DbILMHomeuiUtil.getResourceBundle().getString("EXEC_POLICY");
      }
      else
      {
        pattern = DbILMHomeuiUtil.getResourceBundle().getString("VIEW_POL");
      }
      
      List<String> strs = new ArrayList<String>();
      strs.add(attribs.getSchema());
      strs.add(attribs.getName());
      
      String partName = attribs.getPartition();
      
      // A non-null partition is included even when empty, unlike getExecPolicyCommand, which also
      // skips an empty partition.
      if(partName != null)
      {
        strs.add(partName);
      }
      
      Object[] args = new Object[1];
      args[0] = DbILMHomeuiUtil.combineStrings(strs, ".");   
      // The combined schema, name and partition text fills argument 0 of the chosen pattern.
      return MessageFormat.format(pattern, args);
    }
 
    return "";
  }

  public String getActivityDetailsHdr() 
  {  
	  String pattern = DbILMHomeuiUtil.getResourceBundle().getString("TS_TAB_HDR"); 
	   
	  Object[] args = new Object[1];
	  // The top-tab tablespace fills argument 0 of the TS_TAB_HDR pattern.
	  args[0] = getTablespaceTextBox();
	   
	  return MessageFormat.format(pattern, args);
  }

  /*GETTER for No Search message */
  public static String getNoSearch() {
    return m_noSearch;
  }

  public void setSearch(boolean search) {
    this.search = search;
  }

  public boolean isSearch() {
    return search;
  }
  
  public void setTablespaceTextBox(String m_tablespaceTextBox) {
    objTopSearchBean.setTablespaceTextBox(m_tablespaceTextBox);
  }
  
  public String getTablespaceTextBox() 
  {
    return objTopSearchBean.getTablespaceTextBox();
  }
  
  public void setSchemaTextBox(String m_schemaTextBox) 
  {
    objTopSearchBean.setSchemaTextBox(m_schemaTextBox);
    // Segment names depend on the schema, so the cached segment LOV and the chosen name are both
    // cleared; setAllSchemaTextBox clears only its LOV and keeps the All-tab name.
    segNameLovModel = null;
    setNameTextBox(null);
  }
  
  public String getSchemaTextBox() 
  {
    return objTopSearchBean.getSchemaTextBox();
  }
  
  public void setNameTextBox(String m_nameTextBox) {
    objTopSearchBean.setNameTextBox(m_nameTextBox);
  }
  
  public String getNameTextBox()
  {
    return objTopSearchBean.getNameTextBox();
  }
  
  public void setSelectedType(String m_selectedType) {
    objTopSearchBean.setSelectedType(m_selectedType);
  }
  
  public String getSelectedType()
  {
    return objTopSearchBean.getSelectedType();
  }
  
  public void setPartitionTextBox(String m_partitionTextBox) 
  {
    objTopSearchBean.setPartitionTextBox(m_partitionTextBox);
  }
  
  public String getPartitionTextBox() 
  {
    return objTopSearchBean.getPartitionTextBox();
  }
  
  public void setStartLookDate(Date startLookDate) 
  {
    objTopSearchBean.setStartLookDate(startLookDate);
  }
  
  public Date getStartLookDate() 
  {
    return objTopSearchBean.getStartLookDate();
  }
  
  public void setEndLookDate(Date endLookDate) 
  {
    objTopSearchBean.setEndLookDate(endLookDate);
  }
  
  public Date getEndLookDate() 
  {
    return objTopSearchBean.getEndLookDate();
  }
  
  public void setStartWriteDate(Date startWriteDate) 
  {
    objTopSearchBean.setStartWriteDate(startWriteDate);
  }
  
  public Date getStartWriteDate() 
  {
    return objTopSearchBean.getStartWriteDate();
  }
  
  public void setEndWriteDate(Date endWriteDate) 
  {
    objTopSearchBean.setEndWriteDate(endWriteDate);
  }
  
  public Date getEndWriteDate() 
  {
    return objTopSearchBean.getEndWriteDate();
  }
  
  public void setStartFullDate(Date startFullDate) 
  {
    objTopSearchBean.setStartFullDate(startFullDate);
  }
  
  public Date getStartFullDate() 
  {
    return objTopSearchBean.getStartFullDate();
  }
  
  public void setEndFullDate(Date endFullDate) 
  {
    objTopSearchBean.setEndFullDate(endFullDate);
  }
  
  public Date getEndFullDate() 
  {
    return objTopSearchBean.getEndFullDate();
  }
  
  public void setStartAccessDate(Date startAccessDate) 
  {
    objTopSearchBean.setStartAccessDate(startAccessDate);
  }
  
  public Date getStartAccessDate() 
  {
    return objTopSearchBean.getStartAccessDate();
  }
  
  public void setEndAccessDate(Date endAccessDate) 
  {
    objTopSearchBean.setEndAccessDate(endAccessDate);
  }
  
  public Date getEndAccessDate() 
  {
	  return objTopSearchBean.getEndAccessDate();
  }
  
  public void setStartDate(Date startDate) 
  {
    objTopSearchBean.setStartDate(startDate);
  }
  
  public Date getStartDate() 
  {
    return objTopSearchBean.getStartDate();
  }
  
  public void setEndDate(Date endDate) 
  {
    objTopSearchBean.setEndDate(endDate);
  }
  
  public Date getEndDate() 
  {
    return objTopSearchBean.getEndDate();
  }
  
  public void setDates()
  {
	// All eight date bounds are cleared first, so a change of access type never leaves the bounds
	// of a previous type in place.
	setStartAccessDate(null);
	setEndAccessDate(null);
	setStartWriteDate(null);
	setEndWriteDate(null);
	setStartFullDate(null);
	setEndFullDate(null);
	setStartLookDate(null);
	setEndLookDate(null);
	
	// With access type "write" and start D1, end D2, only the write pair becomes D1 and D2 while
	// the other six stay null; a null or unrecognised type leaves all eight null.
	if (getAccessType()!= null)
	{
		if (getAccessType().equals("access")) 
		{
			setStartAccessDate(getStartDate());
			setEndAccessDate(getEndDate());
		} 
		else if (getAccessType().equals("write")) 
		{
			setStartWriteDate(getStartDate());
			setEndWriteDate(getEndDate());
		} 
		else if (getAccessType().equals("full")) 
		{
			setStartFullDate(getStartDate());
			setEndFullDate(getEndDate());
		}      
		else if (getAccessType().equals("lookup")) 
		{
			setStartLookDate(getStartDate());
			setEndLookDate(getEndDate());
		}  
	}
  }
  
  public void setAllSchemaTextBox(String m_schemaTextBox) 
  {
    objAllSearchBean.setSchemaTextBox(m_schemaTextBox);
    allSegNameLovModel = null;
  }
  
  public String getAllSchemaTextBox() 
  {
    return objAllSearchBean.getSchemaTextBox();
  }
  
  public void setAllNameTextBox(String m_nameTextBox) {
    objAllSearchBean.setNameTextBox(m_nameTextBox);
  }
  
  public String getAllNameTextBox()
  {
    return objAllSearchBean.getNameTextBox();
  }
  
  public void setAllSelectedType(String m_selectedType) {
    objAllSearchBean.setSelectedType(m_selectedType);
  }
  
  public String getAllSelectedType()
  {
    return objAllSearchBean.getSelectedType();
  }
  
  public void setAllPartitionTextBox(String m_partitionTextBox) 
  {
    objAllSearchBean.setPartitionTextBox(m_partitionTextBox);
  }
  
  public String getAllPartitionTextBox() 
  {
    return objAllSearchBean.getPartitionTextBox();
  }
  
  public void setLimitExceeded(boolean limitExceeded) {
    this.limitExceeded = limitExceeded;
  }

  public boolean isLimitExceeded() {
    return limitExceeded;
  }

  public void setRowLimitMsg(String rowLimitMsg) {
    this.rowLimitMsg = rowLimitMsg;
  }

  public String getRowLimitMsg() {
    return rowLimitMsg;
  }
  
  public void setAccessType(String m_accessType) 
  {
	// Null is ignored, so a null submission keeps the earlier access type in the top search bean.
	if(m_accessType != null)
	{
	  objTopSearchBean.setAccessType(m_accessType);
	}
  }
  
  public String getAccessType() {
    return objTopSearchBean.getAccessType();
  }
  
  public void setPolAction(String polAction) {
    this.polAction = polAction;
  }

  public String getPolAction() {
    return polAction;
  }
  
  public void setPolExecDetails(List<ExecutionTableRow> polExecDetails) {
    this.polExecDetails = polExecDetails;
  }

  public List<ExecutionTableRow> getPolExecDetails() {
    return polExecDetails;
  }

  public void setTaskIds(ArrayList<String> taskIds) {
    this.taskIds = taskIds;
  }

  public ArrayList<String> getTaskIds() {
    return taskIds;
  }
  
  /**
   * Enables the toolbar when the event carries a non-empty added-row set; an empty or null set
   * disables it. Nothing changes while the list is null.
   */
  public void processSelection(SelectionEvent e)
  {
     if (getTableList() != null)
     {
    	 RowKeySet rowKeySet = e.getAddedSet();
    	 if (rowKeySet != null && !rowKeySet.isEmpty())
    	 {
    		 m_bDisableToolbar = false;
    	 }
    	 else
    	 {
    		 m_bDisableToolbar = true;
    	 }
     }
  } 
  
  /**
   * Same rule as processSelection, applied to the All-tab flag and list; with a null All-tab list
   * the flag is left as it is.
   */
  public void processAllSelection(SelectionEvent e)
  {
     if (getAllTableList() != null)
     {
    	 RowKeySet rowKeySet = e.getAddedSet();
    	 if (rowKeySet != null && !rowKeySet.isEmpty())
    	 {
    		 m_bDisableAllToolbar = false;
    	 }
    	 else
    	 {
    		 m_bDisableAllToolbar = true;
    	 }
     }
  } 
  
  public void setObjTopSearchBean(DbILMHomeSegActSearchInputsBean objTopSearchBean) {
    this.objTopSearchBean = objTopSearchBean;
  }

  public DbILMHomeSegActSearchInputsBean getObjTopSearchBean() {
    return objTopSearchBean;
  }

  public void setObjAllSearchBean(DbILMHomeSegActSearchInputsBean objAllSearchBean) {
    this.objAllSearchBean = objAllSearchBean;
  }

  public DbILMHomeSegActSearchInputsBean getObjAllSearchBean() {
    return objAllSearchBean;
  }

  /**
   * As an inner class, the model reads the enclosing bean's target, type and top-tab tablespace
   * when it fetches, not when it is built.
   */
  public class SchemaLOVModel extends EMLovTableModel {

	private String m_sql = null;
  	private boolean m_dataCollected;

    public SchemaLOVModel(List<ColumnDescriptor> list, String sql) {
      super(list);
      m_sql = sql;
    }
    
    public boolean getDataCollected()
    {
        return m_dataCollected;
    }
    
    public void setDataCollected(boolean dataCollected)
    {
      m_dataCollected = dataCollected;
    }

    
    @Override
    public CollectionModel getCollectionModel()
    {
    	// The flag is set even when the fetch failed and returned null, so no new fetch happens
    	// until setDataCollected(false) is called or a new model replaces this one.
    	if (!m_dataCollected)
    	{
    		setCollectionModel(getDataForCollectionModel());
    		setDataCollected(true);
    	}
    	return super.getCollectionModel();
    }
    public CollectionModel getDataForCollectionModel()
    {
      SortableModel sortTableModel = null;
      try {
            // On any exception the error is logged and shown, and null is returned as the
            // collection model.
            sortTableModel =  new SortableModel (DbILMHomeService.getSchemaNames(getTarget(), getType(), getTablespaceTextBox(), m_sql));
    	   } catch (Exception e) {
    		m_log.severe(e.getMessage(), e);
    	    DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
        }
    	return sortTableModel;
    }
  }
  
  /**
   * Follows the same fetch-once pattern as SchemaLOVModel but sends no tablespace or schema to the
   * service.
   */
  public class TablespaceLOVModel extends EMLovTableModel {

    private String m_sql;
  	private boolean m_dataCollected;

    public TablespaceLOVModel(List<ColumnDescriptor> list, String sql) {
      super(list);
      m_sql = sql;
    }
    
    public boolean getDataCollected()
    {
        return m_dataCollected;
    }
    
    public void setDataCollected(boolean dataCollected)
    {
      m_dataCollected = dataCollected;
    }

    
    @Override
    public CollectionModel getCollectionModel()
    {
    	// As in SchemaLOVModel, a failed fetch still marks the data collected.
    	if (!m_dataCollected)
    	{
    		setCollectionModel(getDataForCollectionModel());
    		setDataCollected(true);
    	}
    	return super.getCollectionModel();
    }
    
    public CollectionModel getDataForCollectionModel()
    {
      SortableModel sortTableModel = null;
      
      try {
            sortTableModel = new SortableModel (DbILMHomeService.getTblspaceNames(getTarget(), getType(), m_sql )); 
          } catch (Exception e) {
    	      m_log.severe(e.getMessage(), e);
              DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
          }   	     
    
	  return sortTableModel; 
    }
  }
  
  /**
   * The schema field is overwritten on each fetch with the schema chosen for the selected tab; the
   * fetch reads the tablespace from the enclosing bean, not from the tablespace field.
   */
  public class SegmentLOVModel extends EMLovTableModel {

	String tablespace = null;
	String schema = null;
    private boolean m_topObject;
  	private boolean m_dataCollected;
    
    public SegmentLOVModel(List<ColumnDescriptor> list, boolean topObjects) {
      super(list);
      m_topObject = topObjects;
    }
    
    public boolean getDataCollected()
    {
        return m_dataCollected;
    }
    
    public void setDataCollected(boolean dataCollected)
    {
      m_dataCollected = dataCollected;
    }

    
    @Override
    public CollectionModel getCollectionModel()
    {
    	if (!m_dataCollected)
    	{
    		setCollectionModel(getDataForCollectionModel());
    		setDataCollected(true);
    	}
    	return super.getCollectionModel();
    }
 
    public CollectionModel getDataForCollectionModel()
    {
      SortableModel sortTableModel = null;
      
      try
      {
    	// true selects the top-tab schema and false selects the All-tab schema, matching the flag
    	// given by the two segment LOV builders.
    	if (m_topObject) {
        schema = getSchemaTextBox();
    	}
    	else {
    	schema = getAllSchemaTextBox();	
    	 }
        
        // The top-objects flag is passed on so the service can choose its query; the tablespace
        // always comes from the top inputs.
        sortTableModel = new SortableModel(DbILMHomeService.getSegmentNames(getTarget(), getType(), getTablespaceTextBox(), schema, m_topObject ));
      }
      catch(Exception e)
      {
    	  m_log.severe(e.getMessage(), e);
          DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
      }     
          
      return sortTableModel;  
    }
    
    public void setTablespace(String tablespace) {
      this.tablespace = tablespace;
    }

    public String getTablespace() {
      return tablespace;
    }
    
    /**
     * getDataForCollectionModel overwrites this value at each fetch, so a value set here lasts
     * only until the next fetch.
     */
    public void setSchema(String schema) {
        this.schema = schema;
      }

      public String getSchema() {
        return schema;
      }
    

  }
}
