/*
 * Serializable base for connection config objects; it holds the connection name, the default flag,
 * the external application ID and a password with its changed flag.
 */
package oracle.sysman.emai.model.workplace;

import java.io.Serializable;

public abstract class ConfigDTOBase implements Serializable {

  private String mConnectionName;

  private boolean mDefaultConnection;

  private String mExtAppId;

  /**
   * Set by callers to show whether the password field holds a new value.
   */
  private boolean mPasswordChanged; //- Should be persisted or not

  /**
   * Kept as a char array that is never null; it starts empty.
   */
  private char[] mPasswordField = "".toCharArray();


  public ConfigDTOBase() {
    super();
  }

  /**
   * Surrounding whitespace is trimmed, and null is stored as null.
   */
  public void setConnectionName(String param) {
    // Trim connection name
    this.mConnectionName = param != null ? param.trim() : param;
  }

  public String getConnectionName() {
    return mConnectionName;
  }

  public void setDefaultConnection(boolean param) {
    this.mDefaultConnection = param;
  }

  public boolean isDefaultConnection() {
    return mDefaultConnection;
  }

  public void setExternalAppId(String param) {
    this.mExtAppId = param;
  }

  public String getExternalAppId() {
    return mExtAppId;
  }

  public void setPasswordChanged(boolean mPasswordChanged) {
    this.mPasswordChanged = mPasswordChanged;
  }

  public boolean isPasswordChanged() {
    return mPasswordChanged;
  }

  public void setPasswordField(String password) {
    // Stored as a char array
    if (password == null) {
      // Null is stored as an empty array, so getPasswordField returns "" rather than null.
      mPasswordField = "".toCharArray();
    } else {
      mPasswordField = password.toCharArray();
    }
  }

  /**
   * A new String is built on every call.
   */
  public String getPasswordField() {
    return new String(mPasswordField);
  }
}
