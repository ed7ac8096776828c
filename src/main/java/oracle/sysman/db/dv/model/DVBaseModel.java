package oracle.sysman.db.dv.model;

/**
 * Base of the models of the database vault's components (policies, realms, rules, factors, ...):
 * the component's id in the vault. A component that is being created has the id -1; the
 * components that the vault ships with (Oracle-defined, the default ones) have ids between 0 and
 * 5000.
 */
public class DVBaseModel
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
}
