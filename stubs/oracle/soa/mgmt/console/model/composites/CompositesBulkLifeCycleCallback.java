/*
 * Stand-in for the SOA console's oracle.soa.mgmt.console.model.composites.CompositesBulkLifeCycleCallback:
 * what the console's bulk composite operation popup (start, stop, retire, activate, undeploy all)
 * calls back on the page that opened it. The SOA console's own pages are not rebuilt here; the
 * members are those that the project's page implements.
 */
package oracle.soa.mgmt.console.model.composites;

public interface CompositesBulkLifeCycleCallback
{
  /** The bulk operation completed. */
  void bulkOpCompleted();

  /** The user cancelled the bulk operation. */
  void bulkOpCancelled();
}
