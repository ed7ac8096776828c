package oracle.sysman.emas.model.iam.dip;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * A domain mapping rule of a synchronization profile, read from and written back as
 * "container:object type:mapping".
 */
public class DIPIntgProfileMappingRuleTest
{
  @Test
  public void keepsAColonInsideTheMappingPart()
  {
    DIPIntgProfileMappingRule rule =
        new DIPIntgProfileMappingRule("cn=users,dc=src:orcluserv2:cn=%,ou=site:east,dc=dst");
    assertEquals(rule.getMappingRule(), "cn=%,ou=site:east,dc=dst");
    assertEquals(rule.getAsString(), "cn=users,dc=src:orcluserv2:cn=%,ou=site:east,dc=dst");
  }
}
