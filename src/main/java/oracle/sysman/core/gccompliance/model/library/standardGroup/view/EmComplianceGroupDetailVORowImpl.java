package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmComplianceGroupEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View row for a compliance standard group's detail. Attribute slots are addressed by the index
 * constants below, which derive from the declaration order of AttributesEnum.
 */
public class EmComplianceGroupDetailVORowImpl extends EMViewRowImpl 
{
	/**
	 * Reassigned on every localized getter call, so it always holds the bundle for the locale of
	 * the most recent call, not a value fixed at construction.
	 */
	private ResourceBundle complianceRscBundle;
	private static Logger logger = Logger
			.getLogger(EmComplianceGroupDetailVORowImpl.class);
	/**
	 * This is the default constructor.
	 */
	public EmComplianceGroupDetailVORowImpl() {
		// Left null until a localized getter first runs; nothing reads it before that.
		complianceRscBundle = null;
	}


	/**
	 * AttributesEnum: enum for identifying attributes and accessors.
	 */
	public static enum AttributesEnum {
		Author {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getAuthor();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				// put casts without checking, so a value of another type throws ClassCastException
				// rather than being converted.
				obj.setAuthor((String) value);
			}
		}
		,
		CreatedDate {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getCreatedDate();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				// This is java.sql.Date, unlike LastUpdatedDate, which uses the ADF domain Date; a
				// value of the other Date type fails this cast.
				obj.setCreatedDate((Date) value);
			}
		}
		,
		CriticalEditVersion {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getCriticalEditVersion();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setCriticalEditVersion((BigDecimal) value);
			}
		}
		,
		CsgDname {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getCsgDname();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setCsgDname((String) value);
			}
		}
		,
		CsgDnameNlsid {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getCsgDnameNlsid();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setCsgDnameNlsid((String) value);
			}
		}
		,
		CsgGuid {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getCsgGuid();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				// CsgGuid is carried as an ADF Raw, not a String.
				obj.setCsgGuid((Raw) value);
			}
		}
		,
		CsgIname {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getCsgIname();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setCsgIname((String) value);
			}
		}
		,
		Description {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getDescription();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setDescription((String) value);
			}
		}
		,
		DescriptionNlsid {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getDescriptionNlsid();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setDescriptionNlsid((String) value);
			}
		}
		,
		EditVersion {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getEditVersion();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setEditVersion((BigDecimal) value);
			}
		}
		,
		FrontMatter {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getFrontMatter();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setFrontMatter((String) value);
			}
		}
		,
		FrontMatterNlsid {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getFrontMatterNlsid();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setFrontMatterNlsid((String) value);
			}
		}
		,
		IsDeleted {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getIsDeleted();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				// The flag attributes are Integers, so a Boolean or BigDecimal passed here throws
				// ClassCastException.
				obj.setIsDeleted((Integer) value);
			}
		}
		,
		IsHidden {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getIsHidden();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setIsHidden((Integer) value);
			}
		}
		,
		IsLocked {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getIsLocked();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setIsLocked((Integer) value);
			}
		}
		,
		IsRollupPlanValid {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getIsRollupPlanValid();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setIsRollupPlanValid((Integer) value);
			}
		}
		,
		IsSystem {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getIsSystem();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setIsSystem((Integer) value);
			}
		}
		,
		LastUpdatedBy {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getLastUpdatedBy();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setLastUpdatedBy((String) value);
			}
		}
		,
		LastUpdatedDate {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getLastUpdatedDate();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				// LastUpdatedDate alone uses oracle.jbo.domain.Date; passing a java.sql.Date
				// throws ClassCastException.
				obj.setLastUpdatedDate((oracle.jbo.domain.Date) value);
			}
		}
		,
		LifecycleStatus {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getLifecycleStatus();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setLifecycleStatus((Integer) value);
			}
		}
		,
		LockedBy {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getLockedBy();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setLockedBy((String) value);
			}
		}
		,
		LockedTime {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getLockedTime();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				// LockedTime uses java.sql.Date, like CreatedDate.
				obj.setLockedTime((Date) value);
			}
		}
		,
		Notice {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getNotice();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setNotice((String) value);
			}
		}
		,
		NoticeNlsid {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getNoticeNlsid();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setNoticeNlsid((String) value);
			}
		}
		,
		Owner {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getOwner();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setOwner((String) value);
			}
		}
		,
		RearMatter {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getRearMatter();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setRearMatter((String) value);
			}
		}
		,
		RearMatterNlsid {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getRearMatterNlsid();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setRearMatterNlsid((String) value);
			}
		}
		,
		ReferenceUrl {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getReferenceUrl();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setReferenceUrl((String) value);
			}
		}
		,
		Version {
			public Object get(EmComplianceGroupDetailVORowImpl obj) {
				return obj.getVersion();
			}

			public void put(EmComplianceGroupDetailVORowImpl obj, Object value) {
				obj.setVersion((BigDecimal) value);
			}
		}
		;
		/**
		 * Filled lazily on the first staticValues call. The check is unsynchronized, so two
		 * threads may each call values(); both results hold the same constants, so either is
		 * correct.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Zero, so indexes start at the first attribute: Author is 0 and Version is 28.
		 */
		private static int firstIndex = 0;

		public abstract Object get(EmComplianceGroupDetailVORowImpl object);
		public abstract void put(EmComplianceGroupDetailVORowImpl object, Object value);

		/**
		 * Example: CsgGuid has ordinal 5, so with firstIndex 0 its index is 5.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * One past the last index, 29 for the 29 constants; the accessor dispatch treats it as an
		 * exclusive upper bound.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				// values() returns a new array each call; caching avoids that copy on every
				// attribute access.
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * These constants are evaluated in class initialization from the enum order; they must stay
	 * consistent with it and with the view definition.
	 */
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

	/**
	 * Gets EmComplianceGroupEO entity object.
	 * @return the EmComplianceGroupEO
	 */
	public EmComplianceGroupEOImpl getEmComplianceGroupEO() {
		// Entity usage 0 is the row's primary entity; the cast fails if that usage is not an
		// EmComplianceGroupEOImpl.
		return (EmComplianceGroupEOImpl) getEntity(0);
	}

	/**
	 * Gets the attribute value for Author.
	 * @return the Author
	 */
	public String getAuthor() {
		return (String) getAttributeInternal(AUTHOR);
	}

	/**
	 * Sets <code>value</code> as attribute value for Author.
	 * @param value value to set the Author
	 */
	public void setAuthor(String value) {
		setAttributeInternal(AUTHOR, value);
	}

	/**
	 * Gets the attribute value for CreatedDate.
	 * @return the CreatedDate
	 */
	public Date getCreatedDate() {
		return (Date) getAttributeInternal(CREATEDDATE);
	}

	/**
	 * Sets <code>value</code> as attribute value for CreatedDate.
	 * @param value value to set the CreatedDate
	 */
	public void setCreatedDate(Date value) {
		setAttributeInternal(CREATEDDATE, value);
	}

	/**
	 * Gets the attribute value for CriticalEditVersion.
	 * @return the CriticalEditVersion
	 */
	public BigDecimal getCriticalEditVersion() {
		return (BigDecimal) getAttributeInternal(CRITICALEDITVERSION);
	}

	/**
	 * Sets <code>value</code> as attribute value for CriticalEditVersion.
	 * @param value value to set the CriticalEditVersion
	 */
	public void setCriticalEditVersion(BigDecimal value) {
		setAttributeInternal(CRITICALEDITVERSION, value);
	}

	/**
	 * Gets the attribute value for CsgDname, localized through CsgDnameNlsid when a message exists.
	 * @return the CsgDname
	 */
	public String getCsgDname() {
		// The bundle is resolved on every call with the locale of the current application-module
		// session, so the text follows the session locale. This requires the row to be attached to
		// an application module with a session.
		complianceRscBundle = ResourceBundle.getBundle(
				"oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
				this.getApplicationModule().getSession().getLocale());
		String nlsValue = null;
		// With no message id, the lookup is skipped and the stored column value is returned.
		if (getCsgDnameNlsid() != null) {
			try {
				nlsValue = complianceRscBundle.getString(getCsgDnameNlsid());
			} catch (MissingResourceException mre) {
				// A message id with no entry in the bundle is logged at severe level and is not
				// thrown, so the caller still gets the stored value.
				logger.severe("MissingResourceException for NLSID : " + getCsgDnameNlsid());
			}
		}
		// A message found in the bundle takes precedence over the stored column value.
		if (nlsValue != null)
			return nlsValue;
		// Fallback when the message id is null or the lookup failed; this may itself be null.
		return (String) getAttributeInternal(CSGDNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for CsgDname.
	 * @param value value to set the CsgDname
	 */
	public void setCsgDname(String value) {
		setAttributeInternal(CSGDNAME, value);
	}

	/**
	 * Gets the attribute value for CsgDnameNlsid.
	 * @return the CsgDnameNlsid
	 */
	public String getCsgDnameNlsid() {
		return (String) getAttributeInternal(CSGDNAMENLSID);
	}

	/**
	 * Sets <code>value</code> as attribute value for CsgDnameNlsid.
	 * @param value value to set the CsgDnameNlsid
	 */
	public void setCsgDnameNlsid(String value) {
		setAttributeInternal(CSGDNAMENLSID, value);
	}

	/**
	 * Gets the attribute value for CsgGuid.
	 * @return the CsgGuid
	 */
	public Raw getCsgGuid() {
		return (Raw) getAttributeInternal(CSGGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for CsgGuid.
	 * @param value value to set the CsgGuid
	 */
	public void setCsgGuid(Raw value) {
		setAttributeInternal(CSGGUID, value);
	}

	/**
	 * Gets the attribute value for CsgIname.
	 * @return the CsgIname
	 */
	public String getCsgIname() {
		return (String) getAttributeInternal(CSGINAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for CsgIname.
	 * @param value value to set the CsgIname
	 */
	public void setCsgIname(String value) {
		setAttributeInternal(CSGINAME, value);
	}

	/**
	 * Gets the attribute value for Description, localized through DescriptionNlsid when a message exists.
	 * @return the Description
	 */
	public String getDescription() {
		// Same localization rule as getCsgDname, keyed by DescriptionNlsid.
		complianceRscBundle = ResourceBundle.getBundle(
				"oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
				this.getApplicationModule().getSession().getLocale());
		String nlsValue = null;
		if (getDescriptionNlsid() != null) {
			try {
				nlsValue = complianceRscBundle.getString(getDescriptionNlsid());
			} catch (MissingResourceException mre) {
				logger.severe("MissingResourceException for NLSID : " + getDescriptionNlsid());
			}
		}
		if (nlsValue != null)
			return nlsValue;
		return (String) getAttributeInternal(DESCRIPTION);
	}

	/**
	 * Sets <code>value</code> as attribute value for Description.
	 * @param value value to set the Description
	 */
	public void setDescription(String value) {
		setAttributeInternal(DESCRIPTION, value);
	}

	/**
	 * Gets the attribute value for DescriptionNlsid.
	 * @return the DescriptionNlsid
	 */
	public String getDescriptionNlsid() {
		return (String) getAttributeInternal(DESCRIPTIONNLSID);
	}

	/**
	 * Sets <code>value</code> as attribute value for DescriptionNlsid.
	 * @param value value to set the DescriptionNlsid
	 */
	public void setDescriptionNlsid(String value) {
		setAttributeInternal(DESCRIPTIONNLSID, value);
	}

	/**
	 * Gets the attribute value for EditVersion.
	 * @return the EditVersion
	 */
	public BigDecimal getEditVersion() {
		return (BigDecimal) getAttributeInternal(EDITVERSION);
	}

	/**
	 * Sets <code>value</code> as attribute value for EditVersion.
	 * @param value value to set the EditVersion
	 */
	public void setEditVersion(BigDecimal value) {
		setAttributeInternal(EDITVERSION, value);
	}

	/**
	 * Gets the attribute value for FrontMatter, localized through FrontMatterNlsid when a message exists.
	 * @return the FrontMatter
	 */
	public String getFrontMatter() {
		// Same localization rule as getCsgDname, keyed by FrontMatterNlsid.
		complianceRscBundle = ResourceBundle.getBundle(
				"oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
				this.getApplicationModule().getSession().getLocale());
		String nlsValue = null;
		if (getFrontMatterNlsid() != null) {
			try {
				nlsValue = complianceRscBundle.getString(getFrontMatterNlsid());
			} catch (MissingResourceException mre) {
				logger.severe("MissingResourceException for NLSID : " + getFrontMatterNlsid());
			}
		}
		if (nlsValue != null)
			return nlsValue;
		return (String) getAttributeInternal(FRONTMATTER);
	}

	/**
	 * Sets <code>value</code> as attribute value for FrontMatter.
	 * @param value value to set the FrontMatter
	 */
	public void setFrontMatter(String value) {
		setAttributeInternal(FRONTMATTER, value);
	}

	/**
	 * Gets the attribute value for FrontMatterNlsid.
	 * @return the FrontMatterNlsid
	 */
	public String getFrontMatterNlsid() {
		return (String) getAttributeInternal(FRONTMATTERNLSID);
	}

	/**
	 * Sets <code>value</code> as attribute value for FrontMatterNlsid.
	 * @param value value to set the FrontMatterNlsid
	 */
	public void setFrontMatterNlsid(String value) {
		setAttributeInternal(FRONTMATTERNLSID, value);
	}

	/**
	 * Gets the attribute value for IsDeleted.
	 * @return the IsDeleted
	 */
	public Integer getIsDeleted() {
		return (Integer) getAttributeInternal(ISDELETED);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsDeleted.
	 * @param value value to set the IsDeleted
	 */
	public void setIsDeleted(Integer value) {
		setAttributeInternal(ISDELETED, value);
	}

	/**
	 * Gets the attribute value for IsHidden.
	 * @return the IsHidden
	 */
	public Integer getIsHidden() {
		return (Integer) getAttributeInternal(ISHIDDEN);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsHidden.
	 * @param value value to set the IsHidden
	 */
	public void setIsHidden(Integer value) {
		setAttributeInternal(ISHIDDEN, value);
	}

	/**
	 * Gets the attribute value for IsLocked.
	 * @return the IsLocked
	 */
	public Integer getIsLocked() {
		return (Integer) getAttributeInternal(ISLOCKED);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsLocked.
	 * @param value value to set the IsLocked
	 */
	public void setIsLocked(Integer value) {
		setAttributeInternal(ISLOCKED, value);
	}

	/**
	 * Gets the attribute value for IsRollupPlanValid.
	 * @return the IsRollupPlanValid
	 */
	public Integer getIsRollupPlanValid() {
		return (Integer) getAttributeInternal(ISROLLUPPLANVALID);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsRollupPlanValid.
	 * @param value value to set the IsRollupPlanValid
	 */
	public void setIsRollupPlanValid(Integer value) {
		setAttributeInternal(ISROLLUPPLANVALID, value);
	}

	/**
	 * Gets the attribute value for IsSystem.
	 * @return the IsSystem
	 */
	public Integer getIsSystem() {
		return (Integer) getAttributeInternal(ISSYSTEM);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsSystem.
	 * @param value value to set the IsSystem
	 */
	public void setIsSystem(Integer value) {
		setAttributeInternal(ISSYSTEM, value);
	}

	/**
	 * Gets the attribute value for LastUpdatedBy.
	 * @return the LastUpdatedBy
	 */
	public String getLastUpdatedBy() {
		return (String) getAttributeInternal(LASTUPDATEDBY);
	}

	/**
	 * Sets <code>value</code> as attribute value for LastUpdatedBy.
	 * @param value value to set the LastUpdatedBy
	 */
	public void setLastUpdatedBy(String value) {
		setAttributeInternal(LASTUPDATEDBY, value);
	}

	/**
	 * Gets the attribute value for LastUpdatedDate.
	 * @return the LastUpdatedDate
	 */
	public oracle.jbo.domain.Date getLastUpdatedDate() {
		return (oracle.jbo.domain.Date) getAttributeInternal(LASTUPDATEDDATE);
	}

	/**
	 * Sets <code>value</code> as attribute value for LastUpdatedDate.
	 * @param value value to set the LastUpdatedDate
	 */
	public void setLastUpdatedDate(oracle.jbo.domain.Date value) {
		setAttributeInternal(LASTUPDATEDDATE, value);
	}

	/**
	 * Gets the attribute value for LifecycleStatus.
	 * @return the LifecycleStatus
	 */
	public Integer getLifecycleStatus() {
		return (Integer) getAttributeInternal(LIFECYCLESTATUS);
	}

	/**
	 * Sets <code>value</code> as attribute value for LifecycleStatus.
	 * @param value value to set the LifecycleStatus
	 */
	public void setLifecycleStatus(Integer value) {
		setAttributeInternal(LIFECYCLESTATUS, value);
	}

	/**
	 * Gets the attribute value for LockedBy.
	 * @return the LockedBy
	 */
	public String getLockedBy() {
		return (String) getAttributeInternal(LOCKEDBY);
	}

	/**
	 * Sets <code>value</code> as attribute value for LockedBy.
	 * @param value value to set the LockedBy
	 */
	public void setLockedBy(String value) {
		setAttributeInternal(LOCKEDBY, value);
	}

	/**
	 * Gets the attribute value for LockedTime.
	 * @return the LockedTime
	 */
	public Date getLockedTime() {
		return (Date) getAttributeInternal(LOCKEDTIME);
	}

	/**
	 * Sets <code>value</code> as attribute value for LockedTime.
	 * @param value value to set the LockedTime
	 */
	public void setLockedTime(Date value) {
		setAttributeInternal(LOCKEDTIME, value);
	}

	/**
	 * Gets the attribute value for Notice, localized through NoticeNlsid when a message exists.
	 * @return the Notice
	 */
	public String getNotice() {
		// Same localization rule as getCsgDname, keyed by NoticeNlsid.
		complianceRscBundle = ResourceBundle.getBundle(
				"oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
				this.getApplicationModule().getSession().getLocale());
		String nlsValue = null;
		if (getNoticeNlsid() != null) {
			try {
				nlsValue = complianceRscBundle.getString(getNoticeNlsid());
			} catch (MissingResourceException mre) {
				logger.severe("MissingResourceException for NLSID : " + getNoticeNlsid());
			}
		}
		if (nlsValue != null)
			return nlsValue;
		return (String) getAttributeInternal(NOTICE);
	}

	/**
	 * Sets <code>value</code> as attribute value for Notice.
	 * @param value value to set the Notice
	 */
	public void setNotice(String value) {
		setAttributeInternal(NOTICE, value);
	}

	/**
	 * Gets the attribute value for NoticeNlsid.
	 * @return the NoticeNlsid
	 */
	public String getNoticeNlsid() {
		return (String) getAttributeInternal(NOTICENLSID);
	}

	/**
	 * Sets <code>value</code> as attribute value for NoticeNlsid.
	 * @param value value to set the NoticeNlsid
	 */
	public void setNoticeNlsid(String value) {
		setAttributeInternal(NOTICENLSID, value);
	}

	/**
	 * Gets the attribute value for Owner.
	 * @return the Owner
	 */
	public String getOwner() {
		return (String) getAttributeInternal(OWNER);
	}

	/**
	 * Sets <code>value</code> as attribute value for Owner.
	 * @param value value to set the Owner
	 */
	public void setOwner(String value) {
		setAttributeInternal(OWNER, value);
	}

	/**
	 * Gets the attribute value for RearMatter, localized through RearMatterNlsid when a message exists.
	 * @return the RearMatter
	 */
	public String getRearMatter() {
		// Same localization rule as getCsgDname, keyed by RearMatterNlsid.
		complianceRscBundle = ResourceBundle.getBundle(
				"oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
				this.getApplicationModule().getSession().getLocale());
		String nlsValue = null;
		if (getRearMatterNlsid() != null) {
			try {
				nlsValue = complianceRscBundle.getString(getRearMatterNlsid());
			} catch (MissingResourceException mre) {
				logger.severe("MissingResourceException for NLSID : " + getRearMatterNlsid());
			}
		}
		if (nlsValue != null)
			return nlsValue;
		return (String) getAttributeInternal(REARMATTER);
	}

	/**
	 * Sets <code>value</code> as attribute value for RearMatter.
	 * @param value value to set the RearMatter
	 */
	public void setRearMatter(String value) {
		setAttributeInternal(REARMATTER, value);
	}

	/**
	 * Gets the attribute value for RearMatterNlsid.
	 * @return the RearMatterNlsid
	 */
	public String getRearMatterNlsid() {
		return (String) getAttributeInternal(REARMATTERNLSID);
	}

	/**
	 * Sets <code>value</code> as attribute value for RearMatterNlsid.
	 * @param value value to set the RearMatterNlsid
	 */
	public void setRearMatterNlsid(String value) {
		setAttributeInternal(REARMATTERNLSID, value);
	}

	/**
	 * Gets the attribute value for ReferenceUrl.
	 * @return the ReferenceUrl
	 */
	public String getReferenceUrl() {
		return (String) getAttributeInternal(REFERENCEURL);
	}

	/**
	 * Sets <code>value</code> as attribute value for ReferenceUrl.
	 * @param value value to set the ReferenceUrl
	 */
	public void setReferenceUrl(String value) {
		setAttributeInternal(REFERENCEURL, value);
	}

	/**
	 * Gets the attribute value for Version.
	 * @return the Version
	 */
	public BigDecimal getVersion() {
		return (BigDecimal) getAttributeInternal(VERSION);
	}

	/**
	 * Sets <code>value</code> as attribute value for Version.
	 * @param value value to set the Version
	 */
	public void setVersion(BigDecimal value) {
		setAttributeInternal(VERSION, value);
	}

	/**
	 * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes in [firstIndex, count) go through the typed getters, so localized getters also
		// serve generic attribute reads. Any other index goes to the superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			// Subtracting firstIndex turns the attribute index into the array position; with
			// firstIndex 0, index 7 maps to Description.
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
		// Generic writes in range go through the typed setters, so a value of the wrong type
		// throws ClassCastException in the enum's put.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			// Returning here keeps the superclass from applying the write a second time.
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
