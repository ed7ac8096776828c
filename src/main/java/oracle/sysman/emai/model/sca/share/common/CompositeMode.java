/*
 * Models a composite's mode as one of three singletons, ACTIVE, RETIRED and UNKNOWN, each carrying
 * an integer code and a display string. mapFromMbeanType turns the MBean's lowercase mode text
 * into an instance, and getMBeanFormat turns it back. The key getters switch on the code to pick
 * resource and icon keys, and equals and compareTo both rest on the code alone.
 */
package oracle.sysman.emai.model.sca.share.common;

public final class CompositeMode implements Comparable
{
  /**
   * The codes also fix the sort order: UNKNOWN (-1) before ACTIVE (0) before RETIRED (1).
   */
  private static final int        _ACTIVE   = 0;
  private static final int        _RETIRED  = 1;
  private static final int        _UNKNOWN  = -1;

  /**
   * the following final CompositeMode static singletons will be used by the
   * other classes that work with Mode values
   */
  public static final CompositeMode ACTIVE  = new CompositeMode(_ACTIVE, "Active");
  public static final CompositeMode RETIRED = new CompositeMode(_RETIRED, "Retired");
  public static final CompositeMode UNKNOWN = new CompositeMode(_UNKNOWN, "Unknown");

  private final String              _modeString;
  private final int                 _mode;

  private CompositeMode(int mode, String modeString)
  {
    _mode = mode;
    _modeString = modeString;
  }

  /**
   * maps the input MBean mode string to a CompositeMode
   * 
   * @param mbeanString
   *          the mode string associated with the composite mode
   * 
   */
  public static CompositeMode mapFromMbeanType(String mbeanString)
  {
    // Matching is exact and case-sensitive, so "Active" maps to UNKNOWN; a null argument throws
    // NullPointerException because equals is called on it.
    if (mbeanString.equals("active"))
    {
      return ACTIVE;
    } else if (mbeanString.equals("retired"))
    {
      return RETIRED;
    }
    return UNKNOWN;
  }

  public String toString()
  {
    return _modeString;
  }
  
  /**
   * UNKNOWN has no MBean form and returns null, so only ACTIVE and RETIRED round-trip through
   * mapFromMbeanType.
   */
  public String getMBeanFormat()
  {
    String mbeanFormat = null;
    switch (_mode)
    {
      case _ACTIVE:
        mbeanFormat = "active";
        break;
      case _RETIRED:
        mbeanFormat = "retired";
        break;
    }
    return mbeanFormat;
  }

  public String getStringKey()
  {
    String rscKey = null;

    switch (_mode)
    {
      case _UNKNOWN:
        rscKey = "COMPOSITE_MODE_UNKNOWN";
        break;
      case _ACTIVE:
        rscKey  = "COMPOSITE_MODE_ACTIVE";
        break;
      case _RETIRED:
        rscKey  = "COMPOSITE_MODE_RETIRED";
        break;
    }

    return rscKey;
  }

  /**
   * UNKNOWN reuses its plain state key here and in getActionStringKey, while the known modes get
   * the _ACTION or _MESSAGE variant.
   */
  public String getActionKey()
  {
    String rscKey = null;

    switch (_mode)
    {
      case _UNKNOWN:
        rscKey = "COMPOSITE_MODE_UNKNOWN";
        break;
      case _ACTIVE:
        rscKey  = "COMPOSITE_MODE_ACTIVE_ACTION";
        break;
      case _RETIRED:
        rscKey  = "COMPOSITE_MODE_RETIRED_ACTION";
        break;
    }

    return rscKey;
  }

  public String getActionStringKey()
  {
    String rscKey = null;
    
    switch (_mode)
    {
      case _UNKNOWN:
        rscKey = "COMPOSITE_MODE_UNKNOWN";
        break;
      case _ACTIVE:
        rscKey  = "COMPOSITE_MODE_ACTIVE_MESSAGE";
        break;
      case _RETIRED:
        rscKey  = "COMPOSITE_MODE_RETIRED_MESSAGE";
        break;
      default:
    }
    
    return rscKey;
  }

  /**
   * UNKNOWN has no icon key and returns null.
   */
  public String getIconKey()
  {
    String iconKey = null;

    switch (_mode)
    {
      case _ACTIVE:
        iconKey = "COMPOSITE_ACTIVE_SMALL";
        break;
      case _RETIRED:
        iconKey = "COMPOSITE_RETIRED_SMALL";
        break;
    }

    return iconKey;
  }

  /**
   * overrides the equals() method of the object class
   * 
   * @param source
   *          the object to compare against
   */
  public boolean equals(Object source)
  {
    if (source instanceof CompositeMode && ((CompositeMode) source)._mode == this._mode)
    {
      return true;
    }
    return false;
  }

  /**
   * Orders by code: ACTIVE.compareTo(RETIRED) sees 0 < 1 and returns -1, while
   * RETIRED.compareTo(ACTIVE) falls through to 1. Any argument that is not a CompositeMode, null
   * included, also yields 1.
   */
  public int compareTo(Object source)
  {
    if (source instanceof CompositeMode)
    {
      if (this.equals(source))
      {
        return 0;
      }
      if (this._mode < ((CompositeMode) source)._mode)
      {
        return -1;
      }
    }
    return 1;
  }
}
