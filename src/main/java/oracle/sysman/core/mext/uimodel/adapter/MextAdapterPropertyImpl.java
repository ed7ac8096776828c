package oracle.sysman.core.mext.uimodel.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import oracle.jbo.AttrValException;
import oracle.jbo.RowIterator;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.view.EmMextAdapterPrefixPropsVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextAdapterPropsVORowImpl;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterPrefixProperty;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterProperty;
import oracle.sysman.emSDK.core.mext.model.util.MextException;

/**
 * MextAdapterProperty implementation
 *
 *
 */

public class MextAdapterPropertyImpl
  implements MextAdapterProperty, Comparable
{
    /**
     * Property name
     */

    private String name = null;

    /**
     * Display name
     */

    private String displayName = null;

    /**
     * Property type
     */

    private int propertyType = -1;

    /**
     * Property value
     */

    private String value = null;

    /**
     * Property scope
     */

    private int scope = -1;

    /**
     * Associated name
     */

    private String assocName = null;

    /**
     * The default value.
     */

    private String defaultValue = null;

    /**
     * Field order
     */

    private int fieldOrder = -1;

    /**
     * Property description
     */

    private String description = null;

    /**
     * Value type
     */

    private int valueType = -1;

    /**
     * Optional ?
     */

    private boolean isOptional = true;

    /**
     * Advanced field ?
     */

    private boolean isAdvanced = false;

    /**
     * Field is hidden ?
     */

    private boolean isHidden = false;

    /**
     * Is value LOV enabled ?
     */

    private boolean isValueLov = false;

    /**
     * The LOV value list.
     */

    private List<String> valueLovList = null;

    /**
     * Default index for LOV.
     */

    private int valueLovDefaultIndex = -1;

    /**
     * Is multi-select for LOV enabled ?
     */

    private boolean valueLovMultiSelect = false;

    /**
     * Is custom values allowed for LOV enabled ?
     */

    private boolean valueLovAllowCustomValue = false;

    /**
     * Number of lines to show
     */

    private int numLines = 1;

    /**
     * Is this a prefix property
     */

    private boolean isPrefixProperty = false;

    /**
     * Prefix property list
     */

    private List<MextAdapterPrefixProperty> prefixPropList = null;

    /**
     * Set of custom context.
     */
    private Map<String, Object> customCtxs = null;

    /**
     * Create the property from its UI bean row.
     */

    public MextAdapterPropertyImpl(
        EmMextAdapterPropsVORowImpl prop)
    {
        // The numeric columns are unboxed directly, so a null type, scope, field order or value
        // type throws NullPointerException here.
        this.name = prop.getPropertyName();
        this.displayName = prop.getShowDisplayName();
        this.propertyType = prop.getPropertyType().intValue();
        this.value = prop.getPropertyValue();
        this.scope = prop.getPropertyScope().intValue();
        this.assocName = prop.getPropertyAssoc();
        // The default value and LOV list are never loaded, and their getters throw instead.
        this.defaultValue = null;
        this.fieldOrder = prop.getFieldOrder().intValue();
        this.description = prop.getShowDescription();
        this.valueType = prop.getValueType().intValue();
        this.isOptional = MextUiModelUtil.convertToBoolean(prop.getOptional());
        this.isAdvanced = MextUiModelUtil.convertToBoolean(prop.getAdvanced());
        this.isHidden = MextUiModelUtil.convertToBoolean(prop.getHidden());
        this.isValueLov = MextUiModelUtil.convertToBoolean(prop.getListOfValues());
        this.valueLovList = null;
        // A missing default index or line count falls back to 1.
        this.valueLovDefaultIndex = MextUiModelUtil.convertToInt(prop.getDefaultIndex(), 1);
        this.valueLovMultiSelect = MextUiModelUtil.convertToBoolean(prop.getMultipleSelect());
        this.valueLovAllowCustomValue = MextUiModelUtil.convertToBoolean(prop.getCustomValueAllowed());
        this.numLines = MextUiModelUtil.convertToInt(prop.getNumLines(), 1);
        // An editable name is what marks this as a prefix property.
        this.isPrefixProperty = MextUiModelUtil.convertToBoolean(prop.getNameEditable());
        this.prefixPropList = new ArrayList<MextAdapterPrefixProperty>();
        // Prefix properties go through a TreeSet, so the list comes out ordered by name. Rows that
        // compare equal by name are silently dropped: for example, two rows named "a" leave one
        // entry.
        SortedSet<MextAdapterPrefixProperty> sortedPrefixProps = new TreeSet<MextAdapterPrefixProperty>();
        RowIterator prefixPropIter = prop.getEmMextAdapterPrefixProps();
        // The row iterator is reset so every child row is read, whatever its position was before.
        prefixPropIter.reset();
        while (prefixPropIter.hasNext())
        {
            EmMextAdapterPrefixPropsVORowImpl prefixProp =
                (EmMextAdapterPrefixPropsVORowImpl) prefixPropIter.next();

            // Create the prefix property
            MextAdapterPrefixPropertyImpl newPrefixProp =
                new MextAdapterPrefixPropertyImpl(this, prefixProp);

            // Add to the sort set
            sortedPrefixProps.add(newPrefixProp);
        }

        // Now iterate and add it to the list
        Iterator<MextAdapterPrefixProperty> sortedPrefixPropsIter = sortedPrefixProps.iterator();
        while (sortedPrefixPropsIter.hasNext())
        {
            MextAdapterPrefixProperty prefixProp = sortedPrefixPropsIter.next();
            this.prefixPropList.add(prefixProp);
        }

        // Custom contexts start empty on every load and are never stored in the row.
        this.customCtxs = new HashMap<String, Object>();
    }

    /**
     * Populate the prop values.
     *
     * @param prop The EmMextAdapterProps bean
     */

    public void getValues(
        EmMextAdapterPropsVORowImpl prop)
    {
        // The row must describe this same property. A name mismatch throws, because the name is
        // never written back.
        if (!MextUiModelUtil.compareEquals(this.name, prop.getPropertyName()))
            throw new MextException("Invalid property specified");

        if (!MextUiModelUtil.compareEquals(this.value, prop.getPropertyValue()))
            prop.setPropertyValue(this.value);
        if (!MextUiModelUtil.compareEquals(this.scope, prop.getPropertyScope()))
            prop.setPropertyScope(new oracle.jbo.domain.Number(this.scope));
        if (!MextUiModelUtil.compareEquals(this.assocName, prop.getPropertyAssoc()))
            prop.setPropertyAssoc(this.assocName);

        // Iterate through the list of prefix properties and get their
        // values.
        RowIterator prefixPropIter = prop.getEmMextAdapterPrefixProps();
        prefixPropIter.reset();

        // Keys the in-memory prefix properties by name. The map marks which ones still have no
        // matching row.
        Map<String, MextAdapterPrefixProperty> prefixPropMap = new HashMap<String, MextAdapterPrefixProperty>();
        for (MextAdapterPrefixProperty prefixProp : prefixPropList)
            prefixPropMap.put(prefixProp.getName(), prefixProp);


        while (prefixPropIter.hasNext())
        {
            EmMextAdapterPrefixPropsVORowImpl prefixPropRow = (EmMextAdapterPrefixPropsVORowImpl)prefixPropIter.next();
            String prefixPropName = prefixPropRow.getPropertyName();

            // Lookup the prefixProp
            MextAdapterPrefixPropertyImpl prefixProp = (MextAdapterPrefixPropertyImpl) prefixPropMap.get(prefixPropName);
            // A row whose name is no longer in the list is deleted from the bean.
            if (prefixProp == null)
            {
                // Remove the row from the bean. this.prefixPropList no longer
                // contains the prefix property name
                prefixPropRow.remove();
            }
            else
            {
                // A matched row is updated in place, and its name leaves the map so it is not
                // inserted again.
                prefixProp.getValues(prefixPropRow);

                // Remove from map to indicate already read
                prefixPropMap.remove(prefixPropName);
            }
        }

        // Now iterate to see which ones were populated in the map that need
        // to be inserted as new rows
        for (MextAdapterPrefixProperty prefixProp : prefixPropMap.values())
        {
            // Whatever is still in the map has no row yet, so a new row is created and inserted
            // for it.
            EmMextAdapterPrefixPropsVORowImpl prefixPropRow = (EmMextAdapterPrefixPropsVORowImpl)prefixPropIter.createRow();
            ((MextAdapterPrefixPropertyImpl) prefixProp).getValues(prefixPropRow);

            // Insert the new row
            prefixPropIter.insertRow(prefixPropRow);
        }
    }

    /**
     * Get the property name
     *
     * @return the name
     */

    public String getName()
    {
        return this.name;
    }

    /**
     * Get the display name
     *
     * @return the display name
     */

    public String getDisplayName()
    {
        return this.displayName;
    }

    /**
     * Set the display name
     *
     * @param value the display name
     */

    public void setDisplayName(String value)
    {
        this.displayName = value;
    }

    /**
     * Get the property type
     *
     * @return the property type
     */

    public int getPropertyType()
    {
        return this.propertyType;
    }

    /**
     * Get the property value
     *
     * @return the property value
     */

    public String getValue()
    {
        return this.value;
    }

    /**
     * Set the property name
     *
     * @param name the name
     */

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     *  Set the property value
     *
     * @param value the property value
     */

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Get the property scope
     *
     * @return the property scope
     */

    public int getScope()
    {
        return this.scope;
    }

    /**
     * Set the property scope.
     *
     * @param scope the property scope
     */

    public void setScope(int scope)
    {
        if (scope == -1)
            throw new AttrValException(131,
                MextUiModelUtil.getLocalizedMsg("INVALID_PROPERTY_SCOPE"),
                "INVALID_PROPERTY_SCOPE",
                "MextAdapterProperty", "PropertyScope");

        this.scope = scope;
    }

    /**
     * Get the associated property name
     *
     * @return the associated property name
     */

    public String getAssocName()
    {
        return this.assocName;
    }

    /**
     * Set the associated property name
     *
     * @param assocName the associated property name
     */

    public void setAssocName(String assocName)
    {
        this.assocName = assocName;
    }

    /**
     * Default Value
     * Not Supported.
     */

    public String getDefaultValue()
    {
        // Always throws, because the default value is never loaded from the row.
        throw new MextException("Not Implemented!");
    }

    /**
     * Field order
     *
     * @return The field order
     */

    public int getFieldOrder()
    {
        return this.fieldOrder;
    }

    /**
     * Property description
     *
     * @return The property description
     */

    public String getDescription()
    {
        return this.description;
    }

    /**
     * Value type
     *
     * @return The value type
     */

    public int getValueType()
    {
        return this.valueType;
    }

    /**
     * Optional ?
     *
     * @return The optional attribute
     */

    public boolean isOptional()
    {
        return this.isOptional;
    }

    /**
     * Advanced field ?
     *
     * @return the advanced attribute
     */

    public boolean isAdvanced()
    {
        return this.isAdvanced;
    }

    /**
     * Field is hidden ?
     *
     * @return the hidden attribute
     */

    public boolean isHidden()
    {
        return this.isHidden;
    }

    /**
     * Is value LOV
     *
     * @return the value lov attribute
     */

    public boolean isValueLov()
    {
        return this.isValueLov;
    }

    /**
     * Get Value LOV value list
     * Not Supported.
     */

    public List<String> getValueLov()
    {
        // Always throws, because the LOV list is never loaded.
        throw new MextException("Not Implemented!");
    }

    /**
     * Get the default index
     */

    public int getValueLovDefaultIndex()
    {
        return this.valueLovDefaultIndex;
    }

    /**
     * Get the Value Lov multi select
     */

    public boolean getValueLovMultiSelect()
    {
        return this.valueLovMultiSelect;
    }

    /**
     * Get the Custom values allow
     */

    public boolean getValueLovAllowCustomValue()
    {
        return this.valueLovAllowCustomValue;
    }

    /**
     * Get number of lines for field
     */

    public int getNumLines()
    {
        return this.numLines;
    }

    /**
     * Is this a prefixed property ?
     */

    public boolean isPrefixProperty()
    {
        return this.isPrefixProperty;
    }

    /**
     * Create a new prefix property
     */

    public MextAdapterPrefixProperty createPrefixProperty(String propName)
        throws MextException
    {
        // Only prefix properties accept children. The duplicate check compares against existing
        // names, null included.
        if (!isPrefixProperty())
            throw new MextException("INVALID_METRIC", getName() + " is not a prefix property");

        // Check if prop name exists
        if (containsPrefixProperty(propName))
            throw new MextException("INVALID_METRIC", "Duplicate prefix property name");

        MextAdapterPrefixProperty newPrefixProp =
            new MextAdapterPrefixPropertyImpl(this, propName);
        // The new entry is appended unsorted. Sorted order returns only after a reload.
        this.prefixPropList.add(newPrefixProp);
        return newPrefixProp;
    }

    /**
     * Get list of prefix properties
     */

    public List<MextAdapterPrefixProperty> getPrefixProperties()
    {
        // Returns a copy, so callers cannot change the internal list. The elements themselves are
        // shared.
        return new ArrayList<MextAdapterPrefixProperty>(this.prefixPropList);
    }

    /**
     * Get number prefix properties
     */

    public int getNumPrefixProperties()
    {
        return this.prefixPropList.size();
    }

    /**
     * Check if prefix property name exists
     */

    public boolean containsPrefixProperty(String prefixPropName)
    {
        return getPrefixProperty(prefixPropName) != null;
    }

    /**
     * Get property specific to name
     */

    public MextAdapterPrefixProperty getPrefixProperty(String prefixPropName)
    {
        // Calling this on a non-prefix property throws instead of returning null.
        // containsPrefixProperty and setName inherit that behaviour.
        if (!isPrefixProperty())
            throw new MextException("INVALID_METRIC", getName() + " is not a prefix property");

        // Check if prop name exists
        for (int i=0; i<this.prefixPropList.size(); i++)
        {
            MextAdapterPrefixProperty p = this.prefixPropList.get(i);
            // A null name matches only a null lookup name.
            if (p.getName() == null)
            {
                if (prefixPropName == null)
                    return p;
            }
            else if (p.getName().equals(prefixPropName))
                return p;
        }

        return null;
    }

    /**
     * Remove a prefix property
     */

    public void removePrefixProperty(String propName)
    {
        if (!isPrefixProperty())
            throw new MextException("INVALID_METRIC", getName() + " is not a prefix property");

        // Check if prop name exists
        MextAdapterPrefixProperty prefixProp = getPrefixProperty(propName);
        // An unknown name comes back null, which the overload below ignores.
        removePrefixProperty(prefixProp);
    }

    /**
     * Remove a prefix property
     */

    public void removePrefixProperty(MextAdapterPrefixProperty prefixProp)
    {
        if (!isPrefixProperty())
            throw new MextException("INVALID_METRIC", getName() + " is not a prefix property");

        // Removal uses List.remove, which relies on equals. That is identity here, because equals
        // is not overridden in the shown code.
        if (prefixProp != null)
            this.prefixPropList.remove(prefixProp);
    }

    /**
     * Interface to support ordering
     */

    public int compareTo(Object o)
    {
        if (this == o) return 0;
        if (!(o instanceof MextAdapterPropertyImpl)) return -1;

        MextAdapterPropertyImpl o1 = (MextAdapterPropertyImpl) o;

        // Properties are ordered by field order first.
        if (getFieldOrder() < o1.getFieldOrder()) return -1;
        else if (getFieldOrder() == o1.getFieldOrder())
        {
            // Within the same field order, names are compared by value, with a null name first.
            String n = getName();
            String n1 = o1.getName();
            if (n == null) return (n1 == null) ? 0 : -1;
            if (n1 == null) return 1;
            return n.compareTo(n1);
        }
        else return 1;
    }

    /**
     * Associate a custom context object with this model instance.
     *
     * @param ctxName - Name of the custom context object.
     * @param ctx - The custom context object.
     */

    public void setCustomCtx(String ctxName, Object ctx)
    {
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
}
