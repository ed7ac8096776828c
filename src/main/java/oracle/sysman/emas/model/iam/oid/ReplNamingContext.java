package oracle.sysman.emas.model.iam.oid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.oid.jremtool.OidFanoutReplAgreement;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplAgreement;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplNamingContext;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplica;

/**
 * This is a replication naming context model fronting the JRemTool API.
 */
public class ReplNamingContext {
  private static final LoggerWrapper s_log;
  private OidReplNamingContext m_oidNamingContext; // Underlying JRemTool object
  private ReplContextTree m_primaryNamingContext; // Root of primary naming context tree
  private ReplContextTree m_secondaryNamingContext; // Root of secondary naming context tree
  private String m_secRowSelection;
  private List<String> m_attrsList;
  private String m_selectedPrimaryDN;
  private String m_includedDN;
  private String m_selectedExcludeDNItem;
  private String m_selectedAttrItem;
  private List<String> m_selectedExcludedDNs;
  private List<String> m_selectedExcludedAttrsList;
  private List<String> m_excludedDNs;
  private List<String> m_excludedAttrsList;
  private String m_selectedEditAttr;
  private String m_selectedEditExcludeDNItem;

  static {
    s_log = LoggerWrapper.getLogger(ReplNamingContext.class);
  }

  /**
   * Constructor for ReplNamingContext.
   * @param oidNamingContext OidReplNamingContext
   * @throws OidReplException
   */
  public ReplNamingContext(OidReplNamingContext oidNamingContext) throws OidReplException {
    m_oidNamingContext = oidNamingContext;
    //create primary tree
    m_primaryNamingContext = new ReplContextTree(m_oidNamingContext, ""); //$NON-NLS-1$
    //create default attributes list

    createAttrsList();
    init();
  }

  /**
   * Create the secondary tree.
   * @throws OidReplException
   */
  public void createSecondaryContext() throws OidReplException {
    // The secondary tree is rebuilt only when the included DN has changed; a tree whose DN is null
    // is kept as is.
    if (m_secondaryNamingContext == null) {
      m_secondaryNamingContext = new ReplContextTree(m_oidNamingContext, m_includedDN);
    }
    else if (m_secondaryNamingContext.getDn() != null && !m_secondaryNamingContext.getDn().equals(m_includedDN))
      m_secondaryNamingContext = new ReplContextTree(m_oidNamingContext, m_includedDN);
  }

  /**
   * Create the primary context if not already created.
   * @throws OidReplException
   */
  public void createPrimaryContext() throws OidReplException {
    if (m_primaryNamingContext == null) {
      m_primaryNamingContext = new ReplContextTree(m_oidNamingContext, ""); //$NON-NLS-1$
    }
  }

  /**
   * Sets the selection mode of rows
   * Valid values are:
   * - none
   * - single
   * - multiple
   * @param secRowSelection String
   */
  public void setSecRowSelection(String secRowSelection) {
    m_secRowSelection = secRowSelection;
  }

  /**
   * Get the selection mode of rows
   * @return String
   */
  public String getSecRowSelection() {
    return m_secRowSelection;
  }

  /**
   * Gets the list of attributes.
   * @return List<String>
   */
  public List<String> getAttrsList() {
    // Only builds the list when it is null, so after a failed load each call retries the
    // directory.
    createAttrsList();
    return m_attrsList;
  }

  /**
   * Sets the list of attributes.
   * @param List<String> attrsList
   */
  public void setAttrsList(List<String> attrsList) {
    m_attrsList = attrsList;
  }

  /**
   * Create the list of attributes.
   */
  public void createAttrsList() {
    // Lazy: an existing list, including one set through setAttrsList, is never reloaded.
    if (m_attrsList == null) {
      m_attrsList = new ArrayList<String>();
      //Set default value for the added attributes lst
      Set<String> attrList = null;
      try {
        OidReplAgreement agrmt = m_oidNamingContext.getAgreement();
        System.out.println(" DEVUSER : " + agrmt.getAgreementName());
        if (agrmt instanceof OidFanoutReplAgreement) {
          OidFanoutReplAgreement fo = (OidFanoutReplAgreement)agrmt;
          System.out.println(" DEVUSER : " + agrmt.getAgreementName());
          OidReplica sup = fo.getSupplier();
          OidReplica con = fo.getConsumer();
          if (sup != null)
            System.out.println("Supplier = " + sup.getPort());
          else
            System.out.println("Supplier = null");
          if (con != null)
            System.out.println("Consumer = " + con.getPort());
          else
            System.out.println("Consumer = null");
        }
        attrList = m_oidNamingContext.getAllAttributesFromDir();
        if (attrList != null) {
          for (String attrName : attrList) {
            m_attrsList.add(attrName);
          }
        }
      }
      catch (OidReplException ore) {
        // On failure the list is reset to null, so callers of getAttrsList may receive null.
        m_attrsList.clear();
        m_attrsList = null;
        s_log.error(ore);
      }
    }
  }

