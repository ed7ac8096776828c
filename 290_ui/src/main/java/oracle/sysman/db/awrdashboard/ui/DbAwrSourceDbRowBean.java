/*
 * Backing bean for a popup that sets which users may view one source database in the central AWR
 * store, plus a helper that turns selected table rows into DbAwrSourceDatabase objects. On popup
 * fetch, initialize clears the cached state and calls getDatabaseOwner, which reads the current
 * row of sourceDBListIterator and loads that database's owner and CAW_SRC_ID into the owner and
 * dbId fields. When the dialog closes, setDatabasePrivileges uses those fields with the user list
 * from getSelectedUsers to replace the viewer grants in one transaction. It then refreshes the
 * bound table if ownerUpdated was set.
 */
package oracle.sysman.db.awrdashboard.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.OperationBinding;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.db.awrdashboard.model.applicationModule.DbAwrSourceDatabase;
import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.db.awrdashboard.utils.AWRErrMsgID;
import oracle.sysman.db.awrdashboard.utils.DbAwrConstants;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRAccessControl;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/*
 * This class is the backing bean for managing access privileges of 
 * users on a source database .
 */
public class DbAwrSourceDbRowBean implements DbAwrConstants {
	private List selectedUsers;
	private List emUsers;
	private String database;
	private long dbId;
	private boolean refreshNeeded;
	private String owner;
	private static final Logger s_log = Logger.getLogger(DbAwrSourceDbRowBean.class);
	private String selectedOwner;
	/* The owner of the target can be updated, in which case the table need
	 * to be refreshed. */
	private boolean ownerUpdated = false;
	/**
	 * Stays -1 when the constructor's lookup throws; getsourceDBsRowData passes it into each
	 * DbAwrSourceDatabase.
	 */
	private Long emId = -1L;
	
	public DbAwrSourceDbRowBean(){
		
		try {
			emId = CAWUtils.getEmId();
		} catch (SQLException sqle) {
			s_log.severe(AWRErrMsgID.EMDB767, null, sqle); 
		}
	}
	
	/**
	 * Resets the per-popup caches so that the lazy getters fetch again for the row that is now
	 * current; a bean reused for another row would otherwise show the previous row's viewers.
	 */
	public void initialize(PopupFetchEvent event){
		selectedUsers = null;
		emUsers = null;
		database = null;
		owner = null;
		// Set to -1 before the lookup so that a source row missing from CAW_SRC_DBS leaves it at
		// -1, which blocks the grant step in setDatabasePrivileges.
		dbId = -1L;
		refreshNeeded = false;
		// Besides returning the owner, this call fills the owner and dbId fields that
		// setDatabasePrivileges relies on.
		selectedOwner = getDatabaseOwner();
	}
	
