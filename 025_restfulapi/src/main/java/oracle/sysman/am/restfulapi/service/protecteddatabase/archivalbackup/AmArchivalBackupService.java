/*
 * An eagerly created singleton that runs archival-backup actions through the shared
 * AmOperationFactoryProducer and returns the result as a JSON string. initializeManager must run
 * before the action methods, since they dereference m_amOpProducer and oMapper. Each action method
 * follows the same order: setContext, set the producer's action, submitAction, then serialize the
 * payload. An AmRestException has its error payload serialized instead, and any other exception
 * goes to computeExceptionResponse. removeContext runs in a finally block in every case. The
 * producer's action and the mapper are shared mutable state, so concurrent callers need to be
 * serialized, as AmArchivalBackupApi does by locking on the instance.
 */
package oracle.sysman.am.restfulapi.service.protecteddatabase.archivalbackup;

import java.sql.Connection;
import java.util.ResourceBundle;

import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.fwk.AmJsonObjectSerializer;
import oracle.sysman.am.restfulapi.fwk.AmOperationFactoryProducer;
import oracle.sysman.am.restfulapi.payload.AmBaseResponse;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.am.restfulapi.service.AmBaseService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.module.SimpleModule;
import org.codehaus.jettison.json.JSONObject;

public class AmArchivalBackupService extends AmBaseService
{
    
    private static final Logger m_logger = Logger.getLogger(AmArchivalBackupService.class.getName());
    /**
     * Loaded once at class initialisation, with the locale NLSUtil reports at that time.
     */
    protected static ResourceBundle mResourceBundle  = ResourceBundle.getBundle("oracle.sysman.am.restfulapi.AmRestMsg", 
                                                                                NLSUtil.getClientLocale()); 	
    /**
     * Created when the class loads; getInstance returns this same object on every call.
     */
    private static AmArchivalBackupService m_instance = new AmArchivalBackupService();
    protected Connection         m_repConn         = null;
    /**
     * Set by initializeManager. Before that it is null, and the resulting NullPointerException is
     * handled by the generic catch.
     */
    protected AmOperationFactoryProducer m_amOpProducer = null;
    
    public static AmArchivalBackupService getInstance()
    {
        return m_instance;
    }
    
    /**
     * Creats a new Archival Backup
     * @param input
     * @return
     */
    public String createArchivalBackup(String input)
    {
        AmBaseResponse payload = null;
        String outputJson = null;
        try
        {
            // Runs before submitAction so the operation factory can read zdlraName from AmContext.
            // The finally block clears the context again, even on failure.
            setContext();            
            
            // The producer is shared, so this call changes the action for every caller until the
            // next setAction.
            m_amOpProducer.setAction("createArchivalBackups");
            SimpleModule module = new SimpleModule("JsonSerializer", new Version(0, 1, 1, "FINAL"));
            module.addSerializer(new AmJsonObjectSerializer());
            payload = m_amOpProducer.submitAction(input);
            
            // The extra serializer is registered only when the payload is a JSONObject.
            // registerModule changes the shared oMapper permanently, so later calls also keep the
            // module.
            if (payload instanceof JSONObject) {
                oMapper.registerModule(module);
            }
            // Pretty-printed, and null fields are omitted because of the inclusion setting made in
            // initializeManager.
            outputJson = oMapper.writerWithDefaultPrettyPrinter().writeValueAsString(payload);

        } catch(AmRestException e){
            m_logger.severe("Exception occurred while creating acrchival backup in createArchivalBackup()",e);
            // The exception's own error payload is serialized the same way as a normal result, so
            // the caller still receives JSON.
            payload = e.getErrorPayload();
            return getJsonPayloadResponse(payload);
        }
        catch(Exception e)
        {
            m_logger.severe("Exception occurred while creating acrchival backup in createArchivalBackup()",e);
            return computeExceptionResponse(e);
        }
        finally{
            removeContext(); 
        }
        return outputJson;
    }

    /**
     * Get List of Archival backups for a Protected Databases from specified RA.
     * @return
     */
    public String getProtectedDatabaseArchivalBackups()
    {
        AmResponsePayload payload = null;
        try
        {
            setContext();
            m_amOpProducer.setAction("archivalBackups");
            // List actions take no request body, so the input is null.
            payload = m_amOpProducer.submitAction(null);
            return getJsonPayloadResponse(payload);
        }
        catch(AmRestException e) {
            m_logger.severe("Exception occurred while fetching protected database archival backups in getProtectedDatabaseArchivalBackups()",e);
            payload = e.getErrorPayload();
            return getJsonPayloadResponse(payload);
        }
        catch(Exception e) {
            m_logger.severe("Exception occurred while fetching protected database archival backups in getProtectedDatabaseArchivalBackups()",e);
            return computeExceptionResponse(e); 
        }
        finally{
            removeContext();
        }
    }

    /**
     * Get Attribute Set Names
     * @return
     */
    public String getAttributeSets()
    {
        AmResponsePayload payload = null;
        try
        {
            setContext();
            m_amOpProducer.setAction("attributeSets");
            // No request body, as with the archival-backup list.
            payload = m_amOpProducer.submitAction(null);           
            return getJsonPayloadResponse(payload); 
        }
        catch(AmRestException e) {
            m_logger.severe("Exception occurred while fetching attribute sets in getAttributeSets()",e);
            payload = e.getErrorPayload();
            return getJsonPayloadResponse(payload);
        }
        catch(Exception e) {
            m_logger.severe("Exception occurred while fetching attribute sets in getAttributeSets()",e);
            return computeExceptionResponse(e); 
        }
        finally{
            removeContext();
        }
    }

    @Override
    public void initializeManager() throws Exception {
        // Initialisation binds the shared producer to the "ArchivalBackup" action type, and every
        // later setAction is scoped to that type.
        m_amOpProducer = AmOperationFactoryProducer.getInstance();
        
        // set resource type
        m_amOpProducer.setActionType("ArchivalBackup");
        
        //Serilizer
        oMapper = new ObjectMapper();
        // NON_NULL keeps unset fields out of every JSON string this mapper writes.
        oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
    }

}
