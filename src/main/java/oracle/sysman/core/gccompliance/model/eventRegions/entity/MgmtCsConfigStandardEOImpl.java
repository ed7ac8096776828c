package oracle.sysman.core.gccompliance.model.eventRegions.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.EntityImpl;

/**
 * Entity implementation backing the MgmtCsConfigStandardEO definition. Every attribute is read and
 * written by its numeric index, so the order of AttributesEnum must match the attribute order of
 * that definition.
 */
public class MgmtCsConfigStandardEOImpl extends EntityImpl {
    /**
     * Cached by getDefinitionObject, shared by all instances, and filled on first use.
     */
    private static EntityDefImpl mDefinitionObject;

    /**
     * This is the default constructor.
     */
    public MgmtCsConfigStandardEOImpl() {
    }

    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        /**
         * Constant order is significant: index() derives each attribute's slot from ordinal().
         * Inserting, removing or reordering a constant shifts every later index and makes
         * accessors read and write the wrong attribute.
         */
        CsGuid {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getCsGuid();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                // A value of another type fails with ClassCastException. Null passes the cast and
                // is stored as null; the same holds for every put below.
                obj.setCsGuid((Raw)value);
            }
        }
        ,
        CsIname {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getCsIname();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setCsIname((String)value);
            }
        }
        ,
        CsDname {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getCsDname();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setCsDname((String)value);
            }
        }
        ,
        TargetType {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getTargetType();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        CreatedDate {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getCreatedDate();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setCreatedDate((Date)value);
            }
        }
        ,
        LastUpdatedDate {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getLastUpdatedDate();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setLastUpdatedDate((Date)value);
            }
        }
        ,
        LastUpdatedBy {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getLastUpdatedBy();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setLastUpdatedBy((String)value);
            }
        }
        ,
        Author {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getAuthor();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setAuthor((String)value);
            }
        }
        ,
        Owner {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getOwner();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setOwner((String)value);
            }
        }
        ,
        Version {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getVersion();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setVersion((Number)value);
            }
        }
        ,
        LifecycleStatus {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getLifecycleStatus();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setLifecycleStatus((Number)value);
            }
        }
        ,
        IsLocked {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getIsLocked();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setIsLocked((Number)value);
            }
        }
        ,
        LockedBy {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getLockedBy();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setLockedBy((String)value);
            }
        }
        ,
        LockedTime {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getLockedTime();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setLockedTime((Date)value);
            }
        }
        ,
        AutoEnable {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getAutoEnable();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setAutoEnable((Number)value);
            }
        }
        ,
        IsHidden {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getIsHidden();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setIsHidden((Number)value);
            }
        }
        ,
        Description {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getDescription();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setDescription((String)value);
            }
        }
        ,
        ReferenceUrl {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getReferenceUrl();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setReferenceUrl((String)value);
            }
        }
        ,
        FrontMatter {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getFrontMatter();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setFrontMatter((String)value);
            }
        }
        ,
        RearMatter {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getRearMatter();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setRearMatter((String)value);
            }
        }
        ,
        Notice {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getNotice();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setNotice((String)value);
            }
        }
        ,
        RqsHierarchyValid {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getRqsHierarchyValid();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setRqsHierarchyValid((Number)value);
            }
        }
        ,
        IsSystem {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getIsSystem();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setIsSystem((Number)value);
            }
        }
        ,
        IsDeleted {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getIsDeleted();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setIsDeleted((Number)value);
            }
        }
        ,
        IsRollupPlanValid {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getIsRollupPlanValid();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setIsRollupPlanValid((Number)value);
            }
        }
        ,
        CsType {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getCsType();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setCsType((Number)value);
            }
        }
        ,
        EditVersion {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getEditVersion();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setEditVersion((Number)value);
            }
        }
        ,
        CriticalEditVersion {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getCriticalEditVersion();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setCriticalEditVersion((Number)value);
            }
        }
        ,
        CsDnameNlsid {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getCsDnameNlsid();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setCsDnameNlsid((String)value);
            }
        }
        ,
        DescriptionNlsid {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getDescriptionNlsid();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setDescriptionNlsid((String)value);
            }
        }
        ,
        FrontMatterNlsid {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getFrontMatterNlsid();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setFrontMatterNlsid((String)value);
            }
        }
        ,
        RearMatterNlsid {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getRearMatterNlsid();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setRearMatterNlsid((String)value);
            }
        }
        ,
        NoticeNlsid {
            public Object get(MgmtCsConfigStandardEOImpl obj) {
                return obj.getNoticeNlsid();
            }

            public void put(MgmtCsConfigStandardEOImpl obj, Object value) {
                obj.setNoticeNlsid((String)value);
            }
        }
        /**
         * Each constant supplies get and put. getAttrInvokeAccessor and setAttrInvokeAccessor
         * dispatch through these, so a new attribute needs a constant here as well as a getter and
         * setter.
         */
        ;
        /**
         * Filled lazily by staticValues so repeated lookups reuse one array. values() returns a
         * new copy on each call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset of the first attribute in the index space. It is zero, so every index equals its
         * ordinal; for example CsDname is index 2.
         */
        private static int firstIndex = 0;

        public abstract Object get(MgmtCsConfigStandardEOImpl object);
        public abstract void put(MgmtCsConfigStandardEOImpl object, Object value);

        /**
         * Attribute index as used by getAttributeInternal and setAttributeInternal, computed as
         * firstIndex() + ordinal(). With firstIndex 0, NoticeNlsid, the 33rd constant, gets index
         * 32.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound of the indexes this enum handles: 0 + 33 = 33. Indexes from
         * firstIndex() up to this bound belong to the enum.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Check-then-assign without locking. Two threads may each call values(), but the arrays
         * are identical, so either result is correct.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }


    /**
     * These constants are computed once at class initialization from the enum order. They are not
     * literals, so they follow any reordering of the constants automatically.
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
    public static final int ISLOCKED = AttributesEnum.IsLocked.index();
    public static final int LOCKEDBY = AttributesEnum.LockedBy.index();
    public static final int LOCKEDTIME = AttributesEnum.LockedTime.index();
    public static final int AUTOENABLE = AttributesEnum.AutoEnable.index();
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
    public static final int CSTYPE = AttributesEnum.CsType.index();
    public static final int EDITVERSION = AttributesEnum.EditVersion.index();
    public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
    public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
    public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
    public static final int FRONTMATTERNLSID = AttributesEnum.FrontMatterNlsid.index();
    public static final int REARMATTERNLSID = AttributesEnum.RearMatterNlsid.index();
    public static final int NOTICENLSID = AttributesEnum.NoticeNlsid.index();

    /**
     * Gets the attribute value for the attribute CsGuid.
     * @return the CsGuid
     */
    public Raw getCsGuid() {
        // The returned value is cast to the declared type. An unset or null attribute comes back
        // as null. Every getter below follows this pattern.
        return (Raw)getAttributeInternal(CSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CsGuid.
     * @param value value to set the CsGuid
     */
    public void setCsGuid(Raw value) {
        // Goes through the framework's internal setter by index, not through
        // setAttrInvokeAccessor, so there is no dispatch back into the enum.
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
     * Sets <code>value</code> as the attribute value for the attribute CsIname.
     * @param value value to set the CsIname
     */
    public void setCsIname(String value) {
        setAttributeInternal(CSINAME, value);
    }

    /**
     * Gets the attribute value for the attribute CsDname.
     * @return the CsDname
     */
    public String getCsDname() {
        return (String)getAttributeInternal(CSDNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CsDname.
     * @param value value to set the CsDname
     */
    public void setCsDname(String value) {
        setAttributeInternal(CSDNAME, value);
    }

    /**
     * Gets the attribute value for the attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute CreatedDate.
     * @return the CreatedDate
     */
    public Date getCreatedDate() {
        return (Date)getAttributeInternal(CREATEDDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CreatedDate.
     * @param value value to set the CreatedDate
     */
    public void setCreatedDate(Date value) {
        setAttributeInternal(CREATEDDATE, value);
    }

    /**
     * Gets the attribute value for the attribute LastUpdatedDate.
     * @return the LastUpdatedDate
     */
    public Date getLastUpdatedDate() {
        return (Date)getAttributeInternal(LASTUPDATEDDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute LastUpdatedDate.
     * @param value value to set the LastUpdatedDate
     */
    public void setLastUpdatedDate(Date value) {
        setAttributeInternal(LASTUPDATEDDATE, value);
    }

    /**
     * Gets the attribute value for the attribute LastUpdatedBy.
     * @return the LastUpdatedBy
     */
    public String getLastUpdatedBy() {
        return (String)getAttributeInternal(LASTUPDATEDBY);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute LastUpdatedBy.
     * @param value value to set the LastUpdatedBy
     */
    public void setLastUpdatedBy(String value) {
        setAttributeInternal(LASTUPDATEDBY, value);
    }

    /**
     * Gets the attribute value for the attribute Author.
     * @return the Author
     */
    public String getAuthor() {
        return (String)getAttributeInternal(AUTHOR);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Author.
     * @param value value to set the Author
     */
    public void setAuthor(String value) {
        setAttributeInternal(AUTHOR, value);
    }

    /**
     * Gets the attribute value for the attribute Owner.
     * @return the Owner
     */
    public String getOwner() {
        return (String)getAttributeInternal(OWNER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Owner.
     * @param value value to set the Owner
     */
    public void setOwner(String value) {
        setAttributeInternal(OWNER, value);
    }

    /**
     * Gets the attribute value for the attribute Version.
     * @return the Version
     */
    public Number getVersion() {
        return (Number)getAttributeInternal(VERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Version.
     * @param value value to set the Version
     */
    public void setVersion(Number value) {
        setAttributeInternal(VERSION, value);
    }

    /**
     * Gets the attribute value for the attribute LifecycleStatus.
     * @return the LifecycleStatus
     */
    public Number getLifecycleStatus() {
        return (Number)getAttributeInternal(LIFECYCLESTATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute LifecycleStatus.
     * @param value value to set the LifecycleStatus
     */
    public void setLifecycleStatus(Number value) {
        setAttributeInternal(LIFECYCLESTATUS, value);
    }

    /**
     * Gets the attribute value for the attribute IsLocked.
     * @return the IsLocked
     */
    public Number getIsLocked() {
        return (Number)getAttributeInternal(ISLOCKED);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute IsLocked.
     * @param value value to set the IsLocked
     */
    public void setIsLocked(Number value) {
        setAttributeInternal(ISLOCKED, value);
    }

    /**
     * Gets the attribute value for the attribute LockedBy.
     * @return the LockedBy
     */
    public String getLockedBy() {
        return (String)getAttributeInternal(LOCKEDBY);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute LockedBy.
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
     * Sets <code>value</code> as the attribute value for the attribute LockedTime.
     * @param value value to set the LockedTime
     */
    public void setLockedTime(Date value) {
        setAttributeInternal(LOCKEDTIME, value);
    }

    /**
     * Gets the attribute value for the attribute AutoEnable.
     * @return the AutoEnable
     */
    public Number getAutoEnable() {
        return (Number)getAttributeInternal(AUTOENABLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute AutoEnable.
     * @param value value to set the AutoEnable
     */
    public void setAutoEnable(Number value) {
        setAttributeInternal(AUTOENABLE, value);
    }

    /**
     * Gets the attribute value for the attribute IsHidden.
     * @return the IsHidden
     */
    public Number getIsHidden() {
        return (Number)getAttributeInternal(ISHIDDEN);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute IsHidden.
     * @param value value to set the IsHidden
     */
    public void setIsHidden(Number value) {
        setAttributeInternal(ISHIDDEN, value);
    }

    /**
     * Gets the attribute value for the attribute Description.
     * @return the Description
     */
    public String getDescription() {
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Description.
     * @param value value to set the Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for the attribute ReferenceUrl.
     * @return the ReferenceUrl
     */
    public String getReferenceUrl() {
        return (String)getAttributeInternal(REFERENCEURL);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ReferenceUrl.
     * @param value value to set the ReferenceUrl
     */
    public void setReferenceUrl(String value) {
        setAttributeInternal(REFERENCEURL, value);
    }

    /**
     * Gets the attribute value for the attribute FrontMatter.
     * @return the FrontMatter
     */
    public String getFrontMatter() {
        return (String)getAttributeInternal(FRONTMATTER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute FrontMatter.
     * @param value value to set the FrontMatter
     */
    public void setFrontMatter(String value) {
        setAttributeInternal(FRONTMATTER, value);
    }

    /**
     * Gets the attribute value for the attribute RearMatter.
     * @return the RearMatter
     */
    public String getRearMatter() {
        return (String)getAttributeInternal(REARMATTER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RearMatter.
     * @param value value to set the RearMatter
     */
    public void setRearMatter(String value) {
        setAttributeInternal(REARMATTER, value);
    }

    /**
     * Gets the attribute value for the attribute Notice.
     * @return the Notice
     */
    public String getNotice() {
        return (String)getAttributeInternal(NOTICE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Notice.
     * @param value value to set the Notice
     */
    public void setNotice(String value) {
        setAttributeInternal(NOTICE, value);
    }

    /**
     * Gets the attribute value for the attribute RqsHierarchyValid.
     * @return the RqsHierarchyValid
     */
    public Number getRqsHierarchyValid() {
        return (Number)getAttributeInternal(RQSHIERARCHYVALID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RqsHierarchyValid.
     * @param value value to set the RqsHierarchyValid
     */
    public void setRqsHierarchyValid(Number value) {
        setAttributeInternal(RQSHIERARCHYVALID, value);
    }

    /**
     * Gets the attribute value for the attribute IsSystem.
     * @return the IsSystem
     */
    public Number getIsSystem() {
        return (Number)getAttributeInternal(ISSYSTEM);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute IsSystem.
     * @param value value to set the IsSystem
     */
    public void setIsSystem(Number value) {
        setAttributeInternal(ISSYSTEM, value);
    }

    /**
     * Gets the attribute value for the attribute IsDeleted.
     * @return the IsDeleted
     */
    public Number getIsDeleted() {
        return (Number)getAttributeInternal(ISDELETED);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute IsDeleted.
     * @param value value to set the IsDeleted
     */
    public void setIsDeleted(Number value) {
        setAttributeInternal(ISDELETED, value);
    }

    /**
     * Gets the attribute value for the attribute IsRollupPlanValid.
     * @return the IsRollupPlanValid
     */
    public Number getIsRollupPlanValid() {
        return (Number)getAttributeInternal(ISROLLUPPLANVALID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute IsRollupPlanValid.
     * @param value value to set the IsRollupPlanValid
     */
    public void setIsRollupPlanValid(Number value) {
        setAttributeInternal(ISROLLUPPLANVALID, value);
    }

    /**
     * Gets the attribute value for the attribute CsType.
     * @return the CsType
     */
    public Number getCsType() {
        return (Number)getAttributeInternal(CSTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CsType.
     * @param value value to set the CsType
     */
    public void setCsType(Number value) {
        setAttributeInternal(CSTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute EditVersion.
     * @return the EditVersion
     */
    public Number getEditVersion() {
        return (Number)getAttributeInternal(EDITVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute EditVersion.
     * @param value value to set the EditVersion
     */
    public void setEditVersion(Number value) {
        setAttributeInternal(EDITVERSION, value);
    }

    /**
     * Gets the attribute value for the attribute CriticalEditVersion.
     * @return the CriticalEditVersion
     */
    public Number getCriticalEditVersion() {
        return (Number)getAttributeInternal(CRITICALEDITVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CriticalEditVersion.
     * @param value value to set the CriticalEditVersion
     */
    public void setCriticalEditVersion(Number value) {
        setAttributeInternal(CRITICALEDITVERSION, value);
    }

    /**
     * Gets the attribute value for the attribute CsDnameNlsid.
     * @return the CsDnameNlsid
     */
    public String getCsDnameNlsid() {
        return (String)getAttributeInternal(CSDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CsDnameNlsid.
     * @param value value to set the CsDnameNlsid
     */
    public void setCsDnameNlsid(String value) {
        setAttributeInternal(CSDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for the attribute DescriptionNlsid.
     * @return the DescriptionNlsid
     */
    public String getDescriptionNlsid() {
        return (String)getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute DescriptionNlsid.
     * @param value value to set the DescriptionNlsid
     */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for the attribute FrontMatterNlsid.
     * @return the FrontMatterNlsid
     */
    public String getFrontMatterNlsid() {
        return (String)getAttributeInternal(FRONTMATTERNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute FrontMatterNlsid.
     * @param value value to set the FrontMatterNlsid
     */
    public void setFrontMatterNlsid(String value) {
        setAttributeInternal(FRONTMATTERNLSID, value);
    }

    /**
     * Gets the attribute value for the attribute RearMatterNlsid.
     * @return the RearMatterNlsid
     */
    public String getRearMatterNlsid() {
        return (String)getAttributeInternal(REARMATTERNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RearMatterNlsid.
     * @param value value to set the RearMatterNlsid
     */
    public void setRearMatterNlsid(String value) {
        setAttributeInternal(REARMATTERNLSID, value);
    }

    /**
     * Gets the attribute value for the attribute NoticeNlsid.
     * @return the NoticeNlsid
     */
    public String getNoticeNlsid() {
        return (String)getAttributeInternal(NOTICENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute NoticeNlsid.
     * @param value value to set the NoticeNlsid
     */
    public void setNoticeNlsid(String value) {
        setAttributeInternal(NOTICENLSID, value);
    }

    /**
     * getAttrInvokeAccessor: reads an attribute through its accessor.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes in [firstIndex(), count()) map to an enum constant by subtracting firstIndex().
        // With offset 0 and 33 constants, index 5 resolves to LastUpdatedDate.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Indexes outside the enum range are left to the framework's default handling.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: writes an attribute through its accessor.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same range rule as getAttrInvokeAccessor, so a write reaches the typed setter
        // and is cast there. A value of the wrong type raises ClassCastException.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns early so a handled index is never also passed to the superclass.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * createPrimaryKey: builds the key from the CsGuid.
     */
    public static Key createPrimaryKey(Raw csGuid) {
        return new Key(new Object[] { csGuid });
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // If the lookup returns null, nothing is cached and the next call repeats the lookup.
        if (mDefinitionObject == null) {
            mDefinitionObject =
                    (EntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.eventRegions.entity.MgmtCsConfigStandardEO");
        }
        return mDefinitionObject;
    }
}
