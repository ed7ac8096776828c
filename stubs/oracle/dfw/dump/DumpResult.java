/*
 * Stand-in for the diagnostics framework's oracle.dfw.dump.DumpResult: the text that a dump wrote.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.dfw.dump;

public class DumpResult {
  private final String _text;

  public DumpResult(String text) {
    _text = text;
  }

  public String toString() {
    return _text;
  }
}
