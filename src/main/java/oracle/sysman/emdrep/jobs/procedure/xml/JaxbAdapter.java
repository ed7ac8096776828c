package oracle.sysman.emdrep.jobs.procedure.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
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
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;

/**
 * This class performs the following functions:
 * <ul>
 * <li>stores the mapping between object namespace and PAF implementation class</li>
 * <li>marshal/unmarshal XML</li>
 * <li>conversion of collections</li>
 * </ul>
 */
public class JaxbAdapter 
{
  /**
   * Returns the adapter built in the static initializer; every caller shares its maps and JAXB
   * context.
   */
  public static JaxbAdapter instance()
  {
    return s_instance;
  }

  /**
   * Constructs a new JaxbAdapter object, initializing the jaxb context using instances
   * of the jaxb classes.  The unmarshalling mapping is also initialized here.
   */
  JaxbAdapter()
  {
    try {
      ClassLoader thisLoader = JaxbAdapter.class.getClassLoader();
      // The context is created with this class's own loader so the generated classes under
      // CONTEXT_PATH are found even when the thread context loader differs.
      m_context = JAXBContext.newInstance( CONTEXT_PATH , thisLoader);
    }
    catch (JAXBException je){
      s_log.severe("Unable to create new JAXBContext instance",new Object[0]);
      PAFImplUtil.logFineException(s_log, je);
    }
    // A failed context is only logged, not thrown, so construction completes; later marshal or
    // unmarshal calls then fail on the null m_context.
    if (m_context == null){
      s_log.severe("The JAXBContext is null!",new Object[0]);
    }

    // Keys are jaxb class names, optionally suffixed "|method=value"; values are PAF class names,
    // resolved lazily in getJaxbMapping().
    m_unmarshaller = new LinkedHashMap();
    m_weakTypeUnmarshaller = new HashMap();

    // Handle weak types - these do not have explicit attributes specifying their underlying type
    // add cases here if new weak types are added
    m_weakTypeUnmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$PhaseImpl","getExecutionMode");
    m_weakTypeUnmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl$PhaseImpl","getExecutionMode");
    m_weakTypeUnmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl","getBlockType");

    // Now fill the unmarshaller map. The key is the class name of the jaxb class;
    // for weak types it is followed by |method=value, where value "*" is the fallback.
    // See implementation of unmarshall() for details.
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureImpl", "oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl");

    // procedure step blocks
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl|getBlockType=main", "oracle.sysman.emdrep.jobs.procedure.impl.ProcedureStepContainer");
    // All three block types map to the same container; an unlisted block type has no "*" entry, so
    // unmarshall() finds nothing and throws.
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl|getBlockType=cleanupAll", "oracle.sysman.emdrep.jobs.procedure.impl.ProcedureStepContainer");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl|getBlockType=cleanupFailed", "oracle.sysman.emdrep.jobs.procedure.impl.ProcedureStepContainer");

    // weak types
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$PhaseImpl|getExecutionMode=serial", "oracle.sysman.emdrep.jobs.procedure.impl.RollingPhaseImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$PhaseImpl|getExecutionMode=parallel", "oracle.sysman.emdrep.jobs.procedure.impl.ParallelPhaseImpl");
    // The "*" entry is the fallback when getExecutionMode returns a value with no exact key,
    // including null, which builds the key "...|getExecutionMode=null".
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$PhaseImpl|getExecutionMode=*", "oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl");

    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl$PhaseImpl|getExecutionMode=serial", "oracle.sysman.emdrep.jobs.procedure.impl.RollingPhaseImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl$PhaseImpl|getExecutionMode=parallel", "oracle.sysman.emdrep.jobs.procedure.impl.ParallelPhaseImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl$PhaseImpl|getExecutionMode=*", "oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl");
    // now process the other normal cases
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$ComputeStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.ComputationalStepImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl$ComputeStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.ComputationalStepImpl");

    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$RestStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.RestStepImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl$RestStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.RestStepImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$ManualStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.ManualStepImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl$ManualStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.ManualStepImpl");

    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$JobStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.JobStepImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl$JobStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.JobStepImpl");

