package oracle.sysman.am.restfulapi.fwk;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.restfulapi.common.AmContext;
import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.payload.AmMessagesPayload;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Base operation that takes user, URI, headers and servlet request from the current AmContext at
 * construction, and collects validation errors into the response payload before throwing them.
 */
public abstract class AmOperationImpl implements AmOperation
{
    private static Logger m_Logger = Logger.getLogger(AmOperationImpl.class.getName());
    protected static ResourceBundle mResourceBundle = ResourceBundle
            .getBundle("oracle.sysman.am.restfulapi.AmRestMsg", NLSUtil.getClientLocale());
    protected UriInfo uriInfo;
    protected HttpHeaders headerParams = null;
    protected HttpServletRequest httpServletRequest;
    private Connection m_repConn = null;
    private Locale m_locale = null;
    protected AmResponsePayload responsePayload = null;
    protected String emUserName = null;


    /**
     * Cache of named credential references keyed by the lower-cased "named:..." string, so
     * repeated lookups within one operation reuse the first result, including a null one.
     */
    protected Map<String, EMCredentialReference> m_namedCredMap =
            new HashMap<String, EMCredentialReference>();

    /**
     * The context must already be populated for the current request when an operation is
     * constructed, since every field is read from it here.
     */
    public AmOperationImpl()
    {
        /**
         * Get user name from context
         */
        emUserName = AmContext.getContext().getUserName();
        /**
         * Get UriInfo from AmContext
         */
        uriInfo = AmContext.getContext().getUriInfo();
        headerParams = AmContext.getContext().getHeaderParams();
        httpServletRequest = AmContext.getContext().getHttpServletRequest();
    }

    public UriInfo getUriInfo()
    {
        return uriInfo;
    }

    public HttpHeaders getHeaderParams()
    {
        return headerParams;
    }

    public void setResponsePayload(AmResponsePayload responsePayload)
    {
        this.responsePayload = responsePayload;
    }

    /**
     * The connection is fetched from the context on first use and then reused for the life of this
     * operation.
     */
    public Connection getRepConn()
    {
        if (m_repConn == null)
        {
            m_repConn = AmContext.getContext().getConnection();
        }
        return m_repConn;
    }

    /**
     * The locale is read from the context lazily and then cached, as with the connection.
     */
    public Locale getLocale()
    {
        if (m_locale == null)
        {
            m_locale = AmContext.getContext().getLocale();
        }
        return m_locale;
    }

    /**
     * The RA Target Id is mandatory attribute for AM REST Apis.
     * If the RA Target Id has a value, the RA Target Name is checked.
     * If the RA Target Id has empty value, an error is recorded.
     * 
     * @param raAdminCred
     * @param raTargetName
     * @param raTargetGuid
     * @throws AmRestException
     */
    public void validateTarget(String raAdminCred, String raTargetName, String raTargetGuid)
            throws AmRestException
    {

        /*
         * If the target id is valid, simply validate target Name
         */
        if (!AmBrUtil.isEmpty(raTargetGuid))
        {

            // A non-empty GUID with an empty name is recorded as a per-target message; nothing is
            // thrown here, callers must call throwException.
            if (AmBrUtil.isEmpty(raTargetName))
            {
                String errorMessage = getMessagewithArgs("RAERR_REST_006", new Object[]{raTargetName});
                m_Logger.severe(errorMessage);
                computeException(new Message("RAERR_REST_006", errorMessage), raTargetName,
                        raTargetGuid, raAdminCred);
            }
        }
        /*
         * If the target id is empty, record an error.
         */
        else
        {
            // A missing GUID goes to the top-level errors list, with "raTargetId" named as the
            // offending property.
            m_Logger.severe("raTargetGuid has empty value");
            Map<String, String> errorMap = new HashMap<String, String>();
            errorMap.put("property", "raTargetId");
            computeException(new Message("RAERR_REST_028",
                    mResourceBundle.getString("RAERR_REST_028"), errorMap));
        }
    }

