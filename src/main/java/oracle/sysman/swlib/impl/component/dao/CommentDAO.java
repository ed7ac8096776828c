/*
 * Reads and adds text comments attached to a software-library entity revision. getComments
 * resolves the revision from an entity id and a revision string and returns its comments newest
 * first. addComments decides for each comment whether addComment must insert it through a stored
 * procedure, which records the caller's username.
 */
package oracle.sysman.swlib.impl.component.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.swlib.component.Comment;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.swlib.impl.component.CommentImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class CommentDAO extends BaseDAO
{

	/**
	 * To log messages to the current log level.
	 */
	private static final Category s_log = Category.getInstance(CommentDAO.class);

	/**
	 * Uses the same revision lookup as the attachment query: the hex entity id through hextoraw,
	 * the revision string, and status not 2 or 5. Ordering by creation_date descending puts the
	 * newest comment first.
	 */
	private static final String GET_COMMENTS ="SELECT cs.comment_id, cd.text, cs.added_by, " +
			"cs.creation_date FROM em_swlib_comments cs, em_swlib_comment_data cd, mgmt_swlib_entity_revisions rev " +
			"WHERE cs.revision_id =    ( " +
            "SELECT revision_id FROM mgmt_swlib_entity_revisions " +
            "     WHERE entity_id = hextoraw(?) AND revision = ? AND status not in (2, 5)) AND " +
            "cs.comment_id = cd.comment_id AND cs.revision_id = rev.revision_id ORDER BY cs.creation_date DESC";

	private static final String INSERT_COMMENT ="begin mgmt_swlib.insert_comment(?,?,?,?); " +
			"end;";

	public CommentDAO(ProvisionContext context)
	{
		super(context);
	}

	protected void debug(String message)
	{
		if (s_log.isInfoEnabled())
		{
			s_log.info(message);
		}
	}

	/**
	 * Returns null, not an empty list, when no comment matches.
	 */
	public List<CommentImpl> getComments(String entityId, String revision) throws SQLException,ComponentException
	{
		ResultSet result = null;
		PreparedStatement pst = null;
		Connection conn = getConnection();
		ArrayList<CommentImpl> comments = null;
		try
		{        	
			pst = conn.prepareStatement(GET_COMMENTS);

			pst.setString(1,entityId);
			pst.setString(2,revision);

			result = pst.executeQuery();

			if (result.next())
			{
				comments = new ArrayList<CommentImpl>();
				
				do
				{
					String commentId = null;
					String comment = null;
					String owner = null;
					Date createdOn = null;
					
					commentId = result.getString("comment_id");
					comment = result.getString("text");
					owner = result.getString("added_by");
					// getTimestamp keeps the time of day as well as the date.
					createdOn = result.getTimestamp("creation_date");

					CommentImpl c = new CommentImpl(commentId, comment, owner, createdOn);
					
					comments.add(c);
				} while (result.next());
			}
		}    
		finally
		{
			JDBCUtil.close(pst, result);
		}
		return comments;
	}

	/**
	 * Each element must be a CommentImpl or the cast fails. A comment with a null id is always
	 * inserted, and one with an id is inserted again only when newRev is true. For example, with
	 * newRev false, a list of one new and two stored comments inserts just the new one.
	 */
	public void addComments(String entityId, String revision, List<Comment> comments, boolean newRev) throws SQLException, ComponentException
	{	
		for (Comment comment : comments)
		{
			CommentImpl impl = (CommentImpl)comment;

			String id = impl.getId();

			// If this is a new comment, add to db
			if (id == null)
			{
				addComment(entityId, revision, comment.getText());
			}

			// if this is a old comment and we are creating a new revision
			// then add it again
			else if(newRev == true)
			{
				addComment(entityId, revision, comment.getText());
			}
		}
	}

	/**
	 * Binds the text, the caller's username from the context, the entity id and the revision, in
	 * that order, and runs the insert procedure once.
	 */
	public void addComment(String entityId,
			String revision, 
			String comment) throws SQLException, ComponentException
	{
		OracleCallableStatement cs = null;

		Connection conn = getConnection();
		try
		{		    
			cs = (OracleCallableStatement)conn.prepareCall(INSERT_COMMENT);

			cs.setString( 1 , comment);	
			cs.setString( 2 , this.getDaoContext().getCallerUsername());
			cs.setString( 3 , entityId);
			cs.setString( 4 , revision);
			cs.execute();
		}
		finally
		{
			JDBCUtil.close(cs);
		}
	}
}
