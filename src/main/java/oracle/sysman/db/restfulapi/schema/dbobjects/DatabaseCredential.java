package oracle.sysman.db.restfulapi.schema.dbobjects;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A credential of a schema (dba_credentials): its name, user name and whether it is enabled; the password is only read from a request.
 */
public class DatabaseCredential extends DatabaseObjectSummary {
    /** The columns that the service reads for each row. */
    public static final List<String> COLUMNS = Arrays.asList("OWNER", "CREDENTIAL_NAME", "USERNAME", "ENABLED");

    /** The keys that a sort parameter may name, and the column each sorts on. */
    public static final Map<String, String> columnsMap = new HashMap<String, String>();

    static {
        columnsMap.put("name", "CREDENTIAL_NAME");
        columnsMap.put("username", "USERNAME");
    }

    private String username;
    private String enabled;
    private String password;

    public DatabaseCredential() {
    }

    /**
     * An object from one row of the service's query, by column.
     */
    public DatabaseCredential(Map<String, String> results) {
        setSchemaName(results.get("OWNER"));
        setName(results.get("CREDENTIAL_NAME"));
        setUsername(results.get("USERNAME"));
        setEnabled(results.get("ENABLED"));
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    @JsonIgnore
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    protected String getObjectPath() {
        return "/schemas/" + getSchemaName() + "/databaseCredentials/" + getName();
    }
}