    /**
     * validates the Ra Admin credential string format from the payload.
     * Expected value is Named:<credential_name> or Preferred:<credential_set_name>
     * 
     * @param raAdminCred
     * @param raTargetName
     * @param raTargetId
     * @throws AmRestException
     */
    public void validateRaCredFormat(String raAdminCred, String raTargetName, String raTargetId)
            throws AmRestException
    {
        if (!AmBrUtil.isEmpty(raAdminCred))
        {
            // The prefix check is case-insensitive, so "NAMED:x" and "Preferred:x" both pass.
            String lowerAdminCred = raAdminCred.toLowerCase();
            if (!lowerAdminCred.startsWith("preferred:") && !lowerAdminCred.startsWith("named:"))
            {
                m_Logger.severe("RA Admin Credentials should start with Named: or Preferred:");
                computeException(new Message("RAERR_REST_035", mResourceBundle
                        .getString("RAERR_REST_035")), raTargetName, raTargetId, raAdminCred);
            }
            else
            {
                // return accordingly the credential name and set name for named credential and
                // preferred credential respectively
                String adminCred = (raAdminCred.indexOf(":") != -1) ? raAdminCred
                        .substring(raAdminCred.indexOf(":") + 1) : null;
                // A value such as "named:" with nothing after the colon is rejected with the same
                // message as a wrong prefix.
                if (AmBrUtil.isEmpty(adminCred))
                {
                    m_Logger.severe("Invalid RA Admin Credentials format");
                    computeException(new Message("RAERR_REST_035", mResourceBundle
                            .getString("RAERR_REST_035")), raTargetName, raTargetId, raAdminCred);
                }
            }
        }
    }

    /**
     * validates the Ra Admin credential reference object obtained from credential store and to check
     * if it is valid.
     * 
     * @param raTargetName
     * @param raTargetId
     * @param raAdminCred
     * @param raAdminCredRef
     */
    public void validateRaAdminCredRef(String raTargetName, String raTargetId, String raAdminCred,
            EMCredentialReference raAdminCredRef)
    {
        if (null == raAdminCredRef)
        {
            // A null credential string means preferred credentials were looked up by default; any
            // other value means the user-named credential did not resolve.
            if (raAdminCred == null)
            {
                m_Logger.severe("Preferred credentials are not set for the target");
                computeException(new Message("RAERR_REST_036", mResourceBundle
                        .getString("RAERR_REST_036")), raTargetName, raTargetId, raAdminCred);
            }
            else
            {
                m_Logger.severe("Invalid credentials");
                computeException(new Message("RAERR_REST_005", mResourceBundle
                        .getString("RAERR_REST_005")), raTargetName, raTargetId, raAdminCred);
            }
        }
    }

