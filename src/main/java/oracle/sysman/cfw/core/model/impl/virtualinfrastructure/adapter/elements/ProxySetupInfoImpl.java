package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements;

import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ProxySetupInfo;

/**
 * Implementation of {@link ProxySetupInfo}.
 *
 */
public class ProxySetupInfoImpl implements ProxySetupInfo {
  /**
   * Proxy setup details filled through setters; every field stays null until it is set.
   */
  ValueHolder              _hostName;
  /**
   * This field is set by setPort but read through getHostPort, so both names refer to the same
   * value.
   */
  ValueHolder              _port;
  ValueHolder              _installLocation;
  ValueHolder              _userName;
  ValueHolder              _password;
  ValueHolder              _confirmPassword;
  /**
   * Exposed through getCustomParamters, spelled as in the interface, so renaming that getter would
   * break the override.
   */
  Map<String, ValueHolder> _customParameters;
  String                   _credentialGuid;
  String                   _userDomain;

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ProxySetupInfo#getHostName()
   */
  public ValueHolder getHostName() {
    return _hostName;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ProxySetupInfo#getHostPort()
   */
  public ValueHolder getHostPort() {
    return _port;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ProxySetupInfo#getInstallLocation()
   */
  public ValueHolder getInstallLocation() {
    return _installLocation;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ProxySetupInfo#getCustomParamters()
   */
  public Map<String, ValueHolder> getCustomParamters() {
    // Returns the stored map itself, so callers that change it change this object's state.
    return _customParameters;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ProxySetupInfo#getUserName()
   */
  public ValueHolder getUserName() {
    return _userName;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ProxySetupInfo#getPassword()
   */
  public ValueHolder getPassword() {
    return _password;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ProxySetupInfo#getCredentialGuid()
   */
  public String getCredentialGuid() {
    return _credentialGuid;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ProxySetupInfo#getUserDomain()
   */
  public String getUserDomain() {
    return _userDomain;
  }

  /**
   * @param _hostName the _hostName to set
   */
  public void setHostName(ValueHolder _hostName) {
    this._hostName = _hostName;
  }

  /**
   * @param port the port to set
   */
  public void setPort(ValueHolder port) {
    this._port = port;
  }

  /**
   * @param installLocation the installLocation to set
   */
  public void setInstallLocation(ValueHolder installLocation) {
    this._installLocation = installLocation;
  }

  /**
   * @param userName the userName to set
   */
  public void setUserName(ValueHolder userName) {
    this._userName = userName;
  }

  /**
   * @param password the password to set
   */
  public void setPassword(ValueHolder password) {
    this._password = password;
  }

  /**
   * @param customParameters the customParameters to set
   */
  public void setCustomParameters(Map<String, ValueHolder> customParameters) {
    this._customParameters = customParameters;
  }

  /**
   * @param credentialGuid the credentialGuid to set
   */
  public void setCredentialGuid(String credentialGuid) {
    this._credentialGuid = credentialGuid;
  }

  /**
   * @param userDomain the userDomain to set
   */
  public void setUserDomain(String userDomain) {
    this._userDomain = userDomain;
  }

  /**
   * @param confirmPassword the confirmPassword to set
   */
  public void setConfirmPassword(ValueHolder confirmPassword) {
    // The confirm password is only stored here, and nothing in this class checks it against the
    // password.
    this._confirmPassword = confirmPassword;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ProxySetupInfo#getConfirmPassword()
   */
  public ValueHolder getConfirmPassword() {
    return _confirmPassword;
  }
}
