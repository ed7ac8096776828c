package oracle.sysman.db.restfulapi.dbsec.audit.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The class {@code ComponentAction} represents the audited {@code ComponentAction} as a POJO.
 */
public class ComponentAction
{
    /**
     * Component and action are compared with equals, so both must be non-null before instances are
     * compared.
     */
    private String component; // Factor | Realm | Rule Set
    private String action;
    private List<String> objects;

    /**
     * Constructor
     * @param component String component 
     * @param action String action
     */ 
    public ComponentAction(String component, String action)
    {
        this.component = component;
        this.action = action;
        this.objects = new ArrayList<String>();
    }

    /**
     * Set component
     * @param component Sets the component to the specified value
     */ 
    public void setComponent(String component)
    {
        this.component = component;
    }

    /**
     * Get component
     * @return component as a {@code String}
     */ 
    public String getComponent()
    {
        return component;
    }

    /**
     * Set Action
     * @param action Sets the action to the specified value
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
        return action;
    }

    /**
     * Set component object list 
     * @param objects Sets the object to the specified {@code List}
     */ 
    public void setObjects(List<String> objects)
    {
        // The given list is sorted in place and kept, not copied, so the caller's list changes
        // too; sorting makes equality independent of the order objects arrive in.
        Collections.sort(objects);
        this.objects = objects;
    }

    /**
     * Get component object list 
     * @return Object list as a {@code List}
     */ 
    public List<String> getObjects()
    {
        // The list is created on demand so callers never receive null here.
        if (this.objects == null) {
            objects = new ArrayList<String>();
        }    
        return this.objects;
    }

    /**
     * Checks for equality.
     * @param that Object to compare for equality
     * @return {@code boolean}
     */ 
    @Override
    public boolean equals(Object that)
    {
        if (that instanceof ComponentAction)
        {
            ComponentAction compAct = (ComponentAction)that;

            // Object lists compare by order, which is why setObjects sorts them.
            return (this.action.equals(compAct.action) && this.component.equals(compAct.component) && this.objects.equals(compAct.objects));
        }

        return false;
    }

    /**
     * Returns hashcode
     * @return hashCode{@code int}
     */ 
    @Override
    public int hashCode()
    {
        return Objects.hash(this.component, this.action, this.objects);
    }
}
