/*
 * For a Certificate import, an empty alias is refused when the flag is true and accepted when it
 * is false.
 */
package oracle.sysman.emas.pagemodel.security.keystore;

import org.testng.Assert;
import org.testng.annotations.Test;

/** The alias check of the certificate import. */
public class ManageCertPageModelTest
{
  @Test
  public void testUserCertificateImportNeedsTheAliasDropDown()
  {
    ManageCertPageModel model = new ManageCertPageModel();
    model.setImpCertType("Certificate");
    Assert.assertFalse(model.validateAlias("", true));
    Assert.assertTrue(model.validateAlias("", false));
  }
}
