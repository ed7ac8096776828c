/*
 * Checks that RuleReferenceProcessor.compareRuleReferences, given the same reference on the input
 * side and the repository side, adds a rule node to the StandardHierarchy marked NO_CHANGE.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import static org.testng.Assert.assertEquals;

import java.util.Collections;
import java.util.HashSet;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.HierarchyNode;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.OperationTypeEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardHierarchy;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;

import org.testng.annotations.Test;

public class RuleReferenceProcessorTest
{
  @Test
  public void testMatchedReferencesWithoutImportanceAreUnchanged() throws Exception
  {
    StandardHierarchy sh = new StandardHierarchy();
    // The processor is built with null, and the set passed last starts empty.
    new RuleReferenceProcessor(null).compareRuleReferences(Collections.singletonList(reference()),
        Collections.singletonList(reference()), sh, new HashSet<String>());
    // The single rule child of the hierarchy is the node made for R1.
    HierarchyNode node = sh.getHierarchyNode().getRulechildren().iterator().next();
    assertEquals(node.getCompareResult().getOperationTypeEnum(), OperationTypeEnum.NO_CHANGE);
  }

  private static RuleReferenceT reference()
  {
    // No importance is set on either side, so the comparison must treat two missing importances as
    // equal.
    RuleReferenceT rr = new RuleReferenceT();
    rr.setName("R1");
    rr.setTargetType("host");
    return rr;
  }
}
