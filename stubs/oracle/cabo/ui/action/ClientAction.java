/*
 * Stand-in for the web UI framework's oracle.cabo.ui.action.ClientAction, what a control does in
 * the browser. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.ui.action;

public interface ClientAction {
}
