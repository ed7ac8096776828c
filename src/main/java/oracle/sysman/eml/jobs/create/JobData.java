package oracle.sysman.eml.jobs.create;

import java.util.Map;

import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.job.ui.ParametersMetadata;
import oracle.sysman.emSDK.sch.Schedule;

/**This  is bean class for JobData
 */
public class JobData {

    //Attributes of JobData
    private String m_jobId;
    /**
     * Id of the job this one is built from; its getter is spelled getSurceJobId, so callers must
     * use that name.
     */
    private String m_sourceJobId;
    private String m_name;
    private String m_description;
    private String m_owner;
    private ParametersMetadata m_parametersMetadata;
    /**
     * Parameter arrays and target arrays are stored by reference, so changes made by the caller
     * after setting show through here.
     */
    private Parameter[] m_parameter;
    private Object m_viewObject;
    private Target[] m_targetData;
    private Schedule m_schedule;
    private JobCredRecord[] m_jobCredRecord;
    private Parameter[] m_credentialsSetType;
    /**
     * The display and actual parameter maps are set only through their setters; both constructors
     * leave them null.
     */
    private Map m_displayParameter;
    private Map m_actualParams;
    /**
     * The parameters context is likewise left null by both constructors and must be set
     * separately.
     */
    private ParametersContext m_parametersContext;

    /**
     * default constructor
     */
    public JobData() {

    }

    /**
     * Parameterized constructor
     *
     * @param jobId
     * @param sourceJobId
     * @param jobName
     * @param jobDesc
     * @param jobOwner
     * @param parametersMetadata
     * @param jobParameter
     * @param jobViewData
     * @param jobTargetData
     * @param jobSchedule
     * @param jobCred
     * @param jobCredSetType
     */
    public JobData(String jobId, String sourceJobId, String jobName, String jobDesc, String jobOwner, ParametersMetadata parametersMetadata, Parameter[] jobParameter, Object jobViewData, Target[] jobTargetData, Schedule jobSchedule, JobCredRecord[] jobCred, Parameter[] jobCredSetType) {
        // Every argument is stored as given, with no null checks and no copies of the arrays.
        this.m_jobId = jobId;
        this.m_sourceJobId = sourceJobId;
        this.m_name = jobName;
        this.m_description = jobDesc;
        this.m_owner = jobOwner;
        this.m_parametersMetadata = parametersMetadata;
        this.m_parameter = jobParameter;
        this.m_viewObject = jobViewData;
        // A null or empty target array is kept as it is; no check is made here.
        this.m_targetData = jobTargetData;
        this.m_schedule = jobSchedule;
        this.m_jobCredRecord = jobCred;
        // The display parameters, actual parameters and parameters context are not constructor
        // arguments and stay null until their setters are called.
        this.m_credentialsSetType = jobCredSetType;
    }

    //Setters and getters for attributes

    /**
     * sets jobId
     *
     * @param jobId
     */
    public void setJobId(String jobId) {
        this.m_jobId = jobId;

    }

    /**
     * Gets jobId
     *
     * @return jobId
     */
    public String getJobId() {
        return this.m_jobId;
    }

    /**
     * sets sourceJobId
     *
     * @param sourceJobId
     */
    public void setSourceJobId(String sourceJobId) {
        this.m_sourceJobId = sourceJobId;
    }

    /**
     * Gets sourceJobId
     *
     * @return sourceJobId
     */
    public String getSurceJobId() {
        // Getter name is spelled differently from the setter, so a bean lookup by property name
        // will not pair them as one property.
        return this.m_sourceJobId;
    }

    /**
     * sets jobName
     *
     * @param name
     */
    public void setName(String name) {
        this.m_name = name;
    }

    /**
     * gets jobName
     *
     * @return jobName
     */
    public String getName() {
        return this.m_name;
    }

    /**
     * sets jobDescription
     *
     * @param desc
     */
    public void setDescription(String desc) {
        this.m_description = desc;
    }

