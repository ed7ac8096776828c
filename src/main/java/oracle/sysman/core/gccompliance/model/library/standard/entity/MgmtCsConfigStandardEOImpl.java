package oracle.sysman.core.gccompliance.model.library.standard.entity;

import java.math.BigDecimal;
import java.sql.Date;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row for one configuration standard, keyed by CsGuid. Each attribute is read and written
 * by slot index through getAttributeInternal and setAttributeInternal, so every index constant
 * must match the attribute order of the entity definition found at runtime.
 */
public class MgmtCsConfigStandardEOImpl extends EMEntityImpl
{
	/**
	 * One constant per attribute, in definition order. The ordinal plus firstIndex is the
	 * attribute slot, so inserting, removing or reordering a constant shifts every later index and
	 * sends reads and writes to the wrong slot.
	 */
	public enum AttributesEnum
	{
		CsGuid
		{
			// Each constant routes generic access to the typed getter, so values keep their
			// declared Java type.
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getCsGuid();                 }
			// The cast fails with ClassCastException when the value is not of the setter's type.
			// Null passes every cast unchanged.
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setCsGuid((Raw)value);           }
		}

		, CsIname
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getCsIname();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setCsIname((String)value);           }
		}

		, CsDname
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getCsDname();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setCsDname((String)value);           }
		}

		, TargetType
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getTargetType();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setTargetType((String)value);           }
		}

		, CreatedDate
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getCreatedDate();                 }
			// CreatedDate takes java.sql.Date, while LastUpdatedDate takes oracle.jbo.domain.Date.
			// Passing one type where the other is expected fails this cast.
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setCreatedDate((Date)value);           }
		}

		, LastUpdatedDate
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getLastUpdatedDate();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setLastUpdatedDate((oracle.jbo.domain.Date)value);           }
		}

		, LastUpdatedBy
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getLastUpdatedBy();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setLastUpdatedBy((String)value);           }
		}

		, Author
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getAuthor();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setAuthor((String)value);           }
		}

		, Owner
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getOwner();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setOwner((String)value);           }
		}

		, Version
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getVersion();                 }
			// Integer flag and status attributes accept only Integer here. Another Number subtype
			// such as Long or BigDecimal fails the cast.
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setVersion((Integer)value);           }
		}

		, LifecycleStatus
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getLifecycleStatus();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setLifecycleStatus((Integer)value);           }
		}

		, AutoEnable
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getAutoEnable();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setAutoEnable((Integer)value);           }
		}

		, IsLocked
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getIsLocked();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setIsLocked((Integer)value);           }
		}

		, LockedBy
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getLockedBy();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setLockedBy((String)value);           }
		}

		, LockedTime
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getLockedTime();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setLockedTime((Date)value);           }
		}

		, IsHidden
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getIsHidden();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setIsHidden((Integer)value);           }
		}

		, Description
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getDescription();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setDescription((String)value);           }
		}

		, ReferenceUrl
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getReferenceUrl();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setReferenceUrl((String)value);           }
		}

		, FrontMatter
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getFrontMatter();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setFrontMatter((String)value);           }
		}

		, RearMatter
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getRearMatter();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setRearMatter((String)value);           }
		}

		, Notice
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getNotice();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setNotice((String)value);           }
		}

		, RqsHierarchyValid
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getRqsHierarchyValid();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setRqsHierarchyValid((Integer)value);           }
		}

		, IsSystem
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getIsSystem();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setIsSystem((Integer)value);           }
		}

		, IsDeleted
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getIsDeleted();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setIsDeleted((Integer)value);           }
		}

		, IsRollupPlanValid
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getIsRollupPlanValid();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setIsRollupPlanValid((Integer)value);           }
		}

		, EditVersion
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getEditVersion();                 }
			// EditVersion and CriticalEditVersion are BigDecimal, not Integer, so callers must box
			// them to match.
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setEditVersion((BigDecimal)value);           }
		}

		, CriticalEditVersion
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getCriticalEditVersion();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setCriticalEditVersion((BigDecimal)value);           }
		}

		, CsDnameNlsid
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getCsDnameNlsid();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setCsDnameNlsid((String)value);           }
		}

		, DescriptionNlsid
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getDescriptionNlsid();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setDescriptionNlsid((String)value);           }
		}

		, FrontMatterNlsid
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getFrontMatterNlsid();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setFrontMatterNlsid((String)value);           }
		}

		, RearMatterNlsid
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getRearMatterNlsid();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setRearMatterNlsid((String)value);           }
		}

		, NoticeNlsid
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getNoticeNlsid();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setNoticeNlsid((String)value);           }
		}

		, CsType
		{
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getCsType();                 }
			// CsType uses oracle.jbo.domain.Number, unlike the Integer and BigDecimal attributes.
			// A java.lang Number fails the cast.
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setCsType((oracle.jbo.domain.Number)value);           }
		}

		, is_critical_edit
		{
			// The constant name is used exactly as the accessor suffix, so the getter and setter
			// are spelled getis_critical_edit and setis_critical_edit.
			public Object get(MgmtCsConfigStandardEOImpl obj)
			{   return obj.getis_critical_edit();                 }
			public void put(MgmtCsConfigStandardEOImpl obj, Object value)
			{   obj.setis_critical_edit((Integer)value);           }
		}

		/**
		 * The semicolon ends the constant list. Members declared after it are shared by all
		 * constants.
		 */
		;

		/**
		 * Cached copy of values(), which clones the array on every call. The cache is filled
		 * lazily and without synchronization, so concurrent first calls may each assign an equal
		 * array.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Slot number of the first attribute. At 0 it makes index() equal ordinal(), for example
		 * CsGuid 0, CsIname 1 and is_critical_edit 33.
		 */
		private static int firstIndex = 0;

		public abstract Object get(MgmtCsConfigStandardEOImpl object);
		public abstract void put(MgmtCsConfigStandardEOImpl object, Object value);

		/**
		 * Absolute attribute slot of this constant in the entity definition.
		 */
		public int index()
		{
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex()
		{
			return firstIndex;
		}

		/**
		 * One past the last slot this enum owns: firstIndex plus the 34 constants, which is 34
		 * when firstIndex is 0. The dispatch checks use it as an exclusive upper bound.
		 */
		public static int count()
		{
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		/**
		 * Callers share the cached array, so they must not write into it.
		 */
		public static AttributesEnum[] staticValues()
		{
			if (vals == null)
			{
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}
	/**
	 * These constants are computed once during class initialization from enum ordinals. They are
	 * used as slot numbers by every getter and setter below.
	 */
	public static final int CSGUID = AttributesEnum.CsGuid.index();
	public static final int CSINAME = AttributesEnum.CsIname.index();
	public static final int CSDNAME = AttributesEnum.CsDname.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int CREATEDDATE = AttributesEnum.CreatedDate.index();
	public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
	public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
	public static final int AUTHOR = AttributesEnum.Author.index();
	public static final int OWNER = AttributesEnum.Owner.index();
	public static final int VERSION = AttributesEnum.Version.index();
	public static final int LIFECYCLESTATUS = AttributesEnum.LifecycleStatus.index();
	public static final int AUTOENABLE = AttributesEnum.AutoEnable.index();
	public static final int ISLOCKED = AttributesEnum.IsLocked.index();
	public static final int LOCKEDBY = AttributesEnum.LockedBy.index();
	public static final int LOCKEDTIME = AttributesEnum.LockedTime.index();
	public static final int ISHIDDEN = AttributesEnum.IsHidden.index();
	public static final int DESCRIPTION = AttributesEnum.Description.index();
	public static final int REFERENCEURL = AttributesEnum.ReferenceUrl.index();
	public static final int FRONTMATTER = AttributesEnum.FrontMatter.index();
	public static final int REARMATTER = AttributesEnum.RearMatter.index();
	public static final int NOTICE = AttributesEnum.Notice.index();
	public static final int RQSHIERARCHYVALID = AttributesEnum.RqsHierarchyValid.index();
	public static final int ISSYSTEM = AttributesEnum.IsSystem.index();
	public static final int ISDELETED = AttributesEnum.IsDeleted.index();
	public static final int ISROLLUPPLANVALID = AttributesEnum.IsRollupPlanValid.index();
	public static final int EDITVERSION = AttributesEnum.EditVersion.index();
	public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
	public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
	public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
	public static final int FRONTMATTERNLSID = AttributesEnum.FrontMatterNlsid.index();
	public static final int REARMATTERNLSID = AttributesEnum.RearMatterNlsid.index();
	public static final int NOTICENLSID = AttributesEnum.NoticeNlsid.index();
	public static final int CSTYPE = AttributesEnum.CsType.index();
	public static final int IS_CRITICAL_EDIT = AttributesEnum.is_critical_edit.index();

	/**
	 * Default constructor.
	 */
	public MgmtCsConfigStandardEOImpl() {
	}

	/**
	 * Looks up and caches the definition by its fully qualified name. Synchronized so the first
	 * concurrent callers do not race on the cache field. The cast fails if the registered
	 * definition is not a MgmtCsConfigStandardEODefImpl.
	 */
	public static synchronized EntityDefImpl getDefinitionObject()
	{
		if (mDefinitionObject == null)
		{
			// The name string must match the entity's package and name exactly. If it changes, the
			// lookup returns a different or missing definition.
			mDefinitionObject = (MgmtCsConfigStandardEODefImpl) EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsConfigStandardEO");
		}
		return mDefinitionObject;
	}

	/**
	 * Gets the attribute value for CsGuid, using the alias name CsGuid.
	 * @return the CsGuid
	 */
	public Raw getCsGuid()
	{

		// The cast assumes the slot holds a Raw. A null slot returns null.
		return (Raw) getAttributeInternal(CSGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CsGuid.
	 * @param value value to set the CsGuid
	 */
	public void setCsGuid(Raw value)
	{
		setAttributeInternal(CSGUID, value);
	}

	/**
	 * Gets the attribute value for CsIname, using the alias name CsIname.
	 * @return the CsIname
	 */
	public String getCsIname()
	{

		return (String) getAttributeInternal(CSINAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CsIname.
	 * @param value value to set the CsIname
	 */
	public void setCsIname(String value)
	{
		setAttributeInternal(CSINAME, value);
	}

	/**
	 * Gets the attribute value for CsDname, using the alias name CsDname.
	 * @return the CsDname
	 */
	public String getCsDname()
	{

		return (String) getAttributeInternal(CSDNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CsDname.
	 * @param value value to set the CsDname
	 */
	public void setCsDname(String value)
	{
		setAttributeInternal(CSDNAME, value);
	}

	/**
	 * Gets the attribute value for TargetType, using the alias name TargetType.
	 * @return the TargetType
	 */
	public String getTargetType()
	{

		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for TargetType.
	 * @param value value to set the TargetType
	 */
	public void setTargetType(String value)
	{
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for CreatedDate, using the alias name CreatedDate.
	 * @return the CreatedDate
	 */
	public Date getCreatedDate()
	{

		// The value must be java.sql.Date as stored. A slot holding another date type fails this
		// cast.
		return (Date) getAttributeInternal(CREATEDDATE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CreatedDate.
	 * @param value value to set the CreatedDate
	 */
	public void setCreatedDate(Date value)
	{
		setAttributeInternal(CREATEDDATE, value);
	}

	/**
	 * Gets the attribute value for LastUpdatedDate, using the alias name LastUpdatedDate.
	 * @return the LastUpdatedDate
	 */
	public oracle.jbo.domain.Date getLastUpdatedDate()
	{

		// The value must be oracle.jbo.domain.Date as stored, unlike CreatedDate and LockedTime.
		return (oracle.jbo.domain.Date) getAttributeInternal(LASTUPDATEDDATE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for LastUpdatedDate.
	 * @param value value to set the LastUpdatedDate
	 */
	public void setLastUpdatedDate(oracle.jbo.domain.Date value)
	{
		setAttributeInternal(LASTUPDATEDDATE, value);
	}

	/**
	 * Gets the attribute value for LastUpdatedBy, using the alias name LastUpdatedBy.
	 * @return the LastUpdatedBy
	 */
	public String getLastUpdatedBy()
	{

		return (String) getAttributeInternal(LASTUPDATEDBY);
	}

	/**
	 * Sets <code>value</code> as the attribute value for LastUpdatedBy.
	 * @param value value to set the LastUpdatedBy
	 */
	public void setLastUpdatedBy(String value)
	{
		setAttributeInternal(LASTUPDATEDBY, value);
	}

	/**
	 * Gets the attribute value for Author, using the alias name Author.
	 * @return the Author
	 */
	public String getAuthor()
	{

		return (String) getAttributeInternal(AUTHOR);
	}

	/**
	 * Sets <code>value</code> as the attribute value for Author.
	 * @param value value to set the Author
	 */
	public void setAuthor(String value)
	{
		setAttributeInternal(AUTHOR, value);
	}

	/**
	 * Gets the attribute value for Owner, using the alias name Owner.
	 * @return the Owner
	 */
	public String getOwner()
	{

		return (String) getAttributeInternal(OWNER);
	}

	/**
	 * Sets <code>value</code> as the attribute value for Owner.
	 * @param value value to set the Owner
	 */
	public void setOwner(String value)
	{
		setAttributeInternal(OWNER, value);
	}

	/**
	 * Gets the attribute value for Version, using the alias name Version.
	 * @return the Version
	 */
	public Integer getVersion()
	{

		return (Integer) getAttributeInternal(VERSION);
	}

	/**
	 * Sets <code>value</code> as the attribute value for Version.
	 * @param value value to set the Version
	 */
	public void setVersion(Integer value)
	{
		setAttributeInternal(VERSION, value);
	}

	/**
	 * Gets the attribute value for LifecycleStatus, using the alias name LifecycleStatus.
	 * @return the LifecycleStatus
	 */
	public Integer getLifecycleStatus()
	{

		return (Integer) getAttributeInternal(LIFECYCLESTATUS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for LifecycleStatus.
	 * @param value value to set the LifecycleStatus
	 */
	public void setLifecycleStatus(Integer value)
	{
		setAttributeInternal(LIFECYCLESTATUS, value);
	}

	/**
	 * Gets the attribute value for AutoEnable, using the alias name AutoEnable.
	 * @return the AutoEnable
	 */
	public Integer getAutoEnable()
	{

		return (Integer) getAttributeInternal(AUTOENABLE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for AutoEnable.
	 * @param value value to set the AutoEnable
	 */
	public void setAutoEnable(Integer value)
	{
		setAttributeInternal(AUTOENABLE, value);
	}

	/**
	 * Gets the attribute value for IsLocked, using the alias name IsLocked.
	 * @return the IsLocked
	 */
	public Integer getIsLocked()
	{

		return (Integer) getAttributeInternal(ISLOCKED);
	}

	/**
	 * Sets <code>value</code> as the attribute value for IsLocked.
	 * @param value value to set the IsLocked
	 */
	public void setIsLocked(Integer value)
	{
		setAttributeInternal(ISLOCKED, value);
	}

	/**
	 * Gets the attribute value for LockedBy, using the alias name LockedBy.
	 * @return the LockedBy
	 */
	public String getLockedBy()
	{

		return (String) getAttributeInternal(LOCKEDBY);
	}

	/**
	 * Sets <code>value</code> as the attribute value for LockedBy.
	 * @param value value to set the LockedBy
	 */
	public void setLockedBy(String value)
	{
		setAttributeInternal(LOCKEDBY, value);
	}

	/**
	 * Gets the attribute value for LockedTime, using the alias name LockedTime.
	 * @return the LockedTime
	 */
	public Date getLockedTime()
	{

		return (Date) getAttributeInternal(LOCKEDTIME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for LockedTime.
	 * @param value value to set the LockedTime
	 */
	public void setLockedTime(Date value)
	{
		setAttributeInternal(LOCKEDTIME, value);
	}

	/**
	 * Gets the attribute value for IsHidden, using the alias name IsHidden.
	 * @return the IsHidden
	 */
	public Integer getIsHidden()
	{

		return (Integer) getAttributeInternal(ISHIDDEN);
	}

	/**
	 * Sets <code>value</code> as the attribute value for IsHidden.
	 * @param value value to set the IsHidden
	 */
	public void setIsHidden(Integer value)
	{
		setAttributeInternal(ISHIDDEN, value);
	}

	/**
	 * Gets the attribute value for Description, using the alias name Description.
	 * @return the Description
	 */
	public String getDescription()
	{

		return (String) getAttributeInternal(DESCRIPTION);
	}

	/**
	 * Sets <code>value</code> as the attribute value for Description.
	 * @param value value to set the Description
	 */
	public void setDescription(String value)
	{
		setAttributeInternal(DESCRIPTION, value);
	}

	/**
	 * Gets the attribute value for ReferenceUrl, using the alias name ReferenceUrl.
	 * @return the ReferenceUrl
	 */
	public String getReferenceUrl()
	{

		return (String) getAttributeInternal(REFERENCEURL);
	}

	/**
	 * Sets <code>value</code> as the attribute value for ReferenceUrl.
	 * @param value value to set the ReferenceUrl
	 */
	public void setReferenceUrl(String value)
	{
		setAttributeInternal(REFERENCEURL, value);
	}

	/**
	 * Gets the attribute value for FrontMatter, using the alias name FrontMatter.
	 * @return the FrontMatter
	 */
	public String getFrontMatter()
	{

		return (String) getAttributeInternal(FRONTMATTER);
	}

	/**
	 * Sets <code>value</code> as the attribute value for FrontMatter.
	 * @param value value to set the FrontMatter
	 */
	public void setFrontMatter(String value)
	{
		setAttributeInternal(FRONTMATTER, value);
	}

	/**
	 * Gets the attribute value for RearMatter, using the alias name RearMatter.
	 * @return the RearMatter
	 */
	public String getRearMatter()
	{

		return (String) getAttributeInternal(REARMATTER);
	}

	/**
	 * Sets <code>value</code> as the attribute value for RearMatter.
	 * @param value value to set the RearMatter
	 */
	public void setRearMatter(String value)
	{
		setAttributeInternal(REARMATTER, value);
	}

	/**
	 * Gets the attribute value for Notice, using the alias name Notice.
	 * @return the Notice
	 */
	public String getNotice()
	{

		return (String) getAttributeInternal(NOTICE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for Notice.
	 * @param value value to set the Notice
	 */
	public void setNotice(String value)
	{
		setAttributeInternal(NOTICE, value);
	}

	/**
	 * Gets the attribute value for RqsHierarchyValid, using the alias name RqsHierarchyValid.
	 * @return the RqsHierarchyValid
	 */
	public Integer getRqsHierarchyValid()
	{

		return (Integer) getAttributeInternal(RQSHIERARCHYVALID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for RqsHierarchyValid.
	 * @param value value to set the RqsHierarchyValid
	 */
	public void setRqsHierarchyValid(Integer value)
	{
		setAttributeInternal(RQSHIERARCHYVALID, value);
	}

	/**
	 * Gets the attribute value for IsSystem, using the alias name IsSystem.
	 * @return the IsSystem
	 */
	public Integer getIsSystem()
	{

		return (Integer) getAttributeInternal(ISSYSTEM);
	}

	/**
	 * Sets <code>value</code> as the attribute value for IsSystem.
	 * @param value value to set the IsSystem
	 */
	public void setIsSystem(Integer value)
	{
		setAttributeInternal(ISSYSTEM, value);
	}

	/**
	 * Gets the attribute value for IsDeleted, using the alias name IsDeleted.
	 * @return the IsDeleted
	 */
	public Integer getIsDeleted()
	{

		return (Integer) getAttributeInternal(ISDELETED);
	}

	/**
	 * Sets <code>value</code> as the attribute value for IsDeleted.
	 * @param value value to set the IsDeleted
	 */
	public void setIsDeleted(Integer value)
	{
		setAttributeInternal(ISDELETED, value);
	}

	/**
	 * Gets the attribute value for IsRollupPlanValid, using the alias name IsRollupPlanValid.
	 * @return the IsRollupPlanValid
	 */
	public Integer getIsRollupPlanValid()
	{

		return (Integer) getAttributeInternal(ISROLLUPPLANVALID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for IsRollupPlanValid.
	 * @param value value to set the IsRollupPlanValid
	 */
	public void setIsRollupPlanValid(Integer value)
	{
		setAttributeInternal(ISROLLUPPLANVALID, value);
	}

	/**
	 * Gets the attribute value for EditVersion, using the alias name EditVersion.
	 * @return the EditVersion
	 */
	public BigDecimal getEditVersion()
	{

		return (BigDecimal) getAttributeInternal(EDITVERSION);
	}

	/**
	 * Sets <code>value</code> as the attribute value for EditVersion.
	 * @param value value to set the EditVersion
	 */
	public void setEditVersion(BigDecimal value)
	{
		setAttributeInternal(EDITVERSION, value);
	}

	/**
	 * Gets the attribute value for CriticalEditVersion, using the alias name CriticalEditVersion.
	 * @return the CriticalEditVersion
	 */
	public BigDecimal getCriticalEditVersion()
	{

		return (BigDecimal) getAttributeInternal(CRITICALEDITVERSION);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CriticalEditVersion.
	 * @param value value to set the CriticalEditVersion
	 */
	public void setCriticalEditVersion(BigDecimal value)
	{
		setAttributeInternal(CRITICALEDITVERSION, value);
	}

	/**
	 * Gets the attribute value for CsDnameNlsid, using the alias name CsDnameNlsid.
	 * @return the CsDnameNlsid
	 */
	public String getCsDnameNlsid()
	{

		return (String) getAttributeInternal(CSDNAMENLSID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CsDnameNlsid.
	 * @param value value to set the CsDnameNlsid
	 */
	public void setCsDnameNlsid(String value)
	{
		setAttributeInternal(CSDNAMENLSID, value);
	}

	/**
	 * Gets the attribute value for DescriptionNlsid, using the alias name DescriptionNlsid.
	 * @return the DescriptionNlsid
	 */
	public String getDescriptionNlsid()
	{

		return (String) getAttributeInternal(DESCRIPTIONNLSID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DescriptionNlsid.
	 * @param value value to set the DescriptionNlsid
	 */
	public void setDescriptionNlsid(String value)
	{
		setAttributeInternal(DESCRIPTIONNLSID, value);
	}

	/**
	 * Gets the attribute value for FrontMatterNlsid, using the alias name FrontMatterNlsid.
	 * @return the FrontMatterNlsid
	 */
	public String getFrontMatterNlsid()
	{

		return (String) getAttributeInternal(FRONTMATTERNLSID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for FrontMatterNlsid.
	 * @param value value to set the FrontMatterNlsid
	 */
	public void setFrontMatterNlsid(String value)
	{
		setAttributeInternal(FRONTMATTERNLSID, value);
	}

	/**
	 * Gets the attribute value for RearMatterNlsid, using the alias name RearMatterNlsid.
	 * @return the RearMatterNlsid
	 */
	public String getRearMatterNlsid()
	{

		return (String) getAttributeInternal(REARMATTERNLSID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for RearMatterNlsid.
	 * @param value value to set the RearMatterNlsid
	 */
	public void setRearMatterNlsid(String value)
	{
		setAttributeInternal(REARMATTERNLSID, value);
	}

	/**
	 * Gets the attribute value for NoticeNlsid, using the alias name NoticeNlsid.
	 * @return the NoticeNlsid
	 */
	public String getNoticeNlsid()
	{

		return (String) getAttributeInternal(NOTICENLSID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for NoticeNlsid.
	 * @param value value to set the NoticeNlsid
	 */
	public void setNoticeNlsid(String value)
	{
		setAttributeInternal(NOTICENLSID, value);
	}

	/**
	 * Gets the attribute value for CsType, using the alias name CsType.
	 * @return the CsType
	 */
	public oracle.jbo.domain.Number getCsType()
	{

		// The value is returned as the framework Number domain type, not converted to a Java
		// primitive wrapper.
		return (oracle.jbo.domain.Number) getAttributeInternal(CSTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CsType.
	 * @param value value to set the CsType
	 */
	public void setCsType(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(CSTYPE, value);
	}

	/**
	 * Gets the attribute value for is_critical_edit, using the alias name is_critical_edit.
	 * @return the is_critical_edit
	 */
	public Integer getis_critical_edit()
	{

		// Read through the same slot scheme as the other attributes, using the index of the last
		// enum constant.
		return (Integer) getAttributeInternal(IS_CRITICAL_EDIT);
	}

	/**
	 * Sets <code>value</code> as the attribute value for is_critical_edit.
	 * @param value value to set the is_critical_edit
	 */
	public void setis_critical_edit(Integer value)
	{
		setAttributeInternal(IS_CRITICAL_EDIT, value);
	}

	/**
	 * getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
	 * @param index the index identifying the attribute
	 * @param attrDef the attribute
	 * @return the attribute value
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
	{
		// Indexes inside this enum's range go to the typed getters. Anything else, such as an
		// index below firstIndex or at count() or beyond, goes to the superclass.
		if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
		{
			// Subtracting firstIndex turns the absolute slot back into the array position, for
			// example slot 5 with firstIndex 0 gives position 5, which is LastUpdatedDate.
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
	 * @param index the index identifying the attribute
	 * @param value the value to assign to the attribute
	 * @throws Exception
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
	{
		// Same range test as the getter, so reads and writes cover the same set of indexes.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			// The cast inside put can throw ClassCastException for a wrongly typed value. It
			// propagates to the caller because this method declares Exception.
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			// Returning here keeps the superclass from setting the same attribute a second time.
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}

	/**
	 * @param csGuid key constituent
	 * @return the Key for this row
	 */
	public static Key createPrimaryKey(Raw csGuid)
	{
		// Single-part key holding only csGuid, matching CsGuid as the primary key of this entity.
		// A null csGuid is placed into the key unchanged.
		return new Key(new Object[] {csGuid});
	}

	/**
	 * Filled only by getDefinitionObject, under the class lock.
	 */
	private static MgmtCsConfigStandardEODefImpl mDefinitionObject;
}
