/*
 * Backs a page that edits the Oracle HTTP Server MIME settings: lists of MIME types, encodings and
 * languages, plus a default type and a default language. initializeData fetches the shared
 * MimeConfigModel from view scope and, if that model is rendering, copies its lists and defaults
 * into this bean. The add and delete methods then change the lists in place, and the deletes raise
 * disable flags once a list becomes empty. submit writes the two defaults back to the model and
 * asks it to save, so initializeData must run before submit.
 */
package oracle.sysman.emas.pagemodel.ohs;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.ohs.MimeConfigModel;
import oracle.sysman.emas.model.ohs.MimeEncodings;
import oracle.sysman.emas.model.ohs.MimeLanguages;
import oracle.sysman.emas.model.ohs.MimeTypes;

public class MimeConfigPageModel extends EMASObject
{
    private static final Logger s_log = Logger.getLogger(MimeConfigPageModel.class);
    /**
     * View-scope key for this page bean, in the same form as the model key that initializeData
     * looks up.
     */
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_ohs_MimeConfigPageModel";
	private List<MimeTypes>			mimeTypes;
	private List<MimeEncodings>		mimeEncodings;
	private List<MimeLanguages>		mimeLanguages;
	private String					defaultMimeType;
	private String					defaultMimeLanguage;

	private MimeConfigModel			mimeTypeModelSvc;

	/**
	 * Each flag starts true. A delete method sets its flags back to true once the matching list is
	 * emptied, and only the setters can clear them.
	 */
	private boolean					disabledMT	= true;
	private boolean					disabledME	= true;
	private boolean					disabledML	= true;
	private boolean					disabledDefMT = true;
	private boolean					disabledDefML = true;
	
