package oracle.sysman.core.event.console.custmzn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.core.common.events.custmzn.CustomizationHelper;
import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Static helpers that read event attribute values and labels, fill caret placeholders in links,
 * and pull search phrases out of text.
 */
public class CustmznUtil
{
  /**
   * Upper-case month prefixes used by hasDateInfo to reject date-like matches.
   */
  private final static String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", 
                                          "AUG", "SEP", "OCT", "NOV", "DEC"};
  private static Logger mLogger = Logger.getLogger(CustmznUtil.class.getName());
  
  /**
   * This returns the value of the attribute of the event
   * @param event Event 
   * @param attribName Name of the attribute value to be retrieved
   * 
   * @return - not null value of the attribute
   * @return - null if event is null, attribName is null or the attribute value is null.
   */
  public static final String getAttribValue(ReadOnlyEvent event, String attribName)
  {
    return CustmznUtil.getAttribValue(event, attribName, false);
  }

  /**
   * This returns the value for the attribute "attribName" for the event "event".
   * It also accepts a parameter translated which determines whether the value returned
   * is localized or not.
   * 
   * If the translated attribute is false, then the original event attribute value is returned.
   * If the translated attribute is true and there is a mapping available, then translated value is returned
   * If the translated value is true and there is no mapping available, then original event attribute value is returned
   * 
   * @param event Event for which the attribute needs to be retrieved
   * @param attribName Attribute name 
   * @param translated Translated or not
   * @return Translated value if possible for the attribute else the original attribute value
   */
  public static final String getAttribValue(ReadOnlyEvent event, String attribName, boolean translated)
  {
    if (event != null && attribName != null)
    {
      String value = null;
      if ("sys_severity".equals(attribName))
      {
        // Severity is returned as its internal value turned into a string, not as a label.
        value = event.getSeverityCode().getInternalValue() + "";
      }
      else if ("sys_event_seq_id".equals(attribName))
      {
        value = event.getSequenceID();
      }
      else if ("sys_event_msg".equals(attribName))
      {
        if (event.getMsg() != null)
        {
          value = event.getMsg().getMessage();
        }
      }
      else if ("sys_action_msg".equals(attribName))
      {
        if (event.getActionMsg() != null)
        {
          value = event.getActionMsg().getMessage();
        }
      }
      else if ("sys_auto_close".equals(attribName))
      {
        // Boolean event flags are returned as "1" or "0" so they compare as strings in conditions.
        value = event.getAutoClose() ? "1" : "0";
      }
      else if ("sys_is_adr_aware".equals(attribName))
      {
        // Only EventImpl carries the ADR flag; any other event yields null for this attribute.
        if (event instanceof EventImpl) {
          EventImpl eventImpl = (EventImpl)event;
          value = (eventImpl.isADRAware() ? "1" : "0");
        }
        else {
          value = null;
        }
      }
      else if ("sys_source_obj_type".equals(attribName))
      {
        if (event.getSourceInfo() != null)
        {
          value = event.getSourceInfo().getSourceObjType();
        }
      }
      else if ("sys_source_obj_name".equals(attribName))
      {
        if (event.getSourceInfo() != null)
        {
          value = event.getSourceInfo().getObjName();
        }
      }
      else if ("sys_source_obj_owner".equals(attribName))
      {
        if (event.getSourceInfo() != null)
        {
          value = event.getSourceInfo().getObjOwner();
        }
      }
      else if ("sys_source_obj_id".equals(attribName))
      {
        EventSource evtSrc = event.getSourceInfo();
        if (evtSrc != null)
        {
          value = evtSrc.getObjID();
        }
      }
      else if ("sys_source_obj_sub_type".equals(attribName))
      {
        EventSource evtSrc = event.getSourceInfo();
        if (evtSrc != null)
        {
          value = evtSrc.getSourceObjSubType();
        }
      }
      else if (attribName.startsWith("EVENT:"))
      {
        // Strips the six-character "EVENT:" prefix to get the context attribute name.
        String actAttribName = attribName.substring(6, attribName.length());
        Map<String, EventContextValue> evCtxtAttrs = event.getEventContextAttribs();
        EventContextValue ctxtVal = evCtxtAttrs.get(actAttribName);
        if (ctxtVal != null)
        {
          // Context values of any type other than NUMERIC or STRING leave the result null.
          if (ctxtVal.getType() == EventContextValue.ContextType.NUMERIC)
          {
            value = ctxtVal.getNumericValue().stringValue();
          }
          else if (ctxtVal.getType() == EventContextValue.ContextType.STRING)
          {
            value = ctxtVal.getStringValue();
          }
        } else {
          value = null;
        }
      }
      else if (attribName.startsWith("TARGET:"))
      {
        // Strips the seven-character "TARGET:" prefix; a null source info throws here rather than
        // returning null.
        String actAttribName = attribName.substring(7, attribName.length());
        value = getTargetValue(event.getSourceInfo().getRelatedTargetInfo(), actAttribName);
      }
      else
      {
        // Any other name is treated as a class attribute, and this cast requires the event to be
        // an EventImpl.
        EventImpl detEvt = (EventImpl)event;
        if (translated)
        {
          Locale locale = NLSUtil.getClientLocale();
          value = detEvt.getLocalizedClassAttributeValue(locale, attribName);
        }
        else
        {
          HashMap<String, String> custAttribs = CustomizationHelper.getEventCustAttribs(detEvt);
          value = custAttribs.get(attribName);
        }
      }
      return value;
    }
    return null;
  }

  /**
   * Retrieves the attribute value for a passed on target. Only returns attribute value for 
   * pre-defined set of attributes.
   * 
   * @param target the target which contains the attribute
   * @param attribName the name of the attribute
   * @return null if target or attribName is null; return null for un-defined attribute.
   */
  private static String getTargetValue(TargetInfo target, String attribName)
  {
    // Only the four names below are resolved; every other target attribute name gives null.
    if (target != null && attribName != null)
    {
      if ("sys_target_name".equals(attribName))
      {
        return target.getTargetName();
      }
      else if ("sys_target_type".equals(attribName))
      {
        return target.getTargetType();
      }
      else if ("sys_target_lifecycle_status".equals(attribName))
      {
        return target.getLifecycleStatus();
      }
      else if ("sys_target_version".equals(attribName))
      {
        return target.getTargetVersion();
      }
    }
    return null;
  }

  /**
   * This gets the label of the attribute of the attribute present in the event.
   * 
   * @param event Event object 
   * @param attribName Attribute name
   * @return Attribute label 
   */
  public static final String getAttribLabel(ReadOnlyEvent event, String attribName)
  {
    String evtType = event.getEventClass();
    Locale locale = NLSUtil.getClientLocale();
    return getAttribLabel(evtType, attribName, locale);
  }

  /**
   * This gets the attribute label for the attribute of an event class.
   * 
   * @param evtClassName Event class name 
   * @param attribName Attribute name
   * @param locale The locale object containing the language info
   * 
   * @return Label of the attribute
   */
  public static final String getAttribLabel(String evtClassName, String attribName, Locale locale)
  {
    if (attribName == null)
    {
      return attribName;
    }
    // Prefixed names have no metadata label, so the name without its prefix is used as the label.
    if (attribName.startsWith("EVENT:"))
    {
      return attribName.substring(6, attribName.length());
    }
    if (attribName.startsWith("TARGET:"))
    {
      return attribName.substring(7, attribName.length());
    }
    String label = null;

    EventMetadataManager metaMgr = EventMetadataManager.getInstance();
    EventClass evtClass = metaMgr.getEventClass(evtClassName);
    if (evtClass != null)
    {
      EventAttribute attr = evtClass.getAttribute(attribName);
      if (attr != null)
      {
        label = attr.getLocalizedLabel(locale);
      }
    }
    // Falls back to the raw attribute name when metadata has no class, no attribute or an empty
    // label.
    return ((label == null) || (label.length() == 0)) ? attribName : label;
  }

  /**
   * This function replaces '^' delimited strings with the value of the attributes of this event.
   * 
   * @param link Event link
   * @param event Event object
   * 
   */  
  public static void replaceCaretWithValue(EventLink link, EventImpl event)
  {
    URLLink urlLink = link.getUrl();
    if(urlLink == null)
    {
      return;
    }
    
    Map urlMap = (Map)link.getUrl().getParams();

    if(urlMap != null)
    {
      HashMap<String, String> custAttribs = CustomizationHelper.getEventCustAttribs(event);
      Iterator itr = urlMap.keySet().iterator();
      while(itr.hasNext())
      {
        String name = (String)itr.next();
        String val = (String)urlMap.get(name);
        
        String attribValue = CustomizationHelper.getAttribValue(name, custAttribs, val);
        // Replacing the value for an existing key while iterating the key set does not change the
        // map's structure, so the iteration stays valid.
        urlMap.put(name, attribValue);
      }
    }
  }
  
  /**
   * This function replaces '^' delimited strings with the value of the attributes of the event.
   * 
   * @param links Event links
   * @param event Event event
   * 
   */
  public static void replaceCaretWithValue(List<EventLink> links, ReadOnlyEvent event)
  {
    replaceCaretWithValue(links, event, Collections.<String, String>emptyMap());
  }

  /**
   * This function replaces '^' delimited strings with the value of the attributes of the event.
   * 
   * @param links Event links
   * @param event Event event
   * @param generatedAttribs generated attributes from the raw event
   * 
   */
  public static void replaceCaretWithValue(List<EventLink> links, ReadOnlyEvent event,
                                           Map<String, String> generatedAttribs)
  {
    if(links == null)
    {
      return;
    }
    if (generatedAttribs == null)
    {
      // An explicit empty map is required; the two-argument overload passes one.
      throw new IllegalArgumentException("generatedAttribs cannot be null");
    }
    
    HashMap<String, String> custAttribs = CustomizationHelper.getEventCustAttribs((EventImpl)event);
    // Generated attributes are added after the customization attributes, so on a duplicate name
    // the generated value wins.
    custAttribs.putAll(generatedAttribs);

    for (EventLink link : links)
    {
      URLLink urlLink = link.getUrl();
      if (urlLink != null)
      {
        Map urlMap = urlLink.getParams();
        if (urlMap != null)
        {
          Iterator itr = urlMap.keySet().iterator();
          while (itr.hasNext())
          {
            String name = (String)itr.next();
            String val = (String)urlMap.get(name);
            
            String attribValue = CustomizationHelper.getAttribValue(name, custAttribs, val);
            urlMap.put(name, attribValue);
          }
        }
      }
    }
  }
  
  /**
   * This method extracts the attribute names enclosed in '^' from "displayFormat" and returns
   * an array of string containing the attributes enclosed in '^'
   * 
   * If the "displayFormat" does not have any '^' then null is returned.
   *
   * @param displayFormat the string containing '^' separated tokens 
   * @return null OR attributes
   * @throws IllegalArgumentException
   */
  public static String[] extractAttribNames(String displayFormat) throws IllegalArgumentException
  {
    List<String> attribs = new ArrayList<String>();
    int startIndex = 0;
    int endIndex = 0;
    while(true)
    {
      startIndex = displayFormat.indexOf("^", startIndex);
      if(startIndex == -1)
      {
        break;
      }
      
      // A '^' with no closing partner makes the whole format invalid, for example "a ^x^ ^y".
      endIndex = displayFormat.indexOf("^", startIndex + 1);
      if(endIndex == -1 || startIndex > endIndex)
      {
        String errMsg = "Invalid display format : " + displayFormat;
        mLogger.severe(errMsg, new Object[0]);
        throw new IllegalArgumentException(errMsg);
      }
      
      // An empty token is kept for "^^"; for example "^host^:^port^" gives {"host", "port"}.
      String subStr = displayFormat.substring(startIndex+1, endIndex);
      attribs.add(subStr);
      // Continues after the closing caret, so that caret never opens the next token.
      startIndex = endIndex +1;
    }
    
    if (attribs.size() == 0) 
    {
      return null;
    }
    String[] retVal = new String[attribs.size()];
    retVal = attribs.toArray(retVal);
    return retVal;
  }

  /**
   * This method extract the search phrase from signatureKey
   *
   * @param sStr
   * @return a string with all the search phrases separated with space 
   */
   public static String getORASearchPhrase(String sStr)
   {
     if (sStr == null) 
     {
       return "";
     }
     StringBuffer sb = new StringBuffer();
     // Matches 2-4 letters, a hyphen and digits, case-insensitively.
     String matchWithHyphen = extractSearchPattern(sStr, "\\b[A-Z]{2,4}-\\d+");
     
     if (sb.indexOf(matchWithHyphen) < 0)
     {
       sb.append(matchWithHyphen);
     }
     String matchWithSpace = extractSearchPattern(sStr, "\\b[A-Z]{2,4} \\d+");
     // Rewrites a space-separated match into the hyphenated form, for example "ORA 600" becomes
     // "ORA-600", so both spellings compare the same.
     matchWithSpace = matchWithSpace.replaceAll("\\b([A-Z]{2,4}) ([0-9]+)", "$1-$2");
     // A phrase already present is not appended again, and an empty match adds nothing.
     if (!matchWithSpace.isEmpty() && sb.indexOf(matchWithSpace) < 0)
     {
       if (sb.length() > 0) {
         sb.append(" ");
       }
       sb.append(matchWithSpace);
     }
     // Matches tokens of the form letters/digits, hyphen, digits, hyphen and two letters/digits.
     String matchSUNPattern = extractSearchPattern(sStr, "[A-Z\\d]+-[\\d]+-[A-Z\\d]{2}"); 
     if (!matchSUNPattern.isEmpty() && sb.indexOf(matchSUNPattern) < 0)
     {
             if (sb.length() > 0) {
               sb.append(" ");
             }
             sb.append(matchSUNPattern); 
     }
     return sb.toString();
   }

 /**
  * Extract the Bug or a sub/string signatureKey using the pattern string passed in as an argument
  *
  * @param sStr
  * @param stringPattern
  * @return a string with all the matching search phrases separated with space
  */
 private static String extractSearchPattern(String sStr, String stringPattern)
 {
   if (sStr == null) 
   {
     return "";
   }
   StringBuffer sb = new StringBuffer();
   Pattern p = Pattern.compile(stringPattern,Pattern.CASE_INSENSITIVE);
   Matcher m = p.matcher(sStr);
   int i = 0;
   while (m.find())
   {
     String val = m.group();
     // Drops duplicates and matches that start with a month abbreviation, so date text is not
     // taken as a phrase.
     if (!hasDateInfo(val) && sb.indexOf(val) < 0)
     {    
       // i counts every match, including dropped ones, so a separator can be added before the
       // first kept value when earlier matches were skipped.
       if (i > 0) {
         sb.append(" ");
       }
       sb.append(val);
     }
     i++;
   }
   if (i > 0) 
   {
     return sb.toString();
   }
   return "";
 }

 private static boolean hasDateInfo(String s)
 {
   String sUpper = s.toUpperCase();
   boolean bDateInfo = false;
   
   int i=0;
   // Compares only the start of the string; for example "MAR-12" counts as date info.
   for (i=0; i<12 && !bDateInfo; i++)
   {
    if (sUpper.startsWith(months[i]))
    {
     bDateInfo = true;
    }
   }
   return bDateInfo;
 }
}
