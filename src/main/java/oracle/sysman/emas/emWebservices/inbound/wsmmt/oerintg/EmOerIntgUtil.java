/*
 * Supports an inbound SOAP service that reports entity types and their instances. It reads an
 * entity-type registry XML and per-type definition XML from the web application, and picks a
 * definition file either by the requested version or by the highest version. Request objects
 * become JAXB transit entity types, and their key property values form unique ids of the form
 * type$$$value$$$value. OERDataService looks up instances by those ids, and the returned
 * id-to-Properties map is rebuilt into transit entity types. Three static fields cache the parsed
 * registry, the highest-version list and the key-property map, and each is reused once filled.
 * Other helpers look up a target GUID, read stored XML from the database, obtain a security
 * context, raise SOAP faults and check request key properties against the registry.
 */
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.helpers.DefaultValidationEventHandler;
import javax.xml.soap.SOAPFault;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.ProtocolException;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPMessageContext;
import javax.xml.ws.soap.SOAPFaultException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.auth.EMLoginService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.webservices.SOAPUtil;
import oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.ObjectFactory;
import oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.Entities;
import oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.EntityTransProperty;
import oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.EntityType;
import oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.EntityTypes;
import oracle.sysman.emas.sdk.wsm.oer.OERDataService;

/**
 * All members are static; state lives only in the shared data service and the three cache fields
 * below.
 */
public class EmOerIntgUtil
{
	/**
	 * Directory prefix inside the web application under which registry and definition files are
	 * looked up through ServletContext.getResourceAsStream; file names are appended directly, so
	 * the prefix ends with a separator.
	 */
	private static final String FILE_PATH_REG = "WEB-INF" + File.separator + "emWebservices" + File.separator + "oerintg" + File.separator;	

	/**
	 * Selects stored file text by exact file name; getFileContent uses only the first row whose
	 * text is non-empty.
	 */
	private static final String sqlGetFileContent = "select file_content from mgmt_ws_oer_intg_files where filename =?";

	/**
	 * One data service instance shared by every request; the detail loader uses it for both the
	 * instance-id lookup and the detail fetch.
	 */
	private static OERDataService dataService = new OERDataService();

	/**
	 * Binds target name first, then target type; UNIQUE collapses duplicate GUID rows, and getGUID
	 * still takes only the first non-empty one.
	 */
	private static final String sqlGetGUID = "  SELECT UNIQUE t.target_guid \n"+
											 "  FROM mgmt_targets  t \n"+
											 "  WHERE t.target_name = ? \n"+
			                                 "  AND t.target_type = ? ";                                                             


	/**
	 * Base name of the message bundle, loaded with the client locale wherever a localized status
	 * or validation text is needed.
	 */
	protected static final String RSC_BUNDLE = "oracle.sysman.emas.emWebservices.rsc.inbound.wsmmt.oerintg.EmOerIntegrationMsg";


	/**
	 * Returns the GUID of the target with the given name and type. It returns an empty string when
	 * no row has a non-empty GUID and also when the query fails, so a missing target and a
	 * database error give the same result.
	 */
	public static String getGUID(String targetName, String targetType, WebServiceContext context)

	{
		String guid = null;
		OracleCallableStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;


		try
		{

			// Uses the connection of the current security context; the finally block closes
			// statement, result set and connection on every path, including the early return
			// inside the loop.
			conn = EMSecurityContext.getConnection();
			stmt = (OracleCallableStatement) conn.prepareCall(sqlGetGUID);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();

			while (rs.next())
			{
				guid = rs.getString(1);
				if (guid != null && guid.length() > 0)
				{
					return guid;
				}
			}

		}

		catch (SQLException e)
		{
			// SQL errors are reduced to the same empty-string result as no match.
			return "";
		}

		finally
		{
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(conn);
		}


		
		return "";

	}
	
	
	/**
	 * Reads the named file text from the database table and trims it so it starts at the
	 * <entityTypes element. Returns an empty string when no row has text or any exception occurs,
	 * and null when the text lacks the <entityTypes marker, because cleanupXMLString gives null
	 * then.
	 */
	public static String getFileContent(String filename, WebServiceContext context, EMSecurityContext emsc)
	{

		String fileContent = null;
		OracleCallableStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;

		try
		{
     			
    		// Without a caller security context the system connection is used; otherwise the
    		// context's connection is requested with the flag true. Either way the finally block
    		// closes it.
    		if (emsc == null){
    			   ConnectionService connectionService = ConnectionService.getInstance(); 
                   conn = connectionService.getSystemConnection();
    		}  else {
    			  conn = EMSecurityContext.getConnection(true);
    		}  

			stmt = (OracleCallableStatement) conn.prepareCall(sqlGetFileContent);
			stmt.setString(1, filename);
			rs = stmt.executeQuery();

			while (rs.next())
			{
				fileContent = rs.getString(1);
				if (fileContent != null && fileContent.length() > 0)
				{
                    //Clean up the XML String.
					return cleanupXMLString(fileContent);
				}
			}

		}

		catch(SQLException e)
		{
			return "";
		}
		
		catch(Exception e)
		{
			// Any other failure, including one from the cleanup step, also yields an empty string.
			return "";
		}

		finally
		{
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(conn);
		}

		return "";
	}
	
