/*
 * Stand-in for the diagnostics framework's oracle.dfw.dump.DumpContext, what a dump is run with.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.dfw.dump;

public interface DumpContext {
  DumpArguments getArguments();
}
