/*
 * Backs a page that edits which job events are raised, by status bucket, by severity, for
 * targetless jobs and for chosen targets and groups. initializeData loads the current settings
 * from the repository through one PL/SQL block and copies the target filter view object into an
 * in-memory row list that the table shows. Adding and removing rows only records pending changes
 * in four GUID-keyed maps. On OK, saveFilter writes the bucket settings (super users only),
 * applies the pending target and group changes through view objects, commits, and builds the popup
 * text from whatever changes failed. Revert calls initializeData again and discards unsaved edits.
 */
package oracle.sysman.core.jobs.ui.event;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.DMLConstraintException;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.jobs.ui.utils.JSFUtils;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListJavaExcludeTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.emSDK.job.JobSDKMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Backing bean for the job event filter page. This class is used to initialize and
 * save the job filter for all targets.
 *
 */

public class JobEventFilterUIBean {
	/**
	 * Id of the target table in the view root, used to clear its selection, read its rows and
	 * refresh it after removals.
	 */
	private static final String TARGET_TABLE    = "tgtTbl";
	// Selected status buckets as UI codes, i.e. indexes into statusBucketCodes.
	
  private int[] statusBuckets = null; 
  
  /**
   * 1 when events are enabled for jobs without targets, 0 otherwise; saveBucketFilter turns 0 into
   * the disable call and any other value into the enable call.
   */
  private int evtForTargetLessJob = 0;
  
  /**
   * Set on each initializeData; when true, saveFilter skips the bucket, severity and targetless
   * settings and saves only the target filter.
   */
  private boolean notSuperAdmin = false; //whether or not current logged in user is a superAdmin.
	/**
	 * Repository level codes of the status buckets, indexed by the UI code.
	 */
  private static final int[] statusBucketCodes = { 0, -1, -2, -22, -6, -5, -4, -23 };
  private RichPopup confirmationPopup;
	private List<TargetFilterTableRow> tableRows;
	/**
	 * Pending changes since the last load or save, keyed by target GUID with the display name as
	 * value; rows of entity type "composite" go to the group maps. After saveFilter applies them,
	 * entries left over are the failed ones and feed the error message, then all four are cleared.
	 */
	private HashMap<String,String> newTargets, newGroups, rmTargets, rmGroups;
	private Logger m_log;
	private String popupMsg;
	private ResourceBundle rsBndl;
	/**
	 * Row count reported to the page, never below 1.
	 */
	private int rowSize;
	/**
	 * Set by any failing save step and reset at the start of okButton_action; selects an error
	 * dialog instead of a confirmation.
	 */
	private boolean error = false;
	private ArrayList<SelectItem> jobStatusBuckets;
	/**
	 * Intructional message on status bucket severity component.
	 */
	private String instructionMsg;
  private boolean disableRemoveBtn = true; 
  
  /**
   * Created only when null, so a revert through initializeData keeps the same severity objects.
   */
  private JobStatusSeverityTable m_sevTblObj = null;
  private JobEventSeverityFilter m_jobEventSeverityFilter = null;

	/**
	 * m_log is assigned first in initializeData, before any SQL runs, so the catch can log a
	 * repository failure.
	 */
	public JobEventFilterUIBean() {
		try {
			initializeData();
		} catch (SQLException e) {
			m_log.severe("Job Event Filter not initialized.", e);
		}
	}

	/**
	 * Order matters: bundles and labels first, then the super user flag, then the pending maps are
	 * reset, the table rows reloaded, the selection cleared, and the repository values read last
	 * because they are written into m_jobEventSeverityFilter.
	 */
	public void initializeData() throws SQLException {
		m_log = Logger.getLogger(this.getClass().getPackage().toString());
		debug_log("Initializing Job Event Filter UI element.");
		
		//Message from properties files and set in member var in ResourceBundle	
		//Get a JSF reference to servlet request, from that get the locale and resource bundle
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)ctx.getExternalContext().getRequest();
    	//To get instruction message about status buckets
    	initInstructionMsg(request);
        //get locale info from NLS
        this.rsBndl= NLSUtil.getBundle(JobsResource.class.getName(), request);
        // The success text is the default; setPopupMsg replaces it after each save.
        this.popupMsg = rsBndl.getString("JOB_EVENT_FILTER_SUCCESS_MSG");
        initJobStatusBuckets();

        // is the logged in user is superadmin
        notSuperAdmin = !EMSecurityContext.getSecurityContext().isSuperUser();
        
