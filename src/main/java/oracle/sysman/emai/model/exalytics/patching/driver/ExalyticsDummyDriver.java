/*
 * Supplies a product driver whose system instance comes from one fixed repository connection and
 * machine GUID: buildSystemInstance hands these values to a base driver and returns the
 * configuration graph it builds, while getLocalInfo returns defaults.
 */
package oracle.sysman.emai.model.exalytics.patching.driver;

import model.SystemInstance;

import oracle.osysmodel.driver.sdk.productdriver.LocalInfo;
import oracle.osysmodel.driver.sdk.productdriver.ProductDriver;

public class ExalyticsDummyDriver extends ProductDriver 
{
    public ExalyticsDummyDriver() 
    {
    }

    public SystemInstance buildSystemInstance() 
    {    
        
        // Fixed repository connection and machine GUID, so this driver always builds one set
        // system.
        String dbConnectString = "dbhost.example:15044:emrepo";
        String user = "sysman";
        String password = "<password>";    
        String exalyticsMachineGuid = "85FC016188035167B635577414D5B888";
        SystemInstance l_exalyticsSystem = new SystemInstance();
    
        try
        {
            ExalyticsBaseEMProductDriver exalyticsDriver = 
              new ExalyticsBaseEMProductDriver(dbConnectString, user, password);
            // Replaces the empty instance made above; because every failure is rethrown, that
            // empty instance is never returned.
            l_exalyticsSystem = exalyticsDriver.buildConfigGraph(exalyticsMachineGuid);
        }//try
        catch(Exception e)
        {
            // Wraps any failure from connecting or building, keeping it as the cause, so callers
            // see one unchecked exception type.
            throw new IllegalStateException("Failed to build Exalytics system instance", e);
        }
          return l_exalyticsSystem;
    }

    /**
     * Returns a new default LocalInfo on each call.
     */
    public LocalInfo getLocalInfo() {
        return new LocalInfo();
    }
}
