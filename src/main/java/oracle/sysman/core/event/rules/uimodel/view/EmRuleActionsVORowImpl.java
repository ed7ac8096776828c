package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.entity.EmRuleActionsEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for rule actions; each attribute is read and written by its index through
 * AttributesEnum, so the enum order must match the attribute order of the view definition.
 */
public class EmRuleActionsVORowImpl extends EMViewRowImpl {
    /**
     * Declaration order fixes each attribute's index: CondActionId is 0, AppliedTo 1, up to
     * ProcessingStatus 5; reordering the constants silently remaps every getter and setter.
     */
    public enum AttributesEnum {
        CondActionId  {
            public Object get(EmRuleActionsVORowImpl obj) { return obj.getCondActionId(); }
            public void put(EmRuleActionsVORowImpl obj, Object value) { obj.setCondActionId((Number)value); }
        }
        , AppliedTo  {
            public Object get(EmRuleActionsVORowImpl obj) { return obj.getAppliedTo(); }
            public void put(EmRuleActionsVORowImpl obj, Object value) { obj.setAppliedTo((Number)value); }
        }
        , AttrName  {
            public Object get(EmRuleActionsVORowImpl obj) { return obj.getAttrName(); }
            public void put(EmRuleActionsVORowImpl obj, Object value) { obj.setAttrName((String)value); }
        }
        , Datatype  {
            public Object get(EmRuleActionsVORowImpl obj) { return obj.getDatatype(); }
            public void put(EmRuleActionsVORowImpl obj, Object value) { obj.setDatatype((String)value); }
        }
        , AttrValue  {
            public Object get(EmRuleActionsVORowImpl obj) { return obj.getAttrValue(); }
            public void put(EmRuleActionsVORowImpl obj, Object value) { obj.setAttrValue((String)value); }
        }
        , ProcessingStatus  {
            public Object get(EmRuleActionsVORowImpl obj) { return obj.getProcessingStatus(); }
            public void put(EmRuleActionsVORowImpl obj, Object value) { obj.setProcessingStatus((Number)value); }
        }
        ;
        /**
         * Filled lazily on first use so values() is cloned only once rather than on every accessor
         * call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal; at 0 an attribute's index equals its ordinal.
         */
        private static int firstIndex = 0;
        
        public abstract Object get(EmRuleActionsVORowImpl object);
        public abstract void put(EmRuleActionsVORowImpl object, Object value);
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index owned by this enum, so with offset 0 and six constants it is 6.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        
    };
    /**
     * Index constants are computed once from enum order and are used by every getter and setter
     * below.
     */
    public static final int CONDACTIONID = AttributesEnum.CondActionId.index();
    public static final int APPLIEDTO = AttributesEnum.AppliedTo.index();
    public static final int ATTRNAME = AttributesEnum.AttrName.index();
    public static final int DATATYPE = AttributesEnum.Datatype.index();
    public static final int ATTRVALUE = AttributesEnum.AttrValue.index();
    public static final int PROCESSINGSTATUS = AttributesEnum.ProcessingStatus.index();

    /**
     * This is the default constructor (do not remove)
     */
    public EmRuleActionsVORowImpl() {
    }

    /**
     * Gets EMRuleActions entity object.
     * @return the EMRuleActions
     */
    public EmRuleActionsEOImpl getEmRuleActionsEO() {
        // The row is backed by the entity at position 0; the cast fails if that entity is of
        // another class.
        return (EmRuleActionsEOImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for COND_ACTION_ID using the alias name CondActionId.
     * @return the action id
     */
    public Number getCondActionId() {
        return (Number)getAttributeInternal(CONDACTIONID);
    }

    /**
     * Sets <code>value</code> as attribute value for COND_ACTION_ID using the alias name CondActionId.
     * @param value value to set the COND_ACTION_ID
     */
    public void setCondActionId(Number value) {
        setAttributeInternal(CONDACTIONID, value);
    }

    /**
     * Gets the attribute value for APPLIED_TO using the alias name AppliedTo.
     * @return the appliedTo id
     */
    public Number getAppliedTo() {
        return (Number)getAttributeInternal(APPLIEDTO);
    }

    /**
     * Sets <code>value</code> as attribute value for APPLIED_TO using the alias name AppliedTo.
     * @param value value to set the APPLIED_TO
     */
    public void setAppliedTo(Number value) {
        setAttributeInternal(APPLIEDTO, value);
    }

    /**
     * Gets the attribute value for ATTR_NAME using the alias name AttrName.
     * @return the attr name
     */
    public String getAttrName() {
        return (String)getAttributeInternal(ATTRNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for ATTR_NAME using the alias name AttrName.
     * @param value value to set the ATTR_NAME
     */
    public void setAttrName(String value) {
        setAttributeInternal(ATTRNAME, value);
    }

    /**
     * Gets the attribute value for DATATYPE using the alias name Datatype.
     * @return the datatype
     */
    public String getDatatype() {
        return (String)getAttributeInternal(DATATYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for DATATYPE using the alias name Datatype.
     * @param value value to set the DATATYPE
     */
    public void setDatatype(String value) {
        setAttributeInternal(DATATYPE, value);
    }

    /**
     * Gets the attribute value for ATTR_VALUE using the alias name AttrValue.
     * @return the attr value
     */
    public String getAttrValue() {
        return (String)getAttributeInternal(ATTRVALUE);
    }

    /**
     * Sets <code>value</code> as attribute value for ATTR_VALUE using the alias name AttrValue.
     * @param value value to set the ATTR_VALUE
     */
    public void setAttrValue(String value) {
        setAttributeInternal(ATTRVALUE, value);
    }

    /**
     * Gets the attribute value for PROCESSING_STATUS using the alias name ProcessingStatus.
     * @return the processing status
     */
    public Number getProcessingStatus() {
        return (Number)getAttributeInternal(PROCESSINGSTATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for PROCESSING_STATUS using the alias name ProcessingStatus.
     * @param value value to set the PROCESSING_STATUS
     */
    public void setProcessingStatus(Number value) {
        setAttributeInternal(PROCESSINGSTATUS, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes in [firstIndex, count) belong to this row; for example index 3 maps to
        // Datatype and index 6 falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }
    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the AttributeDef
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
      // Same range test as the getter; the return stops the superclass from also handling an index
      // already written here.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
         AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
         return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
