/*
 * Stand-in for the SOA console's model oracle.soa.mgmt.base.model.SOAServerContext: what the SOA
 * console knows of the SOA server it manages, given by the console's runtime models. The SOA
 * console's own pages are not rebuilt here; no member of it is called.
 */
package oracle.soa.mgmt.base.model;

public interface SOAServerContext
{
}
