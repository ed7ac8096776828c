/*
 * Runs a rule-engine simulation for one event on a private database connection, then rolls back
 * and closes that connection. It then formats the collected RuleSimulationContext into strings and
 * stores them on the TestRulesTableBean. After sleeping sleepInterval milliseconds it sets the
 * bean's completion flag. Each caught exception path also sets that flag, so the bean is marked
 * complete whether or not the simulation succeeds.
 */
package oracle.sysman.core.event.rules.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import oracle.rules.rl.exceptions.RLException;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.rulefwk.store.RuleEngineFacade;
import oracle.sysman.core.common.events.rulefwk.store.RuleSimulationContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs a rule simulation on its own private connection, meant to be run in a separate thread
 */
public class TestRulesTaskHelper implements Runnable
{
	private Logger		  			mLogger							= Logger.getLogger(TestRulesTaskHelper.class.getName());
	private TestRulesTableBean 		testRulesTableBean;
	private int 		sleepInterval;
	Locale 				locale;
	private EventImpl	event							= null;
	
	public TestRulesTaskHelper(TestRulesTableBean testRulesTableBean,  Locale locale, EventImpl event,int sleepInterval){
		this.testRulesTableBean = testRulesTableBean;
		this.locale = locale;
		this.event = event; 
		this.sleepInterval = sleepInterval;
	}
	private void logDebug(String msg)
	  {
	    mLogger.fine("TestRulesTableBean : " + msg);
	  }


  @Override
  public void run(){
     try {
		// A SQLException from obtaining the connection skips the simulation and goes to the outer
		// SQLException handler, which still marks testing complete.
		Connection conn = ConnectionService.getInstance().getPrivateConnection();
		
		RuleSimulationContext ruleSimulationContext = new RuleSimulationContext();
		RuleEngineFacade ruleEngine = new RuleEngineFacade();
		
		try
		{
			// The simulation context collects the engine's results. SQLException and RLException
			// are only logged, so formatting still runs on whatever the context holds.
			ruleEngine.assertAllRules(conn, event, null, null, false, true, ruleSimulationContext);

		}
		catch (SQLException se)
		{
			logDebug(se.getMessage());
		}
		catch (RLException e)
		{
			logDebug(e.getMessage());
		}
		finally
		{
			
			try
			{
				// Rolling back in finally discards any database changes the simulation made before
				// the connection is closed. A rollback failure is logged and close still runs.
				conn.rollback();
			}
			catch (SQLException sec)
			{				
	        	logDebug(sec.getMessage());
			}
			
			JDBCUtil.close(conn);
		}
		RuleSimulationResultFormatter ruleSimulationResultFormatter = new RuleSimulationResultFormatter(ruleSimulationContext);
		//Gather simulation results and add them to the TestRulesTableBean
		List<String> rulesetTestingResults = ruleSimulationResultFormatter.formatSimulationResults();
		// Null or empty results leave any results already on the bean unchanged.
		if(rulesetTestingResults != null && rulesetTestingResults.size() > 0){

			testRulesTableBean.setRulesetTestingResults(rulesetTestingResults);
		}
		
		//sleep before notification
		Thread.currentThread();
		// Interruption jumps to the InterruptedException handler, which also marks testing
		// complete.
		Thread.sleep(sleepInterval);
		testRulesTableBean.setRulesTestingComplete(true);
	} catch (InterruptedException e) {
		logDebug(e.getMessage());
		testRulesTableBean.setRulesTestingComplete(true);
	} catch (SQLException e) {
		logDebug(e.getMessage());
		testRulesTableBean.setRulesTestingComplete(true);
	}
     catch (Exception e) {
 		logDebug("Unexpected error during simulation");
		logDebug(e.getMessage());
 		testRulesTableBean.setRulesTestingComplete(true);
	}

	}
}
