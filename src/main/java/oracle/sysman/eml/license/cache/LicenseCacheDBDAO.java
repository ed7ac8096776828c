package oracle.sysman.eml.license.cache;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.license.LicenseManager;
import oracle.sysman.eml.license.PackObject;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Class provides Data Acccess Object from Database with methods to fetch
 * license data and populate onto the Cache.
 */
public class LicenseCacheDBDAO
{

  /*
   * Query To Fetch My Target List
   */
  private final static String  MY_TARGET_LIC                  = "begin "
                                                                  + "em_license.get_my_target_licenses(?,?,?); "
                                                                  + "end;";

  /*
   * Query to fetch Targer Pack Map And Dirty Target List
   */
  private final static String  GET_LICENSE_CACHE              = "begin "
                                                                  + "em_license.get_license_cache(?,?,?,?,?); "
                                                                  + "end;";

  /*
   * Query to update dirty targets.
   */
  private final static String UPDATE_LICENSE_CACHE = "begin "
    + "em_license.update_license_cache(?,?,?,?); " + "end;";

  /*
   * Query to fetch Pack Defination
   */
  private final static String  GET_PACK_DATA                  = "begin "
                                                                  + "em_license.get_packs_data(?); "
                                                                  + "end;";

  /*
   * Column Target Type
   */
  private final static String  TARGET_TYPE                    = "target_type";

  /*
   * Pack Label Column
   */
  private final static String  PACK_LABEL                     = "pack_label";

  /*
   * Pack Label NLSID Column
   */
  private final static String  PACK_LABEL_NLSID               = "pack_label_nlsid";

  /*
   * Pack Displaying Label
   */
  private final static String  PACKA_DISPLAY_LABEL            = "pack_display_label";

  /*
   * Pack Abbreviation Name
   */
  private final static String  PACK_ABBR                      = "pack_abbr";

  /*
   * Logging Defination
   */
  private static Logger        m_log                          = Logger.getLogger(LicenseCacheDBDAO.class);

  /*
   * Defination for Description
   */
  private final static String  PACK_DESC                      = "pack_description";

  /*
   *  NLSID
   */
  private final static String  PACK_DESC_NL                   = "pack_description_nlsid";

  /*
   * Stores Target Type to (Target Name to Pack set) map
   * This is just to store Temporary Updates from database
   */
  private Map<String, Map<String, Set<String>>>       holderTargetToPackCache                  = null;

  /*
   * Stores Pack Target Count
   */
  private Map<String, Integer>                 holderTargetPackCountCache  = null;

  /*
   * Stores Mapping b/w types and list of pack labels from database
   */
  private Map<String, ArrayList<String>>       holderTargetPackMetaData                 = null;

  /*
   * Stores Pack Defination Map from database
   */
  private Map<String, PackObject>                   holderPackDef                            = null;

  private HttpServletRequest                  request                      = null;

  /**
   * Default Constructor
   */
  public LicenseCacheDBDAO()
  {
  }

  /**
   * Created New Object with request context
   * @param c_request
   */
  public LicenseCacheDBDAO(HttpServletRequest c_request)
  {
    request = c_request;
  }

  /**
   * Fetches the current target licenses from the database.
   * This method refreshes pack and target cache only. 
   * 
   */
  @SuppressWarnings( { "unchecked", "null" })
  void buildTargetPackCacheOnly()
  {
    if (m_log.isFineEnabled())
      m_log.fine("In buildTargetPackCacheOnly ");

    Map<String, Map<String, Set<String>>> holderTargetToPack = new HashMap<String, Map<String, Set<String>>>();
    Map<String, Integer> holderPackCount = new HashMap<String, Integer>();

    fetchTargetPackCache(holderTargetToPack, holderPackCount);

    // A database failure in fetchTargetPackCache is swallowed, so these setters can install empty
    // or partly filled maps.
    setTargetPackCountCache(holderPackCount);
    setTargetToPackCache(holderTargetToPack);
  }

