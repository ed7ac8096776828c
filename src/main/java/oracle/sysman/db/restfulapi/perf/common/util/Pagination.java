package oracle.sysman.db.restfulapi.perf.common.util;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import oracle.sysman.db.restfulapi.perf.common.pojo.PaginatedCollection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Pagination Utility.
 **/
public class Pagination
{  
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(Pagination.class);
  private static Pagination singletonInstance = null;
  
  private final Map<String, Integer> encodeMap = new HashMap<>();
  
  // Each entry encodes the value of its index (0-10)
  private static final String[] encode1 = {"AA","DE","CZ","Z1","8X","KK","O5","MN","PI","IA","H1"};
  private static final String[] encode2 = {"aa","a1","3c","5g","6s","kp","ja","mi","nc","bo","qq"};
  
  /**
   * Both tables go into one map, so a reader accepts codes from either table.
   */
  private Pagination() {
    for (int i = 0; i < encode1.length; i++) {
      encodeMap.put(encode1[i], i);
    }
    
    for (int i = 0; i < encode2.length; i++) {
      encodeMap.put(encode2[i], i);
    }
  }

  /**
   * Lazy creation without synchronization, so concurrent first calls may each build an instance.
   */
  public static Pagination getInstance()
  {
    if (singletonInstance == null)
    {
      singletonInstance = new Pagination();
    }

    return singletonInstance;
  }
  
  private String getEncodeString(int digit) {
    Random random = new Random();
    // Values 51 to 99 pick encode1 and 0 to 50 pick encode2, so the same page gives varying
    // tokens.
    if (random.nextInt(100) > 50)
      return encode1[digit];
    else 
      return encode2[digit];
      
  }
  
  /**
   * Returns 1 for null, malformed or unknown tokens, and for a decoded value below 1.
   */
  public int parsePageNum(String pageToken) {
    if (pageToken == null)
      return 1;
    
    // A token needs a two-character prefix and suffix plus at least one two-character digit code.
    if (pageToken.length() < 6 || pageToken.length() % 2 != 0) {
      
      s_log.error("Invalid page token: " + pageToken);
      return 1;
    }
    
    // Drops the first two and last two characters, which carry no page digits.
    String encodedPageNum = pageToken.substring(2, pageToken.length() - 2);
    int pageNum = 0;
    for (int i = 0; i < encodedPageNum.length(); i++, i++) {
      // Reverses each character pair, since createPageToken reverses the whole string.
      String key = "" + encodedPageNum.charAt(i+1) + encodedPageNum.substring(i, i+1);
      if (!encodeMap.containsKey(key)) {
        s_log.error("Invalid page token: " + encodedPageNum);
        return 1;
      }
      
      // Reads the most significant digit first; "3" then "4" gives 34.
      pageNum = pageNum * 10 + encodeMap.get(key);
    }
    
    return Math.max(pageNum, 1);
    
  }
  
  /**
   * Writes the apiType length digit first, then the page digits from least significant, then two
   * characters from databaseId, and reverses it all; the apiType digit ends up in the suffix that
   * parsePageNum drops.
   */
  public String createPageToken(String databaseId, String apiType, int pageNum) {
    StringBuilder sb = new StringBuilder();
    
    int mod = apiType.length();
    // 12 becomes 2, but 10 stays 10, which is why the tables hold 11 entries.
    mod = mod > 10 ? mod%10 : mod;  // keep the value within the encode tables
    sb.append(getEncodeString(mod));
    
    // A page of exactly 10 skips the loop and is written as the single code for 10, so a parse
    // reads it back as 10.
    while (pageNum > 10) {
      mod = pageNum%10;
      sb.append(getEncodeString(mod));
      pageNum = pageNum/10;
    }
    
    sb.append(getEncodeString(pageNum));
    
    // A databaseId shorter than 2 gets a fixed two-character prefix so the layout stays the same.
    if (databaseId.length() < 2) 
      sb.append("AX");
    else 
      sb.append(databaseId.toUpperCase(Locale.US).substring(databaseId.length()-2));
    
    return sb.reverse().toString();
  }

  public <E> String getNextPageToken(String databaseId, String apiType, int currPageNum, List<E> items, Integer limit)
  {
    // A next page exists only when more than limit items were fetched, so callers should fetch
    // limit+1 rows.
    if ((limit != null) && (items != null) && (items.size() > limit) && (currPageNum > 0))
    {
      return createPageToken(databaseId, apiType, currPageNum+1);
    }
    
    return null;
  }
  
  /**
   * Returns the previous page token
   * @return the previous page token for the current item collections
   */
  public String getPrevPageToken(String databaseId, String apiType, int currPageNum, Integer limit)
  {
    if ((limit != null) && (currPageNum > 1))
    {
      return createPageToken(databaseId, apiType, currPageNum-1);
    }
    
    return null;
  }
  
  /**
   * Returns the paginated response object
   * @return the paginated response object wrapping the current collection, next page token and previous page token for items
   */
  public <D,R> PaginatedCollection<D> getPaginatedResponse(String databaseId, String apiType, D result, List<R> items, String page, Integer limit)
  {
    int pageNum = 1;
    if (page != null)
    {
      pageNum = parsePageNum(page);
    }
    
    // A null limit means no limit, so the items are returned as they are.
    Integer maxItems = limit;
    String nextPage = getNextPageToken(databaseId, apiType, pageNum, items, maxItems);
    String prevPage = getPrevPageToken(databaseId, apiType, pageNum, maxItems);
    
    /* Force response to be limited in size to limit response payload size depending on page size */
    if (items != null && maxItems != null)
    {
      // Trims the extra look-ahead item, and any more, from the end of the caller's list in place.
      while (items.size() > maxItems)
      {
        items.remove(items.size()-1);
      }
    }
    
    return new PaginatedCollection<D>(result, nextPage, prevPage);
  }

}
