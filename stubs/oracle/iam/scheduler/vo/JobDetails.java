/*
 * Stand-in for the identity management scheduler's job (oracle.iam.scheduler.vo.JobDetails):
 * its parameters by name.
 */
package oracle.iam.scheduler.vo;

import java.util.HashMap;

public class JobDetails
{
  private final HashMap<String, JobParameter> m_attributes = new HashMap<String, JobParameter>();

  public HashMap<String, JobParameter> getAttributes()
  {
    return m_attributes;
  }
}