  /**
   * Fetches all licensing data and pack definitions from the database.
   * 
   * @throws SQLException
   *           throws SQLException
   */
  @SuppressWarnings( { "unchecked" })
  void buildWholeLicensingCache() throws SQLException
  {

    if (m_log.isFineEnabled())
      m_log.fine("In buildWholeLicensingCache ");

    Map<String, Map<String, Set<String>>> holderTargetToPack = new HashMap<String, Map<String, Set<String>>>();
    Map<String, Integer> holderPackCount = new HashMap<String, Integer>();
    Map<String, ArrayList<String>> holder_pack_metadata = new HashMap<String, ArrayList<String>>();
    Map<String, PackObject> packDefsList = new HashMap<String, PackObject>();

    // A SQLException here propagates before any setter runs, so the previous caches stay in place.
    fetchWholeLicensingCache(holderTargetToPack, holderPackCount,
        holder_pack_metadata);

    fetchPackDefCache(packDefsList);

    // Each field is replaced by a freshly built map instead of being modified in place, so a
    // reader holding an old map never sees it half filled.
    setPackDef(packDefsList);
    setTargetPackCountCache(holderPackCount);
    setTargetToPackCache(holderTargetToPack);
    setTargetPackMetaData(holder_pack_metadata);

  }

  /**
   * Fetches the target licenses via em_license.get_my_target_licenses and
   * fills the target - to - pack and pack count holders.
   * On a database error the holders are left as filled so far.
   *
   * @param holderTargetToPack 
   * @param holderPackCount
   */
  @SuppressWarnings("null")
  private void fetchTargetPackCache(
      Map<String, Map<String, Set<String>>> holderTargetToPack,
      Map<String, Integer> holderPackCount)
  {

    if (m_log.isFineEnabled())
      m_log.log(Level.FINE, "LCDB refreshTargetPackCache() called.", new Object[0]);

    String[] target_type_strArray = null;

    String[] target_name_strArray = null;

    String[] pack_name_strArray = null;

    boolean ignore = false;

    OracleCallableStatement stmt = null;

    OracleConnection conn = null;

    try
    {
      conn = getConnection();

      stmt = (OracleCallableStatement) conn
          .prepareCall(LicenseCacheDBDAO.MY_TARGET_LIC);

      stmt.clearParameters();

      stmt
          .registerOutParameter(1, OracleTypes.ARRAY, "VARCHAR2_TABLE");
      stmt
          .registerOutParameter(2, OracleTypes.ARRAY, "VARCHAR2_TABLE");
      stmt
          .registerOutParameter(3, OracleTypes.ARRAY, "VARCHAR2_TABLE");

      ignore = stmt.execute();

      ARRAY target_type_ARRAY = stmt.getARRAY(1);

      ARRAY target_name_ARRAY = stmt.getARRAY(2);

      ARRAY pack_name_ARRAY = stmt.getARRAY(3);

      target_type_strArray = (String[]) target_type_ARRAY.getArray();

      target_name_strArray = (String[]) target_name_ARRAY.getArray();

      pack_name_strArray = (String[]) pack_name_ARRAY.getArray();

      makeTargetPackCache(target_type_strArray, target_name_strArray,
          pack_name_strArray, holderTargetToPack, holderPackCount);

    }
    catch (SQLException e)
    {
      m_log.log(Level.SEVERE, "Exception in LicCacheDBDAO", e);

      return;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, null);
    }

  }

  /**
   * Method creates TARGET - TO - PACK Cache for each row that is 
   * fetched from @fetchTargetPackCache() or
   * @fetchWholeLicensingCache methods using Array Table business object.
   * 
   * @param target_type_strArray
   * @param target_name_strArray
   * @param pack_name_strArray
   * @param holderTargetToPack
   * @param holderPackCount
   */
  protected void makeTargetPackCache(String[] target_type_strArray,
      String[] target_name_strArray, String[] pack_name_strArray,
      Map<String, Map<String, Set<String>>> holderTargetToPack,
      Map<String, Integer> holderPackCount)
  {

    String targetType = null;

    String targetName = null;

    String pack = null;

    Set<String> packList = null;

    Map<String, Set<String>> targetPackMap = null;

    // The three arrays are parallel: row i of each describes one grant of pack i to target i. The
    // loop runs over the target type array's length, so the other two must be at least that long.
    for (int i = 0; i < target_type_strArray.length; i++)
    {

      targetType = target_type_strArray[i];

      // Interning keeps one shared String per distinct type and pack across the many rows that
      // repeat them.
      if (targetType != null)
        targetType = targetType.intern();

      targetName = target_name_strArray[i];

      pack = pack_name_strArray[i];

      if (pack != null)
        pack = pack.intern();

      // A new type gets an empty name map; the pack set for the name is created below.
      if (!holderTargetToPack.containsKey(targetType))
      {

        packList = new HashSet<String>();

        targetPackMap = new HashMap<String, Set<String>>();

        holderTargetToPack.put(targetType, targetPackMap);
      }
      else
      {

        targetPackMap = holderTargetToPack
            .get(targetType);

        if (targetPackMap.containsKey(targetName))
          packList = targetPackMap.get(targetName);
        else
          packList = new HashSet<String>();

        // Covers a name that was stored with a null set.
        if (packList == null)
          packList = new HashSet<String>();
      }

      // Counts one per row, so a pack granted to three targets ends with a count of 3. A repeated
      // row for the same target and pack is counted again, though the set holds the pack only
      // once.
      if (!holderPackCount.containsKey(pack))

        holderPackCount.put(pack, new Integer(1));
      else
      {

        Integer number = holderPackCount.get(pack);

        holderPackCount.put(pack, new Integer(number.intValue() + 1));
      }

      packList.add(pack);

      targetPackMap.put(targetName, packList);

      // Cleared so the next row cannot reuse this target's set by mistake.
      packList = null;
    }

  }

  /**
   * Method reads the TARGET TYPE - TO - PACK result set and builds the list
   * of packs for each TARGET TYPE. Rows are expected grouped by target type.
   *  
   * @param rs
   * @param map
   * @return
   * @throws SQLException
   */
  private Map<String, ArrayList<String>> populateTargetPackMetaDataCacheFromRS(
      ResultSet rs, Map<String, ArrayList<String>> map) throws SQLException
  {
    if (rs == null)
    {
      // The caller ignores the return value, so a null cursor only leaves the map empty.
      return null;
    }
    String currTargetType = null;
    String prevTargetType = null;
    String packLabel = null;
    ArrayList packList = new ArrayList();
    int targetTypeCol = rs.findColumn(LicenseCacheDBDAO.TARGET_TYPE);
    int packLabelCol = rs.findColumn(LicenseCacheDBDAO.PACK_LABEL);

    // Rows must arrive grouped by target type. If a type appears again after another type, its
    // later list replaces the earlier one in the map.
    while (rs.next())
    {
      // A null type or label in a row throws NullPointerException here.
      currTargetType = rs.getString(targetTypeCol).intern();
      packLabel = rs.getString(packLabelCol).intern();

      if (prevTargetType != null && !currTargetType.equals(prevTargetType))
      {
        map.put(prevTargetType, packList);
        packList = new ArrayList();
      }
      packList.add(packLabel);
      prevTargetType = currTargetType;
    }
    if (prevTargetType != null)
    {
      map.put(prevTargetType, packList);
    }

    return map;
  }

  /**
   * Build package defination cache
   *
   * @param packDefsList
   */
  @SuppressWarnings("null")
  private void fetchPackDefCache(Map<String, PackObject> packDefsList)
  {

    if (m_log.isFineEnabled())
      m_log.log(Level.FINE, "LCDB fetchPackDefCache() called.", new Object[0]);

    OracleCallableStatement stmt = null;

    OracleConnection conn = null;

    ResultSet rs = null;

    try
    {
      conn = getConnection();

      stmt = (OracleCallableStatement) conn
          .prepareCall(LicenseCacheDBDAO.GET_PACK_DATA);

      stmt.clearParameters();

      stmt.registerOutParameter(1, OracleTypes.CURSOR);

      stmt.execute();

      rs = stmt.getCursor(1);

      PackObject packObject = null;

      String packAbbr = null;

      int targetTypeCol = rs.findColumn(LicenseCacheDBDAO.TARGET_TYPE);
      int packLabelCol = rs.findColumn(LicenseCacheDBDAO.PACK_LABEL);
      int packLabelNlsidCol = rs.findColumn(LicenseCacheDBDAO.PACK_LABEL_NLSID);
      int packDisplayLabelCol = rs.findColumn(LicenseCacheDBDAO.PACKA_DISPLAY_LABEL);
      int packAbbrCol = rs.findColumn(LicenseCacheDBDAO.PACK_ABBR);
      int packDesc = rs.findColumn(LicenseCacheDBDAO.PACK_DESC);
      int packDescNlsid = rs.findColumn(LicenseCacheDBDAO.PACK_DESC_NL);

      /* 
       * Build a pack definition for each row, keyed by pack label
       */
      while (rs != null && rs.next())
      {

        packObject = new PackObject();

        packObject.setTargetType(rs.getString(targetTypeCol));

        packObject.setPackLabel(rs.getString(packLabelCol));

        // The display label is taken from the NLS id column; it is used as the bundle key in
        // getPackDisplayLabelByBundle.
        packObject.setPackDisplayLabel(rs.getString(packLabelNlsidCol));
        
        packObject.setPackDisplayLabelCol(rs.getString(packDisplayLabelCol));

        packAbbr = rs.getString(packAbbrCol);

        packObject.setPackAbbr(packAbbr);

        packObject.setPackDescriptionNlsId(rs.getString(packDescNlsid));

        packObject.setPackDescription(rs.getString(packDesc));

        // Keyed by pack label alone, so when the same label appears for several target types the
        // last row read wins.
        packDefsList.put(packObject.getPackLabel(), packObject);

      }

    }
    catch (SQLException ex)
    {

      // Errors are logged and swallowed; packDefsList keeps the rows read before the failure, and
      // that partial map is still installed by buildWholeLicensingCache.
      m_log.log(Level.SEVERE, "Exception in LicCacheDBDAO:", ex);

      return;

    }
    finally
    {

      JDBCUtil.close(conn, stmt, rs);
    }

  }

  /**
   * DB method em_license.get_license_cache() is executed and following list of objects are constructed
   * 1) Mapping between Target Type and List of Packs
   * 2) Count of Targets for a particular pack.
   * 3) Mapping between Target and its granted Packs
   * It also sets the dirty target config value on LicenseManager.
   *  
   * @param holderTargetToPack
   * @param holderPackCount
   * @param holder_pack_metadata
   * @throws SQLException 
   */
  protected void fetchWholeLicensingCache(
      Map<String, Map<String, Set<String>>> holderTargetToPack,
      Map<String, Integer> holderPackCount,
      Map<String, ArrayList<String>> holder_pack_metadata) throws SQLException
  {

    if (m_log.isFineEnabled())
      m_log.log(Level.FINE, "LCDB fetchWholeLicensingCache() called.", new Object[0]);

    OracleCallableStatement stmt = null;

    ResultSet typeToPackRS = null;

    ResultSet targetMapsSet = null;

    String[] target_type_strArray = null;

    String[] target_name_strArray = null;

    String[] pack_name_strArray = null;

    ARRAY target_type_ARRAY = null;

    ARRAY target_name_ARRAY = null;

    ARRAY pack_name_ARRAY = null;

    String sql = null;

    boolean ignore = false;

    OracleConnection conn = null;

    try
    {
      conn = getConnection();

      stmt = (OracleCallableStatement) conn
          .prepareCall(LicenseCacheDBDAO.GET_LICENSE_CACHE);

      stmt.clearParameters();

      stmt.registerOutParameter(1, OracleTypes.CURSOR);

      stmt.registerOutParameter(2, OracleTypes.ARRAY, "VARCHAR2_TABLE");

      stmt.registerOutParameter(3, OracleTypes.ARRAY, "VARCHAR2_TABLE");

      stmt.registerOutParameter(4, OracleTypes.ARRAY, "VARCHAR2_TABLE");

      stmt.registerOutParameter(5, OracleTypes.NUMBER);

      ignore = stmt.execute();

      // Set TARGET TYPE - TO -  PACK META DATA
      typeToPackRS = stmt.getCursor(1);

      // The cursor must be fully read before it is closed in the finally block.
      populateTargetPackMetaDataCacheFromRS(typeToPackRS,
              holder_pack_metadata);

      /* Set TARGET - TO - PACK Cache */
      target_type_ARRAY = stmt.getARRAY(2);

      target_name_ARRAY = stmt.getARRAY(3);

      pack_name_ARRAY = stmt.getARRAY(4);

      NUMBER configValue = stmt.getNUMBER(5);

      // Passes the fifth OUT parameter to LicenseManager; a null NUMBER would throw
      // NullPointerException here.
      LicenseManager.setdirtyTargetConfigValue(configValue.intValue());

      target_type_strArray = (String[]) target_type_ARRAY.getArray();

      target_name_strArray = (String[]) target_name_ARRAY.getArray();

      pack_name_strArray = (String[]) pack_name_ARRAY.getArray();

      makeTargetPackCache(target_type_strArray, target_name_strArray,
          pack_name_strArray, holderTargetToPack, holderPackCount);

    }
    catch (SQLException e)
    {
      m_log.log(Level.SEVERE, "Exception in LicCacheDBDAO : ", e);
      throw e;

    }

    finally
    {

      JDBCUtil.close(typeToPackRS);

      // Never assigned, so it is still null when closed here.
      JDBCUtil.close(targetMapsSet);

      JDBCUtil.close(conn, stmt, null);
    }

  }

  /**
   * 1) Accepts array of targets. 
   * 2) Updates the TARGET - TO - PACK  cache
   * 3) Updates PACK COUNT cache.
   * @param destinationTargets
   */
  void updateTargetPackCache(String[][] destinationTargets)
  {

    if (m_log.isFineEnabled())
      m_log.log(Level.FINE, "LCDB updateTargetPackCache() called.", new Object[0]);

    OracleCallableStatement stmt = null;

    OracleConnection conn = null;

    Map<String, Map<String, Set<String>>> holderTargetToPack_temp = new HashMap<String, Map<String, Set<String>>>();

    Map<String, Integer> holderPackCount_temp = new HashMap<String, Integer>();

    ARRAY target_type_ARRAY = null;

    ARRAY target_name_ARRAY = null;

    ARRAY pack_name_ARRAY = null;

    String[] target_type_strArray = null;

    String[] target_name_strArray = null;

    String[] pack_name_strArray = null;

    try
    {
      conn = getConnection();

      ArrayDescriptor targetsArrayDesc = ArrayDescriptor.createDescriptor(
          "MGMT_TARGET_ARRAY", conn);

      // Each inner array of destinationTargets becomes one element of the MGMT_TARGET_ARRAY SQL
      // type.
      ARRAY destinationTargetsArray = new ARRAY(targetsArrayDesc, conn,
          destinationTargets);

      stmt = (OracleCallableStatement) conn
          .prepareCall(LicenseCacheDBDAO.UPDATE_LICENSE_CACHE);

      stmt.clearParameters();

      stmt.setArray(1, destinationTargetsArray);

      stmt
          .registerOutParameter(2, OracleTypes.ARRAY, "VARCHAR2_TABLE");
      stmt
          .registerOutParameter(3, OracleTypes.ARRAY, "VARCHAR2_TABLE");
      stmt
          .registerOutParameter(4, OracleTypes.ARRAY, "VARCHAR2_TABLE");

      stmt.execute();

      target_type_ARRAY = stmt.getARRAY(2);

      target_name_ARRAY = stmt.getARRAY(3);

      pack_name_ARRAY = stmt.getARRAY(4);

      target_type_strArray = (String[]) target_type_ARRAY.getArray();

      target_name_strArray = (String[]) target_name_ARRAY.getArray();

      pack_name_strArray = (String[]) pack_name_ARRAY.getArray();

      makeTargetPackCache(target_type_strArray, target_name_strArray,
          pack_name_strArray, holderTargetToPack_temp, holderPackCount_temp);

    }
    catch (SQLException e)
    {

      m_log.log(Level.SEVERE, "Exception In LicCacheDBDAO ", e);

    }
    finally
    {

      JDBCUtil.close(conn, stmt);
    }

    // Runs even after a SQLException. The caches are then replaced with only what was read, which
    // may be empty, instead of being merged with the existing entries.
    setTargetToPackCache(holderTargetToPack_temp);

    setTargetPackCountCache(holderPackCount_temp);

  }

  /**
   * Returns a shared or a private connection from the ConnectionService
   * 
   * @return
   * @throws SQLException
   */
  protected OracleConnection getConnection() throws SQLException
  {

    //Get EM ConnectionService handle/instance   

    ConnectionService connSrv = (ConnectionService) EMServiceUtil
        .getEMService(ConnectionService.class.getName());

    //Connection is initialized with shared connections 

    if (request != null

    && request.getSession() != null

    && EMSecurityContext.getSecurityContext().getEMUser() != null

    && EMSecurityContext.getSecurityContext().isSuperUser())
    {

      // Request-bound connection only for a logged-in super user with a session; every other
      // caller gets a private connection.
      if (m_log.isFineEnabled())
        m_log.log(Level.FINE, "LCDB Shared Connection used.", new Object[0]);

      return (OracleConnection) connSrv.getConnection(request, request
          .getSession(), EMSecurityContext.getSecurityContext().getEMUser());
    }

    if (m_log.isFineEnabled())
      m_log.log(Level.FINE, "LCDB Private Connection used.", new Object[0]);

    return (OracleConnection) connSrv.getPrivateConnection();

  }

  /**
   * Accessor for Targer - To - Pack cache
   * @return
   */
  Map<String, Map<String, Set<String>>> getTargetToPackCache()
  {

    return holderTargetToPackCache;
  }

  /**
   * Accessor for Targer - To - Pack count cache
   * @return
   */
  Map<String, Integer> getTargetPackCountCache()
  {

    return holderTargetPackCountCache;
  }

  /**
   * Accessor for TARGET - TO - PACK META DATA
   * @return
   */
  Map<String, ArrayList<String>> getTargetPackMetaData()
  {

    return holderTargetPackMetaData;
  }

  /**
   * Accessor for PACK DEF
   * @return
   */
  Map<String, PackObject> getPackDef()
  {
    return holderPackDef;
  }

  /**
   * Mutator for PACK DEF
   * @param m_packDef
   */
  private void setPackDef(Map<String, PackObject> m_packDef)
  {
    holderPackDef = m_packDef;
  }

  /**
   * Mutator for TARGET TO PACK Cache
   * @param m_targPack
   */
  private void setTargetToPackCache(
      Map<String, Map<String, Set<String>>> m_targPack)
  {
    holderTargetToPackCache = m_targPack;
  }

  /**
   * Mutator for PACK TARGET cache
   * @param m_packTarget
   */
  private void setTargetPackCountCache(Map<String, Integer> m_packTarget)
  {
    holderTargetPackCountCache = m_packTarget;
  }

  /**
   * Mutator for TARGET - TO - PACK META DATA
   * @param m_type_map_detals
   */
  private void setTargetPackMetaData(Map<String, ArrayList<String>> m_type_map_detals)
  {
    holderTargetPackMetaData = m_type_map_detals;
  }

}
