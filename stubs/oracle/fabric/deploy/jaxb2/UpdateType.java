/*
 * Stand-in for the SOA server's deployment schema type oracle.fabric.deploy.jaxb2.UpdateType (the
 * SOA client library is not served by a registry): which changes made on the server an exported
 * composite archive carries. Written from the callers.
 */
package oracle.fabric.deploy.jaxb2;

public enum UpdateType
{
  ALL, NONE, PROPERTY, RUNTIME
}
