package oracle.sysman.db.restfulapi.dbsec.audit.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The class {@code ComponentActionRequest} represents the audit {@code ComponentActionRequest} as a POJO.
 */
public class ComponentActionRequest
{
    private String componentName;
    private List<String> actionList;

    /**
     * Constructor
     */ 
    public ComponentActionRequest() {}

    /** Constructor
     * @param componentName    String name of DB vault component
     * @param actionList       {@code List} of actions 
     */ 
    public ComponentActionRequest(String componentName, List<String> actionList)
    {
        this.componentName = componentName;
        // The action list is copied so later changes to the caller's list do not reach this
        // request; a null list throws here.
        this.actionList = new ArrayList<String>(actionList);
    }

    /**
     * Set component name
     * @param componentName Sets the component name to the given value
     */ 
    public void setComponentName(String componentName)
    {
        this.componentName = componentName;
    }

    /**
     * Get component name
     * @return component name as a {@code String}
     */ 
    public String getComponentName()
    {
        return this.componentName;
    }

    /**
     * Set action list
     * @param actionList Sets the list of actions to the given value
     */ 
    public void setActionList(List<String> actionList)
    {
        // Copies the list; a null argument throws instead of clearing the field.
        this.actionList = new ArrayList<String>(actionList);
    }

    /**
     * Get action list
     * @return action list as a {@code List}
     */ 
    public List<String> getActionList()
    {
        return this.actionList;
    }
}
