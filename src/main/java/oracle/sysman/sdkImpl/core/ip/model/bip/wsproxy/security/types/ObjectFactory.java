/*
 * Registry that JAXB consults when it builds a context for this package. Each no-argument create
 * method returns a fresh, empty instance of one request, response or fault type, and a caller
 * fills it through its setters. The four wrapping methods at the end bind the fault payload types
 * to global element names. A fault payload can be marshalled as an element only through its
 * wrapper, because OperationFailedException, for one, has no root-element annotation. The class
 * holds no state beyond four constant qualified names.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The XmlRegistry marker makes JAXB scan this class for factory methods and XmlElementDecl
 * declarations when the package is loaded into a context.
 */
@XmlRegistry
public class ObjectFactory {
    /**
     * Names of the four global fault elements. Each must match the namespace and name in the
     * XmlElementDecl of its wrapping method, or marshalling and unmarshalling would use different
     * elements.
     */
    private static final QName _Fault_QNAME = new QName("http://xmlns.oracle.com/oxp/service/v2", "fault");
    private static final QName _Fault1_QNAME = new QName("http://xmlns.oracle.com/oxp/service/v2", "fault1");
    private static final QName _Fault3_QNAME = new QName("http://xmlns.oracle.com/oxp/service/v2", "fault3");
    private static final QName _Fault2_QNAME = new QName("http://xmlns.oracle.com/oxp/service/v2", "fault2");

    /**
     * JAXB needs a public no-argument constructor to create the registry, and there is nothing to
     * set up.
     */
    public ObjectFactory() {
    }

    /**
     * Each create method below returns a new, unpopulated instance; for the types shown here,
     * fields start null, or false for primitive booleans, until set.
     */
    public ImpersonateResponse createImpersonateResponse() {
        return new ImpersonateResponse();
    }

    public GetObjectSecurityXML createGetObjectSecurityXML() {
        return new GetObjectSecurityXML();
    }

    public CreateUserResponse createCreateUserResponse() {
        return new CreateUserResponse();
    }

    public ValidateLogin createValidateLogin() {
        return new ValidateLogin();
    }

    public CheckObjectPermissionsInSessionResponse createCheckObjectPermissionsInSessionResponse() {
        return new CheckObjectPermissionsInSessionResponse();
    }

    public Login createLogin() {
        return new Login();
    }

    /**
     * Pairs with createNotifyBIEEPreferencesUpdatedResponse: the request carries only a session ID
     * and the response only a boolean.
     */
    public NotifyBIEEPreferencesUpdated createNotifyBIEEPreferencesUpdated() {
        return new NotifyBIEEPreferencesUpdated();
    }

    public IsDataModelDeveloper createIsDataModelDeveloper() {
        return new IsDataModelDeveloper();
    }

    /**
     * Returns a response whose logoutReturn stays false until it is set or unmarshalled.
     */
    public LogoutResponse createLogoutResponse() {
        return new LogoutResponse();
    }

    public DeleteRoleResponse createDeleteRoleResponse() {
        return new DeleteRoleResponse();
    }

    public IsOnlineAnalyzer createIsOnlineAnalyzer() {
        return new IsOnlineAnalyzer();
    }

    public IsExcelAnalyzer createIsExcelAnalyzer() {
        return new IsExcelAnalyzer();
    }

    /**
     * UpdateRole carries currentRoleName and newDescription, with no field for a new role name,
     * plus the admin user and password.
     */
    public UpdateRole createUpdateRole() {
        return new UpdateRole();
    }

    public CreateUser createCreateUser() {
        return new CreateUser();
    }

    public AssignRolesToUserResponse createAssignRolesToUserResponse() {
        return new AssignRolesToUserResponse();
    }

    /**
     * ArrayOfString is the list holder used for RemoveRolesFromUser's roleNames and for the result
     * in RemoveRolesFromUserResponse.
     */
    public ArrayOfString createArrayOfString() {
        return new ArrayOfString();
    }

    /**
     * The returned request has roleNames null; marshalled that way, it is written as a nil element
     * because the field is nillable.
     */
    public RemoveRolesFromUser createRemoveRolesFromUser() {
        return new RemoveRolesFromUser();
    }

    public CheckObjectPermissionsResponse createCheckObjectPermissionsResponse() {
        return new CheckObjectPermissionsResponse();
    }

    public IsAdmin createIsAdmin() {
        return new IsAdmin();
    }

    public DeleteUser createDeleteUser() {
        return new DeleteUser();
    }

    public IsDataModelDeveloperResponse createIsDataModelDeveloperResponse() {
        return new IsDataModelDeveloperResponse();
    }

    public UpdateRoleResponse createUpdateRoleResponse() {
        return new UpdateRoleResponse();
    }

    public NotifyBIEEPreferencesUpdatedResponse createNotifyBIEEPreferencesUpdatedResponse() {
        return new NotifyBIEEPreferencesUpdatedResponse();
    }

    /**
     * UpdateUser carries currentUsername and newPassword, followed by adminUser and adminPassword,
     * in that schema order.
     */
    public UpdateUser createUpdateUser() {
        return new UpdateUser();
    }

    public IsScheduler createIsScheduler() {
        return new IsScheduler();
    }

    public GetSecurityModel createGetSecurityModel() {
        return new GetSecurityModel();
    }

