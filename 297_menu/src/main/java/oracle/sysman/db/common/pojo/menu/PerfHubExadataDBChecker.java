package oracle.sysman.db.common.pojo.menu;

import java.io.StringReader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.reports.CommonXMLReportGenerator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Menu render checker for PerfHub Exadata. It shows the item only when the criteria ask for it and
 * the database's server_info report has exa="Y".
 */
public class PerfHubExadataDBChecker extends Checker
{
  private static final Logger s_log = Logger.getLogger(PerfHubExadataDBChecker.class);

  private static final String CACHE_KEY_SUFFIX = "_PERF_HUB_EXADATA";
  //5 minutes
  private static final int    CACHE_EXPIRATION_TIME = 300000;
  
  
  public PerfHubExadataDBChecker()
  {
  }

  /**
   * Returns true if exadata is supported on given target, else false.
   * The XML response contains the exa="Y" when it is supported and
   * otherwise it won't be there. Our parsing logic determines if it is
   * there or not.
   */
  protected boolean getExadataSupported(HttpServletRequest request, String targetName, String targetType)
  {
    EMConnection conn = null;
    boolean result = false;
    String xmlResult = null;

    try
    {
      conn =
          (EMConnection)DBConnectionUtil.getMonitoringConnection(targetName,
                                                                 targetType);
      CommonXMLReportGenerator xmlReportGenerator = new CommonXMLReportGenerator();
      Map<String, String[]> args = new HashMap<String, String[]>();
      args.put("compress_xml", new String[]{"0"});
  
      xmlResult =
          xmlReportGenerator.generateXMLReport(conn, request, "config/server_info", args,
                                               targetName, targetType);

      DocumentBuilder builder = getDocumentBuilder();
      Document document = parseXMLResponse(builder, xmlResult);
      NodeList nodes = document.getElementsByTagName("report");
      if ((nodes == null) || (nodes.getLength() != 1))
      {
        return result;
      }

      Element elem = (Element)nodes.item(0);
      String exa = elem.getAttribute("exa");
      // The match is exact and case-sensitive, and getAttribute returns "" when the attribute is
      // absent.
      if ( (exa != null) && (exa.length() > 0) && (exa.equals("Y")) )
      {
        result = true;
      }
    }
    catch (Exception e)
    {
      s_log.severe(MessageFormat.format("Exception determining if PerfHub Exadata menu item should be renderd." + 
                                        "Target:{0} ({1})", targetName, targetType), e);
    }
    finally
    {
      if (conn != null)
      {
        try
        {
          conn.close();
        }
        catch (Exception e)
        {
          s_log.severe("Exception closing connection for PerfHub Exadata menu item check.", e);
        }
      }
    }
    
    return result;
  }
  
  private static Document parseXMLResponse(DocumentBuilder builder, String xml)
  {
    Document document = null;

    try
    {
      InputSource inputSource = new InputSource();
      inputSource.setCharacterStream(new StringReader(xml));
      document = builder.parse(inputSource);
    }
    catch (Exception e)
    {
      s_log.severe("Exception determining if PerfHub Exadata menu item should be renderd. XML parse failed: " + xml, e);
      return null;
    }

    return document;
  }

  /**
   * Entity expansion and external entities are turned off because the XML comes from the database
   * report. It returns null when no parser can be made.
   */
  private static DocumentBuilder getDocumentBuilder()
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setIgnoringComments(true);
    factory.setExpandEntityReferences(false);
    try
    {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (Exception e)
    {
      // parser doesn't know these features; entity expansion is already off
    }
    DocumentBuilder builder = null;
    try
    {
      builder = factory.newDocumentBuilder();
    }
    catch (Exception e)
    {
      //Error creating parser for PerfHub Exadata menu item
      s_log.severe("Exception getting DocumentBuilder during create of perfhub exadata menu item.", e);
      return null;
    }
    return builder;
  }

  private boolean targetSupportsPerfhubExadata(EMContext emContext)
  {
    String targetType = emContext.getPageContext().getType();
       
    return (   targetType.equals("oracle_database") 
            || targetType.equals("rac_database") );
  }  

  /**
   * Gets the cache manager and target name and type and attempts to get a cached value. If there is
   * none, we call an actual method to determine if the perf hub exadata should be supported and
   * cache the result.
   */
  private boolean isExadataSupported(EMContext emContext, HttpServletRequest request)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    ServletContext servletContext = ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true).getServletContext();
    CacheManager  cacheManager = (CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");

    // Check if the target type supports PerfHub Exadata ...
    if (!targetSupportsPerfhubExadata(emContext))
    {
      return false;
    }

    String targetType = emContext.getPageContext().getType(); 
    String targetName = emContext.getPageContext().getName();
    StringBuffer key = new StringBuffer();
    // The key is name_type__PERF_HUB_EXADATA, with a double underscore because the suffix already
    // starts with "_".
    key.append(targetName).append("_").append(targetType).append("_").append(CACHE_KEY_SUFFIX);
    boolean exadataSupported = false;
    Boolean propVal = (Boolean)cacheManager.getCachedObject(key.toString());
    if (propVal != null)
    {
      exadataSupported = propVal;
    }
    else
    {
      // Nothing in the cache, so we now are going to have to run off and open a connection to determine
      // whether the target is supported !
      exadataSupported = getExadataSupported(request, targetName, targetType);
      
      cacheManager.setCachedObject(key.toString(),
                                   exadataSupported,
                                   CACHE_EXPIRATION_TIME);
    }

    return exadataSupported;
  }
  
  public boolean Check( EMContext emContext, Map renderCriteriaMap )
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    String exadataCriteria = "false";

    if (renderCriteriaMap != null)
    {
      exadataCriteria = (String)renderCriteriaMap.get("isPerfHubExadata");
    }

    // Check if Exadata is supported
    boolean exadataSupported = false;
    // Boolean.valueOf returns the cached Boolean.TRUE, so == works. A null or missing criterion is
    // treated as false.
    if (Boolean.valueOf(exadataCriteria) == Boolean.TRUE)
    {
      exadataSupported = isExadataSupported( emContext, request );
    }

    s_log.info("PerfHubExadataDBChecker.check perfhub exadata support: " + Boolean.toString(exadataSupported) + 
               ", for emContext : " + emContext.toString());

    return exadataSupported;
  }
}
