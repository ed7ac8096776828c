/*
 * Reads, writes and matches characteristics attached to framework entities, using SQL queries and
 * stored procedures on either the connection held by CfwContext or one passed in by the caller.
 * Read paths turn result rows into Characteristic objects and fold each further row for a
 * characteristic already collected into that same object as an extra value. Write paths pack
 * characteristics into database STRUCT and ARRAY objects for a save procedure, then copy the ids
 * it returns back onto each characteristic's summary. Lookup characteristics are saved the same
 * way and afterwards marked by a second procedure, which needs those ids. Matching methods build
 * an OR of name/value branches and keep the groups whose row count reaches a required number,
 * while the remaining helpers split, consolidate and compare characteristics in memory by
 * definition id.
 */
package oracle.sysman.cfw.core.model.impl.characteristic;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityInfoExt;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.handler.AbstractCharacteristicHandler;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.type.CharacteristicType;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.type.Usages;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.value.CompositeValue;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.value.ReferencedSimpleValue;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.value.BooleanValueType;
import oracle.sysman.emInternalSDK.cfw.core.value.CfwBaseValueType;
import oracle.sysman.emInternalSDK.cfw.core.value.FloatValueType;
import oracle.sysman.emInternalSDK.cfw.core.value.IntegerValueType;
import oracle.sysman.emInternalSDK.cfw.core.value.StringValueType;
import oracle.sysman.emInternalSDK.cfw.core.value.TargetMetricValueType;
import oracle.sysman.emInternalSDK.cfw.core.value.TargetPropertyValueType;
import oracle.sysman.emInternalSDK.cfw.core.value.TargetValueType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;

/**
 * Holds only static methods; the private constructor below stops it from being instantiated.
 */
public class CharacteristicUtil {

	private static Logger logger = Logger.getLogger(CharacteristicUtil.class);
	/**
	 * Names of database object types used to build the STRUCT and ARRAY arguments of the save
	 * procedure. Each name must match a type the procedure declares, and the out parameter is
	 * registered with the same char-ref array type.
	 */
	private static final String CFW_CHAR_REF_ARRAY = "CFW_CHAR_REF_ARRAY";
	private static final String CFW_VAR_ARRAY = "CFW_VAR_ARRAY";
	private static final String CFW_CHAR_REF = "CFW_CHAR_REF";
	private static final String CFW_CHAR_VALUE = "CFW_CHAR_VALUE";
	private static final String CFW_CHAR_COMPOSITE_VALUE = "CFW_CHAR_COMPOSITE_VALUE";
	private static final String CFW_CHAR_COMPOSITE_VALUE_ARRAY = "CFW_CHAR_COMPOSITE_VALUE_ARRAY";
	/**
	 * A char-ref STRUCT has twelve attributes: the name at 0, the plugin id at 1, an always-null
	 * slot at 2, seven usage flags at 3 to 9, the value STRUCT at 10 and the id at 11.
	 */
	private static final int CFW_CHAR_REF_PARAM_SIZE = 12;
	/**
	 * A char-value STRUCT has two slots: the composite-value array at 0 and the simple string
	 * array at 1. Only one of them is filled for a given characteristic.
	 */
	private static final int CFW_CHAR_VALUE_PARAM_SIZE = 2;
	/**
	 * A composite-value STRUCT pairs a referred characteristic's internal name with one of its
	 * value names.
	 */
	private static final int CFW_CHAR_COMP_VALUE_PARAM_SIZE = 2;

    /**
     * Keys of the map returned by splitSvcAndRscCharacs. Callers read the service and resource
     * lists back under these exact strings.
     */
    public static final String SERVICE_KEY = "Service"; 
    public static final String RESOURCE_KEY = "Resource";
	
	
	private CharacteristicUtil(){
	}

	/*
	 * Fetches the resource provider lookup characteristics of the given entity.
	 */
	public static ResourceProviderLookupCharacteristics getResourceLookupCharacteristics(CfwEntityType entityType,Long entityId) throws CfwException {
		// The empty list is only a placeholder; the query result replaces it two lines below.
		List<Characteristic> characteristics = new ArrayList<Characteristic>();
		ResourceProviderLookupCharacteristics rpLookupCharacs = new ResourceProviderLookupCharacteristics();		
		// Passing true restricts the result to characteristics listed in
		// CFW_RSRC_PROV_LOOKUP_CHARS, but only for service templates and executables. For any
		// other entity type the flag adds no filter, so every characteristic of the entity is
		// returned.
		characteristics = getEntityCharacteristics(entityType,entityId,true);
		rpLookupCharacs.setCharacteristics(characteristics);
		return rpLookupCharacs;
	}

	
	/**
	 * Fetches a single characteristic from the DB
	 * @param internalName
	 * @return the characteristic, or null if none is found
	 * @throws CfwException
	 */
	public static Characteristic  getCharacteristic(String internalName) throws CfwException
	{
		// Stays null when no row matches, and null is what the method then returns.
		Characteristic charac = null;		
		Connection conn                             = null;
		PreparedStatement ps						= null;
		ResultSet rs								= null;
		ReferencedSimpleValue simpleValue           = null;	
		
		// The name is compared with upper() on both sides, so the lookup is case-insensitive. One
		// name can match several rows, for example one row per defined value.
		String sql =  "select char_name, char_type, char_defn_id, target_type, tgt_property_name, tgt_metric_name, " +
				"tgt_metric_column, is_editable, is_visible, is_member_criteria,is_unique,is_computable,is_mandatory," +
				"is_single_valued,  is_composite, is_resource_provider,assoc_with_ref_entity, min_value, max_value, reg_exp, " +
				" defnname, defndesc, value, valname,valdesc, ref_char_name, refdefnname, refdefndesc " +
				" from CFW_CHARACTERISTIC_DEFNS " +
				" where upper(char_name) = upper(?)" ;
		
		// This check runs before the blank-name test, so a missing context raises an exception
		// even when the name is null.
		if(!CfwContext.isContextSet())
		{
			throw new CfwException("Cfw Context not set");
		}
		// A null or blank name returns null without touching the database.
		if(internalName ==  null || internalName.trim().isEmpty())
		{
			return charac;
		}
		
		try {
		// The connection belongs to the context and is not closed here; the finally block closes
		// only the statement and the result set.
		conn  =  CfwContext.getContext().getConnection();
		ps =   conn.prepareStatement(sql);	
		ps.setString(1, internalName);
		rs = ps.executeQuery();
		// Each row builds a new Characteristic and overwrites charac. With several matching rows,
		// only the last row's characteristic, carrying that row's single value, is returned.
		while(rs.next())
		{
			String charName						= rs.getString("CHAR_NAME");
			int charType                        = rs.getInt("CHAR_TYPE");
			// getLong returns 0 for a SQL NULL, so a missing definition id becomes 0 rather than
			// null.
			Long charDefnId                     = rs.getLong("CHAR_DEFN_ID");
			String targetType                   = rs.getString("TARGET_TYPE");
			String targetPropertyName           = rs.getString("TGT_PROPERTY_NAME");
			String targetMetricName             = rs.getString("TGT_METRIC_NAME");
			String targetMetricColumn           = rs.getString("TGT_METRIC_COLUMN");
			boolean isComposite                 = rs.getInt("IS_COMPOSITE") == 1;
			boolean isResourceProvider          = rs.getInt("IS_RESOURCE_PROVIDER") == 1;	
			String assocWithRefEntity           = rs.getString("ASSOC_WITH_REF_ENTITY");
			// getFloat likewise returns 0 for NULL, so an absent bound reads as 0.
			float minValue                      = rs.getFloat("MIN_VALUE");
			float maxValue                      = rs.getFloat("MAX_VALUE");
			String regExp                       = rs.getString("REG_EXP");		
			boolean isEditable                  = rs.getInt("IS_EDITABLE") == 1;
			boolean isVisible                   = rs.getInt("IS_VISIBLE") == 1;
			boolean isUnique                   = rs.getInt("IS_UNIQUE") == 1;
			boolean isMandatory                 = rs.getInt("IS_MANDATORY") == 1;
			boolean isMemberCriteria            = rs.getInt("IS_MEMBER_CRITERIA") == 1;
			boolean isSingleValued              = rs.getInt ( "IS_SINGLE_VALUED" ) == 1;	
			boolean isComputable                = rs.getInt("IS_COMPUTABLE") == 1;	
			String charDisplayName              = rs.getString("defnname");
			String charDescription              = rs.getString("defndesc");	
			String value                        = rs.getString("VALUE");		
			String valueDisplayName             = rs.getString("valname");	
			String valueDescription             = rs.getString("valdesc");
			String referencedCharName           = rs.getString("ref_char_name");
			String refCharDisplayName           = rs.getString("refdefnname");
			String refCharDescription           = rs.getString("refdefndesc");			
			
			//considering everything as localized

			Map<Usages,Boolean> usages = new HashMap<Usages,Boolean>();
			// Each usage flag is true only when its column holds 1. A NULL column, read as 0, or
			// any other number gives false.
			usages.put(Usages.IS_COMPUTABLE,isComputable);
			usages.put(Usages.IS_VISIBLE,isVisible);
			usages.put(Usages.IS_EDITABLE,isEditable);
			usages.put(Usages.IS_MANDATORY,isMandatory);
			usages.put(Usages.IS_MEMBER_CRITERIA,isMemberCriteria);
			usages.put(Usages.IS_UNIQUE,isUnique);
			usages.put(Usages.IS_SINGLE_VALUED,isSingleValued );		    

			// The numeric type code selects the value type: 0 integer, 1 float, 2 boolean, 3
			// string with a regular expression, 4 target, 5 target property, 6 target metric. Any
			// other code leaves valueType null.
			CfwBaseValueType valueType = null;

			if(charType == 0){

				// The float bounds are truncated toward zero by the cast, so a stored 2.9 becomes
				// 2 and -2.9 becomes -2.
				valueType = new IntegerValueType((int)minValue,(int)maxValue);

			}else if(charType == 1){
				valueType = new FloatValueType(minValue, maxValue);
			}else if(charType ==  2)
			{
				valueType =  new BooleanValueType();
			}else if(charType ==  3)
			{
				valueType =  new StringValueType(regExp);
			}else if(charType ==  4)
			{
				valueType = new TargetValueType(targetType, isResourceProvider,assocWithRefEntity);
			}
			else if(charType ==  5)
			{
				valueType = new TargetPropertyValueType(targetPropertyName, targetType, isResourceProvider, assocWithRefEntity);
			}else if(charType ==  6)
			{
				valueType = new TargetMetricValueType(targetMetricName, targetMetricColumn, targetType, isResourceProvider, assocWithRefEntity);
			}


			CharacteristicType characteristicType = new CharacteristicTypeImpl(charDisplayName,charDescription,charDefnId,charName,usages,valueType,isComposite);
			// The entity info takes the definition id as its id, because this query reads
			// definitions rather than instances.
			CfwEntityInfo entityInfo = new CfwEntityInfoExt(charDefnId, charName, charDisplayName, charDescription);
			charac = new Characteristic(entityInfo,characteristicType,usages,null);

			// A composite characteristic gets a one-entry map keyed by the referenced
			// characteristic's Localizable. A non-composite one gets a single simple value
			// instead.
			if(isComposite){
			    Map<Localizable, ReferencedSimpleValue> referencedValueMap = new HashMap<Localizable, ReferencedSimpleValue>();
				ReferencedSimpleValue referencedValue =  new ReferencedSimpleValue();
				List<Localizable> values = new ArrayList<Localizable>();
				Localizable localizedSimpleCharName = LocalizableImpl.getLocalizable(referencedCharName, refCharDescription,null, null, null, refCharDisplayName);				
				
				// With a value, that value becomes the localized value, the only possible value
				// and the default. Without one, the possible values are set to an empty list and
				// no default is set.
				if(value != null)
				{
					Localizable localizedValue =   LocalizableImpl.getLocalizable(value, valueDescription,null, null, null, valueDisplayName);
					values.add(localizedValue);
					referencedValue.setLocalizedValue(values);				
					referencedValue.getPossibleValues().add(localizedValue);
					referencedValue.setDefaultValue(value);	
				}
				else 	
					referencedValue.setPossibleValues(new ArrayList<Localizable>());				
				
				referencedValueMap.put(localizedSimpleCharName, referencedValue);				
				CompositeValue compValue = new CompositeValue(referencedValueMap);
				charac.setCompositeValue(compValue);				
			}
			else
			{

				simpleValue = new ReferencedSimpleValue();		
				if(null != value){	
					Localizable localizedValue = LocalizableImpl.getLocalizable(value,valueDescription, null,null, null, valueDisplayName);
				 
					simpleValue.getLocalizedValue().add(localizedValue)	;
					simpleValue.getPossibleValues().add(localizedValue);
					simpleValue.setDefaultValue(value);		
				}else {
					simpleValue.setPossibleValues(new ArrayList<Localizable>());	
				}
				charac.setSimpleValue(simpleValue);				
			}
		}//end while 		
		}catch (Exception exp)
		{
				// Every failure, SQLException included, is wrapped with the same message. The
				// statement is closed in either case.
				throw new CfwException("Error fetching characteristic data",exp);
		}finally
		{
			JDBCUtil.close(ps, rs);
		}
				
		return charac;
	}
	  
