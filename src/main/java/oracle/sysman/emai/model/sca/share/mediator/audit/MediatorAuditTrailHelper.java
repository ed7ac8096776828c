package oracle.sysman.emai.model.sca.share.mediator.audit;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.soa.management.facade.Locator;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Builds the audit tree of a mediator instance from the audit trail (XML) that the instance gives
 * through the locator: one node a stage (each element under the root), in the order of their
 * sequence attribute, the text of the element as the stage's information.
 */
public class MediatorAuditTrailHelper
{
    private static final Logger _sLog = Logger.getLogger(MediatorAuditTrailHelper.class);

    /**
     * The nodes of the instance's audit trail; null when the trail can't be had or read.
     */
    public List<AuditTreeNode> getAuditTreeModel(String instanceId, Locator locator, Locale locale)
    {
        try
        {
            String xml = (String)locator.executeComponentInstanceMethod(instanceId, "getAuditTrail", new Object[] {});
            return buildAuditTreeModel(xml);
        }
        catch (Exception e)
        {
            _sLog.error("Error reading the audit trail of mediator instance " + instanceId, e);
            return null;
        }
    }

    /**
     * The nodes of an audit trail document; null for no document.
     */
    List<AuditTreeNode> buildAuditTreeModel(String xml) throws Exception
    {
        if (xml == null || xml.trim().length() == 0)
            return null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        List<AuditTreeNode> nodes = new ArrayList<AuditTreeNode>();
        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE)
                continue;
            Element stage = (Element)child;
            String name = stage.getLocalName() != null ? stage.getLocalName() : stage.getNodeName();
            MediatorAuditTreeNode node =
                new MediatorAuditTreeNode(name, stage.getAttribute("timestamp"), stage.getTextContent().trim(),
                                          activityType(name), errorType(name), new ArrayList(), new ArrayList());
            String sequence = stage.getAttribute("sequence");
            node.setSequence(sequence.length() > 0 ? sequence : String.valueOf(nodes.size()));
            nodes.add(node);
        }
        Collections.sort(nodes, new MyCompareNodes());
        return nodes;
    }

    private static int activityType(String name)
    {
        String n = name.toLowerCase();
        if (n.contains("message"))
            return MediatorAuditTreeNode.ON_MESSAGE;
        if (n.contains("event"))
            return MediatorAuditTreeNode.ON_EVENT;
        if (n.contains("invoke"))
            return MediatorAuditTreeNode.ON_INVOKE;
        if (n.contains("publish"))
            return MediatorAuditTreeNode.ON_PUBLISH;
        if (n.contains("async"))
            return MediatorAuditTreeNode.ON_ASYNC_RESPONSE;
        if (n.contains("response"))
            return MediatorAuditTreeNode.ON_SYNC_RESPONSE;
        return -1;
    }

    private static int errorType(String name)
    {
        String n = name.toLowerCase();
        if (n.contains("fault"))
            return MediatorAuditTreeNode.FAULT;
        if (n.contains("error"))
            return MediatorAuditTreeNode.ERROR;
        return -1;
    }
}
