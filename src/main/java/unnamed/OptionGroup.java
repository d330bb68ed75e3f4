package unnamed;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * A question answered by one of several options, each a radio button with its own byte value.
 * Its own check box (inherited) is laid out apart from the options.
 */
public class OptionGroup extends CheckBoxField {

	private final Map options = new LinkedHashMap();
	private final ButtonGroup group = new ButtonGroup();

	public OptionGroup(String labelText, String id) {
		super(labelText, id);
	}

	public void addOption(String key, String text, byte value) {
		Option option = new Option(text, value);
		group.add(option.label);
		options.put(key, option);
	}

	public Option getOption(String key) {
		return (Option) options.get(key);
	}

	/**
	 * True when no option is chosen.
	 */
	public boolean isEmpty() {
		return group.getSelection() == null;
	}

	/**
	 * The value of the chosen option, or 0 when none is chosen.
	 */
	public byte getByteValue() {
		for (Iterator it = options.values().iterator(); it.hasNext();) {
			Option option = (Option) it.next();
			if (option.label.isSelected())
				return option.value;
		}
		return 0;
	}

	public void setByteValue(byte value) {
		clear();
		for (Iterator it = options.values().iterator(); it.hasNext();) {
			Option option = (Option) it.next();
			if (option.value == value)
				option.label.setSelected(true);
		}
	}

	public void clear() {
		group.clearSelection();
	}

	public void addActionListener(ActionListener listener) {
		for (Iterator it = options.values().iterator(); it.hasNext();)
			((Option) it.next()).label.addActionListener(listener);
	}

	public void addFocusListener(FocusListener listener) {
		for (Iterator it = options.values().iterator(); it.hasNext();)
			((Option) it.next()).label.addFocusListener(listener);
	}

	public static class Option {
		public final JRadioButton label;
		public final byte value;

		public Option(String text, byte value) {
			this.label = new JRadioButton(text);
			this.value = value;
		}
	}
}
