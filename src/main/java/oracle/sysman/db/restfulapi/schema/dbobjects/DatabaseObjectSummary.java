package oracle.sysman.db.restfulapi.schema.dbobjects;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.restfulapi.schema.util.SQLCommand;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * An object of a schema in a target database (database link, credential, directory, file), as
 * the schema resources read and write it: its name, its schema, the SQL an operation issued on it
 * and its link below the database's REST path (set through setContextRoot).
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public abstract class DatabaseObjectSummary {
    private String name;
    private String schemaName;
    private String contextRoot;
    private SQLCommand sqlCommand;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    /**
     * The REST path of the object's database, such as http://host/em/api/databases/GUID.
     */
    public void setContextRoot(String contextRoot) {
        this.contextRoot = contextRoot;
    }

    public SQLCommand getSqlCommand() {
        return sqlCommand;
    }

    public void setSqlCommand(SQLCommand sqlCommand) {
        this.sqlCommand = sqlCommand;
    }

    /**
     * The object's path below its database's REST path, starting with "/".
     */
    protected abstract String getObjectPath();

    /**
     * "self": {"href": the object's URL}, once the context root is known.
     */
    public Map<String, Object> getLinks() {
        Map<String, Object> links = new HashMap<String, Object>();
        if (contextRoot != null) {
            Map<String, String> self = new HashMap<String, String>();
            self.put("href", contextRoot + getObjectPath());
            links.put("self", self);
        }
        return links;
    }
}
