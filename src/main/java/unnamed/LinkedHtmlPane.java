package unnamed;

import java.io.IOException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class LinkedHtmlPane extends ValidatingEditorPane implements HyperlinkListener {

  public String pageName;
  public String baseLocation;
  public String anchor;

  // html pages expected
  
  public LinkedHtmlPane(String text) {
    // "." is used as the base location and the page name starts as null.
    this(".",null,text);
  }
    
  public LinkedHtmlPane(String baseLocation, String pageName,String text) {
    this(baseLocation,pageName,text,null);
  }
  
  public LinkedHtmlPane(String baseLocation, String pageName, String text, String anchor) {
    // configure as read-only html pane
    setEditable(false);
    setContentType("text/html");
    addHyperlinkListener(this);
    setText(text);
    this.pageName = pageName;
    this.baseLocation = baseLocation;
    this.anchor = anchor;
  }
  
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      // A relative link in text set without a document base has no URL and is a local page.
      if (e.getURL() != null && e.getURL().getProtocol().matches("(?i)https?")
              && !System.getProperty("java.version").equals("1.6.0")) {
          Log.log("calling external page: pageLocation = "+e.getURL().toString());
          BrowserLauncher.openUrl(e.getURL().toString());
      } 
      else {
        // locate pane and position equal to the anchor in hyperlink
        
        String description = e.getDescription();
        // The link description is split at '#' into a page name and an anchor.
        int anchorIx = description.indexOf('#');
        if (anchorIx == -1) {
          pageName = description;
          anchor = null;
        }
        else {
          // An empty page part, as in "#sec", keeps the current page; an empty anchor part becomes
          // null.
          pageName = description.substring(0,anchorIx).equals("") ? pageName : description.substring(0,anchorIx);
          anchor = description.substring(anchorIx+1).equals("") ? null : description.substring(anchorIx+1);
        }
        try {
          Log.log("showing html: pageLocation = "+baseLocation+pageName);
          // The page path is baseLocation concatenated directly with pageName, so baseLocation
          // must supply any separator itself. With no page name yet (text set directly), an
          // anchor-only link scrolls the text shown.
          if (pageName == null) scrollToReference(anchor);
          else HtmlPages.setPage(this,baseLocation+pageName,anchor);
        }
        catch (IOException ex) {
          // If the page cannot be loaded, a "page not available" notice replaces the content.
          setText( "<html><p><i>Página não disponível</i></p></html>");
        }
      }
    }
  }
}
