package oracle.sysman.emSDK.topo;

import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.config.AccessibilityMode;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sysman.emSDK.chart.EmChartCacheManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.rsc.topo.TopoResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 *
 * The TopoUtil class contains a set of Utility methods used by topology pages.
 * In particular it contains methods to calculate the alternative page message, the rendering case,
 * the image cache directory and other utility methods.
 *
 */
public class TopoUtil 
{
    private static final Log4jLogger log = Log4jLogger.getInstance(TopoUtil.class);

    public static final int ACCESSIBILITY_ON = 0;
    public static final int USER_AGENT_NOT_SUPPORTED = 1;
    public static final int SVG_PLUGIN_AVAILABLE = 2;
    public static final int SVG_PLUGIN_NOT_AVAILABLE = 3;
    public static final int SVG_PLUGIN_NOT_INSTALLED = 4;
    public static final int WRONG_SVG_PLUGIN_VERSION = 5;
    public static final int ACTIVEX_DISABLED = 6;
    /**
     * 250 * 1024 = 256000 bytes.
     */
    public static final int BG_IMAGE_MAX_SIZE = 250* 1024; 
    /**
     * Cache files written by writeImage use this prefix in their key, and cleanup matches it in
     * file names.
     */
    static final String BG_IMAGE_PREFIX    = "topobg";
    public static final String SVG_PLUGIN_INFO_KEY    = "svgPlugin";
    public static final String SVG_PLUGIN_VERSION_KEY = "svgVersion";    
    
    //Private constants.
    private static final String TOKEN_KEY                  = "tk";
    private static final String SVG_PLUGIN_AVAILABLE_VAL       = "2";
    private static final String SVG_PLUGIN_NOT_AVAILABLE_VAL   = "3";
    private static final String SVG_PLUGIN_NOT_INSTALLED_VAL   = "4";
    private static final String WRONG_SVG_PLUGIN_VERSION_VAL       = "5";
    private static final String ACTIVEX_DISABLED_VAL   = "6";
    private static final String SVG_PLUGIN_LINK_URL            = "http://www.adobe.com/svg/viewer/install"; 
    
    //Keys to store in session/request work in progress
    private static final String PREVIOUS_TOKEN
    = "oracle_sysman_emSDK_topo_TopoUtil_previous_token";
        
    private static final String CALCULATED_SVG_PLUGIN_INFO =
        "oracle_sysman_emSDK_topo_TopoUtil_calculated_svg_plugin_info";
    
    
    private TopoUtil()
    {
        
    }
    
    /**
     * Returns the chart cache directory with a trailing file separator, or null when the chart
     * cache service cannot be created or has no directory. The service is created lazily on first
     * use; a failure to create it is logged, not thrown.
     */
    private static String getImageCacheDir(ServletContext context)
    {
        if (ServiceUtil.getService(context, EmChartCacheManager.class.getName()) == null)
        {
            try
            {
                ServiceUtil.initService(context, EmChartCacheManager.class.getName(),
                        EmChartCacheManager.class.getName());                
            }
            catch(Exception e)
            {
                log.error(e.getMessage(), e);
            }
        }
        // The service is looked up again because initService may have failed and left it
        // unregistered.
        if (ServiceUtil.getService(context, EmChartCacheManager.class.getName()) == null)
        {
            return null;            
        }
        if (((EmChartCacheManager)ServiceUtil.getService(context,
        EmChartCacheManager.class.getName())).getCacheDirectory() == null)
        {
            return null;    
        }
        
        return ((EmChartCacheManager)ServiceUtil.getService(context,
        EmChartCacheManager.class.getName())).getCacheDirectory()+File.separator;
    }
    
