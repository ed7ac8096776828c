/*
 * Holds a lifecycle action together with the composites it targets and the name of the callback
 * bean; the command is handed back to CompositeLifeCycleListener on completion.
 */
package oracle.sysman.emai.view.sca.share.composite;

import java.util.List;

import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;

/**
 * Composite action command
 */
public final class CompositeLifeCycleCommand {

  private List<CompositeDN> _composites;
  private CompositeAction _action;
  private String _callbackBean;

  public CompositeLifeCycleCommand(List<CompositeDN> composites, CompositeAction action, String callbackBean) {
    // Keeps the caller's list as is, so later changes to that list show through getComposites.
    _composites = composites;
    _action = action;
    _callbackBean = callbackBean;
  }

  public List<CompositeDN> getComposites() {
    return _composites;
  }

  public CompositeAction getAction() {
    return _action;
  }

  public String getCallbackBean() {
    return _callbackBean;
  }
}
