package oracle.sysman.core.sec.authz;

import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Case-insensitive in-memory name matching, where % acts as a wildcard.
 */
public  class  InMemorySearchUtil
{
   
  private static final Log4jLogger log = Log4jLogger.getLogger(InMemorySearchUtil.class);

  /**
     * Different types of search: Contains, Starts with, Ends with and Like.
     * 
     */
    public enum SearchType
    {
      CONTAINS,
      STARTS_WITH,
      ENDS_WITH,
      LIKE
    }
    
    /**
     * Classifies the token by where % appears. No % gives CONTAINS and more than one gives LIKE. A
     * single trailing % gives STARTS_WITH, a single leading % gives ENDS_WITH, and a single % in
     * the middle gives LIKE. For example, "ab%" is STARTS_WITH and "%ab%" is LIKE.
     */
    public static SearchType getSearchType(String searchToken)
    {
      SearchType searchType = null;
      if (searchToken.indexOf("%") < 0)
      {
        searchType = SearchType.CONTAINS;
      }
      else if (searchToken.indexOf("%") != searchToken.lastIndexOf("%"))
      {
        searchType = SearchType.LIKE;
      }
      else if (searchToken.endsWith("%"))
      {
        searchType = SearchType.STARTS_WITH;
      }
      else if (searchToken.startsWith("%"))
      {
        searchType = SearchType.ENDS_WITH;
      }
      else
      {
        searchType = SearchType.LIKE;
      }
      log.debug("Search Type : " + searchType + " for search Token : " + searchToken);
      return searchType;
    }
  
    public static boolean isMatchedSearch(String name, String searchStr)
    {
      SearchType searchType = getSearchType(searchStr);
      return isMatchedSearch(name, searchStr, searchType);
    }
  
    /**
     * Method to check whether or not the search string matches the input name.
     */
    public static boolean isMatchedSearch(String name, String searchStr, SearchType searchType)
    {

      // Both strings are uppercased, so matching ignores case. STARTS_WITH and ENDS_WITH strip
      // exactly one character at the end or start, so the type passed in must agree with where the
      // token's % sits.
      boolean find = false;
      name = name.toUpperCase();
      searchStr = searchStr.toUpperCase();
  
      switch (searchType)
      {
        case STARTS_WITH:
        {
          if (name.startsWith(searchStr.substring(0, searchStr.length() - 1)))
          {
            find = true;
          }
          break;
        }
        case ENDS_WITH:
        {
          if (name.endsWith(searchStr.substring(1)))
          {
            find = true;
          }
          break;
        }
        case CONTAINS:
        {
          if (name.indexOf(searchStr) >= 0)
          {
            find = true;
          }
          break;
        }
        case LIKE:
        default:
        {
          // The first segment must be a prefix of the name, and each segment must then be found at
          // or after the end of the previous match, so segments do not overlap. For example, "A%C"
          // matches "ABC". Text after the last % is not required to end the name.
          String[] searchStrSplit = searchStr.split("%", -1);
          boolean searchVal = true;
  
          if (name.startsWith(searchStrSplit[0]))
          {
            int index = 0;
            for (int j = 0; j < searchStrSplit.length; j++)
            {
              if ((index = name.indexOf(searchStrSplit[j], index)) < 0)
              {
                searchVal = false;
                break;
              }
              else if (!searchStrSplit[j].equals(""))
              {
                // Empty segments, which come from a leading % or from consecutive %, match at the
                // current position and do not advance it.
                index += searchStrSplit[j].length();
              }
            }
            if (searchVal)
            {
              find = true;
            }
          }
          break;
        }
      }
      if (find)
      {
        log.debug(String.format("Matched. Input Name : %s, SearchToken : %s, SearchType : %s", name, searchStr, searchType));
      }
      else
      {
        log.debug(String.format("Unmatched. Input Name : %s, SearchToken : %s, SearchType : %s", name, searchStr, searchType));
      }
      return find;
    }
}
