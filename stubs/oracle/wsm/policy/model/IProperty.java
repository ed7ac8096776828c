/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.IProperty: a configuration property of an assertion: its name, type, description, value, default and whether it may be overridden (its content type). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

public interface IProperty
{
  /** A constant property can't be overridden; an optional or required one can. */
  enum CONTENT_TYPE_ENUM
  {
    constant, optional, required
  }

  String getName();

  String getType();

  String getDescription();

  String getValue();

  String getDefaultValue();

  CONTENT_TYPE_ENUM getContentType();
}
