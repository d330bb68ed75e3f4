/*
 * Supplies a Plastic look-and-feel theme. A fixed palette of ColorUIResource fields is mapped onto
 * the Metal and Plastic color roles by the getter overrides, and the font getters go through a
 * FontCache kept by each theme instance. A font is built on its first request from the system
 * property named in fontResourceKeys; when that gives nothing, it uses the family, style and size
 * at the same index of the parallel arrays. addCustomEntriesToTable adds one ScrollBar entry after
 * the Plastic defaults.
 */
package unnamed;

import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticTheme;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collections;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

/**
 * A theme based on the JGoodies PlasticTheme.
 */
public class PfTheme extends PlasticTheme
{
    private FontCache fontCache;

    /**
     * The palette fields are public and can be reassigned; the getters read them at call time, so
     * changing a field changes every color role mapped to it.
     */
    public ColorUIResource lightBackground;
    public ColorUIResource accentGreen;
    public ColorUIResource primaryBlue;
    public ColorUIResource mediumBlue;
    public ColorUIResource paleBlue;
    public ColorUIResource softBlue;
    public ColorUIResource lightCyan;
    public ColorUIResource teal;
    public ColorUIResource grayBlue;
    public ColorUIResource darkTeal;
    public ColorUIResource darkestTeal;
    public ColorUIResource slateTeal;
    public ColorUIResource nearBlack;
    public ColorUIResource silver;
    public ColorUIResource lightGray;
    public ColorUIResource nearWhite;
    public ColorUIResource skyBlue;

    { // colors
        lightBackground = new ColorUIResource(233, 240, 240);
        accentGreen = new ColorUIResource(181, 202, 28);
        primaryBlue = new ColorUIResource(31, 157, 183);
        mediumBlue = new ColorUIResource(98, 187, 205);
        paleBlue = new ColorUIResource(241, 248, 251);
        softBlue = new ColorUIResource(212, 237, 241);
        lightCyan = new ColorUIResource(199, 230, 237);
        teal = new ColorUIResource(84, 180, 200);
        grayBlue = new ColorUIResource(215, 227, 227);
        darkTeal = new ColorUIResource(0, 116, 140);
        darkestTeal = new ColorUIResource(15, 81, 95);
        slateTeal = new ColorUIResource(86, 133, 143);
        nearBlack = new ColorUIResource(3, 0, 0);
        silver = new ColorUIResource(192, 192, 192);
        lightGray = new ColorUIResource(208, 215, 216);
        nearWhite = new ColorUIResource(253, 254, 255);
        skyBlue = new ColorUIResource(135, 196, 209);
    }

    /**
     * fontFamilies, fontStyles, fontSizes and fontResourceKeys are parallel arrays of 11 entries
     * each, matching the 11 cache slots; for example, index 8 is Tahoma, BOLD, 14, with the key
     * swing.plaf.pf.TahomaBold14.
     */
    private static final String[] fontFamilies = {
        "Tahoma", "Tahoma", "Tahoma", "Tahoma", "Tahoma", "Tahoma",
        "Verdana", "Trebuchet ms", "Tahoma", "Helvetica", "Arial"
    };
    private static final int fontStyles[] = {
        Font.BOLD, Font.BOLD, Font.BOLD, Font.PLAIN, Font.PLAIN, Font.BOLD,
        Font.PLAIN, Font.PLAIN, Font.BOLD, Font.PLAIN, Font.PLAIN
    };
    private static final int fontSizes[] = {
        10, 11, 12,
        10, 11, 11,
        11, 11, 14,
        10, 10
    };
    private static final String[] fontResourceKeys = {
        "swing.plaf.pf.TahomaBold10",
        "swing.plaf.pf.TahomaBold11",
        "swing.plaf.pf.TahomaBold12",
        "swing.plaf.pf.TahomaRegular10",
        "swing.plaf.pf.TahomaRegular11",
        "swing.plaf.pf.TahomaBoldUnderline11",
        "swing.plaf.pf.VerdanaRegular11",
        "swing.plaf.pf.TrebuchetmsRegular11",
        "swing.plaf.pf.TahomaBold14",
        "swing.plaf.pf.HelveticaRegular10",
        "swing.plaf.pf.ArialRegular10"
    };

    public PfTheme()
    {
        this.fontCache = new FontCache();
    }

