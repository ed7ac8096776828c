/*
 * Stand-in for the diagnostics framework's oracle.dfw.dump.DumpResult: the text that a dump wrote.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.dfw.dump;

public class DumpResult {
  private final String _text;
  private final java.util.List<String> _files;

  public DumpResult(String text) {
    this(text, new java.util.ArrayList<String>());
  }

  DumpResult(String text, java.util.List<String> files) {
    _text = text;
    _files = files;
  }

  /** The files that the dump wrote. */
  public java.util.List<String> getDumpFiles() {
    return _files;
  }

  public String toString() {
    return _text;
  }
}
