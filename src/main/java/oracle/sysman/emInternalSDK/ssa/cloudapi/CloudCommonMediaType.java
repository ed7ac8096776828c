package oracle.sysman.emInternalSDK.ssa.cloudapi;

/**
 * lists allowed media types in the cloud common modules
 *
 */
public enum CloudCommonMediaType {
    Collection("application/oracle.com.cloud.common.Collection"),
    Messages("application/oracle.com.cloud.common.Messages"),
    Message("application/oracle.com.cloud.common.Message"),
    Cloud("application/oracle.com.cloud.common.Cloud"),
    ServiceTemplate("application/oracle.com.cloud.common.ServiceTemplate"),
    Zone("application/oracle.com.cloud.common.Zone"),
    VDC("application/oracle.com.cloud.common.VDC"),
    Metric("application/oracle.com.cloud.common.Metric"),
    MultipartMetric("application/oracle.com.cloud.common.MultipartMetric"),
    ServiceInstance("application/oracle.com.cloud.common.ServiceInstance"),
    Request("application/oracle.com.cloud.common.Request"),
    ServiceType("application/oracle.com.cloud.common.ServiceFamilyType"),
    InstanceType("application/oracle.com.cloud.common.InstanceType"),
    CloudInteractions("application/oracle.com.cloud.common.CloudInteractions"),
    ServiceTemplateFinds("application/oracle.com.cloud.common.ServiceTemplateFinds"),
    ServiceInstanceFinds("application/oracle.com.cloud.common.ServiceInstanceFinds"),
    ZoneFinds("application/oracle.com.cloud.common.ZoneFinds"),
    MultipartFormData("multipart/form-data"),
    QuotaUsage("application/oracle.com.cloud.common.QuotaUsage");
    private String mediaType;

    private CloudCommonMediaType(String mediaType) {
      this.mediaType = mediaType;
    }
    
    /**
     * generically mask out the media type part
     * 
     * @return
     */
    public String getMediaType() {
      return mediaType;
    }
    
    /**
     * return the media type - appended suitably with payload which may or may not be json
     * 
     * @param payload - could be xml, json etc.
     * @return
     */
    public String getMediaType(String payload) {
      return mediaType + "+" + payload;
    }
    
    /**
     * get the media type enum for a particular accept type definition.
     * NOTE: we ONLY match the media type part. all the other parts, including +json, +xml is trimmed out
     * 
     * @param type
     * @return
     */
    public static CloudCommonMediaType getType(String type) {
      if(type==null) return null;
      
      type = type.trim();
      // Cut order is "+", then ";", then ",": "application/oracle.com.cloud.common.Zone+json; v=1,
      // x" leaves "application/oracle.com.cloud.common.Zone".
      if(type.indexOf("+")>=0) {
        type = type.substring(0, type.indexOf("+"));
      }
      if(type.indexOf(";")>=0) {
        type = type.substring(0,type.indexOf(";"));
      }
      if(type.indexOf(",")>=0) {
        type = type.substring(0,type.indexOf(","));
      }
      type = type.trim();
      if(type.length()==0) return null;
      for(CloudCommonMediaType mediaType : values()) {
        // Suffix matching lets a short form such as "Zone" or "cloud.common.Zone" match,
        // case-insensitively. The first enum entry that matches wins, so declaration order matters
        // when one type name ends another.
        if(mediaType.getMediaType().equalsIgnoreCase(type) || mediaType.getMediaType().toLowerCase().endsWith(type.toLowerCase())) {
          return mediaType;
        }
      }
      // Null input or no match gives null, which callers treat as a mismatch.
      return null;
    }
}
