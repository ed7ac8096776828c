/*
 * Stand-in for the web services manager's policy model, oracle.wsm.policy.model.IAssertionTemplate:
 * an assertion template of the policy manager, a server of the domain that can't be had here.
 * Written from the callers.
 */
package oracle.wsm.policy.model;

public interface IAssertionTemplate
{
  String getTemplateId();

  String getName();

  String getCategory();
}
