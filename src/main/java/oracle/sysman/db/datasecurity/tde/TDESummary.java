/*
 * Carries summary values about database encryption (the master key in use, how long it has been in
 * use, counts of encrypted tablespaces and columns, the primary and a secondary keystore, and the
 * lists of tables and tablespaces) as a plain holder filled and read through setters and getters.
 * No method computes or checks anything: the counts are stored apart from the lists, and the
 * secondary-keystore flag apart from the secondary keystore reference, so each pair agrees only if
 * the caller sets both.
 */
package oracle.sysman.db.datasecurity.tde;

import java.util.List;

/**
 * This class contains the Summary information about the database Encryption
 */
public class TDESummary {

  private MasterKey        currentMasterKeyInUse;

  private int              durationOfKeyInUse;

  /**
   * Set separately from encryptedTablespaces; the list's size is never consulted.
   */
  private int              noOfEncryptedTableSpaces;

  private int              noOfEncryptedColumns;

  private Keystore         keystore;
  
  private Keystore         secondaryKeystore;

  /**
   * Defaults to false and changes only through its own setter, not through setSecondaryKeystore.
   */
  private boolean          isSecondayKeystoreExists      = false;

  private List<DBTable>    tablesWithEncryptedColumns;

  private List<DBTablespace> encryptedTablespaces;

  public void setCurrentMasterKeyInUse(MasterKey currentMasterKeyInUse) {
    this.currentMasterKeyInUse = currentMasterKeyInUse;
  }

  public void setDurationOfKeyInUse(int durationOfKeyInUse) {
    this.durationOfKeyInUse = durationOfKeyInUse;
  }

  public int getDurationOfKeyInUse() {
    return this.durationOfKeyInUse;
  }

  public void setNoOfEncryptedTableSpaces(int noOfEncryptedTableSpaces) {
    this.noOfEncryptedTableSpaces = noOfEncryptedTableSpaces;
  }

  public int getNoOfEncryptedTableSpaces() {
    return noOfEncryptedTableSpaces;
  }

  public void setNoOfEncryptedColumns(int noOfEncryptedColumns) {
    this.noOfEncryptedColumns = noOfEncryptedColumns;
  }

  public int getNoOfEncryptedColumns() {
    return noOfEncryptedColumns;
  }

  public void setKeystore(Keystore keystore) {
    this.keystore = keystore;
  }

  public Keystore getKeystore() {
    return keystore;
  }

  /**
   * The list reference is stored as given, so later changes made by the caller show through the
   * getter.
   */
  public void setTablesWithEncryptedColumns(List<DBTable> tablesWithEncryptedColumns) {
    this.tablesWithEncryptedColumns = tablesWithEncryptedColumns;
  }

  public List<DBTable> getTablesWithEncryptedColumns() {
    return this.tablesWithEncryptedColumns;
  }

  public void setEncryptedTablespaces(List<DBTablespace> encryptedTablespaces) {
    this.encryptedTablespaces = encryptedTablespaces;
  }

  public List<DBTablespace> getEncryptedTablespaces() {
    return encryptedTablespaces;
  }

  /**
   * @param secondaryKeystore the secondaryKeystore to set
   */
  public void setSecondaryKeystore(Keystore secondaryKeystore) {
    this.secondaryKeystore = secondaryKeystore;
  }

  /**
   * @return the secondaryKeystore
   */
  public Keystore getSecondaryKeystore() {
    return secondaryKeystore;
  }

  /**
   * @param isSecondayKeystoreExists the isSecondayKeystoreExists to set
   */
  public void setIsSecondayKeystoreExists(boolean isSecondayKeystoreExists) {
    this.isSecondayKeystoreExists = isSecondayKeystoreExists;
  }

  /**
   * @return the isSecondayKeystoreExists
   */
  public boolean isIsSecondayKeystoreExists() {
    return isSecondayKeystoreExists;
  }

}
