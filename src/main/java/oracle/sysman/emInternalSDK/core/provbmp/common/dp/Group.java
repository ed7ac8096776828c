/*
 * Holds the Host entries for one DHCP group and renders them as a "group { ... }" block with one
 * host per line. setHosts replaces the list reference, so later changes to the caller's list show
 * up here.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.dp;

import java.util.ArrayList;
import java.util.List;

public class Group
{
  
  List hosts = new ArrayList();


  public void setHosts(List hosts){
          this.hosts = hosts;
  }

  public List getHosts(){
          return this.hosts;
  }

  public boolean macIsInGroup(String mac){
          for(int i =0 ; i< hosts.size();i++){
                  Host host = (Host)hosts.get(i);
                  // Compares MAC addresses case-insensitively, so "AA:BB" matches "aa:bb". A host
                  // with a null MAC address throws NullPointerException here.
                  if(host.getMacaddress().equalsIgnoreCase(mac)){
                          return true;
                  }
          }
          return false;
  }

  public String toString(){
          StringBuffer grp_entry = new StringBuffer();
          grp_entry.append("group ").append("{\n");
          for (int i = 0; i< hosts.size(); i++){
                  grp_entry.append(((Host)hosts.get(i)).toString()).append("\n");
          }
          grp_entry.append("}");
          return grp_entry.toString();
  }
}
