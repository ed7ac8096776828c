package oracle.sysman.emas.sdk.changemgmt;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's preferences for recording configuration changes to a script (the "wlst.preferences"
 * of the change center's page). Values are kept by name; a name with no value has its default.
 */
public class RecordingPreferences
{
  public static final String BASE_SCRIPT_DIRECTORY = "basescriptdirectory";
  public static final String FILE_NAME = "filename";
  public static final String APPEND_TO_FILE = "appendtofile";
  public static final String PROMPT_BEFORE_ADHOC = "promptbeforeadhoc";

  private final Map<String, String> _values = new HashMap<String, String>();

  /** @param values the stored values by name; null for all defaults */
  public RecordingPreferences(Map<String, String> values)
  {
    if (values != null)
      _values.putAll(values);
  }

  public RecordingPreferences getInstanceCopy()
  {
    return new RecordingPreferences(_values);
  }

  /** The directory of the recording files (default the user's home directory). */
  public String getBaseScriptDirectory()
  {
    return get(BASE_SCRIPT_DIRECTORY, System.getProperty("user.home"));
  }

  /** The recording file's name (default Script.py). */
  public String getFileName()
  {
    return get(FILE_NAME, "Script.py");
  }

  /** Whether a recording is added to the end of an existing file (default false). */
  public boolean getAppendToFile()
  {
    return Boolean.parseBoolean(get(APPEND_TO_FILE, "false"));
  }

  /** Whether the user is asked before a recording starts (default true). */
  public boolean getPromptBeforeAdhoc()
  {
    return Boolean.parseBoolean(get(PROMPT_BEFORE_ADHOC, "true"));
  }

  private String get(String name, String defaultValue)
  {
    String value = _values.get(name);
    return value == null ? defaultValue : value;
  }
}
