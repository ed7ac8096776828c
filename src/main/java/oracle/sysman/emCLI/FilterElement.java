package oracle.sysman.emCLI;

import java.util.Set;
import java.util.regex.Pattern;

/** 
 * This is a class that is used to encapsulate a filter string.  
 * The filter string can be one of
 * the following types:
 * <ul>
 * <li>
 * <p>
 * A simple <code>java.lang.String</code> filter, in which case, only the strings 
 * which the filter exactly matches are searched for and printed.
 * </p></li>
 * <li> 
 * <p>
 * A <code>java.util.regex.Pattern</code> filter that is used to search in
 * the strings to be searched.
 * </p></li>
 * <li>
 * <p>
 * A <code>java.util.Set</code> filter to represent a filter element list.  As such, the 
 * searching string is searched for in the entire <code>Set</code> and not
 * just in the first entry in it.
 *  </p></li>
 * </ul>
 */
public class FilterElement {

   // m_filter contains the actual filter string.  This can be of types string, set, or pattern
   private Object m_filter;

   /**
    *  Constructor.  The filter string can be a <code>String</code>, a
    *  <code>Pattern</code> or a <code>Set</code>.
    *  If the <code>filter</code> string is empty or a null string, the match method will
    *  default to a filter that matches everything.
    * 
    *  @param   filter  the filter string to be set.  This can be one of the type of filters mentioned above.
    *  @exception IllegalArgumentException if the object passed in not of type <code>String</code>, <code>Pattern</code>, or of type <code>Set</code>
    */
   public FilterElement(Object filter) throws IllegalArgumentException {

      // Empty strings, empty patterns and empty sets are stored as null, so they act the same as a
      // null filter and match everything.
      if (filter != null)
      {
         if (filter instanceof String)
         {    
            if (((String)filter).length() == 0)
            {
               filter = null;
            }
         }
         else if (filter instanceof Pattern)
         {
            if (((Pattern)filter).pattern().length() == 0)
            {
               filter = null;
            }
         }
         else if (filter instanceof Set)
         {
            if (((Set)filter).isEmpty()) 
            {
               filter = null;
            }
         }
         else
         {
            // Any type other than String, Pattern or Set is refused here rather than when
            // matching.
            throw new IllegalArgumentException("FilterElement constructor arg filter is not a String, Pattern, or Set");
         }
      }

      m_filter = filter;
   }

   /**
    * Function that checks if targetStr matches the underlying filter for this object.
    *
    * @param targetStr   This is a <code>String</code> whose value needs to be checked against
    *                   the filter object recorded at the time of creation of this object
    *
    * @return   returns <code>true</code> if the filter string matches targetStr; false otherwise.
    */
   public boolean matches(String targetStr)
   {
      boolean isMatch = false;

      if (m_filter == null)
      {
         isMatch = true;
      }
      else if (m_filter instanceof String)
      {
         // String filters need an exact, case-sensitive match.
         isMatch = ((String)m_filter).equals(targetStr);
      }
      else if (m_filter instanceof Pattern)
      {
         // find() matches anywhere in the string, so the pattern "db" matches "mydb1"; anchor with
         // ^ and $ for a whole-string match.
         isMatch = ((Pattern)m_filter).matcher(targetStr).find();
      }
      else if (m_filter instanceof Set)
      {
         // A Set filter matches when targetStr equals any member.
         isMatch = ((Set)m_filter).contains(targetStr);
      }

      return isMatch;

   }
   
   /**
    * Function that gets the flag indicating whether to use a match-all filter
    * 
    * @return   <code>true</code> if this FilterElement matches everything
    */
   public boolean isMatchAll()
   {
      return (m_filter == null);
   }

   /**
    * Function that gets the filter object used by this FilterElement to do matching
    * 
    * @return   the filter object used by this FilterElement to do matching
    */
   public Object getFilter()
   {
      return m_filter;
   }
}
