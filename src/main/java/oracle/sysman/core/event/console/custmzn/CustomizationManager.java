package oracle.sysman.core.event.console.custmzn;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.core.common.events.custmzn.CustomizationHelper;
import oracle.sysman.core.common.events.custmzn.Region;
import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventClassAttributeAux;
import oracle.sysman.core.common.events.metadata.EventClassAux;
import oracle.sysman.core.common.events.metadata.EventMetadataAuxHelper;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.SourceObjectType;
import oracle.sysman.core.common.events.metadata.URLLinkType;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.MessageImpl;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Condition;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomDetailUI;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomGuidedResolution;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.DefaultLabel;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.NameValueDisplay;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 *  This class is responsible for managing <em>IncidentUI</em> customizations
 *  for Event subtypes. Subtypes are identified by their Event Class. Event Class
 *  has four distinct customizations:
 *  <ol>
 *    <li> <em> Detail </em> </li>
 *    <li> <em> Guided Resolution </em></li>
 *    <li> <em> Regions </em></li>
 *    <li> <em> Condition </em></li>
 *  </ol>
 */
public class CustomizationManager
{
  private static CustomizationManager instance = null;

  private Logger mLogger = Logger.getLogger(CustomizationManager.class.getName());

  private static final String ADR_AWARE_ATTR_NAME = "is_adr_aware";

  CustomizationHelper custHelper = new CustomizationHelper();

  /*
   * Hash Map used to store each Condition Customization for an Event
   * Map:
   * Key => Event class + target type
   * Object =>  list of Customizations (<em>CustomEntry</em>)
   */
  private static Map<String, LinkedList<CustomEntry>> uiMap = new HashMap<String, LinkedList<CustomEntry>>();

  /**
   *
   * Default Constructor
   */
  private CustomizationManager()
  {
    logDebug("constructor CustomizationManager", "");
  }

  /**
   * This method is responsible for returning the only instance of this class.
   * @return CustomizationManager instance
   */
  public static CustomizationManager getInstance()
  {
    if (instance == null)
    {
      instance = new CustomizationManager();
    }
    return instance;
  }

  /**
   * This method is responsible for adding <em>CustomEntry</em> into uiMap for
   * every Event Class.
   * @param ceList List of CustomEntry objects
   */
  private void addCustomEntries(List<CustomEntry> ceList)
  {
    if (ceList != null)
    {
      for (CustomEntry ce : ceList)
      {
        addCustomEntry(ce);
      }
    }

  }

  /**
   * This method is responsible for adding a single <em>CustomEntry</em>
   * into uiMap for Event Class
   * @param ce CustomEntry object
   */
  public void addCustomEntry(CustomEntry ce)
  {
    logDebug("addCustomEntry", "begin");
    String[] evtTypes = ce.getEventClassNames();
    String[] tgtTypes = ce.getTargetTypes();

    // EventClassName is mandatory
    if (evtTypes == null || evtTypes.length == 0)
    {
      throw new IllegalArgumentException("Empty event types list");
    }

    for (int i = 0; i < evtTypes.length; i++)
    {
      String eventType = evtTypes[i];
      String targetType = null;
      // An entry with no target types is never stored, so an entry that names only event classes
      // adds nothing to uiMap.
      if (tgtTypes != null && tgtTypes.length > 0)
      {
        for (int j = 0; j < tgtTypes.length; j++)
        {
          targetType = tgtTypes[j];
          addCustomEntry(eventType, targetType, ce);
          logDebug("addCustomEntry", ce.toString());
        }
      }
    }
  }

  /**
   * This method is responsible for creating a uiMap Hash Map
   * @param eventType Event class
   * @param targetType Event target type
   * @param ce CustomEntry object
   */
  private void addCustomEntry(String eventType, String targetType, CustomEntry ce)
  {
    String key = eventType + targetType;
    // The key is the plain concatenation of event class and target type with no separator, so
    // different pairs can produce the same key when one name ends where the other begins.
    if (uiMap.get(key) == null)
    {
      LinkedList<CustomEntry> sortedList = new LinkedList<CustomEntry>();
      sortedList.add(ce);
      uiMap.put(key, sortedList);
    }
    else
    {
      LinkedList<CustomEntry> sortedList = uiMap.get(key);
      int index = Collections.binarySearch(sortedList, ce, new CustomEntryComparator());
      if (index < 0)
      {
        sortedList.add(-index - 1, ce);
      }
      else
      {
        // An entry equal in rank is inserted before the existing equal ones, so among entries with
        // the same rank the one loaded last comes first in the list.
        sortedList.add(index, ce);
      }
    }
    logDebug("addCustomEntry", "added to uiMap: CustomEntry" + ce.toString());
  }

  /**
   * This method is responsible for comparing CustomEntry objects
   */
  private static class CustomEntryComparator implements Comparator<CustomEntry>
  {

    public int compare(CustomEntry c1, CustomEntry c2)
    {
      // Compares its two CustomEntry arguments for order.  Returns a negative integer, zero, or a positive integer
      // depending on whether the first argument is less than, equal to, or greater than the second
      Condition c1Cond = c1.getCondition();
      Condition c2Cond = c2.getCondition();
      if (c1Cond == null && c2Cond == null)
      {
        // An entry with no condition sorts before any entry that has a condition.
        return 0;
      }
      else
      {
        if (c1Cond != null && c2Cond == null)
        {
          return 1;
        }
        else
        {
          if (c1Cond == null && c2Cond != null)
          {
            return -1;
          }
        }
      }

      // two ConditionImpl conditions are ordered by their number of attribute filters

      boolean c1Attrib = c1Cond.getClass().isAssignableFrom(ConditionImpl.class);
      boolean c2Attrib = c2Cond.getClass().isAssignableFrom(ConditionImpl.class);
      if (c1Attrib && c2Attrib)
      {
        int c1length = ((ConditionImpl) c1Cond).getLength();
        int c2length = ((ConditionImpl) c2Cond).getLength();
        // the shorter filter chain is sorted first

        return c1length - c2length;

      }

      // Conditions that are not both ConditionImpl rank as equal, so binary search inserts them
      // next to one another by position only.
      return 0;
    }

  }

  private static class WCEComparator implements Comparator<WCustomEntry>
  {

    public int compare(WCustomEntry c1, WCustomEntry c2)
    {
      //the customization with the higher weight is 
      //first in the list
      return c2.weight - c1.weight;
    }

  }

  private class WCustomEntry
  {
    public int weight = 0;
    public CustomEntry ce;
  }

  /**
   * Method called to get all the <em>CustomEntry</em> objects matching the event,
   * for each customization type
   * @param detailedEvent Event object
   * @return  List of all CustomEntry objects for an event
   */
  public List<CustomEntry> getMatchedCustomEntries(EventImpl detailedEvent)
  {
    List<CustomEntry> totList = new ArrayList<CustomEntry>();

    if (detailedEvent == null)
    {
      return totList;
    }

    String eventClassName = detailedEvent.getEventClass();
    String targetType = null;
    List<WCustomEntry> weightedist = new ArrayList<WCustomEntry>();

    // weight normal entries an 0
    LinkedList<CustomEntry> sortedList = null;
    // The lookup uses the event class alone as the key, but addCustomEntry stores entries only
    // under event class plus target type, and only when target types are given.
    sortedList = uiMap.get(eventClassName);
    if (sortedList != null)
    {
      matchEntries(sortedList, weightedist, detailedEvent, 0);
    }

    //next check the entries for the target type. 
    //Their weight starts at 1

    EventSource src = detailedEvent.getSourceInfo();

    // A target type is used only when the event source is a target and has related target info.
    if (src != null && SourceObjectType.TARGET.equals(src.getSourceObjType()))
    {

      TargetInfo tgt = src.getRelatedTargetInfo();
      if (tgt != null)
      {
        targetType = tgt.getTargetType();
      }
    }

    if (targetType != null)
    {
      sortedList = uiMap.get(eventClassName + targetType);
      if (sortedList != null)
      {
        matchEntries(sortedList, weightedist, detailedEvent, 1);
      }
    }

    // Entries from the target type key start at weight 1 and class-only entries at 0, so for equal
    // condition weights the target type entries sort first; ties keep their matching order because
    // the sort is stable.
    Collections.sort(weightedist, new WCEComparator());

    for (WCustomEntry wce : weightedist)
    {
      //always clone for guided resolution
      if (wce.ce.getGuidedRsln() != null)
      {
        CustomEntry nce = wce.ce.clone();
        wce.ce = nce;
      }
      totList.add(wce.ce);
      mLogger.fine(wce.ce.toString());
    }

    return totList;
  }

