/*
 * Exposes the repeated StringValue children as a raw, untyped List.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import java.util.List;

public interface FailedHostListType {
    
    public List getStringValue();
  
}
