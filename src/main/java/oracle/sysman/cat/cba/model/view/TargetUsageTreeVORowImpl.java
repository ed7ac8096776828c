package oracle.sysman.cat.cba.model.view;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;

import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This row class for the target usage tree view exposes each attribute through typed accessors and
 * an index-based dispatch. Most getters return the stored value unchanged. DeactivatedDate,
 * StopDate and StopDateString are derived when read.
 */
public class TargetUsageTreeVORowImpl extends EMViewRowImpl {
    /**
     * These index constants must equal the ordinal of the matching AttributesEnum entry, because
     * index() derives each attribute's position from ordinal() with a first index of 0. Reordering
     * or inserting a constant without doing the same in the enum makes every later attribute read
     * and write the wrong slot.
     */
    public static final int TARGETNAME = 0;
    public static final int TARGETTYPE = 1;
    public static final int PLANTARGETGUID = 2;
    public static final int PLANID = 3;
    public static final int PLANSTARTDATE = 4;
    public static final int PLANENDDATE = 5;
    public static final int PLANUPDATEDDATE = 6;
    public static final int CONSUMERID = 7;
    public static final int ITEMID = 8;
    public static final int ITEMKEYID = 9;
    public static final int CONSUMERSTARTDATE = 10;
    public static final int CONSUMERENDDATE = 11;
    public static final int CONSUMERUPDATEDDATE = 12;
    public static final int CATTARGETGUID = 13;
    public static final int DISPLAYNAME = 14;
    public static final int LOADTIMESTAMP = 15;
    public static final int DATASOURCEID = 16;
    public static final int TYPEDISPLAYNAME = 17;
    public static final int HOSTNAME = 18;
    public static final int ISSHARED = 19;
    public static final int SHAREDTYPE = 20;
    public static final int ORIGINALTARGETGUID = 21;
    public static final int COLLSTATUS = 22;
    public static final int APPTYPE = 23;
    public static final int STATUSTARGETGUID = 24;
    public static final int RUNDATE = 25;
    public static final int ERRORCODE = 26;
    public static final int CONSUMERTARGETGUID = 27;
    public static final int CONSUMERTARGETTYPE = 28;
    public static final int ROLLUPTABLENAME = 29;
    public static final int COLLSTARTDATE = 30;
    public static final int PLANNAME = 31;
    public static final int CONSUMERNAME = 32;
    public static final int CONSUMERDISPLAYNAME = 33;
    public static final int ITEMKEYNAME = 34;
    public static final int ROWID1 = 35;
    public static final int USAGETYPE = 36;
    public static final int RESOURCEBUNDLEPKG = 37;
    public static final int ENTITYTYPENAMENLSID = 38;
    public static final int TYPECATEGORY = 39;
    public static final int USAGEMODENAMENLSID = 40;
    public static final int USAGEMODENAME = 41;
    public static final int USAGEMODEDISPLAYNAME = 42;
    public static final int USAGEMODEID = 43;
    public static final int EMENTITYTYPE = 44;
    public static final int DELETEDDATE = 45;
    public static final int DEACTIVATEDDATE = 46;
    public static final int PLANCONFLICT = 47;
    public static final int CONSUMERCONFLICT = 48;
    public static final int SOURCEENTITIESFORPLANCFLT = 49;
    public static final int SOURCEENTITIESFORCONSCFLT = 50;
    public static final int ISDELETED = 51;
    public static final int PROBLEMCOUNT = 52;
    public static final int ERRORCOUNT = 53;
    public static final int PARENTTARGETGUID = 54;
    public static final int ASSOCDEFNAME = 55;
    public static final int CHILDTARGETGUID = 56;
    public static final int PARENTTARGETTYPE = 57;
    public static final int PARENTTARGETNAME = 58;
    public static final int CHILDTARGETTYPE = 59;
    public static final int CHILDTARGETNAME = 60;
    public static final int TOPLEVELNAME = 61;
    public static final int ROWORDER = 62;
    public static final int STOPDATE = 63;
    public static final int STOPDATESTRING = 64;
    /**
     * Indexes 65 through 68 are view accessor row sets, not data columns. They are read through
     * getAttributeInternal like the others but have no typed setters.
     */
    public static final int CHARGEPLANVO1 = 65;
    public static final int CONSUMERVO1 = 66;
    public static final int ITEMKEYVO1 = 67;
    public static final int CBATARGETTYPEVO1 = 68;

    /**This is the default constructor.
     */
    public TargetUsageTreeVORowImpl() {
    }

    /**Gets the attribute value for the calculated attribute TargetName.
    @return the TargetName
     */
    public String getTargetName() {
        // Each plain getter casts the stored value to its declared type, so a value of another
        // type stored at that index would throw ClassCastException here.
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TargetName.
    @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        // Each plain setter stores the value by index as given, with no conversion or validation.
        setAttributeInternal(TARGETNAME, value);
    }

