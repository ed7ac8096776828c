/*
 * Builds the add, modify and delete URLs for database system targets. Add and modify write an
 * event, a modifyPriDb flag, remoteUrl and returnURL into the caller's map. For type oracle_dbsys
 * they then return a URL to the database system create task flow; for any other type they return
 * the superclass add URL. Delete returns a console servlet URL to the RAC target delete page,
 * carrying every property as a parameter.
 */
package oracle.sysman.db.system.ui.intg;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.TaskFlowId;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class DbSystemConfigHandler extends TargetConfigHandler
{

  /**
   * Page path appended to the console servlet path by getDeleteURL.
   */
  private static String DELETE_PAGE = "rac/conf/racTargetDelete";

  public static String consDbSysRemoteUrl( HttpServletRequest req )
  {
    String remoteUrl = null;
    try
    {
      URL reconstructedURL = new URL( req.getScheme(), req.getServerName(), req
          .getServerPort(), req.getContextPath() + "/faces/adf.task-flow" );
      remoteUrl = reconstructedURL.toString();
    }
    catch ( MalformedURLException me )
    {
      remoteUrl = req.getScheme() + "://" + req.getServerName() + ":"
          + req.getServerPort() + "/" + req.getContextPath()
          + "/faces/adf.task-flow";
    }
    return remoteUrl;
  }

  @Override
  public String getAddURL( ServletContext context, ServletRequest request,
      Map properties )
  {
    HttpServletRequest req = (HttpServletRequest) request;

    // These entries are written into the caller's map, so the caller sees them after the call.
    properties.put( "event", "Create" );
    properties.put( "modifyPriDb", "yes" );
    properties = populateCommonprops( req, properties );
    String targetType = (String) properties.get( "type" );

    // The comparison ignores case, and a missing type falls through to the superclass.
    if ( "oracle_dbsys".equalsIgnoreCase( targetType ) )
    {
      return URLUtil.getURL( getRemoteTaskFlowURL( properties ), null );
    }
    else
    {
      return super.getAddURL( context, request, properties );
    }
  }

  /**
   * Any failure while building the URL is logged and the result is an empty string, so callers
   * get "" rather than an exception.
   */
  public static String getRemoteTaskFlowURL( Map<String, Object> params )
  {
    ControllerContext cctx = ControllerContext.getInstance();
    // Fixed task flow definition document and id; params become the task flow's input parameters.
    TaskFlowId tf = new TaskFlowId(
        "WEB-INF/db/system/db-system-create-task-flow-definition.xml",
        "db-system-create-task-flow-definition" );

    String taskFlowURL = "";
    try
    {
      taskFlowURL = cctx.getTaskFlowURL( false, tf, params );
    }
    catch ( Exception e )
    {
      Logger.getLogger( DbSystemConfigHandler.class.getName() ).log(
          Level.WARNING, "Unable to build task flow URL", e );
    }
    return taskFlowURL;
  }

  /**
   * Overwrites any existing remoteUrl and returnURL and returns the same map it was given.
   */
  public Map populateCommonprops( HttpServletRequest req, Map properties )
  {
    properties.put( "remoteUrl", consDbSysRemoteUrl( req ) );
    properties.put( "returnURL", "/em/faces/core-groups-allSystemsHome" );
    return properties;
  }

  public String getModifyURL( ServletContext context, ServletRequest request,
      Map properties )
  {
    HttpServletRequest req = (HttpServletRequest) request;
    // Differs from getAddURL only in the event ("Edit" instead of "Create") and the modifyPriDb
    // flag ("no" instead of "yes").
    properties.put( "event", "Edit" );
    properties.put( "modifyPriDb", "no" );
    properties = populateCommonprops( req, properties );
    
    String targetType = (String) properties.get( "type" );
    if ( "oracle_dbsys".equalsIgnoreCase( targetType ) )
      return URLUtil.getURL( getRemoteTaskFlowURL( properties ), null );
    else
    
      return super.getAddURL( context, request, properties );
    
  }

  public String getDeleteURL( ServletContext context, ServletRequest request,
      Map properties )
  {
    String url = "";
    String target = (String) properties.get( "target" );
    String type = (String) properties.get( "type" );
    String returnURL = (String) properties.get( "returnUrl" );
    // Every entry of properties becomes a parameter of the delete page URL.
    url = URLUtil.getURL( EMServletUtil.getConsoleServletPath( context ) + "/"
        + DELETE_PAGE, properties, null, true );
    return url;
  }
}
