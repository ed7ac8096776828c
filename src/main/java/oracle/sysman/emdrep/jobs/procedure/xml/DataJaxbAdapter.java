package oracle.sysman.emdrep.jobs.procedure.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.AbstractDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SwlibRefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.RuntimeDataTypeImpl;

/**
 * Singleton that maps JAXB-generated facade classes to their implementation classes and converts
 * between the two.
 */
public class DataJaxbAdapter extends JaxbAdapter
{
  private static final Logger s_log = Logger.getLogger(DataJaxbAdapter.class);
  private static final DataJaxbAdapter s_instance = new DataJaxbAdapter();
  private static final PAFResolver.DataXSD s_resolver = new PAFResolver.DataXSD();

  private static final String CONTEXT_PATH = "oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data";

  public static DataJaxbAdapter instance()
  {
    return s_instance;
  }

  private DataJaxbAdapter()
  {
    try {
      // Get the classloader from this jar
      ClassLoader thisLoader = DataJaxbAdapter.class.getClassLoader();
      // Uses this class's own loader so the generated package resolves from the same jar.
      m_context = JAXBContext.newInstance(CONTEXT_PATH, thisLoader);
      // Force loading of SwlibRefImpl
      new SwlibRefImpl();
    } catch (JAXBException je) {
      s_log.severe("Unable to create new JAXBContext instance");
      PAFImplUtil.logFineException(s_log, je);
    }
    // Construction continues with a null context; later marshall and unmarshall calls would then
    // fail with a NullPointerException.
    if (m_context == null)
      s_log.severe("The JAXBContext is null!");
    // Keys are generated facade class names as returned by getClass().getName(), including the $
    // for nested classes; values are implementation class names loaded on demand.
    m_unmarshaller = new LinkedHashMap<String, String>();
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.RuntimeDataImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.EmbeddedDataTypeImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl$ElementsTypeImpl$RuntimeDataImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl$ElementsTypeImpl$MapImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl$ElementsTypeImpl$TargetImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl$ElementsTypeImpl$TargetListImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl$ElementsTypeImpl$ListImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.ListDataImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl$ElementsTypeImpl$ScalarImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl$ElementsTypeImpl$AbstractDataImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.AbstractDataImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl$ElementsTypeImpl$MapImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl$ElementsTypeImpl$TargetImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl$ElementsTypeImpl$TargetListImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl$ElementsTypeImpl$ListImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.ListDataImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl$ElementsTypeImpl$ScalarImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl$ElementsTypeImpl$RuntimeDataImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.BaseDataTypeImpl",
      "oracle.sysman.emdrep.jobs.procedure.impl.configuration.BaseDataImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.TargetTypeImpl",
       "oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl");

