/*
 * Fixed set of four audit levels kept as singletons; the private constructor allows no others, so
 * levels can be compared with ==. Each level carries an int code, the display string that toString
 * returns, and a resource key. parseMbeanValue and getMbeanValue convert between levels and MBean
 * strings.
 */
package oracle.sysman.emai.model.sca.share.composite;

public final class CompositeAuditLevel
{
  public int getValue()
  {
    return _auditLevel;
  }
  
  /**
   * Matching is exact and case-sensitive: "Production" gives PRODUCTION, while "production", null
   * or any unknown text falls back to INHERIT.
   */
  public static CompositeAuditLevel parseMbeanValue(String mbeanValue)
  {
    if (mbeanValue == null) return INHERIT;
    if (mbeanValue.equals("Production")) return PRODUCTION;
    if (mbeanValue.equals("Development")) return DEVELOPMENT;
    if (mbeanValue.equals("Off")) return OFF;
    return INHERIT;
  }

    public String getMbeanValue()
    {
        String value = null;
        // INHERIT has no case of its own and takes the default branch, so each level maps back to
        // a string that parseMbeanValue accepts; for example, OFF gives "Off".
        switch (_auditLevel)
        {
            case _PRODUCTION:
                value = "Production";
                break;
            case _DEVELOPMENT:
                value = "Development";
                break;
            case _OFF:
                value = "Off";
                break;
            default:
                value = "Inherit";
        }
        return value;
    }
    
  public String getStringKey()
  {
    return _rscKey;
  }
  
  public String toString()
  {
    return _auditLevelString;
  }
  
  // VARIABLES

  private int _auditLevel;
  private String _auditLevelString;
  private String _rscKey;

  // Enum of possible values
  private static final int _INHERIT = 1;
  private static final int _PRODUCTION = 2;
  private static final int _DEVELOPMENT = 3;
  private static final int _OFF = 4;
  
  public static final CompositeAuditLevel INHERIT    = new CompositeAuditLevel(_INHERIT,    "Inherit",     "BPEL_SE_CONFIG_AUDIT_LVL_INHERIT");
  public static final CompositeAuditLevel PRODUCTION = new CompositeAuditLevel(_PRODUCTION, "Production",  "SOA_INFRA_CONFIG_TRACKING_LEVEL_MINIMAL");
  public static final CompositeAuditLevel DEVELOPMENT = new CompositeAuditLevel(_DEVELOPMENT, "Development", "SOA_INFRA_CONFIG_TRACKING_LEVEL_COMPLETE");
  public static final CompositeAuditLevel OFF        = new CompositeAuditLevel(_OFF,        "Off",         "SOA_INFRA_CONFIG_TRACKING_LEVEL_NONE");
  
  private CompositeAuditLevel(int auditLevel, String auditLevelString, String rscKey)
  {
    _auditLevel = auditLevel;
    _auditLevelString = auditLevelString;
    _rscKey = rscKey;  
  }  
}
