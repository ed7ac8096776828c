/*
 * Holds a policy id as an oracle.jbo.domain.Number, read and written through the policyIdObject
 * getter and setter pair.
 */
package oracle.sysman.core.ppc.ui.view;

/**
 * Simple wrapper around a policy id.
 */
public class MonitorPolicyBean
{
	
    private
	int m_policyId;
        private oracle.jbo.domain.Number m_oPolicyId;
        public void setPolicyIdObject(oracle.jbo.domain.Number oPolicyId){
            m_oPolicyId = oPolicyId; 	  
        }
        
        public oracle.jbo.domain.Number getPolicyIdObject (){
            return m_oPolicyId;
        }
}
