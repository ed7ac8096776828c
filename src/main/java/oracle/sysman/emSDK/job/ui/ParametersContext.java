package oracle.sysman.emSDK.job.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.dtd.ParameterDisplayInfo;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.eml.jobs.create.MainJobBean;
import oracle.sysman.eml.jobs.create.TargetProperty;

/**
 * This class is the holder of the data that is required by the UI to create the page.
 *
 */
public class ParametersContext implements Cloneable, Observer
{
    private String                           m_jobType;
    private TargetProperty[]                 m_targetProperty;
    private Map<String, String>              m_targetProperties = new HashMap<String, String>();
    private int                              m_displayMode;
    private ParametersMetadata               m_parameterMetadata;
    private Map<String, ParameterDisplayInfo> m_parameterDisplayInfoMap;
    private String                           m_event;
    /**
     * Hashtable does not accept null keys or values, which is why setAttribute drops nulls and
     * removes the entry on a null value.
     */
    private Map<String, Object>              m_data = new Hashtable<String, Object>();
    private String                           m_sourceJobId;
    private boolean                          m_isTask = false;
    private String                           m_UIAction; //defined in JobUIConstants
    private MultiTaskJob                     m_multiTaskJob;
    private String                           m_taskName;
    /**
     * Package-visible and null until setTargets runs, so callers can tell "not yet populated" from
     * an empty list.
     */
    List<Target>                             m_generalPageTargets = null;
    String                                   m_selectedTargetType = null;

    private String[] m_customRequiredParameters;

    /** string to indicate wildcard in a property match.
     */
    private static final String ESCAPE_STRING = "%%";

    /**
     * Returns the metadata
     */
    public ParametersMetadata getParametersMetadata()
    {
        return m_parameterMetadata;
    }

    /**
     * Sets the metadata for the parameters.
     * @param parameterMetadata
     */
    public void setParametersMetadata(ParametersMetadata parameterMetadata)
    {
        m_parameterMetadata = parameterMetadata;
        // On empty or missing metadata the method returns early and keeps any display info map
        // built earlier.
        if (m_parameterMetadata == null || m_parameterMetadata.getParameterDisplayInfo() == null || m_parameterMetadata.getParameterDisplayInfo().length < 1)
        {
            return;
        }
        // Build the display info map
        m_parameterDisplayInfoMap = new HashMap<String, ParameterDisplayInfo>();
        ParameterDisplayInfo[] pdi = m_parameterMetadata.getParameterDisplayInfo();
        for (ParameterDisplayInfo item : pdi)
        {
            // Duplicate parameter names keep the last entry in the array.
            m_parameterDisplayInfoMap.put(item.getParameterName(), item);
        }
    }

    /**
     * Returns the display info map
     * @return the map
     */
    public Map<String, ParameterDisplayInfo> getDisplayInfoMap()
    {
        return m_parameterDisplayInfoMap;
    }

    /**
     * Returns the array of target properties that is required by the general page.
     * @return the target properties
     */
    public Map<String, String> getTargetProperties()
    {
        return m_targetProperties;
    }

    /**
     * Sets the array of target properties that is required by the general page.
     * @param targetProperty
     */
    public void setTargetProperties(TargetProperty[] targetProperty)
    {
        // Clearing first means the map holds only the new properties plus the placeholder entry.
        m_targetProperties.clear();
        m_targetProperty = targetProperty;
        
        //add empty as default String, so we don't display properties if there is none
        m_targetProperties.put(ESCAPE_STRING, ESCAPE_STRING);

        if (m_targetProperty != null)
        {
            for (int i = 0; i < m_targetProperty.length; i++)
            {
                // Duplicate property names keep the last display name.
                m_targetProperties.put(m_targetProperty[i].getPropertyName(), m_targetProperty[i].getPropertyDisplayName());
            }
        }
    }

    /**
     * Returns the current display mode, whether it is viewing or editing an instance.
     * @return the display mode
     */
    public int getDisplayMode()
    {
        return m_displayMode;
    }

    /**
     * Sets the display mode, whether it is viewing or editing an instance.
     * @param displayMode
     */
    public void setDisplayMode(int displayMode)
    {
        m_displayMode = displayMode;
    }

    /**
     * Returns the event associated with this parameters context
     * @return the event
     */
    public String getEvent()
    {
        return m_event;
    }

    /**
     * Sets the event associated with this parameters context.
     * @param event
     */
    public void setEvent(String event)
    {
        m_event = event;
    }

    /** Generic attribute mechanism for storing context objects that are useful
     * for the page generation process.
     * @param name
     * @param value
     */
    public void setAttribute(String name, Object value)
    {
        // A null name is ignored and a null value removes the entry, because Hashtable rejects
        // both.
        if (name == null) return;
        if (value != null)
        {
            m_data.put(name, value);
        }
        else
        {
            m_data.remove(name);
        }
    }

    /**
     * Returns a clone of this object
     * @return
     */
    @Override
    public Object clone()
    {
        ParametersContext parametersContext = null;
        try
        {
            // The copy from super.clone is shallow, so every field except the attribute and target
            // property maps is shared with the original.
            parametersContext = (ParametersContext) super.clone();
        }
        catch (CloneNotSupportedException e)
        {}

        // copy the target properties and attributes into maps of the clone's own
        parametersContext.m_targetProperties = new HashMap<String, String>(m_targetProperties);
        parametersContext.m_data = new Hashtable<String, Object>();
        for (String key : m_data.keySet())
        {
            parametersContext.m_data.put(key, m_data.get(key));
        }

        return parametersContext;
    }

