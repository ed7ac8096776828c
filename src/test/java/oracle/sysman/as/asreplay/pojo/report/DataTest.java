package oracle.sysman.as.asreplay.pojo.report;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * A report view's rows found by their key columns: rows whose key values join to the same text
 * are still found apart.
 */
public class DataTest
{
  @Test
  public void seeksRowsWhoseKeysJoinAlike()
  {
    Data d = new Data();
    d.setColumns(new String[] { "Application", "Page", "Hits" });
    d.setKeyColumns(new String[] { "Application", "Page" });
    Object[] shopCart = { "shop", "cart", 10 };
    Object[] shopcArt = { "shopc", "art", 20 };
    d.addDataRows(shopCart);
    d.addDataRows(shopcArt);

    Assert.assertSame(d.seek(new String[] { "shop", "cart" }), shopCart);
    Assert.assertSame(d.seek(new String[] { "shopc", "art" }), shopcArt);
    Assert.assertSame(d.seek(d.getSeekKeyArray(shopCart)), shopCart);
  }
}
