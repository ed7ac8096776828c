package oracle.sysman.e2e.view.ad4j.mar;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.aggstack.AggStackRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.aggstack.AggStackRow;

public class MarGenerateReport
{
  private static final Ad4jLogger logger                   = Ad4jLogger.getInstance(MarGenerateReport.class);

  /**
   * Checks whether the given number is zero
   * @param n1
   * @return boolean
   */
  public static boolean isZero (Number n1)
  {
    if (n1 instanceof Double)
    {
      Double d = (Double)n1;
      // compareTo treats -0.0 as less than 0.0, so -0.0 is not reported as zero.
      if (d.compareTo((double)0) == 0)
        return true;
    }
    else if (n1 instanceof Float)
    {
      Float f = (Float)n1;
      if (f.compareTo((float)0) == 0)
        return true;
    }
    else if (n1 instanceof Integer)
    {
      Integer in = (Integer)n1;
      if (in.compareTo((int)0) == 0)
        return true;
    }
    else if (n1 instanceof Long)
    {
      Long l = (Long)n1;
      if (l.compareTo((long)0) == 0)
        return true;
    }
    else if (n1 instanceof Long)
    {
      Long l = (Long)n1;
      if (l.compareTo((long)0) == 0)
        return true;
    }
    else
    {
      // Types not handled above, including null, fall back to compareTo; null gives -1 there, so
      // this returns false.
      return (compareTo(n1, new Integer(0)) == 0);
    }
    return false;
  }

  /**
   * Compares two numbers by their double values; returns -1 if either is null
   * @param n1
   * @param n2
   * @return int
   */
  public static int compareTo (Number n1, Number n2)
  {
    if (n1 == null || n2 == null)
    {
      // A null argument gives -1, the same as "less than", so a caller cannot tell it from a real
      // comparison.
      return -1;
    }
    try
    {
      // Values are compared by their double form, so a Long above 2^53 can compare equal to a
      // nearby Long. A NaN makes the BigDecimal constructor throw, and the result is then -1.
      BigDecimal b1 = new BigDecimal(n1.doubleValue());
      BigDecimal b2 = new BigDecimal(n2.doubleValue());
      return b1.compareTo(b2);
    }
    catch (Exception e)
    {
      return -1;
    }
  }

  /**
   * Formats doubles and floats with two decimals
   * @param n
   * @return string
   */
  public static String getDecimalFormatedVal(Number n)
  {
    if(n == null)
      return "null";
    if (!((n instanceof Double) || (n instanceof Float)))
    {
      return ((n) + "");
    }

    // The separator depends on the default locale; 1.5 may format as "1,50" rather than "1.50".
    NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
    DecimalFormat df = (DecimalFormat) nf;
    df.applyPattern(new String(
            "0.00"));
    
    return df.format(n);
  }

  /**
   *  Remove all <> characters in the String
   * @param in String
   * @return out String
   */
  public static String removeSpclChars(String in)
  {
    // Removed characters leave unused '\0' slots at the end of the array. trim() drops them,
    // because '\0' is below ' ', but it also removes any leading or trailing whitespace of the
    // input.
    char chArr[] = new char[in.length()];
    for (int i = 0, j = 0; i < in.length(); i++)
    {
      if ((in.charAt(i) != '<') && (in.charAt(i) != '>'))
      {
        chArr[j++] = in.charAt(i);
      }
    }
    return String.copyValueOf(chArr).trim();
  }

