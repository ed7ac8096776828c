package oracle.sysman.emas.pagemodel.ohs;

import static org.testng.Assert.assertTrue;

import oracle.sysman.emas.model.ohs.MimeTypes;

import org.testng.annotations.Test;

public class MimeConfigPageModelTest
{
  /**
   * Deleting a MIME type removes every entry of it, also two that stand next to each other.
   */
  @Test
  public void deletingATypeRemovesAdjacentEntriesOfIt()
  {
    MimeConfigPageModel page = new MimeConfigPageModel();
    page.addMimeTypes(new MimeTypes("text/plain", "txt"));
    page.addMimeTypes(new MimeTypes("text/plain", "text"));

    page.deleteMimeTypes("text/plain");

    assertTrue(page.getMimeTypes().isEmpty(), page.getMimeTypes().toString());
  }
}
