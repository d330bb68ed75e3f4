package unnamed;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * It maps each component to a specific key (object).
 *
 * @see javax.swing.JPanel
 */
public class KeyedPanel extends JPanel {
	/**
	 * Map of components.
	 */
	private Map componentsByKey = new HashMap();

	/**
	 * Adds the specified component to this panel with the given key.
	 *
	 * @param component component to be added.
	 * @param key key of the component.
	 *
	 * @see javax.swing.JPanel#add(java.awt.Component, java.lang.Object)
	 */
	@Override
	public void add(Component component, Object key) {
		// The key is also passed to the layout manager as its constraint.
		super.add(component, key);
		// Adding again with an equal key replaces the mapping, but the earlier component stays in
		// the panel.
		componentsByKey.put(key, component);
	}

	/**
	 * Removes the component with the specified key from this panel.
	 */
	public void removeByKey(Object key) {
		// A key mapped to null counts the same as a missing key.
		if (componentsByKey.get(key) == null) {
			throw new RuntimeException("Component doesn't exist!");
		} else {
			super.remove(((Component)componentsByKey.get(key)));
			componentsByKey.remove(key);
		}
	}
}
