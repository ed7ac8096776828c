package oracle.sysman.db.restfulapi.dbsec.audit.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The class {@code ObjectActionRequest} represents the audited {@code ObjectActionRequest} as a POJO.
 */
public class ObjectActionRequest
{
    private String schema;
    private String type;
    private String objectName;
    private List<String> actionList;

    /**
     * Constructor
     */ 
    public ObjectActionRequest() {};

    /**
     * Constructor
     * @param schema     Name of the schema
     * @param type       Type of the object
     * @param objectName Name of the object
     * @param actionList {@code List} of actions
     */ 
    public ObjectActionRequest(String schema, String type, String objectName, List<String> actionList)
    {
        // Only the action list is copied; the string fields are kept as given.
        this.schema = schema;
        this.type = type;
        this.objectName = objectName;
        // A null action list throws here, so callers must pass at least an empty list.
        this.actionList = new ArrayList<String>(actionList);
    }

    /**
     * Set schema
     * @param schema Sets schema
     */ 
    public void setSchema(String schema)
    {
        this.schema = schema;
    }

    /**
     * Get schema
     * @return schema as a {@code String}
     */ 
    public String getSchema()
    {
        return this.schema;
    }

    /**
     * Set type
     * @param type Sets type
     */ 
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Get type
     * @return type as a {@code String}
     */
    public String getType()
    {
        return this.type;
    }

    /**
     * Set object
     * @param objectName Sets objectName 
     */ 
    public void setObjectName(String objectName)
    {
        this.objectName = objectName;
    }

    /**
     * Get object
     * @return object name as a {@code String}
     */ 
    public String getObjectName()
    {
        return this.objectName;
    }

    /**
     * Set action list
     * @param actionList Sets actionList 
     */ 
    public void setActionList(List<String> actionList)
    {
        // Copies the list so the request owns it; null throws rather than clearing the field.
        this.actionList = new ArrayList<String>(actionList);
    }

    /**
     * Get action list
     * @return action list as a {@code List}
     */ 
    public List<String> getActionList()
    {
        // The stored list is returned directly, so changes by the caller affect this request.
        return this.actionList;
    }
}
