package oracle.sysman.core.security.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for credential-usage jobs; attribute indexes come from the ordinal of each
 * AttributesEnum constant, so the enum order must match the attribute order of the view
 * definition.
 */
public class EmCredUsageJobsROVORowImpl extends EMViewRowImpl {
    /**
     * Equals firstIndex() plus the ordinal, so this is 0, JOBNAME is 1, and so on up to
     * JOBTYPELABEL at 12.
     */
    public static final int JOBID = AttributesEnum.JobId.index();

    public static final int JOBNAME = AttributesEnum.JobName.index();

    public static final int JOBOWNER = AttributesEnum.JobOwner.index();

    public static final int RUNIDENTITY = AttributesEnum.RunIdentity.index();

    public static final int ISCORRECTIVEACTION = AttributesEnum.IsCorrectiveAction.index();

    public static final int ISLIBRARY = AttributesEnum.IsLibrary.index();

    public static final int SYSTEMJOB = AttributesEnum.SystemJob.index();

    public static final int JOBTYPE = AttributesEnum.JobType.index();

    public static final int JOBTYPENLSID = AttributesEnum.JobTypeNlsid.index();

    public static final int JOBTYPEDEFAULT = AttributesEnum.JobTypeDefault.index();

    public static final int NLSBUNDLE = AttributesEnum.NlsBundle.index();

    public static final int CREDENTIALREF = AttributesEnum.CredentialRef.index();

    public static final int JOBTYPELABEL = AttributesEnum.JobTypeLabel.index();

    /**
     * This is the default constructor.
     */
    public EmCredUsageJobsROVORowImpl() {
    }

    /**
     * Gets the attribute value for JOB_ID, using the alias name JobId.
     * @return the value of JOB_ID.
     */
    public String getJobId() {
        return (String)getAttributeInternal(JOBID);
    }

    /**
     * Sets <code>value</code> as attribute value for JOB_ID, using the alias name JobId.
     * @param value value to set the JOB_ID.
     */
    public void setJobId(String value) {
        setAttributeInternal(JOBID, value);
    }


