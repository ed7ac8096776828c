/*
 * Holds the volume rows for one target; initializeData fills the list from VolumesService, and the
 * setter lets callers replace it directly.
 */
package oracle.sysman.db.asmproxy.model.volumes;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class VolumesListModel extends EMObject
{	
	private static final Logger m_log = Logger.getLogger(VolumesListModel.class);
	
	@Override
	public void initializeData()
	{
		try
		{
			// On any exception the field keeps its previous value, null unless set before; a
			// missing connection also makes it null.
			m_volumesData = VolumesService.getVolumeData(this.getTargetName(), this.getTargetType());
		}
		catch(SQLException sqle)
		{
			m_log.severe("SQLException getting volumes", sqle);
		}
		catch(Exception e)
		{
			m_log.severe("Exception getting volumes", e);
		}
	}
	
	public void setVolumesData(List<VolumesModel> volumesData)
	{
		m_volumesData = volumesData;
	}
	
	public List<VolumesModel> getVolumesData()
	{
		return m_volumesData;
	}
	private List<VolumesModel> m_volumesData;
	
}
