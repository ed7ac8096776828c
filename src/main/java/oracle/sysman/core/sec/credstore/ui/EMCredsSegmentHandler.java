/*
 * Renders and processes a credential-selection page segment whose state lives in an
 * EMCredsSegmentBeanImpl taken from the page segment context. prepareData copies the bean's names,
 * lists, mode flags and options into context attributes, builds per-instance form field names and
 * JavaScript submit handlers, picks a JSP by the border flag and defers to the base handler.
 * validate runs on a submit that carries this segment's rendered marker: it copies form values
 * into the bean, then acts on the "event" parameter. The events it matches are the same "credseg_"
 * + instance name + suffix strings that prepareData emitted. Because validate writes selection
 * mode, names and flags into the bean, it shapes the next render.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.include.ServletIncludeBean;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.credstore.ui.EMCredsSegmentBeanImpl.CredSegmentSelectionType;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMUICredTypeHandler;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageSegmentHandler;

import org.apache.log4j.Category;

/**
 * Handler for the credential segment bean. The handler is responsible for
 * creating the model bean, populating it and creating a forward for the JSP.
 */
public class EMCredsSegmentHandler extends PageSegmentHandler
{

  /**
   * Shared logger for the credential store subcomponent; used for the fragment lookup error and
   * the debug timings in both prepareData and validate.
   */
  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, EMCredsSegmentHandler.class);

  /**
   * Constructor
   */
  public EMCredsSegmentHandler()
  {
  }

  /**
   * Returns the forward from which the JSP can get data to render. This method is called each time the the
   * browser page must be rendered.
   * 
   * @param pageSegmentContext
   * @return Returns a page forward to a JSP page
   */
  @SuppressWarnings("unchecked")
