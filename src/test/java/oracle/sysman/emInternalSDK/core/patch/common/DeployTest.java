/*
 * Tests that CSPatchRuleDeployImpl.getTargetsForCredentials copies each target's credentials from
 * the preference entry whose GUID matches, instead of taking the first entry with the same type.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.compliance.CSPatchRuleDeployImpl;

import org.testng.annotations.Test;

import static org.testng.Assert.assertSame;

public class DeployTest
{
  /** A preference with the target's own GUID wins over an earlier one of the same type. */
  @Test
  public void credentialsComeFromThePreferenceWithTheSameGuid() throws Exception
  {
    Target other = new Target("db2", "oracle_database", "GUID2");
    other.setCreds(new ArrayList<CredentialInfo>());
    Target own = new Target("db1", "oracle_database", "GUID1");
    List<CredentialInfo> ownCreds = new ArrayList<CredentialInfo>();
    own.setCreds(ownCreds);
    // The insertion order of the LinkedHashSet puts the other target, of the same type, first.
    // Matching on type alone would therefore pick its list.
    Set<Target> preference = new LinkedHashSet<Target>();
    preference.add(other);
    preference.add(own);

    Target target = new Target("db1", "oracle_database", "GUID1");
    new CSPatchRuleDeployImpl().getTargetsForCredentials(Collections.singleton(target), preference);

    // assertSame requires the very list object held by the preference entry to be assigned, not an
    // equal copy.
    assertSame(target.getCreds(), ownCreds);
  }
}
