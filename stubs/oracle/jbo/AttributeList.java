/*
 * Stand-in for the business-components framework's oracle.jbo.AttributeList, the attribute values
 * that a new row is created with. Not served by any registry: the project's code only passes it
 * on, so it has no members here.
 */
package oracle.jbo;

public interface AttributeList {
}
