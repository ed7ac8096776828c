/*
 * Declares the client-side contract for a SOAP security service. The JAX-WS runtime can build a
 * dynamic proxy that implements this interface and turns each method call into one request and one
 * response. Nothing is kept between calls at this level. Most methods carry user or administrator
 * credentials as ordinary string parameters, while logout, checkObjectPermissionsInSession and the
 * notify methods pass a token or session ID instead. The annotations bind each method to a request
 * wrapper bean and a response wrapper bean in the types package, whose JAXB context is reached
 * through ObjectFactory. The exceptions in the throws clauses are types from this same package,
 * since none of them is imported.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.ArrayOfString;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.ObjectFactory;

/**
 * The name and target namespace here, together with the identical namespace repeated on every
 * result, wrapper and parameter below, decide the qualified XML element names on the wire. If one
 * of them is changed alone, requests stop matching the element names the service expects, and the
 * affected call fails at runtime rather than at compile time.
 */
@WebService(name = "SecurityService", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
@XmlSeeAlso({
    // Listing ObjectFactory pulls the classes of the types package into the JAXB context the proxy
    // uses. This lets the wrapper beans and ArrayOfString be marshalled even though the wrapper
    // annotations refer to them only by class-name strings.
    ObjectFactory.class
})
public interface SecurityService {


    // Uses document/literal wrapped binding: each argument becomes a child element of a createRole
    // element, named by its WebParam name. The createRoleReturn element of the response is
    // unmarshalled into the boolean returned. Administrator credentials travel in the body of
    // every such call, because no session is held by this interface.
    @WebMethod
    @WebResult(name = "createRoleReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "createRole", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.CreateRole")
    @ResponseWrapper(localName = "createRoleResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.CreateRoleResponse")
    public boolean createRole(
        @WebParam(name = "roleName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String roleName,
        @WebParam(name = "description", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String description,
        @WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminUser,
        @WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminPassword) throws AccessDeniedException, InvalidParametersException, OperationFailedException;

    // Has the same shape as createRole: the new user's name and password come first and the
    // administrator pair last. All four are strings, so each Java argument is bound to the element
    // named in its own WebParam. Passing them in the wrong order sends values under the wrong
    // element names with no compile error.
    @WebMethod
    @WebResult(name = "createUserReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "createUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.CreateUser")
    @ResponseWrapper(localName = "createUserResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.CreateUserResponse")
    public boolean createUser(
        @WebParam(name = "userName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userName,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password,
        @WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminUser,
        @WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminPassword) throws AccessDeniedException, InvalidParametersException, OperationFailedException;

    // Declares only AccessDeniedException, so that is the one service fault surfaced as a checked
    // exception. Other faults and transport errors reach the caller as the runtime's unchecked
    // WebServiceException. The returned String is whatever the loginReturn element holds, and it
    // is not parsed here.
    @WebMethod
    @WebResult(name = "loginReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "login", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.Login")
    @ResponseWrapper(localName = "loginResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.LoginResponse")
    public String login(
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException;

    // Takes no arguments and declares no checked exceptions, so the request wrapper has no child
    // elements and any fault surfaces unchecked. The result is the raw string from
    // getSecurityModelReturn.
    @WebMethod
    @WebResult(name = "getSecurityModelReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getSecurityModel", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.GetSecurityModel")
    @ResponseWrapper(localName = "getSecurityModelResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.GetSecurityModelResponse")
    public String getSecurityModel();

    // The role queries isReportDeveloper, isDataModelDeveloper, isAdmin, isScheduler,
    // isOnlineAnalyzer and isExcelAnalyzer share this shape. Each sends the user's own ID and
    // password, gets a primitive boolean back and declares only AccessDeniedException.
    @WebMethod
    @WebResult(name = "isReportDeveloperReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "isReportDeveloper", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.IsReportDeveloper")
    @ResponseWrapper(localName = "isReportDeveloperResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.IsReportDeveloperResponse")
    public boolean isReportDeveloper(
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException;

    // Differs from isReportDeveloper only in its operation and element names. When copying one of
    // these methods, update the RequestWrapper and ResponseWrapper localName and className
    // together with the WebResult name, because each names a different element of the same
    // operation.
    @WebMethod
    @WebResult(name = "isDataModelDeveloperReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "isDataModelDeveloper", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.IsDataModelDeveloper")
    @ResponseWrapper(localName = "isDataModelDeveloperResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.IsDataModelDeveloperResponse")
    public boolean isDataModelDeveloper(
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException;

    // Unlike createUser, deleteUser and the other administrative methods, isAdmin takes the
    // credentials of the user being checked rather than a separate administrator pair.
    @WebMethod
    @WebResult(name = "isAdminReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "isAdmin", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.IsAdmin")
    @ResponseWrapper(localName = "isAdminResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.IsAdminResponse")
    public boolean isAdmin(
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException;

    // Orders its arguments differently from the other administrative methods: the administrator
    // name and password come first and the target username comes last. It returns the String held
    // in impersonateReturn and, like login, declares only AccessDeniedException.
    @WebMethod
    @WebResult(name = "impersonateReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "impersonate", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.Impersonate")
    @ResponseWrapper(localName = "impersonateResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.ImpersonateResponse")
    public String impersonate(
        @WebParam(name = "adminUsername", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminUsername,
        @WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminPassword,
        @WebParam(name = "username", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String username) throws AccessDeniedException;

    // Sends currentUsername and newPassword, followed by the administrator pair. The signature has
    // no parameter for a new user name, so only the password value is offered for change.
    @WebMethod
    @WebResult(name = "updateUserReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.UpdateUser")
    @ResponseWrapper(localName = "updateUserResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.UpdateUserResponse")
    public boolean updateUser(
        @WebParam(name = "currentUsername", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String currentUsername,
        @WebParam(name = "newPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String newPassword,
        @WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminUser,
        @WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminPassword) throws AccessDeniedException, InvalidParametersException, OperationFailedException;

    // Parallels updateUser. currentRoleName selects the role, and newDescription is the only new
    // value sent. The administrator pair follows in the same trailing position as in the other
    // administrative methods.
    @WebMethod
    @WebResult(name = "updateRoleReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateRole", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.UpdateRole")
    @ResponseWrapper(localName = "updateRoleResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.UpdateRoleResponse")
    public boolean updateRole(
        @WebParam(name = "currentRoleName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String currentRoleName,
        @WebParam(name = "newDescription", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String newDescription,
        @WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminUser,
        @WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminPassword) throws AccessDeniedException, InvalidParametersException, OperationFailedException;

    // Takes three strings: the role name first, then the administrator credentials. The boolean
    // comes from deleteRoleReturn, and the same three checked exceptions as the other
    // administrative methods are declared.
    @WebMethod
    @WebResult(name = "deleteRoleReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "deleteRole", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.DeleteRole")
    @ResponseWrapper(localName = "deleteRoleResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.DeleteRoleResponse")
    public boolean deleteRole(
        @WebParam(name = "roleName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String roleName,
        @WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminUser,
        @WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminPassword) throws AccessDeniedException, InvalidParametersException, OperationFailedException;

    // Mirrors deleteRole with userName in place of roleName. The two methods have identical
    // parameter types, so calling one where the other was meant compiles silently.
    @WebMethod
    @WebResult(name = "deleteUserReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "deleteUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.DeleteUser")
    @ResponseWrapper(localName = "deleteUserResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.DeleteUserResponse")
    public boolean deleteUser(
        @WebParam(name = "userName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userName,
        @WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminUser,
        @WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminPassword) throws AccessDeniedException, InvalidParametersException, OperationFailedException;

    // Another role query using the user's own credentials. The result is a primitive boolean, so
    // the caller never receives null from this method.
    @WebMethod
    @WebResult(name = "isSchedulerReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "isScheduler", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.IsScheduler")
    @ResponseWrapper(localName = "isSchedulerResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.IsSchedulerResponse")
    public boolean isScheduler(
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException;

    // Has the same request and response shape as isScheduler; only the operation, wrapper and
    // element names differ.
    @WebMethod
    @WebResult(name = "isOnlineAnalyzerReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "isOnlineAnalyzer", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.IsOnlineAnalyzer")
    @ResponseWrapper(localName = "isOnlineAnalyzerResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.IsOnlineAnalyzerResponse")
    public boolean isOnlineAnalyzer(
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException;

    // Has the same request and response shape as the other role queries, with its own
    // isExcelAnalyzer element names.
    @WebMethod
    @WebResult(name = "isExcelAnalyzerReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "isExcelAnalyzer", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.IsExcelAnalyzer")
    @ResponseWrapper(localName = "isExcelAnalyzerResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.IsExcelAnalyzerResponse")
    public boolean isExcelAnalyzer(
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException;

    // Sends bipSessionToken as its only value, with no user ID or password. Besides
    // AccessDeniedException, it declares InvalidParametersException.
    @WebMethod
    @WebResult(name = "logoutReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "logout", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.Logout")
    @ResponseWrapper(localName = "logoutResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.LogoutResponse")
    public boolean logout(
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException;

    // Takes the same arguments as login but returns a boolean and declares no checked exceptions.
    // Callers therefore cannot catch AccessDeniedException here, and any service fault arrives as
    // an unchecked WebServiceException.
    @WebMethod
    @WebResult(name = "validateLoginReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "validateLogin", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.ValidateLogin")
    @ResponseWrapper(localName = "validateLoginResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.ValidateLoginResponse")
    public boolean validateLogin(
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password);

    // Requires administrator credentials, unlike the role queries that take the user's own
    // password. It declares the full set of exceptions used by the administrative operations.
    @WebMethod
    @WebResult(name = "isUserExistsReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "isUserExists", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.IsUserExists")
    @ResponseWrapper(localName = "isUserExistsResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.IsUserExistsResponse")
    public boolean isUserExists(
        @WebParam(name = "userName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userName,
        @WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminUser,
        @WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminPassword) throws AccessDeniedException, InvalidParametersException, OperationFailedException;

    // Both roleNames and the result use the ArrayOfString type from the types package rather than
    // List<String>, so callers build and read that type themselves. The result is whatever the
    // assignRolesToUserReturn element holds.
    @WebMethod
    @WebResult(name = "assignRolesToUserReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "assignRolesToUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.AssignRolesToUser")
    @ResponseWrapper(localName = "assignRolesToUserResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.AssignRolesToUserResponse")
    public ArrayOfString assignRolesToUser(
        @WebParam(name = "userName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userName,
        @WebParam(name = "roleNames", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        ArrayOfString roleNames,
        @WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminUser,
        @WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminPassword) throws AccessDeniedException, InvalidParametersException, OperationFailedException;

    // Has the same signature as assignRolesToUser, so the two differ only in the operation
    // invoked, and mixing them up compiles without warning.
    @WebMethod
    @WebResult(name = "removeRolesFromUserReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "removeRolesFromUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.RemoveRolesFromUser")
    @ResponseWrapper(localName = "removeRolesFromUserResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.RemoveRolesFromUserResponse")
    public ArrayOfString removeRolesFromUser(
        @WebParam(name = "userName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userName,
        @WebParam(name = "roleNames", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        ArrayOfString roleNames,
        @WebParam(name = "adminUser", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminUser,
        @WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminPassword) throws AccessDeniedException, InvalidParametersException, OperationFailedException;

    // Identifies the caller by bieeSessionID rather than by user credentials. It passes
    // userPrefesXML as a plain string, so JAXB sends any markup in it as escaped text content, not
    // as nested elements. This is the only method declaring ConnectException; because it is not
    // imported, the name resolves to this package's type and not to java.net.ConnectException.
    @WebMethod
    @WebResult(name = "notifyBIEEPreferencesUpdatedWithStringReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "notifyBIEEPreferencesUpdatedWithString", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.NotifyBIEEPreferencesUpdatedWithString")
    @ResponseWrapper(localName = "notifyBIEEPreferencesUpdatedWithStringResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.NotifyBIEEPreferencesUpdatedWithStringResponse")
    public boolean notifyBIEEPreferencesUpdatedWithString(
        @WebParam(name = "bieeSessionID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bieeSessionID,
        @WebParam(name = "userPrefesXML", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userPrefesXML) throws AccessDeniedException, ConnectException, InvalidParametersException, OperationFailedException;

    // Takes only the session ID, with no preferences payload. Unlike the WithString variant, it
    // does not declare ConnectException.
    @WebMethod
    @WebResult(name = "notifyBIEEPreferencesUpdatedReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "notifyBIEEPreferencesUpdated", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.NotifyBIEEPreferencesUpdated")
    @ResponseWrapper(localName = "notifyBIEEPreferencesUpdatedResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.NotifyBIEEPreferencesUpdatedResponse")
    public boolean notifyBIEEPreferencesUpdated(
        @WebParam(name = "bieeSessionID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bieeSessionID) throws AccessDeniedException, InvalidParametersException, OperationFailedException;

    // Returns a primitive int read from getBIPHTTPSessionIntervalReturn and declares no checked
    // exceptions. Nothing in this interface states the unit of the value.
    @WebMethod
    @WebResult(name = "getBIPHTTPSessionIntervalReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getBIPHTTPSessionInterval", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.GetBIPHTTPSessionInterval")
    @ResponseWrapper(localName = "getBIPHTTPSessionIntervalResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.GetBIPHTTPSessionIntervalResponse")
    public int getBIPHTTPSessionInterval();

    // Sends the privileges as ArrayOfString, but binds the result directly to List<Boolean> from
    // repeated checkObjectPermissionsReturn elements, with no wrapper type. The user ID and
    // password are sent alongside objectAbsolutePath in the same request.
    @WebMethod
    @WebResult(name = "checkObjectPermissionsReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "checkObjectPermissions", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.CheckObjectPermissions")
    @ResponseWrapper(localName = "checkObjectPermissionsResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.CheckObjectPermissionsResponse")
    public List<Boolean> checkObjectPermissions(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "privileges", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        ArrayOfString privileges,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException;

    // Works like checkObjectPermissions, except that bipSessionToken replaces the user ID and
    // password. It declares the same pair of checked exceptions.
    @WebMethod
    @WebResult(name = "checkObjectPermissionsInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "checkObjectPermissionsInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.CheckObjectPermissionsInSession")
    @ResponseWrapper(localName = "checkObjectPermissionsInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.CheckObjectPermissionsInSessionResponse")
    public List<Boolean> checkObjectPermissionsInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "privileges", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        ArrayOfString privileges,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException;

    // Returns byte[], which JAXB binds by default to base64-encoded element content. The caller
    // therefore receives decoded bytes rather than text and must parse or decode them itself.
    // isRecursive is a primitive boolean, so a true or false value is always sent.
    @WebMethod
    @WebResult(name = "getObjectSecurityXMLReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getObjectSecurityXML", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.GetObjectSecurityXML")
    @ResponseWrapper(localName = "getObjectSecurityXMLResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.GetObjectSecurityXMLResponse")
    public byte[] getObjectSecurityXML(
        @WebParam(name = "adminUsername", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminUsername,
        @WebParam(name = "adminPassword", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String adminPassword,
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "isRecursive", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        boolean isRecursive) throws AccessDeniedException, OperationFailedException;

}
