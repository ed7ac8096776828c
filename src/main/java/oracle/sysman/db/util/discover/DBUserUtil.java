package oracle.sysman.db.util.discover;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.db.security.user.UserMonitoringEntitlements;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Checks, on a database target's own connection, whether the connected account can monitor the
 * target: the roles and system privileges that its session holds.
 */
public class DBUserUtil
{
  private static final String SESSION_ROLES = "SELECT ROLE FROM SESSION_ROLES";
  private static final String SESSION_PRIVS = "SELECT PRIVILEGE FROM SESSION_PRIVS";

  private static final String USER_GRANTS =
      "SELECT PRIVILEGE FROM DBA_SYS_PRIVS WHERE GRANTEE = ? " +
      "UNION SELECT GRANTED_ROLE FROM DBA_ROLE_PRIVS WHERE GRANTEE = ?";

  private static final DBUserUtil s_instance = new DBUserUtil();

  /** How the grants of two users compare. */
  public enum UserCompareResult
  {
    EQUAL_USERS, FIRST_USER_ENCOMPASS_SECOND_USER, SECOND_USER_ENCOMPASS_FIRST_USER, UNEQUAL_USERS
  }

  public static DBUserUtil instance()
  {
    return s_instance;
  }

  /**
   * True when the session can log in and read the dictionary: an administrative role (SYSDBA and
   * the like) always can; another account needs CREATE SESSION and SELECT ANY DICTIONARY, or the
   * SELECT_CATALOG_ROLE role.
   */
  public boolean hasBasicDBPrivileges(Connection conn, String userName, String role, String targetType)
    throws SQLException
  {
    if (isAdministrativeRole(role))
      return true;
    Set<String> privs = read(conn, SESSION_PRIVS);
    if (!privs.contains("CREATE SESSION"))
      return false;
    return privs.contains("SELECT ANY DICTIONARY") || read(conn, SESSION_ROLES).contains("SELECT_CATALOG_ROLE");
  }

  /**
   * True when the session holds the basic privileges and the default monitoring roles of
   * UserMonitoringEntitlements (OEM_MONITOR); an administrative role always does.
   */
  public boolean hasSufficientDBMonPrivileges(Connection conn, String userName, String role, String targetName,
                                              String targetType, Map<String, String> options)
    throws SQLException
  {
    if (!hasBasicDBPrivileges(conn, userName, role, targetType))
      return false;
    if (isAdministrativeRole(role))
      return true;
    Set<String> roles = read(conn, SESSION_ROLES);
    return UserMonitoringEntitlements.DefaultMonitoringRoles.stream().allMatch(r -> roles.contains(r.getRole()));
  }

  /**
   * The basic privileges that the session lacks (CREATE SESSION, and SELECT ANY DICTIONARY unless
   * it holds SELECT_CATALOG_ROLE); none for an administrative role.
   */
  public HashSet<String> getMissingBasicDBPrivileges(Connection conn, String userName, String role,
                                                     String targetType)
    throws SQLException
  {
    HashSet<String> missing = new HashSet<String>();
    if (isAdministrativeRole(role))
      return missing;
    Set<String> privs = read(conn, SESSION_PRIVS);
    if (!privs.contains("CREATE SESSION"))
      missing.add("CREATE SESSION");
    if (!privs.contains("SELECT ANY DICTIONARY") && !read(conn, SESSION_ROLES).contains("SELECT_CATALOG_ROLE"))
      missing.add("SELECT ANY DICTIONARY");
    return missing;
  }

  /**
   * The basic privileges and the default monitoring roles of UserMonitoringEntitlements that the
   * session lacks; none for an administrative role.
   */
  public HashSet<String> getMissingDBMonPrivileges(Connection conn, String userName, String role,
                                                   String targetName, String targetType,
                                                   Map<String, String> options)
    throws SQLException
  {
    HashSet<String> missing = getMissingBasicDBPrivileges(conn, userName, role, targetType);
    if (isAdministrativeRole(role))
      return missing;
    Set<String> roles = read(conn, SESSION_ROLES);
    UserMonitoringEntitlements.DefaultMonitoringRoles.stream().filter(r -> !roles.contains(r.getRole()))
        .forEach(r -> missing.add(r.getRole()));
    return missing;
  }

  /**
   * How the system privileges and roles granted to the first user compare with those granted to
   * the second (names in upper case, as the dictionary holds them).
   */
  public UserCompareResult compareDBUsersPrivEquivalency(Connection conn, String firstUser, String secondUser,
                                                         String targetName, String targetType)
    throws SQLException
  {
    Set<String> first = read(conn, USER_GRANTS, firstUser.toUpperCase());
    Set<String> second = read(conn, USER_GRANTS, secondUser.toUpperCase());
    if (first.equals(second))
      return UserCompareResult.EQUAL_USERS;
    if (first.containsAll(second))
      return UserCompareResult.FIRST_USER_ENCOMPASS_SECOND_USER;
    if (second.containsAll(first))
      return UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER;
    return UserCompareResult.UNEQUAL_USERS;
  }

  private static boolean isAdministrativeRole(String role)
  {
    return role != null && role.trim().toUpperCase().startsWith("SYS");
  }

  private static Set<String> read(Connection conn, String query) throws SQLException
  {
    return read(conn, query, null);
  }

  /** The values of the query's first column; a grantee, when given, fills both its parameters. */
  private static Set<String> read(Connection conn, String query, String grantee) throws SQLException
  {
    Set<String> values = new HashSet<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(query);
      if (grantee != null)
      {
        stmt.setString(1, grantee);
        stmt.setString(2, grantee);
      }
      rs = stmt.executeQuery();
      while (rs.next())
        values.add(rs.getString(1));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return values;
  }
}
