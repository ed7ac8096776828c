/*
 * Loads the list of beacon tree nodes for a view. initializeData calls initializeModel, which
 * opens a connection, fills m_beacon through BeaconUtil.initializeBeaconList and closes the
 * connection in a finally block, before the base initialization runs. The selection and agent
 * fields are plain holders with accessors.
 */
package oracle.sysman.core.services.beacon.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.services.beacon.data.BeaconAgTreeNode;
import oracle.sysman.core.services.beacon.util.BeaconUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class BeaconListModel extends EMObject
{
        /**
         * The name that the UI framework uses to reference this bean
         */
        public static final String BEAN_NAME = "viewScope."
                        + "core_model_services_beacon_BeaconListModel";

        /**
         * The logger
         */
        private static final Logger m_log = Logger.getLogger (
                        BeaconListModel.class);

    /**
     * Null until setSelectedForOperation is called.
     */
    private List<BeaconAgTreeNode>    m_selectedForOperation;
    /**
     * Empty until initializeModel succeeds; a failed load leaves the previous list in place.
     */
    private List<BeaconAgTreeNode>   m_beacon = new ArrayList<BeaconAgTreeNode>();
    private String agent;

    public void initializeData()
    	{
        	// Loads the list first, so it is already filled when the base initialization runs.
        	initializeModel ();
		super.initializeData();
    	}

	/**
         * Initialize the model
         */
        public void initializeModel()
        {
                Connection conn = null;
                try
                {
			conn = getConnection ();
		         m_beacon = BeaconUtil.initializeBeaconList(conn);
	        }
        	catch(SQLException e)
                {
                        m_log.severe("SQLException occured in BeaconListModel:initializeModel" + e);
			// EMSystemException is thrown from a method with no throws clause, so it is unchecked
			// and propagates out of initializeData.
			throw new EMSystemException(MessageType.ERROR,new LocalizedMessage(), new LocalizedMessage(" "), e);
                }
		finally
		{
			// Runs on both the success and the failure path, so the connection is released even
			// when the load throws.
			JDBCUtil.close (conn);
		}
        }

    public void setSelectedForOperation(List<BeaconAgTreeNode> m_selectedForOperation) {
		this.m_selectedForOperation = m_selectedForOperation;
	}

	public List<BeaconAgTreeNode> getSelectedForOperation() {
		return m_selectedForOperation;
	}
	
	public void setBeacon(List<BeaconAgTreeNode> m_beacon) {
		this.m_beacon = m_beacon;
	}

	public List<BeaconAgTreeNode> getBeacon() {
		return m_beacon;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getAgent() {
		return agent;
	}

	
}
