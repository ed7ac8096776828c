package oracle.sysman.core.jobs.uimodel.entity;

import oracle.jbo.Key;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity implementation for a job run; every attribute is read and written by its index through
 * getAttributeInternal and setAttributeInternal.
 */
public class EMJobRunsEOImpl extends EMEntityImpl {
  /**
   * The declaration order of these constants fixes each attribute's index, so reordering,
   * inserting or removing one shifts every index constant below and must match the entity
   * definition.
   */
  public static enum AttributesEnum {

      JobRunId {
        public Object get(EMJobRunsEOImpl obj) {
          return obj.getJobRunId();
        }

        public void put(EMJobRunsEOImpl obj, Object value) {
          obj.setJobRunId((String)value);
        }
      }

      , JobName {
        public Object get(EMJobRunsEOImpl obj) {
          return obj.getJobName();
        }

        public void put(EMJobRunsEOImpl obj, Object value) {
          obj.setJobName((String)value);
        }
      }

      , JobType {
        public Object get(EMJobRunsEOImpl obj) {
          return obj.getJobType();
        }

        public void put(EMJobRunsEOImpl obj, Object value) {
          obj.setJobType((String)value);
        }
      }

      , JobOwner {
        public Object get(EMJobRunsEOImpl obj) {
          return obj.getJobOwner();
        }

        public void put(EMJobRunsEOImpl obj, Object value) {
          obj.setJobOwner((String)value);
        }
      }

      , NLSJobType {
        public Object get(EMJobRunsEOImpl obj) {
          return obj.getNLSJobType();
        }

        public void put(EMJobRunsEOImpl obj, Object value) {
          obj.setNLSJobType((String)value);
        }
      }

      , TargetName {
        public Object get(EMJobRunsEOImpl obj) {
          return obj.getTargetName();
        }

        public void put(EMJobRunsEOImpl obj, Object value) {
          obj.setTargetName((String)value);
        }
      }

      , TargetType {
        public Object get(EMJobRunsEOImpl obj) {
          return obj.getTargetType();
        }

        public void put(EMJobRunsEOImpl obj, Object value) {
          obj.setTargetType((String)value);
        }
      }

      , JobTypeCategory {
        public Object get(EMJobRunsEOImpl obj) {
          return obj.getJobTypeCategory();
        }

        public void put(EMJobRunsEOImpl obj, Object value) {
          obj.setJobTypeCategory((Integer)value);
        }
      }
      /**
       * With eight constants and firstIndex 0, index() runs from 0 for JobRunId to 7 for
       * JobTypeCategory, and count() returns 8.
       */
      ;
    /**
     * Filled lazily on first use; two threads racing here each assign the same values() contents,
     * so the worst case is one extra array copy.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(EMJobRunsEOImpl object);
    public abstract void put(EMJobRunsEOImpl object, Object value);

    public int index() {
      // Adds the offset to the ordinal, so with firstIndex 0 the index is the ordinal itself.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last index, used as the exclusive upper bound in the accessor range checks.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      // Caches the array because values() returns a fresh copy on every call.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are computed from the enum at class load, so they always agree with the enum
   * order.
   */
  public static final int JOBRUNID = AttributesEnum.JobRunId.index();
  public static final int JOBNAME = AttributesEnum.JobName.index();
  public static final int JOBTYPE = AttributesEnum.JobType.index();
  public static final int JOBOWNER = AttributesEnum.JobOwner.index();
  public static final int NLSJOBTYPE = AttributesEnum.NLSJobType.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int JOBTYPECATEGORY = AttributesEnum.JobTypeCategory.index();

  /**
   * This is the default constructor.
   */
  public EMJobRunsEOImpl() {
  }


  /**
   * Gets the definition object for the EMJobRunsEO entity.
   * @return the EMJobRunsEO definition object
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    // The name must match the entity definition's full name; a mismatch leaves no definition for
    // this entity to find.
    return EntityDefImpl.findDefObject("oracle.sysman.core.jobs.uimodel.entity.EMJobRunsEO");
  }

  /**
   * Gets the attribute value for Job Run ID using the alias name JobRunId.
   * @return the Job Run ID
   */
  public String getJobRunId() {
    return (String) getAttributeInternal(JOBRUNID);
  }

  /**
   * Sets <code>value</code> as attribute value for Job Run ID.
   * @param value value to set the Job Run ID
   */
  public void setJobRunId(String value) {
    setAttributeInternal(JOBRUNID, value);
  }

  /**
   * Gets the attribute value for Job Name using the alias name JobName.
   * @return the Job Name
   */
  public String getJobName() {
    return (String) getAttributeInternal(JOBNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for Job Name.
   * @param value value to set the Job Name
   */
  public void setJobName(String value) {
    setAttributeInternal(JOBNAME, value);
  }

  /**
   * Gets the attribute value for Job Type using the alias name JobType.
   * @return the Job Type
   */
  public String getJobType() {
    return (String) getAttributeInternal(JOBTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for Job Type.
   * @param value value to set the Job Type
   */
  public void setJobType(String value) {
    setAttributeInternal(JOBTYPE, value);
  }

  /**
   * Gets the attribute value for Job Owner using the alias name JobOwner.
   * @return the Job Owner
   */
  public String getJobOwner() {
    return (String) getAttributeInternal(JOBOWNER);
  }

  /**
   * Sets <code>value</code> as attribute value for Job Owner.
   * @param value value to set the Job Owner
   */
  public void setJobOwner(String value) {
    setAttributeInternal(JOBOWNER, value);
  }

  /**
   * Gets the attribute value for JobType in NLS Format using the alias name NLSJobType.
   * @return the JobType in NLS Format
   */
  public String getNLSJobType() {
    return (String) getAttributeInternal(NLSJOBTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for JobType in NLS Format.
   * @param value value to set the JobType in NLS Format
   */
  public void setNLSJobType(String value) {
    setAttributeInternal(NLSJOBTYPE, value);
  }

  /**
   * Gets the attribute value for Target Name using the alias name TargetName.
   * @return the Target Name
   */
  public String getTargetName() {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for Target Name.
   * @param value value to set the Target Name
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for Target Type using the alias name TargetType.
   * @return the Target Type
   */
  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for Target Type.
   * @param value value to set the Target Type
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for JobTypeCategory using the alias name JobTypeCategory.
   * @return the JobTypeCategory
   */
  public Integer getJobTypeCategory() {
    return (Integer) getAttributeInternal(JOBTYPECATEGORY);
  }

  /**
   * Sets <code>value</code> as attribute value for JobTypeCategory.
   * @param value value to set the JobTypeCategory
   */
  public void setJobTypeCategory(Integer value) {
    setAttributeInternal(JOBTYPECATEGORY, value);
  }

    /**
   * Invokes the getter of the attribute at the given index.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @throws Exception
   * @return the attribute value
   */
  protected Object getAttrInvokeAccessor(int index, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
    // Indexes from 0 through count() - 1 go to this class's own accessors; anything outside that
    // range is passed to the superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }
  /**
   * Invokes the setter of the attribute at the given index.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
    // Values arrive untyped, so the matching put casts them; a value of the wrong type fails here
    // with a ClassCastException.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * @param jobRunId key constituent

   * @return a Key object based on given key constituents.
   */
  public static Key createPrimaryKey(String jobRunId) {
    // The key has a single part, the job run id, in the same position the entity definition gives
    // its primary key.
    return new Key(new Object[]{jobRunId});
  }


}
