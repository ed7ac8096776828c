package oracle.sysman.swlib.impl.storage.cache;

import java.sql.SQLException;
import java.util.Date;

/**
 * Base class implementing some of the properties of a cache node.
 */
public class BaseCacheNode implements CacheNode
{
    private Long             m_id;          // Unique ID for this cache node
    private String           m_name;        // Name of the cache node
    private String           m_description; // User entered description
    private String           m_groupName;   // Group name the cache node belongs to                                                                     
    private String           m_createdBy;   // User who created the cache node                                     
    private Date             m_createdDate; // Date cache node was created                         
    private Integer          m_status;      // Cache node status: ACTIVE or INACTIVE                                                                           


    /**
     * Constructor used by the DAO.
     * 
     * @param id
     *               Unique identifier for this cache node.
     * @param name
     *               Cache node name.
     * @param description
     *               User provided desscription.
     * @param createdBy
     *               User who created the cache node.
     * @param createdDate
     *               Date the cache node was created.
     * @param status
     *               Active or inactive.
     * @param groupName
     *               Name of the group the cache node belongs to.
     */
    protected BaseCacheNode(Long id, String name, String description, 
                            String createdBy, Date createdDate, Integer status, String groupName)
    {
        // Delegates to the new-node constructor, then sets the id that the DAO already assigned.
        this(name, description, createdBy, createdDate, status, groupName);
        this.m_id = id;
    }

    /**
     * Constructor used when the cache node is being saved.
     * 
     * @param name
     *               Cache node name.
     * @param description
     *               User provided desscription.
     * @param createdBy
     *               User who created the cache node.
     * @param createdDate
     *               Date the cache node was created.
     * @param status
     *               Active or inactive.
     * @param groupName
     *               Name of the group the cache node belongs to.
     */
    public BaseCacheNode(String name, String description, String createdBy, Date createdDate, 
                         Integer status, String groupName)
    {
        this.m_name = name;
        this.m_description = description;
        this.m_groupName = groupName;
        this.m_createdBy = createdBy;
        this.m_createdDate = createdDate;
        this.m_status = status;
    }

    /**
     * @return The unique ID for this cache node.
     */
    public Long getId()
    {
        return this.m_id;
    }

    // Set the unique ID for this cache node.
    public void setId(long id)
    {
      // The long is autoboxed into the Long field.
      m_id = id;
    }

    // @inheritDoc
    public String getName()
    {
        return this.m_name;
    }

    //Set the name of the cache node.
    public void setName(String name)
    {
      this.m_name = name;
    }

    // @inheritDoc
    public String getDescription()
    {
        return this.m_description;
    }

    //Set the description of the cache node.
    public void setDescription(String description)
    {
      this.m_description = description;
    }

    // @inheritDoc
    public String getGroupName()
    {
        return this.m_groupName;
    }

    // Set the group name to which this cache node belongs.
    public void setGroupName(String groupName)
    {
      this.m_groupName = groupName;
    }

    // @inheritDoc
    public String getCreatedBy()
    {
        return this.m_createdBy;
    }
    
    // @inheritDoc
    public Date getCreatedDate()
    {
        return this.m_createdDate;
    }
    
    //@inheritDoc
    public void toggleStatus() throws SQLException
    {
       // Toggle the status between ACTIVE and INACTIVE
       CacheDAO cacheDAO = new CacheDAO();
       // The database is toggled first; if it throws, the in-memory status is left unchanged.
       cacheDAO.toggleCacheNodeStatus(this);
       // The Integer values are compared with ==, which relies on the same instances or on
       // small-value boxing.
       if (this.m_status == CacheNode.ACTIVE)
       {
          // Any status other than ACTIVE, null included, becomes ACTIVE in the else branch.
          this.m_status = CacheNode.INACTIVE;
       } else {
          this.m_status = CacheNode.ACTIVE;
       }          
    }

    //@inheritDoc
    public Integer getStatus()
    {
       return this.m_status;
    }

    //@inheritDoc
    public boolean isActive()
    {
       // Returns false for a null status; also depends on Integer identity with CacheNode.ACTIVE.
       if(this.getStatus() == CacheNode.ACTIVE) 
       {
          return true;
       }
       return false;
    }

    //@inheritDoc
    //Do not expose this as part of the API, this is just used internally by CacheManager.
    public boolean isBeingCleaned() throws SQLException
    {
      boolean isBeingCleaned = false;
      
       // Look in database for whether this was set to true by a currently running instance of the cleanup job
       CacheDAO cacheDAO = new CacheDAO();
       // Reads the database on every call, with no caching, so the result reflects the current
       // cleanup job.
       isBeingCleaned = cacheDAO.isCacheNodeBeingCleaned(this);
       
       return isBeingCleaned;
    }

    //Do not expose this as part of the API, this is just used internally by CacheManager.
    public boolean selectAndSetCleanedStatus(boolean status) throws SQLException
    {
       // Check and set the cleanup status of this cache node in the database
       CacheDAO cacheDAO = new CacheDAO();
       // Check and set happen in a single DAO call so that only one caller can claim the cleanup.
       return cacheDAO.selectAndSetCleanedStatus(this, status);
    }

    //Do not expose this as part of the API, this is just used internally by CacheManager
    public boolean selectAndSetLRUStatus(boolean status) throws SQLException
    {
       // Check and set the LRU status of this cache node in the database
       CacheDAO cacheDAO = new CacheDAO();
       // Same single-call check-and-set pattern, applied to the LRU status.
       return cacheDAO.selectAndSetLRUStatus(this, status);
    }

}
