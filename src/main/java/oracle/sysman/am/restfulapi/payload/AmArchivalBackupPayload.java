package oracle.sysman.am.restfulapi.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/***
 * Defining the payload for an archival backup
 * 
 * 
 */
public class AmArchivalBackupPayload extends AmItem
{
    /**
     * The field name carries the m_ prefix, so the annotation gives it the JSON key "name". That
     * key matches the getName/setName pair, and Jackson joins them into one property.
     */
    @JsonProperty("name")
    private String           m_name;
    /**
     * Private fields without an annotation are not picked up by Jackson on their own. These values
     * are read and written only through the getters and setters, under the names those methods
     * imply.
     */
    private String           m_status;
    private String           m_scn;
    private String           m_keepbkpTag;
    private String           m_keepbkpToTime;
    private String           m_keepUntil;
    private String           m_creationTime;
    /**
     * The map is stored by reference, so changes the caller makes to it later show up in this
     * payload.
     */
    private Map<String, Link> m_mLinks;

    
    /***
     * Setter method for setting the name attribute in AmArchivalBackupPayload
     * 
     * @param name The name needs to be set in AmArchivalBackupPayload
     * 
     */
    public void setName ( String name )
    {
        m_name = name;
    }

    /***
     * Getter method for getting the name attribute from AmArchivalBackupPayload
     * 
     * @return
     * A String having the value of name attribute from AmArchivalBackupPayload
     * 
     */
    public String getName ( )
    {
        return m_name;
    }

    /***
     * Setter method for setting the status attribute in amArchivalBackupPayload
     * 
     * @param sts The status needs to be set in AmArchivalBackupPayload
     * 
     */
    public void setStatus ( String sts )
    {
        m_status = sts;
    }

    /***
     * Getter method for getting the status attribute from AmArchivalBackupPayload
     * 
     * @return
     * A String having the value of status attribute from AmArchivalBackupPayload
     * 
     */
    public String getStatus ( )
    {
        return m_status;
    }

    /***
     * Setter method for setting the scn in amArchivalBackupPayload
     * 
     * @param scn The scn needs to be set in AmArchivalBackupPayload
     * 
     */
    public void setScn ( String scn )
    {
        m_scn = scn;
    }

    /***
     * Getter method for getting the scn from AmArchivalBackupPayload
     * 
     * @return
     * A String having the value of scn from AmArchivalBackupPayload
     * 
     */
    public String getScn ( )
    {
        return m_scn;
    }
    
    /***
     * Setter method for setting the keepbkpTag attribute in amArchivalBackupPayload
     * 
     * @param tag The keepbkpTag needs to be set in AmArchivalBackupPayload
     * 
     */
    public void setKeepbkpTag ( String tag )
    {
        m_keepbkpTag = tag;
    }

    /***
     * Getter method for getting the keepbkpTag from AmArchivalBackupPayload
     * 
     * @return
     * A String having the value of keepbkpTag from AmArchivalBackupPayload
     * 
     */
    public String getKeepbkpTag ( )
    {
        return m_keepbkpTag;
    }
    /***
     * Setter method for setting the keepbkpToTime attribute in amArchivalBackupPayload
     * 
     * @param dateStr The keepbkpToTime needs to be set in AmArchivalBackupPayload
     * 
     */
    public void setKeepbkpToTime ( String dateStr )
    {
        m_keepbkpToTime = dateStr;
    }

    /***
     * Getter method for getting the keepbkpToTime from AmArchivalBackupPayload
     * 
     * @return
     * A String having the value of keepbkpToTime from AmArchivalBackupPayload
     * 
     */
    public String getKeepbkpToTime ( )
    {
        return m_keepbkpToTime;
    }
    
    /***
     * Setter method for setting the keepUntil attribute in amArchivalBackupPayload
     * 
     * @param dateStr The keepUntil needs to be set in AmArchivalBackupPayload
     * 
     */
    public void setKeepUntil ( String dateStr )
    {
        m_keepUntil = dateStr;
    }

    /***
     * Getter method for getting the keepUntil from AmArchivalBackupPayload
     * 
     * @return
     * A String having the value of keepUntil from AmArchivalBackupPayload
     * 
     */
    public String getKeepUntil ( )
    {
        return m_keepUntil;
    }
    
    /***
     * Setter method for setting the creation time attribute in amArchivalBackupPayload
     * 
     * @param dateStr The creation time needs to be set in AmArchivalBackupPayload
     * 
     */
    public void setCreationTime ( String dateStr )
    {
        m_creationTime = dateStr;
    }

    /***
     * Getter method for getting the creation time from AmArchivalBackupPayload
     * 
     * @return
     * A String having the value of creation time from AmArchivalBackupPayload
     * 
     */
    public String getCreationTime ( )
    {
        return m_creationTime;
    }
    
    /***
     * Setter method for setting the m_mLinks attribute in AmArchivalBackupPayload
     * 
     * @param mLinks The m_mLinks needs to be set in AmArchivalBackupPayload
     * 
     */
    public void setLinks ( Map<String, Link> mLinks )
    {
        // Keeps the caller's map itself, not a copy; passing null leaves the payload without
        // links.
        m_mLinks = mLinks;
    }

    /***
     * Getter method for getting the m_mLinks attribute from AmArchivalBackupPayload
     * 
     * @return
     * A Map having the value of m_mLinks attribute from AmArchivalBackupPayload
     * 
     */
    public Map<String, Link> getLinks ( )
    {
        return m_mLinks;
    }
}
