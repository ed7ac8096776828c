package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * 
 * BDA Model Class representing Name Node as part of HDFS Service 
 */

public class BDANameNode extends BDASoftwareComponent
{
    public BDANameNode()
    {
        // Unlike its siblings, the NameNode has the fixed name "NameNode" rather than an empty
        // one.
        super("NameNode", "oracle_hadoop_namenode");
    }
}
