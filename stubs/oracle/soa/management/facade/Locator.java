/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Locator: the
 * handle through which the SOA pages' models reach a SOA server's composites. The SOA server
 * can't be had here; the models only hold and hand on the handle. Written from the callers.
 */
package oracle.soa.management.facade;

public interface Locator
{
}
