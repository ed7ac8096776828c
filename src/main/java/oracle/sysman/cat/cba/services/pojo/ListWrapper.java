package oracle.sysman.cat.cba.services.pojo;

import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * A list of the chargeback web services' resources (entities, entity types, plans, cost centers,
 * charges) as one document: each item is written as its own element.
 */
@XmlRootElement(name = "items")
@XmlSeeAlso({ CBAEntity.class, EntityType.class, ChargePlan.class, CostCenter.class,
              CostCenterCharge.class, EntityCharge.class })
public class ListWrapper<T> {

  private List<T> items;

  public ListWrapper() {
  }

  public ListWrapper(List<T> items) {
    this.items = items;
  }

  @XmlAnyElement(lax = true)
  public List<T> getItems() {
    return items;
  }
}
