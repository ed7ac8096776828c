/*
 * Holds a server's keystore settings for five groups: custom identity, custom trust, Java standard
 * trust, demo identity and demo trust. Each group has a file name, a type and a pass phrase, and
 * the custom and Java standard groups also carry confirm copies of the pass phrase. A JSF
 * SelectItem list carries the keystore choices, keyStores holds the chosen one, and four render
 * flags plus two display strings describe what to show. No method ties these together: choosing a
 * keystore does not set the flags, and pass phrases are never compared with their confirm copies,
 * so callers must set and check them.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * This is the object that holds data for the Key store attributes
 */
public class ServerConfigKeystoreBean extends ConsoleValueObject 
{
  
  /**
   * Initialized to empty strings rather than null, so getters return "" and callers can compare
   * values before any setter runs. A setter can still store null.
   */
  private String customIdentityKeyStoreFileName = "";
  private String customIdentityKeyStoreType = ""; 
  /**
   * The pass phrase and its confirm copy are separate fields. Nothing here checks that they match,
   * so that check is left to whoever reads the bean.
   */
  private String customIdentityKeyStorePassPhrase = "";
  private String confirmCustomIdentityKeyStorePassPhrase = "";
  private String customTrustKeyStoreFileName = "";
  private String customTrustKeyStoreType = "";
  private String customTrustKeyStorePassPhrase = "";
  private String confirmCustomTrustKeyStorePassPhrase = "";
  private String javaStandardTrustKeyStoreFileName = "";
  private String javaStandardTrustKeyStoreType = "";
  private String javaStandardTrustKeyStorePassPhrase = ""; 
  private String confirmJavaStandardTrustKeyStorePassPhrase = "";
  private String demoIdentityKeyStoreFileName = "";
  private String demoIdentityKeyStoreType = "";
  private String demoIdentityKeyStorePassPhrase = "";
  /**
   * The demo groups have no confirm fields, unlike the custom and Java standard groups.
   */
  private String demoTrustKeyStoreFileName = "";
  private String demoTrustKeyStoreType = "";
  private String demoTrustKeyStorePassPhrase = "";
  
  /**
   * Keystore choices as JSF SelectItem objects. Unlike the string fields above, this starts null,
   * and the setter keeps the caller's list by reference.
   */
  private List<SelectItem> keyStoresValues;
  /**
   * The chosen keystore option. Setting it does not update the render flags or the display
   * strings, which must be set alongside it.
   */
  private String keyStores;
  //The text to be displayed in the popup box for keystore.
  private String keyStoresDisplayValue;
  /**
   * One independent render flag per field group: custom identity, custom trust, demo and Java
   * standard. Each starts false, so no group is marked for display until a caller sets it. The
   * spelling Indentity carries into the property name customIndentityFieldRender, so references to
   * it must match that name.
   */
  private boolean customIndentityFieldRender;
  private boolean customTrustFieldRender;
  private boolean demoFieldRender;
  private boolean javaFieldRender;
  /**
   * Stored apart from demoFieldRender and the demo file fields, and setting it changes nothing
   * else in the bean.
   */
  private boolean useKSSForDemo;
  /**
   * A second display string, separate from keyStoresDisplayValue. The two are set and read
   * independently, and neither is ever copied into the other.
   */
  private String keyStoresDisplayString;

  /**
   * Returns the stored list itself, not a copy, so edits made through it change what this bean
   * holds.
   */
  public List<SelectItem> getKeyStoresValues() {
    return keyStoresValues;
  }

  public void setKeyStoresValues(List<SelectItem> keyStoresValues) {
    this.keyStoresValues = keyStoresValues;
  }

  public String getKeyStores() {
    return keyStores;
  }

  public void setKeyStores(String keyStores) {
    this.keyStores = keyStores;
  }

  public String getKeyStoresDisplayValue() {
    return keyStoresDisplayValue;
  }

  public void setKeyStoresDisplayValue(String keyStoresDisplayValue) {
    this.keyStoresDisplayValue = keyStoresDisplayValue;
  }

  public String getCustomIdentityKeyStoreFileName() {
    return customIdentityKeyStoreFileName;
  }

  public void setCustomIdentityKeyStoreFileName(String customIdentityKeyStoreFileName) {
    this.customIdentityKeyStoreFileName = customIdentityKeyStoreFileName;
  }

  public String getCustomIdentityKeyStoreType() {
    return customIdentityKeyStoreType;
  }

  public void setCustomIdentityKeyStoreType(String customIdentityKeyStoreType) {
    this.customIdentityKeyStoreType = customIdentityKeyStoreType;
  }

  public String getCustomIdentityKeyStorePassPhrase() {
    return customIdentityKeyStorePassPhrase;
  }

  public void setCustomIdentityKeyStorePassPhrase(String customIdentityKeyStorePassPhrase) {
    this.customIdentityKeyStorePassPhrase = customIdentityKeyStorePassPhrase;
  }

  public String getConfirmCustomIdentityKeyStorePassPhrase() {
    return confirmCustomIdentityKeyStorePassPhrase;
  }

  public void setConfirmCustomIdentityKeyStorePassPhrase(String confirmCustomIdentityKeyStorePassPhrase) {
    this.confirmCustomIdentityKeyStorePassPhrase = confirmCustomIdentityKeyStorePassPhrase;
  }

  public String getCustomTrustKeyStoreFileName() {
    return customTrustKeyStoreFileName;
  }

  public void setCustomTrustKeyStoreFileName(String customTrustKeyStoreFileName) {
    this.customTrustKeyStoreFileName = customTrustKeyStoreFileName;
  }

