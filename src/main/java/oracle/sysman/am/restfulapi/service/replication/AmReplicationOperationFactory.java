/*
 * Builds the operation object for an action string. Only "addPoliciesToReplicationServer" yields
 * one, an AmReplicationAddPolicyOperation that holds the parsed request. A null or unknown action,
 * or a missing RA name in the URL, returns null.
 */
package oracle.sysman.am.restfulapi.service.replication;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.restfulapi.common.AmContext;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.fwk.AmOperation;
import oracle.sysman.am.restfulapi.fwk.AmOperationAbstractFactory;
import oracle.sysman.am.restfulapi.payload.AmReplicationAddPolicyPayload;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmReplicationOperationFactory extends AmOperationAbstractFactory {

    private final Logger m_logger = Logger.getLogger("oracle.sysman.am.restfulapi." + "service.replication"
            + ".AmReplicationOperationFactory");

    public AmReplicationOperationFactory(String action, String input) {
        super(action, input);
    }

    @Override
    public AmOperation createOperation() throws Exception {
        ObjectMapper oMapper = new ObjectMapper();
        AmOperation amOperation = null;

        try {

            // Checking for null first keeps the equals() call below from running on a null action.
            if (null == getAction()) {
                return null;
            }

            else if (getAction().equals("addPoliciesToReplicationServer")) {

                String raName = AmRestUtils.getPathParamValue("zdlraName", AmContext.getContext().getUriInfo());
                // The mapper is requested before the RA name is checked. It is built for the
                // "protectionPolicies" key and AmReplicationAddPolicyPayload, the type that
                // validate() later casts each item to.
                oMapper = getRequestPayloadMapper("protectionPolicies",
                        AmReplicationAddPolicyPayload.class);

                // An empty "zdlraName" path value returns null before the body is parsed.
                if (AmBrUtil.isEmpty(raName)) {
                    return null;
                }

                else {

                    // The whole input string is read as one AmSingleRequestPayload.
                    AmSingleRequestPayload requestPayload = (AmSingleRequestPayload) oMapper.readValue(getInput(),
                            AmSingleRequestPayload.class);

                    amOperation = new AmReplicationAddPolicyOperation();
                    amOperation.setRequestPayload(requestPayload);
                }

            }

        } catch (IOException e) {
            // Malformed JSON is reported as RAERR_REST_033 with status 400. If computeException
            // returns, null is returned, because amOperation is assigned only after a successful
            // parse.
            m_logger.severe("Exception occurred in AmReplicationOperationFactory.createOperation", e);
            AmRestUtils.computeException(new Message("RAERR_REST_033",
                    mResourceBundle.getString("RAERR_REST_033")), Response.Status.BAD_REQUEST.getStatusCode());
        }

        return amOperation;
    }
}
