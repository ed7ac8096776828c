/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Message: a message of a SOA server, as its recovery lists hold it.
 * The SOA server can't be had here; the models only hold it. Written from the callers.
 */
package oracle.soa.management.facade;

public interface Message
{
}
