/*
 * Holds one sub-patch record (an id, the owning system patch id, a name, a type, a parent id,
 * name/value properties and child sub-patches), so records can form a tree through children and
 * parentID. The first four constructors chain down to the six-argument one, supplying 0 for
 * parentID and empty lists for properties and children. The id-taking constructor stands apart and
 * fills only the four basic fields.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.util.Collections;
import java.util.List;

public class SubPatch
{
    private long id;
    private int systemPatchID;
    private String name;
    private String type;
    private long parentID;

    private List<Property> properties;
    private List<SubPatch> children;

    public SubPatch(final int systemPatchID, final String name, final String type)
    {
        // A parentID of 0 is passed when the caller gives none.
        this(systemPatchID, name, type, 0);
    }

    public SubPatch(final int systemPatchID, final String name, final String type, final long parentID)
    {
        // Collections.emptyList is immutable, so adding to the list from getProperties throws
        // UnsupportedOperationException until setProperties replaces it.
        this(systemPatchID, name, type, parentID, Collections.<Property>emptyList());
    }

    public SubPatch(final int systemPatchID, final String name, final String type, final long parentID,
                    final List<Property> properties)
    {
        this(systemPatchID, name, type, parentID, properties, Collections.<SubPatch>emptyList());
    }

    /**
     * The id is not set here and stays 0 until setID is called.
     */
    public SubPatch(final int systemPatchID, final String name, final String type, final long parentID,
                    final List<Property> properties, final List<SubPatch> children)
    {
        this.systemPatchID = systemPatchID;
        this.name = name;
        this.type = type;
        this.parentID = parentID;
        this.properties = properties;
        this.children = children;
    }

    /**
     * This constructor leaves parentID at 0 and properties and children null, so callers of
     * getProperties or getChildren must handle null.
     */
    public SubPatch(final long id, final int systemPatchID, final String name, final String type)
    {
        this.id = id;
        this.systemPatchID = systemPatchID;
        this.name = name;
        this.type = type;
    }    

    public long getID()
    {
        return this.id;
    }

    public int getSystemPatchID()
    {
        return this.systemPatchID;
    }

    public String getName()
    {
        return this.name;
    }

    public String getType()
    {
        return this.type;
    }

    public long getParentID()
    {
        return this.parentID;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show in this object.
     */
    public List<Property> getProperties()
    {
        return this.properties;
    }

    public List<SubPatch> getChildren()
    {
        return this.children;
    }

    public void setID(final long id)
    {
        this.id = id;
    }

    public void setSystemPatchID(final int systemPatchID)
    {
        this.systemPatchID = systemPatchID;
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    public void setType(final String type)
    {
        this.type = type;
    }

    public void setParentID(final long parentID)
    {
        this.parentID = parentID;
    }

    public void setProperties(final List<Property> properties)
    {
        this.properties = properties;
    }

    public void setChildren(final List<SubPatch> children)
    {
        this.children = children;
    }

    /**
     * One name/value pair attached to a sub-patch, both settable after construction.
     */
    public static class Property
    {
        private String name;
        private String value;

        public Property(final String name, final String value)
        {
            this.name = name;
            this.value = value;
        }

        public String getName()
        {
            return this.name;
        }

        public String getValue()
        {
            return this.value;
        }

        public void setName(final String name)
        {
            this.name = name;
        }

        public void setValue(final String value)
        {
            this.value = value;
        }
    }
}
