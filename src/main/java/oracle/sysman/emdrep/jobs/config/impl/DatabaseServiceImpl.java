/*
 * Reads job dispatcher records and jobs configuration parameter data from the repository using
 * plain JDBC queries. Each public read method gets its own private connection through the static
 * getConnection. It prepares one of the fixed SQL strings, maps every row into a value object or
 * map entry, and closes the result set, statement and connection with try-with-resources. The only
 * instance state is the servlet context, which is used solely to look up the connection service.
 * SQLException propagates to callers; only credential lookup failures for remote dispatchers are
 * caught, logged and skipped row by row.
 */
package oracle.sysman.emdrep.jobs.config.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.core.sec.credstore.EMCredentialInternalAPI;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.ParameterMetadata;

public class DatabaseServiceImpl implements DatabaseService {

    private static final Logger logger = Logger.getLogger(DatabaseServiceImpl.class);

    private ServletContext servletContext;

    /**
     * Pairs each host URL with its OMS_ID parameter value and failover id; the value column comes
     * back as text and getLocalDispatchers parses it to an int.
     */
    private static final String SQL_GET_LOCAL_DISPATCHERS =
            "SELECT host_url, value, failover_id FROM mgmt_oms_parameters JOIN mgmt_failover_table " +
            "USING(host_url) " +
            "WHERE application_type = 1 AND name = 'OMS_ID'";

    private static final String SQL_GET_REMOTE_DISPATCHERS =
            "SELECT dispatcher_id, dispatcher_name, oms_id, local_id, host, port, cred_guid FROM em_job_dispatcher " +
            "WHERE dispatcher_type = 1";

    /**
     * The single bind variable is the OMS id, set in prepareGetParamValuesForOMSStatement. The
     * callback filters keep only parameters registered with the jobs config change handler, the
     * same filter SQL_GET_METADATA uses.
     */
    private static final String SQL_GET_PARAM_VALUES_FOR_OMS =
            "SELECT property_name, property_value, data_type FROM mgmt_oms_property_def " +
            "JOIN mgmt_oms_property USING (property_id) " +
            "JOIN em_oms_prop_cbk USING (property_id) " +
            "WHERE oms_id = ? AND target_app in (6, 2) AND cbk_type = 2 AND cbk_context = 2 AND " + 
            "cbk_name = 'oracle.sysman.emdrep.jobs.config.JobsConfigParamChangeHandler'";

    /**
     * The WITH clause folds all enum values of a property into one '|'-separated string. The LEFT
     * JOIN keeps properties that have no enum values, and for those possible_values is null.
     */
    private static final String SQL_GET_METADATA =
            "WITH enum_values AS ( " +
            "    select property_id, listagg(value, '|') within group (order by property_id) as possible_values " + 
            "    from mgmt_oms_property_enum enum " +
            "    group by property_id) " +
            "SELECT property_name, property_display_name, description, scope, data_type, " + 
            "default_value, lower_range, upper_range, possible_values FROM mgmt_oms_property_def " +
            "JOIN em_oms_prop_cbk USING (property_id) " + 
            "LEFT JOIN enum_values USING (property_id) " +
            "WHERE target_app in (6, 2) AND cbk_type = 2 AND cbk_context = 2 AND " + 
            "cbk_name = 'oracle.sysman.emdrep.jobs.config.JobsConfigParamChangeHandler'";

    public DatabaseServiceImpl(ServletContext servletContext) {
        this.servletContext = servletContext;
    }

    /**
     * Static so callers without an instance can obtain a connection; the connection comes from the
     * connection service, and the caller owns it and must close it, as the try-with-resources
     * blocks here do.
     */
    public static Connection getConnection(ServletContext servletContext) throws SQLException {
        ConnectionService cs = (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName()); 
        return cs.getPrivateConnection();
    }

    @Override
    public Collection<LocalDispatcher> getLocalDispatchers() throws SQLException {
        Collection<LocalDispatcher> result = new LinkedList<LocalDispatcher>();
        logger.finer("Going to execute SQL: " + SQL_GET_LOCAL_DISPATCHERS);

        // Resources close in reverse order (result set, statement, connection), even when mapping
        // a row throws.
        try (Connection connection = getConnection(servletContext);
             PreparedStatement stmt = connection.prepareStatement(SQL_GET_LOCAL_DISPATCHERS);
             ResultSet resultSet = stmt.executeQuery();) {
            while (resultSet.next()) {
                String hostURL = resultSet.getString(1);
                // The OMS id is stored as text, so a non-numeric value raises
                // NumberFormatException, which is not caught here and ends the whole read.
                int omsId = Integer.parseInt(resultSet.getString(2));
                int failoverId = resultSet.getInt(3);
                result.add(new LocalDispatcher(hostURL, omsId, failoverId));
            }
        }

        return result;
    }

