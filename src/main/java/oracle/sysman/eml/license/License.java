package oracle.sysman.eml.license;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A bean class to hold the details of a page that has to be checked for
 * licensing before it is displayed. Hashtable (theData) is used here to hold
 * all the Tags contained under<License> Tag in Registration xml file.
 */
public class License
{
  // Tags under<License> Tag of the Application's Registration xml file
  public static String LICENSE                = "license";

  public static String PAGE_NAME              = "pageName";

  public static String TARGET_VALIDATION      = "targetValidation";

  public static String NO_TARGET_IN_URL       = "noTargetInURL";

  public static String PACKAGES_LIST          = "packs";

  public static String COMPARE_PARAMS         = "paramList";

  /**
   * Holds every tag value under License keyed by tag name; the compare parameter list is the only
   * value stored here that is not a String.
   */
  private Hashtable    theData                = new Hashtable(7);

  // collects the compare parameters; stored in theData under COMPARE_PARAMS
  private ArrayList    paramsData             = new ArrayList();

  // used for getting the<PageName> value under<License> Tag
  public String getPageName()
  {
    return getProperty(PAGE_NAME);
  }


  // used for setting the<PageName> value under<License> Tag
  public void setPageName(String propertyValue)
  {
    setProperty(PAGE_NAME, propertyValue);
  }


  // used for setting the<targetValidation> under<License> Tag
  public void setValidation(String validation)
  {
    // A null or blank value is stored as an empty string, so getValidation returns "" rather than
    // null once this setter has run.
    if (validation == null || validation.trim().length() == 0)
      validation = "";
    setProperty(TARGET_VALIDATION, validation);
  }


  // * Used for getting the<targetValidation> under<License> Tag
  public String getValidation()
  {
    return getProperty(TARGET_VALIDATION);
  }


  /**
   * Tells whether target validation is enabled for the page.
   * 
   * @return true if the<targetValidation> value is "yes" (ignoring case),
   *         else false.
   */
  public boolean hasValidation()
  {
    // An unset or empty value counts as no validation.
    return "yes".equalsIgnoreCase(this.getProperty(TARGET_VALIDATION))?true
        :false;
  }


  /**
   * Used for setting the<packs> under<License> Tag, a comma separated list of
   * the packs on a page.
   * 
   * @param packList
   *          string Object that needs to be set.
   */
  public void setPacksList(String packList)
  {
    setProperty(PACKAGES_LIST, packList);
  }


  /**
   * Used for getting the<packs> under<License> Tag, a comma separated list of
   * the packs on a page.
   * 
   * @return Packs list.
   */
  public String getPacksList()
  {
    return getProperty(PACKAGES_LIST);
  }


  public void setNoTargetInUrl(String noTargetInURL)
  {
    setProperty(NO_TARGET_IN_URL, noTargetInURL);
  }


  public String getNoTargetInUrl()
  {
    return getProperty(NO_TARGET_IN_URL);
  }


  /**
   * Splits the comma separated list of packs on a page into an ArrayList.
   * 
   * @see java.util.ArrayList
   * @return ArrayList of packs that are present in the page, or null if no
   *         packs are set.
   */
  public ArrayList getPacksListInArrayList()
  {
    String temp = this.getPacksList();
    // Null or empty input yields null rather than an empty list, so callers must check for null.
    if (temp == null || "".equals(temp))
      return null;

    ArrayList pArrList = new ArrayList();
    // StringTokenizer never returns empty tokens for adjacent commas, so ",a,,b" gives two tokens;
    // a token of spaces is kept and trimmed to "".
    StringTokenizer st = new StringTokenizer(temp, ",");
    while (st.hasMoreTokens())
    {
      String stk = st.nextToken();
      if ("".equals(stk))
        continue;
      pArrList.add(stk.trim());
    }
    return pArrList;
  }


  /**
   * Used for setting the<paramList> under<License> Tag, the comma separated
   * list of Request Query Parameters to compare.
   * 
   * @param paramList
   */
  public void setCompareParameters(String paramList)
  {
    // Null or empty input leaves any earlier list and the stored entry untouched.
    if (paramList == null || "".equals(paramList))
      return;
    StringTokenizer stk = new StringTokenizer(paramList, ",");
    while (stk.hasMoreTokens())
    {
      // Tokens are appended untrimmed, and each call adds to the same list, so calling twice with
      // "a,b" gives four entries.
      paramsData.add(stk.nextToken());
    }
    theData.put(COMPARE_PARAMS, paramsData);
  }


  /**
   * Used for getting the<paramList> under<License> Tag, the list of Request
   * Query Parameters to compare.
   * 
   * @return paramList
   */
  public ArrayList getCompareParameters()
  {
    // Returns null until setCompareParameters has been given a non-empty list.
    return (ArrayList)theData.get(COMPARE_PARAMS);
  }


  /**
   * Used for getting the properties which are present in the License
   * instance.
   * 
   * @param propertyName :
   *          name of the property whose value is needed.
   * @return property value for the specified proertyName.
   */
  public String getProperty(String propertyName)
  {
    // Calling this with COMPARE_PARAMS throws ClassCastException once a list has been stored under
    // it.
    return (String)theData.get(propertyName);
  }


  /**
   * Used to set properties to the License instance.
   * 
   * @param propertyName :
   *          name of the property being set.
   * @param propertyValue :
   *          value for the corresponging propertyName which is being added.
   */
  public void setProperty(String propertyName, String propertyValue)
  {
    theData.put(propertyName, propertyValue);
  }


  /**
   * Removes a property
   * 
   * @param propertyName
   * @return property value for the specified proertyName.
   */
  public String removeProperty(String propertyName)
  {
    return (String)theData.remove(propertyName);
  }


}
