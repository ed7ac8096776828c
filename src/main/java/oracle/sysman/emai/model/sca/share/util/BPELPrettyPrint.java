/*
 * Turns an XML document into an HTML fragment that shows the document's markup as indented,
 * class-tagged DIV and SPAN elements, by running it through an XSLT stylesheet held as a string.
 * The three convert overloads differ only in how they wrap their input: a File or a String becomes
 * a StreamSource. All three end in convert(Source), which compiles the stylesheet, applies it and
 * returns the serialized result. No state is kept between calls; each call builds its own factory
 * and transformer.
 */
package oracle.sysman.emai.model.sca.share.util;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * All methods and the stylesheet field are static, so no instance is needed to call convert.
 */
public class BPELPrettyPrint {
    /**
     * Stylesheet text compiled by convert(Source). Its root template wraps everything in a DIV of
     * class xs, strip-space drops whitespace-only text nodes, and html output with indent formats
     * the result. Element templates are picked by content: no children gives a self-closing tag,
     * text gives an inline tag with its text, and element children give a DIV holding nested child
     * output. Names in the XSLT namespace get class xt instead of t. Example: <a x="1"><b/></a>
     * yields a DIV of class "e c" with spans for <, a, x="1" (value in bold) and >, then a DIV for
     * <b/>, then a DIV for </a>.
     */
    static String xsl = "<?xml version=\"1.0\"?>\n" +
            "<!--\n" +
            " IE5 default style sheet, provides a view of any XML document\n" +
            " and provides the following features:\n" +
            " - auto-indenting of the display, expanding of entity references\n" +
            " - click or tab/return to expand/collapse\n" +
            " - color coding of markup\n" +
            " - color coding of recognized namespaces - xml, xmlns, xsl, dt\n" +
            " This style sheet is available in IE5 in a compact form at the URL\n" +
            " \"res://msxml.dll/DEFAULTSS.xsl\". This version differs only in the\n" +
            " addition of comments and whitespace for readability.\n" +
            " Author: Sam Carter (sam.carter@mail.example)\n" +
            " Modified: 05/21/2001 by Lee Morgan (lee.morgan@mail.example)\n" +
            " Converted to use XSLT rather than WD-xsl\n" +
            "\n" +
            " Modified: Kim Foster (kim.foster@mail.example)\n" +
            "\n" +
            " Made the result embeddable in a div which already exist in a page\n" +
            " Moved out the CSS elements to a separate .css file (xml-view.css)\n" +
            " Moved out the JS functions to a spearate .js file (xml-view.js)\n" +
            " This file contains just the stylesheet and is named (xml-view.xsl)\n" +
            "\n" +
            "-->\n" +
            "<xsl:stylesheet version=\"1.0\"\n" +
            " xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"\n" +
            " xmlns:dt=\"urn:schemas-microsoft-com:datatypes\"\n" +
            " xmlns:d2=\"uuid:C2F41010-65B3-11d1-A29F-00AA00C14882\">\n" +
            "\n" +
            "\t<xsl:variable name=\"xsltns\" select=\"'http://www.w3.org/1999/XSL/Transform'\"/>\n" +
            "\t\n" +
            "\t<xsl:output indent=\"yes\" media-type=\"text/html\" method=\"html\"/> \n" +
            " <xsl:strip-space elements=\"*\"/>\n" +
            "\n" +
            " <xsl:template match=\"/\">\n" +
            " <div class=\"xs\">\n" +
            " <xsl:apply-templates/>\n" +
            " </div>\n" +
            " </xsl:template>\n" +
            "\n" +
            "<!-- Templates for each node type follows. The output of\n" +
            "each template has a similar structure to enable script to\n" +
            "walk the result tree easily for handling user\n" +
            "interaction. -->\n" +
            "\n" +
            "\n" +
            "<!-- Template for ps not handled elsewhere -->\n" +
            "\n" +
            "<xsl:template match=\"processing-instruction()\">\n" +
            " <DIV class=\"e\" dbg=\"processing-instruction()\">\n" +
            " <SPAN class=\"b\">&#160;</SPAN>\n" +
            " <SPAN class=\"m\">&lt;?</SPAN>\n" +
            " <SPAN class=\"pi\">\n" +
            " <xsl:value-of select=\"name()\"/>\n" +
            " &#160;\n" +
            " <xsl:value-of select=\".\"/>\n" +
            " </SPAN>\n" +
            " <SPAN class=\"m\">?&gt;</SPAN>\n" +
            " </DIV>\n" +
            "</xsl:template>\n" +
            "\n" +
            "<!-- Template for attributes not handled elsewhere -->\n" +
            "\n" +
            "<xsl:template match=\"@*\" xml:space=\"preserve\">\n" +
            " &#160;<SPAN> \n" +
            " <xsl:attribute name=\"class\">\n" +
            " <xsl:if test=\"namespace-uri()=$xsltns\">x</xsl:if>t</xsl:attribute>\n" +
            " <xsl:value-of select=\"name()\"\n" +
            " /></SPAN><SPAN\n" +
            " class=\"m\">=&quot;</SPAN><B><xsl:value-of select=\".\"/></B><SPAN class=\"m\">&quot;</SPAN>\n" +
            "</xsl:template>\n" +
            "\n" +
            "<!-- Template for text nodes -->\n" +
            "<xsl:template match=\"text()\"> \n" +
            "\t<DIV class=\"e\" >\n" +
            " \t<SPAN class=\"tx\"><xsl:value-of select=\".\"/></SPAN>\n" +
            "\t</DIV> \n" +
            "</xsl:template>\n" +
            "\n" +
            "\n" +
            "<!-- Note that in the following templates for comments\n" +
            "and cdata, by default we apply a style appropriate for\n" +
            "single line content (e.g. non-expandable, single line\n" +
            "display). But we also inject the attribute 'id=\"clean\"' and\n" +
            "a script call 'f(clean)'. As the output is read by the\n" +
            "browser, it executes the function immediately. The function\n" +
            "checks to see if the comment or cdata has multi-line data,\n" +
            "in which case it changes the style to a expandable,\n" +
            "multi-line display. Performing this switch in the DHTML\n" +
            "instead of from script in the XSL increases the performance\n" +
            "of the style sheet, especially in the browser's asynchronous\n" +
            "case -->\n" +
            "\n" +
            "<!-- Template for comment nodes -->\n" +
            "<xsl:template match=\"comment()\">\n" +
            " <DIV class=\"k\" dbg=\"comment()\">\n" +
            " <SPAN>\n" +
            " <SPAN class=\"m\">&lt;!--</SPAN>\n" +
            " </SPAN>\n" +
            "\n" +
            " <SPAN class=\"ci\">\n" +
            " <PRE><xsl:value-of select=\".\"/><xsl:value-of select=\"node()\"/></PRE>\n" +
            " </SPAN>\n" +
            " <SPAN class=\"b\">&#160;</SPAN>\n" +
            " <SPAN class=\"m\">--&gt;</SPAN> \n" +
            " </DIV>\n" +
            "</xsl:template>\n" +
            "\n" +
            "\n" +
            "<!-- Note the following templates for elements may\n" +
            "examine children. This harms to some extent the ability to\n" +
            "process a document asynchronously - we can't process an\n" +
            "element until we have read and examined at least some of its\n" +
            "children. Specifically, the first element child must be\n" +
            "read before any template can be chosen. And any element\n" +
            "that does not have element children must be read completely\n" +
            "before the correct template can be chosen. This seems an\n" +
            "acceptable performance loss in the light of the formatting\n" +
            "possibilities available when examining children. -->\n" +
            "<!-- Template for elements not handled elsewhere (leaf nodes) -->\n" +
            "<xsl:template match=\"*\">\n" +
            " <DIV class=\"e\">\n" +
            "\t\t<xsl:call-template name=\"openTag\"/>\t\n" +
            "\t\t<xsl:call-template name=\"closeEmptyTag\"/>\n" +
            " </DIV>\n" +
            "</xsl:template>\n" +
            "<!-- Template for elements with comment, pi and/or cdata children -->\n" +
            "<xsl:template match=\"*[comment() | processing-instruction()]\">\n" +
            " <DIV class=\"e\">\n" +
            " <DIV class=\"c\">\n" +
            "\t\t\t<xsl:call-template name=\"openTag\"/>\n" +
            "\t\t\t<xsl:call-template name=\"closeNonEmptyTag\"/>\n" +
            "\t\t</DIV>\n" +
            " <DIV>\n" +
            " <xsl:apply-templates/>\n" +
            " </DIV>\n" +
            " <DIV>\n" +
            "\t\t\t<xsl:call-template name=\"closeTag\"/>\n" +
            " </DIV>\n" +
            " </DIV>\n" +
            "</xsl:template>\n" +
            "\n" +
            "<!-- Template for elements with only text children -->\n" +
            "<xsl:template match=\"*[text() and not(comment() | processing-instruction())]\">\n" +
            " <DIV class=\"e\">\n" +
            "\t\t<xsl:call-template name=\"openTag\"/>\n" +
            "\t\t<xsl:call-template name=\"closeNonEmptyTag\"/>\n" +
            " <SPAN class=\"tx\">\n" +
            " <xsl:value-of select=\".\"/>\n" +
            " </SPAN>\n" +
            "\t\t<xsl:call-template name=\"closeTag\"/>\n" +
            " </DIV>\n" +
            "</xsl:template>\n" +
            "\n" +
            "<!-- Template for elements with element children -->\n" +
            "<xsl:template match=\"*[*]\">\n" +
            " <DIV class=\"e c\">\n" +
            "\t\t<xsl:call-template name=\"openTag\"/>\n" +
            "\t\t<xsl:call-template name=\"closeNonEmptyTag\"/>\n" +
            " <DIV>\n" +
            " <xsl:apply-templates/>\n" +
            " </DIV>\n" +
            " <DIV>\n" +
            "\t\t\t<xsl:call-template name=\"closeTag\"/>\n" +
            " </DIV>\n" +
            " </DIV>\n" +
            "</xsl:template>\n" +
            "\n" +
            "\n" +
            "<!-- Named templates that are called from the matched templates -->\n" +
            "\n" +
            "<xsl:template name=\"openTag\">\n" +
            " <SPAN class=\"m\">&lt;</SPAN>\n" +
            " <SPAN>\n" +
            " <xsl:attribute name=\"class\">\n" +
            " <xsl:if\n" +
            " test=\"namespace-uri()=$xsltns\">x</xsl:if>t</xsl:attribute>\n" +
            " <xsl:value-of select=\"name()\"/>\n" +
            " </SPAN>\n" +
            " <!-- Attributes -->\n" +
            " <xsl:apply-templates select=\"@*\"/>\n" +
            " <!-- Namespace nodes -->\n" +
            " <!--xsl:call-template name=\"ns\"/--> \n" +
            "</xsl:template>\n" +
            "\n" +
            "<xsl:template name=\"closeNonEmptyTag\">\n" +
            "\t<SPAN class=\"m\">&gt;</SPAN>\n" +
            "</xsl:template>\n" +
            "\n" +
            "<xsl:template name=\"closeEmptyTag\">\n" +
            "\t<SPAN class=\"m\">/&gt;</SPAN>\n" +
            "</xsl:template>\n" +
            "\n" +
            "<xsl:template name=\"closeTag\">\n" +
            " <SPAN class=\"m\">&lt;/</SPAN>\n" +
            " <SPAN>\n" +
            " <xsl:attribute name=\"class\">\n" +
            " <xsl:if\n" +
            " test=\"namespace-uri()=$xsltns\">x</xsl:if>t</xsl:attribute>\n" +
            " <xsl:value-of select=\"name()\"/>\n" +
            " </SPAN>\n" +
            " <SPAN class=\"m\">&gt;</SPAN>\n" +
            "</xsl:template>\n" +
            "\n" +
            "\n" +
            "<!--\n" +
            " Write out the XML namespace node declaration; \n" +
            " the context node is the namespace node\n" +
            "-->\n" +
            "\n" +
            "<xsl:template name=\"ns-node\">\n" +
            "<xsl:choose>\n" +
            "\t<xsl:when test=\"name()=''\">\n" +
            "\t<span class=\"ns\"> xmlns</span>\n" +
            "\t<span class=\"m\">=&quot;</span>\n" +
            "\t<span class=\"ns nsv\"><xsl:value-of select=\".\"/></span>\n" +
            "\t<span class=\"m\">&quot;</span> \n" +
            "\t</xsl:when>\n" +
            "\t<xsl:otherwise> \n" +
            "\t<span class=\"ns\"> xmlns:<xsl:value-of select=\"name()\"/></span>\n" +
            "\t<span class=\"m\">=&quot;</span>\n" +
            "\t<span class=\"ns nsv\"><xsl:value-of select=\".\"/></span>\n" +
            "\t<span class=\"m\">&quot;</span> \n" +
            "\t</xsl:otherwise>\n" +
            "</xsl:choose> \n" +
            "</xsl:template>\n" +
            "\n" +
            "\n" +
            "<!-- Namespace nodes are a little different -->\n" +
            "<xsl:template name=\"ns\">\n" +
            "\t<xsl:variable name=\"parentNode\" select=\"parent::*\"/>\t\n" +
            "\t\n" +
            "\t<xsl:choose>\n" +
            "\t\t<!-- This is the case of the document element -->\n" +
            "\t\t<xsl:when test=\"name($parentNode)=''\">\n" +
            "\t\t\t<xsl:for-each select=\"namespace::*\">\t\n" +
            "\t\t\t\t<xsl:call-template name=\"ns-node\"/>\n" +
            "\t\t\t</xsl:for-each>\n" +
            "\t\t</xsl:when>\t\t\n" +
            "\t\t\n" +
            "\t\t<!-- Every other element -->\t\t\n" +
            "\t\t<xsl:otherwise>\n" +
            "\t\t\t<xsl:for-each select=\"namespace::*\">\n" +
            "\t\t\t\t<xsl:variable name=\"nextNode\" select=\".\"/>\n" +
            "\t\t\t\t<xsl:variable name=\"nodeSet\" select=\"$parentNode/namespace::*[name($nextNode)=name() and string($nextNode)=string()]\"/>\n" +
            "\t\t\t\t<xsl:if test=\"count($nodeSet)=0\">\n" +
            "\t\t\t\t\t<xsl:call-template name=\"ns-node\"/>\n" +
            "\t\t\t\t</xsl:if>\n" +
            "\t\t\t</xsl:for-each>\n" +
            "\t\t</xsl:otherwise>\n" +
            "\t</xsl:choose>\t\n" +
            "</xsl:template>\n" +
            "</xsl:stylesheet>\n";


