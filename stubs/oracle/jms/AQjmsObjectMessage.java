/*
 * Stand-in for the database's AQ JMS provider (the maker's, not served by a registry): an object
 * message of an AQ queue. The callers only test for the type.
 */
package oracle.jms;

public abstract class AQjmsObjectMessage implements javax.jms.ObjectMessage
{
}
