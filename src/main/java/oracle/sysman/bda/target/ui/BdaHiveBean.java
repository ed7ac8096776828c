/*
 * Backs a page that lists a Hadoop cluster's Hive components in a table and lets the user start,
 * stop or restart the selected ones through CMServiceController. isInitialize looks up the cluster
 * name, manager URL, credentials and manager-side names from the repository and keeps them in
 * fields that every later call reuses. Each *Clicked method opens a progress dialog whose method
 * expression calls back into getStart, getStop or getRestart. Those methods gather the selected
 * names with clicked(), send the command, show the reply through parse, then wait in
 * verifyServiceStatus. The table's rows are filtered through the filterType bind variable, which
 * the constructor and valueChangeListener set.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.sysman.bda.target.model.applicationModule.CMServiceController;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class BdaHiveBean {
	public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
	/**
	 * Taken from the HadoopComponentDescIterator binding; selected table keys are turned into rows
	 * through it.
	 */
	RowSetIterator rowSetIter;
	ResourceBundle msgBundle;
	RichTable m_table;
	RichSelectOneChoice soc;
	String m_targetName;
	String m_targetType;
	/**
	 * The URL, cluster name, user name and m_cmpd start empty, and isInitialize treats all four
	 * being non-empty as "already looked up".
	 */
	String m_baseurl="";
	String m_clusterName="";
	String m_cmClusterName;
	String m_cmTargetName;
	String m_username="";	
	/**
	 * Holds the password read from the cluster's UserCredentialSet credential.
	 */
	String m_cmpd="";	
	/**
	 * Emptied and refilled by clicked() before each start, stop or restart, so it only holds the
	 * current selection.
	 */
	List<String> m_targets=new ArrayList<String>();
	CMServiceController sc; 
	
	public BdaHiveBean() {
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
    rowSetIter = iter.getRowSetIterator();
    RowSet accessor = (RowSet)rowSetIter.getRowSet();
    // The table starts with filterType "%"; valueChangeListener later replaces it with the type
    // picked in soc.
    accessor.ensureVariableManager().setVariableValue("filterType", "%");
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
	msgBundle = java.util.ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);	
	sc = new CMServiceController();		
	}

	// get the role status of selected row
	public String getSelectedRoleStatus() {
		// m_table must have been bound through setTable before this runs, since it is dereferenced
		// without a check.
		RowKeySet selectedRowKeys = m_table.getSelectedRowKeys(); // get the
																	// selection
																	// set from
																	// UI
    	String selectedRoleStatus= "";

		// With no selection the method returns the empty string; with several selected rows,
		// attribute 3 of the row visited last wins.
		if (selectedRowKeys != null) {
			Iterator iter = selectedRowKeys.iterator();
			while (iter.hasNext()) {
				// Each selection entry is a list whose first element is the row Key.
				Key key = (Key) ((List) iter.next()).get(0);
				Row currentRow = rowSetIter.getRow(key);
				selectedRoleStatus = currentRow.getAttribute(3).toString();
			}
		}
		return selectedRoleStatus;
	}
	
	public  void startClicked() {
		ProgressHandler ph = new ProgressHandler();
		// The progress handler runs this view-scoped bean method, so the real work happens in
		// getStart and not here.
		ph.setMethod("#{viewScope.bda_target_bdaHive.getStart}");
		ph.setTaskName(msgBundle.getString("STARTING_TASK"));
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.launchProgress();
	}
	
	public void getStart() {
		// Retrieves the handler that startClicked launched, so its message and status can be
		// updated when the work finishes.
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopHivePageDef.longRunningProcess.execute}");
		// Must run before startService so m_targets holds the rows selected right now and not
		// those from an earlier operation.
		clicked();
		String result=sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
		// The reply is shown before verifyServiceStatus is called, so the dialog appears before
		// that check finishes.
		parse(result);
		try {
			sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd,"start");
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag swallowed by the catch, so code further up can still see
			// the interruption.
			Thread.currentThread().interrupt();
		}
		ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
		// With CLOSE_ON_COMPLETE set in startClicked, setting COMPLETED lets the dialog close.
		ph.setValue(0L);
		ph.setStatus(ProgressHandler.Status.COMPLETED);
	}
	
	public  void stopClicked() {
		ProgressHandler ph = new ProgressHandler();
		ph.setMethod("#{viewScope.bda_target_bdaHive.getStop}");
		ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.launchProgress();
	}
	
	public void getStop() {
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopHivePageDef.longRunningProcess.execute}");
		// Same order as getStart: selection, command, message, then verification with "stop".
		clicked();
		String result=sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
		parse(result);
		try {
			sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd,"stop");
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
		ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
		ph.setValue(0L);
		ph.setStatus(ProgressHandler.Status.COMPLETED);
	}
	
	public  void restartClicked() {
		ProgressHandler ph = new ProgressHandler();
		ph.setMethod("#{viewScope.bda_target_bdaHive.getRestart}");
		ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.launchProgress();
	}
	
	public void getRestart() {
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopHivePageDef.longRunningProcess.execute}");
		// Same order as getStart, with the controller's restart call and the "restart"
		// verification mode.
		clicked();
		String result=sc.restartService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
		parse(result);
		try {
			sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd,"restart");
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
		ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
		ph.setValue(0L);
		ph.setStatus(ProgressHandler.Status.COMPLETED);
	}
	
	/**
	 * Builds an HTML message by plain text search, not a parser, so the keys must appear with
	 * exactly this spacing. Example: a reply holding "resultMessage" : "OK" and later "roleName" :
	 * "hs2" yields the line "hs2 : OK".
	 */
	void parse(String result) {
		String status="";
		String target="";
		String errors="";
		String resultMessage="";
		int nextIndex=0;
		int normalMessageLineCount=0;
		String msg="<html><body>";
		int index=result.indexOf("\"errors\" : [ \"", 0);
		if (index != -1) {
			index = index+"\"errors\" : [ \"".length();
			nextIndex=result.indexOf("\" ]", index);
			// Takes everything between the first errors marker and the next closing " ], so
			// several errors stay in one string with their separators; with no closing marker it
			// runs to the end of the reply.
			errors=result.substring(index, nextIndex != -1 ? nextIndex : result.length());
		}		
		index=result.indexOf("\"resultMessage\" : \"", 0);
		// Each pass pairs a resultMessage with the next roleName after it, then searches on from
		// there for the next resultMessage.
		while(index != -1) {
			index = index+"\"resultMessage\" : \"".length();
			nextIndex=result.indexOf("\"", index);
			status=result.substring(index, nextIndex);
			index=nextIndex+1;
			index=result.indexOf("\"roleName\" : \"", index);	
			// If no roleName follows, the loop stops and that result is not listed.
			if (index == -1) break;
			index = index+"\"roleName\" : \"".length();
			nextIndex=result.indexOf("\"", index);
			target=result.substring(index, nextIndex);
			index=nextIndex+1;
			index=result.indexOf("\"resultMessage\" : \"", index);
			resultMessage = resultMessage + target+" : "+status+"<br>";
			normalMessageLineCount++;
		}
		if (!errors.isEmpty()) {
			msg=msg+msgBundle.getString("ERROR")+" : "+errors+"<br>";
		}
		if (!resultMessage.isEmpty()){
			msg=msg+resultMessage;
		}
		// SUCCEEDED is shown only when the reply had neither an errors entry nor any
		// resultMessage/roleName pair.
		if (errors.isEmpty() && resultMessage.isEmpty()) {
			msg = msg+msgBundle.getString("SUCCEEDED")+"<br>";
		}
		// Each branch above ends with "<br>" and at least one of them always runs, so cutting four
		// characters removes exactly that tag.
		msg = msg.substring(0,msg.length()-"<br>".length());//strip the last "<br>"
		msg=msg+"</body></html>";
    	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null,
    			msg, true,"emT:inlineMsgParentLayout");		    		 		
	}
	
	// put the names of the selected targets in m_targets
	void clicked() {
		// Called from getStart, getStop and getRestart; m_table must already be bound.
		RowKeySet selectedRowKeys = m_table.getSelectedRowKeys(); // get the
																	// selection
																	// set from
																	// UI
		m_targets.clear();
		if (selectedRowKeys != null) {
			Iterator iter = selectedRowKeys.iterator();
			while (iter.hasNext()) {
				Key key = (Key) ((List) iter.next()).get(0);
				Row currentRow = rowSetIter.getRow(key);
				// Attribute 0 of the row is the name sent to the controller as a target.
				m_targets.add((String) currentRow.getAttribute(0));
			}
		}
	}
			
	/**
	 * Returns the controller's isCMDown answer for the cluster, and false when no manager
	 * credentials can be read. When it looks values up, it fills the connection fields that the
	 * start, stop and restart methods later pass to the controller.
	 */
	public boolean isInitialize(){
		//already initialized, no need to look these values up again
		if (!m_baseurl.isEmpty() && !m_clusterName.isEmpty() && !m_username.isEmpty() &&  !m_cmpd.isEmpty()) 	{
			return sc.isCMDown(m_baseurl+"/cmf/services/status", m_username, m_cmpd,m_clusterName);
		}
	    EMCredential cred=null;
	    Connection conn = null;
	    PreparedStatement stmt=null;
	    PreparedStatement stmt1=null;
	    PreparedStatement stmt2=null;
	    PreparedStatement stmt3=null;
	    ResultSet rs=null;
	    ResultSet rs1=null;
	    ResultSet rs2=null;
	    ResultSet rs3=null;
    	try {
    		conn = EMExecutionContext.getExecutionContext().getConnection();
	    	// Finds the cluster that holds this target through the app_composite_contains
	    	// association; if several rows match, the last one wins.
	    	String query = "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
			stmt = conn.prepareStatement(query);
			stmt.setString(1, m_targetName);
			rs = stmt.executeQuery();			
			while(rs.next()) {
				m_clusterName = rs.getString(1);
			}
			// The cluster's cmUrl property becomes the base URL for every controller call.
			query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
			stmt1=conn.prepareStatement(query);
			stmt1.setString(1, m_clusterName);
			rs1 = stmt1.executeQuery();
			while(rs1.next()) {
				m_baseurl = rs1.getString(1);
				// This local sc is the security context and hides the controller field of the same
				// name inside this loop.
				EMSecurityContext sc = EMSecurityContext.getSecurityContext();
				try {
					cred=Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster", "UserCredentialSet");
				} catch (Exception e) {
					e.printStackTrace();
					// Returning here still runs the finally block, so every statement opened so
					// far is closed.
					return false;
				}
				if (cred != null) {
				m_username = new String(cred.getAttributeValue("Alias"));
				m_cmpd = new String(cred.getAttributeValue("Password"));
				}
			}
			// Stops before the manager-name lookups when no credential gave both a user name and a
			// password; the empty fields also make the next call repeat the whole lookup.
			if (m_username==null || m_username.isEmpty() ||  m_cmpd==null || m_cmpd.isEmpty()) {
				return false;
			}
			query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";
			stmt2 = conn.prepareStatement(query);
			stmt2.setString(1, m_clusterName);			
			rs2 = stmt2.executeQuery();			
			while (rs2.next()) {
				m_cmClusterName = rs2.getString(1);
			}
			// Looks up this target's own name on the manager side, using its own type rather than
			// the cluster type.
			query = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'";
			stmt3 = conn.prepareStatement(query);
			stmt3.setString(1,m_targetName);
			stmt3.setString(2, m_targetType);			
			rs3 = stmt3.executeQuery();
			while (rs3.next()) {
				m_cmTargetName = rs3.getString(1);
			}
		} catch (Exception m) {
			m.printStackTrace();
			// Any failure in the lookup reaches the page as an EMApplicationException, with the
			// cause's message used for both message parts.
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()), new LocalizedMessage(m.getMessage()),
					m);
		} finally {
			JDBCUtil.close(stmt,rs);
			JDBCUtil.close(stmt1,rs1);
			JDBCUtil.close(stmt2,rs2);
			JDBCUtil.close(stmt3,rs3);
		}
			// The status address is the cmUrl value with "/cmf/services/status" appended.
			return sc.isCMDown(m_baseurl+"/cmf/services/status", m_username, m_cmpd,m_clusterName);    
	}

	/**
	 * True for one or more selected rows; false when the table is not bound, has no rows, or
	 * nothing is selected.
	 */
	public boolean isOneRowSelected() {
		if (m_table == null || m_table.getRowCount()<=0 || m_table.getSelectedRowKeys().size()<1)
			return false;		
		return true;
	}

	public void valueChangeListener(ValueChangeEvent valueChangeEvent ) {
		// The new type is read from the bound soc component and not from the event.
		String type = (String)soc.getValue();
	    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
	    DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
	    // This local iterator hides the field; both come from the same binding.
	    RowSetIterator rowSetIter = iter.getRowSetIterator();
	    RowSet accessor = (RowSet)rowSetIter.getRowSet();  
	    accessor.ensureVariableManager().setVariableValue("filterType", type);
	    // Reruns the query with the new filter, then marks m_table for partial refresh so only the
	    // table is redrawn.
	    accessor.executeQuery();  
		AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
	}
	
	/**
	 * Lists the distinct member types linked to this target by cluster_contains, for the filter
	 * choice list; it is empty when there are no members.
	 */
	public List<SelectItem> getTargetTypes() {
		List<SelectItem> list = new ArrayList<SelectItem>();
		PreparedStatement stmt=null;
		ResultSet rs=null;
	    Connection conn = null;
    	try {
    	conn = EMExecutionContext.getExecutionContext().getConnection();
    	String query = "select unique dest.target_type, dest.type_display_name \n" +
						"from mgmt_targets src, mgmt_targets dest, gc_assoc_instances i\n" +
						"where i.source_me_guid=src.target_guid\n" +
						"and assoc_type='cluster_contains'\n" +
						"and dest.target_guid=i.dest_me_guid\n" +
						"and src.target_name=?\n" +
						"and src.target_type=?";
		stmt = conn.prepareStatement(query);
		stmt.setString(1, m_targetName);
		stmt.setString(2, m_targetType);
		rs = stmt.executeQuery();			

		while(rs.next()) {
	    	 String targetType = rs.getString(1);
	    	 String typeDisplayName = rs.getString(2);    	 
	    	 // The three Hive types get labels from the message bundle; any other type keeps the
	    	 // repository's display name.
	    	 if (targetType.equals("oracle_hadoop_hive_metaserver")) 
	    	     list.add(new SelectItem("oracle_hadoop_hive_metaserver", msgBundle.getString("HADOOP_HIVE_METASERVER") ));
	    	 else if (targetType.equals("oracle_hadoop_hive_server")) 
	    		 list.add(new SelectItem("oracle_hadoop_hive_server", msgBundle.getString("HADOOP_HIVE_SERVER") ));
	    	 else if (targetType.equals("oracle_hadoop_hive_webhcat")) 
	    		 list.add(new SelectItem("oracle_hadoop_hive_webhcat", msgBundle.getString("HADOOP_HIVE_WEBHCAT") ));
	    	 else list.add(new SelectItem(targetType, typeDisplayName));
    	}
    	} catch (Exception m) {
    		m.printStackTrace();
    		// As in isInitialize, any failure is rethrown wrapped in an EMApplicationException.
    		throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()), new LocalizedMessage(m.getMessage()),
    				m);
    	} finally {
    		JDBCUtil.close(stmt,rs);
    	}
    	return list;
	}
	
	/**
	 * Must be called before any action or selection method, since they use m_table without
	 * checking it.
	 */
	public void setTable(RichTable table) {
		m_table=table;
	}

	public RichTable getTable() {
		return m_table;
	}

	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setSoc(RichSelectOneChoice soc) {
		this.soc = soc;
	}

	public RichSelectOneChoice getSoc() {
		return soc;
	}

	/**
	 * True only when a UserCredentialSet credential exists for this target and type; unlike
	 * isInitialize and getTargetTypes, every failure here returns false instead of being rethrown.
	 */
	public boolean isUserAuthorized() {
	    EMCredential cred=null;
	    Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			try {
				cred=Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
				if (cred == null) return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		} catch (Exception m) {
			m.printStackTrace();
			return false;
		}		
		return true;
	}

}
