package oracle.sysman.emai.model.sca.share.decision;

import java.util.Date;

import oracle.sysman.emai.model.sca.share.blocks.InstanceDN;

/**
 * Holds fault details for a decision component; fields default to null or false until set.
 */
public class DecisionFaultInfo
{

    /**
     * Allows you to set the message text
     * @param message
     */
    public void setMessage(Object message)
    {
        this.message = message;
    }

    /**
     * Returns the fault message
     * @return
     */
    public Object getMessage()
    {
        return message;
    }

    /**
     * Sets the fault type
     * @param type
     */
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Gets the fault type
     * @return
     */
    public String getType()
    {
        return type;
    }

    /**
     * Set the fault as an error
     * @param isError
     */
    public void setIsError(boolean isError)
    {
        this.isError = isError;
    }

    /**
     * Returns whether a fault is an error
     * @return
     */
    public boolean isIsError()
    {
        return isError;
    }
    /**
     * Fields without a modifier are package-private, so classes in this package can read and write
     * them directly.
     */
    Object message = null;
    String type = null;
    boolean isError;

    /**
     * The id has no default and stays null until setId is called.
     */
    String id;
    String m_componentInstanceID = null;

    Date creationDate = null;

    private String name = null;

    private boolean recoverable = false;

    private InstanceDN m_instanceDN = null;

    private String m_faultImagePath = null;


    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Get the date of the fault
     * @return
     */
    public Date getCreationDate()
    {
        return creationDate;
    }

    /**
     * Set when the fault was created
     * @param a_creationDate
     */
    public void setCreationDate(Date a_creationDate)
    {
        creationDate = a_creationDate;
    }

    public String getComponentInstanceId()
    {
        return m_componentInstanceID;
    }

    public void setComponentInstanceId(String a_componentInstanceID)
    {
        m_componentInstanceID = a_componentInstanceID;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public boolean isRecoverable()
    {
        return recoverable;
    }

    public void setRecoverable(boolean a_recoverable)
    {
        recoverable = a_recoverable;
    }

    public void setInstanceDN(InstanceDN a_instanceDN)
    {
        m_instanceDN = a_instanceDN;
    }

    public InstanceDN getInstanceDN()
    {
        return m_instanceDN;
    }

    /**
     * Stores only a path string; nothing here checks that the image exists.
     */
    public void setFaultImage(String a_faultImagePath)
    {
        m_faultImagePath = a_faultImagePath;
    }

    public String getFaultImage()
    {
        return m_faultImagePath;
    }
}
