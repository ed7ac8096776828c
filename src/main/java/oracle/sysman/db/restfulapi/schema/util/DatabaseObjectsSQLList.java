/*
 * Holds the SQL and PL/SQL text for credentials, directory objects, shared files and database
 * links. '?' marks values bound through PreparedStatement, while %s marks text filled in with
 * String.format before the statement is prepared.
 */
package oracle.sysman.db.restfulapi.schema.util;

/**
 * DatabaseObjectsSQLList holds the SQL statement templates used to
 * query and manage database objects.
 * 
 */
public class DatabaseObjectsSQLList {
    
    /**
     * ORDER BY %s %s receives a column and direction in DatabaseObjectsService.getObjects. After
     * the owner, both LIKE placeholders take the same search pattern, so the searchable column
     * count for this query must be two.
     */
    public static final String GET_DATABASE_CREDENTIALS_SQL = "SELECT owner, credential_name, username, enabled FROM dba_credentials WHERE owner = ? AND (credential_name LIKE ? OR username like ?) ORDER BY %s %s";
    public static final String GET_DATABASE_CREDENTIAL_SQL = "SELECT owner, credential_name, username, enabled FROM dba_credentials WHERE owner = ? AND credential_name = ?";
    /**
     * The named arguments carry no quotes in the template, so each formatted value has to be a
     * complete SQL literal.
     */
    public static final String CREATE_DATABASE_CREDENTIAL_SQL = "BEGIN DBMS_CLOUD.CREATE_CREDENTIAL ( credential_name => %s, username => %s, password => %s ); END;";
    public static final String REPLACE_DATABASE_CREDENTIAL_SQL = "BEGIN DBMS_CLOUD.UPDATE_CREDENTIAL ( credential_name => %s, attribute => %s, value => %s ); END;";
    public static final String DELETE_DATABASE_CREDENTIAL_SQL = "BEGIN DBMS_CLOUD.DROP_CREDENTIAL (credential_name => %s); END;";
    
    /**
     * There is one LIKE placeholder after the owner.
     */
    public static final String GET_DIRECTORY_OBJECTS_SQL = "SELECT  owner, directory_name, directory_path FROM dba_directories WHERE owner = ? AND directory_name LIKE ? ORDER BY %s %s";
    public static final String GET_DIRECTORY_OBJECT_SQL = "SELECT  owner, directory_name, directory_path FROM dba_directories WHERE owner = ? AND directory_name = ?";
    public static final String CREATE_DIRECTORY_OBJECT_SQL = "CREATE DIRECTORY %s AS %s";
    public static final String DELETE_DIRECTORY_OBJECT_SQL = "DROP DIRECTORY %s";
    
    /**
     * LIST_FILES takes its argument through the first placeholder, and the LIKE pattern comes
     * second.
     */
    public static final String GET_FILES_SHARED_SQL = "SELECT * FROM DBMS_CLOUD.LIST_FILES(?) WHERE object_name like  ? ORDER BY %s %s";
    public static final String GET_FILE_SHARED_SQL = "SELECT * FROM DBMS_CLOUD.LIST_FILES(?) WHERE object_name =  ?";
    public static final String COPY_FILE_FROM_OBJECT_STORE_SQL = "BEGIN DBMS_CLOUD.GET_OBJECT( credential_name => %s, object_uri => %s, directory_name => %s); END;";
    public static final String COPY_FILE_TO_OBJECT_STORE_SQL = "BEGIN DBMS_CLOUD.PUT_OBJECT( credential_name => %s, object_uri => %s, directory_name => %s, file_name => %s); END;";
    public static final String DELETE_FILE_SQL = "BEGIN DBMS_CLOUD.DELETE_FILE ( directory_name => %s, file_name => %s);END;";
    
    /**
     * Four LIKE placeholders follow the owner, one for each searchable column.
     */
    public static final String GET_DATABASE_LINKS_SQL = "SELECT owner, db_link, username, credential_name, credential_owner, host FROM dba_db_links WHERE owner = ? AND (db_link LIKE ? OR credential_name like ? OR username like ? OR credential_owner like ?) ORDER BY %s %s";
    public static final String GET_DATABASE_LINK_SQL = "SELECT owner, db_link, username, credential_name, credential_owner, host FROM dba_db_links WHERE owner = ? AND db_link = ?";
    public static final String CREATE_DATABASE_LINK_SQL = "BEGIN DBMS_CLOUD_ADMIN.CREATE_DATABASE_LINK( db_link_name => %s, hostname => %s, port => %s, service_name => %s, ssl_server_cert_dn => %s, credential_name => %s, directory_name => %s, gateway_link => %s);END;";
    /**
     * The query ends at '@', so a database link name has to be appended before it can run.
     */
    public static final String TEST_DATABASE_LINK_SQL = "SELECT 1 from dual@";
    public static final String DELETE_DATABASE_LINK_SQL = "BEGIN DBMS_CLOUD_ADMIN.DROP_DATABASE_LINK( db_link_name => %s );END;";

}
