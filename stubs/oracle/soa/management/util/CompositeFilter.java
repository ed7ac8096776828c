/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.CompositeFilter: the criteria of a search for deployed composites; an empty one matches all. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.util;

public class CompositeFilter
{
}
