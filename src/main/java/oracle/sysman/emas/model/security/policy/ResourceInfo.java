/*
 * Plain holder for one resource instance's type, name, display name, description and action list,
 * filled through setters, with getResourceActionsStr joining the actions into one display string.
 */
package oracle.sysman.emas.model.security.policy;

import java.util.Iterator;
import java.util.List;

public class ResourceInfo
{
    private String resourceType;
    private String name;
    private String displayName;
    private String description;
    /**
     * Stays null unless setResourceActions is called; getResourceActionsStr treats null as no
     * actions.
     */
    private List<String> resourceActions;

    public void setResourceType(final String resourceType)
    {
        this.resourceType = resourceType;
    }

    public String getResourceType()
    {
        return resourceType;
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setDisplayName(final String displayName)
    {
        this.displayName = displayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDescription(final String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setResourceActions(final List<String> resourceActions)
    {
        this.resourceActions = resourceActions;
    }

    public List<String> getResourceActions()
    {
        return resourceActions;
    }

    public String getResourceActionsStr()
    {
        // A null or empty list yields an empty string; otherwise the items are joined with a comma
        // and space, e.g. [read, write] becomes read, write.
        if (resourceActions != null && resourceActions.size() > 0)
        {
            StringBuffer resourceActionsBuf = new StringBuffer();
            Iterator iter = resourceActions.iterator();
            while (iter.hasNext())
            {
                if (resourceActionsBuf.length() > 0)
                {
                    resourceActionsBuf.append(", ");
                }
                resourceActionsBuf.append((String)iter.next());
            }
            return resourceActionsBuf.toString();
        }
        return "";
    }


}
