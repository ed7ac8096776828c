/*
 * Integer status codes for proxy operations, returned by Helper's privilege checks and carried by
 * ProxyException when a credential search fails. SUCCESS is zero and every other constant is a
 * distinct non-zero value, so a caller can test a result against SUCCESS alone.
 */
package oracle.sysman.core.proxy;

public class ErrorCode
{
  /**
   * The only success value; Helper.checkUserPrivileges and Helper.checkPrivileges return it when
   * the permission check passes.
   */
  public static final int SUCCESS = 0;

  public static final int INVALID_PROXY_NAME = 1;

  public static final int NON_UNIQUE_PROXY_NAME = 2;

  public static final int NO_PROXY_WITH_GIVEN_NAME = 3;

  public static final int INVALID_HOST = 8;

  public static final int INVALID_PORT = 12;

  public static final int INVALID_PROTOCOL = 16;

  
  public static final int NO_NAMED_CREDENTIAL_WITH_GIVEN_NAME_AND_OWNER = 20;

  /**
   * Helper wraps an EMCredentialException from the named-credential search in a ProxyException
   * with this code.
   */
  public static final int PROXY_NAMED_CREDENTIAL_ERROR = 21;

  public static final int INVALID_AGENT_PATTERNS = 33;

  public static final int INVALID_EXCLUDED_AGENT_PATTERNS = 37;

  public static final int PROXY_TARGET_ERROR = 41;

  public static final int INVALID_AGENTS_OPTIONS_COMBINATION = 55;

  public static final int INVALID_AGENT_PATTERNS_OPTIONS_COMBINATION = 56;

  public static final int INVALID_EXCLUDED_AGENT_PATTERNS_OPTIONS_COMBINATION = 57;

  public static final int INVALID_SHOW_DETAILS_SCOPE = 71;

  public static final int PROXY_CONNECTION_FAILURE = 76;

  public static final int PROXY_TEST_INVALID_TIMEOUT = 77;

  public static final int PROXY_TEST_TIMEOUT = 78;

  public static final int INSUFFICIENT_USER_PRIVILEGES = 86;

  public static final int UNKNOWN_DB_ERROR = 115;

  public static final int IO_ERROR = 116;
  
  public static final int CENTRAL_AGENT_INCLUDED = 117;
}
