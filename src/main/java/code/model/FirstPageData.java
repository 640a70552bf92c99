/*
 * Fixed description of one home-screen tab: the address it opens, its menu label, its selected and
 * unselected colors, and drawable resource ids for its selected and unselected icons. All of these
 * are set in the constructor and read through getters.
 */
package code.model;

import android.support.annotation.DrawableRes;

public class FirstPageData {

    private String url;
    private String menuText;
    private int selColor, noSelColor;
    private int menuIconSel, menuIconNoSel;

    public FirstPageData(String url, String menuText, int selColor, int noSelColor, @DrawableRes int menuIconSel, @DrawableRes int menuIconNoSel) {
        this.url = url;
        this.menuText = menuText;
        this.selColor = selColor;
        this.noSelColor = noSelColor;
        this.menuIconSel = menuIconSel;
        this.menuIconNoSel = menuIconNoSel;
    }

    public String getUrl() {
        return url;
    }

    public int getMenuIconSel() {
        return menuIconSel;
    }

    public int getMenuIconNoSel() {
        return menuIconNoSel;
    }

    public String getMenuText() {
        return menuText;
    }

    public int getSelColor() {
        return selColor;
    }

    public int getNoSelColor() {
        return noSelColor;
    }
}
