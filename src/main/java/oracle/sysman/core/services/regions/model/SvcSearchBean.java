/*
 * Collects the criteria for a target search and turns them into a key-to-value map for use by
 * other code. The setters only store values, and the map changes only when setSearchAttributesMap
 * rebuilds it, so that call must follow any change before getSearchAttributes is read. The
 * constructor runs one rebuild, so a new bean's map already holds "Name" = "%", "Lifecycle
 * Status" = "ALL" and "searchMode" = "0". The search mode and the results message are held beside
 * the criteria.
 */
package oracle.sysman.core.services.regions.model;

import java.util.HashMap;

/**
 * Holds the search criteria. A null criterion is left out of the attribute map, so that field does
 * not filter the search.
 */
public class SvcSearchBean {
  
    /**
     * The defaults must be in place before setSearchAttributesMap runs, because null fields are
     * skipped there.
     */
    public SvcSearchBean () 
    {
        // The selected target type never goes into the attribute map. The lifecycle default does,
        // so a fresh search filters on "ALL" unless that field is changed.
        m_selectedSearchTargetType = "ALL";
        m_lifeCycleStatus = "ALL";
        setSearchAttributesMap();
    }
      
    /**
     * Only m_tgtTypes is read by setSearchAttributesMap. The list held here stays out of the map.
     */
    private String[] m_searchTargetTypeList = null;
    private String[] m_tgtTypes = null;
    private String m_selectedSearchTargetType = null;
    private String m_searchTargetName;
    private String m_comment ;
    private String m_contact;
    private String m_deployType;
    private String m_department;
    private String m_lineofBusiness;
    private String m_location ;
    private String m_costCtr ;
    private String m_cusSpt ;
    private String m_lifeCycleStatus ;
    private String m_tgtVer;
    private String m_SearchQuery;
    /**
     * 1 is simple search and 2 is advanced search, matching SEARCH_TYPE_SIMPLE and
     * SEARCH_TYPE_ADV.
     */
    private int m_searchType = 1;
    
    
  
    public static final int SEARCH_TYPE_SIMPLE = 1;
    public static final int SEARCH_TYPE_ADV = 2;
    
    /**
     * Each rebuild assigns a new map to this field, so a reference taken earlier keeps the old
     * entries and misses later ones.
     */
    public HashMap attribsMap = new HashMap() ; 
    private String m_searchResultMsg = null;

    public int getSearchType()
    {
        return m_searchType;
    }
    
    /**
     * Any int is accepted without a check. A value of 3, for example, yields searchMode "1" on the
     * next rebuild, and toggle then turns it into simple.
     */
    public void setSearchType(int val)
    {
        m_searchType = val;
    }

    /**
     * None of the setters touch attribsMap. An empty string is not null, so it is added under its
     * key and sent as a criterion.
     */
    public void setComment(String m_comment) {
      this.m_comment = m_comment;
    }

    public String getComment() {
      return m_comment;
    }

    public void setContact(String m_contact) {
      this.m_contact = m_contact;
    }

    public String getContact() {
      return m_contact;
    }
    
    public void setDeployType(String m_deployType) {
      this.m_deployType = m_deployType;
    }

    public String getDeployType() {
      return m_deployType;
    }
    
    public void setLineofBusiness(String m_lineofBusiness) {
      this.m_lineofBusiness = m_lineofBusiness;
    }

    public String getLineofBusiness() {
      return m_lineofBusiness;
    }
    
    public void setLocation(String m_location) {
      this.m_location = m_location;
    }

    public String getLocation() {
      return m_location;
    }
    
    public void setDepartment(String m_department) {
      this.m_department = m_department;
    }

    public String getDepartment() {
      return m_department;
    }
    /**
     * Any value other than simple, including an unexpected one, switches the mode to simple.
     */
    public void toggle() 
    {
        if(m_searchType == SEARCH_TYPE_SIMPLE)
        {
            m_searchType = SEARCH_TYPE_ADV;
        }
        else {
            m_searchType = SEARCH_TYPE_SIMPLE;
        }
    }

    public void setTargetTypes(String[] tgtTypes)
    {
        // The array is kept by reference, and the map's "Type" entry holds that same array.
        // Changes to its elements later show through the map.
        m_tgtTypes = tgtTypes ;
    }

    public String[] getTargetTypes()
    {
      return m_tgtTypes ; 
    }

