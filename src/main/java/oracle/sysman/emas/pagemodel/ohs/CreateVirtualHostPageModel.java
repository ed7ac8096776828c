/*
 * Collects the form fields for a new virtual host. On createVirtualHost it copies them into a
 * VirtualHost and passes that object to the scoped virtual host configuration model. The two
 * listen flags choose which address becomes the host name. The new address wins whenever newListen
 * is set; the existing address is used only when newListen is false and existingListen is true.
 * With both flags false, no host name is set. initializeData must run first so that the model
 * reference exists when createVirtualHost is called.
 */
package oracle.sysman.emas.pagemodel.ohs;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.ohs.VhConfigModel;
import oracle.sysman.emas.model.ohs.VirtualHost;

public class CreateVirtualHostPageModel extends EMASObject {
	private static final Logger s_log = Logger.getLogger(CreateVirtualHostPageModel.class);

	public static final String BEAN_NAME = "viewScope.emas_pagemodel_ohs_CreateVirtualHostPageModel";

	/**
	 * Set only by initializeData; createVirtualHost depends on it.
	 */
	private VhConfigModel model;
	private String newListenAddress, existingListenAddress, serverName,
			documentRoot, serverPath, serverDirectoryIndex, serverAdmin;
	/**
	 * Host type defaults to "name" and is copied to the new host unchanged.
	 */
	private String virtualHostType = "name";
	/**
	 * newListen defaults to true and existingListen to false, so by default the new listen address
	 * is used.
	 */
	private boolean newListen = true, existingListen;

	public CreateVirtualHostPageModel() {
	}

	public void initializeData() {
		try {
			s_log.finest("CreateVirtualHostPageModel Initialized");
			// Lookup failures are wrapped below in an error-type system exception with the cause
			// attached.
			model = (VhConfigModel) EMObjectUtil
					.getEMObject("viewScope.emas_model_ohs_VhConfigModel");
			s_log.finest("model=" + model);			
		} catch (Exception e) {
			LocalizedMessage conciseMesage = new LocalizedMessage(
					"Failed to initialize CreateVirtualHostPageModel");
			LocalizedMessage detailMesage = new LocalizedMessage(
					"Failed to initialize CreateVirtualHostPageModel");
			throw new EMSystemException(MessageType.ERROR, conciseMesage,
					detailMesage, e);
		}
	}

	/**
	 * Example: with newListen true, existingListen true, newListenAddress "a" and
	 * existingListenAddress "b", the host name becomes "a", because the first branch is checked
	 * first.
	 */
	public void createVirtualHost() throws EMSystemException {
		VirtualHost host = new VirtualHost();
		if (newListen) {
			host.setVirtualHostName(newListenAddress);
		}
		else if (existingListen) {
			host.setVirtualHostName(existingListenAddress);			
		}

		// The other fields are copied as they stand, including null for any field the form never
		// set.
		host.setServerName(serverName);
		host.setDocumentRoot(documentRoot);
		host.setServerPath(serverPath);
		host.setServerDirectoryIndex(serverDirectoryIndex);
		host.setServerAdmin(serverAdmin);
		host.setType(virtualHostType);
		// The model receives a freshly built host on every call, so each call asks it to create
		// another host.
		model.createVirtualHost(host);
	}
	
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setDocumentRoot(String documentRoot) {
		this.documentRoot = documentRoot;
	}

	public String getDocumentRoot() {
		return documentRoot;
	}

	public void setServerPath(String serverPath) {
		this.serverPath = serverPath;
	}

	public String getServerPath() {
		return serverPath;
	}

	public void setServerDirectoryIndex(String serverDirectoryIndex) {
		this.serverDirectoryIndex = serverDirectoryIndex;
	}

	public String getServerDirectoryIndex() {
		return serverDirectoryIndex;
	}

	public void setServerAdmin(String serverAdmin) {
		this.serverAdmin = serverAdmin;
	}

	public String getServerAdmin() {
		return serverAdmin;
	}

	public void setVirtualHostType(String virtualHostType) {
		this.virtualHostType = virtualHostType;
	}

	public String getVirtualHostType() {
		return virtualHostType;
	}

	/**
	 * The two flags are set independently and may both be true; createVirtualHost resolves that
	 * case in favour of newListen.
	 */
	public void setNewListen(boolean newListen) {
		this.newListen = newListen;
	}

	public boolean isNewListen() {
		return newListen;
	}

	public void setNewListenAddress(String newListenAddress) {
		this.newListenAddress = newListenAddress;
	}

	public String getNewListenAddress() {
		return newListenAddress;
	}

	public void setExistingListenAddress(String existingListenAddress) {
		this.existingListenAddress = existingListenAddress;
	}

	public String getExistingListenAddress() {
		return existingListenAddress;
	}

	public void setExistingListen(boolean existingListen) {
		this.existingListen = existingListen;
	}

	public boolean isExistingListen() {
		return existingListen;
	}
	
}
