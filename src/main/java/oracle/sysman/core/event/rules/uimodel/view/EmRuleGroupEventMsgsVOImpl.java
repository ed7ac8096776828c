package oracle.sysman.core.event.rules.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for rule group event messages with no behavior beyond its base class.
 */
public class EmRuleGroupEventMsgsVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor (do not remove).
   */
  public EmRuleGroupEventMsgsVOImpl() {
  }
}