  public String getCustomTrustKeyStoreType() {
    return customTrustKeyStoreType;
  }

  public void setCustomTrustKeyStoreType(String customTrustKeyStoreType) {
    this.customTrustKeyStoreType = customTrustKeyStoreType;
  }

  public String getCustomTrustKeyStorePassPhrase() {
    return customTrustKeyStorePassPhrase;
  }

  public void setCustomTrustKeyStorePassPhrase(String customTrustKeyStorePassPhrase) {
    this.customTrustKeyStorePassPhrase = customTrustKeyStorePassPhrase;
  }

  public String getConfirmCustomTrustKeyStorePassPhrase() {
    return confirmCustomTrustKeyStorePassPhrase;
  }

  public void setConfirmCustomTrustKeyStorePassPhrase(String confirmCustomTrustKeyStorePassPhrase) {
    this.confirmCustomTrustKeyStorePassPhrase = confirmCustomTrustKeyStorePassPhrase;
  }

  public String getJavaStandardTrustKeyStoreFileName() {
    return javaStandardTrustKeyStoreFileName;
  }

  public void setJavaStandardTrustKeyStoreFileName(String javaStandardTrustKeyStoreFileName) {
    this.javaStandardTrustKeyStoreFileName = javaStandardTrustKeyStoreFileName;
  }

  public String getJavaStandardTrustKeyStoreType() {
    return javaStandardTrustKeyStoreType;
  }

  public void setJavaStandardTrustKeyStoreType(String javaStandardTrustKeyStoreType) {
    this.javaStandardTrustKeyStoreType = javaStandardTrustKeyStoreType;
  }

  public String getJavaStandardTrustKeyStorePassPhrase() {
    return javaStandardTrustKeyStorePassPhrase;
  }

  public void setJavaStandardTrustKeyStorePassPhrase(String javaStandardTrustKeyStorePassPhrase) {
    this.javaStandardTrustKeyStorePassPhrase = javaStandardTrustKeyStorePassPhrase;
  }

  public String getConfirmJavaStandardTrustKeyStorePassPhrase() {
    return confirmJavaStandardTrustKeyStorePassPhrase;
  }

  public void setConfirmJavaStandardTrustKeyStorePassPhrase(String confirmJavaStandardTrustKeyStorePassPhrase) {
    this.confirmJavaStandardTrustKeyStorePassPhrase = confirmJavaStandardTrustKeyStorePassPhrase;
  }

  public String getDemoIdentityKeyStoreFileName() {
    return demoIdentityKeyStoreFileName;
  }

  public void setDemoIdentityKeyStoreFileName(String demoIdentityKeyStoreFileName) {
    this.demoIdentityKeyStoreFileName = demoIdentityKeyStoreFileName;
  }

  public String getDemoIdentityKeyStoreType() {
    return demoIdentityKeyStoreType;
  }

  public void setDemoIdentityKeyStoreType(String demoIdentityKeyStoreType) {
    this.demoIdentityKeyStoreType = demoIdentityKeyStoreType;
  }

  public String getDemoIdentityKeyStorePassPhrase() {
    return demoIdentityKeyStorePassPhrase;
  }

  public void setDemoIdentityKeyStorePassPhrase(String demoIdentityKeyStorePassPhrase) {
    this.demoIdentityKeyStorePassPhrase = demoIdentityKeyStorePassPhrase;
  }

  public String getDemoTrustKeyStoreFileName() {
    return demoTrustKeyStoreFileName;
  }

  public void setDemoTrustKeyStoreFileName(String demoTrustKeyStoreFileName) {
    this.demoTrustKeyStoreFileName = demoTrustKeyStoreFileName;
  }

  public String getDemoTrustKeyStoreType() {
    return demoTrustKeyStoreType;
  }

  public void setDemoTrustKeyStoreType(String demoTrustKeyStoreType) {
    this.demoTrustKeyStoreType = demoTrustKeyStoreType;
  }

  public String getDemoTrustKeyStorePassPhrase() {
    return demoTrustKeyStorePassPhrase;
  }

  public void setDemoTrustKeyStorePassPhrase(String demoTrustKeyStorePassPhrase) {
    this.demoTrustKeyStorePassPhrase = demoTrustKeyStorePassPhrase;
  }

  public void setCustomIndentityFieldRender(boolean customIndentityFieldRender) {
    this.customIndentityFieldRender = customIndentityFieldRender;
  }

  public boolean isCustomIndentityFieldRender() {
    return customIndentityFieldRender;
  }

  public void setCustomTrustFieldRender(boolean customTrustFieldRender) {
    this.customTrustFieldRender = customTrustFieldRender;
  }

  public boolean isCustomTrustFieldRender() {
    return customTrustFieldRender;
  }

  public void setDemoFieldRender(boolean demoFieldRender) {
    this.demoFieldRender = demoFieldRender;
  }

  public boolean isDemoFieldRender() {
    return demoFieldRender;
  }

  public void setJavaFieldRender(boolean javaFieldRender) {
    this.javaFieldRender = javaFieldRender;
  }

  public boolean isJavaFieldRender() {
    return javaFieldRender;
  }
  public void setKeyStoresDisplayString(String keyStoresDisplayString) {
      this.keyStoresDisplayString = keyStoresDisplayString;
  }

  public String getKeyStoresDisplayString() {
      return keyStoresDisplayString;
  }


  public void setUseKSSForDemo(boolean useKSSForDemo) {
      this.useKSSForDemo = useKSSForDemo;
  }

  public boolean isUseKSSForDemo() {
      return useKSSForDemo;
  }
}
