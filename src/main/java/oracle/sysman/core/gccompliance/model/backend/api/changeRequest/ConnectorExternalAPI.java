package oracle.sysman.core.gccompliance.model.backend.api.changeRequest;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.ChangeRequestManager;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.MetadataManager;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.XmlUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.w3c.dom.Element;

/**
 * ConnectorExternalAPI.java
 * 
 * This class holds the connector external API implementation. It works
 * directly against the database.
 * 
 * 
 */
public class ConnectorExternalAPI {
	private static Logger logger = Logger.getLogger(ConnectorExternalAPI.class);

	/**
	 * 
	 * @param connection
	 * 
	 * @param xmlMap
	 *            holds the change request as a DOM element under the key
	 *            "XML"
	 * @throws Exception
	 *             when the change request can't be converted or merged
	 */
	public static void refreshChangeRequest(Connection connection,
			HashMap<String, Object> xmlMap) throws Exception {
		// A missing "XML" key gives a null element. A value that is not an Element fails the cast.
		Element xml = (Element) xmlMap.get("XML");
		String xmlString = XmlUtil.convertDOMToString(xml);
		// The full change request is written to standard output on every call.
		System.out.println("**********Start Invoking XML**********");
		System.out.println(xmlString);
		System.out.println("==========End Invoking XML==========");
		ChangeRequestManager.mergeChangeRequest(connection, xmlString);
	}

	/**
	 * Returns the compliance rules bound to the connector, each formatted as
	 * ruleIname[targetType]. On a database error the rules read so far are
	 * returned.
	 * 
	 * @param connection
	 * @param connectorGUID
	 */
	public static Set<String> getComplianceRules(Connection connection,
			String connectorGUID) {
		// Only rules with rule_type 3 bound to this connector are read. A null connectorGUID binds
		// as null and matches no row.
		String selectQuery = "SELECT /*PH_100801_CR_CEAPI_GCS*/ rule.rule_iname, rule.target_type "
				+ "FROM em_rule rule, em_ccc_rule ccc_rule "
				+ " WHERE rule.check_guid = ccc_rule.rule_guid "
				+ " AND rule.rule_type = 3 "
				+ " AND ccc_rule.rule_cmintg_connector_guid = ?";
		// Using a set collapses duplicate ruleIname[targetType] pairs. A null column is formatted
		// as the text "null".
		Set<String> vals = new HashSet<String>();
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			pst = connection.prepareStatement(selectQuery);
			pst.setString(1, connectorGUID);
			rs = pst.executeQuery();
			while (rs.next()) {
				// ruleIname[targetType]
				String val = String.format("%s[%s]", rs.getString(1),
						rs.getString(2));
				vals.add(val);
			}
		} catch (SQLException e) {
			// The error is logged and not rethrown, so callers get the rules read before the
			// failure, possibly an empty set.
			logger.warning(e.getMessage(), e);
		} finally {
			JDBCUtil.close(pst, rs);
		}
		return vals;
	}

	/**
	 * Records the failure time and message on one publish action row. It matches on both the
	 * action id and the connector GUID, so a mismatched pair updates no row.
	 */
	public static void handleFailure(Connection connection,
			String connectorGUID, String publishActionID, String errorMessage) {
		String updateQuery = "UPDATE /*PH_100801_CR_CEAPI_UCMPA*/ EM_CCC_CMPUBACTION "
				+ "SET CMPA_LAST_FAILED_TIME = SYSDATE, CMPA_LAST_FAILED_MESG = ? WHERE CMPA_ID = ? AND CMPA_CONNECTOR_GUID = ?";
		logger.fine("handleFailure connectorGUID:" + connectorGUID
				+ ",  publishActionID:" + publishActionID + ",  errorMessage: "
				+ errorMessage);
		PreparedStatement pst = null;
		try {
			pst = connection.prepareStatement(updateQuery);
			pst.setString(1, errorMessage);
			pst.setString(2, publishActionID);
			pst.setString(3, connectorGUID);
			pst.executeUpdate();
			// Commits the whole connection, including any other pending work on it. SQL errors,
			// including a failed commit, are only logged.
			connection.commit();
		} catch (SQLException e) {
			logger.warning(e.getMessage(), e);
		} finally {
			JDBCUtil.close(pst);
		}
	}

	/**
	 * This API is to be invoked before deleting a connector. It only logs the
	 * call.
	 * 
	 * @param connectorGUID
	 */
	public static void verifyDeleteConnector(Connection connection,
			String connectorGUID) throws Exception {
		if (logger.isFineEnabled()) {
			logger.fine("verifyDeleteConnector connectorGUID: " + connectorGUID);
		}
	}

	/**
	 * This API is to be invoked upon configuring the connector. It publishes
	 * all metadata for the connector.
	 * 
	 * @param connectorGuld
	 *            - the connector GUID
	 */
	public static void notifyConnectorConfigured(Connection connection,
			String connectorGuld) throws Exception {
		if (logger.isFineEnabled()) {
			logger.fine("notifyConnectorConfigured connectorGuld: "
					+ connectorGuld);
		}
		// Unlike the other methods here, exceptions from publishing propagate to the caller.
		MetadataManager.publishAllCSData(connection, connectorGuld);
	}

}
