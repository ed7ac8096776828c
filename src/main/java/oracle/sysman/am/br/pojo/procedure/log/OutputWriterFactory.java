package oracle.sysman.am.br.pojo.procedure.log;

import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * A helper utility to provide writer instances for output destinations.
 *
 */
public class OutputWriterFactory {
    /**
     * Creates an output writer for a DP execution context.
     * @param execContext
     * @return
     */
    public static OutputWriter createDPOutputWriter(ExecutionContext execContext) {
    	// Each call returns a new writer bound to the given context; nothing is cached or shared
    	// between calls.
    	return new DPOutputWriter(execContext);
    }
    
    /**
     * Creates an output writer for a log file with the specified logger.
     * @param logger The logger to be used.
     * @return
     */
    public static OutputWriter createLogOutputWriter(Logger logger) {
    	// The writer keeps the logger it is given and logs through it at fine level.
    	return new LogOutputWriter(logger);
    }
}
