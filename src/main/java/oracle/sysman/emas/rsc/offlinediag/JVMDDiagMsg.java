/*
 * Supplies the display strings for the Java VM diagnostics type as a ListResourceBundle whose keys
 * are the JVMDDiagMsgID constants. The empty JVMDDiagMsg_en subclass inherits this table, so an
 * English lookup through ResourceBundle.getBundle returns the same text.
 */
package oracle.sysman.emas.rsc.offlinediag;

import java.util.ListResourceBundle;

/**
 * This class represents the messages used by Java VM diagnostics diagnostic type.
 */
public class JVMDDiagMsg extends ListResourceBundle
{
	
	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public Object[][] getContents()
	{
		// Hands back the shared static array itself. ListResourceBundle reads it once, on first
		// lookup, into its own map, so edits to the array after that do not reach a loaded bundle.
		return contents;
	}
	
	/** constant for the messages used by JVM diagnostic type */
	static final Object[][] contents = 
	{
		{JVMDDiagMsgID.TYPE_DISPLAY_NAME, "Oracle JVM Diagnostics"},
		{JVMDDiagMsgID.CREATE_DESCRIPTION, "Following table displays the supported target types"},
		{JVMDDiagMsgID.VIEW_DESCRIPTION, "Following table displays the target types chosen for this diagnostic type"},
		{JVMDDiagMsgID.ANALYZE_SUMMARY_DESCRIPTION, "The following summary data provides an overview of the current collection."},
		{JVMDDiagMsgID.MORE_DETAILS_LINK_NAME, "More Details..."},
		{JVMDDiagMsgID.INCIDENT_ERROR_MSG_COUNT, "Total Messages - Incident Error Log Level"},
		{JVMDDiagMsgID.ERROR_MSG_COUNT, "Total Messages - Error Log Level"},
		{JVMDDiagMsgID.WARNING_MSG_COUNT, "Total Messages - Warning Log Level"},
		{JVMDDiagMsgID.TRACE_MSG_COUNT, "Total Messages - Trace Log Level"},
		{JVMDDiagMsgID.UNKNOWN_MSG_COUNT, "Total Messages - Unknown Log Level"},
	};
}
