package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import oracle.sysman.emSDK.core.job.procedure.configuration.SwlibRefValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.func.GetURNFromInternalPath;
import oracle.sysman.emdrep.jobs.procedure.util.ProvisioningUtil;

/**
 * SwlibRefValue type implementation.
 */
public class SwlibRefImpl extends AbstractDataImpl
      implements SwlibRefValue
{
   private static final Logger s_log = Logger.getLogger(SwlibRefImpl.class);

   /**
    * Path, version and URN are kept as scalar child properties under these keys.
    */
   private static final String PATH = "PATH";
   private static final String VERSION = "VERSION";
   private static final String URN = "URN";
   protected static final String SWLIBREF = "swlibRef";

   private Component m_component;

   /**
    * Enumeration of custom attributes supported by path reference values.
    */
   public static enum CustomAttribute
   {
      TYPE, SUBTYPE;
   }


   /**
    * Constructor.
    */
   public SwlibRefImpl()
   {
      super(SWLIBREF);
      // Every reference starts with an empty URN scalar, so getURNString is null until a URN is
      // set.
      setPropertyInternal(URN, new ScalarDataImpl());
   }


   /**
    * Constructor.
    * @param path the path value.
    * @param version the version value.
    */
   public SwlibRefImpl(String path, String version)
   {
      this();
      setPropertyInternal(PATH, new ScalarDataImpl(path));
      setPropertyInternal(VERSION, new ScalarDataImpl(version));
   }


   /**
    * Constructor.
    * @param base for clone.
    */
   public SwlibRefImpl(SwlibRefImpl base)
   {
      // m_component is not copied, so a clone looks up its component again on first use.
      super(base);
   }


   //
   // Cloneable
   //

   /**
    * Create a clone and return it.
    * @return clone.
    */
   @Override
   public Object clone()
   {
      return new SwlibRefImpl(this);
   }


   //
   // SwlibRefValue
   //

   /**
    * Return the relative path of this file value.
    * @return the relative path.
    */
   public String getPath()
   {
      ScalarDataImpl path = (ScalarDataImpl) getProperty(PATH);
      if (path != null)
      {
         return path.getActualValue();
      }
      return null;
   }


   /**
    * Get the software library version of this file value.
    * @return the version string.
    */
   public String getVersion()
   {
      ScalarDataImpl version = (ScalarDataImpl) getProperty(VERSION);
      if (version != null)
      {
         return version.getActualValue();
      }
      return null;
   }


   public String getURNString()
   {
      ScalarDataImpl urn = (ScalarDataImpl) getProperty(URN);
      if (urn != null)
      {
         return urn.getActualValue();
      }
      return null;
   }


   public void setURNString(String urn)
   {
      // Replaces the URN scalar object rather than updating it, so anyone holding the old scalar
      // does not see the change.
      setPropertyInternal(URN, new ScalarDataImpl(urn));
   }


   /**
    * Returns the URN as a scalar value, resolving it from path and version when no URN is set.
    * @return the URN value, or null if it could not be resolved.
    */
   @Override
   public ValueObject getValue(ExecutionContext ctx)
   {
      String urnString = getURNString();
      // A blank URN also triggers lookup from path and version. The looked-up URN is not stored
      // back, so the lookup runs on every call while the URN stays unset.
      if (urnString == null || urnString.trim().isEmpty())
      {
         try
         {
            GetURNFromInternalPath urnRetriever = new GetURNFromInternalPath();
            urnString = (String) urnRetriever.execute(ctx, new String[]{getPath(), getVersion()});
         }
         catch (ProcedureException pe)
         {
            if (s_log.isFineEnabled())
               s_log.fine("Error retrieving urn.", pe);
            return null;
         }
      }

      // A successful lookup that returns null still gives back a scalar, with its value not set.
      return new ScalarDataImpl(urnString);
   }


   /**
    * Get the component instance for this reference.
    * @return instance for the component this reference refers to, may be null if there was a failure.
    */
   public Component getComponent()
   {
      try
      {
         String urnString = getURNString();
         // The cached component is reused only while its URN text equals the current URN string.
         // Otherwise it is fetched again.
         if (m_component == null || m_component.getUrn() == null
               || !m_component.getUrn().toString().equals(urnString))
         {
            // The cache is cleared before the lookup, so a failed lookup leaves null rather than a
            // component for an older URN.
            m_component = null;
            m_component = ProvisioningUtil.getComponentFromURNString(urnString);
         }
      }
      catch (ComponentException ce)
      {
         if (s_log.isFineEnabled())
            s_log.fine("Error retrieving component based on urn.", ce);
      }
      catch (UrnException ue)
      {
         if (s_log.isFineEnabled())
            s_log.fine("Error retrieving component based on urn.", ue);
      }
      return m_component;
   }
}
