package oracle.sysman.cat.rsc;

/**
 * ADR Message IDs.
 */
public class CatADRMsgID 
{
  /**
   * CAT-20001
   * <p>Internal system error</p>
   */
  public static final String cat20001 = "CAT-20001";
  /**
   * CAT-20500
   * <p>Metadata {0} operation failed for {1}</p>
   */
  public static final String cat20500 = "CAT-20500";
  /**
   * CAT-22002
   * <p>Associated charge plan expired</p>
   */
  public static final String cat22002 = "CAT-22002";
  /**
   * CAT-22003
   * <p>Universal plan not defined</p>
   */
  public static final String cat22003 = "CAT-22003";
  /**
   * CAT-22004
   * <p>No applicable itemset within the plan</p>
   */
  public static final String cat22004 = "CAT-22004";
  /**
   * CAT-22005
   * <p>Invalid charge plan</p>
   */
  public static final String cat22005 = "CAT-22005";
  /**
   * CAT-22006
   * <p>Duplicated charge plan version</p>
   */
  public static final String cat22006 = "CAT-22006";
  /**
   * CAT-22007
   * <p>Charge plan data error</p>
   */
  public static final String cat22007 = "CAT-22007";
  /**
   * CAT-22008
   * <p>Not supported charge formula</p>
   */
  public static final String cat22008 = "CAT-22008";
  /**
   * CAT-22009
   * <p>Invalid charge formula</p>
   */
  public static final String cat22009 = "CAT-22009";
  /**
   * CAT-22010
   * <p>Invalid charge item condition</p>
   */
  public static final String cat22010 = "CAT-22010";
  /**
   * CAT-22011
   * <p>Universal rate not defined</p>
   */
  public static final String cat22011 = "CAT-22011";
  /**
   * CAT-22012
   * <p>Target attribute for charge not available</p>
   */
  public static final String cat22012 = "CAT-22012";
  /**
   * CAT-22013
   * <p>Host for the target is not available</p>
   */
  public static final String cat22013 = "CAT-22013";
  /**
   * CAT-22014
   * <p>Charge plan and target association error</p>
   */
  public static final String cat22014 = "CAT-22014";
  /**
   * CAT-22015
   * <p>Update charge data error</p>
   */
  public static final String cat22015 = "CAT-22015";
  /**
   * CAT-22016
   * <p>Different usage on the same target</p>
   */
  public static final String cat22016 = "CAT-22016";
  /**
   * CAT-23003
   * <p>Consumer user does not have cost center</p>
   */
  public static final String cat23003 = "CAT-23003";
  /**
   * CAT-23004
   * <p>Invalid consumer user or cost center</p>
   */
  public static final String cat23004 = "CAT-23004";
  /**
   * CAT-23005
   * <p>Parent cost center not found</p>
   */
  public static final String cat23005 = "CAT-23005";
}
