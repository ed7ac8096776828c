/*
 * Orders target rows by critical alert count, then by warning count, each ascending, and finally
 * by target name through TargetNameComparator.
 */
package oracle.sysman.emSDK.core.util.comparator;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class AlertComparator implements Comparator, Serializable
{
	private TargetNameComparator m_nameComparator = new TargetNameComparator();
	private String critKey = "criticalCountName";
	private String warnKey = "warningCountName";

  /**
   * Both keys name the count attributes read from each row; the no-argument constructor keeps the
   * default keys.
   */
  public AlertComparator(String criticalKey, String warningKey)
  {
    critKey = criticalKey;
    warnKey = warningKey;
  }

	public AlertComparator()
	{
	}

  public int compare(Object o1, Object o2)
  {
    DataObject obj1 = (DataObject)o1;
    DataObject obj2 = (DataObject)o2;

    int critical1 = 0;
    try
    {
      // A missing or non-numeric count makes parseInt throw NumberFormatException, so the row gets
      // -1 and sorts ahead of a row with zero.
      critical1 = Integer.parseInt((String)obj1.selectValue(null, critKey));
    }
    catch (NumberFormatException e)
    {
      // targets without access may not have counts
      critical1 = -1;
    }

    int critical2 = 0;
    try
    {
      critical2 = Integer.parseInt((String)obj2.selectValue(null, critKey));
    }
    catch (NumberFormatException e)
    {
      // targets without access may not have counts
      critical2 = -1;
    }

    // The difference decides the order; critical counts 3 and 5 give -2, so the first row comes
    // first.
    int diff = critical1 - critical2;
    if ( diff != 0 )
    {
      return diff;
    }

    int warning1 = 0;
    try
    {
      warning1 = Integer.parseInt((String)obj1.selectValue(null, warnKey));
    }
    catch (NumberFormatException e)
    {
      // targets without access may not have counts
      warning1 = -1;
    }

    int warning2 = 0;
    try
    {
      warning2 = Integer.parseInt((String)obj2.selectValue(null, warnKey));
    }
    catch (NumberFormatException e)
    {
      // targets without access may not have counts
      warning2 = -1;
    }

    int retVal = warning1 - warning2;
    // Only rows with equal critical and equal warning counts reach the name comparison.
    if (retVal == 0)
    {
    	retVal = m_nameComparator.compare(o1,o2);
    }

    return retVal;
  }

}
