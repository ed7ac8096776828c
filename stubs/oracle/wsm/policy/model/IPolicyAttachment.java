/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.IPolicyAttachment: the attachment of a policy: the subjects it is attached to. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

import java.util.List;

public interface IPolicyAttachment
{
  List<IPolicySubject> getPolicySubjectsObj();
}
