/*
 * A Beacon that also records whether it is part of a template; both constructors set the beacon
 * type to "oracle_beacon".
 */
package oracle.sysman.emSDK.aslm.webapp.tmpl.data;

import oracle.sysman.eml.beacon.data.Beacon;
import oracle.sysman.eml.webapp.tmpl.data.TemplateItem;

/**
 * Adds 'includeInTemplate' to Beacon.
 */
public class TemplateBeacon extends Beacon implements TemplateItem
{
  /**
   * Stays false unless the four-argument constructor or the setter sets it.
   */
  private boolean  includeInTemplate;


  public TemplateBeacon()
  {
    super();

    this.setType("oracle_beacon");
    
  }
  
  public TemplateBeacon(String id, String name, boolean availibilityBeacon, boolean includeInTemplate)
  {
    // The no-argument constructor already sets the type, so the setType call below only repeats
    // it.
    this();
    this.setId(id);
    this.setName(name);
    this.setType("oracle_beacon");
    this.setAvailability(availibilityBeacon);
    this.includeInTemplate = includeInTemplate;

  }

  
  public boolean isIncludeInTemplate()
  {
    return includeInTemplate;
  }

  public void setIncludeInTemplate(boolean includeInTemplate)
  {
    this.includeInTemplate = includeInTemplate;
  }
}
