// Stand-in for the application server's WS-ReliableMessaging session (oracle.webservices.rm.ReliableSession);
// reliable messaging is not rebuilt.
package oracle.webservices.rm;

public interface ReliableSession
{
}
