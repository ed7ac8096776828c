/*
 * Supplies the English messages shown when credentials cannot be found or verified, as a
 * ListResourceBundle whose four rows are keyed by ASCredstoreMsgID constants; a lookup by any
 * other key raises MissingResourceException.
 */
package oracle.sysman.emas.rsc.credstore;

public class ASCredstoreMsg extends java.util.ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {ASCredstoreMsgID.NO_USERNAME_OR_PWD, "Username and/or password not set."},
    {ASCredstoreMsgID.EX_USERNAME_OR_PWD, "Unable to determine username and/or password to test."},
    {ASCredstoreMsgID.UNABLE_CHECK, "Unable to verify credentials.  Check credential properties."},
    {ASCredstoreMsgID.UNABLE, "Unable to verify credentials."}
  };
}
