/*
 * Maps each Cloud API media type string to a constant. getMediaType(payload) appends a +suffix,
 * and getType parses a Content-Type style value back to a constant.
 */
package oracle.sysman.core.servicedata;

/**
 * This enum should be used to store the Media types used in the Cloud API
 * calls.
 * 
 */
public enum CloudCoreCommonMediaType {
	Collection("application/oracle.com.cloud.common.Collection"), Messages(
	        "application/oracle.com.cloud.common.Messages"), Message(
	        "application/oracle.com.cloud.common.Message"), Cloud(
	        "application/oracle.com.cloud.common.Cloud"), ServiceTemplate(
	        "application/oracle.com.cloud.common.ServiceTemplate"), Zone(
	        "application/oracle.com.cloud.common.Zone"), VDC(
	        "application/oracle.com.cloud.common.VDC"), Metric(
	        "application/oracle.com.cloud.common.Metric"), MultipartMetric(
	        "application/oracle.com.cloud.common.MultipartMetric"), ServiceInstance(
	        "application/oracle.com.cloud.common.ServiceInstance"), Request(
	        "application/oracle.com.cloud.common.Request"), ServiceType(
	        "application/oracle.com.cloud.common.ServiceFamilyType"), InstanceType(
	        "application/oracle.com.cloud.common.InstanceType"), CloudInteractions(
	        "application/oracle.com.cloud.common.CloudInteractions"), ServiceTemplateFinds(
	        "application/oracle.com.cloud.common.ServiceTemplateFinds"), ServiceInstanceFinds(
	        "application/oracle.com.cloud.common.ServiceInstanceFinds"), ZoneFinds(
	        "application/oracle.com.cloud.common.ZoneFinds"), MultipartFormData(
	        "multipart/form-data"), QuotaUsage(
	        "application/oracle.com.cloud.common.QuotaUsage");
	private String mediaType;

	private CloudCoreCommonMediaType(String s) {
		mediaType = s;
	}

	public String getMediaType() {
		return mediaType;
	}

	/**
	 * For example, Metric with payload json gives application/oracle.com.cloud.common.Metric+json.
	 */
	public String getMediaType(String payload) {
		return mediaType + "+" + payload;
	}

	public static CloudCoreCommonMediaType getType(String s) {
		if (s == null) {
			return null;
		}
		s = s.trim();

		// The cuts run in order: everything from the first '+', then from ';', then from ','. For
		// example, "application/oracle.com.cloud.common.Zone+json; charset=UTF-8" becomes the Zone
		// string.
		if (s.indexOf("+") >= 0) {
			s = s.substring(0, s.indexOf("+"));
		}
		if (s.indexOf(";") >= 0) {
			s = s.substring(0, s.indexOf(";"));
		}
		if (s.indexOf(",") >= 0) {
			s = s.substring(0, s.indexOf(","));
		}

		s = s.trim();

		// The first constant in declaration order wins, and a case-insensitive suffix match also
		// counts, so "Zone" returns Zone and "Finds" returns ServiceTemplateFinds. Input that
		// trims to empty matches every suffix and returns Collection. Matching uses the string,
		// not the constant name, so "ServiceFamilyType" finds ServiceType.
		for (CloudCoreCommonMediaType type : CloudCoreCommonMediaType.values()) {
			if (type.getMediaType().equalsIgnoreCase(s)
			        || type.getMediaType().toLowerCase()
			                .endsWith(s.toLowerCase())) {
				return type;
			}
		}

		return null;
	}
}
