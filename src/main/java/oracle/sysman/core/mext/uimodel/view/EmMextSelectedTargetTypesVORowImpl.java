package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class EmMextSelectedTargetTypesVORowImpl extends EMViewRowImpl {
    /**
     * Indexes come from the enum's declaration order. Because firstIndex is 0, TARGETTYPE is 0 and
     * SHOWTYPEDISPLAYNAME is 5. Reordering the enum constants shifts these public values.
     */
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int MAXTYPEMETAVER = AttributesEnum.MaxTypeMetaVer.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int TYPEDISPLAYNLSID = AttributesEnum.TypeDisplayNlsid.index();
    public static final int TYPERESOURCEBUNDLE = AttributesEnum.TypeResourceBundle.index();
    public static final int SHOWTYPEDISPLAYNAME = AttributesEnum.ShowTypeDisplayName.index();

    /**
     This is the default constructor (do not remove)
     */
    public EmMextSelectedTargetTypesVORowImpl() {
    }


    /**
     Gets the attribute value for the calculated attribute TargetType
     @return the TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute TargetType
     @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }


    /**
     Gets the attribute value for the calculated attribute MaxTypeMetaVer
     @return the MaxTypeMetaVer
     */
    public String getMaxTypeMetaVer() {
        return (String) getAttributeInternal(MAXTYPEMETAVER);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute MaxTypeMetaVer
     @param value value to set the MaxTypeMetaVer
     */
    public void setMaxTypeMetaVer(String value) {
        setAttributeInternal(MAXTYPEMETAVER, value);
    }


    /**
     Gets the attribute value for the calculated attribute TypeDisplayName
     @return the TypeDisplayName
     */
    public String getTypeDisplayName() {
        return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute TypeDisplayName
     @param value value to set the TypeDisplayName
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }


    /**
     Gets the attribute value for the calculated attribute TypeDisplayNlsid
     @return the TypeDisplayNlsid
     */
    public String getTypeDisplayNlsid() {
        return (String) getAttributeInternal(TYPEDISPLAYNLSID);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute TypeDisplayNlsid
     @param value value to set the TypeDisplayNlsid
     */
    public void setTypeDisplayNlsid(String value) {
        setAttributeInternal(TYPEDISPLAYNLSID, value);
    }


    /**
     Gets the attribute value for the calculated attribute TypeResourceBundle
     @return the TypeResourceBundle
     */
    public String getTypeResourceBundle() {
        return (String) getAttributeInternal(TYPERESOURCEBUNDLE);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute TypeResourceBundle
     @param value value to set the TypeResourceBundle
     */
    public void setTypeResourceBundle(String value) {
        setAttributeInternal(TYPERESOURCEBUNDLE, value);
    }


    /**
     Gets the attribute value for the calculated attribute ShowTypeDisplayName
     @return the ShowTypeDisplayName
     */
    public String getShowTypeDisplayName() {
        // The label is rebuilt on every call from other attributes rather than read from the
        // stored ShowTypeDisplayName value. The order is the localized label for the target type,
        // then TypeDisplayName, then the raw TargetType. The result is null only when all three
        // are null.
        String strTypeLabel = null;
        // Any exception from the lookup is handled like a missing label, so the next fallback is
        // tried.
        try {
            strTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
        } catch (Exception ex) {
        }
        if (strTypeLabel == null)  {
            strTypeLabel = getTypeDisplayName();
        }
        if (strTypeLabel == null)  {
            strTypeLabel = getTargetType();
        }        
        return strTypeLabel;
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute ShowTypeDisplayName
     @param value value to set the ShowTypeDisplayName
     */
    public void setShowTypeDisplayName(String value) {
        setAttributeInternal(SHOWTYPEDISPLAYNAME, value);
    }


    /**
     getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes in [firstIndex, count) are handled here. With six constants that range is 0
        // to 5. Any other index is passed to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // This uses the same range rule as the getter. An index inside the range is handled by the
        // matching constant's put and never reaches the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }


    /**
     AttributesEnum: generated enum for identifying attributes and accessors. Do not modify.
     */
    public enum AttributesEnum {
        TargetType {
            public Object get(EmMextSelectedTargetTypesVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(EmMextSelectedTargetTypesVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        }
        ,
        MaxTypeMetaVer {
            public Object get(EmMextSelectedTargetTypesVORowImpl obj) {
                return obj.getMaxTypeMetaVer();
            }

            public void put(EmMextSelectedTargetTypesVORowImpl obj, Object value) {
                obj.setMaxTypeMetaVer((String) value);
            }
        }
        ,
        TypeDisplayName {
            public Object get(EmMextSelectedTargetTypesVORowImpl obj) {
                return obj.getTypeDisplayName();
            }

            public void put(EmMextSelectedTargetTypesVORowImpl obj, Object value) {
                obj.setTypeDisplayName((String) value);
            }
        }
        ,
        TypeDisplayNlsid {
            public Object get(EmMextSelectedTargetTypesVORowImpl obj) {
                return obj.getTypeDisplayNlsid();
            }

            public void put(EmMextSelectedTargetTypesVORowImpl obj, Object value) {
                obj.setTypeDisplayNlsid((String) value);
            }
        }
        ,
        TypeResourceBundle {
            public Object get(EmMextSelectedTargetTypesVORowImpl obj) {
                return obj.getTypeResourceBundle();
            }

            public void put(EmMextSelectedTargetTypesVORowImpl obj, Object value) {
                obj.setTypeResourceBundle((String) value);
            }
        }
        ,
        ShowTypeDisplayName {
            public Object get(EmMextSelectedTargetTypesVORowImpl obj) {
                return obj.getShowTypeDisplayName();
            }

            public void put(EmMextSelectedTargetTypesVORowImpl obj, Object value) {
                obj.setShowTypeDisplayName((String) value);
            }
        };
        /**
         * The array from values() is cached because each call to values() returns a new copy.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(EmMextSelectedTargetTypesVORowImpl object);
        public abstract void put(EmMextSelectedTargetTypesVORowImpl object, Object value);

        /**
         * The attribute index is firstIndex plus the ordinal. Because of this, the constants must
         * stay in the same order as the row's attributes.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Count is one past the last index. For example, 0 + 6 = 6 here.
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
}
