package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ConfigurationTemplatesVORowImpl extends EMViewRowImpl {
    /**
     * Constant order fixes the attribute indices 0 to 4 and must match the view definition's
     * attribute order.
     */
    public static enum AttributesEnum {
        TemplateId {
            public Object get(ConfigurationTemplatesVORowImpl obj) {
                return obj.getTemplateId();
            }


            public void put(ConfigurationTemplatesVORowImpl obj,
                            Object value) {
                // No typed setters exist for this row, so every put writes the raw value straight
                // into its slot without a cast.
                obj.setAttributeInternal(index(), value);
            }

        },
        TemplateName {
            public Object get(ConfigurationTemplatesVORowImpl obj) {
                return obj.getTemplateName();
            }


            public void put(ConfigurationTemplatesVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);
            }

        },
        TargetType {
            public Object get(ConfigurationTemplatesVORowImpl obj) {
                return obj.getTargetType();
            }


            public void put(ConfigurationTemplatesVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);
            }

        },
        NlsBundle {
            public Object get(ConfigurationTemplatesVORowImpl obj) {
                return obj.getNlsBundle();
            }


            public void put(ConfigurationTemplatesVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);
            }

        },
        NameNlsid {
            public Object get(ConfigurationTemplatesVORowImpl obj) {
                return obj.getNameNlsid();
            }


            public void put(ConfigurationTemplatesVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);
            }

        };
        /**
         * Cached values() array, filled on first use by staticValues.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(ConfigurationTemplatesVORowImpl object);
        public abstract void put(ConfigurationTemplatesVORowImpl object,
                                 Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound for dispatch; 5 for the five attributes declared here.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Evaluated once from the enum ordinals at class load.
     */
    public static final int TEMPLATEID = AttributesEnum.TemplateId.index();
    public static final int TEMPLATENAME = AttributesEnum.TemplateName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int NLSBUNDLE = AttributesEnum.NlsBundle.index();
    public static final int NAMENLSID = AttributesEnum.NameNlsid.index();

    public ConfigurationTemplatesVORowImpl() {
    }


    /**Gets the attribute value for TemplateId.
     * @return the attribute value for TemplateId
     */
    public Number getTemplateId() {
        return (Number)getAttributeInternal(TEMPLATEID);
    }


    /**Gets the attribute value for TemplateName.
     * @return the attribute value for TemplateName
     */
    public String getTemplateName() {
        return (String)getAttributeInternal(TEMPLATENAME);
    }


    /**Gets the attribute value for TargetType.
     * @return the attribute value for TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }


    /**Gets the attribute value for NlsBundle.
     * @return the attribute value for NlsBundle
     */
    public String getNlsBundle() {
        return (String)getAttributeInternal(NLSBUNDLE);
    }


    /**Gets the attribute value for NameNlsid.
     * @return the attribute value for NameNlsid
     */
    public String getNameNlsid() {
        return (String)getAttributeInternal(NAMENLSID);
    }

    /**getAttrInvokeAccessor: dispatches attribute reads to the typed accessors.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indices 0 to 4 use the typed getters; other indices fall through to the framework.
        if ((index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: dispatches attribute writes to the typed accessors.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Writes in range bypass any type check, because put stores the value directly.
        if ((index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
