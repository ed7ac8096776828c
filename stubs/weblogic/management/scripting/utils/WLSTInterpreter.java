/*
 * Stand-in for the application server's weblogic.management.scripting.utils.WLSTInterpreter, the
 * embedded scripting tool of a domain: a Jython interpreter that would also hold the tool's
 * commands (readDomain, nmConnect, nmServerStatus, connect, state, ...). The application server
 * and its domains can't be had here, so the interpreter runs plain Jython only and a script that
 * calls one of the tool's commands fails as Jython fails on a name it does not know.
 */
package weblogic.management.scripting.utils;

import org.python.util.InteractiveInterpreter;

public class WLSTInterpreter extends InteractiveInterpreter {
}
