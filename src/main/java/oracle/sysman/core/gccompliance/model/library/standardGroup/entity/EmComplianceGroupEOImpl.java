package oracle.sysman.core.gccompliance.model.library.standardGroup.entity;

import java.math.BigDecimal;
import java.sql.Date;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * EmComplianceGroupEOImpl is a generated  class used to define bcDefinition for the EO layer for the entity EmComplianceGroupEO correctly
 * EO java class which extends base EO Class
 * For context view generated .xml file for definition for this entity object
 *
 */
public class EmComplianceGroupEOImpl  extends EMEntityImpl  {
    private static EmComplianceGroupEODefImpl mDefinitionObject;

    /**
     * Each constant maps one attribute index to its typed getter and setter. The order of the
     * constants defines the attribute indices used by getAttributeInternal and
     * setAttributeInternal.
     */
    public static enum AttributesEnum {
         CsgGuid
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getCsgGuid();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setCsgGuid  ((Raw) value  ); }
        },
         CsgIname
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getCsgIname();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setCsgIname  ((String) value  ); }
        },
         CsgDname
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getCsgDname();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setCsgDname  ((String) value  ); }
        },
         CreatedDate
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getCreatedDate();}
              // CreatedDate and LockedTime use java.sql.Date, while LastUpdatedDate uses
              // oracle.jbo.domain.Date. A value passed to put must be of the matching type or the
              // cast fails.
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setCreatedDate  ((Date) value  ); }
        },
         LastUpdatedDate
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getLastUpdatedDate();}
              // This cast is to oracle.jbo.domain.Date, not the java.sql.Date imported at the top
              // of the file.
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setLastUpdatedDate  ((oracle.jbo.domain.Date) value  ); }
        },
         LastUpdatedBy
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getLastUpdatedBy();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setLastUpdatedBy  ((String) value  ); }
        },
         Author
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getAuthor();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setAuthor  ((String) value  ); }
        },
         Owner
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getOwner();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setOwner  ((String) value  ); }
        },
         Version
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getVersion();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setVersion  ((BigDecimal) value  ); }
        },
         LifecycleStatus
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getLifecycleStatus();}
              // Flag and status attributes such as this one are held as Integer, so a Boolean or
              // BigDecimal passed in will fail the cast.
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setLifecycleStatus  ((Integer) value  ); }
        },
         IsLocked
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getIsLocked();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setIsLocked  ((Integer) value  ); }
        },
         LockedBy
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getLockedBy();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setLockedBy  ((String) value  ); }
        },
         LockedTime
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getLockedTime();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setLockedTime  ((Date) value  ); }
        },
         IsHidden
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getIsHidden();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setIsHidden  ((Integer) value  ); }
        },
         Description
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getDescription();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setDescription  ((String) value  ); }
        },
         ReferenceUrl
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getReferenceUrl();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setReferenceUrl  ((String) value  ); }
        },
         FrontMatter
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getFrontMatter();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setFrontMatter  ((String) value  ); }
        },
         RearMatter
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getRearMatter();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setRearMatter  ((String) value  ); }
        },
         Notice
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getNotice();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setNotice  ((String) value  ); }
        },
         IsSystem
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getIsSystem();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setIsSystem  ((Integer) value  ); }
        },
         IsRollupPlanValid
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getIsRollupPlanValid();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setIsRollupPlanValid  ((Integer) value  ); }
        },
         IsDeleted
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getIsDeleted();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setIsDeleted  ((Integer) value  ); }
        },
         EditVersion
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getEditVersion();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setEditVersion  ((BigDecimal) value  ); }
        },
         CriticalEditVersion
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getCriticalEditVersion();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setCriticalEditVersion  ((BigDecimal) value  ); }
        },
         CsgDnameNlsid
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getCsgDnameNlsid();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setCsgDnameNlsid  ((String) value  ); }
        },
         DescriptionNlsid
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getDescriptionNlsid();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setDescriptionNlsid  ((String) value  ); }
        },
         FrontMatterNlsid
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getFrontMatterNlsid();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setFrontMatterNlsid  ((String) value  ); }
        },
         RearMatterNlsid
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getRearMatterNlsid();}
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setRearMatterNlsid  ((String) value  ); }
        },
         NoticeNlsid
        {
             public Object get(EmComplianceGroupEOImpl obj) { return       obj.getNoticeNlsid();}
              // The trailing comma before the semicolon is legal Java and adds no extra constant.
              public void put(EmComplianceGroupEOImpl obj, Object value) {  obj.setNoticeNlsid  ((String) value  ); }
        },;


        public abstract Object get(EmComplianceGroupEOImpl obj);
        public abstract void put(EmComplianceGroupEOImpl obj, Object value);
        /**
         * The index is firstIndex plus the declaration position, so reordering, inserting or
         * removing a constant shifts every index after it. The order must match the attribute
         * order in the entity definition. For example, CsgDname sits at 0 + 2 = 2.
         */
        public int index() {  return firstIndex() + ordinal();}
        public static int firstIndex() { return  firstIndex; }
        /**
         * count() returns one past the last index, not the number of constants alone. With
         * firstIndex 0 and 29 constants it returns 29, which is the exclusive upper bound used by
         * the accessor range checks.
         */
        public static int count() { return firstIndex()  +  staticValues().length; }
        /**
         * The values() array is cached so that repeated attribute access does not clone a new
         * array each time. The check is not synchronized, so two threads may each build an array,
         * but the arrays are equal.
         */
        public static AttributesEnum[] staticValues() { if (vals == null) {vals = AttributesEnum.values();} return vals; }
        private static AttributesEnum[] vals  = null;
        /**
         * Because firstIndex is 0, this entity's attributes start at index 0 and the enum ordinal
         * equals the attribute index.
         */
        private static int  firstIndex  = 0;
    };
    /**
     * These constants are computed once from the enum during class initialization, and the getters
     * and setters below read and write attributes by these indices.
     */
    public static final int CSGGUID = AttributesEnum.CsgGuid.index();
    public static final int CSGINAME = AttributesEnum.CsgIname.index();
    public static final int CSGDNAME = AttributesEnum.CsgDname.index();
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
    public static final int ISHIDDEN = AttributesEnum.IsHidden.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int REFERENCEURL = AttributesEnum.ReferenceUrl.index();
    public static final int FRONTMATTER = AttributesEnum.FrontMatter.index();
    public static final int REARMATTER = AttributesEnum.RearMatter.index();
    public static final int NOTICE = AttributesEnum.Notice.index();
    public static final int ISSYSTEM = AttributesEnum.IsSystem.index();
    public static final int ISROLLUPPLANVALID = AttributesEnum.IsRollupPlanValid.index();
    public static final int ISDELETED = AttributesEnum.IsDeleted.index();
    public static final int EDITVERSION = AttributesEnum.EditVersion.index();
    public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
    public static final int CSGDNAMENLSID = AttributesEnum.CsgDnameNlsid.index();
    public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
    public static final int FRONTMATTERNLSID = AttributesEnum.FrontMatterNlsid.index();
    public static final int REARMATTERNLSID = AttributesEnum.RearMatterNlsid.index();
    public static final int NOTICENLSID = AttributesEnum.NoticeNlsid.index();

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // The definition is looked up by its fully qualified name only on the first call and then
        // cached. The method is synchronized, so concurrent first calls perform a single lookup.
        if (mDefinitionObject == null) {
            // The cast assumes the registered definition object is an EmComplianceGroupEODefImpl;
            // any other class registered under this name would cause a ClassCastException.
            mDefinitionObject =
                    (EmComplianceGroupEODefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmComplianceGroupEO");
        }
        // If findDefObject returns null, nothing is cached, and the lookup is repeated on the next
        // call.
        return mDefinitionObject;
    }

    /** This is the default constructor.
     */
    public EmComplianceGroupEOImpl() {
    }

    /**
     * Gets the attribute value for CsgGuid , using the alias name CsgGuid.
     * @return the CsgGuid
     */
    public Raw getCsgGuid() {
        // This cast matches the Raw type that the CsgGuid enum constant's put expects.
        return (Raw)getAttributeInternal(CSGGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for CsgGuid.
     * @param value value to set the CsgGuid
     */
    public void setCsgGuid(Raw value) {
        setAttributeInternal(CSGGUID, value);
    }

    /**
     * Gets the attribute value for CsgIname , using the alias name CsgIname.
     * @return the CsgIname
     */
    public String getCsgIname() {
        return (String)getAttributeInternal(CSGINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for CsgIname.
     * @param value value to set the CsgIname
     */
    public void setCsgIname(String value) {
        setAttributeInternal(CSGINAME, value);
    }

    /**
     * Gets the attribute value for CsgDname , using the alias name CsgDname.
     * @return the CsgDname
     */
    public String getCsgDname() {
        return (String)getAttributeInternal(CSGDNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for CsgDname.
     * @param value value to set the CsgDname
     */
    public void setCsgDname(String value) {
        setAttributeInternal(CSGDNAME, value);
    }

    /**
     * Gets the attribute value for CreatedDate , using the alias name CreatedDate.
     * @return the CreatedDate
     */
    public Date getCreatedDate() {
        return (Date)getAttributeInternal(CREATEDDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for CreatedDate.
     * @param value value to set the CreatedDate
     */
    public void setCreatedDate(Date value) {
        setAttributeInternal(CREATEDDATE, value);
    }

    /**
     * Gets the attribute value for LastUpdatedDate , using the alias name LastUpdatedDate.
     * @return the LastUpdatedDate
     */
    public oracle.jbo.domain.Date getLastUpdatedDate() {
        // This getter returns oracle.jbo.domain.Date, unlike getCreatedDate, which returns
        // java.sql.Date.
        return (oracle.jbo.domain.Date)getAttributeInternal(LASTUPDATEDDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for LastUpdatedDate.
     * @param value value to set the LastUpdatedDate
     */
    public void setLastUpdatedDate(oracle.jbo.domain.Date value) {
        setAttributeInternal(LASTUPDATEDDATE, value);
    }

    /**
     * Gets the attribute value for LastUpdatedBy , using the alias name LastUpdatedBy.
     * @return the LastUpdatedBy
     */
    public String getLastUpdatedBy() {
        return (String)getAttributeInternal(LASTUPDATEDBY);
    }

    /**
     * Sets <code>value</code> as the attribute value for LastUpdatedBy.
     * @param value value to set the LastUpdatedBy
     */
    public void setLastUpdatedBy(String value) {
        setAttributeInternal(LASTUPDATEDBY, value);
    }

    /**
     * Gets the attribute value for Author , using the alias name Author.
     * @return the Author
     */
    public String getAuthor() {
        return (String)getAttributeInternal(AUTHOR);
    }

    /**
     * Sets <code>value</code> as the attribute value for Author.
     * @param value value to set the Author
     */
    public void setAuthor(String value) {
        setAttributeInternal(AUTHOR, value);
    }

    /**
     * Gets the attribute value for Owner , using the alias name Owner.
     * @return the Owner
     */
    public String getOwner() {
        return (String)getAttributeInternal(OWNER);
    }

    /**
     * Sets <code>value</code> as the attribute value for Owner.
     * @param value value to set the Owner
     */
    public void setOwner(String value) {
        setAttributeInternal(OWNER, value);
    }

    /**
     * Gets the attribute value for Version , using the alias name Version.
     * @return the Version
     */
    public BigDecimal getVersion() {
        return (BigDecimal)getAttributeInternal(VERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for Version.
     * @param value value to set the Version
     */
    public void setVersion(BigDecimal value) {
        setAttributeInternal(VERSION, value);
    }

    /**
     * Gets the attribute value for LifecycleStatus , using the alias name LifecycleStatus.
     * @return the LifecycleStatus
     */
    public Integer getLifecycleStatus() {
        return (Integer)getAttributeInternal(LIFECYCLESTATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for LifecycleStatus.
     * @param value value to set the LifecycleStatus
     */
    public void setLifecycleStatus(Integer value) {
        setAttributeInternal(LIFECYCLESTATUS, value);
    }

    /**
     * Gets the attribute value for IsLocked , using the alias name IsLocked.
     * @return the IsLocked
     */
    public Integer getIsLocked() {
        return (Integer)getAttributeInternal(ISLOCKED);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsLocked.
     * @param value value to set the IsLocked
     */
    public void setIsLocked(Integer value) {
        setAttributeInternal(ISLOCKED, value);
    }

    /**
     * Gets the attribute value for LockedBy , using the alias name LockedBy.
     * @return the LockedBy
     */
    public String getLockedBy() {
        return (String)getAttributeInternal(LOCKEDBY);
    }

    /**
     * Sets <code>value</code> as the attribute value for LockedBy.
     * @param value value to set the LockedBy
     */
    public void setLockedBy(String value) {
        setAttributeInternal(LOCKEDBY, value);
    }

    /**
     * Gets the attribute value for LockedTime , using the alias name LockedTime.
     * @return the LockedTime
     */
    public Date getLockedTime() {
        return (Date)getAttributeInternal(LOCKEDTIME);
    }

    /**
     * Sets <code>value</code> as the attribute value for LockedTime.
     * @param value value to set the LockedTime
     */
    public void setLockedTime(Date value) {
        setAttributeInternal(LOCKEDTIME, value);
    }

    /**
     * Gets the attribute value for IsHidden , using the alias name IsHidden.
     * @return the IsHidden
     */
    public Integer getIsHidden() {
        return (Integer)getAttributeInternal(ISHIDDEN);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsHidden.
     * @param value value to set the IsHidden
     */
    public void setIsHidden(Integer value) {
        setAttributeInternal(ISHIDDEN, value);
    }

    /**
     * Gets the attribute value for Description , using the alias name Description.
     * @return the Description
     */
    public String getDescription() {
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**
     * Sets <code>value</code> as the attribute value for Description.
     * @param value value to set the Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for ReferenceUrl , using the alias name ReferenceUrl.
     * @return the ReferenceUrl
     */
    public String getReferenceUrl() {
        return (String)getAttributeInternal(REFERENCEURL);
    }

    /**
     * Sets <code>value</code> as the attribute value for ReferenceUrl.
     * @param value value to set the ReferenceUrl
     */
    public void setReferenceUrl(String value) {
        setAttributeInternal(REFERENCEURL, value);
    }

    /**
     * Gets the attribute value for FrontMatter , using the alias name FrontMatter.
     * @return the FrontMatter
     */
    public String getFrontMatter() {
        return (String)getAttributeInternal(FRONTMATTER);
    }

    /**
     * Sets <code>value</code> as the attribute value for FrontMatter.
     * @param value value to set the FrontMatter
     */
    public void setFrontMatter(String value) {
        setAttributeInternal(FRONTMATTER, value);
    }

    /**
     * Gets the attribute value for RearMatter , using the alias name RearMatter.
     * @return the RearMatter
     */
    public String getRearMatter() {
        return (String)getAttributeInternal(REARMATTER);
    }

    /**
     * Sets <code>value</code> as the attribute value for RearMatter.
     * @param value value to set the RearMatter
     */
    public void setRearMatter(String value) {
        setAttributeInternal(REARMATTER, value);
    }

    /**
     * Gets the attribute value for Notice , using the alias name Notice.
     * @return the Notice
     */
    public String getNotice() {
        return (String)getAttributeInternal(NOTICE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Notice.
     * @param value value to set the Notice
     */
    public void setNotice(String value) {
        setAttributeInternal(NOTICE, value);
    }

    /**
     * Gets the attribute value for IsSystem , using the alias name IsSystem.
     * @return the IsSystem
     */
    public Integer getIsSystem() {
        return (Integer)getAttributeInternal(ISSYSTEM);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsSystem.
     * @param value value to set the IsSystem
     */
    public void setIsSystem(Integer value) {
        setAttributeInternal(ISSYSTEM, value);
    }

    /**
     * Gets the attribute value for IsRollupPlanValid , using the alias name IsRollupPlanValid.
     * @return the IsRollupPlanValid
     */
    public Integer getIsRollupPlanValid() {
        return (Integer)getAttributeInternal(ISROLLUPPLANVALID);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsRollupPlanValid.
     * @param value value to set the IsRollupPlanValid
     */
    public void setIsRollupPlanValid(Integer value) {
        setAttributeInternal(ISROLLUPPLANVALID, value);
    }

    /**
     * Gets the attribute value for IsDeleted , using the alias name IsDeleted.
     * @return the IsDeleted
     */
    public Integer getIsDeleted() {
        return (Integer)getAttributeInternal(ISDELETED);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsDeleted.
     * @param value value to set the IsDeleted
     */
    public void setIsDeleted(Integer value) {
        setAttributeInternal(ISDELETED, value);
    }

    /**
     * Gets the attribute value for EditVersion , using the alias name EditVersion.
     * @return the EditVersion
     */
    public BigDecimal getEditVersion() {
        // EditVersion and CriticalEditVersion are BigDecimal, so numeric comparison must use
        // compareTo rather than equals when scale may differ.
        return (BigDecimal)getAttributeInternal(EDITVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for EditVersion.
     * @param value value to set the EditVersion
     */
    public void setEditVersion(BigDecimal value) {
        setAttributeInternal(EDITVERSION, value);
    }

    /**
     * Gets the attribute value for CriticalEditVersion , using the alias name CriticalEditVersion.
     * @return the CriticalEditVersion
     */
    public BigDecimal getCriticalEditVersion() {
        return (BigDecimal)getAttributeInternal(CRITICALEDITVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for CriticalEditVersion.
     * @param value value to set the CriticalEditVersion
     */
    public void setCriticalEditVersion(BigDecimal value) {
        setAttributeInternal(CRITICALEDITVERSION, value);
    }

    /**
     * Gets the attribute value for CsgDnameNlsid , using the alias name CsgDnameNlsid.
     * @return the CsgDnameNlsid
     */
    public String getCsgDnameNlsid() {
        return (String)getAttributeInternal(CSGDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for CsgDnameNlsid.
     * @param value value to set the CsgDnameNlsid
     */
    public void setCsgDnameNlsid(String value) {
        setAttributeInternal(CSGDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for DescriptionNlsid , using the alias name DescriptionNlsid.
     * @return the DescriptionNlsid
     */
    public String getDescriptionNlsid() {
        return (String)getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for DescriptionNlsid.
     * @param value value to set the DescriptionNlsid
     */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for FrontMatterNlsid , using the alias name FrontMatterNlsid.
     * @return the FrontMatterNlsid
     */
    public String getFrontMatterNlsid() {
        return (String)getAttributeInternal(FRONTMATTERNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for FrontMatterNlsid.
     * @param value value to set the FrontMatterNlsid
     */
    public void setFrontMatterNlsid(String value) {
        setAttributeInternal(FRONTMATTERNLSID, value);
    }

    /**
     * Gets the attribute value for RearMatterNlsid , using the alias name RearMatterNlsid.
     * @return the RearMatterNlsid
     */
    public String getRearMatterNlsid() {
        return (String)getAttributeInternal(REARMATTERNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for RearMatterNlsid.
     * @param value value to set the RearMatterNlsid
     */
    public void setRearMatterNlsid(String value) {
        setAttributeInternal(REARMATTERNLSID, value);
    }

    /**
     * Gets the attribute value for NoticeNlsid , using the alias name NoticeNlsid.
     * @return the NoticeNlsid
     */
    public String getNoticeNlsid() {
        return (String)getAttributeInternal(NOTICENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for NoticeNlsid.
     * @param value value to set the NoticeNlsid
     */
    public void setNoticeNlsid(String value) {
        setAttributeInternal(NOTICENLSID, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Used to get the attribute value of the attribute
     * @param index index of the attribute
     * @param attrDef generic attribute definition
     * @return the attribute's value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indices in [firstIndex, count) belong to this entity's own attributes and go through the
        // enum; any other index is passed to the superclass. With firstIndex 0 and 29 constants,
        // count() is 29, so valid local indices run 0 to 28.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The attribute index is turned back into an enum position by subtracting firstIndex.
            // With firstIndex 0, index 4 selects LastUpdatedDate and calls its get.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Used to set the value of an attribute value
     * @param index the index of the attribute
     * @param value the new value of the attribute
     * @param attrDef  generic attribute definition
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // This uses the same range check as getAttrInvokeAccessor, so reads and writes route the
        // same set of indices to the enum.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The value is cast inside the constant's put, so a value of the wrong type for that
            // attribute fails with a ClassCastException here and is not stored.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from handling an attribute the enum has already
            // set.
            return;
        }
        // Indices outside this entity's range, such as those defined by a parent definition, are
        // left to the superclass.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Assembles the primary key from its constituent.
     * @param csgGuid key constituent
     * @return Key the assembled key
     */
    public static Key createPrimaryKey(Raw csgGuid) {
        // The key holds only CsgGuid, so CsgGuid alone identifies a row of this entity. A null
        // csgGuid is placed into the key as given.
        return new Key(new Object[]{csgGuid});
    }
}
