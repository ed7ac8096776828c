/*
 * Supplies the patch-advisor log message texts as a ListResourceBundle that maps message-code keys
 * to display strings, with numbered placeholders filled in by the caller. The Java resource-bundle
 * machinery calls getContents once, builds its key lookup from the returned array, and then
 * answers getString and getObject calls from that lookup.
 */
package oracle.sysman.emInternalSDK.core.patch.rb;

import java.util.ListResourceBundle;

/**
 * Lookup through ResourceBundle is an exact string match on the key, so a caller must use each key
 * exactly as spelled in the array, including whether it has a hyphen or an underscore after EM.
 */
public class PatchAdvisorLogResourceMsg extends ListResourceBundle
{
	/**
	 * Each row is a key/value pair. ListResourceBundle throws a NullPointerException for a null
	 * key or value. Placeholders such as {0} follow java.text.MessageFormat syntax, and there the
	 * doubled single quotes in EM-01931 each print as one quote. For example, EM-01909 formatted
	 * with "p1", "/stage" and "h1" reads: Staged patch "p1" to the folder "/stage" on host "h1".
	 */
	static final Object[][] contents = {
		{ "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "OJDL" },
		{ "EM-01901", "Internal error in EM Patch Advisor" },
		{ "EM-01902", "Unable to connect to My Oracle Support" },
		{ "EM-01903", "Missing credentials for My Oracle Support" },
		{ "EM-01904", "Invalid credentials for My Oracle Support" },
		{ "EM-01905", "My Oracle Support seed-data out-of-date" },
		{ "EM-01906", "Invalid patch file for patch \"{0}\"" },
		{ "EM-01907", "Invalid credentials for patching Target \"{0}\" of type \"{1}\"" },
		{ "EM-01908", "Missing preferred credentials for user \"{0}\" for patching Target \"{1}\" of type \"{2}\"" },
		{ "EM-01909", "Staged patch \"{0}\" to the folder \"{1}\" on host \"{2}\"" },
		{ "EM-01910", "Could not stage patch \"{0}\" to the folder \"{1}\" on host \"{2}\"" },
		{ "EM-01911", "Applied patch \"{0}\" to the Oracle Home \"{1}\" on host \"{2}\"" },
		{ "EM-01912", "Could not apply patch \"{0}\" to the Oracle Home \"{1}\" on host \"{2}\"" },
		{ "EM-01913", "Incomplete or out-of-date configuration information for the Target \"{0}\" of type \"{1}\"" },
		{ "EM-01914", "Downloaded patch \"{0}\" from My Oracle Support" },
		{ "EM-01915", "Component \"{0}\" missing from the Software Library" },
		{ "EM-01916", "OPatch component applicable for target\"{0}\" is not present in the Software Library" },
		{ "EM-01917", "Property \"{0}\" is not found for target \"{1}\" of type \"{2}\"" },
		{ "EM-01920", "No {0} found with property \"{1}\" and value as {2}." },
		{ "EM-01921", "Configuration property \"{0}\" for Oracle Home \"{1}\" on Host \"{2}\" could not be retrieved." },
		{ "EM-01851", "Could not fetch the subscribed ULN channels properly." },
		{ "EM-01927", "Targets \"{0}\" are of version \"{1}\". Patching is not supported on this version, it is supported from \"{2}\" to \"{3}\" only." },
		{ "EM-01931", "No current inventory collection for the home \'\'{0}\'\' on the host \'\'{1}\'\'." },
		{ "EM-01937", "Target Version is null." },
		{ "EM-01938", "Patchset application on target version 11.2+ is not supported." },
		{ "EM-01942", "Unable to connect to internet via the proxy. {0}. {1}. {2}. {3}." },
		{ "EM-01943", "Failed to connect to the repository while performing plan operations. {0}. {1}. {2}. {3}." },
		{ "EM-01944", "Failed to save/update the data into the repository tables due to missing data. {0}. {1}. {2}. {3}." },
		{ "EM-01945", "Property installed_location was not collected for the oracleHome." },
		{ "EM-01946", "{0} running out of the Oracle Home \"{1}\"." },
		{ "EM-01947", "The selected Oracle homes {0} are not of the same type." },
		{ "EM-01852", "Mandatory parameter channelDirectory is not found." },
		{ "EM-01853", "Channel name is not unique." },
		{ "EM-01854", "Unable to store target channel information in repository." },
		{ "EM-01855", "Unable to read target RPM repository information." },
		{ "EM-01856", "Error while getting subscribed channels information." },

		{ "OBSOLETE", "This Listener cannot be migrated." },
		
		{"EM_01858", "Failed to connect to the ULN(Unbreakable Linux Network) Server from {0}:{1} using proxy connection mode. {2}. {3}. {4}."},
		{"EM_01859", "Failed to connect to the ULN(Unbreakable Linux Network) Server from {0}:{1} using direct connection mode."},
		{"EM_01860", "Failed to connect to the Local Repository from {0}:{1} using proxy connection mode. {2}. {3}. {4}."},
		{"EM_01861", "Failed to connect to the Local Repository from {0}:{1} using direct connection mode."}

	};

	/**
	 * Implements the abstract getContents method that ListResourceBundle calls to load the
	 * key/value pairs.
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the shared static array itself. The bundle reads it when it builds its lookup,
		// so later edits to the array do not change lookups already made.
		return contents;
	}
}
