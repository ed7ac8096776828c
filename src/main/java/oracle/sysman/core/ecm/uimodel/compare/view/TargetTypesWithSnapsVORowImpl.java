package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * <b>Purpose</b>: View Row for target types
 */
public class TargetTypesWithSnapsVORowImpl extends EMViewRowImpl
{
    /**
     * Cache for getLblTypeDisplayName; set on first read and kept for the life of the row even if
     * LblTargetType changes.
     */
    private String m_translatedTargetType;

    /**
     * Default constructor.
     */
    public TargetTypesWithSnapsVORowImpl()
    {
    }


    /**
     * Gets the attribute value using the alias name LblTargetType.
     * @return the target type
     */
    public String getLblTargetType()
    {
        return (String) getAttributeInternal(LBLTARGETTYPE);
    }


    /**
     * Sets <code>value</code> as attribute value using the alias name LblTargetType.
     * @param value value to set for LblTargetType
     */
    public void setLblTargetType(String value)
    {
        setAttributeInternal(LBLTARGETTYPE, value);
    }


    /**
     * Gets the attribute value using the alias name LblTypeNlsid.
     * @return the target type nls id
     */
    public String getLblTypeNlsid()
    {
        return (String) getAttributeInternal(LBLTYPENLSID);
    }


    /**
     * Sets <code>value</code> as attribute value using the alias name LblTypeNlsid.
     * @param value value to set for LblTypeNlsid
     */
    public void setLblTypeNlsid(String value)
    {
        setAttributeInternal(LBLTYPENLSID, value);
    }


    /**
     * Gets the attribute value using the alias name LblMsgBundle.
     * @return the message bundle
     */
    public String getLblMsgBundle()
    {
        return (String) getAttributeInternal(LBLMSGBUNDLE);
    }


    /**
     * Sets <code>value</code> as attribute value using the alias name LblMsgBundle.
     * @param value value to set for LblMsgBundle
     */
    public void setLblMsgBundle(String value)
    {
        setAttributeInternal(LBLMSGBUNDLE, value);
    }


    /**
     * Returns the translated target type, computed once from LblTargetType and cached.
     * @return the localized target type display name
     */
    public String getLblTypeDisplayName()
    {
        // A null translation is not cached, so the lookup runs again on the next read.
        if (m_translatedTargetType == null)
            m_translatedTargetType = EcmModelNLSUtil.getTranslatedTargetType(getLblTargetType());

        return m_translatedTargetType;
    }


    /**
     * Sets <code>value</code> as attribute value using alias name LblTypeDisplayName
     * @param value value to set for LblTypeDisplayName
     */
    public void setLblTypeDisplayName(String value)
    {
        // The getter never reads this stored value; it returns only the cached translation.
        setAttributeInternal(LBLTYPEDISPLAYNAME, value);
    }


    /**
     * Gets the attribute value using alias name LblExtMsgBundle.
     * @return the property value
     */
    public String getLblExtMsgBundle()
    {
        return (String) getAttributeInternal(LBLEXTMSGBUNDLE);
    }


    /**
     * Sets <code>value</code> as attribute value using alias name LblExtMsgBundle.
     * @param value value to set for LblExtMsgBundle
     */
    public void setLblExtMsgBundle(String value)
    {
        setAttributeInternal(LBLEXTMSGBUNDLE, value);
    }


    /**
     * Gets the localized label of the target type.
     * @return the TranslatedTargetType
     */
    public String getTranslatedTargetType()
    {
        // Recomputed on every call, with no caching.
        return TargetMetricUtil.getLocalizedTargetTypeLabel(getLblTargetType());
    }


    /**
     * Does nothing; the value is always derived from the target type.
     * @param value ignored
     */
    public void setTranslatedTargetType(String value)
    {
    }

    /**
     * Reads an attribute through its accessor.
     * @param index index of the attribute
     * @param attrDef def of the attribute
     * @return the value of the attribute
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Offset into the enum: index minus firstIndex selects the constant. Indexes outside
        // [firstIndex, count) are handled by the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Writes an attribute through its accessor.
     * @param index index of the attribute
     * @param attrDef def of the attribute
     * @param value value to set to the attribute
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // A write to TranslatedTargetType reaches an empty setter and is discarded.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        else
            super.setAttrInvokeAccessor(index, value, attrDef);
    }


    /**
     * Enum to manage all the attribute indexes
     */
    public enum AttributesEnum {
        /**
         * Declaration order defines the attribute indexes and must match the view definition's
         * attribute order.
         */
        LblTargetType() {
            public Object get(TargetTypesWithSnapsVORowImpl obj) {
                return obj.getLblTargetType();
            }

            public void put(TargetTypesWithSnapsVORowImpl obj, Object value) {
                obj.setLblTargetType((String) value);
            }
        }
        ,
        LblTypeNlsid() {
            public Object get(TargetTypesWithSnapsVORowImpl obj) {
                return obj.getLblTypeNlsid();
            }

            public void put(TargetTypesWithSnapsVORowImpl obj, Object value) {
                obj.setLblTypeNlsid((String) value);
            }
        }
        ,
        LblMsgBundle() {
            public Object get(TargetTypesWithSnapsVORowImpl obj) {
                return obj.getLblMsgBundle();
            }

            public void put(TargetTypesWithSnapsVORowImpl obj, Object value) {
                obj.setLblMsgBundle((String) value);
            }
        }
        ,
        LblTypeDisplayName() {
            public Object get(TargetTypesWithSnapsVORowImpl obj) {
                return obj.getLblTypeDisplayName();
            }

            public void put(TargetTypesWithSnapsVORowImpl obj, Object value) {
                obj.setLblTypeDisplayName((String) value);
            }
        }
        ,
        LblExtMsgBundle() {
            public Object get(TargetTypesWithSnapsVORowImpl obj) {
                return obj.getLblExtMsgBundle();
            }

            public void put(TargetTypesWithSnapsVORowImpl obj, Object value) {
                obj.setLblExtMsgBundle((String) value);
            }
        }
        ,
        TranslatedTargetType() {
            public Object get(TargetTypesWithSnapsVORowImpl obj) {
                return obj.getTranslatedTargetType();
            }

            public void put(TargetTypesWithSnapsVORowImpl obj, Object value) {
                obj.setTranslatedTargetType((String) value);
            }
        }
        ;

        /**
         * Lazily holds values(), so repeated index lookups reuse a single array.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(TargetTypesWithSnapsVORowImpl object);

        public abstract void put(TargetTypesWithSnapsVORowImpl object, Object value);

        public int index() {
            // Example: TranslatedTargetType has ordinal 5, so its index is 0 + 5 = 5.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Exclusive upper bound of this enum's indexes: 0 + 6 = 6.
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
     * Derived from the enum's ordinals; keep these in step with the declaration order.
     */
    public static final int LBLTARGETTYPE = AttributesEnum.LblTargetType.index();
    public static final int LBLTYPENLSID = AttributesEnum.LblTypeNlsid.index();
    public static final int LBLMSGBUNDLE = AttributesEnum.LblMsgBundle.index();
    public static final int LBLTYPEDISPLAYNAME = AttributesEnum.LblTypeDisplayName.index();
    public static final int LBLEXTMSGBUNDLE = AttributesEnum.LblExtMsgBundle.index();
    public static final int TRANSLATEDTARGETTYPE = AttributesEnum.TranslatedTargetType.index();

}
