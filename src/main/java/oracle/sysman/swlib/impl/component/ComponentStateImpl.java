/*
 * Copies another component state, keeps the source's tenant id, and answers every change query
 * with true.
 */
package oracle.sysman.swlib.impl.component;

import oracle.sysman.emSDK.swlib.component.ComponentState;

public class ComponentStateImpl  extends ComponentState
{
  private boolean _hasDictChanged = false;
  private boolean _hasSetterChanged = false;
  private boolean _hasFileSetChanged = false;
  private String _srcTenantId=null;

  ComponentStateImpl(ComponentState cs)
  {
    super(cs);

    // a copied state reports every part as changed
    _hasDictChanged = true;
    _hasSetterChanged = true;
    _hasFileSetChanged = true;
    // Read from the source state, so getSrcTenantId reports the tenant of the state this one was
    // copied from.
    _srcTenantId = cs.getTenantId();
  }

    public boolean hasPropertyDictionaryChanged() {
      return _hasDictChanged;
    }


    public boolean hasPropertySetterChanged() {
      return _hasSetterChanged;
    }

    public boolean hasFileSetChanged() {
      return _hasFileSetChanged;
    }

    /**
     * Has no flag of its own and returns true for every instance.
     */
    public boolean hasEntityPropertyDictionaryChanged() {
      return true;
    }

    public String getSrcTenantId() {
      return this._srcTenantId;
    }
}
