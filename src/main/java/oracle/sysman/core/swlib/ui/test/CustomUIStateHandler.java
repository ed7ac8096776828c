/*
 * Fills the UI state map with two view objects so the upload view offers only OMS storage and the
 * refer view offers only HTTP storage. Each view gets its own one-element list of plugin types,
 * and both views are stored under keys taken from Constants.
 */
package oracle.sysman.core.swlib.ui.test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.ReferToFilesView;
import oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler;
import oracle.sysman.emSDK.core.swlib.pojo.UploadFilesView;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

public class CustomUIStateHandler implements UIStateHandler {
    public CustomUIStateHandler() {
        super();
    }

    @Override
    public void handle(Map inputMap) {
        StoragePluginType omsType = StoragePluginType.OMS ;
        // Each view gets a separate list, so a type added to omsTypes reaches only the upload
        // view.
        List<StoragePluginType> omsTypes = new ArrayList<StoragePluginType>() ;
        omsTypes.add(omsType) ;

        StoragePluginType httpType = StoragePluginType.HTTP ;
        List<StoragePluginType> httpTypes = new ArrayList<StoragePluginType>() ;
        httpTypes.add(httpType) ;


        /** Set the view data into the input Map */

        //Upload
        UploadFilesView uploadView = new UploadFilesView() ;
        uploadView.setStorageTypes(omsTypes) ;

        //Refer
        ReferToFilesView referView = new ReferToFilesView() ;
        referView.setStorageTypes(httpTypes) ;

        //Put them in the map
        inputMap.put(Constants.UPLOAD_FILES_VIEW, uploadView) ;
        inputMap.put(Constants.REFER_FILES_VIEW, referView) ;

    }

}
