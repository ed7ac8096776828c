/*
 * Stand-in for the diagnostics framework's oracle.dfw.dump.DumpWriter: the lines of one dump, held
 * until its result is taken. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.dfw.dump;

public class DumpWriter {
  private final DumpContext _context;
  private final StringBuilder _text = new StringBuilder();

  public DumpWriter(DumpContext context) {
    _context = context;
  }

  public void dumpln() {
    _text.append(System.lineSeparator());
  }

  public void dumpln(String line) {
    _text.append(line).append(System.lineSeparator());
  }

  /** The dump's text; a dump of an incident is also written to a file in its directory. */
  public DumpResult getDumpResult() {
    if (!(_context instanceof IncidentDumpContext))
      return new DumpResult(_text.toString());
    IncidentDumpContext context = (IncidentDumpContext) _context;
    java.io.File file = new java.io.File(context.getDumpDirectory(),
                                         context.getDumpName() + "_" + System.currentTimeMillis() + ".trc");
    try {
      java.nio.file.Files.write(file.toPath(), _text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    } catch (java.io.IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
    java.util.List<String> files = new java.util.ArrayList<String>();
    files.add(file.getPath());
    return new DumpResult(_text.toString(), files);
  }
}
