/*
 * A cluster ASM variant of the home page model that keeps the same change-state flow but
 * recognizes only three message types and uses cluster-specific bundle keys and a cluster
 * change-state results page. It declares its own four change-state fields and overrides every
 * accessor for them, so values set through this class are stored here and not in the parent's
 * fields.
 */
package oracle.sysman.db.asm.ui.pagemodel.home;

import java.util.HashMap;

import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ClusterAsmHomePageModel extends AsmHomePageModel 
{
	private static final String CS_SOURCE_PARAM_VALUE = "changeState";
   
	private static final String CS_MSGTYPE_CS_RECOVERY = "CS_RECOVERY";
	private static final String CS_MSGTYPE_CS_ERROR = "CS_ERROR";
	private static final String CS_MSGTYPE_CS_SUCCESS = "CS_SUCCESS";
   
    @Override
	public void initializeData()
	{
		super.initializeData();
	}
   
    @Override
	public boolean isShowCSResults()
	{
		return CS_SOURCE_PARAM_VALUE.equals(getSource());       
	}
   
    @Override
	public String getCSStatusMsgType()
	{
		if (   CS_MSGTYPE_CS_RECOVERY.equals(getMsgType())
				|| CS_MSGTYPE_CS_ERROR.equals(getMsgType()))
		{
			return "error";
		}
		else
		{
			return "info";
		}
	}

    @Override
	public String getCSStatusMsg()
	{
		// Only recovery, error and generic success are recognized here. Parent-only types such as
		// CS_SYSOPER_SUCCESS or CS_ASM_SUCCESS fall through to an empty string.
		if (CS_MSGTYPE_CS_RECOVERY.equals(getMsgType()))
		{
			return getUiBundle().getString("CS_RECOVERY_CASM_MSG");
		}
		else if (CS_MSGTYPE_CS_ERROR.equals(getMsgType()))
		{
			return getUiBundle().getString("CS_ERROR_MSG");
		}
		else if (CS_MSGTYPE_CS_SUCCESS.equals(getMsgType()))
		{
			return getUiBundle().getString("CS_SUCCESS_CASM_MSG");
		}
		else
		{
			return "";
		}
	}

    @Override
	public String getCSViewResultsURL()
	{
		HashMap parameters = new HashMap();
		parameters.put("target", getTargetName());
		parameters.put("type", getTargetType());
		parameters.put("event", "viewLastResults");
		
		// Points to the cluster ASM change-state page instead of the single-instance one.
		String url = URLUtil.getURL("/em/console/database/osm/clusterasm/clusterAsmChangeState", parameters);
	
		return url;
	}
    
	/**
	 * These fields have the same names as the parent's private fields, but they are separate
	 * storage. Both the parent's logic and this class's logic read them through the overridden
	 * getters.
	 */
	private String m_source;
	private String m_msgType;
	private String m_fromState;
	private String m_toState;
		
    @Override
	public void setSource(String source)
	{
		m_source = source;
	}
	
    @Override
	public String getSource()
	{
		return m_source;
	}

    @Override
	public void setMsgType(String msgType)
	{
		m_msgType = msgType;
	}

    @Override
	public String getMsgType()
	{
		return m_msgType;
	}

    @Override
	public void setFromState(String fromState)
	{
		m_fromState = fromState;
	}

    @Override
	public String getFromState()
	{
		return m_fromState;
	}

    @Override
	public void setToState(String toState)
	{
		m_toState = toState;
	}

    @Override
	public String getToState()
	{
		return m_toState;
	}
}
