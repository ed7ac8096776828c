/*
 * Builds the navigation result for database system menu items, with the behaviour chosen by the
 * item id. execute starts from the superclass result and fills a parameter map with remoteUrl and
 * modifyPriDb. It then adds edit, create or monitoring parameters for the current page's target,
 * depending on the id. For every id except the monitoring and UDM ids, it also points the result
 * at the create task flow URL, with the context path stripped. getMenuItem disables the
 * edit-system item when the user lacks CONFIGURE_TARGET. The repository helpers open a connection
 * through getRepCon and close it after one query.
 */
package oracle.sysman.db.system.ui.menu;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.share.logging.ADFLogger;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.system.ui.intg.DbSystemConfigHandler;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * Custom menu command for DB Systems navigation menu
 * 
 */
public class DBSystemNavigationMenuCommand extends EMNavigationMenuCommand
{
  /**
   * Used by the repository query helpers to log failures at SEVERE.
   */
  ADFLogger logger = ADFLogger.createADFLogger("oracle.sysman.db.system.ui.menu.DBSystemNavigationMenuCommand");
  @Override
  public EMMenuCommandResult execute( EMContext emContext )
  {
    EMMenuCommandResult cmdResult = super.execute( emContext );
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    String id = getId();

    // Starts from the map configured on the menu item, if any; entries are added to whatever map
    // getValue returns.
    Map<String, String> paramsMap = (Map<String, String>) getValue( "paramsMap" );
    if ( paramsMap == null )
    {
      paramsMap = new HashMap<String, String>();
    }
    // setting remoteurl to make sure create taskflow load in same context as
    // editsystemtaskflow
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context
        .getExternalContext().getRequest();
    // Every branch gets the same remoteUrl, built from the current request.
    paramsMap.put( "remoteUrl", DbSystemConfigHandler
        .consDbSysRemoteUrl( request ) );
    paramsMap.put( "modifyPriDb", "no" );

    // On the system's own page, the page target is the system, so it is passed as type and target,
    // and the return URL is the system's home page.
    if ( "oracle_dbsys_editsystem".equals( id )
        || "dbsys_goto_edit_sys_page".equals( id ) )
    {
      paramsMap.put( "type", targetType );
      paramsMap.put( "target", targetName );
      paramsMap.put( "event", "Edit" );
      paramsMap.put( "retToHome", "yes" );
      HashMap props = new HashMap();
      props.put( "target", targetName );
      props.put( "type", targetType );
      String returnUrl = IntegrationManager.getTargetHomepageURL( targetType,
          props );
      paramsMap.put( "returnURL", returnUrl );
    }

    else if ( "oracle_db_dbsys_editsystem".equals( id ) )
    
    {
      // Here the page target is a database, passed as the primary database of the system being
      // edited.
      paramsMap.put( "priDbType", targetType );
      paramsMap.put( "priDbName", targetName );

      paramsMap.put( "event", "Edit" );

      paramsMap.put( "returnURL", getHomeUrl( targetName, targetType ) );
    }
    else if ( "oracle_db_dbsys_createsystem".equals( id ) )
    
    {
      // Same parameters as the database edit case, but with the "Create" event.
      paramsMap.put( "priDbType", targetType );
      paramsMap.put( "priDbName", targetName );
      paramsMap.put( "event", "Create" );
      paramsMap.put( "returnURL", getHomeUrl( targetName, targetType ) );
    }
    else if ( "dbsys_goto_mntr_config".equals( id ) || 
        "dbsys_database_goto_udm".equals( id ))
    {
      // getPriDb always returns two entries, which may be null when no primary database is found,
      // so both are checked before use.
      String[] arr = getPriDb( emContext );
      if ( arr[ 0 ] != null && arr[ 1 ] != null )
      
      {
        // The primary database replaces the system as the target these pages open on.
        paramsMap.put( "type", arr[ 1 ] );
        paramsMap.put( "target", arr[ 0 ] );
      }
      // Only the monitoring configuration item gets a return URL, under the key returnUrl rather
      // than the returnURL used above.
      if ("dbsys_goto_mntr_config".equals( id ))
          paramsMap.put( "returnUrl",
          getDBSystemHomePageURL( targetName, targetType ) );
    }
   
    // The monitoring and UDM items keep the URL set by the superclass.
    if (!("dbsys_goto_mntr_config".equals( id ) || 
        "dbsys_database_goto_udm".equals( id )))
    {
      // getRemoteTaskFlowURL returns "" on failure, and an empty URL passes through the stripping
      // below unchanged. Otherwise, for example, "/em/faces/adf.task-flow?..." with context path
      // "/em" becomes "/faces/adf.task-flow?..." (replaceFirst treats the context path as a
      // regular expression).
      String url = DbSystemConfigHandler.getRemoteTaskFlowURL( new HashMap(
      paramsMap ) );
      String replaceStr = request.getContextPath();
      if ( url.startsWith( replaceStr ) )
        url = url.replaceFirst( replaceStr, "" );
      cmdResult.setUrl( url );
    }

    // The result gets a copy of the map, so later changes to paramsMap do not reach it.
    cmdResult.setParamsMap( new HashMap( paramsMap ) );
    return cmdResult;
  }

