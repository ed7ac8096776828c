package oracle.sysman.eml.jobs.create;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.job.model.RuntimeProperties;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.RuntimePropertiesImpl;
import oracle.sysman.emdrep.jobs.multitask.TaskCondition;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * Keeps state of jobs UI and reflects on UI elements.
 * In terms of MVC plays role of <b>Data Transfer Object</b>
 * 
 */
public class GeneralBean extends Observable
{
    private static final Logger s_log = Logger.getLogger(GeneralBean.class);
    
    /**
     * Limit applies to the trimmed name, so padding spaces do not count.
     */
    final static int NAME_MAX_LENGTH = 64;
    private String m_name                   = null;
    private String m_description            = null;
    /**
     * Job type
     */
    private String m_type                   = null;
    private String m_maxConcurrentExecs     = null;
    private List<String> m_targetTypes      = null;
    private String m_selectedTargetType     = null;
    /**
     * Is job type retryable
     */
    private boolean m_isJobTypeRetryable    = true;
    private String  m_selectedAutoAttempts  = null;
    private String  m_selectedAttemptType   = null;
    private String  m_selectedAttemptDelay  = null;
    private Map<String, String> m_eventClasses  = null;
    private String[] m_selectedEventClasses = null;
    /**
     * Available target types for cluster
     */
    private List m_clusterTargetTypes       = null;
    /**
     * Available target types for group
     */
    private List m_groupTargetTypes         = null;
    /**
     * Flag allows to submit to group (compound)
     */
    private boolean m_canSubmitToGroup      = false;
    /**
     * Flag indicating that job type has a default target type
     */
    private boolean m_hasDefaultTargetType  = true;
    private Target[] m_targets              = null;
    /**
     * Declared here but not read anywhere in this class.
     */
    protected static final int TARGET_FETCH_SIZE = 50;

    /**
     * Flags holder.
     */
    private FlagsBean m_flagsBean           = null;
    /**
     * In view mode - the loaded job 
     */
    private Object  m_viewObject            = null;
    private List    m_existingTargetList    = null;
    /**
     * Used to check if job has only one target
     */
    private boolean m_isSingleTarget        = true;
    private boolean m_isTask                = false;
    private boolean m_isAbortTask           = false;
    private List    m_dependsOnTasks        = null;
    private String  m_selectedDependsOnTask = null;
    private TaskCondition m_taskCondition  = TaskCondition.ALWAYS;
    private String m_version               = null;
    
    public GeneralBean(FlagsBean flagsBean)
    {
        m_flagsBean = flagsBean;
    }
    
    public FlagsBean getFlagsBean() {
    	return m_flagsBean;
    }

    public void setName(String name)
    {
        m_name = name;
    }
    			    
    public String getName()
    {
       return m_name;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }
    
    public String getDescription()
    {
		return m_description;
	}

	public void setMaxConcurrentExecs(String maxConcExecs)
	{
	    m_maxConcurrentExecs = maxConcExecs;
	}
	
	public String getMaxConcurrentExecs()
	{
		return m_maxConcurrentExecs;
	}
	 	    	    
	public void setType(String type)
	{
	    m_type = type;
	}

	public String getType()
	{
	    return m_type;
	}

	/**
	 * Setter for availible target types array
	 * @param targetTypes default available target types
	 */
	public void setTargetTypes(String[] targetTypes)
	{
	    // An empty or null array is stored as null, which getTargetsAreRequired reads as "no
	    // targets required".
	    m_targetTypes = strArrayToList(targetTypes);
	}
	
	
	public List<String> getTargetTypes()
	{
	    return m_targetTypes;
	}
	
	/**
	 * Window events which could trigger this job.
	 * Map (value - key) where key is name and value is description - used in UI in select
	 * @param eventClasses events available for execution windows stored in map
	 */
	public void setEventClasses(Map<String, String> eventClasses)
	{
		m_eventClasses = eventClasses;
	}
	/**
	 * Window events which could trigger this job.
	 * Map (value - key) where key is name and value is description - used in UI in select
	 * @return window events stored in map
	 */
	public Map<String, String> getEventClasses()
	{
	    return m_eventClasses;
	}
	
