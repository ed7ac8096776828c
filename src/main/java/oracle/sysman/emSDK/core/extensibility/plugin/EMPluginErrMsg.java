/*
 * Supplies the English text for each plug-in error code as a Java resource bundle, where each row
 * of the table pairs the key returned by errorId() of an EMPluginErrMsgID constant with a message
 * template. The ListResourceBundle base class reads the table through getContents, builds its key
 * lookup from it, and answers getString or getObject calls with the matching template. An
 * EMPluginException can be built from one of those ids together with its arguments. The numbered
 * placeholders in each template are the positions those arguments fill.
 */
package oracle.sysman.emSDK.core.extensibility.plugin;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle, this class is found by its fully qualified name when a bundle of that
 * base name is requested through ResourceBundle.getBundle. A locale-specific sibling class with a
 * suffix such as _fr would be chosen for that locale and would fall back to this class for any key
 * it lacks. This class therefore acts as the default text for every error id.
 */
public class EMPluginErrMsg extends ListResourceBundle
{
 
	/**
	 * ListResourceBundle calls this lazily, on the first key lookup, and copies the pairs into its
	 * own map, which it keeps for later lookups. Each inner array must hold a String key first and
	 * a non-null value second. A key that is not a String fails loading with a ClassCastException,
	 * and a null key or value fails it with a NullPointerException. Returning the shared static
	 * array is enough because the base class does not read it again after loading.
	 */
	@Override
	protected Object[][] getContents()
	{return contents;}

/**
 * Rows are keyed through errorId() of the matching constant rather than by a literal string, so a
 * row and the id a thrower passes come from the same object. Row order does not matter for lookup,
 * but when two rows yield the same key the later one wins, because the pairs go into a map in
 * array order. Asking for an id with no row throws MissingResourceException. Under
 * java.text.MessageFormat rules, EMS1006 uses {0} to {4} and needs five arguments in that order;
 * with only three, {3} and {4} stay in the text literally. A single quote in a template would have
 * to be doubled.
 */
private static final Object[][] contents ={ 
{EMPluginErrMsgID.EMS1001.errorId(), "Error while creating plug-in object from id {0} and version {1} , since connection argument is missing"},
{EMPluginErrMsgID.EMS1002.errorId(), "Entry for plug-in {0} cannot be cleaned up because it has already been deployed on the repository/OMS. Cleaning up this entry could lead to system instability"},
{EMPluginErrMsgID.EMS1003.errorId(), "Unexpected error while parsing plug-in metadata: {0}"},
{EMPluginErrMsgID.EMS1004.errorId(), "The plug-in {0} is not currently deployed"},
{EMPluginErrMsgID.EMS1005.errorId(), "Validation Error: {0}"},
{EMPluginErrMsgID.EMS1006.errorId(), "No certified version of the plug-in {0} is available for Management Agent {1} . Plug-in {2} of version {3} or higher, which is certified on {4}, is required for upgrading this Management Agent"},
{EMPluginErrMsgID.EMS1007.errorId(), "Agent GUID is passed as null"},
{EMPluginErrMsgID.EMS1008.errorId(), "Formatting of \"plug-in ID:version\" is incorrect. Input is {0}"},
{EMPluginErrMsgID.EMS1009.errorId(), "Contains more than one entry for given plug-in ID. Input is {0}"},
{EMPluginErrMsgID.EMS1010.errorId(), "{0} is a built-in plug-in which cannot be deployed on the Management Server instances"},
{EMPluginErrMsgID.EMS1011.errorId(), "Error occurred while checking if plug-in {0}:{1}:{2} is supported on {3}."},
{EMPluginErrMsgID.EMS1012.errorId(), "Error occurred while retrieving deployed plug-ins on agent {0}"},
{EMPluginErrMsgID.EMS1013.errorId(), "No agent found for agentUrl: {0}"},
{EMPluginErrMsgID.EMS1014.errorId(), "Error while getting the agent name for agentUrl: {0}"},
{EMPluginErrMsgID.EMS1015.errorId(), "Error occurred while deploying {0} plug-in."},
{EMPluginErrMsgID.EMS1016.errorId(), "Error getting revision for {0} / {1}."},
{EMPluginErrMsgID.EMS1017.errorId(), "No OMS component entry in em_plug-in_archive could be found for plug-in {0} on OMS"},
{EMPluginErrMsgID.EMS1018.errorId(), "All contents of plug-in {0} are not available. Delete this plug-in from Self Update console and download it again."},
{EMPluginErrMsgID.EMS1019.errorId(), "Property ORACLE_HOME for this OMS(First OMS) was not passed, so OMS archives for plug-ins cannot be found."},
{EMPluginErrMsgID.EMS1020.errorId(), "Plug-in {0}:{1} is already deployed in the repository."},
{EMPluginErrMsgID.EMS1021.errorId(), "Plug-in Version deployed on OMS :{0} is higher than the Plug-in Version being configured :{1}"},
{EMPluginErrMsgID.EMS1022.errorId(), "Failed to stop OMS {0}"},
{EMPluginErrMsgID.EMS1023.errorId(), "User {0} does not have the permission to delete the following targets monitored by Management Agent {1} - {2} .Delete these targets first, and then try undeploying the plug-ins."},
{EMPluginErrMsgID.EMS1024.errorId(), "No hosts specified for deploying the plug-in"},
{EMPluginErrMsgID.EMS1025.errorId(), "Target type is null"},
{EMPluginErrMsgID.EMS1026.errorId(), "Unable to deploy {0}/{1} on agent {2}"},
{EMPluginErrMsgID.EMS1027.errorId(), "OMS side plug-in is not deployed for the target type {0}"},
{EMPluginErrMsgID.EMS1028.errorId(), "Null value provided for one or more of these parameters Host: {0} Emd URL : {1} Target Name: {2} Target Type {3}"},
{EMPluginErrMsgID.EMS1029.errorId(), "Unable to deploy plug-in {0} on emdUrl/host {1}/{2} due to {3}"},
{EMPluginErrMsgID.EMS1030.errorId(), "Unable to deploy {0}/{1} on host {2} because,plug-in version {3} deployed on agent is different from the version that is deployed on master {4} "},
{EMPluginErrMsgID.EMS1031.errorId(), "Unable to deploy {0}/{1} on host {2} because,Version of discovery deployed on agent {3} is higher than what is applicable {4} " },
{EMPluginErrMsgID.EMS1032.errorId(), "Plug-in cannot be deployed on agent :{0} : No supported plug-in is deployed on OMS"},
{EMPluginErrMsgID.EMS1033.errorId(), "Plug-in cannot be deployed on agent :{0} : Misconfigured master agent or plug-in does not exist on master agent"},
{EMPluginErrMsgID.EMS1034.errorId(), "Plug-in cannot be deployed on agent :{0} : Version deployed across masters are different"},
{EMPluginErrMsgID.EMS1035.errorId(), "Plug-in {0} is not deployed on agent"},
{EMPluginErrMsgID.EMS1036.errorId(), "Invalid Plug-in {0}/{1}.\nDownload or import the plug-in before deploying it on the Management server"},
{EMPluginErrMsgID.EMS1037.errorId(), "Error updating Self Update status of plug-in {0} while de-registering it"},
{EMPluginErrMsgID.EMS1038.errorId(), "Unexpected Error occurred while updating status as plug-in could not be found "},
{EMPluginErrMsgID.EMS1039.errorId(), "Unexpected Error occurred while parsing plug-in metadata "},
{EMPluginErrMsgID.EMS1040.errorId(), "Trying to delete a non-existent entity from Self Update, Entity Name {0}"},
{EMPluginErrMsgID.EMS1041.errorId(), "Error while deleting an entity from Self Update, Entity Name {0}"},
{EMPluginErrMsgID.EMS1042.errorId(), "Error while registering {0} with self update"},
{EMPluginErrMsgID.EMS1043.errorId(), "Error while updating status to \"Removed\" for entity {0} in Self Update"},
{EMPluginErrMsgID.EMS1044.errorId(), "Plug-in ID  {0} or plug-in version {1} is null"},
{EMPluginErrMsgID.EMS1045.errorId(), "Unable to process the OPAR file ({0}) while retrieving plug-in info"},
{EMPluginErrMsgID.EMS1046.errorId(), "Unable to process certification of OPAR file ({0})"},
{EMPluginErrMsgID.EMS1047.errorId(), "SQLException while retrieving emd url and target  guid for agent {0}"},
{EMPluginErrMsgID.EMS1048.errorId(), "Plug-in version mismatch.{0}"},
{EMPluginErrMsgID.EMS1049.errorId(), "Plug-in deployment on this OMS(with GUID {0} ) is locked by deployment ID {1}"},
{EMPluginErrMsgID.EMS1050.errorId(), "Step {0} is locked by deployment ID {1} on OMS with guid {2}. Waited for {3} seconds}"},
{EMPluginErrMsgID.EMS1051.errorId(), "Error while registering released plug-ins of {0} :{1}"},
{EMPluginErrMsgID.EMS1052.errorId(), "Unexpected error while creating self update archive using agent archive: {0}"},
{EMPluginErrMsgID.EMS1053.errorId(), "Unexpected error while updating plug-in metadata: {0}"},
{EMPluginErrMsgID.EMS1054.errorId(), "Unexpected error while registering install home target type :{0}"},
{EMPluginErrMsgID.EMS1055.errorId(), "Unexpected error while updating plug-in inventory: {0}"},
{EMPluginErrMsgID.EMS1056.errorId(), "Software library is not configured"},
{EMPluginErrMsgID.EMS1057.errorId(), "Unexpected error occurred while fetching released older plug-in OPARs"},
{EMPluginErrMsgID.EMS1058.errorId(), "Unexpected error occurred while importing given plug-in {0}"},
{EMPluginErrMsgID.EMS1059.errorId(), "Unexpected SQL error while checking if user has sufficient privileges"},
{EMPluginErrMsgID.EMS1060.errorId(), "ORACLE_HOME: has to be provided as a property to the program for agent jar to be created"},
{EMPluginErrMsgID.EMS1061.errorId(), "ORACLE_HOME: {0} provided does not exist"},
{EMPluginErrMsgID.EMS1062.errorId(), "ORACLE_HOME: {0} provided is not a directory"},
{EMPluginErrMsgID.EMS1063.errorId(), "Unexpected SQL error occurred while preparing agent stage directory"},
{EMPluginErrMsgID.EMS1064.errorId(), "Unexpected  error occurred while preparing agent stage directory"},
{EMPluginErrMsgID.EMS1065.errorId(), "Unexpected  error occurred while creating plug-in archive"},
{EMPluginErrMsgID.EMS1066.errorId(), "Unexpected  error occurred while creating agent zip"},
{EMPluginErrMsgID.EMS1067.errorId(), "{0} metadata directory could not be created"},
{EMPluginErrMsgID.EMS1068.errorId(), "{0}  directory could not be created"},
{EMPluginErrMsgID.EMS1069.errorId(), "Temp directory {0} either does not exist or is not a directory or is not writable. Install home target type cannot be staged"},
{EMPluginErrMsgID.EMS1070.errorId(), "Unexpected error occurred while updating self update archive: {0}"},
{EMPluginErrMsgID.EMS1071.errorId(), "The user does not have sufficient privileges to deploy plug-in on OMS.Cannot proceed with InstallHome target type creation and registration"},
{EMPluginErrMsgID.EMS1072.errorId(), "Error occurred while performing plug-in deployment validation: {0}"},
{EMPluginErrMsgID.EMS1073.errorId(), "Error while accessing the minimum support version file from Oracle Home [{0}] for agent version {1}:{2}"},
{EMPluginErrMsgID.EMS1074.errorId(), "Error occurred while deploying plug-in {0} on Agent: {1}"},
{EMPluginErrMsgID.EMS1075.errorId(), "Plug-in validation failed with unexpected error: {0}"},
{EMPluginErrMsgID.EMS1076.errorId(), "Unexpected error while deploying a plug-in in sync mode for emd url {0}: {1}"},
{EMPluginErrMsgID.EMS1077.errorId(), "Error while creating cloned plug-in for version {0} : {1}"},
{EMPluginErrMsgID.EMS1078.errorId(), "Unexpected error while retrieving plug-in oms archive for ORACLE_HOME {0} and plug-ins {1} : {2}"},
{EMPluginErrMsgID.EMS1079.errorId(), "Unexpected error while retrieving plug-in for target type {0} : {1}"},
{EMPluginErrMsgID.EMS1080.errorId(), "Error while retrieving display name for plug-in {0}/{1}: {2}"},
{EMPluginErrMsgID.EMS1081.errorId(), "Error while reading exit value for remote operation: {0}"},
{EMPluginErrMsgID.EMS1082.errorId(), "Unexpected error while undeploying plug-in {0}: {1}"},
{EMPluginErrMsgID.EMS1083.errorId(), "Plug-in deployment on OMS is locked by deployment ID {0}"},
{EMPluginErrMsgID.EMS1084.errorId(), "Unexpected error while promoting targets: {0}"},
{EMPluginErrMsgID.EMS1085.errorId(), "Unexpected error while creating plug-in object from id {0} and version {1}: {2}"},
{EMPluginErrMsgID.EMS1086.errorId(), "Unexpected error while configuring software library : {0}"},
};


}
