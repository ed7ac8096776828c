/*
 * Holds the English log messages of the middleware security pages as key and value pairs for a
 * ListResourceBundle. getContents hands the static table to the bundle machinery, which looks up a
 * message id to get its text. The logging library then fills each {0} with the argument of the log
 * call.
 */
package oracle.sysman.emas.rsc.security;

import java.util.ListResourceBundle;

/**
 * Message bundle for the logging of the middleware security pages (policies, application roles,
 * credential store, security providers). Each key is its message id; the {0} placeholders take the
 * arguments that the log call gives.
 */
public class SecurityLogMsg extends ListResourceBundle
{
  /**
   * Widened to public from the protected method of ListResourceBundle, so other code can read the
   * whole table. The base class calls it on the first lookup to build its own key map.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the static array itself, not a copy, so a caller that changes it changes the table
    // for every user of the bundle. Each row must be a key followed by its value, and if a key is
    // repeated, the later row wins in the base class's map.
    return contents;
  }

  /**
   * The first entry marks this bundle as keyed by message id for the logging library.
   */
  private static final Object[][] contents = {
      { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "" },
      { "EM-01051", "Failed to initialize the security data of the target." },
      { "EM-01052", "The security configuration MBean was not found." },
      { "EM-01053", "Failed to process the policies of application stripe {0}." },
      { "EM-01054", "Failed to retrieve the application policies of {0}." },
      { "EM-01055", "The security configuration MBean was not found; no policies are read." },
      { "EM-01056", "Failed to parse the grants of the policies." },
      { "EM-01057", "Failed to delete the application policy of stripe {0}." },
      { "EM-01058", "Failed to delete the system policy." },
      { "EM-01059", "Failed to retrieve the application roles of stripe {0}." },
      { "EM-01060", "Failed to remove the application role {0}." },
      { "EM-01061", "The credential store MBean was not found." },
      { "EM-01062", "Failed to retrieve the credential maps." },
      { "EM-01063", "Failed to create the credential map {0}." },
      { "EM-01064", "Failed to create the credential {0}." },
      { "EM-01066", "Failed to retrieve the names of the credential maps." },
      { "EM-01067", "The credential {0} does not exist." },
      { "EM-01068", "Failed to delete the credential {0}." },
      { "EM-01069", "Failed to update the credential {0}." },
      { "EM-01070", "Failed to delete the credential map {0}." },
      { "EM-01071", "The credential map {0} does not exist." },
      { "EM-01072", "Failed to check whether the credential map {0} exists." },
      { "EM-01073", "Failed to check whether a credential of map {0} exists." },
      { "EM-01074", "Failed to retrieve the application role information." },
      { "EM-01075", "Failed to update the application role information." },
      { "EM-01076", "Failed to update the application role {0}." },
      { "EM-01077", "Failed to retrieve the login modules." },
      { "EM-01078", "Failed to retrieve the configured security store." },
      { "EM-01079", "Failed to validate the name against the credential store." },
  };
}