	/**
	 * Returns three slots: [0] the given type's name, [1] the highest version string for that name
	 * in the registry, [2] that version's file name. Versions are compared as floats from a start
	 * of 0.0, so only versions above zero can be chosen; for 1.0, 2.5 and 2.0 the result holds 2.5
	 * and its file. Slots [1] and [2] stay null without such a version, every slot is null for a
	 * null type or unloadable registry, and a non-numeric version throws NumberFormatException to
	 * the caller.
	 */
	public static String [] getEntityTypeMaxVersionDetails(EntityType entityTypeTrans, WebServiceContext context, EMSecurityContext emsc){
	
		String []fileDetails = new String[3]; //[0]-Name [1]-Version [2]- Filename
		//This method gets the max version available for an entitType name from the registry.
		if(entityTypeTrans != null ){   
			
			//Get the entityTypes available in the registry.
			EntityTypes entityTypesReg = 	fetchEntityTypesFromRegistry(context, emsc);  
			
			if(entityTypesReg != null){  
				
				List<EntityType> entityTypeRegList  = entityTypesReg.getEntityType(); 
				Float versionMax = new Float(0.0);
				String entityNameTrans  = entityTypeTrans.getName();				
				fileDetails[0] = entityNameTrans;
				Float entityVerRegf = null;
				
				//loop through the entity types in registry to find the highest version for this incoming request parameter entity name. 
				for(EntityType entityReg: entityTypeRegList ){
					
					// Name match is exact and case-sensitive; every registry entry is scanned, and
					// versionMax is shared, so versions are pooled across several entries with the
					// same name.
					if(entityReg.getName().equals(entityNameTrans)){
						
						EntityType.Versions entTypeVersions= entityReg.getVersions();
						ArrayList<EntityType.Versions.Version> entRegVerList = new ArrayList <EntityType.Versions.Version>();
						
						if(entTypeVersions != null ){			
							entRegVerList = new ArrayList <EntityType.Versions.Version>(entTypeVersions.getVersion());    //Registry entity list		
							
				    	    //entVer Holds naame, no. and filename of each entity version.
				    	    String entVerNumStr ="";
				    	    String fileName = "";
							
							for(EntityType.Versions.Version entVer : entRegVerList ){							
								
								entVerNumStr =  entVer.getNumber();																
								entityVerRegf = Float.parseFloat(entVerNumStr);
								//If a higher version is found. ie.  current > max, store the file name.																
								
								if (versionMax < entityVerRegf){
									// Reached only for a strictly higher number, so among equal
									// numbers the first one seen keeps its slot values.
									versionMax = entityVerRegf;	
									fileName= entVer.getFileName(); 
									
									fileDetails[1] = entVerNumStr;
									fileDetails[2] = fileName;
								}
									
							}	
						}				
					}
				}				
			}		
			
		}		
		return fileDetails;	
	}
	
	
	/**
	 * Chooses the definition file for a requested type. It takes the file of the registry version
	 * numerically equal to the requested version, or, without such a match, the file of the
	 * highest version above zero. A request for 1.5 against registry versions 1.0 and 2.0 matches
	 * nothing, so the 2.0 file is returned. Returns null for a null type, an unloadable registry,
	 * or when nothing matches and no version exceeds zero.
	 */
	public static String getEntityTypeFileName(EntityType entityTypeTrans, WebServiceContext context, EMSecurityContext emsc){
	
		String filename = null;
		
		//If the version is not found in the request entity type, the max version is fetched from registry.
		if(entityTypeTrans != null ){
			
			//Get the entityTypes available in the registry.
			EntityTypes entityTypesReg = 	fetchEntityTypesFromRegistry(context, emsc); 
			
			if(entityTypesReg != null){

				List<EntityType> entityTypeRegList  = entityTypesReg.getEntityType();
				Float versionMax = new Float(0.0);
				String entityNameTrans  = entityTypeTrans.getName();				
				
				String entityVerTrans = entityTypeTrans.getVersion();
				// A missing or empty requested version becomes 0, which matches only a registry
				// version equal to zero and otherwise falls through to the highest version.
				if(entityVerTrans == null || entityVerTrans.isEmpty()){
					entityVerTrans = "0";
				}				
				// A non-numeric requested or registry version throws NumberFormatException out of
				// this method.
				Float entityVerTransf = Float.parseFloat(entityVerTrans);
				Float entityVerRegf = null;
				
				//loop through the entity types in registry to find the highest version for this incoming request parameter entity name. 
				for(EntityType entityReg: entityTypeRegList ){
					
					if(entityReg.getName().equals(entityNameTrans)){
						
						EntityType.Versions entTypeVersions= entityReg.getVersions();
						ArrayList<EntityType.Versions.Version> entRegVerList = new ArrayList <EntityType.Versions.Version>();
						
						if(entTypeVersions != null ){
							 
							entRegVerList = new ArrayList <EntityType.Versions.Version>(entTypeVersions.getVersion());    //Registry entity list
						
							    //entVer Holds name, no. and filename of each entity version.
							for(EntityType.Versions.Version entVer : entRegVerList ){
								
								entityVerRegf = Float.parseFloat(entVer.getNumber());
								//If the tranaction request (entTrans) matches with a m registry entity version, then return the registry entity (entVer)				
								if (entityVerTransf.floatValue() == entityVerRegf.floatValue()){
									// An exact float match returns at once, even if a higher
									// version was already remembered earlier in the loop; 1.0 and
									// 1.00 count as equal.
									return entVer.getFileName();
								}			
								
								// otherwise remember the file of the highest registry version (versionMax) 
								if (versionMax < entityVerRegf){
									versionMax = entityVerRegf;	
									filename = entVer.getFileName(); 										
								}
							}
						}
				
					}
				}
			}
			
		}		
		return filename;

	}
	
	/**
	 * Parsed registry, kept for the life of the class once a load succeeds; it stays null until
	 * then, so a failed load is retried on the next call.
	 */
	private static EntityTypes entityTypesFromRegistry = null;
	
	/**
	 * Loads entityTypeRegistry.xml through the servlet context in the message context, unmarshals
	 * it with the transit JAXB package and caches the result. Later calls return the cached
	 * object. Returns null when the file is missing or empty or any exception occurs, since every
	 * exception is caught here. The WebServiceContext must carry a servlet context until one load
	 * succeeds; after that it is not read.
	 */
	public static EntityTypes fetchEntityTypesFromRegistry(WebServiceContext context, EMSecurityContext emsc)
	{			
		
		//File name for Entity Type Metadata.
		String filenameRegEntityTypes = "entityTypeRegistry.xml";
		
		//Already loaded, no need to do expensive initialization again.
		if(entityTypesFromRegistry != null)
			return entityTypesFromRegistry;
				
	    //String Buffer storing the registry xml.
		StringBuffer xmlStr = null;

		try  
		{

			//Get input stream of the registry file from the web application.
			ServletContext servletContext = (ServletContext) context.getMessageContext().get(MessageContext.SERVLET_CONTEXT); 
		    InputStream inputstream = servletContext.getResourceAsStream(FILE_PATH_REG+filenameRegEntityTypes);
			
			//Convert stream into a String.
			String fileContent = convertStreamToString(inputstream);
			
			// A missing resource (null stream) and empty text both end with null and leave the
			// cache untouched.
			if (fileContent == null || (fileContent != null && fileContent.isEmpty()))
					return null;	   
				
			xmlStr = new StringBuffer(fileContent);
	
			//Setup JAXB context for the transit entity types.
			JAXBContext jc = JAXBContext.newInstance("oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans");
	
			Unmarshaller u =  jc.createUnmarshaller();
	
			// DefaultValidationEventHandler makes the first error or fatal error abort the
			// unmarshal with an exception, which the catch blocks below turn into a null or
			// previously cached result.
			u.setEventHandler(new DefaultValidationEventHandler());
	
			//Unmarshall the entityTypes.
			JAXBElement<EntityTypes> entityTypesElement = u.unmarshal(new StreamSource(new StringReader(xmlStr.toString())),EntityTypes.class);
		
			//Get the entity types from Entity Type Metadata.
			entityTypesFromRegistry = entityTypesElement.getValue();				
						

		}catch(JAXBException e)
		{

		}catch (Exception e){

		}						
		// Still null if this call's load failed.
		return entityTypesFromRegistry;		

	}
	