		/**
		 * The method fetches the entity's characteristics from DB. The characteristics are returned as a List of Characteristic objects. Incase of simple characteristic, the 
		 * value is fetched through getSimpleValue() and incase of composite characteristic the value is fetched through via getCompositeValue() of the Characteristics class object.
		 *  
		 * @param entityType : The type of the entity
		 * @param entityId : The id of the entity.		
		 * @return A List of Characteristic objects.
		 * @throws CfwException
		 */
		public static List<Characteristic> getEntityCharacteristics(CfwEntityType entityType, Long entityId,boolean fetchRsrcProvLookupChar) throws CfwException
		{
			// Collects one Characteristic per distinct characteristic. Later rows for the same one
			// add values to the entry already in this list.
			List<Characteristic> characteristics  	 = new ArrayList<Characteristic>();
			PreparedStatement stmt 		 			 = null;
			ResultSet rs			 				 = null;
			
			// Both arguments are required and are checked before any SQL is built.
			if(null == entityType || null == entityId)
				throw new CfwException("Required parameters missing");
			// ENTITY_TYPE is lower-cased on both sides of the comparison, so the entity type match
			// does not depend on case.
			String getCharacteristicsSQL = 	" SELECT CHAR_NAME, CHAR_TYPE,CHAR_DEFN_ID,TARGET_TYPE,TGT_PROPERTY_NAME," +
											"     TGT_METRIC_NAME,TGT_METRIC_COLUMN,IS_COMPOSITE,IS_RESOURCE_PROVIDER,ASSOC_WITH_REF_ENTITY," +
											"     MIN_VALUE,MAX_VALUE,REG_EXP," +											
											"     CHAR_INST_ID,ENTITY_ID,ENTITY_TYPE,IS_EDITABLE," +
											"     IS_VISIBLE,IS_MANDATORY,IS_UNIQUE,IS_MEMBER_CRITERIA,IS_SINGLE_vALUED,IS_COMPUTABLE," +
											"     CHAR_DISPLAY_NAME,CHAR_DESCRIPTION,VALUE,VALUE_DISPLAY_NAME, VALUE_DESCRIPTION," +
											"     VALUE_RSRC_ID,VALUE_RSRC_BUNDLE,INST_RSRC_BUNDLE,INST_RSRC_ID,DESC_RSRC_ID,REF_CHAR_NAME,REF_CHAR_DISPLAY_NAME," +
											"     REF_CHAR_DESCRIPTION," +
											"     DEFAULT_VALUE" +
											"     FROM CFW_ENTITY_CHARACTERISTICS" +
											"     WHERE" +
											"     lower(ENTITY_TYPE)=lower(?) AND ENTITY_ID=? ";
			// For service templates and executables, the flag decides between excluding and
			// keeping only the instances listed in CFW_RSRC_PROV_LOOKUP_CHARS. For other entity
			// types neither branch applies and the flag is ignored.
			if(!fetchRsrcProvLookupChar && (entityType.equals(CfwEntityType.SERVICE_TEMPLATE)|| entityType.equals(CfwEntityType.EXECUTABLE) ))
			{
				getCharacteristicsSQL =  getCharacteristicsSQL + " AND CHAR_INST_ID  NOT IN (SELECT lookup.CHAR_INST_ID from CFW_RSRC_PROV_LOOKUP_CHARS lookup) ";
			}			
			else if(fetchRsrcProvLookupChar &&  (entityType.equals(CfwEntityType.SERVICE_TEMPLATE)|| entityType.equals(CfwEntityType.EXECUTABLE)))
			{
				getCharacteristicsSQL =  getCharacteristicsSQL + " AND CHAR_INST_ID  IN (SELECT lookup.CHAR_INST_ID from CFW_RSRC_PROV_LOOKUP_CHARS lookup) ";
			}
			 // The ordering fixes the order of the returned list and of each characteristic's
			 // values. Merging below finds earlier entries with contains, so it does not need rows
			 // of one characteristic to be adjacent.
			 getCharacteristicsSQL =  getCharacteristicsSQL + " ORDER BY CHAR_DISPLAY_NAME, CHAR_NAME, VALUE_DISPLAY_NAME, VALUE " ;
			
			try
			{
				
				// The context is checked before its connection is requested. The connection itself
				// is not closed by this method.
				if(null == CfwContext.getContext())
			    {
			    	throw new CfwException("Context is not set");
			    }
				
				Connection conn = null;
				conn = CfwContext.getContext().getConnection();
				
				if(null == conn)
			    {
			    	throw new CfwException("Connection is null");
			    }
					
				stmt = conn.prepareStatement( getCharacteristicsSQL );
				// The type is lower-cased in Java as well as in SQL; the SQL lower() alone already
				// makes the comparison case-insensitive.
				stmt.setString(1 , entityType.getType().toLowerCase(Locale.getDefault()));
				stmt.setLong(2 , entityId);
				rs = stmt.executeQuery() ;
								
				Characteristic characteristic 				= null;	
				
				if (null != rs)
				{
					while( rs.next() )
					{					
						String charName           		= rs.getString("CHAR_NAME");
						int charType                        = rs.getInt("CHAR_TYPE");
						// Unlike getCharacteristic, the entity info built below uses the instance
						// id, so characteristics of different entities stay distinct.
						Long charInstId						= rs.getLong("CHAR_INST_ID");
						Long charDefnId				  		= rs.getLong("CHAR_DEFN_ID");
						String targetType                   = rs.getString("TARGET_TYPE");
						String targetPropertyName           = rs.getString("TGT_PROPERTY_NAME");
						String targetMetricName             = rs.getString("TGT_METRIC_NAME");
						String targetMetricColumn           = rs.getString("TGT_METRIC_COLUMN");
						boolean isComposite                 = rs.getInt("IS_COMPOSITE") == 1;
						boolean isResourceProvider          = rs.getInt("IS_RESOURCE_PROVIDER") == 1;	
						String assocWithRefEntity           = rs.getString("ASSOC_WITH_REF_ENTITY");
						float minValue                      = rs.getFloat("MIN_VALUE");
						float maxValue                      = rs.getFloat("MAX_VALUE");
						String regExp                       = rs.getString("REG_EXP");
						// The default is read from its own column, so it can differ from the VALUE
						// of the row that sets it.
						String defaultValue                 = rs.getString("DEFAULT_VALUE");						
						boolean isEditable                  = rs.getInt("IS_EDITABLE") == 1;
						boolean isVisible                   = rs.getInt("IS_VISIBLE") == 1;
						boolean isUnique                    = rs.getInt("IS_UNIQUE") == 1;
						boolean isMandatory                 = rs.getInt("IS_MANDATORY") == 1;
						boolean isMemberCriteria            = rs.getInt("IS_MEMBER_CRITERIA") == 1;
						boolean isSingleValued              = rs.getInt ( "IS_SINGLE_VALUED" ) == 1;
						boolean isComputable                = rs.getInt("IS_COMPUTABLE") == 1;	
						String charDisplayName              = rs.getString("CHAR_DISPLAY_NAME");
						String charDescription              = rs.getString("CHAR_DESCRIPTION");
						String value                        = rs.getString("VALUE");
						String valueDisplayName             = rs.getString("VALUE_DISPLAY_NAME");	
						String valueDescription             = rs.getString("VALUE_DESCRIPTION");	
						String valueRsrcId                  = rs.getString("VALUE_RSRC_ID");
						String instRsrcId                  = rs.getString("INST_RSRC_ID");
						String instDescRsrcId               = rs.getString("DESC_RSRC_ID");						
						String valueRB                   = rs.getString("VALUE_RSRC_BUNDLE");
						String instRB                     = rs.getString("INST_RSRC_BUNDLE");
				        String referencedCharName           = rs.getString("REF_CHAR_NAME");
				        String refCharDisplayName           = rs.getString("REF_CHAR_DISPLAY_NAME");
				        String refCharDescription           = rs.getString("REF_CHAR_DESCRIPTION");
					    Map<Usages,Boolean> usages = new HashMap<Usages,Boolean>();
				       usages.put(Usages.IS_COMPUTABLE,isComputable);
				       usages.put(Usages.IS_VISIBLE,isVisible);
				       usages.put(Usages.IS_EDITABLE,isEditable);
				       usages.put(Usages.IS_MANDATORY,isMandatory);
				       usages.put(Usages.IS_MEMBER_CRITERIA,isMemberCriteria);
				       usages.put(Usages.IS_UNIQUE,isUnique);
				       usages.put(Usages.IS_SINGLE_VALUED,isSingleValued );		    				        
					   				      
				        CfwBaseValueType valueType = null;
				        
				        if(charType == 0){ 

				        		valueType = new IntegerValueType((int)minValue,(int)maxValue);
				          
				        }else if(charType == 1){
				        		valueType = new FloatValueType(minValue, maxValue);
				        }else if(charType ==  2)
				        {
				        	valueType =  new BooleanValueType();
				        }else if(charType ==  3)
				        {
				        	valueType =  new StringValueType(regExp);
				        }else if(charType ==  4)
				        {
				        	valueType = new TargetValueType(targetType, isResourceProvider,assocWithRefEntity);
				        }
				        else if(charType ==  5)
				        {
				        	valueType = new TargetPropertyValueType(targetPropertyName, targetType, isResourceProvider, assocWithRefEntity);
				        }				      
				        else if(charType ==  6)
				        {
				        	valueType = new TargetMetricValueType(targetMetricName, targetMetricColumn, targetType, isResourceProvider, assocWithRefEntity);
				        }
				        			
				        CharacteristicType characteristicType = new CharacteristicTypeImpl(charDisplayName,charDescription,charDefnId,charName,usages,valueType,isComposite);
				        CfwEntityInfo entityInfo = new CfwEntityInfoExt(charInstId, charName,charDisplayName, charDescription);
				        // The name and description are resolved through the instance resource
				        // bundle and resource ids. Both the localized and the default forms are
				        // then copied onto the entity info.
				        Localizable localVal = LocalizableImpl.getLocalizable(charName, charDescription, instRB, instRsrcId, instDescRsrcId, charDisplayName);		
						entityInfo.setDisplayName(localVal.getDisplayName().getLocalizedString());	
						entityInfo.setDefaultDisplayName(localVal.getDisplayName().getDefault());	
						entityInfo.setDescription(localVal.getDescription().getLocalizedString());		
						entityInfo.setDefaultDescription(localVal.getDescription().getDefault());	
				        // A new object is built for every row. contains and indexOf rely on
				        // Characteristic equality to find an earlier entry, and when one is found
				        // this fresh object is dropped in favour of the stored one.
				        characteristic = new Characteristic(entityInfo, characteristicType,usages,null);
						
						if(isComposite){
							
							// A composite characteristic already collected gets this row's
							// referred characteristic and value merged into its existing map.
							if(characteristics.contains(characteristic))
							{
								ReferencedSimpleValue referencedValue = null;
								characteristic = characteristics.get(characteristics.indexOf(characteristic));
								// The map is keyed by Localizable, which compares by internal name, so
								// it is checked with a Localizable of the referred characteristic.
								Localizable referredCharKey = LocalizableImpl.getLocalizable(referencedCharName, refCharDescription,instRB, instRsrcId, null, refCharDisplayName);
								// If the referred characteristic is already in the map, the row's
								// value is appended and the possible values are reset to the
								// localized value list.
								if(null != characteristic.getCompositeValue() && characteristic.getCompositeValue().getReferredCharacteristics().containsKey(referredCharKey))
								{
									referencedValue = characteristic.getCompositeValue().getReferredCharacteristics().get(referredCharKey);
									Localizable localizedValue = LocalizableImpl.getLocalizable(value, valueDescription, valueRB, valueRsrcId, null, valueDisplayName);								
									referencedValue.getLocalizedValue().add(localizedValue);
									referencedValue.setPossibleValues(referencedValue.getLocalizedValue());									
								}								
								else
								{
									// This is the first row for a new referred characteristic of
									// an existing composite. Its single value, or no value when
									// VALUE is null, starts a new entry in the map.
									referencedValue = new ReferencedSimpleValue(); 
									List<Localizable> values = new ArrayList<Localizable>();
									if(value != null){
										
										Localizable localizedValue = LocalizableImpl.getLocalizable(value, valueDescription,valueRB,valueRsrcId,null,valueDisplayName);
										values.add(localizedValue);
										referencedValue.setLocalizedValue(values);
										referencedValue.getPossibleValues().add(localizedValue);
										referencedValue.setDefaultValue(defaultValue);	
										
									}else 	
										referencedValue.setPossibleValues(new ArrayList<Localizable>());
									// This runs on both branches, so with a null VALUE the
									// localized values are set to the still-empty list.
									referencedValue.setLocalizedValue(values);
									Localizable localizedSimpleCharName = LocalizableImpl.getLocalizable(referencedCharName, refCharDescription,instRB,instRsrcId,instDescRsrcId,refCharDisplayName);									
									characteristic.getCompositeValue().getReferredCharacteristics().put(localizedSimpleCharName, referencedValue);
									}	
							}
							else
							{
								// This is the first row of a composite characteristic: a fresh map
								// holding one referred characteristic is attached and the
								// characteristic is added to the result.
								Map<Localizable,ReferencedSimpleValue> referencedValueMap = new HashMap<Localizable,ReferencedSimpleValue>();
								ReferencedSimpleValue referencedValue  = new ReferencedSimpleValue();
								List<Localizable> values 			   = new ArrayList<Localizable>();
								Localizable localizedSimpleCharName = LocalizableImpl.getLocalizable(referencedCharName, refCharDescription,instRB,instRsrcId,instDescRsrcId, refCharDisplayName);								
								if(value != null){
									Localizable localizedValue = LocalizableImpl.getLocalizable(value, valueDescription, valueRB, valueRsrcId, null, valueDisplayName);
									values.add(localizedValue);
									referencedValue.setLocalizedValue(values);
									referencedValue.getPossibleValues().add(localizedValue);					
									referencedValue.setDefaultValue(defaultValue);	
								}
								else	
									referencedValue.setPossibleValues(new ArrayList<Localizable>());
								referencedValueMap.put(localizedSimpleCharName, referencedValue); 
								CompositeValue compValue = new CompositeValue(referencedValueMap);
								characteristic.setCompositeValue(compValue);							
								characteristics.add(characteristic); 
							}
						}
						else
						{
                                                  
                                                         
                             // For a simple characteristic seen before, the row's value is
                             // appended to its localized values. The possible values are then
                             // rebuilt as a copy of all of them; rows with values a and b give
                             // possible values [a, b].
                             if(characteristics.contains(characteristic))
                             {
                                  int indexIntheCharList = characteristics.indexOf(characteristic);
                                  Localizable localizedValue = LocalizableImpl.getLocalizable(value, valueDescription, valueRB, valueRsrcId, null, valueDisplayName);			
                                  characteristics.get(indexIntheCharList).getSimpleValue().getLocalizedValue().add(localizedValue);	
                                  List<Localizable> possibleValues = new ArrayList<Localizable>();
                                  List<Localizable> simpleValues = characteristics.get(indexIntheCharList).getSimpleValue().getLocalizedValue();
                                  if(null != simpleValues){
                                      possibleValues.addAll(simpleValues);
                                  }										
                                   characteristics.get(indexIntheCharList).getSimpleValue().setPossibleValues(possibleValues);
                             }
                            else 
                            {
                                       // This is the first row of a simple characteristic. A
                                       // non-null value becomes the first localized and possible
                                       // value, with the default taken from DEFAULT_VALUE; a null
                                       // value leaves empty lists and no default.
                                       ReferencedSimpleValue simpleValue = new ReferencedSimpleValue();
                                       if(null != value){	
                                              Localizable localizedValue = LocalizableImpl.getLocalizable(value, valueDescription, valueRB, valueRsrcId, null, valueDisplayName);			
                                              simpleValue.getLocalizedValue().add(localizedValue)	;                              
                                              simpleValue.getPossibleValues().add(localizedValue);
                                              simpleValue.setDefaultValue(defaultValue);	
                                        }else {
                                              simpleValue.setPossibleValues(new ArrayList<Localizable>());	
                                       }
                              characteristic.setSimpleValue(simpleValue);	
                              characteristics.add(characteristic); 
                            }
						}
					}		
							
						
				}
				
			} catch (SQLException sqe) {
				// Both SQL and other exceptions are wrapped without a message of their own. The
				// finally block still closes the statement.
				throw new CfwException(sqe);
			} catch (Exception e) {
				throw new CfwException(e);
			}
			finally
			{
				
				 JDBCUtil.close(stmt, rs);
			}
			
			//evaluate the possiblevalues status
			getPossibleValuesStatus(characteristics,entityType);
		
			
			return characteristics;
		}

