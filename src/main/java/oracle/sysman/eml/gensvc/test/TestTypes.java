/*
 * Holds the string constants that name each kind of service test, one constant per test kind, for
 * code that stores or compares a test's type.
 */
package oracle.sysman.eml.gensvc.test;

/**
 * Class containing list of test type string constants.
 */
public final class TestTypes
{
  public static final String DHTML_TEST_TYPE    = "DHTML";
  public static final String HTTP_TEST_TYPE     = "HTTP";
  public static final String DNS_TEST_TYPE      = "DNS";
  public static final String FTP_TEST_TYPE      = "FTP";
  public static final String OS_TEST_TYPE       = "OS";
  public static final String PING_TEST_TYPE     = "PING";
  /**
   * Unlike the other values this one is mixed case, so an exact, case-sensitive comparison has to
   * use this constant rather than an upper-case literal.
   */
  public static final String PORT_TEST_TYPE     = "Port";
  public static final String SQLT_TEST_TYPE     = "SQLT";
  public static final String TNS_TEST_TYPE      = "TNS";
  public static final String FORMS_TEST_TYPE    = "FORMS";
  public static final String SIEBEL_TEST_TYPE    = "SIEBEL";
  public static final String HTTPPING_TEST_TYPE = "HTTPPING";
  public static final String SOAP_TEST_TYPE     = "SOAP";
  public static final String OATS_TEST_TYPE     = "OATS";
  public static final String JDBC_TEST_TYPE     = "JDBC";
  public static final String SELENIUM_TEST_TYPE = "SELENIUM";
  public static final String WEBSOCKET_TEST_TYPE = "WEBSOCKET";
  public static final String OAP_TEST_TYPE      = "OAP";  
}
