/*
 * Presets a component of type ServerCluster with an empty host and a fixed placeholder name.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.ComponentType;

public class ServerClusterComponentImpl extends ComponentImpl {

	public ServerClusterComponentImpl() {
		setType(ComponentType.ServerCluster);
		setHost("");
		setName("Dummy BI Servers");	
	}

}
