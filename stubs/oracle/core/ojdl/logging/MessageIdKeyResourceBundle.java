/*
 * Stand-in for the diagnostic logging library's MessageIdKeyResourceBundle
 * (oracle.core.ojdl.logging): a bundle whose keys are the message ids.
 */
package oracle.core.ojdl.logging;

import java.util.ListResourceBundle;

public abstract class MessageIdKeyResourceBundle extends ListResourceBundle
{
}
