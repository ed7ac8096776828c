/*
 * Backs an ASM home page by building navigation URLs from the inherited target name and type, and
 * by turning a change-state result into a severity and a localized message. The change-state
 * result is held in four strings (source, message type, from-state, to-state) that are set through
 * the setters and read by isShowCSResults, getCSStatusMsgType and getCSStatusMsg.
 * getAssociateToCasmUrl also needs setModel to have been given an AsmHomeModel first, because it
 * reads the host name, cluster ASM name and EMD URL from it.
 */
package oracle.sysman.db.asm.ui.pagemodel.home;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.asm.model.home.AsmHomeModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class AsmHomePageModel extends EMObject 
{
	/**
	 * Backing model. getAssociateToCasmUrl casts it to AsmHomeModel, so any other EMObject set
	 * here makes that method throw ClassCastException.
	 */
	protected EMObject model;
   
	private static final String CS_SOURCE_PARAM_VALUE = "changeState";

	/**
	 * Of these message types, only recovery and error make getCSStatusMsgType report "error".
	 * Every other type, and a null type, reports "info".
	 */
	private static final String CS_MSGTYPE_CS_RECOVERY = "CS_RECOVERY";
	private static final String CS_MSGTYPE_CS_ERROR = "CS_ERROR";
	private static final String CS_MSGTYPE_CS_SYSOPER_SUCCESS = "CS_SYSOPER_SUCCESS";            
	private static final String CS_MSGTYPE_CS_ASM_SUCCESS = "CS_ASM_SUCCESS";
	private static final String CS_MSGTYPE_CS_RESTART_ASM_SUCCESS = "CS_RESTART_ASM_SUCCESS";     
	private static final String CS_MSGTYPE_CS_SUCCESS = "CS_SUCCESS"; 

    public String getAsmHomeUrl() 
	{
		Hashtable params = new Hashtable();
		params.put("target", getTargetName());
		params.put("type", getTargetType());
	    String returnURL = oracle.sysman.emSDK.util.jdk.URLUtil.getURL("/em/faces/db-asm-home", params);
		return returnURL;
    }

    public String getClusterAsmHomeUrl() 
	{
		Hashtable params = new Hashtable();
		params.put("target", getTargetName());
		params.put("type", getTargetType());
	    String returnURL = oracle.sysman.emSDK.util.jdk.URLUtil.getURL("/em/faces/db-clusterasm-home", params);
		return returnURL;
    }

    public String getAssociateToCasmUrl() 
	{
	    AsmHomeModel model = (AsmHomeModel)getModel();

      	// Stays false when the model returns null, so the Boolean is never unboxed from null.
      	boolean isUnpromotedClusterAsm = false;
      	if(model.getUnPromotedClusterAsm() != null)
      	{
      	    isUnpromotedClusterAsm = model.getUnPromotedClusterAsm();
      	}
        String associateClusterAsmName = model.getAssociateClusterAsmName();
        String associateEmdUrl = model.getAssociateEmdUrl();

		Hashtable returnParams = new Hashtable();
		returnParams.put("target", getTargetName());
		returnParams.put("type", getTargetType());
		// The cluster ASM config page gets this as returnUrl, so it comes back to this ASM home
		// page when it is done.
		String returnURL = URLUtil.getURL("/em/faces/db-asm-home", returnParams);

  		// The following attributes are used by the cluster asm config page
		HashMap props = new HashMap();
		props.put("pageName", "/database/osm/osmSitemap");
		props.put("type", "osm_cluster");
		props.put("event", "doLoad");
		props.put("associate", "true");
		props.put("unpromoted", String.valueOf(isUnpromotedClusterAsm));
		props.put("hostName", model.getHostName());
		props.put("returnUrl", returnURL);
		
        String clusterAsmName = associateClusterAsmName;

        // If a cluster asm name is given, associate by that name
        if (clusterAsmName != null && (clusterAsmName.length() > 0))
        {
            // Edit existing ClusterAsm
            props.put("mode", "edit");
            props.put("target", clusterAsmName);
        }
        else 
        {
            // Add ClusterAsm
            props.put("mode", "add");
            props.put("emdUrl", associateEmdUrl);
        }

        // Construct cluster asm config destination
        String configClusterAsmDest = URLUtil.getURL("/em/console/database/osm/clusterasm/clusterAsmConfig", props);
        return configClusterAsmDest;
	}

	public boolean isShowCSResults()
	{
		return CS_SOURCE_PARAM_VALUE.equals(getSource());       
	}
   
	public String getCSStatusMsgType()
	{
		// Example: a msgType of "CS_SUCCESS" gives "info". A null msgType also gives "info",
		// because equals(null) is false.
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

	public String getCSStatusMsg()
	{
		// Each type picks its own bundle key. For the sysoper success type, the to-state fills
		// {0}; for the ASM success type, the from-state fills {0} and the to-state fills {1}. An
		// unknown or null type gives an empty string.
		if (CS_MSGTYPE_CS_RECOVERY.equals(getMsgType()))
		{
			return getUiBundle().getString("CS_RECOVERY_ASM_MSG");
		}
		else if (CS_MSGTYPE_CS_ERROR.equals(getMsgType()))
		{
			return getUiBundle().getString("CS_ERROR_MSG");
		}
		else if (CS_MSGTYPE_CS_SYSOPER_SUCCESS.equals(getMsgType()))
		{
			return MessageFormat.format(getUiBundle().getString("CS_SYSOPER_SUCCESS_ASM_MSG"), getToState());
		}
		else if (CS_MSGTYPE_CS_ASM_SUCCESS.equals(getMsgType()))
		{
			return MessageFormat.format(getUiBundle().getString("CS_ASM_SUCCESS_MSG"), getFromState(), getToState());
		}
		else if (CS_MSGTYPE_CS_RESTART_ASM_SUCCESS.equals(getMsgType())) 
		{
			return getUiBundle().getString("CS_RESTART_ASM_SUCCESS_MSG");
		}
		else if (CS_MSGTYPE_CS_SUCCESS.equals(getMsgType())) 
		{
        		return getUiBundle().getString("CS_SUCCESS_GEN_MSG");
        	}
		else
		{
			return "";
		}
	}

	public String getCSViewResultsURL()
	{
		HashMap parameters = new HashMap();
		parameters.put("target", getTargetName());
		parameters.put("type", getTargetType());
		// The viewLastResults event asks the change-state page to show the last recorded results
		// for this target.
		parameters.put("event", "viewLastResults");
		
		String url = URLUtil.getURL("/em/console/database/osm/osmChangeState", parameters);
	
		return url;
	}
 	
	public ResourceBundle getUiBundle()
	{
		// Loaded on every call for the client locale. A key that is missing from the bundle makes
		// getString throw MissingResourceException.
		return ResourceBundle.getBundle("oracle.sysman.db.asm.ui.DbAsmUiMsg", NLSUtil.getClientLocale());
	}

	public void setModel(EMObject amodel)
	{
	 	model = amodel;
	}
	
	public EMObject getModel()
	{
	 	return model;
	}
    
	/**
	 * Change-state result values. They stay null until set, and then the message methods fall back
	 * to "info" and an empty string.
	 */
	private String m_source;
	private String m_msgType;
	private String m_fromState;
	private String m_toState;
		
	public void setSource(String source)
	{
		m_source = source;
	}
	
	public String getSource()
	{
		return m_source;
	}

	public void setMsgType(String msgType)
	{
		m_msgType = msgType;
	}

	public String getMsgType()
	{
		return m_msgType;
	}

	public void setFromState(String fromState)
	{
		m_fromState = fromState;
	}

	public String getFromState()
	{
		return m_fromState;
	}

	public void setToState(String toState)
	{
		m_toState = toState;
	}

	public String getToState()
	{
		return m_toState;
	}
}
