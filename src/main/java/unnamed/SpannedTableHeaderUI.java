/*
 * Paints a table header in which each column may sit under a stack of spanning header nodes
 * supplied by a ReorderlessTableHeader, and sizes the header to fit them. paint walks the columns
 * left to right, draws each column's nodes top-down, then fills the remaining height with the
 * column's ordinary header cell. calculateHeaderHeight and getPreferredSize size the header from
 * the tallest such stack and the summed column widths. The header must be a
 * ReorderlessTableHeader, because both painting and sizing cast it.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

// This class implements the draw for the supporting spanning column headers
public class SpannedTableHeaderUI
	extends BasicTableHeaderUI
{
	public void paint(Graphics g, JComponent c)
	{
		Rectangle clipBounds = g.getClipBounds();

		TableColumnModel columnModel = header.getColumnModel();
		if (columnModel == null)
		{
			return;
		}
		int column = 0;
		Dimension size = header.getSize();
		Rectangle cellRect = new Rectangle(0, 0, size.width, size.height);
		Hashtable groupSize = new Hashtable(); //ColumnHeaderNode -> Rectangle
		Enumeration columns = header.getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			cellRect.height = size.height;
			cellRect.y = 0;
			TableColumn aColumn = (TableColumn)columns.nextElement();
			// A null enumeration means the column has no spanning nodes, and its own cell takes
			// the full height.
			Enumeration nodes = ((ReorderlessTableHeader)header).getColumnDetails(aColumn);
			if (nodes != null)
			{
				int columnHeight = 0;
				while (nodes.hasMoreElements())
				{
					ColumnHeaderNode node = (ColumnHeaderNode)nodes.nextElement();

					// Size each spanning header once, at the first column it covers
					Rectangle r = (Rectangle)groupSize.get(node);
					if (r == null)
					{
						// The copy takes the current column's x and y, so the first column that
						// lists a node fixes its position; its width comes from the node's
						// preferred size, which lets it reach across later columns.
						r = new Rectangle(cellRect);
						Dimension d = node.computePreferredSize(header.getTable());
						r.width = d.width;
						r.height = d.height;
						groupSize.put(node, r);
					}

					// Draw the spanning header cell
					paintHeaderCell(g, r, node);

					// Increase the y coordinate for the next spanning header cell
					columnHeight += r.height;
					// Example: a 60-pixel header with one 20-pixel node leaves the column cell at
					// y=20 with height 40.
					cellRect.height = size.height - columnHeight;
					cellRect.y = columnHeight;
				}
			}
			cellRect.width = aColumn.getWidth();
			// Only the column cell is tested against the clip; spanning nodes are painted each
			// time a column lists them.
			if (cellRect.intersects(clipBounds))
			{
				paintColumn(g, cellRect, column);
			}
			// x advances by the column width alone.
			cellRect.x += cellRect.width;
			column++;
		}
	}

	private void paintHeaderCell(Graphics g, Rectangle cellRect, ColumnHeaderNode node)
	{
		Component component = node.getHeaderRenderer().getTableCellRendererComponent(
			header.getTable(), node.getHeaderValue(), false, false, -1, -1);

		rendererPane.add(component);
		rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y,
			cellRect.width, cellRect.height, true);
	}

	private void paintColumn(Graphics g, Rectangle cellRect, int column)
	{
		TableColumn aColumn = header.getColumnModel().getColumn(column);
		Component component = header.getDefaultRenderer().
			getTableCellRendererComponent(
			header.getTable(), aColumn.getHeaderValue(),
			false, false,
			-1, column);

		 rendererPane.add(component);
		 rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y,
									 cellRect.width, cellRect.height, true);
	}

	// The header size includes the spanning column headers
	private int calculateHeaderHeight()
	{
		int headerHeight = 0;
		TableColumnModel columnModel = header.getColumnModel();
		for (int column = 0; column < columnModel.getColumnCount(); column++)
		{
			TableColumn aColumn = columnModel.getColumn(column);
			int columnHeight = header.getDefaultRenderer().
				getTableCellRendererComponent(
				header.getTable(), aColumn.getHeaderValue(),
				false, false,
				-1, column).getPreferredSize().height;

			Enumeration nodes = ((ReorderlessTableHeader)header).getColumnDetails(aColumn);
			if (nodes != null)
			{
				while (nodes.hasMoreElements())
				{
					columnHeight += ((ColumnHeaderNode)nodes.nextElement()).computePreferredSize(header.getTable()).height;
				}
			}

			// Example: an 18-pixel label under two 20-pixel nodes needs 58; the tallest column
			// sets the header height.
			headerHeight = Math.max(headerHeight, columnHeight);
		}
		return headerHeight;
	}

	private Dimension createHeaderSize(long width)
	{
	   TableColumnModel columnModel = header.getColumnModel();
	   // The total width is clamped to what fits in an int
	   width += columnModel.getColumnMargin() * columnModel.getColumnCount();
	   if (width > Integer.MAX_VALUE)
	   {
		   width = Integer.MAX_VALUE;
	   }
	   return new Dimension((int)width, calculateHeaderHeight());
	}

	public Dimension getPreferredSize(JComponent c)
	{
		long width = 0;
		Enumeration columns = header.getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			TableColumn aColumn = (TableColumn)columns.nextElement();
			// Summed in a long so many wide columns cannot overflow before createHeaderSize clamps
			// the total.
			width = width + aColumn.getPreferredWidth();
		}
		return createHeaderSize(width);
	}
}
