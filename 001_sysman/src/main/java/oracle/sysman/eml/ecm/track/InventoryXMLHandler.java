package oracle.sysman.eml.ecm.track;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.comm.ecm.trk.BaseInvCompInstType;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This is the class that interprets the SAX events described in an inventory XML file.
 */
public  class InventoryXMLHandler extends SnapshotComponentDefaultXMLHandler
{
  private static final Category     s_log = Category.getInstance(InventoryXMLHandler.class.getName());

  // reference the underlying store that will eventually "own" all components
  private InventoryComponents m_components = null;
  
  // temporary Inventory Component
  private InventoryComponent m_tempComponent = null;
  
  // text will be accumulated in here
  private String m_tempText = null;
  
  // when true, text will be accumulated by the characters method here
  // when false, text outside the home list is ignored
  private boolean m_collectText = false;

  // the target structure for the home information
  private HomeXMLHandler m_homeXMLHandler = null;
  
  // when true, forward all events to the target data structure
  private boolean m_parsingHomes = false;

  // patch related
  private VersionedPatch m_tempVersionedPatch = null;
  private OneOffPatch m_tempOneOff = null;
  private OneOffPatch m_tempMiniPatcshet = null;
  private BaseInvCompInstType m_tempInstType = null;
  private PatchedFile m_tempPatchedFile = null;
  
  // document locator useful for reporting errors
  private Locator m_locator;
  
  // warning produced by component validation at the end of the document
  private String m_warningMessage = null;
 
  // constructor
  public InventoryXMLHandler(Locator locator)
  {
    m_locator = locator;
    m_components = new InventoryComponents();
    m_homeXMLHandler = new HomeXMLHandler(locator);
  }
  
  @Override
  public void startDocument()
  {
    // Resets the home-forwarding flag so a handler reused for a second document does not start out
    // forwarding events to the home handler.
    m_parsingHomes = false;
  }

  @Override
  public void endDocument() throws SAXException
  {
    try
    {
      m_warningMessage = m_components.validate();
      if (m_warningMessage != null)
      {
        if (s_log.isEnabledFor(Priority.WARN))
          s_log.warn("ECM: " + m_warningMessage);
      }
    }
    catch (IllegalStateException e)
    {
      throw new SAXException(e.getMessage());
    }
  }

