/*
 * Serves one stored metadata file per request. It chooses the response content type from the mType
 * parameter and then delegates the repository lookup and the writing of content to
 * MpCuiServlet.serveTextFile. In debug run mode, JS library requests are served from the debug
 * variant of the library.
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

public class MpCuiJsPage implements PageServer
{
  public static final String JSLIBRARY_TYPE = "JSLIBRARY";
  public static final String JSLIBRARY_DEBUG_TYPE = "JSLIBRARY_DEBUG";
  public static final String CONTROLLER_TYPE = "CONTROLLER";
  public static final String VIEW_TYPE = "ACTIVITY";
  public static final String REGION_CONTROLLER_TYPE = "REGIONACTIVITYCONTROLLER";
  public static final String REGION_VIEW_TYPE = "REGIONACTIVITY";
  public static final String PAGE_CONTROLLER_TYPE = "PAGEACTIVITYCONTROLLER";
  public static final String PAGE_VIEW_TYPE = "PAGEACTIVITY";
  public static final String TRAIN_CONTROLLER_TYPE = "TRAINACTIVITYCONTROLLER";
  public static final String TRAIN_VIEW_TYPE = "TRAINACTIVITY";
  public static final String TRAIN_STEP_CONTROLLER_TYPE = "TRAINSTEPACTIVITYCONTROLLER";
  public static final String TRAIN_STEP_VIEW_TYPE = "TRAINSTEPACTIVITY";
  public static final String DIALOG_CONTROLLER_TYPE = "DIALOGACTIVITYCONTROLLER";
  public static final String DIALOG_VIEW_TYPE = "DIALOGACTIVITY";
  public static final String CSS_TYPE = "CSS";
  
  /**
   * Retrieve and write the requested metadata file (javascript, CSS or HTML)
   * to the output stream
   * 
   * @param request
   *          Request object
   * @param response
   *          Associated response object
   * @param parameters
   *          Request parameters
   * @param out
   *          Output stream
   * @param repConn
   *          Connection to repository
   */
  @Override
  public void servePage(HttpServletRequest request, HttpServletResponse response,
                        Map<String, String> parameters, OutputStream out, Connection repConn)
          throws SQLException, IOException, ServletException
  {
    String targetType = parameters.get("type");
    String mType = parameters.get("mType");
    // mType is required; a request without it throws NullPointerException here.
    String umType = mType.toUpperCase();
    String mId = parameters.get("mId");
    String runMode = parameters.get("runMode");
    boolean isDebug = runMode != null && runMode.toUpperCase().equals(MpCuiIntegrationUtil.RUNMODE_DEBUG);

    // "CSS" gives text/css. Any type ending in "ACTIVITY", such as "REGIONACTIVITY" or
    // "TRAINSTEPACTIVITY", gives text/html. Controller types such as "PAGEACTIVITYCONTROLLER" end
    // in "CONTROLLER" and fall through to JavaScript.
    if (umType.equals(CSS_TYPE))
    {
      response.setContentType("text/css");
    }
    else if (umType.endsWith(VIEW_TYPE))
    {
      response.setContentType("text/html");
    }
    else
    {
      response.setContentType("application/javascript");
    }

    // Only JSLIBRARY requests switch to the debug type. All other requests pass mType exactly as
    // received, in its original case.
    if (isDebug && umType.equals(JSLIBRARY_TYPE))
    {
      MpCuiServlet.serveTextFile(repConn, out, targetType, mId, JSLIBRARY_DEBUG_TYPE);
    }
    else
    {
      MpCuiServlet.serveTextFile(repConn, out, targetType, mId, mType);
    }
  }
}
