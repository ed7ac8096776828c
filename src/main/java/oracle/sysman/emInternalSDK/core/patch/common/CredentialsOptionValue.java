/*
 * Keeps a map from target type to credential mode in step with its XML option value. The
 * constructor hands the XML to the superclass and then parses it: within the first
 * targetCredentialsMode element, each target child contributes its type attribute and a mode
 * matched without regard to case. Every update, whether from parsing or from callers, first puts
 * the entry into the map and then regenerates the whole XML through toXML and setValue. Entries
 * changed directly in the map returned by getTargetCredsMode skip that regeneration.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.io.StringReader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CredentialsOptionValue extends OptionValue
{
  /**
   * Created in the constructor before processValue runs, because parsing calls update, which
   * writes into this map.
   */
  private Map<String, CredentialMode>    targetCredsMode;

  public enum CredentialMode
  {
    PREFERRED,
    OVERRIDE_SAME_FOR_ALL,
    OVERRIDE_DIFF_FOR_EACH,
    OVERRIDE_USE_PARENT
  }
  
  private final  String TAG_TARGET_CREDS_MODE = "targetCredentialsMode";
  private final  String TAG_TARGET = "target";
  private final  String TAG_TYPE = "type";
  private final  String TAG_MODE = "mode";

  
  public CredentialsOptionValue(String valXML) throws Exception
  {
    super(valXML);
    targetCredsMode = new HashMap<String, CredentialMode>();
    processValue();
  }
  
  public Map<String, CredentialMode> getTargetCredsMode()
  {
    return targetCredsMode;
  }
  public void update( String targetType, CredentialMode mode)
  {
    targetCredsMode.put(targetType, mode);
    super.setValue(toXML());
  }
  public void update( List<String> targetTypes, CredentialMode mode)
  {
    for(String tgtType: targetTypes)
    {
      targetCredsMode.put(tgtType, mode);
    }
    super.setValue(toXML());
  }
  
  @Override
  public String toXML()
  {
    // Example: a map holding type host with mode PREFERRED yields
    // <value><targetCredentialsMode><target type="host"
    // mode="PREFERRED"/></targetCredentialsMode></value>. Target order follows HashMap iteration
    // and is not fixed, and an empty map yields an empty targetCredentialsMode element.
    MessageFormat OPTION_XML =
        new MessageFormat("<value><targetCredentialsMode>{0}</targetCredentialsMode></value>");
    Set<String> targetTypes = targetCredsMode.keySet();

    StringBuilder targetDetailsXML = new StringBuilder();
    for (String tgtType : targetTypes)
    {
      targetDetailsXML.append("<"+TAG_TARGET + " type=\"" + tgtType + "\"" + " "
                              + TAG_MODE + "=\"" + targetCredsMode.get(tgtType) + "\"" + "/"+ ">");
    }
    String optsXML = OPTION_XML.format(new String[] { targetDetailsXML.toString() });
    return optsXML;
  }
  
  private void processValue() throws Exception
  {
    String valXML = this.getValue();
    // A null or empty value leaves the map empty and skips parsing.
    if( (valXML == null )|| valXML.isEmpty()) return;
    
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // option values carry no DTD; keep external entities out
    factory.setExpandEntityReferences(false);
    try
    {
      // If this parser cannot refuse DOCTYPE declarations, secure processing is switched on
      // instead. If that call fails too, the exception propagates out of the constructor.
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    }
    catch (ParserConfigurationException e)
    {
      factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    }
    DocumentBuilder parser = factory.newDocumentBuilder();
    Document doc =
        parser.parse(new InputSource(new StringReader(valXML)));

    Element optionRoot = doc.getDocumentElement();

    // Only the first targetCredentialsMode element is read, and getElementsByTagName matches
    // target elements at any depth below it.
    NodeList nList = optionRoot.getElementsByTagName(TAG_TARGET_CREDS_MODE);
    if( nList.getLength() > 0 )
    {
      Element targetElements = (Element) nList.item(0);

      NodeList targetModeList = targetElements.getElementsByTagName(TAG_TARGET);

      for (int i = 0; i < targetModeList.getLength(); i++)
      {
        Element elem = (Element) targetModeList.item(i);

        String targetType = elem.getAttribute(TAG_TYPE);
        String credMode = elem.getAttribute(TAG_MODE);
        // A mode other than the four names is ignored, so that target type stays out of the map. A
        // later target with the same type replaces an earlier one.
        if( credMode.equalsIgnoreCase("PREFERRED"))
        {
          update(targetType, CredentialMode.PREFERRED);
        }
        else if( credMode.equalsIgnoreCase("OVERRIDE_SAME_FOR_ALL"))
        {
          update(targetType, CredentialMode.OVERRIDE_SAME_FOR_ALL);
        }
        else if( credMode.equalsIgnoreCase("OVERRIDE_DIFF_FOR_EACH"))
        {
          update(targetType, CredentialMode.OVERRIDE_DIFF_FOR_EACH);
        }
        else if( credMode.equalsIgnoreCase("OVERRIDE_USE_PARENT"))
        {
          update(targetType, CredentialMode.OVERRIDE_USE_PARENT);
        }
      }
    }
  }
}
