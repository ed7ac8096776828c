/*
 * Read-only view of one component instance as ComponentInstanceModel returns it: its DN, start and
 * last-modified times, component info, state and optional mediator source.
 */
package oracle.sysman.emai.model.sca.share.instance.component;

import java.util.Date;

import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;

public interface IComponentInstance {

    public ComponentInstanceDN getDN();
    
    public Date getStartTime();
    
    public Date getLastModifiedTime();
    
    public ComponentInfo getComponentInfo();
    
    public String getState();
    
    public ComponentInstanceSource getSource();    
}
