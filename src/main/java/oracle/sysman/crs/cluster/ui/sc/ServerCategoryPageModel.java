/*
 * Backs a page that creates or modifies a cluster server category by turning the name, ACL,
 * expression and active CSS role fields into a crsctl command and running it on the target
 * remotely. The no-argument constructor reads the target from the current page context and copies
 * field values from a "scEditPM" request attribute when one is present. It then asks the
 * repository whether the target is a big cluster. createNewServerCategory and editServerCategory
 * check the fields for unsafe characters, build the command and call remoteOp, which stores a
 * fresh HASBaseAdfObject in hasObject. They then read that object's results to pick a navigation
 * outcome.
 */
package oracle.sysman.crs.cluster.ui.sc;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.crs.cluster.model.sc.ServerCategory;
import oracle.sysman.crs.cluster.ui.HASBaseAdfObject;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.has.util.HASUtil;

public class ServerCategoryPageModel {
  private static final Logger s_log = Logger.getLogger(ServerCategoryPageModel.class.getName());
  /**
   * Characters refused in values placed inside the double-quoted -attr argument; NAME_UNSAFE adds
   * whitespace and shell separators because the name is appended outside any quotes.
   */
  private static final String QUOTED_UNSAFE = "'\"\\`$";
  private static final String NAME_UNSAFE = QUOTED_UNSAFE + " ;&|<>()*?[]{}~!#";
  private String targetName;
  private String targetType;
  private String name;
  private String acl, expression;
  private String activeCssRole;
  private HASBaseAdfObject hasObject;
  private boolean isBigCluster;
  private ServerCategory oldScValue;
  private String      expressionStr;
  private List<ExpressionRow>  exprList;
  private String advExprBldValue;
  
  public ServerCategoryPageModel() {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    targetType = pageContext.getType();
    targetName = pageContext.getName();
    Connection repConn = null;
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    // The values go through the getters, so a blank role on the source model arrives here as
    // "hub".
    if(request.getAttribute("scEditPM") != null ) {
         ServerCategoryPageModel scEditPM =  (ServerCategoryPageModel)(request.getAttribute("scEditPM"));
         setName(scEditPM.getName());
         setAcl(scEditPM.getAcl());
         setActiveCssRole(scEditPM.getActiveCssRole());
         setExpression(scEditPM.getExpression());
    }

    // On any failure the constructor logs and returns with isBigCluster left false. The finally
    // block still closes the repository connection.
    try {
        //isBigCluster
        repConn = EMSecurityContext.getConnection();
        setIsBigCluster(ClusterUtil.isBigCluster(repConn,getTargetName(),getTargetType()));
    } catch (Exception ex) {
          s_log.severe(ex.toString(), ex);
          return;
    } finally {
           JDBCUtil.close(repConn);
    }
  }
  
  /**
   * Skips page context, request and repository access, so targetName and targetType stay null and
   * isBigCluster stays false.
   */
  public ServerCategoryPageModel(String name, String acl, String expr, String active_css_role) {
    this.name = name;
    this.acl = acl;
    this.expression = expr;
    this.activeCssRole = active_css_role;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setAcl(String acl) {
    this.acl = acl;
  }

  public String getAcl() {
    return acl;
  }
  
  /**
   * A null value passes. Otherwise each character is checked, and the first one found in unsafe,
   * or any ISO control character, throws IllegalArgumentException. For example, "cat;1" checked
   * against NAME_UNSAFE throws at ';'.
   */
  private static void checkValue(String value, String unsafe) {
    if (value == null) {
      return;
    }
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (unsafe.indexOf(c) >= 0 || Character.isISOControl(c)) {
        throw new IllegalArgumentException("Invalid character in value: " + value);
      }
    }
  }

