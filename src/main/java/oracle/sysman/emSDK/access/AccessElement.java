/*
 * Holds one access element as a mutable bean: a name, a string type and a numeric type ID, a
 * description, privilege identifiers, a deletion flag and several raw ArrayList collections of
 * privileges and default values. Each constructor fills a different subset of fields and leaves
 * the rest at their initial values, so callers should read only what the chosen constructor or a
 * later setter supplied. Setters and getters store and return the caller's references directly, so
 * lists are shared rather than copied, and changes made through a returned list alter this
 * element.
 */
package oracle.sysman.emSDK.access;

import java.util.ArrayList;

/**
 * Element JavaBean, basic building block object for access objects
 * 
 */
public class AccessElement
{
  /**
   * Fields start as empty strings and fresh empty lists, so an element built with a partial
   * constructor returns non-null values for the fields it did not set, unless a null is passed in.
   */
  private String              name               = "";
  private String              type               = "";
  private String              description        = "";
  private String              privilegeID        = "";
  private ArrayList           privilegesList     = new ArrayList();
  private ArrayList           aggPrivilegesList  = new ArrayList();
  private ArrayList           memberPrivilegesList   = new ArrayList();
  /**
   * No constructor sets the member privilege ID or the string type; they change only through their
   * setters.
   */
  private String              memberPrivilegeID     = "";
  private boolean             delFlag            = false;
  /**
   * -1 marks a type ID that has not been set; the no-argument constructor keeps it.
   */
  private int             typeID            = -1;
  private ArrayList defNlsIDList = new ArrayList();
  private ArrayList defPrivArrayList = new ArrayList();
  
  public AccessElement()
  {

  }
  
  /**
   * Leaves privilegesList, aggPrivilegesList and memberPrivilegesList as the empty lists created
   * at field initialization.
   */
  public AccessElement(String name, int typeID, String description, String privilegeID, ArrayList defPrivArrayList, ArrayList defNlsIDList, boolean delFlag)
  {
    this.name = name;
    this.typeID = typeID;
    this.description = description;
    this.privilegeID = privilegeID;
    this.defPrivArrayList = defPrivArrayList;
    this.defNlsIDList = defNlsIDList;
    this.delFlag = delFlag;
  }

  public AccessElement(String name, int typeID, String description, String privilegeID)
  {
    this.name = name;
    this.typeID = typeID;
    this.description = description;
    this.privilegeID = privilegeID;
  }

  /**
   * Sets privilegesList but leaves privilegeID as an empty string.
   */
  public AccessElement(String name, int typeID, String description, ArrayList privilegesList)
  {
    this.name = name;
    this.typeID = typeID;
    this.description = description;
    this.privilegesList = privilegesList;
  }

  /**
   * Constructor for elements that already have a name
   * 
   * @param name
   *            The name identifier for the element
   * @param description
   *            Description of the element
   * @param privilegesList
   *            The list of privileges of the element
   */
  public AccessElement(String name, int typeID, String description, ArrayList privilegesList, String privilegeID, ArrayList aggPrivilegesList, ArrayList memberPrivilegeList)
  {
    this.name = name;
    this.typeID = typeID;
    this.description = description;
    this.privilegeID =  privilegeID;
    this.privilegesList = privilegesList;
    this.aggPrivilegesList = aggPrivilegesList;
    this.memberPrivilegesList = memberPrivilegeList;
  }

  /**
   * Constructor for elements that already have a name
   * 
   * @param name
   *            The name identifier for the element
   * @param description
   *            Description of the element
   * @param privilegesList
   *            The list of privileges of the element
   */
  public AccessElement(String name, int typeID, String description, ArrayList privilegesList, ArrayList memberPrivilegeList)
  {
    this.name = name;
    this.typeID = typeID;
    this.description = description;
    this.privilegesList = privilegesList;
    this.memberPrivilegesList = memberPrivilegeList;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }
  
  public void setTypeID(int typeID)
  {
    this.typeID = typeID;
  }

  public int getTypeID()
  {
    return typeID;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setPrivilegeID(String privilegeID)
  {
    this.privilegeID = privilegeID;
  }

  public String getPrivilegeID()
  {
    return privilegeID;
  }

  
  
  /**
   * Stores the given list itself, so later changes by the caller show through getPrivilegesList;
   * passing null replaces the empty default with null.
   */
  public void setPrivilegesList(ArrayList privilegesList)
  {
    this.privilegesList = privilegesList;
  }

  public ArrayList getPrivilegesList()
  {
    return privilegesList;
  }

  public void setDefPrivArrayList(ArrayList defPrivArrayList)
  {
    this.defPrivArrayList = defPrivArrayList;
  }

  public ArrayList getDefPrivArrayList()
  {
    return defPrivArrayList;
  }

  public void setDefNlsIDList(ArrayList defNlsIDList)
  {
    this.defNlsIDList = defNlsIDList;
  }

  public ArrayList getDefNlsIDList()
  {
    return defNlsIDList;
  }

  public void setDelFlag(boolean delFlag)
  {
    this.delFlag = delFlag;
  }

  public boolean getDelFlag()
  {
    return delFlag;
  }
  public void setMemberPrivilegesList(ArrayList memberPrivilegesList)
  {
    this.memberPrivilegesList = memberPrivilegesList;
  }

  public ArrayList getMemberPrivilegesList()
  {
    return memberPrivilegesList;
  }


  public void setMemberPrivilegeID(String memberPrivilegeID)
  {
    this.memberPrivilegeID = memberPrivilegeID;
  }

  public String getMemberPrivilegeID()
  {
    return memberPrivilegeID;
  }

  public void setAggPrivilegesList(ArrayList aggPrivilegesList)
  {
    this.aggPrivilegesList = aggPrivilegesList;
  }

  public ArrayList getAggPrivilegesList()
  {
    return aggPrivilegesList;
  }
  /**
   * Public integer codes declared on the class; none of the shown methods reads them.
   */
  public static final int ADMIN = 0;
  public static final int SUPER_ADMIN = 1;
  public static final int ROLE = 2;
  public static final int PRIVATE = 3;
  
  
}
