package oracle.sysman.eml.gensvc.admin.data;

import oracle.sysman.eml.gensvc.GenSvcException;

/**
 * Implementors of this interface can be validated. 
 */

public interface Validatable
 {
   /**
   * Validate an object for correctness 
   */
   void validate() throws GenSvcException;

 }