  @Override
  public EMMenuItem getMenuItem( EMContext emContext )
  {
    EMMenuItem mi = super.getMenuItem( emContext );
    String id = getId();
    /*
     * disable the edit system menu item when the user lacks the
     * CONFIGURE_TARGET privilege on the target
     */

    if ( "dbsys_goto_edit_sys_page".equals( id ) )
    {
      String targetName = emContext.getPageContext().getName();
      String targetType = emContext.getPageContext().getType();
      boolean disable = (!Utils.checkUserPrivilegeForTarget( targetName, targetType,
          "CONFIGURE_TARGET" ));
      mi.setDisabled( disable );
      
    }
    return mi;
  }

  /**
   * Home page URL of the given target, built from a target and type map; it gives the same result
   * as getDBSystemHomePageURL.
   */
  public static String getHomeUrl( String targetName, String targetType )
  {
    HashMap systemMap = new HashMap();
    systemMap.put( "target", targetName );
    systemMap.put( "type", targetType );
    String url = IntegrationManager.getTargetHomepageURL( targetType, systemMap );
    return url;
  }

  /**
   * get DB connection from EM context
   * 
   * @return the repository connection, or null if no connection service is available
   */
  private EMConnection getRepCon() throws SQLException
  {
    // The connection comes from the request-scoped connection service; each caller closes it in
    // its own finally block.
    FacesContext context = FacesContext.getCurrentInstance();
    ServletContext servletContext = (ServletContext) context
        .getExternalContext().getContext();

    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
        servletContext, ConnectionService.class.getName() );
    HttpServletRequest request = (HttpServletRequest) context
        .getExternalContext().getRequest();

    EMConnection repConn = null;
    if ( connSrv != null )
    {
      repConn = (EMConnection) connSrv.getConnection( request );
    }
    return repConn;
  }

  /**
   * check whether some database/instance is RAC
   * 
   * @param tgtName
   * @param tgtType
   * @return true if the RACOption property is YES
   */
  private boolean isRac( String tgtName, String tgtType )
  {
    // Returns false when there is no connection, no matching row, any value other than exactly
    // "YES", or an error, which is logged.
    boolean isRac = false;
    EMConnection repConn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      repConn = getRepCon();
      if ( repConn != null )
      {
        ps = repConn
            .prepareStatement( "select mtp.property_value from mgmt_target_properties mtp "
                + "where mtp.target_guid = (select target_guid from mgmt_targets where "
                + "target_name = ? and target_type= ?) and mtp.property_name ='RACOption'" );
        ps.setString( 1, tgtName );
        ps.setString( 2, tgtType );
        rs = ps.executeQuery();
        if ( rs.next() )
        {
          if ( "YES".equals( rs.getString( 1 ) ) )
            isRac = true;
        }
      }
    }
    catch ( Exception ex )
    {
      logger.log(Level.SEVERE, ex.getMessage(), ex );

    }
    finally
    {
      JDBCUtil.close( repConn, ps, rs );
    }
    return isRac;
  }

  /**
   * get primary influencing database
   * 
   * @param emContext
   * @return target name and target type of the primary database
   */
  private String[] getPriDb( EMContext emContext )
  {
    // Follows the relies_on_key_component association from the page target to the associated
    // target and returns its name and type. Only the first row is read, and both entries stay null
    // when nothing is found or the query fails.
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    EMConnection repConn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String[] dbArr = new String[ 2 ];
    try
    {
      repConn = getRepCon();
      if ( repConn != null )
      {
        // The inner subqueries are compared with "=", so more than one associated row is an SQL
        // error; it is caught and logged, and both entries stay null.
        ps = repConn
            .prepareStatement( "select target_name, target_type from mgmt_targets where"
                + " target_guid = (select dest_me_guid from gc_assoc_instances where source_me_guid = "
                + "(select target_guid from mgmt_targets where target_name= ? and target_type= ?) "
                + "and assoc_type='relies_on_key_component')" );
        ps.setString( 1, targetName );
        ps.setString( 2, targetType );
        rs = ps.executeQuery();
        if ( rs.next() )
        {
          dbArr[ 0 ] = rs.getString( 1 );
          dbArr[ 1 ] = rs.getString( 2 );
        }
      }
    }

    catch ( Exception ex )
    {
      logger.log(Level.SEVERE, ex.getMessage(), ex );
    }
    finally
    {
      JDBCUtil.close( repConn, ps, rs );
    }
    return dbArr;
  }
  /**
   * Instance counterpart of getHomeUrl, used for the monitoring configuration return URL.
   */
  public String getDBSystemHomePageURL( String target, String type )
  {
    HashMap props = new HashMap();
    props.put( "target", target );
    props.put( "type", type );
    String url = IntegrationManager.getTargetHomepageURL( type, props );
    return url;
  }
  
}
