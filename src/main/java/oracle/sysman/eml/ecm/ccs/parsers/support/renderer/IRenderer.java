package oracle.sysman.eml.ecm.ccs.parsers.support.renderer;

import java.io.IOException;

import oracle.sysman.eml.ecm.ccs.parsers.support.ast.IAstNode;
import oracle.sysman.eml.ecm.ccs.parsers.support.exception.RenderException;

/**
 * Rendering Interface
 */
public interface IRenderer
{
    /**
     * Method that takes an IAstNode and renders into a char [].
     * 
     * @param inRoot
     *            - ast node that needs to be rendered as char [].
     * @return char [] containing the rendered AST.
     */
    public char[] render(IAstNode inRoot) throws RenderException, IOException;
}
