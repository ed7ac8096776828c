/*
 * Orders DataObject rows by incident counts read as numeric strings under four configurable keys:
 * fatal first, then critical, then warning, then escalated, each ascending. A count that is
 * missing or does not parse becomes -1, so it sorts below a real zero. When all four counts match,
 * the shared TargetNameComparator instance breaks the tie.
 */
package oracle.sysman.emSDK.core.util.comparator;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class IncidentsComparator implements Comparator, Serializable
{
  private TargetNameComparator m_nameComparator = new TargetNameComparator();
  /**
   * These are the default keys used by the no-argument constructor; the four-argument constructor
   * replaces all of them together.
   */
  private String critKey = "criticalCountName";
  private String warnKey = "warningCountName"; 
  private String fatalKey = "fatalCountName";
  private String escKey = "escalatedCountName";
  
  public IncidentsComparator()
  {
  }  
  
  public IncidentsComparator( String critKey,
                              String warnKey,
                              String fatalKey,
                              String escKey )
  {    
    this.critKey = critKey;
    this.warnKey = warnKey;
    this.fatalKey = fatalKey;
    this.escKey = escKey;    
  }

  public int compare(Object o1, Object o2)
  {
    DataObject obj1 = (DataObject) o1;
    DataObject obj2 = (DataObject) o2;
    // Each count is parsed in its own try block below, so one bad value on one row leaves the
    // other seven counts intact.
    int fatal1 = 0, fatal2=0, critical1=0, critical2=0, esc1=0, esc2=0, warning1=0,warning2=0;
    try
    {
      fatal1 = Integer.parseInt((String) obj1.selectValue(null, fatalKey));
    }
    catch (NumberFormatException e)
    {
      fatal1 = -1;
    }
    try
    {
      fatal2 = Integer.parseInt((String) obj2.selectValue(null, fatalKey));
    }
    catch (NumberFormatException e)
    {
      fatal2 = -1;
    }
    try
    {
      critical1 = Integer.parseInt((String) obj1.selectValue(null, critKey));
    }
    catch (NumberFormatException e)
    {
      critical1 = -1;
    }
    try
    {
      critical2 = Integer.parseInt((String) obj2.selectValue(null, critKey));
    }
    catch (NumberFormatException e)
    {
      critical2 = -1;
    }
    try
    {
      warning1 = Integer.parseInt((String) obj1.selectValue(null, warnKey));
    }
    catch (NumberFormatException e)
    {
      warning1 = -1;
    }
    try
    {
      warning2 = Integer.parseInt((String) obj2.selectValue(null, warnKey));
    }
    catch (NumberFormatException e)
    {
      warning2 = -1;
    }
    try
    {
      esc1 = Integer.parseInt((String) obj1.selectValue(null, escKey));
    }
    catch (NumberFormatException e)
    {
      esc1 = -1;
    }
    try
    {
      esc2 = Integer.parseInt((String) obj2.selectValue(null, escKey));
    }
    catch (NumberFormatException e)
    {
      esc2 = -1;
    }
    
    int retVal = 0;
    
    // The first differing count decides. For example, fatal 0 against 0 with critical 3 against 1
    // returns 3 - 1 = 2, which puts the second row first, and the warning and escalated counts are
    // never consulted.
    if (fatal1 != fatal2)
    {
      retVal = fatal1 - fatal2;
    }
    else if (critical1 != critical2)
    {
      retVal = critical1 - critical2;
    }
    else if (warning1 != warning2)
    {
      retVal = warning1 - warning2;
    }
    else if (esc1 != esc2)
    {
      retVal = esc1 - esc2;
    }
    else
    {
      retVal =  m_nameComparator.compare(o1, o2);
    }
    
    return retVal;
  }
}
