/*
 * Reads a JMX service URL and a comma-separated list of composite entries from the arguments, and
 * "user#password" credentials from the first line of stdin, then connects to a WebLogic JMX
 * server. It collects the pool names of all connector component runtimes the server reports. Each
 * entry then yields the JNDI locations it needs: "swlib:" entries list them inline, and "abs:"
 * entries name a jar whose .jca files are parsed for connection-factory locations. Any location
 * not among the pool names is printed as a Composite element inside one Composites element on
 * stdout. getConnection must succeed before getJNDINames runs, because the latter queries the
 * connection it returns.
 */
package oracle.sysman.emas.model.soaprov.composites;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.management.MBeanServerConnection;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AdapterValidator {
	/**
	 * Class to check for any missing JCA adapter in SOA composites
	 * @param args
	 */
    public static void main(String[] args) {
    	try{
    		// The URL must suit JMXServiceURL and use the WebLogic remote protocol handlers. A
    		// missing argument throws into the outer Throwable handler.
    		String jmxServiceUrl = args[0] ; 
    		String compositesinfo = args[1];
    		
    		BufferedReader in = new BufferedReader(new
    		InputStreamReader(System.in));
    
    		//read credentials from stdin
    		String creds = in.readLine();   
    		// Only the first two tokens are used: "admin#pw" gives username "admin" and password
    		// "pw". A line with no "#" makes credtokens[1] fail into the outer handler.
    		String credtokens[] = creds.split("#");
    		String username = credtokens[0];
    		String password = credtokens[1];
    		
    		boolean error = false;
    		
    		// Any connect error gets the connect-failure block, which prints its own
    		// <Composites> wrapper.
    		MBeanServerConnection conn = null;
    		// A connect failure prints its own wrapper and returns before the closing tag at the
    		// end of main, so that tag is not printed twice.
    		try{
    			conn = getConnection(username, password, jmxServiceUrl);
    		}catch(Exception e){
    			//Unable to connect
    			System.out.println("<Composites>");
    			System.out.println("<Error>");
    			System.out.println("Failed to connect to JMXService URL at "+jmxServiceUrl);
    			System.out.println("Exception trace is below.");
    			e.printStackTrace();
    			System.out.println("</Error>");
    			System.out.println("</Composites>");
    			return;//exit
    		}
    		
    		//WLS connection successful
    		System.out.println("<Composites>");
    		
    		// Pool names are matched by exact, case-sensitive List.contains, a linear scan for
    		// each required location.
    		List<String> availableJndis = getJNDINames(conn);
    		
    		// Example entries are "swlib:/c/a=jca/A#jca/B" and "abs:/tmp/b.jar". An entry with
    		// neither prefix is skipped without output, because error stays false.
    		String [] compositedetails = compositesinfo.split(",");
    		
    		String compositeLocation = null;
    		
    		StringBuffer missingAdapters = new StringBuffer();
    		
    		for(int i=0;i<compositedetails.length;i++){
    			System.out.println("i="+i);
    			String compositedetail = compositedetails[i];
    			
    			System.out.println("compositedetail="+compositedetail);
    			
    			//indicates blank or null
    			if(compositedetail==null || compositedetail.trim().equals(""))
    				continue;
    			
    			//missing adapters are reported per composite
    			error = false;
    			// Clearing the buffer stops one composite's missing names from appearing under the
    			// next composite.
    			missingAdapters.setLength(0);
    			
    			if(compositedetail.startsWith("swlib:")){
    				System.out.println(compositedetail +" starts with swlib");
    				String jndipart = compositedetail.substring("swlib:".length(), compositedetail.length());
    				// tokens[0] becomes the reported name. With no "=", only one token exists,
    				// nothing is checked, and nothing is printed for the entry.
    				String tokens[] = jndipart.split("=");
    				compositeLocation = tokens[0];
    				//check for missing jndis
    				if(tokens.length>1){
    					String jndistr = tokens[1];
    					String []jndis = jndistr.split("#");
    					for(int j=0;j<jndis.length;j++){
    						String jndi = jndis[j];
    						//indicates blank or null
    						if(jndi==null || jndi.trim().equals("") )
    							continue;
    						if(!availableJndis.contains(jndi)){
    							error = true;
    							missingAdapters.append(jndi).append(",");
    						}
    					}
    				}
    			}else if(compositedetail.startsWith("abs:")){ 
    				// Everything after "abs:" is used as the filesystem path of the jar.
    				String compositeJar = compositedetail.substring("abs:".length(), compositedetail.length());
    				compositeLocation = compositeJar;
    				
    				// The jar is opened before the try. If opening fails, the outer handler ends
    				// the whole loop, and no later entries are checked.
    				JarFile jarFile = new JarFile(compositeJar);
    				try{
    				
    				//get the internal jca file from the jar
    				Enumeration jarenum = jarFile.entries();
    				// The same 1 KB buffer is reused for every .jca entry, since each read only
    				// copies bytesRead bytes out of it.
    				byte[] buffer=new byte[1024];
    				
    		
    			    while(jarenum.hasMoreElements()){
    			      JarEntry entry = (JarEntry)jarenum.nextElement();
    			      String name = entry.getName();
    			      // Entries at any depth inside the jar count, as long as the name ends in
    			      // ".jca".
    			      if(name.endsWith(".jca")){
    				   InputStream input = jarFile.getInputStream(entry);
    				   
    				   BufferedInputStream bis = new BufferedInputStream(input);
    				   
    				   int bytesRead = 0;
    				   
    				   ByteArrayOutputStream jcafile = new ByteArrayOutputStream();
    				   
    				   // The raw bytes are collected whole, so the parser decodes the file
    				   // in one piece.
    				   while((bytesRead=bis.read(buffer))!=-1){
    					   jcafile.write(buffer, 0, bytesRead);
    				   }
    				   
    				   ByteArrayInputStream bys = new ByteArrayInputStream(jcafile.toByteArray());
    				   
    				   
    				   DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
    				   //keep external entities and DTDs out of the parse
    				   docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    				   docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    				   docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    				   DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
    				   Document doc = docBuilder.parse(bys);
    				   // normalize merges adjacent text nodes, so the element structure is not
    				   // split by fragmented text.
    				   doc.getDocumentElement().normalize();
    				   
    				   //get the connection-factories from the jca file
    				   NodeList connFacts = doc.getElementsByTagName("connection-factory");
    				   
    				   int connFactLen = connFacts.getLength();
    				   
    				   for(int k=0;k<connFactLen;k++){
    					   Node connFactNode = connFacts.item(k);
    					   if (connFactNode.getNodeType() == Node.ELEMENT_NODE) {
    						   Element connFact = (Element) connFactNode;
    						   String jndiLoc = connFact.getAttribute("location");
    						   
    						   // If several factories share one location, that location is
    						   // appended once for each factory, so it repeats in the report.
    						   if(!availableJndis.contains(jndiLoc)){
    							   error = true;
    							   missingAdapters.append(jndiLoc).append(",");
    						   }
    					   }
    				   }// end of for connection-factories
    			      }//end of if check if file ends with .jca
    			    }//end of while on jar enumeration
    				}finally{
    					// The jar is closed even when parsing throws, and the exception still
    					// reaches the outer handler.
    					jarFile.close();
    				}
    			    
    			}
    			
    			//means error occurred due to missing JCA adapters
    			//build the result into the stdout
    			if(error){
    				String missingAdp = missingAdapters.toString();
    				// This drops the separator left by the append: "jca/A,jca/B," becomes
    				// "jca/A,jca/B".
    				if(missingAdp.endsWith(",")){
    					missingAdp = missingAdp.substring(0, missingAdp.length()-1);
    				}
    				System.out.println("<Composite>");
    				System.out.println("<Name>");
    				System.out.println(compositeLocation);
    				System.out.println("</Name>");
    				System.out.println("<MissingAdapters>");
    				System.out.println(missingAdp);
    				System.out.println("</MissingAdapters>");
    				System.out.println("</Composite>");    				
    			}
    		}// end for composite details
    	}catch(Throwable e){
    		// Any failure after connecting stops all remaining entries. Composite elements already
    		// printed stay in the output.
    		System.out.println("<Error>");
    		e.printStackTrace();
    		System.out.println("</Error>");   		
    	}
    	// This runs after normal completion and after a caught Throwable, but not after the
    	// connect-failure return.
    	System.out.println("</Composites>");
    }
    
    /**
     * Get JNDI names from JMX
     * @param conn
     * @return
     * @throws Exception
     */
    private static List<String> getJNDINames(MBeanServerConnection conn) throws Exception{
    	List<String> list = new ArrayList<String>();
    	
		// The pattern matches every MBean in the com.bea domain whose Type key is
		// ConnectorComponentRuntime, whatever its other keys are.
		ObjectName queryObjectName = new ObjectName("com.bea:*,Type=ConnectorComponentRuntime");
		Set objectNames = conn.queryMBeans(queryObjectName, null);
		Iterator it = objectNames.iterator();
		while(it.hasNext()){
			ObjectInstance t = (ObjectInstance)it.next();
			ObjectName connectorMBean = t.getObjectName();
			// Each runtime exposes its pools as ObjectNames. PoolName is read from each one, and
			// the same name can be added more than once across connectors.
			ObjectName[] connectionPools = (ObjectName[])conn.getAttribute(connectorMBean, "ConnectionPools");
			for(int i=0;i<connectionPools.length;i++){
				ObjectName connectionPool = connectionPools[i];
				String poolName = (String)conn.getAttribute(connectionPool, "PoolName");				
				list.add(poolName);
			}	
		}
    	
    	return list;
    }
    
    /**
     * Gets the JMX server connection of weblogic
     * @param username
     * @param password
     * @param serviceUrl
     * @return MbeanServerConnection
     * @throws Exception
     */
    public static MBeanServerConnection getConnection(String username, String password,
			String serviceUrl) throws Exception {
		  	  JMXServiceURL serviceURL = new JMXServiceURL(serviceUrl);
		          Hashtable h = new Hashtable();
		          // Credentials go in through the JNDI context keys in the environment map handed
		          // to the connector.
		          h.put(Context.SECURITY_PRINCIPAL, username);
		          h.put(Context.SECURITY_CREDENTIALS, password);
		          // the following jar must be in the cp
		          h.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES,
		                "weblogic.management.remote");
		          // The provider package tells JMXConnectorFactory where to find the handler for
		          // the URL's protocol. Without it, a WebLogic-specific protocol cannot be
		          // resolved.
		          JMXConnector connector = JMXConnectorFactory.connect(serviceURL, h);
		          MBeanServerConnection connection = connector.getMBeanServerConnection(); 
		          return connection;
		    }

}
