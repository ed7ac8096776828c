/*
 * Supplies the English text for each error ID in Ad4jErrMsgID. Each message is keyed by the
 * errorId() string of its constant. Rows fall into three groups: general engine and agent
 * failures, failures on sets and snapshots, and failures with histograms, saving snapshots,
 * credentials and record volume. Text with {0} or {1} holds runtime values such as a set name or
 * an entry count. An ID with no row here has no message in this bundle.
 */
package oracle.sysman.e2e.rsc.ad4j;

import java.util.ListResourceBundle;

public class Ad4jErrMsg extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this to build its key lookup. It returns the shared static array
	 * itself, so any change to that array would be seen by every lookup. Keys and values must be
	 * non-null.
	 */
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row pairs a key with a message. Adding an error means adding a constant in Ad4jErrMsgID
	 * and a row here. If the text is formatted with java.text.MessageFormat, the doubled quotes in
	 * ''{0}'' print one literal quote on each side of the host name. A single quote would instead
	 * start quoted text and stop {0} from being replaced.
	 */
	private static final Object[][] contents = {
		    {   Ad4jErrMsgID.EMAS1.errorId(), "Error while creating the file" },
		    { Ad4jErrMsgID.EMAS2.errorId(), "JFR Dump creation failed." },
		    { Ad4jErrMsgID.EMAS3.errorId(), "Unsupported errorID is sent by the engine to OMS. Please see the OMS logs to fix this." },
		    { Ad4jErrMsgID.EMAS4.errorId(), "Unable to schedule JFR snapshot job. Please see server log or contact EM  Administrator." },

		    { Ad4jErrMsgID.EMAS5.errorId(), "Engine is unable to get the Agent MBean data. Please make sure agent is running and see JVMD agent logs." },
 		    { Ad4jErrMsgID.EMAS6.errorId(), "Engine is unable to get the Engine MBean data. Please make sure agent is running and see JVMD engine logs." },

		    //Snapshot/set related error codes.
		    { Ad4jErrMsgID.EMAS110.errorId(), "Failed to add data to set {0}. Check server logs or contact your administrator."},
		    { Ad4jErrMsgID.EMAS111.errorId(), "A set with the given name {0} already exists. Provide a different name."},
		    { Ad4jErrMsgID.EMAS112.errorId(), "Failed to create copy of snapshot set {0}."},
		    { Ad4jErrMsgID.EMAS113.errorId(), "Failed to create snapshot set {0} with {1} entries. A set with that name already exists. Provide a different name."},
		    { Ad4jErrMsgID.EMAS114.errorId(), "Failed to create snapshot set {0} with {1} entries. Check server logs or contact your administrator."},
		    { Ad4jErrMsgID.EMAS115.errorId(), "Failed to save snapshot set {0}. A set with that name already exists. Provide a different name."},
		    { Ad4jErrMsgID.EMAS116.errorId(), "Failed to save snapshot set {0}. Check server logs or contact your administrator."},
		    { Ad4jErrMsgID.EMAS117.errorId(), "Failed to create metadata set {0}. Check server logs or contact your administrator."},
		    { Ad4jErrMsgID.EMAS118.errorId(), "Failed to add data to snapshot set {0}. At least one of name, data or type has not been specified."},
		    { Ad4jErrMsgID.EMAS119.errorId(), "Failed to add data to snapshot set {0}. Check server logs or contact your administrator."},
		    { Ad4jErrMsgID.EMAS120.errorId(), "Failed to remove data from set {0}."},
		    { Ad4jErrMsgID.EMAS121.errorId(), "Failed to remove data from set {0}. Check server logs or contact your administrator."},
		    { Ad4jErrMsgID.EMAS122.errorId(), "Failed to remove data from snapshot {0}."},
		    { Ad4jErrMsgID.EMAS123.errorId(), "Failed to remove data from snapshot {0}. Check server logs or contact your administrator."},
		    { Ad4jErrMsgID.EMAS124.errorId(), "No snapshot selected for deletion."},
		    { Ad4jErrMsgID.EMAS125.errorId(), "Can not delete snapshot {0}. Currently it is in use."},
		    { Ad4jErrMsgID.EMAS126.errorId(), "Failed to delete snapshot set {0}. Check server logs or contact your administrator."},
		    { Ad4jErrMsgID.EMAS127.errorId(), "No set selected for deletion."},
		    { Ad4jErrMsgID.EMAS128.errorId(), "Can not delete set {0}. Currently it is in use."},
		    { Ad4jErrMsgID.EMAS129.errorId(), "Failed to delete set {0}. Check server logs or contact your administrator."},
		    { Ad4jErrMsgID.EMAS130.errorId(), "Failed to import set {0}. Check server logs or contact your administrator."},
		    { Ad4jErrMsgID.EMAS131.errorId(), "Failed to start export of set {0}. Check server logs or contact your administrator."},
		    { Ad4jErrMsgID.EMAS132.errorId(), "Failed to export set {0}. Check server logs or contact your administrator."},

		    { Ad4jErrMsgID.EMAS201.errorId(), "Did not get class histogram data from agent. Please check logs for more details."},
		    { Ad4jErrMsgID.EMAS202.errorId(), "Snapshot with name {0} already exists. Please choose a different name."},
		    { Ad4jErrMsgID.EMAS203.errorId(), "Failed to save the snapshot. Check server logs or contact your administrator."},

		    { Ad4jErrMsgID.EMAS204.errorId(), "Failed to verify JVM target host ''{0}'' credentials. Check server logs or contact administrator."},
		    { Ad4jErrMsgID.EMAS205.errorId(), "Failed to verify heap loader machine host ''{0}'' credentials. Check server logs or contact administrator."},

		    { Ad4jErrMsgID.EMAS206.errorId(),"There are too many records to be processed, please reduce time interval or number of targets."}
	};
}
