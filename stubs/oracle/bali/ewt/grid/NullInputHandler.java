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