	/**
	 * Loads the definition of one transit entity type. It resolves the file through
	 * getEntityTypeFileName, unmarshals it with the definition JAXB package and returns the first
	 * entity type in it. For an unpublished type, the property list is emptied and the unique
	 * identification properties are set to null before returning. Returns null for a null or blank
	 * name or a missing or empty file; if parsing fails or the file has no entity type, the empty
	 * factory-made entity type is returned instead.
	 */
	public static oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.EntityType getDefnEntityTypeFromTransEntityType(EntityType entityTypeTrans, WebServiceContext context, EMSecurityContext emsc){
	
		if( entityTypeTrans == null || (entityTypeTrans.getName() == null || (entityTypeTrans.getName() != null && entityTypeTrans.getName().isEmpty())))
			return null;
		
		ObjectFactory objectFactoryDefn = new ObjectFactory();
		
		oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.EntityType entityType = objectFactoryDefn.createEntityType();;		
		
		// May be null when no version fits; the concatenation below then yields a resource name
		// ending in the text null.
		String filename_entityType = getEntityTypeFileName(entityTypeTrans, context, emsc);
		
		StringBuffer xmlStr = null;

		try  
		{

			//Get input stream of the definition file from the web application.
			ServletContext servletContext = (ServletContext) context.getMessageContext().get(MessageContext.SERVLET_CONTEXT);
			InputStream    inputstream    = servletContext.getResourceAsStream(FILE_PATH_REG+filename_entityType);
			
			//Convert stream into a String.
			String fileContent = convertStreamToString(inputstream);
			
			if (fileContent == null || (fileContent != null && fileContent.isEmpty()))
					return null;	   
				
			xmlStr = new StringBuffer(fileContent);
	
			//Setup JAXB context for the entity type definitions.
			JAXBContext jc = JAXBContext.newInstance("oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn");
	
			Unmarshaller u =  jc.createUnmarshaller();
	
			u.setEventHandler(new DefaultValidationEventHandler());
	
			//Unmarshall the entityTypes.
			JAXBElement<oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.EntityTypes> entityTypesElement = u.unmarshal(new StreamSource(new StringReader(xmlStr.toString())),oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.EntityTypes.class);
		
			oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.EntityTypes entityTypes = entityTypesElement.getValue();
			
			if(entityTypes != null){
					    
				ArrayList<oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.EntityType> entityTypeList =  new ArrayList <oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.EntityType>(entityTypes.getEntityType()); 
																
				// Only the first entity type in a definition file is used; any others are ignored.
				if (entityTypeList != null && entityTypeList.size() >  0){
					entityType = entityTypeList.get(0);
						
					// With the unique identification properties nulled, createEntityTypePropMap
					// leaves the type out and getEntityTypeListFromDataServiceEntityMaps builds no
					// entities from this definition.
					if(entityType.isIsPublished() == false){
						//Remove all the property or properties from the unpublished entity type definition.
						entityType.getProperty().clear();
						entityType.setUniqueIdentificationProperties(null);						
					}			
				}		
			}

			
		}catch(JAXBException e)
		{

		}catch (Exception e){

		}		
		
		return entityType;	
	}
	
	/**
	 * Builds one unique id per requested entity: the type name followed by each key property value
	 * in request order, joined by $$$. Property names are not part of the id. Key properties a=x
	 * and b=y on type Svc give Svc$$$x$$$y, and a null value is appended as the text null. Returns
	 * an empty list for a null type or one without entities.
	 */
	public static ArrayList<String>  getUniqueEntityIdList(EntityType entTypeReq){
		
		ArrayList<String> uidList = new ArrayList<String>();
		
		String uidEntity = null;
		
		if(entTypeReq != null){
			
			//Get the instance values passed in by the client.
			Entities entitiesReq = entTypeReq.getEntities();
			
			if(entitiesReq != null && entitiesReq.getEntity().size() > 0 ){
								
				ArrayList <Entities.Entity> entityListReq	 = new ArrayList<Entities.Entity>(entitiesReq.getEntity());							
				
				String key = null;
				String value = null;
				ArrayList <Entities.Entity.KeyProperty> keyPropListReq	;
	            
				
				for(Entities.Entity entityReq : entityListReq){
					
					keyPropListReq = new ArrayList <Entities.Entity.KeyProperty>(entityReq.getKeyProperty());
					
			        StringBuilder sb = new StringBuilder();
			        // Must stay in step with the split pattern in getKeyPropertiesFromUniqueId.
			        String delimiter = "$$$";
				    sb.append(entTypeReq.getName());
					
					for(Entities.Entity.KeyProperty entTransPropReq : keyPropListReq){
	
						key = entTransPropReq.getName();
						value = entTransPropReq.getValue();						
						sb.append(delimiter);
						sb.append(value);
								
					}						
					
					uidEntity = sb.toString();
					
					uidList.add(uidEntity);
					
				}
			}			
		}		
		
		return uidList;		
	}
	
	/**
	 * Splits a unique id back into its parts: index 0 is the type name and later indexes are key
	 * property values in id order, so Svc$$$x$$$y gives [Svc, x, y]. String.split drops trailing
	 * empty parts, so an empty value at the end of the id disappears, and a null id throws
	 * NullPointerException.
	 */
	public static String[]  getKeyPropertiesFromUniqueId(String uid){
		
		// Each $ is escaped because $ is a regex anchor; the pattern matches the literal
		// three-character delimiter.
		String delimiter = "[\\$][\\$][\\$]";
		String[] uidCompArray = uid.split(delimiter);
		
		return uidCompArray;		
	}	

								
		
