/*
 * Client interface with one check for whether a system association exists for the given
 * association, source, destination and target types.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.common;

import oracle.jbo.ViewObject;

/**
 * Client interface: StencilAssocVO
 */
public interface StencilAssocVO extends ViewObject 
{

boolean systemAssocExists(String assocType, String sourceType,
                          String destType, String targetType);
}
