package oracle.sysman.cat.cb.webservices.restful.entitytype.pojo;

import java.util.List;

import oracle.sysman.cat.webservices.restful.common.pojo.CatBaseCollection;

/**
 * Chargeback Entity Type Collection POJO.
 *
 */
@SuppressWarnings({"EmptyClass"})
public class ChargeEntityTypeCollection extends CatBaseCollection<ChargeEntityTypeSummary> {

   /**
    * Creates a new instance of the class.
    *
    */
   public ChargeEntityTypeCollection() {
   }

   /**
    * Creates a new instance of the class.
    * @param items List of ChargeEntityTypeSummary objects.
    */
   public ChargeEntityTypeCollection(List<ChargeEntityTypeSummary> items) {
      // Passes the list to the base collection; whether it is copied or kept depends on that
      // class.
      super(items);
   }
}
