package unnamed;

import javax.swing.table.TableModel;

/**
 * Table model whose columns are also known by key, as the error links name them ("c2" is key
 * "2").
 */
public interface ColumnIndexModel extends TableModel {

	/**
	 * The index of the column with the given key, or -1.
	 */
	int indexOf(String columnKey);
}