	/**
	 * Cluster target types for which the given job type is applicable
	 * @param targetTypes array of target types
	 */
    public void setClusterTargetTypes(String[] targetTypes)
    {
        m_clusterTargetTypes = strArrayToList(targetTypes);
    }
    
    /**
     * Cluster target types for which the given job type is applicable
     * @return list of target types
     */
    public List getClusterTargetTypes()
    {
        return m_clusterTargetTypes;
    }

    /**
	 * Group target types for which the given job type is applicable
	 * @param targetTypes array of target types
	 */
    public void setGroupTargetTypes(String[] targetTypes)
    {
        m_groupTargetTypes = strArrayToList(targetTypes);
    }
    
    /**
     * Group target types for which the given job type is applicable
     * @return list of target types
     */
    public List getGroupTargetTypes()
    {
        return m_groupTargetTypes;
    }


	/**
	 * Only certain range of jobtypes are retryable 
	 * use this bean property to communicate this status
	 * @param bVal true/false
	 */
	public void setIsJobTypeRetryable(boolean bVal) {
		m_isJobTypeRetryable = bVal;
	}

	/**
	 * Check retry applicability
	 * @return Is job still retryable context
	 */
	public boolean isRetryable() {
	    // Multitask jobs are never retryable, whatever the job type says.
	    return m_isJobTypeRetryable && !isTask();
	}

	/**
	 * Setter for selected automatic attempts
	 * @param selectedAutoAttempts selected automatic attempts
	 */
	public void setSelectedAutoAttempts(String selectedAutoAttempts)
	{
		m_selectedAutoAttempts = selectedAutoAttempts;
	}
	
	/**
	 * Getter for selected automatic attempts
	 * @return selected automatic attempts
	 */
	public String getSelectedAutoAttempts()
	{
		return m_selectedAutoAttempts;
	}
	
	/**
	 * Setter for selected type of attempts
	 * @param autoAttemptsType selected type of attempts
	 */
	public void setSelectedAttemptType(String autoAttemptsType)
	{
		m_selectedAttemptType = autoAttemptsType;
	}
	
	/**
	 * Getter for selected type of attempts
	 * @return selected type of attempts
	 */
	public String getSelectedAttemptType()
	{
		return m_selectedAttemptType;
	}
	
	/**
	 * Setter for selected integer
	 * representing the delay in minutes
	 * @param delay delay between attempts in minutes
	 */
	public void setSelectedAttemptDelay(String delay)
	{
		m_selectedAttemptDelay = delay;
	}
	
	/**
	 * Getter for selected integer
	 * representing the delay in minutes
	 * @return integer representing the delay in minutes
	 */
	public String getSelectedAttemptDelay()
	{
		return m_selectedAttemptDelay;
	}
	
	/**
     * Method for setting properties into runtime properties
     * @param props to be set
     */
    public void updateRuntimeProperties(final RuntimeProperties props)
    {
    	// The cast throws ClassCastException for any other implementation of RuntimeProperties.
    	final RuntimePropertiesImpl impl = (RuntimePropertiesImpl)props;

    	// Set throttle in properties
    	final String throttleValue = getMaxConcurrentExecs();
    	// With no throttle value, the property already in props is left as it is.
    	if(throttleValue != null)
    	{
    	    impl.setProperty("max_concurrent_executions", throttleValue);
    	}
    	
    	// Set Retry
    	impl.setAutoRerun(getSelectedAttemptType() != null ? getSelectedAttemptType() : "RESUBMIT", getSelectedAutoAttempts(), getSelectedAttemptDelay());
    }
	
