// Stand-in for the SQL parser library's statement node (oracle.dbtools.parser.plsql.LazyNode), written from its
// callers: a statement whose kind follows from its leading keywords; expand() finds the procedure calls in a
// PL/SQL block or CALL statement.
package oracle.dbtools.parser.plsql;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.dbtools.parser.LexerToken;
import oracle.dbtools.parser.ParseNode;
import oracle.dbtools.parser.Token;

public class LazyNode extends ParseNode {
    private static final Set<String> DDL_VERBS = new HashSet<String>(Arrays.asList(
        "CREATE", "ALTER", "DROP", "TRUNCATE", "GRANT", "REVOKE", "RENAME", "COMMENT", "AUDIT", "NOAUDIT",
        "ANALYZE", "PURGE", "FLASHBACK", "ASSOCIATE", "DISASSOCIATE"));
    private static final Set<String> UNIT_KINDS = new HashSet<String>(Arrays.asList(
        "PROCEDURE", "FUNCTION", "PACKAGE", "TRIGGER", "TYPE", "LIBRARY", "JAVA"));
    private static final Set<String> NOT_CALLS = new HashSet<String>(Arrays.asList(
        "BEGIN", "DECLARE", "END", "IF", "ELSIF", "ELSE", "THEN", "LOOP", "WHILE", "FOR", "EXIT", "RETURN",
        "NULL", "RAISE", "COMMIT", "ROLLBACK", "SAVEPOINT", "SELECT", "INSERT", "UPDATE", "DELETE", "MERGE",
        "OPEN", "FETCH", "CLOSE", "GOTO", "CASE", "WHEN", "EXCEPTION", "EXECUTE", "FORALL", "PIPE", "CONTINUE",
        "LOCK", "SET", "WITH", "CALL"));

    private final List<LexerToken> m_src;
    private boolean m_expanded;

    LazyNode(List<LexerToken> src, int from, int to, int symbol) {
        super(from, to, symbol);
        m_src = src;
    }

    private String word(int i) {
        return (i >= from && i < to && i < m_src.size()) ? m_src.get(i).content.toUpperCase(Locale.US) : "";
    }

    /** Index of the first keyword after CREATE [OR REPLACE] [EDITIONABLE | NONEDITIONABLE]. */
    private int afterCreate() {
        int i = from + 1;
        if (word(i).equals("OR") && word(i + 1).equals("REPLACE"))
            i += 2;
        if (word(i).equals("EDITIONABLE") || word(i).equals("NONEDITIONABLE"))
            i++;
        return i;
    }

    public boolean isDDL(List<LexerToken> src) {
        return contains(SqlEarley.getInstance().getSymbol("statement")) && DDL_VERBS.contains(word(from));
    }

    public boolean isCompilationUnit() {
        return contains(SqlEarley.getInstance().getSymbol("statement")) && word(from).equals("CREATE")
            && UNIT_KINDS.contains(word(afterCreate()));
    }

    public void expand() {
        if (m_expanded)
            return;
        m_expanded = true;
        for (ParseNode c : children()) {
            if (c instanceof LazyNode)
                ((LazyNode) c).expand();
        }
        SqlEarley g = SqlEarley.getInstance();
        String first = word(from);
        if (!contains(g.getSymbol("statement"))) {
            return;
        } else if (first.equals("CALL")) {
            addCall(from + 1, g);
        } else if (first.equals("BEGIN") || first.equals("DECLARE")) {
            addSymbol(g.getSymbol("block"));
            // A call stands at the start of a PL/SQL statement: after BEGIN, THEN, ELSE, LOOP or ';'.
            for (int i = from + 1; i < to; i++) {
                String prev = word(i - 1);
                if ((prev.equals(";") || prev.equals("BEGIN") || prev.equals("THEN") || prev.equals("ELSE")
                     || prev.equals("LOOP")) && m_src.get(i).type == Token.IDENTIFIER && !NOT_CALLS.contains(word(i)))
                    i = addCall(i, g);
            }
        }
    }

    /** Marks the call whose dotted name starts at i, if one does; returns the index of its last name token. */
    private int addCall(int i, SqlEarley g) {
        int end = i + 1;
        while (word(end).equals(".") && end + 1 < to && m_src.get(end + 1).type == Token.IDENTIFIER)
            end += 2;
        String next = word(end);
        if (!(next.equals("(") || next.equals(";") || next.equals("")))
            return i;
        ParseNode call = new ParseNode(i, end, g.getSymbol("procedure_call"));
        call.addChild(new ParseNode(i, end, g.getSymbol("name")));
        addChild(call);
        return end - 1;
    }
}
