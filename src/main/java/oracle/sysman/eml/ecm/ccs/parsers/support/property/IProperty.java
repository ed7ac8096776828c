/*
 * Declares a named, typed property that holds a string value, a description, a hidden flag,
 * string-keyed metadata, an AST node id and a link to an IContainer.
 */
package oracle.sysman.eml.ecm.ccs.parsers.support.property;

import oracle.sysman.eml.ecm.ccs.parsers.support.container.IContainer;

/**
 * Property interface
 */
public interface IProperty
{
    /**
     * Shared zero-length array; since it has no slots, one instance can stand in for an empty
     * result without allocating a new array.
     */
    public static final IProperty EMPTY[] = new IProperty[0];

    public String getName();

    public void setName(String inName);

    public String getDescription();

    public void setDescription(String inDescription);

    public PropertyType getPropertyType();

    public void setPropertyType(PropertyType inType);

    public String getMetadataValue(String inKey);

    public void setMetadataValue(String inKey, String inValue);

    public IContainer getContainer();

    public String getAstNodeId();

    public void setAstNodeId(String inAstNodeId);

    public void setValue(String inValue);

    public String getValue();

    public boolean isHidden();

    public void setHidden(boolean inHidden);
}
