package oracle.sysman.emSDK.tv;

import java.util.Iterator;
import java.util.Map;

/**
 * Describes what a right click does on a node: either nothing or a JavaScript callback that gets
 * the parameters rendered as a JS object literal.
 */
public class TVRightClickAction
{
  /**
   * <p>No special right click support.</p>
   */
  public static final int NO_ACTION = 0;
  /**
   * <p>The node will call a JavaScript function.
   * The name of the JavaScript function will be based on the
   * node type. This javascript function should
   * be defined within the page for this to work.</p>
   *
   * <p>The node will provide the parameters set on this action
   * as the first parameter in the function. Thus if the user set the
   * right click action parameters as follows:<code><pre>
   * Map<String,String> rcParams = new HashMap<String,String>();
   * rcParams.put("Manzano", "Sammich"); action.setParams(rcParams);
   * </pre></code>
   * then the params parameter will look like:
   * {Manzano:'Sammich'}.</p>
   */
  public static final int DO_JAVASCRIPT_CALLBACK = 1;

  /**
   * This is the first argument to the javascript function.
   */
  private static final int TOP_PARAM = 1;

  /**
   * This defaults to 0, which is NO_ACTION, until it is set.
   */
  private int actionType;

  // cached JS form of the parameters
  private String jsParams = null;

  // the user input parameters
  private Map<String, String> parameters = null;

  /*
   * Set the action type for this right click action.
   */
  public void setActionType(int actType)
  {
    // Only 0 and 1 are accepted. A new action type needs this bound widened.
    if (actType < NO_ACTION || actType > DO_JAVASCRIPT_CALLBACK)
    {
      throw new IllegalArgumentException();
    }
    actionType = actType;
  }

  public int getActionType()
  {
    return actionType;
  }

  /*
   * See the javadoc on the class constants
   */
  public void setParams(Map<String, String> params)
  {
    // The map is held by reference. If the caller changes it afterwards, the cached jsParams are
    // not invalidated and go stale.
    parameters = params;
    // changing the param needs to invalidate the jsParams
    jsParams = null;
  }

  /*
   * See the javadoc on the class constants
   */
  public Map<String, String> getParams()
  {
    return parameters;
  }

  /*
   * This function returns the string representation of the parameters
   * passed into the javascript function when the action has been invoked.
   *
   * See the javadoc on the class constants
   *
   */
  public String getParamsInJSForm()
  {
    // The result is cached. Only setParams resets it, so repeated calls return the same string.
    if (jsParams == null)
    {
      // Generate the map of all the params back into a JS map
      Map<String, String> rcParamMap = this.getParams();
      // first check if the user has initialised any params?
      if (rcParamMap == null)
      {
        // The user as not set up any params so set it to be an
        // empty map.
        this.jsParams = "{}";
        // A null map gives "{}", the same as an empty map.
        return (this.jsParams);
      }
      // else
      String rcParams = "{";
      // Keys are written unquoted and unescaped, while values are escaped and single-quoted. Entry
      // order follows the map's iteration order. For example, {a=x'y} becomes {a:'x\'y'}.
      for (Iterator<String> it = rcParamMap.keySet().iterator(); it.hasNext(); )
      {
        String k = it.next();
        // A null value gives escapeJsString null, which string concatenation turns into 'null'.
        rcParams += k + ":'" + escapeJsString(rcParamMap.get(k)) + "'";
        if (it.hasNext())
        {
          rcParams += ",";
        }
      }
      rcParams += "}";
      // Set the param map into the real param field
      this.jsParams = rcParams;
    }
    return (this.jsParams);
  }

  // escape a value for use inside a single quoted JS string literal
  private static String escapeJsString(String value)
  {
    if (value == null)
    {
      return null;
    }
    // Backslashes are escaped before quotes. Doing it the other way round would double the
    // backslash added for each quote.
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }
}
