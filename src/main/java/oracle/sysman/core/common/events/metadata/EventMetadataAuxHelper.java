package oracle.sysman.core.common.events.metadata;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;

/**
 * What event classes add to the rules pages and to the export and import of rule sets, as the
 * registry EventMetadataAux.properties beside this class lists it: for a class,
 * CLASS.rulesTaskflowId is the task flow that shows its conditions in a rule, and
 * CLASS.expImpHelperClass the class that exports and imports its attributes, CLASS.consoleAttributes
 * the attributes that the console shows in an event's details (comma-separated, in order) and
 * CLASS.attr.NAME.url the external link of an attribute's value. A class that the registry does
 * not name has none of them.
 */
public final class EventMetadataAuxHelper
{
  private static final String REGISTRY = "EventMetadataAux.properties";

  private static final EventMetadataAuxHelper s_instance = new EventMetadataAuxHelper();

  private final Properties m_registry = new Properties();

  private EventMetadataAuxHelper()
  {
    InputStream in = EventMetadataAuxHelper.class.getResourceAsStream(REGISTRY);
    if (in == null)
      return;
    try
    {
      m_registry.load(in);
    }
    catch (IOException e)
    {
      throw new IllegalStateException("The registry " + REGISTRY + " cannot be read", e);
    }
    finally
    {
      try
      {
        in.close();
      }
      catch (IOException e)
      {
        // nothing more to read
      }
    }
  }

  public static EventMetadataAuxHelper getInstance()
  {
    return s_instance;
  }

  /** The task flow of the class's conditions in a rule; null when the class has none. */
  public String getCustomizedRulesTaskflowId(String eventClass)
  {
    return m_registry.getProperty(eventClass + ".rulesTaskflowId");
  }

  /** The class that exports and imports the class's attributes; null for the default one. */
  public String getExportImportHelperClassName(String eventClass)
  {
    return m_registry.getProperty(eventClass + ".expImpHelperClass");
  }

  /** The attributes that the console shows for the class; null when the registry lists none. */
  public EventClassAux getAuxDataForEventClass(String eventClass)
  {
    String names = m_registry.getProperty(eventClass + ".consoleAttributes");
    if (names == null)
      return null;
    EventClassAux aux = new EventClassAux();
    for (String name : names.split(","))
    {
      name = name.trim();
      if (name.length() == 0)
        continue;
      String url = m_registry.getProperty(eventClass + ".attr." + name + ".url");
      aux.getAttributes().put(name, new EventClassAttributeAux(name, true, url == null ? null : new URLLink(url)));
    }
    return aux;
  }
}
