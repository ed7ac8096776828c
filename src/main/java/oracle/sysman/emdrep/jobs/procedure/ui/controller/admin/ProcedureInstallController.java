/*
 * Stages a PAR file on this server, either uploaded from the browser's machine or fetched from a
 * remote host through its agent, and then validates it before the deploy page. prepareData sets
 * the render flags for the page, and handleEvent dispatches each post. Multipart posts are parsed
 * part by part: the file goes into the directory chosen by getDestinationDirectory, constructing a
 * PARFile validates it, and createPARFileBean stores the bean in the session before forwarding.
 * Plain events drive host selection and the remote file selector. Their return URLs carry
 * uploadMechanism=remoteMachine so the remote section stays shown. The request attributes
 * remoteUploadSectionRendered and localUploadSectionRendered are the state shared between these
 * steps, and each branch sets both so they stay complementary.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller.admin;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.par.PARFile;
import oracle.sysman.emdrep.jobs.procedure.ui.PARFileBean;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.ProvisioningAdvisorBasePageHandler;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.util.ProvisioningUtilUI;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class ProcedureInstallController extends ProvisioningAdvisorBasePageHandler
{
  private static final Category LOGGER =
    Category.getInstance(ProcedureInstallController.class);
  /**
   * Relative to the ORACLE_HOME system property; getDestinationDirectory joins it with
   * UPLOADED_PAR_FOLDER to form the first-choice staging directory.
   */
  private static final String PAR_STAGE_AREA_RELATIVE_PATH = "sysman/prov/paf";
  /**
   * Last path component of every staging directory candidate, whether it is based on ORACLE_HOME,
   * the first software library directory or the temp directory.
   */
  private static final String UPLOADED_PAR_FOLDER = "uploaded_parfiles";
  private static String finalTargetValue = null;


  /**
   * Prepares render state before the base class renders the page: it resets the button flags,
   * records whether the software library is set up, and makes sure exactly one of the two upload
   * sections is flagged as rendered.
   */
  protected PageForward prepareData(PageInfo page_info)
                             throws ServletException, IOException
  {
    HttpServletRequest request = page_info.getServletRequest();
    // getSession() with no argument creates the HTTP session if none exists yet; the returned
    // object is not needed here.
    request.getSession();

    // Only the button bar and Cancel are enabled for this page; every other button flag is
    // cleared.
    initializeRenderedAttributes(request);
    request.setAttribute("sideBarIndex", new Integer(1));
    request.setAttribute("usesUpload", Boolean.TRUE);

    //Check if the software library is setup properly
    if(!ProvisioningUtilUI.isSwlibSetup(request))
    {
      request.setAttribute("swlibPathNotFoundRendered", Boolean.TRUE);
    }
    else
    {
      request.setAttribute("swlibPathNotFoundRendered", Boolean.FALSE);
    }

    //Setting default upload mechanism as Local Machine.
    if (request.getAttribute("remoteUploadSectionRendered") == null &&
         request.getAttribute("localUploadSectionRendered") == null)
    {
      request.setAttribute("remoteUploadSectionRendered", Boolean.FALSE);
      request.setAttribute("localUploadSectionRendered", Boolean.TRUE);
    }
    else if (request.getAttribute("remoteUploadSectionRendered") != null)
    {
      Boolean isRemoteUpload = (Boolean)request.getAttribute("remoteUploadSectionRendered");
      request.setAttribute("localUploadSectionRendered", !isRemoteUpload.booleanValue());
    }
    else
    {
      // The local flag is read here, and the remote flag becomes its negation.
      Boolean isRemoteUpload = (Boolean)request.getAttribute("localUploadSectionRendered");
      request.setAttribute("remoteUploadSectionRendered", !isRemoteUpload.booleanValue());
    }

    return super.prepareData(page_info);
  }


  /**
   * Handles the return from the host selector. It takes the first selected host, stores its name
   * under the attribute named by property, and redirects back to this page with
   * event=hostNameSelected so the host field gets filled.
   */
  private static final PageForward processSelectedTargets(PageInfo page_info, String property)
  {
    HttpServletRequest request = page_info.getServletRequest();
    String hostname = "";

    try
    {
      TargetSelectionUIBean targetBean =
        TargetSelectionUtil.getTargetSelectionUIBean(request);
      ArrayList selectedTargets = targetBean.getSelectedTargets();

      // Only the first entry is used; initializeTargetSelection limits the selector to a single
      // selection.
      if(selectedTargets != null && selectedTargets.size() > 0)
      {
        //get the first target
        SelectedTarget selTarget = (SelectedTarget)selectedTargets.get(0);
        hostname = selTarget.getTargetName();
        request.setAttribute(property, hostname);
      }
    }
    catch(Exception err)
    {
      // On any failure hostname stays "", so the redirect carries an empty targetNameValue.
      LOGGER.error("Error retrieving target information", err);
    }

    String newurltarget = null;

    if(page_info.getServletRequest() != null && 
       page_info.getServletRequest().getRequestURL() != null)
    {    
     // Example: for host h1 the URL ends with
     // ?event=hostNameSelected&uploadMechanism=remoteMachine&targetNameValue=h1. When the request
     // has no URL, the forward is built with a null target.
     newurltarget = page_info.getServletRequest().getRequestURL().toString()
                          +"?"+"event"+"="+"hostNameSelected"
                          +"&"+"uploadMechanism"+"="+"remoteMachine"
                          +"&"+"targetNameValue"+"="+hostname;                      
    }

    return new PageForward(newurltarget, true);
  }


  /**
   * Dispatches every post of the page. Multipart posts carry the upload form and end in
   * validation, cancel or done. Other requests carry UI events for the mechanism toggle, host
   * selection and the remote file selector. A null result means no branch chose a forward.
   */
  protected PageForward handleEvent(PageInfo page_info)
                                  throws IOException, ServletException
  {
    HttpServletRequest request = page_info.getServletRequest();
    page_info.getPath();
    request.getSession();
    PageForward pForward = null;

    //Repost case
    request.setAttribute("targetNameValue",
      PAUtil.getProperty(page_info, "targetNameInput"));
    request.setAttribute("fileNameValue",
      PAUtil.getProperty(page_info, "fileNameInput"));

    // Any value other than remoteMachine, including a missing one, selects the local section.
    String selectedUploadMechanism = PAUtil.getProperty(page_info, "uploadMechanism");
    if(selectedUploadMechanism != null && selectedUploadMechanism.equals("remoteMachine"))
    {
      request.setAttribute("remoteUploadSectionRendered", Boolean.TRUE);
      request.setAttribute("localUploadSectionRendered", Boolean.FALSE);
    }
    else
    {
      request.setAttribute("remoteUploadSectionRendered", Boolean.FALSE);
      request.setAttribute("localUploadSectionRendered", Boolean.TRUE);
    }


    // Only the upload form is posted as multipart; everything else reaches the event branch
    // further down.
    if(MultipartFormHandler.isMultipartRequest(request))
    {
      MultipartFormHandler handler = new MultipartFormHandler(request);
      MultipartFormItem item;

      try
      {
        // If UTF-8 is refused, the failure is only logged and parsing continues with the handler's
        // default encoding.
        handler.setCharacterEncoding("UTF-8");
      }
      catch(UnsupportedEncodingException uee)
      {
        LOGGER.info("Error while setting characted encoding for file upload", uee);
      }

      String parFilename = null;
      File destFile = null;
      String requestController = null;
      String uploadCriteria = null;
      String eventName = null;
      String sourceHostname = null;
      String sourcePath = null;

      // The directory is settled before parsing, because a file part is written to disk as soon as
      // it is read. A null directory ends the request with an error and no forward.
      String destinationDirectory = getDestinationDirectory();
      if(destinationDirectory == null)
      {
        showErrorMessage(request, "PA_ADMIN_NO_DESTINATION_ERR_MSG_HDR",
          "PA_ADMIN_NO_DESTINATION_ERR_MSG");
        return null;
      }

      //Try to create the destination folder
      try
      {
        File destDir = new File(destinationDirectory);
        // The return value of mkdirs is ignored. Only a SecurityException is caught here; any
        // other failure to create the folder shows up later, when the file is created.
        destDir.mkdirs();
      }
      catch(SecurityException se)
      {
        LOGGER.error("Unable to write file to OMS", se);
        showErrorMessage(request, "PA_ADMIN_OMS_WRITE_ERR_MSG_HDR",
          "PA_ADMIN_OMS_WRITE_ERR_MSG");
        return null;
      }

      //Now read all the form properties. The order of parsing of properties
      //is controlled by the order of the form fields specified in JSP.
      while((item = handler.getNextPart()) != null)
      {
        String filename = item.getFilename();
        String paramName = item.getName();
        String paramValue = item.getValue();

        // A part with a non-empty filename is the browser-side file; all other parts are form
        // fields.
        if(filename != null && filename.length() > 0)
        {
          //Keep only the last path component of the client supplied name
          parFilename = new File(filename.trim()).getName();
          // Example: "/home/u/x.par" becomes "x.par" under the staging directory. Names such as
          // "." or ".." make getDestinationFile return null, and the request ends with an error.
          destFile = getDestinationFile(destinationDirectory, parFilename);
          if(destFile == null)
          {
            showErrorMessage(request, "PA_ADMIN_INVALID_PAR_ERR_MSG_HDR",
              "PA_ADMIN_INVALID_PAR_ERR_MSG");
            return null;
          }
          BufferedOutputStream outStream = null;
          FileOutputStream fos = null;

          try
          {
            // A staged file with the same name is replaced; the result of delete is ignored.
            if(destFile.exists())
            {
              destFile.delete();
            }

            // The file is created before any bytes are read, so errors in creating it are reported
            // before the upload is consumed.
            destFile.createNewFile();
            fos = null;
            outStream = null;
          }
          catch(IOException ioe)
          {
            LOGGER.error("Error while writing file to OMS", ioe);
            showErrorMessage(request, "PA_ADMIN_OMS_WRITE_ERR_MSG_HDR",
              "PA_ADMIN_OMS_WRITE_ERR_MSG");
            return null;
          }
          catch(SecurityException se)
          {
            LOGGER.error("Unable to write file to OMS", se);
            showErrorMessage(request, "PA_ADMIN_OMS_WRITE_ERR_MSG_HDR",
              "PA_ADMIN_OMS_WRITE_ERR_MSG");
            return null;
          }

          try
          {
            fos = new FileOutputStream(destFile);
            outStream = new BufferedOutputStream(fos);
            // writeFile copies the part's bytes into the buffered stream. Per the catch below, an
            // EOFException is treated as the upload exceeding the maximum size.
            item.writeFile(outStream);
            outStream.flush();
          }
          catch(EOFException eofe)
          {
            //Maximum file size exceeded
            LOGGER.error("File size larger than maximum size", eofe);
            showErrorMessage(request, "PA_ADMIN_OMS_WRITE_ERR_MSG_HDR",
              "PA_ADMIN_OMS_WRITE_ERR_MSG");
            return null;
          }
          catch(IOException ioe)
          {
            LOGGER.error("Error while creating PAR file", ioe);
            showErrorMessage(request, "PA_ADMIN_OMS_WRITE_ERR_MSG_HDR",
              "PA_ADMIN_OMS_WRITE_ERR_MSG");
            return null;
          }
          finally
          {
            //Need to close the output streams
            if(outStream != null)
            {
              outStream.close();
            }

            if(fos != null)
            {
              fos.close();
            }
          }
        }
        else
        {
          // Parts with a null name or value are skipped, and names and values are trimmed before
          // they are matched.
          if(paramName != null && paramValue != null)
          {
            paramName = paramName.trim();
            paramValue = paramValue.trim();

            //This check is needed to ensure that the form has
            //been submitted by Provisioning Advisor page and
            //not by another page containing a similar form. This
            //scenario can happen when above page displays an
            //embedded child portlet containing a form containing
            //identically named form fields.
            if(paramName.equals("requestController"))
            {
              requestController = paramValue;
            }
            else if(paramName.equals("event"))
            {
              eventName = paramValue;
            }
            else if(paramName.equals("uploadCriteria"))
            {
              uploadCriteria = paramValue;
            }
            else if(paramName.equals("targetNameInput"))
            {
              sourceHostname = paramValue;
              // The remote host is echoed back so the field keeps its value if the page
              // redisplays.
              request.setAttribute("targetNameValue", sourceHostname);
            }
            else if(paramName.equals("fileNameInput"))
            {
              String sourceFullPath = paramValue;
              request.setAttribute("fileNameValue", sourceFullPath);

              //Separate path and file name
              int index = sourceFullPath.lastIndexOf('/');
              if(index > -1)
              {
                int strLen = sourceFullPath.length();
                sourcePath = sourceFullPath.substring(0, index);
                parFilename = sourceFullPath.substring((index+1), (strLen));
              }
              if(parFilename != null)
              {
                // destFile now names the local copy of the remote file; an unusable name leaves it
                // null, which leads to the invalid PAR error below.
                destFile = getDestinationFile(destinationDirectory, parFilename);
              }
            }
          }
        }
      }
      
      // The remote branch needs this page as requestController, remoteMachine, fileUpload, a host,
      // a path and a file name. When none of the four branches matches, pForward stays null.
      if(requestController != null &&
        requestController.equals(this.getClass().getName()) &&
        uploadCriteria != null &&
        uploadCriteria.equals("remoteMachine") &&
        eventName != null &&
        eventName.equals("fileUpload") &&
        sourceHostname != null &&
        sourcePath != null &&
        parFilename != null)
      {
        request.setAttribute("remoteUploadSectionRendered", Boolean.TRUE);
        request.setAttribute("localUploadSectionRendered", Boolean.FALSE);

        //Get the file content of the remote file and
        //copy it to this machine
        InputStream parFileStream = null;
                        
        try
        {
          // A missing host credential arrives as IllegalArgumentException carrying a ready
          // message, which the catch below shows directly.
          parFileStream = getRemoteInputStream(page_info, sourceHostname, sourcePath, parFilename);

          if(parFileStream == null)
          {
            showErrorMessage(request, "PA_ADMIN_REMOTE_GET_ERR_MSG_HDR", 
              "PA_ADMIN_REMOTE_GET_ERR_MSG");
            return null;
          }
          else
          {
            // With a null destFile the copy is skipped, and control reaches the invalid PAR error
            // at the destFile check further down.
            if(parFileStream != null && destFile != null)
            {
              BufferedOutputStream outStream = null;

              try
              {
                if(destFile.exists())
                {
                  destFile.delete();
                }
            
                //Now create an output stream to the local file
                destFile.createNewFile();
                
                outStream = 
                  new BufferedOutputStream(new FileOutputStream(destFile));
                  
                //Copy the bytes now
                int read = 0;
                // The agent stream is copied in 4096-byte chunks until read returns -1 at its end.
                byte[] b = new byte[4096];
                while((read = parFileStream.read(b)) > -1)
                {
                  outStream.write(b, 0, read);
                }

                outStream.flush();
              }
              catch(IOException ioe)
              {
                LOGGER.error("Error while writing file to OMS", ioe);
                showErrorMessage(request, "PA_ADMIN_OMS_WRITE_ERR_MSG_HDR",
                  "PA_ADMIN_OMS_WRITE_ERR_MSG");
                return null;
              }
              catch(SecurityException se)
              {
                LOGGER.error("Unable to write file to OMS", se);
                showErrorMessage(request, "PA_ADMIN_OMS_WRITE_ERR_MSG_HDR",
                  "PA_ADMIN_OMS_WRITE_ERR_MSG");
                return null;
              }
              finally
              {
                //Need to close the output streams
                if(outStream != null)
                {
                  outStream.close();
                }
              }
          }
          }
        }
        catch(IllegalArgumentException iae)
        {
          LOGGER.debug(iae);
          //Read the header of error message from page resources
          String header =
           PAUtil.getPAResourceString(request, "PA_ADMIN_CREDENTIALS_ERR_MSG_HDR");
          showErrorMessageDirect(request, header, iae.getMessage());

          return null;
        }
        catch(IOException ioe)
        {
          LOGGER.error("I/O error while trying to copy remote file to OMS", ioe);
          showErrorMessage(request, "PA_ADMIN_REMOTE_GET_ERR_MSG_HDR", 
            "PA_ADMIN_REMOTE_GET_ERR_MSG");
          return null;
        }
        catch(CommException ce)
        {
          LOGGER.error("Unable to communicate with remote agent", ce);
          showErrorMessage(request, "PA_ADMIN_REMOTE_GET_ERR_MSG_HDR",
            "PA_ADMIN_REMOTE_GET_ERR_MSG");
          return null;
        }
        catch(TMExchangeException tme)
        {
          LOGGER.error("Unable to get file remotely", tme);
          showErrorMessage(request, "PA_ADMIN_REMOTE_GET_ERR_MSG_HDR",
            "PA_ADMIN_REMOTE_GET_ERR_MSG");
          return null;
        }
        catch(TMCommException tmce)
        {
          LOGGER.error("Unable to get file remotely", tmce);
          showErrorMessage(request, "PA_ADMIN_REMOTE_GET_ERR_MSG_HDR",
            "PA_ADMIN_REMOTE_GET_ERR_MSG");
          return null;
        }
        catch(Exception e)
        {
          // Any other failure, including an SQLException declared by getRemoteInputStream, is
          // reported as a failure to write on this server.
          LOGGER.error("Unable to write file to OMS", e);
          showErrorMessage(request, "PA_ADMIN_OMS_WRITE_ERR_MSG_HDR",
            "PA_ADMIN_OMS_WRITE_ERR_MSG");
          return null;
        }
        finally
        {
          if(parFileStream != null)
          {
            try
            {
              parFileStream.close();
            }
            catch(IOException cioe)
            {
              // A failure to close the remote stream is only logged, so a completed copy still
              // proceeds to validation.
              LOGGER.debug("Error while closing remote file stream", cioe);
            }
          }
        }

        // Validation is shared with the local branch. On success the bean goes into the session
        // and the deploy page is shown. On IOException or SQLException the staged file is deleted
        // and the page redisplays with the error, because pForward stays null.
        if(destFile != null)
        {
          try
          {
            //Get the connection object;
            ConnectionService connService =
              (ConnectionService)ServiceUtil.getService(request.getSession().getServletContext(),
                                                        ConnectionService.class.getName());
            Connection connection = connService.getConnection(request);
            String user = LoginUtil.getUserName(request);

            //Create the PARFile instance first. This will run all the validation
            //checks on the PARFile such as number of entries, correct format,
            //correct signature etc etc.
            PARFile parFile = new PARFile(destFile, connection, user);
      
            //If the constructor of PARFile succeeds, the file is a valid file
            //Proceed...
            createPARFileBean(request, parFile, parFilename);
            // This is a forward rather than a redirect, so the parFileBean request attribute set
            // in createPARFileBean reaches the deploy page.
            pForward = PAUtil.forwardPage(request, "paf/admin/parDeploy");
          }
          catch(IOException ioe)
          {
            LOGGER.error("Error while creating PAR file object", ioe);
            showErrorMessage(request, "PA_ADMIN_INVALID_PAR_ERR_MSG_HDR",
              "PA_ADMIN_INVALID_PAR_ERR_MSG");

            //Remove this (invalid) file
            destFile.delete();
          }
          catch(SQLException sqle)
          {
            LOGGER.error("Error while creating PAR file object", sqle);
            showErrorMessage(request, "PA_ADMIN_INVALID_PAR_ERR_MSG_HDR",
              "PA_ADMIN_INVALID_PAR_ERR_MSG");

            //Remove this (invalid) file
            destFile.delete();
          }
        }
        else
        {
          showErrorMessage(request, "PA_ADMIN_INVALID_PAR_ERR_MSG_HDR",
            "PA_ADMIN_INVALID_PAR_ERR_MSG");
        }
      }
      else if(requestController != null &&
        requestController.equals(this.getClass().getName()) &&
        uploadCriteria != null &&
        uploadCriteria.equals("localMachine") &&
        eventName != null &&
        eventName.equals("fileUpload"))
      {
        request.setAttribute("remoteUploadSectionRendered", Boolean.FALSE);
        request.setAttribute("localUploadSectionRendered", Boolean.TRUE);
        
        if(destFile != null)
        {
          try
          {
            //Get the connection object;
            ConnectionService connService =
              (ConnectionService)ServiceUtil.getService(request.getSession().getServletContext(),
                                                        ConnectionService.class.getName());
            Connection connection = connService.getConnection(request);
            String user = LoginUtil.getUserName(request);

            //Create the PARFile instance first. This will run all the validation
            //checks on the PARFile such as number of entries, correct format,
            //correct signature etc etc.
            PARFile parFile = new PARFile(destFile, connection, user);
      
            //If the constructor of PARFile succeeds, the file is a valid file
            //Proceed...
            createPARFileBean(request, parFile, parFilename);
            pForward = PAUtil.forwardPage(request, "paf/admin/parDeploy");
          }
          catch(IOException ioe)
          {
            LOGGER.error("Error while creating PAR file object", ioe);
            showErrorMessage(request, "PA_ADMIN_INVALID_PAR_ERR_MSG_HDR",
              "PA_ADMIN_INVALID_PAR_ERR_MSG");

            //Remove this (invalid) file
            destFile.delete();
          }
          catch(SQLException sqle)
          {
            LOGGER.error("Error while creating PAR file object", sqle);
            showErrorMessage(request, "PA_ADMIN_INVALID_PAR_ERR_MSG_HDR",
              "PA_ADMIN_INVALID_PAR_ERR_MSG");
            
            //Remove this (invalid) file
            destFile.delete();
          }
        }
        else
        {
          showErrorMessage(request, "PA_ADMIN_INVALID_PAR_ERR_MSG_HDR",
            "PA_ADMIN_INVALID_PAR_ERR_MSG");
        }
      }
      else if(requestController != null &&
        requestController.equals(this.getClass().getName()) &&
        eventName != null &&
        eventName.equals("cancel"))
      {
        //Remove this (invalid) file (only if present)
        if(destFile != null && destFile.exists())
        {
          destFile.delete();
        }
        
        pForward = PAUtil.redirectPage(request, "paf/provisioningAdvisor");
      }
      else if(requestController != null &&
        requestController.equals(this.getClass().getName()) &&
        eventName != null &&
        eventName.equals("done"))
      {
        //Remove the PAR file (only if present)
        if(destFile != null && destFile.exists())
        {
          destFile.delete();
        }
        
        pForward = PAUtil.redirectPage(request, "paf/provisioningAdvisor");
      }
    }
    else
    {
      // Requests that are not multipart carry only UI events; a missing event leaves pForward
      // null.
      String eventName = PAUtil.getProperty(page_info, "event");
      if(eventName != null)
      {
        // A value other than the two known mechanisms keeps the flags set from uploadMechanism at
        // the top of this method.
        if(eventName.equals("toggleUploadMechanism"))
        {
          String uploadMechanism = PAUtil.getProperty(page_info, "uploadMechanism");
          if(uploadMechanism != null && uploadMechanism.equals("remoteMachine"))
          {
            request.setAttribute("remoteUploadSectionRendered", Boolean.TRUE);
            request.setAttribute("localUploadSectionRendered", Boolean.FALSE);
          }
          else if(uploadMechanism != null && uploadMechanism.equals("localMachine"))
          {
            request.setAttribute("remoteUploadSectionRendered", Boolean.FALSE);
            request.setAttribute("localUploadSectionRendered", Boolean.TRUE);
          }
        }        
        else if(eventName.startsWith("initializeTargetSelection"))
        {
          // The target property follows the first ':'. Example:
          // "initializeTargetSelection:targetNameInput" gives "targetNameInput". Without a ':',
          // indexOf returns -1 and the whole event name is used.
          String property = eventName.substring(eventName.indexOf(':')+1);
          
          request.setAttribute("remoteUploadSectionRendered", Boolean.TRUE);
          request.setAttribute("localUploadSectionRendered", Boolean.FALSE);
          pForward =  initializeTargetSelection(page_info, property);
        }
        else if(eventName.equals("processSelectedTargets"))
        {
          // targetProperty is the parameter that initializeTargetSelection placed on the
          // selector's return URL.
          String propertyValueName = 
            PAUtil.getProperty(page_info, "targetProperty");
          
          request.setAttribute("remoteUploadSectionRendered", Boolean.TRUE);
          request.setAttribute("localUploadSectionRendered", Boolean.FALSE);
          pForward =  processSelectedTargets(page_info, propertyValueName);
        }
        else if(eventName.equals("hostNameSelected"))
        {
          // This is the landing point of the redirect built in processSelectedTargets; the chosen
          // host fills the host field.
          request.setAttribute("targetNameValue", 
            PAUtil.getProperty(page_info, "targetNameValue"));
          request.setAttribute("remoteUploadSectionRendered", Boolean.TRUE);
          request.setAttribute("localUploadSectionRendered", Boolean.FALSE);
        }
        else if (eventName.equals("handleRfsLaunch"))
        {
          // Opens the remote file selector for the host typed in the form; a null URL ends the
          // request without a forward.
          String pageToLoad = doHandleRfsLaunch(page_info);
          
          request.setAttribute("remoteUploadSectionRendered", Boolean.TRUE);
          request.setAttribute("localUploadSectionRendered", Boolean.FALSE);
          
          if (pageToLoad == null)
          {
            return null;
          }
          else
          {
            pForward = new PageForward(pageToLoad, true);
          }
        }  

      }

    }
  
    
    return pForward;
  }


    //targetTypes = types of targets the user should be allowed to choose from
    //searchOnLoad = set to true if the search should be done on page load
    //               by default, it is set to false.
    //allowOnlySingleSelection = set to true to allow only single selection
    
  private static final PageForward initializeTargetSelection(PageInfo page_info, String property)
  {
    // Sends the browser to the target selector. Its return URL points back at this page with
    // targetProperty and remoteMachine, so the chosen host is routed back through
    // processSelectedTargets.
    HttpServletRequest request = page_info.getServletRequest();
    TargetSelectionUIBean targetBean = new TargetSelectionUIBean();
    
    StringBuffer returnURL = request.getRequestURL();
    String strToAppend = "?"
        + "targetProperty"
        + "=" + property
        + "&" + "uploadMechanism"
        + "=" + "remoteMachine";
    returnURL.append(strToAppend);
    targetBean.setReturnURL(returnURL.toString());
    
    // Single selection of hosts is why processSelectedTargets reads only the first entry.
    targetBean.setTargetTypes(new String[] { "host" });
    targetBean.setSearchOnLoad(true);
    targetBean.setAllowOnlySingleSelection(true);
    
    String url = TargetSelectionUtil.getTargetSelectionURL(request, targetBean);
    return new PageForward(url, true);
  }
  
  private static String doHandleRfsLaunch(PageInfo page_info)
  {
    // Builds the URL of the remote file selector page with target, type=host and event=launch. An
    // inter-page message carrying an RfsMsgBean is then attached to that URL through the session's
    // MessageManager.
    HttpServletRequest request = page_info.getServletRequest();
    HashMap pageProps = (HashMap)page_info.getProperties(); 
    HashMap propsMap = new HashMap();
    HashMap eventsMap = new HashMap();
    
    String rfsPageURL;
    
    propsMap.put("target", PAUtil.getProperty(page_info, "targetNameInput"));
    propsMap.put("type", "host");
    eventsMap.put("event", "launch");
    
    rfsPageURL = URLUtil.getURL(ServletUtil.getServletContextPath(
                 request, "page/rfs/remoteFileSelector"),
                                      propsMap, eventsMap);   

    RfsMsgBean rfsMsgData = new RfsMsgBean();
    // The LOV name matches this page's fileNameInput field, the same field that handleEvent later
    // splits into a path and a file name.
    rfsMsgData.setLovName("fileNameInput");
    rfsMsgData.setUseHostPrefCredsOfHostTgt(true);
    rfsMsgData.setHostName(PAUtil.getProperty(page_info, "targetNameInput"));
    // The cache key is this class's name, and cached credentials are switched off for this launch.
    rfsMsgData.setCacheKey(ProcedureInstallController.class.getName());
    rfsMsgData.setUseCachedCreds(false);
    rfsMsgData.setFetchFileType("RFS_FILES");

    MessageManager mm = MessageManager.getInstance(request.getSession());
    InterPageMessage ipm = new InterPageMessage();
    ipm.setBody(rfsMsgData);
    rfsPageURL = mm.appendToURL(rfsPageURL, ipm);
    return rfsPageURL;
  }
  
  
  private void initializeRenderedAttributes(HttpServletRequest request)
  {
    //Initializes the state of various UI components
    request.setAttribute("pageButtonBarRendered", Boolean.TRUE);
    request.setAttribute("viewBtnRendered", Boolean.FALSE);
    request.setAttribute("editBtnRendered", Boolean.FALSE);
    request.setAttribute("createLikeBtnRendered", Boolean.FALSE);
    request.setAttribute("runBtnRendered", Boolean.FALSE);
    request.setAttribute("cancelBtnRendered", Boolean.TRUE);
    request.setAttribute("saveBtnRendered", Boolean.FALSE);
    request.setAttribute("revertBtnRendered", Boolean.FALSE);
    request.setAttribute("deleteBtnRendered", Boolean.FALSE);
    request.setAttribute("stopBtnRendered", Boolean.FALSE);
    request.setAttribute("abortBtnRendered", Boolean.FALSE);
    request.setAttribute("pauseBtnRendered", Boolean.FALSE);
    request.setAttribute("resumeBtnRendered", Boolean.FALSE);
    request.setAttribute("retryBtnRendered", Boolean.FALSE);
    request.setAttribute("deployBtnRendered", Boolean.FALSE);
    request.setAttribute("doneBtnRendered", Boolean.FALSE);
    request.setAttribute("debugBtnRendered", Boolean.FALSE);
    request.setAttribute("saveAndCloseBtnRendered", Boolean.FALSE);
  }


  protected void initializeHelpTopicLink(HttpServletRequest request)
  {
    //Any page that needs a custom help link should override this method and
    //set the help link appropriately. This will be used to show a custom help
    //icon that links help to a specific topic
    setHelpTopic(request, "paf_cs_par_install");
  }
  
  
