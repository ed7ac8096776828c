package oracle.sysman.emSDK.logmgmt.rsc;

import java.util.ListResourceBundle;

/**
 * The default resource bundle for the log mgmt SDK.
 */

public class LogMgmtResBundle extends ListResourceBundle
{

  @Override
  public Object[][] getContents()
  {
    // ListResourceBundle reads this array to build its key lookup; each row is a key and its
    // display text.
    return contents;
  }

  // Becareful to write any resource bundle, message data in this class.
  // THIS CLASS SHOULD NEVER BE USED FOR LOOKING FOR THE LOGS!!!!
  // IT SHOULD JUST ACT AS THE DEFAULT RESOURCE BUNDLE.
  static final Object[][] contents = {
      { "ERROR", "Error" }, // default description of an Error for the log source type
      { "TRACE", "Trace" }, // default description of a Trace for the log source type
      { "ACCESS", "Access" }, // default description of an Access for the log source type
      { "EVENT", "Event" }, // default description of a Event for the log source type
      { "SYSTEM", "System" }, // default description of a System for the log source type
      { "SERVER", "Server" }, // default description of a Server for the log source type
      { "PROCESS", "Process" }, // default description of a Process for the log source type
      { "APPLICATION", "Application" } // default description of an Application for the log source type
  };

}
