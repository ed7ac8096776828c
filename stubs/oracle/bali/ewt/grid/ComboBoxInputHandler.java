/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.ComboBoxInputHandler, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

/**
 * Stand-in for the desktop UI toolkit's ComboBoxInputHandler, an input handler that edits its cells with a combo box of items; only the members its callers use.
 */
public class ComboBoxInputHandler extends EditingInputHandler
{
  private final JComboBox m_combo = new JComboBox();
  private final DefaultCellEditor m_editor = new DefaultCellEditor(m_combo);

  public ComboBoxInputHandler(boolean editable)
  {
    m_combo.setEditable(editable);
    m_editor.setClickCountToStart(1);
  }

  public void setItems(Object[] items)
  {
    m_combo.setModel(new DefaultComboBoxModel(items));
  }

  @Override
  public TableCellEditor getCellEditor()
  {
    return m_editor;
  }
}
