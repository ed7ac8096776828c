/*
 * Holds one target's component data as strings and renders it as a run of XML attribute pairs. All
 * values are set once through the 21-argument constructor and have no setters. Getters return them
 * as stored, except getUAEnabled, which turns null into "N". toXML writes each value as a
 * name="value" pair with a leading space and no enclosing element, so its output forms only the
 * attribute part of a tag.
 */
package oracle.sysman.csp.services.desupportCertify;

public class TargetComponentObj
{
    /**
     * Target identity and location fields; as filled by getTargetComponentInfo, org_id may hold
     * the text "null" when the database value was null.
     */
    private String m_target_guid   = null;
    private String m_target_name   = null;
    private String m_collected_version  = null;
    private String m_target_type   = null;
    private String m_type_display_name = null;
    private String m_host_name     = null;
    private String m_oracle_home   = null;
    private String m_org_id        = null;
    private String m_ua_enabled    = null;

    /**
     * Product, release and platform names with their component ids and ARU ids, each kept as a
     * string.
     */
    private String m_product_name      = null;
    private String m_component_product_id  = null;
    private String m_aru_product_id    = null;
    private String m_short_release_name   = null;
    private String m_long_release_name = null;
    private String m_component_release_id  = null;
    private String m_aru_release_id    = null;
    private String m_platform_name     = null;
    private String m_component_platform_id = null;
    private String m_aru_platform_id   = null;
    /**
     * The platform-release pair is optional and may be null.
     */
    private String m_platform_release_cid    = null;
    private String m_platform_release_name   = null;

    //
    // constructor
    //
    public TargetComponentObj(String target_guid, 
                        String target_name,
                        String collected_version,
                        String target_type,
                        String type_display_name,
                        String host_name,
                        String oracle_home,
                        String org_id,
                        String ua_enabled,
                        String product_name,
                        String component_product_id,
                        String aru_product_id,
                        String short_release_name,
                        String long_release_name,
                        String component_release_id,
                        String aru_release_id,
                        String platform_name,
                        String component_platform_id,
                        String aru_platform_id,
                        String platform_release_cid,
                        String platform_release_name)        
    {

        // Arguments are stored as given, including nulls, with no validation.
        this.m_target_guid         = target_guid;
        this.m_target_name         = target_name;
        this.m_collected_version   = collected_version;
        this.m_target_type         = target_type;
        this.m_type_display_name   = type_display_name;  
        this.m_host_name           = host_name;
        this.m_oracle_home         = oracle_home;
        this.m_org_id              = org_id;  
        this.m_ua_enabled          = ua_enabled; 
        this.m_product_name        = product_name;  
        this.m_component_product_id    = component_product_id; 
        this.m_aru_product_id      = aru_product_id;
        this.m_short_release_name  = short_release_name; 
        this.m_long_release_name   = long_release_name;
        this.m_component_release_id    = component_release_id;
        this.m_aru_release_id      = aru_release_id;
        this.m_platform_name       = platform_name;
        this.m_component_platform_id   = component_platform_id;
        this.m_aru_platform_id     = aru_platform_id;
        this.m_platform_release_cid      = platform_release_cid;
        this.m_platform_release_name     = platform_release_name;
    }

    // getters
    public String getTargetGuid() { return m_target_guid; }
    public String getTargetName() { return m_target_name; }
    public String getCollectedVersion() { return m_collected_version; }
    public String getTargetType() { return m_target_type; }
    public String getTypeDisplayName() { return m_type_display_name; }
    public String getHostName() { return m_host_name; }
    public String getOracleHome() { return m_oracle_home; }
    public String getOrgId() { return m_org_id; }
    /**
     * A null flag reads as "N", so ua_enabled is the one attribute toXML never writes as "null".
     */
    public String getUAEnabled() { return m_ua_enabled==null?"N":m_ua_enabled; }