    /**
     * Gets the attribute value for JOB_NAME, using the alias name JobName.
     * @return the value of JOB_NAME.
     */
    public String getJobName() {
        return (String)getAttributeInternal(JOBNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for JOB_NAME, using the alias name JobName.
     * @param value value to set the JOB_NAME.
     */
    public void setJobName(String value) {
        setAttributeInternal(JOBNAME, value);
    }

    /**
     * Gets the attribute value for JOB_OWNER, using the alias name JobOwner.
     * @return the value of JOB_OWNER.
     */
    public String getJobOwner() {
        return (String)getAttributeInternal(JOBOWNER);
    }

    /**
     * Sets <code>value</code> as attribute value for JOB_OWNER, using the alias name JobOwner.
     * @param value value to set the JOB_OWNER.
     */
    public void setJobOwner(String value) {
        setAttributeInternal(JOBOWNER, value);
    }

    /**
     * Gets the attribute value for RUN_IDENTITY, using the alias name RunIdentity.
     * @return the value of RUN_IDENTITY.
     */
    public String getRunIdentity() {
        return (String)getAttributeInternal(RUNIDENTITY);
    }

    /**
     * Sets <code>value</code> as attribute value for RUN_IDENTITY, using the alias name RunIdentity.
     * @param value value to set the RUN_IDENTITY.
     */
    public void setRunIdentity(String value) {
        setAttributeInternal(RUNIDENTITY, value);
    }

    /**
     * Gets the attribute value for IS_CORRECTIVE_ACTION, using the alias name IsCorrectiveAction.
     * @return the value of IS_CORRECTIVE_ACTION.
     */
    public Integer getIsCorrectiveAction() {
        // Cast to Integer, so the attribute must be mapped to Integer; any other stored type fails
        // with ClassCastException.
        return (Integer)getAttributeInternal(ISCORRECTIVEACTION);
    }

    /**
     * Sets <code>value</code> as attribute value for IS_CORRECTIVE_ACTION, using the alias name IsCorrectiveAction.
     * @param value value to set the IS_CORRECTIVE_ACTION.
     */
    public void setIsCorrectiveAction(Integer value) {
        setAttributeInternal(ISCORRECTIVEACTION, value);
    }

    /**
     * Gets the attribute value for IS_LIBRARY, using the alias name IsLibrary.
     * @return the value of IS_LIBRARY.
     */
    public Integer getIsLibrary() {
        return (Integer)getAttributeInternal(ISLIBRARY);
    }

    /**
     * Sets <code>value</code> as attribute value for IS_LIBRARY, using the alias name IsLibrary.
     * @param value value to set the IS_LIBRARY.
     */
    public void setIsLibrary(Integer value) {
        setAttributeInternal(ISLIBRARY, value);
    }

    /**
     * Gets the attribute value for SYSTEM_JOB, using the alias name SystemJob.
     * @return the value of SYSTEM_JOB.
     */
    public Integer getSystemJob() {
        return (Integer)getAttributeInternal(SYSTEMJOB);
    }

    /**
     * Sets <code>value</code> as attribute value for SYSTEM_JOB, using the alias name SystemJob.
     * @param value value to set the SYSTEM_JOB.
     */
    public void setSystemJob(Integer value) {
        setAttributeInternal(SYSTEMJOB, value);
    }

    /**
     * Gets the attribute value for JOB_TYPE, using the alias name JobType.
     * @return the value of JOB_TYPE.
     */
    public String getJobType() {
        return (String)getAttributeInternal(JOBTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for JOB_TYPE, using the alias name JobType.
     * @param value value to set the JOB_TYPE.
     */
    public void setJobType(String value) {
        setAttributeInternal(JOBTYPE, value);
    }

    /**
     * Gets the attribute value for JOB_TYPE_NLSID, using the alias name JobTypeNlsid.
     * @return the value of JOB_TYPE_NLSID.
     */
    public String getJobTypeNlsid() {
        return (String)getAttributeInternal(JOBTYPENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for JOB_TYPE_NLSID, using the alias name JobTypeNlsid.
     * @param value value to set the JOB_TYPE_NLSID.
     */
    public void setJobTypeNlsid(String value) {
        setAttributeInternal(JOBTYPENLSID, value);
    }

    /**
     * Gets the attribute value for JOB_TYPE_DEFAULT, using the alias name JobTypeDefault.
     * @return the value of JOB_TYPE_DEFAULT.
     */
    public String getJobTypeDefault() {
        return (String)getAttributeInternal(JOBTYPEDEFAULT);
    }

    /**
     * Sets <code>value</code> as attribute value for JOB_TYPE_DEFAULT, using the alias name JobTypeDefault.
     * @param value value to set the JOB_TYPE_DEFAULT.
     */
    public void setJobTypeDefault(String value) {
        setAttributeInternal(JOBTYPEDEFAULT, value);
    }

    /**
     * Gets the attribute value for NLS_BUNDLE, using the alias name NlsBundle.
     * @return the value of NLS_BUNDLE.
     */
    public String getNlsBundle() {
        return (String)getAttributeInternal(NLSBUNDLE);
    }

    /**
     * Sets <code>value</code> as attribute value for NLS_BUNDLE, using the alias name NlsBundle.
     * @param value value to set the NLS_BUNDLE.
     */
    public void setNlsBundle(String value) {
        setAttributeInternal(NLSBUNDLE, value);
    }

    /**
     * Gets the attribute value for CREDENTIALREF, using the alias name CredentialRef.
     * @return the value of CREDENTIALREF.
     */
    public String getCredentialRef() {
        return (String)getAttributeInternal(CREDENTIALREF);
    }

    /**
     * Sets <code>value</code> as attribute value for CREDENTIALREF, using the alias name CredentialRef.
     * @param value value to set the CREDENTIALREF.
     */
    public void setCredentialRef(String value) {
        setAttributeInternal(CREDENTIALREF, value);
    }

   
    
    /**
     * Gets the transient attribute JobTypeLabel.
     * @return the JobTypeLabel.
     */
    public String getJobTypeLabel() {
         // Transient attribute: the label is computed on every read from three stored attributes,
         // and any value set through setJobTypeLabel is never read back here.
         String nlsid = getJobTypeNlsid();
         String nlsbundle = getNlsBundle();
         String jobType = getJobType();
         // Passes the NLS bundle, the NLS id, a null third argument and the raw job type,
         // presumably as the fallback; the result is returned as is, even when null.
         String jobTypeL = EMCredentialUtil.getLocalizedString(nlsbundle, nlsid, (Object[])null, jobType);
         return jobTypeL;
    }

   
    public void setJobTypeLabel(String value) {
         // Stores the value in the attribute slot, but the getter ignores it.
         setAttributeInternal(JOBTYPELABEL, value);
    }
   
    /**
     * getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @exception Exception if accessing the attribute fails.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 12 go to the enum accessors; any other index, such as an attribute added
        // only in the definition, goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracts firstIndex so the array offset stays correct if the first index ever
            // becomes nonzero.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @exception Exception if accessing the attribute fails.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Values are cast to the typed setter's parameter type, so a wrongly typed value
            // throws ClassCastException instead of being stored.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Constant order defines attribute indexes; reordering or inserting a constant shifts every
     * index constant above it.
     */
    public enum AttributesEnum
    {
        JobId {
            public Object get(EmCredUsageJobsROVORowImpl obj) { return obj.getJobId(); }
            public void put(EmCredUsageJobsROVORowImpl obj, Object value) { obj.setJobId((String)value); }
        }
        , 
        JobName {
            public Object get(EmCredUsageJobsROVORowImpl obj) { return obj.getJobName(); }
            public void put(EmCredUsageJobsROVORowImpl obj, Object value) { obj.setJobName((String)value); }
        }
        , 
        JobOwner {
            public Object get(EmCredUsageJobsROVORowImpl obj) { return obj.getJobOwner(); }
            public void put(EmCredUsageJobsROVORowImpl obj, Object value) { obj.setJobOwner((String)value); }
        }
        , 
        RunIdentity {
            public Object get(EmCredUsageJobsROVORowImpl obj) { return obj.getRunIdentity(); }
            public void put(EmCredUsageJobsROVORowImpl obj, Object value) { obj.setRunIdentity((String)value); }
        }
        , 
        IsCorrectiveAction {
            public Object get(EmCredUsageJobsROVORowImpl obj) { return obj.getIsCorrectiveAction(); }
            public void put(EmCredUsageJobsROVORowImpl obj, Object value) { obj.setIsCorrectiveAction((Integer)value); }
        }
        , 
        IsLibrary {
            public Object get(EmCredUsageJobsROVORowImpl obj) { return obj.getIsLibrary(); }
            public void put(EmCredUsageJobsROVORowImpl obj, Object value) { obj.setIsLibrary((Integer)value); }
        }
        , 
        SystemJob {
            public Object get(EmCredUsageJobsROVORowImpl obj) { return obj.getSystemJob(); }
            public void put(EmCredUsageJobsROVORowImpl obj, Object value) { obj.setSystemJob((Integer)value); }
        }
        , 
        JobType {
            public Object get(EmCredUsageJobsROVORowImpl obj) { return obj.getJobType(); }
            public void put(EmCredUsageJobsROVORowImpl obj, Object value) { obj.setJobType((String)value); }
        }
        , 
        JobTypeNlsid {
            public Object get(EmCredUsageJobsROVORowImpl obj) { return obj.getJobTypeNlsid(); }
            public void put(EmCredUsageJobsROVORowImpl obj, Object value) { obj.setJobTypeNlsid((String)value); }
        }
        , 
        JobTypeDefault {
            public Object get(EmCredUsageJobsROVORowImpl obj) { return obj.getJobTypeDefault(); }
            public void put(EmCredUsageJobsROVORowImpl obj, Object value) { obj.setJobTypeDefault((String)value); }
        }
        , 
        NlsBundle {
            public Object get(EmCredUsageJobsROVORowImpl obj) { return obj.getNlsBundle(); }
            public void put(EmCredUsageJobsROVORowImpl obj, Object value) { obj.setNlsBundle((String)value); }
        }
        , 
        CredentialRef {
            public Object get(EmCredUsageJobsROVORowImpl obj) { return obj.getCredentialRef(); }
            public void put(EmCredUsageJobsROVORowImpl obj, Object value) { obj.setCredentialRef((String)value); }
        }
        , 
        JobTypeLabel {
            public Object get(EmCredUsageJobsROVORowImpl obj) { return obj.getJobTypeLabel(); }
            public void put(EmCredUsageJobsROVORowImpl obj, Object value) { obj.setJobTypeLabel((String)value); }
        }
        ;

        /**
         * Lazily caches values() so that each call does not clone a new array; the unsynchronized
         * init may run twice, which only yields equal arrays.
         */
        private static AttributesEnum[] vals = null;;

        public abstract Object get(EmCredUsageJobsROVORowImpl object);
        public abstract void put(EmCredUsageJobsROVORowImpl object, Object value);

        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return 0;
        }

        public static int count()
        {
            // Equals one past the last valid index: 13 here, with firstIndex 0 and 13 constants.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues()
        {
            // The cached array is shared, so callers must not modify it.
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
