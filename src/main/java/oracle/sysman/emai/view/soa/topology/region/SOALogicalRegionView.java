/*
 * JSF view bean whose selection handler only reads the new value as a Boolean and logs it at
 * finest level.
 */
package oracle.sysman.emai.view.soa.topology.region;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.util.logging.Logger;

public class SOALogicalRegionView {
  public SOALogicalRegionView() {
        super();
    }
  public static final String BEAN_NAME = "emai_view_soa_topology_region_SOALogicalRegionView";
  private static Logger s_log = Logger.getLogger(SOALogicalRegionView.class);
  public void handleSelection(ValueChangeEvent anEvent)
  {     
      // Unboxing requires the new value to be a non-null Boolean; anything else makes this line
      // throw.
      boolean value = (Boolean)anEvent.getNewValue();
      s_log.finest("### value" +value);
  } 
 }