    /**
     * Map the Named credential extracted from Ra Admin Credential payload to EMCredentialReference
     * object.
     * 
     * @param raAdminCred
     * @param raTargetName
     * @return Ra Admin Credential Reference.
     */
    protected EMCredentialReference getRaAdminCredRef(String raAdminCred, String raTargetName)
    {
        EMCredentialReference raAdminCredRef = null;
        // With no credential given, the target's default preferred credentials are used.
        if (AmBrUtil.isEmpty(raAdminCred))
        {
            raAdminCredRef = CredentialUtils.retrievePreferredCreds(raTargetName);
        }
        else
        {
            String lowerAdminCred = raAdminCred.toLowerCase();
            // Everything after the first colon; for "Named:myCred" this is "myCred". With no
            // colon, indexOf gives -1 and the whole string is kept.
            String userSpecifiedAdminCred = raAdminCred.substring(raAdminCred.indexOf(":") + 1);
            if (AmBrUtil.isEmpty(userSpecifiedAdminCred))
            {
                return null;
            }
            if (lowerAdminCred.startsWith("named:"))
            {
                // Keyed by the lower-cased string, so "Named:X" and "named:x" share one cache
                // entry, while the lookup uses the original-case name.
                raAdminCredRef = m_namedCredMap.get(lowerAdminCred);
                if (raAdminCredRef == null)
                {
                    raAdminCredRef = AmRestUtils.retrieveNamedCreds(userSpecifiedAdminCred,
                            raTargetName, "oracle_dblra");
                    m_namedCredMap.put(lowerAdminCred, raAdminCredRef);
                }
            }
            else if (lowerAdminCred.startsWith("preferred:"))
            {
                // Preferred credentials are always looked up from the "AMCredsNormal" set first;
                // any other set name is then checked against it.
                raAdminCredRef = CredentialUtils.retrievePreferredCreds(raTargetName, "oracle_dblra",
                        "AMCredsNormal");
                String actualPreferredCredName = null;
                // When the user names "AMCredsNormal" itself, the set reference is returned as is.
                if (raAdminCredRef != null && !"AMCredsNormal".equals(userSpecifiedAdminCred))
                {
                    try
                    {
                        actualPreferredCredName = ((EMCredentialReferenceForCredSet) raAdminCredRef)
                                .getAssociatedNamedCredentialReference(raTargetName).getCredName();
                        // A set name that differs from the named credential associated with the
                        // preferred set yields null, which validateRaAdminCredRef reports as
                        // invalid credentials.
                        if (userSpecifiedAdminCred.equalsIgnoreCase(actualPreferredCredName))
                        {
                            // Retrieve only if userSpecifiedAdminCred is not null or empty.
                            if (!AmBrUtil.isEmpty(userSpecifiedAdminCred))
                            {
                                raAdminCredRef = AmRestUtils.retrieveNamedCreds(
                                        userSpecifiedAdminCred, raTargetName, "oracle_dblra");
                            }
                        }
                        else
                        {
                            raAdminCredRef = null;
                        }
                    }
                    catch (EMCredentialException e)
                    {
                        // A failure to read the associated named credential is treated the same as
                        // a mismatch.
                        raAdminCredRef = null;
                    }
                }
            }
        }

        return raAdminCredRef;
    }

    /**
     * set the em user name.
     * 
     * @param emUserName
     *            em user name
     */
    public void setEmUserName(String emUserName)
    {
        this.emUserName = emUserName;
    }

    /**
     * get the em user name.
     * 
     * @return em user name
     */
    public String getEmUserName()
    {
        return emUserName;
    }

    /**
     * It will be overridden by concrete class to create the
     * specific response payload
     * 
     * @return AmResponsePayload
     */
    public abstract AmResponsePayload getResponsePayload();

    /**
     * Add an error to the errors list of the response payload, creating the
     * payload and the list if needed.
     * 
     * @param errorMesage
     *            the error message to add
     */
    protected void computeException(Message errorMesage)
    {

        // A null message is ignored so callers can pass an optional message without checking it.
        if (errorMesage == null)
        {
            return;
        }
        /**
         * Case-2: When there is no initial response payload available, intialize
         * it.
         */
        if (responsePayload == null)
        {
            // The concrete class supplies the payload, so errors can be recorded before any
            // response exists.
            responsePayload = getResponsePayload();
        }
        /**
         * Case-3: Create the errors list if it does not exist yet, otherwise
         * append to it.
         */
        if (AmBrUtil.isEmpty(responsePayload.getErrors()))
        {
            List<Message> errors = new ArrayList<Message>();
            errors.add(errorMesage);
            responsePayload.setErrors(errors);
        }
        else
        {
            responsePayload.getErrors().add(errorMesage);
        }
    }

