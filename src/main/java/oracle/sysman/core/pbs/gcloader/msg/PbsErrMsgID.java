/*
 * Holds the PBS error identifiers as shared constants. Each one is an EMSErrorID built once from
 * its numeric code when the class loads, so callers pass around and compare the same instance. The
 * codes run without gaps from 4001 to 4063, one constant per code. Each field name is the prefix
 * EMS followed by the number it wraps.
 */
package oracle.sysman.core.pbs.gcloader.msg;

import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * This class is wrapper class for all message ID for PBS
 */
public class PbsErrMsgID
{
	/**
	 * Each constant's name must match the number passed to its constructor: EMS4001 wraps 4001. A
	 * new identifier belongs after EMS4063, as EMS4064 wrapping 4064, so that the run of codes
	 * stays unbroken and every name still shows its code.
	 */
	public static final ErrorID EMS4001 = new EMSErrorID(4001);
	public static final ErrorID EMS4002 = new EMSErrorID(4002);
	public static final ErrorID EMS4003 = new EMSErrorID(4003);
	public static final ErrorID EMS4004 = new EMSErrorID(4004);
	public static final ErrorID EMS4005 = new EMSErrorID(4005);
	public static final ErrorID EMS4006 = new EMSErrorID(4006);
	public static final ErrorID EMS4007 = new EMSErrorID(4007);
	public static final ErrorID EMS4008 = new EMSErrorID(4008);
	public static final ErrorID EMS4009 = new EMSErrorID(4009);
	public static final ErrorID EMS4010 = new EMSErrorID(4010);
	public static final ErrorID EMS4011 = new EMSErrorID(4011);
	public static final ErrorID EMS4012 = new EMSErrorID(4012);
	public static final ErrorID EMS4013 = new EMSErrorID(4013);
	public static final ErrorID EMS4014 = new EMSErrorID(4014);
	public static final ErrorID EMS4015 = new EMSErrorID(4015);
	public static final ErrorID EMS4016 = new EMSErrorID(4016);
	public static final ErrorID EMS4017 = new EMSErrorID(4017);
	public static final ErrorID EMS4018 = new EMSErrorID(4018);
	public static final ErrorID EMS4019 = new EMSErrorID(4019);
	public static final ErrorID EMS4020 = new EMSErrorID(4020);
	public static final ErrorID EMS4021 = new EMSErrorID(4021);
	public static final ErrorID EMS4022 = new EMSErrorID(4022);
	public static final ErrorID EMS4023 = new EMSErrorID(4023);
	public static final ErrorID EMS4024 = new EMSErrorID(4024);
	public static final ErrorID EMS4025 = new EMSErrorID(4025);
	public static final ErrorID EMS4026 = new EMSErrorID(4026);
	public static final ErrorID EMS4027 = new EMSErrorID(4027);
	public static final ErrorID EMS4028 = new EMSErrorID(4028);
	public static final ErrorID EMS4029 = new EMSErrorID(4029);
	public static final ErrorID EMS4030 = new EMSErrorID(4030);
	public static final ErrorID EMS4031 = new EMSErrorID(4031);
	public static final ErrorID EMS4032 = new EMSErrorID(4032);
	public static final ErrorID EMS4033 = new EMSErrorID(4033);
	public static final ErrorID EMS4034 = new EMSErrorID(4034);
	public static final ErrorID EMS4035 = new EMSErrorID(4035);
	public static final ErrorID EMS4036 = new EMSErrorID(4036);
	public static final ErrorID EMS4037 = new EMSErrorID(4037);
	public static final ErrorID EMS4038 = new EMSErrorID(4038);
	public static final ErrorID EMS4039 = new EMSErrorID(4039);
	public static final ErrorID EMS4040 = new EMSErrorID(4040);
	public static final ErrorID EMS4041 = new EMSErrorID(4041);
	public static final ErrorID EMS4042 = new EMSErrorID(4042);
	public static final ErrorID EMS4043 = new EMSErrorID(4043);
	public static final ErrorID EMS4044 = new EMSErrorID(4044);
	public static final ErrorID EMS4045 = new EMSErrorID(4045);
	public static final ErrorID EMS4046 = new EMSErrorID(4046);
	public static final ErrorID EMS4047 = new EMSErrorID(4047);
	public static final ErrorID EMS4048 = new EMSErrorID(4048);
	public static final ErrorID EMS4049 = new EMSErrorID(4049);
	public static final ErrorID EMS4050 = new EMSErrorID(4050);
	public static final ErrorID EMS4051 = new EMSErrorID(4051);
	public static final ErrorID EMS4052 = new EMSErrorID(4052);
	public static final ErrorID EMS4053 = new EMSErrorID(4053);
	public static final ErrorID EMS4054 = new EMSErrorID(4054);
	public static final ErrorID EMS4055 = new EMSErrorID(4055);
	public static final ErrorID EMS4056 = new EMSErrorID(4056);
	public static final ErrorID EMS4057 = new EMSErrorID(4057);
	public static final ErrorID EMS4058 = new EMSErrorID(4058);
	public static final ErrorID EMS4059 = new EMSErrorID(4059);
	public static final ErrorID EMS4060 = new EMSErrorID(4060);
	public static final ErrorID EMS4061 = new EMSErrorID(4061);
	public static final ErrorID EMS4062 = new EMSErrorID(4062);
	/**
	 * The fields are public static final and typed as ErrorID, so callers refer to one shared
	 * instance by name and cannot reassign it. The class holds no other state and declares no
	 * methods, so adding a code means adding one more line like those above.
	 */
	public static final ErrorID EMS4063 = new EMSErrorID(4063);
}