  /**
   *  Retrieve the key from the map given the value
   * @param T map
   * @param E value
   * @return key
   */
  public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
    // The first entry in iteration order wins when several keys share the value; null is returned
    // when none matches, or when the matching key is itself null.
    for (Map.Entry<T, E> entry : map.entrySet()) {
      if (Objects.equals(value, entry.getValue())) {
        return entry.getKey();
      }
    }
    return null;
  }

  /** method to sort the map by value in descending order
   * @param map
   * @return a map
   */

  static Map sortByValue(Map map) {
    List list = new LinkedList(map.entrySet());

    Collections.sort(list, new Comparator() {
      public int compare(Object o1, Object o2) {
        // Comparing o2 to o1 gives descending order. All values must be mutually Comparable and
        // non-null, or the sort throws.
        return ((Comparable) ((Map.Entry) (o2)).getValue())
            .compareTo(((Map.Entry) (o1)).getValue());

      }
    });

    // LinkedHashMap keeps the sorted order when the map is iterated.
    Map result = new LinkedHashMap();
    for (Iterator it = list.iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      result.put(entry.getKey(), entry.getValue());
    }
    return result;
  }

  /** method to join the elements of a list
   * @param list of elements
   * @param delim delimiter
   * @return a string
   */
  public static String join(List<?> list, String delim) {

    int len = list.size();
    if (len == 0)
      return "";
    // A null element makes toString throw NullPointerException.
    StringBuilder sb = new StringBuilder(list.get(0).toString());
    for (int i = 1; i < len; i++) {
      sb.append(delim);
      sb.append(list.get(i).toString());
    }
    return sb.toString();
  }

  /** 
   * Returns stack hash link string for mar report
   * @return string
   */
  public static String getStackHashListString(String request, AggStackRegionPageModel aggStackPageModel, Map<String, String> stackLineHashMap, HtmlReportGenerator report){
  
    try
    {
      // The page model's selection is switched to this request only when it is not already the
      // single selected key. The selection therefore stays changed after the call.
      if(!aggStackPageModel.hasSingleSelectedParentRegionKey(request))
      {
        List<String> requestList = new ArrayList<String>();
        requestList.add(request);
        aggStackPageModel.setSelectedParentRegionKeys(requestList);
      }
      List<AggStackRow> displayRowList = aggStackPageModel.getDisplayRowList();
      if(displayRowList == null || displayRowList.isEmpty()) 
      {
        return "NA";
      }
      
      String stackHashLineHashListStr = aggStackPageModel.getStackHashLineHashListStrForRoots();
      return buildStackHashDisplayValue(stackHashLineHashListStr, stackLineHashMap, report);
    }
    catch(Exception e)
    {
      logger.error(" Agg error getStackHashListString: " + e);
      return "NA";
    }
  }


  /** 
   * Returns baseline stack hash link string for mar report
   * @return string
   */
  public static String getBaselineStackHashListString(String request, AggStackRegionPageModel aggStackPageModel, Map<String, String> stackLineHashMap, HtmlReportGenerator report){
  
    try
    {
      if(!aggStackPageModel.hasSingleSelectedParentRegionKey(request))
      {
        List<String> requestList = new ArrayList<String>();
        requestList.add(request);
        aggStackPageModel.setSelectedParentRegionKeys(requestList);
      }
      List<AggStackRow> displayRowList = aggStackPageModel.getDisplayRowList();
      if(displayRowList == null || displayRowList.isEmpty()) 
      {
        return "NA";
      }
      
      String stackHashLineHashListStr = aggStackPageModel.getStackHashLineHashListStrForBaselineRoots();
      return buildStackHashDisplayValue(stackHashLineHashListStr, stackLineHashMap, report);
    }
    catch(Exception e)
    {
      logger.error(" Agg error getBaselineStackHashListString: " + e);
      return "NA";
    }
  }
  
  
 
  /** 
   * create a display str with stack links and their counts
   */
  private static String buildStackHashDisplayValue(String stackHashLineHashListStr, Map<String, String> stackLineHashMap, HtmlReportGenerator report)
  {
    Map<String, Number> stackHashToTimeMap = AggStackRow.buildStackHashToTimeMap(stackHashLineHashListStr);
    
    Map sortedStackRow = MarGenerateReport.sortByValue(stackHashToTimeMap);
    Iterator itr = sortedStackRow.entrySet().iterator();
    int lCount = 0;
    String displayVal="";
    int MAX_STACKS_TO_DISPLAY_PER_ROW = 2; 
    // Only the first two entries, in descending value order, become links; the count of entries
    // not shown is added after the loop.
    while(itr.hasNext() && (lCount < MAX_STACKS_TO_DISPLAY_PER_ROW))
    {
      Map.Entry entry = (Map.Entry)itr.next();
      String key = (String)entry.getKey();
      // The cast assumes every value in the map from AggStackRow.buildStackHashToTimeMap is a
      // Float; any other Number type throws ClassCastException. The fraction is truncated, so 3.9
      // shows as 3.
      float stackCountF = (Float)entry.getValue();
      int stackCount = (int)stackCountF;
      // Keys are expected to hold a ',' after the stack hash; without one, indexOf gives -1 and
      // substring throws.
      String stackHash = key.substring(0,key.indexOf(','));
      // A hash of "0" or an empty hash ends the loop and replaces any links already built. With
      // more than one entry the text gives the entry count and the sum of all values; with one
      // entry it gives that entry's truncated count.
      if(stackHash.equals("0") || stackHash.isEmpty())
      {
        int nUnknownStacks = sortedStackRow.size();
        if(nUnknownStacks > 1)
        {
          displayVal = nUnknownStacks + " unknown stacks(" + AggStackRow.calculateSumOfValuesInMap(stackHashToTimeMap) + ")";
        }
        else
        {
          displayVal = "Unknown stack(" + stackCount + ")";
        }
        return displayVal;
      }   
      
      // A leading minus is dropped so the link text and the key put into stackLineHashMap never
      // begin with '-'.
      if(stackHash.startsWith("-"))
        stackHash = stackHash.substring(1);
      // The line hash is the text between the first '#' and the last ','. For "12,#34,5" it is
      // "34".
      String lineHash = key.substring(key.indexOf('#') + 1, key.lastIndexOf(','));
      String displayValL = stackHash + "(" + stackCount + ")";
      displayVal += report.getHyperlink(stackHash, displayValL) + "  "; 
      stackLineHashMap.put(stackHash, lineHash);
      lCount++;
    }

    if(displayVal.length() == 0)
      return "NA";

    // For a map of 5 entries, two are linked and " and 3 more" is added.
    if(sortedStackRow.size() > 2)
      displayVal = displayVal + " and " + (sortedStackRow.size() - 2) + " more";

    return displayVal;
  }

  /** 
   * Returns call tree link string for Aggregated Stack MAR report
   */
  public static String getCallTreeLinkString(String request, AggStackRegionPageModel aggStackPageModel, Map<String, List<AggStackRow>> requestToCallTreeMap, HtmlReportGenerator report){
  
    try
    {
      if(!aggStackPageModel.hasSingleSelectedParentRegionKey(request))
      {
        List<String> requestList = new ArrayList<String>();
        requestList.add(request);
        aggStackPageModel.setSelectedParentRegionKeys(requestList);
      }
      List<AggStackRow> displayRowList = aggStackPageModel.getDisplayRowList();
      if(displayRowList == null || displayRowList.size() <= 0) 
      {
        return "NA";
      }

      int nStacks = aggStackPageModel.getUniqueStacksCountUnionCurrentBaseline();
      String displayString = (nStacks == 1) ? ("1 stack"):(Integer.toString(nStacks) + " stacks");

      // The link target is "CallTree~" followed by the request.
      String anchorLink = report.getHyperlink("CallTree~" + request, displayString);
      // Rows are expanded before the row list is stored, so the map holds the expanded tree.
      if(aggStackPageModel.getExpandableRowsExist())
        aggStackPageModel.callTreeExpandAll();

      // The list is stored as returned by the page model.
      requestToCallTreeMap.put(request ,aggStackPageModel.getDisplayRowList());

      return anchorLink;
    }
    catch(Exception e)
    {
      logger.error(" Agg error getCallTreeLinkString: " + e);
      return "NA";
    }
  }


  /** 
   * Name/value pair of report data
   */
  static class ReportData {
    private String  name;
    private String  value;
    public void setName(String name)
    {
      this.name=name;
    }
    
    public String getName()
    {
      return name;
    }
    
    public void setValue(String value)
    {
      this.value=value;
    }
    
    public String getValue()
    {
      return value;
    }

  }
}
