package oracle.sysman.cat.cba.model.view;

import java.math.BigDecimal;
import java.sql.Date;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;

/**
 * This is the row class for the selected-session-target view. Attribute access by index is routed
 * through AttributesEnum, and a few getters compute their value instead of returning what is
 * stored.
 */
public class SelectedSessionTargetVORowImpl extends EMViewRowImpl 
{

    /**
     * Each constant maps one attribute of this row to its typed getter and setter. The declaration
     * order is the attribute index order (index = firstIndex + ordinal), so the order must match
     * the attribute order the framework uses for this view row. Reordering, inserting or removing
     * a constant changes the meaning of every index constant declared below.
     */
    public static enum AttributesEnum {
        ActivationType {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getActivationType();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setActivationType((String)value); }
        }
        ,
        AddedDate {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getAddedDate();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setAddedDate((Date)value); }
        }
        ,
        CatTargetGuid {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getCatTargetGuid();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setCatTargetGuid((String)value); }
        }
        ,
        EmEntityType {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getEmEntityType();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setEmEntityType((String)value); }
        }
        ,
        EntityType {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getEntityType();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setEntityType((String)value); }
        }
        ,
        ErrorMsg {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getErrorMsg();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setErrorMsg((String)value); }
        }
        ,
        OriginalTargetGuid {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getOriginalTargetGuid();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setOriginalTargetGuid((String)value); }
        }
        ,
        SessionGuid {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getSessionGuid();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setSessionGuid((String)value); }
        }
        ,
        Status {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getStatus();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setStatus((BigDecimal)value); }
        }
        ,
        UsageModeId {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getUsageModeId();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setUsageModeId((BigDecimal)value); }
        }
        ,
        EntityName {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getEntityName();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setEntityName((String)value); }
        }
        ,
        EntityGuid {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getEntityGuid();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setEntityGuid((Raw)value); }
        }
        ,
        DisplayName {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getDisplayName();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setDisplayName((String)value); }
        }
        ,
        EmEntityTypeNlsName {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getEmEntityTypeNlsName();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setEmEntityTypeNlsName((String)value); }
        }
        ,
        EntityTypeNlsName {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getEntityTypeNlsName();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setEntityTypeNlsName((String)value); }
        }
        ,
        UsageModeNlsName {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getUsageModeNlsName();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setUsageModeNlsName((String)value); }
        }
        ,
        UsageDescription {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getUsageDescription();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setUsageDescription((String)value); }
        }
        ,
        IsChargeable {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getIsChargeable();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setIsChargeable((Integer)value); }
        }
        ,
        IsNavigational {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getIsNavigational();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setIsNavigational((Integer)value); }
        }
        ,
        UsageModeName {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getUsageModeName();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setUsageModeName((String)value); }
        }
        ,
        DisplayNameNlsid {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getDisplayNameNlsid();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setDisplayNameNlsid((String)value); }
        }
        ,
        Description {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getDescription();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setDescription((String)value); }
        }
        ,
        DescriptionNlsid {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getDescriptionNlsid();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setDescriptionNlsid((String)value); }
        }
        ,
        EntityType1 {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getEntityType1();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setEntityType1((String)value); }
        }
        ,
        StatusMsg {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getStatusMsg();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setStatusMsg((String)value); }
        }
        ,
        Members {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getMembers();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setMembers((BigDecimal)value); }
        }
        ,
        PlanId {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getPlanId();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setPlanId((BigDecimal)value); }
        }
        ,
        ConsumerId {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getConsumerId();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setConsumerId((BigDecimal)value); }
        }
        ,
        ParentTargetGuid {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getParentTargetGuid();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setParentTargetGuid((String)value); }
        }
        ,
        TargetType {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getTargetType();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setTargetType((String)value); }
        }
        ,
        EntityTypeDisplayName {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getEntityTypeDisplayName();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setEntityTypeDisplayName((String)value); }
        }
        ,
        EntityType2 {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getEntityType2();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setEntityType2((String)value); }
        }
        ,
        UsageModeDisplayName {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getUsageModeDisplayName();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setUsageModeDisplayName((String)value); }
        }
        ,
        EmEntityTypeDisplayName {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getEmEntityTypeDisplayName();}
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setEmEntityTypeDisplayName((String)value); }
        }
        ,
        UsageModeVO1 {
            public Object get(SelectedSessionTargetVORowImpl obj) {return obj.getUsageModeVO1();}
            // There is no typed setter for the row set, so put writes the raw value straight to
            // this constant's slot.
            public void put(SelectedSessionTargetVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ;
        /**
         * vals caches values() so each lookup does not clone a new array. The lazy check is not
         * synchronized, so two threads may both fill it, but each gets an equal array.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(SelectedSessionTargetVORowImpl object);
        public abstract void put(SelectedSessionTargetVORowImpl object, Object value);

        /**
         * Example: with firstIndex 0, AddedDate (ordinal 1) has index 1 and UsageModeVO1 (ordinal
         * 34) has index 34.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * This is one past the last valid index: 0 + 35 = 35 with the constants shown.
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
    /**
     * These constants are computed once, when the class loads, from the enum order.
     * getAttributeInternal and setAttributeInternal take these positions, so they must line up
     * with the enum above.
     */
    public static final int ACTIVATIONTYPE = AttributesEnum.ActivationType.index();
    public static final int ADDEDDATE = AttributesEnum.AddedDate.index();
    public static final int CATTARGETGUID = AttributesEnum.CatTargetGuid.index();
    public static final int EMENTITYTYPE = AttributesEnum.EmEntityType.index();
    public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
    public static final int ERRORMSG = AttributesEnum.ErrorMsg.index();
    public static final int ORIGINALTARGETGUID = AttributesEnum.OriginalTargetGuid.index();
    public static final int SESSIONGUID = AttributesEnum.SessionGuid.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int USAGEMODEID = AttributesEnum.UsageModeId.index();
    public static final int ENTITYNAME = AttributesEnum.EntityName.index();
    public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int EMENTITYTYPENLSNAME = AttributesEnum.EmEntityTypeNlsName.index();
    public static final int ENTITYTYPENLSNAME = AttributesEnum.EntityTypeNlsName.index();
    public static final int USAGEMODENLSNAME = AttributesEnum.UsageModeNlsName.index();
    public static final int USAGEDESCRIPTION = AttributesEnum.UsageDescription.index();
    public static final int ISCHARGEABLE = AttributesEnum.IsChargeable.index();
    public static final int ISNAVIGATIONAL = AttributesEnum.IsNavigational.index();
    public static final int USAGEMODENAME = AttributesEnum.UsageModeName.index();
    public static final int DISPLAYNAMENLSID = AttributesEnum.DisplayNameNlsid.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
    public static final int ENTITYTYPE1 = AttributesEnum.EntityType1.index();
    public static final int STATUSMSG = AttributesEnum.StatusMsg.index();
    public static final int MEMBERS = AttributesEnum.Members.index();
    public static final int PLANID = AttributesEnum.PlanId.index();
    public static final int CONSUMERID = AttributesEnum.ConsumerId.index();
    public static final int PARENTTARGETGUID = AttributesEnum.ParentTargetGuid.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int ENTITYTYPEDISPLAYNAME = AttributesEnum.EntityTypeDisplayName.index();
    public static final int ENTITYTYPE2 = AttributesEnum.EntityType2.index();
    public static final int USAGEMODEDISPLAYNAME = AttributesEnum.UsageModeDisplayName.index();
    public static final int EMENTITYTYPEDISPLAYNAME = AttributesEnum.EmEntityTypeDisplayName.index();
    public static final int USAGEMODEVO1 = AttributesEnum.UsageModeVO1.index();

    /**
     * This is the default constructor.
     */
    public SelectedSessionTargetVORowImpl() {
    }

    /**
     * Gets TargetSessionEO entity object.
     * @return the TargetSessionEO
     */
    public EMEntityImpl getTargetSessionEO() {
        // getEntity takes a position in this row's list of entity usages. Positions 0 to 4 map to
        // the five getters below, so they depend on the order of those usages.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets ManagementEntityEO entity object.
     * @return the ManagementEntityEO
     */
    public EMEntityImpl getManagementEntityEO() {
        return (EMEntityImpl)getEntity(1);
    }

    /**
     * Gets UsageMode entity object.
     * @return the UsageMode
     */
    public EMEntityImpl getUsageMode() {
        return (EMEntityImpl)getEntity(2);
    }

    /**
     * Gets ManagementEntityTypeEO entity object.
     * @return the ManagementEntityTypeEO
     */
    public EMEntityImpl getManagementEntityTypeEO() {
        return (EMEntityImpl)getEntity(3);
    }

    /**
     * Gets EntityTypeEO entity object.
     * @return the EntityTypeEO
     */
    public EMEntityImpl getEntityTypeEO() {
        return (EMEntityImpl)getEntity(4);
    }

    /**
     * Gets the attribute value for ACTIVATION_TYPE using the alias name ActivationType.
     * @return the ACTIVATION_TYPE
     */
    public String getActivationType() {
        return (String)getAttributeInternal(ACTIVATIONTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for ACTIVATION_TYPE using the alias name ActivationType.
     * @param value value to set the ACTIVATION_TYPE
     */
    public void setActivationType(String value) {
        setAttributeInternal(ACTIVATIONTYPE, value);
    }

    /**
     * Gets the attribute value for ADDED_DATE using the alias name AddedDate.
     * @return the ADDED_DATE
     */
    public Date getAddedDate() {
        return (Date)getAttributeInternal(ADDEDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for ADDED_DATE using the alias name AddedDate.
     * @param value value to set the ADDED_DATE
     */
    public void setAddedDate(Date value) {
        setAttributeInternal(ADDEDDATE, value);
    }

    /**
     * Gets the attribute value for CAT_TARGET_GUID using the alias name CatTargetGuid.
     * @return the CAT_TARGET_GUID
     */
    public String getCatTargetGuid() {
        return (String)getAttributeInternal(CATTARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for CAT_TARGET_GUID using the alias name CatTargetGuid.
     * @param value value to set the CAT_TARGET_GUID
     */
    public void setCatTargetGuid(String value) {
        setAttributeInternal(CATTARGETGUID, value);
    }

    /**
     * Gets the attribute value for EMENTITYTYPE using the alias name EmEntityType.
     * @return the EMENTITYTYPE
     */
    public String getEmEntityType() {
        return (String)getAttributeInternal(EMENTITYTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for EMENTITYTYPE using the alias name EmEntityType.
     * @param value value to set the EMENTITYTYPE
     */
    public void setEmEntityType(String value) {
        setAttributeInternal(EMENTITYTYPE, value);
    }

    /**
     * Gets the attribute value for ENTITYTYPE using the alias name EntityType.
     * @return the ENTITYTYPE
     */
    public String getEntityType() {
        return (String)getAttributeInternal(ENTITYTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for ENTITYTYPE using the alias name EntityType.
     * @param value value to set the ENTITYTYPE
     */
    public void setEntityType(String value) {
        setAttributeInternal(ENTITYTYPE, value);
    }

    /**
     * Gets the attribute value for ERROR_MSG using the alias name ErrorMsg.
     * @return the ERROR_MSG
     */
    public String getErrorMsg() {
        return (String)getAttributeInternal(ERRORMSG);
    }

    /**
     * Sets <code>value</code> as attribute value for ERROR_MSG using the alias name ErrorMsg.
     * @param value value to set the ERROR_MSG
     */
    public void setErrorMsg(String value) {
        setAttributeInternal(ERRORMSG, value);
    }

    /**
     * Gets the attribute value for ORIGINAL_TARGET_GUID using the alias name OriginalTargetGuid.
     * @return the ORIGINAL_TARGET_GUID
     */
    public String getOriginalTargetGuid() {
        return (String)getAttributeInternal(ORIGINALTARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for ORIGINAL_TARGET_GUID using the alias name OriginalTargetGuid.
     * @param value value to set the ORIGINAL_TARGET_GUID
     */
    public void setOriginalTargetGuid(String value) {
        setAttributeInternal(ORIGINALTARGETGUID, value);
    }

    /**
     * Gets the attribute value for SESSION_GUID using the alias name SessionGuid.
     * @return the SESSION_GUID
     */
    public String getSessionGuid() {
        return (String)getAttributeInternal(SESSIONGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for SESSION_GUID using the alias name SessionGuid.
     * @param value value to set the SESSION_GUID
     */
    public void setSessionGuid(String value) {
        setAttributeInternal(SESSIONGUID, value);
    }

    /**
     * Gets the attribute value for STATUS using the alias name Status.
     * @return the STATUS
     */
    public BigDecimal getStatus() {
        return (BigDecimal)getAttributeInternal(STATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for STATUS using the alias name Status.
     * @param value value to set the STATUS
     */
    public void setStatus(BigDecimal value) {
        setAttributeInternal(STATUS, value);
    }

    /**
     * Gets the attribute value for USAGE_MODE_ID using the alias name UsageModeId.
     * @return the USAGE_MODE_ID
     */
    public BigDecimal getUsageModeId() {
        return (BigDecimal)getAttributeInternal(USAGEMODEID);
    }

    /**
     * Sets <code>value</code> as attribute value for USAGE_MODE_ID using the alias name UsageModeId.
     * @param value value to set the USAGE_MODE_ID
     */
    public void setUsageModeId(BigDecimal value) {
        setAttributeInternal(USAGEMODEID, value);
    }

    /**
     * Gets the attribute value for ENTITY_NAME using the alias name EntityName.
     * @return the ENTITY_NAME
     */
    public String getEntityName() {
        return (String)getAttributeInternal(ENTITYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for ENTITY_NAME using the alias name EntityName.
     * @param value value to set the ENTITY_NAME
     */
    public void setEntityName(String value) {
        setAttributeInternal(ENTITYNAME, value);
    }

    /**
     * Gets the attribute value for ENTITY_GUID using the alias name EntityGuid.
     * @return the ENTITY_GUID
     */
    public Raw getEntityGuid() {
        return (Raw)getAttributeInternal(ENTITYGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for ENTITY_GUID using the alias name EntityGuid.
     * @param value value to set the ENTITY_GUID
     */
    public void setEntityGuid(Raw value) {
        setAttributeInternal(ENTITYGUID, value);
    }

    /**
     * Gets the attribute value for DISPLAY_NAME using the alias name DisplayName.
     * @return the DISPLAY_NAME
     */
    public String getDisplayName() {
        return (String)getAttributeInternal(DISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for DISPLAY_NAME using the alias name DisplayName.
     * @param value value to set the DISPLAY_NAME
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for NLS display name of Entity Type
     * @return NLS display name of Entity Type
     */
    public String getEmEntityTypeNlsName() { 
    	// The stored display name is the default. If the utility throws, the stack trace is
    	// printed and the stored name is returned unchanged, so the caller always gets a value,
    	// which may be null.
    	String nlsDispNm = getEmEntityTypeDisplayName();
    	try
    	{		                         
    		nlsDispNm = CbaUiModelUtil.getEntityTypeDisplayName(getEmEntityType(),nlsDispNm); 
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}     		
    	return nlsDispNm;
    } 

    /**
     * Sets value as attribute value for Entity Type NLS Display Name
     * @param value value to set EmEntityTypeNlsName
     */
    public void setEmEntityTypeNlsName(String value) {
        setAttributeInternal(EMENTITYTYPENLSNAME, value);
    }

    /**
     * Gets the attribute value for NLS display name of Related Entity Type
     * @return NLS display name of Related Entity Type
     */    
    public String getEntityTypeNlsName() {
    	// This uses the stored display name as the fallback. Any exception from the lookup is
    	// swallowed without logging, and the stored name is returned.
    	String nlsDispNm = getEntityTypeDisplayName();
    	try
    	{		                         
    		nlsDispNm = CbaUiModelUtil.getEntityTypeDisplayName(getEntityType(),nlsDispNm);
    	}
    	catch(Exception e)
    	{
    		// keep the stored display name
    	}
    	return nlsDispNm;		
    }

    /**
     * Sets value as attribute value for Related Entity Type NLS Display Name
     * @param value value to set EntityTypeNlsName
     */
    public void setEntityTypeNlsName(String value) {
        setAttributeInternal(ENTITYTYPENLSNAME, value);
    }

    /**
     * Gets the attribute value for NLS display name of Usage Mode
     * @return NLS display name of Usage Mode
     */
    public String getUsageModeNlsName() {
    	// The localized label comes from the entity type plus the display-name NLS id. If the
    	// lookup fails, the stored usage mode display name is returned.
    	String nlsDispNm=getUsageModeDisplayName(); 
    	try
    	{      	
    		nlsDispNm=CbaUiModelUtil.getEntityDisplayLabel(getEmEntityType(),getDisplayNameNlsid(),nlsDispNm);
    	}
    	catch(Exception e)
    	{
    		// keep the stored display name
    	}	      
    	return nlsDispNm;
    } 

    /**
     * Sets value as UsageMode NLS name
     * @param value value to set UsageMode NLS name
     */
    public void setUsageModeNlsName(String value) {
        setAttributeInternal(USAGEMODENLSNAME, value);
    }

    /**
     * Gets the attribute value for USAGE_DESCRIPTION using the alias name UsageDescription.
     * @return the USAGE_DESCRIPTION
     */
    public String getUsageDescription() {
        return (String)getAttributeInternal(USAGEDESCRIPTION);
    }

    /**
     * Sets <code>value</code> as attribute value for USAGE_DESCRIPTION using the alias name UsageDescription.
     * @param value value to set the USAGE_DESCRIPTION
     */
    public void setUsageDescription(String value) {
        setAttributeInternal(USAGEDESCRIPTION, value);
    }

    /**
     * Gets the attribute value for IS_CHARGEABLE using the alias name IsChargeable.
     * @return the IS_CHARGEABLE
     */
    public Integer getIsChargeable() {
        return (Integer)getAttributeInternal(ISCHARGEABLE);
    }

    /**
     * Sets <code>value</code> as attribute value for IS_CHARGEABLE using the alias name IsChargeable.
     * @param value value to set the IS_CHARGEABLE
     */
    public void setIsChargeable(Integer value) {
        setAttributeInternal(ISCHARGEABLE, value);
    }

    /**
     * Gets the attribute value for IS_NAVIGATIONAL using the alias name IsNavigational.
     * @return the IS_NAVIGATIONAL
     */
    public Integer getIsNavigational() {
        return (Integer)getAttributeInternal(ISNAVIGATIONAL);
    }

    /**
     * Sets <code>value</code> as attribute value for IS_NAVIGATIONAL using the alias name IsNavigational.
     * @param value value to set the IS_NAVIGATIONAL
     */
    public void setIsNavigational(Integer value) {
        setAttributeInternal(ISNAVIGATIONAL, value);
    }

    /**
     * Gets the attribute value for USAGE_MODE_NAME using the alias name UsageModeName.
     * @return the USAGE_MODE_NAME
     */
    public String getUsageModeName() {
        return (String)getAttributeInternal(USAGEMODENAME);
    }

    /**
     * Sets <code>value</code> as attribute value for USAGE_MODE_NAME using the alias name UsageModeName.
     * @param value value to set the USAGE_MODE_NAME
     */
    public void setUsageModeName(String value) {
        setAttributeInternal(USAGEMODENAME, value);
    }

    /**
     * Gets the attribute value for DISPLAY_NAMENLSID using the alias name DisplayNameNlsid.
     * @return the DISPLAY_NAMENLSID
     */
    public String getDisplayNameNlsid() {
        return (String)getAttributeInternal(DISPLAYNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for DISPLAY_NAMENLSID using the alias name DisplayNameNlsid.
     * @param value value to set the DISPLAY_NAMENLSID
     */
    public void setDisplayNameNlsid(String value) {
        setAttributeInternal(DISPLAYNAMENLSID, value);
    }

    /**
     * Gets the attribute value for DESCRIPTION using the alias name Description.
     * @return the DESCRIPTION
     */
    public String getDescription() {
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**
     * Sets <code>value</code> as attribute value for DESCRIPTION using the alias name Description.
     * @param value value to set the DESCRIPTION
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for DESCRIPTION_NLSID using the alias name DescriptionNlsid.
     * @return the DESCRIPTION_NLSID
     */
    public String getDescriptionNlsid() {
        return (String)getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for DESCRIPTION_NLSID using the alias name DescriptionNlsid.
     * @param value value to set the DESCRIPTION_NLSID
     */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for ENTITY_TYPE using the alias name EntityType1.
     * @return the ENTITY_TYPE
     */
    public String getEntityType1() {
        return (String)getAttributeInternal(ENTITYTYPE1);
    }

    /**
     * Sets <code>value</code> as attribute value for ENTITY_TYPE using the alias name EntityType1.
     * @param value value to set the ENTITY_TYPE
     */
    public void setEntityType1(String value) {
        setAttributeInternal(ENTITYTYPE1, value);
    }

    /**
     * Gets the attribute value for STATUS_MSG using the alias name StatusMsg.
     * @return the STATUS_MSG
     */
    public String getStatusMsg() {
    	// The message is computed each time from Status and ErrorMsg, and the STATUSMSG slot
    	// written by the setter is never read. Only a non-null Status whose int value is 1 gives
    	// the "can be added" message; null, 0 or any other value gives "can not be added". A null
    	// error message adds nothing, so Status 1 with error "x" gives the CAN_BE_ADDED text
    	// followed by "x".
    	String errMsg = getErrorMsg(); 
        // intValue drops any fractional part, so a Status of 1.5 also counts as 1 here.
        if(getStatus()!=null && getStatus().intValue()==1)
        	return CBAUtil.getMsgString("CAN_BE_ADDED")+(errMsg==null?"":errMsg);
        else
        	return CBAUtil.getMsgString("CAN_NOT_BE_ADDED")+(errMsg==null?"":errMsg);     
    }

    /**
     * Sets <code>value</code> as attribute value for STATUS_MSG using the alias name StatusMsg.
     * @param value value to set the STATUS_MSG
     */
    public void setStatusMsg(String value) {
        setAttributeInternal(STATUSMSG, value);
    }

    /**
     * Gets the attribute value for MEMBERS using the alias name Members.
     * @return the MEMBERS
     */
    public BigDecimal getMembers() {
        return (BigDecimal)getAttributeInternal(MEMBERS);
    }

    /**
     * Sets <code>value</code> as attribute value for MEMBERS using the alias name Members.
     * @param value value to set the MEMBERS
     */
    public void setMembers(BigDecimal value) {
        setAttributeInternal(MEMBERS, value);
    }

    /**
     * Gets the attribute value for PLAN_ID using the alias name PlanId.
     * @return the PLAN_ID
     */
    public BigDecimal getPlanId() {
        return (BigDecimal)getAttributeInternal(PLANID);
    }

    /**
     * Sets <code>value</code> as attribute value for PLAN_ID using the alias name PlanId.
     * @param value value to set the PLAN_ID
     */
    public void setPlanId(BigDecimal value) {
        setAttributeInternal(PLANID, value);
    }

    /**
     * Gets the attribute value for CONSUMER_ID using the alias name ConsumerId.
     * @return the CONSUMER_ID
     */
    public BigDecimal getConsumerId() {
        return (BigDecimal)getAttributeInternal(CONSUMERID);
    }

    /**
     * Sets <code>value</code> as attribute value for CONSUMER_ID using the alias name ConsumerId.
     * @param value value to set the CONSUMER_ID
     */
    public void setConsumerId(BigDecimal value) {
        setAttributeInternal(CONSUMERID, value);
    }

    /**
     * Gets the attribute value for PARENT_TARGET_GUID using the alias name ParentTargetGuid.
     * @return the PARENT_TARGET_GUID
     */
    public String getParentTargetGuid() {
        return (String)getAttributeInternal(PARENTTARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for PARENT_TARGET_GUID using the alias name ParentTargetGuid.
     * @param value value to set the PARENT_TARGET_GUID
     */
    public void setParentTargetGuid(String value) {
        setAttributeInternal(PARENTTARGETGUID, value);
    }

    /**
     * Gets the attribute value for TARGET_TYPE using the alias name TargetType.
     * @return the TARGET_TYPE
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGET_TYPE using the alias name TargetType.
     * @param value value to set the TARGET_TYPE
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for DISPLAY_NAME using the alias name EntityTypeDisplayName.
     * @return the DISPLAY_NAME
     */
    public String getEntityTypeDisplayName() {
        return (String)getAttributeInternal(ENTITYTYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for DISPLAY_NAME using the alias name EntityTypeDisplayName.
     * @param value value to set the DISPLAY_NAME
     */
    public void setEntityTypeDisplayName(String value) {
        setAttributeInternal(ENTITYTYPEDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for ENTITY_TYPE using the alias name EntityType2.
     * @return the ENTITY_TYPE
     */
    public String getEntityType2() {
        return (String)getAttributeInternal(ENTITYTYPE2);
    }

    /**
     * Sets <code>value</code> as attribute value for ENTITY_TYPE using the alias name EntityType2.
     * @param value value to set the ENTITY_TYPE
     */
    public void setEntityType2(String value) {
        setAttributeInternal(ENTITYTYPE2, value);
    }

    /**
     * Gets the attribute value for DISPLAY_NAME using the alias name UsageModeDisplayName.
     * @return the DISPLAY_NAME
     */
    public String getUsageModeDisplayName() {
        return (String)getAttributeInternal(USAGEMODEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for DISPLAY_NAME using the alias name UsageModeDisplayName.
     * @param value value to set the DISPLAY_NAME
     */
    public void setUsageModeDisplayName(String value) {
        setAttributeInternal(USAGEMODEDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for DISPLAY_NAME using the alias name EmEntityTypeDisplayName.
     * @return the DISPLAY_NAME
     */
    public String getEmEntityTypeDisplayName() {
        return (String)getAttributeInternal(EMENTITYTYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for DISPLAY_NAME using the alias name EmEntityTypeDisplayName.
     * @param value value to set the DISPLAY_NAME
     */
    public void setEmEntityTypeDisplayName(String value) {
        setAttributeInternal(EMENTITYTYPEDISPLAYNAME, value);
    }

    /**
     * Gets the UsageModeVO1 row set.
     * @return the UsageModeVO1
     */
    public RowSet getUsageModeVO1() {
        // This value is the row set for the view link accessor, not a column value, and it has no
        // matching typed setter.
        return (RowSet)getAttributeInternal(USAGEMODEVO1);
    }

    /**
     * getAttrInvokeAccessor: invokes the getter of the attribute at the given index.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception 
     */
    @Override
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indexes from firstIndex up to, but not including, count belong to this row's enum.
        // Since firstIndex is 0 and there are 35 constants, that is 0 through 34, and every other
        // index goes to the superclass. The attribute at index i is the enum constant at position
        // i - firstIndex, so adding an attribute in the middle of the enum moves the index of
        // every attribute after it.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Every enum get goes through the typed getter. So attributes whose getters compute
            // their value (the NLS names and StatusMsg) return the computed value here, not the
            // stored one.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: invokes the setter of the attribute at the given index.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // This uses the same range check as getAttrInvokeAccessor, so reads and writes send each
        // index to the same enum constant. The return is needed because falling through to the
        // superclass would set the value a second time.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The put casts value to the getter's declared type, so a value of another type, such
            // as a Long for an Integer attribute, throws ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
