/*
 * Manages database links in a schema. Lookups query dba_db_links through the inherited getObject
 * and getObjects. create, test and delete run DBMS_CLOUD_ADMIN calls or a remote query. create and
 * test always attach the SQL text to the request object, and they touch the database only when
 * preview is off. delete attaches SQL only in preview. When executing, user values are bound or
 * checked by the database before use. The connection is closed afterwards only when an
 * authorization header was supplied.
 */
package oracle.sysman.db.restfulapi.schema.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.db.restfulapi.schema.dbobjects.CreateDatabaseLinkDetails;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseLink;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectCollection;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectSummary;

import org.apache.log4j.Category;

public class DatabaseLinkService extends DatabaseObjectsService {
	/**
	 * Logs failures just before they are rethrown to the caller.
	 */
	private final static Category m_log = Category.getInstance(DatabaseLinkService.class);

	/**
	 * Private so that only Builder.build() can create the service; it fixes the link column set
	 * and marks queries as filtered by schema but not by a parent object.
	 */
	private DatabaseLinkService (Builder builder){
		super(builder);
		this.columns = DatabaseLink.COLUMNS;
		this.isSchemaInQuery = true;
		this.isParentObjectInQuery = false;
	}
	
	
	/**
	 * The overrides narrow only the return type, so chained calls stay on this Builder and build()
	 * yields a DatabaseLinkService.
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
	    public DatabaseLinkService build() {
	      return new DatabaseLinkService(this);
	    }
	  }

	/**
	 * Uses the link's name only when the builder gave no objectName, and stores it in the field
	 * for later lookups on this instance.
	 */
	public boolean exists(DatabaseLink databaseLink) throws Exception {
		if (objectName == null) {
			objectName = databaseLink.getName();
		}
		DatabaseObjectSummary databaseObject = getObject();
		return (databaseObject == null) ? false : true;
	}


	/**
	 * The distinguished name and the gateway-link flag are not required; every other listed field
	 * must be non-null, and empty strings still pass.
	 */
	public boolean isValid(CreateDatabaseLinkDetails databaseLinkDetails){
		if ((databaseLinkDetails.getName() == null) 
			|| (databaseLinkDetails.getHostName() == null) 
			|| (databaseLinkDetails.getPort() == null) 
			|| (databaseLinkDetails.getPort() == null) 
			|| (databaseLinkDetails.getServiceName() == null) 
			|| (databaseLinkDetails.getCredentialName() == null) 
			|| (databaseLinkDetails.getWalletDirectoryName() == null)) {
			return false;
		}
		return true;
	}
	
	@Override
	public DatabaseObjectSummary getObject() throws Exception {
		// The two placeholders take the owner and the link name, and the inherited getObject runs
		// the query.
		sql = "SELECT owner, db_link, username, credential_name, credential_owner, host FROM dba_db_links WHERE owner = ? AND db_link = ?";
		return super.getObject();
	}
	
    @Override
    public DatabaseObjectSummary getObject(Map results) {
        return new DatabaseLink(results);
    }
    
    @Override
    public Map<String, String> getColumnsMap() {
		return DatabaseLink.columnsMap;
	}

    @Override
    public DatabaseObjectCollection getObjects() throws Exception {
		// After the owner there are four LIKE placeholders, which matches the 4 returned by
		// getNoOfSearchableColumn.
		sql = "SELECT owner, db_link, username, credential_name, credential_owner, host FROM dba_db_links WHERE owner = ? AND (db_link LIKE ? OR credential_name like ? OR username like ? OR credential_owner like ?) ORDER BY %s %s";
    	return super.getObjects();
    }    

	@Override
	public int getNoOfSearchableColumn(){
		return 4;
	}
    
	public void create(CreateDatabaseLinkDetails databaseLink) throws Exception {
		// There are eight %s slots, and gateway_link receives a bare boolean literal rather than a
		// quoted string.
		String sql = "BEGIN DBMS_CLOUD_ADMIN.CREATE_DATABASE_LINK( "
				+ "db_link_name => %s, "
				+ "hostname => %s, "
				+ "port => %s, "
				+ "service_name => %s, "
				+ "ssl_server_cert_dn => %s, "
				+ "credential_name => %s, "
				+ "directory_name => %s, "
				+ "gateway_link => %s"
				+");"
				+ "END;";
            // The quoted display SQL is attached in both modes, so an executed create also returns
            // the statement text.
            String sqlStr = String.format(
            		sql,
            		SQLCommand.addSingleQuotes(databaseLink.getName()),
            		SQLCommand.addSingleQuotes(databaseLink.getHostName()),
            		SQLCommand.addSingleQuotes(databaseLink.getPort()),
            		SQLCommand.addSingleQuotes(databaseLink.getServiceName()),
            		SQLCommand.addSingleQuotes(databaseLink.getDistinguishedName()),
            		SQLCommand.addSingleQuotes(databaseLink.getCredentialName()),
            		SQLCommand.addSingleQuotes(databaseLink.getWalletDirectoryName()),
            		Boolean.valueOf(databaseLink.getGatewayLink()));
            SQLCommand sqlCommand = new SQLCommand();
            sqlCommand.getSql().add(sqlStr);
            databaseLink.setSqlCommand(sqlCommand);
		if (preview != true) {
			databaseLink.setContextRoot(dbContextRoot);
			databaseLink.setSchemaName(schema);
			Connection conn = DatabaseObjectsConnectionUtil.getConnection(targetGuid, orclEmDbAuthorization);
			// user values are bound as parameters; only the boolean literal is inlined
			String callStr = String.format(
					sql,
					"?", "?", "?", "?", "?", "?", "?",
					Boolean.valueOf(databaseLink.getGatewayLink()));
			CallableStatement cs = null;
			try{
				// Bind indices 1 to 7 follow the template order; gateway_link is inlined, so there
				// is no eighth marker.
				cs = conn.prepareCall(callStr);
				cs.setString(1, databaseLink.getName());
				cs.setString(2, databaseLink.getHostName());
				cs.setString(3, databaseLink.getPort());
				cs.setString(4, databaseLink.getServiceName());
				cs.setString(5, databaseLink.getDistinguishedName());
				cs.setString(6, databaseLink.getCredentialName());
				cs.setString(7, databaseLink.getWalletDirectoryName());
				cs.execute();
			} catch (Exception e){
				m_log.error("Exception during create database link " + e.getMessage());
				throw e;
			} finally {
				if (cs != null) {
					cs.close();
				}
				// without the header, the connection is the login's shared one and stays open
				if (conn != null && orclEmDbAuthorization != null && !orclEmDbAuthorization.isEmpty()) {
					conn.close();
				}
			}
		}
	}
	