	public void setDatabasePrivileges(DialogEvent dialogEvent){

		EMConnection conn = null;

		// Nothing is revoked or granted unless the dialog closes with OK and the source row was
		// found; the owner refresh further down runs for any outcome.
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok) && dbId != -1L){
			try{
				conn = DbAwrUtils.startAwrTransaction();
				// Revoking every viewer first and then granting each selected user makes the final
				// viewer set equal to the selection, so users removed from the list lose access.
				CAWRAccessControl.revokeAllViewerPrivilegeForDatabase(dbId, conn);

				// Uses the list bound from the UI if one was set; otherwise it reads the current
				// viewers on this same connection, so they are read before the revoke above is
				// committed.
				for ( Object o : getSelectedUsers(conn) ) {
					CAWRAccessControl.grantPrivilege (o.toString(), owner, CAWRAccessControl.Privilege.SRC_DB_VIEWER, dbId, conn);
				}
				// The information message id depends on whether the owner was changed in the same
				// dialog.
				if(isOwnerUpdated()){
					DbAwrUtils.showMessage(10, 
							null, AdfUtil.MESSAGE_TYPE.INFORMATION, null);
				}else {
					DbAwrUtils.showMessage(9, 
							null, AdfUtil.MESSAGE_TYPE.INFORMATION, null);
				}
			}catch (Exception e){
				s_log.severe(AWRErrMsgID.EMDB748, null, e ); 
				DbAwrUtils.showMessage(34, 
						null, AdfUtil.MESSAGE_TYPE.ERROR, null);
				DbAwrUtils.rollBackTransaction(conn);
			}finally{
				DbAwrUtils.commitTransaction(conn);
			}
		}
		/* If owner was modified, we show the new owner and use the 
		 * iterator binding to get the list of source DBs. */
		if(isOwnerUpdated()){
			DCBindingContainer bindings = 
				(DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
			OperationBinding ob = bindings.getOperationBinding("initializeData");
			ob.execute();
			DCIteratorBinding iterBind = 
				(DCIteratorBinding)bindings.get("sourceDBListIterator");
			iterBind.executeQuery();
			AdfUtil.addPartialTarget("emT:pc1:t3");
			AdfUtil.addPartialTarget("emT:pgl1");
			setOwnerUpdated(false);
		}
	}
	
	/**
	 * Rebuilds the list from gc_users on every call, with one SelectItem per user name. If the
	 * query fails, it returns whatever it collected before the error, which may be empty.
	 */
	public List getEmUsers(){
		PreparedStatement stmt = null;
		ResultSet rs = null ;
		emUsers = new ArrayList();
		try{			
			Connection conn = CAWUtils.getRepConnection();			
			String query = "select user_name from gc_users";
			
			stmt = conn.prepareStatement(query);
			rs = stmt.executeQuery();
			while(rs.next()) {
				rs.getString(1);
				SelectItem s = new SelectItem(rs.getString(1));
				emUsers.add(s);
			}
		}catch (Exception e){
			s_log.severe(AWRErrMsgID.EMDB710, null, e ); 
		}finally{
			JDBCUtil.close(stmt, rs);
		}
		return emUsers;
	}
	
	/**
	 * Loads the viewers once per popup and caches them until initialize clears them. If getViewers
	 * throws, the empty list stays cached and no retry happens.
	 */
	public List getSelectedUsers(){
		
		if (null == selectedUsers ) {
			selectedUsers = new ArrayList();
			
			EMConnection conn = null;
			try{
				conn = DbAwrUtils.startAwrTransaction();
				selectedUsers =  CAWRAccessControl.getViewers(dbId, conn);
			}catch (Exception e){
				s_log.severe(AWRErrMsgID.EMDB727, null, e ); 
			}finally{
				// Closes the connection that was opened only for this read.
				JDBCUtil.close(conn);
			}
		}
		return selectedUsers;
	}
	/**
	 * Same lazy load, but on the caller's connection so the read joins that transaction; the
	 * caller keeps ownership and closes it.
	 */
	public List getSelectedUsers(EMConnection conn){
		if (null == selectedUsers ) {
			selectedUsers = new ArrayList();
			try{
				selectedUsers =  CAWRAccessControl.getViewers(dbId, conn);
			}catch (Exception e){
				s_log.severe(AWRErrMsgID.EMDB727, null, e ); 
			}
		}
		return selectedUsers;
	}
	
	public void setSelectedUsers(List users){
		selectedUsers = users;
	}
	
	public void setEmUsers(List users){
		emUsers = users;
	}
	
	/**
	 * Reads the sourceName of the iterator's current row and assumes a current row exists.
	 */
	public String getDatabase(){
		BindingContext bc = BindingContext.getCurrent();
		DCBindingContainer bindings = (DCBindingContainer)bc.getCurrentBindingsEntry();
		DCIteratorBinding iterBind = (DCIteratorBinding)bindings.get("sourceDBListIterator");
		Row row = iterBind.getCurrentRow();
		database = (String)row.getAttribute("sourceName");
		return database;
	}
	
	public String getDatabaseOwner(){
		String targetName=null;
		String targetType=null;
		BindingContext bc = BindingContext.getCurrent();
		DCBindingContainer bindings = (DCBindingContainer)bc.getCurrentBindingsEntry();
		DCIteratorBinding iterBind = (DCIteratorBinding)bindings.get("sourceDBListIterator");
		Row row = iterBind.getCurrentRow();
		
		targetName = (String)row.getAttribute("sourceName");
		targetType = (String)row.getAttribute("sourceType");
		ResultSet rs = null;
		PreparedStatement stmt = null;
		Connection conn = null;
		try {
			conn = CAWUtils.getCentralAWRConnection();
			// Looks up by target name and type, and only the first matching row is read; with no
			// match, owner and dbId keep their earlier values.
			String query ="select OWNER, CAW_SRC_ID from CAW_SRC_DBS where TARGET_NAME=? AND TARGET_TYPE=?";
			stmt = conn.prepareStatement(query);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();			
			if (rs.next()) {
				owner = rs.getString(1);
				dbId  = rs.getLong(2);
			}
		}  catch (Exception e) {
			s_log.severe(AWRErrMsgID.EMDB710, null, e);
		} finally {
			JDBCUtil.close(conn,stmt, rs);
		}
		return owner;
	}

	public void setSelectedOwner(String selectedOwner) {
		this.selectedOwner = selectedOwner;
	}

	public String getSelectedOwner() {
		return selectedOwner;
	}

	public void setOwnerUpdated(boolean ownerUpdated) {
		this.ownerUpdated = ownerUpdated;
	}

	public boolean isOwnerUpdated() {
		return ownerUpdated;
	}
	
	/**
	 * Builds the source database objects for the selected table rows.
	 * @param keySet keys of the selected rows
	 * @return List of source databases
	 */
	public List<DbAwrSourceDatabase> getsourceDBsRowData(RowKeySet keySet) {
		List<DbAwrSourceDatabase> sourceDbList = new ArrayList<DbAwrSourceDatabase>();
		try {
			Iterator selectedRowsIter = keySet.iterator();
			DCBindingContainer bindings =
				(DCBindingContainer) BindingContext.getCurrent()
				.getCurrentBindingsEntry();
			DCIteratorBinding rowIter =
				bindings.findIteratorBinding("sourceDBListIterator");
			if (rowIter != null) {
				RowSetIterator rowRSIter = rowIter.getRowSetIterator();
				String tgt[] = null;
				// Looping through the selected rows
				while (selectedRowsIter.hasNext()) {
					// Each entry in the key set is a key path whose first element is the row Key.
					Key key = ((List<Key>) selectedRowsIter.next()).get(0);
					// Keys that are no longer in the row set return null and are skipped.
					Row row = rowRSIter.getRow(key);

					if (row != null) {
						// get setup status for each selected target
						int setupStatus = CAWRUtils.getSrcSetupStatus
						((String) row.getAttribute("dbName"),(String) row.getAttribute("sourceName"));
						sourceDbList.add(new DbAwrSourceDatabase(
								Integer.parseInt(emId.toString()), /* emid */
								(String) row
										.getAttribute("dbName"),
								(String) row
										.getAttribute("sourceName"),
								(String) row
										.getAttribute("sourceType"),
								(String) row
										.getAttribute("sourceDisplayName"),
								(String) row
										.getAttribute("owner"),
								(String) row.getAttribute("inactive"),
								(String) row.getAttribute("deleted"),
								null , null , null , null , null ,
								(String) row
										.getAttribute("dbVersion"),
								Integer.toString(setupStatus),
								(String) row.getAttribute("retention"),
								(String) row.getAttribute("upload_interval")));
					}
				}
			}

		} catch (Exception e) {
			// Any failure ends the loop, and the rows built so far are still returned.
			s_log.severe(AWRErrMsgID.EMDB710, null, e);
		}		
		return sourceDbList;
	}
}
