package oracle.sysman.core.bmp.ui;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.faces.component.UIOutput;

import mockit.Mock;
import mockit.MockUp;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.UploadedFile;
import org.testng.annotations.Test;

public class TargetViewTest
{
  /**
   * An uploaded CSV of MAC addresses that arrives in parts, each part being all that can be read
   * without blocking, gives one row for every address of the file. The page model is built
   * without its lookups and handed to the view in place of the page flow scope.
   */
  @Test(timeOut = 10000)
  public void csvUploadArrivingInPartsGivesEveryAddress()
  {
    new MockUp<TargetPageModel>()
    {
      @Mock
      void $init()
      {
      }
    };
    final TargetPageModel model = new TargetPageModel();
    model.setMacAddressList(new ArrayList<MacAddress>());
    new MockUp<AdfUtil>()
    {
      @Mock
      Object resolveVariable(String variable)
      {
        return model;
      }
    };
    final byte[] csv = "00:11:22:33:44:55,00:11:22:33:44:66\n00:11:22:33:44:77\n".getBytes();
    model.setMacAddressFile(new UploadedFile()
    {
      public String getFilename() { return "targets.csv"; }
      public String getContentType() { return "text/csv"; }
      public long getLength() { return csv.length; }
      public Object getOpaqueData() { return null; }
      public void dispose() { }
      public InputStream getInputStream()
      {
        // One address and its separator at a time, as a stream fed from the network gives it.
        return new ByteArrayInputStream(csv)
        {
          public synchronized int available() { return Math.min(18, super.available()); }
          public synchronized int read(byte[] b, int off, int len)
          {
            return super.read(b, off, Math.min(18, len));
          }
        };
      }
    });

    new TargetView().addMacFileEntriesToTable(new DialogEvent(new UIOutput(), DialogEvent.Outcome.ok));

    assertEquals(model.getMacAddressList().size(), 3);
    assertEquals(model.getMacAddressList().get(2).getMacAddress(), "00:11:22:33:44:77");
  }
}
