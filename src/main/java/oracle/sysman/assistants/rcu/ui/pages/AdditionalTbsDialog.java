/*
 * Shows the tablespace page's additional-tablespace rows in a scrolling table. The column count is
 * the length of the longest row, and every header is blank. Both constructors hand the owner to
 * the matching base constructor and then share one init.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardFrame;

/**
 * The dialog of the additional tablespaces of the selected components: one row each, as the
 * tablespace mapping page gives them.
 */
public class AdditionalTbsDialog extends JEWTDialog
{
  public AdditionalTbsDialog(WizardFrame owner, String title, MapUserTablespacePage page)
  {
    super((Frame) owner, title);
    init(page);
  }

  public AdditionalTbsDialog(WizardDialog owner, String title, MapUserTablespacePage page)
  {
    super((Dialog) owner, title);
    init(page);
  }

  private void init(MapUserTablespacePage page)
  {
    ArrayList<String[]> rows = page.getDataSourceForAdditionalTbs();
    // Sized from the rows. Rows of lengths 2 and 3 give 3 columns; an empty list gives 0 columns
    // and an empty table.
    int columns = 0;
    for (String[] row : rows)
      columns = Math.max(columns, row.length);
    Object[][] data = rows.toArray(new Object[rows.size()][]);
    Object[] names = new Object[columns];
    for (int i = 0; i < columns; i++)
      names[i] = "";
    setContent(new JScrollPane(new JTable(data, names)));
  }
}
