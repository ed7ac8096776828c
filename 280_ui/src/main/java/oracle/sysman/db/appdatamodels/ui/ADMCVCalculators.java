/*
 * Supplies a map-like object for page expressions that turns stored application suite values into
 * display text. Lookups on it compute the result and ignore any entries held in the map.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.util.HashMap;

import oracle.sysman.emSDK.util.logging.Logger;

public class ADMCVCalculators
{
  private static Logger m_log = Logger.getLogger(ADMUiUtils.class);
  
  private CVCalcAppSuite cvAppSuite;

  public ADMCVCalculators()
  {
    cvAppSuite = new CVCalcAppSuite();
  }

  public CVCalcAppSuite getAppSuiteCellValue()
  {
    return cvAppSuite;
  }

  public static class CVCalcAppSuite extends HashMap<Object, Object>
  {
    private static final long serialVersionUID = 1L;

    /**
     * "GENERIC" and "User Defined" become localized messages, and any other String key is returned
     * unchanged. Null and non-String keys give null.
     */
    @Override
    public Object get(Object key)
    {
      Object value = null;
      if (key != null && key instanceof String)
      {
        if (key.equals("GENERIC"))
        {
          value = ADMUiUtils.getMessage("CUSTOM");
        }
        else if (key.equals("User Defined"))
        {
          value = ADMUiUtils.getMessage("USER_DEFINED");
        }
        else
        {
          value = key;
        }
      }
      return value;
    }
  }
}