    @Override
    public void initializeData()
    {
        s_log.finest("###MimeConfigPageModel initializeData ");
        // The model bean must already exist under this key. It is kept in mimeTypeModelSvc for
        // loadData and submit.
        mimeTypeModelSvc = (MimeConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_MimeConfigModel");

        // When the model is not rendering, every list and default stays null. addMimeTypes and its
        // siblings then start from a fresh list.
        if (mimeTypeModelSvc.isRender()) {
        	loadData();
        }
    }

    public void setMimeTypes(ArrayList<MimeTypes> mimeTypes)
    {
        this.mimeTypes = mimeTypes;
    }

    public List getMimeTypes()
    {
        return mimeTypes;
    }

    /**
     * The list is created on first use, so adding works even when loadData never ran.
     */
    public void addMimeTypes(MimeTypes mp)
    {
        if (mimeTypes == null) {
            mimeTypes = new ArrayList<MimeTypes>();
        }

        mimeTypes.add(mp);
    }

    /**
     * Throws if the list is null or name is null. Every entry whose type matches is removed,
     * including adjacent entries with the same type.
     */
    public void deleteMimeTypes(String name)
    {
        for (int i = 0; i < mimeTypes.size(); i++) {
            MimeTypes mp = mimeTypes.get(i);

            if (name.equalsIgnoreCase(mp.getType())) {
                mimeTypes.remove(i);
                // Stepping back rechecks the slot that the next entry has shifted into. For
                // [text/a, TEXT/A, text/b] with name "text/a": index 0 is removed, i becomes -1
                // and then 0, the former index 1 is matched and removed, and text/b remains.
                i--;
            }
        }

        // An empty list disables both the types control and the default-type control.
        if (mimeTypes.size() == 0) {
            disabledMT = true;
            disabledDefMT = true;
        }
    }

    public void setMimeLanguages(List<MimeLanguages> mimeLanguages)
    {
        this.mimeLanguages = mimeLanguages;
    }

    public List getMimeLanguages()
    {
        return mimeLanguages;
    }

    public void addMimeLanguages(MimeLanguages mp)
    {
        if (mimeLanguages == null) {
            mimeLanguages = new ArrayList<MimeLanguages>();
        }

        mimeLanguages.add(mp);

    }

    /**
     * Uses the same case-insensitive, step-back removal as deleteMimeTypes, matched on the
     * language. The list and name must be non-null.
     */
    public void deleteMimeLanguages(String name)
    {
        for (int i = 0; i < mimeLanguages.size(); i++) {
            MimeLanguages mp = mimeLanguages.get(i);

            if (name.equalsIgnoreCase(mp.getLanguage())) {
                mimeLanguages.remove(i);
                i--;
            }
        }

        if (mimeLanguages.size() == 0) {
            disabledML = true;
            disabledDefML = true;
        }
    }

    public void setMimeEncodings(List<MimeEncodings> mimeEncodings)
    {
        this.mimeEncodings = mimeEncodings;
    }

    public List getMimeEncodings()
    {
        return mimeEncodings;
    }

    public void addMimeEncodings(MimeEncodings mp)
    {
        if (mimeEncodings == null) {
            mimeEncodings = new ArrayList<MimeEncodings>();
        }

        mimeEncodings.add(mp);

    }

    /**
     * Uses the same removal as the other deletes, matched on the encoding value.
     */
    public void deleteMimeEncodings(String name)
    {
        for (int i = 0; i < mimeEncodings.size(); i++) {
            MimeEncodings mp = mimeEncodings.get(i);

            if (name.equalsIgnoreCase(mp.getEncoding())) {
                mimeEncodings.remove(i);
                i--;
            }
        }

        if (mimeEncodings.size() == 0) {
            // Encodings have no default field, so only the encodings flag is raised.
            disabledME = true;
        }
    }

    public void setDefaultMimeType(String defaultMimeType)
    {
        this.defaultMimeType = defaultMimeType;
    }

    public String getDefaultMimeType()
    {
        return defaultMimeType;
    }

    public void setDefaultMimeLanguage(String defaultMimeLanguage)
    {
        this.defaultMimeLanguage = defaultMimeLanguage;
    }

    public String getDefaultMimeLanguage()
    {
        return defaultMimeLanguage;
    }
    
    /**
     * Only the two defaults are pushed here, trimmed, with null passed through as null. For
     * example, " text/html " is sent as "text/html". saveData is called last, after both defaults
     * are set on the model.
     */
    public void submit()
    {
        if (defaultMimeLanguage != null) {
            mimeTypeModelSvc.setDefaultMimeLanguage(defaultMimeLanguage.trim());
        } else {
            mimeTypeModelSvc.setDefaultMimeLanguage(null);
        }
        if (defaultMimeType != null) {
            mimeTypeModelSvc.setDefaultMimeType(defaultMimeType.trim());
        } else {
            mimeTypeModelSvc.setDefaultMimeType(null);
        }
                
        mimeTypeModelSvc.saveData();
    }

    /**
     * Takes each list and default straight from the model that initializeData obtained.
     */
    private void loadData()
    {
    	mimeTypes = mimeTypeModelSvc.getMimeTypes();
        mimeEncodings = mimeTypeModelSvc.getMimeEncodings();
        mimeLanguages = mimeTypeModelSvc.getMimeLanguages();
        defaultMimeType = mimeTypeModelSvc.getDefaultMimeType();
        defaultMimeLanguage = mimeTypeModelSvc.getDefaultMimeLanguage();
    }

    public void setDisabledMT(boolean value)
    {
        this.disabledMT = value;
    }

    public boolean getDisabledMT()
    {
        return disabledMT;
    }

    public void setDisabledME(boolean value)
    {
        this.disabledME = value;
    }

    public boolean getDisabledME()
    {
        return disabledME;
    }

    public void setDisabledML(boolean value)
    {
        this.disabledML = value;
    }

    public boolean getDisabledML()
    {
        return disabledML;
    }

    public void setDisabledDefMT(boolean value)
    {
        this.disabledDefMT = value;
    }

    public boolean getDisabledDefMT()
    {
        return disabledDefMT;
    }

    public void setDisabledDefML(boolean value)
    {
        this.disabledDefML = value;
    }

    public boolean getDisabledDefML()
    {
        return disabledDefML;
    }
}
