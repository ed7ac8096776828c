package oracle.sysman.emInternalSDK.core.patch.rb;

public class PatchAdvisorLogResourceBundle extends PatchAdvisorLogResourceMsgID
{
	/*
	 * This class intentionally left blank!!!
	 */
}
