/*
 * Discovers directory-server targets and prints them to standard output as a Targets XML document.
 * It binds over LDAP or LDAPS with simple authentication and reads the server version from the
 * cn=monitor entry. The command-line entry point parses flag/value pairs, reads the password from
 * standard input when none was passed, and hands everything to discoverDseeTargets. That method
 * prints one enterprise target, then one target per server entry whose servertype is DS, then one
 * group target per server group. Each group's member is resolved through a map filled while the
 * servers are printed, so the server pass must run before the group pass.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.net.ssl.SSLHandshakeException;

import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emas.model.iam.oid.OIDMBeanSSLSocketFactory;

public class DseeDiscovery {

	/**
	 * Prints the expected flags to standard error; no shown code calls it.
	 */
	public static void printUsage() {
		System.err
				.println("java oracle.sysman.emas.idm.discovery.DseeDiscovery -host <hostname> -port <port> -dseeHome <dseeHome> -dseePreFix <dseePreFix >-username <username>");
	}
	public static void main(String[] args) {
		String hostName = "";
		String port = null;
		String dseeHome = null;
		String dseePreFix = null;
		String useSsl = null;
		String agentTrustPath = null;
		String userName = null;
		String password = null;
		// Fixed to true, so any failure while reading the password from standard input always
		// prints a stack trace.
		boolean debug = true;
		try {
			// Arguments are read as flag/value pairs, so i steps by two and flags match ignoring
			// case. An unknown flag is skipped together with its value. A known flag in last
			// position makes args[i + 1] throw, and the catch below prints that exception.
			for (int i = 0; i < args.length; i = i + 2) {

				// pick up parameters
				if ("-host".equalsIgnoreCase(args[i])) {
					hostName = args[i + 1];
				} else if ("-port".equalsIgnoreCase(args[i])) {
					port = args[i + 1];
				} else if ("-dseeHome".equalsIgnoreCase(args[i])) {
					dseeHome = args[i + 1];
				} else if ("-dseePreFix".equalsIgnoreCase(args[i])) {
					dseePreFix = args[i + 1];
				} else if ("-useSsl".equalsIgnoreCase(args[i])) {
					useSsl = args[i + 1];
				} else if ("-agentTrust".equalsIgnoreCase(args[i])) {
					agentTrustPath = args[i + 1];
				}else if ("-username".equalsIgnoreCase(args[i])) {
					userName = args[i + 1];
				} else if ("-password".equalsIgnoreCase(args[i])) {
					password = args[i + 1];
				}
			}
			// Without a -password flag, the password is the first line of standard input, trimmed.
			if (password == null) {
				password = getPasswordVIAStdIn(debug);
			}

			// Discovery runs only with a non-empty password; an empty line or end of input ends
			// the program with no output.
			if (password != null && password.length() > 0) {
				discoverDseeTargets(hostName, port, dseeHome, dseePreFix,
						userName, password, useSsl, agentTrustPath);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	public static String getPasswordVIAStdIn(boolean debug) throws Exception {
		String password = null;
		BufferedReader lBufRed = new BufferedReader(new InputStreamReader(
				System.in));
		try {
			// At end of input readLine returns null, so trim throws; the Throwable is caught and
			// null is returned.
			password = lBufRed.readLine();
			password = password.trim();
		} catch (Throwable th) {
			if (debug) {
				th.printStackTrace();
			}
		} finally {
			// Closing the reader also closes System.in.
			lBufRed.close();
		}
		return password;

	}

	/**
	 * Any exception lands in the final catch, which prints a warning instead of rethrowing. Output
	 * is written piece by piece as entries are read, so a failure midway follows the already
	 * printed lines with a separate Targets element holding the warning.
	 */
	public static void discoverDseeTargets(String hostName, String port,
			String dseeHome, String dseePreFix, String userName,
			String password, String useSsl, String agentTrustPath) {
		try {
			String base;
			String base1, base2;
			SearchControls sc;
			SearchResult ldapResult1, ldapResult2;
			DirContext m_dirCtx = null;
			String errTxt = null;
			Hashtable env = new Hashtable();
			// Keys are server cn values of the form host@path; values are the name suffix
			// host:port_dsee, later looked up to name group members.
			HashMap targetMap = new HashMap();

			// Only the text true, ignoring case and surrounding spaces, selects LDAPS; any other
			// value, or none, uses plain LDAP.
			if (useSsl != null && useSsl.trim().equalsIgnoreCase("true")) {
				try {
					// The trust store is set as a process-wide system property before the first
					// bind; a null agentTrustPath makes setProperty throw into the outer catch.
					System.setProperty("javax.net.ssl.trustStore", agentTrustPath);
					env.put("java.naming.factory.initial",
									"com.sun.jndi.ldap.LdapCtxFactory");
					env.put("java.naming.security.principal", userName);
					env.put("java.naming.security.credentials", password);
					env.put("java.naming.security.authentication", "simple");
					env.put("java.naming.provider.url", "ldaps://"+ hostName +":"+ port +"/");                
					m_dirCtx = new InitialDirContext(env);			                    
				}
				catch (CommunicationException sshe) {
					// When a handshake failure causes the LDAPS bind to fail, the bind is retried
					// with the same env plus a custom socket factory. Any other communication
					// failure leaves m_dirCtx null, which the check below reports as a connection
					// warning.
					Throwable t = sshe.getCause();
					if (t instanceof SSLHandshakeException) {						
						env.put("java.naming.ldap.factory.socket", OIDMBeanSSLSocketFactory.class.getName());
						m_dirCtx = new InitialDirContext(env);			
					} 
				}catch (Exception e) {
					throw e;
				}				
			} else {				
				env.put("java.naming.factory.initial","com.sun.jndi.ldap.LdapCtxFactory");
				env.put("java.naming.security.principal", userName);
				env.put("java.naming.security.credentials", password);
				env.put("java.naming.security.authentication", "simple");
				env.put("java.naming.provider.url", "ldap://" + hostName + ":"+ port +"/");
				m_dirCtx = new InitialDirContext(env);			
			}

			if (m_dirCtx == null) {
				errTxt = "Could not connect to ODSEE Registry Server, please check Registry Server Hostname and port number";				
				System.out.println("<Targets>");
				System.out.println("<DiscoveryWarning  DISCOVERY_SCRIPT=\"oracle_dsee_discovery.pl\">\n");	
				System.out.println(errTxt);					
				System.out.println("</DiscoveryWarning>");				
				System.out.println("</Targets>");	
				
				return;
			}
			base = "cn=monitor";
			base1 = null;
			base2 = null;
			String filter = "(objectclass=*)";
			String[] strArr = null;

			Object object = m_dirCtx.lookup(base);
			if (object == null) {
				errTxt = "Incorrect userid or password";					
				System.out.println("<Targets>");
				System.out.println("<DiscoveryWarning  DISCOVERY_SCRIPT=\"oracle_dsee_discovery.pl\">\n");	
				System.out.println(errTxt);					
				System.out.println("</DiscoveryWarning>");				
				System.out.println("</Targets>");					
				return;
			}

			sc = new SearchControls();
			sc.setSearchScope(SearchControls.OBJECT_SCOPE);
			NamingEnumeration ldapResult;
			if (m_dirCtx == null) {
				throw new Exception("cannot communicate with Target");
			}

			// OBJECT_SCOPE returns only the cn=monitor entry itself, taken by the single next(). A
			// missing version attribute leaves version empty.
			ldapResult = m_dirCtx.search(base, filter, sc);
			SearchResult sr = (SearchResult) ldapResult.next();
			Attributes ldapAttrs = sr.getAttributes();
			Attribute attr = ldapAttrs.get("version");
			String version = "";
			if (attr != null) {
				version = attr.get(0).toString();
			}

			// Example: "Name/7.0 B1" splits on "/" into "Name" and "7.0 B1", and the second part
			// split on spaces yields "7.0". A non-empty version without "/" makes strArr[1] throw.
			if (version != null && version.trim().length() > 0) {
				strArr = version.split("/");
				strArr = strArr[1].split(" ");
				version = strArr[0];
			}

			System.out.println("<Targets>");

			// Enterprise target name is prefix_host:port_dseeent. The password is printed as
			// given, marked ENCRYPTED="FALSE".
			System.out.println("<Target TYPE=\"oracle_dsee_ent\" NAME=\""
					+ dseePreFix + "_" + hostName + ":" + port + "_dseeent\">");
			System.out.println("<Property NAME=\"LDAPHostName\" VALUE=\""
					+ hostName + "\"/>");
			System.out.println("<Property NAME=\"LDAPPort\" VALUE=\"" + port
					+ "\"/>");
			System.out.println("<Property NAME=\"authUser\" VALUE=\"" + userName
					+ "\"/>");
			System.out.println("<Property NAME=\"authPasswd\" VALUE=\""
					+ password + "\" ENCRYPTED=\"FALSE\"/>");
			System.out.println("<Property NAME=\"InstallHome\" VALUE=\""
					+ dseeHome + "\"/>");
			System.out.println("<Property NAME=\"version\" VALUE=\"" + version
					+ "\"/>");
			System.out.println("</Target>");

			NamingEnumeration ldapResult3;
			// Versions starting with "6." read servers under cn=dcc, all others under cn=dscc; for
			// example, "6.3" picks cn=Servers,cn=dcc. version needs at least two characters here,
			// or substring throws into the outer catch.
			if (version.substring(0, 2).equals("6.")) {
				base1 = "cn=Servers,cn=dcc";
				sc.setSearchScope(sc.ONELEVEL_SCOPE);
				ldapResult3 = m_dirCtx.search(base1, filter, sc);
			} else {
				base1 = "cn=Servers,cn=dscc";
				sc.setSearchScope(sc.ONELEVEL_SCOPE);
				ldapResult3 = m_dirCtx.search(base1, filter, sc);
			}
			while (ldapResult3.hasMoreElements()) {
				ldapResult1 = (SearchResult) ldapResult3.next();
				Attributes attr1 = ldapResult1.getAttributes();
				Attribute cn = attr1.get("cn");
				Attribute cnvalue = attr1.get("servertype");
				// Attribute.contains matches a whole value, so only servertype values equal to DS
				// qualify. The cn splits at "@" into host and install path: "h1@/inst" gives
				// LDAPHostName h1 and IPath /inst. The target name uses the bind hostName, while
				// the map value uses the host from cn.
				if (cnvalue != null && cnvalue.contains("DS")) {
					Attribute sport = attr1.get("port");
					strArr = cn.get().toString().split("@");
					targetMap.put(cn.get().toString(), strArr[0] + ":"
							+ sport.get().toString() + "_dsee");
					System.out.println("<Target TYPE=\"oracle_dsee\" NAME=\""
							+ dseePreFix + "_" + hostName + ":"
							+ sport.get().toString() + "_dsee\">");
					System.out.println("<Property NAME=\"LDAPHostName\" VALUE=\""
							+ strArr[0] + "\"/>");
					System.out.println("<Property NAME=\"LDAPPort\" VALUE=\""
							+ sport.get().toString() + "\"/>");
					System.out.println("<Property NAME=\"authUser\" VALUE=\""
							+ userName + "\"/>");
					System.out.println("<Property NAME=\"authPasswd\" VALUE=\""
							+ password + "\" ENCRYPTED=\"FALSE\"/>");
					System.out.println("<Property NAME=\"version\" VALUE=\""
							+ version + "\"/>");
					System.out.println("<Property NAME=\"IPath\" VALUE=\""
							+ strArr[1] + "\"/>");
					System.out.println("<Property NAME=\"VersionCategory\" VALUE=\""+ "6plus" +"\"/>");
					System.out.println("</Target>");
				}
			}

			// SUBTREE scope also returns the base entry itself, which the cn test below skips by
			// its value "Server Groups".
			if (version.substring(0, 2).equals("6.")) {
				base2 = "cn=Server Groups,cn=dcc";
				sc.setSearchScope(sc.SUBTREE_SCOPE);
				ldapResult = m_dirCtx.search(base2, filter, sc);
			} else {
				base2 = "cn=Server Groups,cn=dscc";
				sc.setSearchScope(sc.SUBTREE_SCOPE);
				ldapResult = m_dirCtx.search(base2, filter, sc);
			}
			while (ldapResult.hasMore()) {
				ldapResult2 = (SearchResult) ldapResult.next();
				Attributes attr2 = ldapResult2.getAttributes();
				Attribute cn = attr2.get("cn");
				if (cn != null
						&& !cn.get().toString().equals("Server Groups")) {
					Attribute sgm = attr2.get("servergroup-member");


					System.out.println("<Target TYPE=\"oracle_dsee_grp\" NAME=\""
							+ dseePreFix + "_" + cn.get().toString() + "\">");
					System.out.println("<CompositeMembership>");
					// Only the first servergroup-member value is read, so each group lists one
					// member. Replacing ":" with "@" turns "h1:/inst" into "h1@/inst" to match the
					// cn keys in targetMap. A key with no match yields null, printed as
					// prefix_null.
					String gm = (String) sgm.get();
					gm = gm.replace(":", "@");		
					
					System.out
							.println("<Member TYPE=\"oracle_dsee\" NAME=\""
									+ dseePreFix
									+ "_"
									+ targetMap.get(gm)
									+ "\" ASSOCIATION=\"member\"/>");
					System.out.println("</CompositeMembership>");
					System.out.println("</Target>");
				}
			}
			System.out.println("</Targets>");
			if (m_dirCtx != null) {
				m_dirCtx.close();
			}
		} catch (Exception ex) {
			// Host and port go to standard error. Standard output gets a MISC warning carrying the
			// exception message, written with setDontEncrypt(true) between Targets tags.
			System.err
					.println("Error in dsee discovery with  host  : " + hostName
							+ "\n                            port  : " + port);
			System.out.println("<Targets>");
			DiscoveryWarning warn = new DiscoveryWarning(
					"MISC", ex.getMessage());
			XmlPrintWriter xml = new XmlPrintWriter(System.out);
			xml.setDontEncrypt(true);

			warn.printXml(xml);
			xml.flush();
			System.out.println("</Targets>");
		}

	}

}
