/*
 * Supplies a ResourceBundle that answers every key with its localized target type label from
 * TargetMetricUtil. It claims to contain any key while enumerating none.
 */
package oracle.sysman.db.dbmachine.ui;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class DbmWrapperResourceBundle extends ResourceBundle
{

  /*
   * (non-Javadoc)
   * 
   * @see java.util.ResourceBundle#handleGetObject(java.lang.String)
   */
  @Override
  protected Object handleGetObject(String key)
  {
    String label = null;
    if (key != null)
    {
      label = TargetMetricUtil.getLocalizedTargetTypeLabel(key);

    }

    // A null key or an unknown type falls back to the key itself, so a lookup never yields a
    // missing resource.
    if (label == null)
    {
      label = key;
    }
    return label;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.util.ResourceBundle#getKeys()
   */
  @Override
  public Enumeration<String> getKeys()
  {
    Vector<String> v = new Vector<String>();
    return v.elements();

  }

  /*
   * (non-Javadoc)
   * 
   * @see java.util.ResourceBundle#containsKey(java.lang.String)
   */
  @Override
  public boolean containsKey(String key)
  {

    return true;
  }

}
