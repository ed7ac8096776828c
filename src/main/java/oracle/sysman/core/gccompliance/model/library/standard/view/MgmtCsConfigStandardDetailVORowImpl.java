package oracle.sysman.core.gccompliance.model.library.standard.view;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsConfigStandardEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A row of the detail view. Besides the plain getters and setters, Description, Notice,
 * FrontMatter, RearMatter and CsDname return a bundle translation for the session locale when
 * their NLS id resolves, and the stored column value otherwise.
 */
public class MgmtCsConfigStandardDetailVORowImpl extends EMViewRowImpl 
{
	/**
	 * Reassigned by each localized getter just before use, so it holds only the last bundle
	 * fetched by this row.
	 */
	private ResourceBundle complianceRscBundle = null;
	private static Logger logger = null;
	

    /**
     * Each constant is taken from the enum ordinal rather than written as a literal, so it follows
     * any reordering of AttributesEnum. This one is 34, because EmCsKeyword is declared near the
     * end of the enum, not first.
     */
    public static final int EMCSKEYWORD = AttributesEnum.EmCsKeyword.index();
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
    public static final int TARGETTYPEGUID = AttributesEnum.TargetTypeGuid.index();
    public static final int MGMTTARGETTYPESVO1 = AttributesEnum.MgmtTargetTypesVO1.index();
 
    static
    {
    	// The logger is created once per class, so every row shares it for the missing-key
    	// messages.
    	logger = Logger.getLogger(MgmtCsConfigStandardDetailVORowImpl.class);
    }
    
    /**
     * Gets the associated <code>Entity</code> MgmtCsConfigStandardEO.
     */
    public MgmtCsConfigStandardEOImpl getMgmtCsConfigStandardEO() {
        // Index 0 is the first entity usage of this view row. The cast requires that usage to be
        // backed by MgmtCsConfigStandardEOImpl.
        return (MgmtCsConfigStandardEOImpl) getEntity(0);
    }