    //TODO Confirm if this method is actually used. 
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static boolean canShowTopologyGraph( ServletRequest request )
    {
        HttpServletRequest httpSvltReq = (HttpServletRequest)request;
        
        String browserName = UserAgentUtil.getBrowserName(httpSvltReq);
        String browserVersion = UserAgentUtil.getBrowserVersion(httpSvltReq);
        String browserOS = UserAgentUtil.getBrowserOS(httpSvltReq);
        
        if( "MSIE".equals(browserName) )
        {
            if( browserOS != null && browserOS.startsWith("WIN") )
                return true;
        }
        
        return false;
    }
    
    
    /**
     * Returns ACCESSIBILITY_ON, USER_AGENT_NOT_SUPPORTED or one of the SVG plugin codes. The
     * checks run in this order, so the plugin status is only consulted, and only then cached in
     * the request and session, once the first two checks have passed.
     */
    public static int getRenderingCase(ServletRequest request)
    {
        //Accessibility mode and unsupported user agents take precedence over
        //the SVG plugin status.
        
        if( isAccessibilityOn(request) )
            return ACCESSIBILITY_ON;
        if( !isUserAgentSupported(request) )
            return USER_AGENT_NOT_SUPPORTED;
        int svgPluginInfo = getSVGPluginInfo( request );
        return svgPluginInfo;
    }
    
    
    /**
     * Method to get the message to be displayed in browsers which cannot
     * render the topology graph. The message depends on the type of client side error
     * to be reported. 
     * If the value of the clientInfoCode parameter is SVG_PLUGIN_AVAILABLE then this
     * method returns null.
     *@param request  - The servlet request.
     *@param clientInfoCode The client info code
     *@param customMessage An optional message shown before the standard message
     *@return UINode The UINode representing the localized alternative page message
     *
     */    
    public static  UINode getAlternativePageMessageNode(ServletRequest request,
            int clientInfoCode, String customMessage)
    {
        // SVG_PLUGIN_AVAILABLE returns here before any bean is built, because
        // getAlternativePageMessage returns null for that code.
        if( clientInfoCode == SVG_PLUGIN_AVAILABLE )
            return null;                
        // Return a flow layout.
        FlowLayoutBean flow = new FlowLayoutBean();
        if (customMessage != null)
        {
            StyledTextBean customText = new StyledTextBean(customMessage, "OraInstructionText");
            flow.addIndexedChild(customText);
            //Add a space between the custom and the standard text.
            flow.addIndexedChild(" ");
        }
        StyledTextBean standardText =
                new StyledTextBean(getAlternativePageMessage(request, clientInfoCode), "OraInstructionText");
        flow.addIndexedChild(standardText);
        //Add a space between the text and the link.
        flow.addIndexedChild(" ");
        // Check for plug-in not installed missing or wrong version.
        if( clientInfoCode == SVG_PLUGIN_NOT_AVAILABLE ||
                clientInfoCode == SVG_PLUGIN_NOT_INSTALLED ||
                clientInfoCode == WRONG_SVG_PLUGIN_VERSION )
        {
              ResourceBundle topoRB = NLSUtil.getBundle(TopoResourceBundle.class.getName(),
                    (HttpServletRequest)request);
              String svgPluginLinkText = topoRB.getString("SVG_PLUGIN_DOWNLOAD");
            LinkBean pluginLink = new LinkBean(svgPluginLinkText, SVG_PLUGIN_LINK_URL);
            flow.addIndexedChild(pluginLink);
        }    
        return flow;
    }

    //Returns the localized message for the rendering case, or null when the
    //SVG plugin is available.
    private static String getAlternativePageMessage(ServletRequest request, 
    int renderingCase)
    {                
        ResourceBundle topoRB = NLSUtil.getBundle(TopoResourceBundle.class.getName(),
        (HttpServletRequest)request);
        String messageID = null; 
        
        // Any code other than 0 to 6 throws IllegalStateException, so callers must pass a value
        // produced by getRenderingCase or one of the public constants.
        switch(renderingCase)
        {
        case ACCESSIBILITY_ON:                        
                messageID = "ACCESSIBILITY_ON_MSG";
                break;
        case USER_AGENT_NOT_SUPPORTED:                
                messageID ="USER_AGENT_NOT_SUPPORTED_MSG";                        
                break;
        case SVG_PLUGIN_AVAILABLE:
                return null;
        case SVG_PLUGIN_NOT_AVAILABLE:
                messageID = "SVG_PLUGIN_NOT_AVAILABLE_MSG";
                break;
        // Not-installed deliberately reuses the not-available message key.
        case SVG_PLUGIN_NOT_INSTALLED:
                messageID = "SVG_PLUGIN_NOT_AVAILABLE_MSG";
                break;                
        case WRONG_SVG_PLUGIN_VERSION:
                // The version shown comes straight from the "svgVersion" request parameter. It is
                // substituted into placeholder {0} of the bundle text and may be null if the
                // parameter is absent.
                String version = request.getParameter("svgVersion");
                messageID = "WRONG_SVG_PLUGIN_VERSION_MSG";
                //Pass the version while invoking text.
                String message =MessageFormat.format(topoRB.getString(messageID), 
                                new String[]{
                                                version
                                            }
                                            );                                        
                 return message;
        case ACTIVEX_DISABLED:
                messageID = "ACTIVEX_NOT_ENABLED_MSG";
                break;
        default:
                throw new IllegalStateException("Unexpected value for clientInfoCode");                        
        }
        
        
        String message = topoRB.getString(messageID);        
        return message;        
    }

