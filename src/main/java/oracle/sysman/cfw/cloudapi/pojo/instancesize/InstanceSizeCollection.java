/*
 * Builds the REST collection of instance sizes in one of two shapes, chosen by the constructor.
 * The map-based constructor turns each parameter group and its value holders into a full
 * InstanceSize whose link sits under the given URI, then fills the list, totals, canonical link
 * and name. The UriInfo constructor builds a summary instead: one item per service type, with a
 * group count and a link, and a total equal to the sum of those counts. Each constructor fills
 * only one of instanceSizes and instanceSizeSummary, so the other stays null.
 */
package oracle.sysman.cfw.cloudapi.pojo.instancesize;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTSummaryItem;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.cloudapi.utils.CfwDataTransformUtils;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeParamGroup;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

@JsonPropertyOrder({"name", "type", "totalResults", "instanceSizes", "instanceSizeSummary", "canonicalLink", "selfLink"})
@XmlRootElement (name="instanceSizeCollection")

public class InstanceSizeCollection extends CfwRESTfulResourceCollection
{
  // Collection name set by both filling constructors.
  public final static String INSTANCE_SIZE_NAME = "Instance Size Settings";

  
  // Filled only by the map-based constructor.
  List<InstanceSize> instanceSizes;
  private List<CfwRESTSummaryItem> instanceSizeSummary;

  // Leaves every field at its default.
  public InstanceSizeCollection() 
  {
    
  }
  /**
   * This constructor is for the GET Instance Size API.
   * 
   * @param intanceSizeSettings value holders per instance size group
   * @param uri base URI of the collection
   * @param svcTypeAbsent whether the service type must be appended to the URI
   */
  public InstanceSizeCollection(Map<InstanceSizeParamGroup, List<ValueHolder>> intanceSizeSettings, 
                                String uri, boolean svcTypeAbsent) {

    // A null or empty map leaves the object wholly unset: no list, no totals, no canonical link
    // and no name.
    if ((intanceSizeSettings != null) && !intanceSizeSettings.isEmpty()) {
      List<InstanceSize> instanceSizeDescriptorList = new ArrayList<InstanceSize>();
      // Output order follows the map's key set, so it depends on the map type the caller passes.
      for (InstanceSizeParamGroup instanceSizeParamGroup: intanceSizeSettings.keySet()) {
        List<ValueHolder> instanceSizeValueHolder =
          intanceSizeSettings.get(instanceSizeParamGroup);

        String uriSvc = uri;
        // When the caller's URI lacks the service type, each group's own service type is inserted,
        // so groups of different types get different parent paths.
        if (svcTypeAbsent)
          uriSvc = CfwAPIUtils.formURI(uri, instanceSizeParamGroup.getServiceType());
        
        // Example: base U, svcTypeAbsent true, service type S and internal name N give
        // formURI(formURI(U, S), N); with svcTypeAbsent false it is formURI(U, N).
        String uriSvcName = 
          CfwAPIUtils.
            formURI(uriSvc, instanceSizeParamGroup.getInternalName());
        
        InstanceSize parameter = 
          CfwDataTransformUtils.
            populateInstanceSizeParameter(instanceSizeParamGroup, 
                                          instanceSizeValueHolder,
                                          uriSvcName);

        instanceSizeDescriptorList.add(parameter);
      }

      setInstanceSizes(instanceSizeDescriptorList);
      // Total results and count both equal the number of map entries, since each entry yields
      // exactly one InstanceSize.
      setTotalResults(getInstanceSizes().size());
      CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
      // The canonical link is the base URI as passed, with no service type added.
      cLink.setHref(uri);
      cLink.setRel("Canonical");
      setCanonicalLink(cLink);
      setCount(getTotalResults());
      setName(INSTANCE_SIZE_NAME);
    }
  }

  // Both arguments and every list in the map must be non-null, since each is dereferenced without
  // a check.
  public InstanceSizeCollection(UriInfo uriInfo,
                                Map<String, List<InstanceSizeParamGroup>> instanceSizeGroupMap)
  {
    instanceSizeSummary = new ArrayList<CfwRESTSummaryItem>();
    String uri = uriInfo.getAbsolutePath().toASCIIString();
    // Index of the last character of the absolute path, used to test for a trailing slash.
    int pos = uri.length() - 1;
    int count = 0;
    for (String serviceType : instanceSizeGroupMap.keySet()) {
      List<InstanceSizeParamGroup> group = instanceSizeGroupMap.get(serviceType);
      CfwRESTSummaryItem summaryItem = new CfwRESTSummaryItem();
      summaryItem.setCount(group.size());
      summaryItem.setServiceType(serviceType);
      // Keeps exactly one slash before the type: ".../instancesizes/" and ".../instancesizes" both
      // become ".../instancesizes/S" for type S.
      String uriWithServiceType = (uri.charAt(pos) == '/')? uri + serviceType: uri + "/" + serviceType; 
      summaryItem.setHref(uriWithServiceType);
      instanceSizeSummary.add(summaryItem);
      // The total adds up group sizes, so three types with 2, 1 and 4 groups give 7.
      count += group.size();
    }
    
    CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
    cLink.setHref(uriInfo.getAbsolutePath().toASCIIString());
    cLink.setRel("Canonical");
    setCanonicalLink(cLink);
    setTotalResults(count);
    setName(INSTANCE_SIZE_NAME);
  }

  public List<InstanceSize> getInstanceSizes ()
  {
    return instanceSizes;
  }

  public void setInstanceSizes (List<InstanceSize> instanceSizeSettings)
  {
    this.instanceSizes = instanceSizeSettings;
  }

  public void setInstanceSizeSummary (List<CfwRESTSummaryItem> instanceSizeSummary)
  {
    this.instanceSizeSummary = instanceSizeSummary;
  }

  public List<CfwRESTSummaryItem> getInstanceSizeSummary ()
  {
    return instanceSizeSummary;
  }

}
