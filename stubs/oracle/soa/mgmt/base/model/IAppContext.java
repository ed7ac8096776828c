/*
 * Stand-in for the SOA server console's oracle.soa.mgmt.base.model.IAppContext, the context that a
 * console page's view bean gives the SOA console's models and regions. Not served by any registry:
 * only the member that this project's view beans implement, written from them.
 */
package oracle.soa.mgmt.base.model;

public interface IAppContext {
  /** Whether the user may reach the resource of this URI. */
  boolean hasPrivileges(String sURI);
}
