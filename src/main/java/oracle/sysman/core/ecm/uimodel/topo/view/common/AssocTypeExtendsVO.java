/*
 * Client interface with a single check of whether one association type extends another.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.common;

import oracle.jbo.ViewObject;

/**
 * Client interface: AssocTypeExtendsVO
 */
public interface AssocTypeExtendsVO extends ViewObject
{
  boolean isSubtype(String supertypeAssocType, String subtypeAssocType);
}
