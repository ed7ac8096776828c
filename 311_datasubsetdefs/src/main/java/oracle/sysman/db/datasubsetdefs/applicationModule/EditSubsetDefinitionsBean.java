/*
 * Holds the state that the subset definition editor keeps across its tabs: the chosen definition,
 * the current rule and table, the selected applications, the latest job, the rule mode and the
 * staleness flags of lazily refreshed sections. Nearly every method reaches the model the same
 * way: it takes the current ADF binding container, looks up an iterator or operation binding by
 * its page-definition name, and runs operations through executeMethod, usually followed by a
 * Commit or Rollback operation. initializeEditTaskFlow must run after setDsmId, and
 * populateDataForSelectedRow fills m_ruleId, which dialogReturnListener later uses to re-select
 * the rule row. A status of 2 set by the rule dialog switches on the post-dialog job message, and
 * valueChangeListener marks sections stale that disclosureListener reloads on their next
 * expansion.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.AttributeBinding;
import oracle.binding.OperationBinding;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.db.datasubsetdefs.graph.GraphUtil;
import oracle.sysman.db.datasubsetdefs.graph.SubsetRule;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class includes UI data required by Subset UI pages which need to persist across all the Subset tabs
 *
 */
public class EditSubsetDefinitionsBean implements Serializable,SubsetModelConstants {


   
    /**
     * Positions of rows in the ADMApplicationIterator rows, not short names; getSelectedApps fills
     * it with Integer positions, and setSelectedApps stores whatever list the shuttle passes and
     * matches its elements by their string form against those positions.
     */
    private List selectedApps;
   
    /**
     * Last rule passed to setSubsetRule; a null there clears it without touching m_subsetRuleList.
     */
    private SubsetRule m_subsetRule;
   
    
    /**
     * Grows by one entry for each non-null rule passed to setSubsetRule, without checking for
     * duplicates; setSubsetRuleList replaces it wholesale.
     */
    private List<SubsetRule> m_subsetRuleList= new ArrayList<SubsetRule>(); 
    /**
     * Stays "-1" until populateDataForSelectedRow stores the selected row's RuleId in string form;
     * dialogReturnListener compares it with each rule row's RuleId string to restore the
     * selection.
     */
    private String m_ruleId = "-1"; 
    /**
     * Table name of DSR
     */
    private String m_tableName;

    /**
     * Application Short name of DSR
     */
    private String m_appShortName;

    /**
     * Custom tab - Current Selected Target of DSD
     */
    private String m_target="";
    
    /**
     * Custom tab - Current Selected Type of DSD
     */
    private String m_type="";
    /**
     * DSM-ID of Current Selected DSR Row
     */
    private String m_dsmId;

    /**
     * Status of the task done on Edit Task flow i.e successful creation of DSD/
     */
    private int m_status=-1;
    
    /** 
     * Represents if the wizard is created to add defult All tables rule
     */
    private boolean m_defaultRuleOnAllTables = false;
    
    /** 
     * Represents if the wizard is created to add defult Related tables rule
     */
    private boolean m_defaultRuleOnRelatedTables = true;
    
    /** 
     * Represents if the space estimates section should be refreshed when 'Space Estimates' is disclosed again
     */
    private boolean m_spaceEstimatesStale = true;
    
    /** 
     * Represents if the column mask section should be refreshed when it is disclosed again
     */
    private boolean m_colMaskStale = true;

    /**
     * Model VO Row iterator
     */
    private RowIterator m_rowIterator;

    /**
     * Key of Current Selected Row of DSD
     */
    private Key m_rowKey;
    
    /**
     * Null until one of the tab action listeners sets it; read through getRuleMode to decide which
     * section of the Table Rules or Space Estimates tab is shown.
     */
    private RuleMode m_ruleMode;
    
    /**
     * Shared by the static attributeListForIterator and all instances; steps are traced at fine
     * level and swallowed exceptions at severe.
     */
    private static Logger m_log = Logger.getLogger(EditSubsetDefinitionsBean.class);
    
    /**
     * Name of the rule parameter captured when the edit popup opens, written back by
     * popupParamsCancelledListener if that popup is cancelled.
     */
    private String m_paramName;
	/*
	 * Memeber where default value of selected rule parameter is stored in case it was edited and cancelled
	 */
	
	private String m_paramValue;
	/*
	 * Memeber where comments of selected rule parameter is stored in case it was edited and cancelled
	 */
		
	private String m_paramComments;    

	/**
	 * Member to store job type of job triggered on wizard
	 */
	private String jobType;
	/**
	 * Member to store job name triggered on wizard
	 */
	private String jobName;

	/**
	 * Member to store job execution ID triggered on wizard
	 */
	private String jobId;
	
	
    /**
     * Initialize method for Edit Task flow
     * 
     * @return
     */
    public String initializeEditTaskFlow() {
        // Reads the definitions iterator from the current page bindings; the loop below makes the
        // row whose DsmId matches this bean's DSM id the current one.
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
        DCIteratorBinding defsIterator = (DCIteratorBinding)binding.get("DSDDefinitionIterator");

        m_log.fine("Setting DSM ID in edit flow to selected dsm id , dsm id =" + getDsmId());
        // Only rows in the iterator's current range are scanned, so a definition outside that
        // range is not matched and dsmID stays null.
        Row[] rows = defsIterator.getAllRowsInRange();
        defsIterator.getRowSetIterator();
        int rowIndex = 0;
        oracle.jbo.domain.Number dsmID = null;
        for (Row r : rows) {
            m_log.fine("Printing dsm id :" + (oracle.jbo.domain.Number)r.getAttribute("DsmId"));
            // getDsmId must already be set, otherwise this equals call throws
            // NullPointerException; the row's Number is compared through its string form, e.g. DSM
            // id "42" matches a DsmId of 42.
            if (getDsmId().equals(((oracle.jbo.domain.Number)r.getAttribute("DsmId")).toString())) {
                // Moving currency to the match makes page bindings such as DSDName show this
                // definition; the loop does not break, so with duplicate ids the last match stays
                // current.
                defsIterator.setCurrentRowIndexInRange(rowIndex);
                dsmID = (oracle.jbo.domain.Number)r.getAttribute("DsmId");
                // Job id, type and status are copied from the matched row and later drive
                // getJobLink, isAddRuleJob, getJobStatus and isJobRunning.
                jobId = (String) r.getAttribute("ExecutionID");
                jobType = (String) r.getAttribute("RecentJobType"); 
                jobStatus = (Integer)r.getAttribute("RecentJobStatus");
                m_log.fine("Getting index of matched row : " + defsIterator.getCurrentRowIndexInRange());
            }
            rowIndex++;
        }
        // A global rule id other than -1 means a rule on all tables already exists, so the radio
        // defaults flip to All Tables; otherwise the field defaults (related tables selected) stay
        // as they are.
        if(SubsetModelUtil.getGlobalRuleId(dsmID)!=-1){
            setDefaultRuleOnAllTables(true);
            setDefaultRuleOnRelatedTables(false);
        }
        
        return "";
    }
    
