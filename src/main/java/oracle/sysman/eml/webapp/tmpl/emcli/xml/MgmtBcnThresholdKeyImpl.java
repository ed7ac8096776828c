/*
 * Element form of the threshold-key type that adds only constructors. When it is built from a
 * document, it names itself mgmt_bcn_threshold_key in namespace "template". The array wrapper
 * creates it for matching children.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

public class MgmtBcnThresholdKeyImpl extends MgmtBcnThresholdKeyTypeImpl
                               implements
                                           MgmtBcnThresholdKey
{
    public MgmtBcnThresholdKeyImpl()
    {
    }
    public MgmtBcnThresholdKeyImpl(oracle.xml.parser.v2.XMLDocument domDoc)
    {
        super("mgmt_bcn_threshold_key", "template", domDoc);
    }
    public MgmtBcnThresholdKeyImpl(String p0, String p1, oracle.xml.parser.v2.XMLDocument domDoc)
    {
        super(p0,p1,domDoc);
    }
    public MgmtBcnThresholdKeyImpl(oracle.xml.parser.v2.XMLElement storage)
    {
        super(storage);
    }
}
