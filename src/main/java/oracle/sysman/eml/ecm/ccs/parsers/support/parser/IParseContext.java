package oracle.sysman.eml.ecm.ccs.parsers.support.parser;

import oracle.sysman.eml.ecm.ccs.parsers.support.ast.IAstNode;

/**
 * Parsing context (base for both IParser and ITokenizer)
 */
public interface IParseContext
{
  /**
   * Getter for the parsed data.
   * @return the data
   */
  public char[] getData();

  /**
   * Get the data index of the next character to be parsed.
   * @return data index
   */
  public int getIndex();

  /**
   * Getter for the Abstract Syntax Tree (AST).
   * @return the root (topmost) AST node
   */
  public IAstNode getRoot();
}
