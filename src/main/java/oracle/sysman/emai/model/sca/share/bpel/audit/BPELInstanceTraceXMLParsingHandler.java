/*
 * Parses a BPEL instance audit trace with SAX. Text inside the cube-instance element fills the
 * supplied BPELInstanceInfo, and each work-item element outside it becomes one
 * BPELInstanceTraceXMLWorkItemInfo. startElement records the current local name and sets the
 * cube-instance and scope-context flags. characters sends the gathered text to the cube setters or
 * the work-item setters depending on those flags, and endElement files a finished work item into
 * the map under its composite key. Text anywhere inside scope-context is ignored, and at
 * endDocument the map is handed to the instance info.
 */
package oracle.sysman.emai.model.sca.share.bpel.audit;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BPELInstanceTraceXMLParsingHandler extends DefaultHandler 
{
  //
  // Cube Instance Tags
  //
  private static String    CUBE_INSTANCE_TAG = "cube-instance";
  /**
   * Cube and work-item tags share names such as key, state and creation-date, so which setter
   * group receives a value is decided only by the cube-instance flag, not by the tag name.
   */
  private static String    CUBE_KEY_TAG = "key";
  private static String    CUBE_PROCESS_ID_TAG = "process-id";
  private static String    CUBE_REVISION_TAG = "revision-tag";
  private static String    CUBE_CREATION_DATE_TAG = "creation-date";
  private static String    CUBE_MODIFY_DATE_TAG = "modify-date";
  private static String    CUBE_STATE_TAG = "state";
  private static String    CUBE_TITLE_TAG = "title";
  private static String    CUBE_PRIORITY_TAG = "priority";
  private static String    CUBE_STATUS_TAG = "status";
  private static String    CUBE_CONVERSATION_ID_TAG = "conversation-id";
  private static String    CUBE_PROCESS_GUID_TAG = "process-guid";

  private static String    CUBE_SCOPE_CONTEXT_TAG = "scope-context"; 

  //
  // Work Item Tags
  //
  private static final String    WI_KEY_TAG = "key";
  private static final String    WI_INSTANCE_ID_TAG = "instance-id";
  private static final String    WI_NODE_ID_TAG = "node-id";
  private static final String    WI_SCOPE_ID_TAG = "scope-id";
  private static final String    WI_COUNT_ID_TAG = "count-id";
  private static final String    WI_CREATION_DATE_TAG = "creation-date";
  private static final String    WI_MODIFY_DATE_TAG = "modify-date";
  private static final String    WI_STATE_TAG = "state";
  private static final String    WI_PRIORITY_TAG = "priority";
  private static final String    WI_LABEL_TAG = "label";
  private static final String    WI_CUSTOM_ID_TAG = "custom-id"; 
  private static final String    WI_WORK_ITEM_TAG = "work-item";
  private static final String    IS_COMPLETE_ATTR = "is-complete";
  private static final String    HAS_EXCEPTION_ATTR = "has-exception";
  
  /**
   * Keyed by getWikey, so a later work item with the same instance, node, scope and count ids
   * replaces the earlier one.
   */
  private HashMap<String, BPELInstanceTraceXMLWorkItemInfo>  workItemInfoMap = new HashMap<String, BPELInstanceTraceXMLWorkItemInfo>();    
  /**
   * Work item currently being filled; it stays set after its end tag until the next work-item
   * start replaces it, and while it is still null, text outside cube-instance is dropped.
   */
  private BPELInstanceTraceXMLWorkItemInfo  workItemInfo;
  
  private BPELInstanceInfo    instanceInfo; 
                               
  /**
   * Plain booleans rather than depth counters: each is set on its start tag and cleared on the
   * first matching end tag.
   */
  private boolean    isCubeInstanceParsingGoingOn = false;
  private boolean	 isScopeContextParsingGoingOn = false;
                              
  /**
   * Local name of the innermost open element; it is reset to empty on every end tag, so text
   * between elements matches no setter.
   */
  private String  currentTag = "";
  
  /**
   * Text gathered for the current element since its last start or end tag.
   */
  private StringBuilder  currentText = new StringBuilder();
  
  /**
   * The instance info must be non-null, since cube text and endDocument both write to it.
   */
  public BPELInstanceTraceXMLParsingHandler(BPELInstanceInfo  aBPELInstanceInfo)
  {
    instanceInfo = aBPELInstanceInfo;
  }
  
  /**
   * Returns the live map, not a copy, so it can be read while parsing is still under way.
   */
  public HashMap<String, BPELInstanceTraceXMLWorkItemInfo> getWorkItemInfoMap()
  {
    return workItemInfoMap;
  }
  
  public void startDocument() throws SAXException  {   }  
  public void endDocument() throws SAXException    
  {                                                
    // Hands over the handler's own map object rather than a copy.
    instanceInfo.setWorkItemInfoMap(workItemInfoMap);
  }

  public void startElement( String namespaceURI,   String lName,
                            String qName,          Attributes attrs ) throws SAXException
 {
   // Matching uses the local name, not qName, so it relies on the parser reporting local names.
   currentTag = lName; 
   // Starting a fresh buffer here keeps a parent's leading whitespace out of the child's value.
   currentText.setLength(0);

   if (lName.equals(CUBE_INSTANCE_TAG))
     isCubeInstanceParsingGoingOn = true; 
     
   // The tag and text buffer are already set before the scope-context check, but characters also
   // returns early, so nothing inside reaches a setter.
   if (lName.equals(CUBE_SCOPE_CONTEXT_TAG))
     isScopeContextParsingGoingOn = true;  
     
   //  AUDIT_TRAIL/CUBE_INSTANCE/FLOW/SCOPE_CONTEXT contains elements with same names as
   //  one used for CUBE_INSTANCE related info.  Skip parsing of this node.
   
   if (isScopeContextParsingGoingOn)
     return;

   // A new record is started only outside cube-instance; work-item elements nested inside it are
   // skipped.
   if (!isCubeInstanceParsingGoingOn && lName.equals("work-item"))
   {
     workItemInfo = new BPELInstanceTraceXMLWorkItemInfo();
     
     if (attrs != null)
     {
       for (int i=0; i < attrs.getLength(); i++)
       {
         // Only is-complete and has-exception are copied, as raw strings; any other attribute is
         // ignored.
         String aName = attrs.getLocalName(i);
         String aValue = attrs.getValue(i);
         
         if (aName.equals(IS_COMPLETE_ATTR))
           workItemInfo.setIsComplete(attrs.getValue(i));
         else
         if (aName.equals(HAS_EXCEPTION_ATTR))
           workItemInfo.setHasException(aValue);
                     
       } // end of for loop
     
     } // end of if (attrs != null)
     
   } // end of if (!isCubeInstanceParsingGoingOn
   
  } // end of startElement
 
   
  public void endElement(String namespaceURI, String lName, String qName) throws SAXException 
  {
    if (lName.equals(CUBE_SCOPE_CONTEXT_TAG))
      isScopeContextParsingGoingOn = false;
      
    if (lName.equals(CUBE_INSTANCE_TAG))
      isCubeInstanceParsingGoingOn = false;
      
    // The key is computed here, after all four id fields have been read: instance-id 10, node-id
    // 3, scope-id 2 and count-id 1 file the item under "10-3-2-1", and an item with none of them
    // set goes under "---".
    if (!isCubeInstanceParsingGoingOn && workItemInfo != null && lName.equals(WI_WORK_ITEM_TAG))
    {
      workItemInfoMap.put(workItemInfo.getWikey(), workItemInfo);    
    }
    
    // Without this reset, whitespace after the closing tag would be gathered as new text and
    // overwrite the field that was just closed.
    currentTag = "";
    currentText.setLength(0);
    
  } // end of endElement
  
  /**
   * SAX may deliver one text node in several calls, so the pieces are gathered and each call sets
   * the field to the text collected so far.
   */
  public void characters(char[] buf, int offset, int len) throws SAXException
  {  
    if (isScopeContextParsingGoingOn)
      return;
        
    currentText.append(buf, offset, len);
    String s = currentText.toString();
    
    // Cube-instance takes priority; text outside it goes to the current work item only if one has
    // been started.
    if (isCubeInstanceParsingGoingOn)
      _setCubeInstanceInfo(s);
    else if (workItemInfo != null)
      _setWorkItemInfo(s);
    
  }
  
  /**
   * Exact, case-sensitive comparison with the current local name.
   */
  private boolean  isCurrentTag(String aTagName)
  {
    if (currentTag.equals(aTagName))
      return true;
    else
      return false;
  } // end of isCurrentTag
  
  
  /**
   * Sets at most one field, the first whose tag equals the current tag; a key element or any other
   * unlisted tag changes nothing.
   */
  private void  _setWorkItemInfo(String aText)  
  {
    if (isCurrentTag(WI_INSTANCE_ID_TAG))   
      workItemInfo.setInstanceID(aText);
    else
    if (isCurrentTag(WI_NODE_ID_TAG))   
      workItemInfo.setNodeID(aText);
    else
    if (isCurrentTag(WI_SCOPE_ID_TAG))   
      workItemInfo.setScopeID(aText);
    else
    if (isCurrentTag(WI_COUNT_ID_TAG))   
      workItemInfo.setCountID(aText);
    else
    if (isCurrentTag(WI_CREATION_DATE_TAG))   
      workItemInfo.setCreationDate(aText);
    else  
    if (isCurrentTag(WI_MODIFY_DATE_TAG))   
      workItemInfo.setModificationDate(aText);
    else  
    if (isCurrentTag(WI_STATE_TAG))   
      workItemInfo.setState(aText);
    else  
    if (isCurrentTag(WI_PRIORITY_TAG))   
      workItemInfo.setPriority(aText);
    else  
    if (isCurrentTag(WI_LABEL_TAG))   
      workItemInfo.setLabel(aText);
    else  
    if (isCurrentTag(WI_CUSTOM_ID_TAG))   
      workItemInfo.setCustomID(aText);
       
  } // end of _setWorkItemInfo
  
  /**
   * Same dispatch for cube-instance fields; a title delivered as "Ord" then "er 5" is first set to
   * "Ord" and then overwritten with "Order 5".
   */
  private void  _setCubeInstanceInfo(String aText)  
  {
    if (isCurrentTag(CUBE_KEY_TAG))   
      instanceInfo.setKey(aText);
    else
    if (isCurrentTag(CUBE_PROCESS_ID_TAG))   
      instanceInfo.setProcessID(aText);
    else
    if (isCurrentTag(CUBE_REVISION_TAG))   
      instanceInfo.setRevision(aText);
    else
    if (isCurrentTag(CUBE_CREATION_DATE_TAG))   
      instanceInfo.setCreationDate(aText);
    else  
    if (isCurrentTag(CUBE_MODIFY_DATE_TAG))   
      instanceInfo.setModifyDate(aText);
    else  
    if (isCurrentTag(CUBE_STATE_TAG))   
      instanceInfo.setState(aText);
    else  
    if (isCurrentTag(CUBE_TITLE_TAG))   
      instanceInfo.setTitle(aText);
    else  
    if (isCurrentTag(CUBE_PRIORITY_TAG))   
      instanceInfo.setPriority(aText);
    else  
    if (isCurrentTag(CUBE_STATUS_TAG))   
      instanceInfo.setStatus(aText);
    else  
    if (isCurrentTag(CUBE_CONVERSATION_ID_TAG))   
      instanceInfo.setConverstationID(aText);
    else
    if (isCurrentTag(CUBE_PROCESS_GUID_TAG))   
      instanceInfo.setProcessGUID(aText);

  } // end of _setCubeInstanceInfo
  
}
