/*
 * Backs persistent store detail pages by working from the store's JMX handle. It maps the handle's
 * object type to a canonical store type name and builds a localized link into the WLS console for
 * this store. It also checks whether a default file store belongs to a dynamically created server.
 * isDynamicServer must run before getServerTemplateHandle, because only isDynamicServer sets the
 * template handle; until then the getter returns null. getSvrTempTargetName works from the current
 * target's name rather than from the handle, and update does nothing.
 */
package oracle.sysman.as.wlsc.model.ps;

import java.util.StringTokenizer;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model bean for persistent store detail pages.
 * 
 */
public class PSStoreModelBean extends BaseTxModelBean {

	private static final Logger s_log = Logger
			.getLogger(PSStoreModelBean.class,
					"oracle.sysman.as.wlsc.model.rsc.ps.psMsg"); //$NON-NLS-1$

	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_ps_PSStoreModelBean"; //$NON-NLS-1$

	/**
	 * Stays null until isDynamicServer finds a dynamically created parent server, and a later call
	 * that returns false does not clear it.
	 */
	private String _serverTemplateHandle; // holds the JMXHandle of ServerTemplate (if dynamic server)

	/**
	 * Gets the handle value of ServerTemplate for Dynamic MS(s)
	 *
	 * @return value of _serverTemplateHandle.
	 */
	public String getServerTemplateHandle() {
		return _serverTemplateHandle;
	}

	public PSStoreModelBean() {
	}

	@Override
	public void update(Object oOperation)
	{
	}

	/**
	 * Gets the WLS hopping link text.
	 *
	 */
	public String getWLSCHoppingLinkText() throws Exception {

		String sResourceBundle = "oracle.sysman.as.wlsc.model.rsc.ps.psMsg"; //$NON-NLS-1$
		String sKey = "ps.wls.link";

		String sMessage = MessageUtils.getLocalizedMessage(sResourceBundle,sKey);
		// The anchor targets the console's JMSReplicatedStoreConfigTabPage for the MBean named by
		// the handle's object identifier; an identifier that is not a valid ObjectName makes the
		// constructor throw, and the exception propagates out of this method.
		String anchor = ConsoleUtils.getWLSConsoleAnchor(
				getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
				"JMSReplicatedStoreConfigTabPage",  //$NON-NLS-1$
				new ObjectName(getJMXHandle().getObjectIdentifier()));
		// The store label from the ps bundle and the anchor are substituted into the shared
		// "link.to.wls.console.this" message to form the link text.
		return MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.WLSCommon", //$NON-NLS-1$
				"link.to.wls.console.this", sMessage, anchor);
	}

	/**
	 * Gets the store type.
	 *
	 * @return The store type.
	 */
	public String getStoreType() {
        String returnVal = ""; //$NON-NLS-1$
        JMXHandle handle = (JMXHandle) getJMXHandle();

        // Matching ignores case but returns the canonical spelling, so an object type of
        // "filestore" yields "FileStore"; any type outside the four listed yields the empty
        // string.
        if (handle.getObjectType().equalsIgnoreCase("JDBCStore")) { //$NON-NLS-1$
            returnVal = "JDBCStore"; //$NON-NLS-1$
        } else if (handle.getObjectType().equalsIgnoreCase("FileStore")) { //$NON-NLS-1$
            returnVal = "FileStore"; //$NON-NLS-1$
        } else if (handle.getObjectType().equalsIgnoreCase("DefaultFileStore")) { //$NON-NLS-1$
            returnVal = "DefaultFileStore"; //$NON-NLS-1$
        } else if (handle.getObjectType().equalsIgnoreCase("ReplicatedStore")) { //$NON-NLS-1$
            returnVal = "ReplicatedStore"; //$NON-NLS-1$
        }
        
        return returnVal;
    }
	
	public boolean isDynamicServer() throws Exception{
		boolean isDynamicServer = false;
		WLSModelContext context = this.getWLSModelContext();
		JMXHandle handle = (JMXHandle) getJMXHandle();
		WLSMBeanWrapper fileStoreMBean = JMXMBeanUtils.getRuntimeMBean(context, handle);
		// Only a DefaultFileStore can report true; for every other store type the parent is never
		// read and the method returns false.
		if(fileStoreMBean.isTypeOf("DefaultFileStore")){ // DefaultFileStore could have servers as parents; while all other types of stores would have domain as their parent
			WLSMBeanWrapper parent = fileStoreMBean.getAttributeMBean("Parent");
			isDynamicServer = parent.getAttributeBoolean("DynamicallyCreated");
			if (isDynamicServer){
				WLSMBeanWrapper serverTemplate = parent.getAttributeMBean("ServerTemplate");
				// The template is kept as the string form of a JMXHandle built from its
				// ObjectName, ready for page navigation.
				_serverTemplateHandle = new JMXHandle(serverTemplate.getObjectName()).toString();
			}
		}
		return isDynamicServer;
	}
        
    public String getSvrTempTargetName(){

        String targetName = "";
        try{
            // Keeps only the first two slash-separated tokens and restores their leading slashes,
            // so "/a/b/c" becomes "/a/b". A name with fewer than two tokens makes nextToken throw,
            // and the catch below logs it and leaves the empty string.
            StringTokenizer tokenizer = new StringTokenizer(TargetUtil.currentTargetInstance().getName(), "/");
            String token1 = tokenizer.nextToken();
            String token2 = tokenizer.nextToken();
            StringBuffer sb = new StringBuffer();
            sb.append("/");
            sb.append(token1);
            sb.append("/");
            sb.append(token2);
            targetName = sb.toString();
        }
        catch(Exception e){
            if(s_log.isLoggable(Level.WARNING)){
                s_log.warning("Exception occured in Dynamic Server Template Target Name. ", e);
            }
        }

        return targetName;
    }
}
