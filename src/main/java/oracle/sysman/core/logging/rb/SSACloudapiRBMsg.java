/*
 * Holds the cloud API message texts as a list resource bundle keyed by message ID, and formats
 * them on request. The static BUNDLE is loaded through ResourceBundle.getBundle with this class's
 * own fully qualified name. ResourceBundle therefore builds an instance of this class, or of a
 * locale-specific subclass it finds under the same base name, and reads the key/value rows that
 * getContents returns. Callers pass a key and arguments to GETRBMSG, which fetches the pattern
 * from BUNDLE and fills its numbered placeholders through MessageFormat. All state is static and
 * is set when the class is initialized.
 */
package oracle.sysman.core.logging.rb;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Each row of contents pairs a String key with a text value, and a ResourceBundle lookup by key
 * returns that value. getBundle creates the bundle reflectively, so this class depends on its
 * implicit public no-argument constructor. BUNDLE is looked up with the default locale. A missing
 * bundle makes getBundle throw MissingResourceException during class initialization, which then
 * surfaces as an ExceptionInInitializerError.
 */
public class SSACloudapiRBMsg extends ListResourceBundle
{
  /**
   The class name of the message resource bundle.
   */
  public final static String BUNDLECLASS = "oracle.sysman.core.logging.rb.SSACloudapiRBMsg";

  /**
   The loaded message resource bundle.
   */
  public static ResourceBundle BUNDLE = ResourceBundle.getBundle(BUNDLECLASS);
  
  /**
   * Looks up the pattern for key str in BUNDLE and substitutes realObjs into its numbered {n}
   * placeholders. getString throws MissingResourceException when the key is absent. The match is
   * exact, so a key written with an underscore after EM is a different key from one written with a
   * hyphen. For example, EM-03653-6 with the arguments PUT and "GET, POST" yields: Request Method
   * 'PUT' is not supported. Only 'GET, POST' are supported. MessageFormat turns non-string
   * arguments into text, so numbers and dates come out in the default locale's format.
   */
  public static String GETRBMSG(String str, Object... realObjs) {
    // A doubled single quote in a pattern prints as one literal quote, which is why the filled-in
    // values appear wrapped in quotes. Arguments beyond the highest placeholder are ignored. A
    // placeholder with no matching argument stays in the output as its literal {n} text, so
    // calling with no arguments on EM-03666-5 gives '{0}' cannot be null. An entry whose value is
    // the empty string formats to an empty string.
    return MessageFormat.format(BUNDLE.getString(str),realObjs); // replace pattern by parameters.
  }

  /**
   * Supplies the rows that ListResourceBundle uses to answer key lookups, and every key in them
   * must be a String. The row whose key is oracle.core.ojdl.logging.MessageIdKeyResourceBundle is
   * an ordinary entry like the rest and is read by that key. Rows are grouped under a header key
   * per five-digit code whose value describes the group. For example, EM-03655 heads EM-03655-1
   * through EM-03655-17.
   */
  public Object[][] getContents()
  {
      // Returns the static contents array itself rather than a copy. Code that writes into the
      // returned array therefore writes into the same rows this bundle was built from.
      return contents;
  }

