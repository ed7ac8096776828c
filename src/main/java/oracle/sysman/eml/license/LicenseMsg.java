/*
 * Supplies the English text for the management pack licensing screens as a fixed table of string
 * keys and string values. The text covers pack names and descriptions, short pack codes, license
 * agreement prompts, errors and report labels. The class plugs into java.util.ResourceBundle:
 * getBundle creates an instance through the no-argument constructor. ListResourceBundle then calls
 * getContents once, on the first lookup, and copies the rows into its own lookup table. Callers
 * fetch text by key. Some values are patterns with {0} and {1} slots, and others carry HTML tags
 * such as <li> and <br>.
 */
package oracle.sysman.eml.license;

import java.util.ListResourceBundle;

/**
 * Resource bundle for pack access text messages.
 */
public class LicenseMsg extends ListResourceBundle {

  /**
   * ResourceBundle.getBundle creates bundle classes reflectively, so the class and this
   * no-argument constructor both have to stay public. Without them the bundle cannot be loaded by
   * its base name, and a lookup through getBundle would fail instead of returning these messages.
   * The constructor does no work of its own, because all of the text lives in the static contents
   * table.
   */
  public LicenseMsg() {
    super();
  }

  /**
   * ListResourceBundle calls this method when the bundle is first searched and builds a
   * key-to-value map from each returned row. The array itself is not searched again on later
   * lookups, so changes to contents made after that first search are not seen by the loaded
   * bundle. Each row must have a String key at index 0 and a non-null value at index 1; a null key
   * or value makes that first load throw NullPointerException.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a {key, value} pair, and a lookup by key returns only the value. For example, "DC"
   * gives "CMPDB", "AD" gives "MWD" and "OR" gives " or ", with spaces on both sides so it can sit
   * between two pack names. Keys missing from this table and its parent chain make getString throw
   * MissingResourceException. Pattern rows take arguments: filling the {0} of MISSING_PACKS_TEXT
   * with the DB_DIAG_NLSID value gives "The page requested is part of the Database Diagnostics
   * Pack." The description values are HTML fragments, so their tags stay inside the string text.
   */
  static final Object[][] contents = {
    /* pack descriptions */
    // Configuration Pack
    {"CONFIG_PACK","Configuration Packs"},

     //Database Pack
    {"DB_DIAG_NLSID", "Database Diagnostics Pack"},
    {"DB_TUNING_NLSID", "Database Tuning Pack"},
    {"DB_CONFIG_NLSID", "Configuration Management Pack for Oracle Database"},
    {"DB_CHGMGT_NLSID", "Database Change Management Pack"},
    {"DB_SADM_NLSID", "Data Masking Pack"},
    {"DB_AA_NLSID", "Application Accelerator Pack"},
    {"DB_TDM_NLSID", "Test Data Management Pack"},

    // Application Server Pack
    {"AS_DIAG_NLSID", "Diagnostics Pack for Oracle Middleware"},
    {"IDENTITY_MGMT_NLSID","Management Pack Plus for Identity Management"},
    // Short Names
    {"IDM", "IDM"},
    /* common */
    {"MGMT_PACK_ACCESS", "Management Pack Access"},
    {"GRANT_ACCESS", "Grant Access"},
    {"REMOVE_ACCESS", "Remove Access"},
    {"LICENSE_AUTO_LIC_SUMMARY", "No packs with disable auto licensing"},
    {"PACK_ACCESS_AUTO_LIC", "Auto Licensing"},
    {"APPLY_AUTO_LIC_ERROR","Error occurred during auto licensing apply"},
    {"APPLY_AUTO_LIC_SUCCESS","Successfully applied auto licensing for given packs."},
    {"DIS_AUTO_LIC_HEADER_TEXT", "Auto Licensing Disabled List"},
    {"DIS_AUTO_LIC_SUM_TEXT", "Following table shows packs and its associated target types for which auto licensing is disabled."},

    /* license agreement globalization strings */
    {"LIC_AGR_GLOBAL_HEADER", "License Agreement"},
    {"LIC_AGREE_SUM_TEXT", "Clicking the \"I Accept\" button below confirms your agreement that you comply with each of the following statements:"},
    {"LIC_AGREE_ALREADY_AGREED_TEXT", "License agreement mentioned below is already agreed by system administrator. License agreement is only done once by system administrator when logged in for the first time."},
    {"LIC_AGREE_DET_TEXT", "Oracle Enterprise Manager provides central management of your entire Oracle environment. Note that usage of certain product features requires separate licenses for Oracle Enterprise Manager Management Packs. You can enable or disable access to Management Pack features to stay compliant with your license terms. This can be done for individual targets, or you can use batch update to enable or disable management packs for all targets of a specific type.\n\nManagement Pack features can be accessed through Oracle Enterprise Manager Cloud Control browser interface, EMCLI (Enterprise Manager Command-line Interface) as well as through APIs provided with Oracle Database software. Access with any of these methods requires appropriate Management Pack license.  For detailed information on the functionality contained within these packs, please refer to the Oracle Database Licensing Information document, the Oracle Application Server Licensing Information document or the Oracle Enterprise Manager Licensing Information document."},
    {"LIC_AGREE_ACCEPT_BUT_TEXT", "I Accept"},
    {"LIC_AGREE_REJECT_BUT_TEXT", "I Do Not Accept"},

    // error messages
    {"LIC_AGREE_FETCH_ERROR","Error getting license agreement information. See the log files for more details or contact system administrator."},
    {"LIC_AGREE_DUP_VALUE","Error. Cannot update the license information as License agreement is already done. Logout and login again, Logout can be done via using 'I Do Not Accept' button"},
    {"LIC_AGREE_UPDATE_ERROR","Error updating licensing information. See the log files for more details or contact system administrator."},


    /* Database Diagnostics Pack*/

    {"DB_DIAG_1", "Performance Monitoring (Database and Host)"},
    {"DB_DIAG_2", "ADDM (Automated Database Diagnostic Monitor)"},
    {"DB_DIAG_3", "Automatic Workload Repository"},
    {"DB_DIAG_4", "Event Notifications:  Notification Methods, Rules and Schedules"},
    {"DB_DIAG_5", "Event history/metric history (Database and Host)"},
    {"DB_DIAG_6", "Blackouts"},
    {"DB_DIAG_7", "Baseline metric thresholds"},
    {"DB_DIAG_8", "Memory performance monitoring"},

    /* Database Tuning Pack */

    {"DB_TUNING_1", "SQL Access Advisor"},
    {"DB_TUNING_2", "SQL Tuning Advisor"},
    {"DB_TUNING_3", "SQL Tuning Sets"},
    {"DB_TUNING_4", "Reorganize Objects"},


    /* Database Change and Config Management Pack */

    {"DB_CONFIG_1", "Database and Host Configuration"},
    {"CONFIG_2", "Deployments"},
    {"CONFIG_3", "Patch Database and View Patch Cache"},
    {"CONFIG_4", "Patch staging"},
    {"CONFIG_5", "Clone Database"},
    {"CONFIG_6", "Clone Oracle Home"},
    {"CONFIG_7", "Search configuration"},
    {"CONFIG_8", "Compare configurations And Drift Management"},
    {"CONFIG_9", "Policies"},
    {"CONFIG_10", "Policy Groups"},

    /* Application Server Diagnostics Pack */

    {"AS_DIAG_1", "Historical/trending data (Application Server and Host)"},
    {"AS_DIAG_2", "Interactive Transaction Trace"},
    {"AS_DIAG_3", "Page Performance"},
    {"AS_DIAG_4", "Event Notifications:  Notification Methods, Rules and Schedules"},
    {"AS_DIAG_5", "Event history/metric history (Application Server and Host)"},
    {"AS_DIAG_6", "Blackouts"},

    /* Application Server Config Management Pack */

    {"AS_CONFIG_1", "Application Server and Host Configuration"},

    /* Pack Tool Tips */

    {"POPUP_INSTR_TEXT", "Enterprise Manager Cloud Control provides central management and monitoring for your data center.  Some premium functionality contained within this release is part of management packs that require separate Oracle license.  These management packs are outlined below."},
    {"INSTR_TEXT", "Enterprise Manager provides central management for your entire Oracle environment. Some premium functionality contained within this release of Enterprise Manager requires a separate Oracle license. Use target based access to enable or disable access for each target or use pack based batch update to enable or disable selected packs for all targets associated with the specified target type."},
    {"INSTR_TEXT_INFO", "Enterprise Manager Cloud Control provides central management for your entire Oracle environment.  The following premium functionality contained within this release of Enterprise Manager Cloud Control requires a separate Oracle license:"},
    {"INSTR_TEXT_DBCONTROL", "Enterprise Manager Database Control provides central management for your entire Oracle environment. Some premium functionality contained within this release of Enterprise Manager Database Control requires a separate Oracle license.  Use the buttons below to enable or disable access to each Management Pack."},
    {"INSTR_TEXT_DBCONTROL_INFO", "Enterprise Manager Database Control is designed for managing a single database, which can be either a single instance or a cluster database. The following premium functionality contained within this release of Enterprise Manager Database Control is available only with an Oracle license:"},
    {"MISSING_PACKS_TEXT", "The page requested is part of the {0}."},
    {"MULTI_MISSING_PACKS_TEXT", "The page requested is part of the {0} or the {1}."},
    {"MISSING_PACKS_INSTR", "You are not yet licensed to use the {0}. If you like this functionality, please see your super administrator about obtaining a license."},
    {"MULTI_MISSING_PACKS_INSTR", "You are not yet licensed to use the {0} or the {1}. If you like this functionality, please see your super administrator about obtaining a license."},
    {"GRID_PACKS_DOC_LOC", "For a detailed description of above functionality and where they can be used within the product refer to the Oracle Database Licensing Information document, the Oracle Application Server Licensing Information document or the Oracle Enterprise Manager Licensing Information document."},
    {"DB_PACKS_DOC_LOC", "For a detailed description of above functionality and where it can be used within the product refer to the Oracle Database Licensing Information document."},
    {"LICENSING_DBINFO", "Oracle Enterprise Manager 11g License Information"},
    {"LICENSING_INFO", "Licensing Information"},
    {"LICENSING_INFO_PARAM", "Oracle Enterprise Manager {0} Release {1} Cloud Control License Information"},
    {"I_ACKNOWLEDGE_AND_AGREE", "I acknowledge and agree that use of this premium functionality requires the purchase of an appropriate license."},
    {"I_AGREE", "I agree"},

    /* combined configuration pack */
    {"AS_DB_CONFIG_PACK_LABEL", "Configuration Management Pack (for Application Server and Database)"},
    {"AS_DB_CONFIG_PACK_1", "Application Server, Database and Host Configuration"},


    /* table headers */
    {"CONFIG_MGMT_PACK", "Configuration Management Pack"},
    {"NAME", "Name"},
    {"HOST", "Host"},
    {"TYPE", "Type"},
    {"AGREE_ACCESS", "Pack Access Agreed"},

    {"LICENSE_PACK_ERROR","Error occurred while getting Management Pack Access Information.Please try again."},
    {"APPLY_PACK_ERROR","Error occurred while applying packs.Please try again."},
    {"APPLY_PACK_SUCCESS","Changes have been applied."},
    {"APPLY_PACK_SUCCESS_NO_CHANGE","No changes have been made."},


    /* LOV tags */
    {"SHORT_NAME","Abbreviation"},
    {"PACK_NAME","Pack Name"},
    {"PACK_DESC","Description"},

    {"NO_PACK_REQD_FOOTER_MSG","This page does not require any packs"},
    {"PACK_REQD_FOOTER_MSG","This page requires pack(s) :"},

    {"SHOW_PACK_INFO","Show Management Pack Information"},
    {"HIDE_PACK_INFO","Hide Management Pack Information"},

    /* short names, do not translate */
    {"DD","DD"},
    {"DT","DT"},
    {"DC","CMPDB"},
    {"CM","CM"},
    {"DM","DM"},
    {"AA","AA"},
    {"TDM","TDM"},
    {"AD","MWD"},
    {"OR"," or "},

    /* pack access status */
    {"CONFIRMED","Agreed"},
    {"NOT_CONFIRMED","Not Agreed"},

    {"OPTION_1", "Licensable Targets"},
    {"OPTION_2", "All Targets (Licensable targets and all dependent targets)"},

    {"ALL_TARGETS","All Targets"},

    {"SEARCH_TIP_PARENT", "Enabling or disabling packs will affect pack-related management access for dependent targets."},
    {"SEARCH_TIP_ALL", "Use the All Targets view only to grant or revoke pack-related management access on a per target basis. Please refer to your licensing documentation to ensure compliance before making changes."},
    {"DB_SPECIFIC_TIP","In Oracle Database 11g, you need to set the initialization parameter 'control_management_pack_access' to disable or enable Database Diagnostic and Tuning Packs."},

    {"VIEW", "View Options"},
    {"NOT_APPLICABLE", "Not Applicable"},
    {"OPTION_TEXT", "Choose from the below options to view management pack access information."},
    {"OPTION_TEXT_TARGET", "The Licensable Targets view option will allow changing the pack access across all targets of a specific target type."},
    {"OPTION_TEXT_ALL", "The All Targets view option will allow finer grained control when enabling or disabling pack access for each licensable target type."},
    {"SEARCH","Search"},

    {"PACK_TOOL_TIP","To access this page, you need to have the following packs licensed for {0} target.\n{1} .\nIn case this component is disabled, contact your System Administrator to have this pack licensed."},

    {"TARGET_BASED_VALIDATION","this"},
    {"AT_LEASTONE_TARGET_VALIDATION","any"},
    {"ALL_TARGET_VALIDATION","all"},
    {"LICENSING_RPT_TYPE", "Report Type"},
    {"LICENSABLE_TARGETS_PACK_ACCESS_AGREED","Licensable Targets With Pack Access Agreed"},
    {"LICENSABLE_TARGETS_PACK_ACCESS_NOT_AGREED","Licensable Targets With Pack Access Not Agreed"},
    {"ALL_TARGETS_PACK_ACCESS_AGREED","All Targets With Pack Access Agreed"},
    {"ALL_TARGETS_PACK_ACCESS_NOT_AGREED","All Targets With Pack Access Not Agreed"},
    {"APPLICABLE_AND_NOT_LICENSED","Applicable But Not Granted"},
    {"APPLICABLE_AND_LICENSED","Applicable And Granted"},
    {"LICENSABLE_TGTS_PACK_ACCESS_AGREED_DESC","This Report displays the list of Licensable Targets on which the user has confirmed packs access."},
    {"LICENSABLE_TGTS_PACK_ACCESS_NOT_AGREED_DESC","This Report displays the list of Licensable Targets on which the user has not confirmed packs access."},
    {"LICENSE_TABLE_SUMMARY","The following table displays targets and their associated packs."},
    {"SELECT", "Click to modify pack access"},

    /* WebLogic and WebSphere diagnostics packs */
    {"WL_DIAG_NLSID", "BEA WebLogic Diagnostics Pack"},
    {"WS_DIAG_NLSID", "IBM WebSphere Diagnostics Pack"},

    {"WLD","WLD"},
    {"WSD","WSD"},

    {"WL_DIAG_DESCRIPTION_NLSID", "Ensures high availability of mission-critical applications deployed on BEA WebLogic Managed Server by reducing the complex tasks of diagnosing and correcting application performance problems.<p><li>Historical/trending data (BEA WebLogic Managed Server)</li><li>Page Performance</li><li>Event Notifications:  Notification Methods, Rules and Schedules</li><li>Blackouts</li></p>"},
    {"WS_DIAG_DESCRIPTION_NLSID", "Ensures high availability of mission-critical applications deployed on IBM WebSphere Application Server by reducing the complex tasks of diagnosing and correcting application performance problems.<p><li>Historical/trending data (IBM WebSphere Application Server)</li><li>Page Performance</li><li>Event Notifications:  Notification Methods, Rules and Schedules</li><li>Blackouts</li></p>"},

    // monitoring bpel
    {"MON_BPEL_NLSID", "SOA Management Pack EE"},
    {"SOAM","SOAM"},

    // non-Oracle middleware
    {"NOM_DP_NLSID", "Management Pack for Non-Oracle Middleware"},
    {"DNOM", "DNOM"},
    {"NOM_DP_DESCRIPTION_NLSID", "Offers a complete, cost-effective, and easy to use solution for managing the performance of non-Oracle middleware environments and applications running on them, by providing unique functionality such as low overhead in-flight monitoring of all Java activity, memory leak analysis, end-to-end tracing of java requests to Oracle database activity, and comprehensive system monitoring. <br> It includes Oracle Enterprise Managers system monitoring for applicable non-Oracle middleware, Oracle Application Diagnostics for Java (AD4J), and JRockit Mission Control. "},

    // Oracle BI
    {"MON_BI_NLSID", "Oracle BI Management Pack"},
    {"OBIM","OBIM"},

    // Oracle Coherence
    {"COHERENCE_MGMT_NLSID", "Management Pack for Oracle Coherence"},
    {"COHMP","COHMP"},
    {"COHERENCE_MGMT_DESCRIPTION_NLSID", "Provides a comprehensive solution for monitoring, configuring, and deploying a Coherence cluster. This pack simplifies management of the Coherence clusters by providing automatic discovery of an entire cluster and all its components such as nodes, services, caches, connections, and connection managers. The Management Pack for Oracle Coherence includes:<br><li>Topology views showing target associations, highlighting dependencies and performance hotspots</li><li>Customizable performance views with advanced features such as overlays, time selector, etc. - create and save your own charts set</li><li>Proactive monitoring using performance Alerts and notifications</li><li>Monitor log alerts in context of a node</li><li>Centralized query based cache data management for important operations such as view, import, export, purge, etc.</li><li>Complete cluster provisioning with node update capabilities</li><li>Enhanced caches and nodes monitoring for reap sessions, transactional caches, push replication, etc.</li><li>Advanced configuration management with runtime configuration change capabilities</li>"},

    // Configuration Management Pack
    {"CMNOS","CMPA"},
    {"NOS_CONFIG_NLSID","Configuration Management Pack for Applications"},

    // SMS
    {"SSM","SSM"},
    {"SMH","SMH"},
    {"PV","PV"},
    {"APV","APV"},
    {"DPV","DPV"},
    {"SLM","SLM"},
    {"SMNOD","SMNOD"},
    {"SMNOM","SMNOM"},
    {"SMS","SMS"},
    {"SMND","SMND"},
    {"SERVER_AND_STORAGE_MANAGEMENT_NLSID", "Server and Storage Management Pack"},
    {"HOST_SMP_NLSID", "System Monitoring Plug-in for Hosts"},
    {"PROVISIONING_NLSID", "Standalone Provisioning and Patch Automation Pack"},
    {"PROVISIONING_DB_NLSID", "Database Provisioning and Patch Automation Pack"},
    {"SERVICE_LEVEL_MGMT_NLSID", "Service Level Management Pack"},
    {"NODB_SMP_NLSID", "System Monitoring Plug-in for Non-Oracle Databases"},
    {"NOM_SMP_NLSID", "System Monitoring Plug-in for Non-Oracle Middleware"},
    {"STORAGE_SMP_NLSID", "System Monitoring Plug-in for Storage"},
    {"ND_SMP_NLSID", "System Monitoring Plug-in for Network Devices"},

    {"LINUX_HOST_PACK_NLSID", "Linux Management Pack"},
    {"LM","LM"},

    // Pack for a page
    {"LIC_PACK_FOR_PAGE_TITLE", "Management Packs for this Page"},
    {"LIC_PACK_FOR_PAGE_SUM_MSG", "This Page requires either of the following pack(s):"},
    {"NO_PACK_FOR_PAGE", "This Page does not require any pack"},

    // Oracle Fusion Middleware Application Management Pack
    {"AS_DIAG_DESCRIPTION_NLSID", "Improves the availability, performance and provides in-depth diagnostics for Java applications running on Oracle Fusion Middleware. The pack includes:<br><li>Monitoring of multiple WebLogic Server domains and Oracle Application Server farms from a single integrated console</li><li>Real-time and historical performance monitoring for Oracle Weblogic Server Domains and Oracle Application Server components </li><li>Notification methods, rules and schedules, ability to set blackouts, associate corrective actions with alerts, metric snapshots, and monitoring templates (applies to Oracle Fusion Middleware and its underlying Host)</li><li>Monitoring of Server Resources, JVM and Container services such as Datasource, connectors.</li><li>Request performance - historical response time views and breakdowns of end-user requests </li><li>No application change or restart required for production monitoring </li><li>Real-time visibility into JVM and Application state without instrumentation overhead </li><li>Trace in-flight transactions </li><li>Transaction trace from Java request to the database session and vice-versa</li><li>Differential heap analysis"},

    // Database Change Management Pack
    {"DB_CHGMGT_DESCRIPTION_NLSID", "Gives database administrators the ability to evaluate, plan for and implement database schema changes to support new application requirements without error and data loss while minimizing downtime. The Change Management Pack includes:<dl><dt><li>Capture database and schema definitions (baselines)</dt><dt><li>Compare</dt><dd><li type=\"circle\">Baseline with database</dd><dd><li type=\"circle\">Database with database</dd><dd><li type=\"circle\">Schema with schema</dd><dt><li>Synchronize databases</dt><dt><li>Propagate changes</dt></dl>"},

    // Database Config Management Pack
    {"DB_CONFIG_DESCRIPTION_NLSID", "Automates the time-consuming and often error prone process of software and hardware configuration and deployments. This pack provides capabilities such as search and compare across all systems, configuration monitoring, policy management and compliance support, security configuration scoring and dashboards, and comprehensive reporting.  The Configuration Management Pack includes:<li>View and analyze database and host configuration</li><li>View and analyze database and host deployments/installations</li><li>Configuration change tracking</li><li>Search configuration</li><li>Compare configurations And Drift Management</li><li>Manage policies and policy notifications</li><li>Compliance Dashboard</li><li>Policy Groups</li><li>Critical Patch Advisory</li><li>Security at a Glance</li><li>Configuration reports</li><li>Real time change detection</li><li>Manage Database configuration across the deployment lifecycle</li><li>Repository tables/views that store/expose the above data</li>"},

    // Database Diagnostics Pack
    {"DB_DIAG_DESCRIPTION_NLSID", "Offers a complete, cost-effective, and easy to use solution for managing the performance of Oracle Database environments by providing unique functionality such as automatic identification of performance bottlenecks, guided problem resolution, and comprehensive system monitoring. The Diagnostics Pack includes:<li>Historical performance monitoring and trending (Database, RAC, Host and Cluster target)</li><li>RAC/Cluster Interconnect monitoring</li><li>ADDM (Automated Database Diagnostic Monitor)</li><li>Automatic Workload Repository</li><li>Event/Alert Notifications: Notification Methods, Rules and Schedules</li><li>Event/Alert history/metric history (Database, RAC, Host and Cluster target)</li><li>User-defined metrics</li><li>Blackouts/Planned Outages</li><li>Monitoring templates</li><li>Corrective actions (including response actions)</li><li>Adaptive metric thresholds</li><li>Metric Baselines</li><li>Memory Access Mode</li><li>Diagnostic, Performance and Event reports</li><li>Database and repository tables/views/api's that store/expose the above data</li><li>Database and Host Consolidation Planner</li><li>Automatic Workload Repository (AWR) Warehouse</li>"},

    // Database Tuning Pack
    {"DB_TUNING_DESCRIPTION_NLSID", "Offers a set of new, groundbreaking technologies that automate the entire application tuning process, thereby significantly lowering database management costs while enhancing performance and reliability.  The Tuning Pack includes:<li>SQL Access Advisor</li><li>SQL Tuning Advisor</li><li>SQL Tuning Sets</li><li>Reorganize Objects</li><br>Note:  Tuning Pack requires license for Diagnostics Pack for Oracle Database."},

    // Identiy Management Pack
    {"IDENTITY_MGMT_DESCRIPTION_NLSID", "Enables enterprises to proactively monitor the availability, performance, load, and security metrics of Identity Management deployments.  The pack includes:<li>Monitor the Identity Management environment from both a systems-oriented view and an end-user perspective. Out-of-box collection of key performance metrics for monitored components facilitates rapid time to value. This enables administrators to set up alerts based on warning and critical thresholds, view current and historical performance information using graphs and reports, and diagnose performance problems by identifying bottlenecks in any of the monitored targets. Administrators can also monitor the Identity Management environment from an end-user perspective using synthetic service tests. These tests simulate key end-user activities, such as logging into an application with single sign-on. The tests are run through beacons from locations within the enterprise network to actively measure the performance and availability of Identity and Access services.</li><li>Model Identity and Access services down to the key components they rely on, define service levels based on business requirements, and report against clearly defined Service Level Objectives (SLOs).</li><li>Track configuration metrics, take configuration snapshots, and compare configurations for Oracle Access Manager 10g components, as well as Oracle Internet Directory 11g, Oracle Directory Integration Platform 11g, Oracle Virtual Directory 11g, and Oracle Identity Federation 11g.</li>"},

    // Oracle BI Management Pack
    {"MON_BI_DESCRIPTION_NLSID", "Provides monitoring and management of Oracle BI Components (Presentation Server, Cluster Controller, Analytics Server, Scheduler and DAC Server). The Oracle BI Management Pack includes:<li>Availability and monitoring of all components</li><li>Process control</li><li>Dashboard monitoring</li><li>Configuration Management</li>"},

    // Standalone Provisioning and Patch Automation Pack
    {"PROVISIONING_DESCRIPTION_NLSID", "Automates deployment of software, applications, and patches. This pack provides functionality for bare metal provisioning of operating systems and software images, cloning of existing installations and software images (such as CRS/RAC and AS), and patching. The Standalone Provisioning and Patch Automation Pack includes:<li>Software Image Library</li><li>Database and Oracle Home cloning</li><li>Database, RAC, Application Server, and Application provisioning</li><li>Extend Cluster and Add Instance</li><li>Single instance-to-RAC conversion</li><li>Bare metal provisioning</li><li>Deployment Procedure Manager</li><li>Automate patching (including staging) for Oracle software, Oracle Homes and operating systems</li><li>Critical Patch Facility</li><li>Enterprise Security Advisories</li><li>Provisioning and deployment reports</li>"},

    // Database Provisioning and Patch Automation Pack
    {"PROVISIONING_DB_DESCRIPTION_NLSID", "Automates deployment of software, patches and servers.  This pack provides functionality for provisioning of operating systems and software images, cloning of existing installations and software images on both bare-metal and live machines, and patching.  Sizeable decreases in person-hours and costs can be achieved by using mass provisioning and patching, offering an easily quantifiable return on the investment of this management pack. Key features include the following:<li>Extensible, out-of-box best practice Deployment Procedures for provisioning and patching</li><li>Database and Oracle Home cloning</li><li>Database, RAC Extend Cluster and Add Instance-Single instance-to-RAC conversion-Bare metal provisioning (i.e. Linux)</li><li>Automated patching for the Oracle Databases and underlying operating system (i.e. Linux, Solaris, Windows)</li><li>Software Image Library</li><li>Deployment Procedure Manager</li><li>CLI driven runtime</li><li>Critical Patch Facility</li><li>Enterprise Security Advisory</li><li>Provisioning and deployment reports</li>"},

    // Service Level Management Pack
    {"SERVICE_LEVEL_MGMT_DESCRIPTION_NLSID", "Delivers functionality to actively monitor and report on availability and performance of critical applications (services and web applications), sites, and infrastructure components using synthetic transactions executed from remote sites (beacons).  The Service Level Management Pack includes:<li>Automated creation of system and service for deployed applications</li><li>Change tracking history of system membership</li><li>Service availability, performance and usage tests (for all test types)</li><li>Beacons for running tests</li><li>Service Level Rules</li><li>Service Monitoring: Historical performance and Events/Alerts</li><li>Metric Snapshots</li><li>Metric Baselines</li><li>Monitoring Templates</li><li>Monitor Forms application availability, performance, usage, and service level compliance</li><li>Service Level Reports</li><li>Repository tables/views that store/expose the above data</li>"},

    // System Monitoring Plug-in for Network Devices
    {"ND_SMP_DESCRIPTION_NLSID", "Provides performance and availability data collection, real-time and historical monitoring, event management/monitoring, notifications, and performance reporting for network devices. This plug-in includes:<li>Real-time and historical performance monitoring and trending (Network Device target)</li><li>Event management/monitoring (Network Device target)</li><li>Event/Alert Notifications: Notification Methods, Rules and Schedules</li><li>Event/Alert history/metric history (Network Device target)</li><li>Metric Snapshots</li><li>Blackouts/Planned Outages</li><li>Monitoring templates</li><li>Corrective actions (including response actions)</li><li>Performance and Event reports</li><li>Viewing and comparing configuration data, as well as tracking configuration changes (Network Device target)</li><li>Repository tables/views that store/expose the above data</li><li>Monitoring network devices via remote Management Agent. For remote monitoring, the Management Agent does not need to be on the same machine as the network device.</li>"},

    // System Monitoring Plug-in for Non-Oracle Middleware
    {"NOM_SMP_DESCRIPTION_NLSID", "Provides performance and availability data collection, real-time and historical monitoring, event management/monitoring, notifications, and performance reporting for non-Oracle middleware.  This plug-in includes:<li>Real-time and historical performance monitoring and trending (Non-Oracle Middleware target)<li>Event management/monitoring (Non-Oracle Middleware target)<li>Event/Alert Notifications: Notification Methods, Rules and Schedules<li>Event/Alert history/metric history (Non-Oracle Middleware target)<li>Metric Snapshots<li>Blackouts/Planned Outages<li>Monitoring templates<li>Corrective actions (including response actions)<li>Performance and Event reports<li>Viewing and comparing configuration data, as well as tracking configuration changes (Microsoft Active Directory and Microsoft Internet Information Services targets)<li>Repository tables/views that store/expose the above data<li>Monitor non-Oracle middleware software via remote Management Agent.  For remote monitoring, the Management Agent does not need to be on the same host as the non-Oracle middleware software."},

    // Configuration Management Pack for Applications
    {"NOS_CONFIG_DESCRIPTION_NLSID", "Automates the time-consuming and often error prone process of software and hardware configuration and deployments on systems not running Oracle software. This pack provides capabilities such as search and compare across all systems, configuration monitoring, policy management and compliance support, security configuration scoring and dashboards, and comprehensive reporting.  The Configuration Management Pack includes:<li>View and analyze configuration</li><li>View and analyze deployments/installations</li><li>Search configuration</li><li>Compare configurations And Drift Management</li><li>Client System Analyzer</li><li>Manage policies and policy notifications</li><li>Security at a Glance</li><li>Configuration reports</li><li>Configuration change tracking</li><li>Real time change detection</li><li>Manage Application configuration across the deployment lifecycle</li><li>Repository tables/views that store/expose the above data</li>"},

    // Server and Storage Management Pack
    {"SERVER_AND_STORAGE_MANAGEMENT_DESCRIPTION_NLSID", "Provides performance and availability data collection, real-time and historical monitoring, event management/monitoring, notifications, and performance reporting for host systems.  This plug-in includes:<li>Real-time and historical performance monitoring and trending (Host target)</li><li>Event management/monitoring (Host target)</li><li>Event/Alert Notifications: Notification Methods, Rules and Schedules</li><li>Event/Alert history/metric history (Host target)</li><li>User-defined metrics</li><li>Metric Snapshots</li><li>Blackouts/Planned Outages</li><li>Monitoring templates</li><li>Corrective actions (including response actions)</li><li>Performance and Event reports</li><li>Repository tables/views that store/expose the above data</li>.Provides a rich feature set for managing Linux host systems across their lifecycle. The pack includes the following functionality for the listed Linux target types only:<li>Bare metal provisioning and patching of Linux operating systems </li><li>Host configuration monitoring, history, and summary</li><li>Policy management and compliance support</li><li>Real-time and historical monitoring</li><li>Host OS Administration</li><li>Corresponding CLI verbs for above features </li>"},

    // System Monitoring Plug-in for Hosts
    {"HOST_SMP_DESCRIPTION_NLSID", "Provides performance and availability data collection, real-time and historical monitoring, event management/monitoring, notifications, and performance reporting for host systems.  This plug-in includes:<li>Real-time and historical performance monitoring and trending (Host target)</li><li>Event management/monitoring (Host target)</li><li>Event/Alert Notifications: Notification Methods, Rules and Schedules</li><li>Event/Alert history/metric history (Host target)</li><li>User-defined metrics</li><li>Metric Snapshots</li><li>Blackouts/Planned Outages</li><li>Monitoring templates</li><li>Corrective actions (including response actions)</li><li>Performance and Event reports</li><li>Repository tables/views that store/expose the above data</li>"},

    // System Monitoring Plug-in for Non-Oracle Databases
    {"NODB_SMP_DESCRIPTION_NLSID", "Provides performance and availability data collection, real-time and historical monitoring, event management/monitoring, notifications, and performance reporting for non-Oracle databases.  This plug-in includes:<li>Real-time and historical performance monitoring and trending (Non-Oracle Database target)<li>Event management/monitoring (Non-Oracle Database target)<li>Event/Alert Notifications: Notification Methods, Rules and Schedules<li>Event/Alert history/metric history (Non-Oracle Database target)<li>Metric Snapshots<li>Blackouts/Planned Outages<li>Monitoring templates<li>Corrective actions (including response actions)<li>Performance and Event reports<li>Viewing and comparing configuration data, as well as tracking configuration changes (Non-Oracle Database target)<li>Repository tables/views that store/expose the above data<li>Monitoring non-Oracle database software via remote Management Agent. For remote monitoring, the Management Agent does not need to be on the same host as the non-Oracle database software."},

    // System Monitoring Plug-in for Storage
    {"STORAGE_SMP_DESCRIPTION_NLSID", "Provides performance and availability data collection, real-time and historical monitoring, event management/monitoring, notifications, and performance reporting for storage devices.  This plug-in includes:<li>Real-time and historical performance monitoring and trending (Storage Device target)<li>Event management/monitoring (Storage Device target)<li>Event/Alert Notifications: Notification Methods, Rules and Schedules<li>Event/Alert history/metric history (Storage Device target)<li>Metric Snapshots<li>Blackouts/Planned Outages<li>Monitoring templates<li>Corrective actions (including response actions)<li>Performance and Event reports<li>Viewing and comparing configuration data, as well as tracking configuration changes (Storage Device target)<li>Repository tables/views that store/expose the above data<li>Monitor storage devices via remote Management Agent. For remote monitoring, the Management Agent does not need to be on the same computer as the storage device."},

    // SOA Management Pack Enterprise Edition
    {"MON_BPEL_DESCRIPTION_NLSID", "Delivers comprehensive management capabilities for a SOA environment. Enterprise Manager makes it easy for the IT administrator to manage SOA runtime environments by discovering Oracle SOA Suite (11g & 12c), Oracle BPEL Processes and Oracle Service Bus instances.<dl><dt>The SOA Management Pack EE includes:</dt><dt><li>Centralized Management Console</li></dt><dt><li>Discovery and Service Modeling</li></dt><dd><li type=\"circle\">Oracle SOA Suite Infrastructure (11g & 12c)</dd></li><dd><li type=\"circle\">Oracle SOA Suite Composite</dd></li><dd><li type='circle'>Oracle BPEL Process Manager</dd></li><dd><li type='circle'>Oracle BPEL Processes</dd></li><dd><li type='circle'>Oracle BPEL Partner Links</dd></li><dd><li type='circle'>Oracle Service Bus</dd></li><dd><li type='circle'>Oracle Service Bus Business Services</dd></li><dd><li type='circle'>Oracle Service Bus Proxy Services</dd></li><dt><li>Web Services Monitoring</dd></li><dd><li type='circle'>SOAP Tests</dd></li><dd><li type='circle'>Request-Based Monitoring</dd></li><dd><li type='circle'>End Point URI Monitoring</dd></li><dd><li type='circle'>Proxy Service Flow</dd></li><dt><li>Infrastructure Management</dd></li><dd><li type='circle'>Application Server</dd></li><dd><li type='circle'>Dehydration Store</dd></li><dt><li>Business-IT Alignment</dd></li><dd><li type='circle'>BAM-EM integration</dd></li><dt><li>Service Level Management for BPEL Business Processes and Partner Links</dd></li><dt><li>SOA Diagnostics</dd></li><dt><li>Fault Management</li></dt><dd><li type='circle'>Fault Search</dd></li><dd><li type='circle'>Fault Recovery</dd></li><dt><li>Error Hospital Integration</dd></li><dt><li>SOA Instance Tracing</li></dt><dt><li>Dehydration Store Monitoring</li></dt><dt><li>Historical Analysis and Reporting</dd></li><dt><li>Performance Monitoring</dd></li><dt><li>Thresholds and Metrics</dd></li><dt><li>Cloning and Provisioning</dd></li><dt><li>Event/Alert Notifications</dd></li></dl>"},

    // Linux Management Pack
    {"LINUX_HOST_PACK_DESCRIPTION_NLSID", "Provides a rich feature set for managing Linux host systems across their lifecycle. The pack includes the following functionality for the listed Linux target types only:<li>Bare metal provisioning and patching of Linux operating systems </li><li>Host configuration monitoring, history, and summary</li><li>Policy management and compliance support</li><li>Real-time and historical monitoring</li><li>Host OS Administration</li><li>Corresponding CLI verbs for above features </li>"},

    // Database Data Masking Pack
    {"DB_SADM_DESCRIPTION_NLSID", "This pack includes<br/><br/>Data Masking<br/><br/>Offers the ability to mask regulated or confidential data on test and development systems. Data Masking features enable you to:<ul><li>Create or Use Masking Definitions: Specify which tables and columns are to be masked as well as the formats used to mask columns</li><li>Mask Real Application Testing Workloads such as workload capture files and SQL Tuning Sets</li><li>Define format libraries for reuse of standard formats across targets</li><li>Define and Execute pre and post masking scripts</li><li>Export or Import applications masking templates</li><li>Export or Import format libraries</li></ul>Data Discovery and Modeling<br/><br/>Offers the ability to discover and design application data models that serve as a knowledge base for creating Data Masking definitions. Data Discovery and Modeling features enable you to:<ul><li>Create or Edit Application Data Models</li><li>Manually define applications, schemas and tables</li><li>Use out of the box metadata collection drivers for custom and packaged applications such as Oracle e-Business Suite, Fusion Applications etc.</li><li>Define sensitive columns manually or using sensitive column discovery</li><li>Classify sensitive columns by sensitive types</li><li>Define and manage sensitive types</li><li>Export and Import the Application Data Models</li><li>Verify and Associate definitions with multiple targets</li></ul>"},

    // Database Application Accelerator Pack
    {"DB_AA_DESCRIPTION_NLSID", "Provides pre-defined templates that allow you to mask or subset a packaged application such as E-Business Suite, PeopleSoft Enterprise etc."},

    // Database Test Data Management Pack
    {"DB_TDM_DESCRIPTION_NLSID", "This pack includes<br/><br/>Data Subsetting<br/><br/>Offers the ability to create a referentially intact subset of production, development and test systems. Data Subsetting features enable you to:<ul><li>Create or Edit Subset Definitions: Specify tables or applications and subsetting rules</li><li>Preview the subset details and space estimates</li><li>Define and Execute pre and post subset scripts</li><li>Execute the subset definition across targets</li><li>Export or Import subset definitions</li></ul>Data Discovery and Modeling<br/><br/>Offers the ability to discover and design application data models that serve as a knowledge base for creating Data Subsetting definitions. Data Discovery and Modeling features enable you to:<ul><li>Create or Edit Application Data Models</li><li>Manually define applications, schemas and tables</li><li>Use out of the box metadata collection drivers for custom and packaged applications such as Oracle e-Business Suite, Fusion Applications etc.</li><li>Export and Import the Application Data Models</li><li>Verify and Associate definitions with multiple targets</li></ul>"},

    /**
     * Model class strings
     */

    {"PACK_ACCESS_OPTION","Pack Access"},
    {"PACK_ACCESS_TARGET_BASED","Target Based"},
    {"PACK_ACCESS_BATCH","Pack Based Batch Update"},
    {"AVAILABLE_PACKS","Available Packs"},
    {"SELECTED_PACKS","Selected Packs"},
    {"ACCESS","Access"},
    {"ENABLE","Enable"},
    {"DISABLE","Disable"},
    {"DB_11G_TIP","You can enable or disable 'Database Diagnostic Pack' and 'Database Tuning Pack' access for 11g database targets only through \"target based pack access\" option."},
    {"EMPTY_SELECTED_PACK_LIST_ERR","Selected Packs list is empty."},
    {"NO_SELECTED_ACCESS_ERROR","No selection for enable or disable pack."},
    {"DB_11G_WARN_MESSAGE","11g Database targets were detected. To enable or disable access for 'Database Diagnostics Pack' and 'Database Tuning Pack' has to be done using Target Based pack access option.Other than the above packs, access changes have been applied."},
    {"ALL_LICENSABLE_TARGET","All Licensable Targets"},
    {"APPLY_PACK_ENABLE_BATCH_SUCCESS","Successfully enabled selected packs on all targets of specified target type."},
    {"APPLY_PACK_DISABLE_BATCH_SUCCESS","Successfully disabled selected packs on all targets of specified target type."},
    {"APPLY_PACK_ENABLE_BATCH_SUCCESS_NO_CHANGE","No changes have been made. As selected packs are already enabled on all target of specified target type."},
    {"APPLY_PACK_DISABLE_BATCH_SUCCESS_NO_CHANGE","No changes have been made. As selected packs are already disabled on all target of specified target type."},

    // Oracle Virtualization Pack
    {"VMP", "VMP"},
    {"VIRTUALIZATION_NLSID","Oracle VM Management Pack"},
    {"VIRTUALIZATION_DESCRIPTION_NLSID","Oracle VM Management Pack offers end-to-end Monitoring, Diagnostics, Configuration Management and Automation of Oracle VM enabled virtual environments. It simplifies the management of virtual as well as underlying physical infrastructure, tracks their configuration and interdependencies, and facilitates agile software lifecycle management.The Oracle VM Management Pack includes:<li>Performance and Availability Monitoring of virtual server and guest virtual machines</li><li>Configuration Management and dependency tracking between virtual and physical components</li>        <li>Software Image Library</li><li>Provisioning and Cloning of guest virtual machines</li><li>Bare Metal Provisioning of Oracle VM servers</li><li>Agile software deployment using Oracle VM Templates</li><li>High Availability using Live Migration</li><li>Auto-restart/Fail-over support for virtual servers</li>"},

    /* Oracle WebLogic Management Pack Enterprise Edition */
    {"MPWLS", "WLSEE"},
    {"WLS_MGMT_NLSID", "WLS Management Pack EE"},
    {"WLS_MGMT_DESCRIPTION_NLSID", "WebLogic Server Management Pack Enterprise Edition provides comprehensive management capabilities for Oracle Fusion Middleware, Oracle WebLogic Server, Oracle GlassFish Server, and Oracle Application Server environments. This pack also includes Oracle Coherence and Oracle Exalogic Elastic Cloud engineered systems management.  Key functional areas provided by this pack include:<br/><br/>Performance Management and Diagnostics that enable you to:<ul><li>Track availability and performance data over time</li><li>Receive notifications of potential problems</li><li>Suspend monitoring during scheduled maintenance periods</li><li>Gain real-time visibility into a JVM and application state without instrumentation overhead</li><li>View response time breakdowns in each layer of a JVM (servlet, JSP, EJB, JDBC, SQL)</li><li>Isolate problems between Java and the database</li><li>View the impact of database problems on all associated applications and JVMs</li><li>Discover, record and correlate transactions as they flow across components</li><li>Search and monitor across log files for messages</li></ul>Service Level Management that enables you to:<ul><li>Measure availability and performance from representative key user locations</li><li>Monitor service availability, performance, usage and service level compliance</li><li>Model critical business functions based on a wide range of supported protocols</li></ul>Lifecycle Management that enables you to:<ul><li>Manage configurations via comparisons, change tracking, synchronizations, and compliance rules</li><li>Clone a WebLogic Domain or scale out a WebLogic Cluster</li><li>Deploy a Java EE application</li><li>Receive patch recommendations from My Oracle Support</li><li>Apply patches to multiple WebLogic Domains</li><li>Perform disaster recovery operations such as site failover or switchover</li></ul>"},

    /* Oracle Database Lifecycle Management Pack */
    {"DBLM", "DBLM"},
    {"DB_LIFECYCLE_MGMT_NLSID", "Oracle Database Lifecycle Management Pack"},
    {"DB_LIFECYCLE_MGMT_DESCRIPTION_NLSID", "Oracle Database Lifecycle Management Pack helps automate the entire lifecycle of the database, starting with discovery, initial provisioning, configuration management and ongoing changes. It includes features, such as: <br> <li>automated discovery</li> <li>database provisioning</li> <li>configuration search,comparison, history and auditing</li> <li>database change management including schema changes, configuration changes and patches</li> <li>scale out and scale back of RAC nodes</li> <li>configuration compliance</li>"},

    /* Oracle WebCenter Portal Management Pack */
    {"MPWCS", "MPWCS"},
    {"WC_SUITE_MGMT_NLSID", "Oracle WebCenter Portal Management Pack"},
    {"WC_SUITE_MGMT_DESCRIPTION_NLSID", "The Oracle WebCenter Portal Management Pack provides monitoring and management for the WebCenter Content: Server, WebCenter Portal: Spaces, WebCenter Portal: Services, and WebCenter Portal: Framework.  The Oracle WebCenter Portal Management Pack includes:<br><li>Availability and monitoring of all components</li><li>Performance monitoring of all components</li><li>Historical analysis and reporting</li><li>Thresholds and events</li><li>Dashboard monitoring</li>"},

    {"PAF_DBLM", "Oracle Database Lifecycle Management Pack"},
    {"PAF_SOAM", "SOA Management Pack"},
    {"PAF_AMPFA", "Application Management Pack for Oracle Fusion Applications"},
    {"PAF_COHMP", "Oracle Coherence Management Pack"},
    {"PAF_WLSEE", "WLS Management Pack EE"},

    // Oracle Application Management Pack for Fusion Applications
    {"AMPFA", "AMPFA"},
    {"FA_MGMT_NLSID", "Application Management Pack for Fusion Applications"},
    {"FA_MGMT_DESCRIPTION_NLSID", "Application Management Pack for Fusion Applications provides comprehensive management capabilities to monitor and manage Oracle Fusion Applications."},

    // Oracle Real User Experience Insight
    {"RUEI", "RUEI"},
    {"MON_RUEI_NLSID", "Real User Experience Insight"},
    {"MON_RUEI_DESCRIPTION_NLSID", "Oracle Real User Experience Insight (RUEI) provides you with powerful analysis of your network and business infrastructure. You can monitor the real-user experience, define Key Performance Indicators (KPIs) and Service Level Agreements (SLAs), and trigger alert notifications for incidents that violate them. It measures the response times of pages and user transactions at the most critical points in your network infrastructure. An insightful diagnostics facility allows Application Managers and IT technical staff to perform root-cause analysis."},
  };
}