    /**
     * Gets the attribute value for the attribute Author.
     * @return the Author
     */
    public String getAuthor() {
        return (String) getAttributeInternal(AUTHOR);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute Author.
     * @param value value to set the  Author
     */
    public void setAuthor(String value) {
        setAttributeInternal(AUTHOR, value);
    }

    /**
     * Gets the attribute value for the attribute AutoEnable.
     * @return the AutoEnable
     */
    public Integer getAutoEnable() {
        return (Integer) getAttributeInternal(AUTOENABLE);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute AutoEnable.
     * @param value value to set the  AutoEnable
     */
    public void setAutoEnable(Integer value) {
        setAttributeInternal(AUTOENABLE, value);
    }

    /**
     * Gets the attribute value for the attribute CreatedDate.
     * @return the CreatedDate
     */
    public Date getCreatedDate() {
        // This is java.sql.Date, as are CreatedDate and LockedTime, while LastUpdatedDate uses
        // oracle.jbo.domain.Date. Values set here must match the type each getter casts to, or the
        // read throws ClassCastException.
        return (Date) getAttributeInternal(CREATEDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute CreatedDate.
     * @param value value to set the  CreatedDate
     */
    public void setCreatedDate(Date value) {
        setAttributeInternal(CREATEDDATE, value);
    }

    /**
     * Gets the attribute value for the attribute CriticalEditVersion.
     * @return the CriticalEditVersion
     */
    public BigDecimal getCriticalEditVersion() {
        // Both version attributes are BigDecimal, while Version itself is Integer. The put casts
        // in the enum depend on these exact types.
        return (BigDecimal) getAttributeInternal(CRITICALEDITVERSION);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute CriticalEditVersion.
     * @param value value to set the  CriticalEditVersion
     */
    public void setCriticalEditVersion(BigDecimal value) {
        setAttributeInternal(CRITICALEDITVERSION, value);
    }

    /**
     * Gets the attribute value for the attribute CsDname.
     * @return the CsDname
     */
    public String getCsDname() {
    	// Looks up the bundle on every call, using the locale of the current session. The result
    	// therefore follows a locale change without any cache to clear, and the field only ever
    	// holds the bundle from the most recent call. If the bundle itself cannot be found,
    	// getBundle throws MissingResourceException outside the try below, and the exception
    	// reaches the caller.
    	complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
    	String nlsValue = null;
    	// With no NLS id, the bundle lookup is skipped and the stored column value is returned. A
    	// missing key is logged at severe level on every read and then also falls back to the
    	// stored column, so callers always get text or null and never the exception.
    	if(getCsDnameNlsid() != null)
    	{
    		try {
				nlsValue = complianceRscBundle.getString(getCsDnameNlsid());	
			} catch (MissingResourceException e) {
				logger.severe("MissingResourceException for NLSID : " + getCsDnameNlsid());				
			}							    		
    	}    	
    	// A translation found in the bundle takes precedence over the column. When an NLS id is
    	// set, the value given to setCsDname may therefore not be what this getter returns
    	// afterwards.
    	if(nlsValue != null)
    	{
            return nlsValue;    		
    	}
    	// This fallback is also reached when the NLS id is null, so a row with neither value
    	// yields null.
    	return (String) getAttributeInternal(CSDNAME);    	
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute CsDname.
     * @param value value to set the  CsDname
     */
    public void setCsDname(String value) {
        setAttributeInternal(CSDNAME, value);
    }

    /**
     * Gets the attribute value for the attribute CsDnameNlsid.
     * @return the CsDnameNlsid
     */
    public String getCsDnameNlsid() {
        return (String) getAttributeInternal(CSDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute CsDnameNlsid.
     * @param value value to set the  CsDnameNlsid
     */
    public void setCsDnameNlsid(String value) {
        setAttributeInternal(CSDNAMENLSID, value);
    } 

    /**
     * Gets the attribute value for the attribute CsGuid.
     * @return the CsGuid
     */
    public Raw getCsGuid() {
        return (Raw) getAttributeInternal(CSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute CsGuid.
     * @param value value to set the  CsGuid
     */
    public void setCsGuid(Raw value) {
        setAttributeInternal(CSGUID, value);
    }

    /**
     * Gets the attribute value for the attribute CsIname.
     * @return the CsIname
     */
    public String getCsIname() {
        return (String) getAttributeInternal(CSINAME);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute CsIname.
     * @param value value to set the  CsIname
     */
    public void setCsIname(String value) {
        setAttributeInternal(CSINAME, value);
    }

    /**
     * Gets the attribute value for the attribute Description.
     * @return the Description
     */
    public String getDescription() {
    	// Uses the same locale lookup and column fallback as getCsDname, keyed by
    	// DescriptionNlsid. The bundle is fetched again on each read.
    	complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
    	String nlsValue = null;
    	// With a null NLS id, or a key missing from the bundle, the method returns the stored
    	// Description column. A missing key is also logged at severe level on every call.
    	if(getDescriptionNlsid() != null)
    	{
    		try {
				nlsValue = complianceRscBundle.getString(getDescriptionNlsid());	
			} catch (MissingResourceException e) {
				logger.severe("MissingResourceException for NLSID : " + getDescriptionNlsid());				
			}							    		
    	}    	
    	if(nlsValue != null)
    	{
            return nlsValue;    		
    	}
    	return (String) getAttributeInternal(DESCRIPTION);    	
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute Description.
     * @param value value to set the  Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for the attribute DescriptionNlsid.
     * @return the DescriptionNlsid
     */
    public String getDescriptionNlsid() {
        return (String) getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute DescriptionNlsid.
     * @param value value to set the  DescriptionNlsid
     */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }  
 

    /**
     * Gets the attribute value for the attribute EditVersion.
     * @return the EditVersion
     */
    public BigDecimal getEditVersion() {
        return (BigDecimal) getAttributeInternal(EDITVERSION);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute EditVersion.
     * @param value value to set the  EditVersion
     */
    public void setEditVersion(BigDecimal value) {
        setAttributeInternal(EDITVERSION, value);
    }

    /**
     * Gets the attribute value for the attribute FrontMatter.
     * @return the FrontMatter
     */
    public String getFrontMatter() {
    	// Uses the same translated-or-column rule as getCsDname, keyed by FrontMatterNlsid, with
    	// the bundle fetched per call for the session locale.
    	complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
    	String nlsValue = null;
    	// With a null NLS id, or a key missing from the bundle, the method returns the stored
    	// FrontMatter column. A missing key is logged at severe level each time.
    	if(getFrontMatterNlsid() != null)
    	{
    		try {
				nlsValue = complianceRscBundle.getString(getFrontMatterNlsid());	
			} catch (MissingResourceException e) {
				logger.severe("MissingResourceException for NLSID : " + getFrontMatterNlsid());				
			}							    		
    	}    	
    	if(nlsValue != null)
    	{
            return nlsValue;    		
    	}
    	return (String) getAttributeInternal(FRONTMATTER);    	
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute FrontMatter.
     * @param value value to set the  FrontMatter
     */
    public void setFrontMatter(String value) {
        setAttributeInternal(FRONTMATTER, value);
    }

    /**
     * Gets the attribute value for the attribute FrontMatterNlsid.
     * @return the FrontMatterNlsid
     */
    public String getFrontMatterNlsid() {
        return (String) getAttributeInternal(FRONTMATTERNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute FrontMatterNlsid.
     * @param value value to set the  FrontMatterNlsid
     */
    public void setFrontMatterNlsid(String value) {
        setAttributeInternal(FRONTMATTERNLSID, value);
    } 

    /**
     * Gets the attribute value for the attribute IsDeleted.
     * @return the IsDeleted
     */
    public Integer getIsDeleted() {
        return (Integer) getAttributeInternal(ISDELETED);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute IsDeleted.
     * @param value value to set the  IsDeleted
     */
    public void setIsDeleted(Integer value) {
        setAttributeInternal(ISDELETED, value);
    }

    /**
     * Gets the attribute value for the attribute IsHidden.
     * @return the IsHidden
     */
    public Integer getIsHidden() {
        return (Integer) getAttributeInternal(ISHIDDEN);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute IsHidden.
     * @param value value to set the  IsHidden
     */
    public void setIsHidden(Integer value) {
        setAttributeInternal(ISHIDDEN, value);
    }

    /**
     * Gets the attribute value for the attribute IsLocked.
     * @return the IsLocked
     */
    public Integer getIsLocked() {
        return (Integer) getAttributeInternal(ISLOCKED);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute IsLocked.
     * @param value value to set the  IsLocked
     */
    public void setIsLocked(Integer value) {
        setAttributeInternal(ISLOCKED, value);
    }

    /**
     * Gets the attribute value for the attribute IsRollupPlanValid.
     * @return the IsRollupPlanValid
     */
    public Integer getIsRollupPlanValid() {
        return (Integer) getAttributeInternal(ISROLLUPPLANVALID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute IsRollupPlanValid.
     * @param value value to set the  IsRollupPlanValid
     */
    public void setIsRollupPlanValid(Integer value) {
        setAttributeInternal(ISROLLUPPLANVALID, value);
    }

    /**
     * Gets the attribute value for the attribute IsSystem.
     * @return the IsSystem
     */
    public Integer getIsSystem() {
        return (Integer) getAttributeInternal(ISSYSTEM);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute IsSystem.
     * @param value value to set the  IsSystem
     */
    public void setIsSystem(Integer value) {
        setAttributeInternal(ISSYSTEM, value);
    }

    /**
     * Gets the attribute value for the attribute CsType.
     * @return the CsType
     */
    public oracle.jbo.domain.Number getCsType() {
        // CsType is held as oracle.jbo.domain.Number, not Integer or BigDecimal like the other
        // numeric attributes, so callers must pass that type.
        return (oracle.jbo.domain.Number) getAttributeInternal(CSTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute CsType.
     * @param value value to set the  CsType
     */
    public void setCsType(oracle.jbo.domain.Number value) {
        setAttributeInternal(CSTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute LastUpdatedBy.
     * @return the LastUpdatedBy
     */
    public String getLastUpdatedBy() {
        return (String) getAttributeInternal(LASTUPDATEDBY);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute LastUpdatedBy.
     * @param value value to set the  LastUpdatedBy
     */
    public void setLastUpdatedBy(String value) {
        setAttributeInternal(LASTUPDATEDBY, value);
    }

    /**
     * Gets the attribute value for the attribute LastUpdatedDate.
     * @return the LastUpdatedDate
     */
    public oracle.jbo.domain.Date getLastUpdatedDate() {
        // This attribute uses the framework Date domain type, unlike CreatedDate and LockedTime,
        // which are java.sql.Date.
        return (oracle.jbo.domain.Date) getAttributeInternal(LASTUPDATEDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute LastUpdatedDate.
     * @param value value to set the  LastUpdatedDate
     */
    public void setLastUpdatedDate(oracle.jbo.domain.Date value) {
        setAttributeInternal(LASTUPDATEDDATE, value);
    }

    /**
     * Gets the attribute value for the attribute LifecycleStatus.
     * @return the LifecycleStatus
     */
    public Integer getLifecycleStatus() {
        return (Integer) getAttributeInternal(LIFECYCLESTATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute LifecycleStatus.
     * @param value value to set the  LifecycleStatus
     */
    public void setLifecycleStatus(Integer value) {
        setAttributeInternal(LIFECYCLESTATUS, value);
    }

    /**
     * Gets the attribute value for the attribute LockedBy.
     * @return the LockedBy
     */
    public String getLockedBy() {
        return (String) getAttributeInternal(LOCKEDBY);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute LockedBy.
     * @param value value to set the  LockedBy
     */
    public void setLockedBy(String value) {
        setAttributeInternal(LOCKEDBY, value);
    }

    /**
     * Gets the attribute value for the attribute LockedTime.
     * @return the LockedTime
     */
    public Date getLockedTime() {
        return (Date) getAttributeInternal(LOCKEDTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute LockedTime.
     * @param value value to set the  LockedTime
     */
    public void setLockedTime(Date value) {
        setAttributeInternal(LOCKEDTIME, value);
    }

    /**
     * Gets the attribute value for the attribute Notice.
     * @return the Notice
     */
    public String getNotice() {
    	// Uses the same translated-or-column rule as getCsDname, keyed by NoticeNlsid, with the
    	// bundle fetched per call for the session locale.
    	complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
    	String nlsValue = null;
    	// With a null NLS id, or a key missing from the bundle, the method returns the stored
    	// Notice column. A missing key is logged at severe level each time.
    	if(getNoticeNlsid() != null)
    	{
    		try {
				nlsValue = complianceRscBundle.getString(getNoticeNlsid());	
			} catch (MissingResourceException e) {
				logger.severe("MissingResourceException for NLSID : " + getNoticeNlsid());				
			}							    		
    	}    	
    	if(nlsValue != null)
    	{
            return nlsValue;    		
    	}
    	return (String) getAttributeInternal(NOTICE);    	
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute Notice.
     * @param value value to set the  Notice
     */
    public void setNotice(String value) {
        setAttributeInternal(NOTICE, value);
    }

    /**
     * Gets the attribute value for the attribute NoticeNlsid.
     * @return the NoticeNlsid
     */
    public String getNoticeNlsid() {
        return (String) getAttributeInternal(NOTICENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute NoticeNlsid.
     * @param value value to set the  NoticeNlsid
     */
    public void setNoticeNlsid(String value) {
        setAttributeInternal(NOTICENLSID, value);
    } 

    /**
     * Gets the attribute value for the attribute Owner.
     * @return the Owner
     */
    public String getOwner() {
        return (String) getAttributeInternal(OWNER);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute Owner.
     * @param value value to set the  Owner
     */
    public void setOwner(String value) {
        setAttributeInternal(OWNER, value);
    }

    /**
     * Gets the attribute value for the attribute RearMatter.
     * @return the RearMatter
     */
    public String getRearMatter() {
    	// Uses the same translated-or-column rule as getCsDname, keyed by RearMatterNlsid, with
    	// the bundle fetched per call for the session locale.
    	complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
    	String nlsValue = null;
    	// With a null NLS id, or a key missing from the bundle, the method returns the stored
    	// RearMatter column. A missing key is logged at severe level each time.
    	if(getRearMatterNlsid() != null)
    	{
    		try {
				nlsValue = complianceRscBundle.getString(getRearMatterNlsid());	
			} catch (MissingResourceException e) {
				logger.severe("MissingResourceException for NLSID : " + getRearMatterNlsid());				
			}							    		
    	}    	
    	if(nlsValue != null)
    	{
            return nlsValue;    		
    	}
    	return (String) getAttributeInternal(REARMATTER);    	
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute RearMatter.
     * @param value value to set the  RearMatter
     */
    public void setRearMatter(String value) {
        setAttributeInternal(REARMATTER, value);
    }

    /**
     * Gets the attribute value for the attribute RearMatterNlsid.
     * @return the RearMatterNlsid
     */
    public String getRearMatterNlsid() {
        return (String) getAttributeInternal(REARMATTERNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute RearMatterNlsid.
     * @param value value to set the  RearMatterNlsid
     */
    public void setRearMatterNlsid(String value) {
        setAttributeInternal(REARMATTERNLSID, value);
    } 

    /**
     * Gets the attribute value for the attribute ReferenceUrl.
     * @return the ReferenceUrl
     */
    public String getReferenceUrl() {
        return (String) getAttributeInternal(REFERENCEURL);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute ReferenceUrl.
     * @param value value to set the  ReferenceUrl
     */
    public void setReferenceUrl(String value) {
        setAttributeInternal(REFERENCEURL, value);
    }

    /**
     * Gets the attribute value for the attribute RqsHierarchyValid.
     * @return the RqsHierarchyValid
     */
    public Integer getRqsHierarchyValid() {
        return (Integer) getAttributeInternal(RQSHIERARCHYVALID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute RqsHierarchyValid.
     * @param value value to set the  RqsHierarchyValid
     */
    public void setRqsHierarchyValid(Integer value) {
        setAttributeInternal(RQSHIERARCHYVALID, value);
    }

    /**
     * Gets the attribute value for the attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute TargetType.
     * @param value value to set the  TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute Version.
     * @return the Version
     */
    public Integer getVersion() {
        return (Integer) getAttributeInternal(VERSION);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute Version.
     * @param value value to set the  Version
     */
    public void setVersion(Integer value) {
        setAttributeInternal(VERSION, value);
    }

    /**
     * Gets the attribute value for the attribute TargetTypeGuid.
     * @return the TargetTypeGuid
     */
    public String getTargetTypeGuid() {
        return (String) getAttributeInternal(TARGETTYPEGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for the attribute TargetTypeGuid.
     * @param value value to set the  TargetTypeGuid
     */
    public void setTargetTypeGuid(String value) {
        setAttributeInternal(TARGETTYPEGUID, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> EmCsKeyword.
     */
    public RowIterator getEmCsKeyword() {
        // Returns the view accessor rather than a stored column. Its value is a row iterator over
        // related rows, not a scalar.
        return (RowIterator) getAttributeInternal(EMCSKEYWORD);
    }

    /**
     * Gets the view accessor <code>RowSet</code> MgmtTargetTypesVO1.
     */
    public RowSet getMgmtTargetTypesVO1() {
        // Returns the MgmtTargetTypesVO1 accessor as a row set. Like EmCsKeyword, it is read
        // through getAttributeInternal using its enum index.
        return (RowSet)getAttributeInternal(MGMTTARGETTYPESVO1);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indexes in [firstIndex(), count()), currently 0 to 35, are served by the enum; any
        // other index falls through to the superclass. Because the array slot is index minus
        // firstIndex, index 4 resolves to CsDname and calls getCsDname(). A generic read of that
        // attribute therefore also returns the translated text rather than the raw column.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same range rule as the read path. The return after put stops the superclass
        // from writing the value a second time. Writes in range go through the typed setters, so a
        // value of the wrong class fails with ClassCastException inside put.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Maps each attribute index to its typed getter and setter so that generic reads and writes by
     * index reach the same code as the named methods. An attribute's index is firstIndex() plus
     * its ordinal, so the declaration order here decides every index. Author is 0, CsDname is 4,
     * EmCsKeyword is 34 and MgmtTargetTypesVO1 is 35, giving count() = 36. Inserting or reordering
     * a constant shifts every index after it, so the order must stay aligned with the attribute
     * positions the framework passes into getAttrInvokeAccessor and setAttrInvokeAccessor.
     */
    public  enum AttributesEnum
    {
      Author {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getAuthor();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          // Each put casts the incoming Object to the setter's parameter type. A value of another
          // class fails here with ClassCastException before anything is stored, while null passes
          // through unchanged.
          obj.setAuthor((String) value);
        }

      }
      ,
      AutoEnable {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getAutoEnable();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setAutoEnable((Integer) value);
        }

      }
      ,
      CreatedDate {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getCreatedDate();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setCreatedDate((Date) value);
        }

      }
      ,
      CriticalEditVersion {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getCriticalEditVersion();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setCriticalEditVersion((BigDecimal) value);
        }

      }
      ,
      CsDname {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          // Reads through getCsDname, so index-based reads receive the localized text, not
          // necessarily the stored column.
          return obj.getCsDname();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setCsDname((String) value);
        }

      }
      ,
      CsDnameNlsid {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getCsDnameNlsid();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setCsDnameNlsid((String) value);
        }

      }
      ,
      CsGuid {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getCsGuid();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setCsGuid((Raw) value);
        }

      }
      ,
      CsIname {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getCsIname();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setCsIname((String) value);
        }

      }
      ,
      Description {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getDescription();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setDescription((String) value);
        }

      }
      ,
      DescriptionNlsid {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getDescriptionNlsid();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setDescriptionNlsid((String) value);
        }

      }
      ,
      EditVersion {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getEditVersion();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setEditVersion((BigDecimal) value);
        }

      }
      ,
      FrontMatter {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getFrontMatter();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setFrontMatter((String) value);
        }

      }
      ,
      FrontMatterNlsid {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getFrontMatterNlsid();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setFrontMatterNlsid((String) value);
        }

      }
      ,
      IsDeleted {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getIsDeleted();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setIsDeleted((Integer) value);
        }

      }
      ,
      IsHidden {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getIsHidden();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setIsHidden((Integer) value);
        }

      }
      ,
      IsLocked {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getIsLocked();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setIsLocked((Integer) value);
        }

      }
      ,
      IsRollupPlanValid {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getIsRollupPlanValid();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setIsRollupPlanValid((Integer) value);
        }

      }
      ,
      IsSystem {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getIsSystem();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setIsSystem((Integer) value);
        }

      }
      ,
      CsType {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getCsType();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setCsType((oracle.jbo.domain.Number) value);
        }

      }
      ,
      LastUpdatedBy {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getLastUpdatedBy();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setLastUpdatedBy((String) value);
        }

      }
      ,
      LastUpdatedDate {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getLastUpdatedDate();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setLastUpdatedDate((oracle.jbo.domain.Date) value);
        }

      }
      ,
      LifecycleStatus {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getLifecycleStatus();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setLifecycleStatus((Integer) value);
        }

      }
      ,
      LockedBy {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getLockedBy();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setLockedBy((String) value);
        }

      }
      ,
      LockedTime {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getLockedTime();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setLockedTime((Date) value);
        }

      }
      ,
      Notice {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getNotice();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setNotice((String) value);
        }

      }
      ,
      NoticeNlsid {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getNoticeNlsid();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setNoticeNlsid((String) value);
        }

      }
      ,
      Owner {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getOwner();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setOwner((String) value);
        }

      }
      ,
      RearMatter {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getRearMatter();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setRearMatter((String) value);
        }

      }
      ,
      RearMatterNlsid {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getRearMatterNlsid();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setRearMatterNlsid((String) value);
        }

      }
      ,
      ReferenceUrl {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getReferenceUrl();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setReferenceUrl((String) value);
        }

      }
      ,
      RqsHierarchyValid {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getRqsHierarchyValid();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setRqsHierarchyValid((Integer) value);
        }

      }
      ,
      TargetType {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getTargetType();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setTargetType((String) value);
        }

      }
      ,
      Version {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getVersion();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setVersion((Integer) value);
        }

      }
      ,
      TargetTypeGuid {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getTargetTypeGuid();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          obj.setTargetTypeGuid((String) value);
        }

      }
      ,
      EmCsKeyword {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getEmCsKeyword();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          // This accessor has no typed setter, so the value is written straight into its own slot
          // via index().
          obj.setAttributeInternal(index(), value);
        }

      }
      ,
      MgmtTargetTypesVO1 {
        public Object get(MgmtCsConfigStandardDetailVORowImpl obj) {
          return obj.getMgmtTargetTypesVO1();
        }

        public void put(MgmtCsConfigStandardDetailVORowImpl obj,
                        Object value) {
          // Same as EmCsKeyword: there is no typed setter, so the write goes directly to this
          // constant's slot.
          obj.setAttributeInternal(index(), value);
        }

      }
      ;

      private static AttributesEnum[] vals = null;
      /**
       * Every index is offset by this base. It stays 0 because nothing in this class changes it.
       */
      private static int firstIndex = 0;

      /**
       * Every constant must supply both methods. A constant added without them will not compile,
       * which keeps the dispatch table complete.
       */
      public abstract Object get(MgmtCsConfigStandardDetailVORowImpl object);
      public abstract void put(MgmtCsConfigStandardDetailVORowImpl object, Object value);

      /**
       * Returns firstIndex plus the ordinal. With firstIndex at 0, this is just the ordinal, for
       * example TargetTypeGuid is 33.
       */
      public int index() {
        return AttributesEnum.firstIndex() + ordinal();
      }

      public static int firstIndex() {
        return firstIndex;
      }

      /**
       * Gives the exclusive upper bound for dispatch, firstIndex plus the number of constants,
       * which is 36 here.
       */
      public static int count() {
        return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
      }

      /**
       * Caches values() on first use, because values() builds a new array copy on every call. Two
       * threads racing here can each assign an array, but both arrays hold the same constants in
       * the same order, so lookups give the same result either way.
       */
      public static AttributesEnum[] staticValues() {
        if (vals == null) {
            vals = AttributesEnum.values();
        }
        return vals;
      }
    }
}
