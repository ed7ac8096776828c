/*
 * Carries one group's name, description, provider name, provider MBean name and a non-removable
 * flag; each setter stores its argument as given and each getter returns it.
 */
package oracle.sysman.as.wlsc.model.cvo.security.users;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class GroupBean extends ConsoleValueObject {
  private String _name;
  private String _description;
  /**
   * Exposed through getProvider/setProvider, so the bean property is named provider rather than
   * providerName.
   */
  private String _providerName;
  private String _providerMbeanName;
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
  
  /**
   * The flag reads false until this is called with true.
   */
  public void setNonRemovable(boolean data) {
    _nonRemovable=data;
  }

  public boolean getNonRemovable() {
    return _nonRemovable;
  }
}
