package oracle.sysman.db.discovery.ui.util.validator;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import javax.faces.validator.ValidatorException;

import org.testng.annotations.Test;

/**
 * The discovery hints field: known name=value hints pass, and the first unknown or bare hint is
 * refused with the discovery pages' message.
 */
public class DiscoveryHintsValidatorTest
{
  @Test
  public void knownHintsPassAndAnUnknownOneIsRefusedWithTheBundlesMessage()
  {
    DiscoveryHintsValidator validator = new DiscoveryHintsValidator();
    validator.validate(null, null, "db_name=orcl, no_db_domain=true");
    validator.validate(null, null, "  ");

    for (String hints : new String[] { "db_name=orcl,color=red", "db_name" })
    {
      try
      {
        validator.validate(null, null, hints);
        fail("accepted " + hints);
      }
      catch (ValidatorException e)
      {
        assertEquals(e.getFacesMessage().getSummary(),
                     "Enter the discovery hints as name=value pairs separated by commas.");
      }
    }
  }
}
