package oracle.sysman.core.gccompliance.model.central.standardGroup.applicationModule.common;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;

/**
 * Only the methods declared here can be called through this interface; the one- and three-argument
 * executeCSVO forms in the client are reached only by casting to the client class.
 */
public interface CentralCSGAM extends ApplicationModule {

	/**
	 *  This method has been defined for updating of VO  
	 */
	public void executeSGVO(Raw sgGuid);

	/**
	 *  This method has been defined for updating of VO  
	 */
	public void executeRuleVO(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCsGuid);

	/**
	 *  This method has been defined for updating of VO  
	 */
	public void executeRFVO(Raw rfGuid, Raw rfRqsGuid, Raw rootCsGuid);

	/**
	 *  This method has been defined for updating of VO  
	 */
	public void executeCSVO(Raw rootCsGuid, Raw csGuid,	Raw csRqsGuid, boolean isICS, Number csType);
	
	/**
	 *  This method has been defined for updating of VO  
	 */
	public void executeVO(Raw rootTargetGuid, Raw rootCsGuid, String icsTargetvo);
	
	/**
	 *  This method has been defined for updating of VO  
	 */
	public void executeCSGRowWithParams(String csgName, String csgAuthor,
			String csgVersion);

}