  /**
   * Get the root of the primary naming context tree.
   * @return ReplContextTree
   */
  public ReplContextTree getPrimaryNamingContext() {
    return m_primaryNamingContext;
  }

  /**
   * Set the selected included DN.
   * @param includedDN String
   */
  public void setIncludedDN(String includedDN) {
    // Changing to a different included DN drops all excluded DNs, since they belong to the old
    // subtree; the first assignment from null keeps them.
    if (m_includedDN != null && !m_includedDN.equals(includedDN)) {
      m_excludedDNs = new NamingContextList<String>();
    }
    m_includedDN = includedDN;
  }

  /**
   * Get the selected included DN.
   * @return String
   */
  public String getIncludedDN() {
    return m_includedDN;
  }

  /**
   * Set the selected primary tree DN.
   * @param selectedDN String
   */
  public void setSelectedPrimaryDN(String selectedDN) {
    m_selectedPrimaryDN = selectedDN;
  }

  /**
   * Get the selected primary tree DN.
   * @return String
   */
  public String getSelectedPrimaryDN() {
    return m_selectedPrimaryDN;
  }

  /**
   * Get the root of the secondary naming context tree.
   * @return ReplContextTree
   */
  public ReplContextTree getSecondaryNamingContext() {
    return m_secondaryNamingContext;
  }

  /**
   * Update the underlying OID naming context to match this model.
   * @throws OidReplException
   */
  public void updateOidNamingContext() throws OidReplException {
    m_oidNamingContext.setIncludedDN(m_includedDN);
    m_oidNamingContext.setExcludedDNs(m_excludedDNs);
    m_oidNamingContext.setExcludedAttrs(m_excludedAttrsList);
  }

  /**
   * Set the underlying OID naming context model.
   * @param oidNamingContext OidReplNamingContext
   */
  public void setOidNamingContext(OidReplNamingContext oidNamingContext) {
    m_oidNamingContext = oidNamingContext;
  }

  /**
   * Get the underlying OID naming context model.
   * @return OidReplNamingContext
   */
  public OidReplNamingContext getOidNamingContext() {
    return m_oidNamingContext;
  }

  /**
   * Set the selected item of the exclude DN list.
   * @param selectedExcludeDNItem String
   */
  public void setSelectedExcludeDNItem(String selectedExcludeDNItem) {
    m_selectedExcludeDNItem = selectedExcludeDNItem;
  }

  /**
   * Get the selected item of the exclude DN list.
   * @return String
   */
  public String getSelectedExcludeDNItem() {
    return m_selectedExcludeDNItem;
  }

  /**
   * Set the selected item of the exclude attributes list.
   * @param selectedAttrItem String
   */
  public void setSelectedAttrItem(String selectedAttrItem) {
    m_selectedAttrItem = selectedAttrItem;
  }

  /**
   * Get the selected item of the exclude attributes list.
   * @return String
   */
  public String getSelectedAttrItem() {
    return m_selectedAttrItem;
  }

  /**
   * Set the selected secondary naming context DNs.
   * @param selectedExcludedDNs List<String>
   */
  public void setSelectedExcludedDNs(List<String> selectedExcludedDNs) {
    m_selectedExcludedDNs = selectedExcludedDNs;
  }

  /**
   * Get the selected secondary naming context DNs.
   * @return List<String>
   */
  public List<String> getSelectedExcludedDNs() {
    return m_selectedExcludedDNs;
  }

  /**
   * Set the selected attributes.
   * @param selectedExcludedAttrsList List<String>
   */
  public void setSelectedExcludedAttrsList(List<String> selectedExcludedAttrsList) {
    m_selectedExcludedAttrsList = selectedExcludedAttrsList;
  }

  /**
   * Get the selected attributes.
   * @return List<String>
   */
  public List<String> getSelectedExcludedAttrsList() {
    return m_selectedExcludedAttrsList;
  }

  /**
   * Set the Excluded attributes list.
   * @param excludedAttrsList List<String>
   */
  public void setExcludedAttrsList(List<String> excludedAttrsList) {
    m_excludedAttrsList = excludedAttrsList;
  }

