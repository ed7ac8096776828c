/*
 * Stand-in for the database's AQ JMS provider (the maker's, not served by a registry): a stream
 * message of an AQ queue. The callers only test for the type.
 */
package oracle.jms;

public abstract class AQjmsStreamMessage implements javax.jms.StreamMessage
{
}
