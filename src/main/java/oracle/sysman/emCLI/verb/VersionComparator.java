/*
 * Orders dotted version strings field by field as integers, and maxVersion returns the highest
 * string in a list by sorting it in a TreeSet with this comparator. Malformed fields raise
 * IllegalArgumentException rather than being compared as text.
 */
package oracle.sysman.emCLI.verb;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * Comparator for sorting arrays of strings that are in the "major.minor.subminor..." format.
 * The major.minor.subminor format can have 1, 2, 3 or more fields.
 */

public class VersionComparator
       implements Comparator
{
  /**
   * Returns null for a null or empty list, otherwise the last, that is the greatest, element of
   * the sorted set; any failure while adding, such as a field like "1a", is rethrown as
   * IllegalArgumentException with the original cause.
   */
  public static String maxVersion(List verList)
  {
    if (verList==null || verList.size()==0) return null;
    
    TreeSet verTree = new TreeSet(new VersionComparator());
    try
    {
      for (int j=0; j<verList.size(); j++)
      {
        verTree.add((String)(verList.get(j)));
      }
    }
    catch(Exception e)
    {
      IllegalArgumentException iae = new IllegalArgumentException(e.getMessage());
      iae.initCause(e);
      throw iae;
    }
    return (String)verTree.last();
  }

  //compare string objects
  public int compare(Object obj1, Object obj2)
  {
    //split the input strings by the "." separator. Compare the fields before returning.
    String[] parts1;
    String[] parts2;
    try
    {
      // The -1 limit keeps trailing empty fields, so "1.2." splits into "1", "2" and "".
      parts1 = ((obj1.toString()).split("\\.", -1));
      parts2 = ((obj2.toString()).split("\\.", -1));
    }
    catch (Exception e)
    {
      // A null argument makes toString throw, and that is reported here as
      // IllegalArgumentException.
      IllegalArgumentException iae = new IllegalArgumentException("some compare param is not a string");
      iae.initCause(e);
      throw iae;
    }
    int minParts = parts1.length;
    if (parts2.length < minParts) minParts = parts2.length;
    for (int j=0; j<minParts; j++)
    {
      // An empty field counts as -1, below any number, so "1..3" sorts before "1.0.3".
      int num1=-1, num2=-1;
      if (!parts1[j].equals(""))
      {
        try
        {
          // Text that does not parse as an int, or that parses as a negative number such as "-1",
          // is rejected with the field index and the whole string.
          num1 = (new Integer(parts1[j])).intValue();
          if (num1<0) throw new IllegalArgumentException("field "+j+"of \""+(String)obj1+"\" is not a non-negative integer or null string");
        }
        catch(NumberFormatException e)
        {
          throw new IllegalArgumentException("field "+j+"of \""+(String)obj1+"\" is not a non-negative integer or null string");
        }
      }
      if (!parts2[j].equals(""))
      {
        try
        {
          num2 = (new Integer(parts2[j])).intValue();
          if (num2<0) throw new IllegalArgumentException("field "+j+"of \""+(String)obj2+"\" is not a non-negative integer or null string");
        }
        catch(NumberFormatException e)
        {
          throw new IllegalArgumentException("field "+j+"of \""+(String)obj2+"\" is not a non-negative integer or null string");
        }
      }
      if (num1 < num2) return -1;
      else if (num1 > num2) return 1;
    }
    // When all shared fields match, more fields means greater, so "1.2" sorts before "1.2.0".
    if (parts1.length < parts2.length) return -1;
    else if (parts1.length > parts2.length) return 1;
    else return 0;
  }
}