  /**
   * Get the Excluded attributes list.
   * @return List<String>
   */
  public List<String> getExcludedAttrsList() {
    return m_excludedAttrsList;
  }

  /**
   * Delete the selected Excluded DN for the inclusion filter from the table model.
   */
  public void deleteSelectedExcludedDN() {
    if (m_selectedExcludeDNItem != null) {
      // Removes only the first matching entry.
      m_excludedDNs.remove(m_selectedExcludeDNItem);
      m_selectedExcludeDNItem = null;
    }
  }

  /**
   * Delete the Excluded DN for the inclusion filter from the table model.
   * @param excludedDN String
   */
  public void deleteExcludedDN(String excludedDN) {
    m_excludedDNs.remove(excludedDN);
  }

  /**
   * Delete the selected attribute for the inclusion filter from the table model.
   */
  public void deleteSelectedAttr() {
    if (m_selectedAttrItem != null) {
      m_excludedAttrsList.remove(m_selectedAttrItem);
      m_selectedAttrItem = null;
    }
  }

  /**
   * Delete the attribute for the inclusion filter from the table model.
   * @param attr String
   */
  public void deleteAttr(String attr) {
    m_excludedAttrsList.remove(attr);
  }

  /**
   * Add selected attributes from the popup window to the table model.
   */
  public void addSelectedAttributesFromPopup() {
    if (getSelectedExcludedAttrsList() != null) {
      for (int i = 0; i < getSelectedExcludedAttrsList().size(); i++) {
        if (!m_excludedAttrsList.contains(getSelectedExcludedAttrsList().get(i))) {
          m_excludedAttrsList.add(getSelectedExcludedAttrsList().get(i));
        }
      }
    }
  }

  /**
   * Add the attribute from the popup window to the table model at the row index.
   * @param rowIndex int
   */
  public void addSelectedAttributesFromPopup(int rowIndex) {
    if (getSelectedExcludedAttrsList() != null) {
      // The first selection replaces the row at rowIndex; further selections are appended,
      // skipping duplicates.
      String selectedAttr = getSelectedExcludedAttrsList().get(0);
      if (selectedAttr != null && !m_excludedAttrsList.contains(selectedAttr)) {
        m_excludedAttrsList.set(rowIndex, selectedAttr);
      }
      if (getSelectedExcludedAttrsList().size() > 1) {
        for (int i = 1; i < getSelectedExcludedAttrsList().size(); i++) {
          if (!m_excludedAttrsList.contains(getSelectedExcludedAttrsList().get(i))) {
            m_excludedAttrsList.add(getSelectedExcludedAttrsList().get(i));
          }
        }
      }
    }
  }

  /**
   * Add the DN from the popup window to the table model at the row index.
   * @param rowIndex int
   */
  public void addSelectedExcludedDN(int rowIndex) {
    // Throws if no DNs are selected, as the selection list is not checked for null or empty.
    String selectedDN = getSelectedExcludedDNs().get(0);
    if (selectedDN != null && !m_excludedDNs.contains(selectedDN)) {
      m_excludedDNs.set(rowIndex, selectedDN);
    }
  }

  /**
   * Add selected DNs from the popup window to the table model.
   */
  public void addSelectedExcludedDNs() {
    if (getSelectedExcludedDNs() != null) {
      // A null selection mode throws here, so setSecRowSelection must be called first.
      if (m_secRowSelection.equals("multiple")) { //$NON-NLS-1$  
        for (int i = 0; i < getSelectedExcludedDNs().size(); i++) {
          if (!m_excludedDNs.contains(getSelectedExcludedDNs().get(i))) {
            m_excludedDNs.add(getSelectedExcludedDNs().get(i));
          }
        }
      }
      else {
        //set selected DN depending on the index of selected row; if selected row DN are different, update list
        if (getSelectedExcludedDNs().get(0) != null && getSelectedExcludeDNItem() != null
            && !getSelectedExcludeDNItem().equals(getSelectedExcludedDNs().get(0))) {
          if (!m_excludedDNs.contains(getSelectedExcludedDNs().get(0))) {
            // If the chosen item is no longer in the list, nothing is replaced.
            int index = m_excludedDNs.indexOf(getSelectedExcludeDNItem());
            if (index >= 0) {
              m_excludedDNs.set(index, getSelectedExcludedDNs().get(0));
            }
          }
        }
      }
    }
  }

