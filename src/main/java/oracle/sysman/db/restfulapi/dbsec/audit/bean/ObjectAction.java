package oracle.sysman.db.restfulapi.dbsec.audit.bean;

import java.util.Objects;

/**
 * The class {@code ObjectAction} represents the audited {@code ObjectAction} as a POJO.
 */
public class ObjectAction
{
    /**
     * All four fields must be non-null before equals is called on an instance, since each is
     * dereferenced there.
     */
    private String schema;
    private String type;
    private String action;
    private String object;

    /**
     * Constructor
     */ 
    public ObjectAction() {};

    /**
     * Constructor
     * @param schema Name of the schema
     * @param type   Type of the object
     * @param action Name of the action
     * @param object Name of the object
     */ 
    public ObjectAction(String schema, String type, String action, String object)
    {
        // No field is checked for null here, so instances built by the no-argument constructor
        // compare only after every setter has run.
        this.schema = schema;
        this.type = type;
        this.action = action;
        this.object = object;
    }

    /**
     * Set schema
     * @param schema Sets schema to the specified value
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
     * @param type Sets type to the specified value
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
     * Set action
     * @param action Sets action to the specified value
     */ 
    public void setAction(String action)
    {
        this.action = action;
    }

    /**
     * Get action
     * @return action as a {@code String}
     */ 
    public String getAction()
    {
        return this.action;
    }

    /**
     * Set object
     * @param object Sets object to the specified value
     */ 
    public void setObject(String object)
    {
        this.object = object;
    }

    /**
     * Get object
     * @return object as a {@code String}
     */ 
    public String getObject()
    {
        return this.object;
    }

    /**
     * Checks for equality.
     * @param that Object to check for equality
     * @return {@code boolean}
     */ 
    @Override
    public boolean equals(Object that)
    {
        if (that instanceof ObjectAction)
        {
            ObjectAction objAct = (ObjectAction)that;

            // Two actions are equal only when schema, type, action and object all match exactly,
            // with case sensitivity.
            return (this.schema.equals(objAct.schema) && this.type.equals(objAct.type) && this.action.equals(objAct.action) && this.object.equals(objAct.object));
        }

        return false;
    }

    /**
     * Returns hashcode {@code int} of ObjectAction
     * @return hashCode{@code int}
     */ 
    @Override
    public int hashCode()
    {
        // The hash uses the same four fields as equals, so equal instances hash alike even though
        // Objects.hash tolerates nulls.
        return Objects.hash(this.schema, this.type, this.action, this.object);
    }
}
