/*
 * Represents a provisioned service instance as a cloud resource whose attributes are held by name
 * in the inherited attribute store. The public constructor fills the URI, name, optional status
 * and media type, and basicValidate checks that URI and media type are present. Given the
 * instance's CONTEXT_ID as a target GUID, two lookups run SQL through the inherited ExecuteQuery.
 * One finds the single CREATE request that targeted the instance; the other maps its availability
 * row to STARTED, STOPPED or UNKNOWN. getAttributes appends this class's names after the inherited
 * ones, and simplified narrows output to five of them.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestResponse;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

public class ServiceInstance extends CloudResource {

    /**
     * Per-instance copies of the attribute names, read from the static fields below. Static
     * initialization finishes before any instance field initializer runs, so these already hold
     * the strings even though they are declared first.
     */
    public final String STATUS = Attr_status;
    public final String FROM_REQUEST = Attr_from_request;
    public final String ZONE = Attr_zone;
    public final String OPERATION_REQUESTS = Attr_operation_requests;
    public final String CREATED = Attr_created;
    public final String INSTANCE_TYPE = Attr_instance_type;
    public final String BASED_ON = Attr_based_on;
    public final String PARAMS = Attr_params;
    public final String REFERENCE = Attr_reference;

/** Representation of the attributes of the service instance. */
    private static String Attr_status = "status";
    private static String Attr_from_request = "from_request";
    private static String Attr_zone = "zone";
    private static String Attr_operation_requests = "operation_requests";
    private static String Attr_created = "created";
    private static String Attr_instance_type = "instance_type";
    private static String Attr_based_on = "based_on";
    private static String Attr_params = "params";
    private static String Attr_reference = "reference";

    /**
     * Names this class adds to those of its superclass, appended by getAttributes in this order,
     * so created follows instance_type here.
     */
    private static String[] attributes = new String[] {
        Attr_status,
        Attr_from_request,
        Attr_zone,
        Attr_operation_requests,
        Attr_instance_type,
        Attr_created,
        Attr_based_on,
        Attr_params,
        Attr_reference
    };


    /**
     * resource_uri must not be null, since its toString is called at once. A null status leaves
     * the status attribute unset rather than storing null.
     */
    public ServiceInstance(URI resource_uri, String name, String status, String media_type) {
        setAttribute(RESOURCE_URI, resource_uri.toString());
        setAttribute(NAME, name);
        if (status != null){
            setAttribute(STATUS, status);
        }
        setAttribute(MEDIA_TYPE, media_type);
    }

/** Hidden constructor for subclasses.
 */
    protected ServiceInstance() {
    }

/** Implementation of a mandatory method to verify good quality of this represented instance. 
 * @throws CloudServiceException if the underlying CloudResource does not meet the criteria
 */
    public final void basicValidate() throws CloudServiceException {
        // A value counts as missing when absent or when its text is empty. The URI is checked
        // first, so when both are missing the error names RESOURCE_URI.
        Object obj = getAttributeValue(RESOURCE_URI);
        if ((obj == null) || (obj.toString().length() == 0)) {
            throw new CloudServiceException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03658-1", new Object[] {RESOURCE_URI}));
        }

        obj = getAttributeValue(MEDIA_TYPE);
        if ((obj == null) || (obj.toString().length() == 0)) {
            throw new CloudServiceException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03658-1", new Object[] {MEDIA_TYPE}));
        }
    }

    /**
     * Keeps requests whose target row has lifecycle type CREATE for the given target GUID, which
     * is bound as hex text and converted with hextoraw. The four selected columns feed
     * GenerateSimplifiedRequest in this order.
     */
    private static final String ORIGINATE_REQUEST_BY_TARGET_GUID = "select a.request_guid, a.request_name, a.status, c.lifecycle_type_name from ssa_requests a, "
                + "ssa_request_targets b, ssa_lifecycle_types c "
                + "where a.lifecycle_type_id = c.lifecycle_type_id and a.request_id = b.request_id "
                + "and b.lifecycle_type_name = 'CREATE' "
                + "and b.target_guid = hextoraw(?)";

