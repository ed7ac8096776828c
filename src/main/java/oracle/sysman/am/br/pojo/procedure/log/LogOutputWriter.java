package oracle.sysman.am.br.pojo.procedure.log;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * A helper class to provide writing to the log file.
 *
 */
class LogOutputWriter implements OutputWriter {
	private Logger mLogger;
	
    LogOutputWriter(Logger logger) {
    	mLogger = logger;
    }

	@Override
	public void write(String message) throws Exception {
		// Messages go out at fine level, so they appear only when the logger is configured to
		// record fine detail.
		mLogger.fine(message);		
	}
	
}
