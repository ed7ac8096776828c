/*
 * Stand-in for the application-development framework's
 * oracle.adfinternal.view.faces.activedata.IllegalActiveDataStateException, raised by its active
 * data (server push) service in a state that it can't serve. Not served by any registry; the
 * service is not rebuilt, so nothing raises it here: the project's code only tests for it.
 */
package oracle.adfinternal.view.faces.activedata;

public class IllegalActiveDataStateException extends IllegalStateException {
}
