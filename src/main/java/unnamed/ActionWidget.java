/*
 * A toolbar-style button bound to a FocusAwareAction. It shows only its icon when the action has one,
 * uses the action label as its tooltip, and switches between a flat padded border and a lowered
 * etched border with a hand cursor while the mouse is over it.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * A button for actions
 */
public class ActionWidget extends JButton
{

    /**
     * The etched border's insets of 2 plus 3 of padding give 5 on each side, the same as
     * normalBorder, so the button keeps its size on hover.
     */
    public Border hoverBorder = new CompoundBorder(new EtchedBorder(1), new EmptyBorder(3, 3, 3, 3));
    public Border normalBorder = new EmptyBorder(5, 5, 5, 5);

    public ActionWidget(FocusAwareAction action) {
        this(action, false);
    }

    public ActionWidget(FocusAwareAction action, boolean opaque) {
        super(action);

        setBorder(normalBorder);
        setToolTipText(action.getLabel());
        setOpaque(opaque);

        Icon icon = action == null ? null : (Icon) action.getValue("SmallIcon");
        if (icon != null)
            setText(null);
        // Mask 16 is AWTEvent.MOUSE_EVENT_MASK, so processMouseEvent receives enter and exit
        // events even when no mouse listener is registered.
        enableEvents(16L);
    }

    public void processMouseEvent(MouseEvent event) {
        switch (event.getID()) {
        case 504: // MOUSE_ENTERED
            setBorder(hoverBorder);
            // Cursor 12 is Cursor.HAND_CURSOR; cursor 0 below is Cursor.DEFAULT_CURSOR.
            setCursor(Cursor.getPredefinedCursor(12));
            break;

        case 505: // MOUSE_EXITED
            setBorder(normalBorder);
            setCursor(Cursor.getPredefinedCursor(0));
            break;

        default:
            break;
        }

        // The call to super comes after the border swap so normal press and click handling still
        // happens.
        super.processMouseEvent(event);
    }
}
