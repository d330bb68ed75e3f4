/*
 * Builds a non-floating toolbar in one pass over the registry's values. Components are appended in
 * registry order, and each button goes through addButton, which also inserts the optional gap
 * after it.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.JToolBar;

/**
 * Toolbar built from a registry: a button for each action shown by default, the registry's
 * separators in place, then the extra actions (nulls skipped) pushed to the far end.
 */
public class Toolbar extends JToolBar {

    public Toolbar(ActionRegistry actions, FocusAwareAction[] extras, int gap) {
        this(actions, extras, HORIZONTAL, gap);
    }

    public Toolbar(ActionRegistry actions, FocusAwareAction[] extras, int orientation, int gap) {
        super(orientation);
        setFloatable(false);
        // Each value must be a JToolBar.Separator or a FocusAwareAction, or the cast throws;
        // actions that are not enabled by default get no button.
        for (Iterator i = actions.getValues().iterator(); i.hasNext();) {
            Object value = i.next();
            if (value instanceof JToolBar.Separator) {
                add((Component) value);
            } else if (((FocusAwareAction) value).isEnabledByDefault()) {
                addButton((FocusAwareAction) value, gap);
            }
        }
        if (extras != null) {
            // The glue is added whenever extras is non-null, even if the array is empty or every
            // entry is null.
            add(orientation == HORIZONTAL ? Box.createHorizontalGlue() : Box.createVerticalGlue());
            for (int i = 0; i < extras.length; i++) {
                if (extras[i] != null)
                    addButton(extras[i], gap);
            }
        }
    }

    private void addButton(FocusAwareAction action, int gap) {
        ActionWidget button = new ActionWidget(action);
        if (action.getIcon() != null)
            button.setIcon(action.getIcon());
        // Clickable actions reuse the normal border on hover, so hovering changes nothing.
        if (action instanceof Clickable)
            button.hoverBorder = button.normalBorder;
        button.setFocusable(false);
        add(button);
        // With gap 4, each button, the last one included, is followed by a 4 by 4 separator; a gap
        // of 0 or less adds none.
        if (gap > 0)
            addSeparator(new Dimension(gap, gap));
    }
}