  @Override
  public void startElement(String uri, 
                           String name,   // literal name
                           String qName,  // name w/ prefix (the same thing since no prefixes are used)
                           Attributes attribs
                          ) throws SAXException
  {
    // if in the middle of collecting home data, just pass data on
    if (this.m_parsingHomes)
    {
      m_homeXMLHandler.startElement(uri, name, qName, attribs);
    }
    // entering home list sequence
    else if (qName.equals("HOME_LIST"))
    {
      m_homeXMLHandler.startDocument();
      m_parsingHomes = true;
    }
    // entering a component
    else if (qName.equals("COMP"))
    {
      // A null result means either NAME or VER is absent or HOME_IDX names no home added so far;
      // HOME_LIST must therefore come before any COMP.
      m_tempComponent = (InventoryComponent)m_components.getOrCreateComponent(getHomeIndexAttribute(attribs,"HOME_IDX","COMP"),
                                                                            attribs.getValue("NAME"),
                                                                            attribs.getValue("VER"));
      // there is no matching component inside the home list
      if (m_tempComponent == null)
      {
        // Picks the message by cause: missing NAME or VER is reported first, otherwise the home
        // index is blamed.
        if (attribs.getValue("NAME") == null || attribs.getValue("VER") == null)
          throw  new SAXParseException(wrongAttributeMessage("COMP",new String[]{"NAME","VER"}), m_locator);
        else
          throw  new SAXParseException(wrongHomeIndexMessage(getHomeIndexAttribute(attribs,"HOME_IDX","COMP")), m_locator);
      }
      // Init runs only after the null check, so the component is known to exist here.
      m_tempComponent.init(attribs);
    }

    // tags whose text content is collected
    else if (qName.equals("EXT_NAME") || qName.equals("DESC") || qName.equals("PATCH_DESC") ||
             qName.equals("PATCH_EXT_NAME") || qName.equals("ONEOFF_DESC") || qName.equals("UPI"))
    {
      // Clears text left from an earlier tag so the value starts empty; characters may arrive in
      // several chunks and are appended until the matching end tag.
      m_tempText = null;
      m_collectText = true;
    }
    // a dependency for this component
    else if (qName.equals("DEP"))
    {
      // Uses the component from the last COMP tag; a DEP appearing before any COMP passes null
      // here.
      m_components.addDependee(m_tempComponent, getHomeIndexAttribute(attribs,"HOME_IDX","DEP"),
                             attribs.getValue("NAME"),
                             attribs.getValue("VER"));
    }
    // entered in a versioned patch child node
    else if (qName.equals("VERSIONED_PATCH"))
    {
      // The patch is created even without a current component; it is then attached to a patchset
      // only, not to any component.
      m_tempVersionedPatch = new VersionedPatch(m_tempComponent);
      m_tempVersionedPatch.init(attribs);
      // add to both component and associated patch related business objects
      if (m_tempComponent != null)
        m_tempComponent.setVersionedPatch(m_tempVersionedPatch);
    }
    // this versioned patch belongs to a patchset
    else if (qName.equals("IN_PATCHSET"))
    {
      // place this versioned patch into the specified patchset at the specified home
      int patchsetHomeIndex = getHomeIndexAttribute(attribs,"HOME_IDX","IN_PATCHSET");
      // A patchset is looked up in the home given by its own HOME_IDX, which may differ from the
      // component's home.
      Home patchsetHome = m_components.getHome(patchsetHomeIndex);
      if (patchsetHome == null) 
        throw new SAXParseException(wrongHomeIndexMessage(patchsetHomeIndex), m_locator);
      PatchSet patchset = patchsetHome.getPatchSet(attribs.getValue("NAME"), attribs.getValue("VERSION"));
      if (patchset == null)
      {
        // internationalize error
        String[] args = {attribs.getValue("NAME") + ' ' + attribs.getValue("VERSION"), patchsetHome.shortObjectDescription()};
        String errMsg = EcmUIUtil.getResourceString((HttpServletRequest)null,TrackResourceBundle.class.getName(),"CANNOT_FIND_PATCHSET", args);
        throw  new SAXParseException(errMsg, m_locator);
      }
      // Adds the most recent VERSIONED_PATCH; the patchset must already exist in that home.
      patchset.addVersionedPatch(m_tempVersionedPatch);
    }
    // different installation types
    else if (qName.equals("INSTALL_TYPE"))
    {
      String instTypeName = attribs.getValue("NAME");
      String nameId = attribs.getValue("NAME_ID");
      String descId = attribs.getValue("DESC_ID");

      m_tempInstType = new BaseInvCompInstType(instTypeName, nameId, descId);
      // Assumes INSTALL_TYPE is nested in a COMP, since the current component is used without a
      // null check.
      m_tempComponent.addInstType(m_tempInstType);
    }
    // this component has at least this one off patched
    else if (qName.equals("PATCHED_BY_ONE_OFF"))
    {
      String id = attribs.getValue("ID");
      int homeIdx = getHomeIndexAttribute(attribs,"HOME_IDX","PATCHED_BY_ONE_OFF");
      Home home = m_components.getHome(homeIdx);
      if (home == null) 
        throw new SAXParseException(wrongHomeIndexMessage(homeIdx), m_locator);
      // The flag false marks a plain one-off; the same id later seen in ONE_OFF_PATCH resolves to
      // this same object through getOrCreate.
      m_tempComponent.addPatch(home.getOrCreateOneOffPatch(id, false));
    }
    // this component has been updated by this PSU, from one version to another
    else if (qName.equals("UPDATED_BY_PSU"))
    {
      String id = attribs.getValue("ID");
      String fromVersion = attribs.getValue("FROM_VERSION");
      String toVersion = attribs.getValue("TO_VERSION");
      int homeIdx = getHomeIndexAttribute(attribs,"HOME_IDX","UPDATED_BY_PSU");
      Home home = m_components.getHome(homeIdx);
      if (home == null) 
        throw new SAXParseException(wrongHomeIndexMessage(homeIdx), m_locator);
      // The flag true marks the patch as a PSU, matching the lookup used for PATCH_SET_UPDATE.
      m_tempComponent.addPSU(home.getOrCreateOneOffPatch(id, true), fromVersion, toVersion);
    }
    // oneoff patch main section
    else if (qName.equals("ONE_OFF_PATCH"))
    {
      int homeIdx = getHomeIndexAttribute(attribs,"HOME_IDX","ONE_OFF_PATCH");
      Home home = m_components.getHome(homeIdx);
      if (home == null) 
        throw new SAXParseException(wrongHomeIndexMessage(homeIdx), m_locator);
      m_tempOneOff = (OneOffPatch)home.getOrCreateOneOffPatch(attribs.getValue("ID"), false);
      // this should never happen since we are creating the patch, but just in case
      if (m_tempOneOff == null)
        throw  new SAXParseException(wrongAttributeMessage("ONE_OFF_PATCH",new String[]{"ID"}), m_locator);
      m_tempOneOff.init(attribs);
    }
    // patch set update main section
    else if (qName.equals("PATCH_SET_UPDATE"))
    {
      int homeIdx = getHomeIndexAttribute(attribs,"HOME_IDX","PATCH_SET_UPDATE");
      Home home = m_components.getHome(homeIdx);
      if (home == null) 
        throw new SAXParseException(wrongHomeIndexMessage(homeIdx), m_locator);
      // Sets the same field as ONE_OFF_PATCH, so BUG, PATCHED_FILE, ONEOFF_DESC and UPI that
      // follow attach to this PSU.
      m_tempOneOff = (OneOffPatch)home.getOrCreateOneOffPatch(attribs.getValue("ID"), true);
      // this should never happen since we are creating the patch, but just in case
      if (m_tempOneOff == null)
        throw  new SAXParseException(wrongAttributeMessage("ONE_OFF_PATCH",new String[]{"ID"}), m_locator);
      m_tempOneOff.init(attribs);
    }
    // a bug for the current oneoff patch
    else if (qName.equals("BUG"))
    {
      String bugId = attribs.getValue("ID");
      
      String compName = attribs.getValue("COMP_NAME");
      InventoryComponent component = null;
      // A bug without COMP_NAME is recorded with a null component; with one, the component is
      // created if it has not been seen yet.
      if (compName != null)
      {
        String compVersion = attribs.getValue("COMP_VERSION");
        int compHomeIdx = getHomeIndexAttribute(attribs,"COMP_HOME_IDX","BUG");
        // we need this component regardless if we encountered it earlier or not
        
        component = (InventoryComponent)m_components.getOrCreateComponent(compHomeIdx,
                                                                        compName,
                                                                        compVersion);
        if (component == null)
        // this should never happen
          throw new SAXParseException(wrongHomeIndexMessage(compHomeIdx), m_locator);
      }
      
      // Bugs outside any one-off or PSU are dropped.
      if (m_tempOneOff != null)
        m_tempOneOff.addBug(bugId, component);
    }
    else if (qName.equals("PATCHED_FILE"))
    {
      // only files inside a oneoff patch are recorded
      if (m_tempOneOff != null)
      {
        // The file is registered in the home of the patch, so the same NAME in that home maps to
        // one file object.
        m_tempPatchedFile = (PatchedFile)m_tempOneOff.getHome().getOrCreateFile(attribs.getValue("NAME"));
        if (m_tempPatchedFile == null)
          throw  new SAXParseException(wrongAttributeMessage("PATCHED_FILE",new String[]{"NAME"}), m_locator);
        m_tempOneOff.addFile(m_tempPatchedFile, attribs.getValue("VER"), attribs.getValue("CHKSUM"));
      }
    }
    else if (qName.equals("COMP_FILE"))
    {
      // only files inside a component are recorded
      if (m_tempComponent != null)
      {
        // Component files are registered in the component's own home.
        m_tempComponent.addPatchedFile(m_tempComponent.getHome().getOrCreateFile(attribs.getValue("NAME")));
      }
    }
  }

