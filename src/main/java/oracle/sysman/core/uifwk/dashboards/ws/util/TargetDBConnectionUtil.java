package oracle.sysman.core.uifwk.dashboards.ws.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.agent.auth.TMCredAuthScheme;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

public class TargetDBConnectionUtil {
    private static final Logger logger = Logger.getLogger(
    TargetDBConnectionUtil.class);

    public static final String PROP_CONNECT_DESCRIPTOR =
    "ConnectDescriptor";
    public static final String PROP_MACHINENAME = "MachineName";
    public static final String PROP_PORT = "Port";
    public static final String PROP_SERVICENAME = "ServiceName";
    public static final String PROP_SID = "SID";
    public static final String PROP_PROTOCOL = "Protocol";

    public static final String PROP_AGENT_PREF_CONNECT_DESCRIPTOR =
    "AgentPreferredConnectString";

    /**
     * The third bind is an Oracle collection of property names turned into a table, so one query
     * fetches any number of missing names and skips NULL values.
     */
    private static final String SQL_GET_INSTANCE_PROPERTIES = "SELECT "
                                                          + "prop.property_name, "
                                                          + "prop.property_value "
                                                          + "FROM mgmt_target_properties prop, "
                                                          + "mgmt_targets tgt "
                                                          + "WHERE "
                                                          + "tgt.target_name = ? AND "
                                                          + "tgt.target_type = ? AND "
                                                          + "tgt.target_guid = prop.target_guid AND "
                                                          + "prop.property_name IN (SELECT /*+cardinality(arr 10) */ "
                                                          + "* "
                                                          + "FROM "
                                                          + "table (cast(? "
                                                          + "AS "
                                                          + "SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY)) arr) and prop.property_value IS NOT NULL";


    /**
      * SQL to retrieve Agent execution data
      */
     private static final String SQL_GET_AGENT_DETAILS =
         "SELECT EMD_URL, HOST_NAME FROM SYSMAN.MGMT$TARGET "
         + "WHERE target_name = ? AND target_type = ?";

  public static final String PROP_AGENT_URL="agentUrl";

  public static final String PROP_AGENT_HOST_NAME="agentHostName";

    /**
      * Retrieve Agent URL and Host Name of a target from the repository
      * @param targetType  - type of the target
      * @param targetName  - name of the target
      * @return Map  - agent URL and agent host name
      * @throws SQLException  - if SQL error occurs
      */
     public static Map<String, String> getAgentDetails(String targetType,
                                                       String targetName) throws SQLException {
         // A target with no repository row gives a map with both keys present and null values,
         // rather than an exception.
         String agentUrl = null;
         String agentHostName = null;
         PreparedStatement pstmt = null;
         ResultSet rset = null;
         Connection connection = null;

         try {
             connection =
                     EMExecutionContext.getExecutionContext().getConnection();

             pstmt = connection.prepareStatement(SQL_GET_AGENT_DETAILS);
             pstmt.setString(1, targetName);
             pstmt.setString(2, targetType);
             rset = pstmt.executeQuery();

             if (rset.next()) {
                 agentUrl = rset.getString(1);
                 agentHostName = rset.getString(2);
             }

         } catch (SQLException ex) {
             logger.severe("Error while retrieving Agent details",
                           new Object[0]);
             throw ex;
         } finally {
             // The connection, statement and result set are closed on both the success path and
             // the error path.
             JDBCUtil.close(connection, pstmt, rset);
         }
         Map<String, String> agentData = new HashMap<>();
         agentData.put(PROP_AGENT_URL, agentUrl);
         agentData.put(PROP_AGENT_HOST_NAME, agentHostName);
         return agentData;
     }


