/*
 * Stand-in for the application-development framework's
 * oracle.adf.controller.InvalidTaskFlowReentryException, raised by its task flow controller when a
 * task flow is entered again where it may not be. Not served by any registry; the controller is
 * not rebuilt, so nothing raises it here: the project's code only tests for it.
 */
package oracle.adf.controller;

public class InvalidTaskFlowReentryException extends RuntimeException {
}
