package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.BindingType;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;
import javax.xml.ws.WebServiceContext;

import oracle.j2ee.ws.server.jaxws.WebServiceContextImpl;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.EntityTypes;
import oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.ObjectFactory;
import oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.EntityType;
import oracle.sysman.emas.sdk.wsm.oer.OERDataService;
import oracle.webservices.annotations.PortableWebService;
import oracle.webservices.annotations.SecurityPolicy;

/**
 * SOAP web service exposing EM entity metadata, instances and statistics. Each call builds its own
 * response object, so concurrent calls on one instance never share one.
 */
@PortableWebService(portName="EmOerIntegrationPort", serviceName="EmOerIntegrationService",
targetNamespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")
@HandlerChain(file="../../../../../emWebservices/inbound/SOAPMsgHandlers/em-ws-handlers.xml") //relative to the package level
@SecurityPolicy("oracle/em/wss_username_or_x509_or_flex_token_service_policy")
@BindingType("http://schemas.xmlsoap.org/wsdl/soap/http")
//Define style=document, to remove requestObject and responseObject elements in input and output parameters
@SOAPBinding(style=SOAPBinding.Style.DOCUMENT, use=SOAPBinding.Use.LITERAL, parameterStyle=SOAPBinding.ParameterStyle.WRAPPED)
public class EmOerIntegration
{
	//Define jaxb object factory for jaxb classes in defn package EX: EntityTypes, EntityType, etc., 
	private ObjectFactory objectFactoryDefn = new ObjectFactory();
	//Define jaxb object factory for jaxb classes in trans package EX: EntityTypes, EntityType, etc., 
	private oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.ObjectFactory objectFactoryTrans = new oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.ObjectFactory();
	/**
	 * One data service instance serves every statistics request this object handles.
	 */
	private OERDataService dataService = new OERDataService();
	/**
	 * The context is built here, not injected, and passed into every utility call.
	 */
	private WebServiceContext context = new WebServiceContextImpl();

	/**
	 * Returns the EM Identifier of the Server EMInstance.
	 * 	  
	 * @return: EM Identifier
	 */
	@WebMethod(operationName = "getEMIdentifier")
	@WebResult(name="eMIdentifier")
	public String getEMIdentifier()
	{
		String eMId = null;
		String targetName = "Management Services and Repository";
		String targetType = "oracle_emrep";
		// The GUID comes from the repository target, identified by this fixed name and type pair.
		eMId = EmOerIntgUtil.getGUID(targetName, targetType, this.context);

		return eMId;
	}


	/**
	 * Returns the EM supported entitytypes metadata, such as entityTypeNames, emPlugins, etc.,
	 * 	  
	 * @return: EM supported entitytypes metadata
	 */
	@RequestWrapper(targetNamespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg", className="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.EmOerIntgMetaRequest",
					localName="emOerIntgMetaRequest")
	@ResponseWrapper(targetNamespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg", className="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.EmOerIntgMetaResponse",
			localName="emOerIntgMetaResponse")
	@WebMethod(operationName="getEntityTypes")
	@WebResult(targetNamespace="", name="entityTypesMetadata")
	public EmOerIntgMetaResObj getEntityTypes(@WebParam(name="emOerIntgMetaReqObj", targetNamespace="")
	EmOerIntgMetaReqObj emOerIntgMetaReqObj)      
	{     
		// A fresh response object is created per call, so an earlier result never leaks into this
		// one.
		EmOerIntgMetaResObj emOerIntgMetaResObj = new EmOerIntgMetaResObj();
		EntityTypes entityTypes =  objectFactoryDefn.createEntityTypes();
		//Fall back to the default entity type list when no entity type is requested
		if(emOerIntgMetaReqObj == null || ( emOerIntgMetaReqObj != null && (emOerIntgMetaReqObj.getEntityType() == null || 
				(emOerIntgMetaReqObj.getEntityType() != null && emOerIntgMetaReqObj.getEntityType().isEmpty()) )) )
		{
			// A null request, a null entity type list and an empty one are all treated the same
			// and replaced by the default list.
			emOerIntgMetaReqObj = EmOerIntgUtil.setEntityTypeReqParamList(this.context);
		}
		// The list is copied, so the loop below works on its own list.
		ArrayList<EntityType> entityTypeList = new ArrayList<EntityType>(EmOerIntgUtil.getEntityTypeListFromMetaRequest(emOerIntgMetaReqObj));
		EntityType entityTypeTrans = null;
		oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.EntityType entityType = null;
		for (Iterator<EntityType> iter = entityTypeList.iterator(); iter.hasNext();)
		{
			entityTypeTrans = iter.next();
			// Types whose metadata cannot be resolved come back null and are dropped, not added.
			entityType = EmOerIntgUtil.getDefnEntityTypeFromTransEntityType(entityTypeTrans, this.context, (EMSecurityContext)null);
			if(entityType != null )
			{
				entityTypes.getEntityType().add(entityType);
			}
		}
		//If none of the entitytype have their metadata queried successfully, throw error back
		if(entityTypes.getEntityType().isEmpty() || 
				(entityTypes.getEntityType().get(0)).getUniqueIdentificationProperties() == null)
		{
			ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.emas.emWebservices.rsc.inbound.wsmmt.oerintg.EmOerIntegrationMsg", NLSUtil.getClientLocale());
			String msg = rscBundle.getString("EMOERWS_GETENTITYTYPES_INVALID_PARAMS");
			// Reported as a client fault, so the caller is told the requested types were invalid.
			EmOerIntgUtil.throwSOAPFaultException(msg, this.context, "Client");
		}

		emOerIntgMetaResObj.setEntityTypes(entityTypes);
		return emOerIntgMetaResObj;     
	}

	/** Returns the collections data of the entity instances of the EM supported entities of various types.
	 */
	@RequestWrapper(targetNamespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg", className="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.EmOerIntgRequest",
					localName="emOerIntgRequest")
	@ResponseWrapper(targetNamespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg", className="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.EmOerIntgResponse",
			localName="emOerIntgResponse")
	@WebMethod (operationName="getEntityInstances")
	@WebResult(targetNamespace="",name="entityInstances")
	public EmOerIntgResObj getEntityInstances(@WebParam(name="emOerIntgReqObj", targetNamespace="")EmOerIntgReqObj emOerIntgReqObj)
	{  
		
		EmOerIntgResObj emOerIntgResObj = new EmOerIntgResObj();
		ArrayList<EntityType> entityTypeListReq = new ArrayList<EntityType>();
		Date modifiedSince = null;

		// Validation runs only when entity types were supplied; otherwise the latest registry
		// versions of all types are queried, with no modifiedSince filter.
		if(emOerIntgReqObj != null && emOerIntgReqObj.getEntityType()!= null && !emOerIntgReqObj.getEntityType().isEmpty() )
		{
			//Validate the input parameters
			String validationMsg = EmOerIntgUtil.validateRequestParams(emOerIntgReqObj, this.context);
			if(validationMsg != null && !validationMsg.isEmpty() )
			{
				// A non-empty validation message aborts the call with a client fault before any
				// data is loaded.
				EmOerIntgUtil.throwSOAPFaultException(validationMsg, this.context, "Client");
			}
			entityTypeListReq = new ArrayList<EntityType>(EmOerIntgUtil.getEntityTypeListFromIntgSvcRequest(emOerIntgReqObj));
			//Get the modifiedSince parameter from the request
			modifiedSince = emOerIntgReqObj.getModifiedSince();
		} else 
		{
		    // Replaces a null request so later code has a non-null object.
		    emOerIntgReqObj = new EmOerIntgReqObj();
			entityTypeListReq = EmOerIntgUtil.getEntityTypeListFromRegistryMaxVersions(this.context, (EMSecurityContext)null);
		}
		
		//From the entityTypeName in the JaxB request, add other information required to query the DS and prepare entityTypeList in response obj
		oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.EntityTypes entityTypesRes = objectFactoryTrans.createEntityTypes();
		ArrayList<EntityType> entityTypeListRes = new ArrayList<EntityType>();

		EntityType entityType = null;
		for(Iterator<EntityType> iter = entityTypeListReq.iterator(); iter.hasNext(); )
		{
			entityType =  iter.next();
			//Load EntityTypeReqParam with the details from dataServiceEntityMap for the entities queried with entityTypeName from input
			entityTypeListRes =  EmOerIntgUtil.loadEntityTypesWithDetailsFromDataServiceEntityMaps(entityType, modifiedSince, this.context, (EMSecurityContext)null);

			// Only the first returned type is checked for entities; if it has any, the whole
			// returned list is added.
			if(!entityTypeListRes.isEmpty() && (entityTypeListRes.get(0)).getEntities() != null && !((entityTypeListRes.get(0)).getEntities()).getEntity().isEmpty())
			{
				entityTypesRes.getEntityType().addAll(entityTypeListRes);
			}
		}//END loop entityTypeListReq

		//Load the EmOerIntgResObj with the data fetched above, if data is available
		if(!entityTypesRes.getEntityType().isEmpty() && (entityTypesRes.getEntityType().get(0)).getEntities() != null && !(entityTypesRes.getEntityType().get(0)).getEntities().getEntity().isEmpty() )
		{
		  emOerIntgResObj.setEntityTypes(entityTypesRes);
		} else 
		{
			//Return the no data available message in the response obj instead of SOAP Fault
			ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.emas.emWebservices.rsc.inbound.wsmmt.oerintg.EmOerIntegrationMsg", NLSUtil.getClientLocale());
			
			String msg = rscBundle.getString("EMOERWS_GETINST_NO_DATA_AVAILABLE");
			emOerIntgResObj.setMessage(msg);
		}

		return emOerIntgResObj;
	}
	
  @RequestWrapper(targetNamespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg", className="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.EmOerIntgStatRequest",
					localName="emOerIntgStatRequest")
	@ResponseWrapper(targetNamespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg", className="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.EmOerIntgStatResponse",
			localName="emOerIntgStatResponse")
	@WebMethod (operationName="getEntityStatistics")
	@WebResult(targetNamespace="",name="entityStatistics")
	public EmOerIntgResObj getEntityStatistics(@WebParam(name="emOerIntgStatReqObj", targetNamespace="")EmOerIntgStatReqObj emOerIntgStatReqObj)
	{
	  // All three statistics operations share getEntityStatGroup and differ only in the statistics
	  // group name passed.
	  EmOerIntgResObj emOerIntgResObj = getEntityStatGroup(emOerIntgStatReqObj, "GROUP_STAT");
	  return emOerIntgResObj;
	}
	
	@RequestWrapper(targetNamespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg", className="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.EmOerIntgEntPolStatRequest",
					localName="emOerIntgEntPolStatRequest")
	@ResponseWrapper(targetNamespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg", className="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.EmOerIntgEntPolStatResponse",
			localName="emOerIntgEntPolStatResponse")
	@WebMethod (operationName="getEntityPolicyStatistics")
	@WebResult(targetNamespace="",name="entityPolicyStatistics")
	public EmOerIntgResObj getEntityPolicyStatistics(@WebParam(name="emOerIntgEntPolStatReqObj", targetNamespace="") EmOerIntgStatReqObj emOerIntgEntPolStatReqObj)
	{
	  EmOerIntgResObj emOerIntgResObj = getEntityStatGroup(emOerIntgEntPolStatReqObj, "GROUP_STAT_POLICY");
	  return emOerIntgResObj;
	}

	@RequestWrapper(targetNamespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg", className="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.EmOerIntgEntSLAStatRequest",
					localName="emOerIntgEntSLAStatRequest")
	@ResponseWrapper(targetNamespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg", className="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.EmOerIntgEntSLAStatResponse",
			localName="emOerIntgEntSLAStatResponse")
	@WebMethod (operationName="getEntitySLAStatistics")
	@WebResult(targetNamespace="",name="entitySLAStatistics")
	public EmOerIntgResObj getEntitySLAStatistics(@WebParam(name="emOerIntgEntSLAStatReqObj", targetNamespace="")EmOerIntgStatReqObj emOerIntgEntSLAStatReqObj)
	{
	  EmOerIntgResObj emOerIntgResObj = getEntityStatGroup(emOerIntgEntSLAStatReqObj, "GROUP_STAT_SLA");
	  return emOerIntgResObj;
	}

	/**
	 * Queries the data service for the statistics of the requested entity instances in the given statistics group.
	 */
	private EmOerIntgResObj getEntityStatGroup(EmOerIntgStatReqObj emOerIntgStatReqObj, String statGroup)
	{
		// If no duration flag is set, this set stays empty and is passed to the data service as
		// is.
		Set<MetricUtil.Duration> durationSet = new HashSet<MetricUtil.Duration>();
		EmOerIntgResObj emOerIntgResObj = new EmOerIntgResObj();
		ArrayList<EntityType> entityTypeListReq = new ArrayList<EntityType>();
		// One security context is obtained up front and reused for every data service lookup in
		// this call.
		EMSecurityContext emSecContext = EmOerIntgUtil.getEMSecurityContext(this.context, null, null);

		// The request is used only when its first entity type has a non-empty name and a non-empty
		// entity list. A null name is treated like an empty one.
		if(emOerIntgStatReqObj != null && emOerIntgStatReqObj.getEntityType() != null
				&& !emOerIntgStatReqObj.getEntityType().isEmpty()
				&& emOerIntgStatReqObj.getEntityType().get(0).getName() != null
				&& !emOerIntgStatReqObj.getEntityType().get(0).getName().isEmpty()
				&& emOerIntgStatReqObj.getEntityType().get(0).getEntities() != null
				&& !emOerIntgStatReqObj.getEntityType().get(0).getEntities().isEmpty() )
		{
			//Validate the input parameters
			String validationMsg = EmOerIntgUtil.validateRequestParams(emOerIntgStatReqObj, this.context);
			if(validationMsg != null && !validationMsg.isEmpty() )
			{
				EmOerIntgUtil.throwSOAPFaultException(validationMsg, this.context, "Client");
			}
			entityTypeListReq = new ArrayList<EntityType>(EmOerIntgUtil.getEntityTypeListFromIntgSvcRequest(emOerIntgStatReqObj));
			//Collect the requested statistics durations
			if(emOerIntgStatReqObj.getDuration1_24Hr())
			{
				durationSet.add(MetricUtil.Duration.ONE_DAY);
			}
			if(emOerIntgStatReqObj.getDuration2_7Days())
			{
				durationSet.add(MetricUtil.Duration.SEVEN_DAYS);
			}
			if(emOerIntgStatReqObj.getDuration3_31Days())
			{
				durationSet.add(MetricUtil.Duration.THIRTY_ONE_DAYS);
			}
		}

		//At least one entity instance is required to query the statistics
		if(entityTypeListReq.isEmpty() || (!entityTypeListReq.isEmpty() && (entityTypeListReq.get(0).getEntities() == null
				|| entityTypeListReq.get(0).getEntities().getEntity().isEmpty())) )
		{
			ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.emas.emWebservices.rsc.inbound.wsmmt.oerintg.EmOerIntegrationMsg", NLSUtil.getClientLocale());
			String msg = rscBundle.getString("EMOERWS_GETSTAT_PARAM_REQD");
			EmOerIntgUtil.throwSOAPFaultException(msg, this.context, "Client");
		}

		ArrayList<EntityType> entityTypeListReqTemp = new ArrayList<EntityType>();
		ArrayList<EntityType> entityTypeListReqNew = new ArrayList<EntityType>();
		EntityType entityTypeReq = null;
		for(Iterator<EntityType> iter = entityTypeListReq.iterator(); iter.hasNext(); )
		{
			entityTypeReq = iter.next();
			//Entity types with requested entities are used as they are, the others get their entities loaded from the DS
			if(entityTypeReq.getEntities() != null
					&& (entityTypeReq.getEntities() == null || !entityTypeReq.getEntities().getEntity().isEmpty()) )
			{
				entityTypeListReqNew.add(entityTypeReq);
				continue;
			}
			entityTypeListReqTemp = EmOerIntgUtil.loadEntityTypesWithDetailsFromDataServiceEntityMaps(entityTypeReq, this.context, emSecContext);
			entityTypeListReqNew.addAll(entityTypeListReqTemp);
		}

		oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.EntityTypes entityTypesRes = objectFactoryTrans.createEntityTypes();
		ArrayList<EntityType> entityTypeListRes = new ArrayList<EntityType>();
		Map<String, Properties> entityPropsMap = null;
		String entityTypeNameReq = null;
		for(Iterator<EntityType> iter = entityTypeListReqNew.iterator(); iter.hasNext(); )
		{
			entityTypeReq = iter.next();
			entityTypeNameReq = entityTypeReq.getName();
			ArrayList<String> uidList = EmOerIntgUtil.getUniqueEntityIdList(entityTypeReq);
			entityPropsMap = new HashMap<String, Properties>();
			Map<String, Properties> entityPropsMapFromDS = null;
			try
			{
				// A failing query skips only this type. The remaining types are still processed.
				entityPropsMapFromDS = dataService.getEntityInstance(uidList, statGroup, durationSet, null);
			} catch (Exception ex)
			{
				//Skip the entity type whose statistics could not be fetched
				continue;
			}
			// A null or empty result adds nothing for this type.
			if(entityPropsMapFromDS != null && entityPropsMapFromDS.size() > 0)
			{
				if(entityPropsMapFromDS.values() == null || entityPropsMapFromDS.values().isEmpty())
				{
					ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.emas.emWebservices.rsc.inbound.wsmmt.oerintg.EmOerIntegrationMsg", NLSUtil.getClientLocale());
					String msg = rscBundle.getString("EMOERWS_GETSTAT_NO_METRIC_AVAILABLE");
					// Reported as a server fault, since the request was valid but no metrics were
					// available.
					EmOerIntgUtil.throwSOAPFaultException(msg, this.context, "Server");
				}
				entityPropsMap.putAll(entityPropsMapFromDS);
				entityTypeListRes = EmOerIntgUtil.getEntityTypeListFromDataServiceEntityMaps(entityPropsMap, this.context, emSecContext);
				// Adds the requested type's version to the result when the data service maps did
				// not supply it.
				EmOerIntgUtil.addEntityTypeVerToResIfMissing(entityTypeListRes, entityTypeReq);
				entityTypesRes.getEntityType().addAll(entityTypeListRes);
			}
		}//END loop entityTypeListReqNew

		//Load the EmOerIntgResObj with the data fetched above, if data is available
		if(!entityTypesRes.getEntityType().isEmpty() && (entityTypesRes.getEntityType().get(0)).getEntities() != null && !(entityTypesRes.getEntityType().get(0)).getEntities().getEntity().isEmpty() )
		{
			emOerIntgResObj.setEntityTypes(entityTypesRes);
		} else
		{
			ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.emas.emWebservices.rsc.inbound.wsmmt.oerintg.EmOerIntegrationMsg", NLSUtil.getClientLocale());
			String msg = rscBundle.getString("EMOERWS_GETINST_NO_DATA_AVAILABLE");
			emOerIntgResObj.setMessage(msg);
		}

		return emOerIntgResObj;
	}
}
