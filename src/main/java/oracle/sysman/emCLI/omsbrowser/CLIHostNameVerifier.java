/*
 * Accepts an SSL peer only when the requested hostname and the CN of the first peer certificate
 * resolve to equal addresses. A loopback address on either side is first replaced by the local
 * host's address, so "localhost" matches a certificate naming this machine. Any lookup or
 * certificate error rejects the peer. Built with false, it accepts every host.
 */
package oracle.sysman.emCLI.omsbrowser;

import java.io.IOException;
import java.net.InetAddress;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

/**
          Overridden to verify that the hostnames in subject names of server SSL certs
             match with that of the OMS in EM CLI configurations
	 */
public class CLIHostNameVerifier implements HostnameVerifier
{
	boolean m_doValidate=true;

	public CLIHostNameVerifier(boolean doValidate) 
	{
		m_doValidate=doValidate;
	}
		
	@Override
	public boolean verify(String hostname, SSLSession session) 
	{
		if(!m_doValidate)
			return true;

	 InetAddress host;
		try 
		{
			host = InetAddress.getByName(hostname);
				
			if ( host.isLoopbackAddress() )
				host = InetAddress.getLocalHost();
		} 
		catch (IOException e) 
		{
			return false;
		}
		Certificate[] certs;
		
		try
		{
			certs=session.getPeerCertificates();
		}	
		catch(IOException e)
		{
			return false;
		}

		if(certs.length==0)
			return false;

		Certificate cert = certs[0];

		if( !(cert instanceof X509Certificate) )
			return false;
			
		X500Principal pr = ((X509Certificate)cert).getSubjectX500Principal();
		String subject = pr.getName();		

		// Takes the text after the first "CN=" up to the next comma, or to the end; for
		// "CN=host1,O=Org" this gives "host1".
		int x = subject.indexOf("CN=");
 if ( x == -1 )
   return false;

 int y = subject.indexOf(",", x);
 if ( y == -1 )
   y = subject.length();

 subject = subject.substring( x + 3, y );

 InetAddress peerhost;

 try 
 {
   peerhost = InetAddress.getByName( subject );

   if ( peerhost.isLoopbackAddress() )
     peerhost = InetAddress.getLocalHost();
 }
 catch (IOException e) 
 {
   return false;
 }

 if(host.equals(peerhost))
   return true;
 else 
   return false;
}
}