  @Override
  public void endElement(String uri, 
                         String name,   // literal name
                         String qName  // name w/ prefix (the same thing since no prefixes are used)
                         ) throws SAXException
  {
    // leaving the home list: hand the collected homes to the components
    if (qName.equals("HOME_LIST"))
    {
      // Closes the home handler before asking it for homes, so its final state is complete.
      m_homeXMLHandler.endDocument();
      m_parsingHomes = false;
      try
      {
        // A conflict in the home data comes back as IllegalArgumentException and is turned into a
        // localized parse error at the current location.
        this.m_components.addHomes(this.m_homeXMLHandler.getHomes(),true); 
      }
      catch (IllegalArgumentException e)
      {
        // home information is inconsistent
        String[] args = {e.getMessage()};
        String errMsg = EcmUIUtil.getResourceString((HttpServletRequest)null,TrackResourceBundle.class.getName(),"INCONSISTENT_HOME_INFO", args);
        throw  new SAXParseException(errMsg, m_locator);
      }
      // Clears any text state left from the home section so it cannot leak into the next collected
      // tag.
      m_collectText = false;
      m_tempText = null;
    }
    
    // if in the middle of collecting home data, just pass this onward
    else if (m_parsingHomes)
    {
      // The HOME_LIST check comes first so the closing tag itself ends forwarding rather than
      // being forwarded.
      m_homeXMLHandler.endElement(uri, name, qName);
    }
    
    else if (qName.equals("EXT_NAME"))
    {
      if (m_tempComponent != null)
        m_tempComponent.setExternalName(m_tempText);
      m_collectText = false;
      m_tempText = null;
    }
    else if (qName.equals("DESC"))
    {
      if (m_tempComponent != null)
        m_tempComponent.setDescription(m_tempText); 
      m_collectText = false;
      m_tempText = null;
    }
    else if (qName.equals("PATCH_EXT_NAME"))
    {
      if (m_tempVersionedPatch != null)
        m_tempVersionedPatch.setExternalName(m_tempText);
      m_collectText = false;
      m_tempText = null;
    }
    else if (qName.equals("PATCH_DESC"))
    {
      if (m_tempVersionedPatch != null)
        m_tempVersionedPatch.setDescription(m_tempText); 
      m_collectText = false;
      m_tempText = null;
    }
    else if (qName.equals("ONEOFF_DESC"))
    {
      if (m_tempOneOff != null)
        m_tempOneOff.setDescription(m_tempText); 
      m_collectText = false;
      m_tempText = null;
    }
    else if (qName.equals("UPI"))
    {
      if (m_tempOneOff != null)
        m_tempOneOff.setUPI(m_tempText); 
      m_collectText = false;
      m_tempText = null;
    }
  }

