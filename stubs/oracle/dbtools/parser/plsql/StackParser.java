// Stand-in for the SQL parser library's parser (oracle.dbtools.parser.plsql.StackParser), written from its callers:
// the whole text is one statement node under a root node; its kind follows from its leading keywords.
package oracle.dbtools.parser.plsql;

import java.util.List;

import oracle.dbtools.parser.LexerToken;

public class StackParser {
    private static final StackParser s_instance = new StackParser();

    public static StackParser getInstance() {
        return s_instance;
    }

    public LazyNode parse(List<LexerToken> src) {
        SqlEarley g = SqlEarley.getInstance();
        int to = src.size();
        // A trailing ';' or '/' closes the statement and is not part of it.
        while (to > 0 && (src.get(to - 1).content.equals(";") || src.get(to - 1).content.equals("/")))
            to--;
        LazyNode root = new LazyNode(src, 0, src.size(), g.getSymbol("sql_statements"));
        LazyNode stmt = new LazyNode(src, 0, to, g.getSymbol("statement"));
        root.addChild(stmt);
        return root;
    }
}
