package oracle.sysman.emai.model.sca.share.decision;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.InstanceDN;
import oracle.sysman.emai.model.sca.share.decision.audit.DecisionAuditTrailModel;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * SCA decision (business rules) component instance model: the decision trace that the engine
 * recorded for the instance, its decision service and function, and its audit trail model.
 */
public class DecisionInstance extends SCASharedEntityModel
{
  private static final Logger _sLog = Logger.getLogger(DecisionInstance.class);

  public static String BEAN_NAME = "viewScope.decisionInstance";

  private DecisionAuditTrailModel m_auditTrailModel = null;

  private CompositeInstanceDN _compositeInstanceDN;

  private String m_decisionTrace = null;

  private String m_decisionServiceName = null;

  private String m_decisionFunctionName = null;

  public DecisionInstance(IAppModel appModel)
  {
    super(appModel);
  }

  @Override
  public void initialize()
  {
    refreshAuditTrail();
  }

  /**
   * Reads the instance again from the locator: its decision trace, service and function, and a
   * new audit trail model. An instance that is not found leaves the fields as they were.
   */
  public void refreshAuditTrail()
  {
    try
    {
      String id = ((InstanceDN) getDN()).getId();
      if (id == null)
        return;
      ComponentInstanceFilter filt = new ComponentInstanceFilter();
      filt.setId(id);
      filt.setEngineType("decision");
      List<ComponentInstance> list = getLocator().getComponentInstances(filt);
      if (list.isEmpty())
        return;
      ComponentInstance instance = list.get(0);
      m_auditTrailModel = new DecisionAuditTrailModel();
      m_decisionServiceName = instance.getComponentName();
      m_decisionTrace = instance.getAuditTrail();
      m_decisionFunctionName = firstOperation(m_decisionTrace);
      CompositeDN compositeDN = CompositeDN.parseLocatorFormat(instance.getCompositeDN());
      if (instance.getCompositeInstanceId() != null && compositeDN != null)
        _compositeInstanceDN = new CompositeInstanceDN(compositeDN, instance.getCompositeInstanceId());
    }
    catch (Exception e)
    {
      _sLog.error("Failed to read the decision instance", e);
    }
  }

  /**
   * The operation attribute of the first element of the trace that has one: the decision
   * function that the instance ran.
   */
  private static String firstOperation(String trace) throws Exception
  {
    if (trace == null || trace.length() == 0)
      return null;
    NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new InputSource(new StringReader(trace))).getElementsByTagName("*");
    for (int i = 0; i < elements.getLength(); i++)
    {
      String operation = ((Element) elements.item(i)).getAttribute("operation");
      if (operation.length() > 0)
        return operation;
    }
    return null;
  }

  public String getDecionsTrace()
  {
    return m_decisionTrace;
  }

  public String getDecisionServiceName()
  {
    return m_decisionServiceName;
  }

  public String getDecisionFunctionName()
  {
    return m_decisionFunctionName;
  }

  public DecisionAuditTrailModel getAuditTrailModel()
  {
    return m_auditTrailModel;
  }

  /**
   * The audit tree of the last refresh; none before the instance is read.
   */
  public List<AuditTreeNode> getAuditTrail(String refresh)
  {
    return m_auditTrailModel == null ? null : m_auditTrailModel.getTree();
  }

  /**
   * Drops the audit trail model; the audit tree is empty until the next refresh.
   */
  public void clearAuditTrail()
  {
    m_auditTrailModel = null;
  }

  public CompositeInstanceDN getCompositeInstanceDN()
  {
    return _compositeInstanceDN;
  }
}
