/*
 * Builds and reads the opaque page token and parses the sort parameter. A page token is Base64 of
 * "offset:<n>". buildEncodedPageOffset writes it without padding, and getPageOffset reads it back.
 * A sort string holds comma-separated "field:dir" entries, which getSortList splits apart and
 * getSortDirection validates one at a time.
 */
package oracle.sysman.db.restfulapi.lcmhistory.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import oracle.sysman.db.restfulapi.lcmhistory.exception.ValidationException;
import oracle.sysman.db.restfulapi.lcmhistory.resource.LcmHistoryMsgID;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class PaginationUtil {

  private static final Logger s_log = Logger.getLogger(PaginationUtil.class);
  private static final int Default_Limit = 20;

  private PaginationUtil() {}

  public static int getPageOffset(String page) throws ValidationException {
    // -1 is returned when the token decodes but lacks a "prefix:number" shape, for example with no
    // colon or with "offset:5:6".
    int offsetValue = -1;
    try {
      // The decoder accepts the unpadded tokens this class creates. A null or malformed token, or
      // a non-numeric offset, ends in ValidationException. The text before the colon is not
      // checked.
      String decodedPage = new String((Base64.getDecoder()).decode(page));
      if (decodedPage.contains(Constants.COLON)) {
        String[] offsetArr = decodedPage.split(Constants.COLON);
        if (offsetArr.length == 2 && !ConfigUtil.isNullOrEmpty(offsetArr[1])) {
          offsetValue = Integer.parseInt(offsetArr[1]);
        }
      }
    } catch (Exception e) {
      s_log.severe("Unable to extract offset details from page: " + page + ", Error: "
          + e.getMessage());
      throw new ValidationException(LcmHistoryMsgID.INVALID_PAGE_PARAM, page);
    }
    return offsetValue;
  }

  public static String getSortDirection(String sort) throws ValidationException {
    // "timeStarted:DESC" gives "desc" and "task" gives "asc". "a:b:c" has three parts, so it also
    // falls back to "asc", while "task:up" is rejected.
    String sortDir = sort.contains(Constants.COLON) && sort.split(Constants.COLON).length == 2
        ? sort.split(Constants.COLON)[1] : "";
    if (!sortDir.isEmpty()
        && !Constants.SORT_ORDER_DIR_DESC.equalsIgnoreCase(sortDir)
        && !Constants.SORT_ORDER_DIR_ASC.equalsIgnoreCase(sortDir)) {
      throw new ValidationException(LcmHistoryMsgID.INVALID_SORT_ORDER, sortDir,
          Constants.SORT_ORDER_DIR_ASC, Constants.SORT_ORDER_DIR_DESC);
    }
    return (sortDir.isEmpty() ? Constants.SORT_ORDER_DIR_ASC.toLowerCase()
        : sortDir.toLowerCase());
  }

  public static List<String> getSortList(String sort) {
    List<String> sortBy = new ArrayList<String>();
    if (!LcmUtil.isNullOrEmpty(sort)) {
      if (sort.contains(Constants.COMMA)) {
        // Arrays.asList returns a fixed-size list, so callers cannot add entries. Entries are not
        // trimmed, so "a, b" yields " b".
        sortBy = Arrays.asList(sort.split(Constants.COMMA));
      } else {
        sortBy.add(sort);
      }
    }
    return sortBy;
  }

  public static String buildEncodedPageOffset(int offset) {
    // An offset of 40 becomes "offset:40", which is then Base64-encoded with padding dropped.
    final String pageOffset = Constants.OFFSET.toLowerCase() + Constants.COLON + offset;
    String encodedPage = (Base64.getEncoder().withoutPadding()).encodeToString(pageOffset
        .getBytes());
    return encodedPage;
  }
}