  /**
   * This method is responsible for getting the detail information
   * for a single incident. It calls only the appropriate detail
   * class which is found first
   *
   * @param matchedList List of all matching <em>CustomEntry</em> objects
   * @param detailedEvent Event object
   * @return  List of <em>NameValueDisplay</em> objects
   */
  public List<NameValueDisplay> getDetails(List<CustomEntry> matchedList, EventImpl detailedEvent)
  {
    List<NameValueDisplay> nvList = null;
    Locale clientLocale = NLSUtil.getClientLocale();
    CustomDetailUI custDetailUI = null;

    if (matchedList != null && matchedList.size() > 0)
    {

      // call the customized class corresponding to the first match entry
      for (CustomEntry ce : matchedList)
      {
        // at least for now let's try to find the first ce having
        // custom detail to display.
        custDetailUI = ce.getDetail();

        if (custDetailUI != null)
        {
          break;
        }
      }
      if (custDetailUI != null)
      {
        nvList = custDetailUI.getEventConsoleDetailDisplay(detailedEvent);
      }

    }
    else
    {
      // for all events what we want to display for details must be the same
      // that's why we use the event class metadata to have this info
      String eventClass = detailedEvent.getEventClass();
      nvList = getCustomDetailForEventClass(eventClass, detailedEvent);
    }

    // the name value list above contains _nlsid, _nlsparams, _resbundle properties
    // besides the actual entries in Details details. For now os let's filter out these out
    // of the details list

    List<NameValueDisplay> nvListShort = new ArrayList<NameValueDisplay>();
    if (nvList != null && nvList.size() > 0)
    {
      for (NameValueDisplay nv1 : nvList)
      {
        if (isInternal(nv1))
        {
          continue;
        }
        nvListShort.add(nv1);
      }
    }
    return nvListShort;
  }

  /**
   * This method is responsible for getting the guided resolution information
   * for a single incident. It merges the guided resolution customizations of all matching entries
   *
   * @param matchedList List of all matching <em>CustomEntry</em> objects
   * @param detailedEvent Event object
   * @return  Guided Resolution object
   */
  public CustomGuidedResolutionImpl getGuidedRsln(List<CustomEntry> matchedList, EventImpl detailedEvent)
  {
    CustomGuidedResolutionImpl guidedRsln = new CustomGuidedResolutionImpl();

    // A null list gets only the default sections and no links or search pattern, while an empty
    // list still goes through the full search phrase logic below.
    if (matchedList == null)
    {
      guidedRsln.setSections(getDefaultSections(null, detailedEvent));
      return guidedRsln;
    }

    List<EventLink> diagLinks = new ArrayList<EventLink>();
    List<EventLink> origDiagLinks = new ArrayList<EventLink>();
    HashMap<String, String> addDiagLinksMap = new HashMap<String, String>();
    List<String> delDiagLinksList = new ArrayList<String>();

    List<EventLink> actions = new ArrayList<EventLink>();
    List<EventLink> origActions = new ArrayList<EventLink>();
    HashMap<String, String> addActionsMap = new HashMap<String, String>();
    List<String> delActionsList = new ArrayList<String>();

    List<Section> sections = new ArrayList<Section>();
    List<Section> origSections = new ArrayList<Section>();
    HashMap<String, String> addSectionsMap = new HashMap<String, String>();
    List<String> delSectionsList = new ArrayList<String>();
    List<Section> list = null;
    List<Section> intList = null;

    String searchPhrase = null;
    boolean foundSearchPhrase = false;
    boolean overrideWithErrorCode = false;
    // Default sections are seeded into addSectionsMap, so an entry can delete a default section by
    // its id.
    origSections = getDefaultSections(matchedList, detailedEvent);

    if (origSections != null && origSections.size() > 0)
    {
      for (Section sec : origSections)
      {
        if (sec.getSectionID() != null)
        {
          addSectionsMap.put(sec.getSectionID(), sec.getSectionID());
        }
      }
    }

    CustomEntry ceForSearchPhrase = null;
    for (CustomEntry entry : matchedList)
    {
      CustomGuidedResolutionImpl gRslnImpl = entry.getGuidedRsln();

      if (gRslnImpl != null)
      {

        CustomGuidedResolution cgrClass = gRslnImpl.getCustomGRClass();
        if (cgrClass != null)
        {
          List<EventLink> addDiagLinks = cgrClass.getAddedDiagLinks(detailedEvent);
          List<String> delDiagLinks = cgrClass.getDeletedDiagLinks(detailedEvent);

          List<EventLink> addActions = cgrClass.getAddedActions(detailedEvent);          
          List<String> delActions = cgrClass.getDeletedActions(detailedEvent);

          String classSearchPhrase = cgrClass.getSearchPhrase(detailedEvent);

          if (addDiagLinks != null)
          {
            for (EventLink link : addDiagLinks)
            {
              origDiagLinks.add(link);
              addDiagLinksMap.put(link.getLinkID(), link.getLinkID());
            }
          }

          if (delDiagLinks != null)
          {
            for (String id : delDiagLinks)
            {
              delDiagLinksList.add(id);
            }
          }
          if (addActions != null)
          {
            for (EventLink link : addActions)
            {
              origActions.add(link);
              addActionsMap.put(link.getLinkID(), link.getLinkID());
            }
          }

          if (delActions != null)
          {
            for (String id : delActions)
            {
              delActionsList.add(id);
            }
          }
          // go for the first search phrase in the list 
          if (!foundSearchPhrase && classSearchPhrase != null && !classSearchPhrase.isEmpty())
          {
            searchPhrase = classSearchPhrase;
            foundSearchPhrase = true;
            ceForSearchPhrase = entry;
          }
        }
        else
        {
          // this is a regular custom guided resolution class
          List<EventLink> addDiagLinks = gRslnImpl.getAddedDiagLinks(detailedEvent);
          if (addDiagLinks != null)
          {
            for (EventLink link : addDiagLinks)
            {
              origDiagLinks.add(link);
              addDiagLinksMap.put(link.getLinkID(), link.getLinkID());
            }
          }

          List<String> delDiagLinks = gRslnImpl.getDeletedDiagLinks(detailedEvent);
          if (delDiagLinks != null)
          {
            for (String id : delDiagLinks)
            {
              delDiagLinksList.add(id);
            }
          }

          List<EventLink> addActions = gRslnImpl.getAddedActions(detailedEvent);
          if (addActions != null)
          {
            for (EventLink link : addActions)
            {
              origActions.add(link);
              addActionsMap.put(link.getLinkID(), link.getLinkID());
            }
          }

          List<String> delActions = gRslnImpl.getDeletedActions(detailedEvent);
          if (delActions != null)
          {
            for (String id : delActions)
            {
              delActionsList.add(id);
            }
          }

          // check for sections
          List<Section> addSections = gRslnImpl.getAddedSections(detailedEvent);
          if (addSections != null)
          {
            for (Section aSec : addSections)
            {
              origSections.add(aSec);
              addSectionsMap.put(aSec.getSectionID(), aSec.getSectionID());
            }
          }

          List<String> delSections = gRslnImpl.getDeletedSections(detailedEvent);

          if (delSections != null)
          {
            for (String id : delSections)
            {
              delSectionsList.add(id);
            }
          }

          // check search phrase, if not null let's use it
          if (!foundSearchPhrase && CustomGuidedResolutionImpl.class.isInstance(gRslnImpl))
          {
            searchPhrase = gRslnImpl.getSearchPhrase(detailedEvent);
            if (searchPhrase != null)
            {
              foundSearchPhrase = true;
              ceForSearchPhrase = entry;
            }
          }

        }

      }

    }

    boolean useErrCodeForMOSSearchIfAvailable = true;
    // if the search phrase comes from an entry with more than one condition attribute,
    // or whose only condition attribute is not is_adr_aware, or with a non attribute
    // based condition, we don't use the error code at all.
    if (ceForSearchPhrase != null && ceForSearchPhrase.getCondition() != null)
    {
      if (ceForSearchPhrase.getCondition() instanceof ConditionImpl)
      {
        int length = ((ConditionImpl) ceForSearchPhrase.getCondition()).getLength();

        if (length > 1 || (length == 1 && ((ConditionImpl) ceForSearchPhrase.getCondition()).getEventAttribList().get(
          ADR_AWARE_ATTR_NAME) == null))
          useErrCodeForMOSSearchIfAvailable = false;
      }
      else
      {
        useErrCodeForMOSSearchIfAvailable = false;
      }
    }

    if (useErrCodeForMOSSearchIfAvailable)
    {
      String errCode = getORASearchPhrase(detailedEvent);
      if (errCode != null && !errCode.isEmpty())
      {
        searchPhrase = errCode;
      }

    }

    // Reached when no phrase was found and the error code path gave nothing. It prefers the error
    // code again, then the default search pattern if a customization had set a phrase, and
    // otherwise an empty string.
    if (searchPhrase == null)
    {
      searchPhrase = getORASearchPhrase(detailedEvent);

      if (searchPhrase == null || searchPhrase.isEmpty())
      {
        if (foundSearchPhrase)
        {
          // there was a search phrase found in the customization that was nulled now. This only means that the user intentionally wants to negate
          // the effects of the error code search phrase. In this case let's use the default search pattern in guided guidedRsln object
          searchPhrase = guidedRsln.getSearchPattern();
          // it might be null as well but whatever we set we gotta set it
        }
        else
        {
          // let's initialize it as an empty string rather than null
          searchPhrase = "";

        }

      }
    }
    
    guidedRsln.setSearchPattern(searchPhrase);
    
    // The final phrase is exposed to link substitution as the sys_gen_search_string attribute, so
    // links must be merged after the phrase is settled. singletonMap accepts a null value here.
    Map<String, String> uiAttributes = Collections.singletonMap("sys_gen_search_string", searchPhrase);
    
    mergeLinks(diagLinks, origDiagLinks, addDiagLinksMap, delDiagLinksList);
    CustmznUtil.replaceCaretWithValue(diagLinks, detailedEvent, uiAttributes);
    
    
    guidedRsln.setAddedDiagLinks(diagLinks);

    mergeLinks(actions, origActions, addActionsMap, delActionsList);
    CustmznUtil.replaceCaretWithValue(actions, detailedEvent, uiAttributes);
    
    guidedRsln.setAddedActions(actions);

    mergeSections(sections, origSections, addSectionsMap, delSectionsList);

    List<Section> totList = null;
    // list is never assigned, so this block never adds sections.
    if (list != null)
    {
      //append to list
      for (Section sec : list)
      {
        sections.add(sec);
      }
    }

    guidedRsln.setSections(sections);

    return guidedRsln;
  }

