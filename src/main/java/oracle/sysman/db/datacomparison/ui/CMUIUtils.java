package oracle.sysman.db.datacomparison.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.db.datacomparison.model.applicationModule.DataComparisonAMImpl;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emo.adm.LoginUtility;

import org.apache.log4j.Category;

public class CMUIUtils
{

    /**
     * Gets a database connection to the target.
     * 
     * @param targetName
     *            Target Name
     * @param targetType
     *            Target Type
     * @param userName
     *            Target user name
     * @return Connection to the target.
     */
    public static Connection getConnection(String targetName, String targetType, String userName)
    {
        // Both values are required to build the cache key; a missing one yields null without
        // touching the request or the model.
        if (targetName == null || targetType == null) { return null; }

        // The connection is cached as a request attribute, so repeated calls within one request
        // share a single connection. The user name is part of the key, so
        // "db1:oracle_database:SYS" and "db1:oracle_database:DBSNMP" are cached separately, and a
        // null user name becomes the text "null" in the key.
        String key = "cmdc_target_conn:" + targetName + ":" + targetType + ":" + userName;
        Connection conn      = (Connection)getRequest().getAttribute(key);
        if (conn == null)
        {
            conn = DataComparisonAMImpl.getConnection(targetName, targetType, userName);
            if (conn != null)
            {
                // Only a non-null connection is cached, so a failed lookup is retried on the next
                // call in the same request.
                getRequest().setAttribute(key, conn);
            }
        }
        return conn;
    }

    /**
     * Gets a database connection to the target.
     * 
     * @param targetName
     *            Target Name
     * @param targetType
     *            Target Type
     * @return Connection to the target.
     */
    public static Connection getConnection(String targetName, String targetType)
    {
        if (targetName == null || targetType == null) { return null; }

        // This key has no user part, so it never collides with keys from the three-argument
        // overload, even for the same target.
        String key = "cmdc_target_conn:" + targetName + ":" + targetType;
        Connection conn      = (Connection)getRequest().getAttribute(key);
        if (conn == null)
        {
            conn = DataComparisonAMImpl.getConnection(targetName, targetType);
            if (conn != null)
            {
                getRequest().setAttribute(key, conn);
            }
        }
        return conn;
    }

    /**
     * This method obtains a repository connection.
     * 
     * @return A repository connection.
     */
    public static Connection getRepConnection()
    {
        return DataComparisonAMImpl.getRepConnection();
    }

    /**
     * This method returns the current session user name.
     * 
     * @return User name.
     */
    public static String getEMUser()
    {
        return DataComparisonAMImpl.getEMUser();
    }

    /**
     * This method determines if the job with specified execution id is stil running.
     * 
     * @param execId
     *            The ID associated with the job execution.
     * @return <code>true</code> if the job is still running; <code>false</code> if the job is not found or has already completed.
     */
    public static boolean isJobRunning(String execId)
    {
        return DataComparisonAMImpl.isJobRunning(execId);
    }

    /**
     * This method gets the username used for the database connection
     * 
     * @param targetDBName
     *            name of the target
     * @param targetDBType
     *            type of the database Target
     * @return <code>String</code> the target user name
     */
    public static String getTargetUsername(String targetDBName, String targetDBType)
    {
        String username = null;
        Connection conn = null;
        // The user name is read only from an EMConnection; any other connection type, or no
        // connection, gives null.
        if ((conn = getConnection(targetDBName, targetDBType)) != null)
        {
            if (conn instanceof EMConnection)
            {
                username = ((EMConnection)conn).getUsername();
            }
        }
        return username;
    }

