/*
 * Static helpers that pass requests straight through to RueiTargetUtil, with the same arguments
 * and the same return value. The two boolean methods set or remove an observed relation between a
 * source and a destination target, using a JDBC Connection the caller supplies. The three lookups
 * take only a target name and type, and return either association instances or GUID strings.
 */
package oracle.sysman.emas.sdk.apm.ruei.common;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.apm.ruei.view.common.RueiTargetUtil;
import oracle.sysman.emSDK.core.target.AssocInstance;

public class RueiSDKTargetUtil 
{
	/**
	 * The connection is handed on unchanged, and the boolean comes back exactly as RueiTargetUtil
	 * returns it.
	 */
	public static boolean setObservedRelation(String srcTargetName, String srcTargetType, String destTargetName,
			String destTargetType,
			Connection conn)
	{
		return RueiTargetUtil.setObservedRelation(srcTargetName, srcTargetType, destTargetName, destTargetType, conn);
	}
	
	public static boolean removeObservedRelation(String srcTargetName, String srcTargetType, String destTargetName,
			String destTargetType,
			Connection conn)
	{
		return RueiTargetUtil.removeObservedRelation(srcTargetName, srcTargetType, destTargetName, destTargetType, conn);
	}
	
	public static List<AssocInstance> getObservedTarget(String targetName, String targetType)
	{
		return RueiTargetUtil.getObservedTarget(targetName, targetType);
	}
	
	/**
	 * This takes the same arguments as getObservedTarget and differs only in which RueiTargetUtil
	 * lookup it reaches.
	 */
	public static List<AssocInstance> getObservingTarget(String targetName, String targetType)
	{
		return RueiTargetUtil.getObservingTarget(targetName, targetType);
	}
	
	public static List<String> getObservedTargetGuids(String targetName, String targetType)
	{
		return RueiTargetUtil.getObservedTargetGuids(targetName, targetType);
	}
}
