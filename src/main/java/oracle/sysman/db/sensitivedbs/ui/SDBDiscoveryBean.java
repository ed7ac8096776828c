/*
 * Holds the state of the discovery wizard pages as properties that page EL expressions read and
 * write. It covers the discovery type, the lists and defaults for the data types dialog, the
 * object and option choices, two dialog initialization flags, and the selected targets. Each
 * setter stores its argument as given and each getter returns the stored value. The exceptions are
 * getDiscoveryTargets, which creates an empty model on first use, and setApplications, which casts
 * its list. Each radio button group is kept as separate Boolean flags whose defaults select the
 * group's first choice, and no setter changes the other flags in its group.
 */
package oracle.sysman.db.sensitivedbs.ui;

import java.util.ArrayList;
import java.util.List;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 *  Contains data fields, setter/getter methods shared by value binding EL
 *  expression for various inputs used in SDBDiscovery* pages.
 */

public class SDBDiscoveryBean extends SDBBaseBean
{
  // Discovery job type
  public static final String TYPE_MDISC = "MDISC"; // Metadata discovery
  public static final String TYPE_DDISC = "DDISC"; // Data discovery
  public static final String TYPE_TDISC = "TDISC";
  
  // Discovery job type for view binding and page navigation
  private String discoveryType;
  
  // Available data types for data discovery types dialog
  private ArrayList sendatatypes;
  /**
   * These lists, like sendatatypes above, stay null until initializeLists or their setters run.
   */
  private ArrayList signatures;
  private ArrayList protections;
  private String defaultSencoltypes;
  private String defaultSignatures;
  private String defaultProtections;

  // 1. Select Objects/Options page fields
  private String sampleSize = "10";
  private Boolean scanEmptyTables = false;
  
  /**
   * Two flags for one radio group, defaulting to no associated ADM. SDBDiscoveryObj validates
   * using the radio components themselves, not these flags.
   */
  private Boolean optionNoAssocADM = true;
  private Boolean optionAssocADM = false;
  
  /**
   * Schema scope group (all, include, exclude), defaulting to all.
   */
  private Boolean optionAllSchemas = true;
  private Boolean optionIncSchemas = false;
  private Boolean optionExcSchemas = false;

  /**
   * Table scope group, defaulting to all in the same way.
   */
  private Boolean optionAllTables = true;
  private Boolean optionIncTables = false;
  private Boolean optionExcTables = false;
  
  private Boolean excludeSystemSchemas = true;
  
  /**
   * Free text for the include and exclude choices. SDBDiscoveryObj requires the one matching the
   * selected radio to be non-null and non-empty before it moves on.
   */
  private String includeSchemas;
  private String excludeSchemas;
  private String includeTables;
  private String excludeTables;

  private String admName;
  /**
   * Filled by SDBDiscoveryObj with the application short names looked up from the names chosen in
   * the shuttle.
   */
  private ArrayList applications;
  
  // 2. Schedule Job page fields
  // jobName is defaulted in SDBDiscoveryJob

  // Indicate data types dialog values already initialized
  private boolean typesDlgInitialized = false;
  
  // Indicate application shuttle dialog values already initialized
  private boolean appsShuttleInitialized = false;
  
  private String jobTargetType = "oracle_database";
  /**
   * Created empty on first read by getDiscoveryTargets.
   */
  private SortableModel discoveryTargets = null;
  /**
   * When true, SDBDiscoveryObj hides the results options region whatever the ADM iterator holds.
   */
  private boolean targetSelectorUsed = false;

  public SDBDiscoveryBean( String discoveryType )
  {
    this.discoveryType = discoveryType;
  }

  public void setDiscoveryType( String type )
  {
    this.discoveryType = type;
  }
  
  public String getDiscoveryType()
  {
    return discoveryType;
  }

  /**
   * Assigns three new empty lists, dropping any earlier contents, so it must run before items are
   * added through the getters. The three default strings are left unchanged.
   */
  public void initializeLists()
  {
    // Initialize lists used by data type dialog
    this.sendatatypes = new ArrayList();
    this.signatures = new ArrayList();
    this.protections = new ArrayList();
  }
  
  public void setSendatatypes( ArrayList values )
  {
    this.sendatatypes = values;
  }

  public ArrayList getSendatatypes()
  {
    return this.sendatatypes;
  }

  public void setSignatures( ArrayList values )
  {
    this.signatures = values;
  }

  public ArrayList getSignatures()
  {
    return this.signatures;
  }

  public void setProtections( ArrayList values )
  {
    this.protections = values;
  }

  public ArrayList getProtections()
  {
    return this.protections;
  }

  public void setDefaultSencoltypes( String value )
  {
    this.defaultSencoltypes = value;
  }

  public String getDefaultSencoltypes()
  {
    return defaultSencoltypes;
  }

  public void setDefaultSignatures( String value )
  {
    this.defaultSignatures = value;
  }