  public List<Region> getRegions(List<CustomEntry> matchedList, EventImpl detailedEvent)
  {
    if (matchedList == null)
    {
      return null;
    }
    // we get all the regions that were added in all the customization for this event.
    // final region must be formed by merging all the added regions by subtracting
    // all the deleted regions.
    // We shall pick for each matching CustomEntry the Region rather than any list may have been
    // customized for this event

    CustomRegions custRegs = new CustomRegions();
    List<Region> shownRegions = new ArrayList<Region>();

    if (matchedList != null && matchedList.size() > 0)
    {
      for (CustomEntry ce : matchedList)
      {
        custRegs = ce.getRegions();
        if (custRegs != null)
        {
          List<Region> regsAdd = custRegs.getAddedRegions(detailedEvent);
          // Regions are merged entry by entry, so the order of the matched list decides the order
          // of the regions shown.
          List<String> regsDel = custRegs.getDeletedRegions(detailedEvent);
          shownRegions = mergeRegions(regsAdd, regsDel, shownRegions);
        }
      }
    }

    return shownRegions;
  }

  /*
  * Returns the default sections, used when either no 
  * cust is found or only a search phrase customization is found
  */
  private List<Section> getDefaultSections(List<CustomEntry> matchedList, EventImpl detailedEvent)
  {

    // if the event is a clear type let's not displayed anything as default set of sections
    // as it doesn't need intervention and we don't want to also have confusion with some incidents
    // that actually redefine their message in a customization and leave the default to verbiage
    // set by enterprise manager

    if (detailedEvent.getSeverityCode() != null && detailedEvent.getSeverityCode() == SeverityCode.CLEAR)
    {
      return new ArrayList<Section>();
    }

    Label recomLabel = null;
    Message evtActionMsg = detailedEvent.getActionMsg();
    // A non-blank action message on the event takes precedence over every recommendation from the
    // customizations.
    if (evtActionMsg != null && evtActionMsg.getMessage() != null && evtActionMsg.getMessage().trim().length() > 0)
    {
      // this event has a recommendation defined which basically overrides
      // any recommendation or guided resolution definition
      MessageImpl actMsgImpl = (MessageImpl) evtActionMsg;
      String nlsId = actMsgImpl.getNlsId();
      String rscBundle = actMsgImpl.getResourceBundle();
      String defaultMsg = actMsgImpl.getMessage();
      String recoNlsParams = actMsgImpl.getEncodedParams();
      if (recoNlsParams != null && !recoNlsParams.isEmpty())
      {
        DefaultLabel recoLbl = new DefaultLabel(defaultMsg, nlsId, rscBundle);
        // Message parameters are separated by ";"; empty tokens are skipped by StringTokenizer.
        StringTokenizer stReco = new StringTokenizer(recoNlsParams, ";");
        List<LocalizedLabelParam> nlsParamsForReco = new ArrayList<LocalizedLabelParam>();
        while (stReco.hasMoreElements())
        {
          nlsParamsForReco.add(new LocalizedLabelParam(stReco.nextToken()));
        }
        recomLabel = new LocalizedLabelWithParams(recoLbl, nlsParamsForReco);
      }
      else
      {
        // no nls params detected
        recomLabel = new DefaultLabel(defaultMsg, nlsId, rscBundle);
      }
    }
    else if (matchedList != null)
    {
      Iterator itr = matchedList.iterator();
      // Takes the recommendation of the first entry that yields a non-null one.
      while (itr.hasNext() && recomLabel == null)
      {
        CustomEntry entry = (CustomEntry) itr.next();

        CustomGuidedResolutionImpl gRsln = entry.getGuidedRsln();
        if (gRsln != null)
        {
          // at this level let's check if there is a custom guided resolution class or just regular XML based rule

          CustomGuidedResolution custGRClass = gRsln.getCustomGRClass();

          if (custGRClass != null)
          {
            recomLabel = custGRClass.getRecommendation(detailedEvent);
          }
          else
          {
            recomLabel = gRsln.getRecommendation(detailedEvent);
          }

        }

      }
    }

    if (recomLabel != null)
    {
      // found a default recommendation let's add it
      List<Section> list = new ArrayList<Section>();

      Label locLabel = new DefaultLabel("Recommendations", "RECOMMENDATIONS",
        "oracle.sysman.core.common.events.model.rsc.EventSysMsg");

      // recommendations of the type LocalizedAttributeValue or LocalizedLabelWithParams
      // are resolved here to their text in the client locale and kept as a plain Label.

      if (recomLabel instanceof LocalizedAttributeValue)
      {
        LocalizedAttributeValue locAttVal = (LocalizedAttributeValue) recomLabel;
        String lblVal = locAttVal.getLocalizedDisplay(NLSUtil.getClientLocale(), detailedEvent);
        recomLabel = new Label(lblVal);
      }
      else
        if (recomLabel instanceof LocalizedLabelWithParams)
        {
          LocalizedLabelWithParams locLblWithParams = (LocalizedLabelWithParams) recomLabel;
          String lblVal = locLblWithParams.getLocalizedDisplay(NLSUtil.getClientLocale(), detailedEvent);
          recomLabel = new Label(lblVal);
        }

      Section defaultSection = new Section("_gr_recommendation", locLabel, recomLabel);
      list.add(defaultSection);
      return list;
    }

    // Returns null when there is no recommendation; callers must allow a null list of default
    // sections.
    return null;

  }

