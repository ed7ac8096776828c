package oracle.sysman.emSDK.model.topology;

/**
 * Value object used to pass/store target information.
 */
public class EMTargetInfo
{

    // Fields

    private String      m_strTargetName              = null;
    /**
     * Most string fields start as "" so getters return empty text before any setter runs. Target
     * name and node id start as null. Setters store whatever they are given, including null.
     */
    private String      m_strTargetType              = "";
    private String      m_strStatusIcon              = "";
    private String      m_strTVNodeID                = null;
    private String      m_strCPUUsage                = "";
    private String      m_strMemoryUsage             = "";
    private String      m_strErrors                  = "";
    private String      m_strIncidentErrors          = "";
    private String      m_strWarnings                = "";
    private String      m_strTargetTypeImageURL      = "";
    private String      m_strCriticalEvents          = "";
    private String      m_strWarningEvents           = "";
    private String      m_strTargetStatusText        = "";
    /**
     * Process control is off unless explicitly enabled.
     */
    private boolean     m_bSupportsProcessControl    = false;


    /**
     * Status starts at 6 until setEMTargetStatus is called. It is boxed, so a null set here comes
     * back from getEMTargetStatus as null.
     */
    private Integer m_nStatus 					= 6;

    /**
     * Display form of the type, separate from m_strTargetType. Both getTargetType and
     * getTargetTypeDisplay return it.
     */
    private String m_strTargetTypeDisplay 			= "";

    /**
     * Constructor
     */
    public EMTargetInfo()
    {
        super ();
    }

    /**
	 * Sets the target status text.
	 * 
	 * @param strTargetStatusText	the target status text
	 */
    public void setTargetStatusText (String strTargetStatusText)
    {
        m_strTargetStatusText = strTargetStatusText;
    }
    
    /**
	 * Gets the target status text.
	 * 
	 * @return	the target status text
	 */
    public String getTargetStatusText ()
    {
        return m_strTargetStatusText;
    }
    
    /**
     * Sets the target name.  
     * 
     * @param strTargetName to set as the target name.
     */
    public void setTargetName (String strTargetName)
    {
        m_strTargetName = strTargetName;
    }

    /**
	 * Gets the target name.
	 * 
	 * @return	the target name
	 */
    public String getTargetName ()
    {
        return m_strTargetName;
    }
    
    /**
     * Sets the non-displayable target type.
	 * 
	 * @param strTargetType	the target type
	 */
    public void setTargetType (String strTargetType)
    {
        // Stores the internal type, which is read back through getEMTargetType, not getTargetType.
        m_strTargetType = strTargetType;
    }

    /**
	 * Gets the non-displayable target type.
	 * 
	 * @return	the target type
	 */
    public String getEMTargetType ()
    {
        // Counterpart of setTargetType; the name differs from the setter's.
        return m_strTargetType;
    }
    
    /**
	 * Gets the displayable target type.
	 * 
	 * @return	the displayable target type
	 */
    public String getTargetType ()
    {
        // Returns the display type set by setTargetTypeDisplay, not the value given to
        // setTargetType.
        return  m_strTargetTypeDisplay;
    }
    
    /**
     * Sets the displayable version of the target type
     * @param strTargetTypeDisplay	the displayable target type
     */
    public void setTargetTypeDisplay(String strTargetTypeDisplay){
    	m_strTargetTypeDisplay = strTargetTypeDisplay;
    }
    
    /**
     * Gets the displayable version of the target type
     * @return	the displayable target type
     */
    public String getTargetTypeDisplay(){
    	return m_strTargetTypeDisplay;
    }

    
    /**
	 * @param nStatus the target status to set
	 */
    public void setEMTargetStatus (Integer nStatus)
    {
        m_nStatus = nStatus;
    }

    /**
	 * 
	 * @return	the target status
	 */
    public Integer getEMTargetStatus ()
    {
        return m_nStatus;
    }
    
    /**
	 * Sets the status icon.
	 * 
	 * @param strStatusIcon	the status icon
	 */
    public void setStatusIcon (String strStatusIcon)
    {
        m_strStatusIcon = strStatusIcon;
    }

    /**
	 * Gets the status icon.
	 * 
	 * @return	the status icon
	 */
    public String getStatusIcon ()
    {
        return m_strStatusIcon;
    }

    /**
     * @return	the node id
     */
    public String getNodeID ()
    {
        // Null until setNodeID is called.
        return m_strTVNodeID;
    }

    /**
     * @param strTVNodeID	the node id
     */
    public void setNodeID (String strTVNodeID)
    {
        m_strTVNodeID = strTVNodeID;
    }

    /**
	 * @param strCPUUsage	the CPU usage
	 */
    public void setCpuUsage (String strCPUUsage)
    {
        m_strCPUUsage = strCPUUsage;
    }

    /**
	 * @return	the CPU usage
	 */
    public String getCpuUsage ()
    {
        return m_strCPUUsage;
    }

    /**
	 * @param strMemoryUsage	the memory usage
	 */
    public void setMemoryUsage (String strMemoryUsage)
    {
        m_strMemoryUsage = strMemoryUsage;
    }

    /**
	 * @return	the memory usage
	 */
    public String getMemoryUsage ()
    {
        return m_strMemoryUsage;
    }

    /**
	 * @param strErrors	the errors
	 */
    public void setErrors (String strErrors)
    {
        m_strErrors = strErrors;
    }

    /**
	 * @return	the errors
	 */
    public String getErrors ()
    {
        return m_strErrors;
    }

    /**
	 * @param strIncidentErrors	the incident errors
	 */
    public void setIncidentErrors (String strIncidentErrors)
    {
        m_strIncidentErrors = strIncidentErrors;
    }

    /**
	 * @return	the incident errors
	 */
    public String getIncidentErrors ()
    {
        return m_strIncidentErrors;
    }

    /**
	 * @param strWarnings	the warnings
	 */
    public void setWarnings (String strWarnings)
    {
        m_strWarnings = strWarnings;
    }

    /**
	 * @return	the warnings
	 */
    public String getWarnings ()
    {
        return m_strWarnings;
    }

    /**
	 * @param strTargetTypeImageURL	the target type image URL
	 */
    public void setTargetTypeImageURL (String strTargetTypeImageURL)
    {
        m_strTargetTypeImageURL = strTargetTypeImageURL;
    }

    /**
	 * @return	the target type image URL
	 */
    public String getTargetTypeImageURL ()
    {
        return m_strTargetTypeImageURL;
    }
    
    /**
	 * @param strCriticalEvents	the critical events
	 */
    public void setCriticalEvents (String strCriticalEvents)
    {
        m_strCriticalEvents = strCriticalEvents;
    }

    /**
	 * @return	the critical events
	 */
    public String getCriticalEvents ()
    {
        return m_strCriticalEvents;
    }
    
    /**
	 * @param strWarningEvents	the warning events
	 */
    public void setWarningEvents (String strWarningEvents)
    {
        m_strWarningEvents = strWarningEvents;
    }

    /**
	 * @return	the warning events
	 */
    public String getWarningEvents ()
    {
        return m_strWarningEvents;
    }
    
    /**
     * @return true if this node should have to ability to perform
     *          process control operations
     */
    public boolean getSupportsProcessControl ()
    {
        return m_bSupportsProcessControl;
    }

    /**
     * @param bSupportsProcessControl true if this node should have to ability to perform
     *          process control operations
     */
    public void setSupportsProcessControl (boolean bSupportsProcessControl)
    {
        this.m_bSupportsProcessControl = bSupportsProcessControl;
    }
}