    /**
     * This method obtains the current view locale for use in getting localized message text from resource bundles.
     * 
     * @return The current view locale.
     */
    public static Locale getLocale()
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        // Depends on a current FacesContext with a view root, so this can only be used while a JSF
        // request is being processed.
        return fc.getViewRoot().getLocale();
    }

    /**
     * This method gets a message from the UI message bundle for the specified key in the current view locale.
     * 
     * @param key
     *            The key for the resource bundle.
     * @return The string associated with the key in the current locale, and <code>null</code> if the specified key is not found in
     *         the resource bundle.
     */
    public static String getMessage(String key)
    {
        ResourceBundle rb = null;
        Locale locale = getLocale();

        try
        {
            rb = ResourceBundle.getBundle("oracle.sysman.db.datacomparison.ui.DbDatacomparisonUiMsg", locale);
            // A missing bundle or key is logged and turned into a null return instead of an
            // exception.
            return rb.getString(key);
        }
        catch (MissingResourceException e)
        {
            s_log.error(e, e);
        }
        return null;
    }

    /**
     * Same lookup as getMessage(String), but against the model message bundle instead of the UI
     * bundle.
     */
    public static String getModelMessage(String key)
    {
        ResourceBundle rb = null;
        Locale locale = getLocale();

        try
        {
            rb = ResourceBundle.getBundle("oracle.sysman.db.datacomparison.model.DbDatacomparisonModelMsg", locale);
            return rb.getString(key);
        }
        catch (MissingResourceException e)
        {
            s_log.error(e, e);
        }
        return null;
    }

    /**
     * This method is used to format the string messages obtaining from the resource bundle based on its associated values
     * 
     * @param key
     *            the key against which the messages are obtained
     * @param args
     *            The values associated with key
     * @return String The String representing the formatted message
     */
    public static String getMessage(String key, Object ... args)
    {
        String msg = getMessage(key);
        // The key is resolved first, then the arguments are substituted. For example "Login
        // failed: {0}" with "timeout" becomes "Login failed: timeout".
        msg = MessageFormat.format(msg, args);
        return msg;
    }

    /**
     * This method converts a database identifier to a literal.
     * <p/>
     * That is, it removes the enclosing quotes (if present) and capitalizes the contents if no enclosing quotes were present.
     * <p/>
     * This method DOES NOT do any checking to validate whether or not the specified input parameter in fact represents a valid
     * identifier.
     * 
     * @param identifier
     *            The database identifier to be converted into a literal.
     * @return A literal representation, without quotes, of the specified identifier. If the identifier was not quoted, the
     *         original string is converted to upper case.
     */
    public static String identifierAsLiteral(String identifier)
    {
        return DataComparisonAMImpl.identifierAsLiteral(identifier);
    }

    /**
     * This method determines if the specified identifier string appears to be quoted.
     * <p/>
     * This method DOES NOT do any checking to validate whether or not the specified input parameter in fact represents a valid
     * identifier.
     * 
     * @param identifier
     *            The identifier to be checked.
     * @return <code>true</code> if the identifier appears to be quoted; otherwise <code>false</code>.
     */
    public static boolean isQuoted(String identifier)
    {
        return DataComparisonAMImpl.isQuoted(identifier);
    }

    /**
     * This method will add enclosing quotes to the specified string.
     * 
     * @param value
     *            The string to be surrounded with quotes.
     * @return The input string with added enclosing quotes.
     */
    public static String enquote(String value)
    {
        return DataComparisonAMImpl.enquote(value);
    }

    /**
     * This method will convert the input string a suitable value for use in a SQL search (LIKE).
     * 
     * <p>
     * It will convert the string to a literal, then append a % if the string was not quoted and does not already end with one.
     * 
     * @param identifier
     *            A value to used as part of a search in a SQL query.
     * 
     * @return A value suitable for use as a search string in a SQL query.
     */
    public static String getSearchLiteral(String identifier)
    {
        String result = "%";

        // Null or empty input matches everything: the result is the bare "%" wildcard.
        if (identifier != null && !identifier.isEmpty())
        {
            result = identifier;

            // Quoting must be checked before conversion, because the literal no longer has its
            // quotes. A quoted name is matched exactly, while an unquoted one becomes a prefix
            // search; for example emp becomes EMP% if the conversion upper-cases as its Javadoc
            // states.
            boolean isQuoted = isQuoted(result);

            result = identifierAsLiteral(result);

            if (!isQuoted && !result.endsWith("%"))
            {
                result = result + "%";
            }
        }

        return result;
    }

    /**
     * This method returns the <object> part of the specified string of the form <schema>.<object>.
     * 
     * @param value
     *            The value to be queried.
     * @return The <code><object></code> part of the string.
     */
    public static String getObjectPart(String value)
    {
        return DataComparisonAMImpl.getObjectPart(value);
    }

    /**
     * This method returns the <schema> part of the specified string of the form <schema>.<object>.
     * 
     * @param value
     *            The value to be queried.
     * @return The <code>schema</code> part of the string.
     */
    public static String getSchemaPart(String value)
    {
        return DataComparisonAMImpl.getSchemaPart(value);
    }

    public static DCBindingContainer getBindingContainer()
    {
        ExpressionFactory ef = getExpressionFactory();
        ELContext elc = getELContext();
        DCBindingContainer bc =
            (DCBindingContainer)ef.createValueExpression(elc, "#{bindings}", DCBindingContainer.class).getValue(elc);
        return bc;
    }

    //This method returns OperationBinding for a given Operation 
    public static OperationBinding getOperationBinding(String name)
    {
        // The container is looked up again for each use instead of being kept in a local variable.
        // The same happens for the operation binding in executeOperation.
        if(getBindingContainer() != null)
        {
            return getBindingContainer().getOperationBinding(name);
        }
        return null;
    }

    /**
     * Returns null both when the operation is missing and when it runs but returns null; callers
     * cannot tell these apart.
     */
    public static Object executeOperation(String name)
    {
        if(getOperationBinding(name) != null)
        {
            return getOperationBinding(name).execute();
        }
        return null;
    }

    public static ValueExpression getValueExpression(String name)
    {
        ExpressionFactory ef = getExpressionFactory();
        ELContext elc = getELContext();
        // The expected type is Object, so no type coercion happens when the value is read.
        return ef.createValueExpression(elc, name, Object.class);
    }


    //---------- Methods that provide access to a few of the JSF api objects ----------//

    public static FacesContext getFacesContext()
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        return facesContext;
    }

    public static Map<String, Object> getRequestMap()
    {
        return getFacesContext().getExternalContext().getRequestMap();
    }

    public static HttpServletRequest getRequest()
    {
        FacesContext fc = getFacesContext();
        ExternalContext extContext = fc.getExternalContext();
        // The cast assumes a servlet environment; getConnection relies on this request to cache
        // connections.
        return (HttpServletRequest)extContext.getRequest();
    }

    public static ELContext getELContext()
    {
        FacesContext facesContext = getFacesContext();
        ELContext elContext = facesContext.getELContext();
        return elContext;
    }

    public static ExpressionFactory getExpressionFactory()
    {
        FacesContext fc = getFacesContext();
        getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        return ef;
    }

    /**
     * Method to save the credential reference supplied by the {@link EMCredsSegmentBean} object
     * 
     * @param credsBean
     *            the credential segment bean to supply the credential reference
     * @return {@link EMCredentialReference} object that can be used in targetlogin service
     */
    public static EMCredentialReference saveCreds(EMCredsSegmentBean credsBean, String errorMessageKey)
    {
        EMCredentialReference credsRef = null;
        // Establishes the security context before the credential service is fetched from it.
        EMSecurityContext.getSecurityContext();
        EMCredentialService credService = EMSecurityContext.getCredentialService();
        Connection repConn = null;

        try
        {
            repConn = getRepConnection();
            credsRef = credsBean.getCredentialReference();
            // Only a newly entered credential is written to the repository and committed;
            // references to existing credentials are returned as they are.
            if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.equals(credsRef.getCredReferenceType()))
            {
                credService.saveCredentialReference(repConn, credsRef);
                repConn.commit();
            }
        }
        catch (EMCredentialException e)
        {
            s_log.error(e, e);
            // showError always throws EMApplicationException, so the return below is reached only
            // on success or when the credential type is not new.
            showError(errorMessageKey, e.getMessage());
        }
        catch (SQLException e)
        {
            s_log.error(e, e);
            showError(errorMessageKey, e.getMessage());
        }
        finally
        {
            // The repository connection is closed on every path, including the one where showError
            // throws.
            JDBCUtil.close(repConn);
        }
        return credsRef;
    }

    /**
     * This method tries to login to the database, using the supplied login credentials.
     * 
     * @param credsBean
     *            The credentials have been supplied
     * @param targetName
     *            The database to attempt the login.
     * @param targetType
     *            The type of the database to login
     */
    public static void doTargetLoginAndSaveCreds(EMCredsSegmentBean credsBean,
                                                 String targetName, 
                                                 String targetType,
                                                 String errorMessageKey,
                                                 String requiredLoginUser)
    {
        Connection repConn = null;

        boolean userChanged = false;
        try
        {
            repConn = getRepConnection();
            EMCredentialReference credRef = credsBean.getCredentialReference();

            EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
            EMTargetLoginService tls = securityContext.getTargetLoginService();
            // The target lookup uses the same repository connection as the login.
            EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, repConn);
            boolean saveCreds = credsBean.isSaveCredSelected();
            Connection existingConn = getConnection(targetName, targetType);
            // If a connection is already cached for this target in the request, it is logged out
            // first, so the login uses the newly supplied credentials.
            if (existingConn != null)
            {
                tls.doTargetLogout(targetInfo);
                getRequest().removeAttribute("cmdc_target_conn:" + targetName + ":" + targetType);
            }
            tls.doTargetLogin(credRef, targetInfo, new HashMap(), saveCreds, repConn);

            if (saveCreds)
            {
                // The commit runs only when the user asked to save credentials; otherwise there is
                // nothing in the repository to persist.
                repConn.commit();
            }
            
            // The user-name comparison ignores case. An empty or null required user disables the
            // check.
            if (requiredLoginUser != null && !requiredLoginUser.isEmpty() &&
                !credRef.getCredential().getTargetUsername().equalsIgnoreCase(requiredLoginUser))
            {
                userChanged = true;
            }
        }
        catch (Exception e)
        {
            s_log.error(e, e);
            Hashtable errors = new Hashtable();
            // showError throws, so a failed login leaves this method here and the user-changed
            // check below is skipped.
            showError(errorMessageKey, LoginUtility.displayTargetAuthErrorMessages(getRequest(), e));
        }
        finally
        {
            JDBCUtil.close(repConn);
        }
        
        // This check runs after finally, so the repository connection is already closed before
        // this error is thrown.
        if (userChanged)
        {
            String errorMsg = getMessage("ERROR_USER_CHANGED_GENERAL", requiredLoginUser);
            showError(errorMessageKey, errorMsg);
        }
    }

    public static void showFacesMessage(FacesMessage.Severity severity, String messageKey, Object ... messageArgs)
    {
        FacesMessage fm = new FacesMessage();
        String msg = getMessage(messageKey, messageArgs);
        fm.setDetail(msg);
        fm.setSeverity(severity);
        FacesContext.getCurrentInstance().addMessage(null, fm);
    }
    
    public static void showFacesMessage(FacesMessage.Severity severity, String message)
    {
        FacesMessage fm = new FacesMessage();
        fm.setDetail(message);
        fm.setSeverity(severity);
        
        // check if the message already exists prior to adding to the message list
        Iterator<FacesMessage> it = FacesContext.getCurrentInstance().getMessages(null);
        while (it.hasNext())
        {
            FacesMessage currMsg = it.next();
            FacesMessage.Severity currSeverity = currMsg.getSeverity();
            String currDetail = currMsg.getDetail();
            // A message is skipped when one with the same severity and detail text is already
            // queued as a global message.
            if (severity.equals(currSeverity) && message.equals(currDetail))
            {
                return; // message already exists
            }
        }
        
        FacesContext.getCurrentInstance().addMessage(null, fm);
    }

    public static void showFacesValidationError(String message, UIComponent uIComponent)
    {
        FacesContext facesContext = getFacesContext();
        FacesMessage msg = new FacesMessage(message);
        msg.setSeverity(FacesMessage.SEVERITY_ERROR);
        String clientId = null;
        // A null component makes this a global message, with client id null.
        if (uIComponent != null)
        {
            clientId = uIComponent.getClientId(facesContext);
        }
        
        // check if the message already exists prior to adding to the message list
        Iterator<FacesMessage> it = facesContext.getMessages(clientId);
        while (it.hasNext())
        {
            FacesMessage currMsg = it.next();
            // Duplicates are detected by summary text here, not by detail as in showFacesMessage.
            // When a duplicate is found the method returns without throwing, so validation passes
            // silently.
            if (FacesMessage.SEVERITY_ERROR.equals(currMsg.getSeverity()) && message.equals(currMsg.getSummary()))
            {
                return; // message already exists
            }
        }
        
        facesContext.addMessage(clientId, msg);
        // The message is queued explicitly and then also thrown; the duplicate check above stops
        // it being listed twice.
        throw new ValidatorException(msg);
    }

    public static void showError(String messageKey, String messageArg)
    {
        String errorMessage = getMessage(messageKey, messageArg);
        showError(errorMessage);
    }

    public static void showError(String msgStr)
    {
        EMApplicationExceptionMessage msg =
            new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(msgStr), null);
        // Always throws; callers never continue after calling showError.
        throw new EMApplicationException(msg);
    }

    private static Category s_log = Category.getInstance(CMUIUtils.class);
}
