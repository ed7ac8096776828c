package oracle.sysman.assistants.common.util;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that turns what is typed into upper case and holds at most the given number of
 * characters.
 */
public class UpperCaseField extends JTextField
{
  public UpperCaseField(final int maxLength)
  {
    super(maxLength);
    setDocument(new PlainDocument()
    {
      @Override
      public void insertString(int offset, String text, AttributeSet attributes)
          throws BadLocationException
      {
        if (text == null)
          return;
        int room = maxLength - getLength();
        if (room <= 0)
          return;
        if (text.length() > room)
          text = text.substring(0, room);
        super.insertString(offset, text.toUpperCase(), attributes);
      }
    });
  }
}
