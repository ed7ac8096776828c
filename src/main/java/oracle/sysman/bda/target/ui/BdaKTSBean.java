/*
 * Backs a page that lists the role rows of one target and runs start, stop or restart on the rows
 * the user selects. Each action has two steps. A *Clicked method launches a progress dialog, and
 * that dialog calls back the matching get* method through EL. The get* method collects the
 * selected rows into m_targets, passes them with the stored connection details to
 * CMServiceController, shows the reply as an HTML message, and marks the progress complete. The
 * actions read m_baseurl, the CM names and the credentials without loading them; isInitialize is
 * what fills those fields. A select-one choice narrows the table through the iterator's filterType
 * variable, and getTargetTypes supplies its options.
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

public class BdaKTSBean {

	public static final String UI_MSG_BUNDLE	= "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
	/**
	 * The iterator behind the role table. Selected row keys from m_table are looked up here to
	 * reach their rows.
	 */
	RowSetIterator rowSetIter;
	ResourceBundle msgBundle;
	RichTable m_table;
    RichSelectOneChoice  soc;
	
	/**
	 * Connection details start empty, and isInitialize reloads all of them while any of these four
	 * is still empty. m_cmClusterName and m_cmTargetName start as null instead.
	 */
	String m_baseurl = "";	
	String m_clusterName = "";
	String m_cmClusterName;	
	String m_cmTargetName;
	String m_username = ""; 
	String m_cmpd = ""; 
    /**
     * Holds the first attribute of each selected row. clicked() refills it before every service
     * call, and every call receives it.
     */
    List<String> m_targets = new ArrayList<String>();
	String m_targetName;
	String m_targetType;
	
	CMServiceController sc;
	
	public BdaKTSBean() {
		
		DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    	DCIteratorBinding iter = (DCIteratorBinding) bindings.findIteratorBinding("HadoopComponentDescIterator");
    	rowSetIter = iter.getRowSetIterator();
    	RowSet accessor = (RowSet)rowSetIter.getRowSet();
        // filterType starts as "%" here and keeps that value until valueChangeListener replaces it
        // with the type chosen in the dropdown.
        accessor.ensureVariableManager().setVariableValue("filterType", "%");
        Locale locale =  EMExecutionContext.getExecutionContext().getLocale();
        msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
        // One controller serves the start, stop and restart calls, their verification, and the
        // status check in isInitialize.
        sc = new CMServiceController();
	}
	
	// returns the status attribute of the last selected row
	public String getSelectedRoleStatus()
	{
		// Each element of the selection set is a list whose first item is the row Key. The loop
		// overwrites the result with attribute index 3 of each row, so when several rows are
		// selected the value comes from the last row the set yields. With no selection the result
		// is "".
		RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
		String selectedRoleStatus = "";
		if(selectedRowKeys != null)
		{
			Iterator iter = selectedRowKeys.iterator();
	        while (iter.hasNext()) 
	        {
	            Key key = (Key) ((List) iter.next()).get(0);
	            Row currentRow = rowSetIter.getRow(key);
	            selectedRoleStatus = currentRow.getAttribute(3).toString();
	        }
		}
		return selectedRoleStatus;
	}

	
	public void startClicked()
	{
		ProgressHandler ph = new ProgressHandler();
		// The dialog later runs getStart through this EL string, so the bean's viewScope name and
		// the method name must match.
		ph.setMethod("#{viewScope.bda_target_bdaKTS.getStart}");
		ph.setTaskName(msgBundle.getString("STARTING_TASK"));
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.launchProgress();	
	}
	
	public void getStart()
	{
		// This is the handler that startClicked stored. The longRunningProcess binding runs first,
		// and the selection is captured only after that, just before the service call.
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopKTSPageDef.longRunningProcess.execute}");
		clicked();
		String result = sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
		// The reply is shown before verifyServiceStatus runs, so the message reflects the request
		// and not the final state.
		parse(result);
		try {
			sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "start");
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag. Execution then continues, so the dialog is still marked
			// completed even when verification was cut short.
			Thread.currentThread().interrupt();
		}
		ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
		// The value is set to 0 along with COMPLETED, and the dialog closes on completion because
		// of CLOSE_ON_COMPLETE.
		ph.setValue(0L);
		ph.setStatus(ProgressHandler.Status.COMPLETED);
	}
	
	public void stopClicked()
	{
		ProgressHandler ph = new ProgressHandler();
		// Same pattern as startClicked, with the dialog calling back getStop.
		ph.setMethod("#{viewScope.bda_target_bdaKTS.getStop}");
		ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.launchProgress();	
	}
	
	public void getStop()
	{
		// Same sequence as getStart, but it calls stopService and verifies in "stop" mode.
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopKTSPageDef.longRunningProcess.execute}");
		clicked();
		String result = sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
		parse(result);
		try {
			sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "stop");
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
		ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
		ph.setValue(0L);
		ph.setStatus(ProgressHandler.Status.COMPLETED);
	}
	
	public void restartClicked()
	{
		ProgressHandler ph = new ProgressHandler();
		// Same pattern as startClicked, with the dialog calling back getRestart.
		ph.setMethod("#{viewScope.bda_target_bdaKTS.getRestart}");
		ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.launchProgress();
	}
	
	public void getRestart()
	{
		// Same sequence as getStart, but it calls restartService and verifies in "restart" mode.
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopKTSPageDef.longRunningProcess.execute}");
		clicked();
		String result = sc.restartService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
		parse(result);
		try {
			sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "restart");
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
		ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
		ph.setValue(0L);
		ph.setStatus(ProgressHandler.Status.COMPLETED);
	}

	/**
	 * Turns the service reply into an HTML message by scanning for fixed quoted tags rather than
	 * parsing the JSON. For example, a reply containing "resultMessage" : "OK" followed by
	 * "roleName" : "kts1" produces the line "kts1 : OK".
	 */
	void parse(String result) {

		String status = "";
		String target = "";
		String errors = "";
		String resultMessage = "";
		int index;
		int nextIndex = 0;
		int normalMessageLineCount = 0;
		String msg = "<html><body>";
		String tag;
        // Takes the raw text between the opening of the errors array and the next quote-bracket.
        // If there is no closing bracket, it takes everything to the end of the reply. Only the
        // first errors array is read.
        index = result.indexOf("\"errors\" : [ \"", 0);
        if (index != -1) {
        	tag = "\"errors\" : [ \"";
            index += tag.length();
            nextIndex = result.indexOf("\" ]", index);
            errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
        }
        tag = "\"resultMessage\" : \"";
        index = result.indexOf(tag, 0);
        // Each "resultMessage" is paired with the next "roleName" that follows it, so this loop
        // relies on the reply listing resultMessage before roleName in every entry. If a roleName
        // is missing, the scan stops at that entry.
        while( index != -1){
        	index += tag.length();
	        nextIndex = result.indexOf("\"", index);
	        // Each status ends at the next double quote after the tag.
	        status = result.substring(index, nextIndex);
	        index = nextIndex + 1;
	
	        tag = "\"roleName\" : \"";
	        index = result.indexOf(tag, index);
	        if (index == -1) {
	        	break;
	        }
	        index += tag.length();
	        nextIndex = result.indexOf("\"", index);
	        target = result.substring(index, nextIndex);
	        index = nextIndex + 1;
	
	        tag = "\"resultMessage\" : \"";
	        index = result.indexOf(tag, index);
	        
	        // The role name comes first on each line and its status second, the reverse of the
	        // order they appear in the reply.
	        resultMessage += target + " : " + status + "<br>";
	        normalMessageLineCount++;
        }
        if(!errors.isEmpty()) {
        	msg += msgBundle.getString("ERROR") + " : " + errors + "<br>";
        }
        if(!resultMessage.isEmpty()) {
        	msg += resultMessage;
        }
        // When the reply has neither errors nor result messages, a localized success line is shown
        // instead.
        if(errors.isEmpty() && resultMessage.isEmpty()) {
        	msg += msgBundle.getString("SUCCEEDED") + "<br>";
        }
        // Every branch above ends in "<br>", and at least one of them always runs, so this cut
        // removes exactly the trailing break.
        msg = msg.substring(0, msg.length() - "<br>".length());
        msg += "</body></html>";
        // The dialog uses the INFORMATION type even when an error line is included.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null,  msg, true, "emT:inlineMsgParentLayout");
	}
	
	void clicked()
	{
		RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
		
		// Clearing first keeps rows from an earlier action out of this one. With no selection the
		// list is left empty.
		m_targets.clear();
		if(selectedRowKeys != null)
		{
			Iterator iter = selectedRowKeys.iterator();
	        while (iter.hasNext()) {
	            Key key = (Key) ((List) iter.next()).get(0);
	            Row currentRow = rowSetIter.getRow(key);
	            // Attribute 0 of each selected row is what the service receives as a target name.
	            m_targets.add((String) currentRow.getAttribute(0));
	        }
		}
	}
	
	// Loads the CM connection details if missing, then returns the result of the CM status check
	public boolean isInitialize()
	{
		// Loading happens only while a value is missing. Once all four are set, later calls skip
		// the queries and go straight to the status check.
		if (m_baseurl.isEmpty() || 
				 m_clusterName.isEmpty() ||
				 m_username.isEmpty() || m_cmpd.isEmpty()) {
			EMCredential cred = null;
			Connection conn = null;
			PreparedStatement stmt = null;
			PreparedStatement stmt1 = null;
			PreparedStatement stmt2 = null;
			PreparedStatement stmt3 = null;
			ResultSet rs = null;
			ResultSet rs1 = null;
			ResultSet rs2 = null;
			ResultSet rs3 = null;
			try {
				conn = EMExecutionContext.getExecutionContext().getConnection();
				// From hadoop_kts get the associated hadoop_cluster
				String query = "select src.target_name from mgmt_targets src, "
						+ " mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
				
				stmt = conn.prepareStatement(query);
				stmt.setString(1, m_targetName);
				rs = stmt.executeQuery();
				// If several clusters match, the last row wins. If none match, m_clusterName keeps
				// its previous value.
				while (rs.next()) {
					m_clusterName = rs.getString(1);
				}

				query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
				
				stmt1 = conn.prepareStatement(query);
				stmt1.setString(1, m_clusterName);
				rs1 = stmt1.executeQuery();
				while (rs1.next()) {
					m_baseurl = rs1.getString(1);
					// For each cmUrl row, the cluster's UserCredentialSet is read. If reading it
					// throws, the method returns false before any status check.
					EMSecurityContext sc = EMSecurityContext.getSecurityContext();
					try {
						cred = Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster", "UserCredentialSet");
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
					if (cred != null)
					{
						// "Alias" becomes the CM user name and "Password" the CM password, each
						// copied into a new String.
						m_username = new String(cred.getAttributeValue("Alias"));
						m_cmpd = new String(cred.getAttributeValue("Password"));
					}
				}
				// Without both credentials the method returns false. In that case the CM names
				// below are not loaded and isCMDown is not called.
				if (m_username == null || m_username.isEmpty() ||
						m_cmpd == null || m_cmpd.isEmpty()) {
					return false;
				}
				query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";	
				stmt2 = conn.prepareStatement(query);
				stmt2.setString(1, m_clusterName);
				rs2 = stmt2.executeQuery();
				// The cluster's cmTargetName property fills m_cmClusterName. The next query reads
				// the same property for this target and its type to fill m_cmTargetName.
				while (rs2.next()) {
					m_cmClusterName = rs2.getString(1);
				}
				
				query = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'";	
				stmt3 = conn.prepareStatement(query);
				stmt3.setString(1, m_targetName);
				stmt3.setString(2, m_targetType);
				rs3 = stmt3.executeQuery();
				while (rs3.next()) {
					m_cmTargetName = rs3.getString(1);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Any failure in the lookups is rethrown as an EMApplicationException, with the
				// exception message used as both the summary and the detail.
				throw new EMApplicationException(MessageType.ERROR,
						new LocalizedMessage(ex.getMessage()), new LocalizedMessage(ex.getMessage()), ex);
			} finally {
				JDBCUtil.close(stmt, rs);
				JDBCUtil.close(stmt1, rs1);
				JDBCUtil.close(stmt2, rs2);
				JDBCUtil.close(stmt3, rs3);
			}
		}
		// The status URL is the stored cmUrl with "/cmf/services/status" appended. The result of
		// isCMDown is returned unchanged.
		return sc.isCMDown(m_baseurl + "/cmf/services/status", m_username, m_cmpd, m_clusterName);

	}
	
	//Operations are enabled if atleast one row in the role table is selected
	//Returns true if at least one row is selected, false otherwise
	public boolean isOneRowSelected() {
		// A table that is not yet bound gives false. The row-count test runs before the selection
		// is read.
		if( m_table != null 
				&& m_table.getRowCount() > 0
				&& m_table.getSelectedRowKeys().size() >= 1) {
			
			return true;
		}
		
		return false;
	}
	
	public void valueChangeListener(ValueChangeEvent valueChangeEvent) {
		// Reads the new type from the bound choice component rather than from the event. It
		// re-runs the iterator's query with that type and adds the table as a partial target so it
		// repaints.
		String type = (String) soc.getValue();
		DCBindingContainer bindings = (DCBindingContainer) BindingContext
				.getCurrent().getCurrentBindingsEntry();
		DCIteratorBinding iter = (DCIteratorBinding) bindings
				.findIteratorBinding("HadoopComponentDescIterator");
		RowSetIterator rowSetIter = iter.getRowSetIterator();
		RowSet accessor = (RowSet) rowSetIter.getRowSet();
		accessor.ensureVariableManager().setVariableValue("filterType", type);
		accessor.executeQuery();
		AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
	}
	
    /**
     * Runs on each call and returns one option per distinct type associated with this target. The
     * four key-trustee types get localized labels, and any other type keeps the display name from
     * the query.
     */
    public List<SelectItem> getTargetTypes() {
        List<SelectItem> list = new ArrayList<SelectItem>();
	    PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn =null;
		try{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// get the target types contained in m_targetName and add those to the dropdown list
			String query = "select unique dest.target_type, dest.type_display_name \n"+
			"from mgmt_targets src, mgmt_targets dest, gc_assoc_instances i\n"+
			"where i.source_me_guid=src.target_guid\n"+
			"and assoc_type='cluster_contains'\n"+
			"and dest.target_guid=i.dest_me_guid\n"+
			"and src.target_name=?\n"+
			"and src.target_type=?";
			
			stmt = conn.prepareStatement(query);
			stmt.setString(1,m_targetName);
			stmt.setString(2,m_targetType);
			rs = stmt.executeQuery();
			String targetType;
			while(rs.next()){
				targetType = rs.getString(1);
				String typeDisplayName = rs.getString(2);
				if(targetType.equals("oracle_hadoop_kts_active_server")){
					list.add(new SelectItem("oracle_hadoop_kts_active_server",msgBundle.getString("HADOOP_KEY_TRUSTEE_ACTIVE_SERVER")));
				}else if(targetType.equals("oracle_hadoop_kts_passive_server")){
					list.add(new SelectItem("oracle_hadoop_kts_passive_server",msgBundle.getString("HADOOP_KEY_TRUSTEE_PASSIVE_SERVER")));
				}else if(targetType.equals("oracle_hadoop_kts_db_active")){
					list.add(new SelectItem("oracle_hadoop_kts_db_active",msgBundle.getString("HADOOP_KEY_TRUSTEE_DB_ACTIVE")));
				}else if(targetType.equals("oracle_hadoop_kts_db_passive")){
					list.add(new SelectItem("oracle_hadoop_kts_db_passive",msgBundle.getString("HADOOP_KEY_TRUSTEE_DB_PASSIVE")));
				}else{
					list.add(new SelectItem(targetType,typeDisplayName));
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			throw new EMApplicationException(MessageType.ERROR,
					new LocalizedMessage(ex.getMessage()), new LocalizedMessage(ex.getMessage()), ex);
		}finally{
			JDBCUtil.close(stmt, rs);
		}

        return list;
    }
    
	/**
	 * Receives the table binding that the selection helpers and isOneRowSelected rely on.
	 */
	public void setTable(RichTable table) {
		this.m_table = table;
	}
	
	public RichTable getTable() {
		return m_table;
	}
	
	/**
	 * The target name and type are bind values in the queries and in the credential lookup.
	 */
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
	 * Returns true only when a credential for this target and type is found. Any exception,
	 * including one from getting the connection, gives false.
	 */
	public boolean isUserAuthorized(){
		try {
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			try {
				EMCredential cred = Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
				if(cred!=null) {
					return true;
				}
				else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
}
