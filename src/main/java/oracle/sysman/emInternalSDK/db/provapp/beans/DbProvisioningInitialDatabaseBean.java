/*
 * Holds the settings for creating an initial database: memory figures, character sets, names,
 * block size, process count, container-database choices, credentials and a list of target
 * properties. Total, SGA and PGA memory are derived from totalHostMemory and percentMemAllocation,
 * but only in the constructor and in setTotalHostMemory, so a new percentage takes effect only
 * when setTotalHostMemory is called after it. setCDB ignores its argument and reads
 * isdbversionabove21, so that flag must be set first. getCdbdefboolval works out its value from
 * selectedempty and selectedCDBdef on each call.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.util.ArrayList;

import javax.swing.tree.TreeModel;

import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbCredBean;

public class DbProvisioningInitialDatabaseBean
{

  private Boolean isSelectedInitialDb            = false;
  private Boolean isSelectedSpecifyMemSet        = true;
  private String  defaultOsCharSet               = null;
  private String  dbCharUnicodeDesc              = null;
  private String  defCharsetDesc                 = null;
  private String  defNCharsetDesc                = "AL16UTF16";
  private String  nonDefNCharsetDesc             = null;
  private int     memType                        = 1;
  private Boolean isSelectedDataWareHouse        = false;
  /**
   * Kept as text but parsed with Long.parseLong whenever memory is derived, so it must hold a
   * whole number or a NumberFormatException follows.
   */
  private String  percentMemAllocation           = "40";
  public static final int DEFAULT_TOTAL_HOST_MEMORY    = 5000;
  /**
   * Starts at DEFAULT_TOTAL_HOST_MEMORY; with the default 40 percent the constructor derives 2000
   * total, 1500 SGA and 500 PGA from it.
   */
  private int     totalHostMemory                       = DEFAULT_TOTAL_HOST_MEMORY;
  private String  processes                      = "150";
  private TreeModel  treeModel                   = null;
  private String  glbName                        = null;
  private String  sid                            = null;
  private String  blocksize                      = "8192";
  private String  dbCharacterSet                 = null;
  /**
   * Derived total memory stored as a decimal string; it, pgaMemory and totalSGAMemory can also be
   * overwritten through their setters without touching the host figures.
   */
  private String  totalMemory                    = null;
  private String  pgaMemory                      = null;
  private String  totalSGAMemory                 = null;
  private Boolean isSelectedTransacProcess       = true;
  /**
   * Seeded by the constructor with one "Global Property" entry carrying six child properties.
   */
  private ArrayList<DbProvisioningDbTgtPrts> tgtPrtList
                                                 = new ArrayList<DbProvisioningDbTgtPrts>();
  private Boolean isSelectedDiffPsswd            = false;
  private String selectedDatabaseType            = "0";
  private Boolean prereqOnlyDP                   = false;
  private Boolean selectedCDBdef                 = false;
  private Boolean selectedempty                  = true;
  /**
   * After construction only setCDB writes this, and it copies isdbversionabove21 rather than the
   * caller's value.
   */
  private Boolean CDB                            = true;
  private String pdbname                         = null;
  private String totalpdbs                       = "1";
  private Boolean isdbversionabove21             = false;
  /**
   * Recomputed inside getCdbdefboolval; its stored value matters only when neither branch there
   * assigns it.
   */
  private Boolean cdbdefboolval                  = false;
  private DbCredBean m_dbCredBean                = new DbCredBean();

  public void setPrereqOnlyDP(Boolean prereqOnlyDP) {
      this.prereqOnlyDP = prereqOnlyDP;
  }

  public Boolean getPrereqOnlyDP() {
      return prereqOnlyDP;
  }

  public void setSelectedDatabaseType(String selectedDatabaseType) {
      this.selectedDatabaseType = selectedDatabaseType;
  }

  public String getSelectedDatabaseType() {
      return selectedDatabaseType;
  }

  public void setIsSelectedDataWareHouse(Boolean isSelectedDataWareHouse) {
      this.isSelectedDataWareHouse = isSelectedDataWareHouse;
  }

  public Boolean getIsSelectedDataWareHouse() {
      return isSelectedDataWareHouse;
  }

  public void setTreeModel(TreeModel treeModel) {
      this.treeModel = treeModel;
  }

  public TreeModel getTreeModel() {
      return treeModel;
  }

  public void setIsSelectedDiffPsswd(Boolean isSelectedDiffPsswd) {
      this.isSelectedDiffPsswd = isSelectedDiffPsswd;
  }

  public Boolean getIsSelectedDiffPsswd() {
      return isSelectedDiffPsswd;
  }

  /**
   * Replaces the whole list, so the entry seeded by the constructor is dropped unless the new list
   * carries it.
   */
  public void setTgtPrtList(ArrayList<DbProvisioningDbTgtPrts> tgtPrtList) {
      this.tgtPrtList = tgtPrtList;
  }

  public ArrayList<DbProvisioningDbTgtPrts> getTgtPrtList() {
      return tgtPrtList;
  }

  /**
   * Derives the memory figures the same way as setTotalHostMemory, then seeds the target property
   * list.
   */
  public DbProvisioningInitialDatabaseBean()
  {
      // An int times a long gives a long; 5000 * 40 / 100 = 2000, with integer division dropping
      // any remainder.
      setTotalMemory(Long.toString(getTotalHostMemory() *
                                   Long.parseLong(percentMemAllocation) /
                                   100));
      // SGA takes three quarters of the total: 2000 * 3 / 4 = 1500. Each step truncates, so for a
      // total of 2001 SGA is 1500 and PGA 500, one short of the total.
      setTotalSGAMemory(Long.toString((getTotalHostMemory() *
                                       Long.parseLong(percentMemAllocation) /
                                       100) * 3 / 4));
      // PGA takes the remaining quarter: 2000 * 1 / 4 = 500; multiplication and division run left
      // to right, so no fraction is formed.
      setPgaMemory(Long.toString((getTotalHostMemory() *
                                  Long.parseLong(percentMemAllocation) / 100) *
                                 1 / 4));

      // global property with its child properties
      DbProvisioningDbTgtPrts prt =
          new DbProvisioningDbTgtPrts("Global Property",
                                      "");
      // The Contact child is built separately and added first, so it is the first child under the
      // global property.
      DbProvisioningDbTgtPrts prtItem =
          new DbProvisioningDbTgtPrts("Contact",
                                      "");
      prt.addProperty(prtItem);
      prt.addProperty(new DbProvisioningDbTgtPrts("Location",
                                                  "Salt Lake City"));
      prt.addProperty(new DbProvisioningDbTgtPrts("LifeCycle Status",
                                                  "Staging"));
      prt.addProperty(new DbProvisioningDbTgtPrts("Department",
                                                  "Server Technology"));
      prt.addProperty(new DbProvisioningDbTgtPrts("Comment",
                                                  ""));
      prt.addProperty(new DbProvisioningDbTgtPrts("Life of Business",
                                                  "Cloud"));
      // After construction the list holds only this global entry.
      tgtPrtList.add(prt);
  }

  public void setIsSelectedInitialDb(Boolean isSelectedInitialDb)
  {
    this.isSelectedInitialDb = isSelectedInitialDb;
  }

  public Boolean getIsSelectedInitialDb()
  {
    return isSelectedInitialDb;
  }

  public void setIsSelectedSpecifyMemSet(Boolean isSelectedSpecifyMemSet)
  {
    this.isSelectedSpecifyMemSet = isSelectedSpecifyMemSet;
  }

  public Boolean getIsSelectedSpecifyMemSet()
  {
    return isSelectedSpecifyMemSet;
  }

  public void setDefaultOsCharSet(String defaultOsCharSet)
  {
    this.defaultOsCharSet = defaultOsCharSet;
  }

  public String getDefaultOsCharSet()
  {
    return defaultOsCharSet;
  }

  public void setDbCharUnicodeDesc(String dbCharUnicodeDesc)
  {
    this.dbCharUnicodeDesc = dbCharUnicodeDesc;
  }

  public String getDbCharUnicodeDesc()
  {
    return dbCharUnicodeDesc;
  }

  public void setDefCharsetDesc(String defCharsetDesc)
  {
    this.defCharsetDesc = defCharsetDesc;
  }

  public String getDefCharsetDesc()
  {
    return defCharsetDesc;
  }

  public void setDefNCharsetDesc(String defNCharsetDesc)
  {
    this.defNCharsetDesc = defNCharsetDesc;
  }

  public String getDefNCharsetDesc()
  {
    return defNCharsetDesc;
  }

  public void setNonDefNCharsetDesc(String nonDefNCharsetDesc)
  {
    this.nonDefNCharsetDesc = nonDefNCharsetDesc;
  }

  public String getNonDefNCharsetDesc()
  {
    return nonDefNCharsetDesc;
  }

  public void setMemType(int memType)
  {
    this.memType = memType;
  }

  public int getMemType()
  {
    return memType;
  }

  /**
   * Stores the percentage only; totalMemory, SGA and PGA keep their old values until
   * setTotalHostMemory is called.
   */
  public void setPercentMemAllocation(String percentMemAllocation)
  {
    this.percentMemAllocation = percentMemAllocation;
  }

  public String getPercentMemAllocation()
  {
    return percentMemAllocation;
  }

  /**
   * Stores the host memory and derives total, SGA and PGA again from it and the current
   * percentage, e.g. 8000 at 40 percent gives 3200, 2400 and 800.
   */
  public void setTotalHostMemory(int totalHostMemory)
  {
    this.totalHostMemory = totalHostMemory;
    setTotalMemory(Long.toString(getTotalHostMemory() *
                                 Long.parseLong(percentMemAllocation) / 100));
    setTotalSGAMemory(Long.toString((getTotalHostMemory() *
                                     Long.parseLong(percentMemAllocation) /
                                     100) * 3 / 4));
    setPgaMemory(Long.toString((getTotalHostMemory() *
                                Long.parseLong(percentMemAllocation) / 100) *
                               1 / 4));
  }

  public int getTotalHostMemory()
  {
    return totalHostMemory;
  }

  public void setProcesses(String processes)
  {
    this.processes = processes;
  }

  public String getProcesses()
  {
    return processes;
  }

  public void setGlbName(String glbName)
  {
    this.glbName = glbName;
  }

  public String getGlbName()
  {
    return glbName;
  }

  public void setSid(String sid)
  {
    this.sid = sid;
  }

  public String getSid()
  {
    return sid;
  }

  public void setBlocksize(String blocksize)
  {
    this.blocksize = blocksize;
  }

  public String getBlocksize()
  {
    return blocksize;
  }

  public void setDbCharacterSet(String dbCharacterSet)
  {
    this.dbCharacterSet = dbCharacterSet;
  }

  public String getDbCharacterSet()
  {
    return dbCharacterSet;
  }

  public void setTotalMemory(String totalMemory)
  {
    this.totalMemory = totalMemory;
  }

  public String getTotalMemory()
  {
    return totalMemory;
  }

  public void setPgaMemory(String pgaMemory)
  {
    this.pgaMemory = pgaMemory;
  }

  public String getPgaMemory()
  {
    return pgaMemory;
  }

  public void setTotalSGAMemory(String totalSGAMemory)
  {
    this.totalSGAMemory = totalSGAMemory;
  }

  public String getTotalSGAMemory()
  {
    return totalSGAMemory;
  }

  public void setIsSelectedTransacProcess(Boolean isSelectedTransacProcess)
  {
    this.isSelectedTransacProcess = isSelectedTransacProcess;
  }

  public Boolean getIsSelectedTransacProcess()
  {
    return isSelectedTransacProcess;
  }

  /**
   * The argument is ignored: CDB becomes true only when isdbversionabove21 is true, and a null
   * flag there throws NullPointerException on unboxing.
   */
  public void setCDB(Boolean CDB) {
      //updated based on comparison of version
      if(isdbversionabove21) {
        this.CDB = true;
        }
      else
      {
        this.CDB = false;
      }
  }

  public Boolean getCDB() {
      return CDB;
  }

  public void setPdbname(String pdbname) {
      this.pdbname = pdbname;
  }

  public String getPdbname() {
      return pdbname;
  }

  public void setTotalpdbs(String totalpdbs) {
      this.totalpdbs = totalpdbs;
  }

  public String getTotalpdbs() {
      return totalpdbs;
  }

  /**
   * Does not update CDB by itself; setCDB must be called afterwards for the new flag to take
   * effect.
   */
  public void setIsdbversionabove21(Boolean isdbversionabove21) {
      this.isdbversionabove21 = isdbversionabove21;
  }

  public Boolean getIsdbversionabove21() {
      return isdbversionabove21;
  }

  /**
   * Returns false whenever selectedempty is true; otherwise true if selectedCDBdef is true, else
   * whatever cdbdefboolval held before. A null in either flag throws NullPointerException on
   * unboxing.
   */
  public Boolean getCdbdefboolval() {

      if(selectedempty) {
        cdbdefboolval = false;
      }
      else {
        // Nothing here resets the field to false, so once true it stays true until selectedempty
        // turns true.
        if(selectedCDBdef) {
          cdbdefboolval = true;
        }
      }

      return cdbdefboolval;
  }

  public void setSelectedempty(Boolean selectedempty) {
      this.selectedempty = selectedempty;
  }

  public Boolean getSelectedempty() {
      return selectedempty;
  }

  public void setSelectedCDBdef(Boolean selectedCDBdef) {
      this.selectedCDBdef = selectedCDBdef;
  }

  public Boolean getSelectedCDBdef() {
      return selectedCDBdef;
  }

  /**
   * Replaces the credential bean created at construction; getDbCredBean then returns this
   * reference.
   */
  public void setDbCredBean(DbCredBean m_dbCredBean) {
      this.m_dbCredBean = m_dbCredBean;
  }

  public DbCredBean getDbCredBean() {
      return m_dbCredBean;
  }
}
