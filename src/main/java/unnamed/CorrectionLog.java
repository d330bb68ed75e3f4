/*
 * Keeps one correction per field code, holding the first old value and the latest new value.
 * Entries stay in the order their changes were last recorded. recordCorrection is the only writer.
 * The list is created on the first real change, so getCorrections returns null until then.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CorrectionLog {
	private List corrections;

    /**
     * This is not an ordering: it returns 0 when the Correction's ref equals the given code and -1
     * otherwise. The lookup helpers use it only as an equality test.
     */
    private static Comparator KEY_MATCHER = new Comparator() {
        public int compare(Object o1, Object o2) {
            final Correction lineField = (Correction)o1;
            final String codigo = (String)o2;
            if (lineField.getRef().equals(codigo)) {
                return 0;
            }
            return -1;
        }
    };

	public void recordCorrection(String code, String previousValue, String newValue) {
		// Changes that differ only in surrounding whitespace are ignored; both values must be
		// non-null.
		if (previousValue.trim().equals(newValue.trim())) {
			return;
		}
		if (corrections == null) {
			corrections = new ArrayList();
		}
		// At most one correction is kept per code; baseValue holds the first old value and
		// correctedValue the latest new value.
		if (!containsCorrection(corrections, code)) {
			Correction entry = new Correction();
			entry.setCode(code);
			entry.setRef(code);
			entry.setBaseValue(previousValue);
			entry.setCorrectedValue(newValue);
			corrections.add(entry);
		} else {
			// já existe uma correcção para este código: preserva-se o valor
			// original e actualiza-se apenas o novo valor.
			Correction correction = findCorrection(corrections, code);
			if (correction == null) {
				throw new RuntimeException("Afinal a correcao ainda nao existia.");
			}
			// The entry is removed and then re-added at the end. It is dropped entirely when the
			// new value exactly equals the stored base, without trimming: base "10" changed to
			// "12" and then back to "10" leaves no entry.
			corrections.remove(correction);
			if (!correction.getBaseValue().equals(newValue)) {
				correction.setCorrectedValue(newValue);
				corrections.add(correction);
			}
		}
	}

	public boolean hasCorrections() {
		return corrections != null && !corrections.isEmpty();
	}

	public List getCorrections() {
		return corrections;
	}

    private static boolean containsCorrection(final List lineFields, final Object entry) {
        for (Iterator iter = lineFields.iterator(); iter.hasNext();) {
            final Object other = iter.next();
            if (KEY_MATCHER.compare(other, entry) == 0) {
                return true;
            }
        }
        return false;
    }

    private static Correction findCorrection(final List collection, final Object entry) {
        for (Iterator iter = collection.iterator(); iter.hasNext();) {
            final Object obj = iter.next();
            if (KEY_MATCHER.compare(obj, entry) == 0) {
                return (Correction) obj;
            }
        }
        return null;
    }
}
