package oracle.sysman.as.exalogic.oplan.emdriver;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import model.common.AbstractBaseTarget;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Helpers of the Exalogic plan driver: model instances and methods by reflection, the columns and
 * CLOB text of the repository's rows, and the properties of a component's XML content.
 */
public class ExalogicEMDriverUtil
{
  private ExalogicEMDriverUtil()
  {
  }

  /** A new instance of the model class. */
  public static Object getInstanceOf(Class p_class) throws ExalogicSystemInstancePopulatorException
  {
    try
    {
      return p_class.getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      throw new ExalogicSystemInstancePopulatorException("Cannot create an instance of " + p_class, e);
    }
  }

  /** The public method of the class that the metadata names, with its parameter types. */
  public static Method getMethod(Class p_class, ExalogicMetadata.MethodMetadata p_methodMetadata) throws NoSuchMethodException
  {
    Class[] parameters = p_methodMetadata.getParameters();
    return p_class.getMethod(p_methodMetadata.getMethodName(), parameters == null ? new Class[0] : parameters);
  }

  /** The target type id of the model class's targets; null for no class. */
  public static String getTargetTypeId(Class p_class) throws ExalogicSystemInstancePopulatorException
  {
    return p_class == null ? null : ((AbstractBaseTarget) getInstanceOf(p_class)).getTargetTypeId();
  }

  /** The names of the result's columns, in their order. */
  public static Set<String> getColumnsFromResultSet(ResultSet p_resultSet) throws SQLException
  {
    Set<String> columns = new LinkedHashSet<String>();
    ResultSetMetaData meta = p_resultSet.getMetaData();
    for (int i = 1; i <= meta.getColumnCount(); i++)
      columns.add(meta.getColumnName(i).toUpperCase());
    return columns;
  }

  /** The text of the CLOB; null for none. */
  public static String getStringFromClob(Clob p_clob) throws SQLException, IOException
  {
    if (p_clob == null)
      return null;
    StringBuilder text = new StringBuilder();
    Reader reader = p_clob.getCharacterStream();
    try
    {
      char[] buffer = new char[4096];
      for (int n; (n = reader.read(buffer)) != -1;)
        text.append(buffer, 0, n);
    }
    finally
    {
      reader.close();
    }
    return text.toString();
  }

  /**
   * The value of a property of a component's XML content: the text of the first element of that
   * name, else the value attribute of the first element whose name attribute is it; null when the
   * content is empty, unreadable or has no such property.
   */
  public static String getPropertyFromComponentXMLSnippet(String p_xmlContent, String p_property)
  {
    if (p_xmlContent == null || p_xmlContent.trim().length() == 0)
      return null;
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new InputSource(new StringReader(p_xmlContent)));
      NodeList named = doc.getElementsByTagName(p_property);
      if (named.getLength() > 0)
        return named.item(0).getTextContent().trim();
      NodeList all = doc.getElementsByTagName("*");
      for (int i = 0; i < all.getLength(); i++)
      {
        Element e = (Element) all.item(i);
        if (p_property.equals(e.getAttribute("name")))
          return e.getAttribute("value");
      }
    }
    catch (Exception e)
    {
      return null;
    }
    return null;
  }
}
