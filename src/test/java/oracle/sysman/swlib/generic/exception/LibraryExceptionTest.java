/*
 * Checks the exact English text of two LibraryException factory messages, read through getMessage.
 */
package oracle.sysman.swlib.generic.exception;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class LibraryExceptionTest
{
  /** Apostrophes in the message patterns print as text and leave the placeholders working. */
  @Test
  public void messagesKeepApostrophesAndArguments()
  {
    assertEquals(LibraryException.importEntityError("Template 1", "Gold Images", new Exception()).getMessage(),
        "Successfully read 'Template 1' entity's metadata, defined under 'Gold Images' directory, from the xml file, however, error occurred while saving the entity.");
    // Neither argument passed here appears in the expected text.
    assertEquals(LibraryException.typeDoesntExistException("Images", "Gold").getMessage(),
        "The type of the entity doesn't exist.");
  }
}
