package oracle.sysman.core.ocheck.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row holding the three string attributes of a pending create; all values live in the row's
 * attribute storage, not in fields.
 */
public class EmDiagcheckCreatePendingVORowImpl extends EMViewRowImpl
{

    /**
     * Declaration order fixes each attribute's index, so it must match the attribute order of the
     * view definition; reordering constants silently remaps every getter and setter.
     */
    public enum AttributesEnum
    {
        UpdateVer
        {
            public Object get(EmDiagcheckCreatePendingVORowImpl obj) { return obj.getUpdateVer(); }
            public void put(EmDiagcheckCreatePendingVORowImpl obj, Object value) { obj.setUpdateVer((String)value); }
        },
        TargetType
        {
            public Object get(EmDiagcheckCreatePendingVORowImpl obj) { return obj.getTargetType(); }
            public void put(EmDiagcheckCreatePendingVORowImpl obj, Object value) { obj.setTargetType((String)value); }
        },
        Version
        {
            public Object get(EmDiagcheckCreatePendingVORowImpl obj) { return obj.getVersion(); }
            public void put(EmDiagcheckCreatePendingVORowImpl obj, Object value) { obj.setVersion((String)value); }
        };

        public abstract Object get(EmDiagcheckCreatePendingVORowImpl object);
        public abstract void put(EmDiagcheckCreatePendingVORowImpl object, Object value);

        /**
         * Index is the ordinal offset by firstIndex; with firstIndex 0, Version is index 2.
         */
        public int index() { return firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        /**
         * One past the last index: 0 + 3 = 3 here, used as the exclusive upper bound in the
         * accessor dispatch.
         */
        public static int count() { return firstIndex() + staticValues().length; }
        /**
         * Caches values() so dispatch does not copy the array on every call; callers must not
         * modify the returned array.
         */
        public static AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    }

    public static final int UPDATEVER = AttributesEnum.UpdateVer.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int VERSION = AttributesEnum.Version.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EmDiagcheckCreatePendingVORowImpl()
    {
    }

    /**
     * Gets EmDiagcheckCreatePendingEO entity object.
     * @return the EmDiagcheckCreatePendingEO
     */
    public EMEntityImpl getEmDiagcheckCreatePendingEO()
    {
        // Assumes the row is backed by at least one entity and that the first is an EMEntityImpl;
        // otherwise the cast fails.
        return (EMEntityImpl) getEntity(0);
    }

    /**
     * Gets the attribute value for the attribute UpdateVer.
     * @return the UpdateVer
     */
    public String getUpdateVer()
    {
        return (String) getAttributeInternal(UPDATEVER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute UpdateVer.
     * @param value value to set the UpdateVer
     */
    public void setUpdateVer(String value)
    {
        setAttributeInternal(UPDATEVER, value);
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
     * Gets the attribute value for the attribute Version.
     * @return the Version
     */
    public String getVersion()
    {
        return (String) getAttributeInternal(VERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Version.
     * @param value value to set the Version
     */
    public void setVersion(String value)
    {
        setAttributeInternal(VERSION, value);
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
        // Only indexes 0 to 2 are handled here; any other index falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The cast inside each put or the getter's return type means a value of the wrong type
            // fails with ClassCastException.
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