    /**
     * get JobDescription
     *
     * @return jobDescription
     */
    public String getDescription() {
        return this.m_description;
    }

    /**
     * sets jobOwner
     *
     * @param owner
     */
    public void setOwner(String owner) {
        this.m_owner = owner;
    }

    /**
     * gets jobOwner
     *
     * @return jobOwner
     */
    public String getOwner() {
        return this.m_owner;
    }

    /**
     * sets ParametersMetadata
     *
     * @param parametersMetadata
     */
    public void setParametersMetadata(ParametersMetadata parametersMetadata) {
        this.m_parametersMetadata = parametersMetadata;
    }

    /**
     * gets ParametersMetadata
     *
     * @return parametersMetadata
     */
    public ParametersMetadata getParametersMetadata() {
        return this.m_parametersMetadata;
    }

    /**
     * sets parameter
     *
     * @param jobParameter
     */
    public void setParameter(Parameter[] jobParameter) {
        this.m_parameter = jobParameter;
    }

    /**
     * gets parameter
     *
     * @return Parameter[]
     */
    public Parameter[] getParameter() {
        // Returns the stored array itself, so changes to its elements by the caller alter this
        // bean.
        return this.m_parameter;
    }

    /**
     * sets View
     *
     * @param viewObject
     */
    public void setViewObject(Object viewObject) {
        this.m_viewObject = viewObject;
    }

    /**
     * gets View
     *
     * @return View
     */
    public Object getViewObject() {

        // Returns whatever object was stored, untyped; callers cast it to the type they expect.
        return this.m_viewObject;
    }

    /**
     * sets targetData
     *
     * @param targetData
     */
    public void setTargetData(Target[] targetData) {
        this.m_targetData = targetData;
    }

    /**
     * gets targetData
     *
     * @return Target
     */
    public Target[] getTargetData() {
        return this.m_targetData;
    }

    /**
     * sets Schedule
     *
     * @param schedule
     */
    public void setSchedule(Schedule schedule) {
        this.m_schedule = schedule;
    }

    /**
     * gets Schedule
     *
     * @return Schedule
     */
    public Schedule getSchedule() {
        return this.m_schedule;
    }

    /**
     * sets credentials
     *
     * @param cred
     */
    public void setJobCredRecord(JobCredRecord[] cred) {
        this.m_jobCredRecord = cred;
    }

    /**
     * gets credentials
     *
     * @return JobCredRecord[] cred
     */
    public JobCredRecord[] getJobCredRecord() {
        // Returns the stored credential array itself, not a copy.
        return this.m_jobCredRecord;
    }

    /**
     * sets credentials setType
     *
     * @param credSetType
     */
    public void setCredentialsSetType(Parameter[] credSetType) {
        this.m_credentialsSetType = credSetType;
    }

    /**
     * gets credentials setType
     *
     * @return Parameter[] credSetType
     */
    public Parameter[] getCredentialsSetType() {
        return this.m_credentialsSetType;
    }

    /**
     * sets the displayparameters
     *
     * @param parameter
     */
    public void setDisplayParameters(Map parameter) {
        this.m_displayParameter = parameter;
    }

    /**
     * gets the displayParameters
     *
     * @return Map
     */
    public Map getDisplayParameters() {
        return this.m_displayParameter;
    }

    /**
     * sets the actual parameters
     *
     * @param actualParameter
     */
    public void setActualParams(Map actualParameter) {
        this.m_actualParams = actualParameter;
    }

    /**
     * gets the actual Parameter
     *
     * @return Map
     */
    public Map getActualParams() {
        return this.m_actualParams;
    }

    /**
     * sets parametersContext
     *
     * @param context
     */
    public void setParametersContext(ParametersContext context) {
        this.m_parametersContext = context;
    }

    /**
     * gets parametersContext
     *
     * @return ParametersContext
     */
    public ParametersContext getParametersContext() {
        return this.m_parametersContext;
    }
}
