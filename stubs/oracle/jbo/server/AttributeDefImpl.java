/*
 * Stand-in for the business-components framework's oracle.jbo.server.AttributeDefImpl, the
 * definition of an attribute. Not served by any registry: the members of oracle.jbo.AttributeDef,
 * and the Java type of the attribute's values.
 */
package oracle.jbo.server;

import oracle.jbo.AttributeDef;

public abstract class AttributeDefImpl implements AttributeDef {
  /** The class of the attribute's values. */
  public abstract Class getJavaType();
}
