package oracle.sysman.core.ocheck.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row over an exclusion definition, exposing its fields plus the selected targets as a detail
 * iterator.
 */
public class EmDiagcheckExclDefVORowImpl extends EMViewRowImpl
{

    /**
     * Six attributes, indexes 0 to 5; EmDiagcheckExclSel is last at 5, and adding attributes must
     * keep this order in step with the view definition.
     */
    public enum AttributesEnum
    {
        TargetType
        {
            public Object get(EmDiagcheckExclDefVORowImpl obj) { return obj.getTargetType(); }
            public void put(EmDiagcheckExclDefVORowImpl obj, Object value) { obj.setTargetType((String)value); }
        },
        ExclName
        {
            public Object get(EmDiagcheckExclDefVORowImpl obj) { return obj.getExclName(); }
            public void put(EmDiagcheckExclDefVORowImpl obj, Object value) { obj.setExclName((String)value); }
        },
        ExclGroups
        {
            public Object get(EmDiagcheckExclDefVORowImpl obj) { return obj.getExclGroups(); }
            public void put(EmDiagcheckExclDefVORowImpl obj, Object value) { obj.setExclGroups((String)value); }
        },
        ExclChecks
        {
            public Object get(EmDiagcheckExclDefVORowImpl obj) { return obj.getExclChecks(); }
            public void put(EmDiagcheckExclDefVORowImpl obj, Object value) { obj.setExclChecks((String)value); }
        },
        ExclId
        {
            public Object get(EmDiagcheckExclDefVORowImpl obj) { return obj.getExclId(); }
            public void put(EmDiagcheckExclDefVORowImpl obj, Object value) { obj.setExclId((Number)value); }
        },
        EmDiagcheckExclSel
        {
            public Object get(EmDiagcheckExclDefVORowImpl obj) { return obj.getEmDiagcheckExclSel(); }
            // No typed setter exists for the detail iterator, so the value is written directly at
            // index 5.
            public void put(EmDiagcheckExclDefVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        };

        public abstract Object get(EmDiagcheckExclDefVORowImpl object);
        public abstract void put(EmDiagcheckExclDefVORowImpl object, Object value);

        public int index() { return firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        /**
         * Evaluates to 6, the exclusive upper bound for dispatch.
         */
        public static int count() { return firstIndex() + staticValues().length; }
        public static AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    }

    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int EXCLNAME = AttributesEnum.ExclName.index();
    public static final int EXCLGROUPS = AttributesEnum.ExclGroups.index();
    public static final int EXCLCHECKS = AttributesEnum.ExclChecks.index();
    public static final int EXCLID = AttributesEnum.ExclId.index();
    public static final int EMDIAGCHECKEXCLSEL = AttributesEnum.EmDiagcheckExclSel.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EmDiagcheckExclDefVORowImpl()
    {
    }

    /**
     * Gets EmDiagcheckExclDefEO entity object.
     * @return the EmDiagcheckExclDefEO
     */
    public EMEntityImpl getEmDiagcheckExclDefEO()
    {
        // Expects the first entity usage to be an EMEntityImpl; a row with no entity at position 0
        // cannot supply it.
        return (EMEntityImpl) getEntity(0);
    }

    /**
     * Gets the attribute value for the attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType()
    {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute ExclName.
     * @return the ExclName
     */
    public String getExclName()
    {
        return (String) getAttributeInternal(EXCLNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ExclName.
     * @param value value to set the ExclName
     */
    public void setExclName(String value)
    {
        setAttributeInternal(EXCLNAME, value);
    }

    /**
     * Gets the attribute value for the attribute ExclGroups.
     * @return the ExclGroups
     */
    public String getExclGroups()
    {
        return (String) getAttributeInternal(EXCLGROUPS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ExclGroups.
     * @param value value to set the ExclGroups
     */
    public void setExclGroups(String value)
    {
        setAttributeInternal(EXCLGROUPS, value);
    }

    /**
     * Gets the attribute value for the attribute ExclChecks.
     * @return the ExclChecks
     */
    public String getExclChecks()
    {
        return (String) getAttributeInternal(EXCLCHECKS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ExclChecks.
     * @param value value to set the ExclChecks
     */
    public void setExclChecks(String value)
    {
        setAttributeInternal(EXCLCHECKS, value);
    }

    /**
     * Gets the attribute value for the attribute ExclId.
     * @return the ExclId
     */
    public Number getExclId()
    {
        // ExclId is the numeric key shared with the exclusion selection row's ExclId attribute.
        return (Number) getAttributeInternal(EXCLID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ExclId.
     * @param value value to set the ExclId
     */
    public void setExclId(Number value)
    {
        setAttributeInternal(EXCLID, value);
    }

    /**
     * Gets the accessor <code>RowIterator</code> EmDiagcheckExclSel.
     * @return the accessor <code>RowIterator</code> EmDiagcheckExclSel.
     */
    public RowIterator getEmDiagcheckExclSel()
    {
        // Returns the detail rows for this definition; the cast fails if a non-iterator was stored
        // at index 5.
        return (RowIterator) getAttributeInternal(EMDIAGCHECKEXCLSEL);
    }

    /**
     * getAttrInvokeAccessor: dispatches to the accessor of the attribute.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Only indexes 0 to 5 are dispatched through the enum.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the mutator of the attribute.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
