/*
 * Holds the arguments for a Chef cookbook software-library entity: entity name, folder, EM user,
 * cookbook file and recipe names. setCookbookFile derives a bare cookbook name from a path by
 * stripping ".tar.gz" and any directory. The recipe string is split lazily by getRecipeList into a
 * cached list, each recipe qualified with "entityName::". The string is then rewritten to match
 * that list. Both setters that feed the recipe list clear the cache.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.jdk.LangUtil;

public class ChefSWLibEntitiesArgs
{
  public static final String COOKBOOK_FILE_SUFFIX = ".tar.gz";

  private String m_cookbook;
  private String m_cookbookFile;
  private String m_emUser;
  private String m_entityName;
  private String m_recipeNames;
  private List<String> m_recipeList;
  private String m_swlibFolderName;

  public ChefSWLibEntitiesArgs()
  {
  }

  /**
   * The recipe prefix is built from m_entityName only when getRecipeList first runs, not here.
   */
  public ChefSWLibEntitiesArgs(final String entityName, final String folderName, final String recipeNames, String cookbookFile, final String emUser)
  {
    m_emUser = emUser;
    m_entityName = entityName;
    m_swlibFolderName = folderName;
    setCookbookFile(cookbookFile);
    setRecipeNames(recipeNames);
  }

  public void setCookbookFile(final String cookbookFile)
  {
    // Drops the cached recipe list so the next getRecipeList rebuilds it.
    m_recipeList = null;

    String cookbookFileNameWithTerminator;
    // Example: "books/web.tar.gz" gives cookbook "web" and file "books/web.tar.gz", while
    // "books\web" gives cookbook "web" and file "books\web.tar.gz". A null argument throws
    // NullPointerException.
    if (cookbookFile.endsWith(COOKBOOK_FILE_SUFFIX))
    {
      int bookEnd = cookbookFile.length() - COOKBOOK_FILE_SUFFIX.length();
      m_cookbook = cookbookFile.substring(0,bookEnd);
      cookbookFileNameWithTerminator = cookbookFile;
    }
    else
    {
      m_cookbook = cookbookFile;
      cookbookFileNameWithTerminator = cookbookFile + COOKBOOK_FILE_SUFFIX;
    }

    int found1 = m_cookbook.lastIndexOf("/");
    int found2 = m_cookbook.lastIndexOf("\\");
    // Takes whichever separator occurs last, so both forward-slash and backslash paths are
    // handled; -1 means no directory part.
    int found = Math.max(found1, found2);

    if( 0 <= found)
      m_cookbook = m_cookbook.substring(found + 1);

    // Unlike m_cookbook, the stored file name keeps its directory part.
    m_cookbookFile = cookbookFileNameWithTerminator;
  }

  public String getCookbookFile()
  {
    return m_cookbookFile;
  }

  public String getCookbook()
  {
    return m_cookbook;
  }

  public void setEntityName(final String entityName)
  {
    m_entityName = entityName;
  }

  public String getEntityName()
  {
    return m_entityName;
  }

  public void setRecipeNames(final String recipeNames)
  {
    m_recipeList = null;
    // Input that LangUtil.isEmpty treats as empty is stored as "", so the recipe string is never
    // null after this runs.
    m_recipeNames = LangUtil.isEmpty(recipeNames) ? "" : recipeNames;
  }

  public List<String> getRecipeList()
  {
    if (null != m_recipeList)
    {
      return m_recipeList;
    }

    m_recipeList = new ArrayList<String>();

    if (LangUtil.isEmpty(m_recipeNames))
    {
      return m_recipeList;  // returning empty list
    }

    // Splits on semicolons and trims the whitespace around them: "a ; b" gives ["a","b"].
    String[] recipes = m_recipeNames.split("\\s*;\\s*");
    String prefix = m_entityName + "::";
    String recipeAdjusted;

    for (String recipe : recipes)
    {
      // With entity "web": "install" becomes "web::install" and "web::install" is kept as is.
      // "db::install" throws IllegalStateException, because a recipe may not name another
      // cookbook.
      if (!recipe.startsWith(prefix))
      {
        final int found = recipe.indexOf("::");

        if (0 <= found)
        {
          throw new IllegalStateException("recipe " + recipe + " can not change cookbooks to " + m_cookbook);
        }
        recipeAdjusted = prefix + recipe;
      }
      else
        recipeAdjusted = recipe;

      m_recipeList.add(recipeAdjusted);
    }

    // it's important to set recipeNames to match recipeList, otherwise comparisons will fail
    m_recipeNames = LangUtil.concatDelim(";", false, m_recipeList);

    return m_recipeList;
  }

  public String getRecipeNames()
  {
    getRecipeList();  // force end-consistency between m_recipeList and m_recipeNames
    return m_recipeNames;
  }

  public void setSwlibFolderName(final String swlibFolderName)
  {
    m_swlibFolderName = swlibFolderName;
  }

  public String getSwlibFolderName()
  {
    return m_swlibFolderName;
  }

  public void setEmUser(final String emUser)
  {
    m_emUser = emUser;
  }

  public String getEmUser()
  {
    return m_emUser;
  }
}
