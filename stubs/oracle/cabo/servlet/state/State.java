/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.state.State. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.cabo.servlet.state;

public interface State {
}
