/*
 * Part of the stand-in for the diagnostics framework's dumps: the context of a dump of an incident
 * (DumpContext.createDumpContext), naming the dump and the incident's directory it goes to.
 */
package oracle.dfw.dump;

class IncidentDumpContext implements DumpContext {
  private final String _dumpName;
  private final String _dumpDirectory;
  private final DumpArguments _arguments = new DumpArguments();

  IncidentDumpContext(String dumpName, String dumpDirectory) {
    _dumpName = dumpName;
    _dumpDirectory = dumpDirectory;
  }

  public DumpArguments getArguments() {
    return _arguments;
  }

  String getDumpName() {
    return _dumpName;
  }

  String getDumpDirectory() {
    return _dumpDirectory;
  }
}
