/*
 * Handles a REST request that adds policies to a replication server. The input is URL-decoded,
 * then setContext builds an AmContext from the current execution context and initializeManager
 * fetches the operation producer and a fresh ObjectMapper. The action name is set on the producer,
 * which runs it, and its response is returned as pretty-printed JSON. Failures become error JSON,
 * and the context is removed after every call.
 */
package oracle.sysman.am.restfulapi.service.replication;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.Connection;
import java.util.ResourceBundle;

import oracle.sysman.am.restfulapi.common.AmContext;
import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.fwk.AmOperationFactoryProducer;
import oracle.sysman.am.restfulapi.payload.AmBaseResponse;
import oracle.sysman.am.restfulapi.service.AmBaseService;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmReplicationService extends AmBaseService {
    private static final Logger m_logger = Logger.getLogger(AmReplicationService.class.getName());

    protected static ResourceBundle mResourceBundle =
            ResourceBundle.getBundle("oracle.sysman.am.restfulapi.AmRestMsg", NLSUtil.getClientLocale());

    /**
     * Created eagerly when the class loads, but the constructor is public, so other instances can
     * still be made.
     */
    private static AmReplicationService m_instance = new AmReplicationService();

    public static AmReplicationService getInstance() {
		return m_instance;
	}

    protected Connection m_repConn = null;

    protected AmOperationFactoryProducer m_amOpProducer = null;

    public AmReplicationService() {
        super();
    }

    public String addPoliciesToReplicationServer(String input) {
        try {
            // If the input cannot be decoded (unsupported encoding or a malformed escape), it is
            // passed on exactly as received, still URL-encoded.
            input = URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
        }
		AmBaseResponse payload = null;
		String outputJson = null;
		try {
		        // Must run before the producer or mapper is used, because initializeManager is
		        // what assigns m_amOpProducer and oMapper; before the first call both are null.
		        setContext();
                m_amOpProducer.setAction("addPoliciesToReplicationServer");
		        payload = m_amOpProducer.submitAction(input);

			outputJson = oMapper.writerWithDefaultPrettyPrinter()
			        .writeValueAsString(payload);

		} catch (AmRestException re) {
			m_logger.severe(
					"Exception occurred in addPoliciesToReplicationServer",
					re);
			// A REST exception carries its own error payload, so that payload is serialized
			// instead of the generic exception response.
			payload = re.getErrorPayload();
			return getJsonPayloadResponse(payload);
		} catch (Exception e) {
			m_logger.severe(
					"Exception occurred in addPoliciesToReplicationServer", e);
			return computeExceptionResponse(e);
		} finally {
			// Runs on every path, including the early returns from both catch blocks.
			removeContext();
		}
		return outputJson;
	}

    @Override
    public void setContext() throws Exception {
        try {
            AmContext.setContext(EMExecutionContext.getExecutionContext()
                    .getConnection(), EMExecutionContext.getExecutionContext()
                    .getLocale(), EMExecutionContext.getExecutionContext()
                    .getEMUser(), getUriInfo(), getHeaderParams());
            initializeManager();
        } catch (Exception ex) { // Just let it keep getting thrown up
            m_logger.severe("Error occured while setting context", ex);
            // Callers receive a plain Exception with the original failure as its cause.
            throw new Exception(ex);
        }
    }

    @Override
    public void initializeManager() throws Exception {
        this.m_amOpProducer = AmOperationFactoryProducer.getInstance();
        // set the object mapper
        oMapper = new ObjectMapper();
		// Null fields are left out of the JSON output.
		oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }
}
