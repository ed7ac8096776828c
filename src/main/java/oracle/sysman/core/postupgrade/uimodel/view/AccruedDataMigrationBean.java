/*
 * Backing bean for a page that shows, filters and controls per-target accrued data migration jobs
 * after an upgrade. Getters read upgrade and job flags from the repository; each call opens its
 * own connection from EMExecutionContext and closes it in a finally block. Two of these getters
 * cache their result in propMap. A status choice from the UI is turned by executeVO into four bind
 * values, and the TargetADM2 view object is re-queried with them. Row selections sort target GUIDs
 * into per-status lists, which retryJobs and stopRunning then send one by one to PL/SQL before the
 * page is rebuilt.
 */
package oracle.sysman.core.postupgrade.uimodel.view;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.postupgrade.uimodel.TargetADMAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class AccruedDataMigrationBean {
	
	
	/**
	 * executeVO matches this choice case-insensitively against "Active", "History" and "Not
	 * Started". Any other value, including the default "All", selects the full set of statuses.
	 */
	private String  m_targetStatusChoice= "All";
	/**
	 * executeVO passes these four values as strings to the TargetADM2 view object before querying.
	 * The defaults 0,1,2,3 are the same values the "All" branch sets.
	 */
	private int bindStatus1 = 0;
	private int bindStatus2 = 1;
	private int bindStatus3 = 2;
	private int bindStatus4 = 3;
	/**
	 * Written by tableADMPTargetsListener for each selected row, so after a multi-row selection it
	 * holds only the last row read.
	 */
	private Raw rowTargetGuid = null;
	private oracle.jbo.domain.Number rowTargetADMStatus;
	
	/**
	 * addToList fills these lists: status 1 goes to the failed list, 2 to the running list and 3
	 * to the not-started list. Each contains check keeps a GUID at most once per list.
	 */
	private ArrayList<Raw>failedTargetGuidList= new ArrayList<Raw>(); //preserve insertion order
	private ArrayList<Raw>runningTargetGuidList= new ArrayList<Raw>();
	private ArrayList<Raw>notStartedTagetGuidList= new ArrayList<Raw>();
	
	/**
	 * These flags reach the page as the strings "true" or "false", not as booleans.
	 */
	private String tableRenderingStatus = "false";
	private String IsUpgrade = "false";
	private String signoffRequired = "true";
	private String showDDMPStatus = "false";
	
	private String errorMsg = "";
	private List<Component> componentList = new ArrayList<Component>();
	private String selectedComp = "All";
	
	
		
	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errmsg) {
		errorMsg = errmsg;
	}

	/**
	 * Cache keyed by the PROP_ constants. Once a value is stored, getIsUpgrade and
	 * getTableRenderingStatus return it without a query. Their SQLException paths return "false"
	 * without storing anything, so the next call queries again.
	 */
	private Map propMap = new HashMap();
	
	private static final String PROP_UPGRADE_FLAG = "PROP_UPGRADE_FLAG";
	private static final String PROP_TABLE_RENDER_FLAG = "TABLE_RENDER_FLAG";
	private static final String PROP_SHOW_DDMP_FLAG = "PROP_SHOW_DDMP_FLAG";
	
	/**
	 * Holds messages for the client's locale. getComponentList uses it for component labels and
	 * for the "All" entry.
	 */
	ResourceBundle mntrBundle = ResourceBundle.getBundle(PostUGCUIMsg.class.getName(), NLSUtil.getClientLocale());
	
	private static final Logger s_log = Logger.getLogger(
			"core.postupgrade.uimodel.view.AccruedDataMigrationBean");
	
	/**
	 * Returns "true" when UPGRADE_TYPE is exactly "TWO_SYSTEM" or, because matches needs the whole
	 * string to fit "ONE_SYSTEM.*", any value starting with "ONE_SYSTEM". For example,
	 * "ONE_SYSTEM_X" gives "true", while null or "OTHER" give "false".
	 */
	public String getIsUpgrade() {
		Connection conn = null;
		CallableStatement stmt = null;

		try {
			// Checking the cache first means repeated EL evaluations during one render do not call
			// the database again.
			IsUpgrade = (String)propMap.get(PROP_UPGRADE_FLAG);
			if (IsUpgrade != null) {
				return IsUpgrade;
			}

			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareCall("{? = call EM_UPGSOLN_UTIL.GET_UPGRADE_PROPERTY(?)}");
			stmt.registerOutParameter(1,Types.VARCHAR);
			stmt.setString(2,"UPGRADE_TYPE");
			stmt.execute();
			String upgradeType = stmt.getString(1);
			if (upgradeType != null) {
				if (upgradeType.equals("TWO_SYSTEM")) {
					IsUpgrade = "true";
				} else if(upgradeType.matches("ONE_SYSTEM.*")) {
					IsUpgrade = "true";
				} else {
					IsUpgrade = "false";
				}
			} else {
				IsUpgrade = "false";
			}
			propMap.put(PROP_UPGRADE_FLAG, IsUpgrade);
			return IsUpgrade;
		} catch (java.sql.SQLException e) {
			if (s_log.isFinestEnabled())
				s_log.finest(e.getMessage());

			// Codes 942 and 4043 are swallowed quietly and every other code is logged at SEVERE.
			// Every branch answers "false" and leaves the cache empty.
			switch (e.getErrorCode()) {
			case 942:
				// Table or view does not exist
				return "false";
			case 4043:
				/*
				 * Object does not exist (probably because the user does not have
				 * execute permission)
				 */
				return "false";
			default:
				/* Unexpected SQLException */
				s_log.log(Level.SEVERE, "Not able to find UPGRADE_TYPE", e);
				return "false";
			}
		} finally {
			try {
				if ( conn != null)
					conn.close();
				if (stmt != null) {
					stmt.close();					
				}
			} catch (Exception e){
				s_log.log(Level.SEVERE, "Not able to close connection or statement", e);
			}
		}
	}
	
	/**
	 * Counts jobs whose MASK_IT is not 'YES'. Under SQL comparison rules, NULL MASK_IT rows are
	 * not counted: rows 'YES', NULL and 'NO' give a count of 1, so the result is "true". Nothing
	 * is cached, and an SQLException returns the field's previous value, which starts as "false".
	 */
	public String getDDMPShowRequired() {

		Connection conn = null;
		ResultSet rs = null;
		Statement stmt = null;
		String sql = "select count(1) from EM_POST_UGC_REPO_JOBS  where MASK_IT != 'YES'";
		try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.createStatement();
            int ddmpJobCount =0;
            rs = stmt.executeQuery(sql);
			if(rs.next()) {
				ddmpJobCount = rs.getInt(1);
			if (ddmpJobCount > 0) {
				showDDMPStatus = "true";
			} else {
				showDDMPStatus = "false";
			}
			}

		} catch (SQLException e) {
			s_log.log(Level.SEVERE, "error while getting DDMP flag value ", e);
		} finally {
			try {
				if (conn != null)
					conn.close();
				if (stmt != null) {
					stmt.close();
				}
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
				s_log.log(Level.SEVERE,
						"Not able to clse connection or statemnt or result set",
						e);
			}
		}
		return showDDMPStatus;
	}
	
	/**
	 * A NO_SHOW_SIGNOFF value of TRUE in any case gives "false", and any other value gives "true".
	 * With no row at all, the field keeps its previous value, initially "true".
	 */
	public String getSignoffRequired() {

		Connection conn = null;
		ResultSet rs = null;
		Statement stmt = null;
		String sql = "select property_value from mgmt_upgradeutil_props where property_name = 'NO_SHOW_SIGNOFF'";
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			if(rs.next()) {
				if ("TRUE".equalsIgnoreCase(rs.getString(1))) {
					signoffRequired = "false";
				} else {
					signoffRequired = "true";
				}
			}
        } catch (SQLException e) {
          s_log.log(Level.SEVERE, "error while getting UPGRADE_FROM_12C value ", e);
        } finally {
          try {
            if (conn != null) conn.close();
            if (stmt != null) {
              stmt.close();
            }
            if (rs != null) {
            	rs.close();
            }
          } catch (Exception e) {
            s_log.log(Level.SEVERE, "Not able to clse connection or statemnt or result set", e);
          }
        }
		// This check runs after the first connection is closed. When getIsUpgrade's answer is not
		// cached, it opens its own connection. Outside an upgrade, signoff is always reported as
		// not required.
		if (!"true".equalsIgnoreCase(getIsUpgrade())) {
			signoffRequired = "false";
		}
		return signoffRequired;
	}
	
	/* Determines whether this table needs to be renderd for the
	 * upgrade source or not
	 *
	 * returns String true/false to be sent to the ui
	 */
	public String getTableRenderingStatus() {
		Connection conn = null;
		CallableStatement stmt = null;
		
		try {
			// Cached under its own key, separate from the upgrade flag. Only "TWO_SYSTEM" renders
			// the table, so a one-system upgrade gives "false" here even though getIsUpgrade gives
			// "true".
			tableRenderingStatus = (String)propMap.get(PROP_TABLE_RENDER_FLAG);
			if (tableRenderingStatus != null) {
				return tableRenderingStatus;
			}

			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareCall("{? = call EM_UPGSOLN_UTIL.GET_UPGRADE_PROPERTY(?)}");
			stmt.registerOutParameter(1,Types.VARCHAR);
			stmt.setString(2,"UPGRADE_TYPE");
			stmt.execute();
			String upgradeType = stmt.getString(1);

			if (upgradeType != null) {
				if (upgradeType.equals("TWO_SYSTEM")) {
					tableRenderingStatus = "true";
				} else {
					tableRenderingStatus = "false";
				}
			} else {
				tableRenderingStatus = "false";
			}
			propMap.put(PROP_TABLE_RENDER_FLAG, tableRenderingStatus);
			return tableRenderingStatus;
		} catch (java.sql.SQLException e) {
			if (s_log.isFinestEnabled())
				s_log.finest(e.getMessage());

			switch (e.getErrorCode()) {
			case 942:
				// Table or view does not exist
				return "false";
			case 4043:
				/*
				 * Object does not exist (probably because the user does not have
				 * execute permission)
				 */
				return "false";
			default:
				/* Unexpected SQLException */
				s_log.log(Level.SEVERE, "Not able to find UPGRADE_TYPE", e);
				return "false";
			}
		} finally {
			try {
				if (conn != null)
					conn.close();
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				s_log.log(Level.SEVERE, "Not able to close connection or statement", e);
			}
		}
	}
	
	/*
	Called by the UI when the choice is changed
	updates the status ids so that it can be used to keep the VO query up-to date
	*/
	
	public void setTargetStatusChoice(String m_targetStatusChoice) {
		this.m_targetStatusChoice = m_targetStatusChoice;
		// The query is re-run inside the setter so the table reflects the new choice in the same
		// request. It needs a current binding container that has TargetADM2Iterator.
		executeVO();
	}

	public String getTargetStatusChoice() {
		return m_targetStatusChoice;
	}
	
	/**
	 * First makes the clicked row current through the tree model's makeCurrent method expression.
	 * Then, for every selected row key, it moves the iterator to that row and files the row's GUID
	 * by status. The failed and running lists are recreated on each event, but the not-started
	 * list is not cleared here and keeps earlier entries.
	 */
	public void tableADMPTargetsListener(SelectionEvent event) {
		//set the selected row in the treemodel
		invokeMethodExpression("#{bindings.TargetADM2.treeModel.makeCurrent}", Object.class, event.getClass(), event);
		
		//get the selected target
		//reset the lists for the current selection
		failedTargetGuidList = new ArrayList<Raw>();
		runningTargetGuidList = new ArrayList<Raw>();
		RichTreeTable richTable = (RichTreeTable) event.getSource();
		RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
		Iterator i = selectedRowKeys.iterator();
		// setRowKey changes which row the table treats as current, so the original key is saved
		// here and restored after the loop.
		Object oldRowKey = richTable.getRowKey();
		while (i.hasNext()) {
			Object rowKey = i.next();
			richTable.setRowKey(rowKey);
			// After setRowKey, getRowIndex gives this row's index. setCurrentRowIndexInRange
			// treats that index as a position within the iterator's current range.
			int TargetIndx = richTable.getRowIndex();
			// find the iterator binding
			DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
			DCIteratorBinding summaryIter = (DCIteratorBinding) bc.findIteratorBinding("TargetADM2Iterator");
			// set the current index to the row emitting selection event
			summaryIter.setCurrentRowIndexInRange(TargetIndx);
			Row selectedKeyRow = summaryIter.getCurrentRow();
			
			if (selectedKeyRow != null) {
				rowTargetGuid = (Raw)selectedKeyRow.getAttribute("TargetGuid");
				rowTargetADMStatus = (oracle.jbo.domain.Number) selectedKeyRow.getAttribute("Status");
				// The Number status is converted to text for addToList, for example 1 becomes "1",
				// which goes to the failed list.
				addToList(rowTargetGuid, rowTargetADMStatus.toString());
				
			}
		}
		richTable.setRowKey(oldRowKey);
	}
	
	/**
	 * Compares exact strings. Any status other than "1", "2" or "3", such as "0", adds nothing.
	 */
	public void addToList(Raw rowTargetGuid, String status){
		if (status.equals("1")) {
			if(! failedTargetGuidList.contains(rowTargetGuid))
			failedTargetGuidList.add(rowTargetGuid);
		} else if (status.equals("2")) {
			if(! runningTargetGuidList.contains(rowTargetGuid))
			runningTargetGuidList.add(rowTargetGuid);
		} else if (status.equals("3")) {
			if(! notStartedTagetGuidList.contains(rowTargetGuid))
			notStartedTagetGuidList.add(rowTargetGuid);
		} 
	}
	
	/**
	 * Calls retry_admp once per failed GUID, in selection order, with Raw.toString() placed inside
	 * a quoted literal. The first exception that executeSQL rethrows ends the loop, so the
	 * remaining GUIDs are skipped. Either way, the list becomes null and the page is rebuilt,
	 * which leaves both buttons disabled until the next selection event creates new lists.
	 */
	public void retryJobs() {
		ListIterator failedTargetListIter = failedTargetGuidList.listIterator();
		try {
			while (failedTargetListIter.hasNext()) {
				String t_targetGuid = failedTargetListIter.next().toString();
				String sql = "BEGIN GC_POST_UGC.retry_admp(NULL,'"+t_targetGuid+"'); END;";
				executeSQL(sql);
			}
		} catch (SQLException sqle) {
			s_log.log(Level.SEVERE, "Exception in retrying the admp job : " + sqle.getMessage(), sqle);
		} finally {
			failedTargetGuidList = null;
			refreshCurrentPage();
		}
	}
	
	/**
	 * Follows the same pattern as retryJobs, using stop_admp on the running list. The catch logs
	 * SQLExceptions, so callers do not receive them from the loop.
	 */
	public void stopRunning() throws SQLException {
		ListIterator runningTargetListIter = runningTargetGuidList.listIterator();
		try {
			while (runningTargetListIter.hasNext()) {
				String t_targetGuid = runningTargetListIter.next().toString();
				String sql = "BEGIN GC_POST_UGC.stop_admp(NULL,'"+t_targetGuid+"'); END;";
				executeSQL(sql);
			}
		} catch (SQLException sqle) {
			s_log.log(Level.SEVERE, "Exception in stopping the admp job : " + sqle.getMessage(), sqle);
		} finally {
			runningTargetGuidList = null;
			refreshCurrentPage();
		}
	}
	
	
	/**
	 * Builds a new view root for the current view id and installs it. The component tree is then
	 * recreated, and components show fresh data instead of state kept from the previous tree.
	 */
	public void refreshCurrentPage(){
		FacesContext context = FacesContext.getCurrentInstance();
		String currentView = context.getViewRoot().getViewId();
		ViewHandler vh = context.getApplication().getViewHandler();
		UIViewRoot viewRoot = vh.createView(context, currentView);
		viewRoot.setViewId(currentView);
		context.setViewRoot(viewRoot);
	} 
	
	private static void executeSQL(String sql) throws SQLException {
		Connection conn = null;
		// The connection is obtained outside the try, so a failure to get one goes straight to the
		// caller. Once obtained, it is closed in finally.
		conn = EMExecutionContext.getExecutionContext().getConnection();
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(sql);
			try {
				stmt.execute();
				
			} catch (SQLException e) {
				if (s_log.isFinestEnabled())
					s_log.finest(e.getMessage());

				// Only ORA-942 and ORA-4043 are swallowed here; every other error code is rethrown
				// to the caller. The connection and statement are closed before this method returns.
				switch (e.getErrorCode()) {
				case 942:
					/* Table or view does not exist */
					break;
				case 4043:
					/*
					 * Object does not exist (probably because the user does not have
					 * execute permission)
					 */
					break;
				default:
					/* Unexpected SQLException */
					throw e;
				}
			}
		} finally {
			try {
				if (stmt != null)
					stmt.close();
				conn.close();
			} catch (Exception e) {
				s_log.log(Level.SEVERE, "Not able to close connection or statement", e);
			}
		}
	}
	/**
	 * Refuses to submit, showing a matching popup, when any repository job has not started or any
	 * migration job is running. Otherwise it calls begin_admp_manual with the selected component
	 * name ("All" by default) and shows a confirmation popup. If that call throws, no confirmation
	 * appears, but the table is still re-queried and the page rebuilt.
	 */
	public void startADM(ActionEvent event) throws SQLException{
		if (isDDMPJobsNotStarted()){
			showPopup("DDMP_JOBS_NOT_RUN");
			return;
		}
		
		if(isDataMigrationJobsRunning()){
			showPopup("DATA_MIG_RUNNING");
			return;
		}
		
		Connection conn = null;
		CallableStatement st = null;
		try {
			conn = EMExecutionContext.getExecutionContext()
					.getConnection();
			ArrayDescriptor.createDescriptor(
					"MGMT_TARGET_GUID_ARRAY", conn);
			// The single parameter is the component name string from getSelectedComp, not a list
			// of GUIDs.
			st = conn
					.prepareCall("{ call gc_post_ugc.begin_admp_manual(?)}");
			st.setString(1, getSelectedComp());
			st.execute();
			showPopup("ADM_JOB_SUBMITTED");
			
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (st != null)
					st.close();
				if (conn != null)
					conn.close();
			} catch (Exception e) {
				s_log.log(Level.SEVERE, "Not able to close connection or statement", e);
			}
		}
		
		executeVO();
		refreshCurrentPage();
	}
	
	/**
	 * Returns true when either count is above zero: repository jobs with status RUNNING, or
	 * scheduler jobs named like ADMP%JOB in state RUNNING. The second query reuses the same
	 * statement. On SQLException it returns whatever was found before the failure, which is false
	 * if the first query failed.
	 */
	public boolean isDataMigrationJobsRunning() {
		boolean data_mig_running = false;
		Connection conn = null;
		ResultSet rs = null;
		Statement stmt = null;
		String ddm_sql= "select count(*) from EM_POST_UGC_REPO_JOBS where status = 'RUNNING'";
		String adm_sql= "select count(*) from dba_SCHEDULER_JOBS where job_name like 'ADMP%JOB' and state = 'RUNNING'";
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(ddm_sql);
			if(rs.next()) {
				if(rs.getInt(1)>0) {
					data_mig_running = true;
				}
			}
			 rs = stmt.executeQuery(adm_sql);
			 if(rs.next()) {
			   if(rs.getInt(1)>0) {
				data_mig_running = true;
				}
		   }
			
		} catch (SQLException e) {
			s_log.log(Level.SEVERE, "error while getting ddmp jobs state", e);
			
		}
		
		finally {
			try {
				if (conn != null)
					conn.close();
				if (stmt != null) {
					stmt.close();
				}
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
				s_log.log(Level.SEVERE,
						"Not able to clse connection or statemnt or result set",
						e);
			}
		}
		return data_mig_running;
	}
	
	/**
	 * Returns true when any repository job has a NULL status. On SQLException it returns false, so
	 * startADM goes on to its next check.
	 */
	public boolean isDDMPJobsNotStarted() {
		boolean ddm_not_run = false;
		Connection conn = null;
		ResultSet rs = null;
		Statement stmt = null;
		String ddm_sql= "select count(*) from EM_POST_UGC_REPO_JOBS where status IS NULL";
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(ddm_sql);
			if(rs.next()) {
				if(rs.getInt(1)>0) {
					ddm_not_run = true;
				}
			}
		} catch (SQLException e) {
			s_log.log(Level.SEVERE, "error while getting ddmp jobs state", e);
			
		}
		
		finally {
			try {
				if (conn != null)
					conn.close();
				if (stmt != null) {
					stmt.close();
				}
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
				s_log.log(Level.SEVERE,
						"Not able to clse connection or statemnt or result set",
						e);
			}
		}
		return ddm_not_run;
	}
	
	/**
	 * Queues client script that finds the component with this id and calls show() on it. It also
	 * adds the matching server component, looked up from the view root by the bare id, as a
	 * partial target so it is re-rendered in the partial response.
	 */
	public static void showPopup(String popupId) {
		FacesContext context = FacesContext.getCurrentInstance();
		StringBuilder script = new StringBuilder();
		script
				.append("AdfPage.PAGE.findComponent(\"").append(popupId).append(
						"\").show();");

		ExtendedRenderKitService erks = Service
				.getService(context.getRenderKit(),
						ExtendedRenderKitService.class);
		erks.addScript(context, script.toString());

		UIComponent component = context.getViewRoot()
				.findComponent(popupId);
		RequestContext.getCurrentInstance().addPartialTarget(component);
	}
	
	/**
	 * Turns the choice into four bind values: "Active" gives 1,2,2,2; "History" gives 0,0,0,0;
	 * "Not Started" gives 3,3,3,3; anything else gives 0,1,2,3. These values are stored in the
	 * bean fields and then set as strings on the view object.
	 */
	public void executeVO() {
		DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
		DCIteratorBinding dciter = (DCIteratorBinding) bindings.get("TargetADM2Iterator");
    	// The application module comes from the iterator's view object. The view object is then
    	// looked up by its instance name "TargetADM2" and cast to TargetADMVOImpl for the typed
    	// bind setters.
    	TargetADMAMImpl am  = (TargetADMAMImpl) dciter.getViewObject().getApplicationModule();
    	
    	if (m_targetStatusChoice.equalsIgnoreCase("Active")){  	   		
    		setBindStatus1(1);
    		setBindStatus2(2);
    		setBindStatus3(2);
    		setBindStatus4(2);
    	}
    	else if (m_targetStatusChoice.equalsIgnoreCase("History"))
    	{
    		setBindStatus1(0);
    		setBindStatus2(0);
    		setBindStatus3(0);
    		setBindStatus4(0);
    	}
    	else if (m_targetStatusChoice.equalsIgnoreCase("Not Started"))
    	{
    		setBindStatus1(3);
    		setBindStatus2(3);
    		setBindStatus3(3);
    		setBindStatus4(3);
    	}
    	else
    	{
    		setBindStatus1(0);
    		setBindStatus2(1);
    		setBindStatus3(2);
    		setBindStatus4(3);
    	}
    		
    	TargetADMVOImpl tarcompVO = (TargetADMVOImpl)am.findViewObject("TargetADM2");   
    	String temp = String.valueOf(getBindStatus1());
    	tarcompVO.setbindStatus1(temp); 
    	temp = String.valueOf(getBindStatus2());
    	tarcompVO.setbindStatus2(temp); 
    	temp = String.valueOf(getBindStatus3());
    	tarcompVO.setbindStatus3(temp);
    	temp = String.valueOf(getBindStatus4());
    	tarcompVO.setbindStatus4(temp); 
       	// Re-running the query applies the new bind values, so the iterator's rows match the
       	// choice.
       	tarcompVO.executeQuery();
	}
	
	public void setBindStatus1(int bindStatus1) {
		this.bindStatus1 = bindStatus1;
	}

	public int getBindStatus1() {
		return bindStatus1;
	}

	public void setBindStatus2(int bindStatus2) {
		this.bindStatus2 = bindStatus2;
	}

	public int getBindStatus2() {
		return bindStatus2;
	}
	
	public void setBindStatus3(int bindStatus3) {
		this.bindStatus3 = bindStatus3;
	}

	public int getBindStatus3() {
		return bindStatus3;
	}
	/**
	 * Retry is enabled only when the selection has at least one failed target and no running
	 * target. A null list disables it. For example, failed=2 and running=0 give "false", while
	 * failed=2 and running=1 give "true".
	 */
	public String getRetryDisable() {
		if (runningTargetGuidList == null || runningTargetGuidList.size() > 0) {
			return "true";
		}
		if (failedTargetGuidList == null || failedTargetGuidList.size() <= 0) {
			return "true";
		}
		return "false";
	}

	/**
	 * This mirrors getRetryDisable: Stop is enabled only with at least one running target and no
	 * failed target. So the two buttons are never enabled at the same time.
	 */
	public String getStopDisable() {
		if (failedTargetGuidList == null || failedTargetGuidList.size() > 0) {
			return "true";
		}
		if (runningTargetGuidList == null || runningTargetGuidList.size() <= 0) {
			return "true";
		}
		return "false";
	}
	
	/**
	 * Creates a MethodExpression from the EL text using the application's ExpressionFactory and
	 * the current ELContext, then invokes it with args. argTypes must match the target method's
	 * parameter types.
	 */
	public Object invokeMethodExpression(String expr,
	       Class returnType, Class[] argTypes, Object[] args) {
	    FacesContext fc = FacesContext.getCurrentInstance();
	    javax.el.ELContext elctx = fc.getELContext();
	    javax.el.ExpressionFactory elFactory =
	                               fc.getApplication().getExpressionFactory();
	    javax.el.MethodExpression methodExpr =
	                               elFactory.createMethodExpression(elctx, expr,
	                               returnType, argTypes);
	    return methodExpr.invoke(elctx, args);
	}
	 
	/**
	 * Single-argument form. tableADMPTargetsListener passes the event's runtime class as the
	 * argument type.
	 */
	public Object invokeMethodExpression(String expr, Class returnType,
	                Class argType, Object argument) {
	    return invokeMethodExpression(expr, returnType, new Class[] { argType },
	                                  new Object[] { argument });
	}

	public void setRowTargetGuid(Raw rowTargetGuid) {
		this.rowTargetGuid = rowTargetGuid;
	}

	public Raw getRowTargetGuid() {
		return rowTargetGuid;
	}

	public void setRowTargetADMStatus(oracle.jbo.domain.Number rowTargetADMStatus) {
		this.rowTargetADMStatus = rowTargetADMStatus;
	}

	public oracle.jbo.domain.Number getRowTargetADMStatus() {
		return rowTargetADMStatus;
	}
	
	public void setBindStatus4(int bindStatus4) {
		this.bindStatus4 = bindStatus4;
	}

	public int getBindStatus4() {
		return bindStatus4;
	}
	
	public void setComponentList(List<Component> componentList) {
		this.componentList = componentList;
	}
	
	/**
	 * Rebuilds the list on every call. Each subcomp_name becomes a Component whose second
	 * constructor argument is the name with underscores replaced by spaces, so "MY_COMP" becomes
	 * "MY COMP". setLabel later replaces that text when the bundle has a key for the name.
	 */
	public List<Component> getComponentList() {
		String sqlquery = "select subcomp_name from EM_POST_UPG_ADMP_SUBCOMP";
		Connection conn = null;
		Statement stmt = null;
		ResultSet resultSet = null;
		componentList = new ArrayList<Component>();
		try {

			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.createStatement();
			resultSet = stmt.executeQuery(sqlquery);
			while (resultSet.next()) {
				String comp_name = resultSet.getString(1);
				Component comp = new Component(comp_name, comp_name.replace('_', ' '));
				try {
				    // When a key is missing, getString throws MissingResourceException. This is
				    // logged at WARNING, and the component keeps its space-separated label.
				    String rscCompName = mntrBundle.getString(comp_name);
				    if (rscCompName != null) {
				    	comp.setLabel(rscCompName);
                    }				    
				} catch (Exception e) {
					s_log.log(Level.WARNING,"Resource Bundle message is not found", e);
				}
				componentList.add(comp);
			}
		} catch (SQLException e) {
			s_log.log(Level.SEVERE,
					"Error while getting components for ADM", e);
		}

		finally { // Close the connection
			// If the connection or query failed, resultSet or stmt is null here, and its close
			// call is skipped.
			try {
				if (resultSet != null)
					resultSet.close();
				if (stmt != null)
					stmt.close();
				if (conn != null)
					conn.close();
			} catch (Exception e) {
				s_log.log(Level.WARNING, "Not able to close the connection", e);
			}
		}
		// Appended after the query rows, and also when the query failed, so the chooser offers
		// "All" even with no rows.
		componentList.add(new Component("All", 
                mntrBundle.getString("ALL_COMP")));
		return componentList;
	}


	public void setSelectedComp(String selectedComp) {
		// startADM passes this value unchanged to begin_admp_manual. The default "All" matches the
		// value of the appended "All" entry.
		this.selectedComp = selectedComp;
	}


	public String getSelectedComp() {
		return selectedComp;
	}
}