	/**
	 * Method for reading runtime properties and set them onto the UI
	 * @param props properties to be read
	 */
	public void updateFromRuntimeProperties(final RuntimeProperties props)
	{
		final RuntimePropertiesImpl impl = (RuntimePropertiesImpl)props;
		
	   	// Get throttle
    	final Object throttleValue = impl.getProperty("max_concurrent_executions"); 
    	if (throttleValue != null)
    	{
    		// The stored value is kept as a string, e.g. 5 becomes "5".
    		setMaxConcurrentExecs(throttleValue.toString());
    	}

    	// Get retries
    	if (impl.isAutoRerunConfigured())
    	{
    		// set them
    		setSelectedAutoAttempts(String.valueOf(impl.getAutoRerunLimit()));
    		setSelectedAttemptType(impl.getAutoRerunType());
    		// The delay is read in minutes, matching the setter.
    		setSelectedAttemptDelay(String.valueOf(impl.getAutoRerunDelayMin()));
    	}
    	else
    	{
    		// not set
    		setSelectedAutoAttempts(null);
    		setSelectedAttemptType(null);
    		setSelectedAttemptDelay(null);
    	}
	}
	
	
        
	public void setSelectedTargetType(final String targetType)
	{
	    m_selectedTargetType = targetType;

	    // setChanged must come before notifyObservers, or Observable sends nothing.
	    setChanged();
	    notifyObservers(targetType);
	}
	
	public String getSelectedTargetType()
	{
	    return m_selectedTargetType;
	}

	/**
	 * Set flag indicating that job can submit to group/compound
	 * @param canSubmitToGroup Can submit flag
	 */
	public void setCanSubmitToGroup(boolean canSubmitToGroup) {
		m_canSubmitToGroup = canSubmitToGroup;
	}
	
	/**
	 * Check if job can submit to group or compound 
	 * @return Can submit flag
	 */
	public boolean canSubmitToGroup()
	{
		return m_canSubmitToGroup;
	}
	
	/**
	 * Setter for boolean representing
	 * to identify whetehr job types has a default target type
	 * @param hasDefaultTargetType
	 */
	public void setHasDefaultTargetType(final boolean hasDefaultTargetType)
	{
	    m_hasDefaultTargetType = hasDefaultTargetType;
	}
	
	/**
	 * Getter for boolean which 
	 * identifies whether a job type has default target type
	 * @return -boolean (indicating whether job type has default target type)
	 */
	public boolean hasDefaultTargetType()
	{
	    return m_hasDefaultTargetType;
	}
	
	
	public void setTargets(Target[] targets)
	{
	    // A copy is stored so later changes to the caller's array do not reach this bean;
	    // getTargets still returns the stored array itself.
	    m_targets = null == targets ? null : targets.clone();
	    
	    setChanged();
	    if (null != targets) {
	        // Observers receive a list view of the caller's array, not of the stored copy, or null
	        // when targets were cleared.
	        notifyObservers(Arrays.asList(targets));
	    } else {
	        notifyObservers(null);
	    }
	}

	public Target[] getTargets()
	{
	    return m_targets;
	}

	/**
	 * Check if targets are required
	 * @return Are targets required
	 */
	public boolean getTargetsAreRequired() {
		// Targets are required whenever at least one target type was set.
		return m_targetTypes != null;
	}
	
	public void setViewObject(Object viewObject)
	{
	    m_viewObject = viewObject;
	}
	
	public Object getViewObject()
	{
	    return m_viewObject;
	}

    /**
     * Used in view jobs mode. Holds a list of JobTarget elements
     * @param existingTargetList List of targets
     */
    public void setExistingTargetList(List existingTargetList)
    {
        m_existingTargetList = existingTargetList;
    }
    
    /**
     * Used in view jobs mode. Holds a list of JobTarget elements
	 * @return List holding targets
	 */
    public List getExistingTargetList()
    {
        return m_existingTargetList;
    }
    
    /**
     * Job target
     * @param isSingleTarget Is single target job
     */
    public void setIsSingleTarget(boolean isSingleTarget) {
    	m_isSingleTarget = isSingleTarget;
    }
    
    /**
     * Job target
     * @return Is single target job
     */
    public boolean isSingleTarget() {
    	return m_isSingleTarget;
    }

