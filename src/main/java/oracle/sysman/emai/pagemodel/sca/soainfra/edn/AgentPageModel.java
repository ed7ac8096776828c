/*
 * Holds the form state for adding one agent. The constructor finds the shared agent model through
 * the subscriber model bean and starts a blank AgentInfo. The page fills that AgentInfo in and
 * createNewAgent submits it. After each submit attempt the AgentInfo is replaced with a new blank
 * one, so every add starts from an empty form.
 */
package oracle.sysman.emai.pagemodel.sca.soainfra.edn;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.share.edn.AgentInfo;
import oracle.sysman.emai.model.sca.share.edn.DBAgentModel;
import oracle.sysman.emai.model.sca.share.edn.EDNSubscriberModel;
import oracle.sysman.emai.model.sca.soainfra.edn.EMEDNSubscriberModel;

public class AgentPageModel {

    public static final String        BEAN_NAME     = "viewScope.edn_agent_page_model";
    DBAgentModel                      dbAgentModel  = null;
    AgentInfo                         newAgent      = null;

    public AgentPageModel() {
        // Looked up once here and kept; createNewAgent reuses this reference rather than resolving
        // the bean again.
        dbAgentModel = _getDBAgentModel();
        initializeNewAgent();
    }

    public void initializeNewAgent() {
        newAgent = null; //erase old one
        newAgent = new AgentInfo();
    }

    public AgentInfo getNewAgent() {
        return newAgent;
    }

    public String createNewAgent() throws Exception {
        String agentID = null;
        try {
            agentID = dbAgentModel.addAgent(newAgent);
        } catch (Exception _e) {
            throw _e;
        } finally {
            // Runs on success and on failure alike, so the entered values are dropped even when
            // addAgent throws.
            initializeNewAgent();

        }
        return agentID;
    }

    private DBAgentModel _getDBAgentModel() {
        EMEDNSubscriberModel myEMEDNSubscriberModel =
            (EMEDNSubscriberModel)EMObjectUtil.getEMObject("viewScope.edn_subscriber_model");
        DBAgentModel aDBAgentModel =
            ((EDNSubscriberModel)myEMEDNSubscriberModel.getSharedModel()).getDbAgentModel();
        return aDBAgentModel;
    }

}
