package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsConfigStandardEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View row for a compliance standard reference. Attribute reads and writes by index go through
 * AttributesEnum, so the localizing getters below also apply to generic getAttribute calls.
 */
public class EmCsgComplianceStandardReferenceVORowImpl
  extends EMViewRowImpl
{

  /**
   * Shared by every localizing getter and replaced on each call, so it only ever holds the bundle
   * loaded by the most recent getter; each getter reloads it before use rather than relying on
   * what another getter left here.
   */
  private ResourceBundle complianceRscBundle = null;
  private static Logger logger =
    Logger.getLogger(EmCsgComplianceStandardReferenceVORowImpl.class);

  /**
   * One constant per view attribute. The index is firstIndex plus the ordinal, so the declaration
   * order must match the attribute order of the view definition. Reordering, inserting or removing
   * a constant shifts every later index and routes reads and writes to the wrong accessor.
   */
  public static enum AttributesEnum {
    CsDnameTransient {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getCsDnameTransient(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setCsDnameTransient((String)value); }
    }
    ,
    DescriptionTransient {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getDescriptionTransient(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setDescriptionTransient((String)value); }
    }
    ,
    Author {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getAuthor(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setAuthor((String)value); }
    }
    ,
    AutoEnable {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getAutoEnable(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setAutoEnable((Integer)value); }
    }
    ,
    CreatedDate {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getCreatedDate(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setCreatedDate((Date)value); }
    }
    ,
    CriticalEditVersion {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getCriticalEditVersion(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setCriticalEditVersion((BigDecimal)value); }
    }
    ,
    CsDname {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getCsDname(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setCsDname((String)value); }
    }
    ,
    CsDnameNlsid {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getCsDnameNlsid(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setCsDnameNlsid((String)value); }
    }
    ,
    CsGuid {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getCsGuid(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setCsGuid((Raw)value); }
    }
    ,
    CsIname {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getCsIname(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setCsIname((String)value); }
    }
    ,
    Description {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getDescription(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setDescription((String)value); }
    }
    ,
    DescriptionNlsid {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getDescriptionNlsid(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setDescriptionNlsid((String)value); }
    }
    ,
    EditVersion {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getEditVersion(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setEditVersion((BigDecimal)value); }
    }
    ,
    FrontMatter {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getFrontMatter(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setFrontMatter((String)value); }
    }
    ,
    FrontMatterNlsid {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getFrontMatterNlsid(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setFrontMatterNlsid((String)value); }
    }
    ,
    IsDeleted {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getIsDeleted(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setIsDeleted((Integer)value); }
    }
    ,
    IsHidden {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getIsHidden(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setIsHidden((Integer)value); }
    }
    ,
    IsLocked {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getIsLocked(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setIsLocked((Integer)value); }
    }
    ,
    IsRollupPlanValid {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getIsRollupPlanValid(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setIsRollupPlanValid((Integer)value); }
    }
    ,
    IsSystem {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getIsSystem(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setIsSystem((Integer)value); }
    }
    ,
    LastUpdatedBy {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getLastUpdatedBy(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setLastUpdatedBy((String)value); }
    }
    ,
    LastUpdatedDate {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getLastUpdatedDate(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setLastUpdatedDate((oracle.jbo.domain.Date)value); }
    }
    ,
    LifecycleStatus {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getLifecycleStatus(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setLifecycleStatus((Integer)value); }
    }
    ,
    LockedBy {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getLockedBy(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setLockedBy((String)value); }
    }
    ,
    LockedTime {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getLockedTime(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setLockedTime((Date)value); }
    }
    ,
    Notice {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getNotice(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setNotice((String)value); }
    }
    ,
    NoticeNlsid {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getNoticeNlsid(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setNoticeNlsid((String)value); }
    }
    ,
    Owner {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getOwner(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setOwner((String)value); }
    }
    ,
    RearMatter {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getRearMatter(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setRearMatter((String)value); }
    }
    ,
    RearMatterNlsid {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getRearMatterNlsid(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setRearMatterNlsid((String)value); }
    }
    ,
    ReferenceUrl {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getReferenceUrl(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setReferenceUrl((String)value); }
    }
    ,
    RqsHierarchyValid {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getRqsHierarchyValid(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setRqsHierarchyValid((Integer)value); }
    }
    ,
    TargetType {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getTargetType(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setTargetType((String)value); }
    }
    ,
    Version {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getVersion(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setVersion((Integer)value); }
    }
    ,
    TargetTypeGuid {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getTargetTypeGuid(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setTargetTypeGuid((String)value); }
    }
    ,
    LifecycleStateUI {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getLifecycleStateUI(); }
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setLifecycleStateUI((String)value); }
    }
    ,
    /**
     * This is the last constant, ordinal 36, so count() is 37. It has no typed setter, so put
     * writes the attribute slot directly at its own index.
     */
    MgmtTargetTypesVO1 {
      public Object get(EmCsgComplianceStandardReferenceVORowImpl obj) { return obj.getMgmtTargetTypesVO1(); }
      // The value is stored as given with no cast, unlike the other put methods, which cast and
      // throw ClassCastException on a value of the wrong type.
      public void put(EmCsgComplianceStandardReferenceVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    /**
     * Any constant added after this point must also get a matching index field below and a
     * position in the view definition.
     */
    ;
    /**
     * Lazily filled cache of values(). values() returns a new array on each call, so caching
     * avoids a copy per attribute access. Concurrent first calls may each fill it, which is
     * harmless because every result holds the same constants.
     */
    private static AttributesEnum[] vals = null;
    /**
     * With a base of 0 the index equals the ordinal, for example Author has ordinal 2 and index 2,
     * and CsDname has ordinal 6 and index 6.
     */
    private static int firstIndex = 0;

    public abstract Object get(EmCsgComplianceStandardReferenceVORowImpl object);
    public abstract void put(EmCsgComplianceStandardReferenceVORowImpl object, Object value);

    /**
     * Worked example: LifecycleStatus is ordinal 22, so with firstIndex 0 its index is 22.
     */
    public int index() {
      return firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * This is one past the last valid index, so the range checks below accept firstIndex through
     * count() minus 1, here 0 through 36.
     */
    public static int count() {
      return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These are fixed at class initialization from the enum, so they always agree with the enum
   * order. Use them rather than literal numbers.
   */
  public static final int CSDNAMETRANSIENT = AttributesEnum.CsDnameTransient.index();
  public static final int DESCRIPTIONTRANSIENT = AttributesEnum.DescriptionTransient.index();
  public static final int AUTHOR = AttributesEnum.Author.index();
  public static final int AUTOENABLE = AttributesEnum.AutoEnable.index();
  public static final int CREATEDDATE = AttributesEnum.CreatedDate.index();
  public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
  public static final int CSDNAME = AttributesEnum.CsDname.index();
  public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int CSINAME = AttributesEnum.CsIname.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
  public static final int EDITVERSION = AttributesEnum.EditVersion.index();
  public static final int FRONTMATTER = AttributesEnum.FrontMatter.index();
  public static final int FRONTMATTERNLSID = AttributesEnum.FrontMatterNlsid.index();
  public static final int ISDELETED = AttributesEnum.IsDeleted.index();
  public static final int ISHIDDEN = AttributesEnum.IsHidden.index();
  public static final int ISLOCKED = AttributesEnum.IsLocked.index();
  public static final int ISROLLUPPLANVALID = AttributesEnum.IsRollupPlanValid.index();
  public static final int ISSYSTEM = AttributesEnum.IsSystem.index();
  public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
  public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
  public static final int LIFECYCLESTATUS = AttributesEnum.LifecycleStatus.index();
  public static final int LOCKEDBY = AttributesEnum.LockedBy.index();
  public static final int LOCKEDTIME = AttributesEnum.LockedTime.index();
  public static final int NOTICE = AttributesEnum.Notice.index();
  public static final int NOTICENLSID = AttributesEnum.NoticeNlsid.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int REARMATTER = AttributesEnum.RearMatter.index();
  public static final int REARMATTERNLSID = AttributesEnum.RearMatterNlsid.index();
  public static final int REFERENCEURL = AttributesEnum.ReferenceUrl.index();
  public static final int RQSHIERARCHYVALID = AttributesEnum.RqsHierarchyValid.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int VERSION = AttributesEnum.Version.index();
  public static final int TARGETTYPEGUID = AttributesEnum.TargetTypeGuid.index();
  public static final int LIFECYCLESTATEUI = AttributesEnum.LifecycleStateUI.index();
  public static final int MGMTTARGETTYPESVO1 = AttributesEnum.MgmtTargetTypesVO1.index();

  /**
   * This is the default constructor.
   */
  public EmCsgComplianceStandardReferenceVORowImpl() {
  }

  /**
   * Gets the associated entity MgmtCsConfigStandardEO.
   */
  public MgmtCsConfigStandardEOImpl getMgmtCsConfigStandardEO() {
    // Index 0 is the first entity usage of this view row. The cast fails if that usage is backed
    // by another entity class.
    return (MgmtCsConfigStandardEOImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for the attribute Author.
   * @return the Author
   */
  public String getAuthor() {
    return (String)getAttributeInternal(AUTHOR);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute Author.
   * @param value value to set the Author
   */
  public void setAuthor(String value) {
    setAttributeInternal(AUTHOR, value);
  }

  /**
   * Gets the attribute value for the attribute AutoEnable.
   * @return the AutoEnable
   */
  public Integer getAutoEnable() {
    return (Integer)getAttributeInternal(AUTOENABLE);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute AutoEnable.
   * @param value value to set the AutoEnable
   */
  public void setAutoEnable(Integer value) {
    setAttributeInternal(AUTOENABLE, value);
  }

  /**
   * Gets the attribute value for the attribute CreatedDate.
   * @return the CreatedDate
   */
  public Date getCreatedDate() {
    return (Date)getAttributeInternal(CREATEDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute CreatedDate.
   * @param value value to set the CreatedDate
   */
  public void setCreatedDate(Date value) {
    setAttributeInternal(CREATEDDATE, value);
  }

  /**
   * Gets the attribute value for the attribute CriticalEditVersion.
   * @return the CriticalEditVersion
   */
  public BigDecimal getCriticalEditVersion() {
    return (BigDecimal)getAttributeInternal(CRITICALEDITVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute CriticalEditVersion.
   * @param value value to set the CriticalEditVersion
   */
  public void setCriticalEditVersion(BigDecimal value) {
    setAttributeInternal(CRITICALEDITVERSION, value);
  }

  /**
   * Gets the attribute value for the attribute CsDname.
   * @return the CsDname
   */
  public String getCsDname() {
    // The bundle is looked up on every call with the current session locale, so the text follows
    // the session's locale rather than the locale in effect when the row was fetched.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                   getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    // With no NLS id the stored display name is returned unchanged.
    if (getCsDnameNlsid() != null) {
      try {
        nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
      } catch (MissingResourceException mrex) {
        logger.severe("MissingResourceException for NLSID : " + getCsDnameNlsid());
      }
    }
    // A null from the bundle or from a caught lookup failure both fall through to the stored
    // column value.
    if (nlsValue != null) {
      return nlsValue;
    }

    // This is also the value returned when the NLS id is null. It may itself be null.
    return (String)getAttributeInternal(CSDNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute CsDname.
   * @param value value to set the CsDname
   */
  public void setCsDname(String value) {
    setAttributeInternal(CSDNAME, value);
  }

  /**
   * Gets the attribute value for the attribute CsDnameNlsid.
   * @return the CsDnameNlsid
   */
  public String getCsDnameNlsid() {
    return (String)getAttributeInternal(CSDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute CsDnameNlsid.
   * @param value value to set the CsDnameNlsid
   */
  public void setCsDnameNlsid(String value) {
    setAttributeInternal(CSDNAMENLSID, value);
  }

  /**
   * Gets the attribute value for the attribute CsGuid.
   * @return the CsGuid
   */
  public Raw getCsGuid() {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute CsGuid.
   * @param value value to set the CsGuid
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for the attribute CsIname.
   * @return the CsIname
   */
  public String getCsIname() {
    return (String)getAttributeInternal(CSINAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute CsIname.
   * @param value value to set the CsIname
   */
  public void setCsIname(String value) {
    setAttributeInternal(CSINAME, value);
  }

  /**
   * Gets the attribute value for the attribute Description.
   * @return the Description
   */
  public String getDescription() {
    // Same lookup as for the display name: the bundle for the session locale is loaded again on
    // every call.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                   getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    // With no description NLS id the stored description is returned unchanged.
    if (getDescriptionNlsid() != null) {
      try {
        nlsValue = complianceRscBundle.getString(getDescriptionNlsid());
      } catch (MissingResourceException mrex) {
        logger.severe("MissingResourceException for NLSID : " + getDescriptionNlsid());
      }
    }
    if (nlsValue != null) {
      return nlsValue;
    }

    return (String)getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute Description.
   * @param value value to set the Description
   */
  public void setDescription(String value) {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for the attribute DescriptionNlsid.
   * @return the DescriptionNlsid
   */
  public String getDescriptionNlsid() {
    return (String)getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute DescriptionNlsid.
   * @param value value to set the DescriptionNlsid
   */
  public void setDescriptionNlsid(String value) {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * Gets the attribute value for the attribute EditVersion.
   * @return the EditVersion
   */
  public BigDecimal getEditVersion() {
    return (BigDecimal)getAttributeInternal(EDITVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute EditVersion.
   * @param value value to set the EditVersion
   */
  public void setEditVersion(BigDecimal value) {
    setAttributeInternal(EDITVERSION, value);
  }

  /**
   * Gets the attribute value for the attribute FrontMatter.
   * @return the FrontMatter
   */
  public String getFrontMatter() {
    // Same localize-or-fallback rule as for the display name and the description, using the front
    // matter NLS id.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                   getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    if (getFrontMatterNlsid() != null) {
      try {
        nlsValue = complianceRscBundle.getString(getFrontMatterNlsid());
      } catch (MissingResourceException mrex) {
        logger.severe("MissingResourceException for NLSID : " + getFrontMatterNlsid());
      }
    }
    if (nlsValue != null) {
      return nlsValue;
    }

    return (String)getAttributeInternal(FRONTMATTER);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute FrontMatter.
   * @param value value to set the FrontMatter
   */
  public void setFrontMatter(String value) {
    setAttributeInternal(FRONTMATTER, value);
  }

  /**
   * Gets the attribute value for the attribute FrontMatterNlsid.
   * @return the FrontMatterNlsid
   */
  public String getFrontMatterNlsid() {
    return (String)getAttributeInternal(FRONTMATTERNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute FrontMatterNlsid.
   * @param value value to set the FrontMatterNlsid
   */
  public void setFrontMatterNlsid(String value) {
    setAttributeInternal(FRONTMATTERNLSID, value);
  }

  /**
   * Gets the attribute value for the attribute IsDeleted.
   * @return the IsDeleted
   */
  public Integer getIsDeleted() {
    return (Integer)getAttributeInternal(ISDELETED);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute IsDeleted.
   * @param value value to set the IsDeleted
   */
  public void setIsDeleted(Integer value) {
    setAttributeInternal(ISDELETED, value);
  }

  /**
   * Gets the attribute value for the attribute IsHidden.
   * @return the IsHidden
   */
  public Integer getIsHidden() {
    return (Integer)getAttributeInternal(ISHIDDEN);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute IsHidden.
   * @param value value to set the IsHidden
   */
  public void setIsHidden(Integer value) {
    setAttributeInternal(ISHIDDEN, value);
  }

  /**
   * Gets the attribute value for the attribute IsLocked.
   * @return the IsLocked
   */
  public Integer getIsLocked() {
    return (Integer)getAttributeInternal(ISLOCKED);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute IsLocked.
   * @param value value to set the IsLocked
   */
  public void setIsLocked(Integer value) {
    setAttributeInternal(ISLOCKED, value);
  }

  /**
   * Gets the attribute value for the attribute IsRollupPlanValid.
   * @return the IsRollupPlanValid
   */
  public Integer getIsRollupPlanValid() {
    return (Integer)getAttributeInternal(ISROLLUPPLANVALID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute IsRollupPlanValid.
   * @param value value to set the IsRollupPlanValid
   */
  public void setIsRollupPlanValid(Integer value) {
    setAttributeInternal(ISROLLUPPLANVALID, value);
  }

  /**
   * Gets the attribute value for the attribute IsSystem.
   * @return the IsSystem
   */
  public Integer getIsSystem() {
    return (Integer)getAttributeInternal(ISSYSTEM);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute IsSystem.
   * @param value value to set the IsSystem
   */
  public void setIsSystem(Integer value) {
    setAttributeInternal(ISSYSTEM, value);
  }

  /**
   * Gets the attribute value for the attribute LastUpdatedBy.
   * @return the LastUpdatedBy
   */
  public String getLastUpdatedBy() {
    return (String)getAttributeInternal(LASTUPDATEDBY);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute LastUpdatedBy.
   * @param value value to set the LastUpdatedBy
   */
  public void setLastUpdatedBy(String value) {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**
   * Gets the attribute value for the attribute LastUpdatedDate.
   * @return the LastUpdatedDate
   */
  public oracle.jbo.domain.Date getLastUpdatedDate() {
    return (oracle.jbo.domain.Date)getAttributeInternal(LASTUPDATEDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute LastUpdatedDate.
   * @param value value to set the LastUpdatedDate
   */
  public void setLastUpdatedDate(oracle.jbo.domain.Date value) {
    setAttributeInternal(LASTUPDATEDDATE, value);
  }

  /**
   * Gets the attribute value for the attribute LifecycleStatus.
   * @return the LifecycleStatus
   */
  public Integer getLifecycleStatus() {
    return (Integer)getAttributeInternal(LIFECYCLESTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute LifecycleStatus.
   * @param value value to set the LifecycleStatus
   */
  public void setLifecycleStatus(Integer value) {
    setAttributeInternal(LIFECYCLESTATUS, value);
  }

  /**
   * Gets the attribute value for the attribute LockedBy.
   * @return the LockedBy
   */
  public String getLockedBy() {
    return (String)getAttributeInternal(LOCKEDBY);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute LockedBy.
   * @param value value to set the LockedBy
   */
  public void setLockedBy(String value) {
    setAttributeInternal(LOCKEDBY, value);
  }

  /**
   * Gets the attribute value for the attribute LockedTime.
   * @return the LockedTime
   */
  public Date getLockedTime() {
    return (Date)getAttributeInternal(LOCKEDTIME);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute LockedTime.
   * @param value value to set the LockedTime
   */
  public void setLockedTime(Date value) {
    setAttributeInternal(LOCKEDTIME, value);
  }

  /**
   * Gets the attribute value for the attribute Notice.
   * @return the Notice
   */
  public String getNotice() {
    // Same localize-or-fallback rule, using the notice NLS id.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                   getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    if (getNoticeNlsid() != null) {
      try {
        nlsValue = complianceRscBundle.getString(getNoticeNlsid());
      } catch (MissingResourceException mrex) {
        logger.severe("MissingResourceException for NLSID : " + getNoticeNlsid());
      }
    }
    if (nlsValue != null) {
      return nlsValue;
    }

    return (String)getAttributeInternal(NOTICE);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute Notice.
   * @param value value to set the Notice
   */
  public void setNotice(String value) {
    setAttributeInternal(NOTICE, value);
  }

  /**
   * Gets the attribute value for the attribute NoticeNlsid.
   * @return the NoticeNlsid
   */
  public String getNoticeNlsid() {
    return (String)getAttributeInternal(NOTICENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute NoticeNlsid.
   * @param value value to set the NoticeNlsid
   */
  public void setNoticeNlsid(String value) {
    setAttributeInternal(NOTICENLSID, value);
  }

  /**
   * Gets the attribute value for the attribute Owner.
   * @return the Owner
   */
  public String getOwner() {
    return (String)getAttributeInternal(OWNER);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute Owner.
   * @param value value to set the Owner
   */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }

  /**
   * Gets the attribute value for the attribute RearMatter.
   * @return the RearMatter
   */
  public String getRearMatter() {
    // Same localize-or-fallback rule, using the rear matter NLS id.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                   getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    if (getRearMatterNlsid() != null) {
      try {
        nlsValue = complianceRscBundle.getString(getRearMatterNlsid());
      } catch (MissingResourceException mrex) {
        logger.severe("MissingResourceException for NLSID : " + getRearMatterNlsid());
      }
    }
    if (nlsValue != null) {
      return nlsValue;
    }

    return (String)getAttributeInternal(REARMATTER);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute RearMatter.
   * @param value value to set the RearMatter
   */
  public void setRearMatter(String value) {
    setAttributeInternal(REARMATTER, value);
  }

  /**
   * Gets the attribute value for the attribute RearMatterNlsid.
   * @return the RearMatterNlsid
   */
  public String getRearMatterNlsid() {
    return (String)getAttributeInternal(REARMATTERNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute RearMatterNlsid.
   * @param value value to set the RearMatterNlsid
   */
  public void setRearMatterNlsid(String value) {
    setAttributeInternal(REARMATTERNLSID, value);
  }

  /**
   * Gets the attribute value for the attribute ReferenceUrl.
   * @return the ReferenceUrl
   */
  public String getReferenceUrl() {
    return (String)getAttributeInternal(REFERENCEURL);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute ReferenceUrl.
   * @param value value to set the ReferenceUrl
   */
  public void setReferenceUrl(String value) {
    setAttributeInternal(REFERENCEURL, value);
  }

  /**
   * Gets the attribute value for the attribute RqsHierarchyValid.
   * @return the RqsHierarchyValid
   */
  public Integer getRqsHierarchyValid() {
    return (Integer)getAttributeInternal(RQSHIERARCHYVALID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute RqsHierarchyValid.
   * @param value value to set the RqsHierarchyValid
   */
  public void setRqsHierarchyValid(Integer value) {
    setAttributeInternal(RQSHIERARCHYVALID, value);
  }

  /**
   * Gets the attribute value for the attribute TargetType.
   * @return the TargetType
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the attribute Version.
   * @return the Version
   */
  public Integer getVersion() {
    return (Integer)getAttributeInternal(VERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute Version.
   * @param value value to set the Version
   */
  public void setVersion(Integer value) {
    setAttributeInternal(VERSION, value);
  }

  /**
   * Gets the attribute value for the attribute TargetTypeGuid.
   * @return the TargetTypeGuid
   */
  public String getTargetTypeGuid() {
    return (String)getAttributeInternal(TARGETTYPEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute TargetTypeGuid.
   * @param value value to set the TargetTypeGuid
   */
  public void setTargetTypeGuid(String value) {
    setAttributeInternal(TARGETTYPEGUID, value);
  }

  /**
   * Gets the attribute value for the attribute LifecycleStateUI.
   * @return the LifecycleStateUI
   */
  public String getLifecycleStateUI() {
    // This uses a different bundle from the NLS getters above. Because of the shared field, it
    // also replaces whatever bundle those getters last stored there.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                                   getApplicationModule().getSession().getLocale());
    String lcs = null;
    // Switching on the Integer unboxes it, so LifecycleStatus must be non-null here or a
    // NullPointerException is thrown. Only the codes 1, 2 and 3 are mapped.
    switch (getLifecycleStatus()) {
    case 1:
      // Unlike the NLS getters, a MissingResourceException from these lookups is not caught and
      // reaches the caller.
      lcs = complianceRscBundle.getString("LCS_DEVELOPMENT");
      break;
    case 2:
      lcs = complianceRscBundle.getString("LCS_PRODUCTION");
      break;
    case 3:
      lcs = complianceRscBundle.getString("LCS_DRAFT");
      break;
    }
    // Any status other than 1, 2 or 3 leaves lcs null, and the stored LifecycleStateUI value is
    // returned instead, for example a status of 4 returns the stored value.
    if (lcs != null) {
      return lcs;
    }

    else {
      return (String)getAttributeInternal(LIFECYCLESTATEUI);
    }
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute LifecycleStateUI.
   * @param value value to set the LifecycleStateUI
   */
  public void setLifecycleStateUI(String value) {
    setAttributeInternal(LIFECYCLESTATEUI, value);
  }

  /**
   * Gets the attribute value for the attribute CsDnameTransient.
   * @return the CsDnameTransient
   */
  public String getCsDnameTransient() {
    // This is a plain read. Unlike getCsDname, no localization is applied here.
    return (String)getAttributeInternal(CSDNAMETRANSIENT);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute CsDnameTransient.
   * @param value value to set the CsDnameTransient
   */
  public void setCsDnameTransient(String value) {
    setAttributeInternal(CSDNAMETRANSIENT, value);
  }

  /**
   * Gets the attribute value for the attribute DescriptionTransient.
   * @return the DescriptionTransient
   */
  public String getDescriptionTransient() {
    return (String)getAttributeInternal(DESCRIPTIONTRANSIENT);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute DescriptionTransient.
   * @param value value to set the DescriptionTransient
   */
  public void setDescriptionTransient(String value) {
    setAttributeInternal(DESCRIPTIONTRANSIENT, value);
  }

  /**
   * Gets the associated <code>RowSet</code> MgmtTargetTypesVO1.
   */
  public RowSet getMgmtTargetTypesVO1() {
    // This returns the view link accessor's row set through the attribute slot; there is no typed
    // setter for it.
    return (RowSet)getAttributeInternal(MGMTTARGETTYPESVO1);
  }

  /**
   * Dispatches attribute reads in the enum's index range to the typed getters.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes from 0 to 36 go through the enum to the typed getters, so the localized getters
    // above take effect. Any other index is handled by the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The index is turned back into an ordinal by subtracting the base, for example index 10
      // gives ordinal 10, which is Description.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Dispatches attribute writes in the enum's index range to the typed setters.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Same range as for reads. Writes in the range go through the typed setters, so the casts in
    // put apply and a value of the wrong type throws ClassCastException.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Return here so that an in-range write is not applied a second time by the superclass.
      return;
    }
    // Indexes outside the enum range keep the default behavior.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
