/*
 * Renders a message box that lists errors taken from a Map supplied as an attribute, which may be
 * given directly or as a BoundValue. Each error key becomes an HTML link whose text is the key, or
 * its resource-bundle translation. The link target is "#key" or an entry from an optional
 * destination map, and the error value becomes the link's long description. Two configurable keys
 * in the error map are not listed; their values replace the box's main message and title instead.
 * The box renders only when the error map is non-null and holds at least one entry.
 */
package oracle.sysman.emSDK.jsp;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.RawTextBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emx.xml.XmlPrintWriter;

public class MessageBoxBean extends oracle.cabo.ui.beans.message.MessageBoxBean 
{
    /**
     * Error-map key whose value becomes the box message instead of a link.
     */
    private String mainTextKey   = null;
    /**
     * Error-map key whose value becomes the box title instead of a link.
     */
    private String titleTextKey  = null;
    /**
     * Set in render only when a bundle attribute is present, so a bundle loaded by an earlier
     * render stays in use if the attribute is later absent.
     */
    private ResourceBundle bundle = null;
    private Locale locale         = null;
    
    public void setMainTextKey(String s)
    {
        mainTextKey = s;
    }

    public void setTitleTextKey(String s)
    {
        titleTextKey = s;
    }
    
    /**
     * Must be set before rendering with a bundle attribute, because ResourceBundle.getBundle
     * throws on a null locale.
     */
    public void setLocale(Locale l)
    {
        locale = l;
    }
    
    private void setErrorMessages(RenderingContext context, Map errors, Map destTable)
    {
        boolean errorsFound = false;
        // Removes links left from a previous call so entries are not duplicated.
        clearIndexedChildren();

        Iterator theEnum = errors.keySet().iterator();
        while(theEnum.hasNext())
        {
            // Set before the skip below, so an error map holding only the main or title key still
            // counts as having errors.
            errorsFound = true;
            String item = (String) theEnum.next();

            if (item.equals(mainTextKey) || item.equals(titleTextKey)) 
                continue;

            String errorMessage = (String) errors.get(item);

            // With a bundle, a key missing from it makes getString throw MissingResourceException.
            String text = bundle == null ? item : bundle.getString(item);
            String destination;
            if (destTable == null)
            {
                // Without a destination map, each link targets an in-page anchor named after the
                // key, for example "#userName".
                destination = "#" + item;
            }
            else
            {
                destination = (String) destTable.get(item);
            }
            
            String rawText = "";
            
            // Quotes and angle brackets in the destination are percent-encoded so they cannot end
            // the href attribute.
            destination = encodeURLChars(destination);
            text = XmlPrintWriter.encodeChars(text);
            text = text.replaceAll(">", "&gt;");
            // A key with no destination-map entry gets an empty raw text, so only its long
            // description is attached.
            if (destination != null) 
            {
                // A destination starting with "onClick=" is inserted as an attribute, and the href
                // becomes "#".
                if (destination.startsWith("onClick=")) {
                    rawText = "<a href=\"#\" " + destination + ">" + text + "</a>";                
                }
                else {
                    String onClickJS = "onclick =\"" + RendererUtil.validateAndGetPPRJS(destination, context) + "\"";
                    rawText = "<a href=\"" + destination + "\" "  + onClickJS + " >" + text + "</a>" ;                
                }
            }
            
            // The error value becomes the long description only when it is non-empty.
            RawLinkBean rawLinkBean = new RawLinkBean(rawText, errorMessage);
            
            addIndexedChild(rawLinkBean);
        }

        // Select the correct main message text for the failure.
        if (mainTextKey != null) {
            String mainText = (String) errors.get(mainTextKey);

            if (mainText != null) {
            // Nullify default text and set substituted main text.
            setMessage(mainText);
            errorsFound = true;
            }
        }

        if (titleTextKey != null) {
            String titleText = (String) errors.get(titleTextKey);

            if (titleText != null) {
            // Replace default text with substituted title text.
            setText(titleText);
            errorsFound = true;
            }
        }

        setRendered(errorsFound);
    }
    
     /**
      * Resolves the error, bundle and destination attributes, fills in the links, and delegates to
      * the superclass only if setErrorMessages marked the box as rendered.
      */
     public void render(RenderingContext context, UINode node)
                throws java.io.IOException {

        // get error table
        // We don't know if the value is an BoundValue
        Object errorTable =null;
        Object errorTableObject = getAttributeValue(Constants.ERROR_TABLE_ATTR);
        if (errorTableObject instanceof BoundValue){
            errorTable = ((BoundValue)errorTableObject).getValue(context);
        } else {
            errorTable = errorTableObject;
        }
        // No error map means nothing to show, so the box is hidden.
        if (errorTable == null) {
            setRendered(false);
        }
        else 
        {
            if (!(errorTable instanceof Map))
                throw new RuntimeException("errorTable is not an instanceof Map");

            // get resource bundle to localize links
            Object baseName =null;
            Object baseNameObject = getAttributeValue(Constants.RESOURCE_BUNDLE_ATTR);
            if (baseNameObject instanceof BoundValue){
                baseName = ((BoundValue)baseNameObject).getValue(context);
            } else {
               baseName = baseNameObject;
            }

            if (baseName != null)
            {
                bundle = ResourceBundle.getBundle(baseName.toString(),
                                                  locale);
            }

            // get destination table
            Object destTable = null;
            Object destTableObject = getAttributeValue(Constants.ERROR_TABLE_DESTINATIONS_ATTR);
            if (destTableObject instanceof BoundValue){
                destTable = ((BoundValue)destTableObject).getValue(context);
            } else {
                destTable = destTableObject;
            }
            

            // A missing destination map is allowed and selects the "#key" anchors in
            // setErrorMessages.
            if (   (destTable == null)
                || (destTable instanceof Map))
            {
                setErrorMessages(context, (Map)errorTable, (Map)destTable);
            }
            else
            {
                throw new RuntimeException("destTable is not an instanceof Hashtable");
            }                
        }

        if (isRendered())
        {
            super.render(context, node);
        }
    }
    
    /**
     * Copies into a buffer only from the first character that needs escaping. For example, "a<b"
     * gives "a%3Cb", while "abc" is returned unchanged with no allocation.
     */
    private static String encodeURLChars(String str)
    {
        if (   str   == null
            || str.length() == 0) {
            return str;
        }

        StringBuffer sbuf = null;

        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            String escape = null;

            switch ( c )
            {
                case '<':
                    escape = "%3C";
                    break;

                case '>':
                    escape = "%3E";
	                break;

                case '\'':
                    escape = "%27";
                    break;

                case '\"':
                    escape = "%22";
                    break;

                default:
                    break;

            }

            if (escape != null && sbuf == null)
            {
                // Characters before the first escape are copied in one step; each later one is
                // appended individually.
                sbuf = new StringBuffer(str.substring(0, i));
            }

            if (sbuf != null)
            {
                if (escape != null)
                    sbuf.append(escape);
                else
                    sbuf.append(c);
            }
        }

        if (sbuf != null)
            return sbuf.toString();

        return str;
    }
    
    /**
     * Raw HTML text node that also carries the error message as its long description.
     */
    class RawLinkBean extends RawTextBean
    {
        RawLinkBean(String rawLink, String longDesc)
        {
            super(rawLink);
            
            if (longDesc != null && !longDesc.equals("")) {
                setAttributeValue(LONG_DESC_ATTR, longDesc);        
            }
        }
    }   
}
