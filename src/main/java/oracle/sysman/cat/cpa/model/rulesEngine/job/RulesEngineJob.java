/*
 * Runs one Rules Engine request as an Enterprise Manager job. executeCommand reads the action and
 * its ids from the job properties and checks that the ids the action needs are present. It then
 * builds a RulesEngine on the job's context connection and calls the method the action selects.
 * Every outcome, including thrown exceptions, ends up in a two-element array of status and error
 * code, and any message left in errorStr is written to the job output. doAwrETL needs only the
 * project id, evaluateRulesForOneDatabase may leave out the plan id, and every other action needs
 * one.
 */
package oracle.sysman.cat.cpa.model.rulesEngine.job;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.cat.cpa.model.rulesEngine.RulesEngine;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * Defines an Enterprise Manager job for executing a given Rules Engine request. This 
 * interface is meant to allow asynchronous Rules Engine requests to be submitted.
 */
public class RulesEngineJob implements CommandExecutor
{
	/**
	 * Initializes a Rules Engine job.
	 */
	public RulesEngineJob() 
	{
	}

	/**
	 * Executes the specified command as an EM job.
	 *
	 * @param   commandName 	the name of the command to execute
	 * @param   jobProperties 	the job parameters as a set of name-value pairs (HashMap)
	 * @param   command_mgr 	generous set of functionality and information 
	 * 
	 * @return 	an integer array indicating job status
	 */				  					  				  
	public int[] executeCommand(String commandName, HashMap jobProperties, CommandManager command_mgr)
	{
		// status 5 means success, 4 means failure
		int statusCode = 5;
		// Sent back as element 1 of the result. 1 means a missing parameter, 2 a bad action or
		// number, 7 a SQL error, and 0 a failed AWR or whole-plan evaluation.
		int errorCode = 0;
		String paramName = null;
		String action = (String) jobProperties.get(ACTION_PARAM);
		String targetName = null;
		String targetType = null;
		Locale locale = null;
		// A one-element array, so RulesEngine methods can hand back a message. Whatever it holds
		// at the end goes to the job output, even when the job succeeds.
		String[] errorStr = new String[1];
		// -1 marks an id that was not supplied. A missing plan id stays -1 when
		// evaluateRulesForOneDatabase is called.
		int planID = -1;
		int scenarioID = -1;
		
		try
		{

			// Retrieve the parameter values
			paramName = PROJECT_ID_PARAM;
			// Integer.valueOf throws NumberFormatException on a non-numeric or empty id, which
			// lands in the handler below with error code 2.
			String projectIdParam = (String) jobProperties.get(paramName);
			if(projectIdParam != null)
				scenarioID = Integer.valueOf(projectIdParam).intValue();
			else
			{
				statusCode = 4;
				errorCode = 1;
                errorStr[0] = "projectIdParam missing";
			}
			
			if(m_log.isFineEnabled()) m_log.fine("executeCommand: " + paramName + "= " + scenarioID + " | status= " + statusCode + " | " + ACTION_PARAM + "= " + action);

			// If action is doAwrETL then this job operates at project level otherwise at Scenario level
			if(statusCode == 5 && !EVAL_FOR_AWR.equals(action))
			{
				// Reached only when the project id parsed and the action is not doAwrETL.
				paramName = PLAN_ID_PARAM;
				String planIdParam = (String) jobProperties.get(paramName);
				if(m_log.isFineEnabled() ) m_log.fine("executeCommand: planIdParam= " + planIdParam);
				
				if(planIdParam != null)
				{
					// An empty plan id fails here with NumberFormatException before the emptiness
					// check below is reached. For example, planID "" with evaluatePlanRules ends
					// with error code 2, not 1.
					planID = Integer.valueOf(planIdParam).intValue();
					if(m_log.isFineEnabled() ) m_log.fine("executeCommand: " + paramName + "= " + planID);
				}
				
				// If action is evaluateRulesForOneDatabase or evaluatePlanRulesForOneDatabase then 
				// this job operates at DB level otherwise at Scenario Level 

				if(statusCode == 5 && (EVAL_FOR_ONE_DB_ACTION.equals(action) || EVAL_FOR_ONE_DB_PLAN_ACTION.equals(action)))
				{
					paramName = TARGET_NAME_PARAM;
					targetName = (String) jobProperties.get(paramName);
					paramName = TARGET_TYPE_PARAM;
					targetType = (String) jobProperties.get(paramName);
	
					if(m_log.isFineEnabled()) m_log.fine("executeCommand: " + TARGET_NAME_PARAM + "= " + targetName + " | " + TARGET_TYPE_PARAM + "= " + targetType);

					// For evaluatePlanRulesForOneDatabase, a missing plan id also fails here, with
					// the same message and code.
					if(targetName == null || targetType == null || (planIdParam == null && EVAL_FOR_ONE_DB_PLAN_ACTION.equals(action)))
					{
						statusCode = 4;
						errorCode = 1;
						errorStr[0] = "targetName or targetType param(s) missing";
					}
				}
				// Applies to every action except evaluateRulesForOneDatabase, unrecognized ones
				// included. So an unknown action without a plan id fails here with code 1 and
				// never reaches the unrecognized-action branch with code 2.
				if(statusCode == 5 && !EVAL_FOR_ONE_DB_ACTION.equals(action) && (planIdParam == null || planIdParam.equals("")))
				{   statusCode = 4;
				    errorCode = 1;
		            errorStr[0] = "planIdParam missing";
				}
			}
			
			paramName = LOCALE_PARAM;
			String localeStr = (String) jobProperties.get(paramName);
			if(m_log.isFineEnabled()) m_log.fine("executeCommand: localeStr= " + localeStr);

			// Without a locale there are two cases. If the project id was missing, the job has
			// already failed, so the default locale is used quietly and the projectIdParam message
			// is kept. Otherwise the job carries on with the default locale but records a message.
			if(localeStr != null)
				locale = Locale.forLanguageTag(localeStr);
			else if(scenarioID == -1)
				locale = Locale.getDefault();
			else
			{
				m_log.severe("Missing locale parameter");
				// This sets the output message without failing the job. Because errorStr[0] is now
				// non-null, the later "Unexpected evanualtion status" fallbacks will not replace
				// it.
				errorStr[0] = "Locale parameter missing";
				locale = Locale.getDefault();
			}
			
			// Runs only when every required parameter was found. Otherwise the status and message
			// set above are returned.
			if(statusCode == 5)
			{

				// Make the Rules Engine call
				RulesEngine re = new RulesEngine(command_mgr.getContextConnection(), locale);

				if(EVAL_FOR_AWR.equals(action))
				{
	    			int evalReturnStatus = re.collectAwrEtl(errorStr);
	    			if(m_log.isFineEnabled()) m_log.fine("executeCommand: Daily or project ETL from AWR: evalStatus= " + evalReturnStatus);
	    			// Any non-zero status fails the job with error code 0, keeping any message
	    			// RulesEngine put in errorStr.
	    			if(evalReturnStatus != 0)
	    			{
	    			    statusCode = 4;
	    	            errorCode = 0;
	    	            if(errorStr[0] == null)
	    	                errorStr[0] = "Unexpected evanualtion status: " + evalReturnStatus;
	    			}
				}
				else if(EVAL_FOR_ONE_DB_ACTION.equals(action)) 
				{
					if(m_log.isFineEnabled() ) m_log.fine("Evaluating rules for " + targetType + " " + targetName);
					int evalReturnStatus = re.evaluateRulesForOneDatabase(targetName, targetType, scenarioID, planID, errorStr);
					if(m_log.isFineEnabled() ) m_log.fine("evaluateRulesForOneDatabase execution done | evalStatus=" + evalReturnStatus);
					// Statuses 0, 2, 3 and 4 all count as success here. Anything else, for example
					// 1, fails the job with INTERNAL_ERROR.
					if(evalReturnStatus != 0  && 
							evalReturnStatus != 4 && 
							evalReturnStatus != 3 && 
							evalReturnStatus != 2)
					{
						statusCode = 4;
						errorCode = INTERNAL_ERROR;
						if(errorStr[0] == null)
							errorStr[0] = "Unexpected evanualtion status: " + evalReturnStatus;
					}
				}
				else if(EVAL_FOR_ONE_DB_PLAN_ACTION.equals(action))
				{
					if(m_log.isFineEnabled() ) m_log.fine("Evaluating plan rules for " + targetType + " " + targetName + " in scenario context");
					int evalReturnStatus = re.evaluateRulesForDBInScenario(targetName, targetType, scenarioID, planID, errorStr);
					if(m_log.isFineEnabled() ) m_log.fine("evaluateRulesForDBInScenario execution done | evalStatus=" + evalReturnStatus);
					// Accepts the same statuses as the single-database case, plus 5.
					if(evalReturnStatus != 0 && 
							evalReturnStatus != 4 && 
							evalReturnStatus != 3 && 
							evalReturnStatus != 2 && 
							evalReturnStatus != 5)
					{
						statusCode = 4;
						errorCode = INTERNAL_ERROR;
						if(errorStr[0] == null)
							errorStr[0] = "Unexpected evanualtion status: " + evalReturnStatus;
					}
				}
				else if(EVAL_FOR_PLAN_ACTION.equals(action))
				{
					if(m_log.isFineEnabled() ) m_log.fine("Evaluating rules for scenario " + planID);
					int evalReturnStatus = re.evaluateRulesForScenario(scenarioID, planID, errorStr);
					if(m_log.isFineEnabled() ) m_log.fine("evaluateRulesForScenario execution done | evalStatus=" + evalReturnStatus);
					// Only 0 counts as success for a whole-plan evaluation, and a failure carries
					// error code 0.
					if(evalReturnStatus != 0)
					{
						statusCode = 4;
						errorCode = 0;
						if(errorStr[0] == null)
							errorStr[0] = "Unexpected evanualtion status: " + evalReturnStatus;
					}
				}
				else
				{
					// Reached only by an action that passed the plan id check above, so it always
					// arrives here with a plan id.
					m_log.severe("Unrecognized Rules Engine action: " + action);	
					statusCode = 4;
					errorCode = 2;
					errorStr[0] = "Unrecognized Rules Engine action: " + action;
				}
				
				if(m_log.isFineEnabled()) m_log.fine("Error message=" + errorStr[0]);
			}
		}
		catch(SQLException se)
		{
			m_log.severe("SQLException", se);
			statusCode = 4;
			errorCode = 7;
			// errorStr is passed to formatInternalError, and whatever it leaves there is written
			// out below.
			RulesEngine.formatInternalError(se, null, errorStr);
		}
		catch(EMCredentialException ece)
        {
            m_log.severe("EMCredentialException", ece);
            statusCode = 4;
            errorCode = AUTHORIZATION_EXCEPTION;
            RulesEngine.formatInternalError(ece, null, errorStr);
        }
		catch(NumberFormatException nfe)
		{
			// Catches a bad projectID as well as a bad planID, since both are parsed in the try
			// block.
			m_log.severe("NumberFormatException: invalid planID " + (String) jobProperties.get(PLAN_ID_PARAM), nfe);
			statusCode = 4;
			errorCode = 2;
			RulesEngine.formatInternalError(nfe, "NumberFormatException: invalid planID " + (String) jobProperties.get(PLAN_ID_PARAM), errorStr);
		}
		catch(Exception e)
		{
			// Any other exception, including a ClassCastException from a property that is not a
			// String, fails the job with INTERNAL_ERROR.
			m_log.severe("Exception", e);
			statusCode = 4;
			errorCode = INTERNAL_ERROR;
			RulesEngine.formatInternalError(e, "Unexpected exception", errorStr);
		}

		// Also written on success, for example the locale message or a message RulesEngine left
		// for a tolerated status.
		if(errorStr[0] != null)
			CommandHelper.writeOutput(command_mgr, errorStr[0]);

		// Element 0 is the job status (5 or 4) and element 1 is the error code.
		return new int[] { statusCode, errorCode };
	}

	/**
	 * Keys read from jobProperties, whose values are cast to String.
	 */
	static final String ACTION_PARAM = "action";
	static final String PROJECT_ID_PARAM = "projectID";
    static final String PLAN_ID_PARAM = "planID";
    static final String TARGET_NAME_PARAM = "targetName";
	static final String TARGET_TYPE_PARAM = "targetType";
	static final String LOCALE_PARAM = "locale";
    /**
     * Values of the action property that choose which RulesEngine method is called.
     */
    static final String EVAL_FOR_ONE_DB_ACTION = "evaluateRulesForOneDatabase";
    static final String EVAL_FOR_ONE_DB_PLAN_ACTION = "evaluatePlanRulesForOneDatabase";
	static final String EVAL_FOR_PLAN_ACTION = "evaluatePlanRules";
	static final String EVAL_FOR_AWR = "doAwrETL";
	/**
	 * Error codes returned in element 1 of the result. Unlike the other constants, these are
	 * public.
	 */
	public static final int AUTHORIZATION_EXCEPTION = 17;
    public static final int INTERNAL_ERROR = 18;

	private static Logger m_log = Logger.getLogger(RulesEngineJob.class);
}