  /**
   * This method is responsible for comparing CustomEntry, Event,
   * matching them and adding the CustomEntry to matchedList accordingly
   *
   * @param allList List of all CustomEntry objects
   * @param matchedList List of all matching CustomEntry objects
   * @param detailedEvent Event object
   */
  private void matchEntries(LinkedList<CustomEntry> allList, List<WCustomEntry> matchedList, EventImpl detailedEvent,
    int initialWeight)
  {
    if (allList != null)
    {
      Iterator itr = allList.iterator();
      while (itr.hasNext())
      {
        CustomEntry ce = (CustomEntry) itr.next();
        Condition cond = ce.getCondition();
        int weight = initialWeight;
        if (cond != null)
        {
          // A negative weight from matchEvent means the condition does not match; it has to force
          // the weight to -1, because adding it to an initial weight of 1 could otherwise leave a
          // value of 0 or more.
          int cweight = cond.matchEvent(detailedEvent);
          if (cweight >= 0)
          {
            weight = weight + cweight;
          }
          else
          {
            // this is a mismatch as there might happen that the
            // initial weight is not negative if the method is called
            // for target type based key
            weight = -1;
          }

        }
        // An entry with no condition matches every event and keeps the initial weight.
        if (weight >= 0)
        {
          WCustomEntry wce = new WCustomEntry();
          wce.weight = weight;
          wce.ce = ce;
          matchedList.add(wce);
        }
      }
    }
  }

  /**
   * This method is responsible for building the MOS search phrase from the event message
   * @param event Event object
   * @return MOS search phrase
   */
  private String getORASearchPhrase(EventImpl event)
  {
    // Assumes the event always has a message object; only a null message text is handled, and it
    // gives an empty string.
    String sStr = event.getMsg().getMessage();
    if (sStr == null)
    {
      return "";
    }
    return CustmznUtil.getORASearchPhrase(sStr);
  }

  /**
   * This method is responsible for replacing any links customized
   * for an event
   *
   * @param links reference to the replacement list of links
   * @param origLinks List of original CustomEntry objects
   * @param addLinks List of CustomEntry objects to be added
   * @param delLinks List of CustomEntry objects to be deleted
   */
    private void mergeLinks(List<EventLink> links, 
                            List<EventLink> origLinks, 
                            HashMap<String, String> addLinks, 
                            List<String> delLinks)
  {

    // Deleted ids are removed from the add map, so a link survives only if some entry added it and
    // no entry deleted it.
    if (delLinks != null && addLinks != null)
    {
      for (String id : delLinks)
      {
        addLinks.remove(id);
      }

    }
    // add the remaining links from the original ones

    if (addLinks != null && addLinks.size() > 0)
    {
      // origLinks is walked in order, so a link id that was added twice appears twice in the
      // output.
      for (EventLink link : origLinks)
      {
        if (addLinks.get(link.getLinkID()) != null)
        {
          links.add(link);
        }
      }
    }
    
        //trying to set CORRECTIVE_ACTION_LAUNCH at the first spot
        List<EventLink> tempList =  new ArrayList<EventLink>(); //use a list to avoid duplicate
        // Links of type CORRECTIVE_ACTION_LAUNCH are moved to the front, and the other links keep
        // their relative order. Every link must have a URL here or getUrl() fails.
        for (EventLink link : links)
        {
            if(link.getUrl().getURLType() == URLLinkType.CORRECTIVE_ACTION_LAUNCH)
            {               
                tempList.add(link);
            }                               
        }
        
        for (EventLink link : links)
        {
            if(!tempList.contains(link))
            {
                tempList.add(link);
            }            
        }                
       links.clear();
       links.addAll(tempList);
    
  }

  /**
   * This method is responsible for replacing any sections customized
   * for an event
   *
   * @param secList reference to the replacement list of sections
   * @param origSections List of original Section objects
   * @param addSections List of Section objects to be added
   * @param delSections List of Section objects to be deleted
   */
  private void mergeSections(List<Section> secList, List<Section> origSections, HashMap<String, String> addSections,
    List<String> delSections)
  {

    // Same rule as for links: a section survives only if some entry or the defaults added it and
    // no entry deleted it.
    if (delSections != null && addSections != null)
    {
      for (String id : delSections)
      {
        addSections.remove(id);
      }

    }
    // add the remaining sections from the original ones

    if (addSections != null && addSections.size() > 0)
    {
      for (Section oneSection : origSections)
      {
        if (addSections.get(oneSection.getSectionID()) != null)
        {
          secList.add(oneSection);
        }
      }
    }
  }

  /**
   * This method is responsible for merging the regions customized
   * for an event into the list of displayed regions
   *
   * @param addedRegs List of Region objects to be added
   * @param delRegs List of Region identifiers to be deleted
   * @param origRegions List of Region objects displayed so far
   * @return List of displayed Region objects
   */
  private List<Region> mergeRegions(List<Region> addedRegs, List<String> delRegs, List<Region> origRegions)
  {

    List<Region> displayedRegions = origRegions;

    if (delRegs != null && addedRegs != null)
    {
      for (String delRedId : delRegs)
      {
        // there should be some mechanism which doubles the id's together
        // with the container page so we can distinguish by id in different pages
        // this logic is to be added
        addedRegs.remove(delRedId);
      }

    }

    if (addedRegs != null && addedRegs.size() > 0)
    {
      for (Region reg : addedRegs)
      {
        // Compares a region id with a list of Region objects, which matches only if Region.equals
        // accepts the id. displayedRegions is the same list as origRegions, so that list is
        // changed in place.
        if (!origRegions.contains(reg.getID()))
        {
          displayedRegions.add(reg);
        }
      }
    }

    return displayedRegions;

  }

  public void destroy()
  {
    return;
  }

  /**
   * This method reads the events customizations from the repository
   * and stores them in uiMap.
   * @param conn Database connection
   */
  public void initialize(Connection conn)
  {
    boolean hasAtLeastOneError = false;
    // read from DB customizations and store with a key on filename and list of CustomEntry
    ResultSet rs = null;
    Statement stmt = null;
    String methodName = "initialize";
    String sql = "SELECT file_name, custmzn_xml_content, plugin_id FROM em_event_console_custmzn";

    logDebug(methodName, sql);

    try
    {
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sql);

      while (rs.next())
      {
        String xmlFileName = rs.getString(1);
        Clob custXml = rs.getClob(2);
        // Lines of the CLOB are joined without line breaks, so the XML must not depend on newlines
        // between tokens.
        String xmlContent = getClobAsString(custXml);
        String pluginId = rs.getString(3);
        if (xmlContent != null && xmlContent.trim().length() > 0)
        {
          try
          {
            logDebug(methodName, "loading cust for xmlFileName = " + xmlFileName);
            List<CustomEntry> ceList = loadCustXmls(xmlContent, xmlFileName, pluginId);
            addCustomEntries(ceList);
            logDebug(methodName, "loaded cust for xmlFileName = " + xmlFileName);
          }
          catch (Exception ex)
          {
            logErr("Error parsing cust information for " + xmlFileName, ex);
            hasAtLeastOneError = true;
          }

        }

      }
    }
    catch (SQLException ex)
    {
      logErr("Cannot read any cust xml from repository ", ex);
      hasAtLeastOneError = true;

    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    logDebug(uiMap);

  }

  private List<CustomEntry> loadCustXmls(String xmlContent, String xmlFileName, String pluginId) throws XMLParseException,
    SAXException, IOException
  {
    logDebug("loadCustXmls", "will load xml: : " + xmlFileName + " for plugin xsd:" + pluginId);

    List<CustomEntry> custEntries = null;

    XMLDocument xmlDoc = custHelper.getXMLDoc(xmlContent);
    custEntries = interpretCustXml(xmlDoc, xmlFileName, pluginId);

    return custEntries;
  }

