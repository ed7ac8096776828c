package oracle.sysman.emInternalSDK.swlib.component;

import oracle.sysman.emInternalSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.plugin.AGENTFileSet;
import oracle.sysman.emSDK.swlib.storage.plugin.EXAGTFileSet;
import oracle.sysman.emSDK.swlib.storage.plugin.HTTPFileSet;
import oracle.sysman.emSDK.swlib.storage.plugin.OMSFileSet;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Provides some util methods for Component
 * e.g. retrieving the URL for a FileEntry
 */
public class ComponentUtil
{
	// Logger
	private static Logger s_log = Logger.getLogger("swlib.util");
	
	// Config keys
	private static final String CONSOLE_SERVER_HTTPS_PORT = "oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort";
	private static final String CONSOLE_SERVER_SLB_HTTPS_PORT = "oracle.sysman.emSDK.svlt.SLBEMConsoleHTTPSPort";
	private static final String CONSOLE_SERVER_HOST = "oracle.sysman.emSDK.svlt.ConsoleServerHost";
	private static final String CONSOLE_SERVER_SLB_HOST = "oracle.sysman.emSDK.svlt.SLBHost";
	
	/**
	 * The component is retrieved using an entity URN. Its GUID and revision number are used
	 * to build the download URL.
	 * The fileSet is retrieved from the component and the path given in the <code>fePath</code> is used to identify a FileEntry. 
 	 * User must have view access on the entity to retrieve it.
	 * This method returns a URL that can be used to download the actual file.
	 * 
	 * @param entityUrn URN identifying an entity
	 * @param fePath path identifying a FileEntry
	 * @return A URL that can be used to download the specified file
	 * @throws ComponentException 
	 */
	public static String getFileEntryURL(URN entityUrn, String fePath)throws ComponentException
	{
		// An empty path is rejected before any lookup, so no component or configuration access
		// happens for it.
		if(fePath == null || fePath.length() == 0)
		{
			throw new IllegalArgumentException("file entry path cannot be null or empty!");
		}
		//get the component
		ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
		Component comp = cmgr.getComponent(entityUrn);
		
		//get the current logged in user
		String loggedInUser = null;
		// Outside a security context the caller name comes from the provisioning request; it is
		// used only in the error message below.
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		if(sc != null)
			loggedInUser = sc.getEMUser();
		else 
			loggedInUser = ProvisioningRequest.getContext().getCallerUsername();

		//if component is null throw an illegalargument exception
		if(comp == null)
		{
			// A null component covers both a deleted entity and a user without view privilege; the
			// two cannot be told apart here.
			throw new IllegalArgumentException("Unable to retrieve entity identified by urn [" + entityUrn +
					"]. The entity may have been deleted or user [" + loggedInUser + "] does not have view privilege!");
		}
		//get the fileset from the component and check whether the fileset is a supported type
		FileSet fs = comp.getFileSet();
		if(fs == null)
		{
			throw new IllegalArgumentException("The specified entity, identified by urn [" + entityUrn + 
					"], does not have an associated fileset!");
		}
		// Only these four fileset kinds are accepted; the entry lookup just confirms the path
		// exists and the entry itself is not used further.
		if(fs instanceof OMSFileSet || fs instanceof AGENTFileSet || fs instanceof HTTPFileSet || fs instanceof EXAGTFileSet)
		{
			//get the fileentry corresponding to the file path
			FileEntry fe = null; 
			try
			{  
				fe = fs.getFileEntry(fePath);
			}
			catch(StorageException se)
			{
				throw new ComponentException(se);
			}
			if(fe == null)
			{
				throw new IllegalArgumentException("The file entry identified by [" + fePath + "] does not exist in the fileset!");
			}
		}
		else
		{
			throw new IllegalArgumentException("The fileset associated with entity, identified by urn [" + 
					entityUrn + "], is not a supported instance!");
		}

		//at this point we have the comp and the fileentry is valid in this component
		String revNum = comp.getVersion();
		String entId = entityUrn.getGuid();
		
		//get the console server
		int port=0;
		
		//check if the slb details are configured
		boolean slbConfigured = false;
		// The SLB host is preferred; it counts as configured only when its HTTPS port is also
		// positive, otherwise the plain console host and port are used.
		String consoleServer = getConsoleServer(true);
		if(consoleServer != null && consoleServer.length() > 0)
		{
			port = getConsolePort(true);
			if(port > 0)
			{
				slbConfigured = true;
			}
			else
			{
				s_log.info("The SLB console server is configured but the port is not configured!");
			}
		}
		if(!slbConfigured)
		{
			// Without a usable SLB setup, the console host and a positive port are both mandatory.
			consoleServer = getConsoleServer(false);
			if(consoleServer != null && consoleServer.length() > 0)
			{
				port = getConsolePort(false);
				if(port <= 0)
				{
					throw new IllegalArgumentException("Unable to retrieve a valid port for EM Console!");
				}
			}
			else
			{
				throw new IllegalArgumentException("Unable to retrieve a valid console server name!");
			}
		}

		//frame the url and return it
		StringBuffer fileUrl = new StringBuffer();
		// The URL is always https, whichever host was chosen.
		fileUrl.append("https://");
		fileUrl.append(consoleServer).append(":").append(port);
		fileUrl.append("/em/swlib/getfile?");
		//encode the fePath
		fePath = URLUtil.encode(fePath);
		
		fileUrl.append("entId=").append(entId).append("&").append("revNum=").append(revNum);
		fileUrl.append("&").append("fePath=").append(fePath);
		
		return fileUrl.toString();
	}
	/**
	 * get configured console https port num (slb or console server)
	 * @return 0 if not configured, the configured port otherwise
	 */
	private static int getConsolePort(boolean slb)
	{
		String portStr = null;
		int port = 0;
		
		if(slb)
			portStr = ConfigManager.getInstance().getProperty(CONSOLE_SERVER_SLB_HTTPS_PORT);
		else
			portStr = ConfigManager.getInstance().getProperty(CONSOLE_SERVER_HTTPS_PORT);

		// A missing or blank value yields 0, which callers treat as not configured.
		if (portStr != null && portStr.trim().length() > 0)
		{
			// A non-numeric property makes parseInt throw NumberFormatException, which is not
			// caught here.
			port = Integer.parseInt(portStr.trim());
		}
		return port;
	}

	/**
	 * get configured console server host (slb or console server)
	 * @return null if not configured, the host otherwise
	 */
	private static String getConsoleServer(boolean slb)
	{
		String server = null;
		if(slb)
			server = ConfigManager.getInstance().getProperty(CONSOLE_SERVER_SLB_HOST);
		else
			server = ConfigManager.getInstance().getProperty(CONSOLE_SERVER_HOST);

		// May return null or an empty string; callers check both.
		return server;
	}
	
}
