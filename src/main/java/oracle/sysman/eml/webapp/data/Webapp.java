package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import oracle.cabo.servlet.BajaContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.util.chronos.CacheHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 *  Describes a Web Application service target and its component targets.
 */
public class Webapp
        implements WebappConstants
{
  //  SQL strings processing  for the mgmt views etc objects
  private final static String GET_WEBAPP_TZREGION_SQL =
      "SELECT timezone_region FROM mgmt_targets WHERE target_name = ? and target_type = ?";
  private final static String GET_WEBAPP_TYPE_SQL =
      "begin emd_mntr_website.getWebAppType(?,?,?); end;";

  public Webapp()
  {
    componentTypes = new HashMap();
    componentTypeLabels = new HashMap();
  }

  public Webapp(String newName)
  {
    this();
    name = newName;
  }

  public Webapp(String newName,
                String newType)
  {
    this();
    name = newName;
    type = newType;
  }

  public void setName(String newName)
  {
    name = newName;
  }

  public void setType(String newType)
  {
    type = newType;
  }

  public String getName()
  {
    String nameCopy = name;
    return nameCopy;
  }

  public String getType()
  {
    return type;
  }

  public String getAppType()
  {
    return app_type;
  }  
  
  public void setAppType(String newAppType)
  {
    app_type = newAppType;
  }

  /**
   *   get the mixedEnvironment value
   */
    public boolean isMixedEnvironment()
    {
      return mixedEnvironment;
    }
  
  public static String getTZRegion(String targetName, String targetType, PageInfo pageInfo) throws ServletException {
     return GenSvcUtil.getTargetTZ(pageInfo.getServletRequest(), targetName, targetType);
  }
  
  public Date getWebappTimeZone(PageInfo pageinfo) throws ServletException {
    Calendar calendar = Calendar.getInstance();
    Date curTime = calendar.getTime();
    TimeZone curTZ = calendar.getTimeZone();
    // The target's time zone comes from the mgmt_targets row for this name and type; an unknown or
    // empty region yields the GMT zone from TimeZone.getTimeZone.
    TimeZone tgtTZ = TimeZone.getTimeZone(this.getTZRegion(pageinfo));
    DateFormat dateFormat = DateFormat.getDateTimeInstance();
    dateFormat.setTimeZone(tgtTZ);
    // Formatting now in the target zone and parsing that text back in the local zone shifts the
    // instant so that the returned Date, printed locally, shows the target's wall-clock time. For
    // example, 12:00 local in a zone three hours behind the target becomes a Date showing 15:00.
    // Seconds below the format's precision are lost.
    String dateString = dateFormat.format(curTime);
    dateFormat.setTimeZone(curTZ);
    Date endTime = null;
    try {
    endTime = dateFormat.parse(dateString);
    } catch (ParseException e) {
      throw new ServletException();
    }
    return endTime;   
  } 
  
  
  public String getTZRegion(PageInfo pageInfo) throws ServletException
  {
    OracleConnection       conn = null;
    OracleCallableStatement stmt = null;
    ResultSet           cursor = null;
    Exception            ex = null;
    String                 tz_region = "";

    int sqlParamCount; // DB param index count

     try
     { conn = HomeUtil.getConnection(pageInfo);
       stmt = (OracleCallableStatement)conn.prepareCall( GET_WEBAPP_TZREGION_SQL );
       sqlParamCount = 0;
     
      // set the properties and get the data
      sqlParamCount++;
      stmt.setString( sqlParamCount, name );
      sqlParamCount++;
      stmt.setString( sqlParamCount, type );

      cursor = stmt.executeQuery();
      // If several rows match, the last one read wins; with no row the empty string is returned.
      while( cursor.next() )
      {
        tz_region = cursor.getString( 1 );
      }
    }
      catch( SQLException sqle )
      {
          ex = sqle;
      }
      finally
      {
        JDBCUtil.close( conn, stmt, cursor );
      }

      // The SQL error is deferred until after the finally block so the connection, statement and
      // cursor are closed before the ServletException is thrown.
      if( ex != null )
      {
          throw new ServletException();
      }       

   return tz_region;
  } 
  
  public static String getWebAppType(String targetName,
                                     String targetType,
                                     PageInfo pageInfo) throws ServletException
  {
    OracleConnection       conn = null;
    OracleCallableStatement stmt = null;
    Exception            ex = null;
    String                 app_type = "";
    int                 sqlParamCount;  // DB param index count

    try
    {
      conn = HomeUtil.getConnection(pageInfo);
      stmt = (OracleCallableStatement)conn.prepareCall( GET_WEBAPP_TYPE_SQL );
      sqlParamCount = 0;

      // set the IN properties and register the OUT parameters
     sqlParamCount++;
     stmt.setString( sqlParamCount, targetName );
     sqlParamCount++;
     stmt.setString( sqlParamCount, targetType );
     sqlParamCount++;
     stmt.registerOutParameter( sqlParamCount, Types.VARCHAR );

      // make the call
      stmt.execute();
      // The OUT value is read at the same index as the last registered parameter, so the parameter
      // order of GET_WEBAPP_TYPE_SQL must stay IN, IN, OUT.
      app_type = stmt.getString(sqlParamCount);
    }
    catch( SQLException sqle )
    {
      ex = sqle;
    }
    finally
    {
      JDBCUtil.close( conn, stmt );
    }

    if( ex != null )
    {
      throw new ServletException(WebappStr.getMessage(pageInfo,
                                                      "ERR_LOADING_ENDUSERURLS",
                                                      new Object[] { ex.toString() } ) );
    }

    return app_type;
  } 
   
  public static boolean isFormsAppType(String app_type, String tgtType)
  {
    // A target of type "formsapp" counts as a forms application whatever its app type.
    if (tgtType != null && tgtType.equals("formsapp") ) {
        return true;
    }
    if (app_type == null) {
      return false;
    } else {
      // Matching is exact and case-sensitive against each entry of FORMS_IDENTIFIERS.
      for (int i = 0; i < FORMS_IDENTIFIERS.length; i++) {
        if (app_type.equals(FORMS_IDENTIFIERS[i])) {
           return true;
        }
      }
      return false;
    }
  }  
  /**
   * Does this target have components of the specified type?
   */
  public boolean hasComponentOfType(String type)
  {
    if (type == null)
      return false;
    else
      return componentTypes.get(type) != null;
  }

  /**
   *  Returns component targets of the specified type
   *
   */
  protected ArrayList getComponentsOfType(PageInfo pageInfo,
                                          String   type)
      throws ServletException, IOException
  {
    // call full form with all components
    return getComponentsOfType(pageInfo,
                               type,
                                false);
  }

  /**
   * Get all components of a certain type
   */
  protected ArrayList getComponentsOfType(PageInfo   pageInfo,
                                          String     type,
                                          boolean    nameOnly) // if true just return the names
      throws ServletException, IOException
  {
    // check args
    if (type == null)
      return null;
    // if not yet prepared ...
    if (loaded == null)
      prepareData(pageInfo);
    // if nameOnly ...
    if (nameOnly == true)
    {
      // do it
      ArrayList names = new ArrayList();
      // Throws NullPointerException when no component of this type was loaded, because the map
      // lookup then returns null.
      Iterator  compIter =
        ((ArrayList)componentTypes.get(type)).iterator();
      while (compIter.hasNext())
      {
        // get next target
        WebappGenericComponent target =
          (WebappGenericComponent)compIter.next();
        // append to the list
        names.add(target.getName());
      }
      // done
      return names;
    }
    // else ...
    else
      // return the list with everything
      return (ArrayList)componentTypes.get(type);
  }

  /**
   * Get the components of a certain type running on the given host
   */
  protected ArrayList getComponentsOfType(PageInfo   pageInfo,
                                          String     type,
                                          String     onHost)
      throws ServletException, IOException
  {
    // check args
    if (type == null)
      return null;
    // if no host filter
    if (onHost == null)
      // call other form
      return getComponentsOfType(pageInfo,
                                 type,
                                 false);
    // if not yet prepared ...
    if (loaded == null)
      prepareData(pageInfo);
    // create a list
    ArrayList filteredList = new ArrayList();
    // fill the list
    Iterator  compIter =
      ((ArrayList)componentTypes.get(type)).iterator();
    // Components with a null host name throw NullPointerException here. An empty match returns
    // null rather than an empty list, unlike the unfiltered form.
    while (compIter.hasNext())
    {
      // get next target
      WebappGenericComponent target =
        (WebappGenericComponent)compIter.next();
      // check if appropriate ...
      if (target.getHostName().equals(onHost) == true)
        // append to the list
        filteredList.add(target);
    }
    // if nothing ...
    if (filteredList.size() == 0)
      // done
      return null;
    // else ...
    else
      // else done
      return filteredList;
  }


  /**
   *  Returns an array of all the component types
   *
   */
  public Object[] getDistinctComponentTypes(PageInfo pageInfo)
      throws ServletException, IOException
  {
    // call full form with only key components
    return getDistinctComponentTypes(pageInfo,
                                     SHOW_KEY_COMPONENTS);
  }

  /**
   *  Returns an array of all the component types for specified type
   *
   */
  public Object[] getDistinctComponentTypes(PageInfo pageInfo,
                                            int whichComponents)
      throws ServletException, IOException
  {
    // do we even need to load it?
    if ((loaded == null) || (selectedComponents != whichComponents))
    {
      // load the data
      prepareData(pageInfo,whichComponents);
    }
    // return the array
    Object[] typeArray = componentTypes.keySet().toArray();
    // The order of types follows HashMap iteration and is not the order rows arrived in.
    return typeArray;
  }


  /**
   *  Returns the display type label for a component type
   */
  protected String getTypeLabel(PageInfo pageInfo, String type)
  {
    return (String)componentTypeLabels.get(type);
  }

   /**
    *    Get the number of days covered by the time filter
    */
   public static int getDeltaTime(WebappTimeContext filter)
   {
     return filter.getNumDays();
   }

   /**
    *  Returns an array consisting of:
    *  1) at index 0, the IN list (with the necessary masking for HEXTORAW)
    *  2) after it, the raw GUIDs to bind to that list
    *
    */
   public String[] getGuidsInList(String targetType)
   {
     // create a string
     StringBuffer clause = new StringBuffer();
     // get all the components of this type
     ArrayList targets = (ArrayList)getComponentTypes().get(targetType);
     // A null result means no components of this type; callers must not build an empty IN list.
     if ((targets == null) || (targets.size() == 0))
       return null;
     // else ...
     String[] retArray = new String[targets.size() + 1];
     // For n targets the result has n+1 entries: index 0 is the placeholder list and indexes 1..n
     // are the GUIDs in the same order as the placeholders. For 3 targets index 0 is
     // "HEXTORAW(?),HEXTORAW(?),HEXTORAW(?)".
     for (int i = 0; i < targets.size(); i++)
     {
       // get next guid
       WebappGenericComponent target =
         (WebappGenericComponent)targets.get(i);
       // populate the return array as well
       retArray[i + 1] = target.getGuid();
       // populate the string
       clause.append("HEXTORAW(?)");    
       // if not done
       if (i < targets.size() - 1 )
       {
         // append a comma
         clause.append(",");
       }
     }
     // done
     retArray[0] = clause.toString();
     return retArray;
   }

   /**
    *  Same as above, limited to the components on the given host
    */
   public String[] getGuidsInList(String   targetType,
                                  String   onHost)
   {
     // if no host filtering
     if (onHost == null)
       // call other form
       return getGuidsInList(targetType);
     // create a string
     StringBuffer clause = new StringBuffer();
     // get all the components of this type
     ArrayList targets = (ArrayList)getComponentTypes().get(targetType);
     if ((targets == null) || (targets.size() == 0))
       return null;
     // else ...
     String[] retArray = new String[targets.size()];
     // c counts matching components and is both the next free slot and the number of placeholders
     // written.
     int      c = 0;
     // for all of them ...
     for (int i = 0; i < targets.size(); i++)
     {
       // get next guid
       WebappGenericComponent target =
         (WebappGenericComponent)targets.get(i);
       // if its not on this host
       if (target.getHostName().equals(onHost) == false)
         // continue
         continue;
       // if not the first one
       if (c > 0)
       {
         // append a comma
         clause.append(",");
       }
       // else ... populate the return array as well
       retArray[c++] = target.getGuid();
       // populate the string
       clause.append("HEXTORAW(?)");
     }
     // if none found ...
     if (c == 0)
       // return nothing
       return null;
     else
     {
       // create a new array
       String[] trimArray = new String[c + 1];
       // copy in
       System.arraycopy(retArray, 0, trimArray, 1, c);
       // set the string
       trimArray[0] = clause.toString();
       // done
       return trimArray;
     }
   }
   
   public Date getLoadedTime()
   {
     return loaded;
   }

   // call the real work
   protected void prepareData(PageInfo pageInfo)
   throws ServletException, IOException
   {
      prepareData(pageInfo, SHOW_KEY_COMPONENTS);
   }
    
   /**
    *   Load up  the Webapp Data
    */
   protected void prepareData(PageInfo pageInfo, int whichComponents)
       throws ServletException, IOException
   {
     // first register the load time
     loaded = new Date();
     // load up the components
     loadComponents(pageInfo, whichComponents);
     // now set the system information
     OracleConnection       conn = null;   // This is the physical connection to the database.
    // get a connection
    try
    {
      // get connection
      conn = HomeUtil.getConnection(pageInfo);
      // assign the flag
      isSysBased = GenSvcUtil.verifySysAvailIncluded(conn, systemName, systemType);
    }
    // if gen svc barfed
    catch(GenSvcException ex)
    {
      // A GenSvcException is handed to GenSvcUtil and the method returns normally, leaving
      // isSysBased at its previous value.
      GenSvcUtil.handleException(pageInfo.getServletRequest(),
                                 ex);
      return;
    }
    // otherwise ...
    catch(SQLException sqle)
    {
      // build message
      throw new ServletException(WebappStr.getMessage(pageInfo,
                                                      "ERR_LOADING_WEBAPP",
                                                      new Object[] { sqle.toString() } ) );
    }
    finally
    {
        // release the connection
        JDBCUtil.close(conn);      
    }
   }
     
  /**
   *   Column indexes of the member rows returned by
   *   gensvc_view.get_component_summary, followed by the indexes of its
   *   OUT parameters (member cursor, system name and system type).
   */
  private static int COMP_NAME_IDX               = 1;
  private static int COMP_TYPE_IDX               = 2;
  private static int COMP_NAME_DISPLAY_IDX       = 3;
  private static int COMP_TYPE_DISPLAY_IDX       = 4;
  private static int COMP_CURRENT_STATUS_IDX     = 5;
  private static int COMP_WARNING_ALERT_IDX      = 6;
  private static int COMP_CRITICAL_ALERT_IDX     = 7;
  private static int COMP_FATAL_ALERT_IDX        = 8;
  private static int COMP_ESC_ALERT_IDX          = 9;
  private static int COMP_GUID_IDX               = 10;
  private static int COMP_GROUP_IDX              = 11;
  private static int COMP_HOST_NAME_IDX          = 12;
  // these are the ones that are for the system info 
  private static int COMP_MEMBER_CURSOR_IDX      = 4;
  private static int SYSTEM_NAME_IDX             = 5;
  private static int SYSTEM_TYPE_IDX             = 6;
  // these are the "types" of components to load
  public static int SHOW_NO_COMPONENTS      = -1;
  public static int SHOW_KEY_COMPONENTS     =  0;
  public static int SHOW_SYSTEM_COMPONENTS  =  1;
  public static int SHOW_E2E_ASSOC_COMPONENTS  =  2;
   
  /**
   *   Load the components for the Webapp, along with the system name and type
   */
  private void loadComponents(PageInfo pageInfo, int whichComponents)
      throws ServletException
  {
    OracleCallableStatement     stmt = null;
    OraclePreparedStatement    pstmt = null; 
    ResultSet             result = null;
    Exception                  ex=null;

    OracleConnection       conn=null;
    String componentsToSelect = null;
    // create the hashmap for the "types" - a hashlist keyed off of
    //  each "type", retrieves a list of "targets" of that name/type
    componentTypes = new HashMap();
    //  create a hash of the guids against which Targets
    componentsByGuid = new HashMap();
    //  allocate a list for types
    componentTargetTypes = new ArrayList();
    // get the connection
    try
    {
      // get connection
      conn = HomeUtil.getConnection(pageInfo);

        String sql = "begin gensvc_view.get_component_summary(?,?,?,?,?,?); end;";
        stmt = (OracleCallableStatement)conn.prepareCall(sql);
      // select which components to load
        if (SHOW_KEY_COMPONENTS == whichComponents)
          componentsToSelect = "Y";
        else if  (SHOW_E2E_ASSOC_COMPONENTS == whichComponents)
          componentsToSelect = "E";
        else
          componentsToSelect = "N";


        int sqlParamCount = 0;
        sqlParamCount++;
        stmt.setString( sqlParamCount, name );
        sqlParamCount++;
        stmt.setString( sqlParamCount, type );
        sqlParamCount++;
        stmt.setString( sqlParamCount, componentsToSelect);
        sqlParamCount++;
        stmt.registerOutParameter(sqlParamCount, OracleTypes.CURSOR);
        sqlParamCount++;
        stmt.registerOutParameter(sqlParamCount, Types.VARCHAR);
        sqlParamCount++;
        stmt.registerOutParameter(sqlParamCount, Types.VARCHAR);
 
        // execute it
        stmt.execute();
      // get the system identifiers
      systemName = stmt.getString(SYSTEM_NAME_IDX);
      systemType = stmt.getString(SYSTEM_TYPE_IDX);

      // get the member cursor
      result = (ResultSet) stmt.getCursor(COMP_MEMBER_CURSOR_IDX);
      // for all the rows
      while((result != null) && (result.next()))
      {
          // Each row becomes one component, grouped by its type and indexed by GUID; a repeated
          // GUID replaces the earlier map entry but both stay in the type list.
          String targetName = result.getString( COMP_NAME_IDX );
          String typeName = result.getString( COMP_TYPE_IDX );
        // create the new target
        WebappGenericComponent component = new WebappGenericComponent( this,
                                                        targetName,
                                                        typeName);
        // register the load time
        component.setLoadTime(new Date());
        // set the display types
        String typeDisplay = result.getString( COMP_TYPE_DISPLAY_IDX );
        // set for later/general use
        componentTypeLabels.put(typeName, typeDisplay);
        component.setDisplayLabels(
            result.getString( COMP_NAME_DISPLAY_IDX ),
                                   typeDisplay);
        // set the current status
        component.setCurrentStatus(
            result.getString(COMP_CURRENT_STATUS_IDX));
        // set the alert counts
        component.setAlertCounts(
               result.getInt( COMP_WARNING_ALERT_IDX ),
               result.getInt( COMP_CRITICAL_ALERT_IDX),
               result.getInt( COMP_FATAL_ALERT_IDX),
               result.getInt( COMP_ESC_ALERT_IDX) );
        // set the guid
        component.setGuid(result.getString(COMP_GUID_IDX));
        // set the group flag
        component.setGroup(result.getInt(COMP_GROUP_IDX));
        // set the host machine
        component.setHostName(result.getString(COMP_HOST_NAME_IDX));
        // get the targets of this type already loaded
        ArrayList componentsOfType = (ArrayList)componentTypes.get(typeName);
        // if none yet ...
        if (componentsOfType == null)
        {
          // create the list
          componentsOfType = new ArrayList();
          // put it in
          componentTypes.put(typeName,
                             componentsOfType);
          // if targettypes not yet allocated
          if (componentTargetTypes == null)
            // get one
            componentTargetTypes = new ArrayList();
          // append the type
          componentTargetTypes.add(new WebappTargetType(this,
                                                        typeName,
                                                        typeDisplay));
        }
        // append to the list
        componentsOfType.add(component);
        // register it by its guid
        componentsByGuid.put(component.getGuid(),
                             component);
      }
      // done with the cursors
      JDBCUtil.close(stmt, result);
    }
    catch( SQLException sqle )
    {
        ex = sqle;
    }
    finally
    {
        // release the connection
        JDBCUtil.close(conn, stmt, result);
        JDBCUtil.close(conn, pstmt, result);
    }
    // if they bombed
    if (ex != null)
    {
      // build message
      throw new ServletException(WebappStr.getMessage(pageInfo,
                                                      "ERR_LOADING_WEBAPP",
                                                      new Object[] { ex.toString() } ) );
    }
    // register the option in the Webapp
    selectedComponents = whichComponents;
  }
  
  /**
   *  Return a WebappTargetType
   */
  public WebappTargetType getTargetType(String typeId)
  {
    // for all the types ...
    Iterator iter =
      componentTargetTypes.iterator();
    // for all the types
    while (iter.hasNext())
    {
      // get next type
      WebappTargetType targetType =
        (WebappTargetType)iter.next();
      // if its a match
      if (targetType.getType().equals(typeId) == true)
        // return it
        return targetType;
    }
    // not found
    return null;
  }

  public HashMap getComponentTypes()
  {
    return componentTypes;
  }

  // accessors
  public ArrayList getComponentTargetTypes()
  {
    return componentTargetTypes;
  }

  // return the corresponding component given its GUID
  public WebappGenericComponent getComponentByGuid(String guid)
  {
    // return it
    return (WebappGenericComponent)componentsByGuid.get(guid);
  }


  /**
   * returns a component
   */
  public WebappGenericComponent getComponentByNameType(String name,
                                                       String type)
  {
    // verify the inputs
    if ((name == null) || (type == null))
      return null;
   // get all entries
   ArrayList targets =
         (ArrayList)getComponentTypes().get(type);
   if ((targets == null) || (targets.size() == 0))
       return null;
   // for all of them ...
   Iterator iter =
     targets.iterator();
   while (iter.hasNext())
   {
     // get next one
     WebappGenericComponent target =
       (WebappGenericComponent)iter.next();
     // if its right one
     if (target.getName().equals(name) == true)
       // return it
       return target;
   }
   // else not found
   return null;
   
  }
  private String   name;
  private String   type;
  private String   tz_region;
  private String   app_type;
  private HashMap  componentTypes;
  private ArrayList  componentTargetTypes;
  private HashMap  componentTypeLabels;
  private Date     loaded;
  private HashMap  componentsByGuid = new HashMap();
  private String   homepageUrl;
  private boolean  showingKeyComps = false;                // this is to track the flavor of components
  private int      selectedComponents = SHOW_NO_COMPONENTS;

  private String systemName;
  private String systemType;
  // result of GenSvcUtil.verifySysAvailIncluded for the system
  private boolean  isSysBased = false;
  private String[] E2EguidArray;
  private String[] EUMguidArray;
  private String[] E2EGuidsNoHexToRaw;
  private String[] EUMGuidsNoHexToRaw;
  private boolean  mixedEnvironment = false;
  
  public String getSystemName() {
    return systemName;
  }

  public String getSystemType() {
    return this.systemType;
  }
  
  /**
   * @return the isSysBased
   */
  public boolean isSysBased() {
    return isSysBased;
  }
  
  /**
   * 3600 * 1000 ms = one hour.
   */
  private final static long WEBAPP_CACHE_TIMEOUT = 3600 * 1000; // set to 1 hour

  /**
   * Get the Webapp for the current target, from the cache if present
   * 
   */
  public final static Webapp getWebapp(PageInfo pageInfo) throws ServletException, IOException {
   Webapp webapp;
   HashMap properties = (HashMap)pageInfo.getProperties();
   String name = (String)properties.get("target");
   String type = (String)properties.get("type");

        // Get WebApp from Cache (if present)
   String cacheKey = Webapp.getCacheKey(pageInfo);
   webapp = (Webapp)CacheHelper.getCachedObject(pageInfo.getServletContext(), pageInfo.getServletRequest(), cacheKey);
   // A cached entry is reused only when its name matches the request's target; the key already
   // contains name and type, so this also guards against a stale or foreign object stored under
   // the same key. On a miss the app type is looked up first, then components are loaded, and only
   // a fully prepared Webapp is cached for one hour.
   if (webapp == null || !webapp.getName().equals(name)) {
     webapp = new Webapp(name, type);
     String app_type = Webapp.getWebAppType(name, type, pageInfo);  
     webapp.setAppType(app_type);
     webapp.prepareData(pageInfo);
    
     CacheHelper.setCachedObject(pageInfo

         .getServletContext(), pageInfo.getServletRequest(), cacheKey,
         webapp, WEBAPP_CACHE_TIMEOUT);    
   }  

   return webapp;
  }

  /**
   * Get the cache key that is used to store the Webapp in the cache
   * @param pageInfo 
   * @return Cache key
   */
  public final static String getCacheKey(PageInfo pageInfo)
  {
    HashMap properties = (HashMap)pageInfo.getProperties();

    String name = (String)properties.get("target");
    String type = (String)properties.get("type");
    // The key joins class name, target and type with colons, for example "<class>:site1:website";
    // a missing property appears as "null".
    return Webapp.class.getName() + ":" + name + ":" + type;
  }
  
  /**
   * Get the cache key that is used to store the Webapp in the cache
   * @param name 
   * @param type 
   * @return Cache key
   */
  public final static String getCacheKey(String name,
                                         String type)
  {
    return Webapp.class.getName() + ":" + name + ":" + type;
  }

    /**
     * Invalidate the cached Webapp for the target
     * @param context 
     * @param target 
     * @param targetType 
     */
    public final static void invalidateWebapp( BajaContext context,
                                                String target,
                                                String targetType )
    {
      ServletContext svltCtx = (ServletContext)context.getService(ServletContext.class, null);
      String cacheKey = getCacheKey(target, targetType);
      CacheHelper.cleanCache(svltCtx, context.getServletRequest(), cacheKey);
    }

    /**
     * Invalidate the Webapp
     * 
     */

    public final static void invalidateWebapp(PageInfo pageInfo)
    {
      CacheHelper.cleanCache(pageInfo.getServletContext(), pageInfo.getServletRequest(), Webapp.getCacheKey(pageInfo));
    }

    /**
     * Retrieve a custom color palette based on a bit mask of color chips.
     * @param colorScheme
     * @return String[]
     */
    public static String[] getCustomColorPalette(int colorScheme)
    {
        // create a new array list
        ArrayList colorPalette = new ArrayList();
        
        // initialize variables
        int numElements = 16;
        // Bit i of colorScheme selects chip i; only the low 16 bits are read, so 0x5 picks chips 0
        // and 2 in that order.
        int mask = 1;

        ChartColorTable colorTable = ChartColorTable.getDefault();

        // loop through mask and determine which color chips are active
        for (int chipIndex = 0; chipIndex < numElements; chipIndex++)
        {
            if ((colorScheme & mask) != 0)
            {
                colorPalette.add(colorTable.getColorChip(chipIndex).toString());  
            }  
            mask <<= 1;
        }
        
        // create colorScheme array based on colorPalette length
        String[] colorArray = new String[colorPalette.size()];
        
        // populate colorArray
        for (int i=0; i < colorPalette.size(); i++)
        {
            colorArray[i] = (String)colorPalette.get(i);   
        }
        
        return colorArray;    
    }

    /**
     * Retrieve a custom color palette based on a bit mask of color chips.
     * @param colorScheme
     * @return ArrayList
     */
    public static ArrayList getCustomColorPaletteList(int colorScheme)
    {
        // create a new array list
        ArrayList colorPalette = new ArrayList();
        
        // initialize variables
        int numElements = 16;
        // Same bit rules as getCustomColorPalette, but the list holds the chip objects from peek
        // instead of their strings.
        int mask = 1;

        ChartColorTable colorTable = ChartColorTable.getDefault();

        // loop through mask and determine which color chips are active
        for (int chipIndex = 0; chipIndex < numElements; chipIndex++)
        {
            if ((colorScheme & mask) != 0)
            {
                colorPalette.add(colorTable.peek(chipIndex));  
            }  
            mask <<= 1;
        }
        
        return colorPalette;    
    }
}
