/*
 * Parses one LDAP attribute type definition string into public fields, and can print them as a
 * labeled report. The two-argument constructor runs populateMembers on the text, then keeps the
 * raw text and an owner DN beside the parsed values. populateMembers walks the tokens, split on
 * whitespace and dollar signs, matches keywords case-insensitively and reads each keyword's value
 * from the token after it. processToken strips quotes, a trailing parenthesis and, if asked, a
 * semicolon suffix, and can lower-case the result. Callers read and write the fields directly.
 */
package oracle.sysman.emas.model.iam.oid.jremtool;

import java.io.IOException;
import java.io.Writer;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * <pre>
 *  SYNOPSIS
 * Structure to represent a schema definition
 * </pre>
 */
public class OidAttributeDef {
  public String m_oid;
  public String m_name;
  /**
   * Null unless NAME is given as a parenthesized list; then it holds every listed name after the
   * first, lower-cased and kept sorted by the TreeSet.
   */
  public Set<String> m_aliases;
  public String m_description;
  /**
   * This flag and the other boolean flags stay false unless their keyword appears; parsing only
   * ever sets them to true.
   */
  public boolean m_obsolete = false;
  public String m_super;
  public String m_equalityMatch;
  public String m_orderingMatch;
  public String m_subStringMatch;
  public String m_syntax;
  public boolean m_singleValued = false;
  public boolean m_collective = false;
  public boolean m_noUserModification = false;
  public String m_usage;
  /**
   * The input text exactly as given, stored after parsing so that printAttribute can show it
   * unchanged.
   */
  public String m_definition;
  /**
   * Set only from the constructor argument; parsing never touches it.
   */
  public String m_ownerDN;
  private static final OidReplLogger m_logger = 
      OidReplLogger.getLogger(OidAttributeDef.class.getName());

  public OidAttributeDef() {
  }
  
  public OidAttributeDef(String attrDefn, String ownerDN) {
    this.populateMembers(attrDefn);
    this.m_definition = attrDefn;
    this.m_ownerDN = ownerDN;
  }

  public void populateMembers(String attrDefn) {
    // Whitespace inside a quoted DESC also splits the text into tokens, so the DESC branch below
    // joins the pieces again.
    StringTokenizer tokens = new StringTokenizer(attrDefn, " \t\n\r\f$");
    while (tokens.hasMoreTokens()) {
      String token = tokens.nextToken();
      if (token.equalsIgnoreCase("(")) {
        // Every value read uses nextToken directly, so a keyword with no token after it makes
        // StringTokenizer throw NoSuchElementException.
        m_oid = processToken(tokens.nextToken(), false, false);
        continue;
      }
      if (token.equalsIgnoreCase("NAME")) {
        m_name = processToken(tokens.nextToken(), true, true);
        // Both list forms end in the same state: for NAME ( 'cn' 'commonName' ) the bare "(" is
        // followed by "'cn'", giving m_name "cn"; for NAME ('cn' the token is cut after its last
        // "(" and processed, which also gives "cn".
        if (m_name.equals("(") || m_name.startsWith("(")) {
          if (m_name.equals("(")) {
            m_name = processToken(tokens.nextToken(), true, true);
          } else {
            m_name = processToken(m_name.substring(m_name.lastIndexOf("(") + 1), true, true);
          }
          m_aliases = new TreeSet<String>();
          while (tokens.hasMoreTokens()) {
            // For 'commonName' ) the alias "commonname" is added and the bare ")" ends the loop
            // without being added; a token such as 'sn') is added first and then ends the loop.
            String rawAlias = tokens.nextToken();
            String alias = processToken(rawAlias, false, true);
            if (rawAlias.equals(")"))
              break;
            m_aliases.add(alias);
            if (rawAlias.endsWith(")"))
              break;
          }
        }
        continue;
      } else if (token.equalsIgnoreCase("DESC")) {
        m_description = tokens.nextToken();
        // A quoted description that contains spaces arrives in pieces, which are joined with
        // single spaces until a piece ends with a quote, so any run of whitespace inside the text
        // becomes one space.
        if (m_description.startsWith("'") &&!m_description.endsWith("'")) {
          String desc = null;
          while (tokens.hasMoreTokens()) {
            desc = tokens.nextToken();
            m_description += " " + desc;
            if (desc.endsWith("'"))
              break;
          }
        }
        m_description = processToken(m_description, false, false);
        continue;
      } else if (token.equalsIgnoreCase("OBSOLETE")) {
        m_obsolete = true;
        continue;   // No expr when OBSOLETE is specified
      } else if (token.equalsIgnoreCase("SUP")) {
        // SUP, EQUALITY, ORDERING, SUBSTR and USAGE values are stored as raw tokens, without the
        // quote and parenthesis stripping that processToken does.
        m_super = tokens.nextToken();
        continue;
      } else if (token.equalsIgnoreCase("EQUALITY")) {
        m_equalityMatch = tokens.nextToken();
        continue;
      } else if (token.equalsIgnoreCase("ORDERING")) {
          m_orderingMatch = tokens.nextToken();
          continue;
      } else if (token.equalsIgnoreCase("SUBSTR")) {
        m_subStringMatch = tokens.nextToken();
        continue;
      } else if (token.equalsIgnoreCase("SYNTAX")) {
        m_syntax = processToken(tokens.nextToken(), false, false);
        continue;
      } else if (token.equalsIgnoreCase("SINGLE-VALUE") || token.equalsIgnoreCase("SINGLE-VALUE)")) {
        m_singleValued = true;
        continue;   // No expr when SINGLE-VALUE is specified
      } else if (token.equalsIgnoreCase("COLLECTIVE") || token.equalsIgnoreCase("COLLECTIVE)")) {
        m_collective = true;
        continue;   // No expr when COLLECTIVE is specified
      } else if (token.equalsIgnoreCase("NO-USER-MODIFICATION") || token.equalsIgnoreCase("NO-USER-MODIFICATION)")) {
        m_noUserModification = true;
        continue; // No expr when NO-USER-MODIFICATION is specified
      } else if (token.equalsIgnoreCase("USAGE")) {
        m_usage = tokens.nextToken();
        continue;
      } else if (token.equalsIgnoreCase(")")) {
        continue; // Nothing further to be processed
      } else {
        // Parsing continues after this error, so an unrecognized keyword and each of its value
        // tokens are logged as separate errors.
        m_logger.error("Unknown token {0} in attribute definition {1}.", token, attrDefn);
      }
    }
  }
  
