package oracle.sysman.cat.cba.model.view;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * A view row for target table data. Each attribute is stored by index, and most accessors read and
 * write their slot directly. DeactivatedDate, StopDate and StopDateString are the exceptions:
 * their getters compute their values, as described on those methods.
 */
public class TargetTableDataVORowImpl extends EMViewRowImpl {

  /**
   * Each index is the ordinal of the matching AttributesEnum constant, so these constants depend
   * on the enum's declaration order.
   */
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int PLANTARGETGUID = AttributesEnum.PlanTargetGuid.index();
  public static final int PLANID = AttributesEnum.PlanId.index();
  public static final int PLANSTARTDATE = AttributesEnum.PlanStartDate.index();
  public static final int PLANENDDATE = AttributesEnum.PlanEndDate.index();
  public static final int PLANUPDATEDDATE = AttributesEnum.PlanUpdatedDate.index();
  public static final int CONSUMERID = AttributesEnum.ConsumerId.index();
  public static final int ITEMID = AttributesEnum.ItemId.index();
  public static final int ITEMKEYID = AttributesEnum.ItemKeyId.index();
  public static final int CONSUMERSTARTDATE = AttributesEnum.ConsumerStartDate.index();
  public static final int CONSUMERENDDATE = AttributesEnum.ConsumerEndDate.index();
  public static final int CONSUMERUPDATEDDATE = AttributesEnum.ConsumerUpdatedDate.index();
  public static final int CATTARGETGUID = AttributesEnum.CatTargetGuid.index();
  public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
  public static final int LOADTIMESTAMP = AttributesEnum.LoadTimestamp.index();
  public static final int DATASOURCEID = AttributesEnum.DataSourceId.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
  public static final int HOSTNAME = AttributesEnum.HostName.index();
  public static final int ISSHARED = AttributesEnum.IsShared.index();
  public static final int SHAREDTYPE = AttributesEnum.SharedType.index();
  public static final int ORIGINALTARGETGUID = AttributesEnum.OriginalTargetGuid.index();
  public static final int COLLSTATUS = AttributesEnum.CollStatus.index();
  public static final int LATESTERRORMESSAGE = AttributesEnum.LatestErrorMessage.index();
  public static final int APPTYPE = AttributesEnum.AppType.index();
  public static final int STATUSTARGETGUID = AttributesEnum.StatusTargetGuid.index();
  public static final int RUNDATE = AttributesEnum.RunDate.index();
  public static final int ERRORCODE = AttributesEnum.ErrorCode.index();
  public static final int LATESTERRORCODE = AttributesEnum.LatestErrorCode.index();
  public static final int CONSUMERTARGETGUID = AttributesEnum.ConsumerTargetGuid.index();
  public static final int CONSUMERTARGETTYPE = AttributesEnum.ConsumerTargetType.index();
  public static final int ROLLUPTABLENAME = AttributesEnum.RollupTableName.index();
  public static final int COLLSTARTDATE = AttributesEnum.CollStartDate.index();
  public static final int PLANNAME = AttributesEnum.PlanName.index();
  public static final int CONSUMERNAME = AttributesEnum.ConsumerName.index();
  public static final int CONSUMERDISPLAYNAME = AttributesEnum.ConsumerDisplayName.index();
  public static final int ITEMKEYNAME = AttributesEnum.ItemKeyName.index();
  /**
   * The "1" in Rowid1 is part of the attribute name, so the enum constant and the accessors use it
   * as it stands.
   */
  public static final int ROWID1 = AttributesEnum.Rowid1.index();
  public static final int USAGETYPE = AttributesEnum.UsageType.index();
  public static final int RESOURCEBUNDLEPKG = AttributesEnum.ResourceBundlePkg.index();
  public static final int ENTITYTYPENAMENLSID = AttributesEnum.EntityTypeNameNlsid.index();
  public static final int TYPECATEGORY = AttributesEnum.TypeCategory.index();
  public static final int USAGEMODENAMENLSID = AttributesEnum.UsageModeNameNlsid.index();
  public static final int USAGEMODENAME = AttributesEnum.UsageModeName.index();
  public static final int USAGEMODEDISPLAYNAME = AttributesEnum.UsageModeDisplayName.index();
  public static final int USAGEMODEID = AttributesEnum.UsageModeId.index();
  public static final int EMENTITYTYPE = AttributesEnum.EmEntityType.index();
  public static final int DELETEDDATE = AttributesEnum.DeletedDate.index();
  public static final int DEACTIVATEDDATE = AttributesEnum.DeactivatedDate.index();
  public static final int PLANCONFLICT = AttributesEnum.PlanConflict.index();
  public static final int CONSUMERCONFLICT = AttributesEnum.ConsumerConflict.index();
  public static final int SOURCEENTITIESFORPLANCFLT = AttributesEnum.SourceEntitiesForPlanCflt.index();
  public static final int SOURCEENTITIESFORCONSCFLT = AttributesEnum.SourceEntitiesForConsCflt.index();
  public static final int ISDELETED = AttributesEnum.IsDeleted.index();
  public static final int PROBLEMCOUNT = AttributesEnum.ProblemCount.index();
  public static final int ERRORCOUNT = AttributesEnum.ErrorCount.index();
  public static final int STOPDATE = AttributesEnum.StopDate.index();
  public static final int STOPDATESTRING = AttributesEnum.StopDateString.index();

