/*
 * Supplies the region's default text as a ListResourceBundle: getContents hands back the static
 * key/text table, and ResourceBundle lookups made with the keys in DbProvCommonCredRegionMsgID
 * resolve against it when no locale-specific variant overrides an entry.
 */
package oracle.sysman.db.provcommon.ui.regions.dbcred.rb;

import java.util.ListResourceBundle;

public class DbProvCommonCredRegionMsg extends ListResourceBundle
{
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared array itself; ListResourceBundle reads it once to build its lookup table,
    // so changes made to the array after the first lookup are not seen by the loaded bundle.
    return contents;
  }

  /**
   * Each row is {key, text}; a key with no row here makes getString throw
   * MissingResourceException, texts holding {0} expect one argument, and under MessageFormat each
   * doubled single quote becomes one quote.
   */
  static final Object[][] contents =
  {
      { "CRED_OPT_DESC", "Select Credential Option" },
      { "PREFERRED_CRED_NAME", "Preferred Credentials" },
      { "NAMED_CRED", "Named Credentials" },
      { "PREFERRED_CRED_SET_NAME", "Credential Set" },
      { "SAME_FOR_ALL", "Same for All Hosts" },
      { "DIFF_FOR_EACH", "Different for Each Host" },
      { "HOST_NAME_COL", "Host" },
      { "TARGET_NAME_COL", "Target" },
      { "CREDENTIAL_COL", "Credential" },
      { "ADD_NEW_CRED_TITLE", "Add new credentials" },

      /* error message strings */
      { "NAMED_CRED_EMPTY_ERR_MSG_SUMM", "Named Credentials cannot be empty." },
      { "NAMED_CRED_EMPTY_ERR_MSG_DESC", "Select a valid named credentials." },
      { "NAMED_CRED_INCORRECT_ERR_MSG_SUMM", "Invalid Named credentials." },
      { "NAMED_CRED_INCORRECT_ERR_MSG_DESC", "Selected named credential for target {0} contains invalid values. Ensure a valid username and password is provided." },
      { "PREFERRED_CRED_EMPTY_ERR_MSG_SUMM", "Preferred Credentials not set." },
      { "PREFERRED_CRED_EMPTY_ERR_MSG_DESC", "Preferred Credentials not set for credential set ''{0}''." },
      { "PREFERRED_CRED_INVALID_ERR_MSG_SUMM", "Invalid Preferred Credentials." },
      { "PREFERRED_CRED_INVALID_ERR_MSG_DESC", "Selected preferred credential for target {0} contains invalid values. Ensure a valid username and password is provided." },
      
      { "NAMED_CRED_ALREADY_EXISTS", "This credential name already exists. Provide a unique name for the credential." },
      
      { "PRIV_DELEGATIOM_ERR_MSG_HDR", "Missing Privilege Delegation settings" },
      { "PRIV_DELEGATIOM_ERR_MSG", "The Privilege Delegation settings is not configured for the host(s) ''{0}''. You may set the Privilege Delegation settings for the host using ''Setup > Security > Privilege Delegation''." },
      { "SKIPROOT_OUTPUT_TEXT","If you have no root access or want to manually execute all the ROOT scripts, please check on the 'Skip Root Credentials' check box."},
      { "SKIPROOT_CHECKBOX","Skip Root Credentials"},
  };

}
