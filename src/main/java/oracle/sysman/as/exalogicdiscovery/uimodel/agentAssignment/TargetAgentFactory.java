/*
 * Keeps one factory per system name in a static cache and tells which master and slave agents
 * should monitor each target of that system. A new system starts with an empty map and relies on
 * common agents set for all targets. An existing system loads its per-target map from the
 * repository through AssignmentHelper. In getAgents, per-target entries added with addMasterAgent
 * or addSlaveAgent take precedence over the common agents.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel.agentAssignment;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.exalogicdiscovery.uimodel.DiscoveryUtil;
import oracle.sysman.emSDK.targetData.TargetKey;

public class TargetAgentFactory {

	/**
	 * Created lazily and shared by all callers; no entry is removed here, so a factory lives as
	 * long as the class.
	 */
	private static Map<String, TargetAgentFactory> INSTANCES;
	private Map<TargetKey, Agents> m_targetAgentMap;
	private String m_exalogicSystem;
	private boolean m_isCommonAgent =true;
	private String m_commonMasterAgent ="";
	private String m_commonSlaveAgent ="";
	
	private TargetAgentFactory()
	{
		
	}
	
	public static TargetAgentFactory build(String pExalogicSystemName, boolean pIsNew, Connection conn) {
		return TargetAgentFactory.build(pExalogicSystemName, pIsNew, null, conn);
	}
	
	
	public static TargetAgentFactory build(String pExalogicSystemName, boolean pIsNew, String pMasterAgent, Connection conn) {
		TargetAgentFactory factory = null;
		if(INSTANCES==null){
			INSTANCES = new HashMap();
		}
		factory = INSTANCES.get(pExalogicSystemName);
		
		
		// A new factory is put into INSTANCES, so later calls with this name reuse it.
		if(factory==null){
			factory = new TargetAgentFactory();
			factory.m_exalogicSystem = pExalogicSystemName;
			factory.m_targetAgentMap = new HashMap<TargetKey, Agents>();
			INSTANCES.put(pExalogicSystemName, factory);
		}
		
		
		// For an existing system the map is replaced on every build, discarding agents added
		// earlier through addMasterAgent or addSlaveAgent.
		if(pIsNew){
			//Just setting everything to master  agent--to be done at the end
			if(pMasterAgent!=null)
				factory.setMasterAgentForAllTargets(pMasterAgent);
			
		}else{
			if(pExalogicSystemName!=null)
				factory.m_targetAgentMap = AssignmentHelper.getAgentsForExalogicMembers(pExalogicSystemName, conn);
		}
		return factory;
	}
	
	
	public void addMasterAgent(TargetKey pTarget,String pMasterAgent){
		Agents agents = this.m_targetAgentMap.get(pTarget);
		if(agents==null){
			agents = new Agents(pMasterAgent);
			this.m_targetAgentMap.put(pTarget,agents);
		}else{
			agents.setMasterAgent(pMasterAgent);
		}
	}
	
	public void addSlaveAgent(TargetKey pTarget,String pSlaveAgent){
		Agents agents = this.m_targetAgentMap.get(pTarget);
		if(agents==null){
			// A slave added before any master gets an empty master name.
			agents = new Agents("",pSlaveAgent);
			this.m_targetAgentMap.put(pTarget,agents);
		}else{
			agents.setSlaveAgent(pSlaveAgent);
		}
	}
	
	
	public void setMasterAgentForAllTargets(String pMasterAgent){
		this.m_isCommonAgent=true;
		this.m_commonMasterAgent = pMasterAgent;
	}
	
	public void setSlaveAgentForAllTargets(String pSlaveAgent){
		this.m_isCommonAgent=true;
		this.m_commonSlaveAgent = pSlaveAgent;
	}
	
	public Agents getAgents(TargetKey pTarget){
		Agents  retu = this.m_targetAgentMap.get(pTarget);
		if(retu==null && this.m_isCommonAgent){
			// Targets of the type checked here bypass the common agents and take the agent
			// DiscoveryUtil reports for them, with an empty slave.
			if(!pTarget.getTargetType().equals("sun_storage_7000")){
				return new Agents(this.m_commonMasterAgent,this.m_commonSlaveAgent );
			}
			else{
				return new Agents(DiscoveryUtil.getMonitoringAgentForTarget(pTarget.getTargetName(),pTarget.getTargetType()),"" );
			}
		}else
			return retu;
	}
	
	
}
