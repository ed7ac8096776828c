package oracle.sysman.db.stgdbfshome.ui.beans;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;

import mockit.Mock;
import mockit.MockUp;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.stgdbfshome.ui.view.DbDbfsHomeRequestBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.testng.annotations.Test;

/**
 * The DBFS home page's selection of stores.
 */
public class DbDbfsHomeModelBeanTest
{
  /**
   * Deselecting every row of the store table leaves no selected store, so the page's header and
   * detail values read as empty instead of failing.
   */
  @Test
  public void deselectingEveryStoreLeavesNoSelectedStore()
  {
    final DbDbfsHomeModelBean home = new DbDbfsHomeModelBean();
    new MockUp<AdfUtil>()
    {
      @Mock
      <T> T evaluateExpression(String expression, Class<T> type)
      {
        return type.cast(home);
      }
    };
    RichTable table = new RichTable();
    table.setSelectedRowKeys(new RowKeySetImpl());

    new DbDbfsHomeRequestBean().tableSelection(new SelectionEvent(table, new RowKeySetImpl(), new RowKeySetImpl()));

    assertNull(home.getSelectedDbfsSfs());
    assertNull(home.getSelectedDbfsSfsMount());
    assertFalse(home.getValidSelectedDbfsSizeInfo());
  }
}
