/*
 * Stand-in for the diagnostics framework's oracle.dfw.dump.DiagnosticDump, a dump of diagnostic
 * data. Not served by any registry: only the members that this project's code calls, written from
 * the callers.
 */
package oracle.dfw.dump;

public interface DiagnosticDump extends Diagnosable {
  DumpResult executeDump(DumpContext context) throws DumpExecutionException, DumpWriterException;
}
