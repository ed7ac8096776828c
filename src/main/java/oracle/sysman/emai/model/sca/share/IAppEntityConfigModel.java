package oracle.sysman.emai.model.sca.share;

import javax.management.ObjectName;

/**
 * A logical subset of IAppConfigModel for SCAEntity configuration pages.
 */
public interface IAppEntityConfigModel extends IAppEntityModel, IAppConfigModel {

  /**
   * Name for this model's own entity, with no DN argument needed.
   */
  public ObjectName getMBeanName();
}