    public void setSearchTargetTypeList(String[] tgtTypes)
    {
        m_searchTargetTypeList = tgtTypes ;
    }

    public String[] getSearchTargetTypeList()
    {
      return m_searchTargetTypeList ; 
    }

    /**
     * After a rebuild with no name set, this field holds "%", and the getter returns "%" rather
     * than null.
     */
    public void setSearchTargetName(String m_searchTargetName) {
      this.m_searchTargetName = m_searchTargetName;
    }

    public String getSearchTargetName() {
      return m_searchTargetName;
    }
    
    /**
     * The search mode is stored as a string: simple (1) becomes "0" and any other type becomes
     * "1".
     */
    public void setSearchAttributesMap() 
    {
        String searchMode = null ; 
        
        // Determine the search mode
        if (this.m_searchType == 1)// Simple Search is 1
        {
            searchMode = "0";
        }
        else        // Advanced Search is 2
        {
            searchMode = "1" ;
        }
        
        // A null name becomes the wildcard "%", so the "Name" entry is always present.
        if (this.m_searchTargetName == null) 
        {
            this.m_searchTargetName = "%";
        }
        
        // A fresh map on each run means a field set back to null loses its entry rather than
        // keeping its old value.
        attribsMap = new HashMap();
        if (m_tgtTypes != null) 
        {
                attribsMap.put("Type",m_tgtTypes);
        }
        // This test always passes, because the name was replaced with "%" just above.
        if (this.m_searchTargetName != null) 
        {
                attribsMap.put("Name",m_searchTargetName);
        }
        if (this.m_deployType != null) 
        {
                attribsMap.put("Deployment Type",m_deployType);
        }
        if (this.m_location != null) 
        {
                attribsMap.put("Location",m_location);
        }
        if (this.m_contact != null)    
        {
                attribsMap.put("Contact",m_contact);
        }
        if (this.m_lineofBusiness != null) 
        {
                attribsMap.put("Line of Business",m_lineofBusiness); 
        }
        if (this.m_comment != null)     
        {
                attribsMap.put("Comment",m_comment);
        }
        if (this.m_cusSpt != null)     
        {
                attribsMap.put("Customer Support Identifier",m_cusSpt);
        }
        if (this.m_costCtr != null)     
        {
                attribsMap.put("Cost Center",m_costCtr);
        }
        if (this.m_lifeCycleStatus != null)     
        {
                attribsMap.put("Lifecycle  Status",m_lifeCycleStatus);
        }
        if (this.m_department != null)     
        {
                attribsMap.put("Department",m_department);
        }
        if (this.m_tgtVer != null)     
        {
                attribsMap.put("Target Version",this.m_tgtVer);
        }
        
        // Example: with type 2, no name, location "X" and the default lifecycle, the map is Name
        // "%", Location "X", "Lifecycle  Status" "ALL", searchMode "1".
        attribsMap.put("searchMode",searchMode);  
    }

    public HashMap getSearchAttributes() 
    {
      return attribsMap;    
    }

    public void setSelectedSearchTargetType(String m_selectedSearchTargetType) {
      this.m_selectedSearchTargetType = m_selectedSearchTargetType;
      
    }

    public String getSelectedSearchTargetType() {
      return m_selectedSearchTargetType;
    }
    
    public void setCostCtr(String m_costCtr)
    {
      this.m_costCtr = m_costCtr ;
    }
    public String getCostCtr()
    {
      return m_costCtr ;
    }
    public void setcusSpt(String m_cusSpt)
    {
      this.m_cusSpt = m_cusSpt ;
    }
    public String getcusSpt()
    {
      return m_cusSpt ;
    }
    /**
     * Passing null here leaves the lifecycle entry out on the next rebuild, so lifecycle no longer
     * filters the search.
     */
    public void setLifeCycleStatus(String m_lifeCycleStatus)
    {
      this.m_lifeCycleStatus = m_lifeCycleStatus ;
    }
    public String getLifeCycleStatus()
    {
      return m_lifeCycleStatus ;
    }
    public void setTgtVer(String m_tgtVer)
    {
      this.m_tgtVer = m_tgtVer ;
    }
    public String getTgtVer()
    {
      return m_tgtVer ;
    }
    
    public void setSearchResultMsg(String searchMsg)
    {
        // The message stays outside the attribute map and is unaffected by rebuilds.
        m_searchResultMsg = searchMsg;
    }
    
    public String getSearchResultMsg()
    {
          return m_searchResultMsg;
    }
    
}
