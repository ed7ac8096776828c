package oracle.sysman.emas.sdk.changemgmt;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's change center preferences for edit sessions (the "user.preferences" of the change
 * center's page), with the shared server invocation timeout. Values are kept as the page stores
 * them, by name; a name with no value has its default.
 */
public class EditSessionPreferences
{
  public static final String WARN_USER_TAKING_LOCK = "warnusertakinglock";
  public static final String ACTIVATION_TIMEOUT = "activationtimeout";
  public static final String AUTO_COMMIT = "autocommit";
  public static final String SERVER_INVOKE_TIMEOUT = "serverInvokeTimeout";

  private final Map<String, String> _values = new HashMap<String, String>();

  /** @param values the stored values by name; null for all defaults */
  public EditSessionPreferences(Map<String, String> values)
  {
    if (values != null)
      _values.putAll(values);
  }

  public EditSessionPreferences getInstanceCopy()
  {
    return new EditSessionPreferences(_values);
  }

  /** Whether the user is asked before taking the lock from another user (default true). */
  public boolean getWarnUserTakeLock()
  {
    return Boolean.parseBoolean(get(WARN_USER_TAKING_LOCK, "true"));
  }

  /** Seconds that an activation is waited for; 0 activates without waiting (default 300). */
  public int getActivationTimeout()
  {
    return Integer.parseInt(get(ACTIVATION_TIMEOUT, "300"));
  }

  /** Whether each change is activated as it is saved (default false). */
  public boolean getAutoCommit()
  {
    return Boolean.parseBoolean(get(AUTO_COMMIT, "false"));
  }

  public void setAutoCommit(boolean autoCommit)
  {
    _values.put(AUTO_COMMIT, String.valueOf(autoCommit));
  }

  /** Seconds that an operation on the servers is waited for (default 300). */
  public long getOperationTimeout()
  {
    return Long.parseLong(get(SERVER_INVOKE_TIMEOUT, "300"));
  }

  private String get(String name, String defaultValue)
  {
    String value = _values.get(name);
    return value == null ? defaultValue : value;
  }
}
