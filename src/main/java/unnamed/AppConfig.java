/*
 * Reads application display settings from a property resource into public static fields that the
 * rest of the GUI reads directly. The constructor fills every static field from the loaded
 * properties, so those fields hold null, zero or false until a load or constructor call has run,
 * and each later construction overwrites them all. The private typed getters first test get for a
 * missing key and fall back to the supplied default. A present key is parsed instead, so malformed
 * text surfaces as a parse exception rather than as the default.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.io.InputStream;
import java.util.StringTokenizer;

import javax.swing.SwingConstants;

public class AppConfig extends PropertyStore {

    public static int defaultWidth = 800;
    public static int defaultHeight = 600;

    public static Dimension windowSize;

    public static final Color defaultTitleBg = new Color(0x61, 0x61, 0x3f);
    public static final Color defaultTitleFg = Color.WHITE;
    public static Color titleBg;
    public static Color titleFg;
    public static float titleFontSize;
    public static int titleAlign;

    public static final Color defaultPanelTitle = new Color(0xC9, 0xD9, 0xEA);
    public static Color panelTitleColor;
    public static boolean showPanelName;

    public static final UiColorResource defaultShadow = new UiColorResource(0,0,0,48);
    public static final UiColorResource defaultShadowLight = new UiColorResource(255,255,255,96);

    public static Color shadowColor;
    public static Color shadowDark;
    public static Color shadowTransparent;
    public static Color shadowTransparentDark;

    public static int defaultMinWidth = 550;
    public static int defaultMinHeight = 400;

    public static int minGuiWidth;
    public static int minGuiHeight;

    public static boolean showMenu;

    public static boolean saveChangesInfo;

    public static String novoIcon;
    public static String abrirIcon;
    public static String gravarIcon;
    public static String imprimirIcon;
    public static String ajudaTemasIcon;
    public static String searchAjudaIcon;
    public static String simularIcon;
    public static String validarIcon;
    public static String ajudaCamposIcon;
    public static String ajudaOnlineIcon;
    public static String submeterIcon;
    public static String substituirIcon;
    public static String submeterAnimacaoIcon;
    public static String cutIcon;
    public static String copyIcon;
    public static String pasteIcon;
    public static String configurarIcon;
    public static String novoAnexoIcon;
    public static String cautionIcon;
    public static String facilitadorIcon;
    public static String erroIcon;
    public static String fecharPainelIcon;
    public static String deleteAnexoIcon;
    public static String colapsarQuadroIcon;
    public static String expandirQuadroIcon;

    public static String appIcon;

    private static AppConfig instance;

    /**
     * The name goes to Class.getResourceAsStream, so a name without a leading slash is looked up
     * in this class's package; the new object is kept in the private instance field.
     */
    public static void load(String name) {
        InputStream in = AppConfig.class.getResourceAsStream(name);
        instance = new AppConfig(in);
    }

    public AppConfig(InputStream in) {
        // Properties must be loaded before any getter runs, since every getter decides between the
        // stored value and the default by calling get.
        load(in);

        panelTitleColor = this.getColor("titled.panel.title.color",defaultPanelTitle);
        showPanelName = this.getBoolean("show.panel.name",true);

        appIcon = this.getString("app.icon","icon.gif");

        minGuiWidth = this.getInt("app.gui.minwidth",defaultMinWidth);
        minGuiHeight = this.getInt("app.gui.minheigth",defaultMinHeight);

        windowSize = new Dimension(this.getInt("gui.appInitialWindowSizeX",defaultWidth), this.getInt("gui.appInitialWindowSizeY",defaultHeight));

        titleBg = this.getColor("table.title.bg.color",defaultTitleBg);
        titleFg = this.getColor("table.title.fg.color",defaultTitleFg);
        titleFontSize = this.getFloat("table.title.font.size",12);
        // The default is SwingConstants.CENTER; a configured value is read as a plain integer, not
        // as a constant name.
        titleAlign = this.getInt("table.title.horizontal.align",SwingConstants.CENTER);

        // The shadow colours are read with four components, red, green, blue and alpha, so a value
        // such as "0,0,0,48" is expected; fewer components make getColorComponent throw.
        shadowColor = this.getAlphaColor("color.shadow",defaultShadow);
        shadowDark = PaintUtils.withAlpha(shadowColor,0);
        // This reads the same key as shadowColor, so when "color.shadow" is set both fields
        // receive the same components; the two defaults differ only when the key is absent.
        shadowTransparent = this.getAlphaColor("color.shadow",defaultShadowLight);
        shadowTransparentDark = PaintUtils.withAlpha(shadowTransparent,0);

        showMenu = this.getBoolean("show.menu",true);

        saveChangesInfo = this.getBoolean("save.changes.info",false);

        novoIcon = this.getString("app.icon.Novo","Novo.png");
        abrirIcon = this.getString("app.icon.Abrir","Abrir.png");
        gravarIcon = this.getString("app.icon.Gravar","Gravar.png");
        imprimirIcon = this.getString("app.icon.Imprimir","Imprimir.png");
        ajudaTemasIcon = this.getString("app.icon.Ajuda_Temas","Ajuda_Temas.png");
        searchAjudaIcon = this.getString("app.icon.Search_Ajuda","lupa.png");
        simularIcon = this.getString("app.icon.Simular","Simular.png");
        validarIcon = this.getString("app.icon.Validar","Validar.png");
        ajudaCamposIcon = this.getString("app.icon.Ajuda_Campos","Ajuda_Campos.png");
        ajudaOnlineIcon = this.getString("app.icon.Ajuda_Online","Ajuda_Online.png");
        submeterIcon = this.getString("app.icon.Submeter","Submeter.png");
        substituirIcon = this.getString("app.icon.Substituir","Substituir.png");
        submeterAnimacaoIcon = this.getString("app.icon.Submeter_animacao","submit.gif");
        cutIcon = this.getString("app.icon.Cut","Cut.png");
        copyIcon = this.getString("app.icon.Copy","Copy.png");
        pasteIcon = this.getString("app.icon.Paste","Paste.png");
        configurarIcon = this.getString("app.icon.Configurar","Configurar.png");
        novoAnexoIcon = this.getString("app.icon.NovoAnexo","NovoAnexo.png");
        cautionIcon = this.getString("app.icon.Caution","Caution.gif");
        facilitadorIcon = this.getString("app.icon.facilitador","wizard.png");
        erroIcon = this.getString("app.icon.erro","error.png");
        fecharPainelIcon = this.getString("app.icon.fecharPainel","Down.gif");
        deleteAnexoIcon = this.getString("app.icon.DeleteAnexo","DeleteAnexo.png");
        colapsarQuadroIcon = this.getString("app.icon.ColapsarQuadro","icon_colapsar_quadro.png");
        expandirQuadroIcon = this.getString("app.icon.ExpandirQuadro","icon_expandir_quadro.png");


    }

    
    private final boolean getBoolean(String name, boolean defaultValue) {
    if (this.get(name) == null)
    {
        return defaultValue;
    }
        else
    {
        // Boolean.valueOf yields true only for the text "true" in any letter case, so any other
        // present value, such as "yes" or "1", reads as false.
        return Boolean.valueOf(this.getString(name,String.valueOf(defaultValue))).booleanValue();
    }
    }

    private final int getInt(String name, int defaultValue) {
    if (this.get(name) == null)
    {
        return defaultValue;
    }
        else
    {
        // A present but non-numeric value, or one with surrounding spaces, makes Integer.parseInt
        // throw NumberFormatException.
        return Integer.parseInt(this.getString(name,String.valueOf(defaultValue)));
    }
    }

    private final float getFloat(String name, float defaultValue) {
    if (this.get(name) == null)
    {
        return defaultValue;
    }
        else
    {
        return Float.parseFloat(this.getString(name,String.valueOf(defaultValue)));
    }
    }

    private final Color getColor(String name, Color defaultValue) {
    if (this.get(name) == null)
    {
        return defaultValue;
    }
        else
    {
        // A present key must hold at least three comma-separated integers, looked up by position,
        // so "201,217,234" yields red 201, green 217 and blue 234; a component outside 0 to 255
        // makes the Color constructor throw.
        return new Color(getColorComponent(name,0,defaultValue.getRed()),getColorComponent(name,1,defaultValue.getGreen()),
                         getColorComponent(name,2,defaultValue.getBlue()));
    }
    }

    private final UiColorResource getAlphaColor(String name, UiColorResource defaultValue) {
    if (this.get(name) == null)
    {
        return defaultValue;
    }
        else
    {
        return new UiColorResource(getColorComponent(name,0,defaultValue.getRed()),getColorComponent(name,1,defaultValue.getGreen()),
                         getColorComponent(name,2,defaultValue.getBlue()),getColorComponent(name,3,defaultValue.getAlpha()));
    }
    }

    /**
     * Splits the property on commas and counts index down once per token until it reaches zero.
     * For "10,20,30" and index 2, the tokens "10" and "20" take index to 0 and "30" is returned.
     * Tokens are parsed without trimming, so "10, 20" fails on " 20". The default is used only
     * when the key is absent, never when a component is missing.
     */
    private final int getColorComponent(String name, int index, int defaultComponent) {
    if (this.get(name) == null) 
    {
        return defaultComponent;
    }
    else
    {
        String componentsString = this.getString(name);
        StringTokenizer tokenizer = new StringTokenizer(componentsString,",");
        while (tokenizer.hasMoreTokens())
        {
            String component = tokenizer.nextToken();
            if (index == 0)
            {
                return Integer.parseInt(component);
            }
            else
            {
                index--;
            }
        }
        // Reached when the string has index or fewer tokens; the message shows the remaining
        // count, so asking for index 3 of "10,20,30" reports 0.
        throw new RuntimeException("Invalid index (" + index + ") for string: " + name);
    }

    }

}
