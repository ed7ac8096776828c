/*
 * Supplies the descriptive attributes of Patch Advisor and package-channel message codes through
 * the standard ResourceBundle lookup. For each code, such as EM-01902, it holds a severity type, a
 * level, and one or more numbered cause and action texts that a user can act on. Each key is the
 * code followed by an underscore and an attribute name, so a caller builds the key from a code and
 * asks the bundle for it. The whole table lives in one static array that getContents hands to
 * ListResourceBundle, which turns it into its own key lookup the first time the bundle is queried.
 */
package oracle.sysman.emInternalSDK.core.patch.rb;

import java.util.ListResourceBundle;

import oracle.sysman.emSDK.util.logging.MessageType;

/**
 * As a ListResourceBundle, this class answers every lookup from the table returned by getContents.
 * A key that is neither here nor in any parent bundle makes getObject or getString throw
 * MissingResourceException. The TYPE entries hold MessageType constants rather than strings, so
 * they must be read with getObject and cast, because getString on such a key throws
 * ClassCastException. Every LEVEL value is the string "1", not a number, so a caller that needs an
 * integer has to parse it.
 */
public class PatchAdvisorLogResourceAttrMsg extends ListResourceBundle {
  /**
   * Each row is a key and value pair, and the rows for one code are grouped together. CAUSE_n goes
   * with the ACTION_n of the same n: for example, EM-01902_CAUSE_2 (need a proxy server) pairs
   * with EM-01902_ACTION_2 (enter the proxy details). A code has between one and three numbered
   * pairs; EM-01902 has three and EM-01903 has one. Row order does not affect lookup, so the
   * EM-0185x codes sit after EM-01931 and are still found the same way. The NOTIFICATION codes
   * EM-01909, EM-01911 and EM-01914 carry empty cause and action texts, so their keys still
   * resolve. Multi-line actions such as EM-01917 hold their newline characters inside one
   * concatenated string.
   */
  static final Object[][] contents = new Object[][] {
    {"EM-01901_TYPE", MessageType.INCIDENT_ERROR}, 
    {"EM-01901_LEVEL", "1"},
    {"EM-01901_CAUSE_1", "A possible bug in EM Patch Advisor."}, 
    {"EM-01901_ACTION_1", "Report this issue to Oracle Support."},
    
    {"EM-01902_TYPE", MessageType.ERROR}, 
    {"EM-01902_LEVEL", "1"}, 
    {"EM-01902_CAUSE_1","Network failure."}, 
    {"EM-01902_ACTION_1", "Repair network connection."},
    {"EM-01902_CAUSE_2", "Need to use a proxy server."}, 
    {"EM-01902_ACTION_2", "Specify proxy server details in the EM Patching Setup page of the EM Console."},
    {"EM-01902_CAUSE_3", "Direct or indirect connection to the Internet prohibited."}, 
    {"EM-01902_ACTION_3", "Use off-line mode for patching."}, 
    
    {"EM-01903_TYPE", MessageType.ERROR}, 
    {"EM-01903_LEVEL", "1"}, 
    {"EM-01903_CAUSE_1", "No credentials specified for connecting to My Oracle Support."},
    {"EM-01903_ACTION_1", "Specify My Oracle Support credentials in the EM Patching Setup page of the EM Console."},
    
    {"EM-01904_TYPE", MessageType.ERROR}, 
    {"EM-01904_LEVEL", "1"}, 
    {"EM-01904_CAUSE_1", "Specified credentials not valid for connecting to My Oracle Support."},
    {"EM-01904_ACTION_1", "Specify correct My Oracle Support credentials in the EM Patching Setup page of the EM Console."},
    
    {"EM-01905_TYPE", MessageType.WARNING}, 
    {"EM-01905_LEVEL", "1"}, 
    {"EM-01905_CAUSE_1", "The \"Refresh From My Oracle Support\" Job has not run."},
    {"EM-01905_ACTION_1", "Specify My Oracle Support credentials in the EM Patching Setup page of the EM Console."},
    {"EM-01905_CAUSE_2", "Up-to-date seed data not uploaded for off-line patching mode."}, 
    {"EM-01905_ACTION_2", "Upload up-to-date My Oracle Support seed data through the EM Patching Setup page of the EM Console."}, 

    {"EM-01906_TYPE", MessageType.ERROR}, 
    {"EM-01906_LEVEL", "1"}, 
    {"EM-01906_CAUSE_1", "Corrupt or incomplete patch file."},
    {"EM-01906_ACTION_1", "Try downloading the patch again."},

    {"EM-01907_TYPE", MessageType.ERROR}, 
    {"EM-01907_LEVEL", "1"}, 
    {"EM-01907_CAUSE_1", "Incorrect user-name or password."},
    {"EM-01907_ACTION_1", "Enter correct user-name and password for patching the Target."},

    {"EM-01908_TYPE", MessageType.ERROR}, 
    {"EM-01908_LEVEL", "1"}, 
    {"EM-01908_CAUSE_1", "No preferred credentials available for patching the Target."},
    {"EM-01908_ACTION_1", "Specify preferred credentials for using the EM Console."}, 
    
    {"EM-01909_TYPE", MessageType.NOTIFICATION}, 
    {"EM-01909_LEVEL", "1"}, 
    {"EM-01909_CAUSE_1", ""},
    {"EM-01909_ACTION_1", ""},
    
	{"EM-01910_TYPE", MessageType.ERROR}, 
	{"EM-01910_LEVEL", "1"}, 
	{"EM-01910_CAUSE_1", "Insufficient privileges."},
	{"EM-01910_ACTION_1", "Specify credentials that can be used for staging the patch to the folder."}, 
	{"EM-01910_CAUSE_2", "Insufficient space."}, 
	{"EM-01910_ACTION_2", "Make the necessary space available on the file-system."}, 
	{"EM-01910_CAUSE_3", "Other error."}, 
	{"EM-01910_ACTION_3", "Check the output of the operation for details."},
   
    {"EM-01911_TYPE", MessageType.NOTIFICATION}, 
    {"EM-01911_LEVEL", "1"}, 
    {"EM-01911_CAUSE_1", ""},
    {"EM-01911_ACTION_1", ""},

	{"EM-01912_TYPE", MessageType.ERROR}, 
	{"EM-01912_LEVEL", "1"}, 
	{"EM-01912_CAUSE_1", "Insufficient privileges."},
	{"EM-01912_ACTION_1", "Specify credentials that can be used for patching the Oracle Home."}, 
	{"EM-01912_CAUSE_2", "Insufficient space."}, 
	{"EM-01912_ACTION_2", "Make the necessary space available on the file-system."}, 
	{"EM-01912_CAUSE_3", "Other error."}, 
	{"EM-01912_ACTION_3", "Check the output of the operation for details."},

    {"EM-01913_TYPE", MessageType.WARNING}, 
    {"EM-01913_LEVEL", "1"}, 
    {"EM-01913_CAUSE_1", "A configuration collection issue."},
    {"EM-01913_ACTION_1", "Manually run the \"Refresh Host Configuration\" Job."},

    {"EM-01914_TYPE", MessageType.NOTIFICATION}, 
    {"EM-01914_LEVEL", "1"}, 
    {"EM-01914_CAUSE_1", ""},
    {"EM-01914_ACTION_1", ""},

    {"EM-01915_TYPE", MessageType.WARNING}, 
    {"EM-01915_LEVEL", "1"}, 
    {"EM-01915_CAUSE_1", "The component was not found in the software library."},
    {"EM-01915_ACTION_1", "Create the component and upload the binaries."},

    {"EM-01916_TYPE", MessageType.ERROR}, 
    {"EM-01916_LEVEL", "1"}, 
    {"EM-01916_CAUSE_1", "The OPatch component was not found in the software library."},
    {"EM-01916_ACTION_1", "Run the OPatch Update job to download and create the OPatch Components"},

    {"EM-01917_TYPE", MessageType.ERROR}, 
    {"EM-01917_LEVEL", "1"}, 
    {"EM-01917_CAUSE_1", "Insufficient Configuration Properties for the target(s)"},
    {"EM-01917_ACTION_1", "Recompute the properties for the Agent with the target being in 'UP' status.\n"+
                          "(i) Run the following commands on the Agent of the target: \n"+
                          "$ emctl stop agent\n" +
                          "$ emctl start agent\n"+
                          "(ii) Run the following command: " +
                          " $ emctl reload agent dynamicproperties\n"},

    {"EM-01920_TYPE", MessageType.WARNING}, 
    {"EM-01920_LEVEL", "1"}, 
    {"EM-01920_CAUSE_1", "Target is not configured properly."},
    {"EM-01920_ACTION_1", "Recompute the properties for the Agent with the target being in 'UP' status.\n"+
                          "(i) Run the following commands on the Agent of the target: \n"+
                          "$ emctl stop agent\n" +
                          "$ emctl start agent\n"+
                          "(ii) Run the following command: " +
                          " $ emctl reload agent dynamicproperties\n"},

    {"EM-01921_TYPE", MessageType.ERROR}, 
    {"EM-01921_LEVEL", "1"}, 
    {"EM-01921_CAUSE_1", "Some properties have not been collected for the specified Oracle Home."},
    {"EM-01921_ACTION_1", "Run Refresh Host Configuration job for the respective Host."},
    {"EM-01921_CAUSE_2", "The Agent owner / user on the specified host does not have access / read privilege " +
	          "to the oraclehomeproperties.xml file in the respective Oracle Home."},
    {"EM-01921_ACTION_2", "Ensure that the Agent owner / user has access / read privilege to this file in the " +
                          "respective Oracle Home."},
    
    {"EM-01927_TYPE", MessageType.ERROR}, 
    {"EM-01927_LEVEL", "1"}, 
    {"EM-01927_CAUSE_1", "Target Version is not supported for applying patchset."},
    {"EM-01927_ACTION_1", "Consult Oracle Support for more details."},
    
    {"EM-01931_TYPE", MessageType.ERROR}, 
    {"EM-01931_LEVEL", "1"}, 
    {"EM-01931_CAUSE_1", "Inventory Collection has not happened on the given Host and Oracle Home"},
    {"EM-01931_ACTION_1", "Refresh the Host Configuration to collect the inventory information of the Oracle Home."},
 
    {"EM-01851_TYPE", MessageType.ERROR}, 
    {"EM-01851_LEVEL", "1"}, 
    {"EM-01851_CAUSE_1", "Up2date tool is not configured properly."},
    {"EM-01851_ACTION_1", "(a) Run up2date-config command to configure it to ULN.\n"+
		    "(b) Check if proxy settings are working properly."},
    {"EM-01851_CAUSE_2", "Up2date may not have SUDO access."},
    {"EM-01851_ACTION_2", "Provide SUDO access for up2date command in /etc/sudoers file."},
  
 
    {"EM-01852_TYPE", MessageType.ERROR}, 
    {"EM-01852_LEVEL", "1"}, 
    {"EM-01852_CAUSE_1", "Directory location corresponding to RPM repository is not found."},
    {"EM-01852_ACTION_1", "Check if valid directory location was given for target channel"},

    {"EM-01853_TYPE", MessageType.ERROR}, 
    {"EM-01853_LEVEL", "1"}, 
    {"EM-01853_CAUSE_1", "The target Channel name is not unique."},
    {"EM-01853_ACTION_1", "Provide a unique channel name."},

    {"EM-01854_TYPE", MessageType.ERROR}, 
    {"EM-01854_LEVEL", "1"}, 
    {"EM-01854_CAUSE_1", "Incorrect channel data provided."},
    {"EM-01854_ACTION_1", "(a) Check if the channel name is unique.\n"+
	           "(b) Check if the RPM repository is properly set."},

    {"EM-01855_TYPE", MessageType.ERROR}, 
    {"EM-01855_LEVEL", "1"}, 
    {"EM-01855_CAUSE_1", "Target Host name is invalid !"},
    {"EM-01855_ACTION_1", "Check if target host name is correct."},

    {"EM-01855_CAUSE_2", "Target RPM repository is invalid."},
    {"EM-01855_ACTION_2", "Verify whether yum-arch or createrepo commands were successfully run."},

    {"EM-01855_CAUSE_3", "Unable to connect to the Package Repository."},
    {"EM-01855_ACTION_3", "Check if the web-server is started or not."},

    {"EM-01856_TYPE", MessageType.ERROR}, 
    {"EM-01856_LEVEL", "1"}, 
    {"EM-01856_CAUSE_1", "Channel is not a ULN channel."},
    {"EM-01856_ACTION_1", "Check if the RPM Repository machine is registered to ULN."},

    {"EM-01856_CAUSE_2", "Unable to get the list of subscribed channels."},
    {"EM-01856_ACTION_2", "Check if /etc/sysconfig/rhn/sources file is present"},

    {"EM-01856_CAUSE_3", "Up2date is subscribed to non-ULN channel."},
    {"EM-01856_ACTION_3", "Uncomment \"up2date default\" and remove all other custom repositories from /etc/sysconfig/rhn/sources file."},
   };
  
  /**
   * Return an array conatining the messages
   */
  @Override
  public Object[][] getContents()
  {
    // The static array itself is returned, so every instance of this bundle shares the same rows.
    // ListResourceBundle reads the array when it is first asked for a key and answers later
    // lookups from the map it built at that point. Any change made to the array after that first
    // lookup is therefore not reflected in the bundle's answers.
    return contents;
  }
}
