/*
 * Stand-in for the diagnostic logging library's MessageIdKeyResourceBundle
 * (oracle.core.ojdl.logging): marks a resource bundle whose keys are the message ids.
 */
package oracle.core.ojdl.logging;

public interface MessageIdKeyResourceBundle
{
}
