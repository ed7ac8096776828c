/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.text.WordWrapper, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.text;

/**
 * Stand-in for the desktop UI toolkit's WordWrapper, how a multi-line label breaks its text: at words; only the members its callers use.
 */
public class WordWrapper
{
  private static final WordWrapper INSTANCE = new WordWrapper();

  public static WordWrapper getTextWrapper()
  {
    return INSTANCE;
  }
}
