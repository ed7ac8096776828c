package oracle.sysman.emdrep.schemamanager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Map;

import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;

public abstract class SchemaAction implements ErrorListener {
	
	protected enum LogLevel {
		INFO, WARN, ERROR, DEBUG
	}


	/**
	* Parameter properties of the action
	*/
	protected Map<Object, Object> params = null;
	
	/**
	 * Checks whether any of the given users has an active session
	 *
	 * @param reposUserList array of users
	 *	
	 * @return true if at least one active session was found
	 *                
	 * @throws SQLException
	 */


	protected  boolean checkActiveSessionExists(String [] reposUserList) 
	throws SQLException  {
		log("check if active session exists ",LogLevel.INFO);		
		boolean result=false;
		// With a null or empty list no query runs and the method returns false without opening a
		// connection.
		if(reposUserList==null || reposUserList.length==0 ) return result;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String inClause="";
		try {
			if(params.get(EMSchemaConstants.Property.CONNECTION)!=null){
				log("found connection for DB user",LogLevel.INFO);
				con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
			} else {
				log("CONNECTION is null in active session ... creating new one",LogLevel.INFO);
				log("conn-str: "+ getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),LogLevel.INFO);
				log("db-user: "+ getStringProperty(EMSchemaConstants.Property.USER_NAME),LogLevel.INFO);
				log("db-pass: ********",LogLevel.INFO);
				log("db-role: "+ getStringProperty(EMSchemaConstants.Property.USER_ROLE),LogLevel.INFO);
				log("oracle-home: "+ getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),LogLevel.INFO);

				SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
				// This is reached only when no connection was passed in params. A
				// ConnectionException from this call is reported to the caller as a SQLException.
				con = EMSchemaManager.getConnection(
						"oracle.jdbc.driver.OracleDriver", 
						this.getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), 
						this.getStringProperty(EMSchemaConstants.Property.USER_NAME), 
						this.getStringProperty(EMSchemaConstants.Property.PASSWORD), 
						this.getStringProperty(EMSchemaConstants.Property.USER_ROLE), 
						this.getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), 
						"TRUE", 
						sslConfig);
				// The new connection is stored in params so that later actions reuse it. For that
				// reason it is not closed in the finally block, which only releases the statement
				// and result set.
				if(con!=null) params.put(EMSchemaConstants.Property.CONNECTION,con);
				log("created and saved  a new repos conn",LogLevel.INFO);
			}

			if(con!=null){
				log("query DB for active session exists check",LogLevel.INFO);
				inClause = prepareInClause(reposUserList);		
				// The IN list opened here is completed by the text from prepareInClause, which has
				// to supply one placeholder for each bound value below.
				String finalQuery="SELECT sid, serial#,username FROM gv$session WHERE status NOT IN('KILLED') AND upper(username) in ( ".concat(inClause);
				stmt = con.prepareStatement(finalQuery);
				log("Query for checking active session:"+finalQuery,LogLevel.INFO);
				for(int i=0;i<reposUserList.length;i++){
					if(reposUserList[i]!=null && !reposUserList[i].trim().equals("")){		
						// Placeholder positions follow array positions, so entry i binds to
						// parameter i+1. Values are upper-cased because the query compares them
						// with upper(username).
						stmt.setString(i+1,reposUserList[i].toUpperCase());
					}
				}
				rs=stmt.executeQuery();
				if (rs != null) {	
					while (rs.next()) {

						// A single returned row is enough to make the result true. The loop keeps
						// reading only to log every active session it finds.
						result = true;
						String sidStr = rs.getString(1);
						String serialNoStr = rs.getString(2);
						String useName = rs.getString(3);

						log("Active Session sid: "+sidStr+ " serial#:"+serialNoStr+" user :"+useName,LogLevel.INFO);

					}
				}
			}else{
				log("query DB for active session existence check can't not be done, connection is null",LogLevel.INFO);
				result=false;
			}

		} catch (SQLException exception) {
			throw exception;
		} catch (ConnectionException e) {
			log("connection is found null",LogLevel.INFO);
			// The connection failure is rethrown as a SQLException so that callers only have to
			// handle the checked type declared on this method.
			throw new SQLException("null repos-connection found");
		}finally{
			// Only the statement and result set are closed here. The connection belongs to params
			// and stays open for other actions.
			closeStatement(stmt);
			closeResultSet(rs);
		
		}
		
		return result;
	}




	/**
	 * Locks the accounts of the given users that exist in the database
	 *
	 * @param reposUserList array of users
	 *                
	 * @throws SQLException
	 */


	protected  void lockUserAccounts(String [] reposUserList) 
	throws SQLException  {
		log("Lock user account ",LogLevel.INFO);		
		// With a null or empty list the method returns before any connection is looked up or
		// created.
		if(reposUserList==null || reposUserList.length==0 ) return;
		Connection con = null;
		Statement stmt_lock = null;

		try {
			if(params.get(EMSchemaConstants.Property.CONNECTION)!=null){
				log("found connection for DB user",LogLevel.INFO);
				con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
			} else {
				log("CONNECTION is null in check active session... creating new one",LogLevel.INFO);
				log("conn-str: "+ getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),LogLevel.INFO);
				log("db-user: "+ getStringProperty(EMSchemaConstants.Property.USER_NAME),LogLevel.INFO);
				log("db-pass: ********",LogLevel.INFO);
				log("db-role: "+ getStringProperty(EMSchemaConstants.Property.USER_ROLE),LogLevel.INFO);
				log("oracle-home: "+ getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),LogLevel.INFO);

				SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
				con = EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver", 
						this.getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
						this.getStringProperty(EMSchemaConstants.Property.USER_NAME),
						this.getStringProperty(EMSchemaConstants.Property.PASSWORD),
						this.getStringProperty(EMSchemaConstants.Property.USER_ROLE),
						this.getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
						"TRUE",
						sslConfig);
				if(con!=null) params.put(EMSchemaConstants.Property.CONNECTION,con);
				log("created and saved  a new repos conn",LogLevel.INFO);
			}

			if(con!=null){
				for(int i=0;i<reposUserList.length;i++){
					if(reposUserList[i]!=null && !reposUserList[i].trim().equals("")){		
						String userName = reposUserList[i].trim();

						// Only names accepted by isValidUser are put into the ALTER USER text. The
						// name is formatted straight into the SQL rather than bound, because DDL
						// takes no bind parameters.
						if(isValidUser(userName)){
							MessageFormat mf= new MessageFormat("ALTER USER {0} ACCOUNT LOCK");
							Object []objArrLock={userName};
							String resLockQuery=mf.format(objArrLock);
							// A new Statement is created and closed for each user. The finally
							// block closes only the last one, in case execute throws before the
							// close inside the loop runs.
							stmt_lock = con.createStatement();

							log("Locking user account "+userName,LogLevel.INFO);
							// A SQLException from any single ALTER USER ends the whole loop and is
							// passed to the caller, so users later in the list stay unlocked.
							stmt_lock.execute(resLockQuery);
							log("Account locked for user :"+userName,LogLevel.INFO);
							closeStatement(stmt_lock);
						}
					}
				}
			}else{
				log("locking of users can't not be done , connection is null",LogLevel.INFO);
			}

		} catch (SQLException exception) {
		
			throw exception;
		} catch (ConnectionException e) {
			log("connection is found null",LogLevel.INFO);
			throw new SQLException("null repos-connection found");
		}finally{
		
			closeStatement(stmt_lock);
		}

		
	}



	/**
	 * Kills the active sessions of the given users
	 *
	 * @param reposUserList array of users
	 *	
	 * @return messages for sessions that could not be killed
	 *                
	 * @throws SQLException
	 */


	protected  String killActiveSession(String [] reposUserList) 
	throws SQLException {
		log("check if active session exists ",LogLevel.INFO);		
		String sessionKillStatus="";

		// An empty string is returned when there is nothing to check. The same empty string also
		// means that every kill ran without adding a message.
		if(reposUserList==null || reposUserList.length==0 ) return sessionKillStatus;
		boolean isUserLocked=false;
		Connection con = null;
		PreparedStatement stmt = null;
		Statement stmt_kill = null;
		ResultSet rs = null;
		String inClause="";
		try {
			if(params.get(EMSchemaConstants.Property.CONNECTION)!=null){
				log("found connection for DB user",LogLevel.INFO);
				con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
			} else {
				log("CONNECTION is null in check active session... creating new one",LogLevel.INFO);
				log("conn-str: "+ getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),LogLevel.INFO);
				log("db-user: "+ getStringProperty(EMSchemaConstants.Property.USER_NAME),LogLevel.INFO);
				log("db-pass: ********",LogLevel.INFO);
				log("db-role: "+ getStringProperty(EMSchemaConstants.Property.USER_ROLE),LogLevel.INFO);
				log("oracle-home: "+ getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),LogLevel.INFO);

				SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
				con = EMSchemaManager.getConnection(
						"oracle.jdbc.driver.OracleDriver",
						this.getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
						this.getStringProperty(EMSchemaConstants.Property.USER_NAME),
						this.getStringProperty(EMSchemaConstants.Property.PASSWORD),
						this.getStringProperty(EMSchemaConstants.Property.USER_ROLE),
						this.getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
						"TRUE",
						sslConfig );
				if(con!=null) params.put(EMSchemaConstants.Property.CONNECTION,con);
				log("created and saved  a new repos conn",LogLevel.INFO);
			}

			if(con!=null){
				log("query DB for active session existence check",LogLevel.INFO);
				inClause = prepareInClause(reposUserList);
				// The IN list opened here is completed by the text from prepareInClause, and "
				// order by username" is appended after it, so rows for the same user arrive next
				// to each other.
				String finalQuery="SELECT sid, serial#,username FROM gv$session WHERE status NOT IN('KILLED') AND upper(username) in ( ".concat(inClause).concat(" order by username");
				stmt = con.prepareStatement(finalQuery);
				log("query for active session existence check:"+finalQuery,LogLevel.INFO);
				for(int i=0;i<reposUserList.length;i++){
					if(reposUserList[i]!=null && !reposUserList[i].trim().equals("")){		
						// Placeholder i+1 is bound to entry i, upper-cased to match
						// upper(username). Null or blank entries are skipped and leave their
						// placeholder unbound.
						stmt.setString(i+1,reposUserList[i].toUpperCase());
					}
				}
				rs=stmt.executeQuery();
				if (rs != null) {	
					String user   = "";
					String prevUser   = "";
					while (rs.next()) {

						log("Active Session exits... ",LogLevel.INFO);
						String sidStr = rs.getString(1);
						String serialNoStr = rs.getString(2);
						prevUser = user;
						user = rs.getString(3);
						log("Active Session sid: "+sidStr+ " serial#:"+serialNoStr+" user :"+user,LogLevel.INFO);

						try{
							// In MessageFormat a doubled quote prints one literal quote, so sid 12
							// and serial# 345 give ALTER SYSTEM KILL SESSION '12,345' IMMEDIATE,
							// the quoted form the statement expects.
							MessageFormat mf= new MessageFormat("ALTER SYSTEM KILL SESSION ''{0},{1}'' IMMEDIATE");
							Object []objArrSess={sidStr,serialNoStr};
							String resSessQuery=mf.format(objArrSess);
							stmt_kill = con.createStatement();

							log("Killing Session sid: "+sidStr+ " serial#:"+serialNoStr,LogLevel.INFO);
							log("Query:"+resSessQuery,LogLevel.INFO);
							
							// JDBC execute returns true only when the first result is a ResultSet.
							// An ALTER SYSTEM statement normally returns false, so a message is
							// added only in the unusual true case.
							boolean result =stmt_kill.execute(resSessQuery);
							
							if(result){ 
							  sessionKillStatus=sessionKillStatus+"Seeion "+sidStr+" for user "+user+" could not be killed\n";
							}
							
							log("Session kill status:"+result,LogLevel.INFO);
							closeStatement(stmt_kill);

						}catch(SQLException ex){
							log("Error occured while killing the active session, error:"+ex.getMessage(),LogLevel.INFO);
							
						}catch(Exception exp){
							log("Error occured while killing the active session, error:"+exp.getMessage(),LogLevel.INFO);
						}
					}
				}
			}else{
				log("query DB for repos user existence check can't not be done , connection is null",LogLevel.INFO);
				// When no connection could be obtained, the reason is sent back in the returned
				// status text instead of being thrown.
				sessionKillStatus=sessionKillStatus+"query DB for repos user existence check can't not be done , connection is null \n";
			}

		} catch (SQLException e) {
			throw e;
		} catch (ConnectionException e) {
			log("connection is found null",LogLevel.INFO);
			throw new SQLException("null repos-connection found");
		}finally{
			closeStatement(stmt);
			// The kill statement is closed again here in case an exception skipped the close
			// inside the loop.
			closeStatement(stmt_kill);
			closeResultSet(rs);
		}

		return sessionKillStatus;
	}


	/**
	 * This method is used to drop synonyms where table_owner is in the given list
	 *
	 * @param reposUserList array of table owners
	 *	
	 * @return status message when the check could not be done, otherwise empty
	 *                
	 * @throws SQLException
	 */
	protected  String dropSynonyms(String [] reposUserList) 
	throws SQLException{
		log("check if synonyms exists ...",LogLevel.INFO);
		boolean result=true;
		// With a null or empty list no connection is made and an empty status is returned.
		if(reposUserList==null || reposUserList.length==0 ) return "";
		String dropPublicSynonymStatus="";
		Connection con = null;
		PreparedStatement stmt = null;
		Statement stmt_drop = null;
		ResultSet rs = null;
		String inClause="";
		boolean dropStatus =false;
		try {
			if(params.get(EMSchemaConstants.Property.CONNECTION)!=null){
				log("found connection for DB user",LogLevel.INFO);
				con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
			} else {
				log("CONNECTION is null in drop synonyms... creating new one",LogLevel.INFO);
				log("conn-str: "+ getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),LogLevel.INFO);
				log("db-user: "+ getStringProperty(EMSchemaConstants.Property.USER_NAME),LogLevel.INFO);
				log("db-pass: ********",LogLevel.INFO);
				log("db-role: "+ getStringProperty(EMSchemaConstants.Property.USER_ROLE),LogLevel.INFO);
				log("oracle-home: "+ getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),LogLevel.INFO);
				SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
				con = EMSchemaManager.getConnection(
						"oracle.jdbc.driver.OracleDriver", 
						this.getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), 
						this.getStringProperty(EMSchemaConstants.Property.USER_NAME), 
						this.getStringProperty(EMSchemaConstants.Property.PASSWORD), 
						this.getStringProperty(EMSchemaConstants.Property.USER_ROLE), 
						this.getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), 
						"TRUE", 
						sslConfig);
				if(con!=null) params.put(EMSchemaConstants.Property.CONNECTION,con);
				log("created and saved  a new repos conn",LogLevel.INFO);
			}

			if(con!=null){
				inClause = prepareInClause(reposUserList);		
				// Rows are matched on the owner of the target table, so both public and private
				// synonyms that point into these schemas are found.
				String finalQuery="SELECT synonym_name,table_name,table_owner,owner FROM dba_synonyms WHERE upper(table_owner) in( ".concat(inClause);
				stmt = con.prepareStatement(finalQuery);
				log("Query to check for public synonym:"+finalQuery,LogLevel.INFO);
				for(int i=0;i<reposUserList.length;i++){
					if(reposUserList[i]!=null && !reposUserList[i].trim().equals("")){		
						stmt.setString(i+1,reposUserList[i].toUpperCase());
					}
				}
				rs=stmt.executeQuery();
				if (rs != null) {	
					while (rs.next()) {
						String synName = rs.getString(1);
						String objectName = rs.getString(2);
						String userName = rs.getString(3);
						String ownerName = rs.getString(4);
						dropStatus =false;
						String synDropQuery=null;

						log("Synonym: "+synName+ " on object:"+objectName+" table owner :"+userName+" synonym owner "+ownerName,LogLevel.INFO);
						try{
							// PUBLIC synonyms need the DROP PUBLIC SYNONYM form. Any other owner
							// is qualified as owner.synonym so that the right schema's synonym is
							// dropped.
							if("PUBLIC".equalsIgnoreCase(ownerName) ){
								log("drop public synonym  "+ synName,LogLevel.INFO);
								MessageFormat mf= new MessageFormat("DROP PUBLIC SYNONYM {0}");
								Object []objArrLockP={synName};
								synDropQuery=mf.format(objArrLockP);
							}else{
								log("drop non-public synonym  "+ ownerName+"."+ synName,LogLevel.INFO);
								MessageFormat mfn= new MessageFormat("DROP SYNONYM {0}.{1}");
								Object []objArrLockNP={ownerName,synName};
								synDropQuery=mfn.format(objArrLockNP);
							}
							stmt_drop = con.createStatement();
							log("Executing: "+synDropQuery,LogLevel.INFO);
							// The drop result only goes to the log. Failures are caught per row,
							// so one synonym that cannot be dropped does not stop the rest.
							dropStatus =stmt_drop.execute(synDropQuery);
							log("Synonym drop status :"+dropStatus,LogLevel.INFO);
							closeStatement(stmt_drop);
						}catch(SQLException ex){
				
							log("Error occured while dropping synonym, error:"+ex.getMessage(),LogLevel.INFO);
						}catch(Exception exp){
							log("Error occured while dropping synonym, error:"+exp.getMessage(),LogLevel.INFO);
				
						}
					}
				}
			}else{
				
				log("query DB for synonym existence check can't not be done, connection is null",LogLevel.INFO);
				// The returned text is empty unless no connection was available. Per-synonym
				// failures are only logged and do not appear here.
				dropPublicSynonymStatus=dropPublicSynonymStatus+"query DB for synonym existence check can't not be done, connection is null \n";
			}

		} catch (SQLException exception) {
		
			throw exception;
		} catch (ConnectionException e) {
	
			log("connection is found null",LogLevel.INFO);
			throw new SQLException("null repos-connection found");
		}finally{
			closeStatement(stmt);
			closeStatement(stmt_drop);
			closeResultSet(rs);
		
		}

		return dropPublicSynonymStatus;
	}



	
	/**
	 * Drops every public or private synonym whose name matches an entry in synonymList, ignoring
	 * case. It returns a status message only when no connection was available, and otherwise an
	 * empty string.
	 */
	protected  String dropGivenSynonyms(String [] synonymList) 
	throws SQLException{
		log("check if synonyms exists ...",LogLevel.INFO);
		boolean result=true;
		// With a null or empty list the method returns an empty status without touching the
		// database.
		if(synonymList==null || synonymList.length==0 ) return "";
		String dropGivenSynonymStatus="";
		Connection con = null;
		PreparedStatement stmt = null;
		Statement stmt_drop = null;
		ResultSet rs = null;
		String inClause="";
		boolean dropStatus =false;
		try {
			if(params.get(EMSchemaConstants.Property.CONNECTION)!=null){
				log("found connection for DB user",LogLevel.INFO);
				con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
			} else {
				SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
				log("CONNECTION is null in drop synonyms... creating new one",LogLevel.INFO);
				log("conn-str: "+ getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),LogLevel.INFO);
				log("db-user: "+ getStringProperty(EMSchemaConstants.Property.USER_NAME),LogLevel.INFO);
				log("db-pass: ********",LogLevel.INFO);
				log("db-role: "+ getStringProperty(EMSchemaConstants.Property.USER_ROLE),LogLevel.INFO);
				log("oracle-home: "+ getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),LogLevel.INFO);
				con = EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver", 
						this.getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), 
						this.getStringProperty(EMSchemaConstants.Property.USER_NAME), 
						this.getStringProperty(EMSchemaConstants.Property.PASSWORD), 
						this.getStringProperty(EMSchemaConstants.Property.USER_ROLE), 
						this.getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), 
						"TRUE", 
						sslConfig);
				if(con!=null) params.put(EMSchemaConstants.Property.CONNECTION,con);
				log("created and saved  a new repos conn",LogLevel.INFO);
			}

			if(con!=null){
				inClause = prepareInClause(synonymList);
				// Matching is on synonym_name, unlike dropSynonyms, which matches on table_owner.
				// A name that exists in several schemas produces one drop for each owner.
				String finalQuery="SELECT synonym_name,table_name,table_owner,owner FROM dba_synonyms WHERE upper(synonym_name) in( ".concat(inClause);
				stmt = con.prepareStatement(finalQuery);
				log("Query to check for the given synonyms:"+finalQuery,LogLevel.INFO);
				for(int i=0;i<synonymList.length;i++){
					if(synonymList[i]!=null && !synonymList[i].trim().equals("")){		
						// Names are upper-cased to compare with upper(synonym_name). Null or blank
						// entries are skipped and their placeholder positions are left unbound.
						stmt.setString(i+1,synonymList[i].toUpperCase());
					}
				}
				rs=stmt.executeQuery();
				if (rs != null) {	
					while (rs.next()) {
						String synName = rs.getString(1);
						String objectName = rs.getString(2);
						String userName = rs.getString(3);
						String ownerName = rs.getString(4);
						dropStatus =false;
						String synDropQuery=null;
						log("Synonym: "+synName+ " on object:"+objectName+" table owner :"+userName+" synonym owner "+ownerName,LogLevel.INFO);
						try{
							//If the synonym is not private
							if("PUBLIC".equalsIgnoreCase(ownerName)){
								log("drop public synonym  "+ synName,LogLevel.INFO);
								MessageFormat mf= new MessageFormat("DROP PUBLIC SYNONYM {0}");
								Object []objArrLockP={synName};
								synDropQuery=mf.format(objArrLockP);
							}else{
								log("drop non-public synonym  "+ ownerName+"."+synName,LogLevel.INFO);
								MessageFormat mfn= new MessageFormat("DROP SYNONYM {0}.{1}");
								Object []objArrLockNP={ownerName,synName};
								synDropQuery=mfn.format(objArrLockNP);
							}
							stmt_drop = con.createStatement();
							log("Executing: "+synDropQuery,LogLevel.INFO);
							dropStatus =stmt_drop.execute(synDropQuery);
							closeStatement(stmt_drop);
						}catch(SQLException ex){
							log("Error occured while dropping synonym, error:"+ex.getMessage(),LogLevel.INFO);
						}catch(Exception exp){
					
							log("Error occured while dropping synonym, error:"+exp.getMessage(),LogLevel.INFO);
						}
					}
				}
			}else{
				log("query DB for synonym existence check can't not be done, connection is null",LogLevel.INFO);
				// The only message this method ever returns is this no-connection notice.
				dropGivenSynonymStatus=dropGivenSynonymStatus+"query DB for synonym existence check can't not be done, connection is null \n";
			}

		} catch (SQLException exception) {
		
			throw exception;
		} catch (ConnectionException e) {
		
			log("connection is found null",LogLevel.INFO);
			throw new SQLException("null repos-connection found");
		}finally{
			closeStatement(stmt);
			closeStatement(stmt_drop);
			closeResultSet(rs);
				}

		return dropGivenSynonymStatus;
	}

}
