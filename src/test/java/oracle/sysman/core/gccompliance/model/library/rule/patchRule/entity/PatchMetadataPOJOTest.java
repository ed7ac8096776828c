/*
 * Checks the equality and hashing of patch metadata objects. With the sixth constructor argument
 * true, objects compare by the first argument, the plan id bytes. With it false, they compare by
 * the ordered list of patch uids, whatever the other arguments hold.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.HashSet;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;

import org.testng.annotations.Test;

public class PatchMetadataPOJOTest
{
  /** A patch plan compares by its plan id, a plain patch set by its patch uids. */
  @Test
  public void testPlanByIdPatchSetByUids() throws Exception
  {
    Raw plan = new Raw("0A0B");
    Raw uid1 = new Raw("01");
    Raw uid2 = new Raw("02");

    PatchMetadataPOJO planA = new PatchMetadataPOJO(plan, Arrays.asList(uid1), null, "P", "19", true, new Number(1));
    PatchMetadataPOJO planB = new PatchMetadataPOJO(new Raw("0A0B"), Arrays.asList(uid2), null, "Q", "12", true, new Number(2));
    // These are equal although their uids, names, versions and numbers differ, because only the
    // plan id counts for plans.
    assertEquals(planA, planB);
    assertNotEquals(planA, new PatchMetadataPOJO(new Raw("0C"), Arrays.asList(uid1), null, "P", "19", true, null));

    PatchMetadataPOJO setA = new PatchMetadataPOJO(plan, Arrays.asList(uid1, uid2), null, "P", "19", false, null);
    assertEquals(setA, new PatchMetadataPOJO(null, Arrays.asList(new Raw("01"), new Raw("02")), null, "X", "12", false, null));
    // The same two uids in reverse order give an unequal object, so the uid comparison depends on
    // order.
    assertNotEquals(setA, new PatchMetadataPOJO(plan, Arrays.asList(uid2, uid1), null, "P", "19", false, null));
  }

  /** Objects that compare equal hash alike, so a hash set keeps one of them. */
  @Test
  public void testEqualPlansHashAlike() throws Exception
  {
    PatchMetadataPOJO planA = new PatchMetadataPOJO(new Raw("0A0B"), Arrays.asList(new Raw("01")), null, "P", "19", true, null);
    PatchMetadataPOJO planB = new PatchMetadataPOJO(new Raw("0A0B"), Arrays.asList(new Raw("02")), null, "P", "19", true, null);
    assertEquals(new HashSet<PatchMetadataPOJO>(Arrays.asList(planA, planB)).size(), 1);

    PatchMetadataPOJO setA = new PatchMetadataPOJO(new Raw("0A"), Arrays.asList(new Raw("01")), null, "P", "19", false, null);
    PatchMetadataPOJO setB = new PatchMetadataPOJO(new Raw("0C"), Arrays.asList(new Raw("01")), null, "P", "19", false, null);
    // The plan ids differ but the uid lists match, so the hash of a patch set must ignore the plan
    // id.
    assertEquals(new HashSet<PatchMetadataPOJO>(Arrays.asList(setA, setB)).size(), 1);
  }
}
