package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmComplianceGroupEOImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class EmComplianceGroupLibraryVORowImpl extends EMViewRowImpl
{
  private ResourceBundle complianceRscBundle = null;

  private static Logger logger = Logger.getLogger(EmComplianceGroupLibraryVORowImpl.class);

    /**
     * Each constant maps one attribute to its getter and setter; its index is firstIndex plus its
     * declaration position, so reordering or inserting constants shifts every index constant
     * below.
     */
    public enum AttributesEnum {
        CsgDnameTransient {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getCsgDnameTransient();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setCsgDnameTransient((String) value);
            }
        }
        ,
        DescriptionTransient {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getDescriptionTransient();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setDescriptionTransient((String) value);
            }
        }
        ,
        Author {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getAuthor();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setAuthor((String) value);
            }
        }
        ,
        CreatedDate {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getCreatedDate();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setCreatedDate((Date) value);
            }
        }
        ,
        CriticalEditVersion {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getCriticalEditVersion();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setCriticalEditVersion((BigDecimal) value);
            }
        }
        ,
        CsgDname {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getCsgDname();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setCsgDname((String) value);
            }
        }
        ,
        CsgDnameNlsid {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getCsgDnameNlsid();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setCsgDnameNlsid((String) value);
            }
        }
        ,
        CsgGuid {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getCsgGuid();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setCsgGuid((Raw) value);
            }
        }
        ,
        CsgIname {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getCsgIname();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setCsgIname((String) value);
            }
        }
        ,
        Description {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getDescription();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setDescription((String) value);
            }
        }
        ,
        DescriptionNlsid {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getDescriptionNlsid();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setDescriptionNlsid((String) value);
            }
        }
        ,
        EditVersion {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getEditVersion();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setEditVersion((BigDecimal) value);
            }
        }
        ,
        FrontMatter {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getFrontMatter();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setFrontMatter((String) value);
            }
        }
        ,
        FrontMatterNlsid {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getFrontMatterNlsid();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setFrontMatterNlsid((String) value);
            }
        }
        ,
        IsDeleted {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getIsDeleted();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setIsDeleted((Integer) value);
            }
        }
        ,
        IsHidden {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getIsHidden();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setIsHidden((Integer) value);
            }
        }
        ,
        IsLocked {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getIsLocked();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setIsLocked((Integer) value);
            }
        }
        ,
        IsRollupPlanValid {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getIsRollupPlanValid();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setIsRollupPlanValid((Integer) value);
            }
        }
        ,
        IsSystem {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getIsSystem();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setIsSystem((Integer) value);
            }
        }
        ,
        LastUpdatedBy {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getLastUpdatedBy();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setLastUpdatedBy((String) value);
            }
        }
        ,
        LastUpdatedDate {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getLastUpdatedDate();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setLastUpdatedDate((oracle.jbo.domain.Date) value);
            }
        }
        ,
        LifecycleStatus {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getLifecycleStatus();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setLifecycleStatus((Integer) value);
            }
        }
        ,
        LockedBy {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getLockedBy();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setLockedBy((String) value);
            }
        }
        ,
        LockedTime {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getLockedTime();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setLockedTime((Date) value);
            }
        }
        ,
        Notice {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getNotice();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setNotice((String) value);
            }
        }
        ,
        NoticeNlsid {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getNoticeNlsid();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setNoticeNlsid((String) value);
            }
        }
        ,
        Owner {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getOwner();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setOwner((String) value);
            }
        }
        ,
        RearMatter {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getRearMatter();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setRearMatter((String) value);
            }
        }
        ,
        RearMatterNlsid {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getRearMatterNlsid();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setRearMatterNlsid((String) value);
            }
        }
        ,
        ReferenceUrl {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getReferenceUrl();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setReferenceUrl((String) value);
            }
        }
        ,
        Version {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getVersion();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setVersion((BigDecimal) value);
            }
        }
        ,
        Keywords {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getKeywords();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setKeywords((String) value);
            }
        }
        ,
        LifecycleStateUI {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getLifecycleStateUI();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setLifecycleStateUI((String) value);
            }
        }
        ,
        KeywordsTransient {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getKeywordsTransient();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setKeywordsTransient((String) value);
            }
        }
        ,
        EmCsgHierarchy {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getEmCsgHierarchy();
            }

            // Accessor attributes have no typed setter here, so the value is stored directly at
            // this constant's index.
            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        EmKeywordVO1 {
            public Object get(EmComplianceGroupLibraryVORowImpl obj) {
                return obj.getEmKeywordVO1();
            }

            public void put(EmComplianceGroupLibraryVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(EmComplianceGroupLibraryVORowImpl object);
        public abstract void put(EmComplianceGroupLibraryVORowImpl object, Object value);

        /**
         * With firstIndex 0, CsgDnameTransient is 0 and Author is 2, so the enum order has to
         * match the attribute order of the view definition.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * The count is one past the last attribute index; with firstIndex 0 and 36 constants this
         * gives 36, the exclusive upper bound used by the accessor dispatch.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * The values() array is cached so that repeated dispatch does not copy a new array on
         * every attribute access.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
/**
 * Each constant is computed from the enum position, so EMKEYWORDVO1 is the last index even though
 * it is declared first in this list.
 */
public static final int EMKEYWORDVO1 = AttributesEnum.EmKeywordVO1.index();
public static final int CSGDNAMETRANSIENT = AttributesEnum.CsgDnameTransient.index();
public static final int DESCRIPTIONTRANSIENT = AttributesEnum.DescriptionTransient.index();
public static final int AUTHOR = AttributesEnum.Author.index();
public static final int CREATEDDATE = AttributesEnum.CreatedDate.index();
public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
public static final int CSGDNAME = AttributesEnum.CsgDname.index();
public static final int CSGDNAMENLSID = AttributesEnum.CsgDnameNlsid.index();
public static final int CSGGUID = AttributesEnum.CsgGuid.index();
public static final int CSGINAME = AttributesEnum.CsgIname.index();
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
public static final int VERSION = AttributesEnum.Version.index();
public static final int KEYWORDS = AttributesEnum.Keywords.index();
public static final int LIFECYCLESTATEUI = AttributesEnum.LifecycleStateUI.index();
public static final int KEYWORDSTRANSIENT = AttributesEnum.KeywordsTransient.index();
public static final int EMCSGHIERARCHY = AttributesEnum.EmCsgHierarchy.index();

public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

  /**
   * This is the default constructor.
   */
  public EmComplianceGroupLibraryVORowImpl()
  {
  }

  /**
   * Gets EmComplianceGroupEO entity object.
   * @return the EmComplianceGroupEO
   */
  public EmComplianceGroupEOImpl getEmComplianceGroupEO()
  {
    // The row is backed by a single entity, at entity index 0.
    return (EmComplianceGroupEOImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for the calculated attribute Author.
   * @return the Author
   */
  public String getAuthor()
  {
    return (String)getAttributeInternal(AUTHOR);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Author.
   * @param value value to set the Author
   */
  public void setAuthor(String value)
  {
    setAttributeInternal(AUTHOR, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CreatedDate.
   * @return the CreatedDate
   */
  public Date getCreatedDate()
  {
    return (Date)getAttributeInternal(CREATEDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CreatedDate.
   * @param value value to set the CreatedDate
   */
  public void setCreatedDate(Date value)
  {
    setAttributeInternal(CREATEDDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CriticalEditVersion.
   * @return the CriticalEditVersion
   */
  public BigDecimal getCriticalEditVersion()
  {
    return (BigDecimal)getAttributeInternal(CRITICALEDITVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CriticalEditVersion.
   * @param value value to set the CriticalEditVersion
   */
  public void setCriticalEditVersion(BigDecimal value)
  {
    setAttributeInternal(CRITICALEDITVERSION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CsgDname.
   * @return the CsgDname
   */
  public String getCsgDname()
  {
    // The bundle is looked up on each call with the session locale, so the same row gives text in
    // whichever locale the current session uses.
    complianceRscBundle   = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",this.getApplicationModule().getSession().getLocale());
    
    String nlsValue=null;
    // With no NLSID, or an NLSID missing from the bundle, nlsValue stays null and the stored
    // CsgDname is returned; a missing key is logged but not thrown.
    if(this.getCsgDnameNlsid()!= null)
    {
            try{
               nlsValue = complianceRscBundle.getString(this.getCsgDnameNlsid());
            }catch(MissingResourceException e)
            { 
                    logger.severe("MissingResourceException for NLSID : "+this.getCsgDnameNlsid());
            }
    }
    if(nlsValue != null)
            return nlsValue;
    return (String)getAttributeInternal(CSGDNAME);
    
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CsgDname.
   * @param value value to set the CsgDname
   */
  public void setCsgDname(String value)
  {
    setAttributeInternal(CSGDNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CsgDnameNlsid.
   * @return the CsgDnameNlsid
   */
  public String getCsgDnameNlsid()
  {
    return (String)getAttributeInternal(CSGDNAMENLSID);
  }
  

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CsgDnameNlsid.
   * @param value value to set the CsgDnameNlsid
   */
  public void setCsgDnameNlsid(String value)
  {
    setAttributeInternal(CSGDNAMENLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CsgGuid.
   * @return the CsgGuid
   */
  public Raw getCsgGuid()
  {
    return (Raw)getAttributeInternal(CSGGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CsgGuid.
   * @param value value to set the CsgGuid
   */
  public void setCsgGuid(Raw value)
  {
    setAttributeInternal(CSGGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CsgIname.
   * @return the CsgIname
   */
  public String getCsgIname()
  {
    return (String)getAttributeInternal(CSGINAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CsgIname.
   * @param value value to set the CsgIname
   */
  public void setCsgIname(String value)
  {
    setAttributeInternal(CSGINAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Description.
   * @return the Description
   */
  public String getDescription()
  {
    // Same lookup rule as getCsgDname: the translated text for DescriptionNlsid wins, otherwise
    // the stored Description is returned.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",this.getApplicationModule().getSession().getLocale());  
    String nlsValue = null;
    if(this.getDescriptionNlsid() != null)
    {
            try{
               nlsValue = complianceRscBundle.getString(this.getDescriptionNlsid());
            }catch(MissingResourceException e)
            { 
                    logger.severe("MissingResourceException for NLSID : "+this.getDescriptionNlsid());
            }
    }
    if(nlsValue != null)
            return nlsValue;
    return (String)getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Description.
   * @param value value to set the Description
   */
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DescriptionNlsid.
   * @return the DescriptionNlsid
   */
  public String getDescriptionNlsid()
  {
    return (String)getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DescriptionNlsid.
   * @param value value to set the DescriptionNlsid
   */
  public void setDescriptionNlsid(String value)
  {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EditVersion.
   * @return the EditVersion
   */
  public BigDecimal getEditVersion()
  {
    return (BigDecimal)getAttributeInternal(EDITVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute EditVersion.
   * @param value value to set the EditVersion
   */
  public void setEditVersion(BigDecimal value)
  {
    setAttributeInternal(EDITVERSION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute FrontMatter.
   * @return the FrontMatter
   */
  public String getFrontMatter()
  {
    // Same lookup rule as getCsgDname: the translated text for FrontMatterNlsid wins, otherwise
    // the stored FrontMatter is returned.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",this.getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    if(this.getFrontMatterNlsid() != null)
    {
            try{
               nlsValue = complianceRscBundle.getString(this.getFrontMatterNlsid());
            }catch(MissingResourceException e)
            { 
                    logger.severe("MissingResourceException for NLSID : "+this.getFrontMatterNlsid());
            }
    }
    if(nlsValue != null)
            return nlsValue;
    return (String)getAttributeInternal(FRONTMATTER);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute FrontMatter.
   * @param value value to set the FrontMatter
   */
  public void setFrontMatter(String value)
  {
    setAttributeInternal(FRONTMATTER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute FrontMatterNlsid.
   * @return the FrontMatterNlsid
   */
  public String getFrontMatterNlsid()
  {
    return (String)getAttributeInternal(FRONTMATTERNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute FrontMatterNlsid.
   * @param value value to set the FrontMatterNlsid
   */
  public void setFrontMatterNlsid(String value)
  {
    setAttributeInternal(FRONTMATTERNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsDeleted.
   * @return the IsDeleted
   */
  public Integer getIsDeleted()
  {
    return (Integer)getAttributeInternal(ISDELETED);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute IsDeleted.
   * @param value value to set the IsDeleted
   */
  public void setIsDeleted(Integer value)
  {
    setAttributeInternal(ISDELETED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsHidden.
   * @return the IsHidden
   */
  public Integer getIsHidden()
  {
    return (Integer)getAttributeInternal(ISHIDDEN);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute IsHidden.
   * @param value value to set the IsHidden
   */
  public void setIsHidden(Integer value)
  {
    setAttributeInternal(ISHIDDEN, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsLocked.
   * @return the IsLocked
   */
  public Integer getIsLocked()
  {
    return (Integer)getAttributeInternal(ISLOCKED);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute IsLocked.
   * @param value value to set the IsLocked
   */
  public void setIsLocked(Integer value)
  {
    setAttributeInternal(ISLOCKED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsRollupPlanValid.
   * @return the IsRollupPlanValid
   */
  public Integer getIsRollupPlanValid()
  {
    return (Integer)getAttributeInternal(ISROLLUPPLANVALID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute IsRollupPlanValid.
   * @param value value to set the IsRollupPlanValid
   */
  public void setIsRollupPlanValid(Integer value)
  {
    setAttributeInternal(ISROLLUPPLANVALID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsSystem.
   * @return the IsSystem
   */
  public Integer getIsSystem()
  {
    return (Integer)getAttributeInternal(ISSYSTEM);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute IsSystem.
   * @param value value to set the IsSystem
   */
  public void setIsSystem(Integer value)
  {
    setAttributeInternal(ISSYSTEM, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastUpdatedBy.
   * @return the LastUpdatedBy
   */
  public String getLastUpdatedBy()
  {
    return (String)getAttributeInternal(LASTUPDATEDBY);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LastUpdatedBy.
   * @param value value to set the LastUpdatedBy
   */
  public void setLastUpdatedBy(String value)
  {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastUpdatedDate.
   * @return the LastUpdatedDate
   */
  public oracle.jbo.domain.Date getLastUpdatedDate()
  {
    return (oracle.jbo.domain.Date)getAttributeInternal(LASTUPDATEDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LastUpdatedDate.
   * @param value value to set the LastUpdatedDate
   */
  public void setLastUpdatedDate(oracle.jbo.domain.Date value)
  {
    setAttributeInternal(LASTUPDATEDDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LifecycleStatus.
   * @return the LifecycleStatus
   */
  public Integer getLifecycleStatus()
  {
    return (Integer)getAttributeInternal(LIFECYCLESTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LifecycleStatus.
   * @param value value to set the LifecycleStatus
   */
  public void setLifecycleStatus(Integer value)
  {
    setAttributeInternal(LIFECYCLESTATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LockedBy.
   * @return the LockedBy
   */
  public String getLockedBy()
  {
    return (String)getAttributeInternal(LOCKEDBY);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LockedBy.
   * @param value value to set the LockedBy
   */
  public void setLockedBy(String value)
  {
    setAttributeInternal(LOCKEDBY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LockedTime.
   * @return the LockedTime
   */
  public Date getLockedTime()
  {
    return (Date)getAttributeInternal(LOCKEDTIME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LockedTime.
   * @param value value to set the LockedTime
   */
  public void setLockedTime(Date value)
  {
    setAttributeInternal(LOCKEDTIME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Notice.
   * @return the Notice
   */
  public String getNotice()
  {
    // Same lookup rule as getCsgDname: the translated text for NoticeNlsid wins, otherwise the
    // stored Notice is returned.
    complianceRscBundle  = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",this.getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    if(this.getNoticeNlsid() != null)
    {
            try{
               nlsValue = complianceRscBundle.getString(this.getNoticeNlsid());
            }catch(MissingResourceException e)
            { 
                    logger.severe("MissingResourceException for NLSID : "+this.getNoticeNlsid());
            }
    }
    if(nlsValue != null)
            return nlsValue;
    return (String)getAttributeInternal(NOTICE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Notice.
   * @param value value to set the Notice
   */
  public void setNotice(String value)
  {
    setAttributeInternal(NOTICE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute NoticeNlsid.
   * @return the NoticeNlsid
   */
  public String getNoticeNlsid()
  {
    return (String)getAttributeInternal(NOTICENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute NoticeNlsid.
   * @param value value to set the NoticeNlsid
   */
  public void setNoticeNlsid(String value)
  {
    setAttributeInternal(NOTICENLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Owner.
   * @return the Owner
   */
  public String getOwner()
  {
    return (String)getAttributeInternal(OWNER);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Owner.
   * @param value value to set the Owner
   */
  public void setOwner(String value)
  {
    setAttributeInternal(OWNER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RearMatter.
   * @return the RearMatter
   */
  public String getRearMatter()
  {
    // Same lookup rule as getCsgDname: the translated text for RearMatterNlsid wins, otherwise the
    // stored RearMatter is returned.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",this.getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    if(this.getRearMatterNlsid() != null)
    {
            try{
               nlsValue = complianceRscBundle.getString(this.getRearMatterNlsid());
            }catch(MissingResourceException e)
            { 
                    logger.severe("MissingResourceException for NLSID : "+this.getRearMatterNlsid());
            }
    }
    if(nlsValue != null)
            return nlsValue;
    return (String)getAttributeInternal(REARMATTER);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute RearMatter.
   * @param value value to set the RearMatter
   */
  public void setRearMatter(String value)
  {
    setAttributeInternal(REARMATTER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RearMatterNlsid.
   * @return the RearMatterNlsid
   */
  public String getRearMatterNlsid()
  {
    return (String)getAttributeInternal(REARMATTERNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute RearMatterNlsid.
   * 
   * @param value value to set the RearMatterNlsid
   */
  public void setRearMatterNlsid(String value)
  {
    setAttributeInternal(REARMATTERNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ReferenceUrl.
   * @return the ReferenceUrl
   */
  public String getReferenceUrl()
  {
    return (String)getAttributeInternal(REFERENCEURL);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ReferenceUrl.
   * @param value value to set the ReferenceUrl
   */
  public void setReferenceUrl(String value)
  {
    setAttributeInternal(REFERENCEURL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Version.
   * @return the Version
   */
  public BigDecimal getVersion()
  {
    return (BigDecimal)getAttributeInternal(VERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Version.
   * @param value value to set the Version
   */
  public void setVersion(BigDecimal value)
  {
    setAttributeInternal(VERSION, value);
  }



    /**
     * Gets the attribute value for the calculated attribute Keywords.
     * @return the Keywords
     */
    public String getKeywords() {

        // Keywords are built lazily: only while the attribute is still null is the list looked up,
        // and the result, even an empty string, is stored, so the lookup runs at most once per
        // row.
        if ((String) getAttributeInternal(KEYWORDS) == null) {
            //If the keyword is empty, then it is possible the compliance standard group does not have any keyword associated
            String keyword = "";
            ComplianceLibraryAMImpl am = (ComplianceLibraryAMImpl)getApplicationModule();
            // A null keyword set is treated like an empty one, giving the empty string.
            Set<String> keywordList = CSRUtil.getCsgKeywordListFromKeywordMapVO(this.getCsgGuid(), am);
            if (null != keywordList) {
                Iterator rowIter = keywordList.iterator();
                while (rowIter.hasNext()) {
                    // Each keyword is translated through the application module and followed by ",
                    // ", so keywords "a" and "b" give "a, b, " before the trim below.
                    keyword = keyword.concat(am.getKeywordTranslatedValue((String) rowIter.next())) + ", ";
                }
            }
            // Trim trailing ", "
            if (keyword.endsWith(", ")) {
                // Dropping the last two characters removes the trailing ", ", so "a, b, " becomes
                // "a, b"; with no keywords the string stays "" and is stored as such.
                keyword = keyword.substring(0, keyword.length() - 2);
            }

            this.setKeywords(keyword);
        }
        return (String) getAttributeInternal(KEYWORDS);
    }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Keywords.
   * @param value value to set the Keywords
   */
  public void setKeywords(String value)
  {
    setAttributeInternal(KEYWORDS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LifecycleStateUI.
   * @return the LifecycleStateUI
   */
  public String getLifecycleStateUI()
  {
    String lcs=null;

    complianceRscBundle  = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",this.getApplicationModule().getSession().getLocale());

    final int LCS_DEVELOPMENT_INT = 1;
    final int LCS_PRODUCTION_INT = 2;
    final int LCS_DRAFT_INT = 3;
    // getLifecycleStatus() is unboxed here, so a null status throws NullPointerException rather
    // than falling through to the stored value.
    switch(this.getLifecycleStatus())
    {
        // A missing key in the message bundle throws MissingResourceException here; unlike the
        // NLSID getters this lookup is not caught.
        case LCS_DEVELOPMENT_INT  : lcs = complianceRscBundle.getString("LCS_DEVELOPMENT");
                                    break;
        case LCS_PRODUCTION_INT   : lcs = complianceRscBundle.getString("LCS_PRODUCTION");
                                    break;
        case LCS_DRAFT_INT        : lcs = complianceRscBundle.getString("LCS_DRAFT");
                                    break;
    }
    // A status other than 1, 2 or 3 leaves lcs null, so the stored LifecycleStateUI value is
    // returned unchanged.
    if(lcs!= null)
        return lcs;
    return (String)getAttributeInternal(LIFECYCLESTATEUI);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LifecycleStateUI.
   * @param value value to set the LifecycleStateUI
   */
  public void setLifecycleStateUI(String value)
  {
    setAttributeInternal(LIFECYCLESTATEUI, value);
  }

    /**
     * Returns this row's keyword list as comma-separated text, taken from the module-wide map
     * keyed by CsgGuid and filled on first use.
     */
    public String getKeywordsTransient() {
        String keywordList = null;
        Raw csgGuid = this.getCsgGuid();
        ComplianceLibraryAMImpl am = null;
        try {
            // getComplianceLibraryAM() dereferences the binding context, bindings and data control
            // without null checks, so outside a page request it throws NullPointerException; the
            // catch turns that into a fallback to this row's own application module.
            am = this.getComplianceLibraryAM();
        } catch (NullPointerException npe) {
            // No page binding context available; use this row's own application module.
            am = (ComplianceLibraryAMImpl)this.getApplicationModule();
        }
                Map<Raw, String> csgKeywordCsvList = am.getCsgKeywordCsvList();
                // The keyword map is cached on the application module, so the database is read
                // only the first time any row asks; every later row in the same module reuses the
                // map, and a change made in the database after that is not seen here.
                if (csgKeywordCsvList == null) {
                    Connection conn = null;
                    PreparedStatement st = null;
                    try {
                             // The statement is created only to reach the transaction's JDBC
                             // connection; it is not executed, and only the statement is closed in
                             // the finally block, so the connection stays with the transaction.
                             st = am.getDBTransaction().createPreparedStatement("commit", 1);
                            conn = st.getConnection();
                            csgKeywordCsvList = CSRUtil.getCsgKeywordCsvMapFromDB(conn, am);
                            am.setCsgKeywordCsvList(csgKeywordCsvList);

                        } catch (SQLException e) {
                            // The SQLException is wrapped by ComplianceUtil and rethrown, so a
                            // failed load leaves the cached map null and the next call tries the
                            // database again.
                            throw ComplianceUtil.setSQLException(e);
                       } finally {
                            JDBCUtil.close(st);
                        } 
                    
                }
                // A guid missing from the cached map falls back to getKeywords() and is then
                // added, so the shared map grows with rows created after the map was first loaded
                // and the next lookup for that guid is a plain map hit.
                String keyInMap = csgKeywordCsvList.get(csgGuid);
                if (keyInMap != null) {
                keywordList = keyInMap;
                } else {
                // The CSG may have been created during this session, and may not have a keyword in the table.
                keywordList = this.getKeywords();
                csgKeywordCsvList.put(csgGuid, keywordList);
                am.setCsgKeywordCsvList(csgKeywordCsvList);
                }

        return keywordList;
    }

    /**
     * Finds the compliance library module through the current page bindings; it needs a current
     * binding context and a data control named DATA_CONTROLLER, and any missing link ends in
     * NullPointerException.
     */
    public static ComplianceLibraryAMImpl getComplianceLibraryAM() {
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer bindings = (DCBindingContainer) bc.getCurrentBindingsEntry();
        DCDataControl dc = bindings.findDataControl(DATA_CONTROLLER);
        ApplicationModule am = (ApplicationModule) dc.getApplicationModule();
        return (ComplianceLibraryAMImpl) am;
    }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute KeywordsTransient.
   * @param value value to set the KeywordsTransient
   */
  public void setKeywordsTransient(String value)
  {
    setAttributeInternal(KEYWORDSTRANSIENT, value);
  }

    /**
     * Gets the attribute value for the calculated attribute CsgDnameTransient.
     * @return the CsgDnameTransient
     */
    public String getCsgDnameTransient() {
        return (String)getAttributeInternal(CSGDNAMETRANSIENT);
        }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute CsgDnameTransient.
     * @param value value to set the CsgDnameTransient
     */
    public void setCsgDnameTransient(String value) {
        setAttributeInternal(CSGDNAMETRANSIENT, value);
        }

    /**
     * Gets the attribute value for the calculated attribute DescriptionTransient.
     * @return the DescriptionTransient
     */
    public String getDescriptionTransient() {
        return (String)getAttributeInternal(DESCRIPTIONTRANSIENT);
        }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute DescriptionTransient.
     * @param value value to set the DescriptionTransient
     */
    public void setDescriptionTransient(String value) {
        setAttributeInternal(DESCRIPTIONTRANSIENT, value);
        }

    /**
     * Gets the attribute value for the calculated attribute EmCsgHierarchy.
     * @return the EmCsgHierarchy
     */
    public Row getEmCsgHierarchy() {
        return (Row)getAttributeInternal(EMCSGHIERARCHY);
        }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute EmCsgHierarchy.
     * @param value value to set the EmCsgHierarchy
     */
    public void setEmCsgHierarchy(Row value) {
        setAttributeInternal(EMCSGHIERARCHY, value);
        }

    /**
     * Gets the associated EmKeywordVO1 row set.
     * @return the EmKeywordVO1
     */
    public RowSet getEmKeywordVO1() {
        return (RowSet)getAttributeInternal(EMKEYWORDVO1);
        }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes in [firstIndex, count) go to the enum's getter; any other index is left to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
            }
        return super.getAttrInvokeAccessor(index, attrDef);
        }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @param value the value to assign to the attribute
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // The same range check as the getter, and return skips the superclass so the value is not
        // set twice.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
            }
        super.setAttrInvokeAccessor(index, value, attrDef);
        }
}
