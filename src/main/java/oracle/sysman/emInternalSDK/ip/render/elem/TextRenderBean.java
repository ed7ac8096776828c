/*
 * Holds what a text element shows: a message, an optional link destination, a style name and a
 * print flag. prepareData fills these from element parameters keyed by TextParamBean names. It
 * loads the named resource bundle first, because the message is looked up in it. Print mode hides
 * the destination. Nothing is kept between requests: the store methods pass only a fixed marker.
 */
package oracle.sysman.emInternalSDK.ip.render.elem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ip.render.elem.ElemUtil;

import org.apache.log4j.Category;

public class TextRenderBean extends RenderBean
{
  public TextRenderBean()
  {
    super();
    // These defaults stay in effect until prepareData receives a non-null parameter map.
    m_message = "";
    m_destination=null;
    // This is the default style, used unless the element parameters name a style.
    m_messageStyle="OraInstructionText";
    m_rb = null;
    m_rbName = null;

   }

  public void prepareData(ServletContext servletContext, HttpServletRequest req, 
                          HashMap eleParams, IPTarget[] targets)
  {
    // A null parameter map leaves every field at its constructor default.
    if (eleParams != null)
    {
      m_rbName = (String)eleParams.get("oracle.sysman.eml.ip.render.elem.TextParamBean.textResourceBundleName");
      if (m_rbName!=null)
      {
        // m_rb stays null when no bundle name is given.
        m_rb = NLSUtil.getBundle(m_rbName, req);      
      }
      // get the report message
      String rawMessage = getMessage(req, eleParams, targets);
      m_message = rawMessage;
      // The destination is trimmed and blank-checked in getDestination before it is encoded.
      m_destination = ElemUtil.getEncodedDestination(getDestination(req, eleParams, targets));

      // get the message style if there is one
      m_messageStyle = getStyle(req, eleParams, targets);
    }
  }

  /**
   * Same as the four-argument form, with no targets.
   */
  public void prepareData(ServletContext servletContext, HttpServletRequest req, HashMap eleParams)
  {
    prepareData(servletContext,req, eleParams, null);
  }

  protected String getMessage(HttpServletRequest req, HashMap eleParams, IPTarget[] targets)
  {
    String msg = "";
    String msgName = null;

    msgName = (String)eleParams.get("oracle.sysman.eml.ip.render.elem.TextParamBean.textMessage");

    // The message key is passed both as the lookup key and as the default.
    String rawMessage = ElemUtil.getStringFromBundle(m_rb, msgName, msgName);
    msg = rawMessage;
    return(msg);
  }

  protected String getDestination(HttpServletRequest req, HashMap eleParams, IPTarget[] targets)
  {
    String dest =(String)eleParams.get("oracle.sysman.eml.ip.render.elem.TextParamBean.textDestination");
    if (dest!=null)
    {
      // A destination made only of spaces, such as "   ", becomes null, the same as having no
      // destination.
      dest = dest.trim();
      if (dest.length()==0)
        dest = null;
    }
    return(dest);
  }

  protected String getStyle(HttpServletRequest req, HashMap eleParams, IPTarget[] targets)
  {
    String style=m_messageStyle;
    // containsKey is used, so a key that is present but mapped to null replaces the default with
    // null.
    if (eleParams.containsKey("oracle.sysman.eml.ip.render.elem.TextParamBean.textStyle"))
    {
      style = (String)eleParams.get("oracle.sysman.eml.ip.render.elem.TextParamBean.textStyle");
    }
    return(style);
  }

  /** 
   * @deprecated This method should be considered un-supported and shouldn't be invoked by extensions.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  protected void setMessage(String m) { m_message = m; }

  public String getMessage() { return(m_message); }     

  public String getDestination() { return(m_destination); }

  /**
   * Returns null on printable pages so no link is shown; otherwise it returns the encoded
   * destination.
   */
  public String getDisplayDestination() 
  {
    if (getPrintMode())
    {
      return null;
    }  
    else
    {
      return getDestination();
    }
  }

  public String getStyle() { return(m_messageStyle);}

  public Serializable getDataToStore()
  {
    // A fixed marker rather than real state, since the bean rebuilds everything in prepareData.
    return("emptyElementData");
  }

  /**
   * Ignores the stored object; the bean keeps whatever prepareData set.
   */
  public void setDataFromStore(Object obj)
  {
  
  }

  public void setPrintMode(boolean val)
  {
    m_printMode=val;
  }

  public boolean getPrintMode()
  {
    return m_printMode;
  }
  
  private static Category s_log = Category.getInstance(TextRenderBean.class);

  // The rendered message
  private String m_message;
  
  // internalize the message target
  private String m_destination;

  private String m_messageStyle;

  // message resource bundle.
  private ResourceBundle m_rb;
  private String m_rbName;

  private boolean m_printMode;
}
