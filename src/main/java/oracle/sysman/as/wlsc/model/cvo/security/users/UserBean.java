/*
 * Carries one user's name, description, provider, provider MBean name, groups, password with its
 * confirmation, attribute strings and a non-removable flag. Setters store their arguments
 * unchanged and getters return them, with no validation.
 */
package oracle.sysman.as.wlsc.model.cvo.security.users;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class UserBean extends ConsoleValueObject {
  private String _name;
  private String _description;
  private String _providerName;
  private String _providerMbeanName;
  /**
   * Groups are held as one String, not a list; any joining of several names into it happens
   * outside this class.
   */
  private String _groups;
  /**
   * The class never compares _password with _passwordConfirm; both hold exactly what was set.
   */
  private String _password;
  private String _passwordConfirm;
  private String[] _attributes;
  private boolean _nonRemovable;
  
  @Override
  public String getName() {
    return _name;
  }

  @Override
  public void setName(String name) {
    this._name = name;
  }

  @Override
  public String getDescription() {
    return _description;
  }

  @Override
  public void setDescription(String data) {
    this._description = data;
  }

  public String getGroups() {
    return _groups;
  }

  public void setGroups(String data) {
    this._groups = data;
  }

  public String getProvider() {
    return _providerName;
  }

  public void setProvider(String data) {
    this._providerName = data;
  }
  
  public String getProviderMBeanName() {
    return _providerMbeanName;
  }

  public void setProviderMBeanName(String data) {
    this._providerMbeanName = data;
  }

  public String getPassword() {
    return _password;
  }

  public void setPassword(String data) {
    this._password = data;
  }
  
  public String getPasswordConfirm() {
    return _passwordConfirm;
  }

  public void setPasswordConfirm(String data) {
    this._passwordConfirm = data;
  }
  
  /**
   * Returns the same array that was set, not a copy, so writing into it changes this bean's
   * attributes.
   */
  public String[] getAttributes() {
    return _attributes;
  }

  public void setAttributes(String[] data) {
    this._attributes = data;
  }
  

  public void setNonRemovable(boolean data) {
    _nonRemovable=data;
  }

  public boolean getNonRemovable() {
    return _nonRemovable;
  }
}
