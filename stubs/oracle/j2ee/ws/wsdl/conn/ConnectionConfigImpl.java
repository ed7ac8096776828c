// Stand-in for the application server's web-service connection settings
// (oracle.j2ee.ws.wsdl.conn.ConnectionConfigImpl).
package oracle.j2ee.ws.wsdl.conn;

import oracle.webservices.ConnectionConfigBean;

public class ConnectionConfigImpl extends ConnectionConfigBean
{
}
