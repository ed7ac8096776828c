package oracle.sysman.core.ocheck.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.RowID;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Read-only style status row with no entity accessor; its last three attributes are row iterators
 * over detail rows.
 */
public class EmDiagcheckDeployStatusVORowImpl extends EMViewRowImpl
{

    /**
     * Thirteen attributes, indexes 0 to 12 in declaration order; the three detail accessors occupy
     * 10, 11 and 12.
     */
    public enum AttributesEnum
    {
        TargetType
        {
            public Object get(EmDiagcheckDeployStatusVORowImpl obj) { return obj.getTargetType(); }
            public void put(EmDiagcheckDeployStatusVORowImpl obj, Object value) { obj.setTargetType((String)value); }
        },
        CurrMextVer
        {
            public Object get(EmDiagcheckDeployStatusVORowImpl obj) { return obj.getCurrMextVer(); }
            public void put(EmDiagcheckDeployStatusVORowImpl obj, Object value) { obj.setCurrMextVer((Number)value); }
        },
        CurrDiagVer
        {
            public Object get(EmDiagcheckDeployStatusVORowImpl obj) { return obj.getCurrDiagVer(); }
            public void put(EmDiagcheckDeployStatusVORowImpl obj, Object value) { obj.setCurrDiagVer((String)value); }
        },
        NumTargets
        {
            public Object get(EmDiagcheckDeployStatusVORowImpl obj) { return obj.getNumTargets(); }
            public void put(EmDiagcheckDeployStatusVORowImpl obj, Object value) { obj.setNumTargets((Number)value); }
        },
        CurrDeployCount
        {
            public Object get(EmDiagcheckDeployStatusVORowImpl obj) { return obj.getCurrDeployCount(); }
            public void put(EmDiagcheckDeployStatusVORowImpl obj, Object value) { obj.setCurrDeployCount((Number)value); }
        },
        AllDeployCount
        {
            public Object get(EmDiagcheckDeployStatusVORowImpl obj) { return obj.getAllDeployCount(); }
            public void put(EmDiagcheckDeployStatusVORowImpl obj, Object value) { obj.setAllDeployCount((Number)value); }
        },
        LaggingCount
        {
            public Object get(EmDiagcheckDeployStatusVORowImpl obj) { return obj.getLaggingCount(); }
            public void put(EmDiagcheckDeployStatusVORowImpl obj, Object value) { obj.setLaggingCount((Number)value); }
        },
        MissingCount
        {
            public Object get(EmDiagcheckDeployStatusVORowImpl obj) { return obj.getMissingCount(); }
            public void put(EmDiagcheckDeployStatusVORowImpl obj, Object value) { obj.setMissingCount((Number)value); }
        },
        TypeDisplayName
        {
            public Object get(EmDiagcheckDeployStatusVORowImpl obj) { return obj.getTypeDisplayName(); }
            public void put(EmDiagcheckDeployStatusVORowImpl obj, Object value) { obj.setTypeDisplayName((String)value); }
        },
        RowID
        {
            public Object get(EmDiagcheckDeployStatusVORowImpl obj) { return obj.getRowID(); }
            public void put(EmDiagcheckDeployStatusVORowImpl obj, Object value) { obj.setRowID((RowID)value); }
        },
        EmDiagcheckLaggingTargets1
        {
            public Object get(EmDiagcheckDeployStatusVORowImpl obj) { return obj.getEmDiagcheckLaggingTargets1(); }
            // Detail accessors have no typed setter, so put writes the raw value straight into
            // attribute storage at this constant's own index.
            public void put(EmDiagcheckDeployStatusVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        EmDiagcheckMissingTargets1
        {
            public Object get(EmDiagcheckDeployStatusVORowImpl obj) { return obj.getEmDiagcheckMissingTargets1(); }
            public void put(EmDiagcheckDeployStatusVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        EmDiagcheckCurrentTargets1
        {
            public Object get(EmDiagcheckDeployStatusVORowImpl obj) { return obj.getEmDiagcheckCurrentTargets1(); }
            public void put(EmDiagcheckDeployStatusVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        };

        public abstract Object get(EmDiagcheckDeployStatusVORowImpl object);
        public abstract void put(EmDiagcheckDeployStatusVORowImpl object, Object value);

        /**
         * Example: RowID has ordinal 9, so with firstIndex 0 its index is 9.
         */
        public int index() { return firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        /**
         * Evaluates to 13 here, the exclusive bound checked in both dispatch methods.
         */
        public static int count() { return firstIndex() + staticValues().length; }
        public static AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    }

    /**
     * Holds the same index as EMDIAGCHECKCURRENTTARGETS1 below; both resolve to 12, so either name
     * reads the same attribute.
     */
    public static final int EMDIAGCHECKCURRENTTARGETS = AttributesEnum.EmDiagcheckCurrentTargets1.index();
    public static final int EMDIAGCHECKLAGGINGTARGETS1 = AttributesEnum.EmDiagcheckLaggingTargets1.index();
    public static final int EMDIAGCHECKMISSINGTARGETS1 = AttributesEnum.EmDiagcheckMissingTargets1.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int CURRMEXTVER = AttributesEnum.CurrMextVer.index();
    public static final int CURRDIAGVER = AttributesEnum.CurrDiagVer.index();
    public static final int NUMTARGETS = AttributesEnum.NumTargets.index();
    public static final int CURRDEPLOYCOUNT = AttributesEnum.CurrDeployCount.index();
    public static final int ALLDEPLOYCOUNT = AttributesEnum.AllDeployCount.index();
    public static final int LAGGINGCOUNT = AttributesEnum.LaggingCount.index();
    public static final int MISSINGCOUNT = AttributesEnum.MissingCount.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int ROWID = AttributesEnum.RowID.index();
    public static final int EMDIAGCHECKCURRENTTARGETS1 = AttributesEnum.EmDiagcheckCurrentTargets1.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EmDiagcheckDeployStatusVORowImpl()
    {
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
     * Gets the attribute value for the attribute CurrMextVer.
     * @return the CurrMextVer
     */
    public Number getCurrMextVer()
    {
        // Numeric attributes use the oracle.jbo.domain.Number type, not java.lang.Number; setters
        // cast to that domain type.
        return (Number) getAttributeInternal(CURRMEXTVER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CurrMextVer.
     * @param value value to set the CurrMextVer
     */
    public void setCurrMextVer(Number value)
    {
        setAttributeInternal(CURRMEXTVER, value);
    }

    /**
     * Gets the attribute value for the attribute CurrDiagVer.
     * @return the CurrDiagVer
     */
    public String getCurrDiagVer()
    {
        return (String) getAttributeInternal(CURRDIAGVER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CurrDiagVer.
     * @param value value to set the CurrDiagVer
     */
    public void setCurrDiagVer(String value)
    {
        setAttributeInternal(CURRDIAGVER, value);
    }

    /**
     * Gets the attribute value for the attribute NumTargets.
     * @return the NumTargets
     */
    public Number getNumTargets()
    {
        return (Number) getAttributeInternal(NUMTARGETS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute NumTargets.
     * @param value value to set the NumTargets
     */
    public void setNumTargets(Number value)
    {
        setAttributeInternal(NUMTARGETS, value);
    }

    /**
     * Gets the attribute value for the attribute CurrDeployCount.
     * @return the CurrDeployCount
     */
    public Number getCurrDeployCount()
    {
        return (Number) getAttributeInternal(CURRDEPLOYCOUNT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CurrDeployCount.
     * @param value value to set the CurrDeployCount
     */
    public void setCurrDeployCount(Number value)
    {
        setAttributeInternal(CURRDEPLOYCOUNT, value);
    }

    /**
     * Gets the attribute value for the attribute AllDeployCount.
     * @return the AllDeployCount
     */
    public Number getAllDeployCount()
    {
        return (Number) getAttributeInternal(ALLDEPLOYCOUNT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute AllDeployCount.
     * @param value value to set the AllDeployCount
     */
    public void setAllDeployCount(Number value)
    {
        setAttributeInternal(ALLDEPLOYCOUNT, value);
    }

    /**
     * Gets the attribute value for the attribute LaggingCount.
     * @return the LaggingCount
     */
    public Number getLaggingCount()
    {
        return (Number) getAttributeInternal(LAGGINGCOUNT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute LaggingCount.
     * @param value value to set the LaggingCount
     */
    public void setLaggingCount(Number value)
    {
        setAttributeInternal(LAGGINGCOUNT, value);
    }

    /**
     * Gets the attribute value for the attribute MissingCount.
     * @return the MissingCount
     */
    public Number getMissingCount()
    {
        return (Number) getAttributeInternal(MISSINGCOUNT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute MissingCount.
     * @param value value to set the MissingCount
     */
    public void setMissingCount(Number value)
    {
        setAttributeInternal(MISSINGCOUNT, value);
    }

    /**
     * Gets the attribute value for the attribute TypeDisplayName.
     * @return the TypeDisplayName
     */
    public String getTypeDisplayName()
    {
        return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TypeDisplayName.
     * @param value value to set the TypeDisplayName
     */
    public void setTypeDisplayName(String value)
    {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the attribute RowID.
     * @return the RowID
     */
    public RowID getRowID()
    {
        return (RowID) getAttributeInternal(ROWID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RowID.
     * @param value value to set the RowID
     */
    public void setRowID(RowID value)
    {
        setAttributeInternal(ROWID, value);
    }

    /**
     * Gets the accessor <code>RowIterator</code> EmDiagcheckCurrentTargets1.
     * @return the accessor <code>RowIterator</code> EmDiagcheckCurrentTargets1.
     */
    public RowIterator getEmDiagcheckCurrentTargets1()
    {
        // Returns whatever the framework stored at index 12; the cast to RowIterator fails if
        // something else was put there.
        return (RowIterator) getAttributeInternal(EMDIAGCHECKCURRENTTARGETS1);
    }

    /**
     * Gets the accessor <code>RowIterator</code> EmDiagcheckLaggingTargets1.
     * @return the accessor <code>RowIterator</code> EmDiagcheckLaggingTargets1.
     */
    public RowIterator getEmDiagcheckLaggingTargets1()
    {
        return (RowIterator) getAttributeInternal(EMDIAGCHECKLAGGINGTARGETS1);
    }

    /**
     * Gets the accessor <code>RowIterator</code> EmDiagcheckMissingTargets1.
     * @return the accessor <code>RowIterator</code> EmDiagcheckMissingTargets1.
     */
    public RowIterator getEmDiagcheckMissingTargets1()
    {
        return (RowIterator) getAttributeInternal(EMDIAGCHECKMISSINGTARGETS1);
    }

    /**
     * Gets the accessor <code>RowIterator</code> EmDiagcheckCurrentTargets1.
     * @return the accessor <code>RowIterator</code> EmDiagcheckCurrentTargets1.
     */
    public RowIterator getEmDiagcheckCurrentTargets()
    {
        // Same attribute as getEmDiagcheckCurrentTargets1; the two getters always return the same
        // value.
        return (RowIterator) getAttributeInternal(EMDIAGCHECKCURRENTTARGETS1);
    }

    /**
     * Gets the accessor <code>RowIterator</code> EmDiagcheckLaggingTargets1.
     * @return the accessor <code>RowIterator</code> EmDiagcheckLaggingTargets1.
     */
    public RowIterator getEmDiagcheckLaggingTargets()
    {
        // Same attribute as getEmDiagcheckLaggingTargets1, index 10.
        return (RowIterator) getAttributeInternal(EMDIAGCHECKLAGGINGTARGETS1);
    }

    /**
     * Gets the accessor <code>RowIterator</code> EmDiagcheckMissingTargets1.
     * @return the accessor <code>RowIterator</code> EmDiagcheckMissingTargets1.
     */
    public RowIterator getEmDiagcheckMissingTargets()
    {
        // Same attribute as getEmDiagcheckMissingTargets1, index 11.
        return (RowIterator) getAttributeInternal(EMDIAGCHECKMISSINGTARGETS1);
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
        // Indexes 0 to 12 go through the enum; anything else is left to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex turns the attribute index into an array position; with
            // firstIndex 0 they are equal.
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
            // For the three detail accessors this stores the value untyped, with no cast check.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