		/**
		 * For each characteristic, the handler is looked up by the definition entity type and the
		 * lower-cased name. If that handler asks to compute possible values and the characteristic
		 * has a simple value, its possible values are replaced by the handler's. Any exception,
		 * from the lookup, the cast or the handler, is logged at fine level and skipped, so one
		 * characteristic cannot stop the others from being processed.
		 */
		private static void getPossibleValuesStatus(
				List<Characteristic> characteristics, CfwEntityType entityType) {
			
			
			for(Characteristic ch : characteristics)
			{
				HandlerType hType = new HandlerType(CfwEntityType.CHARACTERISTIC_DEFN, ch.getSummary().getName().toLowerCase());
				AbstractCharacteristicHandler handler = null;
				try{
					handler = (AbstractCharacteristicHandler)HandlerManager.getHandler(hType);
					if(handler.isComputePossibleValues(entityType, null) && ch.getSimpleValue() != null)
					{
						ch.getSimpleValue().setPossibleValues(handler.getPossibleValues(entityType,null));
					}
				}
				catch(Exception e)
				{
					logger.fine("Possible values for characteristic is not modifieable");
				}
				
			}
			
		}

	  
	  /**
	 * This method will take a list of executable objects and take the associated characteristics name and value and find out if the executable
	 * is linked to any of the passed in characteristic names and values. If no executable matches all the characteristic name-value pair then 
	 * no executable is returned. 
	 * @param executables : List of executable from which the matching executable needs to be fetched.
	 * @param svcLookupCharacteristic : List of characteristic whose name value pair has to be used for lookup.
	 * @param rsrLookupProviderCharacs : resource provider lookup characteristics containing characteristic name value pairs
	 * @return The matching executable.
	 * @throws CfwException
	 */
	public static Executable  fetchMatchingExecutable(List<Executable> executables, List<Characteristic> svcLookupCharacteristic, ResourceProviderLookupCharacteristics rsrLookupProviderCharacs) throws CfwException {
		// A null lookup object is treated as having no resource provider characteristics; it is
		// not treated as an error.
		List<Characteristic> rsrcProvCharacs = rsrLookupProviderCharacs != null ? rsrLookupProviderCharacs.getCharacteristics() : null;
		return fetchMatchingExecutable(executables, svcLookupCharacteristic, rsrcProvCharacs);
	}

