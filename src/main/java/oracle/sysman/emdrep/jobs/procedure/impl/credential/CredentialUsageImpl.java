/*
 * Adapts a credential usage definition to procedure XML and to the procedure graph. unmarshall
 * copies fields out of a JAXB CredentialUsageTypeImpl: it splits the comma-separated credential
 * types into a list and wraps the display name and description as NLSedStringImpl objects.
 * marshall writes the same fields back into a new or given JAXB object. postUnmarshall must run
 * after unmarshall so that the owning ProcedureImpl is stored and both NLS strings resolve through
 * this object. This object forwards each lookup to the procedure's resolver, or falls back to the
 * default string. As a graph node it is a leaf with a settable parent.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.credential;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.Graph;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.ICredentialUsageDef;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbConvertible;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.CredentialUsageTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementTypeImpl;

public class CredentialUsageImpl extends oracle.sysman.emdrep.jobs.cred.CredentialUsageImpl implements JaxbConvertible, GraphNode, NLSedStringImpl.NLSResolver, ICredentialUsageDef
{
  /**
   * Set only by postUnmarshall; while it is null, resolveNLS returns default strings.
   */
  protected ProcedureImpl  m_proc   = null;
  /**
   * Set by setParentGraphNode and returned by getParentGraphNode; nothing else in this class reads
   * it.
   */
  protected GraphNode      m_parent = null;

  /**
   * Used by both generateCSNVFromList and generateListFromCSNV, so the credential types written by
   * marshall split back into the same list in unmarshall.
   */
  private static final String STR_COMMA = ",";

  public CredentialUsageImpl()
  {
    super();
  }

  public CredentialUsageImpl(String usage, String att, List<String> credTypes, String defCredSet,
      NLSedString displayName, NLSedString desc)
  {
    // This form always marks the usage as not default.
    super(usage, att, credTypes, defCredSet, displayName, desc, false);
  }

  public CredentialUsageImpl(String usage, String att, List<String> credTypes, String defCredSet,
      NLSedString displayName, NLSedString desc, boolean isDefault)
  {
    super(usage, att, credTypes, defCredSet, displayName, desc, isDefault);
  }

  public CredentialUsageImpl(CredentialUsageImpl base)
  {
    // Passes base's display name and description fields directly rather than through the getters
    // that marshall uses.
    this(base.getUsage(), base.getAuthTargetType(), base.getCredentialTypes(), base.getDefaultCredentialSet(),
        base.m_displayName, base.m_description, base.isDefault());
  }

  // JaxbConvertible

  @Override
  public void unmarshall(Object jaxb)
  {
    // Any other object, including null, leaves every field unchanged.
    if (jaxb != null && jaxb instanceof CredentialUsageTypeImpl) {
      CredentialUsageTypeImpl impl = (CredentialUsageTypeImpl) jaxb;
      this.m_usage = impl.getUsage();
      this.m_authTargetType = impl.getAuthTargetType();
      // For example "a, b,,c" becomes the list [a, b, c].
      this.m_credentialTypes = generateListFromCSNV(impl.getCredentialTypes());
      this.m_defaultCredentialSet = impl.getDefaultCredentialSet();
      // parseBoolean yields true only for "true" in any case; null or any other text gives false.
      this.m_isDefault = Boolean.parseBoolean(impl.getDefault());
      // m_usage must already be set above, because unmarshallNLSedString falls back to it for a
      // missing NLS id.
      this.m_displayName = unmarshallNLSedString(impl.getDisplayName());
      this.m_description = unmarshallNLSedString(impl.getDescription());
    }
  }

  /**
   * A null element gives null. An empty nlsid falls back to the usage, and an empty value falls
   * back to the resulting id, so usage "u1" with neither set gives id and value both "u1".
   */
  private NLSedString unmarshallNLSedString(NLSedElementType jaxb)
  {
    NLSedString impl = null;
    if (jaxb != null) {
      String nlsId = jaxb.getNlsid();
      if (LangUtil.isEmpty(nlsId)) {
        nlsId = this.m_usage;
      }
      String value = jaxb.getValue();
      if (LangUtil.isEmpty(value)) {
        value = nlsId;
      }
      // Passing this as resolver routes lookups for the string through resolveNLS below.
      impl = new NLSedStringImpl(nlsId, value, this);
    }
    return impl;
  }

  @Override
  public void postUnmarshall(ProcedureImpl proc)
  {
    m_proc = proc;
    setNLSResolver(m_displayName);
    setNLSResolver(m_description);

  }

  /**
   * The cast requires an NLSedStringImpl; any other NLSedString implementation throws
   * ClassCastException.
   */
  private void setNLSResolver(NLSedString nlsElement)
  {
    if (nlsElement != null) {
      NLSedStringImpl impl = (NLSedStringImpl) nlsElement;
      impl.setResolver(this);
    }

  }

  @Override
  public Object marshall(Object doc, Object jaxb)
  {
    // A null jaxb gets a fresh object from the JaxbAdapter; an object of another type makes the
    // method return null without writing anything.
    CredentialUsageTypeImpl impl = null;
    if (jaxb == null) {
      impl = (CredentialUsageTypeImpl) createJaxbObject(CredentialUsageTypeImpl.class, doc);
    }
    else {
      if (jaxb instanceof CredentialUsageTypeImpl) {
        impl = (CredentialUsageTypeImpl) jaxb;
      }
      else {
        return null;
      }
    }

    impl.setUsage(getUsage());
    impl.setAuthTargetType(this.getAuthTargetType());
    impl.setDefaultCredentialSet(this.getDefaultCredentialSet());
    String credentialTypes = generateCSNVFromList(this.getCredentialTypes());
    // An empty or null list yields "", so the credential types attribute is left unset rather than
    // written empty.
    if (credentialTypes != null && credentialTypes.length() > 0) {
      impl.setCredentialTypes(credentialTypes);
    }
    // Always written, as "true" or "false".
    impl.setDefault(Boolean.toString(isDefault()));

    NLSedElementTypeImpl dName = marshallNLSedElement(doc, this.getDisplayNameDef());
    if (dName != null) {
      impl.setDisplayName(dName);
    }
    NLSedElementTypeImpl dDesc = marshallNLSedElement(doc, this.getDescriptionDef());
    if (dDesc != null) {
      impl.setDescription(dDesc);
    }

    return impl;
  }

  /**
   * Returns null for a null string so marshall skips that element.
   */
  private NLSedElementTypeImpl marshallNLSedElement(Object doc, NLSedString nlsString)
  {
    NLSedElementTypeImpl impl = null;
    if (nlsString != null) {
      impl = (NLSedElementTypeImpl) createJaxbObject(NLSedElementTypeImpl.class, doc);
      impl.setNlsid(nlsString.getID());
      impl.setValue(nlsString.getDefaultString());
    }

    return impl;
  }

  @Override
  public void debug(PrintWriter pw, String ident)
  {
  }

  /************** GraphNode Methods Start here *****************/
  public void setParentGraphNode(GraphNode parent)
  {
    this.m_parent = parent;

  }

  public GraphNode getParentGraphNode()
  {
    return m_parent;
  }

  public java.util.List<GraphNode> getChildGraphNodes(ChildAccessMode mode)
  {
    // A credential usage has no children, so every access mode gets an empty list.
    return Collections.emptyList();
  }

  public Graph getGraph()
  {
    return null;
  }

  /************** GraphNode Methods End here *****************/

  /************** ICredentialUsageDef Methods Start here ***************/

  @Override
  public void setDisplayName(String nlsid, String defaultValue)
  {
    // No resource bundle is named; lookups go through this object's resolver set on the next line.
    final String resBundleName = null;
    this.m_displayName = new NLSedStringImpl(nlsid, defaultValue, resBundleName);
    setNLSResolver(m_displayName);
    // Routes the new value through setAttributeValue, which stores it in the same field.
    setAttributeValue("displayName", m_displayName);

  }

  @Override
  public void setDescription(String nlsid, String defaultValue)
  {
    final String resBundleName = null;
    this.m_description = new NLSedStringImpl(nlsid, defaultValue, resBundleName);
    setNLSResolver(m_description);
    setAttributeValue("description", m_description);
  }

  /************** ICredentialUsageDef Methods End here *****************/
  @Override
  public void accept(Visitor visitor, VisitorContext context)
  {
    visitor.visit(this, context);
  }

  @Override
  public CredentialUsageDef cloneDefinition()
  {
    return new CredentialUsageImpl(this);
  }

  public Object createJaxbObject(@SuppressWarnings("rawtypes") Class c, Object doc)
  {
    return JaxbAdapter.instance().createJaxbObject(c, doc);
  }

  /**
   * Joins with commas, so [a, b] gives "a,b"; a null or empty list gives "". The trailing comma is
   * cut only when at least one value was appended.
   */
  private String generateCSNVFromList(List<String> values)
  {
    StringBuilder value = new StringBuilder();
    if (values != null) {
      for (String s : values) {
        value.append(s);
        value.append(STR_COMMA);
      }
      if (values.size() > 0) {
        // Cut off last comma.
        value.setLength(value.length() - 1);
      }
    }
    return value.toString();
  }

  private List<String> generateListFromCSNV(String csvalues)
  {
    List<String> values = new ArrayList<String>();
    if (csvalues != null) {
      // split drops trailing empty pieces; inner empty or blank pieces are removed by the length
      // check below.
      String[] resultingValues = csvalues.split(STR_COMMA);
      for (int x = 0; resultingValues != null && x < resultingValues.length; x++) {
        // Trim in case spaces happen after the comma; empty entries are skipped.
        String value = resultingValues[x].trim();
        if (value.length() > 0) {
          values.add(value);
        }
      }
    }
    return values;
  }

  @Override
  public String getFQName()
  {
    return PAFImplUtil.getFQName(this);
  }

  @Override
  public String resolveNLS(NLSedStringImpl nlsString, Locale locale)
  {
    // Before postUnmarshall, or for objects built only through constructors, no procedure is
    // known, so the default string is used.
    if (m_proc == null) {
      return nlsString.getDefaultString();
    }
    NLSedStringImpl.NLSResolver resolver = m_proc.getNLSResolver();
    // Relies on the procedure supplying a non-null resolver.
    return resolver.resolveNLS(nlsString, locale);
  }

  @Override
  public void setAttributeValue(String name, Object value)
  {
    try {
      // A value of the wrong type, a null Boolean or a null name throws inside this block; the
      // catch below absorbs it and leaves the field as it was. Unknown names are ignored.
      if (name.equals("usage")) {
        this.m_usage = (String) value;
      }
      else if (name.equals("authTargetType")) {
        this.m_authTargetType = (String) value;
      }
      else if (name.equals("defaultCredentialSet") || name.equals("m_defaultCredentialSet")) {
        this.m_defaultCredentialSet = (String) value;
      }
      else if (name.equals("credentialTypes")) {
        // Appends one type instead of replacing the list, so repeated calls build it up and keep
        // duplicates.
        this.m_credentialTypes.add((String) value);
      }
      else if (name.equals("default")) {
        this.m_isDefault = (Boolean) value;
      }
      else if (name.equals("displayName")) {
        this.m_displayName = (NLSedString) value;
      }
      else if (name.equals("description")) {
        this.m_description = (NLSedString) value;
      }
    }
    catch (Exception e) {
      e.getMessage();
    }
  }

  /**
   * Custom attributes are not stored for credential usages.
   */
  @Override
  public void setCustomAttributeValue(String name, String value)
  {
  }

}
