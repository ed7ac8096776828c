/*
 * Stand-in for the business-components framework's oracle.jbo.server.ApplicationModuleImpl, the
 * server-side base of an application module (a unit of work over the database). Not served by any
 * registry: the project's code built so far only passes it on, so it has no members here.
 */
package oracle.jbo.server;

public abstract class ApplicationModuleImpl {
}