  /**
   * Processes the token, removes existing quotes and returns back the processed token
   * @param token Token to be processed
   * @param convertToLowerCase Boolean flag indicating if the token has to be converted to lower case
   * @param ignoreSemicolon Boolean flag indicating if everything from the first ; on has to be dropped
   * @return Processed String. May be in lower case based on the convertToLowerCase flag
   */
  public static String processToken(String token, boolean convertToLowerCase, boolean ignoreSemicolon) {
    //Remove the starting and ending quotes of token
    if (token.startsWith("'") && (token.endsWith("'") || token.endsWith("')")))
      token = token.substring(1, token.lastIndexOf("'"));
    
    // By this point "'1.2.3')" has already lost its quotes to become "1.2.3"; the cut is at the
    // first ")", so "abc)" becomes "abc" and a bare ")" becomes an empty string.
    if (token.endsWith(")"))
      token = token.substring(0, token.indexOf(")"));

    // For example, "cn;binary" becomes "cn".
    if (ignoreSemicolon && token.indexOf(';') != -1)
        token = token.substring(0, token.indexOf(';'));  //Drop everything from the semicolon on
    return convertToLowerCase ? token.toLowerCase() : token;
  }
  
  /**
   * Null text fields print as NULL and flags print as YES or NO; the ordering match, the aliases
   * and the owner DN are not written.
   */
  public void printAttribute(Writer output) throws IOException {
    output.write("------------------------------------------------------\n");
    output.write("NAME     : " + (m_name == null ? "NULL" : m_name) + "\n");
    output.write("OID      : " + (m_oid == null ? "NULL" : m_oid) + "\n");
    output.write("DESC     : " + (m_description == null ? "NULL" : m_description) + "\n");
    output.write("OBSOLETE : " + (m_obsolete ? "YES" : "NO") + "\n");
    output.write("SUPER    : " + (m_super == null ? "NULL" : m_super) + "\n");
    output.write("EQ       : " + (m_equalityMatch == null ? "NULL" : m_equalityMatch) + "\n");
    output.write("SUBSTR   : " + (m_subStringMatch == null ? "NULL" : m_subStringMatch) + "\n");
    output.write("SYNTAX   : " + (m_syntax == null ? "NULL" : m_syntax) + "\n");
    output.write("SINGEVAL : " + (m_singleValued ? "YES" : "NO") + "\n");
    output.write("COLLECTI : " + (m_collective ? "YES" : "NO") + "\n");
    output.write("USERMOD  : " + (m_noUserModification ? "YES" : "NO") + "\n");
    output.write("USAGE    : " + (m_usage == null ? "NULL" : m_usage) + "\n");
    output.write("DEFN     : " + (m_definition == null ? "NULL" : m_definition) + "\n");
    output.write("------------------------------------------------------\n");
  }
}
