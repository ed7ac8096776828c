/*
 * Collects patch, bug, OS platform and component details while a SAX parser walks an XML document.
 * startElement clears the shared text buffer, raises in-element flags and reads id attributes,
 * characters adds text to the buffer, and endElement uses the flags to decide where the buffered
 * text goes. Each stored patch maps its patchID text to the bugs, each with an id and a
 * description, that were closed inside it. The platform and the component are single instances, so
 * a later occurrence overwrites earlier values. Element and attribute names are trimmed and
 * matched case-insensitively.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX Parser Handler for patch, bug, platform and component details.
 */
public class PatchAndBugDetails extends DefaultHandler
{
  /**
   * Cleared at each start tag and appended to by characters, so at an end tag it holds the text
   * since the most recent start tag.
   */
  private StringBuilder   currentValue            = new StringBuilder();
  /**
   * Keyed by the trimmed patchID text; a repeated ID replaces the earlier bug list.
   */
  private HashMap<String, ArrayList<Bug>> patchAndBugInfoMap = new HashMap<String, ArrayList<Bug>>();
  private boolean inPatchNode                     = false;
  private boolean inBugNode                       = false;
  private boolean inOsPlatform                    = false;
  private boolean inComponents                    = false;
  private boolean inComponent                     = false;
  private String  patchId                         = null;
  /**
   * The bug being filled; it is added to the current list at the bug end tag and then replaced by
   * a fresh instance.
   */
  private Bug bugInfo                             = new Bug();
  private ArrayList<Bug> bugInfoList              = null;
  /**
   * Returned as is by getOSPlatform once parsing ends; it is one shared instance for the whole
   * document.
   */
  private OSPlatform platformInfo                 = new OSPlatform();
  private OHComponent componentInfo               = new OHComponent();

  public HashMap<String, ArrayList<Bug>> getPatchAndBugInfoMap() {
    return patchAndBugInfoMap;
  }

  public OSPlatform getOSPlatform() {
    return platformInfo;
  }

  public OHComponent getOHComponent() {
    return componentInfo;
  }

  @Override
  public void startDocument()
  {
  
  }

  @Override
  public void endDocument()
  {
   
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    // Clearing here keeps the text of a parent element from leaking into its child's value.
    currentValue.setLength( 0 );
    if (qName != null)
    {
      qName = qName.trim();
      if (qName != null && !qName.isEmpty() && qName.equalsIgnoreCase("patch")) {
        inPatchNode = true;
        // Each patch start begins a fresh bug list for the bugs that follow.
        bugInfoList = new ArrayList<Bug>();
      }
      if (qName != null && !qName.isEmpty() && qName.equalsIgnoreCase("bug")) {
        inBugNode = true;
        if (attributes.getLength() > 0) {
          for (int i = 0; i < attributes.getLength(); i++) {
            if (attributes.getQName(i) != null && attributes.getQName(i).trim().equalsIgnoreCase("id")) {
              String bugId = attributes.getValue(i);
              if (bugId != null) {
                bugInfo.setBugId(bugId.trim());
              }
            }
          }
        }
      }
      if (qName != null && !qName.isEmpty() && qName.equalsIgnoreCase("osPlatform")) {
        inOsPlatform = true;
        if (attributes.getLength() > 0) {
          for (int i = 0; i < attributes.getLength(); i++) {
            if (attributes.getQName(i) != null && attributes.getQName(i).trim().equalsIgnoreCase("id")) {
              String platformId = attributes.getValue(i);
              if (platformId != null) {
                platformInfo.setPlatformId(platformId.trim());
              }
            }
          }
        }
      }
      if (qName != null && !qName.isEmpty() && qName.equalsIgnoreCase("components")) {
        inComponents = true;
      }
      // A component counts only inside a components element; the end of the first component clears
      // both flags, so a later component in the same components element is not read.
      if (qName != null && !qName.isEmpty() && qName.equalsIgnoreCase("component") && inComponents) {
        inComponent = true;
        if (attributes.getLength() > 0) {
          for (int i = 0; i < attributes.getLength(); i++) {
            if (attributes.getQName(i) != null && attributes.getQName(i).trim().equalsIgnoreCase("id")) {
              String componentName = attributes.getValue(i);
              if (componentName != null) {
                componentInfo.setComponentName(componentName.trim());
              }
            }
          }
        }
      }
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    if (qName != null)
    {
      qName = qName.trim();
      if (qName != null && !qName.isEmpty()) {
        // patchID text is taken only inside a patch, and blank text leaves patchId unchanged.
        if (qName.equalsIgnoreCase("patchID") && inPatchNode) {
          if (currentValue.length() > 0 && !currentValue.toString().trim().isEmpty()) {
            patchId = currentValue.toString().trim();
          }
        }
        else if (qName.equalsIgnoreCase("description") && inBugNode) {
          if (currentValue.length() > 0 && !currentValue.toString().trim().isEmpty()) {
            String bugDesc = currentValue.toString().trim();
            if (bugDesc != null) {
              bugInfo.setBugDescription(bugDesc);
            }
          }
        }
        else if (qName.equalsIgnoreCase("bug") && inBugNode) {
          inBugNode = false;
          // Adds the finished bug and starts a new one, so the next bug's id and description are
          // not mixed with this one.
          bugInfoList.add(bugInfo);
          bugInfo = new Bug();
        }
        else if (qName.equalsIgnoreCase("patch") && inPatchNode) {
          inPatchNode = false;
          // Only a patch with an ID and at least one bug is stored, and the state is reset only in
          // that case.
          if (patchId != null && bugInfoList != null && bugInfoList.size() > 0) {
            patchAndBugInfoMap.put(patchId, bugInfoList);
            bugInfoList = new ArrayList<Bug>();
            bugInfo = new Bug();
            patchId = null;
          }
        }
        else if (qName.equalsIgnoreCase("version") && inOsPlatform) {
          // Only the first version inside osPlatform names the platform, because the flag is
          // cleared here.
          inOsPlatform = false;
          if (currentValue.length() > 0 && !currentValue.toString().trim().isEmpty()) {
            String platformName = currentValue.toString().trim();
            if (platformName != null) {
              platformInfo.setPlatformName(platformName);
            }
          }
        }
        else if (qName.equalsIgnoreCase("version") && inComponent && inComponents) {
          if (currentValue.length() > 0 && !currentValue.toString().trim().isEmpty()) {
            String componentVersion = currentValue.toString().trim();
            if (componentVersion != null) {
              componentInfo.setComponentVersion(componentVersion);
            }
          }
        }
        else if (qName.equalsIgnoreCase("component") && inComponent && inComponents) {
          inComponent = false;
          inComponents = false;
        }
      }
    }
  }
  
  @Override
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    // A parser may hand over one text node in several chunks, so text is appended rather than
    // assigned.
    currentValue.append(ch, start, length);  
  }

}
