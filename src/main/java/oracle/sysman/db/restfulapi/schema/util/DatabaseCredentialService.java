/*
 * Manages database credentials in a schema. Lookups set a query against dba_credentials and hand
 * it to the inherited getObject and getObjects, while create, replace and delete run DBMS_CLOUD
 * procedures. Instances come only from the nested Builder, which fills inherited request fields
 * such as schema, objectName, targetGuid and preview. In preview mode each change is rendered as
 * SQL text with the password shown as asterisks and attached to the credential, and no database
 * call is made. Otherwise the values are bound as parameters on a connection obtained for the
 * target and authorization header.
 */
package oracle.sysman.db.restfulapi.schema.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Map;

import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseCredential;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectCollection;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectSummary;

import org.apache.log4j.Category;

/**
 * Service for database credential operations
 *
 */
public class DatabaseCredentialService extends DatabaseObjectsService {
	/**
	 * Logs failures just before they are rethrown to the caller.
	 */
	private final static Category m_log = Category.getInstance(DatabaseCredentialService.class);

  /**
   * Private so that only Builder.build() can create the service; it fixes the credential column
   * set and marks queries as filtered by schema but not by a parent object.
   */
  private DatabaseCredentialService (Builder builder){
	  super(builder);
	  this.columns = DatabaseCredential.COLUMNS;
	  this.isSchemaInQuery = true;
	  this.isParentObjectInQuery = false;
  }

  /**
   * Each override only narrows the return type, so chained calls keep returning this Builder and
   * build() yields a DatabaseCredentialService.
   */
  public static class Builder extends DatabaseObjectsService.Builder {
		  @Override
	    public Builder contextRoot(String contextRoot) {
	      super.contextRoot(contextRoot);
	      return this;
	    }
		  
	    @Override
	    public Builder absolutePath(String absolutePath) {
	      super.absolutePath(absolutePath);
	      return this;
	    }
	    
	    @Override
	    public Builder targetGuid(String targetGuid) {
	      super.targetGuid(targetGuid);
	      return this;
	    }

	    @Override
	    public Builder orclEmDbAuthorization(String orclEmDbAuthorization) {
	      super.orclEmDbAuthorization(orclEmDbAuthorization);
	      return this;
	    }

	    @Override
	    public Builder schema(String schema) {
	      super.schema(schema);
	      return this;
	    }
	 
	    @Override
	    public Builder parentObjectName(String parentObjectName) {
	      super.parentObjectName(parentObjectName);
	      return this;
	    }
	    
	    @Override
	    public Builder objectName(String objectName) {
	      super.objectName(objectName);
	      return this;
	    }

	    @Override
	    public Builder search(String search) {
	      super.search(search);
	      return this;
	    }


	    @Override
	    public Builder sort(String sort) {
	      super.sort(sort);
	      return this;
	    }
	    
	    @Override
	    public Builder page(String page) {
	      super.page(page);
	      return this;
	    }
	    
	    @Override
	    public Builder limit(int limit) {
	      super.limit(limit);
	      return this;
	    }
	    
	    @Override
	    public Builder preview(boolean preview) {
	      super.preview(preview);
	      return this;
	    }
	    
	    @Override
	    public DatabaseCredentialService build() {
	      return new DatabaseCredentialService(this);
	    }
	  }

	  /**
	   * Uses the credential's name only when the builder gave no objectName, and stores it in the
	   * field, so later lookups on the same instance use that name too.
	   */
	  public boolean exists(DatabaseCredential databaseCredential) throws Exception {
		if (objectName == null) {
			objectName = databaseCredential.getName();
		}
	    DatabaseObjectSummary databaseObject = getObject();
	    return (databaseObject == null) ? false : true;
	}
	  
	/**
	 * Only null is rejected; an empty name, username or password passes.
	 */
	public boolean isValid(DatabaseCredential databaseCredential){
		if ((databaseCredential.getName() == null) 
			|| (databaseCredential.getUsername() == null) 
			|| (databaseCredential.getPassword() == null)) {
			return false;
		}
		return true;
	}
	
	@Override
	public DatabaseObjectSummary getObject() throws Exception {
		// The two placeholders take the owner and the credential name, and the inherited getObject
		// runs the query.
		sql = "SELECT owner, credential_name, username, enabled FROM dba_credentials WHERE owner = ? AND credential_name = ?";
		return super.getObject();
	}

    @Override
    public DatabaseObjectSummary getObject(Map results) {
        return new DatabaseCredential(results);
    }

    @Override
    public Map<String, String> getColumnsMap() {
		return DatabaseCredential.columnsMap;
	}
    
	@Override
	public int getNoOfSearchableColumn(){
		// Matches the two LIKE placeholders in the getObjects query, credential_name and username.
		return 2;
	}

    @Override
    public DatabaseObjectCollection getObjects() throws Exception {
		// The %s pair is left open for the ORDER BY column and direction.
		sql = "SELECT owner, credential_name, username, enabled FROM dba_credentials WHERE owner = ? AND (credential_name LIKE ? OR username like ?) ORDER BY %s %s";
    	return super.getObjects();
    }
	 
