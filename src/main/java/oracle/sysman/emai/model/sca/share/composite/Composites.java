/*
 * Lists the DNs of every composite the locator returns for an empty CompositeFilter. initialize()
 * replaces the list and fills it from the locator, and getDNs returns that list, which is empty
 * until initialize runs.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.facade.Composite;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.util.CompositeFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;

import org.apache.log4j.Logger;

public final class Composites
                    extends SCASharedModel
{
   public Composites(IAppModel appModel)
   {
     super(appModel);
   }
   
   public void initialize()
   {
     // The list is replaced before the query, so after a failure it is empty rather than holding
     // earlier results.
     _dns = new ArrayList<CompositeDN>();
     Locator locator = getLocator();
     try
     {
       List<Composite> comps = locator.getComposites(new CompositeFilter());  
       for (Composite comp : comps)
       {
         // The locator reports each DN as a locator-format string, which is parsed back into a
         // CompositeDN.
         String locCompDN = (String)comp.getDN();
         CompositeDN compDN = CompositeDN.parseLocatorFormat(locCompDN);
         _dns.add(compDN);
       }
     }
     catch(Exception ex)
     {
         _sLog.error("Error retrieving the composites" + ex);
         // Rethrown unchecked, so callers of initialize see the failure.
         throw new RuntimeException("Error retrieving the composites", ex);
     }
   }
   
   public List<CompositeDN> getDNs()
   {
      // Returns the internal list itself, not a copy.
      return _dns;
   }
   
   private List<CompositeDN>  _dns = new ArrayList<CompositeDN>();
   
   private static final Logger _sLog = Logger.getLogger(Composites.class);
}
