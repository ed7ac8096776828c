/*
 * Converts a job's numeric version between its text form and the Job object; only a concrete job
 * carries a version, so job types produce no output.
 */
package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;

public class VersionParser extends BaseParser {
  private static final String[] PROPERTY_DESCRIPTIONS = {
    "The specified version of the library Corrective Action"//$NON-NLS-1$
  };

  private static final Logger s_log = Logger.getLogger(VersionParser.class);

  @Override
  public void marshall(Job job, final String name, final String value) 
      {
    // An empty or missing value leaves the job's current version unchanged.
    if (LangUtil.isEmpty(value))
    {
      return;
    }
    int intValue = -1;
    try {
      // A non-numeric value such as "2.1" is logged and stored as -1.
      intValue = Integer.parseInt(value);
    } catch (final NumberFormatException e) {
      s_log.warning("wrong version :" + value);
    }
    job.setVersion(intValue);
      }

  @Override
  public String unmarshall(final String taskPrefix, final Convertor convertor, Boolean verbose)
  {
    StringBuilder buf = new StringBuilder();

    if (null != convertor.getJob())
    {
      int version = convertor.getJob().getVersion();
      // Writes the version as plain decimal text, so 3 becomes "3".
      buf.append(concatNVPair(taskPrefix,
          "version",   
          version+"")
      );
    }
    return buf.toString();
  }
}
