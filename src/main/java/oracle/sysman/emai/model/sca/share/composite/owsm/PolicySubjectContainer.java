/*
 * Contract for an object that supplies policy subjects and is told when a policy attachment
 * changes.
 */
package oracle.sysman.emai.model.sca.share.composite.owsm;

import java.util.List;

public interface PolicySubjectContainer
{
  public List<PolicySubject> getPolicySubjects();

  public void policyAttachUpdated ();
}
