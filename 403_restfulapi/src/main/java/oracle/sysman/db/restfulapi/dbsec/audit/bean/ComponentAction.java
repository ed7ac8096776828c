/*
 * Holds one action of an audit component together with the objects that action applies to; the
 * component and action are set at construction and can be changed through setters, while the
 * object list is filled through getObjects.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Define a class to represent the relationship between component type, one action and the associated objects.
 *
 */
public class ComponentAction {
    private String action;
    private String component;
    private List<String> objects;

    public ComponentAction(String component, String action) {
        this.component = component;
        this.action = action;
    }
    
    public void setComponent(String component) {
        this.component = component;
    }
    
    public String getComponent() {
        return this.component;
    }
    
    public void setAction(String action) {
        this.action = action;
    }    

    public String getAction() {
        return this.action;
    }
    
    public void setObjects(ArrayList<String> objects) {
        this.objects = objects;
    }
    
    /**
     * Creates an empty list on the first call, so callers can add objects straight to the returned
     * list and never get null.
     */
    public List<String> getObjects(){
        if (objects == null)
            objects = new ArrayList<String>();
        return objects;
    }
}
