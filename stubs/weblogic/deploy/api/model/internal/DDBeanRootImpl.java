/*
 * Stand-in for the application server's weblogic.deploy.api.model.internal.DDBeanRootImpl, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.model.internal;

public interface DDBeanRootImpl extends javax.enterprise.deploy.model.DDBeanRoot
{
}
