/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.text.MultiLineLabel, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.text;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Stand-in for the desktop UI toolkit's MultiLineLabel, a label of text broken over lines at words, handing on to a text area that is not edited; only the members its callers use.
 */
public class MultiLineLabel extends JTextArea
{
  public MultiLineLabel(String text)
  {
    super(text);
    setEditable(false);
    setFocusable(false);
    setOpaque(false);
    setLineWrap(true);
    setWrapStyleWord(true);
    setFont(UIManager.getFont("Label.font"));
    setBorder(null);
  }

  public MultiLineLabel(WordWrapper wrapper, String text)
  {
    this(text);
  }

  public void setTextWrapper(WordWrapper wrapper)
  {
    setWrapStyleWord(true);
  }
}
