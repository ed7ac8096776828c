/*
 * Builds a select-many SQL filter group of three filters, with the third inactive but still
 * selected, and runs the visitor over it. The visitor is expected to fold the selected active
 * filters into a single SQL filter. That filter's text joins their parenthesized subqueries with
 * union inside an outer pair of parentheses.
 */
package oracle.sysman.core.model.tgtctls.tgtsel.visitor;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManySQLTargetFilterGroup;

import org.testng.annotations.Test;

public class TargetFilterGroupVisitorTest
{
  /** An inactive filter selected last adds no union after the active subqueries. */
  @Test
  public void inactiveLastFilterLeavesNoDanglingUnion()
  {
    SQLTargetFilter a = new SQLTargetFilter("select 1 from dual");
    SQLTargetFilter b = new SQLTargetFilter("select 2 from dual");
    SQLTargetFilter c = new SQLTargetFilter("select 3 from dual");
    c.setActive(false);
    SelectManySQLTargetFilterGroup g = new SelectManySQLTargetFilterGroup();
    g.addFilter(a);
    g.addFilter(b);
    g.addFilter(c);
    // The selection includes c even though it is inactive, which is the case under test.
    g.setSelectedFilters(new ArrayList<AbstractTargetFilter>(Arrays.asList(a, b, c)));

    TargetFilterGroupVisitor visitor = new TargetFilterGroupVisitor();
    g.accept(visitor);

    List<SQLTargetFilter> sql = visitor.getSqlFilters();
    assertEquals(sql.size(), 1);
    // Runs of whitespace are collapsed so the comparison ignores the visitor's spacing and line
    // breaks.
    String text = sql.get(0).getSql().replaceAll("\\s+", " ").trim();
    // Only a and b appear, in selection order, with a single union between them; c contributes
    // neither its subquery nor a trailing union.
    assertEquals(text, "( ( select 1 from dual ) union ( select 2 from dual ) )");
    assertFalse(text.contains("select 3"), text);
  }
}
