package oracle.sysman.emSDK.core.sec.credstore.ui;

import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

/**
 * To indicate whether the same parent cred set can be used in multiple strips
 */
public class EMPrefCredHandler{
	/**
	 * Default hooks: same credential allowed across sets, no bean customisation, no validation;
	 * subclasses override these.
	 */
	private String m_targetType=null;
	public void init(String targetType){
		m_targetType=targetType;
	}
	 
	public String getTargetType(){
		return m_targetType;
	}
	
	/**
	 * Default true lets one credential serve several selected sets.
	 */
	public boolean isSupportsSameCredForDiffCredSets(List selectedCredsetlist){
		return true;
	}
	
	public void customizeBean(List selectedCredsetlist,EMCredsSegmentBean credsBean) throws EMCredentialException{
		//no op
	}

	/**
	 * Throw to reject a credential for the named set.
	 */
	public void validateCredentialForSet(String setName,EMCredential cred) throws EMCredentialException{
	  //no op
	}
}
