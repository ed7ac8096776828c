package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for EntityTypesAllLOVVO; each attribute is reached through AttributesEnum, so the
 * constants below follow enum order.
 */
public class EntityTypesAllLOVVORowImpl extends EMViewRowImpl {
   
    /**
     * Attribute indexes come from enum ordinals plus firstIndex, so reordering enum constants
     * changes every index here.
     */
    public static final int ETYPEDNAME = AttributesEnum.EtypeDname.index();
    public static final int ETYPEINAME = AttributesEnum.EtypeIname.index();
    public static final int ETYPEDNAMENLSID = AttributesEnum.EtypeDnameNlsid.index();
    public static final int ETYPEDESCRIPTIONNLSID = AttributesEnum.EtypeDescriptionNlsid.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EntityTypesAllLOVVORowImpl() {
    }

    /**
     * Gets EntityTypeEO entity object.
     * @return the EntityTypeEO
     */
    public EMEntityImpl getEntityTypeEO() {
        // Index 0 is the only entity usage this row reads; the cast assumes it is an EMEntityImpl.
        return (EMEntityImpl) getEntity(0);
    }

    /**
     * Gets the attribute value for the calculated attribute EtypeDname.
     * @return the EtypeDname
     */
    public String getEtypeDname() {
        // Display name is looked up in the session locale's bundle first, falling back to the
        // stored value when no translation exists.
        String nlsvalue;
        ResourceBundle cccRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                                     this.getApplicationModule().getSession().getLocale());
        // The NLS id read here decides the lookup; the stored display name is used only when this
        // returns null.
        nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, getEtypeDnameNlsid());
        // A null proxy value means no translation, so the raw attribute value is returned instead,
        // which may itself be null.
        if (nlsvalue == null)
             nlsvalue = (String)getAttributeInternal(ETYPEDNAME);
        return nlsvalue;
    }

    /**
     * Sets <code>value</code> as the attribute value for EtypeDname.
     * @param value value to set the EtypeDname
     */
    public void setEtypeDname(String value) {
        // Only the stored value changes; a later get still prefers the translated text when the
        // NLS id resolves.
        setAttributeInternal(ETYPEDNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute EtypeIname.
     * @return the EtypeIname
     */
    public String getEtypeIname() {
        return (String) getAttributeInternal(ETYPEINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for EtypeIname.
     * @param value value to set the EtypeIname
     */
    public void setEtypeIname(String value) {
        setAttributeInternal(ETYPEINAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute EtypeDnameNlsid.
     * @return the EtypeDnameNlsid
     */
    public String getEtypeDnameNlsid() {
        return (String) getAttributeInternal(ETYPEDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for EtypeDnameNlsid.
     * @param value value to set the EtypeDnameNlsid
     */
    public void setEtypeDnameNlsid(String value) {
        setAttributeInternal(ETYPEDNAMENLSID, value);
    }


    /**
     * Gets the attribute value for the calculated attribute EtypeDescriptionNlsid.
     * @return the EtypeDescriptionNlsid
     */
    public String getEtypeDescriptionNlsid() {
        return (String) getAttributeInternal(ETYPEDESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for EtypeDescriptionNlsid.
     * @param value value to set the EtypeDescriptionNlsid
     */
    public void setEtypeDescriptionNlsid(String value) {
        setAttributeInternal(ETYPEDESCRIPTIONNLSID, value);
    }


    @Override
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes in [firstIndex, count) belong to this row's enum; anything else goes to the
        // superclass accessor.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count()))
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    @Override
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range test as the getter, so generic attribute writes go through the typed setters
        // below.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this,
                                                                           value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * This enum represents all the attributes of this entity.
     */
    public enum AttributesEnum {
        /**
         * Enum order must match the attribute order in the view definition, because index() is
         * derived from ordinal().
         */
        EtypeDname {
            public Object get(EntityTypesAllLOVVORowImpl obj) {
                return obj.getEtypeDname();
            }

            public void put(EntityTypesAllLOVVORowImpl obj,
                            Object value) {
                obj.setEtypeDname((String)value);
            }
        },
        EtypeIname {
            public Object get(EntityTypesAllLOVVORowImpl obj) {
                return obj.getEtypeIname();
            }

            public void put(EntityTypesAllLOVVORowImpl obj,
                            Object value) {
                obj.setEtypeIname((String)value);
            }
        },
        EtypeDnameNlsid {
            public Object get(EntityTypesAllLOVVORowImpl obj) {
                return obj.getEtypeDnameNlsid();
            }

            public void put(EntityTypesAllLOVVORowImpl obj,
                            Object value) {
                obj.setEtypeDnameNlsid((String)value);
            }
        },
        EtypeDescriptionNlsid {
            public Object get(EntityTypesAllLOVVORowImpl obj) {
                return obj.getEtypeDescriptionNlsid();
            }

            public void put(EntityTypesAllLOVVORowImpl obj,
                            Object value) {
                obj.setEtypeDescriptionNlsid((String)value);
            }
        };

        /**
         * Filled lazily by staticValues(); a race only causes values() to run twice, with equal
         * results.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero means the first enum constant maps to attribute index 0.
         */
        private static int firstIndex = 0;

        public abstract Object get(EntityTypesAllLOVVORowImpl object);

        public abstract void put(EntityTypesAllLOVVORowImpl object,
                                 Object value);

        public int index() {
            // For example, EtypeDnameNlsid has ordinal 2, so its index is 0 + 2 = 2.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // With firstIndex 0 and four constants this gives 4, the exclusive upper bound used by
            // the accessors.
            return AttributesEnum.firstIndex() +
                AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Caches the array because values() builds a new copy on every call.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
