package oracle.sysman.sdkImpl.core.ip.model.bip;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Encapsulates a BIP Report Object that exists in the
 * Oracle BI Publisher Application. For example:
 * 
 * https://machine.example:7103/xmlpserver/Enterprise Manager/
 * Reports/PRM.xdo
 * 
 * Contains that url, methods to build and retrieve 
 * the url.
 *
 */
public class BIPReport extends BIPCatalogObject
{
  private String m_partialURL = null;
  private String m_partialUiURL = null;
  private String m_partialUiSSLURL = null;
  
  /**
   * Create a new report.
   * @param owner User who created it.
   * @param parentFolder the folder it is a part of.
   * @param displayName The Display Name, unwrapped (no url encoding)
   */
  public BIPReport(BIPFolder parentFolder, String absolutePath, String displayName,
          String owner)
  {
    super(parentFolder, absolutePath, displayName, owner, "xdo");
    StringBuffer url = new StringBuffer(1000);
    StringBuffer uiURL = new StringBuffer(1000);
    StringBuffer uiSSLURL = new StringBuffer(1000);
    buildURL(parentFolder.getPartialURL(), url);
    buildURL(parentFolder.getPartialUiURL(), uiURL);
    buildURL(parentFolder.getPartialUiSSLURL(), uiSSLURL);
    m_partialURL = url.toString();
    m_partialUiURL = uiURL.toString();
    m_partialUiSSLURL = uiSSLURL.toString();
  }
  
  private void buildURL(String prefix, StringBuffer url)
  {
    url.append( prefix);
    url.append( "/");
    urlAppendorEncodedSpaces(url, m_displayName);
    url.append( ".");
    url.append("xdo");
  }
  
  /**
   * @see getFullURL(HashMap params, String templateName,
   *      String outputFormat, boolean ui, boolean isSecure)
   */
  public String getFullURL(HashMap params, String templateName, String outputFormat )
  {
    return getFullURL(params, templateName, outputFormat, false, true);
  }
  
  /**
   * Get the complete url, such as:
   * 
   * https://machine.example:7103/xmlpserver/Enterprise 
   *         Manager/Reports/PRM.xdo?_xpf=&_xpt=0&P_INSTANCE=BASE
   *         
   * This version does not take extra bursting attributes
   * 
   * @param params A map of the REPORT attributes (Report parameters),
   *                 such as 
   *          BIPReportParam1=someValue.
   * @param ui true for the UI url to be used in a browser.
   * @param isSecure for the UI url, true to use the SSL url.
   * @return The full BIP Server URL to be used in an HTML URL for 
   *         running a report (GET method), or a String optionally.
   */
  @SuppressWarnings("unchecked")
  public String getFullURL(HashMap params, String templateName, String outputFormat, boolean ui, 
               boolean isSecure)
  {
    StringBuffer url = new StringBuffer(1000);
    if(!ui)
      url.append(m_partialURL);
    else if(isSecure)
      url.append(m_partialUiSSLURL);
    else
      url.append(m_partialUiURL);
    boolean firstParam = true;
    if(params!=null && params.size()>0)
    {
      url.append( "?");
      firstParam =false;
      url.append( "_xpf=");
      url.append( "&");
      url.append( "_xpt=0");
      Iterator it = params.keySet().iterator();
      while(it.hasNext())
      {
        String param = (String)it.next();
        Object obj = params.get(param);
        if(obj instanceof List)
        {
          List values = (List)obj;
          for(Object val: values)
          {
            url.append( "&");
            urlAppendor(url, param);
            url.append( "=");
            urlAppendor(url, (String)val);
          }
        }
        else
        {
          url.append( "&");
          String value = (String)obj;
          urlAppendor(url, param);
          url.append( "=");
          urlAppendor(url,value);
        }
      }
    }
    if(templateName!=null && templateName.length()>0)
    {
      if(firstParam)
        url.append( "?");
      else
        url.append( "&");
      firstParam =false;
      url.append( "_xt=");
      urlAppendor(url, templateName);
    }
    if(outputFormat!=null && outputFormat.length()>0)
    {
      if(firstParam)
        url.append( "?");
      else
        url.append( "&");
      firstParam =false;
      url.append( "_xf=");
      urlAppendor(url, outputFormat);
    }    
    return url.toString();
  }
  
  
  
  /**
   * URL-encode a value as UTF-8, falling back to the system default
   * character set
   * @param buffer StringBuffer to which to append
   * @param value String UNENCODED string to append to URL
   */
  protected static void urlAppendor(StringBuffer buffer, String value) 
  {
    try 
    {
      buffer.append( URLEncoder.encode(value, "UTF-8"));
    }
    catch (UnsupportedEncodingException e) 
    {
    buffer.append( URLEncoder.encode(value));
    }
  }

  protected static void urlAppendorEncodedSpaces(StringBuffer b, String appendString)
  {
    String appendStringEncodedString = appendString.replaceAll(" ", "+");
    b.append(appendStringEncodedString);
  }


  
}