  private List<CustomEntry> interpretCustXml(XMLDocument xmlDoc, String fileName, String pluginId)
  {

    if (xmlDoc == null)
    {
      return null;
    }
    List<CustomEntry> ceList = new ArrayList<CustomEntry>();
    // while there are still CustomUIs, keep reading
    XMLElement customUIs = (XMLElement) xmlDoc.getFirstChild();
    // getElementsByTagName finds descendants at any depth, not only direct children; this is true
    // for every getTag and getChildren call.
    NodeList customUIList = getChildren(customUIs, "CustomUI");
    int numCustomUITags = customUIList.getLength();

    // The null check comes after getLength has already been called on the list, so it has no
    // effect.
    for (int i = 0; customUIList != null && i < numCustomUITags; i++)
    {
      XMLElement customUI = (XMLElement) customUIList.item(i);

      // A null entry means a condition, guided resolution or detail class could not be loaded; the
      // whole CustomUI element is skipped.
      CustomEntry customEntry = addCustomEntry(customUI);

      // when custom entry could not be loaded
      // due to some invalid things
      // we are just ignoring
      if (customEntry != null)
      {
        customEntry.setFileName(fileName);
        customEntry.setPluginId(pluginId);
        ceList.add(customEntry);
      }
      else
      {
        StringWriter sb = new StringWriter();
        try
        {
          customUI.print(sb);
        }
        catch (IOException ex)
        {
          mLogger.warning("There was an error loading Customization XMLs for Incident Console.");
        }
        mLogger.info("CUXV : Skipping CustomEntry\n" + sb.toString());
      }

    }

    return ceList;
  }

  /**
   * This method is responsible for getting the detail information
   * for a single incident if no customization is found in uiMAP.
   * That means the list of shown attributes in UI will correspond
   * to the list of attributes defined by the user in Enterprise Manager
   *
   * @param eventClassName Event class name
   * @param detailedEvent Event object
   * @return  List of <em>NameValueDisplay</em> objects
   */
  private List<NameValueDisplay> getCustomDetailForEventClass(String eventClassName, EventImpl detailedEvent)
  {
    List<NameValueDisplay> nvPairs = new ArrayList<NameValueDisplay>();

    // use here aux also to loook for the attributes that
    // aux defined for being shown in the engine.
    // for any other attribute we shall get the name from the
    // event class directly.

    EventMetadataAuxHelper auxHelper = EventMetadataAuxHelper.getInstance();

    EventMetadataManager evtMetaMgr = EventMetadataManager.getInstance();
    EventClass evtClass = evtMetaMgr.getEventClass(eventClassName);
    Locale locale = NLSUtil.getClientLocale();

    LinkedHashMap<String, EventClassAttributeAux> auxAttrs = null;
    EventClassAux auxClass = auxHelper.getAuxDataForEventClass(eventClassName);

    if (auxClass != null)
    {
      auxAttrs = auxClass.getAttributes();
    }

    if (auxClass == null || auxAttrs.size() == 0)
    {
      // no attributes in aux for fetching the displays
      List<EventAttribute> allEvtAttrs = evtClass.getAttributes();

      // get attribute from event class definition
      for (EventAttribute evtAttr : allEvtAttrs)
      {
        String attrName = evtAttr.getName();
        Label evtAttrLabel = getLabelForEventClassAttribute(evtAttr);
        String linkID = "val_" + eventClassName + "_" + attrName;
        String displayVal = detailedEvent.getLocalizedClassAttributeValue(locale, attrName);
        Label linkLabel = new Label(displayVal);
        EventLink evtLink = new EventLink(linkLabel, null, linkID);
        NameValueDisplay nvPair = new NameValueDisplay(evtAttrLabel, evtLink);
        nvPairs.add(nvPair);
        logDebug("getCustomDetailFromEventClass", "Attribute " + attrName + " shown in UI by event class definition");
      }
      return nvPairs;
    }

    // if at this level it means that the attribute display names are defined by aux.
    // Let's use the attribute names from the aux object.
    // If any of the attributes have a URL for them, let's display a Link, otherwise let
    // the value be displayed.

    Collection<EventClassAttributeAux> allAuxAttrs = auxAttrs.values();

    for (EventClassAttributeAux auxAttr : allAuxAttrs)
    {
      // we tap here only for automatic generated entries either from event metadata of from aux metadata
      if (auxAttr.isIsShownInConsole())
      {
        String attrName = auxAttr.getName();
        EventAttribute evtClassAttr = evtClass.getAttribute(attrName);

        Label nameLbl = getLabelForEventClassAttribute(evtClassAttr);
        String linkID = "val_" + eventClassName + "_" + attrName;
        String displayVal = detailedEvent.getLocalizedClassAttributeValue(locale, attrName);
        Label linkLabel = new Label(displayVal);

        EventLink evtLink = null;
        if (auxAttr.isLinked())
        {
          URLLink attrLink = auxAttr.getURLLink();
          evtLink = new EventLink(linkLabel, attrLink, linkID);
          // check in the link for substitution of values with caret before @
          CustmznUtil.replaceCaretWithValue(evtLink, detailedEvent);
        }
        else
        {
          evtLink = new EventLink(linkLabel, null, linkID);
        }

        NameValueDisplay nvPair = new NameValueDisplay(nameLbl, evtLink);
        nvPairs.add(nvPair);
        logDebug("getCustomDetail", "Attribute " + attrName + " shown in UI by aux");
      }

    }

    return nvPairs;
  }

  /**
   * This method is responsible for fetching the Name of the Label for a specified
   * event attribute
   * @param evtClassAttr Event Attribute object
   * @return result Label object
   */
  private Label getLabelForEventClassAttribute(EventAttribute evtClassAttr)
  {
    String attrName = evtClassAttr.getName();
    String nlsid = evtClassAttr.getNLSID();
    String resourceBundle = evtClassAttr.getResBundle();
    Label attrLbl = new DefaultLabel(attrName, nlsid, resourceBundle);
    return attrLbl;
  }

  /**
   * This method is responsible for creating a custom detail UI attribute order object
   * @param eventClass Event Class
   * @param conn Database connection
   * @return CustomDetailUIImpl object
   */
  private CustomDetailUIImpl getCustomDetail(String eventClass, Connection conn)
  {
    // there should be at list a detail object here
    // let's make one with uses attributes
    CustomDetailUIImpl detailObj = new CustomDetailUIImpl(UISpecType.USE_ATTRIBUTES);
    try
    {
      List<String> classAttrs = custHelper.getClassAttrNames(eventClass, conn);
      logDebug("getCustomDetail", "read class attribute for event class" + eventClass);
      detailObj.setUIAttribOrder(classAttrs);

    }
    catch (SQLException sqlex)
    {
      logErr("While loading customizations, could not get class attributes for event class " + eventClass, sqlex);
    }
    return detailObj;
  }

  private String getClobAsString(Clob cl)
  {
    StringBuffer strOut = new StringBuffer();
    String strLine;

    try
    {
      BufferedReader br = new BufferedReader(cl.getCharacterStream());
      while ((strLine = br.readLine()) != null)
      {
        strOut.append(strLine);
      }
    }
    catch (SQLException e1)
    {
      logErr("getClobAsString", "Could not convert clob to String", e1);
    }
    catch (IOException e2)
    {
      logErr("getClobAsString", "Could not convert clob to String", e2);
    }

    return strOut.toString();
  }

