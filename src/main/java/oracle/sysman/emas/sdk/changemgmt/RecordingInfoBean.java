package oracle.sysman.emas.sdk.changemgmt;

/** Whether a user records configuration changes now, and the file of the last recording. */
public class RecordingInfoBean
{
  private final boolean _recording;
  private final String _recordingFileName;

  public RecordingInfoBean(boolean recording, String recordingFileName)
  {
    _recording = recording;
    _recordingFileName = recordingFileName;
  }

  public boolean isRecording()
  {
    return _recording;
  }

  public String getRecordingFileName()
  {
    return _recordingFileName;
  }
}