    private static boolean isAccessibilityOn( ServletRequest request )
    {    
        HttpServletRequest httpSvltReq = (HttpServletRequest)request;
        ServletContext context = httpSvltReq.getSession().getServletContext();
        Configuration config=Configuration.getConfiguration(context, null);
        // The result is the negation of isInaccessibleMode, so this method returns true whenever
        // the configuration does not report inaccessible mode.
        return !AccessibilityMode.isInaccessibleMode(config);
    }

    /**
     * Only a browser name of exactly "MSIE" on an OS string starting with "WIN" counts as
     * supported; a null OS is rejected before startsWith is called.
     */
    private static boolean isUserAgentSupported( ServletRequest request )
    {
        HttpServletRequest httpSvltReq = (HttpServletRequest)request;
        String browserName = UserAgentUtil.getBrowserName(httpSvltReq);
        String browserVersion = UserAgentUtil.getBrowserVersion(httpSvltReq);
        String browserOS = UserAgentUtil.getBrowserOS(httpSvltReq);
        
        if( "MSIE".equals(browserName) )        
            if( browserOS != null && browserOS.startsWith("WIN") )
                return true;
        
        return false;    
    }


    /**
     * Returns one of the SVG plugin codes (2 to 6) for this request, computed once per request and
     * cached as a request attribute so later callers in the same request get the same answer. A
     * request whose "tk" parameter equals the token last stored in the session is treated as a
     * follow-up load of a page already checked, and reports SVG_PLUGIN_AVAILABLE without reading
     * the "svgPlugin" parameter.
     */
    private static int getSVGPluginInfo(ServletRequest request)
    {
        //Suppose there are three frames A,B,C and the page redirects to A,
        //which loads B.jsp in which SVG plugin check is performed. The page
        //now redirects from A to F, which loads G.jsp, in which SVG plugin check
        //should not be performed.
        //In this situation the previous token is stored in the session.
        //When the next JSP in session is loaded, the current token is checked
        //against the previous token and the svg info code calculated for the first
        //jsp is returned.
        String svgPluginInfoStr =
            (String) request.getAttribute(CALCULATED_SVG_PLUGIN_INFO);
        
        // The cached value is always written by this method as String.valueOf of an int code, so
        // parsing it back yields the same code.
        if (null != svgPluginInfoStr)
        {
            return (new Integer(svgPluginInfoStr).intValue());
        }
        
        HttpSession session = ((HttpServletRequest)request).getSession();        
        String tokenValue = request.getParameter(TOKEN_KEY);
        
        String prevTokenValue = (String)session.getAttribute(PREVIOUS_TOKEN);
        
        // A null "tk" parameter never matches here, because equals on a non-null stored token
        // returns false for null.
        if (prevTokenValue != null && prevTokenValue.equals(tokenValue))
        {
            //This is a new redirection with the same token which does not
            //have the svgPluginInfo parameter.
            //Assume that the plugin status will be available and set this value
            //in the request.
            request.setAttribute(CALCULATED_SVG_PLUGIN_INFO, 
                String.valueOf(SVG_PLUGIN_AVAILABLE));
            return SVG_PLUGIN_AVAILABLE;
        }
        
        // Only a non-null token replaces the stored one, so a request without "tk" leaves the
        // previous token in place for the next request.
        if (tokenValue != null)
        {
            session.setAttribute(PREVIOUS_TOKEN, tokenValue);
        }
        
        String svgPluginInfoVal = request.getParameter(SVG_PLUGIN_INFO_KEY);
        
        // A missing "svgPlugin" parameter, the value "2", or any value outside "2" to "6" all fall
        // through to SVG_PLUGIN_AVAILABLE. For example "svgPlugin=5" gives
        // WRONG_SVG_PLUGIN_VERSION, while "svgPlugin=9" gives SVG_PLUGIN_AVAILABLE.
        int svgPluginInfo = SVG_PLUGIN_AVAILABLE;
        
        if (svgPluginInfoVal != null && 
            !SVG_PLUGIN_AVAILABLE_VAL.equals(svgPluginInfoVal))
        {
            if (SVG_PLUGIN_NOT_AVAILABLE_VAL.equals(svgPluginInfoVal))
            {
                svgPluginInfo = SVG_PLUGIN_NOT_AVAILABLE;
            }

            else if (SVG_PLUGIN_NOT_INSTALLED_VAL.equals(svgPluginInfoVal))
            {
                svgPluginInfo = SVG_PLUGIN_NOT_INSTALLED;
            } 

            else if (WRONG_SVG_PLUGIN_VERSION_VAL.equals(svgPluginInfoVal))
                {
                    svgPluginInfo = WRONG_SVG_PLUGIN_VERSION;
                }

            else if (ACTIVEX_DISABLED_VAL.equals(svgPluginInfoVal))
                    {
                        svgPluginInfo = ACTIVEX_DISABLED;
                    }
        }
        
        // Caching the result means a second call in the same request returns it before the token
        // logic runs, which matters because the session token has already been updated above.
        request.setAttribute(CALCULATED_SVG_PLUGIN_INFO, 
                String.valueOf(svgPluginInfo));
        
        return svgPluginInfo;
    }
    