    /*
     * Returns edit page header that shows Edit Subset Definitions:<Name of the subset>
     */
    public String getEditSubsetHeaderAndInitialize()
    {
    	// Runs the initializer first because the DSDName binding below reads the current
    	// definition row that the initializer selects.
    	initializeEditTaskFlow();
    	BindingContext bc = BindingContext.getCurrent();
    	DCBindingContainer bindings = (DCBindingContainer)bc.getCurrentBindingsEntry();
    	AttributeBinding attr = (AttributeBinding)bindings.getControlBinding("DSDName");
    	String dsdName = (String)attr.getInputValue();
    	Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    	// The bundle is resolved for the user's locale; a missing EDIT_SUBSET key makes getString
    	// throw MissingResourceException.
    	ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.datasubsetdefs.ui.DbDatasubsetdefsUiMsg",locale);
    	// If EDIT_SUBSET resolves to "Edit" and the definition is named "HR", the header becomes
    	// "Edit: HR".
    	String header= bundle.getString("EDIT_SUBSET") + ": "+dsdName;
    	
    	return header;
    	
    }

    /**
     * Setter for Table name of DSR
     * @param m_tableName
     */
    public void setTableName(String m_tableName) {
        this.m_tableName = m_tableName;
    }

    /**
     * Getter for Table name of DSR
     *
     * @return
     */
    public String getTableName() {
        return m_tableName;
    }

    /**
     * Setter for App short name of DSR
     *
     * @param m_appShortName
     */
    public void setAppShortName(String m_appShortName) {
        this.m_appShortName = m_appShortName;
    }

    /**
     * Getter for App short name of DSR
     *
     * @return
     */
    public String getAppShortName() {
        return m_appShortName;
    }

    /**
     * Setter for Target of DSD
     *
     * @param m_target
     */
    public void setTarget(String m_target) {
        this.m_target = m_target;
    }

    /**
     * Getter for Target of DSD
     *
     * @return
     */
    public String getTarget() {
        return m_target;
    }


    /**
     * Setter for Type of DSD
     *
     * @param m_type
     */
    public void setType(String m_type) {
        this.m_type = m_type;
    }

    /**
     * Getter for Type of DSD
     *
     * @return
     */
    public String getType() {
        return m_type;
    }


    /**
     * Setter of DSM id
     *
     * @param m_dsmId
     */
    public void setDsmId(String m_dsmId) {
        this.m_dsmId = m_dsmId;
    }

    /**
     * Getter of DSM id
     *
     * @return
     */
    public String getDsmId() {
        return m_dsmId;
    }

    /**
     * -1 until the edit dialog sets it; dialogReturnListener acts on a returned rule only when the
     * status is 2.
     */
    public void setStatus(int m_status) {
        this.m_status = m_status;
    }

    public int getStatus() {
        return m_status;
    }


    /**
     * @param m_defaultRuleOnAllTables      the m_defaultRuleOnAllTables to set
     */
    public void setDefaultRuleOnAllTables(boolean m_defaultRuleOnAllTables) {
        this.m_defaultRuleOnAllTables = m_defaultRuleOnAllTables;
    }

    /**
     * @return          the m_defaultRuleOnAllTables
     */
    public boolean isDefaultRuleOnAllTables() {
        return m_defaultRuleOnAllTables;
    }


    /**
     * @param m_defaultRuleOnRelatedTables      the m_defaultRuleOnRelatedTables to set
     */
    public void setDefaultRuleOnRelatedTables(boolean m_defaultRuleOnRelatedTables) {
        this.m_defaultRuleOnRelatedTables = m_defaultRuleOnRelatedTables;
    }

    /**
     * @return          the m_defaultRuleOnRelatedTables
     */
    public boolean isDefaultRuleOnRelatedTables() {
        return m_defaultRuleOnRelatedTables;
    }

    /**
     *
     * @param m_rowIterator
     */
    public void setRowIterator(RowIterator m_rowIterator) {
        this.m_rowIterator = m_rowIterator;
    }

    /**
     * @return          the m_rowIterator
     */
    public RowIterator getRowIterator() {
        return m_rowIterator;
    }

    /**
     * @param m_rowKey      the m_rowKey to set
     */
    public void setRowKey(Key m_rowKey) {
        this.m_rowKey = m_rowKey;
    }

