/*
 * Row class for a list-of-values view object with three string attributes: EtypeIname, EtypeDname
 * and EtypeDnameNlsid. Typed getters and setters read and write attribute slots by index. The
 * nested AttributesEnum maps each index back to those accessors, so the framework's generic reads
 * and writes by index also go through them. Reading EtypeDname looks up EtypeDnameNlsid in the
 * CCCProxyMsg resource bundle for the session locale and falls back to the stored value.
 */
package oracle.sysman.core.gccompliance.model.observations.search.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EntityType4MonitoringLOVVORowImpl extends EMViewRowImpl {
    /**
     * Each index is firstIndex plus the enum ordinal, giving EtypeIname 0, EtypeDname 1 and
     * EtypeDnameNlsid 2. Reordering the enum constants renumbers these indexes.
     */
    public static final int ETYPEINAME = AttributesEnum.EtypeIname.index();
    public static final int ETYPEDNAME = AttributesEnum.EtypeDname.index();
    public static final int ETYPEDNAMENLSID = AttributesEnum.EtypeDnameNlsid.index();

    public EntityType4MonitoringLOVVORowImpl() {
    }
    /**Gets the attribute value for EtypeIname.
     */
    public String getEtypeIname() {
        // getAttributeInternal reads the slot without going back through getAttrInvokeAccessor, so
        // the enum's get does not recurse into itself.
        return (String)getAttributeInternal(ETYPEINAME);
    }

    /**Sets <code>value</code> as attribute value for EtypeIname.
     */
    public void setEtypeIname(String value) {
        setAttributeInternal(ETYPEINAME, value);
    }

    /**Gets the localized display name for EtypeDnameNlsid, falling back to the stored EtypeDname.
     */
    public String getEtypeDname() {
        // getApplicationModule() assumes the row belongs to a module with a session. The bundle is
        // fetched on every read, and a missing bundle throws MissingResourceException.
        ResourceBundle complianceRscBundle=ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",getApplicationModule().getSession().getLocale());
        String nlsvalue=ComplianceUtil.getProxyValue(complianceRscBundle,getEtypeDnameNlsid());
        // When getProxyValue yields null, the raw stored attribute is returned, so the result is
        // null only if both are null.
        if(nlsvalue==null)
            nlsvalue=(String)getAttributeInternal(ETYPEDNAME);
         return nlsvalue;
    }

    /**Sets <code>value</code> as attribute value for EtypeDname.
     */
    public void setEtypeDname(String value) {
        // The raw value is stored here, so a later getEtypeDname may return the looked-up text
        // instead of what was written.
        setAttributeInternal(ETYPEDNAME, value);
    }


    /**Gets the attribute value for EtypeDnameNlsid.
     */
    public String getEtypeDnameNlsid() {
        return (String)getAttributeInternal(ETYPEDNAMENLSID);
    }

    /**Sets <code>value</code> as attribute value for EtypeDnameNlsid.
     */
    public void setEtypeDnameNlsid(String value) {
        setAttributeInternal(ETYPEDNAMENLSID, value);
    }
    /**Routes attribute reads through the AttributesEnum accessors.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // With firstIndex 0 and three constants, indexes 0 to 2 are handled here. For example,
        // index 1 maps to EtypeDname.get, which returns the localized text instead of the raw
        // slot. Any other index falls through to the framework default.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**Routes attribute writes through the AttributesEnum accessors.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the base class from writing the same attribute a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Each constant forwards to one typed accessor. put casts to String, so a non-String value
     * throws ClassCastException.
     */
    public enum AttributesEnum {
        EtypeIname {
            public Object get(EntityType4MonitoringLOVVORowImpl obj) { return obj.getEtypeIname(); }
            public void put(EntityType4MonitoringLOVVORowImpl obj, Object value) { obj.setEtypeIname((String)value); }
        }
        ,
        EtypeDname {
            public Object get(EntityType4MonitoringLOVVORowImpl obj) { return obj.getEtypeDname(); }
            public void put(EntityType4MonitoringLOVVORowImpl obj, Object value) { obj.setEtypeDname((String)value); }
        }
        ,
        EtypeDnameNlsid {
            public Object get(EntityType4MonitoringLOVVORowImpl obj) { return obj.getEtypeDnameNlsid(); }
            public void put(EntityType4MonitoringLOVVORowImpl obj, Object value) { obj.setEtypeDnameNlsid((String)value); }
        }
        ;
        /**
         * values() builds a new array on every call, so the first result is cached. Concurrent
         * first calls may each assign, but every array holds the same constants.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Nothing here changes this value, so an attribute index always equals its ordinal.
         */
        private static int firstIndex = 0;

        public abstract Object get(EntityType4MonitoringLOVVORowImpl object);
        public abstract void put(EntityType4MonitoringLOVVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // The result is an exclusive upper bound: 0 + 3 = 3 here.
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