    /**
     * Add an error message to the per-target messages of the response payload,
     * creating the entries if needed.
     * 
     * @param errorMesage
     *            the error message to add
     * @param raTargetName
     * @param raTargetId
     * @param raAdminCred
     */
    protected void computeException(Message errorMesage, String raTargetName, String raTargetId,
            String raAdminCred)
    {

        if (errorMesage == null)
        {
            return;
        }
        List<AmMessagesPayload> msgPayloads = null;
        AmMessagesPayload msgPayload = null;
        List<Message> errorList = null;

        /**
         * Case-2: When there is no initial response payload available, intialize
         * it.
         */
        if (responsePayload == null)
        {
            responsePayload = getResponsePayload();
        }
        // Messages are grouped per target; the first message creates both the outer list and the
        // entry for this target.
        if (AmBrUtil.isEmpty(responsePayload.getMessages()))
        {
            msgPayloads = new ArrayList<AmMessagesPayload>();
            msgPayload = new AmMessagesPayload();
            errorList = new ArrayList<Message>();
            errorList.add(errorMesage);
            msgPayload.setRaTargetName(raTargetName);
            msgPayload.setRaTargetId(raTargetId);
            msgPayload.setRaAdminCred(raAdminCred);
            msgPayload.setMessages(errorList);
            msgPayloads.add(msgPayload);
            responsePayload.setMessages(msgPayloads);
        }
        else
        {
            // A matching entry is found by target name only; the id and credential of the first
            // entry for that name are kept.
            msgPayload = responsePayload.getMessages().stream()
                    .filter(msg -> Objects.equals(msg.getRaTargetName(), raTargetName)).findAny()
                    .orElse(null);
            if (msgPayload == null)
            {
                errorList = new ArrayList<Message>();
                errorList.add(errorMesage);
                msgPayload = new AmMessagesPayload();
                msgPayload.setRaTargetName(raTargetName);
                msgPayload.setRaTargetId(raTargetId);
                msgPayload.setRaAdminCred(raAdminCred);
                msgPayload.setMessages(errorList);
                responsePayload.getMessages().add(msgPayload);
            }
            else
            {
                // When the matching entry has no messages, a new message list is set on that
                // entry.
                if (AmBrUtil.isEmpty(msgPayload.getMessages()))
                {
                    errorList = new ArrayList<Message>();
                    errorList.add(errorMesage);
                    msgPayload.setMessages(errorList);
                }
                else
                {
                    msgPayload.getMessages().add(errorMesage);
                }
            }
        }
    }

    /**
     * Add error messages to the per-target messages of the response payload,
     * creating the entries if needed.
     * 
     * @param errorMesages
     *            the error messages to add
     * @param raTargetName
     * @param raTargetId
     * @param raAdminCred
     */
    protected void computeException(List<Message> errorMesages, String raTargetName,
            String raTargetId, String raAdminCred)
    {
        // A null or empty list adds nothing and does not create the payload.
        if (AmBrUtil.isEmpty(errorMesages))
        {
            return;
        }
        List<AmMessagesPayload> msgPayloads = null;
        AmMessagesPayload msgPayload = null;

        /**
         * Case-2: When there is no initial response payload available, intialize
         * it.
         */
        if (responsePayload == null)
        {
            responsePayload = getResponsePayload();
        }
        if (AmBrUtil.isEmpty(responsePayload.getMessages()))
        {
            msgPayloads = new ArrayList<AmMessagesPayload>();
            msgPayload = new AmMessagesPayload();
            msgPayload.setRaTargetName(raTargetName);
            msgPayload.setRaTargetId(raTargetId);
            msgPayload.setRaAdminCred(raAdminCred);
            // The caller's list is stored directly, so later changes to it show up in the
            // response.
            msgPayload.setMessages(errorMesages);
            msgPayloads.add(msgPayload);
            responsePayload.setMessages(msgPayloads);
        }
        else
        {
            // Unlike the single-message variant, entries here are matched on both target name and
            // credential.
            msgPayload = responsePayload.getMessages().stream()
                    .filter(msg -> Objects.equals(msg.getRaTargetName(), raTargetName)
                            && Objects.equals(msg.getRaAdminCred(), raAdminCred))
                    .findAny().orElse(null);
            if (msgPayload == null)
            {
                msgPayload = new AmMessagesPayload();
                msgPayload.setRaTargetName(raTargetName);
                msgPayload.setRaTargetId(raTargetId);
                msgPayload.setRaAdminCred(raAdminCred);
                msgPayload.setMessages(errorMesages);
                responsePayload.getMessages().add(msgPayload);
            }
            else
            {
                // When the matching entry has no messages, the given list is set on that entry.
                if (AmBrUtil.isEmpty(msgPayload.getMessages()))
                {
                    msgPayload.setMessages(errorMesages);
                }
                else
                {
                    for (Message errorMessage : errorMesages)
                    {
                        msgPayload.getMessages().add(errorMessage);
                    }
                }
            }
        }

    }

