package oracle.sysman.core.gccompliance.model.central.standardGroup.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.central.standardGroup.applicationModule.common.CentralCSGAM;

public class CentralCSGAMClient extends ApplicationModuleImpl implements
		CentralCSGAM {

	/**
	 *  This method has been defined for updating of VO  
	 */
	public void executeCSVO(Raw rootCsGuid) {
		// Sends the call to the server-side module by method name and parameter type names; both
		// must match a method exported there, or the call fails at run time rather than at compile
		// time.
		riInvokeExportedMethod(this, "executeCSVO",
				new String[] { "oracle.jbo.domain.Raw" },
				new Object[] { rootCsGuid });
	}
	
	/**
	 *  This method has been defined for updating of VO  
	 */
	public void executeCSVO(Raw rootCsGuid, Raw csGuid, Raw csRqsGuid) {
		// The three type names are sent in the same order as the arguments; changing one list
		// without the other breaks the lookup on the server.
		riInvokeExportedMethod(this, "executeCSVO",
				new String[] { "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw" },
				new Object[] { rootCsGuid, csGuid, csRqsGuid });
	}

	/**
	 *  This method has been defined for updating of VO  
	 */
	public void executeSGVO(Raw sgGuid) {
		riInvokeExportedMethod(this, "executeSGVO",
				new String[] { "oracle.jbo.domain.Raw" },
				new Object[] { sgGuid });
	}
	
	/**
	 *  This method has been defined for updating of VO  
	 */
	public void executeRuleVO(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCsGuid) 
	{
		riInvokeExportedMethod(this, "executeRuleVO",
				new String[] { "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw" },
				new Object[] { ruleGuid, ruleRqsGuid, rootCsGuid });
		
	}
	
	/**
	 *  This method has been defined for updating of VO  
	 */
	public void executeRFVO(Raw rfGuid, Raw rfRqsGuid, Raw rootCsGuid) 
	{
		riInvokeExportedMethod(this, "executeRFVO",
				new String[] { "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw" },
				new Object[] { rfGuid, rfRqsGuid, rootCsGuid });
	}
	
	/**
	 *  This method has been defined for updating of VO  
	 */
	public void executeCSVO(Raw rootCsGuid, Raw csGuid, Raw csRqsGuid,
			boolean isICS, Number csType) 
	{
		// The boolean is boxed because the argument array holds objects, while the type name stays
		// "boolean" so the server picks the overload with the primitive parameter.
		riInvokeExportedMethod(this, "executeCSVO",
				new String[] { "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "boolean", "oracle.jbo.domain.Number" },
				new Object[] { rootCsGuid, csGuid, csRqsGuid, new Boolean(isICS), csType });
	}
	
	
	/**
	 *  This method has been defined for updating of VO  
	 */
	public void executeVO(Raw rootTargetGuid, Raw rootCsGuid, String icsTargetvo) 
	{
		// String type names must be fully qualified, as with "java.lang.String" here, for the
		// remote method to be resolved.
		riInvokeExportedMethod(this, "executeVO",
				new String[] { "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "java.lang.String" },
				new Object[] { rootTargetGuid, rootCsGuid, icsTargetvo });
	}
	
	/**
	 *  This method has been defined for updating of VO  
	 */
	public void executeCSGRowWithParams(String csgName, String csgAuthor,
			String csgVersion) {
		// Name, author and version are passed in this order; the server method receives them by
		// position, not by name.
		riInvokeExportedMethod(this, "executeCSGRowWithParams",
				new String[] { "java.lang.String", "java.lang.String", "java.lang.String" },
				new Object[] { csgName, csgAuthor, csgVersion });	
	}

}
