package oracle.sysman.emctl.oms;

import java.util.ListResourceBundle;

/**
 * Messages of the OMS configuration commands of emctl, by the keys of HAConfigMsgID.
 */
public class HAConfigMsg extends ListResourceBundle
{
  private static final Object[][] contents = {
    { HAConfigMsgID.INVALID_INPUT, "Invalid input. Check the command's arguments and the log." },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
