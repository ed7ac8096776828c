/*
 * An eight-field rule whose second field is "1" takes its contents from a rule built from the
 * single field "sn"; both its required flag and its colon form must follow the copied rule.
 */
package oracle.sysman.emas.model.iam.dip;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import org.testng.annotations.Test;

/**
 * An attribute mapping rule of an integration profile, in its colon form.
 */
public class DIPIntgProfileAttributeRuleTest
{
  @Test
  public void anEditedRuleTakesTheRequiredFlagOfItsSource()
  {
    DIPIntgProfileAttributeRule rule = new DIPIntgProfileAttributeRule("cn:1:string:person:uid:string:inetorgperson:cn");
    DIPIntgProfileAttributeRule edited = new DIPIntgProfileAttributeRule("sn");

    rule.copyFrom(edited);
    assertFalse(rule.isSrcAttributeRequired());
    assertEquals(rule.getAsString(), edited.getAsString());
  }
}
