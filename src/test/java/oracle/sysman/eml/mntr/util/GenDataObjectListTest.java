package oracle.sysman.eml.mntr.util;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/** A paged table list shows the block size its page asks for. */
public class GenDataObjectListTest
{
  @Test
  public void blockSizeSetBeforeItemsPagesByThatSize()
  {
    GenDataObjectList list = new GenDataObjectList(true);
    list.setBlockSize(10);
    for (int i = 0; i < 30; i++)
      list.addItem((context, select) -> null);

    assertEquals(list.getLength(), 10);
  }
}
