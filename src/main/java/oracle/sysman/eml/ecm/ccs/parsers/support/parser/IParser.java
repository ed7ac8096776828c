package oracle.sysman.eml.ecm.ccs.parsers.support.parser;

import oracle.sysman.eml.ecm.ccs.parsers.support.IMappingParameters;
import oracle.sysman.eml.ecm.ccs.parsers.support.ast.IAstNode;
import oracle.sysman.eml.ecm.ccs.parsers.support.exception.EntityException;
import oracle.sysman.eml.ecm.ccs.parsers.support.exception.SyntaxException;

/**
 * A parser turns raw character data into an AST. Once parsing is done, getData, getIndex and
 * getRoot from IParseContext expose the parse state.
 */
public interface IParser extends IParseContext
{
  /**
   * Break a string into an Abstract Syntax Tree (AST) by parsing it.
   * @param data the data to parse
   * @param context the context to use for the parsing
   * @return the root AST node
   */
  public IAstNode parse(char[] data, IMappingParameters context)
    throws SyntaxException, EntityException;

}
