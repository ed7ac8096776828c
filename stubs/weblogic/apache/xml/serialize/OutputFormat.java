/*
 * Stand-in for the application server's bundled XML serializer's output format (its library is
 * not served by a registry): the format that an XMLSerializer writes with; no member is called.
 */
package weblogic.apache.xml.serialize;

public class OutputFormat
{
}
