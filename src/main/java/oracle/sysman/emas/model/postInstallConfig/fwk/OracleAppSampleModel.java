/*
 * Backs the sample component's page. initializeData sets defaults and reads the selected target's
 * Name, using the first deploy-target ObjectName held by the framework object of the shared flow
 * bean. createOracleAppSample copies the page values into that framework object and starts
 * component creation. initializeData is meant to run before the page shows.
 */
package oracle.sysman.emas.model.postInstallConfig.fwk;

import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;

public class OracleAppSampleModel extends EMASObject{

        private String m_timeOut;
        private String m_documentRoot;
        private String m_selectedDepoyTargetName;


	public OracleAppSampleModel(){
	    
	}
	
	public void initializeData(){
	    PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean)PicFrameworkBase.getPicFwkFlowBean();
            List<String> list = picFwkFlowBean.getPicFrameworkBase().getDeployTargetList();
            // Only the first target is used; a null or empty list leaves the selected name unset,
            // and a failed lookup is only logged.
            if( list != null && list.size() > 0 ){
                try {
                  ObjectName  deployTargetON = new  ObjectName(list.get(0));
                  m_selectedDepoyTargetName = (String)getMasConn().getAttribute(deployTargetON, "Name");
                } catch (Exception e) {
                  EMASConnectionFactory.logThrowable(e);
                }
            }

	    // These defaults are assigned on every call and overwrite any values set earlier.
	    m_timeOut = "500";
	    m_documentRoot = "/tmp/oracle/ohs/html";
	}
	
	/**
	 * The casts throw ClassCastException unless the flow bean holds an OracleAppSample. The
	 * connection is set before createComponent so creation uses this model's server connection,
	 * and createComponent's string is returned unchanged.
	 */
	public String createOracleAppSample(){
	    // construct the OracleAppSample instance and configure it with the parameters
	    PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean)PicFrameworkBase.getPicFwkFlowBean();
	    ((OracleAppSample)picFwkFlowBean.getPicFrameworkBase()).setDocumentRoot(getDocumentRoot());	    
	    ((OracleAppSample)picFwkFlowBean.getPicFrameworkBase()).setTimeOut(getTimeOut());

	    // tunnel the MBeanServer connection gotten by the login model in mas3 way
            picFwkFlowBean.getPicFrameworkBase().setMBeanServerConnection(getMasConn());
	   
	   // start and do the configuration with SDK 
	    String str = picFwkFlowBean.getPicFrameworkBase().createComponent();	 
	    
	    return str;
	}
        public void setDocumentRoot(String documentRoot) {
            this.m_documentRoot = documentRoot;
        }

        public String getDocumentRoot() {
            return m_documentRoot;
        }

        public void setTimeOut(String timeOut) {
           this.m_timeOut = timeOut;
        }

        public String getTimeOut() {
           return m_timeOut;
        }
        

        public void setSelectedDepoyTargetName(String selectDepoyTargetName) {
           this.m_selectedDepoyTargetName = selectDepoyTargetName;
        }

        public String getSelectedDepoyTargetName() {
           return m_selectedDepoyTargetName;
        }
}
