/*
 * Holds the settings and host list for a remote file browser on the PCTL input page. The
 * constructor reads the comma-separated host list from the view-scoped PCTLInputPageModel and
 * keeps its first entry as the default host. getCredentialSegmentBean lazily builds a credentials
 * segment bound to that host. getHostList gives each host an RfbHostBean that carries that
 * segment's credential reference, so it depends on the segment bean existing first.
 */
package oracle.sysman.as.pctl.view;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.as.pctl.pagemodel.PCTLInputPageModel;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

/**
 * 
 * Bean for File browser Hosts
 *
 */
public class CustomScriptFileBrowserBean
{
	/**
	 * Same name as the view-scoped object registered for the "/as_pctl_pctlInput" view.
	 */
	public static final String BEAN_NAME = "viewScope.as_pctl_view_customScriptBrowserBean";
	
	// hosts should be a comma separated list
	private String m_hosts;
	private String m_defaulthost = "";
	private String m_selectionType = "single";
	private String m_displayType = "RFS_ALL";
	
	private boolean m_showTree = false;
	private String m_startingPath = null;
	private String m_username = null;
	private String m_password = null;
	//Object returned from file browser
	private HashMap m_returnValue = null;
	private EMCredsSegmentBean m_credsSegmentBean = null;

	private PCTLInputPageModel pageModel = null;
	
	public CustomScriptFileBrowserBean()
	{
		pageModel = (PCTLInputPageModel) EMObjectUtil.getEMObject("viewScope.as_pctl_pagemodel_PCTLInputPageModel");
		m_hosts = getCommaSeparatedHostsList();
		if(m_hosts != null)
		{
			// The first entry is kept untrimmed, so "h1, h2" gives "h1". A null list leaves the
			// default as "", and the credentials segment is then bound to that.
			m_defaulthost = m_hosts.split(",")[0];
		}
	}
	
    public void setHosts(String hosts) {
        m_hosts = hosts;
    }

    //This is just a string value 
    public String getHosts() {
        return m_hosts;
    }
    
    //Returns a list of RfbHostBean which contains all the hosts with credential reference for each host
    public ArrayList getHostList() {
        // Reads the list from the page model again on each call, so setHosts does not change the
        // hosts returned. Names are trimmed, and a null list gives an empty result.
        String hosts = getCommaSeparatedHostsList();
        String[] arrTargetNames = (hosts == null) ? new String[0] : hosts.split(",");
        ArrayList listTargets = new ArrayList();
        for(int i=0; i<arrTargetNames.length; i++)
        {
            RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
            objBean.setStartingPath(getStartingPath());
            
            //Setting the credential reference of the host. This will be used during Browsing to pass credentials
            //from the Credential UI form
            EMCredentialReference ref = null;
			try {
				// Reads the field directly rather than calling getCredentialSegmentBean, so the
				// segment bean must already be set or created. Every host receives the same
				// reference. On EMCredentialException the host is still added, but without a
				// reference.
				ref = m_credsSegmentBean.getCredentialReference();
	            objBean.setCredentialReference(ref);
			} 
			catch (EMCredentialException e) {
				//Silently do nothing.
			}
            
            listTargets.add(objBean);
        }
        return listTargets;
    }

    public void setSelectionType(String selectionType) {
        m_selectionType = selectionType;
    }

    public String getSelectionType() {
        return m_selectionType;
    }

    public void setDisplayType(String displayType) {
        m_displayType = displayType;
    }

    public String getDisplayType() {
        return m_displayType;
    }

    public void setShowTree(boolean showTree) {
        m_showTree = showTree;
    }

    public boolean isShowTree() {
        return m_showTree;
    }
    
    public void setStartingPath(String startingPath) {
        m_startingPath = startingPath;
    }

    public String getStartingPath() {
        return m_startingPath;
    }
    
        public void setUsername(String username) {
            m_username = username;
        }

            public String getUsername() {
            return m_username;
        }
        public void setPassword(String password) {
                m_password = password;
        }
                
        public String getPassword() {
            return m_password;
        }
        
    public void setReturnValue(HashMap returnValue) {
            m_returnValue = returnValue;
    }
       
    public HashMap getReturnValue() {
            return m_returnValue;
    }

	public void setCredentialSegmentBean(EMCredsSegmentBean credsSegmentBean) {
		this.m_credsSegmentBean = credsSegmentBean;
	}

	public EMCredsSegmentBean getCredentialSegmentBean() {

		try
		{
			// Built only once; later calls return the same instance with its settings.
			if(m_credsSegmentBean == null)
			{
				m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("FilebrowserHostCreds");
				m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				
				m_credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
				m_credsSegmentBean.setStripeName("TARGETS");
				m_credsSegmentBean.setInstruction("");
				//Users can also create Credentials
				m_credsSegmentBean.setNewCredAllowed(true);
				
				// Binds the segment to the default host as a "host" target before
				// applyInputSettings, so the credential options reflect it.
				m_credsSegmentBean.setTarget(m_defaulthost, "host");
				//Credential options will reflect upon calling apply input settings
				m_credsSegmentBean.applyInputSettings();
			}
		}
		catch (EMCredentialException e)
		{// Silently do nothing.
		}
		// If an EMCredentialException occurs after creation, the partly configured bean is kept
		// and returned. If creation itself fails, this returns null.
		return m_credsSegmentBean;
	}
    
	private String getCommaSeparatedHostsList()
	{
		return pageModel.getCommaSeparatedHostsList();
	}
}
