/*
 * Asks for the two high-availability metric collections to be re-evaluated on a primary database
 * target and on each standby target, then writes the display names of those metrics to the job
 * log. executeComputeStep first obtains the repository connection and message bundle, then
 * readParameters fills prmryTarget and stbyTgtList, and then reevaluateCollection runs once per
 * target and hands its results to writeListDpOutput. Errors are logged and not rethrown, so the
 * step always returns null. A footer line always ends the log section.
 */
package oracle.sysman.db.dg;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.db.ha.HABRUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.util.rec.RecUtils;

public class RecollectReqdMetrics extends HADGAbstractComputeStep {

	// Primary target 
	private Target    prmryTarget;
	private TargetList stbyTgtList;
	/**
	 * Read by reevaluateCollection to look up metric display names, so it must be set before the
	 * first target is processed.
	 */
	private OracleConnection repConn = null;
	
	/**
	 * Loaded with the JVM default locale; writeListDpOutput reads REVAL_METRICS from it.
	 */
	public ResourceBundle m_DGBundle = null;
	
	  @Override
	  public Object executeComputeStep() throws ProcedureException
	  {
	    try
	    {
	      // Initialize some variables. 
	      repConn = (oracle.jdbc.OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
	      m_DGBundle = ResourceBundle.getBundle(DGMsg.class.getName(), 
	    		  Locale.getDefault());
	      
	      // Read input parameters
	      readParameters();
	      
	      // Reevaluate metric collections for primary and standby targets
	      writeDebugMsgToJobLog(RecUtils.getHeader() + "\n");
	      // The primary is handled first and then each standby in list order; a failure for one
	      // target is logged inside reevaluateCollection and the loop moves on.
	      reevaluateCollection(prmryTarget.getName(),prmryTarget.getType());
	      
	      Iterator<Target> i = stbyTgtList.getValues().iterator();
	      while (i.hasNext())
	      {
	    	  Target stbyTarget = (Target) i.next();
	    	  reevaluateCollection(stbyTarget.getName(),stbyTarget.getType());
	      }
	    }
	    catch(Exception e) {
	      // Any exception from setup or parameter reading, including the ProcedureException from
	      // readParameters, is only logged, and the step still returns null.
	      StandbyUtil.logger.error("RecollectRequiredMetrics:executeComputeStep() ",e);
	      return null;
	    }
	    finally {
	      // The footer is written even after a failure, but the header is missing if the failure
	      // came before it was written.
	      writeDebugMsgToJobLog(RecUtils.getFooter() + "\n");
	    }
	    return null;
	  }

	  @SuppressWarnings("unchecked")
	protected void readParameters() throws ProcedureException
	  {
	    // The condition reads as (args[0] is neither TargetList nor Target) or (args[1] is not a
	    // TargetList); for example, a Target followed by a TargetList passes, but a single Target
	    // in args[1] is rejected.
	    checkNullArguments();
	    Object[] args = getArguments();
	    // Validate inputs...
	    if (args.length < 2)
	      throwInsufficientArgs();
	    else if (!(args[0] instanceof TargetList) && !(args[0] instanceof Target)
	    		|| !(args[1] instanceof TargetList))
	      throwInsufficientArgs();
	    
	    // Primary target from the first argument, standby targets from the second
	    if (args[0] instanceof TargetList)
	    	prmryTarget    = (Target) ((TargetList) args[0]).getValues().get(0);
	    else if (args[0] instanceof Target)
	    	prmryTarget    = (Target) args[0];
	    
	    // Only the first element of a TargetList in args[0] becomes the primary, and an empty list
	    // fails at get(0).
	    stbyTgtList = (TargetList)args[1];
	  }
	  
	  /** 
	   * Reevaluate the HA metric collections of the given target and list them in the job log.
	   * 
	   * @param targetName
	   * @param targetType
	   */
	  private void reevaluateCollection(String targetName, String targetType) {
		    try {
		      // The display-name lookup uses the lowercase forms of the same two collection names,
		      // so "HA_LAD" becomes "ha_lad"; an exception skips the remaining steps for this
		      // target only.
		      RecUtils.reevaluateCollection("HA_LAD",targetName,targetType);
		      RecUtils.reevaluateCollection("oracle_ha_rmanconfig",targetName,targetType);
		      writeListDpOutput(targetName,targetType,
		        HABRUtil.getMetricDisplayNames(repConn,
		            new String[] {"HA_LAD".toLowerCase(),
		        	"oracle_ha_rmanconfig".toLowerCase()},
		            targetName, targetType));
		    }
		    catch(Exception e) {
		      StandbyUtil.logger.error("RecollectReqdMetrics:reevaluateCollection(), " +
		      		"Exception while trying to collect metrics",e);
		    }		    	
	  }

	  /** Helper method to write the reevaluated metrics to the job log. */
	  private void writeListDpOutput(String targetName, String targetType, List<String> stringList)
	  {
	    // Print the necessary information to the job log.
	    if(LangUtil.isEmpty(stringList)) return;
	    try {
	      // For target "prim" of type "typeA", the REVAL_METRICS placeholder receives
	      // "prim:typeA", and each metric name follows on its own line prefixed by "   - ".
	      writeDebugMsgToJobLog(" " +
	        MessageFormat.format(m_DGBundle.getString("REVAL_METRICS"), targetName + ":" + targetType) +
	        "\n");
	      for (String s : stringList)
	        writeDebugMsgToJobLog("   - " + s + "\n");
	    } catch (Exception e ) {
	      StandbyUtil.logger.error("RecollectRequiredMetrics:" +
	        "writeListDpOutput(): Exception while printing output. "
	        + e.getMessage(), e);
	    }
	  }

}