/** Retrieves the Create cloud request on the service instance.
 *
 * @param securityContext   The security context
 *
 * @return                  The Create Service Request
 *
 * @throws                  RestServletException if there are any issues getting
 *                          the request
 */
    protected CloudRequest getOriginateRequest(EMSecurityContext securityContext) throws
                                                                                                                                                                                                    RestServletException {
        // Without a CONTEXT_ID there is no GUID to bind, so the method fails with a 500 before
        // querying.
        if (getAttributeValue(CONTEXT_ID) == null){
            throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03658-1",new Object[] {CONTEXT_ID}));
        }
        try {
                        List<Object[]> results = ExecuteQuery(securityContext,ORIGINATE_REQUEST_BY_TARGET_GUID,new Object[] {getAttributeValue(CONTEXT_ID)});

                        // More than one row is reported as an error, and no row yields null.
                        if (results.size() > 1){
                                throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03658-2",new Object[] {getAttributeValue(CONTEXT_ID)}));
                        } else if (results.size() == 1){
                                Object[] result = results.get(0);

                                // Each column is turned to text by concatenation, so a null column
                                // arrives as the string "null".
                                CloudRequest request = CloudRequest.GenerateSimplifiedRequest(result[0] + "",result[1] + "", result[2] + "", result[3] + "", securityContext);
                                return request;
                        } else {
                                return null;
                        }

                } catch (Exception exception) {
                        // This catch also receives the RestServletException raised above for
                        // several rows, so that case reaches the caller re-wrapped under
                        // EM-03658-4 with the first exception as its cause.
                        throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03658-4",new Object[] {getAttributeValue(CONTEXT_ID)}),exception);
                }
    }

/** Retrieves the EM status of the service instance.
 *
 * @param securityContext   The security context
 *
 * @return                  The status of the service instance
 *
 * @throws                  RestServletException if there are any issues getting
 *                          the request
 */
    protected String getStatus(EMSecurityContext securityContext) throws
                                                                                                                                                                                                    RestServletException {
        String query = "SELECT current_status FROM mgmt_current_availability WHERE target_guid=hextoraw(?)";
        // This check sits outside the try, so a missing CONTEXT_ID is thrown to the caller,
        // whereas query errors below turn into UNKNOWN.
        if (getAttributeValue(CONTEXT_ID) == null){
            throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03658-1",new Object[] {CONTEXT_ID}));
        }
        try {
                        List<Object[]> results = ExecuteQuery(securityContext,query,new Object[] {getAttributeValue(CONTEXT_ID)});

                        // Several rows throw here, but the catch below turns that into UNKNOWN
                        // too.
                        if (results.size() > 1){
                                throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03658-5",new Object[] {getAttributeValue(CONTEXT_ID)}));
                        } else if (results.size() == 1){
                            try {
                                Object[] result = results.get(0);
                                    // Code 0 maps to STOPPED and 1 to STARTED. Any other number, a
                                    // row of the wrong width, or text that fails to parse gives
                                    // UNKNOWN; for example a row {"1"} parses to 1 and returns
                                    // STARTED.
                                    if (result.length != 1) {
                                        return "UNKNOWN";
                                    }
                                int status = Integer.parseInt(result[0].toString());
                                switch (status) {
                                        case 0:
                                            return "STOPPED";
                                        case 1:
                                            return "STARTED";
                                        default:
                                            return "UNKNOWN";
                                    }

                            } catch (NumberFormatException nfe) {
                                return "UNKNOWN";
                            }
                    }
        } catch (RestServletException rse) {
            return "UNKNOWN";
        }
        // No availability row for this target
        return "UNKNOWN";

    }


    public void simplified(){
        setAttributesSubset(new String[] {RESOURCE_URI,MEDIA_TYPE,INSTANCE_TYPE,NAME,STATUS});
    }

    public RestResponse processRequest(HttpServletRequest request) throws RestServletException {

        return null;
    }

    /**
     * Concatenates the inherited names, a null list taken as empty, with this class's own names.
     * For example, three inherited names give a twelve-entry array with the nine own names last.
     * The local array shadows the static field, which is read first through own.
     */
    @Override
    protected String[] getAttributes() {
        String[] inherents = super.getAttributes();
        if (inherents == null){
            inherents = new String[0];
        }

        String[] own = attributes;
        String[] attributes = java.util.Arrays.copyOf(inherents, inherents.length + own.length);
        System.arraycopy(own, 0, attributes, inherents.length, own.length);
        return attributes;
    }
}
