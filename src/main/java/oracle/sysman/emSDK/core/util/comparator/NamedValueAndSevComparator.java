/*
 * Orders DataObject rows by a severity and then by a current value, both read from keys formed by
 * appending "severity" and "currentValue" to a prefix. Severity is parsed as an integer and
 * compared ascending. Only when the severities match is the current value parsed through NLSUtil
 * with the client locale and compared by sign. A missing or unparseable entry of either kind
 * becomes -1.
 */
package oracle.sysman.emSDK.core.util.comparator;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Locale;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class NamedValueAndSevComparator implements Comparator, Serializable
{
  /**
   * This is the key prefix. The default empty string makes the keys exactly "severity" and
   * "currentValue", and a prefix of "cpu" makes them "cpuseverity" and "cpucurrentValue".
   */
  private String                   name              = "";
  private TargetNameComparator     m_nameComparator  = new TargetNameComparator();
  
  public NamedValueAndSevComparator()
  {
  }
  
  public NamedValueAndSevComparator(String newName)
  {
    name = newName;
    if (name == null)
    {
      name = "";
    }
  }
  
  public int compare(Object o1, Object o2)
  {
    DataObject  obj1              = (DataObject) o1;
    DataObject  obj2              = (DataObject) o2;
    int         currStatus1       = -1;
    String      currStatusStr1    = (String)obj1.selectValue(null, name + "severity");
    if(currStatusStr1 != null)
    {
      try
      {
        currStatus1 = Integer.parseInt(currStatusStr1);
      }
      catch (NumberFormatException e)
      {
        currStatus1 = -1;
      }
    }
    int         currStatus2       = -1;
    String      currStatusStr2    = (String)obj2.selectValue(null, name + "severity");
    if(currStatusStr2 != null)
    {
      try
      {
        currStatus2 = Integer.parseInt(currStatusStr2);
      }
      catch (NumberFormatException e)
      {
        currStatus2 = -1;
      }
    }
    // Severity decides first; for example, "20" against "25" returns -5 without reading the
    // current values.
    if (currStatus1 != currStatus2)
      return currStatus1 - currStatus2;
      
    String avail1Str = (String)obj1.selectValue(null, name + "currentValue");
    String avail2Str = (String)obj2.selectValue(null, name + "currentValue");

    double avail1 = 0;
    // One locale lookup serves both parses, so both strings are read under the same locale.
    Locale clientLocale = NLSUtil.getClientLocale();
    
    try
    {
      if (avail1Str == null)
        avail1 = -1;
      else
        avail1 = (Double) NLSUtil.parseNumber(clientLocale, avail1Str);
    }
    catch (ParseException e)
    {
      avail1 = -1;
    }
    double avail2 = 0;
    try
    {
      if (avail2Str == null)
        avail2 = -1;
      else          
        avail2 = (Double)NLSUtil.parseNumber(clientLocale, avail2Str);
    }
    catch (ParseException e)
    {
      avail2 = -1;
    }
    double retValDbl = avail1 - avail2;

    if (retValDbl > 0)
    {
      return 1;
    }
    else if (retValDbl < 0)
    {
      return -1;
    }
    else
    {
      return 0;
    }
  }
}
