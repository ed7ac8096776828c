// Stand-in for the application server's schema-model structure of a SOAP-encoded array type
// (oracle.webservices.mdds.XSDArrayStructure); the schemas read here model a repeated element as
// an ArrayPrototype part instead.
package oracle.webservices.mdds;

public interface XSDArrayStructure extends XSDStructure
{
}
