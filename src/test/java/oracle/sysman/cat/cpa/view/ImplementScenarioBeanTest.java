package oracle.sysman.cat.cpa.view;

import javax.sql.rowset.serial.SerialClob;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * A saved migration's text is read back from its CLOB, an empty one included.
 */
public class ImplementScenarioBeanTest
{
  @Test(timeOut = 10000)
  public void readsAnEmptyClobAsAnEmptyString() throws Exception
  {
    Assert.assertEquals(ImplementScenarioBean.clobToString(new SerialClob(new char[0])), "");
  }
}
