/*
 * Turns an action string and raw JSON input into an AmOperation. For "createArchivalBackups", it
 * first checks that the request URI in AmContext has a non-empty zdlraName path parameter, so that
 * context must be set for the current request. It then parses the input into an
 * AmSingleRequestPayload whose "archivalBackups" items become AmCreateArchivalBackupPayload
 * objects and attaches that payload to an AmArchivalBackupsAddOperation. "archivalBackups" and
 * "attributeSets" each get an AmArchivalBackupsListOperation with no payload. A null or
 * unrecognised action, or an empty zdlraName, yields null.
 */
package oracle.sysman.am.restfulapi.service.protecteddatabase.archivalbackup;

import java.io.IOException;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.restfulapi.common.AmContext;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.fwk.AmArchivalBackupPayloadDeserializer;
import oracle.sysman.am.restfulapi.fwk.AmOperation;
import oracle.sysman.am.restfulapi.fwk.AmOperationAbstractFactory;
import oracle.sysman.am.restfulapi.payload.AmCreateArchivalBackupPayload;
import oracle.sysman.am.restfulapi.payload.AmItem;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.module.SimpleModule;

public class AmArchivalBackupOperationFactory extends AmOperationAbstractFactory
{
    private final Logger               m_logger = Logger.getLogger("oracle.sysman.am.restfulapi.service.protecteddatabase." +
                                            "AmArchivalBackupOperationFactory");
    
    public AmArchivalBackupOperationFactory(String action, String input)
    {
        super(action, input);
    }
    
    /**
     * Creates the arcival backup operation instance
     */
    @Override
    public AmOperation createOperation() throws Exception
    {
        ObjectMapper oMapper = new ObjectMapper();
        
        AmOperation amOperation = null;
        try {
            // Returning here keeps the equals calls below from throwing NullPointerException on a
            // null action.
            if(null == getAction())
            {
                return null;
            }
            // create archival backup for a given DB on a given RA
            if (getAction().equals("createArchivalBackups"))
            {
                // If zdlraName is empty, no operation is built and the method returns null,
                // without an error message.
                String zdlraName = AmRestUtils.getPathParamValue("zdlraName", 
                                          AmContext.getContext().getUriInfo());
                
                if (!AmBrUtil.isEmpty(zdlraName))
                {
                    m_logger.info("Create Archival Backup for a protected database on a given Recovery Appliance.", new Object[0]); 
                    
                    // The mapper returned here reads the input's "archivalBackups" array as
                    // AmCreateArchivalBackupPayload items, so a body shaped for another item type
                    // fails to map and goes to the BAD_REQUEST branch below.
                    oMapper = getRequestPayloadMapper("archivalBackups",
                                                      AmCreateArchivalBackupPayload.class);
                    AmSingleRequestPayload requestPayload = oMapper.readValue(getInput(), AmSingleRequestPayload.class);

                    amOperation = new AmArchivalBackupsAddOperation();
                    amOperation.setRequestPayload(requestPayload);
                }
            }
            
            // get archival backups for a given protected database and RA.
            else if(getAction().equals("archivalBackups"))
            {
                m_logger.info("Lists archival backups on a given protected databases on a given RA",new Object [0]);
                amOperation = new AmArchivalBackupsListOperation();
            }
            
            // get attribute sets for a given RA.
            else if(getAction().equals("attributeSets"))
            {
                m_logger.info("Lists attribute set names on a given RA",new Object [0]);
                // attributeSets is served by the same list operation class as archivalBackups,
                // also without a request payload.
                amOperation = new AmArchivalBackupsListOperation();
            }            
        } catch (JsonMappingException | JsonParseException e) {
            // Malformed or mismatched JSON is reported as RAERR_REST_033 with status 400, and the
            // text is looked up in mResourceBundle.
            AmRestUtils.computeException(new Message("RAERR_REST_033", mResourceBundle.getString("RAERR_REST_033")), Response.Status.BAD_REQUEST.getStatusCode());
        }catch (IOException e) {
            // JsonMappingException and JsonParseException are both IOExceptions, so other read
            // failures get the same RAERR_REST_033/400 treatment.
            AmRestUtils.computeException(new Message("RAERR_REST_033", mResourceBundle.getString("RAERR_REST_033")), Response.Status.BAD_REQUEST.getStatusCode());
        }
        return amOperation;
    }

    /**
     * Builds a fresh mapper on each call. Its module registers an
     * AmArchivalBackupPayloadDeserializer for AmSingleRequestPayload, and registerValues tells it
     * which array name to read and which item class to create, e.g. "archivalBackups" and
     * AmCreateArchivalBackupPayload.
     */
    @Override
    protected ObjectMapper getRequestPayloadMapper(String itemArrayName, Class<? extends AmItem> amItemClass)
    {
        ObjectMapper mapper = new ObjectMapper();
        SimpleModule module = new SimpleModule("AmArchivalBackupPayloadDeserializer", new Version(0, 1, 1, "FINAL"));
        AmArchivalBackupPayloadDeserializer payloadDeseriazer = new AmArchivalBackupPayloadDeserializer();
        payloadDeseriazer.registerValues(itemArrayName, amItemClass);      
        module.addDeserializer(AmSingleRequestPayload.class, payloadDeseriazer);
        mapper.registerModule(module);
        
        return mapper;    
    }
}
