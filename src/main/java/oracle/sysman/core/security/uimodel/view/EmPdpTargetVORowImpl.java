package oracle.sysman.core.security.uimodel.view;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Row for the PDP target view; each attribute is reached by its AttributesEnum position, so the
 * enum order must match the attribute order the view definition declares.
 */
public class EmPdpTargetVORowImpl extends EMViewRowImpl {

    /**
     * Declaration order is the attribute index: TargetGuid is 0 and HasEditPermission is 11.
     * Inserting or reordering a constant shifts every index constant below it.
     */
    public enum AttributesEnum {
        TargetGuid {
            public Object get(EmPdpTargetVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(EmPdpTargetVORowImpl obj, Object value) {
                obj.setTargetGuid((String)value);
            }
        }
        ,
        TargetName {
            public Object get(EmPdpTargetVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(EmPdpTargetVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ,
        TargetType {
            public Object get(EmPdpTargetVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(EmPdpTargetVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        CategoryProp1 {
            public Object get(EmPdpTargetVORowImpl obj) {
                return obj.getCategoryProp1();
            }

            public void put(EmPdpTargetVORowImpl obj, Object value) {
                obj.setCategoryProp1((String)value);
            }
        }
        ,
        PdpType {
            public Object get(EmPdpTargetVORowImpl obj) {
                return obj.getPdpType();
            }

            public void put(EmPdpTargetVORowImpl obj, Object value) {
                obj.setPdpType((String)value);
            }
        }
        ,
        PdpSettingName {
            public Object get(EmPdpTargetVORowImpl obj) {
                return obj.getPdpSettingName();
            }

            public void put(EmPdpTargetVORowImpl obj, Object value) {
                obj.setPdpSettingName((String)value);
            }
        }
        ,
        PdpSettingValue {
            public Object get(EmPdpTargetVORowImpl obj) {
                return obj.getPdpSettingValue();
            }

            public void put(EmPdpTargetVORowImpl obj, Object value) {
                obj.setPdpSettingValue((String)value);
            }
        }
        ,
        TargetStatus {
            public Object get(EmPdpTargetVORowImpl obj) {
                return obj.getTargetStatus();
            }

            public void put(EmPdpTargetVORowImpl obj, Object value) {
                obj.setTargetStatus((BigDecimal)value);
            }
        }
        ,
        PbSettingValue {
            public Object get(EmPdpTargetVORowImpl obj) {
                return obj.getPbSettingValue();
            }

            public void put(EmPdpTargetVORowImpl obj, Object value) {
                obj.setPbSettingValue((String)value);
            }
        }
        ,
        PbSettingName {
            public Object get(EmPdpTargetVORowImpl obj) {
                return obj.getPbSettingName();
            }

            public void put(EmPdpTargetVORowImpl obj, Object value) {
                obj.setPbSettingName((String)value);
            }
        }
        ,
        PdpTypeLabel {
            public Object get(EmPdpTargetVORowImpl obj) {
                return obj.getPdpTypeLabel();
            }

            public void put(EmPdpTargetVORowImpl obj, Object value) {
                obj.setPdpTypeLabel((String)value);
            }
        }
        ,
        HasEditPermission {
            public Object get(EmPdpTargetVORowImpl obj) {
                return obj.getHasEditPermission();
            }

            public void put(EmPdpTargetVORowImpl obj, Object value) {
                obj.setHasEditPermission((Boolean)value);
            }
        }
        ;
        /**
         * Filled on first use by staticValues; if two threads race, both store equal arrays, so
         * the outcome is the same.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Always 0 here, so index() equals ordinal(). With firstIndex 3, TargetName would be 4 and
         * count() would be 15.
         */
        private static int firstIndex = 0;
        abstract public Object get(EmPdpTargetVORowImpl object);

        abstract public void put(EmPdpTargetVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last index handled here, for example 0 + 12 = 12; the accessors treat
            // indexes from firstIndex up to this bound as their own.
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
     * These constants are read once when the class is initialized and must stay in the same order
     * as the enum constants.
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int CATEGORYPROP1 = AttributesEnum.CategoryProp1.index();
    public static final int PDPTYPE = AttributesEnum.PdpType.index();
    public static final int PDPSETTINGNAME = AttributesEnum.PdpSettingName.index();
    public static final int PDPSETTINGVALUE = AttributesEnum.PdpSettingValue.index();
    public static final int TARGETSTATUS = AttributesEnum.TargetStatus.index();
    public static final int PBSETTINGVALUE = AttributesEnum.PbSettingValue.index();
    public static final int PBSETTINGNAME = AttributesEnum.PbSettingName.index();
    public static final int PDPTYPELABEL = AttributesEnum.PdpTypeLabel.index();
    public static final int HASEDITPERMISSION = AttributesEnum.HasEditPermission.index();

    /**
     * This is the default constructor.
     */
    public EmPdpTargetVORowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute TargetGuid.
     * @return the TargetGuid
     */
    public String getTargetGuid() {
        return (String)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(String value) {
        setAttributeInternal(TARGETGUID, value);
    }


    /**
     * Gets the attribute value for the calculated attribute TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TargetName.
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }


    /**
     * Gets the attribute value for the calculated attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }


    /**
     * Gets the attribute value for the calculated attribute CategoryProp1.
     * @return the CategoryProp1
     */
    public String getCategoryProp1() {
        return (String)getAttributeInternal(CATEGORYPROP1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CategoryProp1.
     * @param value value to set the CategoryProp1
     */
    public void setCategoryProp1(String value) {
        setAttributeInternal(CATEGORYPROP1, value);
    }


    /**
     * Gets the attribute value for the calculated attribute PdpType.
     * @return the PdpType
     */
    public String getPdpType() {
        return (String)getAttributeInternal(PDPTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PdpType.
     * @param value value to set the PdpType
     */
    public void setPdpType(String value) {
        setAttributeInternal(PDPTYPE, value);
    }


    /**
     * Gets the attribute value for the calculated attribute PdpSettingName.
     * @return the PdpSettingName
     */
    public String getPdpSettingName() {
        return (String)getAttributeInternal(PDPSETTINGNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PdpSettingName.
     * @param value value to set the PdpSettingName
     */
    public void setPdpSettingName(String value) {
        setAttributeInternal(PDPSETTINGNAME, value);
    }


    /**
     * Gets the attribute value for the calculated attribute PdpSettingValue.
     * @return the PdpSettingValue
     */
    public String getPdpSettingValue() {
        return (String)getAttributeInternal(PDPSETTINGVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PdpSettingValue.
     * @param value value to set the PdpSettingValue
     */
    public void setPdpSettingValue(String value) {
        setAttributeInternal(PDPSETTINGVALUE, value);
    }


    /**
     * Gets the attribute value for the calculated attribute TargetStatus.
     * @return the TargetStatus
     */
    public BigDecimal getTargetStatus() {
        return (BigDecimal)getAttributeInternal(TARGETSTATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TargetStatus.
     * @param value value to set the TargetStatus
     */
    public void setTargetStatus(BigDecimal value) {
        setAttributeInternal(TARGETSTATUS, value);
    }


    /**
     * Gets the attribute value for the calculated attribute PbSettingName.
     * @return the PbSettingName
     */
    public String getPbSettingName() {
        return (String)getAttributeInternal(PBSETTINGNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PbSettingName.
     * @param value value to set the PbSettingName
     */
    public void setPbSettingName(String value) {
        setAttributeInternal(PBSETTINGNAME, value);
    }


    /**
     * Gets the attribute value for the calculated attribute PdpTypeLabel.
     * @return the PdpTypeLabel
     */
    public String getPdpTypeLabel() {
        // The label is worked out again on every read from PdpType and the client's locale; a
        // value stored through setPdpTypeLabel is never returned by this getter.
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle coresecurityuiBundle =
            ResourceBundle.getBundle("oracle.sysman.core.security.ui.CoreSecurityUiMsg", locale);

        String pdpType = (String)getAttributeInternal(PDPTYPE);
        if (pdpType != null) {
            // The match is exact and case sensitive, so "sudo" gets no label.
            if (pdpType.equals("SUDO")) {
                return coresecurityuiBundle.getString("PDP_TYPE_SUDO");
            } else if (pdpType.equals("POWERBROKER")) {
                return coresecurityuiBundle.getString("PDP_TYPE_POWERBROKER");
            }
        }
        // A null PdpType or any type other than SUDO or POWERBROKER gives an empty label rather
        // than null.
        return "";
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PdpTypeLabel.
     * @param value value to set the PdpTypeLabel
     */
    public void setPdpTypeLabel(String value) {
        setAttributeInternal(PDPTYPELABEL, value);
    }


    /**
     * Gets the attribute value for the calculated attribute HasEditPermission.
     * @return the HasEditPermission
     */
    public Boolean getHasEditPermission() {
        
        boolean perm;
        TargetPermission t_perm;
        
        String targetName;
        
        // A null target name is passed into the permission unchanged.
        targetName = (String)getAttributeInternal(TARGETNAME);
        
        // Editing requires full privileges on the host target
        t_perm = new TargetPermission("host",targetName, "FULL_TARGET");
        EMAuthzService authzSvc = EMSecurityContext.getSecurityContext().getEMAuthzService();
        perm = authzSvc.checkEMPermission(t_perm);
        return perm;
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute HasEditPermission.
     * @param value value to set the HasEditPermission
     */
    public void setHasEditPermission(Boolean value) {
        setAttributeInternal(HASEDITPERMISSION, value);
    }


    /**
     * Gets the attribute value for the calculated attribute PbSettingValue.
     * @return the PbSettingValue
     */
    public String getPbSettingValue() {
        return (String)getAttributeInternal(PBSETTINGVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PbSettingValue.
     * @param value value to set the PbSettingValue
     */
    public void setPbSettingValue(String value) {
        setAttributeInternal(PBSETTINGVALUE, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches to the attribute accessors above.
     * @param index index
     * @param attrDef attrDef
     * @return the attribute invoke accessor
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes outside the enum range go to the superclass, so attributes it declares still
        // resolve.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The index is turned back into an enum offset; with firstIndex 0 and index 4 this
            // calls PdpType.get.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the attribute accessors above.
     * @param index index
     * @param value value
     * @param attrDef attrDef
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // put casts to the attribute's declared type, so a value of the wrong type throws
            // ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