  public String getDefaultSignatures()
  {
    return defaultSignatures;
  }

  public void setDefaultProtections( String value )
  {
    this.defaultProtections = value;
  }

  public String getDefaultProtections()
  {
    return defaultProtections;
  }

  // Select Objects/Options page fields
  public void setSampleSize( String value )
  {
    // Kept as the text entered, with default "10"; nothing here parses or range-checks it.
    this.sampleSize = value;
  }

  public String getSampleSize()
  {
    return sampleSize;
  }

  public void setScanEmptyTables( Boolean value )
  {
    this.scanEmptyTables = value;
  }

  public Boolean getScanEmptyTables()
  {
    return scanEmptyTables;
  }

  public void setOptionNoAssocADM( Boolean value )
  {
    this.optionNoAssocADM = value;
  }

  public Boolean getOptionNoAssocADM()
  {
    return optionNoAssocADM;
  }

  public void setOptionAssocADM( Boolean value )
  {
    this.optionAssocADM = value;
  }

  public Boolean getOptionAssocADM()
  {
    return optionAssocADM;
  }

  public void setOptionAllSchemas( Boolean value )
  {
    this.optionAllSchemas = value;
  }

  public Boolean getOptionAllSchemas()
  {
    return optionAllSchemas;
  }

  public void setOptionIncSchemas( Boolean value )
  {
    this.optionIncSchemas = value;
  }

  public Boolean getOptionIncSchemas()
  {
    return optionIncSchemas;
  }

  public void setOptionExcSchemas( Boolean value )
  {
    this.optionExcSchemas = value;
  }

  public Boolean getOptionExcSchemas()
  {
    return optionExcSchemas;
  }

  public void setOptionAllTables( Boolean value )
  {
    this.optionAllTables = value;
  }

  public Boolean getOptionAllTables()
  {
    return optionAllTables;
  }

  public void setOptionIncTables( Boolean value )
  {
    this.optionIncTables = value;
  }

  public Boolean getOptionIncTables()
  {
    return optionIncTables;
  }

  public void setOptionExcTables( Boolean value )
  {
    this.optionExcTables = value;
  }

  public Boolean getOptionExcTables()
  {
    return optionExcTables;
  }

  public void setExcludeSystemSchemas( Boolean value )
  {
    this.excludeSystemSchemas = value;
  }

  public Boolean getExcludeSystemSchemas()
  {
    return excludeSystemSchemas;
  }

  public void setIncludeSchemas( String value )
  {
    this.includeSchemas = value;
  }

  public String getIncludeSchemas()
  {
    return includeSchemas;
  }

  public void setExcludeSchemas( String value )
  {
    this.excludeSchemas = value;
  }

  public String getExcludeSchemas()
  {
    return excludeSchemas;
  }

  public void setIncludeTables( String value )
  {
    this.includeTables = value;
  }

  public String getIncludeTables()
  {
    return includeTables;
  }

  public void setExcludeTables( String value )
  {
    this.excludeTables = value;
  }

  public String getExcludeTables()
  {
    return excludeTables;
  }

  public void setAdmName( String value )
  {
    this.admName = value;
  }

  public String getAdmName()
  {
    return admName;
  }

  public void setApplications( List admNames )
  {
    // The argument must be an ArrayList, or the cast throws ClassCastException; a null argument is
    // stored as null.
    this.applications = (ArrayList)admNames;
  }

  public List getApplications()
  {
    return applications;
  }

  public void setTypesDlgInitialized( boolean done )
  {
    this.typesDlgInitialized = done;
  }

  public boolean isTypesDlgInitialized()
  {
    return typesDlgInitialized;
  }

  public void setAppsShuttleInitialized( boolean done )
  {
    // SDBDiscoveryObj sets this to true after its first requery, so later selections of the ADM
    // radio keep the shuttle's contents.
    this.appsShuttleInitialized = done;
  }

  public boolean isAppsShuttleInitialized()
  {
    return appsShuttleInitialized;
  }

  public void setJobTargetType( String value )
  {
    this.jobTargetType = value;
  }
  
  public String getJobTargetType()
  {
    return this.jobTargetType;
  }

  public void setDiscoveryTargets( SortableModel model )
  {
    this.discoveryTargets = model;
  }

  public CollectionModel getDiscoveryTargets()
  {
    // Never returns null. With no model set, it stores and returns an empty SortableModel, and
    // later calls return that same instance until the setter replaces it. Setting null makes the
    // next read create a fresh empty model.
    if ( this.discoveryTargets == null )
    {
      this.discoveryTargets = new SortableModel( new ArrayList() );
    }
    return this.discoveryTargets;
  }

  public void setTargetSelectorUsed( boolean done )
  {
    this.targetSelectorUsed = done;
  }

  public boolean isTargetSelectorUsed()
  {
    return targetSelectorUsed;
  }

}