  /**
   * This method is used to add customization UI.
   */
  private CustomEntry addCustomEntry(XMLElement customUI)
  {

    CustomEntry customEntry = new CustomEntry();
    String methodName = "addCustomEntry";

    String eventClassName = customUI.getAttribute("EventClass");
    logDebug(methodName, "eventClassName = " + eventClassName);

    String targetType = customUI.getAttribute("TargetType");
    logDebug(methodName, "targetType = " + targetType);

    if (eventClassName != null)
    {
      customEntry.setEventClassNames(eventClassName.split(","));
    }

    if (targetType != null)
    {
      customEntry.setTargetTypes(targetType.split(","));
    }

    String customizationAppliesTo = customUI.getAttribute("AppliesTo");
    logDebug(methodName, "customizationAppliesTo = " + customizationAppliesTo);

    ConditionAttribute eventAttrib = null;
    if (eventClassName != null)
    {
      eventAttrib = new ConditionAttribute(eventClassName);
    }

    XMLElement condDetails = getTag(customUI, "ConditionDetails");

    if (condDetails != null)
    {
      // check here if there is a class specified
      XMLElement condClass = getTag(condDetails, "Class");

      // A Class element takes precedence over a Condition element.
      if (condClass != null)
      {
        String className = condClass.getText();
        if (className != null)
        {
          try
          {

            // The condition class needs a public no-argument constructor.
            Condition customUICond = (Condition) Class.forName(className).newInstance();
            customEntry.setCondition(customUICond);

          }
          catch (Exception e)
          {
            mLogger.severe("Invalid custom condition class: " + className, e);
            return null;
          }
        }
      }
      else
      {
        XMLElement cond = getTag(condDetails, "Condition");
        if (cond != null)
        {

          ConditionImpl conditionObj = new ConditionImpl();
          NodeList eventAttr = getChildren(cond, "Attrib");
          int condLength = eventAttr.getLength();

          Map<String, ConditionAttribute> props = new HashMap<String, ConditionAttribute>();

          for (int i = 0; i < condLength; i++)
          {
            XMLElement oneAttr = (XMLElement) eventAttr.item(i);
            String attrName = oneAttr.getAttribute("Name");
            ConditionAttribute conditionAttr = new ConditionAttribute(attrName);
            String attrOp = oneAttr.getAttribute("Operator");
            conditionAttr.setOperator(attrOp);

            String attrValue = oneAttr.getAttribute("Value");

            String delim = oneAttr.getAttribute("Delim");

            // An attribute value is split on Delim, which is used as a regular expression.
            if (delim != null && delim.length() != 0)
            {
              conditionAttr.setValues(attrValue.split(delim));
            }
            else
            {
              // user might have mistakenly not specified it. let's check if there is an operator already
              if (attrOp != null)
              {
                delim = ",";
                conditionAttr.setValues(attrValue.split(delim));
              }
              String[] attrValues = new String[1];
              attrValues[0] = attrValue;
              conditionAttr.setValues(attrValues);

            }

            // Repeating an attribute name keeps only its last definition.
            props.put(attrName, conditionAttr);
          }

          conditionObj.setEventAttributeList(props);

          customEntry.setCondition(conditionObj);
        }
      }
    }
    XMLElement regionDetails = getTag(customUI, "RegionDetails");
    if (regionDetails != null)
    {
      XMLElement regions = getTag(regionDetails, "Regions");
      if (regions != null)
      {
        CustomRegions regsObj = new CustomRegions();

        // get the added regions first
        XMLElement add = getTag(regions, "Add");
        if (add != null)
        {
          NodeList addRegs = getChildren(add, "Region");
          List<Region> addList = new ArrayList<Region>();
          Region aRegion = null;
          int len = addRegs.getLength();
          for (int i = 0; i < len; i++)
          {
            String id = ((XMLElement) addRegs.item(i)).getAttribute("ID");
            String contentId = ((XMLElement) addRegs.item(i)).getAttribute("TaskFlowId");
            aRegion = new Region(id, contentId);
            addList.add(aRegion);
          }

          regsObj.setAddedRegions(addList);
        }

        XMLElement remove = getTag(regions, "Remove");

        // check what other regions are supposed to be deleted
        if (remove != null)
        {
          NodeList remRegs = getChildren(remove, "ID");
          List<String> remList = new ArrayList<String>();

          int len = remRegs.getLength();
          for (int i = 0; i < len; i++)
          {
            String id = ((XMLElement) remRegs.item(i)).getText();

            remList.add(id);
          }

          regsObj.setDeletedRegions(remList);
        }

        customEntry.setRegions(regsObj);
      }
    }

    XMLElement guidedRslnDetails = getTag(customUI, "GuidedResolutionDetails");
    if (guidedRslnDetails != null)
    {

      XMLElement gRslnClass = getTag(guidedRslnDetails, "Class");
      if (gRslnClass != null)
      {
        String className = gRslnClass.getText();
        if (className != null)
        {
          try
          {
            CustomGuidedResolution gRslnCustomUI = (CustomGuidedResolution) Class.forName(className).newInstance();
            CustomGuidedResolutionImpl grImpl = new CustomGuidedResolutionImpl(gRslnCustomUI);
            customEntry.setGuidedRsln(grImpl);

          }
          catch (Exception e)
          {
            mLogger.severe("Invalid custom resolution class: " + className, e);
            return null;
          }
        }
      }

      else
      {

        XMLElement guidedRsln = getTag(guidedRslnDetails, "GuidedResolution");
        if (guidedRsln != null)
        {

          CustomGuidedResolutionImpl guidedRslnObj = new CustomGuidedResolutionImpl();
          XMLElement sections = getTag(guidedRsln, "Sections");

          if (sections != null)
          {
            // get added sections first
            XMLElement addSec = getTag(sections, "Add");
            if (addSec != null)
            {
              NodeList sectionNodes = getChildren(addSec, "Section");
              List<Section> addedSections = processSections(sectionNodes);
              guidedRslnObj.setAddedSections(addedSections);
            }

            XMLElement removeSec = getTag(sections, "Remove");
            if (removeSec != null)
            {
              NodeList idSecNodes = getChildren(removeSec, "ID");
              List<String> delSecIds = processIds(idSecNodes);
              guidedRslnObj.setDeletedSections(delSecIds);
            }
          }
          // check here for the recommendations. Only one entry can exist in the XML
          XMLElement recommendation = getTag(guidedRsln, "Recommendation");

          if (recommendation != null)
          {
            Label label = null;

            XMLElement recomLabel = getTag(recommendation, "Label");

            if (recomLabel != null)
            {
              label = addLabel(recomLabel);
              guidedRslnObj.setRecommendation(label);
            }

          }

          XMLElement actLinks = getTag(guidedRsln, "ActionLinks");
          if (actLinks != null)
          {
            // first take the added links
            XMLElement add = getTag(actLinks, "Add");

            if (add != null)
            {
              NodeList linkNodes = getChildren(add, "Link");
              List<EventLink> links = processLinks(linkNodes);
              guidedRslnObj.setAddedActions(links);
            }

            // now remove whatever must be removed

            XMLElement remove = getTag(actLinks, "Remove");
            if (remove != null)
            {
              NodeList idNodes = getChildren(remove, "ID");
              List<String> ids = processIds(idNodes);
              guidedRslnObj.setDeletedActions(ids);
            }

          }

          XMLElement diagLinks = getTag(guidedRsln, "DiagLinks");

          if (diagLinks != null)
          {
            // first take the added links
            XMLElement add = getTag(diagLinks, "Add");
            if (add != null)
            {
              // Links are read from DiagLinks itself rather than from its Add element, so Link
              // tags nested under Remove are picked up as well.
              NodeList linkNodes = getChildren(diagLinks, "Link");
              List<EventLink> links = processLinks(linkNodes);
              guidedRslnObj.setAddedDiagLinks(links);
            }

            // now remove whatever must be removed

            XMLElement remove = getTag(diagLinks, "Remove");
            if (remove != null)
            {
              NodeList idNodes = getChildren(remove, "ID");
              List<String> ids = processIds(idNodes);
              guidedRslnObj.setDeletedDiagLinks(ids);
            }
          }

          XMLElement searchPhrase = getTag(guidedRsln, "SearchPhrase");

          if (searchPhrase != null)
          {
            String searchPattern = searchPhrase.getText();
            if (searchPattern != null)
            {
              guidedRslnObj.setSearchPattern(searchPattern);
            }
          }

          customEntry.setGuidedRsln(guidedRslnObj);
        }
      }
    }

    XMLElement detElem = getTag(customUI, "DetailUI");
    if (detElem != null)
    {
      CustomDetailUIImpl detailObj = null;

      String detType = null;
      XMLElement uiAttribList = getTag(detElem, "UIAttributeList");
      XMLElement uiRenderer = getTag(detElem, "Class");

      // first check if we have an attribute list.
      // In this case there is no other way to go besides USE_ATTRIBUTES
      if (uiAttribList != null)
      {
        detType = UISpecType.USE_ATTRIBUTES.name();
      }
      // if there is no attribute list but there is custom UI class let's use it
      else
        if (uiRenderer != null && uiRenderer.getText() != null)
        {
          // if there is a tag called DetailUI it means there is a detail to be provided at all the times
          detType = UISpecType.CUSTOM_UI.name();
        }

      if (detType != null && detType.equals(UISpecType.CUSTOM_UI.name()))
      {
        // use custom renderer
        detailObj = new CustomDetailUIImpl(UISpecType.CUSTOM_UI);

        String className = uiRenderer.getText();
        if (className != null)
        {
          try
          {
            // Instantiated only to check that the class loads; only its name is kept.
            CustomDetailUI customDetailUIClass = (CustomDetailUI) Class.forName(className).newInstance();
            // the class is only instantiated to validate it; the detail keeps its name so that
            // its 'getEventConsoleDetailDisplay' method is used for the display
            detailObj.setUIRenderer(className);
          }
          catch (Exception e)
          {
            logErr("Customization XML: invalid DetailUI class: " + className, e);
            return null;
          }
        }

      }
      else
      // use attributes for display since we have such an attribute list here
      // detType USE_ATTRIBUTES
      {

        detailObj = new CustomDetailUIImpl(UISpecType.USE_ATTRIBUTES);
        if (uiAttribList != null)
        {

          NodeList uiAttribs = getChildren(uiAttribList, "UIAttrib");
          // add each attribute to detail
          List<String> attributeList = new ArrayList<String>();
          int len = uiAttribs.getLength();
          for (int i = 0; i < len; i++)
          {
            XMLElement attr = (XMLElement) uiAttribs.item(i);
            String attrName = attr.getAttribute("Name");
            attributeList.add(attrName);

            // if this attribute is linked let's process its URL here
            URLLink urlObj = null;
            XMLElement urlElem = getTag(attr, "URL");

            if (urlElem != null)
            {
              urlObj = processURLTag(urlElem);
              detailObj.setURLLink(attrName, urlObj);
            }

            XMLElement xternElem = getTag(attr, "ExternalURL");
            if (xternElem != null)
            {
              URLLink externalUrl = processExternalURLTag(xternElem);
              detailObj.setURLLink(attrName, externalUrl);
            }

            XMLElement xternwpElem = getTag(attr, "ExternalURLWithParams");
            if (xternwpElem != null)
            {
              URLLink externalUrl = processExternalURLWithParamsTag(xternwpElem);
              detailObj.setURLLink(attrName, externalUrl);
            }

          }

          detailObj.setUIAttribOrder(attributeList);
        }
      }

      customEntry.setDetail(detailObj);
    }
    return customEntry;
  }

