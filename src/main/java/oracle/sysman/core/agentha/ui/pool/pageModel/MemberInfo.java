/*
 * Holds one pool member row: its name, a numeric status and a role string. The constructor sets
 * all three, and the setters change them without any checks.
 */
package oracle.sysman.core.agentha.ui.pool.pageModel;

import java.math.BigDecimal;

public class MemberInfo {
   private String MemberName;
    private BigDecimal status;
    private String role;
    
    public MemberInfo(final String MemberName,final BigDecimal status,final String role) {
             super();
            this.MemberName = MemberName;
            this.status = status;
            this.role = role;
}
  public void setMemberName(String MemberName) {
  this.MemberName = MemberName;
 }

 public String getMemberName() {
  return MemberName;
 }
 
 public void setStatus(BigDecimal status) {
     this.status = status;
 }

 public BigDecimal getStatus() {
     return status;
 }
 
 public void setRole(String role) {
     this.role = role;
 }

 public String getRole() {
     return role;
 }
}
