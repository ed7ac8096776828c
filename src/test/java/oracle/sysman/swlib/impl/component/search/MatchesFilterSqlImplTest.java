package oracle.sysman.swlib.impl.component.search;

import static org.testng.Assert.assertTrue;

import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;

import org.testng.annotations.Test;

public class MatchesFilterSqlImplTest
{
  /** A case-sensitive match on the file name keeps the column and LIKE apart in the SQL. */
  @Test
  public void caseSensitiveFileNameMatchSeparatesColumnFromLike() throws Exception
  {
    MatchesFilterSqlImpl filter = new MatchesFilterSqlImpl("setup",
        new NonBasicSearchPropertyImpl(BasicPropertiesEnum.FILE_NAME), "LIKE", true, true);

    String sql = filter.generate(0).getSql(0);

    assertTrue(sql.contains(" f.file_name LIKE :1 "), sql);
  }
}
