/*
 * Stand-in for the SOA console's model oracle.soa.mgmt.base.model.SOAContext: the context (the
 * SOA infrastructure, or one of its partitions) that the SOA console's pages and task flows work
 * in. The SOA console's own pages are not rebuilt here; the models only create and hold it.
 */
package oracle.soa.mgmt.base.model;

public interface SOAContext
{
}
