package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Declaração Recapitulativa: the root data model, one part per quadro of the Rosto.
 */
public class FormModel implements Declarable, Report {

	public final Quadro1 quadro1 = new Quadro1();
	public final Quadro2Form quadro2 = new Quadro2Form();
	public final Quadro3 quadro3 = new Quadro3();
	public final Quadro45Form quadro45 = new Quadro45Form();
	public final Quadro6 quadro6 = new Quadro6();

	public String getTitle() {
		return "Rosto";
	}

	/**
	 * The quadros, in the order they are shown and validated.
	 */
	public List getMessages() {
		return Arrays.asList(new Object[] { quadro1, quadro2, quadro3, quadro45, quadro6 });
	}

	/**
	 * Errors are kept by the quadros; the declaration has no global errors of its own.
	 */
	public boolean hasErrors() {
		return false;
	}

	public List getErrors() {
		return Collections.EMPTY_LIST;
	}

	public void clearErrors() {
		for (Iterator it = getMessages().iterator(); it.hasNext();)
			((Declarable) it.next()).clearErrors();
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
