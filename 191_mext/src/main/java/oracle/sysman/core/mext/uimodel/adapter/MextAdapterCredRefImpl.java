/*
 * Holds an editable in-memory copy of one adapter credential reference, read from an
 * EmMextAdapterCredRefVORowImpl row. The constructor loads the attributes, the default credential
 * set, the selectable sets and the sorted prefix references. The setters and the prefix add and
 * remove methods change only this copy, and getValues writes it back to a row, syncing the prefix
 * child rows. Instances are ordered by field order and are equal when their names match.
 */
package oracle.sysman.core.mext.uimodel.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import oracle.jbo.AttrValException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.view.EmCredentialSetsVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextAdapterCredRefVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextAdapterCredTypesVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextAdapterPrefixCredRefVORowImpl;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterPropertySelection;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.sdkImpl.core.mext.adapter.model.MextAdapterCredRef;
import oracle.sysman.sdkImpl.core.mext.adapter.model.MextAdapterPrefixCredRef;

public class MextAdapterCredRefImpl
  implements MextAdapterCredRef, Comparable
{
  private String name = null;
  private String displayName = null;
  private String credSetName = null;
  private String credSetDisplayName = null;
  private int fieldOrder = -1;
  private String description = null;
  private boolean isPrefixCredRef = false;
  private int credUsage = 1;
  private String defaultCredSetName = null;
  private String isDefaultCredset =  null;
  private List<MextAdapterPropertySelection> credSetSelectionList = null;
  /**
   * Keys are the names of the credential sets offered for this reference; setCredSetName accepts
   * only these names (or null).
   */
  private Map<String, String> credSetDisplayNameMap = null;
  private List<MextAdapterPrefixCredRef> prefixCredRefList = null;

  public MextAdapterCredRefImpl(EmMextAdapterCredRefVORowImpl cred)
  {
    name = cred.getCredrefName();
    displayName = cred.getShowDisplayName();
    credSetName = cred.getCredsetName();
    fieldOrder = MextUiModelUtil.convertToInt(cred.getFieldOrder(), -1);
    description = cred.getShowDescription();
    // A reference whose name is editable counts as a prefix credential reference, and every prefix
    // method below requires that flag.
    isPrefixCredRef = MextUiModelUtil.convertToBoolean(cred.getIsNameEditable());
    credUsage = cred.getCredUsage().intValue();

    RowIterator credTypesIter = cred.getEmMextLibrary().getEmMextAdapterCredTypes();
    // The key is adapter name, adapter type and reference name. The default set is taken only when
    // exactly one row matches; otherwise defaultCredSetName stays null.
    Key key = new Key(new Object[] { cred.getAdapterName(), cred.getAdapterType(), cred.getCredrefName() });

    Row[] rows = credTypesIter.findByKey(key, -1);
    if ((rows != null) && (rows.length == 1))
    {
      EmMextAdapterCredTypesVORowImpl credTypeRow = (EmMextAdapterCredTypesVORowImpl)rows[0];
      defaultCredSetName = credTypeRow.getDefCredsetName();
    }

    credSetSelectionList = new ArrayList();
    credSetDisplayNameMap = new HashMap();
    RowSet setRows = cred.getEmCredentialSetsVO();
    for (RowSetIterator iterator = setRows.createRowSetIterator(null); iterator.hasNext(); )
    {
      EmCredentialSetsVORowImpl credset = (EmCredentialSetsVORowImpl)iterator.next();
      MextAdapterPropertySelection sel = new MextAdapterPropertySelectionImpl(credset.getShowSetDisplayName(), credset.getSetName(), "");
      credSetSelectionList.add(sel);
      credSetDisplayNameMap.put(credset.getSetName(), credset.getShowSetDisplayName());
    }

    // Must run after the loop, because the lookup reads credSetDisplayNameMap; any earlier call
    // would return null.
    credSetDisplayName = getCredSetDisplayName(credSetName);

    prefixCredRefList = new ArrayList();
    // The TreeSet sorts the prefix references by their own compareTo and keeps only one of any
    // that compare as equal.
    SortedSet sortedPrefixCreds = new TreeSet();
    RowIterator prefixCredIter = cred.getEmMextAdapterPrefixCredRef();
    for (prefixCredIter.reset(); prefixCredIter.hasNext(); )
    {
      EmMextAdapterPrefixCredRefVORowImpl prefixCred = (EmMextAdapterPrefixCredRefVORowImpl)prefixCredIter.next();
      MextAdapterPrefixCredRef newPrefixCred = new MextAdapterPrefixCredRefImpl(this, prefixCred);
      sortedPrefixCreds.add(newPrefixCred);
    }
    Iterator sortedPrefixCredsIter = sortedPrefixCreds.iterator();
    while (sortedPrefixCredsIter.hasNext()) {
      MextAdapterPrefixCredRef prefixCred = (MextAdapterPrefixCredRef)sortedPrefixCredsIter.next();
      prefixCredRefList.add(prefixCred);
    }
  }

  /**
   * Writes this copy into cred, which must be the row for the same reference name, or a
   * MextException is thrown.
   */
  public void getValues(EmMextAdapterCredRefVORowImpl cred)
  {
    if (!MextUiModelUtil.compareEquals(name, cred.getCredrefName()))
      throw new MextException("Invalid credential reference specified");
    // The credential set is written only when it differs, so an unchanged value makes no setter
    // call on the row.
    if (!MextUiModelUtil.compareEquals(credSetName, cred.getCredsetName())) {
      cred.setCredsetName(credSetName);
    }
    RowIterator prefixCredIter = cred.getEmMextAdapterPrefixCredRef();
    prefixCredIter.reset();
    // Maps prefix name to object, with the later entry winning on a duplicate name. Example: in
    // memory {a, b}, rows {b, c}; row c is removed, row b is updated, and a new row is inserted
    // for a.
    Map prefixCredRefMap = new HashMap();
    for (MextAdapterPrefixCredRef prefixCredRef : prefixCredRefList) {
      prefixCredRefMap.put(prefixCredRef.getName(), prefixCredRef);
    }

    while (prefixCredIter.hasNext())
    {
      EmMextAdapterPrefixCredRefVORowImpl prefixCredRow = (EmMextAdapterPrefixCredRefVORowImpl)prefixCredIter.next();
      String prefixCredRefName = prefixCredRow.getCredrefName();
      MextAdapterPrefixCredRefImpl prefixCred = (MextAdapterPrefixCredRefImpl)prefixCredRefMap.get(prefixCredRefName);

      if (prefixCred == null) {
        prefixCredRow.remove();
      }
      else {
        prefixCred.getValues(prefixCredRow);
        prefixCredRefMap.remove(prefixCredRefName);
      }

    }

    for (Object prefixCred : prefixCredRefMap.values()) {
      EmMextAdapterPrefixCredRefVORowImpl prefixCredRow = (EmMextAdapterPrefixCredRefVORowImpl)prefixCredIter.createRow();
      ((MextAdapterPrefixCredRefImpl)prefixCred).getValues(prefixCredRow);
      prefixCredIter.insertRow(prefixCredRow);
    }
  }

  public String getName()
  {
    return name;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public String getCredSetName()
  {
    return credSetName;
  }

  /**
   * A non-null name that is not offered throws AttrValException before anything changes. A null
   * name becomes the default set when one exists; otherwise null is stored and the display name is
   * null.
   */
  public void setCredSetName(String credSetName) {
    if ((credSetName != null) && (!credSetDisplayNameMap.containsKey(credSetName))) {
      throw new AttrValException(131, MextUiModelUtil.resolveString(true, "INVALID_CREDSET_SELECTION", new Object[] { credSetName, displayName }), 
        "INVALID_CREDSET", "MextAdapterCredRef", "CredSetName");
    }

    if ((credSetName == null) && (defaultCredSetName != null)) {
      this.credSetName = defaultCredSetName;
      credSetDisplayName = getCredSetDisplayName(this.credSetName);
    } else {
      this.credSetName = credSetName;
      credSetDisplayName = getCredSetDisplayName(this.credSetName);
    }
  }

  public String getCredSetDisplayName(String credSetName) {
    // Returns null for a null, empty or unknown name.
    if ((credSetName == null) || (credSetName.isEmpty()) || (!credSetDisplayNameMap.containsKey(credSetName))) {
      return null;
    }

    return (String)credSetDisplayNameMap.get(credSetName);
  }

  public String getCredSetDisplayName()
  {
    return credSetDisplayName;
  }

  public String getIsDefaultCredset(){
    if(isDefaultCredset == null)
    {
      // Computed on first call and then kept: "1" when no set is chosen or the chosen set is the
      // default, otherwise "0".
      isDefaultCredset = (getCredSetName() == null || getCredSetName().isEmpty() ||getCredSetName().equals(getDefaultCredSetName()))? "1" : "0";
    }
     return isDefaultCredset;

  }

  public void setIsDefaultCredset(String isDefaultCredset)
   {
      this.isDefaultCredset = isDefaultCredset;
      // Any value but "1" picks the first offered set, in list order, whose name differs from the
      // default. If every offered set equals the default, the credential set is left as it was.
      if(!"1".equals(isDefaultCredset)){
       MextAdapterPropertySelection sel;
        for (Iterator iterator = credSetSelectionList.iterator(); iterator.hasNext();)
        {
          sel = (MextAdapterPropertySelection)iterator.next();
          String credSetName = (String)sel.getValue();
          if(!credSetName.equals(getDefaultCredSetName())){
            setCredSetName(credSetName);
            return;
          }
        }
      }else{
       // Stores the default set; with no default, setCredSetName(null) leaves the set null.
       setCredSetName(getDefaultCredSetName());
      }
   }

  public int getFieldOrder()
  {
    return fieldOrder;
  }

  public String getDescription()
  {
    return description;
  }

  public boolean isPrefixCredRef()
  {
    return isPrefixCredRef;
  }

  public int getCredUsage()
  {
    return credUsage;
  }

  public String getDefaultCredSetName()
  {
    return defaultCredSetName;
  }

  public List<MextAdapterPropertySelection> getCredSetNameSelections() {
    // Returns a new list, so callers can change it without affecting this reference; the elements
    // themselves are shared.
    return new ArrayList(credSetSelectionList);
  }

  public int getNumCredSetNameSelections()
  {
    return credSetSelectionList.size();
  }

  public MextAdapterPrefixCredRef createPrefixCredRef(String credRefName) {
    if (!isPrefixCredRef()) {
      // Allowed only on prefix references; a duplicate name is rejected, including a second null
      // name.
      throw new MextException("INVALID_METRIC", getName() + " is not a prefix credential reference");
    }
    if (containsPrefixCredRef(credRefName)) {
      throw new MextException("INVALID_METRIC", "Duplicate prefix credential reference");
    }

    MextAdapterPrefixCredRef newPrefixCred = new MextAdapterPrefixCredRefImpl(this, credRefName);
    prefixCredRefList.add(newPrefixCred);
    return newPrefixCred;
  }

  public List<MextAdapterPrefixCredRef> getPrefixCredRefs()
  {
    return new ArrayList(prefixCredRefList);
  }

  public int getNumPrefixCredRefs() {
    return prefixCredRefList.size();
  }

  public boolean containsPrefixCredRef(String credRefName) {
    return getPrefixCredRef(credRefName) != null;
  }

  public MextAdapterPrefixCredRef getPrefixCredRef(String credRefName)
  {
    if (!isPrefixCredRef()) {
      throw new MextException("INVALID_METRIC", getName() + " is not a prefix credential reference");
    }

    // Linear search by name in which a null name matches an entry whose name is null; returns null
    // when nothing matches.
    for (int i = 0; i < prefixCredRefList.size(); i++) {
      MextAdapterPrefixCredRef c = (MextAdapterPrefixCredRef)prefixCredRefList.get(i);
      if (c.getName() == null) {
        if (credRefName == null) {
          return c;
        }
      }
      else if (c.getName().equals(credRefName)) {
        return c;
      }
    }return null;
  }

  public void removePrefixCredRef(String credRefName) {
    if (!isPrefixCredRef()) {
      throw new MextException("INVALID_METRIC", getName() + " is not a prefix credential reference");
    }

    MextAdapterPrefixCredRef prefixCredRef = getPrefixCredRef(credRefName);

    removePrefixCredRef(prefixCredRef);
  }

  public void removePrefixCredRef(MextAdapterPrefixCredRef prefixCredRef)
  {
    if (!isPrefixCredRef()) {
      throw new MextException("INVALID_METRIC", getName() + " is not a prefix credential reference");
    }

    if (prefixCredRef != null)
      prefixCredRefList.remove(prefixCredRef);
  }

  /**
   * Orders by ascending field order, so 2 against 5 gives -1. Equal orders give 0 even when the
   * names differ, and an object of any other class makes this one sort first.
   */
  public int compareTo(Object o)
  {
    if (this == o) return 0;
    if (!(o instanceof MextAdapterCredRefImpl)) return -1;
    MextAdapterCredRefImpl o1 = (MextAdapterCredRefImpl)o;
    if (getFieldOrder() < o1.getFieldOrder()) return -1;
    if (getFieldOrder() == o1.getFieldOrder()) return 0;
    return 1;
  }

  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MextAdapterCredRefImpl)) return false;

    MextAdapterCredRefImpl o1 = (MextAdapterCredRefImpl)o;
    return o1.getName().equals(getName());
  }
}