	/**
	 * Rebuilds transit entity types from an id-to-Properties map returned by the data service. A
	 * new entity type element starts whenever an entry's type name differs from the previous
	 * entry's. Entries of one type are therefore grouped only when adjacent in the map's iteration
	 * order, and a type that reappears later gets a second element. Each entry becomes one entity:
	 * its key properties pair the definition's unique identification property names with the id's
	 * values, and its properties copy the entry's Properties.
	 */
	public static ArrayList<EntityType> getEntityTypeListFromDataServiceEntityMaps(Map<String,Properties> dataServiceEntityMap, WebServiceContext context, EMSecurityContext emsc){
	
			
		ArrayList <EntityType> entityTypeList = new ArrayList<EntityType>();
		EntityType entityTypeTrans = null;
		
		//Transit JAXB object factory.
		oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.ObjectFactory objectFactoryTrans = new oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.ObjectFactory();		
		
		//Variables to determine boundaries of an entity type.
		Entities entitiesRes = null;
	    // Type name of the previous entry; comparing against it marks the boundary between entity
	    // types.
	    String entityTypeName = null;
	    String entityTypeName_new = null;	    
	    
	   
		//JAXB Entity type definition object.
		oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.EntityType entityTypeDefn = null;
		// Unique property names of the most recently loaded definition; while it is null or empty,
		// entries produce no entity.
		ArrayList<String> uniquePropListEntityTypeDefn = null;
		ArrayList<String> uniquePropListEntityTypeTrans = new ArrayList<String>();
		//Loop through the dataServiceEntityMap.
		Iterator it = dataServiceEntityMap.entrySet().iterator();
		while (it.hasNext()) {
			// Key is the unique id (type$$$values); value is that instance's Properties.
			Map.Entry pairs = (Map.Entry)it.next();
		
		   //Create a "transit" property hash table to get The entity type instance list.
		   Properties proptiesHashTable = null;
		   
		   String statusMsg = null;
		   
		   //get the key property values of an entity instance key prperties.
		   String [] keypropertyList = getKeyPropertiesFromUniqueId((String)pairs.getKey());			
		   
		   //get entity type name from entity type instance unique key.
		   entityTypeName_new = keypropertyList[0];

		   //If we encounter a new Entity Type in the loop.
		   if((entityTypeName_new != null && entityTypeName == null ) || (entityTypeName_new != null && entityTypeName != null && !entityTypeName_new.equals(entityTypeName))){
		   	
			   //Extract entity type name.
			   entityTypeName = entityTypeName_new;

			   //Setup the transit entity type eleemnt.
		      entityTypeTrans = objectFactoryTrans.createEntityType();				
               entityTypeTrans.setName(entityTypeName);
				//Checking for error or entity status.
				proptiesHashTable  = (Properties) pairs.getValue();		   
				   
				// A non-empty ENITITY_TYPE_STATUS in the first entry of a type adds the type
				// element carrying only that status. This entry is then skipped without loading a
				// definition or building an entity.
				statusMsg = (String)proptiesHashTable.get("ENITITY_TYPE_STATUS");


				  if(statusMsg != null && !statusMsg.isEmpty()){
					  //Add the status message
					  entityTypeTrans.setStatus(statusMsg);
					  entityTypeList.add(entityTypeTrans);
					
					  //Skip this entity type due to the status.
					  continue;
				  }

			   //Setup the transit entities element.
			   entitiesRes = objectFactoryTrans.createEntities();
                entityTypeTrans.setEntities(entitiesRes);
				// The type is added to the result before its entities are filled; entities
				// appended to entitiesRes later still appear because the same object is
				// referenced.
				entityTypeList.add(entityTypeTrans);
			   
			   //Get the entity type difinition of the transit entity type.
			   //Entity type str present (datatype, properties and unique id props).		   
			   entityTypeDefn = getDefnEntityTypeFromTransEntityType(entityTypeTrans, context, emsc);  
			   // No version is set on the transit type here, so getEntityTypeFileName reads it as
			   // 0 and takes a version equal to zero or else the highest one.
			   if (entityTypeDefn != null)
				   uniquePropListEntityTypeDefn = entityTypeDefn.getUniqueIdentificationProperties() == null ? null : new  ArrayList<String>(entityTypeDefn.getUniqueIdentificationProperties().getPropertyReference());
				
			}
		   
			Entities.Entity.KeyProperty keypPopEntityTrans = null;
			Entities.Entity entityTrans = null;
			EntityTransProperty entityTransProp = null;
			
		   //If the unique property list was retrived from the Entity Type Definition
		   if (uniquePropListEntityTypeDefn != null && uniquePropListEntityTypeDefn.size() > 0 ){
			   
			   //Reset unique properties Found for the transit entity type from the request instance.
			   uniquePropListEntityTypeTrans = new ArrayList<String>();
			   // One new entity per map entry; key properties are filled by position.
			   entityTrans = objectFactoryTrans.createEntitiesEntity();
			   
			   //Counter to track Key Properties.
			   int i = 1;
			   // Number of id parts, type name included; value parts run from index 1 to length-1.
			   int sizeUidPropList = keypropertyList.length;
			   
			   // Definition names and id values are paired by position. Names [host, port] with id
			   // T$$$h1 (length 2) set host=h1; then i=2 exceeds 1 and the loop stops, leaving
			   // port out. Id values beyond the number of names are ignored.
			   for(String key:uniquePropListEntityTypeDefn){
					   
				   //Protect against List index out of bound errors (we skipped the key property).
				   if( i >  sizeUidPropList - 1)
					  break;
				   
				   //Setup the unique property of the entity object.
				   keypPopEntityTrans = objectFactoryTrans.createEntitiesEntityKeyProperty();
				   keypPopEntityTrans.setName(key); 
				   keypPopEntityTrans.setValue(keypropertyList[i]); 
				   
				   
				   //Add the property to the entity.
				   entityTrans.getKeyProperty().add(keypPopEntityTrans);
				   
				   i++;
			   }
			   
			   //Checking for error or entity status.
			   proptiesHashTable  = (Properties) pairs.getValue();
			   
			   // With instance Properties present, each entry is copied as a name/value property
			   // in the Properties key iteration order.
			   if(proptiesHashTable != null && !proptiesHashTable.isEmpty()){
					 
						//Get the entity Instance Properties						
						Entities.Entity.Properties entPropertiesTrans = objectFactoryTrans.createEntitiesEntityProperties();
						String val = null;
						//Add the instances properties to the transit entity instance.												
											
						for (Object key : proptiesHashTable.keySet()) {

							//Get the property value.
							val = String.valueOf(proptiesHashTable.get(key));
							// Keys are cast to String, so a non-String key throws
							// ClassCastException.
							String keyStr = (String)key;
							
							// ENITITY_INSTANCE_STATUS sets the entity status, discards properties
							// already copied and stops the copy. An entity with a status therefore
							// carries no properties, and keys after it in iteration order are
							// never read.
							if(keyStr.equals("ENITITY_INSTANCE_STATUS")){
								entityTrans.setStatus(val);
								entPropertiesTrans.getProperty().clear();
								break;
								
							}							
							//Setup the transit property element.
							entityTransProp = objectFactoryTrans.createEntityTransProperty();
							
							entityTransProp.setName(keyStr);
							entityTransProp.setValue(val);										
							
							//Add the property (key/value pair) to the transit entity instance properties.										
							entPropertiesTrans.getProperty().add(entityTransProp);

						}	
						
					//Add the entity instance properties to the transit entity element.				
					if(entPropertiesTrans.getProperty() != null &&  !entPropertiesTrans.getProperty().isEmpty())
						entityTrans.setProperties(entPropertiesTrans);
				
					//Add the entity element into the entities element of the transit entity type object.	 	
					entitiesRes.getEntity().add(entityTrans);			 
					
			   }else {
				   
				   // An entry with null or empty Properties gets an entity with its key properties
				   // and a localized no-data status instead.
				   ResourceBundle rscBundle         = ResourceBundle.getBundle(RSC_BUNDLE, NLSUtil.getClientLocale());
				   String EMOERWS_GETINST_NO_DATA_AVAILABLE = "EMOERWS_GETINST_NO_DATA_AVAILABLE";				   
				   String msg = rscBundle.getString(EMOERWS_GETINST_NO_DATA_AVAILABLE);
					//Add the status message
				    entityTrans.setStatus(msg);
				    
				    entitiesRes.getEntity().add(entityTrans);
				   
			   }
			  		   
			   
		    }
		   

		}
			
        // Types flagged with a type status carry only that status; the other types carry an
        // Entities element, which may be empty.
        return entityTypeList  ;
				
	}
	
	
               /**
                * Copies the name and version of each metadata request element into a new transit
                * entity type, keeping order and including blank names; a null request gives an
                * empty list.
                */
               public static ArrayList<EntityType> getEntityTypeListFromMetaRequest(EmOerIntgMetaReqObj emOerIntgMetaReqObj){
	
	     ArrayList<EntityType> entityTypeTransList = new ArrayList<EntityType>();
	     EntityType entityTypeTrans = null;

	     //Transit JAXB Object Factory.
	     oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.ObjectFactory objectFactoryTrans = new oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.ObjectFactory();		            
            String entityTypeName = "";
            String entityTypeVersion = "";

	         if(emOerIntgMetaReqObj != null){
	
		     ArrayList<EmOerIntgMetaReqObj.EntityType> entityTypeMetaListReq = emOerIntgMetaReqObj.getEntityType();

				for (EmOerIntgMetaReqObj.EntityType entityTypeMetaReq : entityTypeMetaListReq){
		        
					entityTypeName = entityTypeMetaReq.getName();
					entityTypeVersion = entityTypeMetaReq.getVersion();

			        entityTypeTrans = 	objectFactoryTrans.createEntityType(); 
					entityTypeTrans.setName(entityTypeName);
					entityTypeTrans.setVersion(entityTypeVersion);
	
					entityTypeTransList.add(entityTypeTrans);	  
                                 
				}
				                
			}
		       return entityTypeTransList;
}
	