    /*
     * This method gets the contents of the background image for a 
     * given topo page from the repository. The caller of this method expects 
     * a hash map containing the file name as the key and the BLOB input stream 
     * as the corresponding value.
     *
     *@param graphKeyParams - A hash map containing the parameters identifying the page.
     *@param pageInstanceID - The identifier for the page which is used in Home pages and
     *                        is ignored for HubTopology
     *@param request - The user's request
     *
     * @return Map - A map of the image file name to the image stream, or null if
     *               no image was found.
     * 
     */
    public static Map getBackgroundImage(ServletRequest request, Map graphKeyParams, String pageInstanceID)
    {
        if( graphKeyParams == null )
            throw new IllegalArgumentException( "The graphKeyParams argument null." );
        
        String topoPageType = (String)graphKeyParams.get("topoPageType");                
        
        if( topoPageType == null )
            throw new IllegalStateException( "The topoPageType is null." );
            
        HttpServletRequest httpSvltRqst = (HttpServletRequest)request;
        ServletContext svltCtx = httpSvltRqst.getSession().getServletContext();
        OracleConnection conn=null;
        OracleCallableStatement stmt=null;
        String queryString = "begin mgmt_topology.get_background_image(?, ?, ?); end;";

        ConnectionService connSrv = (ConnectionService)
                ServiceUtil.getService(svltCtx,
                ConnectionService.class.getName());
        
        BLOB   imageData  = null;
        InputStream imageStream = null;
        String fileName=null;
        HashMap imageMap = null;
        OracleResultSet resultSet = null;
        try 
        {
            conn = (OracleConnection)connSrv.getConnection(httpSvltRqst);
            // construct the callable statement
            stmt = (OracleCallableStatement)conn.prepareCall(queryString);
            stmt.clearParameters();
            stmt.setString(1,topoPageType);
            stmt.setString(2,pageInstanceID);                            
            stmt.registerOutParameter(3,oracle.jdbc.OracleTypes.CURSOR);                                                

            //Execute the query
            stmt.execute();
            resultSet =(OracleResultSet) stmt.getCursor(3);
            if(resultSet.next())
            {
                fileName = resultSet.getString("image_name");
                imageData    = resultSet.getBLOB("image_data");
                // The BLOB contents are read into memory before the result set and connection
                // are closed in the finally block.
                imageStream  = new ByteArrayInputStream(imageData.getBytes(1, (int) imageData.length()));
                imageMap = new HashMap();
                imageMap.put(fileName,imageStream);
            }
        }
        catch (SQLException e) 
        {
            log.error(e.getMessage(), e);            
        } 
        finally 
        {
            // Both the statement and the result set are closed here on success and on failure.
            JDBCUtil.close(conn, stmt);
            JDBCUtil.close(resultSet);
        }
        
        return imageMap;
    }
    
    
    /*
     * This method gets the properties for a 
     * given topo page from the repository. 
     *
     *@param graphKeyParams A hash map containing the parameters identifying the page.
     *@param pageInstanceID The identifier for the page which is used in Home pages and
     *                      is ignored for HubTopology
     *@param request        The user's request
     *@return Map           The resulting hash map of name value pairs of graph properties.
     * 
     */
    public static Map getGraphProperties(ServletRequest request, Map graphKeyParams, String pageInstanceID)
    {
        if( graphKeyParams == null )
            throw new IllegalArgumentException( "The graphKeyParams argument null." );
        
        String topoPageType = (String)graphKeyParams.get("topoPageType");                
        
        if( topoPageType == null )
            throw new IllegalStateException( "The topoPageType is null." );
            
        HttpServletRequest httpSvltRqst = (HttpServletRequest)request;
        ServletContext svltCtx = httpSvltRqst.getSession().getServletContext();
        OracleConnection con=null;
        OracleCallableStatement stmt=null;
        OracleResultSet rs1 = null;
        String queryString = "begin em_topology.get_graph_properties(?, ?, ?); end;";

        ConnectionService connSrv = (ConnectionService)
                ServiceUtil.getService(svltCtx,
                ConnectionService.class.getName());
        Map graphProps = new HashMap();

        try 
        {
            con = (OracleConnection)connSrv.getConnection(httpSvltRqst);
            // construct the callable statement
            stmt = (OracleCallableStatement)con.prepareCall(queryString);
            stmt.clearParameters();
            stmt.setString(1,topoPageType);
            stmt.setString(2,pageInstanceID);                            
            stmt.registerOutParameter(3,oracle.jdbc.OracleTypes.CURSOR);                                                

            //Execute the query
            stmt.execute();
            rs1 = (OracleResultSet) stmt.getCursor(3);
            while(rs1.next())
            {
                String name = rs1.getString(1);
                String value = rs1.getString(2);
                graphProps.put(name, value);
            }
        } 
        catch (SQLException e) 
        {
            log.error(e.getMessage(), e);            
        } 
        finally 
        {
            JDBCUtil.close(con, stmt);
            JDBCUtil.close(rs1);
        }
        
        return graphProps;
    }    
    
