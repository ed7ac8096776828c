package oracle.sysman.emas.model.postInstallConfig.fwk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;

/**
 * Sample component for the post-install framework; most hooks are left empty or return null.
 */
public class OracleAppSample extends PicFrameworkBase{
    // This is OracleAppSample for component OracleApp
    private String   m_timeOut;
    private String   m_documentRoot; 


    public OracleAppSample(){
        
    }
    
	/**
	 * Loads this component's configuration by name before the object is used.
	 */
	public OracleAppSample(String compName){
	    readConfig( compName );	    
	}

	public String getComponentSpecificConfigUrl(){
		return null;
	};
	

	/**
	 * do the detail config work
	 * this function should be implemented in the model layer of MVC
	 * of each componentType
	 */
	public void doComponentSpecificConfig4OracleApplication(){
	}
	
	/**
	 * this function will return a File Object of exisitng deployment
	 * The File Object of the deployment pla will be taken as the parameter of
	 * the function of SessionHelper.distribute(),start(),undeploy()....
	 */
	 protected File getDeploymentPlan(){
	         return null;    
	}
	 
	 /**
	  * This function is for the example of 
	  *  Model and View layer interact directly
	  */
	 public void doComponentSpecificConfig4OracleApplication_model_ear(){
	    // The tree path selects the module inside the EAR whose descriptor is edited.
	    List<String> treePath = new ArrayList<String>();
	    treePath.add("model.war");
	    String value = "myRoot123";
	    // set
	    m_deployer.setAttribute(treePath,"/web-app","contextRoot", value);
	    
	    // check
	    String result = (String) m_deployer.getAttribute(treePath,"/web-app","contextRoot");
	    // Reads the value back to confirm the round trip; it is only checked when assertions are
	    // enabled.
	    assert value.equals(result);
	 }
	 
	 public String getEarFileLocation(){
	     // Fixed sample EAR path; the file must exist on the server for a deployment to work.
	     return "/home/appuser/oif/oif.ear";
	 }

         public void setTimeOut(String timeOut) {
             this.m_timeOut = timeOut;
         }

         public String getTimeOut() {
             return m_timeOut;
         }

         public void setDocumentRoot(String documentRoot) {
             this.m_documentRoot = documentRoot;
         }

         public String getDocumentRoot() {
             return m_documentRoot;
         }

}
