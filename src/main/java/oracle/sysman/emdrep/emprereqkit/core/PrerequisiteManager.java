package oracle.sysman.emdrep.emprereqkit.core;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitArguments;
import oracle.sysman.emSDK.emdrep.emprereqkit.GenericPrerequisiteResult;
import oracle.sysman.emdrep.emprereqkit.command.ICommandLauncher;
import oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger;
import oracle.sysman.emdrep.emprereqkit.variables.VariableManager;
import oracle.sysman.emdrep.emprereqkit.xsd.Command;
import oracle.sysman.emdrep.emprereqkit.xsd.ComponentType;
import oracle.sysman.emdrep.emprereqkit.xsd.Condition;
import oracle.sysman.emdrep.emprereqkit.xsd.ObjectFactory;
import oracle.sysman.emdrep.emprereqkit.xsd.PrerequisiteType;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the prerequisite files and runs their checks.
 *
 * A prerequisite file (any *.xml of the prerequisite folder but configurations.xml) holds
 * Component elements:
 *
 * <pre>
 * &lt;Component id="repository" dependsOn=""&gt;
 *   &lt;Prerequisite name="DB_VERSION" severity="ERROR" recommendation="..."&gt;
 *     &lt;Command type="SQL_INLINE"&gt;SELECT ...&lt;/Command&gt;
 *     &lt;Condition type="relational"&gt;${DB_VERSION} GE 11.2.0.4&lt;/Condition&gt;
 *     &lt;CorrectiveAction type="PL_SQL"&gt;BEGIN ... END;&lt;/CorrectiveAction&gt;
 *     &lt;PostCorrectiveAction type="SQL_INLINE"&gt;UPDATE ...&lt;/PostCorrectiveAction&gt;
 *   &lt;/Prerequisite&gt;
 * &lt;/Component&gt;
 * </pre>
 *
 * A check runs its command (the output becomes the component's variable of the check's name),
 * then passes when its condition holds.
 */
public class PrerequisiteManager
{
  public static final String PASS = "Pass";
  public static final String FAIL = "Fail";
  public static final String NOT_EXECUTED = "Not Executed";

  public static final String CONFIGURATIONS_FILE = "configurations.xml";

  /** The parts of the text that the regular expression matches, in order. */
  public static List getFound(String text, String regex)
  {
    List<String> found = new ArrayList<String>();
    Matcher m = Pattern.compile(regex).matcher(text);
    while (m.find())
      found.add(m.group());
    return found;
  }

  /**
   * The text with a backslash before each character that a regular expression or a replacement
   * gives a meaning to, so that it stands for itself in both.
   */
  public static String insertEscapeChars(String text)
  {
    StringBuilder sb = new StringBuilder();
    for (char c : text.toCharArray())
    {
      if ("\\$.^|?*+()[]{}".indexOf(c) != -1)
        sb.append('\\');
      sb.append(c);
    }
    return sb.toString();
  }

