/*
 * Drives the database machine discovery page. It opens a single-select target selector limited to
 * oracle_dbmachine targets, writes the chosen name back into the bound input text, and keeps the
 * page's entries in one TargetData object. A trusted certificate can come from an uploaded file or
 * from typed text. Both paths run it through the shared TrustedCertificate validator and copy the
 * resulting data into TargetData. The input text must be bound through setDbMachineInputText
 * before a selection returns, because the return handler writes into it directly.
 */
package oracle.sysman.am.br.ui.discovery;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.am.br.pojo.dao.TrustedCertificate;
import oracle.sysman.am.br.pojo.dao.entity.TrustedCertificateData;
import oracle.sysman.am.br.pojo.dao.file.FileIO;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.TargetData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class AmDiscoveryBean
{
  private static Logger m_logger = Logger.getLogger(AmDiscoveryBean.class);
  /**
   * The bundle is resolved once per bean instance, using the client locale at construction time,
   * and supplies every page message this class shows.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
  /**
   * Returns GUIDs of targets of the first bound type whose IsDBLRA property is '1', minus those of
   * the second bound type that are the destination of an association whose source is a target of
   * the third type. The three placeholders are filled in order by the bind list built in
   * launchTargetSelector.
   */
  private static final String EXCLUDE_DBMS_GUID =
    "select "
    + " t.target_guid "
    + "from "
    + " mgmt_targets t, "
    + " mgmt_target_properties p "
    + "where "
    + " t.target_guid = p.target_guid and "
    + " p.property_name='IsDBLRA' and "
    + " (p.property_value='1') and "
    + " t.target_type=? "
    + "minus "
    + "select "
    + " DISTINCT t.target_guid "
    + "from "
    + " mgmt_targets t, "
    + " gc$assoc_instances a, "
    + " mgmt_targets m "
    + "where "
    + " t.target_type=? and "
    + " t.target_guid = a.DEST_ME_GUID and "
    + " a.SOURCE_ME_GUID = m.target_guid and "
    + " m.target_type=? ";

  public static final int DISCOVER_NEW_AM = 1;
  public static final String DISCOVERY_ROLE = "normal";

  /**
   * Bound by the page through setDbMachineInputText and null until then.
   */
  private RichInputText   m_targetInputText = null;
  /**
   * Collects the machine name and the trusted certificate data; setTargetData can replace it,
   * including with null.
   */
  private TargetData          m_targetData; 
  private boolean         m_skip_osb = false;
  private UploadedFile    m_importFile;
  /**
   * One validator instance is reused for uploads and typed edits, so its certificate data reflects
   * the last certificate validated.
   */
  private TrustedCertificate  m_trustedCertificate;

  public AmDiscoveryBean()
  {
      m_targetData = new TargetData();
      m_trustedCertificate = new TrustedCertificate();
  }

  public void launchTargetSelector(ActionEvent actionEvent)
  {
    m_logger.finest(actionEvent.toString());
    TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
    String msg = m_bundle.getString("SEARCH_AND_SELECT_TARGETS");
    m_targetSelectorUIBean.setPageHeader(msg);
    //Start: Exclusion Filter
    TargetSelectorSearchBean targetSelectorSearchBean =
      new TargetSelectorSearchBean();
    //Exclusion filter facility
    List<AbstractTargetFilter> hiddenFilters = new ArrayList<AbstractTargetFilter>();
    // With the binds below, the hidden filter's query covers oracle_dbmachine targets flagged
    // IsDBLRA that have no association from an oracle_dblra target.
    SQLTargetFilter targetSelFilter =
      new SQLTargetFilter(EXCLUDE_DBMS_GUID);
    List<TargetFilterBindVariable> bv =
      new ArrayList<TargetFilterBindVariable>();
    // Bind order matters: the first two values fill the two t.target_type placeholders and the
    // third fills m.target_type.
    bv.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                                        "oracle_dbmachine"));
    bv.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                                        "oracle_dbmachine"));
    bv.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                                        "oracle_dblra"));
    targetSelFilter.setBindVariables(bv);
    hiddenFilters.add(targetSelFilter);
    targetSelectorSearchBean.setHiddenFilters(hiddenFilters);

    // The same one-element list is both the searched types and the choosable types, so the user
    // cannot widen the search to another type.
    List<String> types = new ArrayList<String>();
    types.add("oracle_dbmachine");
    targetSelectorSearchBean.setTargetTypes(types);
    targetSelectorSearchBean.setTargetTypesToChooseFrom(types);
    //End: Exclusion Filter

    m_targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
    m_targetSelectorUIBean.setSingleSelect(true);

    // Hands the configured selector to the framework; the user's choice comes back later through
    // returnFromTargetSelector.
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }

  public void returnFromTargetSelector(ReturnEvent returnEvent)
  {
        TargetSelectorUIBean targetSelector =
                (TargetSelectorUIBean) returnEvent.getReturnValue();
        // A null return value means nothing came back from the selector, so the field is left
        // unchanged.
        if(targetSelector == null)
            return;
        List<TargetSelectorTarget> targets = targetSelector.getSelectedTargets();
        if (targets != null && !targets.isEmpty()) 
        {        
            // Single-select is set when launching, so only the first entry is read.
            TargetSelectorTarget sTarget = targets.get(0);
            String target = sTarget.getTargetName();
            // Resetting the submitted value first lets the new value show instead of an earlier
            // entry; the partial target then re-renders just this field.
            m_targetInputText.resetValue();
            m_targetInputText.setValue(target);
            AdfUtil.addPartialTarget(m_targetInputText);
        }
  }

  public void dbMachineChangeListener(ValueChangeEvent vce)
  {
     // A cleared field gives a null new value, which clears the machine name in TargetData.
     if(vce.getNewValue()!=null){
         m_targetData.setDbMachine((String)vce.getNewValue());
     }else{
         m_targetData.setDbMachine(null);
     }
  }

  public void setDbMachineInputText(RichInputText dbMachineInputText)
  {
        m_targetInputText = dbMachineInputText;
  }

  public RichInputText getDbMachineInputText()
  {
    return m_targetInputText;
  }

  public void setSkipOsb(boolean m_skip_osb)
  {
    this.m_skip_osb = m_skip_osb;
  }

  public boolean isSkipOsb()
  {
    return m_skip_osb;
  }

  public void setTargetData(TargetData m_targetData)
  {
    this.m_targetData = m_targetData;
  }

  public TargetData getTargetData()
  {
    return m_targetData;
  }

  public void setDbMachine(String dbMachine)
  {
    // Guards against a TargetData that was set to null through setTargetData.
    if( m_targetData != null )
        m_targetData.setDbMachine(dbMachine);
  }

  public void importFileSelected(ValueChangeEvent valueChangeEvent)
  {
    String certificate;
    InputStream inputStream = null;
    m_importFile = (UploadedFile) valueChangeEvent.getNewValue();

    // A missing upload, or one of zero length, shows the empty-file error and stops before any
    // stream is opened.
    if(m_importFile == null || m_importFile.getLength() == 0){
        AmDiscoveryCommon.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString(AmDiscoveryCommon.ERROR_HEADER_ID), m_bundle.getString("UPLOAD_FILE_EMPTY"));
        return;
    }

    try{
        inputStream = m_importFile.getInputStream();
        certificate = FileIO.readFromStream(inputStream);
        // Only a certificate the validator accepts is copied into TargetData; a rejected one
        // leaves the previous data in place and shows no message here.
        if(m_trustedCertificate.validateCertificate(certificate)){
            m_targetData.setTrustedCertificateData( m_trustedCertificate.getTrustedCertificateData() );
        }
    }catch(Exception e){
        // Any failure in reading or validating is logged and reported as one generic upload error.
        m_logger.severe(e.getMessage());
        AmDiscoveryCommon.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString(AmDiscoveryCommon.ERROR_HEADER_ID), m_bundle.getString("UPLOAD_FILE_ERROR"));
    }finally{
        // The stream is closed whether or not reading succeeded; a failure to close is only
        // logged.
        if(inputStream != null){
            try{
                inputStream.close();
            }catch(IOException e){
                m_logger.severe(e.getMessage());
            }
        }
    }
  }

  // validates a trusted certificate.
  public void certificateChangeListener(ValueChangeEvent certificateChangeListener)
  {
    m_logger.fine("certificateChangeListener: " + certificateChangeListener.toString());
    String newCert = (String)certificateChangeListener.getNewValue();
    // An emptied field resets the certificate data to a fresh empty object rather than keeping the
    // last validated one.
    if(AmBrUtil.isEmpty(newCert))
    {
       //set empty trusted certificate data
       m_targetData.setTrustedCertificateData( new TrustedCertificateData() );
    }
    else
    {
        try{
           // The boolean result is not checked here, so the validator's data is copied whenever
           // validation does not throw.
           m_trustedCertificate.validateCertificate(newCert);
           m_targetData.setTrustedCertificateData( m_trustedCertificate.getTrustedCertificateData() );
        }catch( Exception e){
           m_logger.severe("certificateChangeListener failed.", e);
           // The exception text fills the first placeholder of the localized failure message.
           Object[] args = new String[1];
           args[0] = e.getMessage();
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
           m_bundle.getString("ERROR"),
                        MessageFormat.format( m_bundle.getString("TRUSTED_CERTIFICATE_LOAD_FAILED"), args) );
        }
    }
  }

}
