/*
 * Backs a page that defines a WebLogic machine and its node manager inside an edit session the
 * caller has already started. initializeData presets a UnixMachine with an SSL node manager
 * listening on localhost port 5556. createWeblogicMachine creates the machine on the given domain
 * edit MBean, sets Unix bind options when needed and then configures the node manager. It keeps
 * the new ObjectName in m_createdMachineON; saving and activating happen outside this class.
 */
package oracle.sysman.emas.model.postInstallConfig.core;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;

public class CreateWeblogicMachineModel  extends EMASObject{

	public static final String BEAN_NAME = "viewScope.emas_model_postInstallConfig_core_CreateWeblogicMachineModel";

	private WeblogicMachineInfo m_info = new WeblogicMachineInfo();
	public  MBeanServerConnection m_testConnection =null;

	public CreateWeblogicMachineModel()
	{
	}

	@Override
	public void initializeData() {
		try {
			m_info.setName("");
			m_info.setType("UnixMachine");
			m_info.setNodeManagerInfo(new NodeManagerInfo());
			m_info.getNodeManagerInfo().setType("SSL");
			m_info.getNodeManagerInfo().setListenAddress("localhost");
			m_info.getNodeManagerInfo().setListenPortString("5556");
			
		} catch (Exception ex) {
			EMASConnectionFactory.logThrowable(ex);
            String msg =  ex.getLocalizedMessage();
			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(msg),
					new LocalizedMessage(msg),
					ex);
		}
	}

	/**
	 * Returns true whenever it finishes; any JMX failure propagates. By then the machine may
	 * already exist in the session with only some attributes set, and m_createdMachineON already
	 * points at it.
	 */
	public boolean createWeblogicMachine(WeblogicMachineInfo info, MBeanServerConnection conn, ObjectName cfg, ObjectName domain) throws Exception {

        if ("UnixMachine".equals(info.getType()))
        {
        	m_createdMachineON = (ObjectName) conn.invoke(domain,"createUnixMachine", new Object[] { info.getName() }
            ,new String [] {"java.lang.String"} );
        	
        	if(info.getPostBindGID() != null && info.getPostBindGID().length() > 0)
    		{
        		conn.setAttribute(m_createdMachineON, new Attribute("PostBindGID", info.getPostBindGID()));
    		}
        	
        	if(info.getPostBindUID() != null && info.getPostBindUID().length() > 0)
    		{
        		conn.setAttribute(m_createdMachineON, new Attribute("PostBindUID", info.getPostBindUID()));
    		}
        	
        	// Both enabled flags are written for every UnixMachine, even when the ID strings are
        	// empty and were skipped.
        	conn.setAttribute(m_createdMachineON, new Attribute("PostBindUIDEnabled", info.isPostBindUIDEnabled()));
        	conn.setAttribute(m_createdMachineON, new Attribute("PostBindGIDEnabled", info.isPostBindGIDEnabled()));

        	
        }
        else
        {
        	m_createdMachineON = (ObjectName) conn.invoke(domain,"createMachine", new Object[] { info.getName() }
            ,new String [] {"java.lang.String"} );
        }
    	ObjectName nodeManagerON = (ObjectName) conn.getAttribute(m_createdMachineON, "NodeManager");
    	conn.setAttribute(nodeManagerON, new Attribute("NMType", info.getNodeManagerInfo().getType()));
    	conn.setAttribute(nodeManagerON, new Attribute("ListenAddress", info.getNodeManagerInfo().getListenAddress()));
    	conn.setAttribute(nodeManagerON, new Attribute("ListenPort", info.getNodeManagerInfo().getListenPort()));
    	conn.setAttribute(nodeManagerON, new Attribute("DebugEnabled", info.getNodeManagerInfo().isDebugEnabled()));
    	
    	
    	// The home and shell command are set only for SSH or RSH node managers; other types get
    	// only type, address, port and debug flag.
    	if ("SSH".equals(info.getNodeManagerInfo().getType()) || "RSH".equals(info.getNodeManagerInfo().getType())){
    		conn.setAttribute(nodeManagerON, new Attribute("NodeManagerHome", info.getNodeManagerInfo().getNodeManagerHome()));
    		conn.setAttribute(nodeManagerON, new Attribute("ShellCommand", info.getNodeManagerInfo().getShellCommand()));
    	}
    	return true;

	}
	public void setInfo(WeblogicMachineInfo info) {
		m_info = info;
	}

	public WeblogicMachineInfo getInfo() {
		return m_info;
	}

	/**
	 * Holds the machine from the last createWeblogicMachine call, or whatever setCreatedMachineON
	 * stored later.
	 */
	ObjectName m_createdMachineON;
	public void setCreatedMachineON(ObjectName m_createdMachineON) {
		this.m_createdMachineON = m_createdMachineON;
	}

	public ObjectName getCreatedMachineON() {
		return m_createdMachineON;
	}


}
