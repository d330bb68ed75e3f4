package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Editor pane that keeps a card layout handler and a list of error selection listeners, and
 * ignores hyperlink events.
 */
public class FacilitatorPane extends ValidatingEditorPane implements HyperlinkListener {
    public CardLayoutManager handler;
    public List listeners;

    public void setHandler(CardLayoutManager handler) {
        this.handler = handler;
    }

    public void addListener(ErrorSelectionListener listener) {
        // The list is created on the first addListener call, so listeners stays null until then.
        if (listeners == null) {
            listeners = new ArrayList();
        }

        listeners.add(listener);
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
    }
}
