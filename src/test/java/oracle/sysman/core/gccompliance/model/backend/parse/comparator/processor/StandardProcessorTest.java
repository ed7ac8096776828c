/*
 * Checks StandardProcessor on pairs of StandardT objects, an input standard against a repository
 * one, and the body sort. Both sides start from the same standard() base, so each test differs
 * only in the fields it sets. compareStandard returns the kinds of change it found, and sortBody
 * reorders a standard's body in place.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.math.BigInteger;
import java.util.List;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.BodyT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.IncludeT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyItemType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyListType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleFolderT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardT;

import org.testng.annotations.Test;

public class StandardProcessorTest
{
  @Test
  public void testLifeCycleStatusMissingInDatabaseIsAttributeChange()
  {
    StandardT input = standard();
    // Only the input side has a lifecycle status; the repository side has none.
    input.setLifeCycleStatus("Production");
    StandardCompareResult cr = new StandardProcessor().compareStandard(input, standard());
    // A status missing on the repository side counts as an attribute change.
    assertTrue(cr.getOperationEnums().contains(StandardOperationEnum.ATTR));
  }

  @Test
  public void testSameTargetPropertyFilterWithoutValueListIsNoChange()
  {
    StandardT input = standard();
    input.setTargetPropertyFilter(filter("orcl_gtp_os"));
    StandardT db = standard();
    // Both filters name the same property, and neither has a value list.
    db.setTargetPropertyFilter(filter("orcl_gtp_os"));
    StandardCompareResult cr = new StandardProcessor().compareStandard(input, db);
    // Two missing value lists count as equal, so no critical property filter change is reported.
    assertFalse(cr.getOperationEnums().contains(StandardOperationEnum.CRITICAL_TGT_PROP_FILTER));
  }

  @Test
  public void testSortBodySortsRuleReferencesOfSingleFolderWithInclude()
  {
    RuleFolderT folder = new RuleFolderT();
    folder.setName("F1");
    IncludeT include = new IncludeT();
    include.setName("S2");
    // The include sits between R2 and R1, so sorting must reach past a body element that is not a
    // rule reference.
    folder.getBodyElement().add(reference("R2"));
    folder.getBodyElement().add(include);
    folder.getBodyElement().add(reference("R1"));
    StandardT s = standard();
    s.setBody(new BodyT());
    s.getBody().getBodyElement().add(folder);

    new StandardProcessor().sortBody(s);

    // JaxbHelper keeps only the RuleReferenceT entries of the mixed body list.
    List<RuleReferenceT> refs = JaxbHelper.getElementByType(folder.getBodyElement(), RuleReferenceT.class);
    assertEquals(refs.get(0).getName(), "R1");
    assertEquals(refs.get(1).getName(), "R2");
  }

  private static PropertyListType filter(String propertyName)
  {
    // The filter holds one property item with a name and no values.
    PropertyItemType item = new PropertyItemType();
    item.setPropertyName(propertyName);
    PropertyListType filter = new PropertyListType();
    filter.getPropertyItem().add(item);
    return filter;
  }

  private static RuleReferenceT reference(String name)
  {
    RuleReferenceT rr = new RuleReferenceT();
    rr.setName(name);
    rr.setTargetType("host");
    return rr;
  }

  private static StandardT standard()
  {
    // Name, author, version and system flag are set the same way on both sides, so only what a
    // test sets can differ.
    StandardT s = new StandardT();
    s.setName("S1");
    s.setAuthor("SYSMAN");
    s.setVersion(BigInteger.ONE);
    s.setIsSystem("false");
    return s;
  }
}
