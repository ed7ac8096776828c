/*
 * Builds the HTML page that loads an MPCUI console or discovery module. A missing "type" parameter
 * selects discovery mode, which changes how the integration is fetched and which metadata types
 * the generated URLs name. The framework version picks a cached profile, and the profile's JET
 * version is used for the JET stylesheet path. The page is produced by plain text replacement of
 * placeholder tokens in MPCUI_HTML with attribute-escaped URLs for the main script, the script
 * loader and each stylesheet.
 */
package oracle.sysman.core.mpcustom.servlet;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emx.mds.parse.intg.Integration;
import oracle.sysman.emx.service.restful.MpLibCache;
import oracle.sysman.emx.service.restful.MpVersionProfile;

/**
 * Serve the HTML page to launch the MPCUI console.
 */
public class MpCuiHtmlPage implements PageServer
{
  public static final String MPCUI_HTML_TYPE = "MPCUI_HTML";
  /**
   * These tokens are replaced with String.replace, so each occurrence in the template text gets
   * the same value.
   */
  public static final String MAINJS_URL_TAG = "MAINJS_URL";
  public static final String REQUIRE_URL_TAG = "REQUIRE_URL";
  public static final String CSS_LIST_TAG = "CSS_LIST";
  public static final String CSS_URL_TAG = "CSS_URL";
  /**
   * One link line per stylesheet; CSS_URL_TAG is replaced separately for every copy.
   */
  private static final String CSS_HTML = "    <link rel=\"stylesheet\" href=\"" + CSS_URL_TAG + "\" />  \n";
  
  /**
   * CSS_LIST_TAG sits at the start of a head line, so the concatenated link lines land there,
   * before the script tag.
   */
  private static final String MPCUI_HTML =
          "<!DOCTYPE html><html lang=\"en\">\n" +
          "<head>\n" +
          "    <title>Oracle Enterprise Manager</title>  \n" +
          "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\n" +
          "    <meta name=\"viewport\" content=\"initial-scale=1.0\"/>\n" +
          CSS_LIST_TAG +
          "    <script data-main=\"" + MAINJS_URL_TAG + "\" src=\"" + REQUIRE_URL_TAG + "\"></script>  \n" +
          "</head>\n" +
          "<body id=\"mp-app-body\" style=\"height:100%\">\n" +
          "    <span id=\"mp-loading-img\" class=\"mp-loading-img\" ></span>  \n" +
          "</body>\n" +
          "</html>\n";

  @Override
  public void servePage(HttpServletRequest request, HttpServletResponse response, Map<String, String> parameters, OutputStream out, Connection repConn) throws SQLException,
          IOException, ServletException 
  {
    String fwkVersion;
    String cssRoot;
    String fwkRoot;
    String requirePath;
    String targetType = parameters.get("type");
    boolean isDiscovery = (targetType == null);
    String overrideVersion = parameters.get("mpcuiVersion");
    Integration intg = getIntegration(repConn, isDiscovery, parameters);
    // Without an integration the error text is written to the passed stream, and no content type
    // is set.
    if (intg == null)
    {
       out.write("Error retrieving integration details".getBytes("UTF-8"));
       return;
    }

    // A non-empty mpcuiVersion parameter wins; otherwise the integration's version is used, and a
    // null or blank result falls to the default below.
    fwkVersion = (overrideVersion != null && !overrideVersion.isEmpty()) ? overrideVersion : intg.getMpcuiLibVersion();
    if (fwkVersion == null || fwkVersion.trim().length() == 0)
    {
       // no version recorded in the integration metadata, fall back to 13.4.0.0.0
       fwkVersion = "13.4.0.0.0";
    }

    Integration.CssFiles cssEntry = intg.getCssFiles();
    
    // With no CssFiles element the list is empty, and only the JET and MPCUI stylesheets are
    // linked.
    List<Integration.CssFiles.CssFile> intgCss = (cssEntry == null) ? new ArrayList<Integration.CssFiles.CssFile>() : cssEntry.getCssFile();

    // A version not present in MpLibCache, including the default, ends the request with
    // ServletException.
    MpVersionProfile verProfile = (MpVersionProfile)MpLibCache.getCache().get(fwkVersion);
    if (verProfile == null)
       throw new ServletException("Unsupported MPCUI version");
    
    String jetVersion = verProfile.getJETVersion();
    fwkRoot = MpCuiServlet.getFrameworkRoot(fwkVersion);
    
    cssRoot = fwkRoot + "/css";
    // For version 13.4.0.0.0 this is fwkRoot + "/css/emx/v13.4.0.0.0/mpcui.css".
    String mpcuiCss = cssRoot + "/emx/v" + fwkVersion + "/mpcui.css";
    String jetCss = cssRoot + "/libs/oj/v" + jetVersion + "/alta/oj-alta.css";
    requirePath = fwkRoot + "/js/libs/require/require-debug.js";

    response.setContentType("text/html");
    // From here the response's own stream replaces the out argument, which was used only for the
    // error message above.
    out = response.getOutputStream();
    String mainJsUrl = getMainJsURL(isDiscovery, parameters);
    // URLs are escaped because they are placed inside double-quoted attributes.
    String mpcuiHtml = MPCUI_HTML.replace(MAINJS_URL_TAG, escapeAttribute(mainJsUrl));
    mpcuiHtml =  mpcuiHtml.replace(REQUIRE_URL_TAG, escapeAttribute(requirePath));

    // always include JET and MPCUI css
    String cssHtml = CSS_HTML.replace(CSS_URL_TAG, escapeAttribute(jetCss));
    // Order in the page is JET, then MPCUI, then the integration's stylesheets in list order.
    cssHtml = cssHtml + CSS_HTML.replace(CSS_URL_TAG, escapeAttribute(mpcuiCss));
    
    for (Integration.CssFiles.CssFile iCss: intgCss)
    {
      String cssURL = getCssURL(isDiscovery, parameters, iCss.getId());
      cssHtml = cssHtml + CSS_HTML.replace(CSS_URL_TAG, escapeAttribute(cssURL));
    }
    
    // The CSS list is inserted last; the link lines were already escaped as they were built.
    mpcuiHtml = mpcuiHtml.replace(CSS_LIST_TAG, cssHtml);
    out.write(mpcuiHtml.getBytes("UTF-8"));
  }
  
