package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.domain.DBSequence;
import oracle.jbo.server.AssociationDefImpl;
import oracle.jbo.server.AssociationEnd;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;

/**
 * Entity definition that finds and caches the associations whose ends hold DBSequence attributes,
 * so rows can be posted in key order.
 */
public class RulesFwkEntityDefImpl extends EMEntityDefImpl
  {

    private List<AssociationDefImpl> mastersToPost = null;
    private List<AssociationDefImpl> detailsToUpdate = null;
    /**
     * If the entity has one or more detail entities having a DBSequence (denormalized) attribute on the detail
     * that corresponds (mapped) to a sequence attribute on the master, then it returns the list of such detail
     * association accessors, else it returns an empty List.
     * @return List<AssociationDefImpl> of details to update with master changes
     */
    public List<AssociationDefImpl> getDetailsToUpdate()
    {
      if (detailsToUpdate == null) {
        detailsToUpdate = getDbSeqAssocs(true);
      }
      return detailsToUpdate;
    }

    /**
     * If the entity has one or more master entities having a DBSequence (denormalized) attribute on the detail
     * that corresponds (mapped) to a sequence attribute on the master, then it returns the list of such master
     * association accessors, else it returns an empty List.
     * @return List<AssociationDefImpl> of masters to post first
     */
    public List<AssociationDefImpl> getMasterToPost()
    {
      if (mastersToPost == null) {
        mastersToPost = getDbSeqAssocs(false);
      }
      return mastersToPost;
    }
    /**
     * True when at least one key attribute on this end is of type DBSequence or a subtype of it.
     */
    private boolean hasDbSequenceAttr(AssociationEnd endToCheck)
    {
      boolean foundDbSequence = false;
      AttributeDefImpl [] attrs = endToCheck.getAttributeDefImpls();
      for (AttributeDefImpl attr : attrs) {
        if (DBSequence.class.isAssignableFrom(attr.getJavaType())) {
          foundDbSequence = true;
          break;
        }
      }
      return foundDbSequence;
    }

    /**
     * thisSide true checks this entity's own end (details that take its sequence); false checks
     * the other end (masters that must post first).
     */
    private List<AssociationDefImpl> getDbSeqAssocs(boolean thisSide) {
      List<AssociationDefImpl> selectedAssocs = new ArrayList<AssociationDefImpl>();
      AssociationDefImpl [] allAssocs = getAssociationDefImpls();

      for (AssociationDefImpl assoc : allAssocs) {
        AssociationEnd endToCheck = thisSide ? assoc.getAssociationEnd() : assoc.getOtherAssociationEnd();
        if (hasDbSequenceAttr(endToCheck)) {
          selectedAssocs.add(assoc);
        }
      }
      return selectedAssocs;
    }

 }
