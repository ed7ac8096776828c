package oracle.sysman.db.restfulapi.schema.dbobjects;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A file of a directory object (DBMS_CLOUD.LIST_FILES): its name, size, checksum and times.
 */
public class FileObjectShared extends DatabaseObjectSummary {
    /** The columns that the service reads for each row. */
    public static final List<String> COLUMNS = Arrays.asList("OBJECT_NAME", "BYTES", "CHECKSUM", "CREATED", "LAST_MODIFIED");

    /** The keys that a sort parameter may name, and the column each sorts on. */
    public static final Map<String, String> columnsMap = new HashMap<String, String>();

    static {
        columnsMap.put("name", "OBJECT_NAME");
        columnsMap.put("bytes", "BYTES");
        columnsMap.put("created", "CREATED");
        columnsMap.put("lastModified", "LAST_MODIFIED");
    }

    private String bytes;
    private String checksum;
    private String created;
    private String lastModified;
    private String directoryObjectName;

    public FileObjectShared() {
    }

    /**
     * An object from one row of the service's query, by column.
     */
    public FileObjectShared(Map<String, String> results) {
        setName(results.get("OBJECT_NAME"));
        setBytes(results.get("BYTES"));
        setChecksum(results.get("CHECKSUM"));
        setCreated(results.get("CREATED"));
        setLastModified(results.get("LAST_MODIFIED"));
    }

    public String getBytes() {
        return bytes;
    }

    public void setBytes(String bytes) {
        this.bytes = bytes;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getDirectoryObjectName() {
        return directoryObjectName;
    }

    public void setDirectoryObjectName(String directoryObjectName) {
        this.directoryObjectName = directoryObjectName;
    }

    @Override
    protected String getObjectPath() {
        return "/schemas/" + getSchemaName() + "/directoryObjects/" + getDirectoryObjectName() + "/files/" + getName();
    }
}