		/**
		 * Converts a status request; its entity types use the integration request's
		 * TransEntityType shape, so the shared converter applies. A null request gives an empty
		 * list.
		 */
		public static ArrayList<EntityType> getEntityTypeListFromIntgSvcRequest(EmOerIntgStatReqObj emOerIntgReqObj){
	
	   ArrayList<EntityType> entityTypeTransList = new ArrayList<EntityType>();  
				
		   if(emOerIntgReqObj != null){
			 	
		         ArrayList<EmOerIntgReqObj.TransEntityType> entityTypeListReq = emOerIntgReqObj.getEntityType();							
					entityTypeTransList = getEntityTypeListFromSvcReqEntityTypes(entityTypeListReq);
		    }
	   
	   return entityTypeTransList;        
		        
	  }		
				
		/**
		 * Converts an integration request through the shared converter; a null request gives an
		 * empty list.
		 */
		public static ArrayList<EntityType> getEntityTypeListFromIntgSvcRequest(EmOerIntgReqObj emOerIntgReqObj){
		
	   ArrayList<EntityType> entityTypeTransList = new ArrayList<EntityType>();
					
			   if(emOerIntgReqObj != null){
			 	
			         ArrayList<EmOerIntgReqObj.TransEntityType> entityTypeListReq = emOerIntgReqObj.getEntityType(); 				
						entityTypeTransList = getEntityTypeListFromSvcReqEntityTypes(entityTypeListReq);
			   }
	
		       return entityTypeTransList;
        
	
	}
	
		
	/**
	 * Turns request entity types into transit ones, copying name, version and entities. A key
	 * property is kept when its name or its value is non-empty, and only the non-empty fields are
	 * set, so a property with only a value keeps no name. Entities left with no key property are
	 * dropped, and the Entities element is attached only when at least one entity remains. Types
	 * with a null or empty name are left out, and a null list throws NullPointerException.
	 */
	private static ArrayList<EntityType> getEntityTypeListFromSvcReqEntityTypes(ArrayList<EmOerIntgReqObj.TransEntityType> entityTypeListReq){

		ArrayList<EntityType> entityTypeTransList = new ArrayList<EntityType>();
		EntityType entityTypeTrans = null;
			
		//Transit JAXB Object Factory.
		oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.ObjectFactory objectFactoryTrans = new oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.ObjectFactory();	  
		       
	    String entityTypeName = "";
	    String entityTypeVersion = "";
		       
	    Entities entities = null;
	    Entities.Entity transEntity = null;
	    Entities.Entity.KeyProperty keyProperty = null;
	    ArrayList<Entities.Entity.KeyProperty> keyPropeties = new ArrayList<Entities.Entity.KeyProperty>();
	    ArrayList<EmOerIntgReqObj.TransEntity> transEntities = null;
	    ArrayList<EmOerIntgReqObj.TransProperty> transKeyProperties = null;
		
			
				for (EmOerIntgReqObj.TransEntityType entityTypeIntgSvcReq : entityTypeListReq){

					entityTypeName = entityTypeIntgSvcReq.getName();
					entityTypeVersion = entityTypeIntgSvcReq.getVersion();		       
					transEntities = entityTypeIntgSvcReq.getEntities();

					entityTypeTrans = 	objectFactoryTrans.createEntityType();
					entityTypeTrans.setName(entityTypeName);
					entityTypeTrans.setVersion(entityTypeVersion);

					entities = objectFactoryTrans.createEntities();
					
					if( transEntities != null){

						 for(EmOerIntgReqObj.TransEntity transEnt : transEntities){
								
							// Reset per entity so key properties do not carry over from the
							// previous entity.
							keyPropeties = new  ArrayList<Entities.Entity.KeyProperty>();			  
			                
							transKeyProperties = transEnt.getKeyProperty();
			                
							transEntity = objectFactoryTrans.createEntitiesEntity();
									
							if(transKeyProperties != null && !transKeyProperties.isEmpty()){
			                   
								for(EmOerIntgReqObj.TransProperty transProp : transKeyProperties){

									if(((transProp.getName() != null && !transProp.getName().isEmpty()) || (transProp.getValue() != null && !transProp.getValue().isEmpty()))){
						                  				
										keyProperty = objectFactoryTrans.createEntitiesEntityKeyProperty();		
									
										if(transProp.getName() != null && !transProp.getName().isEmpty())				
											keyProperty.setName(transProp.getName());
										
										if(transProp.getValue() != null && !transProp.getValue().isEmpty())
											keyProperty.setValue(transProp.getValue());			                
				                		
			                          
				                	    keyPropeties.add(keyProperty);
									}
								}
							}
							
							if(keyPropeties != null && !keyPropeties.isEmpty()){
								transEntity.getKeyProperty().addAll(keyPropeties) ;
							}
							
							if(transEntity != null && !transEntity.getKeyProperty().isEmpty() ){
								entities.getEntity().add(transEntity);							
							 }														
					}

					if(entities != null && !entities.getEntity().isEmpty()){
						entityTypeTrans.setEntities(entities);							
					 }		
			  }		
				
					
			// Runs once per request type, after its entities are built.
			if(entityTypeTrans != null && entityTypeTrans.getName() != null && !entityTypeTrans.getName().isEmpty())				
			 entityTypeTransList.add(entityTypeTrans);
		}		
		
		
	return entityTypeTransList;

	}
	
	
	/**
	 * Returns a new list of the cached registry's entity types in registry order, or an empty list
	 * if the registry cannot be loaded. The list is new but its elements are the cached objects,
	 * so changing them changes the cache.
	 */
	public static ArrayList<EntityType> getEntityTypeListFromRegistry(WebServiceContext context, EMSecurityContext emsc){
	
		ArrayList<EntityType> entityTypeListFromReg = new ArrayList<EntityType>();

		EntityTypes entityTypesFromReg = fetchEntityTypesFromRegistry(context, emsc);
        
		if(entityTypesFromReg != null){
			
			entityTypeListFromReg = new ArrayList<EntityType>(entityTypesFromReg.getEntityType());
			  
		}		
		
		return entityTypeListFromReg;
		
	}
	
