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

  public DumpResult getDumpResult() {
    return new DumpResult(_text.toString());
  }
}
