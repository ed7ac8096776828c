package oracle.sysman.core.common.events.metadata;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * What event classes add to the rules pages and to the export and import of rule sets, as the
 * registry EventMetadataAux.properties beside this class lists it: for a class,
 * CLASS.rulesTaskflowId is the task flow that shows its conditions in a rule, and
 * CLASS.expImpHelperClass the class that exports and imports its attributes. A class that the
 * registry does not name has neither.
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
}