	/**
	 * Cached registry entity types reduced to name and highest version; refilled by any call that
	 * finds it null or empty.
	 */
	private static ArrayList<EntityType> entityTypeListFromRegistryMaxVersions;
	
	/**
	 * Builds one transit entity type per registry entity type, carrying its name and the highest
	 * version above zero from getEntityTypeMaxVersionDetails, or a null version when there is
	 * none. The cached list itself is returned, so callers that modify it change what later calls
	 * see. An empty result is not treated as cached, so an unavailable registry is retried on each
	 * call.
	 */
	public static ArrayList<EntityType> getEntityTypeListFromRegistryMaxVersions(WebServiceContext context, EMSecurityContext emsc){

		if(entityTypeListFromRegistryMaxVersions != null && !entityTypeListFromRegistryMaxVersions.isEmpty()){
			return entityTypeListFromRegistryMaxVersions;
		}
		
		entityTypeListFromRegistryMaxVersions  = new ArrayList<EntityType>();
		ArrayList<EntityType> entityTypeListFromReg = getEntityTypeListFromRegistry(context, emsc);

		//Transit JAXB Object Factory.
		oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.ObjectFactory objectFactoryTrans = new oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans.ObjectFactory();		

		if(entityTypeListFromReg != null && entityTypeListFromReg.size() >0 ){
			for(EntityType entTypeReg : entityTypeListFromReg ){

				// Registry entries sharing a name each get an element, and every one of them
				// carries that name's highest version across all its entries.
				String [] entityDetail = getEntityTypeMaxVersionDetails(entTypeReg, context, emsc);
				
				if(entityDetail != null && entityDetail.length == 3){
			
					EntityType entityTypeReq = objectFactoryTrans.createEntityType(); 
					entityTypeReq.setName(entTypeReg.getName());
					entityTypeReq.setVersion(entityDetail[1]);							
					entityTypeListFromRegistryMaxVersions.add(entityTypeReq);	
				}		
			}		
		}		
		
		return entityTypeListFromRegistryMaxVersions;
		
	}
	
	
	/**
	 * Same as the four-argument form with no modified-since date.
	 */
	public static ArrayList<EntityType> loadEntityTypesWithDetailsFromDataServiceEntityMaps(EntityType entityTypeReq, WebServiceContext context, EMSecurityContext emsc)
	{
		return loadEntityTypesWithDetailsFromDataServiceEntityMaps( entityTypeReq, null, context, emsc) ;
	}
	/**
	 * Fetches detailed instances for one requested type. When the request's first entity has key
	 * properties, ids are built from all requested entities. Otherwise the data service lists
	 * every instance of the type, filtered by modifiedSince, and its map keys become the ids. The
	 * ids are then fetched again as GROUP_DESCRIPTIVE and turned into transit entity types, and
	 * blank versions are filled from the request. A null request throws NullPointerException.
	 */
	public static ArrayList<EntityType> loadEntityTypesWithDetailsFromDataServiceEntityMaps(EntityType entityTypeReq, Date modifiedSince, WebServiceContext context, EMSecurityContext emsc)
	{
		ArrayList<EntityType> entityTypeListRes = new ArrayList<EntityType>();
		List<String> uidList;
		Map<String,Properties> entityPropsMap = new HashMap<String,Properties>();
		String entityTypeNameReq = null;

		entityTypeNameReq = entityTypeReq.getName();

		Entities entitiesReq = entityTypeReq.getEntities();

		// Only the first entity decides the path; on this branch every requested entity becomes an
		// id, and one without key properties yields just the type name.
		if(entitiesReq != null && entitiesReq.getEntity() != null && !entitiesReq.getEntity().isEmpty()  && entitiesReq.getEntity().get(0).getKeyProperty() != null
				&& !entitiesReq.getEntity().get(0).getKeyProperty().isEmpty())
		{
			//If unique id/props/values provided, get data w/ them
			
			uidList = getUniqueEntityIdList(entityTypeReq);

		}else
		{
			//Get data using entity-type name-using getEntityInstance

			entityPropsMap = dataService.getEntityInstance(entityTypeNameReq,modifiedSince,null);				


			// Only the ids are kept from this first lookup; the details come from the second call
			// below.
			uidList = getUniqueIdListFromDataServiceEntityMaps(entityPropsMap);						
		}

		//Call retrieve status and load entity maps.
		entityPropsMap = dataService.getEntityInstance(uidList, "GROUP_DESCRIPTIVE", null);


		// An empty detail map leaves the result empty, and the version filling that follows then
		// changes nothing.
		if(!entityPropsMap.isEmpty()){

			entityTypeListRes = getEntityTypeListFromDataServiceEntityMaps(entityPropsMap, context, emsc);

		}	
		
		//If version was not provided by Registry version will be equal to version provided by the request
		addEntityTypeVerToResIfMissing(entityTypeListRes, entityTypeReq);
		
		return entityTypeListRes;
	}
	/**
	 * Reads the whole stream line by line with the platform default charset and ends every line
	 * with a newline. CRLF endings therefore become a single newline, and a final newline is added
	 * even if the source had none. Returns null for a null stream; the stream is closed after a
	 * complete read.
	 */
	private static String convertStreamToString(java.io.InputStream is)
			throws Exception
	{
		if (is == null)
		{
			return null;
		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null)
		{

			sb.append(line + "\n");
		}


		is.close();
		return sb.toString();
	}

