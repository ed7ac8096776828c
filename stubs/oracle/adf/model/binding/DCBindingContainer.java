/*
 * Stand-in for the application-development framework's
 * oracle.adf.model.binding.DCBindingContainer, the bindings of one page. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.model.binding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.model.RegionBinding;
import oracle.binding.BindingContainer;
import oracle.binding.ControlBinding;
import oracle.binding.OperationBinding;

public class DCBindingContainer implements BindingContainer {
  private final Map<String, DCParameter> _parameters = new HashMap<String, DCParameter>();
  private String _name;
  private final List<DCIteratorBinding> _iterators = new ArrayList<DCIteratorBinding>();
  private final Map<String, DCIteratorBinding> _iteratorsByName = new HashMap<String, DCIteratorBinding>();
  private final Map<String, OperationBinding> _operations = new HashMap<String, OperationBinding>();
  private final Map<String, DCDataControl> _dataControls = new HashMap<String, DCDataControl>();
  private final Map<String, ControlBinding> _controls = new HashMap<String, ControlBinding>();
  private final List<RegionBinding> _regions = new ArrayList<RegionBinding>();
  private final EventDispatcher _eventDispatcher = new EventDispatcher();

  /** The dispatcher of the page's contextual events. */
  public EventDispatcher getEventDispatcher() {
    return _eventDispatcher;
  }

  /** The bindings of the regions (task flows) of the page. */
  public List<RegionBinding> getRegionBindings() {
    return new ArrayList<RegionBinding>(_regions);
  }

  public List<DCIteratorBinding> getAllIterBindingList() {
    return new ArrayList<DCIteratorBinding>(_iterators);
  }

  /** The definition of these bindings; the data-binding runtime is not rebuilt, so none is loaded. */
  public DCBindingContainerDef getDef() {
    return null;
  }

  /** The name of the page's bindings (its page definition). */
  public String getName() {
    return _name;
  }

  /** The iterator binding of these bindings by name, or null. */
  public DCIteratorBinding findIteratorBinding(String name) {
    return _iteratorsByName.get(name);
  }

  /** The data control of these bindings by name, or null. */
  public DCDataControl findDataControl(String name) {
    return _dataControls.get(name);
  }

  /** The page's own data control: the first of these bindings' data controls, or null for none. */
  public DCDataControl getDataControl() {
    return _dataControls.isEmpty() ? null : _dataControls.values().iterator().next();
  }

  /** The operation binding of these bindings by name, or null. */
  public OperationBinding getOperationBinding(String name) {
    return _operations.get(name);
  }

  /** The control binding of these bindings by name, or null. */
  public ControlBinding getControlBinding(String name) {
    return _controls.get(name);
  }

  /** The control binding of these bindings by name, or null. */
  public DCControlBinding findCtrlBinding(String name) {
    ControlBinding binding = _controls.get(name);
    return binding instanceof DCControlBinding ? (DCControlBinding) binding : null;
  }

  /** The parameter of these bindings by name, or null. */
  public DCParameter findParameter(String name) {
    return _parameters.get(name);
  }

  /**
   * Refreshes the bindings in the phase that the flag names. The data-binding runtime is not
   * rebuilt: there is nothing behind these bindings to refresh.
   */
  public void refresh(int refreshFlag) {
  }

  /** Refreshes the bindings in all phases; there is nothing behind them, as above. */
  public void refresh() {
  }

  /** Drops the values entered into the page's controls, for them to show the bound values again. */
  public void resetInputState() {
  }

  /** Refreshes the page's controls from their bindings; there is nothing behind them, as above. */
  public void refreshControl() {
  }

  /** The executable binding of these bindings by name: an iterator; null for none. */
  public Object findExecutableBinding(String name) {
    return _iteratorsByName.get(name);
  }

  /** The binding of these bindings by name: an iterator, an operation or a parameter; null for none. */
  public Object get(Object name) {
    if (_iteratorsByName.containsKey(name))
      return _iteratorsByName.get(name);
    if (_operations.containsKey(name))
      return _operations.get(name);
    return _parameters.get(name);
  }
}
