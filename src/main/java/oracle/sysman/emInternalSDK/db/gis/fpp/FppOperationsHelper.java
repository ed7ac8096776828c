package oracle.sysman.emInternalSDK.db.gis.fpp;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.Properties;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs the FPP gold image creation operation.
  */

public class FppOperationsHelper {
	
	Properties mProperties = null;
	Connection mConnection = null;
	PrintStream mOutStream = null;
	
	private static final Logger s_log = Logger.getLogger(FppOperationsHelper.class);
	
	public FppOperationsHelper(Properties props, Connection conn, PrintStream out){
		
		mProperties = props;
		mConnection = conn;
		mOutStream = out;
	}
	
	public int  performOperation(){
		CreateFPPGoldImage opCreateGI = null;
		int retCode = 0;
		try{
			
			// If the constructor throws, opCreateGI stays null and the catch block below logs the
			// return code reached so far instead.
			opCreateGI = new CreateFPPGoldImage(mProperties, mConnection, mOutStream);
			opCreateGI.doWork();
			
			retCode = opCreateGI.getRetCode();			
			
		}
		catch(Exception e){
			s_log.severe("Error in executing the FPP operation. Error code " + (opCreateGI != null ? opCreateGI.getRetCode() : retCode) + e.getMessage());
			// Any failure during the work is reported as -1, whatever return code was reached
			// before it.
			retCode = -1;
		}

		return retCode;
	}

}
