package oracle.sysman.core.selfupdate.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the self update entity types (SelfupdateEntityTypeVOImpl). Its attribute indexes: the
 * entity type's name first, its version second, as the entity types' notification rows have them.
 */
public class SelfupdateEntityTypeVORowImpl
extends EMViewRowImpl {
  public static final int ETNAME = 0;
  public static final int ETVERSION = 1;
}
