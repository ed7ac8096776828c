package oracle.sysman.core.postupgrade.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

// ---------------------------------------------------------------------
/**
 * Represents a row of the target status view object *
 */
public class TargetStatusVORowImpl  extends EMViewRowImpl {
	
    /**
     * AttributesEnum: generated enum for identifying attributes and
     * accessor methods. DO NOT MODIFY.
     */
    public enum AttributesEnum {
       
    	/**
    	 * The attribute order of the enum fixes each attribute's index, starting from firstIndex
    	 * 0.
    	 */
    	TargetName {
            public Object get(TargetStatusVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(TargetStatusVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
        }
        , TargetType {
            public Object get(TargetStatusVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(TargetStatusVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        }
        , Agent {
            public Object get(TargetStatusVORowImpl obj) {
                return obj.getAgent();
            }

            public void put(TargetStatusVORowImpl obj, Object value) {
                obj.setAgent((String) value);
            }
        }
        , DisplayTargetType {
            // DisplayTargetType is computed from TargetType on every read, and whatever value is
            // stored for it is ignored by the getter.
            public Object get(TargetStatusVORowImpl obj) {
                return obj.getDisplayTargetType();
            }

            public void put(TargetStatusVORowImpl obj, Object value) {
                obj.setDisplayTargetType((String) value);
            }
        }
        ;
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(TargetStatusVORowImpl object);

        public abstract void put(TargetStatusVORowImpl object, Object value);

        /**
         * The index equals firstIndex plus the ordinal, for example DisplayTargetType = 0 + 3 = 3.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last handled index; here 0 + 4 = 4.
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
    }
    
    /**
     * These indexes are fixed at class load from the enum order, so they must stay aligned with
     * the view definition.
     */
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int AGENT = AttributesEnum.Agent.index();
    public static final int DISPLAYTARGETTYPE = AttributesEnum.DisplayTargetType.index();
    
    /**
     * Gets the attribute value for TargetName, using the alias name
     * TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetName using the
     * alias name TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }
    
    /**
     * Gets the attribute value for TargetType, using the alias name
     * TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetType using the
     * alias name TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }
    
    /**
     * Gets the attribute value for Agent, using the alias name
     * Agent
     */
    public String getAgent() {
        return (String) getAttributeInternal(AGENT);
    }

    /**
     * Sets <code>value</code> as attribute value for Agent  using the
     * alias name Agent
     */
    public void setAgent(String value) {
        setAttributeInternal(AGENT, value);
    }
    
    /**
     * Gets the localized label of the target type for DisplayTargetType
     */
    public String getDisplayTargetType() {
        // The localized label is looked up from the stored target type, not from
        // DISPLAYTARGETTYPE.
        String displayName = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
        return displayName; 
    }

    /**
     * Sets <code>value</code> as attribute value for DisplayTargetType using the
     * alias name DisplayTargetType
     */
    public void setDisplayTargetType(String value) {
        // This stores the value, but getDisplayTargetType never reads it back.
        setAttributeInternal(DISPLAYTARGETTYPE, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 3 route to the enum accessors, so the framework sees the computed display
        // type; any other index goes to the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
     */
    protected void setAttrInvokeAccessor(int index,
                                         Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Writes in the handled range cast through the typed setters and throw ClassCastException
        // on a non-String value.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
