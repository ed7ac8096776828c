/*
 * Models a composite's on/off state as three singletons, ON, OFF and UNKNOWN, each with an integer
 * code and display text. One factory method builds an instance from a numeric status metric and
 * another from MBean text, and getMBeanFormat converts back to the MBean text. The key getters
 * switch on the code, and equals and compareTo compare codes only.
 */
package oracle.sysman.emai.model.sca.share.common;

public final class CompositeState implements Comparable
{
  /**
   * The metric values that mapFromResponseMetric accepts are these same codes, with 0 meaning off
   * and 1 meaning on. They also set the sort order UNKNOWN < OFF < ON.
   */
  private static final int        _OFF     = 0;
  private static final int        _ON      = 1;
  private static final int        _UNKNOWN = -1;

  /**
   * the following final CompositeState static singletons will be used by the
   * other classes that work with State values
   */
  public static final CompositeState ON      = new CompositeState(_ON, "On");
  public static final CompositeState OFF     = new CompositeState(_OFF, "Off");
  public static final CompositeState UNKNOWN = new CompositeState(_UNKNOWN, "Unknown");

  private final String               _stateString;
  private final int                  _state;

  private CompositeState(int state, String stateString)
  {
    _state = state;
    _stateString = stateString;
  }

  /**
   * maps the input status value to a CompositeState
   * 
   * @param statusVal
   *          the status value associated with the composite state
   * 
   */
  public static CompositeState mapFromResponseMetric(Integer statusVal)
  {
    // statusVal.equals(_OFF) autoboxes the int before comparing. So an Integer 0 gives OFF, 1
    // gives ON, and null or any other number, such as 2, gives UNKNOWN.
    if (statusVal == null)
      return UNKNOWN;
    else if (statusVal.equals(_OFF))
    {
      return OFF;
    } else if (statusVal.equals(_ON))
    {
      return ON;
    }
    return UNKNOWN;
  }

  
  public static CompositeState mapFromMbeanType(String mbeanString)
  {
    // Calling equals on the literal makes a null argument give UNKNOWN instead of throwing;
    // matching is case-sensitive.
    if ("on".equals(mbeanString))
      return ON;
    else if ("off".equals(mbeanString))
      return OFF;
    return UNKNOWN;
  }

  public String toString()
  {
    return _stateString;
  }
  
  /**
   * UNKNOWN has no MBean form, so it returns null.
   */
  public String getMBeanFormat()
  {
    String mbeanFormat = null;
    switch (_state)
    {
      case _OFF:
        mbeanFormat = "off";
        break;
      case _ON:
        mbeanFormat = "on";
        break;
    }
    return mbeanFormat;
  }

  public String getStringKey()
  {
    String rscKey = null;

    switch (_state)
    {
      case _UNKNOWN:
        rscKey = "COMPOSITE_STATE_UNKNOWN";
        break;
      case _OFF:
        rscKey = "COMPOSITE_STATE_OFF";
        break;
      case _ON:
        rscKey  = "COMPOSITE_STATE_ON";
        break;
    }

    return rscKey;
  }

  public String getActionKey()
  {
    String rscKey = null;

    switch (_state)
    {
      case _UNKNOWN:
        rscKey = "COMPOSITE_STATE_UNKNOWN";
        break;
      case _OFF:
        rscKey = "COMPOSITE_STATE_OFF_ACTION";
        break;
      case _ON:
        rscKey  = "COMPOSITE_STATE_ON_ACTION";
        break;
    }

    return rscKey;
  }

  /**
   * UNKNOWN keeps its plain key here, as in getActionKey, while ON and OFF add a _MESSAGE suffix.
   */
  public String getActionStringKey()
  {
    String rscKey = null;

    switch (_state)
    {
      case _UNKNOWN:
        rscKey = "COMPOSITE_STATE_UNKNOWN";
        break;
      case _OFF:
        rscKey = "COMPOSITE_STATE_OFF_MESSAGE";
        break;
      case _ON:
        rscKey  = "COMPOSITE_STATE_ON_MESSAGE";
        break;
    }

    return rscKey;
  }
  
  /**
   * Unlike CompositeMode, every state including UNKNOWN has an icon key, and these keys are the
   * same strings getStringKey returns.
   */
  public String getIconKey()
  {
    String iconKey = null;

    switch (_state)
    {
      case _UNKNOWN:
        iconKey = "COMPOSITE_STATE_UNKNOWN";
        break;
      case _OFF:
        iconKey = "COMPOSITE_STATE_OFF";
        break;
      case _ON:
        iconKey = "COMPOSITE_STATE_ON";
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
    if (source instanceof CompositeState && ((CompositeState) source)._state == this._state)
    {
      return true;
    }
    return false;
  }

  /**
   * Orders by code: OFF.compareTo(ON) sees 0 < 1 and returns -1, and ON.compareTo(OFF) returns 1.
   * An argument that is not a CompositeState, or null, also returns 1.
   */
  public int compareTo(Object source)
  {
    if (source instanceof CompositeState)
    {
      if (this.equals(source))
      {
        return 0;
      }
      if (this._state < ((CompositeState) source)._state)
      {
        return -1;
      }
    }
    return 1;
  }
}
