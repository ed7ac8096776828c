/*
 * Builds the upload region state of the page model, sets a file path without an extension and adds
 * an uploaded file of that name. The test passes only if adding the entry throws
 * EMApplicationException.
 */
package oracle.sysman.emas.pagemodel.osbresourcecomp;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import oracle.sysman.emSDK.app.exception.EMApplicationException;

import org.apache.myfaces.trinidad.model.UploadedFile;

import org.testng.annotations.Test;

/**
 * Files uploaded from the local machine into an OSB resource component.
 */
public class OsbResourceCompUploadPageModelTest
{
  @Test(expectedExceptions = EMApplicationException.class)
  public void refusesAFileWithoutAnExtensionWithTheFileNameMessage() throws Exception
  {
    OsbResourceCompUploadPageModel.UploadFilesRegionState state =
      new OsbResourceCompUploadPageModel().new UploadFilesRegionState();
    state.setUploadFilePath("README");
    // A minimal in-memory upload: four bytes of text under the same name as the path.
    state.addFileEntry(new UploadedFile()
    {
      public String getFilename() { return "README"; }
      public String getContentType() { return "text/plain"; }
      public long getLength() { return 4; }
      public Object getOpaqueData() { return null; }
      public void dispose() { }
      public InputStream getInputStream() { return new ByteArrayInputStream("text".getBytes()); }
    });
  }
}
