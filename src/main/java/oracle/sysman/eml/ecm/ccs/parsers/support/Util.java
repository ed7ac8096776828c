package oracle.sysman.eml.ecm.ccs.parsers.support;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is used to house utility methods.
 */
public final class Util
{
   // an empty string array for return values where necessary
   public static final String[] EMPTY_STRING_ARRAY = new String[0];

   // an empty string for return values where necessary
   public static final String EMPTY_STRING = "";
   
   // for setting common values in the string
   public static final char DOUBLE_QUOTE_CHARACTER = '"';
   public static final String DOUBLE_QUOTE_STRING = String.valueOf(DOUBLE_QUOTE_CHARACTER);

   // for determining the escape character we use for MV paths
   public static final char MV_PATH_ESCAPE_CHAR = '\\';

   private static final int REGEX_PATTERN_FLAGS = Pattern.DOTALL;

   // an array of all possible characters we consider unsafe
   private static final char[] ALL_REGEX_METACHARS =
   {
      '[', '\\', '.', '|', '+', '(', ')', '^', '$', ']', '*', '?', '{', '}'
   };

   // not for use
   private Util()
   {
   }

   /**
    * To determine if the string inputted is both non-null and non-empty.
    *
    * @param string the String to test.
    * @return true if a non-null and non-zero length string, false otherwise.
    */
   public static boolean isGoodString(String string)
   {
      return (string != null && string.length() > 0);
   }


   /**
    * To determine if the string inputted is both non-null and non-empty after trimming it.
    *
    * @param string the String to test.
    * @return true if a non-null and non-zero length string, false otherwise.
    */
   public static boolean isGoodStringTrimmed(String string)
   {
      return (string != null && string.trim().length() > 0);
   }


   /**
    * Method used to extract the sub-strings from the delimited list.
    *
    * @param list the list where to store the delimited items.
    * @param delimitedList the string containing the delimited items to be extracted.
    * @param delimiter the delimiter used to separate the items.
    */
   public static void extractValues(List<String> list, String delimitedList, char delimiter)
   {
      // StringTokenizer merges consecutive delimiters, so "a,,b" gives "a" and "b" and never an
      // empty token. There is no escape handling here.
      StringTokenizer tokenizer = new StringTokenizer(delimitedList, String.valueOf(delimiter));

      while (tokenizer.hasMoreTokens())
      {
         String token = tokenizer.nextToken();

         if (null != token)
         {
            list.add(token);
         }
      }
   }

   /**
    * Method used to extract the sub-strings from the delimited list.
    *
    * @param list the list where to store the delimited items.
    * @param delimitedList the string containing the delimited items to be extracted.
    * @param delimiter the delimiter used to separate the items.
    * @param escape the escape character associated with this delimiter
    */
   public static void extractValues(List<String> list, String delimitedList, char delimiter, char escape)
   {
      String token = "";

      // The delimiter is quoted before it goes to String.split, so it is matched literally, and
      // split drops trailing empty tokens. For example, "a\,b,c" split on ',' with escape '\'
      // yields "a,b" and "c".
      String[] tokens = delimitedList.split(Pattern.quote(String.valueOf(delimiter)));
      
      for (int i = 0; i < tokens.length; i++)
      {
         token = token + tokens[i];
         
         if (null != token)
         {
            // An empty piece comes from two adjacent delimiters and adds nothing to the list.
            // Skipping it here also stops charAt(-1) from running on the next line.
            if (token.isEmpty())
            {
               continue;
            }
            
            int endIndex = token.length() - 1;
            // A piece ending in the escape character is joined to the next piece, with the escape
            // replaced by the delimiter. The last piece has nothing to join, so it is added as it
            // stands, escape included.
            if (token.charAt(endIndex) == escape  &&
                (i != tokens.length - 1))
            {
               token = token.substring(0, endIndex) + String.valueOf(delimiter);
               continue;
            }
            list.add(token);
            token = "";
         }         
      }
   }
   
   /**
    * Method used to extract sub-strings within the delimited list and return as integers.
    *
    * @param list the list where to store the delimited items.
    * @param valueString the string containing the delimited items to be extracted.
    * @param delimiter the delimiter used to separate the items.
    * @throws NumberFormatException if an element of the valueString cannot be parsed as an integer.
    */
   public static void extractIntegers(List<Integer> list, String valueString, char delimiter)
      throws NumberFormatException
   {
      // No empty tokens are skipped and nothing is trimmed. An empty valueString, a doubled
      // delimiter or a value such as " 3" throws NumberFormatException, possibly after earlier
      // values were already added to the list.
      String[] tokens = valueString.split(Pattern.quote(String.valueOf(delimiter)));

      for (int i = 0; i < tokens.length; i++)
      {
         String token = tokens[i];
         list.add(Integer.valueOf(token));
      }
   }


