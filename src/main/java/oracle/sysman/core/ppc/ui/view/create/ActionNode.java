/*
 * A tree node for an action, printed as its full path and flagged as an action node.
 */
package oracle.sysman.core.ppc.ui.view.create;

public class ActionNode extends Node {
    public ActionNode(int id, String name) {
        super(id, name);
    }

    public String toString() {
        return getFullPath();
    }

    public boolean isActionNode() {
        return true;
    }

}
