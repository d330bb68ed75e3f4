/*
 * A toolbar-style button bound to a FocusAwareAction. It shows only its icon when the action has one,
 * uses the action label as its tooltip, and switches between a flat padded border and a lowered
 * etched border with a hand cursor while the mouse is over it.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.Action;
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
    public Border hoverBorder = new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED), new EmptyBorder(3, 3, 3, 3));
    public Border normalBorder = new EmptyBorder(5, 5, 5, 5);

    public ActionWidget(FocusAwareAction action) {
        this(action, false);
    }

    public ActionWidget(FocusAwareAction action, boolean opaque) {
        super(action);

        setBorder(normalBorder);
        setToolTipText(action.getLabel());
        setOpaque(opaque);

        Icon icon = action == null ? null : (Icon) action.getValue(Action.SMALL_ICON);
        if (icon != null)
            setText(null);
        // With the mouse event mask, processMouseEvent receives enter and exit events even when no
        // mouse listener is registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void processMouseEvent(MouseEvent event) {
        switch (event.getID()) {
        case MouseEvent.MOUSE_ENTERED:
            setBorder(hoverBorder);
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            break;

        case MouseEvent.MOUSE_EXITED:
            setBorder(normalBorder);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            break;

        default:
            break;
        }

        // The call to super comes after the border swap so normal press and click handling still
        // happens.
        super.processMouseEvent(event);
    }
}
