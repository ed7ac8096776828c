package oracle.sysman.core.gccompliance.model.eventRegions.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for the compliance score events view. Each attribute is reached through an index taken
 * from AttributesEnum, and the NLSID-backed text attributes are returned localized to the session
 * locale.
 */
public class CSScoreEventsVORowImpl extends EMViewRowImpl
{
  /**
   * Set again on every call to a localized getter, so it only ever holds the bundle from the most
   * recent lookup. Each getter reads its own fresh lookup, never an earlier one.
   */
  private ResourceBundle complianceRscBundle=null;

  private static Logger logger = Logger.getLogger(CSScoreEventsVORowImpl.class);
  /**
   * The constant order must match the attribute order of the view definition. An attribute's index
   * is firstIndex plus its ordinal, so inserting, removing or reordering a constant shifts every
   * later index. For example, Author is 0, CsDname is 4 and LifecycleString is 33.
   */
  public static enum AttributesEnum {
    Author {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getAuthor();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setAuthor((String)value);
      }
    },
    AutoEnable {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getAutoEnable();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setAutoEnable((oracle.jbo.domain.Number)value);
      }
    },
    CreatedDate {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getCreatedDate();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setCreatedDate((Date)value);
      }
    },
    CriticalEditVersion {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getCriticalEditVersion();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setCriticalEditVersion((oracle.jbo.domain.Number)value);
      }
    },
    CsDname {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getCsDname();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setCsDname((String)value);
      }
    },
    CsDnameNlsid {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getCsDnameNlsid();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setCsDnameNlsid((String)value);
      }
    },
    CsGuid {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getCsGuid();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setCsGuid((Raw)value);
      }
    },
    CsIname {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getCsIname();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setCsIname((String)value);
      }
    },
    Description {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getDescription();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setDescription((String)value);
      }
    },
    DescriptionNlsid {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getDescriptionNlsid();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setDescriptionNlsid((String)value);
      }
    },
    EditVersion {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getEditVersion();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setEditVersion((oracle.jbo.domain.Number)value);
      }
    },
    FrontMatter {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getFrontMatter();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setFrontMatter((String)value);
      }
    },
    FrontMatterNlsid {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getFrontMatterNlsid();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setFrontMatterNlsid((String)value);
      }
    },
    IsDeleted {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getIsDeleted();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setIsDeleted((oracle.jbo.domain.Number)value);
      }
    },
    IsHidden {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getIsHidden();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setIsHidden((oracle.jbo.domain.Number)value);
      }
    },
    IsLocked {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getIsLocked();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setIsLocked((oracle.jbo.domain.Number)value);
      }
    },
    IsRollupPlanValid {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getIsRollupPlanValid();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setIsRollupPlanValid((oracle.jbo.domain.Number)value);
      }
    },
    IsSystem {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getIsSystem();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setIsSystem((oracle.jbo.domain.Number)value);
      }
    },
    CsType {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getCsType();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setCsType((oracle.jbo.domain.Number)value);
      }
    },
    LastUpdatedBy {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getLastUpdatedBy();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setLastUpdatedBy((String)value);
      }
    },
    LastUpdatedDate {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getLastUpdatedDate();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setLastUpdatedDate((Date)value);
      }
    },
    LifecycleStatus {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getLifecycleStatus();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setLifecycleStatus((oracle.jbo.domain.Number)value);
      }
    },
    LockedBy {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getLockedBy();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setLockedBy((String)value);
      }
    },
    LockedTime {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getLockedTime();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setLockedTime((Date)value);
      }
    },
    Notice {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getNotice();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setNotice((String)value);
      }
    },
    NoticeNlsid {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getNoticeNlsid();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setNoticeNlsid((String)value);
      }
    },
    Owner {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getOwner();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setOwner((String)value);
      }
    },
    RearMatter {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getRearMatter();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setRearMatter((String)value);
      }
    },
    RearMatterNlsid {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getRearMatterNlsid();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setRearMatterNlsid((String)value);
      }
    },
    ReferenceUrl {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getReferenceUrl();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setReferenceUrl((String)value);
      }
    },
    RqsHierarchyValid {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getRqsHierarchyValid();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setRqsHierarchyValid((oracle.jbo.domain.Number)value);
      }
    },
    TargetType {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setTargetType((String)value);
      }
    },
    Version {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getVersion();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setVersion((oracle.jbo.domain.Number)value);
      }
    },
    LifecycleString {
      public Object get(CSScoreEventsVORowImpl obj) {
        return obj.getLifecycleString();
      }

      public void put(CSScoreEventsVORowImpl obj, Object value) {
        obj.setLifecycleString((String)value);
      }
    };
    /**
     * Filled on first use by staticValues. Until then it is null.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset of the first attribute of this row. With 0, an attribute's index equals the ordinal
     * of its constant.
     */
    private static int firstIndex = 0;

    public abstract Object get(CSScoreEventsVORowImpl object);

    public abstract void put(CSScoreEventsVORowImpl object, Object value);

    /**
     * Position of this attribute in the row. For example, CsGuid has ordinal 6, so its index is 0
     * + 6 = 6.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last valid index. With 34 constants and firstIndex 0 this is 34, so valid
     * indexes run from 0 to 33.
     */
    public static int count() {
      return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
    }

    /**
     * Keeps one copy of values(), because values() returns a new array on each call. The accessor
     * dispatch below indexes into this array on every attribute read and write.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are built in static initialization from the enum above. Each one therefore
   * always equals the position of its constant, and the getters and setters pass them straight to
   * the attribute storage.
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

  /**
   * This is the default constructor.
   */
  public CSScoreEventsVORowImpl() {
  }

  /**
   * Gets the attribute value for Author using the alias name Author.
   */
  public String getAuthor() {
    return (String) getAttributeInternal(AUTHOR);
  }

  /**
   * Sets <code>value</code> as the attribute value for Author using the alias name Author.
   */
  public void setAuthor(String value) {
    setAttributeInternal(AUTHOR, value);
  }

  /**
   * Gets the attribute value for AutoEnable using the alias name AutoEnable.
   */
  public oracle.jbo.domain.Number getAutoEnable() {
    return (oracle.jbo.domain.Number) getAttributeInternal(AUTOENABLE);
  }

  /**
   * Sets <code>value</code> as the attribute value for AutoEnable using the alias name AutoEnable.
   */
  public void setAutoEnable(oracle.jbo.domain.Number value) {
    setAttributeInternal(AUTOENABLE, value);
  }

  /**
   * Gets the attribute value for CreatedDate using the alias name CreatedDate.
   */
  public Date getCreatedDate() {
    return (Date) getAttributeInternal(CREATEDDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for CreatedDate using the alias name CreatedDate.
   */
  public void setCreatedDate(Date value) {
    setAttributeInternal(CREATEDDATE, value);
  }

  /**
   * Gets the attribute value for CriticalEditVersion using the alias name CriticalEditVersion.
   */
  public oracle.jbo.domain.Number getCriticalEditVersion() {
    return (oracle.jbo.domain.Number) getAttributeInternal(CRITICALEDITVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for CriticalEditVersion using the alias name CriticalEditVersion.
   */
  public void setCriticalEditVersion(oracle.jbo.domain.Number value) {
    setAttributeInternal(CRITICALEDITVERSION, value);
  }

  /**
   * Gets the attribute value for CsDname using the alias name CsDname.
   */
  public String getCsDname() {
    // The bundle is looked up for the session locale on each call, so a locale change takes effect
    // on the next read. getBundle sits outside the try below, so a missing bundle is not caught
    // here and the exception reaches the caller.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", this.getApplicationModule().getSession().getLocale());
    String nlsValue=null;
    // if NLSID is available then get value from resource bundle
    if( this.getCsDnameNlsid() !=null )
    {
      // A key with no entry in the bundle is logged and then ignored. nlsValue stays null and the
      // stored CsDname is returned instead.
      try 
      {
        // Get value from resource bundle first
        nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
      }
      catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : "+ this.getCsDnameNlsid(), new Object[0]);
      }
    }
    // if NLSID value was found in resource bundle then send the value back
    if(nlsValue!=null)
    {
      // The translated text takes precedence over the stored value whenever the NLSID resolves.
      return nlsValue;
    }
    // ELSE return original attribute
    else
    {
      // Reached when there is no NLSID or its key is missing. The raw stored value is returned,
      // which may itself be null.
      return (String) getAttributeInternal(CSDNAME);      
    }
  }

  /**
   * Sets <code>value</code> as the attribute value for CsDname using the alias name CsDname.
   */
  public void setCsDname(String value) {
    // Stores the raw text only. The getter may still return translated text instead of this value
    // while CsDnameNlsid resolves in the bundle.
    setAttributeInternal(CSDNAME, value);
  }

  /**
   * Gets the attribute value for CsDnameNlsid using the alias name CsDnameNlsid.
   */
  public String getCsDnameNlsid() {
    return (String) getAttributeInternal(CSDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for CsDnameNlsid using the alias name CsDnameNlsid.
   */
  public void setCsDnameNlsid(String value) {
    setAttributeInternal(CSDNAMENLSID, value);
  }

  /**
   * Gets the attribute value for CsGuid using the alias name CsGuid.
   */
  public Raw getCsGuid() {
    return (Raw) getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for CsGuid using the alias name CsGuid.
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for CsIname using the alias name CsIname.
   */
  public String getCsIname() {
    return (String) getAttributeInternal(CSINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for CsIname using the alias name CsIname.
   */
  public void setCsIname(String value) {
    setAttributeInternal(CSINAME, value);
  }

  /**
   * Gets the attribute value for Description using the alias name Description.
   */
  public String getDescription() {
    // The bundle is looked up for the session locale on each call. A missing bundle is not caught,
    // because this line is outside the try.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", this.getApplicationModule().getSession().getLocale());
    String nlsValue=null;
    // if NLSID is available then get value from resource bundle
    if( this.getDescriptionNlsid() !=null )
    {
      // A missing key is logged and ignored, and the stored Description is used instead.
      try 
      {
        // Get value from resource bundle first
        nlsValue = complianceRscBundle.getString(getDescriptionNlsid());
      }
      catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : "+ this.getDescriptionNlsid(), new Object[0]);
      }
    }
    // if NLSID value was found in resource bundle then send the value back
    if(nlsValue!=null)
    {
      return nlsValue;
    }
    // ELSE return original attribute
    else
    {
      // Fallback when there is no NLSID or its key is missing. The result may be null.
      return (String) getAttributeInternal(DESCRIPTION);      
    }
  }

  /**
   * Sets <code>value</code> as the attribute value for Description using the alias name Description.
   */
  public void setDescription(String value) {
    // The getter may return translated text instead of this value while DescriptionNlsid resolves
    // in the bundle.
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for DescriptionNlsid using the alias name DescriptionNlsid.
   */
  public String getDescriptionNlsid() {
    return (String) getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for DescriptionNlsid using the alias name DescriptionNlsid.
   */
  public void setDescriptionNlsid(String value) {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * Gets the attribute value for EditVersion using the alias name EditVersion.
   */
  public oracle.jbo.domain.Number getEditVersion() {
    return (oracle.jbo.domain.Number) getAttributeInternal(EDITVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for EditVersion using the alias name EditVersion.
   */
  public void setEditVersion(oracle.jbo.domain.Number value) {
    setAttributeInternal(EDITVERSION, value);
  }

  /**
   * Gets the attribute value for FrontMatter using the alias name FrontMatter.
   */
  public String getFrontMatter() {
    // The bundle is looked up for the session locale on each call. A missing bundle is not caught,
    // because this line is outside the try.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", this.getApplicationModule().getSession().getLocale());
    String nlsValue=null;
    // if NLSID is available then get value from resource bundle
    if( this.getFrontMatterNlsid() !=null )
    {
      // A missing key is logged and ignored, and the stored FrontMatter is used instead.
      try 
      {
        // Get value from resource bundle first
        nlsValue = complianceRscBundle.getString(getFrontMatterNlsid());       
      }
      catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : "+ this.getFrontMatterNlsid(), new Object[0]);
      }
    }
    // if NLSID value was found in resource bundle then send the value back
    if(nlsValue!=null)
    {
      return nlsValue;
    }
    // ELSE return original attribute
    else
    {
      // Fallback when there is no NLSID or its key is missing. The result may be null.
      return (String) getAttributeInternal(FRONTMATTER);      
    }
  }

  /**
   * Sets <code>value</code> as the attribute value for FrontMatter using the alias name FrontMatter.
   */
  public void setFrontMatter(String value) {
    // The getter may return translated text instead of this value while FrontMatterNlsid resolves
    // in the bundle.
    setAttributeInternal(FRONTMATTER, value);
  }

  /**
   * Gets the attribute value for FrontMatterNlsid using the alias name FrontMatterNlsid.
   */
  public String getFrontMatterNlsid() {
    return (String) getAttributeInternal(FRONTMATTERNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for FrontMatterNlsid using the alias name FrontMatterNlsid.
   */
  public void setFrontMatterNlsid(String value) {
    setAttributeInternal(FRONTMATTERNLSID, value);
  }

  /**
   * Gets the attribute value for IsDeleted using the alias name IsDeleted.
   */
  public oracle.jbo.domain.Number getIsDeleted() {
    return (oracle.jbo.domain.Number) getAttributeInternal(ISDELETED);
  }

  /**
   * Sets <code>value</code> as the attribute value for IsDeleted using the alias name IsDeleted.
   */
  public void setIsDeleted(oracle.jbo.domain.Number value) {
    setAttributeInternal(ISDELETED, value);
  }

  /**
   * Gets the attribute value for IsHidden using the alias name IsHidden.
   */
  public oracle.jbo.domain.Number getIsHidden() {
    return (oracle.jbo.domain.Number) getAttributeInternal(ISHIDDEN);
  }

  /**
   * Sets <code>value</code> as the attribute value for IsHidden using the alias name IsHidden.
   */
  public void setIsHidden(oracle.jbo.domain.Number value) {
    setAttributeInternal(ISHIDDEN, value);
  }

  /**
   * Gets the attribute value for IsLocked using the alias name IsLocked.
   */
  public oracle.jbo.domain.Number getIsLocked() {
    return (oracle.jbo.domain.Number) getAttributeInternal(ISLOCKED);
  }

  /**
   * Sets <code>value</code> as the attribute value for IsLocked using the alias name IsLocked.
   */
  public void setIsLocked(oracle.jbo.domain.Number value) {
    setAttributeInternal(ISLOCKED, value);
  }

  /**
   * Gets the attribute value for IsRollupPlanValid using the alias name IsRollupPlanValid.
   */
  public oracle.jbo.domain.Number getIsRollupPlanValid() {
    return (oracle.jbo.domain.Number) getAttributeInternal(ISROLLUPPLANVALID);
  }

  /**
   * Sets <code>value</code> as the attribute value for IsRollupPlanValid using the alias name IsRollupPlanValid.
   */
  public void setIsRollupPlanValid(oracle.jbo.domain.Number value) {
    setAttributeInternal(ISROLLUPPLANVALID, value);
  }

  /**
   * Gets the attribute value for IsSystem using the alias name IsSystem.
   */
  public oracle.jbo.domain.Number getIsSystem() {
    return (oracle.jbo.domain.Number) getAttributeInternal(ISSYSTEM);
  }

  /**
   * Sets <code>value</code> as the attribute value for IsSystem using the alias name IsSystem.
   */
  public void setIsSystem(oracle.jbo.domain.Number value) {
    setAttributeInternal(ISSYSTEM, value);
  }

  /**
   * Gets the attribute value for CsType using the alias name CsType.
   */
  public oracle.jbo.domain.Number getCsType() {
    return (oracle.jbo.domain.Number) getAttributeInternal(CSTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for CsType using the alias name CsType.
   */
  public void setCsType(oracle.jbo.domain.Number value) {
    setAttributeInternal(CSTYPE, value);
  }

  /**
   * Gets the attribute value for LastUpdatedBy using the alias name LastUpdatedBy.
   */
  public String getLastUpdatedBy() {
    return (String) getAttributeInternal(LASTUPDATEDBY);
  }

  /**
   * Sets <code>value</code> as the attribute value for LastUpdatedBy using the alias name LastUpdatedBy.
   */
  public void setLastUpdatedBy(String value) {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**
   * Gets the attribute value for LastUpdatedDate using the alias name LastUpdatedDate.
   */
  public Date getLastUpdatedDate() {
    return (Date) getAttributeInternal(LASTUPDATEDDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for LastUpdatedDate using the alias name LastUpdatedDate.
   */
  public void setLastUpdatedDate(Date value) {
    setAttributeInternal(LASTUPDATEDDATE, value);
  }

  /**
   * Gets the attribute value for LifecycleStatus using the alias name LifecycleStatus.
   */
  public oracle.jbo.domain.Number getLifecycleStatus() {
    return (oracle.jbo.domain.Number) getAttributeInternal(LIFECYCLESTATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for LifecycleStatus using the alias name LifecycleStatus.
   */
  public void setLifecycleStatus(oracle.jbo.domain.Number value) {
    setAttributeInternal(LIFECYCLESTATUS, value);
  }

  /**
   * Gets the attribute value for LockedBy using the alias name LockedBy.
   */
  public String getLockedBy() {
    return (String) getAttributeInternal(LOCKEDBY);
  }

  /**
   * Sets <code>value</code> as the attribute value for LockedBy using the alias name LockedBy.
   */
  public void setLockedBy(String value) {
    setAttributeInternal(LOCKEDBY, value);
  }

  /**
   * Gets the attribute value for LockedTime using the alias name LockedTime.
   */
  public Date getLockedTime() {
    return (Date) getAttributeInternal(LOCKEDTIME);
  }

  /**
   * Sets <code>value</code> as the attribute value for LockedTime using the alias name LockedTime.
   */
  public void setLockedTime(Date value) {
    setAttributeInternal(LOCKEDTIME, value);
  }

  /**
   * Gets the attribute value for Notice using the alias name Notice.
   */
  public String getNotice() {
    // The bundle is looked up for the session locale on each call. A missing bundle is not caught,
    // because this line is outside the try.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", this.getApplicationModule().getSession().getLocale());
    String nlsValue=null;
    // if NLSID is available then get value from resource bundle
    if( this.getNoticeNlsid() !=null )
    {
      // A missing key is logged and ignored, and the stored Notice is used instead.
      try 
      {
        // Get value from resource bundle first
        nlsValue = complianceRscBundle.getString(getNoticeNlsid());
      }
      catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : "+ this.getNoticeNlsid(), new Object[0]);
      }
    }
    // if NLSID value was found in resource bundle then send the value back
    if(nlsValue!=null)
    {
      return nlsValue;
    }
    // ELSE return original attribute
    else
    {
      // Fallback when there is no NLSID or its key is missing. The result may be null.
      return (String) getAttributeInternal(NOTICE);      
    }
    
  }

  /**
   * Sets <code>value</code> as the attribute value for Notice using the alias name Notice.
   */
  public void setNotice(String value) {
    // The getter may return translated text instead of this value while NoticeNlsid resolves in
    // the bundle.
    setAttributeInternal(NOTICE, value);
  }

  /**
   * Gets the attribute value for NoticeNlsid using the alias name NoticeNlsid.
   */
  public String getNoticeNlsid() {
    return (String) getAttributeInternal(NOTICENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for NoticeNlsid using the alias name NoticeNlsid.
   */
  public void setNoticeNlsid(String value) {
    setAttributeInternal(NOTICENLSID, value);
  }

  /**
   * Gets the attribute value for Owner using the alias name Owner.
   */
  public String getOwner() {
    return (String) getAttributeInternal(OWNER);
  }

  /**
   * Sets <code>value</code> as the attribute value for Owner using the alias name Owner.
   */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }

  /**
   * Gets the attribute value for RearMatter using the alias name RearMatter.
   */
  public String getRearMatter() {
    // The bundle is looked up for the session locale on each call. A missing bundle is not caught,
    // because this line is outside the try.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", this.getApplicationModule().getSession().getLocale());
    String nlsValue=null;
    // if NLSID is available then get value from resource bundle
    if( this.getRearMatterNlsid() !=null )
    {
      // A missing key is logged and ignored, and the stored RearMatter is used instead.
      try 
      {
        // Get value from resource bundle first
        nlsValue = complianceRscBundle.getString(getRearMatterNlsid());
      }
      catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : "+ this.getRearMatterNlsid(), new Object[0]);
      }
    }
    // if NLSID value was found in resource bundle then send the value back
    if(nlsValue!=null)
    {
      return nlsValue;
    }
    // ELSE return original attribute
    else
    {
      // Fallback when there is no NLSID or its key is missing. The result may be null.
      return (String) getAttributeInternal(REARMATTER);      
    }
    
  }

  /**
   * Sets <code>value</code> as the attribute value for RearMatter using the alias name RearMatter.
   */
  public void setRearMatter(String value) {
    // The getter may return translated text instead of this value while RearMatterNlsid resolves
    // in the bundle.
    setAttributeInternal(REARMATTER, value);
  }

  /**
   * Gets the attribute value for RearMatterNlsid using the alias name RearMatterNlsid.
   */
  public String getRearMatterNlsid() {
    return (String) getAttributeInternal(REARMATTERNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RearMatterNlsid using the alias name RearMatterNlsid.
   */
  public void setRearMatterNlsid(String value) {
    setAttributeInternal(REARMATTERNLSID, value);
  }

  /**
   * Gets the attribute value for ReferenceUrl using the alias name ReferenceUrl.
   */
  public String getReferenceUrl() {
    return (String) getAttributeInternal(REFERENCEURL);
  }

  /**
   * Sets <code>value</code> as the attribute value for ReferenceUrl using the alias name ReferenceUrl.
   */
  public void setReferenceUrl(String value) {
    setAttributeInternal(REFERENCEURL, value);
  }

  /**
   * Gets the attribute value for RqsHierarchyValid using the alias name RqsHierarchyValid.
   */
  public oracle.jbo.domain.Number getRqsHierarchyValid() {
    return (oracle.jbo.domain.Number) getAttributeInternal(RQSHIERARCHYVALID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RqsHierarchyValid using the alias name RqsHierarchyValid.
   */
  public void setRqsHierarchyValid(oracle.jbo.domain.Number value) {
    setAttributeInternal(RQSHIERARCHYVALID, value);
  }

  /**
   * Gets the attribute value for TargetType using the alias name TargetType.
   */
  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetType using the alias name TargetType.
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for Version using the alias name Version.
   */
  public oracle.jbo.domain.Number getVersion() {
    return (oracle.jbo.domain.Number) getAttributeInternal(VERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for Version using the alias name Version.
   */
  public void setVersion(oracle.jbo.domain.Number value) {
    setAttributeInternal(VERSION, value);
  }

  /**
   * Gets the localized lifecycle string derived from LifecycleStatus.
   */
  public String getLifecycleString() {      
    // This uses a different bundle from the NLSID getters. The local variable hides the field, so
    // the field is left unchanged here.
    ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", this.getApplicationModule().getSession().getLocale());
    // Derived on every read from LifecycleStatus and the locale bundle. The value stored under
    // LIFECYCLESTRING is not consulted, so the result follows the current status.
    return ComplianceUtil.getCSLifecycleString(this.getLifecycleStatus().intValue(),complianceRscBundle);
  }

  /**
   * Sets <code>value</code> as the attribute value for LifecycleString using the alias name LifecycleString.
   */
  public void setLifecycleString(String value) {
    setAttributeInternal(LIFECYCLESTRING, value);
  }

  /**
   * Reads an attribute through its AttributesEnum accessor when the index belongs to this row.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes from 0 to 33 belong to this row and go through the enum, so framework reads also get
    // the localized and derived values from the getters above. Any other index goes to the
    // superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      // Subtracting firstIndex maps the attribute index back to an ordinal. For example, index 4
      // selects CsDname.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Writes an attribute through its AttributesEnum accessor when the index belongs to this row.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Same range as the read path, from firstIndex up to but not including count. Writes inside it
    // go through the typed setters, which cast the value and throw ClassCastException on a
    // mismatched type.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns here so an index handled by this row is not written a second time by the
      // superclass.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
