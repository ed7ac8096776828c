package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The job activity search's criteria as the saved searches and the search tree make them: the
 * criteria by its internal name, its operator and the where clause text for its values.
 */
public class SearchCriteriaTest
{
  @Test
  public void severalValuesCompareWithInAgainstOneBoundArray()
  {
    SearchCriteria criteria = SearchCriteria.generateSearchCriteria("JOB_TYPE", null, "Backup, Purge", false);

    Assert.assertTrue(criteria instanceof JobTypeSearchCriteria);
    Assert.assertEquals(criteria.getEquivalenceOperator(), SearchCriteria.COMPOSITION_OPERATOR);
    Assert.assertEquals(criteria.getWhereClauseCriteriaString(),
                        "(SELECT /*+ cardinality(t 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t )");
  }

  @Test
  public void oneValueComparesWithEqualsAgainstOnePlaceholder()
  {
    // "a,b" has no space after the comma: it stays one value
    SearchCriteria criteria = SearchCriteria.generateSearchCriteria("job_type", null, "Backup,Purge", false);

    Assert.assertEquals(criteria.getEquivalenceOperator(), SearchCriteria.EQUALS_OPERATOR);
    Assert.assertEquals(criteria.getWhereClauseCriteriaString(), "?");
    Assert.assertEquals(criteria.getCriteriaValue(), "Backup,Purge");
  }

  @Test
  public void noValueGivesNoClauseAndAnUnknownNameNoCriteria()
  {
    Assert.assertEquals(new JobNameSearchCriteria().getWhereClauseCriteriaString(), "");
    Assert.assertNull(SearchCriteria.generateSearchCriteria("NO_SUCH_CRITERIA", "x", "x", false));
  }

  @Test
  public void aStartTimeRangeThatCannotBeReadStillBindsBothPlaceholders()
  {
    // the dates lack the weekday that the range format asks for
    SearchCriteria criteria = SearchCriteria.generateSearchCriteria("START_TIME", null, "March 11, 2013-March 19, 2013", false);

    Assert.assertEquals(criteria.getWhereClauseCriteriaString(), "? AND ?");
    Assert.assertEquals(criteria.getWhereClauseCriteriaValue(null).size(), 2);
  }
}
