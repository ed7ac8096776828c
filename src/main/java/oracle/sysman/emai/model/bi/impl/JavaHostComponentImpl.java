/*
 * Component whose constructor sets only its type to JavaHost; its host and name are not set here.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.ComponentType;

public class JavaHostComponentImpl extends ComponentImpl
{
    public JavaHostComponentImpl()
    {
        setType(ComponentType.JavaHost);
    }
}
