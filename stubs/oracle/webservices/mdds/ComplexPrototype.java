// Stand-in for the application server's schema-model node of a complex type
// (oracle.webservices.mdds.ComplexPrototype).
package oracle.webservices.mdds;

public interface ComplexPrototype extends Prototype
{
}
