/*
 * Holds shared path fragments, template file names and placeholder markers for the SCAP upload
 * output, plus sed, which rewrites a file in place with a regex. The directory constants begin
 * with a slash, so they are appended to a base folder path.
 */
package oracle.sysman.core.compliance.services.scapdsparser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.io.FileUtils;

public class Utils {
	 /**
	  * Same folder name as the upload job's SCAP_UPLOAD_DIR, the folder under which that job lists
	  * the gccompliance tree.
	  */
	 protected static final String COMPLIANCE_OUTPUT_TMP_DIR="/scapupload/";
	 public static final String  GCCOMPLIANCE_DIR = "/gccompliance";
	 /**
	  * CE_OUTPUT_DIR, RULES_OUTPUT_DIR and STANDARDS_OUTPUT_DIR sit under this folder; ce,
	  * standards and rules are the folders the upload job lists.
	  */
	 public static final  String SCAP_OUTPUTDIR = "/gccompliance/stig/";
	 public static final  String CE_OUTPUT_DIR = "/gccompliance/stig/ce/";
	 public static final  String RULES_OUTPUT_DIR = "/gccompliance/stig/rules/";
	 public static final  String STANDARDS_OUTPUT_DIR = "/gccompliance/stig/standards/";
	 public static final  String EXISTING_STANDARDS_OUTPUT_DIR = "/gccompliance/stig/existingStandards/";
	 public static final  String UTILFILES_DIR = "/gccompliance/utilFiles/";
	 public static final  String STANDARD_PROFILE_FILE_NAMES = "standardProfileFileNames";
	 public static final  String STANDARD_PROFILE_FILE_REFERENCE	="standardProfileFileReference";
	 public static final  String RULE_REFERENCE_HOST_TARGET	="ruleReferenceHostTarget";
	 protected static final  String CE_STANDARD_FILE_NAMES = "CEStandardFileNames";
	 protected static final  String CE_STANDARD_FILE_REFERENCES = "CEStandardFileReferences";
	 protected static final  String CE_BENCHMARK_FILENAME ="benchmark.xccdf_org.confext.xml";
	 /**
	  * After GCCOMPLIANCE_DIR this gives /gccompliance/scapPlugin.xml, the plug-in file the upload
	  * job checks for.
	  */
	 public static final String SCAP_PLUGIN_CONTENT_FILE = "/scapPlugin.xml";
	 public static final String SCAP_PLUGIN_INPUT_CONTENT_FILE = "/scapPlugin.tmpl";
	 protected static final String SCAP_STANDARD_TEMPLATE = "/ScapStandardTemplate.tmpl";
	 protected static final String CE_BENCHMARK_HEADER_TEMPLATE = "/CEBenchmarkHeaderTemplate.tmpl";
	 protected static final String CE_STANDARD_TEMPLATE = "/CEStandardTemplate.tmpl";
	 protected static final String SCAP_RULE_TEMPLATE="/ScapRuleTemplate.tmpl" ;
	 protected static final String RULE_REFERENCE_HOST_TARGET_TEMPLATE="/ruleReferenceHostTarget";
	 protected static final String TARGET_OS_PROPERTY_FILTER="TARGET_OS_PROPERTY_FILTER";
	 /**
	  * Fragment inserted in place of TARGET_OS_PROPERTY_FILTER; TARGET_OPERATING_SYSTEM inside it
	  * is itself a placeholder for the OS value.
	  */
	 protected static final String TARGET_PLATFORM_OS_FILTER="            <PropertyItem>\n" + 
	 		"                <PropertyName>orcl_gtp_operating_system</PropertyName>\n" + 
	 		"                <ValueList>\n" + 
	 		"                    <Value>TARGET_OPERATING_SYSTEM</Value>\n" + 
	 		"                </ValueList>\n" + 
	 		"            </PropertyItem>";
	 		
	 		
	

	 /**
	  * sed reports failures by printing and throwing, not through this logger.
	  */
	 public static final Logger mu_log = Logger.getLogger(Utils.class);
	 
	 /**
	  * Replaces every regex match in the file, reading and writing as UTF-8; with no match the
	  * file is rewritten unchanged.
	  */
	 public static void sed(File file, Pattern regex, String value) {
	        String contents = null;
	        try {
	            // The whole file is read into memory at once.
	            contents = FileUtils.readFileToString(file, StandardCharsets.UTF_8.name());
	            // value is a replacement string, so '$' and '\' in it are read as group references
	            // and escapes.
	            contents = regex.matcher(contents).replaceAll(value);
	            FileUtils.write(file, contents, StandardCharsets.UTF_8.name());
	        } catch (Exception e) {
	        	// A failure to read, a bad group reference in value or a failure to write is
	        	// printed, then rethrown as an unchecked exception that names the file, so callers
	        	// need not handle a checked exception.
	        	System.out.println("Exception caught for file = " +file);
	        	throw new RuntimeException("Substitution failed for file = " + file, e);
	        }
	    }

}
