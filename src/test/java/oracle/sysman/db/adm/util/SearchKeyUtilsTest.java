package oracle.sysman.db.adm.util;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class SearchKeyUtilsTest
{
  /** A file search's '*' and '?' are the pattern's wildcards; a search without any matches anywhere. */
  @Test
  public void fileSearchPatterns()
  {
    assertEquals(SearchKeyUtils.handleFileSearch("orcl*"), "orcl%");
    assertEquals(SearchKeyUtils.handleFileSearch("db?"), "db_");
    assertEquals(SearchKeyUtils.handleFileSearch("prod"), "%prod%");
    assertEquals(SearchKeyUtils.handleFileSearch(null), "%");
  }
}
