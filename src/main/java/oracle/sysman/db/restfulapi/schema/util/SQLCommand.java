package oracle.sysman.db.restfulapi.schema.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The SQL statements that a schema operation issues (or, in preview, would issue), and the
 * helpers that write user values into their text.
 */
public class SQLCommand {
    private final List<String> sql = new ArrayList<String>();

    public List<String> getSql() {
        return sql;
    }

    /**
     * A string literal: the value in single quotes, an embedded single quote doubled; a null value
     * is NULL.
     */
    public static String addSingleQuotes(String value) {
        if (value == null)
            return "NULL";
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * A quoted identifier: the name in double quotes, an embedded double quote doubled.
     */
    public static String addDoubleQuotes(String name) {
        return "\"" + (name == null ? "" : name.replace("\"", "\"\"")) + "\"";
    }

    /**
     * A name as the data dictionary holds it: trimmed; a name in double quotes keeps its case and
     * loses its quotes, any other is upper-cased. A null name is "".
     */
    public static String prepForSQL(String name) {
        if (name == null)
            return "";
        String text = name.trim();
        if (text.length() > 2 && text.charAt(0) == '"' && text.charAt(text.length() - 1) == '"')
            return text.substring(1, text.length() - 1);
        return text.toUpperCase();
    }
}
