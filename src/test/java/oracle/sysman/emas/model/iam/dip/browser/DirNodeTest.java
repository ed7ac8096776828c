/*
 * Builds a parent and child node with no other links or flags and checks the child's relative
 * name.
 */
package oracle.sysman.emas.model.iam.dip.browser;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/**
 * The nodes of the directory browser of a synchronization profile.
 */
public class DirNodeTest
{
  @Test
  public void namesAChildByItsLeadingComponentWhateverTheCaseOfItsDN()
  {
    // The parent's DN is lower case while the child's has "Example", so the suffix must match
    // regardless of case, and the leading component keeps its own case, "cn=Users".
    DirNode parent = new DirNode(null, "dc=example,dc=com", null, "profile", false, false, null);
    DirNode child = new DirNode(parent, "cn=Users,dc=Example,dc=com", null, "profile", false, false, null);

    assertEquals(child.getRdn(), "cn=Users");
  }
}
