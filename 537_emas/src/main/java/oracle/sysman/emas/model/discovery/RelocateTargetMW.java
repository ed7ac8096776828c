/*
 * Moves middleware targets from their current agents to one destination agent, working one
 * source-agent group at a time, and records an outcome on every node. relocateTargets groups the
 * nodes by agent URL and resolves the source and destination agent names with getAgentName. It
 * trims each group's target instances to type and name with toArrayForRelocate and asks
 * TargetRelocate to move them. When a group fails, isAgentChanged re-reads each target from the
 * repository, so nodes that did move still count as changed. getTargetsMapToBeSavedToAgent groups
 * nodes by their new agent URL and skips nodes whose agent does not change.
 */
package oracle.sysman.emas.model.discovery;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.LogHelper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetNodeDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.TargetNodeDisc;
import oracle.sysman.emSDK.core.target.TargetRelocate;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.rsc.DiscoverySDKMsg;

/**
 * 
 * This class is responsible for relocating some Middleware targets from one
 * agent to another.
 * 
 */

public class RelocateTargetMW
{
  /**
   * Class name passed to the LogHelper calls as the logging class.
   */
  private static String sCls = "oracle.sysman.emas.model.discovery.RelocateTargetMW";

  private static final Logger m_log = Logger.getLogger(RelocateTargetMW.class);