	public void create(DatabaseCredential databaseCredential) throws Exception {
		// One template serves both paths: preview fills the %s slots with quoted literals, and
		// execution fills them with ? markers.
		String sql = "BEGIN DBMS_CLOUD.CREATE_CREDENTIAL ( credential_name => %s, username => %s, password => %s ); END;";
		// The password is written as asterisks, so the SQL attached for display never contains it.
		if (preview == true) {
			String sqlStr = String.format(
					sql, 
					SQLCommand.addSingleQuotes(databaseCredential.getName()),
					SQLCommand.addSingleQuotes(databaseCredential.getUsername()),
					"******");
			SQLCommand sqlCommand = new SQLCommand();
			sqlCommand.getSql().add(sqlStr);
			databaseCredential.setSqlCommand(sqlCommand);
		} else {
			// All three values become bind markers, so the name, username and password are never
			// spliced into the SQL text.
			String sqlStr = String.format(
					sql, 
					"?",
					"?",
					"?");
			// Context root and schema are set on the credential only when the call is actually
			// run.
			databaseCredential.setContextRoot(dbContextRoot);
			databaseCredential.setSchemaName(schema);
			Connection conn = DatabaseObjectsConnectionUtil.getConnection(targetGuid, orclEmDbAuthorization);
			// When no connection is obtained, the failure is only logged and the method returns
			// normally.
			if (conn != null){
				CallableStatement cs = null;
				try {
					cs = conn.prepareCall(sqlStr);
					cs.setString(1, databaseCredential.getName());
					cs.setString(2, databaseCredential.getUsername()); 
					cs.setString(3, databaseCredential.getPassword()); 
					cs.execute();
				} catch(Exception e) {
					m_log.error("Exception during create database credential" + e.getMessage());
					throw e;
				} finally {
					if (cs != null) {
						cs.close();
					}
				}
			} else {
				m_log.error("Connection is null during create database credential");
			}
		}
	}

	public boolean replace(DatabaseCredential databaseCredential) throws Exception {
		// UPDATE_CREDENTIAL changes one attribute per call, so a replace takes two calls: USERNAME
		// first, then PASSWORD.
		String sql = "BEGIN DBMS_CLOUD.UPDATE_CREDENTIAL ( credential_name => %s, attribute => %s, value => %s ); END;";
		if (preview == true){
            // Preview records two statements in run order, the username update and then the
            // password update with its value masked.
            String userSqlStr = String.format(
            		sql,
            		SQLCommand.addSingleQuotes(databaseCredential.getName()), 
            		SQLCommand.addSingleQuotes("USERNAME"), 
            		SQLCommand.addSingleQuotes(databaseCredential.getUsername()));
            SQLCommand sqlCommand = new SQLCommand();
            sqlCommand.getSql().add(userSqlStr);
            
            String  passwdSqlStr = String.format(
            		sql,
            		SQLCommand.addSingleQuotes(databaseCredential.getName()), 
                    SQLCommand.addSingleQuotes("PASSWORD"), 
                    "******");
            sqlCommand.getSql().add(passwdSqlStr);
            databaseCredential.setSqlCommand(sqlCommand);
		} else {
			Connection conn = DatabaseObjectsConnectionUtil.getConnection(targetGuid, orclEmDbAuthorization);
			if (conn != null){
				CallableStatement csu = null;
				CallableStatement csp = null;
				
				// The same ? template is prepared twice, once for each attribute.
				String sqlStr = String.format(
						sql,
						"?",
						"?",
						"?");
				try {
					csu = conn.prepareCall(sqlStr);
					csu.setString(1, databaseCredential.getName());
					csu.setString(2, "USERNAME");
					csu.setString(3, databaseCredential.getUsername());
					csu.execute();
					
					// Runs only after the username update has succeeded; if it fails, the new
					// username stays in place and the exception is rethrown.
					csp = conn.prepareCall(sqlStr);
					csp.setString(1, databaseCredential.getName());
					csp.setString(2, "PASSWORD");
					csp.setString(3, databaseCredential.getPassword()); 
					csp.execute();
					
					csu.close();
					csp.close();
					
				} catch(Exception e) {
					m_log.error("Exception during replace database credential" + e.getMessage());
					throw e;
				} finally {
					if (csu != null) {
						csu.close();
					}
					if (csp != null) {
						csp.close();
					}
				}
			}
		}
		// Returns the preview flag, so true means SQL was only recorded; without a connection,
		// nothing runs and false is returned.
		return preview;	
	}
	
	public void delete(DatabaseCredential databaseCredential) throws Exception {
		// Preview records the DROP_CREDENTIAL call with the quoted name, and execution binds the
		// name instead.
		String sql = "BEGIN DBMS_CLOUD.DROP_CREDENTIAL (credential_name => %s); END;";
		if (preview == true){
            String sqlStr = String.format(
            		sql,
            		SQLCommand.addSingleQuotes(databaseCredential.getName()));
            SQLCommand sqlCommand = new SQLCommand();
            sqlCommand.getSql().add(sqlStr);
            databaseCredential.setSqlCommand(sqlCommand);
		} else {
			// A null connection skips the drop without logging or throwing.
			Connection conn = DatabaseObjectsConnectionUtil.getConnection(targetGuid, orclEmDbAuthorization);
			if (conn != null){
				CallableStatement cs = null;		
				try {
					String sqlStr = String.format(
							sql,
							"?");
					cs = conn.prepareCall(sqlStr);
					cs.setString(1, databaseCredential.getName());
					cs.execute();

				} catch(Exception e){
					m_log.error("Exception during delete database credential" + e.getMessage());
				    throw e;
				} finally {
					if (cs != null) {
						cs.close();
					}
				} 
			}
		}
	}

}
