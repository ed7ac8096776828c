/*
 * TestNG checks that each ComplianceSummaryEngSysPojo constructor yields an object and that the
 * parent target setter and getter round-trip. It also tests hashing, equality and toString against
 * how the class defines them. The four fields build one instance per constructor, all but the
 * first sharing the same parent identifier literal. instance1 is shared: testGetParentTgt,
 * hashCodeTest and equalsTest each set or replace it before checking.
 */
package oracle.sysman.core.compliance.services.pojo;

import org.testng.Assert;
import org.testng.annotations.Test;

public class ComplianceSummaryEngSysPojoTest 
{
  /**
   * Uses the defaults: null parent, offset 0, limit 500.
   */
  ComplianceSummaryEngSysPojo instance1 = new ComplianceSummaryEngSysPojo();
  ComplianceSummaryEngSysPojo instance2 = new ComplianceSummaryEngSysPojo("2D780FFB27A20A552C5CA74F5FB7E50E");
  ComplianceSummaryEngSysPojo instance3 = new ComplianceSummaryEngSysPojo("2D780FFB27A20A552C5CA74F5FB7E50E", 
                                            null, new Integer("0"), new Integer("500"));
  ComplianceSummaryEngSysPojo instance4 = new ComplianceSummaryEngSysPojo("2D780FFB27A20A552C5CA74F5FB7E50E", 
                                            null, new Integer("0"), new Integer("500"), 
                                            null, null, null);

  /**
   * used for the constructor test.
   */
  @Test
  public void testInstance()
  {
    Assert.assertNotNull(instance1, "constructor test failed");
    Assert.assertNotNull(instance2, "constructor test failed");
    Assert.assertNotNull(instance3, "constructor test failed");
    Assert.assertNotNull(instance4, "constructor test failed");
  }

  /**
   * used for the test parentTarget() in POJO class.
   */
  @Test
  public void testGetParentTgt()
  {
    String parent_tgt = "2D780FFB27A20A552C5CA74F5FB7E50E";
    instance1.setParentTgt(parent_tgt);
    Assert.assertNotNull(instance1.getParentTgt());
    Assert.assertEquals(instance1.getParentTgt(),"2D780FFB27A20A552C5CA74F5FB7E50E");
  }

  /**
   * used for the hashCode test in POJO class.
   */
  @Test
  public void hashCodeTest()
  {
    instance1.setParentTgt("2D780FFB27A20A552C5CA74F5FB7E50E");
    int hash = instance1.hashCode();
    // Only checks that the hash differs from an unrelated string's hash, without pinning a value.
    // Here that hash is 427 plus the parent string's hash.
    int hash1 = "DEFAULT_LANG_FIELD".hashCode();
    Assert.assertNotEquals(hash, hash1);
  }

  /**
   * used for the equalsTest test in POJO class.
   */
  @Test(groups = {"s1"})
  public void equalsTest()
  {
    instance1 = new ComplianceSummaryEngSysPojo();
    ComplianceSummaryEngSysPojo instance3 = new ComplianceSummaryEngSysPojo();
    Assert.assertNotNull(instance1);
    // instance2 differs from a fresh default only in parentTgt, the sole field equals compares, so
    // the result is false. The local instance3 shadows the field and matches on its null
    // parentTgt.
    Assert.assertFalse(instance1.equals(instance2));
    Assert.assertTrue(instance1.equals(instance3));
  }

  /**
   * used for the toStringTest test in POJO class.
   */
  @Test(groups = {"s1"})
  public void toStringTest()
  {
    // toString always begins with the class label, so the result is never empty.
    String str = instance1.toString();
    Assert.assertNotEquals(str, "");
    Assert.assertNotNull(str);
  }

}
