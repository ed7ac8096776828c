/*
 * Gives the English texts for the ARUException keys; {0} and {1} take the exception's arguments in
 * array order.
 */
package oracle.sysman.core.patch.aru.resource;

import java.util.ListResourceBundle;

/**
 * Message texts of ARUException, the update site's errors as the user sees them.
 */
public class CoreARUMsg extends ListResourceBundle
{
  /**
   * ARU_ERR_PARSE_SEARCH_RESULT gets either a parser message or an unexpected root element name as
   * {0}.
   */
  static final Object[][] contents = {
    { "ARU_ERR_REQUEST", "The request {0} to My Oracle Support failed: {1}" },
    { "ARU_ERR_NOT_LOGGED_IN", "Not logged in to My Oracle Support." },
    { "ARU_ERR_SEARCH", "My Oracle Support answered the patch search with error {0}: {1}" },
    { "ARU_ERR_PARSE_SEARCH_RESULT", "The patch search result from My Oracle Support could not be read: {0}" },
    { "ARU_ERR_UPDATE_TABLE_DATA", "The ARU data of the repository could not be updated: {0}" },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
