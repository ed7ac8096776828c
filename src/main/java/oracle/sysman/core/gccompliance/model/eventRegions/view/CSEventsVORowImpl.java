package oracle.sysman.core.gccompliance.model.eventRegions.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class CSEventsVORowImpl extends EMViewRowImpl {
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum {
    Author {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getAuthor();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setAuthor((String)value);
      }
    }
    ,
    AutoEnable {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getAutoEnable();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setAutoEnable((Number)value);
      }
    }
    ,
    CreatedDate {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getCreatedDate();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setCreatedDate((Date)value);
      }
    }
    ,
    CriticalEditVersion {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getCriticalEditVersion();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setCriticalEditVersion((Number)value);
      }
    }
    ,
    CsDname {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getCsDname();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setCsDname((String)value);
      }
    }
    ,
    CsDnameNlsid {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getCsDnameNlsid();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setCsDnameNlsid((String)value);
      }
    }
    ,
    CsGuid {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getCsGuid();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setCsGuid((Raw)value);
      }
    }
    ,
    CsIname {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getCsIname();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setCsIname((String)value);
      }
    }
    ,
    Description {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getDescription();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setDescription((String)value);
      }
    }
    ,
    DescriptionNlsid {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getDescriptionNlsid();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setDescriptionNlsid((String)value);
      }
    }
    ,
    EditVersion {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getEditVersion();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setEditVersion((Number)value);
      }
    }
    ,
    FrontMatter {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getFrontMatter();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setFrontMatter((String)value);
      }
    }
    ,
    FrontMatterNlsid {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getFrontMatterNlsid();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setFrontMatterNlsid((String)value);
      }
    }
    ,
    IsDeleted {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getIsDeleted();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setIsDeleted((Number)value);
      }
    }
    ,
    IsHidden {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getIsHidden();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setIsHidden((Number)value);
      }
    }
    ,
    IsLocked {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getIsLocked();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setIsLocked((Number)value);
      }
    }
    ,
    IsRollupPlanValid {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getIsRollupPlanValid();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setIsRollupPlanValid((Number)value);
      }
    }
    ,
    IsSystem {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getIsSystem();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setIsSystem((Number)value);
      }
    }
    ,
    CsType {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getCsType();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setCsType((Number)value);
      }
    }
    ,
    LastUpdatedBy {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getLastUpdatedBy();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setLastUpdatedBy((String)value);
      }
    }
    ,
    LastUpdatedDate {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getLastUpdatedDate();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setLastUpdatedDate((Date)value);
      }
    }
    ,
    LifecycleStatus {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getLifecycleStatus();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setLifecycleStatus((Number)value);
      }
    }
    ,
    LockedBy {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getLockedBy();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setLockedBy((String)value);
      }
    }
    ,
    LockedTime {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getLockedTime();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setLockedTime((Date)value);
      }
    }
    ,
    Notice {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getNotice();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setNotice((String)value);
      }
    }
    ,
    NoticeNlsid {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getNoticeNlsid();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setNoticeNlsid((String)value);
      }
    }
    ,
    Owner {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getOwner();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setOwner((String)value);
      }
    }
    ,
    RearMatter {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getRearMatter();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setRearMatter((String)value);
      }
    }
    ,
    RearMatterNlsid {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getRearMatterNlsid();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setRearMatterNlsid((String)value);
      }
    }
    ,
    ReferenceUrl {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getReferenceUrl();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setReferenceUrl((String)value);
      }
    }
    ,
    RqsHierarchyValid {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getRqsHierarchyValid();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setRqsHierarchyValid((Number)value);
      }
    }
    ,
    TargetType {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setTargetType((String)value);
      }
    }
    ,
    Version {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getVersion();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setVersion((Number)value);
      }
    }
    ,
    LifecycleString {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getLifecycleString();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setLifecycleString((String)value);
      }
    }
    ,
    CsTypeString {
      public Object get(CSEventsVORowImpl obj) {
        return obj.getCsTypeString();
      }

      public void put(CSEventsVORowImpl obj, Object value) {
        obj.setCsTypeString((String)value);
      }
    }
    /**
     * Constant order matters: each constant's ordinal, offset by firstIndex, is its attribute
     * index. Reordering, inserting or removing a constant shifts every index below it and must
     * match the attribute order of the view object's definition.
     */
    ;
    /**
     * This is a lazily filled cache of values(), so each dispatch avoids cloning a new array. The
     * unsynchronized check means two threads may each fill it, but both store equivalent arrays.
     */
    private static AttributesEnum[] vals = null;
    /**
     * This is zero because this row class defines the first attributes itself, so index = ordinal.
     * For example, Author is 0 and CsTypeString is 34.
     */
    private static int firstIndex = 0;

    public abstract Object get(CSEventsVORowImpl object);

    public abstract void put(CSEventsVORowImpl object, Object value);

    /**
     * This is the attribute index used with getAttributeInternal and setAttributeInternal. It
     * equals firstIndex plus the position of the constant in the declaration.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * This is one past the last index handled here. With 35 constants and firstIndex 0 it is 35,
     * giving the valid range 0 to 34.
     */
    public static int count() {
      return  AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are computed once during class initialization from the enum order. They must
   * stay in step with AttributesEnum because every accessor reads and writes by these numbers.
   */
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
  public static final int CSTYPE = AttributesEnum.CsType.index();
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
  public static final int LIFECYCLESTRING = AttributesEnum.LifecycleString.index();
  public static final int CSTYPESTRING = AttributesEnum.CsTypeString.index();
  
  /**
   * This field is overwritten by every Nlsid getter call and carries no state between calls.
   */
  private ResourceBundle complianceRscBundle = null;
  private static Logger	logger			= Logger.getLogger(CSEventsVORowImpl.class);
  
  /**
   * This is the default constructor (do not remove).
   */
  public CSEventsVORowImpl() {
  }

  /**
   * Gets the attribute value for Author, using the alias name Author.
   * @return the value of Author
   */
  public String getAuthor() {
    return (String)getAttributeInternal(AUTHOR);
  }

  /**
   * Sets <code>value</code> as attribute value for Author.
   * @param value value to set the Author
   */
  public void setAuthor(String value) {
    setAttributeInternal(AUTHOR, value);
  }

  /**
   * Gets the attribute value for AutoEnable, using the alias name AutoEnable.
   * @return the value of AutoEnable
   */
  public Number getAutoEnable() {
    return (Number)getAttributeInternal(AUTOENABLE);
  }

  /**
   * Sets <code>value</code> as attribute value for AutoEnable.
   * @param value value to set the AutoEnable
   */
  public void setAutoEnable(Number value) {
    setAttributeInternal(AUTOENABLE, value);
  }

  /**
   * Gets the attribute value for CreatedDate, using the alias name CreatedDate.
   * @return the value of CreatedDate
   */
  public Date getCreatedDate() {
    return (Date)getAttributeInternal(CREATEDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for CreatedDate.
   * @param value value to set the CreatedDate
   */
  public void setCreatedDate(Date value) {
    setAttributeInternal(CREATEDDATE, value);
  }

  /**
   * Gets the attribute value for CriticalEditVersion, using the alias name CriticalEditVersion.
   * @return the value of CriticalEditVersion
   */
  public Number getCriticalEditVersion() {
    return (Number)getAttributeInternal(CRITICALEDITVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for CriticalEditVersion.
   * @param value value to set the CriticalEditVersion
   */
  public void setCriticalEditVersion(Number value) {
    setAttributeInternal(CRITICALEDITVERSION, value);
  }

  /**
   * Gets the translated text for CsDnameNlsid, or the attribute value for CsDname if there is none.
   * @return the value of CsDname
   */
  public String getCsDname() {
    // The bundle is looked up again on every call so the result follows the current session
    // locale. The result goes into a shared field, but this method reads it straight back, so the
    // field holds only whatever the last localized getter loaded.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                           getApplicationModule().getSession().getLocale());
	String nlsValue = null;
	// Only a non-null Nlsid triggers a lookup. A null Nlsid means the stored CsDname text is used
	// as is.
	if (getCsDnameNlsid() != null) {
		// A missing key is logged and swallowed rather than thrown. nlsValue then stays null and
		// the stored attribute is used as a fallback, so a row with a bad Nlsid still displays its
		// stored text.
		try {
			nlsValue =	complianceRscBundle.getString(getCsDnameNlsid());
		} catch (MissingResourceException mre) {
			logger.severe("MissingResourceException for NLSID : " + getCsDnameNlsid());
			}
		}
	// The translated text wins whenever it is found. The stored CsDname is returned only when
	// there is no Nlsid or its key is missing, and in that case it may itself be null.
	if (nlsValue != null)
			return nlsValue;
    return (String)getAttributeInternal(CSDNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for CsDname.
   * @param value value to set the CsDname
   */
  public void setCsDname(String value) {
    setAttributeInternal(CSDNAME, value);
  }

  /**
   * Gets the attribute value for CsDnameNlsid, using the alias name CsDnameNlsid.
   * @return the value of CsDnameNlsid
   */
  public String getCsDnameNlsid() {
    return (String)getAttributeInternal(CSDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for CsDnameNlsid.
   * @param value value to set the CsDnameNlsid
   */
  public void setCsDnameNlsid(String value) {
    setAttributeInternal(CSDNAMENLSID, value);
  }

  /**
   * Gets the attribute value for CsGuid, using the alias name CsGuid.
   * @return the value of CsGuid
   */
  public Raw getCsGuid() {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for CsGuid.
   * @param value value to set the CsGuid
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for CsIname, using the alias name CsIname.
   * @return the value of CsIname
   */
  public String getCsIname() {
    return (String)getAttributeInternal(CSINAME);
  }

  /**
   * Sets <code>value</code> as attribute value for CsIname.
   * @param value value to set the CsIname
   */
  public void setCsIname(String value) {
    setAttributeInternal(CSINAME, value);
  }

  /**
   * Gets the translated text for DescriptionNlsid, or the attribute value for Description if there is none.
   * @return the value of Description
   */
  public String getDescription() {
    // Same lookup order as getCsDname: the Nlsid key in the session locale's bundle first, then
    // the stored Description on a null Nlsid or a missing key.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                           getApplicationModule().getSession().getLocale());
	String nlsValue = null;
	if (getDescriptionNlsid() != null) {
		try {
			nlsValue =	complianceRscBundle.getString(getDescriptionNlsid());
		} catch (MissingResourceException mre) {
			logger.severe("MissingResourceException for NLSID : " + getDescriptionNlsid());
			}
		}
	if (nlsValue != null)
			return nlsValue;
    return (String)getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as attribute value for Description.
   * @param value value to set the Description
   */
  public void setDescription(String value) {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for DescriptionNlsid, using the alias name DescriptionNlsid.
   * @return the value of DescriptionNlsid
   */
  public String getDescriptionNlsid() {
    return (String)getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for DescriptionNlsid.
   * @param value value to set the DescriptionNlsid
   */
  public void setDescriptionNlsid(String value) {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * Gets the attribute value for EditVersion, using the alias name EditVersion.
   * @return the value of EditVersion
   */
  public Number getEditVersion() {
    return (Number)getAttributeInternal(EDITVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for EditVersion.
   * @param value value to set the EditVersion
   */
  public void setEditVersion(Number value) {
    setAttributeInternal(EDITVERSION, value);
  }

  /**
   * Gets the translated text for FrontMatterNlsid, or the attribute value for FrontMatter if there is none.
   * @return the value of FrontMatter
   */
  public String getFrontMatter() {
    // Same lookup order as getCsDname, using FrontMatterNlsid, with the stored FrontMatter as the
    // fallback.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                           getApplicationModule().getSession().getLocale());
	String nlsValue = null;
	if (getFrontMatterNlsid() != null) {
		try {
			nlsValue =	complianceRscBundle.getString(getFrontMatterNlsid());
		} catch (MissingResourceException mre) {
			logger.severe("MissingResourceException for NLSID : " + getFrontMatterNlsid());
			}
		}
	if (nlsValue != null)
			return nlsValue;
    return (String)getAttributeInternal(FRONTMATTER);
  }

  /**
   * Sets <code>value</code> as attribute value for FrontMatter.
   * @param value value to set the FrontMatter
   */
  public void setFrontMatter(String value) {
    setAttributeInternal(FRONTMATTER, value);
  }

  /**
   * Gets the attribute value for FrontMatterNlsid, using the alias name FrontMatterNlsid.
   * @return the value of FrontMatterNlsid
   */
  public String getFrontMatterNlsid() {
    return (String)getAttributeInternal(FRONTMATTERNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for FrontMatterNlsid.
   * @param value value to set the FrontMatterNlsid
   */
  public void setFrontMatterNlsid(String value) {
    setAttributeInternal(FRONTMATTERNLSID, value);
  }

  /**
   * Gets the attribute value for IsDeleted, using the alias name IsDeleted.
   * @return the value of IsDeleted
   */
  public Number getIsDeleted() {
    return (Number)getAttributeInternal(ISDELETED);
  }

  /**
   * Sets <code>value</code> as attribute value for IsDeleted.
   * @param value value to set the IsDeleted
   */
  public void setIsDeleted(Number value) {
    setAttributeInternal(ISDELETED, value);
  }

  /**
   * Gets the attribute value for IsHidden, using the alias name IsHidden.
   * @return the value of IsHidden
   */
  public Number getIsHidden() {
    return (Number)getAttributeInternal(ISHIDDEN);
  }

  /**
   * Sets <code>value</code> as attribute value for IsHidden.
   * @param value value to set the IsHidden
   */
  public void setIsHidden(Number value) {
    setAttributeInternal(ISHIDDEN, value);
  }

  /**
   * Gets the attribute value for IsLocked, using the alias name IsLocked.
   * @return the value of IsLocked
   */
  public Number getIsLocked() {
    return (Number)getAttributeInternal(ISLOCKED);
  }

  /**
   * Sets <code>value</code> as attribute value for IsLocked.
   * @param value value to set the IsLocked
   */
  public void setIsLocked(Number value) {
    setAttributeInternal(ISLOCKED, value);
  }

  /**
   * Gets the attribute value for IsRollupPlanValid, using the alias name IsRollupPlanValid.
   * @return the value of IsRollupPlanValid
   */
  public Number getIsRollupPlanValid() {
    return (Number)getAttributeInternal(ISROLLUPPLANVALID);
  }

  /**
   * Sets <code>value</code> as attribute value for IsRollupPlanValid.
   * @param value value to set the IsRollupPlanValid
   */
  public void setIsRollupPlanValid(Number value) {
    setAttributeInternal(ISROLLUPPLANVALID, value);
  }

  /**
   * Gets the attribute value for IsSystem, using the alias name IsSystem.
   * @return the value of IsSystem
   */
  public Number getIsSystem() {
    return (Number)getAttributeInternal(ISSYSTEM);
  }

  /**
   * Sets <code>value</code> as attribute value for IsSystem.
   * @param value value to set the IsSystem
   */
  public void setIsSystem(Number value) {
    setAttributeInternal(ISSYSTEM, value);
  }

  /**
   * Gets the attribute value for CsType, using the alias name CsType.
   * @return the value of CsType
   */
  public Number getCsType() {
    return (Number)getAttributeInternal(CSTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for CsType.
   * @param value value to set the CsType
   */
  public void setCsType(Number value) {
    setAttributeInternal(CSTYPE, value);
  }

  /**
   * Gets the attribute value for LastUpdatedBy, using the alias name LastUpdatedBy.
   * @return the value of LastUpdatedBy
   */
  public String getLastUpdatedBy() {
    return (String)getAttributeInternal(LASTUPDATEDBY);
  }

  /**
   * Sets <code>value</code> as attribute value for LastUpdatedBy.
   * @param value value to set the LastUpdatedBy
   */
  public void setLastUpdatedBy(String value) {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**
   * Gets the attribute value for LastUpdatedDate, using the alias name LastUpdatedDate.
   * @return the value of LastUpdatedDate
   */
  public Date getLastUpdatedDate() {
    return (Date)getAttributeInternal(LASTUPDATEDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for LastUpdatedDate.
   * @param value value to set the LastUpdatedDate
   */
  public void setLastUpdatedDate(Date value) {
    setAttributeInternal(LASTUPDATEDDATE, value);
  }

  /**
   * Gets the attribute value for LifecycleStatus, using the alias name LifecycleStatus.
   * @return the value of LifecycleStatus
   */
  public Number getLifecycleStatus() {
    return (Number)getAttributeInternal(LIFECYCLESTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for LifecycleStatus.
   * @param value value to set the LifecycleStatus
   */
  public void setLifecycleStatus(Number value) {
    setAttributeInternal(LIFECYCLESTATUS, value);
  }

  /**
   * Gets the attribute value for LockedBy, using the alias name LockedBy.
   * @return the value of LockedBy
   */
  public String getLockedBy() {
    return (String)getAttributeInternal(LOCKEDBY);
  }

  /**
   * Sets <code>value</code> as attribute value for LockedBy.
   * @param value value to set the LockedBy
   */
  public void setLockedBy(String value) {
    setAttributeInternal(LOCKEDBY, value);
  }

  /**
   * Gets the attribute value for LockedTime, using the alias name LockedTime.
   * @return the value of LockedTime
   */
  public Date getLockedTime() {
    return (Date)getAttributeInternal(LOCKEDTIME);
  }

  /**
   * Sets <code>value</code> as attribute value for LockedTime.
   * @param value value to set the LockedTime
   */
  public void setLockedTime(Date value) {
    setAttributeInternal(LOCKEDTIME, value);
  }

  /**
   * Gets the translated text for NoticeNlsid, or the attribute value for Notice if there is none.
   * @return the value of Notice
   */
  public String getNotice() {
    // Same lookup order as getCsDname, using NoticeNlsid, with the stored Notice as the fallback.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                           getApplicationModule().getSession().getLocale());
	String nlsValue = null;
	if (getNoticeNlsid() != null) {
		try {
			nlsValue =	complianceRscBundle.getString(getNoticeNlsid());
		} catch (MissingResourceException mre) {
			logger.severe("MissingResourceException for NLSID : " + getNoticeNlsid());
			}
		}
	if (nlsValue != null)
			return nlsValue;
    return (String)getAttributeInternal(NOTICE);
  }

  /**
   * Sets <code>value</code> as attribute value for Notice.
   * @param value value to set the Notice
   */
  public void setNotice(String value) {
    setAttributeInternal(NOTICE, value);
  }

  /**
   * Gets the attribute value for NoticeNlsid, using the alias name NoticeNlsid.
   * @return the value of NoticeNlsid
   */
  public String getNoticeNlsid() {
    return (String)getAttributeInternal(NOTICENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for NoticeNlsid.
   * @param value value to set the NoticeNlsid
   */
  public void setNoticeNlsid(String value) {
    setAttributeInternal(NOTICENLSID, value);
  }

  /**
   * Gets the attribute value for Owner, using the alias name Owner.
   * @return the value of Owner
   */
  public String getOwner() {
    return (String)getAttributeInternal(OWNER);
  }

  /**
   * Sets <code>value</code> as attribute value for Owner.
   * @param value value to set the Owner
   */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }

  /**
   * Gets the translated text for RearMatterNlsid, or the attribute value for RearMatter if there is none.
   * @return the value of RearMatter
   */
  public String getRearMatter() {
    // Same lookup order as getCsDname, using RearMatterNlsid, with the stored RearMatter as the
    // fallback.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                           getApplicationModule().getSession().getLocale());
	String nlsValue = null;
	if (getRearMatterNlsid() != null) {
		try {
			nlsValue =	complianceRscBundle.getString(getRearMatterNlsid());
		} catch (MissingResourceException mre) {
			logger.severe("MissingResourceException for NLSID : " + getRearMatterNlsid());
			}
		}
	if (nlsValue != null)
			return nlsValue;
    return (String)getAttributeInternal(REARMATTER);
  }

  /**
   * Sets <code>value</code> as attribute value for RearMatter.
   * @param value value to set the RearMatter
   */
  public void setRearMatter(String value) {
    setAttributeInternal(REARMATTER, value);
  }

  /**
   * Gets the attribute value for RearMatterNlsid, using the alias name RearMatterNlsid.
   * @return the value of RearMatterNlsid
   */
  public String getRearMatterNlsid() {
    return (String)getAttributeInternal(REARMATTERNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for RearMatterNlsid.
   * @param value value to set the RearMatterNlsid
   */
  public void setRearMatterNlsid(String value) {
    setAttributeInternal(REARMATTERNLSID, value);
  }

  /**
   * Gets the attribute value for ReferenceUrl, using the alias name ReferenceUrl.
   * @return the value of ReferenceUrl
   */
  public String getReferenceUrl() {
    return (String)getAttributeInternal(REFERENCEURL);
  }

  /**
   * Sets <code>value</code> as attribute value for ReferenceUrl.
   * @param value value to set the ReferenceUrl
   */
  public void setReferenceUrl(String value) {
    setAttributeInternal(REFERENCEURL, value);
  }

  /**
   * Gets the attribute value for RqsHierarchyValid, using the alias name RqsHierarchyValid.
   * @return the value of RqsHierarchyValid
   */
  public Number getRqsHierarchyValid() {
    return (Number)getAttributeInternal(RQSHIERARCHYVALID);
  }

  /**
   * Sets <code>value</code> as attribute value for RqsHierarchyValid.
   * @param value value to set the RqsHierarchyValid
   */
  public void setRqsHierarchyValid(Number value) {
    setAttributeInternal(RQSHIERARCHYVALID, value);
  }

  /**
   * Gets the attribute value for TargetType, using the alias name TargetType.
   * @return the value of TargetType
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for Version, using the alias name Version.
   * @return the value of Version
   */
  public Number getVersion() {
    return (Number)getAttributeInternal(VERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for Version.
   * @param value value to set the Version
   */
  public void setVersion(Number value) {
    setAttributeInternal(VERSION, value);
  }

  /**
   * Gets the localized lifecycle text for LifecycleStatus.
   * @return the value of LifecycleString
   */
  public String getLifecycleString() {
    // This reads a different bundle from the Nlsid getters, and a local variable shadows the
    // complianceRscBundle field, so the field is left unchanged.
    ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                                             getApplicationModule().getSession().getLocale());
    
    // Throws NullPointerException when LifecycleStatus is null, because intValue() is called
    // without a check. Unlike the other localized getters, the stored LifecycleString attribute is
    // never read here, so a value passed to setLifecycleString does not change what this getter
    // returns.
    return ComplianceUtil.getCSLifecycleString(getLifecycleStatus().intValue(), complianceRscBundle);
    
  }

  /**
   * Sets <code>value</code> as attribute value for LifecycleString.
   * @param value value to set the LifecycleString
   */
  public void setLifecycleString(String value) {
    setAttributeInternal(LIFECYCLESTRING, value);
  }

  /**
   * Gets the localized name of CsType, or the attribute value for CsTypeString for unknown types.
   * @return the value of CsTypeString
   */
  public String getCsTypeString() {
    // This uses the same model bundle as getLifecycleString, held in a local variable that shadows
    // the field.
    ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                                             getApplicationModule().getSession().getLocale());
    String lcs = null;
	// Throws NullPointerException when CsType is null. Only the codes 1, 2, 3, 4, 7 and 8 get a
	// localized label. Any other code, for example 5, 6 or 9, leaves lcs null and falls through to
	// the stored CsTypeString value.
	switch	(getCsType().intValue())	{
	case	1:
		// ResourceBundle.getString throws MissingResourceException if a key is absent. No case in
		// this switch catches it, unlike the Nlsid lookups in getCsDname and the similar getters,
		// so a missing key makes this getter fail.
		lcs	= complianceRscBundle.getString("REPOSITORY_CS");
		break;
	case	2:
		lcs	= complianceRscBundle.getString("WLS_SIGNATURE_CS");
		break;
	case	3:
		lcs	= complianceRscBundle.getString("REALTIME_MONITORING_CS");
		break;
	case	4:
		lcs	= complianceRscBundle.getString("AGENT_SIDE_CS");
		break;
	case	7:
		lcs	= complianceRscBundle.getString("CONFIG_DRIFT_CS");
		break;
	case	8:
		lcs	= complianceRscBundle.getString("CONFIG_CONSISTENCY_CS");
		break;
	default:
	}
	// A localized label always takes precedence, so the stored CsTypeString is returned only for
	// codes without a case above.
	if (lcs != null)
			return lcs;
    return (String)getAttributeInternal(CSTYPESTRING);
  }

  /**
   * Sets <code>value</code> as attribute value for CsTypeString.
   * @param value value to set the CsTypeString
   */
  public void setCsTypeString(String value) {
    setAttributeInternal(CSTYPESTRING, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches attribute reads to the accessors in AttributesEnum.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indices in the range firstIndex to count minus 1 go to the matching enum constant's get,
    // which calls the typed getter. This is how the Nlsid translation and the type labels take
    // effect for generic attribute reads. Other indices go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index back into the enum ordinal. For example,
      // index 34 maps to CsTypeString when firstIndex is 0.
      return  AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches attribute writes to the accessors in AttributesEnum.
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // This mirrors the read dispatch. In-range writes go through the typed setter, whose cast in
    // put throws ClassCastException for a value of the wrong type. Other indices go to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps an in-range write from also reaching the superclass, so each value is
      // set only once.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  
}
