/*
 * Application module interface that adds one method returning a list of strings.
 */
package oracle.sysman.core.agentpush.uimodel.view.common;

import java.util.List;

import oracle.jbo.ApplicationModule;

public interface AgentPushAppModuleAM extends ApplicationModule {

	public List<String> getRemoteAgentsessions();
}
