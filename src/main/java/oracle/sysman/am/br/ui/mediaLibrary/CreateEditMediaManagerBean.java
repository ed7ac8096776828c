/*
 * Backing bean for the page that creates or edits a media manager (library) and its media
 * attribute set. JSF validator methods check name uniqueness against the target database, parse
 * pool IDs, and compare restore-drive and stream counts with the drive count. Nearly every
 * property accessor reads and writes through two injected row beans, so both must be set before
 * the page binds any field. The bean itself stores only the action, the edit flag and two upper
 * bounds. setDrives derives those bounds, and validateDrive also updates the drive count that
 * later comparisons read.
 */
package oracle.sysman.am.br.ui.mediaLibrary;

import java.sql.Connection;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import oracle.sysman.am.br.facade.mediaManager.MediaAttributeSetDrillDownRowBean;
import oracle.sysman.am.br.facade.mediaManager.MediaManagerDrillDownRowBean;
import oracle.sysman.am.br.pojo.dao.MediaAttributeSetTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.MediaManagerTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CreateEditMediaManagerBean {
    /**
     * Holds the media manager values. Library name, parms, send, drives and restore drives are
     * read and written here through the accessors below.
     */
    private MediaManagerDrillDownRowBean mMediaManagerDrillDownRowBean;
    /**
     * Holds the attribute set values: name, streams, pool ID, parms and send. Its name also
     * decides edit mode in isIsEditOption.
     */
    private MediaAttributeSetDrillDownRowBean mMediaAttributeSetDrillDownRowBean;
    private boolean mIsEditOption;
    private String mAction;
    /**
     * Upper bounds derived by setDrives as drives minus one. Both start at 0 until a drive count
     * is set; for example, 4 drives gives 3 for each.
     */
    private Integer mRestoreDriveMax = 0;
    private Integer mStreamsMax = 0;

    private Logger mLogger = Logger.getLogger(CreateEditMediaManagerBean.class);
    private ResourceBundle mResourceBundle =
        ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg",
                                 NLSUtil.getClientLocale());

    /**
     * Rejects a library name that already exists. The value is trimmed and normalised, then looked
     * up on the target database connection from the session.
     */
    public void validate(FacesContext facesContext, UIComponent uIComponent,
                         Object object) {
        boolean isLibNameUsed = false;

        try {
            Connection conn =
                SessionConnectionInfoUtils.getTargetDbConnection();

            MediaManagerTargetDbDAO dao = new MediaManagerTargetDbDAO();
            String tempName = object.toString().trim(); 
            
            // Names without a space are compared in upper case using the client locale, while
            // names containing a space keep their case. For example, " lib1 " is checked as
            // "LIB1", but "my lib" is checked as typed.
            if (!tempName.contains(" ")){
            	tempName = tempName.toUpperCase(NLSUtil.getClientLocale());
            }
            // A true result means the name is already taken.
            isLibNameUsed = dao.verifyMediaLibrary(conn, tempName);
        } catch (Exception e) {
            // On a lookup failure an error dialog is shown and validation fails, so the name is
            // not accepted without a uniqueness check.
            mLogger.severe(e.toString(), e);
            String msg = e.getLocalizedMessage();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg,
                                      "");
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                             mResourceBundle.getString("NOT_VALID_VALUE"), msg));
        }

        // An unused name passes by returning normally. A used name fails below with
        // VALUE_IS_USED_MSG.
        if (!isLibNameUsed)
            return;

        FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR,
                             mResourceBundle.getString("NOT_VALID_VALUE"),
                             mResourceBundle.getString("VALUE_IS_USED_MSG"));
        throw new ValidatorException(message);
    }
    
    /**
     * Same uniqueness check as validate, but for attribute set names, using the attribute-set DAO.
     * The same rules apply: trim, upper-case only when there is no space, and on a lookup failure
     * show a dialog and reject.
     */
    public void validateAttributeName(FacesContext facesContext, 
                         UIComponent uIComponent,
                         Object object) {
        boolean isAttributebNameUsed = false;

        try {
            Connection conn =
                SessionConnectionInfoUtils.getTargetDbConnection();

            MediaAttributeSetTargetDbDAO dao = new MediaAttributeSetTargetDbDAO();
            String tempName = object.toString().trim(); 
            
            if (!tempName.contains(" ")){
            	tempName = tempName.toUpperCase(NLSUtil.getClientLocale());
            }
            isAttributebNameUsed = dao.verifyMediaAttribute(conn, tempName);
        } catch (Exception e) {
            // As in validate, a failed lookup rejects the value instead of letting it through
            // unchecked.
            mLogger.severe(e.toString(), e);
            String msg = e.getLocalizedMessage();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg,
                                      "");
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                             mResourceBundle.getString("NOT_VALID_VALUE"), msg));
        }

        if (!isAttributebNameUsed)
            return;

        FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR,
                             mResourceBundle.getString("NOT_VALID_VALUE"),
                             mResourceBundle.getString("VALUE_IS_USED_MSG"));
        throw new ValidatorException(message);
    }

    /**
     * Parses the pool ID and, as a side effect, writes it straight into the attribute set row
     * bean. A null value passes and leaves the stored ID unchanged.
     */
    public void validatePoolId(FacesContext facesContext,
                               UIComponent uIComponent, Object object) {

        String inObj = (String)object;

        try {
            if (inObj == null)
                return;

            int poolId = (Integer.parseInt(inObj));
            mMediaAttributeSetDrillDownRowBean.setPoolID(new Integer(poolId));
        } catch (Exception e) {
            // Bad input such as "x" clears the stored pool ID to null before rejecting, so a stale
            // number is not kept. Input "12" would instead store 12.
            mMediaAttributeSetDrillDownRowBean.setPoolID(null);
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                 mResourceBundle.getString("NOT_VALID_VALUE"),
                                 mResourceBundle.getString("NUMERIC_VALUE_MUST_BE_GIVEN"));
            throw new ValidatorException(message);
        }
    }

    /**
     * Expects the already-converted Integer and stores it as the media manager's drive count.
     * Restore-drive and stream checks that run afterwards compare against this new count.
     */
    public void validateDrive(FacesContext facesContext,
                              UIComponent uIComponent, Object object) {

        try {
            Integer inObj = (Integer)object;
            if (inObj == null) {
                return;
            }
            mMediaManagerDrillDownRowBean.setDrives((Integer)object);

        } catch (Exception e) {
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                 mResourceBundle.getString("NOT_VALID_VALUE"),
                                 mResourceBundle.getString("NUMERIC_VALUE_MUST_BE_GIVEN"));
            throw new ValidatorException(message);
        }
    }

    /**
     * Restore drives must be strictly fewer than drives. With 4 drives, "3" passes and "4" fails.
     * A null value passes.
     */
    public void validateRestoreDrive(FacesContext facesContext,
                                     UIComponent uIComponent, Object object) {
        try {
           mLogger.fine("validate restore drive " +  object);
            String inObj = (String)object;
            if (inObj == null) {
                return;
            }

            int restoreDrives = (Integer.parseInt(inObj));

            // The ValidatorException thrown inside this check is not a NumberFormatException, so
            // it escapes the catch below unchanged.
            if (restoreDrives >= mMediaManagerDrillDownRowBean.getDrives()) {
                FacesMessage message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                     mResourceBundle.getString("NOT_VALID_VALUE"),
                                     mResourceBundle.getString("VALUE_MUST_BE_LESS_THAN_DRIVE"));
                throw new ValidatorException(message);
            }
        } catch (NumberFormatException e) {
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                 mResourceBundle.getString("NOT_VALID_VALUE"),
                                 mResourceBundle.getString("NUMERIC_VALUE_MUST_BE_GIVEN"));
            throw new ValidatorException(message);
        }
    }

    /**
     * Streams may equal the drive count but not exceed it. With 4 drives, "4" passes and "5"
     * fails. Null passes, and non-numeric text gets the numeric-value error.
     */
    public void validateStreams(FacesContext facesContext,
                                UIComponent uIComponent, Object object) {

        String inObj = (String)object;
        int streams = 0;


        try {
            if (inObj == null)
                return;
            streams = Integer.parseInt(inObj);
            // The range error thrown here is not caught by the NumberFormatException handler, so
            // it reaches JSF as raised.
            if (streams > mMediaManagerDrillDownRowBean.getDrives()) {
                FacesMessage message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                     mResourceBundle.getString("NOT_VALID_VALUE"),
                                     mResourceBundle.getString("VALUE_MUST_BE_LESS_THAN_OR_EQUAL_DRIVE"));
                throw new ValidatorException(message);
            }
        } catch (NumberFormatException e) {

            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                 mResourceBundle.getString("NOT_VALID_VALUE"),
                                 mResourceBundle.getString("NUMERIC_VALUE_MUST_BE_GIVEN"));
            throw new ValidatorException(message);
        }

    }

    public void setMediaManagerDrillDownRowBean(MediaManagerDrillDownRowBean mMediaManagerDrillDownRowBean) {
        this.mMediaManagerDrillDownRowBean = mMediaManagerDrillDownRowBean;
    }

    public MediaManagerDrillDownRowBean getMediaManagerDrillDownRowBean() {
        return mMediaManagerDrillDownRowBean;
    }

    public void setMediaAttributeSetDrillDownRowBean(MediaAttributeSetDrillDownRowBean mMediaAttributeSetDrillDownRowBean) {
        this.mMediaAttributeSetDrillDownRowBean =
                mMediaAttributeSetDrillDownRowBean;
    }

    public MediaAttributeSetDrillDownRowBean getMediaAttributeSetDrillDownRowBean() {
        return mMediaAttributeSetDrillDownRowBean;
    }

    public void setAction(String mAction) {
        this.mAction = mAction;
    }

    public String getAction() {
        return mAction;
    }

    /**
     * Trims before storing, so stored names carry no outer spaces. The argument must not be null.
     */
    public void setAttributeSetName(String mAttributeSetName) {
        mMediaAttributeSetDrillDownRowBean.setAttributeSetName(mAttributeSetName.trim());
    }

    public String getAttributeSetName() {
        return mMediaAttributeSetDrillDownRowBean.getAttributeSetName();
    }

    public void setParms(String mParms) {
        mMediaManagerDrillDownRowBean.setParms(mParms);
    }

    public String getParms() {
        return mMediaManagerDrillDownRowBean.getParms();
    }

    public void setSend(String mSend) {
        mMediaManagerDrillDownRowBean.setSend(mSend);

    }

    public String getSend() {
        return mMediaManagerDrillDownRowBean.getSend();
    }

    public void setStreams(String mStreams) {
        mMediaAttributeSetDrillDownRowBean.setStreams(mStreams);
    }

    public String getStreams() {
        return mMediaAttributeSetDrillDownRowBean.getStreams();
    }


    public void setPoolID(Integer mPoolID) {
        mMediaAttributeSetDrillDownRowBean.setPoolID(mPoolID);
    }

    public Integer getPoolID() {
        return mMediaAttributeSetDrillDownRowBean.getPoolID();
    }

    /**
     * Trims before storing, matching the trimmed lookup in validate. The argument must not be
     * null.
     */
    public void setLibName(String mLibName) {
        mMediaManagerDrillDownRowBean.setLibName(mLibName.trim());
    }

    public String getLibName() {
        return mMediaManagerDrillDownRowBean.getLibName();
    }

    public void setAttributeParms(String mAttributeParms) {
        // Fall back to the media manager's parms when none are given
        if (mAttributeParms != null)
            mMediaAttributeSetDrillDownRowBean.setParms(mAttributeParms);
        else
            mMediaAttributeSetDrillDownRowBean.setParms(mMediaManagerDrillDownRowBean.getParms());
    }

    public String getAttributeParms() {
        return mMediaAttributeSetDrillDownRowBean.getParms();
    }

    /**
     * A null send value copies the media manager's send setting, so the attribute set inherits it,
     * as with parms.
     */
    public void setAttributeSend(String mAttributeSend) {
        if (mAttributeSend != null)
            mMediaAttributeSetDrillDownRowBean.setSend(mAttributeSend);
        else
            mMediaAttributeSetDrillDownRowBean.setSend(mMediaManagerDrillDownRowBean.getSend());
    }

    public String getAttributeSend() {
        return mMediaAttributeSetDrillDownRowBean.getSend();
    }

    /**
     * Stores the drive count and resets both bounds to drives minus one; for example, 6 drives
     * gives 5 and 5. The argument must not be null, because the subtraction unboxes it.
     */
    public void setDrives(Integer mDrives) {
        mMediaManagerDrillDownRowBean.setDrives(mDrives);
        this.mRestoreDriveMax = mDrives-1;
        this.mStreamsMax = mDrives-1;
    }

    public Integer getDrives() {
        return mMediaManagerDrillDownRowBean.getDrives();
    }

    public void setRestoreDrives(String mRestoreDrives) {
        mMediaManagerDrillDownRowBean.setRestoreDrives(mRestoreDrives);
    }

    public String getRestoreDrives() {
        return mMediaManagerDrillDownRowBean.getRestoreDrives();

    }

    public void setIsEditOption(boolean mIsEditOption) {
        this.mIsEditOption = mIsEditOption;
    }

    /**
     * Edit mode is inferred from the attribute set row bean: a non-null attribute set name counts
     * as an existing set, and a null name reports false.
     */
    public boolean isIsEditOption() {
        if (mMediaAttributeSetDrillDownRowBean.getAttributeSetName() != null)
            return true;
        else
            return false;
    }

    /**
     * Overrides the bound derived by setDrives until the next setDrives call recomputes it.
     */
    public void setRestoreDriveMax(Integer mRestoreDriveMax) {
       this.mRestoreDriveMax = mRestoreDriveMax;
        
    }

    public Integer getRestoreDriveMax() {
        return mRestoreDriveMax;
    }

    /**
     * Overrides the bound derived by setDrives until the next setDrives call recomputes it.
     */
    public void setStreamsMax(Integer mStreamsMax) {
        this.mStreamsMax = mStreamsMax;
        
    }

    public Integer getStreamsMax() {
        return mStreamsMax;
    }

    /**
     * Recomputed from the row bean on every call, so it follows drive changes made through
     * validateDrive, unlike the stored value returned by getStreamsMax.
     */
    public Integer getStreamsMax2() {
        return (mMediaManagerDrillDownRowBean.getDrives()-1);
    }
}
