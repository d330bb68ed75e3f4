/*
 * Money text field whose column count is widened by computeColumns.
 */
package unnamed;

import pt.opensoft.swing.base.JMoneyTextField;

public class MoneyField extends JMoneyTextField{

    public MoneyField(){
        super();
    }

    public MoneyField(int columns){
        super(columns);
    }

    @Override
    public int computeColumns(int columns){
        // For 9 columns: 9 + (9-2)/3 = 11, then + 1 + 2 gives 14; below 2 columns the middle term
        // is 0.
        return columns + Math.max(0, columns - 2) / 3 + 1 + 2;
    }
}
