/*
 * Supplies criteria attribute hints for a watchdog alert view object, so that search criteria on
 * the WdalrtAlertDate and DisplayDate attributes use CustomCriteriaItemAttributeHintImpl while
 * every other attribute keeps the inherited hints. Hint objects for those two attributes are built
 * on first request and then reused from hintsMap for the life of this view object instance. The
 * query, row, and hit-count overrides pass straight through to EMViewObjectImpl and return its
 * results unchanged.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.sql.ResultSet;
import java.util.HashMap;

import oracle.jbo.AttributeHints;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteriaItem;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.gccompliance.model.CustomCriteriaItemAttributeHintImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CCCWatchdogAlertsVOImpl extends EMViewObjectImpl
{
  /**
   * Keyed by attribute definition name, so it holds at most two entries, WdalrtAlertDate and
   * DisplayDate. It stays filled until this view object instance is discarded.
   */
  HashMap<String, AttributeHints> hintsMap = new HashMap<>();

@Override
public AttributeHints getCriteriaItemAttributeHints(ViewCriteriaItem vci) 
{
  // Date attributes get custom hints, cached per attribute name
  if(vci!=null && (vci.getAttributeDef().getName().equals("WdalrtAlertDate") || vci.getAttributeDef().getName().equals("DisplayDate")))
  {
    return getCustomCriteriaItemAttributeHints(vci);
  }
  return super.getCriteriaItemAttributeHints(vci);
}

	/**
	 * The first criteria item seen for an attribute fixes the hints for every later item on that
	 * attribute. If "DisplayDate" is asked for with item A and then with item B, both calls return
	 * the object built from A.
	 */
	private AttributeHints getCustomCriteriaItemAttributeHints(ViewCriteriaItem vci) 
	{
	  AttributeHints cutomAttributeHints = null;
	  String vciName = vci.getAttributeDef().getName();
	  // Constructed hints are never null, so once a name is stored the lookup always succeeds and
	  // no second object is built for it.
	  if ((cutomAttributeHints = hintsMap.get(vciName)) == null) 
	  {
	    cutomAttributeHints = new CustomCriteriaItemAttributeHintImpl(vci);
	    hintsMap.put(vciName, cutomAttributeHints);
	  }
	  return cutomAttributeHints;
	}

@Override
protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
{
    // The overrides from here to the end each call the superclass with the same arguments and
    // return its value untouched.
    super.executeQueryForCollection( qc, params, noUserParams );
}

@Override
protected boolean hasNextForCollection(Object qc)
{
  boolean bRet = super.hasNextForCollection(qc);

  return bRet;
}

@Override
protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet )
{
  ViewRowImpl value = super.createRowFromResultSet( qc, resultSet );

    return value;
}

@Override
public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
  long value = super.getQueryHitCount(viewRowSet);

    return value;
}

@Override
public long getCappedQueryHitCount(ViewRowSetImpl viewRowSet, Row[] masterRows, long oldCap, long cap) {
    long value = super.getCappedQueryHitCount(viewRowSet, masterRows, oldCap, cap);

    return value;
}
}
