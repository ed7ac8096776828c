/*
 * Supplies the base message table for pages that register web services and their WSIL or UDDI
 * sources. It covers error reports, page titles, table headers, toolbar labels and parsing
 * failures, and each text is reached by a string key. The class extends ListResourceBundle, so its
 * only hook is getContents, which hands the framework the static contents array. On the first
 * lookup the framework builds a key-to-text map from that array and serves later getString calls
 * from the map. Error reports use the public constants as keys, three per error number (message,
 * cause, action). Screen texts use bare string literals that callers must spell exactly. The
 * English subclass adds no rows and inherits this table, so English lookups and locales with no
 * closer bundle both resolve here.
 */
package oracle.sysman.emas.rsc.wsmmt.discovery;

import java.util.ListResourceBundle;

/**
 *
 *  Discovery Service Resource Bundle (Default en).
 *
 */

public class DiscoveryServiceMsg  extends ListResourceBundle
{
  /**
   * Each public constant's value is the key of a row in contents, not the text users see. For
   * example, getString(EM_00426) finds the row keyed "EM-00426" and returns "Unable to save
   * changes to registered service". Keys are a prefix, a hyphen and five digits. Each number has
   * an EM, a CAUSE and an ACTION entry. If a value here is changed without changing the matching
   * row key, getString for it throws MissingResourceException, because no bundle in the chain
   * holds that key.
   */
  public static final String EM_00426 = "EM-00426" ;
  /**
   * The constant name has no underscore after CAUSE, but its value keeps the hyphenated
   * "CAUSE-00426" form. Lookups therefore still match the row that blames the failed save on an
   * unavailable repository.
   */
  public static final String CAUSE00426 = "CAUSE-00426" ;
  /**
   * Named like the line above, and resolves to the advice row for 00426. Callers compile against
   * the constant name, while contents must hold the key string; the two can be renamed
   * independently only if the string stays the same.
   */
  public static final String ACTION00426 = "ACTION-00426" ;
  /**
   * Second triplet, reported when removing a registered service fails. Its cause and action rows
   * point the user at an invalid service or an unreachable endpoint and WSDL.
   */
  public static final String EM_00428 = "EM-00428" ;
  /**
   * From here on, the CAUSE and ACTION constants use the underscore form. Each value still matches
   * its row key character for character, including the hyphen.
   */
  public static final String CAUSE_00428 = "CAUSE-00428" ;
  /**
   * Action key for 00428. Its text has no placeholders, so a caller can show it as returned.
   */
  public static final String ACTION_00428 = "ACTION-00428" ;
  /**
   * Triplet for registering a service whose name is already taken. On the edit page the same
   * condition is reported instead through the REG_EDIT_SERVICE_ERR_EXISTS rows in contents, which
   * are plain literals rather than constants.
   */
  public static final String EM_00430 = "EM-00430" ;
  /**
   * Cause key for 00430. The value must stay "CAUSE-00430" to match the row written without a
   * space before the comma in contents.
   */
  public static final String CAUSE_00430 = "CAUSE-00430" ;
  /**
   * Action key for 00430. It tells the user to choose a unique name and carries no placeholder for
   * the conflicting name itself.
   */
  public static final String ACTION_00430 = "ACTION-00430" ;
  /**
   * Triplet for a WSIL location given by URL that cannot be reached or does not hold a valid WSIL.
   * Number 00434 below covers the same check for an uploaded file, so the caller picks the number
   * by input source.
   */
  public static final String EM_00432 = "EM-00432" ;
  /**
   * Cause key for 00432. Its text names two separate conditions, unreachable and invalid, so the
   * bundle alone does not tell the user which one happened.
   */
  public static final String CAUSE_00432 = "CAUSE-00432" ;
  /**
   * Action key for 00432, pairing with the cause above for URL input.
   */
  public static final String ACTION_00432 = "ACTION-00432" ;
  /**
   * Triplet for an uploaded WSIL file that is not a valid WSIL document. REG_INVALID_WSIL_FILE_ERR
   * in contents is a separate literal key with a shorter text for a similar condition.
   */
  public static final String EM_00434 = "EM-00434" ;
  /**
   * Cause key for 00434. It differs from 00432 by naming a file rather than a URL.
   */
  public static final String CAUSE_00434 = "CAUSE-00434" ;
  /**
   * Action key for 00434. It refers to an uploaded file, matching the file-upload path rather than
   * the URL path.
   */
  public static final String ACTION_00434 = "ACTION-00434" ;
  /**
   * Triplet for a generic repository failure. Its cause and action texts match those of 00426 word
   * for word, so only the EM row tells the two numbers apart.
   */
  public static final String EM_00440 = "EM-00440" ;
  /**
   * Cause key for 00440, with the same text as CAUSE00426.
   */
  public static final String CAUSE_00440 = "CAUSE-00440" ;
  /**
   * Action key for 00440, with the same text as ACTION00426.
   */
  public static final String ACTION_00440 = "ACTION-00440" ;
  /**
   * Fallback triplet for errors with no specific number. Its cause row is just "Unknown", so a
   * caller showing cause and action together gets no diagnostic detail from the bundle.
   */
  public static final String EM_00449 = "EM-00449" ;
  /**
   * Cause key for 00449. Its value is a fixed word and takes no arguments.
   */
  public static final String CAUSE_00449 = "CAUSE-00449" ;
  /**
   * Action key for 00449, the last constant. Screen texts after this point have no constants and
   * are looked up by literal key.
   */
  public static final String ACTION_00449 = "ACTION-00449" ;