    public GetBIPHTTPSessionIntervalResponse createGetBIPHTTPSessionIntervalResponse() {
        return new GetBIPHTTPSessionIntervalResponse();
    }

    /**
     * Instances from here are plain payload objects; to send one as a fault element, wrap it with
     * createFault1.
     */
    public AccessDeniedException createAccessDeniedException() {
        return new AccessDeniedException();
    }

    public GetSecurityModelResponse createGetSecurityModelResponse() {
        return new GetSecurityModelResponse();
    }

    public DeleteUserResponse createDeleteUserResponse() {
        return new DeleteUserResponse();
    }

    public Impersonate createImpersonate() {
        return new Impersonate();
    }

    /**
     * Wrap the result with createFault2 to get the fault2 element.
     */
    public InvalidParametersException createInvalidParametersException() {
        return new InvalidParametersException();
    }

    /**
     * Wrap the result with createFault3 to get the fault3 element.
     */
    public ConnectException createConnectException() {
        return new ConnectException();
    }

    public AssignRolesToUser createAssignRolesToUser() {
        return new AssignRolesToUser();
    }

    public CreateRole createCreateRole() {
        return new CreateRole();
    }

    public IsReportDeveloperResponse createIsReportDeveloperResponse() {
        return new IsReportDeveloperResponse();
    }

    public IsSchedulerResponse createIsSchedulerResponse() {
        return new IsSchedulerResponse();
    }

    public IsUserExistsResponse createIsUserExistsResponse() {
        return new IsUserExistsResponse();
    }

    /**
     * Unlike createNotifyBIEEPreferencesUpdated, this request also carries the preferences XML as
     * a string.
     */
    public NotifyBIEEPreferencesUpdatedWithString createNotifyBIEEPreferencesUpdatedWithString() {
        return new NotifyBIEEPreferencesUpdatedWithString();
    }

    public IsExcelAnalyzerResponse createIsExcelAnalyzerResponse() {
        return new IsExcelAnalyzerResponse();
    }

    public ValidateLoginResponse createValidateLoginResponse() {
        return new ValidateLoginResponse();
    }

    public IsOnlineAnalyzerResponse createIsOnlineAnalyzerResponse() {
        return new IsOnlineAnalyzerResponse();
    }

    public CheckObjectPermissions createCheckObjectPermissions() {
        return new CheckObjectPermissions();
    }

    public DeleteRole createDeleteRole() {
        return new DeleteRole();
    }

    public CheckObjectPermissionsInSession createCheckObjectPermissionsInSession() {
        return new CheckObjectPermissionsInSession();
    }

    public IsUserExists createIsUserExists() {
        return new IsUserExists();
    }

    public LoginResponse createLoginResponse() {
        return new LoginResponse();
    }

    /**
     * OperationFailedException declares no fields, so once createFault wraps it, it marshals as an
     * empty element.
     */
    public OperationFailedException createOperationFailedException() {
        return new OperationFailedException();
    }

    public UpdateUserResponse createUpdateUserResponse() {
        return new UpdateUserResponse();
    }

    public IsAdminResponse createIsAdminResponse() {
        return new IsAdminResponse();
    }

    public RemoveRolesFromUserResponse createRemoveRolesFromUserResponse() {
        return new RemoveRolesFromUserResponse();
    }

    public NotifyBIEEPreferencesUpdatedWithStringResponse createNotifyBIEEPreferencesUpdatedWithStringResponse() {
        return new NotifyBIEEPreferencesUpdatedWithStringResponse();
    }

    public Logout createLogout() {
        return new Logout();
    }

    public GetObjectSecurityXMLResponse createGetObjectSecurityXMLResponse() {
        return new GetObjectSecurityXMLResponse();
    }

    public GetBIPHTTPSessionInterval createGetBIPHTTPSessionInterval() {
        return new GetBIPHTTPSessionInterval();
    }

    public IsReportDeveloper createIsReportDeveloper() {
        return new IsReportDeveloper();
    }

    public CreateRoleResponse createCreateRoleResponse() {
        return new CreateRoleResponse();
    }

    /**
     * Declares the global fault element with content type OperationFailedException, so JAXB
     * unmarshals a fault element into a JAXBElement holding one.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/v2", name = "fault")
    public JAXBElement<OperationFailedException> createFault(OperationFailedException value) {
        // The null scope argument makes the element global, which matches the XmlElementDecl
        // above, since it sets no scope.
        return new JAXBElement<OperationFailedException>(_Fault_QNAME, OperationFailedException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/v2", name = "fault1")
    public JAXBElement<AccessDeniedException> createFault1(AccessDeniedException value) {
        // Same pattern as createFault: fault1 wraps an AccessDeniedException.
        return new JAXBElement<AccessDeniedException>(_Fault1_QNAME, AccessDeniedException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/v2", name = "fault3")
    public JAXBElement<ConnectException> createFault3(ConnectException value) {
        // Here fault3 carries ConnectException, so swapping it with the fault2 constant would give
        // the element the wrong name.
        return new JAXBElement<ConnectException>(_Fault3_QNAME, ConnectException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/v2", name = "fault2")
    public JAXBElement<InvalidParametersException> createFault2(InvalidParametersException value) {
        // fault2 wraps an InvalidParametersException.
        return new JAXBElement<InvalidParametersException>(_Fault2_QNAME, InvalidParametersException.class, null, value);
    }

}
