package oracle.sysman.emai.model.sca.share.task;

import java.util.Date;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.InstanceDN;
import oracle.sysman.emai.model.sca.share.common.SCAEntityInfo;

/**
 * Plain holder for a task fault. Every field is null or false until its setter is called, and
 * nothing checks values on set.
 */
public class TaskFaultInfo extends SCAEntityInfo {

    private  Object  message                    = null;
    private  String  type                       = null;
    /**
     * Defaults to false; exposed through isIsError rather than an isError getter.
     */
    private  boolean isError;
    private  Date    timeStamp;
    private  String  flowID;
    private  String  id;
    private  String  m_componentInstanceID      = null;    
    private  String  m_compositeInstanceID      = null;    

    /**
     * Kept separately from timeStamp; neither is derived from the other.
     */
    private  Date    creationDate = null;
    private  String  faultTypeImage = null;
    private  String  m_componentName = null;
    private  String  m_compositeName = null;
    private  String  name= null;
    private  boolean recoverable = false;
    
    /* properties from CompositeDN and/or ComponentDN that this fault pertains to */
    private  CompositeDN       m_compositeDN                   = null;
    private  ComponentDN       m_componentDN                   = null;
    private  String            m_targetType                    = null;
    private  String            m_targetName                    = null;
    
    /**
     * Creates a fault with no instance DN; the DN is passed to SCAEntityInfo as null.
     */
    public TaskFaultInfo()
    {
       this(null);
    }
    
    public TaskFaultInfo(InstanceDN instanceDN)
    {
       super(instanceDN);
    }     

    
    public void setMessage(Object message) 
    {
        this.message = message;
    }

    public Object getMessage() 
    {
        return message;
    }

    
    public void setType(String type)
    {
        this.type = type;
    }

    public String getType() 
    {
        return type;
    }

    
    public void setIsError(boolean isError)
    {
        this.isError = isError;
    }

    /**
     * The doubled prefix comes from the field name isError and must stay as is for callers that
     * use this accessor.
     */
    public boolean isIsError() 
    {
        return isError;
    }

    
    public void setTimeStamp(Date timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public Date getTimeStamp() 
    {
        return timeStamp;
    }

    
    public void setFlowID(String flowID) 
    {
        this.flowID = flowID;
    }

    public String getFlowID() 
    {
        return flowID;
    }

    /**
     * Set ID for instance object
     * @param  a_id 
     */
    public void setId(String a_id) 
    {
        this.id= a_id;
    }

    /**
     * Holds ID for instance object
     * @return id
     */
    public String getId() 
    {
        return id;
    }
      
    /**
     * Method to get the creationDate
     * @return Date
     */
    public Date getCreationDate()
    {
        return creationDate;
    }
    
    /**
     * Method to set the creationDate   
     * @param a_creationDate 
     */
    public void setCreationDate(Date a_creationDate)
    {
        creationDate = a_creationDate;
    }        
    
    /**
     * Method to get the componentInstanceID
     * @return String
     */
    public String getComponentInstanceId()
    {
        return m_componentInstanceID;
    }
    
    /**
     * Method to set the componentInstanceID
     * @param a_componentInstanceID 
     */
    public void setComponentInstanceId(String a_componentInstanceID)
    {
        m_componentInstanceID = a_componentInstanceID;
    }    

    /**
     * Method to get the compositeInstanceID
     * @return String
     */
    public String getCompositeInstanceId()
    {
        return m_compositeInstanceID;
    }
    
    /**
     * Method to set the compositeInstanceID
     * @param a_compositeInstanceID 
     */
    public void setCompositeInstanceId(String a_compositeInstanceID)
    {
        m_compositeInstanceID = a_compositeInstanceID;
    }    
    
    /**
     * Method to get the componentName
     * @return String
     */
    public String getComponentName()
    {
        return m_componentName;
    }
    
    /**
     * Method to set the componentName
     * @param a_componentName
     */
    public void setComponentName(String a_componentName)
    {
        m_componentName = a_componentName;
    }    
    
    /**
     * Method to get the compositeName
     * @return String
     */
    public String getCompositeName()
    {
        return m_compositeName;
    }
    
    /**
     * Method to set the compositeName
     * @param a_compositeName
     */
    public void setCompositeName(String a_compositeName)
    {
        m_compositeName = a_compositeName;
    }    

    /**
     * Method to get the fault name
     * @return String
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * Method to set the fault name
     * @param name 
     */
    public void setName(String name)
    {
        this.name = name;
    } 
    
    /**
     * Method to get the isRecoverable
     * @return boolean
     */
    public boolean isRecoverable()
    {
        return recoverable;
    } 
    
    /**
     * Method to set the isRecoverable
     * @param a_recoverable 
     */
    public void setRecoverable(boolean a_recoverable)
    {
        recoverable = a_recoverable;
    } 
    
     /**
     * Method to set the Fault Image
     * @param faultTypeImage 
     */
    public void setFaultImage(String faultTypeImage)
    {
    this.faultTypeImage = faultTypeImage;
    }    
    
    /**
     * Method to get the Fault Image 
     * @return String
     */
    public String getFaultImage()
    {
    return faultTypeImage;
    }    
   
    /**
     * Method to get the ComponentDN
     * @return ComponentDN
     */
    public ComponentDN getComponentDN()
    {
        return m_componentDN;
    }    

    /**
     * Method to set the ComponentDN
     * @param a_componentDN 
     */
    public void setComponentDN(ComponentDN a_componentDN)
    {
        m_componentDN = a_componentDN;
    }    

    /**
     * Method to set the CompositeDN
     * @param a_compositeDN 
     */
    public void setCompositeDN(CompositeDN a_compositeDN)
    {
        m_compositeDN = a_compositeDN;
    }   
    
    /**
     * Method to get the CompositeDN
     * @return CompositeDN
     */
    public CompositeDN getCompositeDN()
    {
        return m_compositeDN;
    }     

    /**
     * Method to set the targetType
     * @param a_targetType 
     */
    public void setTargetType(String a_targetType)
    {
        m_targetType = a_targetType;
    }      
    
    /**
     * Method to get the targetType
     * @return String
     */
    public String getTargetType()
    {
        return m_targetType;
    }     

    /**
     * Method to set the target name
     * @param a_targetName 
     */
    public void setTargetName(String a_targetName)
    {
        m_targetName = a_targetName;
    }     

    /**
     * Method to get the targetName
     * @return String
     */
    public String getTargetName()
    {
        return m_targetName;
    }     

    /**
     * Throws NullPointerException unless setCompositeDN has been called with a non-null value.
     */
    public String getCompositeVersion()
    {
        return m_compositeDN.getRevision(); 
    }        

} // EOC
