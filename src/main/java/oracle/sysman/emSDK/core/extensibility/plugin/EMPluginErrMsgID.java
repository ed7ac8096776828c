/*
 * Defines the error identifiers for plug-in failures, one public constant per code from 1001 to
 * 1086, each an EMSErrorID built from its number. A caller picks a constant and passes it, with
 * any arguments, to an EMPluginException constructor. The text for that id comes from the
 * EMPluginErrMsg bundle, whose rows are keyed by errorId() of these same constants. The two files
 * must stay in step: every constant here needs a row there, and changing a constant's number
 * changes which row it reaches.
 */
package oracle.sysman.emSDK.core.extensibility.plugin;

import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Holds no instance state and serves only as a namespace for the constants. They are created once,
 * when the class is initialized, and every user shares the same objects. Each is declared as
 * ErrorID, the type that the EMPluginException constructors accept.
 */
public class EMPluginErrMsgID {

	/**
	 * In every constant, the digits in the name match the number passed to EMSErrorID, and the
	 * numbers run without gaps from 1001 to 1086. The name is therefore a reliable guide to the
	 * row in EMPluginErrMsg that the constant reaches.
	 */
	public static final ErrorID EMS1001 = new EMSErrorID(1001);
	
	public static final ErrorID EMS1002 = new EMSErrorID(1002);
	
	public static final ErrorID EMS1003 = new EMSErrorID(1003);

	public static final ErrorID EMS1004 = new EMSErrorID(1004);
	
	public static final ErrorID EMS1005 = new EMSErrorID(1005);
	
	public static final ErrorID EMS1006 = new EMSErrorID(1006);
	
	public static final ErrorID EMS1007 = new EMSErrorID(1007);
	
	public static final ErrorID EMS1008 = new EMSErrorID(1008);
	
	public static final ErrorID EMS1009 = new EMSErrorID(1009);
	
	public static final ErrorID EMS1010 = new EMSErrorID(1010);
	
	public static final ErrorID EMS1011 = new EMSErrorID(1011);
	
	public static final ErrorID EMS1012 = new EMSErrorID(1012);
	
	public static final ErrorID EMS1013 = new EMSErrorID(1013);
	
	public static final ErrorID EMS1014 = new EMSErrorID(1014);
	
	public static final ErrorID EMS1015 = new EMSErrorID(1015);
	
	public static final ErrorID EMS1016 = new EMSErrorID(1016);
	
	public static final ErrorID EMS1017 = new EMSErrorID(1017);
	
	public static final ErrorID EMS1018 = new EMSErrorID(1018);
	
	public static final ErrorID EMS1019 = new EMSErrorID(1019);
	
	public static final ErrorID EMS1020 = new EMSErrorID(1020);
	
	public static final ErrorID EMS1021 = new EMSErrorID(1021);
	
	public static final ErrorID EMS1022 = new EMSErrorID(1022);
	
	public static final ErrorID EMS1023 = new EMSErrorID(1023);
	
	public static final ErrorID EMS1024 = new EMSErrorID(1024);
	
	
	public static final ErrorID EMS1025 = new EMSErrorID(1025);
	
	public static final ErrorID EMS1026 = new EMSErrorID(1026);
	
	public static final ErrorID EMS1027 = new EMSErrorID(1027);
	
	public static final ErrorID EMS1028 = new EMSErrorID(1028);
	
	public static final ErrorID EMS1029 = new EMSErrorID(1029);
	
	public static final ErrorID EMS1030 = new EMSErrorID(1030);
	
	public static final ErrorID EMS1031 = new EMSErrorID(1031);

	public static final ErrorID EMS1032 = new EMSErrorID(1032);
	
	public static final ErrorID EMS1033 = new EMSErrorID(1033);

	public static final ErrorID EMS1034 = new EMSErrorID(1034);
	
	public static final ErrorID EMS1035 = new EMSErrorID(1035);
	
	public static final ErrorID EMS1036 = new EMSErrorID(1036);
		
