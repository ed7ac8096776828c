package oracle.sysman.emai.model.sca.share.bpel;

import java.util.List;

public class CompositeSearch extends FlowSearch {

  /**
   * This class represents the composite name, version and instance
   * search criteria.
   *
   */

  /**
   * Composite or application name
   */
  protected String compositeName;
  /**
   * Version of the compsite to which this instance belongs
   */
  protected String compositeVersion;

  /* Here is an array list of instances that match the given criteria */
  protected List<FlowSearch> _list = null;

  /**
   * Adds nothing beyond the superclass, so the flow id is initialized the same way as for a plain
   * flow search.
   */
  @Override
  public void initializeSCAData() {
    super.initializeSCAData();
  }

  public String getCompositeName() {
    return compositeName;
  }

  public String getCompositeVersion() {
    return compositeVersion;
  }

  public void setCompositeName(String name) {
    compositeName = name;
  }

  public void setCompositeVersion(String version) {
    compositeVersion = version;
  }

  /**
   * No fields are set here, so name and version stay null until their setters are called.
   */
  public CompositeSearch() {
  }

}