  /**
   * This is the default constructor.
   */
  public TargetTableDataVORowImpl() {
  }

  /**
   * Gets the attribute value for TargetName using the alias name TargetName.
   * @return the Target Name
   */
  public String getTargetName() {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetName using the alias name TargetName.
   * @param value value to set the Target Name
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for TargetType using the alias name TargetType.
   * @return the Target Type
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetType using the alias name TargetType.
   * @param value value to set the Target Type
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for PlanTargetGuid using the alias name PlanTargetGuid.
   * @return the Plan Target GUID
   */
  public String getPlanTargetGuid() {
    return (String)getAttributeInternal(PLANTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for PlanTargetGuid using the alias name PlanTargetGuid.
   * @param value value to set the Plan Target GUID
   */
  public void setPlanTargetGuid(String value) {
    setAttributeInternal(PLANTARGETGUID, value);
  }

  /**
   * Gets the attribute value for PlanId using the alias name PlanId.
   * @return the Plan Id
   */
  public Integer getPlanId() {
    return (Integer)getAttributeInternal(PLANID);
  }

  /**
   * Sets <code>value</code> as attribute value for PlanId using the alias name PlanId.
   * @param value value to set the Plan Id
   */
  public void setPlanId(Integer value) {
    setAttributeInternal(PLANID, value);
  }

  /**
   * Gets the attribute value for PlanStartDate using the alias name PlanStartDate.
   * @return the Start Date
   */
  public Date getPlanStartDate() {
    return (Date)getAttributeInternal(PLANSTARTDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for PlanStartDate using the alias name PlanStartDate.
   * @param value value to set the Start Date
   */
  public void setPlanStartDate(Date value) {
    setAttributeInternal(PLANSTARTDATE, value);
  }

  /**
   * Gets the attribute value for PlanEndDate using the alias name PlanEndDate.
   * @return the End Date
   */
  public Date getPlanEndDate() {
    return (Date)getAttributeInternal(PLANENDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for PlanEndDate using the alias name PlanEndDate.
   * @param value value to set the End Date
   */
  public void setPlanEndDate(Date value) {
    setAttributeInternal(PLANENDDATE, value);
  }

  /**
   * Gets the attribute value for PlanUpdatedDate using the alias name PlanUpdatedDate.
   * @return the Updated Date
   */
  public Date getPlanUpdatedDate() {
    return (Date)getAttributeInternal(PLANUPDATEDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for PlanUpdatedDate using the alias name PlanUpdatedDate.
   * @param value value to set the Updated Date
   */
  public void setPlanUpdatedDate(Date value) {
    setAttributeInternal(PLANUPDATEDDATE, value);
  }

  /**
   * Gets the attribute value for ConsumerId using the alias name ConsumerId.
   * @return the Consumer Id
   */
  public Integer getConsumerId() {
    return (Integer)getAttributeInternal(CONSUMERID);
  }

  /**
   * Sets <code>value</code> as attribute value for ConsumerId using the alias name ConsumerId.
   * @param value value to set the Consumer Id
   */
  public void setConsumerId(Integer value) {
    setAttributeInternal(CONSUMERID, value);
  }

  /**
   * Gets the attribute value for ItemId using the alias name ItemId.
   * @return the Item Id
   */
  public Integer getItemId() {
    return (Integer)getAttributeInternal(ITEMID);
  }

  /**
   * Sets <code>value</code> as attribute value for ItemId using the alias name ItemId.
   * @param value value to set the Item Id
   */
  public void setItemId(Integer value) {
    setAttributeInternal(ITEMID, value);
  }

  /**
   * Gets the attribute value for ItemKeyId using the alias name ItemKeyId.
   * @return the Item Key Id
   */
  public Integer getItemKeyId() {
    return (Integer)getAttributeInternal(ITEMKEYID);
  }

  /**
   * Sets <code>value</code> as attribute value for ItemKeyId using the alias name ItemKeyId.
   * @param value value to set the Item Key Id
   */
  public void setItemKeyId(Integer value) {
    setAttributeInternal(ITEMKEYID, value);
  }

  /**
   * Gets the attribute value for ConsumerStartDate using the alias name ConsumerStartDate.
   * @return the Consumer Start Date
   */
  public Date getConsumerStartDate() {
    return (Date)getAttributeInternal(CONSUMERSTARTDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for ConsumerStartDate using the alias name ConsumerStartDate.
   * @param value value to set the Consumer Start Date
   */
  public void setConsumerStartDate(Date value) {
    setAttributeInternal(CONSUMERSTARTDATE, value);
  }

  /**
   * Gets the attribute value for ConsumerEndDate using the alias name ConsumerEndDate.
   * @return the Consumer End Date
   */
  public Date getConsumerEndDate() {
    return (Date)getAttributeInternal(CONSUMERENDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for ConsumerEndDate using the alias name ConsumerEndDate.
   * @param value value to set the Consumer End Date
   */
  public void setConsumerEndDate(Date value) {
    setAttributeInternal(CONSUMERENDDATE, value);
  }

  /**
   * Gets the attribute value for ConsumerUpdatedDate using the alias name ConsumerUpdatedDate.
   * @return the Consumer Updated Date
   */
  public Date getConsumerUpdatedDate() {
    return (Date)getAttributeInternal(CONSUMERUPDATEDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for ConsumerUpdatedDate using the alias name ConsumerUpdatedDate.
   * @param value value to set the Consumer Updated Date
   */
  public void setConsumerUpdatedDate(Date value) {
    setAttributeInternal(CONSUMERUPDATEDDATE, value);
  }

  /**
   * Gets the attribute value for CatTargetGuid using the alias name CatTargetGuid.
   * @return the Cat Target Guid
   */
  public String getCatTargetGuid() {
    return (String)getAttributeInternal(CATTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for CatTargetGuid using the alias name CatTargetGuid.
   * @param value value to set the Cat Target Guid
   */
  public void setCatTargetGuid(String value) {
    setAttributeInternal(CATTARGETGUID, value);
  }

  /**
   * Gets the attribute value for DisplayName using the alias name DisplayName.
   * @return the Display Name
   */
  public String getDisplayName() {
    return (String)getAttributeInternal(DISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for DisplayName using the alias name DisplayName.
   * @param value value to set the Display Name
   */
  public void setDisplayName(String value) {
    setAttributeInternal(DISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for LoadTimestamp using the alias name LoadTimestamp.
   * @return the Load Timestamp
   */
  public Timestamp getLoadTimestamp() {
    return (Timestamp)getAttributeInternal(LOADTIMESTAMP);
  }

  /**
   * Sets <code>value</code> as attribute value for LoadTimestamp using the alias name LoadTimestamp.
   * @param value value to set the Load Timestamp
   */
  public void setLoadTimestamp(Timestamp value) {
    setAttributeInternal(LOADTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for DataSourceId using the alias name DataSourceId.
   * @return the Data Source Id
   */
  public Integer getDataSourceId() {
    return (Integer)getAttributeInternal(DATASOURCEID);
  }

  /**
   * Sets <code>value</code> as attribute value for DataSourceId using the alias name DataSourceId.
   * @param value value to set the Data Source Id
   */
  public void setDataSourceId(Integer value) {
    setAttributeInternal(DATASOURCEID, value);
  }

  /**
   * Gets the attribute value for TypeDisplayName using the alias name TypeDisplayName.
   * @return the Type Display Name
   */
  public String getTypeDisplayName() {
    return (String)getAttributeInternal(TYPEDISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for TypeDisplayName using the alias name TypeDisplayName.
   * @param value value to set the Type Display Name
   */
  public void setTypeDisplayName(String value) {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for HostName using the alias name HostName.
   * @return the Host Name
   */
  public String getHostName() {
    return (String)getAttributeInternal(HOSTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for HostName using the alias name HostName.
   * @param value value to set the Host Name
   */
  public void setHostName(String value) {
    setAttributeInternal(HOSTNAME, value);
  }

  /**
   * Gets the attribute value for IsShared using the alias name IsShared.
   * @return the Is Shared
   */
  public Integer getIsShared() {
    return (Integer)getAttributeInternal(ISSHARED);
  }

  /**
   * Sets <code>value</code> as attribute value for IsShared using the alias name IsShared.
   * @param value value to set the Is Shared
   */
  public void setIsShared(Integer value) {
    setAttributeInternal(ISSHARED, value);
  }

  /**
   * Gets the attribute value for SharedType using the alias name SharedType.
   * @return the Shared Type
   */
  public String getSharedType() {
    return (String)getAttributeInternal(SHAREDTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for SharedType using the alias name SharedType.
   * @param value value to set the Shared Type
   */
  public void setSharedType(String value) {
    setAttributeInternal(SHAREDTYPE, value);
  }

  /**
   * Gets the attribute value for OriginalTargetGuid using the alias name OriginalTargetGuid.
   * @return the Original Target GUID
   */
  public String getOriginalTargetGuid() {
    return (String)getAttributeInternal(ORIGINALTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for OriginalTargetGuid using the alias name OriginalTargetGuid.
   * @param value value to set the Original Target GUID
   */
  public void setOriginalTargetGuid(String value) {
    setAttributeInternal(ORIGINALTARGETGUID, value);
  }

  /**
   * Gets the attribute value for CollStatus using the alias name CollStatus.
   * @return the Collection Status
   */
  public String getCollStatus() {
    return (String)getAttributeInternal(COLLSTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for CollStatus using the alias name CollStatus.
   * @param value value to set the Collection Status
   */
  public void setCollStatus(String value) {
    setAttributeInternal(COLLSTATUS, value);
  }

  /**
   * Gets the attribute value for LatestErrorMessage using the alias name LatestErrorMessage.
   * @return the Error Message
   */
  public String getLatestErrorMessage() {
    return (String)getAttributeInternal(LATESTERRORMESSAGE);
  }

  /**
   * Sets <code>value</code> as attribute value for LatestErrorMessage using the alias name LatestErrorMessage.
   * @param value value to set the Error Message
   */
  public void setLatestErrorMessage(String value) {
    setAttributeInternal(LATESTERRORMESSAGE, value);
  }

  /**
   * Gets the attribute value for AppType using the alias name AppType.
   * @return the App Type
   */
  public String getAppType() {
    return (String)getAttributeInternal(APPTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for AppType using the alias name AppType.
   * @param value value to set the App Type
   */
  public void setAppType(String value) {
    setAttributeInternal(APPTYPE, value);
  }

  /**
   * Gets the attribute value for StatusTargetGuid using the alias name StatusTargetGuid.
   * @return the Status Target Guid
   */
  public String getStatusTargetGuid() {
    return (String)getAttributeInternal(STATUSTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for StatusTargetGuid using the alias name StatusTargetGuid.
   * @param value value to set the Status Target Guid
   */
  public void setStatusTargetGuid(String value) {
    setAttributeInternal(STATUSTARGETGUID, value);
  }

  /**
   * Gets the attribute value for RunDate using the alias name RunDate.
   * @return the Run Date
   */
  public Date getRunDate() {
    return (Date)getAttributeInternal(RUNDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for RunDate using the alias name RunDate.
   * @param value value to set the Run Date
   */
  public void setRunDate(Date value) {
    setAttributeInternal(RUNDATE, value);
  }

  /**
   * Gets the attribute value for ErrorCode using the alias name ErrorCode.
   * @return the Error Code
   */
  public Integer getErrorCode() {
    return (Integer)getAttributeInternal(ERRORCODE);
  }

  /**
   * Sets <code>value</code> as attribute value for ErrorCode using the alias name ErrorCode.
   * @param value value to set the Error Code
   */
  public void setErrorCode(Integer value) {
    setAttributeInternal(ERRORCODE, value);
  }

  /**
   * Gets the attribute value for LatestErrorCode using the alias name LatestErrorCode.
   * @return the Latest Error Code
   */
  public Integer getLatestErrorCode() {
    return (Integer)getAttributeInternal(LATESTERRORCODE);
  }

  /**
   * Sets <code>value</code> as attribute value for LatestErrorCode using the alias name LatestErrorCode.
   * @param value value to set the Latest Error Code
   */
  public void setLatestErrorCode(Integer value) {
    setAttributeInternal(LATESTERRORCODE, value);
  }

  /**
   * Gets the attribute value for ConsumerTargetGuid using the alias name ConsumerTargetGuid.
   * @return the Consumer Target GUID
   */
  public String getConsumerTargetGuid() {
    return (String)getAttributeInternal(CONSUMERTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for ConsumerTargetGuid using the alias name ConsumerTargetGuid.
   * @param value value to set the Consumer Target GUID
   */
  public void setConsumerTargetGuid(String value) {
    setAttributeInternal(CONSUMERTARGETGUID, value);
  }

  /**
   * Gets the attribute value for ConsumerTargetType using the alias name ConsumerTargetType.
   * @return the Consumer Target Type
   */
  public String getConsumerTargetType() {
    return (String)getAttributeInternal(CONSUMERTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for ConsumerTargetType using the alias name ConsumerTargetType.
   * @param value value to set the Consumer Target Type
   */
  public void setConsumerTargetType(String value) {
    setAttributeInternal(CONSUMERTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for RollupTableName using the alias name RollupTableName.
   * @return the Roll Up Table Name
   */
  public String getRollupTableName() {
    return (String)getAttributeInternal(ROLLUPTABLENAME);
  }

  /**
   * Sets <code>value</code> as attribute value for RollupTableName using the alias name RollupTableName.
   * @param value value to set the Roll Up Table Name
   */
  public void setRollupTableName(String value) {
    setAttributeInternal(ROLLUPTABLENAME, value);
  }

  /**
   * Gets the attribute value for CollStartDate using the alias name CollStartDate.
   * @return the Collection Start Date
   */
  public Date getCollStartDate() {
    return (Date)getAttributeInternal(COLLSTARTDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for CollStartDate using the alias name CollStartDate.
   * @param value value to set the Collection Start Date
   */
  public void setCollStartDate(Date value) {
    setAttributeInternal(COLLSTARTDATE, value);
  }

  /**
   * Gets the attribute value for PlanName using the alias name PlanName.
   * @return the Plan Name
   */
  public String getPlanName() {
    return (String)getAttributeInternal(PLANNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for PlanName using the alias name PlanName.
   * @param value value to set the Plan Name
   */
  public void setPlanName(String value) {
    setAttributeInternal(PLANNAME, value);
  }

  /**
   * Gets the attribute value for ConsumerName using the alias name ConsumerName.
   * @return the Consumer Name
   */
  public String getConsumerName() {
    return (String)getAttributeInternal(CONSUMERNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for ConsumerName using the alias name ConsumerName.
   * @param value value to set the Consumer Name
   */
  public void setConsumerName(String value) {
    setAttributeInternal(CONSUMERNAME, value);
  }

  /**
   * Gets the attribute value for ConsumerDisplayName using the alias name ConsumerDisplayName.
   * @return the Consumer Display Name
   */
  public String getConsumerDisplayName() {
    return (String)getAttributeInternal(CONSUMERDISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for ConsumerDisplayName using the alias name ConsumerDisplayName.
   * @param value value to set the Consumer Display Name
   */
  public void setConsumerDisplayName(String value) {
    setAttributeInternal(CONSUMERDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for ItemKeyName using the alias name ItemKeyName.
   * @return the Item key Name
   */
  public String getItemKeyName() {
    return (String)getAttributeInternal(ITEMKEYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for ItemKeyName using the alias name ItemKeyName.
   * @param value value to set the Item key Name
   */
  public void setItemKeyName(String value) {
    setAttributeInternal(ITEMKEYNAME, value);
  }

  /**
   * Gets the attribute value for Rowid1 using the alias name Rowid1.
   * @return the  Row id
   */
  public String getRowid1() {
    return (String)getAttributeInternal(ROWID1);
  }

  /**
   * Sets <code>value</code> as attribute value for Rowid1 using the alias name Rowid1.
   * @param value value to set the  Row id
   */
  public void setRowid1(String value) {
    setAttributeInternal(ROWID1, value);
  }

  /**
   * Gets the attribute value for UsageType using the alias name UsageType.
   * @return the Usage Type
   */
  public String getUsageType() {
    return (String)getAttributeInternal(USAGETYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for UsageType using the alias name UsageType.
   * @param value value to set the Usage Type
   */
  public void setUsageType(String value) {
    setAttributeInternal(USAGETYPE, value);
  }

  /**
   * Gets the attribute value for ResourceBundlePkg using the alias name ResourceBundlePkg.
   * @return the Resource Bundle Package
   */
  public String getResourceBundlePkg() {
    return (String)getAttributeInternal(RESOURCEBUNDLEPKG);
  }

  /**
   * Sets <code>value</code> as attribute value for ResourceBundlePkg using the alias name ResourceBundlePkg.
   * @param value value to set the Resource Bundle Package
   */
  public void setResourceBundlePkg(String value) {
    setAttributeInternal(RESOURCEBUNDLEPKG, value);
  }

  /**
   * Gets the attribute value for EntityTypeNameNlsid using the alias name EntityTypeNameNlsid.
   * @return the Entity Type Name Nlsid
   */
  public String getEntityTypeNameNlsid() {
    return (String)getAttributeInternal(ENTITYTYPENAMENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityTypeNameNlsid using the alias name EntityTypeNameNlsid.
   * @param value value to set the Entity Type Name Nlsid
   */
  public void setEntityTypeNameNlsid(String value) {
    setAttributeInternal(ENTITYTYPENAMENLSID, value);
  }

  /**
   * Gets the attribute value for TypeCategory using the alias name TypeCategory.
   * @return the Type Category
   */
  public String getTypeCategory() {
    return (String)getAttributeInternal(TYPECATEGORY);
  }

  /**
   * Sets <code>value</code> as attribute value for TypeCategory using the alias name TypeCategory.
   * @param value value to set the Type Category
   */
  public void setTypeCategory(String value) {
    setAttributeInternal(TYPECATEGORY, value);
  }

  /**
   * Gets the attribute value for UsageModeNameNlsid using the alias name UsageModeNameNlsid.
   * @return the Usage Mode Name Nlsid
   */
  public String getUsageModeNameNlsid() {
    return (String)getAttributeInternal(USAGEMODENAMENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for UsageModeNameNlsid using the alias name UsageModeNameNlsid.
   * @param value value to set the Usage Mode Name Nlsid
   */
  public void setUsageModeNameNlsid(String value) {
    setAttributeInternal(USAGEMODENAMENLSID, value);
  }

  /**
   * Gets the attribute value for UsageModeName using the alias name UsageModeName.
   * @return the Usage Mode Name
   */
  public String getUsageModeName() {
    return (String)getAttributeInternal(USAGEMODENAME);
  }

  /**
   * Sets <code>value</code> as attribute value for UsageModeName using the alias name UsageModeName.
   * @param value value to set the Usage Mode Name
   */
  public void setUsageModeName(String value) {
    setAttributeInternal(USAGEMODENAME, value);
  }

  /**
   * Gets the attribute value for UsageModeDisplayName using the alias name UsageModeDisplayName.
   * @return the Usage Mode Display Name
   */
  public String getUsageModeDisplayName() {
    return (String)getAttributeInternal(USAGEMODEDISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for UsageModeDisplayName using the alias name UsageModeDisplayName.
   * @param value value to set the Usage Mode Display Name
   */
  public void setUsageModeDisplayName(String value) {
    setAttributeInternal(USAGEMODEDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for UsageModeId using the alias name UsageModeId.
   * @return the Usage Mode Id
   */
  public BigDecimal getUsageModeId() {
    return (BigDecimal)getAttributeInternal(USAGEMODEID);
  }

  /**
   * Sets <code>value</code> as attribute value for UsageModeId using the alias name UsageModeId.
   * @param value value to set the Usage Mode Id
   */
  public void setUsageModeId(BigDecimal value) {
    setAttributeInternal(USAGEMODEID, value);
  }

  /**
   * Gets the attribute value for EmEntityType using the alias name EmEntityType.
   * @return the EM Entity Type
   */
  public String getEmEntityType() {
    return (String)getAttributeInternal(EMENTITYTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for EmEntityType using the alias name EmEntityType.
   * @param value value to set the EM Entity Type
   */
  public void setEmEntityType(String value) {
    setAttributeInternal(EMENTITYTYPE, value);
  }

  /**
   * Gets the attribute value for DeletedDate using the alias name DeletedDate.
   * @return the Deleted Date
   */
  public Timestamp getDeletedDate() {
    return (Timestamp)getAttributeInternal(DELETEDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for DeletedDate using the alias name DeletedDate.
   * @param value value to set the Deleted Date
   */
  public void setDeletedDate(Timestamp value) {
    setAttributeInternal(DELETEDDATE, value);
  }

  /**
   * Gets the attribute value for DeactivatedDate, moved back by one minute.
   * @return the DeactivatedDate minus one minute, or null if not set
   */
  public Timestamp getDeactivatedDate() {
    // Reads the stored value directly rather than through an accessor, so the one-minute shift
    // below is applied only on reads and the stored attribute itself is never changed.
    Timestamp ts = (Timestamp)getAttributeInternal(DEACTIVATEDDATE);
    // A null deactivated date stays null and is never shifted, so a row that was never deactivated
    // reports no deactivation time.
    if (ts == null) {
      return null;
    } else {
      // Subtracts 60000 ms, one minute, on every read. For example, a stored 10:30:00.000 is
      // returned as 10:29:00.000. The result is a new Timestamp, so callers never modify the
      // stored instance, and the sub-second nanos are taken from getTime(), which carries
      // millisecond precision only. setDeactivatedDate stores its argument unshifted, so passing a
      // value read from this getter back to the setter moves the stored date one minute earlier
      // each round trip.
      return new Timestamp(ts.getTime() - 60000);
    }
  }

  /**
   * Sets <code>value</code> as attribute value for DeactivatedDate using the alias name DeactivatedDate.
   * @param value value to set the Deactivated Date
   */
  public void setDeactivatedDate(Timestamp value) {
    setAttributeInternal(DEACTIVATEDDATE, value);
  }

  /**
   * Gets the attribute value for PlanConflict using the alias name PlanConflict.
   * @return the Plan Conflict
   */
  public Integer getPlanConflict() {
    return (Integer)getAttributeInternal(PLANCONFLICT);
  }

  /**
   * Sets <code>value</code> as attribute value for PlanConflict using the alias name PlanConflict.
   * @param value value to set the Plan Conflict
   */
  public void setPlanConflict(Integer value) {
    setAttributeInternal(PLANCONFLICT, value);
  }

  /**
   * Gets the attribute value for ConsumerConflict using the alias name ConsumerConflict.
   * @return the Consumer Conflict
   */
  public Integer getConsumerConflict() {
    return (Integer)getAttributeInternal(CONSUMERCONFLICT);
  }

  /**
   * Sets <code>value</code> as attribute value for ConsumerConflict using the alias name ConsumerConflict.
   * @param value value to set the Consumer Conflict
   */
  public void setConsumerConflict(Integer value) {
    setAttributeInternal(CONSUMERCONFLICT, value);
  }

  /**
   * Gets the attribute value for SourceEntitiesForPlanCflt using the alias name SourceEntitiesForPlanCflt.
   * @return the Source entities for plan conflict
   */
  public String getSourceEntitiesForPlanCflt() {
    return (String)getAttributeInternal(SOURCEENTITIESFORPLANCFLT);
  }

  /**
   * Sets <code>value</code> as attribute value for SourceEntitiesForPlanCflt using the alias name SourceEntitiesForPlanCflt.
   * @param value value to set the Source entities for plan conflict
   */
  public void setSourceEntitiesForPlanCflt(String value) {
    setAttributeInternal(SOURCEENTITIESFORPLANCFLT, value);
  }

  /**
   * Gets the attribute value for SourceEntitiesForConsCflt using the alias name SourceEntitiesForConsCflt.
   * @return the Source entities for consumer conflict
   */
  public String getSourceEntitiesForConsCflt() {
    return (String)getAttributeInternal(SOURCEENTITIESFORCONSCFLT);
  }

  /**
   * Sets <code>value</code> as attribute value for SourceEntitiesForConsCflt using the alias name SourceEntitiesForConsCflt.
   * @param value value to set the Source entities for consumer conflict
   */
  public void setSourceEntitiesForConsCflt(String value) {
    setAttributeInternal(SOURCEENTITIESFORCONSCFLT, value);
  }

  /**
   * Gets the attribute value for IsDeleted using the alias name IsDeleted.
   * @return the Is Deleted
   */
  public Integer getIsDeleted() {
    return (Integer)getAttributeInternal(ISDELETED);
  }

  /**
   * Sets <code>value</code> as attribute value for IsDeleted using the alias name IsDeleted.
   * @param value value to set the Is Deleted
   */
  public void setIsDeleted(Integer value) {
    setAttributeInternal(ISDELETED, value);
  }

  /**
   * Gets the attribute value for ProblemCount using the alias name ProblemCount.
   * @return the Problem Count
   */
  public BigDecimal getProblemCount() {
    return (BigDecimal)getAttributeInternal(PROBLEMCOUNT);
  }

  /**
   * Sets <code>value</code> as attribute value for ProblemCount using the alias name ProblemCount.
   * @param value value to set the Problem Count
   */
  public void setProblemCount(BigDecimal value) {
    setAttributeInternal(PROBLEMCOUNT, value);
  }

  /**
   * Gets the attribute value for ErrorCount using the alias name ErrorCount.
   * @return the Error Count
   */
  public BigDecimal getErrorCount() {
    return (BigDecimal)getAttributeInternal(ERRORCOUNT);
  }

  /**
   * Sets <code>value</code> as attribute value for ErrorCount using the alias name ErrorCount.
   * @param value value to set the Error Count
   */
  public void setErrorCount(BigDecimal value) {
    setAttributeInternal(ERRORCOUNT, value);
  }

  /**
   * Gets the stop date: the deleted date for deleted rows, otherwise the deactivated date.
   * @return the Stop Date
   */
  public Timestamp getStopDate() {
    // A null IsDeleted, or any value other than 1, counts as not deleted and yields the shifted
    // deactivated date. Only an IsDeleted of exactly 1 yields the deleted date. The null test must
    // come first because the comparison with 1 unboxes the Integer and would throw on null.
    // getIsDeleted is called twice, so both calls read the same attribute and see the same value
    // unless it changes between them.
    return ((getIsDeleted() == null) || getIsDeleted()
                                            != 1 ? getDeactivatedDate()
                                                 : getDeletedDate());
  }

  /**
   * Sets <code>value</code> as attribute value for StopDate using the alias name StopDate.
   * @param value value to set the Stop Date
   */
  public void setStopDate(Timestamp value) {
    // This stores a value under STOPDATE, but getStopDate never reads that slot and always derives
    // its result from IsDeleted, DeletedDate and DeactivatedDate. A value set here is therefore
    // not visible through getStopDate.
    setAttributeInternal(STOPDATE, value);
  }

  /**
   * Gets the stop date formatted for the current locale.
   * @return the Stop Date String
   */
  public String getStopDateString() {
    // Uses the derived stop date, so the text follows the same deleted-or-deactivated rule,
    // including the one-minute shift on the deactivated branch.
    Timestamp ts = getStopDate();
    // A null stop date gives a null string, not an empty one, so callers must handle null.
    if (ts == null)
      return null;

    // The formatter is built on every call, not cached. java.text.DateFormat instances are not
    // thread-safe, so a fresh one per call avoids sharing one across requests. The date part uses
    // MEDIUM style and the time part uses SHORT style, so seconds are not shown. The locale comes
    // from the current EM execution context, and the output therefore differs between users with
    // different locales.
    DateFormat df =
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT,
                                     EMExecutionContext.getExecutionContext().getLocale());
    return df.format(ts);
  }

  /**
   * Sets <code>value</code> as attribute value for StopDateString using the alias name StopDateString.
   * @param value value to set the Stop Date String
   */
  public void setStopDateString(String value) {
    // As with StopDate, the stored value is never read back by getStopDateString, which always
    // formats the derived stop date.
    setAttributeInternal(STOPDATESTRING, value);
  }

  /**
   * @param index index of the attribute
   * @return the attribute accessor of specified index (generic version).
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {

    // Indexes in the range [firstIndex, count) belong to this view row's own attributes and are
    // dispatched through the enum's typed accessors, so custom getters such as getDeactivatedDate
    // and getStopDate also apply to generic attribute reads. Any other index is passed to the
    // superclass. Subtracting firstIndex turns the attribute index into an array position. With
    // firstIndex 0, index 5 maps to position 5, which is PlanEndDate.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index -
                                           AttributesEnum.firstIndex()].get(this);
    } else {
      // Indexes outside this row's own range, including negative ones, are handled by the
      // framework superclass.
      return super.getAttrInvokeAccessor(index, attrDef);
    }
  }

  /**
   * @param index index of the attribute
   * @param value value to set to the attribute
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {

    // Uses the same range check as the getter. Writes inside the range go through the typed
    // setters, so the value must already be of that attribute's Java type, or the cast in put
    // throws ClassCastException. A null value passes every cast.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index -
                                    AttributesEnum.firstIndex()].put(this, value);
    } else {
      // Out-of-range writes go to the superclass, mirroring getAttrInvokeAccessor.
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }

  /**
   * One constant per attribute, in attribute-index order. Each constant's ordinal, plus
   * firstIndex, is the attribute index used by the constants at the top of the class and by the
   * accessor dispatch. Reordering, inserting or removing a constant shifts every later index, so
   * the order must stay the same as the attribute order in the view definition.
   */
  public enum AttributesEnum {
    TargetName {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getTargetName();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setTargetName((String)value);
      }
    },
    TargetType {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setTargetType((String)value);
      }
    },
    PlanTargetGuid {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getPlanTargetGuid();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setPlanTargetGuid((String)value);
      }
    },
    PlanId {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getPlanId();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setPlanId((Integer)value);
      }
    },
    PlanStartDate {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getPlanStartDate();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setPlanStartDate((Date)value);
      }
    },
    PlanEndDate {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getPlanEndDate();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setPlanEndDate((Date)value);
      }
    },
    PlanUpdatedDate {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getPlanUpdatedDate();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setPlanUpdatedDate((Date)value);
      }
    },
    ConsumerId {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getConsumerId();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setConsumerId((Integer)value);
      }
    },
    ItemId {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getItemId();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setItemId((Integer)value);
      }
    },
    ItemKeyId {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getItemKeyId();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setItemKeyId((Integer)value);
      }
    },
    ConsumerStartDate {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getConsumerStartDate();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setConsumerStartDate((Date)value);
      }
    },
    ConsumerEndDate {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getConsumerEndDate();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setConsumerEndDate((Date)value);
      }
    },
    ConsumerUpdatedDate {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getConsumerUpdatedDate();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setConsumerUpdatedDate((Date)value);
      }
    },
    CatTargetGuid {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getCatTargetGuid();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setCatTargetGuid((String)value);
      }
    },
    DisplayName {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getDisplayName();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setDisplayName((String)value);
      }
    },
    LoadTimestamp {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getLoadTimestamp();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setLoadTimestamp((Timestamp)value);
      }
    },
    DataSourceId {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getDataSourceId();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setDataSourceId((Integer)value);
      }
    },
    TypeDisplayName {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getTypeDisplayName();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setTypeDisplayName((String)value);
      }
    },
    HostName {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getHostName();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setHostName((String)value);
      }
    },
    IsShared {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getIsShared();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setIsShared((Integer)value);
      }
    },
    SharedType {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getSharedType();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setSharedType((String)value);
      }
    },
    OriginalTargetGuid {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getOriginalTargetGuid();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setOriginalTargetGuid((String)value);
      }
    },
    CollStatus {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getCollStatus();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setCollStatus((String)value);
      }
    },
    LatestErrorMessage {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getLatestErrorMessage();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setLatestErrorMessage((String)value);
      }
    },
    AppType {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getAppType();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setAppType((String)value);
      }
    },
    StatusTargetGuid {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getStatusTargetGuid();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setStatusTargetGuid((String)value);
      }
    },
    RunDate {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getRunDate();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setRunDate((Date)value);
      }
    },
    ErrorCode {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getErrorCode();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setErrorCode((Integer)value);
      }
    },
    LatestErrorCode {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getLatestErrorCode();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setLatestErrorCode((Integer)value);
      }
    },
    ConsumerTargetGuid {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getConsumerTargetGuid();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setConsumerTargetGuid((String)value);
      }
    },
    ConsumerTargetType {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getConsumerTargetType();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setConsumerTargetType((String)value);
      }
    },
    RollupTableName {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getRollupTableName();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setRollupTableName((String)value);
      }
    },
    CollStartDate {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getCollStartDate();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setCollStartDate((Date)value);
      }
    },
    PlanName {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getPlanName();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setPlanName((String)value);
      }
    },
    ConsumerName {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getConsumerName();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setConsumerName((String)value);
      }
    },
    ConsumerDisplayName {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getConsumerDisplayName();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setConsumerDisplayName((String)value);
      }
    },
    ItemKeyName {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getItemKeyName();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setItemKeyName((String)value);
      }
    },
    Rowid1 {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getRowid1();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setRowid1((String)value);
      }
    },
    UsageType {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getUsageType();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setUsageType((String)value);
      }
    },
    ResourceBundlePkg {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getResourceBundlePkg();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setResourceBundlePkg((String)value);
      }
    },
    EntityTypeNameNlsid {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getEntityTypeNameNlsid();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setEntityTypeNameNlsid((String)value);
      }
    },
    TypeCategory {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getTypeCategory();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setTypeCategory((String)value);
      }
    },
    UsageModeNameNlsid {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getUsageModeNameNlsid();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setUsageModeNameNlsid((String)value);
      }
    },
    UsageModeName {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getUsageModeName();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setUsageModeName((String)value);
      }
    },
    UsageModeDisplayName {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getUsageModeDisplayName();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setUsageModeDisplayName((String)value);
      }
    },
    UsageModeId {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getUsageModeId();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setUsageModeId((BigDecimal)value);
      }
    },
    EmEntityType {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getEmEntityType();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setEmEntityType((String)value);
      }
    },
    DeletedDate {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getDeletedDate();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setDeletedDate((Timestamp)value);
      }
    },
    /**
     * The generic getter returns the value shifted back one minute, while put stores the raw
     * value. A get followed by a put of the same object therefore moves the date one minute
     * earlier.
     */
    DeactivatedDate {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getDeactivatedDate();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setDeactivatedDate((Timestamp)value);
      }
    },
    PlanConflict {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getPlanConflict();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setPlanConflict((Integer)value);
      }
    },
    ConsumerConflict {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getConsumerConflict();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setConsumerConflict((Integer)value);
      }
    },
    SourceEntitiesForPlanCflt {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getSourceEntitiesForPlanCflt();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setSourceEntitiesForPlanCflt((String)value);
      }
    },
    SourceEntitiesForConsCflt {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getSourceEntitiesForConsCflt();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setSourceEntitiesForConsCflt((String)value);
      }
    },
    IsDeleted {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getIsDeleted();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setIsDeleted((Integer)value);
      }
    },
    ProblemCount {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getProblemCount();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setProblemCount((BigDecimal)value);
      }
    },
    ErrorCount {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getErrorCount();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setErrorCount((BigDecimal)value);
      }
    },
    /**
     * Reads go through the derived getStopDate, while writes store into a slot that the getter
     * ignores.
     */
    StopDate {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getStopDate();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setStopDate((Timestamp)value);
      }
    },
    /**
     * Reads are formatted on demand from the derived stop date, and writes are not reflected in
     * later reads.
     */
    StopDateString {
      public Object get(TargetTableDataVORowImpl obj) {
        return obj.getStopDateString();
      }

      public void put(TargetTableDataVORowImpl obj, Object value) {
        obj.setStopDateString((String)value);
      }
    };
    /**
     * Lazily caches values(), because each call to values() returns a new array copy. There is no
     * synchronization, so two threads can both assign it, but each assigns an equal array and
     * either result is valid.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Attribute indexes start at 0 for this row. count() and index() are both offset by this
     * value.
     */
    private static final int firstIndex = 0;


    /**
     * Each constant reads its attribute through the row's public getter, so any computed getter
     * also applies here.
     */
    public abstract Object get(TargetTableDataVORowImpl object);

    /**
     * Casts the value to the attribute's type. A value of the wrong type throws
     * ClassCastException.
     */
    public abstract void put(TargetTableDataVORowImpl object, Object value);

    /**
     * Equals firstIndex plus the ordinal. The static index constants of the outer class are
     * initialised from this, so they follow declaration order.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    /**
     * This is one past the last index, used as the exclusive upper bound in the accessor range
     * checks. With firstIndex 0 and 58 constants, the result is 58.
     */
    public static int count() {
      return AttributesEnum.firstIndex() +
        AttributesEnum.staticValues().length;
    }

    /**
     * Returns the shared cached array itself, not a copy. Callers must not modify it, or the index
     * dispatch would break.
     */
    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

}
