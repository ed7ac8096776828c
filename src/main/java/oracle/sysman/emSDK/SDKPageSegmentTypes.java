/*
 * Holds the string keys of page segment types as constants of a final class that has no methods.
 * Nearly every value spells out its own field name, so the string, not the Java name, is what
 * equality checks compare: renaming a field keeps the key, while editing a value changes it. The
 * group topology view entry is the exception and holds a slash-separated path instead.
 */
package oracle.sysman.emSDK;

/**
 * Every field is a compile-time constant String, so Java copies its value into each class that
 * reads it; after changing a value, recompile those classes or they keep the old string.
 */
public final class SDKPageSegmentTypes
{

   /**
    * These first keys carry no shared prefix, unlike the GROUP_ and SERVICE_HOME_ families below;
    * each value equals its field name, e.g. SCHEDULE_SEGMENT holds "SCHEDULE_SEGMENT".
    */
   public final static String SCHEDULE_SEGMENT = "SCHEDULE_SEGMENT";
   public final static String POLICY_VIOLATIONS_SUMMARY  = "POLICY_VIOLATIONS_SUMMARY";
   public final static String AVAILABLE_SEARCHES  = "AVAILABLE_SEARCHES";

    // ====================================
    // Group Specific Segment Types
    // ====================================
    // Generic Group Segments
    public final static String GROUP_ALERTS_SEGMENT = "GROUP_ALERTS_SEGMENT";
    public final static String GROUP_STATUS_SEGMENT = "GROUP_STATUS_SEGMENT";
    public final static String GROUP_MEMBERS_SEGMENT  = "GROUP_MEMBERS_SEGMENT";
    public final static String GROUP_CHARTS_SEGMENT  = "GROUP_CHARTS_SEGMENT";

    public final static String JOB_ACTIVITY_SEGMENT  = "JOB_ACTIVITY_SEGMENT";

    public final static String CONFIG_HISTORY_SEGMENT  = "CONFIG_HISTORY_SEGMENT";
    public final static String SYSTEM_SERVICES_SEGMENT  = "SYSTEM_SERVICES_SEGMENT";

    // Group topology view segment
    public final static String GROUPS_TOPO_VIEW_SEGMENT = "target/groups/topoViewSegment";

    // Blackouts related segments
    public final static String GROUP_BLACKOUT_SEGMENT  = "GROUP_BLACKOUT_SEGMENT";

 // ====================================
    // Service Segments
    // ====================================
    public final static String SERVICE_HOME_GENERAL_SEGMENT  = "SERVICE_HOME_GENERAL_SEGMENT";
    public final static String SERVICE_HOME_ALERTS_SEGMENT  = "SERVICE_HOME_ALERTS_SEGMENT";
    public final static String SERVICE_HOME_SUBSERVICES_SEGMENT  = "SERVICE_HOME_SUBSERVICES_SEGMENT";
    public final static String SERVICE_HOME_CHART_SEGMENT  = "SERVICE_HOME_CHART_SEGMENT";
    // SERVICE Charts Segment
    public final static String SERVICE_CHARTS_SEGMENT  = "SERVICE_CHARTS_SEGMENT";
    // Violation Summary Segment
    public final static String ESA_VIOL_SUMM_SEGMENT = "ESA_VIOL_SUMM_SEGMENT";
    // Config Panel Framework (CPF) Segments
    public final static String CPF_GROUP_PAGE_SEGMENT = "CPF_GROUP_PAGE_SEGMENT";
    // DEPLOYMENT Summary Segment
    public final static String DEPLOYMENTS_SUMMARY_SEGMENT = "DEPLOYMENTS_SUMMARY_SEGMENT";


    // ====================================
    // SDK UI Segments
    // ====================================
    public final static String COMPARE_SETTINGS_UI_SEGMENT  = "COMPARE_SETTINGS_UI_SEGMENT";
    //credentials related segment (UI)
    public final static String CREDENTIALS_SDK_UI_SEGMENT  = "CREDENTIALS_SDK_UI_SEGMENT";
}
