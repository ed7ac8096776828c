package oracle.sysman.db.restfulapi.schema.dbobjects;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A directory object (dba_directories): its name and the path it stands for.
 */
public class DirectoryObject extends DatabaseObjectSummary {
    /** The columns that the service reads for each row. */
    public static final List<String> COLUMNS = Arrays.asList("OWNER", "DIRECTORY_NAME", "DIRECTORY_PATH");

    /** The keys that a sort parameter may name, and the column each sorts on. */
    public static final Map<String, String> columnsMap = new HashMap<String, String>();

    static {
        columnsMap.put("name", "DIRECTORY_NAME");
        columnsMap.put("path", "DIRECTORY_PATH");
    }

    private String path;

    public DirectoryObject() {
    }

    /**
     * An object from one row of the service's query, by column.
     */
    public DirectoryObject(Map<String, String> results) {
        setSchemaName(results.get("OWNER"));
        setName(results.get("DIRECTORY_NAME"));
        setPath(results.get("DIRECTORY_PATH"));
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    protected String getObjectPath() {
        return "/schemas/" + getSchemaName() + "/directoryObjects/" + getName();
    }
}