  public String createNewServerCategory() {
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
    try {
      // The checks run inside the try, so a rejected value ends in the catch below and is shown as
      // CREATE_FAILED followed by the exception message.
      checkValue(name, NAME_UNSAFE);
      checkValue(acl, QUOTED_UNSAFE);
      checkValue(expression, QUOTED_UNSAFE);
      checkValue(activeCssRole, QUOTED_UNSAFE);
      StringBuffer crsAddCmd = new StringBuffer();
      crsAddCmd.append("crsctl add category "+name);
      crsAddCmd.append(" -attr ");
      crsAddCmd.append("\"");
      // Creation needs either a proper expression or a role that is set and not "any". Otherwise a
      // fatal dialog is shown and nothing is sent.
      if (!HASUtil.isProperString(expression) && (activeCssRole == null || activeCssRole.equalsIgnoreCase("any"))) {
        String msg = rscBundle.getString("VALD_EXPR_OR_NODEROLE");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.FATAL, "", msg);
        return null;
      }
      // Each attribute is wrapped in backslash-escaped single quotes. With name c1, ACL a,
      // expression X>1 and role hub, the command is: crsctl add category c1 -attr
      // "ACL=\'a\',EXPRESSION=\'(X>1)\',ACTIVE_CSS_ROLE=\'hub\'".
      if (acl != null && acl.trim().length() > 0) {
        crsAddCmd.append("ACL=\\'"+ acl+"\\'"+",");
      }
      if (expression != null && expression.trim().length() > 0) {
        crsAddCmd.append("EXPRESSION=\\'("+expression+")\\'"+",");
      }
      // A role of "any", in any letter case, is left out, so the attribute text then ends with the
      // comma from the last attribute written.
      if (activeCssRole != null && activeCssRole.trim().length() > 0) {
       if(!activeCssRole.equalsIgnoreCase("any"))
            crsAddCmd.append("ACTIVE_CSS_ROLE=\\'"+activeCssRole+"\\'");  
      }
      crsAddCmd.append("\"");
      s_log.info("createNewServerCategory : crsAddCmd =" +crsAddCmd.toString());
      // remoteOp replaces hasObject, so the results read next belong to this command only. Reading
      // them before this call would use a stale or null object.
      remoteOp("&hasadm_main('hasadm_run_crs_command','" + crsAddCmd.toString() + "'); \n", false);

      //If there are no errors in creation, process goes to next page
      Hashtable<String,String> opResult = hasObject.getRemoteOpResults();
      // A true result means the remote run reported errors. Returning null keeps the user on the
      // current page.
      if (HASBaseAdfObject.CheckRemoteOpErrors(opResult)) {
          return null;
      }       
      Object[] params = new Object[1];
      params[0] = name;
      String msg = MessageFormat.format(rscBundle.getString("CREATE_SUCCESS"), params);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", msg, true);
      // This outcome string is returned to JSF navigation only after a clean remote run and the
      // confirmation dialog.
      return "goto-sc-list";
    } catch (Exception rte) {
      s_log.severe(rte.toString(), rte);
      String msg = rscBundle.getString("CREATE_FAILED") + rte.getMessage();
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.FATAL, "", msg);
      return null;
    }
}

/**
 * Works like createNewServerCategory, with the same checks and attribute rules. It differs in
 * sending "crsctl modify category" and using the EDIT_SUCCESS and EDIT_FAILED message keys.
 */
