/*
 * Stand-in for the system patching model's model.exalogic.GuestVServer, a guest virtual server. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class GuestVServer extends VServer {
}
