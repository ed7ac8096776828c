/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.Operator: how a sensor filter compares a sensor's value. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.util;

public enum Operator
{
  EQUALS, LIKE, LESS_THAN, LESS_THAN_OR_EQUALS, GREATER_THAN, GREATER_THAN_OR_EQUALS
}
