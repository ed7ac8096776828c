package oracle.sysman.emdrep.diag.engine;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.health.SymptomAnalysisException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Entry point for symptom analysis; requires DiagAdmin to be initialized first.
 */
public class DiagManager
{
	private static DiagManager diagManager;
	private boolean initialze;
	DiagAdmin admin;

	
	
	private DiagManager()
	{
		
	}
	
	/**
	 * Synchronized so that only one instance is created and initialized; init is retried on later
	 * calls if it failed.
	 */
	public static synchronized DiagManager getInstance()
	{
		if(diagManager == null)
			diagManager = new DiagManager();
		
		if(!diagManager.initialze)
			diagManager.init();
	
		return diagManager;
	}
	
	private void init()
	{
		admin = DiagAdmin.getInstance();
		initialze =true;
	}
	
		/**
	 * Performs symptom diagnosis asynchronously.<br>
	 * 
	 * 
	 * @param symName Symptom Name that was predetermined
	 * @param sessionId Session ID with which symptom analysis done.
	 * @param locale (Optional) - Locale to display symptom details in. if not specified, the
	 * untranslated display name and description are used
	 * @param params (Optional)- Name/Value pair values against which diagnosis would be performed. 
	 * @param conn Connection used to load the symptom definition.
	 * 
	 * @return DiagAnalysisResult that will hold results come from symptom analysis. 
	 * 
	 * @throws SymptomAnalysisException.
	 */
	public  DiagAnalysisResult analyzeSymptom(String symName,String sessionId,Locale locale,final HashMap<String,Object> params,
			Connection conn)
	 			throws SymptomAnalysisException
	{
		
		DiagAnalysisResult result = null;
		
		if(symName==null || sessionId==null)
			throw new SymptomAnalysisException("Symptom Name and Session Id cannot be null");
		
		// Only super users may run an analysis.
		if(!EMSecurityContext.getSecurityContext().isSuperUser())
		{
			throw new SymptomAnalysisException("Current user is not a Super-Admin");
		}
		
		
		Map<String,Object> unmodifiableparams= null;
		// Params are wrapped read-only for the key so later changes by the caller through the key
		// are blocked.
		if(params!=null)
			unmodifiableparams = Collections.unmodifiableMap(params);
	    // Equal name, session and params give the same key, so a repeated request returns the
	    // cached, possibly still running, result.
	    CacheKey key = new CacheKey(symName, sessionId, unmodifiableparams);
		result = admin.getFromCache(key);

		//check in the cache
	    if(result!=null)
	    	return result;
	    	
		else
		
		{
			//if not in cache then create new Repos Load of symptom definition
			
			SymptomWrapper sym=
				getSymptomDefObj(conn,symName);
			if(sym==null)
				throw new SymptomAnalysisException("Unable to load symptom definition: "+symName);
			
			String  syDName = null;
			String syDesc =null;
			
			//Get NLS_DESC values for each nlsid. 
			//If no translations present then NLS_DESC will be equal to displayName and Description values
			
			syDName=  DiagUtil.getString(sym.getResourceBundle(), sym.getDisplayName(), sym.getDisplayNameNlsId(), locale);
			// Display name and description fall back to the stored text when there is no bundle,
			// nls id or locale, or when lookup fails.
			syDesc=  DiagUtil.getString(sym.getResourceBundle(), sym.getDescription(), sym.getDescriptionNlsId(), locale);
			 	
			//else create new DiagSymptomResult with symptom name and description and display name
			DiagSymptomResult symResult = new DiagSymptomResult(symName, syDName, syDesc);
			 result =new DiagAnalysisResult(symResult);
			 
		   //Create SymptomExecutionContext with locale and DiagAnalysisResult
			SymptomExecutionContext context = new SymptomExecutionContext(result, locale,null);
	
			//add the key,value in cache
			admin.setToCache(key, result);
			
	    	// The worker reads params, result and context from the wrapper, so these are set
	    	// before it is queued.
	    	sym.setParams(params);
			sym.setResult(symResult);
			sym.setContext(context);
			sym.addToDFSList(symName,params);
			
			admin.addSymptomToQueue(sym);
			//return the result object
			return result;
		}
		
	}
	
	
	/**
	 * Method returns symptom object for symptom name.
	 * @param conn Connection to work with
	 * @param symptomName Symptom Name
	 * @return SymptomWrapper if the definition was found, else null
	 */
	static SymptomWrapper getSymptomDefObj(Connection conn,String symptomName)
	{
		// Returns null if the call fails or returns no object; SQL errors are logged, not thrown.
		OracleCallableStatement cstmt = null;
		
		SymptomWrapper sympDefObjByReposData =null;
		//Fetch the symptom definition from the repository
		 String GET_SYMPTOM_DEF =
			"BEGIN " +
				"EM_MTM_PKG.GET_SYMPTOM_DEF(?,?); " +
			"END;";
		 
		try
		{
			 cstmt = (OracleCallableStatement)
				conn.prepareCall(GET_SYMPTOM_DEF);
		   
			 //setting the parameters.
			 cstmt.setString(1, symptomName);
			 
			 // The out parameter is a database object type whose attributes are read by position
			 // below.
			 cstmt.registerOutParameter(2, Types.STRUCT, "EM_SYMPTOM_DEF_OBJ");
			 cstmt.execute();
			 
			 STRUCT sympDefObj = cstmt.getSTRUCT(2);
			 if (sympDefObj != null)
			 {
				 //get the attributes
				 Object[] objArray = sympDefObj.getAttributes();
				 sympDefObjByReposData = new SymptomWrapper();
				 // iterate through the fields
				 int attributeIndex = 0;
				 // Attributes are matched by position, 1 to 12; a change in the object type's
				 // attribute order breaks this mapping.
				 for (Object obj: objArray)
				 {
					 ++attributeIndex;
					 if (attributeIndex == 1)
					 {
						 
						 //set the symptom name
						 sympDefObjByReposData.setSymptomName((String)obj);
					}
					else if (attributeIndex == 2)
					{
						//set the display name
						sympDefObjByReposData.setDisplayName((String)obj);
					}
					else if (attributeIndex == 3)
					{
						//set the display name nls id
						sympDefObjByReposData.setDisplayNameNlsId((String)obj);
					}
					else if (attributeIndex == 4)
					{
						//set the description
						sympDefObjByReposData.setDescription((String)obj);
					}
					else if (attributeIndex == 5)
					{
						//set the description nlsid
						sympDefObjByReposData.setDescriptionNlsId((String)obj);
					}
					
					else if (attributeIndex == 6)
					{
						//set the resource bundle
						sympDefObjByReposData.setResourceBundle((String)obj);
					}

					else if (attributeIndex == 7)
					{
						//set the diagnoser type
						sympDefObjByReposData.setDiagnoserType((String)obj);
					}
					else if (attributeIndex ==8)
					{
						//set the diagnoser
						sympDefObjByReposData.setDiagnoser((String)obj);
					}
					else if (attributeIndex ==9)
					{
						//set the tier
						sympDefObjByReposData.setTier((String)obj);
					}
					else if (attributeIndex ==10)
					{
						//set component 
						sympDefObjByReposData.setComponent((String)obj);
					}
					else if (attributeIndex==11)
					{
						//attribute 11 is not used
					}
					else if(attributeIndex==12)
					{
						 // Attribute 12 is an array of variable objects, each holding a name then
						 // a type label.
						 ARRAY arrayObj1 = (ARRAY)obj;
						 
						 Object[] obj1Array =  (Object[])arrayObj1.getArray();
						 // populating the variables object
						 for (Object obj1: obj1Array)
						 {
							 STRUCT variableObj = (STRUCT)obj1;
							 SymptomDefinition.Variable varObj = new SymptomDefinition.Variable();
							 // iterate through the fields
							 int varAttributeIndex = 0;
							 for (Object obj11: variableObj.getAttributes())
							 {
							 
								 ++varAttributeIndex;
								 if (varAttributeIndex == 1)
								 {
									 //set the name
									 varObj.setName((String)obj11);
								 }
								 else if (varAttributeIndex == 2)
								 {
									 //set the type
									 varObj.setType(SymptomDefinition.Variable.VariableType.getVariableType((String)obj11));
								 }
								  
							 }
							 sympDefObjByReposData.addVariable(varObj);
							 
						 }
					}

				}
			}
		}
		catch (SQLException sqlEx)
		{
			DiagUtil.severe("Unable to get Symptom object from repos:"+
						symptomName, sqlEx);
	 
		}
		finally
		{
			// Closes the statement on both paths; the connection belongs to the caller and stays
			// open.
			JDBCUtil.close(cstmt);
		}
		return sympDefObjByReposData;
	}
}