	/**
	 * Returns the first of the given executables that is linked to all the given characteristic name-value pairs.
	 * @param executables
	 * @param svcLookupCharacteristic
	 * @param rsrcProvCharacs
	 * @return The matching executable, or null if none matches.
	 * @throws CfwException
	 */
	public static Executable fetchMatchingExecutable(List<Executable> executables, List<Characteristic> svcLookupCharacteristic, List<Characteristic> rsrcProvCharacs) throws CfwException
	{
		// Service and resource provider characteristics are matched together as one set. If both
		// lists are null or empty, RequestException is thrown.
		List<Characteristic> characs = new ArrayList<Characteristic>();
		
		if(svcLookupCharacteristic != null)
			characs.addAll(svcLookupCharacteristic);
		
		if(rsrcProvCharacs != null)
			characs.addAll(rsrcProvCharacs);
		
		
		if(characs.isEmpty())
			throw new RequestException("Characteristics not given");
		
		List<String> matchingExecutableGuids = null;
		
		// With a null or empty executable list, no query runs and null is returned.
		if(executables != null && !executables.isEmpty())
		{
			List<String> executableGuids = new ArrayList<String>();
			
			
			for(Executable executable : executables)
			{
				executableGuids.add(executable.getExecutableGuid());
			}
			
			PreparedStatement stmt = null;
			ResultSet rs = null;
			int valueCount = 0;
			List<String> valueList = new ArrayList<String>();
			
			// table(?) turns the bound GUID array into rows. The joins lead from each executable
			// definition through its association and instance rows to the char_type '1' ext rows
			// and their values.
			StringBuilder queryString = new StringBuilder("  select   defns.executable_defn_guid from cfw_executable_defns defns, "+
					" cfw_char_entity_assocs cea,  cfw_char_defns cd, cfw_char_insts ci, cfw_char_ext cie, cfw_char_values cv "+
					"  where defns.executable_defn_guid in (select COLUMN_VALUE from table(?)) and lower(cea.entity_type) = lower(?) and cea.entity_id = defns.executable_defn_id "+
					" and ci.char_entity_assoc_id = cea.char_entity_assoc_id   and cd.char_defn_id = ci.char_defn_id and cie.char_id = ci.char_inst_id and cie.char_type='1' and cie.cfw_char_ext_id = cv.cfw_char_ext_id   "+
					" and (");
			
			
			// Bind values are ordered as follows: the array at 1, this entity type at 2, then one
			// name and value pair per OR branch.
			valueList.add("EXECUTABLE");
			
			for(Characteristic charac : characs)
			{
				if(charac.isComposite())
				{
					CompositeValue compValueList = charac.getCompositeValue();
					
					if(null != compValueList && null != compValueList.getReferredCharacteristics())
					{
						for(Localizable charName : compValueList.getReferredCharacteristics().keySet())
						{
							ReferencedSimpleValue value = compValueList.getReferredCharacteristics().get(charName);
							if(null != value)
							{
								for(Localizable val : value.getLocalizedValue())
								{
									// " or " goes before every branch except the first, so the
									// branches form one parenthesised OR.
									if(valueCount > 0)
									{
										queryString.append( " or ");
									}
									
									// Composite branches bind the outer characteristic's name, not
									// the referred characteristic's key, so two referred
									// characteristics with the same value produce identical
									// branches.
									queryString.append(" ( cd.name = ? and cd.is_composite = 1 and cv.value = ?  )");
									valueList.add(charac.getSummary().getName());
									valueList.add(val.getInternalName());
									valueCount++;
								}
							}
						}						
					}
				}
				else
				{
					ReferencedSimpleValue simpleValue = charac.getSimpleValue();
					
					if(null != simpleValue)
					{
						for(Localizable val : simpleValue.getLocalizedValue())
						{
							if(valueCount > 0)
							{
								queryString.append( " or ");
							}
							
							queryString.append(" ( cd.name = ? and cd.is_composite = 0 and cv.value = ?  )");
							valueList.add(charac.getSummary().getName());
							valueList.add(val.getInternalName());
							valueCount++;
						}
					}
				}
			}	
			
			
			// An executable passes only when its matching row count equals the number of branches.
			// For example, X with values a and b plus Y with value c gives three branches, and
			// count(*) must be 3.
			queryString.append(" ) group by defns.executable_defn_guid having count(*) = " + valueCount);
			
			// When no characteristic carries a value, valueCount stays 0 and the empty OR is never
			// executed, so null is returned.
			if(valueCount > 0)
			{
				try
				{
					if(null == CfwContext.getContext())
				    {
				    	throw new CfwException("Context is not set");
				    }
					
					Connection conn = null;
					conn = CfwContext.getContext().getConnection();
				    
				    if(null == conn)
				    {
				    	throw new CfwException("Connection is null");
				    }
					
					stmt = CfwContext.getContext().getConnection().prepareStatement(queryString.toString());
					
					// The GUIDs are wrapped in an Oracle ARRAY of type SMP_EMD_STRING_ARRAY so the
					// whole list binds to the single table(?) placeholder.
					ArrayDescriptor arrayDescriptor =  ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);   
		            Array executableGuidArray = new ARRAY(arrayDescriptor, conn, executableGuids.toArray());   
		            stmt.setArray(1, executableGuidArray);
		            
		            // String binds start at 2 because position 1 holds the GUID array.
		            int i = 2;
		            for(String value : valueList)
					{
						stmt.setString(i , value);
						i++;
					}
					
					
					rs = stmt.executeQuery();
					
					if(null != rs)
					{
						matchingExecutableGuids = new ArrayList<String>();
						
						while(rs.next())
						{
							matchingExecutableGuids.add(rs.getString(1));
						}
					}
				}
				catch(SQLException sqe)
				{
					throw new CfwException(sqe);
				}catch(Exception e)
				{
					throw new CfwException(e);
				}
				finally
				{
					JDBCUtil.close(stmt,rs);
				}
			}
		}
		
		// The input list is filtered rather than the result rows, so executables keep the caller's
		// order.
		List<Executable> matchingExecutables = null;
		
		if(matchingExecutableGuids != null && !matchingExecutableGuids.isEmpty())
		{
			matchingExecutables = new ArrayList<Executable>();
			
			for(Executable execut : executables)
			{
				if(matchingExecutableGuids.contains(execut.getExecutableGuid()))
				{
					matchingExecutables.add(execut);
				}
			}
		}
		
		// When several executables match, only a warning is logged, and the first one in input
		// order is returned.
		if(matchingExecutables != null && matchingExecutables.size() > 1)
		{
			logger.warning("Multiple matching executables found",new Object[0]);
		}
		
