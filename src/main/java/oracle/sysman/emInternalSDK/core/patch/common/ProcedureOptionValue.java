package oracle.sysman.emInternalSDK.core.patch.common;

import java.io.StringReader;
import java.text.MessageFormat;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The value of a patch plan's "deploymentProcedure" option: the deployment procedure that
 * deploys the plan, by name and owner, and whether it is one that Oracle ships. Its XML form is
 * &lt;value&gt;&lt;procedure name="..." owner="..." isOracle="true|false"/&gt;&lt;/value&gt;;
 * an empty value names no procedure. Changes reach the value only through save().
 */
public class ProcedureOptionValue extends OptionValue
{
  private static final String TAG_PROCEDURE = "procedure";
  private static final String ATTR_NAME = "name";
  private static final String ATTR_OWNER = "owner";
  private static final String ATTR_IS_ORACLE = "isOracle";

  private String procedureName;
  private String procedureOwner;
  private boolean oracle;

  public ProcedureOptionValue(String valXML)
  {
    super(valXML);
    if (valXML == null || valXML.trim().isEmpty())
      return;
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setExpandEntityReferences(false);
      factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      Element root = factory.newDocumentBuilder()
          .parse(new InputSource(new StringReader(valXML))).getDocumentElement();
      NodeList procs = root.getElementsByTagName(TAG_PROCEDURE);
      if (procs.getLength() > 0)
      {
        Element proc = (Element) procs.item(0);
        procedureName = proc.getAttribute(ATTR_NAME);
        procedureOwner = proc.getAttribute(ATTR_OWNER);
        oracle = Boolean.parseBoolean(proc.getAttribute(ATTR_IS_ORACLE));
      }
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("Invalid deployment procedure option value: " + valXML, e);
    }
  }

  public String getProcedureName()
  {
    return procedureName;
  }

  public void setProcedureName(String procedureName)
  {
    this.procedureName = procedureName;
  }

  public String getProcedureOwner()
  {
    return procedureOwner;
  }

  public void setProcedureOwner(String procedureOwner)
  {
    this.procedureOwner = procedureOwner;
  }

  public boolean isOracle()
  {
    return oracle;
  }

  public void setOracle(boolean oracle)
  {
    this.oracle = oracle;
  }

  /**
   * Writes the procedure's name, owner and origin into the option's value.
   */
  public void save()
  {
    setValue(toXML());
  }

  @Override
  public String toXML()
  {
    if (procedureName == null)
      return "<value/>";
    MessageFormat format = getXMLFormat(TAG_PROCEDURE, 0, new String[] { ATTR_NAME, ATTR_OWNER, ATTR_IS_ORACLE });
    return "<value>" + format.format(new Object[] { escape(procedureName), escape(procedureOwner),
                                                    String.valueOf(oracle) }) + "</value>";
  }

  private static String escape(String s)
  {
    if (s == null)
      return "";
    return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("'", "&apos;");
  }

  /**
   * A deployment procedure that a plan may be deployed with.
   */
  public static class ProcedureInfo
  {
    private final String procedureName;
    private final String owner;
    private final boolean oracle;
    private final String displayName;
    private final String description;

    public ProcedureInfo(String procedureName, String owner, boolean oracle, String displayName, String description)
    {
      this.procedureName = procedureName;
      this.owner = owner;
      this.oracle = oracle;
      this.displayName = displayName;
      this.description = description;
    }

    public String getProcedureName()
    {
      return procedureName;
    }

    public String getOwner()
    {
      return owner;
    }

    public boolean isOracle()
    {
      return oracle;
    }

    public String getDisplayName()
    {
      return displayName;
    }

    public String getDescription()
    {
      return description;
    }
  }

  /**
   * What a procedure customizer changes in the default step of a deployment procedure.
   */
  public static class Customizations
  {
  }
}
