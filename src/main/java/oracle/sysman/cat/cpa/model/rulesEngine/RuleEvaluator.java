package oracle.sysman.cat.cpa.model.rulesEngine;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class RuleEvaluator
{
	// The return codes (m_evalResult) from rule evaluation

	public static final int EVALUATION_SUCCEEDED  = 0;  // Rule successfully evaluated
	public static final int EVALUATION_FAILED     = 1;  // Generic failure during rule evaluation
	public static final int DATABASE_UNAVAILABLE  = 2;  // Data not available because database down
	public static final int INPUT_DATA_UNAVAILABLE = 3;  // Data not available and not collectable
	public static final int INPUT_DATA_STALE      = 4;  // No fresh data and insufficient history
	public static final int SQL_ERROR             = 5;  // SQL error occurred during rule execution
	
	// The following are the valid types for rule inputs.  These are the characters
	// that are stored in the EMCT_CPA_ADVSR_RULE_INPUTS SOURCE_TYPE column.

	public static final String SRC_CLIENT_INPUT = "CLIENT_INPUT";
	public static final String SRC_AWR = "AWR";
	public static final String SRC_METRICS = "METRICS";
	public static final String SRC_RULES = "RULES";
	public static final String SRC_CONSOLIDATION_SCENARIO = "CONSOLIDATION_SCENARIO";

	// The following are the valid types for rule inputs cardinality (# returned).
	// They are stored in the CARDINALITY column of EMCT_CPA_ADVSR_RULE_INPUTS

	public static final String CARD_SINGLETON = "SINGLETON";
	public static final String CARD_SET       = "SET";

    public static final String CARD_SEQUENCE = "SEQUENCE";
    
    private enum DataStatus {
    	DATA_AVAILABLE,   // Data was available or retrieved
    	NO_CONNECTION,    // Could not connect to target database (if applicable)
        NOT_ENOUGH_DAYS, // Requested days of data not available
        INPUT_VALUE_MISSING // Input values missing
    }
    
    private String            m_ruleBody = null;
	private Connection        m_reposConn;
	private Locale            m_locale = null;
	private RulesEngine.AwrConnection m_awrInfo = null;
	private RulesEngine       m_rulesEngine = null;

	// The m_sourceGuid variable below is poorly named, and when "null" represents
	// either a rule or plan-level evaluation.

	private RAW               m_sourceGuid;
	private String            m_targetName;
	private String            m_targetType;
	private int               m_projectID;
	private int               m_planID;
    private int               m_ruleID;
    private int               m_projMinDays = 0;
    private int               m_projMaxDays = 0;
    private int               m_contCollFlag = 0;
    private Timestamp         m_planStartDate = null;
    private Timestamp         m_planEndDate = null;
    private String            m_planAppDays = null;
    private boolean           m_isCAWR = false;

	private String  m_stringRuleResult = null;
	private int     m_intRuleResult = 0;
	private float   m_floatRuleResult = 0.0f;
	private int     m_evalResult = 0;

    private static final String s_insResultSQL =
      "INSERT INTO EMCT_CPA_ADVSR_RESULTS "
    + "(RULE_ID, STATUS, EVALUATION_DATE, TARGET_GUID, PROJECT_ID, "
    + "PLAN_ID, VALUE, STRING_VALUE) "
    + "VALUES (?, ?, sysdate, ?, ?, ?, ?, ?)";

    // The following Calendar is to use with all PreparedStatement calls to
    // set/update timestamp-type columns.  This enforces UTC and insures consistency.

    private Calendar m_cal = new GregorianCalendar (TimeZone.getTimeZone ("UTC"), Locale.US);

    // Logger
    private static Logger m_log = Logger.getLogger(RuleEvaluator.class);
       	
	// Private constructor setting the fields common to all evaluations
	private RuleEvaluator(int ruleID, Connection reposConn, Locale locale)
	{
		m_ruleID = ruleID;
		m_reposConn = reposConn;
		m_locale = locale;
	}

	// Constructor used when evaluating a rule at target (or package) level

	public RuleEvaluator(int ruleID, Connection reposConn, Locale locale,
                         String targetName, String targetType, int projectID, int planID)
	{
		this(ruleID, reposConn, locale);
		m_targetName = targetName;
		m_targetType = targetType;
		m_projectID = projectID;
		m_planID = planID;
	}


	/**
	 * Evaluate a rule using the rule ID passed in from the constructor
	 * Evaluation proceeds as follows:
	 * 1. Get rule definition from emct_cpa_advsr_rules (rule_name, rule_body)
	 * 2. Construct callable statement (jdbc) for the rule body, or instantiate
	 *    the Java class of a "java:" rule
	 * 3. Prepare statement to get rule input definitions
	 * 4. Loop over inputs and prepare with values, changing data types into
	 *    Oracle ARRAY types if needed (e.g., String[] and Float[]) 
	 * 5. Execute the rule and read its string value, float value and status
	 * 6. Write the status, value and string_value back to the
	 *    EMCT_CPA_ADVSR_RESULTS row using prepared statement without batching
	 */ 

	public int evaluate(String[] errOutput)
	{
        // Returns EVALUATION_SUCCEEDED whenever the result row is written, even if the rule itself
        // reported a failure; the rule's own status only reaches the STATUS column. errOutput must
        // have at least one element, because every failure path writes the message into
        // errOutput[0].
        if (m_log.isFineEnabled())
        {
            m_log.fine("RuleEvaluator: evaluate: START : Rule Id= " + m_ruleID);

        }
        
		// Get rule definition from rules table

		PreparedStatement ruleDefStmt = null;
		PreparedStatement inputsStmt = null;
		ResultSet ruleDefRS = null;
		ResultSet inputsRS= null;
		OraclePreparedStatement resultsStmt = null;
		OracleCallableStatement ruleStmt = null;

		try
		{
			// See if we have a source guid associated with this project/plan

			setSrcGuid();

			String query = "SELECT RULE_NAME, RULE_BODY FROM " +
					       "EMCT_CPA_ADVSR_RULES WHERE RULE_ID = ?";
			ruleDefStmt = m_reposConn.prepareStatement(query);

			ruleDefStmt.setInt(1, m_ruleID);

			ruleDefRS = ruleDefStmt.executeQuery();

			String ruleName = null;
			String ruleBody = null;
			boolean isJavaRule = false;
			RuleBody javaRuleBody = null;
			Vector<Object> javaRuleParams = null;
			int firstReturnParam = -1;
			
			if(ruleDefRS.next())
			{
				ruleName = ruleDefRS.getString(1);
				ruleBody = ruleDefRS.getString(2);
			}
			else
			{
				Object[] subs = {new Integer(m_ruleID)};
				errOutput[0] = getMessage("RULE_NO_DEF_FOUND", subs, m_locale);
				return EVALUATION_FAILED;
			}

			// The rule definition is no longer needed once the body has been read.
			JDBCUtil.close(ruleDefStmt, ruleDefRS);
			
            // A body of the form "java:Name" loads the class Name from this package. Everything
            // after the first colon is used as the class name.
            if (ruleBody.startsWith("java:"))
            {
            	// This rule is implemented by a Java class that we dynamically 
            	// create and call to execute the rule.  

            	isJavaRule = true;
            	
            	// The rule classes are looked up in the
            	// oracle.sysman.cat.cpa.model.rulesEngine package
            	
            	String ruleClassName = "oracle.sysman.cat.cpa.model.rulesEngine."
            	  + ruleBody.substring(ruleBody.indexOf(":") + 1);

            	try
            	{
            		Class rbClass = Class.forName(ruleClassName);

            		// The class must have a public no-argument constructor and implement RuleBody.
            		// Otherwise one of the handlers below returns EVALUATION_FAILED.
            		javaRuleBody = (RuleBody)rbClass.newInstance();
            	}
            	catch(ClassNotFoundException cnfe)
            	{
            		m_log.severe("Could not find class for rule " + ruleName, cnfe);
            		Object[] subs = {ruleClassName, ruleName};
            		RulesEngine.formatInternalError(cnfe, getMessage("RULE_CLASS_NOT_FOUND", 
            		  subs, m_locale), errOutput);
                    return EVALUATION_FAILED;
            	}
            	catch(InstantiationException ie)
            	{
            		m_log.severe("Error instantiating class for rule " + ruleName, ie);
            		Object[] subs = {ruleClassName, ruleName};
            		RulesEngine.formatInternalError(ie, getMessage(
            				"RULE_CLASS_NOT_INSTANTIATED", subs, m_locale), errOutput);
                    return EVALUATION_FAILED;
            	}
            	catch(IllegalAccessException iae)
            	{
            		m_log.severe("Error binding parameters for rule " + ruleName, iae);
            		Object[] subs = {ruleName};
            		RulesEngine.formatInternalError(iae, getMessage(
            				"RULE_ERROR_BINDING_PARAMS", subs, m_locale), errOutput);
                    return EVALUATION_FAILED;
            	}
            	catch(Exception e)
            	{
            		m_log.severe("Error binding parameters for rule " + ruleName, e);
            		Object[] subs = {ruleName};
            		RulesEngine.formatInternalError(e, getMessage(
            				"RULE_ERROR_BINDING_PARAMS", subs, m_locale), errOutput);
                    return EVALUATION_FAILED;
            	}
            	
            	// Since we don't have a callable statement to prepare, instead
            	// we create a vector of values for the input parameters of a
            	// rule that we will pass to the applyRule method

            	javaRuleParams = new Vector<Object>();
            }
            else
            {
    	    	// Construct callable statement from the rule body; the inputs
    	    	// are bound at their positions in the input collection phase,
    	    	// followed by the output parameters
    	        
            	try
            	{
            		// The body is used as the callable SQL text. Its placeholders must match the
            		// input positions followed by the three outputs.
            		ruleStmt = 
            			(OracleCallableStatement)m_reposConn.prepareCall(ruleBody);
            	}
            	catch(SQLException callSE)
            	{
            		m_log.severe("Failed to prepare call for rule body: " 
            		  + ruleBody, callSE);
            		Object[] subs = {ruleName};
            		RulesEngine.formatInternalError(callSE, getMessage(
            				"RULE_BODY_SQL_ERROR", subs, m_locale), errOutput);
                    return SQL_ERROR;
            	}
            }
            
            // Construct inputs statement for binding inputs
            // and then loop over the inputs found

            query = "SELECT ri.INPUT_NAME, ia.POSITION, ri.SOURCE_TYPE, " +
                            "ri.CARDINALITY, ri.INPUT_QUERY, ri.RETURN_DATA_TYPE, " +
                            "ri.PREREQ_INPUTS, ri.RETENTION_DAYS " +
                     "FROM EMCT_CPA_ADVSR_RULE_INPUTS ri, EMCT_CPA_ADVSR_INPUT_ASSOC ia " +
                     "WHERE ia.RULE_ID = ? " +
                       "  AND ia.INPUT_NAME = ri.INPUT_NAME " +
                       "  AND ia.SOURCE_TYPE = ri.SOURCE_TYPE " +
                     "ORDER BY ia.POSITION";

			inputsStmt = m_reposConn.prepareStatement(query);
			inputsStmt.setInt(1, m_ruleID);
			inputsRS = inputsStmt.executeQuery();
			
            if (m_log.isFineEnabled())
            {
                m_log.fine ("RuleEvaluator: evaluate: Finding input details for rule id= " + m_ruleID);
            }
			
			String inputName = null;
			int    inputPosition = 0;
			String sourceType = null;
			String cardinality = null;
			String inputQuery = null;
			String returnDataType = null;
			float retentionDays = 0.0f;
			String prereqInputs = null;

			OraclePreparedStatement valStmt = null;
			ResultSet valRS = null;

			try
			{
			    // Every input for the rule must produce a value. The first one that is missing
			    // ends the evaluation without executing the rule.
			    while(inputsRS.next())
			    {
				    inputName      = inputsRS.getString(1);
					inputPosition  = inputsRS.getInt(2);
					sourceType     = inputsRS.getString(3);
					cardinality    = inputsRS.getString(4);
					inputQuery     = inputsRS.getString(5);
					returnDataType = inputsRS.getString(6);
                    prereqInputs   = inputsRS.getString(7);
					retentionDays  = inputsRS.getFloat(8);
					

                    if (m_log.isFineEnabled())
                    {
                        m_log.fine ("RuleEvaluator: evaluate: inputName= " + inputName); 
                        m_log.fine ("RuleEvaluator: evaluate: sourceType= " + sourceType); 
                    }
					// Check for special client inputs first; currently only 1

					if( sourceType.equals(SRC_CLIENT_INPUT))
				    {
                    	if( inputName.equals("PLAN_ID"))
					    {
						   if(isJavaRule)
						     javaRuleParams.add(new Integer(m_planID));
						   else
						     ruleStmt.setInt(inputPosition, m_planID);
					    }
						else
						{
							m_log.severe("Unknown CLIENT_INPUT rule name: " + 
							  inputName);
							Object[] subs = {inputName};
							errOutput[0] = getMessage("RULE_UNKNOWN_CLIENT_INPUT",
							  subs, m_locale);			
		                    return EVALUATION_FAILED;
						}
				      } 
					 else if( (sourceType.equals(SRC_AWR)
					           || sourceType.equals(SRC_METRICS))
					          && cardinality.equals(CARD_SINGLETON))
					 {
					// Must single value into ruleStmt from data cache or remote query;
					// get the data type of the return value first - if NUMBER get as float
					// otherwise get as string and use string directly

						Object[] val = new Object[1];
						// Goes through the input cache, and for AWR may open a target connection.
						// A value found this way is also written to the cache and committed.
						DataStatus ds = getInputValue(inputName, sourceType, inputQuery,
 					    retentionDays, returnDataType, val);

						if(ds != DataStatus.DATA_AVAILABLE)
						{
							Object[] subs = {inputName, ruleName};
							errOutput[0] = getMessage("RULE_INPUT_VALUE_NOT_FOUND",
							  subs, m_locale);	
							
							// The extra connection text is added only for AWR inputs when no AWR
							// connection has been handed to this evaluator.
							if(null == getSourceConn() && sourceType.equals(SRC_AWR))
							{
								errOutput[0] = errOutput[0] + " " + getMessage("RULE_DB_CONNECITON_FAILED", null, m_locale);
							}
							
							// Records a status 25 result row before returning, so the missing
							// input is still visible in the results table.
							reportMissingData(ds);
							
		                    return INPUT_DATA_UNAVAILABLE;
						}
						else
						{
                            if (m_log.isFineEnabled())
                            {
                                m_log.fine ("RuleEvaluator: evaluate: Data available"); 
                            }
							if(isJavaRule)
							  javaRuleParams.add(val[0]);
							else
							{
                                if (m_log.isFineEnabled())
                                {
                                    m_log.fine ("RuleEvaluator: evaluate: RuleId= " + m_ruleID + ": " 
                                            + "value= " + val[0] + " :position= " + inputPosition);
                                }


							    // For any return type other than NUMBER or STRING, the position is
							    // left unbound.
							    if(returnDataType.equals("NUMBER"))
							      ruleStmt.setFloat(inputPosition, ((Float)val[0]).floatValue());
							    else if(returnDataType.equals("STRING"))
							      ruleStmt.setString(inputPosition, (String)val[0]);
							}
					    }
					}
					else
					{
						// Set, sequence or repository-based input: the values are read
						// with a one-use statement on the repository connection

						// RULES and CONSOLIDATION_SCENARIO inputs are queried with the
						// source guid or the plan ID respectively
						if( sourceType.equals(SRC_RULES) || 
						    sourceType.equals(SRC_CONSOLIDATION_SCENARIO))
						{
							// These queries take exactly one bind parameter: the plan ID for
							// consolidation scenarios, or the source guid for RULES inputs.
							valStmt = (OraclePreparedStatement)m_reposConn.prepareStatement(inputQuery);
							
							if(sourceType.equals(SRC_CONSOLIDATION_SCENARIO))
							{
                                if (m_log.isFineEnabled())
                                {
                                    m_log.fine("For Input type Consolidation Scenario:");
                                }
								// Prerequisite inputs must have a value for every source target of
								// the plan before the scenario query can run.
								if(!checkPrereqInputs(prereqInputs))
								{
									m_log.severe("Failed to find prerequisite for rule " +
									  "input " + inputName);	
									
									Object[] subs = {inputName, ruleName};
									errOutput[0] = getMessage("RULE_INPUT_VALUE_NOT_FOUND",
									  subs, m_locale);
									
									if(null == getSourceConn() && sourceType.equals(SRC_AWR))
									{
										errOutput[0] = errOutput[0] + " " + getMessage("RULE_DB_CONNECITON_FAILED", null, m_locale);
									}
									return INPUT_DATA_UNAVAILABLE;
								}
								
								valStmt.setInt(1, m_planID);


                                if (m_log.isFineEnabled())
                                {
                                    m_log.fine ("RuleEvaluator: evaluate: Setting only Plan ID for consolidation_scenario input type");
                                    m_log.fine ("Rule Id: " + m_ruleID);
                                    m_log.fine ("inputName: " + inputName);
                                    m_log.fine ("m_planID: " + m_planID);
                                    m_log.fine ("m_sourceGuid: " + m_sourceGuid);
                                    m_log.fine ("m_ruleID: " + m_ruleID);
                                }
								
							}
							else
							{
                                if (m_log.isFineEnabled())
                                {
                                    m_log.fine("For Input type Rules:");
                                }
								// m_sourceGuid may be null here for project or plan level
								// evaluations.
								valStmt.setRAW(1, m_sourceGuid);

                                if (m_log.isFineEnabled())
                                {
                                    m_log.fine ("RuleEvaluator: evaluate: Setting only source guid for Rules input type: ");
                                    m_log.fine ("Rule Id: " + m_ruleID);
                                    m_log.fine ("inputName: " + inputName);
                                    m_log.fine ("m_planID: " + m_planID);
                                    m_log.fine ("m_sourceGuid: " + m_sourceGuid);
                                    m_log.fine ("m_ruleID: " + m_ruleID);
                                }
							}
						}
							
							//This is a set, So iterate over valStmt to get all values from result set. Then placed in an array.
							valRS =  valStmt.executeQuery();
							
							// This first next() already positions on row one, so the do-while
							// loops below read that row before advancing.
							if(!valRS.next())
							{
								Object[] subs = {inputName, ruleName};
								errOutput[0] = getMessage("RULE_INPUT_VALUE_NOT_FOUND",
								  subs, m_locale);
								reportMissingData(DataStatus.INPUT_VALUE_MISSING);
			                    return INPUT_DATA_UNAVAILABLE;
							}
							
							// A singleton read this way takes only the first row; any further rows
							// are ignored.
							if(cardinality.equals(CARD_SINGLETON))
							{
							  if(returnDataType.equals("NUMBER")) {
							  	float value = valRS.getFloat(1);
                                if (m_log.isFineEnabled())
                                {
                                    m_log.fine("RuleEvaluator: evaluate: RuleId= " + m_ruleID + ": "
                                            + "Singleton value= " + value + " :position= " + inputPosition);
                                }
							  	
                                if (isJavaRule)
                                    javaRuleParams.add(new Float (value));
                                else
                                    ruleStmt.setFloat(inputPosition, value);
							  }
							  else if(returnDataType.equals("INTEGER")) {
							  	int value = valRS.getInt(1);
                                if (m_log.isFineEnabled())
                                {
                                    m_log.fine("RuleEvaluator: evaluate: RuleId= " + m_ruleID + ": "
                                            + "Singleton value= " + value + " :position= " + inputPosition);
                                }
							  	
                                if (isJavaRule)
                                    javaRuleParams.add(new Integer (value));
                                else
                                    ruleStmt.setInt(inputPosition, value);
							  }
							  else if(returnDataType.equals("STRING")) {
							  	String value = valRS.getString(1);
                                if (m_log.isFineEnabled())
                                {
                                    m_log.fine("RuleEvaluator: evaluate: RuleId= " + m_ruleID + ": "
                                            + "Singleton value= " + value + " :position= " + inputPosition);
                                }
							  	
                                if (isJavaRule)
                                    javaRuleParams.add( value);
                                else
									ruleStmt.setString(inputPosition, value);
                                
                                if (m_log.isFineEnabled())
                                {
                                    m_log.fine ("String Value for Input: " + value);
                                }

							  }
							}
							else if(returnDataType.equals("NUMBER")||returnDataType.equals("INTEGER"))
							{
								//If there are any SET type Float This ARRAY class will store that Float values
								ARRAY numARRAY = null;

								//Create NUMBER Array Scheme for storing the values
								ArrayDescriptor numDesc = 
									ArrayDescriptor.createDescriptor("NUMBER_ARRAY", m_reposConn);
								
								if(returnDataType.equals("NUMBER"))
								{
									Vector<Float> fltVec = new Vector<Float>();
									
									do
									{
										fltVec.add(valRS.getFloat(1));
									} while(valRS.next());
									
									if (isJavaRule)
									{
									    // Java rules receive the Vector itself, not an ARRAY.
									    javaRuleParams.add(fltVec);
									}
									else
									{
									    Float[] fltArray = fltVec.toArray(new Float[fltVec.size()]);
									
									    numARRAY = new ARRAY(numDesc, m_reposConn, fltArray);
									
                                        if (m_log.isFineEnabled())
                                        {
									        m_log.fine ("SET type Float Values for Input: ");
                                            for( float val : fltArray)
									        {
                                                m_log.fine ("Input value: " + val);
                                            }
                                        }
									}
								}
								else
								{
									//Vector for storing the Set of Integer Values
									Vector<Integer> intVec = new Vector<Integer>();

									do
									{
										intVec.add(valRS.getInt(1));
									} while(valRS.next());
									
									if (isJavaRule)
									{
										    javaRuleParams.add(intVec);
									}
									else
									{
										//Place all the Integer values present in Vector to Integer Array for Further processing
										Integer[] intArray = intVec.toArray(new Integer[intVec.size()]);
										
										numARRAY = new ARRAY(numDesc, m_reposConn, intArray);
									
                                        if (m_log.isFineEnabled())
                                        {
										    m_log.fine ("SET type Integer Values for Input: ");
                                            for (int val : intArray)
										    {
											    m_log.fine ("Input value: " + val);
                                            }
                                        }
									}
								}

								//Set Array of NUMBER data into the rule statement
								if (!isJavaRule)
								    ruleStmt.setArray(inputPosition, numARRAY);
							}
							else if(returnDataType.equals("STRING"))
							{
								//Vector for storing the Set of String Values
								Vector<String> strVec = new Vector<String>();

								do
								{
									strVec.add(valRS.getString(1));
								} while(valRS.next());
								
								if (isJavaRule)
								  javaRuleParams.add(strVec);
								else
								{
								  //Place all the String values present in Vector to String Array for Further processing
								  String[] strArray = strVec.toArray(new String[strVec.size()]);
									
								  //Create VARCHAR64 Array Scheme for storing the values
								  ArrayDescriptor strDesc = 
									ArrayDescriptor.createDescriptor("VARCHAR64_TABLE", m_reposConn);
							  
								  //Create ARRAY instance for String data
								  ARRAY strARRAY = new ARRAY(strDesc, m_reposConn, strArray);
								  
								  //Set Array of String data into the rule statement
								  ruleStmt.setArray(inputPosition, strARRAY);
								  
                                  if (m_log.isFineEnabled())
                                  {
								      m_log.fine ("SET type String Values for Input: ");								  
								      for( String val : strArray )
									  {
									      m_log.fine ("Input value: " + val);
                                      }
								  }
							  }
							}
							else //Hande SET<Non-String, Non-Number> data types
							{
                                if (m_log.isFineEnabled())
                                {
                                    m_log.fine ("SET type Custom data type Values for Input: ");
                                }
								Vector<STRUCT> structVec = new Vector<STRUCT>();
								do
								{
                                    // Only EMCT_CPA_WORKLOAD_REC rows are turned into STRUCTs. The
                                    // columns must come in the type's attribute order: type, IO
                                    // Mbps, then average read latency.
                                    if (returnDataType.equals("EMCT_CPA_WORKLOAD_REC"))
                                    {
                                        // make sure we get the order of values the same as
                                        // in the Oracle type definition by using positional
                                        // indexes into valRS.

                                        String wlType = valRS.getString(1);
                                        Float IoMbps = valRS.getFloat(2);
                                        Float AvgReadLatency = valRS.getFloat(3);
                                    
                                        STRUCT wlStruct = JDBCUtil.getStruct(m_reposConn,
                                          returnDataType,
                                          new Object[] { wlType, IoMbps, AvgReadLatency });
                                        structVec.add(wlStruct);

                                        // Strictly for debugging
                                        if (m_log.isFineEnabled())
                                        {
                                            m_log.fine ("wlType value: " + wlType);
                                            m_log.fine ("IoMbps value: " + IoMbps);
                                            m_log.fine ("AvgReadLatency value: " + AvgReadLatency);
                                        }
                                    }
									
								} while(valRS.next());
								
								Object[] wlList = new STRUCT[structVec.size()];
								for(int i = 0; i < structVec.size(); i++)
									wlList[i] = structVec.elementAt(i);
								if (isJavaRule)
									javaRuleParams.add(structVec);
								else
									// The array type is looked up by name as the return type plus
									// "_LIST".
									JDBCUtil.setArray(m_reposConn, ruleStmt, inputPosition, returnDataType + "_LIST", wlList);
								
							}
				  } 
				  // Each input's statement is closed before the next input, because valStmt and
				  // valRS are reused across iterations.
				  JDBCUtil.close(valStmt, valRS);
			   }
			   
			   if(!isJavaRule)
			   {
			     // ... and lastly, register the return message param, value, and status

			     firstReturnParam = inputPosition + 1;

			     // The order is message, then value, then status, and the reads after execute()
			     // use the same offsets.
			     ruleStmt.registerOutParameter(firstReturnParam, java.sql.Types.VARCHAR);
			     ruleStmt.registerOutParameter(firstReturnParam + 1, java.sql.Types.FLOAT);
			     ruleStmt.registerOutParameter(firstReturnParam + 2, java.sql.Types.INTEGER);
			   }
			}
			catch(Exception e)
			{
				m_log.severe("Failed to bind rule parameters for rule " + ruleName, e);
				Object[] subs = {ruleName};
				RulesEngine.formatInternalError(e, getMessage(
						"RULE_ERROR_BINDING_PARAMS", subs, m_locale), errOutput);
                return EVALUATION_FAILED;
			}
			finally
			{
			  JDBCUtil.close(valStmt, valRS);
			}

			if(isJavaRule)
			{
				Object [] ruleValue = new Object[2];
				
				try
				{
						// The Java rule gets its inputs as one Vector in POSITION order; the
						// positions themselves are not passed. It must put a String in
						// ruleValue[0] and a Float in ruleValue[1], or the casts below throw and
						// the rule is reported as failed.
						m_evalResult = javaRuleBody.applyRule(
								m_reposConn, m_ruleID, javaRuleParams, ruleValue);
						
				    	// string always in 0, float always in 1
						
				    	m_stringRuleResult = (String)ruleValue[0];
				    	// A null in ruleValue[1] ends up in the catch below as EVALUATION_FAILED.
				    	m_floatRuleResult = ((Float)ruleValue[1]).floatValue();
				}
				catch(Exception e)
				{
					Object[] subs = {ruleName};
					RulesEngine.formatInternalError(e, getMessage(
							"RULE_EXECUTION_ERROR", subs, m_locale), errOutput);
					return EVALUATION_FAILED;
				}
			}
			else
			{
			  // Now that the statement is loaded, we evaluate, handling any
			  // evaluation exceptions (SQLException only)

			  try
			  {
				ruleStmt.execute();
			  }
			  catch(SQLException se)
			  {
				// m_ruleBody is whatever setRuleBody stored, which can differ from the body read
				// from the table above.
				m_log.severe("Rule evaluation failed for rule "  + ruleName + " on database " + m_targetName + ", ruleBody: \n" + m_ruleBody, se);
				Object[] subs = {ruleName};
				RulesEngine.formatInternalError(se, getMessage(
						"RULE_EXECUTION_SQL_ERROR", subs, m_locale), errOutput);

				// The statement is closed here as well as in the outer finally block.
				JDBCUtil.close(ruleStmt);
                return SQL_ERROR;
			  }

			  m_stringRuleResult = ruleStmt.getString(firstReturnParam);
			  m_floatRuleResult = ruleStmt.getFloat(firstReturnParam + 1);
			  m_evalResult = ruleStmt.getInt(firstReturnParam + 2);
			}
				
			// Log the result to EMCT_CPA_ADVSR_RESULTS.
			//
			// Map the rule result codes to the codes in the status column
			//
			//    m_evalResult               STATUS (EMCT_CPA_ADVSR_RESULTS column)
			// ===========================   ===========
			//   EVALUATION_SUCCEEDED        18
			//   EVALUATION_FAILED           20
			//   DATABASE_UNAVAILABLE        25
			//
			// If m_evalResult is not one of the above, the status inserted is -1

			int emlStatus = -1;

            // Any rule status other than 0, 1 or 2 is stored as -1.
            switch (m_evalResult)
            {
            case EVALUATION_SUCCEEDED: emlStatus = 18; break;
            case EVALUATION_FAILED: emlStatus = 20; break;
            case DATABASE_UNAVAILABLE: emlStatus = 25; break;
            default: break;
            }

            resultsStmt = (OraclePreparedStatement)m_reposConn.prepareStatement(s_insResultSQL);
           
			// The insert runs without batching and is committed at once, so each evaluation leaves
			// its own row.
			resultsStmt.setInt(1, m_ruleID);
            resultsStmt.setInt(2, emlStatus);

            // m_sourceGuid is null for project or plan level rules, and also when setSrcGuid found
            // no target. TARGET_GUID is then stored as NULL.
            if (m_sourceGuid != null)
            {
            	resultsStmt.setRAW(3, m_sourceGuid);
            }
            else
            {
            	resultsStmt.setNull(3, java.sql.Types.BINARY);
            }

            resultsStmt.setInt(4, m_projectID);
            resultsStmt.setInt(5, m_planID);
            resultsStmt.setFloat(6, m_floatRuleResult);
            resultsStmt.setString(7, m_stringRuleResult);
           
            resultsStmt.execute();

            JDBCUtil.close(resultsStmt);
            
            m_reposConn.commit();
            
		}
		catch(SQLException se)
		{
			// If an error occurs getting the rule definition and running the
			// rule, it's dangerous to assume we can do anything with
			// emct_cpa_advsr_results, so we just issue a message and return

			m_log.severe("SQL Error while processing rule definition", se);
			Object[] subs = {new Integer(m_ruleID)};
			RulesEngine.formatInternalError(se, getMessage(
					"RULE_SQL_ERROR_PROCESSING_RULE", subs, m_locale), errOutput);
            return SQL_ERROR;
		}
        finally
        {
        	JDBCUtil.close(ruleDefStmt, ruleDefRS);
        	JDBCUtil.close(inputsStmt, inputsRS);
        	JDBCUtil.close(ruleStmt);
        	JDBCUtil.close(resultsStmt);
        }

        if (m_log.isFineEnabled())
        {
        	m_log.fine ("RuleEvaluator: evaluate: END : Rule Id= " + m_ruleID);
        }
       
		return EVALUATION_SUCCEEDED;
        
	}

    // Get a connection to the target using its monitoring credentials

	public static Connection getConnFromTargetGuid(Connection repConn, String targetName, 
		String targetType)
      throws SQLException, EMCredentialException
	{
		Connection tgtConn = null;

        if (m_log.isFineEnabled())
        {
            m_log.fine("Creating connection for " + targetType + " " + targetName);
        }
        
		try
		{
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			
			EMCredential creds = cs.getMonitoringCredential(repConn, targetName, 
			  targetType, "DBCredsMonitoring");
			
			tgtConn = DBConnectionUtil.getConnection(targetName, targetType, creds, repConn);
		}
		catch(SQLException se)
		{
			m_log.severe("SQLException getting target connection for " + targetType 
			  + " " + targetName + ": " + se.getMessage());
			throw se;
		}
		catch(EMCredentialException ce)
		{
			m_log.severe("EMCredentialException getting target connection for " + targetType 
			  + " " + targetName + ": " + ce.getMessage());
			throw ce;
		}
		catch(InvalidArgumentException iae)
		{
			m_log.severe("InvalidArgumentException getting target connection for " + targetType 
			  + " " + targetName + ": " + iae.getMessage());
		}

		return tgtConn;
	}

    /**
     * Returns null until setAWRInfo has been given an instance.
     */
    public Connection getSourceConn()
    {
    	// If the AwrConnection instance was already passed to this instance,
    	// return the connection from that instance, otherwise return null

    	if(m_awrInfo != null)
    	  return m_awrInfo.getConnection();

    	return null;
    }


    void setAWRInfo(RulesEngine.AwrConnection awrInfo)
    {
    	m_awrInfo = awrInfo;
    }
    
    void setRulesEngine(RulesEngine re)
    {
    	m_rulesEngine = re;
    }
    
    /**
     * projMinDays is the fewest AWR days required before a value is accepted. projMaxDays sets how
     * far back the window starts when the plan gives no start date.
     */
    void setProjectCollectionDays(int projMinDays, int projMaxDays, int contCollFlag)
    {
    	m_projMinDays = projMinDays;
    	m_projMaxDays = projMaxDays;
    	m_contCollFlag = contCollFlag;
    }
    
    void setPlanCriteria (Timestamp planStartDate, Timestamp planEndDate,
    		String planAppDays)
    {
    	m_planStartDate = planStartDate;
    	m_planEndDate = planEndDate;
    	m_planAppDays = planAppDays;
    }
    
    void setRuleBody(String ruleBody)
    {
    	m_ruleBody = ruleBody;
    }
       
    // Insert a row in the following format for the given rule, with the
    // string value depending on the "reason" argument:
    // ------------------------------------------------------------------
    // RULE_ID STATUS EVALUATION_DATE TARGET_GUID PROJECT_ID PLAN_ID VALUE
    // rule_id 25     sysdate         source_guid proj_id    plan_id -1 --> 
    // 'RULE_INPUT_INSUFFICIENT_DATA' or 'RULE_INPUT_DATA_UNAVAILABLE'
    // ------------------------------------------------------------------

    private void reportMissingData(DataStatus reason) throws SQLException
    {
        OraclePreparedStatement resultsStmt = null;

        try
        {
            resultsStmt = (OraclePreparedStatement)m_reposConn.prepareStatement(s_insResultSQL);
           
			resultsStmt.setInt(1, m_ruleID);
            resultsStmt.setInt(2, 25);

            if (m_sourceGuid != null)
            {
            	resultsStmt.setRAW(3, m_sourceGuid);
            }
            else
            {
            	resultsStmt.setNull(3, java.sql.Types.BINARY);
            }

            resultsStmt.setInt(4, m_projectID);
            resultsStmt.setInt(5, m_planID);
            resultsStmt.setFloat(6, -1);
            
            // Only NOT_ENOUGH_DAYS gets the insufficient-data text. NO_CONNECTION and
            // INPUT_VALUE_MISSING both get the unavailable text.
            if(reason == DataStatus.NOT_ENOUGH_DAYS)
            	resultsStmt.setString(7, "RULE_INPUT_INSUFFICIENT_DATA");
            else
            	resultsStmt.setString(7, "RULE_INPUT_DATA_UNAVAILABLE");
           
            resultsStmt.execute();

            JDBCUtil.close(resultsStmt);
            
            m_reposConn.commit();
        }
        finally
        {
            JDBCUtil.close(resultsStmt);
        }
    }

	// Retrieve the text of the provided key from the required MessageBundle

	static String getMessage(String key, Object[] params, Locale locale)
	{
		// Bundle name is the required, _<LANG> and _<LANG><country> are optional

		ResourceBundle rb = ResourceBundle.getBundle
          ("oracle.sysman.cat.cpa.model.CatCpaUiModelMsg", locale);

		try
		{
		  if(params == null)
			return rb.getString(key);
		
		  return MessageFormat.format(rb.getString(key), params);
		}
		catch(MissingResourceException mre)
		{
			return "No message found for " + key;
		}
	}
    
    /**
     * prereqInputs is a comma-separated list of name:source pairs. Each pair must contain a colon,
     * or reading inputParts[1] throws. A null list means there is nothing to check.
     */
    private boolean checkPrereqInputs(String prereqInputs)
      throws SQLException, EMCredentialException
    {
    	if(prereqInputs == null)
    		return true;
    	
    	String[] inputs = prereqInputs.split(",");
    	PreparedStatement stmt = null;
    	PreparedStatement inputStmt = null;

    	OracleResultSet rs = null;
    	OracleResultSet inputRS = null;
    	
    	try
    	{
    	// loop over the possible prerequisite inputs for the
    	// consolidation scenario, and check that each can evaluated to a value.

        	// 1) Get all source and source/target guids associated with the plan
        	//    that have no cached value for the input yet

    		stmt = m_reposConn.prepareStatement("SELECT ORIGINAL_TARGET_GUID, TARGET_NAME, TARGET_TYPE "
    			+ "FROM EMCT$CPA_PLAN_SCOPE_TARGETS WHERE PLAN_ID = ? "
    			+ "AND SCOPE_TYPE IN ('source', 'sourcetarget') "
                + "AND ORIGINAL_TARGET_GUID NOT IN "
                + "(SELECT TARGET_GUID "
                + "FROM EMCT_CPA_ADVSR_INPUT_CACHE WHERE INPUT_NAME = ? "
                + "AND SOURCE_TYPE = ? AND PROJECT_ID = ? "
                + "AND PLAN_ID = ? "
                + "UNION SELECT sa.original_target_guid FROM emct_cpa_scope_assocs sa, emct_cpa_assoc_defs ad WHERE sa.project_id = ? "
                + "AND sa.derived_association_id = ad.derived_association_id AND ad.derived_association != 'DB_host' AND sa.scope_type IN ('source', 'sourcetarget') )");

        	// 2) For each of the inputs parsed from the prereq input,
        	//    get input_query, source_type, retention days and return data type,
        	//    and fetch the value for each of those targets

    		for(int i = 0; i < inputs.length; i++)
    		{
    		    // parse out the input name : input source
    			
    			String inputNameAndSrc = inputs[i];
    			String[] inputParts = inputNameAndSrc.split(":");
    			
    			String inputName = inputParts[0];
    			String inputSrc = inputParts[1];
    			
    			// execute query to get list of targets with given parameters
    		
    			stmt.clearParameters();
                stmt.setInt(1, m_planID);
    			stmt.setString(2, inputName);
    			stmt.setString(3, inputSrc);
    			stmt.setInt(4, m_projectID);
    			stmt.setInt(5, m_planID);
    			stmt.setInt(6, m_projectID);

    			rs = (OracleResultSet)stmt.executeQuery();

                // For each target, fetch the data, otherwise return false
                
    			if(rs.next())
    			{
                    // The input's metadata is looked up by name only; its source type comes from
                    // this table, not from the pair.
                    inputStmt = m_reposConn.prepareStatement("SELECT input_query, " 
                            + "source_type, retention_days, return_data_type "
                            + "FROM emct_cpa_advsr_rule_inputs WHERE input_name = ?");

                    inputStmt.setString(1, inputName);
                    
    				inputRS = (OracleResultSet)inputStmt.executeQuery();
    				
    				if(inputRS.next())
    				{
    			    	// Get all the metadata about the input we need to retrieve the valuue

    				    String inputQuery = inputRS.getString(1);
                    	String sourceType = inputRS.getString(2);
                    	float retentionDays = inputRS.getFloat(3);
                    	String returnDataType = inputRS.getString(4);

                    	do
                    	{
                    		RAW sourceGuid =  rs.getRAW(1);
                    		String targetName = rs.getString(2);
                    		String targetType = rs.getString(3);
                    		// skipCheck is true because the query above has already left out
                    		// targets that have a cached value.
                    		DataStatus   ds = getInputValue(inputName, sourceType, inputQuery,
                    		   retentionDays, returnDataType, new Object[1], sourceGuid,
                    		   targetName, targetType, true);

                    		if(ds != DataStatus.DATA_AVAILABLE)
                    		{
                    			// If we  didn't get a value for the input, then the prereq
                    			// is no good so return false
                    			
                    			m_log.severe("Failed to find value for prerequisite input " + inputName);
                    			
                    			return false;
                    		}
                    	} while(rs.next());
    				}
    			}
    			// Each input reuses stmt with fresh parameters, so the previous result set is
    			// closed first.
    			JDBCUtil.close(rs);
    			JDBCUtil.close(inputStmt, inputRS);
    		}

    		return true;
    	}
    	finally
    	{
    	    JDBCUtil.close(inputStmt, inputRS);
    		JDBCUtil.close(stmt, rs);
    	}
    }
    
    // Overloaded method that passes m_sourceGuid, m_targetName and m_targetType
    // and does the cache check
    
    private DataStatus getInputValue(String inputName, String sourceType, 
            String inputQuery, float retentionDays, String returnDataType, Object[] val)
 	       throws SQLException, EMCredentialException
    {
    	return getInputValue(inputName, sourceType, inputQuery, retentionDays, returnDataType, val, m_sourceGuid, m_targetName, m_targetType, false);
    }
    
	// Get the input value from the cache or the source and return it into
	// val[] if found.  The returned DataStatus tells whether the value was
	// available, or why not.
		
	private DataStatus getInputValue(String inputName, String sourceType, 
		String inputQuery, float retentionDays, String returnDataType, Object[] val, 
        RAW targetGuid, String targetName, String targetType,
        boolean skipCheck)
      throws SQLException, EMCredentialException
	{
        if (m_log.isFineEnabled())
        {
            m_log.fine("RuleEvaluator: getInputValue: START: skipCheck=" + skipCheck);
            m_log.fine("RuleEvaluator: getInputValue: inputName:" + inputName + " sourceType=" + sourceType);
        }
        
		// First, look in the cache table.  Data no older than the
        // retention days of the input is acceptable

		OraclePreparedStatement cacheQ = null;
		OraclePreparedStatement valQ = null;
		OraclePreparedStatement cacheW = null;

		ResultSet cacheRS = null;
		ResultSet valRS = null;

		boolean replaceData = false;

		try
		{
			// skipCheck callers never read the cache, so replaceData stays false and a fresh row
			// is always INSERTed.
			if(!skipCheck)
			{
			cacheQ = (OraclePreparedStatement)m_reposConn.prepareStatement
                    ("SELECT (SYSDATE - COLLECTION_DATE), VALUE, STRING_VALUE " +
                      "FROM EMCT_CPA_ADVSR_INPUT_CACHE WHERE INPUT_NAME = ? " +
                      "AND SOURCE_TYPE = ? AND TARGET_GUID = ? " +
                      "AND PROJECT_ID = ? AND PLAN_ID = ?");
			cacheQ.setString(1, inputName);
			cacheQ.setString(2, sourceType);
			cacheQ.setRAW(3, targetGuid);
			cacheQ.setInt(4, m_projectID);
			cacheQ.setInt(5, m_planID);

			cacheRS = cacheQ.executeQuery();

			if(cacheRS.next())
			{
				// SYSDATE minus a date gives days as a fraction. A value collected 36 hours ago
				// gives 1.5, which is still used when retentionDays is 2.
				float dataAge = cacheRS.getFloat(1);
				if( dataAge <= retentionDays)
				{
					if(returnDataType.equals("NUMBER"))
						val[0] = new Float(cacheRS.getFloat(2));
					else if(returnDataType.equals("STRING"))
						val[0] = cacheRS.getString(3);

                    if (m_log.isFineEnabled())
                    {
                        m_log.fine ("RuleEvaluator: getInputValue: Data available in cache: for input name=" + inputName + " : Value=" + val[0]);
                    }
					
					JDBCUtil.close(cacheQ, cacheRS);
					return DataStatus.DATA_AVAILABLE;
				}
				
				// A cached row exists but is older than retentionDays. The write below must UPDATE
				// that row rather than INSERT a second one with the same key.
				replaceData = true;
				// any old data in cache will be updated...
				
				JDBCUtil.close(cacheQ, cacheRS);
			}
			}
			

            if (m_log.isFineEnabled())
            {
                m_log.fine ("RuleEvaluator: getInputValue: Value not in cache (or too old).  Get it from the source or metrics");
            }
			
			if(sourceType.equals(SRC_AWR))
			{
			    // Get a connection to the source, if we don't have one

				Connection srcConn = getSourceConn();
				RulesEngine.AwrConnection awrInfo = null;
				
				if(srcConn == null)
				{
					// Used only when no connection was passed in. Without a connection, the input
					// is reported as NO_CONNECTION.
					awrInfo = 
						m_rulesEngine.getAwrConnection(targetName, targetType, 0, 90, 0);
					srcConn = awrInfo.getConnection();
					if(srcConn == null)
					{
						return DataStatus.NO_CONNECTION;
					}
				}
				else
					awrInfo = m_awrInfo;
					
				// Then check to be sure that we have enough source data to 
				// evaluate the rule, and if so fetch the value

			    float daysData = awrInfo.getDaysData();

			    // Fractional days count. With m_projMinDays of 7, 6.9 days of AWR data is not
			    // enough.
			    if(daysData < m_projMinDays)
			    {
				  // Not enough days collected to support retention period

		          return DataStatus.NOT_ENOUGH_DAYS;
			    }

			    // Use the planning interval if we have one, otherwise
                // use the project interval

			    Timestamp startTime = null;
			    Timestamp endTime = null;

                // A plan ID of -1 means no plan, so the project window is used.
                if(m_planID != -1)
                {
                	if(m_planStartDate != null)
                		startTime = m_planStartDate;

                	if(m_planEndDate != null)
                		endTime = m_planEndDate;
                }
                
                // If either of these has not been set, then we need to get
                // them from the server time

               	if(startTime == null || endTime == null)
               	{
                PreparedStatement timeStmt = null;
               	ResultSet timeRS = null;
               	
               	try
               	{
                   // Dates are read from the repository clock in UTC through m_cal. With
                   // m_projMaxDays of 30, the start is thirty days before now and the end is now.
                   timeStmt = m_reposConn.prepareStatement("SELECT SYSDATE - ? FROM DUAL");

                   if(startTime == null)
                   {
                	   timeStmt.setInt(1, m_projMaxDays);
                	   timeRS = timeStmt.executeQuery();
                	   timeRS.next();
                	   startTime = timeRS.getTimestamp(1, m_cal);
                	   JDBCUtil.close(timeRS);
                	   timeStmt.clearParameters();
                   }

                   if(endTime == null)
                   {
                	   timeStmt.setInt(1, 0);
                	   timeRS = timeStmt.executeQuery();
                	   timeRS.next();
                	   endTime = timeRS.getTimestamp(1, m_cal);
                   }
               	}
               	finally
               	{
               		JDBCUtil.close(timeStmt, timeRS);
               	}
               	}

                // Set APPL_DAYS, if needed
                
                if(sourceType.equals(SRC_AWR))
                {
                	// %APPL_DAYS% becomes an extra filter or is removed. Values other than
                	// Weekdays and Weekends select all days.
                	if(m_planAppDays == null || m_planAppDays.equals("AllDays"))
                	{
                		inputQuery = inputQuery.replace("%APPL_DAYS%", "");
                	}
                	else
                	{
                		if(m_planAppDays.equals("Weekdays"))
                		{
                			// Assumes TO_CHAR 'D' numbers Sunday as 1 and Saturday as 7, so 2 to 6
                			// are weekdays.
                			inputQuery = inputQuery.replace("%APPL_DAYS%", "AND TO_CHAR(SNP.END_INTERVAL_TIME, " +
                				"'D') IN ('2', '3', '4', '5', '6')");
                		}
                		else if(m_planAppDays.equals("Weekends"))
                		{
                			inputQuery = inputQuery.replace("%APPL_DAYS%", "AND TO_CHAR(SNP.END_INTERVAL_TIME, " +
            				"'D') IN ('1', '7')");
            			}
                		else
                		{
                			inputQuery = inputQuery.replace("%APPL_DAYS%", "");
                		}
                	}
                }

                if (m_log.isFineEnabled())
                {
                    m_log.fine ("RuleEvaluator: getInputValue: final input query for AWR source type of Target=" + targetName);
                }
                
                // AWR input queries must take exactly three parameters, in this order: DBID,
                // window start and window end.
                valQ = (OraclePreparedStatement)srcConn.prepareStatement(inputQuery);
                valQ.setLong(1, awrInfo.getDbID());
				valQ.setTimestamp(2, startTime, m_cal);
				valQ.setTimestamp(3, endTime, m_cal);

			} //if AWR
			else
			{
			    // the m_sourceGuid may be null if the rule is plan-level, so
                // pass the target guid given by the caller for
                // metrics-based evaluations

				valQ = (OraclePreparedStatement)m_reposConn.prepareStatement(inputQuery);
				// Metrics queries take the target guid as their single parameter.
				valQ.setRAW(1, targetGuid);

                if (m_log.isFineEnabled())
                {
                    m_log.fine("RuleEvaluator: getInputValue: final input query for METRICS source type of Target=" + targetName);
                }

			} //else
			
		    try
            {
		    	valRS = valQ.executeQuery();
		    }
	        catch(SQLException se)
	        {
	            // Logs the evaluator's own target and connection, which may not be the target
	            // being queried when called from checkPrereqInputs.
	            m_log.severe("SQLException: targetName: " + m_targetName + ", ruleID: " 
	              + m_ruleID + ", DbId: " + ((m_awrInfo == null)?0:m_awrInfo.getDbID()) + ", inputQuery:\n " + inputQuery);
	            throw se;
	        }
			// Now that we have our data, we have to write a row back to the cache
			// with the collection_date of systimestamp, input name, and guid

			if( ! replaceData)
				cacheW = (OraclePreparedStatement) m_reposConn.prepareStatement
				 ("INSERT INTO EMCT_CPA_ADVSR_INPUT_CACHE (COLLECTION_DATE, " +
				   "VALUE, STRING_VALUE, INPUT_NAME, SOURCE_TYPE, " +
					"TARGET_GUID, PROJECT_ID, PLAN_ID )" +
				   "VALUES (systimestamp, ?, ?, ?, ?, ?, ?, ?)");
			else
				cacheW = (OraclePreparedStatement)m_reposConn.prepareStatement
				  ("UPDATE EMCT_CPA_ADVSR_INPUT_CACHE SET " +
				   "COLLECTION_DATE = systimestamp, " +
				   "  VALUE = ?, STRING_VALUE = ? " +
				   "WHERE INPUT_NAME = ?   AND SOURCE_TYPE = ?   " +
				   "AND TARGET_GUID = ?  AND PROJECT_ID = ?   " +
				   "AND PLAN_ID = ?");
			
			// Parameters 3 to 7 hold the same key columns in the same order in both the INSERT and
			// the UPDATE, so one binding serves both. Only 1 and 2 (VALUE and STRING_VALUE) depend
			// on the type.
			cacheW.setString(3, inputName);
			cacheW.setString(4, sourceType);
			cacheW.setRAW(5, targetGuid);
			cacheW.setInt(6, m_projectID);
			cacheW.setInt(7, m_planID);

			// Read the computed value from the result set; no rows or a null
			// value means there is not enough data

            if (!valRS.next())
            {
            	return DataStatus.NOT_ENOUGH_DAYS;
            }

            	// No row, or a NULL in the first column, counts as too little data. The cache row
            	// is not written in that case.
            	Object valObj = valRS.getObject(1);

            	if(valObj == null)
            	{
            		return DataStatus.NOT_ENOUGH_DAYS;
            	}

            	if(returnDataType.equals("NUMBER"))
            	{
            		// A NUMBER column read through getObject comes back as BigDecimal. It is
            		// narrowed to Float, which is the type the callers cast val[0] to.
            		BigDecimal bdVal = (BigDecimal) valObj;
            		val[0] = new Float(bdVal.floatValue());
            		cacheW.setFloat(1, ((Float) val[0]).floatValue());
            		cacheW.setNull(2, java.sql.Types.VARCHAR);

                    if (m_log.isFineEnabled())
                    {
                        m_log.fine ("RuleEvaluator: getInputValue: Updated new NUMBER type data to cache: for input name=" + inputName + " : Value=" + val[0] + "Target Name= " + targetName);
                    } 
            	}
            	else if(returnDataType.equals("STRING"))
            	{
            	    val[0] = valObj;
            		cacheW.setString(2, (String) val[0]);
					cacheW.setNull(1, java.sql.Types.FLOAT);

                    if (m_log.isFineEnabled())
                    {
                        m_log.fine ("RuleEvaluator: getInputValue: Updated new String type data to cache: for input name=" + inputName + " : Value=" + val[0] +  "Target Name= " + targetName);
                    }
				}

            cacheW.execute();
            
            JDBCUtil.close(cacheW);

			// Commit the work and tell Java we were successful

			m_reposConn.commit();
        }
		finally
		{
			JDBCUtil.close(cacheQ, cacheRS);
			JDBCUtil.close(valQ, valRS);
			JDBCUtil.close(cacheW);
		}
		return DataStatus.DATA_AVAILABLE;
	}
	
    // Check if a source guid exists for this target; if not the m_sourceGuid
	// field will remain null

	private void setSrcGuid ()
	  throws SQLException
	{
		// With no target name or type, m_sourceGuid stays null and the rule runs at project or
		// plan level.
		if(m_targetName == null || m_targetType == null)
		{
			// Assume this rule is being evaluated at project or plan level
			return;
		}

		PreparedStatement stmt = null;
		OracleResultSet rs = null;
		
		try
		{
			stmt = m_reposConn.prepareStatement
			 ("SELECT TARGET_GUID FROM GC$TARGET WHERE " +
					 "TARGET_NAME = ? AND TARGET_TYPE = ?");
			stmt.setString(1, m_targetName);
			stmt.setString(2, m_targetType);
			rs = (OracleResultSet)stmt.executeQuery();

			// If the target is not found, the problem is only logged; the evaluation goes on with
			// a null guid.
			if(rs.next())
			{
				m_sourceGuid = rs.getRAW(1);
			}
			else
			{
				m_log.severe("Unable to find target_guid for " + m_targetType + 
				  " " + m_targetName);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

}
