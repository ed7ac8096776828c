/*
 * Builds the parsed event map for one BPEL instance from an audit trail XML stream, driven by SAX
 * callbacks. Each event element starts a new event info and fresh message and detail buffers, and
 * its recognized attributes are copied into that event. Text inside message or details children is
 * appended to the matching buffer. At the end of each event element the buffers are copied in and
 * the event is stored under its integer "n" value. At end of document the whole sorted map is
 * handed to the instance info given to the constructor. Along the way, every event's state is
 * written into a caller-supplied map keyed by work item key.
 */
package oracle.sysman.emai.model.sca.share.bpel.audit;

import java.util.HashMap;
import java.util.TreeMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//TODO: move this class to model.sca.share.util??
/**
 * Parses the Audit trail xml and records the processing steps in 
 * a <code>BPELAuditTrailXMLEventInfo</code> object which is stored in a <code>BPELInstanceInfo</code>
 * object.
 * <p>
 * 
 * <code>BPELInstanceInfo</code> holds a TreeMap of BPELAuditTrailXMLEventInfo objects. Working in conjunction with the
 * <code>BPELInstanceTraceXMLParsingHandler</code> the workItemInfoMap is mapped to the 
 * eventInfoMap by the current work item.
 * 
 * @see BPELInstanceInfo
 * @see BPELInstanceTraceXMLParsingHandler
 */
public class BPELAuditTrailXMLParsingHandler extends DefaultHandler
{

  /**
   * Sorted by event index, so iteration follows event number order; a second event with the same
   * index replaces the first.
   */
  private TreeMap<Integer, BPELAuditTrailXMLEventInfo> eventInfoMap = new TreeMap<Integer, BPELAuditTrailXMLEventInfo>();
  private BPELAuditTrailXMLEventInfo   eventInfo;
  private BPELInstanceInfo instanceInfo;

  /**
   * Shared with the caller: entries are put by work item key, so the last event carrying a state
   * for a key wins.
   */
  private HashMap<String, String> _EventState = new HashMap<String, String>();
  /**
   * Holds the most recently opened element's name; any end tag resets it to empty, so text is
   * captured only between a message or details start tag and the next tag.
   */
  private String currentTag="";
  /**
   * Both buffers are replaced at each event start and copied into the event at its end.
   */
  StringBuffer message = new StringBuffer();
  StringBuffer detail = new StringBuffer();
  
  private static final String EVENT_TAG      = "event";
  private static final String MESSAGE_TAG      = "message";
  private static final String DETAILS_TAG      = "details";

  private static final String SID_ATTR       = "sid";
  private static final String CATEGORY_ATTR  = "cat";
  private static final String TYPE_ATTR      = "type";
  private static final String INDEX_ATTR     = "n";
  private static final String LABEL_ATTR     = "label";
  private static final String PATTERN_ATTR   = "patternName";
  private static final String DATE_ATTR      = "date";
  private static final String PSID_ATTR      = "psid";
  private static final String WORKITEM_KEY_ATTR = "wikey";
  private static final String TO_ATTR        = "to";
  private static final String STATE = "state";
  private static final String ID = "id";
  private static final String LAYER_ID = "layerid";
  
  /**
   * The state map is kept by reference, so states parsed here appear in the caller's map.
   */
  public BPELAuditTrailXMLParsingHandler(BPELInstanceInfo aBPELInstanceInfo, HashMap<String, String> sMap)
  {
    instanceInfo = aBPELInstanceInfo;
    _EventState = sMap;
  }

  public TreeMap<Integer, BPELAuditTrailXMLEventInfo> getEventInfoMap()
  {
      return eventInfoMap;
  }
  // Callback method do not thrown an exception here.
  public void startDocument() throws SAXException
  {
  }
  // Callback method do not thrown an exception here.
  public void endDocument() throws SAXException
  {
    // The instance info receives the event map only here, so until the document ends it holds no
    // events from this parse.
    instanceInfo.setEventInfoMap(eventInfoMap);
  }

