package oracle.sysman.core.ecm.uimodel.vmlic.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityCache;

 /**
  * Entity cache for ManageableEntityHist rows. It adds nothing to EMEntityCache and exists so the
  * framework has a concrete class to instantiate by name.
  */
 public class ManageableEntityHistCollImpl extends EMEntityCache
 {

   /**
    * This is the default constructor (do not remove).
    */
   public ManageableEntityHistCollImpl()
   {
   }

 }
