package oracle.sysman.emas.sdk.changemgmt;

/**
 * The configuration session of the console's user on the current WebLogic domain: the edit
 * session (lock, activation, undo), the user's change center preferences and the recording of
 * the user's configuration changes to a script file.
 */
public interface ConfigurationSessionManager
{
  /**
   * Opens the user's edit session. With takeLock, a lock that another user holds is taken from
   * that user first; without it the start fails while another user holds the lock.
   */
  void startTransaction(boolean takeLock) throws Exception;

  /** Saves and activates the changes of the user's edit session, which then ends. */
  void commitTransaction() throws Exception;

  /** Drops the changes of the user's edit session and releases the lock. */
  void rollbackTransaction() throws Exception;

  /** Resolves the edit session's changes against changes activated meanwhile. */
  void resolveConflicts() throws Exception;

  EditSessionPreferences getEditSessionPreferences() throws Exception;

  void setEditSessionPreferences(EditSessionPreferences preferences) throws Exception;

  RecordingPreferences getRecordingPreferences() throws Exception;

  void setRecordingPreferences(RecordingPreferences preferences) throws Exception;

  /** Whether the user records now, and to which file (the last file once stopped). */
  RecordingInfoBean getRecordingInfo(boolean refresh) throws Exception;

  /** Starts recording to the file of that name under basePath; returns the file's path. */
  String startRecording(String basePath, String fileName, boolean append) throws Exception;

  void stopRecording() throws Exception;

  /** The text of a recording file that startRecording named. */
  String getRecordingContents(String fileName) throws Exception;
}
