/*
 * Supplies the node table for a cluster or cache page: initializeData picks the association used
 * to find nodes and builds the table header, and getNodes sends the association, status filter,
 * node list and target to the node business object. The association is app_composite_contains,
 * except for oracle_coherence_cache targets, which use deployed_on. Status and category are read
 * only when initializeData builds the header, so changing them later does not alter the header
 * unless setHeader is called; setAssociation after initialization replaces the chosen association.
 */
package oracle.sysman.as.coherence.model.node;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.coherence.model.bo.ICoherenceBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.CoherenceDetailsQueryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.dao.NodeDetailsDAO;
import oracle.sysman.as.coherence.model.dvo.NodeInfo;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class NodeDetailsModelBean extends GenericCoherenceModel
{

  public static final String  BEAN_NAME = "viewScope.emas_model_coherence_nodeDetailsModel";

  private String              m_association;

  /**
   * Availability code used as a filter and in the header; 100 is shown as the localized UNKNOWN
   * text rather than looked up.
   */
  private Integer              m_status;

  /**
   * Passed to the query as its filtered targets.
   */
  private List                m_nodeList;

  private NodeDetailsDAO      m_nodeDetailsDAO;

  private String              header;

  private String              m_category;

  private static final LoggerWrapper m_log      = new LoggerWrapper(NodeDetailsModelBean.class);

  @Override
  public void initializeData()
  {
    m_log.debug("++++++++++++++ Initialized NodeDetailsModelBean class +++++++++++++++++");
    super.initializeData();
    m_association = "app_composite_contains";
    // Cache targets are linked to their nodes through deployed_on, while every other type keeps
    // app_composite_contains.
    if (this.getTargetType() != null && this.getTargetType().equals("oracle_coherence_cache"))
    {
      m_association = "deployed_on";
    }
    m_nodeDetailsDAO = new NodeDetailsDAO();
    this.createHeader();
  }

  public List<NodeInfo> getNodes()
  {
    ICoherenceBO bo = null;

    try
    {
      TargetInstance target = getTargetInstance();
      // Only TargetException is caught; if it is thrown, an empty node list is returned.
      bo = BOFactoryBean.getCoherenceBOBean("oracle_coherence_node", target);
    }
    catch (TargetException e)
    {
      m_log.error("Error in fetching node details", e);
      // A failed lookup gives an empty table rather than an error; exceptions raised by
      // bo.getNodes below are not caught here.
      return new ArrayList<NodeInfo>();
    }

    CoherenceDetailsQueryBean queryBean = new CoherenceDetailsQueryBean();
    queryBean.setAssociation(m_association);
    queryBean.setStatus(m_status);
    queryBean.setFilteredTargets(m_nodeList);
    queryBean.setTargetName(getTargetName());
    queryBean.setTargetType(getTargetType());
    List<NodeInfo> nodeTableData = bo.getNodes(queryBean);
    return nodeTableData;
  }

  public void setAssociation(String m_association)
  {
    this.m_association = m_association;
  }

  public String getAssociation()
  {
    return m_association;
  }

  public void setStatus(Integer m_status)
  {
    this.m_status = m_status;
  }

  public Integer getStatus()
  {
    return m_status;
  }

  public void setNodeList(List nodeList)
  {
    this.m_nodeList = nodeList;
  }

  public List getNodeList()
  {
    return m_nodeList;
  }

  public void setHeader(String header)
  {
    this.header = header;
  }

  public String getHeader()
  {
    return header;
  }

  public void setCategory(String m_category)
  {
    this.m_category = m_category;
  }

  public String getCategory()
  {
    return m_category;
  }

  private void createHeader()
  {
    // The default header stays unless both status and category are set and the category is one of
    // the three names checked below.
    header = CoherenceUtil.getResourceString("ALL_NODES_DEFAULT");
    String displayTgtName = "";
    String statusMsg = "";
    if (this.getTargetType() != null && this.getTargetType().equals("oracle_coherence"))
    {
      displayTgtName = getTargetName();
    }
    else if (this.getTargetType() != null && this.getTargetType().equals("oracle_coherence_cache"))
    {
      try
      {
        TargetInstance tgtInstance = getTargetInstance();
        displayTgtName = tgtInstance.getProperty("CacheName");
      }
      catch (TargetException te)
      {
        m_log.error("Target instance did not get created for the target : " + getTargetName(), te);
      }
    }

    // Both values must be set; with only one of them the header stays at the default.
    if ((m_status != null || m_category != null))
    {
      if (m_status != null && m_category != null)
      {
        // Example: status 100 with category STORAGE formats ALL_NODES_STORAGE_CATEGORY with the
        // UNKNOWN text; any other status is looked up through AvailState.
        if (m_status != 100)
        {
          statusMsg = AvailState.getAvailState(m_status, 99).getStatus();
        }
        else
        {
          statusMsg = CoherenceUtil.getResourceString("UNKNOWN");
        }

        // A category other than TOTAL, STORAGE or NON_STORAGE keeps the default header.
        if (m_category.equals("TOTAL"))
        {
          header = MessageFormat.format(CoherenceUtil.getResourceString("ALL_NODES_TOT_CATEGORY"), new String[]
          { statusMsg });
        }
        else if (m_category.equals("STORAGE"))
        {
          header = MessageFormat.format(CoherenceUtil.getResourceString("ALL_NODES_STORAGE_CATEGORY"), new String[]
          { statusMsg });
        }
        else if (m_category.equals("NON_STORAGE"))
        {
          header = MessageFormat.format(CoherenceUtil.getResourceString("ALL_NODES_NONSTORAGE_CATEGORY"), new String[]
          { statusMsg });
        }
      }

    }
  }

}
