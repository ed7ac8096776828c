// Stand-in for the application server's schema-model node (oracle.webservices.mdds.Prototype): the
// model of one schema element or type, known here by its qualified name.
package oracle.webservices.mdds;

import javax.xml.namespace.QName;

public interface Prototype
{
  QName getQName();
}
