package oracle.sysman.csp.cspserver;

import static org.testng.Assert.assertEquals;

import oracle.sysman.csp.cspserver.backend.ARUService;
import oracle.sysman.csp.cspserver.backend.CCRService;

import org.testng.annotations.Test;

public class BackendServiceImplTest
{
    /**
     * The service manager registers each backend service under its name, so a service built
     * after another does not rename the first.
     */
    @Test
    public void eachBackendServiceKeepsItsName()
    {
        BackendService ccr = new CCRService();
        BackendService aru = new ARUService();
        assertEquals(ccr.getServiceName(), "CCR");
        assertEquals(aru.getServiceName(), "ARU");
    }
}
