/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewAttributeDefImpl, the
 * definition of a view object's attribute. Not served by any registry: the project's code reads it
 * through the members of oracle.jbo.AttributeDef, so it adds none.
 */
package oracle.jbo.server;

public abstract class ViewAttributeDefImpl extends AttributeDefImpl {
}
