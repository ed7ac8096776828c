package oracle.sysman.core.gccompliance.model.eventRegions.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for the CS view. Most attributes are plain get/set pairs over the attribute store, but
 * CsDname, Description, LifecycleString and CsTypeString are resolved through resource bundles in
 * the session locale when read.
 */
public class CSVORowImpl extends EMViewRowImpl {

	private ResourceBundle complianceRscBundle = null;

	private static Logger logger = Logger.getLogger(CSVORowImpl.class);

	/**
	 * Each constant's ordinal plus firstIndex is the attribute index used by getAttributeInternal,
	 * so the constants must stay in the order of the view definition's attributes. Adding,
	 * removing or reordering a constant shifts every index after it.
	 */
	public enum AttributesEnum {
		CsDnameTransient {
			public Object get(CSVORowImpl obj) {
				return obj.getCsDnameTransient();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setCsDnameTransient((String) value);
			}
		}
		,
		Author {
			public Object get(CSVORowImpl obj) {
				return obj.getAuthor();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setAuthor((String) value);
			}
		}
		,
		AutoEnable {
			public Object get(CSVORowImpl obj) {
				return obj.getAutoEnable();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setAutoEnable((Number) value);
			}
		}
		,
		CreatedDate {
			public Object get(CSVORowImpl obj) {
				return obj.getCreatedDate();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setCreatedDate((Date) value);
			}
		}
		,
		CriticalEditVersion {
			public Object get(CSVORowImpl obj) {
				return obj.getCriticalEditVersion();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setCriticalEditVersion((Number) value);
			}
		}
		,
		CsDname {
			public Object get(CSVORowImpl obj) {
				return obj.getCsDname();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setCsDname((String) value);
			}
		}
		,
		CsDnameNlsid {
			public Object get(CSVORowImpl obj) {
				return obj.getCsDnameNlsid();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setCsDnameNlsid((String) value);
			}
		}
		,
		CsGuid {
			public Object get(CSVORowImpl obj) {
				return obj.getCsGuid();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setCsGuid((Raw) value);
			}
		}
		,
		CsIname {
			public Object get(CSVORowImpl obj) {
				return obj.getCsIname();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setCsIname((String) value);
			}
		}
		,
		Description {
			public Object get(CSVORowImpl obj) {
				return obj.getDescription();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setDescription((String) value);
			}
		}
		,
		DescriptionNlsid {
			public Object get(CSVORowImpl obj) {
				return obj.getDescriptionNlsid();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setDescriptionNlsid((String) value);
			}
		}
		,
		EditVersion {
			public Object get(CSVORowImpl obj) {
				return obj.getEditVersion();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setEditVersion((Number) value);
			}
		}
		,
		FrontMatter {
			public Object get(CSVORowImpl obj) {
				return obj.getFrontMatter();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setFrontMatter((String) value);
			}
		}
		,
		FrontMatterNlsid {
			public Object get(CSVORowImpl obj) {
				return obj.getFrontMatterNlsid();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setFrontMatterNlsid((String) value);
			}
		}
		,
		IsDeleted {
			public Object get(CSVORowImpl obj) {
				return obj.getIsDeleted();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setIsDeleted((Number) value);
			}
		}
		,
		IsHidden {
			public Object get(CSVORowImpl obj) {
				return obj.getIsHidden();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setIsHidden((Number) value);
			}
		}
		,
		IsLocked {
			public Object get(CSVORowImpl obj) {
				return obj.getIsLocked();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setIsLocked((Number) value);
			}
		}
		,
		IsRollupPlanValid {
			public Object get(CSVORowImpl obj) {
				return obj.getIsRollupPlanValid();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setIsRollupPlanValid((Number) value);
			}
		}
		,
		IsSystem {
			public Object get(CSVORowImpl obj) {
				return obj.getIsSystem();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setIsSystem((Number) value);
			}
		}
		,
		CsType {
			public Object get(CSVORowImpl obj) {
				return obj.getCsType();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setCsType((Number) value);
			}
		}
		,
		LastUpdatedBy {
			public Object get(CSVORowImpl obj) {
				return obj.getLastUpdatedBy();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setLastUpdatedBy((String) value);
			}
		}
		,
		LastUpdatedDate {
			public Object get(CSVORowImpl obj) {
				return obj.getLastUpdatedDate();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setLastUpdatedDate((Date) value);
			}
		}
		,
		LifecycleStatus {
			public Object get(CSVORowImpl obj) {
				return obj.getLifecycleStatus();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setLifecycleStatus((Number) value);
			}
		}
		,
		LockedBy {
			public Object get(CSVORowImpl obj) {
				return obj.getLockedBy();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setLockedBy((String) value);
			}
		}
		,
		LockedTime {
			public Object get(CSVORowImpl obj) {
				return obj.getLockedTime();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setLockedTime((Date) value);
			}
		}
		,
		Notice {
			public Object get(CSVORowImpl obj) {
				return obj.getNotice();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setNotice((String) value);
			}
		}
		,
		NoticeNlsid {
			public Object get(CSVORowImpl obj) {
				return obj.getNoticeNlsid();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setNoticeNlsid((String) value);
			}
		}
		,
		Owner {
			public Object get(CSVORowImpl obj) {
				return obj.getOwner();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setOwner((String) value);
			}
		}
		,
		RearMatter {
			public Object get(CSVORowImpl obj) {
				return obj.getRearMatter();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setRearMatter((String) value);
			}
		}
		,
		RearMatterNlsid {
			public Object get(CSVORowImpl obj) {
				return obj.getRearMatterNlsid();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setRearMatterNlsid((String) value);
			}
		}
		,
		ReferenceUrl {
			public Object get(CSVORowImpl obj) {
				return obj.getReferenceUrl();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setReferenceUrl((String) value);
			}
		}
		,
		RqsHierarchyValid {
			public Object get(CSVORowImpl obj) {
				return obj.getRqsHierarchyValid();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setRqsHierarchyValid((Number) value);
			}
		}
		,
		TargetType {
			public Object get(CSVORowImpl obj) {
				return obj.getTargetType();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setTargetType((String) value);
			}
		}
		,
		Version {
			public Object get(CSVORowImpl obj) {
				return obj.getVersion();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setVersion((Number) value);
			}
		}
		,
		LifecycleString {
			public Object get(CSVORowImpl obj) {
				return obj.getLifecycleString();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setLifecycleString((String) value);
			}
		}
		,
		CsTypeString {
			public Object get(CSVORowImpl obj) {
				return obj.getCsTypeString();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setCsTypeString((String) value);
			}
		}
		,
		MgmtTargetTypesVO1 {
			public Object get(CSVORowImpl obj) {
				return obj.getMgmtTargetTypesVO1();
			}

			// The view accessors have no typed setter, so put writes straight into the attribute
			// store using this constant's index.
			public void put(CSVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		CsTypeVO1 {
			public Object get(CSVORowImpl obj) {
				return obj.getCsTypeVO1();
			}

			public void put(CSVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}
		;
		/**
		 * Filled lazily by staticValues() so that values() is not cloned on every accessor call.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Zero means the first constant maps to attribute index 0. For example, Author is ordinal
		 * 1, so AUTHOR is 1, and count() is 0 + 38 = 38.
		 */
		private static int firstIndex = 0;

		public abstract Object get(CSVORowImpl object);

		public abstract void put(CSVORowImpl object, Object value);
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}
		public static int firstIndex() {
			return firstIndex;
		}
		/**
		 * This is one past the last index this class handles; the accessor dispatch below uses it
		 * as an exclusive upper bound.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}
		public static AttributesEnum[] staticValues() {
			// The check and assignment are not synchronized; concurrent first calls can each store
			// an equal array, which gives the same result either way.
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * These constants are computed from the enum at class initialization. They depend on the enum
	 * order, so they must not be replaced with hand-written numbers.
	 */
	public static final int CSDNAMETRANSIENT = AttributesEnum.CsDnameTransient.index();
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
	public static final int MGMTTARGETTYPESVO1 = AttributesEnum.MgmtTargetTypesVO1.index();
	public static final int CSTYPEVO1 = AttributesEnum.CsTypeVO1.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public CSVORowImpl() {
	}

	/**
	 * Gets the attribute value for the calculated attribute Author.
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
	 * Gets the attribute value for the calculated attribute AutoEnable.
	 * @return the AutoEnable
	 */
	public Number getAutoEnable() {
		return (Number) getAttributeInternal(AUTOENABLE);
	}

	/**
	 * Sets <code>value</code> as attribute value for AutoEnable.
	 * @param value value to set the AutoEnable
	 */
	public void setAutoEnable(Number value) {
		setAttributeInternal(AUTOENABLE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CreatedDate.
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
	 * Gets the attribute value for the calculated attribute CriticalEditVersion.
	 * @return the CriticalEditVersion
	 */
	public Number getCriticalEditVersion() {
		return (Number) getAttributeInternal(CRITICALEDITVERSION);
	}

	/**
	 * Sets <code>value</code> as attribute value for CriticalEditVersion.
	 * @param value value to set the CriticalEditVersion
	 */
	public void setCriticalEditVersion(Number value) {
		setAttributeInternal(CRITICALEDITVERSION, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CsDname.
	 * @return the CsDname
	 */
	public String getCsDname() {
		// Looked up again on every call using the session locale, so a locale change in the
		// session shows up on the next read. The result is kept in a field but the field is
		// overwritten each time and never read back elsewhere.
		complianceRscBundle = ResourceBundle.getBundle(
				"oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
				getApplicationModule().getSession().getLocale());

		String nlsValue = null;

		// With no NLSID the bundle is not consulted at all and the stored CsDname is returned as
		// is.
		if (getCsDnameNlsid() != null) {
			try {
				
				nlsValue = complianceRscBundle.getString(getCsDnameNlsid());

			} catch (MissingResourceException e) {
				logger.severe("MissingResourceException for NLSID : "+getCsDnameNlsid());
			}
		}

		// Translated text takes precedence over the stored value whenever the key resolves, so
		// setCsDname does not change what this returns for rows that carry an NLSID.
		if (nlsValue != null) {
			return nlsValue;
		}

		return (String) getAttributeInternal(CSDNAME);

	}

	/**
	 * Sets <code>value</code> as attribute value for CsDname.
	 * @param value value to set the CsDname
	 */
	public void setCsDname(String value) {
		setAttributeInternal(CSDNAME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CsDnameNlsid.
	 * @return the CsDnameNlsid
	 */
	public String getCsDnameNlsid() {
		return (String) getAttributeInternal(CSDNAMENLSID);
	}

	/**
	 * Sets <code>value</code> as attribute value for CsDnameNlsid.
	 * @param value value to set the CsDnameNlsid
	 */
	public void setCsDnameNlsid(String value) {
		setAttributeInternal(CSDNAMENLSID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CsGuid.
	 * @return the CsGuid
	 */
	public Raw getCsGuid() {
		return (Raw) getAttributeInternal(CSGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for CsGuid.
	 * @param value value to set the CsGuid
	 */
	public void setCsGuid(Raw value) {
		setAttributeInternal(CSGUID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CsIname.
	 * @return the CsIname
	 */
	public String getCsIname() {
		return (String) getAttributeInternal(CSINAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for CsIname.
	 * @param value value to set the CsIname
	 */
	public void setCsIname(String value) {
		setAttributeInternal(CSINAME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute Description.
	 * @return the Description
	 */
	public String getDescription() {
		// Same lookup order as getCsDname: the localized text for DescriptionNlsid is tried first
		// and the stored Description is used only when there is no NLSID or the key is missing.
		complianceRscBundle = ResourceBundle.getBundle(
				"oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
				getApplicationModule().getSession().getLocale());

		String nlsValue = null;

		if (getDescriptionNlsid() != null) {
			try {

				nlsValue = complianceRscBundle.getString(getDescriptionNlsid());

			} catch (MissingResourceException e) {
				logger.severe("MissingResourceException for NLSID : "+getDescriptionNlsid());
			}
		}

		if (nlsValue != null) {
			return nlsValue;
		}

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
	 * Gets the attribute value for the calculated attribute DescriptionNlsid.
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
	 * Gets the attribute value for the calculated attribute EditVersion.
	 * @return the EditVersion
	 */
	public Number getEditVersion() {
		return (Number) getAttributeInternal(EDITVERSION);
	}

	/**
	 * Sets <code>value</code> as attribute value for EditVersion.
	 * @param value value to set the EditVersion
	 */
	public void setEditVersion(Number value) {
		setAttributeInternal(EDITVERSION, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute FrontMatter.
	 * @return the FrontMatter
	 */
	public String getFrontMatter() {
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
	 * Gets the attribute value for the calculated attribute FrontMatterNlsid.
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
	 * Gets the attribute value for the calculated attribute IsDeleted.
	 * @return the IsDeleted
	 */
	public Number getIsDeleted() {
		return (Number) getAttributeInternal(ISDELETED);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsDeleted.
	 * @param value value to set the IsDeleted
	 */
	public void setIsDeleted(Number value) {
		setAttributeInternal(ISDELETED, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute IsHidden.
	 * @return the IsHidden
	 */
	public Number getIsHidden() {
		return (Number) getAttributeInternal(ISHIDDEN);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsHidden.
	 * @param value value to set the IsHidden
	 */
	public void setIsHidden(Number value) {
		setAttributeInternal(ISHIDDEN, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute IsLocked.
	 * @return the IsLocked
	 */
	public Number getIsLocked() {
		return (Number) getAttributeInternal(ISLOCKED);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsLocked.
	 * @param value value to set the IsLocked
	 */
	public void setIsLocked(Number value) {
		setAttributeInternal(ISLOCKED, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute IsRollupPlanValid.
	 * @return the IsRollupPlanValid
	 */
	public Number getIsRollupPlanValid() {
		return (Number) getAttributeInternal(ISROLLUPPLANVALID);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsRollupPlanValid.
	 * @param value value to set the IsRollupPlanValid
	 */
	public void setIsRollupPlanValid(Number value) {
		setAttributeInternal(ISROLLUPPLANVALID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute IsSystem.
	 * @return the IsSystem
	 */
	public Number getIsSystem() {
		return (Number) getAttributeInternal(ISSYSTEM);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsSystem.
	 * @param value value to set the IsSystem
	 */
	public void setIsSystem(Number value) {
		setAttributeInternal(ISSYSTEM, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CsType.
	 * @return the CsType
	 */
	public Number getCsType() {
		return (Number) getAttributeInternal(CSTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for CsType.
	 * @param value value to set the CsType
	 */
	public void setCsType(Number value) {
		setAttributeInternal(CSTYPE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute LastUpdatedBy.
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
	 * Gets the attribute value for the calculated attribute LastUpdatedDate.
	 * @return the LastUpdatedDate
	 */
	public Date getLastUpdatedDate() {
		return (Date) getAttributeInternal(LASTUPDATEDDATE);
	}

	/**
	 * Sets <code>value</code> as attribute value for LastUpdatedDate.
	 * @param value value to set the LastUpdatedDate
	 */
	public void setLastUpdatedDate(Date value) {
		setAttributeInternal(LASTUPDATEDDATE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute LifecycleStatus.
	 * @return the LifecycleStatus
	 */
	public Number getLifecycleStatus() {
		return (Number) getAttributeInternal(LIFECYCLESTATUS);
	}

	/**
	 * Sets <code>value</code> as attribute value for LifecycleStatus.
	 * @param value value to set the LifecycleStatus
	 */
	public void setLifecycleStatus(Number value) {
		setAttributeInternal(LIFECYCLESTATUS, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute LockedBy.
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
	 * Gets the attribute value for the calculated attribute LockedTime.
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
	 * Gets the attribute value for the calculated attribute Notice.
	 * @return the Notice
	 */
	public String getNotice() {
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
	 * Gets the attribute value for the calculated attribute NoticeNlsid.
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
	 * Gets the attribute value for the calculated attribute Owner.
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
	 * Gets the attribute value for the calculated attribute RearMatter.
	 * @return the RearMatter
	 */
	public String getRearMatter() {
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
	 * Gets the attribute value for the calculated attribute RearMatterNlsid.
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
	 * Gets the attribute value for the calculated attribute ReferenceUrl.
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
	 * Gets the attribute value for the calculated attribute RqsHierarchyValid.
	 * @return the RqsHierarchyValid
	 */
	public Number getRqsHierarchyValid() {
		return (Number) getAttributeInternal(RQSHIERARCHYVALID);
	}

	/**
	 * Sets <code>value</code> as attribute value for RqsHierarchyValid.
	 * @param value value to set the RqsHierarchyValid
	 */
	public void setRqsHierarchyValid(Number value) {
		setAttributeInternal(RQSHIERARCHYVALID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute TargetType.
	 * @return the TargetType
	 */
	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetType.
	 * @param value value to set the TargetType
	 */
	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute Version.
	 * @return the Version
	 */
	public Number getVersion() {
		return (Number) getAttributeInternal(VERSION);
	}

	/**
	 * Sets <code>value</code> as attribute value for Version.
	 * @param value value to set the Version
	 */
	public void setVersion(Number value) {
		setAttributeInternal(VERSION, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute LifecycleString.
	 * @return the LifecycleString
	 */
	public String getLifecycleString() {

		// This local bundle shadows the complianceRscBundle field and uses a different bundle from
		// the one used for the name and description lookups.
		ResourceBundle complianceRscBundle = ResourceBundle.getBundle(
				"oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
				getApplicationModule().getSession().getLocale());
		// getLifecycleStatus() is unboxed without a null check, so a row whose LifecycleStatus is
		// null throws a NullPointerException here rather than returning a default.
		return ComplianceUtil.getCSLifecycleString(
				getLifecycleStatus().intValue(), complianceRscBundle);
	}

	/**
	 * Sets <code>value</code> as attribute value for LifecycleString.
	 * @param value value to set the LifecycleString
	 */
	public void setLifecycleString(String value) {
		setAttributeInternal(LIFECYCLESTRING, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CsTypeString.
	 * @return the CsTypeString
	 */
	public String getCsTypeString() {
		String lcs = null;

		// Uses the same model message bundle as getLifecycleString; the switch keys below must
		// exist in it.
		ResourceBundle complianceRscBundle = ResourceBundle.getBundle(
				"oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
				getApplicationModule().getSession().getLocale());

		// getCsType() is unboxed without a null check, so a null CsType throws a
		// NullPointerException before the stored fallback is reached.
		switch (this.getCsType().intValue()) {
		// Only the type codes 1, 2, 3, 4, 7 and 8 have a label key; any other code leaves lcs null
		// and falls through to the stored CsTypeString.
		case 3:
			// getString throws MissingResourceException if the key is absent from the bundle;
			// unlike getCsDname, nothing here catches it, so the fallback is not used in that
			// case.
			lcs = complianceRscBundle
					.getString("REALTIME_MONITORING_CS");
			break;
		case 7:
			lcs = complianceRscBundle
					.getString("CONFIG_DRIFT_CS");
			break;
		case 8:
			lcs = complianceRscBundle
					.getString("CONFIG_CONSISTENCY_CS");
			break;
		case 1:
			lcs = complianceRscBundle
					.getString("REPOSITORY_CS");
			break;
		case 4:
			lcs = complianceRscBundle
					.getString("AGENT_SIDE_CS");
			break;
		case 2:
			lcs = complianceRscBundle
					.getString("WLS_SIGNATURE_CS");
			break;

		}
		// A non-null bundle label always takes precedence over any value set with setCsTypeString.
		if (lcs != null) {
			return lcs;
		}
		return (String) getAttributeInternal(CSTYPESTRING);
	}

	/**
	 * Sets <code>value</code> as attribute value for CsTypeString.
	 * @param value value to set the CsTypeString
	 */
	public void setCsTypeString(String value) {
		setAttributeInternal(CSTYPESTRING, value);
	}

	/**
	 * Gets the view accessor <code>RowSet</code> MgmtTargetTypesVO1.
	 */
	public RowSet getMgmtTargetTypesVO1() {
		return (RowSet) getAttributeInternal(MGMTTARGETTYPESVO1);
	}

	/**
	 * Gets the view accessor <code>RowSet</code> CsTypeVO1.
	 */
	public RowSet getCsTypeVO1() {
		return (RowSet) getAttributeInternal(CSTYPEVO1);
	}

	/**
	 * Gets the calculated attribute CsDnameTransient.
	 * @return the CsDnameTransient
	 */
	public String getCsDnameTransient() {
		return (String) getAttributeInternal(CSDNAMETRANSIENT);
	}

	/**
	 * Sets <code>value</code> for calculated attribute CsDnameTransient.
	 * @param value value to set the CsDnameTransient
	 */
	public void setCsDnameTransient(String value) {
		setAttributeInternal(CSDNAMETRANSIENT, value);
	}

	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 * @param index the index identifying the attribute
	 * @param attrDef the attribute meta data object (oracle.jbo.server.AttributeDefImpl)
	 * @return the attribute value
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {

		// Indexes inside [firstIndex, count) map onto AttributesEnum by ordinal; anything outside
		// is left to the framework superclass.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			// The array position is index minus firstIndex, so the enum order has to match the
			// attribute order of the view definition exactly.
			return AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].get(this);
		} else {
			return super.getAttrInvokeAccessor(index, attrDef);
		}

	}

	/**
	 * setAttrInvokeAccessor: generated method. Do not modify.
	 * @param index the index identifying the attribute
	 * @param value the value to assign to the attribute 
	 * @param attrDef the attribute meta data object (oracle.jbo.server.AttributeDefImpl)
	 * @throws Exception
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {

		// Same range check as the getter. An index inside the range goes to the constant's put,
		// which casts the value to the setter's declared type, so a wrongly typed value raises
		// ClassCastException.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].put(this, value);
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
		}

	}

}