  /**
   * Outcomes are reported only through each node's setStatus; retu is never reassigned, so the
   * returned value stays false.
   */
  public boolean relocateTargets(String pDestAgent, List pList,
      Connection pCon, String pEMUser, ResourceBundle pBundle) throws Exception
  {
    String lMthd = "relocateTargets";
    LogHelper.logIn(m_log, Level.FINEST, sCls, lMthd, "");

    boolean retu = false;
    String lErrMsg = null;

    // Resolved once for the whole list by matching the nodes' new agent names against pDestAgent,
    // so every group gets the same destination name; it stays null if no name matches.
    String lDestAgentName = getAgentName(pDestAgent, pList, false);
    // Group the nodes by their agent
    Map<String, List<MWTargetNodeDisc>> lMap = MWTargetNodeDisc
        .getAgentTargetsMap(pList);

    Set<String> lKeys = lMap.keySet();
    Locale lLocale = pBundle.getLocale();
    TargetRelocate lTargetRelocate = new TargetRelocate();

    // Each key is an agent URL whose nodes are relocated together in one TargetRelocate call.
    for (String lEMDUrl : lKeys)
    {
      List<MWTargetNodeDisc> lList = lMap.get(lEMDUrl);
      TargetInstance[] lTrgtsArray = MWTargetNodeDisc.toTargetInstanceArray(lList);

      String lStatusMsg = null;
      Throwable lCommanException = null;
      // Starts as success and changes to failed only when an error vector comes back or the call
      // throws.
      int lStatus = TargetNodeDisc.STATUS_TARGET_AGENT_CHANGED;

      try
      {
        // The source name is searched only among this group's nodes, using their current agent
        // names.
        String lSrcAgentName = getAgentName(lEMDUrl, lList, true);

        // Null or empty input gives null; otherwise the call receives fresh instances built from
        // type and name only.
        TargetInstance[] lTrgtsArrayRel = toArrayForRelocate(lTrgtsArray);
        Vector lErrorsList = lTargetRelocate.relocateRemoteMonitoringTargets(
            lTrgtsArrayRel, lSrcAgentName, lDestAgentName, pEMUser, pCon,
            lLocale);

        // A non-null result vector means errors, even if it is empty; an empty vector still marks
        // the group failed but leaves the message blank.
        if (lErrorsList != null)
        {
          lStatus = TargetNodeDisc.STATUS_PUSHED_AGENT_FAILED;
          // There are errors..
          lStatusMsg = "";
          // Each entry is read as a String[] and rendered as "first(second)". Every entry is
          // logged, but only the first two reach the status. For example, three entries give "
          // a(x)  b(y)" and three SEVERE log lines.
          int lErrSize = lErrorsList.size();
          // We populate only 2 errors
          for (int ii = 0; ii < lErrSize; ii++)
          {
            String[] lErrAray = (String[]) lErrorsList.get(ii);
            String lCurErrmsg = lErrAray[0] + "(" + lErrAray[1] + ")";
            if (ii < 2)
              lStatusMsg += "  " + lCurErrmsg;
            LogHelper.log(m_log, Level.SEVERE, sCls, lMthd, lCurErrmsg);
          }
        }
      }
      catch (Throwable th)
      {
        lStatus = TargetNodeDisc.STATUS_PUSHED_AGENT_FAILED;
        // Any Throwable, including one from the name lookups, fails the whole group with its
        // localized message.
        lStatusMsg = lErrMsg = th.getLocalizedMessage();
        LogHelper.log(m_log, Level.SEVERE, sCls, lMthd, lErrMsg, th);
        lCommanException = th;
      }
      if (lStatus == TargetNodeDisc.STATUS_PUSHED_AGENT_FAILED)
      {
        // A failure reported through the error vector has no exception, so one is made from the
        // joined messages to give each node a cause.
        if (lCommanException == null)
          lCommanException = new Exception(lStatusMsg);
        // The collected text becomes the single argument of the FAILED_MODI_AGENT_REPO_ARG1
        // pattern.
        lStatusMsg = MessageFormat.format(
            pBundle.getString("FAILED_MODI_AGENT_REPO_ARG1"), lStatusMsg);
        LogHelper
            .log(m_log, Level.INFO, sCls, lMthd,
                "Error while modifying the agent Message=" + lStatusMsg
                    + "to Agent =" + pDestAgent, lCommanException);
      }
      else
      {
        lStatusMsg = pBundle.getString("CA_AGENT_INIT");
      }

      int lNodesSize = lList.size();
      TargetManager lMngr = TargetManager.getInstance();
      String lSucMsg = pBundle.getString("CA_AGENT_INIT");
      // Group results are kept apart so that a per-node override to success below does not carry
      // over to the next node.
      int lGroupStatus = lStatus;
      String lGroupMsg = lStatusMsg;
      Throwable lGroupException = lCommanException;

      for (int ii = 0; ii < lNodesSize; ii++)
      {
        MWTargetNodeDisc lNode = lList.get(ii);
        lStatus = lGroupStatus;
        lStatusMsg = lGroupMsg;
        lCommanException = lGroupException;

        String lNodeInfo = lNode.getTargetType() + ":" + lNode.getTargetName();

        // On failure each node is checked one by one against the repository. When a node passes,
        // its status, message and exception switch to success for that node only.
        if (lStatus == TargetNodeDisc.STATUS_PUSHED_AGENT_FAILED)
        {
          // Despite the reported failure, the repository may already show
          // the new agent for this target.

          if (isAgentChanged(lNode, pDestAgent, lMngr, pCon))
          {
            LogHelper
                .log(
                    m_log,
                    Level.INFO,
                    sCls,
                    lMthd,
                    lNodeInfo
                        + " agent is changed to="
                        + pDestAgent
                        + " tagging the node agent change as success. However there are few issues. look at exception.");
            // This node is marked as changed and its exception cleared; the other nodes still
            // start from the group failure.
            lStatusMsg = lSucMsg;
            lStatus = TargetNodeDisc.STATUS_TARGET_AGENT_CHANGED;
            lCommanException = null;
          }
          else
          {
            LogHelper.log(m_log, Level.INFO, sCls, lMthd, "Failed! Modify agent for "
                + lNodeInfo + " Old agent=" + lNode.getAgentConfiguredEMDURL()
                + " new agent= " + pDestAgent);
          }
        }

        // Every node in the group receives a status, whether it succeeded or failed.
        lNode.setStatus(lStatusMsg, lStatus, lCommanException);
        if (lStatus == TargetNodeDisc.STATUS_TARGET_AGENT_CHANGED)
        {
          LogHelper.log(m_log, Level.INFO, sCls, lMthd, "Success! Modify agent for "
              + lNodeInfo + " Old agent=" + lNode.getAgentConfiguredEMDURL()
              + " new agent= " + pDestAgent);
        }
      }
    }
    LogHelper.logOut(m_log, Level.FINEST, sCls, lMthd, "");

    return retu;
  }

  /**
   * Get the Agent NAme using EM DURL
   * 
   * @param pEMDUrl
   * @param pList
   * @param pIsCurrentAgent
   * @return the Agent NAme using EM DURL
   */
  private String getAgentName(String pEMDUrl, List pList,
      boolean pIsCurrentAgent)
  {
    // Returns the first node name (current or new, per pIsCurrentAgent) that occurs inside
    // pEMDUrl, or null if none does.
    String retu = null;
    int lSize = pList.size();
    for (int ii = 0; ii < lSize; ii++)
    {
      TargetNodeDisc lNode = (TargetNodeDisc) pList.get(ii);
      String lName = null;
      if (pIsCurrentAgent)
        lName = lNode.getAgentConfiguredName();
      else
        lName = lNode.getAgentConfiguredNewName();
      if (pEMDUrl.indexOf(lName) > 0)
      {
        retu = lName;
        break;
      }
    }
    return retu;
  }

