package oracle.sysman.apm.model.businessapp;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.apm.model.types.Item;

/**
 * Result of fetching link items for one domain and name: either an item list, or an error flag
 * with the exception and an empty list.
 */
public class LinkItemInfo {

  private String               systemName;
  private String               domain;
  private List<Item>           itemList;
  private boolean              hadError;
  private Throwable            linkException;


  /**
   * Package-private constructors; instances are built through BusinessAppSetup.setLinkItems.
   */
  LinkItemInfo(String name, List<Item> itemList, String domain) {

    systemName = name;
    this.domain = domain;
    // Kept by reference, so later changes to the caller's list show through here.
    this.itemList = itemList;
    hadError = false;
    linkException = null;
  }


  LinkItemInfo(String name, boolean error, Exception exc, String domain) {

    systemName = name;
    this.domain = domain;
    itemList   = new ArrayList<Item>();
    hadError   = error;
    linkException = exc;
  }


  public String getSystemName() {
    return systemName;
  }


  public String getDomain() {
    return domain;
  }


  public List<Item> getLinkItems() {
    return itemList;
  }


  /**
   * In case of exception being thrown, an empty link item list is returned
   */
  public boolean hadError() {
    return hadError;
  }


  /**
   * If an exception is thrown trying to get link items it is returned
   */
  public Throwable getException() {
    return linkException;
  }


} // end LinkItemInfo
