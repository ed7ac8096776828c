package oracle.sysman.emInternalSDK.db.security.user;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Creates database accounts, changes their status and grants them roles and privileges, on the target's own connection
 * (opened as TargetUtils.getTargetConnection opens it: the preferred credential, the named
 * credential or the login details). A user, tablespace or profile name is an identifier of the
 * statement and can't be bound: a plain name (the database upper-cases it) or a name in double
 * quotes is taken, any other is refused; the password is quoted.
 */
public class UserManagement
{
  /**
   * CREATE USER for the account: IDENTIFIED BY its password, GLOBALLY AS or EXTERNALLY [AS] as
   * identified says; the default and temporary tablespaces and the profile when given; the
   * password expired and the account locked when password_expire and lockAccount are "true".
   */
  public static void createAccount(String targetName, String targetType, String connDesc, String dbCredName,
                                   String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword,
                                   String dbUserRole, String userName, String userPassword, String identified,
                                   String globallyAs, String externallyAs, String tablespace, String tempTablespace,
                                   String profile, String password_expire, String lockAccount)
    throws SQLException, EMCredentialException, InvalidArgumentException
  {
    StringBuilder sql = new StringBuilder("CREATE USER ").append(quote(userName));
    if ("GLOBALLY".equalsIgnoreCase(identified))
      sql.append(" IDENTIFIED GLOBALLY AS ").append(literal(globallyAs));
    else if ("EXTERNALLY".equalsIgnoreCase(identified))
    {
      sql.append(" IDENTIFIED EXTERNALLY");
      if (!isEmpty(externallyAs))
        sql.append(" AS ").append(literal(externallyAs));
    }
    else
      sql.append(" IDENTIFIED BY ").append(quotePassword(userPassword));
    if (!isEmpty(tablespace))
      sql.append(" DEFAULT TABLESPACE ").append(quote(tablespace));
    if (!isEmpty(tempTablespace))
      sql.append(" TEMPORARY TABLESPACE ").append(quote(tempTablespace));
    if (!isEmpty(profile))
      sql.append(" PROFILE ").append(quote(profile));
    if ("true".equalsIgnoreCase(password_expire))
      sql.append(" PASSWORD EXPIRE");
    if ("true".equalsIgnoreCase(lockAccount))
      sql.append(" ACCOUNT LOCK");
    execute(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword,
            dbUserRole, sql.toString());
  }

  /**
   * Grants the role or system privilege (or, when isObjectPrivilege, the object privilege as
   * "PRIVILEGE ON OWNER.OBJECT") to the grantee, WITH ADMIN OPTION (WITH GRANT OPTION for an
   * object privilege) when withAdminOption.
   */
  public static void grantRoleOrPrivilege(String targetName, String targetType, String connDesc, String dbCredName,
                                          String dbCredOwner, String dbPrefCredName, String dbUserName,
                                          String dbUserPassword, String dbUserRole, String grantee,
                                          String roleOrPrivilege, boolean isObjectPrivilege, boolean withAdminOption)
    throws SQLException, EMCredentialException, InvalidArgumentException
  {
    execute(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword,
            dbUserRole, grant(grantee, roleOrPrivilege, isObjectPrivilege, withAdminOption));
  }

  /**
   * As grantRoleOrPrivilege, in every container of a container database (CONTAINER=ALL).
   */
  public static void grantRoleOrPrivilegeCDB(String targetName, String targetType, String connDesc, String dbCredName,
                                             String dbCredOwner, String dbPrefCredName, String dbUserName,
                                             String dbUserPassword, String dbUserRole, String grantee,
                                             String roleOrPrivilege, boolean isObjectPrivilege, boolean withAdminOption)
    throws SQLException, EMCredentialException, InvalidArgumentException
  {
    execute(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword,
            dbUserRole, grant(grantee, roleOrPrivilege, isObjectPrivilege, withAdminOption) + " CONTAINER=ALL");
  }

  /** What the account updates return when the statement ran. */
  public static final String SUCCESS = "success";

  /**
   * Locks, unlocks or expires the password of the account (ALTER USER ... ACCOUNT LOCK, PASSWORD
   * EXPIRE, ...), as the operation says.
   *
   * @return SUCCESS
   */
  public static String updateAccountStatus(String targetName, String targetType, String connDesc, String dbCredName,
                                           String dbCredOwner, String dbPrefCredName, String dbUserName,
                                           String dbUserPassword, String dbUserRole, String userName,
                                           UserAccountMgmtOperations operation)
    throws SQLException, EMCredentialException, InvalidArgumentException
  {
    execute(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword,
            dbUserRole, "ALTER USER " + quote(userName) + " " + operation.getAlterUserClause());
    return SUCCESS;
  }

  /**
   * Unlocks the account and gives it the new password.
   *
   * @return SUCCESS
   */
  public static String unlockAccountAndSetNewPassword(String targetName, String targetType, String connDesc,
                                                      String dbCredName, String dbCredOwner, String dbPrefCredName,
                                                      String dbUserName, String dbUserPassword, String dbUserRole,
                                                      String userName, String newPassword)
    throws SQLException, EMCredentialException, InvalidArgumentException
  {
    execute(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword,
            dbUserRole, "ALTER USER " + quote(userName) + " IDENTIFIED BY " + quotePassword(newPassword) + " "
            + UserAccountMgmtOperations.UNLOCK_AND_SET_PASSWORD.getAlterUserClause());
    return SUCCESS;
  }

  private static String grant(String grantee, String roleOrPrivilege, boolean isObjectPrivilege,
                              boolean withAdminOption)
  {
    if (isEmpty(roleOrPrivilege) || !roleOrPrivilege.matches("[A-Za-z0-9_$#. \"]+"))
      throw new IllegalArgumentException("Invalid role or privilege: " + roleOrPrivilege);
    StringBuilder sql = new StringBuilder("GRANT ").append(roleOrPrivilege).append(" TO ").append(quote(grantee));
    if (withAdminOption)
      sql.append(isObjectPrivilege ? " WITH GRANT OPTION" : " WITH ADMIN OPTION");
    return sql.toString();
  }

  private static void execute(String targetName, String targetType, String connDesc, String dbCredName,
                              String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword,
                              String dbUserRole, String sql)
    throws SQLException, EMCredentialException, InvalidArgumentException
  {
    Connection conn = null;
    Statement stmt = null;
    try
    {
      conn = TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName,
                                             dbUserName, dbUserPassword, dbUserRole);
      stmt = conn.createStatement();
      stmt.execute(sql);
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }
  }

  private static String quote(String name)
  {
    if (name != null && (name.matches("[A-Za-z][A-Za-z0-9_$#]*") || name.matches("\"[^\"]+\"")))
      return name;
    throw new IllegalArgumentException("Invalid name: " + name);
  }

  private static String quotePassword(String password)
  {
    if (isEmpty(password) || password.indexOf('"') >= 0)
      throw new IllegalArgumentException("Invalid password");
    return "\"" + password + "\"";
  }

  private static String literal(String value)
  {
    return "'" + (value == null ? "" : value.replace("'", "''")) + "'";
  }

  private static boolean isEmpty(String value)
  {
    return value == null || value.trim().isEmpty();
  }
}
