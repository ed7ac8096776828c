/*
 * Presents one job-run row: eight attributes read and written by index, backed by the entity in
 * slot 0. Unlike the other row classes, its enum has no per-attribute get/put. The enum only fixes
 * the index constants, and this class does not override the accessor hooks.
 */
package oracle.sysman.core.jobs.uimodel.view;

import oracle.sysman.core.jobs.uimodel.entity.EMJobRunsEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View Object Row Implementation for view layer objects representing job runs
 */
public class EMJobRunsVORowImpl extends EMViewRowImpl {

   //  Generated Index Constants
   public static final int ENTITY_EMJOBRUNSEO = 0;
   /**
    * Attribute indexes follow enum order, from JobRunId 0 to JobTypeCategory 7. ENTITY_EMJOBRUNSEO
    * is an entity slot number, not an attribute index, even though both are 0.
    */
   public static final int JOBRUNID = AttributesEnum.JobRunId.index();
   public static final int JOBNAME = AttributesEnum.JobName.index();
   public static final int JOBTYPE = AttributesEnum.JobType.index();
   public static final int JOBOWNER = AttributesEnum.JobOwner.index();
   public static final int NLSJOBTYPE = AttributesEnum.NLSJobType.index();
   public static final int TARGETNAME = AttributesEnum.TargetName.index();
   public static final int TARGETTYPE = AttributesEnum.TargetType.index();
   public static final int JOBTYPECATEGORY = AttributesEnum.JobTypeCategory.index();

   //  Generated enum
   public enum AttributesEnum {
      /**
       * The declaration order here sets every index constant above, so inserting a constant shifts
       * all later indexes.
       */
      JobRunId, JobName, JobType, JobOwner, NLSJobType, TargetName, TargetType, JobTypeCategory;

      public int index() {
         return AttributesEnum.firstIndex() + ordinal();
      }

      public static final int firstIndex() {
         return 0;
      }

      public static int count() {
         // With eight constants and a base of 0 this is 8.
         return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
      }

      public static final AttributesEnum[] staticValues() {
         // Caches the values() copy so that repeated calls don't allocate.
         if (vals == null) {
            vals = AttributesEnum.values();
         }
         return vals;
      }

      private static AttributesEnum[] vals = null;
   };

   public EMJobRunsVORowImpl() {
   }

   public EMJobRunsEOImpl getEMJobRunsEO() {
      // Uses the named entity slot 0; ClassCastException if another entity type is there.
      return (EMJobRunsEOImpl) getEntity(ENTITY_EMJOBRUNSEO);
   }

   public String getJobRunId() {
      return (String) getAttributeInternal(JOBRUNID);
   }

   public void setJobRunId(String value) {
      setAttributeInternal(JOBRUNID, value);
   }

   public String getJobName() {
      return (String) getAttributeInternal(JOBNAME);
   }

   public void setJobName(String value) {
      setAttributeInternal(JOBNAME, value);
   }

   public String getJobType() {
      return (String) getAttributeInternal(JOBTYPE);
   }

   public void setJobType(String value) {
      setAttributeInternal(JOBTYPE, value);
   }

   public String getJobOwner() {
      return (String) getAttributeInternal(JOBOWNER);
   }

   public void setJobOwner(String value) {
      setAttributeInternal(JOBOWNER, value);
   }

   public String getNLSJobType() {
      return (String) getAttributeInternal(NLSJOBTYPE);
   }

   public void setNLSJobType(String value) {
      setAttributeInternal(NLSJOBTYPE, value);
   }

   public String getTargetName() {
      return (String) getAttributeInternal(TARGETNAME);
   }

   public void setTargetName(String value) {
      setAttributeInternal(TARGETNAME, value);
   }

   public String getTargetType() {
      return (String) getAttributeInternal(TARGETTYPE);
   }

   public void setTargetType(String value) {
      setAttributeInternal(TARGETTYPE, value);
   }

   public Integer getJobTypeCategory() {
      // Unlike the other attributes, this one is stored as an Integer, so the cast fails if a
      // String is held here.
      return (Integer) getAttributeInternal(JOBTYPECATEGORY);
   }

   public void setJobTypeCategory(Integer value) {
      setAttributeInternal(JOBTYPECATEGORY, value);
   }
}
