/*
 * Stand-in for the business-components framework's oracle.jbo.server.AttributeListImpl, a list of
 * attribute values by name (in the order set), such as the initial values of a new row; kept as
 * the name-value pairs stand-in keeps them. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.jbo.server;

import oracle.jbo.NameValuePairs;

public class AttributeListImpl extends NameValuePairs {
  public AttributeListImpl() {
  }

  /** The names with the values at the same places. */
  public AttributeListImpl(String[] names, Object[] values) {
    super(names, values);
  }
}
