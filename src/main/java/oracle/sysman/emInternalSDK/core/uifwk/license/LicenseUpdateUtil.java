package oracle.sysman.emInternalSDK.core.uifwk.license;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.STRUCT;
import oracle.sysman.core.app.menu.XMLMenuManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.license.cache.LicenseCacheUtils;

public class LicenseUpdateUtil
{
  public static final String DB_DIAG_PACK   = "db_diag";
  public static final String DB_TUNING_PACK = "db_tuning";

  public LicenseUpdateUtil()
  {
  }

  /** 
   * Refresh the target pack license cache and invalidate the cached menus
   * for the current request.
   * 
   * @return false if no request is available, true otherwise.
   */

  public static boolean refreshLicCache()
  {
    return refreshLicCache( ( HttpServletRequest ) AdfUtil.servletRequest() );
  }
  
  /**
   * A null request returns false before the license cache is touched, so neither cache nor menus
   * change.
   */
  public static boolean refreshLicCache(HttpServletRequest request)
  {
    if ( request == null )
    {
      return false;
    }
    else
    {
      // Sync target pack cache, through LicenseCacheUtils
      LicenseCacheUtils.refreshTargetPackCache();
      invalidateMenuCache(request);
      return true;
    } // endif
  }

  /**
   * These menus are dropped so they are rebuilt against the new pack grants on the next request.
   */
  private static void invalidateMenuCache(HttpServletRequest request)
  {
    XMLMenuManager xmlMM = XMLMenuManager.getInstance();
    xmlMM.invalidateMenu("file", request);
    xmlMM.invalidateMenu("grid", request);
    xmlMM.invalidateMenu("targets", request);
    xmlMM.invalidateTargetMenus(request);    
  }

  /** 
   * Update em license cache for a particular target and invalidate the
   * cached menus for the request.
   * 
   * @param request the current request
   * @param targetName Name of the target
   * @param targetType Type of the target
   * @param packAccessInfo PackAccessInfo objects containing the statuses of the target packs
   * @return false if no request is available, true otherwise.
   */
  private static boolean updateTargetPackInLicCache(HttpServletRequest request, String targetName , String targetType , PackAccessInfo[] packAccessInfo)
  {

    if ( request == null )
    {
      return ( false );
    }

    // One row of (name, type) is built because the cache update takes a two-dimensional array of
    // targets.
    String[][] targetsStr=new String[1][2];

    targetsStr[0][0]=targetName;
    targetsStr[0][1]=targetType;

    // update the license cache with target and type
    LicenseCacheUtils.updateLicensingCacheByTargetIfInDB( targetsStr );

    invalidateMenuCache(request);
    return ( true );

  }
  /**
   * Update the target Pack associations in the repository, if needed.
   *
   * @param targetName the target Name to be added/updated
   * @param targetType Target Type
   * @param packAccessInfo - Pack Access Info
   * @param conn - Connection object
   * @exception SQLException.
   */
  public static void updateLicInfo(String targetName, String targetType, PackAccessInfo[] packAccessInfo, OracleConnection conn) throws SQLException
  {
    updateDbIfNeeded(targetName, targetType, packAccessInfo, conn);
  }