    public String getProductName() { return m_product_name; }
    public String getComponentProductId() { return m_component_product_id; }
    public String getAruProductId() { return m_aru_product_id; }
    /**
     * getReleaseName returns the short release name; the long form comes from getLongReleaseName.
     */
    public String getReleaseName() { return m_short_release_name; }
    public String getLongReleaseName() { return m_long_release_name; }
    public String getComponentReleaseId() { return m_component_release_id; }
    public String getAruReleaseId() { return m_aru_release_id; }
    public String getPlatformName() { return m_platform_name; }
    public String getComponentPlatformId() { return m_component_platform_id; }
    public String getAruPlatformId() { return m_aru_platform_id; }
    /**
     * These two may return null when the target has no platform release.
     */
    public String getComponentPlatformReleaseId() { return m_platform_release_cid; }
    public String getComponentPlatformReleaseName() { return m_platform_release_name; }

    public String toXML()
    {
        // The capacity of 2000 is only a sizing hint; the buffer grows if the attributes run
        // longer.
        StringBuffer xmlResponse = new StringBuffer(2000);

        // StringBuffer.append writes a null value as the text null, so a target whose GUID is null
        // produces guid="null".
        xmlResponse.append(" guid=\"");
        xmlResponse.append(this.getTargetGuid());
        xmlResponse.append("\"");

        xmlResponse.append(" name=\"");
        xmlResponse.append(this.getTargetName());
        xmlResponse.append("\"");

        xmlResponse.append(" collected_version=\"");
        xmlResponse.append(this.getCollectedVersion());
        xmlResponse.append("\"");

        xmlResponse.append(" type=\"");
        xmlResponse.append(this.getTargetType());
        xmlResponse.append("\"");

        xmlResponse.append(" display_type=\"");
        xmlResponse.append(this.getTypeDisplayName());
        xmlResponse.append("\"");

        xmlResponse.append(" oracle_home=\"");
        xmlResponse.append(this.getOracleHome());
        xmlResponse.append("\"");

        xmlResponse.append(" host_name=\"");
        xmlResponse.append(this.getHostName());
        xmlResponse.append("\"");

        xmlResponse.append(" org_id=\"");
        xmlResponse.append(this.getOrgId());
        xmlResponse.append("\"");

        xmlResponse.append(" product=\"");
        xmlResponse.append(this.getProductName());
        xmlResponse.append("\"");

        xmlResponse.append(" product_cid=\"");
        xmlResponse.append(this.getComponentProductId());
        xmlResponse.append("\"");

        xmlResponse.append(" product_aru_id=\"");
        xmlResponse.append(this.getAruProductId());
        xmlResponse.append("\"");

        xmlResponse.append(" release=\"");
        xmlResponse.append(this.getReleaseName());
        xmlResponse.append("\"");

        xmlResponse.append(" long_release=\"");
        xmlResponse.append(this.getLongReleaseName());
        xmlResponse.append("\"");

        xmlResponse.append(" release_cid=\"");
        xmlResponse.append(this.getComponentReleaseId());
        xmlResponse.append("\"");

        xmlResponse.append(" release_aru_id=\"");
        xmlResponse.append(this.getAruReleaseId());
        xmlResponse.append("\"");

        xmlResponse.append(" platform=\"");
        xmlResponse.append(this.getPlatformName());
        xmlResponse.append("\"");

        xmlResponse.append(" platform_cid=\"");
        xmlResponse.append(this.getComponentPlatformId());
        xmlResponse.append("\"");

        xmlResponse.append(" platform_aru_id=\"");
        xmlResponse.append(this.getAruPlatformId());
        xmlResponse.append("\"");

        // These two read the fields directly rather than through getters; the output is the same
        // because those getters return the fields unchanged, null included, as
        // platform_release_cid="null".
        xmlResponse.append(" platform_release_cid=\"");
        xmlResponse.append(this.m_platform_release_cid);
        xmlResponse.append("\"");

        xmlResponse.append(" platform_release_name=\"");
        xmlResponse.append(this.m_platform_release_name);
        xmlResponse.append("\"");

        // ua_enabled comes last and goes through getUAEnabled, so a null flag appears as
        // ua_enabled="N".
        xmlResponse.append(" ua_enabled=\"");
        xmlResponse.append(this.getUAEnabled());
        xmlResponse.append("\"");


        // The returned text starts with a space and has no element name, so it can follow a tag
        // name directly.
        return xmlResponse.toString();
    }         
}
