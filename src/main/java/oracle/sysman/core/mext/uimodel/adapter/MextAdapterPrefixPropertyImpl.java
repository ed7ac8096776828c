package oracle.sysman.core.mext.uimodel.adapter;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.AttrValException;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.view.EmMextAdapterPrefixPropsVORowImpl;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterPrefixProperty;

/**
 * MextAdapterPrefixProperty implementation. A prefix property represents
 * a name, value and scope assignment for the prefix property.
 *
 *
 */
public class MextAdapterPrefixPropertyImpl
  implements MextAdapterPrefixProperty, Comparable
{
    /**
     * The property name.
     */

    private String name = null;

    /**
     * The property value.
     */

    private String value = null;

    /**
     * The property scope.
     */

    private int scope = -1;

    /**
     * The associated property.
     */

    private String assocName = null;

    /**
     * The parent adapter property.
     */

    private MextAdapterPropertyImpl prop = null;

    /**
     * Set of custom context.
     */
    private Map<String, Object> customCtxs = null;

    /**
     * Builds the property from a stored row. The scope is unboxed from the row, so a null scope
     * column throws here.
     */
    public MextAdapterPrefixPropertyImpl(
        MextAdapterPropertyImpl prop, EmMextAdapterPrefixPropsVORowImpl prefixProp)
    {
        this.name = prefixProp.getPropertyName();
        this.value = prefixProp.getPropertyValue();
        this.scope = prefixProp.getPropertyScope().intValue();
        this.assocName = prefixProp.getPropertyAssoc();
        this.prop = prop;
        this.customCtxs = new HashMap<String, Object>();
    }

    /**
     * Builds a new prefix property. Scope and associated name start as copies of the parent
     * property's current values, and the value starts null.
     */
    public MextAdapterPrefixPropertyImpl(
        MextAdapterPropertyImpl prop, String prefixPropName)
    {
        this.name = prefixPropName;
        this.scope = prop.getScope();
        this.assocName = prop.getAssocName();
        this.prop = prop;
        this.customCtxs = new HashMap<String, Object>();
    }

    /**
     * Get the values of the prefix property from UIModel
     *
     * @param prefixProp The UIBean
     */

    public void getValues(
        EmMextAdapterPrefixPropsVORowImpl prefixProp)
    {
        // Writes to the row only the fields that differ, so untouched attributes are left alone.
        if (!MextUiModelUtil.compareEquals(this.name, prefixProp.getPropertyName()))
            prefixProp.setPropertyName(this.name);
        if (!MextUiModelUtil.compareEquals(this.value, prefixProp.getPropertyValue()))
            prefixProp.setPropertyValue(this.value);
        // The row stores scope as a jbo Number, so a new one is built only when the value has
        // changed.
        if (!MextUiModelUtil.compareEquals(this.scope, prefixProp.getPropertyScope()))
            prefixProp.setPropertyScope(new oracle.jbo.domain.Number(this.scope));
        if (!MextUiModelUtil.compareEquals(this.assocName, prefixProp.getPropertyAssoc()))
            prefixProp.setPropertyAssoc(this.assocName);
    }

    /**
     * Get the prefix.
     *
     * @return The prefix.
     */

    public String getPrefix()
    {
        return this.prop.getName();
    }

    /**
     * Get the property name.
     *
     * @return The property name.
     */

    public String getName()
    {
        return this.name;
    }

    /**
     * Get the property value.
     *
     * @return The property value.
     */

    public String getValue()
    {
        return this.value;
    }

    /**
     * Get the property scope.
     *
     * @return The property scope.
     */

    public int getScope()
    {
        return this.scope;
    }

    /**
     * Get the property associated name.
     *
     * @return The property associated name.
     */

    public String getAssocName()
    {
        return this.assocName;
    }


    /**
     * Set the property name.
     *
     * @param name The property name.
     */

    public void setName(String name)
    {
        // Null and empty names are rejected first, so the duplicate check always receives a real
        // name.
        if ((name == null) || name.isEmpty())
            throw new AttrValException(131,
                MextUiModelUtil.getLocalizedMsg("INVALID_PROPERTY_NAME_NULL"),
                "INVALID_PROPERTY",
                "MextAdapterPrefixProperty",
                "PropertyName");

        // Keeping the current name is allowed. A name used by a sibling under the same parent
        // property fails.
        if (!name.equals(getName()) && (this.prop.containsPrefixProperty(name)))
        {
            throw new AttrValException(131,
                MextUiModelUtil.resolveString(true, "INVALID_PROPERTY_NAME_DUPLICATE",
                new Object[]{name}),
                "INVALID_PROPERTY",
                "MextAdapterPrefixProperty",
                "Name");
        }

        this.name = name;
    }

    /**
     * Set the property value.
     *
     * @param value The property value.
     */

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Set the property scope. -1 is rejected.
     *
     * @param scope The property scope.
     */

    public void setScope(int scope)
    {
        // -1 is the unset scope that new objects start with, so it is never accepted as an
        // explicit value.
        if (scope == -1)
            throw new AttrValException(131,
                MextUiModelUtil.getLocalizedMsg("INVALID_PROPERTY_SCOPE"),
                "INVALID_PROPERTY_SCOPE",
                "MextAdapterPrefixProperty", "PropertyScope");

        this.scope = scope;
    }

    /**
     * Set the property associated name.
     *
     * @param assocName The property associated name.
     */

    public void setAssocName(String assocName)
    {
        this.assocName = assocName;
    }

    /**
     * Remove this property.
     */

    public void remove()
    {
        prop.removePrefixProperty(this);
    }

    /**
     * Associate a custom context object with this model instance.
     *
     * @param ctxName - Name of the custom context object.
     * @param ctx - The custom context object.
     */

    public void setCustomCtx(String ctxName, Object ctx)
    {
        // Entries live only in memory. Neither getValues nor the constructors copy them to or from
        // the row.
        this.customCtxs.put(ctxName, ctx);
    }

    /**
     * Retrieve a custom context object that was associated with this
     * model object.
     *
     * @param ctxName - Name of the custom context object.
     * @return The custom context if previously stored, null if it does not exist.
     */

    public Object getCustomCtx(String ctxName)
    {
        return this.customCtxs.get(ctxName);
    }

    /**
     * Interface to support ordering
     */

    public int compareTo(Object o)
    {
        if (this == o) return 0;
        // Objects of other types sort first. The ordering across types is not symmetric.
        if (!(o instanceof MextAdapterPrefixPropertyImpl)) return -1;

        MextAdapterPrefixPropertyImpl o1 = (MextAdapterPrefixPropertyImpl) o;

        // Two null names compare equal. A null name sorts last. A non-null name against a null one
        // throws from String.compareTo.
        if (getName() == null && o1.getName() == null) return 0;
        else if (getName() != null) return getName().compareTo(o1.getName());
        else return 1;
    }
}
