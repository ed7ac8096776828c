/*
 * Builds the AmOperation for a protected-database REST call from an action name and a JSON request
 * body. createOperation picks the operation class by matching the action string. For the add,
 * remove-list and update actions, it reads the zdlraName path parameter from the shared AmContext.
 * When that parameter has a value, the body is parsed as a single-appliance payload whose items
 * sit under "protectedDatabases"; otherwise it is parsed as a fleet payload keyed by
 * "raTargetNames". Each of the two mapper methods builds a new ObjectMapper with one custom
 * deserializer, and JSON read failures are reported through AmRestUtils.computeException with HTTP
 * 400.
 */
package oracle.sysman.am.restfulapi.service.protecteddatabase;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.restfulapi.common.AmContext;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.fwk.AmFleetPayloadDeserializer;
import oracle.sysman.am.restfulapi.fwk.AmOperation;
import oracle.sysman.am.restfulapi.fwk.AmOperationAbstractFactory;
import oracle.sysman.am.restfulapi.fwk.AmProtectedDatabasePayloadDeserializer;
import oracle.sysman.am.restfulapi.payload.AmFleetRequestPayload;
import oracle.sysman.am.restfulapi.payload.AmItem;
import oracle.sysman.am.restfulapi.payload.AmProtectedDatabasePayload;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmProtectedDatabaseOperationFactory extends AmOperationAbstractFactory
{
	private final Logger m_logger = Logger.getLogger(AmProtectedDatabaseOperationFactory.class.getName());
	
	public AmProtectedDatabaseOperationFactory(String action, String input)
	{
		super(action,input);
	}
	
	/**
	 * Create AmOperation object
	 * @return AmOperation created by the factory
	 * @throws Exception 
	 */
	@Override
	public AmOperation createOperation() throws Exception
	{
		ObjectMapper oMapper = new ObjectMapper();
		AmOperation amOperation = null;
			
		try {
			// A null action returns null at once. An action that matches none of the branches
			// below also returns null, because amOperation keeps its initial value, so callers
			// must handle a null operation.
			if(null == getAction())
				return null;
			
			//Adds Protected Database to a Protected Database Delta object
			if(getAction().equals("addProtectedDatabases"))
			{
				// The path parameter decides the payload shape. If the URI carries a value for
				// zdlraName, the body targets one appliance; if the parameter is missing or empty,
				// the body is treated as a fleet request.
				String  zdlraName   = AmRestUtils.getPathParamValue("zdlraName",AmContext.getContext().getUriInfo());

				if (!AmBrUtil.isEmpty(zdlraName))
				{
					m_logger.info("Multiple Protected Databases will be added for a given Recovery Appliance");
					oMapper = getRequestPayloadMapper("protectedDatabases",AmProtectedDatabasePayload.class);
					// readValue uses the deserializer registered for AmSingleRequestPayload, which
					// was given the array name "protectedDatabases" and the item class
					// AmProtectedDatabasePayload.
					AmSingleRequestPayload requestPayload = oMapper.readValue(getInput(),AmSingleRequestPayload.class);

					//@TO-DO: Create object type based on the fleet 
					amOperation = new AmProtectedDatabaseAddOperation();
					amOperation.setRequestPayload(requestPayload);
				}
				
				else
				{
					m_logger.info("Multiple Protected Databases will be added for Multiple Recovery Appliance");
					// The fleet deserializer receives "raTargetNames" as the array name and
					// AmSingleRequestPayload as the per-entry class, and it is bound to
					// AmFleetRequestPayload in the mapper.
					oMapper = getRequestFleetPayloadMapper("raTargetNames",AmSingleRequestPayload.class);
					AmFleetRequestPayload requestPayload = oMapper.readValue(getInput(),AmFleetRequestPayload.class);

					//@TO-DO: Create object type based on the fleet 
					amOperation = new AmProtectedDatabaseAddOperation();
					amOperation.setRequestPayload(requestPayload);					
				}
			}


			//Get details about a specific Protected Database Delta Object
			else if(getAction().equals("protectedDatabaseDetails"))
			{
				m_logger.info("Get details for a given protected database on a given RA");								
				// Details, list and restoreInfo all return an AmProtectedDatabaseListOperation
				// without a request payload, so nothing from the input body is parsed for them.
				amOperation = new AmProtectedDatabaseListOperation();
			}

			//Lists Protected Databases of a Protected Database Delta Object
			else if(getAction().equals("listProtectedDatabases"))
			{
				m_logger.info("Lists Protected Databases for a given RA");								
				amOperation = new AmProtectedDatabaseListOperation();
			}


			//Removes a single protected Database
			else if(getAction().equals("removeProtectedDatabase"))
			{
				m_logger.info("Remove a Protected Database for a given RA");								
				// Removing a single database sets no payload, unlike the list form below.
				amOperation = new AmProtectedDatabaseRemoveOperation();
			}


			//Removes a list of protected Databases
			else if(getAction().equals("removeProtectedDatabases"))
			{
				m_logger.info("Remove a list of Protected Databases for a given RA");								

				String  zdlraName   = AmRestUtils.getPathParamValue("zdlraName",AmContext.getContext().getUriInfo());
				// The operation is created before the branch, so either parsed payload is attached
				// to the same object.
				amOperation = new AmProtectedDatabaseRemoveOperation();

			    if (!AmBrUtil.isEmpty(zdlraName))
			    {
					m_logger.info("Multiple Protected Databases will be removed from a given Recovery Appliance");
					oMapper = getRequestPayloadMapper("protectedDatabases",AmProtectedDatabasePayload.class);
					AmSingleRequestPayload requestPayload = oMapper.readValue(getInput(),AmSingleRequestPayload.class);
					amOperation.setRequestPayload(requestPayload);
			    }
			    
			    else
			    {
					m_logger.info("Multiple Protected Databases will be removed from Multiple Recovery Appliance");
					oMapper = getRequestFleetPayloadMapper("raTargetNames",AmSingleRequestPayload.class);
					AmFleetRequestPayload requestPayload = oMapper.readValue(getInput(),AmFleetRequestPayload.class);
				    amOperation.setRequestPayload(requestPayload);
			    }

			}
			

			//Updates protected Databases on a Delta Unit
			else if(getAction().equals("updateProtectedDatabases"))
			{
				//@TO-DO: Create object type based on the fleet 
				m_logger.info("Update a list of Protected Databases for a given RA");								
				String  zdlraName   = AmRestUtils.getPathParamValue("zdlraName",AmContext.getContext().getUriInfo());
				// Same pattern as the remove-list branch: one operation object, and only the
				// payload type depends on zdlraName.
				amOperation = new AmProtectedDatabaseUpdateOperation();
			    if (!AmBrUtil.isEmpty(zdlraName))
				{
					oMapper = getRequestPayloadMapper("protectedDatabases",AmProtectedDatabasePayload.class);
					m_logger.info("Multiple Protected Databases will be updated for a given Recovery Appliance");

					AmSingleRequestPayload requestPayload = oMapper.readValue(getInput(),AmSingleRequestPayload.class);
					amOperation.setRequestPayload(requestPayload);
				}
				
				else
				{
					oMapper = getRequestFleetPayloadMapper("raTargetNames",AmSingleRequestPayload.class);
					m_logger.info("Multiple Protected Databases will be updated for Multiple Recovery Appliance");

					AmFleetRequestPayload requestPayload = oMapper.readValue(getInput(),AmFleetRequestPayload.class);
					amOperation.setRequestPayload(requestPayload);
				}
			}


			//Get restore info for Protected Databases
			else if(getAction().equals("restoreInfo"))
			{
				m_logger.info("Lists restore related details for a given protected databases on a given RA");								
				amOperation = new AmProtectedDatabaseListOperation();
			}

		}
		
		

		/** @TO-DO: Need to redo the exception part **/
		
		catch (JsonMappingException | JsonParseException e) {						
			// Both Jackson exception types extend IOException, so Java requires this catch to come
			// before the IOException one. Both catches report the same RAERR_REST_033 message with
			// status 400. Exceptions that are not IOExceptions leave the method through its throws
			// clause.
			AmRestUtils.computeException(new Message("RAERR_REST_033",this.mResourceBundle.getString("RAERR_REST_033")),Response.Status.BAD_REQUEST.getStatusCode());
		}
		catch (IOException e){
			AmRestUtils.computeException(new Message("RAERR_REST_033",this.mResourceBundle.getString("RAERR_REST_033")),Response.Status.BAD_REQUEST.getStatusCode());
		}
		// The result is either a populated operation, a list operation without a payload, or null.
		return amOperation;
	}

	@Override
	protected ObjectMapper getRequestPayloadMapper(String itemArrayName, Class<? extends AmItem> amItemClass)
	{
		// A new mapper is built on every call, so a deserializer registered with one array name is
		// never reused for a request that needs another.
		ObjectMapper mapper = new ObjectMapper();
		SimpleModule module =
			    new SimpleModule("AmProtectedDatabasePayloadDeserializer", new Version(0, 1, 1, "FINAL"));
		AmProtectedDatabasePayloadDeserializer payloadDeseriazer = new AmProtectedDatabasePayloadDeserializer();
		
		payloadDeseriazer.registerValues(itemArrayName,amItemClass);	
	    // Only AmSingleRequestPayload is bound to the custom deserializer. Any other target class
	    // falls back to Jackson's default bean deserialization in this mapper.
	    module.addDeserializer(AmSingleRequestPayload.class, payloadDeseriazer);
	    mapper.registerModule(module);
	    return mapper;
	}
	
	/*@TO-DO: Could be clumped with the previous method. Leaving as it is for now */
	protected ObjectMapper getRequestFleetPayloadMapper(String itemArrayName, Class<? extends AmSingleRequestPayload> amItemClass)
	{
		ObjectMapper mapper = new ObjectMapper();
		// It reuses the same module name as the single-payload mapper, which causes no conflict
		// because each mapper instance registers only one module.
		SimpleModule module =
			    new SimpleModule("AmProtectedDatabasePayloadDeserializer", new Version(0, 1, 1, "FINAL"));
		
		AmFleetPayloadDeserializer payloadDeseriazer = new AmFleetPayloadDeserializer();
		payloadDeseriazer.registerValues(itemArrayName,amItemClass);	

	    // Binding to AmFleetRequestPayload is what lets readValue in createOperation, called with
	    // that class, go through the fleet deserializer.
	    module.addDeserializer(AmFleetRequestPayload.class, payloadDeseriazer);

	    mapper.registerModule(module);	    
	    return mapper;
	}
}
