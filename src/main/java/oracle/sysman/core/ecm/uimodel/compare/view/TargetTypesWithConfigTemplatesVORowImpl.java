package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Row of the target-type view whose attributes are read and written through AttributesEnum;
 * attribute indexes follow the enum's declaration order.
 */
public class TargetTypesWithConfigTemplatesVORowImpl extends EMViewRowImpl
{
    /**
     * Cache for getLblTypeDisplayName; filled on first read and never cleared, so a later change
     * to LblTargetType does not change the display name of this row.
     */
    private String m_translatedTargetType;
    /**
     * Default constructor.
     */
    public TargetTypesWithConfigTemplatesVORowImpl()
    {
    }




    // Entity Attributes.


    /**
     * @return the associated entity
     */
    public EMEntityImpl getCompositeTemplateEO()
    {
        // Entity at position 0 of the row's entity usages, cast to EMEntityImpl.
        return (EMEntityImpl) getEntity(0);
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
     * @return the target message bundle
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
     * @return the translated target type
     */
    public String getLblTypeDisplayName()
    {
        // Computed lazily; if the translation returns null, it is looked up again on every read.
        if (m_translatedTargetType == null)
            m_translatedTargetType = EcmModelNLSUtil.getTranslatedTargetType(getLblTargetType());

        return m_translatedTargetType;
    }


    /**
     * Sets <code>value</code> as attribute value using the alias name LblTypeDisplayName.
     * @param value value to set for LblTypeDisplayName
     */
    public void setLblTypeDisplayName(String value)
    {
        // Stores the attribute value, but getLblTypeDisplayName reads only the cached translation,
        // so the stored value is not returned by the getter.
        setAttributeInternal(LBLTYPEDISPLAYNAME, value);
    }


    /**
     * Gets the attribute value using the alias name LblExtMsgBundle.
     * @return the message bundle override property value
     */
    public String getLblExtMsgBundle()
    {
        return (String) getAttributeInternal(LBLEXTMSGBUNDLE);
    }


    /**
     * Sets <code>value</code> as attribute value using the alias name LblExtMsgBundle.
     * @param value value to set for LblExtMsgBundle
     */
    public void setLblExtMsgBundle(String value)
    {
        setAttributeInternal(LBLEXTMSGBUNDLE, value);
    }


    /**
     * Gets the localized label of the target type.
     * @return the translated target type
     */
    public String getTranslatedTargetTyoe()
    {
        // Not cached, unlike getLblTypeDisplayName, so each call looks up the label again.
        return TargetMetricUtil.getLocalizedTargetTypeLabel(getLblTargetType());
    }


    /**
     * Does nothing; the value is always derived from the target type.
     * @param value ignored
     */
    public void setTranslatedTargetTyoe(String value)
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
        // Indexes in [firstIndex, count) map to enum constants by offset; with firstIndex 0 and
        // six constants, index 3 selects LblTypeDisplayName. Any other index goes to the
        // superclass.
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
        // Same index range as the getter; a write to TranslatedTargetTyoe reaches an empty setter
        // and is dropped.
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
         * Constant order must match the attribute order of the view definition, because index() is
         * firstIndex plus ordinal.
         */
        LblTargetType() {
            public Object get(TargetTypesWithConfigTemplatesVORowImpl obj) {
                return obj.getLblTargetType();
            }

            public void put(TargetTypesWithConfigTemplatesVORowImpl obj, Object value) {
                obj.setLblTargetType((String) value);
            }
        }
        ,
        LblTypeNlsid() {
            public Object get(TargetTypesWithConfigTemplatesVORowImpl obj) {
                return obj.getLblTypeNlsid();
            }

            public void put(TargetTypesWithConfigTemplatesVORowImpl obj, Object value) {
                obj.setLblTypeNlsid((String) value);
            }
        }
        ,
        LblMsgBundle() {
            public Object get(TargetTypesWithConfigTemplatesVORowImpl obj) {
                return obj.getLblMsgBundle();
            }

            public void put(TargetTypesWithConfigTemplatesVORowImpl obj, Object value) {
                obj.setLblMsgBundle((String) value);
            }
        }
        ,
        LblTypeDisplayName() {
            public Object get(TargetTypesWithConfigTemplatesVORowImpl obj) {
                return obj.getLblTypeDisplayName();
            }

            public void put(TargetTypesWithConfigTemplatesVORowImpl obj, Object value) {
                obj.setLblTypeDisplayName((String) value);
            }
        }
        ,
        LblExtMsgBundle() {
            public Object get(TargetTypesWithConfigTemplatesVORowImpl obj) {
                return obj.getLblExtMsgBundle();
            }

            public void put(TargetTypesWithConfigTemplatesVORowImpl obj, Object value) {
                obj.setLblExtMsgBundle((String) value);
            }
        }
        ,
        TranslatedTargetTyoe() {
            public Object get(TargetTypesWithConfigTemplatesVORowImpl obj) {
                return obj.getTranslatedTargetTyoe();
            }

            public void put(TargetTypesWithConfigTemplatesVORowImpl obj, Object value) {
                obj.setTranslatedTargetTyoe((String) value);
            }
        }
        ;

        /**
         * Filled lazily with a copy of values(), so staticValues() does not allocate an array on
         * every call.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(TargetTypesWithConfigTemplatesVORowImpl object);

        public abstract void put(TargetTypesWithConfigTemplatesVORowImpl object, Object value);

        public int index() {
            // Example: LblExtMsgBundle has ordinal 4, so its index is 0 + 4 = 4.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last index; with firstIndex 0 and six constants this is 6.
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
     * These constants are initialized from the enum, so reordering the constants changes every
     * index here.
     */
    public static final int LBLTARGETTYPE = AttributesEnum.LblTargetType.index();
    public static final int LBLTYPENLSID = AttributesEnum.LblTypeNlsid.index();
    public static final int LBLMSGBUNDLE = AttributesEnum.LblMsgBundle.index();
    public static final int LBLTYPEDISPLAYNAME = AttributesEnum.LblTypeDisplayName.index();
    public static final int LBLEXTMSGBUNDLE = AttributesEnum.LblExtMsgBundle.index();
    public static final int TRANSLATEDTARGETTYOE = AttributesEnum.TranslatedTargetTyoe.index();

}
