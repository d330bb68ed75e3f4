/*
 * Declares an empty public class with no fields or methods.
 */
package pt.opensoft.swing.plaf.pf;

public class PFIconFactory$9 {
}
