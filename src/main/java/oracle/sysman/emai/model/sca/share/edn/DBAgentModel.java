/*
 * Wraps an IEDN backend to list, add, update and remove database agents, converting between the
 * backend's Agent objects and AgentInfo. Agents are identified by the AgentInfo id, which mirrors
 * its name. Each operation logs a failure, prints its stack trace and rethrows the same exception,
 * so callers must handle backend errors themselves.
 */
package oracle.sysman.emai.model.sca.share.edn;

import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.facade.edn.IEDN;
import oracle.soa.management.internal.facade.edn.Agent;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DBAgentModel {
	private static final LoggerWrapper _ednLog = LoggerWrapper
			.getLogger(DBAgentModel.class);

	IEDN edn = null;

	public DBAgentModel(IEDN anEDN) {

		this.edn = anEDN;
	}

	public List<AgentInfo> getAgents() throws Exception {

		List<AgentInfo> agentList = new ArrayList<AgentInfo>();

		try {
			// getAgents is called twice, once for the null check and once for the list. A null
			// result yields an empty list, never null.
			if (this.edn.getAgents() != null) {

				List<Agent> agents = this.edn.getAgents();

				for (Agent myAgent : agents) {
					AgentInfo myAgentInfo = new AgentInfo();
					myAgentInfo.setName(myAgent.getAgentName());
					myAgentInfo.setId(myAgent.getAgentName());
					myAgentInfo.setPlsql(myAgent.getCallback());
					agentList.add(myAgentInfo);
				}

			}

		} catch (Exception _e) {
			_ednLog.error("Exception while getting list of agents : ", _e);
			_e.printStackTrace();
			throw _e; // re-throw whatever
		}
		return agentList;

	}

	/**
	 * The agent is registered under the info's name with its callback text, and the id the backend
	 * assigns is returned.
	 */
	public String addAgent(AgentInfo anAgentInfo) throws Exception {

		String agentId = "";
		try {

			agentId = this.edn.addAgent(anAgentInfo.getName(),
					anAgentInfo.getPlsql());

		} catch (Exception _e) {
			_ednLog.error("Exception while adding agent ", _e);
			_e.printStackTrace();
			throw _e; // re-throw whatever
		}
		return agentId;
	}

	/**
	 * Only the callback text is changed; the info's id selects which existing agent is updated.
	 */
	public void editAgent(AgentInfo anAgentInfo) throws Exception {

		try {
			String anExistingAgentID = anAgentInfo.getId();
			String updatedPLSQLName = anAgentInfo.getPlsql();
			this.edn.updateAgent(anExistingAgentID, updatedPLSQLName);

		} catch (Exception _e) {
			_ednLog.error("Exception while editing agent ", _e);
			_e.printStackTrace();
			throw _e; // re-throw whatever 
		}

	}

	public void deleteAgent(AgentInfo anAgentInfo) throws Exception {

		try {
			String anExistingAgentID = anAgentInfo.getId();
			this.edn.deleteAgent(anExistingAgentID);

		} catch (Exception _e) {
			_ednLog.error("Exception while deleting agent ", _e);
			_e.printStackTrace();
			throw _e; // re-throw whatever
		}

	}

}
