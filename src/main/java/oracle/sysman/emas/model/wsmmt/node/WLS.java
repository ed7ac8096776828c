package oracle.sysman.emas.model.wsmmt.node;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.util.Util;

/**
 * Node for a WLS server instance. Queries the server's MBean connection
 * for the web service port and client port MBeans.
 */



public class WLS extends WSMMTNode {

	/**
	 * Stays null for reference nodes; the query methods then return empty lists.
	 */
	private MBeanServerConnection m_conn = null;
	
	public WLS() {
	}

	public void accept(IWSMMTNodeVisitor visitor) {
		visitor.visitWLS(this);
		super.acceptChildren(visitor);
	}

	public String getType() {
		// Callers that switch on node type see this value, not the class name.
		return "oc4j";
	}
	/**
	 * Reference node without a parent
	 * @param name name of this reference
	 */
	public WLS(String name) {
		super(name);
		// Marks this as a reference node with no parent.
		this.setParent(null);
	}

	/** WLSInstance registration constructor
	 * @param serverName of the WLS instance
	 */
	public WLS(String serverName, MBeanServerConnection conn, WSMMTNode parent) {
		super(serverName, parent);
		m_conn = conn;
	}
	
	
	/**
	 * 	@return A list of the object names of the BEA Port
	 * 	runtime mbeans, empty if the query fails.
	 */
	public ArrayList<ObjectName> getPortObjectNames() {
		ArrayList<ObjectName> portObjects = new ArrayList<ObjectName> ();
		if (m_conn != null) {
			try {
				// Only this query catches failures; the JRF and client queries let exceptions
				// propagate.
				portObjects = this.queryBeaPorts(m_conn);
			}
			catch (Throwable t) {
				Util.getLogger().severe("Fails to query for ports in application", t);
				return new ArrayList<ObjectName> ();
			}
		}
		return portObjects;
	}
	/**
	 * 	@return A list of the object names of the JRF Port
	 * 	config mbeans.
	 */
	public  ArrayList<ObjectName> getJRFPortObjectNames() {
		ArrayList<ObjectName> jrfPortObjects = new ArrayList<ObjectName> ();
		if (m_conn != null) {
			jrfPortObjects = this.queryJRFPorts(m_conn);
		}
		return jrfPortObjects;
	}
	
	private ArrayList<ObjectName> queryBeaPorts(MBeanServerConnection connection) {
		Set<ObjectName> s = null;
		ArrayList<ObjectName> ports = new ArrayList<ObjectName> ();
		// Matches WseePortRuntime MBeans of the server named after this node; the trailing *
		// allows any further key properties.
		String queryString = "com.bea:ServerRuntime=" + this.getName() + ",Type=WseePortRuntime,*";
		s = Util.queryNames ( connection, queryString);
		// Util.queryNames must not return null here, since size() is called before the null check
		// below.
		if (s.size() == 0)
			return new ArrayList<ObjectName> ();

		Iterator it = s.iterator();
		ObjectName obj = null;
		if (s != null) {
			while(it.hasNext()) {
				obj = (ObjectName) it.next();
				ports.add(obj);
			}
		}
		return ports;
	}
	
	/**
	 * Query the JRF ports
	 * @param connection
	 * @return the object names of the JRF port config mbeans
	 */
	private ArrayList<ObjectName> queryJRFPorts(MBeanServerConnection connection) {
		Set<ObjectName> s = null;
		ArrayList<ObjectName> ports = new ArrayList<ObjectName> ();
		// Location is the server name, so only ports configured on this server match.
		String queryString = "oracle.j2ee.config:type=WebServicesConfig.WebServiceConfig.WebServicePortConfig,Location=" + this.getName() + ",*";
		s = Util.queryNames (connection, queryString);
		if (s.size() == 0)
			return new ArrayList<ObjectName> ();

		Iterator it = s.iterator();
		ObjectName obj = null;
		if (s != null) {
			while(it.hasNext()) {
				obj = (ObjectName) it.next();
				ports.add(obj);
			}
		}
		return ports;
	}
	
	/**
	 * 	@return A list of the object names of the web service client
	 * 	port mbeans.
	 */
	public ArrayList<ObjectName> getWSClientObjectNames() {
		ArrayList<ObjectName> clientObjects = new ArrayList<ObjectName> ();
		if (m_conn != null) {
			clientObjects = this.queryClients(m_conn);
		}
		return clientObjects;
	}
	
	private ArrayList<ObjectName> queryClients(MBeanServerConnection connection) {
		ArrayList<ObjectName> ports = new ArrayList<ObjectName> ();
		Set<ObjectName> s = null;
		// Selects client port info config MBeans located on this server.
		String queryString = "oracle.adf.share.connections:Location=" + this.getName() + ",wsconfigtype=ServiceRefMappingPortInfoConfig,type=Port,*";
		s = Util.queryNames (connection, queryString);
		if (s.size() == 0)
			return new ArrayList<ObjectName> ();

		Iterator it = s.iterator();
		ObjectName obj = null;
		if (s != null) {
			while(it.hasNext()) {
				obj = (ObjectName) it.next();
				ports.add(obj);
			}
		}
		return ports;
	}
	

}
