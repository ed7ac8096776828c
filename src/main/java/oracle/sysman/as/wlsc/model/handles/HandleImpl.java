package oracle.sysman.as.wlsc.model.handles;

import java.io.Serializable;
import java.util.ArrayList;

import weblogic.utils.http.HttpParsing;

/**
 * HandleImpl represents the implementation of a handle and is the glue between the
 * HandleFactory construction of handles and the manipulation of the 
 * serialized identifier for the handle.
 * 
 */
public class HandleImpl implements Handle, Serializable
{
    private String type = null;
    private String objectIdentifier = null;
    private String[] components = null;

    /**
     * Escape character: a backslash before itself, the separator or NULL marks a literal or a null
     * component.
     */
    private static final char SPECIAL = '\\';
    private static final char SEPARATOR = ';';
    private static final char NULL = '0';

    /**
     * Marks an optional component as absent; haveOptionalComponent treats it like null.
     */
    protected static final String NOTSPECIFIED = "<none>";
    
    protected HandleImpl()
    {
    }

    //make a serialized identifier from the components
    protected void setComponents(String[] components)
    {
        // Example: components {"a;b", null, "c"} serialize to a\;b;\0;c, so separators inside
        // values survive the round trip.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; components != null && i < components.length; i++)
        {
            if (i > 0)
                sb.append(SEPARATOR);
            String component = components[i];
            if (component == null)
            {
                sb.append(SPECIAL);
                sb.append(NULL);
            }
            else
            {
                // Scan through the string, replacing special characters
                for (int j = 0; j < component.length(); ++j)
                {
                    char c = component.charAt(j);
                    if (c == SPECIAL)
                    {
                        sb.append(SPECIAL);
                        sb.append(SPECIAL);
                    }
                    else if (c == SEPARATOR)
                    {
                        sb.append(SPECIAL);
                        sb.append(SEPARATOR);
                    }
                    else
                        sb.append(c);
                }
            }
        }        
        setObjectIdentifier(sb.toString());
    }

    /**
     * Pull the identifying components from the serialized identifier. A component
     * encoded as an escaped NULL character is returned as null.
     */
    private String[] getComponents()
    {
        // Parsed once from the identifier and cached; setObjectIdentifier clears the cache.
        if (components == null)
        {
            String serialized = getObjectIdentifier();
            ArrayList componentList = new ArrayList();
            // Make this a StringBuilder so it can be null when creating
            // a null component to avoid retaining any data appended to
            // the StringBuilder.
            StringBuilder currentComponent = new StringBuilder();
            boolean lastWasSpecial = false;
            for (int i = 0; i < serialized.length(); ++i)
            {
                char c = serialized.charAt(i);
                if (lastWasSpecial)
                {
                    // An escaped NULL is only valid as the whole component, so text before or
                    // after it is rejected.
                    if (c == NULL)
                    {
                        if (currentComponent == null)
                            throw new AssertionError("Handle component already null : '" + serialized + '"');
                        if (currentComponent.length() > 0)
                            throw new AssertionError("Null handle component preceeded by a character : '" + serialized + "'");
                        currentComponent = null;
                    }
                    else if (c == SPECIAL)
                    {
                        if (currentComponent == null)
                            throw new AssertionError("Null handle followed by \\ : '" + serialized + "'");
                        currentComponent.append(SPECIAL);
                    }
                    else if (c == SEPARATOR)
                    {
                        if (currentComponent == null)
                            throw new AssertionError("Null handle followed by ; : '" + serialized + "'");
                        currentComponent.append(SEPARATOR);
                    }
                    else
                        throw new AssertionError("\\ in handle followed by a character :'" + serialized + "'");
                    lastWasSpecial = false;
                }
                else if (c == SPECIAL)
                {
                    if (currentComponent == null)
                        throw new AssertionError("Null handle followed by \\ : '" + serialized + "'");
                    lastWasSpecial = true;
                }
                else if (c == SEPARATOR)
                {
                    // An empty slot between separators becomes "", not null.
                    String component = (currentComponent != null) ? currentComponent.toString() : null;
                    componentList.add(component);
                    currentComponent = new StringBuilder();
                }
                else
                {
                    if (currentComponent == null)
                        throw new AssertionError("Null handle followed by  a character : '" + serialized + "'");
                    currentComponent.append(c);
                }
            }
            // A trailing escape has nothing to escape and makes the identifier invalid.
            if (lastWasSpecial)
                throw new AssertionError("Last character in handle is \\ :'" + serialized + "'");
            // The last component has no trailing separator, so it is added after the loop; an
            // empty identifier yields one empty component.
            String component = (currentComponent != null) ? currentComponent.toString() : null;
            componentList.add(component);
            components = (String[]) componentList.toArray(new String[componentList.size()]);
        }
        return components;
    }

    /**
     * Set the specified component by index
     */
    protected void setComponent(int index, String value)
    {
        // Rewrites the whole identifier, which also clears the cache; the index must lie within
        // the existing components.
        String[] comps = getComponents();
        comps[index] = value;
        setComponents(comps);
    }

    /**
     * Get the value of the specified component by index
     */
    protected String getComponent(int index)
    {
        return getComponents()[index];
    }

    protected int getComponentCount()
    {
        return getComponents().length;
    }

    /**
     * Test if the specified optional component has a specified value by index
     */
    protected boolean haveOptionalComponent(int index)
    {
        String component = getComponent(index);
        if (component == null || NOTSPECIFIED.equals(component))
            return false;
        return true;
    }

    /**
     * Get an optional component by index, or null if it is not specified
     */
    protected String getOptionalComponent(int index)
    {
        return (haveOptionalComponent(index)) ? getComponent(index) : null;
    }

    /**
     * Retrieve the serialized value that represents this Identifier
     * object.
     */
    public String toString()
    {
        String serialized = getType() + "(\"" + getObjectIdentifier() + "\")";
        // Escaped so the string can travel in URLs; HandleFactory.getHandle reverses this.
        return HttpParsing.escape(serialized, "UTF-8");
    }

    public boolean equals(Object other)
    {
        // Two handles are equal when type and serialized identifier match; hashCode is
        // computed from the same values.
        if (!(other instanceof Handle) || !getType().equals(((Handle) other).getType())
            || !getObjectIdentifier().equals(((Handle) other).getObjectIdentifier()))
            return false;
        return true;
    }

    public int hashCode()
    {
        int h = (getType() != null) ? getType().hashCode() : 0;
        return 31 * h + ((getObjectIdentifier() != null) ? getObjectIdentifier().hashCode() : 0);
    }

    public String getType()
    {
        return this.type;
    }

    protected void setType(String type)
    {
        this.type = type;
    }

    protected void setType(Class clazz)
    {
        setType(clazz.getName());
    }

    public String getObjectIdentifier()
    {
        return this.objectIdentifier;
    }

    protected void setObjectIdentifier(String objectIdentifier)
    {
        this.objectIdentifier = objectIdentifier;
        // the cached components are rebuilt from the new identifier on demand
        this.components = null;
    }

    public boolean isInitialized()
    {
        // Null, empty and the literal "placeholder" all count as not initialized.
        return (this.objectIdentifier != null && this.objectIdentifier.length() > 0)
            && !this.objectIdentifier.equals("placeholder");
    }

    public String getObjectType()
    {
        return getType();
    }

    public boolean isObjectType(final String objectType)
    {
        final String objType = getObjectType();
        if (objType == null)
            return false;
        return objType.equals(objectType);
    }

	@Override
	public String getDisplayName() {
		return objectIdentifier;
	}
}
