package oracle.sysman.swlib.impl.storage.plugin;

import static org.testng.Assert.assertEquals;

import java.util.Locale;

import org.testng.annotations.Test;

public class NFSStorageImplMsgIDTest
{
  /** An NFS storage error key gives its message text, with the location filled in. */
  @Test
  public void anErrorKeyGivesItsMessage()
  {
    assertEquals(NFSStorageImplMsgID.ERR_LOCNOTFND.localize(Locale.ENGLISH, new Object[] { "loc1" }),
      "NFS Storage location 'loc1' is not found.");
  }
}
