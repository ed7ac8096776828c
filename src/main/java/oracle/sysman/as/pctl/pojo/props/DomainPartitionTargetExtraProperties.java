/*
 * Builds the partitionName, shutdown_type and startup_mode pairs for a domain partition target;
 * the partition name comes from the repository and the other two values come from the job input
 * map.
 */
package oracle.sysman.as.pctl.pojo.props;

import java.sql.Connection;

public class DomainPartitionTargetExtraProperties extends
		AbstractTargetProperties {

	public DomainPartitionTargetExtraProperties(String target, String type,
			Connection connection) {
		super(target, type, connection);
	}

	@Override
	public String getExtraProperties() {
		String partitionName = getTargetProperty( conn, target,
						type,
						"partitionName", true);
		StringBuffer propBuff = new StringBuffer();
		appendPropertyValue(propBuff,
				"partitionName",
				partitionName);	
		// extraInput must already have been set through setExtraInput, or this lookup fails; the
		// shutdown and startup values are passed through unchanged.
		appendPropertyValue(propBuff,
				"shutdown_type", 
				(String)this.extraInput.get("shutdown_type"));
		appendPropertyValue(propBuff,
				"startup_mode",
				(String)this.extraInput.get("startup_mode"));
		s_log.debug("Fusion Middleware Process Control Job Domain Partition"
				+ " Extra Target Properties: " + propBuff.toString());
		return propBuff.toString();
	}

	@Override
	public String getFlagType() {
		return "domainPartition";
	}

}
