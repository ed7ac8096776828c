package oracle.sysman.db.dv.model;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Base of the models of the database vault's components (policies, realms, rules, factors, ...):
 * the component's id in the vault, and the connection to the database target that holds it. A
 * component that is being created has the id -1; the components that the vault ships with
 * (Oracle-defined, the default ones) have ids between 0 and 5000.
 */
public class DVBaseModel extends EMObject
{
  private Long id;

  public void setId(Long id)
  {
    this.id = id;
  }

  public Long getId()
  {
    return id;
  }

  /**
   * Whether the component is one that the vault ships with.
   */
  public boolean isComponentOracleDefined()
  {
    return id != null && id.longValue() > 0L && id.longValue() < 5000L;
  }

  /**
   * Whether the component is being created, not yet in the vault.
   */
  public boolean isCreating()
  {
    return id != null && id.longValue() == -1L;
  }

  /**
   * The connection to the database target, through the target login of the current security
   * context.
   */
  public EMConnection getEMConnection(String targetName, String targetType)
  {
    return (EMConnection)EMSecurityContext.getSecurityContext()
      .getTargetConnection(targetName, targetType).getConnection();
  }

  /** The connection to this model's database target. */
  public EMConnection getEMConnection()
  {
    return getEMConnection(getTargetName(), getTargetType());
  }
}
