package oracle.sysman.as.wlsc.model.changemgmt;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The bean to encapsulate the recording info.
 */
public class ChangeCenterRecordingInfoBean
{
	private final static Logger s_log = Logger
			.getLogger(ChangeCenterRecordingInfoBean.class);

	// The hash map to store the provider id and its expected status:
	// true means the feature should be enabled
	// false means the feature is disabled
	// otherwise, the feature should have default behavior
	private Map<String, Boolean> _recordingMenuItemEnablingStatus = new HashMap<String, Boolean>();

	/**
	 * The flag defaults to not recording, and the String fields default to "", so an untouched
	 * bean reads as idle with empty text.
	 */
	private boolean _isRecording = false;
	private String _recordingContents = "";
	private String _recordingFileName = "";

	private String _recordingStatusIcon = "";
	private String _recordingInfo = "";

	public ChangeCenterRecordingInfoBean()
	{
	}

	/**
	 * Returns the live map; keys missing from it mean default behavior, not disabled.
	 */
	public Map<String, Boolean> getRecordingMenuItemEnablingStatus()
	{
		return _recordingMenuItemEnablingStatus;
	}

	public void setRecordingMenuItemEnablingStatus(Map<String, Boolean> data)
	{
		// Replaces the map wholesale; null is stored as given.
		_recordingMenuItemEnablingStatus = data;
	}

	public boolean isRecording()
	{
		return _isRecording;
	}

	public void setRecording(boolean data)
	{
		_isRecording = data;
	}

	public String getRecordingFileName()
	{
		return _recordingFileName;
	}

	public void setRecordingFileName(String data)
	{
		_recordingFileName = data;
	}

	public String getRecordingContents()
	{
		return _recordingContents;
	}

	/**
	 * Contents and file name are stored independently; nothing here keeps them consistent with the
	 * recording flag.
	 */
	public void setRecordingContents(String data)
	{
		_recordingContents = data;
	}	

	public String getRecordingStatusIcon()
	{
		return _recordingStatusIcon;
	}

	public void setRecordingStatusIcon(String data)
	{
		_recordingStatusIcon = data;
	}

	public String getRecordingInfo()
	{
		return _recordingInfo;
	}

	public void setRecordingInfo(String data)
	{
		_recordingInfo = data;
	}

}
