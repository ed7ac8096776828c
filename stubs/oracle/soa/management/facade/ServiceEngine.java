/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.ServiceEngine: a service engine of a SOA server (as "workflow", the human workflow engine). The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade;

public interface ServiceEngine
{
}