   /**
    * Replaces all occurrences of a specific String - with another String.
    *
    * @param originalValue the value to change.
    * @param replaceValue the value to insert.
    * @param findValue the value to remove and replace with the new value.
    * @return the original value that contained the String to replace - with the
    *      value inserted or the original value if not found.
    */
   public static String replaceAll(String originalValue, String replaceValue, String findValue)
   {
      String result = originalValue;

      // we only try this if the inputs are fully populated.
      // also, if the originalValue already did not have the replacable string then dont bother
      if (replaceValue != null && findValue != null && originalValue != null &&
          !replaceValue.equals(findValue))
      {
         int firstIndex = originalValue.indexOf(findValue);
         if (firstIndex > -1)
         {
            StringBuilder sb = new StringBuilder(originalValue);

            int length = findValue.length();
            int replaceValueLength = replaceValue.length();

            // now perform the replacements
            for (int i = firstIndex; i != -1; )
            {
               sb.replace(i, (i + length), replaceValue);

               // The search resumes after the text just inserted. A replacement that contains the
               // find value is therefore not scanned again, so the loop always ends. For example,
               // "aXbX" with X replaced by "XX" gives "aXXbXX".
               i = sb.indexOf(findValue, (i + replaceValueLength));
            }

            // and return the mutated value with all replacements performed
            result = sb.toString();
         }
      }

      return result;
   }


   /**
    * Determines if a regex matches the subject.
    *
    * @param regex the regular expression with which to test.
    * @param value the value on which to perform the match.
    * @return <code>true</code> if <b>value</b> is matched by <b>regex</b>,
    *           <code>false</code> otherwise.
    */
   public static boolean isMatched(String regex, String value)
   {
      // The regex is compiled on every call. For repeated tests use the Pattern overload, as the
      // array version below does.
      return isMatched(Pattern.compile(regex, REGEX_PATTERN_FLAGS), value);
   }


   /**
    * Determines if a regex matches the subject.
    *
    * @param pattern the regular expression with which to test expressed as a compiled <b>Pattern</b> object.
    * @param value the value on which to perform the match.
    * @return <code>true</code> if <b>value</b> is matched by <b>regex</b>,
    *           <code>false</code> otherwise.
    */
   public static boolean isMatched(Pattern pattern, String value)
   {
      // return a match only if the pattern/value combination
      // have *all* of the value specified by the pattern
      return pattern.matcher(value).matches();
   }


   /**
    * Finds and returns all strings contained within the passed-in array
    * that match the specified regex.
    *
    * @param regex the regular expression with which to test.
    * @param values the array on which to test the regex.
    * @return an array of all values that match the regex -
    *           zero length String[] if no values match the regex.
    */
   public static String[] isMatched(String regex, String[] values)
   {
      String[] result = EMPTY_STRING_ARRAY;

      if (values != null && values.length > 0)
      {
         List<String> list = new ArrayList<String>(values.length);

         Pattern pattern = Pattern.compile(regex, REGEX_PATTERN_FLAGS);

         for (String value : values)
         {
            if (isMatched(pattern, value))
            {
               list.add(value);
            }
         }

         if (!list.isEmpty())
         {
            result = list.toArray(EMPTY_STRING_ARRAY);
         }
      }

      return result;
   }


   /**
    * Finds and returns all segments of the value string that match the regex.
    * This method cannot decipher the difference between multiple occurrences
    * of the same pattern within and instance of a value.
    *
    * @param regex the regular expression with which to test.
    * @param value the value on which to test the regex.
    * @return an array of all occurrences that match the regex -
    *           zero length String[] if no values match the regex.
    */
   public static String[] listMatches(String regex, String value)
   {
      String[] result = EMPTY_STRING_ARRAY;

      if (regex != null && value != null)
      {
         Pattern pattern = Pattern.compile(regex, REGEX_PATTERN_FLAGS);
         Matcher matcher = pattern.matcher(value);

         if (matcher.find())
         {
            List<String> list = new ArrayList<String>(20);

            do
            {
               String group = matcher.group();

               // Zero-length matches, such as those from "a*", are dropped, so only non-empty
               // segments are returned.
               if (isGoodString(group))
               {
                  list.add(group);
               }
            } while (matcher.find());

            // If find() succeeded but every match was empty, this still yields a zero-length
            // array.
            result = list.toArray(EMPTY_STRING_ARRAY);
         }
      }

      return result;
   }