    /**
     * Searches and gets the instance of EMCredential by Using Named Credential.
     *
     * @param targetType      Type of the target
     * @param targetName      Name of the target
     * @param credName                  The Named Credential
     * @param credOwner                 The owner of the Named Credential
     * @throws EMCredentialException            If the credentials are not found ie it does not exist in the table,
     *                                          or the user is not authorized to use it
     * @return An {@link EMCredential} instance for the given named credential
     */
    public static EMCredential getEMCredentialByNamedCred(String targetType,
                                                          String targetName,
                                                          String credName,
                                                          String credOwner) throws EMCredentialException {

        // call the credential service to search for credentials
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        List<String> credTypeList = null;
        // Cluster database targets are authenticated against the single-instance database type;
        // every other type is used as given.
        final String authenticatingTargetType =
            (targetType.equals("oracle_database") || targetType.equals(
            "rac_database")) ? "oracle_database" : targetType; // special handling for Oracle targets only
        // Credential names are matched in upper case, so the lookup ignores the case the caller
        // used.
        final String namedCredStr= credName.toUpperCase();
        final List<EMCredentialInfo> creds = cs.searchNamedCredentials("TARGETS",
        targetName,
        targetType,
        authenticatingTargetType,
        credTypeList,
        namedCredStr);
        if(logger.isFinestEnabled()){
            logger.finest(
            "TGT_DAO: credentials found by EMCredentialService = " + creds.size()
            + ":\n" + creds.stream()
                            .map(c -> String.valueOf(c.getCredName()))
                            .collect(Collectors.joining(",")));
        }
        // The search may return near matches, so only exact name matches are kept.
        List<EMCredentialInfo> credList = creds.stream()
                                               .filter(cred -> cred.getCredName().equals(namedCredStr))
                                               .collect(Collectors.toList());

        if (credList.isEmpty()) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,
            namedCredStr + " is an invalid Credential Name.");
        }
        if(logger.isFinestEnabled()){
            String credListStr = credList.stream()
                 .map(c -> String.valueOf(c.getCredName()))
                 .collect(Collectors.joining(","));
         logger.finest(
         "TGT_DAO: credentials found matching \"" + namedCredStr + "\": \n" + credListStr);
        }

        /* check for owner *
         * Note that if there are multiple, the owner has to be specified to select one.
         * Filter those specified by the owner, if it was specified.
         */
        if(logger.isFinestEnabled()){
         logger.finest("TGT_DAO: credential owner: " + credOwner);
        }
        // A single match is used whatever owner was given; the owner is needed, and then
        // upper-cased, only to tell several matches apart.
        if (credList.size() > 1) {
            // owner cannot be empty if several matches were found
           if(StringUtil.isEmpty(credOwner)){
             throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredMapping,
             "Several matches found for Credential Name \"" + namedCredStr + "\". Credential Owner is required.");
           }
            credOwner=credOwner.toUpperCase();
            if (logger.isFinestEnabled()) {
                logger.finest("TGT_DAO: credential owner (upper case): " + credOwner);
            }
            final String credentialOwner = credOwner;
            final List<EMCredentialInfo> filteredCreds = credList.stream()
                                                               .filter(info -> info.getCredOwner()
                                                                                   .equals(credentialOwner))
                                                               .collect(Collectors.toList());

           if(logger.isFinestEnabled()){
            String filteredStr= filteredCreds.stream()
                                     .map(c -> String.valueOf(c.getCredName()))
                                     .collect(Collectors.joining(","));
             logger.finest("TGT_DAO: filtered credentials by owner \"" + credentialOwner + "\" (total = " + filteredCreds.size() + "): \n" + filteredStr);

           }
            credList = filteredCreds;
        }

        // Checked again because filtering by owner can leave nothing.
        if (credList.isEmpty()) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,
            namedCredStr + " is an invalid Credential Name.");
        }

        // when a cred is found with scope=target, then target name/type validation is must..
        EMCredentialInfo credInfo = credList.get(0);
        // A credential scoped to a target instance may only be used for that exact target name and
        // type.
        if (credInfo.getCredScope() ==
            EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE) {
            if (credInfo.getTargetName() == null ||
                credInfo.getTargetType() == null) {
                final String msg = "Target Name/Target Type is NULL.";
                logger.severe(msg,new Object[0]);
                throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,
                    namedCredStr + ": " + msg);
            }
            if (!credInfo.getTargetName().equals(targetName) ||
                !credInfo.getTargetType().equals(targetType)) {
                final String msg= "Target Name/Target Type does not match with Named credential's Target Name/Type.";
                logger.severe(msg,new Object[0]);
                throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,
                                                namedCredStr + ": " + msg);
            }
        }

        /*
         * Ensure the caller is authorized to use the selected credential.
         */
        EMSecurityContext secContext=EMSecurityContext.getSecurityContext();
        EMAuthzService as = secContext.getEMAuthzService();
        String credGuid = credInfo.getCredentialGuid();
        CredentialPermission getCredPriv = new CredentialPermission(credGuid, "GET_CREDENTIAL");
        // Finding the credential does not grant its use; GET_CREDENTIAL must be held on that
        // credential's GUID.
        if (!as.checkEMPermission(getCredPriv)) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege,
                "Not authorized to use credential " + namedCredStr);
        }

        // found one -- get owner and guid
        credOwner =credInfo.getCredOwner();
        if (logger.isFinestEnabled()) {
        logger.finest("TGT_DAO: Selected Credential Info: Name = " + credInfo.getCredName() +
          ", Owner = " + credOwner + ", GUID = " + credGuid);
        }

        // create an EMCredsExtraInfo instance by passing a HashMap
        EMCredsExtraInfo extraInfo =
            EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());

        // create the default EMActivity instance which represents the default activity
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            // Get the credential reference for the named credential
        EMCredentialReference credReference =
            EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(credOwner,
                                                                              namedCredStr,
                                                                              extraInfo,
                                                                              activity);

          // The reference is built from the owner stored on the selected credential, not from the
          // caller's argument.
          return credReference.getCredential();
    }

    /**
     * Returns the target properties map, including the connection properties needed by the API
     * that are looked up in the repository when missing, without empty values.
     *
     * @param targetName Name of the target
     * @param targetType   type of the target
     * @return Map of String to String representing the extracted properties.
     * @throws SQLException if a database error occurs
     * @throws EntityException if the target properties cannot be read
     */
    public static Map<String, String> getTargetProperties(String targetName, String targetType) throws SQLException, EntityException {
        EMConnection conn = null;
        Map<String, String> targetProperties = new HashMap<>();
        try {
            // The entity manager's connection is closed before the fallback query opens a new one.
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

            /*
             * Get all properties
             */
            EntityManager manager = EntityManager.instance();
            ManageableEntity target = new ManageableEntity(targetType, targetName);
            TargetProperty[] props = manager.getProperties(conn, target);
            if(props!=null){
                for(TargetProperty prop:props){
                    if(prop!=null){
                        // A property that appears twice takes the last value; null values are kept
                        // for now and cause the property to be looked up again.
                        targetProperties.put(prop.getName(),prop.getValue());
                    }
                }
            }
        } finally {
            JDBCUtil.close(conn);
        }
        /*
         * Not all the required properties may be returned by the Entity Manager. Here we will check for any missing properties and then try to get their values by directly querying the database.
         */
        List<String> missingProps = getMissingRequiredProperties(targetProperties);
        // An array is needed to bind the names as the database collection type.
        Object[] array = missingProps.toArray();

        if (logger.isFinestEnabled()) {
            logger.finest("TGT_DEBUG: Get values for missing properties: " +
                          Arrays.toString(array));
        }
        if(!missingProps.isEmpty()) {
            OraclePreparedStatement stmt = null;
            ResultSet rset = null;

            try {
                conn = (EMConnection) EMExecutionContext.getExecutionContext()
                                                        .getConnection();

                stmt = (OraclePreparedStatement) conn.prepareStatement(SQL_GET_INSTANCE_PROPERTIES);

            // Set target name and type
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            // Binds the missing names as the collection used by the IN subquery.
            JDBCUtil.setArray(conn, stmt, 3, "MGMT_MEDIUM_STRING_ARRAY", array);

            rset = stmt.executeQuery();

            int totalProps = 0;
            while (rset.next()) {
                totalProps++;
                String propName = rset.getString(1);
                String propValue = rset.getString(2);

                if (logger.isFinestEnabled()) {
                    logger.finest("TGT_DEBUG: Setting value for property \"" +
                                  propName + "\" from database = " +
                                  propValue);
                }
                // Values from the database replace those from the entity manager for the same
                // name.
                targetProperties.put(propName, propValue);
            }

            if (logger.isFinestEnabled()) {
                logger.finest("TGT_DEBUG: total property values retrieved from database = " +
                              totalProps);
            }
          }

          catch (SQLException e) {
            logger.severe("Exception retrieving target connection details",
                           e);
            throw e;
          }

          finally {
              JDBCUtil.close(conn, stmt, rset);
          }
        }

        /*
         * Drop properties with empty values
         */
       final Map<String, String>filteredTargetProps= targetProperties.entrySet()
                                                        .stream()
                                                        .filter(prop -> !StringUtil.isEmpty(prop.getValue()))
                                                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        if (logger.isFinestEnabled()) {
              final Map<String, String>map= filteredTargetProps;
            String mapAsString = map.keySet().stream()
                    .map(key -> key + "=" + map.get(key))
                    .collect(Collectors.joining(", ", "{", "}"));
    logger.finest("TGT_DEBUG: targetProperties:\n\t" +
                  mapAsString);
        }
        return filteredTargetProps;
    }

    /**
     *
     * @param targetProperties Map of String to String representing the properties.
     * @return list of missing property names
     */
    private static List<String> getMissingRequiredProperties(Map<String, String> targetProperties) {
        // Lists the connection properties that are null or empty, in a fixed order; an empty list
        // skips the database query.
        List<String> missingProps = new ArrayList<String>();

        if (StringUtil.isEmpty(targetProperties.get(PROP_MACHINENAME))) {
            missingProps.add(PROP_MACHINENAME);
        }

        if (StringUtil.isEmpty(targetProperties.get(PROP_PORT))) {
            missingProps.add(PROP_PORT);
        }

        if (StringUtil.isEmpty(targetProperties.get(PROP_SERVICENAME))) {
            missingProps.add(PROP_SERVICENAME);
        }

        if (StringUtil.isEmpty(targetProperties.get(PROP_SID))) {
            missingProps.add(PROP_SID);
        }


        if (StringUtil.isEmpty(targetProperties.get(PROP_PROTOCOL))) {
            missingProps.add(PROP_PROTOCOL);
        }


        if(StringUtil.isEmpty(targetProperties.get(PROP_AGENT_PREF_CONNECT_DESCRIPTOR))){
            missingProps.add(PROP_AGENT_PREF_CONNECT_DESCRIPTOR);
        }


        if(StringUtil.isEmpty(targetProperties.get(PROP_CONNECT_DESCRIPTOR))){
            missingProps.add(PROP_CONNECT_DESCRIPTOR);
        }

        return missingProps;
    }

    /**
     * Create and return a TMCredAuthScheme authorization object, which is required for executing API in agent.
     *
     * @param cred The {@link EMCredential} containing credential information.
     * @return A {@link TMCredAuthScheme} credential authorization object.
     */
    public static TMCredAuthScheme makeCredAuthScheme(EMCredential cred) {
        String credType = cred.getCredTypeName();
        Map<String, String> credAttribs = new HashMap<String, String>();
        try {
            // If reading an attribute fails, the error is logged and no scheme is built.
            for (String attrName : cred.getAttributeNames()) {
                // String.valueOf turns a null attribute value into the text "null", not a null
                // entry.
                credAttribs.put(attrName,
                                String.valueOf(cred.getAttributeValue(attrName)));
            }
        } catch (EMCredentialException e) {
         logger.severe(
         "Exception occured while generating credential authorization scheme",e);
         throw new IllegalStateException(
         "Unable to read credential attributes for authorization scheme", e);
        }
        TMCredAuthScheme authScheme =
            new TMCredAuthScheme(credType, credAttribs, null);
        return authScheme;
    }
}
