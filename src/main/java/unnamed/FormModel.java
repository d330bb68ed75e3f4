package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Declaração Recapitulativa: the root data model, one part per quadro of the Rosto.
 */
public class FormModel implements Declarable, Report {

	public final Quadro1 table1 = new Quadro1();
	public final Quadro2Form table2 = new Quadro2Form();
	public final Quadro3 table3 = new Quadro3();
	public final Quadro45Form table4 = new Quadro45Form();
	public final Quadro6 table6 = new Quadro6();

	public String getTitle() {
		return "Rosto";
	}

	/**
	 * The quadros, in the order they are shown and validated.
	 */
	public List getMessages() {
		return Arrays.asList(new Object[] { table1, table2, table3, table4, table6 });
	}

	/**
	 * Errors are kept by the quadros; the declaration has no global errors of its own.
	 */
	public boolean isEnabled() {
		return false;
	}

	public List getItems() {
		return Collections.EMPTY_LIST;
	}

	public void refresh() {
		for (Iterator it = getMessages().iterator(); it.hasNext();)
			((Declarable) it.next()).refresh();
	}

	public boolean isBlocking() {
		for (Iterator it = getMessages().iterator(); it.hasNext();)
			if (((Report) it.next()).isBlocking())
				return true;
		return false;
	}

	public OrderedMap getDeclaration() {
		return new OrderedMap();
	}

	@Override
	public int hashCode() {
		int hash = 17;
		for (Iterator it = getMessages().iterator(); it.hasNext();)
			hash = 29 * hash + it.next().hashCode();
		return hash;
	}
}