    /*
     * This method gets the positions of the nodes of a 
     * given topo page from the repository.
     *
     *@param graphKeyParams A hash map containing the parameters identifying the page.
     *@param pageInstanceID The identifier for the page which is used in Home pages and
     *                      is ignored for HubTopology
     *@param request        The user's request
     *@return Map           The resulting hash map of node id's and node positions
     * 
     */    
    public static Map getNodePositions(ServletRequest request, Map graphKeyParams, String pageInstanceID)
    {
        if( graphKeyParams == null )
            throw new IllegalArgumentException( "The graphKeyParams argument null." );
        
        String topoPageType = (String)graphKeyParams.get("topoPageType");                
        
        if( topoPageType == null )
            throw new IllegalStateException( "The topoPageType is null." );
            
        HttpServletRequest httpSvltRqst = (HttpServletRequest)request;
        ServletContext svltCtx = httpSvltRqst.getSession().getServletContext();
        OracleConnection con=null;
        OracleCallableStatement stmt=null;
        OracleResultSet rs1 = null;
        String queryString = "begin em_topology.get_node_positions(?, ?, ?); end;";

        ConnectionService connSrv = (ConnectionService)
                ServiceUtil.getService(svltCtx,
                ConnectionService.class.getName());
        Map nodePositions = new HashMap();

        try 
        {
            con = (OracleConnection)connSrv.getConnection(httpSvltRqst);
            // construct the callable statement
            stmt = (OracleCallableStatement)con.prepareCall(queryString);
            stmt.clearParameters();
            stmt.setString(1,topoPageType);
            stmt.setString(2,pageInstanceID);                            
            stmt.registerOutParameter(3,oracle.jdbc.OracleTypes.CURSOR);                                                

            //Execute the query
            stmt.execute();
            rs1 = (OracleResultSet) stmt.getCursor(3);
            while(rs1.next())
            {
                String nodeID = rs1.getString(1);
                int x = rs1.getInt(2);
                int y = rs1.getInt(3);
                Point nodeCoords = new Point(x,y);
                nodePositions.put(nodeID, nodeCoords);
            }
        } 
        catch (SQLException e) 
        {
            log.error(e.getMessage(), e);            
        } 
        finally 
        {
            JDBCUtil.close(con, stmt);
            JDBCUtil.close(rs1);
        }
        
        return nodePositions;
    }     
    
    
    /*
     * This method checks the validity of the file type of the background
     * image, if the user has specified an image of the wrong format the
     * image will not be loaded.
     * Currently the valid image file types are: gif, jpg, jpe, jpeg and svg.
     * Any other file types will be considered invalid and will not be loaded
     * for the page.
     *
     * @param filename - The name of the image file.
     *
     * @return boolean - true if the background image file is of a valid type, false
     *                   otherwise.
     */
    public static boolean isValidBgImageFileType(String fileName)
    {
        if(fileName == null)
            return false;
        String fileSuffix = getFileSuffix(fileName.toLowerCase());
        if(!"gif".equals(fileSuffix) && !"jpg".equals(fileSuffix) 
                && !"jpe".equals(fileSuffix) && !"jpeg".equals(fileSuffix) 
                && !"svg".equals(fileSuffix))            
        {
            return false;
        }
        return true;
    }
    
    
    /**
     * The old cache file is removed before the new one is written, so on a write failure the graph
     * may have lost its previous image. A null name or data clears the URL.
     */
    public static void storeBgImage(ServletRequest request, Graph graph, String name, byte[] data)
    {
        String oldBgImagePath = graph.getBackgroundImageURL();
        
        // remove existing file
        removeFile(request, oldBgImagePath);
        
        if(name != null && data != null)
        {
    
            String newPath = writeImage(request, name, data);
            graph.setBackgroundImageURL(newPath);
        }
        else
        //Set Background Image URL to null if there is no image
        {
            graph.setBackgroundImageURL(null);
        }
    }    
    
