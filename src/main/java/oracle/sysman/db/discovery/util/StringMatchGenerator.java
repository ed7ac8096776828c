/*
 * Learns a template that rebuilds one string from another, such as a related name from a host
 * name, and applies it to new inputs. consumePattern splits the source into parts, replaces each
 * part found in the target with an {i} placeholder, and counts each resulting template.
 * generateString takes the most counted template and fills it through MessageFormat with the new
 * input's parts. Counts add up across calls until clearPatterns.
 */
package oracle.sysman.db.discovery.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class StringMatchGenerator {

  /**
   * Matches runs of digits and runs of characters that are neither digits nor dots, so "db12"
   * yields "db" and "12".
   */
  private static Pattern     HOST_NAME = Pattern.compile("([^\\d\\.]+|\\d+)");

  private TreeMap<String, Integer> strPtrns;

  public StringMatchGenerator() {
    strPtrns = new TreeMap<String, Integer>();
  }

  /**
   * "db12.example.com" gives [db, 12, example, com]: only the first label is broken into letter
   * and digit runs. Text with no dot is returned whole, and null gives an empty array.
   */
  private String[] split(String fromStr) {
    if (fromStr != null) {
      String fromStrArr[] = fromStr.split("[.]");
      if (fromStrArr.length > 1) {
        String hostNameStr = fromStrArr[0];
        String[] fromStrArrWithoutHostNameStr = Arrays.copyOfRange(fromStrArr, 1, fromStrArr.length);

        Matcher matcher = HOST_NAME.matcher(hostNameStr);
        List<String> pts = new ArrayList<String>();
        while (matcher.find()) {
          pts.add(matcher.group(1).trim());
        }
        String[] ptsArr = pts.toArray(new String[0]);
        return Stream.concat(Arrays.stream(ptsArr), Arrays.stream(fromStrArrWithoutHostNameStr))
            .toArray(String[]::new);
      } else
        return fromStrArr;
    }
    return new String[0];
  }

  public void consumePattern(String fromStr, String toStr) {
    String[] pts = split(fromStr);
    List<Object> segs = new ArrayList<Object>();
    segs.add(toStr.trim());
    boolean match = false;
    // Parts are tried in order, and only String segments are searched, so text claimed by an
    // earlier part is never matched by a later one.
    for (int i = 0; i < pts.length; i++) {
      List<Object> next = new ArrayList<Object>();
      for (Object seg : segs) {
        if (seg instanceof String && ((String) seg).contains(pts[i])) {
          // Parts are matched as literal text, and only in text outside placeholders already
          // inserted. For example, with parts "db" and "12", "db12-vip" becomes "{0}{1}-vip".
          String[] pieces = ((String) seg).split(Pattern.quote(pts[i]), -1);
          for (int j = 0; j < pieces.length; j++) {
            if (j > 0)
              next.add(Integer.valueOf(i));
            next.add(pieces[j]);
          }
          match = true;
        } else {
          next.add(seg);
        }
      }
      segs = next;
    }
    StringBuilder ptrnStr = new StringBuilder();
    for (Object seg : segs)
      ptrnStr.append(seg instanceof Integer ? "{" + seg + "}" : seg);
    // A target that shares no part with the source adds no template.
    if (match)
      addStringPattren(ptrnStr.toString());
  }

  private void addStringPattren(String ptrnStr) {
    if (strPtrns.containsKey(ptrnStr)) {
      strPtrns.put(ptrnStr, strPtrns.get(ptrnStr).intValue() + 1);
    } else {
      strPtrns.put(ptrnStr, 1);
    }
  }

  /**
   * Only a strictly larger count replaces the current choice, so on a tie the alphabetically first
   * template wins.
   */
  private String getPattern() {
    if (strPtrns.isEmpty())
      return null;
    String ptrn = strPtrns.firstKey();
    int count = strPtrns.get(ptrn).intValue();

    for (String key : strPtrns.keySet()) {
      if (strPtrns.get(key) > count) {
        ptrn = key;
        count = strPtrns.get(key);
      }
    }
    return ptrn;
  }

  /**
   * With no learned template the input is used as its own pattern. Otherwise, for example,
   * "{0}{1}-vip" applied to "app7.corp" splits into [app, 7, corp] and gives "app7-vip".
   */
  public String generateString(String inputStr) {
    String pattren = getPattern();
    if (pattren == null)
      pattren = inputStr;
    return MessageFormat.format(pattren, (Object[]) split(inputStr.trim()));
  }

  public void clearPatterns(){
    strPtrns.clear();
  }

}