    /**
     * @return          the m_rowKey
     */
    public Key getRowKey() {
        return m_rowKey;
    }
    
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }
    
    /**
     * Loads the selection lazily through getSelectedApps when none is held; returns true when the
     * list is still null or has no entries.
     */
    public boolean isSelectedAppsEmpty(){
    		if(selectedApps==null)
    			getSelectedApps();
    		
    		if(selectedApps!=null&&selectedApps.size()>0)
    			return false;
    		else return true;
    	
    }
	
	/**
	 * Prefixes "/" to the link that SubsetModelUtil builds from the stored job id, which is null
	 * until a definition row or dialogReturnListener supplies one.
	 */
	public String getJobLink(){
        return "/"+SubsetModelUtil.getJobLink(jobId);
    }
	
	/**
	 * True only when the stored job type string equals "5"; a null job type yields false.
	 */
	public boolean isAddRuleJob(){
		return (jobType!=null && "5".equals(jobType));
	}

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobName() {
        return jobName;
    }
    
    /**
     * Turns the stored numeric status into its localized label; returns null when no status is
     * known, while the raw code is exposed through getJobStatus1.
     */
    public String getJobStatus()
    {
    	if(jobStatus!=null)
    	{
    		 Status statusInternal = Status.get(jobStatus);
    		 return statusInternal.getString(EMExecutionContext.getExecutionContext().getLocale());
    	}
    	return null;
    }
    
    /**
     * Raw job status code, copied from RecentJobStatus in initializeEditTaskFlow or refreshed by
     * SubsetExecUtils.checkJobStatus after a rule dialog returns.
     */
    private Integer jobStatus;
    
    /**
     * Reports a running job only for the job type that isAddRuleJob accepts, in the EXECUTING or
     * SCHEDULED state; when no status is known the method always returns false.
     */
    public boolean isJobRunning()
    {
    	if(jobStatus!=null)
      {
    		Status statusInternal = Status.get(jobStatus);
    		return isAddRuleJob() && (Status.EXECUTING ==statusInternal || Status.SCHEDULED ==statusInternal);
      }
      else{
    	  BindingContext bc = BindingContext.getCurrent();
    	  DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
    	  DCIteratorBinding ruleIterator = (DCIteratorBinding)binding.get("DSDTableRuleIterator");
    	  ruleIterator.getCurrentRow();
      }
      return false;
    }
    
    private Locale locale;
    /**
     * The field is overwritten on every call, so the returned locale always reflects the current
     * execution context.
     */
    public Locale getLocale(){
    	locale = EMExecutionContext.getExecutionContext().getLocale();
        return locale;
    	}
    
    /**
     * Create and edit modes for the Table Rules tab and for the Space Estimates tab; the matching
     * action listeners store one of them in m_ruleMode.
     */
    public enum RuleMode
    {
    	TABLE_RULES_TAB_CREATE,
    	TABLE_RULES_TAB_EDIT,
    	SPACE_ESTIMATES_TAB_CREATE,
    	SPACE_ESTIMATES_TAB_EDIT;

    }
    
    /**
     * @return          the m_ruleMode
     */
    public RuleMode getRuleMode() {
        return m_ruleMode;
    }
    
    public void setRuleMode(RuleMode ruleMode){
    	this.m_ruleMode=ruleMode;
    }
    
    //************************************************************************************************************
    // Start
    //************************************************************************************************************
	// Methods for Table rules tab
    //************************************************************************************************************
    /**
     * Action listener for 'Create' and 'Reset' button in Table Rules tab
     * Method which set the rule mode to Create for setting visibility of section under 'Table Rules' tab 
     * @param actionEvent 
     */
    public void setTableRulesTabCreateMode(ActionEvent actionEvent) {
    	// Only the mode changes here; unlike the Space Estimates listeners, no row data is loaded
    	// into the bean.
    	setRuleMode(RuleMode.TABLE_RULES_TAB_CREATE);
    }
    
    /**
     * Action listener for 'Edit' button in Table Rules tab
     * Method which set the rule mode to Edit for setting visibility of section under 'Table Rules' tab 
     * @param actionEvent 
     */
    public void setTableRulesTabEditMode(ActionEvent actionEvent) {
    	setRuleMode(RuleMode.TABLE_RULES_TAB_EDIT);
    }
    
    /**
     * True only when the current rule row has a RuleScope whose integer value equals the ordinal
     * of SubsetRule.RuleScope.NONE; no current row or a null scope gives false.
     */
    public boolean isRuleScopeNone()
    {
    	BindingContext bc = BindingContext.getCurrent();
		DCBindingContainer binding = (DCBindingContainer) bc.getCurrentBindingsEntry();
		DCIteratorBinding ruleIterator = (DCIteratorBinding) binding.get("DSDTableRuleIterator");
		Row ruleRow = ruleIterator.getCurrentRow();
		if(ruleRow==null)
			return false;
		Object ruleScopeObj = ruleRow.getAttribute("RuleScope");
	    if(ruleScopeObj!=null)
	    {
	    	 // The attribute goes through its string form, so a non-numeric value throws
	    	 // NumberFormatException; e.g. a stored "2" matches only if NONE is the third constant
	    	 // of RuleScope.
	    	 int ruleScope = Integer.valueOf(ruleScopeObj.toString());
			 if(ruleScope == SubsetRule.RuleScope.NONE.ordinal())
				 return true;
      }
	      	return false;
    }
