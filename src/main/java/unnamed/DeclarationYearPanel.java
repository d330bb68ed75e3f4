package unnamed;

import javax.swing.SwingUtilities;

public class DeclarationYearPanel extends PeriodPanel {
    private String previousSelection = "";
    private String previousFirstValue = "";
    private String previousSecondValue = "";
    private String lastText = "";
    private String pendingText = "";
    private byte lastType = 0;
    private short lastYear = 0;

    public DeclarationYearPanel(TabbedFormPanel tabbedPanel, Quadro3 record, boolean isMain) {
        super(tabbedPanel, record, isMain);
    }
    
    @Override
    public void populateYears(boolean initial) {
        super.populateYears(initial);
        // years from the current one down to 2010
        final int firstYear = 2010;
        yearCombo = new ComboField("Ano", "1");
        for (int i = YearDate.currentYear(); i >= firstYear; i--) {
            // Years are stored as short keys with no label.
            yearCombo.addOption((short) i, null);
        }
    }
    
    /**
     * Updates the field visibility and other widgets depending on the current field values.
     */
    @Override
    public void refresh() {
        super.refresh();
        
        boolean stateChanged = false;
        
        // Get the current first value.
        String firstValue = (monthField.getText() != null ? monthField.getText() : "");

        // Check if the current first value has changed.
        if (!firstValue.equals(previousFirstValue) && firstValue.length() > 0) {
            // Copies the current month to the period field.
            periodField.setText(monthField.getText());
            // Registers the changed value.
            previousFirstValue = firstValue;
        }

        // Get the current second value.
        String secondValue = (quarterField.getText() != null ? quarterField.getText() : "");

        // Check if the current second value has changed.
        if (!secondValue.equals(previousSecondValue) && secondValue.length() > 0) {
            // Copies the current quarter to the period field.
            periodField.setText(quarterField.getText());
            // Registers the changed value.
            previousSecondValue = secondValue;
        }
        
        // Stays 0 when the record's first field is unset, so unsetting it also counts as a year
        // change.
        short yearId = 0;
        if (record.f1Set) {
            yearId = yearCombo.getValue();
        }
        if (yearId != this.lastYear) {
            this.lastYear = yearId;
            stateChanged = true;
        }
        
        String selection = (periodField.getText() != null ? periodField.getText() : "");
        
        // Check if the selection text has changed.
        if (!selection.equals(previousSelection)) {
            
            // Only act when the length of the selection text has changed.
            if (selection.length() != previousSelection.length()) {

                // Previously 3 characters: clear the second group of fields and switch to type 1.
                if (previousSelection.length() == 3) {
                    
                    // Clear the quarter fields.
                    quarterField.clear();
                    startMonthField.clear();
                    middleMonthField.clear();
                    
                    previousSecondValue = "";
                    
                    // Set display type to 1.
                    typeCombo.setValue((byte) 1);
                    
                // Previously 2 characters: clear the month field and switch to type 2.
                } else if (previousSelection.length() == 2) {
                    
                    // Clear the month field.
                    monthField.clear();
                    previousFirstValue = "";
                    
                    // Set display type to 2.
                    typeCombo.setValue((byte) 2);
                
                // Start with no selection.
                } else if (previousSelection.length() == 0) {
                    
                    // Set the display type from the length of the new selection.
                    typeCombo.setValue(selection.length() == 2 ? (byte) 1 : (byte) 2);
                    
                    // Check if the current selection is 2 digit.
                    if (selection.length() == 2) {
                        
                        // Clear the quarter fields.
                        quarterField.clear();
                        startMonthField.clear();
                        middleMonthField.clear();
                        
                        previousSecondValue = "";
                        
                    // Check if the current selection is 3 digit.
                    } else if (selection.length() == 3) {
                        
                        // Clear the month field.
                        monthField.clear();
                        previousFirstValue = "";
                        
                    }
                }
            }
            
            // Save current selection text.
            previousSelection = selection;
            
            // Content changed, the form must be refreshed.
            stateChanged = true;
        }

        // Test for change of the selected period type.
        byte type = typeCombo.getSelectedItem() != null ? Byte.parseByte(typeCombo.getSelectedItem().value) : 0;
        if (type != this.lastType) {
            this.lastType = type;
            if (type == 1) {
                // Clear the quarter fields.
                quarterField.clear();
                startMonthField.clear();
                middleMonthField.clear();
                previousSecondValue = "";
                // Two and three space placeholders keep the stored length consistent with the
                // type, so the next length comparison takes the right branch.
                previousSelection = "  ";
            } else if (type == 2) {
                // Clear the month field.
                monthField.clear();
                previousFirstValue = "";
                previousSelection = "   ";
            }
            // A period of the other type left in the period field is dropped, or the next refresh
            // would take it for a new choice and switch the type back.
            if (selection.length() > 0 && selection.length() != previousSelection.length()) {
                periodField.clear();
                previousSelection = "";
            }
            // Content changed, the form must be refreshed.
            stateChanged = true;
        }

        // Check for changes to refresh the form.
        if (stateChanged) {
            
            // Values and fields are refreshed right away; applyChanges is queued to run after the
            // current event finishes.
            refreshValues();
            refreshFields();
            
            // Apply the changes later on the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    applyChanges();
                }
            });
        }
    }

    /**
     * Clears the quarter field and the selection and switches to type 1.
     */
    public void clearFirstSelection() {
        quarterField.clear();

        previousSecondValue = "";
        previousSelection = "";

        typeCombo.setValue((byte) 1);
    }
    
    /**
     * Clears the month field and the selection and switches to type 2.
     */
    public void clearSecondSelection() {
        monthField.clear();
        previousFirstValue = "";
        previousSelection = "";

        typeCombo.setValue((byte) 2);
    }
}