    @Override
    public Collection<ParameterMetadata> getMetadata() throws SQLException {
        Collection<ParameterMetadata> result = new LinkedList<ParameterMetadata>();
        logger.finer("Going to execute SQL: " + SQL_GET_METADATA);

        try (Connection connection = getConnection(servletContext);
             PreparedStatement stmt = connection.prepareStatement(SQL_GET_METADATA);
             ResultSet resultSet = stmt.executeQuery()) {
            while (resultSet.next()) {
                String name = resultSet.getString(1);
                String displayName = resultSet.getString(2);
                String description = resultSet.getString(3);
                // Scope and data type are stored as integer codes and decoded by the enum helpers.
                ParameterMetadata.Scope scope = ParameterMetadata.Scope.fromEncoded(resultSet.getInt(4));
                ParameterMetadata.DataType dataType = ParameterMetadata.DataType.fromEncoded(resultSet.getInt(5));
                String defaultValue = resultSet.getString(6);
                String lowerRange = resultSet.getString(7);
                String upperRange = resultSet.getString(8);
                String possibleValues = resultSet.getString(9);

                ParameterMetadata metadata = new ParameterMetadata();
                metadata.setName(name);
                metadata.setDisplayName(displayName);
                metadata.setDescription(description);
                metadata.setScope(scope);
                metadata.setType(dataType);
                metadata.setDefaultValue(defaultValue);
                metadata.setLowerRange(lowerRange);
                metadata.setUpperRange(upperRange);
                // A null or empty aggregated string means the property has no enumerated choices.
                // The pipe is escaped because split takes a regex, so 'A|B|C' adds A, B and C in
                // that order.
                if (possibleValues != null && !possibleValues.isEmpty()) {
                    for (String value : possibleValues.split("\\|")) {
                        metadata.addPossibleValue(value);
                    }
                }

                result.add(metadata);
            }
        }

        return result;
    }

    @Override
    public Map<String, Object> getParamValuesForOMS(int omsID) throws SQLException {
        Map<String, Object> result = new HashMap<>();
        ParameterMetadata.DataType dataType;
        Object value;

        try (Connection connection = getConnection(servletContext);
             PreparedStatement stmt = prepareGetParamValuesForOMSStatement(connection, omsID);
             ResultSet resultSet = stmt.executeQuery();) {
            while (resultSet.next()) {
                String name = resultSet.getString(1);
                String strValue = resultSet.getString(2);
                dataType = ParameterMetadata.DataType.fromEncoded(resultSet.getInt(3));
                // checkAndConvert turns the stored text into an object for the declared data type;
                // if a name appears twice, the later row's value replaces the earlier one in the
                // map.
                value = ParameterMetadata.checkAndConvert(strValue, dataType);
                result.put(name, value);
            }
        }

        return result;
    }

    @Override
    public Collection<RemoteDispatcher> getRemoteDispatchers() throws SQLException {
        Collection<RemoteDispatcher> result = new LinkedList<RemoteDispatcher>();
        EMSecurityContext.getCredentialService();
        String username, password;

        try (Connection connection = getConnection(servletContext);
             PreparedStatement stmt = connection.prepareStatement(SQL_GET_REMOTE_DISPATCHERS);
             ResultSet resultSet = stmt.executeQuery();) {
            while (resultSet.next()) {
                int dispatcherId = resultSet.getInt(1);
                String dispatcherName = resultSet.getString(2);
                int parentOMSId = resultSet.getInt(3);
                int localId = resultSet.getInt(4);
                String host = resultSet.getString(5);
                int port = resultSet.getInt(6);
                String credGUID = resultSet.getString(7);

                // Reset for each row so no credentials carry over from the previous dispatcher.
                username = "";
                password = "";
                try {
                    // The credential lookup reuses the open query connection. A missing reference,
                    // a reference without a credential, or an EMCredentialException each skip the
                    // dispatcher with a warning, so the result holds only dispatchers whose
                    // credentials were read.
                    EMCredentialReference emCredentialReference = EMCredentialInternalAPI.getCredentialReference(connection, credGUID);
                    if (emCredentialReference != null) {
                        EMCredential fetchedCredential = emCredentialReference.getCredential();
                        if (fetchedCredential == null) {
                            logger.warning("Unable to fetch credentials for reference " + credGUID);
                            continue;
                        }
                        
                        username = new String(fetchedCredential.getAttributeValue("GENERIC_USERNAME"));
                        password = new String(fetchedCredential.getAttributeValue("GENERIC_PASSWORD"));
                    }
                    else {
                        logger.warning("Unable to find credential reference for GUID " + credGUID);
                        continue;
                    }
                    
                    RemoteDispatcher dispatcher = new RemoteDispatcher(dispatcherId, dispatcherName, parentOMSId, localId, host, port, username, password);
                    result.add(dispatcher);
                } catch (EMCredentialException ex) {
                    logger.warning("Unable to retrieve credential reference for remote dispatcher " +  dispatcherName, ex);
                }
            }
        }

        return result;
    }

    /**
     * Builds the statement with the OMS id bound; it is called inside the try-with-resources
     * header of getParamValuesForOMS, which then owns and closes it.
     */
    private PreparedStatement prepareGetParamValuesForOMSStatement(Connection connection, int omsID) throws SQLException {
        logger.finer("Going to execute SQL: " + SQL_GET_PARAM_VALUES_FOR_OMS + " with omsID=" + omsID);
        PreparedStatement stmt = connection.prepareStatement(SQL_GET_PARAM_VALUES_FOR_OMS);
        stmt.setInt(1, omsID);
        return stmt;
    }
}
