package oracle.sysman.emInternalSDK.core.mos.model.data.km;

/**
 * Class to represent a single source in a KMSources object which is retrieved
 * by calling the KM 'sources.xml' REST api.
 */
public class KMSource
{
  /**
   * Source id
   */
  private String id;

  /**
   * Source name - the name used to query against 
   */
  private String name;

  /**
   * Enterprise Manager Target Type
   */
  private String level;

  /**
   * Source display name
   */
  private String attribution;

  /**
   * Additional display information
   */
  private String dispName;
  
  /**
   * Exclude source - 0 exclusive otherwise inclusive
   */
  private String def;
  
  /**
   * Flag indicating if source is a lookup entry or not
   */
  private String lookup;
  
  /**
   * Flag indicating if the source is a hierarchical source 
   * made up of multiple other sources
   */
  private String isHierarhicalSource;
  

  /**
   * Constructor
   */
  public KMSource()
  {
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getId()
  {
    return id;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setLevel(String level)
  {
    this.level = level;
  }

  public String getLevel()
  {
    return level;
  }

  public void setAttribution(String attribution)
  {
    this.attribution = attribution;
  }

  public String getAttribution()
  {
    return attribution;
  }

  public void setDispName(String dispName)
  {
    this.dispName = dispName;
  }

  public String getDispName()
  {
    return dispName;
  }
  
  /**
   * Is this source default (exclusive)
   * @param value 
   */
  public void setDefault(String value)
  {
    // Kept as the raw string, read as 0 for exclusive and any other value for inclusive.
    this.def = value;
  }
  
  /**
   * Get the default value.  0 exclusive otherwise inclusive
   * @return 
   */
  public String getDefault()
  {
    return def;
  }
  
  /**
   * Set the lookup flag for this source
   * @param value 
   */
  public void setLookup(String value)
  {
    this.lookup = value;
  }
  
  /**
   * Get the lookup flag
   * @return 
   */
  public String getLookup()
  {
    return lookup;
  }
  
  
  /**
   * Set the hierarchical source flag
   * @param value 
   */
  public void setIsHierarhicalSource(String value)
  {
    // Kept as a raw string flag; the misspelt name is also the accessor name.
    this.isHierarhicalSource = value;
  }
  
  /**
   * Get the hierarchical source flag
   * @return 
   */
  public String getIsHierarhicalSource()
  {
    return isHierarhicalSource;
  }

}
