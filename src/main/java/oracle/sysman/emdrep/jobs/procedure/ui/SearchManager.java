/*
 * Keeps one search region's simple and advanced parameter values across requests, storing them in
 * the request and the session under keys built as name + the session's "procType" + key. On a
 * submit, handleEvent runs first: it sets whether advanced search is shown and, on the search
 * event or an empty event, saves each posted parameter. prepareData then publishes these values to
 * the page under the bare key, taking a value saved in this request before one kept in the
 * session. It also builds the toggle text and the partial-refresh action. getValue and setValue
 * read and write the same session keys.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.action.FirePartialAction;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

public class SearchManager
{
  private String name;
  private final String paramPrefix;
  /**
   * Simple parameters come first and advanced ones after them, so an index below numSimpleParams
   * marks a simple parameter.
   */
  private final List allSearchParams;
  private final int numSimpleParams;

  public static final String SHOW_ADVANCED_SEARCH = "showAdvancedSearch";

  public SearchManager(String name, String[] simpleSearchParams, String[] advancedSearchParams)
  {
    this.name = name;
    // The prefix is always empty here, so the names the page reads and posts are the bare keys.
    this.paramPrefix = "";
    numSimpleParams = simpleSearchParams.length;
    allSearchParams = new Vector();
    allSearchParams.addAll(Arrays.asList(simpleSearchParams));
    allSearchParams.addAll(Arrays.asList(advancedSearchParams));
  
  }

  public void prepareData(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    String procType = (String) session.getAttribute("procType");

    // A value that handleEvent stored in this request comes first, then the session value; if both
    // are absent, advanced search starts hidden.
    Boolean showAdvancedSearch = (Boolean) request.getAttribute(name + procType + SHOW_ADVANCED_SEARCH);

    if ( showAdvancedSearch == null) 
    {
      showAdvancedSearch = (Boolean) session.getAttribute(name + procType + SHOW_ADVANCED_SEARCH);
      if ( showAdvancedSearch == null ) 
        showAdvancedSearch = Boolean.FALSE;
    }

    request.setAttribute(paramPrefix + SHOW_ADVANCED_SEARCH, showAdvancedSearch);
    request.setAttribute(paramPrefix + "showAdvancedSearchString", showAdvancedSearch.toString());

    request.setAttribute(paramPrefix + "hideAdvancedSearch", !showAdvancedSearch);

    String eventName;
    String toggleTextKey;

    // The toggle fires the opposite event: while advanced search is shown it sends "hide", which
    // handleEvent turns into FALSE.
    if (showAdvancedSearch)
    {
      eventName = "hide";
      toggleTextKey = "PA_DISABLE_ADVANCED_SEARCH";
    }
    else
    {
      eventName = "show";
      toggleTextKey = "PA_ENABLE_ADVANCED_SEARCH";
    }

    request.setAttribute(paramPrefix + "toggleSearchText",  
                         PAUtil.getPAResourceString(request, toggleTextKey));
 
    // Configure the fire partial action
    FirePartialAction action = new FirePartialAction(eventName, true);
    // Only the node with id "searchNode" is redrawn when the toggle fires.
    action.setTargets(new String[] {paramPrefix + "searchNode"});
    request.setAttribute(paramPrefix + "toggleAdvancedSearchClientAction", action);

    for (int i = 0; i < allSearchParams.size(); i++)
    { 
      String currKey = (String) allSearchParams.get(i);
      
      String currValue = (String) request.getAttribute(name + procType + currKey);

      // A value saved in this request wins; otherwise the session value is used, which may be
      // null.
      request.setAttribute(paramPrefix + currKey, 
                           (currValue != null)? currValue : getValue(session, currKey));
    }       
  }

  public void handleEvent(PageInfo pageInfo, String eventName, String searchEventName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    String procType = (String) session.getAttribute("procType");

    Boolean showAdvancedSearch;
    // Any other event name, the search event included, takes the posted flag; Boolean.valueOf
    // gives FALSE for null or for any text other than "true", ignoring case.
    if (eventName.equals("hide"))
      showAdvancedSearch = Boolean.FALSE;
    else if (eventName.equals("show"))
      showAdvancedSearch = Boolean.TRUE;
    else
      showAdvancedSearch = Boolean.valueOf(PAUtil.getQueryParamAsString(pageInfo, paramPrefix + SHOW_ADVANCED_SEARCH));

    request.setAttribute(name + procType + SHOW_ADVANCED_SEARCH, showAdvancedSearch);
    session.setAttribute(name + procType + SHOW_ADVANCED_SEARCH, showAdvancedSearch);

    // An empty event name saves the criteria just as the search event does.
    if (eventName.equals(searchEventName) || (eventName.equals("")))
    {
      for (int i = 0; i < allSearchParams.size(); i++)
      {
        String currKey = (String) allSearchParams.get(i);
        String value = null;
        
        // Advanced parameters are saved as null while advanced search is hidden, which clears any
        // value stored earlier.
        if (i < numSimpleParams || showAdvancedSearch.booleanValue())
          value = PAUtil.getQueryParamAsString(pageInfo, paramPrefix + currKey);

        request.setAttribute(name + procType + currKey, value);
        session.setAttribute(name + procType + currKey, value);
      }
    }
  }


  /**
   * Returns null when nothing has been saved for this name, procType and key.
   */
  public String getValue(HttpSession session, String paramName)
  {
    String procType = (String) session.getAttribute("procType");
    return (String) session.getAttribute(name + procType + paramName);
  }

  public void setValue(HttpSession session, String paramName, Object paramValue)
  {
    String procType = (String) session.getAttribute("procType");
    session.setAttribute(name + procType + paramName, paramValue);
  }


}
