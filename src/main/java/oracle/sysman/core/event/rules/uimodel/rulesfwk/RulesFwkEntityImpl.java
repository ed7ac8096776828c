/*
 * Base entity for rules framework rows: it fills sequence-backed attributes at creation and orders
 * posting around DBSequence keys. When a new row posts, postChanges first posts any new master
 * rows reached through the definition's cached master associations and reads the detail accessor
 * values. It then lets the framework post this row and copies this row's DBSequence numbers into
 * the matching attributes of each captured detail. Failures while posting become an EM system
 * exception under the REORDER_FAILED key, and DML failures are rewrapped as JboException.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.AttributeDef;
import oracle.jbo.AttributeList;
import oracle.jbo.JboException;
import oracle.jbo.RowAlreadyDeletedException;
import oracle.jbo.RowInconsistentException;
import oracle.jbo.RowSet;
import oracle.jbo.domain.DBSequence;
import oracle.jbo.server.AssociationDefImpl;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityImpl;
import oracle.jbo.server.SequenceImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Subclasses need an entity definition of type RulesFwkEntityDefImpl, because postChanges casts
 * getEntityDef() to it. Any other definition class makes that cast fail inside the try, and the
 * failure is reported as REORDER_FAILED.
 */
public class RulesFwkEntityImpl extends EMEntityImpl
{
  /**
   * Generates a new sequence number for every attribute that has a "SequenceName"
   * property and stores it in that attribute.
   * @param attributeList - list of attribute values indexed by attribute position in entity
   */
  protected void create(AttributeList attributeList)
  {
    // The superclass runs first, so any value it gives a sequence-named attribute is overwritten
    // below. Each such attribute draws its own number from a new SequenceImpl on the current
    // transaction.
    super.create(attributeList);

    for (AttributeDef def : getEntityDef().getAttributeDefs()) {
      String sequenceName = (String) def.getProperty("SequenceName");

      if (sequenceName != null) {
        SequenceImpl s = new SequenceImpl(sequenceName, this.getDBTransaction());
        setAttribute(def.getIndex(), s.getSequenceNumber());
      }
    }
  }
  
  public void postChanges(TransactionEvent event)
  {
    try {
      Map<AssociationDefImpl, Object> detailsToUpdateMap = null;
      RulesFwkEntityDefImpl def = (RulesFwkEntityDefImpl) getEntityDef();
      if ( 0 == getPostState()) { //  new row, not yet posted
        // Masters are posted before this row so their rows are written before this row's insert.
        // Only masters that are also new (post state 0) are posted, so a master that is already
        // posted is not posted twice.
        postFirst(event, def.getMasterToPost());
        // Detail values are read before super.postChanges, while this row still holds its pre-post
        // key. They are adjusted only after the post has given the DBSequence its posted number.
        detailsToUpdateMap = prepareDetails(def.getDetailsToUpdate());
      }
      super.postChanges(event);
      if (detailsToUpdateMap != null) {
        adjustDetails(def.getDetailsToUpdate(), detailsToUpdateMap);
      }
    } 
    catch (RowAlreadyDeletedException radEx)
    {
      RulesModelUtil.throwEMSystemException("REORDER_FAILED", "REORDER_ROW_EXP", radEx);
    }
    catch( RowInconsistentException ricEx )
    {
      RulesModelUtil.throwEMSystemException("REORDER_FAILED", "REORDER_ROW_EXP", ricEx);
    }
    catch( Exception ex )
    {
      // Any other failure is reported with the same REORDER_FAILED key but with no detail message
      // key.
      RulesModelUtil.throwEMSystemException("REORDER_FAILED", null, ex);
    }
  }
  
  private void postFirst(TransactionEvent event, List<AssociationDefImpl> accessorsToPostFirst) {

    for (AssociationDefImpl accessor : accessorsToPostFirst) { 
      EntityImpl associatedEntity = (EntityImpl) this.getAttribute(accessor.getIndex());
      // A null accessor value means no master row is attached, so it is skipped.
      if (associatedEntity != null && 0 == associatedEntity.getPostState()) {
        associatedEntity.postChanges(event); 
      }
    }
  }
  private Map<AssociationDefImpl, Object> prepareDetails(List<AssociationDefImpl> accessorsToUpdate) {

    Map<AssociationDefImpl, Object> detailMap = new HashMap<AssociationDefImpl, Object>();
    for (AssociationDefImpl assoc : accessorsToUpdate) {
      detailMap.put(assoc, this.getAttributeValue(assoc));
    }
    return detailMap;
  }

  /**
   * Anything that is not an EntityImpl or null is cast to RowSet; a null accessor value is skipped.
   */
  private void adjustDetails(List<AssociationDefImpl> accessorsToUpdate, Map<AssociationDefImpl, Object> detailsToUpdateMap)
  {
    for (AssociationDefImpl assoc : accessorsToUpdate) { 
      Object detail = detailsToUpdateMap.get(assoc);
      if (detail instanceof EntityImpl) {
        adjustDetailEntity((EntityImpl) detail, assoc);
      }
      else if (detail != null) {
        RowSet detailRS = (RowSet) detail;
        while (detailRS.hasNext())
        {
          adjustDetailEntity((EntityImpl) detailRS.next(), assoc);
        }
      }
    }
  }
  private void adjustDetailEntity(EntityImpl detail, AssociationDefImpl accessorForDetail)
  {
    AttributeDefImpl [] thisSideAttrs = accessorForDetail.getAssociationEnd().getAttributeDefImpls();
    AttributeDefImpl [] otherSideAttrs = accessorForDetail.getOtherAssociationEnd().getAttributeDefImpls();
    for (int i=0; i < thisSideAttrs.length; i++) {
      // Attributes are paired by position, so both association ends must list matching attributes
      // in the same order. For example, a master key whose DBSequence holds 1005 sets 1005 on the
      // detail attribute at the same position. A value on this end that is not a DBSequence throws
      // ClassCastException.
      DBSequence sequenceAttr = (DBSequence) this.getAttribute(thisSideAttrs[i].getIndex());
      detail.setAttribute(otherSideAttrs[i].getIndex(), sequenceAttr.getSequenceNumber());
    }
  }
    
  
  protected void doDML(int operation, TransactionEvent e)
  {
    try
    {  
      super.doDML(operation, e);
    }
    catch( Exception ex )
    {
      String msg = ex.getMessage();
      // Every exception from the superclass DML, a JboException included, is rethrown as a new
      // JboException with the original as its cause.
      throw new JboException(ex);
    }
  }

  protected Connection getCurrentConnection() throws SQLException
  {
    Connection conn = null;
    Statement st = null;

    try
    {
      // Closing the statement in finally releases it even if getConnection throws. Under JDBC,
      // closing a Statement leaves its Connection open, so the returned connection stays usable.
      st = getDBTransaction().createStatement(-1);
      conn =  st.getConnection();      
    }
    finally
    {
      if (st != null) {
        st.close();
      }
    }

    return conn;
  }
}
