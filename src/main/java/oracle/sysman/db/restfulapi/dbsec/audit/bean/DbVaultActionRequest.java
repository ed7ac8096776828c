package oracle.sysman.db.restfulapi.dbsec.audit.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The class {@code DbVaultActionRequest} represents the audit {@code DbVaultActionRequest} as a POJO.
 */
public class DbVaultActionRequest
{
    private String action;
    private List<String> objectList;

    /**
     * Constructor
     */ 
    public DbVaultActionRequest() {}

    /** Constructor
     * @param action           action to be performed
     * @param objectList       {@code List} of objects  to be performed on
     */ 
    public DbVaultActionRequest(String action, List<String> objectList)
    {
        this.action = action;
        // The object list is copied so the caller's list stays separate; a null list throws.
        this.objectList = new ArrayList<String>(objectList);
    }

    /** 
     * Set the action
     * @param action Sets action to the given value
     */ 
    public void setAction(String action)
    {
        this.action = action;
    }

    /** 
     * Get the action
     * @return action as a {@code String}
     */ 

    public String getAction()
    {
        return this.action;
    }

    /** 
     * Set the object list
     * @param objectList Sets the list of objects to the given value
     */ 
    public void setObjectList(List<String> objectList)
    {
        // Copies the list; passing null throws rather than clearing it.
        this.objectList = new ArrayList<String>(objectList);
    }

    /** 
     * Get the object list
     * @return object list as a {@code List}
     */ 
    public List<String> getObjectList()
    {
        return this.objectList;
    }
}
