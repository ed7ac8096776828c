package oracle.sysman.core.security.uimodel.view;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * Row for the PDP template view; attribute indexes follow the declaration order of AttributesEnum.
 */
public class EmPdpTemplateVORowImpl extends EMViewRowImpl {

    private static final Category m_log = 
        LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, EmPdpTemplateVORowImpl.class);

    /**
     * Order fixes the indexes: SettingGuid is 0 and DefaultForPlatforms is 11, the last one, which
     * count() gives as 12.
     */
    public enum AttributesEnum {
        SettingGuid {
            public Object get(EmPdpTemplateVORowImpl obj) {
                return obj.getSettingGuid();
            }

            public void put(EmPdpTemplateVORowImpl obj, Object value) {
                obj.setSettingGuid((String)value);
            }
        }
        ,
        SettingName {
            public Object get(EmPdpTemplateVORowImpl obj) {
                return obj.getSettingName();
            }

            public void put(EmPdpTemplateVORowImpl obj, Object value) {
                obj.setSettingName((String)value);
            }
        }
        ,
        ValueName {
            public Object get(EmPdpTemplateVORowImpl obj) {
                return obj.getValueName();
            }

            public void put(EmPdpTemplateVORowImpl obj, Object value) {
                obj.setValueName((String)value);
            }
        }
        ,
        Value {
            public Object get(EmPdpTemplateVORowImpl obj) {
                return obj.getValue();
            }

            public void put(EmPdpTemplateVORowImpl obj, Object value) {
                obj.setValue((String)value);
            }
        }
        ,
        PdpType {
            public Object get(EmPdpTemplateVORowImpl obj) {
                return obj.getPdpType();
            }

            public void put(EmPdpTemplateVORowImpl obj, Object value) {
                obj.setPdpType((String)value);
            }
        }
        ,
        CreatedBy {
            public Object get(EmPdpTemplateVORowImpl obj) {
                return obj.getCreatedBy();
            }

            public void put(EmPdpTemplateVORowImpl obj, Object value) {
                obj.setCreatedBy((String)value);
            }
        }
        ,
        LastModified {
            public Object get(EmPdpTemplateVORowImpl obj) {
                return obj.getLastModified();
            }

            public void put(EmPdpTemplateVORowImpl obj, Object value) {
                obj.setLastModified((Timestamp)value);
            }
        }
        ,
        ApplyPendingCount {
            public Object get(EmPdpTemplateVORowImpl obj) {
                return obj.getApplyPendingCount();
            }

            public void put(EmPdpTemplateVORowImpl obj, Object value) {
                obj.setApplyPendingCount((BigDecimal)value);
            }
        }
        ,
        PbValueName {
            public Object get(EmPdpTemplateVORowImpl obj) {
                return obj.getPbValueName();
            }

            public void put(EmPdpTemplateVORowImpl obj, Object value) {
                obj.setPbValueName((String)value);
            }
        }
        ,
        PbValue {
            public Object get(EmPdpTemplateVORowImpl obj) {
                return obj.getPbValue();
            }

            public void put(EmPdpTemplateVORowImpl obj, Object value) {
                obj.setPbValue((String)value);
            }
        }
        ,
        PdpTypeLabel {
            public Object get(EmPdpTemplateVORowImpl obj) {
                return obj.getPdpTypeLabel();
            }

            public void put(EmPdpTemplateVORowImpl obj, Object value) {
                obj.setPdpTypeLabel((String)value);
            }
        }
        ,
        DefaultForPlatforms {
            public Object get(EmPdpTemplateVORowImpl obj) {
                return obj.getDefaultForPlatforms();
            }

            public void put(EmPdpTemplateVORowImpl obj, Object value) {
                obj.setDefaultForPlatforms((String)value);
            }
        }
        ;
        /**
         * Filled on first use; a race only stores the same values twice.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
        abstract public Object get(EmPdpTemplateVORowImpl object);

        abstract public void put(EmPdpTemplateVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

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

    /**
     * These constants must follow the enum order; reordering the enum changes every value below
     * it.
     */
    public static final int SETTINGGUID = AttributesEnum.SettingGuid.index();
    public static final int SETTINGNAME = AttributesEnum.SettingName.index();
    public static final int VALUENAME = AttributesEnum.ValueName.index();
    public static final int VALUE = AttributesEnum.Value.index();
    public static final int PDPTYPE = AttributesEnum.PdpType.index();
    public static final int CREATEDBY = AttributesEnum.CreatedBy.index();
    public static final int LASTMODIFIED = AttributesEnum.LastModified.index();
    public static final int APPLYPENDINGCOUNT = AttributesEnum.ApplyPendingCount.index();
    public static final int PBVALUENAME = AttributesEnum.PbValueName.index();
    public static final int PBVALUE = AttributesEnum.PbValue.index();
    public static final int PDPTYPELABEL = AttributesEnum.PdpTypeLabel.index();
    public static final int DEFAULTFORPLATFORMS = AttributesEnum.DefaultForPlatforms.index();

    /**
     * This is the default constructor.
     */
    public EmPdpTemplateVORowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute SettingGuid.
     * @return the SettingGuid
     */
    public String getSettingGuid() {
        return (String)getAttributeInternal(SETTINGGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute SettingGuid.
     * @param value value to set the SettingGuid
     */
    public void setSettingGuid(String value) {
        setAttributeInternal(SETTINGGUID, value);
    }


    /**
     * Gets the attribute value for the calculated attribute SettingName.
     * @return the SettingName
     */
    public String getSettingName() {
        return (String)getAttributeInternal(SETTINGNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute SettingName.
     * @param value value to set the SettingName
     */
    public void setSettingName(String value) {
        setAttributeInternal(SETTINGNAME, value);
    }


    /**
     * Gets the attribute value for the calculated attribute ValueName.
     * @return the ValueName
     */
    public String getValueName() {
        return (String)getAttributeInternal(VALUENAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute ValueName.
     * @param value value to set the ValueName
     */
    public void setValueName(String value) {
        setAttributeInternal(VALUENAME, value);
    }


    /**
     * Gets the attribute value for the calculated attribute Value.
     * @return the Value
     */
    public String getValue() {
        return (String)getAttributeInternal(VALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Value.
     * @param value value to set the Value
     */
    public void setValue(String value) {
        setAttributeInternal(VALUE, value);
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
     * Gets the attribute value for the calculated attribute CreatedBy.
     * @return the CreatedBy
     */
    public String getCreatedBy() {
        return (String)getAttributeInternal(CREATEDBY);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CreatedBy.
     * @param value value to set the CreatedBy
     */
    public void setCreatedBy(String value) {
        setAttributeInternal(CREATEDBY, value);
    }


    /**
     * Gets the attribute value for the calculated attribute LastModified.
     * @return the LastModified
     */
    public Timestamp getLastModified() {
        return (Timestamp)getAttributeInternal(LASTMODIFIED);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute LastModified.
     * @param value value to set the LastModified
     */
    public void setLastModified(Timestamp value) {
        setAttributeInternal(LASTMODIFIED, value);
    }


    /**
     * Gets the attribute value for the calculated attribute ApplyPendingCount.
     * @return the ApplyPendingCount
     */
    public BigDecimal getApplyPendingCount() {
        return (BigDecimal)getAttributeInternal(APPLYPENDINGCOUNT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute ApplyPendingCount.
     * @param value value to set the ApplyPendingCount
     */
    public void setApplyPendingCount(BigDecimal value) {
        setAttributeInternal(APPLYPENDINGCOUNT, value);
    }


    /**
     * Gets the attribute value for the calculated attribute PbValueName.
     * @return the PbValueName
     */
    public String getPbValueName() {
        return (String)getAttributeInternal(PBVALUENAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PbValueName.
     * @param value value to set the PbValueName
     */
    public void setPbValueName(String value) {
        setAttributeInternal(PBVALUENAME, value);
    }


    /**
     * Gets the attribute value for the calculated attribute PbValue.
     * @return the PbValue
     */
    public String getPbValue() {
        return (String)getAttributeInternal(PBVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PbValue.
     * @param value value to set the PbValue
     */
    public void setPbValue(String value) {
        setAttributeInternal(PBVALUE, value);
    }


    /**
     * Gets the attribute value for the calculated attribute PdpTypeLabel.
     * @return the PdpTypeLabel
     */
    public String getPdpTypeLabel() {

        // Recomputed on every read from PdpType in the client's locale, so a value stored through
        // the setter is not what this getter returns.
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle coresecurityuiBundle =
            ResourceBundle.getBundle("oracle.sysman.core.security.ui.CoreSecurityUiMsg", locale);

        String pdpType = (String)getAttributeInternal(PDPTYPE);
        if (pdpType != null) {
            if (pdpType.equals("SUDO")) {
                return coresecurityuiBundle.getString("PDP_TYPE_SUDO");
            } else if (pdpType.equals("POWERBROKER")) {
                return coresecurityuiBundle.getString("PDP_TYPE_POWERBROKER");
            }
        }
        // Unknown or null types give an empty string, not null.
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
     * Gets the attribute value for the calculated attribute DefaultForPlatforms.
     * @return the DefaultForPlatforms
     */
    public String getDefaultForPlatforms() {

        // Queried again on each read: it lists the OS names tied to this setting as one
        // comma-joined string, and returns null when nothing is found or the query fails.
        EMSecurityContext secctxt = EMSecurityContext.getSecurityContext();
        String defPlat = null;
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        
        try {
            
            conn = secctxt.getConnection();
            
            // wm_concat is the default; the statement below replaces it when the repository
            // reports version 11.2 or higher.
            String sql = "SELECT wm_concat(os_name) FROM MGMT_DEFAULT_PDP_SETTING_OS o " + 
            " where o.setting_guid = HEXTORAW(?)";
            
            // LISTAGG is used on repositories of version 11.2 or higher
            if (conn != null && conn instanceof EMConnection && 
                ((EMConnection)conn).isVersionEqualOrHigher("11.2")) 
            {
                // The ORDER BY uses setting_guid, which is the same on every matched row, so the
                // order of the names is not fixed.
                sql = "SELECT LISTAGG(os_name,',') WITHIN GROUP (ORDER BY setting_guid) FROM MGMT_DEFAULT_PDP_SETTING_OS o " + 
                " where o.setting_guid = HEXTORAW(?)";                
            }
            
            // If getConnection returned null, this line throws a NullPointerException, which is
            // not a SQLException and so passes out of this method.
            pstmt = conn.prepareStatement(sql);
            // SETTINGGUID is passed to HEXTORAW, so it is expected as a hex string.
            pstmt.setString(1, (String)getAttributeInternal(SETTINGGUID));
            rset = pstmt.executeQuery();
            // An aggregate with no matching rows still returns one row, whose value is null.
            if (rset.next()) { defPlat = rset.getString(1); }

        } 
        catch (SQLException s) {
            // The failure is only logged at debug level and the caller gets null; the finally
            // block still closes the resources.
            m_log.debug("Exception getting default platform list", s);
            return defPlat;
        }
        finally
        {
           JDBCUtil.close(conn, pstmt, rset);
        } 
              
        return defPlat;
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DefaultForPlatforms.
     * @param value value to set the DefaultForPlatforms
     */
    public void setDefaultForPlatforms(String value) {
        setAttributeInternal(DEFAULTFORPLATFORMS, value);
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
        // Indexes outside the enum range are passed to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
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
            // put casts the value, so a value of the wrong type throws ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
