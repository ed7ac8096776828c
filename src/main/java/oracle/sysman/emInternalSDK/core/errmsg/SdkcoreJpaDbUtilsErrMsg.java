/*
 * Supplies the message templates for the EMS2601 to EMS2606 error IDs as a ListResourceBundle,
 * keyed by whatever errorId() returns for each constant in SdkcoreJpaDbUtilsErrMsgID. The {n}
 * markers are MessageFormat-style placeholders filled from the arguments an exception passes along
 * with its ID, so the order of those arguments must match the marker numbers.
 */
package oracle.sysman.emInternalSDK.core.errmsg;

import java.util.ListResourceBundle;

public class SdkcoreJpaDbUtilsErrMsg extends ListResourceBundle
{
	/**
	 * Each row pairs one ID's key with its template; for example EMS2604 expects five arguments:
	 * association type, then source name and type, then destination name and type.
	 */
	private static final Object[][] contents = {
			{
				SdkcoreJpaDbUtilsErrMsgID.EMS2601.errorId(),
				"Concurrent configuration metric collection of snapshot type {0} for target with name {1} and type {2} in progress.\n Wait a moment and try again."
			},
			{
				SdkcoreJpaDbUtilsErrMsgID.EMS2602.errorId(),
				"Target with name {0} of type {1} not found.\n Correct all typos in target name and type and make sure you provide the right name and type and try again."
			},
			{
				SdkcoreJpaDbUtilsErrMsgID.EMS2603.errorId(),
				"Unexpected exception during operation execution\nTry to follow description in message if you understand and try again.\n Message: {0}"
			},
			{
				SdkcoreJpaDbUtilsErrMsgID.EMS2604.errorId(),
				"No proper allowed pair for association type {0} is defined between target with name {1} of type {2} and target with name {3} of type {4}.\n These two targets cannot be related to each other. Try to relate different targets."
			},
			{
				SdkcoreJpaDbUtilsErrMsgID.EMS2605.errorId(),
				"New configuration collection snapshot was not created for unknown reason..\n Try to repeat last action."
			},
			{
				SdkcoreJpaDbUtilsErrMsgID.EMS2606.errorId(),
				"Target type with name {0} not found.\n Correct all typos in target type and make sure you provided the right type and try again."
			},
			
	};

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

}
