package oracle.sysman.core.event.console.custmzn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomDetailUI;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.NameValueDisplay;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Detail panel description for an event: either a named renderer class (CUSTOM_UI) or an ordered
 * list of attributes with optional URL links (USE_ATTRIBUTES).
 */
public class CustomDetailUIImpl extends CustomDetailUI
{
  private UISpecType mUIType = null;
  private String mUIRenderer = null;
  private HashMap<String, URLLink> mAttribURL = null;
  private List<String> mAttribList = null;
  
  private Logger mLogger = Logger.getLogger(CustomDetailUIImpl.class.getName());
  
  public CustomDetailUIImpl(UISpecType type)
  {
    this.mUIType = type;
    // The link map exists only for attribute based UIs; every use of it is guarded by the same
    // type check.
    if(this.mUIType.equals(UISpecType.USE_ATTRIBUTES))
    {
      this.mAttribURL = new HashMap<String, URLLink>();
    }
  }

  /**
   * Ignored unless the type is CUSTOM_UI.
   */
  public void setUIRenderer(String renderer)
  {
    if(this.mUIType.equals(UISpecType.CUSTOM_UI))
    {
      this.mUIRenderer = renderer;
    }
  }

  public void setURLLink(String attribName, URLLink urlLink)
  {
    if(this.mUIType.equals(UISpecType.USE_ATTRIBUTES))
    {
      this.mAttribURL.put(attribName, urlLink);
    }
  }
  
  /**
   * Ignored unless the type is USE_ATTRIBUTES; the list order is the display order.
   */
  public void setUIAttribOrder(List<String> attribList)
  {
    if(this.mUIType.equals(UISpecType.USE_ATTRIBUTES))
    {
      this.mAttribList = attribList;
    }
  }
  
  public UISpecType getType()
  {
    return this.mUIType;
  }
  
  public String getRenderer()
  {
    if(this.mUIType.equals(UISpecType.CUSTOM_UI))
    {
      return this.mUIRenderer;
    }
    return null;
  }

  /**
   * This method will return the list of attributes to be included in the detail panel of the console, if they have 
   * been configured. For an attribute based UI with no configured list this method returns null; for other UI
   * types it returns an empty list.
   * @return List of attribute names, or null if no attribute list has been configured
   */    
  public List<String> getAttribNameList()
  {
    if(this.mUIType.equals(UISpecType.USE_ATTRIBUTES))
    {
      return this.mAttribList;
    }
    
    mLogger.finest("no attributes customized for detail ui");
    return new ArrayList<String>();
  }
  
  /**
   * This method returns the object holding the URL template for a given attribute.
   * If there is no URLLink object associated to the attribute, the method returns null.
   * 
   * @param attribName String Attribute name
   */    
  public URLLink getURLLink(String attribName)
  {
    if(this.mUIType.equals(UISpecType.USE_ATTRIBUTES))
    {
      return this.mAttribURL.get(attribName);
    }
    
    return null;
  }

  @Override
  public List<NameValueDisplay> getEventConsoleDetailDisplay(
                                  ReadOnlyEvent event)
  {
    List<NameValueDisplay> nvList = null;
    List<EventLink> elinkList  = new ArrayList<EventLink>();
    Locale locale = NLSUtil.getClientLocale();
    
    if(!this.getType().equals(UISpecType.USE_ATTRIBUTES))
    {
      String className = this.getRenderer();
      try
      {
        // The renderer is loaded by class name and must have a public no-argument constructor and
        // extend CustomDetailUI.
        CustomDetailUI customUI = (CustomDetailUI)Class.forName(className).newInstance();
        return customUI.getEventConsoleDetailDisplay(event);
      }
      catch (Exception e)
      {
        // On failure execution falls through and the method returns null.
        System.out.println("Error using renderer: " + className + e.getMessage());
      }
    }
    else
    {
      EventImpl eventImpl = (EventImpl)event;
      List<String> attribs = (this.getAttribNameList() != null) ? this.getAttribNameList() : new ArrayList<String>();
      nvList = new ArrayList<NameValueDisplay>();
      NameValueDisplay nv = null;
      Label label = null;
      
      // An attribute based UI with no configured list shows no attributes.
      for (String attrib : attribs)
      {
        String aLabel = CustmznUtil.getAttribLabel(event, attrib);
        aLabel = (aLabel == null || aLabel.length() == 0) ? attrib : aLabel;
        
        label = new Label(aLabel);
        String value = eventImpl.getLocalizedClassAttributeValue(locale, attrib);
        // A missing value is shown as an empty string instead of null.
        String attrVal = (value != null) ? value : "";
        
        Label linkLbl = new Label(attrVal);
        URLLink eURL = this.getURLLink(attrib);
        
        // Each link carries the label text, so caret placeholders in its URL are filled below.
        EventLink elink = new EventLink(linkLbl, eURL, aLabel);
        elinkList.add(elink);
        
        nv = new NameValueDisplay(label, elink);
        nvList.add(nv);
      }
      
    }
    // Runs after all links are built so every URL gets the event's values; the list is empty on
    // the renderer path.
    CustmznUtil.replaceCaretWithValue(elinkList, event);
    return nvList;
  }
}
