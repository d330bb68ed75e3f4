/*
 * Editor pane that calls validate before each setText and then moves the caret to position 0, so
 * new text starts at the top.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

public class ValidatingEditorPane extends JEditorPane {

    public ValidatingEditorPane() {
        super();
    }

    public ValidatingEditorPane(String url) throws IOException {
        super(url);
    }

    public ValidatingEditorPane(URL initialPage) throws IOException {
        super(initialPage);
    }

    public ValidatingEditorPane(String type, String text) {
        super(type, text);
    }

    @Override
    public void setText(String t) {
        validate();
        super.setText(t);
        setCaretPosition(0);
    }
}
