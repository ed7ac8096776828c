// Stand-in for the SQL parser library's lexer token (oracle.dbtools.parser.LexerToken), written from its callers:
// splits SQL or PL/SQL text into identifiers, quoted strings, numbers and operators, skipping blanks and comments.
package oracle.dbtools.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the text once, left to right, into tokens that keep their text and half-open start and end
 * offsets; blanks and comments yield no token, a doubled single quote stays inside its string, an
 * unclosed string or block comment runs to the end, and a number stops before "..".
 */
public class LexerToken {
    public String content;
    public int begin;
    public int end;
    public Token type;

    public LexerToken(String content, int begin, int end, Token type) {
        this.content = content;
        this.begin = begin;
        this.end = end;
        this.type = type;
    }

    private static final String[] TWO_CHAR_OPS = {":=", "=>", "||", "<=", ">=", "<>", "!=", "..", "**"};

    public static List<LexerToken> parse(String input) {
        List<LexerToken> ret = new ArrayList<LexerToken>();
        int n = input.length();
        int i = 0;
        while (i < n) {
            char c = input.charAt(i);
            int start = i;
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '-' && i + 1 < n && input.charAt(i + 1) == '-') {
                while (i < n && input.charAt(i) != '\n')
                    i++;
            } else if (c == '/' && i + 1 < n && input.charAt(i + 1) == '*') {
                int close = input.indexOf("*/", i + 2);
                i = (close < 0) ? n : close + 2;
            } else if (c == '\'' || c == '"') {
                i++;
                while (i < n) {
                    if (input.charAt(i) == c) {
                        if (c == '\'' && i + 1 < n && input.charAt(i + 1) == '\'') {
                            i += 2;
                            continue;
                        }
                        i++;
                        break;
                    }
                    i++;
                }
                ret.add(new LexerToken(input.substring(start, i), start, i,
                        c == '\'' ? Token.QUOTED_STRING : Token.DQUOTED_STRING));
            } else if (Character.isDigit(c)) {
                while (i < n && (Character.isDigit(input.charAt(i))
                        || (input.charAt(i) == '.' && !input.startsWith("..", i))))
                    i++;
                ret.add(new LexerToken(input.substring(start, i), start, i, Token.DIGITS));
            } else if (Character.isLetter(c) || c == '_') {
                while (i < n && (Character.isLetterOrDigit(input.charAt(i)) || "_$#".indexOf(input.charAt(i)) >= 0))
                    i++;
                ret.add(new LexerToken(input.substring(start, i), start, i, Token.IDENTIFIER));
            } else {
                i++;
                for (String op : TWO_CHAR_OPS) {
                    if (input.startsWith(op, start)) {
                        i = start + 2;
                        break;
                    }
                }
                ret.add(new LexerToken(input.substring(start, i), start, i, Token.OPERATION));
            }
        }
        return ret;
    }

    public String toString() {
        return content;
    }
}
