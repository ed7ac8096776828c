/*
 * Looks up the managed server name associated with the current node target when the bean is
 * initialized and holds it for callers to read through the getter.
 */
package oracle.sysman.as.coherence.model.logmgmt;

import java.sql.SQLException;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class RedirectLogModelBean extends GenericCoherenceModel {

    public static final String   BEAN_NAME    = "viewScope.emas_model_coherence_redirectLogModelBean";
    private String               m_managedServerName;

    private static final LoggerWrapper m_log  = new LoggerWrapper(RedirectLogModelBean.class);

    public RedirectLogModelBean() {

    }

    @Override
    @PostConstruct
    public void initializeData() {

        m_log.debug("++++++++++++++ Initialized RedirectLogModelBean class +++++++++++++++++");
        super.initializeData();
        // Runs after the parent's initialization, from which it takes the target name and
        // connection.
        getManagedServerNameForNode();
    }

    /**
     * This method gets the managed server name for the node and then sets to the model
     */
    public void getManagedServerNameForNode() {
        // A SQLException is only logged, leaving the name unchanged, which is null on the first
        // initialization.
        try {
            OracleConnection conn = getConnection();
            setManagedServerName(DAOUtils.getManagedServerDetailsForNode(getTargetName(), conn));

        }
        catch (SQLException e) {
            m_log.error("Error while getting managed server name for node:", e);
        }
    }

    public void setManagedServerName(String managedServerName) {
        this.m_managedServerName = managedServerName;
    }

    public String getManagedServerName() {
        return m_managedServerName;
    }
}
