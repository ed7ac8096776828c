/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.TextFieldInputHandler, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid;

import java.awt.Component;
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Stand-in for the desktop UI toolkit's TextFieldInputHandler, an input handler that edits its cells in a text field; only the members its callers use.
 */
public class TextFieldInputHandler extends EditingInputHandler
{
  private final JTextField m_field = new JTextField();
  private final DefaultCellEditor m_editor = new DefaultCellEditor(m_field);

  public TextFieldInputHandler()
  {
    m_editor.setClickCountToStart(1);
  }

  public static TextFieldInputHandler createTextFieldInputHandler()
  {
    return new TextFieldInputHandler();
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    return m_field;
  }

  @Override
  public TableCellEditor getCellEditor()
  {
    return m_editor;
  }
}
