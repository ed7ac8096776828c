package oracle.sysman.core.jobs.ui.activity.searchtree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.QueryLoader;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The quick-query field of the job activity search: suggestions follow what the user types. The
 * repository lookup behind the field is given here and answers for the pattern it is asked.
 */
public class UIQueryLoaderTest
{
  @Test
  public void suggestionsFollowTheTextBeingTyped()
  {
    final List<String> asked = new ArrayList<String>();
    QueryLoader jobNames = new QueryLoader()
    {
      public List<String[]> querySuggestions(String queryCriteria)
      {
        asked.add(queryCriteria);
        List<String[]> rows = new ArrayList<String[]>();
        rows.add(new String[] { "NIGHTLY_BACKUP", "Nightly Backup" });
        return rows;
      }

      public void addQueryItemToTreeModel(String uiQueryItem, String daoValue)
      {
      }

      public SearchCriteria getSearchCriteria()
      {
        return null;
      }

      public ActivityPageModel getViewModel()
      {
        return null;
      }
    };
    UIQueryLoader loader = new UIQueryLoader(jobNames);

    // the first keystrokes, before the field has ever been submitted
    List suggestions = loader.suggestCriteria(null, new AutoSuggestUIHints("NIGHT*"));

    Assert.assertEquals(asked, Arrays.asList("NIGHT%"));
    Assert.assertEquals(((SelectItem) suggestions.get(0)).getLabel(), "Nightly Backup");
  }
}
