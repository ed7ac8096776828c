package oracle.sysman.emdrep.jobs.multitask;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.dtd.OverrideCreds;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * A JobType visitor, for writing the elements of a user job type.
 */
public class JobTypeWriter implements Visitor {
  /**
   * Creates a JobType writer.
   * @param fileName name of physical file to write to.
   */
  public JobTypeWriter( String fileName ) {
    // Only the file-name constructor records m_fileName; the stream constructor leaves it null.
    m_fileName = fileName;
    m_writer = new FormattedWriter( m_fileName );
  }

  /**
   * Creates a JobType writer.
   * @param out output stream to write to
   */
  public JobTypeWriter( java.io.OutputStream out ) {
    m_writer = new FormattedWriter( out );
  }

  /**
   * Visits user job type.
   * @param userJobType the user job type.
   */
  @Override
  public void visitUserJobType( UserJobType userJobType ) {
    // Each element is written as a name line followed by an indented block between "(" and ")";
    // every incrIndentLevel must be paired with a decrIndentLevel.
    m_writer.tprintln( "UserJobType" );
    m_writer.tprintln( "(" );
    m_writer.incrIndentLevel();
    {
      m_writer.tprintln( "name      : " + userJobType.getName() );
      m_writer.tprintln( "owner     : " + userJobType.getOwner() );
      m_writer.tprintln( "desc      : " + userJobType.getDescription() );
      m_writer.tprintln( "targetType: " + userJobType.getTargetType() );

      // The task tree is written before the abort task, so the abort task always appears last
      // inside the block.
      TaskNode topTaskNode = userJobType.getTopTaskNode();
      if ( topTaskNode != null )
        topTaskNode.visit( this );

      Task abortTask = userJobType.getAbortTask();
      if ( abortTask != null )
        abortTask.visit( this );
    }
    m_writer.decrIndentLevel();
    m_writer.tprintln( ")" );
    // Only the top-level visit flushes; node and task visits rely on this flush to reach the
    // output.
    m_writer.flush();
  }

  /**
   * Visits task node.
   * @param taskNode the task node.
   */
  @Override
  public void visitTaskNode( TaskNode taskNode ) {
    m_writer.tprintln( "TaskNode" );
    m_writer.tprintln( "(" );
    m_writer.incrIndentLevel();
    {
      // The condition prints through TaskCondition.toString, e.g. "condition: success".
      TaskCondition cond = taskNode.getTaskCondition();
      if ( cond != null )
        m_writer.tprintln( "condition: " + cond.toString() );

      Task curTask = taskNode.getTask();
      if ( curTask != null )
        curTask.visit( this );

      List children = taskNode.getChildren();
      if ( children != null ) {
        TaskNode curNode = null;
        Iterator itr  = children.iterator();
        while ( itr.hasNext() ) {
          curNode = ( TaskNode ) itr.next();
          curNode.visit( this );
        }
      }
    }
    m_writer.decrIndentLevel();
    m_writer.tprintln( ")" );
  }

  /**
   * Task parameter handling.
   * @param task the <code>Task</code> being visited.
   */
  private void commonTaskHandler( Task task ) {
    m_writer.tprintln( "name      : " + task.getName() );
    m_writer.tprintln( "jobType   : " + task.getJobType() );
    m_writer.tprintln( "targetType: " + task.getTargetType() );
    m_writer.tprintln( "assocName : " + task.getAssociationName() );

    Collection params = task.getParameters();
    if ( params != null && !params.isEmpty() ) {
      m_writer.tprintln( "parameters" );
      m_writer.tprintln( "(" );
      m_writer.incrIndentLevel();
      {
        Parameter curParam = null;
        String[]  values   = null;
        Iterator  itr      = params.iterator();

        while ( itr.hasNext() ) {
          curParam = ( Parameter ) itr.next();

          // The name is written with tprint and no line end, so the value that follows lands on
          // the same line.
          m_writer.tprint( curParam.getName() + " : " );

          if ( curParam.isScalar() ) {
            m_writer.println( curParam.getScalarValue() );
          } else {
            if ( curParam.isVector() ) {
              values = curParam.getVectorValues();

              // The vector form is written as "( a b c )": each value is followed by one space. An
              // empty array gives "( )".
              m_writer.tprint( "( " );

              for ( int idx = 0; idx < values.length; idx++ )
                m_writer.print( values[ idx ] + " " );

              m_writer.println( ")" );
            } else {
              // A parameter that is neither scalar, vector nor large gets no value, so its line
              // ends without a newline and runs into the next output.
              if ( curParam.isLarge() )
                m_writer.println( "<large value>" );
            }
          }
        }
      }
      m_writer.decrIndentLevel();
      m_writer.tprintln( ")" );
    }
  }

