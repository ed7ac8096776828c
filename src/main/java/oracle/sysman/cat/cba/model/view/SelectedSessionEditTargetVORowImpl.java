/*
 * Exposes one row of a view object whose data comes from seven entity usages, with typed getters
 * and setters over forty indexed attributes, two of which hold child row sets. Each attribute's
 * index is the ordinal of its AttributesEnum constant, and the public int constants cache those
 * indices for the accessors, which read and write through getAttributeInternal and
 * setAttributeInternal. Calls to getAttrInvokeAccessor or setAttrInvokeAccessor with an index from
 * 0 to 39 are routed to the matching enum constant, which calls back into the typed accessor. As a
 * result, a by-index read of a computed attribute runs the same code as a direct getter call.
 * Three label getters do not read their own slots; they build text through CbaUiModelUtil from
 * other attributes of the row and fall back to a stored display name when that call throws.
 */
package oracle.sysman.cat.cba.model.view;

import java.math.BigDecimal;
import java.sql.Date;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;

/**
 * Extends EMViewRowImpl. getEntity, getAttributeInternal, setAttributeInternal and the two
 * accessor hooks overridden at the end are not defined here, so they come from that base chain.
 */
public class SelectedSessionEditTargetVORowImpl extends EMViewRowImpl {
    /**
     * Positions passed to getEntity; each entity getter below asks for one of them and casts the
     * result. For example, getTargetSessionEO asks for position 0. Renumbering a constant makes
     * its getter return whatever entity sits at the new position.
     */
    public static final int ENTITY_TARGETSESSIONEO = 0;

    public static final int ENTITY_MANAGEMENTENTITYEO = 1;

    /**
     * Position 2 is separate from ENTITY_USAGEMODEEO2 at position 4, so getUsageMode and
     * getUsageModeEO2 never read the same slot.
     */
    public static final int ENTITY_USAGEMODE = 2;

    public static final int ENTITY_CBATARGETSEO = 3;

    public static final int ENTITY_USAGEMODEEO2 = 4;

    public static final int ENTITY_MANAGEMENTENTITYTYPEEO = 5;

    public static final int ENTITY_ENTITYTYPEEO = 6;

    /**
     * This is the default constructor.
     */
    public SelectedSessionEditTargetVORowImpl() {
    }

    /**
     * Gets the associated entity EOImpl.
     */
    public EMEntityImpl getTargetSessionEO() {
        // The cast throws ClassCastException if the entity at position 0 is not an EMEntityImpl;
        // the same holds for each entity getter and its position.
        return (EMEntityImpl) getEntity(ENTITY_TARGETSESSIONEO);
    }

    /**
     * Gets the associated entity EOImpl.
     */
    public EMEntityImpl getManagementEntityEO() {
        return (EMEntityImpl) getEntity(ENTITY_MANAGEMENTENTITYEO);
    }

    /**
     * Gets the associated entity EOImpl.
     */
    public EMEntityImpl getUsageMode() {
        // Reads position 2 only; the other usage-mode entity is reached through getUsageModeEO2 at
        // position 4.
        return (EMEntityImpl) getEntity(ENTITY_USAGEMODE);
    }

    /**
     * Gets the associated entity EOImpl.
     */
    public EMEntityImpl getCBATargetsEO() {
        return (EMEntityImpl) getEntity(ENTITY_CBATARGETSEO);
    }

    /**
     * Gets the associated entity EOImpl.
     */
    public EMEntityImpl getUsageModeEO2() {
        // Reads position 4, the fifth entity usage, not position 2.
        return (EMEntityImpl) getEntity(ENTITY_USAGEMODEEO2);
    }

    /**
     * Gets the associated entity EOImpl.
     */
    public EMEntityImpl getManagementEntityTypeEO() {
        return (EMEntityImpl) getEntity(ENTITY_MANAGEMENTENTITYTYPEEO);
    }