	    return (matchingExecutables != null && !matchingExecutables.isEmpty()) ? matchingExecutables.get(0) : null;
	}

	/**
	 * The method looks for the CharacteristicDefinitions that match for all the given characteristics and its set values and returns the list of the entity ids 
	 * of CharacteristicAssociation object which matches all specified Characteristic (& their value) match.
	 * @param matchingCharacteristics
	 * @return
	 * @throws CfwException
	 */
	public static List<String> getMatchingResourceProviders(List<? extends Characteristic> matchingCharacteristics) throws CfwException
	{
		// A null or empty list is rejected before any SQL is built.
		if(null == matchingCharacteristics || 0 == matchingCharacteristics.size())
			throw new CfwException("Characteristics not given");
		
		List<String> entityIds  = null;
		PreparedStatement stmt 	 = null;
		ResultSet rs			 = null;
		int valueCount = 0;
		int noOfCharacCheckCount = 0;
		List<String> valueList = new ArrayList<String>();
		
		// The joins are the same as in the executable lookup, but they start from resource
		// provider instances and return each instance's target_guid.
		StringBuilder queryString = new StringBuilder("  select   inst.target_guid from cfw_rsrc_prov_insts inst, " +
				" cfw_char_entity_assocs cea,  cfw_char_defns cd, cfw_char_insts ci, cfw_char_ext cie, cfw_char_values cv " +
				" where lower(cea.entity_type) = lower(?) and cea.entity_id = inst.rsrc_prov_inst_id " +
				" and ci.char_entity_assoc_id = cea.char_entity_assoc_id   and cd.char_defn_id = ci.char_defn_id and cie.char_id = ci.char_inst_id and cie.char_type='1' and cie.cfw_char_ext_id = cv.cfw_char_ext_id   "+
				" and (");		
		
		// Position 1 binds the resource provider entity type; the name and value pairs follow from
		// position 2.
		valueList.add(CfwEntityType.RESOURCE_PROVIDER.getType());	
		
		for(Characteristic charac : matchingCharacteristics)
		{
			// This snapshot lets a composite characteristic raise the required count once, however
			// many referred characteristics it has.
			int compCountBefore = noOfCharacCheckCount;
			if(charac.isComposite())
			{
				CompositeValue compValueList = charac.getCompositeValue();
				
				if(null != compValueList && null != compValueList.getReferredCharacteristics())
				{
					for(Localizable charName : compValueList.getReferredCharacteristics().keySet())
					{
						ReferencedSimpleValue value = compValueList.getReferredCharacteristics().get(charName);
						if(null != value)
						{
							// A composite characteristic is counted once, even when its value
							// lists are empty, which raises the required count without adding a branch.
							if(compCountBefore == noOfCharacCheckCount)
								noOfCharacCheckCount++;
							
							for(Localizable val : value.getLocalizedValue())
							{
								if(valueCount > 0)
								{
									queryString.append( " or ");
								}
								
								queryString.append(" ( cd.name = ? and cd.is_composite = 1 and cv.value = ?  )");
								valueList.add(charac.getSummary().getName());
								valueList.add(val.getInternalName());
								valueCount++;
							}
						}
					}						
				}
			}
			else
			{
				ReferencedSimpleValue simpleValue = charac.getSimpleValue();
				
				// A simple characteristic with no values adds neither an OR branch nor anything to
				// the required count.
				if(null != simpleValue && !simpleValue.getLocalizedValue().isEmpty())
				{
					noOfCharacCheckCount++;
				
					for(Localizable val : simpleValue.getLocalizedValue())
					{
						if(valueCount > 0)
						{
							queryString.append( " or ");
						}
						
						queryString.append(" ( cd.name = ? and cd.is_composite = 0 and cv.value = ?  )");
						valueList.add(charac.getSummary().getName());
						valueList.add(val.getInternalName());
						valueCount++;
					}
				}
			}
		}	
		
		
		// Unlike the executable lookup, this counts characteristics rather than values and uses
		// >=. A characteristic with several values adds several OR branches but counts once, so a
		// provider matching any one of them, or all of them, can pass. For example, one
		// characteristic with values A and B gives "having count(distinct cd.name) >= 1".
		queryString.append(" ) group by inst.target_guid having count(distinct cd.name) >= " + noOfCharacCheckCount);
		
		// With no branches, the query is skipped and null is returned. This differs from the empty
		// list returned when the query runs and finds nothing.
		if(valueCount > 0)
		{
			try
			{
				if(null == CfwContext.getContext())
			    {
			    	throw new CfwException("Context is not set");
			    }
				
			    if(null == CfwContext.getContext().getConnection())
			    {
			    	throw new CfwException("Connection is null");
			    }
			
				stmt = CfwContext.getContext().getConnection().prepareStatement(queryString.toString());
				
				// Binds start at 1 because this query has no array parameter.
				int i = 1;
				for(String value : valueList)
				{
					stmt.setString(i , value);
					i++;
				}
				
				rs = stmt.executeQuery();
				
				if(null != rs)
				{
					entityIds = new ArrayList<String>();
					
					while(rs.next())
					{
						entityIds.add(rs.getString(1));
					}
				}
				
			}
			catch(SQLException sqe)
			{
				throw new CfwException(sqe);
			}catch(Exception e)
			{
				throw new CfwException(e);
			}
			finally
			{
				JDBCUtil.close( stmt,rs);
			}
		}
		
		return entityIds;
	}
	
	/**
	 * Flattens a characteristic's values into plain strings, read through getValue rather than the
	 * localized values. For a composite characteristic the values of every referred characteristic
	 * are joined in map order; a null characteristic gives an empty list.
	 */
	public static List<String> getValueList(Characteristic charac)
	{
		List<String> retList = new ArrayList<String>();
		if(charac != null)
		{
			if(charac.isComposite())
			{
				CompositeValue valueMap = charac.getCompositeValue();
				if(valueMap != null)
				{
					for(Localizable charName : valueMap.getReferredCharacteristics().keySet())
					{
						// Each map value is cast back to ReferencedSimpleValue before its strings
						// are read.
						ReferencedSimpleValue rval = (ReferencedSimpleValue)valueMap.getReferredCharacteristics().get(charName);
						List<String> sval = rval.getValue();
						if(sval != null)
						{
							retList.addAll(sval);
						}
					}
				}
				
			}
			else
			{
				ReferencedSimpleValue sval = charac.getSimpleValue();
				if(sval != null && null != sval.getValue())
				{
					retList.addAll(sval.getValue());
				}
			}
		}
		
		return retList;
		
	}
	/**
	 * Counts instances of the same definition name on entities of the given type that hold any of
	 * c's values. The value is unique when that count is zero.
	 */
	public static boolean isValueUnique(String entityType, Long entityId, Characteristic c) throws CfwException {
		
		// The characteristic's own instance id, when set, is excluded so that it does not count
		// against itself.
		Long id = c.getSummary().getId();

		String query = "select count(ci.char_inst_id) " +
						" from cfw_char_insts ci, cfw_char_defns cd , cfw_char_entity_assocs cia, cfw_char_ext cie, cfw_char_values cv " +
						"  where ci.char_defn_id = cd.char_defn_id and cd.name = ? and ci.char_entity_assoc_id = cia.char_entity_assoc_id " +
						" and lower(cia.entity_type) = lower(?) and ci.char_inst_id = cie.char_id and  cie.char_type='1' and cie.cfw_char_ext_id = cv.cfw_char_ext_id ";
			
		
		if(null != id)
		{
			query += " and ci.char_inst_id <> ? ";
		}

		// Instances on an entity with the given id are excluded as well, so values already held by
		// that entity do not count.
		if(null != entityId)
		{
			query += " and cia.ENTITY_ID <> ? ";
		}

		query += " and cv.value in (";
		
		List<String> valueList = getValueList(c);

		// A characteristic with no values is treated as unique, and no query is run.
		if(valueList.size() == 0)
		{
			return true;
		}
		boolean addComma =false;
		
		// One placeholder is added per value, so three values give "in (?,?,?)".
		for(int i=0;i<valueList.size();i++)
		{
			if(!addComma)
			{
				query += "?";
				addComma =true;
			}
			else 
			{
				query +=",?";
			}
		}
		query += ")";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int result = 0;
		Connection conn =null;
		try
		{
			// Without a context or connection the query is skipped, result stays 0, and the method
			// returns true.
			if(null != CfwContext.getContext())
			{
				if(null != CfwContext.getContext().getConnection())
				{
					conn = CfwContext.getContext().getConnection();
					pstmt = conn.prepareStatement(query);

					// The name is upper-cased in Java and compared to cd.name without any case
					// folding in SQL.
					pstmt.setString(1, c.getSummary().getName().toUpperCase(Locale.getDefault()));
					pstmt.setString(2, entityType);

					// Optional binds must follow the order in which their clauses were appended:
					// instance id, then entity id, then the values.
					int n = 3;

					if(null != id)
					{
						pstmt.setLong(n++,id);
					}

					if(null != entityId)
					{
						pstmt.setLong(n++, entityId);
					}

					for(String val : valueList)
					{
						pstmt.setString(n, val);
						n++;
					}
				


					rs = pstmt.executeQuery();
				
					if(null != rs)
					{
						while(rs.next())
						{
							// The count query yields one row; the loop keeps the last value read.
							result = rs.getInt(1);
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}

		boolean z = result == 0;
		return z;
	}
	/**
	 * The method deletes all Characteristics associated with the given entity (entityType and entityId).
	 * @param entityType
	 * @param entityId
	 * @param characs
	 * @param con
	 * @throws CfwException
	 */
	public static void deleteEntityCharacteristics(CfwEntityType entityType,Long entityId, List<Characteristic> characs, Connection con, boolean deleteCharEntityAssoc) throws CfwException
	{
		// The characs parameter is not used here.
			deleteEntityCharacteristics(entityType, entityId, con, deleteCharEntityAssoc);
	}
	
	/**
	 * The lookup characteristics are replaced first, and that step also removes the entity's other
	 * characteristics along with their associations. If the lookup object holds any of its three
	 * lists, the plain characteristics are then added with new associations. Otherwise they go
	 * through the delete-and-save update.
	 */
	public static void updateCharacteristics(CfwEntityType entityType, Long entityId, List<Characteristic> characs, ResourceProviderLookupCharacteristics rscCharacs, Connection conn) throws CfwException
	{
		if(null != rscCharacs)
		{
			updateEntityLookUpCharacteristics(entityType, entityId, rscCharacs, conn);
		}
		
		if(null != characs)
		{
			if(rscCharacs != null && (rscCharacs.getCharacteristics() != null
					|| rscCharacs.getSpecificResourceLookupCharacteristics() != null
					|| rscCharacs.getParentResourceLookupCharacteristics() != null))
			{
				addEntityCharacteristics(entityType,  entityId,  characs, conn);
			}
			else
			{
				updateEntityCharacteristics(entityType,  entityId,  characs, conn);
			}
		}
	}
	
	/**
	 * Deleting lookups removes all of the entity's characteristics together with their
	 * associations. The plain delete therefore runs only when no common or purpose-specific lookup
	 * list is present; the parent list is not part of this test.
	 */
	public static void deleteEntityCharacteristics(CfwEntityType entityType, Long entityId, List<Characteristic> characs, ResourceProviderLookupCharacteristics rscCharacs,  Connection conn) throws CfwException
	{
		if(rscCharacs != null)
		{
			deleteEntityLookUpCharacteristics(entityType, entityId, rscCharacs, conn );
		}
		if(characs != null)
		{
			if(rscCharacs == null || (rscCharacs.getCharacteristics() == null
					&& rscCharacs.getSpecificResourceLookupCharacteristics() == null))
			{
				deleteEntityCharacteristics(entityType, entityId, characs, conn, true);
			}
		}
	}

	
	/**
	 * Calls the removal procedure with the entity type string, the id and a 1 or 0 flag saying
	 * whether association rows go too. The caller's connection is used and nothing is committed
	 * here.
	 */
	public static void deleteEntityCharacteristics(CfwEntityType entityType,Long entityId, Connection con, boolean deleteCharEntityAssoc) throws CfwException
	{	
		CallableStatement cstmt = null;
		
		try
		{
			String deleteEntityCharacteristicsSQL = 	"{ call CFW_SVC_COMMON.remove_entity_characteristics(?,?,?) }";
			
			cstmt = con.prepareCall( deleteEntityCharacteristicsSQL );
			
			// The type is passed through toString, as in the other procedure calls, rather than
			// through getType as in the queries.
			cstmt.setString(1,entityType.toString());
			cstmt.setLong(2, entityId);
			if(deleteCharEntityAssoc)
			{
				cstmt.setInt(3,1);
			}
			else
			{
				cstmt.setInt(3,0);
			}
			
			cstmt.executeUpdate();
		}
		
		catch (Exception e) {
			throw new CfwException(e);
		}
		finally
		{
			
			if(cstmt!=null)
			{
				JDBCUtil.close(cstmt);
			}
		}		
	}
		
	/**
	 * Updates the entity's characteristics info by DELETING existing Characteristics and it's values (if any) associated with the entity from the DB and INSERTING 
	 * the passed in characteristics.
	 * @param entityType
	 * @param entityId
	 * @param characteristics
	 * @param con
	 * @throws CfwException
	 */
	public static void updateEntityCharacteristics(CfwEntityType entityType, Long entityId, List<Characteristic> characteristics, Connection con) throws CfwException {
		
		// A null list leaves the database untouched. An empty list deletes every characteristic
		// but keeps the associations, and then saves nothing.
		if(null != characteristics)
		{		
			deleteEntityCharacteristics(entityType,entityId, con, false);
			saveEntityCharacteristics(entityType, entityId, characteristics,con, false);
		}	
	}
		
		
	/**
	 * Nothing is deleted first, and the procedure is asked to create the association rows for
	 * these characteristics.
	 */
	public static void addEntityCharacteristics(CfwEntityType entityType, Long entityId, List<Characteristic> characteristics, Connection con) throws CfwException 
	{
		saveEntityCharacteristics(entityType, entityId, characteristics,con, true);
	}
 
	private static void saveEntityCharacteristics(CfwEntityType entityType, Long entityId, List<Characteristic> characteristics, Connection con, boolean createCharEntityAssoc) throws CfwException 
	{
		// With nothing to save, the method returns before any statement is prepared.
		if(characteristics == null || characteristics.isEmpty())
		{
			return;
		}
		
		OracleCallableStatement ps 		 =  null;
				
		try
		{	
			String saveEntityCharsSQL = "{call CFW_SVC_COMMON.save_entity_characteristics(?,?,?,?,?) }";
			
			// The cast is needed for setARRAY and for reading the Oracle ARRAY out parameter.
			ps = (OracleCallableStatement)con.prepareCall(saveEntityCharsSQL);			
						
			STRUCT [] charRefsArray = new STRUCT[characteristics.size()];		
			int charRefPos = 0;
					
			for(Characteristic characteristic : characteristics)
			{
				Object[] charRefAtributes = new Object[CFW_CHAR_REF_PARAM_SIZE];
									
				// ENGLISH is used for upper-casing so the stored name does not depend on the
				// default locale; under Turkish rules, for example, the letter i would change
				// differently.
				charRefAtributes[0] = characteristic.getSummary().getName().toUpperCase(Locale.ENGLISH);  
				charRefAtributes[1] = characteristic.getPluginId();
				charRefAtributes[2] = null;

				// Each of the seven usage keys must be present in a non-null map, because the
				// Boolean returned by get is unboxed.
				if (null != characteristic.getUsages()){
					charRefAtributes[3] = characteristic.getUsages().get(Usages.IS_EDITABLE) ? 1 : 0;
					charRefAtributes[4] = characteristic.getUsages().get(Usages.IS_VISIBLE) ? 1 : 0;
					charRefAtributes[5] = characteristic.getUsages().get(Usages.IS_COMPUTABLE) ? 1 : 0;  
					charRefAtributes[6] = characteristic.getUsages().get(Usages.IS_MANDATORY) ? 1 : 0;
					charRefAtributes[7] = characteristic.getUsages().get(Usages.IS_MEMBER_CRITERIA) ? 1 : 0;
					charRefAtributes[8] = characteristic.getUsages().get(Usages.IS_UNIQUE) ? 1 : 0;  		
					charRefAtributes[9] = characteristic.getUsages().get(Usages.IS_SINGLE_VALUED) ? 1 : 0;										
				}else{
					charRefAtributes[3] = 0;
					charRefAtributes[4] = 0;
					charRefAtributes[5] = 0;  						
					charRefAtributes[6] = 0;
					charRefAtributes[7] = 0;
					charRefAtributes[8] = 0; 
					charRefAtributes[9] = 0;
				}
									

				Object [] charValueAtributes =  new Object[CFW_CHAR_VALUE_PARAM_SIZE];						

				// The values of all referred characteristics are flattened into one array of name
				// and value pairs. Its size is counted first, so referred characteristics with 2
				// and 1 values give a 3-element array.
				if(characteristic.getCompositeValue() != null && characteristic.getCompositeValue().getReferredCharacteristics() != null)
				{
					int compCharSize = 0;
					for(ReferencedSimpleValue refSimpleValue :characteristic.getCompositeValue().getReferredCharacteristics().values()) 
					{
						compCharSize += refSimpleValue.getLocalizedValue().size();
					}
					
					STRUCT [] compValueChars = new STRUCT [compCharSize];		
					int compCharIdx = 0;
					
					for(Localizable referredCharName : characteristic.getCompositeValue().getReferredCharacteristics().keySet())
					{
						ReferencedSimpleValue refSimpleValue = characteristic.getCompositeValue().getReferredCharacteristics().get(referredCharName);
						Object [] charCompValueAttb =  new Object[CFW_CHAR_COMP_VALUE_PARAM_SIZE];						
						
						List<Localizable> characteristicvalues = refSimpleValue.getLocalizedValue();
												
						for (Localizable characteristicvalue : characteristicvalues) {
							charCompValueAttb[0] = referredCharName.getInternalName();						
							charCompValueAttb[1] = characteristicvalue.getInternalName();		
							 
							STRUCT charCompValueObject = JDBCUtil.getStruct(con, CFW_CHAR_COMPOSITE_VALUE,charCompValueAttb);
							compValueChars[compCharIdx++] = charCompValueObject;						
						}
						
						// The array is rebuilt after each referred characteristic and written to
						// slot 0, so the value left there after the loop holds every pair.
						ARRAY  char_comp_val_to_pass =  JDBCUtil.getArray(con, CFW_CHAR_COMPOSITE_VALUE_ARRAY, compValueChars);
						charValueAtributes[0] = char_comp_val_to_pass;
					}
				}
				else
				{
					// For a simple characteristic, the value names go into slot 1 and slot 0 stays
					// null. A characteristic with neither kind of value leaves both slots null.
					if(null != characteristic.getSimpleValue())
					{
						ReferencedSimpleValue characteristicValue = characteristic.getSimpleValue();
						
						String[] simpleValues = new String[characteristicValue.getLocalizedValue().size()];
						int simpleValueIdx = 0;
						for (Localizable value : characteristicValue.getLocalizedValue() ) {
							simpleValues[simpleValueIdx++] = value.getInternalName();
						}
						
						ARRAY char_simple_val_to_pass = JDBCUtil.getArray(con, CFW_VAR_ARRAY, simpleValues);
						charValueAtributes[1] = char_simple_val_to_pass;
					}
				}							
								

				//Creating Characteristic Value Object using Char_Value type defined in the Database.
				STRUCT charValueObject = JDBCUtil.getStruct(con, CFW_CHAR_VALUE,charValueAtributes);
				// The value STRUCT fills slot 10 and the current id fills slot 11; the id may be
				// null for a characteristic not saved before.
				charRefAtributes[10] = charValueObject;							
				charRefAtributes[11] = characteristic.getSummary().getId();
				//Creating CharacteristicReference Object using Char_Ref type defined in the Database.							
				STRUCT charRefObject = JDBCUtil.getStruct(con, CFW_CHAR_REF, charRefAtributes);
				charRefsArray[charRefPos++] = charRefObject;
			}
			
			//Creating array containing Characteristic Reference data	
			ARRAY char_array_to_pass =  JDBCUtil.getArray(con, CFW_CHAR_REF_ARRAY, charRefsArray);			
							
			// Bind order: entity id, entity type, the char-ref array, the create-association flag,
			// then the out array.
			ps.setLong(1, entityId);
			ps.setString(2,entityType.toString());						
			ps.setARRAY(3, char_array_to_pass);
			ps.setInt(4,createCharEntityAssoc ? 1 : 0);
			// The returned array uses the same char-ref layout, so each element has the name at
			// attribute 0 and the id at attribute 11.
			ps.registerOutParameter(5, OracleTypes.ARRAY, CFW_CHAR_REF_ARRAY);
			ps.execute();
			
			ARRAY arrayCharObjOut = (ARRAY)ps.getObject(5);
			
			Datum[] structArray = arrayCharObjOut.getOracleArray();
			
			String [][] nvPairArrayPreLoadOut = new String [structArray.length][];
						
			for(int j=0; j<nvPairArrayPreLoadOut.length; j++)
			{
				nvPairArrayPreLoadOut[j] = new String[2];
				Object[]  objArray = ((STRUCT)structArray[j]).getAttributes();
				String name  = (String) objArray[0];
				Long id  = null;
				// NUMBER attributes come back as BigDecimal; a null id stays null.
				BigDecimal idVal =( BigDecimal)objArray[11];
				if(idVal != null)
					id = idVal.longValue();
				
				// Each returned id goes to the first input characteristic whose name matches
				// ignoring case. saveEntityLookupCharacteristics depends on these ids to mark
				// lookups.
				for(Characteristic characteristic : characteristics)
				{
					if(characteristic.getSummary().getName().equalsIgnoreCase(name))
					{	
						characteristic.getSummary().setId(id);
						break;
					}
				}
				
			}
			
			
		} catch (Exception e) {
			throw new CfwException(e);
		}
		finally
		{
			if (ps != null)
			{
				JDBCUtil.close(ps);
			}			
		}	
			
	}
 
		
	/**
	 * Deleting before saving replaces the lookups. That delete also removes every characteristic
	 * of the entity, not only the lookup ones.
	 */
	public static void updateEntityLookUpCharacteristics(CfwEntityType entityType, Long entityId, ResourceProviderLookupCharacteristics lookupCharacteristics,
			Connection con) throws CfwException
	{
		deleteEntityLookUpCharacteristics(entityType, entityId, lookupCharacteristics, con);
		saveEntityLookupCharacteristics(entityType, entityId, lookupCharacteristics, con);

	}

	public static void deleteEntityLookUpCharacteristics(CfwEntityType entityType, Long entityId,
			ResourceProviderLookupCharacteristics lookupCharacteristics, Connection con) throws CfwException
	{
		// The lookup marks are removed before the characteristics themselves are deleted along
		// with their associations.
		unMarkCharacteristicAsLookUp( entityId, entityType, con);
		deleteEntityCharacteristics(entityType, entityId, con, true);
	}


	public static void saveEntityLookupCharacteristics(CfwEntityType entityType, Long entityId,
			ResourceProviderLookupCharacteristics lookupCharacteristics, Connection con) throws CfwException
	{
		// Each of the three groups is saved with new associations and then marked using the ids
		// the save wrote back. Common ones get no serial id, specific ones get their map key, and
		// parent ones get the parent flag set.
		if(null != lookupCharacteristics)
		{
			if(null != lookupCharacteristics.getCharacteristics())
			{
				addEntityCharacteristics(entityType, entityId, lookupCharacteristics.getCharacteristics(), con);				
				for(Characteristic lookupChar : lookupCharacteristics.getCharacteristics())
				{	
					// Common Lookup Characteristic for ResourceProviderLookupCharacteristics Object
					markCharacteristicAsLookUp(entityId, lookupChar.getSummary().getId(), null, false, entityType, con);			
				}
			}
		
			if(null != lookupCharacteristics.getSpecificResourceLookupCharacteristics())
			{
				for(Integer serialId : lookupCharacteristics.getSpecificResourceLookupCharacteristics().keySet())
				{
					List<Characteristic> lookupChars = lookupCharacteristics.getSpecificResourceLookupCharacteristics().get(serialId);
					addEntityCharacteristics(entityType, entityId, lookupChars, con);
					
					// Marks this purpose's characteristics with its serial id.
					for(Characteristic lookupChar : lookupChars)
					{	
					markCharacteristicAsLookUp(entityId, lookupChar.getSummary().getId(), serialId, false, entityType, con);			
					}
				}
			}
		
			if(null != lookupCharacteristics.getParentResourceLookupCharacteristics())
			{
				addEntityCharacteristics(entityType, entityId, lookupCharacteristics.getParentResourceLookupCharacteristics(), con);
				
				for(Characteristic lookupChar : lookupCharacteristics.getParentResourceLookupCharacteristics())
				{		
					markCharacteristicAsLookUp(entityId, lookupChar.getSummary().getId(), null, true, entityType, con);
				}
			}
		}
	}
	
	/**
	 * Removes the lookup marks of the entity. A failure is logged as a warning and rethrown.
	 */
	public static void unMarkCharacteristicAsLookUp(Long entityId, CfwEntityType entityType, Connection conn) throws CfwException
	{			
		String sql = "{ call CFW_EXECUTABLE.remove_resource_look_up_chars(?,?) }";
		CallableStatement cs 		 =  null;
		try
		{
			cs = conn.prepareCall(sql);
			cs.setLong(1, entityId);
			cs.setString(2, entityType.toString());
			cs.execute();
		}
		catch(Exception exp)
		{
			logger.warning("Error UnMarking rscLookUpCharacs",exp);
			throw new CfwException(exp);
		}
		finally
		{
			JDBCUtil.close(cs);
		}
	}
	
	/**
	 * Bind order: characteristic id, entity id, a required flag that is always 1, the serial id as
	 * a string or null, the parent flag, then the entity type. charId is unboxed, so it must
	 * already be set.
	 */
	public static void markCharacteristicAsLookUp(Long entityId, Long charId, Integer serialId, boolean isParentLookupChar, CfwEntityType entityType, Connection con) throws CfwException
	{		
		String addLookupCharacteristicSQL =	 null;
		CallableStatement cstmt = null;
		try{
			
			addLookupCharacteristicSQL =  "{ call CFW_EXECUTABLE.add_resource_look_up_chars(?,?,?,?,?,?) }";
			cstmt = con.prepareCall( addLookupCharacteristicSQL );
			cstmt.setLong(1, charId);
			cstmt.setLong(2,entityId);
			int required = 1;
		
			cstmt.setInt(3,required);
			String serialIdString = serialId == null ? null : serialId.toString();
			cstmt.setString(4,serialIdString);
			cstmt.setInt(5,isParentLookupChar ? 1 : 0);
			cstmt.setString(6,entityType.toString());
			cstmt.execute();
			
			if(cstmt != null)
			{
				JDBCUtil.close(cstmt);
			}
		}
		catch(Exception e)
		{
		   
			throw new CfwException(e);
		}
		finally
		{
			if(cstmt != null)
			{
				JDBCUtil.close(cstmt);
			}
		}		
		
	}	
	
	/**
	 * This method fetches a map of resource provider internal names and oob char internal names
	 * @return Map<String, String>
	 * @throws Exception
	 */
	public static Map<String, String> fetchRscProvOobCharacNames() throws Exception{
		// Delegates to the same CfwRequestUtil call as fetchRscProvTypeAndOobCharacNames, so both
		// methods return the same map.
		return CfwRequestUtil.fetchRscProvTypeAndOobCharacNames();
	}
	
	/**
	 * This method fetches a map of resource provider internal names and oob char internal names
	 * @return Map<String, String>
	 * @throws Exception
	 */
	public static Map<String, String> fetchRscProvTypeAndOobCharacNames() throws Exception {
		return CfwRequestUtil.fetchRscProvTypeAndOobCharacNames();
	}

	
	/**
	 * This method segregates the Svc and Instance characteristics for given service template
	 * @param template
	 * @param inCharacs
	 * @return
	 */
	public static Map<String, List<Characteristic>> splitSvcAndRscCharacs(ServiceTemplate template, Characteristic[] inCharacs)
	{
		// Returns null unless a template and a non-empty input array are given. Otherwise it
		// returns a map under SERVICE_KEY and RESOURCE_KEY whose lists may still be null.
		Map<String, List<Characteristic>> rscNsvcCharacs = null;
		List<Characteristic> svcCharacsFrmTemp = null;
		List<Characteristic> rscCharacsFrmTemp = null;
		List<Characteristic> reqSvcCharacs = null;
		List<Characteristic> reqRscCharacs = null;

		if(inCharacs != null && inCharacs.length > 0 && template != null)
		{
			svcCharacsFrmTemp = template.getCharacteristics();
			reqSvcCharacs = getSimilarCharacsFromSrc(inCharacs, svcCharacsFrmTemp);
			// Without an associated provider instance, resource characteristics are matched
			// against the template's own lookups. Otherwise they are matched against the lookups
			// of the template's executable.
			if(!template.isRscProvInstanceAssociated())
			{
				rscCharacsFrmTemp = getConsolidatedCharacs(template.getResourceLookUpCharactersitics());
				reqRscCharacs = getSimilarCharacsFromSrc(inCharacs, rscCharacsFrmTemp);
			}
			else
			{
				Executable executable = template.getExecutable();
				reqRscCharacs = getSimilarRscCharacs(executable,inCharacs);
			}

			rscNsvcCharacs = new HashMap<String, List<Characteristic>>();
			rscNsvcCharacs.put(SERVICE_KEY, reqSvcCharacs);
			rscNsvcCharacs.put(RESOURCE_KEY, reqRscCharacs); 
		}

		return rscNsvcCharacs;
	}


	/**
	 * This method populates all the charac from rscLookupCharacs in one single list
	 * @param rscLookUpCharacs
	 * @return
	 */
	public static List<Characteristic> getConsolidatedCharacs(ResourceProviderLookupCharacteristics rscLookUpCharacs)
	{
		// A null input gives null. Otherwise the list holds the parent lookups, then the common
		// ones, then each purpose's list in map iteration order, and may be empty.
		List<Characteristic> rscCharacs = null;
		List<Characteristic> characs = null;

		if(rscLookUpCharacs != null)
		{
			rscCharacs = new ArrayList<Characteristic>();
			characs = rscLookUpCharacs.getParentResourceLookupCharacteristics();
			if(characs != null && !characs.isEmpty())
			{
				rscCharacs.addAll(characs);
			}
			characs = rscLookUpCharacs.getCharacteristics();
			if(characs != null && !characs.isEmpty())
			{
				rscCharacs.addAll(characs);
			}
			Map<Integer, List<Characteristic>>  specfRscCharacs = 	rscLookUpCharacs.getSpecificResourceLookupCharacteristics();
			if(specfRscCharacs != null && !specfRscCharacs.isEmpty())
			{
				for(Integer key : specfRscCharacs.keySet())
				{
					characs = specfRscCharacs.get(key);
					if(characs != null && !characs.isEmpty())
					{
						rscCharacs.addAll(characs);
					}
				}
			}
		}
		return rscCharacs;
	}

	/**
	 * This method will return lookup charcs of executable whose id
	 * names are same as echoed by client in request (for ex. in create deployment)
	 * @param executable
	 * @param srcCharacs
	 * @return
	 */
	public static List<Characteristic> getSimilarRscCharacs(Executable executable, Characteristic[] srcCharacs)
	{
		// Returns null when either argument is null or the executable has no lookup object.
		List<Characteristic> rscCharacs = null;
		List<Characteristic> characs = null;
		if(executable != null && srcCharacs != null)
		{
			characs = getConsolidatedCharacs(executable.getResourceLookUpCharactersitics());
			if(characs != null)
			{
				rscCharacs = getSimilarCharacsFromSrc(srcCharacs, characs);
			}
		}

		return rscCharacs;
	}

	/**
	 * This method returns the source characs whose definition id matches one of the keyCharacs
	 * @param srcCharacs
	 * @param keyCharacs
	 * @return
	 */
	public static List<Characteristic> getSimilarCharacsFromSrc(Characteristic[] srcCharacs, List<Characteristic> keyCharacs)
	{
		// For each key characteristic, the first source with the same definition id is added, so
		// the output follows key order. A source matching several keys appears once per key, and
		// null comes back when either input is null or empty.
		List<Characteristic> characs = null;
		if(keyCharacs != null && !keyCharacs.isEmpty() && srcCharacs != null && srcCharacs.length != 0)
		{
			characs  = new ArrayList<Characteristic>();
			for(Characteristic matchingCharac : keyCharacs)
			{
				for(Characteristic srcCharac : srcCharacs)
				{
					if(srcCharac.getCharacteristicDefnId() == matchingCharac.getCharacteristicDefnId())
					{
						characs.add(srcCharac);
						break;
					}
				}
			}
		}

		return characs;
	}


	/**
	 * This method divides lookup characterictics into common, parent and purpose specific
	 * lookup characs and returns initialized object
	 * @param rscLookUpCharacs
	 * @return
	 */
	public static ResourceProviderLookupCharacteristics fetchObjGivenRscCharacs(Executable executable, List<Characteristic> rscLookUpCharacs)
	{
		// Sorts each given lookup characteristic into common, parent or purpose-specific groups,
		// using the executable's own lookups as the pattern. The executable must be non-null
		// whenever the list is non-empty, and null is returned when the list is empty or the
		// executable has no lookup object.
		ResourceProviderLookupCharacteristics lookUpObj = null;
		ResourceProviderLookupCharacteristics execLookObj = null;
		List<Characteristic> commRscLookUpCharacs = null;
		List<Characteristic> parentLookupCharacs = null;
		Map<Integer, List<Characteristic>>  specLookupCharacs = null;
		List<Characteristic> purCharacs = null;
		Integer purposeId = null;
		boolean parent = true;
		Characteristic foundCharac = null;
		boolean specific = false;

		if(rscLookUpCharacs != null && !rscLookUpCharacs.isEmpty())
		{
			execLookObj = executable.getResourceLookUpCharactersitics();
			if(execLookObj != null)
			{
				lookUpObj = new ResourceProviderLookupCharacteristics();
				commRscLookUpCharacs = new ArrayList<Characteristic>();
				parentLookupCharacs = new ArrayList<Characteristic>();
				specLookupCharacs = new HashMap<Integer, List<Characteristic>>();

				// parent and specific record whether the executable defines non-empty parent or
				// purpose lists. The true assigned above is always overwritten here.
				parent = execLookObj.getParentResourceLookupCharacteristics() != null && !execLookObj.getParentResourceLookupCharacteristics().isEmpty();
				specific = execLookObj.getSpecificResourceLookupCharacteristics() != null && !execLookObj.getSpecificResourceLookupCharacteristics().isEmpty();

				for(Characteristic charac : rscLookUpCharacs)
				{
					// The common list is checked first. A characteristic found there is never
					// placed in the parent or purpose groups, even if it also appears in them.
					foundCharac = fetchSimilarCharFromDestList(charac, execLookObj.getCharacteristics());
					if(foundCharac != null)
					{
						commRscLookUpCharacs.add(charac);
					}
					else
					{
						if(parent)
						{
							foundCharac = fetchSimilarCharFromDestList(charac, execLookObj.getParentResourceLookupCharacteristics());
							if(foundCharac != null)
							{
								parentLookupCharacs.add(charac);
							}
							else
							{
								if(specific)
								{
									// A characteristic that matches no purpose falls back to the
									// common list, so every input lands in exactly one group.
									purposeId = findSpecificCharKeyFromMap(charac, execLookObj.getSpecificResourceLookupCharacteristics());
									if(purposeId != null)
									{
										purCharacs = specLookupCharacs.get(purposeId);
										if(purCharacs == null)
										{
											purCharacs = new ArrayList<Characteristic>();
											specLookupCharacs.put(purposeId, purCharacs);
										}
										purCharacs.add(charac);
									}
									else
									{
										commRscLookUpCharacs.add(charac);
									}
								}
								else
									commRscLookUpCharacs.add(charac);
							}
						}
						else
						{
							if(specific)
							{
								purposeId = findSpecificCharKeyFromMap(charac, execLookObj.getSpecificResourceLookupCharacteristics());
								if(purposeId != null)
								{
									purCharacs = specLookupCharacs.get(purposeId);
									if(purCharacs == null)
									{
										purCharacs = new ArrayList<Characteristic>();
										specLookupCharacs.put(purposeId, purCharacs);
									}
									purCharacs.add(charac);
								}
								else
								{
									commRscLookUpCharacs.add(charac);
								}
							}
							else
								commRscLookUpCharacs.add(charac);
						}
					}
				}
				// The common list is always set. The parent and purpose groups are set only when
				// the executable defines them, even if they end up empty.
				lookUpObj.setCharacteristics(commRscLookUpCharacs);

				if(parent)
				{
					lookUpObj.setParentResourceLookupCharacteristics(parentLookupCharacs);
				}
				if(specific)
				{
					lookUpObj.setSpecificResourceLookupCharacteristics(specLookupCharacs);
				}
			}
		}

		return lookUpObj;
	}

	/**
	 * Returns the first entry with the same definition id as the key, or null for a null list or
	 * when nothing matches.
	 */
	private static Characteristic fetchSimilarCharFromDestList(Characteristic keyCharac, List<Characteristic> destCharacList)
	{
		Characteristic similar = null;
		if(destCharacList != null)
		{
			for(Characteristic descCharac : destCharacList)
			{
				if(descCharac.getCharacteristicDefnId() == keyCharac.getCharacteristicDefnId())
				{
					similar = descCharac;
					break;
				}
			}	
		}
		return similar;
	}

	/**
	 * Finds which purpose a characteristic belongs to. No match gives null, and exactly one match
	 * gives that purpose. With several matches, the first purpose in map order whose stored values
	 * contain all of the key's values wins; for example, purposes 1 with [a] and 2 with [a, b] and
	 * a key valued [b] give 2. If none contains them, null is returned.
	 */
	private static Integer findSpecificCharKeyFromMap(Characteristic keyCharac , Map<Integer, List<Characteristic>> destCharacMap)
	{
		Integer key = null;
		List<Characteristic> purCharacs = null;
		Map<Integer, Characteristic> keyFoundCharac = null;
		Characteristic foundCharac = null;
		List<String> destValues = null;
		List<String> srcValues = null;

		if(destCharacMap!= null && !destCharacMap.isEmpty())
		{
			keyFoundCharac = new HashMap<Integer, Characteristic>();
			for(Integer purId : destCharacMap.keySet())
			{
				purCharacs = destCharacMap.get(purId);
				foundCharac = fetchSimilarCharFromDestList(keyCharac, purCharacs);
				if(foundCharac != null)
				{	
					keyFoundCharac.put(purId, foundCharac);
				}
			}

			if(keyFoundCharac.isEmpty())
			{
				return key;
			}
			else if(keyFoundCharac.size() != 1)
			{
				destValues = new ArrayList<String>();
				srcValues = new ArrayList<String>();
				for(Integer purId : keyFoundCharac.keySet())
				{
					foundCharac = keyFoundCharac.get(purId);
					destValues = CharacteristicUtil.getValueList(foundCharac);
					srcValues = CharacteristicUtil.getValueList(keyCharac);
					if(destValues != null && destValues.containsAll(srcValues))
					{
						key = purId;
						break;
					}
				}
			}
			else
			{
				key = keyFoundCharac.keySet().iterator().next();
			}
		}

		return key;
	}
	/**
	 * Keeps the characteristics whose value type is a TargetPropertyValueType, subclasses included
	 * by instanceof. Null entries are skipped, and a null list gives an empty one.
	 */
	public static List<Characteristic> getFilteredPropsFromCharacs( List<Characteristic> characs)
	{
		List<Characteristic> propsAsCharacs = new ArrayList<Characteristic>();
		if(characs != null)
		for(Characteristic characteristic : characs)
		{
			if(characteristic != null && characteristic.getValueType() instanceof TargetPropertyValueType)
				propsAsCharacs.add(characteristic);
		}
		return propsAsCharacs;
	}
	/**
	 * This is the complement of getFilteredPropsFromCharacs. Null entries are dropped here too, so
	 * the two results together can be shorter than the input.
	 */
	public static List<Characteristic> getCharacsExcludingProps( List<Characteristic> characs)
	{
		List<Characteristic> characsExcludingProps = new ArrayList<Characteristic>();
		if(characs != null)
		for(Characteristic characteristic : characs)
		{
			if(characteristic != null && !(characteristic.getValueType() instanceof TargetPropertyValueType))
				characsExcludingProps.add(characteristic);
		}
		return characsExcludingProps;
	}
}