  /**
   * Add empty excluded DN to the exclude DN list.
   * @param excludedDN String
   */
  public void addEmptyExcludedDN(String excludedDN) {
    // Empty entries are allowed so a new row can be edited in the table; NamingContextList permits
    // duplicate empty strings.
    m_excludedDNs.add(excludedDN);
  }

  /**
   * Add an empty attribute to the attribute list.
   * @param excludedAttr String
   */
  public void addEmptyExcludedAttr(String excludedAttr) {
    m_excludedAttrsList.add(excludedAttr);
  }

  /**
   * Set the excluded DNs.
   * @param excludeDNs List<String>
   */
  public void setExcludedDNs(List<String> excludeDNs) {
    m_excludedDNs = excludeDNs;
  }

  /**
   * Get the excluded DNs.
   * @return List
   */
  public List getExcludedDNs() {
    return m_excludedDNs;
  }

  /**
   * Set the selected edit attribute from the popup window.
   * @param selectedEditAttr String
   */
  public void setSelectedEditAttr(String selectedEditAttr) {
    m_selectedEditAttr = selectedEditAttr;
  }

  /**
   * Get the selected edit attribute from the popup window.
   * @return String
   */
  public String getSelectedEditAttr() {
    return m_selectedEditAttr;
  }

  /**
   * Edit the selected attribute from the popup window and change it in exclude attribut list.
   */
  public void editSelectedAttributeFromPopup() {
    if (getSelectedEditAttr() != null && getSelectedAttrItem() != null && !getSelectedAttrItem().equals(getSelectedEditAttr())) {
      if (!m_excludedAttrsList.contains(getSelectedEditAttr())) {
        // Same replace-in-place rule as for DNs; throws if the selected item is not in the list.
        m_excludedAttrsList.set(m_excludedAttrsList.indexOf(getSelectedAttrItem()), getSelectedEditAttr());
      }
    }
  }

  /**
   * Set the selected edit exclude DN item from the exclude DNs list.
   * @param selectedEditExcludeDNItem  String
   */
  public void setSelectedEditExcludeDNItem(String selectedEditExcludeDNItem) {
    m_selectedEditExcludeDNItem = selectedEditExcludeDNItem;
  }

  /**
   * Get the selected edit exclude DN item from the exclude DNs list.
   * @return String
   */
  public String getSelectedEditExcludeDNItem() {
    return m_selectedEditExcludeDNItem;
  }

  /**
   * Edit the selected exclude DN item and change it in the exclude DN list.
   */
  public void editSelectedExcludeDNItem() {
    if (getSelectedEditExcludeDNItem() != null && getSelectedExcludeDNItem() != null
        && !getSelectedExcludeDNItem().equals(getSelectedEditExcludeDNItem())) {
      if (!m_excludedDNs.contains(getSelectedEditExcludeDNItem())) {
        m_excludedDNs.set(m_excludedDNs.indexOf(getSelectedExcludeDNItem()), getSelectedEditExcludeDNItem());
      }
    }
  }

  /**
   * Initialise the naming context model with data from OID.
   */
  private void init() {
    // Copies the OID sets into NamingContextList so later edits through set reject duplicates.
    m_includedDN = m_oidNamingContext.getIncludedDN();
    Set excludedDNs = m_oidNamingContext.getExcludedDNs();
    m_excludedDNs = new NamingContextList<String>();
    if (excludedDNs != null) {
      Iterator iterator = excludedDNs.iterator();
      while (iterator.hasNext()) {
        m_excludedDNs.add((String) iterator.next());
      }
    }
    Set excludedAttrs = m_oidNamingContext.getExcludedAttrs();
    m_excludedAttrsList = new NamingContextList<String>();
    if (excludedAttrs != null) {
      Iterator iterator = excludedAttrs.iterator();
      while (iterator.hasNext()) {
        m_excludedAttrsList.add((String) iterator.next());
      }
    }
  }

  /**
   * A list whose set refuses a value already present, so an edit cannot create duplicates; null
   * and "" are always accepted. Elements are assumed to be Strings.
   */
  class NamingContextList<E> extends ArrayList<E> {
    static final long serialVersionUID = 1L;

    @SuppressWarnings("unchecked")
    public E set(int index, E obj) {
      System.out.println("index " + index + " obj " + obj);
      if (obj != null && !((String) obj).equals("") && contains(obj)) {
        // Returns null instead of the replaced element when the value is rejected, leaving the
        // list unchanged.
        return null;
      }
      else {
        return super.set(index, obj);
      }
    }
  }
}