  /**
   * Force the CredRowRecord array to first have the "username" row, then "password".
   * @param rows the CredRowRecord array.
   */
  private void orderCredRows( CredRowRecord[] rows ) {
    // Both stay -1 when the column is absent; if one name repeats, the last matching index wins.
    int nUsername = -1;
    int nPassword = -1;

    for ( int idx = 0; idx < rows.length; idx++ ) {
      if ( "username".equals( rows[ idx ].getCredentialSetColumn() ) )
        nUsername = idx;
      else if ( "password".equals( rows[ idx ].getCredentialSetColumn() ) )
        nPassword = idx;
    }

    // move username
    if ( 0 <= nUsername && 0 != nUsername ) {
      CredRowRecord temp = rows[ 0 ];

      rows[ 0 ] = rows[ nUsername ];
      rows[ nUsername ] = temp;

      // Example: username at 1 and password at 0; after the swap the password sits at 1, so the
      // second swap is skipped.
      if ( 0 == nPassword ) {
        nPassword = nUsername;
      }
    }

    // move password
    if ( 0 <= nUsername && 0 <= nPassword && 1 != nPassword ) {
      CredRowRecord temp = rows[ 1 ];

      rows[ 1 ] = rows[ nPassword ];
      rows[ nPassword ] = temp;
    }
  }

  /**
   * Text shown for a credential row value; only the "username" value is
   * written as is, any other value is masked.
   * @param row the CredRowRecord.
   * @return the text to write for the value.
   */
  private static String credentialValueText( CredRowRecord row ) {
    Object value = row.getCredentialValue();
    // A null value prints as "null" whatever its column.
    if ( value == null || "username".equals( row.getCredentialSetColumn() ) )
      return String.valueOf( value );
    return "********";
  }

  /**
   * Visits task.
   * @param task the <code>Task</code> being visited.
   */
  @Override
  public void visitTask( Task task ) {
    m_writer.tprintln( "Task" );
    m_writer.tprintln( "(" );
    m_writer.incrIndentLevel();
    {
      commonTaskHandler( task );

      OverrideCreds overrideCreds = task.getOverrideCredentials();
      if ( overrideCreds != null ) {
        m_writer.tprintln( "overrideCreds" );
        m_writer.tprintln( "(" );
        m_writer.incrIndentLevel();
        {
          Iterator itr = overrideCreds.getCredSets();
          JobCredRecord curCred = null;

          while ( itr.hasNext() ) {
            curCred = ( JobCredRecord ) itr.next();

            m_writer.tprintln( "JobCredRecord" );
            m_writer.tprintln( "(" );
            m_writer.incrIndentLevel();
            {
              m_writer.tprintln( "userName  : " + curCred.getUserName() );
              m_writer.tprintln( "setName   : " + curCred.getSetName() );
              m_writer.tprintln( "targetName: " + curCred.getTargetName() );
              m_writer.tprintln( "targetType: " + curCred.getTargetType() );

              CredRowRecord[] rows = curCred.getValues();
              if ( rows != null ) {
                m_writer.tprintln( "values" );
                m_writer.tprintln( "(" );
                m_writer.incrIndentLevel();
                {
                  // Normalize the order of the CredRowRecord array.
                  // To do this, walk it looking for "username" and "password".
                  // When found, swap the entries as necessary to force the
                  // "username" to be first, and the "password" second.
                  orderCredRows( rows );

                  for ( int idx = 0; idx < rows.length; idx++ ) {
                    m_writer.tprintln( "row( col: " + rows[ idx ].getCredentialSetColumn()
                               + " val: " + credentialValueText( rows[ idx ] ) + " )" );
                  }
                }
                m_writer.decrIndentLevel();
                m_writer.tprintln( ")" );
              }
            }
            m_writer.decrIndentLevel();
            m_writer.tprintln( ")" );
          }
        }
        m_writer.decrIndentLevel();
        m_writer.tprintln( ")" );
      }

      Target[] targets = task.getTargets();
      // The targets block is written only when at least one target exists.
      if ( !LangUtil.isEmpty( targets ) ) {
        m_writer.tprintln( "targets" );
        m_writer.tprintln( "(" );
        m_writer.incrIndentLevel();
        {
          for (Target curTarget : targets) {
            m_writer.tprintln("Target( name: " + curTarget.getName() + " type: " + curTarget.getType() + " )");
          }
        }
        m_writer.decrIndentLevel();
        m_writer.tprintln( ")" );
      }
    }
    m_writer.decrIndentLevel();
    m_writer.tprintln( ")" );
  }

  /**
   * Handles destruction of the <code>JobTypeWriter</code> object.
   * @throws java.lang.Throwable if finalization fails.
   */
  @Override
  protected void finalize() throws java.lang.Throwable {
    try {
      // Closing here depends on the garbage collector; the output is only flushed through
      // visitUserJobType.
      m_writer.close();
    } finally {
      super.finalize();
    }
  }

  private FormattedWriter m_writer   = null;
  private String          m_fileName = null;
}