    // UI Metadata
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.DisplayZoneTypeImpl$ElementsTypeImpl$VariableImpl",
       "oracle.sysman.emdrep.jobs.procedure.impl.configuration.DisplayVariableImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.DisplayZoneTypeImpl$ElementsTypeImpl$ZoneImpl",
       "oracle.sysman.emdrep.jobs.procedure.impl.configuration.DisplayVariableZoneImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.DisplayZoneTypeImpl",
       "oracle.sysman.emdrep.jobs.procedure.impl.configuration.UIMetadataImpl");
  }
  
  /**
   * Converts the implementation tree to facades in a fresh document, then writes XML to out.
   */
  public void marshallData(ConfigDataImpl obj, OutputStream out, String key) throws JAXBException, IOException
  {
    // Create a new instance of an XML document from DOM
    Object doc = createXMLDocument();
    
    //ConfigDataImpl can return null reference if something goes wrong inside of the marshalling algorithm
    try
    {
      Object marshalled = marshall(obj, doc, key);
      Marshaller marshall = m_context.createMarshaller();
  
        // Marshal the JAXB data object into the output stream
        marshall.marshal(marshalled, out);
    }
    catch(Throwable t)
    {
      // Any failure is wrapped and thrown, so the caller sees a JAXBException.
      JAXBException jExec = new JAXBException("Error marshalling data");
      jExec.initCause(t);
      throw jExec;
    }
  }
  
  public ExecutionDataImpl unmarshallExecutionData(InputStream in, String key) throws JAXBException, IOException
  {
    return new ExecutionDataImpl(unmarshallData(in, key));
  }

  public ConfigDataImpl unmarshallData(InputStream in, String key) throws JAXBException, IOException
  {
    // Based on xml file, there should be single root jaxb object
    Unmarshaller um = m_context.createUnmarshaller();

    // Enable schema validation
    um.setProperty("ORAJAXB_SCHEMA_ENTITY_RESOLVER", s_resolver);
    // Errors are only logged at finest level, and the handler tells the provider to carry on.
    um.setValidating(true);
    // Custom catching will catch both the errors and fatal errors through the ValidationEventHandler
    // The default behavior is terminate on error, whereas we want to carry on as much as possible
    ValidationEventHandler local = new ValidationEventHandler() {
      public boolean handleEvent(ValidationEvent ve) {
          if ((ve.getSeverity() == ValidationEvent.FATAL_ERROR) || (ve.getSeverity() == ValidationEvent.ERROR)) {
              ValidationEventLocator locator = ve.getLocator();
              if(s_log.isFinestEnabled())
                s_log.finest(locator.getLineNumber() + "," + locator.getColumnNumber() + " Err:" + ve.getMessage());

          }
          // Returning true tells the JAXB provider to carry on
          return true;
      }
    };
    um.setEventHandler(local);

    // Call jaxb to load the file
    RuntimeDataTypeImpl obj = (RuntimeDataTypeImpl) um.unmarshal(in);
    // Now process the file so we attach the ConfigData to the common runtime data
    return (ConfigDataImpl)unmarshall(obj, key);
  }

  /**
   * Creates the real implementation object that corresponds to
   * <code>obj</code>.  If the <code>obj</code> class is not recognized, the
   * return will be <code>null</code>.
   */
  public Object unmarshall(Object obj, String key)
  {
    // The cache from getJaxbMapping is consulted first; name-based loading is the fallback.
    Map<String, Class> unmarshaller = getJaxbMapping();
    if(obj != null)
    {
      // First look for the corresponding implementation class
      String className = obj.getClass().getName();
      Class implClass = unmarshaller.get(className);
      if(implClass == null)
      {
        // May not already be loaded
        String implClassName = m_unmarshaller.get(className);
        try
        {
          // Caching under the implementation name while lookups use the facade name means this
          // branch may be taken every time for the same facade class.
          implClass = Class.forName(implClassName);
          m_unmarshallerClass.put(implClassName, implClass);
        }
        catch(Exception e)
        {
          PAFImplUtil.logFineException(s_log, "Issue with class " + implClassName, e);
        }
      }
      if(implClass != null)
      {   
        try
        {
        	// Every mapped class must have a public no-arg constructor and extend
        	// DataJaxbConvertible.
        	DataJaxbConvertible impl = (DataJaxbConvertible)implClass.newInstance();
				
					// For AbstractDataImpl, we need to unmarshal first, get the actual type from the 
					// AbstractImpl instance and then keep unmarshalling until we have the
					// type we want.
					if(impl instanceof AbstractDataImpl)
					{
					  // This impl contains the information we need to find the correct derived
					  // type which will be the true return instance
					  impl.unmarshall(obj, key);
					  Class type = ((AbstractDataImpl) impl).getActualType();
					  impl = (DataJaxbConvertible) type.newInstance();
					}
					
          // Any other exception thrown by the data class's unmarshall propagates to the caller.
          impl.unmarshall(obj, key);
					return impl;
        }
        catch(InstantiationException ie)
        {
          s_log.severe("Unable to unmarshall");
          PAFImplUtil.logFineException(s_log, ie);
          return null;
        }
        catch(IllegalAccessException iae)
        {
          s_log.severe("Unable to unmarshall");
          PAFImplUtil.logFineException(s_log, iae);
          return null;
        }
      }
    }
    return null;
  }

  /**
   * Introduces a new facade object into <code>doc</code> that corresponds to
   * the implementation object <code>obj</code>.  The passed object should be
   * a DataJaxbConvertible.
   */
  public Object marshall(Object obj, Object doc, String key)
  {
    if(obj instanceof DataJaxbConvertible)
    {
      // Passes the document in the obj position and null as the document, matching the
      // convertible's marshall(obj, doc, key) order.
      return ((DataJaxbConvertible)obj).marshall(doc, null, key);
    }
    return null;
  }

  /**
   * For every object in <code>from</code>, insert a corresponding object into
   * the <code>to</code> collection.  It is important to note that the result
   * collection will be cleared.
   */
  public void unmarshall(Collection from, Collection to, String key)
  {
    // Support null
    if(from == null)
      return;
    // Nuke
    to.clear();
    Iterator iterator = from.iterator();
    while(iterator.hasNext())
    {
      Object impl = unmarshall(iterator.next(), key);
      if(impl != null)
        to.add(impl);
    }
  }

  /**
   * Introduces a new set of facade objects into the <code>doc</code>.  The
   * facade objects are created by iterating through the <code>from</code>
   * collection.  The newly created facade objects will be put into
   * <code>to</code>.
   */
  public void marshall(Object doc, Collection from, Collection to, String key)
  {
    // Support null
    if(from == null)
      return;
    // Nuke
    to.clear();
    Iterator iterator = from.iterator();
    while(iterator.hasNext())
    {
      Object impl = marshall(iterator.next(), doc, key);
      if(impl != null)
        to.add(impl);
    }
  }
}
