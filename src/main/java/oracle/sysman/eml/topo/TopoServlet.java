/*
 * Answers topology page requests, treating POST the same as GET, and writes either an XML context
 * menu or an SVG page shell, chosen by the "content" parameter. doGet wraps processRequest in
 * servlet performance logging and, in a finally block, returns the request's connection when a
 * ConnectionService is registered. On the menu path, a graph ID is resolved to key parameters,
 * whose topoPageType picks a TopoController that builds a Menu, and generateXmlMenu then writes
 * that Menu recursively. On the SVG path, the main view size comes from topoWidth and topoHeight,
 * and the shell points its main view at SVGServlet with the same query string. All fields are
 * static constants, so requests share no mutable state.
 */
package oracle.sysman.eml.topo;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.topo.Menu;
import oracle.sysman.emSDK.topo.MenuItem;
import oracle.sysman.emSDK.topo.MenuObject;
import oracle.sysman.emSDK.topo.MenuSeparator;
import oracle.sysman.emSDK.topo.TopoController;
import oracle.sysman.emSDK.topo.TopoManager;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class TopoServlet extends HttpServlet {

  private static final Log4jLogger log = Log4jLogger.getInstance(TopoServlet.class);
  //request names
  private static final String TOPO_CONTENT_NAME = "content";
  //request value
  private static final String MENU_CONTENT = "menu";
  /**
   * With MENU_CONTENT, these are the only two content values that produce output; any other value,
   * or no content parameter, leaves the response body empty.
   */
  private static final String MAINVIEW_CONTENT = "mainView";
  //topo servlet requests
  private static final String REQUEST_NAME = "request";

  private static final String ACTION_NAME = "action";

  /**
   * Pixel width kept for the left control area: it is subtracted from topoWidth when the controls
   * are shown, and OVER_VIEW_WIDTH is derived from it.
   */
  public static final int CONTROL_AREA_WIDTH = 250;
  /**
   * Because this is 0, hiding the controls subtracts only the fixed 10-pixel margin from
   * topoWidth.
   */
  public static final int CONTROL_AREA_HIDE_WIDTH = 0;
  public static final int CONTROL_AREA_HEIGHT = 430;
  public static final int OVERVIEW_IMAGE_AREA_WIDTH = 230;
  public static final int OVERVIEW_AREA_HEIGHT = 150;
  public static final int ZOOM_CONTROLS_AREA_WIDTH = 20;

  /**
   * 260 is CONTROL_AREA_WIDTH (250) plus the same 10-pixel gap that is subtracted from topoWidth,
   * so the main view starts just right of the control area.
   */
  private static final int MAIN_VIEW_X = 260;
  private static final int MAIN_VIEW_Y = 0;

  private static final int MAIN_VIEW_WIDTH = 800;
  private static final int MAIN_VIEW_HEIGHT = 800;

  /**
   * x position of the main view when the control area is hidden and no overview is drawn.
   */
  private static final int MAIN_VIEW_HIDE_X = 10;

  private static final int OVER_VIEW_X = 2;
  private static final int OVER_VIEW_Y = 20;
  /**
   * 250 - 24 = 226 pixels wide.
   */
  private static final int OVER_VIEW_WIDTH = CONTROL_AREA_WIDTH - 24;
  /**
   * 430 - 285 = 145 pixels high.
   */
  private static final int OVER_VIEW_HEIGHT = CONTROL_AREA_HEIGHT - 285;


  /**
   * Starts the perf log before any work, runs the request, always returns the connection, and only
   * then ends and prints the perf log, so the logged time covers the connection return as well.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException,ServletException {

    ServletContext context = getServletContext();

    //
    // Setup and Start the Servlet Perf Log...
    //
    oracle.sysman.emSDK.util.perf.ServletPerfLog.init(request);
    // The query string is added only when present, so a request without one is logged as its URL
    // with no trailing "?".
    if (oracle.sysman.emSDK.util.perf.ServletPerfLog.isEnabled())
    {
      if (request.getQueryString() != null )
      {
        oracle.sysman.emSDK.util.perf.ServletPerfLog.begin("TopoPerf: TopoServlet: request: "
                                                        + request.getRequestURL().toString()
                                                        + "?"
                                                        + request.getQueryString() );
      }
      else
      {
        oracle.sysman.emSDK.util.perf.ServletPerfLog.begin("TopoPerf: TopoServlet: request: "
                                                        + request.getRequestURL().toString() );
      }
    }

    // The finally block returns the connection even when processRequest throws; in that case the
    // perf log below is not ended or printed.
    try
    {
      processRequest(request, response);
    }
    finally
    {
      //check Connection
      ConnectionService connServ = (ConnectionService) ServiceUtil.getService(context,ConnectionService.class.getName());
      // The connection is returned only when a ConnectionService is registered in the servlet
      // context.
      if (connServ != null) {
        ConnectionService.returnConnection(request);
      }
    }

    //
    // Stop and Print the Servlet Perf Log
    //
    if (oracle.sysman.emSDK.util.perf.ServletPerfLog.isEnabled())
    {
      // end is called before print so that the printed log includes this request's finished
      // timing.
      oracle.sysman.emSDK.util.perf.ServletPerfLog.end();
      oracle.sysman.emSDK.util.perf.ServletPerfLog.print();
    }
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    doGet(request,response);
  }

  private void processRequest(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    // The null checks are needed because equals is called on the parameter value, not on the
    // constant.
    String content = request.getParameter(TOPO_CONTENT_NAME);
    if (content != null &&
        content.equals(MENU_CONTENT)) {
      generateMenu(request, response);
    }
    else if (content != null &&
        content.equals(MAINVIEW_CONTENT)) {
      generateSVGMainView(request, response);
    }
  }

  /**
   * Generates xml menu for the server side menu data.
   * @param request : servlet request
   * @param response : servlet response
   * @throws java.io.IOException
   */
  private void generateMenu(HttpServletRequest request, HttpServletResponse response) throws IOException{
    // The content type and charset are set before getWriter is called in generateXmlMenu, as the
    // servlet API requires for the charset to apply to the writer.
    response.setContentType("text/xml; charset=UTF-8");
    String graphID = request.getParameter("graphID");
    // objectID may be repeated to target several objects; getParameterValues returns all of them
    // in order, or null when none are sent.
    String[] objectIDs = request.getParameterValues("objectID");

    TopoManager topoManager = TopoManager.getInstance(request.getSession().getServletContext());
    // The graph ID is resolved to its key parameters, and their topoPageType selects the
    // controller that builds this page type's menu.
    Map params = topoManager.getKeyParamFromGraphID(request, graphID);
    String topoPageType = (String)params.get("topoPageType");
    TopoController tc = topoManager.getTopoController(topoPageType);

    Menu menu = tc.handleGenerateMenu(request, graphID, objectIDs);

    generateXmlMenu(request, response, menu);
  }

  /**
   * Writes the xml menu for the given menu data, recursing into sub menus.
   * @param request : servlet request
   * @param response : servlet response
   * @param menu : menu data
   */
  private void generateXmlMenu(HttpServletRequest request, HttpServletResponse response, Menu menu) throws IOException
  {
    // Each recursive call writes to the response writer, so a sub menu's element lands inside its
    // parent's element, before the parent's closing tag.
    PrintWriter out = response.getWriter();
    out.println("<menu>"
                + " <header> "
                + menu.getLabel()
                + " </header>");

    MenuObject[] menuObjects = menu.getMenuObjects();
    // Each entry is written in order: items by command type, separators as empty elements, and sub
    // menus by recursion. Entries of any other class write nothing.
    for (int i =0; i < menuObjects.length; i++) {
      if (menuObjects[i] instanceof MenuItem){
        MenuItem oneItem = (MenuItem)menuObjects[i];
        // command type 0: built-in view commands
        if (oneItem.getCommandType() == 0) {
          String menuCommand = oneItem.getCommandID();
          if (menuCommand.equals("SDK_ZOOM_IN")) {
            out.println("<item action="+"'ZoomIn'>" +oneItem.getLabel() +"</item>");
          }
          else if (menuCommand.equals("SDK_ZOOM_OUT")) {
            out.println("<item action="+"'ZoomOut'>" +oneItem.getLabel() +"</item>");
          }
          else if (menuCommand.equals("SDK_ORIGIN_VIEW")) {
            out.println("<item action="+"'OriginalView'>" +oneItem.getLabel() +"</item>");
          }
          else if (menuCommand.equals("SDK_FIT_IN_VIEW")) {
            out.println("<item onactivate="+"'fitInView()'>" +oneItem.getLabel() +"</item>");
          }
          else if (menuCommand.equals("SDK_SAVE_AS")) {
            out.println("<item onactivate="+"'getSaveAsData()'>" +oneItem.getLabel() +"</item>");
          }
          else if (menuCommand.equals("SDK_SAVE_AS_VISIO_SVG")) {
            out.println("<item onactivate="+"'getSaveAsVisioSVGData()'>" +oneItem.getLabel() +"</item>");
          }
        }
        else{
           // command type 1: layout changes and user defined client operations
           if (oneItem.getCommandType() == 1) {
            String menuCommand = oneItem.getCommandID();
            if (menuCommand.equals("SDK_CHANGE_TO_HIERARCHY_LAYOUT")) {
              out.println("<item onactivate="+"'changeToHierarchicalLayout(0)'>" +oneItem.getLabel() +"</item>");
            }
            else if (menuCommand.equals("SDK_CHANGE_TO_GRID_LAYOUT")) {
              out.println("<item onactivate="+"'changeToGridLayout()'>" +oneItem.getLabel() +"</item>");
            }
            else {
              out.println("<item onactivate=\"doClientOperation('" + menuCommand +"')\">" +
                            oneItem.getLabel() +"</item>");
            }
          }
        }
      } else if (menuObjects[i] instanceof MenuSeparator) {
        out.println("<separator />");
      } else if (menuObjects[i] instanceof Menu) {
        Menu oneMenu = (Menu)menuObjects[i];
        // The sub menu is written as a nested menu element with its own header and closing tag.
        generateXmlMenu(request, response, (Menu)menuObjects[i]);
      }
    }
    out.println("</menu>");
  }

  /**
   * Generates SVG main view data.
   * @param request : servlet request
   * @param response : servlet response
   * @throws java.io.IOException
   */
  private void generateSVGMainView(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    response.setContentType("image/svg+xml");
    String req = request.getParameter(REQUEST_NAME);
    String graphID = request.getParameter("graphID");
    String topoPageType = request.getParameter("topoPageType");
    String queryString = request.getQueryString();
    // Only the exact value "yes" hides the control area; any other value, or none, shows it.
    String hideControl = request.getParameter("hideControl");
    boolean hideFlag = false;
    if("yes".equals(hideControl))
    {
      hideFlag = true;
    }

    String widthStr = request.getParameter("topoWidth");
    String heightStr = request.getParameter("topoHeight");
    int main_view_width = MAIN_VIEW_WIDTH;
    int main_view_height = MAIN_VIEW_HEIGHT;
    // The main view width leaves room for the control area and a 10-pixel margin. For example,
    // topoWidth=1280 gives 1280 - 250 - 10 = 1020 with the controls shown and 1280 - 0 - 10 = 1270
    // with them hidden. A non-numeric value makes parseInt throw NumberFormatException.
    if(widthStr != null)
    {
      int width = Integer.parseInt(widthStr);
      if(hideFlag)
      {
        main_view_width = width - CONTROL_AREA_HIDE_WIDTH - 10;
      }
      else
      {
        main_view_width = width - CONTROL_AREA_WIDTH - 10;
      }
    }

    if(heightStr != null)
    {
      // Height is taken as given, with no margin subtracted.
      int height = Integer.parseInt(heightStr);
      main_view_height = height;
    }

    PrintWriter out = response.getWriter();
    // The full layout is written only when both sizes are sent. Otherwise a minimal shell is
    // written whose onload calls initLoadGraph from topoInit.es, and the computed sizes are not
    // used.
    if(widthStr != null && heightStr != null)
    {
      out.println("<?xml-stylesheet title=\"default JViews style sheet\" href=\"/em/jsLibs/default.css\" type=\"text/css\"?>");
      out.println(" <svg width=\"100%\" height=\"100%\" style=\"overflow:visible;\" ");
      out.println(" xmlns:ilv=\"http://xmlns.ilog.com/JViews/SVGToolkit\"");
      out.println(" xmlns:xlink=\"http://www.w3.org/1999/xlink\"");
      out.println(" xmlns:a3=\"http://ns.adobe.com/AdobeSVGViewerExtensions/3.0/\"");
      out.println(" a3:scriptImplementation=\"browser\""); //force script implementation
      out.println(" onload=\"init(evt)\"");
      out.println(" onzoom=\"updateZoomControls()\"");
      out.println(">");
      out.println(" <defs>");
      out.println(" <script xlink:href=\"/em/jsLibs/SVGLayer.es\" language=\"text/ecmascript\" a3:scriptImplementation=\"browser\"/>");
      out.println(" <script xlink:href=\"/em/jsLibs/SVGAbstractView.es\" language=\"text/ecmascript\" a3:scriptImplementation=\"browser\"/>");
      out.println(" <script xlink:href=\"/em/jsLibs/SVGOverView.es\" language=\"text/ecmascript\" a3:scriptImplementation=\"browser\"/>");
      out.println(" <script xlink:href=\"/em/jsLibs/SVGView.es\" language=\"text/ecmascript\" a3:scriptImplementation=\"browser\"/>");
      out.println(" <script xlink:href=\"/em/jsLibs/SVGUtil.es\" language=\"text/ecmascript\" a3:scriptImplementation=\"browser\"/>");
      out.println(" <script xlink:href=\"/em/jsLibs/SVGTooltipManager.es\" language=\"text/ecmascript\" a3:scriptImplementation=\"browser\"/>");
      out.println(" <script xlink:href=\"/em/jsLibs/topologyUtil.es\" language=\"text/ecmascript\" a3:scriptImplementation=\"browser\"/>");
      out.println(" </defs>");
      // The query string is encoded for XML attribute use before it is embedded in xlink:href. The
      // main view's SVGServlet request then carries the same parameters as this request.
      queryString = EMEncodeUtil.encodeXMLAttribute(queryString);
      String mainSVGString = "xlink:href=\"SVGServlet?" + queryString +"\"/>";
      // With the controls shown, the main view sits at x=260, and a 226 x 145 overview at (2,20)
      // references #mainview, with zoom and pan disabled, at 0.8 opacity.
      if(!hideFlag) {
        out.println(" <svg id=\"mainview\" x=\"" + MAIN_VIEW_X + "\" y=\"" + MAIN_VIEW_Y +
            "\" width=\"" + main_view_width + "\" height=\"" + main_view_height +"\"");
        out.println(">");
        out.println(" <ilv:view type=\"manager\" enableBackground=\"false\" enableTooltips=\"true\" " + mainSVGString);
        out.println(" </svg>");
        out.println(" <svg id=\"overview\" x=\"" + OVER_VIEW_X + "\" y=\"" + OVER_VIEW_Y +
                "\" width=\"" + OVER_VIEW_WIDTH +"\" height=\"" + OVER_VIEW_HEIGHT +"\" zoomAndPan=\"disable\" opacity=\"0.8\">");
        out.println(" <ilv:view type=\"over\" disableZoom=\"true\" disablePan=\"true\" enableTooltips=\"false\" enableBackground=\"true\" xlink:href=\"#mainview\"/>");
        out.println(" </svg>");
      }
      else {
        // With the controls hidden, only the main view is written, at x=10, and there is no
        // overview.
        out.println(" <svg id=\"mainview\" x=\"" + MAIN_VIEW_HIDE_X + "\" y=\"" + MAIN_VIEW_Y +
              "\" width=\"" + main_view_width + "\" height=\"" + main_view_height +"\"");
        out.println(">");
        out.println(" <ilv:view type=\"manager\" enableBackground=\"false\" enableTooltips=\"true\" " + mainSVGString);
        out.println(" </svg>");
      }
      // Closes the outer svg element opened above, in either branch.
      out.println(" </svg>");
    }
    else {
      out.println("<?xml-stylesheet title=\"default JViews style sheet\" href=\"/em/jsLibs/default.css\" type=\"text/css\"?>");
      out.println(" <svg width=\"100%\" height=\"100%\" style=\"overflow:visible;\"");
      out.println(" xmlns:ilv=\"http://xmlns.ilog.com/JViews/SVGToolkit\"");
      out.println(" xmlns:xlink=\"http://www.w3.org/1999/xlink\"");
      out.println(" xmlns:a3=\"http://ns.adobe.com/AdobeSVGViewerExtensions/3.0/\"");
      out.println(" a3:scriptImplementation=\"browser\"");//force script implementation
      out.println(" onload=\"initLoadGraph()\"");
      out.println(">");
      out.println(" <defs>");
      out.println(" <script xlink:href=\"/em/jsLibs/topoInit.es\" language=\"text/ecmascript\" a3:scriptImplementation=\"browser\"/>");
      out.println(" </defs>");
      out.println(" </svg>");
    }
  }


  /**
   * replace the old string in origin String with new string
   * @param origin : origin String
   * @param old : string to be replaced
   * @param newString: new String to replace
   * @return the resulting string, or origin if nothing was replaced
   */
  private String replaceString(String origin, String old, String newString)
  {
    StringBuffer sb = new StringBuffer();
    int oldIndex = 0;
    int newIndex = -1;
    while(true)
    {
      newIndex = origin.indexOf(old, oldIndex);
      if(newIndex < 0){
        //append the remainder
        if(oldIndex > 0 && newIndex < origin.length())
          sb.append(origin.substring(oldIndex, origin.length()));
        break;
      }
      if(newIndex >= 0 && newIndex >= oldIndex) {
        sb.append(origin.substring(oldIndex, newIndex));
        sb.append(newString);
        oldIndex = newIndex + old.length();
      }
    }
    if(sb.length() == 0)
      return origin;
    return sb.toString();
  }
}
