package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for EntityTypesLOVVO; its index constants depend on AttributesEnum order.
 */
public class EntityTypesLOVVORowImpl extends EMViewRowImpl {

    /**
     * Indexes are firstIndex plus ordinal, so TemEtypeIname is 0 and EtypeDnameNlsid is 3.
     */
    public static final int TEMETYPEINAME = AttributesEnum.TemEtypeIname.index();
    public static final int TEMTARGETTYPE = AttributesEnum.TemTargetType.index();
    public static final int ETYPEDNAME = AttributesEnum.EtypeDname.index();
    public static final int ETYPEDNAMENLSID = AttributesEnum.EtypeDnameNlsid.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EntityTypesLOVVORowImpl() {
    }


    /**
     * Gets the attribute value for the calculated attribute TemEtypeIname.
     * @return the TemEtypeIname
     */
    public String getTemEtypeIname() {
        return (String) getAttributeInternal(TEMETYPEINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for TemEtypeIname.
     * @param value value to set the TemEtypeIname
     */
    public void setTemEtypeIname(String value) {
        setAttributeInternal(TEMETYPEINAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TemTargetType.
     * @return the TemTargetType
     */
    public String getTemTargetType() {
        return (String) getAttributeInternal(TEMTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TemTargetType.
     * @param value value to set the TemTargetType
     */
    public void setTemTargetType(String value) {
        setAttributeInternal(TEMTARGETTYPE, value);
    }


    /**
     * Gets the attribute value for the calculated attribute EtypeDname.
     * @return the EtypeDname
     */
    public String getEtypeDname() {
        // Display name is resolved through the locale's bundle, then falls back to the stored
        // value.
        String nlsvalue;
        ResourceBundle cccRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                                     this.getApplicationModule().getSession().getLocale());
        // getEtypeDnameNlsid supplies the key; with no matching proxy value the raw attribute is
        // used.
        nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, getEtypeDnameNlsid());
        // A missing translation falls back to the stored display name, which may be null.
        if (nlsvalue == null)
             nlsvalue = (String)getAttributeInternal(ETYPEDNAME);
        return nlsvalue;
    }

    /**
     * Sets <code>value</code> as the attribute value for EtypeDname.
     * @param value value to set the EtypeDname
     */
    public void setEtypeDname(String value) {
        setAttributeInternal(ETYPEDNAME, value);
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

    @Override
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 3 go to the enum accessors; the rest go to the superclass.
        if ((index >= EntityTypesLOVVORowImpl.AttributesEnum.firstIndex()) &&
            (index < EntityTypesLOVVORowImpl.AttributesEnum.count()))
            return EntityTypesLOVVORowImpl.AttributesEnum.staticValues()[index -
                                                 EntityTypesLOVVORowImpl.AttributesEnum.firstIndex()].get(this);
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    @Override
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // The same bounds as the getter keep reads and writes routed alike.
        if ((index >= EntityTypesLOVVORowImpl.AttributesEnum.firstIndex()) &&
            (index < EntityTypesLOVVORowImpl.AttributesEnum.count())) {
            EntityTypesLOVVORowImpl.AttributesEnum.staticValues()[index -
                                          EntityTypesLOVVORowImpl.AttributesEnum.firstIndex()].put(this,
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
         * Constant order must follow the view definition's attribute order, since indexes derive
         * from ordinal().
         */
        TemEtypeIname {
            public Object get(EntityTypesLOVVORowImpl obj) {
                return obj.getTemEtypeIname();
            }

            public void put(EntityTypesLOVVORowImpl obj,
                            Object value) {
                obj.setTemEtypeIname((String)value);
            }
        },
        TemTargetType {
            public Object get(EntityTypesLOVVORowImpl obj) {
                return obj.getTemTargetType();
            }

            public void put(EntityTypesLOVVORowImpl obj,
                            Object value) {
                obj.setTemTargetType((String)value);
            }
        },
        EtypeDname {
            public Object get(EntityTypesLOVVORowImpl obj) {
                return obj.getEtypeDname();
            }

            public void put(EntityTypesLOVVORowImpl obj,
                            Object value) {
                obj.setEtypeDname((String)value);
            }
        },
        EtypeDnameNlsid {
            public Object get(EntityTypesLOVVORowImpl obj) {
                return obj.getEtypeDnameNlsid();
            }

            public void put(EntityTypesLOVVORowImpl obj,
                            Object value) {
                obj.setEtypeDnameNlsid((String)value);
            }
        };

        /**
         * Lazily cached copy of values(), so repeated index lookups avoid new arrays.
         */
        private static EntityTypesLOVVORowImpl.AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(EntityTypesLOVVORowImpl object);

        public abstract void put(EntityTypesLOVVORowImpl object,
                                 Object value);

        public int index() {
            return EntityTypesLOVVORowImpl.AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Gives 0 + 4 = 4, the exclusive bound for this row's own attributes.
            return EntityTypesLOVVORowImpl.AttributesEnum.firstIndex() +
                EntityTypesLOVVORowImpl.AttributesEnum.staticValues().length;
        }

        public static EntityTypesLOVVORowImpl.AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = EntityTypesLOVVORowImpl.AttributesEnum.values();
            }
            return vals;
        }
    }
}