    /**
     * Stream variant with the same ordering: remove the old file, then write the new image or
     * clear the URL.
     */
    public static void storeBgImage(ServletRequest request, Graph graph, String name, InputStream stream)
    {
        String oldBgImagePath = graph.getBackgroundImageURL();
        
        // remove existing file
        removeFile(request, oldBgImagePath);
        
        if(name != null && stream != null)
        {
    
            String newPath = writeImage(request, name, stream);
            graph.setBackgroundImageURL(newPath);
        }
        else
        //Set Background Image URL to null if there is no image
        {
            graph.setBackgroundImageURL(null);
        }
    }
    
    
    /**
     * Writes the bytes to a cache file named from "topobg" and the current time in milliseconds,
     * then returns that file's cache URL, or null when name or data is null or the write fails. Two writes in the
     * same millisecond with the same suffix map to the same key.
     */
    public static String writeImage(ServletRequest request, String name, byte[] data)
    {
        String tmpFilePath = null;
        String key = null;
        String extension = null;
        
        HttpServletRequest httpSvltReq = (HttpServletRequest)request;
        ServletContext context =
            httpSvltReq.getSession().getServletContext();
        
        if (data != null && name != null)
        {
            // A name without a usable suffix gives the extension ".null".
            String fileSuffix = getFileSuffix(name);
            key = "topobg" +System.currentTimeMillis();
            extension = "." + fileSuffix;

            tmpFilePath = ((EmChartCacheManager)ServiceUtil.getService(context,
            EmChartCacheManager.class.getName())).getCacheImageFilename(key, extension);            

            // Write failures are logged and null is returned, so no URL points to an unwritten
            // file.
            try (FileOutputStream out = new FileOutputStream(tmpFilePath))
            {
                out.write(data);
            }
            
            catch(FileNotFoundException e) 
            {
                log.error(e.getMessage(), e);            
                return null;
            } 
            catch(IOException e) 
            {
                log.error(e.getMessage(), e);                 
                return null;
            }     
        }
        
        if (key != null && extension != null)
        {
        		String bgImgUrl = ((EmChartCacheManager)ServiceUtil.getService(context,
            		EmChartCacheManager.class.getName())).getCacheImageURL(key, extension); 
       		return bgImgUrl;
        }

       return null;         
    }    
    
    /**
     * Stream variant of writeImage with the same naming and the same rule that failures are logged
     * and null is returned. The stream is read to its end but not closed here, so closing
     * it stays with the caller.
     */
    public static String writeImage(ServletRequest request, String name, InputStream data)
    {
        String tmpFilePath = null;
        String key = null;
        String extension = null;
        
        HttpServletRequest httpSvltReq = (HttpServletRequest)request;
        ServletContext context =
            httpSvltReq.getSession().getServletContext();
        
        if( data != null && name != null)
        {
            String fileSuffix = getFileSuffix(name);
            key = "topobg" +System.currentTimeMillis();
            extension = "." + fileSuffix;

            tmpFilePath = ((EmChartCacheManager)ServiceUtil.getService(context,
            EmChartCacheManager.class.getName())).getCacheImageFilename(key, extension);            
            
            try (FileOutputStream out = new FileOutputStream(tmpFilePath))
            {
               int c;
               // Copies one byte at a time until read returns -1 at end of stream.
               while((c=data.read())!=-1) 
               {
                  out.write(c);
               }
            }
            
            catch(FileNotFoundException e) 
            {
                log.error(e.getMessage(), e);                
                return null;
            } 
            catch(IOException e) 
            {
                log.error(e.getMessage(), e);                
                return null;
            }
        }
        
        if (key != null && extension != null)
        {
        		String bgImgUrl = ((EmChartCacheManager)ServiceUtil.getService(context,
            		EmChartCacheManager.class.getName())).getCacheImageURL(key, extension); 
       		return bgImgUrl;
        }

        return null;
        
    }   

