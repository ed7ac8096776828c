/*
 * Holds the deployment settings of one application together with its list of component files. It
 * resolves that list into roles: main archive, deployment plan, pre- and post-deploy script,
 * additional file and target execution script. processAppInfoFromComponents gives a role, chosen
 * by file extension, to each component that has none, and copies version values from the
 * components; the lookups then find components by that role string. When any listed component is a
 * group component, role lookups read the group's elements, and for every role but the archive a
 * top-level component of that role takes precedence. Paths are built from a component's
 * destination directory and file name.
 */
package oracle.sysman.emas.model.javaeeprov;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.javaeeprov.util.JavaEEDPUtil;

/**
 * The class ApplicationInfo represents an application (EAR) information.
 */

public class ApplicationInfo implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Sole basis of identity: equals and hashCode look only at this name, so List.contains and hash
   * collections treat two instances with the same name as one. It can be replaced by the name of
   * the first .ear file during processAppInfoFromComponents.
   */
  private String applicationName;
  private String applicationVersion;
  /**
   * Set by the two-argument constructor and otherwise only copied or changed through its setter.
   */
  private String existingApplicationVersion;
  private String applicationIdentifier;
  private boolean isLibrary;

  private String specificationVersion;
  private String implementationVersion;
  private String planVersion;

  private String simpleAppName;
  /**
   * Defaults kept until a setter replaces them; setApplicationInfo copies them as they are.
   */
  private String stagingMode = "DEFAULT";
  private String distribution = "full";

  /**
   * By default the finish policy is on, the timeout policy is off and the timeout value is 0.
   */
  private boolean retirementPolicyFinish = true;
  private boolean retirementPolicyTimeout = false;
  private int retirementTimeout;

  /**
   * Components in insertion order; every single-result lookup by type returns the first match. The
   * constructor creates it empty, but setJavaEEComponentList replaces the reference, and
   * isGroupComponent checks it for null.
   */
  private List<JavaEEComponentInfo> m_componentList;
  /**
   * Stays -1 until setOrder is called.
   */
  private int order = -1;
  private boolean selected;

  private boolean m_appDetailsSaved = false;

  public ApplicationInfo()
  {
    // Both name and existing version start null, so hashCode gives 0 until a name is set.
    this(null, null);
  }

  public ApplicationInfo(String applicationName, String existingApplicationVersion)
  {
    this.applicationName = applicationName;
    this.existingApplicationVersion = existingApplicationVersion;

    m_componentList = new ArrayList<JavaEEComponentInfo>();
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof ApplicationInfo)
    {
      ApplicationInfo appInfo = (ApplicationInfo) obj;
      // The instanceof test already excludes null; the comparison calls equals on the other
      // object's name.
      return (appInfo != null && appInfo.getApplicationName().equals(applicationName));
    }

    return false;
  }

  public int hashcode()
  {
    return applicationName.hashCode();
  }

  @Override
  public int hashCode()
  {
    // Hash of the name alone, so it agrees with equals; a null name hashes to 0.
    return applicationName == null ? 0 : applicationName.hashCode();
  }

  public void setAppDetailsSaved(boolean appDetailsSaved)
  {
    m_appDetailsSaved = appDetailsSaved;
  }

  public boolean getAppDetailsSaved()
  {
    return m_appDetailsSaved;
  }

  /**
   * Adds a component to this application, optionally skipping one that is already present.
   *
   * @param info JavaEEComponentInfo Object
   * @param checkForDuplicate whether an equal component already in the list is skipped
   */
  public void addJavaEEComponent(JavaEEComponentInfo info, boolean checkForDuplicate)
  {
    // With the check, List.contains finds duplicates through JavaEEComponentInfo.equals. Without
    // it the same component can be listed twice: getComponentByType then returns the first copy,
    // and getComponentsByType returns both.
    if (checkForDuplicate)
    {
      if (!m_componentList.contains(info))
      {
        m_componentList.add(info);
      }
    }
    else
    {
      m_componentList.add(info);
    }
  }

  public void processAppInfoFromComponents(boolean skipAppName)
  {
    // First pass: record which roles are already taken by components that arrived with an explicit
    // type, so the second pass never assigns a second archive, plan, pre-deploy or post-deploy
    // script.
    boolean archiveSelected = false;
    boolean planSelected = false;
    boolean preScriptSelected = false;
    boolean postScriptSelected = false;

    for (JavaEEComponentInfo compInfo : m_componentList)
    {
      String compType = compInfo.getCompType();
      if ("ARCHIVE_TYPE".equals(compType))
      {
        archiveSelected = true;
      }
      else if ("PLAN_TYPE".equals(compType))
      {
        planSelected = true;
      }
      else if ("PRE_DEPLOY_TYPE".equals(compType))
      {
        preScriptSelected = true;
      }
      else if ("POST_DEPLOY_TYPE".equals(compType))
      {
        postScriptSelected = true;

      }

    }

    // Second pass: copy version values from the components and give a role to each untyped one.
    // For versions the last component with a value wins, and the literal text "null" counts as no
    // value.
    Iterator<JavaEEComponentInfo> itr = m_componentList.iterator();
    while (itr.hasNext())
    {
      JavaEEComponentInfo compInfo = itr.next();
      if (compInfo.getApplicationVersion() != null && !compInfo.getApplicationVersion().equals("null"))
      {
        applicationVersion = compInfo.getApplicationVersion();
      }
      if (compInfo.getSpecificationVersion() != null && !compInfo.getSpecificationVersion().equals("null"))
      {
        specificationVersion = compInfo.getSpecificationVersion();
      }
      if (compInfo.getImplementationVersion() != null && !compInfo.getImplementationVersion().equals("null"))
      {
        implementationVersion = compInfo.getImplementationVersion();
      }

      // Only untyped components that have a file name get a role. The extension test ignores case
      // and surrounding spaces. Example: untyped files a.ear, b.war, plan.xml, pre.py, post.py,
      // x.py and notes.txt, in that order, become archive, additional, plan, pre-deploy,
      // post-deploy, additional and additional.
      if (compInfo.getCompType() == null && compInfo.getFileName() != null)
      {
        String fileName = compInfo.getFileName().toLowerCase().trim();
        if (fileName.endsWith(".ear") || fileName.endsWith(".rar") || fileName.endsWith(".war") || fileName.endsWith(".jar") || fileName.endsWith(".gar"))
        {
          if (!archiveSelected)
          {
            archiveSelected = true;
            compInfo.setCompType("ARCHIVE_TYPE");
            // Only the .ear that becomes the archive renames the application, and skipAppName
            // keeps a name set earlier. A .war or .jar taken as the archive leaves the name alone.
            if (fileName.endsWith(".ear") && !skipAppName)
            {
              applicationName = getAppName(compInfo.getFileName());
            }
          }
          else
          {
            compInfo.setCompType("ADDITIONAL_TYPE");
          }
        }
        else if (fileName.endsWith(".xml"))
        {
          if (!planSelected)
          {
            planSelected = true;
            compInfo.setCompType("PLAN_TYPE");
          }
          else
          {
            compInfo.setCompType("ADDITIONAL_TYPE");
          }
        }
        else if (fileName.endsWith(".py"))
        {
          // Scripts fill the pre-deploy slot first, then post-deploy, in list order; a third .py
          // file becomes additional.
          if (!preScriptSelected)
          {
            preScriptSelected = true;
            compInfo.setCompType("PRE_DEPLOY_TYPE");
          }
          else if (!postScriptSelected)
          {
            postScriptSelected = true;
            compInfo.setCompType("POST_DEPLOY_TYPE");
          }
          else
          {
            compInfo.setCompType("ADDITIONAL_TYPE");
          }
        }
        else
        {
          compInfo.setCompType("ADDITIONAL_TYPE");
        }

      }

    }

  }

  /**
   * Return application name, i.e. the file name without its ".ear" extension.
   *
   * @param fileName archive file name
   * @return String.
   */
  private String getAppName(String fileName)
  {
    // Strips only the last extension, so "app.v2.ear" gives "app.v2". A null name, or one not
    // ending in ".ear", is returned unchanged.
    if (fileName != null && fileName.endsWith(".ear"))
    {
      int index = fileName.lastIndexOf('.');
      if (index != -1)
        return fileName.substring(0, index);
    }
    return fileName;
  }

  public List<JavaEEComponentInfo> getJavaEEComponentList()
  {
    return m_componentList;
  }

  public void setJavaEEComponentList(List<JavaEEComponentInfo> compList)
  {
    m_componentList = compList;
  }

  public JavaEEComponentInfo getComponent(String componentName)
  {
    // Linear search by component name that returns the first match or null. Unlike the type
    // lookups, it reads only the top-level list and never the group's elements.
    for (Iterator iter = m_componentList.iterator(); iter.hasNext();)
    {
      JavaEEComponentInfo comp = (JavaEEComponentInfo) iter.next();
      if (comp.getComponentName() != null && comp.getComponentName().equals(componentName))
      {
        return comp;
      }
    }

    return null;
  }

  public String getArchiveName()
  {
    JavaEEComponentInfo comp = getComponentByType("ARCHIVE_TYPE");
    if (comp != null)
    {
      return comp.getFileName();
    }

    return null;
  }

  public String getAdditionalFiles()
  {
    // getComponentsByType never returns null, so only the empty check matters here. Example:
    // additional components named a.txt and b.properties give "a.txt, b.properties"; none gives
    // null, not an empty string.
    ArrayList<JavaEEComponentInfo> comp = getComponentsByType("ADDITIONAL_TYPE");
    if (comp != null && !comp.isEmpty())
    {
      StringBuffer sb = new StringBuffer();
      sb.append(comp.get(0).getComponentName());
      for (int i = 1; i < comp.size(); i++)
      {
        sb.append(", ");
        sb.append(comp.get(i).getComponentName());
      }
      return sb.toString();
    }

    return null;
  }

  public String getTargetExecutionScript()
  {
    // Returns the component name of the first target execution component only;
    // getTargetExecutionScriptPaths covers all of them.
    JavaEEComponentInfo comp = getComponentByType("TARGET_EXECUTION_TYPE");
    if (comp != null)
    {
      return comp.getComponentName();
    }

    return null;
  }
  
  public String getArchiveFileName()
  {
    JavaEEComponentInfo comp = getComponentByType("ARCHIVE_TYPE");
    if (comp != null)
    {
      return comp.getFileName();
    }

    return null;
  }

  /**
   * Returns null when there is no archive component or its destination directory is null. The
   * separator is added only when the directory lacks it: with "/", both "/stage/" and "/stage"
   * plus app.ear give "/stage/app.ear".
   */
  public String getArchivePath(String fileSeparator)
  {
    JavaEEComponentInfo comp = getComponentByType("ARCHIVE_TYPE");
    if (comp != null)
    {
      String destnDir = comp.getDestinationDirectory();
      if (destnDir != null && destnDir.endsWith(fileSeparator))
      {
        return (destnDir + comp.getFileName());
      }
      else if (destnDir != null)
      {
        return (destnDir + fileSeparator + comp.getFileName());
      }
    }

    return null;
  }

  /**
   * Returns the plan's component name, while getPlanFileName returns its file name.
   */
  public String getPlanName()
  {
    JavaEEComponentInfo comp = getComponentByType("PLAN_TYPE");
    if (comp != null)
    {
      return comp.getComponentName();
    }

    return null;
  }
  
  public String getPlanFileName()
  {
    JavaEEComponentInfo comp = getComponentByType("PLAN_TYPE");
    if (comp != null)
    {
      return comp.getFileName();
    }

    return null;
  }

  /**
   * Same null and separator rules as getArchivePath, applied to the plan component.
   */
  public String getPlanPath(String fileSeparator)
  {
    JavaEEComponentInfo comp = getComponentByType("PLAN_TYPE");
    if (comp != null)
    {
      String destnDir = comp.getDestinationDirectory();
      if (destnDir != null && destnDir.endsWith(fileSeparator))
      {
        return (destnDir + comp.getFileName());
      }
      else if (destnDir != null)
      {
        return (destnDir + fileSeparator + comp.getFileName());
      }
    }

    return null;
  }

  public String getPreDeployScript()
  {
    JavaEEComponentInfo comp = getComponentByType("PRE_DEPLOY_TYPE");
    if (comp != null)
    {
      return comp.getFileName();
    }

    return null;
  }

  /**
   * Same path rules as getArchivePath, for the pre-deploy script.
   */
  public String getPreDeployScriptPath(String fileSeparator)
  {
    JavaEEComponentInfo comp = getComponentByType("PRE_DEPLOY_TYPE");
    if (comp != null)
    {
      String destnDir = comp.getDestinationDirectory();
      if (destnDir != null && destnDir.endsWith(fileSeparator))
      {
        return (destnDir + comp.getFileName());
      }
      else if (destnDir != null)
      {
        return (destnDir + fileSeparator + comp.getFileName());
      }
    }

    return null;
  }

  public String getPostDeployScript()
  {
    JavaEEComponentInfo comp = getComponentByType("POST_DEPLOY_TYPE");
    if (comp != null)
    {
      return comp.getFileName();
    }

    return null;
  }

  /**
   * Same path rules as getArchivePath, for the post-deploy script.
   */
  public String getPostDeployScriptPath(String fileSeparator)
  {
    JavaEEComponentInfo comp = getComponentByType("POST_DEPLOY_TYPE");
    if (comp != null)
    {
      String destnDir = comp.getDestinationDirectory();
      if (destnDir != null && destnDir.endsWith(fileSeparator))
      {
        return (destnDir + comp.getFileName());
      }
      else if (destnDir != null)
      {
        return (destnDir + fileSeparator + comp.getFileName());
      }
    }

    return null;
  }

  /**
   * Without a group, this returns the first top-level component whose type equals the argument, or
   * null. With a group, it first takes the group's first element of that type, then lets a
   * matching top-level component replace it for every role except the archive. Example: a group
   * holding a plan, with a separately listed plan, yields the separately listed one. type must not
   * be null, since equals is called on it.
   */
  public JavaEEComponentInfo getComponentByType(String type)
  {
    JavaEEComponentInfo comp;
    if (isGroupComponent())
    {
      JavaEEComponentInfo retInfo = null;
      JavaEEComponentInfo groupCompInfo = getGroupComponent();

      for (JavaEEComponentInfo subInfo : groupCompInfo.getGroupElements())
      {
        if (type.equals(subInfo.getCompType()))
        {
          retInfo = subInfo;
          break;
        }
      }

      // The archive always comes from the group, even when the top-level list also has an archive
      // component.
      if ("ARCHIVE_TYPE".equals(type))
      {
        //no override for archive
        return retInfo;
      }

      for (JavaEEComponentInfo overrideInfo : m_componentList)
      {
        if (type.equals(overrideInfo.getCompType()))
        {
          retInfo = overrideInfo;
          break;
        }
      }

      return retInfo;
    }
    else
    {
      for (Iterator itr = m_componentList.iterator(); itr.hasNext();)
      {
        comp = (JavaEEComponentInfo) itr.next();
        if (type.equals(comp.getCompType()))
        {
          return comp;
        }
      }
    }

    return null;
  }

  /**
   * Never returns null; no match gives an empty list. In a group only the group's elements are
   * searched, so the top-level overrides that getComponentByType honours are not part of this
   * result.
   */
  public ArrayList<JavaEEComponentInfo> getComponentsByType(String type)
  {
    JavaEEComponentInfo comp;
    ArrayList<JavaEEComponentInfo> rValue = new ArrayList<JavaEEComponentInfo>();
    if (isGroupComponent())
    {
      JavaEEComponentInfo groupCompInfo = getGroupComponent();
      for (JavaEEComponentInfo subInfo : groupCompInfo.getGroupElements())
      {
        if (type.equals(subInfo.getCompType()))
        {
          rValue.add(subInfo);
        }
      }
    }
    else
    {
      for (Iterator itr = m_componentList.iterator(); itr.hasNext();)
      {
        comp = (JavaEEComponentInfo) itr.next();
        if (type.equals(comp.getCompType()))
        {
          rValue.add(comp);
        }
      }
    }

    return rValue;
  }

  /*
   * Set the default destination path of every component to the given path.
   */
  public void setDefaultDestinationPath(String emStagePath)
  {
    JavaEEComponentInfo comp;
    for (Iterator itr = m_componentList.iterator(); itr.hasNext();)
    {
      comp = (JavaEEComponentInfo) itr.next();
      // Only components whose directory differs from the given path are written.
      if (!comp.getDestinationDirectory().equals(emStagePath))
      {
        comp.setDestinationDirectory(emStagePath);
      }
    }
  }

  /**
   * Rewrites the WLS home part of each destination directory through JavaEEDPUtil.replaceWLSHome.
   * Additional files and target execution scripts are skipped and keep their directories as given.
   */
  public void replaceWLSHomeForAdminServerComps(String wlsHome, String fileSeparator)
  {
    for (JavaEEComponentInfo comp : m_componentList)
    {
      if (!"ADDITIONAL_TYPE".equals(comp.getCompType()) && !"TARGET_EXECUTION_TYPE".equals(comp.getCompType()))
        comp.setDestinationDirectory(JavaEEDPUtil.replaceWLSHome(comp.getDestinationDirectory(), wlsHome, fileSeparator));
    }
  }

  /**
   * @param applicationName the applicationName to set
   */
  public void setApplicationName(String applicationName)
  {
    this.applicationName = applicationName;
  }

  /**
   * @return the applicationName
   */
  public String getApplicationName()
  {
    return applicationName;
  }

  /**
   * @param applicationVersion the applicationVersion to set
   */
  public void setApplicationVersion(String applicationVersion)
  {
    this.applicationVersion = applicationVersion;
  }

  /**
   * @return the applicationVersion
   */
  public String getApplicationVersion()
  {
    return applicationVersion;
  }

  /**
   * @param planVersion String set the plan version
   */
  public void setPlanVersion(String planVersion)
  {
    this.planVersion = planVersion;
  }

  /**
   * @return String the plan version
   */
  public String getPlanVersion()
  {
    return planVersion;
  }

  public void setStagingMode(String stagingMode)
  {
    this.stagingMode = stagingMode;
  }

  public String getStagingMode()
  {
    return stagingMode;
  }

  public void setDistribution(String distribution)
  {
    this.distribution = distribution;
  }

  public String getDistribution()
  {
    return distribution;
  }

  public void setRetirementPolicyTimeout(boolean retirementPolicyTimeout)
  {
    this.retirementPolicyTimeout = retirementPolicyTimeout;
  }

  public boolean getRetirementPolicyTimeout()
  {
    return retirementPolicyTimeout;
  }

  public void setRetirementPolicyFinish(boolean retirementPolicyFinish)
  {
    this.retirementPolicyFinish = retirementPolicyFinish;
  }

  public boolean getRetirementPolicyFinish()
  {
    return retirementPolicyFinish;
  }

  public void setRetirementTimeout(int retirementTimeout)
  {
    this.retirementTimeout = retirementTimeout;
  }

  public int getRetirementTimeout()
  {
    return retirementTimeout;
  }

  public void setOrder(int order)
  {
    this.order = order;
  }

  public int getOrder()
  {
    return order;
  }

  public void setApplicationIdentifier(String applicationIdentifier)
  {
    this.applicationIdentifier = applicationIdentifier;
  }

  public String getApplicationIdentifier()
  {
    return applicationIdentifier;
  }

  public void setIsLibrary(boolean isLibrary)
  {
    this.isLibrary = isLibrary;
  }

  public boolean isIsLibrary()
  {
    return isLibrary;
  }

  public void setSpecificationVersion(String specificationVersion)
  {
    this.specificationVersion = specificationVersion;
  }

  public String getSpecificationVersion()
  {
    return specificationVersion;
  }

  public void setImplementationVersion(String implementationVersion)
  {
    this.implementationVersion = implementationVersion;
  }

  public String getImplementationVersion()
  {
    return implementationVersion;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;

    // Selecting this application also calls the deployment manager's resetApplicationSelection
    // with this name; deselecting only clears the flag.
    if (selected)
    {
      getDeploymentManager().resetApplicationSelection(applicationName);
    }
  }

  private DeploymentManager getDeploymentManager()
  {
    // Fetched from the page-flow scope on each call, so setSelected(true) needs that scope to hold
    // the deployment manager.
    return (DeploymentManager) EMObjectUtil.getEMObject("pageFlowScope.emas_model_javaeeprov_deploymentManager");
  }

  public boolean isSelected()
  {
    return selected;
  }

  public void setExistingApplicationVersion(String existingApplicationVersion)
  {
    this.existingApplicationVersion = existingApplicationVersion;
  }

  public String getExistingApplicationVersion()
  {
    return existingApplicationVersion;
  }

  public boolean hasAddnlFilesOrExecScript()
  {
    // True when at least one additional file or target execution script is found, using the
    // group-aware lookup.
    if (getComponentByType("ADDITIONAL_TYPE") == null && getComponentByType("TARGET_EXECUTION_TYPE") == null)
      return false;
    return true;
  }

  public boolean hasExecutionScripts()
  {
    if (getComponentByType("TARGET_EXECUTION_TYPE") != null)
      return true;
    return false;
  }

  public List<String> getTargetExecutionScriptPaths(String fileSeparator, String wlsHome)
  {
    List<String> execScriptPathList = new ArrayList<String>();

    // Unlike the other path getters, this first rewrites the WLS home in each directory. It also
    // adds a null entry for a script whose directory is null, so the result has one entry per
    // target execution component.
    ArrayList<JavaEEComponentInfo> compList = getComponentsByType("TARGET_EXECUTION_TYPE");
    Iterator<JavaEEComponentInfo> itr = compList.iterator();

    while (itr.hasNext())
    {
      JavaEEComponentInfo compInfo = itr.next();
      String path = null;
      if (compInfo == null)
        continue;

      String destnDir = compInfo.getDestinationDirectory();
      destnDir = JavaEEDPUtil.replaceWLSHome(destnDir, wlsHome, fileSeparator);
      if (destnDir != null && destnDir.endsWith(fileSeparator))
      {
        path = destnDir + compInfo.getFileName();
      }
      else if (destnDir != null)
      {
        path = destnDir + fileSeparator + compInfo.getFileName();
      }
      execScriptPathList.add(path);
    }

    return execScriptPathList;
  }

  public void setSimpleAppName(String simmpleAppName)
  {
    this.simpleAppName = simmpleAppName;
  }

  public String getSimpleAppName()
  {
    return simpleAppName;
  }

  public void setApplicationInfo(ApplicationInfo inf)
  {
    // Copies every field of inf. The component list reference is shared rather than copied, so
    // component changes made through either object show in both; getObjectCopy gives an
    // independent copy.
    this.applicationName = inf.applicationName;
    this.applicationVersion = inf.applicationVersion;
    this.existingApplicationVersion = inf.existingApplicationVersion;
    this.applicationIdentifier = inf.applicationIdentifier;
    this.isLibrary = inf.isLibrary;

    this.specificationVersion = inf.specificationVersion;
    this.implementationVersion = inf.implementationVersion;
    this.planVersion = inf.planVersion;

    this.simpleAppName = inf.simpleAppName;
    this.stagingMode = inf.stagingMode;
    this.distribution = inf.distribution;

    this.retirementPolicyFinish = inf.retirementPolicyFinish;
    this.retirementPolicyTimeout = inf.retirementPolicyTimeout;
    this.retirementTimeout = inf.retirementTimeout;

    this.m_componentList = inf.m_componentList;
    this.order = inf.order;
    this.selected = inf.selected;

    this.m_appDetailsSaved = inf.m_appDetailsSaved;
  }

  public ApplicationInfo getObjectCopy() throws Exception
  {
    // Deep copy by a serialization round trip through a byte array; everything reachable from this
    // object, components included, must be Serializable or writeObject throws
    // NotSerializableException.
    ByteArrayOutputStream byteArrOs = new ByteArrayOutputStream();
    ObjectOutputStream objOs = new ObjectOutputStream(byteArrOs);
    objOs.writeObject(this);
    objOs.flush();
    objOs.close();

    ByteArrayInputStream byteArrIs = new ByteArrayInputStream(byteArrOs.toByteArray());
    ObjectInputStream objIs = new ObjectInputStream(byteArrIs);
    Object deepCopy = objIs.readObject();
    objIs.close();

    return (ApplicationInfo) deepCopy;
  }

  public JavaEEComponentInfo getGroupComponent()
  {
    // Returns the first component flagged as a group, or null; the type lookups call it only after
    // isGroupComponent has found one.
    for (JavaEEComponentInfo inf : m_componentList)
    {
      if (inf.isGroupComponent())
      {
        return inf;
      }
    }

    return null;
  }

  public boolean isGroupComponent()
  {
    boolean retValue = false;
    if (m_componentList != null)
    {
      for (JavaEEComponentInfo inf : m_componentList)
      {
        if (inf.isGroupComponent())
        {
          retValue = true;
          break;
        }
      }
    }

    return retValue;
  }
}
