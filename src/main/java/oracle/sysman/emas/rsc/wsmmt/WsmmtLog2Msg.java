/*
 * Resource bundle whose contents array is empty, so it supplies no messages of its own.
 */
package oracle.sysman.emas.rsc.wsmmt;

import java.util.ListResourceBundle;

public class WsmmtLog2Msg extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  private static final Object[][] contents = new Object[][] {
  };
}
