/*
 * Orders DataObject rows by policy violation counts in descending order, so rows with more
 * violations come first. Critical counts are compared first, then warning, then information, each
 * read as an integer string from a fixed key. A missing or unparseable count becomes -1. Rows
 * equal on all three counts go to the shared TargetNameComparator.
 */
package oracle.sysman.emSDK.core.util.comparator;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class PolicyViolationComparator implements Comparator, Serializable
{
  private TargetNameComparator m_nameComparator = new TargetNameComparator();
  
  public int compare(Object o1, Object o2)
  {
    DataObject obj1 = (DataObject) o1;
    DataObject obj2 = (DataObject) o2;
    
    int num1 = 0;
    try
    {
      num1 = Integer.parseInt((String)(obj1.selectValue(null, "policyCriticalCountName")));
    }
    catch (NumberFormatException e)
    {
      num1 = -1;
    }
    int num2 = 0;
    
    try
    {
      num2 = Integer.parseInt((String)(obj2.selectValue(null, "policyCriticalCountName")));
    }
    catch (NumberFormatException e)
    {
      num2 = -1;
    }
    // Subtracting the first value from the second reverses the usual order: critical 5 against 2
    // gives 2 - 5 = -3, which places the first row ahead.
    int diff = (num2 - num1);
    if (diff == 0)
    {
      try
      {
        // num1 and num2 are reused here, so the critical values are discarded once they tie.
        num1 = Integer.parseInt((String)(obj1.selectValue(null, "policyWarningCountName")));
      }
      catch (NumberFormatException e)
      {
        num1 = -1;
      }
      try
      {
        num2 = Integer.parseInt((String)(obj2.selectValue(null, "policyWarningCountName")));
      }
      catch (NumberFormatException e)
      {
        num2 = -1;
      }
      
      diff = (num2 - num1);
      if (diff == 0)
      {
        try
        {
          num1 = Integer.parseInt((String)(obj1.selectValue(null, "policyInformationCountName")));
        }
        catch (NumberFormatException e)
        {
          num1 = -1;
        }
        try
        {
          num2 = Integer.parseInt((String)(obj2.selectValue(null, "policyInformationCountName")));
        }
        catch (NumberFormatException e)
        {
          num2 = -1;
        }
        
        diff = (num2 - num1);

         if (diff == 0)
         {
           diff = m_nameComparator.compare(o1, o2);
         }                
      }
    }
    
    return diff;
  }
  
}