    /**
     * Command-line entry point that converts one fixed file and prints the HTML to standard
     * output; any parse or transform error propagates out of main.
     */
    public static void main(String args[]) throws Exception {
        File xmlFile = new File("/home/jdoe/test");
        System.out.println(BPELPrettyPrint.convert(xmlFile));
    }

    /**
     * Converts the given file content to pretty print xml
     * @param f xml file
     * @return pretty print xml content as String
     * @throws Exception
     */
    public static String convert(File f) throws Exception {
        // A StreamSource built from a File takes that file's URI as its system ID, so the parser
        // opens the file itself and can resolve relative references against its location. A
        // missing file shows up only when convert(Source) runs the transform, not when this source
        // is built.
        Source xmlSource = new StreamSource(f);
        return convert(xmlSource);
    }

    /**
     * Converts the given xml string to pretty print xml
     * @param xmlString xml content String
     * @return pretty print xml content as String
     * @throws Exception
     */
    public static String convert(String xmlString) throws Exception {
        // Reading through a StringReader feeds characters, not bytes, so any encoding named in the
        // XML declaration plays no part, and with no system ID, relative references in the
        // document have no base to resolve against. A null xmlString makes the StringReader
        // constructor throw NullPointerException.
        Source xmlSource = new StreamSource(new StringReader(xmlString));
        return convert(xmlSource);
    }

