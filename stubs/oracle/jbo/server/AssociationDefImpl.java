/*
 * Stand-in for the business-components framework's oracle.jbo.server.AssociationDefImpl, the
 * definition of an association between entities. Not served by any registry: the project's code
 * only passes it on, so it has no members here.
 */
package oracle.jbo.server;

public class AssociationDefImpl {
}
