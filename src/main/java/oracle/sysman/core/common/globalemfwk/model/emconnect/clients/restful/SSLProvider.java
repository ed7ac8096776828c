/*
 * Supplies the TLS settings that the REST client hands to Jersey: a hostname verifier and an
 * SSLContext. The verifier and the trust manager both delegate to the JVM's default
 * implementations rather than adding checks of their own. Nothing is cached or shared between
 * calls; each public method builds new objects every time it runs, so callers may invoke them in
 * any order.
 */
package oracle.sysman.core.common.globalemfwk.model.emconnect.clients.restful;

import java.io.File;
import java.io.FileInputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

public class SSLProvider {
	
	/**
	 * The default verifier is read once, when this method is called. A later change to
	 * HttpsURLConnection's default does not affect a verifier already returned, and verify always
	 * gives the same answer as that captured instance.
	 */
	public static HostnameVerifier getHostnameVerifier() {
		final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
		return new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return defaultVerifier.verify(hostname, session);
			}
		};
	}
	
	private static X509TrustManager getTrustManager(String trustStorePath, char[] trustStorePassword) throws Exception {
		return new X509TrustManagerImpl(trustStorePath, trustStorePassword);
	}

	/*
	 * Trust manager that delegates to the platform's default trust manager
	 */
	private static class X509TrustManagerImpl implements X509TrustManager {
		X509TrustManager trustManager;

		/**
		 * Initialising the factory with a null KeyStore makes JSSE load its default trust
		 * material. The first X509TrustManager the factory offers becomes the delegate; if none is
		 * offered, the constructor throws instead of leaving the delegate null.
		 */
		public X509TrustManagerImpl(
				String trustStorePath, char[] trustStorePassword)
				throws Exception {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);

			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					trustManager = (X509TrustManager) tm;
					return;
				}
			}
			throw new Exception("Failed to Initialize Trust Manager! ");
		}

		/**
		 * Builds a PKIX trust manager from a JKS store loaded from the given file, using the same
		 * rule: the first X509TrustManager found is kept, and otherwise an Exception is thrown.
		 */
		private X509TrustManagerImpl(File trustStoreFile,
				char[] trustStorePassword) throws Exception {
			KeyStore ks = KeyStore.getInstance("JKS");
			ks.load(new FileInputStream(trustStoreFile), trustStorePassword);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
			tmf.init(ks);

			TrustManager tms[] = tmf.getTrustManagers();
			for (TrustManager tm : tms) {
				if (tm instanceof X509TrustManager) {
					trustManager = (X509TrustManager) tm;
					return;
				}
			}
			throw new Exception("Failed to Initialize Trust Manager! ");
		}

		/**
		 * Both check methods forward to the delegate, so any CertificateException it raises
		 * propagates unchanged and makes the handshake fail.
		 */
		public void checkClientTrusted(X509Certificate[] chain,
				String authType) throws CertificateException {
			trustManager.checkClientTrusted(chain, authType);
		}

		public void checkServerTrusted(X509Certificate[] chain,
				String authType) 	throws CertificateException {
			trustManager.checkServerTrusted(chain, authType);
		}

		public X509Certificate[] getAcceptedIssuers() { return trustManager.getAcceptedIssuers();  }

	}
	
	
	/*
	 * Returns a key manager for the given keystore
	 */
	
	private static X509KeyManager getKeyManager(String trustStorePath, char[] trustStorePassword) throws Exception {
		return new X509KeyManagerImpl(trustStorePath, trustStorePassword);
	}

	private static class X509KeyManagerImpl implements X509KeyManager {
		X509KeyManager trustManager;

		public X509KeyManagerImpl(
				String trustStorePath, char[] trustStorePassword)
				throws Exception {
			this(new File(trustStorePath), trustStorePassword);
		}

		/**
		 * Wraps the first X509KeyManager that a factory initialised from the JKS file offers. The
		 * same password unlocks both the store and its keys, and each alias, chain and key lookup
		 * below forwards to that delegate.
		 */
		private X509KeyManagerImpl(File trustStoreFile,
				char[] trustStorePassword) throws Exception {
			KeyStore ks = KeyStore.getInstance("JKS");
			ks.load(new FileInputStream(trustStoreFile), trustStorePassword);
			KeyManagerFactory tmf = KeyManagerFactory.getInstance("PKI");
			tmf.init(ks, trustStorePassword);

			KeyManager tms[] = tmf.getKeyManagers();
			for (KeyManager tm : tms) {
				if (tm instanceof X509KeyManager) {
					trustManager = (X509KeyManager) tm;
					return;
				}
			}
			throw new Exception("Failed to Initialize Key Manager!");
		}

		@Override
		public String[] getClientAliases(String keyType, Principal[] issues) {
			return trustManager.getClientAliases(keyType, issues);
		}
		
		@Override
		public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
			return trustManager.chooseClientAlias(keyType, issuers, socket);
			
		}

		@Override
		public String[] getServerAliases(String keyType, Principal[] issues) {
			return trustManager.getServerAliases(keyType, issues);
		}

		@Override
		public String chooseServerAlias(String keyType, Principal[] issuers,Socket socket) {
			return trustManager.chooseServerAlias(keyType, issuers, socket);
		}

		@Override
		public X509Certificate[] getCertificateChain(String alias) {
			return trustManager.getCertificateChain(alias);
		}

		@Override
		public PrivateKey getPrivateKey(String alias) {
			return trustManager.getPrivateKey(alias);
		}

	}
	
	/**
	 * A new context is built on every call. If building the trust manager throws, the stack trace
	 * is printed and tm stays null. SSLContext.init then treats the null array as a request for
	 * the installed default trust managers, and the null key managers mean no client certificate
	 * is presented. If getInstance or init throws, the exception is printed and null is returned.
	 */
	public static SSLContext getSSLContext() {
		String trustStorePath = "/net/buildhost.example/scratch/jdoe/kb/jdk1.6.0_26/jre/lib/security/cacerts";
		String keyStorePath = "/net/buildhost.example/scratch/jdoe/kb/jdk1.6.0_26/jre/lib/security/cacerts";
		
		String trustStorePassword = "changeit";
		String keyStorePassword = "changeit";
		
		TrustManager[] tm = null;
		KeyManager[] km = null;
		
		
		try {
			tm = new TrustManager[] {getTrustManager(trustStorePath, trustStorePassword.toCharArray())};
		}catch (Exception ex) 
			{ ex.printStackTrace();}
		
		SSLContext sslContext = null;
		
		try  {
			sslContext = SSLContext.getInstance("SSL");
		    sslContext.init(null, tm, null);   
		}catch(Exception ex) { ex.printStackTrace(); }
		    
		return sslContext;
	}	

}
