package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** This extension of {@link JTableHeader} prevents columns from being
 * reordered by the user. */
public class ReorderlessTableHeader extends JTableHeader
{
	public Vector columnGroups = null;

	/**
	 * The UI is set before reordering is turned off.
	 */
	public ReorderlessTableHeader(TableColumnModel cm)
	{
		super(cm);
		setUI(new SpannedTableHeaderUI());
		setReorderingAllowed(false); // this is the important line
	}

	/**
	 * Ignores its argument, so no caller can turn column dragging back on.
	 */
	@Override
	public void setReorderingAllowed(boolean b)
	{
		reorderingAllowed = false; // this is the important line
	}

	public void addColumnGroup(ColumnHeaderNode group)
	{
		if(columnGroups == null)
			columnGroups = new Vector();
		columnGroups.addElement(group);
	}

	/**
	 * Returns the path from the first column group that finds the column, or null when there are no
	 * column groups or none matches.
	 */
	public Enumeration getColumnDetails(TableColumn col)
	{
		if(columnGroups == null)
			return null;

		Vector path;
		Enumeration e = columnGroups.elements();
		while(e.hasMoreElements())
		{
			path = ((ColumnHeaderNode)e.nextElement()).findPath(col, new Vector());
			if(path != null)
				return path.elements();
		}

		return null;
	}
}