    public static void removeFile(ServletRequest request, String filePath)
    {
        HttpServletRequest httpSvltReq = (HttpServletRequest)request;
        ServletContext context =
            httpSvltReq.getSession().getServletContext();
        
        removeFile(context, filePath);
    }
    
    public static void removeFile(ServletContext context, String filePath)
    {
        if( filePath == null )
            return;
        
        String fileName = getFileName(filePath);
        
        // The file name is resolved against the image cache directory; a null filePath returns early,
        // before any lookup is made.
        File file = new File(getImageCacheDir(context)+fileName);
        file.delete();
    }
    
    /**
     * Deletes only plain files in the cache directory whose names start with "imagetopobg" and end
     * in an accepted image suffix, leaving other chart cache files in place. It does nothing when
     * there is no cache directory.
     */
    public static void removeImagesCacheContents(ServletContext context)
    {    
        String dirRealPath = getImageCacheDir(context);
        if(dirRealPath == null)
            return;

        File imagesDir = new File(dirRealPath);
        if(imagesDir == null) 
            return;
                
        File[] filesInDir = null;
        
        try
        {
            // listFiles returns null on an I/O error, which the null check below handles; a
            // SecurityException stops the cleanup entirely.
            filesInDir = imagesDir.listFiles();
        }
        catch(SecurityException se)
        {
            log.error("Error listing files in directory: " + dirRealPath, se);
            return;
        }
       
        if ( filesInDir != null )
        {    
            for(int i = 0; i < filesInDir.length; i++)
            {
                File file = filesInDir[i];
                String fileName = file.getName();
                if(!file.isDirectory() && isValidBgImageFileType(fileName)
                        && fileName.startsWith("image"+BG_IMAGE_PREFIX))
                {
                    // A SecurityException on one file is logged and the loop goes on to the
                    // remaining files.
                    try
                    {
                        file.delete();
                    }
                    catch(SecurityException se)
                    {
                        log.error("Error in deleting file: " + fileName, se);
                    }
                }
            }
        }
    }
    
    
    /*
     * This method gets the file suffix from the file name, This should
     * return the string after the final dot(.), however if no dot is
     * found the method should return null.
     *@param filename the name of the file.
     *@return String - the string containing the filesuffix.
     */
    private static String getFileSuffix(String fileName)
    {
        // For example "a.b.gif" gives "gif"; "noext" and "trailing." give null.
        String fileSuffix = null;
        if(fileName != null)
        {
            int dotIndex = fileName.lastIndexOf('.');
            if(dotIndex != -1 && dotIndex != (fileName.length() - 1))
            {
                fileSuffix = fileName.substring(dotIndex + 1);
            }
        }
        return fileSuffix;
    }
    
    
    /*
     * This method gets the file name from the file path, This should
     * return the string after the last slash (/) or, in a cache URL, after
     * the '=' of its name parameter, however if neither is found the method
     * should return null.
     *@param fullFilePath the full path of the file.
     *@return String - the string containing the filename.
     */
    private static String getFileName(String fullFilePath)
    {
        // For example "x/y/z.gif" and the cache URL "x/cache?name=z.gif" both give "z.gif"; "z.gif"
        // or a path ending in '/' or '=' gives null. '/' and '=' are treated as separators.
        String filename = null;
        if(fullFilePath != null)
        {
            int slashIndex = Math.max(fullFilePath.lastIndexOf('/'), fullFilePath.lastIndexOf('='));
            if(slashIndex != -1 && slashIndex != (fullFilePath.length() - 1))
            {
                filename = fullFilePath.substring(slashIndex + 1);
            }
        }
        return filename;
    }
}
