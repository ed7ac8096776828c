/*
 * Creates fault handlers by loading, through reflection, the handler class named by a fault
 * context's view, and returns null, after logging, when loading or creating it fails.
 */
package oracle.sysman.emai.view.sca.fault;

import org.apache.log4j.Logger;

public class FaultHandlerFactory {
	private static final Logger _log = Logger.getLogger(FaultHandlerFactory.class);
	
	public static FaultHandler getFaultHandler(FaultContext faultContext){
			_log.debug("Fault Context :"+faultContext.getView());
			return getFaultHandlerByClassName( faultContext.getView().getHandlerClass());
		}

	
	public static FaultHandler getFaultHandlerByClassName(String className) {
        FaultHandler faultHandler = null;
        try {
            _log.debug("Loading class for :"+className);
            // The class must be on the classpath, extend FaultHandler and have a public
            // no-argument constructor; otherwise the exception is caught and null is returned.
            Class faultHandlerClass = Class.forName(className);
            faultHandler = (FaultHandler)faultHandlerClass.newInstance();
            return faultHandler;
		} catch (Exception e) {
			_log.error("Error while getting handler ",e);
			return faultHandler;
		}	
	}

}