    protected static String getMessagewithArgs(String msgId, Object[] args)
    {
        // Arguments fill the {n} placeholders of the bundle message; a null argument is shown as
        // "null".
        return MessageFormat.format(mResourceBundle.getString(msgId), args);
    }

    /**
     * Throw a new AmRestException with the responsePayload and the given status
     * code, if the payload contains messages or errors.
     * 
     * @param errorCode
     *            status code set on the response payload
     * @throws AmRestException
     */
    protected void throwException(int errorCode) throws AmRestException
    {
        // responsePayload must be non-null here; the method throws only when at least one message
        // or error has been recorded, so it can be called unconditionally after validation.
        if (!AmBrUtil.isEmpty(responsePayload.getMessages())
                || !AmBrUtil.isEmpty(responsePayload.getErrors()))
        {
            responsePayload.setStatusCode(errorCode);
            AmRestException ex = new AmRestException(responsePayload);
            m_Logger.severe("Input payload contain errors", ex);
            throw ex;
        }
    }

    /**
     * get targetName by targetGuid
     * 
     * @param m_repConn
     *            connection
     * @param raTargetIds
     *            target guids
     * @return Map<String, String>
     */
    protected Map<String, String> getTargetIdNameMap(Connection m_repConn,
            List<String> raTargetIds)
    {
        Map<String, String> targetIdNameMap = null;
        List<EmTargetEntityRow> targetRows = null;
        try
        {
            TargetDAO targetDao = new TargetDAO();
            // All GUIDs are resolved in one DAO call.
            targetRows = targetDao.getTargetInfoByGuid(m_repConn, raTargetIds);
            if (!AmBrUtil.isEmpty(targetRows))
            {
                // Collectors.toMap throws if two rows share a GUID, and also if a target name is
                // null.
                targetIdNameMap = targetRows.stream().collect(
                        Collectors.toMap(EmTargetEntityRow::getTargetGuid,
                                EmTargetEntityRow::getTargetName));
            }

        }
        catch (DAOException e)
        {
            // lookup failure is logged and yields a null map
            m_Logger.severe("Failed to fetch target information", e);
        }

        return targetIdNameMap;
    }

    /**
     * fetch a target name by target id
     * 
     * @param m_repConn
     *            connection
     * @param raTargetId
     *            target id
     * @return String
     */
    protected String getTargetNameById(Connection m_repConn, String raTargetId)
    {
        // A value that is not a GUID is taken to be a target name already and returned unchanged.
        if (!LangUtil.isGuid(raTargetId))
        {
            return raTargetId;
        }

        List<String> raTargetIds = new ArrayList<String>();
        Map<String, String> targetIdNameMap = null;
        raTargetIds.add(raTargetId);
        targetIdNameMap = getTargetIdNameMap(m_repConn, raTargetIds);

        if (!AmBrUtil.isEmpty(targetIdNameMap))
        {
            // Null when the GUID is not in the map.
            return targetIdNameMap.get(raTargetId);
        }

        return null;
    }

    /**
     * Close the given connection.
     * 
     * @param connection
     *            The JDBC Connection.
     * 
     */
    public static void closeConnection(Connection connection)
    {
        // A null connection is ignored.
        if (connection == null)
        {
            return;
        }
        JDBCUtil.close(connection);
    }


    /**
     * Close all connection of this map.
     * 
     * @param connMap
     *            map
     */
    public static void closeConnectionMap(Map<String, Connection> connMap)
    {
        // A null map is ignored; each connection is closed, skipping null values.
        Optional.ofNullable(connMap).ifPresent(
                e -> e.entrySet().forEach(s -> closeConnection(s.getValue())));
    }

}
