/*
 * Declares a connection type that extends OracleConnection with database-level helpers. These
 * cover version and edition checks, parameter lookup, DDL and query shortcuts, role and privilege
 * checks, instance and time details, end-to-end metrics, SQL history and locale. It also holds
 * constants for those methods: a feature id and count, version strings, and per-slot end-to-end
 * limits and defaults.
 */
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer;

public interface EMConnection extends OracleConnection {
  public static final int FEATURE_SVRMAN = 0;

  /**
   * Equals the number of feature ids declared here: FEATURE_SVRMAN is 0, so the count is 1.
   */
  public static final int FEATURE_COUNT = 1;

  public static final String VERSION_10I_BETA1 = "10.1.0.0";

  public static final String VERSION_10I_BETA2 = "10.1.0.1";

  /**
   * The version strings differ in how many parts they have: four for the 10.1 values and five
   * here.
   */
  public static final String VERSION_10gR2 = "10.2.0.0.0";

  public static final int ANY = 0;

  public static final int ALL = 1;

  /**
   * Fields of an interface are implicitly public, static and final, so these indexes are constants
   * even without those modifiers.
   */
  public int E2E_MODULE_INDEX = 0;

  public int E2E_ACTION_INDEX = 1;

  public int E2E_CLIENT_INFO_INDEX = 2;

  public int E2E_CLIENT_ID_INDEX = 3;

  public int E2E_INDEX_COUNT = 4;

  /**
   * Each E2E_*_INDEX value names a slot in this array and in E2E_DEFAULT_METRICS, which both have
   * E2E_INDEX_COUNT entries. For example, E2E_ACTION_INDEX is 1 and picks the entry 32 here, and
   * E2E_CLIENT_ID_INDEX is 3 and picks 64.
   */
  public int[] E2E_MAX_LEN =
    { 48, 32, 64, 64 };

  public String[] E2E_DEFAULT_METRICS =
    { "", "", "", "" };

  /**
   * NOCHANGE is null while CLEAR is not, so a null check tells the two apart.
   */
  public String E2E_METRIC_NOCHANGE = null;

  public String E2E_METRIC_CLEAR = "";

  public OracleConnection getUnWrappedConnection()
    throws SQLException;

  public String getDBVersion();

  public boolean isEnterpriseEdition();

  public boolean isDatabaseVaultInstalled();

  public boolean isStandardEdition();

  public boolean isVersionEqualOrHigher(String targetVersion);

  public String getCompatibleVersion()
    throws SQLException;

  public boolean isCompatibleVersionEqualOrHigher(String compatibleVersion);

  public void setSessionParameter(String parameter, String value)
    throws SQLException;

  public String getDatabaseParameter(String parameter)
    throws SQLException;

  public Integer getDatabaseParameterInt(String parameter)
    throws SQLException;

  public Boolean getDatabaseParameterBoolean(String parameter)
    throws SQLException;

  public void executeDDL(String sql)
    throws SQLException;

  public List executeQuery(String sql, int maxRows)
    throws SQLException;

  public List executeQuery(String sql, int maxRows, int numRowsPerFetch)
    throws SQLException;

  public List executeQuery(String sql, String[] bindVars, int maxRows)
    throws SQLException;

  public List executeQuery(String sql, String[] bindVars, int maxRows, int fetchSize)
    throws SQLException;

  public boolean isOptionSupported(short optionType);

  public int getDBBlockSize()
    throws SQLException;

  public boolean hasAdditionalDbappsPrivs();

  public boolean hasOEMMonitorRole();

  /**
   * Unlike hasOEMMonitorRole and hasDVRoleGrantedAccess, this check takes arguments and declares
   * SQLException.
   */
  public boolean hasRole(String[] roles, int flags)
    throws SQLException;

  public boolean hasDVRoleGrantedAccess();

  public String getUsername();

  public String getPassword();

  public void refresh()
    throws SQLException;

  public String getConnectingRole();

  public String getConnectionDescriptor();

  public void addConnectionListener(ConnectionListener l);

  public void removeConnectionListener(ConnectionListener l);

  public boolean checkSysPrivs()
    throws SQLException;

  public boolean isFeatureEnabled(int feature);

  public long getDBID()
    throws SQLException;

  public int getInstanceNumber()
    throws SQLException;

  public int getThreadNumber()
    throws SQLException;

  public String getInstanceName()
    throws SQLException;

  public String getInstanceName(int instanceNumber)
    throws SQLException;

  public long getStartupTime()
    throws SQLException;

  public long getDeltaTime()
    throws SQLException;

  public TimeZone getInstanceTimeZone()
    throws SQLException;

  public String getSqlType(int iSqlType)
    throws SQLException;

  public String getDBTimeZone()
    throws SQLException;

  /**
   * setE2EMetrics and cacheE2EMetrics share one signature, a String array, and neither declares
   * SQLException.
   */
  public void setE2EMetrics(String[] metrics);

  public void cacheE2EMetrics(String[] metrics);

  public void setCurrentURL(String currentURL);

  public void setForSqlHistory(boolean forSqlHistory);

  /**
   * SQL history is exposed both as a RingBuffer and as a HashMap, each with its own getter and
   * setter.
   */
  public RingBuffer getSqlHistory();

  public void setSqlHistory(RingBuffer sqlHistory);

  public HashMap getSqlHistoryHashMap();

  public void setSqlHistoryHashMap(HashMap _sqlHashMap);

  public void clearSqlHistory();

  public int getSID();

  public int getSessionSerialNumber();

  public void setLocale(Locale l);

  public Locale getLocale();

  public boolean isReadOnly();

  public void setTransactionReadOnly();

  public String dumpObject();
}