	public static final ErrorID EMS1037 = new EMSErrorID(1037);
	
	public static final ErrorID EMS1038 = new EMSErrorID(1038);
	
	public static final ErrorID EMS1039 = new EMSErrorID(1039);
	
	public static final ErrorID EMS1040 = new EMSErrorID(1040);

	public static final ErrorID EMS1041 = new EMSErrorID(1041);

	public static final ErrorID EMS1042 = new EMSErrorID(1042);

	public static final ErrorID EMS1043 = new EMSErrorID(1043);

	public static final ErrorID EMS1044 = new EMSErrorID(1044);

	public static final ErrorID EMS1045 = new EMSErrorID(1045);
	
	public static final ErrorID EMS1046 = new EMSErrorID(1046);
	
	public static final ErrorID EMS1047 = new EMSErrorID(1047);
	
	public static final ErrorID EMS1048 = new EMSErrorID(1048);
	
	public static final ErrorID EMS1049 = new EMSErrorID(1049);
	
	public static final ErrorID EMS1050 = new EMSErrorID(1050);

	public static final ErrorID EMS1051 = new EMSErrorID(1051);
	
	public static final ErrorID EMS1052 = new EMSErrorID(1052);
	
	public static final ErrorID EMS1053 = new EMSErrorID(1053);
	
	public static final ErrorID EMS1054 = new EMSErrorID(1054);
	
	public static final ErrorID EMS1055 = new EMSErrorID(1055);
	
	public static final ErrorID EMS1056 = new EMSErrorID(1056);
	
	public static final ErrorID EMS1057 = new EMSErrorID(1057);
	
	public static final ErrorID EMS1058 = new EMSErrorID(1058);
	
	public static final ErrorID EMS1059 = new EMSErrorID(1059);
	
	public static final ErrorID EMS1060 = new EMSErrorID(1060);
	
	public static final ErrorID EMS1061 = new EMSErrorID(1061);
	
	public static final ErrorID EMS1062 = new EMSErrorID(1062);
	
	public static final ErrorID EMS1063 = new EMSErrorID(1063);
	
	public static final ErrorID EMS1064 = new EMSErrorID(1064);
	
	public static final ErrorID EMS1065 = new EMSErrorID(1065);
	
	public static final ErrorID EMS1066 = new EMSErrorID(1066);

	public static final ErrorID EMS1067 = new EMSErrorID(1067);
	
	public static final ErrorID EMS1068 = new EMSErrorID(1068);
	
	public static final ErrorID EMS1069 = new EMSErrorID(1069);
	
	public static final ErrorID EMS1070 = new EMSErrorID(1070);
	
	public static final ErrorID EMS1071 = new EMSErrorID(1071);
	
	public static final ErrorID EMS1072 = new EMSErrorID(1072);
	
	public static final ErrorID EMS1073 = new EMSErrorID(1073);
	
	public static final ErrorID EMS1074 = new EMSErrorID(1074);
	
	public static final ErrorID EMS1075 = new EMSErrorID(1075);
	
	public static final ErrorID EMS1076 = new EMSErrorID(1076);
	
	public static final ErrorID EMS1077 = new EMSErrorID(1077);
	
	public static final ErrorID EMS1078 = new EMSErrorID(1078);
	
	public static final ErrorID EMS1079 = new EMSErrorID(1079);
	
	public static final ErrorID EMS1080 = new EMSErrorID(1080);
	
	public static final ErrorID EMS1081 = new EMSErrorID(1081);
	
	public static final ErrorID EMS1082 = new EMSErrorID(1082);
	
	public static final ErrorID EMS1083 = new EMSErrorID(1083);

	public static final ErrorID EMS1084 = new EMSErrorID(1084);
	
	public static final ErrorID EMS1085 = new EMSErrorID(1085);

	/**
	 * This is the highest number in use, so the next unused one is 1087. Any new constant also
	 * needs its own row in EMPluginErrMsg, or a message lookup for it fails.
	 */
	public static final ErrorID EMS1086 = new EMSErrorID(1086);
}