    // The PDP variant shares JobStepImpl, so that class's unmarshall must accept both jaxb types.
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl$JobPDPStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.JobStepImpl");

    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$ComponentStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.ComponentStepImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$DirectiveStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.DirectiveStepImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$HostCommandStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.HostCommandStepImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$RegisteredComponentStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.RegisteredComponentStepImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl$ProcedureStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.ProcedureStepImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl$ProcedureStepRefImpl", "oracle.sysman.emdrep.jobs.procedure.impl.ProcedureStepRefImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$ProcedureStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.ProcedureStepImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$ProcedureStepRefImpl", "oracle.sysman.emdrep.jobs.procedure.impl.ProcedureStepRefImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl$DynamicProcedureStepImpl","oracle.sysman.emdrep.jobs.procedure.impl.DynamicProcedureStepImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$DynamicProcedureStepImpl","oracle.sysman.emdrep.jobs.procedure.impl.DynamicProcedureStepImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl$FileTransferStepImpl", "oracle.sysman.emdrep.jobs.procedure.impl.FileTransferStepImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$FileTransferStepImpl","oracle.sysman.emdrep.jobs.procedure.impl.FileTransferStepImpl");

    // declarations types unmarshalling
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.DeclarationsTypeImpl$FunctionTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.FunctionDefImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.FunctionTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.FunctionDefImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.DeclarationsTypeImpl$VariableTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.BaseVariableTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.DeclarationsTypeImpl$TargetListTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.TargetListTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.BasePropertyTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.PropertyDefImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.GroupDeclarationsTypeImpl$VariableTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.GroupDeclarationsTypeImpl$TargetListTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl");
    
