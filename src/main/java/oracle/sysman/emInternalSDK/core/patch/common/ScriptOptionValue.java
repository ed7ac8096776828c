package oracle.sysman.emInternalSDK.core.patch.common;

import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This class provides access to scripts (path and parameters) from the script option.
 *  The script option has a XML string as a value. 
 *  <oraOption type="Script" label="Scripts" toolTip="" itemType="MULTIPLE"
 * 		<value>
 * 			<scripts>
 * 				<script path="path">
 * 					<params>
 * 						<param name="name" type="type"/>
 * 					</params>
 * 				</script>
 * 			</scripts>
 * 		</value>
 * 	</oraOption>
 *	Clients using this option value must construct the XML and populate it with scripts,
 *  as well as read scripts from the option value. 
 *  Managing additional xml values will be done here.
 */
public class ScriptOptionValue extends OptionValue
{
  private static final String TAG_SCRIPTS = "scripts";
  private static final String TAG_SCRIPT = "script";
  private static final String TAG_PARAMS = "params";
  private static final String TAG_PARAM = "param";

  private static final String ATTR_PATH = "path";
  private static final String ATTR_NAME = "name";
  private static final String ATTR_TYPE = "type";

  private List<Script> scripts = new ArrayList<Script>();

  /**
   * Parses valueXML at construction; malformed XML throws, and a null or empty string leaves the
   * script list empty.
   */
  public ScriptOptionValue(String valueXML) throws Exception
  {
    super(valueXML);
    processValXML(valueXML);
  }

  /**
   * Updates the string value of script option.
   */
  public void save()
  {
    // The stored string changes only here; edits to the script list or its scripts are not
    // reflected in the value until save() is called.
    super.setValue(toXML());
  }

  /**
   * Gets the XML of the scripts held by this option value.
   * {@inheritDoc}
   */
  public String toXML()
  {
    // <oraOption type="Script">
    //   <value>
    //	 	<scripts>
    //		  <script path="some.ex">
    //  	  	<param name="a" type="java.lang.String">
    //      	<param name="b" type="java.lang.String">
    //      </script>
    //    </scripts>
    // 	 </value>
    // </oraOption>
    MessageFormat COMPUTE_NODE_SCRIPTS_XML = new MessageFormat(
      "<" + TAG_SCRIPTS + ">{0}" + "</" + TAG_SCRIPTS +">");

    StringBuilder scriptXML = new StringBuilder();
    for (Script script:scripts) {
      scriptXML.append(script.toXML());
    }
    // The joined script fragments are passed as one argument, so zero scripts still yields an
    // empty scripts element.
    String xml = COMPUTE_NODE_SCRIPTS_XML.format(
					new String[]{scriptXML.toString()});
    return xml;
  }

  /* Parses the XML, populates the script info
   * <value>
   *   <scripts>
   *     <script path="ls -l">
   *       <params>
   *         <param name="a" type="java.lang.String"/>
   *         <param name="b" type="java.lang.String"/>
   *       </params>
   *     </script> ...
   *   </scripts>
   * </value>
   */
  private void processValXML(String valueXML) throws Exception
  {
    // Null or empty input means no scripts, leaving the list empty rather than failing in the
    // parser.
    if (valueXML == null || valueXML.isEmpty()) {
      return;
    }
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Reject DOCTYPE declarations so no external entities are resolved
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    DocumentBuilder parser = factory.newDocumentBuilder();
    Document doc = parser.parse(new InputSource(new StringReader(valueXML)) );
    Element optionRoot = doc.getDocumentElement();

    // Only the first scripts element is read; any later ones are ignored.
    NodeList scriptsElemList = optionRoot.getElementsByTagName(TAG_SCRIPTS);
    Element scriptsElem = TAG_SCRIPTS.equals(optionRoot.getTagName())
      ? optionRoot : (Element)scriptsElemList.item(0);
    if (scriptsElem != null) {
      // getElementsByTagName searches all descendants, so script elements nested at any depth
      // under scripts are collected.
      NodeList scriptElemList = scriptsElem.getElementsByTagName(TAG_SCRIPT);
      for(int i=0; i<scriptElemList.getLength(); i++) {
        Script script = new Script();
        Element scriptElem = (Element) scriptElemList.item(i);
        // getAttribute returns an empty string, not null, when path is absent.
        String path = scriptElem.getAttribute(ATTR_PATH);
        script.setPath(path);
        List<Parameter> paramList = new ArrayList<Parameter>();
        // Only the first params element of each script is read.
        NodeList paramsElemList = scriptElem.getElementsByTagName(TAG_PARAMS);
        Element paramsElem = (Element)paramsElemList.item(0);
        // Without a params element the script keeps its default empty parameter list.
        if (paramsElem != null) {
          NodeList paramElemList = paramsElem.getElementsByTagName(TAG_PARAM);
          for(int j=0; j< paramElemList.getLength(); j++) {
            Parameter param = new Parameter();
            Element paramElem = (Element) paramElemList.item(j);
            String paramName = paramElem.getAttribute(ATTR_NAME);
            param.setName(paramName);
            String paramType = paramElem.getAttribute(ATTR_TYPE);
            param.setType(paramType);
            paramList.add(param);
          }
          script.setParams(paramList);
        }
        scripts.add(script);
      }
    }
  }

  /**
   * The given list is stored as is, so later changes by the caller show up here.
   */
  public void setScripts(List<Script> scripts) {
    this.scripts = scripts;
  }

  public List<Script> getScripts() {
    return scripts;
	}

  public Script getNewScriptInstance() {
    return new Script();
  }

  public Parameter getNewParamInstance() {
    return new Parameter();
  }

  public class Script {
    private String path;
    private List<Parameter> params = new ArrayList<Parameter>();

    /**
     * Writes path and parameters inside a params element even when there are none. Values are
     * inserted as they stand, so quotes or angle brackets in them end up verbatim in the XML.
     */
    public String toXML() {
      MessageFormat SCRIPT_XML = new MessageFormat("<script path=\"{0}\"><params>{1}</params></script>");
      StringBuilder paramsXML = new StringBuilder();
      for (Parameter param:params) {
        paramsXML.append(param.toXML());
      }
      String xml = SCRIPT_XML.format(new String[]{path, paramsXML.toString()});
      return xml;
    }

    public void setPath(String path) {
      this.path = path;
    }

    public String getPath() {
      return path;
    }

    public void setParams(List<Parameter> params) {
      this.params = params;
    }

    public List<Parameter> getParams() {
      return params;
    }
  }

  public class Parameter {
    private String name;
    private String type;

    public String toXML() {
      // A null name or type is written by MessageFormat as the text "null".
      MessageFormat PARAM_XML = new MessageFormat("<param name=\"{0}\" type=\"{1}\"/>");
      String xml = PARAM_XML.format(new String[]{name, type});
      return xml;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    public void setType(String type) {
      this.type = type;
    }

    public String getType() {
      return type;
    }
  }
}