  /** The components of every prerequisite file of the folder, by file name then in file order. */
  public static List<ComponentType> loadComponents(File dir) throws EMPKException
  {
    List<ComponentType> comps = new ArrayList<ComponentType>();
    File[] files = dir.listFiles();
    if (files == null)
      throw new EMPKException("PREREQ_XML_LOC_NOT_FOUND", "PrerequisiteManager", "loadComponents", dir.getPath(), null);
    Arrays.sort(files);
    ObjectFactory factory = new ObjectFactory();
    for (File f : files)
    {
      if (!f.getName().endsWith(".xml") || f.getName().equals(CONFIGURATIONS_FILE))
        continue;
      NodeList nodes;
      try
      {
        nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName("Component");
      }
      catch (Exception e)
      {
        throw new EMPKException("INVALID_PREREQ_XML", "PrerequisiteManager", "loadComponents", f.getPath() + ": " + e.getMessage(), null);
      }
      for (int i = 0; i < nodes.getLength(); i++)
      {
        Element c = (Element)nodes.item(i);
        ComponentType comp = factory.createComponentType();
        comp.setId(c.getAttribute("id"));
        comp.setDependsOn(c.getAttribute("dependsOn"));
        NodeList prereqs = c.getElementsByTagName("Prerequisite");
        for (int j = 0; j < prereqs.getLength(); j++)
        {
          Element p = (Element)prereqs.item(j);
          PrerequisiteType prereq = factory.createPrerequisiteType();
          prereq.setName(p.getAttribute("name"));
          prereq.setSeverity(p.getAttribute("severity"));
          prereq.setRecommendation(p.getAttribute("recommendation"));
          prereq.setCommand(command(factory, p, "Command"));
          prereq.setCorrectiveAction(command(factory, p, "CorrectiveAction"));
          prereq.setPostCorrectiveAction(command(factory, p, "PostCorrectiveAction"));
          Element cond = child(p, "Condition");
          if (cond != null)
          {
            Condition condition = factory.createCondition();
            condition.setType(cond.getAttribute("type"));
            condition.setValue(cond.getTextContent().trim());
            prereq.setCondition(condition);
          }
          comp.getPrerequisite().add(prereq);
        }
        comps.add(comp);
      }
    }
    return comps;
  }

  private static Command command(ObjectFactory factory, Element parent, String name)
  {
    Element e = child(parent, name);
    if (e == null)
      return null;
    Command cmd = factory.createCommand();
    cmd.setType(e.getAttribute("type"));
    cmd.setValue(e.getTextContent().trim());
    return cmd;
  }

  private static Element child(Element parent, String name)
  {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element && name.equals(n.getNodeName()))
        return (Element)n;
    }
    return null;
  }

  /** The check as it is, not run. */
  public static GenericPrerequisiteResult showPrerequisite(PrerequisiteType prereq)
  {
    GenericPrerequisiteResult result = newResult(prereq);
    result.setStatus(NOT_EXECUTED);
    return result;
  }

  /**
   * Runs the check: its command's output (through the launcher) becomes the component's variable
   * of the check's name, then the check passes when its condition holds (a check without a
   * condition passes when its command runs). A command that fails, or a condition that can't be
   * evaluated, fails the check with the error.
   */
  public static GenericPrerequisiteResult runPrerequisite(ComponentType comp, PrerequisiteType prereq,
                                                         ICommandLauncher launcher, IProgressListener ipl,
                                                         EMPrereqKitArguments args, IEMPrereqKitLogger logger)
  {
    GenericPrerequisiteResult result = newResult(prereq);
    try
    {
      if (prereq.getCommand() != null)
      {
        String output = launcher.executeQuery(comp, prereq.getCommand(), ipl, args).getOutput();
        VariableManager.setVariableValue(comp.getId(), prereq.getName(), output);
        result.setOutStr(output);
      }
      boolean passed = prereq.getCondition() == null
                       || new ConditionHandler(logger).isConditionSatisfied(prereq.getCondition(), comp);
      result.setStatus(passed ? PASS : FAIL);
    }
    catch (SQLException e)
    {
      logger.logError("Prerequisite " + prereq.getName() + " of " + comp.getId() + " failed", e);
      result.setStatus(FAIL);
      result.setErrorCode(String.valueOf(e.getErrorCode()));
      result.setErrStr(e.getMessage());
    }
    catch (EMPKException e)
    {
      logger.logError("Prerequisite " + prereq.getName() + " of " + comp.getId() + " failed", e);
      result.setStatus(FAIL);
      result.setErrorCode(e.getId());
      result.setErrStr(e.getMessage());
    }
    logger.logInfo("Prerequisite " + prereq.getName() + " of " + comp.getId() + ": " + result.getStatus());
    return result;
  }

  private static GenericPrerequisiteResult newResult(PrerequisiteType prereq)
  {
    GenericPrerequisiteResult result = new GenericPrerequisiteResult();
    result.setName(prereq.getName());
    result.setSeverity(prereq.getSeverity());
    result.setRecommendation(prereq.getRecommendation());
    result.setRecommendationParamList(new ArrayList<String>());
    return result;
  }
}
