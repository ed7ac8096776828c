package oracle.sysman.emSDK.core.config;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Representation of OMS ID. The <code>hashcode()</code> and the <code>equals()</code> method 
 * are overriden -- the hashcode is calculated on the ID. The <code>equals()</code> 
 * method compares the ID's only.
 */
public class EMOMSId
{
    private int     m_id;
    private String  m_guid;
    
    private static Logger s_log = Logger.getLogger(EMOMSId.class);
    
    /**
     * Constructor to create an {@code EMOMSId} using the ID
     * 
     * @param id
     *          The ID of the OMS
     */
    public EMOMSId(int id)
    {
        m_id = id;
    }
    
    /**
     * Sets the ID
     * 
     * @param id
     *          The ID of the OMS
     */
    public void setId(int id)
    {
        m_id = id;
    }
    
    /**
     * Retrieves the ID of the OMS
     * 
     * @return The ID of the OMS
     */
    public int getId()
    {
        return m_id;
    }
    
    /**
     * Sets the GUID of the OMS
     * 
     * @param guid
     *          The GUID of the OMS
     */
    public void setGuid(String guid)
    {
        // The guard skips building the log string unless fine logging is on.
        if (s_log.isFineEnabled()) s_log.fine("Setting guid " + guid + " for id " + m_id);
        m_guid = guid;
    }
    
    /**
     * Retrieves the GUID of the OMS
     * 
     * @return The GUID of the OMS
     */
    public String getGuid()
    {
        return m_guid;
    }
    
    /**
     * Retrieves the OMS details as a displayable string
     * 
     * @return The OMS details as above
     */
    public String toString()
    {
        return "ID: " + m_id + " Guid: " + m_guid;
    }

    /**
     * Compares an OMS ID with another OMS ID.
     * @param omsId
     *          Another {@code EMOMSId} to compare to
     * @return  {@code true} if the OMS ID's match
     */
    public boolean equals(Object omsId)
    {
        boolean matches;
        if (omsId instanceof EMOMSId)
        {
            // Equality compares only the numeric ID; the GUID is ignored, so two instances with
            // the same ID and different GUIDs are equal.
            matches = (m_id == ((EMOMSId)omsId).getId());
        }
        else
        {
            matches = false;
        }
        return matches;
    }
    
    /**
     * Retrieves the hashcode for an OMSID based on the ID, consistent with
     * <code>equals()</code>; the GUID is ignored
     * 
     * @return The hashcode of the OMS
     */
    public int hashCode()
    {
        // The hash comes from the ID only, matching equals(). For ID 2 the hash is
        // (3*17) % 31 = 20. Setting a GUID does not change the hash.
        int hashCode = (m_id + 1)*17 % 31;
        return hashCode;
    }

}