    // phase/details unmarshalling
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl$GroupImpl", "oracle.sysman.emdrep.jobs.procedure.impl.GroupImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl$GroupImpl", "oracle.sysman.emdrep.jobs.procedure.impl.GroupImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.VariableZoneTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.ui.VariableZoneImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.VariableRefGroupTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.VariableReferences");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ValueOptionTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.ValueOptionDefImpl");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.UIContentTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.ui.UIContent");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.QueryParamTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.ui.QueryParam");
    m_unmarshaller.put("oracle.sysman.emdrep.jobs.procedure.xml.jaxb.CredentialUsageTypeImpl", "oracle.sysman.emdrep.jobs.procedure.impl.credential.CredentialUsageImpl");

  }
 
  /**
   * Returns the jaxb mapping class objects.
   *
   * @return The mapping of object namesspace to class objects.
   */
  public synchronized Map<String,Class> getJaxbMapping()
  {
    // Built once on first use and never rebuilt; entries added to m_unmarshaller afterwards are
    // not picked up here. Synchronized, so concurrent first calls see only a filled map.
    if (m_unmarshallerClass == null)
    {
      m_unmarshallerClass = new HashMap<String,Class>();
      for (String key : m_unmarshaller.keySet())
      {
        String value = m_unmarshaller.get( key );
        try {
          m_unmarshallerClass.put( key, Class.forName( value ) );
        }
        catch(Throwable t){
          // Any unresolvable class name fails the whole mapping, not just that entry.
          throw new RuntimeException(t);
        }
      }
    }
    return m_unmarshallerClass;
  }

  /**
   * Returns the weak typed jaxb mapping.
   *
   * @return The mapping for weak typed properties.
   */
  public Map<String,String> getWeakTypedJaxbMapping()
  {
     return m_weakTypeUnmarshaller;
  }



  /**
   * Unmarshalls a procedure and created an implementation object.
   *
   * @param in    The input stream
   * @return     A procedure implementation object
   * @throws JAXBException
   * @throws java.io.IOException
   */
  public ProcedureImpl unmarshall(InputStream in)
            throws JAXBException, java.io.IOException
  {
    Unmarshaller um = m_context.createUnmarshaller();
    // The resolver returns the cached PAF schema for every entity, so validation runs against that
    // schema rather than a network lookup.
    um.setProperty("ORAJAXB_SCHEMA_ENTITY_RESOLVER",s_resolver);
    um.setValidating(true);
    um.setEventHandler(new ValidationEventHandler() {
      // Returning false makes the first validation event of any severity abort unmarshal with an
      // exception; only errors and fatal errors are logged.
      public boolean handleEvent(ValidationEvent ve) {
        /* 
         * Fatal errors and errors are logged at fine level; returning false
         * stops the unmarshalling on any validation event.
         */
        if( ve.getSeverity() == ValidationEvent.FATAL_ERROR ||
            ve.getSeverity() == ValidationEvent.ERROR   ) {
          ValidationEventLocator locator = ve.getLocator();
          s_log.fine("Message is " + ve.getMessage());
          // The locator may be null for some events, which would throw here.
          s_log.fine("Column is " + locator.getColumnNumber()+" at line number "+locator.getLineNumber());
        } 
        return false;
      }
    });

    oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureImpl obj =
              (oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureImpl)um.unmarshal(in);

    // The root must be the jaxb ProcedureImpl and its mapping must produce the impl ProcedureImpl,
    // or these casts throw ClassCastException.
    return (ProcedureImpl)unmarshall(obj);
  }

  /**
   * Marshals a procedure into an output stream.
   *
   * @param obj The implementation obejct to marshal
   * @param out  The output stream
   * @throws JAXBException
   * @throws java.io.IOException
   */
  public void marshall(ProcedureImpl obj, OutputStream out)throws JAXBException, java.io.IOException
  {
    // The document is the owner passed to every jaxb constructor during marshalling (see
    // createJaxbObject).
    Object doc = createXMLDocument();
    Marshaller m = m_context.createMarshaller();
    m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
    m.marshal(marshall(obj,doc),out);
  }

  /**
   * Unmarshalls an object to its' implementation counterpart.
   *
   * @param obj The jaxb object
   *
   * @return A PAF implementation object
   */
  public Object unmarshall(Object obj)
  {
    Map<String,Class> unmarshaller = getJaxbMapping(); 
    if (obj != null){
      Class clazz = obj.getClass();
      String weakType =
        m_weakTypeUnmarshaller.get(clazz.getName());
      String className = clazz.getName();
      Class um = null;
      // weak types are looked up by class|method=value, falling back to class|method=*
      if (weakType != null){
        try {
          Method m = clazz.getMethod(weakType);
          String value = (String) m.invoke(obj);
          String classPrefix = className;
          className = classPrefix + "|" + weakType + "=" + value;
          um = unmarshaller.get(className);
          if (um == null)
          {
            className = classPrefix + "|" + weakType + "=" + "*";
          } 
          // This runs after the fallback key was set, so it yields either the exact match or the
          // "*" match.
          um = unmarshaller.get(className);
        }
        catch(Exception e){
          // A failure invoking the getter leaves um null, so the code below falls through to the
          // error path.
          PAFImplUtil.logFineException(s_log,"Error invoking weak type method.", e);
        }
      }else{
        um = unmarshaller.get(className);
      }
      // Retry through the name map. c is null for an unknown key, so Class.forName throws and is
      // only logged, leaving um null.
      if (um == null)
      {
        String c = m_unmarshaller.get(className);
        try {
          um = Class.forName(c);
          // This is keyed by the impl class name, not the jaxb key, so it does not make later
          // lookups by className succeed.
          m_unmarshallerClass.put(c, um);
        }catch(Exception e){
          PAFImplUtil.logFineException(s_log,"Issue with class "+c, e);
        }
      }

      // A failed instantiation returns null instead of throwing, and the collection variant then
      // skips that element.
      if (um != null){
        try {
          JaxbConvertible impl = (JaxbConvertible)um.newInstance();
          impl.unmarshall(obj);
          return impl;
        }
        catch(InstantiationException ie){
          s_log.severe("Unable to unmarshall", new Object[0]);
          PAFImplUtil.logFineException(s_log, ie);
        }
        catch (IllegalAccessException iae){
          s_log.severe("Unable to unmarshall", new Object[0]);
          PAFImplUtil.logFineException(s_log, iae);
        }
      }
      else{
        // An unmapped jaxb class is a programming error and is always thrown, unlike instantiation
        // failures.
        throw new RuntimeException("No unmarshaller registered in JaxbAdapter for '"+className+"'");
      }
    }
    return null;
  }

  /**
   * Marshals the implementation to a corresponding jaxb object.
   *
   * @param obj The PAF implementation object
   * @param doc An XMLDocument
   *
   * @return The jaxb object, the string itself, or null for other objects
   */
  public Object marshall(Object obj, Object doc)
  {
    // Strings pass through unchanged; any other type is dropped, so collections lose those
    // elements silently.
    if (obj instanceof JaxbConvertible)
      return ((JaxbConvertible)obj).marshall(doc, null);
    if (obj instanceof String)
      return (String)obj;
    return null;
  }

  /**
   * Coverts a collection of jaxb objects into the corresponding impls.
   *
   * @param from The source collection of jaxb objects
   * @param to  The impl collection
   */
  public void unmarshall(Collection from, Collection to)
  {
    // A null source leaves the target unchanged; a non-null source always clears it first, so an
    // empty source empties it.
    if (from == null)
      return;
    to.clear();
    Iterator i = from.iterator();
    while (i.hasNext()){
        Object o = i.next();
        Object impl = unmarshall(o);
        if (impl != null)
          to.add(impl);
    }
  }

  /**
   * Coverts a collection of impl objects into the corresponding  jaxb objects.
   *
   * @param doc  The XMLDocument
   * @param from The source collection of impl objects
   * @param to  The jaxb collection
   */
  public void marshall(Object doc, Collection from, Collection to)
  {
    // Same contract as the unmarshalling variant: null source means no change, otherwise the
    // target is replaced.
    if (from == null)
      return;
    to.clear();
    Iterator i = from.iterator();
    while (i.hasNext()){
        Object impl = marshall(i.next(),doc);
        if (impl != null)
          to.add(impl);
    }
  }

  /**
   * Creates a jaxb implementation object.
   *
   * @param c The jaxb implementation class
   * @param doc  The XMLDocument
   *
   * @return An instance of the implementation object
   */
  public Object createJaxbObject(Class c, Object doc)
  {
    try{
        Object args[] = { doc };
        Class params[] = { getXMLDocumentClass() };
        // Every jaxb class passed here must declare a public constructor taking exactly an
        // XMLDocument.
        Constructor con = c.getConstructor(params);
        return con.newInstance(args);
    }
    catch(Exception e){
      s_log.severe("Unable to create JaxbObject", new Object[0]);
      s_log.finest("Error", e);
      throw new RuntimeException(e);
    }
  }

  /**
   * Resolves the XMLDocument class.
   *
   * @return The XMLDocument class.
   */
  public static Class resolveXMLDocumentClass() throws ClassNotFoundException
  {
      // The parser class is loaded reflectively, so this package compiles without it; a missing
      // parser surfaces only at runtime.
      return Class.forName("oracle.xml.parser.v2.XMLDocument");
  }

  /**
   * Returns the XMLDocument class, resolving it on first use.
   *
   * @return The XMLDocument class.
   */
  public static Class getXMLDocumentClass()
  {
      // This lazy cache is not synchronized; a race at most resolves the same class twice.
      if (s_xmlDocumentClass == null){
        try {
            s_xmlDocumentClass = JaxbAdapter.resolveXMLDocumentClass();
        }
        catch(ClassNotFoundException cnfe)
        {
          s_log.severe("Unable to get XMLDocumentClass", new Object[0]);
          s_log.finest("Error", cnfe);
          throw new RuntimeException(cnfe);
        }
      }
      return s_xmlDocumentClass;
  }

  /**
   * Creates an XMLDocument.
   *
   * @return An instance of a XMLDocument.
   */
  public Object createXMLDocument()
  {
    try {
        return getXMLDocumentClass().newInstance();
    }
    catch(Exception e)
    {
      s_log.severe("Unable to create XMLDocument", new Object[0]);
      s_log.finest("Error", e);
      throw new RuntimeException(e);
    }
  }

  private static final Logger s_log = Logger.getLogger(JaxbAdapter.class);
  private static final JaxbAdapter s_instance;
  private static final PAFResolver.PafXSD s_resolver;
  private static Class s_xmlDocumentClass;

  public  static final String CONTEXT_PATH = "oracle.sysman.emdrep.jobs.procedure.xml.jaxb";

  protected JAXBContext m_context;

  protected Map<String,String> m_unmarshaller;
  protected Map<String,Class>  m_unmarshallerClass;
  // for weak type unmarshalling
  protected Map<String,String> m_weakTypeUnmarshaller;

  
  static {
    // s_log is declared earlier and initialized first, so the constructor can log. s_resolver is
    // still null here, which works only because the constructor never uses it.
    s_instance = new JaxbAdapter();
    s_resolver = new PAFResolver.PafXSD();
  }

}
