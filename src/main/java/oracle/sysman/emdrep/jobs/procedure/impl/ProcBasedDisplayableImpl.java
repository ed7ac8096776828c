/*
 * Keeps a step's display name and description as NLS strings that resolve through this object, and
 * this object in turn delegates to the owning procedure's resolver. Without a procedure, the
 * stored default text is returned. Setters replace the whole string and, when a base object
 * exists, record whether the new text differs from the base's. unmarshall and marshall map each
 * string to and from an NLS element's id and value. Each time a string is replaced, its resolver
 * is set back to this object.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.Locale;

import oracle.sysman.emSDK.core.job.Displayable;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementType;

/**
 * This class provides the basic implementation of emSDK interfaces that extend
 * Displayable.
 */
public abstract class ProcBasedDisplayableImpl extends BaseElementImpl implements Displayable,
    NLSedStringImpl.NLSResolver
{

  /**
   * Starts with no id and no default text; it is replaced, never changed in place, by the setters
   * and by unmarshalling.
   */
  private NLSedStringImpl m_displayName;

  private NLSedStringImpl m_description;

  public ProcBasedDisplayableImpl()
  {
    super();
    m_displayName = new NLSedStringImpl(null, null, this);
    m_description = new NLSedStringImpl(null, null, this);
  }

  public ProcBasedDisplayableImpl(ProcBasedDisplayableImpl base)
  {
    super(base);
    // The base's strings are cloned, then their resolver is switched from the base to this object.
    m_displayName = ((NLSedStringImpl) base.getDisplayName()).clone();
    m_description = ((NLSedStringImpl) base.getDescription()).clone();
    setNLSResolver();
  }

  private void setNLSResolver()
  {
    m_displayName.setResolver(this);
    m_description.setResolver(this);
  }

  @Override
  public NLSedString getDisplayName()
  {
    return m_displayName;
  }

  @Override
  public NLSedString getDescription()
  {
    return m_description;
  }

  protected String getNonNullDisplayNameNLSID()
  {
    String s = m_displayName.getID();
    return s != null ? s : getName();
  }

  public void setDisplayName(String name)
  {
    // Blank or all-whitespace input is treated as null.
    if (name != null && name.trim().equals("")) name = null;
    ProcBasedDisplayableImpl displayable = (ProcBasedDisplayableImpl) getBaseObject();
    if (displayable != null)
    {
      String baseDisplayName = displayable.getDisplayName().getString();
      // The changed flag is true only for a non-null name that differs from the base text.
      // Example: base "Deploy" with name "Deploy" gives false, "Deploy2" gives true, and "  "
      // becomes null and gives false.
      if ((name != null) && (!name.equals(baseDisplayName)))
      {
        setDisplayNameChanged(true);
      }
      else
      {
        setDisplayNameChanged(false);
      }
    }
    // The new string has no NLS id, so an id loaded earlier is dropped and only the literal text
    // remains.
    m_displayName = new NLSedStringImpl(null, name, this);
    setNLSResolver();
  }

  @Override
  public void setDescription(String desc)
  {
    // Same normalisation and base comparison as setDisplayName, applied to the description.
    if (desc != null && desc.trim().equals("")) desc = null;
    ProcBasedDisplayableImpl displayable = (ProcBasedDisplayableImpl) getBaseObject();
    if (displayable != null)
    {
      String baseDesc = displayable.getDescription().getString();
      if ((desc != null) && (!desc.equals(baseDesc)))
      {
        setDescriptionChanged(true);
      }
      else
      {
        setDescriptionChanged(false);
      }
    }
    m_description = new NLSedStringImpl(null, desc, this);
    setNLSResolver();
  }

  @Override
  public String resolveNLS(NLSedStringImpl nlsString, Locale locale)
  {
    ProcedureImpl proc = getProcedure();
    // With no owning procedure there is nothing to resolve against, so the default text is used.
    if (proc == null)
      return nlsString.getDefaultString();
    NLSedStringImpl.NLSResolver resolver = proc.getNLSResolver();
    return resolver.resolveNLS(nlsString, locale);
  }

  protected abstract ProcedureImpl getProcedure();

  protected void unmarshallNameDescription(NLSedElementType name, NLSedElementType desc)
  {
    unmarshallDisplayName(name);
    unmarshallDescription(desc);
    setNLSResolver();
  }

  protected void unmarshallDescription(NLSedElementType jaxb)
  {
    m_description = unmarshall(jaxb, null);
  }

  protected void unmarshallDisplayName(NLSedElementType jaxb)
  {
    // The display name falls back to the element name; the description gets no fallback.
    m_displayName = unmarshall(jaxb, getName());
  }

  protected void marshallNameDescription(NLSedElementType name, NLSedElementType desc)
  {
    marshallDisplayName(name);
    marshallDescription(desc);
  }

  protected void marshallDescription(NLSedElementType jaxb)
  {
    marshall(m_description, jaxb);
  }

  protected void marshallDisplayName(NLSedElementType jaxb)
  {
    marshall(m_displayName, jaxb);
  }

  protected NLSedStringImpl unmarshall(NLSedElementType jaxb, String name)
  {
    String defaultStr = null;
    String nlsid = null;
    if (jaxb != null)
    {
      defaultStr = jaxb.getValue();
      nlsid = jaxb.getNlsid();
    }
    // The name is used only when both the id and the value are empty. Example: name "step1" with
    // no element gives id "step1" and default "step1"; any non-empty id or value leaves the name
    // unused.
    if ((!LangUtil.isEmpty(name)) && (LangUtil.isEmpty(nlsid)) && (LangUtil.isEmpty(defaultStr)))
    {
      nlsid = name;
      defaultStr = name;
    }

    return new NLSedStringImpl(nlsid, defaultStr, this);
  }

  protected void marshall(NLSedStringImpl nlsString, NLSedElementType jaxb)
  {
    // Empty fields are not written, so whatever the JAXB element already holds for them stays.
    if (!LangUtil.isEmpty(nlsString.getID()))
    {
      jaxb.setNlsid(nlsString.getID());
    }
    if (!LangUtil.isEmpty(nlsString.getDefaultString()))
    {
      jaxb.setValue(nlsString.getDefaultString());
    }
  }
}