		// Fresh maps mean a reload drops every unsaved add or remove.
		this.rowSize = 1;
		this.newTargets = new HashMap<String,String>();
		this.newGroups = new HashMap<String,String>();
		this.rmTargets = new HashMap<String,String>();
		this.rmGroups = new HashMap<String,String>();
		// Rows are copied into TargetFilterTableRow objects; the table binds to this list, so
		// edits stay in memory until saveFilter writes them through the view objects.
		ViewObject tableVO = getViewObject("TargetFilter1Iterator");
		tableVO.executeQuery();
		RowSetIterator iter = tableVO.createRowSetIterator(null);
		tableRows = new ArrayList<TargetFilterTableRow>();
		for (int i = 0, count = iter.getRowCount(); i < count; ++i) {
			Row row = iter.next();
			TargetFilterTableRow r = new TargetFilterTableRow(row);
			tableRows.add(r);
		}
		// A secondary iterator is closed so it does not stay attached to the view object; a RowSet
		// needs closeRowSet instead.
		if (iter instanceof RowSet)
		{
			 ((RowSet)iter).closeRowSet();
		}
    else
			iter.closeRowSetIterator();
    
    //Disable remove button on job event filter UI
    disableRemoveBtn = true;

	// Reset the serlected rows when page reloads
	RichTable targetFilterTable =(RichTable)JSFUtils.findComponentInRoot(TARGET_TABLE);
	// The table may not be in the view yet, for example when the bean is first built.
	if(targetFilterTable != null)
	{
		RowKeySet rks = targetFilterTable.getSelectedRowKeys();
		if(rks != null)
		    rks.clear();
	}	
	
