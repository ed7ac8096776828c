package oracle.sysman.emSDK.core.dataservice;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;

/**
 * This class represents a column in list datasource. It contains column name, longer 
 * (more descriptive) description of column, and column label.
 * <p> If a column needs to be localized, the constructor that takes three argument should be
 *  used. The <code>desc</code> is the en_us string (in English). <code>desc</code> is also
 * used as a default string if th locale-specific string is not found.
 */
public class ListResourceColumnMetadata 
{
    private String m_name;
    private String m_dislayname; // for search engine to search in case of an alias to make sure the searched column has valid column in select statement  
    private String m_desc;
    private boolean m_search = true;
    private String  m_nlsId;
    private String m_bundleName;
    /**
     * A size of -1 means the size has not been set.
     */
    private int m_size = -1;
    private boolean m_hidden=false;  
    
   /**
    * Constructor to be used if the <code>ListResourceColumnMetadata</code> does
    * not need to be localized
    * 
    * @param name
    *           The name of the column 
    */                    
    public ListResourceColumnMetadata(String name)
    {
      // The name is validated before any field is set, so a name containing a space fails here
      // with a RuntimeException. A null name throws from indexOf.
      validateName(name);
      m_name = name;
      // The display name starts equal to the column name and only differs once setDislayname is
      // called. Lookups by alias match against it.
      m_dislayname = name;
      m_desc = name;
    }
    
   /**
    * Constructor to be used if the <code>ListResourceColumnMetadata</code> does
    * not need to be localized  
    * 
    * @param name
    *           The name of the column
    * @param desc 
    *           The description of the column (same as column in case of no localization) 
    */
    public ListResourceColumnMetadata(String name, String desc)
    {
        this(name);
        m_desc = desc;
    }
    
   /**
    * Constructor to be used if the <code>ListResourceColumnMetadata</code> needs to be localized 
    * 
    * @param name
    *           The name of the column
    * @param desc
    *           The description of the column in en_us
    * @param nlsId
    *           A valid NLS Resource ID 
    */
    public ListResourceColumnMetadata(String name, String desc, String nlsId)
    {
        this(name, desc);
        m_nlsId = nlsId;
    }
    
    /**
     * This is used only by clone, which skips validateName because the copied name was already
     * checked when the original was built.
     */
    private ListResourceColumnMetadata() {
    }
  
  /**
   * Constructor to allow hidden attribute
   * 
   * @param name
   *           The name of the column
   * @param desc 
   *           The description of the column (same as column in case of no localization)
   * @param hidden
   *           Whether it is hidden  
   */
    public ListResourceColumnMetadata(String name, String desc, boolean hidden)
    {
        this(name, desc);
        m_hidden = hidden;
    }
    
   /**
    * Sets the searchable attribute of column. 
    *
    * @param search
    *           Whether the column is searchable. The default value is <code>true</code>
    */
    public void setSearch(boolean search)
    {
        m_search = search;
    }
    
   /**
    * Determines if column is searchable.
    * 
    * @return <code> true </code> if search needs to be enaled
    */
    public boolean isSearch()
    {
        return m_search;
    }
       
   /**
    * Sets the NLS ID.
    * 
    * @param nlsId
    *           The NLS ID for this column
    */
    public void setNlsId(String nlsId)
    {
        m_nlsId = nlsId;
    }
    
   /**
    * Retrieves a valid NLS resource ID for localization
    * @return  NLS resource ID
    */
    public String getNlsId()
    {
        return m_nlsId;
    }
    
   /**
    * Sets the corresponding NLS bundle of a column. If the NLS bundle of the column is null,
    * the NLS bundle that is registered for the group resource is used.
    * @param bundleName
    *          The Bundle name for a NLS ID
    */
    public void setBundleName(String bundleName)
    {
        m_bundleName = bundleName;
    }
    
   /**
    * Retrieve the bundle corresponding to the column
    * @return The bundle corresponding to the column
    */
    public String getBundleName()
    {
        return m_bundleName;
    }
    
   /**
    * Sets the size of the column.
    * 
    * @param size
    *          The size of the column. Size is in bytes.
    */
    public void setSize(int size)
    {
        m_size = size;
    }
    
   /**
    * Retrieves the size of the column
    * 
    * @return The size of the column.
    */
    public int getSize()
    {
        return m_size;
    }
    
    /**
     * Retrieves the localized string (for the description) using the registered bundle name. 
     * Returns the <code>desc</code> if the localized string is not found.
     * 
     * @return The localized string.
     */
    public String getNLSName(String defaultbundle)
    {
        // A null or empty column bundle falls back to the caller's bundle, which is normally the
        // resource's description bundle.
        String bundleToUse = m_bundleName;
        if (bundleToUse == null 
            || bundleToUse.length() == 0)
        {
            bundleToUse = defaultbundle;
        }
        // The description is passed as the fallback text, so an unset NLS ID or bundle still
        // yields a readable label.
        return EMCredentialUtil.getLocalizedString(bundleToUse, m_nlsId, m_desc);
    }
    
    /**
     * Getter for the name
     * @return  Name
     */
    public String getName()
    {
        return m_name;
    }
    
    /**
     * Getter for the description
     * @return  Description
     */
    public String getDesc()
    {
        return m_desc;
    }
    
    private void validateName(String colname)  
    {
        // cannot have space in column name
        int index = colname.indexOf(' ', 0);
        if (index >= 0)
        {
            throw new RuntimeException("Resource column name cannot have space. Column is [" + colname + "]");
        }
    }
    
    /**
     * Clone method enables cloning of this object
     * @return cloned object of this object
     */
    public Object clone() {
        // Every field is copied by value or by reference. Strings are immutable, so the copy
        // shares no mutable state with the original.
        ListResourceColumnMetadata newobj = new ListResourceColumnMetadata();
        newobj.m_name = m_name;
        newobj.m_desc = m_desc;
        newobj.m_search = m_search;
        newobj.m_nlsId = m_nlsId;
        newobj.m_bundleName = m_bundleName;
        newobj.m_size = m_size;
        newobj.m_dislayname = m_dislayname;
        newobj.m_hidden = m_hidden;
        return newobj;
    }

    /**
     * @param m_hidden the m_hidden to set
     */
    public void setHidden(boolean m_hidden) {
        this.m_hidden = m_hidden;
    }

    /**
     * @return the m_hidden
     */
    public boolean isHidden() {
        return m_hidden;
    }
    
    /**
     * update the display name
     * @param n
     */
    public void setDislayname(String n)
    {
        m_dislayname = n;
    }
    
    /**
     * Accessor
     * @return  The display name
     */
    public String getDislayname()
    {
        return m_dislayname;
    }
}
