// Stand-in for the SQL parser library's grammar (oracle.dbtools.parser.plsql.SqlEarley), written from its callers:
// holds the symbols that StackParser marks nodes with.
package oracle.dbtools.parser.plsql;

import java.util.HashMap;
import java.util.Map;

public class SqlEarley {
    static final String[] SYMBOLS = {"sql_statements", "statement", "block", "procedure_call", "name"};

    public final Map<String, Integer> symbolIndexes = new HashMap<String, Integer>();

    private static final SqlEarley s_instance = new SqlEarley();

    private SqlEarley() {
        for (int i = 0; i < SYMBOLS.length; i++)
            symbolIndexes.put(SYMBOLS[i], i);
    }

    public static SqlEarley getInstance() {
        return s_instance;
    }

    /** The index of a grammar symbol, -1 for a name the grammar does not hold. */
    public int getSymbol(String name) {
        Integer i = symbolIndexes.get(name);
        return i == null ? -1 : i;
    }
}
