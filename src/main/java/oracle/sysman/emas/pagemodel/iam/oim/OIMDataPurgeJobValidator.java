/*
 * Validates the oimJobParams variable of a data-purge job: its value must be a semicolon-separated
 * list of at least 15 name:value segments, each naming one of the 15 known purge parameters. All
 * problems are collected into one JobValidationException, which is added once after every variable
 * is checked. Other variables are left to the base validator.
 */
package oracle.sysman.emas.pagemodel.iam.oim;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.validation.JobValidationException;
import oracle.sysman.emSDK.core.job.validation.Validator;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.iam.OIMMsg;

public class OIMDataPurgeJobValidator extends Validator {
      
     private static final Logger m_log = Logger.getLogger(OIMDataPurgeJobValidator.class);
     /**
      * Name of the message bundle class passed with each error key; it is a name, not a loaded
      * bundle.
      */
     private static String m_bundle = OIMMsg.class.getName();
     private final String  OIM_JOB_PARAMS = "oimJobParams";
     /**
      * Accepted parameter names, matched exactly, including case and spacing; there are 15, the
      * same as the minimum segment count.
      */
     private static final List<String> jobParams = new ArrayList<String>();

     static {
         jobParams.add("Batch Size");
         jobParams.add("Maximum Purge Run Duration Per Entity(in Mins)");
         jobParams.add("Orchestration Entity Selection");
         jobParams.add("Orchestration Purge Criteria");
         jobParams.add("Orchestration[COMPLETED] Retention Period(in days)"); 
         jobParams.add("Orchestration[OTHERS] Retention Period(in days)"); 
         jobParams.add("Provisioning Task Entity Selection");
         jobParams.add("Provisioning Tasks Purge Criteria");
         jobParams.add("Provisioning Tasks Retention Period(in days)");
         jobParams.add("Recon Entity Selection");
         jobParams.add("Recon Purge Criteria");
         jobParams.add("Recon Retention Period(in days)");
         jobParams.add("Request Entity Selection");
         jobParams.add("Request Purge Criteria");
         jobParams.add("Request Retention Period(in days)");
         
     }
    
      /**
       * @see oracle.sysman.emSDK.core.job.validation.Validator#performVariableValidations()
       */
      @Override
      public void performVariableValidations()
      {
         super.performVariableValidations();
         // Created on the first error, so a valid job adds no exception.
         JobValidationException lException = null;
                   
         
         for (Variable lVariable : getJob().getVariablesList())
         {
        	
              if (OIM_JOB_PARAMS.equals(lVariable.getName()))
           {
        	
              String oimJobParams = lVariable.getValue().getString();	
              String[] inparams = oimJobParams.split(";");    
              // Fewer than 15 segments reports the whole value once and skips the per-segment
              // checks; more segments are allowed, and duplicate names are not detected.
              if(inparams.length < 15) {	 
                if (lException == null) {
                  lException = new JobValidationException(getResourceBundleName());
                }
                lException.addError(lVariable, m_bundle, "OIM_DATA_PURGE_VAR_VALIDATION_FAIL_MSG", new Object[] {lVariable.getValue().getString()});
             }              
	        else { 
	          		
	           	for (int i=0;i<inparams.length;i++) {    	      
	           	 // Only the text before the first colon is checked, so extra colons in the value
	           	 // still pass. String.split drops trailing empty parts, so a segment such as
	           	 // "Batch Size:" with no value yields one part and is rejected.
	           	 String[] param = inparams[i].split(":");
	           	 
	           	 if(param.length < 2) {
			                if (lException == null) {
			                  lException = new JobValidationException(getResourceBundleName());
			                }
			                lException.addError(lVariable, m_bundle, "OIM_DATA_PURGE_VAR_VALIDATION_FAIL_MSG", new Object[] {inparams[i]});
	           	 }   else if(!jobParams.contains(param[0])) {
		              	 if (lException == null) {
		              	   lException = new JobValidationException(getResourceBundleName());
		              	 }
		                lException.addError(lVariable, m_bundle, "OIM_DATA_PURGE_VAR_VALIDATION_FAIL_MSG", new Object[] {param[0]});
                               } 	
			} 
	     }  
	                         
        }
       
	}
        if (null != lException)
        {
           addValidationException(lException);
	}
    }

}