    /**
     * Check if the job created is a MultiTask
     * @return whether it is a multitask
     */
    public boolean isTask() {
        return m_isTask;
    }
    
    /**
     * Setter to check if the job created is a MultiTask
     * @param isTask the multitask flag
     */
    public void setIsTask(boolean isTask) {
        this.m_isTask = isTask;
    }
    
    /**
     * Check abortive task property
     * @return Is abort task flag
     */
    public boolean isAbortTask() {
        return m_isAbortTask;
    }
    
    /**
     * Setter for abortive task
     * @param isAbortTask Abort task flag
     */
    public void setIsAbortTask(boolean isAbortTask) {
        this.m_isAbortTask = isAbortTask;
    }
    
    /**
     * Getter for dependson tasks list 
     * @return list containing dependson tasks
     */
    public List getDependsOnTasks(){
        return m_dependsOnTasks;
    }
    
    /**
     * Setter for dependson tasks list 
     * @param dependsOnTasks dependsOn tasks
     */
    public void setDependsOnTasks(List dependsOnTasks){
        this.m_dependsOnTasks = dependsOnTasks;
    }
    
    /**
     * Setter for selected dependsOn task
     * @param selDependsOnTask selected dependsOn task
     */
    public void setSelectedDependsOnTask(String selDependsOnTask) {
        this.m_selectedDependsOnTask = selDependsOnTask;
    }
    
    /**
     * Getter for selected dependson task
     * @return selected dependsOn task
     */
    public String getSelectedDependsOnTask() {
        return m_selectedDependsOnTask;
    }
    
    /**
     * setter for task condition property
     * @param taskCondition task termination condition
     */
    public void setTaskCondition(TaskCondition taskCondition) {
        m_taskCondition = taskCondition;
    }
    
    /**
     * getter for task condition property
     * @return task condition
     */
    public TaskCondition getTaskCondition() {
        return m_taskCondition;
    }

    //HELPER methods
  	/**
	 * Converts array of strings to list of strings object
	 * @param array
	 * @return List from array or null
	 */
	private List<String> strArrayToList(String[] array)
	{
	    // The list wraps the array without copying, so it cannot grow or shrink.
	    return array != null && array.length != 0 ? Arrays.asList(array) : null;
	}

    /**
     * Validate job name
     * @param locale
     * @return Validation error in text format
     */
    String validateName(Locale locale) {
        String nameError = null;
        // A blank or whitespace-only name counts as empty; null is returned when the name is
        // valid.
        if (m_name == null || m_name.trim().length() == 0) {
            ResourceBundle jobsRB = ResourceBundle.getBundle(JobsResource.class.getName(), locale);
            nameError = jobsRB.getString("NAME_EMPTY_ERROR");
        } else if (m_name.trim().length() > NAME_MAX_LENGTH ) {
            ResourceBundle jobsRB = ResourceBundle.getBundle(JobsResource.class.getName(), locale);
            nameError = jobsRB.getString("NAME_TOO_LONG_ERROR");
        } 
        return nameError;
    }

    public void setSelectedEventClass(final String[] eventClasses) {
            m_selectedEventClasses = eventClasses;
    }

    public String[] getSelectedEventClasses() {
            return m_selectedEventClasses;
    }

    /**
     * Fill-in event classes and default selection from event classes
     *
     * @param eventClasses  - List of event classes as strings
     * @param eventMap      - List of event classes as key->value mapping
     */
    public void initializeEventClasses(final String[]  eventClasses, final Map<String, String> eventMap)
    {
            if (!LangUtil.isEmpty(eventClasses)) {
                setSelectedEventClass(eventClasses);
            } else {
                setSelectedEventClass(new String[] {"<none>"});
            }

            setEventClasses(eventMap);
    }
    
    /** Set version field. 
     * @param version
     */
    public void setVersion(String version){
        m_version = version;
    }
    
    /** @return version field. 
     */
    public String getVersion(){
        return m_version;
    }
    
}