    /**
     * Converts the given xml source to pretty print xml
     * @param xmlSource as javax xml Source
     * @return pretty print xml content as String
     * @throws Exception
     */
    public static String convert(Source xmlSource) throws Exception {
        // The stylesheet is parsed and compiled again on every call; nothing is cached, so calls
        // stay independent at the cost of repeating that work each time.
        Source xsltSource = new StreamSource(new StringReader(xsl));
        // newInstance picks the implementation through the standard JAXP lookup, so which
        // attributes and features are supported depends on the runtime it finds.
        TransformerFactory transFact = TransformerFactory.newInstance();
        // These attributes must be set before newTransformer, because they govern what the factory
        // may fetch while compiling the stylesheet and what the resulting transformer may fetch
        // for the document. An implementation that does not recognise an attribute throws
        // IllegalArgumentException. That exception is swallowed so conversion still runs with that
        // implementation's defaults. If the first setAttribute throws, the second is skipped.
        try {
            transFact.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            transFact.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
        } catch (IllegalArgumentException e) {
            // attributes not supported by this transformer implementation
        }

        // Compiling throws TransformerConfigurationException to the caller if the stylesheet text
        // is edited into something invalid. A Transformer must not be used by two threads at once;
        // because this one is local to the call, concurrent convert calls never share one.
        Transformer trans = transFact.newTransformer(xsltSource);

        // The whole result is buffered in memory as one string, so its size grows with the input
        // document.
        StringWriter sw = new StringWriter();
        // Parsing and transforming happen here in one step. Malformed input throws
        // TransformerException, and nothing partial is returned, because sw is only read after
        // transform returns.
        trans.transform(xmlSource, new StreamResult(sw));
        // The result is HTML markup that displays the XML, not re-indented XML. For a root element
        // <r/> with no content, it is a DIV of class xs wrapping one DIV of class e that holds
        // spans for <, r and />.
        return sw.toString();
    }
}