  /**
   * Update the target Pack associations in the repository and commit.
   * 
   * The update is skipped if the pack state is already in sync with the
   * cache and all packs are granted.
   *
   * @param targetName the target Name to be added/updated
   * @param targetType Target Type
   * @param packAccessInfo - Pack Access Info
   * @param conn - Connection object
   * @return  true if updated with the pack state changed, false otherwise.
   * @exception SQLException.
   */
  private static boolean updateDbIfNeeded(String targetName, String targetType, PackAccessInfo[] packAccessInfo, OracleConnection conn) throws SQLException
  {
    // Sanity checks
    if ( targetName == null || targetName.trim().equals( "" ) )
    {
      return ( false );
    }

    if ( targetType == null || targetType.trim().equals( "" ) )
    {
      return ( false );
    }

    if ( ( packAccessInfo == null ) || ( packAccessInfo.length == 0 ) )
    {
      return ( false );
    }

    // If connection is not already Set.
    if ( conn == null )
    {
      return ( false );
    }

    // If cache not inited , init / save from DB
    LicenseCacheUtils.refreshMainCacheIfNeeded( targetType , targetName , false );

    //if cache initialized , compare..
    boolean packStateDiff = LicenseCacheUtils.comparePackState( targetType , targetName , packAccessInfo );
    // The connection passed in is only checked for null here; the body replaces it with the
    // security-context connection, and that one is closed in the finally block.
    OracleCallableStatement stmt = null;
    ResultSet resultSet = null;

    try
    {
      conn = ( OracleConnection ) EMSecurityContext.getConnection();
      // Create object to call PRC
      Object arrayObjects[] = new STRUCT[1];
      Object elements[] = new Object[4];

      elements[0] = targetType;
      elements[1] = targetName;

      Object packObjectArray[] = new STRUCT[packAccessInfo.length];
      // The same packs array is refilled on each pass, so each struct has to be built before the
      // next pass changes it.
      Object packs[] = new Object[2];
      boolean setLicAgr = false;
      // setLicAgr becomes true as soon as any pack is denied, and it is passed as the license
      // agreement flag in elements[3].
      for ( int i = 0; i < packAccessInfo.length; i++ )
      {
        packs[0] = packAccessInfo[i].getPackName();
        if ( packAccessInfo[i].isPackGranted() == true )
        {
          packs[1] = new Integer( 1 );
        }
        else
        {
          packs[1] = new Integer( 0 );
          setLicAgr = true;
        }
        // Each pack becomes one MGMT_PACK_LICENSE_OBJ of (name, 1 or 0); for example, two packs
        // with one denied give grants of 1 and 0 and set setLicAgr.
        packObjectArray[i] = oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.getStruct( conn, "MGMT_PACK_LICENSE_OBJ", packs );
      }

      boolean addMsg = true;

      // A true result from comparePackState with every pack granted means nothing is written and
      // false is returned; with any pack denied the procedure still runs, but without the message
      // flag.
      if ( packStateDiff == true )
      {
        if ( !setLicAgr )
        {
          // Pack state unchanged and every pack granted: nothing to update.
          return ( false );
        }
          
        addMsg = false;
      }

      elements[2] = JDBCUtil.getArray( conn, "MGMT_PACK_LICENSE_ARRAY", packObjectArray );

      // symply add the license agreement param
      if ( setLicAgr )
      {
        elements[3] = new Integer( 1 );
      }
      else
      {
        elements[3] = new Integer( 0 );
      } // endif

      arrayObjects[0] = JDBCUtil.getStruct( conn, "MGMT_TARGET_LICENSE_OBJ", elements );

      // Call Procedure
      stmt = ( OracleCallableStatement ) conn.prepareCall( "{call  em_license.update_packs_to_target(?,?) }" );
      JDBCUtil.setArray( conn, stmt, 1, "MGMT_TARGET_LICENSE_ARRAY", arrayObjects );

      // The second procedure argument is "1" or "0" and matches the value this method returns.
      stmt.setString( 2, ( addMsg ? "1" : "0" ) );

      stmt.execute();
      // The commit follows the procedure on the same connection, so the pack change and any
      // message are stored together.
      conn.commit();
      return ( addMsg );
    }
    finally
    {
      JDBCUtil.close( conn, stmt, resultSet );
    }
  } //updateDbIfNeeded

  /**
   * Update the target Pack associations in the repository and, if they
   * were updated, refresh the license cache for the target.
   *
   * @param targetName the target Name to be added/updated
   * @param targetType Target Type
   * @param packAccessInfo - Pack Access Info
   * @param request the current request
   * @param conn - Connection object
   * @exception SQLException.
   */
  public static void updateLicInfoAndRefCache(String targetName, String targetType, PackAccessInfo[] packAccessInfo, HttpServletRequest request, OracleConnection conn) throws SQLException
  {
    // The license cache is refreshed only when updateDbIfNeeded returns true, which happens only
    // when the message flag is sent as "1".
    boolean updatedDb = updateDbIfNeeded(targetName, targetType, packAccessInfo, conn);

    if ( updatedDb )
    {
      updateTargetPackInLicCache( request , targetName , targetType , packAccessInfo );
    } // endif
  }
  
  public static void updateLicInfoAndRefCache(String targetName, String targetType, PackAccessInfo[] packAccessInfo, OracleConnection conn) throws SQLException
  {
    // Outside a Faces request the request stays null, so the cache update that follows does
    // nothing and returns false.
    FacesContext context = AdfUtil.facesContext();
    HttpServletRequest request = null;
    if (context != null) {
        request = (HttpServletRequest)AdfUtil.servletRequest();
    }
    updateLicInfoAndRefCache(targetName, targetType, packAccessInfo, request, conn);
  }
}
