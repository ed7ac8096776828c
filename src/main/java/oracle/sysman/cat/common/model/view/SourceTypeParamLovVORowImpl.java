package oracle.sysman.cat.common.model.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.common.model.applicationModule.SourceParamAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row whose Description is resolved through the message bundle from ParameterValue.
 */
public class SourceTypeParamLovVORowImpl extends EMViewRowImpl {

    /**
     * Declaration order defines attribute indexes: index() is firstIndex plus ordinal, so
     * reordering or inserting constants shifts every index and must match the view definition's
     * attribute order.
     */
    public enum AttributesEnum {
        Parameter {
            public Object get(SourceTypeParamLovVORowImpl obj) {
                return obj.getParameter();
            }

            public void put(SourceTypeParamLovVORowImpl obj, Object value) {
                obj.setParameter((String)value);
            }
        }
        ,
        ParameterValue {
            public Object get(SourceTypeParamLovVORowImpl obj) {
                return obj.getParameterValue();
            }

            public void put(SourceTypeParamLovVORowImpl obj, Object value) {
                obj.setParameterValue((String)value);
            }
        }
        ,
        SourceType {
            public Object get(SourceTypeParamLovVORowImpl obj) {
                return obj.getSourceType();
            }

            public void put(SourceTypeParamLovVORowImpl obj, Object value) {
                obj.setSourceType((String)value);
            }
        }
        ,
        Description {
            public Object get(SourceTypeParamLovVORowImpl obj) {
                return obj.getDescription();
            }

            public void put(SourceTypeParamLovVORowImpl obj, Object value) {
                obj.setDescription((String)value);
            }
        }
        ,
        DescriptionNlsid {
            public Object get(SourceTypeParamLovVORowImpl obj) {
                return obj.getDescriptionNlsid();
            }

            public void put(SourceTypeParamLovVORowImpl obj, Object value) {
                obj.setDescriptionNlsid((String)value);
            }
        }
        ;

        public abstract Object get(SourceTypeParamLovVORowImpl object);

        public abstract void put(SourceTypeParamLovVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Value one past the last index: with firstIndex 0 and five constants it is 5.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Cached because values() allocates a new array on every call.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    };

    public static final int PARAMETER = AttributesEnum.Parameter.index();
    public static final int PARAMETERVALUE = AttributesEnum.ParameterValue.index();
    public static final int SOURCETYPE = AttributesEnum.SourceType.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();

    /**This is the default constructor (do not remove)
     */
    public SourceTypeParamLovVORowImpl() {
    }

    /**Gets the associated entity SourceTypeParamLovEO.
     */
    public EMEntityImpl getSourceTypeParamLovEO() {
        return (EMEntityImpl)getEntity(0);
    }

    /**Gets the attribute value for the calculated attribute Parameter
     */
    public String getParameter() {
        return (String)getAttributeInternal(PARAMETER);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute Parameter
     */
    public void setParameter(String value) {
        setAttributeInternal(PARAMETER, value);
    }

    /**Gets the attribute value for the calculated attribute ParameterValue
     */
    public String getParameterValue() {
        return (String)getAttributeInternal(PARAMETERVALUE);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute ParameterValue
     */
    public void setParameterValue(String value) {
        setAttributeInternal(PARAMETERVALUE, value);
    }

    /**Gets the attribute value for the calculated attribute SourceType
     */
    public String getSourceType() {
        return (String)getAttributeInternal(SOURCETYPE);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute SourceType
     */
    public void setSourceType(String value) {
        setAttributeInternal(SOURCETYPE, value);
    }

    /**Gets the localized message keyed by ParameterValue, or the Description attribute when ParameterValue is null
     */
    public String getDescription() {
    	// ParameterValue doubles as the message key; e.g. a value "X" yields the bundle text for
    	// "X", or "X" itself when absent.
    	String key = (String)getAttributeInternal(PARAMETERVALUE);
    	if(key != null)
    	{
    		return SourceParamAMImpl.getCatCommonModelMsg(key);
    	}
        // Stored Description is used only when ParameterValue is null.
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**Gets the attribute value for the calculated attribute DescriptionNlsid
     */
    public String getDescriptionNlsid() {
        return (String)getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute DescriptionNlsid
     */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes outside this enum's range go to the superclass accessor.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
