package oracle.sysman.emInternalSDK.core.patch.rb;

public class PatchAdvisorLogResourceBundle_ATTR extends PatchAdvisorLogResourceAttrMsgID
{
	/*
	 * This class intentionally left blank!!!
	 */
}