  /**
   The key-value pair contents of the message resource bundle.
   */
  static final Object[][] contents =
  {
    // LOCALIZE THE VALUES IN THE FOLLOWING LINES ...
    { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle" , "OJDL" },
    
    { "EM-03651"        , "message for the Cloud resource" },
    
    { "EM-03651-1"      , "Interaction Method ''{0}'' is not supported by the Cloud Resource. Cloud Resource supports ''{1}''" },
    { "EM-03651-2"      , "The URI Space ''{0}'' specified in the request uri ''{1}'' cannot be supported by the Cloud Resource. Cloud Resource supports URIs in the space ''{2}''" },
    { "EM-03651-3"      , "Media Type ''{0}'' specified in the request cannot be supported by the Cloud Resource. Cloud Resource supports Media Type ''{1}''" },
    { "EM-03651-4"      , "Oracle Cloud by Enterprise Manager" },
    { "EM-03651-5"      , "This represents the Cloud resource of the Oracle Enterprise Manager Cloud Management solution" },
    { "EM-03651-6"      , "Could not aggregate service templates from service provider ''{0}''" },
    { "EM-03651-7"      , "Could not aggregate service requests from service provider ''{0}''" },
    { "EM-03651-8"      , "Could not aggregate zones from service provider ''{0}''" },
    { "EM-03651-9"      , "Could not aggregate service requests from service provider ''{0}''" },
    { "EM-03651-10"      , "Could not populate attribute ''{0}''" },
    
    { "EM-03652"    , "messages for the CloudResource abstract class" },
    
    { "EM-03652-1"      , "Could not obtain the Connection necessary to perform SQL operations. This is highly unexpected and you should contact Enterprise Manager administrators for consultation" },
    { "EM-03652-2"      , "Encountered SQL Exception while trying to execute a query" },
    
    { "EM-03653"        , "messages for the CloudServiceProvider abstract class" },

    { "EM-03653-1"      , "Could not append fragment ''{1}'' to the uri ''{0}''" },
    { "EM-03653-2"      , "Could not decode the uri ''{0}'' using the ''{1}''" },
    { "EM-03653-3"      , "Could not populate metric data for metric ''{1}'' on the entity ''{2}'' of Instance type ''{0}''. The query parameters for metric data population is ''{3}''. The exception stack trace should provide information about the error" },
    { "EM-03653-4"      , "The implementation of the Cloud Service Provider by ''{0}'' does not provide a non-empty Type" },
    { "EM-03653-5"      , "Could not construct a valid URI space for provider ''{0}''" },
    { "EM-03653-6"      , "Request Method ''{0}'' is not supported. Only ''{1}'' are supported" },
    { "EM-03653-7"      , "Http Session is not defined and should have been created by the authentication process for the request ''{0}''" },
    { "EM-03653-8"      , "EM Security Context not found in the Http Session Attribute map for the request ''{0}''.  It should have been created as part of the authentication process" },
    { "EM-03653-9"      , "Cannot obtain Requests for Service Type ''{0}''" },
    { "EM-03653-10"      , "" },
    
    { "EM-03654"        , "messages for the instance type resource" },

    { "EM-03654-1"      , "Could not determine the provider and instance type name from the uri ''{0}''" },
    { "EM-03654-2"      , "Could not construct the URI for the instance type with provider type ''{0}'' and instance type name ''{1}'' with media type ''{2}''" },
    
    { "EM-03655"      , "messages for the metric resource" },

    { "EM-03655-1"      , "Interaction Method ''{0}'' is not supported by the Metric Resource. Metric Resource supports ''{1}''" },
    { "EM-03655-2"      , "The URI Space ''{0}'' specified in the request uri ''{1}'' cannot be supported by the Metric Resource. Metric Resource supports URIs in the space ''{2}''" },
    { "EM-03655-3"      , "The parameter ''{0}'' cannot be null while trying to initialize the Metric resource" },
    { "EM-03655-4"      , "The URI ''{0}'' does not have a well form format for the Generic Metric resource." },
    { "EM-03655-5"      , "Cannot URL Decode the Metric information from the URI ''{0}''. The information decoded are ''{1}'', ''{2}'', ''{3}'', ''{4}''" },
    { "EM-03655-6"      , "Could not find a valid ''{0}'' given the name ''{1}'' for determining the Metric Information" },
    { "EM-03655-7"      , "Context ID cannot be null for Metric initialization" },
    { "EM-03655-8"      , "Metric Properties ''{0}'' must all be specified for metric type ''{1}''" },
    { "EM-03655-9"      , "Could not construct Metric URI in the Metric's URI Space ''{0}''" },
    { "EM-03655-10"      , "Metric Resource does not support request method ''{0}''. Metric resource supports ''{1}'' method(s)" },
    { "EM-03655-11"      , "Cannot decode date ''{0}'' from the query parameters for population of the metric" },
    { "EM-03655-12"      , "Could not populate the Metric ''{0}'' rollup data given id ''{1}'' with group ''{2}'', column ''{3}'', on start time ''{4}'' and end time ''{5}''" },
    { "EM-03655-13"      , "Both Metric Target information and Metric metadata information must be specified for metric value population" },
    { "EM-03655-14"      , "Expected exactly one value from the current metric value query. However, the following were received instead. ''{0}''" },
    { "EM-03655-15"      , "Unexpected null value for the current metric value" },
    { "EM-03655-16"      , "Could not populate the current metric value. Exception stack trace should provide some information about reasons that population failed" },
    { "EM-03655-17"      , "Could not determine the date by the Epoch time indicated by ''{0}'' in the range query parameter ''{1}''" },
    
    { "EM-03656"      , "messages for the Multiple Keys Metric resource" },

    { "EM-03656-1"      , "Metric Type ''{0}'' must contain property ''{1}'' in the metadata" },
    { "EM-03656-2"      , "Unexpected metadata ''{0}'' indicating the number of key parts in the metric. The number of key parts in the metric must be equal or greater than 0" },
    { "EM-03656-3"      , "Both context ID for the metric target and the metric metadata information must be specified" },
    { "EM-03656-4"      , "Unexpected metric type ''{0}'' specified. Only ''{1}'' is supported" },
    { "EM-03656-5"      , "All the metadata needs to be specified for this metric to be valid. The current specified values are ''{0}''=''{1}''" },
    { "EM-03656-6"      , "Could not populate the Metric ''{0}'' rollup data given id ''{1}'' with group ''{2}'', column ''{3}'', on start time ''{4}'' and end time ''{5}''" },
    { "EM-03656-7"      , "The query for current metric values for context id ''{0}'' with group ''{1}'' and column ''{2}'' does not return any value" },
    { "EM-03656-8"      , "Could not populate the current metric value. Exception stack trace should provide some information about reasons that population failed" },
    { "EM-03656-9"      , "" },
    
    { "EM-03657"      , "messages for the Resource Interaction metadata" },

    { "EM-03657-1"      , "''{0}'' Interaction cannot have an empty ''{1}'' type" },
    
    { "EM-03658"      , "messages for the Service Instance resource" },

    { "EM-03658-1"      , "''{0}'' attribute must be specified for the Service Instance" },
    { "EM-03658-2"      , "More than 1 Request information entries found for service instance with ID ''{0}''" },
    { "EM-03658-3"      , "The ''{1}'' from the request information for service instance with ID ''{0}'' is not valid" },
    { "EM-03658-4"      , "Could not determine the request information for service instance with ID ''{0}''" },
    { "EM-03658-5"      , "More than 1 Status information entries found for service instance with ID ''{0}''" },
    { "EM-03658-6"      , "" },
    { "EM-03658-7"      , "" },
    { "EM-03658-8"      , "" },
    
    { "EM-03659"      , "messages for the service type resource" },

    { "EM-03659-1"      , "Interaction Method ''{0}'' is not supported by the Service Type Resource. Service Type Resource supports ''{1}''" },
    { "EM-03659-2"      , "Media Type ''{0}'' specified in the request cannot be supported by the Service Type Resource. Service Type Resource supports Media Type ''{1}''" },
    { "EM-03659-3"      , "Cannot construct URI for the service type ''{0}''" },
    { "EM-03659-4"      , "Cloud not aggregate ''{0}'' from service type ''{1}''" },
    { "EM-03659-5"      , "" },
    
    { "EM-03660"      , "messages for the EM Cloud Servlet" },

    { "EM-03660-1"      , "''{2}'' is specifying the Cloud Service Type ''{0}'' that is already specified by ''{1}''. Each Cloud Service Type must have unique type" },
    { "EM-03660-2"      , "Cloud Service Type ''{0}'' has the same URI space ''{1}'' as the framework URI space ''{2}''. Each Cloud Service Type must have unique URI space from the framework" },
    { "EM-03660-3"      , "Cloud Service Type ''{0}'' specifies a mapping URI space ''{1}'' that is the same as the framework URI space ''{2}''. Each mapping URI space from Cloud Service Type must be unique URI space from the framework" },
    { "EM-03660-4"      , "Mapping URI Space ''{0}'' from Cloud Service Type ''{1}'' is already specified by Cloud Service Type ''{2}''. Each mapping URI space can only be mapped to a single Cloud Service Type" },
    { "EM-03660-5"      , "Cloud Service Type Class ''{0}'' did not specify a valid type. Each Cloud Service Type must specify a valid type name" },
    { "EM-03660-6"      , "User ''{0}'' does not have access to the resource interaction in the Cloud Service Type ''{1}'' with ''{2}'' method on accept type ''{3}'' and content type ''{4}''. Given the interaction, the recommended accept type is ''{5}''" },
    { "EM-03660-7"      , "User ''{0}'' does not have access to the Cloud Service Type ''{1}''" },
    { "EM-03660-8"      , "Could not route to the Cloud Service Type ''{0}''. The exception stack trace should provide some information about the reason of the failure" },
    { "EM-03660-9"      , "User ''{0}'' does not have access to the Generic resource interaction with method ''{1}'' on accept type ''{2}'' and content type ''{3}''" },
    { "EM-03660-10"      , "Request URI ''{0}'' for Generic resource does not map to any existing cloud resources" },
    { "EM-03660-11"      , "Request URI ''{0}'' for Service Type Metadata does not contain valid references" },
    { "EM-03660-12"      , "Request URI ''{0}'' for Service Type Metadata does not have a corresponding Cloud Service Type" },
    { "EM-03660-13"      , "Could not find a corresponding generic Resource to handle the request URI ''{0}''" },
    { "EM-03660-14"      , "Encountered Unexpected Exception while trying to determine the resource processor. The exception stack trace should provide some information" },
    { "EM-03660-15"      , "The information ''{0}'' does not correspond to a valid Instance Type information" },
    { "EM-03660-16"      , "The Cloud Service Type ''{0}'' does not exist" },
    { "EM-03660-17"      , "The Instance Type ''{0}'' does not exist in the Cloud Service Type ''{1}''" },
    { "EM-03660-18"      , "Http Request with Header ''{0}'' value ''{1}'' is not a supported implementation. The current implementation version is ''{2}''" },
    { "EM-03660-19"      , "Abnormal Resource Access Condition for ''{0}'' interaction with request URI ''{1}''" },
    { "EM-03660-20"      , "Request URI ''{0}'' for Quota Usage does not contain valid references" },
    { "EM-03660-21"      , "Request URI ''{0}'' for Quota Usage does not have a corresponding Cloud Service Type" },
    
    { "EM-03661"      , "Messages for Cloud Interactions resource" },

    { "EM_03661-1"      , "Cloud Media Type Interactions" },
    { "EM_03661-2"      , "List of the Cloud Media Type Interactions that are supported" },
    
    { "EM-03662"      , "Messages for Software Library Component resource" },

    { "EM_03662-1"      , "Component Summary has component metadata ''{0}'' with value ''{1}'' that does not match ''{2}''" },
    { "EM_03662-2"      , "''{0}'' Request with Content-Type ''{1}'' and Accept ''{2}'' is not supported by ''{3}''" },
    { "EM_03662-3"      , "Content Type of the Request is ''{0}'' while expecting ''{1}''" },
    { "EM_03662-4"      , "Could not process request for processing mixed data in the form" },
    { "EM_03662-5"      , "''{0}'' Request is not supported" },
    { "EM_03662-6"      , "Request is missing metadata information for Software Library entity specification" },
    { "EM_03662-7"      , "Content-Type ''{0}'' is not a valid media type for ''{1}'' request on the Software Library resource type ''{2}''" },
    { "EM_03662-8"      , "Could not process the content body to determine the Software Library entity specification" },
    { "EM_03662-9"      , "Could not create component state from Software Library" },
    { "EM_03662-10"      , "Could not upload file into Software Library ''{0}''" },
    { "EM_03662-11"      , "Could not finalize the component for uploading into Software Library" },
    { "EM_03662-12"      , "" },
    
    { "EM-03663"      , "messages for Abstract Rest Servlet class" },

    { "EM_03663-1"      , "Unexpected NULL response code generated" },
    { "EM_03663-2"      , "Unexpected NULL response object generated" },
    { "EM_03663-3"      , "Unexpected Malformed response object generated" },
    { "EM_03663-4"      , "Unexpected Condition where the authentication process does not create EM Security Context" },
    { "EM_03663-5"      , "Could not form proper URL from the request ''{0}''" },
    { "EM_03663-6"      , "Could not find header ''{0}'' in the request" },
    { "EM_03663-7"      , "Unexpected Condition where Regular Expression Pattern is not initialized!" },
    { "EM_03663-8"      , "Invalid EM User Credential with User Name ''{0}''" },
    { "EM_03663-9"      , "Some issues detected while trying to authenticate the user ''{0}''. This may be intermittent" },
    { "EM_03663-10"      , "Header ''{0}'' does not have a well formed Base64 coded credential for ''{1}''" },
    { "EM_03663-11"      , "Unexpected Condition where Header ''{0}'' does not have a proper Regex matching group" },
    { "EM_03663-12"      , "Header ''{0}'' does not have well formed format for ''{1}'':''{2}''" },
    { "EM_03663-13"      , "" },
    { "EM_03663-14"      , "" },
    { "EM_03663-15"      , "" },
    { "EM_03663-16"      , "" },
    { "EM_03663-17"      , "" },
    { "EM_03663-18"      , "" },
    
    { "EM-03664"      , "Messages for Rest Helper utility class" },

    { "EM-03664-1"      , "Could not parse date ''{0}'' with ISO format ''{1}''" },
    { "EM-03664-2"      , "Required header ''{0}'' was not specified in the request" },
    { "EM-03664-3"      , "Unexpected Exception during the parsing of the JSON content" },
    { "EM-03664-4"      , "Request Content could not be parsed. Could be JSON syntax error" },
    { "EM-03664-5"      , "Could not generated JSON object" },
    { "EM-03664-6"      , "Could not decode ''{0}'' with UTF-8 format" },
    { "EM-03664-7"      , "" },
    { "EM-03664-8"      , "" },
    { "EM-03664-9"      , "" },
    { "EM-03664-10"      , "" },
    
    { "EM-03665"      , "Messages for the search package" },

    { "EM-03665-1"      , "URI Space for the resource find cannot be null. Abnormal internal condition" },
    { "EM-03665-2"      , "Request URI ''{0}'' specified in the request is not in the same space as the resource find metadata space ''{1}''" },
    { "EM-03665-3"      , "This is a Resource Finds for ''{0}'' with media type ''{1}''" },
    { "EM-03665-4"      , "Method ''{0}'' is not supported by the Resource Finds with media type ''{1}''" },
    { "EM-03665-5"      , "Service Type ''{0}'' is not recognized by the Resource Finds with media type ''{1}''" },
    { "EM-03665-6"      , "Could not build a filter with key ''{0}'' due to exception ''{1}''" },
    { "EM-03665-7"      , "''{0}'' for ''{1}'' cannot have empty or null filter attribute ''{2}''" },
    { "EM-03665-8"      , "''{0}'' for ''{1}'' cannot recognize ''{2}'' value ''{3}''" },
    { "EM-03665-9"      , "Service Type ''{0}'' does not recognize ''{1}'' for filter ''{2}'' with value ''{3}''" },
    { "EM-03665-10"      , "Could not process 'filters' attribute with value ''{0}'' with exception ''{1}''" },
    
    { "EM-03666"      , "Messages for the Cloud SDK API utility package" },

    { "EM-03666-1"      , "Could not get Connection from EM Security Context object" },
    { "EM-03666-2"      , "Could not commit the transaction to complete the streaming of the file identified by ''{0}''" },
    { "EM-03666-3"      , "Could not transfer the file identified by ''{0}''" },
    { "EM-03666-4"      , "Did not create Software Library component state successfully" },
    { "EM-03666-5"      , "''{0}'' cannot be null" },
    { "EM-03666-6"      , "Cannot find metadata ''{0}'' for ''{1}''" },
    { "EM-03666-7"      , "Default Storage Location is not setup for Software Library" },
    { "EM-03666-8"      , "Cannot generate Read Only file set for Software Library" },
    { "EM-03666-9"      , "Software Library is not yet setup for Write-able Components" },
    { "EM-03666-10"     , "Cannot generate Write-able file set for Software Library" },
    { "EM-03666-11"     , "''{0}'' not found for Software Library" },
    { "EM-03666-12"     , "Query Map ''{0}'' does not contain a valid URN for Software Library Component" },
    { "EM-03666-13"     , "Encountered ''{0}'' Exception while trying to access the Software Library with query ''{1}''" },
    { "EM-03666-14"     , "''{0}'' is not a valid URN for Software Library Component" },
    { "EM-03666-15"     , "Could not uniquely determine a Software Library Component with URN ''{0}''" },
    { "EM-03666-16"     , "" },
    { "EM-03666-17"     , "" },
    { "EM-03666-18"     , "" },
    { "EM-03666-19"     , "" },
    { "EM-03666-20"     , "" },
    
    { "EM-03667"        , "messages for json package" },

    { "EM-03667-1"      , "JsonObject#addElement does not allow null objects" },
    { "EM-03667-2"      , "Unknown Syntax Error" },
    { "EM-03667-3"      , " at line ''{0}'' column ''{1}'' location ''{2}''" },
    { "EM-03667-4"      , "Expected one of ''{0}'' but found ''{1}''" },
    { "EM-03667-5"      , "Name of a JsonElement cannot be null" },
    { "EM-03667-6"      , "Value of a JsonElement can not be null" },
    { "EM-03667-7"      , "Unknown JsonType: ''{0}''" },
    { "EM-03667-8"      , "Object ''{0}'' is not a Json Primitive Type" },
    { "EM-03667-9"      , "Object ''{0}'' is not a Json Array Type" },
    { "EM-03667-10"     , "Object ''{0}'' is not a Json Object Type" },
    { "EM-03667-11"     , "Input content to the JsonParser is null" },
    { "EM-03667-12"     , "Null JsonObject is not permitted" },
    { "EM-03667-13"     , "Unexpected Starting Condition" },
    { "EM-03667-14"     , "Unexpected Terminal Condition" },
    { "EM-03667-15"     , "Expecting quotes around a key of a JSON attribute" },
    { "EM-03667-16"     , "JSON Attribute Name cannot be null or empty" },
    { "EM-03667-17"     , "Expecting Proper Separators between JSON attribute key and value" },
    { "EM-03667-18"     , "Expecting Proper JSON attribute separator or terminal" },
    { "EM-03667-19"     , "Unexpected End Of Read while processing JSON attribute ''{0}''" },
    { "EM-03667-20"     , "Abnormal Condition: No JSON Element were created" },
    { "EM-03667-21"     , "Unknown Enclosure Character for Array type JSON attribute" },
    { "EM-03667-22"     , "Unexpected End of Read before end quote" },
    { "EM-03667-23"     , "New Line is not allowed during parsing of the quoted String" },
    { "EM-03667-24"     , "Illegal Escape Character" },
    { "EM-03667-25"     , "Unexpected End Of Read" },
    { "EM-03667-26"     , "" },
    { "EM-03667-27"     , "" },
    { "EM-03667-28"     , "" },
    { "EM-03667-29"     , "" },
    
    { "EM-03668"        , "Messages for Cloud Quota Usage" },

    { "EM-03668-1"      , "Interaction Method ''{0}'' is not supported by the Quota Usage Resource. Quota Usage Resource supports ''{1}''" },
    { "EM-03668-2"     , "Media Type ''{0}'' specified in the request cannot be supported by the Quota Usage Resource. Quota Usage Resource supports Media Type ''{1}''" },
    
    { "EM-03669"      , "Messages for Quota Definition" },

    { "EM-03669-1"      , "No Interaction Method is supported on the ResourceQuota Resource" },
    
    { "EM-03670"      , "" },
    { "EM-03671"      , "" },
    { "EM-03672"      , "" },
    { "EM-03673"      , "" },
    { "EM-03674"      , "" },
    { "EM-03675"      , "" },
    { "EM-03676"      , "" },
    { "EM-03677"      , "" },
    { "EM-03678"      , "" },
    { "EM-03679"      , "" },
    { "EM-03680"      , "" },
    { "EM-03681"      , "" },
    { "EM-03682"      , "" },
    { "EM-03683"      , "" },
    { "EM-03684"      , "" },
    { "EM-03685"      , "" },
    { "EM-03686"      , "" },
    { "EM-03687"      , "" },
    { "EM-03688"      , "" },
    { "EM-03689"      , "" },
    { "EM-03690"      , "" },
    { "EM-03691"      , "" },
    { "EM-03692"      , "" },
    { "EM-03693"      , "" },
    { "EM-03694"      , "" },
    { "EM-03695"      , "" },
    { "EM-03696"      , "" },
    { "EM-03697"      , "" },
    { "EM-03698"      , "" },
    { "EM-03699"      , "" },
    { "EM-03700"      , "" },
  };
}
