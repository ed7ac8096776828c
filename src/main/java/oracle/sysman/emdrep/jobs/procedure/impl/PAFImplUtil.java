/*
 * Static helpers for the procedure framework. They turn arbitrary text into identifier-safe,
 * unique step names, find steps and nested elements by name or GUID, and load message bundles from
 * either Java classes or repository message tables. They also flatten lists, vectors and maps into
 * comma-separated text, and build or resolve slash-separated paths over graph nodes. Finally they
 * install a provisioning context backed by a command manager's job-owner connection. Apart from
 * the logger, no state is shared, so the methods can be called in any order.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.job.procedure.BaseElement;
import oracle.sysman.emSDK.core.job.procedure.ContainerElement;
import oracle.sysman.emSDK.core.job.procedure.DynamicProcedureStep;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureStep;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.VectorObject;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.proxy.ConnectionProxy;
import oracle.sysman.emdrep.jobs.procedure.impl.credential.CredentialBindingImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.credential.CredentialUsageImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.ProcedureMetadataManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.PAFExecutionArtifactImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.ValidationVisitor;
import oracle.sysman.emdrep.jobs.procedure.util.Base64;
import oracle.sysman.emdrep.jobs.procedure.util.RBNLSUtil;

public class PAFImplUtil
{
  private static final Logger s_log = Logger.getLogger(PAFImplUtil.class);

  public static final String BUNDLE_TYPE_JAVA = "java";

  public static final String BUNDLE_TYPE_DLF  = "dlf";

  /**
   * Prepended to bundle names of the "dlf" type before lookup, so such names are resolved against
   * repository message tables.
   */
  private static final String RSC_PREFIX = "REPOS:mgmt_messages:";

  /**
   * Selects which attribute findElement compares: the element name or its GUID.
   */
  private enum SearchType {NAME, GUID};

  /**
   * Overwrites the caller's array in place: every byte outside ASCII A-Z, a-z and 0-9 becomes an
   * underscore, so "a+b=" becomes "a_b_". The bytes are then decoded with the platform default
   * charset.
   */
  public static String replaceIllegalChars(byte[] bytes)
  {
    final byte A = 0x41;
    final byte Z = 0x5A;
    final byte ZERO = 0x30;
    final byte NINE = 0x39;
    final byte a = 0x61;
    final byte z = 0x7a;
    final byte UNDERSCORE = 0x5f;

    int bytesLen = bytes.length;
    for (int i = 0; i < bytesLen; i++)
    {
        if( !((bytes[i] >= A && bytes[i] <= Z ) ||
                (bytes[i] >=ZERO && bytes[i] <= NINE ) ||
                (bytes[i] >=a && bytes[i] <= z )) )
            bytes[i] = UNDERSCORE;
    }

    return new String(bytes);
  }

  /**
   * Encodes the default-charset bytes of str. If the encoder throws, the raw unencoded bytes are
   * returned, so callers cannot tell whether encoding happened.
   */
  public static byte[] getBase64(String str)
  {
      byte[] bytes = str.getBytes();
      ByteArrayInputStream b64_in = new ByteArrayInputStream(bytes);
      ByteArrayOutputStream b64_out = new ByteArrayOutputStream();
      try
      {
          Base64.encode(b64_in, b64_out);
      }
      catch(Exception e)
      {
          // fall back to the unencoded bytes
          return bytes;
      }
      finally
      {
          // Closing byte-array streams releases nothing, so any IOException here is ignored.
          try
          {
              b64_in.close();
              b64_out.close();
          }
          catch(IOException e){}
      }
      return b64_out.toByteArray();
  }

  public static String getBase64String(String str)
  {
      return new String(getBase64(str));
  }

  /**
   * Replaces space, dot, '!', comma, ';', '>' and '<' with underscores. If the result starts with
   * a letter and has only letters, digits and underscores, it is returned, e.g. "My step.1" gives
   * "My_step_1". Otherwise, e.g. "1st step", it is Base64-encoded and any non-alphanumeric encoder
   * characters become underscores.
   */
  public static String processName(String name)
  {
      name = name.replaceAll(" ","_");

      name = name.replaceAll("\\.",   "_");
      name = name.replaceAll("\\!",   "_");
      name = name.replaceAll(",",   "_");
      name = name.replaceAll(";",   "_");
      name = name.replaceAll(">",   "_");
      name = name.replaceAll("<",   "_");

      Pattern p = Pattern.compile("^[A-Za-z][A-Za-z0-9_]*$");
      Matcher matcher = p.matcher(name);

      if(matcher.find())
          return name;
      else
          return replaceIllegalChars(PAFImplUtil.getBase64(name));
  }

  /**
   * Makes the processed name unique within the procedure by comparing it with the step names the
   * procedure's executed validation visitor collected. Names over 64 characters are cut to 60,
   * while names of 61 to 64 are kept whole. A suffix _1, _2, ... is added to the cut name until it
   * is free: with "deploy" and "deploy_1" taken, the result is "deploy_2". The suffix is not
   * length-checked.
   */
  public static String generateStepName(ProcedureImpl proc, String stepName)
  {
    stepName = processName(stepName);
    if(stepName.length() > 64)
        stepName = stepName.substring(0,60);

    final String origStepName = stepName;
    ProcedureMetadataManagerImpl pMgr = ProcedureMetadataManagerImpl.instance(PAFDepot.instance().getRepoConnection());
    ValidationVisitor v = pMgr.getExecutedValidationVisitor(proc);
    Set<String> uniqueStepNames = new HashSet<String>(v.getStepNames());

    int index = 1;
    while (uniqueStepNames.contains(stepName))
      stepName = origStepName + "_" + index++;

    return stepName;
  }

  /**
   * Returns the first PROC_STEP-type step whose name equals stepName exactly. Returns null for a
   * null procedure, an empty name or no match.
   */
  public static ProcedureStep getProcedureStep(Procedure proc, String stepName)
  {
    if (proc == null || LangUtil.isEmpty(stepName))
      return null;

    List<Step> procSteps = proc.getSteps(new StepType[] {StepType.PROC_STEP});

    for (Step step : procSteps)
      if (stepName.equals(step.getName()))
        return (ProcedureStep)step;

    return null;
  }

  /**
   * Same search as getProcedureStep, but limited to DYNAMIC_PROC_STEP steps.
   */
  public static DynamicProcedureStep getDynamicProcedureStep(Procedure proc, String stepName)
  {
    if (proc == null || LangUtil.isEmpty(stepName))
      return null;

    List<Step> procSteps = proc.getSteps(new StepType[] {StepType.DYNAMIC_PROC_STEP});

    for (Step step : procSteps)
      if (stepName.equals(step.getName()))
        return (DynamicProcedureStep)step;

    return null;
  }

  /**
   * Accepts "name" or "name@type". Only a type of "db" (any case) selects the repository bundle
   * type, so "Msgs@db" loads "Msgs" from the repository. Any other suffix falls back to the Java
   * type, and text after a second '@' is ignored.
   */
  public static ResourceBundle getResourceBundle(String resBundle, Locale locale) throws MissingResourceException
  {
    String bundleType = BUNDLE_TYPE_JAVA;

    if (LangUtil.isEmpty(resBundle))
      return null;

    String[] parts = resBundle.split("@");
    resBundle = parts[0];

    if (parts.length > 1)
      if ("db".equalsIgnoreCase(parts[1]))
        bundleType = BUNDLE_TYPE_DLF;

    return getResourceBundle(resBundle, bundleType, locale);
 }

  /**
   * A null locale means the JVM default. A missing bundle is logged at finest and gives null. An
   * unknown bundle type throws a RuntimeException, which escapes because only
   * MissingResourceException is caught.
   */
  public static ResourceBundle getResourceBundle(String rsrcBundleString, String bundleType, Locale locale)
  {

    ResourceBundle rb = null;

    if (locale == null)
      locale = Locale.getDefault();

    if (LangUtil.isEmpty(rsrcBundleString))
      return null;

    try
    {
      if (BUNDLE_TYPE_DLF.equals(bundleType))
        rsrcBundleString = RSC_PREFIX + rsrcBundleString;
      else if (!BUNDLE_TYPE_JAVA.equals(bundleType))
      {
        RuntimeException e = new RuntimeException("Unsupported resource bundle type [" + bundleType + "]");
        if(s_log.isFinestEnabled())
                s_log.finest("No resource bundle found",e);
        throw e;
      }

      rb = RBNLSUtil.getCustomBundle(locale, rsrcBundleString);
    }
    catch (MissingResourceException mre)
    {
      if(s_log.isFinestEnabled())
              s_log.finest("No resource bundle found",mre);

    }

    return rb;
  }

  public static BaseElement findElementByName(final ContainerElement container, final String name)
  {
    return findElement(container, name, SearchType.NAME);
  }

  public static BaseElement findElementByGUID(final ContainerElement container, final String guid)
  {
    return findElement(container, guid, SearchType.GUID);
  }

  /**
   * Depth-first pre-order search. Each element is compared before its own children are searched,
   * and its children before its later siblings, so the first match in that order is returned, or
   * null. Every element is cast to BaseElementImpl.
   */
  public static BaseElement findElement(final ContainerElement container, final String attribute, SearchType searchType)
  {
    List<BaseElement> elements = container.getElements();
    for (BaseElement e : elements)
    {
      final BaseElementImpl el = (BaseElementImpl)e;
      String searchAttribute = null;

      switch(searchType)
      {
        case GUID:
          searchAttribute = el.getGUID();
          break;
        case NAME:
          searchAttribute = el.getName();
          break;
      }

      if (searchAttribute.equals(attribute))
        return el;

      if (el instanceof ContainerElement)
      {
        BaseElement found = findElement((ContainerElement)el, attribute, searchType);
        if (found != null)
          return found;
      }
    }

    return null;
  }

  /**
   * Lists and VectorObject elements are joined with commas and no spaces: [a, b] gives "a,b". Maps
   * become key=value pairs in their iteration order, and anything else uses String.valueOf. When
   * replacePercent is set, every '%' in the result is replaced with a fixed token.
   */
  public static String convertToPafString(Object obj, boolean replacePercent)
  {
    if (obj == null)
      return null;

    final String PERCENT = "%";
    StringBuilder sb = new StringBuilder();
    if (obj instanceof List) {
      List list = (List)obj;
      iterate(list.iterator(), sb);
    }
    else if (obj instanceof VectorObject) {
      VectorObject vo = (VectorObject)obj;
      List list = vo.getElements();
      iterate(list.iterator(), sb);
    }
    else if (obj instanceof Map) {
      Map map = (Map) obj;
      Iterator i = map.keySet().iterator();
      while (i.hasNext()) {
        Object key = i.next();
        Object value = map.get(key);

        sb.append(escape(key)).append("=").append(escape(value));

        if (i.hasNext())
          sb.append(",");
      }
    }
    else
      sb.append(String.valueOf(obj));

    String retVal = sb.toString();

    if (replacePercent)
      retVal = retVal.replaceAll("%", "&0a#t&;");

    return retVal;
  }

  /**
   * Writes a comma only between elements, never after the last one.
   */
  private static void iterate(Iterator i, StringBuilder sb) {
    while (i.hasNext())
    {
      sb.append(escape(i.next()));
      if (i.hasNext())
        sb.append(",");
    }
  }

  /**
   * Returns its argument unchanged, so values appear as their plain string form.
   */
  private static Object escape(Object k) {
    return k;
  }

  /**
   * Checks the node types in this fixed order, and the first match decides which attribute is the
   * name. A node of any other type has a null name.
   */
  public static String getName(final GraphNode node)
  {
    String name = null;

    if (node instanceof AbstractJaxbImpl)
      name = (String)((AbstractJaxbImpl)node).getAttributeValue("name");
    else
    if (node instanceof CredentialUsageImpl)
      name = ((CredentialUsageImpl)node).getUsage();
    else
    if (node instanceof CredentialBindingImpl)
      name = ((CredentialBindingImpl)node).getReference();
    else
    if (node instanceof ProcedureStepContainer)
      name = ((ProcedureStepContainer)node).getName();
    else
    if (node instanceof PropertyBinding)
      name = ((PropertyBinding)node).getKey();
    else
    if (node instanceof PAFExecutionArtifactImpl)
      name = ((PAFExecutionArtifactImpl)node).getName();

    return name;
  }

  /**
   * Collects names from the node up through its parents, then joins them root first: a step "s1"
   * in phase "p1" of procedure "proc" gives "proc/p1/s1". Null names come out as the text "null".
   */
  public static String getFQName(final GraphNode n)
  {
    final List<String> l = new ArrayList<String>();
    GraphNode node = n;
    while (node != null)
    {
      l.add(getName(node));
      node = node.getParentGraphNode();
    }

    String fqname = l.get(l.size() - 1);
    for (int i = l.size() - 2; i >= 0; i--)
      fqname += ("/" + l.get(i));

    return fqname;
  }

  public static List<Object> getClasses(final GraphNode root, final String fqName)
  {
    return getClasses(root, fqName, false);
  }

  /**
   * Splits the path on '/' and returns a fixed-size list with one slot per segment. A slot stays
   * null if no node matched at that depth.
   */
  public static List<Object> getClasses(final GraphNode root, final String fqName, final boolean ignoreTopLevelMatching)
  {
    final String[] tokens = fqName.split("/");
    final Object[] classes = new Object[tokens.length];
    getClasses(root, tokens, classes, 0, ignoreTopLevelMatching);
    return Arrays.asList(classes);
  }

  public static void getClasses(final GraphNode node, final String[] searchTokens, final Object[] classes, int level)
  {
    getClasses(node, searchTokens, classes, level, false);
  }

  /**
   * Stores the node when its name matches the segment for this depth, then tries its children in
   * order until one fills the next slot. Once a slot is filled, the remaining siblings are skipped
   * even if the chosen child's subtree fails deeper down. ignoreTopLevelMatching accepts any
   * non-null-named root at depth 0. Deeper calls use the four-argument overload, so the flag is
   * false below the root.
   */
  private static void getClasses(final GraphNode node, final String[] searchTokens, final Object[] classes, int level, boolean ignoreTopLevelMatching)
  {
    final String searchName = searchTokens[level];

    final String nodeName = getName(node);
    if (nodeName == null)
      return;

    if (nodeName.equals(searchName) || (ignoreTopLevelMatching && level == 0))
    {
      classes[level] = node;

      if (level + 1 < searchTokens.length)
      {
        final List<GraphNode> children = node.getChildGraphNodes(ChildAccessMode.DEFAULT);
        for (GraphNode child : children)
        {
          if (classes[level + 1] != null)
            continue;
          getClasses(child, searchTokens, classes, level + 1);
        }
      }
    }
  }

  /**
   * Installs a context wrapping the manager. Any failure is rethrown as a PAFException with the
   * cause's message appended.
   */
  public static void setProvisioningContext(CommandManager manager) throws PAFException
  {
    try {
      ProvisioningRequest.setContext(new PAFProvisioningContextImpl(manager));
    } catch (Exception e) {
      throw new PAFException("Unable to set Provisioning context. "+e.getMessage(), e);
    }
  }

  public static void logFineException(final Logger logger, final Throwable throwable)
  {
    logFineException(logger, null, throwable);
  }

  /**
   * Logs only when fine logging is enabled. The message may be null.
   */
  public static void logFineException(final Logger logger, final String msg, final Throwable throwable)
  {
    if (logger.isFineEnabled())
      logger.fine(msg, throwable);
  }

  /**
   * Provisioning context bound to one command manager. The caller's user name is read lazily from
   * the repository connection's metadata and cached after the first success.
   */
  private static class PAFProvisioningContextImpl implements ProvisionContext
  {
    private final CommandManager m_cmdMgr;
    private String m_userName;

    PAFProvisioningContextImpl(CommandManager cmdMgr) {
      m_cmdMgr = cmdMgr;
    }

    @Override
    public String getCallerUsername() {
      if (null == m_userName) {
        try {
          m_userName = getRepositoryConnection().getMetaData().getUserName();
        } catch (Exception e) {
          // On failure the name stays null, so the next call tries the lookup again.
          m_cmdMgr.getSupportLogger().warning("Could not get job owner ", e);
        }
      }
      return m_userName;
    }
    /**
     * Each call asks the manager for the job-owner connection and wraps it with ConnectionProxy's
     * NO_CLOSE option. SQL errors become ProvisionContextException.
     */
    @Override
    public Connection getRepositoryConnection() throws ProvisionContextException {
      try {
        Connection conn = m_cmdMgr.getJobOwnerConnection();
        return ConnectionProxy.newInstance(conn, ConnectionProxy.Option.NO_CLOSE);
      } catch (SQLException ex) {
        throw new ProvisionContextException(ex);
      }
    }

    public void setRollbackOnly() {
    }
  }
}