  private Label addLabel(XMLElement xmlElemLabel)
  {
    Label lbl = null;

    NodeList nodeLocLabel = getChildren(xmlElemLabel, "LocalizedLabel");
    NodeList nodeLocLabelWithParams = getChildren(xmlElemLabel, "LocalizedLabelWithParams");
    NodeList nodeLabelPlainText = getChildren(xmlElemLabel, "PlainText");
    NodeList nodeLabelAttribVal = getChildren(xmlElemLabel, "AttributeValue");

    if (nodeLocLabel != null && nodeLocLabel.getLength() > 0)
    {

      // if there is a localized label
      XMLElement locLabelElem = (XMLElement) nodeLocLabel.item(0);
      String defLabel = locLabelElem.getAttribute("DefaultLabel");
      String nlsId = locLabelElem.getAttribute("NLSID");
      String resourceBundle = locLabelElem.getAttribute("ResourceBundle");

      logDebug("addLabel", " Default Label = " + defLabel + ", NLSID :" + nlsId + ", RB =" + resourceBundle);
      lbl = new DefaultLabel(defLabel, nlsId, resourceBundle);
    }
    // here let's actually check if there is a localized with params defined
    else
      if (nodeLocLabelWithParams != null && nodeLocLabelWithParams.getLength() > 0)
      {
        // we have such a case
        // there might be still the chance that someone
        // defined neither PlainText of LocalizedLabel within the LocalizedLabelWithParams
        // which would not make any sense since the idea of params was not used so basically
        // we ignore and return null the in the last else branch

        XMLElement locLabelWithParamElem = (XMLElement) nodeLabelPlainText.item(0);
        if (locLabelWithParamElem != null)
        {
          // let's get the second level tags corresponding now to the child of the LocalizedLabelWithParams
          NodeList node2LvlLocLbl = getChildren(xmlElemLabel, "LocalizedLabel");
          NodeList node2LvlLocParams = getChildren(xmlElemLabel, "LocalizedLabelParams");

          // if there is a localized label
          XMLElement lvl2locLabelElem = (XMLElement) node2LvlLocLbl.item(0);
          String defLabel = lvl2locLabelElem.getAttribute("DefaultLabel");
          String nlsId = lvl2locLabelElem.getAttribute("NLSID");
          String resourceBundle = lvl2locLabelElem.getAttribute("ResourceBundle");

          logDebug("addLabel", " Default Label = " + defLabel + ", NLSID :" + nlsId + ", RB =" + resourceBundle);

          DefaultLabel locL = new DefaultLabel(defLabel, nlsId, resourceBundle);

          // now handle the params, more than one can be defined at this level
          int numNLSParams = node2LvlLocParams.getLength();
          List<LocalizedLabelParam> locLParams = new ArrayList<LocalizedLabelParam>();

          // A parameter element of any other name adds a null parameter to the list.
          for (int i = 0; i < numNLSParams; i++)
          {
            XMLElement lvl2ParamElem = (XMLElement) node2LvlLocParams.item(i);

            // now we might encounter three cases here:
            // a) the param represents a plainText
            // b) the param represents a localized label
            // c) the param represents an attribute value
            LocalizedLabelParam lParam = null;

            String nodeName = lvl2ParamElem.getNodeName();
            if ("PlainText".equals(nodeName))
            {
              String text = lvl2ParamElem.getText();
              lParam = new LocalizedLabelParam(text);
            }
            else
              if ("LocalizedLabel".equals(nodeName))
              {
                String paramDefLabel = lvl2ParamElem.getAttribute("DefaultLabel");
                String paramNlsId = lvl2ParamElem.getAttribute("NLSID");
                String paramRB = lvl2ParamElem.getAttribute("ResourceBundle");
                DefaultLabel lLocLblParam = new DefaultLabel(paramDefLabel, paramNlsId, paramRB);

                lParam = new LocalizedLabelParam(lLocLblParam);
              }
              else
                if ("AttributeValue".equals(nodeName))
                {
                  String attributeName = lvl2ParamElem.getAttribute("Name");
                  LocalizedAttributeValue lAttrParam = new LocalizedAttributeValue(attributeName);
                  lParam = new LocalizedLabelParam(lAttrParam);
                }

            locLParams.add(lParam);
          }

          lbl = new LocalizedLabelWithParams(locL, locLParams);

        }
      }

      else
        if (nodeLabelPlainText != null && nodeLabelPlainText.getLength() > 0)
        {
          XMLElement plainTextLabelElem = (XMLElement) nodeLabelPlainText.item(0);
          String plainText = plainTextLabelElem.getText();
          lbl = new Label(plainText);
        }
        else
          if (nodeLabelAttribVal != null && nodeLabelAttribVal.getLength() > 0)
          {

            // if there is an attribute value label
            XMLElement attrLabelElem = (XMLElement) nodeLabelAttribVal.item(0);
            String attributeName = attrLabelElem.getAttribute("Name");

            lbl = new LocalizedAttributeValue(attributeName);
          }

    return lbl;
  }

  private URLLink processURLTag(XMLElement url)
  {
    URLLink urlObj = null;

    if (url != null)
    {
      String pageType = url.getAttribute("PageType");
      String navType = url.getAttribute("NavigationType");
      HashMap<String, String> paramObj = processParams(url);

      if (navType != null && !navType.isEmpty())
      {
        urlObj = new URLLink(pageType, paramObj, navType);
      }
      else
      {
        urlObj = new URLLink(pageType, paramObj);
      }

    }
    return urlObj;
  }

