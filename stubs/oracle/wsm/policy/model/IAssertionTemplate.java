/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.IAssertionTemplate: an assertion template of the policy manager: an assertion with its id, name, description and category, from which policies take their assertions. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

public interface IAssertionTemplate
{
  String getTemplateId();

  void setTemplateId(String id);

  String getName();

  void setName(String name);

  String getDescription();

  void setDescription(String description);

  String getCategory();

  IAssertion getAssertion();
}
