/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewLinkImpl, an instance of
 * a view link (a master view object's rows joined to a detail's). The framework is not rebuilt:
 * the project's modules only return it. Not served by any registry.
 */
package oracle.jbo.server;

public class ViewLinkImpl {
}