	/**
	 * A database link name cannot be a bind variable, so the name is added to the text after the @
	 * of a one-row query on dual.
	 */
	public void test(DatabaseLink databaseLink) throws Exception {
		String sql = "SELECT 1 from dual@";
		StringBuilder sqlStr = new StringBuilder(sql);

		sqlStr.append(SQLCommand.prepForSQL(databaseLink.getName()));
		SQLCommand sqlCommand = new SQLCommand();
		sqlCommand.getSql().add(sqlStr.toString());
		databaseLink.setSqlCommand(sqlCommand);
		if (preview != true) {
			databaseLink.setContextRoot(dbContextRoot);
			databaseLink.setSchemaName(schema);
			Connection conn = DatabaseObjectsConnectionUtil.getConnection(targetGuid, orclEmDbAuthorization);
			CallableStatement cs = null;
			try{
				// Before it is concatenated, the name is checked by the database through
				// qualifiedSqlName; the query fails if the link is invalid or unreachable, and
				// that exception is rethrown.
				cs = conn.prepareCall(sql + qualifiedSqlName(conn, SQLCommand.prepForSQL(databaseLink.getName())));
				cs.execute();
			} catch (Exception e){
				m_log.error("Exception during replace test database link " + e.getMessage());
				throw e;
			} finally {
				if (cs != null) {
					cs.close();
				}
				// without the header, the connection is the login's shared one and stays open
				if (conn != null && orclEmDbAuthorization != null && !orclEmDbAuthorization.isEmpty()) {
					conn.close();
				}
			}
		}
	}
	
	/**
	 * DBMS_ASSERT.QUALIFIED_SQL_NAME raises an error for a name that is not a valid qualified SQL
	 * name, and otherwise returns it; the no-row guard covers an empty result.
	 */
	private static String qualifiedSqlName(Connection conn, String name) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("SELECT DBMS_ASSERT.QUALIFIED_SQL_NAME(?) FROM dual");
		try {
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			try {
				if (!rs.next()) {
					throw new SQLException("Invalid database link name");
				}
				return rs.getString(1);
			} finally {
				// The inner finally closes the result set before the outer one closes the
				// statement.
				rs.close();
			}
		} finally {
			ps.close();
		}
	}
	
	/**
	 * Preview only records the quoted DROP_DATABASE_LINK call, and execution binds the name as the
	 * single parameter.
	 */
	public void delete(DatabaseLink databaseLink) throws Exception {
		String sql = "BEGIN DBMS_CLOUD_ADMIN.DROP_DATABASE_LINK( "
				+ "db_link_name => %s "
            	+ ");"
            	+ "END;";
		if (preview == true){
            String sqlStr = String.format(
            		sql,
            		SQLCommand.addSingleQuotes(databaseLink.getName()));
            SQLCommand sqlCommand = new SQLCommand();
            sqlCommand.getSql().add(sqlStr);
            databaseLink.setSqlCommand(sqlCommand);
		} else {
			Connection conn = DatabaseObjectsConnectionUtil.getConnection(targetGuid, orclEmDbAuthorization);
			String sqlStr = String.format(
					sql,
					"?");
			CallableStatement cs = null;
			try{	
				cs = conn.prepareCall(sqlStr);
				// The link name is bound here, so it is never spliced into the PL/SQL text.
				cs.setString(1, databaseLink.getName());			
				cs.execute();
			} catch (Exception e){
				m_log.error("Exception during replace delete database link " + e.getMessage());
				throw e;
			} finally {
				if (cs != null) {
					cs.close();
				}
				// without the header, the connection is the login's shared one and stays open
				if (conn != null && orclEmDbAuthorization != null && !orclEmDbAuthorization.isEmpty()) {
					conn.close();
				}
			}
		}
	}

}
