/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewDefImpl, the definition
 * of a view object. Not served by any registry: the project's code only passes it on, so it has no
 * members here.
 */
package oracle.jbo.server;

public class ViewDefImpl {
}
