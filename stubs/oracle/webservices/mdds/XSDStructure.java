// Stand-in for the application server's schema-model structure of a complex type's content
// (oracle.webservices.mdds.XSDStructure): a sequence or choice and its children; a child that is
// no choice stands for one part.
package oracle.webservices.mdds;

public interface XSDStructure
{
  int getNumChildren();

  XSDStructure getChild(int i);
}
