/*
 * Instantiable entity subclass of ManageableEntity that adds no fields or behaviour of its own.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;

import javax.persistence.Entity;

@Entity

public class ConcreteManageableEntity extends ManageableEntity implements Serializable {
  public ConcreteManageableEntity() {
  }
}