  @Override
  public void characters(char ch[], int start, int length) throws SAXException
  {
    // While forwarding, all text goes to the home handler and none is collected here.
    if (this.m_parsingHomes)
      m_homeXMLHandler.characters(ch, start, length);
    else if (m_collectText) m_tempText = XMLUtilities.characters(ch,start,length, m_tempText);
  }

  // next two methods are in service of the state machine framework
  
  @Override
  public SnapshotComponentInterface getSnapshotComponent()
  {
    return m_components;
  }
  
  @Override
  public String getWarningMessage()
  {
    return m_warningMessage;
  }
  
  // reads and parses the home index attribute of the given tag
  int getHomeIndexAttribute(Attributes attribs, String attributeName, String enclosingTag) throws SAXException
  {
    String homeIndexString = attribs.getValue(attributeName);
    if (homeIndexString == null)
    {
      String[] args = {enclosingTag, attributeName};
      String errMsg = EcmUIUtil.getResourceString((HttpServletRequest)null, TrackResourceBundle.class.getName(),"CANNOT_FIND_HOMEIDX", args);
      throw  new SAXParseException(errMsg, m_locator);
    }
    try
    {
      // Accepts only a plain decimal integer; other text such as "1.0" or an empty value is
      // reported as a conversion error.
      return  Integer.valueOf(homeIndexString).intValue();
    }
    catch (NumberFormatException e)
    {
      // we cannot really recover without useful info, so we throw it
      String[] args = {homeIndexString};
      String errMsg = EcmUIUtil.getResourceString((HttpServletRequest)null, TrackResourceBundle.class.getName(),"CANNOT_CONVERT_HOMEIDX", args);
      throw  new SAXParseException(errMsg, m_locator);
    }
  }

  
  // builds an error message listing the attributes that may be missing or wrong
  static String wrongAttributeMessage(String enclosingTag, String[] suspectAttributes)
  {
    String attributeList = "";
    // Joins the names with commas and "and" before the last, e.g. {"NAME","VER"} gives "NAME and
    // VER" and {"A","B","C"} gives "A, B and C". An empty array fails on the last index.
    for (int i=0; i<suspectAttributes.length-2;i++)
      attributeList += suspectAttributes[i] + ", ";
    if (suspectAttributes.length > 1)
      attributeList += suspectAttributes[suspectAttributes.length-2] + " and ";
    attributeList += suspectAttributes[suspectAttributes.length-1];

    return  "Invalid data: make sure that all " + enclosingTag + " tags inside " + 
    "INVENTORY" + " tag contain (correct) " + attributeList + " attributes.";      
  }
  
  static String wrongHomeIndexMessage(int homeIndex)
  {
    // internationalize error
    String[] args = {Integer.toString(homeIndex)};
    String errMsg = EcmUIUtil.getResourceString((HttpServletRequest)null,TrackResourceBundle.class.getName(),"CANNOT_FIND_HOME", args);
    return  errMsg;
  }

}