	if(m_sevTblObj == null)
	{
		m_sevTblObj = new JobStatusSeverityTable();
	}
	if (this.m_jobEventSeverityFilter == null)
	{
		this.m_jobEventSeverityFilter = new JobEventSeverityFilter();
	}
	// Runs after the severity filter exists, since it sets the match option and severities on it.
	getUIValuesFromRepos();
	}

	/**
	 * Tree model and empty text are delegated to the status severity table object.
	 */
	public TreeModel getTreeModel() {
		return m_sevTblObj.getTreeModel();
	}

	public void setTreeModel(TreeModel trModel) {
		m_sevTblObj.setTreeModel(trModel);
	}

	public String getEmptyString() {
		return m_sevTblObj.getEmptyString();
	}

	public void setEmptyString(String emptyStr) {
		m_sevTblObj.setEmptyString(emptyStr);
	}

	public void setTableRows(List<TargetFilterTableRow> tableRows) {
		this.tableRows = tableRows;
	}

	public List<TargetFilterTableRow> getTableRows() {
		return tableRows;
	}

	/**
	 * Linear search by equals; returns -1 when the row is not in the list.
	 */
	private int indexOf(TargetFilterTableRow r) {
		int i = -1, index = -1;
		TargetFilterTableRow r2;
		Iterator<TargetFilterTableRow> itr = tableRows.iterator();
		while (itr.hasNext()) {
			++i;
			r2 = itr.next();
			if (r2.equals(r)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Adds the row to the shown list and records the change; re-adding a GUID that is pending
	 * removal just cancels the removal, so save neither deletes nor re-inserts it. Example: remove
	 * X, then add X, leaves both maps without X.
	 */
	private void addRowToTable(TargetSelectorTarget target) {

		TargetFilterTableRow r = new TargetFilterTableRow(target);
		HashMap newList = newTargets;
		HashMap rmList = rmTargets;
		
		String
			targetGuid = r.getTargetGuid(),
			targetName = r.getTargetName(),
			entityType = r.getEntityType();
		
		tableRows.add(r);
		
		// Groups are recognised by entity type "composite", compared case-insensitively.
		if (entityType.equalsIgnoreCase("composite"))
		{
			newList = newGroups;
			rmList = rmGroups;
		}

		if (rmList.containsKey(targetGuid)) 
		{
			rmList.remove(targetGuid);
		} 
		else 
		{
			newList.put(targetGuid, targetName);
		}
	}

	/**
	 * Mirror of addRowToTable: removing a GUID added in this session cancels the pending add,
	 * otherwise the GUID is queued for deletion. Rows not found in the list are ignored.
	 */
	private void removeRowFromTable(TargetFilterTableRow r) {
		int index = indexOf(r);
		HashMap newList = newTargets;
		HashMap rmList = rmTargets;
		if (index >= 0) 
		{
			tableRows.remove(index);
			
			String
				targetGuid = r.getTargetGuid(),
				targetName = r.getTargetName(),
				entityType = r.getEntityType();
			
			if (entityType.equalsIgnoreCase("composite"))
			{
				newList = newGroups;
				rmList = rmGroups;
			}

			if (newList.containsKey(targetGuid)) 
			{
				newList.remove(targetGuid);
			} 
			else 
			{
				rmList.put(targetGuid, targetName);
			}
		}
	}

	/**
	 * Reports the list size with a floor of 1, e.g. 0 rows give 1 and 5 rows give 5; with a null
	 * list the last stored value is returned.
	 */
	public int getRowSize() {
		if (tableRows != null) {
			rowSize = tableRows.size();
			if (rowSize <= 0)
				rowSize = 1;
		}
		return rowSize;
	}

	public void setStatusBuckets(int[] statusBuckets) {
		this.statusBuckets = statusBuckets;
	}

	// Load enabled status buckets, the targetless job flag, the match option
	// and the enabled severities from the repository
	private void getUIValuesFromRepos() throws SQLException {
		//get DBTransaction
    	DBTransaction dt = JobADFUtil.getDBTransaction();

    	//Callable Stmt
    	OracleCallableStatement stmt = null;
    	//Result of call when retrieving
        Array sqlArrayBuckets ;
        // initailizing default value
        boolean tgtless = false;
        // Value passed as the input argument of is_evt_enabled_for_target.
        String targetId = "0000000000000000";
        int option;
        Array sqlArraySevs;

        // One anonymous block with five placeholders: out array of buckets, out numeric flag, in
        // target id, out numeric match option, out array of severities.
        String sql = "BEGIN ? := EM_JOB_EVENT_FILTER.get_evt_enabled_status_buckets; ? := EM_JOB_EVENT_FILTER.is_evt_enabled_for_target(?); ? := EM_JOB_EVENT_FILTER.is_match_both_buk_sev_enabled;? := EM_JOB_EVENT_FILTER.get_evt_enabled_severities; END;";
		
        try
        {
        // Each position comes from a running counter and is saved, so the reads after execute use
        // the same index as the registration; registrations must follow the placeholder order in
        // sql.
        int index = 2;
        // enabled_buckets
        int enabledBucketsPos = index;
        stmt = JobADFUtil.createCallableStatement(dt, sql);  
        stmt.registerOutParameter(index++, Types.ARRAY, "SMP_EMD_INTEGER_ARRAY"); 
        
        // tgtless
        int tgtlessPos = index;
        stmt.registerOutParameter(index++, Types.NUMERIC);
        
        // targetId
        stmt.setString(index++, targetId);
        
	    int matchPos = index;
	    stmt.registerOutParameter(index++, Types.NUMERIC);
	    
       	int severitiesPos = index;
       	stmt.registerOutParameter(index++, Types.ARRAY, "SMP_EMD_INTEGER_ARRAY");
          
        // All out values are read after this single execute; the statement is closed in finally
        // even when execute fails, and the SQLException propagates.
        stmt.execute(); 
	    // enabled buckets
        sqlArrayBuckets = stmt.getArray(enabledBucketsPos);
        // tgtless
        tgtless = (stmt.getBoolean(tgtlessPos));
        // option
        option = ((oracle.sql.NUMBER)stmt.getNUMBER(matchPos)).intValue();
        
        // enabled severities
         sqlArraySevs = stmt.getArray(severitiesPos);
      }
      finally {
           JDBCUtil.close(stmt);
      }
    
    	//Read result into Local var - List
    	if(sqlArrayBuckets != null)
    	{
	    	// Elements are parsed through their string form so any numeric element type works.
	    	Object[] objArray = (Object[])sqlArrayBuckets.getArray();
	    	statusBuckets = new int[objArray.length];
	    	int n = 0;
	    	for(int i=0 ; i< objArray.length ; i++)
	    	{
	    		String value = objArray[i].toString();
	    		int val = Integer.parseInt(value);
	    		// Reverse of statusBucketCodes: the repository code at index k becomes UI code k,
	    		// e.g. -22 becomes 3.
	    		switch (val) 
	    		{	    		
	    			case -1:statusBuckets[n++] = 1; break;
	    			case -2:statusBuckets[n++] = 2; break;
	    			case -22:statusBuckets[n++] = 3; break;
	    			case -6:statusBuckets[n++] = 4; break;
	    			case -5:statusBuckets[n++] = 5; break;
	    			case -4:statusBuckets[n++] = 6; break;
						case -23:statusBuckets[n++] = 7; break;
	    			// Repository codes not in the mapping (including 0) are skipped, so the next
	    			// known code fills the next free slot; trailing slots of
	    			// statusBuckets then stay 0. Example: codes {0, -1} give {1, 0}.
	    			default: break;
	    		}
	    	}
    	}
    if(tgtless)
        evtForTargetLessJob = 1;
      else 
        evtForTargetLessJob = 0; 
      
        // Any option other than the EITHER ordinal is stored as BOTH.
        m_jobEventSeverityFilter.setMatchBoth((option == NotifyOptions.Option.EITHER.ordinal()) 
        		? NotifyOptions.Option.EITHER.ordinal() : NotifyOptions.Option.BOTH.ordinal());
        
    	// When no severity array comes back, the filter keeps its previous severities.
    	if(sqlArraySevs != null)
    	{
    		Object[] objArray = (Object[])sqlArraySevs.getArray();
    		int[] intSevs = new int[objArray.length];
    		for(int i=0 ; i< objArray.length ; i++)
    		{
    			// Elements are cast to BigDecimal; a code with no SeverityCode leaves 0 at that
    			// index.
    			BigDecimal  sev_int = (BigDecimal)objArray[i];
    			SeverityCode sev = SeverityCode.getSeverityCode(sev_int.intValue());
    			if (sev != null)
    			{
    				intSevs[i] =  sev.getInternalValue();
    			}

       		}
       		m_jobEventSeverityFilter.setSeverities(intSevs);
       	}
		}

	public int[] getStatusBuckets() {
		return statusBuckets;
	}

	public void setEvtForTargetLessJob(int evtForTargetLessJob) {
		this.evtForTargetLessJob = evtForTargetLessJob;
	}

	public int getEvtForTargetLessJob() {
		return evtForTargetLessJob;
	}
  
  
  public boolean isNotSuperAdmin(){
      return this.notSuperAdmin;
    }
	/**
	 * error is cleared first so the dialog reflects only this save; returning null keeps JSF on
	 * the same page.
	 */
	public String okButton_action() throws SQLException {
		error = false;
		saveFilter();
		return null;
	}
	
	/**
	 * saveFilter must build the message before the maps are cleared, because setPopupMsg reads the
	 * leftover failures from them.
	 */
	private synchronized void saveFilter() throws SQLException
	{
		if(!notSuperAdmin)
		{
			saveBucketFilter();
		}
		saveTargetFilter();
		setPopupMsg();	
		newTargets.clear();
		newGroups.clear();
		rmTargets.clear();
		rmGroups.clear();		
	}
	
	/**
	 * Sends buckets, severities and match option as parameters and appends the targetless call
	 * without a parameter. Any failure is logged and sets error instead of propagating, so the
	 * target filter is still saved afterwards.
	 */
	private void saveBucketFilter() throws SQLException {
	    debug_log("Saving status bucket filter.");
		OracleCallableStatement stmt = null;
		try
		{
		    // UI codes become repository codes, e.g. {1, 3} becomes {-1, -22}.
		    int[] statusBucketRepoCodes  = toRepositoryCode(statusBuckets);
			DBTransaction dt = JobADFUtil.getDBTransaction();
			String sql="BEGIN EM_JOB_EVENT_FILTER.set_status_buckets_for_evts(?); EM_JOB_EVENT_FILTER.set_severities_for_evts(?); " +
			"EM_JOB_EVENT_FILTER.enable_match_both_buk_and_sev(?);";
			if(evtForTargetLessJob == 0)
			{
				sql +=" EM_JOB_EVENT_FILTER.disable_evt_for_targetless_job;";
			} 
			else
			{
				sql +=" EM_JOB_EVENT_FILTER.enable_evts_for_targetless_job;";
			}
			sql+="END;";
		
			stmt = JobADFUtil.createCallableStatement(dt, sql);
			int paramIndex=2;
			JDBCUtil.setArray(stmt.getConnection(), stmt, paramIndex++, "SMP_EMD_INTEGER_ARRAY", toBigDecArray(statusBucketRepoCodes));
			JDBCUtil.setArray(stmt.getConnection(), stmt, paramIndex++, "SMP_EMD_INTEGER_ARRAY", toBigDecArray(m_jobEventSeverityFilter.getSeverities()));
			// True only when the match option equals the BOTH ordinal.
			stmt.setBoolean(paramIndex++, (m_jobEventSeverityFilter.getMatchBoth() == NotifyOptions.Option.BOTH.ordinal()));
			stmt.execute();
	 		commit();
	 	}
	 	catch(Throwable e)
	 	{
 			error = true;
 			m_log.severe("Bucket filter not updated.", e);
 		}
 		finally {
 		    JDBCUtil.close(stmt);
 		}
	}

	/**
	 * Targets and groups use separate view objects and attribute names, and each pass commits on
	 * its own.
	 */
	private void saveTargetFilter()
	{
		ViewObject targetVO = getViewObject("EmJobEventTargets1Iterator");
		ViewObject groupVO = getViewObject("EmJobEventGroups1Iterator");
		debug_log("Saving target filter");
		saveTargetFilter(targetVO, newTargets, rmTargets, "TargetGuid");
		debug_log("Saving group filter");
		saveTargetFilter(groupVO, newGroups, rmGroups, "GroupGuid");
	}

	/**
	 * Removals run before additions. Loops walk copies of the maps so successes can be removed
	 * from the live maps; whatever remains afterwards counts as failed.
	 */
	private void saveTargetFilter(ViewObject vo, HashMap<String,String> addList, 
			                HashMap<String,String> remList, String attribute)
	{
		   
		// One criteria object is reused: each loop adds a row for one GUID, queries, then removes
		// that row so the next query filters by the next GUID alone.
		ViewCriteria vc = vo.createViewCriteria();
		
		HashMap tempRemList = new HashMap<String,String>(remList);
		HashMap tempAddList = new HashMap<String,String>(addList);

		Iterator itr = tempRemList.keySet().iterator();
		String guid = "";
		while (itr.hasNext()) 
		{
			guid = itr.next().toString();
			//set iterator to the given row and remove it
			ViewCriteriaRow vcr = vc.createViewCriteriaRow();
			vcr.setAttribute(attribute, guid);
			vc.addElement(vcr);
			vo.applyViewCriteria(vc);
			vo.executeQuery();
			// If no row matches, the GUID stays in remList and is reported as a failed removal.
			if ( vo.hasNext() ) 
			{
				try 
				{
					vo.next();
					vo.removeCurrentRow();
					remList.remove(guid);
				} 
				catch (Throwable e) 
				{
					// The name is still in remList here because removal happens only after
					// removeCurrentRow succeeds.
					m_log.severe(remList.get(guid)
							+ " Not removed from the filter", e);
				}
			}
			vc.removeElement(vcr);
		}

		itr = tempAddList.keySet().iterator();
		while (itr.hasNext()) 
		{
			try 
			{
				guid = itr.next().toString();
				Row row = vo.createRow();
				row.setAttribute(attribute, guid);
				vo.insertRow(row);
				addList.remove(guid);
			} 
			catch(DMLConstraintException e)
			{
				vo.removeCurrentRow();
				m_log.warning(addList.get(guid)+" was not added successfully in the target filter.", new Object[0]);
			}
			catch (Throwable e) 
			{
				m_log.severe(addList.get(guid)+" was not added successfully in the target filter.", e);
			} 		
		}

		// Leftover entries mark the save as failed before the commit is attempted.
		if(!addList.isEmpty() || !remList.isEmpty())
		{
			error=true;
		}
		
		// Commit failures are logged and set error.
		try 
		{
			commit();
		} 
		catch (Throwable t) 
		{
			error = true;
			m_log.severe("Error occurred while updating target filter.", t);
		}
	}
	
	/*
	 * This function is used to convert int Array to BigDecimal Array
	 */
	private BigDecimal[] toBigDecArray(Object arr) 
	{
		if(arr == null)
			return null;
		int len = java.lang.reflect.Array.getLength(arr);
		BigDecimal[] bdarr = new BigDecimal[len];
		for(int i = 0 ; i < len ; i++)
        {
			bdarr[i] = new BigDecimal(java.lang.reflect.Array.getLong(arr, i));
        }
		return bdarr;
	}
	
  	/**
  	 * Each UI code indexes statusBucketCodes, so every code must be 0 through 7; a null input
  	 * gives an empty array.
  	 */
  	private int[] toRepositoryCode(int[] statusBuckets ) {
  	  int size = 0;
  	  if(statusBuckets != null)
  	  {
  	    debug_log("Converting "+statusBuckets.toString()+" from UI code to repos level codes");
  	    size = statusBuckets.length;
  	  }
  		int[] converteBucketCodes=new int[size];
  		for(int i=0 ; i<size; i++){
  			converteBucketCodes[i] = statusBucketCodes[statusBuckets[i]];
  		}
  		return converteBucketCodes;
  	}
  	
	/**
	 * Action listener variant: saves, then shows the confirmation or error dialog.
	 */
	public void okButton_action(ActionEvent actionEvent) throws  SQLException{
		okButton_action();
		showMessage();

	}

	public void setConfirmationPopup(RichPopup confirmationPopup) {
		this.confirmationPopup = confirmationPopup;
	}

	public RichPopup getConfirmationPopup() {
		return confirmationPopup;
	}
	
	/**
	 * The same popupMsg is used as both dialog title and text.
	 */
	private void showMessage()
	{
		AdfUtil.MESSAGE_TYPE msgType = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
		if(error)
			msgType = AdfUtil.MESSAGE_TYPE.ERROR;
 		AdfUtil.showMessageDialog(msgType, popupMsg, popupMsg, true, "emT:inlineMsgParentLayout");		
	}
	
	/**
	 * Returns at once when nothing is selected. Each selected key is made current with setRowKey
	 * so getRowData yields that row's object, which removeRowFromTable finds by equals.
	 */
	public void targetRemoveButtonAction(ActionEvent actionEvent) {
		RichTable targetFilterTable = (RichTable)JSFUtils.findComponentInRoot(TARGET_TABLE);
		RowKeySet rks = targetFilterTable.getSelectedRowKeys();
		Object[] keys = rks.toArray();
		if(keys == null || keys.length == 0)
			return;
		Arrays.sort(keys);
		
		// Remove the selected keys from the LIST 
		// First Item to deleted will be at last in the array
		// Removing from LAST - will ensure, consistency in indexes
		for (int i = keys.length - 1 ; i >= 0; i--) {
			Object key = keys[i];
			targetFilterTable.setRowKey(key);
			Object obj = targetFilterTable.getRowData();
			TargetFilterTableRow rowData = (TargetFilterTableRow) obj;
			removeRowFromTable(rowData);
		}
		
		if (targetFilterTable != null)
			targetFilterTable.getSelectedRowKeys().clear();
		// remove the current key of table to avoid any access to deleted row.
		targetFilterTable.setRowKey(null);
		
		//Disable remove button on job event filter UI
		disableRemoveBtn = true;
		
		//Refresh the target table
    reloadUIComponent(TARGET_TABLE);
	}

	/**
	 * A null bean or target list ends the call without changes; each non-null selected target is
	 * added as a new row and recorded as a pending addition.
	 */
	public void returnFromTargetSelector(ReturnEvent returnEvent) {

		debug_log("After returning from targetselector API.");
		TargetSelectorUIBean bean = (TargetSelectorUIBean) returnEvent
				.getReturnValue();
		if(bean==null)return;
		List<TargetSelectorTarget> targets= bean.getSelectedTargets();
		if(targets==null)return;
		
		for(int i=0;i<targets.size();i++){
			TargetSelectorTarget target=targets.get(i);
			if(target!=null){
			    addRowToTable(target);
			}
		}
		//Disable remove button on job event filter UI
		disableRemoveBtn = true;
		
		RichTable targetFilterTable =(RichTable)JSFUtils.findComponentInRoot(TARGET_TABLE);
		if(targetFilterTable != null)
		    targetFilterTable.getSelectedRowKeys().clear();
	}

	/**
	 * Builds an exclusion filter from the rows on screen, by entity name and type, so the selector
	 * does not offer them again. The table's row count must not exceed tableRows, which it reads
	 * by index.
	 */
	public void prepareTargetSelector(ActionEvent actionEvent) {
		TargetSelectorUIBean targetSelectorUiBean = new TargetSelectorUIBean();
		List<TargetInstance> excludeList = new ArrayList<TargetInstance>();
		List<TargetFilterTableRow> targetRows = new ArrayList<TargetFilterTableRow>();

		RichTable targetFilterTable = (RichTable) JSFUtils.findComponentInRoot(TARGET_TABLE);
		int rowCount = targetFilterTable.getRowCount();
		String targetName = "", targetType = "";
		
		for (int i = 0; i < rowCount; i++) 
		{
			TargetFilterTableRow r = tableRows.get(i);
			
			targetName = r.getEntityName();
			targetType = r.getEntityType();
			
			TargetInstance ti = new TargetInstance(targetType, targetName);
			excludeList.add(ti);
		}

		ListJavaExcludeTargetFilter filter = new ListJavaExcludeTargetFilter(
				excludeList);
		targetSelectorUiBean.getSearchBean().setHiddenFilters(
				Arrays.asList(new  AbstractTargetFilter  []{filter}));
		// Selections from the selector come back through returnFromTargetSelector.
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUiBean);

	}

	/**
	 * Looks the iterator up in the current binding container and returns its view object.
	 */
	private ViewObject getViewObject(String iterator) {
		DCBindingContainer bindings = (DCBindingContainer) BindingContext
				.getCurrent().getCurrentBindingsEntry();
		DCIteratorBinding dci = bindings.findIteratorBinding(iterator);
		return dci.getViewObject();
	}

	/**
	 * Commits the transaction from JobADFUtil, the same accessor that supplies the callable
	 * statements.
	 */
	private void commit() {
		JobADFUtil.getDBTransaction().commit();
	}

	/**
	 * Refresh an individual component and re-render it.
	 * 
	 * @param compId
	 *           The id of the UI component to refresh
	 */
	public void reloadUIComponent(String compId) {
		// A component that cannot be found is silently not refreshed.
		UIComponent UIcomp = findUIComponent(compId);
		if (UIcomp == null)
			return;
		AdfUtil.addPartialTarget(UIcomp);
	}

	/**
	 * This method retrieves a UI component with a particular component id
	 * 
	 * @param id
	 *           The id of the UI component that needs to be searched
	 * @return The UI component, if found, null otherwise
	 */
	public UIComponent findUIComponent(String id) {
		// Get a reference to the FacesContext
		FacesContext facesCtx = FacesContext.getCurrentInstance();
		// Get the view root
		UIComponent root = facesCtx.getViewRoot();
		// Get the component using the findComponent method
		if (root == null) {
			return null;
		}
		UIComponent comp = findComponent(root, id);
		return comp;
	}

	/**
	 * Depth-first search over facets and children with a case-insensitive id match; returns the
	 * first match or null.
	 */
	public UIComponent findComponent(UIComponent base, String id) {
		// Is this the base id?
		if (id.equalsIgnoreCase(base.getId())) {
			return base;
		}
		// Not found so far, so search through our children and facets
		UIComponent kid = null;
		UIComponent result = null;
		Iterator kids = base.getFacetsAndChildren();
		while (kids.hasNext() && (result == null)) {
			kid = (UIComponent) kids.next();
			if (kid.getId().equalsIgnoreCase(id)) {
				result = kid;
				break;
			}
			result = findComponent(kid, id);
			if (result != null) {
				break;
			}
		}
		return result;
	}

	/**
	 * The remove button is disabled whenever the table has no selected rows.
	 */
	public void tgtTblSelectionListner(SelectionEvent selectionEvent)
  {
    //Enable/Disable remove button on job event filter UI
	RichTable targetFilterTable = (RichTable)selectionEvent.getSource();
	disableRemoveBtn = (targetFilterTable.getSelectedRowKeys() == null || 
				targetFilterTable.getSelectedRowKeys().isEmpty());
  }
  
	public String getPopupMsg() {
		return popupMsg;
	}
	
	/**
	 * Joins the map's values with ", " and turns the last comma into " &", e.g. A, B, C gives "A,
	 * B & C" and a single A stays "A". HashMap order sets the name order. Callers pass only
	 * non-empty maps.
	 */
	private String formMessage(HashMap<String,String> map)
	{
		Iterator itr = map.keySet().iterator();
		String msg = "";
		while(itr.hasNext())
		{
			msg += map.get(itr.next());
			msg += ", ";
		}
		msg = msg.substring(0, msg.length()-2);
		if(msg.indexOf(',')>0)
		{
			msg = msg.substring(0, msg.lastIndexOf(',')) + " &" 
				  + msg.substring(msg.lastIndexOf(',')+1); 
		}
		debug_log("In formMessage: Message formed for error reporting: "+msg);
		return msg;
	}
	
	/**
	 * On error, failed additions take precedence: if any remain, only their names are reported and
	 * the removal text stays empty; otherwise failed removals are reported. An error from the
	 * bucket save alone leaves both parts empty.
	 */
	private void setPopupMsg()
	{
		debug_log("In setPopupMsg: Checking errors and form popup dialogue msg");
		String msg1 = "", msg2 = "";
		if(!error)
		{
			this.popupMsg = rsBndl.getString("JOB_EVENT_FILTER_SUCCESS_MSG");
		}
		else
		{
			if(newTargets.isEmpty() && newGroups.isEmpty())
			{
				if(!rmTargets.isEmpty() || !rmGroups.isEmpty())
				{
					// Groups are merged into the target map so one list of names is reported;
					// saveFilter clears both maps afterwards.
					this.rmTargets.putAll(rmGroups);
					msg2 = formMessage(rmTargets);
				}
			}
			else
			{
				this.newTargets.putAll(newGroups);
				msg1 = formMessage(newTargets);
			}
			if(msg1.trim().length()!=0)
			{
				Object args[] = {msg1};
				msg1 = MessageFormat.format(
						rsBndl.getString("JOB_EVENT_FILTER_ADD_FAILURE_MSG"), args);
			}
			if(msg2.trim().length()!=0)
			{
				Object args[] = {msg2};
				msg2 = MessageFormat.format(
						rsBndl.getString("JOB_EVENT_FILTER_RMV_FAILURE_MSG"), args);
			}
			
			Object args[] = {msg1,msg2};
			popupMsg = MessageFormat.format(
					rsBndl.getString("JOB_EVENT_FILTER_FAILURE_MSG"), args);
			debug_log("In setPopupMsg: error essage formed: "+popupMsg);
		}
	}
	
  /**
   * Builds the message only when fine logging is on.
   */
  private void debug_log(String logData ) {
    if(m_log.isFineEnabled())
      m_log.fine("JobEventFilterUI: "+logData);
  }
	
	/**
	 * Item values start at 1, so three labels give values 1, 2 and 3 and UI code 0 is never
	 * offered.
	 */
	private void initJobStatusBuckets()
    {
      jobStatusBuckets = new ArrayList<SelectItem>();
      //Message from properties files and set in member var in ResourceBundle  
      //Get a JSF reference to servlet requewst, from that get the locale and resource bundle
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)ctx.getExternalContext().getRequest();
          String[] statusBucketLabels = JobADFUtil.getJobStatusBucketLabels(request);
      
      for(int i=0;i<statusBucketLabels.length;i++){
        SelectItem si = new SelectItem((i+1), statusBucketLabels[i]);
        if(si != null)
          jobStatusBuckets.add(si);
      } 
    }
	
	public ArrayList<SelectItem> getJobStatusBuckets()
	{
      return this.jobStatusBuckets;
    } 
	
	/**
	 * Reloads everything from the repository, dropping pending changes, then reinitialises the
	 * severity filter.
	 */
	public void revertBtn_action(ActionEvent actionEvent) throws SQLException {
		
	    initializeData();
	    m_jobEventSeverityFilter.InitializeData();
	    
	}
	/**
	 * Get Intructional message on status bucket severity component.
	 * @return the instructional message
	 */
	public String getInstructionMsg() {
		return instructionMsg;
	}
	/**
	 * Message on status bucket severity component.
	 * @param request
	 */
    private void initInstructionMsg(HttpServletRequest request) {
    	//Get bundle in CoreJobsUiMsg.properties from coreJobs UI project.
    	ResourceBundle coreJobsUiMsg = NLSUtil.getBundle("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", request);
    	//Get bundle in JobSDKMsg.properties from emSDK
        ResourceBundle rsSdkBndl= NLSUtil.getBundle(JobSDKMsg.class.getName(), request);  
      // The page message takes the two status bucket names from the SDK bundle as its arguments 0
      // and 1.
      instructionMsg = coreJobsUiMsg.getString("JOB_EVENT_FILTER_PAGE_INFO_MSG");
      Object[] args = new Object[2]; 
      //Get messages defined in  string variable imported from emSDK.
      args[0] = rsSdkBndl.getString("STATUS_BUCKET_ACTION_REQUIRED");
      args[1] = rsSdkBndl.getString("STATUS_BUCKET_PROBLEM");
      //Merge these messages to message obtained fro corejobs ui project
      instructionMsg = MessageFormat.format(
          instructionMsg, args);
    }
    /**
     * @return the disableRemoveBtn
     */
    public boolean isDisableRemoveBtn() {
      return disableRemoveBtn;
    }
    
	public void setJobEventSeverityFilter(
			JobEventSeverityFilter jobEventSeverityFilter) {
		this.m_jobEventSeverityFilter = jobEventSeverityFilter;
	}

	public JobEventSeverityFilter getJobEventSeverityFilter() {
		return m_jobEventSeverityFilter;
	}

}
