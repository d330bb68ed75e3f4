/*
 * Orders TaxReference objects so that one whose name equals AppProperties.getRostoFormName() comes
 * before one whose name does not. All other pairs, including two with that name, are ordered by
 * display name.
 */
package unnamed;

import java.util.Comparator;

public class RecordOrderComparator implements Comparator {

	@Override
	public boolean equals(Object arg0) {
		return false;
	}

	@Override
	public int compare(Object o1, Object o2) {
	
			
			if (((TaxReference) o1).name.equals(AppProperties.getRostoFormName())
					&& !((TaxReference) o2).name.equals(AppProperties.getRostoFormName())) {
				return -100;
			}
			
			if (((TaxReference) o2).name.equals(AppProperties.getRostoFormName())
					&& !((TaxReference) o1).name.equals(AppProperties.getRostoFormName())) {
				return 100;
			}
			
			return ((TaxReference) o1).getDisplayName().compareTo(((TaxReference) o2).getDisplayName());
				
	}

}
