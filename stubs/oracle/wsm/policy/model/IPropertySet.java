/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.IPropertySet: a named set of configuration properties of an assertion. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

import java.util.List;

public interface IPropertySet
{
  String getName();

  List<IProperty> getProperties();
}