    /**
     * Returns a stored attribute given its name.
     * @param name
     * @return Attribute object
     */
    public Object getAttribute(String name)
    {
        return m_data.get(name);
    }

    /**
     * Sets the job type.
     * @param jobType
     */
    public void setJobType(String jobType)
    {
        m_jobType = jobType;
    }

    /**
     * Returns the job type.
     * @return the job type
     */
    public String getJobType()
    {
        return m_jobType;
    }

    /**
     * Sets the source job ID, if performing a "Create Like" or a "Save As".
     * @param jobId
     */
    public void setSourceJobId(String jobId)
    {
        m_sourceJobId = jobId;
    }

    /** Gets the source job ID, if it was set.
     * @return the source job ID
     */
    public String getSourceJobId()
    {
        return  m_sourceJobId;
    }

    /** Gets the instance of multitask job to which task belongs
     * @return the MultiTaskJob object
     */
    public MultiTaskJob getMultiTaskJob()
    {
        return m_multiTaskJob;
    }

    /** Sets the instance of multitask job to which task belongs
     * @param MultiTaskJob object
     * @return none
     */
    public void setMultiTaskJob(MultiTaskJob multiTaskJob)
    {
        m_multiTaskJob = multiTaskJob;
    }


    /** Gets the value of whether this context object represents a task (of multitask job)
     * @return true/false
     */
    public boolean isTask()
    {
        return m_isTask;
    }

    /** Sets the value of that this context object either represents a task or not
     * @param boolean
     * @return none
     */
    public void setIsTask (boolean isTask)
    {
        m_isTask = isTask;
    }

    /** Gets the name of the task
     * @return String
     */
    public String getTaskName()
    {
        return m_taskName;
    }

    /** Sets the name of the task
     * @param name
     * @return none
     */
    public void setTaskName(String name)
    {
        m_taskName = name;
    }

    public CLOB getLargeParameter(Connection conn, String jobId, String parameterName, boolean forUpdate)
            throws SQLException
    {
        // Task contexts read the large parameter through their multitask job by task name; a task
        // context needs setMultiTaskJob to have been called.
        if (isTask())
        {
            return getMultiTaskJob().getLargeParameter(conn, jobId, getTaskName(), parameterName, forUpdate);
        }
        return MainJobBean.getLargeParameter(conn, jobId, parameterName, forUpdate);
    }

    public String getUIAction()
    {
        return m_UIAction;
    }

    public void setUIAction(String action)
    {
        m_UIAction = action;
    }

    /** Retrieves all the attributes that were set using setAttribute().
     * @return
     */
    public Map<String, Object> getAllAttributes(){
        // Returns the live map, so changes made by callers show up in this context.
        return m_data;
    }

    public String[] getCustomRequiredParameterNames() 
    {
       return m_customRequiredParameters;
    }

    public void setCustomRequiredParameterNames(String[] customRequiredParameters) 
    {
	m_customRequiredParameters = customRequiredParameters; 
    }    

    /** 
     * Updates the targets or the selected target type from the observed notification.
     */
    @Override
    public void update(Observable o, Object arg)
    {
        // A null argument counts as a target list and resets the targets to an empty list.
        if (arg instanceof List || null == arg)
        {
            setTargets(arg);
        }
        else if (arg instanceof String)
        {
            // A String argument is taken as the selected target type; any other type is ignored.
            setSelectedTargetType(arg);
        }
    }
    
    /**
     * Method to set the selected targets in the General page. 
     * @param targets -- List of targets swizzled in the General page. 
     */
    public void setTargets(List<Target> targets)
    {
        // A new list is made each time, so the list from an earlier call is not changed.
        m_generalPageTargets = new ArrayList<Target>();
        if (null != targets)
        {
            for (Target t : targets)
            {
                // Each entry is stored as the dtd Target type, wrapping model targets as needed.
                _addTarget(t);
            }
        }
    }
    
    /**
     * Method to set the selected targets in the General page.
     * @param targets -- List of targets swizzled in the General page.
     */
    private void setTargets(Object targets)
    {
        m_generalPageTargets = new ArrayList<Target>();
        if (null != targets)
        {
            // The raw cast lets update pass a list without generic checks; each element is then
            // given to _addTarget.
            for (Object t : ((List) targets) )
            {
                _addTarget(t);
            }
        }
    }
    /**
     * Method to set the selected targets in the General page. 
     * @param targets -- List of targets swizzled in the General page.
     */
    private void _addTarget(Object t)
    {
        // model targets are wrapped in the dtd target type
        if (t instanceof oracle.sysman.emSDK.job.dtd.Target)
            m_generalPageTargets.add((oracle.sysman.emSDK.job.dtd.Target)t);
        else
            m_generalPageTargets.add(new oracle.sysman.emSDK.job.dtd.Target((Target)t));
    }

    /**
     * Returns the currently selected targets in the GeneralPage, will be null if not yet populated.
     * @return List<Target>
     */
    public List<Target> getGeneralPageTargets()
    {
        return m_generalPageTargets;
    }

    /**
     * Sets the selected type of the target for the given 'swizzle' operation.
     * @param selectedTargetType
     * @return the selected target type
     */
    public String setSelectedTargetType(Object selectedTargetType)
    {
        // Throws ClassCastException when the argument is not a String.
        m_selectedTargetType = (String)selectedTargetType;
        return m_selectedTargetType;
    }

    public String getSelectedTargetType()
    {
        return m_selectedTargetType;
    }
}
