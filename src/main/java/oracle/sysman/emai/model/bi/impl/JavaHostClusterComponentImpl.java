/*
 * Component whose constructor sets its type to JavaHostCluster, its host to an empty string and
 * its name to a fixed label.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.ComponentType;

public class JavaHostClusterComponentImpl extends ComponentImpl
{
    public JavaHostClusterComponentImpl()
    {
        setType(ComponentType.JavaHostCluster);
        setHost("");
        setName("Dummy BI Java Hosts");
    }

}