    // Lazily creates and caches the theme fonts
    private static class FontCache
    {
        /**
         * Each index maps to itself, so getFont(i) uses slot i; an index outside 0 to 10 throws
         * ArrayIndexOutOfBoundsException.
         */
        private static int[] indexes = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        /**
         * One slot per font index, null until that font is first requested.
         */
        public FontUIResource[] fonts;

        {
            fonts = new FontUIResource[11];
        }

        public FontCache()
        {
            super();
        }

        public FontUIResource getFont(int index)
        {
            int slot = indexes[index];
            // Each slot is filled on the first request and reused afterwards, so repeated calls
            // return the same FontUIResource instance.
            if(fonts[slot] == null)
            {
                Font font = loadFont(slot);
                // loadFont returns null when the named system property gives no font; the font is
                // then built from the fallback arrays, so index 8 becomes new Font("Tahoma",
                // Font.BOLD, 14).
                if(font == null)
                    font = new Font(PfTheme.getFontFamily(slot), PfTheme.getFontStyle(slot),
                                PfTheme.getFontSize(slot));
                if(slot == 5)
                    font = font.deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON));
                fonts[slot] = new FontUIResource(font);
            }
            return fonts[slot];
        }

        public Font loadFont(final int index)
        {
            // Font.getFont reads a system property, so the read is wrapped in doPrivileged to run
            // with this code's own permissions when a security manager is installed.
            return (Font)AccessController.doPrivileged(new PrivilegedAction() {

                public Object run()
                {
                    return Font.getFont(PfTheme.getFontResourceKey(index));
                }
            }
            );
        }
    }


    public String getName()
    {
        return "PF Theme";
    }

    public ColorUIResource getPrimary1()
    {
        return grayBlue;
    }

    /**
     * BLACK and WHITE are not declared here; they are inherited from the theme parent classes.
     */
    public ColorUIResource getBlack()
    {
        return BLACK;
    }

    public ColorUIResource getWhite()
    {
        return WHITE;
    }

    public ColorUIResource getPrimary2()
    {
        return paleBlue;
    }

    public ColorUIResource getPrimary3()
    {
        return primaryBlue;
    }

    public ColorUIResource getSecondary1()
    {
        return grayBlue;
    }

    public ColorUIResource getSecondary2()
    {
        return lightCyan;
    }

    public ColorUIResource getSecondary3()
    {
        return paleBlue;
    }

    public ColorUIResource getTextBackground()
    {
        return nearWhite;
    }

    public ColorUIResource getPrimaryBlue()
    {
        return primaryBlue;
    }

    public ColorUIResource getDarkTeal()
    {
        return darkTeal;
    }

    public ColorUIResource getLightBackground()
    {
        return lightBackground;
    }

    /**
     * This getter and the other Alt and Border getters return the same instances as getDarkTeal
     * and getLightBackground.
     */
    public ColorUIResource getDarkTealAlt()
    {
        return darkTeal;
    }

    public ColorUIResource getLightBackgroundAlt()
    {
        return lightBackground;
    }

    public ColorUIResource getDarkTealBorder()
    {
        return darkTeal;
    }

    public ColorUIResource getLightBackgroundBorder()
    {
        return lightBackground;
    }

    /**
     * These are derived through other getters, so a subclass that overrides getPrimary2 or
     * getWhite changes them as well.
     */
    public ColorUIResource getMenuItemSelectedBackground()
    {
        return getPrimary2();
    }

    public ColorUIResource getMenuItemSelectedForeground()
    {
        return getWhite();
    }

    public ColorUIResource getMenuSelectedBackground()
    {
        return primaryBlue;
    }

    public ColorUIResource getAccentGreen()
    {
        return accentGreen;
    }

    public ColorUIResource getSkyBlue()
    {
        return skyBlue;
    }

    public ColorUIResource getFocusColor() {
        // Uses primaryBlue only while the static Plastic high-contrast flag is set at call time;
        // otherwise it falls back to the parent's focus color.
        return PlasticLookAndFeel.useHighContrastFocusColors ? primaryBlue : super.getFocusColor();
    }

    public ColorUIResource getDesktopColor()
    {
        return paleBlue;
    }

    public ColorUIResource getControl()
    {
        return getWhite();
    }

    public ColorUIResource getPrimary3Alias()
    {
        return getPrimary3();
    }

    public ColorUIResource getSilver()
    {
        return silver;
    }

    public ColorUIResource getControlShadow()
    {
        return lightCyan;
    }

    public ColorUIResource getControlDarkShadow()
    {
        return grayBlue;
    }

    public ColorUIResource getControlInfo()
    {
        return primaryBlue;
    }

    public ColorUIResource getControlHighlight()
    {
        return darkestTeal;
    }

    public ColorUIResource getControlDisabled()
    {
        return lightGray;
    }

    public ColorUIResource getPrimaryControl()
    {
        return darkTeal;
    }

    public ColorUIResource getPrimaryControlShadow()
    {
        return lightCyan;
    }

    public ColorUIResource getPrimaryControlDarkShadow()
    {
        return lightGray;
    }

    public ColorUIResource getPrimaryControlInfo()
    {
        return getWhite();
    }

    public ColorUIResource getPrimaryControlHighlight()
    {
        return lightGray;
    }

    public ColorUIResource getSystemTextColor()
    {
        return darkestTeal;
    }

    public ColorUIResource getControlTextColor()
    {
        return darkestTeal;
    }

    public ColorUIResource getInactiveControlTextColor()
    {
        return darkestTeal;
    }

    public ColorUIResource getInactiveSystemTextColor()
    {
        return darkestTeal;
    }

    public ColorUIResource getUserTextColor()
    {
        return nearBlack;
    }

    public ColorUIResource getTextHighlightColor()
    {
        return primaryBlue;
    }

    public ColorUIResource getHighlightedTextColor()
    {
        return getWhite();
    }

    public ColorUIResource getWindowBackground()
    {
        return getWhite();
    }

    public ColorUIResource getWindowTitleForeground()
    {
        return getWhite();
    }

    public ColorUIResource getWindowTitleBackground()
    {
        return lightGray;
    }

    public ColorUIResource getWindowTitleInactiveBackground()
    {
        return lightGray;
    }

    public ColorUIResource getWindowTitleInactiveForeground()
    {
        return lightGray;
    }

    public ColorUIResource getMenuBackground()
    {
        return lightBackground;
    }

    public ColorUIResource getMenuForeground()
    {
        return darkTeal;
    }

    public ColorUIResource getMenuSelectedForeground()
    {
        return getWhite();
    }

    public ColorUIResource getMenuDisabledForeground()
    {
        return darkestTeal;
    }

    public ColorUIResource getSeparatorBackground()
    {
        return primaryBlue;
    }

    public ColorUIResource getSeparatorForeground()
    {
        return getWhite();
    }

    public ColorUIResource getAcceleratorForeground()
    {
        return slateTeal;
    }

    public ColorUIResource getAcceleratorSelectedForeground()
    {
        return slateTeal;
    }

    public ColorUIResource getDarkGreen()
    {
        // Unlike the palette getters, this one creates a new instance on every call.
        return new ColorUIResource(33, 161, 33);
    }


    public void addCustomEntriesToTable(UIDefaults uidefaults) {
        // The parent's entries go in first, so the maxBumpsWidth value of 30 put afterwards
        // replaces any parent value for that key.
        super.addCustomEntriesToTable(uidefaults);
        uidefaults.putDefaults(new Object[] {
            "ScrollBar.maxBumpsWidth", new Integer(30)
        });
    }

    public static String getFontFamily(int index)
    {
        return fontFamilies[index];
    }

    public static int getFontSize(int index)
    {
        return fontSizes[index];
    }

    public static int getFontStyle(int index)
    {
        return fontStyles[index];
    }

    public static String getFontResourceKey(int index)
    {
        return fontResourceKeys[index];
    }

    public FontUIResource getBoldFont()
    {
         // Each font getter asks the cache for a fixed index; for example, getBoldFont uses index
         // 1, the font from the property swing.plaf.pf.TahomaBold11 or else Tahoma BOLD 11.
         return getCachedFont(1);
    }

    public FontUIResource getBoldSmallFont()
    {
         return getCachedFont(0);
    }

    public FontUIResource getBoldLargeFont()
    {
         return getCachedFont(2);
    }

    public FontUIResource getRegularFont()
    {
         return getCachedFont(3);
    }

    public FontUIResource getRegularSmallFont()
    {
         return getCachedFont(4);
    }

    public FontUIResource getUnderlinedFont()
    {
         return getCachedFont(5);
    }

    public FontUIResource getVerdanaFont()
    {
         return getCachedFont(6);
    }

    public FontUIResource getTrebuchetFont()
    {
         return getCachedFont(7);
    }

    public FontUIResource getHelveticaFont()
    {
         return getCachedFont(9);
    }

    public FontUIResource getArialFont()
    {
         return getCachedFont(10);
    }

    private FontUIResource getCachedFont(int i)
    {
        return fontCache.getFont(i);
    }

}