  /**
   * Replaces the five HTML-special characters with entities and copies every other character;
   * "a&b" becomes "a&amp;b", and null is returned as null.
   */
  private static String escapeAttribute(String value)
  {
     if (value == null)
        return null;
     StringBuilder sb = new StringBuilder(value.length());
     for (int i = 0; i < value.length(); i++)
     {
        char c = value.charAt(i);
        switch (c)
        {
           case '&': sb.append("&amp;"); break;
           case '<': sb.append("&lt;"); break;
           case '>': sb.append("&gt;"); break;
           case '"': sb.append("&quot;"); break;
           case '\'': sb.append("&#39;"); break;
           default: sb.append(c);
        }
     }
     return sb.toString();
  }

  /**
   * Discovery integrations are keyed by plugin id and module name, and the others by target type.
   */
  private Integration getIntegration(Connection repConn, boolean isDiscovery, Map<String, String> params)
  {
     if (isDiscovery)
     {
        String pluginId = params.get("pluginId");
        String discModule = params.get("moduleName");
        return MpCuiIntegrationUtil.getDiscoveryIntegration(repConn, pluginId, discModule); 
     }
     else
     {
        String targetType = params.get("type");
        return MpCuiIntegrationUtil.getIntegration(repConn, targetType);
     }
  }
  
  /**
   * Discovery stylesheets use the DISCOVERY_CSS type, and target-type ones use "CSS".
   */
  private String getCssURL(boolean isDiscovery, Map<String, String> params, String mId)
  {
     Map<String, String> pMap = getParams(isDiscovery, params);
     pMap.put("mId", mId);
     if (isDiscovery)
     {
        pMap.put("mType", MpCuiDiscoveryJsPage.CSS_TYPE);
     }
     else
     {
        pMap.put("mType", "CSS");
     }
     
     return MpCuiServlet.getServletURL(pMap);
  }
  
  /**
   * runMode is forwarded only on the main script URL; stylesheet URLs never carry it.
   */
  private String getMainJsURL(boolean isDiscovery, Map<String, String> params)
  {
     Map<String, String> pMap = getParams(isDiscovery, params);
     
     String runMode = params.get("runMode");
     if (runMode != null)
        pMap.put("runMode", runMode);
     
     if (isDiscovery)
     {
        pMap.put("mType", MpCuiDiscoveryMainJsPage.MAINJS_TYPE);
     }
     else
     {
        pMap.put("mType", "MAINJS");
     }
     
     return MpCuiServlet.getServletURL(pMap);
  }

  /**
   * pluginVersion, plus pluginId or type, are always copied, even when absent, so the map can hold
   * null values. mpcuiVersion, moduleName and target are copied only when present.
   */
  private Map<String, String> getParams(boolean isDiscovery, Map<String, String> params)
  {
     Map<String, String> pMap = new HashMap<String, String>();
     pMap.put("pluginVersion", params.get("pluginVersion"));
     
     String ver = params.get("mpcuiVersion");
     if (ver != null)
        pMap.put("mpcuiVersion", ver);

     if (isDiscovery)
     {
        String moduleName = params.get("moduleName");
        if (moduleName != null)
           pMap.put("moduleName", moduleName);
        pMap.put("pluginId", params.get("pluginId"));
     }
     else
     {
        pMap.put("type", params.get("type"));
        String targetName = params.get("target");
        if (targetName != null)
           pMap.put("target", targetName);
     }
     
     return pMap;
  }
}
