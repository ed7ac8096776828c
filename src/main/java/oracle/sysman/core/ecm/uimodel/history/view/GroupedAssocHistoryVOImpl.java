/*
 * Gives this view object one public operation, clearWhereState, which forwards to a VOStateHandler
 * built for this instance at construction.
 */
package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.sysman.core.ecm.uimodel.util.VOStateHandler;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class GroupedAssocHistoryVOImpl extends EMViewObjectImpl {
  private VOStateHandler valueObjectStateHandler = new VOStateHandler(this);

  public GroupedAssocHistoryVOImpl() {
  }

  public void clearWhereState() {
    valueObjectStateHandler.clearWhereState();
  }
}
