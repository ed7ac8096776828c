/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.IPolicy: a policy of the policy manager: its name, id, category, status, the resources it attaches to, its description, its assertions, how many subjects it is attached to and its version. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

import java.util.List;
import java.util.Locale;

public interface IPolicy
{
  /** Whether the policy is in force where it is attached. */
  enum STATUS
  {
    enabled, disabled
  }

  String getPolicyName();

  void setPolicyName(String name);

  String getPolicyId();

  void setPolicyId(String id);

  String getCategory();

  void setCategory(String category);

  STATUS getStatus();

  String getAttachTo();

  void setAttachTo(String attachTo);

  String getLocalOptimization();

  String getDisplayName();

  String getDescription(Locale locale);

  void setDescription(String description);

  List<IAssertion> getAssertions();

  void setAssertions(List<IAssertion> assertions);

  void addAssertion(IAssertion assertion);

  /** The number of policy subjects that the policy is attached to. */
  int getSubjectCount();

  /** The version of the policy in the store, or null when it has none. */
  IVersionInfo getVersionInfo();
}