	/**
	 * Cuts the text so it starts at the first <entityTypes, dropping an XML declaration or any
	 * other prefix. For text beginning with an <?xml ...?> declaration, then a line break, then
	 * <entityTypes>, the result starts at <entityTypes>. Returns null when the marker is absent or
	 * the input is null.
	 */
	private static String cleanupXMLString(String xmlstr) throws Exception
	{
		String ret = null;
		if (xmlstr != null)
		{
			// Drop anything preceding the start of the XML document
			int beginingPosOfXML = xmlstr.indexOf("<entityTypes");
			if (beginingPosOfXML > -1)
			{
				ret = xmlstr.substring(beginingPosOfXML);
			}


		}

		return ret;
	}

	
	/**
	 * Returns the EM security context stored in the caller's HTTP session. When the session has
	 * none, it returns the context from an EM login with the given user name and password. A null
	 * context, a missing message context or servlet request, or any exception gives null.
	 * getSession() creates a session when the request has none.
	 */
	public static  EMSecurityContext getEMSecurityContext(WebServiceContext context,  String emUsername, String emPaswword){
		
		EMSecurityContext emSecContext = null;
		
		if(context != null && context.getMessageContext() != null){
			
		try{
				//Get the HTTP servlet request from a web service context.		           
			    HttpServletRequest hsr   =  (HttpServletRequest)context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
			    
			     if (hsr != null){
					//Get an HTTP session from an HTTP servlet request. 
					HttpSession hs = hsr.getSession();
					//Set and Get EM Security Context.
					emSecContext = EMServletUtil.getSecurityContext(hs);
					
					//if This user -logged in using basic authentication.
					if (emSecContext == null)
						emSecContext = EMLoginService.doEMLogin(hsr, null, emUsername, emPaswword, "SELECT ANY DICTIONARY");
					}
				}catch(Exception e)
				{
					
				}
			
	 	}		
		return emSecContext;		
	}
	
	/**
	 * Builds a metadata request listing every registry entity type with its highest version above
	 * zero, or null when there is none, using no caller security context. An unavailable registry
	 * gives a request with an empty list.
	 */
	public static EmOerIntgMetaReqObj setEntityTypeReqParamList(WebServiceContext context){
		
	  EmOerIntgMetaReqObj emOerIntgMetaReqObj = new EmOerIntgMetaReqObj();
	  ArrayList<EmOerIntgMetaReqObj.EntityType> entityTypeListReq = new ArrayList<EmOerIntgMetaReqObj.EntityType>();


				
		ArrayList<EntityType> entityTypeListFromReg = getEntityTypeListFromRegistry(context, null);

			if(entityTypeListFromReg != null && entityTypeListFromReg.size() >0 ){
				
				for(EntityType entTypeReg : entityTypeListFromReg ){

					//find entity type verions max, name and version fields.
					String [] entityDetail = getEntityTypeMaxVersionDetails(entTypeReg, context, null);
				
					if(entityDetail != null && entityDetail.length == 3){

					EmOerIntgMetaReqObj.EntityType entityTypeReq = new EmOerIntgMetaReqObj.EntityType(); 
					entityTypeReq.setName(entTypeReg.getName());
					entityTypeReq.setVersion(entityDetail[1]);
									
					entityTypeListReq.add(entityTypeReq);	 
					
					}
				
				 }				
			
			}		

			emOerIntgMetaReqObj.setEntityType(entityTypeListReq);

		     return  emOerIntgMetaReqObj;
		
	}
	
	/**
	 * Always ends in an exception. Normally it throws a SOAPFaultException carrying a fault added
	 * to the current SOAP message with the given code, the request URI and the message. If
	 * building the fault fails, it throws a ProtocolException with the localized message. The
	 * message context must be a SOAPMessageContext and carry the servlet request, or building
	 * fails.
	 */
	protected static void throwSOAPFaultException(String msg, WebServiceContext context, String faultCodeStr)
            throws SOAPFaultException{

        SOAPFault myfault = null;
		try
		{
            //Generate SOAP Fault
         HttpServletRequest hsr = (HttpServletRequest)context.getMessageContext().get("javax.xml.ws.servlet.request");
		 SOAPMessageContext msgCtx = (SOAPMessageContext)context.getMessageContext();
		 String requestURI = hsr.getRequestURI();

		 myfault = SOAPUtil.addSOAPFault(msgCtx, faultCodeStr, requestURI, msg);
		}
		catch (Exception e)
		{
			throw new ProtocolException(e.getLocalizedMessage());
		}

		throw new SOAPFaultException(myfault);
	}
	
	
	/**
	 * Checks an integration request's key property names against the registry's unique
	 * identification properties. Returns the report from
	 * validateReqEntityListAgainstMapFromRegistry, an empty string when nothing is wrong, or null
	 * for a null request.
	 */
	public static String validateRequestParams(EmOerIntgReqObj p_emOerIntgReqObj, WebServiceContext p_context){
		
		Map<String,List<String>> entityParamMap = createEntityTypePropMap(p_context);
		
		if(p_emOerIntgReqObj != null){				
			 
			List<EmOerIntgReqObj.TransEntityType> entityTypeReqList = p_emOerIntgReqObj.getEntityType();				
			return validateReqEntityListAgainstMapFromRegistry(entityTypeReqList, entityParamMap);
	        
		}	 	
		return null;
	}
	
	/**
	 * Same check for a status request, whose entity types share the integration request's shape.
	 */
	public static String validateRequestParams(EmOerIntgStatReqObj p_emOerIntgReqObj, WebServiceContext p_context){

		Map<String, List<String>> entityParamMap = createEntityTypePropMap(p_context);

		if (p_emOerIntgReqObj != null)
		{

			List<EmOerIntgReqObj.TransEntityType> entityTypeReqList = p_emOerIntgReqObj.getEntityType();
			return validateReqEntityListAgainstMapFromRegistry(entityTypeReqList, entityParamMap);

		}
		return null;
	}
	
	/**
	 * Cache from entity type name to its definition's unique identification property names; reused
	 * only while non-empty.
	 */
	private static Map<String,List<String>>	entityTypePropMap = null;
	
