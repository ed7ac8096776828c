/*
 * Stand-in for the business-components framework's oracle.jbo.AttributeList, the attribute values
 * that a new entity row is created with. The framework is not rebuilt: only the members that the
 * project's code calls. Not served by any registry.
 */
package oracle.jbo;

public interface AttributeList {
  Object getAttribute(String name);
}
