/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.text.NumberTextField, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.text;

import javax.swing.JTextField;

/**
 * Stand-in for the desktop UI toolkit's NumberTextField, a text field of a number; only the members its callers use.
 */
public class NumberTextField extends JTextField
{
  private boolean m_decimal;
  private boolean m_signed;

  public NumberTextField(int columns)
  {
    super(columns);
  }

  public void setDecimal(boolean decimal)
  {
    m_decimal = decimal;
  }

  public void setSigned(boolean signed)
  {
    m_signed = signed;
  }

  /** The number typed, or null when the text is no number. */
  public Number getNumber()
  {
    String text = getText().trim();
    try
    {
      if (!m_signed && text.startsWith("-"))
        return null;
      return m_decimal ? (Number) Double.valueOf(text) : (Number) Long.valueOf(text);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  public void setNumber(Number number)
  {
    setText(number == null ? "" : number.toString());
  }
}