//************************************************************************************************************
// End
//************************************************************************************************************
// Methods for Space Estimates Table
//************************************************************************************************************
    /**
     * Action listener for 'Create' and 'Reset' button in Space Estimates Table
     * @param actionEvent 
     */
    public void setSpaceEstimatesTabCreateMode(ActionEvent actionEvent) {
    	// The mode is set before the try block, so it takes effect even if reading the row below
    	// fails.
    	setRuleMode(RuleMode.SPACE_ESTIMATES_TAB_CREATE);
    	try
        {
            m_log.fine("Inside initSpaceEstimatesTabCreate....");
            BindingContext bc = BindingContext.getCurrent();
            DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
            DCIteratorBinding ruleIterator = (DCIteratorBinding)binding.get("TableSpaceEstimatesIterator");
            // The attributes of this row are read only for logging; a missing current row raises
            // NullPointerException, which the catch below logs.
            Row tableSpaceRow = ruleIterator.getCurrentRow();
            oracle.jbo.domain.Number ruleId = (oracle.jbo.domain.Number)tableSpaceRow.getAttribute("RuleId");
            String appShortName = (String)tableSpaceRow.getAttribute("ApplicationShortName") ;
            String tableName = (String)tableSpaceRow.getAttribute("Name") ;
            oracle.jbo.domain.Number dsmId = (oracle.jbo.domain.Number)tableSpaceRow.getAttribute("DsmId") ;
            String tableRule = (String)tableSpaceRow.getAttribute("TableRule") ;
            
            m_log.fine("Printing ruleId==>"+ruleId);
            m_log.fine("Printing appShortName==>"+appShortName);
            m_log.fine("Printing tableName==>"+tableName);
            m_log.fine("Printing dsmId==>"+dsmId);
            m_log.fine("Printing tableRule==>"+tableRule);
            // Copies table and application names from the row found by the stored iterator and
            // key, both supplied earlier through setRowIterator and setRowKey; if either is null
            // the bean keeps its previous values.
            populateDataForSelectedRow(getRowIterator(),getRowKey());
           
        }
        catch(Exception e)
        {
            m_log.severe("Exception in setSpaceEstimatesTabCreateMode", e);
        }
        
     }
    
    /**
     * Action listener for 'Edit' button in Space Estimates Table
     * @param actionEvent 
     */
    public void setSpaceEstimatesTabEditMode(ActionEvent actionEvent) {
    	// Works like the create listener, with the edit mode stored instead.
    	setRuleMode(RuleMode.SPACE_ESTIMATES_TAB_EDIT);
    	try
        {
            m_log.fine("Inside initSpaceEstimatesTabEdit....");
            BindingContext bc = BindingContext.getCurrent();
            DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
            DCIteratorBinding ruleIterator = (DCIteratorBinding)binding.get("TableSpaceEstimatesIterator");
            Row tableSpaceRow = ruleIterator.getCurrentRow();
            oracle.jbo.domain.Number ruleId = (oracle.jbo.domain.Number)tableSpaceRow.getAttribute("RuleId");
            String appShortName = (String)tableSpaceRow.getAttribute("ApplicationShortName") ;
            String tableName = (String)tableSpaceRow.getAttribute("Name") ;
            oracle.jbo.domain.Number dsmId = (oracle.jbo.domain.Number)tableSpaceRow.getAttribute("DsmId") ;
            String tableRule = (String)tableSpaceRow.getAttribute("TableRule") ;
            
            m_log.fine("Printing ruleId==>"+ruleId);
            m_log.fine("Printing appShortName==>"+appShortName);
            m_log.fine("Printing tableName==>"+tableName);
            m_log.fine("Printing dsmId==>"+dsmId);
            m_log.fine("Printing tableRule==>"+tableRule);
            populateDataForSelectedRow(getRowIterator(),getRowKey());
           
        }
        catch(Exception e)
        {
            m_log.severe("Exception in setSpaceEstimatesTabCreateMode", e);
        }
     
     }
    
    //************************************************************************************************************
    // End
    //************************************************************************************************************
    
    /**
     * Value Change Listener on Application Shuttle in Applications Tab
     * Method which stores selected Application List to local variable before shuttle try to load Available Application Table
     * 
     * @param selectedApps -List if shuttle try to push current selected app to DB 
     */
    public void setSelectedApps(List selectedApps){
    	// A null selection is treated as empty, which unselects every application in both the
    	// graph and the repository below.
    	if(selectedApps==null)
    		selectedApps = new ArrayList();
    	//mutable copy
    	List<String> appShortNameIndex = new ArrayList<String>();
    	for(Object appshortName : selectedApps)
    	{
    		appShortNameIndex.add(appshortName.toString());
    		m_log.fine("Creating copy..in shuttle"+appshortName);
    	}
    	List<String> appShortNames = new ArrayList<String>();
    	try
        {
            m_log.fine("Entering setSelectedApps ");
            if(selectedApps!=null){
                m_log.fine("Size = " + selectedApps.size());
                for(int i=0 ; i<selectedApps.size(); i++)
                    m_log.fine(selectedApps.get(i).toString());
            }
            else
                m_log.fine("No Apps set");
            
            // The caller's list itself, not the copy, becomes the bean's selection.
            this.selectedApps=selectedApps;
            
            BindingContext bc = BindingContext.getCurrent();
            DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
           
            
            DCIteratorBinding appsIterator = (DCIteratorBinding)binding.get("ADMApplicationIterator");
            ViewObject appsVO = appsIterator.getViewObject();
            RowSetIterator rsi=null;
			// A secondary row set iterator walks the application rows without moving the bound
			// iterator's current row, and it is closed after the loop.
			rsi = appsVO.createRowSetIterator(null);
			int i=0;
			while (rsi.hasNext()) {
				m_log.fine("printing i==>"+i);
                Row r = rsi.next();
                String appShortName = (String)r.getAttribute("ApplShortName");
                // The row position maps a shuttle index to a short name; e.g. a selection of
                // ["0","2"] over rows A, B, C yields [A, C].
                if(appShortNameIndex.contains(Integer.toString(i))){
                	m_log.fine("List contains.."+appShortName);
                	appShortNames.add(appShortName);
                }
                i++;
            }
            rsi.closeRowSetIterator();
            
          //update selected app in DBGRAPH
            OperationBinding ob1 = binding.getOperationBinding("updateGraphSelectedApps");
            Map pm1 = ob1.getParamsMap();
            pm1.put("selectedApps",appShortNames);
            ob1.execute();
            //update selected app in RepDB
            OperationBinding ob = binding.getOperationBinding("updateApplicationsforCurrentDSD");
            Map pm = ob.getParamsMap();
            pm.put("appShortNames",appShortNames);
            ob.execute();
            // executeMethod logs and swallows its own failures, so a failed commit only shows up
            // in the log.
            executeMethod("Commit",null);
            
                
            
        }
        catch(Exception e)
        {
            m_log.severe("Exception in setSelectedApps", e);
        }
    	
    }
    
    /**
     * Value Change Listener on Application Shuttle in Applications Tab
     * Method which load current selected Application List before shuttle try to load Available Application Table
     */
    public List getSelectedApps(){
    	try
	        {
    		m_log.fine("Entering getSelectedApps ");
    		
    		// The list is re-read from the model whenever it is null or empty, so an empty
    		// selection is fetched again on every call.
    		if(selectedApps==null || selectedApps.size()==0)
    		{
    			m_log.fine("fetching apps from VO...");
    			// Short names of the definition's applications and of all applications, both
    			// limited to their iterators' current ranges.
    			List selApps = attributeListForIterator("DSDApplicationIterator","ApplShortName");
    	     	List allApps = attributeListForIterator("ADMApplicationIterator","ApplShortName");
    	     	
    	     	int i=0;
    	     	selectedApps = new ArrayList(); 
    	     	for(Object app : allApps)
    	     	{
    	     		// Membership relies on equals between attribute values; e.g. all apps [A, B,
    	     		// C] with selected [C, A] produce the positions [0, 2].
    	     		if(selApps.contains(app))
    	                    selectedApps.add(i);
    	     		i++;
    	     		
    	     		
    	     		
    	     	}
    		}
    		else
    		{
    			m_log.fine("fetching selected apps from bean..");
    		}
	            
	        }
	        catch(Exception e)
	        {
	            m_log.severe("Exception in getSelectedApps", e);
	        }
	    	
	    	
    	
    	return selectedApps;
    }
    
    /**
     * Value Change listener for Boolean RadioSet and RadioButton
     * 
     * @param valueChangeEvent
     */
    public void valueChangeListener(ValueChangeEvent valueChangeEvent) {
        m_log.fine("Entering value change event in edit bean..");
        UIComponent comp = (UIComponent)valueChangeEvent.getComponent();
        String id = comp.getId();


        // Only the two global-rule radios reach the database; their DSM id comes from the current
        // definition row.
        if (id != null && (id.equals("bRuleRelatedTables") || id.equals("bRuleAllTables"))) {
            Row dsmRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
            oracle.jbo.domain.Number dsmId = (oracle.jbo.domain.Number)dsmRow.getAttribute("DsmId");
            int ruleId = SubsetModelUtil.getGlobalRuleId(dsmId);


            // Selecting related tables while a global rule exists deletes it, and selecting all
            // tables while none exists adds one; any other combination changes nothing before the
            // refresh.
            if ("bRuleRelatedTables".equals(id) && ((RichSelectBooleanRadio)comp).isSelected() && ruleId != -1) {
                Integer status = (Integer)executeMethod("deleteGlobalRule", null);

                // Commits only when the operation returned a status other than null and -1;
                // executeMethod returns null on failure, which leads to Rollback.
                if (status != null && status != -1)
                    executeMethod("Commit", null);
                else
                    executeMethod("Rollback", null);
            } else if ("bRuleAllTables".equals(id) && ((RichSelectBooleanRadio)comp).isSelected() && ruleId == -1) {
                Integer status = (Integer)executeMethod("addGlobalRule", null);
                if (status != null && status != -1)
                    executeMethod("Commit", null);
                else
                    executeMethod("Rollback", null);
            }

            // Runs for either radio, even when no operation was executed, so the rule tables
            // always re-read.
            refreshRule();
        }
        else if("sms1".equals(id))
        {
            //Refresh if user changes selected applications
            m_spaceEstimatesStale = true;
            // Marks both sections stale instead of reloading them at once; disclosureListener
            // reloads each one the next time it is expanded.
            m_colMaskStale = true;
        }
    }

    /**
     * Method which create List of all value of attribute Name attrName  for iterator Name 'iteratorName'
     *
     * @param iteratorName
     * @param attrName
     * @return
     */
    static public List attributeListForIterator(String iteratorName, String attrName) {
        // Static so that other code can call it without an instance; it still needs a current
        // binding container holding the named iterator.
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();

        DCIteratorBinding paramsIterator = (DCIteratorBinding)binding.get(iteratorName);

        List attributeList = new ArrayList();
        // Only rows in the iterator's current range are collected; null values and duplicates are
        // kept in row order.
        for (Row r : paramsIterator.getAllRowsInRange()) {
            attributeList.add(r.getAttribute(attrName));
            m_log.fine("printing val in attributeListForIterator" + attrName);
        }

        return attributeList;
    }


    /**
     * Action listener for Cancel button
     *
     * @param actionEvent
     */
    public void rollBackActionListener(ActionEvent actionEvent) {
        // The graph removal runs first; because executeMethod swallows failures, the Rollback runs
        // even when the graph step fails.
        executeMethod("deleteRuleFromGraph",null);
        executeMethod("Rollback", null);
        
    }

    /**
     * Setter for DSR
     *
     */
    public void setSubsetRule(SubsetRule m_subsetRule) {
        // Each non-null rule is also appended to the rule list, so setting the same rule twice
        // adds it twice.
        this.m_subsetRule = m_subsetRule;
        m_log.fine("Setting subset rule");
        if (m_subsetRule != null) {
           
            m_log.fine("subset rule not null");
            getSubsetRuleList().add(m_subsetRule);
            m_log.fine("added rule to list,rule id ==>"+m_subsetRule.getRuleId());
        }
        else
        {
          
          m_log.fine("subset rule is null");
        }
        
        
    }

    /**
     * Getter for DSR
     *
     * @return
     */
    public SubsetRule getSubsetRule() {
        return m_subsetRule;
    }



    /**
     * Setter for DSR list
     *
     */
    public void setSubsetRuleList(List<SubsetRule> m_subsetRuleList) {
    	// The list replaces the old one; setSubsetRule adds to it, so callers need to pass a
    	// non-null list.
    	this.m_subsetRuleList = m_subsetRuleList;
    }

    /**
     * Getter for DSR list
     *
     * @return
     */
    public List<SubsetRule> getSubsetRuleList() {
        return m_subsetRuleList;
    }

    /**
     * Execute iterator binding and refresh associate table conponent related to rule in wizar page
     */
    private void refreshRule() {
        // Re-reads the rule, dependent table and space estimate iterators of the current page; an
        // iterator missing from the page is logged and skipped.
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer dcb = (DCBindingContainer)bc.getCurrentBindingsEntry();
        DCIteratorBinding iter = null;
        String[] iterators =new String[]{"DSDTableRuleIterator","DSDDependentTableIterator","DSDSpaceEstimatesIterator"};
        for(String iterator : iterators){
        	
        	 iter = dcb.findIteratorBinding(iterator);
            m_log.fine("Executing iterator '"+iterator+"' inside dialogReturnListener");
            if (iter != null) {
            	ViewObject viewObject = iter.getViewObject();
            	// Dropping the cached rows first makes the query return what was just committed
            	// rather than rows held in the view object cache.
            	viewObject.clearCache();
            	iter.executeQuery();
                
            }
            else {
                m_log.fine("Iterator '"+iterator+"' not found ");
            }
        }
        
    }

    /**
     * Value Change listener for Dialog for deleting rule from edit wizard page
     *
     * @param dialogEvent
     */
    public void deleteObjRuleDialogListener(DialogEvent dialogEvent) {

        m_log.fine("entering deleteObjRuleDialogListener");


        // Any outcome other than yes leaves the model untouched.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            // Delete from node from Graph as UI involve deleting on all rows in local ViewObject
            // Only delete from model, if node deletion is successful.
            if(Boolean.TRUE.equals(executeMethod("deleteRuleFromGraph",null)))
            {
                m_log.fine("Delete from graph success,deleting from model & committing...");
                // Deletes the current rule row, commits, re-reads the rule iterators and
                // re-renders the component with the client id below.
                executeMethod("Delete", null);
                m_log.fine("Deleted current rule");
                executeMethod("Commit", null);
                refreshRule();
                
                AdfUtil.addPartialTarget("emT:pc4:md1");
                
            } else
                m_log.fine("Delete from graph failed");
        }

    }

    /**
     * Method for Refresh action listener in space estimates table
     *
     * @param actionEvent
     */
    public void refreshEstimatesActionListener(ActionEvent actionEvent) {
       
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
        // Unlike refreshRule, this re-queries without clearing the view object cache; a missing
        // iterator binding is ignored.
        DCIteratorBinding estimatesIterator = (DCIteratorBinding)binding.get("DSDSpaceEstimatesIterator");
        
        if(estimatesIterator!=null)
        {
        	estimatesIterator.executeQuery();
        }
    }

    /**
     * Runs the named operation binding of the current page and returns its result; any exception,
     * including a NullPointerException for an unknown name, is logged and turned into a null
     * result.
     */
    public Object executeMethod(String methodName, Object param) {
       m_log.fine("Calling method ==>"+methodName);
       try {
            BindingContext bc;
            bc = BindingContext.getCurrent();
            DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
            OperationBinding ob;
            ob = binding.getOperationBinding(methodName);
            return ob.execute();
        } catch (Exception e) {
            m_log.severe("EXCEPTION IN execute method =>" + methodName, e);
        }
        // Callers cannot tell a failure from an operation that returns null, as both reach the
        // caller as null.
        return null;
    }
    
	
    /**
     * Setter for m_ruleId
     *
     * @param ruleId
     */
    public void setRuleId(String ruleId)
    {
       m_log.fine("inside setRuleId,rule id ="+ruleId);
       m_ruleId=ruleId;
    }
    
    /**
     * Getter for rule id
     *
     * @return
     */
    public String getRuleId()
    {
       return m_ruleId;
    }
    
    /**
     * Finds the selected node's row, picks a branch by the row's view definition name, and stores
     * the application name (plus table name and rule id for table rows) in the bean; without an
     * iterator, a key or a single match nothing changes.
     */
    public void populateDataForSelectedRow(RowIterator ri, Key selectedNodeKey)
    {
    	
    	final String appSpaceEstimatesVO = "oracle.sysman.db.datasubsetdefs.model.view.AppSpaceEstimatesVO";
        final String tableSpaceEstimatesVO = "oracle.sysman.db.datasubsetdefs.model.view.TableSpaceEstimatesVO";
        String appShortName = "" ;
        String tableName = "" ;
    	Row[] found = null ;
        String tableRule ="";
        if(ri!=null && selectedNodeKey!=null)
        {
            // findByKey is limited to at most one row, so the length check below only rejects an
            // empty result.
            found = ri.findByKey(selectedNodeKey, 1);
            
            if(found!=null &&  (found.length == 1) )
            {
                
                Row foundRow = found[0];
                String nodeDefname = foundRow.getStructureDef().getDefFullName();
                m_log.fine("Printing nodeDefname ==>"+nodeDefname);
                if(nodeDefname.equals(appSpaceEstimatesVO))
                {
                    appShortName = (String)foundRow.getAttribute("ApplicationShortName");
                }
                else if(nodeDefname.equals(tableSpaceEstimatesVO))
                {
                    oracle.jbo.domain.Number ruleId = (oracle.jbo.domain.Number)foundRow.getAttribute("RuleId");
                    appShortName = (String)foundRow.getAttribute("ApplicationShortName");
                    tableName = (String)foundRow.getAttribute("Name");
                    oracle.jbo.domain.Number dsmId = (oracle.jbo.domain.Number)foundRow.getAttribute("DsmId");
                    tableRule = (String)foundRow.getAttribute("TableRule");
                    // Both branches store the id; a RuleId of 0 is logged as having no valid rule
                    // but is still stored, while a null RuleId leaves m_ruleId unchanged.
                    if(ruleId!=null && !ruleId.toString().equals("0"))
                    {
                       m_log.fine("Valid rule Exists");
                       setRuleId(ruleId.toString());
                    }
                    else if((ruleId!=null && ruleId.toString().equals("0")))
                    {
                        m_log.fine("Valid rule does not Exist");
                        setRuleId(ruleId.toString());
                    }
                    m_log.fine("Printing ruleId==>"+ruleId);
                    m_log.fine("Printing dsmId==>"+dsmId);
                    
                }
                m_log.fine("Printing appShortName==>"+appShortName);
                m_log.fine("Printing tableName==>"+tableName);
                m_log.fine("Printing tableRule==>"+tableRule);
                // For an application row the table name is still "", so a previously selected
                // table name is cleared.
                setTableName(tableName);
                setAppShortName(appShortName);
            }
        }
        
    }
    
    /**
     * After a rule dialog that reported status 2, re-selects the rule with the stored id, posts
     * the job message and warns about unset bind variables; for any launcher it then re-queries
     * the rule-related iterators and re-renders the launcher's grandparent.
     */
    public void dialogReturnListener(ReturnEvent returnEvent) {
        // Execute the iterator and the table
        String id = returnEvent.getComponent().getId();
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
        if((id.equals("cmiCreateRule") || id.equals("ctbCreateRule") || id.equals("cmiEditRule") || id.equals("ctbEditRule")
        		|| id.equals("cmiSpaceCreateRule") || id.equals("cmiSpaceEditRule"))
        		&& getStatus()==2)
        {
        	DCIteratorBinding ruleIterator = (DCIteratorBinding)binding.get("DSDTableRuleIterator");
        	
        	Row[] rows = ruleIterator.getAllRowsInRange();
            
            int rowIndex = 0;
            for (Row r : rows) {
                // No break, so the last matching row stays current; if none matches, currency is
                // unchanged and the code below works on whichever rule row was already current.
                if (getRuleId().equals(((oracle.jbo.domain.Number)r.getAttribute("RuleId")).toString())) {
                        ruleIterator.setCurrentRowIndexInRange(rowIndex);
                }
                rowIndex++;
            }
        	Row ruleRow = ruleIterator.getCurrentRow();
        	if(ruleRow!=null && getStatus()==2)
        	{
        		// Message 2 is filled with the job name and the job link built from the stored job
        		// id.
        		SubsetModelUtil.showMessage(2, null, AdfUtil.MESSAGE_TYPE.INFORMATION,new String[]{jobName,SubsetModelUtil.getJobLink(jobId)});
        		// The page-flow scoped instance of this bean gets the job id and a fresh status,
        		// which isJobRunning and getJobStatus then read.
        		EditSubsetDefinitionsBean edb = (EditSubsetDefinitionsBean)AdfUtil.resolveVariable("pageFlowScope.db_datasubsetdefs_dsdshuttlebean_model");
                edb.setJobId(jobId);
                edb.setJobStatus(SubsetExecUtils.checkJobStatus(edb.getJobId()));
        		String clause = (String)ruleRow.getAttribute("Clause");
        		// Only clauses containing ':' are checked; SubsetModelUtil lists bind variables
        		// without a value for this definition, and a non-empty list raises the warning
        		// dialog.
        		if(clause!=null && clause.indexOf(":")!=-1)
        		{
        			oracle.jbo.domain.Number dsmId = (oracle.jbo.domain.Number)ruleRow.getAttribute("DsmId");
        			String varList = SubsetModelUtil.getUnsubstitutedBindVariables(clause, dsmId.toString());
        			if(varList.length()>0)
        			{
        				String msg = SubsetModelUtil.getDisplayMessage("WARN_BIND_VARIABLE_NOT_CREATED", new Object[]{varList});
        				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "summary", msg, false, "emT:inlineMsgParentLayout");
        			}
        		
        		}
        	}
        }

        DCIteratorBinding iter = null;
        // Unlike refreshRule, this set includes the related-rows iterator instead of the dependent
        // table iterator, and caches are not cleared before the query.
        String[] iterators = new String[]{"DSDTableRuleIterator",
                                         "DSDSpaceEstimatesIterator",
                                         "RelatedRowsChildNodeIterator"};
        for (String iterator : iterators) {
            iter = binding.findIteratorBinding(iterator);
            m_log.fine("Executing iterator '" + iterator + "' inside dialogReturnListener");
            if (iter != null) {
                
                iter.executeQuery();
            } else {
                m_log.fine("Iterator '" + iterator + "' not found ");
            }
        }
        // The grandparent of the launching component is re-rendered, so the launcher needs at
        // least two ancestors.
        RequestContext.getCurrentInstance().addPartialTarget(returnEvent.getComponent().getParent().getParent()) ;

    }
    
    public void ruleParamsReturnListener(ReturnEvent returnEvent){
        
        
        // Only an "ok" return re-reads the rule parameter table; any other value leaves it as it
        // was.
        if (returnEvent.getReturnValue().equals("ok")) {
            BindingContext bc = BindingContext.getCurrent();
            DCBindingContainer dcb = (DCBindingContainer)bc.getCurrentBindingsEntry();
            DCIteratorBinding iter = null;
            iter = dcb.findIteratorBinding("DSDRuleParameterIterator");
            
            iter.executeQuery();
            RequestContext.getCurrentInstance().addPartialTarget(returnEvent.getComponent().getParent().getParent()) ;
        }
    }


    /**
     * Builds the delete confirmation by formatting the CONFIRM_RULE_PARAM_DELETE pattern with the
     * current parameter name as argument {0}.
     */
    public String getDeleteRuleParamQuestion() {
        
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.datasubsetdefs.ui.DbDatasubsetdefsUiMsg",locale);

        Row ruleParamRow = SubsetModelUtil.getViewObjCurrentRow("DSDRuleParameterIterator");
        String paramName = (String)ruleParamRow.getAttribute("Name");
        Object[] msgParams = {paramName};
        
        // If the pattern were "Delete {0}?" and the parameter were "P1", the text would be "Delete
        // P1?".
        return MessageFormat.format(bundle.getString("CONFIRM_RULE_PARAM_DELETE"),msgParams );
    }
    
    /**
     * Definition and parameter rows are read before the outcome is known, so both iterators need a
     * current row even for a cancelled dialog; ids are matched by substring, so any id containing
     * a marker takes that branch.
     */
    public void dialogListener(DialogEvent dialogEvent) {
        String id  = dialogEvent.getComponent().getId() ;
        if(id==null)
            return ;

        Row dsmRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
        String dsmId = dsmRow.getAttribute("DsmId").toString();
        // DdrmId is parsed from its string form and throws NumberFormatException if it is not an
        // integer.
        int ddrmId = Integer.parseInt(dsmRow.getAttribute("DdrmId").toString());
        String targetGuid = dsmRow.getAttribute("SrcGuid").toString();
        
        Row ruleParamRow = SubsetModelUtil.getViewObjCurrentRow("DSDRuleParameterIterator");
        String paramName = (String)ruleParamRow.getAttribute("Name");
        // Stays -1 when processing throws, which skips the commit in the create and edit branches.
        int paramProcessedStatus=-1;
        if(id.contains("dlgDelete")){
            if( dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)){
                
                try{
                    // Any result other than 28 removes the parameter row and commits; a result of
                    // 28 keeps the row and shows message 28 with the parameter name.
                    if(28!=SubsetModelUtil.processRuleParameters(ddrmId,targetGuid,dsmId,paramName,"delete",false))
                    {
                        executeMethod("Delete1",null);
                        executeMethod("Commit",null);
                    
                        RichTable table = (RichTable)AdfUtil.findComponent("emT:pc3:t3") ;
                        // Clearing the selection keeps the table from holding a key of the deleted
                        // row.
                        table.getSelectedRowKeys().clear();
                        AdfUtil.addPartialTarget("emT:pc3") ;
                    }
                    else
                    {
                        Object[] msgParams = {paramName};
                        SubsetModelUtil.showMessage(28,null,AdfUtil.MESSAGE_TYPE.ERROR,msgParams);
                    }
                }
                catch (Exception e2) {
                    m_log.severe("Exception creating rule parameter : ",e2);
                }
            }
        }
        else if(id.contains("dlgParamCreate")){
            if( dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)){
                try{
                    // Only a result of 4 leads to a commit below; any other result leaves the
                    // pending change neither committed nor rolled back.
                    paramProcessedStatus = SubsetModelUtil.processRuleParameters(ddrmId,targetGuid,dsmId,paramName,"add",true);
                }
                catch (Exception e1) {
                    m_log.severe("Exception creating rule parameter : ", e1);
                }
                if(paramProcessedStatus == 4){
                    executeMethod("Commit",null);
                    AdfUtil.addPartialTarget("emT:pc3:t3") ;
                }
            }
        }
        else if(id.contains("dlgParamEdit")){
            if( dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)){
                try{
                    paramProcessedStatus = SubsetModelUtil.processRuleParameters(ddrmId,targetGuid,dsmId,paramName,"edit",true);
                }
                catch (Exception e0) {
                    m_log.severe("Exception editing rule parameter : ", e0);
                }
                if(paramProcessedStatus == 4){
                    executeMethod("Commit",null);
                    AdfUtil.addPartialTarget("emT:pc3:t3") ;
                }
            }
        }
    }
    
    /**
     * Opening the create popup inserts a blank row for it to edit; opening the edit popup
     * snapshots the current parameter's name, default value and comments.
     */
    public void popupParamsFetchListener(PopupFetchEvent pfe){
        String id = pfe.getComponent().getId();
        if(id.contains("createParam")){
            
            //create new row in model
            executeMethod("CreateInsert", null);
        }
        else if(id.contains("editParam")){
            Row r = SubsetModelUtil.getViewObjCurrentRow("DSDRuleParameterIterator");
            m_paramName = (String)r.getAttribute("Name");
            m_paramValue =(String) r.getAttribute("DefaultValue");
            m_paramComments = (String)r.getAttribute("UserComments");
        }
    }

    /**
     * Undoes the popup's effect: a created row is deleted, an edited row gets its snapshot back,
     * and both cases are committed.
     */
    public void popupParamsCancelledListener(PopupCanceledEvent pce){
        String id = pce.getComponent().getId();
        if(id.contains("createParam")){
            //delete row from model
            executeMethod("Delete1",null);
            executeMethod("Commit",null);
        }
        else if(id.contains("editParam")){
            // The restore relies on the fetch listener having run for the same row; otherwise the
            // stored fields are null and null is written back.
            Row r = SubsetModelUtil.getViewObjCurrentRow("DSDRuleParameterIterator");
            r.setAttribute("Name",m_paramName);
            r.setAttribute("DefaultValue",m_paramValue);
            r.setAttribute("UserComments",m_paramComments);
            
            executeMethod("Commit",null);
        }
    }


    /**
     * Removing an inline mask deletes the current row through Delete2; deleting column rules walks
     * the selected rows of the column rule table, adjusts the graph size of each formatted rule,
     * then deletes and commits it.
     */
    public void inlineMaskActionListener(ActionEvent ae) {
        String id = ae.getComponent().getId();
        if(id.contains("ctbMaskRemove")){
            executeMethod("Delete2",null);
            executeMethod("Commit",null);
            
        }
        else if(id.contains("ctbDeleleColRule")){
            //Deleting a selection of column rules
            RichTable table = (RichTable)AdfUtil.findComponent("emT:pc1:t7") ;
            
            Row dsmRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
            int dsmId = Integer.parseInt(dsmRow.getAttribute("DsmId").toString());
            String targetGuid = dsmRow.getAttribute("SrcGuid").toString();
            
            RowKeySet rks = table.getSelectedRowKeys();
            // The selected keys are copied into a list; each element is itself a list whose first
            // item is the row Key.
            ArrayList rksList = new ArrayList(rks);
            
            CollectionModel model = (CollectionModel)table.getValue();
            BindingContext bc = BindingContext.getCurrent();
            DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
            DCIteratorBinding colRuleItr = binding.findIteratorBinding("DSDColumnRuleIterator") ;
            Key key = null;
            Row colRuleRow = null;
            
            String appShortName =null;
            String schemaName =null;
            String tableName =null;
            String formatText =null;
            Object formatType = null;
            int formatNumber=0;
            long avgSize =0;
            
            for(int i=0; i < rksList.size() ; i++){
                key = (Key)((List)rksList.get(i)).get(0);

                // Makes the selected rule current so the Delete3 operation below removes that row.
                colRuleItr.setCurrentRowWithKey(key.toStringFormat(true)) ;
                colRuleRow = SubsetModelUtil.getViewObjCurrentRow("DSDColumnRuleIterator");
                formatType = colRuleRow.getAttribute("FormatType");
                // Rules without a format type are deleted without any graph size adjustment.
                if(!(formatType==null)){
                    appShortName = (String)colRuleRow.getAttribute("ApplShortName");
                    schemaName = (String)colRuleRow.getAttribute("SchemaName1");
                    tableName = (String)colRuleRow.getAttribute("TableName");
                    formatText = (String)colRuleRow.getAttribute("FormatText");
                    formatNumber = Integer.parseInt(formatType.toString());
                    avgSize = Long.parseLong(colRuleRow.getAttribute("AvgColumnSize").toString());
                    // The stored average column size is replaced by the size GraphUtil derives
                    // from it, the format number and the format text, and that amount is
                    // subtracted from the graph node.
                    avgSize = GraphUtil.getAvgColRuleSize(avgSize, formatNumber, formatText);
                    try {
                        deleteColRuleNode(dsmId,targetGuid,appShortName,schemaName,tableName,avgSize);
                    }
                    catch (SQLException e) {
                        m_log.severe("Exception deleting column rule from dsg table :",e);
                        // A failed graph update skips the delete and commit for this row only, so
                        // it stays in the table while the loop moves on.
                        continue;
                    }
                }
                executeMethod("Delete3",null);
                // Each row is committed on its own, so rows deleted before a later failure stay
                // deleted.
                executeMethod("Commit",null);
            } //end of for loop
            table.getSelectedRowKeys().clear();


        }
    }


    /**
     * Subtracts the size from col_rule_size on every db_dsg_node row matching the target,
     * definition, application, schema and table; e.g. a size of 500 with 120 passed becomes 380.
     */
    public void deleteColRuleNode(int dsmID,String targetGuid,String appShortName,String schemaName,String tableName,
                                  double size)throws SQLException {
        String qry =
            "update db_dsg_node set   col_rule_size =  (col_rule_size - ?)  where tgt_id = ? and dsm_id = ? and appl_short_name = ? and schema_name = ? and table_name = ? ";
        PreparedStatement pStmt = null;

        m_log.fine("delete column rule app: " + schemaName + ", table:"  + tableName+", add size: "+size);
        try {
            // The statement is closed in the finally block, but the connection is neither closed
            // nor committed here; a SQLException reaches the caller.
            pStmt = SubsetModelUtil.getRepConnection().prepareStatement(qry);
            
            // Bind positions follow the placeholders in order: size, target, DSM id, application,
            // schema, table.
            pStmt.setDouble(1, size);
            pStmt.setString(2, targetGuid);
            pStmt.setInt(3, dsmID);
            pStmt.setString(4, appShortName);
            pStmt.setString(5, schemaName);
            pStmt.setString(6, tableName);
                        
            pStmt.execute();
        }
        finally {
            JDBCUtil.close(pStmt);
        }
    }
 
    /**
     * Stores the raw status code that getJobStatus turns into a label and isJobRunning inspects.
     */
    public void setJobStatus(Integer jobStatus) {
		this.jobStatus = jobStatus;
	}

	/**
	 * Returns the raw status code, which the property getter getJobStatus replaces with localized
	 * text.
	 */
	public Integer getJobStatus1() {
		return jobStatus;
	}
	
    /**
     * Disclosure listener
     * @param disclosureEvent
     */
    public void disclosureListener(DisclosureEvent disclosureEvent) {
        UIComponent comp = (UIComponent)disclosureEvent.getComponent();
        String id = comp.getId();
        // Only expansion is handled; each section reloads on the first expansion, since both flags
        // start true, and again only after valueChangeListener marks it stale.
        if (disclosureEvent.isExpanded()) {
        	if ("sdi6".equals(id) && m_colMaskStale) {
        	
        		 refreshIteratorVO("DSDColumnRuleIterator", "emT:pc1:t7");
        	     m_colMaskStale = false;
        	}
        	else if("sdi4".equals(id) && m_spaceEstimatesStale){
        		 refreshIteratorVO("AppSpaceEstimatesIterator",null);
        		 // Both estimate iterators are reloaded, but only the tree table with this client
        		 // id is re-rendered.
        		 refreshIteratorVO("DSDSpaceEstimatesIterator","emT:pc5:tt1");
        		 m_spaceEstimatesStale = false;
        	}
        	
        }
    }
    /**
     * Utility method used by refresh icon action listeners to refresh specific table component
     * @param iterator
     * @param partialTarget
     */
    public void refreshIteratorVO(String iterator, String partialTarget){
    	// A null or unknown iterator name, or a binding without a view object, skips the query;
    	// the partial target is still added whenever one is given.
    	if(iterator!=null){
	    BindingContext bindingContext = BindingContext.getCurrent();
	    DCBindingContainer bindings = (DCBindingContainer)bindingContext.getCurrentBindingsEntry();
	    DCIteratorBinding dcIteratorBinding = bindings.findIteratorBinding(iterator);
	    if(dcIteratorBinding!=null){
		    ViewObject viewObject =dcIteratorBinding.getViewObject() ;
		    
		    if(viewObject!=null){
		    	// Clearing the cache before executeQuery makes the view object re-read its rows
		    	// from the database.
		    	viewObject.clearCache() ;
		        viewObject.executeQuery() ;
		    }
	    }
    	}
    	if(partialTarget!=null){
		    //Refresh necessary part
		    AdfUtil.addPartialTarget( partialTarget) ;
    	}
    }

	


}
