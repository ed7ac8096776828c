package oracle.sysman.assistants.rcu.backend.response;

import java.io.FileWriter;
import java.io.IOException;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.response.exception.ResponseFileException;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class ResponseFileHandler {
	
	
	public ResponseFileHandler() {
		
	}
	
	/**
	 * Overwrites the target file with the whole string; a null string causes a
	 * NullPointerException rather than a ResponseFileException.
	 */
	public boolean writeProperties(String rcuResponse , String rcuResponseFile ) throws ResponseFileException {
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Invoked ResponseFileHandler to write properties to "+rcuResponseFile);
		FileWriter fWriter = null;
		try {
			fWriter = new FileWriter(rcuResponseFile);
			fWriter.write(rcuResponse, 0, rcuResponse.length());
			fWriter.close();
			fWriter = null;
		} catch (IOException e) {
			throw new ResponseFileException(RCUResource.getMessage("RCU-6169")+" : "+e.getMessage());
		}
		finally {
			// The writer is only still open here after an earlier failure; errors while closing
			// it are ignored so that the original failure is reported.
			try {
				if (fWriter != null) {
					fWriter.close();
				}
			} catch (IOException e) {}
		}
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Added properties to "+rcuResponseFile);
		return true ;
	}

}
