package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewRowImpl;

/**
 * Row class whose display-name getters return the localized text whenever a message key is
 * present.
 */
public class ActionToFileVORowImpl extends ViewRowImpl {

    /**
     * Constant order fixes the attribute index: index() is firstIndex plus ordinal, so reordering
     * the constants shifts every index constant below.
     */
    public enum AttributesEnum {
        ObsActionTime {
            public Object get(ActionToFileVORowImpl obj) {
                return obj.getObsActionTime();
            }

            public void put(ActionToFileVORowImpl obj, Object value) {
                obj.setObsActionTime((Date)value);
            }
        }
        ,
        ObstypeDname {
            public Object get(ActionToFileVORowImpl obj) {
                return obj.getObstypeDname();
            }

            public void put(ActionToFileVORowImpl obj, Object value) {
                obj.setObstypeDname((String)value);
            }
        }
        ,
        ObstypeDnameNlsid {
            public Object get(ActionToFileVORowImpl obj) {
                return obj.getObstypeDnameNlsid();
            }

            public void put(ActionToFileVORowImpl obj, Object value) {
                obj.setObstypeDnameNlsid((String)value);
            }
        }
        ,
        ObsUserName {
            public Object get(ActionToFileVORowImpl obj) {
                return obj.getObsUserName();
            }

            public void put(ActionToFileVORowImpl obj, Object value) {
                obj.setObsUserName((String)value);
            }
        }
        ,
        AudstDname {
            public Object get(ActionToFileVORowImpl obj) {
                return obj.getAudstDname();
            }

            public void put(ActionToFileVORowImpl obj, Object value) {
                obj.setAudstDname((String)value);
            }
        }
        ,
        AudstDnameNlsid {
            public Object get(ActionToFileVORowImpl obj) {
                return obj.getAudstDnameNlsid();
            }

            public void put(ActionToFileVORowImpl obj, Object value) {
                obj.setAudstDnameNlsid((String)value);
            }
        }
        ,
        TargetName {
            public Object get(ActionToFileVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(ActionToFileVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ,
        ObsEntityName {
            public Object get(ActionToFileVORowImpl obj) {
                return obj.getObsEntityName();
            }

            public void put(ActionToFileVORowImpl obj, Object value) {
                obj.setObsEntityName((String)value);
            }
        }
        ,
        EtypeDname {
            public Object get(ActionToFileVORowImpl obj) {
                return obj.getEtypeDname();
            }

            public void put(ActionToFileVORowImpl obj, Object value) {
                obj.setEtypeDname((String)value);
            }
        }
        ,
        EtypeDnameNlsid {
            public Object get(ActionToFileVORowImpl obj) {
                return obj.getEtypeDnameNlsid();
            }

            public void put(ActionToFileVORowImpl obj, Object value) {
                obj.setEtypeDnameNlsid((String)value);
            }
        }
        ;
        /**
         * Filled lazily by staticValues; concurrent first calls may each build the array, and
         * every result holds the same values.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(ActionToFileVORowImpl object);

        public abstract void put(ActionToFileVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index owned by this enum; the range checks in the accessor methods use
         * it as an exclusive bound.
         */
        public static int count() {
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Computed once at class load from enum order, for example OBSACTIONTIME 0 and ETYPEDNAMENLSID
     * 9.
     */
    public static final int OBSACTIONTIME = AttributesEnum.ObsActionTime.index();
    public static final int OBSTYPEDNAME = AttributesEnum.ObstypeDname.index();
    public static final int OBSTYPEDNAMENLSID = AttributesEnum.ObstypeDnameNlsid.index();
    public static final int OBSUSERNAME = AttributesEnum.ObsUserName.index();
    public static final int AUDSTDNAME = AttributesEnum.AudstDname.index();
    public static final int AUDSTDNAMENLSID = AttributesEnum.AudstDnameNlsid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int OBSENTITYNAME = AttributesEnum.ObsEntityName.index();
    public static final int ETYPEDNAME = AttributesEnum.EtypeDname.index();
    public static final int ETYPEDNAMENLSID = AttributesEnum.EtypeDnameNlsid.index();

    /**
     * This is the default constructor.
     */
    public ActionToFileVORowImpl() {
    }

    /**
     * Gets the attribute value for ObsActionTime using the alias name ObsActionTime.
     * @return the ObsActionTime
     */
    public Date getObsActionTime() {
        return (Date) getAttributeInternal(OBSACTIONTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for ObsActionTime.
     * @param value value to set the ObsActionTime
     */
    public void setObsActionTime(Date value) {
        setAttributeInternal(OBSACTIONTIME, value);
    }

    /**
     * Gets the attribute value for ObstypeDname using the alias name ObstypeDname.
     * @return the ObstypeDname
     */
    public String getObstypeDname() {
        // The bundle is loaded for the session locale on every call.
        ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                                                              getApplicationModule().getSession().getLocale());
        String nlsValue= null;
        // The stored display name is used only when there is no key; a key that is missing from
        // the bundle makes getString throw MissingResourceException instead of falling back.
        if(this.getObstypeDnameNlsid() != null)
        {
            nlsValue = complianceRscBundle.getString(this.getObstypeDnameNlsid());
        }

        if(nlsValue != null)
        {
            return nlsValue;
        }
        else
        {
            return (String) getAttributeInternal(OBSTYPEDNAME);
        }
    }

    /**
     * Sets <code>value</code> as attribute value for ObstypeDname.
     * @param value value to set the ObstypeDname
     */
    public void setObstypeDname(String value) {
        setAttributeInternal(OBSTYPEDNAME, value);
    }

    /**
     * Gets the attribute value for ObstypeDnameNlsid using the alias name ObstypeDnameNlsid.
     * @return the ObstypeDnameNlsid
     */
    public String getObstypeDnameNlsid() {
        return (String) getAttributeInternal(OBSTYPEDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for ObstypeDnameNlsid.
     * @param value value to set the ObstypeDnameNlsid
     */
    public void setObstypeDnameNlsid(String value) {
        setAttributeInternal(OBSTYPEDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for ObsUserName using the alias name ObsUserName.
     * @return the ObsUserName
     */
    public String getObsUserName() {
        return (String) getAttributeInternal(OBSUSERNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for ObsUserName.
     * @param value value to set the ObsUserName
     */
    public void setObsUserName(String value) {
        setAttributeInternal(OBSUSERNAME, value);
    }

    /**
     * Gets the attribute value for AudstDname using the alias name AudstDname.
     * @return the AudstDname
     */
    public String getAudstDname() {
        // Uses the same key-then-fallback lookup as getObstypeDname, driven by the status key.
        ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                                                              getApplicationModule().getSession().getLocale());
        String nlsValue= null;
        if(this.getAudstDnameNlsid() != null)
        {
            nlsValue = complianceRscBundle.getString(this.getAudstDnameNlsid());
        }

        if(nlsValue != null)
        {
            return nlsValue;
        }
        else
        {
            return (String) getAttributeInternal(AUDSTDNAME);
        }
    }

    /**
     * Sets <code>value</code> as attribute value for AudstDname.
     * @param value value to set the AudstDname
     */
    public void setAudstDname(String value) {
        setAttributeInternal(AUDSTDNAME, value);
    }

    /**
     * Gets the attribute value for AudstDnameNlsid using the alias name AudstDnameNlsid.
     * @return the AudstDnameNlsid
     */
    public String getAudstDnameNlsid() {
        return (String) getAttributeInternal(AUDSTDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for AudstDnameNlsid.
     * @param value value to set the AudstDnameNlsid
     */
    public void setAudstDnameNlsid(String value) {
        setAttributeInternal(AUDSTDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for TargetName using the alias name TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetName.
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for ObsEntityName using the alias name ObsEntityName.
     * @return the ObsEntityName
     */
    public String getObsEntityName() {
        return (String) getAttributeInternal(OBSENTITYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for ObsEntityName.
     * @param value value to set the ObsEntityName
     */
    public void setObsEntityName(String value) {
        setAttributeInternal(OBSENTITYNAME, value);
    }

    /**
     * Gets the attribute value for EtypeDname using the alias name EtypeDname.
     * @return the EtypeDname
     */
    public String getEtypeDname() {
        // Uses the same key-then-fallback lookup, driven by the entity type key.
        ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                                                              getApplicationModule().getSession().getLocale());
        String nlsValue= null;
        if(this.getEtypeDnameNlsid() != null)
        {
            nlsValue = complianceRscBundle.getString(this.getEtypeDnameNlsid());
        }

        if(nlsValue != null)
        {
            return nlsValue;
        }
        else
        {
            return (String) getAttributeInternal(ETYPEDNAME);
        }
    }

    /**
     * Sets <code>value</code> as attribute value for EtypeDname.
     * @param value value to set the EtypeDname
     */
    public void setEtypeDname(String value) {
        setAttributeInternal(ETYPEDNAME, value);
    }

    /**
     * Gets the attribute value for EtypeDnameNlsid using the alias name EtypeDnameNlsid.
     * @return the EtypeDnameNlsid
     */
    public String getEtypeDnameNlsid() {
        return (String) getAttributeInternal(ETYPEDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for EtypeDnameNlsid.
     * @param value value to set the EtypeDnameNlsid
     */
    public void setEtypeDnameNlsid(String value) {
        setAttributeInternal(ETYPEDNAMENLSID, value);
    }

    /**
     * getAttrInvokeAccessor: reads an attribute through its typed accessor.
     * @param index index of the desired attribute
     * @param attrDef attribute definition object
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range go through the typed getters, so the localized names also
        // apply to generic attribute reads; other indexes go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && 
            (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: writes an attribute through its typed accessor.
     * @param index index of the desired attribute
     * @param value value to set the attribute
     * @param attrDef attribute definition object
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Writes in range go through the typed setters, which cast the value and throw
        // ClassCastException on a wrong type.
        if ((index >= AttributesEnum.firstIndex()) && 
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                                   value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}