    /**Gets the attribute value for the calculated attribute TargetType.
    @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TargetType.
    @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute PlanTargetGuid.
    @return the PlanTargetGuid
     */
    public String getPlanTargetGuid() {
        return (String)getAttributeInternal(PLANTARGETGUID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute PlanTargetGuid.
    @param value value to set the PlanTargetGuid
     */
    public void setPlanTargetGuid(String value) {
        setAttributeInternal(PLANTARGETGUID, value);
    }

    /**Gets the attribute value for the calculated attribute Plan_id.
    @return the Plan_id
     */
    public Integer getPlanId() {
        // Id attributes are read as Integer, except UsageModeId, which is read as BigDecimal.
        return (Integer)getAttributeInternal(PLANID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Plan_id.
    @param value value to set the Plan_id
     */
    public void setPlanId(Integer value) {
        setAttributeInternal(PLANID, value);
    }

    /**Gets the attribute value for the calculated attribute PlanStartDate.
    @return the PlanStartDate
     */
    public Date getPlanStartDate() {
        // Plan, consumer, run and collection dates use java.sql.Date. LoadTimestamp, DeletedDate,
        // DeactivatedDate and StopDate use Timestamp, and the index casts must match these types.
        return (Date)getAttributeInternal(PLANSTARTDATE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute PlanStartDate.
    @param value value to set the PlanStartDate
     */
    public void setPlanStartDate(Date value) {
        setAttributeInternal(PLANSTARTDATE, value);
    }

    /**Gets the attribute value for the calculated attribute PlanEndDate.
    @return the PlanEndDate
     */
    public Date getPlanEndDate() {
        return (Date)getAttributeInternal(PLANENDDATE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute PlanEndDate.
    @param value value to set the PlanEndDate
     */
    public void setPlanEndDate(Date value) {
        setAttributeInternal(PLANENDDATE, value);
    }

    /**Gets the attribute value for the calculated attribute PlanUpdatedDate.
    @return the PlanUpdatedDate
     */
    public Date getPlanUpdatedDate() {
        return (Date)getAttributeInternal(PLANUPDATEDDATE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute PlanUpdatedDate.
    @param value value to set the PlanUpdatedDate
     */
    public void setPlanUpdatedDate(Date value) {
        setAttributeInternal(PLANUPDATEDDATE, value);
    }

    /**Gets the attribute value for the calculated attribute Consumer_id.
    @return the Consumer_id
     */
    public Integer getConsumerId() {
        return (Integer)getAttributeInternal(CONSUMERID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Consumer_id.
    @param value value to set the Consumer_id
     */
    public void setConsumerId(Integer value) {
        setAttributeInternal(CONSUMERID, value);
    }

    /**Gets the attribute value for the calculated attribute Item_id.
    @return the Item_id
     */
    public Integer getItemId() {
        return (Integer)getAttributeInternal(ITEMID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Item_id.
    @param value value to set the Item_id
     */
    public void setItemId(Integer value) {
        setAttributeInternal(ITEMID, value);
    }

    /**Gets the attribute value for the calculated attribute ItemKey_id.
    @return the ItemKey_id
     */
    public Integer getItemKeyId() {
        return (Integer)getAttributeInternal(ITEMKEYID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ItemKey_id.
    @param value value to set the ItemKey_id
     */
    public void setItemKeyId(Integer value) {
        setAttributeInternal(ITEMKEYID, value);
    }

    /**Gets the attribute value for the calculated attribute ConsumerStartDate.
    @return the ConsumerStartDate
     */
    public Date getConsumerStartDate() {
        return (Date)getAttributeInternal(CONSUMERSTARTDATE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsumerStartDate.
    @param value value to set the ConsumerStartDate
     */
    public void setConsumerStartDate(Date value) {
        setAttributeInternal(CONSUMERSTARTDATE, value);
    }

    /**Gets the attribute value for the calculated attribute ConsumerEndDate.
    @return the ConsumerEndDate
     */
    public Date getConsumerEndDate() {
        return (Date)getAttributeInternal(CONSUMERENDDATE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsumerEndDate.
    @param value value to set the ConsumerEndDate
     */
    public void setConsumerEndDate(Date value) {
        setAttributeInternal(CONSUMERENDDATE, value);
    }

    /**Gets the attribute value for the calculated attribute ConsumerUpdatedDate.
    @return the ConsumerUpdatedDate
     */
    public Date getConsumerUpdatedDate() {
        return (Date)getAttributeInternal(CONSUMERUPDATEDDATE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsumerUpdatedDate.
    @param value value to set the ConsumerUpdatedDate
     */
    public void setConsumerUpdatedDate(Date value) {
        setAttributeInternal(CONSUMERUPDATEDDATE, value);
    }

    /**Gets the attribute value for the calculated attribute CatTargetGuid.
    @return the CatTargetGuid
     */
    public String getCatTargetGuid() {
        return (String)getAttributeInternal(CATTARGETGUID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CatTargetGuid.
    @param value value to set the CatTargetGuid
     */
    public void setCatTargetGuid(String value) {
        setAttributeInternal(CATTARGETGUID, value);
    }

    /**Gets the attribute value for the calculated attribute DisplayName.
    @return the DisplayName
     */
    public String getDisplayName() {
        return (String)getAttributeInternal(DISPLAYNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DisplayName.
    @param value value to set the DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**Gets the attribute value for the calculated attribute LoadTimestamp.
    @return the LoadTimestamp
     */
    public Timestamp getLoadTimestamp() {
        return (Timestamp)getAttributeInternal(LOADTIMESTAMP);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute LoadTimestamp.
    @param value value to set the LoadTimestamp
     */
    public void setLoadTimestamp(Timestamp value) {
        setAttributeInternal(LOADTIMESTAMP, value);
    }

    /**Gets the attribute value for the calculated attribute DataSource_id.
    @return the DataSource_id
     */
    public Integer getDataSourceId() {
        return (Integer)getAttributeInternal(DATASOURCEID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DataSource_id.
    @param value value to set the DataSource_id
     */
    public void setDataSourceId(Integer value) {
        setAttributeInternal(DATASOURCEID, value);
    }

    /**Gets the attribute value for the calculated attribute TypeDisplayName.
    @return the TypeDisplayName
     */
    public String getTypeDisplayName() {
        return (String)getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TypeDisplayName.
    @param value value to set the TypeDisplayName
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**Gets the attribute value for the calculated attribute HostName.
    @return the HostName
     */
    public String getHostName() {
        return (String)getAttributeInternal(HOSTNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute HostName.
    @param value value to set the HostName
     */
    public void setHostName(String value) {
        setAttributeInternal(HOSTNAME, value);
    }

    /**Gets the attribute value for the calculated attribute IsShared.
    @return the IsShared
     */
    public Integer getIsShared() {
        return (Integer)getAttributeInternal(ISSHARED);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute IsShared.
    @param value value to set the IsShared
     */
    public void setIsShared(Integer value) {
        setAttributeInternal(ISSHARED, value);
    }

    /**Gets the attribute value for the calculated attribute SharedType.
    @return the SharedType
     */
    public String getSharedType() {
        return (String)getAttributeInternal(SHAREDTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SharedType.
    @param value value to set the SharedType
     */
    public void setSharedType(String value) {
        setAttributeInternal(SHAREDTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute OriginalTargetGuid.
    @return the OriginalTargetGuid
     */
    public String getOriginalTargetGuid() {
        return (String)getAttributeInternal(ORIGINALTARGETGUID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OriginalTargetGuid.
    @param value value to set the OriginalTargetGuid
     */
    public void setOriginalTargetGuid(String value) {
        setAttributeInternal(ORIGINALTARGETGUID, value);
    }

    /**Gets the attribute value for the calculated attribute CollStatus.
    @return the CollStatus
     */
    public String getCollStatus() {
        return (String)getAttributeInternal(COLLSTATUS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CollStatus.
    @param value value to set the CollStatus
     */
    public void setCollStatus(String value) {
        setAttributeInternal(COLLSTATUS, value);
    }

    /**Gets the attribute value for the calculated attribute AppType.
    @return the AppType
     */
    public String getAppType() {
        return (String)getAttributeInternal(APPTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute AppType.
    @param value value to set the AppType
     */
    public void setAppType(String value) {
        setAttributeInternal(APPTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute StatusTargetGuid.
    @return the StatusTargetGuid
     */
    public String getStatusTargetGuid() {
        return (String)getAttributeInternal(STATUSTARGETGUID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute StatusTargetGuid.
    @param value value to set the StatusTargetGuid
     */
    public void setStatusTargetGuid(String value) {
        setAttributeInternal(STATUSTARGETGUID, value);
    }

    /**Gets the attribute value for the calculated attribute RunDate.
    @return the RunDate
     */
    public Date getRunDate() {
        return (Date)getAttributeInternal(RUNDATE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute RunDate.
    @param value value to set the RunDate
     */
    public void setRunDate(Date value) {
        setAttributeInternal(RUNDATE, value);
    }

    /**Gets the attribute value for the calculated attribute ErrorCode.
    @return the ErrorCode
     */
    public Integer getErrorCode() {
        return (Integer)getAttributeInternal(ERRORCODE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ErrorCode.
    @param value value to set the ErrorCode
     */
    public void setErrorCode(Integer value) {
        setAttributeInternal(ERRORCODE, value);
    }

    /**Gets the attribute value for the calculated attribute ConsumerTargetGuid.
    @return the ConsumerTargetGuid
     */
    public String getConsumerTargetGuid() {
        return (String)getAttributeInternal(CONSUMERTARGETGUID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsumerTargetGuid.
    @param value value to set the ConsumerTargetGuid
     */
    public void setConsumerTargetGuid(String value) {
        setAttributeInternal(CONSUMERTARGETGUID, value);
    }

    /**Gets the attribute value for the calculated attribute ConsumerTargetType.
    @return the ConsumerTargetType
     */
    public String getConsumerTargetType() {
        return (String)getAttributeInternal(CONSUMERTARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsumerTargetType.
    @param value value to set the ConsumerTargetType
     */
    public void setConsumerTargetType(String value) {
        setAttributeInternal(CONSUMERTARGETTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute RollupTableName.
    @return the RollupTableName
     */
    public String getRollupTableName() {
        return (String)getAttributeInternal(ROLLUPTABLENAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute RollupTableName.
    @param value value to set the RollupTableName
     */
    public void setRollupTableName(String value) {
        setAttributeInternal(ROLLUPTABLENAME, value);
    }

    /**Gets the attribute value for the calculated attribute CollStartDate.
    @return the CollStartDate
     */
    public Date getCollStartDate() {
        return (Date)getAttributeInternal(COLLSTARTDATE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CollStartDate.
    @param value value to set the CollStartDate
     */
    public void setCollStartDate(Date value) {
        setAttributeInternal(COLLSTARTDATE, value);
    }

    /**Gets the attribute value for the calculated attribute PlanName.
    @return the PlanName
     */
    public String getPlanName() {
        return (String)getAttributeInternal(PLANNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute PlanName.
    @param value value to set the PlanName
     */
    public void setPlanName(String value) {
        setAttributeInternal(PLANNAME, value);
    }

    /**Gets the attribute value for the calculated attribute ConsumerName.
    @return the ConsumerName
     */
    public String getConsumerName() {
        return (String)getAttributeInternal(CONSUMERNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsumerName.
    @param value value to set the ConsumerName
     */
    public void setConsumerName(String value) {
        setAttributeInternal(CONSUMERNAME, value);
    }

    /**Gets the attribute value for the calculated attribute ConsumerDisplayName.
    @return the ConsumerDisplayName
     */
    public String getConsumerDisplayName() {
        return (String)getAttributeInternal(CONSUMERDISPLAYNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsumerDisplayName.
    @param value value to set the ConsumerDisplayName
     */
    public void setConsumerDisplayName(String value) {
        setAttributeInternal(CONSUMERDISPLAYNAME, value);
    }

    /**Gets the attribute value for the calculated attribute ItemKeyName.
    @return the ItemKeyName
     */
    public String getItemKeyName() {
        return (String)getAttributeInternal(ITEMKEYNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ItemKeyName.
    @param value value to set the ItemKeyName
     */
    public void setItemKeyName(String value) {
        setAttributeInternal(ITEMKEYNAME, value);
    }

    /**Gets the attribute value for the calculated attribute Rowid1.
    @return the Rowid1
     */
    public String getRowid1() {
        return (String)getAttributeInternal(ROWID1);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Rowid1.
    @param value value to set the Rowid1
     */
    public void setRowid1(String value) {
        setAttributeInternal(ROWID1, value);
    }

    /**Gets the attribute value for the calculated attribute UsageType.
    @return the UsageType
     */
    public String getUsageType() {
        return (String)getAttributeInternal(USAGETYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute UsageType.
    @param value value to set the UsageType
     */
    public void setUsageType(String value) {
        setAttributeInternal(USAGETYPE, value);
    }

    /**Gets the attribute value for the calculated attribute ResourceBundlePkg.
    @return the ResourceBundlePkg
     */
    public String getResourceBundlePkg() {
        return (String)getAttributeInternal(RESOURCEBUNDLEPKG);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ResourceBundlePkg.
    @param value value to set the ResourceBundlePkg
     */
    public void setResourceBundlePkg(String value) {
        setAttributeInternal(RESOURCEBUNDLEPKG, value);
    }

    /**Gets the attribute value for the calculated attribute EntityTypeNameNlsid.
    @return the EntityTypeNameNlsid
     */
    public String getEntityTypeNameNlsid() {
        return (String)getAttributeInternal(ENTITYTYPENAMENLSID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute EntityTypeNameNlsid.
    @param value value to set the EntityTypeNameNlsid
     */
    public void setEntityTypeNameNlsid(String value) {
        setAttributeInternal(ENTITYTYPENAMENLSID, value);
    }

    /**Gets the attribute value for the calculated attribute TypeCategory.
    @return the TypeCategory
     */
    public String getTypeCategory() {
        return (String)getAttributeInternal(TYPECATEGORY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TypeCategory.
    @param value value to set the TypeCategory
     */
    public void setTypeCategory(String value) {
        setAttributeInternal(TYPECATEGORY, value);
    }

    /**Gets the attribute value for the calculated attribute UsageModeNameNlsid.
    @return the UsageModeNameNlsid
     */
    public String getUsageModeNameNlsid() {
        return (String)getAttributeInternal(USAGEMODENAMENLSID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute UsageModeNameNlsid.
    @param value value to set the UsageModeNameNlsid
     */
    public void setUsageModeNameNlsid(String value) {
        setAttributeInternal(USAGEMODENAMENLSID, value);
    }

    /**Gets the attribute value for the calculated attribute UsageModeName.
    @return the UsageModeName
     */
    public String getUsageModeName() {
        return (String)getAttributeInternal(USAGEMODENAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute UsageModeName.
    @param value value to set the UsageModeName
     */
    public void setUsageModeName(String value) {
        setAttributeInternal(USAGEMODENAME, value);
    }

    /**Gets the attribute value for the calculated attribute UsageModeDisplayName.
    @return the UsageModeDisplayName
     */
    public String getUsageModeDisplayName() {
        return (String)getAttributeInternal(USAGEMODEDISPLAYNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute UsageModeDisplayName.
    @param value value to set the UsageModeDisplayName
     */
    public void setUsageModeDisplayName(String value) {
        setAttributeInternal(USAGEMODEDISPLAYNAME, value);
    }

    /**Gets the attribute value for the calculated attribute UsageMode_id.
    @return the UsageMode_id
     */
    public BigDecimal getUsageModeId() {
        return (BigDecimal)getAttributeInternal(USAGEMODEID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute UsageMode_id.
    @param value value to set the UsageMode_id
     */
    public void setUsageModeId(BigDecimal value) {
        setAttributeInternal(USAGEMODEID, value);
    }

    /**Gets the attribute value for the calculated attribute EmEntityType.
    @return the EmEntityType
     */
    public String getEmEntityType() {
        return (String)getAttributeInternal(EMENTITYTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute EmEntityType.
    @param value value to set the EmEntityType
     */
    public void setEmEntityType(String value) {
        setAttributeInternal(EMENTITYTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute DeletedDate.
    @return the DeletedDate
     */
    public Timestamp getDeletedDate() {
        // The deletion time is returned unshifted, unlike the deactivation time.
        return (Timestamp)getAttributeInternal(DELETEDDATE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DeletedDate.
    @param value value to set the DeletedDate
     */
    public void setDeletedDate(Timestamp value) {
        setAttributeInternal(DELETEDDATE, value);
    }

    /**Gets the attribute value for the calculated attribute DeactivatedDate.
    @return the DeactivatedDate
     */
    public Timestamp getDeactivatedDate() {
        
        // A null deactivation time is returned as null rather than shifted, which keeps the
        // subtraction below from dereferencing a missing value.
        Timestamp ts =  (Timestamp)getAttributeInternal(DEACTIVATEDDATE);
        if(ts==null)
            return null;
        
        // The stored deactivation time is shifted back by 60 * 1000 ms, so the value returned is
        // one minute earlier than the one read from the row; for example, a stored 10:30:00.000
        // comes back as 10:29:00.000. Every reader gets the shifted value, including getStopDate,
        // the StopDate and StopDateString attributes, and the DeactivatedDate entry in
        // AttributesEnum.
        return new Timestamp(ts.getTime()-60*1000L);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DeactivatedDate.
    @param value value to set the DeactivatedDate
     */
    public void setDeactivatedDate(Timestamp value) {
        // The value is stored unshifted. Reading it back through getDeactivatedDate returns a time
        // one minute earlier than the one written here.
        setAttributeInternal(DEACTIVATEDDATE, value);
    }

    /**Gets the attribute value for the calculated attribute PlanConflict.
    @return the PlanConflict
     */
    public Integer getPlanConflict() {
        return (Integer)getAttributeInternal(PLANCONFLICT);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute PlanConflict.
    @param value value to set the PlanConflict
     */
    public void setPlanConflict(Integer value) {
        setAttributeInternal(PLANCONFLICT, value);
    }

    /**Gets the attribute value for the calculated attribute ConsumerConflict.
    @return the ConsumerConflict
     */
    public Integer getConsumerConflict() {
        return (Integer)getAttributeInternal(CONSUMERCONFLICT);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsumerConflict.
    @param value value to set the ConsumerConflict
     */
    public void setConsumerConflict(Integer value) {
        setAttributeInternal(CONSUMERCONFLICT, value);
    }

    /**Gets the attribute value for the calculated attribute SourceEntitiesForPlanCflt.
    @return the SourceEntitiesForPlanCflt
     */
    public String getSourceEntitiesForPlanCflt() {
        return (String)getAttributeInternal(SOURCEENTITIESFORPLANCFLT);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SourceEntitiesForPlanCflt.
    @param value value to set the SourceEntitiesForPlanCflt
     */
    public void setSourceEntitiesForPlanCflt(String value) {
        setAttributeInternal(SOURCEENTITIESFORPLANCFLT, value);
    }

    /**Gets the attribute value for the calculated attribute SourceEntitiesForConsCflt.
    @return the SourceEntitiesForConsCflt
     */
    public String getSourceEntitiesForConsCflt() {
        return (String)getAttributeInternal(SOURCEENTITIESFORCONSCFLT);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SourceEntitiesForConsCflt.
    @param value value to set the SourceEntitiesForConsCflt
     */
    public void setSourceEntitiesForConsCflt(String value) {
        setAttributeInternal(SOURCEENTITIESFORCONSCFLT, value);
    }

    /**Gets the attribute value for the calculated attribute IsDeleted.
    @return the IsDeleted
     */
    public Integer getIsDeleted() {
        // IsDeleted decides which date getStopDate uses. Only the value 1 selects DeletedDate.
        return (Integer)getAttributeInternal(ISDELETED);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute IsDeleted.
    @param value value to set the IsDeleted
     */
    public void setIsDeleted(Integer value) {
        setAttributeInternal(ISDELETED, value);
    }

    /**Gets the attribute value for the calculated attribute ProblemCount.
    @return the ProblemCount
     */
    public BigDecimal getProblemCount() {
        return (BigDecimal)getAttributeInternal(PROBLEMCOUNT);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ProblemCount.
    @param value value to set the ProblemCount
     */
    public void setProblemCount(BigDecimal value) {
        setAttributeInternal(PROBLEMCOUNT, value);
    }

    /**Gets the attribute value for the calculated attribute ErrorCount.
    @return the ErrorCount
     */
    public BigDecimal getErrorCount() {
        return (BigDecimal)getAttributeInternal(ERRORCOUNT);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ErrorCount.
    @param value value to set the ErrorCount
     */
    public void setErrorCount(BigDecimal value) {
        setAttributeInternal(ERRORCOUNT, value);
    }

    /**Gets the attribute value for the calculated attribute ParentTargetGuid.
    @return the ParentTargetGuid
     */
    public String getParentTargetGuid() {
        return (String)getAttributeInternal(PARENTTARGETGUID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ParentTargetGuid.
    @param value value to set the ParentTargetGuid
     */
    public void setParentTargetGuid(String value) {
        setAttributeInternal(PARENTTARGETGUID, value);
    }

    /**Gets the attribute value for the calculated attribute AssocDefName.
    @return the AssocDefName
     */
    public String getAssocDefName() {
        return (String)getAttributeInternal(ASSOCDEFNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute AssocDefName.
    @param value value to set the AssocDefName
     */
    public void setAssocDefName(String value) {
        setAttributeInternal(ASSOCDEFNAME, value);
    }

    /**Gets the attribute value for the calculated attribute ChildTargetGuid.
    @return the ChildTargetGuid
     */
    public String getChildTargetGuid() {
        return (String)getAttributeInternal(CHILDTARGETGUID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ChildTargetGuid.
    @param value value to set the ChildTargetGuid
     */
    public void setChildTargetGuid(String value) {
        setAttributeInternal(CHILDTARGETGUID, value);
    }

    /**Gets the attribute value for the calculated attribute ParentTargetType.
    @return the ParentTargetType
     */
    public String getParentTargetType() {
        return (String)getAttributeInternal(PARENTTARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ParentTargetType.
    @param value value to set the ParentTargetType
     */
    public void setParentTargetType(String value) {
        setAttributeInternal(PARENTTARGETTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute ParentTargetName.
    @return the ParentTargetName
     */
    public String getParentTargetName() {
        return (String)getAttributeInternal(PARENTTARGETNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ParentTargetName.
    @param value value to set the ParentTargetName
     */
    public void setParentTargetName(String value) {
        setAttributeInternal(PARENTTARGETNAME, value);
    }

    /**Gets the attribute value for the calculated attribute ChildTargetType.
    @return the ChildTargetType
     */
    public String getChildTargetType() {
        return (String)getAttributeInternal(CHILDTARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ChildTargetType.
    @param value value to set the ChildTargetType
     */
    public void setChildTargetType(String value) {
        setAttributeInternal(CHILDTARGETTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute ChildTargetName.
    @return the ChildTargetName
     */
    public String getChildTargetName() {
        return (String)getAttributeInternal(CHILDTARGETNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ChildTargetName.
    @param value value to set the ChildTargetName
     */
    public void setChildTargetName(String value) {
        setAttributeInternal(CHILDTARGETNAME, value);
    }

    /**Gets the attribute value for the calculated attribute TopLevelName.
    @return the TopLevelName
     */
    public String getTopLevelName() {
        return (String)getAttributeInternal(TOPLEVELNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TopLevelName.
    @param value value to set the TopLevelName
     */
    public void setTopLevelName(String value) {
        setAttributeInternal(TOPLEVELNAME, value);
    }

    /**Gets the attribute value for the calculated attribute Roworder.
    @return the Roworder
     */
    public BigDecimal getRoworder() {
        return (BigDecimal)getAttributeInternal(ROWORDER);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Roworder.
    @param value value to set the Roworder
     */
    public void setRoworder(BigDecimal value) {
        setAttributeInternal(ROWORDER, value);
    }

    /**Gets the attribute value for the calculated attribute StopDate.
    @return the StopDate
     */
    public Timestamp getStopDate() {
      // The stop date is the deletion time only when IsDeleted is exactly 1. For any other value,
      // including null, it is the deactivation time, already moved one minute earlier by
      // getDeactivatedDate. The null check on IsDeleted must come first, or intValue would throw
      // on rows without the flag.
      return getIsDeleted() != null && getIsDeleted().intValue() == 1 ? getDeletedDate() : getDeactivatedDate();
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute StopDate.
    @param value value to set the StopDate
     */
    public void setStopDate(Timestamp value) {
        setAttributeInternal(STOPDATE, value);
    }

    /**Gets the attribute value for the calculated attribute StopDateString.
    @return the StopDateString
     */
    public String getStopDateString() {
      // The text is built from getStopDate on every read, so it always follows the current
      // IsDeleted, DeletedDate and DeactivatedDate values, including the one-minute shift on
      // deactivation.
      Timestamp ts = getStopDate();
      // A row with no stop date yields null rather than an empty string, so callers can tell the
      // two cases apart.
      if(ts == null)
        return null;
      // The date uses medium style and the time uses short style, both in the locale of the
      // current EM execution context, so the same instant renders differently for different users.
      // A DateFormat is created on each call because instances are not thread-safe.
      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, EMExecutionContext.getExecutionContext().getLocale());     
      return df.format(ts);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute StopDateString.
    @param value value to set the StopDateString
     */
    public void setStopDateString(String value) {
        setAttributeInternal(STOPDATESTRING, value);
    }

    /**Gets the view accessor <code>RowSet</code> ChargePlanVO1.
     */
    public RowSet getChargePlanVO1() {
        return (RowSet)getAttributeInternal(CHARGEPLANVO1);
    }

    /**Gets the view accessor <code>RowSet</code> ConsumerVO1.
     */
    public RowSet getConsumerVO1() {
        return (RowSet)getAttributeInternal(CONSUMERVO1);
    }

    /**Gets the view accessor <code>RowSet</code> ItemKeyVO1.
     */
    public RowSet getItemKeyVO1() {
        return (RowSet)getAttributeInternal(ITEMKEYVO1);
    }

    /**Gets the view accessor <code>RowSet</code> CBATargetTypeVO1.
     */
    public RowSet getCBATargetTypeVO1() {
        return (RowSet)getAttributeInternal(CBATARGETTYPEVO1);
    }

    /**getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Framework reads by index go through the typed getters, so derived values such as
        // DeactivatedDate, StopDate and StopDateString are computed here instead of being read
        // raw. Indexes not listed fall through to the superclass.
        switch (index) {
        case TARGETNAME:
            return getTargetName();
        case TARGETTYPE:
            return getTargetType();
        case PLANTARGETGUID:
            return getPlanTargetGuid();
        case PLANID:
            return getPlanId();
        case PLANSTARTDATE:
            return getPlanStartDate();
        case PLANENDDATE:
            return getPlanEndDate();
        case PLANUPDATEDDATE:
            return getPlanUpdatedDate();
        case CONSUMERID:
            return getConsumerId();
        case ITEMID:
            return getItemId();
        case ITEMKEYID:
            return getItemKeyId();
        case CONSUMERSTARTDATE:
            return getConsumerStartDate();
        case CONSUMERENDDATE:
            return getConsumerEndDate();
        case CONSUMERUPDATEDDATE:
            return getConsumerUpdatedDate();
        case CATTARGETGUID:
            return getCatTargetGuid();
        case DISPLAYNAME:
            return getDisplayName();
        case LOADTIMESTAMP:
            return getLoadTimestamp();
        case DATASOURCEID:
            return getDataSourceId();
        case TYPEDISPLAYNAME:
            return getTypeDisplayName();
        case HOSTNAME:
            return getHostName();
        case ISSHARED:
            return getIsShared();
        case SHAREDTYPE:
            return getSharedType();
        case ORIGINALTARGETGUID:
            return getOriginalTargetGuid();
        case COLLSTATUS:
            return getCollStatus();
        case APPTYPE:
            return getAppType();
        case STATUSTARGETGUID:
            return getStatusTargetGuid();
        case RUNDATE:
            return getRunDate();
        case ERRORCODE:
            return getErrorCode();
        case CONSUMERTARGETGUID:
            return getConsumerTargetGuid();
        case CONSUMERTARGETTYPE:
            return getConsumerTargetType();
        case ROLLUPTABLENAME:
            return getRollupTableName();
        case COLLSTARTDATE:
            return getCollStartDate();
        case PLANNAME:
            return getPlanName();
        case CONSUMERNAME:
            return getConsumerName();
        case CONSUMERDISPLAYNAME:
            return getConsumerDisplayName();
        case ITEMKEYNAME:
            return getItemKeyName();
        case ROWID1:
            return getRowid1();
        case USAGETYPE:
            return getUsageType();
        case RESOURCEBUNDLEPKG:
            return getResourceBundlePkg();
        case ENTITYTYPENAMENLSID:
            return getEntityTypeNameNlsid();
        case TYPECATEGORY:
            return getTypeCategory();
        case USAGEMODENAMENLSID:
            return getUsageModeNameNlsid();
        case USAGEMODENAME:
            return getUsageModeName();
        case USAGEMODEDISPLAYNAME:
            return getUsageModeDisplayName();
        case USAGEMODEID:
            return getUsageModeId();
        case EMENTITYTYPE:
            return getEmEntityType();
        case DELETEDDATE:
            return getDeletedDate();
        case DEACTIVATEDDATE:
            // This returns the shifted deactivation time, not the stored one.
            return getDeactivatedDate();
        case PLANCONFLICT:
            return getPlanConflict();
        case CONSUMERCONFLICT:
            return getConsumerConflict();
        case SOURCEENTITIESFORPLANCFLT:
            return getSourceEntitiesForPlanCflt();
        case SOURCEENTITIESFORCONSCFLT:
            return getSourceEntitiesForConsCflt();
        case ISDELETED:
            return getIsDeleted();
        case PROBLEMCOUNT:
            return getProblemCount();
        case ERRORCOUNT:
            return getErrorCount();
        case PARENTTARGETGUID:
            return getParentTargetGuid();
        case ASSOCDEFNAME:
            return getAssocDefName();
        case CHILDTARGETGUID:
            return getChildTargetGuid();
        case PARENTTARGETTYPE:
            return getParentTargetType();
        case PARENTTARGETNAME:
            return getParentTargetName();
        case CHILDTARGETTYPE:
            return getChildTargetType();
        case CHILDTARGETNAME:
            return getChildTargetName();
        case TOPLEVELNAME:
            return getTopLevelName();
        case ROWORDER:
            return getRoworder();
        case STOPDATE:
            // The value returned here is derived from other attributes, not read from its own
            // slot.
            return getStopDate();
        case STOPDATESTRING:
            // The value returned here is formatted from the derived stop date in the caller's
            // locale.
            return getStopDateString();
        case CHARGEPLANVO1:
            return getChargePlanVO1();
        case CONSUMERVO1:
            return getConsumerVO1();
        case ITEMKEYVO1:
            return getItemKeyVO1();
        case CBATARGETTYPEVO1:
            return getCBATargetTypeVO1();
        default:
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Framework writes by index are cast to each attribute's declared type, so a value of
        // another type throws ClassCastException. Unlisted indexes are passed to the superclass.
        switch (index) {
        case TARGETNAME:
            setTargetName((String)value);
            return;
        case TARGETTYPE:
            setTargetType((String)value);
            return;
        case PLANTARGETGUID:
            setPlanTargetGuid((String)value);
            return;
        case PLANID:
            setPlanId((Integer)value);
            return;
        case PLANSTARTDATE:
            setPlanStartDate((Date)value);
            return;
        case PLANENDDATE:
            setPlanEndDate((Date)value);
            return;
        case PLANUPDATEDDATE:
            setPlanUpdatedDate((Date)value);
            return;
        case CONSUMERID:
            setConsumerId((Integer)value);
            return;
        case ITEMID:
            setItemId((Integer)value);
            return;
        case ITEMKEYID:
            setItemKeyId((Integer)value);
            return;
        case CONSUMERSTARTDATE:
            setConsumerStartDate((Date)value);
            return;
        case CONSUMERENDDATE:
            setConsumerEndDate((Date)value);
            return;
        case CONSUMERUPDATEDDATE:
            setConsumerUpdatedDate((Date)value);
            return;
        case CATTARGETGUID:
            setCatTargetGuid((String)value);
            return;
        case DISPLAYNAME:
            setDisplayName((String)value);
            return;
        case LOADTIMESTAMP:
            setLoadTimestamp((Timestamp)value);
            return;
        case DATASOURCEID:
            setDataSourceId((Integer)value);
            return;
        case TYPEDISPLAYNAME:
            setTypeDisplayName((String)value);
            return;
        case HOSTNAME:
            setHostName((String)value);
            return;
        case ISSHARED:
            setIsShared((Integer)value);
            return;
        case SHAREDTYPE:
            setSharedType((String)value);
            return;
        case ORIGINALTARGETGUID:
            setOriginalTargetGuid((String)value);
            return;
        case COLLSTATUS:
            setCollStatus((String)value);
            return;
        case APPTYPE:
            setAppType((String)value);
            return;
        case STATUSTARGETGUID:
            setStatusTargetGuid((String)value);
            return;
        case RUNDATE:
            setRunDate((Date)value);
            return;
        case ERRORCODE:
            setErrorCode((Integer)value);
            return;
        case CONSUMERTARGETGUID:
            setConsumerTargetGuid((String)value);
            return;
        case CONSUMERTARGETTYPE:
            setConsumerTargetType((String)value);
            return;
        case ROLLUPTABLENAME:
            setRollupTableName((String)value);
            return;
        case COLLSTARTDATE:
            setCollStartDate((Date)value);
            return;
        case PLANNAME:
            setPlanName((String)value);
            return;
        case CONSUMERNAME:
            setConsumerName((String)value);
            return;
        case CONSUMERDISPLAYNAME:
            setConsumerDisplayName((String)value);
            return;
        case ITEMKEYNAME:
            setItemKeyName((String)value);
            return;
        case ROWID1:
            setRowid1((String)value);
            return;
        case USAGETYPE:
            setUsageType((String)value);
            return;
        case RESOURCEBUNDLEPKG:
            setResourceBundlePkg((String)value);
            return;
        case ENTITYTYPENAMENLSID:
            setEntityTypeNameNlsid((String)value);
            return;
        case TYPECATEGORY:
            setTypeCategory((String)value);
            return;
        case USAGEMODENAMENLSID:
            setUsageModeNameNlsid((String)value);
            return;
        case USAGEMODENAME:
            setUsageModeName((String)value);
            return;
        case USAGEMODEDISPLAYNAME:
            setUsageModeDisplayName((String)value);
            return;
        case USAGEMODEID:
            setUsageModeId((BigDecimal)value);
            return;
        case EMENTITYTYPE:
            setEmEntityType((String)value);
            return;
        case DELETEDDATE:
            setDeletedDate((Timestamp)value);
            return;
        case DEACTIVATEDDATE:
            setDeactivatedDate((Timestamp)value);
            return;
        case PLANCONFLICT:
            setPlanConflict((Integer)value);
            return;
        case CONSUMERCONFLICT:
            setConsumerConflict((Integer)value);
            return;
        case SOURCEENTITIESFORPLANCFLT:
            setSourceEntitiesForPlanCflt((String)value);
            return;
        case SOURCEENTITIESFORCONSCFLT:
            setSourceEntitiesForConsCflt((String)value);
            return;
        case ISDELETED:
            setIsDeleted((Integer)value);
            return;
        case PROBLEMCOUNT:
            setProblemCount((BigDecimal)value);
            return;
        case ERRORCOUNT:
            setErrorCount((BigDecimal)value);
            return;
        case PARENTTARGETGUID:
            setParentTargetGuid((String)value);
            return;
        case ASSOCDEFNAME:
            setAssocDefName((String)value);
            return;
        case CHILDTARGETGUID:
            setChildTargetGuid((String)value);
            return;
        case PARENTTARGETTYPE:
            setParentTargetType((String)value);
            return;
        case PARENTTARGETNAME:
            setParentTargetName((String)value);
            return;
        case CHILDTARGETTYPE:
            setChildTargetType((String)value);
            return;
        case CHILDTARGETNAME:
            setChildTargetName((String)value);
            return;
        case TOPLEVELNAME:
            setTopLevelName((String)value);
            return;
        case ROWORDER:
            setRoworder((BigDecimal)value);
            return;
        case STOPDATE:
            setStopDate((Timestamp)value);
            return;
        case STOPDATESTRING:
            setStopDateString((String)value);
            return;
        // Row set accessors have no typed setter, so their values are stored directly by index.
        case CHARGEPLANVO1:
            setAttributeInternal(CHARGEPLANVO1, value);
            return;
        case CONSUMERVO1:
            setAttributeInternal(CONSUMERVO1, value);
            return;
        case ITEMKEYVO1:
            setAttributeInternal(ITEMKEYVO1, value);
            return;
        case CBATARGETTYPEVO1:
            setAttributeInternal(CBATARGETTYPEVO1, value);
            return;
        default:
            super.setAttrInvokeAccessor(index, value, attrDef);
            return;
        }
    }
    /**
     * This enum gives get and put access by attribute position. Its constants must stay in the
     * same order as the index constants above, because index() is computed as firstIndex() +
     * ordinal().
     */
    public static enum AttributesEnum {
        TargetName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ,
        TargetType() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        PlanTargetGuid() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getPlanTargetGuid();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setPlanTargetGuid((String)value);
            }
        }
        ,
        PlanId() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getPlanId();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setPlanId((Integer)value);
            }
        }
        ,
        PlanStartDate() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getPlanStartDate();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setPlanStartDate((Date)value);
            }
        }
        ,
        PlanEndDate() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getPlanEndDate();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setPlanEndDate((Date)value);
            }
        }
        ,
        PlanUpdatedDate() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getPlanUpdatedDate();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setPlanUpdatedDate((Date)value);
            }
        }
        ,
        ConsumerId() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getConsumerId();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setConsumerId((Integer)value);
            }
        }
        ,
        ItemId() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getItemId();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setItemId((Integer)value);
            }
        }
        ,
        ItemKeyId() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getItemKeyId();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setItemKeyId((Integer)value);
            }
        }
        ,
        ConsumerStartDate() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getConsumerStartDate();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setConsumerStartDate((Date)value);
            }
        }
        ,
        ConsumerEndDate() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getConsumerEndDate();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setConsumerEndDate((Date)value);
            }
        }
        ,
        ConsumerUpdatedDate() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getConsumerUpdatedDate();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setConsumerUpdatedDate((Date)value);
            }
        }
        ,
        CatTargetGuid() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getCatTargetGuid();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setCatTargetGuid((String)value);
            }
        }
        ,
        DisplayName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getDisplayName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setDisplayName((String)value);
            }
        }
        ,
        LoadTimestamp() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getLoadTimestamp();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setLoadTimestamp((Timestamp)value);
            }
        }
        ,
        DataSourceId() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getDataSourceId();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setDataSourceId((Integer)value);
            }
        }
        ,
        TypeDisplayName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getTypeDisplayName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setTypeDisplayName((String)value);
            }
        }
        ,
        HostName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getHostName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setHostName((String)value);
            }
        }
        ,
        IsShared() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getIsShared();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setIsShared((Integer)value);
            }
        }
        ,
        SharedType() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getSharedType();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setSharedType((String)value);
            }
        }
        ,
        OriginalTargetGuid() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getOriginalTargetGuid();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setOriginalTargetGuid((String)value);
            }
        }
        ,
        CollStatus() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getCollStatus();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setCollStatus((String)value);
            }
        }
        ,
        AppType() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getAppType();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setAppType((String)value);
            }
        }
        ,
        StatusTargetGuid() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getStatusTargetGuid();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setStatusTargetGuid((String)value);
            }
        }
        ,
        RunDate() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getRunDate();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setRunDate((Date)value);
            }
        }
        ,
        ErrorCode() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getErrorCode();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setErrorCode((Integer)value);
            }
        }
        ,
        ConsumerTargetGuid() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getConsumerTargetGuid();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setConsumerTargetGuid((String)value);
            }
        }
        ,
        ConsumerTargetType() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getConsumerTargetType();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setConsumerTargetType((String)value);
            }
        }
        ,
        RollupTableName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getRollupTableName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setRollupTableName((String)value);
            }
        }
        ,
        CollStartDate() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getCollStartDate();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setCollStartDate((Date)value);
            }
        }
        ,
        PlanName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getPlanName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setPlanName((String)value);
            }
        }
        ,
        ConsumerName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getConsumerName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setConsumerName((String)value);
            }
        }
        ,
        ConsumerDisplayName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getConsumerDisplayName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setConsumerDisplayName((String)value);
            }
        }
        ,
        ItemKeyName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getItemKeyName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setItemKeyName((String)value);
            }
        }
        ,
        Rowid1() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getRowid1();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setRowid1((String)value);
            }
        }
        ,
        UsageType() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getUsageType();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setUsageType((String)value);
            }
        }
        ,
        ResourceBundlePkg() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getResourceBundlePkg();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setResourceBundlePkg((String)value);
            }
        }
        ,
        EntityTypeNameNlsid() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getEntityTypeNameNlsid();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setEntityTypeNameNlsid((String)value);
            }
        }
        ,
        TypeCategory() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getTypeCategory();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setTypeCategory((String)value);
            }
        }
        ,
        UsageModeNameNlsid() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getUsageModeNameNlsid();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setUsageModeNameNlsid((String)value);
            }
        }
        ,
        UsageModeName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getUsageModeName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setUsageModeName((String)value);
            }
        }
        ,
        UsageModeDisplayName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getUsageModeDisplayName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setUsageModeDisplayName((String)value);
            }
        }
        ,
        UsageModeId() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getUsageModeId();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setUsageModeId((BigDecimal)value);
            }
        }
        ,
        EmEntityType() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getEmEntityType();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setEmEntityType((String)value);
            }
        }
        ,
        DeletedDate() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getDeletedDate();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setDeletedDate((Timestamp)value);
            }
        }
        ,
        DeactivatedDate() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                // This returns the value already shifted one minute earlier.
                return obj.getDeactivatedDate();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setDeactivatedDate((Timestamp)value);
            }
        }
        ,
        PlanConflict() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getPlanConflict();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setPlanConflict((Integer)value);
            }
        }
        ,
        ConsumerConflict() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getConsumerConflict();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setConsumerConflict((Integer)value);
            }
        }
        ,
        SourceEntitiesForPlanCflt() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getSourceEntitiesForPlanCflt();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setSourceEntitiesForPlanCflt((String)value);
            }
        }
        ,
        SourceEntitiesForConsCflt() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getSourceEntitiesForConsCflt();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setSourceEntitiesForConsCflt((String)value);
            }
        }
        ,
        IsDeleted() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getIsDeleted();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setIsDeleted((Integer)value);
            }
        }
        ,
        ProblemCount() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getProblemCount();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setProblemCount((BigDecimal)value);
            }
        }
        ,
        ErrorCount() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getErrorCount();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setErrorCount((BigDecimal)value);
            }
        }
        ,
        ParentTargetGuid() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getParentTargetGuid();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setParentTargetGuid((String)value);
            }
        }
        ,
        AssocDefName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getAssocDefName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setAssocDefName((String)value);
            }
        }
        ,
        ChildTargetGuid() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getChildTargetGuid();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setChildTargetGuid((String)value);
            }
        }
        ,
        ParentTargetType() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getParentTargetType();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setParentTargetType((String)value);
            }
        }
        ,
        ParentTargetName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getParentTargetName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setParentTargetName((String)value);
            }
        }
        ,
        ChildTargetType() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getChildTargetType();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setChildTargetType((String)value);
            }
        }
        ,
        ChildTargetName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getChildTargetName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setChildTargetName((String)value);
            }
        }
        ,
        TopLevelName() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getTopLevelName();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setTopLevelName((String)value);
            }
        }
        ,
        Roworder() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getRoworder();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setRoworder((BigDecimal)value);
            }
        }
        ,
        StopDate() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                // This reads the derived stop date, so it matches getStopDate rather than the
                // stored StopDate slot.
                return obj.getStopDate();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setStopDate((Timestamp)value);
            }
        }
        ,
        StopDateString() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getStopDateString();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setStopDateString((String)value);
            }
        }
        ,
        ChargePlanVO1() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getChargePlanVO1();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                // The accessor entries store by index() because they have no typed setter. With a
                // first index of 0, ChargePlanVO1 resolves to 65, the same value as CHARGEPLANVO1.
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        ConsumerVO1() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getConsumerVO1();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        ItemKeyVO1() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getItemKeyVO1();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        CBATargetTypeVO1() {
            public Object get(TargetUsageTreeVORowImpl obj) {
                return obj.getCBATargetTypeVO1();
            }

            public void put(TargetUsageTreeVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * This array is filled lazily by staticValues() to avoid copying values() on each call.
         * Two threads racing here would each build an equal array, so the last assignment wins
         * without any harm.
         */
        private static AttributesEnum[] vals = null;
        /**
         * The enum's positions start at 0, the same base as the index constants, so index() equals
         * ordinal().
         */
        private static int firstIndex = 0;
        
        public abstract Object get(TargetUsageTreeVORowImpl object);
        public abstract void put(TargetUsageTreeVORowImpl object, Object value);

        /**
         * This returns the attribute's position in the row: firstIndex plus ordinal. For example,
         * TargetType is 0 + 1 = 1.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }


        /**
         * This is one past the last attribute position: 0 + 69 entries = 69, covering indexes 0
         * through 68.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * The same cached array is returned to every caller, so a caller that modified it would
         * change what later callers see.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

}