  /**
   * Called by the SaxParser callback mechanism on the "startElement" events.
   */
  public void startElement(String namespaceURI,
                           String lName,
                           String qName,
                           Attributes attrs )
          throws SAXException
  {
    currentTag = qName;
    if (qName.equals(EVENT_TAG)) {
      eventInfo = new BPELAuditTrailXMLEventInfo();
      message = new StringBuffer();
      detail = new StringBuffer();

      if (attrs != null) {
        for (int i = 0; i < attrs.getLength(); i++) {
           String aName = attrs.getQName(i);
           String aValue = attrs.getValue(i);
           if (aName.equals(SID_ATTR)) {
              eventInfo.setSid(attrs.getValue(i));
           } else if (aName.equals(CATEGORY_ATTR)) {
              eventInfo.setCat(aValue);
           } else if (aName.equals(TYPE_ATTR)) {
              eventInfo.setType(aValue);
           } else if (aName.equals(INDEX_ATTR)) {
              eventInfo.setIndex(aValue);
           } else if (aName.equals(LABEL_ATTR)) {
              eventInfo.setLabel(aValue);
           } else if (aName.equals(PATTERN_ATTR)) {
             // Matching is case-sensitive and by substring: "phase" anywhere in the pattern name
             // sets the phase flag, while "Phase" does not; no other value ever clears it.
             if (aValue.indexOf("phase")!= -1) {
                   eventInfo.setPhase(true);
             }
           } else if (aName.equals(DATE_ATTR)) {
              eventInfo.setTimeStamp(aValue);
           } else if (aName.equals(PSID_ATTR)) {
             eventInfo.setPsid(aValue);
           } else if (aName.equals(WORKITEM_KEY_ATTR)){
             eventInfo.setWikey(aValue);
           } else if (aName.equals(TO_ATTR)){
              eventInfo.setTo(aValue);
           } else if (aName.equals(STATE)){
              eventInfo.setState(aValue);
           } else if (aName.equals(LAYER_ID)){
              eventInfo.setLayerId(aValue);
           }
        }
      }
      // The state is recorded under the event's work item key whenever getState is non-null.
      if (eventInfo.getState() != null) {
          _EventState.put(eventInfo.getWikey(), eventInfo.getState());
      }
    } else if (qName.equals(DETAILS_TAG)){
       // Each id attribute is written as "[id]" ahead of the element's text, so details with id 7
       // and text "x" give "[7]x". The buffer is reset only per event, so several details elements
       // in one event accumulate.
       if (attrs != null){
         for (int i = 0; i < attrs.getLength(); i++) {
            String aName = attrs.getQName(i);
            String aValue = attrs.getValue(i);
            if (aName.equals(ID)) {
                 detail.append("[" + aValue + "]");
            }
        }
       }
    }

  }

  /**
   * Called by the SaxParser callback mechanism on the "endElement" events.
   */
  public void endElement(String namespaceURI,
                         String sName,
                         String qName) throws SAXException
  {

    if (qName.equals(EVENT_TAG)){
       eventInfo.setMessage(message.toString());
       eventInfo.setDetails(detail.toString());
       // A value of "n" that is not a decimal integer makes parseInt throw NumberFormatException,
       // which propagates out of this callback.
       Integer i = Integer.parseInt(eventInfo.getIndex());
       eventInfoMap.put(i,eventInfo);
    }
    currentTag = "";
  }

  public void characters(char[] buf, int offset, int len) throws SAXException
  {
    // Text seen before the first event element is ignored, because eventInfo is still null then.
    if (eventInfo != null) {
      String s = new String(buf, offset, len);
      if (isCurrentTag(MESSAGE_TAG)){
        message.append(s);
      } else if (isCurrentTag(DETAILS_TAG)){
        detail.append(s);
      }
    }
  }

  private boolean isCurrentTag(String aTagName)
  {
    if (currentTag.equals(aTagName)){
      return true;
    }
    return false;
  }

  /**
   *@param eventInfoMap - map of the parsed events keyed by their event index
   */
  public void setEventInfoMap(TreeMap<Integer, BPELAuditTrailXMLEventInfo> eventInfoMap)
  {
      // The replacement map is what endDocument later hands to the instance info.
      this.eventInfoMap = eventInfoMap;
  }

}
