/*
 * Serves discovery text resources such as scripts, views and stylesheets by passing the request
 * parameters to MpCuiServlet.serveDiscoveryTextFile. servePage first sets the response type from
 * the requested metadata type. When runMode is DEBUG, it asks for the debug variant of the script
 * library, and for any other type it passes the type as given. The constants name the metadata
 * types that discovery resources are stored under.
 */
package oracle.sysman.core.mpcustom.servlet;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MpCuiDiscoveryJsPage implements PageServer 
{
   /**
    * servePage swaps this type for JSLIBRARY_DEBUG_TYPE in debug mode; no other type here has a
    * debug counterpart.
    */
   public static final String JSLIBRARY_TYPE = "DISCOVERY_JSLIBRARY";
   public static final String JSLIBRARY_DEBUG_TYPE = "DISCOVERY_JSLIBRARY_DEBUG";   
   public static final String CONTROLLER_TYPE = "DISCOVERY_CONTROLLER";
   public static final String VIEW_TYPE = "DISCOVERY_ACTIVITY";
   public static final String REGION_CONTROLLER_TYPE = "DISCOVERY_REGIONACTIVITYCONTROLLER";
   public static final String REGION_VIEW_TYPE = "DISCOVERY_REGIONACTIVITY";
   public static final String PAGE_CONTROLLER_TYPE = "DISCOVERY_PAGEACTIVITYCONTROLLER";
   public static final String PAGE_VIEW_TYPE = "DISCOVERY_PAGEACTIVITY";
   public static final String TRAIN_CONTROLLER_TYPE = "DISCOVERY_TRAINACTIVITYCONTROLLER";
   public static final String TRAIN_VIEW_TYPE = "DISCOVERY_TRAINACTIVITY";
   public static final String TRAIN_STEP_CONTROLLER_TYPE = "DISCOVERY_TRAINSTEPACTIVITYCONTROLLER";
   public static final String TRAIN_STEP_VIEW_TYPE = "DISCOVERY_TRAINSTEPACTIVITY";
   public static final String DIALOG_CONTROLLER_TYPE = "DISCOVERY_DIALOGACTIVITYCONTROLLER";
   public static final String DIALOG_VIEW_TYPE = "DISCOVERY_DIALOGACTIVITY";
   public static final String CSS_TYPE = "DISCOVERY_CSS";
   public static final String RSCBUNDLE_TYPE = "DISCOVERY_RSCBUNDLE";
  
   public MpCuiDiscoveryJsPage() 
   {
      super();
   }
   
   @Override
   public void servePage(HttpServletRequest request, HttpServletResponse response,
                         Map<String,String> parameters, OutputStream out,
                         Connection repConn) throws SQLException, IOException, ServletException
   {
      String pluginId = parameters.get("pluginId");
      String discoveryModule = parameters.get("moduleName");
      String mType = parameters.get("mType");
      // The upper-cased copy is used only for the checks below; the original mType string is what
      // gets passed to the lookup.
      String umType = mType.toUpperCase();
      String mId = parameters.get("mId");
      String runMode = parameters.get("runMode");
      // runMode is compared after upper-casing, so "debug" or "Debug" also turn on debug mode.
      boolean isDebug = (runMode != null && runMode.toUpperCase().equals("DEBUG"));
      
      // Activity views and CSS are sent as text/html, and every other type as JavaScript. The
      // suffix test covers all the *ACTIVITY view types, including the region, page, train
      // and dialog ones.
      if (!umType.endsWith("ACTIVITY") && !umType.equals("DISCOVERY_CSS"))
      {
         response.setContentType("application/javascript");
      }
      else 
      {
         response.setContentType("text/html");
      }

      // For example, mType "discovery_jslibrary" with runMode "Debug" fetches
      // DISCOVERY_JSLIBRARY_DEBUG under the requested mId.
      if (isDebug && umType.equals("DISCOVERY_JSLIBRARY"))
      {
         MpCuiServlet.serveDiscoveryTextFile(repConn, out, pluginId, mId, JSLIBRARY_DEBUG_TYPE, discoveryModule);
      }
      else
      {
         // Every other case, including debug requests for non-library types, passes mType exactly
         // as received.
         MpCuiServlet.serveDiscoveryTextFile(repConn, out, pluginId, mId, mType, discoveryModule);
      }
   }
}
