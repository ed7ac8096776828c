// Stand-in for the SQL parser library's parse tree node (oracle.dbtools.parser.ParseNode), written from its
// callers: a span of tokens [from, to) marked with grammar symbols, with child nodes.
package oracle.dbtools.parser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ParseNode {
    public int from;
    public int to;
    protected final Set<Integer> m_symbols = new HashSet<Integer>();
    protected final List<ParseNode> m_children = new ArrayList<ParseNode>();

    public ParseNode(int from, int to, int symbol) {
        this.from = from;
        this.to = to;
        m_symbols.add(symbol);
    }

    public boolean contains(int symbol) {
        return m_symbols.contains(symbol);
    }

    public void addSymbol(int symbol) {
        m_symbols.add(symbol);
    }

    public void addChild(ParseNode child) {
        m_children.add(child);
    }

    public List<ParseNode> children() {
        return m_children;
    }

    /** This node and all nodes below it, parents before their children. */
    public List<ParseNode> descendants() {
        List<ParseNode> ret = new ArrayList<ParseNode>();
        ret.add(this);
        for (ParseNode c : m_children)
            ret.addAll(c.descendants());
        return ret;
    }

    /** The text of the node's tokens, each separated by nothing (a dotted name reads a.b.c). */
    public String content(List<LexerToken> src) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to && i < src.size(); i++)
            sb.append(src.get(i).content);
        return sb.toString();
    }
}