protected PageForward prepareData(PageSegmentContext pageSegmentContext)
  {
    // Start time for the elapsed-milliseconds debug message written just before the final return.
    long t1 = System.currentTimeMillis();
    HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
    request.getParameter("event");

    // The cast assumes the context holds an EMCredsSegmentBeanImpl; any other bean type throws
    // ClassCastException here.
    EMCredsSegmentBeanImpl credsSegmentBean = (EMCredsSegmentBeanImpl) pageSegmentContext.getPageSegmentBean();
    if (credsSegmentBean == null)
    {
      // No segment bean: fall back to the default page.
      pageSegmentContext.setFileName("/creds/creds_segment.jsp");
      // Returns before any other attribute is set, so the JSP gets only the default file name and
      // no segment data.
      return super.prepareData(pageSegmentContext);
    }

    // Set the instance name in the bean.
    credsSegmentBean.setPscInstanceName(pageSegmentContext.getPageSegmentInstanceName());

    // Exposes the bean itself to the JSP, in addition to the individual attributes derived from it
    // below.
    pageSegmentContext.setAttribute("credsSegmentBean", credsSegmentBean);

    // Model bean that will contain the credential-type data.
    HashMap simpleSegModelBean = new HashMap();

    simpleSegModelBean.put("header", "Select Named Credential");

    // Both lists come straight from the bean through the private helpers at the end of the class
    // and end up in the model map under "namedCreds" and "prefnamedCreds".
    ArrayList crednamelist = getCredNamesForTarget(credsSegmentBean);
    ArrayList prefcrednamelist = getPrefCredNamesForTarget(credsSegmentBean);

    // Track currently selected credential names.
    // In credential set mode the selected credential is the preferred
    // credential's display name.
    String credname = credsSegmentBean.getCredname();
    // In credential-set mode the displayed selection is the preferred credential's display name,
    // so every attribute below that uses credname shows that name instead of getCredname().
    if (credsSegmentBean.getSelectionMode() == CredSegmentSelectionType.CredsSegmentSelection_CredSet)
      credname = credsSegmentBean.getPrefCredDisplayName();

    String prefcredname = credsSegmentBean.getPrefCredName();

    EMSecurityContext.getSecurityContext();
    EMSecurityContext.getCredentialService();

    // If set in bean, use it.
    if (credname != null && credname.length() != 0)
    {
      // "credname" is set only for a non-empty name, while "selectedCred" below is set in every
      // case and may be null or empty.
      pageSegmentContext.setAttribute("credname", credname);
    }    

    pageSegmentContext.setAttribute("selectedCred", credname);
    pageSegmentContext.setAttribute("selectedPrefCred", prefcredname);
    pageSegmentContext.setAttribute("viewmode", credsSegmentBean.getViewMode());
    pageSegmentContext.setAttribute("editmode", credsSegmentBean.getEditMode());

    // String concatenation turns a null credname into "null att1"; a name such as "dbcred" gives
    // "dbcred att1".
    pageSegmentContext.setAttribute("Credatt1", credname + " att1");
    pageSegmentContext.setAttribute("Credatt2", credname + " att2");
    pageSegmentContext.setAttribute("Credatt3", credname + " att3");
    pageSegmentContext.setAttribute("Credatt4", credname + " att4");
    pageSegmentContext.setAttribute("catt1val", credsSegmentBean.getCustomatt1());
    pageSegmentContext.setAttribute("catt2val", credsSegmentBean.getCustomatt2());
    pageSegmentContext.setAttribute("catt3val", credsSegmentBean.getCustomatt3());

    String tt = credsSegmentBean.getCredTypeTargetType();
    String credtype_fragment = null;
    try
    {
      // The new-credential UI fragment is looked up only outside view mode, by the bean's target
      // type; in view mode or after a lookup error it stays null.
      if (!credsSegmentBean.getViewMode())
        credtype_fragment = EMCredTypeMetadataService.getInstance().getNewCredUIXFragment(tt);
    } catch (EMCredentialException e)
    {
      // A metadata failure is logged and rendering continues with a null fragment rather than
      // failing the page.
      s_log.error("Error", e);
    }

    // The include bean is always published, even when its source is null.
    ServletIncludeBean n = new ServletIncludeBean();
    n.setSource(credtype_fragment);
    pageSegmentContext.setAttribute("credtypefragment", n);

    String name = credsSegmentBean.getMoreinfoBinding();
    String text = "More Info";
    boolean checked = credsSegmentBean.isShowMoreInfo();

    // The checkbox uses the bean's moreinfo binding as its field name, which validate reads back
    // on the moreinfo event.
    CheckBoxBean checkboxbean = new CheckBoxBean(name, text, checked);
    // The id and the onClick event share the "credseg_" + instance name + "moreinfo" form, so
    // clicking posts exactly the event validate's moreinfo branch matches.
    checkboxbean.setID("credseg_" + pageSegmentContext.getPageSegmentInstanceName() + "moreinfo");
    checkboxbean.setOnClick("submitForm(this.form, true, {'event':'credseg_"
        + pageSegmentContext.getPageSegmentInstanceName() + "moreinfo'})");
    pageSegmentContext.setAttribute("moreinfonode", checkboxbean);

    // Flag which selection type is active.
    CredSegmentSelectionType sel_mode = credsSegmentBean.getSelectionMode();
    // Exactly one of the three flags is "true". Any mode other than CredSet or CredName, including
    // null, counts as new-credential.
    if (sel_mode == CredSegmentSelectionType.CredsSegmentSelection_CredSet)
    {
      pageSegmentContext.setAttribute("prefcredselected", "true");
      pageSegmentContext.setAttribute("crednameselected", "false");
      pageSegmentContext.setAttribute("newcredselected", "false");
    }
    else if (sel_mode == CredSegmentSelectionType.CredsSegmentSelection_CredName)
    {
      pageSegmentContext.setAttribute("prefcredselected", "false");
      pageSegmentContext.setAttribute("crednameselected", "true");
      pageSegmentContext.setAttribute("newcredselected", "false");
    }
    else
    {
      pageSegmentContext.setAttribute("prefcredselected", "false");
      pageSegmentContext.setAttribute("crednameselected", "false");
      pageSegmentContext.setAttribute("newcredselected", "true");
    }

    // Boolean options are passed to the JSP as "yes"/"no" strings rather than booleans.
    if (credsSegmentBean.getNewCredAllowed())
    {
      pageSegmentContext.setAttribute("newCredAllowed", "yes");
    } else
    {
      pageSegmentContext.setAttribute("newCredAllowed", "no");
    }

    if (credsSegmentBean.getShowCustomAttributes())
    {
      pageSegmentContext.setAttribute("capturecustomattribs", "yes");
    } else
    {
      pageSegmentContext.setAttribute("capturecustomattribs", "no");
    }

    // The credential attribute list is passed through unchanged for the JSP to render.
    ArrayList list = credsSegmentBean.getCredattList();
    pageSegmentContext.setAttribute("crednameattlist", list);

    // "addNewCred" is only ever set to "yes"; in other modes the attribute is simply not set by
    // this method.
    if (sel_mode == CredSegmentSelectionType.CredsSegmentSelection_NewCred)
    {
      // Switch to add New Cred.
      pageSegmentContext.setAttribute("addNewCred", "yes");
    }

    if (sel_mode == CredSegmentSelectionType.CredsSegmentSelection_NewCred)
    {
      // Let the UI type handler prepare the ui for display.
      EMUICredTypeHandler h = credsSegmentBean.getCredTypeHandler();
      // In new-credential mode the credential type handler adds its own attributes to the same
      // context before the forward is built.
      h.prepareData(pageSegmentContext);
    }

    // The two lists feed the JSP's selection lists, while the flags below decide whether each list
    // is shown.
    simpleSegModelBean.put("namedCreds", crednamelist);
    simpleSegModelBean.put("prefnamedCreds", prefcrednamelist);

    // "showcredlist" follows search-by-name and "showcredsetlist" follows search-by-set,
    // independently, so both, one or neither list may show.
    if (credsSegmentBean.getSearchByCredName())
    {
      simpleSegModelBean.put("showcredlist", "yes");
    } else
    {
      simpleSegModelBean.put("showcredlist", "no");
    }

    if (credsSegmentBean.getSearchByCredSet())
    {
      simpleSegModelBean.put("showcredsetlist", "yes");
    } else
    {
      simpleSegModelBean.put("showcredsetlist", "no");
    }

    // We push the model bean onto the pageSegmentContext.
    pageSegmentContext.setAttribute("credsSegModelBean", simpleSegModelBean);

    // Names of the form fields, read back in validate().
    pageSegmentContext.setAttribute("credchoicename", pageSegmentContext.getPageSegmentInstanceName() + "credchoice");
    // Field names are prefixed with the segment instance name so that two segments on one page
    // post distinct fields; for instance "seg1" yields "seg1credchoice". validate reads
    // credchoice, prefcredchoice, catt1–catt3 and credseltype back under these same names.
    pageSegmentContext.setAttribute("privtypename", pageSegmentContext.getPageSegmentInstanceName() + "privtype");
    pageSegmentContext.setAttribute("prefcredchoicename", pageSegmentContext.getPageSegmentInstanceName() + "prefcredchoice");
    pageSegmentContext.setAttribute("catt1name", pageSegmentContext.getPageSegmentInstanceName() + "catt1");
    pageSegmentContext.setAttribute("catt2name", pageSegmentContext.getPageSegmentInstanceName() + "catt2");
    pageSegmentContext.setAttribute("catt3name", pageSegmentContext.getPageSegmentInstanceName() + "catt3");
    pageSegmentContext.setAttribute("credseltypename", pageSegmentContext.getPageSegmentInstanceName() + "credseltype");

    // When selecting an existing named credential.
    pageSegmentContext.setAttribute("eventchange", "submitForm(this.form, true, {'event':'credseg_" + pageSegmentContext.getPageSegmentInstanceName()
        + "namedCredSwitch'})");

    // When switching the privilege type.
    pageSegmentContext.setAttribute("privtypechange", "submitForm(this.form, true, {'event':'credseg_" + pageSegmentContext.getPageSegmentInstanceName()
        + "privtypeSwitch'})");

    // When displaying a Credential Set (named set)
    pageSegmentContext.setAttribute("credseltypechange-cs", "submitForm(this.form, true, {'event':'credseg_"
        + pageSegmentContext.getPageSegmentInstanceName() + "credSelectionTypeSwitchCS'})");
    
    // When displaying a Credential Name
    pageSegmentContext.setAttribute("credseltypechange-cn", "submitForm(this.form, true, {'event':'credseg_"
            + pageSegmentContext.getPageSegmentInstanceName() + "credSelectionTypeSwitchCN'})");

    // When displaying the Add-New-Credential section.
    pageSegmentContext.setAttribute("credseltypechange-new", "submitForm(this.form, true, {'event':'credseg_"
        + pageSegmentContext.getPageSegmentInstanceName() + "credSelectionTypeSwitchNEW'})");

    // When selecting an existing preferred named credential.
    pageSegmentContext.setAttribute("prefeventchange", "submitForm(this.form, true, {'event':'credseg_"
        + pageSegmentContext.getPageSegmentInstanceName() + "prefnamedCredSwitch'})");

    // Each handler string submits the form with an event built as "credseg_" + instance name +
    // suffix; for instance "seg1" this one posts "credseg_seg1saveCredSwitch".
    pageSegmentContext.setAttribute("savecredevent", "submitForm(this.form, true, {'event':'credseg_" + pageSegmentContext.getPageSegmentInstanceName()
        + "saveCredSwitch'})");

    pageSegmentContext.setAttribute("assocprefcredevent", "submitForm(this.form, true, {'event':'credseg_"
        + pageSegmentContext.getPageSegmentInstanceName() + "assocPrefCred'})");

    pageSegmentContext.setAttribute("assocprefcredchangeevent", "submitForm(this.form, true, {'event':'credseg_"
        + pageSegmentContext.getPageSegmentInstanceName() + "assocPrefCredChange'})");

    pageSegmentContext.setAttribute("assocenterpriseprefcredevent", "submitForm(this.form, true, {'event':'credseg_"
        + pageSegmentContext.getPageSegmentInstanceName() + "assocEnterprisePrefCred'})");

    // Same event string as the checkbox onClick, for JSP markup that triggers the moreinfo event
    // by other means.
    pageSegmentContext.setAttribute("moreinfo", "submitForm(this.form, true, {'event':'credseg_"
        + pageSegmentContext.getPageSegmentInstanceName() + "moreinfo'})");

    // Passes the client-side function the same id published as "moreinfochkboxid" below.
    pageSegmentContext.setAttribute("handlemorelessinfo", "clickmorelessinfo('credseg_"
        + pageSegmentContext.getPageSegmentInstanceName() + "moreinfo')");

    pageSegmentContext.setAttribute("moreinfochkboxid", "credseg_" + pageSegmentContext.getPageSegmentInstanceName() + "moreinfo");

    // Posts the event that makes validate call testCredential on the bean.
    pageSegmentContext.setAttribute("test", "submitForm(this.form, true, {'event':'credseg_" + pageSegmentContext.getPageSegmentInstanceName()
        + "test'})");

    // Posts the event that makes validate read the search text and call narrowSearchbyCredName.
    pageSegmentContext.setAttribute("searchcredname", "submitForm(this.form, true, {'event':'credseg_"
        + pageSegmentContext.getPageSegmentInstanceName() + "searchcredname'})");

    // Publishes this handler instance so the JSP can reach it directly.
    pageSegmentContext.setAttribute("handler", this);

    // The border flag only chooses between the two JSPs; all attributes above are the same for
    // both.
    if (credsSegmentBean.isShowBorder())
      pageSegmentContext.setFileName("/creds/creds_segment.jsp");
    else
      pageSegmentContext.setFileName("/creds/creds_segment_noborder.jsp");

    s_log.debug("In HostSDKCredsSampleSegmentHandler.java");

    long t2 = System.currentTimeMillis();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Time spent in prepareData:" + (t2 - t1));
    }

    // The base handler builds the forward from the file name chosen above.
    return super.prepareData(pageSegmentContext);
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.emSDK.svlt.PageSegmentHandler#handleEvent(oracle.sysman.emSDK.page.seg.PageSegmentContext)
   */
  protected PageForward handleEvent(PageSegmentContext psc)
  {
    // No segment-specific event handling here; the event work happens in validate.
    return super.handleEvent(psc);
  }

  /**
   * Reads the submitted form values and pushes them into the segment bean.
   * 
   * @param psc
   */
  protected void validate(PageSegmentContext psc)
  {
    // Assigned only at the end, once a submit has actually been processed.
    long t2 = 0;
    HttpServletRequest request = psc.getHttpServletRequest();

    EMCredsSegmentBeanImpl credSegmentBean = (EMCredsSegmentBeanImpl) psc.getPageSegmentBean();
    // Without a bean there is nothing to update, so the submit is ignored.
    if (credSegmentBean == null)
      return;

    // A request that lacks this segment's rendered parameter, or carries any value but "true",
    // leaves the bean untouched.
    String segRendered = request.getParameter(credSegmentBean.getSegmentRenderedBinding());
    if (segRendered == null)
      return;
    if (!segRendered.equals("true"))
      return;

    // Timing starts only after the guards, so ignored requests produce no debug timing.
    long t1 = System.currentTimeMillis();

    // Reset any error we set previously.
    credSegmentBean.setError("");
    // Error text and test result from the previous round are cleared on every processed submit;
    // only the test branch below can set a new error.
    credSegmentBean.clearTestResult();

    // With no event the field-copy block and every event branch are skipped, leaving only the
    // cleared error and test result.
    String event = request.getParameter("event");
    if (event != null)
    {
      CredSegmentSelectionType sel_mode = credSegmentBean.getSelectionMode();

      // A "view" event returns before any field is copied and before the timing is logged.
      if (event.equals("view"))
      {
        return;
      }

      // If we are adding a new credential.
      if (sel_mode == CredSegmentSelectionType.CredsSegmentSelection_NewCred)
      {
        // Let the credential type handler validate its fields.
        EMUICredTypeHandler h = credSegmentBean.getCredTypeHandler();
        // The type handler is null-checked here, so new-credential mode without a handler still
        // records name, description and save options.
        if (h != null)
          h.validate(psc);

        // Get the new credential name, description (if any).
        String newcredname = request.getParameter(credSegmentBean.getNewCrednameBinding());

        String newcreddesc = request.getParameter(credSegmentBean.getNewCrednameDescBinding());

        // Save credential?
        String saveCred = "";
        // When the save checkbox is hidden, saving is forced on; when shown, an unchecked box
        // sends no parameter, so saveCred is null and saving is off.
        if (credSegmentBean.isShowSaveCred())
          saveCred = request.getParameter(credSegmentBean.getSaveCredBinding());
        else
          saveCred = "on";

        if (saveCred != null && saveCred.equals("on"))
        {
          credSegmentBean.setSaveCred(true);
          // Preferred-credential association is read only when the credential is being saved;
          // otherwise it is cleared in the else branch below.
          String setPrefCred = request.getParameter(credSegmentBean.getSetPreferredCredBinding());
          if (setPrefCred != null && setPrefCred.equals("on"))
          {
            credSegmentBean.setAssociatePrefCred(true);
            // Get name of the associated credential set.
            String assoccredsetname = request.getParameter(credSegmentBean.getAssocPrefCredNameBinding());
            // A missing association name keeps whatever set name the bean already had.
            if (assoccredsetname != null)
              credSegmentBean.setAssociateCredSetName(assoccredsetname);

            // Only instance-applicable credentials let the user choose enterprise scope through
            // the checkbox; otherwise enterprise association is forced true.
            if (credSegmentBean.isInstanceApplicable())
            {
              // Handle "Set this as an Enterprise Credential set".
              String setEnterpriseCredSet = request.getParameter(credSegmentBean.getSetEnterprisePreferredCredBinding());
              if (setEnterpriseCredSet != null && setEnterpriseCredSet.equals("on"))
                credSegmentBean.setAssociateEnterprisePrefCred(true);
              else
                credSegmentBean.setAssociateEnterprisePrefCred(false);
            } // Not instance applicable: always associate at enterprise scope.
            else
            {
              credSegmentBean.setAssociateEnterprisePrefCred(true);
            }
          } else
          {
            credSegmentBean.setAssociatePrefCred(false);
          }
        } else
        {
          credSegmentBean.setSaveCred(false);
          credSegmentBean.setAssociatePrefCred(false);
        }

        // A missing name keeps the bean's previous name, whereas the description below is always
        // overwritten, even with null.
        if (newcredname != null)
          credSegmentBean.setNewcredname(newcredname);

        credSegmentBean.setNewcreddesc(newcreddesc);
      } // if new credential

      // Custom attributes use the same instance-prefixed names prepareData published as catt1name
      // to catt3name; an absent field stores null.
      if (credSegmentBean.getShowCustomAttributes())
      {
        String a1 = request.getParameter(psc.getPageSegmentInstanceName() + "catt1");
        String a2 = request.getParameter(psc.getPageSegmentInstanceName() + "catt2");
        String a3 = request.getParameter(psc.getPageSegmentInstanceName() + "catt3");

        credSegmentBean.setCustomatt1(a1);
        credSegmentBean.setCustomatt2(a2);
        credSegmentBean.setCustomatt3(a3);
      }
    }

    // Holds the chosen name only for the two credential-switch branches; the other branches never
    // read it.
    String credname = "undefined";

    // The generic switch reads the radio value: "credname" and "credset" pick existing-credential
    // modes, "addnew" picks new-credential, and any other value leaves the mode unchanged.
    if (event != null && event.equals("credseg_" + psc.getPageSegmentInstanceName() + "credSelectionTypeSwitch"))
    {
      // Switch to corresponding display modes:
      // If "Select Existing Named Credential" chosen,
      // set to Credentialset or CredentialName mode.
      String credseltype = request.getParameter(psc.getPageSegmentInstanceName() + "credseltype");
      // equals is called on the parameter, so this branch expects the credseltype field to be
      // present in the request.
      if (credseltype.equals("credname"))
        credSegmentBean.setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_CredName);
      else if (credseltype.equals("credset"))
        credSegmentBean.setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_CredSet);

      // If "Add New Credential" chosen, set to that mode.
      if (credseltype.equals("addnew"))
        credSegmentBean.setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_NewCred);
    } // If Selected Credential Set radio btn chosen.
    else if (event != null && event.equals("credseg_" + psc.getPageSegmentInstanceName() + "credSelectionTypeSwitchCS"))
    {
      // The radio-specific events set the mode directly; the next prepareData turns it into the
      // matching "…selected" flags.
      credSegmentBean.setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_CredSet);
    } // If Selected Credential Name radio btn chosen.
    else if (event != null && event.equals("credseg_" + psc.getPageSegmentInstanceName() + "credSelectionTypeSwitchCN"))
    {
      credSegmentBean.setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_CredName);
    } // If Add New Credential radio btn chosen.
    else if (event != null && event.equals("credseg_" + psc.getPageSegmentInstanceName() + "credSelectionTypeSwitchNEW"))
    {
      credSegmentBean.setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_NewCred);
    } // Handle a named credential switch
    else if (event != null && event.equals("credseg_" + psc.getPageSegmentInstanceName() + "namedCredSwitch"))
    {
      // The chosen name is stored as posted, so an absent field sets the bean's credential name to
      // null.
      credname = request.getParameter(psc.getPageSegmentInstanceName() + "credchoice");
      // Update the credname.
      credSegmentBean.setCredname(credname);
    } // handle preferred credential set switch.
    else if (event != null && event.equals("credseg_" + psc.getPageSegmentInstanceName() + "prefnamedCredSwitch"))
    {
      credname = request.getParameter(psc.getPageSegmentInstanceName() + "prefcredchoice");
      // Updates the preferred credential set name, which prepareData publishes as
      // "selectedPrefCred".
      credSegmentBean.setPrefCredName(credname);
    } // Handle more info flag.
    else if (event != null && event.equals("credseg_" + psc.getPageSegmentInstanceName() + "moreinfo"))
    {
      // A checked HTML checkbox posts "on"; unchecked posts nothing, so any other or missing value
      // means "less info".
      String val = request.getParameter(credSegmentBean.getMoreinfoBinding());
      if (val != null && val.equals("on"))
      {
        credSegmentBean.moreClicked(true);
      } else
      {
        credSegmentBean.moreClicked(false);
      }
    } // Handle test credential.
    else if (event != null && event.equals("credseg_" + psc.getPageSegmentInstanceName() + "test"))
    {
      try
      {
        // Because the error was cleared at the start of this submit, a failure message shown
        // afterwards comes from this test alone.
        credSegmentBean.testCredential();
      } catch (EMCredentialException e)
      {
        // Show the test failure as the segment error.
        credSegmentBean.setError(e.getMessage());
      }
    } // Handle search with cred name.
    else if (event != null && event.equals("credseg_" + psc.getPageSegmentInstanceName() + "searchcredname"))
    {
      // The search text is stored before narrowSearchbyCredName is called, in that order.
      String s = request.getParameter(credSegmentBean.getSearchCredNameBinding());
      credSegmentBean.setSearchCredName(s);
      credSegmentBean.narrowSearchbyCredName();
    }

    // Logs elapsed milliseconds from the guard check to here, only when debug logging is enabled.
    t2 = System.currentTimeMillis();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Time in validate:" + (t2 - t1));
    }

    return;
  }

  /**
   * Delegates to the default form update.
   */
  protected void updateForm(PageSegmentContext pageSegmentContext)
  {
    // No segment-specific form update; the base behaviour is used as is.
    super.updateForm(pageSegmentContext);
  }

  /**
   * Does nothing.
   */
  protected void validate2(PageSegmentContext pageSegmentContext)
  {
    // No second validation pass; all request processing happens in validate.
    return;
  }

  // Return the list of credentials for that target.
  private ArrayList getCredNamesForTarget(EMCredsSegmentBeanImpl csb)
  {
    // Returns the bean's credential name list as is; prepareData stores it under "namedCreds".
    return csb.getCrednameList();
  }

  private ArrayList getPrefCredNamesForTarget(EMCredsSegmentBeanImpl csb)
  {
    // Returns the bean's credential set list, which prepareData stores under "prefnamedCreds".
    return csb.getCredsetList();
  }

}