   /**
    * Escapes unsafe characters present in the argument.  This
    * version escapes only all REGEX metacharacters.
    *
    * @param raw the string to be treated.
    * @return a "sanitized" version of the argument - empty String
    *           if the argument was not good to begin with.
    */
   public static String escapeRegexChars(String raw)
   {
      String cooked = EMPTY_STRING;

      if (isGoodString(raw))
      {
         int length = raw.length();

         // In the worst case every character gets an escape, which doubles the length. Sizing the
         // buffer at twice the input avoids growing it.
         StringBuilder buffer = new StringBuilder(length << 1);
         char c;

         for (int i = 0; i < length; i++)
         {
            c = raw.charAt(i);

         inner:
            for (char metaChar : ALL_REGEX_METACHARS)
            {
               if (c == metaChar)
               {
                  // Each metacharacter gets one preceding backslash, so "a.b" becomes "a\.b". The
                  // character itself is still appended after the loop.
                  buffer.append(MV_PATH_ESCAPE_CHAR);
                  break inner;
               }
            }
            buffer.append(c);
         }

         cooked = buffer.toString();
      }


      return cooked;
   }


   /**
    * Escapes double quote characters contained in the passed-in String
    * by prefixing them with the escape character.  This method will revert
    * to a slow, but performance-moderate character-by-character process if the double quote character exists.
    *
    * @param originalValue the String in which to escape the double quote characters.
    * @return the String whose double quote characters have been escaped -
    *           or the original String if there are no double quote characters.
    */
   public static String escapeDoubleQuotes(String originalValue)
   {
      String escapedValue = originalValue;
      // A null argument throws NullPointerException here. This method does not accept null the way
      // escapeRegexChars does.
      int indexOf = escapedValue.indexOf(DOUBLE_QUOTE_CHARACTER);

      if (indexOf > -1)
      {
         StringBuilder sb = new StringBuilder(escapedValue);

         while (indexOf > -1)
         {
            // A quote already preceded by the escape character is left as it is, so running this
            // twice does not double-escape. For example, ab"c becomes ab\"c and stays ab\"c on a
            // second pass.
            if (indexOf == 0 || sb.charAt(indexOf - 1) != MV_PATH_ESCAPE_CHAR)
            {
               sb.insert(indexOf, MV_PATH_ESCAPE_CHAR);

               // After the insert the quote has moved one place right. The increment points back
               // at it, and the search below starts just past it.
               indexOf++;
            }

            indexOf = sb.indexOf(DOUBLE_QUOTE_STRING, indexOf+1);
         }

         escapedValue = sb.toString();
      }

      return escapedValue;
   }


   /**
    * Method used to extract the sub-strings from the delimited string of characters.
    *
    * @param list the list where to store the delimited items.
    * @param characters the string containing the delimited items to be extracted.
    * @param delimiter the delimiter used to separate the items.
    */
   public static void extractCodePoints(List<Integer> list, String characters, char delimiter)
   {
      StringTokenizer tokenizer = new StringTokenizer(characters, String.valueOf(delimiter));

      while (tokenizer.hasMoreTokens())
      {
         String token = tokenizer.nextToken();

         if (null != token)
         {
            // Only the first code point of each token is kept. Tokens are never empty, because
            // StringTokenizer skips adjacent delimiters, so codePointAt(0) cannot fail. "ab,c"
            // yields the code points of 'a' and 'c'.
            int ch = token.codePointAt(0);
            list.add(Integer.valueOf(ch));
         }
      }
   }


   /**
    * Finds a match of value using all of the patterns contained
    * in the list.  Will return the first matcher instance that
    * contains a match that is valid.
    *
    * @param patList list of patterns to try in order.
    * @param value the value on which to test the regex.
    * @param index the index into the value string to start the test.
    * @return a matcher instance containing the pattern that matched.
    */
   public static Matcher findRegexMatch(List<Pattern> patList, String value, int index)
   {
      Matcher rtnMatcher = null;

      // Patterns are tried in list order and the first one that matches at index wins. Put more
      // specific patterns first. If none match, or the list is empty, the result is null.
      for ( int i = 0; (i < patList.size()) && (rtnMatcher == null); ++i)
      {
         rtnMatcher = findRegexMatch(patList.get(i), value, index);
      }

      return rtnMatcher;
   }

   /**
    * Finds a match starting at a string index using the pattern supplied.
    *
    * @param pat pattern to use for regex.
    * @param value the value on which to test the regex.
    * @param index the index into the value string to start the test.
    * @return a matcher instance containing the pattern that matched.
    */
   public static Matcher findRegexMatch(Pattern pat, String value, int index)
   {
      Matcher rtnMatcher = null;
      Matcher m = pat.matcher(value);

      // Transparent bounds let lookahead and lookbehind see text outside the region, so a
      // lookbehind can inspect characters before index.
      m.useTransparentBounds(true);
      // index must lie between 0 and value.length(); otherwise region throws
      // IndexOutOfBoundsException.
      m.region(index, value.length());
      // lookingAt anchors the match at index but does not require it to reach the end of the
      // value.
      if(m.lookingAt())
      {
         rtnMatcher = m;
      }

      return rtnMatcher;
   }

}
