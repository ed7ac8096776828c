/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.NullInputHandler, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid;

/**
 * Stand-in for the desktop UI toolkit's NullInputHandler, an input handler that takes nothing; only the members its callers use.
 */
public class NullInputHandler extends CellInputHandler
{
  private static final NullInputHandler INSTANCE = new NullInputHandler();

  public static CellInputHandler getCellInputHandler()
  {
    return INSTANCE;
  }
}
