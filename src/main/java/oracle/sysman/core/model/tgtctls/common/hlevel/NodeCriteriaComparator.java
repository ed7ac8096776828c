/*
 * Orders nodes by the values in their data maps, using a list of sort criteria and, when every one
 * ties, a second list of default criteria. For each criterion the value is read from the data map,
 * preferring a "SORT_"-prefixed entry. Nulls are placed by the criterion's null condition.
 * Non-null strings are compared with a locale collator and other values by their natural ordering.
 */
package oracle.sysman.core.model.tgtctls.common.hlevel;

import java.text.Collator;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.model.tgtctls.common.process.WrappedSortCriterion;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class NodeCriteriaComparator implements Comparator<Node>
{
  
  public NodeCriteriaComparator(List<WrappedSortCriterion> criteria, Locale locale)
  {
    // Uses DEFAULT_SORT_CRITERIA as the tie-breaker, that is target name then folder name.
    this(criteria, DEFAULT_SORT_CRITERIA, locale);
  }

  
  public NodeCriteriaComparator(List<WrappedSortCriterion> criteria, 
                                List<WrappedSortCriterion> defaultCriteria, Locale locale)
  {
    m_criteria = criteria; 
    m_defaultCriteria = defaultCriteria;
    m_collator = Collator.getInstance(locale);
  }


  public int compare(Node o1, Node o2)
  {
    // The first criterion giving a non-zero result decides, and 0 is returned if all tie. Any
    // exception, for example from a value that is not Comparable or from values of mismatched
    // types, is logged and the nodes are treated as equal.
    try
    {
    	
      int comp_val = 0;
    
      Map < String, ? extends Object >  d1 = o1.getData();
      Map < String, ? extends Object > d2 = o2.getData();
    
      for(WrappedSortCriterion sortCriterion : m_criteria)
      {
        comp_val = compareData(d1,d2,sortCriterion);
      
          if(comp_val != 0)
          {
            return comp_val;
          }
      }
    
      if(m_defaultCriteria != null)
      {        
        for(WrappedSortCriterion sortCriterion : m_defaultCriteria)
        {
          comp_val = compareData(d1,d2,sortCriterion);
        
          if(comp_val != 0)
          {
            return comp_val;
          }
        }
      }
      
      
      
      return comp_val;
    }
    catch(Exception e)
    {
      m_log.error("Unexpected sorting behavior", e);
    }

    return 0;
  }
  
  private int compareData(Map <String,?extends Object> d1, Map <String,?extends Object> d2, WrappedSortCriterion sortCriterion)
  {
    String sortProperty = sortCriterion.getProperty();
      
    Comparable val1 = getValue(d1, sortProperty);
    Comparable val2 = getValue(d2, sortProperty);

    return compareValues(val1,val2,sortCriterion);
  }
   
  private int compareValues(Comparable val1, Comparable val2, WrappedSortCriterion sortCriterion)
  {
    int comp_val = 0;
    
    boolean sortOrder = sortCriterion.isAscending();
    WrappedSortCriterion.NullCondition nullCondition = sortCriterion.getNullCondition();

    
    // When both values are null the result stays 0 and the next criterion is tried.
    if(val1 != null || val2 != null)
    {
      
      if(val1 == null)
      {
        switch(nullCondition)
        {
          // NULL_ALWAYS_TOP and NULL_ALWAYS_BOTTOM ignore the sort direction, while NULL_LESSER
          // and NULL_GREATER flip with it. With NULL_GREATER, a null val1 returns 1 when
          // ascending, placing it after non-null values, and -1 when descending.
          case NULL_ALWAYS_TOP:
            return -1;
          case NULL_ALWAYS_BOTTOM:
            return 1;
        	case NULL_LESSER:        	  
              return sortOrder ? -1 : 1;
        	case NULL_GREATER:
        	  return sortOrder ? 1 : -1;
        }
      }
      else if(val2 == null)
      {
        switch(nullCondition)
        {
          case NULL_ALWAYS_TOP:
            return  1;
          case NULL_ALWAYS_BOTTOM:
            return -1;
          case NULL_LESSER:
              return sortOrder ?  1 : -1;
          case NULL_GREATER:
          return  sortOrder ? -1 : 1;
        }
      }
      else
      {
        if(val1 instanceof String && val2 instanceof String)
        {
          // Two strings are compared with the locale's collator rather than String.compareTo, so
          // their order follows that locale's rules.
          comp_val = m_collator.compare(val1,val2);
        }
        else     
        {
           comp_val = val1.compareTo(val2);
        }
       
        if(comp_val != 0)
        {
          // Must be non-null at this point
          return sortOrder ? comp_val : -comp_val;
        }
      }
    }
    
    return comp_val;    
  }
  
  
  private Comparable getValue(Map <String,? extends Object> data, String property)
  {
    // A "SORT_" entry, such as SORT_NAME for property NAME, overrides the display value for
    // sorting. If that entry is present but null, null is used without falling back to the plain
    // property.
    if(data.containsKey("SORT_" + property))
    {
      return (Comparable) data.get("SORT_" + property);
    }
    else
    {
      return (Comparable) data.get(property);
    }
  }
  
  private static final Log4jLogger m_log = Log4jLogger.getLogger(NodeCriteriaComparator.class); 
  private List<WrappedSortCriterion> m_criteria = null;
  private List<WrappedSortCriterion> m_defaultCriteria = null;
  private Collator m_collator = null;
  
  /**
   * Target name ascending with nulls after non-null names, then FOLDER_NAME ascending with the
   * null condition chosen by the two-argument constructor.
   */
  public static final List<WrappedSortCriterion> DEFAULT_SORT_CRITERIA = Collections.unmodifiableList(
    Arrays.asList(new WrappedSortCriterion(TargetControlsStandards.TARGET_NAME_KEY, true, WrappedSortCriterion.NullCondition.NULL_GREATER), 
    new WrappedSortCriterion("FOLDER_NAME",true)));
  
  
}