  /**
   * Checks if the agent of the target has been changed to the new agent.
   * 
   * @param pNode
   * @param pNewAgentUrl
   * @param pMgr
   * @param pCon
   * @return true if the agent of the target has been changed to the new agent.
   */
  private boolean isAgentChanged(MWTargetNodeDisc pNode, String pNewAgentUrl,
      TargetManager pMgr, Connection pCon)
  {


    // Returns true only if the repository's EMD URL for the node's target equals pNewAgentUrl
    // exactly. A null node or instance gives false, and any Throwable from the lookup is logged at
    // FINEST and also gives false.
    String lMthd = "isAgentChanged";
    boolean retu = false;
    try
    {
      if (pNode == null)
        return retu;
      TargetInstance lInst = pNode.getTargetInstance();
      if (lInst == null)
        return retu;
      TargetInstance lInstInRepo = pMgr.getTargetInstance(lInst.getName(),
          lInst.getType(), pCon);
      // A null repository instance makes this line throw NullPointerException, which the catch
      // below turns into false.
      String lEMDUrlRepo = lInstInRepo.getEmdUrl();
      if (pNewAgentUrl.equals(lEMDUrlRepo))
        retu = true;
    }
    catch (Throwable th)
    {
      LogHelper.log(m_log, Level.FINEST, sCls, lMthd, "Error- Target "
          + pNode.getTargetType() + ":" + pNode.getTargetName(), th);
    }

    return retu;
  }

  /**
   * Log the errors found during relocate.
   * 
   * @param pContext
   * @param pVector
   */
  private void logErrors(String pContext, Vector pVector)
  {
    // Null or empty vectors log nothing; each entry is logged at info level as its String.valueOf
    // text after the context and "....".
    if (pVector != null && pVector.size() >= 1)
    {
      int lSize = pVector.size();
      for (int ii = 0; ii < lSize; ii++)
      {
        String lMsg = String.valueOf(pVector.get(ii));
        m_log.info(pContext + "...." + lMsg, new Object[]{});
      }
    }

  }

  /**
   * Groups nodes by their new agent EMD URL, keeping list order within each group. For example,
   * A(u1→u2), B(u1→u1) and C(u3→u2) give {u2:[A,C]}.
   */
  static Map<String, List<MWTargetNodeDisc>> getTargetsMapToBeSavedToAgent(
      List<TargetNodeDisc> pList, Locale pLocale) throws Exception
  {
    String lMthd = "getTargetsMapToBeSavedToAgent";
    LogHelper.logIn(m_log, Level.FINEST, sCls, lMthd, "");

    Locale lLocale = pLocale;
    // A null locale falls back to English for the bundle lookup.
    if (lLocale == null)
      lLocale = Locale.ENGLISH;
    ResourceBundle.getBundle(
        DiscoverySDKMsg.class.getName(), lLocale);

    Map<String, List<MWTargetNodeDisc>> retu = new HashMap<String, List<MWTargetNodeDisc>>();

    int lSize = pList.size();
    for (int ii = 0; ii < lSize; ii++)
    {
      TargetNodeDisc lDisc = (TargetNodeDisc) pList.get(ii);
      String lNewAgent = lDisc.getAgentConfiguredNewEMDURL();
      String lOldAgent = lDisc.getAgentConfiguredEMDURL();
      // Since we may get several nodes we group them by the destination
      // agent
      if (lNewAgent == null || lOldAgent.equals(lNewAgent))
      {
        // Nodes with no new agent, or whose new URL equals the old one, need no relocation.
        continue;
      }
      String lEMDUrl = lNewAgent;

      // The first node for a URL creates its list; later nodes append to it.
      List lList = retu.get(lEMDUrl);
      if (lList == null)
      {
        lList = new ArrayList();
        retu.put(lEMDUrl, lList);
      }

      lList.add(lDisc);
    }
    LogHelper.logOut(m_log, Level.FINEST, sCls, lMthd, "");
    return retu;
  }

  /**
   * Null slots stay null at the same index, so the result keeps the input's length and order.
   */
  private static TargetInstance[] toArrayForRelocate(TargetInstance[] pArray)
  {
    if (pArray == null || pArray.length == 0)
      return null;
    TargetInstance[] retu = new TargetInstance[pArray.length];
    for (int ii = 0; ii < pArray.length; ii++)
    {
      TargetInstance lEInst = pArray[ii];
      if (lEInst == null)
      {

        retu[ii] = null;
      }
      else
        retu[ii] = new TargetInstance(lEInst.getType(), lEInst.getName());
    }

    return retu;
  }

}
