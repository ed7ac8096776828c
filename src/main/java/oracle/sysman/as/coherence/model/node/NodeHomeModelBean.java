/*
 * Supports the node home page view. On initialization it reads a one-time "resetStats" map from
 * the HTTP session, copies its message and type into the fields behind the reset-statistics
 * banner, and removes the attribute. It then resolves the target instance and fetches a node
 * business object from the factory, which getIsFederatedNode queries by target name. nodeBO starts
 * null, so initializeData must run before getIsFederatedNode can return anything but null.
 */
package oracle.sysman.as.coherence.model.node;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.as.coherence.model.bo.INodeBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class NodeHomeModelBean extends GenericCoherenceModel
{
	public static final String BEAN_NAME = "viewScope.emas_model_coherence_nodeHomeModel";
	private String m_event;
	private boolean m_renderResetStats=false;
	private String m_resetMsg;
	private String m_resetType;
	private INodeBO nodeBO=null;
	private static final LoggerWrapper m_log=new LoggerWrapper(NodeHomeModelBean.class);

	public NodeHomeModelBean()
	{
	}

	/**
	 * Initializes the class variables, picks up any pending reset statistics
	 * message from the session and looks up the node business object.
	 */
	@SuppressWarnings("unchecked")
	public void initializeData()
	{
		m_log.debug("++++++++++++++ Initialized NodeHomeModelBean class +++++++++++++++++");
		super.initializeData();	
HttpServletRequest req=((HttpServletRequest)AdfUtil.servletRequest());
HttpSession session=req.getSession();
// The cast is to HashMap, so a session attribute stored as any other Map type throws
// ClassCastException.
Map params=(HashMap)session.getAttribute("resetStats");
if(params!=null && params.size()>0){
	resetStatisticsMsg(params);
}
// The attribute is removed even when it was null or empty, so the banner is shown once and a later
// initializeData call finds nothing stale.
session.removeAttribute("resetStats");
try{
// If the lookup fails the error is only logged and nodeBO stays null, so getIsFederatedNode then
// returns null.
TargetInstance target=super.getTargetInstance(getTargetName(),getTargetType());
        nodeBO = (INodeBO) BOFactoryBean.getCoherenceBOBean("oracle_coherence_node", target);
}catch(Exception e){
	m_log.error("Error while initializing the Node Model Bean", e);
     }
	}
	/**
	 * The banner flag is set only once both message and msgType have values; fields are never
	 * cleared here. For example, a map with only "message" stores the text, but the flag stays
	 * false unless a type was already set.
	 */
	public void resetStatisticsMsg(Map params){
		if(params.get("message")!=null)
			m_resetMsg=(String)params.get("message");
		if(params.get("msgType")!=null)
			m_resetType=(String)params.get("msgType");
		if(m_resetMsg!=null && m_resetType!=null)
			m_renderResetStats=true;
	}

	public void setEvent(String m_event)
	{
		this.m_event=m_event;
	}

	public String getEvent()
	{
		return m_event;
	}

	public void setRenderResetStats(boolean m_renderResetStats)
	{
		this.m_renderResetStats=m_renderResetStats;
	}

	public boolean getRenderResetStats()
	{
		return m_renderResetStats;
	}

	public void setResetMsg(String m_resetMsg)
	{
		this.m_resetMsg=m_resetMsg;
	}

	public String getResetMsg()
	{
		return m_resetMsg;
	}

	public void setResetType(String m_resetType)
	{
		this.m_resetType=m_resetType;
	}

	public String getResetType()
	{
		return m_resetType;
	}
	/**
	 * Returns null when initializeData has not run yet.
	 */
	public String getIsFederatedNode(){
       if(nodeBO==null)
           return null;
       return nodeBO.getIsFederatedNode(getTargetName());
    }
	
}
