/*
 * Holds the lookup keys for the credential region's text as String constants, each equal to its
 * own name, so code passes a constant rather than a literal to the bundle lookups in
 * DbProvCommonCredView.
 */
package oracle.sysman.db.provcommon.ui.regions.dbcred.rb;

/**
 * Every value must match a key row in DbProvCommonCredRegionMsg character for character, since
 * lookup is by exact string; a constant with no matching row fails only when it is looked up.
 */
public class DbProvCommonCredRegionMsgID
{

  /* region resource ids */
  public static final String CRED_OPT_DESC                  = "CRED_OPT_DESC";

  public static final String PREFERRED_CRED_NAME            = "PREFERRED_CRED_NAME";

  public static final String NAMED_CRED                     = "NAMED_CRED";
  
  public static final String PREFERRED_CRED_SET_NAME        = "PREFERRED_CRED_SET_NAME";
  
  public static final String SAME_FOR_ALL                   = "SAME_FOR_ALL";
  
  public static final String DIFF_FOR_EACH                  = "DIFF_FOR_EACH";
  
  public static final String HOST_NAME_COL                  = "HOST_NAME_COL";
  
  public static final String TARGET_NAME_COL                = "TARGET_NAME_COL";
  
  public static final String CREDENTIAL_COL                 = "CREDENTIAL_COL";
  
  public static final String ADD_NEW_CRED_TITLE             = "ADD_NEW_CRED_TITLE";
  
  /**
   * The _SUMM and _DESC pairs give a short summary and a longer detail for the same validation
   * error; the invalid-credential detail texts take the target name as {0}.
   */
  public static final String NAMED_CRED_EMPTY_ERR_MSG_SUMM   = "NAMED_CRED_EMPTY_ERR_MSG_SUMM";
  
  public static final String NAMED_CRED_EMPTY_ERR_MSG_DESC   = "NAMED_CRED_EMPTY_ERR_MSG_DESC";
  
  public static final String NAMED_CRED_INCORRECT_ERR_MSG_SUMM   = "NAMED_CRED_INCORRECT_ERR_MSG_SUMM";
  
  public static final String NAMED_CRED_INCORRECT_ERR_MSG_DESC   = "NAMED_CRED_INCORRECT_ERR_MSG_DESC";
  
  public static final String PREFERRED_CRED_EMPTY_ERR_MSG_SUMM   = "PREFERRED_CRED_EMPTY_ERR_MSG_SUMM";
  
  public static final String PREFERRED_CRED_EMPTY_ERR_MSG_DESC   = "PREFERRED_CRED_EMPTY_ERR_MSG_DESC";
  
  public static final String PREFERRED_CRED_INVALID_ERR_MSG_SUMM   = "PREFERRED_CRED_INVALID_ERR_MSG_SUMM";
  
  public static final String PREFERRED_CRED_INVALID_ERR_MSG_DESC   = "PREFERRED_CRED_INVALID_ERR_MSG_DESC";
  
  public static final String NAMED_CRED_ALREADY_EXISTS = "NAMED_CRED_ALREADY_EXISTS";
  
  /**
   * This header and PRIV_DELEGATIOM_ERR_MSG, whose text takes the host list as {0}, must keep
   * exactly the spelling used for the bundle keys.
   */
  public static final String PRIV_DELEGATIOM_ERR_MSG_HDR = "PRIV_DELEGATIOM_ERR_MSG_HDR";
  
  public static final String PRIV_DELEGATIOM_ERR_MSG = "PRIV_DELEGATIOM_ERR_MSG";
  
  public static final String SKIPROOT_OUTPUT_TEXT = "SKIPROOT_OUTPUT_TEXT";
  
  public static final String SKIPROOT_CHECKBOX = "SKIPROOT_CHECKBOX";
}
