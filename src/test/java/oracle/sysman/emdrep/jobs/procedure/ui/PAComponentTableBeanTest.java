/*
 * Gives PAComponentTableBean a results array of a chosen length, selects an index, calls
 * adjustDisplayedRows, then checks which page is shown and where the selection falls on it.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

import static org.testng.Assert.assertEquals;

import oracle.sysman.emSDK.swlib.component.ComponentSummary;

import org.testng.annotations.Test;

/** The component table pages to the selected component, so that it is always on show. */
public class PAComponentTableBeanTest
{
  /**
   * The array holds only null entries; these tests use nothing but its length.
   */
  private static PAComponentTableBean tableOf(int results)
  {
    PAComponentTableBean table = new PAComponentTableBean("componentsTable", "COMP_Component", null);
    table.m_oSearchResults = new ComponentSummary[results];
    return table;
  }

  @Test
  public void selectionOnTheFirstRowOfTheNextPageTurnsThePage()
  {
    PAComponentTableBean table = tableOf(20);
    table.setSelectedIndex(10);
    table.adjustDisplayedRows();

    // Index 10 is zero-based, and the row index of 11 reads as one-based, so the displayed rows
    // begin at the selected result, offset 0.
    assertEquals(table.getRowIndex(), 11);
    assertEquals(table.getSelectedIndexInDisplayedRows(), 0);
  }

  @Test
  public void selectionPastTheResultsShowsTheLastPage()
  {
    PAComponentTableBean table = tableOf(11);
    table.setSelectedIndex(15);
    table.adjustDisplayedRows();

    // With 11 results the last valid index is 10, so a selection of 15 is pulled back to it and
    // the last page begins there.
    assertEquals(table.getSelectedIndex(), 10);
    assertEquals(table.getRowIndex(), 11);
  }
}
