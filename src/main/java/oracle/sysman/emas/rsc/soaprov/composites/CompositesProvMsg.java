package oracle.sysman.emas.rsc.soaprov.composites;

import java.util.ListResourceBundle;

/**
 * CompositesProvMsg Resource bundle for English text and messages of the SOA composite and
 * Java EE application deployment procedures.
 */
public class CompositesProvMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    // Schedule of the deployment: the grace period of its start, {0} in minutes
    { "SCHEDULE_NEVER_EXPIRES", "Never expires" },
    { "SCHEDULE_GRACE_PERIOD", "{0} minutes" },
  };
}
