/*
 * Declares the error IDs whose errorId() strings key the messages in Ad4jErrMsg, plus an enum of
 * named error codes. Each EMAS constant wraps its own number in an EMASErrorID. A new ID therefore
 * needs a matching message row to have text.
 */
package oracle.sysman.e2e.rsc.ad4j;

import oracle.sysman.emInternalSDK.sdkas.error.EMASErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

public class Ad4jErrMsgID
{
	/**
	 * Each constant's code string equals its own name, so getErrorCode() returns the same text as
	 * name(). DEFAULT is one of the five constants.
	 */
	public enum ErrorCodeEnum
	{	
		DEFAULT("DEFAULT"),
		JDAAS_QUOTA_EXCEEDED("JDAAS_QUOTA_EXCEEDED"), 
		JVM_OWNER_NULL_OR_EMPTY("JVM_OWNER_NULL_OR_EMPTY"), 
		JVM_ID_NULL_OR_EMPTY("JVM_ID_NULL_OR_EMPTY"),
		JVM_INFO_NOT_FOUND("JVM_INFO_NOT_FOUND");
		
		/**
		 * Set only by the constructor in the code shown.
		 */
		String errorCode;
		
		ErrorCodeEnum(String errCode)
		{
			errorCode = errCode;
		}
		public String getErrorCode()
		{
			return errorCode;
		}
		
	}


	/**
	 * The numbers fall in groups 1–6, 110–132 and 201–206, matching the row groups of Ad4jErrMsg.
	 * Looking up one without a row there through getString throws MissingResourceException.
	 */
	public static final ErrorID EMAS1 = new EMASErrorID(1);
	public static final ErrorID EMAS2 = new EMASErrorID(2);
	public static final ErrorID EMAS3 = new EMASErrorID(3);
	public static final ErrorID EMAS4 = new EMASErrorID(4);
	public static final ErrorID EMAS5 = new EMASErrorID(5);
	public static final ErrorID EMAS6 = new EMASErrorID(6);

	public static final ErrorID EMAS110 = new EMASErrorID(110);
	public static final ErrorID EMAS111 = new EMASErrorID(111);
	public static final ErrorID EMAS112 = new EMASErrorID(112);
	public static final ErrorID EMAS113 = new EMASErrorID(113);
	public static final ErrorID EMAS114 = new EMASErrorID(114);
	public static final ErrorID EMAS115 = new EMASErrorID(115);
	public static final ErrorID EMAS116 = new EMASErrorID(116);
	public static final ErrorID EMAS117 = new EMASErrorID(117);
	public static final ErrorID EMAS118 = new EMASErrorID(118);
	public static final ErrorID EMAS119 = new EMASErrorID(119);
	public static final ErrorID EMAS120 = new EMASErrorID(120);
	public static final ErrorID EMAS121 = new EMASErrorID(121);
	public static final ErrorID EMAS122 = new EMASErrorID(122);
	public static final ErrorID EMAS123 = new EMASErrorID(123);
	public static final ErrorID EMAS124 = new EMASErrorID(124);
	public static final ErrorID EMAS125 = new EMASErrorID(125);
	public static final ErrorID EMAS126 = new EMASErrorID(126);
	public static final ErrorID EMAS127 = new EMASErrorID(127);
	public static final ErrorID EMAS128 = new EMASErrorID(128);
	public static final ErrorID EMAS129 = new EMASErrorID(129);
	public static final ErrorID EMAS130 = new EMASErrorID(130);
	public static final ErrorID EMAS131 = new EMASErrorID(131);
	public static final ErrorID EMAS132 = new EMASErrorID(132);

	public static final ErrorID EMAS201 = new EMASErrorID(201);
	public static final ErrorID EMAS202 = new EMASErrorID(202);
	public static final ErrorID EMAS203 = new EMASErrorID(203);
	public static final ErrorID EMAS204 = new EMASErrorID(204);
	public static final ErrorID EMAS205 = new EMASErrorID(205);
	public static final ErrorID EMAS206 = new EMASErrorID(206);

}
