/*
 * Stand-in for the web UI framework's oracle.cabo.ui.validate.ClientValidater, a check of a form
 * field's value that the page runs in the browser. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.validate;

public interface ClientValidater {
}
