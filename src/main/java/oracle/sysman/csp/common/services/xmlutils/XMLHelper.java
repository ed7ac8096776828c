package oracle.sysman.csp.common.services.xmlutils;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** 
 * Helper class to build XMl using StringBuffers. 
 */
public class XMLHelper
{
    /** 
     * Returns a self close XML tag. 
     */
    public static String getElement( String name )
    {
        return getElement(name, null);
    }

    /** 
     * Returns a self close XML tag with attributes. 
     */
    public static String getElement( String name, Map attributes)
    {
        return composeTag(name, attributes, true);
    }

    /** 
     * Returns the start of an XML tag. 
     */
    public static String getStartTag( String name )
    {
        return getStartTag(name, null);  
    }

    /** 
     * Returns the start of an XML tag. It includes attributes if they are 
     * defined.
     */
    public static String getStartTag( String name, Map attributes )
    {
        return composeTag(name, attributes, false);
    }

    /** Helper method to generate both self closed tags and start tags
     *  @param name Tag name. 
     *  @param attributes Map containing the name/value pair of tag attributes.
     *  @param emptyElement True to generate self closed tag; false to generate a start tag. 
     *  @return The composed tag. 
     */
    protected static String composeTag(String name, Map attributes, boolean emptyElement)
    {
        // name is trimmed and must not be null. Attributes follow map iteration order, and
        // attributes whose value is null are left out.
        StringBuffer sb = new StringBuffer();
        sb.append("<");
        sb.append(name.trim());

        if(attributes != null && attributes.size() > 0)
        {
            Set entrySet = attributes.entrySet();
            Iterator entrySetIter = entrySet.iterator();
            
            while(entrySetIter.hasNext())
            {
                Map.Entry entry = (Map.Entry)entrySetIter.next();
                String attrValue = getStringValue(entry.getValue());
                if(attrValue != null)
                {
                    sb.append(" "); 
                    // The attribute key is written as it stands, without escaping; only the value
                    // is escaped.
                    sb.append(entry.getKey());
                    sb.append("=");
                    //convert meta chars to xml escape strings. 
                    sb.append("\""+escapeXMLMetaChars(attrValue)+"\"");
                }
            }
        }

        if(emptyElement)
        {
            // Self-closing tags end with a newline, while start tags do not, so content can follow
            // directly.
            sb.append("/>");
            sb.append("\n");
        }
        else
            sb.append(">");

        return sb.toString();
    }

    private static String getStringValue(Object value)
    {
        if(value == null)
        {
            return null;
        }
        else if(value instanceof Date)
            return (((Date)value).getTime())+"";
        else
            return value.toString();
    }

    /** 
     * Returns the end of an xml tag. Characters \n are inserted at the 
     * end of the tag to improve readability
     */
    public static String getEndTag(String name)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("</");
        sb.append(name.trim());
        sb.append(">\n");
        return sb.toString();
    }
    
    /**
	 * Escape special characters used by xml in the given string.
	 * <p/>
	 * The escape characters used as follows:  &lt; to &amp;lt;, &gt; to &amp;gt;, &amp; to &amp;amp;, &quot;
	 * to &amp;quot;, and &apos; to &amp;apos;
	 * @param unescapedXMLStr  The original string with possible xml meta characters
	 * @return  An escaped xml string representing the original string, or null if the orginal string is null
	 */
	public static String escapeXMLMetaChars(String unescapedXMLStr)
	{
		if(unescapedXMLStr == null) {
			return null;
		}
		
		// "&" must be replaced first. Otherwise the "&" in entities added by the later
		// replacements would be escaped again, turning "&lt;" into "&amp;lt;".
		String escapedXMLStr = unescapedXMLStr.replaceAll("&", "&amp;");
		escapedXMLStr = escapedXMLStr.replaceAll("\"", "&quot;");
		escapedXMLStr = escapedXMLStr.replaceAll("'", "&apos;");
		escapedXMLStr = escapedXMLStr.replaceAll("<", "&lt;");
		escapedXMLStr = escapedXMLStr.replaceAll(">", "&gt;");
		
		return escapedXMLStr;
	}


}