  /**
   * ListResourceBundle calls this method to obtain its rows. The method must return a two-column
   * array whose column 0 is a String key and whose column 1 is the value. The framework throws
   * NullPointerException while loading if either cell is null. Every lookup through this class or
   * its English subclass goes through this method first.
   */
  @Override
  public  Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. The framework reads it once, on
    // the first getString or getKeys call for a bundle instance, and puts each row into a map in
    // array order. If a key appeared in two rows, the later row would replace the earlier one.
    return contents;
  }

  /**
   * Rows are grouped by screen with comments, and order affects lookup only through the overwrite
   * rule for repeated keys. Values containing {0} or {1} are java.text.MessageFormat style
   * templates. For example, formatting REGISTERED_SERVICE_DELETE_MSG with the argument Orders
   * yields "The selected service Orders will be unregistered. Press OK to continue.", while
   * getString alone returns the braces unchanged. Texts ending in " - " or " :" leave room for the
   * caller to append the error detail. All values are Strings, so getString never fails on a cast
   * here.
   */
  static final Object[][] contents =
  {

    // Discovery service error messages
    {EM_00426 , "Unable to save changes to registered service"},
    {CAUSE00426 ,  "The service repository is unavailable."},
    {ACTION00426 , "Ensure that the service repository is up and running."},
    {EM_00428 , "Unable to delete registered service"},
    {CAUSE_00428 , "The service is no longer valid."},
    {ACTION_00428 , "Ensure that the service is valid and is registered. Make sure the endpoint and WSDL for the service are accessible."},
    {EM_00430 , "Unable to register service due to duplicate service name"},
    {CAUSE_00430,  "The service name is already registered."},
    {ACTION_00430 , "Ensure that the service name is unique."},
    {EM_00432 , "Invalid WSIL URL"},
    {CAUSE_00432 , "The WSIL URL is invalid. The URL is unreachable or doesn't contain a valid WSIL."},
    {ACTION_00432 , "Ensure that the WSIL URL is valid and available."},
    {EM_00434 , "Invalid WSIL File"},
    {CAUSE_00434 , "The WSIL file is invalid. The file is not a valid WSIL document."},
    {ACTION_00434 , "Ensure that the uploaded file is a valid WSIL document."},
    {EM_00440 , "Service repository operation failed"},
    {CAUSE_00440 , "Service repository is unavailable."},
    {ACTION_00440 , "Ensure that the service repository is up and running."},
    {EM_00449 , "Unexpected error occurred"},
    {CAUSE_00449 , "Unknown"},
    {ACTION_00449 , "Unknown. Please contact Oracle Support for further guidance."},


    // Registered Services

    {"MENU_REGISTERED_SERVICE_LIST",                 "Registered Services"},
    {"MENU_REGISTERED_SERVICE_REGISTER",             "Register New Service"},
    {"REGISTERED_SERVICES_TITLE",                    "Services"},
    {"REGISTERED_SERVICE_TITLE",                     "Registered Services"},
    {"REGISTERED_SERVICE_DELETE_TITLE",              "Unregister Selected Service"},
    {"REGISTERED_SERVICE_DELETE_MSG",                "The selected service {0} will be unregistered. Press OK to continue."},
    {"REGISTERED_SERVICE_HEAD_MSG1",                 "Registered Services"},
    {"REGISTERED_SERVICE_HEAD_MSG2",                 "Use this section to edit, delete registered services. Also, select registered services to view WSDL, run tests etc. "},
    {"REGISTERED_SERVICE_HEAD_SEL_MSG",              "A service must be selected to perform the operation"},
    {"REGISTERED_SERVICE_TB_REGISTER",               "Register Web Services"},
    {"REGISTERED_UDDI_SERVICE_SEARCH",               "Search UDDI Services by name and/or by key"},
    {"REGISTERED_SERVICE_TB_REGISTER_SD",            "Register Web Services from the selected source"},
    {"REGISTERED_SERVICE_TB_ADDIMPORTED",            "Register"},
    {"REGISTERED_SERVICE_TB_EDIT",                   "Edit"},
    {"REGISTERED_SERVICE_TB_EDIT_SD",                "Edit selected service"},
    {"REGISTERED_SERVICE_TB_UNREGISTER",             "Unregister"},
    {"REGISTERED_SERVICE_TB_UNREGISTER_SD",          "Unregister selected service"},

    {"REGISTERED_SERVICE_TBL_NAME",                  "Service Name"},
    {"REGISTERED_SERVICE_TBL_DESC" ,                 "Service Description"},
    {"REGISTERED_SERVICE_TBL_LOC",                   "Service Location"},
    {"REGISTERED_SERVICE_TBL_WSIL",                  "Source Location"},
    {"REGISTERED_SERVICE_TBL_WSILFILE",              "Local WSIL file upload"},
    {"REGISTERED_SERVICE_TBL_UDDISVCKEY",            "Service Key"},
    {"REGISTERED_SERVICE_TBL_NOROWS",                "No services registered"},
    {"REGISTERED_SERVICE_TBL_NOROWS_AVAILABLE",      "No services available to register"},
    {"REGISTERED_SERVICE_TBL_WSDL",                  "Service WSDL"},
    {"REGISTERED_SERVICE_TBL_SVCKEY",                "Service Key"},
    {"REGISTERED_SERVICE_TBL_BIZKEY",                "Business Key"},

    // Registered Sources

     {"REGISTERED_SOURCES_SERVICES_TITLE",             "Registered Sources and Services"},
     {"REGISTERED_SOURCES_SERVICES_HELPTEXT", "Use this page to register sources and services. Applications can use these registered sources and services for easy integration with internal and external web services."},
     {"REGISTERED_SOURCE_TITLE",                          "Sources"},
     {"REGISTERED_SOURCE_DELETE_TITLE",              "Unregister Selected Source"},
     {"REGISTERED_SOURCE_DELETE_MSG",                "The selected source {0} will be unregistered. Press OK to continue."},
     {"REGISTERED_SOURCE_HEAD_MSG1",                 "Registered Sources"},
     {"REGISTERED_SOURCE_HEAD_MSG2",                 "Use this section to register/edit/delete source profiles, import services from the registered sources or publish services to registered UDDI sources. Select a source row to check out registered services, if any, imported from the selected source location."},
     {"REGISTERED_SOURCE_HEAD_SEL_MSG",              "A source must be selected to perform the operation"},
     {"REGISTERED_SOURCE_NO_PROXY_FOR_UDDI_MSG",     "Proxy must be set for using UDDI sources"},
     {"REGISTERED_SOURCE_TB_REGISTER_SD",            "Register new source"},
     {"REGISTERED_SOURCE_TB_REGISTER",               "Register"},
     {"REGISTERED_SOURCE_TB_EDIT",                   "Edit"},
     {"REGISTERED_SOURCE_TB_EDIT_SD",                "Edit selected source"},
     {"REGISTERED_SOURCE_TB_UNREGISTER",             "Unregister"},
     {"REGISTERED_SOURCE_TB_UNREGISTER_SD",          "Unregister selected sources"},
     {"REGISTERED_SOURCE_TBL_NOROWS",                "No sources registered"},
     {"REGISTERED_WSILREFS_TBL_NOROWS",               "No WSIL references available"},
     {"REGISTERED_SOURCE_TBL_NAME",                  "Source Name"},
     {"REGISTERED_SOURCE_TBL_DESC",                  "Source Description"},
     {"REGISTERED_SOURCE_TBL_LOC",                   "Source Location"},
     {"REGISTERED_SOURCE_TBL_WSIL_FILE",             "WSIL File"},
     {"REGISTERED_SOURCE_TBL_WSIL_FILE_SD",          "Select a WSIL File from filesystem"},
     {"REGISTERED_SOURCE_TBL_TYPE",                    "Source Type"},
     {"REGISTERED_SOURCE_TBL_USERID",                  "Source User ID"},
     {"REGISTERED_TB_ADD",                              "Add"},
     {"REGISTERED_TB_EDIT",                              "Edit"},
     {"REGISTERED_TB_DELETE",                            "Delete"},
     {"REGISTERED_TBL_NAME",                           "Name"},
     {"REGISTERED_TBL_DESC",                           "Description"},
     {"REGISTERED_TBL_LOC",                            "Source URL"},
     {"REGISTERED_UDDI_PUB_LOC",                       "Publication URL"},
     {"REGISTERED_UDDI_SEC_LOC",                       "Security URL"},
     {"REGISTERED_TBL_TYPE",                             "Type"},
     {"REGISTERED_TBL_USERID",                         "User ID"},
     {"REGISTERED_TBL_PASSWORD",                         "Password"},

  // New Service
    {"REG_NEW_SERVICE_UDDI_POPUP_TITLE", "Service Details from UDDI"},
    {"REG_NEW_SERVICE_TITLE", "Register New Service"},
    {"REG_NEW_SERVICE_HEAD_MSG1", "Register New Service"},
    {"REG_NEW_SERVICE_HEAD_MSG2", "To register new services, follow instructions below; or, click 'OK' button to navigate back to the 'Registered Sources and Services' page."},
    {"REG_NEW_SERVICE_BUTTON_CLEAR", "Clear"},
    {"REG_NEW_SERVICE_BUTTON_PROCESS", "Process"},

    //Section-1
    {"REG_NEW_SERVICE_URL_IMP",   "WSIL URL"},
    {"REG_NEW_SERVICE_URL_IMP_OPTION",                 "WSIL import from URL"},
    {"REG_NEW_SERVICE_URL_IMP_SD",                     "Enter the URL where the WSIL is available"},
    {"REG_NEW_SERVICE_URL_BASICAUTH",                     "Basic Authorization"},
    {"REG_NEW_SERVICE_URL_BASICAUTH_EN",                     "Enable"},
    {"REG_NEW_SERVICE_URL_USER",                     "Username"},
    {"REG_NEW_SERVICE_URL_PASS",                     "Password"},
    {"REG_NEW_SERVICE_FILE_IMP",   "WSIL File"},
    {"REG_NEW_SERVICE_FILE_IMP_OPTION",       "WSIL import from File"},
    {"REG_NEW_SERVICE_FILE_IMP_SD",           "Select a file from the local file system"},
    {"REG_NEW_SERVICE_UDDIv3",  "UDDI v3 registry import"},
    {"REG_NEW_SERVICE_UDDIv3_URL",   "UDDI v3 URL"},
    {"REG_NEW_SERVICE_UDDIv3_URL_SD",     "Enter the UDDI v3 URL. Example: http://uddiserver:8080/inquire"},

    {"REG_NEW_SERVICE_UDDI_PARSE_ERR_TITLE",  "UDDI Parsing failed"},   // Title of the UDDI importing error dialog
    {"REG_NEW_SERVICE_UDDI_PARSE_ERR_SHORT", "Error while parsing UDDI URL"}, // Short description shown in the alert dialog
    {"REG_NEW_SERVICE_UDDI_PARSE_ERR_LONG",  "The UDDI URL could not be parsed due to the following error - {0}"},

    {"REG_NEW_SERVICE_PARSE_ERR_TITLE",  "WSIL Parsing failed"},
    {"REG_NEW_SERVICE_PARSE_ERR_SHORT", "Error while parsing WSIL file"},
    {"REG_NEW_SERVICE_PARSE_ERR_LONG",  "The WSIL could not be parsed due to the following error - {0}"},

    // Section-2
    {"REG_NEW_SERVICE_SEC2_WSDL_HEAD", "Services Available in WSIL"},
    {"REG_NEW_SERVICE_SEC2_WSDL_MSG", "To register services, select one or more services and click Register."},
    {"REG_NEW_SERVICE_SEC2_WSDL_TBL_VIEWDETAILS",     "View Service Details"},
    {"REG_NEW_SERVICE_SEC2_WSDL_TBL_VIEWDETAILS_SD", "View the details of the selected service as available in the UDDI registry"},
    {"REG_NEW_SERVICE_SEC2_WSDL_TBL_MODIFY",     "Edit"},
    {"REG_NEW_SERVICE_SEC2_WSDL_TBL_MODIFY_SD",  "Edit service name and description"},

    // Section 2a
    {"REG_NEW_SERVICE_SEC2_REF_HEAD",                 "References Available in WSIL"},
    {"REG_NEW_SERVICE_SEC2_REF_MSG",                  "Use this table if you want to register services for a referenced WSIL instead of the current WSIL. When you click the Process icon below, the current WSIL on this page will be replaced by the referenced WSIL. You can then register services from the referenced WSIL."},
    {"REG_NEW_SERVICE_SEC2_REF_TBL_LOC",              "Reference Location"},
    {"REG_NEW_SERVICE_SEC2_REF_TBL_DESC",             "Reference Description"},
    {"REG_NEW_SERVICE_SEC2_REF_TBL_FOLLOW",           "Follow"},
    {"REG_NEW_SERVICE_SEC2_REF_TBL_FOLLOW_SD",        "Process this WSIL reference. The current WSIL on this page will be replaced by the referenced WSIL."},

    //Section 3
    {"REG_NEW_SERVICE_SUCCESS_MSG", "The service(s) have been successfully registered."},
    {"REG_NEW_SERVICE_REGISTER_TABLE_SELECT_MSG", "At least one service must be selected for registration"},

    //Errors
    {"REG_NEW_SERVICE_REGISTER_ERR_TITLE", "Service registration failed"},
    {"REG_NEW_SERVICE_REGISTER_ERR_SHORT", "Error while registering service into the registry"},
    {"REG_NEW_SERVICE_REGISTER_ERR_LONG", "The service could not be registered due to the following error - "},

     //Section-2
    {"REG_NEW_SERVICE_SEC2_UDDI_HEAD", "Services available in UDDI"},

    // Register a new Source
     {"REG_NEW_SOURCE_TITLE", "Register New Source"},

     // Errors New Source
     {"REG_NEW_SOURCE_REGISTER_ERR_TITLE", "Source registration failed"},
     {"REG_NEW_SOURCE_REGISTER_ERR_SHORT", "Error while registering source into the registry"},
     {"REG_NEW_SOURCE_REGISTER_ERR_LONG", "The source could not be registered due to the following error - "},


     // Edit service page
     {"REG_EDIT_SERVICE_TITLE",                "Edit Service"},
     {"REG_EDIT_SERVICE_ERR_TITLE",            "Service Registry operation error"},
     {"REG_EDIT_SERVICE_ERR_EXISTS_SHORT",     "The selected service name already exists in the registry"},
     {"REG_EDIT_SERVICE_ERR_EXISTS_LONG",      "A service with the same name exists in the registry. Please use another name to register the service"},
     {"REG_EDIT_SERVICE_ERR_GENERAL_SHORT",    "An error occurred while performing the operation"},
     {"REG_EDIT_SERVICE_ERR_GENERAL_LONG",     "The following error occurred - "},
     {"REG_EDIT_SOURCE_TITLE", "Edit Source"},


     // Edit source
     {"REG_EDIT_SOURCE_ERR_TITLE",            "Source Registry operation error"},
     {"REG_EDIT_SOURCE_ERR_GENERAL_SHORT",    "An error occurred while performing the operation"},
     {"REG_EDIT_SOURCE_ERR_GENERAL_LONG",     "The following error occurred. {0}"},

     // Errors general
     {"REG_UDDI_SOURCESLIST_EMPTY_ERR_SHORT", "No registered UDDI sources."},
     {"REG_UDDI_SOURCESLIST_EMPTY_ERR_LONG", "Please register UDDI source(s) and retry."},

     // Service picker
     {"REG_PICKER_TITLE", "Select Registered Service"},
     {"REG_PICKER_BUTTON_SELECT", "Select"},
     {"REG_PICKER_BUTTON_CANCEL", "Cancel"},
     {"REG_PICKER_TEXT",  "Select the service and click the \"Select\" button below"},
     {"REG_PICKER_CLINET_BUTTON", "Select Service"},
     {"REG_SAMPLE_PAGE_TITLE", "Sample Service Picker Usage"},
     {"REG_SAMPLE_PAGE_WSDL",  "Service Location"},
     {"REG_SAMPLE_PAGE_LOOKUP",  "Lookup"},
     {"REG_FILL_DETAILS_TITLE", "Unable To Load Service"},
     {"REG_FILL_DETAILS_SHORT",  "Unable to load service details from registry"} ,
     {"REG_FILL_DETAILS_LONG",  "There was an exception while loading the service details from registry"},

      // Publish Service page
      {"REG_PUBLISH_SERVICE_TITLE",               "Publish Service to UDDI"},
      {"REG_PUBLISH_SERVICE_HEAD_MSG1",           "Publish Service to UDDI"},
      {"REG_PUBLISH_SERVICE_HEAD_MSG",            "Choose a UDDI publication source, then select a Business to publish the service."},
      {"REG_PUBLISH_SERVICE_HEAD_MSG2",          "Enter Service information, then select a Business to publish the service."},
      {"LABEL_UDDI_SOURCE",                       "UDDI Source"},
      {"LABEL_BUSINESS_NAME",                     "Business Name"},
      {"REG_UDDI_PUB_SERVICE_DEF_LOC",            "Service Definition Location"},

      // Errors
      {"REG_UDDI_PUBLISH_ERR_TITLE",                "Publishing Error"},
      {"REG_UDDI_PUBLISH_SERVICE_ERR_SHORT",        "Error while publishing to UDDI registry."},
      {"REG_UDDI_PUBLISH_SERVICE_ERR_LONG",         "The Service could not be published due the following error - "},

      // Publish Service page
      {"REG_PUBLISH_SERVICE_BUTTON",                "Publish"},
      {"REG_SERVICE_PUBLICATION",                   "Publication"},
      {"REG_SERVICE_PUB_SUCCESS_MSG",               "The service {0} has been successfully published to the UDDI registry."},
      {"REG_SERVICE_PUB_FAILURE_MSG",               "Need more information about the service for publishing to UDDI registry."},
      {"REG_SERVICE_PUB_CONFLICT_MSG",              "The Service {0} could not be published due to a conflict: The target UDDI registry already contains the same service."},
      {"REG_UDDI_UNPUBLISHABLE_SERVICE_ERR_SHORT",  "The Service {0} cannot be re-published."},
      {"REG_UDDI_UNPUBLISHABLE_SERVICE_ERR_LONG",   "Service was previously published by another entity. Please check the UDDI registry."},
      {"REG_SERVICE_PUB_INVALID_SEC_URL_MSG",       "Invalid Security URL : {0}"},
      {"REG_SERVICE_PUB_INVALID_PUB_URL_MSG",       "Invalid Publish URL : {0}"},
      {"REG_SERVICE_PUB_INVALID_INQ_URL_MSG",       "Invalid Inquiry URL : {0}"},
      {"REG_UDDI_PUBLISH_SOURCE_SERVICE_LOADING_ERR",        "Unable to load sources and services from registry"},  // source/service loading error
      {"REG_UDDI_PUBLISH_BIZINFO_FETCH_ERR",        "Unable to fetch Business Entities from UDDI registry. Please check connectivity with UDDI registry."},
      // Parsing Errors
      {"REG_UNABLE_TO_CREATE_DOC_FROM_FILE_ERR",            "Unable to create document from file : {0} :"},
      {"REG_UNABLE_TO_CREATE_DOC_FROM_STREAM_ERR",          "Unable to create document from stream."},
      {"REG_UNABLE_TO_CREATE_DOC_FROM_URL_ERR",             "Unable to create document from URL : {0} :"},
      {"REG_UNABLE_TO_CREATE_DOC_FROM_INPUTSTREAM_ERR",      "Error parsing data from inputstream : "},
      {"REG_UNABLE_TO_LOAD_SRC_SVC_FROM_REG_CACHE_ERR",      "Unable to load sources from source/service registry cache."},
      {"REG_URL_FILELOC_REQD_ERR",                          "Either the URL or file location must be specified."},
      {"REG_INVALID_URL_LOCATION_ERR",                      "Invalid URL location."},
      {"REG_UNABLE_LOAD_DOC_FROM_URL_ERR",                  "Unable to load/parse document from URL: {0} :"},
      {"REG_UNABLE_PARSE_DOC_FROM_FILE_ERR",                "Unable to parse document at location: {0} :"},
      {"REG_INCOMPATIBLE_PROTOCOLTYPE_FILE_ERR",            "Bad combination of protocol Type : {0} and file: {1} :"},
      {"REG_INVALID_FILE_LOC_ERR",                          "The file location: {0} is invalid :"},
      {"REG_REFRESHING_CACHE_ERR",                          "Error while refreshing cache."},
      {"REG_SOURCEINFO_MISSING_REQD_FIELDS_ERR",            "Cannot insert into (or update) MGMT_WS_REGISTERED_SOURCES if one the mandatory column is null"},

      {"REG_FLUSHING_CACHE_ERR",                            "Error while flushing cache."},
      {"REG_SOURCEINFO_DELETE_SRC_REQD_ERR",                "Cannot delete from MGMT_WS_REGISTERED_SOURCES. Source has to be provided."},
      {"REG_SOURCEINFO_DELETE_SRCNAME_REQD_ERR",            "Cannot delete from MGMT_WS_REGISTERED_SOURCES. Source Name has to be provided."},
      {"REG_SOURCEINFO_DELETE_DOMAINNAME_REQD_ERR",         "Cannot delete from MGMT_WS_REGISTERED_SOURCES. Source Domain Name has to be provided."},
      {"REG_SOURCEINFO_FILENAME_REQD_ERR",                  "A good filename with filepath must be specified :"},
      {"REG_SERVICEINFO_DOESNOT_EXIST_ERR",                 "The service {0} does not exist in the registry. Cannot update."},
      {"REG_SERVICEINFO_EXISTS_SAME_WSDL_ERR",              "Cache registry already contains a service with wsdl: {0} :"},
      {"REG_SOURCEINFO_NONE_SELECTED_FOR_SAVING_ERR",       "No sources have been selected to be saved."},
      {"REG_SOURCEINFO_DOESNOT_EXIST_ERR",                  "The source {0} does not exist in the registry. Cannot update."},
      {"REG_SOURCEINFO_ALREADY_EXIST_ERR",                  "Cache registry already contains a source with name: {0} "},
      {"REG_SOURCEINFO_LOCATION_REQD_ERR",                  "SourceInfo location cannot be null for Source Name: {0} "},
      {"REG_SOURCEINFO_LOCATION_ALREADY_EXIST_ERR",         "Cache registry already contains a source with location: {0}"},
      {"REG_UNABLE_WRITE_INPUTSTREAM_TO_FILE_ERR",          "Unable write inputStream to file."},
      {"REG_SERVICEINFO_NON_UNIQUE_NAME_ERR",               "Two services exists with the same name: {0}."},
      {"REG_SERVICEINFO_MISSING_REQD_FIELDS_ERR",           "Cannot insert into (or update) MGMT_WS_REGISTERED_SERVICES if one the mandatory column is null"},
      {"REG_SERVICEINFO_DELETE_SRC_REQD_ERR",               "Cannot delete from MGMT_WS_REGISTERED_SERVICES. Service has to be provided."},
      {"REG_SERVICEINFO_DELETE_SRCNAME_REQD_ERR",           "Cannot delete from MGMT_WS_REGISTERED_SERVICES. Service Name has to be provided."},
      {"REG_UNKNOWN_PROTOCOL_TYPE_ERR",                     "Unknown protocol type."},

      {"REG_INVALID_WSIL_FILE_ERR",                         "Not a valid WSIL file."},
      {"REG_UDDI_PUBLISH_NO_TGT_INFO_ERR_LONG",          "Target Information is missing. Caller of the UDDI publication needs to pass valid target name and target type information."},
      {"REG_UDDI_PUBLISH_CONTAINER_APP_DOWN_ERR_LONG",    "Application containing the selected Web Service may not be up. Make sure the container application is up, then retry."},
      {"REG_UDDI_PUBLISH_SVC_DEF_DESC", "Service published by Enterprise Manager."},
      {"REG_NEW_WSIL_FILE_DEF_DESC", "- new WSIL Ref Source"}

    };

}