/*************************************************************************
                          UTILITY METHODS
**************************************************************************/
  protected String getDestinationDirectory()
  {
      // Picks the staging directory without creating it; handleEvent calls mkdirs. Example: with
      // ORACLE_HOME=/oh on Unix the result is /oh/sysman/prov/paf/uploaded_parfiles. A null result
      // makes handleEvent show the no-destination error.
      String destinationFolder = null;
      
      //The destination folder is the paf folder in <OH>/sysman/prov directory.
      //If that is not set, use the swlib folder, and failing that the temp folder
      
      //Set to in OH path first
      destinationFolder = System.getProperty("ORACLE_HOME") == null ? null :
        System.getProperty("ORACLE_HOME")+File.separator+PAR_STAGE_AREA_RELATIVE_PATH+File.separator+UPLOADED_PAR_FOLDER;
      
      if(destinationFolder == null)
      {
        //Use software library
        String[] swlibDirs = null;
        try
        {
          // A lookup failure is only logged, and the code falls through to the temp directory.
          swlibDirs = PAFDataSource.instance().getSoftwareLibraryDirectories();
        }
        catch(ComponentException sqle)
        {
          LOGGER.warn("Error while getting software library directories", sqle);
        }
        
        if(swlibDirs != null && swlibDirs.length > 0)
        {
          //Take the first one
          destinationFolder = swlibDirs[0]+File.separator+UPLOADED_PAR_FOLDER;
        }
      }

      if(destinationFolder == null)
      {
        //Use temp directory
        File tempFile = null;
        try
        {
          // A throwaway temp file is created only to learn the temp directory, and it is deleted
          // right away. If it cannot be created, the method returns null.
          tempFile = File.createTempFile("temp", "tmp");
          destinationFolder = tempFile.getParent()+File.separator+UPLOADED_PAR_FOLDER;
          tempFile.delete();
        }
        catch(IOException ioe)
        {
          LOGGER.debug("Error while trying to figure out temp directory", ioe);
        }
      }
      
      return destinationFolder;
  }


  //Creates the PARFileBean instance and stores it in the session and request
  protected static PARFileBean createPARFileBean(HttpServletRequest request,
                                          PARFile parFile,
                                          String filename)
  {
    // Any bean already in the session is replaced. Its cleanup runs first unless it refers to the
    // same file as parFile, and it also runs when either side lacks a file. The new bean is put in
    // the session for later pages and in the request for the forward.
    HttpSession session = request.getSession();
    PARFileBean bean =
      (PARFileBean)session.getAttribute("parFileBean");

    if(bean != null)
    {
      //Check if well formed objects are equal, if not clean up
      //the file in bean
      if(parFile == null || parFile.getFile() == null || bean.getPARFile() == null 
        || bean.getPARFile().getFile() == null || !parFile.getFile().equals(bean.getPARFile().getFile()))
      {
        //Something wrong
        bean.cleanup();
      }
    }

    bean = new PARFileBean(parFile, filename);
    session.setAttribute("parFileBean", bean);
    request.setAttribute("parFileBean", bean);

    if(bean != null)
    {
      bean.setRequestObject(request);
    }

    return bean;
  }

  
  
  /**
   * Fetches a remote file through the host's agent. The host's HostCredsNormal credential set
   * supplies the auth scheme, and the file arrives in a TMFileOutput whose stream is returned. A
   * missing credential, or an EMCredentialException, becomes an IllegalArgumentException with a
   * localized message that handleEvent shows as is.
   */
  public InputStream getRemoteInputStream(PageInfo page_info, String sourceHostName, String sourcePath, String parFilename)
                 throws IllegalArgumentException, SQLException, TMExchangeException,
                        TMCommException, Exception
  {
    try 
    {
      EMCredentialReferenceForCredSet credRef = createCredentialReferenceForSetName("host", "HostCredsNormal");
      
      credRef.setTargetName(sourceHostName);
      EMCredential credential = credRef.getCredential(sourceHostName, "host");
      // A null credential means the host has no preferred credentials in that set.
      if(credential == null)
      {
        //Read the error message from page resources
        String errMsg = PAUtil.getPAResourceString(page_info.getServletRequest(), "PA_ADMIN_CREDENTIALS_ERR_MSG", new String[]{sourceHostName});
        //For now, this is hard coded
        if(errMsg == null)
        {
          errMsg = "Preferred credentials for " + sourceHostName + " is not set.";
        }
        
        throw new IllegalArgumentException(errMsg);
      }
      
      //Retrieve the file
      String emdURL = PAFDataSource.instance().getEMDURL(sourceHostName, "host");
      TMAuthScheme authScheme = credRef.getTMAuthScheme(emdURL);
      TMClient client = TMClientFactory.getDefaultTMClientFactory().createTMClient(emdURL);
      TMFileOutput output = new TMFileOutput();
      // The remote path is joined with '/', the separator it was split on. The caller receives the
      // agent's output stream, which handleEvent reads to the end.
      client.getFile(sourcePath+"/"+parFilename, authScheme, output);
      
      //return the input stream
      return output.getStream() ;
    }
    catch(EMCredentialException e)
    {
      //Read the error message from page resources
      String errMsg = PAUtil.getPAResourceString(page_info.getServletRequest(), "PA_ADMIN_CREDENTIALS_ERR_MSG", new String[]{sourceHostName});
      //For now, this is hard coded
      if(errMsg == null)
      {
        errMsg = "Preferred credentials for " + sourceHostName + " is not set.";
      }
      
      throw new IllegalArgumentException(errMsg);
    }
  }
  
  
  //Returns the file of the given name directly inside the destination
  //directory, or null if the name does not denote such a file
  private static File getDestinationFile(String destinationDirectory, String filename)
  {
    // getName drops any directory part, so "../../x.par" becomes "x.par". An empty name, ".", or
    // ".." (for example "sub/..") returns null.
    String name = new File(filename).getName();
    if(name.length() == 0 || name.equals(".") || name.equals(".."))
    {
      return null;
    }
    return new File(destinationDirectory+File.separator+name);
  }


  /**
   * Builds a reference to a named credential set for a target type, using an empty extra-info map
   * and the default activity. Its EMCredentialException is translated by getRemoteInputStream.
   */
  private EMCredentialReferenceForCredSet createCredentialReferenceForSetName(String targetType, String credSetName)
  throws EMCredentialException
{
  HashMap<String, String> map = new HashMap<String, String>();
  EMCredsExtraInfo extraInfo =
    EMCredentialObjectFactory.createEMCredsExtraInfo(map);
  EMActivity activity =
    EMCredentialObjectFactory.createDefaultActivity();

  EMCredentialReferenceForCredSet ref =
    EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, extraInfo, activity);
  
  return ref;
}

}
