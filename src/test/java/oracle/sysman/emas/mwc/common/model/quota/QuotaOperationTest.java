package oracle.sysman.emas.mwc.common.model.quota;

import oracle.sysman.emas.mwc.common.pojo.exception.QuotaValidationException;
import oracle.sysman.emas.mwc.common.pojo.quota.MwcQuotaBean;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The checks of a quota before it is stored: a role, and a positive integer memory and Java
 * server count, refused with the common model's messages before the repository is reached.
 */
public class QuotaOperationTest
{
  private static String refusal(MwcQuotaBean bean)
  {
    try
    {
      new QuotaOperation().createQuota(bean);
      Assert.fail("accepted");
      return null;
    }
    catch (QuotaValidationException e)
    {
      return e.getMessage();
    }
  }

  @Test
  public void refusesAQuotaWithoutRole() throws Exception
  {
    Assert.assertEquals(refusal(new MwcQuotaBean("  ", "10", "2")), "The role of the quota is missing.");
    try
    {
      new QuotaOperation().deleteQuota(null);
      Assert.fail("deleted");
    }
    catch (QuotaValidationException e)
    {
      Assert.assertEquals(e.getMessage(), "The role of the quota is missing.");
    }
  }

  @Test
  public void refusesCountsThatAreNoPositiveIntegers() throws Exception
  {
    Assert.assertEquals(refusal(new MwcQuotaBean("SSA_USER", "0", "2")),
                        "The memory of the quota must be a positive integer.");
    Assert.assertEquals(refusal(new MwcQuotaBean("SSA_USER", "10", "1.5")),
                        "The javaServersCount of the quota must be a positive integer.");
    Assert.assertEquals(refusal(new MwcQuotaBean("SSA_USER", "ten", "2")),
                        "The memory of the quota must be a positive integer.");
  }
}
