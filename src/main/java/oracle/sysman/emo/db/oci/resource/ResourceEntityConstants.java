/*
 * Groups five enums that map constants to the display strings used as resource type names and
 * property values. Each enum keeps its string in a private field returned by both getType and
 * toString. Each fromString scans values() for a case-insensitive match and returns null when none
 * matches.
 */
package oracle.sysman.emo.db.oci.resource;

public class ResourceEntityConstants
{
	public enum ResourceType
	{
		/**
		 * These strings are the type names used for searches and factory lookup: EXACS maps to
		 * "cloudvmcluster" and EXASCALE to "exadbvmcluster".
		 */
		DATABASE("database"), DBSYSTEM("dbsystem"), EXACS("cloudvmcluster"), VMCLUSTER("vmcluster"), EXASCALE("exadbvmcluster");

		private String resourceType;

		private ResourceType(String type)
		{
			this.resourceType = type;
		}

		@Override
		public String toString()
		{
			return resourceType;
		}

		public String getType()
		{
			return this.resourceType;
		}

		/**
		 * Example: fromString("DBSystem") returns DBSYSTEM, while fromString(null) returns null
		 * because equalsIgnoreCase(null) is false.
		 */
		public static ResourceType fromString(String resourceType)
		{
			for (ResourceType rt : ResourceType.values()) {
				if (rt.resourceType.equalsIgnoreCase(resourceType)) {
					return rt;
				}
			}
			return null;
		}
	};

	public enum ServiceType
	{
		BASE_DB_SERVICE("Base Database Service"), AUTONOMOUS_DB_SERVICE("Autonomous Database Service"), EXADATA_DB_SERVICE(
				"Exadata Database Service");

		private String serviceType;

		private ServiceType(String type)
		{
			this.serviceType = type;
		}

		@Override
		public String toString()
		{
			return serviceType;
		}

		public String getType()
		{
			return this.serviceType;
		}

		public static ServiceType fromString(String serviceType)
		{
			for (ServiceType st : ServiceType.values()) {
				if (st.serviceType.equalsIgnoreCase(serviceType)) {
					return st;
				}
			}
			return null;
		}
	};

	public enum InfrastructureType
	{
		/**
		 * Dedicated is reported by the DB system and cloud VM cluster entities, Shared by the
		 * exadbvmcluster entity.
		 */
		SHARED("Shared"), DEDICATED("Dedicated");

		private String infraType;

		private InfrastructureType(String type)
		{
			this.infraType = type;
		}

		@Override
		public String toString()
		{
			return infraType;
		}

		public String getType()
		{
			return this.infraType;
		}

		public static InfrastructureType fromString(String infraType)
		{
			for (InfrastructureType iType : InfrastructureType.values()) {
				if (iType.infraType.equalsIgnoreCase(infraType)) {
					return iType;
				}
			}
			return null;
		}
	};

	public enum DeploymentType
	{
		ORACLE_CLOUD_INFRASTRUCTURE("Oracle Cloud Infrastructure"), CLOUD_AT_CUSTOMER("Cloud@Customer"), ORACLEDB_AT_AZURE(
				"OracleDatabase@Azure");

		private String deploymentType;

		private DeploymentType(String type)
		{
			this.deploymentType = type;
		}

		@Override
		public String toString()
		{
			return deploymentType;
		}

		public String getType()
		{
			return this.deploymentType;
		}

		public static DeploymentType fromString(String deploymentType)
		{
			for (DeploymentType dType : DeploymentType.values()) {
				if (dType.deploymentType.equalsIgnoreCase(deploymentType)) {
					return dType;
				}
			}
			return null;
		}
	};

	public enum HostedOnType
	{
		/**
		 * AZURE's string is all upper case, so HOSTED_ON reads "AZURE" while DEPLOYMENT_TYPE reads
		 * "OracleDatabase@Azure".
		 */
		OCI("OCI"), GOOGLE_CLOUD("Google Cloud"), AZURE("AZURE"), AWS("AWS");

		private String hostedOn;

		private HostedOnType(String type)
		{
			this.hostedOn = type;
		}

		@Override
		public String toString()
		{
			return hostedOn;
		}

		public String getType()
		{
			return this.hostedOn;
		}

		public static HostedOnType fromString(String hostedOn)
		{
			for (HostedOnType hType : HostedOnType.values()) {
				if (hType.hostedOn.equalsIgnoreCase(hostedOn)) {
					return hType;
				}
			}
			return null;
		}
	};

}