public String editServerCategory() {
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
    try {
      checkValue(name, NAME_UNSAFE);
      checkValue(acl, QUOTED_UNSAFE);
      checkValue(expression, QUOTED_UNSAFE);
      checkValue(activeCssRole, QUOTED_UNSAFE);
      StringBuffer scEditCmd = new StringBuffer();
      scEditCmd.append("crsctl modify category "+name);
      scEditCmd.append(" -attr ");  
      scEditCmd.append("\"");
      // The same rule as creation: an edit must leave either a proper expression or a role other
      // than "any".
      if (!HASUtil.isProperString(expression) && (activeCssRole == null || activeCssRole.equalsIgnoreCase("any"))) {
        String msg = rscBundle.getString("VALD_EXPR_OR_NODEROLE");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.FATAL, "", msg);
        return null;
      }    
      if (acl != null && acl.trim().length() > 0) {
        scEditCmd.append("ACL=\\'"+ acl+"\\'"+",");
      }
      if (expression != null && expression.trim().length() > 0) {
        // The closing brace of this if sits at the end of this line.
        scEditCmd.append("EXPRESSION=\\'("+expression+")\\'"+",");     }
      if (activeCssRole != null && activeCssRole.trim().length() > 0) {
        if(!activeCssRole.equalsIgnoreCase("any"))
           scEditCmd.append("ACTIVE_CSS_ROLE=\\'"+activeCssRole+"\\'");
      }
      scEditCmd.append("\"");
      s_log.info("editServerCategory : scEditCmd =" +scEditCmd.toString());
      remoteOp("&hasadm_main('hasadm_run_crs_command','" + scEditCmd.toString() + "'); \n", false);

      //If there are no errors in edit, process goes to next page
      Hashtable<String,String> opResult = hasObject.getRemoteOpResults();
      if (HASBaseAdfObject.CheckRemoteOpErrors(opResult)) {
          return null;
      }  
      Object[] params = new Object[1];
      params[0] = name;
      String msg = MessageFormat.format(rscBundle.getString("EDIT_SUCCESS"), params);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", msg, true);
      return "goto-sc-list";
    } catch (Exception rte) {
      s_log.severe(rte.toString(), rte);
      String msg = rscBundle.getString("EDIT_FAILED") + rte.getMessage();
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.FATAL, "", msg);
      return null;
    }
}

  public void setOldScValue(ServerCategory oldScValue) {
    this.oldScValue = oldScValue;
  }

  public ServerCategory getOldScValue() {
    return oldScValue;
  }

  public void setExpression(String expression) {
    this.expression = expression;
  }

  public String getExpression() {
    return expression;
  }

  public void setActiveCssRole(String activeCssRole) {
    this.activeCssRole = activeCssRole;
  }

  /**
   * A null or blank role is replaced by "hub" and written back to the field. The create and edit
   * methods read the field directly, so they only see "hub" once this getter has run.
   */
  public String getActiveCssRole() {
    if(activeCssRole == null || activeCssRole.trim().length() == 0) {
      activeCssRole = "hub";
    }
    return activeCssRole;
  }
    /**
     * Builds a new HASBaseAdfObject on each call, using the host credentials held in the session
     * for this target, and runs the command through it. The flag is passed through unchanged.
     */
    public void remoteOp(String crsCommand, boolean bUseXMLDocument) {
      s_log.fine(" IN remoteOp");
      hasObject = new HASBaseAdfObject(getTargetName(), getTargetType(), ClusterUiAdfUtil.getHostCredsRefInSession(getTargetName(), getTargetType()));
      hasObject.remoteOperation(crsCommand, bUseXMLDocument);

    }
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }
    
    public void setAdvExprBldValue(String advExprBldValue) {
        this.advExprBldValue = advExprBldValue;
    }

    public String getAdvExprBldValue() {
        return advExprBldValue;
    }

    
    public void setIsBigCluster(boolean isBigCluster) {
        this.isBigCluster = isBigCluster;
    }

    /**
     * The getter name follows bean naming for a boolean property called isBigCluster.
     */
    public boolean isIsBigCluster() {
        return isBigCluster;
    }
    
    public List<ExpressionRow> getExpressionList() {
        return exprList;
    }

    public void setExpressionList(List<ExpressionRow> exprList) {
        this.exprList = exprList;
    }

    /**
     * Replaces any existing list with one holding a single blank row, so rows added earlier are
     * dropped.
     */
    public void initializeExpressionList() {
        exprList = new ArrayList<ExpressionRow>();
        exprList.add(getExpressionRow());
    }
  
    /**
     * Returns a new row with all four fields set to empty strings, so callers can add it without
     * null checks.
     */
    public ExpressionRow getExpressionRow() {
        
        ExpressionRow row = new ExpressionRow();
        row.setServerAttrName("");
        row.setOperator("");
        row.setServerAttrValue("");
        row.setConditionalOperator("");
        return row;
    }

    /**
     * Held apart from expression; nothing in this class copies one into the other.
     */
    public void setExpressionStr(String expressionStr) {
        this.expressionStr = expressionStr;
    }

    public String getExpressionStr() {
        return expressionStr;
    }    
}
