/*
 * Builds lists and counts of decision-engine faults for one component within one composite by
 * filling a FaultFilter and querying the Locator. The locator, locale, component name and
 * composite DN are fixed at construction and shared by every query. getFaults adds caller-supplied
 * criteria to the base filter, and getRecent5Faults asks for a single page of five. Both go
 * through fetchFaultListing, which turns each Fault into a DecisionFaultInfo row with an instance
 * DN, an icon path and a localized type label. getTotalNumberOfFaults asks the locator only for a
 * count and never builds rows.
 */
package oracle.sysman.emai.model.sca.composite.decision;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.decision.DecisionFaultInfo;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class DecisionFaultModel
{
    private Locator m_locator  = null;
    private Locale  m_locale   = null;
    private String  componentName = null;
    /**
     * Composite identity used in every filter; DecisionComponent passes the composite's locator
     * format here, not its common format.
     */
    private String  compositeDN = null;


    /**
     * Leaves componentName and compositeDN null, so every filter built later sets null for both.
     */
    public DecisionFaultModel(Locator a_locator, Locale a_locale)
    {
        this(a_locator, a_locale, null, null);
    }
    
    public DecisionFaultModel(Locator a_locator, Locale a_locale,
                                String componentName, 
                                String compositeDN)
    {
        m_locator = a_locator;
        m_locale = a_locale;
        this.componentName = componentName;
        this.compositeDN = compositeDN;
    }

    /**
     * Returns null when the locator is missing, when the locator returns no list, or when the call
     * or the row building throws; callers must handle null as well as an empty list.
     */
    private List<DecisionFaultInfo> fetchFaultListing(FaultFilter filter)
    {
        if (m_locator == null)
        {
            System.out.println("The Locator is null in decision faults model!!");
            return null;
        }
        
        List<DecisionFaultInfo> decisionFaultList = null;
                        
        try
        {
            // The locale is set on the locator before every query, because the same locator object
            // can be handed to other models.
            m_locator.setLocale(m_locale);
            List<Fault>  faultList  = m_locator.getFaults(filter);
            
            if (faultList != null)
            {
                // An empty result from the locator gives an empty list, not null, so callers can
                // tell "no faults" from a failure.
                decisionFaultList = new ArrayList<DecisionFaultInfo>(faultList.size());
                Iterator<Fault> iter = faultList.iterator();
                while(iter.hasNext())
                {
                    Fault f = iter.next(); 
                    DecisionFaultInfo faultInfo = new DecisionFaultInfo();
                    
                    faultInfo.setMessage(f.getMessage());
                    faultInfo.setId(f.getId());
                    faultInfo.setCreationDate(f.getCreationDate());
                    faultInfo.setComponentInstanceId(f.getComponentInstanceId());
                    faultInfo.setName((f.getName() == null) ? "" : f.getName().toString());
                    
                    // The fault's composite DN text is parsed back into a CompositeDN and combined
                    // with the fault's component name and component instance id, so each row can
                    // point at the exact instance that raised it.
                    String strCompositeDN = f.getCompositeDN().toString();
                    CompositeDN compositeDN = CompositeDN.parseLocatorFormat(strCompositeDN);
                    ComponentDN componentDN = new ComponentDN(compositeDN, f.getComponentName());
                    faultInfo.setInstanceDN(new ComponentInstanceDN(componentDN,
                                                                 f.getComponentInstanceId()));

                    // 0 = system fault, 1 = business fault
                    switch(f.getType())
                    {
                        // Only types 1 and 0 are mapped; any other type matches no case, and that
                        // row keeps no image and no type label.
                        case 1:
                            faultInfo.setFaultImage("/ai/sca/images/businessFault_16x16.gif");
                            faultInfo.setType(ResourceUtils.getAppMessage("SOA_FAULT_TYPE_BUSINESS", m_locale));
                            break;
                        case 0:
                            faultInfo.setFaultImage("/ai/sca/images/systemFault_16x16.gif");
                            faultInfo.setType(ResourceUtils.getAppMessage("SOA_FAULT_TYPE_SYSTEM", m_locale));
                            break;
                    }

                    decisionFaultList.add(faultInfo);

                    System.out.println("The Fault id is = " + f.getId());
                    System.out.println("The Fault name is = " + f.getName());
                    System.out.println("The Fault creation date is = " + f.getCreationDate());                    
                    System.out.println("The Fault message is = " + f.getMessage());
                    System.out.println("The Fault type is = " + f.getType());
                    System.out.println("The Fault is recoverable = " + f.isRecoverable());
                    System.out.println("The Fault component instance id is = " + f.getComponentInstanceId());
                }
            }
        }
        catch(Throwable th)
        {
            // Rows built before the failure are discarded, so the caller gets null rather than a
            // partial list.
            decisionFaultList = null;
            th.printStackTrace();
        }
        
        return decisionFaultList;
    }
    
    /**
     * Component, composite and engine "decision" are set first; the criteria loop never touches
     * these three, so callers can only narrow the result further.
     */
    public List<DecisionFaultInfo> getFaults(final List<Map> faultFilterCriteria)
    {
        FaultFilter filter = new FaultFilter();
        filter.setComponentName(this.componentName);
        filter.setCompositeDN(this.compositeDN);
        filter.setEngineType("decision");
        
        // fill in the filter criteria
        this.fillFaultFilterCriteria(filter, faultFilterCriteria);
        
        
        return this.fetchFaultListing(filter);
    }
    
    public List<DecisionFaultInfo> getRecent5Faults()
    {
        FaultFilter filter = new FaultFilter();
        // Page size 5 from start 0 returns the first page only; no sort order is set here, so
        // which five faults come back depends on the order the locator returns.
        filter.setPageSize(5);
        filter.setPageStart(0);
        filter.setComponentName(this.componentName);
        filter.setCompositeDN(this.compositeDN);
        filter.setEngineType("decision");
        
        return this.fetchFaultListing(filter);
    }
    
    
    /**
     * Each map is read by its "name" and "value" keys, and an entry with a null value is skipped.
     * Unknown names are ignored, and a repeated name overwrites the earlier setting. Any
     * exception, such as a null list, a null name or a non-Date value for a date key, stops the
     * loop, and the filter keeps whatever was set before that entry.
     */
    private void fillFaultFilterCriteria(FaultFilter filter, List<Map> faultFilterCriteria)
    {
        try
        {
            Iterator<Map> iter = faultFilterCriteria.iterator();
            while (iter.hasNext())
            {
                Map map = iter.next();
                String name = (String)map.get("name");
                Object value = map.get("value");
                if (value != null)
                {
                    if (name.equals("component_instance_id"))
                    {
                        filter.setComponentInstanceId(value.toString());
                    }
                    else
                    if (name.equals("fault_id"))
                    {
                        filter.setId(value.toString());
                    }
                    else
                    if (name.equals("date_from"))
                    {
                       filter.setMinCreationDate((Date)value);
                    }
                    else
                    if (name.equals("date_to"))
                    {
                        filter.setMaxCreationDate((Date)value);
                    }
                    else
                    if (name.equals("fault_msg"))
                    {
                        filter.setLike(value.toString());
                    }
                    else
                    if (name.equals("fault_display_type"))
                    {
                        String faultType = value.toString();
                        // A blank value leaves fault types unset, as does any string other than
                        // the three below. For example, "showBusinessFaults" gives {1} and
                        // "showAllFaults" gives {0, 1}.
                        if ((faultType != null) && faultType.trim().length() > 0)
                        {
                            if (faultType.equals("showAllFaults"))
                            {
                                filter.setFaultTypes(new int[] {0, 1});
                            }
                            else
                            if (faultType.equals("showBusinessFaults"))
                            {
                                filter.setFaultTypes(new int[] {1});
                            }
                            else
                            if (faultType.equals("showSystemFaults"))
                            {
                                filter.setFaultTypes(new int[] {0});
                            }
                        }
                    }
                }
            }
        }
        catch (Exception x)
        {
            x.printStackTrace(System.out);
        }
    }
    
    /**
     * Fetches the total number of faults for the current decision component.
     * @return int The total number of faults.
     */
    public int getTotalNumberOfFaults()
    {
        // Returns 0 both when the locator is missing and when the count call throws, so a failure
        // looks the same as having no faults.
        int totalFaultCount = 0;
        if (m_locator == null)
        {
            System.out.println("The locator is null in DecisionFaultModel.getTotalNumberOfFaults");
            return totalFaultCount;
        }
        
        try
        {
            FaultFilter filter = new FaultFilter();
            filter.setEngineType("decision");

            filter.setComponentName(this.componentName);
            filter.setCompositeDN(this.compositeDN);
            // The count uses only engine, component and composite, not the criteria given to
            // getFaults, so it can differ from the size of a filtered list.
            totalFaultCount = m_locator.getNumberOfFaults(filter);            
        }
        catch (Exception x)
        {
            x.printStackTrace(System.out);
        }
        
        return totalFaultCount;
    }
}
