// Stand-in for the SQL parser library's token kinds (oracle.dbtools.parser.Token), written from its callers.
package oracle.dbtools.parser;

public enum Token {
    IDENTIFIER, DQUOTED_STRING, QUOTED_STRING, DIGITS, OPERATION
}
