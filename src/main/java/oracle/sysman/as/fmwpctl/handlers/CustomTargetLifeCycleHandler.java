package oracle.sysman.as.fmwpctl.handlers;

import java.lang.reflect.Method;
import java.util.Map;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Handler that calls a class named by "implClass" through reflection. Its methods take a Map, and
 * the status is read back through getProcessControlStatus.
 */
public class CustomTargetLifeCycleHandler extends AbstractLifeCycleHandler { 

	  private static final Logger s_log =
		    Logger.getLogger(CustomTargetLifeCycleHandler.class);

	  private String customClassName = null;
	  private Object implInstance = null;
	  private Method preValidateMethod;
	  private Method processControlMethod;
	  private Method postValidateMethod;
	  private Method statusMethod;

	 /** {@inheritDoc}
	  */
	 @SuppressWarnings("unchecked")
  	 public ProcessControlStatus preValidate(Map<String, Object> map) {
		
		super.preValidate(map);
		  
		initCustomClassInstance(map);

		// The custom pre-validation is skipped if loading the class or resolving its methods has
		// already recorded errors.
		if (pctlStatus.getErrors().isEmpty() && preValidateMethod != null) {
			
			try {
				Object[] arguments = new Object[] { map };
				preValidateMethod.invoke(implInstance, arguments);
			} catch (Exception e) {
				// set the status object.
				displayErrorMessage("failed to execute method " + preValidateMethod.getName() +" custom class " + customClassName);
			}

			try {
				// The custom class's status replaces this handler's status, so messages added
				// above survive only if the custom class returns the same object.
				pctlStatus = (ProcessControlStatus) statusMethod.invoke(implInstance);
			} catch (Exception e) {
				// set the status object.
				displayErrorMessage("failed to execute method " + statusMethod.getName() + " custom class " + customClassName);
			}

			
		}


    	return pctlStatus; 
    }


	 /**
	  * Invokes the process control method of the custom class.
	  * This method will be called from super class's handleLifeCycleOperation().
	  * @param map Map<String, Object>,  contains the data like specified in the method initializeDataFromMap
	  */
	  
	   public void handleProcessControl(Map<String, Object> map) {
		s_log.info("Inside  handleProcessControl() ", new Object[] {});

		try {
			
			if (processControlMethod == null) {
				initCustomClassInstance(map);
			}

			Object[] arguments = new Object[] { map };

			// If loading failed, the method is null and this line throws, which is caught below.
			// The catch then reports the configured class without the method name.
			processControlMethod.invoke(implInstance, arguments);
	
		} catch (Exception e) {

			s_log.severe("Failed to invoke method " + (processControlMethod == null ? null : processControlMethod.getName()) + " on class " + customClassName + ".", e);
			displayErrorMessage(PCTLUtil.handleException(e));
		
		}

		try {
			pctlStatus = (ProcessControlStatus) statusMethod.invoke(implInstance);
		} catch (Exception e) {
			displayErrorMessage("failed to execute method " + (statusMethod == null ? null : statusMethod.getName()) + " custom class " + customClassName);
		}

     }

	  public ProcessControlStatus postValidate(Map<String, Object> map) {
	    // The current status is passed as pcsStatus, which always keeps it unless it is null.
	    return this.postValidate(map, this.pctlStatus);
	  } 
	   
	   /**
	     * Invokes the post validate method of the custom class, if one is configured.
	     * @param map Map<String, Object>,  contains the data like specified in the method initializeDataFromMap
	     * @return  ProcessControlStatus
	     */
	    
	   public ProcessControlStatus postValidate(Map<String, Object> map, ProcessControlStatus pcsStatus) {
		 
		s_log.info("Inside postValidate() ", new Object[] {});
		
		if (pcsStatus != null ) {
	    		pctlStatus = pcsStatus;
		}
		if (postValidateMethod == null && map.get("postExecMethod") != null && !((String)map.get("postExecMethod")).trim().equals("")) {
			initCustomClassInstance(map);
		}
	
		if (postValidateMethod != null) {
			try {
				
				//  Set the pctl status object.
				if (pctlStatus != null) {
					// Putting the status into the map lets the custom class reuse this status
					// object during its own initialization.
					map.put("ProcessControlStatus", pctlStatus);
				}
				
				Object[] arguments = new Object[] { map };
				postValidateMethod.invoke(implInstance, arguments);
			} catch (Exception e) {

				s_log.severe("Failed to invoke method " + postValidateMethod.getName() + " on class " + customClassName + ".", e);
				displayErrorMessage(PCTLUtil.handleException(e));

			}

			try {
				pctlStatus = (ProcessControlStatus) statusMethod.invoke(implInstance);
			} catch (Exception e) {
				// set the status object.
				displayErrorMessage("failed to execute method " + (statusMethod == null ? null : statusMethod.getName()) + " custom class " + customClassName);
			}
		}

    	return pctlStatus; 
   }


   private void initCustomClassInstance(Map<String, Object> map){
                        
	  Class implementationClass = null;

          String preValidateMethodName = (String)map.get("preExecMethod");
	  String processControlMethodName = (String)map.get("execMethod");
	  String postValidateMethodName = (String)map.get("postExecMethod");

	  String statusMethodName = "getProcessControlStatus";

	  // A missing or blank execMethod defaults to "handleProcessControl".
	  if(processControlMethodName== null || processControlMethodName.trim().equals("")){
		 processControlMethodName= "handleProcessControl";  
	  }

	  

	  // Reset the status to -2 (continue) before loading the custom class
	  pctlStatus.setStatus(-2);
	
	  customClassName = (String)map.get("implClass");

     	  Class params[] = { java.util.Map.class };

	  try {

		  // The class is loaded and initialized through this handler's own class loader.
		  implementationClass = Class.forName (customClassName, true,
						  CustomTargetLifeCycleHandler.class.getClassLoader());
		  implInstance =  implementationClass.newInstance();
	  }
	  catch (Exception e) {

		  // set the status object.
		  displayErrorMessage("failed to load custom class " + customClassName);

	  
	  }

	  if (preValidateMethodName != null && !preValidateMethodName.trim().equals("")) {
		try {	
			// getDeclaredMethod finds only methods declared on the class itself, so inherited
			// methods are not found. If the class failed to load, implementationClass is null and
			// the lookups fall into their catch blocks.
			preValidateMethod = implementationClass.getDeclaredMethod(preValidateMethodName,params);
		} catch (Exception e) {
			// set the status object.
			displayErrorMessage("failed to get method " + preValidateMethodName +" from class " + customClassName);

	  	}
	  }

	  try {	
	  	processControlMethod = implementationClass.getDeclaredMethod(processControlMethodName,params);
	  }
	  catch (Exception e) {
		// set the status object.
		displayErrorMessage("failed to get method " + processControlMethodName +" from class " + customClassName);

	  }
	
	  if (postValidateMethodName != null && !postValidateMethodName.trim().equals("")) {
		try {	
			postValidateMethod = implementationClass.getDeclaredMethod(postValidateMethodName,params);
		} catch (Exception e) {
			// set the status object.
			displayErrorMessage("failed to get method " + postValidateMethodName +" from class " + customClassName);

	  	}
	  }

	  try {	
	  	statusMethod = implementationClass.getDeclaredMethod(statusMethodName);
	  }
	  catch (Exception e) {
		// set the status object.
		displayErrorMessage("failed to get method " + statusMethodName +" from class " + customClassName);

	  }
  }
}
