/*
 * Handles the owner property. When reading property text, a non-null value is accepted and then
 * discarded. When writing, the job's owner is emitted at the top level, or a description of the
 * property is emitted when no job is loaded.
 */
package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;

public class OwnerParser extends BaseParser
{
  /**
   * These lines describe the property when no job is loaded. The last line tells users that edits
   * are not applied, which matches marshall discarding the value.
   */
  private static final String[] PROPERTY_DESCRIPTIONS =
  {
    "The job owner. The job owner is the user who creates the job.",
    "Default: the logged in user",
    "The job owner information displayed here is for documentation only and user is not expected to change it."
  };

  @SuppressWarnings("unused")
  private final static Logger s_log = Logger.getLogger(OwnerParser.class);

  public void marshall(Job job, String name, String value) throws JobServiceFault
  {
    if(null == value)
    {
      throw new IllegalStateException("value must not be null");
    }
    // The owner value is ignored.
  }

  public String unmarshall(String taskPrefix, Convertor convertor, Boolean verbose)
  {
    // Owner output is produced only at the top level, so any non-empty task prefix yields an empty
    // string.
    if(LangUtil.isEmpty(taskPrefix))
    {
      StringBuilder buf = new StringBuilder();
      
      if(Boolean.TRUE.equals(verbose))
      {
        buf.append(convertor.getNLSMessage("JOB_OWNER_HEADER"));
      }
      
      if(null != convertor.getJob())
      {
        String owner = convertor.getJob().getOwner();
        if(!LangUtil.isEmpty(owner))
          buf.append(concatNVPair(null, Element.OWNER.getElementToken(), owner));
      }
      else
      {
        // job properties
        buf.append(concatNVPair(null, Element.OWNER.getElementToken(), null, PROPERTY_DESCRIPTIONS));
      }
      return buf.toString();
    }

    return "";
  }
}
