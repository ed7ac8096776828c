/*
 * Stand-in for the business-components framework's oracle.jbo.AttributeList, the attribute values
 * that a new entity row is created with. The framework is not rebuilt: the project's code only
 * passes it on, so it has no members here. Not served by any registry.
 */
package oracle.jbo;

public interface AttributeList {
}
