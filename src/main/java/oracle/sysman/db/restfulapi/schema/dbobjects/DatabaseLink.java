package oracle.sysman.db.restfulapi.schema.dbobjects;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A database link of a schema (dba_db_links): its name, the user and credential it connects with, and its host.
 */
public class DatabaseLink extends DatabaseObjectSummary {
    /** The columns that the service reads for each row. */
    public static final List<String> COLUMNS = Arrays.asList("OWNER", "DB_LINK", "USERNAME", "CREDENTIAL_NAME", "CREDENTIAL_OWNER", "HOST");

    /** The keys that a sort parameter may name, and the column each sorts on. */
    public static final Map<String, String> columnsMap = new HashMap<String, String>();

    static {
        columnsMap.put("name", "DB_LINK");
        columnsMap.put("databaseCredentialName", "CREDENTIAL_NAME");
        columnsMap.put("username", "USERNAME");
        columnsMap.put("credentialOwner", "CREDENTIAL_OWNER");
        columnsMap.put("host", "HOST");
    }

    private String username;
    private String databaseCredentialName;
    private String credentialOwner;
    private String host;

    public DatabaseLink() {
    }

    /**
     * An object from one row of the service's query, by column.
     */
    public DatabaseLink(Map<String, String> results) {
        setSchemaName(results.get("OWNER"));
        setName(results.get("DB_LINK"));
        setUsername(results.get("USERNAME"));
        setDatabaseCredentialName(results.get("CREDENTIAL_NAME"));
        setCredentialOwner(results.get("CREDENTIAL_OWNER"));
        setHost(results.get("HOST"));
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDatabaseCredentialName() {
        return databaseCredentialName;
    }

    public void setDatabaseCredentialName(String databaseCredentialName) {
        this.databaseCredentialName = databaseCredentialName;
    }

    public String getCredentialOwner() {
        return credentialOwner;
    }

    public void setCredentialOwner(String credentialOwner) {
        this.credentialOwner = credentialOwner;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    protected String getObjectPath() {
        return "/schemas/" + getSchemaName() + "/databaseLinks/" + getName();
    }
}