	/**
	 * Fills the cache from the highest registry version of each type, loading each definition
	 * file. Only types whose definition has a non-empty unique identification property list are
	 * added, so unpublished types, whose list was set to null, are missing and get reported as
	 * invalid types. The map key is the name inside the definition file, not the registry name.
	 */
	private static Map<String, List<String>> createEntityTypePropMap(WebServiceContext p_context)
	{
		if(entityTypePropMap != null && !entityTypePropMap.isEmpty()){
			return entityTypePropMap;
		}
		entityTypePropMap = new HashMap<String,List<String>>(); 

		List<String> paramList = new ArrayList<String>();

		// Null security context: these registry and definition loads read only from the web
		// application.
		ArrayList<EntityType> entityTypeListReq =  getEntityTypeListFromRegistryMaxVersions(p_context,null);				
		
		for(EntityType entityTypeReq: entityTypeListReq){		
			
			oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn.EntityType entityType = 
					getDefnEntityTypeFromTransEntityType(entityTypeReq, p_context, null);
			
			if(entityType != null && entityType.getUniqueIdentificationProperties() != null){
				paramList = new ArrayList<String>();
				
				for(String uniquePropStr:entityType.getUniqueIdentificationProperties().getPropertyReference()){
					paramList.add(uniquePropStr);	
				}
				
				if(!paramList.isEmpty()){
					entityTypePropMap.put(entityType.getName(), paramList);	
				}
			}			
		}
		return entityTypePropMap;
	}
	
	
	/**
	 * Builds a bullet-style report with one line per problem, separated by the system line
	 * separator. A type absent from the map yields an invalid-entity-type line. For a known type,
	 * each key property name of each entity must equal one of the allowed names; otherwise an
	 * invalid-property line names the property and the type. Types without entities and entities
	 * without key properties pass silently.
	 */
	private static String validateReqEntityListAgainstMapFromRegistry(List<EmOerIntgReqObj.TransEntityType> entityTypeReqList, Map<String,List<String>> entityParamMap){

	  StringBuilder result = new StringBuilder();
	  String NEW_LINE = System.getProperty("line.separator");

	    ResourceBundle rscBundle         = ResourceBundle.getBundle(RSC_BUNDLE, NLSUtil.getClientLocale());
		
        String EMOERWS_GETINST_INVALID_ENTITYTYPE = rscBundle.getString("EMOERWS_GETINST_INVALID_ENTITYTYPE");
		String EMOERWS_GETINST_INVALID_PROP = rscBundle.getString("EMOERWS_GETINST_INVALID_PROP"); 
		String EMOERWS_GETINST_REQD_KEYPROPS = rscBundle.getString("EMOERWS_GETINST_REQD_KEYPROPS");
		
		List<EmOerIntgReqObj.TransEntity> entityReqList = null;
		List<EmOerIntgReqObj.TransProperty> entityReqPropList = null;
	  	
	  	boolean validParamFound = false;
	  	List<String> paramList = new ArrayList<String>();
	  
	    for (EmOerIntgReqObj.TransEntityType entityTypeReq: entityTypeReqList){
	    	
	    	paramList = entityParamMap.get(entityTypeReq.getName());
		    
	    	if (paramList != null && !paramList.isEmpty()){
	    
	    		entityReqList = entityTypeReq.getEntities();
	    		 
	    		 if (entityReqList != null && !entityReqList.isEmpty()){
	   	    		 
	    	    	 for (EmOerIntgReqObj.TransEntity entityReq: entityReqList){
	    	    		 
	    	    		 entityReqPropList = entityReq.getKeyProperty();
	    	    		 
	    	    		 if (entityReqPropList != null && !entityReqPropList.isEmpty()){
	    	    	    	
	    	    	        	for (EmOerIntgReqObj.TransProperty  entityReqProp: entityReqPropList){    	    	    	        		    	    	        		
	    	    	        		for (String param : paramList){
	    	    	        			// The flag is reset for each allowed name and stays true
	    	    	        			// only on a match, so after this loop it tells whether
	    	    	        			// this one property matched.
	    	    	        			validParamFound = false;
	    	    	    	        	 if (entityReqProp.getName().equals(param)){
	    	    	    	        		 validParamFound = true;
	    	    	    	        		 break;
	    	    	    	        	 }    	    	    	        		    	    	        		   
	    	    	    	        }  
	    	    	        	 	if (!validParamFound)
	    	    	        	 		result.append("* " + EMOERWS_GETINST_INVALID_PROP + entityReqProp.getName() + " --> " +entityTypeReq.getName()+ NEW_LINE);
	    	    	        	}
	    	    	        	// The flag here reflects only the entity's last key property, so
	    	    	        	// the required-properties line appears only when that last
	    	    	        	// property was unmatched. With allowed [host, port], properties
	    	    	        	// (host, foo) give an invalid line for foo plus the required line
	    	    	        	// listing host and port. Properties (foo, host) give only the
	    	    	        	// invalid line.
	    	    	        	if (!validParamFound)
	    	    	        		result.append("* " + EMOERWS_GETINST_REQD_KEYPROPS + convertListToString(paramList) + NEW_LINE);
	    	    		 }
	    	    	 }
	    		 }
	    	 }
	    	 else{
	    		result.append("* "+ EMOERWS_GETINST_INVALID_ENTITYTYPE + entityTypeReq.getName() + NEW_LINE);
	    	 }
	    }
	   return result.toString();
	}
	
	
	/**
	 * Appends each item followed by a tab, so [a, b] gives a, tab, b, tab, and an empty list gives
	 * an empty string.
	 */
	public static String convertListToString(List<String> list) {
	    StringBuilder out = new StringBuilder();
	    for(String o : list) {
	        out.append(o);
	        out.append("\t");
	    }
	    return out.toString();
	}
	
	/**
	 * Copies the request's version onto each result type whose version is null or empty, provided
	 * the request version itself is non-empty; results that already have a version keep it.
	 */
	public static void addEntityTypeVerToResIfMissing(ArrayList<EntityType> entityTypeListRes, EntityType entityTypeReq){		

		if(entityTypeListRes != null && entityTypeListRes.size() >0 && entityTypeReq != null ){

			for(EntityType entityTypeRes : entityTypeListRes){
					
				if((entityTypeRes.getVersion() == null || entityTypeRes.getVersion().isEmpty()) && (entityTypeReq.getVersion() != null && !entityTypeReq.getVersion().isEmpty())){
					entityTypeRes.setVersion(entityTypeReq.getVersion());
					
				}    			
			}
		}
    }
	
	/**
	 * Returns the map's keys, which are the unique ids, in the map's iteration order.
	 */
	public static List<String> getUniqueIdListFromDataServiceEntityMaps(Map<String,Properties> dataServiceEntityMap){


		ArrayList<String> uniqueIdList = new ArrayList<String>();

		//Loop through the dataServiceEntityMap.
		Iterator it = dataServiceEntityMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();

			String uidEntity = ((String)pairs.getKey());

			uniqueIdList.add(uidEntity);      

		}

		return uniqueIdList;

	}	

}
