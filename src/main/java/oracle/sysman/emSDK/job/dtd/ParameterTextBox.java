/*
 * Describes a text box for a job parameter: the number of lines it shows, kept as a numeric string
 * defaulting to "1", an optional default text, a display-only flag and a job type name. When
 * parsed, init hands the lines attribute to setLines, which checks it. printXml writes the box
 * back as a parameterTextBox element, with the default text nested inside when one is set.
 */
package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParameterTextBox implements XmlPrintable,
                                         XmlParseable
{
    public static final String TAGNAME = "parameterTextBox";

    private static final String ATTR_LINES = "lines";

    private String m_lines;

    private boolean m_isDisplay;

    private String m_jobTypeName;

    private DefaultText m_defaultText;

    public DefaultText getDefaultText()
    {
        return m_defaultText;
    }

    public void setDefaultText(DefaultText p_defaultText)
    {
        m_defaultText = p_defaultText;
    }

    public boolean isDisplayOnly()
    {
        return m_isDisplay;
    }

    public String getLines()
    {
        return m_lines;
    }

    public void setLines(String p_lines) throws SAXException
    {
        // A missing value falls back to one line; a present one must parse as an int, e.g. "3" is
        // kept while "three" raises a SAXException and leaves the old value in place.
        if (p_lines != null)
        {
            try
            {
                Integer.parseInt(p_lines);
                m_lines = p_lines;
            } catch (NumberFormatException e)
            {
                throw new SAXException(
                        "Expected Interger Value in <parameterDisplayLines> got " +
                        p_lines);
            }
        } else
        {
            m_lines = "1";
        }
    }

    public ParameterTextBox()
    {
        m_lines = "1";

        m_defaultText = null;

        m_isDisplay = false;

        m_jobTypeName = null;
    }

    public ParameterTextBox(String numLines, String nlsID, String nlsValue)
    {
        this(false, numLines, nlsID, nlsValue);
    }

    public ParameterTextBox(boolean isDisplayOnly, String numLines,
                            String nlsID, String nlsValue)
    {
        // These constructors store numLines as given, without the integer check that setLines
        // applies.
        m_lines = numLines;
        m_defaultText = new DefaultText(nlsID, nlsValue);
        m_isDisplay = isDisplayOnly;
    }

    public ParameterTextBox(String jobTypeName)
    {
        m_lines = "1";

        m_defaultText = null;

        m_isDisplay = false;

        m_jobTypeName = null;

        // The fields get their defaults before the null check, and a null name then fails with
        // IllegalArgumentException.
        if (jobTypeName == null)
        {
            throw new IllegalArgumentException(
                    "jobTypeName cannot be null");
        }

        this.m_jobTypeName = jobTypeName;
    }

    public void init(Attributes atts) throws SAXException
    {
        setLines(atts.getValue(ATTR_LINES));
    }

    public void printXml(XmlPrintWriter pw)
    {
        pw.printIndent();
        pw.print('<');
        pw.print(TAGNAME);
        pw.printAttr(ATTR_LINES, this.m_lines);
        pw.println(">");

        // Without default text, the element holds only the lines attribute.
        if (m_defaultText != null)
        {
            m_defaultText.printXml(pw);
        }

        pw.endTag(TAGNAME);
    }
}