    /**
     * Gets the associated entity EOImpl.
     */
    public EMEntityImpl getEntityTypeEO() {
        // Position 6 is the last of the seven entity positions declared above.
        return (EMEntityImpl) getEntity(ENTITY_ENTITYTYPEEO);
    }


    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    protected enum AttributesEnum {
        /**
         * Constants are listed in attribute index order, because index() adds the ordinal to
         * firstIndex. ActivationType is 0, AddedDate is 1, and so on up to UsageModeEditVO1 at 39.
         * Inserting, removing or reordering a constant shifts every later index constant on the
         * row class and the slot each accessor reads.
         */
        ActivationType {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                // Reading index 0 through getAttrInvokeAccessor lands here and calls the public
                // getter, so any logic added to getActivationType also applies to by-index reads.
                return obj.getActivationType();
            }

            // The cast is only checked at run time. A value of another type passed through
            // setAttrInvokeAccessor for index 0 fails here with ClassCastException before anything
            // is stored.
            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setActivationType((String) value);
            }
        }
        ,
        AddedDate {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getAddedDate();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                // Expects java.sql.Date, the type imported at the top. A java.util.Date that is
                // not a java.sql.Date fails the cast.
                obj.setAddedDate((Date) value);
            }
        }
        ,
        CatTargetGuid {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getCatTargetGuid();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setCatTargetGuid((String) value);
            }
        }
        ,
        EmEntityType {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getEmEntityType();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setEmEntityType((String) value);
            }
        }
        ,
        EntityType {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getEntityType();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setEntityType((String) value);
            }
        }
        ,
        ErrorMsg {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getErrorMsg();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setErrorMsg((String) value);
            }
        }
        ,
        OriginalTargetGuid {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getOriginalTargetGuid();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setOriginalTargetGuid((String) value);
            }
        }
        ,
        SessionGuid {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getSessionGuid();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setSessionGuid((String) value);
            }
        }
        ,
        Status {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getStatus();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                // Numeric attributes here take BigDecimal. An Integer or Long routed through
                // setAttrInvokeAccessor for Status, index 8, throws ClassCastException rather than
                // being converted.
                obj.setStatus((BigDecimal) value);
            }
        }
        ,
        UsageModeId {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getUsageModeId();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                // UsageModeId (9) and CurrentUsageModeId (10) are separate slots with separate
                // setters; writing one leaves the other unchanged.
                obj.setUsageModeId((BigDecimal) value);
            }
        }
        ,
        CurrentUsageModeId {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getCurrentUsageModeId();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setCurrentUsageModeId((BigDecimal) value);
            }
        }
        ,
        EntityName {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getEntityName();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setEntityName((String) value);
            }
        }
        ,
        EntityGuid {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getEntityGuid();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                // EntityGuid has no public setter, so the write goes straight to
                // setAttributeInternal at this constant's own index, 12, with no cast in this
                // method.
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        DisplayName {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getDisplayName();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                // DisplayName has no public setter either; the value goes to slot 13 through
                // setAttributeInternal without a cast here.
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        EmEntityTypeNlsName {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                // A read of index 14 runs getEmEntityTypeNlsName, which computes a label from
                // other attributes, so it does not return what put below stored.
                return obj.getEmEntityTypeNlsName();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                // Writes slot 14 directly; getEmEntityTypeNlsName never reads that slot back.
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        EntityTypeNlsName {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                // A by-index read of 15 computes a label from EntityType and EntityTypeDisplayName
                // instead of reading slot 15.
                return obj.getEntityTypeNlsName();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                // No setter exists for EntityTypeNlsName; the value goes into slot 15, which
                // getEntityTypeNlsName does not read.
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        UsageModeNlsName {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                // A by-index read of 16 runs the label lookup in getUsageModeNlsName rather than
                // reading slot 16.
                return obj.getUsageModeNlsName();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                // Stores into slot 16 with no cast; that slot is not consulted by
                // getUsageModeNlsName.
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        UsageDescription {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getUsageDescription();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setUsageDescription((String) value);
            }
        }
        ,
        IsChargeable {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getIsChargeable();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                // IsChargeable and IsNavigational take Integer, unlike the BigDecimal numeric
                // attributes, so the value passed for index 18 or 19 must already be an Integer.
                obj.setIsChargeable((Integer) value);
            }
        }
        ,
        IsNavigational {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getIsNavigational();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setIsNavigational((Integer) value);
            }
        }
        ,
        UsageModeName {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getUsageModeName();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setUsageModeName((String) value);
            }
        }
        ,
        DisplayNameNlsid {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getDisplayNameNlsid();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setDisplayNameNlsid((String) value);
            }
        }
        ,
        Description {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getDescription();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setDescription((String) value);
            }
        }
        ,
        DescriptionNlsid {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getDescriptionNlsid();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setDescriptionNlsid((String) value);
            }
        }
        ,
        EntityType1 {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getEntityType1();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setEntityType1((String) value);
            }
        }
        ,
        StatusMsg {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getStatusMsg();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                // StatusMsg, index 25, has no public setter, so this put is the only write path in
                // this class and it bypasses any cast.
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        Members {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getMembers();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                // Members (26), PlanId (27) and ConsumerId (28) all require BigDecimal values on
                // this path.
                obj.setMembers((BigDecimal) value);
            }
        }
        ,
        PlanId {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getPlanId();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setPlanId((BigDecimal) value);
            }
        }
        ,
        ConsumerId {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getConsumerId();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setConsumerId((BigDecimal) value);
            }
        }
        ,
        ParentTargetGuid {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getParentTargetGuid();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setParentTargetGuid((String) value);
            }
        }
        ,
        TargetType {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getTargetType();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        }
        ,
        EntityTypeDisplayName {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getEntityTypeDisplayName();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setEntityTypeDisplayName((String) value);
            }
        }
        ,
        EntityType2 {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getEntityType2();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setEntityType2((String) value);
            }
        }
        ,
        UsageModeDisplayName {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getUsageModeDisplayName();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setUsageModeDisplayName((String) value);
            }
        }
        ,
        CurrentUsageModeDisplayName {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getCurrentUsageModeDisplayName();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setCurrentUsageModeDisplayName((String) value);
            }
        }
        ,
        EmEntityTypeDisplayName {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getEmEntityTypeDisplayName();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setEmEntityTypeDisplayName((String) value);
            }
        }
        ,
        EntityType3 {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getEntityType3();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setEntityType3((String) value);
            }
        }
        ,
        UsageModeName1 {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getUsageModeName1();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                obj.setUsageModeName1((String) value);
            }
        }
        ,
        UsageModeVO1 {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                // Accessor attribute for a child row set; reading index 38 returns the RowSet from
                // getUsageModeVO1.
                return obj.getUsageModeVO1();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                // No setter exists for the row set accessor, so a write to index 38 goes straight
                // to setAttributeInternal.
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        UsageModeEditVO1 {
            protected Object get(SelectedSessionEditTargetVORowImpl obj) {
                return obj.getUsageModeEditVO1();
            }

            protected void put(SelectedSessionEditTargetVORowImpl obj, Object value) {
                // Same direct write for the second row set accessor at index 39, the highest valid
                // index.
                obj.setAttributeInternal(index(), value);
            }
        }
        /**
         * Ends the constant list. The members after it are shared by all forty constants and
         * define how indices and the count are derived.
         */
        ;
        /**
         * Lazily filled cache of values(). values() returns a fresh array copy on every call, so
         * keeping one array avoids an allocation on each dispatch. The field stays null until
         * staticValues is first called.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal. At 0 each attribute index equals its ordinal; changing it
         * would move every index constant and the range checks in both accessor hooks together.
         */
        private static final int firstIndex = 0;

        /**
         * Each constant implements get by calling its typed getter on the given row;
         * getAttrInvokeAccessor invokes this after choosing the constant by index.
         */
        protected abstract Object get(SelectedSessionEditTargetVORowImpl object);

        /**
         * Each constant implements put either with a cast and a typed setter or, where no setter
         * exists, with a direct setAttributeInternal at its own index.
         */
        protected abstract void put(SelectedSessionEditTargetVORowImpl object, Object value);

        protected int index() {
            // Example: UsageModeId has ordinal 9, so this returns 0 + 9 = 9, the value held in
            // USAGEMODEID.
            return AttributesEnum.firstIndex() + ordinal();
        }

        protected static final int firstIndex() {
            return firstIndex;
        }

        protected static int count() {
            // Returns firstIndex plus the number of constants, 0 + 40 = 40. That is one past the
            // last valid index, 39, and serves as the exclusive upper bound in both accessor
            // hooks.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        protected static final AttributesEnum[] staticValues() {
            // The first call fills the cache, and every later call returns that same array, so the
            // array position of a constant always equals its ordinal.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Each index constant is computed during class initialization by calling index() on its enum
     * constant. ACTIVATIONTYPE is 0, and the list runs in enum order to USAGEMODEEDITVO1 at 39.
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

    public static final int CURRENTUSAGEMODEID = AttributesEnum.CurrentUsageModeId.index();

    public static final int ENTITYNAME = AttributesEnum.EntityName.index();

    public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();

    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();

    /**
     * EMENTITYTYPENLSNAME (14), ENTITYTYPENLSNAME (15) and USAGEMODENLSNAME (16) name slots that
     * the three label getters do not read; those getters compute their results instead.
     */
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

    public static final int CURRENTUSAGEMODEDISPLAYNAME = AttributesEnum.CurrentUsageModeDisplayName.index();

    public static final int EMENTITYTYPEDISPLAYNAME = AttributesEnum.EmEntityTypeDisplayName.index();

    public static final int ENTITYTYPE3 = AttributesEnum.EntityType3.index();

    public static final int USAGEMODENAME1 = AttributesEnum.UsageModeName1.index();

    /**
     * USAGEMODEVO1 (38) and USAGEMODEEDITVO1 (39) are the last two indices and hold child row sets
     * rather than scalar values.
     */
    public static final int USAGEMODEVO1 = AttributesEnum.UsageModeVO1.index();

    public static final int USAGEMODEEDITVO1 = AttributesEnum.UsageModeEditVO1.index();

    /**
     * Gets current value of attribute ActivationType
     */
    public String getActivationType() {
        // Reads slot 0 through the base class and casts it. A non-String value in that slot would
        // throw ClassCastException here, and an unset slot returns null.
        return (String) getAttributeInternal(ACTIVATIONTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for ActivationType
     */
    public void setActivationType(String value) {
        // Writes go through setAttributeInternal, the same call the enum's put uses for attributes
        // that lack a setter.
        setAttributeInternal(ACTIVATIONTYPE, value);
    }

    /**
     * Gets current value of attribute AddedDate
     */
    public Date getAddedDate() {
        // The cast is to java.sql.Date; callers get that type, not a plain java.util.Date.
        return (Date) getAttributeInternal(ADDEDDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for AddedDate
     */
    public void setAddedDate(Date value) {
        setAttributeInternal(ADDEDDATE, value);
    }

    /**
     * Gets current value of attribute CatTargetGuid
     */
    public String getCatTargetGuid() {
        return (String) getAttributeInternal(CATTARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for CatTargetGuid
     */
    public void setCatTargetGuid(String value) {
        setAttributeInternal(CATTARGETGUID, value);
    }

    /**
     * Gets current value of attribute EmEntityType
     */
    public String getEmEntityType() {
        return (String) getAttributeInternal(EMENTITYTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for EmEntityType
     */
    public void setEmEntityType(String value) {
        setAttributeInternal(EMENTITYTYPE, value);
    }

    /**
     * Gets current value of attribute EntityType
     */
    public String getEntityType() {
        return (String) getAttributeInternal(ENTITYTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for EntityType
     */
    public void setEntityType(String value) {
        setAttributeInternal(ENTITYTYPE, value);
    }

    /**
     * Gets current value of attribute ErrorMsg
     */
    public String getErrorMsg() {
        return (String) getAttributeInternal(ERRORMSG);
    }

    /**
     * Sets <code>value</code> as the attribute value for ErrorMsg
     */
    public void setErrorMsg(String value) {
        setAttributeInternal(ERRORMSG, value);
    }

    /**
     * Gets current value of attribute OriginalTargetGuid
     */
    public String getOriginalTargetGuid() {
        return (String) getAttributeInternal(ORIGINALTARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for OriginalTargetGuid
     */
    public void setOriginalTargetGuid(String value) {
        setAttributeInternal(ORIGINALTARGETGUID, value);
    }

    /**
     * Gets current value of attribute SessionGuid
     */
    public String getSessionGuid() {
        return (String) getAttributeInternal(SESSIONGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for SessionGuid
     */
    public void setSessionGuid(String value) {
        setAttributeInternal(SESSIONGUID, value);
    }

    /**
     * Gets current value of attribute Status
     */
    public BigDecimal getStatus() {
        return (BigDecimal) getAttributeInternal(STATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for Status
     */
    public void setStatus(BigDecimal value) {
        setAttributeInternal(STATUS, value);
    }

    /**
     * Gets current value of attribute UsageModeId
     */
    public BigDecimal getUsageModeId() {
        return (BigDecimal) getAttributeInternal(USAGEMODEID);
    }

    /**
     * Sets <code>value</code> as the attribute value for UsageModeId
     */
    public void setUsageModeId(BigDecimal value) {
        setAttributeInternal(USAGEMODEID, value);
    }

    /**
     * Gets current value of attribute CurrentUsageModeId
     */
    public BigDecimal getCurrentUsageModeId() {
        return (BigDecimal) getAttributeInternal(CURRENTUSAGEMODEID);
    }

    /**
     * Sets <code>value</code> as the attribute value for CurrentUsageModeId
     */
    public void setCurrentUsageModeId(BigDecimal value) {
        setAttributeInternal(CURRENTUSAGEMODEID, value);
    }

    /**
     * Gets current value of attribute EntityName
     */
    public String getEntityName() {
        return (String) getAttributeInternal(ENTITYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for EntityName
     */
    public void setEntityName(String value) {
        setAttributeInternal(ENTITYNAME, value);
    }

    /**
     * Gets current value of attribute EntityGuid
     */
    public Raw getEntityGuid() {
        // EntityGuid is typed as oracle.jbo.domain.Raw, the only attribute of that type here, and
        // has no matching setter in this class.
        return (Raw) getAttributeInternal(ENTITYGUID);
    }

    /**
     * Gets current value of attribute DisplayName
     */
    public String getDisplayName() {
        // DisplayName is read-only from outside; writes reach slot 13 only through the enum's put.
        return (String) getAttributeInternal(DISPLAYNAME);
    }

    /**
     * Gets current value of attribute EmEntityTypeNlsName
     */
    public String getEmEntityTypeNlsName() {
        // falls back to the stored display name when the lookup fails
        String emEntityTypeLabel = getEmEntityTypeDisplayName();
        // The stored label is read before the try so that it is in scope for the catch block. It
        // is passed to the utility together with the row's EmEntityType code.
        try {
            // Looks up the label by the EmEntityType code. Whatever the utility returns, including
            // null, is passed back unchanged.
            String uiEntityTypeLabel = CbaUiModelUtil.getEntityTypeDisplayName(getEmEntityType(),
                                                                               emEntityTypeLabel);
            return uiEntityTypeLabel;
        } catch (Exception e) {
            // Unlike the two sibling label getters, this one prints the stack trace before falling
            // back, so each failing read writes a trace to standard error.
            e.printStackTrace();
            // If the lookup throws, the stored EmEntityTypeDisplayName is returned, which is null
            // when that slot is unset.
            return emEntityTypeLabel;
        }

    }

    /**
     * Sets <code>value</code> as the attribute value for EmEntityTypeNlsName
     */
    public void setEmEntityTypeNlsName(String value) {
        // Stores into slot 14, but getEmEntityTypeNlsName computes its result from EmEntityType
        // and EmEntityTypeDisplayName instead of reading this slot.
        setAttributeInternal(EMENTITYTYPENLSNAME, value);
    }

    /**
     * Gets current value of attribute EntityTypeNlsName
     */
    public String getEntityTypeNlsName() {
        // falls back to the stored display name when the lookup fails
        String emEntityTypeLabel = getEntityTypeDisplayName();
        // Uses EntityType, not EmEntityType, as the type code, with the stored
        // EntityTypeDisplayName as the label handed to the utility.
        try {
            String uiEntityTypeLabel = CbaUiModelUtil.getEntityTypeDisplayName(getEntityType(),
                                                                               emEntityTypeLabel);
            return uiEntityTypeLabel;
        } catch (Exception e) {
            // The exception is swallowed without logging, so the caller sees only the stored
            // EntityTypeDisplayName.
            return emEntityTypeLabel;
        }
    }

    /**
     * Gets current value of attribute UsageModeNlsName
     */
    public String getUsageModeNlsName() {
        // The stored UsageModeDisplayName is both passed as the last argument to the lookup and
        // returned if that lookup throws.
        String usageModeLabel = getUsageModeDisplayName();
        try {
            // Calls getEntityDisplayLabel, not getEntityTypeDisplayName, with three values: the
            // EmEntityType code, the DisplayNameNlsid key, and the stored label.
            String uiUsageModeLabel = CbaUiModelUtil.getEntityDisplayLabel(getEmEntityType(),
                                                                           getDisplayNameNlsid(),
                                                                           usageModeLabel);
            return uiUsageModeLabel;
        } catch (Exception e) {
            // Any exception from the lookup, including runtime ones, falls back to the stored
            // UsageModeDisplayName without logging.
            return usageModeLabel;
        }
    }

    /**
     * Gets current value of attribute UsageDescription
     */
    public String getUsageDescription() {
        return (String) getAttributeInternal(USAGEDESCRIPTION);
    }

    /**
     * Sets <code>value</code> as the attribute value for UsageDescription
     */
    public void setUsageDescription(String value) {
        setAttributeInternal(USAGEDESCRIPTION, value);
    }

    /**
     * Gets current value of attribute IsChargeable
     */
    public Integer getIsChargeable() {
        // Returns Integer, not BigDecimal. Unboxing a null result from an unset slot throws
        // NullPointerException, so callers that compare flags must check for null first.
        return (Integer) getAttributeInternal(ISCHARGEABLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsChargeable
     */
    public void setIsChargeable(Integer value) {
        setAttributeInternal(ISCHARGEABLE, value);
    }

    /**
     * Gets current value of attribute IsNavigational
     */
    public Integer getIsNavigational() {
        // Same Integer typing and null rule as IsChargeable.
        return (Integer) getAttributeInternal(ISNAVIGATIONAL);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsNavigational
     */
    public void setIsNavigational(Integer value) {
        setAttributeInternal(ISNAVIGATIONAL, value);
    }

    /**
     * Gets current value of attribute UsageModeName
     */
    public String getUsageModeName() {
        return (String) getAttributeInternal(USAGEMODENAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for UsageModeName
     */
    public void setUsageModeName(String value) {
        setAttributeInternal(USAGEMODENAME, value);
    }

    /**
     * Gets current value of attribute DisplayNameNlsid
     */
    public String getDisplayNameNlsid() {
        return (String) getAttributeInternal(DISPLAYNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for DisplayNameNlsid
     */
    public void setDisplayNameNlsid(String value) {
        setAttributeInternal(DISPLAYNAMENLSID, value);
    }

    /**
     * Gets current value of attribute Description
     */
    public String getDescription() {
        return (String) getAttributeInternal(DESCRIPTION);
    }

    /**
     * Sets <code>value</code> as the attribute value for Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets current value of attribute DescriptionNlsid
     */
    public String getDescriptionNlsid() {
        return (String) getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for DescriptionNlsid
     */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    /**
     * Gets current value of attribute EntityType1
     */
    public String getEntityType1() {
        return (String) getAttributeInternal(ENTITYTYPE1);
    }

    /**
     * Sets <code>value</code> as the attribute value for EntityType1
     */
    public void setEntityType1(String value) {
        setAttributeInternal(ENTITYTYPE1, value);
    }

    /**
     * Gets current value of attribute StatusMsg
     */
    public String getStatusMsg() {
        // StatusMsg has no public setter in this class; its value changes only through
        // setAttrInvokeAccessor at index 25.
        return (String) getAttributeInternal(STATUSMSG);
    }

    /**
     * Gets current value of attribute Members
     */
    public BigDecimal getMembers() {
        // Members is read as BigDecimal; the enum's put rejects other numeric types for index 26.
        return (BigDecimal) getAttributeInternal(MEMBERS);
    }

    /**
     * Sets <code>value</code> as the attribute value for Members
     */
    public void setMembers(BigDecimal value) {
        setAttributeInternal(MEMBERS, value);
    }

    /**
     * Gets current value of attribute PlanId
     */
    public BigDecimal getPlanId() {
        return (BigDecimal) getAttributeInternal(PLANID);
    }

    /**
     * Sets <code>value</code> as the attribute value for PlanId
     */
    public void setPlanId(BigDecimal value) {
        setAttributeInternal(PLANID, value);
    }

    /**
     * Gets current value of attribute ConsumerId
     */
    public BigDecimal getConsumerId() {
        return (BigDecimal) getAttributeInternal(CONSUMERID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ConsumerId
     */
    public void setConsumerId(BigDecimal value) {
        setAttributeInternal(CONSUMERID, value);
    }

    /**
     * Gets current value of attribute ParentTargetGuid
     */
    public String getParentTargetGuid() {
        return (String) getAttributeInternal(PARENTTARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ParentTargetGuid
     */
    public void setParentTargetGuid(String value) {
        setAttributeInternal(PARENTTARGETGUID, value);
    }

    /**
     * Gets current value of attribute TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets current value of attribute EntityTypeDisplayName
     */
    public String getEntityTypeDisplayName() {
        return (String) getAttributeInternal(ENTITYTYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for EntityTypeDisplayName
     */
    public void setEntityTypeDisplayName(String value) {
        setAttributeInternal(ENTITYTYPEDISPLAYNAME, value);
    }

    /**
     * Gets current value of attribute EntityType2
     */
    public String getEntityType2() {
        return (String) getAttributeInternal(ENTITYTYPE2);
    }

    /**
     * Sets <code>value</code> as the attribute value for EntityType2
     */
    public void setEntityType2(String value) {
        setAttributeInternal(ENTITYTYPE2, value);
    }

    /**
     * Gets current value of attribute UsageModeDisplayName
     */
    public String getUsageModeDisplayName() {
        return (String) getAttributeInternal(USAGEMODEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for UsageModeDisplayName
     */
    public void setUsageModeDisplayName(String value) {
        setAttributeInternal(USAGEMODEDISPLAYNAME, value);
    }

    /**
     * Gets current value of attribute CurrentUsageModeDisplayName
     */
    public String getCurrentUsageModeDisplayName() {
        return (String) getAttributeInternal(CURRENTUSAGEMODEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for CurrentUsageModeDisplayName
     */
    public void setCurrentUsageModeDisplayName(String value) {
        setAttributeInternal(CURRENTUSAGEMODEDISPLAYNAME, value);
    }

    /**
     * Gets current value of attribute EmEntityTypeDisplayName
     */
    public String getEmEntityTypeDisplayName() {
        return (String) getAttributeInternal(EMENTITYTYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for EmEntityTypeDisplayName
     */
    public void setEmEntityTypeDisplayName(String value) {
        setAttributeInternal(EMENTITYTYPEDISPLAYNAME, value);
    }

    /**
     * Gets current value of attribute EntityType3
     */
    public String getEntityType3() {
        return (String) getAttributeInternal(ENTITYTYPE3);
    }

    /**
     * Sets <code>value</code> as the attribute value for EntityType3
     */
    public void setEntityType3(String value) {
        setAttributeInternal(ENTITYTYPE3, value);
    }

    /**
     * Gets current value of attribute UsageModeName1
     */
    public String getUsageModeName1() {
        return (String) getAttributeInternal(USAGEMODENAME1);
    }

    /**
     * Sets <code>value</code> as the attribute value for UsageModeName1
     */
    public void setUsageModeName1(String value) {
        setAttributeInternal(USAGEMODENAME1, value);
    }

    /**
     * Gets child RowSet UsageModeVO1
     */
    public RowSet getUsageModeVO1() {
        // Returns the child rows from accessor slot 38 as a RowSet; the cast fails if the slot
        // holds anything else.
        return (RowSet) getAttributeInternal(USAGEMODEVO1);
    }

    /**
     * Gets child RowSet UsageModeEditVO1
     */
    public RowSet getUsageModeEditVO1() {
        // Same for accessor slot 39, the second child row set.
        return (RowSet) getAttributeInternal(USAGEMODEEDITVO1);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads through AttributesEnum.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // The range check 0 <= index < 40 sends indices inside it to the enum. For example, index
        // 16 selects staticValues()[16], UsageModeNlsName, whose get computes the label.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into an array position; with
            // firstIndex at 0 the two are equal.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Reached only for indices outside 0..39, so the base class handles any attribute the enum
        // does not list.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes through AttributesEnum.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same bounds as the read hook, so reads and writes are dispatched for exactly
        // the same forty indices.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Example: index 8 selects Status, whose put casts the value to BigDecimal and calls
            // setStatus; a value of the wrong type throws here.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps a handled index from also reaching super.setAttrInvokeAccessor
            // below.
            return;
        }
        // Only indices outside 0..39 are passed to the base class for writing.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
