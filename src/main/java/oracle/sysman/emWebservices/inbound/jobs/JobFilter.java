/*
 * Holds the criteria for a job query, each a plain field with a getter and setter, except target
 * names. setTargetNames parses combined "name:type" pairs and can also overwrite the target types,
 * so whichever of setTargetNames and setTargetTypes runs later decides m_targetTypes.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Filter criteria for job queries. Multi-value criteria are held as ';'-separated strings.
 */
public class JobFilter
{
  private String  m_emUser;
  /**
   * Stays false until setLibraryJobsOnly is called.
   */
  private boolean m_libraryJobsOnly;
  private String  m_names;
  private String  m_owners;
  private String  m_types;
  private String  m_targetTypes;
  /**
   * Has no direct setter; only setTargetNames fills it, after parsing.
   */
  private String  m_targetNames;

  public JobFilter()
  {
    super();
  }

  public void setNames(String names)
  {
    m_names = names;
  }

  public String getNames()
  {
    return m_names;
  }

  public void setEMUser(String emUser)
  {
    m_emUser = emUser;
  }

  public String getEMUser()
  {
    return m_emUser;
  }

  public void setOwners(String owners)
  {
    m_owners = owners;
  }

  public String getOwners()
  {
    return m_owners;
  }

  public void setTypes(String types)
  {
    m_types = types;
  }

  public String getTypes()
  {
    return m_types;
  }

  public void setTargetTypes(String targetTypes)
  {
    m_targetTypes = targetTypes;
  }

  public String getTargetTypes()
  {
    return m_targetTypes;
  }
  
  /**
   * Takes "name:type" pairs separated by ';' and splits them into the
   * target name and target type filters, skipping empty and "%" entries.
   */
  public void setTargetNames(String targetNamesVal)
  {
    // A null argument throws NullPointerException here. Example: "db1:oracle_database;%:host"
    // splits into two entries and yields names "db1" and types "oracle_database;host", because the
    // "%" name is skipped.
    String[] targetNameTypeData = targetNamesVal.split(";");
    StringBuilder targetNames = new StringBuilder();
    StringBuilder targetTypes = new StringBuilder();
    for (int temp = 0; temp < targetNameTypeData.length; temp++)
    {
      // An entry without ':' gives a one-element array, so it adds only a name; an empty entry
      // gives [""] and adds nothing.
      String[] nameTypeValueArray = targetNameTypeData[temp].split(":");
      if (nameTypeValueArray.length > 0 && !LangUtil.isEmpty(nameTypeValueArray[0]) && !nameTypeValueArray[0].equals("%"))
      {
        targetNames.append(nameTypeValueArray[0]);
        targetNames.append(";");
      }
      
      // Collected types replace any value set earlier through setTargetTypes.
      if (nameTypeValueArray.length > 1 && !LangUtil.isEmpty(nameTypeValueArray[1]) && !nameTypeValueArray[1].equals("%"))
      {
        targetTypes.append(nameTypeValueArray[1]);
        targetTypes.append(";");
      }
    }
    // The last ';' is dropped. If nothing was collected, the field keeps its earlier value.
    if (targetNames.length() > 0)
      m_targetNames = targetNames.toString().substring(0, targetNames.length() - 1);
    if (targetTypes.length() > 0)
      m_targetTypes = targetTypes.toString().substring(0, targetTypes.length() - 1);
    
    }

  public String getTargetNames()
  {
    return m_targetNames;
  }

  public void setLibraryJobsOnly(boolean m_libraryJobsOnly)
  {
    this.m_libraryJobsOnly = m_libraryJobsOnly;
  }

  public boolean isLibraryJobsOnly()
  {
    return m_libraryJobsOnly;
  }

}
