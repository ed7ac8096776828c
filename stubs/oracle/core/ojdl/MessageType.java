/*
 * Stand-in for the diagnostic logging library's MessageType (oracle.core.ojdl): the types a log
 * message is written under.
 */
package oracle.core.ojdl;

public enum MessageType
{
  INTERNAL_ERROR, ERROR, WARNING, NOTIFICATION, TRACE, UNKNOWN
}