  private URLLink processExternalURLTag(XMLElement externalURL)
  {
    URLLink extUrlObj = null;

    if (externalURL != null)
    {
      String urlString = externalURL.getText();

      extUrlObj = new URLLink(urlString);

    }
    return extUrlObj;
  }

  private URLLink processExternalURLWithParamsTag(XMLElement externalURL)
  {
    URLLink extUrlObj = null;
    if (externalURL != null)
    {
      String uri = externalURL.getAttribute("URI");
      extUrlObj = URLLink.newExternalURL(uri, processParams(externalURL));
    }
    return extUrlObj;
  }

  private HashMap<String, String> processParams(XMLElement url)
  {
    HashMap<String, String> params = null;
    NodeList paramNodes = getChildren(url, "URLParam");
    int len = paramNodes.getLength();

    if (len > 0)
    {
      // The capacity keeps the map under the default 0.75 load factor. For example, 3 parameters
      // give 3 / 0.75 + 1 = 5.
      params = new HashMap<String, String>((int) (len / 0.75f) + 1);

      for (int j = 0; j < len; j++)
      {
        XMLElement paramNode = (XMLElement) paramNodes.item(j);
        String name = paramNode.getAttribute("Name");
        String value = paramNode.getAttribute("Value");
        params.put(name, value);
      }

    }

    // Returns null when there are no URLParam elements.
    return params;
  }

  /**
   * Gets the first element below a given element matching a tag
   *
   * @param elem
   * @param tag
   * @return first element below elem with tag tag, or null if there is none
   */
  private XMLElement getTag(XMLElement elem, String tag)
  {
    NodeList elems = elem.getElementsByTagName(tag);

    return (elems.getLength() > 0) ? (XMLElement) elems.item(0) : null;

  }

  /**
   * This method is responsible for returning a NodeList of
   * all elements matching the particular tag
   *
   * @param eml Reference element
   * @param tag Reference tag
   * @return NodeList object
   */
  private NodeList getChildren(XMLElement eml, String tag)
  {
    return eml.getElementsByTagName(tag);
  }

  /**
   * This method is responsible for returning a list of
   * all <em>Section</em> objects from a NodeList
   *
   * @param nodes Reference nodeList
   * @return List of Section objects
   */
  private List<Section> processSections(NodeList nodes)
  {

    if (nodes.getLength() <= 0)
    {
      return null;
    }
    List<Section> listSections = new ArrayList<Section>();
    Section oneSection = null;
    int len = nodes.getLength();

    for (int i = 0; i < len; i++)
    {
      XMLElement sectionElem = (XMLElement) nodes.item(i);
      String sectionID = sectionElem.getAttribute("ID");

      XMLElement lblSectionHdr = getTag(sectionElem, "SectionHeader");
      // SectionHeader and SectionText are required; getTag on a missing element throws
      // NullPointerException.
      XMLElement tagSecHdrLbl = getTag(lblSectionHdr, "Label");
      Label hdrLbl = addLabel(tagSecHdrLbl);

      XMLElement lblSectionContent = getTag(sectionElem, "SectionText");
      XMLElement tagSecHdrContentLbl = getTag(lblSectionContent, "Label");
      Label contentLbl = addLabel(tagSecHdrContentLbl);

      oneSection = new Section(sectionID, hdrLbl, contentLbl);
      listSections.add(oneSection);
    }
    return listSections;
  }

  /**
   * This method is responsible for returning a list of
   * all <em>EventLink</em> objects from a NodeList
   *
   * @param nodes Reference nodeList
   * @return List of EventLink objects
   */
  private List<EventLink> processLinks(NodeList nodes)
  {

    if (nodes.getLength() <= 0)
    {
      return null;
    }
    List<EventLink> links = new ArrayList<EventLink>();
    EventLink link = null;
    int len = nodes.getLength();

    for (int i = 0; i < len; i++)
    {
      XMLElement linkElem = (XMLElement) nodes.item(i);
      String linkId = linkElem.getAttribute("LinkID");
      XMLElement lblTag = getTag((XMLElement) nodes.item(i), "Label");
      Label locLinkLabel = addLabel(lblTag);
      XMLElement url = getTag((XMLElement) nodes.item(i), "URL");
      URLLink urlObj = processURLTag(url);
      if (urlObj != null)
      {
        link = new EventLink(locLinkLabel, urlObj, linkId);
      }
      else
      {
        // at least it has a label
        link = new EventLink(locLinkLabel, null, linkId);

      }
      XMLElement externalURL = getTag((XMLElement) nodes.item(i), "ExternalURL");
      URLLink extUrlObj = processExternalURLTag(externalURL);
      if (extUrlObj != null)
      {
        link = new EventLink(locLinkLabel, extUrlObj, linkId);
      }

      // external URL with params overrides if present any linkage defined with ExternalURL for
      // the link -> ExternalURL
      XMLElement externalURLWithParams = getTag((XMLElement) nodes.item(i), "ExternalURLWithParams");
      URLLink extUrlWithParamsObj = processExternalURLWithParamsTag(externalURLWithParams);
      // The order of precedence is ExternalURLWithParams, then ExternalURL, then URL.
      if (extUrlWithParamsObj != null)
      {
        link = new EventLink(locLinkLabel, extUrlWithParamsObj, linkId);
      }

      links.add(link);
    }
    return links;
  }

  /**
   * This method is responsible for returning a list of
   * all identifiers present in a NodeList
   *
   * @param idNodes Reference nodeList
   * @return List of identifiers
   */
  private List<String> processIds(NodeList idNodes)
  {

    // An empty node list gives an empty list here, while processSections and processLinks return
    // null.
    if (idNodes.getLength() <= 0)
    {
      return new ArrayList<String>();
    }
    List<String> ids = new ArrayList<String>();
    int len = idNodes.getLength();
    for (int i = 0; i < len; i++)
    {
      XMLElement id = (XMLElement) idNodes.item(i);
      ids.add(id.getText());
    }
    return ids;
  }

  /**
   * This method is used to check if <em>NameValueDisplay</em>
   * contains an internal indication for localization in
   * order to filter any NameValueDisplay objects that are intended
   * for internal processing. They are used for a 2 level dependency of
   * localized names and values
   * @param nv NameValueDisplay object
   * @return True if <em>nv</em> contains an internal indication and False otherwise
   */
  private boolean isInternal(NameValueDisplay nv)
  {
    boolean isForInternalUse = false;

    if (nv == null)
    {
      // A null entry counts as internal so that it is dropped.
      return true;
    }

    // Labels must resolve their display text without a locale; a null label or null text throws
    // NullPointerException.
    if (nv.getLabel().getLocalizedDisplay().endsWith("_nlsid")
      || nv.getLabel().getLocalizedDisplay().endsWith("_nlsparams")
      || nv.getLabel().getLocalizedDisplay().endsWith("_resbundle"))
    {

      isForInternalUse = true;
    }

    return isForInternalUse;

  }

  private void logDebug(String methodName, String msg)
  {
    mLogger.fine("CustomizationManager : " + methodName + " : " + msg);
  }

  private void logErr(String methodName, String msg, Throwable th)
  {
    mLogger.severe("CustomizationManager :" + methodName + ":" + msg, th);
  }

  // use this method to log all the customizations read with the corresponding key
  private void logDebug(Map<String, LinkedList<CustomEntry>> custMap)
  {
    Iterator it = custMap.entrySet().iterator();

    while (it.hasNext())
    {
      Map.Entry pairs = (Map.Entry) it.next();
      String key = pairs.getKey().toString();
      LinkedList<CustomEntry> llCustE = (LinkedList<CustomEntry>) pairs.getValue();
      mLogger.finest("CustomizationManager: uiMap for " + key);
      mLogger.finest(pairs.getKey() + " = " + pairs.getValue());
      ListIterator itr = llCustE.listIterator();
      mLogger.finest("Iterating through Custom Entries ");
      while (itr.hasNext())
        mLogger.finest(itr.next().toString());

    }

  }

  private void logErr(String msg, Throwable th)
  {
    mLogger.severe("CustomizationManager :" + msg, th);
  }
}
