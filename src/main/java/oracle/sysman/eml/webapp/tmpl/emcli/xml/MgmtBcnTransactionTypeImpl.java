/*
 * Implements a transaction definition on an XML element whose six parts are child elements in
 * namespace "template", each in its own numbered slot. A setter stores a part under its element
 * name and slot. A getter asks the base class for that slot and passes a new default wrapper built
 * on the owner document. populateNodeArray maps an existing element's children to slots by name
 * before the getters read them. The three threshold getters share one return type and differ only
 * in element name and slot, so a wrong name or index would silently swap them.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.jaxb.JaxbNode;

public class MgmtBcnTransactionTypeImpl extends JaxbNode
                               implements
                                           MgmtBcnTransactionType
{
    public MgmtBcnTransactionTypeImpl()
    {
    }
    public MgmtBcnTransactionTypeImpl(oracle.xml.parser.v2.XMLDocument domDoc)
    {
        // A node created from a document gets element name mgmt_bcn_transactionType in namespace
        // "template" by default.
        super("mgmt_bcn_transactionType", "template", domDoc);
    }
    public MgmtBcnTransactionTypeImpl(String p0, String p1, oracle.xml.parser.v2.XMLDocument domDoc)
    {
        super(p0,p1,domDoc);
    }
    public MgmtBcnTransactionTypeImpl(oracle.xml.parser.v2.XMLElement storage)
    {
        super(storage);
    }
    public void setMgmtBcnTxnWithProps(MgmtBcnTxnWithPropsType value)
    {
        // The value must be a JaxbNode or the cast throws; it is stored under
        // mgmt_bcn_txn_with_props in slot 0.
        super.setElement("mgmt_bcn_txn_with_props", "template", (JaxbNode)value, MgmtBcnTransactionTypeImpl.N_MgmtBcnTxnWithProps);
    }
    public MgmtBcnTxnWithPropsType getMgmtBcnTxnWithProps()
    {
        // Each call builds a new MgmtBcnTxnWithPropsTypeImpl on the owner document and passes it
        // to getElement with slot 0.
        return (MgmtBcnTxnWithPropsType)(super.getElement("mgmt_bcn_txn_with_props", "template", new  MgmtBcnTxnWithPropsTypeImpl(getOwnerDocument()), MgmtBcnTransactionTypeImpl.N_MgmtBcnTxnWithProps));
    }
    public void setStepsDefnWithProps(MgmtBcnStepWithPropsArray value)
    {
        // Steps are stored under steps_defn_with_props in slot 1.
        super.setElement("steps_defn_with_props", "template", (JaxbNode)value, MgmtBcnTransactionTypeImpl.N_StepsDefnWithProps);
    }
    public MgmtBcnStepWithPropsArray getStepsDefnWithProps()
    {
        return (MgmtBcnStepWithPropsArray)(super.getElement("steps_defn_with_props", "template", new  MgmtBcnStepWithPropsArrayImpl(getOwnerDocument()), MgmtBcnTransactionTypeImpl.N_StepsDefnWithProps));
    }
    public void setStepgroupsDefn(MgmtBcnStepgroupArray value)
    {
        super.setElement("stepgroups_defn", "template", (JaxbNode)value, MgmtBcnTransactionTypeImpl.N_StepgroupsDefn);
    }
    public MgmtBcnStepgroupArray getStepgroupsDefn()
    {
        // Step groups are read from stepgroups_defn in slot 2, with a new
        // MgmtBcnStepgroupArrayImpl passed in on each call.
        return (MgmtBcnStepgroupArray)(super.getElement("stepgroups_defn", "template", new  MgmtBcnStepgroupArrayImpl(getOwnerDocument()), MgmtBcnTransactionTypeImpl.N_StepgroupsDefn));
    }
    public void setTxnThresholds(MgmtBcnThresholdArray value)
    {
        // Transaction-level thresholds use element txn_thresholds and slot 3.
        super.setElement("txn_thresholds", "template", (JaxbNode)value, MgmtBcnTransactionTypeImpl.N_TxnThresholds);
    }
    public MgmtBcnThresholdArray getTxnThresholds()
    {
        return (MgmtBcnThresholdArray)(super.getElement("txn_thresholds", "template", new  MgmtBcnThresholdArrayImpl(getOwnerDocument()), MgmtBcnTransactionTypeImpl.N_TxnThresholds));
    }
    public void setStepThresholds(MgmtBcnThresholdArray value)
    {
        // Step-level thresholds use element step_thresholds and slot 4; they have the same type as
        // the transaction ones, so only the name and slot keep them apart.
        super.setElement("step_thresholds", "template", (JaxbNode)value, MgmtBcnTransactionTypeImpl.N_StepThresholds);
    }
    public MgmtBcnThresholdArray getStepThresholds()
    {
        return (MgmtBcnThresholdArray)(super.getElement("step_thresholds", "template", new  MgmtBcnThresholdArrayImpl(getOwnerDocument()), MgmtBcnTransactionTypeImpl.N_StepThresholds));
    }
    public void setStepgroupThresholds(MgmtBcnThresholdArray value)
    {
        // Step-group thresholds use element stepgroup_thresholds and slot 5.
        super.setElement("stepgroup_thresholds", "template", (JaxbNode)value, MgmtBcnTransactionTypeImpl.N_StepgroupThresholds);
    }
    public MgmtBcnThresholdArray getStepgroupThresholds()
    {
        // Like the other threshold getters, this builds a new MgmtBcnThresholdArrayImpl on the
        // owner document for each call.
        return (MgmtBcnThresholdArray)(super.getElement("stepgroup_thresholds", "template", new  MgmtBcnThresholdArrayImpl(getOwnerDocument()), MgmtBcnTransactionTypeImpl.N_StepgroupThresholds));
    }
    public void populateNodeArray(oracle.xml.parser.v2.XMLNode storage)
    {
        String localName;
        String nsURI;
        int i = 0;
        for (oracle.xml.parser.v2.XMLNode child = (oracle.xml.parser.v2.XMLNode)storage.getFirstChild();
                             child != null;
                             i++, child = (oracle.xml.parser.v2.XMLNode)child.getNextSibling()) {
            localName = child.getLocalName();
            nsURI = child.getNamespaceURI();
            // Nodes without a local name, such as text nodes, are skipped.
            if (localName == null)
                continue;
            if (nsURI == null)
                nsURI = "";
            // The checks are separate ifs rather than else-if, but each names a different element,
            // so a child matches at most one; for example, step_thresholds in "template" goes to
            // slot 4.
            if (localName != null && localName.equals("mgmt_bcn_txn_with_props")&&nsURI.equals("template")) {
                super.setNodeArrayValue(MgmtBcnTransactionTypeImpl.N_MgmtBcnTxnWithProps, child);
            }
            if (localName != null && localName.equals("steps_defn_with_props")&&nsURI.equals("template")) {
                super.setNodeArrayValue(MgmtBcnTransactionTypeImpl.N_StepsDefnWithProps, child);
            }
            if (localName != null && localName.equals("stepgroups_defn")&&nsURI.equals("template")) {
                super.setNodeArrayValue(MgmtBcnTransactionTypeImpl.N_StepgroupsDefn, child);
            }
            if (localName != null && localName.equals("txn_thresholds")&&nsURI.equals("template")) {
                super.setNodeArrayValue(MgmtBcnTransactionTypeImpl.N_TxnThresholds, child);
            }
            if (localName != null && localName.equals("step_thresholds")&&nsURI.equals("template")) {
                super.setNodeArrayValue(MgmtBcnTransactionTypeImpl.N_StepThresholds, child);
            }
            if (localName != null && localName.equals("stepgroup_thresholds")&&nsURI.equals("template")) {
                super.setNodeArrayValue(MgmtBcnTransactionTypeImpl.N_StepgroupThresholds, child);
            }
        }
        // The base class runs after all six slots have been registered.
        super.populateNodeArray(storage);
    }
    /**
     * Element names by slot, from 0 to 5; the order must match the N_ constants below.
     */
    static final protected java.lang.Object[] _MgmtBcnTransactionType = new java.lang.Object[] {"mgmt_bcn_txn_with_props", "steps_defn_with_props", "stepgroups_defn", "txn_thresholds", "step_thresholds", "stepgroup_thresholds"};
    protected java.lang.Object[] getSchemaObject()
    {
        return MgmtBcnTransactionTypeImpl._MgmtBcnTransactionType;
    }
    /**
     * Slot indexes 0 to 5 that tie each accessor and populateNodeArray branch to its entry in the
     * schema descriptor.
     */
    static final protected int N_MgmtBcnTxnWithProps = 0;
    static final protected int N_StepsDefnWithProps = 1;
    static final protected int N_StepgroupsDefn = 2;
    static final protected int N_TxnThresholds = 3;
    static final protected int N_StepThresholds = 4;
    static final protected int N_StepgroupThresholds = 5;
}
