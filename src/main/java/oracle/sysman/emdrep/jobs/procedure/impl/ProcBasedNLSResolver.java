/*
 * Resolves message ids by looking first in the procedure's own resource bundle and then in its
 * procedure type's bundle. The result is null when neither holds the id or no bundle is available.
 * The source is either a Procedure, read through its UI metadata, or a ProcedureInfoImpl, read
 * through a bundle name and type. Each constructor fills exactly one of the two fields and leaves
 * the other null. A missing key is logged at finest level and does not throw.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.UIMetadataImpl;

/**
 * This class resolves NLS Strings using ResourceBundles and memberships 
 * in procedure types.
 *
 */
public class ProcBasedNLSResolver extends NLSedStringImpl.ResourceBundleResolver
{

  /**
   * Set only by the Procedure constructor; null otherwise.
   */
  private final Procedure m_proc;

  /**
   * Set only by the ProcedureInfoImpl constructor; null otherwise.
   */
  private final ProcedureInfoImpl m_procInfo;

  private static final Logger s_log = Logger.getLogger(ProcBasedNLSResolver.class);

  public ProcBasedNLSResolver(Procedure proc)
  {
    m_proc = proc;
    m_procInfo = null;
  }

  public ProcBasedNLSResolver(ProcedureInfoImpl procInfo)
  {
    m_proc = null;
    m_procInfo = procInfo;
  }

  @Override
  protected String resolveUsingBundle(Locale locale, String msgid)
  {
    //look specifically in procedure metadata
    String result = resolveAgainstProc(locale, msgid);

    //Not found in procedure... look for the message in the procedure type.
    if (result == null)
    {
      // Reached only when the procedure's own bundle gave null.
      result = resolveAgainstProcType(locale, msgid);
    }

    return result;
  }

  private String resolveAgainstProc(Locale locale, String msgid)
  {
    ResourceBundle rb = null;
    if (m_proc != null)
    {
      // Procedure bundles come from the UI metadata for the requested locale; no metadata means no
      // bundle.
      UIMetadataImpl metadata = ((UIMetadataImpl) m_proc.getUIMetadata());
      if (metadata != null) rb = metadata.getResourceBundle(locale);
    }
    else if (m_procInfo != null)
    {
      String rbName = m_procInfo.getResourceBundle();
      if (rbName != null)
      {
        // Info-based bundles are loaded by name, bundle type and locale; without a name the lookup
        // is skipped.
        rb = PAFImplUtil.getResourceBundle(rbName, m_procInfo.getBundleType(), locale);
      }
    }
    String result = null;
    if (rb != null)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Looking for '" + msgid + "' in procedure ui data");
      }
      result = getString(rb, msgid);
    }
    return result;
  }

  private String resolveAgainstProcType(Locale locale, String msgid)
  {
    ProcedureType pType = null;
    if (m_proc != null)
    {
      pType = m_proc.getProcedureType();
    }
    else if (m_procInfo != null)
    {
      pType = m_procInfo.getProcedureType();
    }

    String result = null;
    if (pType != null)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Looking for '" + msgid + "' in procedure type data");
      }
      // The type's bundle may be null; getString then returns null.
      result = getString(pType.getResourceBundle(locale), msgid);
    }
    return result;
  }

  private static String getString(ResourceBundle rb, String msgid)
  {
    String result = null;
    // A null bundle or id returns null without a lookup.
    if (rb != null && msgid != null)
    {
      try
      {
        result = rb.getString(msgid);
      }
      catch (MissingResourceException mre)
      {
        // Check if FINEST level logging is enabled
        if (s_log.isFinestEnabled())
        	s_log.finest("Resource not found for '" + msgid + "' in " + rb);
      }
    }
    return result;
  }

}
