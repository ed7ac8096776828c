/*
 * Stand-in for the diagnostics framework's oracle.dfw.dump.DumpContext, what a dump is run with.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.dfw.dump;

public interface DumpContext {
  DumpArguments getArguments();

  /** The context of a dump of an incident, whose writer puts the dump in the directory. */
  static DumpContext createDumpContext(String dumpName, String adrHome, String incidentId,
                                       String dumpDirectory, oracle.dfw.incident.IncidentFacts facts) {
    return new IncidentDumpContext(dumpName, dumpDirectory);
  }
}
