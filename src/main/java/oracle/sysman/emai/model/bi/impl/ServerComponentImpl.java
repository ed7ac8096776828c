/*
 * Presets a component's type to Server; host and name stay unset.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.ComponentType;

public class ServerComponentImpl extends ComponentImpl {

	public ServerComponentImpl() {
		setType(ComponentType.Server);
	}

}
