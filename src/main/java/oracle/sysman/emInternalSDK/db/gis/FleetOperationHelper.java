package oracle.sysman.emInternalSDK.db.gis;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.Properties;

import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helper class that runs a fleet maintenance operation through FleetOperationExecuter.
 * An external class can call performOperation() after instantiating this object with
 * properties, a connection and an output stream.
 */
public class FleetOperationHelper 
{
    Properties mProperties = null;

    Connection mConnection = null;

    PrintStream mOutStream = null;
    
    FleetOpTargetValidationBean fleetOpTgtValidationBean = null;
    
    private static final Logger s_log = Logger.getLogger(FleetOperationHelper.class);
    
    /** 
    * Constructor accepting the parameters used for the operation execution.
    */
    public FleetOperationHelper(Properties props, Connection conn, PrintStream out)
    {
        mProperties = props;
        mConnection = conn;
        mOutStream  = out;
    }   //End of constructor

    /**
     * Instantiates and executes the FleetOperation Executer.
     * 
     * @return int, success or failure code
     */
    public int performOperation()
    {
        FleetOperationExecuter opExecutor = null;
        int retCode = 0 ;

        try 
        {
            opExecutor = new FleetOperationExecuter(mProperties, mConnection,mOutStream);
            opExecutor.doWork();

            //get the status code for further reference.
            retCode = opExecutor.getRetCode() ;
            fleetOpTgtValidationBean = opExecutor.getFleetOpTgtValidationBean();
        }
        catch(Exception e)
        {
            // When the constructor itself throws, opExecutor is still null and the logged code is
            // 0.
            s_log.severe("Error in executing the maintenance operation."
                    + " Error code " + (opExecutor != null ? opExecutor.getRetCode() : retCode) + e.getMessage());
            retCode = -1; // failure
        }
        return retCode ;
    }
    
    
    /**
     * Same as performOperation(), but tells the executor whether the call comes through REST.
     */
    public int performOperation(boolean isRestCall)
    {
        FleetOperationExecuter opExecutor = null;
        int retCode = 0 ;

        try 
        {
            opExecutor = new FleetOperationExecuter(mProperties, mConnection,mOutStream,isRestCall);
            opExecutor.doWork();

            //get the status code for further reference.
            retCode = opExecutor.getRetCode() ;
            fleetOpTgtValidationBean = opExecutor.getFleetOpTgtValidationBean();
        }
        catch(Exception e)
        {
            s_log.severe("Error in executing the maintenance operation."
                    + " Error code " + (opExecutor != null ? opExecutor.getRetCode() : retCode) + e.getMessage());
            retCode = -1; // failure
        }
        return retCode ;
    }

    /**
     * Returns the target validation result of the last executed operation.
     */
    public FleetOpTargetValidationBean getFleetOpTgtValidationBean() {
         // Null until an operation has completed without throwing.
         return fleetOpTgtValidationBean;
    }


}
