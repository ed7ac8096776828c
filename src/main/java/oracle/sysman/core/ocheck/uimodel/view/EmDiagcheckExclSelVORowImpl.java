package oracle.sysman.core.ocheck.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row linking a target, by its raw GUID, to an exclusion id.
 */
public class EmDiagcheckExclSelVORowImpl extends EMViewRowImpl
{

    /**
     * Two attributes: TargetGuid at index 0 and ExclId at index 1; swapping them would swap what
     * the getters return.
     */
    public enum AttributesEnum
    {
        TargetGuid
        {
            public Object get(EmDiagcheckExclSelVORowImpl obj) { return obj.getTargetGuid(); }
            // TargetGuid is carried as a Raw domain value; passing another type fails at this
            // cast.
            public void put(EmDiagcheckExclSelVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
        },
        ExclId
        {
            public Object get(EmDiagcheckExclSelVORowImpl obj) { return obj.getExclId(); }
            public void put(EmDiagcheckExclSelVORowImpl obj, Object value) { obj.setExclId((Number)value); }
        };

        public abstract Object get(EmDiagcheckExclSelVORowImpl object);
        public abstract void put(EmDiagcheckExclSelVORowImpl object, Object value);

        public int index() { return firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        /**
         * Evaluates to 2, the exclusive bound for dispatch.
         */
        public static int count() { return firstIndex() + staticValues().length; }
        public static AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    }

    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int EXCLID = AttributesEnum.ExclId.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EmDiagcheckExclSelVORowImpl()
    {
    }

    /**
     * Gets EmDiagcheckExclSelEO entity object.
     * @return the EmDiagcheckExclSelEO
     */
    public EMEntityImpl getEmDiagcheckExclSelEO()
    {
        // Assumes the first entity behind the row is an EMEntityImpl.
        return (EMEntityImpl) getEntity(0);
    }

    /**
     * Gets the attribute value for the attribute TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid()
    {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for the attribute ExclId.
     * @return the ExclId
     */
    public Number getExclId()
    {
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
     * getAttrInvokeAccessor: dispatches to the accessor of the attribute.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes 0 and 1 are handled here; others go to the superclass.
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
        // Writes go through the typed setters, so a value of the wrong type raises
        // ClassCastException before being stored.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
